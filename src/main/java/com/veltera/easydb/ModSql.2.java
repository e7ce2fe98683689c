package com.veltera.easydb;

// Builds the COBOL source fragments for row limits and for the fetch-related moves,
// using the edbi option lookups.
public class ModSql implements EdbiIsCommon {

    public EdbiIs edbi;

    private final String eol = OptionList.eol;
    private String st6 = "      ";

    //----------------------------------------------------------------------------
    // Cursor limit code

    public String limitCode() {
        final StringBuffer buff = new StringBuffer();

        // Nothing is emitted unless one of the four options is present; otherwise an empty string
        // is returned.
        if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null
                || edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {

            // If MySQL and PostgreSQL options are both given, MySQL wins.
            String dbname = "postgres";
            if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
                dbname = "mysql";
            }

            buff.append(st6 + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT " + eol);
            // For example, with -dmlu this reads the environment entry "easydb.mysql_row_limit".
            buff.append(st6 + "                               \"easydb." + dbname + "_row_limit\"" + eol);
            buff.append(st6 + "                           ON EXCEPTION" + eol);
            // If the entry cannot be read, the limit falls back to 100.
            buff.append(st6 + "                              MOVE 100 TO ROW-LIMIT" + eol);
            buff.append(st6 + "                        END-ACCEPT" + eol);

            if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
                // MySQL only: a limit of 1 becomes 2 for fetch codes "G" and "L" (upper case only
                // here).
                buff.append(st6 + "                        IF ROW-LIMIT = 1 AND" + eol);
                buff.append(st6 + "                           (EDBI-FETC = \"G\" OR \"L\")" + eol);
                buff.append(st6 + "                           ADD 1 TO ROW-LIMIT" + eol);
                buff.append(st6 + "                        END-IF" + eol);
            }

            buff.append(st6 + "                        MOVE 0  TO ROW-ACT-ROW" + eol);
            buff.append(st6 + "*>                      MOVE 0  TO I-{oid-name}" + eol);
            buff.append(st6 + "                        MOVE 0  TO I-" + EdbiIs.oidName + eol);
            buff.append(st6 + "*>                      MOVE 0  TO O-{oid-name}" + eol);
            buff.append(st6 + "                        MOVE 0  TO O-" + EdbiIs.oidName + eol);
        }

        return buff.toString();
    }

    public String limitCodeII() {
        final StringBuffer buff = new StringBuffer();

        // Only the MySQL options emit this block; it moves the 18-digit all-nines value into both
        // I- and O- fields when EDBI-FETC is "L" or "l". When both option families are set, this
        // block and the next are both emitted.
        if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
            buff.append(st6 
                        + "                        IF EDBI-FETC = \"L\" or \"l\"" 
                        + eol);
            // The MOVE is split over lines; its target is the next non-"*>" line.
            buff.append(st6 
                        + "                           MOVE 999999999999999999  TO " 
                        + eol);
            // "*>" lines sit right after the six-space prefix, so the generated COBOL treats them
            // as comments. They keep the template placeholder above the real line that has
            // EdbiIs.oidName filled in.
            buff.append(st6 
                        + "*>                              I-{oid-name}" 
                        + eol);
            buff.append(st6 
                        + "                                I-" + EdbiIs.oidName 
                        + eol);
            buff.append(st6 
                        + "                           MOVE 999999999999999999  TO " 
                        + eol);
            buff.append(st6 
                        + "*>                              O-{oid-name}" 
                        + eol);
            buff.append(st6 
                        + "                                O-" + EdbiIs.oidName 
                        + eol);
            buff.append(st6 
                        + "                        END-IF" 
                        + eol);
        }

        // PostgreSQL counterpart: it sets U- and I- (not O-) to all nines for "L"/"l", and to 0
        // otherwise.
        if (edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {
            buff.append(st6 
                        + "                        IF EDBI-FETC = \"L\" or \"l\"" 
                        + eol);
            buff.append(st6 
                        + "                           MOVE 999999999999999999  TO " 
                        + eol);
            buff.append(st6 
                        + "*>                              U-{oid-name}" 
                        + eol);
            buff.append(st6 
                        + "                                U-" + EdbiIs.oidName 
                        + eol);
            buff.append(st6 
                        + "*>                              I-{oid-name}" 
                        + eol);
            buff.append(st6 
                        + "                                I-" + EdbiIs.oidName 
                        + eol);
            buff.append(st6 
                        + "                        ELSE" 
                        + eol);
            buff.append(st6 
                        + "                           MOVE                  0  TO " 
                        + eol);
            buff.append(st6 
                        + "*>                              U-{oid-name}" 
                        + eol);
            buff.append(st6 
                        + "                                U-" + EdbiIs.oidName 
                        + eol);
            buff.append(st6 
                        + "*>                              I-{oid-name}" 
                        + eol);
            buff.append(st6 
                        + "                                I-" + EdbiIs.oidName 
                        + eol);
            buff.append(st6 
                        + "                        END-IF" 
                        + eol);
        }

        return buff.toString();
    }
}
