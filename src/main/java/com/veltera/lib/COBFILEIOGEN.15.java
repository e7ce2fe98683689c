package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the fixed text this program writes out: COBOL and Java source lines, help and usage text,
 * option names and property keys. Each one is a static final literal built once by Factory when
 * the class loads and shared by every use, so a value is changed only by editing its declaration
 * here.
 */
public class COBFILEIOGEN implements VelteraClass, VelteraCall {

    
    static final PicX    $831$ = Factory.getStrLiteral("JBigInt");
    /**
     * The leading spaces are part of the output. In fixed-format COBOL, columns 1 to 6 and the
     * indicator column 7 must not hold code, so this text starts in area B, like the other
     * continuation lines of a STRING statement.
     */
    static final PicX    $197$ = Factory.getStrLiteral("             into status-message.");
    static final PicX    $741$ = Factory.getStrLiteral("      *> @param RET_");
    static final PicX    $819$ = Factory.getStrLiteral(" to par-val.");
    static final PicX    $934$ = Factory.getStrLiteral("-p     Physical file name for the SELECT statement");
    static final PicX    $521$ = Factory.getStrLiteral("!fn InvalidDataException.java");
    static final PicX    $766$ = Factory.getStrLiteral("       METHOD-ID. set");
    static final PicX    $870$ = Factory.getStrLiteral("                string r\"string_too_long\" delimited by size");
    /**
     * Ends with a comma, so whatever is appended next becomes the following column of the same
     * header line.
     */
    static final PicX    $957$ = Factory.getStrLiteral("level,name,pic,");
    static final PicX    $517$ = Factory.getStrLiteral("  * @param secondaryCode the secondary file status code");
    static final PicX    $537$ = Factory.getStrLiteral("public class StringTooLongException extends InvalidDataException {");
    static final PicX    $472$ = Factory.getStrLiteral("              raise NumberExc.");
    static final PicX    $767$ = Factory.getStrLiteral(" as \"set");
    /**
     * Has no trailing comma. Any column added after parent_idx needs a comma before it.
     */
    static final PicX    $959$ = Factory.getStrLiteral("original_offset,p_filler_sz,a_filler_sz,parent_idx");
    static final PicX    $829$ = Factory.getStrLiteral("       77  ret-val object reference ");
    static final PicX    $119$ = Factory.getStrLiteral(" R");
    static final PicX    $244$ = Factory.getStrLiteral("              set TRACE-TO-LOGFILE to true");
    /**
     * Eleven spaces, so whatever is appended after it starts at column 12, the first column of
     * area B.
     */
    static final PicX    $302$ = Factory.getStrLiteral("           ");
    static final PicX    $724$ = Factory.getStrLiteral("            CLASS JStringTooLongException as \"");
    static final PicX    $476$ = Factory.getStrLiteral("      *> Sets all record fields to their initial value.  ");
    static final PicX    $193$ = Factory.getStrLiteral("                  secondary-error delimited by space");
    static final PicX    $707$ = Factory.getStrLiteral(" key is ");
    static final PicX    $822$ = Factory.getStrLiteral("              move \"set");
    /**
     * Both the leading and the trailing space are needed. This text is joined between other STRING
     * operands, and without them the generated words would run together.
     */
    static final PicX    $732$ = Factory.getStrLiteral(" TRACE-METHOD delimited by trailing spaces ");
    static final PicX    $253$ = Factory.getStrLiteral("       METHOD-ID. FileNew as \"new\".");
    static final PicX    $159$ = Factory.getStrLiteral("       FILE SECTION.");
    static final PicX    $331$ = Factory.getStrLiteral("       77  method-name pic x any length value \"read\".");
    static final PicX    $708$ = Factory.getStrLiteral("             evaluate key-is-op");
    /**
     * The "=" form of the -p option, as opposed to the help line that describes -p followed by
     * spaces.
     */
    static final PicX    $564$ = Factory.getStrLiteral("-p=");
    static final PicX    $248$ = Factory.getStrLiteral("       END METHOD.  ");
    static final PicX    $221$ = Factory.getStrLiteral("          string method-name delimited by trailing spaces ");
    static final PicX    $712$ = Factory.getStrLiteral("             when \">\"");
    static final PicX    $508$ = Factory.getStrLiteral("  * @return      the primary file status code");
    /**
     * One complete line of generated procedure code. The trace call runs only when the trace
     * condition is on.
     */
    static final PicX    $301$ = Factory.getStrLiteral("           if IS-TRACE-ON self:>traceFS(method-name) end-if.");
    static final PicX    $872$ = Factory.getStrLiteral("                self:>raiseStrException");
    static final PicX    $473$ = Factory.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> record object");
    static final PicX    $413$ = Factory.getStrLiteral("!jdf  *> Rewrites a record to [*fileid*] COBOL file.");
    static final PicX    $293$ = Factory.getStrLiteral("           evaluate open-type");
    static final PicX    $770$ = Factory.getStrLiteral("       77 par-scale    pic 9(5).");
    static final PicX    $231$ = Factory.getStrLiteral("       PROCEDURE DIVISION USING method-name key-name.");
    static final PicX    $859$ = Factory.getStrLiteral("               compute jidx2 = idx2 - 1");
    /**
     * Exactly the 26 uppercase letters A to Z, in alphabetical order.
     */
    static final PicX    $575$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    static final PicX    $648$ = Factory.getStrLiteral("o");
    static final PicX    $444$ = Factory.getStrLiteral("       77 TRACE_MESSAGE  PIC x any length.");
    static final PicX    $734$ = Factory.getStrLiteral("[*fileclassid*]");
    /**
     * The method is declared PRIVATE, so the generated class uses it only internally.
     */
    static final PicX    $206$ = Factory.getStrLiteral("       METHOD-ID. OutputTraceMessage as \"outputTraceMessage\" PRIVATE.");
    static final PicX    $198$ = Factory.getStrLiteral("           set j-file-status to file-status.");
    static final PicX    $881$ = Factory.getStrLiteral("                    r\"current_scale\" delimited by size ");
    static final PicX    $753$ = Factory.getStrLiteral("       METHOD-ID. Set");
    static final PicX    $400$ = Factory.getStrLiteral("       METHOD-ID. DoReadPrevious as \"readPrevious\".");
    /**
     * Opens with a double quote and ends inside the bracket. The quoted COBOL literal is closed by
     * text that follows it in the generated line.
     */
    static final PicX    $783$ = Factory.getStrLiteral("\"Max Length [");
    static final PicX    $506$ = Factory.getStrLiteral("         setSecondaryCode(secondaryCode);");
    /**
     * Case matters here, because this text is joined to other names. For example, "Catgy" + "Rec"
     * gives "CatgyRec".
     */
    static final PicX    $592$ = Factory.getStrLiteral("Rec");
    static final PicX    $825$ = Factory.getStrLiteral("      *> @return RET_VAL");
    static final PicX    $495$ = Factory.getStrLiteral(" private short secondaryCode;");
    static final PicX    $312$ = Factory.getStrLiteral("       METHOD-ID. DoClose as \"close\".");
    static final PicX    $188$ = Factory.getStrLiteral("       MAIN.");
    static final PicX    $802$ = Factory.getStrLiteral("                     \"Current Scale [\" delimited by size ");
    static final PicX    $781$ = Factory.getStrLiteral("                     \" [");
    static final PicX    $651$ = Factory.getStrLiteral("           when \"I\" open input  ");
    /**
     * Closes one quoted literal, adds " [" and opens the next. Changing the quotes changes where
     * the generated literal begins and ends.
     */
    static final PicX    $801$ = Factory.getStrLiteral("\" [\"");
    static final PicX    $505$ = Factory.getStrLiteral("         setPrimaryCode(primaryCode);");
    static final PicX    $528$ = Factory.getStrLiteral(" public InvalidDataException(String message) {");
    static final PicX    $645$ = Factory.getStrLiteral(" to JString:>new(\"");
    static final PicX    $348$ = Factory.getStrLiteral("              self:>traceRV(method-name, key-name) ");
    static final PicX    $336$ = Factory.getStrLiteral("           set key-name to par-key");
    /**
     * The dot is part of the literal, so it is appended directly to a base name. For example,
     * "CUSTOMER" + ".cbl" gives "CUSTOMER.cbl". The same holds for ".fd" and ".rec".
     */
    static final PicX    $588$ = Factory.getStrLiteral(".cbl");
    static final PicX    $643$ = Factory.getStrLiteral("!km");
    static final PicX    $937$ = Factory.getStrLiteral("Other parameters are set as properties:");
    static final PicX    $718$ = Factory.getStrLiteral("             when \"<=\"");
    /**
     * Property key; spelled exactly as a user must supply it.
     */
    static final PicX    $579$ = Factory.getStrLiteral("cobfileio.use_resource_file");
    static final PicX    $462$ = Factory.getStrLiteral("      *> when a decimal value contains more decimals than expected");
    /**
     * The same "!fs" text opens the "!fs    77 [*filestatus*]  PIC XX." template line; keep both
     * identical.
     */
    static final PicX    $627$ = Factory.getStrLiteral("!fs");
    static final PicX    $598$ = Factory.getStrLiteral(";");
    static final PicX    $584$ = Factory.getStrLiteral(".fd");
    static final PicX    $614$ = Factory.getStrLiteral("!sl");
    static final PicX    $954$ = Factory.getStrLiteral("    size  : ");
    static final PicX    $511$ = Factory.getStrLiteral("  * @param primaryCode   the primary file status code");
    /**
     * Lines starting with "!!" hold sample COBOL statements that use CATGY names.
     */
    static final PicX    $340$ = Factory.getStrLiteral("!!              read CATGY-FILE key is CATGY-NO");
    static final PicX    $943$ = Factory.getStrLiteral("************** ITEMS ARRAY ************");
    static final PicX    $237$ = Factory.getStrLiteral("      *> Turns  Trace Mode On");
    static final PicX    $775$ = Factory.getStrLiteral("                          raising JNumberTooLongException.");
    static final PicX    $587$ = Factory.getStrLiteral("File");
    static final PicX    $798$ = Factory.getStrLiteral("              string r\"wrong_scale\" delimited by size");
    static final PicX    $889$ = Factory.getStrLiteral("                 string r\"mumber_too_large\" delimited by size");
    static final PicX    $690$ = Factory.getStrLiteral("FILLER");
    static final PicX    $376$ = Factory.getStrLiteral("!!              start CATGY-FILE key is = CATGY-NO");
    static final PicX    $746$ = Factory.getStrLiteral(").");
    static final PicX    $655$ = Factory.getStrLiteral("!cl");
    static final PicX    $322$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec raising FileException.");
    static final PicX    $924$ = Factory.getStrLiteral("                 end-if");
    static final PicX    $466$ = Factory.getStrLiteral("              raise ScaleExc.");
    static final PicX    $572$ = Factory.getStrLiteral(":");
    static final PicX    $891$ = Factory.getStrLiteral("                     end-string ");
    static final PicX    $456$ = Factory.getStrLiteral("              set j-exc-message to exception-message.");
    static final PicX    $912$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1  ");
    static final PicX    $189$ = Factory.getStrLiteral("           call \"C$RERR\" using error-status status-message.");
    static final PicX    $403$ = Factory.getStrLiteral("!jdf  *> Deletes a record from [*fileid*] COBOL file under the following circumstances:");
    static final PicX    $425$ = Factory.getStrLiteral("!jdF  *> with the [*fileclassid*] class to access the ");
    static final PicX    $898$ = Factory.getStrLiteral("               else");
    static final PicX    $290$ = Factory.getStrLiteral("                into TRACE-MESSAGE");
    /**
     * Trailing spaces are kept exactly as written. They do not change how the compiler reads the
     * line.
     */
    static final PicX    $314$ = Factory.getStrLiteral("       END DECLARATIVES.       ");
    static final PicX    $841$ = Factory.getStrLiteral("      *> @param PAR_VAL");
    /**
     * Message for an option given more than once; the "(-e)" names the option concerned.
     */
    static final PicX    $563$ = Factory.getStrLiteral("(-e) Duplicate parameter");
    static final PicX    $634$ = Factory.getStrLiteral("           string \"");
    static final PicX    $784$ = Factory.getStrLiteral("r\"max_length\"");
    static final PicX    $459$ = Factory.getStrLiteral("              goback.");
    /**
     * The leading space separates this letter from whatever it is appended to.
     */
    static final PicX    $138$ = Factory.getStrLiteral("      *>((DOC))");
    static final PicX    $170$ = Factory.getStrLiteral("       77 J-EXTENDED-STATUS object reference JShort.");
    static final PicX    $254$ = Factory.getStrLiteral("       77  method-name pic x any length value \"new\".");
    static final PicX    $300$ = Factory.getStrLiteral("           end-evaluate.");
    static final PicX    $258$ = Factory.getStrLiteral("      *> @param      PHYSICAL_FILENAME the name of the physicial file.<br />");
    static final PicX    $342$ = Factory.getStrLiteral("!!            set CATGY-DESC to par-rec:>getCatgyDesc() ");
    static final PicX    $678$ = Factory.getStrLiteral(" next");
    static final PicX    $863$ = Factory.getStrLiteral("                  set par-len to par-val");
    /**
     * Spaces on both sides let this keyword go straight between a field name and a count with no
     * further separator. For example, "ITEM" + " OCCURS " + "10" gives "ITEM OCCURS 10".
     */
    static final PicX    $694$ = Factory.getStrLiteral(" OCCURS ");
    static final PicX    $762$ = Factory.getStrLiteral("JString");
    static final PicX    $846$ = Factory.getStrLiteral("(jidx1)");
    static final PicX    $196$ = Factory.getStrLiteral("                 \"]\" delimited by size");
    static final PicX    $507$ = Factory.getStrLiteral(" }");
    static final PicX    $183$ = Factory.getStrLiteral("*>*********");
    static final PicX    $876$ = Factory.getStrLiteral("::\"scale\"()");
    static final PicX    $493$ = Factory.getStrLiteral(" private short primaryCode;");
    static final PicX    $860$ = Factory.getStrLiteral("               perform varying idx3 from 1 by 1 until idx3 > ");
    static final PicX    $227$ = Factory.getStrLiteral("       METHOD-ID. TraceRV as \"traceRV\" PRIVATE.");
    /**
     * Lowercase, unlike the "Set" in the METHOD-ID template line. Method names built from this and
     * from "set" keep that casing.
     */
    static final PicX    $590$ = Factory.getStrLiteral("get");
    static final PicX    $752$ = Factory.getStrLiteral("  the full record");
    static final PicX    $412$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceFS(method-name) end-if");
    static final PicX    $888$ = Factory.getStrLiteral("                 string \"Number Too Large. Field\" delimited by size");
    static final PicX    $670$ = Factory.getStrLiteral("              into TRACE-MESSAGE");
    static final PicX    $755$ = Factory.getStrLiteral("       PROCEDURE DIVISION using PAR-");
    static final PicX    $299$ = Factory.getStrLiteral("                perform invalid-open-type");
    static final PicX    $373$ = Factory.getStrLiteral("!!            set CATGY-NO to par-rec:>getCatgyNo()");
    static final PicX    $207$ = Factory.getStrLiteral("!tc        string [*classname*] trace-message into trace-message");
    static final PicX    $748$ = Factory.getStrLiteral("           set RET-");
    static final PicX    $504$ = Factory.getStrLiteral("         super(message);");
    static final PicX    $580$ = Factory.getStrLiteral("1");
    static final PicX    $232$ = Factory.getStrLiteral("                 \": \" delimited by size ");
    static final PicX    $164$ = Factory.getStrLiteral("!fs    77 [*filestatus*]  PIC XX.");
    static final PicX    $650$ = Factory.getStrLiteral("i");
    static final PicX    $751$ = Factory.getStrLiteral("      *> @param PAR_");
    static final PicX    $148$ = Factory.getStrLiteral("       CONFIGURATION SECTION.");
    static final PicX    $673$ = Factory.getStrLiteral("       77  par-rec object reference ");
    /**
     * User-facing help text stating that the file name must not contain a path; directories come
     * from the path properties.
     */
    static final PicX    $933$ = Factory.getStrLiteral("fileName should not contain a path, use path properties explained below instead");
    /**
     * The trailing space separates the keyword from the package name. Together with ";" this gives
     * "package a.b;".
     */
    static final PicX    $597$ = Factory.getStrLiteral("package ");
    static final PicX    $758$ = Factory.getStrLiteral("      *> Sets the value of the ");
    static final PicX    $697$ = Factory.getStrLiteral("05 FILLER");
    /**
     * This bare marker is the same text as the prefix that opens the template line "!ci
     * CLASS-ID. [*classid*].", so the two must stay spelled alike.
     */
    static final PicX    $602$ = Factory.getStrLiteral("!ci");
    static final PicX    $308$ = Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message,");
    /**
     * Eight spaces, used as an indent prefix. The text after it lands at column 9, inside area B.
     */
    static final PicX    $257$ = Factory.getStrLiteral("        ");
    static final PicX    $147$ = Factory.getStrLiteral("       ENVIRONMENT DIVISION.");
    static final PicX    $343$ = Factory.getStrLiteral("!!            read CATGY-FILE key is CATGY-DESC");
    static final PicX    $292$ = Factory.getStrLiteral("           end-if.");
    static final NumericVar   $556$ = Factory.getNumLiteral(255L,3,0,false);
    /**
     * Padded with spaces on both sides for the same reason as " OCCURS ".
     */
    static final PicX    $696$ = Factory.getStrLiteral(" REDEFINES ");
    static final PicX    $420$ = Factory.getStrLiteral("       END METHOD.         ");
    /**
     * The same "!fn" text opens the marked line "!fn InvalidDataException.java"; keep both
     * identical.
     */
    static final PicX    $593$ = Factory.getStrLiteral("!fn");
    static final PicX    $613$ = Factory.getStrLiteral("           use after standard error procedure on ");
    static final PicX    $329$ = Factory.getStrLiteral("      *> @exception  FileException      ");
    static final PicX    $182$ = Factory.getStrLiteral("       PROCEDURE DIVISION.");
    static final PicX    $184$ = Factory.getStrLiteral("      *> Raises the File Exception");
    static final PicX    $152$ = Factory.getStrLiteral("!cr         CLASS [*recclassid*] as \"com.example.cobfileio.[*recclassid*]\"");
    static final PicX    $930$ = Factory.getStrLiteral("Usage 2:");
    static final PicX    $222$ = Factory.getStrLiteral("                 \": FS=[\" delimited by size");
    static final PicX    $236$ = Factory.getStrLiteral("                 \"RV=[\" delimited by size");
    static final PicX    $636$ = Factory.getStrLiteral("                  trace-message into trace-message");
    static final PicX    $455$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising JStringTooLongException.");
    static final PicX    $381$ = Factory.getStrLiteral("!!            when \">=\"");
    /**
     * Seven spaces and a trailing period. A COBOL paragraph or section header needs the period to
     * end the header.
     */
    static final PicX    $917$ = Factory.getStrLiteral("))");
    static final PicX    $539$ = Factory.getStrLiteral(" public StringTooLongException(String message) {");
    static final PicX    $156$ = Factory.getStrLiteral("       INPUT-OUTPUT         SECTION.");
    static final PicX    $818$ = Factory.getStrLiteral(" of ");
    static final PicX    $624$ = Factory.getStrLiteral("                       WITH DUPLICATES");
    static final PicX    $921$ = Factory.getStrLiteral("                    move ");
    static final PicX    $335$ = Factory.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec()       ");
    static final PicX    $286$ = Factory.getStrLiteral("              string method-name delimited by trailing spaces");
    static final PicX    $905$ = Factory.getStrLiteral("               end-perform");
    static final PicX    $356$ = Factory.getStrLiteral("      *>                      = <br />");
    static final PicX    $622$ = Factory.getStrLiteral("                       ");
    static final PicX    $492$ = Factory.getStrLiteral(" /** Primary file status code */");
    static final PicX    $250$ = Factory.getStrLiteral("       METHOD-ID. TraceOff as \"traceOff\".");
    static final PicX    $664$ = Factory.getStrLiteral("           write ");
    static final PicX    $902$ = Factory.getStrLiteral("                  move ");
    static final PicX    $561$ = Factory.getStrLiteral("Help");
    static final PicX    $703$ = Factory.getStrLiteral("f");
    /**
     * Ends with two opening parentheses and no closing ones. The text appended after it must
     * supply both, for example "))".
     */
    static final PicX    $833$ = Factory.getStrLiteral(":>new(JString:>new(");
    static final PicX    $800$ = Factory.getStrLiteral("r\"max_scale\"");
    /**
     * Name of a property read as configuration. It must match the key a user sets exactly, since
     * the help text says other parameters are given as properties.
     */
    static final PicX    $578$ = Factory.getStrLiteral("cobfileio.package");
    static final PicX    $720$ = Factory.getStrLiteral("             end-evaluate");
    static final PicX    $760$ = Factory.getStrLiteral("      *> @param     PAR_VAL");
    static final PicX    $844$ = Factory.getStrLiteral("       77 jidx1      PIC 9(5).");
    static final PicX    $721$ = Factory.getStrLiteral("!ir");
    static final PicX    $417$ = Factory.getStrLiteral("       77  method-name pic x any length value \"rewrite\".");
    static final PicX    $646$ = Factory.getStrLiteral("\").");
    static final PicX    $303$ = Factory.getStrLiteral("       INVALID-OPEN-TYPE.");
    static final PicX    $142$ = Factory.getStrLiteral("!jdr  *> @see [*recclassid*]");
    static final PicX    $279$ = Factory.getStrLiteral("           self:>raiseException.");
    static final PicX    $439$ = Factory.getStrLiteral("       77 NumberExc object reference JNumberTooLongException.             ");
    static final PicX    $449$ = Factory.getStrLiteral("      *> Turns  trace display ON for every set and get methods. ");
    static final PicX    $713$ = Factory.getStrLiteral(" key is > ");
    static final PicX    $327$ = Factory.getStrLiteral("      *> @param      PAR_REC  record object to store the record contents");
    static final PicX    $788$ = Factory.getStrLiteral("                     \" [\" delimited by size ");
    static final PicX    $306$ = Factory.getStrLiteral("                  open-type delimited by spaces");
    static final PicX    $274$ = Factory.getStrLiteral("       77  par-type object reference JString.");
    static final PicX    $150$ = Factory.getStrLiteral("            CLASS JString as \"java.lang.String\"");
    static final PicX    $653$ = Factory.getStrLiteral("e");
    /**
     * Lowercase text compared with or written as a property value.
     */
    static final PicX    $623$ = Factory.getStrLiteral("true");
    static final PicX    $611$ = Factory.getStrLiteral("FileException\"");
    static final PicX    $761$ = Factory.getStrLiteral("  the value to be set");
    /**
     * The field is sized to 255 characters, so longer physical file names cannot fit in it.
     */
    static final PicX    $631$ = Factory.getStrLiteral("       77 P-FILE-NAME     PIC X(255) VALUE ");
    static final PicX    $157$ = Factory.getStrLiteral("       FILE-CONTROL.");
    static final PicX    $874$ = Factory.getStrLiteral("               end-if");
    static final PicX    $700$ = Factory.getStrLiteral("    ");
    static final PicX    $609$ = Factory.getStrLiteral("!ce");
    static final PicX    $894$ = Factory.getStrLiteral("                   end-if");
    static final PicX    $682$ = Factory.getStrLiteral("if IS_TRACE_ON self:>traceRV(method-name) end-if");
    static final PicX    $892$ = Factory.getStrLiteral("                     self:>raiseNumberException");
    static final PicX    $269$ = Factory.getStrLiteral("      *>             \"E\"        to OPEN EXTEND<br />");
    static final PicX    $287$ = Factory.getStrLiteral("                     \": OT=[\" delimited by size");
    static final PicX    $591$ = Factory.getStrLiteral("set");
    static final PicX    $862$ = Factory.getStrLiteral("               try");
    static final PicX    $853$ = Factory.getStrLiteral("(idx1,idx2,idx3)");
    static final PicX    $515$ = Factory.getStrLiteral(" public short getSecondaryCode() {");
    /**
     * Seven leading spaces put the directive at column 8. A line in fixed format cannot start in
     * columns 1 to 7, so the directive has to sit there before the compiler reads the rest as free
     * format.
     */
    static final PicX    $423$ = Factory.getStrLiteral("       >>SOURCE FORMAT FREE");
    static final PicX    $524$ = Factory.getStrLiteral(" * errors. ");
    static final PicX    $680$ = Factory.getStrLiteral(" previous");
    static final PicX    $407$ = Factory.getStrLiteral("       METHOD-ID. DoDelete as \"delete\".");
    static final PicX    $719$ = Factory.getStrLiteral(" key is not > ");
    static final PicX    $830$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");
    static final PicX    $616$ = Factory.getStrLiteral(" ASSIGN TO P-FILE-NAME");
    static final PicX    $353$ = Factory.getStrLiteral("      *> @param PAR_KEY       name of the key to use for the START operation");
    static final PicX    $428$ = Factory.getStrLiteral("!jdF  *> @see [*fileclassid*]");
    static final PicX    $586$ = Factory.getStrLiteral(".rec");
    static final PicX    $180$ = Factory.getStrLiteral("       PUBLIC.");
    static final PicX    $145$ = Factory.getStrLiteral("!ci    CLASS-ID. [*classid*].");
    static final PicX    $125$ = Factory.getStrLiteral("2");
    static final PicX    $214$ = Factory.getStrLiteral("           goback.");
    static final PicX    $909$ = Factory.getStrLiteral("  the array of values to be returned");
    static final PicX    $779$ = Factory.getStrLiteral("                  string \"String Too Long. Field\" delimited by size");
    static final PicX    $925$ = Factory.getStrLiteral("COBFILEIO version");
    static final PicX    $698$ = Factory.getStrLiteral("c");
    static final PicX    $640$ = Factory.getStrLiteral("!kc");
    static final PicX    $162$ = Factory.getStrLiteral("       PRIVATE.");
  
}
