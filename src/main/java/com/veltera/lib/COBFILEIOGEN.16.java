package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

// Literals for the generated COBOL and Java sources and for the command line messages.
public class COBFILEIOGEN implements VelteraClass,VelteraCall {
	final static PicX $742$ = Factory.getStrLiteral("  the record to be received");
	final static PicX $441$ = Factory.getStrLiteral("       77 j-exc-message object reference JString.");
	/**
	 * Declares a level-88 condition with VALUE 1 FALSE 0, so setting the condition false stores 0
	 * in its parent field. The same pattern is used in $443$.
	 */
	final static PicX $177$ = Factory.getStrLiteral("          88 TRACE-TO-LOGFILE value 1 false 0.");
	final static PicX $454$ = Factory.getStrLiteral("       METHOD-ID. RaiseStrException as \"raiseStrException\" PRIVATE.");
	final static PicX $121$ = Factory.getStrLiteral("1");
	/**
	 * This uses underscores in the condition name, while $285$ tests IS-TRACE-ON with hyphens. Any
	 * emitted reference must spell the name exactly as declared here.
	 */
	final static PicX $443$ = Factory.getStrLiteral("          88 IS_TRACE_ON  VALUE 1 FALSE 0.");
	/**
	 * This is the first half of one COBOL statement that continues in $202$. Both lines must be
	 * emitted back to back, or the generated source will not parse.
	 */
	final static PicX $201$ = Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message, ");
	final static PicX $192$ = Factory.getStrLiteral("                  \"], EXFS [\" delimited by size");
	final static PicX $458$ = Factory.getStrLiteral("              raise StrExc.");
	final static PicX $160$ = Factory.getStrLiteral("!fd    COPY \"[*fdcopy*]\".");
	final static PicX $823$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");
	final static PicX $143$ = Factory.getStrLiteral("      *>((END-DOC))");
	final static PicX $469$ = Factory.getStrLiteral("       METHOD-ID. RaiseNumberException as \"raiseNumberException\" PRIVATE.");
	final static PicX $179$ = Factory.getStrLiteral("       77 TRACE-LEVEL PIC 9(5).");
	final static PicX $141$ = Factory.getStrLiteral("      *>");
	/**
	 * Holds a tag plus a bracketed placeholder. "!ac" also appears on its own as $730$.
	 */
	final static PicX $435$ = Factory.getStrLiteral("!ac         [*Array classes go here*]            ");
	final static PicX $936$ = Factory.getStrLiteral("-help  Display usage message");
	/**
	 * Begins with the tag "!sl" and carries the placeholder [*slcopy*]. This follows the same
	 * pattern as the "!fd" line in $160$.
	 */
	final static PicX $158$ = Factory.getStrLiteral("!sl    COPY \"[*slcopy*]\".");
	final static PicX $864$ = Factory.getStrLiteral("::\"length\"()");
	final static PicX $522$ = Factory.getStrLiteral(" * Signals that a data validation exception of some sort has occurred.");
	final static PicX $216$ = Factory.getStrLiteral("      *> To trace the Record Variable contents");
	final static PicX $738$ = Factory.getStrLiteral("COBFILEIO: Generation Failed for File: ");
	final static PicX $789$ = Factory.getStrLiteral("                     par-len delimited by size ");
	final static PicX $122$ = Factory.getStrLiteral("0");
	final static PicX $350$ = Factory.getStrLiteral("!sr           par-rec:>setCatgyRec(CATGY-REC)");
	/**
	 * The loop in $858$ starts idx2 at 1, so the first occurrence gives jidx2 = 0. Because idx2
	 * never starts below 1, the result fits unsigned PIC 9(5).
	 */
	final static PicX $913$ = Factory.getStrLiteral("               compute jidx2 = idx2 - 1  ");
	final static PicX $865$ = Factory.getStrLiteral("               catch exception");
	final static PicX $409$ = Factory.getStrLiteral("!de        invoke par-rec \"getCatgyRec\" using catgy-rec       ");
	final static PicX $453$ = Factory.getStrLiteral("      *> when a string is longer than expected");
	final static PicX $497$ = Factory.getStrLiteral("  * Creates a new instance, setting the error message, primary and secondary ");
	/**
	 * A forward slash, and $571$ is a single backslash, because the Java escape "\\" yields one
	 * character.
	 */
	final static PicX $570$ = Factory.getStrLiteral("/");
	final static PicX $389$ = Factory.getStrLiteral("!!            end-evaluate     ");
	final static PicX $538$ = Factory.getStrLiteral(" public StringTooLongException() {");
	final static PicX $470$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising JNumberTooLongException.");
	final static PicX $847$ = Factory.getStrLiteral("       77 idx2       PIC 9(5).");
	final static PicX $199$ = Factory.getStrLiteral("           set j-extended-status to error-status.");
	final static PicX $665$ = Factory.getStrLiteral("!tr");
	final static PicX $548$ = Factory.getStrLiteral("COBFILEIO: Successful Generation for File: ");
	final static PicX $953$ = Factory.getStrLiteral("    offset: ");
	final static PicX $695$ = Factory.getStrLiteral(" TIMES");
	/**
	 * Comma-separated header with eight columns. $910$ "," is the same separator, so any value
	 * that itself contains a comma shifts every later column to the right.
	 */
	final static PicX $944$ = Factory.getStrLiteral("lvel,elmntry?,name,offst,type,size,occurs,jname");
	final static PicX $777$ = Factory.getStrLiteral("           set par-len to par-val::\"length\"().");
	final static PicX $228$ = Factory.getStrLiteral("                 \": RV=[\" delimited by size");
	final static PicX $667$ = Factory.getStrLiteral("                     ");
	final static PicX $127$ = Factory.getStrLiteral(".");
	/**
	 * The tag "!opo" begins with "!op", the tag held in $647$. A test that only checks whether a
	 * line starts with "!op" also accepts this line.
	 */
	final static PicX $294$ = Factory.getStrLiteral("!opo       when \"O\" open output [*filename*]");
	final static PicX $406$ = Factory.getStrLiteral("      *> @param      PAR_REC  record object containing the key values for the deletion");
	final static PicX $756$ = Factory.getStrLiteral("           set ");
	final static PicX $291$ = Factory.getStrLiteral("              self:>outputTraceMessage");
	final static PicX $430$ = Factory.getStrLiteral("            CLASS JLong as \"long\"");
	/**
	 * Two-byte literal built from a byte array rather than a string. It sits next to $952$ "
	 * offset: " but no other literal here refers to it.
	 */
	final static PicX $952$ = Factory.getStrLiteral(new byte[] {13, 10});
	final static PicX $352$ = Factory.getStrLiteral("      *> @param PAR_REC       record object containing the key values to be used for the START");
	final static PicX $259$ = Factory.getStrLiteral("       METHOD-ID. FileNew2 as \"new\".");
	final static PicX $763$ = Factory.getStrLiteral("      *> @exception JStringTooLongException");
	final static PicX $226$ = Factory.getStrLiteral("       END METHOD.       ");
	final static PicX $702$ = Factory.getStrLiteral("[*recclassid*]");
	final static PicX $212$ = Factory.getStrLiteral("           end-if");
	final static PicX $510$ = Factory.getStrLiteral("         return primaryCode;");
	/**
	 * DELIMITED BY SPACES stops at the first space. A key name with an embedded space is cut off
	 * there in the trace text.
	 */
	final static PicX $369$ = Factory.getStrLiteral("                     key-name delimited by spaces");
	final static PicX $765$ = Factory.getStrLiteral("      *> @exception JWrongScaleException");
	final static PicX $731$ = Factory.getStrLiteral(": \" ");
	final static PicX $365$ = Factory.getStrLiteral("       77  par-key-is-op object reference JString.");
	final static PicX $452$ = Factory.getStrLiteral("      *> Raises the StringTooLongException");
	final static PicX $536$ = Factory.getStrLiteral(" * Signals that the passed string is too long");
	final static PicX $323$ = Factory.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec() ");
	final static PicX $203$ = Factory.getStrLiteral("           raise file-exc.");
	final static PicX $566$ = Factory.getStrLiteral("-");
	final static PicX $245$ = Factory.getStrLiteral("           else ");
	final static PicX $594$ = Factory.getStrLiteral("!!");
	final static PicX $395$ = Factory.getStrLiteral("!rd        read CATGY-FILE next");
	final static PicX $419$ = Factory.getStrLiteral("!!         rewrite CATGY-REC");
	final static PicX $835$ = Factory.getStrLiteral("ret-val  to ");
	final static PicX $883$ = Factory.getStrLiteral("                 self:>raiseScaleException");
	final static PicX $625$ = Factory.getStrLiteral("             FILE STATUS IS ");
	final static PicX $371$ = Factory.getStrLiteral("                     key-is-op delimited by spaces");
	final static PicX $307$ = Factory.getStrLiteral("                  \"]\" delimited by size");
	final static PicX $807$ = Factory.getStrLiteral("           set big-number to par-val.");
	final static PicX $285$ = Factory.getStrLiteral("           if IS-TRACE-ON");
	/**
	 * Matches the leading tag of $160$ and $626$'s template lines. Compare it as an exact string,
	 * including the exclamation mark.
	 */
	final static PicX $626$ = Factory.getStrLiteral("!fd");
	final static PicX $910$ = Factory.getStrLiteral(",");
	final static PicX $848$ = Factory.getStrLiteral("       77 jidx2      PIC 9(5).");
	final static PicX $345$ = Factory.getStrLiteral("!!            read CATGY-FILE key is CATGY-NO           ");
	final static PicX $136$ = Factory.getStrLiteral("!cv   *> GENERATED BY COBFILEIO x.x.x");
	final static PicX $895$ = Factory.getStrLiteral("               if par-len > 0");
	final static PicX $494$ = Factory.getStrLiteral(" /** Secondary file status code */");
	final static PicX $620$ = Factory.getStrLiteral("             RECORD KEY IS ");
	final static PicX $839$ = Factory.getStrLiteral("      *> Sets the values of the ");
	final static PicX $834$ = Factory.getStrLiteral(")).");
	final static PicX $442$ = Factory.getStrLiteral("       01 TRACE_ON  PIC 9(1).");
	final static PicX $402$ = Factory.getStrLiteral("!rp        read CATGY-FILE previous");
	final static PicX $446$ = Factory.getStrLiteral("       77 TRACE-METHOD PIC X ANY LENGTH.");
	final static PicX $955$ = Factory.getStrLiteral("partName: ");
	final static PicX $852$ = Factory.getStrLiteral("       77 jidx3      PIC 9(5).");
	final static PicX $379$ = Factory.getStrLiteral("!!            when \">\"");
	final static PicX $305$ = Factory.getStrLiteral("           string \"Invalid Open Type [\" delimited by size");
	final static PicX $310$ = Factory.getStrLiteral("!jdf  *> Closes [*fileid*] COBOL file.");
	final static PicX $484$ = Factory.getStrLiteral("/**");
	final static PicX $811$ = Factory.getStrLiteral("\"Max Number [");
	final static PicX $414$ = Factory.getStrLiteral("      *> This method assumes the record was previously read using a read method.");
	final static PicX $205$ = Factory.getStrLiteral("      *> Outputs the contents of the private TRACE_MESSAGE property");
	final static PicX $509$ = Factory.getStrLiteral(" public short getPrimaryCode() {");
	final static PicX $668$ = Factory.getStrLiteral("                     \"] RV=[\" delimited by size");
	final static PicX $571$ = Factory.getStrLiteral("\\");
	final static PicX $224$ = Factory.getStrLiteral("             into TRACE-MESSAGE.");
	final static PicX $932$ = Factory.getStrLiteral("<command> -help");
	/**
	 * Holds the digits "20". $121$ and $122$ hold "1" and "0" in the same form.
	 */
	final static PicX $118$ = Factory.getStrLiteral("20");
	final static PicX $187$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising FileException.");
	/**
	 * Opens a picture clause, and $692$ closes it. The size is placed between them. For example, a
	 * size of 10 gives "PIC X(10)".
	 */
	final static PicX $691$ = Factory.getStrLiteral("PIC X(");
	final static PicX $709$ = Factory.getStrLiteral("             when \"=\"");
	final static PicX $490$ = Factory.getStrLiteral(" */");
	final static PicX $249$ = Factory.getStrLiteral("      *> Turns Trace Mode OFF");
	final static PicX $460$ = Factory.getStrLiteral("       END METHOD.           ");
	final static PicX $461$ = Factory.getStrLiteral("      *> Raises the WrongScaleException");
	final static PicX $489$ = Factory.getStrLiteral(" * @author               Example Vendor ");
	final static PicX $167$ = Factory.getStrLiteral("          05 SECONDARY-ERROR PIC X(10).");
	final static PicX $855$ = Factory.getStrLiteral("Array");
	final static PicX $803$ = Factory.getStrLiteral("                     r\"current_scale\" delimited by size ");
	final static PicX $773$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-val");
	final static PicX $429$ = Factory.getStrLiteral("            CLASS JBigDecimal as \"java.math.BigDecimal\"");
	final static PicX $916$ = Factory.getStrLiteral("  to ");
	final static PicX $897$ = Factory.getStrLiteral(" to par-val");
	final static PicX $380$ = Factory.getStrLiteral("!!              start CATGY-FILE key is > CATGY-NO");
	final static PicX $252$ = Factory.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> file object");
	final static PicX $581$ = Factory.getStrLiteral("T");
	final static PicX $610$ = Factory.getStrLiteral("            CLASS FileException as \"");
	final static PicX $817$ = Factory.getStrLiteral("              self:>raiseNumberException");
	final static PicX $692$ = Factory.getStrLiteral(")");
	final static PicX $318$ = Factory.getStrLiteral("      *>             ");
	final static PicX $882$ = Factory.getStrLiteral("                 end-string ");
	/**
	 * Holds a dotted property key. $213$ "line.separator" is the name of the standard Java system
	 * property for the platform line separator.
	 */
	final static PicX $576$ = Factory.getStrLiteral("cobfileio.efd_path");
	final static PicX $433$ = Factory.getStrLiteral("!!          CLASS JWrongScale as \"[*packagename*].WrongScaleException\"");
	final static PicX $918$ = Factory.getStrLiteral("                 set ");
	final static PicX $596$ = Factory.getStrLiteral("*/");
	final static PicX $247$ = Factory.getStrLiteral("           end-if ");
	final static PicX $812$ = Factory.getStrLiteral("r\"max_number\" delimited by size ");
	final static PicX $663$ = Factory.getStrLiteral("!wr");
	final static PicX $474$ = Factory.getStrLiteral("       METHOD-ID. NewRec as \"new\".");
	/**
	 * Numeric literal with value 60, built with 2 as its second argument. The other numeric
	 * literals here pass 1 for single digits (0 to 9) and 2 for 11, 14 and 15.
	 */
	final static NumericVar $133$ = Factory.getNumLiteral(60L,2,0,false);
	final static PicX $638$ = Factory.getStrLiteral("                 ");
	final static PicX $543$ = Factory.getStrLiteral(" public WrongScaleException() {");
	/**
	 * First usage line, and $932$ is the second. "<command>" is printed exactly as written.
	 */
	final static PicX $931$ = Factory.getStrLiteral("<command> fileName [-p=physicalFileName] [-e]");
	final static PicX $567$ = Factory.getStrLiteral("(");
	final static PicX $434$ = Factory.getStrLiteral("!!          CLASS JNumberTooLong as \"[*packagename*].NumberTooLongException\"                        ");
	final static PicX $488$ = Factory.getStrLiteral(" * @version              1.0");
	final static PicX $208$ = Factory.getStrLiteral("           if TRACE-TO-LOGFILE ");
	final static PicX $416$ = Factory.getStrLiteral("       METHOD-ID. DoRewrite as \"rewrite\".");
	final static PicX $795$ = Factory.getStrLiteral("           set par-scale to par-val::\"scale\"().");
	/**
	 * Sets the length to 0 inside the CATCH of $865$. As a result, a failed call to "length" leads
	 * to the "par-len > 0" test in $895$ being false.
	 */
	final static PicX $866$ = Factory.getStrLiteral("                  move 0 to par-len");
	final static PicX $569$ = Factory.getStrLiteral("(fileName) Duplicate parameter");
	final static PicX $175$ = Factory.getStrLiteral("       77 TRACE-MESSAGE PIC X ANY LENGTH.");
	final static PicX $233$ = Factory.getStrLiteral("                 \"KN=[\" delimited by size");
	final static PicX $659$ = Factory.getStrLiteral("!gr");
	final static PicX $270$ = Factory.getStrLiteral("      *> @exception  FileException");
	final static PicX $128$ = Factory.getStrLiteral("FILE-STATUS");
	/**
	 * Expects a minimum size to follow, then whatever closes the clause. The trailing space
	 * separates the keyword FROM from that number.
	 */
	final static PicX $687$ = Factory.getStrLiteral("          RECORD IS VARYING IN SIZE FROM ");
	/**
	 * Starts with the "-" held in $566$. $568$ "(...) Unknown option " is built around $567$ "("
	 * when an option is not recognised.
	 */
	final static PicX $562$ = Factory.getStrLiteral("-e");
	final static PicX $171$ = Factory.getStrLiteral("       77 J-STATUS-MESSAGE object reference JString.");
	final static PicX $529$ = Factory.getStrLiteral("!fn NumberTooLongException.java");
	/**
	 * "key is < " and $717$'s " key is not < " differ only by NOT. In COBOL, NOT < means greater
	 * than or equal, which matches the ">=" line in $360$.
	 */
	final static PicX $715$ = Factory.getStrLiteral(" key is < ");
	final static PicX $884$ = Factory.getStrLiteral("                 goback");
	final static PicX $451$ = Factory.getStrLiteral("           move zero to TRACE_ON.");
	final static PicX $557$ = Factory.getStrLiteral("'");
	final static PicX $477$ = Factory.getStrLiteral("      *> Alphanumeric fields are initialized to spaces; numeric fields are initialized to zeroes.");
	final static PicX $684$ = Factory.getStrLiteral("!rw");
	final static PicX $500$ = Factory.getStrLiteral("  * @param primaryCode");
	final static PicX $764$ = Factory.getStrLiteral("      *> @exception JNumberTooLongException");
	final static PicX $277$ = Factory.getStrLiteral("       RAISE-EXCEPTION SECTION.");
	final static PicX $267$ = Factory.getStrLiteral("      *>             \"I\"        to OPEN INPUT<br />");
	final static PicX $126$ = Factory.getFigurativeSpace();
	final static PicX $868$ = Factory.getStrLiteral("               if par-len > ");
	final static PicX $485$ = Factory.getStrLiteral(" * Signals that a COBOL file I/O exception has occurred. ");
	final static PicX $271$ = Factory.getStrLiteral("       METHOD-ID. DoOpen as \"open\".");
	final static PicX $607$ = Factory.getStrLiteral("            CLASS ");
	/**
	 * Ends in a hyphen with no trailing space. The next appended piece joins directly onto "RET-"
	 * to form one data name, and $644$ "set KEY_" works the same way.
	 */
	final static PicX $744$ = Factory.getStrLiteral("       77 RET-");
	final static PicX $780$ = Factory.getStrLiteral("                  string r\"string_too_long\" delimited by size");
	final static PicX $644$ = Factory.getStrLiteral("           set KEY_");
	final static PicX $499$ = Factory.getStrLiteral("  * @param message");
	final static PicX $649$ = Factory.getStrLiteral("           when \"O\" open output ");
	final static PicX $370$ = Factory.getStrLiteral("                     \"] KOP=[\" delimited by size");
	final static PicX $527$ = Factory.getStrLiteral("         super();");
	final static PicX $647$ = Factory.getStrLiteral("!op");
	final static PicX $717$ = Factory.getStrLiteral(" key is not < ");
	final static PicX $945$ = Factory.getStrLiteral(" occurs-> ");
	final static PicX $519$ = Factory.getStrLiteral("         this.secondaryCode = secondaryCode;");
	final static PicX $202$ = Factory.getStrLiteral("                           j-file-status, j-extended-status).");
	final static PicX $213$ = Factory.getStrLiteral("           initialize TRACE-MESSAGE");
	final static PicX $858$ = Factory.getStrLiteral("             perform varying idx2 from 1 by 1 until idx2 > ");
	final static PicX $666$ = Factory.getStrLiteral("              string \"FS=[\" delimited by size ");
	/**
	 * The spaces on both sides keep the neighbouring appended tokens apart. Without them, the two
	 * names would run together into one word.
	 */
	final static PicX $749$ = Factory.getStrLiteral(" to ");
	/**
	 * Opens a quoted COBOL literal that this string leaves unclosed. The following piece must
	 * supply the closing quote, as $823$ does with its leading quote.
	 */
	final static PicX $922$ = Factory.getStrLiteral("                    move \"get");
	final static PicX $377$ = Factory.getStrLiteral("!!            when \"<\" ");
	final static PicX $730$ = Factory.getStrLiteral("!ac");
	final static PicX $360$ = Factory.getStrLiteral("      *>                      >= <br />");
	final static PicX $907$ = Factory.getStrLiteral("           end-perform.");
	final static PicX $706$ = Factory.getStrLiteral("             read ");
	final static PicX $929$ = Factory.getStrLiteral("The GUI mode is available only on devices with Graphical capabilities.");
	final static PicX $530$ = Factory.getStrLiteral(" * Signals that the passed number is too long");
	final static PicX $304$ = Factory.getStrLiteral("           initialize status-message.");
	final static NumericVar $44$ = Factory.getNumLiteral(9L,1,0,false);
	final static NumericVar $43$ = Factory.getNumLiteral(8L,1,0,false);
	final static PicX $890$ = Factory.getStrLiteral("                    r\"current_number\" delimited by size ");
	final static NumericVar $40$ = Factory.getNumLiteral(5L,1,0,false);
	final static PicX $550$ = Factory.getStrLiteral("line.separator");
	final static PicX $928$ = Factory.getStrLiteral("Issuing the command without parameters starts the GUI mode of this utility.");
	final static NumericVar $38$ = Factory.getNumLiteral(3L,1,0,false);
	final static PicX $778$ = Factory.getStrLiteral("           if par-len > ");
	final static NumericVar $37$ = Factory.getNumLiteral(2L,1,0,false);
	final static PicX $558$ = Factory.getStrLiteral("(!) Missing parameter: fileName");
	final static PicX $176$ = Factory.getStrLiteral("       01 TRACE-TARGET  PIC 9.");
	final static NumericVar $36$ = Factory.getNumLiteral(1L,1,0,false);
	final static PicX $683$ = Factory.getStrLiteral("           delete ");
	final static NumericVar $2$ = Factory.getNumLiteral(0L,1,0,false);
	final static PicX $437$ = Factory.getStrLiteral("       77 StrExc object reference JStringTooLongException.");
	final static PicX $792$ = Factory.getStrLiteral("              end-string ");
	final static PicX $568$ = Factory.getStrLiteral(") Unknown option ");
	final static PicX $737$ = Factory.getStrLiteral("Failed.");
	final static NumericVar $50$ = Factory.getNumLiteral(15L,2,0,false);
	final static NumericVar $49$ = Factory.getNumLiteral(14L,2,0,false);
	final static PicX $816$ = Factory.getStrLiteral("                     big-number delimited by size ");
	final static NumericVar $46$ = Factory.getNumLiteral(11L,2,0,false);
	final static PicX $914$ = Factory.getStrLiteral("                 compute jidx3 = idx3 - 1  ");
	final static PicX $815$ = Factory.getStrLiteral("                     r\"current_number\" delimited by size ");
	final static PicX $169$ = Factory.getStrLiteral("       77 J-FILE-STATUS  object reference JShort.");
	final static PicX $396$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceRV(method-name) END-IF");
	final static PicX $657$ = Factory.getStrLiteral("!rs");
	/**
	 * Directive line for the generated COBOL source. It is emitted with its leading spaces as part
	 * of the text.
	 */
	final static PicX $135$ = Factory.getStrLiteral("       >> SOURCE FORMAT FREE");
	final static PicX $878$ = Factory.getStrLiteral("                 string \"Wrong Scale. Field\" delimited by size");
	final static PicX $401$ = Factory.getStrLiteral("       77  method-name pic x any length value \"readPrevious\".");
	final static PicX $288$ = Factory.getStrLiteral("                     open-type delimited by spaces");
	final static PicX $347$ = Factory.getStrLiteral("           if IS_TRACE_ON ");
	final static PicX $949$ = Factory.getStrLiteral("          Name  : ");
	/**
	 * Unsigned 30-digit field. Its value is emitted in the "Current Number" message through $816$.
	 */
	final static PicX $771$ = Factory.getStrLiteral("       77 big-number   pic 9(30).");
	final static PicX $239$ = Factory.getStrLiteral("       METHOD-ID. TraceOn as \"traceOn\".");
	/**
	 * Key names longer than 32 characters are truncated when moved into this field. The shorter
	 * value is then what appears in the trace text.
	 */
	final static PicX $332$ = Factory.getStrLiteral("       77  key-name       PIC X(32).");
	final static PicX $814$ = Factory.getStrLiteral("                     \"Current Number [\" delimited by size ");
	final static PicX $512$ = Factory.getStrLiteral(" public void setPrimaryCode(short primaryCode) {");
	final static PicX $525$ = Factory.getStrLiteral("public class InvalidDataException extends Exception {");
}
