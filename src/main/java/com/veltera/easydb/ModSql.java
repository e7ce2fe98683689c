/*
 * Generates one COBOL program with embedded SQL that opens, reads, writes, locks and closes a
 * single table, and writes it to disk. The constructor stores the table, the generator options and
 * the output directory, then calls fill(), which builds the whole source in one StringBuffer and
 * writes it in one call. fill() supplies the fixed skeleton: data areas, the MAIN-PROGRAM
 * dispatcher and the operation paragraphs. Table-specific text comes from a Macro built on the
 * same edbi and tab. tab.dbtype picks the SQL dialect and error-code variants, edbi options add or
 * swap blocks, and limitCode() and limitCodeII() supply the row-limit fragments of the start
 * branch.
 */
package com.veltera.easydb;

import java.io.FileOutputStream;
import java.io.IOException;

/**
* Generates the EDBI COBOL routine for a table and writes it
* to the output directory.
*/
public class ModSql
implements EdbiIsCommon
{
    /**
     * Table being generated. getTabName() is spliced into host-variable, cursor, savepoint and
     * working-storage names such as SEL_<name> and EDBI-<name>-STUP. dbtype chooses the dialect
     * branch at many points in fill(), and getPrimaryKey() feeds the USING lists of the lock and
     * delete statements. Because the name becomes part of COBOL data names and cursor names, it
     * has to be a valid part of such identifiers, or the generated program will not compile.
     */
    public Table      tab;
    /**
     * Source of options and sink for results. A non-null getOption(name) is read everywhere in
     * this class as "the option was given". getAllOptions() is echoed into the program header.
     * addSubs() receives the output path, and setReturnCode(-2) reports a failed write.
     */
    public EdbiIs     edbi;
    /**
     * Line terminator copied from OptionList.eol when the object is built. Every appended line
     * ends with it, so the generated file uses that one terminator throughout, whatever the host
     * platform's default separator is.
     */
    private final String eol  = OptionList.eol;
    /**
     * Prefix of the output path. The file name is formed as outDir + EdbiIs.prefix + program name
     * + EdbiIs.suffix with no separator inserted. A value meant as a directory must therefore
     * already end with its path separator, or the directory name and the file name run together.
     */
    private String outDir;
    /**
     * Six spaces that begin every generated line, including the compiler-directing lines emitted
     * before the free-format directive. Deeper COBOL levels and statement nesting are indented
     * further inside the string literals themselves, so changing this value shifts every line of
     * the output by the same amount.
     */
    private String st6  = "      ";
 
    /**
     * All work happens here. After the three fields are set, fill() generates and writes the
     * program at once, so creating a ModSql is the whole operation and no later call is needed. A
     * write failure does not throw to the caller; it is reported only through
     * edbi.setReturnCode(-2).
     */
    public ModSql(EdbiIs e,Table t,String outD) {
        tab      = t;
        edbi     = e;
        outDir   = outD;
        // fill() reads tab, edbi and outDir, so this call has to come after the three assignments
        // above; moving it earlier would make fill() dereference null fields.
        fill();
    }
 
    /**
     * Builds the whole COBOL source top to bottom, in the order the compiler reads it, then writes
     * it. Each call starts from an empty buffer and a new Macro, so calling fill() again
     * regenerates and rewrites the same file and registers the path with edbi.addSubs() a second
     * time.
     */
    public void fill() {
        StringBuffer buff = new StringBuffer();
        // Every table-specific fragment (statement buffers, field pictures, cursor, key and move
        // procedures) comes from this Macro, and fill() supplies only the skeleton around them.
        // Some fragments are appended bare and others are followed by eol here, so line breaks in
        // the output depend on how each fragment ends its last line.
        Macro macro = new Macro(edbi,tab);

        // The directive lines come first because they change how the compiler reads everything
        // after them. The free-format switch, both >>SET lines and the #cp option are emitted for
        // every table and option set.
        buff.append(st6  + ">>SOURCE FORMAT FREE"+ eol);
        buff.append(st6 + ">>SET easydb false"+ eol);
        buff.append(st6 + ">>SET servicebridge false"+ eol);
        buff.append(st6 + ">>IMP OPTION \"#cp\""+ eol);
        // The -csqq import option is always emitted for dbtype 2; for every other dbtype it is
        // emitted only when the user passed -csqq.
        if (tab.dbtype == 2 || edbi.getOption("-csqq") != null) {
	       buff.append(st6 + ">>IMP OPTION \"-csqq\""+ eol);
	    }
        buff.append(st6 + "*>-----------------------------------------------------------"+ eol);
        buff.append(st6 + "*> "+ EdbiIsProperties.getFullVersionNumber() + eol);
        buff.append(st6 + "*> "+ EdbiIsProperties.getProductCopyright() + eol);
        buff.append(st6 + "*> Users of velteRa Database Bridge may freely modify and"+ eol);
        buff.append(st6 + "*> redistribute this program."+ eol);
        buff.append(st6 + "*>-----------------------------------------------------------"+ eol);
        buff.append("" + eol);
        buff.append(st6 + "*>***************************************************" + eol);
        buff.append(st6 + "*> {edbi-option}"+ eol);
        // The complete option string of this run is written into a comment line, so the generated
        // source records how it was produced.
        buff.append(st6 + "*> "+ edbi.getAllOptions() + eol);
        buff.append(st6 + "*>***************************************************"+ eol);
        buff.append(st6 + " IDENTIFICATION DIVISION." + eol);
        // The program id is EdbiIs.prefix + macro.getProgName(), the same pair that names the
        // output file at the end of fill(), so the name a caller uses in CALL and the generated
        // file name stay in step.
        buff.append(st6 + " PROGRAM-ID.      "+ 
            EdbiIs.prefix + macro.getProgName() + "." + eol);
        buff.append(st6 + " AUTHOR.          " + macro.getAuthor() + "." + eol);
        buff.append(st6 + " DATE-WRITTEN.    " + macro.getDate() + "." + eol);
        buff.append(st6 + "*>>-----------------------------------------------------------" + eol);
        // With -entrypoints the DATA DIVISION header line is not written; COPY "edb.ini" is
        // emitted in its place and COPY "edb.wrk" opens WORKING-STORAGE. The same option later
        // wraps each dispatched operation in BEFORE- and AFTER- performs and adds COPY "edb.prd"
        // after the last paragraph, so these copy lines and those performs go together.
        if (edbi.getOption("-entrypoints") != null) {
            buff.append(st6 + " COPY \"edb.ini\"." + eol);
        } else {
            buff.append(st6 + " DATA DIVISION." + eol);
        }
        buff.append(st6 + " WORKING-STORAGE SECTION." + eol);
        if (edbi.getOption("-entrypoints") != null) {
            buff.append(st6 + " COPY \"edb.wrk\"." + eol);
        }
        
        // Minimum runtime build. On "O", "X" and "Y" calls MAIN-PROGRAM compares it with
        // EDBI-RTSB, which redefines EDBI-INDX, so on those calls the caller passes its runtime
        // build in the index field. With VALUE 1, an EDBI-RTSB of 0 is rejected with
        // INVALID-RTS-VERSION (22) and the operation is skipped.
        buff.append(st6 + " 77  EDBI-CHECK-BUILD   PIC 9(4) VALUE 1." + eol);
        // EXTERNAL storage shared with other programs in the run unit that declare the same name.
        // MAIN-PROGRAM loads it from EdbiIs.dbStrType at the start of every call.
        buff.append(st6 + " 77  EDBI-DATABASE-TYPE PIC XXX  EXTERNAL."+ eol);
        // dbtype 7 only. EDBI-DATABASE-ANSI is shared EXTERNAL storage, and TABLE-OPEN, TABLE-DROP
        // and TABLE-CREATE copy it into INTE-DATABASE-ANSI before testing. The two 88 levels are
        // written right after INTE-DATABASE-ANSI, so ANSI-COMPLIANT and NOT-ANSI-COMPLIANT test
        // that copy, not the shared field.
        if (tab.dbtype == 7) {
            buff.append(st6 + " 77  EDBI-DATABASE-ANSI PIC X    EXTERNAL."
                + eol);
            buff.append(st6 + " 77  INTE-DATABASE-ANSI PIC X    EXTERNAL."
                + eol);
            buff.append(st6 + " 88  ANSI-COMPLIANT     VALUE \"W\"." + eol);
            buff.append(st6 + " 88  NOT-ANSI-COMPLIANT VALUE \" \"." + eol);
        }
        // Date limits and cut-off settings in EXTERNAL storage, so every program in the run unit
        // that declares DATE-ENV with this layout sees the same values.
        buff.append(st6 + " 01  DATE-ENV EXTERNAL."             + eol);
        buff.append(st6 + "     03 EDBI-MIN-DATE PIC X(8)."     + eol);
        buff.append(st6 + "     03 EDBI-MAX-DATE PIC X(8)."     + eol);
        buff.append(st6 + "     03 EDBI-INV-DATE PIC X(8)."     + eol);
        buff.append(st6 + "     03 EDBI-JUL-DATE PIC 9(8)."     + eol);
        buff.append(st6 + "     03 EDBI-DATE-CUT PIC XX."       + eol);
        buff.append(st6 + "*>-----------------------------------------------------------" + eol);
        // The SQL communication area supplies SQLCODE, SQLSTATE, SQLERRMC, SQLERRD and SQLWARN.
        // Every paragraph below tests SQLCODE, and ERROR-FILE copies these fields back into
        // CHECK-FILE at the end of each dispatched call.
        buff.append(st6 + "     EXEC SQL INCLUDE SQLCA END-EXEC." + eol);
            buff.append(st6 + "*>-----------------------------------------------------------" + eol);

        // Working copy of the caller's WHERE constraint. It is taken in the "S" branch of
        // MAIN-PROGRAM because the linkage field it comes from overlays EDBI-TEFF and EDBI-ERMC,
        // which are blanked or consumed later in the same call. CHECK-INDX turns an all-LOW-VALUE
        // value into spaces.
        buff.append(st6 + " 77  EDBI-WHERE-CONSTRAINT-INT PIC X(300) "
            + "VALUE SPACES."                                + eol);
        // Per-table copies of EDBI-STUP and EDBI-STDN, named after the table. Like the constraint,
        // they are saved in the "S" branch before EDBI-RED, whose storage they share, is blanked.
        buff.append(st6 + " 77  EDBI-" + tab.getTabName() + "-STUP      PIC 999." + eol);
        buff.append(st6 + " 77  EDBI-" + tab.getTabName() + "-STDN      PIC 999." + eol);
        // dbtype 6 only. JDBC-AUTOCOMMIT receives five characters from SQLERRMC(201:5) right after
        // each EDBI-CONNECT call. NO-AUTOCOMMIT then decides whether insert, update, delete and
        // lock steps are bracketed by SAVEPOINT and ROLLBACK TO SAVEPOINT. A value in neither 88
        // list satisfies neither condition, so no savepoint is taken.
        if (tab.dbtype == 6) {
            buff.append(st6 + " 77  JDBC-AUTOCOMMIT           PIC X(5)." + eol);
            buff.append(st6 + " 88  AUTOCOMMIT VALUE \"true\", \"TRUE\", \"1\"."
                + eol);
            buff.append(st6 + " 88  NO-AUTOCOMMIT VALUE \"false\", \"FALSE\", \"0\"."
                + eol);
        }
        // The indicator area exists only when dbtype is 6 and -pi is given. The same double test
        // guards INITIALIZE AREA-INDICATOR in MAIN-PROGRAM; changing one test without the other
        // leaves a reference to an undeclared group.
        if (tab.dbtype == 6 && edbi.getOption("-pi") != null) {
            buff.append(st6 + "*>{indicator-fields-picture}"   + eol);
            buff.append(macro.indicatorWS()+ eol);
        }
        // SELECT-STAT is assembled from two macro fragments. The generated paragraphs refer to
        // TAB-NAME OF SELECT-STAT in CURSOR-DECLARE and to CL-WHERE OF SELECT-STAT in CHECK-INDX,
        // so the macro text has to declare both names under this group.
        buff.append(st6 + " 01  SELECT-STAT."                   + eol);
        buff.append(st6 + "*>   {select-gt-stat-buff}"          + eol);
        buff.append(macro.selStat());
        buff.append(st6 + "*>{select-gt-where-buff}"            + eol);
        buff.append(macro.selGtWhere());
        // The equal-select statement exists only for dbtypes other than 2. dbtype 2 reads equal
        // keys through macro.newCursSelProc() in EQUAL-SELECT instead, and it also gets no
        // FLG-CURS-EQUAL flag and no REAL-TAB-FIRST redefinition.
        if (tab.dbtype != 2) {
            buff.append(st6 + " 01  SEL-EQ-STAT."                   + eol);
            buff.append(st6 + "*>{select-eq-stat-buff}"             + eol);
            buff.append(macro.selStat());
            buff.append(st6 + "*>{select-eq-where-buff}"            + eol);
            buff.append(macro.selEqWhere());
        }
        buff.append(st6 + "*>{select-lt-where-buff}"            + eol);
        buff.append(macro.selLtWhere());
        buff.append(st6 + "*>---------------------------------------"+ eol);
        // INSERT-STAT has to contain a TAB-NAME field, which TABLE-INSERT fills from REAL-TAB
        // before it copies the whole group into SQL-STAT for the prepare.
        buff.append(st6 + " 01  INSERT-STAT."                    + eol);
        buff.append(st6 + "*>     {insert-stat-buff}"            + eol);
        buff.append(macro.insStatBuff());         
        buff.append(st6 + "*>---------------------------------------"+ eol);
        // UPDATE-STAT and DELETE-STAT each need TAB-NAME and CL-WHERE fields. Their WHERE text
        // lives in the separate groups UPD-WHERE and DEL-WHERE, both produced by
        // macro.primaryWhere(), which TABLE-UPDATE and TABLE-DELETE move into CL-WHERE on every
        // call.
        buff.append(st6 + " 01  UPDATE-STAT."                    + eol);
        buff.append(st6 + "*>     {update-stat-buff}"            + eol);
        buff.append(macro.updStatBuff());         
        buff.append(st6 + " 01  UPD-WHERE."                      + eol);
        buff.append(st6 + "*>   {update-where-buff}"             + eol);
        buff.append(macro.primaryWhere());
        buff.append(st6 + "*>---------------------------------------"+ eol);
        buff.append(st6 + " 01  DELETE-STAT."                    + eol);
        buff.append(st6 + "*>     {delete-stat-buff}"            + eol);
        buff.append(macro.delStatBuff());
        buff.append(st6 + " 01  DEL-WHERE."                      + eol);
        buff.append(st6 + "*>     {delete-where-buff}"           + eol);
        buff.append(macro.primaryWhere());
        // dbtype 5 gets no CREATE-STAT and no index-creation statements. To match, TABLE-CREATE
        // has an empty body for dbtype 5 and TABLE-DROP issues DELETE FROM instead of DROP TABLE.
        if (tab.dbtype != 5) {
            buff.append(st6 + "*>---------------------------------------" + eol);
            buff.append(st6 + " 01  CREATE-STAT." + eol);
            buff.append(st6 + "*>    {create-tab-stat-buff}" + eol);
            buff.append(macro.createStatBuf());
            buff.append(st6 + "*>---------------------------------------" + eol);
            buff.append(st6 + "*>{create-indexes-stat-buff}" + eol);
            buff.append(macro.creaIdxStatBuf());
            buff.append(st6 + "*>---------------------------------------" + eol);
        }
        // LOCK-STAT is the row-lock query. DECLARE-LOCK sets its TAB-NAME to the generated table
        // name, while CURSOR-LOCK-EFF uses the current REAL-TAB.
        buff.append(st6 + " 01  LOCK-STAT." + eol);
        buff.append(st6 + "*>    {lock-stat-buff1}" + eol);
        buff.append(macro.lockStatBuf());
        buff.append(st6 +
        "*>-----------------------------------------------------------"+ eol);
        // Only fields between BEGIN and END DECLARE SECTION are host variables. SQL-STAT,
        // ORD-STAT, the I- and O- copies in REC-DB and the EXEC-variable line are therefore the
        // only storage the embedded statements read and write directly.
        buff.append(st6 + "     EXEC SQL BEGIN DECLARE SECTION END-EXEC." + eol);
        buff.append(st6 +
        "*> 01  SQL-STAT                  PIC X({sql-stat-len})." + eol);
        // The length of SQL-STAT comes from the macro. It must hold every statement strung into
        // it, including the fixed-width REAL-TAB: "LOCK TABLE " (11) + REAL-TAB (95) + " IN
        // EXCLUSIVE MODE" (18) is 124 characters, or 131 with dbtype 6's " NOWAIT".
        buff.append(st6 +
        " 01  SQL-STAT                  PIC X(" + macro.getSqlStatLen() +  ")." + eol);
        buff.append(st6 +
        "*> 01  ORD-STAT                  PIC X({sql-stat-len})." + eol);
        buff.append(st6 +
        " 01  ORD-STAT                  PIC X(" + macro.getOrdLen() + ")." + eol);
        buff.append(st6 + " 01  REC-DB."                        + eol);
        buff.append(st6 + "     05 REC-IN."                     + eol);
        buff.append(st6 + "*>       {db-inp-fields-picture}"    + eol);
        // REC-DB mirrors the user record. REC-IN holds I- prefixed fields and REC-OUT holds O-
        // prefixed fields, and the move paragraphs at the end (UPDATE-IN-TO-DB, ALL-OUT-TO-DB and
        // the rest) are generated against these prefixes.
        buff.append(macro.fieldWS(10,"I-",true,true,false));
        buff.append(st6 + "     05 REC-OUT."                    + eol);
        buff.append(st6 + "*>       {db-out-fields-picture}"    + eol);
        buff.append(macro.fieldWS(10,"O-",true,true,false));
        buff.append(st6 + "*>       {exec-var-is}"              + eol);
        // macro.execVarIs() is placed on a single line after thirteen spaces of indent and closed
        // with eol, still inside the declare section.
        buff.append(st6 + "       "+macro.execVarIs()           + eol);
        buff.append(st6 + "     EXEC SQL END DECLARE SECTION END-EXEC." + eol);
            buff.append(st6 + "*>-----------------------------------------------------------" + eol);
        // SAVE-SQLCODE serves two purposes. MAIN-PROGRAM stores the final SQLCODE here at the end
        // of every call, and TABLE-READ and TABLE-START test that value (100 or 5) on the next
        // call to decide how to reposition. Within a call, the dbtype 6 rollback blocks also park
        // SQLCODE here while the ROLLBACK runs.
        buff.append(st6 + " 01 SAVE-SQLCODE             PIC S9(9) COMP-5." + eol);
        // SAVE-KEY and SAVE-CONTR-KEY are generated by the same macro.saveFldWS() method, with the
        // suffixes "" and "-CONTR". MAIN-PROGRAM and TABLE-READ copy SAVE-KEY into SAVE-CONTR-KEY
        // as a group right around each start.
        buff.append(st6 + " 01 SAVE-KEY."                     + eol);
        buff.append(st6 + "*>   {save-key-fields-picture}"            + eol);
        buff.append(macro.saveFldWS("")            + eol);
        buff.append(st6 + "*>   {array-key-fields-picture}"    + eol);
        buff.append(macro.saveFldWSArr()           + eol);
        buff.append(st6 + "*>   {array-start-key-fields}"    + eol);
        buff.append(macro.saveFldWSArrLk(1) + eol);
        buff.append(macro.saveFldWSArrLk(0) + eol);
        buff.append(st6 + " 01 SAVE-CONTR-KEY."               + eol);
        buff.append(macro.saveFldWS("-CONTR") + eol);
        // LEN-KEY-START is loaded from EDBI-NROW at the top of every call, before EDBI-NROW is
        // zeroed. Callers therefore pass a start-key length in EDBI-NROW and read a row count back
        // from the same field afterwards.
        buff.append(st6 + " 01  LEN-KEY-START           PIC 9(10) VALUE ZERO."
            + eol);
        buff.append(st6 + " 01  INT-LEN-KEY-START       PIC 9(10) VALUE ZERO."
            + eol);
        buff.append(st6 + " 01  I                       PIC 9(10) VALUE ZERO."
            + eol);
        buff.append(st6 + " 01  NUM-TIMES               PIC 9(10) VALUE ZERO."
            + eol);
        buff.append(st6 + " 01  BYTE-COM                PIC X."  + eol);
        buff.append(st6 + " 01  BYTE-LOW                PIC X VALUE LOW-VALUE." 
            + eol);
        // SAVE-TAB starts as "-" so that the first CHANGE-TABLE skips closing cursors and
        // releasing locks, since nothing is open yet. After that it holds the last EDBI-TEFF seen,
        // and spaces mean the default table. On dbtypes 5, 4, 3, 6 and 2, CURSOR-LOCK uses a
        // non-blank SAVE-TAB to choose CURSOR-LOCK-EFF over DECLARE-LOCK.
        buff.append(st6 + " 01  SAVE-TAB                PIC X(95) VALUE \"-\"."
            + eol);
        // REAL-REAL-TAB keeps the table name as it was before CHANGE-TABLE adds quotes.
        // TABLE-CREATE passes it as TAB-NAME1 of CREATE-STAT on dbtypes 0, 7 and 6. CHANGE-TABLE
        // does not load it for dbtypes 3 and 2.
        buff.append(st6 + " 01  REAL-REAL-TAB           PIC X(95)."
            + eol);
        // REAL-TAB starts as the generated table name and is the name every dynamic statement
        // uses. On each call CHANGE-TABLE replaces it with the caller's effective name, or
        // restores this default when that name is spaces.
        buff.append(st6 + " 01  REAL-TAB                PIC X(95) VALUE "+ eol);
        buff.append(st6 + "*>     \"{sql-table}\"."                                       + eol);
        buff.append(st6 + "     \"" + tab.getTabName() + "\"." + eol);
        if (tab.dbtype != 2) {
            // One-character view of REAL-TAB. CHANGE-TABLE uses it to detect a table name that
            // starts with a digit.
            buff.append(st6 + " 01  REAL-TAB-FIRST REDEFINES REAL-TAB PIC X." + eol);
        }
        if (tab.dbtype == 5) {
            buff.append(st6 + " 01  TAB-SCHEMA              PIC X(95) VALUE SPACES." + eol);
        }
        // CHECK-INDX sets NEW-IDX-N from EDBI-INDX, turning 0 into 1. CURSOR-OPEN and EQUAL-SELECT
        // rebuild their statements when it differs from OLD-IDX-N and then copy it across, so
        // switching keys between calls forces a fresh prepare.
        buff.append(st6 + " 01  NEW-IDX-N               PIC 9(6) VALUE ZERO." + eol);
        buff.append(st6 + " 01  OLD-IDX-N               PIC 9(6) VALUE ZERO." + eol);
        buff.append(st6 + "*>       {dict-info}"                                 + eol);
        buff.append(macro.dictInfo()                   + eol);
        buff.append(st6 + "*>       {time-support}"                              + eol);
        buff.append(macro.timeSupport()                + eol);
        buff.append(st6 + "*>       {not-numeric-support}"                       + eol);
        buff.append(macro.notNumericSupport()          + eol);
        buff.append(st6 + "*>       {swap-int-fields-picture}"                   + eol);
        buff.append(macro.fieldWSR()                   + eol);
        buff.append(st6 + "*>       {commit-counter}"                            + eol);
        buff.append(macro.commitCounter()              + eol);
        buff.append(st6 + 
            "*>---------------------------------------" + eol);
        // The five 18-digit oid fields and ACT-FETCH are emitted under the four-option test used
        // by every row-limit block below, as are FLG-INDX-DUPS, FLG-START-CHANGE, ROW-ACT-ROW,
        // GOON and LIMIT-WHERE further down. Procedure code refers to these names under the same
        // test or a narrower one, so widening any procedure test without this one would reference
        // undeclared fields.
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6 + "*>77  I-{oid-name} PIC 9(18) VALUE ZERO." + eol);
            buff.append(st6 + " 77  I-" + EdbiIs.oidName + " PIC 9(18) "
                + "VALUE ZERO." + eol);
            buff.append(st6 + "*>77  O-{oid-name} PIC 9(18) VALUE ZERO." + eol);
            buff.append(st6 + " 77  O-" + EdbiIs.oidName + " PIC 9(18) "
                + "VALUE ZERO." + eol);
            buff.append(st6 + "*>77  U-{oid-name} PIC 9(18) VALUE ZERO." + eol);
            buff.append(st6 + " 77  U-" + EdbiIs.oidName + " PIC 9(18) "
                + "VALUE ZERO." + eol);
            buff.append(st6 + "*>77  S-{oid-name} PIC 9(18) VALUE ZERO." + eol);
            buff.append(st6 + " 77  S-" + EdbiIs.oidName + " PIC 9(18) "
                + "VALUE ZERO." + eol);
            buff.append(st6 + "*>77  SAV-{oid-name} PIC 9(18) VALUE ZERO." + eol);
            buff.append(st6 + " 77  SAV-" + EdbiIs.oidName + " PIC 9(18) "
                + "VALUE ZERO." + eol);
            buff.append(st6 + " 77  ACT-FETCH               PIC X    "
                + "VALUE \">\"."                             + eol);
        }
        // FLAG-OPEN is "O" after a successful TABLE-OPEN and spaces otherwise; TABLE-CLOSE and
        // TABLE-CREATE clear it. While it is spaces, MAIN-PROGRAM rejects every operation except
        // "O", "X" and "Y" with FILE-NOT-OPEN.
        buff.append(st6 + " 77  FLAG-OPEN               PIC X    "
            + "VALUE SPACE."                                   + eol);
        // FLG-TABLE-INS and FLG-TABLE-UPD are set to 1 after a successful prepare on the dbtype 2
        // paths, so the statement is not prepared again. TABLE-CLOSE zeroes them and
        // FLG-TABLE-DEL, which forces a fresh prepare against the current REAL-TAB after the table
        // is reopened.
        buff.append(st6 + " 77  FLG-TABLE-UPD           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        buff.append(st6 + " 77  FLG-TABLE-DEL           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        buff.append(st6 + " 77  FLG-TABLE-INS           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        // FLG-TABLE-LOCK is 1 while a lock taken by TABLE-LOCK is in force, and TABLE-UNLOCK
        // commits only when it is set. FLG-TABLE-LOCKR tells CURSOR-UNLOCK which row-lock cursor
        // to close: 2 means LK_<name>0, and on dbtypes 5, 4, 3, 6 and 2 the value 1 means
        // LK_<name>1.
        buff.append(st6 + " 77  FLG-TABLE-LOCK          PIC 9    "
            + "VALUE ZERO.  "                                            + eol);
        buff.append(st6 + " 77  FLG-TABLE-LOCKR         PIC 9    "
            + "VALUE ZERO."                                                + eol);
        // FLG-CURS-OPEN is 1 when the SEL_ cursor is open and 2 when the equal-select cursor is;
        // CURSOR-CLOSE and the "N" read branch both switch on it. FLG-CURS-DECL and FLG-CURS-LOCK
        // record that the select cursor and the lock cursor are declared.
        buff.append(st6 + " 77  FLG-CURS-OPEN           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        buff.append(st6 + " 77  FLG-CURS-DECL           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        buff.append(st6 + " 77  FLG-CURS-LOCK           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        if (tab.dbtype != 2) {
            buff.append(st6 + " 77  FLG-CURS-EQUAL          PIC 9    "
                + "VALUE ZERO."                                + eol);
        }
        // FLG-START-REA is 1 when TABLE-START has fetched a row that no read has returned yet, and
        // the next read hands that row over instead of fetching. MAIN-PROGRAM clears it before any
        // operation other than "R" and "U".
        buff.append(st6 + " 77  FLG-START-REA           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        // The initial "U" differs from every fetch code the routine itself sets. The first
        // CURSOR-OPEN therefore sees EDBI-FETC NOT = FLG-LAST-FETC and declares the cursor, unless
        // the caller passes "U". MAIN-PROGRAM stores the caller's fetch code here at the end of
        // each call.
        buff.append(st6 + " 77  FLG-LAST-FETC           PIC X    "
            + "VALUE \"U\"."                                   + eol);
        // FLG-LOCK-NEXT is set when locking the row just read fails with the dbtype's
        // lock-conflict code. The next read then goes through the hand-over branch and retries the
        // lock on that row instead of fetching another.
        buff.append(st6 + " 77  FLG-LOCK-NEXT           PIC 9    "
            + "VALUE ZERO."                                    + eol);
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6 + " 77  FLG-INDX-DUPS           PIC 9    "
                + "VALUE ZERO."                                    + eol);
            buff.append(st6 + " 77  FLG-START-CHANGE        PIC 9    "
                + "VALUE ZERO."                                    + eol);
        }
        buff.append(st6 + "*>---------------------------------------"+ eol);
        // CURR-LOCK holds the table-lock mode last obtained. The constants below are the values
        // EDBI-LOCK and CURR-LOCK are compared with: 0 none, 1 exclusive, 2 shared, 3 record lock.
        buff.append(st6 + " 77  CURR-LOCK               PIC 9    "
            + "VALUE ZERO."                                    + eol);
        buff.append(st6 + " 77  NO-LOCK                 PIC 9    "
            + "VALUE ZERO."                                    + eol);
        buff.append(st6 + " 77  EX-LOCK                 PIC 9    "
            + "VALUE 1."                                       + eol);
        buff.append(st6 + " 77  SH-LOCK                 PIC 9    "
            + "VALUE 2."                                       + eol);
        buff.append(st6 + " 77  REC-LOCK                PIC 9    "
            + "VALUE 3."                                       + eol);
        // READ-TYPE, COM-FETC and COM-READ carry the fetch direction of one call into the next.
        // TABLE-READ uses them to tell when the caller reversed direction, in which case the
        // cursor is repositioned before anything is fetched.
        buff.append(st6 + " 77  READ-TYPE               PIC X    "
            + "VALUE SPACE."                                   + eol);
        buff.append(st6 + " 77  COM-FETC                PIC X "
            + "VALUE SPACE."                                   + eol);
        buff.append(st6 + " 77  COM-READ                PIC X "
            + "VALUE SPACE."                                   + eol);
        buff.append(st6 + "*>---------------------------------------"+ eol);
        // ILLEGAL-OPER is the value EDBI-RCOP receives for an unknown COD-OPER.
        buff.append(st6 + " 77  ILLEGAL-OPER            PIC S9(5)  "
            + "VALUE -100."                                    + eol);
        // COBOLDB-FILE is the type code TABLE-OPEN returns to the caller in EDBI-TYPE.
        buff.append(st6 + " 77  COBOLDB-FILE            PIC 9      "
            + "VALUE 2."                                       + eol);
        buff.append(st6 + "*>---------------------------------------"+ eol);
        buff.append(st6 + " 77  DATE-COM-7              PIC 9(7)." + eol);
        buff.append(st6 + " 77  DATE-COM-6              PIC 9(6)." + eol);
        buff.append(st6 + " 77  DATE-COM-8              PIC 9(8)." + eol);
        buff.append(st6 + " 77  DATE-COM-2              PIC 9(2)." + eol);
        buff.append(st6 + " 77  DATE-COM-3              PIC 9(3)." + eol);
        buff.append(st6 + " 77  DATE-COM-4              PIC 9(4)." + eol);
        // Date conversion buffers for dbtypes 5, 4, 7 and 3. They hold the same year, month and
        // day fields without separators (8 characters) and with two dash fillers (10 characters).
        if (tab.dbtype == 5
         || tab.dbtype == 4
         || tab.dbtype == 7
         || tab.dbtype == 3) {
            buff.append(st6 + " 01  COMMYS-DATE-CB."                + eol);
            buff.append(st6 + "     02 YYYY                  PIC XXXX." + eol);
            buff.append(st6 + "     02 MM                    PIC XX."   + eol);
            buff.append(st6 + "     02 DD                    PIC XX.     " + eol);
            buff.append(st6 + " 01  COMMYS-DATE-DB."                + eol);
            buff.append(st6 + "     02 YYYY                  PIC XXXX." + eol);
            buff.append(st6 + "     02 FILLER                PIC X VALUE \"-\"."
                + eol);
            buff.append(st6 + "     02 MM                    PIC XX."   + eol);
            buff.append(st6 + "     02 FILLER                PIC X VALUE \"-\"."
                + eol);
            buff.append(st6 + "     02 DD                    PIC XX.     "   + eol);
    }
        buff.append(st6 + "*>---------------------------------------"+ eol);
        buff.append(st6 + "*>{decl-sql-curs}"                      + eol);
        // The cursor and statement declarations come from the macro. The :SEL-, :LK-, :XS-, :INS-,
        // :UPS-, :INQ- and :ST- identifiers used by the paragraphs below are all built from the
        // same getTabName() value.
        buff.append(macro.declSqlCurs()                            + eol);
        // dbtype 3 only: the statement handle that TABLE-UNLOCK frees after a good commit and that
        // TABLE-CLOSE uses to prepare and run the autocommit setting.
        if (tab.dbtype == 3) {
            buff.append(st6 + "*>77  ST-{sql-curs}-ID  USAGE HANDLE."    + eol);
            buff.append(st6 + "77  ST-" + tab.getTabName() + "-ID  USAGE HANDLE." + eol);
        }
        buff.append(st6 + "*>---------------------------------------"+ eol);
        // Numeric results placed in EDBI-RCOP. The operations move these names rather than
        // literals, with one exception: TABLE-START moves the literal 5, the same value as
        // REC-NOT-FOUND.
        buff.append(st6 + " 01  RETURN-CODES."                    + eol);
        buff.append(st6 + "     05 FILE-ALREADY-OPEN     PIC 99 VALUE 01." + eol);
        buff.append(st6 + "     05 FILE-LOCKED           PIC 99 VALUE 02." + eol);
        buff.append(st6 + "     05 FILE-NOT-OPEN         PIC 99 VALUE 03." + eol);
        buff.append(st6 + "     05 FILE-ALREADY-CLOSED   PIC 99 VALUE 04." + eol);
        buff.append(st6 + "     05 REC-NOT-FOUND         PIC 99 VALUE 05." + eol);
        buff.append(st6 + "     05 REC-ALREADY-EXIST     PIC 99 VALUE 06." + eol);
        buff.append(st6 + "     05 REC-NOT-EXIST         PIC 99 VALUE 07." + eol);
        buff.append(st6 + "     05 NO-MORE-REC           PIC 99 VALUE 08." + eol);
        buff.append(st6 + "     05 NO-CURRENT-REC        PIC 99 VALUE 09." + eol);
        buff.append(st6 + "     05 INV-OFFSET            PIC 99 VALUE 10." + eol);
        buff.append(st6 + "     05 INV-TABLE-NAME        PIC 99 VALUE 11." + eol);
        buff.append(st6 + "     05 INV-LOCK-MODE         PIC 99 VALUE 12." + eol);
        buff.append(st6 + "     05 INV-FLAG-FETCH        PIC 99 VALUE 13." + eol);
        buff.append(st6 + "     05 UNIQUE-KEY-DUPS       PIC 99 VALUE 14." + eol);
        buff.append(st6 + "     05 TOO-FILES-OPEN        PIC 99 VALUE 15." + eol);
        buff.append(st6 + "     05 REC-LOCKED            PIC 99 VALUE 16." + eol);
        buff.append(st6 + "     05 INV-EDBI-TYPE         PIC 99 VALUE 17." + eol);
        buff.append(st6 + "     05 INV-OPERATION         PIC 99 VALUE 18." + eol);
        buff.append(st6 + "     05 FILE-NOT-FOUND        PIC 99 VALUE 19." + eol);
        buff.append(st6 + "     05 INVALID-PERMISSION    PIC 99 VALUE 20." + eol);
        buff.append(st6 + "     05 TABLE-NOT-FOUND       PIC 99 VALUE 21." + eol);
        buff.append(st6 + "     05 INVALID-RTS-VERSION   PIC 99 VALUE 22." + eol);
        buff.append(st6 + "     05 SYSTEM-ERROR          PIC 99 VALUE 99." + eol);
        buff.append(st6 + "*>-----------------------------------------------------------" + eol);
        // NUM-SELECT is the number of alternative select statements, ACT-NUM-SELECT the one in use
        // and OLD-NUM-SELECT the one the open cursor was built for. FETCH-NEXT steps
        // ACT-NUM-SELECT forward when a statement runs dry, and any mismatch with OLD-NUM-SELECT
        // makes CURSOR-OPEN and EQUAL-SELECT rebuild.
        buff.append(st6 + " 77  NUM-SELECT               PIC 999 VALUE 1." + eol);
        buff.append(st6 + " 77  ACT-NUM-SELECT           PIC 999 VALUE 1." + eol);
        buff.append(st6 + " 77  OLD-NUM-SELECT           PIC 999 VALUE 1." + eol);
        // ACT-CONA names the connection. It starts as DEFAULT and is reloaded from EDBI-CONA on
        // open, drop and create. MAIN-PROGRAM issues SET CONNECTION to it before every operation
        // on an open table.
        buff.append(st6 + " 77  ACT-CONA                 PIC X(255) VALUE \"DEFAULT\"." + eol);
        buff.append(st6  + " 77  CHAR-LOW                 PIC X "
            + "VALUE X'01'."                                   + eol);
        // LAST-COD-OPER holds the previous call's operation. TABLE-START checks it so that a
        // restart following a start ("S") sets COM-FETC to "g" instead of "G".
        buff.append(st6 + " 01  LAST-COD-OPER            PIC X."   + eol);
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            // ROW-LIMIT is read from an environment variable in the start paths. LIMIT-WHERE is "
            // limit " followed by the 15-digit count, a fixed 8 + 15 = 23 characters. ROW-ACT-ROW
            // counts rows fetched since the cursor was last rebuilt, and GOON keeps the row-limit
            // FETCH-NEXT loop running.
            buff.append(st6 + " 77  ROW-ACT-ROW              PIC 9(18) VALUE 0." + eol);
            buff.append(st6 + " 01  GOON                     PIC 9     VALUE 0." + eol);
            buff.append(st6 + " 01  LIMIT-WHERE."                                  + eol);
            buff.append(st6 + "     02  FILLER               PIC X(08) VALUE \" limit \"." 
                                                                                   + eol);
            buff.append(st6 + "     02  ROW-LIMIT            PIC 9(15) VALUE 0."
                                                                                   + eol);
        } 
        buff.append(st6 + " LINKAGE SECTION." + eol);
        buff.append(st6 + "*>-----------------------------------------------------------" + eol);
        buff.append(st6 + " 77  COD-OPER        PIC X."         + eol);
        // CHECK-FILE is the caller's control block. The caller sets EDBI-FETC, EDBI-LOCK,
        // EDBI-INDX, EDBI-TEFF and the fields under EDBI-ERMC; the routine fills EDBI-RCOP,
        // EDBI-RCDB, EDBI-RCIS, EDBI-NROW, EDBI-WARN and EDBI-ERMC. EDBI-RTSB overlays EDBI-INDX,
        // so the same 10 digits mean a runtime build on "O", "X" and "Y" calls and a key number on
        // all others.
        buff.append(st6 + " 01  CHECK-FILE."                    + eol);
        buff.append(st6 + "     02 EDBI-FETC      PIC X(1)."    + eol);
        buff.append(st6 + "     02 EDBI-LOCK      PIC 9."       + eol);
        buff.append(st6 + "     02 EDBI-RCDB      PIC 9(10)."   + eol);
        buff.append(st6 + "     02 EDBI-RCOP      PIC 9(10)."   + eol);
        buff.append(st6 + "     02 EDBI-RCIS      PIC XX."      + eol);
        buff.append(st6 + "     02 EDBI-INDX      PIC 9(10)."   + eol);
        buff.append(st6 + "     02 EDBI-RTSB      REDEFINES EDBI-INDX"
            + eol);
        buff.append(st6 + "                       PIC 9(10)."   + eol);
        buff.append(st6 + "     02 EDBI-NROW      PIC 9(10)."   + eol);
        buff.append(st6 + "     02 EDBI-WARN      PIC X(10)."   + eol);
        buff.append(st6 + "     02 EDBI-TYPE      PIC X."       + eol);
	        buff.append(st6 + "     02 EDBI-TABL      PIC X(18)."   + eol);
        // EDBI-RED spans 95 + 256 = 351 bytes. Inside EDBI-ERMC, EDBI-CONA takes bytes 1-100,
        // EDBI-PREF bytes 101-195 and EDBI-LPRE bytes 196-197, so an open call passes the
        // connection name and the table prefix through the error-message area.
        buff.append(st6 + "     02 EDBI-RED."                 + eol);
        buff.append(st6 + "        03 EDBI-TEFF      PIC X(95)."    + eol);
        buff.append(st6 + "        03 EDBI-ERMC      PIC X(256)."   + eol);
        buff.append(st6 + "        03 EDBI-REDEF REDEFINES EDBI-ERMC." + eol);
        buff.append(st6 + "           04 EDBI-CONA   PIC X(100)."   + eol);
        buff.append(st6 + "           04 EDBI-PREF   PIC X(95)."    + eol);
        buff.append(st6 + "           04 EDBI-LPRE   PIC 99."       + eol);
        // This second overlay puts EDBI-STUP at bytes 1-3, EDBI-STDN at bytes 4-6 and
        // EDBI-WHERE-CONSTRAINT at bytes 7-306 of EDBI-RED. The constraint therefore covers the
        // last 89 bytes of EDBI-TEFF and the first 211 bytes of EDBI-ERMC, which is why the "S"
        // branch copies these fields out before EDBI-RED is blanked.
        buff.append(st6 + "     02 EDBI-REDEFINES REDEFINES EDBI-RED." + eol);
        buff.append(st6 + "        03 EDBI-STUP      PIC 999."                          + eol);
        buff.append(st6 + "        03 EDBI-STDN      PIC 999."                          + eol);
        buff.append(st6 + "        03 EDBI-WHERE-CONSTRAINT     PIC X(300)." + eol);
        // REC-USR is the caller's record. REC-IN holds U- prefixed fields and REC-OUT holds S-
        // prefixed fields. Several read paths copy REC-OUT into REC-IN, so the next keyed step
        // starts from the row just returned.
        buff.append(st6 + " 01  REC-USR."                       + eol);
        buff.append(st6 + "     05 REC-IN."                     + eol);
        buff.append(st6 + "*>       {swap-inp-fields-picture}"  + eol);
        buff.append(macro.fieldWS(10,"U-",false,false,false));
        buff.append(st6 + "     05 REC-OUT."                    + eol);
        buff.append(st6 + "*>       {swap-out-fields-picture}" + eol);
        buff.append(macro.fieldWS(10,"S-",false,false,false));
        buff.append(st6 + 
        "*>-----------------------------------------------------------"+ eol);
        // The three USING parameters are the CALL interface: a caller must pass the operation
        // code, the control block and the record, in this order.
        buff.append(st6 + " PROCEDURE DIVISION USING COD-OPER CHECK-FILE REC-USR." + eol);
        buff.append(st6 + 
        "*>-----------------------------------------------------------"+ eol);
        // Every call runs MAIN-PROGRAM from the top. It resets the result fields, checks the open
        // state and the connection, dispatches on COD-OPER, maps the result in ERROR-FILE, then
        // records state for the next call.
        buff.append(st6 + " MAIN-PROGRAM."                                + eol);
        buff.append(st6 + "     MOVE \"" + EdbiIs.dbStrType + "\"" +
            "     TO EDBI-DATABASE-TYPE"                           + eol);
        if (tab.dbtype == 6 && edbi.getOption("-pi") != null) {
            buff.append(st6 + "*>{initialize-indicator}"                  + eol);
            buff.append(st6 + "     INITIALIZE AREA-INDICATOR"            + eol);
        }
        // EDBI-TABL starts each call with the current REAL-TAB; a successful open then overwrites
        // it with DICT-INFO.
        buff.append(st6 + "     MOVE REAL-TAB  TO EDBI-TABL"              + eol);
        buff.append(st6 + "     MOVE ZERO      TO EDBI-RCOP"              + eol);
        buff.append(st6 + "     MOVE ZERO      TO EDBI-RCDB"              + eol);
        // This copy has to come before the MOVE ZERO on the next line; swapping the two would
        // always give a start-key length of zero.
        buff.append(st6 + "     MOVE EDBI-NROW TO LEN-KEY-START"          + eol);
        buff.append(st6 + "     MOVE ZERO      TO EDBI-NROW"              + eol);
        buff.append(st6 + "     MOVE SPACE     TO EDBI-RCIS"              + eol);
        buff.append(st6 + "     MOVE SPACE     TO EDBI-WARN"              + eol);
        // Gate. While the table is not open, only "O", "X" and "Y" may run. Example: COD-OPER "R"
        // with FLAG-OPEN spaces sets FILE-NOT-OPEN (03), skips both the dispatch and ERROR-FILE,
        // and falls through to the bookkeeping moves at the end of the paragraph.
        buff.append(st6 + "     IF FLAG-OPEN = SPACE AND COD-OPER NOT = \"O\"" 
            + eol);
        buff.append(st6 + "        AND COD-OPER NOT = \"X\" AND COD-OPER "
            + "NOT = \"Y\"" + eol);
        buff.append(st6 + "        MOVE FILE-NOT-OPEN TO EDBI-RCOP"       + eol);
        buff.append(st6 + "     ELSE"                                     + eol);
        buff.append(st6 + "        IF  COD-OPER NOT = \"O\" AND"          + eol);
        buff.append(st6 + "            COD-OPER NOT = \"X\" AND "          + eol);
        buff.append(st6 + "            COD-OPER NOT = \"Y\""               + eol);
        // Operations on an open table first make ACT-CONA the current connection. Open, drop and
        // drop-create check the runtime build instead, since each of them connects on its own.
        buff.append(st6 + "            EXEC SQL SET CONNECTION :ACT-CONA"  + eol);
        buff.append(st6 + "            END-EXEC"                           + eol);
        buff.append(st6 + "        ELSE"                                                    + eol);
        // For "O", "X" and "Y", a build below EDBI-CHECK-BUILD sets INVALID-RTS-VERSION, and the
        // EDBI-RCOP = 0 test further down then skips the operation.
        buff.append(st6 + "           IF EDBI-RTSB < EDBI-CHECK-BUILD"                      + eol);
        buff.append(st6 + "              MOVE INVALID-RTS-VERSION TO EDBI-RCOP"             + eol);
        buff.append(st6 + "              MOVE " + eol);
        buff.append(st6 + "        \"Invalid COBOL rts version build #621 or later required\"" + eol);                                                              
        buff.append(st6 + "                                       TO EDBI-ERMC"             + eol);
        buff.append(st6 + "           END-IF"                                               + eol);
        buff.append(st6 + "        END-IF"                                                  + eol);
        // Only read and unlock calls keep FLG-START-REA, so a start followed by any other
        // operation drops the row the start had fetched.
        buff.append(st6 + "        IF  COD-OPER NOT = \"R\" AND NOT = \"U\"" + eol);
        buff.append(st6 + "            MOVE 0 TO FLG-START-REA"               + eol);
        buff.append(st6 + "        END-IF"                                    + eol);
        // A read that is not an equal read ("S") keeps its current select number; every other call
        // resets ACT-NUM-SELECT to the first select statement. The THEN branch only writes back
        // the "R" the field already holds.
        buff.append(st6 + "        IF (COD-OPER = \"R\" AND EDBI-FETC "
            + "NOT = \"S\")"                + eol);
        buff.append(st6 + "           MOVE \"R\" TO COD-OPER"                  + eol);
        buff.append(st6 + "        ELSE"                                        + eol);
        buff.append(st6 + "           MOVE 1 TO ACT-NUM-SELECT"                 + eol);
        buff.append(st6 + "        END-IF"                                      + eol);
        // Dispatch runs only when no error was set above. ERROR-FILE is performed inside this IF,
        // so a rejected call returns with EDBI-RCDB, EDBI-NROW, EDBI-RCIS and EDBI-WARN still
        // holding the values set at the top.
        buff.append(st6 + "        IF EDBI-RCOP = 0"                            + eol);
        buff.append(st6 + "           EVALUATE COD-OPER"                        + eol);
        // Without -entrypoints each code performs its paragraph directly. "K", "I" and the OTHER
        // case are appended after this if/else, so both dispatcher variants share them.
        if (edbi.getOption("-entrypoints") == null) {
            buff.append(st6 + 
            "              WHEN \"O\"  PERFORM TABLE-OPEN   "    + eol);
            buff.append(st6 +
            "                           THRU TABLE-OPEN-EX"      + eol);
            buff.append(st6 +
            "              WHEN \"C\"  PERFORM TABLE-CLOSE  "    + eol);
            buff.append(st6 +
            "                           THRU TABLE-CLOSE-EX"     + eol);
            buff.append(st6 +
            "              WHEN \"W\"  PERFORM TABLE-INSERT  "    + eol);
            buff.append(st6 +
            "                           THRU TABLE-INSERT-EX"     + eol);
            buff.append(st6 +
            "              WHEN \"M\"  PERFORM TABLE-UPDATE "     + eol);
            buff.append(st6 +
            "                           THRU TABLE-UPDATE-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"D\"  PERFORM TABLE-DELETE "     + eol);
            buff.append(st6 +
            "                           THRU TABLE-DELETE-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"R\"  PERFORM TABLE-READ   "     + eol);
            buff.append(st6 +
            "                           THRU TABLE-READ-EX"      + eol);
            buff.append(st6 +
            "              WHEN \"L\"  PERFORM TABLE-LOCK   "     + eol);
            buff.append(st6 +
            "                           THRU TABLE-LOCK-EX"      + eol);
            buff.append(st6 +
            "              WHEN \"U\"  PERFORM TABLE-UNLOCK "     + eol);
            buff.append(st6 +
            "                           THRU TABLE-UNLOCK-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"X\"  PERFORM DROP-CREATE "      + eol);
            buff.append(st6 +
            "                           THRU DROP-CREATE-EX"     + eol);
            buff.append(st6 +
            "              WHEN \"Y\"  PERFORM TABLE-DROP "       + eol);
            buff.append(st6 +
            "                           THRU TABLE-DROP-EX"      + eol);
            // Start ("S"). The constraint and the STUP/STDN values are copied to working storage
            // first, because the MOVE SPACE TO EDBI-RED a few lines on blanks the area they
            // overlay. limitCode() and limitCodeII() are spliced in here; both return an empty
            // string unless a row-limit option is set.
            buff.append(st6 +
            "              WHEN \"S\"  MOVE EDBI-WHERE-CONSTRAINT     TO" + eol);
            buff.append(st6 +
            "                             EDBI-WHERE-CONSTRAINT-INT" + eol);
            buff.append(st6 +
            "                        MOVE EDBI-STUP TO EDBI-" + tab.getTabName() + "-STUP"            + eol);
            buff.append(st6 +
            "                        MOVE EDBI-STDN TO EDBI-" + tab.getTabName() + "-STDN"            + eol);
            buff.append(limitCode());
            buff.append(st6 +
            "                        MOVE 0  TO NUM-TIMES"               + eol);
            // Blanking EDBI-RED clears EDBI-TEFF and EDBI-ERMC after their overlaid values were
            // saved. The -entrypoints variant below has no such move.
            buff.append(st6 +
            "                        MOVE SPACE  TO EDBI-RED"            + eol);
            // When EDBI-TYPE is "I", REC-USR is initialized before the start, so the U- fields
            // that SELECT-IN-TO-DB moves into the key come from default values rather than from
            // what the caller left in the record.
            buff.append(st6 +
            "                        IF  EDBI-TYPE = \"I\""             + eol);
            buff.append(st6 +
            "                            INITIALIZE REC-USR"             + eol);
            buff.append(st6 +
            "                        END-IF"                             + eol);
            buff.append(limitCodeII());
            buff.append(st6 +
            "                        PERFORM TABLE-START  "              + eol);
            buff.append(st6 +
            "                           THRU TABLE-START-EX"             + eol);
            // After the start, SAVE-KEY is copied into SAVE-CONTR-KEY, so both key areas hold the
            // values left by TABLE-START.
            buff.append(st6 +
            "                        MOVE SAVE-KEY TO SAVE-CONTR-KEY"    + eol);
        } // with -entrypoints each operation is wrapped by BEFORE-/AFTER- paragraphs
        else {
            // Each operation here runs BEFORE-x THRU BEFORE-x-EX, then x, then AFTER-x THRU
            // AFTER-x-EX. The names follow one pattern, so any paragraphs supplying them must use
            // exactly these names and -EX exits.
            buff.append(st6 +
            "              WHEN \"O\"  PERFORM BEFORE-TABLE-OPEN"      + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-OPEN-EX"     + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-OPEN"               + eol);
            buff.append(st6 +
            "                           THRU TABLE-OPEN-EX"            + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-OPEN"         + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-OPEN-EX"      + eol);
            buff.append(st6 +
            "              WHEN \"C\"  PERFORM BEFORE-TABLE-CLOSE"     + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-CLOSE-EX"    + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-CLOSE"              + eol);
            buff.append(st6 +
            "                           THRU TABLE-CLOSE-EX"           + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-CLOSE"        + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-CLOSE-EX"     + eol);
            buff.append(st6 +
            "              WHEN \"W\"  PERFORM BEFORE-TABLE-INSERT"    + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-INSERT-EX"   + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-INSERT"             + eol);
            buff.append(st6 +
            "                           THRU TABLE-INSERT-EX"          + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-INSERT"       + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-INSERT-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"M\"  PERFORM BEFORE-TABLE-UPDATE"    + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-UPDATE-EX"   + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-UPDATE"             + eol);
            buff.append(st6 +
            "                           THRU TABLE-UPDATE-EX"          + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-UPDATE"       + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-UPDATE-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"D\"  PERFORM BEFORE-TABLE-DELETE"    + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-DELETE-EX"   + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-DELETE"             + eol);
            buff.append(st6 +
            "                           THRU TABLE-DELETE-EX"          + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-DELETE"       + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-DELETE-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"R\"  PERFORM BEFORE-TABLE-READ"      + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-READ-EX"     + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-READ"               + eol);
            buff.append(st6 +
            "                           THRU TABLE-READ-EX"            + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-READ"         + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-READ-EX"      + eol);
            buff.append(st6 +
            "              WHEN \"L\"  PERFORM BEFORE-TABLE-LOCK"      + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-LOCK-EX"     + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-LOCK"               + eol);
            buff.append(st6 +
            "                           THRU TABLE-LOCK-EX"            + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-LOCK"         + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-LOCK-EX"      + eol);
            buff.append(st6 +
            "              WHEN \"U\"  PERFORM BEFORE-TABLE-UNLOCK"    + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-UNLOCK-EX"   + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-UNLOCK"             + eol);
            buff.append(st6 +
            "                           THRU TABLE-UNLOCK-EX"          + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-UNLOCK"       + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-UNLOCK-EX"    + eol);
            buff.append(st6 +
            "              WHEN \"X\"  PERFORM BEFORE-DROP-CREATE"     + eol);
            buff.append(st6 +
            "                           THRU BEFORE-DROP-CREATE-EX"    + eol);
            buff.append(st6 +
            "                        PERFORM DROP-CREATE"              + eol);
            buff.append(st6 +
            "                           THRU DROP-CREATE-EX"           + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-DROP-CREATE"        + eol);
            buff.append(st6 +
            "                           THRU AFTER-DROP-CREATE-EX"     + eol);
            buff.append(st6 +
            "              WHEN \"Y\"  PERFORM BEFORE-TABLE-DROP"      + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-DROP-EX"     + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-DROP"               + eol);
            buff.append(st6 +
            "                           THRU TABLE-DROP-EX"            + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-DROP"         + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-DROP-EX"      + eol);
            // Same start sequence as the variant without -entrypoints, except that EDBI-RED is not
            // blanked and TABLE-START is wrapped by BEFORE-TABLE-START and AFTER-TABLE-START.
            buff.append(st6 +
            "              WHEN \"S\"  MOVE EDBI-WHERE-CONSTRAINT     TO" + eol);
            buff.append(st6 +
            "                             EDBI-WHERE-CONSTRAINT-INT" + eol);
            buff.append(st6 +
            "                        MOVE EDBI-STUP TO EDBI-" + tab.getTabName() + "-STUP"            + eol);
            buff.append(st6 +
            "                        MOVE EDBI-STDN TO EDBI-" + tab.getTabName() + "-STDN"            + eol);
            buff.append(limitCode());
            buff.append(st6 +
            "                        MOVE 0  TO NUM-TIMES"              + eol);
            buff.append(st6 +
            "                        IF  EDBI-TYPE = \"I\""             + eol);
            buff.append(st6 +
            "                            INITIALIZE REC-USR"            + eol);
            buff.append(st6 +
            "                        END-IF"                            + eol);
            buff.append(limitCodeII());
            buff.append(st6 +
            "                        PERFORM BEFORE-TABLE-START"        + eol);
            buff.append(st6 +
            "                           THRU BEFORE-TABLE-START-EX"     + eol);
            buff.append(st6 +
            "                        PERFORM TABLE-START"               + eol);
            buff.append(st6 +
            "                           THRU TABLE-START-EX"            + eol);
            buff.append(st6 +
            "                        PERFORM AFTER-TABLE-START"         + eol);
            buff.append(st6 +
            "                           THRU AFTER-TABLE-START-EX"      + eol);
            buff.append(st6 +
            "                        MOVE SAVE-KEY TO SAVE-CONTR-KEY"   + eol);
        }
        // Key info and record count are never wrapped and are emitted once for both dispatcher
        // variants.
        buff.append(st6 +
        "              WHEN \"K\"  PERFORM TABLE-KEY-INFO  "             + eol);
        buff.append(st6 +
        "                           THRU TABLE-KEY-INFO-EX"              + eol);
        buff.append(st6 +
        "              WHEN \"I\"  PERFORM TABLE-INFO-NUMREC"            + eol);
        buff.append(st6 +
        "                           THRU TABLE-INFO-NUMREC-EX"           + eol);
        // Unknown codes get ILLEGAL-OPER, and ERROR-FILE still runs afterwards.
        buff.append(st6 +
        "              WHEN OTHER  MOVE ILLEGAL-OPER TO EDBI-RCOP"       + eol);
        buff.append(st6 +
        "           END-EVALUATE"                                        + eol);
        // ERROR-FILE maps SQLCODE into EDBI-RCOP and copies the SQL diagnostics to CHECK-FILE. It
        // runs after every dispatched operation, whether it succeeded or not.
        buff.append(st6 +
        "           PERFORM ERROR-FILE "                                 + eol);
        buff.append(st6 +
        "        END-IF"                                                 + eol);
        buff.append(st6 +
        "     END-IF"                                                    + eol);
        // Bookkeeping done on every call, rejected or not. The fetch code, SQLCODE and operation
        // are kept for the next call, and EDBI-LOCK and EDBI-FETC are reset in the caller's block.
        // Lock mode and fetch direction must therefore be supplied again on every call that needs
        // them.
        buff.append(st6 +
        "     MOVE EDBI-FETC TO FLG-LAST-FETC"                           + eol);
        buff.append(st6 +
        "     MOVE SQLCODE   TO SAVE-SQLCODE"                            + eol);
        buff.append(st6 +
        "     MOVE COD-OPER  TO LAST-COD-OPER"                           + eol);
        buff.append(st6 +
        "     MOVE ZERO TO EDBI-LOCK"                                    + eol);
        buff.append(st6 +
        "     MOVE ZERO TO NUM-TIMES"                                    + eol);
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6 +
            "     MOVE ZERO TO FLG-START-CHANGE"                      + eol);
        }
        // Resetting EDBI-FETC to "N" makes a plain next the default direction of the following
        // call.
        buff.append(st6 +
        "     MOVE \"N\"  TO EDBI-FETC."                               + eol);
        buff.append(st6 +
        "*>-----------------------------------------------------------"     + eol);
        // MAIN-PROGRAM falls through into this paragraph, which ends the call, so none of the
        // paragraphs below are reached by fall-through; they run only when performed.
        buff.append(st6 +
        " EXIT-PROGRAM."                                                     + eol);
        buff.append(st6 +
        "     EXIT PROGRAM."                                                 + eol);
        buff.append(st6 +
        "     GOBACK."                                                       + eol);
        buff.append(st6 +
        "*>-----------------------------------------------------------"     + eol);
        // Open. The routine connects, then on success marks the table open, selects the effective
        // table, takes a table lock if one was asked for and returns the dictionary info in
        // EDBI-TABL.
        buff.append(st6 +
        " TABLE-OPEN."                                                       
                                                                             + eol);
        buff.append(st6 +
        "*> Connect DataBase"                                                + eol);
        buff.append(st6 +
        "     MOVE ZERO TO SQLCODE"                                          + eol);
        // EDBI-CONA is moved both into SQLERRMC, which EDBI-CONNECT receives, and into ACT-CONA,
        // which later calls use for SET CONNECTION.
        buff.append(st6 +
        "     MOVE EDBI-CONA TO SQLERRMC"                                    + eol);
        buff.append(st6 +
        "                       ACT-CONA"                                    + eol);
        buff.append(st6 +
        "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE"                  + eol);
        buff.append(st6 + "     CALL \"EDBI-CONNECT\" USING SQLCODE"         + eol);
        buff.append(st6 + "                                      SQLERRMC"   + eol);
        // Any non-zero code from EDBI-CONNECT is reported as SYSTEM-ERROR and the rest of the open
        // is skipped. FLAG-OPEN stays spaces, so later calls are rejected until an open succeeds.
        buff.append(st6 + "     IF SQLCODE NOT = ZERO "                      + eol);
        buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP"           + eol);
        buff.append(st6 + "     ELSE"                                        + eol);
        // dbtype 7 outside ANSI mode starts an explicit transaction right after connecting.
        // Insert, update, delete, unlock, drop and create later commit and start a new one the
        // same way.
        if (tab.dbtype == 7) {
            buff.append(st6 
              + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI"     + eol);
            buff.append(st6   
              + "        IF NOT ANSI-COMPLIANT"                               + eol);
            buff.append(st6   
              + "           MOVE \"BEGIN WORK\" TO SQL-STAT"                  + eol);
            buff.append(st6 + "           PERFORM RUN-AND-EXEC "               + eol);
            buff.append(st6   
              + "        END-IF"                                              + eol);
        }
        if (tab.dbtype == 6) {
            // The autocommit setting is read from position 201 of SQLERRMC as EDBI-CONNECT left
            // it, so this move has to stay directly after the connect, before any other SQL
            // statement overwrites SQLERRMC.
            buff.append(st6
                + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT"          + eol);
        }
        buff.append(st6   
             + "        MOVE COBOLDB-FILE"                              
                         + "   TO EDBI-TYPE"                                  + eol);
        buff.append(st6   
            + "        MOVE \"O\" TO FLAG-OPEN"                                + eol);
        // CHANGE-TABLE runs before TABLE-LOCK so the lock statement is built with the effective
        // REAL-TAB rather than the default name.
        buff.append(st6   
            + "        PERFORM CHANGE-TABLE"                                   + eol);
        // Only shared (2) and exclusive (1) modes lock the table at open time. Record lock (3) is
        // applied row by row by the read paths.
        buff.append(st6   
            + "        IF EDBI-LOCK = SH-LOCK OR EDBI-LOCK = EX-LOCK"          + eol);
        buff.append(st6   
            + "           PERFORM TABLE-LOCK "                                 + eol);
        buff.append(st6   
            + "        END-IF"                                                 + eol);
        // DICT-INFO replaces the table name MAIN-PROGRAM put in EDBI-TABL. With -ca, positions
        // 16-17 of EDBI-TABL are then set to "CA".
        buff.append(st6   
            + "        MOVE DICT-INFO TO EDBI-TABL"                            + eol);
        if (edbi.getOption("-ca") != null) {
            buff.append(st6   
                + "        MOVE \"CA\" TO EDBI-TABL(16:2)"                     + eol);
        }
        buff.append(st6   
            + "     END-IF."                                                    + eol);
        // Unless -nocheck is given, the text of macro.statusFS35() is appended after the open
        // logic and before the exit paragraph.
        if (edbi.getOption("-nocheck") == null) {
            buff.append(macro.statusFS35() +                                    eol);
            }
        buff.append(st6   
            + " TABLE-OPEN-EX."                                                 + eol);
        buff.append(st6   
            + "     EXIT."                                                      + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------"   + eol);
        // Insert. The statement is prepared once per open table and reused. Each call moves the S-
        // fields to the O- host variables, executes, maps the dbtype's duplicate-key codes to
        // REC-ALREADY-EXIST (06) and any other non-zero code to SYSTEM-ERROR.
        buff.append(st6   
            + " TABLE-INSERT."                                                  + eol);
        buff.append(st6   
            + "     MOVE ZERO TO SQLCODE"                                       + eol);
        // FLG-TABLE-INS gates the prepare. TABLE-CLOSE zeroes it, so after a reopen the statement
        // is built again with the current REAL-TAB.
        buff.append(st6   
            + "     IF FLG-TABLE-INS = ZERO "                                   + eol);
        buff.append(st6   
            + "        MOVE REAL-TAB TO TAB-NAME OF INSERT-STAT"                + eol);
        buff.append(st6   
            + "        MOVE INSERT-STAT TO SQL-STAT"                            + eol);
        // dbtype 2 frees and re-prepares the INS- statement inline and sets the flag only when the
        // prepare succeeds. Other dbtypes take the prepare text from macro.prepInsCurs().
        if (tab.dbtype == 2) {
            buff.append(st6   
               + "*>      {free-ins-curs}"                                      + eol);
            buff.append(st6   
               + "        EXEC SQL free :INS-" + tab.getTabName() + "-ID END-EXEC" + eol);
            buff.append(st6   
               + "        EXEC SQL prepare :INS-" + tab.getTabName() + "-ID"    + eol);
            buff.append(st6   
               + "                 from :SQL-STAT END-EXEC"                     + eol);
            buff.append(st6   
               + "        IF SQLCODE = ZERO"                                    + eol);
            buff.append(st6   
               + "           MOVE 1 TO FLG-TABLE-INS"                           + eol);
            buff.append(st6   
               + "        END-IF"                                               + eol);
        } else {
            buff.append(st6   
               + "*>      {prep-ins-curs}"                                      + eol);
            buff.append(macro.prepInsCurs("              ")           + eol);
        }
        buff.append(st6   
            + "     END-IF"                                                     + eol);
        buff.append(st6   
            + "     IF SQLCODE = ZERO"                                          + eol);
        // dbtype 6 sets a savepoint before the insert when autocommit is off, so a failed insert
        // can be rolled back on its own while the rest of the open transaction is kept.
        if (tab.dbtype == 6) {
            buff.append(st6   
            + "        IF NO-AUTOCOMMIT"                                        + eol);
            buff.append(st6   
            + "           EXEC SQL EXECUTE IMMEDIATE"                           + eol);
            buff.append(st6   
            + "*>                  \"SAVEPOINT INS_{sql-curs}\" " + eol);
            buff.append(st6   
            + "                  \"SAVEPOINT INS_" + tab.getTabName() + "\" " + eol);
            buff.append(st6   
            + "           END-EXEC"                                             + eol);
            buff.append(st6   
            + "        END-IF"                                                  + eol);
        }
        buff.append(st6   
            + "        PERFORM ALL-OUT-TO-DB "                                  + eol);
        buff.append(st6   
            + "        EXEC SQL"                                                + eol);
        buff.append(st6   
            + "*>            {execute-insert-statement}"                        + eol);
        buff.append(macro.execIns("                    ") + eol);
        buff.append(st6   
            + "        END-EXEC"                                                + eol);
        // The duplicate-key test differs by dbtype. dbtype 7 accepts 1, -1, -239 and -268; dbtype
        // 3 only 1062; dbtype 6 accepts 1 and -1, or 99999 with SQLSTATE 23505; dbtype 2 accepts
        // 1, -1 and 2601; every other dbtype accepts 1 and -1.
        if (tab.dbtype == 7) {
            buff.append(st6
              + "        IF SQLCODE = 1 OR -1 OR -239 OR -268"                     + eol);
        } else if (tab.dbtype == 3) {
            buff.append(st6  
              + "        IF SQLCODE = 1062"                     + eol);
        } else if (tab.dbtype == 6) {
            buff.append(st6  
              + "        IF SQLCODE = 1 OR -1 OR"                     + eol);
            buff.append(st6  
              + "           (SQLCODE = 99999 AND SQLSTATE(1:5) = \"23505\")" + eol);
        } else if (tab.dbtype == 2) {
                        buff.append(st6
                                + "        IF SQLCODE = 1 OR -1 OR 2601"                     + eol);
        } else {
            buff.append(st6  
              + "        IF SQLCODE = 1 OR -1"                     + eol);
        }
        buff.append(st6  
          + "           MOVE REC-ALREADY-EXIST TO EDBI-RCOP"                + eol);
        buff.append(st6   
            + "        ELSE "                                                +eol);
        buff.append(st6   
            + "           IF SQLCODE NOT = ZERO "                            + eol);
        buff.append(st6   
            + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                 + eol);
        // dbtype 7 outside ANSI mode commits each successful insert and starts a new transaction
        // through RUN-AND-EXEC.
        if (tab.dbtype == 7) {
            buff.append(st6  
              + "           ELSE"                                            + eol);
            buff.append(st6  
              + "              IF NOT ANSI-COMPLIANT"                        + eol);
            buff.append(st6  
              + "                 EXEC SQL COMMIT END-EXEC"                  + eol);
            buff.append(st6  
              + "                 MOVE \"BEGIN WORK\" TO SQL-STAT"           + eol);
            buff.append(st6  
              + "                 PERFORM RUN-AND-EXEC "                         + eol);
            buff.append(st6  
              + "              END-IF"                                       + eol);
        }
        buff.append(st6   
            + "           END-IF"                                             + eol);
        buff.append(st6   
            + "        END-IF"                                                + eol);
        // On failure with autocommit off, SQLCODE is parked in SAVE-SQLCODE, the savepoint is
        // rolled back and the original code is put back, so ERROR-FILE reports the insert's error
        // rather than the rollback's result. If the rollback itself fails, SYSTEM-ERROR is set
        // instead.
        if (tab.dbtype == 6) {
            buff.append(st6 
            + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT"              + eol);
            buff.append(st6 
            + "           MOVE SQLCODE TO SAVE-SQLCODE"                      + eol);
            buff.append(st6 
            + "           EXEC SQL EXECUTE IMMEDIATE"                        + eol);
            buff.append(st6 
            + "*>                  \"ROLLBACK TO SAVEPOINT INS_{sql-curs}\" " + eol);
            buff.append(st6 
            + "                    \"ROLLBACK TO SAVEPOINT INS_" + tab.getTabName() + "\" " + eol);
            buff.append(st6 
            + "           END-EXEC"                                          + eol);
            buff.append(st6 
            + "           IF SQLCODE NOT = ZERO "                            + eol);
            buff.append(st6 
            + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                 + eol);
            buff.append(st6 
            + "           ELSE"                                              + eol);
            buff.append(st6 
            + "              MOVE SAVE-SQLCODE TO SQLCODE"                   + eol);
            buff.append(st6 
            + "           END-IF"                                            + eol);
            buff.append(st6 
            + "        END-IF"                                               + eol);
        }
        buff.append(st6 
            + "     END-IF."                                                 + eol);
        buff.append(st6 
            + " TABLE-INSERT-EX."                                            + eol);
        buff.append(st6 
            + "     EXIT."                                                   + eol);
        buff.append(st6 
            + "*>---------------------------------------"                    + eol);
        // Update. The table name and the primary-key WHERE clause go into UPDATE-STAT and
        // PREPARE-AND-UPDATE runs it. On success the record lock held by a locked read is released
        // through CURSOR-UNLOCK.
        buff.append(st6 
            + " TABLE-UPDATE."                                               + eol);
        buff.append(st6 
            + "     MOVE REAL-TAB TO TAB-NAME OF UPDATE-STAT"                + eol);
        buff.append(st6 
            + "     MOVE UPD-WHERE TO CL-WHERE OF UPDATE-STAT"                   + eol);
        buff.append(st6 
            + "     MOVE UPDATE-STAT TO SQL-STAT"                            + eol);
        buff.append(st6 
            + "     PERFORM PREPARE-AND-UPDATE "                             + eol);
        buff.append(st6 
            + "     IF SQLCODE = 0"                                          + eol);
        if (tab.dbtype == 7) {
            buff.append(st6  
              + "        IF NOT ANSI-COMPLIANT"                                        + eol);
            buff.append(st6  
              + "           EXEC SQL COMMIT END-EXEC"                                  + eol);
            buff.append(st6  
              + "           MOVE \"BEGIN WORK\" TO SQL-STAT"                           + eol);
            buff.append(st6  
              + "           PERFORM RUN-AND-EXEC "                                         + eol);
            buff.append(st6  
              + "        END-IF"                                                       + eol);
        }
        buff.append(st6 
            + "        PERFORM CURSOR-UNLOCK "                               + eol);
        buff.append(st6 
            + "     END-IF."                                                 + eol);
        buff.append(st6 
            + " TABLE-UPDATE-EX."                                            + eol);
        buff.append(st6 
            + "     EXIT."                                                   + eol);
        buff.append(st6 
            + "*>---------------------------------------"                    + eol);
        // Delete. The call succeeds only when exactly one row went away. Example: a delete that
        // matches no row returns SQLCODE 0 with SQLERRD(3) 0. The routine sets REC-NOT-FOUND and
        // forces SQLCODE to 100, so ERROR-FILE keeps REC-NOT-FOUND (05) instead of turning it into
        // SYSTEM-ERROR.
        buff.append(st6 
            + " TABLE-DELETE."                                               + eol);
        buff.append(st6 
            + "     MOVE REAL-TAB    TO TAB-NAME OF DELETE-STAT"             + eol);
        buff.append(st6 
            + "     MOVE DEL-WHERE   TO CL-WHERE OF DELETE-STAT"                 + eol);
        buff.append(st6 
            + "     MOVE DELETE-STAT TO SQL-STAT"                            + eol);
        buff.append(st6 
            + "     PERFORM PREPARE-AND-DELETE "                             + eol);
        // An SQL error also ends up here as REC-NOT-FOUND, because SQLCODE is replaced by 100
        // before ERROR-FILE sees it.
        buff.append(st6 
            + "     IF SQLCODE NOT = ZERO OR SQLERRD(3) NOT = 1"             + eol);
        buff.append(st6 
            + "        MOVE REC-NOT-FOUND TO EDBI-RCOP"                      + eol);
        buff.append(st6 
            + "        MOVE 100           TO SQLCODE"                        + eol);
        buff.append(st6 
            + "     ELSE"                                                    + eol);
        if (tab.dbtype == 7) {
            buff.append(st6  
              + "        IF NOT ANSI-COMPLIANT"                                        + eol);
            buff.append(st6  
              + "           EXEC SQL COMMIT END-EXEC"                                    + eol);
            buff.append(st6  
              + "           MOVE \"BEGIN WORK\" TO SQL-STAT"                             + eol);
            buff.append(st6  
              + "           PERFORM RUN-AND-EXEC "                                           + eol);
            buff.append(st6  
              + "        END-IF"                                                         + eol);
        }
        // On success the record lock is released, as in TABLE-UPDATE.
        buff.append(st6 
            + "        PERFORM CURSOR-UNLOCK "                               + eol);
        buff.append(st6 
            + "     END-IF."                                                 + eol);
        buff.append(st6 
            + " TABLE-DELETE-EX."                                             + eol);
        buff.append(st6 
            + "     EXIT."                                                    + eol);
        buff.append(st6 
            + "*>-----------------------------------------------------------" + eol);
        // Read. Returns the next row in the caller's direction. EDBI-RCOP starts as
        // INV-FLAG-FETCH. The paragraph first handles a backward read ("P") right after a start,
        // then any change of direction, then either hands over the row TABLE-START already fetched
        // or fetches a new one.
        buff.append(st6 
            + " TABLE-READ."                                                   + eol);
        buff.append(st6 
            + "     MOVE INV-FLAG-FETCH TO EDBI-RCOP"                          + eol);
        // Backward read straight after a start. The start row becomes the new key (REC-OUT copied
        // to REC-IN), the cursor is restarted in the "l" direction and EDBI-FETC is set back to
        // "P". The restart is skipped when COM-FETC already shows "L" or "l".
        buff.append(st6 
            + "     IF EDBI-FETC = \"P\""                                      + eol);
        buff.append(st6 
            + "        IF FLG-START-REA = 1 "                                  + eol);
        buff.append(st6 
            + "           IF COM-FETC NOT = \"L\" AND \"l\""                   + eol);
        buff.append(st6 
            + "              MOVE \"l\" TO EDBI-FETC"                          + eol);
        buff.append(st6 
            + "              PERFORM ALL-OUT-FROM-DB"                          + eol);
        buff.append(st6 
            + "              MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR"     + eol);
        // With row-limit options, the start row's O- oid becomes the I- oid, and the select number
        // and FLG-START-CHANGE are set before the restart.
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6 +
            "*>            MOVE O-{oid-name} TO "                                 + eol);
            buff.append(st6 +
            "              MOVE O-" + EdbiIs.oidName + " TO "                    + eol);
            buff.append(st6 +
            "*>                 I-{oid-name} "                                     + eol);
            buff.append(st6 +
            "                   I-" + EdbiIs.oidName + " "                        + eol);
            buff.append(st6 +
            "              MOVE 1 TO ACT-NUM-SELECT"                               + eol);
            buff.append(st6 +
            "              MOVE 1 TO FLG-START-CHANGE"                             + eol);
        }
        // SAVE-KEY is copied before TABLE-START runs, so SAVE-CONTR-KEY holds the key from before
        // the restart.
        buff.append(st6 +
        "              MOVE SAVE-KEY TO SAVE-CONTR-KEY"                       + eol);
        buff.append(st6 +
        "              PERFORM TABLE-START"                                   + eol);
        buff.append(st6 
            + "              PERFORM CONTR-INVERTED-FETCH-KEY"                 + eol);
        // Only -dmld and -dmlu clear FLG-START-CHANGE again after the restart. With -dpld or -dplu
        // it stays 1 until MAIN-PROGRAM clears it at the end of the call.
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null) {
            buff.append(st6 +
            "              MOVE 0 TO FLG-START-CHANGE"                            + eol);
        }
        buff.append(st6 
            + "              MOVE \"P\" TO EDBI-FETC"                          + eol);
        // A failed restart ends the read with NO-MORE-REC and remembers the direction in
        // READ-TYPE; GO TO TABLE-READ-EX skips the rest of the paragraph.
        buff.append(st6 
            + "              IF SQLCODE NOT = 0 "                              + eol);
        buff.append(st6 
            + "                 MOVE NO-MORE-REC TO EDBI-RCOP"                      + eol);
        buff.append(st6 
            + "                 MOVE EDBI-FETC TO READ-TYPE"                      + eol);
        buff.append(st6 
            + "                 GO TO TABLE-READ-EX"                              + eol);
        buff.append(st6 
            + "              END-IF"                                           + eol);
        buff.append(st6 
            + "*>>            {vision-or-jisam-atend-position}"                                   + eol);
        // The text of macro.atEndPos() is placed inside the FLG-START-REA block, before its
        // closing END-IFs.
        buff.append(macro.atEndPos()                   + eol);
        buff.append(st6 
            + "           END-IF"                                          + eol);
        buff.append(st6 
            + "        END-IF"                                             + eol);
        buff.append(st6 
            + "     END-IF"                                                + eol);
        // Direction handling for every read except an equal read. "N" after an equal read sets
        // COM-FETC to "E". When READ-TYPE holds a non-blank direction different from EDBI-FETC,
        // the cursor is rebuilt from the current row before anything is fetched.
        buff.append(st6 
            + "     IF EDBI-FETC NOT = \"S\""                             + eol);
        buff.append(st6 
            + "        IF EDBI-FETC = \"N\" AND READ-TYPE = \"S\""        + eol);
        buff.append(st6 
            + "           MOVE \"E\" TO COM-FETC"                           + eol);
        buff.append(st6 
            + "        ELSE"                                                + eol);
        buff.append(st6 
            + "           IF READ-TYPE = \"S\""                             + eol);
        buff.append(st6 
            + "              MOVE \"E\" TO COM-FETC"                        + eol);
        buff.append(st6 
            + "           END-IF"                                           + eol);
        // Direction change. Example: the previous call read forward, leaving READ-TYPE "N"; the
        // caller now asks for "P" and COM-FETC is one of F, E, G, g or N. COM-READ saves "P",
        // EDBI-FETC becomes "L" (or "l" after SQLCODE 100 or 5), TABLE-START restarts from the
        // current key, EDBI-FETC gets "P" back, and the row the start fetched is handed over
        // below.
        buff.append(st6 
            + "           IF READ-TYPE NOT = \" \" AND EDBI-FETC NOT = "
            + "READ-TYPE"                                                    + eol);
        buff.append(st6 
            + "              MOVE EDBI-FETC TO COM-READ"                       + eol);
        buff.append(st6 
            + "              IF COM-FETC = \"F\" or \"E\" OR \"G\" OR \"g\" OR \"N\"" + eol);
        buff.append(st6 
            + "                 IF SAVE-SQLCODE = 100 OR SAVE-SQLCODE = 5"         + eol);
        buff.append(st6 
            + "                    MOVE \"l\" TO EDBI-FETC"                      + eol);
        buff.append(st6 
            + "                 ELSE"                                             + eol);
        buff.append(st6 
            + "                    MOVE \"L\" TO EDBI-FETC"                      + eol);
        buff.append(st6 
            + "                 END-IF"                                           + eol);
        buff.append(st6 
            + "              END-IF"                                           + eol);
        // A direction change restarts from the first select statement and, with row-limit options,
        // from a row count of zero.
        buff.append(st6 
            + "              MOVE 1 TO ACT-NUM-SELECT"                             + eol);
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6 +
            "              MOVE 0 TO ROW-ACT-ROW"                                 + eol);
        }
        buff.append(st6 
            + "              PERFORM ALL-OUT-FROM-DB"                          + eol);
        buff.append(st6 
            + "              MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR"     + eol);
            // Same oid hand-off as in the backward-after-start path: the O- oid of the current row
            // becomes the I- oid and FLG-START-CHANGE is set before TABLE-START.
            if (edbi.getOption("-dmld") != null
             || edbi.getOption("-dmlu") != null
             || edbi.getOption("-dpld") != null
             || edbi.getOption("-dplu") != null) {
                buff.append(st6 +
                "*>            MOVE O-{oid-name} TO "                                 + eol);
                buff.append(st6 +
                "              MOVE O-" + EdbiIs.oidName + " TO "                    + eol);
                buff.append(st6 +
                "*>                 I-{oid-name} "                                     + eol);
                buff.append(st6 +
                "                   I-" + EdbiIs.oidName + " "                        + eol);
                buff.append(st6 +
                "              MOVE 1 TO FLG-START-CHANGE"                             + eol);
            }
        buff.append(st6 
            + "              MOVE SAVE-KEY TO SAVE-CONTR-KEY"                      + eol);
        buff.append(st6 
            + "              PERFORM TABLE-START"                                  + eol);
        buff.append(st6 
        + "              PERFORM CONTR-INVERTED-FETCH-KEY"                 + eol);
        // EDBI-FETC gets back the direction the caller asked for, which TABLE-START had replaced
        // with "S" or "L".
        buff.append(st6 
            + "              MOVE COM-READ TO EDBI-FETC"                           + eol);
        buff.append(st6 
            + "              IF SQLCODE NOT = 0 "                                  + eol);
        buff.append(st6 
            + "                 MOVE NO-MORE-REC TO EDBI-RCOP"                          + eol);
        buff.append(st6 
            + "                 MOVE EDBI-FETC TO READ-TYPE"                          + eol);
        buff.append(st6 
            + "                 GO TO TABLE-READ-EX"                                  + eol);
        buff.append(st6 
            + "              END-IF"                                               + eol);
        buff.append(st6 
            + "           END-IF"                                              + eol);
        buff.append(st6 
            + "        END-IF"                                                 + eol);
        buff.append(st6 
            + "     ELSE"                                                      + eol);
        // An equal read marks COM-FETC as "g".
        buff.append(st6 
            + "        MOVE \"g\" TO COM-FETC"                                   + eol);
        buff.append(st6 
            + "     END-IF"                                                    + eol);
        // READ-TYPE now records this call's direction, and "P" is turned into "N" so the code
        // below takes the normal next-row path on the cursor TABLE-START opened.
        buff.append(st6 
            + "     MOVE EDBI-FETC      TO READ-TYPE"                         + eol);
        buff.append(st6 
            + "     IF EDBI-FETC = \"P\""                                      + eol);
        buff.append(st6 
            + "        MOVE \"N\" TO EDBI-FETC"                                  + eol);
        buff.append(st6 
            + "     END-IF"                                                    + eol);
        // Hand-over branch, taken after a start that already fetched a row or when the previous
        // read could not lock its row. The row is locked if a record lock was asked for, copied
        // into the user record and returned with EDBI-RCOP 0; no fetch happens.
        buff.append(st6 
            + "     IF ( FLG-START-REA = 1 AND EDBI-FETC NOT = \"S\" )"        + eol);
        buff.append(st6 
            + "        OR ( FLG-LOCK-NEXT = 1 AND EDBI-FETC NOT = \"S\" )"     + eol);
        buff.append(st6 
            + "        MOVE 0 TO FLG-LOCK-NEXT"                                  + eol);
        buff.append(st6 
            + "        IF EDBI-LOCK = REC-LOCK "                                 + eol);
        buff.append(st6 
            + "           PERFORM CURSOR-LOCK"                                   + eol);
        // Lock-conflict codes: -54 and 54 for dbtypes 0 and 6, -244 and 244 for dbtype 7, and 100
        // for the rest, where it is rewritten to 54 so that ERROR-FILE reports REC-LOCKED (16).
        if (tab.dbtype == 0 || tab.dbtype == 6) {
        buff.append(st6   
            + "           IF SQLCODE = -54 or 54"                              
            + eol);
        } else if (tab.dbtype == 7) {
        buff.append(st6   
            + "           IF SQLCODE = -244 or 244"                              
            + eol);
        } else {
        buff.append(st6   
            + "           IF SQLCODE = 100"                              
            + eol);
        }
        buff.append(st6   
            + "              MOVE 1 TO FLG-LOCK-NEXT"                            + eol);
        if (tab.dbtype != 0 
         && tab.dbtype != 7 
         && tab.dbtype != 6) {
            buff.append(st6   
                + "              MOVE 54 TO SQLCODE"                              + eol);
        }
        buff.append(st6   
            + "           ELSE"                                                 + eol);
        buff.append(st6   
            + "              MOVE 0 TO FLG-LOCK-NEXT"                            + eol);
        buff.append(st6   
            + "           END-IF "                                              + eol);
        // Row gone while locking. dbtypes 0 and 7 test 1403 or 100 and report REC-NOT-FOUND.
        // dbtype 6 tests SQLSTATE P0002 or 100, but with -dpld or -dplu it tests 99999 or 100 and
        // reports SYSTEM-ERROR. Each case leaves the read at once.
        if (tab.dbtype == 0 
         || tab.dbtype == 7
         || tab.dbtype == 6) {
            if (tab.dbtype != 6) {
                buff.append(st6  
                    + "           IF SQLCODE = 1403 OR SQLCODE = 100"                              
                    + eol);
                buff.append(st6   
                    + "              MOVE REC-NOT-FOUND TO EDBI-RCOP"             + eol);
            } else {
                if (edbi.getOption("-dpld") == null
                 && edbi.getOption("-dplu") == null) {
                    buff.append(st6   
                    + "           IF SQLSTATE = \"P0002\" OR SQLCODE = 100"                     + eol);
                    buff.append(st6          
                    + "              MOVE REC-NOT-FOUND TO EDBI-RCOP"                 + eol);
                } else {
                    buff.append(st6   
                    + "           IF SQLCODE = 99999 OR SQLCODE = 100"                          + eol);
                    buff.append(st6          
                    + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                  + eol);

                }
            }
            buff.append(st6   
              + "              GO TO TABLE-READ-EX"                              + eol);
            buff.append(st6   
              + "           END-IF"                                             + eol);
        }
        // dbtype 2 treats only 100 as the row having vanished.
        if (tab.dbtype == 2) {
            buff.append(st6   
              + "           IF SQLCODE = 100"                            + eol);
            buff.append(st6   
              + "              MOVE REC-NOT-FOUND TO EDBI-RCOP"               + eol);
            buff.append(st6   
              + "              GO TO TABLE-READ-EX"                                  + eol);
            buff.append(st6   
              + "           END-IF"                                                  + eol);
        }
        buff.append(st6   
            + "        END-IF"                                                  + eol);
        buff.append(st6   
            + "        PERFORM ALL-OUT-FROM-DB"                                 + eol);
        // Rows handed over count toward ROW-ACT-ROW, which FETCH-NEXT compares with ROW-LIMIT.
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6   
                + "        IF SQLCODE = ZERO"                                   + eol);
            buff.append(st6   
                + "           ADD 1 TO ROW-ACT-ROW"                             + eol);
            buff.append(st6   
                + "        END-IF"                                              + eol);
        }
        buff.append(st6   
            + "        MOVE 0 TO FLG-START-REA"                                 + eol);
        // EDBI-RCOP is forced to 0 after the lock step. A lock conflict still reaches the caller,
        // because ERROR-FILE maps the SQLCODE that CURSOR-LOCK left behind.
        buff.append(st6   
            + "        MOVE 0 TO EDBI-RCOP"                                     + eol);
        buff.append(st6   
            + "        MOVE \"N\" TO EDBI-FETC"                                 + eol);
        buff.append(st6   
            + "     ELSE"                                                       + eol);
        // Fetch branch: FLG-START-REA is cleared and a row is fetched according to EDBI-FETC.
        buff.append(st6   
            + "        MOVE 0 TO FLG-START-REA"                                 + eol);
        buff.append(st6   
            + "        EVALUATE EDBI-FETC"                                      + eol);
        buff.append(st6   
            + "           WHEN \"S\""                                           + eol);
        // With row-limit options, an equal read reloads ROW-LIMIT from the environment (100 when
        // the ACCEPT raises an exception) and zeroes the row count and the I- and O- oids. Unlike
        // limitCode(), it does not raise a limit of 1.
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            String dbname = "postgres";
            if (edbi.getOption("-dmld") != null
             || edbi.getOption("-dmlu") != null) {
                dbname = "mysql";
            }
            buff.append(st6  
            + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT "    + eol);
            buff.append(st6   
            + "                               \"easydb." + dbname + "_row_limit\""    + eol);
            buff.append(st6   
            + "                           ON EXCEPTION"                      + eol);
            buff.append(st6   
            + "                              MOVE 100 TO ROW-LIMIT"          + eol);
            buff.append(st6   
            + "                        END-ACCEPT"                            + eol);
            buff.append(st6   
            + "                        MOVE 0  TO ROW-ACT-ROW"                + eol);
            buff.append(st6   
            + "*>                      MOVE 0  TO I-{oid-name}"               + eol);
            buff.append(st6   
            + "                        MOVE 0  TO I-" + EdbiIs.oidName        + eol);
            buff.append(st6   
            + "*>                      MOVE 0  TO O-{oid-name}"               + eol);
            buff.append(st6   
            + "                        MOVE 0  TO O-" + EdbiIs.oidName        + eol);	
        }
        buff.append(st6   
            + "              MOVE ZERO TO EDBI-RCOP"                              + eol);
        // Equal read. The index is checked, any open cursor closed, the key moved into the I-
        // fields and the equal-select run. Success marks FLG-CURS-OPEN 2, so a following "N" read
        // continues through CURSOR2-NEXT.
        buff.append(st6   
            + "              PERFORM CHECK-INDX    "                              + eol);
        buff.append(st6   
            + "              PERFORM CURSOR-CLOSE    "                            + eol);
        buff.append(st6   
            + "              PERFORM SELECT-IN-TO-DB "                            + eol);
        buff.append(st6   
            + "              PERFORM EQUAL-SELECT     "                           + eol);
        buff.append(st6   
            + "              IF SQLCODE = ZERO "                                  + eol);
        buff.append(st6   
            + "                 MOVE 2 TO FLG-CURS-OPEN"                          + eol);
        buff.append(st6   
            + "              ELSE"                                                + eol);
        buff.append(st6   
            + "                 MOVE 0             TO FLG-CURS-OPEN"              + eol);
        buff.append(st6   
            + "                 MOVE REC-NOT-FOUND TO EDBI-RCOP"                  + eol);
        buff.append(st6   
            + "              END-IF"                                              + eol);
        // Next read. Cursor 1 fetches straight on. Cursor 2, after an equal read, first reloads
        // the key and rebuilds the main cursor. With no cursor open the read returns
        // NO-CURRENT-REC (09).
        buff.append(st6   
            + "           WHEN \"N\" "                                            + eol);
        buff.append(st6   
            + "              MOVE ZERO TO EDBI-RCOP"                              + eol);
        buff.append(st6   
            + "              IF FLG-CURS-OPEN = 1"                                + eol);
        buff.append(st6   
            + "                 PERFORM CURSOR1-NEXT "                            + eol);
        buff.append(st6   
            + "              ELSE"                                                + eol);
        buff.append(st6   
            + "                 IF FLG-CURS-OPEN = 2"                             + eol);
        buff.append(st6   
            + "                    PERFORM SELECT-IN-TO-DB "                       + eol);
        buff.append(st6   
            + "                    PERFORM CURSOR2-NEXT    "                       + eol);
        buff.append(st6   
            + "                 ELSE "                                             + eol);
        buff.append(st6   
            + "                    MOVE NO-CURRENT-REC TO EDBI-RCOP"               + eol);
        buff.append(st6   
            + "                END-IF"                                             + eol);
        buff.append(st6   
            + "             END-IF"                                                + eol);
        // Any other code that reaches this point, such as "F", ends with SYSTEM-ERROR.
        buff.append(st6   
            + "           WHEN OTHER"                                              + eol);
        buff.append(st6   
            + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                       + eol);
        buff.append(st6   
            + "        END-EVALUATE"                                               + eol);
        // The fetched row is locked only when the fetch worked; dbtypes 0 and 7 also require
        // EDBI-RCOP to be zero.
        buff.append(st6   
            + "        IF EDBI-LOCK = REC-LOCK AND SQLCODE = ZERO"                 + eol);
        if (tab.dbtype == 0 || tab.dbtype == 7) {
            buff.append(st6   
            + "           AND EDBI-RCOP = ZERO"                                    + eol);
        }
        buff.append(st6   
            + "           PERFORM CURSOR-LOCK"                                     + eol);
        if (tab.dbtype == 0 || tab.dbtype == 6) {
        buff.append(st6   
            + "           IF SQLCODE = -54 or 54"                              
            + eol);
        } else if (tab.dbtype == 7) {
        buff.append(st6   
            + "           IF SQLCODE = -244 or 244"                              
            + eol);
        } else {
        buff.append(st6   
            + "           IF SQLCODE = 100"                              
            + eol);
        }
        buff.append(st6   
            + "              MOVE 1 TO FLG-LOCK-NEXT"                              + eol);
        if (tab.dbtype != 0 
         && tab.dbtype != 7 
         && tab.dbtype != 6) {  
            buff.append(st6 
                + "              MOVE 54 TO SQLCODE"                               + eol);
        }
        buff.append(st6
            + "           ELSE"                                                    + eol);
        buff.append(st6
            + "              MOVE 0 TO FLG-LOCK-NEXT"                              + eol);
        buff.append(st6
            + "           END-IF "                                                 + eol);
        if (tab.dbtype == 0 
         || tab.dbtype == 7
         || tab.dbtype == 6) {
            if (tab.dbtype != 6) {
                buff.append(st6   
                    + "           IF SQLCODE = 1403 OR SQLCODE = 100"                              
                    + eol);
                buff.append(st6   
                    + "              MOVE REC-NOT-FOUND TO EDBI-RCOP"             + eol);
            } else {
                if (edbi.getOption("-dpld") == null
                 && edbi.getOption("-dplu") == null) {
                    buff.append(st6   
                    + "           IF SQLSTATE = \"P0002\" OR SQLCODE = 100"                     + eol);
                    buff.append(st6          
                    + "              MOVE REC-NOT-FOUND TO EDBI-RCOP"                 + eol);
                } else {
                    buff.append(st6   
                    + "           IF SQLCODE = 99999 OR SQLCODE = 100"                          + eol);
                    buff.append(st6          
                    + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                  + eol);

                }
            }
            buff.append(st6   
                + "              GO TO TABLE-READ-EX"                              + eol);
            buff.append(st6   
                + "           END-IF"                                              + eol);
        }
        buff.append(st6   
            + "        END-IF"                                                     + eol);
        // The row is copied into the user record only when no error code is set. A lock conflict
        // sets none here, so the row is still returned and ERROR-FILE later reports REC-LOCKED
        // from SQLCODE.
        buff.append(st6   
            + "        IF EDBI-RCOP = ZERO"                                        + eol);
        buff.append(st6   
            + "           PERFORM ALL-OUT-FROM-DB "                                + eol);
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null
         || edbi.getOption("-dmlu") != null) {
        buff.append(st6   
            + "           ADD 1 TO ROW-ACT-ROW" + eol);
        }
        buff.append(st6   
            + "        END-IF"                                                     + eol);
        buff.append(st6   
            + "     END-IF."                                                       + eol);
        buff.append(st6   
            + " TABLE-READ-EX."                                                    + eol);
        buff.append(st6   
            + "     EXIT."                                                         + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------"      + eol);
        // Table lock by mode. NO-LOCK unlocks, SH-LOCK and EX-LOCK build the statement in
        // SQL-STAT, and any other value gives INV-LOCK-MODE (12).
        buff.append(st6   
            + " TABLE-LOCK."                                                       + eol);
        buff.append(st6   
            + "     EVALUATE EDBI-LOCK"                                            + eol);
        buff.append(st6   
            + "        WHEN NO-LOCK"                                               + eol);
        buff.append(st6   
            + "           PERFORM TABLE-UNLOCK "                                   + eol);
        buff.append(st6   
            + "        WHEN SH-LOCK"                                               + eol);
        buff.append(st6   
            + "           MOVE SPACE TO SQL-STAT"                                  + eol);
        // dbtype 2 locks with a locking select count(*) run through a cursor; dbtype 6 adds
        // NOWAIT; the rest use LOCK TABLE in SHARE or EXCLUSIVE MODE. REAL-TAB is strung DELIMITED
        // BY SIZE, so its trailing spaces stay in SQL-STAT between the name and the mode words.
        if (tab.dbtype == 2) {
            buff.append(st6   
            + "           STRING \"select count(*) from \" REAL-TAB"
            + "\" ( TABLOCK )\"" + eol);
        } else if (tab.dbtype != 6) {
            buff.append(st6  
            + "           STRING \"LOCK TABLE \" REAL-TAB \" IN SHARE MODE\"" + eol);
        } else {
            buff.append(st6  
            + "           STRING \"LOCK TABLE \" REAL-TAB " + eol);
            buff.append(st6   
            + "                  \" IN SHARE MODE NOWAIT\"" + eol);
        }
        buff.append(st6   
            + "                  DELIMITED BY SIZE INTO SQL-STAT"                 + eol);
        buff.append(st6   
            + "        WHEN EX-LOCK"                                               + eol);
        buff.append(st6   
            + "           MOVE SPACE TO SQL-STAT"                                  + eol);
        if (tab.dbtype == 2) {
            buff.append(st6   
            + "           STRING \"select count(*) from \" REAL-TAB"
            + "\" ( TABLOCKX )\"" + eol);
        } else if (tab.dbtype != 6) {
            buff.append(st6  
            + "              STRING \"LOCK TABLE \" REAL-TAB \" IN EXCLUSIVE MODE\"" + eol);
        } else {
            buff.append(st6  
            + "              STRING \"LOCK TABLE \" REAL-TAB " + eol);
            buff.append(st6   
            + "                     \" IN EXCLUSIVE MODE NOWAIT\"" + eol);
        }
        buff.append(st6   
            + "                     DELIMITED BY SIZE INTO SQL-STAT"                 + eol);
        buff.append(st6   
            + "        WHEN OTHER "                                                + eol);
        buff.append(st6   
            + "           MOVE INV-LOCK-MODE TO EDBI-RCOP"                         + eol);
        buff.append(st6   
            + "     END-EVALUATE"                                                   + eol);
        // The statement runs only for a real lock mode with no earlier error. On failure,
        // CURR-LOCK tells a conflict from other errors: if a lock was already held the result is
        // FILE-LOCKED (02), otherwise SYSTEM-ERROR.
        buff.append(st6   
            + "     IF EDBI-LOCK NOT = NO-LOCK AND EDBI-RCOP = ZERO"            + eol);
        // dbtype 2 runs its locking select through the lk_<name> cursor and fetches the count into
        // EDBI-NROW. The other dbtypes run SQL-STAT through RUN-AND-EXEC.
        if (tab.dbtype == 2) {
            buff.append(st6   
            + "        EXEC SQL prepare lo_cur from :SQL-STAT END-EXEC"         + eol);     
            buff.append(st6   
            + "        EXEC SQL declare lk_" + tab.getTabName() + " cursor for lo_cur END-EXEC" + eol);     
            buff.append(st6   
            + "        EXEC SQL open lk_" + tab.getTabName() + " END-EXEC"          + eol);    
            buff.append(st6   
            + "        EXEC SQL fetch next lk_" + tab.getTabName() + " into :EDBI-NROW END-EXEC" + eol);     
        } else {
            buff.append(st6   
            + "        PERFORM RUN-AND-EXEC "                                        + eol);
        }
        buff.append(st6   
            + "        IF SQLCODE NOT = ZERO "                                      + eol);
        buff.append(st6   
            + "           IF CURR-LOCK NOT = NO-LOCK"                               + eol);
        buff.append(st6   
            + "              MOVE FILE-LOCKED TO EDBI-RCOP"                          + eol);
        buff.append(st6   
            + "           ELSE "                                                    + eol);
        buff.append(st6   
            + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                         + eol);
        buff.append(st6   
            + "        ELSE "                                                       + eol);
        // Success records that a table lock is held and in which mode.
        buff.append(st6   
            + "           MOVE 1 TO FLG-TABLE-LOCK"                                 + eol);
        buff.append(st6   
            + "           MOVE EDBI-LOCK TO CURR-LOCK"                              + eol);
        buff.append(st6   
            + "        END-IF"                                                      + eol);
        buff.append(st6   
            + "     END-IF."                                                        + eol);
        buff.append(st6   
            + " TABLE-LOCK-EX."                                                     + eol);
        buff.append(st6   
            + "     EXIT."                                                          + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------"      + eol);
        // Unlock. Releases any record-lock cursor, then, only while a table lock is held, commits
        // and clears FLG-TABLE-LOCK. SQLCODE is zeroed first, so a call made with no lock held
        // reports success.
        buff.append(st6   
            + " TABLE-UNLOCK."                                                      + eol);
        buff.append(st6   
            + "     MOVE ZERO TO SQLCODE"                                           + eol);
        buff.append(st6   
            + "     PERFORM CURSOR-UNLOCK "                                         + eol);
        buff.append(st6   
            + "     IF FLG-TABLE-LOCK NOT = ZERO"                               + eol);
        // dbtype 3 commits through the EDBI-COMMIT call instead of EXEC SQL COMMIT.
        if (tab.dbtype == 3) {
            buff.append(st6
                + "     CALL \"EDBI-COMMIT\" USING SQLCODE"               + eol);
             buff.append(st6
                + "                                      SQLERRMC"         + eol);
        } else {
            buff.append(st6
                + "        EXEC SQL COMMIT END-EXEC"                      + eol);
        }
        // dbtype 7 starts a new transaction outside ANSI mode and then runs UNLOCK TABLE, so the
        // SQLCODE tested next belongs to that last statement. dbtype 3 frees the ST- handle after
        // a good commit.
        if (tab.dbtype == 7) {
            buff.append(st6  
              + "        IF NOT ANSI-COMPLIANT"                                        + eol);
            buff.append(st6  
              + "           MOVE \"BEGIN WORK\" TO SQL-STAT"                           + eol);
            buff.append(st6  
              + "           PERFORM RUN-AND-EXEC "                                         + eol);
            buff.append(st6  
              + "        END-IF"                                                       + eol);
            buff.append(st6  
              + "        MOVE SPACE TO SQL-STAT"                                          + eol);
            buff.append(st6  
              + "        STRING \"UNLOCK TABLE \" REAL-TAB "                              + eol);
            buff.append(st6  
              + "               DELIMITED BY SIZE INTO SQL-STAT"                          + eol);
            buff.append(st6  
              + "        PERFORM RUN-AND-EXEC "                                         + eol);
        } else if (tab.dbtype == 3) {
            buff.append(st6  
              + "        IF SQLCODE = ZERO"                                        + eol);
            buff.append(st6  
              + "*>      EXEC SQL free :ST-{sql-curs}-ID  END-EXEC"                  + eol);
            buff.append(st6  
              + "            EXEC SQL free :ST-" + tab.getTabName() + "-ID  END-EXEC"                              + eol);
            buff.append(st6  
              + "        END-IF"                                                       + eol);
        }
        buff.append(st6   
            + "        IF SQLCODE NOT = ZERO"                                       + eol);
        buff.append(st6   
            + "           MOVE SYSTEM-ERROR TO EDBI-RCOP"                           + eol);
        buff.append(st6   
            + "        ELSE "                                                       + eol);
        buff.append(st6   
            + "           MOVE ZERO TO FLG-TABLE-LOCK"                              + eol);
        buff.append(st6   
            + "        END-IF"                                                      + eol);
        buff.append(st6   
            + "*>       {unlock-all-statements}"                     + eol);
        buff.append(st6   
            + "     END-IF."                                                        + eol);
        buff.append(st6   
            + " TABLE-UNLOCK-EX."                                                   + eol);
        buff.append(st6   
            + "     EXIT."                                                          + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------"      + eol);
        // Drop-create runs TABLE-DROP and then TABLE-CREATE, and both reconnect. For dbtype 5 the
        // drop only empties the table and the create does nothing.
        buff.append(st6   
            + " DROP-CREATE."                                                       + eol);
        buff.append(st6   
            + "    PERFORM TABLE-DROP"                                               + eol);
        buff.append(st6   
            + "    PERFORM TABLE-CREATE."                                            + eol);
        buff.append(st6   
            + " DROP-CREATE-EX."                                                     + eol);
        buff.append(st6   
            + "    EXIT."                                                          + eol);
        // Drop. Connects, selects the effective table, releases the record lock, runs TABLE-CLOSE
        // (which also clears FLAG-OPEN), then drops the table or, for dbtype 5, deletes its rows.
        buff.append(st6   
            + " TABLE-DROP."                                                        + eol);
        buff.append(st6   
            + "     MOVE ZERO TO SQLCODE"                                           + eol);
        buff.append(st6   
            + "     MOVE EDBI-CONA TO SQLERRMC"                                     + eol);
        buff.append(st6   
            + "                       ACT-CONA"                                     + eol);
        buff.append(st6   
            + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE"                   + eol);
        buff.append(st6   
            + "     CALL \"EDBI-CONNECT\" USING SQLCODE"                          + eol);
        buff.append(st6   
            + "                                      SQLERRMC"                    + eol);
        if (tab.dbtype == 6) {
            buff.append(st6   
            + "     IF SQLCODE = ZERO"                                            + eol);
            buff.append(st6   
            + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT"                               + eol);
            buff.append(st6   
            + "     END-IF"                                                       + eol);
        }              
        // CHANGE-TABLE has to run before the DROP statement is strung, since it sets REAL-TAB.
        buff.append(st6   
            + "     PERFORM CHANGE-TABLE"                                         + eol);
        if (tab.dbtype == 6) {
            buff.append(st6        
            + "*>>       {postgresql-file-not-found}"                               + eol);
            buff.append(macro.postgreSqlFS35());
        }
        buff.append(st6   
            + "     IF SQLCODE = ZERO"                                            + eol);
        if (tab.dbtype == 7) {
            buff.append(st6  
              + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI"              + eol);
            buff.append(st6  
              + "        IF NOT ANSI-COMPLIANT"                                     + eol);
            buff.append(st6  
              + "           MOVE \"BEGIN WORK\" TO SQL-STAT"                        + eol);
            buff.append(st6  
              + "           PERFORM RUN-AND-EXEC "                                     + eol);
            buff.append(st6  
              + "        END-IF"                                                    + eol);
        }
        buff.append(st6 + 
            "        PERFORM CURSOR-UNLOCK "                               + eol);
        buff.append(st6   
            + "        MOVE ZERO TO EDBI-RCOP"                                       + eol);
        buff.append(st6   
            + "        PERFORM TABLE-CLOSE "                                         + eol);
        buff.append(st6   
            + "        MOVE SPACE TO SQL-STAT"                                       + eol);
        // dbtype 0 appends CASCADE CONSTRAINTS and dbtype 7 appends CASCADE to the DROP; the other
        // dbtypes, except 5, issue a plain DROP TABLE.
        if (tab.dbtype != 5) {
            buff.append(st6   
            + "        STRING \"DROP TABLE \" REAL-TAB"                                + eol);
            if (tab.dbtype == 0) {
                buff.append(st6   
                + "             \" CASCADE CONSTRAINTS \"" + eol);
            } else if (tab.dbtype == 7) {
                buff.append(st6   
                + "             \" CASCADE \"" + eol);
            }
        } else {
            buff.append(st6     
            + "        STRING \"DELETE FROM \" REAL-TAB"                                + eol);
        }
        buff.append(st6   
            + "             DELIMITED BY SIZE INTO SQL-STAT"                          + eol);
        buff.append(st6   
            + "        PERFORM RUN-AND-EXEC "                                       + eol);
        // dbtype 5 turns any delete failure into SQLCODE FILE-NOT-FOUND (19), which ERROR-FILE's
        // WHEN FILE-NOT-FOUND copies straight into EDBI-RCOP. dbtype 7 drops the indexes through
        // macro.dropIdxProc() and then zeroes SQLCODE and EDBI-RCOP, so the caller sees success.
        if (tab.dbtype == 5) {
            buff.append(st6  
            + "        IF SQLCODE NOT = 0 "                                         + eol);
            buff.append(st6  
            + "           MOVE FILE-NOT-FOUND TO SQLCODE"                           + eol);
            buff.append(st6  
            + "        END-IF"                                                      + eol);
        } else if (tab.dbtype == 7) {
            buff.append(st6  
              + "*> Drop index"                                                       + eol);     
            buff.append(st6  
              + "*>     {drop-indexes-procedure}"                                     + eol);
            buff.append(macro.dropIdxProc("               ") + eol);
            buff.append(st6  
              + "        MOVE 0 TO SQLCODE"                                            + eol);
            buff.append(st6  
              + "                  EDBI-RCOP"                                          + eol);
        }
        buff.append(st6   
            + "     END-IF."                                                      + eol);
        buff.append(st6   
            + " TABLE-DROP-EX."                                                   + eol);
        buff.append(st6   
            + "    EXIT."                                                                + eol);
        // Create. For dbtypes other than 5: reconnect, start a transaction on dbtype 7 outside
        // ANSI mode, run CREATE-STAT for REAL-TAB, create the indexes through macro.creaIdxProc(),
        // then set EDBI-RCOP to 0 and FLAG-OPEN to spaces, so the caller has to open the table
        // afterwards. For dbtype 5 the paragraph holds only its exit.
        buff.append(st6   
            + " TABLE-CREATE."                                                   + eol);
        if (tab.dbtype != 5) {
            buff.append(st6   
            + "     MOVE ZERO TO SQLCODE"                                        + eol);
            buff.append(st6   
            + "     MOVE EDBI-CONA TO SQLERRMC"                                  + eol);
            buff.append(st6   
            + "                       ACT-CONA"                                  + eol);
            buff.append(st6   
            + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE"                + eol);
            buff.append(st6   
            + "       CALL \"EDBI-CONNECT\" USING SQLCODE"                       + eol);
            buff.append(st6   
            + "                                      SQLERRMC"                   + eol);
            buff.append(st6   
            + "     IF SQLCODE = ZERO"                                           + eol);
            if (tab.dbtype == 7) {
                buff.append(st6             
                + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI"        + eol);
                buff.append(st6             
                + "        IF NOT ANSI-COMPLIANT"                                + eol);
                buff.append(st6             
                + "           MOVE \"BEGIN WORK\" TO SQL-STAT"                   + eol);
                buff.append(st6             
                + "           PERFORM RUN-AND-EXEC "                             + eol);
                buff.append(st6             
                + "        END-IF"                                               + eol);              
            }
            buff.append(st6   
            + "*> Create table"                                                  + eol);
            buff.append(st6   
            + "        MOVE REAL-TAB TO TAB-NAME  OF CREATE-STAT"                + eol);
            if (tab.dbtype == 0 
             || tab.dbtype == 7
             || tab.dbtype == 6) {    
            buff.append(st6   
            + "        MOVE REAL-REAL-TAB TO TAB-NAME1 OF CREATE-STAT"           + eol);
            }
            // dbtype 6 refreshes the autocommit flag from the connect result before it runs the
            // CREATE.
            if (tab.dbtype == 6) { 
            buff.append(st6 
            + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT"                   + eol);
            }
            buff.append(st6   
            + "        MOVE CREATE-STAT TO SQL-STAT"                             + eol);
            buff.append(st6   
            + "        PERFORM RUN-AND-EXEC "                                    + eol);
            buff.append(st6   
            + "*> Create index"                                                  + eol);
            buff.append(st6   
            + "*>       {create-indexes-procedure}"                                        + eol);
            buff.append(macro.creaIdxProc("               ") + eol);
            buff.append(st6   
            + "        MOVE ZERO TO EDBI-RCOP"                                    + eol);
            buff.append(st6   
            + "        MOVE SPACE TO FLAG-OPEN" + eol);
            buff.append(st6   
            + "     END-IF."                                                      + eol);
        }   
        buff.append(st6   
            + " TABLE-CREATE-EX."                                                 + eol);
        buff.append(st6   
            + "     EXIT."                                                        + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------"    + eol);
        // Start. Positions the cursor at the key in the user record and fetches the first matching
        // row, which TABLE-READ later hands over. Forward codes F, E, G, g and N become "S" with
        // READ-TYPE "N"; every other code becomes "L" with READ-TYPE "P".
        buff.append(st6   
            + " TABLE-START."                                                     + eol);
        buff.append(st6   
            + "     MOVE EDBI-FETC TO COM-FETC"                                   + eol);
        buff.append(st6 + 
            "     IF EDBI-FETC = \"F\" or \"E\" or \"G\" or \"g\" or \"N\""  + eol);
        // A forward read that follows a backward read, with the last SQLCODE neither 5 nor 100,
        // restarts as "G", or as "g" when the previous call was a start.
        buff.append(st6   
            + "        IF EDBI-FETC = \"N\" AND READ-TYPE = \"P\" "             + eol);
        buff.append(st6   
            + "           AND SAVE-SQLCODE NOT = 5 AND SAVE-SQLCODE NOT = 100" + eol);
            buff.append(st6   
            + "           IF LAST-COD-OPER NOT = \"S\"" + eol);
            buff.append(st6   
            + "              MOVE \"G\" TO COM-FETC"       + eol);
            buff.append(st6   
            + "           ELSE" +  eol);
            buff.append(st6   
            + "              MOVE \"g\" TO COM-FETC"       + eol);
            buff.append(st6   
            + "           END-IF" + eol);
            buff.append(st6   
            + "        END-IF"                                                          + eol);
        buff.append(st6   
            + "        MOVE \"S\" TO EDBI-FETC"                                        + eol);
            buff.append(st6   
            + "        MOVE \"N\" TO READ-TYPE"                                          + eol);
        buff.append(st6   
            + "     ELSE"                                                               + eol);
        buff.append(st6   
            + "        MOVE \"L\" TO EDBI-FETC"                                  + eol);
            buff.append(st6   
            + "        MOVE \"P\" TO READ-TYPE"                                  + eol);
        buff.append(st6   
            + "     END-IF"                                                     + eol);
        // COM-FETC still holds the caller's code here, so "Z" is recognized even though EDBI-FETC
        // was changed to "L". "F" and "Z" move the key through SELECT-FL-IN-TO-DB; every other
        // code moves it through SELECT-IN-TO-DB.
        buff.append(st6   
            + "     IF COM-FETC = \"F\" OR \"Z\""                                       + eol);
        buff.append(st6   
            + "        PERFORM SELECT-FL-IN-TO-DB "                                 + eol);
        buff.append(st6   
            + "     ELSE"                                                       + eol);
        buff.append(st6   
            + "        PERFORM SELECT-IN-TO-DB "                                    + eol);
        buff.append(st6   
            + "     END-IF"                                                     + eol);
        // CHECK-INDX builds the WHERE clause for the chosen key, then the cursor is reopened and
        // the first row fetched. A failed open gives SYSTEM-ERROR, and an empty result gives
        // REC-NOT-FOUND.
        buff.append(st6   
            + "     PERFORM CHECK-INDX    "                                     + eol);
        buff.append(st6   
            + "     PERFORM CURSOR-CLOSE    "                            + eol);
        buff.append(st6   
            + "     PERFORM CURSOR-OPEN     "                            + eol);
        buff.append(st6   
            + "     IF SQLCODE NOT = ZERO"                                      + eol);
        buff.append(st6   
            + "        MOVE SYSTEM-ERROR TO EDBI-RCOP"                          + eol);
        buff.append(st6   
            + "     ELSE"                                                       + eol);
        buff.append(st6   
            + "        PERFORM FETCH-NEXT "                                 + eol);
        buff.append(st6   
            + "        IF SQLCODE NOT = ZERO"                                   + eol);
        buff.append(st6   
            + "           MOVE REC-NOT-FOUND TO EDBI-RCOP"                            + eol);
        buff.append(st6   
            + "        ELSE"                                                    + eol);
        // "E" checks the fetched row's key once through CONTR-KEY.
        buff.append(st6   
            + "           IF COM-FETC = \"E\""                                  + eol);
        buff.append(st6   
            + "              PERFORM CONTR-KEY"                                + eol);
        buff.append(st6   
            + "           ELSE "                                               + eol);
        // "G" and "L" skip rows while CONTR-KEY leaves SQLCODE 0. A 5 ends the skip as success
        // (SQLCODE and EDBI-RCOP set to 0). Running out of rows, 100 or SQLSTATE P0002 on dbtype
        // 6, gives EDBI-RCOP 5 (REC-NOT-FOUND). The macro-generated if and endif lines bracket
        // this block.
        buff.append(st6   
            + "              IF COM-FETC = \"G\" OR \"L\""                     + eol);
        buff.append(st6   
            + "*>    {if-contr-inverted-fetch-key}"                                       + eol);
        buff.append(macro.ifContrValKey("               ") + eol);             
        buff.append(st6   
            + "                 PERFORM CONTR-KEY"                                + eol);
        buff.append(st6   
            + "                 IF SQLCODE = 5"                                   + eol);
        buff.append(st6   
            + "                    MOVE 0 TO SQLCODE"                                    + eol);
        buff.append(st6   
            + "                              EDBI-RCOP"                                  + eol);
        buff.append(st6   
            + "                 ELSE"                                             + eol);
        buff.append(st6   
            + "                    PERFORM UNTIL SQLCODE NOT = ZERO"                  + eol);
        if (edbi.getOption("-dmld") != null
         || edbi.getOption("-dmlu") != null
         || edbi.getOption("-dpld") != null
         || edbi.getOption("-dplu") != null) {
            buff.append(st6  
            + "                       ADD 1 TO ROW-ACT-ROW"                           + eol);
        }
        buff.append(st6  
            + "                       PERFORM FETCH-NEXT"                           + eol);
        buff.append(st6  
            + "                       IF SQLCODE = 0"                               + eol);
        buff.append(st6  
            + "                          PERFORM CONTR-KEY"                         + eol);
        buff.append(st6  
            + "                       END-IF"                                       + eol);
        buff.append(st6  
            + "                    END-PERFORM"                                     + eol);
        buff.append(st6  
            + "                    IF SQLCODE = 5"                                  + eol);
        buff.append(st6  
            + "                       MOVE 0 TO SQLCODE"                                    + eol);
        buff.append(st6  
            + "                                 EDBI-RCOP"                                  + eol);
        buff.append(st6  
            + "                    ELSE"                                            + eol);
        if (tab.dbtype != 6) {
            buff.append(st6  
            + "                       IF SQLCODE = 100"                             + eol);   
        } else {
            buff.append(st6  
            + "                       IF SQLSTATE = \"P0002\" OR SQLCODE = 100"                             + eol);   
        }
        buff.append(st6 
            + "                          MOVE 5 TO EDBI-RCOP"                       + eol);
        buff.append(st6  
            + "                       END-IF"                                       + eol);
        buff.append(st6   
            + "                    END-IF"                                          + eol);
        buff.append(st6   
            + "                 END-IF"                                             + eol);
        buff.append(st6   
            + "*>    {endif-contr-inverted-fetch-key}"                                       + eol);
        buff.append(macro.endifContrValKey("               ") + eol);
        buff.append(st6   
            + "              END-IF"                                           + eol);
        buff.append(st6   
            + "           END-IF"                                              + eol);
        // On success the row goes to the user record and FLG-START-REA is set, so the next read
        // returns this row without fetching.
        buff.append(st6   
            + "           IF SQLCODE = 0"                                      + eol);
        buff.append(st6   
            + "              PERFORM ALL-OUT-FROM-DB "                         + eol);
        buff.append(st6   
            + "              MOVE 1   TO FLG-START-REA"                           + eol);
        buff.append(st6   
            + "           END-IF"                                              + eol);
        buff.append(st6   
            + "        END-IF"                                                 + eol);
        buff.append(st6   
            + "     END-IF."                                                   + eol);
        buff.append(st6   
            + " TABLE-START-EX."                                               + eol);
        buff.append(st6   
            + "     EXIT."                                                     + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------" + eol);
        // Key info: copies INFO-KEY entry EDBI-INDX into EDBI-ERMC. ERROR-FILE skips its SQLERRMC
        // copy for "K", so this text survives.
        buff.append(st6   
            + " TABLE-KEY-INFO."                                               + eol);
        buff.append(st6   
            + "     MOVE  INFO-KEY(EDBI-INDX) TO EDBI-ERMC."                   + eol);
        buff.append(st6   
            + " TABLE-KEY-INFO-EX."                                            + eol);
        buff.append(st6   
            + "     EXIT."                                                     + eol);
        buff.append(st6   
            + "*>-----------------------------------------------------------" + eol);
        // Record count: select count(*) into EDBI-NROW. ERROR-FILE does not overwrite EDBI-NROW
        // with SQLERRD(3) for "I", which keeps the count.
        buff.append(st6   
            + " TABLE-INFO-NUMREC."                                                      + eol);

        buff.append(st6   
            + "     MOVE SPACE TO SQL-STAT"                                                 + eol);
        buff.append(st6   
            + "     STRING \"select count(*) from \" REAL-TAB"  + eol);
        buff.append(st6   
            + "        DELIMITED BY SIZE"                                                   + eol);
        buff.append(st6   
            + "        INTO SQL-STAT"                                                       + eol);
        // Dbtypes 5, 4, 3, 6 and 2 fetch the count through a cursor and keep the fetch's SQLCODE
        // across the close; the others prepare the statement and execute it INTO EDBI-NROW.
        if (tab.dbtype == 5
            || tab.dbtype == 4
            || tab.dbtype == 3
            || tab.dbtype == 6
            ||  tab.dbtype == 2) {

        buff.append(st6  
            + "     EXEC SQL prepare co_cur from :SQL-STAT END-EXEC"                                   + eol);
        buff.append(st6  
            + "     EXEC SQL declare counter cursor for co_cur END-EXEC"                             + eol);
            buff.append(st6  
            + "     EXEC SQL open counter END-EXEC"                                        + eol);
            buff.append(st6  
            + "     EXEC SQL fetch next counter into :EDBI-NROW END-EXEC"                          + eol);
            buff.append(st6  
            + "     MOVE SQLCODE TO SAVE-SQLCODE"                                          + eol);
            buff.append(st6  
            + "     EXEC SQL close counter END-EXEC"                                       + eol);
            buff.append(st6  
            + "     MOVE SAVE-SQLCODE TO SQLCODE."                                         + eol);
        } else {
            buff.append(st6  
            + "*>     EXEC SQL prepare {inq-sql-curs} "                                   + eol);
            buff.append(st6  
            + "     EXEC SQL prepare :INQ-" + tab.getTabName() + "-ID "      + eol);
            buff.append(st6  
            + "          from :SQL-STAT END-EXEC"                                           + eol);
            buff.append(st6  
            + "*>     EXEC SQL execute {inq-sql-curs} "                                   + eol);
            buff.append(st6  
            + "     EXEC SQL execute :INQ-" + tab.getTabName() + "-ID "      + eol);
            buff.append(st6  
            + "          into :EDBI-NROW END-EXEC."                                         + eol);
        }
        buff.append(st6  
            + " TABLE-INFO-NUMREC-EX."                                                   + eol);
        buff.append(st6  
            + "     EXIT."                                                               + eol);
        buff.append(st6      
            + "*>-----------------------------------------------------------"            + eol);
        // Equal select. The statement is rebuilt when it was never declared or when the key, fetch
        // code or select number differs from what it was built for; then macro.cursSelProc() runs
        // it. dbtype 2 uses macro.newCursSelProc() alone.
        buff.append(st6     
            + " EQUAL-SELECT."                                                           + eol);
        if (tab.dbtype != 2) {
            buff.append(st6    
                + "     IF FLG-CURS-EQUAL = ZERO"                                        + eol);
            buff.append(st6    
                + "        OR NEW-IDX-N NOT = OLD-IDX-N"                                 + eol);
            buff.append(st6    
                + "        OR EDBI-FETC NOT = FLG-LAST-FETC"                             + eol);
            buff.append(st6    
                + "        OR ACT-NUM-SELECT NOT = OLD-NUM-SELECT"                       + eol);
            buff.append(st6    
                + "        MOVE REAL-TAB TO TAB-NAME OF SEL-EQ-STAT"                     + eol);
            buff.append(st6    
                + "        MOVE SEL-EQ-STAT TO SQL-STAT"                                 + eol);
            // Dbtypes 5 and 4 free, prepare and declare the SE_ cursor WITH HOLD inline; the
            // others take that text from macro.equalSelCurs().
            if (tab.dbtype != 5 && tab.dbtype != 4) {
                buff.append(st6    
                + "*>      {equal-sel-curs}"                                               + eol);
                buff.append(macro.equalSelCurs()                          + eol);
            } else {
                buff.append(st6    
                + "*>       EXEC SQL free :SE-{sql-curs}-ID2  END-EXEC"                             + eol);
                buff.append(st6    
                + "        EXEC SQL free :SE-" + tab.getTabName() + "-ID2  END-EXEC"                             + eol);
                buff.append(st6    
                + "*>       EXEC SQL prepare :SE-{sql-curs}-ID2 "                             + eol);
                buff.append(st6    
                + "        EXEC SQL prepare :SE-" + tab.getTabName() + "-ID2 "                             + eol);
                buff.append(st6    
                + "             from :SQL-STAT END-EXEC"                                    + eol);
                buff.append(st6    
                + "*>       EXEC SQL declare SE_{sql-curs}2 cursor "                          + eol);     
                buff.append(st6    
                + "        EXEC SQL declare SE_" + tab.getTabName() + "2 cursor "                          + eol);     
                buff.append(st6    
                + "             with hold"                                                  + eol);
                buff.append(st6    
                + "*>            for :SE-{sql-curs}-ID2"                                         + eol);     
                buff.append(st6    
                + "             for :SE-" + tab.getTabName() + "-ID2"                                         + eol);     
                buff.append(st6    
                + "        END-EXEC"                                                     + eol);         
            }
            buff.append(st6    
               + "        MOVE 1 TO FLG-CURS-EQUAL"                                       + eol);
            buff.append(st6    
               + "     END-IF"                                                            + eol);
            buff.append(st6    
                + "*>    {cursor-select-statements}"                                      + eol);
            buff.append(macro.cursSelProc("            ") + eol);
        } else {
            buff.append(st6    
                + "*>    {new-cursor-select-statements}"                                      + eol);
            buff.append(macro.newCursSelProc("            ") + eol);
        }
        // OLD-IDX-N records the key this statement was built for, and the lone period ends the
        // paragraph.
        buff.append(st6    
            + "     MOVE NEW-IDX-N TO OLD-IDX-N"                                     + eol);
        buff.append(st6    
            + "      ."                                                                 + eol);
        buff.append(st6    
            + "*>---------------------------------------"+ eol);
        if (tab.dbtype != 2) {
            buff.append(st6  
              + "*>    {cursor-select-paragraphs}"                                            + eol);
            buff.append(macro.cursSelPar("            ") + eol);
        }
        buff.append(st6  
            + "*>---------------------------------------"+ eol);
        if (tab.dbtype == 5 || tab.dbtype == 4
         || tab.dbtype == 3 || tab.dbtype == 6
         || tab.dbtype == 2) {
            // DECLARE-LOCK uses the SQL name from getTabName(), not REAL-TAB. CURSOR-LOCK takes
            // this path only while SAVE-TAB is spaces.
            buff.append(st6 
                + " DECLARE-LOCK."                                                           + eol);
            // The lock cursor is declared once; FLG-CURS-LOCK stays 1 until CHANGE-TABLE or
            // TABLE-CLOSE zeroes it. WITH HOLD is left out for dbtypes 6 and 2.
            buff.append(st6 
                + "     IF FLG-CURS-LOCK = ZERO"                                             + eol);
            buff.append(st6 
                + "*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT"                   + eol);
            buff.append(st6 
                + "        MOVE \"" + tab.getTabName() + "\" TO TAB-NAME OF LOCK-STAT"                   + eol);
            buff.append(st6 
                + "        MOVE LOCK-STAT TO SQL-STAT"                                      + eol);
            buff.append(st6 
                + "*>      EXEC SQL free :LK-{sql-curs}-ID1  END-EXEC"                      + eol);     
            buff.append(st6 
                + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID1  END-EXEC"                      + eol);     
            buff.append(st6 
                + "*>      EXEC SQL prepare :LK-{sql-curs}-ID1"                             + eol);     
            buff.append(st6 
                + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID1"                             + eol);     
            buff.append(st6 
                + "                 from :SQL-STAT END-EXEC"                                + eol);
            buff.append(st6 
                + "*>      EXEC SQL declare LK_{sql-curs}1 cursor "                         + eol);
            buff.append(st6 
                + "        EXEC SQL declare LK_" + tab.getTabName() + "1 cursor "                         + eol);
            if (tab.dbtype != 6 && tab.dbtype != 2) {
                buff.append(st6 
                  + "                 with hold"                                            + eol);
            }
            buff.append(st6 
                + "*>               for :LK-{sql-curs}-ID1"                                 + eol);
            buff.append(st6 
                + "                 for :LK-" + tab.getTabName() + "-ID1"                                 + eol);
            buff.append(st6 
                + "        END-EXEC"                                                        + eol);
            buff.append(st6 
                + "        MOVE ZERO TO FLG-TABLE-LOCKR"                              + eol);
            buff.append(st6 
                + "        MOVE 1 TO FLG-CURS-LOCK"                                      + eol);
            buff.append(st6 
                + "     END-IF"                                                          + eol);
            buff.append(st6 
                + "     MOVE ZERO TO FLG-TABLE-LOCKR."                         + eol);
            buff.append(st6 
                + "*>---------------------------------------"+ eol);
        }
        // Reopens the select cursor and fetches its first row as a next read. An open failure
        // gives SYSTEM-ERROR, and no row gives REC-NOT-FOUND.
        buff.append(st6 
            + " CURSOR-SELECT."                                                          + eol);
        buff.append(st6 
            + "     PERFORM CURSOR-CLOSE "                                               + eol);
        buff.append(st6 
            + "     PERFORM CURSOR-OPEN "                                                + eol);
        buff.append(st6 
            + "     IF SQLCODE NOT = ZERO"                                               + eol);
        buff.append(st6 
            + "        MOVE SYSTEM-ERROR TO EDBI-RCOP"                                   + eol);
        buff.append(st6 
            + "     ELSE "                                                               + eol);
        buff.append(st6 
            + "        MOVE \"N\" TO EDBI-FETC"                                          + eol);
        buff.append(st6 
            + "        PERFORM FETCH-NEXT "                                              + eol);
        buff.append(st6 
            + "        IF SQLCODE NOT = ZERO"                                            + eol);
        buff.append(st6 
            + "           MOVE REC-NOT-FOUND TO EDBI-RCOP"                                    + eol);
        buff.append(st6 
            + "        END-IF"                                                           + eol);
        buff.append(st6 
            + "     END-IF."                                                             + eol);
        buff.append(st6 
            + "*>---------------------------------------"+ eol);
        buff.append(st6 
            + "*> Fetch Next"                                                            + eol);
        // Any non-zero fetch result, not only end of data, is reported as NO-MORE-REC (08).
        buff.append(st6 
            + " CURSOR1-NEXT."                                                           + eol);
        buff.append(st6 
            + "     PERFORM FETCH-NEXT "                                                 + eol);
        buff.append(st6 
            + "     IF SQLCODE NOT = ZERO"                                               + eol);
        buff.append(st6 
            + "        MOVE NO-MORE-REC TO EDBI-RCOP"                                    + eol);
        buff.append(st6 
            + "     END-IF."                                                             + eol);
        buff.append(st6 
            + "*>---------------------------------------"+ eol);
        // Continues after an equal read. REFRESH-KEY reloads the key fields, the main cursor is
        // opened from there, and FETCH-NEXT runs twice, or once with row-limit options, before the
        // row is returned.
        buff.append(st6 
            + " CURSOR2-NEXT."                                                           + eol);
        buff.append(st6 
            + "     PERFORM REFRESH-KEY"                                                 + eol);
        buff.append(st6 
            + "     PERFORM CURSOR-OPEN "                                                + eol);
        buff.append(st6 
            + "     IF SQLCODE NOT = ZERO"                                               + eol);
        buff.append(st6 
            + "        MOVE SYSTEM-ERROR TO EDBI-RCOP"                                   + eol);
        buff.append(st6 
            + "     ELSE"                                                                + eol);
        if (edbi.getOption("-dmld") == null
         && edbi.getOption("-dmlu") == null
         && edbi.getOption("-dpld") == null
         && edbi.getOption("-dplu") == null) {
            buff.append(st6
            + "        PERFORM FETCH-NEXT 2 TIMES"                                            + eol);
        } else {
            buff.append(st6
            + "        PERFORM FETCH-NEXT"                                            + eol);
        }
        buff.append(st6  
            + "        IF SQLCODE NOT = ZERO"                                            + eol);
        buff.append(st6  
            + "           MOVE NO-MORE-REC TO EDBI-RCOP"                                       + eol);
        buff.append(st6  
            + "        END-IF"                                                           + eol);
        buff.append(st6  
            + "     END-IF."                                                             + eol);
        buff.append(st6  
            + "*>---------------------------------------"+ eol);
        // Prepares SELECT-STAT for REAL-TAB under :SEL-<name>-ID and declares SEL_<name> over it;
        // dbtypes 5, 4 and 7 declare it WITH HOLD. FLG-CURS-DECL is set only when the prepare
        // succeeds.
        buff.append(st6  
            + " CURSOR-DECLARE."                                                         + eol);
        buff.append(st6  
            + "     MOVE REAL-TAB TO TAB-NAME  OF SELECT-STAT"                             + eol);
        buff.append(st6  
            + "     MOVE SELECT-STAT TO SQL-STAT"                                        + eol);
        buff.append(st6  
            + "*>   {free-sel-curs}"                                                     + eol);
        buff.append(st6  
            + "     EXEC SQL free :SEL-" + tab.getTabName() + "-ID END-EXEC"                      + eol);     
        buff.append(st6  
            + "*>   EXEC SQL prepare {sel-sql-curs} "                                   + eol);
        buff.append(st6  
            + "     EXEC SQL prepare :SEL-" + tab.getTabName() + "-ID "                          + eol);     
        buff.append(st6  
            + "              from :SQL-STAT END-EXEC"                                    + eol);
        buff.append(st6  
            + "     IF SQLCODE = ZERO"                                                   + eol);
        buff.append(st6  
            + "*>        EXEC SQL declare SEL_{sql-curs} cursor "                          + eol);
        buff.append(st6  
            + "        EXEC SQL declare SEL_" + tab.getTabName() + " cursor "                          + eol);
        if (tab.dbtype != 5 && tab.dbtype != 4
         && tab.dbtype != 7) {
            buff.append(st6    
               + "*>           for {sel-sql-curs}"                                         + eol);
            buff.append(st6    
               + "             for :SEL-" + tab.getTabName() + "-ID"                                 + eol);
        } else {
            buff.append(st6    
               + "             with hold"                                                  + eol);
            buff.append(st6
                + "*>           for :SEL-{sql-curs}-ID"                                   + eol);
            buff.append(st6
                + "             for :SEL-" + tab.getTabName() + "-ID"                                   + eol);
        }
        buff.append(st6
            + "        END-EXEC"                                                         + eol);
        buff.append(st6
            + "        MOVE 1 TO FLG-CURS-DECL"                                          + eol);
        buff.append(st6
            + "     END-IF."                                                             + eol);
        buff.append(st6
            + "*>---------------------------------------"+ eol);
        // The cursor is redeclared when it was never declared, when the key, fetch code or select
        // number changed, or when the read is "S" or "L". An error there leaves the paragraph at
        // once. After a good open, OLD-NUM-SELECT and FLG-CURS-OPEN 1 are recorded.
        buff.append(st6
            + " CURSOR-OPEN."                                                            + eol);
        buff.append(st6
            + "     MOVE ZERO TO SQLCODE"                                                + eol);
        buff.append(st6
            + "     IF FLG-CURS-DECL NOT = 1"                                            + eol);
        buff.append(st6
            + "        OR NEW-IDX-N NOT = OLD-IDX-N"                                     + eol);
        buff.append(st6
            + "        OR EDBI-FETC NOT = FLG-LAST-FETC"                                 + eol);
        buff.append(st6
            + "        OR ACT-NUM-SELECT NOT = OLD-NUM-SELECT"                           + eol);
        buff.append(st6
            + "        OR EDBI-FETC = \"S\""                                             + eol);
        buff.append(st6
            + "        OR EDBI-FETC = \"L\""                                             + eol);
        buff.append(st6
            + "        PERFORM CURSOR-DECLARE "                                          + eol);
        buff.append(st6
            + "        MOVE NEW-IDX-N TO OLD-IDX-N"                                      + eol);
        buff.append(st6
            + "     END-IF"                                                              + eol);
        buff.append(st6
            + "     IF SQLCODE NOT = ZERO"                                               + eol);
        buff.append(st6
            + "        EXIT PARAGRAPH"                                                   + eol);
        buff.append(st6
            + "     END-IF"                                                              + eol);

        buff.append(st6 
            + "*>       {open-sel-curs-statements}"                                             + eol);
        buff.append(macro.openSelProc("               ") + eol);

        buff.append(st6  
            + "     IF SQLCODE = ZERO"                                                   + eol);
        buff.append(st6   
            + "        MOVE ACT-NUM-SELECT TO OLD-NUM-SELECT"                            + eol);
        buff.append(st6   
            + "        MOVE 1 TO FLG-CURS-OPEN"                                          + eol);
        buff.append(st6   
            + "     END-IF."                                                            + eol);
        buff.append(st6   
            + "*>---------------------------------------"+ eol);
        buff.append(st6   
            + "*>       {open-sel-curs-paragraphs}"                                             + eol);
        buff.append(macro.openSelPar("               ") + eol);
        buff.append(st6   
            + "*>---------------------------------------"+ eol);
        // Close by FLG-CURS-OPEN. 1 closes SEL_; 2 closes the equal-select cursor
        // (macro.closeSelCurs(), inline SE_<name>2 for dbtypes 5 and 4, nothing for dbtype 2). A
        // failed close sets FILE-NOT-OPEN with SQLCODE 0, and the flag returns to 0 either way.
        buff.append(st6  
            + " CURSOR-CLOSE."                                                          + eol);
        buff.append(st6  
            + "     IF FLG-CURS-OPEN = 1"                                                + eol);
        buff.append(st6  
            + "*>        EXEC SQL close SEL_{sql-curs} END-EXEC"                          + eol);
        buff.append(st6  
            + "        EXEC SQL close SEL_" + tab.getTabName() + " END-EXEC"                          + eol);
        buff.append(st6  
            + "        IF SQLCODE NOT = ZERO"                                         + eol);
        buff.append(st6  
            + "           MOVE FILE-NOT-OPEN TO EDBI-RCOP"                  + eol);
        buff.append(st6  
            + "           MOVE ZERO          TO SQLCODE"                            + eol);
        buff.append(st6  
            + "        END-IF"                                                        + eol);
        buff.append(st6  
            + "        MOVE ZERO TO FLG-CURS-OPEN"                                    + eol);
        buff.append(st6   
            + "     ELSE IF FLG-CURS-OPEN = 2"                                         + eol);
        if (tab.dbtype != 5 && tab.dbtype != 4
                && tab.dbtype != 2) {
            buff.append(st6     
              + "*>       {close-sel-curs-statements}"                                     + eol);
            buff.append(macro.closeSelCurs()                            + eol);
        } else if (tab.dbtype != 2) {
            buff.append(st6 
              + "*>       EXEC SQL close SE_{sql-curs}2 END-EXEC"                          + eol);     
            buff.append(st6 
              + "        EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC"                          + eol);     
            buff.append(st6 
              + "        IF SQLCODE NOT = ZERO"                                         + eol);
            buff.append(st6 
              + "           MOVE FILE-NOT-OPEN TO EDBI-RCOP"                  + eol);
            buff.append(st6 
              + "           MOVE ZERO          TO SQLCODE"                            + eol);
            buff.append(st6 
              + "        END-IF"                                                        + eol);
        }
        buff.append(st6 
            + "        MOVE ZERO TO FLG-CURS-OPEN"                                    + eol);
        buff.append(st6  
            + "     END-IF."                                                             + eol);
        buff.append(st6  
            + "*>-----------------------------------------------------------"           + eol);
        // Record lock. Dbtypes other than 5, 4, 3, 6 and 2 emit macro.checkFlWait() and run
        // straight into the LK_<name>0 logic below, which is the rest of their CURSOR-LOCK. The
        // listed dbtypes choose: a non-blank SAVE-TAB uses CURSOR-LOCK-EFF with REAL-TAB,
        // otherwise the LK_<name>1 cursor built from the generated name.
        buff.append(st6  
            + " CURSOR-LOCK."                                                            + eol);
        if (tab.dbtype != 5 && tab.dbtype != 4
         && tab.dbtype != 3 && tab.dbtype != 6
         && tab.dbtype != 2) {
            buff.append(st6  
              + "*>   {check-fl-wait}"                                                      + eol);
            buff.append(macro.checkFlWait("               ") + eol);
        } else {
            buff.append(st6  
                + "     IF SAVE-TAB NOT = SPACE"                                              + eol);
            buff.append(st6  
                + "        PERFORM CURSOR-LOCK-EFF "                                         + eol);
            buff.append(st6  
                + "     ELSE"                                                                 + eol);
            buff.append(st6  
                + "        IF FLG-CURS-LOCK = ZERO"                                           + eol);
            buff.append(st6  
                + "           PERFORM DECLARE-LOCK "                                          + eol);
            buff.append(st6  
                + "           MOVE 1 TO FLG-CURS-LOCK"                                        + eol);
            buff.append(st6  
                + "        END-IF"                                                            + eol);
            // dbtype 6 brackets the lock with a savepoint when autocommit is off. SQLSTATE 55P03
            // is rewritten to 54 so ERROR-FILE maps it to REC-LOCKED, and the original code is
            // restored after the rollback.
            if (tab.dbtype == 6) {
                buff.append(st6  
                + "        IF NO-AUTOCOMMIT"                                                  + eol);
                buff.append(st6  
                + "           EXEC SQL EXECUTE IMMEDIATE"                                     + eol);
                buff.append(st6  
                + "*>                  \"SAVEPOINT LK_{sql-curs}\" "           + eol);
                buff.append(st6  
                + "                  \"SAVEPOINT LK_" + tab.getTabName() + "\" "                + eol);
                buff.append(st6  
                + "           END-EXEC"                                                       + eol);
                buff.append(st6  
                + "        END-IF"                                                            + eol);
            }
            // The lock cursor is closed before each open so it can be reopened for a new key. The
            // primary-key values come from macro.usingLock(), and the fetch runs only if the open
            // worked.
            buff.append(st6  
                + "*>      EXEC SQL close LK_{sql-curs}1 END-EXEC"                             + eol);
            buff.append(st6  
                + "        EXEC SQL close LK_" + tab.getTabName() + "1 END-EXEC"                             + eol);
            buff.append(st6  
                + "*>      EXEC SQL open LK_{sql-curs}1"                                   + eol);
            buff.append(st6  
                + "        EXEC SQL open LK_" + tab.getTabName() + "1"                                   + eol);
            buff.append(st6  
                + "*>                   {using-lock-statement}"                     + eol);
            buff.append(macro.usingLock(tab.getPrimaryKey(), "                     ") + eol);
            buff.append(st6  
                + "        END-EXEC"                                                    + eol);
            buff.append(st6  
                + "        IF SQLCODE = ZERO "                                          + eol);
            buff.append(st6  
                + "*>         EXEC SQL fetch LK_{sql-curs}1 "                                   + eol);
            buff.append(st6  
                + "           EXEC SQL fetch LK_" + tab.getTabName() + "1 "                                   + eol);
            buff.append(st6  
                + "*>                   {into-statement}"                                    + eol);
            buff.append(macro.intoStat("                     ") + eol);
            buff.append(st6  
                + "           END-EXEC"                                                      + eol);
            buff.append(st6  
                + "        END-IF"                                                           + eol);
            if (tab.dbtype == 6) {
            buff.append(st6  
            + "        IF SQLCODE NOT = ZERO "                          + eol);
            buff.append(st6  
            + "           IF SQLSTATE = \"55P03\"      "                          + eol);
            buff.append(st6  
            + "              MOVE 54 TO SQLCODE"                           + eol);
            buff.append(st6  
            + "           END-IF"                                          + eol);
            buff.append(st6  
                + "           IF NO-AUTOCOMMIT"                                          + eol);
            buff.append(st6  
                + "              MOVE SQLCODE TO SAVE-SQLCODE"                           + eol);
            buff.append(st6  
                + "              EXEC SQL EXECUTE IMMEDIATE"                             + eol);
            buff.append(st6  
                + "*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" "    + eol);
            buff.append(st6  
                + "                       \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
            buff.append(st6  
                + "              END-EXEC"                                               + eol);
            buff.append(st6  
                + "              IF SQLCODE NOT = ZERO "                                 + eol);
            buff.append(st6  
                + "                 MOVE SYSTEM-ERROR TO EDBI-RCOP"                      + eol);
            buff.append(st6  
                + "              ELSE"                                                   + eol);
            buff.append(st6  
                + "                 MOVE SAVE-SQLCODE TO SQLCODE"                        + eol);
            buff.append(st6  
                + "              END-IF"                                                 + eol);
            buff.append(st6  
                + "           END-IF"                                                    + eol); 
            buff.append(st6                                                               
                + "        END-IF"                                                       + eol);        
          }
            buff.append(st6   
                + "     END-IF."                                                     + eol);
            // The 55P03 rewrite is repeated after the block, so it also covers an error from the
            // open.
            if (tab.dbtype == 6) {
            buff.append(st6  
            + "     IF SQLSTATE = \"55P03\"      "                          + eol);
            buff.append(st6  
            + "        MOVE 54 TO SQLCODE"                           + eol);
            buff.append(st6   
                + "     END-IF."                                                     + eol);
            }
            buff.append(st6   
                + "*>---------------------------------------"+ eol);
        // Lock through the LK_<name>0 cursor built from REAL-TAB. This header is emitted only for
        // dbtypes 5, 4, 3, 6 and 2.
        buff.append(st6   
            + " CURSOR-LOCK-EFF."                                                       
                                                                                         + eol);
        }
        // LK_<name>0 is declared once per table selection. CHANGE-TABLE zeroes FLG-CURS-LOCK, so
        // after a table switch the statement is rebuilt with the new REAL-TAB.
        buff.append(st6   
            + "     IF FLG-CURS-LOCK = ZERO"                                             + eol);
        buff.append(st6   
            + "        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT"                          + eol);
        buff.append(st6   
            + "        MOVE LOCK-STAT TO SQL-STAT"                                      + eol);
        if (tab.dbtype != 5 && tab.dbtype != 4
         && tab.dbtype != 3 && tab.dbtype != 6
         && tab.dbtype != 2) {
            buff.append(st6     
                + "*>      {move-lock-stat}"                                               + eol);
            buff.append(macro.moveLockStat("              ") + eol);
        }
        // Unlike the test above, this one does not exclude dbtype 2, so dbtype 2 takes the first
        // form: free, prepare and declare without WITH HOLD. In the second form dbtypes 5 and 4
        // declare WITH HOLD, while 3 and 6 do not.
        if (tab.dbtype != 5 && tab.dbtype != 4
         && tab.dbtype != 3 && tab.dbtype != 6) {
            buff.append(st6       
                + "*>      {free-lk0-curs}"                                                + eol);
            buff.append(st6       
                + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID0 END-EXEC"                       + eol);     
            buff.append(st6       
                + "*>      EXEC SQL prepare {lk0-sql-curs}"                                + eol);
            buff.append(st6       
                + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID0"                             + eol);     
            buff.append(st6       
                + "                 from :SQL-STAT END-EXEC"                               + eol);
            buff.append(st6  
                + "*>        EXEC SQL declare LK_{sql-curs}0 cursor "                         + eol);
            buff.append(st6  
                + "        EXEC SQL declare LK_" + tab.getTabName() + "0 cursor "                         + eol);
            buff.append(st6  
                + "*>               for {lk0-sql-curs}"                                      + eol);
            buff.append(st6  
                + "                 for :LK-" + tab.getTabName() + "-ID0"                                      + eol);
        } else {
            buff.append(st6  
                + "*>      EXEC SQL free :LK-{sql-curs}-ID0  END-EXEC"                      + eol);     
            buff.append(st6  
                + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID0  END-EXEC"                      + eol);     
            buff.append(st6  
                + "*>      EXEC SQL prepare :LK-{sql-curs}-ID0"                             + eol);     
            buff.append(st6  
                + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID0"                             + eol);     
            buff.append(st6  
                + "                 from :SQL-STAT END-EXEC"                                + eol);
            buff.append(st6  
                + "*>      EXEC SQL declare LK_{sql-curs}0 cursor"                          + eol);
            buff.append(st6  
                + "        EXEC SQL declare LK_" + tab.getTabName() + "0 cursor"                          + eol);
            if (tab.dbtype != 3 && tab.dbtype != 6) {
                buff.append(st6   
                   + "                 with hold"                                              + eol);
            }
            buff.append(st6   
               + "*>               for :LK-{sql-curs}-ID0"                                   + eol);
            buff.append(st6   
               + "                 for :LK-" + tab.getTabName() + "-ID0"                                   + eol);
        }
        buff.append(st6   
            + "        END-EXEC"                                                       + eol);
        buff.append(st6   
            + "        MOVE ZERO TO FLG-TABLE-LOCKR"                             + eol);
        buff.append(st6   
            + "        MOVE 1 TO FLG-CURS-LOCK"                                     + eol);
        buff.append(st6   
            + "     END-IF"                                                         + eol);
        // dbtype 6 takes a savepoint before opening the lock cursor when autocommit is off, so a
        // failed open or fetch can be rolled back alone.
        if (tab.dbtype == 6) {
        buff.append(st6   
             + "     IF NO-AUTOCOMMIT"                                + eol);
        buff.append(st6   
             + "        EXEC SQL EXECUTE IMMEDIATE"                   + eol);
        buff.append(st6   
             + "*>               \"SAVEPOINT LK_{sql-curs}\" "                   + eol);
        buff.append(st6   
             + "               \"SAVEPOINT LK_" + tab.getTabName() + "\" "                   + eol);
        buff.append(st6   
             + "        END-EXEC"                                     + eol);
        buff.append(st6   
             + "     END-IF"                                          + eol);
        }               
        buff.append(st6   
            + "*>     EXEC SQL close LK_{sql-curs}0 END-EXEC"                            + eol);
        buff.append(st6   
            + "     EXEC SQL close LK_" + tab.getTabName() + "0 END-EXEC"                            + eol);
        buff.append(st6   
            + "*>     EXEC SQL open LK_{sql-curs}0"                                  + eol);
        buff.append(st6   
            + "     EXEC SQL open LK_" + tab.getTabName() + "0"                                  + eol);
        buff.append(st6   
            + "*>             {using-lock-statement}"                    + eol);
        buff.append(macro.usingLock(tab.getPrimaryKey(), "                     ") + eol);
        buff.append(st6   
            + "     END-EXEC"                                                      + eol);
        // Dbtypes other than 6 fetch only after a good open. dbtype 6 handles an open error with
        // the 55P03 rewrite and the savepoint rollback, and fetches in the ELSE.
        if (tab.dbtype != 6) {
            buff.append(st6  
            + "     IF SQLCODE = ZERO "                                            + eol);
        } else {
            buff.append(st6   
            + "     IF SQLCODE NOT = ZERO "                                            + eol);
            buff.append(st6
            + "        IF SQLSTATE = \"55P03\"      "                                            + eol);
            buff.append(st6
            + "           MOVE 54 TO SQLCODE"                                             + eol);
            buff.append(st6
            + "        END-IF"                                                            + eol);
            buff.append(st6
                + "        IF NO-AUTOCOMMIT"                                              + eol);
            buff.append(st6
                + "           MOVE SQLCODE TO SAVE-SQLCODE"                               + eol);
            buff.append(st6
                + "           EXEC SQL EXECUTE IMMEDIATE"                                 + eol);
            buff.append(st6
                + "*>                  \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" "        + eol);
            buff.append(st6
                + "                    \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
            buff.append(st6
                + "           END-EXEC"                                                   + eol);
            buff.append(st6
                + "           IF SQLCODE NOT = ZERO "                                     + eol);
            buff.append(st6
                + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                          + eol);
            buff.append(st6
                + "           ELSE"                                                       + eol);
            buff.append(st6
                + "              MOVE SAVE-SQLCODE TO SQLCODE"                            + eol);
            buff.append(st6
                + "           END-IF"                                                     + eol);
            buff.append(st6
                + "        END-IF"                                                        + eol);
            buff.append(st6
                + "     ELSE"                                                             + eol);
        }
        buff.append(st6
            + "*>        EXEC SQL fetch LK_{sql-curs}0"                                  + eol);
        buff.append(st6
            + "        EXEC SQL fetch LK_" + tab.getTabName() + "0"                                  + eol);
        buff.append(st6
            + "*>             {into-statement}"                                   + eol);
        buff.append(macro.intoStat("                     ") + eol);
        buff.append(st6
            + "        END-EXEC"                                                     + eol);
        // FLG-TABLE-LOCKR 2 tells CURSOR-UNLOCK to close LK_<name>0; it is set whenever the fetch
        // is attempted.
        buff.append(st6
            + "        MOVE 2 TO FLG-TABLE-LOCKR"                                          + eol);
        if (tab.dbtype == 6) {
            buff.append(st6
                + "        IF SQLCODE NOT = ZERO "                                     + eol);
            buff.append(st6
                + "           IF SQLSTATE = \"55P03\"      "                            + eol);
            buff.append(st6
                + "              MOVE 54 TO SQLCODE"                                    + eol);
            buff.append(st6
                + "           END-IF"                                                   + eol);
            buff.append(st6
                + "           IF NO-AUTOCOMMIT"                                         + eol);
            buff.append(st6
                + "              MOVE SQLCODE TO SAVE-SQLCODE"                          + eol);
            buff.append(st6
                + "              EXEC SQL EXECUTE IMMEDIATE"                            + eol);
            buff.append(st6
                + "*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" "   + eol);
            buff.append(st6
                + "                       \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
            buff.append(st6
                + "              END-EXEC"                                              + eol);
            buff.append(st6
                + "              IF SQLCODE NOT = ZERO "                                + eol);
            buff.append(st6
                + "                 MOVE SYSTEM-ERROR TO EDBI-RCOP"                     + eol);
            buff.append(st6
                + "              ELSE"                                                  + eol);
            buff.append(st6
                + "                 MOVE SAVE-SQLCODE TO SQLCODE"                       + eol);
            buff.append(st6
                + "              END-IF"                                                + eol);
            buff.append(st6
                + "           END-IF"                                                   + eol);
            buff.append(st6
                + "        END-IF"                                                       + eol);
        }
        // For these listed codes one more FETCH-NEXT is run on the select cursor.
        buff.append(st6
            + "        IF SQLCODE = -107 OR -113 OR -233 OR -250 "             + eol);
        buff.append(st6
            + "                               OR -263 OR -378"              + eol);
        buff.append(st6
            + "           PERFORM FETCH-NEXT "                                   + eol);
        buff.append(st6
            + "        END-IF"                                                       + eol);
        buff.append(st6
            + "      END-IF."                                                        + eol);
        buff.append(st6
            + "*>-----------------------------------------------------------" + eol);
        // Releases the record lock by closing the lock cursor that FLG-TABLE-LOCKR names, then
        // zeroing the flag. Dbtypes 5, 4, 3, 6 and 2 handle two cursors (1 = LK_<name>1, 2 =
        // LK_<name>0); the others handle only LK_<name>0.
        buff.append(st6
            + " CURSOR-UNLOCK."                                                        + eol);
        if (tab.dbtype != 5 && tab.dbtype != 4
         && tab.dbtype != 3 && tab.dbtype != 6
         && tab.dbtype != 2) {
            buff.append(st6  
                + "     IF FLG-TABLE-LOCKR = 2"                                      + eol);     
        } else {
            buff.append(st6  
                + "     EVALUATE FLG-TABLE-LOCKR"                                    + eol);
            buff.append(st6  
                + "        WHEN 1"                                                   + eol);
            buff.append(st6  
                + "*>          EXEC SQL close LK_{sql-curs}1 END-EXEC "                  + eol);
            buff.append(st6  
                + "           EXEC SQL close LK_" + tab.getTabName() + "1 END-EXEC "                  + eol);
            buff.append(st6  
                + "           MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
            buff.append(st6  
                + "        WHEN 2"                                                   + eol);
        }
        buff.append(st6  
            + "*>           EXEC SQL close LK_{sql-curs}0 END-EXEC"                     + eol);     
        buff.append(st6  
            + "           EXEC SQL close LK_" + tab.getTabName() + "0 END-EXEC"                     + eol);     
        buff.append(st6  
            + "           MOVE ZERO TO FLG-TABLE-LOCKR"                         + eol); 
        if (tab.dbtype != 5 && tab.dbtype != 4
         && tab.dbtype != 3 && tab.dbtype != 6
         && tab.dbtype != 2) {
            buff.append(st6 
                + "     END-IF."                                                      + eol);
        } else {
            buff.append(st6 
                + "     END-EVALUATE."                                                + eol); 
        }
        buff.append(st6 
            + "*>---------------------------------------"+ eol);
        // Update body: prepare (once via FLG-TABLE-UPD for dbtype 2, else from
        // macro.prepUpdCurs()), optional savepoint, S- fields to O-, U- fields to I-, then
        // execute. SQLCODE 0 with a row count other than 1 becomes REC-NOT-FOUND with SQLCODE 100,
        // as in TABLE-DELETE.
        buff.append(st6 
            + " PREPARE-AND-UPDATE."                                                   + eol);
        buff.append(st6 
            + "     MOVE ZERO TO SQLCODE"                                              + eol);
        if (tab.dbtype == 2) {
            buff.append(st6 
               + "     IF FLG-TABLE-UPD = ZERO"                                        + eol);
            buff.append(st6 
               + "*>      {free-ups-curs}"                                             +  eol);
            buff.append(st6 
               + "        EXEC SQL free :UPS-" + tab.getTabName() + "-ID END-EXEC"     + eol);     
            buff.append(st6 
               + "*>      EXEC SQL prepare {ups-sql-curs}"                             +  eol);
            buff.append(st6 
               + "        EXEC SQL prepare :UPS-" + tab.getTabName() + "-ID"           + eol);     
            buff.append(st6 
               + "                 from :SQL-STAT END-EXEC"                            +  eol);
            buff.append(st6 
               + "        IF SQLCODE = ZERO"                                           + eol);
            buff.append(st6 
               + "           MOVE 1 TO FLG-TABLE-UPD"                                  + eol);
            buff.append(st6 
               + "        END-IF"                                                      + eol);
            buff.append(st6 
               + "     END-IF"                                                         + eol);
        } else {
            buff.append(st6 
               + "*>   {prep-upd-curs}"                                                +  eol);
            buff.append(macro.prepUpdCurs("           ") + eol);
        }
        buff.append(st6 
            + "     IF SQLCODE = ZERO"                                                + eol);
        if (tab.dbtype == 6) {
            buff.append(st6 
               + "        IF NO-AUTOCOMMIT"                                          + eol);
            buff.append(st6 
               + "           EXEC SQL EXECUTE IMMEDIATE"                             + eol);
            buff.append(st6 
               + "*>                  \"SAVEPOINT UPD_{sql-curs}\" "                + eol);
            buff.append(st6 
               + "                  \"SAVEPOINT UPD_" + tab.getTabName() + "\" "                + eol);
            buff.append(st6 
               + "           END-EXEC"                                               + eol);
            buff.append(st6 
               + "        END-IF"                                                    + eol);
        }
        buff.append(st6 
            + "        PERFORM ALL-OUT-TO-DB "                                        + eol);
        buff.append(st6 
            + "        PERFORM UPDATE-IN-TO-DB "                               + eol);
        buff.append(st6 
            + "        EXEC SQL"                                                      + eol);
        buff.append(st6 
            + "*>            {execute-update-statement}"                              + eol);
        buff.append(macro.execUpd("                    ") + eol);
        buff.append(st6 
            + "        END-EXEC"                                                      + eol);
        buff.append(st6 
            + "        IF  SQLCODE = 0 AND SQLERRD(3) NOT = 1"        + eol);
        buff.append(st6 
            + "            MOVE REC-NOT-FOUND TO EDBI-RCOP"                              + eol);
        buff.append(st6 
            + "            MOVE 100           TO SQLCODE"                                + eol);
        // dbtype 2 maps 2601 on an update to REC-ALREADY-EXIST, matching its duplicate code on
        // insert.
        if (tab.dbtype == 2) {
            buff.append(st6 
               + "        ELSE"                                                       + eol);
            buff.append(st6 
               + "            IF SQLCODE = 2601"                             + eol);
            buff.append(st6 
               + "               MOVE REC-ALREADY-EXIST TO EDBI-RCOP"                   + eol);
            buff.append(st6 
               + "        END-IF"                                                     + eol);
        }
        buff.append(st6 
            + "        END-IF"                                                         + eol);
        // Same savepoint rollback as in TABLE-INSERT; SQLCODE is parked and restored so ERROR-FILE
        // sees the update's own code.
        if (tab.dbtype == 6) {
            buff.append(st6 
               + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT"                    +  eol);
            buff.append(st6 
               + "           MOVE SQLCODE TO SAVE-SQLCODE"                            + eol);
            buff.append(st6 
               + "           EXEC SQL EXECUTE IMMEDIATE"                              + eol);
            buff.append(st6 
               + "*>                  \"ROLLBACK TO SAVEPOINT UPD_{sql-curs}\" "     + eol);
            buff.append(st6 
               + "                    \"ROLLBACK TO SAVEPOINT UPD_" + tab.getTabName() + "\" " + eol);
            buff.append(st6 
               + "           END-EXEC"                                                + eol);
            buff.append(st6 
               + "           IF SQLCODE NOT = ZERO "                                  + eol);
            buff.append(st6 
               + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                       + eol);
            buff.append(st6 
               + "           ELSE"                                                    + eol);
            buff.append(st6 
               + "              MOVE SAVE-SQLCODE TO SQLCODE"                         + eol);
            buff.append(st6 
               + "           END-IF"                                                  + eol);
            buff.append(st6 
               + "        END-IF"                                                     +  eol);
       }
        buff.append(st6 
            + "     END-IF."                                                          + eol);
        buff.append(st6 
            + "*>-----------------------------------------------------------" + eol);
        // Delete body: prepare from macro.prepDelCurs(), optional savepoint, move U- key fields to
        // I-, then execute the statement named by macro.desSqlCurs() with the primary-key values
        // from macro.usingStat(). TABLE-DELETE checks the row count afterwards.
        buff.append(st6 
            + " PREPARE-AND-DELETE."                                           + eol);
        buff.append(st6 
            + "     MOVE ZERO TO SQLCODE"                                              + eol);
        buff.append(st6 
            + "*>   {prep-del-curs}"                                                    +  eol);
        buff.append(macro.prepDelCurs("           ") + eol);
        buff.append(st6 
            + "     IF SQLCODE = ZERO"                                                + eol);
        if (tab.dbtype == 6) {
            buff.append(st6 
               + "        IF NO-AUTOCOMMIT"                                          + eol);
            buff.append(st6 
               + "           EXEC SQL EXECUTE IMMEDIATE"                             + eol);
            buff.append(st6 
               + "*>                  \"SAVEPOINT DEL_{sql-curs}\" "                + eol);
            buff.append(st6 
               + "                  \"SAVEPOINT DEL_" + tab.getTabName() + "\" "                + eol);
            buff.append(st6 
               + "           END-EXEC"                                               + eol);
            buff.append(st6 
               + "        END-IF"                                                    + eol);
        }
        buff.append(st6   
           + "        PERFORM DELETE-IN-TO-DB "                                       + eol);
        buff.append(st6   
           + "*>      EXEC SQL execute {des-sql-curs} "                               + eol);
        buff.append(st6   
            + "        EXEC SQL execute " + macro.desSqlCurs() + " "                         + eol);
        buff.append(st6   
           + "*>                   {using-delete-statement}"                      + eol);
        // The output of usingStat() is appended without an added eol, so it has to end its own
        // last line before END-EXEC.
        buff.append(macro.usingStat(tab.getPrimaryKey(), "                           ", true, false, false));
        buff.append(st6   
           + "        END-EXEC"                                                       + eol);
        if (tab.dbtype == 6) {
            buff.append(st6 
               + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT"                    +  eol);
            buff.append(st6 
               + "           MOVE SQLCODE TO SAVE-SQLCODE"                            + eol);
            buff.append(st6 
               + "           EXEC SQL EXECUTE IMMEDIATE"                              + eol);
            buff.append(st6 
               + "*>                  \"ROLLBACK TO SAVEPOINT DEL_{sql-curs}\" "     + eol);
            buff.append(st6 
               + "                    \"ROLLBACK TO SAVEPOINT DEL_" + tab.getTabName() + "\" " + eol);
            buff.append(st6 
               + "           END-EXEC"                                                + eol);
            buff.append(st6 
               + "           IF SQLCODE NOT = ZERO "                                  + eol);
            buff.append(st6 
               + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                       + eol);
            buff.append(st6 
               + "           ELSE"                                                    + eol);
            buff.append(st6 
               + "              MOVE SAVE-SQLCODE TO SQLCODE"                         + eol);
            buff.append(st6 
               + "           END-IF"                                                  + eol);
            buff.append(st6 
               + "        END-IF"                                                     +  eol);
            }
        buff.append(st6 
            + "     END-IF."                                                          + eol);
        buff.append(st6 
            + "*>---------------------------------------"+ eol);
        // Fetch with fallback. Without row-limit options, when a fetch finds no row and
        // ACT-NUM-SELECT is below NUM-SELECT, the next select is tried on a freshly declared
        // cursor. Example: NUM-SELECT 3 and two empty statements: 100 at select 1, move to 2 and
        // refetch, 100 again, move to 3 and refetch; the loop then stops at 3. While NUM-SELECT
        // keeps its VALUE 1, the body never runs.
        buff.append(st6 
            + " FETCH-NEXT."                                                          + eol);
        buff.append(st6 
            + "     PERFORM REAL-FETCH-NEXT "                                         + eol);
        if (edbi.getOption("-dmld") == null
         && edbi.getOption("-dmlu") == null
         && edbi.getOption("-dpld") == null
         && edbi.getOption("-dplu") == null) {
            // dbtype 2 treats only 100 as no data; the other dbtypes also treat 1403 as no data.
            if (tab.dbtype == 2) {
                buff.append(st6 
                        + "     PERFORM UNTIL SQLCODE NOT = 100 OR "                      + eol);
            } else {
                buff.append(st6 
                    + "     PERFORM UNTIL (SQLCODE NOT = 1403 AND "                        + eol);
                buff.append(st6 
                    + "                   SQLCODE NOT = 100 ) OR"                           + eol);
            }
            buff.append(st6 
            + "                   ACT-NUM-SELECT = NUM-SELECT"                      + eol);
            buff.append(st6 
            + "        ADD 1 TO ACT-NUM-SELECT"                                            + eol);
            buff.append(st6 
            + "        MOVE 0 TO FLG-CURS-DECL"                                    + eol);
            // On a forward read the key is reset from the last delivered row before the next
            // statement runs. EDBI-INDX gets back the key in use, so CHECK-INDX rebuilds the same
            // WHERE clause.
            buff.append(st6 
            + "        IF EDBI-FETC = \"N\""                                       + eol);
            buff.append(st6 
            + "           PERFORM REFRESH-KEY"                                     + eol);
            buff.append(st6 
            + "        END-IF"                                                     + eol);
            buff.append(st6 
            + "        MOVE OLD-IDX-N TO EDBI-INDX"                               + eol);
            buff.append(st6 
            + "        PERFORM CHECK-INDX    "                                     + eol);
            buff.append(st6 
            + "        PERFORM CURSOR-CLOSE    "                            + eol);
            buff.append(st6 
            + "        PERFORM CURSOR-OPEN     "                              + eol);
            buff.append(st6 
            + "        IF SQLCODE NOT = ZERO"                                      + eol);
            buff.append(st6 
            + "           MOVE SYSTEM-ERROR TO EDBI-RCOP"                          + eol);
            buff.append(st6 
            + "        ELSE"                                                       + eol);
            buff.append(st6 
            + "           PERFORM REAL-FETCH-NEXT "                                + eol);
            
        } else {
            // Row-limit variant, kept running by GOON. Each pass without a row either moves to the
            // next select, when the count is 0 or still under ROW-LIMIT, and stops once past
            // NUM-SELECT, or, when ROW-ACT-ROW has reached a non-zero ROW-LIMIT, returns to select
            // 1 and carries the O- oid into the I- oid before reopening. Example: limit 100 with
            // 100 rows read takes the second path.
            buff.append(st6 
            + "     MOVE 1 TO GOON"                                                   + eol);
            buff.append(st6 
            + "     PERFORM UNTIL GOON = 0 OR"                                        + eol);
            if (edbi.getOption("-dmld") == null
             && edbi.getOption("-dmlu") == null) {     
                // Without -dmld or -dmlu, SQLSTATE P0002 also counts as no data.
                buff.append(st6   
                    + "         (SQLCODE NOT = 1403 AND SQLSTATE NOT = \"P0002\" AND"              + eol);
                buff.append(st6   
                    + "          SQLCODE NOT = 100 )"                                  + eol);
            } else {
                buff.append(st6   
                    + "         (SQLCODE NOT = 1403 AND SQLCODE NOT = 100 )"          + eol);
            }
            buff.append(st6   
            + "        IF (ROW-ACT-ROW > 0 AND ROW-LIMIT > ROW-ACT-ROW) OR" + eol);
            buff.append(st6   
            + "            ROW-ACT-ROW = 0 "                                 + eol);
            buff.append(st6   
            + "           ADD 1 TO ACT-NUM-SELECT"                          + eol);
            buff.append(st6   
            + "           IF ACT-NUM-SELECT > NUM-SELECT"                    + eol);
            buff.append(st6   
            + "              MOVE 0 TO GOON"                                 + eol);
            buff.append(st6   
            + "           END-IF"                                            + eol);
            buff.append(st6   
            + "        END-IF"                                               + eol);
            buff.append(st6   
            + "        IF GOON = 1"                                          + eol);
            buff.append(st6   
            + "           IF ROW-ACT-ROW > 0 AND ROW-LIMIT NOT = 0 AND" + eol);
            buff.append(st6   
            + "              ROW-LIMIT NOT > ROW-ACT-ROW"                    + eol);
            buff.append(st6   
            + "              MOVE 1 TO ACT-NUM-SELECT"                       + eol);
            buff.append(st6   
            + "*>            MOVE O-{oid-name} TO "                             + eol);
            buff.append(st6   
            + "              MOVE O-" + EdbiIs.oidName + " TO "                + eol);
            buff.append(st6   
            + "*>                 I-{oid-name} "                                 + eol);
            buff.append(st6   
            + "                   I-" + EdbiIs.oidName + " "                    + eol);
            buff.append(st6   
            + "           END-IF"                                            + eol);
            buff.append(st6   
            + "           MOVE 0 TO FLG-CURS-DECL"                                    + eol);
            buff.append(st6   
            + "           MOVE 0 TO ROW-ACT-ROW" + eol);
            buff.append(st6   
            + "           IF EDBI-FETC = \"N\""                                       + eol);
            buff.append(st6   
            + "              PERFORM REFRESH-KEY"                                     + eol);
            buff.append(st6   
            + "           END-IF"                                                     + eol);
            buff.append(st6   
            + "           MOVE OLD-IDX-N TO EDBI-INDX"                               + eol);
            buff.append(st6   
            + "           PERFORM CHECK-INDX    "                                     + eol);
            buff.append(st6   
            + "           PERFORM CURSOR-CLOSE    "                            + eol);
            buff.append(st6   
            + "           PERFORM CURSOR-OPEN     "                              + eol);
            buff.append(st6   
            + "           IF SQLCODE NOT = ZERO"                                      + eol);
            buff.append(st6   
            + "              MOVE SYSTEM-ERROR TO EDBI-RCOP"                          + eol);
            buff.append(st6   
            + "           ELSE"                                                       + eol);
            buff.append(st6   
            + "              PERFORM REAL-FETCH-NEXT "                                + eol);
            buff.append(st6   
            + "           END-IF"                                                     + eol);
        }
        // This END-IF closes different IFs in the two variants: the IF SQLCODE NOT = ZERO of the
        // plain loop, or the IF GOON = 1 of the row-limit loop.
        buff.append(st6   
            + "        END-IF"                                                  + eol);
        buff.append(st6   
            + "     END-PERFORM."                                               + eol);
        // A single fetch from SEL_<name>. For dbtypes other than 2, SQLCODE -1405 is treated as a
        // successful fetch.
        buff.append(st6   
            + " REAL-FETCH-NEXT."                                               + eol);
        buff.append(st6   
            + "*>     EXEC SQL fetch SEL_{sql-curs}"                                  + eol);
        buff.append(st6   
            + "     EXEC SQL fetch SEL_" + tab.getTabName() + ""                                  + eol);
        buff.append(st6   
            + "*>                   {into-statement-vcob}"                    + eol);
        buff.append(st6   
            + "     END-EXEC."                                                                  
                                                                                    + eol);
        if (tab.dbtype != 2)
        {
            buff.append(st6   
                + "     IF SQLCODE = -1405"                                         + eol);
            buff.append(st6
                + "        MOVE 0 TO SQLCODE."                                          + eol);
        }
        buff.append(st6
            + "*>-----------------------------------------------------------" + eol);
        // Key setup. Index 0 means key 1, a constraint of all LOW-VALUE is treated as none, and
        // the SELECT WHERE clause is cleared before macro.checkIdxsProc() fills it for NEW-IDX-N.
        buff.append(st6
            + " CHECK-INDX."                                                           + eol);
        buff.append(st6
            + "     IF EDBI-INDX = ZERO"                                              + eol);
        buff.append(st6
            + "        MOVE 1         TO NEW-IDX-N"                                   + eol);
        buff.append(st6
            + "     ELSE"                                                            + eol);
        buff.append(st6
            + "        MOVE EDBI-INDX TO NEW-IDX-N"                                   + eol);
        buff.append(st6
            + "     END-IF"                                                          + eol);
        buff.append(st6
            + "     IF EDBI-WHERE-CONSTRAINT-INT = LOW-VALUE"                        + eol);
        buff.append(st6
            + "        MOVE SPACE TO EDBI-WHERE-CONSTRAINT-INT"                             + eol);
        buff.append(st6
            + "     END-IF"                                                          + eol);
        buff.append(st6
            + "     MOVE SPACES TO CL-WHERE OF SELECT-STAT"                     + eol);
            buff.append(st6 
                    + "*>    {check-index-procedure}"                                             + eol);
            buff.append(macro.checkIdxsProc("            ") + eol);
            buff.append(st6 
                    + "*>---------------------------------------"+ eol);
            // Table selection for each call. When the caller's EDBI-TEFF differs from the table in
            // use, and this is not the first call, every cursor is closed and the record lock
            // released, so no cursor keeps pointing at the old table. The name then gets its
            // prefix, is stored in SAVE-TAB and REAL-TAB, and EDBI-TEFF is cleared.
            buff.append(st6 
                    + " CHANGE-TABLE."                                                        + eol);
            buff.append(st6 
                    + "*> Change table"                                                            + eol);
        buff.append(st6
            + "     IF EDBI-TEFF NOT = SAVE-TAB AND"                           + eol);
        buff.append(st6
            + "        SAVE-TAB NOT = \"-\""                                                + eol);
        buff.append(st6
            + "        PERFORM CURSOR-CLOSE "                                      + eol);
        buff.append(st6
            + "        MOVE ZERO TO FLG-CURS-DECL"                                 + eol);
        if (tab.dbtype != 2) {
            buff.append(st6
                + "        IF FLG-CURS-EQUAL = 1"                                   + eol);
            buff.append(st6
                + "*>       {close-sel-equal}"                                             + eol);
            buff.append(macro.closeSelEqual() + eol);
            buff.append(st6
                + "           MOVE ZERO TO FLG-CURS-EQUAL"                           + eol);
            buff.append(st6
                + "        END-IF"                                                   + eol);
        }
        buff.append(st6
            + "        PERFORM CURSOR-UNLOCK "                                   + eol);
        buff.append(st6
            + "     END-IF"                                                          + eol);
        // Prefixing. EDBI-LPRE is capped at 95, the width of EDBI-TEFF, and the prefix is added
        // only when the name does not already start with it. Example: LPRE 4, PREF "ABC_", TEFF
        // "ABC_ORDERS": the first four characters already match, so the name is left as it is.
        buff.append(st6
            + "     IF EDBI-LPRE > 0"                                                + eol);
        buff.append(st6
            + "        IF EDBI-LPRE > 95"                                            + eol);
        buff.append(st6
            + "           MOVE 95 TO EDBI-LPRE"                                      + eol);
        buff.append(st6
            + "        END-IF"                                                       + eol);
        buff.append(st6
            + "        IF EDBI-PREF(1:EDBI-LPRE) NOT = EDBI-TEFF(1:EDBI-LPRE)"       + eol);
        buff.append(st6
            + "           STRING EDBI-PREF(1:EDBI-LPRE) EDBI-TEFF "                  + eol);
        buff.append(st6
            + "               INTO EDBI-TEFF"                                        + eol);
        buff.append(st6
            + "           END-STRING"                                                + eol);
        buff.append(st6
            + "        END-IF"                                                       + eol);
        buff.append(st6
            + "     END-IF"                                                          + eol);
        buff.append(st6
            + "     MOVE EDBI-TEFF TO SAVE-TAB"                                      + eol);
        buff.append(st6
            + "     MOVE SPACE     TO EDBI-TEFF"                                     + eol);
        // A blank EDBI-TEFF selects the generated table name; the quoting step below then applies
        // to whichever name was chosen.
        buff.append(st6
            + "     IF SAVE-TAB = SPACES"                                            + eol);
        buff.append(st6
            + "*>        MOVE '{sql-table}' TO REAL-TAB"                                   + eol);
        buff.append(st6
            + "        MOVE '" + tab.getTabName() + "' TO REAL-TAB"                                   + eol);
        buff.append(st6
            + "     ELSE"                                                            + eol);
        buff.append(st6
            + "        MOVE SAVE-TAB TO REAL-TAB"                                    + eol);
        buff.append(st6
            + "     END-IF"                                                          + eol);
        // REAL-REAL-TAB is filled before quoting, so TABLE-CREATE receives the bare name; dbtypes
        // 3 and 2 skip this copy.
        if (tab.dbtype != 3 && tab.dbtype != 2) {
            buff.append(st6
                + "     MOVE REAL-TAB TO REAL-REAL-TAB" + eol);
        }    
        // A name whose first character is a digit is wrapped in double quotes, taking REAL-TAB
        // only up to its first space. dbtype 2 has no REAL-TAB-FIRST and skips this step.
        if (tab.dbtype != 2) {
            buff.append(st6
                + "     IF REAL-TAB-FIRST >= '0' AND <= '9'" + eol);
            buff.append(st6
                + "        STRING '\"' REAL-TAB DELIMITED BY SPACE" + eol);
            buff.append(st6
                + "               '\"' INTO REAL-TAB" + eol);
            buff.append(st6
                + "     END-IF" + eol);
        }
        // Clearing FLG-CURS-LOCK makes the next record lock redeclare its cursor for the table
        // just selected.
        buff.append(st6
            + "     MOVE ZERO TO FLG-CURS-LOCK."                                          + eol);
            buff.append(st6  
                + "*>---------------------------------------"+ eol);
            // Runs the statement in SQL-STAT once: prepare under :XS-<name>-ID, execute, then
            // free. Callers must fill SQL-STAT first. A failed prepare sets SYSTEM-ERROR. Dbtypes
            // 3 and 6 skip the free that comes before the prepare.
            buff.append(st6  
                + " RUN-AND-EXEC."                                                           + eol);
            if (tab.dbtype != 3 && tab.dbtype != 6) {
            buff.append(st6  
                + "*>   EXEC SQL free {xs-sql-curs} "                                       + eol);
            buff.append(st6  
                + "     EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC"                                       + eol);     
            }
            buff.append(st6  
                + "*>   EXEC SQL prepare {xs-sql-curs} "                                    + eol);
            buff.append(st6  
                + "     EXEC SQL prepare :XS-" + tab.getTabName() + "-ID "                           + eol);     
            buff.append(st6  
                + "              from :SQL-STAT END-EXEC"                                      + eol);
            buff.append(st6  
                + "     IF SQLCODE NOT = ZERO"                                               + eol);
            buff.append(st6  
                + "        MOVE SYSTEM-ERROR TO EDBI-RCOP"                                   + eol);
            buff.append(st6  
                + "     ELSE"                                                                + eol);
            buff.append(st6  
                + "*>      EXEC SQL execute {xs-sql-curs} END-EXEC"                          + eol);
            buff.append(st6  
                + "        EXEC SQL execute :XS-" + tab.getTabName() + "-ID END-EXEC"                          + eol);
            buff.append(st6
                + "*>      {free-xs-curs}"  + eol);
            buff.append(st6  
                + "        EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC"                          + eol);
            buff.append(st6  
                + "     END-IF."                                                             + eol);
            buff.append(st6  
                + "*>---------------------------------------"+ eol);
            // Key check generated by macro.contrIdxsProc(). TABLE-START keeps skipping rows while
            // this leaves SQLCODE 0 and treats 5 as the matching row found.
            buff.append(st6  
                + " CONTR-KEY."                                                              + eol);
            buff.append(st6
                + "*>    {contr-index-procedure}"                                                 + eol);
            buff.append(macro.contrIdxsProc("            ") + eol);
            buff.append(st6         
                + "     ."                                                                            + eol);
            // UPDATE-IN-TO-DB, DELETE-IN-TO-DB and SELECT-IN-TO-DB all hold the same
            // macro.indMove() output, moving U- fields to I- fields. SELECT-FL-IN-TO-DB uses
            // macro.indSLMove() for the "F" and "Z" starts instead.
            buff.append(st6  
                + " UPDATE-IN-TO-DB."                                                        + eol);
            buff.append(st6  
                + "*>    {upda-in-to-db}"                                                         + eol);
            buff.append(macro.indMove("            ","U-","I-"));
            buff.append(st6         
                + "     ."                                                                            + eol);
            buff.append(st6  
                + " DELETE-IN-TO-DB."                                                        + eol);
            buff.append(st6  
                + "*>    {dele-in-to-db}"                                                         + eol);
            buff.append(macro.indMove("            ","U-","I-"));
            buff.append(st6         
                + "     ."                                                                            + eol);
            buff.append(st6  
                + " SELECT-IN-TO-DB."                                                        + eol);
            buff.append(st6  
                + "*>    {sele-in-to-db}"                                                         + eol);
            buff.append(macro.indMove("            ","U-","I-"));
            buff.append(st6  
                + "     ."                                                                   + eol);
            buff.append(st6  
                + " SELECT-FL-IN-TO-DB."                                                     + eol);
            buff.append(macro.indSLMove("            ","I-"));
            buff.append(st6  
                + "     ."                                                                   + eol);
            // ALL-OUT-TO-DB moves the S- fields into the O- host variables before an insert or an
            // update.
            buff.append(st6  
                + " ALL-OUT-TO-DB."                                                          + eol);
            buff.append(st6  
                + "*>    {all-out-to-db}"                                                         + eol);
            buff.append(macro.fieldMove("            ","S-","O-"));
            buff.append(st6         
                + "     ."                                                        + eol);
            // ALL-OUT-FROM-DB returns a fetched row to the user record. With row-limit options it
            // also keeps the row's O- oid in SAV-, and it ends with the text of
            // macro.saveValKey().
            buff.append(st6  
                + " ALL-OUT-FROM-DB."                                                        + eol);
            buff.append(st6  
                + "*>    {all-out-from-db}"                                                       + eol);
            buff.append(macro.moveOutFromDB("            "));
            if (edbi.getOption("-dmld") != null
             || edbi.getOption("-dmlu") != null
             || edbi.getOption("-dpld") != null
             || edbi.getOption("-dplu") != null) {
                buff.append(st6  
                    + "*>    MOVE O-{oid-name} TO "                                             + eol);
                buff.append(st6  
                    + "      MOVE O-" + EdbiIs.oidName + " TO "                                 + eol);
                buff.append(st6  
                    + "*>         SAV-{oid-name} "                                               + eol);
                buff.append(st6  
                    + "           SAV-" + EdbiIs.oidName + " "                                   + eol);
            }
            buff.append(st6  
                + "*>    {save-val-key}"                                                          + eol);
            buff.append(macro.saveValKey("            "));
            buff.append(st6  
                + "     ."                                                                   + eol);
            // No closing period is appended after macro.contrValKey(); this paragraph ends where
            // the REFRESH-KEY header begins.
            buff.append(st6  
                + " CONTR-INVERTED-FETCH-KEY."                                               + eol);
            buff.append(st6  
                + "*>    {contr-inverted-fetch-key}"                                              + eol);
            buff.append(macro.contrValKey("            "));
            // REFRESH-KEY reloads the key fields through macro.moveValToKey(). With row-limit
            // options it first copies the SAV- oid kept by ALL-OUT-FROM-DB back into the I- oid.
            buff.append(st6  
                + " REFRESH-KEY."                                                           + eol);
            if (edbi.getOption("-dmld") != null
             || edbi.getOption("-dmlu") != null
             || edbi.getOption("-dpld") != null
             || edbi.getOption("-dplu") != null) {
                buff.append(st6
                    + "*>    MOVE SAV-{oid-name} TO " + eol);
                buff.append(st6  
                    + "      MOVE SAV-" + EdbiIs.oidName + " TO "                                 + eol);
                buff.append(st6  
                    + "*>         I-{oid-name} "                                               + eol);
                buff.append(st6  
                    + "           I-" + EdbiIs.oidName + " "                                   + eol);

            }
            buff.append(st6  
                + "*>    {move-val-to-key}"                                                        + eol);
            buff.append(macro.moveValToKey("            "));
            buff.append(st6         
                + "     ."                                                                   + eol);
            buff.append(st6  
                + "*>-----------------------------------------------------------"    + eol);
            // Maps the result after each dispatched operation. Diagnostics go to CHECK-FILE first.
            // NO-MORE-REC or REC-NOT-FOUND paired with an SQLCODE other than 100 becomes
            // SYSTEM-ERROR, except on "S". Only while EDBI-RCOP is still 0 is SQLCODE translated;
            // example: -206 gives FILE-NOT-FOUND (19).
            buff.append(st6  
                + " ERROR-FILE."                                                             + eol);
            buff.append(st6  
                + "*>   {perform-commit-count}."                                             + eol);
            buff.append(macro.performCommitCount("            "));
            // dbtype 6 reports SQLSTATE P0002 as SQLCODE 100, so EDBI-RCDB and the escalation test
            // below see the usual not-found value.
            if (tab.dbtype == 6) {
                buff.append(st6  
                    + "     IF SQLSTATE = \"P0002\""           + eol);
                buff.append(st6  
                    + "        MOVE 100 TO SQLCODE"            + eol);
                buff.append(st6  
                    + "     END-IF"                + eol);  
            }
            buff.append(st6  
                + "     MOVE SQLCODE    TO EDBI-RCDB"                                            + eol);
            buff.append(st6  
                + "     MOVE SQLERRD(2) TO EDBI-RCIS"                                            + eol);
            // On "I", EDBI-NROW keeps the count from TABLE-INFO-NUMREC; on every other operation
            // it receives the number of rows affected.
            buff.append(st6  
                + "     IF COD-OPER NOT = \"I\""                                                 + eol);
            buff.append(st6  
                + "        MOVE SQLERRD(3) TO EDBI-NROW"                                         + eol);
            buff.append(st6  
                + "     END-IF"                                                                  + eol);
            buff.append(st6  
                + "     MOVE SQLWARN    TO EDBI-WARN"                                            + eol);
            // "K" keeps the key info TABLE-KEY-INFO put in EDBI-ERMC, and successful calls leave
            // EDBI-ERMC as it was.
            buff.append(st6  
                + "     IF COD-OPER NOT = \"K\" AND SQLCODE NOT = 0"                             + eol);
            buff.append(st6  
                + "        MOVE SQLERRMC   TO EDBI-ERMC"                                         + eol);
            buff.append(st6  
                + "     END-IF"                                                                  + eol);
            // Example: a read that found no row sets NO-MORE-REC. With SQLCODE 100 it stays 08,
            // but with SQLCODE -1 it becomes SYSTEM-ERROR (99).
            buff.append(st6  
                + "     IF COD-OPER NOT = \"S\" AND"                                             + eol);
            buff.append(st6  
                + "        (EDBI-RCOP = NO-MORE-REC OR"                                          + eol);
            buff.append(st6  
                + "         EDBI-RCOP = REC-NOT-FOUND) AND"                                      + eol);
            buff.append(st6  
                + "        SQLCODE NOT = 100"                                                    + eol);
            buff.append(st6  
                + "        MOVE SYSTEM-ERROR TO EDBI-RCOP"                                       + eol);
            buff.append(st6  
                + "     ELSE IF EDBI-RCOP = ZERO"                                                + eol);
            buff.append(st6  
                + "        EVALUATE SQLCODE"                                                     + eol);
            buff.append(st6  
                + "           WHEN 0"                                                            + eol);
            buff.append(st6  
                + "                MOVE SQLCODE TO EDBI-RCOP"                                    + eol);
            // FILE-NOT-FOUND (19) arrives as SQLCODE from the dbtype 5 drop and is passed through
            // to EDBI-RCOP unchanged.
            buff.append(st6  
                + "           WHEN FILE-NOT-FOUND"                                               + eol);
            buff.append(st6  
                + "                MOVE SQLCODE TO EDBI-RCOP"                                    + eol);
          // Record-lock codes that become REC-LOCKED (16). dbtype 7 maps -244 and 244; dbtype 3
          // maps 54, -1205 and 1205; dbtype 2 maps -54, 54 and 1222; the rest map -54 and 54. The
          // positive 54 is also what the read paths set on a lock conflict.
          if (tab.dbtype == 7) {
            buff.append(st6    
                + "           WHEN -244 "                                                       + eol);
          } else if (tab.dbtype != 3) {
              buff.append(st6    
                  + "           WHEN -54 "                                                     + eol);
          }
            if (tab.dbtype != 3) {
                buff.append(st6  
                    + "                MOVE REC-LOCKED    TO EDBI-RCOP"                            + eol);
            }
          if (tab.dbtype == 7) {
            buff.append(st6  
                + "           WHEN 244 "                                                     + eol);
          } else {
              buff.append(st6  
                + "           WHEN 54 "                                                      + eol);
          }
            buff.append(st6  
                + "                MOVE REC-LOCKED    TO EDBI-RCOP"                             + eol);
            if (tab.dbtype == 2) {
                buff.append(st6  
                        + "           WHEN 1222 "                                               + eol);
                buff.append(st6  
                        + "                MOVE REC-LOCKED    TO EDBI-RCOP"                    + eol);              
            }
            if (tab.dbtype == 3) {
                buff.append(st6
                    + "           WHEN -1205 "                                                   + eol);
                buff.append(st6  
                        + "                MOVE REC-LOCKED    TO EDBI-RCOP"                     + eol);
                buff.append(st6  
                        + "           WHEN 1205 "                                               + eol);
                buff.append(st6  
                        + "                MOVE REC-LOCKED    TO EDBI-RCOP"                     + eol);
            }
            // The remaining codes are shared by all dbtypes; dbtype 0 also maps -942 and 942 to
            // FILE-NOT-FOUND.
            buff.append(st6  
                + "           WHEN -242 "                                                        + eol);
            buff.append(st6  
                + "                MOVE FILE-LOCKED    TO EDBI-RCOP"                             + eol);
            buff.append(st6  
                + "           WHEN -104"                                                         + eol);
            buff.append(st6  
                + "                MOVE TOO-FILES-OPEN TO EDBI-RCOP"                             + eol);
            buff.append(st6  
                + "           WHEN -206"                                                         + eol);
            buff.append(st6  
                + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP"                             + eol);
            buff.append(st6  
                + "           WHEN -387 "                                                        + eol);
            buff.append(st6  
                + "                MOVE INVALID-PERMISSION TO EDBI-RCOP"                         + eol);
            buff.append(st6  
                + "           WHEN -313 "                                                        + eol);
            buff.append(st6  
                + "                MOVE INVALID-PERMISSION TO EDBI-RCOP"                         + eol);
            buff.append(st6  
                + "           WHEN -272 "                                                        + eol);
            buff.append(st6  
                + "                MOVE INVALID-PERMISSION TO EDBI-RCOP"                         + eol);
            buff.append(st6  
                + "           WHEN -273 "                                                        + eol);
            buff.append(st6  
                + "                MOVE INVALID-PERMISSION TO EDBI-RCOP"                         + eol);
            buff.append(st6  
                + "           WHEN -274 "                                                        + eol);
            buff.append(st6  
                + "                MOVE INVALID-PERMISSION TO EDBI-RCOP"                         + eol);
            buff.append(st6  
                + "           WHEN -275 "                                                        + eol);
            buff.append(st6  
                + "                MOVE INVALID-PERMISSION TO EDBI-RCOP"                         + eol);            
            if (tab.dbtype == 0) {
                buff.append(st6   
                    + "           WHEN -942 "                                                    + eol);
                buff.append(st6   
                    + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP"                         + eol);           
                buff.append(st6   
                    + "           WHEN 942 "                                                     + eol);
                buff.append(st6   
                    + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP"                         + eol);
            }           
            // Any other code becomes SYSTEM-ERROR. The inner test always holds, because this
            // EVALUATE is entered only with EDBI-RCOP 0.
            buff.append(st6  
                + "           WHEN OTHER "                                                       + eol);
            buff.append(st6  
                + "                IF  EDBI-RCOP = 0"                                            + eol);
            buff.append(st6  
                + "                    MOVE SYSTEM-ERROR TO EDBI-RCOP"                           + eol);
            buff.append(st6  
                + "                END-IF"                                                       + eol);
            buff.append(st6  
                + "         END-EVALUATE"                                                        + eol);
            buff.append(st6  
                + "      END-IF."                                                                + eol);
            buff.append(st6  
                + "*>-----------------------------------------------------------" + eol);
            // Close. Closes the equal-select and select cursors, frees statements through
            // macro.freeSqlCurs(), releases the record lock and commits on dbtypes 7 and 6. It
            // then zeroes every cursor and prepare flag so the next open prepares everything
            // again, and sets FLAG-OPEN to spaces.
            buff.append(st6  
                + " TABLE-CLOSE."                                                              + eol);
            buff.append(st6  
                + "     MOVE ZERO TO SQLCODE"                                                  + eol);
            if (tab.dbtype != 2) {
                buff.append(st6  
                    + "*>       {close-sel-equal}"                                                 + eol);
                buff.append(macro.closeSelEqual());
            }
            buff.append(st6  
                + "*>     EXEC SQL close SEL_{sql-curs} END-EXEC"                                   + eol);
            buff.append(st6  
                + "     EXEC SQL close SEL_" + tab.getTabName() + " END-EXEC"                                   + eol);
            buff.append(st6  
                + "*>   {free-sql-curs}"                                                       + eol);
            buff.append(macro.freeSqlCurs("           "));
            buff.append(st6  
                + "     PERFORM CURSOR-UNLOCK "                                                   + eol);
            if (tab.dbtype == 7 || tab.dbtype == 6) {
                buff.append(st6   
                + "     EXEC SQL commit END-EXEC"                                                + eol);
            }
            buff.append(st6  
                + "     MOVE ZERO  TO SQLCODE"                                                   + eol);
            buff.append(st6  
                + "     MOVE ZERO  TO FLG-CURS-OPEN"                                             + eol);
            buff.append(st6  
                + "     MOVE ZERO  TO FLG-CURS-DECL"                                             + eol);
            if (tab.dbtype != 2) {
                buff.append(st6  
                    + "     MOVE ZERO  TO FLG-CURS-EQUAL"                                            + eol);
            }
            buff.append(st6  
                + "     MOVE ZERO  TO FLG-CURS-LOCK"                                             + eol);
            buff.append(st6  
                + "     MOVE ZERO  TO FLG-TABLE-INS"                                             + eol);
            buff.append(st6  
                + "     MOVE ZERO  TO FLG-TABLE-UPD"                                             + eol);
            buff.append(st6  
                + "     MOVE ZERO  TO FLG-TABLE-DEL"                                             + eol);
            buff.append(st6  
                + "     MOVE SPACE TO FLAG-OPEN."                                                + eol);
            // dbtype 3 then commits through EDBI-COMMIT and, if that worked, prepares and runs
            // "set autocommit=0" through the ST- handle. These lines follow the period that ended
            // the previous sentence but still belong to TABLE-CLOSE.
            if (tab.dbtype == 3) {
                buff.append(st6
                    + "     CALL \"EDBI-COMMIT\" USING SQLCODE"               + eol);
                buff.append(st6
                    + "                                      SQLERRMC"                    + eol);
                buff.append(st6
                    + "     IF SQLCODE = ZERO"                                + eol);
                buff.append(st6
                    + "        MOVE \"set autocommit=0 \" to sql-stat"        + eol);
            buff.append(st6  
                + "*>      EXEC SQL free :ST-{sql-curs}-ID  END-EXEC"                          + eol);
            buff.append(st6  
                + "        EXEC SQL free :ST-" + tab.getTabName() + "-ID  END-EXEC"                          + eol);
            buff.append(st6  
                + "*>      EXEC SQL prepare :ST-{sql-curs}-ID "                                   + eol);
            buff.append(st6  
                + "        EXEC SQL prepare :ST-" + tab.getTabName() + "-ID "                                   + eol);
                buff.append(st6
                    + "                 from :SQL-STAT END-EXEC"                     + eol);
                buff.append(st6
                    + "        IF SQLCODE = ZERO"                                    + eol);
                buff.append(st6
                    + "*>         EXEC SQL execute :ST-{sql-curs}-ID " + eol);
                buff.append(st6
                    + "           EXEC SQL execute :ST-" + tab.getTabName() + "-ID " + eol);
                buff.append(st6
                    + "           END-EXEC"                                         + eol);
                buff.append(st6
                    + "        END-IF"                                          + eol);
                buff.append(st6
                    + "     END-IF."                                          + eol);
            }
            buff.append(st6  
                + " TABLE-CLOSE-EX."                                                           + eol);
            buff.append(st6  
                + "     EXIT."                                                                 + eol);
            // The macro's commit-count paragraph comes last, and with -entrypoints COPY "edb.prd"
            // is added after it.
            buff.append(st6  
                + "*> {commit-count-paragraph}"                                               + eol);
            buff.append(macro.commitCountPar());
            if (edbi.getOption("-entrypoints") != null) {
                buff.append(st6  
                    + " COPY \"edb.prd\"."                                                     + eol);
            }
            // The output path is outDir + EdbiIs.prefix + program name + EdbiIs.suffix, so the
            // file name is the PROGRAM-ID with the output directory in front and the suffix after
            // it.
            FileOutputStream out = null;
            try {
                String edbiCbl = outDir + EdbiIs.prefix + macro.getProgName()
                    + EdbiIs.suffix;
                // The path is registered with edbi before the file is opened, so it stays
                // registered even when the write then fails.
                edbi.addSubs(edbiCbl);   
                out = new FileOutputStream(edbiCbl);
                // getBytes() without an argument encodes with the platform default charset; the
                // whole program is written in this one call.
                out.write(buff.toString().getBytes());
                out.close();
                System.out.println("Generated '" + edbiCbl + "'");
            } catch (IOException e) {
                // An IOException is printed and turned into return code -2 on edbi. fill() and the
                // constructor still return normally, so callers have to check that code.
                e.printStackTrace();
                edbi.setReturnCode(-2);
            }
    }

// Builds the COBOL source fragments for row limits and for the fetch-related moves,
// using the edbi option lookups.

    //----------------------------------------------------------------------------
    // Cursor limit code

    public String limitCode() {
        // Row-limit setup for the start branch. With any of -dmld, -dmlu, -dpld or -dplu,
        // ROW-LIMIT is read from an environment variable whose name depends on the option family,
        // 100 when the ACCEPT raises an exception, and the row count and the I- and O- oids are
        // zeroed. Without those options the result is empty and fill() adds nothing. Each line
        // carries 24 extra spaces to sit under the WHEN "S" body.
        final StringBuffer buff = new StringBuffer();

        if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null
                || edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {

            String dbname = "postgres";
            // -dmld and -dmlu take precedence: if options of both families are given, the variable
            // name for -dmld and -dmlu is used.
            if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
                dbname = "mysql";
            }

            buff.append(st6 + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT " + eol);
            buff.append(st6 + "                               \"easydb." + dbname + "_row_limit\"" + eol);
            buff.append(st6 + "                           ON EXCEPTION" + eol);
            buff.append(st6 + "                              MOVE 100 TO ROW-LIMIT" + eol);
            buff.append(st6 + "                        END-ACCEPT" + eol);

            // Only -dmld and -dmlu raise a limit of exactly 1 for "G" and "L" starts. Example:
            // ROW-LIMIT read as 1 with EDBI-FETC "G" becomes 2; a limit of 5 is left alone.
            if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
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

    /**
     * Oid seeding, spliced after the optional INITIALIZE REC-USR. -dmld and -dmlu set the I- and
     * O- oids to 999999999999999999, the largest PIC 9(18) value, for "L" and "l" starts. -dpld
     * and -dplu set the U- and I- oids to that value for "L" and "l", and to 0 otherwise. With
     * neither family given, the result is empty.
     */
    public String limitCodeII() {
        final StringBuffer buff = new StringBuffer();

        if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
            buff.append(st6 
                        + "                        IF EDBI-FETC = \"L\" or \"l\"" 
                        + eol);
            buff.append(st6 
                        + "                           MOVE 999999999999999999  TO " 
                        + eol);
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

        // This block does not depend on the one above. With options from both families both IFs
        // are generated, and this one runs second, after the I- oid was set by the first.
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
