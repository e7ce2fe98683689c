package com.veltera.easydb;

import java.util.Hashtable;

public class Macro implements EdbiIsCommon {
  public Table tab;					// table information
  public EdbiIs edbi;
  /**
   * Generated lines end with the platform separator, with "\n" when the property is missing.
   */
  public static String eol = System.getProperty("line.separator","\n");

  /**
   * Shared by all instances, keyed by format type and giving the prefix of the conversion routine
   * name, to which "CBDB" is appended.
   */
  private static Hashtable<String, String> dateSubStr = new Hashtable<>();

  public String contrIdxsProc(String indent)
  {
    StringBuffer retBuf = new StringBuffer();
    IndexList idxl = tab.getIndex();
    int idxCounter = 1;
    Index idx = idxl.getFirst();
    while (idx != null)
    {
      // Indexes are numbered from 1 in list order to match EDBI-INDX.
      retBuf.append(indent+"IF EDBI-INDX = "+idxCounter+"");
      retBuf.append(eol);
	  
	  if (edbi.getOption("-sl") != null) {
       retBuf.append(indent+"   IF NUM-TIMES = 1");

        retBuf.append(eol);

        for (Field fld = idx.idxfields.getFirst();
             fld != null;
             fld = idx.idxfields.getNext())
        {
	  // Oid fields are skipped when the table has duplicates and -dpld or -dmld is set; the
	  // comparison below uses the same rule.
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

        // On the first pass (NUM-TIMES = 1) only the leading LEN-KEY-START characters of the start
        // and control keys are compared. Any other pass compares the old and new fields one by
        // one.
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
		
	  // Closes the NUM-TIMES IF opened only under -sl, so both checks must test the same option.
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

  /**
   * Emits the field moves for every index of the table, one index after another.
   */
  public String indMove(String indent, String due, String tre)
  {
    StringBuffer retBuf = new StringBuffer();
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
 
      for (Field fld = idx.idxfields.getFirst();
           fld != null;
           fld = idx.idxfields.getNext())
      {
        // A null callName means no conversion routine is mapped for this format, and the field
        // falls through to the plain move branch.
        String callName  = dateSubStr.get(fld.getFrmType());
        // The format type's length gives the size of the DATE-COM work field. "YYYYMMDD" gives
        // DATE-COM-8; JULIAN is forced to 8 whatever its name length.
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
            // With time first, the time part takes the first getTimeType().length() characters and
            // the date follows. Time "HHMMSS" with an 8-character date gives (1:6) and (7:8).
            if (fld.timeFirst) {
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"(1:"+fld.getTimeType().length()+") TO TIME-COM-" + frmTLen + eol);
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"("+(fld.getTimeType().length()+1)+":"+frmTLen+") TO DATE-COM-" +frmTLen+ "" + eol);
            } else {
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"(1:"+frmTLen+") TO DATE-COM-" + frmTLen + eol);
              retBuf.append(indent + "MOVE "+due+fld.getCobName()+"("+(frmTLen+1)+":"+fld.getTimeType().length()+") TO TIME-COM-" +fld.getTimeType().length()+ "" + eol);
            }

            // A date conversion call is generated only when a routine is mapped for the format and
            // the date part is at least 6 characters long.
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
        else 
	  if (fld.getFrmType()=="YY") {
            retBuf.append(callDate(indent, callName+"CBDB", 
                                   due+fld.getCobName(),
                                   tre+fld.getCobName()));
        }
        else
          if (callName != null) { 

	  // For dbtype 3, 4 and 5, and for 7 without -id, dates of 6 or more characters pass through
	  // COMMYS-DATE-CB and MOVE CORR into COMMYS-DATE-DB. Every other case converts straight into
	  // the target.
	  if ((tab.dbtype != 3 && tab.dbtype != 4 && 
	       tab.dbtype != 5 && (tab.dbtype != 7 || edbi.getOption("-id") != null)) 
              || frmTLen < 6) {
	    // Format 0 non-JULIAN fields are passed directly to the routine; otherwise the value is
	    // first copied into DATE-COM-n.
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
          // With -h, a numeric field of type 2 or 3 whose source is all HIGH-VALUE gets eighteen
          // nines instead of a plain MOVE. The ELSE stays open until the END-IF emitted further
          // down.
          if (edbi.getOption("-h") != null && !fld.isOid() && fld.highIsNotValue() 
              && (fld.getFldType() == 2 
                  || fld.getFldType() == 3)) {
            retBuf.append("            IF " + due + fld.getCobName() + "(1:) = HIGH-VALUE" + eol);
            retBuf.append(cobMove("               ", "999999999999999999", tre + fld.getCobName()));
            retBuf.append("            ELSE" + eol + "   ");
          }
	  // With -n, a non-numeric source for a type 2 or 3 field becomes ZERO. This IF sits inside
	  // the -h IF when both options are set.
	  if (edbi.getOption("-n") != null && !fld.isOid() 
              && (fld.getFldType() == 2 
                  || fld.getFldType() == 3)) {
	    retBuf.append("            IF " + due + fld.getCobName() + " NOT NUMERIC" + eol);
	    retBuf.append(cobMove("               ", "ZERO", tre + fld.getCobName()));
	    retBuf.append("            ELSE" + eol + "   ");

	  }

	  // For tables with indicators, a character field (type 0) holding LOW-VALUE is mapped to
	  // CHAR-LOW rather than moved as is.
	  if (tab.haveIndicator && 
              fld.getFldType() == 0) {

	    retBuf.append("            IF " + due + fld.getCobName() + " = LOW-VALUE" + eol);
	    retBuf.append(cobMove("               ", "CHAR-LOW", tre + fld.getCobName()));
	    retBuf.append("            ELSE" + eol + "   ");

	    retBuf.append(cobMove(indent, due+fld.getCobName(), tre+fld.getCobName()));
	    retBuf.append("            END-IF" + eol + "   ");
	  }
          else {
            // Outside the indicator case, oid fields get no MOVE here.
            if (!fld.isOid()) retBuf.append(cobMove(indent, due+fld.getCobName(), tre+fld.getCobName()));
          }
	  // These END-IFs close the IFs opened for -n and -h in reverse order, inner first. Their
	  // conditions must stay identical to the opening ones, or the generated IF/END-IF nesting no
	  // longer balances.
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

    // COM-FETC = "Z" fills the key with its highest values; any other value fills it with its
    // lowest.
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
 
    // Only the first index is filled, so the table must have at least one index.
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
          // Numeric fields cannot take HIGH-VALUE or LOW-VALUE directly. Types 2 and 3 get
          // eighteen nines for the high end. At the low end, type 3 gets minus eighteen nines and
          // type 2 gets ZERO.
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
      // Without -pdo or a table with duplicates, nothing is generated and an empty string is
      // returned.
      if (edbi.getOption("-pdo") != null &&  tab.haveDups) {
      Index idx;

	for (idx = idxl.getFirst();
	     idx != null;
	     idx = idxl.getNext())
	{
          if (idx.idxdups) {
	    
	    retBuf.append(indent + "IF  NEW-IDX-N = " + numIdx + eol);
	    // Reading backward ('L') with the saved key already below the control key, or forward
	    // ('G') with it above, needs no repositioning.
	    retBuf.append(indent + "    IF  ((COM-FETC = 'L' OR 'l') AND" + eol); 
	    retBuf.append(indent + "         SAV-IDX" + numIdx + " < SAV-CONTR-IDX" + numIdx + ") OR" + eol);
	    retBuf.append(indent + "        ((COM-FETC = 'G' OR 'g') AND" + eol); 
	    retBuf.append(indent + "         SAV-IDX" + numIdx + " > SAV-CONTR-IDX" + numIdx + ")" + eol); 
	    retBuf.append(indent + "        CONTINUE" + eol);
	    retBuf.append(indent + "    ELSE" + eol);

            // Fetches forward until the saved key of this index and of index 1 both match the
            // control key, or SQLCODE is non-zero. One further fetch then steps past the matched
            // row.
            retBuf.append(indent + "        PERFORM UNTIL SQLCODE NOT = 0 OR" + eol);
	    retBuf.append(indent + "            (SAV-CONTR-IDX" + numIdx + " = SAV-IDX" + numIdx + " AND" + eol);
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
          // Counts every index, not only those allowing duplicates, so NEW-IDX-N and SAV-IDXn keep
          // the index's position. For example, the second index is 2 even when the first has no
          // duplicates.
          numIdx++;
	}
        // The period ends the paragraph the caller is emitting, so this output must come at the
        // end of a paragraph. The SAVE-CONTR-KEY paragraph then starts at the paragraph margin.
        retBuf.append("             ." + eol);
        retBuf.append("       SAVE-CONTR-KEY." + eol);

	for (idx = idxl.getFirst();
	     idx != null;
	     idx = idxl.getNext())
	{
	  for (Field fld = idx.idxfields.getFirst();
               fld != null;
               fld = idx.idxfields.getNext())
          {
	// Same exclusion as in contrIdxsProc: oid fields are left out when the table has duplicates
	// and -dpld or -dmld is set.
	if (!(fld.isOid() && tab.haveDups && (edbi.getOption("-dpld") != null || 
                                              edbi.getOption("-dmld") != null))) {
              retBuf.append(indent+"MOVE ");
	      retBuf.append("O-"+fld.getCobName()+" TO ");
	      // num runs across all indexes without resetting. Two indexes with 2 and 3 kept fields
	      // yield SAV-K1 to SAV-K5.
	      retBuf.append("SAV-K"+num++ +eol);
	  }
	  }
	}
        retBuf.append("             ." + eol);
      }

      return retBuf.toString();
  }	
}
