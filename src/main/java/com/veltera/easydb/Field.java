/*
 * Builds the column description for one record field, holding the field's source name, a
 * COBOL-style picture, an interchange picture and an SQL column type. The main constructor decodes
 * the date/time format codes, sets the length text, and then calls setFldType. setFldType reads
 * the database kind in the static EdbiIs.dbt and the options held by the EdbiIs instance, and
 * derives sqltype, cobtype, inttype and inttypeDB. The getters then return these precomputed
 * strings. satisfy tests whether the field belongs to a given Condition or to one of its direct
 * children.
 */
package com.veltera.easydb;

public class Field implements EdbiIsCommon {

    /**
     * sqlname keeps the name exactly as passed in. cobname is the same name with every underscore
     * replaced by a hyphen, and setFldType compares it against EdbiIs.oidName.
     */
    private String sqlname, cobname;
    /**
     * cobtype is the picture with its storage suffix (COMP and so on). inttype and inttypeDB are
     * pictures built before that suffix is appended. cobtype starts as "" so that later += steps
     * never produce the text "null".
     */
    private String cobtype = "", inttype, inttypeDB;
    /**
     * An empty string means no date or time pattern was decoded. setFldType compares both fields
     * with equalsIgnoreCase, so they must never be null.
     */
    private String frmtype = "", timetype = "";

    /**
     * xmldigits holds only the integer digits: the digit count passed in minus the scale.
     * xmlcondition and origcondition are the two condition numbers that satisfy matches against.
     */
    public int xmloffset, xmlsize, xmldigits, xmlscale, xmlcondition,
            origcondition, xmldbtype, xmlflddbtype;
    /**
     * Storage format code. setFldType uses it to pick the digit table and the picture suffix, and
     * highIsNotValue reads it too.
     */
    private int format;

    public int indOcc = 0; // numero di occorrenze (array)
    public int flddbtype = 8; // tipo dbms
    public int xmlformat, xmlline;
    /**
     * Field kind code. 0 takes the character branch of setFldType. 4, 5 and 6 take the date, time
     * and date-plus-time column branches. 3 gives signed pictures and 2 gives the UNSIGNED binary
     * forms. The constructor may overwrite the value passed in after decoding the format codes.
     */
    private int fldtype;
    /**
     * Number of fractional digits, equal to xmlscale. It becomes the V9(n) part of each picture
     * and the scale of NUMERIC/DECIMAL.
     */
    private int decimal;
    public String xmlname, xmltype;
    /**
     * length is decimal text: the byte size for ALPHANUM fields, otherwise the integer digit
     * count. setFldType parses it with Integer.parseInt and drops it straight into type strings.
     */
    public String sqltype, length;
    /**
     * The constructor sets this to false before setFldType runs. setFldType reads it only when
     * choosing the numeric type for dbt 6.
     */
    public boolean haveIndicator;
    public int numIndex = 0;
    public String defaultVal = "";
    public boolean notNull = false;
    public boolean sync = false;
    public boolean trailing = false;
    public boolean leading = false;
    public boolean separate = false;
    public boolean isPartKey = false;
    /**
     * Set by setFldType when a format 1 field of 2, 4 or 8 bytes is given a SIGNED-/UNSIGNED-
     * usage and no PIC clause.
     */
    public boolean noPic = false;
    public boolean timeFirst = false;

    /**
     * Line separator used by dbgprint between the name and type parts.
     */
    private final String eol = OptionList.eol;
    /**
     * Starts true. setFldType clears it when frmtype is YY, YYY, YYMM or MMYY, which sends date
     * fields to NUMERIC columns instead of DATE/TIMESTAMP.
     */
    private boolean notNumDate = true;
    private boolean isOid = false;

    /**
     * Supplies the option lookups (getOption returns null when an option is absent), the debug
     * flag and the maximum CHAR length.
     */
    private EdbiIs edbi;

    /**
     * Argument order matters: xmlf and xmlt are indexes into descfrmt, xmld is the total digit
     * count and xmlsc the scale. All fields that setFldType reads must be assigned before it is
     * called at the end.
     */
    public Field(EdbiIs edb, String xmlna, String xmlty, int xmlf, int xmlt,
            int xmloff, int xmls, int xmld, int xmlsc, int xmlc, int oc,
            boolean hidden, int fldt, boolean lead, boolean trail,
            boolean sepa, int flddbt, int forma, boolean tf) {
        this.edbi = edb;
        xmlsize = xmls;
        // For example, xmld 7 with xmlsc 2 gives 5 integer digits.
        xmldigits = ((xmld - xmlsc));
        xmlscale = xmlsc;
        xmlformat = xmlf;
        xmloffset = xmloff;
        decimal = xmlsc;
        xmlcondition = xmlc;
        origcondition = oc;
        sqlname = xmlna; // utili per creare le tabelle
        // For example, CUST_CODE becomes CUST-CODE.
        cobname = xmlna.replace('_', '-');
        fldtype = fldt;
        format = forma;

        haveIndicator = false;

        xmltype = xmlty;

        // decodifica tipo aritmetica
        if (xmlt == -1) {
            // An xmlt of -1 means there is no time code. Format codes 6–15 and 27 or higher give a
            // date pattern (kind 4), 16–19 give a time pattern (kind 5), and 20–26 give JULIAN
            // while keeping the kind passed in. Codes below 6 leave both patterns empty and keep
            // the kind as passed. descfrmt is not declared here, so it resolves through
            // EdbiIsCommon.
            if ((xmlf >= 6 && xmlf <= 15) || xmlf >= 27) {
                frmtype = descfrmt[xmlf];
                fldtype = 4;
            } else if (xmlf >= 16 && xmlf <= 19) {
                timetype = descfrmt[xmlf];
                fldtype = 5;
            } else if (xmlf >= 20 && xmlf < 27) {
                // JULIAN does not change fldtype and is not one of the four patterns that clear
                // notNumDate.
                frmtype = "JULIAN";
            }
        } else {
            // When a time code is present, both patterns are looked up and the field always
            // becomes kind 6. The xmlf ranges are not checked on this path.
            frmtype = descfrmt[xmlf];
            timetype = descfrmt[xmlt];
            fldtype = 6;
        }

        timeFirst = tf;

        if (edbi.hasDebug()) {
            System.err.println(sqlname + " frmtype " + frmtype + " timetype "
                    + timetype);
        }

        // For example, an ALPHANUM field of 20 bytes gets length "20". A numeric field with xmld 7
        // and scale 2 gets "5", and setFldType later adds the scale back.
        if (xmlty.equalsIgnoreCase("ALPHANUM")) {
            length = "" + xmlsize;
        } else {
            length = "" + xmldigits;
        }
        trailing = trail;
        leading = lead;
        separate = sepa;
        flddbtype = flddbt;

        // Must stay last among the assignments, because setFldType reads length, frmtype,
        // timetype, fldtype, format, decimal, flddbtype and haveIndicator.
        setFldType(edbi);

        if (edbi.hasDebug()) {
            dbgprint();
        }
        if (edbi.hasDebug()) {
            System.err.println("-----------------------------");
        }
    }

    /**
     * Sets only the names, kind, size, database subtype and length. setFldType is not run and edbi
     * is not assigned, so cobtype stays "" and sqltype and inttype keep their defaults. The
     * format, dbg and dec arguments are not stored.
     */
    public Field(String cobName, String sqlName, int fldType, int xmlSize,
            int format, int dbg, String len, String dec, int dbtype) {
        this.cobname = cobName;
        this.sqlname = sqlName;
        this.fldtype = fldType;
        this.xmlsize = xmlSize;
        this.flddbtype = dbtype; // dovrebbe essere 7 per byta e text, altrimenti
                                 // 8
        this.length = len;
    }

    /**
     * With the -csqq option present, the name is wrapped in two double quotes on each side, so
     * CUST becomes ""CUST"". Otherwise the name is returned as given.
     */
    public String getSqlName() {
        if (edbi.getOption("-csqq") != null) {
            return "\"\"" + sqlname + "\"\"";
        } else {
            return sqlname;
        }
    }

    /**
     * -csqq takes priority over the quoted flag. Without it, quoted=true wraps the name in single
     * double quotes ("CUST") and false returns it unchanged.
     */
    public String getSqlNameQuoted(boolean quoted) {
        if (edbi.getOption("-csqq") != null) {
            return "\"\"" + sqlname + "\"\"";
        } else {
            if (quoted)
                return "\"" + sqlname + "\"";
            else {
                return sqlname;
            }
        }
    }

    // inizializza dati relativi al field
    private void setFldType(EdbiIs edbi) {
        // Digit count used for format 1 pictures. It starts as xmldigits and may be replaced from
        // the byte-size tables below.
        int intXmldigits = 0;
        // Holds the picture built from the declared digits when -dz or -dcd widens cobtype to the
        // byte capacity. Once set, it becomes inttype for plain numeric fields.
        String cobtypePreDZ = "";
        // Reset so that the fallback to cobtype near the end of the numeric branch can detect an
        // unset value.
        inttypeDB = "";

        // Only these four patterns mark a date as numeric. Every later date branch relies on the
        // rule that notNumDate is false exactly when one of them matched.
        if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")
                || frmtype.equalsIgnoreCase("YYMM")
                || frmtype.equalsIgnoreCase("MMYY")) {
            notNumDate = false;
        }

        // Character field. The column type depends on dbt and flddbtype: 7 gives a binary type, 1
        // a variable-length type, and 0 a fixed CHAR. Any other subtype picks CHAR or VARCHAR by
        // comparing xmlsize with getMaxCharLen.
        if (fldtype == 0) {

            if (edbi.hasDebug()) {
                if (edbi.getOption("-defchar") != null) {
                    System.err.println("SetFldType " + fldtype + ", "
                            + EdbiIs.dbt + " [" + cobname + "]" + " fldtype ["
                            + fldtype + "]" + " flddbtype [" + flddbtype + "]"
                            + " DEFCHAR[true]");
                } else {
                    System.err.println("SetFldType " + fldtype + ", "
                            + EdbiIs.dbt + " [" + cobname + "]" + " fldtype ["
                            + fldtype + "]" + " flddbtype [" + flddbtype + "]"
                            + " DEFCHAR[false]" + " edbi.getMaxCharLen()["
                            + edbi.getMaxCharLen() + "]");
                }
            }

            // For dbt 0, binary fields of up to 2000 bytes become RAW(n) and larger ones become
            // LONG RAW. For example, length 2000 gives RAW(2000) and 2001 gives LONG RAW.
            if (EdbiIs.dbt == 0) {
                if (flddbtype == 7) {
                    if (Integer.parseInt(length) <= 2000) {
                        sqltype = "RAW(" + length + ")";
                    } else {
                        sqltype = "LONG RAW";
                    }
                } else {
                    // With -defchar, every subtype other than 1 becomes CHAR, regardless of size.
                    if (edbi.getOption("-defchar") != null) {
                        if (flddbtype == 1) {
                            sqltype = "VARCHAR2(" + length + ")";
                        } else {
                            sqltype = "CHAR(" + length + ")";
                        }
                    } else {
                        // Without -defchar, the default subtype 8 with xmlsize 30 and a maximum
                        // CHAR length of 255 gives CHAR(30). With xmlsize 300 it gives
                        // VARCHAR2(300).
                        if (flddbtype == 0)
                            sqltype = "CHAR(" + length + ")";
                        else if (flddbtype == 1)
                            sqltype = "VARCHAR2(" + length + ")";
                        else {
                            // se TEXT memorizzato come VARCHAR2
                            if (xmlsize <= edbi.getMaxCharLen())
                                sqltype = "CHAR(" + length + ")";
                            else
                                sqltype = "VARCHAR2(" + length + ")";
                        }
                    }
                }
            } else if (EdbiIs.dbt == 7) {
                // For dbt 7, a binary field gets BYTE IN TABLE with no length. Subtype 1 gets
                // LVARCHAR, but long subtype-8 text gets VARCHAR.
                if (flddbtype == 7) {
                    sqltype = "BYTE IN TABLE";
                } else {
                    if (edbi.getOption("-defchar") != null) {
                        if (flddbtype == 1) {
                            sqltype = "LVARCHAR(" + length + ")";
                        } else {
                            sqltype = "CHAR(" + length + ")";
                        }
                    } else {
                        if (flddbtype == 0)
                            sqltype = "CHAR(" + length + ")";
                        else if (flddbtype == 1)
                            sqltype = "LVARCHAR(" + length + ")";
                        else {
                            // se TEXT memorizzato come VARCHAR
                            if (xmlsize <= edbi.getMaxCharLen())
                                sqltype = "CHAR(" + length + ")";
                            else
                                sqltype = "VARCHAR(" + length + ")";
                        }
                    }
                }

            } else if (EdbiIs.dbt == 4 || EdbiIs.dbt == 6 || EdbiIs.dbt == 5) {

                // dbt 6 maps binary to BYTEA without a length, while dbt 4 and 5 use BINARY(n).
                // The character rules for the three are the same.
                if (flddbtype == 7 && EdbiIs.dbt == 6)
                    sqltype = "BYTEA";
                else {
                    if (flddbtype == 7) {
                        sqltype = "BINARY(" + length + ")";
                    } else {
                        if (edbi.getOption("-defchar") != null) {
                            if (flddbtype == 1) {
                                sqltype = "VARCHAR(" + length + ")";
                            } else {
                                sqltype = "CHAR(" + length + ")";
                            }
                        } else {
                            if (flddbtype == 0)
                                sqltype = "CHAR(" + length + ")";
                            else if (flddbtype == 1)
                                sqltype = "VARCHAR(" + length + ")";
                            else {
                                // se TEXT memorizzato come VARCHAR
                                if (xmlsize <= edbi.getMaxCharLen())
                                    sqltype = "CHAR(" + length + ")";
                                else
                                    sqltype = "VARCHAR(" + length + ")";
                            }
                        }
                    }
                }

            } else if (EdbiIs.dbt == 2) {

                // dbt 2 binary columns carry "not NULL" inside the type string itself.
                if (flddbtype == 7)
                    sqltype = "VARBINARY(" + length + ") not NULL";
                else {
                    if (edbi.getOption("-defchar") != null) {
                        if (flddbtype == 1) {
                            sqltype = "VARCHAR(" + length + ")";
                        } else {
                            sqltype = "CHAR(" + length + ")";
                        }
                    } else {
                        if (flddbtype == 0)
                            sqltype = "CHAR(" + length + ")";
                        else if (flddbtype == 1)
                            sqltype = "VARCHAR(" + length + ")";
                        else {
                            // se TEXT memorizzato come VARCHAR
                            if (xmlsize <= edbi.getMaxCharLen())
                                sqltype = "CHAR(" + length + ")";
                            else
                                sqltype = "VARCHAR(" + length + ")";
                        }
                    }
                }
                // Every non-binary dbt 2 column gets a collation clause, case-insensitive by
                // default or binary when -sc is given. The clause ends with a space.
                if (flddbtype != 7) {
                    if (edbi.getOption("-sc") == null) {
                        sqltype = sqltype + " COLLATE Latin1_General_CI_AS ";
                    } else {
                        sqltype = sqltype + " COLLATE Latin1_General_Bin ";
                    }
                }

            } else if (EdbiIs.dbt == 3 && flddbtype == 7) {
                // A binary size of exactly 254 goes to TEXT here. A non-binary field of 254 does
                // not match the next test (> 254) and falls through to the CHAR/VARCHAR rule.
                if (xmlsize < 254) {
                    sqltype = "BINARY(" + length + ")";
                } else {
                    sqltype = "TEXT";
                }
            } else if (EdbiIs.dbt == 3 && xmlsize > 254) {
                sqltype = "TEXT";
            } else {
                // Covers dbt 3 fields of up to 254 bytes, dbt 1, and any other dbt value. With
                // -defchar, "not null" becomes part of the type string.
                if (edbi.getOption("-defchar") != null) {
                    sqltype = "CHAR(" + length + ") not null";
                } else {
                    if (xmlsize <= edbi.getMaxCharLen())
                        sqltype = "CHAR(" + length + ")";
                    else
                        sqltype = "VARCHAR(" + length + ")";
                }
            }
            // All three pictures are the same for character fields, for example X(20).
            cobtype = "X(" + length + ")";
            inttype = cobtype;
            inttypeDB = cobtype;
        } else { // numerici
            if (edbi.hasDebug()) {
                System.err.println("SetFldType " + fldtype + ", " + EdbiIs.dbt
                        + " [" + cobname + "]" + " fldtype [" + fldtype + "]"
                        + " flddbtype [" + flddbtype + "]" + " defCHAR[true]");
            }
            // Defaults to the declared integer digits. Only format 1 with xmlsize 1 to 13 replaces
            // it.
            intXmldigits = xmldigits;
            // Total precision: integer digits plus scale. For example, length "5" with decimal 2
            // gives 7, which produces NUMERIC(7,2).
            int len = Integer.parseInt(length) + decimal;

            // Format 1 maps the byte size to a digit count. For example, 4 bytes give 9 digits and
            // 8 bytes give 18 for fldtype 3, otherwise 19. Sizes outside 1–13 keep xmldigits.
            if (format == 1) {
                if (edbi.getOption("-dcd") != null) {
                    // The -dcd table differs from the default table only for 2 bytes with fldtype
                    // 3, giving 3 digits instead of 4.
                    switch (xmlsize) {
                    case 1:
                        intXmldigits = 2;
                        break;
                    case 2:
                        if (fldtype == 3)
                            intXmldigits = 3;
                        else
                            intXmldigits = 4;
                        break;
                    case 3:
                        if (fldtype == 3)
                            intXmldigits = 6;
                        else
                            intXmldigits = 7;
                        break;
                    case 4:
                        if (fldtype == 3)
                            intXmldigits = 9;
                        else
                            intXmldigits = 9;
                        break;
                    case 5:
                        if (fldtype == 3)
                            intXmldigits = 11;
                        else
                            intXmldigits = 12;
                        break;
                    case 6:
                        intXmldigits = 14;
                        break;
                    case 7:
                        intXmldigits = 16;
                        break;
                    case 8:
                        if (fldtype == 3)
                            intXmldigits = 18;
                        else
                            intXmldigits = 19;
                        break;
                    case 9:
                        intXmldigits = 21;
                        break;
                    case 10:
                        if (fldtype == 3)
                            intXmldigits = 23;
                        else
                            intXmldigits = 24;
                        break;
                    case 11:
                        intXmldigits = 26;
                        break;
                    case 12:
                        intXmldigits = 28;
                        break;
                    case 13:
                        intXmldigits = 31;
                        break;

                    }
                } else {
                    switch (xmlsize) {
                    case 1:
                        intXmldigits = 2;
                        break;
                    case 2:
                        intXmldigits = 4;
                        break;
                    case 3:
                        if (fldtype == 3)
                            intXmldigits = 6;
                        else
                            intXmldigits = 7;
                        break;
                    case 4:
                        if (fldtype == 3)
                            intXmldigits = 9;
                        else
                            intXmldigits = 9;
                        break;
                    case 5:
                        if (fldtype == 3)
                            intXmldigits = 11;
                        else
                            intXmldigits = 12;
                        break;
                    case 6:
                        intXmldigits = 14;
                        break;
                    case 7:
                        intXmldigits = 16;
                        break;
                    case 8:
                        if (fldtype == 3)
                            intXmldigits = 18;
                        else
                            intXmldigits = 19;
                        break;
                    case 9:
                        intXmldigits = 21;
                        break;
                    case 10:
                        if (fldtype == 3)
                            intXmldigits = 23;
                        else
                            intXmldigits = 24;
                        break;
                    case 11:
                        intXmldigits = 26;
                        break;
                    case 12:
                        intXmldigits = 28;
                        break;
                    case 13:
                        intXmldigits = 31;
                        break;

                    }
                }
            }

            // A length of "0" skips the integer part, so cobtype is either "" or just V9(n) from
            // the step below.
            if (!length.equals("0")) {
                // These digit/size pairs get one digit fewer than the total. For example,
                // xmldigits 5, xmlsize 2, decimal 0 gives len 5 and so S9(4) or 9(4). The same
                // pairs select COMP-X further down.
                if (format == 1
                        && ((xmldigits == 3 && xmlsize == 1)
                                || (xmldigits == 5 && xmlsize == 2)
                                || (xmldigits == 8 && xmlsize == 3)
                                || (xmldigits == 10 && xmlsize == 4)
                                || (xmldigits == 13 && xmlsize == 5)
                                || (xmldigits == 15 && xmlsize == 6) || (xmldigits == 17 && xmlsize == 7)))
                {
                    if (fldtype == 3) {
                        cobtype = "S9(" + (len - 1) + ")";
                    } else {
                        cobtype = "9(" + (len - 1) + ")";
                    }
                } else if (format != 0
                        && (edbi.getOption("-dz") != null || edbi
                                .getOption("-dcd") != null)
                        && xmlsize != xmldigits + xmlscale) {

                    // The -dz/-dcd branch runs when the byte size differs from digits plus scale.
                    // cobtypePreDZ keeps the declared digits, while cobtype gets the byte-size
                    // digits minus the scale. For example, format 1 with -dcd, 4 bytes, 5 digits,
                    // scale 0 and fldtype 3 gives a pre-picture of S9(5) and cobtype S9(9).
                    if (fldtype == 3) {
                        if (Integer.parseInt(length) > 0) {
                            cobtypePreDZ = "S9(" + length + ")";
                        } else {
                            cobtypePreDZ = "S";
                        }
                    } else {
                        if (Integer.parseInt(length) > 0) {
                            cobtypePreDZ = "9(" + length + ")";
                        }
                    }
                    // Only the pre-picture gets its fraction here. The fraction for cobtype is
                    // appended once, after all three branches.
                    if (decimal != 0) {
                        cobtypePreDZ += "V9(" + decimal + ")";
                    }

                    // When the scale uses up all the table digits, a signed picture is left as the
                    // bare "S" and an unsigned one stays empty.
                    if (fldtype == 3) {
                        if ((intXmldigits - decimal) > 0) {
                            cobtype = "S9(" + (intXmldigits - decimal) + ")";
                        } else {
                            cobtype = "S";
                        }
                    } else {
                        if ((intXmldigits - decimal) > 0) {
                            cobtype = "9(" + (intXmldigits - decimal) + ")";
                        }
                    }

                } else {
                    // Default case: the picture uses the declared integer digits. For example,
                    // length "5" with fldtype 3 gives S9(5).
                    if (fldtype == 3) {
                        if (Integer.parseInt(length) > 0) {
                            cobtype = "S9(" + length + ")";
                        } else {
                            cobtype = "S";
                        }
                    } else {
                        if (Integer.parseInt(length) > 0) {
                            cobtype = "9(" + length + ")";
                        }
                    }
                }
            }
            // For example, S9(5) with decimal 2 becomes S9(5)V9(2). When length was "0", cobtype
            // becomes just V9(2).
            if (decimal != 0) {
                cobtype += "V9(" + decimal + ")";
            }
            // Date columns. DATE is used when notNumDate is true. Otherwise YY/YYY become a
            // 4-digit NUMERIC and YYMM/MMYY a 6-digit one. cobtype keeps its numeric picture, and
            // only inttype changes.
            if (fldtype == 4) {
                if (EdbiIs.dbt == 0 || EdbiIs.dbt == 6
                        || (EdbiIs.dbt == 7 && edbi.getOption("-id") == null)) {
                    // This else-if chain always assigns something, because notNumDate is false
                    // only for the four patterns tested next.
                    if (isNotNumDate()) {
                        sqltype = "DATE";
                        inttype = "X(8)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(4,0)";
                        inttype = "S9(4)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(6,0)";
                        inttype = "S9(6)";
                    }

                } else if (EdbiIs.dbt == 1) {
                    // dbt 1 stores dates as an 8-digit number instead of DATE.
                    if (isNotNumDate()) {
                        sqltype = "NUMERIC(8,0)";
                        inttype = "9(8)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(4,0)";
                        inttype = "S9(4)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(6,0)";
                        inttype = "S9(6)";
                    }

                } else if (EdbiIs.dbt == 2) {
                    // With -sdt, dbt 2 uses DATETIME instead of DATE. The interchange picture
                    // stays X(8) in both cases.
                    if (isNotNumDate()) {
                        if (edbi.getOption("-sdt") != null)
                            sqltype = "DATETIME";
                        else
                            sqltype = "DATE";
                        inttype = "X(8)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(4,0)";
                        inttype = "S9(4)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(6,0)";
                        inttype = "S9(6)";
                    }

                } else if (EdbiIs.dbt == 7 || EdbiIs.dbt == 3
                        || EdbiIs.dbt == 4 || EdbiIs.dbt == 5) {
                    // This branch also catches dbt 7 when -id is given, because the earlier dbt 7
                    // test requires -id to be absent. The wider X(10) picture is used here.
                    if (isNotNumDate()) {
                        sqltype = "DATE";
                        inttype = "X(10)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(4,0)";
                        inttype = "S9(4)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(6,0)";
                        inttype = "S9(6)";
                    }
                } else {
                    // Reached only for dbt values not listed above, and the frmtype pattern is
                    // ignored.
                    sqltype = "DATE";
                    inttype = "S9(9)";
                }
            } else if (fldtype == 5) {
                // Time columns. For dbt 0 and 6, the interchange width is 8 for the HHNNSSTT
                // pattern and 6 otherwise. dbt values not handled in this chain leave sqltype and
                // inttype unassigned.
                if (EdbiIs.dbt == 0) {
                    if (!timetype.equalsIgnoreCase("HHNNSSTT")) {
                        sqltype = "DATE";
                        inttype = "X(6)";
                    } else {
                        sqltype = "TIMESTAMP";
                        inttype = "X(8)";
                    }
                } else if (EdbiIs.dbt == 7
                        && edbi.getOption("-id") == null) {
                    // The picture width follows the pattern text. For example, a six-letter
                    // pattern gives X(6).
                    sqltype = "DATE";
                    inttype = "X(" + timetype.length() + ")";
                } else if (EdbiIs.dbt == 3
                        || (EdbiIs.dbt == 2 && edbi.getOption("-sdt") == null)
                        || (EdbiIs.dbt == 7 && edbi.getOption("-id") != null)
                        || EdbiIs.dbt == 4 || EdbiIs.dbt == 5) {
                    // dbt 2 reaches this branch only without -sdt. With -sdt it goes on to
                    // DATETIME X(12) below.
                    sqltype = "TIME";
                    inttype = "X(13)";
                } else if (EdbiIs.dbt == 6) {
                    if (!timetype.equalsIgnoreCase("HHNNSSTT")) {
                        sqltype = "TIME";
                        inttype = "X(6)";
                    } else {
                        sqltype = "TIME";
                        inttype = "X(8)";
                    }
                } else if (EdbiIs.dbt == 2) {
                    sqltype = "DATETIME";
                    inttype = "X(12)";
                } else if (EdbiIs.dbt == 1) {
                    sqltype = "CHAR";
                    inttype = "X(8)";
                }
            } else if (fldtype == 6) {
                // Date-plus-time columns. The numeric date patterns give 12- or 14-digit NUMERIC
                // columns. Otherwise the database-specific date/timestamp type is used.
                if (EdbiIs.dbt == 0) {
                    if (isNotNumDate()
                            && !timetype.equalsIgnoreCase("HHNNSSTT")) {
                        sqltype = "DATE";
                        inttype = "X(14)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(12,0)";
                        inttype = "S9(12)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(14,0)";
                        inttype = "S9(14)";
                    } else {
                        // Reached when the date is not numeric and the time pattern is HHNNSSTT,
                        // so the timestamp type is used with a 16-character picture.
                        sqltype = "TIMESTAMP";
                        inttype = "X(16)";
                    }
                } else if (EdbiIs.dbt == 7 && edbi.getOption("-id") == null) {
                    if (isNotNumDate()
                            && !timetype.equalsIgnoreCase("HHNNSSTT")) {
                        sqltype = "DATE";
                        inttype = "X(14)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(12,0)";
                        inttype = "S9(12)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(14,0)";
                        inttype = "S9(14)";
                    } else {
                        sqltype = "DATE";
                        inttype = "X(16)";
                    }
                } else if (EdbiIs.dbt == 6) {
                    // For dbt 6, the interchange width follows the byte size: up to 14 bytes gives
                    // X(14), larger sizes give X(16).
                    if (isNotNumDate()) {
                        sqltype = "TIMESTAMP";
                        if (xmlsize <= 14) {
                            inttype = "X(14)";
                        } else {
                            inttype = "X(16)";
                        }
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(12,0)";
                        inttype = "S9(12)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(14,0)";
                        inttype = "S9(14)";
                    }
                } else if (EdbiIs.dbt == 2 || EdbiIs.dbt == 3) {

                    // dbt 2 and 3 test the numeric patterns directly rather than through
                    // isNotNumDate. The result is the same because the same four patterns decide
                    // both.
                    if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(12,0)";
                        inttype = "S9(12)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(14,0)";
                        inttype = "S9(14)";
                    } else {
                        // Only dbt 3 with HHNNSSTT gets fractional-second precision, as
                        // DATETIME(2).
                        if (EdbiIs.dbt == 3
                                && timetype.equalsIgnoreCase("HHNNSSTT"))
                            sqltype = "DATETIME(2)";
                        else
                            sqltype = "DATETIME";
                        inttype = "X(23)";
                    }
                } else if (EdbiIs.dbt == 4 || EdbiIs.dbt == 5
                        || EdbiIs.dbt == 7) {
                    if (isNotNumDate()) {
                        sqltype = "TIMESTAMP";
                        inttype = "X(23)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(12,0)";
                        inttype = "S9(12)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(14,0)";
                        inttype = "S9(14)";
                    }
                } else if (EdbiIs.dbt == 1) {
                    // dbt 1 stores a non-numeric date and time as a 16-digit unsigned number.
                    if (isNotNumDate()) {
                        sqltype = "NUMERIC(16,0)";
                        inttype = "9(16)";
                    } else if (frmtype.equalsIgnoreCase("YY")
                            || frmtype.equalsIgnoreCase("YYY")) {
                        sqltype = "NUMERIC(12,0)";
                        inttype = "S9(12)";
                    } else if (frmtype.equalsIgnoreCase("YYMM")
                            || frmtype.equalsIgnoreCase("MMYY")) {
                        sqltype = "NUMERIC(14,0)";
                        inttype = "S9(14)";
                    }
                }
            } else {
                // Plain numeric field. inttypeDB is rebuilt from the total precision rather than
                // the table digits. For example, len 7 with decimal 2 gives S9(5)V9(2) when
                // fldtype is 3.
                if (fldtype == 3) {
                    if ((len - decimal) > 0) {
                        inttypeDB = "S9(" + (len - decimal) + ")";
                    } else {
                        inttypeDB = "S";
                    }
                } else {
                    if ((len - decimal) > 0) {
                        inttypeDB = "9(" + (len - decimal) + ")";
                    }
                }
                if (decimal != 0) {
                    inttypeDB += "V9(" + decimal + ")";
                }

                // dbt 0, 7 and 1 use NUMERIC(len,decimal). For example, NUMERIC(7,2).
                if (EdbiIs.dbt == 0 || EdbiIs.dbt == 7 || EdbiIs.dbt == 1) {
                    sqltype = "NUMERIC(" + len + "," + decimal + ")";
                } else if (EdbiIs.dbt == 4 || EdbiIs.dbt == 5) {

                    // For dbt 4 and 5, the NOT NULL DEFAULT 0 clause is part of the returned type
                    // string.
                    sqltype = "DECIMAL(" + len + "," + decimal + ") NOT NULL DEFAULT 0";

                } else if (EdbiIs.dbt == 2) {
                    // With scale 0, dbt 2 picks the integer type by precision. For example, len 4
                    // gives smallint, len 9 gives int, and len 10 gives bigint. Each type string
                    // ends with a space.
                    if (decimal == 0) {
                        if (len < 5)
                            sqltype = "smallint ";
                        else if (len < 10)
                            sqltype = "int ";
                        else
                            sqltype = "bigint ";
                    } else {
                        sqltype = "decimal(" + len + "," + decimal + ") ";
                    }
                } else if (EdbiIs.dbt == 6) {
                    // Both branches give the same numeric(len,decimal) except for the trailing
                    // space.
                    if (format == 1 || haveIndicator)
                        sqltype = "numeric(" + len + "," + decimal + ")";
                    else {
                        sqltype = "numeric(" + len + "," + decimal + ") ";
                    }
                } else if (EdbiIs.dbt == 3) {
                    // With scale 0, dbt 3 adds tinyint below 3 digits and mediumint below 7. For
                    // example, len 6 gives mediumint.
                    if (decimal == 0) {
                        if (len < 3)
                            sqltype = "tinyint ";
                        else if (len < 5)
                            sqltype = "smallint ";
                        else if (len < 7)
                            sqltype = "mediumint ";
                        else if (len < 10)
                            sqltype = "int ";
                        else
                            sqltype = "bigint ";
                    } else {
                        sqltype = "decimal(" + len + "," + decimal + ") ";
                    }

                }

                // Captured before the storage suffix is appended below, so inttype never contains
                // COMP or SIGNED text.
                if (!cobtypePreDZ.equals("")) {
                    inttype = cobtypePreDZ;
                } else {
                    inttype = cobtype;
                }
            }
            // Date/time fields and unsigned pictures with no integer digits reach this point with
            // inttypeDB still empty. They take cobtype, which at this stage still has no suffix.
            if (inttypeDB.equalsIgnoreCase("")) {
                inttypeDB = cobtype;
            }

            // A format 1 field of 2, 4 or 8 bytes whose digit count equals its size with scale 0
            // gets a native binary usage. All other format 1 fields keep their PIC clause and get
            // a COMP variant.
            if (format == 1) {
                if ((xmlsize != 2 && xmlsize != 4 && xmlsize != 8)
                        || xmlsize != xmldigits || xmlscale != 0) {
                    // Without -dz, the 5-digit, 2-byte case becomes COMP-1, which takes precedence
                    // over the COMP-X pair below.
                    if (edbi.getOption("-dz") == null && xmldigits == 5
                            && xmlsize == 2) {
                        cobtype += " COMP-1";
                    } else if (((fldtype == 2 && xmldigits == 3 && intXmldigits == 2 && xmlsize == 1) ||
                            (intXmldigits == 3 && xmlsize == 1)
                            || // +127
                            (intXmldigits == 5 && xmlsize == 2)
                            || // +32767
                            (intXmldigits == 8 && xmlsize == 3)
                            || // +8388607
                            (intXmldigits == 10 && xmlsize == 4)
                            ||
                            (intXmldigits == 13 && xmlsize == 5)
                            || // +1099511627775
                            (intXmldigits == 15 && xmlsize == 6)
                            ||
                    (intXmldigits == 17 && xmlsize == 7)))
                    {
                        // COMP-X is chosen when the table or declared digits match the byte size
                        // pairs. For example, 10 digits in 4 bytes. Any other format 1 field gets
                        // plain COMP.
                        cobtype += " COMP-X";
                    } else {
                        cobtype += " COMP";
                    }
                } else {
                    // The picture is replaced entirely, not appended to. For example, 4 bytes with
                    // 4 digits and fldtype 3 gives " SIGNED-INT" with a leading space.
                    noPic = true;
                    if (fldtype == 2) {
                        if (xmlsize == 2) {
                            cobtype = " UNSIGNED-SHORT";
                        } else if (xmlsize == 4) {
                            cobtype = " UNSIGNED-INT";
                        } else if (xmlsize == 8) {
                            cobtype = " UNSIGNED-LONG";
                        }
                    } else {
                        if (xmlsize == 2) {
                            cobtype = " SIGNED-SHORT";
                        } else if (xmlsize == 4) {
                            cobtype = " SIGNED-INT";
                        } else if (xmlsize == 8) {
                            cobtype = " SIGNED-LONG";
                        }
                    }
                }
            } else if (format == 4) {
                // Formats 4, 5, 2 and 3 each append a fixed usage clause. Format 0 and any
                // unlisted code leave the picture without a suffix.
                cobtype += " COMP-3";
            } else if (format == 5) {
                cobtype += " COMP-6";
            } else if (format == 2) {
                cobtype += " COMP-5";
            } else if (format == 3) {
                cobtype += " COMP-2";
            }

        }

        // Runs for both character and numeric fields. The comparison ignores case.
        if (cobname.equalsIgnoreCase(EdbiIs.oidName)) {
            isOid = true;
        }
    }

    public String getCobName() {
        return cobname;
    }

    public String getCobType() {
        return cobtype;
    }

    public String getSqlType() {
        return sqltype;
    }

    public String getIntType() {
        return inttype;
    }

    /**
     * For date/time kinds, inttypeDB only holds the bare numeric picture, so the column-specific
     * inttype is returned instead.
     */
    public String getIntTypeDB() {
        if (fldtype == 4 || fldtype == 5 || fldtype == 6) {
            return inttype;
        } else {
            return inttypeDB;
        }

    }

    public String getFrmType() {
        return frmtype;
    }

    public String getTimeType() {
        return timetype;
    }

    public int getXmlLine() {
        return xmlline;
    }

    public void setXmlLine(int xmlLine) {
        this.xmlline = xmlLine;
    }

    public int getFormat() {
        return format;
    }

    public int getFldType() {
        return fldtype;
    }

    /**
     * Returns false for formats 1, 2 and 3, and true for every other format code.
     */
    public boolean highIsNotValue() {
        boolean Return = true;
        if (format == 2 || format == 1 | format == 3) {
            Return = false;
        }
        return Return;
    }

    public boolean isNotNumDate() {
        return notNumDate;
    }

    /**
     * Writes the names, kind, pictures, SQL type, byte size and date pattern to standard error.
     * The constructor calls it only when debug is on.
     */
    public void dbgprint() {
        System.err.print("- name=" + sqlname + "," + cobname + eol + "  type="
                + fldtype);
        System.err.println("  pict=" + cobtype + "," + sqltype);
        System.err.println("  len=" + xmlsize + " frmtype=" + frmtype);
    }

    // confronta la condizione passata e le sue condizioni figlie
    // con la condizione del campo e con quella originale
    public boolean satisfy(Condition con) {
        // Returns true when the condition's number equals either of the field's condition numbers,
        // or when any direct child condition does. Grandchildren are not searched.
        boolean Return = false;
        if (con.number == xmlcondition || con.number == origcondition) {
            Return = true;
        } else {
            // The loop walks the child list with getFirst/getNext until null and keeps going after
            // a match. The result only ever changes from false to true.
            for (Condition conRedef = con.childsCond.getFirst(); conRedef != null; conRedef = con.childsCond
                    .getNext()) {
                if (conRedef.number == xmlcondition
                        || conRedef.number == origcondition) {
                    Return = true;
                }
            }
        }
        // A field whose xmlcondition is -1 satisfies every condition, whatever the tests above
        // found.
        if (xmlcondition == -1) {
            Return = true;
        }
        return Return;
    }

    public boolean isOid() {
        return isOid;
    }

}
