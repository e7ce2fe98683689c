package com.veltera.easydb;

/**
 * Produces COBOL source fragments for the table in tab, switched by the command line options held
 * in edbi. Both fields must be set before any method is called. An option counts as present when
 * getOption returns non-null.
 */
public class Macro implements EdbiIsCommon {

    public Table  tab;
    public EdbiIs edbi;
	/**
	 * Generated lines end with the platform line separator, or "\n" when the property is not set.
	 */
	public static String eol = System.getProperty("line.separator", "\n");

	/**
	 * Emits the commit counter items only when -cc is set; otherwise it returns an empty string.
	 * Lines keep fixed COBOL columns: levels 77 and 01 start in column 8, level 05 in column 12.
	 */
	public String commitCounter() {
		StringBuffer retBuf = new StringBuffer();
		if (edbi.getOption("-cc") != null) {
			retBuf.append("       77  COMMIT-COUNTER-VALUE            PIC S9(5) VALUE 0." + eol);
			retBuf.append("       77  COMMIT-COUNTER-ACT-VALUE        PIC 9(5) VALUE 0." + eol);
			retBuf.append("       01  COMMIT-COUNTER-NAME." + eol);
			// The literal "EASYDB.COMMIT_COUNT." is exactly 20 characters, so PIC X(20) holds it
			// without padding and ACT-CONAME follows it directly. A changed literal needs a
			// matching PIC.
			retBuf.append("           05  FILLER                      PIC X(20)" + eol);
			retBuf.append("                       VALUE \"EASYDB.COMMIT_COUNT.\"." + eol);
			retBuf.append("           05  ACT-CONAME                  PIC X(255)." + eol);
			retBuf.append("       01  COMMIT-COUNTER-NAME-VAL." + eol);
			// "EASYDB.COMMIT_COUNT_VAL" is 23 characters, the size of this FILLER.
			retBuf.append("           05  FILLER                      PIC X(23)" + eol);
			retBuf.append("                       VALUE \"EASYDB.COMMIT_COUNT_VAL\"." + eol);
			retBuf.append("           05  ACT-CONAME-VAL              PIC X(255)." + eol);
		}
		return retBuf.toString();
	}

	public String declSqlCurs() {
		StringBuffer retBuf = new StringBuffer();
		// Every handle name is built from the table name, so each table gets its own set.
		retBuf.append("       77  INQ-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		retBuf.append("       77  INS-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		retBuf.append("       77  SE-" + tab.getTabName() + "-ID2 USAGE HANDLE." + eol);
		retBuf.append("       77  LK-" + tab.getTabName() + "-ID1 USAGE HANDLE." + eol);
		retBuf.append("       77  SEL-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		retBuf.append("       77  LK-" + tab.getTabName() + "-ID0 USAGE HANDLE." + eol);
		retBuf.append("       77  UPS-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		retBuf.append("       77  DES-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		retBuf.append("       77  XS-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		retBuf.append("       77  OP-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		if (!tab.isIndexed()) {
			retBuf.append("       77  KEY-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		}
		
		return retBuf.toString();
	}

	public String clearCA() {
		StringBuffer retBuf = new StringBuffer();
		if (edbi.getOption("-ca") != null) {
		    retBuf.append("           IF COD-OPER = \"S\" OR (COD-OPER = \"R\" AND EDBI-FETC = \"S\")" + eol);
			retBuf.append("               MOVE SPACE TO A4GL-WHERE-CONSTRAINT" + eol);
		    retBuf.append("           END-IF" + eol);
		}
		return retBuf.toString();
	}

	/**
	 * Only the first matching database option counts, tested in this order. With none set the
	 * result is empty and no existence check is generated.
	 */
	public String statusFS35() {
		StringBuffer retBuf = new StringBuffer();
		
    	if ( edbi.getOption("-do") != null ) {
    		retBuf.append(oracleFS35());
    	} else if ( edbi.getOption("-ds") != null ) {
    		retBuf.append(msqlFS35());
    	} else if ( edbi.getOption("-dm") != null 
    			 || edbi.getOption("-dmld") != null
    			 || edbi.getOption("-dmlu") != null ) {
    		retBuf.append(mysqlFS35());
    	} else if ( edbi.getOption("-d2") != null ) {
    		retBuf.append(db2FS35());
    	} else if ( edbi.getOption("-d4") != null ) {
    		retBuf.append(db24FS35());
    	} else if ( edbi.getOption("-dp") != null 
    			 || edbi.getOption("-dpld") != null
    			 || edbi.getOption("-dplu") != null ) {
    		retBuf.append(postgreSqlFS35());
    	} else if ( edbi.getOption("-di") != null ) {
    		retBuf.append(informixFS35());
    	}
    	
		return retBuf.toString();
	}
		
	/**
	 * Checks that the table or view exists, and turns any nonzero SQLCODE into FILE-NOT-FOUND. A
	 * name starting with a double quote is checked through dynamic SQL and compared as written.
	 * Otherwise the host variable is trimmed and upper-cased. SQLCODE 100 (no row) falls back to
	 * the synonyms of the user.
	 */
	public String oracleFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {oracle-file-not-found}" + eol);
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select object_name from user_objects" + eol);
		retBuf.append("                        where object_name = upper(rtrim(:real_tab, ' '))" + eol);
		retBuf.append("                          and object_type in ('TABLE','VIEW')" + eol);
		retBuf.append("               END-EXEC" + eol);
		retBuf.append("               IF SQLCODE = 100" + eol);
		retBuf.append("                  EXEC SQL select object_name from all_objects" + eol);
		retBuf.append("                        where (owner,object_name) = (" + eol);
		retBuf.append("                           select table_owner, table_name" + eol);
		retBuf.append("                        from user_synonyms" + eol);
		retBuf.append("                        where synonym_name=upper(rtrim(:real_tab, ' ')))" + eol);
		retBuf.append("                  END-EXEC" + eol);
		retBuf.append("               END-IF" + eol);
		retBuf.append("           ELSE " + eol);
		retBuf.append("               MOVE SPACE TO SQL-STAT" + eol);
		retBuf.append("               STRING \"select object_name from user_objects \" delimited" + eol);
		retBuf.append("                                                              by size" + eol);
		retBuf.append("                      \"where object_name = '\"  delimited by size" + eol);
		// Only the text before the first space of REAL-REAL-TAB is spliced into the statement.
		retBuf.append("                      real-real-tab delimited by space" + eol);
		retBuf.append("                       \"' and object_type in ('TABLE','VIEW')\"" + eol);
		retBuf.append("                                                       delimited by size" + eol);
		retBuf.append("                          INTO SQL-STAT" + eol);
		retBuf.append("               PERFORM RUN-AND-EXEC" + eol);
		retBuf.append("               IF SQLCODE = 100" + eol);
		retBuf.append("                  STRING \"select object_name from all_objects \"" + eol);
		retBuf.append("                                delimited by size" + eol);
		retBuf.append("                         \"where (owner,object_name) = ( \"" + eol);
		retBuf.append("                                delimited by size" + eol);
		retBuf.append("                         \"select table_owner, table_name \"" + eol);
		retBuf.append("                                delimited by size" + eol);
		retBuf.append("                         \"from user_synonyms \"" + eol);
		retBuf.append("                                delimited by size" + eol);
		retBuf.append("                         \"where synonym_name=upper('\"" + eol);
		retBuf.append("                                delimited by size" + eol);
		retBuf.append("                          real-real-tab delimited by space" + eol);
		retBuf.append("                          \"')) \" delimited by size" + eol);
		retBuf.append("                       INTO SQL-STAT" + eol);
		retBuf.append("                  PERFORM RUN-AND-EXEC" + eol);
		retBuf.append("               END-IF" + eol);
		retBuf.append("           END-IF " + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	/**
	 * There is no quoted-name branch here; the host variable is compared as it stands.
	 */
	public String msqlFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {msql-file-not-found}" + eol);
		retBuf.append("           EXEC SQL select name from \"sysobjects\"" + eol);
		retBuf.append("                    where name = :real_tab" + eol);
		retBuf.append("                      and type in ('S','U','V')" + eol);
		retBuf.append("           END-EXEC" + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	public String mysqlFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {mysql-file-not-found}" + eol);
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select table_name from information_schema.tables" + eol);
		retBuf.append("                        where table_name = :real_tab" + eol);
		retBuf.append("               END-EXEC" + eol);
		retBuf.append("           ELSE " + eol);
		retBuf.append("               MOVE SPACE TO SQL-STAT" + eol);
		retBuf.append("               STRING \"select table_name from information_schema.tables\"" + eol);
		retBuf.append("                                                 delimited by size" + eol);
		retBuf.append("                      \" where table_name = '\"  delimited by size" + eol);
		retBuf.append("                       real-real-tab delimited by space" + eol);
		retBuf.append("                       \"'\" delimited by size" + eol);
		retBuf.append("                         INTO SQL-STAT" + eol);
		retBuf.append("               PERFORM RUN-AND-EXEC" + eol);
		retBuf.append("           END-IF " + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	public String db2FS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {db2-file-not-found}" + eol);
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select tabname from syscat.tables" + eol);
		retBuf.append("                        where tabname = :real_tab" + eol);
		retBuf.append("               END-EXEC" + eol);
		retBuf.append("           ELSE " + eol);
		retBuf.append("               MOVE SPACE TO SQL-STAT" + eol);
		retBuf.append("               STRING  \"select tabname from syscat.tables \" delimited" + eol);
		retBuf.append("                                                               by size" + eol);
		retBuf.append("                        \"where tabname = '\"  delimited by size" + eol);
		retBuf.append("                        real-real-tab delimited by space" + eol);
		retBuf.append("                        \"'\" delimited by size" + eol);
		retBuf.append("                          INTO SQL-STAT" + eol);
		retBuf.append("               PERFORM RUN-AND-EXEC" + eol);
		retBuf.append("           END-IF " + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	public String db24FS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {db24-file-not-found}" + eol);
		// The schema comes from the EASYDB.DB2400.SCHEMA environment variable. The quoted branch
		// splices it in up to its first space.
		retBuf.append("           ACCEPT TAB-SCHEMA FROM ENVIRONMENT" + eol);
		retBuf.append("                  'EASYDB.DB2400.SCHEMA'" + eol);
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select table_name from sysibm.tables" + eol);
		retBuf.append("                        where TABLE_SCHEMA =:tab_schema and" + eol);
		retBuf.append("                              TABLE_NAME = :real_tab" + eol);
		retBuf.append("               END-EXEC" + eol);
		retBuf.append("           ELSE " + eol);
		retBuf.append("               MOVE SPACE TO SQL-STAT" + eol);
		retBuf.append("               STRING  \"select table_name from sysibm.tables \" delimited" + eol);
		retBuf.append("                                                               by size" + eol);
		retBuf.append("                        \"where TABLE_SCHEMA = '\" delimited by size" + eol);
		retBuf.append("                         tab-schema delimited by space" + eol);
		retBuf.append("                        \"' and TABLE_NAME = '\"  delimited by size" + eol);
		retBuf.append("                        real-real-tab delimited by space" + eol);
		retBuf.append("                        \"'\" delimited by size" + eol);
		retBuf.append("                          INTO SQL-STAT" + eol);
		retBuf.append("               PERFORM RUN-AND-EXEC" + eol);
		retBuf.append("           END-IF " + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	/**
	 * Unquoted names are trimmed and lowercased before the comparison with pg_tables; quoted names
	 * are compared as written.
	 */
	public String postgreSqlFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {postgresql-file-not-found}" + eol);
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select tablename from pg_tables" + eol);
		retBuf.append("                        where tablename = lower(trim(:real_tab))" + eol);
		retBuf.append("               END-EXEC" + eol);
		retBuf.append("           ELSE " + eol);
		retBuf.append("               MOVE SPACE TO SQL-STAT" + eol);
		retBuf.append("               STRING  \"select tablename from pg_tables \" delimited" + eol);
		retBuf.append("                                                               by size" + eol);
		retBuf.append("                        \"where tablename = '\"  delimited by size" + eol);
		retBuf.append("                        real-real-tab delimited by space" + eol);
		retBuf.append("                        \"'\" delimited by size" + eol);
		retBuf.append("                          INTO SQL-STAT" + eol);
		retBuf.append("               PERFORM RUN-AND-EXEC" + eol);
		retBuf.append("           END-IF " + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	public String informixFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {informix-file-not-found}" + eol);
		retBuf.append("           MOVE SPACE TO SQL-STAT" + eol);
		// Lowercases REAL-TAB in place, so code generated after this snippet sees the lowercased
		// name.
		retBuf.append("           MOVE FUNCTION LOWER-CASE(REAL-TAB) TO REAL-TAB" + eol);
		retBuf.append("           EXEC SQL select tabname from systables" + eol);
		retBuf.append("                       where tabname = :real-tab AND" + eol);
		retBuf.append("                             tabtype in ('T', 'V')" + eol);  // Table or view
		retBuf.append("           END-EXEC" + eol);
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}

	public String prepInsCurs(String indent) {
		StringBuffer retBuf = new StringBuffer();
		// With -ce the insert runs through execute immediate in execIns, so no handle is prepared.
		// Freeing first lets the same handle be prepared again on each pass. FLG-TABLE-INS is set
		// only when the prepare succeeds.
		if ( edbi.getOption("-ce") == null ) {
			retBuf.append(indent + "EXEC SQL free :INS-"+tab.getTabName()+"-ID END-EXEC" + eol);
			retBuf.append(indent + "EXEC SQL prepare "+":");
			retBuf.append("INS-"+tab.getTabName()+"-ID"+ eol);
			retBuf.append(indent + "         from :SQL-STAT END-EXEC" + eol);
			retBuf.append(indent + "IF SQLCODE = 0" + eol);
			retBuf.append(indent + "   MOVE 1 TO FLG-TABLE-INS" + eol);
			retBuf.append(indent + "END-IF" + eol);
		}

		return retBuf.toString();
	}

	/**
	 * Must agree with prepInsCurs on -ce: without it, the INS- handle prepared there is executed.
	 * Only output values are bound. The first index is passed, but its key fields are unused
	 * because inpf is false.
	 */
	public String execIns(String indent) {
		StringBuffer retBuf = new StringBuffer();
		if (edbi.getOption("-ce") != null) { 
			retBuf.append("" + indent + "execute IMMEDIATE :SQL-STAT" + eol);
		} else {
			retBuf.append(""+indent + "execute :INS-"+tab.getTabName()+"-ID"+ eol);
		}
		retBuf.append(usingStat(tab.getIndex().getFirst(),indent,false,true,false));
		
		return retBuf.toString();
	}

	/**
	 * Builds a USING list. Output fields come first as :O- names. When inpf is set, the key fields
	 * of idx follow as :I- names, each with its :IND- indicator when the table has indicators. The
	 * first field of idx is read without a null check, so an index used with inpf needs at least
	 * one field.
	 */
	public String usingStat(Index idx, String indent,boolean inpf, boolean outf, boolean current) {
		return usingStat(idx, indent, inpf, outf, current,false);
	}


	public String usingStat(Index idx, String indent,boolean inpf, boolean outf,
					 boolean current, boolean equal) {
		StringBuffer retBuf = new StringBuffer();
		String pre = indent + "using ";
		if (outf) {
			pre = pre + ":" + "O-";
			String separa = "," + eol + indent + "      :" + "O-";
			retBuf.append(cobFldList(pre,separa,""));
			// Tables without an index carry two extra output values, matching the KEY- handle that
			// declSqlCurs declares only for them.
			if (!tab.isIndexed()) {
				retBuf.append(separa + "RELSEQ-DUMMY-KEY");
				retBuf.append(separa + "RELSEQ-DUMMY-RLEN");
			}
			// From here every further item starts with a comma on a new continuation line, so
			// input fields extend the same list.
			pre = ","+ eol + indent + "      ";
		}
		// Leaves a separator open at the end, so the text placed after this list becomes its next
		// item.
		if (current) {
			retBuf.append(pre);
		}
		if (inpf) {
			Field fld;
			fld = idx.idxfields.getFirst();
			// With duplicates allowed and -dpld or -dmld set, the oid field is dropped from an
			// equal match. pre is then left unchanged, so the next field gets the same prefix.
			if ( tab.haveDups 
				 && (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null ) 
				 && fld.isOid() && equal) {
				// the oid field of a key with duplicates is left out on an equal match
			} else {
				if (tab.haveIndicator) {
					retBuf.append(pre + ":" + "I-" + fld.getCobName() + eol
									+ indent + "       :IND-" + fld.getCobName());
				} else {
					retBuf.append(pre + ":" + "I-" + fld.getCobName());
				}
				pre = "," + eol + indent + "      ";
			}
			while ((fld = idx.idxfields.getNext()) != null) {
				if ( tab.haveDups 
					 && (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null )
					 && fld.isOid() && equal) {
					// the oid field of a key with duplicates is left out on an equal match
				} else {
					if (tab.haveIndicator) {
						// Uses the continuation separator without its leading comma and its last
						// space. With pre = "," + eol + indent + six spaces, the indicator goes on
						// a new line indented by indent plus five spaces, with no comma between
						// the host variable and its indicator.
						retBuf.append(pre + ":" + "I-" + fld.getCobName()+pre.substring(1,pre.length()-1) + ":IND-" + fld.getCobName());
					} else {
						retBuf.append(pre + ":" + "I-" + fld.getCobName());
					}
				}
			}
		}
		// The list always ends with a line break, even when no item was written.
		retBuf.append(""+ eol);
		
		return retBuf.toString();
	}

    /**
     * Starts with ELSE, so it must sit inside an open IF of the surrounding code; without -i
     * nothing is emitted. When the next fetch fails, the read ends with NO-MORE-REC.
     */
    public String atEndPos() {
	StringBuffer retBuf=new StringBuffer();
      if (edbi.getOption("-i")!=null){
	retBuf.append("                 ELSE"+ eol);
	retBuf.append("                    PERFORM FETCH-NEXT"+ eol);
	retBuf.append("                    IF SQLCODE NOT = 0"+ eol);
	retBuf.append("                       MOVE NO-MORE-REC TO EDBI-RCOP"+ eol);
	retBuf.append("                       MOVE EDBI-FETC TO READ-TYPE"+ eol);
	retBuf.append("                       GO TO TABLE-READ-EX"+ eol);
	retBuf.append("                    END-IF"+ eol); 
      }
      return retBuf.toString();
    }

	public String unlockAll() {
		StringBuffer retBuf = new StringBuffer();
		if (edbi.getOption("-ua") != null) {
			// Also starts with ELSE and relies on an enclosing IF. For COD-OPER 'U' a commit is
			// issued, and a failed commit sets SYSTEM-ERROR.
			retBuf.append("           ELSE" + eol);
			retBuf.append("              IF COD-OPER = 'U'" + eol);
			// dbtype 3 commits through the EDBI-COMMIT routine instead of embedded SQL.
			if (tab.dbtype == 3) {
				retBuf.append("             CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
				retBuf.append("                                        SQLERRMC" + eol);
			} else {
				retBuf.append("                 EXEC SQL COMMIT END-EXEC" + eol);
			}
			retBuf.append("                 IF SQLCODE NOT = 0" + eol);
			retBuf.append("                    MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			retBuf.append("                 END-IF" + eol);
			retBuf.append("              END-IF" + eol);
		}

		return retBuf.toString();
	}

	/**
	 * Emits one statement run per index, numbered from num up to getMaxIdx inclusive; if getMaxIdx
	 * is below the start, nothing is emitted. BUFF-IDXn must exist for every n in that range.
	 */
	public String creaIdxProc(String indent) {
		StringBuffer retBuf = new StringBuffer();
		int num;
		// for these database types index 1 is not created here, so the loop starts at 2
		if (tab.dbtype==0 ||
						(tab.dbtype==3 && 
										(edbi.getOption("-dmld")==null)) ||
						tab.dbtype==4 ||
						tab.dbtype==5 ||
						tab.dbtype==6 ||
						tab.dbtype==7) {
			num=2;
		} else {
			num=1;
		}
		for (;num<=tab.getIndex().getMaxIdx();num++) {
			// The index name is the table name up to its first double space, followed by the
			// number. For example, "ORDERS" padded with spaces and num 2 gives "ORDERS2". A single
			// embedded space stays in the name.
			retBuf.append(indent + "STRING  REAL-REAL-TAB \'" + num + "\'" + eol);
			retBuf.append(indent + "       DELIMITED BY \"  \"" + eol);
			retBuf.append(indent + "       INTO IDX-NAME OF BUFF-IDX" + num + eol);
			retBuf.append(indent + "MOVE REAL-TAB TO TAB-NAME OF BUFF-IDX" + num + eol);
			retBuf.append(indent + "MOVE BUFF-IDX" + num + " TO SQL-STAT" + eol);
			retBuf.append(indent + "PERFORM RUN-AND-EXEC" + eol);
		}
		return retBuf.toString();
	}

}
