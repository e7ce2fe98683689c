package com.veltera.easydb;

import java.util.Hashtable;

/**
 * Builds COBOL source fragments for one table; tab and edbi must be set before any method is
 * called.
 */
public class Macro implements EdbiIsCommon 
{
	public Table tab;
	public EdbiIs edbi;

	/**
	 * Generated lines end with the platform separator, or "\n" if the property is missing.
	 */
	public static String eol = 
		System.getProperty("line.separator", "\n");
	private String prdPfx = "EDBI-";
	private static Hashtable<String, String> dateSubStr = new Hashtable<String, String> ();

	/**
	 * Returns the COBOL that copies a fetched row from REC-DB into the user record REC-USR.
	 */
	public String moveOutFromDB (String indent) {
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
	        
	    if (tab.haveSameBuffs && tab.haveIndicator == false && 
	    		tab.hasRedefines == false && tab.hasRedefinesOfMulti == false) {
	    	// se le 2 strutture sono uguali e non ho indicators
	    	// e non e' definita ridefchiama una move corr	
	    	retBuf.append(ind + "MOVE REC-OUT OF REC-DB TO" + eol);
	    	retBuf.append(ind + "     REC-OUT OF REC-USR" + eol);
	    } else {
		    // With redefines, a field under an IF that fails is not moved, so the record is
		    // cleared first and that field keeps its initial value.
		    if (tab.hasRedefines || tab.hasRedefinesOfMulti)  {
			    	retBuf.append(ind + "INITIALIZE REC-OUT OF REC-USR" + eol);
		    }
		    fld = (Field)tab.getSqlField().getFirst();
		    if (edbi.hasDebug() && tab.conditions.getItemNum() > 0) 
		    	System.err.println("redefines=" + tab.conditions.getFirst ().childsCond.getItemNum()+ 
		    	" redefinesOFMulti=" + tab.hasRedefinesOfMulti);
		    else if (edbi.hasDebug())
		    	System.err.println("redefines=0" + " redefinesOFMulti=" +
		    						tab.hasRedefinesOfMulti);
			while (fld != null) {
				// This is null when no converter is registered for the format; the date case then
				// uses the generic call.
				callName = (String) dateSubStr.get (fld.getFrmType ());
				// The width picks the DATE-COM-n work area by format-name length: "YYYYMMDD" gives
				// DATE-COM-8. JULIAN is 6 characters long but is forced to 8.
				frmTLen = fld.getFrmType ().length();
				if (fld.getFrmType ().equalsIgnoreCase("JULIAN"))
					frmTLen = 8;
				if  (edbi.hasDebug() )
				    System.err.println (" " + fld.getCobName() + " fld.xmlcondition="
				    		+ fld.xmlcondition + " redefinesOFMulti=" + oldCond);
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
						  	   // Scan the child conditions of the first condition for the field's
						  	   // number; if several match, the last one wins.
						  	   conM = (Condition)tab.conditions.getFirst ().childsCond.getFirst ();
				    		   while (conM != null) {
				    		   	if (conM.number == fld.xmlcondition)
				    			   myCond = conM;
				       		       conM = (Condition)tab.conditions.getFirst ().childsCond.getNext ();
				    		   }
					    }
					    
					    // Key fields and redefined index fields reset oldCond to -1, so they are
					    // never wrapped in an IF and are always moved; the next conditional field
					    // then opens a fresh IF.
					    if (fld.isPartKey || tab.isRedefOfIndex (fld) )
					    	oldCond = -1;
					    else 
					    	oldCond = fld.xmlcondition;
					    // faccio la nuova condizione
					    if (myCond != null && !fld.isPartKey && !tab.isRedefOfIndex (fld) ) {
					    	// Copy the fields the condition tests from O- into their plain names
					    	// first, so the IF sees the row just read.
					    	mf = (String) myCond.fieldCond.getFirst ();
		    				while (mf != null) {
		    					retBuf.append (indent + "MOVE " + "O-" + mf +
		    									" TO " + mf + eol);
		    					mf = (String) myCond.fieldCond.getNext ();
		    				}
		    				inIf++;
		    				retBuf.append (indent + "IF  " + myCond.condition +  eol);
		    				ind = ind1;
	    			    }
	    			   }
		    		} // fine CONDITION
				  if ((tab.dbtype == 0 || tab.dbtype == 6) && 
					tab.haveIndicator && fld.getFldType () != 4) { 
				  	// An indicator of -1 marks a NULL column; the target gets LOW-VALUE. Type 0
				  	// targets S-, other types target X-.
				  	retBuf.append(ind + "IF " + "IND-" + fld.getCobName()  + " = - 1" + eol);
				  	if (fld.getFldType () == 0)
				  		retBuf.append(cobMove(ind1, "LOW-VALUE", "S-" + fld.getCobName()));
				  	else
				  		retBuf.append(cobMove(ind1, "LOW-VALUE", "X-" + fld.getCobName()));
				  	retBuf.append(ind + "ELSE" + eol);
				  	if (fld.getFldType() == 5) {
				  		retBuf.append(ind1 + "MOVE " + "O-" + fld.getCobName() +
				  			" TO " + "EDBI-TIME" + eol );
				  		// "NN" in the time type becomes "MM" to name the EDBI-TIME subfield:
				  		// "HHNNSS" gives EDBI-TIME-HHMMSS.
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
				  	    	if (callName != null) {
				  	    		// For these database types the date goes through the
				  	    		// COMMYS-DATE-DB layout and MOVE CORR into COMMYS-DATE-CB before
				  	    		// conversion.
				  	    		if (tab.dbtype == 3 || tab.dbtype == 4 ||
				  	    			tab.dbtype == 5 ||
				  	    			(tab.dbtype == 7 && edbi.getOption("-id") != null) ) {
				  	    		retBuf.append (cobMove (ind,"O-" + fld.getCobName(), "COMMYS-DATE-DB"));
				  	            retBuf.append ("           MOVE CORR COMMYS-DATE-DB TO" + eol +
				  	                           "                COMMYS-DATE-CB " + eol );
				  	            // With a nonzero format or JULIAN, convert into DATE-COM-n first
				  	            // and then move it, because the result width differs from the
				  	            // field.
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
				  	    		// No converter was found, so the generic DB-to-COBOL date program
				  	    		// is called.
				  	    		retBuf.append(ind + "CALL '" + prdPfx + "-DATEDBCB' USING " +
				  	    			      "O-" + fld.getCobName() + " " +
				  	    			      "S-" + fld.getCobName() + eol);
				  	    	}
					 	    break;
					  	case 5:
					  		if (tab.dbtype == 0 || tab.dbtype == 6 ||
					  	    	(tab.dbtype == 7 && edbi.getOption("-id") != null) ) {
						  		retBuf.append(ind + "MOVE " + "O-" + fld.getCobName() +
						  		    			" TO EDBI-TIME" + eol);
						  	} else {
							  	// Other database types move nothing into EDBI-TIME here.
							  	if (tab.dbtype == 2 || tab.dbtype == 3) {
							  		retBuf.append(ind + "MOVE " + "O-" + fld.getCobName() +
							  				" TO EDBI-RED-TIME" + eol);
							  		retBuf.append(ind + "MOVE CORR EDBI-RED-TIME TO EDBI-TIME" + eol);
							  	}
						  	}
				  	      	retBuf.append(ind + "MOVE " + "EDBI-TIME-" + 
				  	      			  fld.getTimeType().replace("NN", "MM") +
				  	      			  " TO " + "S-" + fld.getCobName() + "." + eol); 
			  	         	break;	
					  	case 6:  
					  		// Timestamps produce code only for database types 0 and 2 to 7.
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
				  	      	retBuf.append (callDate(indent, callName + "DBCB", 
				  	      							"EDBI-TS-DATE", "DATE-COM-"+frmTLen)); 
				  	      	retBuf.append (ind + "MOVE EDBI-TS-TIME TO TIME-COM" + eol);
				  	      	// compose the two format
				  	      	if (fld.timeFirst) {
				  	      		// The piece widths come from the type string lengths: a time type
				  	      		// of 6 characters selects TIME-COM-6.
				  	      		retBuf.append(ind + "STRING TIME-COM-" + fld.getTimeType().length() +
								      	    " DELIMITED BY SIZE" + eol + 
			  			        	ind + "       DATE-COM-" + fld.getFrmType ().length() + 
								    	" DELIMITED BY SIZE" + eol +
			  	        		ind + "    INTO " + "S-" + fld.getCobName() + "." + eol );
				  	      	} else {
				  	      		retBuf.append(ind + "STRING DATE-COM-" + fld.getFrmType ().length() +
			  			              " DELIMITED BY SIZE" + eol + 
			  			        ind + "       TIME-COM-" + fld.getTimeType().length() + 
			  			            " DELIMITED BY SIZE" + eol +
			  	        		ind + "    INTO " + "S-" + fld.getCobName() + "." + eol);
				  	      	}
				  	      	break;	      	      	 
					    default:	
						  	retBuf.append(cobMove(ind, "O-" + fld.getCobName(), "S-" + fld.getCobName()));
						  	break;
					  }	
				}  // no-indicatori
			  fld = (Field)tab.getSqlField().getNext(); 
			}
			// Closes the IF still open after the last field.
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
	    IndexList   idxl;
	    Index       idx;
	    Field       fld;
	    StringBuffer        retBuf = new StringBuffer();
	    int num = 1;
	
	    idxl = tab.getIndex ();
	
	    idx = (Index) idxl.getFirst ();
	    while (idx != null)
	      {
		fld = (Field) idx.idxfields.getFirst ();
		while (fld != null)
		  {
		    // OID fields are skipped only when the table allows duplicates and -dpld or -dmld is
		    // given.
		    if (!fld.isOid() || !tab.haveDups || 
		    	(edbi.getOption ("-dpld") == null && edbi.getOption ("-dmld") == null))
		      {
			retBuf.append (indent + "MOVE ");
			retBuf.append ("O-" + fld.getCobName () + " TO ");
			// SAV-K numbering runs across all indexes, not per index: two indexes of two fields
			// each give SAV-K1 to SAV-K4.
			retBuf.append ("SAV-K" + (num++) + "" + eol);
		      }
		    fld = (Field) idx.idxfields.getNext ();
		  }
		idx = (Index) idxl.getNext ();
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
	    int num = 1;
	    
	    idxl = tab.getIndex ();
	    idx = (Index) idxl.getFirst ();
	    while (idx != null)
	      {
		fld = (Field) idx.idxfields.getFirst ();
		while (fld != null)
		  {
		    if (!fld.isOid() || !tab.haveDups || 
		    	(edbi.getOption ("-dpld") == null  && edbi.getOption ("-dmld") == null))
		      {
				// The filter and walk order must match saveValKey exactly, or SAV-Kn would restore
				// into the wrong I- field.
				retBuf.append(indent + "MOVE SAV-K" + num++);
				retBuf.append (" TO I-" + fld.getCobName () + "\n");
		      }
		    fld = (Field) idx.idxfields.getNext ();
		  }
		idx = (Index) idxl.getNext ();
	      }
	      if (edbi.getOption ("-sl") != null) {
	      	idx = (Index) idxl.getFirst ();
	      	num = 1;
	      	while (idx != null) {
	      		retBuf.append("              ." + eol);
	      		// Each index gets its own COMPUTE-KEY-STn paragraph. The leading "." ends the
	      		// preceding paragraph.
	      		retBuf.append("       COMPUTE-KEY-ST" + num + "." + eol);
	      		fld = (Field) idx.idxfields.getFirst ();
	      		while (fld != null) {
	      			retBuf.append(indent + "MOVE " + "I-" + fld.getCobName() + 
	      				" TO" + eol);
	      			retBuf.append(indent + "     SK" + num + "-" + fld.getCobName()
	      				+ eol);
	      			fld = (Field) idx.idxfields.getNext ();
	      		}
	      		// Key bytes past LEN-KEY-START, up to the full key length, are filled with
	      		// BYTE-LOW; LEN-KEY-START is restored afterwards.
	      		retBuf.append("            IF LEN-KEY-START < LEN-KEY-START-" + num + eol);
	      		    retBuf.append("               ADD 1 TO LEN-KEY-START" + eol); 
	      			retBuf.append ("               PERFORM VARYING I FROM LEN-KEY-START" + eol);
	      			retBuf.append ("                      BY 1 UNTIL I > LEN-KEY-START-" + num + "" + eol);
	        		retBuf.append ("                 MOVE BYTE-LOW TO BYTE-KEY-START-" + num + "(I)"  + eol);
	        		retBuf.append ("               END-PERFORM" + eol);
	        		retBuf.append ("               SUBTRACT 1 FROM LEN-KEY-START" + eol);
	        		retBuf.append ("            END-IF" + eol);
	        		
	        		fld = (Field) idx.idxfields.getFirst ();
		      		while (fld != null) {
		      			retBuf.append(indent + "MOVE SK" + num + "-" + fld.getCobName() + 
		      				" TO" + eol);
		      			retBuf.append(indent + "     " + "I-" + fld.getCobName()
		      				+ eol);
		      			// In date key parts, a zero month-day or day becomes the first day:
		      			// YYYY0000 becomes YYYY0101 and YYYYMM00 becomes YYYYMM01.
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
		      			fld = (Field) idx.idxfields.getNext ();
		      		}
	      		idx = (Index) idxl.getNext ();
	      		num++;
	      	}
	      }
	    return retBuf.toString();
	  }
	  public String performCommitCount (String indent) {
		    StringBuffer data = new StringBuffer();
		    
		    // Counting runs only after a successful statement.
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
		    
		    // Frees all eight statement ids, named prefix, table and suffix.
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
	  
	  /**
	   * Returns an empty string without -cc, matching performCommitCount, which then performs
	   * nothing.
	   */
	  public String commitCountPar ()
	  {
	    StringBuffer data = new StringBuffer();
	    
	    if (edbi.getOption ("-cc") != null)
	      {
		data.append ("       COMMIT-COUNT-PARAGRAPH." + eol);
		// Only operations D, M and W are counted.
		data.append ("           IF  COD-OPER = \"D\" OR \"M\" OR \"W\"" + eol);
		data.append ("               ACCEPT ACT-CONAME FROM ENVIRONMENT" + eol);
		data.append ("                        \"EDBI.ACTUAL.CONNECTION\"" + eol);
		// The limit comes from the variable named by COMMIT-COUNTER-NAME, with EASYDB.COMMIT_COUNT
		// as a fallback.
		data.append ("               ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
		data.append ("                        COMMIT-COUNTER-NAME" + eol);
		data.append ("                      ON EXCEPTION" + eol);
		data.append ("                         ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
		data.append ("                                  \"EASYDB.COMMIT_COUNT\"" + eol);
		data.append ("                                ON EXCEPTION" + eol);
		data.append ("                                   MOVE 0 TO COMMIT-COUNTER-VALUE" + eol);
		data.append ("                         END-ACCEPT" + eol);
		data.append ("               END-ACCEPT" + eol);
		// A limit of 0, the value when neither variable is set, turns counting off.
		data.append ("               IF  COMMIT-COUNTER-VALUE > 0" + eol);
		data.append ("                   MOVE ACT-CONAME TO ACT-CONAME-VAL" + eol);
		// The running count is kept in an environment variable under COMMIT-COUNTER-NAME-VAL,
		// after the connection name is moved into ACT-CONAME-VAL.
		data.append ("                   ACCEPT COMMIT-COUNTER-ACT-VALUE FROM ENVIRONMENT" + eol);
		data.append ("                             COMMIT-COUNTER-NAME-VAL" + eol);
		data.append ("                          ON EXCEPTION" + eol);
		data.append ("                          MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
		data.append ("                   END-ACCEPT" + eol);
		data.append ("                   ADD 1 TO COMMIT-COUNTER-ACT-VALUE" + eol);
		// Commit once the count reaches the limit and reset it: with a limit of 100, every 100th
		// write commits.
		data.append ("                   IF  COMMIT-COUNTER-ACT-VALUE >= COMMIT-COUNTER-VALUE" + eol);
		// Database type 3 commits through EDBI-COMMIT instead of embedded SQL.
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
		  
		  if (tab.dbtype == 7) {
			  // Only database type 7; index 1 is never dropped.
			  for (i = 2; i <= tab.getIndex ().getMaxIdx (); i++)  {
			  	// creo lo statement "DROP INDEX idx_<tabella><numero>"
				data.append (ind + "MOVE SPACE TO SQL-STAT" + eol);
				data.append (ind + "STRING  \"DROP INDEX idx_\" DELIMITED BY SIZE" + eol);
				// REAL-TAB is cut at its first space, so "CUST" with i=3 gives DROP INDEX
				// idx_CUST3.
				data.append (ind + "       REAL-TAB \"" + i + "\"" + eol);
				data.append (ind + "       DELIMITED BY SPACE INTO SQL-STAT" + eol);
				data.append (ind + "PERFORM RUN-AND-EXEC" + eol);		  	
			}
		  }
		  return data.toString();
	  }
}
