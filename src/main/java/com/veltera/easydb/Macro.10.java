package com.veltera.easydb;
import java.util.Hashtable;

/**
 * Builds COBOL source text that copies the user record into the database record for the table in
 * tab, driven by the options in edbi. Both fields must be set before fieldMove is called, since
 * they are used without a null check.
 */
public class Macro implements EdbiIsCommon {
	
	public Table tab;
    public EdbiIs edbi; 
	
    /**
     * Falls back to "\n" when the line.separator property is absent, so every generated line still
     * ends with a break.
     */
    public static String eol = System.getProperty("line.separator", "\n");
    
    /**
     * Maps a field's format type to the prefix of its conversion routine; "CBDB" is appended to
     * form the called program name.
     */
    private static Hashtable<String, String> dateSubStr = new Hashtable<>();
    
    /*
     *  Move from <from> to <to>
     */
    public String fieldMove(String indent, String from, String to) {
    	StringBuffer retBuf = new StringBuffer();
    	int oldCond = -1;
    	String ind = indent;
    	int numIf = 0;
    	int inIf = 0;
    	int frmTLen = 0;
    	
    	// Debug dump of the child conditions. getFirst/getNext keep their position inside the
    	// list, so this walk rewinds the same cursor that the later lookups use.
    	if (edbi.hasDebug() && tab.hasRedefines) {
    		System.err.println("    redefines.getItemNum() " + tab.conditions.getFirst().childsCond.getItemNum());
        	for (Condition conM = tab.conditions.getFirst().childsCond.getFirst();
    				conM != null;
    				conM = tab.conditions.getFirst().childsCond.getNext()) {
    			System.err.println("      conM " + conM.number + ", [" + conM.condition + "], " + 
    							conM.tabname + ", " + conM.dbname + ", isRedMulti " + conM.isRedMulti);
    		}
    	}
    	// Fast path: when both buffers share a layout and there are no indicators or redefines,
    	// one group MOVE copies the whole record.
    	if (tab.haveSameBuffs && !tab.haveIndicator && !tab.hasRedefines && !tab.hasRedefinesOfMulti) {
	    	retBuf.append(indent + "MOVE REC-OUT OF REC-USR TO" + eol);
	    	retBuf.append(indent + "     REC-OUT OF REC-DB" + eol);
		    if (edbi.getOption("-pi") != null || edbi.getOption("-n") != null) {
		    	for (Field fld = tab.getSqlField().getFirst();
		    	fld != null;
		    	fld = tab.getSqlField().getNext()) {
		    		// Fields with the same xmlcondition are grouped under one IF. When the
		    		// condition changes, the previous IF is closed before the next is opened.
		    		// Part-key fields and redefines of the index stay outside these groups.
		    		if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0
		    				&& fld.xmlcondition != oldCond 	&& !tab.isRedefOfIndex(fld) && !fld.isPartKey) {
		    			if (oldCond != -1)
		    				retBuf.append(indent + "END-IF" + eol);
		    			Condition myCond = null;
		    			// The walk runs to the end of the list without breaking, so if several
		    			// conditions share a number, the last one wins.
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
		    		if (tab.haveIndicator && 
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
    		// hasDate is the number of passes. It rises to 2 when a date, time or timestamp field
    		// is found while the table has redefines. The second pass then writes the
    		// INITIALIZE-DATE paragraph that the PERFORM at line 99 calls.
    		int hasDate = 1;
    		Field fld = tab.getSqlField().getFirst();
    		if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
    			retBuf.append(indent + "MOVE REC-OUT OF REC-USR TO REC-INT" + eol);
    			retBuf.append(indent + "INITIALIZE REC-OUT OF REC-DB" + eol);
    			// The target paragraph always exists: the second pass writes it, or lines 353-355
    			// write an empty one when no date field turned up.
    			retBuf.append(indent + "PERFORM INITIALIZE-DATE" + eol);
    		}
    		inIf = 0;
	    	for (int j = 0; j < hasDate; j++) {
	    		fld = tab.getSqlField().getFirst();
	    		// The IF left open by the first pass must be closed before the "." ends that
	    		// paragraph.
	    		if (hasDate == 2 && oldCond != -1)
					retBuf.append(indent + "END-IF" + eol);
	    		if (j == 1) {
	    			oldCond = -1;
	    			inIf--;
	    			retBuf.append(indent + "." + eol +
							      "        INITIALIZE-DATE." + eol);	
	    			// The INITIALIZE-DATE paragraph never wraps code in condition IFs (see line
	    			// 135), so a fixed indent is used there.
	    			ind = "             ";
				}
		    	for (; fld != null; fld = tab.getSqlField().getNext()) {
		    		String callName = dateSubStr.get(fld.getFrmType());
		    		// frmTLen picks the DATE-COM-n work field, and JULIAN counts as 8. For
		    		// example, "YYYYMMDD" gives DATE-COM-8 and "YYMMDD" gives DATE-COM-6.
		    		frmTLen = fld.getFrmType().length();
		    		if (fld.getFrmType().equalsIgnoreCase("JULIAN"))
		    			frmTLen = 8;
		    		if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0
		    				&& fld.xmlcondition != oldCond ) {
		    			// An END-IF is written only if an IF is actually open (inIf > 0). This
		    			// keeps key fields, which open no IF, from producing an unmatched END-IF.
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
		    			// oldCond becomes -1 after a key field so that the next conditional field
		    			// reopens its IF even if its condition number is unchanged.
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
		    		// With -id, date fields skip conversion here and are moved like plain fields
		    		// in the first pass.
		    		if 		   (fld.getFldType() == 4 && edbi.getOption("-id") == null) {
		    			if (tab.hasRedefines || tab.hasRedefinesOfMulti) 
		    				hasDate = 2;
		    			// In the second pass the target is first set to EDBI-MIN-DATE, and the
		    			// conversion below then overwrites it.
		    			if (j == 1)
		    				retBuf.append(ind + "MOVE EDBI-MIN-DATE TO " + to + fld.getCobName() + eol);
		    			if (callName != null) {
			    			// && binds tighter than ||. Only dbtype 3, 4 or 5 with a format of 6
			    			// or more characters takes the COMMYS-DATE route below.
			    			if (tab.dbtype != 3 && tab.dbtype != 4 && tab.dbtype != 5 || frmTLen < 6) {
			    				// A display-format non-JULIAN field is converted in place. Any
			    				// other field is first copied into the DATE-COM-n work field that
			    				// matches the format length.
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
		    			// EDBI-TIME is reset first, so parts the source time type does not supply
		    			// (such as seconds for HHNN) do not carry over from the previous field.
		    			retBuf.append(ind + "INITIALIZE EDBI-TIME" + eol);
		    			if 		(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HHMMSSTT" + eol);
		    			else if (fld.getTimeType().equalsIgnoreCase("HHNNSS"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HHMMSS" + eol);
		    			else if (fld.getTimeType().equalsIgnoreCase("HHNN"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HHMM" + eol);
		    			else if (fld.getTimeType().equalsIgnoreCase("HH"))
		    				retBuf.append(ind + "MOVE " + from + fld.getCobName() + " TO EDBI-TIME-HH" + eol);
		    			// dbtype 0, 6, and 7 without -id take EDBI-TIME whole only for HHNNSSTT,
		    			// and otherwise its HHMMSS part. Any dbtype not listed here gets no move
		    			// into the target.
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
		    				// The source holds the date and time back to back, and timeFirst sets
		    				// their order. For example, with "YYYYMMDD", "HHNNSS" and date first,
		    				// the date is (1:8) into DATE-COM-8 and the time is (9:6) into
		    				// TIME-COM-6.
		    				if (fld.timeFirst) {
			    				retBuf.append(ind + "MOVE " + from + fld.getCobName()	+ "(1:" + fld.getTimeType().length() + ") TO TIME-COM-" + fld.getTimeType().length() + eol);
			    				retBuf.append(ind + "MOVE " + from + fld.getCobName() 	+ "(" + (fld.getTimeType().length()+1) + ":" + fld.getFrmType().length() + ") TO DATE-COM-" + fld.getFrmType().length() + eol);
		    				}
			    			else {
								retBuf.append(ind + "MOVE " + from + fld.getCobName()	+ "(1:" + fld.getFrmType().length() + ") TO DATE-COM-" + fld.getFrmType().length() + eol);
								retBuf.append(ind + "MOVE " + from + fld.getCobName() 	+ "(" + (fld.getFrmType().length()+1) + ":" + fld.getTimeType().length() + ") TO TIME-COM-" + fld.getTimeType().length() + eol);
		    				}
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
		    			if (!tab.haveIndicator && 
		    				(fld.getFldType() == 2 ||
		    				 fld.getFldType() == 3) &&
		    				edbi.getOption("-n") != null) {
		    				if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && fld.highIsNotValue() && 
		    					(fld.getFldType() == 2 ||
				    			 fld.getFldType() == 3)) {
		    	        		// With -h, a HIGH-VALUE source becomes eighteen 9s in the target.
		    	        		// The trailing three spaces shift the next emitted line under the
		    	        		// ELSE.
		    	        		retBuf.append("            IF " + from	+ fld.getCobName() + "(1:) = HIGH-VALUE" + eol);  	        		
		    	        		retBuf.append(cobMove("               ", "999999999999999999", to + fld.getCobName()));
		    	        		retBuf.append("            ELSE" + eol + "   ");
		    				}
		    				if (edbi.getOption("-n") != null) {
		    					// With -n, a non-numeric source stores zeroes. With -t it is also
		    					// reported through EDBI-OPTNNTRC before that.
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
	    	        		if (edbi.getOption("-h") != null && fld.getFormat() == 0 && !fld.isOid() && 
			    					(fld.getFldType() == 2 ||
		    			 	 		 fld.getFldType() == 3))	            		
		    	        		retBuf.append(ind + "END-IF" + eol);
		    			}
		    			else if (fld.getFldType() == 0 && tab.dbtype == 0 && !tab.haveIndicator) {
		    				retBuf.append(cobMove(ind, from	+ fld.getCobName(), to + fld.getCobName()));
			    		}	
		    			else if (tab.haveIndicator) {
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
		    					// numIf counts the IFs opened for this field so that line 327
		    					// closes exactly that many. For example, a non-key numeric field
		    					// under -n opens two and gets two END-IFs.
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
	    	// After a single pass, this closes the last condition IF if one is still open.
	    	if (hasDate == 1 && oldCond != -1 && inIf > 0)
				retBuf.append(indent + "END-IF" + eol);
	    	// Writes an empty INITIALIZE-DATE paragraph so the PERFORM from line 99 has a target.
	    	if (hasDate == 1 && (tab.hasRedefinesOfMulti || tab.hasRedefines)) {
    			retBuf.append("           ." + eol);
				retBuf.append("        INITIALIZE-DATE." + eol);
    		}
    	}
    	if (edbi.hasDebug())
        	System.err.println("FieldMoveEND");
    	return retBuf.toString();
    }   
}
