package com.veltera.easydb;

/**
 * Builds COBOL and embedded-SQL text fragments for one table. The options read from edbi decide
 * the output, and a method returns an empty string when its option does not apply.
 */
public class Macro implements EdbiIsCommon
{
    public Table tab;
    public EdbiIs edbi;
    /**
     * Uses the platform line separator, or "\n" when the property is not set.
     */
    public static String eol = System.getProperty("line.separator", "\n");

    /**
     * numIdx counts every index, not only those with duplicates, so EDBI-INDX is tested against
     * the index's 1-based position in the table. For example, with three indexes where only 2 and
     * 3 allow duplicates, this builds "IF (EDBI-INDX = 2 OR EDBI-INDX = 3) AND COD-OPER = 'R'".
     */
    public String ifContrValKey(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        IndexList idxl;
        Index idx;
        int numIdx = 1;
        idxl = tab.getIndex();
        boolean first = true;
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
           // The branch is left open after ELSE; endifContrValKey adds the END-IF under the same
           // -pdo and haveDups condition, so the two conditions must stay identical.
           retBuf.append(indent + "ELSE" + eol);
        }
        return retBuf.toString();
    }

    public String endifContrValKey(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        if (edbi.getOption("-pdo") != null && tab.haveDups)
        {
           retBuf.append(indent + "END-IF" + eol);
        }
        return retBuf.toString();
    }

    public String equalSelCurs()
    {
        StringBuffer retBuf = new StringBuffer();
        if (edbi.getOption("-ce") == null)
        {
            // Without -ce, the previous statement id is freed before preparing SQL-STAT again.
            // Cursor SE_<table>2 is then declared over it, and cursSelProc fetches from it and
            // closeSelCurs closes it.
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
        int sav = 1;
        int num = 1;
        idxl = tab.getIndex();
        idx = idxl.getFirst();
        while ((idx != null))
        {
           fld = idx.idxfields.getFirst();
           retBuf.append(cobMove(indent, "I-" + fld.getCobName(),
                       "SAV-K" + sav));
           // SAV-K numbers keep counting across all indexes, not per index. For example, indexes
           // of 2 and 1 fields fill SAV-K1, SAV-K2 and SAV-K3.
           sav++;
           // Only fields after the first are checked for OID. The first key field is always saved,
           // even when it is the OID.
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
           // NEW-IDX-N is matched against the 1-based index position. cursSelPar numbers its
           // OPEN-EQ-SEL and EXECUTE-EQ-SEL paragraphs the same way, so both must walk the index
           // list in the same order.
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
              // With -ce there is no cursor, so FLG-CURS-EQUAL is reset after each immediate
              // execute.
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
        int num = 1;
        idxl = tab.getIndex();
        idx = idxl.getFirst();
        while ((idx != null))
        {
           retBuf.append(indent + "IF OLD-IDX-N = " + num + "" + eol);
           numFldIdx = idx.idxfields.getItemNum();
           retBuf.append(indent + "   EVALUATE ACT-NUM-SELECT" + eol);
           // The WHEN values must cover the same range 1..getItemNum() that openSelPar uses, or a
           // PERFORM will name a paragraph that is not generated.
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
           for (num1 = 1; num1 <= numFldIdx; num1++)
           {
              retBuf.append("       OPEN-SEL-" + num + "-" + num1 + "." + eol);
              retBuf.append("           EXEC SQL open SEL_" +
                      tab.getTabName() + eol);
              // Paragraph OPEN-SEL-n-k binds the first (field count - k + 1) key fields. For a
              // 3-field index, -1 binds 3 fields, -2 binds 2 and -3 binds 1.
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
        fld = idx.idxfields.getFirst();
        // Stops after num fields, or earlier if the index has fewer fields. A separator comes
        // before every host variable except the first.
        for (i = 1; (fld != null) && (i <= num); i++)
        {
           if (tab.haveIndicator)
           {
             // With indicators, each I- host variable is followed by its IND- indicator variable.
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
        if (edbi.getOption("-ce") == null)
        {
           retBuf.append("              EXEC SQL close SE_" +
                   tab.getTabName() + "2 END-EXEC" + eol);
           // A failed close is reported as FILE-NOT-OPEN in EDBI-RCOP, and SQLCODE is reset so
           // later checks of SQLCODE do not see the error.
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
        if (edbi.getOption("-owfl") != null)
        {
           // The environment setting is read again on every call. If it is missing, the ACCEPT
           // exception makes the value "false".
           retBuf.append(indent + "ACCEPT FLG-WAIT-FOR-LOCK" + eol);
           retBuf.append(indent + "       FROM ENVIRONMENT" + eol);
           retBuf.append(indent + "          \"easydb.wait_for_lock\"" + eol);
           retBuf.append(indent + "       ON EXCEPTION" + eol);
           retBuf.append(indent +
                "          MOVE \"false\" TO FLG-WAIT-FOR-LOCK" + eol);
           retBuf.append(indent + "END-ACCEPT" + eol);
           // FLG-CURS-LOCK is cleared only when the setting differs from the value saved on the
           // previous call.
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
        if (edbi.getOption("-owfl") != null)
        {
           // Only "true", "yes" and "1" mean wait; any other value appends " NOWAIT" to the lock
           // statement.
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
        if (edbi.getOption("-ce") == null)
        {
           // The statement is prepared once per flag. The flag is set only when the prepare
           // succeeds, so a failed prepare is tried again on the next call.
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
        // With -ce the statement text runs directly; otherwise the UPS- id prepared by prepUpdCurs
        // is used.
        if (edbi.getOption("-ce") != null)
        {
           retBuf.append(indent + "execute IMMEDIATE :SQL-STAT" + eol);
        }
        else
        {
           retBuf.append(indent + "execute :UPS-" +
                   tab.getTabName() + "-ID" + eol);
        }
        retBuf.append(usingStat(tab.getPrimaryKey(), indent,true, true, false));
        return retBuf.toString();
    }

    public String prepDelCurs(String indent)
    {
        StringBuffer retBuf = new StringBuffer();
        if (edbi.getOption("-ce") == null)
        {
           // Same once-only prepare guard as prepUpdCurs, but using FLG-TABLE-DEL.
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
        // Returns only the operand: the prepared DES- statement id, or "IMMEDIATE :SQL-STAT"
        // padded with spaces when -ce is set.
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


}
