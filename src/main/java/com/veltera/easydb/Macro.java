/*
 * Builds, for one Table and the options held by its EdbiIs, the COBOL text of a database interface
 * program: WORKING-STORAGE items that hold SQL statement pieces as FILLER literals, record, key
 * and work-area layouts, and PROCEDURE DIVISION code that prepares, opens and fetches cursors and
 * moves fields between user and database records. Each public method returns a String. Several
 * methods share state: the statement builders raise sqlStatLen and ordLen, selStat sets lenHint,
 * which selGtWhere and checkIdxsProc read, and indicatorWS sets tab.haveIndicator, which changes
 * what later calls emit.
 */
package com.veltera.easydb;

import java.util.Hashtable;

/**
 * One instance serves one table. The constructor also refills the static line templates, so every
 * instance writes the same fixed COBOL lines. Only tab, edbi and the length counters differ
 * between instances.
 */
public class Macro
implements EdbiIsCommon
{
	/** Table for which macro text is being generated. */
	public Table tab = null;
	/** Parent EdbiIs instance. */
	public EdbiIs edbi = null;
	/** End-of-line string used when building macros. */
	public static String eol = System.getProperty("line.separator", "\n");
	
	/**
	 * Joined to the table name by getProgName and put in front of every routine name that callDate
	 * writes. For example, the code DT6D plus CBDB is called as 'EDBI-DT6DCBDB'.
	 */
	private String prdPfx = "EDBI-"; // Eg: "EDBI-"
	
	/** COBOL line for a FILLER field. */
	private static String fil;
	/**
	 * fil1 and fil2 bracket the length of each FILLER that cobBuff declares: fil1 + 40 + fil2
	 * gives a PIC X(40) entry whose VALUE literal follows on the next line.
	 */
	private static String fil1;
	private static String fil2;
	/** Value literal begin and end markers. */
	private static String val1;
	/**
	 * val1 opens the quoted VALUE literal on a continuation line starting at column 15, and val2
	 * closes it with a quote and a period. Together with fil1 and fil2, each cobBuff chunk is one
	 * complete FILLER entry.
	 */
	private static String val2;
	/** COBOL line for table-name structure field. */
	private static String tab0;
	/**
	 * Second table-name slot. createStatBuf writes it right after the text 'CONSTRAINT idx_pk_',
	 * so the constraint name carries the real table name filled in at run time.
	 */
	private static String tab1;
	/** COBOL line for hint-index structure field. */
	private static String hint;
	
	/** COBOL line for the WHERE clause field. */
	private static String clw;

	/**
	 * Index-name slot. creaIdxStatBuf writes it right after the literal 'create index idx_', and
	 * creaIdxProc fills IDX-NAME OF BUFF-IDXn with the table name followed by the index number.
	 */
	private static String idxn;
	/**
	 * A one-byte FILLER holding a space. It separates the TAB-NAME slot from the statement text
	 * that follows, because a 30-byte name slot is followed directly by the next literal.
	 */
	private static String spa;
	
	/**
	 * filL and filV declare a 35-byte FILLER whose literal adds a row-lock hint after the table
	 * name; lockStatBuf emits them only for dbtype 2.
	 */
	private static String filL;
	private static String filV;
	/**
	 * filLS and filVS declare a 12-byte FILLER holding exactly ' ( NOLOCK ) '. For dbtype 2,
	 * selStat emits it after TAB-NAME in place of the one-space FILLER.
	 */
	private static String filLS;
	private static String filVS;
	/** Length of the biggest SQL statement. */
	private int sqlStatLen = 0;
	/**
	 * Longest ORDER BY column list written by selGtWhere or selLtWhere; getOrdLen turns it into
	 * the size of the ORD-STAT buffer.
	 */
	private int ordLen = 0;
	/** Length of hint index. */
	private int lenHint = 0;

	/** Six spaces used in COBOL generation. */
	static String sp6 = "      ";
	
	/**
	 * Maps a field's date format type to the code of its conversion routine. Callers append CBDB
	 * when moving user data toward the database or DBCB for the reverse, and callDate adds prdPfx.
	 * A format absent from the table gives null, which callers treat as no conversion or replace
	 * with a generic DATECBDB or DATEDBCB call.
	 */
	private static Hashtable<String, String> dateSubStr = new Hashtable<>();
	static {
		
		dateSubStr.put("YY", "DT2Y");
		dateSubStr.put("YYY", "DT3Y");
		dateSubStr.put("YYMM", "DT4Y");
		dateSubStr.put("MMYY", "DT4M");
		dateSubStr.put("DDMMYY", "DT6D");
		dateSubStr.put("YYMMDD", "DT6Y");
		dateSubStr.put("MMDDYY", "DT6M");
		dateSubStr.put("MMDDYYYY", "DT8M");
		dateSubStr.put("DDMMYYYY", "DT8D");
		dateSubStr.put("YYYYMMDD", "DT8Y");
		// JULIAN and every run of three to nine J characters share the code DTJU. Callers also
		// treat JULIAN as an 8-character format when they pick a DATE-COM-n work item.
		dateSubStr.put("JULIAN", "DTJU");
		dateSubStr.put("JJJ", "DTJU");
		dateSubStr.put("JJJJ", "DTJU");
		dateSubStr.put("JJJJJ", "DTJU");
		dateSubStr.put("JJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJJJ", "DTJU");
		dateSubStr.put("YYYYEEE", "DT7Y");
		dateSubStr.put("EEEYYYY", "DT7E");
		dateSubStr.put("YYEEE", "DT5Y");
		dateSubStr.put("EEEYY", "DT5E");
		
	}

	private static final String startvar = "       ";
	/**
	 * Fifty spaces; substrings of it supply indentation, such as startcmd's 11 spaces.
	 */
	private static final String spaces =
		"                                                  ";
	//  Right margin, used to decide when to continue on next line.
	private static final int MAXLINE = 70;
	/** Column where commands start. */
	private static final int COMMAND = 12;

	
	private static final String sp = "  ";
	/** Prefix spaces on new lines for program code. */
	private static final String startcmd = spaces.substring(0, COMMAND - 1);
	
	/**
  	 * @param edbi	parent EdbiIs instance
  	 * @param tab Table for which the code must be generated.
  	 */
	public Macro(
		EdbiIs edbi,
		Table tab)
	{
		// The templates below fix the widths that the rest of the class relies on: 30 bytes for
		// table and index names, and 1300 bytes for CL-WHERE. That 1300 is why the statement
		// builders add 1300 to their text length when they update sqlStatLen.
		this.tab = tab;
		this.edbi = edbi;
		                                                  
		// Each template starts with 11 spaces, so the 05 level number begins in column 12, the
		// usual COBOL area B.
		fil = "           05 FILLER              PIC X(40)   VALUE" + eol;
		fil1 = "           05 FILLER              PIC X(";
		fil2 = ")   VALUE" + eol;
		val1 = "              \"";
		val2 = "\"." + eol;
		tab0 = "           05 TAB-NAME            PIC X(30)." + eol;
		tab1 = "           05 TAB-NAME1           PIC X(30)." + eol;
		hint = "           05 HINT-IDX            PIC X(";
		// CL-WHERE is the 1300-byte tail of each statement group. checkIdxsProc STRINGs the where
		// item, any caller constraint and ORD-STAT into it at run time.
		clw = "           05 CL-WHERE            PIC X(1300)." + eol;
		idxn = "           05 IDX-NAME            PIC X(30)." + eol;
		spa = "           05 FILLER              PIC X VALUE SPACE." + eol;
		filL = "           05 FILLER              PIC X(35)   VALUE" + eol;
		filV =
			"              \" WITH ( ROWLOCK , XLOCK, NOWAIT) \"." + eol;
		filLS = "           05 FILLER              PIC X(12)   VALUE" + eol;
		filVS = "              \" ( NOLOCK ) \"." + eol;
		
	}

	/**
	 * @return	program name
	 */
	public String getProgName(){
		// For a table named CUST this returns EDBI-CUST.
		return prdPfx + tab.getTabName();
	}

	/** @return	author */
	public String getAuthor(){
		// Returns a fixed author text whatever the table.
		return "veryant-easydb";
	}
	
	/** @return	formatted date string */
	public String getDate(){
		// Uses Date.toString, so the text follows the JVM's default time zone and that method's
		// fixed pattern rather than a locale format.
		return ""+ new java.util.Date();
	}

	/** @return	COBOL code for select SQL instruction */	
	public String selStat()
	{
		// Builds the SELECT-STAT group in this order: 'select', an optional hint slot, the column
		// list ending in ' from ', the TAB-NAME slot, a lock hint or a space, and CL-WHERE.
		// checkIdxsProc fills the slots at run time before the statement is prepared.
		String retBuf = "";
		// For duplicate keys under -dpld or -dmld, the identifier column named by EdbiIs.oidName
		// is selected first. This matches intoStat, which puts O-<oidName> first in the INTO list
		// so the fetched values line up with the variables.
		if (tab.haveDups && (
			edbi.getOption("-dpld") != null
			|| edbi.getOption("-dmld") != null)){
			retBuf = retBuf + cobBuff("select " + EdbiIs.oidName + ", ");
		} else {
			retBuf = retBuf + cobBuff("select ");
		}
		// The hint slot is considered only for dbtype 0. For other dbtypes lenHint stays 0, and
		// that zero also switches off every hint line in selGtWhere and checkIdxsProc.
		if (tab.dbtype == 0){
			IndexList idxl = tab.getIndex();
			if (edbi.getOption("-oh") != null
				|| edbi.getOption("-oho") != null){
				lenHint = 88;
			}
			Index idx = idxl.getFirst();  
			// lenHint ends as the longest explicit index hint, raised to 88 when any index names a
			// hintIdx. For example, hints of 20 and 120 characters with no options give 120, and a
			// single index with only hintIdx '2' gives 88.
			while (idx != null){
				if (idx.hint.length() > lenHint)
					lenHint = idx.hint.length();
				else if (idx.hintIdx.length() > 0
					&& lenHint < 88)
					lenHint = 88;
				idx = idxl.getNext();
			}
			if (lenHint > 0){
				retBuf = retBuf + hint;
				if (edbi.hasDebug())
					System.err.println("Hint size " + lenHint);
				// Completes the 'HINT-IDX PIC X(' line started by the hint template, for example
				// into '88).'.
				retBuf = retBuf + "" + (lenHint) + ")." + eol;
			}
		}
		// An end of ' from ' puts sqlFldListQuoted in select mode, where date and time columns are
		// wrapped in to_char or convert(char) so the COBOL side receives them as text.
		String buffCom   = sqlFldList(", ", " from ");
		retBuf = retBuf + cobBuff(buffCom);
		retBuf = retBuf + tab0;
		if (tab.dbtype == 2){
			retBuf = retBuf + filLS;
			retBuf = retBuf + filVS;
		} else {
			retBuf = retBuf + spa;
		}
		retBuf = retBuf + clw;
		// For example, a 400-character column list makes sqlStatLen at least 1700: the fixed text
		// plus a full CL-WHERE.
		if (buffCom.length() + 1300 > sqlStatLen)
			sqlStatLen = buffCom.length() + 1300;
		return (retBuf);
	}


    /**
     * Builds the COBOL buffer text for the select-greater-than where clauses of each index, with the order-by and
     * hint lines that go with them.
     */
    public String selGtWhere() {
        // num is the 1-based index number that ends every generated name (SEL-GT-WHERE2-1,
        // ORD-GT-WHERE2, HINT-IDX2). The for-loop header increments it together with the index
        // cursor, so the numbering matches checkIdxsProc and openSelPar.
        int num = 1;
        int numFldActIdx = 0;
        int j = 0;
        int numWhere = 0;
        int numFldIdx = 0;
        IndexList idxl = tab.getIndex();
        StringBuffer bufOut = new StringBuffer();
        String bufname = "       01 SEL-GT-WHERE", bufvalue = "", oper = "";
        String ordname = "       01 ORD-GT-WHERE", hintname = "       01 HINT-IDX";
        String oldTime = "";

        // An index with n fields gets n where items. Item k compares the first n-k+1 fields: every
        // field but the last with '=', and the last through the OP item, so item 1 covers the
        // whole key and item n only its first field. For example, with fields A and B, item 1
        // reads 'where (A = ? and B >= ? )' and item 2 reads 'where (A >  ? )'.
        for (Index idx = idxl.getFirst(); idx != null; idx = idxl.getNext(), num++) {
            numFldIdx = idx.idxfields.getItemNum();
            numWhere = 0;

            // DUPS-IDXn is 1 only for an index with duplicates under -dmlu or -dplu. checkIdxsProc
            // moves it to FLG-INDX-DUPS when that index is chosen.
            if (edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || edbi.getOption("-dmlu") != null
                    || edbi.getOption("-dmld") != null) {
                bufOut.append("       77  DUPS-IDX" + num + " PIC 999 VALUE ");
                if (idx.idxdups && (edbi.getOption("-dmlu") != null || edbi.getOption("-dplu") != null))
                    bufOut.append("1." + eol);
                else
                    bufOut.append("0." + eol);
            }

            // NUM-SELECT-IDXn holds the index's field count. checkIdxsProc moves it to NUM-SELECT,
            // and openSelProc writes one WHEN case per field up to the same count.
            bufOut.append("       77  NUM-SELECT-IDX" + num + " PIC 999 VALUE " + numFldIdx + "." + eol);

            for (j = numFldIdx; j > 0; j--) {
                numWhere++;
                bufOut.append(bufname + num + "-" + numWhere + "." + eol);
                // The operator is a 4-byte literal so its bytes can be patched through B1 to B4.
                // checkIdxsProc writes '>' or '<' into B2 to flip the direction, and '=' or a
                // space into B3 to make the test inclusive or strict. The full-key item starts
                // inclusive (' >= ') and the shorter items start strict (' >  ').
                oper = "\" >= \"";
                if (j != numFldIdx)
                    oper = "\" >  \"";
                Field fld = idx.idxfields.getFirst();
                bufvalue = " where (" + fld.getSqlName();
                int oldType;
                // oldType and oldTime describe the column written just before the next '?'. Each
                // placeholder binds the value of the column that precedes it, so its conversion is
                // chosen from that earlier column, not from the one being appended after it.
                oldTime = fld.getTimeType();
                if (tab.dbtype != 0 && tab.dbtype != 6) {
                    // Under dbtype 7 without -id, placeholders for date, time and timestamp
                    // columns are wrapped in to_date with %-style formats, and a time type of
                    // HHNNSSTT adds the %F2 fraction.
                    if (tab.dbtype == 7 & edbi.getOption("-id") == null) {
                        // When isNotNumDate() is false, the field is treated as type 2, so its
                        // placeholder stays a bare '?' whatever its real type.
                        if (fld.isNotNumDate())
                            oldType = fld.getFldType();
                        else
                            oldType = 2;
                        // The loop stops after field j, and numFldActIdx counts the position of
                        // the field being appended. Because the header fetches the next field
                        // before it tests the count, the list cursor ends one step past field j;
                        // the order-by code below restarts with getFirst.
                        for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null && numFldActIdx <= j; numFldActIdx++) {
                            if (oldType == 4) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%Y%m%d') and " + fld.getSqlName();
                            } else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%H%M%S') and " + fld.getSqlName();
                            } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%H%M%S%F2') and " + fld.getSqlName();
                            } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%Y%m%d%H%M%S') and " + fld.getSqlName();
                            } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%Y%m%d%H%M%S%F2') and " + fld.getSqlName();
                            } else {
                                bufvalue = bufvalue + " = ?" + " and " + fld.getSqlName();
                            }
                            if (fld.isNotNumDate())
                                oldType = fld.getFldType();
                            else
                                oldType = 2;
                            oldTime = fld.getTimeType();
                        }
                        // The text up to the last compared column becomes its own FILLER chunks.
                        // The OP item follows with the operator, and then the closing placeholder,
                        // so a run-time STRING of SEL-GT-WHEREn-k reads as one where clause.
                        bufOut.append(cobBuff(bufvalue));
                        bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                                + "." + eol);
                        bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                                + eol);
                        bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        // The final placeholder takes the conversion for the last column written,
                        // which oldType and oldTime now describe.
                        bufvalue = " ";
                        if (oldType == 4) {
                            bufvalue = bufvalue + "to_date(?" + ",'%Y%m%d')";
                        } else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%H%M%S')";
                        } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%H%M%S%F2')";
                        } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%Y%m%d%H%M%S')";
                        } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%Y%m%d%H%M%S%F2')";
                        } else {
                            bufvalue = bufvalue + "?";
                        }
                    }

                    else if (tab.dbtype == 2) {
                        if (fld.isNotNumDate())
                            oldType = fld.getFldType();
                        else
                            oldType = 2;
                        for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null & numFldActIdx <= j; numFldActIdx++) {
                            if (oldType == 4) {
                                bufvalue = bufvalue + " = convert(datetime, ?, 112) and " + fld.getSqlName();
                            } else if (oldType == 5) {
                                bufvalue = bufvalue + " = convert(datetime, ?, 114) and " + fld.getSqlName();
                            } else if (oldType == 6) {
                                bufvalue = bufvalue + " = convert(datetime, ?, 121) and " + fld.getSqlName();
                            } else {
                                bufvalue = bufvalue + " = ?" + "  and " + fld.getSqlName();
                            }
                            if (fld.isNotNumDate())
                                oldType = fld.getFldType();
                            else
                                oldType = 2;
                            oldTime = fld.getTimeType();
                        }
                        bufOut.append(cobBuff(bufvalue));
                        bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                                + "." + eol);
                        bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                                + eol);
                        bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufvalue = " ";
                        if (oldType == 4) {
                            bufvalue = bufvalue + "convert(datetime, ?, 112)";
                        } else if (oldType == 5) {
                            bufvalue = bufvalue + " convert(datetime, ?, 114)";
                        } else if (oldType == 6) {
                            bufvalue = bufvalue + " convert(datetime, ?, 121)";
                        } else {
                            bufvalue = bufvalue + "?";
                        }
                    }
                    else { // ALTRO
                        for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null & numFldActIdx <= j; numFldActIdx++) {
                            bufvalue = bufvalue + " = ? and " + fld.getSqlName();
                        }
                        bufOut.append(cobBuff(bufvalue));
                        bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                                + "." + eol);
                        bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                                + eol);
                        bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufvalue = " ?";
                    }
                } else {
                    if (fld.isNotNumDate())
                        oldType = fld.getFldType();
                    else
                        oldType = 2;
                    for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null && numFldActIdx <= j; numFldActIdx++) {
                        if (oldType == 4) {
                            bufvalue = bufvalue + " = to_date(?" + ",'YYYYMMDD') and " + fld.getSqlName();
                        } else if (tab.dbtype == 6 && oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'HH24MISS') and " + fld.getSqlName();
                        }
                        else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " = to_date(?" + ",'HH24MISS') and " + fld.getSqlName();
                        } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'HH24MISSFF') and " + fld.getSqlName();
                        } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'HH24MISSMS') and " + fld.getSqlName();
                        } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " = to_date(?" + ",'YYYYMMDDHH24MISS') and " + fld.getSqlName();
                        } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF') and " + fld.getSqlName();
                        } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS') and " + fld.getSqlName();
                        } else if (fld.isOid() && edbi.getOption("-dpld") != null) {
                            bufvalue = bufvalue + " = ?" + " and CAST(OID AS BIGINT)";
                        } else {
                            bufvalue = bufvalue + " = ?" + " and " + fld.getSqlName();
                        }
                        if (fld.isNotNumDate())
                            oldType = fld.getFldType();
                        else
                            oldType = 2;
                        oldTime = fld.getTimeType();
                    }
                    bufOut.append(cobBuff(bufvalue));
                    bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                            + "." + eol);
                    bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                            + eol);
                    bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufvalue = " ";
                    if (oldType == 4) {
                        bufvalue = bufvalue + "to_date(?" + ",'YYYYMMDD')";
                    }
                    else if (tab.dbtype == 6 && oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'HH24MISS')";
                    }
                    else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                        bufvalue = bufvalue + " to_date(?" + ",'HH24MISS')";
                    } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'HH24MISSFF')";
                    } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'HH24MISSMS')";
                    } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                        bufvalue = bufvalue + " to_date(?" + ",'YYYYMMDDHH24MISS')";
                    } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
                    } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
                    } else {
                        bufvalue = bufvalue + "?";
                    }
                }
                // whereLine, the index's extra condition text, is appended inside the parentheses
                // just before they close, so it applies to every item of the index.
                bufvalue = bufvalue + idx.whereLine + " ) ";
                bufOut.append(cobBuff(bufvalue));

                // The ORDER BY for an index is written once, together with its first where item.
                // Under -oho it is not written at all, because the row order then comes from the
                // HINT-ORDER slot.
                if (numWhere == 1 && edbi.getOption("-oho") == null) {
                    bufOut.append(ordname + num + "." + eol);
                    bufvalue = "";
                    fld = idx.idxfields.getFirst();
                    // With -sc on dbtype 2, text columns (type 0) are ordered by LOWER(column), so
                    // the sort ignores case.
                    if (tab.dbtype == 2 && edbi.getOption("-sc") != null && fld.getFldType() == 0) {
                        bufvalue = bufvalue + " LOWER(" + fld.getSqlName() + ")";
                    } else {
                        bufvalue = bufvalue + fld.getSqlName();
                    }

                    while ((fld = idx.idxfields.getNext()) != null) {
                        if (tab.dbtype == 2 && edbi.getOption("-sc") != null && fld.getFldType() == 0) {
                            bufvalue = bufvalue + ", LOWER(" + fld.getSqlName() + ")";
                        } else {
                            bufvalue = bufvalue + ", " + fld.getSqlName();
                        }
                    }
                    if (tab.dbtype == 2 && edbi.getOption("-sco") != null) {
                        bufvalue += " COLLATE latin1_general_bin";
                    }

                    // For example, an order list 'A, B, C' of 7 characters raises ordLen to at
                    // least 7, and getOrdLen later adds 20 for the ' order by ' prefix and spare
                    // room.
                    if (bufvalue.length() > ordLen)
                        ordLen = bufvalue.length();
                    bufOut.append(cobBuff(" order by " + bufvalue));
                    // With -pdo, index 1 also gets ORD-ADD-GT-WHERE, which is the same column list
                    // after a comma. checkIdxsProc STRINGs it after ORD-GT-WHEREn for indexes with
                    // duplicates.
                    if (edbi.getOption("-pdo") != null && num == 1) {
                        bufOut.append("       01 ORD-ADD-GT-WHERE." + eol);
                        bufOut.append(cobBuff(", " + bufvalue));
                    }
                }
            }

            // Hint lines are generated only when selStat reserved a hint slot, that is when
            // lenHint is greater than 0.
            if (lenHint > 0) {
                if (edbi.getOption("-oh") != null || edbi.getOption("-oho") != null || idx.hint.length() > 0
                        || idx.hintIdx.length() > 0)
                    bufOut.append(hintname + num + "." + eol);

                if (idx.hint.length() > 0) {
                    bufOut.append(cobBuff(idx.hint));
                } else if (edbi.getOption("-oho") != null || idx.hintIdx.length() > 0 || edbi.getOption("-oh") != null) {
                    // Under -oho the template leaves a 5-byte HINT-ORDER slot right after INDEX
                    // and opens the parenthesis separately. checkIdxsProc writes '_ASC ' or
                    // '_DESC' into that slot to choose the scan direction.
                    if (edbi.getOption("-oho") == null)
                        bufOut.append(cobBuff("/*+ INDEX("));
                    else {
                        bufOut.append(cobBuff("/*+ INDEX"));
                        bufOut.append("           05 HINT-ORDER                    PIC X(5)." + eol);
                        bufOut.append("           05 FILLER                        PIC X VALUE \"(\"." + eol);
                    }
                    bufOut.append("           05 TAB-NAME                      PIC X(30)." + eol);
                    // The primary-key name idx_pk_ is used when hintIdx is '1', or when hintIdx is
                    // empty on index 1. Any other index uses idx_ followed by the name that
                    // checkIdxsProc builds.
                    if (idx.hintIdx.equalsIgnoreCase("1") || (idx.hintIdx.equalsIgnoreCase("") && num == 1))
                        bufOut.append(cobBuff(" idx_pk_"));
                    else
                        bufOut.append(cobBuff(" idx_"));
                    bufOut.append(idxn);
                    bufOut.append(cobBuff(") */"));

                    // HINT-IDXn-VALUE keeps the hintIdx text so checkIdxsProc can STRING it after
                    // the real table name into the IDX-NAME slot.
                    if (idx.hintIdx.length() > 0) {
                        bufOut.append("       77  HINT-IDX" + num + "-VALUE     PIC X(" + idx.hintIdx.length()
                                + ") VALUE '" + idx.hintIdx + "'." + eol);
                    }
                }
            }
        }

        return bufOut.toString();

    }

	/*
	 * traduce index list for Equal read, to sql where and order by to
	 * generate cobol, one SEL-EQ-WHERE item for each index
	 * @return the generated cobol lines
	 */
	public String selEqWhere() {
		// Each SEL-EQ-WHEREn is 'where', an equality on every field of index n, whereLine and,
		// unless -oho is given, an ORDER BY on all the index fields. checkIdxsProc moves it whole
		// into CL-WHERE OF SEL-EQ-STAT. As in selGtWhere, each placeholder's conversion comes from
		// the column written before it.
		Field fld;
		Index idx;
		IndexList idxl = tab.getIndex();
		StringBuffer bufOut = new StringBuffer();
		String bufname = "       01 SEL-EQ-WHERE";
		String bufvalue;
		int num = 1;
		int oldType;
		String oldTime;

		for (idx = idxl.getFirst(); idx != null;) {
			bufOut.append(bufname + num + "." + eol);

			fld = idx.idxfields.getFirst();
			if (fld.isNotNumDate()) {
				oldType = fld.getFldType();
			}

			else {
				oldType = 2;
			}
			oldTime = fld.getTimeType();
			bufvalue = "where " + fld.getSqlName();
			// For dbtypes 0 and 6 with duplicates and -dpld, the identifier column is left out of
			// the equality, so an equal read matches every duplicate. usingStat drops the same
			// field when equal is true, which keeps the placeholders and variables in step.
			if (tab.dbtype == 0 || tab.dbtype == 6) {
				while ((fld = idx.idxfields.getNext()) != null) {
					if (fld.isOid() && tab.haveDups
							&& edbi.getOption("-dpld") != null) {
						continue;
					}
					if (oldType == 4) {
						bufvalue += " = to_date(?" + ",'YYYYMMDD') and "
								+ fld.getSqlName();
					} else if ((tab.dbtype == 6)
							&& oldType == 5
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_timestamp(?"
								+ ",'HH24MISS') and " + fld.getSqlName();
					} else if (oldType == 5
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'HH24MISS') and "
								+ fld.getSqlName();
					} else if (oldType == 5
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 0) {
						bufvalue += " = to_timestamp(?"
								+ ",'HH24MISSFF') and " + fld.getSqlName();
					} else if (oldType == 5
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 6) {
						bufvalue += " = to_timestamp(?"
								+ ",'HH24MISSMS') and " + fld.getSqlName();
					}

					else if (oldType == 6
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?"
								+ ",'YYYYMMDDHH24MISS') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 0) {
						bufvalue += " = to_timestamp(?"
								+ ",'YYYYMMDDHH24MISSFF') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 6) {
						bufvalue += " = to_timestamp(?"
								+ ",'YYYYMMDDHH24MISSMS') and "
								+ fld.getSqlName();
					}

					else {
						bufvalue += " = ?" + " and " + fld.getSqlName();
					}
					if (fld.isNotNumDate()) {
						oldType = fld.getFldType();
					} else {
						oldType = 2;
					}
					oldTime = fld.getTimeType();
				}
				// The last placeholder is converted according to the final column's type, which
				// the loop left in oldType and oldTime.
				if (oldType == 4) {
					bufvalue += " = to_date(?" + ",'YYYYMMDD')";
				} else if ((tab.dbtype == 6)
						&& oldType == 5
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_timestamp(?" + ",'HH24MISS')";
				}

				else if (oldType == 5
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'HH24MISS')";
				} else if (oldType == 5
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 0) {
					bufvalue += " = to_timestamp(?" + ",'HH24MISSFF')";
				} else if (oldType == 5
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 6) {
					bufvalue += " = to_timestamp(?" + ",'HH24MISSMS')";
				}

				else if (oldType == 6
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'YYYYMMDDHH24MISS')";
				} else if (oldType == 6
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 0) {
					bufvalue += " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
				} else if (oldType == 6
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 6) {
					bufvalue += " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
				}

				else {
					bufvalue += " = ?";
				}

			}

			else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
				while ((fld = idx.idxfields.getNext()) != null) {
					if (oldType == 4) {
						bufvalue += " = to_date(?" + ",'%Y%m%d') and "
								+ fld.getSqlName();
					} else if (oldType == 5
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'%H%M%S') and "
								+ fld.getSqlName();
					} else if (oldType == 5
							&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'%H%M%S%F2') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'%Y%m%d%H%M%S') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?"
								+ ",'%Y%m%d%H%M%S%F2') and "
								+ fld.getSqlName();
					} else {
						bufvalue += " = ?" + " and " + fld.getSqlName();
					}
					if (fld.isNotNumDate()) {
						oldType = fld.getFldType();
					} else {
						oldType = 2;
					}
					oldTime = fld.getTimeType();
				}
				if (oldType == 4) {
					bufvalue += " = to_date(?" + ",'%Y%m%d')";
				} else if (oldType == 5
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%H%M%S')";
				} else if (oldType == 5
						&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%H%M%S%F2')";
				} else if (oldType == 6
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%Y%m%d%H%M%S')";
				} else if (oldType == 6
						&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%Y%m%d%H%M%S%F2')";
				} else {
					bufvalue += " = ?";
				}

			}

			else if (tab.dbtype == 2) {
				while ((fld = idx.idxfields.getNext()) != null) {
					if (oldType == 4) {
						bufvalue += " = convert(datetime, ?, 112) and "
								+ fld.getSqlName();
					} else if (oldType == 5) {
						bufvalue += " = convert(datetime, ?, 114) and "
								+ fld.getSqlName();
					} else if (oldType == 6) {
						bufvalue += " = convert(datetime, ?, 121) and "
								+ fld.getSqlName();
					} else {
						bufvalue += " = ?" + " and " + fld.getSqlName();
					}
					if (fld.isNotNumDate()) {
						oldType = fld.getFldType();
					} else {
						oldType = 2;
					}
					oldTime = fld.getTimeType();

				}
				if (oldType == 4) {
					bufvalue += " = convert(datetime, ?, 112)";
				} else if (oldType == 5) {
					bufvalue += " = convert(datetime, ?, 114)";
				} else if (oldType == 6) {
					bufvalue += " = convert(datetime, ?, 121)";
				} else {
					bufvalue += " = ? ";
				}

			} else {
				// Generic branch: a plain '= ?' for every field. With duplicates and -dmld, an
				// identifier field reached as the next field is not appended.
				while ((fld = idx.idxfields.getNext()) != null) {
					if (!fld.isOid() || !tab.haveDups
							|| edbi.getOption("-dmld") == null)
						bufvalue += " = ? and " + fld.getSqlName();
				}
				bufvalue += " = ?";
			}

			bufvalue += idx.whereLine;

			// The ORDER BY follows the same rules as selGtWhere: -sc lowers text columns on dbtype
			// 2, and -sco appends a binary collation there.
			if (edbi.getOption("-oho") == null) {
				fld = idx.idxfields.getFirst();
				bufvalue += " order by ";
				if ((tab.dbtype == 2) && (edbi.getOption("-sc") != null)
						&& (fld.getFldType() == 0)) {
					bufvalue += " " + "LOWER(" + fld.getSqlName() + ")";
				}

				else {
					bufvalue += fld.getSqlName();
				}

				while ((fld = idx.idxfields.getNext()) != null) {
					if ((tab.dbtype == 2) && (edbi.getOption("-sc") != null)
							&& (fld.getFldType() == 0)) {
						bufvalue += ", " + "LOWER(" + fld.getSqlName() + ")";
					}

					else {
						bufvalue += ", " + fld.getSqlName();
					}

				}
				if (tab.dbtype == 2 && edbi.getOption("-sco") != null) {
					bufvalue += " COLLATE " + "latin1_general_bin";
				}

			}

			// The whole clause, which may be long, is split by cobBuff into 40-character FILLER
			// chunks under the single 01 item.
			bufOut.append(cobBuff(bufvalue));
			idx = idxl.getNext();
			num++;
		}

		return bufOut.toString();
	}

	/*
	 * traduce index list for Less Than, to sql order by descending, one
	 * ORD-LT-WHERE item for each index
	 * 
	 * @return the generated cobol lines
	 */
	public String selLtWhere() {
		// Produces one ORD-LT-WHEREn per index, listing every index column in descending order.
		// checkIdxsProc uses it when reading backwards with '<'. The inner loop runs once per
		// field but writes only on its first pass, so each index gets exactly one item, and under
		// -oho none at all.
		Field fld;
		Index idx;
		IndexList idxl = tab.getIndex();
		StringBuffer retBuf = new StringBuffer();
		String ordname = "       01 ORD-LT-WHERE";
		String bufvalue;
		int num = 1;
		int j = 0;
		int numFldIdx, numWhere = 0;

		for (idx = idxl.getFirst(); idx != null;) {
			numFldIdx = idx.idxfields.getItemNum();
			numWhere = 0;
			for (j = numFldIdx; j > 0; j--) { //la condizione di read previous
											// decresce
				numWhere++;
				fld = idx.idxfields.getFirst();
				bufvalue = " ";
				if (numWhere == 1 && edbi.getOption("-oho") == null) {
					retBuf.append(ordname + num + "." + eol);
					bufvalue = "";
					if ((tab.dbtype == 2) && (edbi.getOption("-sc") != null)
							&& (fld.getFldType() == 0)) {
						bufvalue = bufvalue + " " + "LOWER(" + fld.getSqlName()
								+ ") desc";
					}

					else {
						bufvalue = bufvalue + fld.getSqlName() + " desc";
					}

					while ((fld = idx.idxfields.getNext()) != null) {
						if ((tab.dbtype == 2)
								&& (edbi.getOption("-sc") != null)
								&& (fld.getFldType() == 0)) {
							bufvalue += ", " + "LOWER(" + fld.getSqlName()
									+ ") desc";
						}

						else {
							bufvalue += ", " + fld.getSqlName() + " desc";
						}
					}

					if (tab.dbtype == 2 && edbi.getOption("-sco") != null) {
						bufvalue += " COLLATE " + "latin1_general_bin";
					}

					// Shares ordLen with selGtWhere. Each column here adds ' desc', so for a given
					// index this list is five characters per column longer than the ascending one.
					if (bufvalue.length() > ordLen) {
						ordLen = bufvalue.length();
					}

					retBuf.append(cobBuff(" order by " + bufvalue));
					// With -pdo, only index 1 writes ORD-ADD-LT-WHERE, the same descending list
					// after a comma.
					if (edbi.getOption("-pdo") != null) {
						if (num == 1) {// first add where
							retBuf.append("       01 ORD-ADD-LT-WHERE." + eol);
							retBuf.append(cobBuff(", " + bufvalue));
						}
					}
				}
			}
			idx = idxl.getNext();
			num++;
		}

		return retBuf.toString();
	}

	/*
	 * builds the cobol lines of the insert statement for the sql fields of
	 * the table
	 * 
	 * @return the generated cobol lines
	 */

	public String insStatBuff() {

		// f is the plain column list (end ''), and nf is the number of SQL fields. v gets one
		// placeholder per field, converted according to that field's own type, because here the
		// placeholders line up with the column list instead of following a column name.
		String f = sqlFldList(", ", "");
		int nf = tab.getSqlField().getMaxFld();
		StringBuffer retBuf = new StringBuffer();

		Field fld;
		String v;
		int i;

		// The first placeholder is written without a leading comma. The loop from 2 to nf adds ',
		// ...' for the others, continuing the walk started by this getFirst.
		fld = tab.getSqlField().getFirst();

		if (tab.dbtype == 0 || tab.dbtype == 6) {
			// A type 4 field is converted only when isNotNumDate() is true, while types 5 and 6
			// are converted regardless.
			if (fld.getFldType() == 4
					&& fld.isNotNumDate()) {
				v = " to_date(? " + ",'YYYYMMDD')";
			}

			else if (fld.getFldType() == 5
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				if (tab.dbtype == 6) {
					v = " to_timestamp(? " + ",'HH24MISS')";
				} else {
					v = " to_date(? " + ",'HH24MISS')";
				}
			}

			else if (fld.getFldType() == 5
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				if (tab.dbtype == 0) {
					v = " to_timestamp(? " + ",'HH24MISSFF')";
				} else
				{
					v = " to_timestamp(? " + ",'HH24MISSMS')";
				}
			}

			else if (fld.getFldType() == 6
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'YYYYMMDDHH24MISS')";
			}

			else if (fld.getFldType() == 6
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				if (tab.dbtype == 0) {
					v = " to_timestamp(? " + ",'YYYYMMDDHH24MISSFF')";
				} else
				{
					v = " to_timestamp(? " + ",'YYYYMMDDHH24MISSMS')";
				}
			}

			else {
				v = " ?";
			}

		}

		else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
			if (fld.getFldType() == 4
					&& fld.isNotNumDate()) {
				v = " to_date(? " + ",'%Y%m%d')";
			}

			else if (fld.getFldType() == 5
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%H%M%S')";
			}

			else if (fld.getFldType() == 5
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%H%M%S%F2')";
			}

			else if (fld.getFldType() == 6
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%Y%m%d%H%M%S')";
			}

			else if (fld.getFldType() == 6
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%Y%m%d%H%M%S%F2')";
			}

			else {
				v = " ?";
			}

		}

		else if (tab.dbtype == 2) {
			if (fld.getFldType() == 4
					&& fld.isNotNumDate()) {
				v = " convert(datetime, ?, 112)";
			}

			else if ((fld.getFldType() == 5)) {
				v = " convert(datetime, ?, 114)";
			}

			else if (fld.getFldType() == 6) {
				v = " convert(datetime, ?, 121)";
			}

			else {
				v = " ?";
			}

		} else {
			v = " ?";
		}

		// getNext continues the list walk started above, so pass i handles SQL field i.
		for (i = 2; i <= nf; i++) {
			fld = tab.getSqlField().getNext();

			if (tab.dbtype == 0 || tab.dbtype == 6) {
				if (fld.getFldType() == 4
						&& fld.isNotNumDate()) {
					v += ", to_date(? ,'YYYYMMDD')";
				}

				else if (fld.getFldType() == 5
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					if (tab.dbtype == 6) {
						v += ", to_timestamp(? ,'HH24MISS')";
					} else {
						v += ", to_date(? ,'HH24MISS')";
					}
				}

				else if (fld.getFldType() == 5
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					if (tab.dbtype == 0) {
						v += ", to_timestamp(? ,'HH24MISSFF')";
					} else
					{
						v += ", to_timestamp(? ,'HH24MISSMS')";
					}
				}

				else if (fld.getFldType() == 6
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'YYYYMMDDHH24MISS')";
				}

				else if (fld.getFldType() == 6
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					if (tab.dbtype == 0) {
						v += ", to_timestamp(? ,'YYYYMMDDHH24MISSFF')";
					} else
					{
						v += ", to_timestamp(? ,'YYYYMMDDHH24MISSMS')";
					}
				}

				else {
					v += ", ?";
				}

			}

			else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
				if (fld.getFldType() == 4
						&& fld.isNotNumDate()) {
					v += ", to_date(? ,'%Y%m%d')";
				}

				else if (fld.getFldType() == 5
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%H%M%S')";
				}

				else if (fld.getFldType() == 5
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%H%M%S%F2')";
				}

				else if (fld.getFldType() == 6
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%Y%m%d%H%M%S')";
				}

				else if (fld.getFldType() == 6
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%Y%m%d%H%M%S%F2')";
				}

				else {
					v += ", ?";
				}

			}

			else if (tab.dbtype == 2) {
				if (fld.getFldType() == 4
						&& fld.isNotNumDate()) {
					v += ", convert(datetime, ?, 112)";
				}

				else if ((fld.getFldType() == 5)) {
					v += ", convert(datetime, ?, 114)";
				}

				else if (fld.getFldType() == 6) {
					v += ", convert(datetime, ?, 121)";
				}

				else {
					v += ", ?";
				}

			} else {
				v += ", ?";
			}

		}

		// For non-indexed tables sqlFldList appends the two RELSEQ_DUMMY columns, so two extra
		// placeholders keep the counts equal. execIns then binds RELSEQ-DUMMY-KEY and
		// RELSEQ-DUMMY-RLEN to them.
		if (!tab.isIndexed()) {
			v += ", ?, ?";
		}

		// For example, with column A and a type 4 column B on dbtype 0, this gives ' ( A, B )
		// values (  ?, to_date(? ,'YYYYMMDD') )'.
		String insert = " ( " + f + " ) values " + "( " + v + " )";

		retBuf.append(cobBuff("insert into "));
		// The output is 'insert into ', then the TAB-NAME slot holding the real table at run time,
		// then the column and values text.
		retBuf.append(Macro.tab0);
		retBuf.append(cobBuff(insert));
		if ((insert.length() + 1300) > sqlStatLen) {
			sqlStatLen = insert.length() + 1300;
		}

		return retBuf.toString();

	}

	public String updStatBuff()
	{
	    // Produces 'update', the TAB-NAME slot, ' set col = ?, ...', a space and CL-WHERE. execUpd
	    // binds the placeholders with the O- fields first and the primary key fields of the where
	    // clause after them.
	    StringBuffer retBuf = new StringBuffer();

	    String bufvalue;
	    retBuf.append(cobBuff("update "));
	    retBuf.append(tab0);
	    // Both separators select the update mode of sqlFldListQuoted. An end of ' = f' makes it
	    // close the list with the last column's converted placeholder.
	    if(tab.dbtype == 0) bufvalue = " set " + sqlFldList( " = f", " = f");
	    else                bufvalue = " set " + sqlFldList( " = f, " , " = f");
	    
	    retBuf.append(cobBuff(bufvalue));
	    retBuf.append(spa);
	    retBuf.append(clw);
	    if( (bufvalue.length() + 1300) > sqlStatLen)   sqlStatLen = (bufvalue.length() + 1300);
	    return retBuf.toString();
	}

	public String delStatBuff()
	{
	    // Only the fixed part is generated, and the where clause goes into CL-WHERE at run time.
	    // sqlStatLen is not updated here.
	    StringBuffer retBuf = new StringBuffer();

	    retBuf.append(cobBuff("delete from "));
	    retBuf.append(tab0);
	    retBuf.append(spa);
	    retBuf.append(clw);
	    return retBuf.toString();
	}

	public String primaryWhere()
	{
	    // Builds 'where k1 = ? and k2 = ?' over the primary key, followed by its whereLine. Here
	    // each placeholder follows its own column, so the conversion depends on the field itself.
	    // For example, on dbtype 0 a type 4 key D and a plain key N give "where D =
	    // to_date(?,'YYYYMMDD') and N = ?".
	    StringBuffer retBuf = new StringBuffer();

	    String bufvalue = "";
	    Index idx= tab.getPrimaryKey();
	    Field fld= idx.idxfields.getFirst();

	    // date and time key fields are compared through to_date / to_timestamp
	    if ((tab.dbtype == 0) || (tab.dbtype == 6))
	    {
	        if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDD')";
	        }
	        else if ((tab.dbtype == 6) && (fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISS')";
	        }
	        else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'HH24MISS')";
	        }
	        else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSFF')";
	        }
	        else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSMS')";
	        }
	        else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDDHH24MISS')";
	        }
	        else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
	        }
	        else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
	        }
	        else
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = ?";
	        }
	        	
	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	            if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDD')";
	            }
	            else if ((tab.dbtype == 6) && (fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISS')";
	            }
	            else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'HH24MISS')";
	            }
	            else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSFF')";
	            }
	            else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSMS')";
	            }
	            else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDDHH24MISS')";
	            }
	            else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
	            }
	            else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
	            }
	            else
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = ?";
	            }
	        }
	    }
	    else if ((tab.dbtype == 7) && (edbi.getOption("-id") == null))
	    {
	        // date and time key fields use the %-style formats of to_date
	        if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d')";
	        }
	        else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S')";
	        }
	        else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S%F2')";
	        }
	        else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S')";
	        }
	        else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S%F2')";
	        }
	        else
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = ?";
	        }

	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	            if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d')";
	            }
	            else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S')";
	            }
	            else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S%F2')";
	            }
	            else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S')";
	            }
	            else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S%F2')";
	            }
	            else
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = ?";
	            }
	        }
	    }
	    else if (tab.dbtype == 2)
	    {
	        if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	        {
	            bufvalue = "where " + fld.getSqlName() + " = convert(datetime, ?, 112)";
	        }
	        else if (fld.getFldType() == 5)
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = convert(datetime, ?, 114)";
	        }
	        else if (fld.getFldType() == 6)
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = convert(datetime, ?, 121)";
	        }
	        else
	        {
	            bufvalue = "where " + fld.getSqlName() + " = ?";
	        }

	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	        	if( (fld.getFldType() == 4) && (fld.isNotNumDate()) )
	            {
	                bufvalue += " and " + fld.getSqlName() + " = convert(datetime, ?, 112)";
	            }
	            else if (fld.getFldType() == 5)
	            {
	                bufvalue += " and " + fld.getSqlName() + " = convert(datetime, ?, 114)";
	            }
	            else if (fld.getFldType() == 6)
	            {
	                bufvalue += " and " + fld.getSqlName() + " = convert(datetime, ?, 121)";
	            }
	            else
	            {
	                bufvalue += " and " + fld.getSqlName() + " = ?";
	            }
	        }
	    }
	    else
	    {
	        // The remaining dbtypes bind every key field as a bare placeholder.
	        bufvalue = "where " + fld.getSqlName() + " = ?";
	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	            bufvalue += " and " + fld.getSqlName() + " = ?";
	        }
	    }

	    // whereLine is appended directly after the last equality; no separator is added here.
	    bufvalue += idx.whereLine;
	    retBuf.append(cobBuff(bufvalue));
	    return retBuf.toString();
	}

	public String createStatBuf()
	{
	    // Builds CREATE TABLE from these parts: the column list with SQL types, dummy columns for
	    // non-indexed tables, an auto-increment key column for duplicates under -dmld, and a
	    // primary key taken from the first index. The TAB-NAME and TAB-NAME1 slots are filled with
	    // the real name at run time.
	    StringBuffer retBuf = new StringBuffer();
	    int lenFl = 0;
	    String fl= "( ";

	    IndexList idxl= tab.getIndex();
	    Index idx= idxl.getFirst();
	    Field fld;
	    retBuf.append(cobBuff("create table "));
	    retBuf.append(tab0);
	    retBuf.append(spa);
	    fld = tab.getSqlField().getFirst();
	    fl += fld.getSqlName() + " " + fld.getSqlType();
	    while ((fld = tab.getSqlField().getNext()) != null)
	    {
	        fl += ", " + fld.getSqlName() + " " + fld.getSqlType();
	    }
	    // Non-indexed tables get two NUMERIC(18,0) columns, matching the 9(18) I- and O-
	    // RELSEQ-DUMMY items that fieldWS declares.
	    if(tab.isIndexed() == false)
	    {
	       // Almeno due chiavi (non valide) per tabelle sequenziali
	       fl += ", RELSEQ_DUMMY_KEY NUMERIC(18,0)";
	       fl += ", RELSEQ_DUMMY_RLEN NUMERIC(18,0)";
	    }
	    if ( (tab.haveDups)  && (edbi.getOption("-dmld") != null) )
	    {
	        fl += " ," + EdbiIs.oidName + " integer unsigned auto_increment  primary key ";
	    }
	    // lenFl tracks the text length for sqlStatLen; the +2 allows for the closing ' )'.
	    lenFl = fl.length() + 2;
	    // These dbtypes define the primary key as a named constraint, 'CONSTRAINT idx_pk_' plus
	    // the name in TAB-NAME1. creaIdxStatBuf and creaIdxProc skip index 1 for these dbtypes,
	    // and also for dbtype 7, whose key is written in the else branch.
	    if (  (tab.dbtype == 0) || ((tab.dbtype == 3) && (edbi.getOption("-dmld") == null)) || (tab.dbtype == 5) || (tab.dbtype == 6) )
	    {
	        // costringi che la primary key abbia sempre nome comune fisso per tutti
	    	fl += ", CONSTRAINT idx_pk_";
	        lenFl = fl.length();
	        retBuf.append(cobBuff(fl));
	        retBuf.append(tab1);
	        retBuf.append(spa);
	        // indOcc is first cleared on every key field and then counted, so a field listed twice
	        // in the key is named only once. For example, key fields A, B, A give 'primary key (A,
	        // B )'.
	        fld = idx.idxfields.getFirst(); // resetta i contatori degli indici
	        fld.indOcc = 0;
	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	            fld.indOcc = 0;
	        }
	        fld = idx.idxfields.getFirst();
	        fl = "primary key (" + fld.getSqlName();
	        fld.indOcc++;
	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	            if (fld.indOcc == 0)
	            {
	                fl += ", " + fld.getSqlName();
	            }
	            fld.indOcc++;
	        }
	        fl += " )";
	        // dbtype 0 may add tablespace and storage clauses taken from the index. The storage
	        // clause is written only when initial, next and pctincrease are all set.
	        if (tab.dbtype == 0)
	        {
	            if (idx.tableSpace.length() > 0)
	            {
	                fl += "   using index tablespace " + idx.tableSpace;
	            }
	            if ((idx.storIni.length() > 0) && (idx.storNext.length() > 0) && (idx.storIncr.length() > 0))
	            {
	                fl += "   storage (initial " + idx.storIni + " next " + idx.storNext + " pctincrease " + idx.storIncr + ") ";
	            }
	        }
	        lenFl += fl.length();
	    }
	    else
	    {
	        // dbtype 7 closes the column list, then writes the primary key, 'CONSTRAINT idx_pk_'
	        // and the name slot after it. fl is then emptied so the closing ' )' below starts a
	        // new chunk.
	        if (tab.dbtype == 7)
	        {
	            retBuf.append(cobBuff(fl));
	            retBuf.append(spa);
	            fld = idx.idxfields.getFirst(); // resetta i contatori degli indici
	            fld.indOcc = 0;
	            while ((fld = idx.idxfields.getNext()) != null)
	            {
	                fld.indOcc = 0;
	            }
	            fld = idx.idxfields.getFirst();
	            fl = ", primary key (" + fld.getSqlName();
	            fld.indOcc++;
	            while ((fld = idx.idxfields.getNext()) != null)
	            {
	                if (fld.indOcc == 0)
	                {
	                    fl += ", " + fld.getSqlName();
	                }
	                fld.indOcc++;
	            }
	            fl += " )";
	            fl += " CONSTRAINT idx_pk_";
	            retBuf.append(cobBuff(fl));
	            retBuf.append(tab1);
	            lenFl += fl.length();
	            fl = "";
	        }
	    }

	    fl += " )";
	    if (tab.dbtype == 0)
	    {
	        if (tab.tableSpace.length() > 0)
	        {
	            fl += "   tablespace " + tab.tableSpace;
	        }
	        if ((tab.storIni.length() > 0) && (tab.storNext.length() > 0) && (tab.storIncr.length() > 0))
	        {
	            fl += "   storage (initial " + tab.storIni + " next " + tab.storNext + " pctincrease " + tab.storIncr + ") ";
	        }
	    }
	    if( edbi.hasDebug() )    System.err.println("Before OIDS = " + tab.dbtype + "," + tab.haveDups +  ", "+edbi.getOption("-dpld"));
	    // With duplicates under -dpld, the table is created WITH (OIDS=TRUE), which provides the
	    // OID column that the -dpld branches of the where builders refer to.
	    if ( (tab.haveDups)  && (edbi.getOption("-dpld") != null))
	    {
	        fl += " WITH (OIDS=TRUE)";
	    }

	    if ( (tab.dbtype == 7) ) fl += " LOCK MODE ROW";
	    
	    retBuf.append(cobBuff(fl));
	    // Only 200 bytes are added here, because CREATE TABLE has no CL-WHERE part.
	    if( (lenFl + 200) > sqlStatLen)   sqlStatLen = (lenFl + 200);
	    return retBuf.toString();
	}

	public String creaIdxStatBuf()
	{
	    // Writes a BUFF-IDXn group per index containing 'create [UNIQUE] [clustered|nonclustered]
	    // index idx_', the IDX-NAME slot, ' on ', TAB-NAME and the column list. creaIdxProc later
	    // fills the two slots and runs each buffer.
	    StringBuffer retBuf = new StringBuffer();
	    String bufvalue;
	    int num = 1;
	    Field fld;

	    IndexList idxl= tab.getIndex();
	    String bufname = "       01 BUFF-IDX";
	    Index idx= idxl.getFirst();
	    while (idx != null)
	    {
	        // Uses the same indOcc counting as createStatBuf, so a column repeated in the index is
	        // listed once.
	        fld = idx.idxfields.getFirst();
	        fld.indOcc = 0;
	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	          fld.indOcc = 0;
	        }
	        fld = idx.idxfields.getFirst();
	        bufvalue = " (" + fld.getSqlName() + " ";
	        fld.indOcc++;
	        while ((fld = idx.idxfields.getNext()) != null)
	        {
	            if (fld.indOcc == 0)
	            {
	                bufvalue += ", " + fld.getSqlName() + " ";
	            }
	            fld.indOcc++;
	        }
	        bufvalue += " )";
	        if (tab.dbtype == 0)
	        {
	            if (idx.tableSpace.length() > 0)
	            {
	                bufvalue += "   using index tablespace " + idx.tableSpace;
	            }
	            if ((idx.storIni.length() > 0) && (idx.storNext.length() > 0) && (idx.storIncr.length() > 0))
	            {
	                bufvalue += "   storage (initial " + idx.storIni + " next " + idx.storNext + " pctincrease " + idx.storIncr + ") ";
	            }
	        }

	        // Index 1 is skipped when createStatBuf already made it the primary key, which is the
	        // case for dbtypes 0, 3 without -dmld, 5, 6 and 7. Every later index, and index 1 on
	        // the other dbtypes, gets a buffer.
	        if ((tab.dbtype != 0) && (tab.dbtype != 3) && (tab.dbtype != 5) && (tab.dbtype != 6) && (tab.dbtype != 7) || ((tab.dbtype == 3) && (edbi.getOption("-dmld") != null)) || (num > 1))
	        {
	            retBuf.append(bufname + num + "." + eol);
	            // An index with duplicates becomes a non-unique index. On dbtype 2, index 1 is
	            // created as a UNIQUE clustered index when it has no duplicates.
	            if (idx.idxdups)
	            {
	                if (tab.dbtype == 2) retBuf.append(cobBuff("create nonclustered index idx_"));
	                else retBuf.append(cobBuff("create index idx_"));
	            }
	            else
	            {
	                if ((tab.dbtype == 2) && (num == 1))           // affinche' la chiave primaria diventi chiave di cluster
	                    retBuf.append(cobBuff("create UNIQUE clustered index idx_"));
	                else retBuf.append(cobBuff("create UNIQUE index idx_"));
	            }
	            retBuf.append(idxn);
	            retBuf.append(cobBuff(" on "));
	            retBuf.append(tab0);
	            retBuf.append(cobBuff(bufvalue));
	        }
	    idx= idxl.getNext();
	    num++;
	    }
	    return retBuf.toString();
	}

    public String lockStatBuf()
    {
        // Builds LOCK-STAT: the selStat column list, the table, an optional dbtype 2 lock hint,
        // the primary key where clause and FOR UPDATE. moveLockStat copies it into SQL-STAT to
        // lock the current row.
        StringBuffer retBuf = new StringBuffer();

    	if ((tab.haveDups) && ((edbi.getOption("-dpld") != null) || (edbi.getOption("-dmld") != null)))
    	{
    	     retBuf.append(cobBuff("select " +  EdbiIs.oidName + ", "));
    	}
    	else
    	{
    	    retBuf.append(cobBuff("select "));
    	}

    	retBuf.append(cobBuff(sqlFldList( ", " , " from ")));
    	retBuf.append(tab0);
    	// For dbtype 2 the row-lock hint FILLER follows the table name, ahead of the where clause.
    	if (tab.dbtype == 2)
    	{
    	    retBuf.append(filL);
    	    retBuf.append(filV);
    	}
    
    	retBuf.append(primaryWhere());

    	// By operator precedence this reads as (dbtype 0 with -ow) or dbtype 6. Those cases ask
    	// for the lock with NOWAIT, and all others use a plain FOR UPDATE.
    	if ((tab.dbtype == 0) && ((edbi.getOption("-ow")) != null) || (tab.dbtype == 6))
    	    retBuf.append(cobBuff(" for update NOWAIT"));
    	else
    	    retBuf.append(cobBuff(" for update "));

    	// FLG-WAIT-FOR-LOCK is declared only for dbtype 0 with -owfl, while the SAVE flag is
    	// always declared. checkFlWait and moveLockStat read both flags under -owfl.
    	if ((tab.dbtype == 0) && ((edbi.getOption("-owfl")) != null))
    	{
    	    retBuf.append("       77  FLG-WAIT-FOR-LOCK         PIC X(5) VALUE \"false\"." + eol);
    	}
    	retBuf.append("       77  SAVE-FLG-WAIT-FOR-LOCK    PIC X(5) VALUE \"false\"." + eol);
    	return retBuf.toString();
    }

    public String fieldWS(int liv, String pre, boolean val, boolean issql, boolean wks)
    {
        // Uses this.tab as the table. The six-argument form applies the same rules to any table
        // passed in.
        return fieldWS(liv, pre, val, issql, wks, tab);
    }

// Costruisce le definizioni COBOL di WORKING-STORAGE e dei record per tabelle,
// chiavi e indici, oltre ai blocchi di trace e di supporto per date e ore.
  /**
* Ritorna la sezione WORKING-STORAGE corrispondente alla tabella.
*
   * @param liv
   *          livello di indentazione (10 per la FILE SECTION, 8 per la WORKING)
   * @param pre
   *          prefisso del campo nella WWORKING-STORAGE (I- O- X.. eccetera)
   * @param val
   *          se true il campo viene inizializzato a zero.
   * @param issql
   *          se issql & se campo binario la picture usa il nome tipo suo proprio del database sql. Mentre se
   *          false viene usato il nome tipo cobol. Inoltre se true i campi binari vengono definiti con VALUE pari
   *          a zero.
   * @param wks
   *          -wks se true significa che siamo a livello di working.
   * @return Ritorna la sezione WORKING-STORAGE corrispondente alla tabella.
   */
  public String fieldWS(int liv, String pre, boolean val,
      boolean issql, boolean wks, Table tab)
  {
    // Walks the fields in record order and keeps offs as the current byte position. FILLERs fill
    // any gap. For example, a 10-byte field at offset 0 and another at offset 20 give the first
    // field, FILLER X(10), and then the second field.
    StringBuffer retBuf = new StringBuffer();
    int tipo = 0;
    int offs;
    offs = 0;
    // intVal starts as val but is switched off for good once a REDEFINES group opens, so no VALUE
    // ZERO is written inside it; COBOL does not allow VALUE in a redefinition.
    boolean intVal = val;
    Field aux = tab.getField().getFirst();
    // se il primo campo inizia ad un offset sup. a zero
    // inserisco un campo filler per raggiungere l'offset
    if (aux.xmloffset > 0) {
      retBuf.append(cobWSN(liv, "FILLER", "X(" + aux.xmloffset + ")", false,
          false, false));
      offs = aux.xmloffset;
    }
    for (; aux != null; aux = tab.getField().getNext()) {
      if (!issql) {
        // A field offset smaller than the current position starts a new record variant. The
        // previous variant is padded to the maximum record length, a REDEFINES group named REC-IN-
        // or REC-OUT- plus the field's xmlcondition is opened, and haveSameBuffs is cleared so
        // later moves are generated field by field.
        if (offs > aux.xmloffset) {
          tab.haveSameBuffs = false;
          intVal = false;
          // For example, with maxRecLen 100 and offs 60, FILLER X(40) is written before the
          // redefinition.
          if (offs < tab.getMaxRecLen()) {
            retBuf.append(cobWSN(liv, "FILLER", "X("
                + (tab.getMaxRecLen() - offs) + ")", false, false, false));
          }
          // Outside working storage (wks false) the redefinition targets REC-IN or REC-OUT. Inside
          // working storage it targets the table's <cobname>-IN0 or -OUT0 group, chosen by the G-
          // prefix.
          if (!wks) {
            if (pre.equalsIgnoreCase("U-") || pre.equalsIgnoreCase("I-")) {
              retBuf.append(eol
                  + "           05  REC-IN-" + aux.xmlcondition
                  + "  REDEFINES REC-IN." + eol);
            } else {
              retBuf.append(eol
                  + "           05  REC-OUT-" + aux.xmlcondition
                  + "  REDEFINES REC-OUT." + eol);
            }
          } else {
            if (pre.equalsIgnoreCase("G-")) {
              retBuf.append(eol + "           05  REC-IN-" + aux.xmlcondition
                  + "  REDEFINES " + tab.getCobName() + "-IN0." + eol);
            } else {
              retBuf.append(eol + "           05  REC-OUT-" + aux.xmlcondition
                  + "  REDEFINES " + tab.getCobName() + "-OUT0." + eol);
            }
          }
          // se il campo inizia ad un offset sup. a zero inserisco un campo
          // filler per raggiungere l'offset del campo dopo il redefines
          if (aux.xmloffset > 0) {
            retBuf.append(cobWSN(liv, "FILLER", "X(" + aux.xmloffset + ")",
                false, false, false));
          }
          offs = aux.xmloffset;
        }
      }
      if (offs < aux.xmloffset) {
        retBuf.append(cobWSN(liv, "FILLER", "X(" + (aux.xmloffset - offs)
            + ")", false, false, false));
        offs = aux.xmloffset;
      }
      // tipo is the sign code passed to cobWSN, taken from the field's trailing, separate and
      // leading flags; 0 means no SIGN clause.
      if (aux.trailing) {
        tipo = 1;
      } else if (aux.separate) {
        if (aux.leading){
          tipo = 2;
        } else {
          tipo = 3;
        }
      } else {
        tipo = 0;
      }
      // aggiungo un recstructure solo se input e se idx != 0
      if (aux.numIndex != 0 && pre.equalsIgnoreCase("EDBI-OUT-")) {
        retBuf.append(eol + "            0" + (liv-1)
            + "  " + "EDBI-" + tab.getTabName() + "-K" + aux.numIndex
            + "." + eol );
      }
      // I- and O- host variables take the database picture from getIntTypeDB. Other prefixes use
      // getIntType in SQL mode or getCobType otherwise, adding SYNC when the field asks for it.
      if (issql) {
        if ( "I-".equalsIgnoreCase( pre ) || "O-".equalsIgnoreCase( pre ) ) {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntTypeDB(),
                    intVal, tipo, false));
        } else {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntType(),
                intVal, tipo, aux.noPic));
        }
      } else {
        if (!aux.sync) {
          if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre)) {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntTypeDB(),
            intVal, tipo, false));
          } else {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getCobType(),
            intVal, tipo, aux.noPic ));
          }
        } else {
          if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre)) {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntTypeDB() +
            " SYNC", intVal, tipo, false ));
          } else {
          retBuf.append(cobWSN(liv, pre + aux.getCobName(),
              aux.getCobType() + " SYNC",  intVal, tipo, aux.noPic));
          }
        }
        // aggiungo tanti campi H-....... per ogni campo di U-..........
        if ( (edbi.getOption( "-h" ) != null || tab.haveIndicator  ) && pre.equalsIgnoreCase( "U-" ) && aux.highIsNotValue() ) {
            if (( aux.getFldType() == 2 ) || (aux.getFldType() == 3) ) {
                String picture = "X(";
                picture += aux.xmlsize;
                picture += ")";
                retBuf.append(cobWSN (liv, "H-" + aux.getCobName(), picture, false, 0, aux.noPic, pre + aux.getCobName()));
            }
        }
        // aggiungo tanti campi X-....... per ogni campo di S-..........
        if ( tab.haveIndicator && pre.equalsIgnoreCase( "S-" ) ) {
            if (( aux.getFldType() == 2 ) || (aux.getFldType() == 3) || (aux.getFldType() == 5) ) {
                String picture = "X(";
                picture += aux.xmlsize;
                picture += ")";
                retBuf.append(cobWSN (liv, "X-" + aux.getCobName(), picture, false, 0, aux.noPic, pre + aux.getCobName()));
            }
        }
      }
      // For dbtype 0, numeric fields whose flddbtype is 7 also get a <pre><name>-X alphanumeric
      // redefinition.
      if ( tab.dbtype == 0 && aux.flddbtype == 7 && (aux.getFldType() == 2 || aux.getFldType() == 3 ) ) {
          String picture = "X(";
          picture += aux.xmlsize;
          picture += ")";
          retBuf.append(cobWSN (liv, pre+aux.getCobName()+"-X", picture, false, 0, aux.noPic, pre + aux.getCobName()));
      }
      // offs advances by the declared size, so the next comparison with xmloffset detects a gap
      // (add a FILLER) or an overlap (start a redefinition).
      offs += aux.xmlsize;
    }
    // Pads the last variant up to recLen, so every variant ends at the record size.
    if (offs < tab.recLen) {
      retBuf.append(cobWSN(liv, "FILLER", "X(" + (tab.recLen - offs) + ")",
          false, false, false ));
    }
    // Non-indexed tables add the two 9(18) dummy host variables for the RELSEQ columns, but only
    // for the I- and O- prefixes.
    if ( pre.equalsIgnoreCase("I-") && ! tab.isIndexed()) {
        retBuf.append( cobWSN( liv, "I-RELSEQ-DUMMY-KEY",  "9(18)", false, false, false ));
        retBuf.append( cobWSN( liv, "I-RELSEQ-DUMMY-RLEN", "9(18)", false, false, false ));
    } else if ( pre.equalsIgnoreCase("O-") && ! tab.isIndexed() ) {
        retBuf.append( cobWSN( liv, "O-RELSEQ-DUMMY-KEY",  "9(18)", false, false, false ));
        retBuf.append( cobWSN( liv, "O-RELSEQ-DUMMY-RLEN", "9(18)", false, false, false ));
    }
    return retBuf.toString();
  }
  /**
   * Ritorna le dichiarazioni EXEC SQL VAR ... IS BINARY per i campi binari della tabella.
   *
   * @return le dichiarazioni EXEC SQL VAR per i campi I- e O-.
   */
  public String execVarIs() {
    // For each field whose flddbtype is 7, declares both its I- and O- host variables as binary to
    // the precompiler.
    StringBuffer retBuf = new StringBuffer();
    Field aux = tab.getField().getFirst();
    for (; aux != null; aux = tab.getField().getNext()) {
      if (aux.flddbtype == 7) {
        retBuf.append("           EXEC SQL VAR I-" + aux.getCobName()
            + " IS BINARY END-EXEC." + eol );
        retBuf.append("           EXEC SQL VAR O-" + aux.getCobName()
            + " IS BINARY END-EXEC." + eol );
      }
    }
    return retBuf.toString();
  }
  /**
* Ritorna la sezione WORKING-STORAGE corrispondente alla tabella.
*
* @param cntr
*          contatore = prefisso per i campi interessati
* @return la definizione completa in una stringa
*/
  public String saveFldWS(String cntr)
  {
    // Writes one 03 SAV<cntr>-IDXn group per index, with a 05 item for each key field. The K
    // number runs across all indexes: with a two-field index 1 and a one-field index 2, the items
    // are K1 and K2 in IDX1 and K3 in IDX2.
    StringBuffer retBuf = new StringBuffer();
    String name;
    int num = 1;
    int numIdx = 1;
    Field aux;
    IndexList idxl = tab.getIndex();
    // disegna dei campi per ogni segmento relativo ad un idx
    Index idx = idxl.getFirst();
    while (idx != null) {
      name = "SAV" + cntr + "-IDX" + (numIdx++);
      retBuf.append( "        03 " + name + "." + eol );
      aux = idx.idxfields.getFirst();
      for (; aux != null; aux = idx.idxfields.getNext()) {
        // Under -dpld or -dmld, identifier columns are left out and do not use up a K number.
        if (aux.isOid() && (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null))
          continue;
        name = "SAV" + cntr + "-K" + (num++);
        retBuf.append(cobWSN(5, name, aux.getIntTypeDB(), true,
        false, aux.noPic));
      }
      idx = idxl.getNext();
    }
    return retBuf.toString();
  }
  /**
* Ritorna gli array dei campi chiave (offset, byte e posizione) per ogni indice.
*
* @return la definizione completa in una stringa
*/
  public String saveFldWSArr()
  {
    // Only with -sl. For each index, writes a table of (offset, byte, position) entries, one per
    // key field. checkIdxsProc scans this table to find in which key field a partial key length
    // ends.
    StringBuffer retBuf = new StringBuffer();
    String name;
    int num = 1;
    int numIdx;
    int offs = 1;
    int pos = 0;
    Field aux;
    IndexList idxl = tab.getIndex();
    Index idx = idxl.getFirst();
    if ( edbi.getOption( "-sl" ) == null ) {
        return "";
    }
    numIdx = 1;
    while (idx != null) {
      // OFFS is the 1-based start of each field within the key, and POSX counts down from the
      // field count. For example, fields of 5 and 8 bytes give OFFS 1 and 6, and POSX 2 and 1.
      offs = 1;
      num = 0;
      pos = idx.idxfields.getItemNum();
      retBuf.append( "       01  ARRAY-KEY-" + (numIdx) + "-VAL-VALUE." + eol);
      aux = idx.idxfields.getFirst();
      for (; aux != null; aux = idx.idxfields.getNext()) {
        num++;
        name = "OFFS-FLD-" + (numIdx) + "-" + (num);
        retBuf.append( "           05  " + name + "    PIC 9(5)   VALUE " + offs + "." + eol );
        name = "BYTE-FLD-" + (numIdx) + "-" + (num);
        retBuf.append( "           05  " + name + "    PIC X      VALUE " );
        // BYTE is '0' for types 2 and 3, the field size as a digit string for type 4, and
        // LOW-VALUE otherwise. checkIdxsProc reads it both as a character and, through RBYT, as a
        // digit.
        if ( (aux.getFldType() == 2) || (aux.getFldType() == 3) )   // Either T or Z
            retBuf.append("\"0\"." + eol );
        else if ( aux.getFldType() == 4 )                           // C
            retBuf.append("\"" + aux.xmlsize + "\"." + eol );
        else
            retBuf.append("LOW-VALUE." + eol );     // PIC 9(4) large binary/small-int, numeric or A
        name = "POSX-FLD-" + (numIdx) + "-" + (num);
        retBuf.append( "           05  " + name + "    PIC 9(5)   VALUE " + pos + "." + eol );
        offs += aux.xmlsize;
        pos--;
      } // loop per campi dell'indice
      // The VALUE group is redefined as an OCCURS table of the same entries so they can be
      // subscripted by I. ARRAY-KEY-n-ELEMENTS holds the number of entries.
      retBuf.append( "       01  ARRAY-KEY-" + (numIdx) + "-VAL REDEFINES ARRAY-KEY-" + (numIdx) + "-VAL-VALUE." + eol);
      retBuf.append( "           05  FILLER OCCURS " + num + "." + eol);
      retBuf.append( "               07  OFFS-FLD-K" + (numIdx) + "              PIC 9(5)." + eol );
      retBuf.append( "               07  BYTE-FLD-K" + (numIdx) + "              PIC X." + eol );
      retBuf.append( "               07  RBYT-FLD-K" + (numIdx) + eol);
      retBuf.append( "                   REDEFINES BYTE-FLD-K" + (numIdx) + " PIC 9." + eol );
      retBuf.append( "               07  POSX-FLD-K" + (numIdx) + "              PIC 9(5)." + eol );
      retBuf.append( "       01  ARRAY-KEY-" + (numIdx) + "-ELEMENTS" +
                           "              PIC 9(5) VALUE " + num + "." + eol );
      idx = idxl.getNext();
      numIdx++;
    }// loop per indici
    return retBuf.toString();
  }
  /**
   * genera la definizione degli array key in linkage
   * -LK%d-$name dove %d e' il numero dell'indice e
   * $name e' il nome cob del campo chiave dell'indice
   * -SK%d-$name dove %d e' il numero dell'indice e
   * $name e' il nome cob del campo chiave dell'indice
   *
   * @param typ = 0 --> inizializza arrai keys di linkage, altrimenti
   *              per copiare da keystart a keycontr
   *
   */
  public String saveFldWSArrLk( int typ )
  {
    // Only with -sl. typ 0 writes KEY-CONTR-n with LKn- fields, and any other typ writes
    // KEY-START-n with SKn- fields; each group is redefined as an array of its bytes.
    // contrIdxsProc compares the two groups over LEN-KEY-START bytes, and moveValToKey pads
    // KEY-START.
    StringBuffer retBuf = new StringBuffer();
    String name;
    int num = 0, i = 0;
    Field aux;
    IndexList idxl = tab.getIndex();
    if ( edbi.getOption( "-sl" ) == null ) {
        return retBuf.toString();
    }
    Index idx = idxl.getFirst();
    while (idx != null) {
      i++;
      num = 0;
      if ( typ == 0 ) {//key-contr e array-key-contr
        retBuf.append("       01  KEY-CONTR-" + i + "." + eol);
      } else {
        retBuf.append("       01  KEY-START-" + i + "." + eol);
      }
      aux = idx.idxfields.getFirst();
      for (; aux != null; aux = idx.idxfields.getNext()) {
        if ( typ == 0 ) {//key-contr e array-key-contr
           name = "LK" + i + "-" + aux.getCobName();
        } else {
           name = "SK" + i + "-" + aux.getCobName();
        }
        retBuf.append(cobWS(5, name, aux.getIntTypeDB(),  true));
        // The byte count adds each field's size, except that a type 4 field counts as 8. For
        // example, a 5-byte field plus a type 4 field give 13, so BYTE-KEY-START-n OCCURS 13 times
        // and LEN-KEY-START-n is 13.
        if ( aux.getFldType() == 4 ) num += 8; // C
        else num += aux.xmlsize;
      }
      if ( typ == 0 ) {//key-contr e array-key-contr
         retBuf.append("       01  ARRAY-KEY-CONTR-" + i + " REDEFINES KEY-CONTR-" + i + "." + eol);
         retBuf.append("           05  BYTE-KEY-CONTR-" +  i+ " OCCURS " + num + " PIC X." + eol);
      } else {
         retBuf.append("       01  ARRAY-KEY-START-" + i + " REDEFINES KEY-START-" + i + "." + eol);
         retBuf.append("           05  BYTE-KEY-START-" +  i+ " OCCURS " + num + " PIC X." + eol);
         retBuf.append("       01  LEN-KEY-START-" +  i+ " PIC 9(5) VALUE " + num + "." + eol);
      }
      idx = idxl.getNext();
    }
    return retBuf.toString();
  }
  /**
   * ritorna la definzione della segmentazione dell'indice corrente.
   *
   * @return la segmentazione dell'indice corrente.
   */
  public String dictInfo()
  {
    // Describes each index as comma-separated text: the segment count, 1 or 0 for duplicates, then
    // the size and offset of every segment. For example, two segments of 5 bytes at 0 and 3 bytes
    // at 10, with no duplicates, give '2,0,5,0,3,10'. The items are numbered from 0.
    StringBuffer retBuf = new StringBuffer();
    Segment tmp;
    String buffer2;
    IndexList idxl = tab.getIndex();
    int num = 0;
    String bufname = "         02  INFO-KEY-";
    retBuf.append( "       01 INFO-K." + eol);
    num = 0;
    // disegna dei campi per ogni segmento relativo ad un idx
    Index idx = idxl.getFirst();
    while (idx != null) {
      retBuf.append( bufname + num + "." + eol);
      buffer2 = idx.segments.getMaxSeg() + ",";
      if ( idx.idxdups )
        buffer2 += ("1");
      else
        buffer2+= ("0");
      tmp = idx.segments.getFirst();
      for (; tmp != null; tmp = idx.segments.getNext()) {
        buffer2 += ( "," + tmp.size + "," + tmp.offset );
      }
      // cobBuff with 256 sizes the last chunk so all chunks total exactly 256 bytes, matching the
      // PIC X(256) redefinition written on the next line.
      retBuf.append( cobBuff( buffer2, 256 ));
      retBuf.append( bufname + num + "-RE REDEFINES INFO-KEY-" + num + " PIC X(256)." + eol );
      idx = idxl.getNext();
      num++;
    }
    // INFO-KEY then views the whole INFO-K group as an OCCURS table of 256-byte entries, one per
    // index, in the same order.
    retBuf.append( "       01 INFO-KEY REDEFINES INFO-K PIC X(256) OCCURS " + idxl.getMaxIdx() + "." + eol);
    retBuf.append( "       01  DICT-INFO." + eol);
    retBuf.append( "           05  DICT-NKES    PIC 999  VALUE " + tab.keyCount + "." + eol );
    retBuf.append( "           05  DICT-RSIZ    PIC 9(6) VALUE " + tab.maxRecLen + "." + eol );
    retBuf.append( "           05  DICT-IDXS    PIC 999  VALUE 0." + eol ); // not used
    retBuf.append( "           05  DICT-NREC    PIC 999  VALUE 0." + eol ); // not used
    if ( edbi.hasDebug() ) {
        System.err.println( "keyCount = " + tab.keyCount + eol);
    }
    return retBuf.toString();
  }
  public String timeSupport() {
      // Only for tables with time fields. Declares the work areas used by the move generators:
      // EDBI-TIME with its 8-, 6-, 4- and 2-digit views, EDBI-TIMESTAMP split into a date and a
      // time part, and layouts that hold the same values with '-', ' ', ':' and '.' separators.
      StringBuffer retBuf = new StringBuffer();
      if ( tab.hasTime ) {
          retBuf.append( "       01  EDBI-TIME." + eol );
          retBuf.append( "           02  EDBI-HH     PIC 99." + eol );
          retBuf.append( "           02  EDBI-MM     PIC 99." + eol );
          retBuf.append( "           02  EDBI-SS     PIC 99." + eol );
          retBuf.append( "           02  EDBI-TT     PIC 99." + eol );
          retBuf.append( "       01  EDBI-TIME-HHMMSSTT  REDEFINES EDBI-TIME PIC 9(8)." + eol );
          retBuf.append( "       01  EDBI-TIME-HHMMSS    REDEFINES EDBI-TIME PIC 9(6)." + eol );
          retBuf.append( "       01  EDBI-TIME-HHMM      REDEFINES EDBI-TIME PIC 9(4)." + eol );
          retBuf.append( "       01  EDBI-TIME-HH        REDEFINES EDBI-TIME PIC 9(2)." + eol );
          retBuf.append( "       01  EDBI-TIMESTAMP." + eol );

          retBuf.append( "           02  EDBI-TS-DATE." + eol );
          retBuf.append( "               03  EDBI-TSD-YYYYY PIC 9(4)." + eol );
          retBuf.append( "               03  EDBI-TSD-MM    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TSD-DD    PIC 9(2)." + eol );
          retBuf.append( "           02  EDBI-TS-TIME." + eol );
          retBuf.append( "               03  EDBI-TST-HH    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TST-MM    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TST-SS    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TST-TT    PIC 9(2)." + eol );
          retBuf.append( "       01  EDBI-DATE-TIME REDEFINES EDBI-TIMESTAMP." + eol );
          retBuf.append( "           02  EDBI-DT-DATE." + eol);
          retBuf.append( "               03  EDBI-DTD-YYYYY PIC 9(4)." + eol);
          retBuf.append( "               03  EDBI-DTD-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  EDBI-DTD-DD    PIC 9(2)." + eol);
          retBuf.append( "           02  EDBI-DT-TIME." + eol);
          retBuf.append( "               03  EDBI-DTT-HH    PIC 9(2)." + eol);
          retBuf.append( "               03  EDBI-DTT-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  EDBI-DTT-SS    PIC 9(2)." + eol);
          retBuf.append( "       77  TIME-COM                 PIC X(8)." + eol);
          retBuf.append( "       77  TIME-COM-8  REDEFINES TIME-COM PIC 9(8)." + eol);
          retBuf.append( "       77  TIME-COM-6  REDEFINES TIME-COM PIC 9(6)." + eol);
          retBuf.append( "       77  TIME-COM-4  REDEFINES TIME-COM PIC 9(4)." + eol);
          retBuf.append( "       77  TIME-COM-2  REDEFINES TIME-COM PIC 9(2)." + eol);
          // FILL-1 to FILL-7 get their separators from VALUE clauses. A group MOVE into this area
          // overwrites them, which is why moveOutFromDB restores them afterwards for dbtype 2.
          retBuf.append( "       01  EDBI-TIMESTAMP-SQLSERVER." + eol);
          retBuf.append( "           02  EDBI-TSS-DATE." + eol);
          retBuf.append( "               03  EDBI-TSD-YYYYY PIC 9(4)." + eol);
          retBuf.append( "               03  FILL-1         PIC X VALUE \"-\"." + eol);
          retBuf.append( "               03  EDBI-TSD-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-2         PIC X VALUE \"-\"." + eol);
          retBuf.append( "               03  EDBI-TSD-DD    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-3         PIC X VALUE \" \"." + eol);
          retBuf.append( "           02  EDBI-TSS-TIME." + eol);
          retBuf.append( "               03  EDBI-TST-HH    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-4         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-5         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-SS    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-6         PIC X VALUE \".\"." + eol);
          retBuf.append( "               03  EDBI-TST-TT    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-7         PIC X VALUE \"0\"." + eol);
          retBuf.append( "       01  EDBI-TST-TIME." + eol);
          retBuf.append( "               03  EDBI-TST-HH    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-SS    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \".\"." + eol);
          retBuf.append( "               03  EDBI-TST-TT    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \"0\"." + eol);
          // EDBI-RED-TIME reads a time as HH, MM, SS and TT with one separator byte after each
          // part. MOVE CORR copies the digits into EDBI-TIME by name.
          retBuf.append( "       01  EDBI-RED-TIME." + eol);
          retBuf.append( "               03  EDBI-HH        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
          retBuf.append( "               03  EDBI-MM        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
          retBuf.append( "               03  EDBI-SS        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
          retBuf.append( "               03  EDBI-TT        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
      }
      return retBuf.toString();
  }
  /**
   * ritorna la definizione del buffer di trace se e' attiva l'opzione -t.
   *
   * @return la definizione del buffer di trace.
   */
  public String notNumericSupport()
  {
    // The table name goes into EDBI-TRACE-TABLE. fieldMove fills the field, value and record parts
    // before calling EDBI-OPTNNTRC whenever a field fails its NOT NUMERIC test.
    StringBuffer retBuf = new StringBuffer();
    if ( edbi.getOption( "-t" ) != null ) {
        retBuf.append( "       01  EDBI-TRACE-BUFFER." + eol);
        retBuf.append( "           02  EDBI-TRACE-TABLE     PIC X(35) VALUE" + eol );
        retBuf.append( "           \"" + tab.getTabName() + "\"." + eol);
        retBuf.append( "           02  EDBI-TRACE-FIELD     PIC X(35)." + eol );
        retBuf.append( "           02  EDBI-TRACE-VALUE     PIC X(35)." + eol );
        retBuf.append( "           02  EDBI-TRACE-RECORD    PIC X(50)." + eol );
    }
  return retBuf.toString();
}
  /**
   * Ritorna la sezione WORKING-STORAGE per i campi con REDEFINES nel QBE.
   *
   * @return la definizione di REC-INT, vuota se la tabella non ha redefines.
   */
  public String fieldWSR()
  {
    // REC-INT is the intermediate copy that fieldMove fills from REC-OUT OF REC-USR when the table
    // has redefines. It reuses fieldWS with an empty prefix at level 10.
    StringBuffer retBuf = new StringBuffer();
    if ( tab.hasRedefines || tab.hasRedefinesOfMulti ) {
      retBuf.append( "       01 REC-INT." + eol );
      retBuf.append( "          05 REC-OUT." + eol );
      retBuf.append( fieldWS( 10, "", false, false, false) );
    }
    return retBuf.toString();
  }


	public String commitCounter() {
		StringBuffer retBuf = new StringBuffer();
		// Declares the counters and the two environment-variable names that commitCountPar uses.
		// Each name ends with ACT-CONAME, so the count is kept separately for each connection.
		if (edbi.getOption("-cc") != null) {
			retBuf.append("       77  COMMIT-COUNTER-VALUE            PIC S9(5) VALUE 0." + eol);
			retBuf.append("       77  COMMIT-COUNTER-ACT-VALUE        PIC 9(5) VALUE 0." + eol);
			retBuf.append("       01  COMMIT-COUNTER-NAME." + eol);
			retBuf.append("           05  FILLER                      PIC X(20)" + eol);
			retBuf.append("                       VALUE \"EASYDB.COMMIT_COUNT.\"." + eol);
			retBuf.append("           05  ACT-CONAME                  PIC X(255)." + eol);
			retBuf.append("       01  COMMIT-COUNTER-NAME-VAL." + eol);
			retBuf.append("           05  FILLER                      PIC X(23)" + eol);
			retBuf.append("                       VALUE \"EASYDB.COMMIT_COUNT_VAL\"." + eol);
			retBuf.append("           05  ACT-CONAME-VAL              PIC X(255)." + eol);
		}
		return retBuf.toString();
	}

	public String declSqlCurs() {
		StringBuffer retBuf = new StringBuffer();
		// Declares handle items for the table's statements. KEY-<table>-ID is declared only for
		// non-indexed tables.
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
		// Under -ca, clears the WHERE constraint for a start (COD-OPER 'S') or for a read with
		// EDBI-FETC 'S'.
		if (edbi.getOption("-ca") != null) {
		    retBuf.append("           IF COD-OPER = \"S\" OR (COD-OPER = \"R\" AND EDBI-FETC = \"S\")" + eol);
			retBuf.append("               MOVE SPACE TO A4GL-WHERE-CONSTRAINT" + eol);
		    retBuf.append("           END-IF" + eol);
		}
		return retBuf.toString();
	}

	public String statusFS35() {
		StringBuffer retBuf = new StringBuffer();
		
    	// Picks the existence check by option, taking the first match in this order. With none of
    	// these options the result is empty.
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
		
	public String oracleFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {oracle-file-not-found}" + eol);
		// A table name that starts with a double quote is treated as quoted. In that case the
		// query is built as text from REAL-REAL-TAB and run through RUN-AND-EXEC; otherwise the
		// name is bound through the host variable :real_tab.
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select object_name from user_objects" + eol);
		retBuf.append("                        where object_name = upper(rtrim(:real_tab, ' '))" + eol);
		retBuf.append("                          and object_type in ('TABLE','VIEW')" + eol);
		retBuf.append("               END-EXEC" + eol);
		// If no table or view matches, the name is looked up as a synonym before the check gives
		// up.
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
		// Any non-zero SQLCODE is turned into FILE-NOT-FOUND for the caller.
		retBuf.append("           IF  SQLCODE NOT = 0" + eol);
		retBuf.append("               MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
		retBuf.append("           END-IF." + eol);
		return retBuf.toString();
	}
		
	public String msqlFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {msql-file-not-found}" + eol);
		// This variant has no quoted-name case: the name is always bound through :real_tab, and
		// system, user and view objects are accepted.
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
		// The schema is read from the EASYDB.DB2400.SCHEMA environment variable, and both the
		// schema and the table name must match.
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
		
	public String postgreSqlFS35() {
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("      *>       {postgresql-file-not-found}" + eol);
		retBuf.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		retBuf.append("               EXEC SQL select tablename from pg_tables" + eol);
		// The name is trimmed and lowered before it is compared with pg_tables.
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
		// REAL-TAB is lowered in place before the query, so it stays in lower case after this code
		// runs.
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
		// Without -ce, the insert is freed, prepared again from SQL-STAT, and FLG-TABLE-INS is set
		// only if the prepare succeeds. With -ce nothing is prepared, because execIns runs
		// SQL-STAT with execute immediate.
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

	public String execIns(String indent) {
		StringBuffer retBuf = new StringBuffer();
		// The using list binds every O- field in the order of the insert column list, plus the
		// dummy key fields for non-indexed tables.
		if (edbi.getOption("-ce") != null) { 
			retBuf.append("" + indent + "execute IMMEDIATE :SQL-STAT" + eol);
		} else {
			retBuf.append(""+indent + "execute :INS-"+tab.getTabName()+"-ID"+ eol);
		}
		retBuf.append(usingStat(tab.getIndex().getFirst(),indent,false,true,false));
		
		return retBuf.toString();
	}

	public String usingStat(Index idx, String indent,boolean inpf, boolean outf, boolean current) {
		// Defaults equal to false, so identifier columns stay in the input list.
		return usingStat(idx, indent, inpf, outf, current,false);
	}


	public String usingStat(Index idx, String indent,boolean inpf, boolean outf,
					 boolean current, boolean equal) {
		// Builds a 'using' list: the output O- fields first when outf is set, then the input I-
		// fields of idx when inpf is set. Once anything is written, pre becomes a comma plus a new
		// line so the next group continues the list. For example, outf and inpf with fields X and
		// Y and key K give 'using :O-X, :O-Y, :I-K'.
		StringBuffer retBuf = new StringBuffer();
		String pre = indent + "using ";
		if (outf) {
			pre = pre + ":" + "O-";
			String separa = "," + eol + indent + "      :" + "O-";
			retBuf.append(cobFldList(pre,separa,""));
			if (!tab.isIndexed()) {
				retBuf.append(separa + "RELSEQ-DUMMY-KEY");
				retBuf.append(separa + "RELSEQ-DUMMY-RLEN");
			}
			pre = ","+ eol + indent + "      ";
		}
		// current writes only the pending separator, so the caller can append its own item after
		// the outputs.
		if (current) {
			retBuf.append(pre);
		}
		if (inpf) {
			Field fld;
			fld = idx.idxfields.getFirst();
			// With equal set, duplicates, and -dpld or -dmld, the identifier key field gets no
			// variable. This matches selEqWhere, which leaves that field out of the equality.
			if ( tab.haveDups 
				 && (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null ) 
				 && fld.isOid() && equal) {
				// the oid field of a key with duplicates is left out on an equal match
			} else {
				// With indicators, each input variable is followed by its :IND- variable on the
				// next line.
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
						// pre.substring(1, length-1) drops the leading comma and the last
						// character, leaving the new line and indentation in front of :IND-.
						retBuf.append(pre + ":" + "I-" + fld.getCobName()+pre.substring(1,pre.length()-1) + ":IND-" + fld.getCobName());
					} else {
						retBuf.append(pre + ":" + "I-" + fld.getCobName());
					}
				}
			}
		}
		retBuf.append(""+ eol);
		
		return retBuf.toString();
	}

    public String atEndPos() {
	StringBuffer retBuf=new StringBuffer();
      // Under -i, emits an ELSE branch that fetches the next row; if the fetch fails, it reports
      // NO-MORE-REC and leaves through TABLE-READ-EX.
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
		// Under -ua, an update operation commits, which releases the row locks it held. dbtype 3
		// commits through CALL EDBI-COMMIT instead of EXEC SQL.
		if (edbi.getOption("-ua") != null) {
			retBuf.append("           ELSE" + eol);
			retBuf.append("              IF COD-OPER = 'U'" + eol);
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

	public String creaIdxProc(String indent) {
		StringBuffer retBuf = new StringBuffer();
		// The index name is REAL-REAL-TAB up to its first double space, followed by the index
		// number. For example, table CUST and index 2 give CUST2, which after the 'idx_' literal
		// in BUFF-IDX2 names idx_CUST2.
		int num;
		// for these database types index 1 is not created here, so the loop starts at 2
		if (tab.dbtype==0 ||
						(tab.dbtype==3 && 
										(edbi.getOption("-dmld")==null)) ||
						tab.dbtype==5 ||
						tab.dbtype==6 ||
						tab.dbtype==7) {
			// Starting at 2 matches creaIdxStatBuf, which writes no BUFF-IDX1 for these dbtypes
			// because the primary key constraint already covers index 1.
			num=2;
		} else {
			num=1;
		}
		for (;num<=tab.getIndex().getMaxIdx();num++) {
			retBuf.append(indent + "STRING  REAL-REAL-TAB \'" + num + "\'" + eol);
			retBuf.append(indent + "       DELIMITED BY \"  \"" + eol);
			retBuf.append(indent + "       INTO IDX-NAME OF BUFF-IDX" + num + eol);
			retBuf.append(indent + "MOVE REAL-TAB TO TAB-NAME OF BUFF-IDX" + num + eol);
			retBuf.append(indent + "MOVE BUFF-IDX" + num + " TO SQL-STAT" + eol);
			retBuf.append(indent + "PERFORM RUN-AND-EXEC" + eol);
		}
		return retBuf.toString();
	}


    public String ifContrValKey(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl;
        Index idx;
        int numIdx = 1;
        idxl = tab.getIndex();
        boolean first = true;
        // Under -pdo with duplicates, emits "IF (EDBI-INDX = a OR EDBI-INDX = b) AND COD-OPER =
        // 'R'", then PERFORM CONTR-INVERTED-FETCH-KEY and ELSE, listing only the indexes with
        // duplicates. endifContrValKey writes the matching END-IF, so the two must be emitted
        // around the same code.
        if (edbi.getOption("-pdo") != null && tab.haveDups)
        {
           for (idx = idxl.getFirst();
             (idx != null);
             idx = idxl.getNext())
           {
               if (idx.idxdups)
               {
                 if (first)
                 {
                   retBuf.append(indent + "IF  (");
                 }
                 else
                 {
                   retBuf.append(indent + "    OR ");
                 }
                 retBuf.append("EDBI-INDX = " + numIdx + eol);
                 first = false;
               }
               numIdx++;
           }
           retBuf.append(indent + "    ) AND COD-OPER = 'R'" + eol);
           retBuf.append(indent +
                         "    PERFORM CONTR-INVERTED-FETCH-KEY" + eol);
           retBuf.append(indent + "ELSE" + eol);
        }
        return retBuf.toString();
    }

    public String endifContrValKey(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        if (edbi.getOption("-pdo") != null && tab.haveDups)
        {
           // Writes the END-IF under the same condition that makes ifContrValKey open the IF.
           retBuf.append(indent + "END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String equalSelCurs()
    {
        StringBuffer retBuf = new StringBuffer();
        // Without -ce, prepares SQL-STAT as SE-<table>-ID2 and declares the cursor SE_<table>2 on
        // it. cursSelPar opens that cursor, and cursSelProc fetches from it.
        if (edbi.getOption("-ce") == null)
        {
            retBuf.append("              EXEC SQL free :SE-" +
                    tab.getTabName() + "-ID2 END-EXEC" + eol);
            retBuf.append("              EXEC SQL prepare :SE-" +
                    tab.getTabName() + "-ID2" + eol);
            retBuf.append("                       from :SQL-STAT END-EXEC"
                    + eol);
            retBuf.append("              EXEC SQL declare SE_" +
                    tab.getTabName() + "2 cursor" + eol);
            retBuf.append("                       for :SE-" +
                    tab.getTabName() + "-ID2" + eol);
            retBuf.append("              END-EXEC" + eol);
        }
        return retBuf.toString();
    }

    public String cursSelProc(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl;
        Index idx;
        Field fld;
        // Saves each index's I- key values into SAV-K items, numbered across all indexes. It then
        // performs the open paragraph, or with -ce the execute paragraph, of the index in
        // NEW-IDX-N. The first field of each index is always saved; later identifier fields are
        // skipped under duplicates with -dpld or -dmld.
        int sav = 1;
        int num = 1;
        idxl = tab.getIndex();
        idx = idxl.getFirst();
        while ((idx != null))
        {
           fld = idx.idxfields.getFirst();
           retBuf.append(cobMove(indent, "I-" + fld.getCobName(),
                       "SAV-K" + sav));
           sav++;
           while ((fld = idx.idxfields.getNext()) != null)
           {
              if (fld.isOid() &&
                  tab.haveDups &&
                  (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null))
              {
                continue;
              }
              retBuf.append(cobMove(indent,
                          "I-" + fld.getCobName(), "SAV-K" + sav));
              sav++;
           }
           retBuf.append(indent + "IF NEW-IDX-N = " + num + "" + eol);
           if (edbi.getOption("-ce") != null)
           {
              retBuf.append(indent +
                   "      PERFORM EXECUTE-EQ-SEL-" + num + eol);
           }
           else
           {
              retBuf.append(indent +
                   "      PERFORM OPEN-EQ-SEL-" + num + eol);
           }
           retBuf.append(indent + "END-IF" + eol);
           idx = idxl.getNext();
           num++;
        }
        // The cursor is fetched only when the open succeeded. With -ce the execute-immediate
        // paragraph has already read the row INTO the O- fields.
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append(indent + "IF SQLCODE = 0" + eol);
           retBuf.append(indent + "   " + "EXEC SQL fetch SE_" +
                   tab.getTabName() + "2" + eol);
           retBuf.append(indent + "   END-EXEC" + eol);
           retBuf.append(indent + "END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String cursSelProcRel(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        // Relative and sequential tables have one key, the dummy key, so only SAV-K1 and a single
        // cursor variant are used.
        retBuf.append(cobMove(indent, "I-RELSEQ-DUMMY-KEY", "SAV-K1"));
        if (edbi.getOption("-ce") != null)
        {
           retBuf.append(indent +
                "PERFORM EXECUTE-EQ-SEL-1" + eol);
        }
        else
        {
           retBuf.append(indent + "EXEC SQL open SE_" +
                   tab.getTabName() + "2" + eol);
           retBuf.append(indent + "          using :I-RELSEQ-DUMMY-KEY" + eol);
           retBuf.append(indent + "END-EXEC" + eol);
        }
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append(indent + "IF SQLCODE = 0" + eol);
           retBuf.append(indent + "   " + "EXEC SQL fetch SE_" +
                   tab.getTabName() + "2" + eol);
           retBuf.append(indent + "   END-EXEC" + eol);
           retBuf.append(indent + "END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String cursSelPar(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl;
        Index idx;
        String ind1, ind2;
        // Writes one paragraph per index, named OPEN-EQ-SEL-n or EXECUTE-EQ-SEL-n to match
        // cursSelProc. Each binds the index fields with equal set, so identifier columns are
        // dropped as in selEqWhere, and then lists the INTO targets.
        int num = 1;
        idxl = tab.getIndex();
        ind1 = indent + "   ";
        ind2 = indent + "         ";
        idx = idxl.getFirst();
        while ((idx != null))
        {
           if (edbi.getOption("-ce") != null)
           {
              retBuf.append("       EXECUTE-EQ-SEL-" + num + "." + eol);
              retBuf.append("           EXEC SQL execute immediate " +
                                                                 ":SQL-STAT" + eol);
           }
           else
           {
              retBuf.append("       OPEN-EQ-SEL-" + num + "." + eol);
              retBuf.append(indent + "EXEC SQL open SE_" +
                      tab.getTabName() + "2" + eol);
           }
           retBuf.append(usingStat(idx, ind1, true, false, false, true));
           retBuf.append(intoStat(ind2));
           retBuf.append(indent + "END-EXEC." + eol);
           if (edbi.getOption("-ce") != null)
           {
              // With -ce, FLG-CURS-EQUAL is cleared after each execute.
              retBuf.append("           MOVE 0 TO FLG-CURS-EQUAL." + eol);
           }
           idx = idxl.getNext();
           num++;
        }
        return retBuf.toString();
    }

    public String openSelProc(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl;
        Index idx;
        int numFldIdx;
        int num1;
        // Dispatches on OLD-IDX-N and then ACT-NUM-SELECT to OPEN-SEL-n-k, where k runs from 1 to
        // the field count of index n.
        int num = 1;
        idxl = tab.getIndex();
        idx = idxl.getFirst();
        while ((idx != null))
        {
           retBuf.append(indent + "IF OLD-IDX-N = " + num + "" + eol);
           numFldIdx = idx.idxfields.getItemNum();
           retBuf.append(indent + "   EVALUATE ACT-NUM-SELECT" + eol);
           for (num1 = 1; num1 <= numFldIdx; num1++)
           {
              retBuf.append(indent + "   WHEN " + num1 + "" + eol);
              retBuf.append(indent + "      PERFORM OPEN-SEL-" +
                      num + "-" + num1 + "" + eol);
           }
           retBuf.append(indent + "   END-EVALUATE" + eol);
           retBuf.append(indent + "END-IF" + eol);
           idx = idxl.getNext();
           num++;
        }
        return retBuf.toString();
    }

    public String openSelPar(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl;
        Index idx;
        int numFldIdx;
        int num1;
        int num = 1;
        idxl = tab.getIndex();
        idx = idxl.getFirst();
        while ((idx != null))
        {
           numFldIdx = idx.idxfields.getItemNum();
           // OPEN-SEL-n-k opens cursor SEL_<table> and binds the first (fields - k + 1) key
           // fields, the same number that SEL-GT-WHEREn-k compares. For example, a 3-field index
           // gives OPEN-SEL-n-1 with 3 variables down to OPEN-SEL-n-3 with 1.
           for (num1 = 1; num1 <= numFldIdx; num1++)
           {
              retBuf.append("       OPEN-SEL-" + num + "-" + num1 + "." + eol);
              retBuf.append("           EXEC SQL open SEL_" +
                      tab.getTabName() + eol);
              retBuf.append(usingMulStat(idx, numFldIdx - num1 + 1, indent));
              retBuf.append(intoStat(indent));
              retBuf.append("           END-EXEC." + eol);
           }
           idx = idxl.getNext();
           num++;
        }
        return retBuf.toString();
    }

    public String usingMulStat(Index idx, int num, String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        Field fld;
        String pre = indent + "using ";
        int i;
        // Stops after num fields or at the end of the list, whichever comes first; each later
        // variable goes on its own line after a comma.
        fld = idx.idxfields.getFirst();
        for (i = 1; (fld != null) && (i <= num); i++)
        {
           if (tab.haveIndicator)
           {
             retBuf.append(pre + ":" + "I-" + fld.getCobName() + eol +
                        "       " + indent + ":" + "IND-" + fld.getCobName());
           }
           else
           {
             retBuf.append(pre + ":" + "I-" + fld.getCobName());
           }
           fld = idx.idxfields.getNext();
           pre = "," + eol + indent + "      ";
        }
        retBuf.append(eol);
        return retBuf.toString();
    }

    public String intoStat(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        String pre = indent + "     :" + "O-";
        String separa = "," + eol + indent + "     :" + "O-";
        String post = "" + eol;
        // Under duplicates with -dpld or -dmld, the identifier column that selStat selects first
        // is read into O-<oidName> ahead of the field list.
        if (tab.haveDups &&
            (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null))
        {
          retBuf.append(indent + "into " + eol + pre + EdbiIs.oidName + "," + eol);
        }
        else
        {
          retBuf.append(indent + "into" + eol);
        }
        retBuf.append(cobFldList(pre, separa, post));
        return retBuf.toString();
    }

    public String closeSelCurs()
    {
        StringBuffer retBuf = new StringBuffer();
        // A close failure is reported as FILE-NOT-OPEN in EDBI-RCOP, and SQLCODE is reset to zero.
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append("              EXEC SQL close SE_" +
                   tab.getTabName() + "2 END-EXEC" + eol);
           retBuf.append("              IF SQLCODE NOT = ZERO" + eol);
           retBuf.append("                 MOVE FILE-NOT-OPEN " +
                   "TO EDBI-RCOP" + eol);
           retBuf.append("                 MOVE ZERO          " +
                   "TO SQLCODE" + eol);
           retBuf.append("              END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String checkFlWait(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        // Reads easydb.wait_for_lock from the environment, or uses 'false' when it is not set.
        // When the value differs from the saved one, FLG-CURS-LOCK is zeroed; the new value is
        // then saved for the next comparison.
        if (edbi.getOption("-owfl") != null)
        {
           retBuf.append(indent + "ACCEPT FLG-WAIT-FOR-LOCK" + eol);
           retBuf.append(indent + "       FROM ENVIRONMENT" + eol);
           retBuf.append(indent + "          \"easydb.wait_for_lock\"" + eol);
           retBuf.append(indent + "       ON EXCEPTION" + eol);
           retBuf.append(indent +
                "          MOVE \"false\" TO FLG-WAIT-FOR-LOCK" + eol);
           retBuf.append(indent + "END-ACCEPT" + eol);
           retBuf.append(indent +
             "IF  FLG-WAIT-FOR-LOCK NOT = " +
              "SAVE-FLG-WAIT-FOR-LOCK" + eol);
           retBuf.append(indent +
             "    MOVE ZERO TO FLG-CURS-LOCK" + eol);
           retBuf.append(indent + "END-IF" + eol);
           retBuf.append(indent +
             "MOVE FLG-WAIT-FOR-LOCK TO " +
               "SAVE-FLG-WAIT-FOR-LOCK" + eol);
        }
        return retBuf.toString();
    }

    public String moveLockStat(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        // Under -owfl, the values 'true', 'yes' and '1' keep LOCK-STAT unchanged, and any other
        // value appends ' NOWAIT'. Without -owfl, LOCK-STAT is used as built.
        if (edbi.getOption("-owfl") != null)
        {
           retBuf.append(indent + "IF  FLG-WAIT-FOR-LOCK = \"true\" OR" +eol);
           retBuf.append(indent + "    FLG-WAIT-FOR-LOCK = \"yes\" OR" +eol);
           retBuf.append(indent + "    FLG-WAIT-FOR-LOCK = \"1\"" +eol);
           retBuf.append(indent + "    MOVE LOCK-STAT TO SQL-STAT" + eol);
           retBuf.append(indent + "ELSE" + eol);
           retBuf.append(indent + "    MOVE SPACES TO SQL-STAT" + eol);
           retBuf.append(indent + "    STRING LOCK-STAT" + " \" NOWAIT\"" + 
                         " INTO SQL-STAT" + eol);
           retBuf.append(indent + "END-IF" + eol);
        }
        else
        {
           retBuf.append(indent + "MOVE LOCK-STAT TO SQL-STAT" + eol);
        }
        return retBuf.toString();
    }

    public String usingLock(Index idx, String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        Field fld;
        // Binds the O- values of the key fields as the lock statement's where placeholders, each
        // followed by its indicator when indicators are in use.
        String pre = indent + "using ";
        fld = idx.idxfields.getFirst();
        if (tab.haveIndicator)
        {
          retBuf.append(pre + ":" + "O-" + fld.getCobName() + eol +
                        indent + ":IND-" + fld.getCobName());
        }
        else
        {
          retBuf.append(pre + ":" + "O-" + fld.getCobName());
        }
        pre = ",\n" + indent + "      ";
        while ((fld = idx.idxfields.getNext()) != null)
        {
           if (tab.haveIndicator)
           {
             retBuf.append(pre + ":" + "O-" + fld.getCobName() + eol +
                        indent + ":IND-" + fld.getCobName());
           }
           else
           {
             retBuf.append(pre + ":" + "O-" + fld.getCobName());
           }
        }
        retBuf.append("" + eol);
        return retBuf.toString();
    }

    public String prepUpdCurs(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        // Prepares the update only once: FLG-TABLE-UPD stays 1 after a successful prepare, so
        // later passes skip the free and the prepare.
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append(indent + "IF FLG-TABLE-UPD = 0" + eol);
           retBuf.append(indent + "EXEC SQL free :UPS-" +
                   tab.getTabName() + "-ID END-EXEC" + eol);
           retBuf.append(indent + "   EXEC SQL prepare ");
           retBuf.append(":UPS-" + tab.getTabName() + "-ID" + eol);
           retBuf.append(indent + "            from :SQL-STAT END-EXEC" + eol);
           retBuf.append(indent + "   IF SQLCODE = 0" + eol);
           retBuf.append(indent + "      MOVE 1 TO FLG-TABLE-UPD" + eol);
           retBuf.append(indent + "   END-IF" + eol);
           retBuf.append(indent + "END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String execUpd(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        if (edbi.getOption("-ce") != null)
        {
           retBuf.append(indent + "execute IMMEDIATE :SQL-STAT" + eol);
        }
        else
        {
           retBuf.append(indent + "execute :UPS-" +
                   tab.getTabName() + "-ID" + eol);
        }
        // Outputs first, then the primary key inputs. This matches the statement, where the SET
        // placeholders come before the where placeholders.
        retBuf.append(usingStat(tab.getPrimaryKey(), indent,true, true, false));
        return retBuf.toString();
    }

    public String prepDelCurs(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        // Same prepare-once pattern as prepUpdCurs, controlled by FLG-TABLE-DEL.
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append(indent + "IF FLG-TABLE-DEL = 0" + eol);
           retBuf.append(indent + "   EXEC SQL free :DES-" +
                   tab.getTabName() + "-ID END-EXEC" + eol);
           retBuf.append(indent + "   EXEC SQL prepare ");
           retBuf.append(":DES-" + tab.getTabName() + "-ID" + eol);
           retBuf.append(indent + "            from :SQL-STAT END-EXEC" + eol);
           retBuf.append(indent + "   IF SQLCODE = 0" + eol);
           retBuf.append(indent + "      MOVE 1 TO FLG-TABLE-DEL" + eol);
           retBuf.append(indent + "   END-IF" + eol);
           retBuf.append(indent + "END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String desSqlCurs()
    {
        StringBuffer retBuf = new StringBuffer();
        // Returns only the statement operand for an EXEC SQL execute that the caller writes.
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append(":DES-" + tab.getTabName() + "-ID");
        }
        else
        {
           retBuf.append(" IMMEDIATE :SQL-STAT ");
        }
        return retBuf.toString();
    }

    
    public String checkIdxsProc(String indent) {
        StringBuffer retBuf = new StringBuffer();
        // Generates code that, for the index in NEW-IDX-N, sets the where operators, ORD-STAT, the
        // hint, and the CL-WHERE of SELECT-STAT and SEL-EQ-STAT. The per-index blocks form one IF
        // chain that the final period closes.
        int num = 1;
        IndexList idxl = tab.getIndex();
        int numIndex = idxl.getItemNum();
        String ind1 = indent;
        
        // ORD-STAT is cleared so an ORDER BY left from a previous index cannot carry over.
        if (edbi.getOption("-oho") == null)
            retBuf.append(indent + "MOVE SPACES TO ORD-STAT"            + eol);
        if (lenHint > 0) {
            retBuf.append(indent + "MOVE SPACES TO HINT-IDX OF SELECT-STAT"         + eol); 
            // The equal-read statement's hint slot is cleared as well, except under -ds.
            if (edbi.getOption("-ds") == null)
            retBuf.append(indent + "               HINT-IDX OF SEL-EQ-STAT"         + eol);            
        }
        Index idx = idxl.getFirst();        
        while (idx != null) {
            int numFldIdx = idx.idxfields.getItemNum();
            if (num == 1)
                retBuf.append(indent + "IF NEW-IDX-N = "         + num + ""         + eol);
            else { 
                // With up to 40 indexes the blocks nest as ELSE IF. Beyond 40, each block closes
                // the previous IF with END-IF and opens its own, so the nesting depth stays at one
                // and the chain still ends with the single period.
                if(numIndex > 40)
                    retBuf.append(indent + "END-IF IF NEW-IDX-N = " + num      + eol);
                else
                    retBuf.append(indent + "ELSE IF NEW-IDX-N = "   + num      + eol);
            }
            // Items 2 to n start strict, with a space in B3; the STUP/STDN branch below sets them
            // back to '='.
            for(int i = numFldIdx; i > 1; i --) { 
                retBuf.append(indent + "    MOVE SPACE TO B3-SEL-GT-WHERE" + num + "-" + i          + eol);
            }
            if (lenHint > 0) {
                if((edbi.getOption("-oh") != null || edbi.getOption("-oho") != null ||
                   idx.hint.length() > 0 || idx.hintIdx.length() > 0) && 
                   idx.hint.length() == 0) {
                    // Fills the index hint template. The index name is REAL-TAB plus the index
                    // number, the bare REAL-TAB for index 1 or a hintIdx of '1', or REAL-TAB plus
                    // the HINT-IDXn-VALUE text. TAB-NAME always gets REAL-TAB.
                    if (idx.hintIdx.length() == 0) {
                        if (num != 1) {
                            retBuf.append(indent + "   STRING  REAL-TAB " +            "'" + num + 
                                                          "'"                             + eol); 
                            retBuf.append(indent + "       DELIMITED BY \"  \""            + eol);
                            retBuf.append(indent + "       INTO IDX-NAME OF HINT-IDX" + num         + eol);    
                        } else {
                            retBuf.append(indent + "   MOVE REAL-TAB " +            " TO IDX-NAME OF HINT-IDX" + num  + eol);
                        }
                    } else {
                        if (!idx.hintIdx.equals("1")) {
                            retBuf.append(indent + "   STRING  REAL-TAB " +  "HINT-IDX" + num + 
                                                                                 "-VALUE" + eol);
                            retBuf.append(indent + "       DELIMITED BY " +       "\"  \"" + eol);
                            retBuf.append(indent + "       INTO IDX-NAME OF HINT-IDX" + num        + eol);
                        } else {
                            retBuf.append(indent + "   MOVE REAL-TAB " +               " TO IDX-NAME OF HINT-IDX" + num         + eol);                            
                        }
                    }
                    retBuf.append(indent + "   MOVE REAL-TAB "  +   " TO TAB-NAME OF HINT-IDX" + num + eol);
                }
            }    
            // When EDBI-FETC is 'N', the previous NUM-SELECT is kept. Any other value restarts
            // from the full key.
            retBuf.append(indent + "   IF EDBI-FETC NOT = 'N'"                                  + eol);
            retBuf.append(indent + "      MOVE NUM-SELECT-IDX" + num + " TO NUM-SELECT"         + eol);
            // With -sl, the block below runs only when there is no partial key length or this is
            // not the first pass. Otherwise the ELSE branch derives ACT-NUM-SELECT from
            // LEN-KEY-START.
            if (edbi.getOption("-sl") != null) {
                retBuf.append(indent + "      IF LEN-KEY-START = 0 OR NUM-TIMES > 0"            + eol);
                ind1 = indent + "   ";
            }   
            retBuf.append(ind1 + "      MOVE 2 TO NUM-TIMES"                                     + eol);

               // EDBI-<table>-STUP and -STDN let the caller limit how many key fields a read uses.
               // A STUP between 1 and NUM-SELECT minus one replaces NUM-SELECT, and one more is
               // added for an index with duplicates under the dup options.
               retBuf.append(ind1 + "      IF EDBI-" + tab.getTabName() +  "-STUP NOT = SPACES AND"+ eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STUP < NUM-SELECT AND" + eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STUP > 0"   + eol);
               retBuf.append(ind1 +
                             "         MOVE EDBI-" + tab.getTabName() + "-STUP" + " TO NUM-SELECT" + eol);
                if((idx.idxdups && (edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                                       edbi.getOption("-dmlu") != null || 
                                                                       edbi.getOption("-dmld") != null)))
                   retBuf.append(ind1 + "         ADD 1 TO NUM-SELECT"   + eol);
                retBuf.append(ind1 + "      END-IF"   + eol);

               retBuf.append(ind1 + "      IF EDBI-" + tab.getTabName() +  "-STDN NOT = SPACES AND"+ eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STDN <= NUM-SELECT AND" + eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STDN > 0"   + eol);
               retBuf.append(ind1 + "         MOVE EDBI-" + tab.getTabName() + "-STDN" + eol);
               retBuf.append(ind1 + "           TO ACT-NUM-SELECT" + eol);
                if((idx.idxdups && (edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                                       edbi.getOption("-dmlu") != null || 
                                                                       edbi.getOption("-dmld") != null)))
                   retBuf.append(ind1 + "         ADD 1 TO ACT-NUM-SELECT"   + eol);
            for(int i = numFldIdx; i > 1; i --) { 
                retBuf.append(indent + "        MOVE '=' TO B3-SEL-GT-WHERE" + num + "-" + i          + eol);
            }    
            retBuf.append(ind1 + "      END-IF"                                                  + eol);
            if (edbi.getOption("-sl") != null) {
                retBuf.append(indent + "      ELSE"                                              + eol);
                retBuf.append(indent + "         MOVE LEN-KEY-START TO INT-LEN-KEY-START"        + eol);
                // Adds 8 minus the RBYT digit for each key field that starts before the partial
                // length, then steps back to the last field starting at or before LEN-KEY-START.
                // With OFFS 1 and 6 and POSX 2 and 1, a length of 3 stops at field 1, so
                // ACT-NUM-SELECT is 2 and the read uses item n-2, which compares only the first
                // field.
                retBuf.append(indent + "         PERFORM VARYING I FROM  1 BY 1"                 + eol);
                retBuf.append(indent + "            UNTIL I > NUM-SELECT-IDX" + num + " OR"      + eol);
                retBuf.append(indent + "                  LEN-KEY-START NOT > OFFS-FLD-K" + num + "(I)" + eol);
                retBuf.append(indent + "               IF BYTE-FLD-K" + num + "(I) NOT = LOW-VALUE AND" + eol);
                retBuf.append(indent + "                  BYTE-FLD-K" + num + "(I) > 0"         + eol);
                retBuf.append(indent + "                  COMPUTE INT-LEN-KEY-START ="          + eol);
                retBuf.append(indent + "                          INT-LEN-KEY-START + 8 -"      + eol);
                retBuf.append(indent + "                          RBYT-FLD-K" + num + "(I)"     + eol);
                retBuf.append(indent + "               END-IF"                                  + eol);
                retBuf.append(indent + "         END-PERFORM"                                   + eol);
                retBuf.append(indent + "         PERFORM VARYING I FROM NUM-SELECT-IDX" + num + " BY -1" + eol);
                retBuf.append(indent + "            UNTIL LEN-KEY-START NOT < OFFS-FLD-K" + num + "(I) OR" + eol);
                retBuf.append(indent + "                  I = 1"                                 + eol);
                retBuf.append(indent + "         END-PERFORM"                                    + eol);
                retBuf.append(indent + "         MOVE INT-LEN-KEY-START TO LEN-KEY-START"        + eol);
                retBuf.append(indent + "         MOVE POSX-FLD-K" + num + "(I) TO ACT-NUM-SELECT"  + eol);
                retBuf.append(indent + "         MOVE BYTE-FLD-K" + num + "(I) TO BYTE-LOW"      + eol);
                // A digit byte from 1 to 9 is replaced by '0' before COMPUTE-KEY-STn uses BYTE-LOW
                // to pad the key.
                retBuf.append(indent + "         IF BYTE-LOW > \"0\" AND <= \"9\""                        + eol);
                retBuf.append(indent + "            MOVE \"0\" TO  BYTE-LOW"                     + eol);
                retBuf.append(indent + "         END-IF"                                         + eol);
                retBuf.append(indent + "         PERFORM COMPUTE-KEY-ST" + num               +  eol);
                retBuf.append(indent + "         ADD  1 TO NUM-TIMES"      + eol);
                retBuf.append(indent + "      END-IF"                                            + eol);                
            }      
            retBuf.append(indent + "   END-IF"                                                   + eol);                      
            // One WHEN per where item. COM-FETC values other than L, l, P and Z read forward with
            // '>' and the ascending order; those four read backward with '<' and ORD-LT-WHEREn.
            // The values l and g also make the comparison inclusive through B3.
            retBuf.append(indent + "   EVALUATE ACT-NUM-SELECT"                                  + eol);
            for(int j = 1; j <= numFldIdx; j ++) {
                retBuf.append(indent + "   WHEN " + j + ""                                                  + eol);         
                if (edbi.getOption("-sl") != null) {    
                   // With -sl, the first pass saves the B3 byte in BYTE-COM and forces '='; the
                   // byte is restored after CL-WHERE is built.
                   retBuf.append(indent + "      IF  NUM-TIMES = 1"                            + eol);         
                   retBuf.append(indent + "          MOVE B3-SEL-GT-WHERE" +num+ "-" +j+" TO BYTE-COM" + eol);           
                   retBuf.append(indent + "          MOVE \"=\"                TO " + "B3-SEL-GT-WHERE" + num + "-" +j + eol);           
                   retBuf.append(indent + "      END-IF"                           + eol);
                } 
                if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                       edbi.getOption("-dmld") != null || 
                                                       edbi.getOption("-dmlu") != null)) {
                   // Under the dup options, FLG-INDX-DUPS is set from DUPS-IDXn. When
                   // FLG-START-CHANGE is 0, the full-key item becomes inclusive for a start and
                   // strict for any other operation.
                   retBuf.append(indent + "      MOVE DUPS-IDX" + num + " TO FLG-INDX-DUPS" + eol);
                   if(j == 1) {
                      retBuf.append(indent + "      IF FLG-START-CHANGE = 0" + eol);
                      retBuf.append(indent + "         IF  COD-OPER = \"S\"" + eol);
                      retBuf.append(indent + "             MOVE \"=\"                TO " + "B3-SEL-GT-WHERE" + num + "-" + j + eol);
                      retBuf.append(indent + "         ELSE"                      + eol);
                      retBuf.append(indent + "             MOVE \" \"                TO " + "B3-SEL-GT-WHERE" + num + "-" + j + eol);
                      retBuf.append(indent + "         END-IF" + eol);
                      retBuf.append(indent + "      END-IF" + eol);
                   }
                }  
               retBuf.append(indent + "      IF  COM-FETC NOT = \"L\" and \"l\" and \"P\"" + " and \"Z\"" + eol);
               retBuf.append(indent + "          MOVE \">\"                TO " + "B2-SEL-GT-WHERE" + num + "-" + j + eol);
               if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                      edbi.getOption("-dmld") != null || 
                                                      edbi.getOption("-dmlu") != null)) {
                  // This line continues the previous MOVE's TO list, so under the dup options the
                  // same direction byte also goes to ACT-FETCH.
                  retBuf.append(indent + "                                     ACT-FETCH" + eol); 
               }  
                if(edbi.getOption("-oho") == null) {
                    if (edbi.getOption("-pdo") != null && idx.idxdups) {
                        retBuf.append(indent + "          STRING ORD-GT-WHERE" + num + " ORD-ADD-GT-WHERE" + eol); 
                        retBuf.append(indent + "                 INTO ORD-STAT"             + eol);
                    } else { 
                        retBuf.append(indent + "          MOVE ORD-GT-WHERE" + num + " TO ORD-STAT"          + eol);
                    }
                } else {
                    retBuf.append(indent + "          MOVE \"_ASC \"            TO HINT-ORDER OF HINT-IDX" + num + eol);
                }
               retBuf.append(indent + "      ELSE"                                             + eol);
               retBuf.append(indent + "          MOVE \"<\"                TO " + "B2-SEL-GT-WHERE" + num + "-" + j + eol);
               if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                      edbi.getOption("-dmld") != null || 
                                                      edbi.getOption("-dmlu") != null)) {
                  retBuf.append(indent + "                                     ACT-FETCH" + eol); 
               }  
                if(edbi.getOption("-oho") == null) {
                    if (edbi.getOption("-pdo") != null && idx.idxdups) {
                        retBuf.append(indent + "          STRING ORD-LT-WHERE" + num + " ORD-ADD-LT-WHERE" + eol); 
                        retBuf.append(indent + "                 INTO ORD-STAT"  + eol);
                    } else { 
                        retBuf.append(indent + "          MOVE ORD-LT-WHERE" + num + " TO ORD-STAT" + eol);
                    }
                } else {
                    retBuf.append(indent + "          MOVE \"_DESC\"            TO HINT-ORDER OF HINT-IDX" + num + eol);
                }
               retBuf.append(indent + "      END-IF"                                           + eol);
               retBuf.append(indent + "      IF  COM-FETC = \"l\" or \"g\"" + eol);
               retBuf.append(indent + "             MOVE \"=\"                TO " + "B3-SEL-GT-WHERE" + num + "-" + j + eol);
               retBuf.append(indent + "      END-IF" + eol);
               // Without the dup options, CL-WHERE is built from the where item, then the caller's
               // EDBI-WHERE-CONSTRAINT-INT wrapped in ' AND ( )' when present, then ORD-STAT.
               // Under -oho the order part is left out, because the hint orders the rows.
               if((edbi.getOption("-dplu") == null && edbi.getOption("-dpld") == null && 
                                                      edbi.getOption("-dmld") == null && 
                                                      edbi.getOption("-dmlu") == null)) {
               retBuf.append(indent + "      IF  EDBI-WHERE-CONSTRAINT-INT = SPACES"
                   + eol);
                if(edbi.getOption("-oho") == null) {
                    retBuf.append(indent + "          STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                    retBuf.append(indent + "                 ORD-STAT DELIMITED BY SIZE" + eol);
                     retBuf.append(indent + "             INTO CL-WHERE OF SELECT-STAT" + eol);
                } else {
                     retBuf.append(indent + "          MOVE SEL-GT-WHERE" + num + "-" + j + " TO CL-WHERE OF SELECT-STAT" + eol);
                }
                retBuf.append(indent + "      ELSE" + eol);
               retBuf.append(indent + "          STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                retBuf.append(indent + "             \" AND (\"" + eol);
               retBuf.append(indent + "             EDBI-WHERE-CONSTRAINT-INT" + eol);
               retBuf.append(indent + "                   DELIMITED BY LOW-VALUE" + eol);
               retBuf.append(indent + "             \")\"" + eol);
                if(edbi.getOption("-oho") == null) {
                    retBuf.append(indent + "             ORD-STAT DELIMITED BY SIZE" + eol);
                }
                retBuf.append(indent + "             INTO CL-WHERE OF SELECT-STAT" + eol);
                retBuf.append(indent + "      END-IF" + eol);
               } else {
                  // Under the dup options, a non-zero ROW-LIMIT appends LIMIT-WHERE after the
                  // order text; otherwise the same statement is built without it.
                  retBuf.append(indent + "      IF  ROW-LIMIT NOT = ZERO"   + eol);
                  retBuf.append(indent + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES"
                        + eol);
                  retBuf.append(indent + "             STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol);
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"  + eol); 
                   }
                   retBuf.append(indent + "                     LIMIT-WHERE DELIMITED BY SIZE" + eol);
                  retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          ELSE"                  + eol);
                  retBuf.append(indent + "             STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                   retBuf.append(indent + "                     \" AND (\"" + eol);
                  retBuf.append(indent + "                     EDBI-WHERE-CONSTRAINT-INT"           + eol);
                  retBuf.append(indent + "                           DELIMITED BY LOW-VALUE"        + eol);
                  retBuf.append(indent + "                 \")\""                                 + eol);
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"    + eol);
                   }
                   retBuf.append(indent + "                     LIMIT-WHERE DELIMITED BY SIZE" + eol);
                  retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          END-IF"                                      + eol);
                  retBuf.append(indent + "      ELSE"                                            + eol);
                  retBuf.append(indent + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES"
                        + eol);
                  retBuf.append(indent + "              STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"    + eol); 
                   }
                   retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          ELSE"                  + eol);
                  retBuf.append(indent + "              STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                   retBuf.append(indent + "                     \" AND (\"" + eol);
                  retBuf.append(indent + "                     EDBI-WHERE-CONSTRAINT-INT"           + eol);
                  retBuf.append(indent + "                           DELIMITED BY LOW-VALUE"        + eol);
                  retBuf.append(indent + "                 \")\""                                 + eol);
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"   + eol);
                   }
                   retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          END-IF"                                      + eol);
                  retBuf.append(indent + "      END-IF"                                          + eol);
               }
                if (edbi.getOption("-sl") != null) {
                    retBuf.append(indent + "      IF  NUM-TIMES = 1"                            + eol);                
                    retBuf.append(indent + "          MOVE BYTE-COM            TO "  + "B3-SEL-GT-WHERE" + num + "-" +j+ eol);                        
                    retBuf.append(indent + "      END-IF"                                         + eol);                
                }
             }
            retBuf.append(indent + "   END-EVALUATE"     +  eol);
            if(lenHint > 0) {
               if(edbi.getOption("-oh") != null  || 
                  edbi.getOption("-oho") != null || idx.hint.length() > 0 ||
                  idx.hintIdx.length() > 0) {
                    retBuf.append(indent + "   MOVE HINT-IDX" + num + " TO HINT-IDX OF SELECT-STAT" + eol); 
                    if (edbi.getOption("-ds") == null)
                      retBuf.append(indent + "   MOVE HINT-IDX" + num + " TO HINT-IDX OF SEL-EQ-STAT" + eol); 
               }
            }
            // SEL-EQ-WHEREn is copied whole, because the equal read needs no operator patching.
            // -ds leaves SEL-EQ-STAT alone.
            if (edbi.getOption("-ds") == null)
            retBuf.append(indent + "   MOVE SEL-EQ-WHERE"  + num + " TO CL-WHERE OF SEL-EQ-STAT" + eol);
            idx = idxl.getNext();
            num ++;
        }
        // Under the dup options, ROW-LIMIT is zeroed after the chain when the chosen index has
        // duplicates.
        if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                               edbi.getOption("-dmld") != null || 
                                               edbi.getOption("-dmlu") != null)) {
            retBuf.append(indent + "   IF FLG-INDX-DUPS = 1" + eol +
                          indent + "      MOVE ZERO TO ROW-LIMIT" + eol +
                          indent + "   END-IF" + eol);
        }
        retBuf.append(indent + "." + eol);
        return retBuf.toString();
    }
    
    
    public String closeSelEqual() {
        StringBuffer retBuf = new StringBuffer();

        if (edbi.getOption("-ce") == null) {              
            
retBuf.append("              EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC" + eol);
        } 
        return retBuf.toString();
    }

  public String contrIdxsProc(String indent)
  {
    StringBuffer retBuf = new StringBuffer();
    IndexList idxl = tab.getIndex();
    // For the index in EDBI-INDX, compares every key field of the fetched row (O-) with the
    // requested key (I-). If any differs, EDBI-RCOP and SQLCODE are set to 5. Identifier columns
    // are skipped under duplicates with -dpld or -dmld.
    int idxCounter = 1;
    Index idx = idxl.getFirst();
    while (idx != null)
    {
      retBuf.append(indent+"IF EDBI-INDX = "+idxCounter+"");
      retBuf.append(eol);
	  
	  // With -sl, the first pass compares only the first LEN-KEY-START bytes of the key through
	  // the KEY-START and KEY-CONTR areas declared by saveFldWSArrLk; later passes use the
	  // field-by-field comparison.
	  if (edbi.getOption("-sl") != null) {
       retBuf.append(indent+"   IF NUM-TIMES = 1");

        retBuf.append(eol);

        for (Field fld = idx.idxfields.getFirst();
             fld != null;
             fld = idx.idxfields.getNext())
        {
	  if (!(tab.haveDups && (edbi.getOption("-dpld") != null || 
                                 edbi.getOption("-dmld") != null) && fld.isOid())) {
	    retBuf.append(indent+"       MOVE O-"+fld.getCobName()+" TO");
	    retBuf.append(eol);
            retBuf.append(indent+"            SK"+idxCounter+"-"+fld.getCobName()+"");
	    retBuf.append(eol);

	    retBuf.append(indent+"       MOVE I-"+fld.getCobName()+" TO");
	    retBuf.append(eol);
            retBuf.append(indent+"            LK"+idxCounter+"-"+fld.getCobName()+"");
	    retBuf.append(eol);
	  }
        }

        retBuf.append(indent + "          IF KEY-START-" + idxCounter + "(1:LEN-KEY-START) NOT =");
        retBuf.append(eol);
        retBuf.append(indent + "             KEY-CONTR-" + idxCounter + "(1:LEN-KEY-START)");
        retBuf.append(eol);
        retBuf.append(indent + "             MOVE 5 TO EDBI-RCOP");
        retBuf.append(eol);
        retBuf.append(indent + "                       SQLCODE");
        retBuf.append(eol);
        retBuf.append(indent + "          END-IF");
        retBuf.append(eol);
        retBuf.append(indent + "   ELSE");
        retBuf.append(eol);
	  }

      retBuf.append(indent+"   IF (");

      int num=0;
      for (Field fld = idx.idxfields.getFirst();
           fld != null;
           fld = idx.idxfields.getNext())
      {
	if (!(tab.haveDups && (edbi.getOption("-dpld") != null || 
			       edbi.getOption("-dmld") != null) && fld.isOid())) {
	  if (num == 0) {
	    retBuf.append(eol+indent+"       O-"+fld.getCobName()+" NOT = ");
	    retBuf.append(eol+indent+"");
	    retBuf.append("       I-"+fld.getCobName());
	  }
	  else {
	    retBuf.append(eol+indent+"       OR  O-"+fld.getCobName()+" NOT = ");
	    retBuf.append(eol+indent+"");
	    retBuf.append("           I-"+fld.getCobName());
	  }
	  num++;
	}
      }
      retBuf.append(")"+eol);
      retBuf.append(indent+"      MOVE 5 TO EDBI-RCOP");
      retBuf.append(eol);
      retBuf.append(indent+"                SQLCODE");
      retBuf.append(eol);
      retBuf.append(indent+"   END-IF");
      retBuf.append(eol);
		
	  if (edbi.getOption("-sl") != null) {
        retBuf.append(indent+"   END-IF");
        retBuf.append(eol);
	  }
	  
      retBuf.append(indent+"END-IF");
      retBuf.append(eol);
      idx = idxl.getNext();
      idxCounter++;
    }
    return retBuf.toString();
  }	

  public String indMove(String indent, String due, String tre)
  {
    StringBuffer retBuf = new StringBuffer();
    // Applies indMoveInt to each index in turn, so a field that appears in several indexes is
    // moved once per index.
    IndexList idxl = tab.getIndex();
    for (Index idx = idxl.getFirst();
         idx != null;
         idx = idxl.getNext())
    {
      retBuf.append(indMoveInt(indent, due, tre, idx));
    }
    return retBuf.toString();
  }

  public String indMoveInt(String indent, String due, String tre, Index idx)
  {
    StringBuffer retBuf = new StringBuffer();
 
      // Moves each key field from due+name to tre+name, converting through the date routines when
      // the field has a known format. callName comes from dateSubStr; for example, format DDMMYY
      // gives DT6D and the call 'EDBI-DT6DCBDB'.
      for (Field fld = idx.idxfields.getFirst();
           fld != null;
           fld = idx.idxfields.getNext())
      {
        String callName  = dateSubStr.get(fld.getFrmType());
        int frmTLen = fld.getFrmType().length();
        // JULIAN counts as 8 characters, and other formats use their own length; YYMMDD, for
        // example, selects DATE-COM-6.
        if (fld.getFrmType().equalsIgnoreCase("JULIAN")) frmTLen=8;

        // timestamp field: split into date and time parts
        if (fld.getFldType() == 6) {

          if (tab.dbtype == 0 ||
              tab.dbtype == 2 ||
              tab.dbtype == 3 ||
              tab.dbtype == 7 ||
              tab.dbtype == 4 ||
              tab.dbtype == 5) 
          {
            // A timestamp is split by position: when the time comes first, bytes 1 to t go to
            // TIME-COM-t and the next f bytes to DATE-COM-f; otherwise the date comes first. For
            // example, YYYYMMDD with HHNNSS and date first move (1:8) to DATE-COM-8 and (9:6) to
            // TIME-COM-6.
            if (fld.timeFirst) {
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"(1:"+fld.getTimeType().length()+") TO TIME-COM-" + fld.getTimeType().length() + eol);
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"("+(fld.getTimeType().length()+1)+":"+frmTLen+") TO DATE-COM-" +frmTLen+ "" + eol);
            } else {
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"(1:"+frmTLen+") TO DATE-COM-" + frmTLen + eol);
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"("+(frmTLen+1)+":"+fld.getTimeType().length()+") TO TIME-COM-" +fld.getTimeType().length()+ "" + eol);
            }

            // Only formats of six or more characters are converted into EDBI-TS-DATE here.
            if (callName != null && frmTLen >= 6) { 
              retBuf.append(callDate(indent, callName+"CBDB", 
                                     "DATE-COM-" +frmTLen,
                                     "EDBI-TS-DATE"));
            }

            retBuf.append(indent + "MOVE TIME-COM " + " TO EDBI-TS-TIME"+eol);

            // dbtypes 0 and 7 receive EDBI-TIMESTAMP as it is. dbtypes 2 to 5 receive the
            // separated SQLSERVER layout built by MOVE CORR.
            if (tab.dbtype == 0 ||
                tab.dbtype == 7 ) 
            {
              retBuf.append(indent + "MOVE EDBI-TIMESTAMP TO " + tre + fld.getCobName() + "" + eol);
            }
            else if (  tab.dbtype == 2 ||
                       tab.dbtype == 3 ||
                       tab.dbtype == 4 ||
                       tab.dbtype == 5) 
            {
              retBuf.append(indent + "MOVE CORR EDBI-TS-DATE TO " + " EDBI-TSS-DATE" + eol);
              retBuf.append(indent + "MOVE CORR EDBI-TS-TIME TO " + " EDBI-TSS-TIME" + eol);
              retBuf.append(indent + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + tre + fld.getCobName() + "" + eol);
            }
          }
        }
        else 
	  if (fld.getFrmType()=="YY") {
            retBuf.append(callDate(indent, callName+"CBDB", 
                                   due+fld.getCobName(),
                                   tre+fld.getCobName()));
        }
        else
          if (callName != null) { 

	  // These dbtypes, and formats shorter than six characters, take the routine's result
	  // directly. dbtypes 3, 4 and 5, and 7 without -id, with longer formats go through
	  // COMMYS-DATE-CB and a MOVE CORR into COMMYS-DATE-DB.
	  if ((tab.dbtype != 3 && tab.dbtype != 4 && 
	       tab.dbtype != 5 && (tab.dbtype != 7 || edbi.getOption("-id") != null)) 
              || frmTLen < 6) {
	    // A field with format 0 that is not JULIAN is passed to the routine itself. Otherwise the
	    // value is first copied into the DATE-COM work item of the format's length.
	    if (fld.getFormat() == 0    
                && !fld.getFrmType().equalsIgnoreCase("JULIAN")) 
            {
	      retBuf.append(callDate(indent, callName+"CBDB", 
				     due+fld.getCobName(),
				     tre+fld.getCobName()));
            }
	    else {
		retBuf.append(cobMove(indent, due+fld.getCobName(), "DATE-COM-" +frmTLen));
		retBuf.append(callDate(indent, callName+"CBDB", 
				       "DATE-COM-" +frmTLen,
				       tre+fld.getCobName()));
	    }
	  }
	  else {
	    if (fld.getFormat() == 0    
                && !fld.getFrmType().equalsIgnoreCase("JULIAN")) 
	    {
		retBuf.append(callDate(indent, callName+"CBDB", 
				       due+fld.getCobName(),
				       "COMMYS-DATE-CB"));
	        retBuf.append("           MOVE CORR COMMYS-DATE-CB TO ")
                .append(eol)
		.append("                ")
                .append("COMMYS-DATE-DB ")
                .append(eol);
		retBuf.append(cobMove(indent, "COMMYS-DATE-DB", tre+fld.getCobName()));
	    }
	    else {
		retBuf.append(cobMove(indent, due+fld.getCobName(), "DATE-COM-" +frmTLen));
		retBuf.append(callDate(indent, callName+"CBDB", 
				       "DATE-COM-" +frmTLen,
				       "COMMYS-DATE-CB"));
	        retBuf.append("           MOVE CORR COMMYS-DATE-CB TO ")
                .append(eol)
		.append("                ")
                .append("COMMYS-DATE-DB ")
                .append(eol);
		retBuf.append(cobMove(indent, "COMMYS-DATE-DB", tre+fld.getCobName()));
	    }
	  }
        } else { // no date conversion
          // With -h, a numeric field holding HIGH-VALUE gets eighteen nines instead of the normal
          // move. The ELSE wraps the normal move and is closed after it.
          if (edbi.getOption("-h") != null && !fld.isOid() && fld.highIsNotValue() 
              && (fld.getFldType() == 2 
                  || fld.getFldType() == 3)) {
            retBuf.append("            IF " + due + fld.getCobName() + "(1:) = HIGH-VALUE" + eol);
            retBuf.append(cobMove("               ", "999999999999999999", tre + fld.getCobName()));
            retBuf.append("            ELSE" + eol + "   ");
          }
	  // With -n, a non-numeric value in a type 2 or 3 field becomes ZERO in the target.
	  if (edbi.getOption("-n") != null && !fld.isOid() 
              && (fld.getFldType() == 2 
                  || fld.getFldType() == 3)) {
	    retBuf.append("            IF " + due + fld.getCobName() + " NOT NUMERIC" + eol);
	    retBuf.append(cobMove("               ", "ZERO", tre + fld.getCobName()));
	    retBuf.append("            ELSE" + eol + "   ");

	  }

	  // With indicators, a text field holding LOW-VALUE gets CHAR-LOW instead of its own value.
	  if (tab.haveIndicator && 
              fld.getFldType() == 0) {

	    retBuf.append("            IF " + due + fld.getCobName() + " = LOW-VALUE" + eol);
	    retBuf.append(cobMove("               ", "CHAR-LOW", tre + fld.getCobName()));
	    retBuf.append("            ELSE" + eol + "   ");

	    retBuf.append(cobMove(indent, due+fld.getCobName(), tre+fld.getCobName()));
	    retBuf.append("            END-IF" + eol + "   ");
	  }
          else {
            // Identifier columns are not moved.
            if (!fld.isOid()) retBuf.append(cobMove(indent, due+fld.getCobName(), tre+fld.getCobName()));
          }
	  if (edbi.getOption("-n") != null && !fld.isOid() && (fld.getFldType() == 2 || fld.getFldType() == 3)) {
	    retBuf.append("            END-IF" + eol);
	  }
          if (edbi.getOption("-h") != null && !fld.isOid() && fld.highIsNotValue() && (fld.getFldType() == 2 || fld.getFldType() == 3)) {
            retBuf.append("            END-IF" + eol);
          }
        }
    }

    return retBuf.toString();
  }

  public String indSLMove(String indent, String tre)
  {
    StringBuffer retBuf = new StringBuffer();

    // Fills the first index's fields with the lowest or highest possible values: HIGH-VALUE when
    // COM-FETC is 'Z', LOW-VALUE otherwise.
    retBuf.append(indent+"IF COM-FETC = \"Z\"" + eol);
    retBuf.append(indSLMoveInt(indent+"   ", "HIGH-VALUE", tre));
    retBuf.append(indent+"ELSE" + eol);
    retBuf.append(indSLMoveInt(indent+"   ", "LOW-VALUE", tre));
    retBuf.append(indent+"END-IF" + eol);
    return retBuf.toString();
  }

  public String indSLMoveInt(String indent, String due, String tre)
  {
    StringBuffer retBuf = new StringBuffer();
 
    // Only index 1 is handled. Dates are built by passing the fill value through the CBDB routine.
    // For numbers, HIGH-VALUE becomes eighteen nines, and LOW-VALUE becomes minus eighteen nines
    // for type 3 and zero for type 2.
    Index idx = tab.getIndex().getFirst();
    for (Field fld = idx.idxfields.getFirst();
         fld != null;
         fld = idx.idxfields.getNext())
    {
        String callName  = dateSubStr.get(fld.getFrmType());
        int frmTLen = fld.getFrmType().length();
        if (fld.getFrmType().equalsIgnoreCase("JULIAN")) frmTLen=8;

        // timestamp field: split into date and time parts
        if (fld.getFldType() == 6) {

          if (tab.dbtype == 0 ||
              tab.dbtype == 2 ||
              tab.dbtype == 3 ||
              tab.dbtype == 7 ||
              tab.dbtype == 4 ||
              tab.dbtype == 5) 
          {
            if (fld.timeFirst) {
              retBuf.append(indent + "MOVE "+due+" TO TIME-COM-" + frmTLen + eol);
              // The figurative value fills each work item whole, so no slicing by position is
              // needed as in indMoveInt.
              retBuf.append(indent + "MOVE "+due+" TO DATE-COM-" +frmTLen+ "" + eol);
            } else {
              retBuf.append(indent + "MOVE "+due+" TO DATE-COM-" + frmTLen+ eol);
              retBuf.append(indent + "MOVE "+due+" TO TIME-COM-" + fld.getTimeType().length()+ "" + eol);
            }

            if (callName != null && frmTLen >= 6) { 
              retBuf.append(callDate(indent, callName+"CBDB", 
                                     "DATE-COM-" +frmTLen,
                                     "EDBI-TS-DATE"));
            }

            retBuf.append(indent + "MOVE TIME-COM " + " TO EDBI-TS-TIME"+eol);

            if (tab.dbtype == 0 ||
                tab.dbtype == 7 ) 
            {
              retBuf.append(indent + "MOVE EDBI-TIMESTAMP TO " + tre + fld.getCobName() + "" + eol);
            }
            else if (  tab.dbtype == 2 ||
                       tab.dbtype == 3 ||
                       tab.dbtype == 4 ||
                       tab.dbtype == 5) 
            {
              retBuf.append(indent + "MOVE CORR EDBI-TS-DATE TO " + " EDBI-TSS-DATE" + eol);
              retBuf.append(indent + "MOVE CORR EDBI-TS-TIME TO " + " EDBI-TSS-TIME" + eol);
              retBuf.append(indent + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + tre + fld.getCobName() + "" + eol);
            }
          }
        }
        else if (fld.getFrmType()=="YY") {
              retBuf.append(indent + "MOVE "+due+" TO DATE-COM-2" + eol);
              retBuf.append(callDate(indent, callName+"CBDB", 
                                     "DATE-COM-2",
                                     tre+fld.getCobName()));
        }
        else
          if (callName != null) { 

	  if ((tab.dbtype != 3 && tab.dbtype != 4 && 
	       tab.dbtype != 5 && (tab.dbtype != 7 || edbi.getOption("-id") != null)) 
              || frmTLen < 6) {
	    if (fld.getFormat() == 0    && !fld.getFrmType().equalsIgnoreCase("JULIAN")) 
	    {
		retBuf.append(cobMove(indent, due, "DATE-COM-" +frmTLen));
		retBuf.append(callDate(indent, callName+"CBDB", 
				       "DATE-COM-" +frmTLen,
				       tre+fld.getCobName()));
            }
	    else {
		retBuf.append(cobMove(indent, due, "DATE-COM-" +frmTLen));
		retBuf.append(callDate(indent, callName+"CBDB", 
				       "DATE-COM-" +frmTLen,
				       tre+fld.getCobName()));
	    }
	  }
	  else {
	    if (fld.getFormat() == 0    && !fld.getFrmType().equalsIgnoreCase("JULIAN")) 
	    {
		// On the COMMYS path a format-0 field always goes through DATE-COM-8.
		retBuf.append(indent + "MOVE "+due+" TO DATE-COM-8" + eol);
		retBuf.append(callDate(indent, callName+"CBDB", 
				       "DATE-COM-8",
				       "COMMYS-DATE-CB"));
	        retBuf.append("           MOVE CORR COMMYS-DATE-CB TO ")
                .append(eol)
                .append("                ")
                .append("COMMYS-DATE-DB ")
                .append(eol);
		retBuf.append(cobMove(indent, "COMMYS-DATE-DB", tre+fld.getCobName()));
	    }
	    else {
		retBuf.append(cobMove(indent, due, "DATE-COM-" +frmTLen));
		retBuf.append(callDate(indent, callName+"CBDB", 
				       "DATE-COM-" +frmTLen,
				       "COMMYS-DATE-CB"));
	        retBuf.append("           MOVE CORR COMMYS-DATE-CB TO ")
                .append(eol)
                .append("                ")
                .append("COMMYS-DATE-DB ")
                .append(eol);
		retBuf.append(cobMove(indent, "COMMYS-DATE-DB", tre+fld.getCobName()));
	    }
	  }
        } else { // no date conversion
          if ((fld.getFldType() == 2 || fld.getFldType() == 3) && due.equals("HIGH-VALUE")) {
            retBuf.append(cobMove("               ", "999999999999999999", tre + fld.getCobName()));
          }
          else if (fld.getFldType() == 3 && due.equals("LOW-VALUE")) {
            retBuf.append(cobMove("               ", "-999999999999999999", tre + fld.getCobName()));
          }
          else if (fld.getFldType() == 2 & due.equals("LOW-VALUE")) {
            retBuf.append(cobMove("               ", "ZERO", tre + fld.getCobName()));
          }
          else {
            if (!fld.isOid()) retBuf.append(cobMove(indent, due, tre+fld.getCobName()));
          }
        }
    }
    return retBuf.toString();
  }

  public String contrValKey(String indent)
  {
      StringBuffer retBuf = new StringBuffer();
      IndexList idxl = tab.getIndex();
      int num=1;
      int numIdx = 1;
      // Under -pdo with duplicates, for each index with duplicates: if the row already read lies
      // past the saved control key in the read direction, nothing is done. Otherwise rows are
      // fetched until the keys match, plus one more, and each row's key is saved through
      // SAVE-CONTR-KEY.
      if (edbi.getOption("-pdo") != null &&  tab.haveDups) {
      Index idx;

	for (idx = idxl.getFirst();
	     idx != null;
	     idx = idxl.getNext())
	{
          if (idx.idxdups) {
	    
	    retBuf.append(indent + "IF  NEW-IDX-N = " + numIdx + eol);
	    retBuf.append(indent + "    IF  ((COM-FETC = 'L' OR 'l') AND" + eol); 
	    retBuf.append(indent + "         SAV-IDX" + numIdx + " < SAV-CONTR-IDX" + numIdx + ") OR" + eol);
	    retBuf.append(indent + "        ((COM-FETC = 'G' OR 'g') AND" + eol); 
	    retBuf.append(indent + "         SAV-IDX" + numIdx + " > SAV-CONTR-IDX" + numIdx + ")" + eol); 
	    retBuf.append(indent + "        CONTINUE" + eol);
	    retBuf.append(indent + "    ELSE" + eol);

            retBuf.append(indent + "        PERFORM UNTIL SQLCODE NOT = 0 OR" + eol);
	    retBuf.append(indent + "            (SAV-CONTR-IDX" + numIdx + " = SAV-IDX" + numIdx + " AND" + eol);
	    // The loop condition also requires index 1's saved and control values to match, besides
	    // the current index's.
	    retBuf.append(indent + "             SAV-CONTR-IDX1" + " = SAV-IDX1)" + eol);
	    retBuf.append(indent + "            PERFORM FETCH-NEXT" + eol);
	    retBuf.append(indent + "            PERFORM SAVE-CONTR-KEY" + eol);
	    retBuf.append(indent + "        END-PERFORM" + eol);
	    retBuf.append(indent + "        IF  SQLCODE = 0" + eol);
	    retBuf.append(indent + "            PERFORM FETCH-NEXT" + eol);
	    retBuf.append(indent + "            PERFORM SAVE-CONTR-KEY" + eol);
	    retBuf.append(indent + "        END-IF" + eol);
	    retBuf.append(indent + "    END-IF" + eol);
	    retBuf.append(indent + "END-IF" + eol);
          }
          numIdx++;
	}
        retBuf.append("             ." + eol);
        // SAVE-CONTR-KEY moves the O- value of every key field into SAV-K, numbered across
        // indexes, and skips identifier columns under duplicates.
        retBuf.append("       SAVE-CONTR-KEY." + eol);

	for (idx = idxl.getFirst();
	     idx != null;
	     idx = idxl.getNext())
	{
	  for (Field fld = idx.idxfields.getFirst();
               fld != null;
               fld = idx.idxfields.getNext())
          {
	if (!(fld.isOid() && tab.haveDups && (edbi.getOption("-dpld") != null || 
                                              edbi.getOption("-dmld") != null))) {
              retBuf.append(indent+"MOVE ");
	      retBuf.append("O-"+fld.getCobName()+" TO ");
	      retBuf.append("SAV-K"+num++ +eol);
	  }
	  }
	}
        retBuf.append("             ." + eol);
      }

      return retBuf.toString();
  }	

    
    /*
     *  Move from <from> to <to>
     */
    public String fieldMove(String indent, String from, String to) {
    	// Generates the moves from the user record to the database record, using the from and to
    	// prefixes given, with conversions for dates, times, numeric checks and indicators.
    	StringBuffer retBuf = new StringBuffer();
    	int oldCond = -1;
    	String ind = indent;
    	int numIf = 0;
    	int inIf = 0;
    	int frmTLen = 0;
    	
    	if (edbi.hasDebug() && tab.hasRedefines) {
    		System.err.println("    redefines.getItemNum() " + tab.conditions.getFirst().childsCond.getItemNum());
        	for (Condition conM = tab.conditions.getFirst().childsCond.getFirst();
    				conM != null;
    				conM = tab.conditions.getFirst().childsCond.getNext()) {
    			System.err.println("      conM " + conM.number + ", [" + conM.condition + "], " + 
    							conM.tabname + ", " + conM.dbname + ", isRedMulti " + conM.isRedMulti);
    		}
    	}
    	// When both records share the same layout and there are no indicators or redefines, a
    	// single group MOVE is enough. With -pi or -n, numeric fields are then checked one by one,
    	// inside IF blocks for their conditions.
    	if (tab.haveSameBuffs && !tab.haveIndicator && !tab.hasRedefines && !tab.hasRedefinesOfMulti) {
	    	retBuf.append(indent + "MOVE REC-OUT OF REC-USR TO" + eol);
	    	retBuf.append(indent + "     REC-OUT OF REC-DB" + eol);
		    if (edbi.getOption("-pi") != null || edbi.getOption("-n") != null) {
		    	for (Field fld = tab.getSqlField().getFirst();
		    	fld != null;
		    	fld = tab.getSqlField().getNext()) {
		    		// A new IF block opens whenever the field's condition differs from the
		    		// previous one, after the earlier block is closed. Key parts and redefinitions
		    		// of an index stay outside any condition.
		    		if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0
		    				&& fld.xmlcondition != oldCond 	&& !tab.isRedefOfIndex(fld) && !fld.isPartKey) {
		    			if (oldCond != -1)
		    				retBuf.append(indent + "END-IF" + eol);
		    			Condition myCond = null;
		    			for (Condition conM = tab.conditions.getFirst().childsCond.getFirst();
		    					conM != null;
		    					conM = tab.conditions.getFirst().childsCond.getNext()) {
		    				if (conM.number == fld.xmlcondition)
		    					myCond = conM;
		    			}
		    			oldCond = fld.xmlcondition;
		    			retBuf.append(indent + "IF  " + myCond.condition + eol);
		    			ind = indent + "    ";
		    		}
		    		if (!tab.haveIndicator && 
		    			(fld.getFldType() == 2 || 
		    			 fld.getFldType() == 3) &&
		    			 edbi.getOption("-n") != null) {
		    			if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
		    				(fld.getFldType() == 2 ||
		    				 fld.getFldType() == 3)) {
		    				retBuf.append("            IF " + from	+ fld.getCobName() + "(1:) = HIGH-VALUE" + eol);
		    				retBuf.append(cobMove("               ", "999999999999999999", to + fld.getCobName()));
		    				retBuf.append("            ELSE" + eol + "   ");
		    			}
		    			if (edbi.getOption("-n") != null) {
				    		retBuf.append(ind + "IF " + from	+ fld.getCobName() + " NOT NUMERIC" + eol);
		    				if (edbi.getOption("-t") != null) {
		    					retBuf.append(cobMove(ind + "    ", "\"" + fld.getCobName() + "\"", "EDBI-TRACE-FIELD")); 
		    					retBuf.append(cobMove(ind + "    ", from	+ fld.getCobName(), "EDBI-TRACE-VALUE"));
		    			    	retBuf.append(ind + "    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD" + eol);
		    			    	retBuf.append(ind + "    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER" + eol);
		    				}
				    		retBuf.append(cobMove(ind + "    ", "ZEROES", to	+ fld.getCobName()));
				    		retBuf.append(ind + "ELSE" + eol);
		    			}
			    		retBuf.append(cobMove(ind + "    ", from	+ fld.getCobName(), to	+ fld.getCobName()));
			    		if (edbi.getOption("-n") != null) {
				    		retBuf.append(ind + "END-IF" + eol);
			    		}
			    		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
			    			(fld.getFldType() == 2 ||
			    			 fld.getFldType() == 3)) {
			    			retBuf.append(ind + "END-IF" + eol);
			    		}
			    	}
		    	}
		    	if (oldCond != -1)
					retBuf.append(indent + "END-IF" + eol);
	    	}
    	}
    	else {
    		// hasDate starts at 1 and becomes 2 when a redefined table has a date or time field.
    		// The outer loop then makes a second pass that writes the INITIALIZE-DATE paragraph,
    		// which moves EDBI-MIN-DATE into each date field.
    		int hasDate = 1;
    		Field fld = tab.getSqlField().getFirst();
    		if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
    			// With redefines, the user record is first copied to REC-INT, the database record
    			// is initialized, and INITIALIZE-DATE is performed, so date fields not moved for
    			// the current variant still hold the minimum date.
    			retBuf.append(indent + "MOVE REC-OUT OF REC-USR TO REC-INT" + eol);
    			retBuf.append(indent + "INITIALIZE REC-OUT OF REC-DB" + eol);
    			retBuf.append(indent + "PERFORM INITIALIZE-DATE" + eol);
    		}
    		inIf = 0;
	    	for (int j = 0; j < hasDate; j++) {
	    		fld = tab.getSqlField().getFirst();
	    		if (hasDate == 2 && oldCond != -1)
					retBuf.append(indent + "END-IF" + eol);
	    		if (j == 1) {
	    			oldCond = -1;
	    			inIf--;
	    			retBuf.append(indent + "." + eol +
							      "        INITIALIZE-DATE." + eol);	
	    			ind = "             ";
				}
		    	for (; fld != null; fld = tab.getSqlField().getNext()) {
		    		String callName = dateSubStr.get(fld.getFrmType());
		    		frmTLen = fld.getFrmType().length();
		    		if (fld.getFrmType().equalsIgnoreCase("JULIAN"))
		    			frmTLen = 8;
		    		if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0
		    				&& fld.xmlcondition != oldCond ) {
		    			// inIf counts open IF blocks, so END-IF is written only for blocks that
		    			// were actually opened.
		    			if ((oldCond != -1 || fld.isPartKey || tab.isRedefOfIndex(fld)) && inIf > 0) {
		    				inIf--;
			    			retBuf.append(indent + "END-IF" + eol);
		    			}
		    			Condition myCond = null;
		    			for (Condition conM = tab.conditions.getFirst().childsCond.getFirst();
		    					conM != null;
		    					conM = tab.conditions.getFirst().childsCond.getNext()) {
		    				if (conM.number == fld.xmlcondition)
		    					myCond = conM;
		    			}
		    			if (!fld.isPartKey && !tab.isRedefOfIndex(fld)) 
		    				oldCond = fld.xmlcondition;
		    			else
		    				oldCond = -1;
		    			if (myCond != null && j == 0 && !fld.isPartKey && !tab.isRedefOfIndex(fld)) {
		    				inIf++;
			    			retBuf.append(indent + "IF  " + myCond.condition + eol);
			    			ind = indent + "    ";
		    			}
		    		}
		    		// Type 4 without -id: on the second pass EDBI-MIN-DATE is moved in first, then
		    		// the value is converted through the CBDB routine. Without a format code, the
		    		// generic DATECBDB is called.
		    		if 		   (fld.getFldType() == 4 && edbi.getOption("-id") == null) {
		    			if (tab.hasRedefines || tab.hasRedefinesOfMulti) 
		    				hasDate = 2;
		    			if (j == 1)
		    				retBuf.append(ind + "MOVE EDBI-MIN-DATE TO " + to + fld.getCobName() + eol);
		    			if (callName != null) {
			    			if (tab.dbtype != 3 && tab.dbtype != 4 && tab.dbtype != 5 || frmTLen < 6) {
			    				if (fld.getFormat() == 0 && !fld.getFrmType().equalsIgnoreCase("JULIAN")) 
			    					retBuf.append(callDate(indent, callName + "CBDB", from + fld.getCobName(), to + fld.getCobName()));
			    				else {
			    					retBuf.append(cobMove(indent, from + fld.getCobName(), "DATE-COM-" + frmTLen));
			    					retBuf.append(callDate(indent, callName + "CBDB", "DATE-COM-" + frmTLen, to + fld.getCobName()));
			    				}
			    			}
			    			else {
			    				if (fld.getFormat() == 0 && !fld.getFrmType().equalsIgnoreCase("JULIAN")) {
			    					retBuf.append(callDate(indent, callName + "CBDB", from + fld.getCobName(), "COMMYS-DATE-CB"));
			    					retBuf.append("           MOVE CORR COMMYS-DATE-CB TO " + eol +
							                      "                " +  "COMMYS-DATE-DB " + eol);
			    					retBuf.append(cobMove(indent, "COMMYS-DATE-DB", to + fld.getCobName()));
			    				}
			    				else {
			    					retBuf.append(cobMove(indent, from + fld.getCobName(), "DATE-COM-" + frmTLen));
			    					retBuf.append(callDate(indent, callName + "CBDB", "DATE-COM-" + frmTLen, "COMMYS-DATE-CB"));
			    					retBuf.append("           MOVE CORR COMMYS-DATE-CB TO " + eol +
			                        			  "                " +  "COMMYS-DATE-DB " + eol);
			    					retBuf.append(cobMove(indent, "COMMYS-DATE-DB", to + fld.getCobName()));
			    				}
			    			}
			    		}
			    		else
			    			retBuf.append(ind + "CALL 'DATECBDB' USING " + from	+ fld.getCobName() + " " + to + fld.getCobName() + eol);
				    }
		    		else if (fld.getFldType() == 5) {
		    			if (tab.hasRedefines || tab.hasRedefinesOfMulti) 
		    				hasDate = 2;
		    			// Time fields: EDBI-TIME is cleared, the value is moved into the view
		    			// matching its format (for example HHNNSS into EDBI-TIME-HHMMSS, leaving
		    			// the hundredths at zero), and then EDBI-TIME or its 6-digit view goes to
		    			// the database field.
		    			retBuf.append(ind + "INITIALIZE EDBI-TIME" + eol);
		    			if 		(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HHMMSSTT" + eol);
		    			else if (fld.getTimeType().equalsIgnoreCase("HHNNSS"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HHMMSS" + eol);
		    			else if (fld.getTimeType().equalsIgnoreCase("HHNN"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HHMM" + eol);
		    			else if (fld.getTimeType().equalsIgnoreCase("HH"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HH" + eol);
		    			if (tab.dbtype == 0) {
		    				if (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) 
		    					retBuf.append(ind + "MOVE EDBI-TIME TO " + to + fld.getCobName() + eol);
		    				else
		    					retBuf.append(ind + "MOVE EDBI-TIME-HHMMSS TO " + to + fld.getCobName() + eol);
		    			}
		    			else if (tab.dbtype == 6) {
		    				if (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) 
		    					retBuf.append(ind + "MOVE EDBI-TIME TO " + to + fld.getCobName() + eol);
		    				else
		    					retBuf.append(ind + "MOVE EDBI-TIME-HHMMSS TO " + to + fld.getCobName() + eol);
		    			}
		    			else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
		    				if (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) 
		    					retBuf.append(ind + "MOVE EDBI-TIME TO " + to + fld.getCobName() + eol);
		    				else
		    					retBuf.append(ind + "MOVE EDBI-TIME-HHMMSS TO " + to + fld.getCobName() + eol);
		    			}
		    			else if (tab.dbtype == 2
		    					|| tab.dbtype == 3
		    					|| tab.dbtype == 7 && edbi.getOption("-id") != null	
		    					|| tab.dbtype == 4
		    					|| tab.dbtype == 5) {
		    				// dbtypes 2, 3, 4 and 5, and 7 with -id, take the time with separators
		    				// through EDBI-TST-TIME.
		    				retBuf.append(ind + "MOVE EDBI-TIME TO EDBI-TS-TIME" + eol);
		    				retBuf.append(ind + "MOVE CORR EDBI-TS-TIME TO EDBI-TST-TIME" + eol);
		    				retBuf.append(ind + "MOVE EDBI-TST-TIME TO " + to + fld.getCobName() + eol);
		    			}
			    	}
		    		else if (fld.getFldType() == 6) {
		    			if (tab.hasRedefines || tab.hasRedefinesOfMulti) 
		    				hasDate = 2;
		    			if (tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 7 ||
		    				tab.dbtype == 6 || tab.dbtype == 4 || tab.dbtype == 5) {
		    				// Timestamps are split as in indMoveInt and rebuilt in EDBI-TIMESTAMP
		    				// or in the separated layout, depending on the dbtype.
		    				if (fld.timeFirst) {
			    				retBuf.append(ind + "MOVE " + from + fld.getCobName()	+ "(1:" + fld.getTimeType().length() + ") TO TIME-COM-" + fld.getTimeType().length() + eol);
			    				retBuf.append(ind + "MOVE " + from + fld.getCobName() 	+ "(" + (fld.getTimeType().length()+1) + ":" + fld.getFrmType().length() + ") TO DATE-COM-" + fld.getFrmType().length() + eol);
		    				}
			    			else {
								retBuf.append(ind + "MOVE " + from + fld.getCobName()	+ "(1:" + fld.getFrmType().length() + ") TO DATE-COM-" + fld.getFrmType().length() + eol);
								retBuf.append(ind + "MOVE " + from + fld.getCobName() 	+ "(" + (fld.getFrmType().length()+1) + ":" + fld.getTimeType().length() + ") TO TIME-COM-" + fld.getTimeType().length() + eol);
		    				}
							if (callName != null)
								retBuf.append(callDate(ind, callName + "CBDB", "DATE-COM-" + frmTLen, "EDBI-TS-DATE"));
							retBuf.append(ind + "MOVE TIME-COM TO EDBI-TS-TIME" + eol);
			    			if (tab.dbtype == 0 || 
		    					(tab.dbtype == 7 && edbi.getOption("-id") == null) ||
			    				 tab.dbtype == 6) 
			    				retBuf.append(ind + "MOVE EDBI-TIMESTAMP TO " + to + fld.getCobName() + eol);
			    			else if (tab.dbtype == 2 ||
			    					 tab.dbtype == 3 ||
			    					 tab.dbtype == 7 && edbi.getOption("-id") != null ||
				    				 tab.dbtype == 4 ||
				    				 tab.dbtype == 5) {
					    		retBuf.append(ind + "MOVE CORR EDBI-TS-DATE TO " + " EDBI-TSS-DATE" + eol);
					    		retBuf.append(ind + "MOVE CORR EDBI-TS-TIME TO " + " EDBI-TSS-TIME" + eol);
								retBuf.append(ind + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + to + fld.getCobName() + eol);
			    			}
			    		}
		    		}
		    		else if (j == 0) {
		    			// Other types are moved only on the first pass; the second pass handles
		    			// dates and times only.
		    			if (!tab.haveIndicator && 
		    				(fld.getFldType() == 2 ||
		    				 fld.getFldType() == 3) &&
		    				edbi.getOption("-n") != null) {
		    				if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && fld.highIsNotValue() && 
		    					(fld.getFldType() == 2 ||
				    			 fld.getFldType() == 3)) {
		    	        		retBuf.append("            IF " + from	+ fld.getCobName() + "(1:) = HIGH-VALUE" + eol);  	        		
		    	        		retBuf.append(cobMove("               ", "999999999999999999", to + fld.getCobName()));
		    	        		retBuf.append("            ELSE" + eol + "   ");
		    				}
		    				if (edbi.getOption("-n") != null) {
		    					retBuf.append(ind + "IF " + from	+ fld.getCobName() + " NOT NUMERIC" + eol);  	
			    				if (edbi.getOption("-t") != null) {
			    					retBuf.append(cobMove(ind + "    ", "\"" + fld.getCobName() + "\"", "EDBI-TRACE-FIELD")); 
			    					retBuf.append(cobMove(ind + "    ", from	+ fld.getCobName(), "EDBI-TRACE-VALUE"));
			    			    	retBuf.append(ind + "    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD" + eol);
			    			    	retBuf.append(ind + "    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER" + eol);
			    				}
		    					retBuf.append(cobMove(ind + "    ", "ZEROES", to + fld.getCobName()));
		    					retBuf.append(ind + "ELSE" + eol);
		    				}
		    				retBuf.append(cobMove(ind + "    ", from	+ fld.getCobName(), to + fld.getCobName()));
		    				if (edbi.getOption("-n") != null)  {
					   			retBuf.append(ind + "END-IF" + eol);
		    				}
	    	        		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && fld.highIsNotValue() && 
			    					(fld.getFldType() == 2 ||
		    			 	 		 fld.getFldType() == 3))	            		
		    	        		retBuf.append(ind + "END-IF" + eol);
		    			}
		    			else if (fld.getFldType() == 0 && tab.dbtype == 0 && !tab.haveIndicator) {
		    				retBuf.append(cobMove(ind, from	+ fld.getCobName(), to + fld.getCobName()));
			    		}	
		    			else if (tab.haveIndicator) {
		    				// With indicators, a key part or index redefinition holding LOW-VALUE
		    				// gets SPACE or ZERO, since a key cannot be null. Any other field sets
		    				// its IND- variable to -1, which marks the column as null to SQL.
		    				if (fld.isPartKey || tab.isRedefOfIndex(fld)) {
		    					if (fld.getFldType() == 0) {
		    						retBuf.append(ind + "IF " + from	+ fld.getCobName() + " = LOW-VALUE" + eol);
			    					retBuf.append(cobMove(ind + "    ", "SPACE", to + fld.getCobName()));
			    					retBuf.append(ind + "ELSE" + eol);
		    					}
		    					else {
		    						retBuf.append(ind + "IF " + "X-" + fld.getCobName() + " = LOW-VALUE" + eol);
			    					retBuf.append(cobMove(ind + "    ", "ZERO", to + fld.getCobName()));
			    					retBuf.append(ind + "ELSE" + eol);
		    					}
		    					numIf++;
		    				}
		    				else {
			    				if (fld.getFldType() == 0) {
			    					retBuf.append(ind + "IF " + from	+ fld.getCobName() + " = LOW-VALUE" + eol); 
					    			retBuf.append(cobMove(ind + "    ", "-1", "IND-" + fld.getCobName()));
					    			numIf++;
			    					retBuf.append(ind + "ELSE" + eol);
			    				}
			    				else {
					    			retBuf.append(ind + "IF " + "X-" + fld.getCobName() + " = LOW-VALUE" + eol); 
					    			numIf++;
							    	retBuf.append(cobMove(ind + "    ", "-1", "IND-" + fld.getCobName()));
					    			retBuf.append(ind + "ELSE" + eol);
			    					if (edbi.getOption("-n") != null) {
			    						retBuf.append(ind + "IF " + from	+ fld.getCobName() + " NOT NUMERIC" + eol); 
				    					numIf++;
				    					if (edbi.getOption("-t") != null) {
				    						retBuf.append(cobMove(ind + "    ", "\"" + fld.getCobName() + "\"", "EDBI-TRACE-FIELD")); 
				    						retBuf.append(cobMove(ind + "    ", from	+ fld.getCobName(), "EDBI-TRACE-VALUE"));
				    				    	retBuf.append(ind + "    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD" + eol);
				    				    	retBuf.append(ind + "    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER" + eol);
				    					}
				    					retBuf.append(cobMove(ind + "    ", "ZERO", to + fld.getCobName()));
					    				retBuf.append(ind + "ELSE" + eol);
			    					}
			    				}		    					
		    				}
	    	        		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
			    					(fld.getFldType() == 2 ||
		    			 	 		 fld.getFldType() == 3)) {
		    	        		retBuf.append("            IF " + from	+ fld.getCobName() + "(1:) = HIGH-VALUE" + eol);  	        		
	    	        		    retBuf.append(cobMove("               ", "999999999999999999", to + fld.getCobName()));
	    	        		    retBuf.append("            ELSE" + eol + "   ");
	    	        		}
	    		    		retBuf.append(cobMove(ind + "    ", from	+ fld.getCobName(), to + fld.getCobName()));
		    				// numIf counts the IFs opened for this field, and the same number of
		    				// END-IFs closes them after the move.
		    				for (; numIf > 0; numIf--)
		    					retBuf.append(ind + "END-IF" + eol);
	    	        		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
			    					(fld.getFldType() == 2 ||
		    			 	 		 fld.getFldType() == 3))	            		
		    	        		retBuf.append(ind + "END-IF" + eol);
		    			}
		    			else {
	    	        		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
			    					(fld.getFldType() == 2 ||
		    			 	 		 fld.getFldType() == 3)) {
		    	        		retBuf.append("            IF " + from	+ fld.getCobName() + "(1:) = HIGH-VALUE" + eol);  	        		
		    	        		retBuf.append(cobMove("               ", "999999999999999999", to + fld.getCobName()));
		    	        		retBuf.append("            ELSE" + eol + "   ");
	    	        		}
	    	        		retBuf.append(cobMove(ind, from	+ fld.getCobName(), to + fld.getCobName()));
	    	        		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
			    					(fld.getFldType() == 2 ||
		    			 	 		 fld.getFldType() == 3))	            		
		    	        		retBuf.append(ind + "END-IF" + eol);		    				
		    			}
		    		}
		    	}
	    	}
	    	// Closes the last condition block. With a single pass, redefined tables still get the
	    	// INITIALIZE-DATE header, so the PERFORM written above has a paragraph to call.
	    	if (hasDate == 1 && oldCond != -1 && inIf > 0)
				retBuf.append(indent + "END-IF" + eol);
	    	if (hasDate == 1 && (tab.hasRedefinesOfMulti || tab.hasRedefines)) {
    			retBuf.append("           ." + eol);
				retBuf.append("        INITIALIZE-DATE." + eol);
    		}
    	}
    	if (edbi.hasDebug())
        	System.err.println("FieldMoveEND");
    	return retBuf.toString();
    }   


	public String moveOutFromDB (String indent) {
	    // Reverse of fieldMove: moves the O- host variables read from the database into the user's
	    // S- fields, undoing the date, time and indicator conversions.
	    StringBuffer		retBuf = new StringBuffer();
	    Field		fld;
	    int			inIf = 0;
	    String		callName;
	    int 		oldCond = -1;
	    Condition	conM;
	    Condition	myCond = null;
	    String		ind = indent;
	    String		ind1 = ind + "    ";
	    String 		mf;
	    int			frmTLen = 0;
	
	    if (edbi.hasDebug() )
	        System.err.println ("MoveOutFromDB");
	        
	    // The same fast path as fieldMove, in the other direction.
	    if (tab.haveSameBuffs && tab.haveIndicator == false && 
	    		tab.hasRedefines == false && tab.hasRedefinesOfMulti == false) {
	    	// se le 2 strutture sono uguali e non ho indicators
	    	// e non e' definita ridefchiama una move corr	
	    	retBuf.append(ind + "MOVE REC-OUT OF REC-DB TO" + eol);
	    	retBuf.append(ind + "     REC-OUT OF REC-USR" + eol);
	    } else {
		    if (tab.hasRedefines || tab.hasRedefinesOfMulti)  {
			    	retBuf.append(ind + "INITIALIZE REC-OUT OF REC-USR" + eol);
		    }
		    fld = tab.getSqlField().getFirst();
		    if (edbi.hasDebug() && tab.conditions.getItemNum() > 0) 
		    	System.err.println("redefines=" + tab.conditions.getFirst ().childsCond.getItemNum()+ 
		    	" redefinesOFMulti=" + tab.hasRedefinesOfMulti);
		    else if (edbi.hasDebug())
		    	System.err.println("redefines=0" + " redefinesOFMulti=" +
		    						tab.hasRedefinesOfMulti);
			while (fld != null) {
				callName = dateSubStr.get (fld.getFrmType ());
				frmTLen = fld.getFrmType ().length();
				if (fld.getFrmType ().equalsIgnoreCase("JULIAN"))
					frmTLen = 8;
				if  (edbi.hasDebug() )
				    System.err.println (" " + fld.getCobName() + " fld.xmlcondition="
				    		+ fld.xmlcondition + " redefinesOFMulti=" + oldCond);
			    // With redefines, each change of condition closes the previous IF and opens one
			    // for the new condition, after first copying the O- values of the fields that the
			    // condition tests, so it is evaluated on the row just fetched.
			    if (tab.hasRedefines || tab.hasRedefinesOfMulti) { 
				   if (fld.xmlcondition != oldCond ) {
					   	// chiudo la condizione precedente
					    if ((oldCond != -1 || fld.isPartKey || tab.isRedefOfIndex (fld) ) && inIf > 0) {
							   	inIf--;
							   	retBuf.append(indent + "END-IF" + eol);
				    		}
					    myCond = null;
					    // cerco la condizione di fld in conditions
					    if (tab.hasRedefines && fld.xmlcondition != -1) {
						  	   conM = tab.conditions.getFirst ().childsCond.getFirst ();
				    		   while (conM != null) {
				    		   	if (conM.number == fld.xmlcondition)
				    			   myCond = conM;
				       		       conM = tab.conditions.getFirst ().childsCond.getNext ();
				    		   }
					    }
					    
					    if (fld.isPartKey || tab.isRedefOfIndex (fld) )
					    	oldCond = -1;
					    else 
					    	oldCond = fld.xmlcondition;
					    // faccio la nuova condizione
					    if (myCond != null && !fld.isPartKey && !tab.isRedefOfIndex (fld) ) {
					    	mf = myCond.fieldCond.getFirst ();
		    				while (mf != null) {
		    					retBuf.append (indent + "MOVE " + "O-" + mf +
		    									" TO " + mf + eol);
		    					mf = myCond.fieldCond.getNext ();
		    				}
		    				inIf++;
		    				retBuf.append (indent + "IF  " + myCond.condition +  eol);
		    				ind = ind1;
	    			    }
	    			   }
		    		} // fine CONDITION
				  // For dbtypes 0 and 6 with indicators, a null column (IND -1) sets the user
				  // field, or its X- redefinition for non-text fields, to LOW-VALUE. Other values
				  // are moved normally, with times going through EDBI-TIME.
				  if ((tab.dbtype == 0 || tab.dbtype == 6) && 
					tab.haveIndicator && fld.getFldType () != 4) { 
				  	retBuf.append(ind + "IF " + "IND-" + fld.getCobName()  + " = - 1" + eol);
				  	if (fld.getFldType () == 0)
				  		retBuf.append(cobMove(ind1, "LOW-VALUE", "S-" + fld.getCobName()));
				  	else
				  		retBuf.append(cobMove(ind1, "LOW-VALUE", "X-" + fld.getCobName()));
				  	retBuf.append(ind + "ELSE" + eol);
				  	if (fld.getFldType() == 5) {
				  		retBuf.append(ind1 + "MOVE " + "O-" + fld.getCobName() +
				  			" TO " + "EDBI-TIME" + eol );
				  		// getTimeType uses NN for minutes while the items use MM, so HHNNSS
				  		// selects EDBI-TIME-HHMMSS.
				  		retBuf.append(ind1 + "MOVE " + "EDBI-TIME-" + fld.getTimeType().replace("NN", "MM") +
				  			" TO " + "S-" + fld.getCobName() + eol );
				  	} else 
				  		retBuf.append(cobMove(ind1, "O-" + fld.getCobName(), "S-" + fld.getCobName()));
				  	retBuf.append(ind + "END-IF" + eol);
				  } else { 
					  switch (fld.getFldType ()) {
					  	case 0:	
					  		retBuf.append(cobMove(ind, "O-" + fld.getCobName(), "S-" + fld.getCobName()));
					  		break;
				  	    case 4:
				  	    	// Dates with a format code go through the DBCB routine, by way of
				  	    	// COMMYS-DATE for dbtypes 3, 4 and 5, and 7 with -id. Formats other
				  	    	// than 0, and JULIAN, pass through DATE-COM-n. Without a code, the
				  	    	// generic EDBI-DATEDBCB is called.
				  	    	if (callName != null) {
				  	    		if (tab.dbtype == 3 || tab.dbtype == 4 ||
				  	    			tab.dbtype == 5 ||
				  	    			(tab.dbtype == 7 && edbi.getOption("-id") != null) ) {
				  	    		retBuf.append (cobMove (ind,"O-" + fld.getCobName(), "COMMYS-DATE-DB"));
				  	            retBuf.append ("           MOVE CORR COMMYS-DATE-DB TO" + eol +
				  	                           "                COMMYS-DATE-CB " + eol );
				  	            if (fld.getFormat () != 0 || fld.getFrmType ().equalsIgnoreCase("JULIAN")) {
				  	            	retBuf.append(callDate(indent, callName + "DBCB",
				  	            		"COMMYS-DATE-CB", "DATE-COM-" + frmTLen)); 
				  	            	retBuf.append (ind + "MOVE DATE-COM-"+ frmTLen + " TO S-" + fld.getCobName() + eol);
				  	            } else 
				  	            	retBuf.append (callDate (indent,callName + "DBCB","COMMYS-DATE-CB",
				  	                           		"S-" + fld.getCobName()));
				  	    		} 
					  		    else {
						  	        if (fld.getFormat () != 0 || fld.getFrmType ().equalsIgnoreCase("JULIAN")) {
						  	          	retBuf.append(callDate(indent, callName + "DBCB",
						  	        							"O-" + fld.getCobName(), "DATE-COM-" + frmTLen)); 
						  	            retBuf.append (ind + "MOVE DATE-COM-"+ frmTLen + " TO S-" + fld.getCobName() + eol);
							  	     } 
					  		         else {
							  	          retBuf.append(callDate(indent, callName + "DBCB",
							  	        							"O-" + fld.getCobName(), "S-" + fld.getCobName())); 
				  		              }
					  	        }
				  	    	} else {
				  	    		retBuf.append(ind + "CALL '" + prdPfx + "DATEDBCB' USING " +
				  	    			      "O-" + fld.getCobName() + " " +
				  	    			      "S-" + fld.getCobName() + eol);
				  	    	}
					 	    break;
					  	// Times arrive whole in EDBI-TIME for dbtypes 0 and 6, and 7 with -id, or
					  	// with separators in EDBI-RED-TIME for dbtypes 2 and 3. They then go out
					  	// through the view that matches the format.
					  	case 5:
					  		if (tab.dbtype == 0 || tab.dbtype == 6 ||
					  	    	(tab.dbtype == 7 && edbi.getOption("-id") != null) ) {
						  		retBuf.append(ind + "MOVE " + "O-" + fld.getCobName() +
						  		    			" TO EDBI-TIME" + eol);
						  	} else {
							  	if (tab.dbtype == 2 || tab.dbtype == 3) {
							  		retBuf.append(ind + "MOVE " + "O-" + fld.getCobName() +
							  				" TO EDBI-RED-TIME" + eol);
							  		retBuf.append(ind + "MOVE CORR EDBI-RED-TIME TO EDBI-TIME" + eol);
							  	}
						  	}
				  	      	retBuf.append(ind + "MOVE " + "EDBI-TIME-" + 
				  	      			  fld.getTimeType().replace("NN", "MM") +
				  	      			  " TO " + "S-" + fld.getCobName() + eol); 
			  	         	break;	
					  	// Timestamps are split into EDBI-TS-DATE and EDBI-TS-TIME, the date is
					  	// converted into DATE-COM-n, and the parts are joined again with STRING in
					  	// the field's own order, time first when timeFirst is set.
					  	case 6:  
					  		if (tab.dbtype != 0 && tab.dbtype != 2 && tab.dbtype != 3 && tab.dbtype != 4 &&
					  			tab.dbtype != 6 && tab.dbtype != 5 && tab.dbtype != 7)
					  			break;
					  		if (tab.dbtype == 2 || tab.dbtype == 3 || 
					  	    	tab.dbtype == 4 || tab.dbtype == 5) { 
						  		retBuf.append(ind + "MOVE " + "O-" + fld.getCobName() +
						  		    			" TO EDBI-TIMESTAMP-SQLSERVER" + eol);	
						  		retBuf.append(ind + "MOVE CORR EDBI-TSS-DATE TO EDBI-TS-DATE" + eol);
						  		retBuf.append(ind + "MOVE CORR EDBI-TSS-TIME TO EDBI-TS-TIME" + eol);
						  	} else if (tab.dbtype != 7 || edbi.getOption("-id") != null)
						  		retBuf.append(ind + "MOVE " + "O-" + fld.getCobName() +
						  		    			" TO EDBI-TIMESTAMP" + eol);
				  	      	if (callName != null)
				  	      	retBuf.append (callDate(indent, callName + "DBCB", 
				  	      							"EDBI-TS-DATE", "DATE-COM-"+frmTLen)); 
				  	      	retBuf.append (ind + "MOVE EDBI-TS-TIME TO TIME-COM" + eol);
				  	      	// compose the two format
				  	      	if (fld.timeFirst) {
				  	      		retBuf.append(ind + "STRING TIME-COM-" + fld.getTimeType().length() +
								      	    " DELIMITED BY SIZE" + eol + 
			  			        	ind + "       DATE-COM-" + fld.getFrmType ().length() + 
								    	" DELIMITED BY SIZE" + eol +
			  	        		ind + "    INTO " + "S-" + fld.getCobName() + eol );
				  	      	} else {
				  	      		retBuf.append(ind + "STRING DATE-COM-" + fld.getFrmType ().length() +
			  			              " DELIMITED BY SIZE" + eol + 
			  			        ind + "       TIME-COM-" + fld.getTimeType().length() + 
			  			            " DELIMITED BY SIZE" + eol +
			  	        		ind + "    INTO " + "S-" + fld.getCobName() + eol);
				  	      	}
				  	      	break;	      	      	 
					    default:	
						  	retBuf.append(cobMove(ind, "O-" + fld.getCobName(), "S-" + fld.getCobName()));
						  	break;
					  }	
				}  // no-indicatori
			  fld = tab.getSqlField().getNext(); 
			}
			if (oldCond != -1 && inIf > 0 ) {
			   	retBuf.append(indent + "END-IF" + eol);
			}
			// fine delle fields
			if (tab.dbtype == 2 && tab.hasTime) {
				retBuf.append (ind + "IF  FILL-1 NOT = '-'" + eol);
	        	retBuf.append (ind + "    MOVE '-' TO FILL-1 FILL-2" + eol);
	        	retBuf.append (ind + "    MOVE ' ' TO FILL-3" + eol);
	        	retBuf.append (ind + "    MOVE ':' TO FILL-4 FILL-5" + eol);
	        	retBuf.append (ind + "    MOVE '.' TO FILL-6" + eol);
	        	retBuf.append (ind + "    MOVE '0' TO FILL-7" + eol);
				retBuf.append (ind + "END-IF" + eol);
			}
	    }
	    if (edbi.hasDebug() )
	        System.err.println ("MoveOutFromDB END");
	     
	    return retBuf.toString();
	}
	
	/* ************************
	   * saveValKey (ind)
	   * salva in variabili di w-s
	   * i valori delle key
	   ********************* */
	  public String saveValKey (String indent)
	  {
	    // Copies the O- key values of every index into SAV-K1, SAV-K2 and so on, in index order.
	    // moveValToKey reads them back into the I- fields with the same numbering and the same
	    // skip rule.
	    IndexList   idxl;
	    Index       idx;
	    Field       fld;
	    StringBuffer        retBuf = new StringBuffer();
	    int num = 1;
	
	    idxl = tab.getIndex ();
	
	    idx = idxl.getFirst ();
	    while (idx != null)
	      {
		fld = idx.idxfields.getFirst ();
		while (fld != null)
		  {
		    if (!fld.isOid() || !tab.haveDups || 
		    	(edbi.getOption ("-dpld") == null && edbi.getOption ("-dmld") == null))
		      {
			retBuf.append (indent + "MOVE ");
			retBuf.append ("O-" + fld.getCobName () + " TO ");
			retBuf.append ("SAV-K" + (num++) + "" + eol);
		      }
		    fld = idx.idxfields.getNext ();
		  }
		idx = idxl.getNext ();
	      }
	    return retBuf.toString();
	  }
	  
	  /*****************************
	   * moveValToKey (ind)
	   * muove alle variabili le key
	   *****************************/
	  public String moveValToKey (String indent)
	  {
	    IndexList   idxl;
	    Index       idx;
	    Field       fld;
	    StringBuffer        retBuf = new StringBuffer();
	    // The inverse of saveValKey: it restores the saved key values into the I- fields, using
	    // the same counter and the same identifier skip.
	    int num = 1;
	    
	    idxl = tab.getIndex ();
	    idx = idxl.getFirst ();
	    while (idx != null)
	      {
		fld = idx.idxfields.getFirst ();
		while (fld != null)
		  {
		    if (!fld.isOid() || !tab.haveDups || 
		    	(edbi.getOption ("-dpld") == null  && edbi.getOption ("-dmld") == null))
		      {
				retBuf.append(indent + "MOVE SAV-K" + num++);
				retBuf.append (" TO I-" + fld.getCobName () + "\n");
		      }
		    fld = idx.idxfields.getNext ();
		  }
		idx = idxl.getNext ();
	      }
	      // With -sl, also writes a COMPUTE-KEY-STn paragraph per index. It copies the I- key
	      // fields into KEY-START-n, fills the bytes after LEN-KEY-START with BYTE-LOW, repairs
	      // zero month or day parts of type 4 fields, and copies the result back into the I-
	      // fields.
	      if (edbi.getOption ("-sl") != null) {
	      	idx = idxl.getFirst ();
	      	num = 1;
	      	while (idx != null) {
	      		retBuf.append("              ." + eol);
	      		retBuf.append("       COMPUTE-KEY-ST" + num + "." + eol);
	      		fld = idx.idxfields.getFirst ();
	      		while (fld != null) {
	      			retBuf.append(indent + "MOVE " + "I-" + fld.getCobName() + 
	      				" TO" + eol);
	      			retBuf.append(indent + "     SK" + num + "-" + fld.getCobName()
	      				+ eol);
	      			fld = idx.idxfields.getNext ();
	      		}
	      		// For example, with LEN-KEY-START 4 and LEN-KEY-START-n 13, bytes 5 to 13 get
	      		// BYTE-LOW, and LEN-KEY-START is set back to 4 afterwards.
	      		retBuf.append("            IF LEN-KEY-START < LEN-KEY-START-" + num + eol);
	      		    retBuf.append("               ADD 1 TO LEN-KEY-START" + eol); 
	      			retBuf.append ("               PERFORM VARYING I FROM LEN-KEY-START" + eol);
	      			retBuf.append ("                      BY 1 UNTIL I > LEN-KEY-START-" + num + "" + eol);
	        		retBuf.append ("                 MOVE BYTE-LOW TO BYTE-KEY-START-" + num + "(I)"  + eol);
	        		retBuf.append ("               END-PERFORM" + eol);
	        		retBuf.append ("               SUBTRACT 1 FROM LEN-KEY-START" + eol);
	        		retBuf.append ("            END-IF" + eol);
	        		
	        		fld = idx.idxfields.getFirst ();
		      		while (fld != null) {
		      			// A type 4 key whose bytes 5 to 8 are 0000 becomes 0101, and one whose
		      			// bytes 7 to 8 are 00 becomes 01.
		      			if (fld.getFldType() == 4) {
		      				retBuf.append(indent + "IF SK" + num + "-" + fld.getCobName() +
		      					"(5:4) = \"0000\"" + eol);
		      				retBuf.append(indent + "   MOVE \"0101\" TO SK" + num + "-" 
		      					+ fld.getCobName() + "(5:4)" + eol);
		      				retBuf.append(indent + "END-IF" + eol);
		      				retBuf.append(indent + "IF SK" + num + "-" + fld.getCobName() + 
		      					"(7:2) = \"00\"" + eol);
		      				retBuf.append(indent + "   MOVE \"01\" TO SK" + num + "-" 
		      					+ fld.getCobName() + "(7:2)" + eol);
		      				retBuf.append(indent + "END-IF" + eol);
		      			}
		      			retBuf.append(indent + "MOVE SK" + num + "-" + fld.getCobName() +
		      				" TO" + eol);
		      			retBuf.append(indent + "     " + "I-" + fld.getCobName()
		      				+ eol);
		      			fld = idx.idxfields.getNext ();
		      		}
	      		idx = idxl.getNext ();
	      		num++;
	      	}
	      }
	    return retBuf.toString();
	  }
	  public String performCommitCount (String indent) {
		    StringBuffer data = new StringBuffer();
		    
		    // Performs the counting paragraph only after a successful statement.
		    if (edbi.getOption ("-cc") != null)
		      {
		    data.append (indent + "IF  SQLCODE = 0" + eol);
		    data.append (indent + "    PERFORM COMMIT-COUNT-PARAGRAPH" + eol);
		    data.append (indent + "END-IF" + eol);
		  }
		    return data.toString();
		  }
	  
	  public String freeSqlCurs (String indent) {
		    StringBuffer data = new StringBuffer();
		    
		    // Frees the prepared statements by their handles.
		    data.append (indent + "EXEC SQL free :INS-" + tab.getTabName() + "-ID END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :SE-" + tab.getTabName() + "-ID2 END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :LK-" + tab.getTabName() + "-ID1 END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :SEL-" + tab.getTabName() + "-ID END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :LK-" + tab.getTabName() + "-ID0 END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :UPS-" + tab.getTabName() + "-ID END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :DES-" + tab.getTabName() + "-ID END-EXEC" + eol);
		    data.append (indent + "EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC" + eol); 
		    return data.toString();
		  }
	  
	  public String commitCountPar ()
	  {
	    StringBuffer data = new StringBuffer();
	    
	    if (edbi.getOption ("-cc") != null)
	      {
		// For operations D, M and W, reads the commit interval from the per-connection variable or
		// from EASYDB.COMMIT_COUNT, or uses 0 when neither exists. It counts operations in another
		// per-connection variable and commits when the count reaches the interval; with an
		// interval of 3, the third operation commits and the count restarts at 0.
		data.append ("       COMMIT-COUNT-PARAGRAPH." + eol);
		data.append ("           IF  COD-OPER = \"D\" OR \"M\" OR \"W\"" + eol);
		data.append ("               ACCEPT ACT-CONAME FROM ENVIRONMENT" + eol);
		data.append ("                        \"EDBI.ACTUAL.CONNECTION\"" + eol);
		data.append ("               ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
		data.append ("                        COMMIT-COUNTER-NAME" + eol);
		data.append ("                      ON EXCEPTION" + eol);
		data.append ("                         ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
		data.append ("                                  \"EASYDB.COMMIT_COUNT\"" + eol);
		data.append ("                                ON EXCEPTION" + eol);
		data.append ("                                   MOVE 0 TO COMMIT-COUNTER-VALUE" + eol);
		data.append ("                         END-ACCEPT" + eol);
		data.append ("               END-ACCEPT" + eol);
		data.append ("               IF  COMMIT-COUNTER-VALUE > 0" + eol);
		data.append ("                   MOVE ACT-CONAME TO ACT-CONAME-VAL" + eol);
		data.append ("                   ACCEPT COMMIT-COUNTER-ACT-VALUE FROM ENVIRONMENT" + eol);
		data.append ("                             COMMIT-COUNTER-NAME-VAL" + eol);
		data.append ("                          ON EXCEPTION" + eol);
		data.append ("                          MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
		data.append ("                   END-ACCEPT" + eol);
		data.append ("                   ADD 1 TO COMMIT-COUNTER-ACT-VALUE" + eol);
		data.append ("                   IF  COMMIT-COUNTER-ACT-VALUE >= COMMIT-COUNTER-VALUE" + eol);
		if (tab.dbtype == 3) {
    		data.append ("                  CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
    		data.append ("                                             SQLERRMC" + eol);
    	} else 	
		data.append ("                       EXEC SQL COMMIT END-EXEC" + eol);
		data.append ("                       MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
		data.append ("                   END-IF" + eol);
		data.append ("                   SET ENVIRONMENT COMMIT-COUNTER-NAME-VAL TO" + eol);
		data.append ("                                   COMMIT-COUNTER-ACT-VALUE" + eol);
		data.append ("               END-IF" + eol);
		data.append ("           END-IF." + eol);
	      }
	    return data.toString();
	  }
	  public String dropIdxProc (String ind) {
		  StringBuffer data = new StringBuffer();
		  int i;
		  
		  // Only for dbtype 7: drops idx_<REAL-TAB><n> for indexes 2 and up, the names that
		  // creaIdxProc creates. Index 1, the primary key constraint, is kept.
		  if (tab.dbtype == 7) {
			  for (i = 2; i <= tab.getIndex ().getMaxIdx (); i++)  {
			  	// creo lo statement "DROP INDEX idx_<tabella><numero>"
				data.append (ind + "MOVE SPACE TO SQL-STAT" + eol);
				data.append (ind + "STRING  \"DROP INDEX idx_\" DELIMITED BY SIZE" + eol);
				data.append (ind + "       REAL-TAB \"" + i + "\"" + eol);
				data.append (ind + "       DELIMITED BY SPACE INTO SQL-STAT" + eol);
				data.append (ind + "PERFORM RUN-AND-EXEC" + eol);		  	
			}
		  }
		  return data.toString();
	  }

    /**
     * Generates a WORKING STORAGE copy with an field indicator for every table
     * field.
     */
    public String indicatorWS() {
        StringBuffer retBuf = new StringBuffer();
        Field fld;
        // Setting haveIndicator here changes the output of later calls: cobFldList, usingStat,
        // fieldMove and others then add or test IND- variables. This method must therefore run
        // before them.
        tab.haveIndicator = true;
        retBuf.append(eol + "       01  AREA-INDICATOR." + eol);
        // Declares an S9(4) COMP indicator for every field except FILLER.
        for (fld = tab.getField().getFirst(); fld != null; fld = tab.getField()
                .getNext())
            if (fld.getCobName() != "FILLER")
                retBuf.append(cobWS(5, "IND-" + fld.getCobName(),
                        "S9(4) COMP", false));
        return (retBuf.toString());
    }

    /**
     * This macro returns the PROCEDURE DIVISION text that saves the key
     * fields and selects from the real table, with one SELECT sentence for
     * every index (chosen by NEW-IDX-N).
     */
    public String newCursSelProc(String ind) {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl = tab.getIndex();
        Index idx = null;
        Field fld = null;
        String buf = null;
        String oldName = null;
        int oldType = 0;
        int sav = 1;
        int j = 0;
        int num = 1;
        // The statements are written as static EXEC SQL with host variables. Each line holds at
        // most linLen characters after a 7-space indent; an 11-character indent, for example,
        // gives a linLen of 47.
        int linLen = 58 - ind.length();
        boolean quoted = true;

        for (idx = idxl.getFirst(); idx != null; idx = idxl.getNext(), num++) {
            // SAVE fields (numbering goes on across indexes)
            for (fld = idx.idxfields.getFirst(); fld != null; fld = idx.idxfields
                    .getNext(), sav++) {
                retBuf.append(cobMove(ind, "I-" + fld.getCobName(), "SAV-K" + sav));
            }
            // SELECT CURSOR
            retBuf.append(ind + "IF NEW-IDX-N = " + num + "" + eol);
            retBuf.append(ind + "   EXEC SQL select \n"); // select
            buf = sqlFldListQuoted(", ", "   ", quoted);
            // Breaks at the last space, comma or quote at or before position linLen, and keeps
            // that character at the end of the current line.
            while (buf.length() > linLen) {
                for (j = linLen; j > 0 && buf.charAt(j) != ' '
                        && buf.charAt(j) != ',' && buf.charAt(j) != '\''; j--)
                    ;
                retBuf.append(ind + "       " + buf.substring(0, j + 1) + ""
                        + eol);
                buf = buf.substring(j + 1, buf.length());
            }
            retBuf.append(ind + "       " + buf + "" + eol);
            retBuf.append(intoStat(ind + "       "));
            retBuf.append(ind + "       from :REAL-TAB" + eol); // table name
            if (tab.dbtype == 2)
                retBuf.append(ind + "           (NOLOCK)" + eol);
            // where
            fld = idx.idxfields.getFirst();
            // As in selGtWhere, each host variable is converted according to the type of the
            // column written before it, here always with convert(datetime, ...).
            if (fld.isNotNumDate())
                oldType = fld.getFldType();
            else
                oldType = 2;
            oldName = ":I-" + fld.getCobName();
            buf = "where " + fld.getSqlNameQuoted(quoted);
            while ((fld = idx.idxfields.getNext()) != null) {
                if (oldType == 4)
                    buf += " = convert(datetime, " + oldName + ", 112) and "
                            + fld.getSqlNameQuoted(quoted);
                else if (oldType == 5)
                    buf += " = convert(datetime, " + oldName + ", 114) and "
                            + fld.getSqlNameQuoted(quoted);
                else if (oldType == 6)
                    buf += " = convert(datetime, " + oldName + ", 121) and "
                            + fld.getSqlNameQuoted(quoted);
                else
                    buf += " = " + oldName + " and "
                            + fld.getSqlNameQuoted(quoted);
                if (fld.isNotNumDate())
                    oldType = fld.getFldType();
                else
                    oldType = 2;
                oldName = ":I-" + fld.getCobName();
            }// while where
            if (oldType == 4)
                buf += " = convert(datetime, " + oldName + ", 112)";
            else if (oldType == 5)
                buf += " = convert(datetime, " + oldName + ", 114)";
            else if (oldType == 6)
                buf += " = convert(datetime, " + oldName + ", 121)";
            else
                buf += " = " + oldName;

            // additional WHERE code
            buf += idx.whereLine;
            // order by names
            fld = idx.idxfields.getFirst();
            buf += " order by ";

            // Here -sc lowers text columns on any dbtype.
            if (edbi.getOption("-sc") != null)
                if (fld.getFldType() == 0)
                    buf += " LOWER(" + fld.getSqlNameQuoted(quoted) + ")";
                else
                    buf += fld.getSqlNameQuoted(quoted);
            else
                buf += fld.getSqlNameQuoted(quoted);

            while ((fld = idx.idxfields.getNext()) != null)
                if (edbi.getOption("-sc") != null)
                    if (fld.getFldType() == 0)
                        buf += ", LOWER(" + fld.getSqlNameQuoted(quoted) + ")";
                    else
                        buf += ", " + fld.getSqlNameQuoted(quoted);
                else
                    buf += ", " + fld.getSqlNameQuoted(quoted);

            if (edbi.getOption("-sco") != null)
                buf += " COLLATE latin1_general_bin";

            // write buffer
            while (buf.length() > linLen) {
                for (j = linLen; j > 0 && buf.charAt(j) != ' '
                        && buf.charAt(j) != ',' && buf.charAt(j) != '\''; j--)
                    ;
                retBuf.append(ind + "       " + buf.substring(0, j + 1) + ""
                        + eol);
                buf = buf.substring(j + 1, buf.length());
            }
            retBuf.append(ind + "       " + buf + "" + eol);
            retBuf.append(ind + "   END-EXEC" + eol);
            retBuf.append(ind + "END-IF" + eol);
        } // for idx

        return retBuf.toString();
    }



    /**
     * Returns a list of field names with a string separator and a string new
     * line passed as parameters, without quoting.
     */
    public String sqlFldList(String sep, String end) {
        // Unquoted form of sqlFldListQuoted.
        return sqlFldListQuoted(sep, end, false);
    }


	/**
	 * Builds the list of the table's SQL fields, converting date and time
	 * fields for the target database where the statement needs it.
	 */
	public String sqlFldListQuoted(String sep, String end, boolean quoted) {
		String fl;
		int oldType;
		String oldTime;

		// Works in three modes chosen by the arguments. Select mode (end ' from ' or three spaces)
		// wraps date and time columns in to_char or convert(char) so they arrive as text. Update
		// mode (sep ' = f' or ' = f, ') turns the list into 'col = ?' pairs. Any other sep joins
		// plain names. Only dbtypes 0, 6, 2, and 7 without -id get conversions.
		oldType = 2;
		oldTime = "";
		Field fld = tab.getSqlField().getFirst();
		// The first column has no separator, so it has its own copy of the conversion tests.
		if (fld.getFldType() == 4 && fld.isNotNumDate() && (tab.dbtype == 0 || tab.dbtype == 6)
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDD') ";
		} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
				&& (tab.dbtype == 0 || tab.dbtype == 6)
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'HH24MISS') ";
		} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'HH24MISSFF') ";
		} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'HH24MISSMS') ";
		} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
				&& (tab.dbtype == 0 || tab.dbtype == 6)
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISS') ";
		} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSFF') ";
		} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSMS') ";
		} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 7 && edbi.getOption("-id") == null
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%Y%m%d') ";
		} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%H%M%S') ";
		} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%H%M%S%F2') ";
		} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S') ";
		} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S%F2') ";
		} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 2
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " convert(char, " + fld.getSqlNameQuoted(quoted) + ",112) ";
		} else if (fld.getFldType() == 5 && tab.dbtype == 2
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " convert(char, " + fld.getSqlNameQuoted(quoted) + ",114) ";
		} else if (fld.getFldType() == 6 && tab.dbtype == 2
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " convert(char, " + fld.getSqlNameQuoted(quoted) + ",121) ";
		} else {
			fl = fld.getSqlNameQuoted(quoted);
		}
		if (fld.isNotNumDate()) {
			oldType = fld.getFldType();
			oldTime = fld.getTimeType();
		}
		// Update mode writes ' = ?' after each column only when it reaches the next one, so each
		// placeholder is converted by the previous column's oldType. The last placeholder is added
		// after the loop when end is ' = f'. For example, on dbtype 0 a plain column A then a type
		// 4 column D give "A = ?, D = to_date(?,'YYYYMMDD') ".
		if (sep.equalsIgnoreCase(" = f") || sep.equalsIgnoreCase(" = f, ")) {
			// Each placeholder is converted according to the type of the field it follows
			while ((fld = tab.getSqlField().getNext()) != null) {
				if (oldType == 4 && (tab.dbtype == 0 || tab.dbtype == 6)) {
					fl += " = to_date(?,'" + "YYYYMMDD" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
					fl += " = to_date(?,'" + "HH24MISS" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
					fl += " = to_timestamp(?,'" + "HH24MISS" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
					fl += " = to_timestamp(?,'" + "HH24MISSFF" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
					fl += " = to_timestamp(?,'" + "HH24MISSMS" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")
						&& (tab.dbtype == 0 || tab.dbtype == 6)) {
					fl += " = to_date(?,'" + "YYYYMMDDHH24MISS" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
					fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSFF" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
					fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSMS" + "'), " + fld.getSqlName();
				} else if (oldType == 4 && tab.dbtype == 7 && edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%Y%m%d" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%H%M%S" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%H%M%S%F2" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%Y%m%d%H%M%S" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%Y%m%d%H%M%S%F2" + "'), " + fld.getSqlName();
				} else if (oldType == 4 && tab.dbtype == 2) {
					fl += " = convert(datetime, ?, " + "112" + "), " + fld.getSqlNameQuoted(quoted);
				} else if (oldType == 5 && tab.dbtype == 2) {
					fl += " = convert(datetime, ?, " + "114" + "), " + fld.getSqlNameQuoted(quoted);
				} else if (oldType == 6 && tab.dbtype == 2) {
					fl += " = convert(datetime, ?, " + "121" + "), " + fld.getSqlNameQuoted(quoted);
				} else {
					fl += " = ?, " + fld.getSqlNameQuoted(quoted);
				}

				if (fld.isNotNumDate()) {
					oldType = fld.getFldType();
				} else {
					oldType = 2;
				}
				oldTime = fld.getTimeType();
			}
		} else {
			// Converted columns add their own ', ', so sep is used only for plain columns.
			while ((fld = tab.getSqlField().getNext()) != null) {
				if (fld.getFldType() == 4 && fld.isNotNumDate() && (tab.dbtype == 0 || tab.dbtype == 6)
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDD') ";
				} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
						&& (tab.dbtype == 0 || tab.dbtype == 6)
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'HH24MISS') ";
				} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'HH24MISSFF') ";
				} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'HH24MISSMS') ";
				} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
						&& (tab.dbtype == 0 || tab.dbtype == 6)
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISS') ";
				} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSFF') ";
				} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSMS') ";
				} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%Y%m%d') ";
				} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%H%M%S') ";
				} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%H%M%S%F2') ";
				} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S') ";
				} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S%F2') ";
				} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 2
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", convert(char, " + fld.getSqlNameQuoted(quoted) + ",112) ";
				} else if (fld.getFldType() == 5 && tab.dbtype == 2
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", convert(char, " + fld.getSqlNameQuoted(quoted) + ",114) ";
				} else if (fld.getFldType() == 6 && tab.dbtype == 2
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", convert(char, " + fld.getSqlNameQuoted(quoted) + ",121) ";
				} else {
					fl += sep + fld.getSqlNameQuoted(quoted);
				}
			}
		}
		if (end.equalsIgnoreCase(" = f")) {
			if (oldType == 4 && (tab.dbtype == 0 || tab.dbtype == 6)) {
				fl += " = to_date(?,'" + "YYYYMMDD" + "') ";
			} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
				fl += " = to_date(?,'" + "HH24MISS" + "') ";
			} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
				fl += " = to_timestamp(?,'" + "HH24MISS" + "') ";
			} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
				fl += " = to_timestamp(?,'" + "HH24MISSFF" + "') ";
			} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
				fl += " = to_timestamp(?,'" + "HH24MISSMS" + "') ";
			} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT") && (tab.dbtype == 0 || tab.dbtype == 6)) {
				fl += " = to_date(?,'" + "YYYYMMDDHH24MISS" + "') ";
			} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
				fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSFF" + "') ";
			} else if (oldType == 4 && tab.dbtype == 7 && edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%Y%m%d" + "') ";
			} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%H%M%S" + "') ";
			} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%H%M%S%F2" + "') ";
			} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%Y%m%d%H%M%S" + "') ";
			} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%Y%m%d%H%M%S%F2" + "') ";
			} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
				fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSMS" + "') ";
			} else if (oldType == 4 && tab.dbtype == 2) {
				fl += " = convert(datetime, ?, " + "112" + ")";
			} else if (oldType == 5 && tab.dbtype == 2) {
				fl += " = convert(datetime, ?, " + "114" + ")";
			} else if (oldType == 6 && tab.dbtype == 2) {
				fl += " = convert(datetime, ?, " + "121" + ")";
			} else {
				fl += " = ?";
			}
			// Non-indexed tables also set the two RELSEQ dummy columns, quoted when requested.
			if (tab.isIndexed()) {
				return fl;
			}
			// Relative and sequential files carry two extra dummy columns
			if (quoted) {
				fl += ", \"RELSEQ_DUMMY_KEY\" = ?";
				fl += ", \"RELSEQ_DUMMY_RLEN\" = ?";
			} else {
				fl += ", RELSEQ_DUMMY_KEY = ?";
				fl += ", RELSEQ_DUMMY_RLEN = ?";
			}
			return fl;
		}
		// end is appended last; ' from ', for example, lets the table-name slot follow.
		if (tab.isIndexed()) {
			return fl + end;
		}
		if (quoted) {
			fl += ", \"RELSEQ_DUMMY_KEY\"";
			fl += ", \"RELSEQ_DUMMY_RLEN\"";
		} else {
			fl += ", RELSEQ_DUMMY_KEY";
			fl += ", RELSEQ_DUMMY_RLEN";
		}
		return fl + end;
	}

	public int getSqlStatLen() {
		return sqlStatLen;
	}

	public int getOrdLen() {
		// Adds 20 to the longest ORDER BY list. With -pdo the list is doubled first, to hold
		// ORD-GT-WHEREn plus ORD-ADD-GT-WHERE, and the doubled value is stored back in ordLen. For
		// example, 60 with -pdo returns 140, and without it 80.
		if (ordLen != 0 && edbi.getOption("-pdo") != null) {
			ordLen = ordLen * 2;
		}
		return ordLen + 20;
	}

/**
 * <h1>Macro</h1>
 * Generates COBOL source constructs.
 */
// ---------------------------------------------------------------------------------------------------

	// --------------------------------------------------------------------------
	// Splits the value into chunks of 40 characters, each one preceded by its
	// length (a pair of quotes counts as one character).
	private String cobBuff(String str)
	{
		// -----------------------------------------------------------------------
		int i;
		// For example, a 95-character value without quotes gives FILLERs of 40, 40 and 15 bytes. A
		// chunk holding two double quotes is declared one byte shorter, X(39), because the pair
		// stands for one character in the COBOL literal.
		int nqt = 0;

		String bufval = str; // internal buff
		String buffer = ""; // resulting output

		while (bufval.length() > 40)
		{
			String chunk = bufval.substring(0, 40);

			nqt = 0;

			for (i = 0; i < chunk.length(); i++)
			{
				if (chunk.charAt(i) == '"') nqt++;
			}

			if (nqt > 0) nqt = nqt / 2;

			buffer += fil1 + (40 - nqt) + fil2;
			buffer += val1 + chunk + val2;
			bufval = bufval.substring(40);
		}

		nqt = 0;
		for (i = 0; i < bufval.length(); i++)
		{
			if (bufval.charAt(i) == '"') nqt++;
		}

		if (nqt > 0) nqt = nqt / 2;

		buffer += fil1 + (bufval.length() - nqt) + fil2;
		buffer += val1 + bufval + val2;

		return buffer; // output
	}
	
	/**
	 * Like {@link #cobBuff(String)}, but the length of the last chunk is
	 * computed from the given total length.
	 * 
	 * @param str
	 * @param leng
	 * @return
	 */
	private String cobBuff(String str, int leng)
	{

		// i counts the full chunks, so the last one can be sized as leng minus 40 per chunk. For
		// example, 90 characters with a leng of 256 give two X(40) entries and a last X(176)
		// holding 10 characters, 256 bytes in all.
		int nqt = 0
				,i  = 0;

		String bufval = str; // internal buff
		String buffer = ""; // resulting output
		    
		while (bufval.length() > 40)
		{
			i++;
			String chunk = bufval.substring(0,40);
			
			nqt = 0;
	
			for (int x = 0; x < chunk.length(); x++)
			{
				if (chunk.charAt(x) == '"') nqt++;
			}
	
			if (nqt > 0) nqt = nqt / 2;
	
			buffer += fil1 + (40 - nqt) + fil2;
			buffer += val1 + chunk + val2;
		    bufval = bufval.substring(40,bufval.length());
		}

		nqt = 0;
		for (int x = 0; x < bufval.length(); x++)
		{
			if (bufval.charAt(x) == '"') nqt++;
		}

		if (nqt > 0) nqt = nqt / 2;

		buffer += fil1 + (leng - i * 40 - nqt) + fil2;
		buffer += val1 + bufval + val2;

		return buffer; // output
	}
	
	public String cobWS(int liv, String name, String picture, boolean initVal)
	{
		// Writes a plain item with no sign clause and no redefinition.
		return cobWS(liv, name, picture, initVal, "", 0);
	}

	/**
	 * sigs is passed as the sign code and rdef as the REDEFINES target, and the picture gets the
	 * PIC keyword.
	 */
	public String cobWS(int liv, String name, String picture, boolean initVal, String rdef, int sigs)
	{
		return cobWSN(liv, name, picture, initVal, sigs, false, rdef);
	}

	public String cobWSN(int liv, String name, String picture, boolean initVal, int sigs, String rdef)
	{
		return cobWSN(liv, name, picture, initVal, sigs, false, "");
	}


	/**
	 * sep is passed as isSuffix: when it is true, the picture text is written without the PIC
	 * keyword.
	 */
	public String cobWSN(int liv, String name, String picture, boolean initVal, int sigs, boolean sep)
	{
		return cobWSN(liv, name, picture, initVal, sigs, sep, "");
	}

	public String cobWSN(int liv, String name, String picture, boolean initVal, boolean sep, boolean next)
	{
		return cobWSN(liv, name, picture, initVal, 0, false, "");
	}

	public String cobWSN(int liv, String name, String picture, boolean initVal, int typeSign, boolean isSuffix, String rdef)
	{

		// Writes one data entry: the level prefix, the name padded to column 33 after the prefix,
		// an optional REDEFINES line, the picture, VALUE ZERO for numeric pictures when initVal is
		// set, and a SIGN clause by typeSign (1 trailing separate, 2 leading separate, 3 leading).
		// The entry ends with a period.
		String start = "";
		String pad = "";
		String ret = "";

		// Levels 5 and 10 are indented deeper than 77 and 01 to 04. Level 66 returns the bare
		// name, with no picture and no period.
		switch (liv)
		{
		case 77:
			start = "       77 ";
			break;
		case 1:
			start = "       01 ";
			break;
		case 2:
			start = "       02 ";
			break;
		case 3:
			start = "       03 ";
			break;
		case 4:
			start = "       04 ";
			break;
		case 5:
			start = "         05 ";
			break;
		case 10:
			start = "           10 ";
			break;
		case 66:
			start = "       ";
			ret = start + name;
			return ret;
		default:
			start = "       ";
		}

		ret = start + name;

		if (picture.length() > 0)
		{

			// For example, level 5 (a 12-character prefix) with a 10-character name gets 23 spaces
			// of padding, so 45 characters come before ' PIC'.
			if (name.length() < 33)
			{
				pad = "                                                  ".substring(name.length(), 33);
			}
			else
				pad = "";

			if (pad.length() > 0) ret += pad;

			// If the prefix, name, ' PIC ' and picture would pass column 70, the picture continues
			// on a new line indented like the level prefix.
			if (ret.length() + 4 + picture.length() > 70) ret += eol + "                                                  ".substring(0, start.length());

			// The REDEFINES clause goes on its own line three columns in, and the picture follows
			// on a line aligned with the padded name column.
			if (rdef.length() > 0)
				ret += eol + "                                                  ".substring(0, start.length() + 3) + "REDEFINES " + rdef + eol + "                                                  ".substring(0, start.length() + 33);

			if (!isSuffix)
			{
				ret += " PIC " + picture;
			}
			else
			{
				ret += " " + picture;
			}

			// Only pictures starting with 9 or S get VALUE ZERO; alphanumeric pictures get no
			// VALUE.
			if (initVal && (picture.charAt(0) == '9' || picture.charAt(0) == 'S'))
			{
				ret += eol + "                                                  ".substring(0, start.length() + 33) + "VALUE ZERO";
			}
		}

		switch (typeSign)
		{
		case 3:
			ret += eol + "                                                  ".substring(0, start.length() + 3) + "SIGN IS LEADING";
			break;
		case 2:
			ret += eol + "                                                  ".substring(0, start.length() + 3) + "SIGN IS LEADING SEPARATE";
			break;
		case 1:
			ret += eol + "                                                  ".substring(0, start.length() + 3) + "SIGN IS TRAILING SEPARATE";
			break;
		default:
			start = "       ";
		}

		ret += "." + eol;

		return ret; // output
	}

	// Lists the COBOL names of the table's SQL fields, with their indicators if the table has any
	public String cobFldList(String start, String sep, String end)
	{
		// spad is the gap before each :IND- variable: by default a new line and 36 spaces.
		String ret
				,spad = eol + "                                    ";

		Field vfld;

		vfld = tab.getSqlField().getFirst();

		if (tab.haveIndicator) // indicator
		{

			// For separators longer than three characters, spad is taken from sep itself by
			// dropping its leading comma and its last four characters, which leaves the new line
			// and indentation before the host variable so the indicator lines up under it.
			if (sep.length() > 3)
			{
				spad = sep.substring(1, sep.length() - 4);
			}

			ret = start + vfld.getCobName() + spad + ":IND-" + vfld.getCobName();
		}
		else
			ret = start + vfld.getCobName();

		while ((vfld = tab.getSqlField().getNext()) != null)
		{
			if (!tab.haveIndicator)
				ret += sep + vfld.getCobName();
			else
				ret += sep + vfld.getCobName() + spad + ":IND-" + vfld.getCobName();
		}

		ret += end; // output

		return ret;
	}

	public String cobMove(int indcol, String from, String to)
	{

		String init = "";
		init += startcmd;
		// The indentation is indcol spaces; 15, for example, suits a statement nested in an IF.
		init = "                                                  ".substring(0, indcol);

		String move = init + "MOVE " + from;

		// When the MOVE line would pass column 70, the TO part continues on the next line with the
		// same indentation.
		if (move.length() + 4 + to.length() > 70) move += "\n" + init;

		move += " TO " + to + eol;

		return move;
	}

	// just like before
	public String cobMove(String start, String from, String to)
	{

		String strstart = start;

		// A start shorter than 12 characters is replaced by startcmd, 11 spaces, so a MOVE never
		// begins further left than that.
		if (strstart.length() < 0x0c) strstart = startcmd;

		String move = strstart + "MOVE " + from;

		// The continuation line uses startcmd's indentation, whatever start was given.
		if (move.length() + 4 + to.length() > 70) move += eol + startcmd;

		move += " TO " + to + eol;

		return move;
	}

    public String callDate(String prefix, String cfun, String param, String result)
    {
		// Writes CALL 'EDBI-<cfun>' USING, with the source and the target on separate lines. For
		// example, cfun DT8YCBDB, param DATE-COM-8 and result I-D call EDBI-DT8YCBDB with those
		// two items.
		StringBuffer sb = new StringBuffer();

		sb.append(prefix + "CALL '" + prdPfx + cfun + "' USING" + eol);
		
		sb.append(prefix + "    " + param + eol);

		sb.append(prefix + "     " + result + eol);

		return sb.toString();
	}
}
