package com.veltera.easydb;

public class Macro implements EdbiIsCommon {

    public Table tab = null;
    public EdbiIs edbi = null;
    public static String    eol = System.getProperty("line.separator", "\n");

    /**
     * Generates a WORKING STORAGE copy with an field indicator for every table
     * field.
     */
    public String indicatorWS() {
        StringBuffer retBuf = new StringBuffer();
        Field fld;
        // Side effect: marks the table as using indicator variables.
        tab.haveIndicator = true;
        retBuf.append(eol + "       01  AREA-INDICATOR." + eol);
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
        // Starts at 1 and is never reset, so two indexes of 2 and 3 fields save into
        // SAV-K1..SAV-K2, then SAV-K3..SAV-K5.
        int sav = 1;
        int j = 0;
        int num = 1;
        // Wrap width for SQL text: each line is prefixed by ind plus seven spaces, so with an
        // 11-char indent at most 48 characters follow, from linLen 47.
        int linLen = 58 - ind.length();
        boolean quoted = true;

        // num is 1-based and follows index order, matching the values tested against NEW-IDX-N.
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
            while (buf.length() > linLen) {
                // Scan back from linLen to the last space, comma or quote and break just after it,
                // so that character stays on the current line.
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
            // dbtype 2 adds a NOLOCK table hint after the table name.
            if (tab.dbtype == 2)
                retBuf.append(ind + "           (NOLOCK)" + eol);
            // where
            fld = idx.idxfields.getFirst();
            // Only non-numeric fields keep their type for the comparison; numeric ones use plain
            // equality (type 2).
            if (fld.isNotNumDate())
                oldType = fld.getFldType();
            else
                oldType = 2;
            oldName = ":I-" + fld.getCobName();
            buf = "where " + fld.getSqlNameQuoted(quoted);
            // Each field's comparison is closed when the next field is read, so the last one is
            // closed after the loop.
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

            // With -sc, type 0 fields are ordered by their lowercase value.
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

            // The collation is appended once, after the whole order by list.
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
        return sqlFldListQuoted(sep, end, false);
    }

}
