/*
 * Collects compiler diagnostics. Each print call builds one text line from a severity prefix, the
 * message number, that number's description from the static errorDesc table, an optional parameter
 * and the file, line and column, then hands it to addMessage and bumps a counter for its level.
 * msgHash remembers every finished line, so an identical line is stored and counted only once.
 * When the count of severity-4 messages reaches a positive maxErrors, print calls printEndMessage
 * and then throws ErrorLimitReachedException, so any print call may end the compile.
 * printEndMessage turns the four counters into a summary.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IErrors;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.rts.Config;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Levels run from 0 to 4: 0 drops a message, 1 is informational, 2 a warning, 3 an error and 4
 * severe. errorDesc is static and is therefore not written when an instance is serialized.
 */
public class Errors implements ErrorsNumbers, Serializable, IErrors {
    /**
     * Holds every line this instance has written, in order: diagnostics, task notes and summary
     * lines.
     */
    protected Vector allMessages=new Vector();
    /**
     * Holds the full formatted text of each diagnostic kept so far and is never cleared here, so
     * it suppresses repeats for the life of the instance.
     */
    protected HashSet msgHash=new HashSet();
    /**
     * Count only distinct diagnostics at levels 1 to 4 in order; they are read by getErrorCount,
     * getTotalErrorCount and printEndMessage.
     */
    protected int info, warning, rErrors, sErrors;
    /**
     * Once true, print returns at once, before any counting or limit check. No method shown here
     * sets it back to false.
     */
    protected boolean ignoreErrors;
    private boolean verbose;
    /**
     * Zero or a negative value turns the severe-error limit off, and so does the no-argument
     * constructor, which leaves it at 0.
     */
    private int maxErrors;

    public Errors() {
    }

    /**
     * The limit counts distinct severe messages only. With 3, the third distinct severe line ends
     * the compile by throwing.
     */
    public Errors(int maxErrors) {
        super();
        this.maxErrors=maxErrors;
    }

    /**
     * Package-private: lets code in this package create a collector that discards every diagnostic
     * from the start.
     */
    Errors(boolean ignore) {
        ignoreErrors=ignore;
    }

    @Override
    public int getMaxErrors() {
        return maxErrors;
    }

    @Override
    public void setMaxErrors(int maxErrors) {
        this.maxErrors=maxErrors;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose=verbose;
    }

    /**
     * Set errors to be ignored.
     *
     */

    @Override
    public void ignoreFurtherErrors() {
        // printTask does not read this flag, so task notes are still written after this call.
        ignoreErrors=true;
    }

    /**
     * Print error from token
     *
     * @param message error number
     * @param level error severity level
     * @param token token to be highlighted
     */

    @Override
    public void print(int message, int level, IToken token, String par) {
        // Delegates with no exception and takes line, column and file name from the token, which
        // therefore must not be null.
        print(message, level, token.getFLN(), token.getOffset(), par, null,
                token.getFileName());
    }

    /**
     * Print error from token
     *
     * @param message error number
     * @param level error severity level
     * @param token token to be highlighted
     */

    public void print(int message, int level, Token token, String par) {
        // Same delegation as the IToken overload, for the package's own Token class.
        print(message, level, token.getFLN(), token.getOffset(), par, null,
                token.getFileName());
    }

    /**
     * Print error
     *
     * @param message error number
     * @param level error severity level
     * @param fLN line of code where error occurred
     * @param offset offset in line where error occurred
     * @param par error parameter 
     * @param exc associated exception
     * @param file file name where error occurred
     */

    @Override
    public void print(int message, int level, int fLN, int offset, String par,
            Exception exc, String file) {
        // The ignore check comes first. After it, a level other than 4 is replaced by
        // Config.getProperty's result for the key ".compiler.messagelevel." plus the message
        // number, with the caller's level passed as the second argument. Message 108 sent at level
        // 2 with that key yielding 0 is therefore dropped, and one yielding 4 is counted as
        // severe.
        if (ignoreErrors)
            return; // don't print messages
        // severe errors cannot be remapped by configuration
        if (level != 4)
            level=Config.getProperty(
                    ".compiler.messagelevel." + message, level);
        // From here on, level is the remapped value, and it decides both the prefix and which
        // counter grows.
        String mess;
        switch (level) {
        // Level 0 returns before the text is built, stored or counted, and before the limit check.
        case 0:
            return;
        case 1:
            mess="--I: ";
            break;
        case 2:
            mess="--W: ";
            break;
        case 3:
            mess="--E: ";
            break;
        case 4:
            mess="--S: ";
            break;
        // An unknown level still gets a line and is stored, but no counter matches it in the
        // switch below.
        default:
            mess="--?: ";
        }
        // The description is looked up by the boxed message number in the shared errorDesc table.
        mess+="#" + message + " ";
        mess+=(String)errorDesc.get(new Integer(message));
        // The parameter is appended after one space. Descriptions such as "Missing keyword "
        // already end in a space, so such a line shows two.
        if (par != null)
            mess+=" " + par;

        // The file name is always appended, even when it is null, because string concatenation
        // prints null as "null".
        mess+="; file = " + file;

        // Line and column are written only when positive, so 0 or a negative value hides them. For
        // example, fLN 12 and offset 0 give ", line = 12" with no column.
        if (fLN > 0)
            mess+=", line = " + fLN;

        if (offset > 0)
            mess+=", col " + offset;

        // The exception is appended through its toString, in parentheses.
        if (exc != null)
            mess+="( " + exc + ")";
        // The whole line is the key, so the same message at another line, column or file counts
        // separately. An exact repeat is neither printed nor counted.
        if (msgHash.add(mess)) {
            addMessage(message, level, fLN, offset, mess, par, file);
            // The counters follow the remapped level, so they agree with the prefix that was
            // printed.
            switch (level) {
            case 1:
                info++;
                break;
            case 2:
                warning++;
                break;
            case 3:
                rErrors++;
                break;
            case 4:
                sErrors++;
                break;
            }
        }
        // This check runs on every call that gets past the level switch, repeats included. With
        // maxErrors 2, the second distinct severe line sets sErrors to 2, the summary is printed,
        // and the exception is thrown.
        if (maxErrors > 0 && sErrors >= maxErrors) {
            printEndMessage();
            throw new ErrorLimitReachedException();
        }
    }

    /**
     * print passes the fully formatted line in msg and the caller's raw parameter in other. An
     * override that reads msg gets the finished text, not the bare parameter.
     */
    protected void addMessage(int message, int level, int fLN, int offset,
            String msg, String other, String file) {
        // A subclass may override this hook to send lines elsewhere. Without a call to super,
        // nothing reaches stderr or allMessages, and printEndMessage and printTask still write to
        // both directly.
        System.err.println(msg);
        allMessages.addElement(msg);
    }

    @Override
    public void printTask(int level, int fLN, int offset, String par,
            String file) {
        // A task note skips the ignore flag, level remapping, duplicate check, counters and limit.
        // It is always printed and stored, however many times it repeats.
        String mess="--Task: " + par;

        mess+="; file = " + file;

        if (fLN > 0)
            mess+=", line = " + fLN;

        if (offset > 0)
            mess+=", col " + offset;
        System.err.println(mess);
        allMessages.addElement(mess);
    }

    /**
     * Get number of errors of a given level
     *
     * @param level error severity level
     */

    @Override
    public int getErrorCount(int level) {
        // Reports only counted, distinct messages after remapping. Level 0, unknown levels and
        // task notes all give 0.
        switch (level) {
        case 1:
            return info;
        case 2:
            return warning;
        case 3:
            return rErrors;
        case 4:
            return sErrors;
        }
        return 0;
    }

    /**
     * Print final summary message
     *
     */

    @Override
    public boolean printEndMessage() 
    {
    	String s;
        // In verbose mode every line is printed even when its count is zero. Otherwise the header
        // appears only if something was counted, and each level line only when its own count is
        // positive. For example, with info 2 and nothing else, the output is "Compiling result"
        // and then "Informational(s) - 2".
        if (verbose || (info + warning + rErrors + sErrors) > 0) {
            // Summary labels come from keys 100000 to 100004 of the same table as the diagnostics,
            // and each line is also added to allMessages.
            System.err.println(s = (String)errorDesc.get(new Integer(100000)));
            allMessages.addElement(s);
        }
        if (verbose || info > 0) {
            System.err.println(s = (String)errorDesc.get(new Integer(100001)) + " - " + info);
            allMessages.addElement(s);
        }
        if (verbose || warning > 0) {
            System.err.println(s = (String)errorDesc.get(new Integer(100002)) + " - " + warning);
            allMessages.addElement(s);
        }
        if (verbose || rErrors > 0) {
            System.err.println(s = (String)errorDesc.get(new Integer(100003)) + " - " + rErrors);
            allMessages.addElement(s);
        }
        if (verbose || sErrors > 0) {
            System.err.println(s = (String)errorDesc.get(new Integer(100004)) + " - " + sErrors);
            allMessages.addElement(s);
        }    
        // True exactly when at least one severe message was counted. Errors at level 3 alone still
        // return false.
        return sErrors > 0;
    }

    /**
     * Get total number of errors
     *
     */
    @Override
    public int getTotalErrorCount() {
        // Adds the four per-level counters, so dropped, duplicate, unknown-level and task lines
        // are not included.
        return info + warning + rErrors + sErrors;
    }

    /**
     * Get all error messages
     *
     */
    @Override
    public Vector getAllMessages() {
        // Returns the live Vector rather than a copy, so a caller's changes show up in this
        // collector, and later messages show up in the caller's reference.
        return allMessages;
    }

    //provide error descriptions
    protected static Hashtable errorDesc=new Hashtable();

    /**
     * Reads the shared table directly. A number with no entry gives null, since Hashtable.get
     * returns null for an absent key.
     */
    public static String getErrorDescription(int number) {
        return (String)errorDesc.get(new Integer(number));
    }

    static {
        // Entries are found by key, so the order of these puts has no effect. A second put with an
        // existing key would replace the earlier text for every instance.
        errorDesc.put(new Integer(0), "No errors");
        errorDesc.put(new Integer(1), "Incorrect string literal");
        errorDesc.put(new Integer(2), "Unknown token");
        errorDesc.put(new Integer(3), "Cannot open file");
        errorDesc.put(new Integer(4), "Unexpected compiler directive");
        errorDesc.put(new Integer(100), "Wrong compiler directive");
        errorDesc.put(new Integer(5), "Unsupported compiler directive");
        errorDesc.put(new Integer(111), "Undefined constant");
        errorDesc.put(new Integer(112), "User defined error:");
        errorDesc.put(new Integer(6), "Incomplete copy statement");
        errorDesc.put(new Integer(7), "Incomplete replace statement");
        errorDesc.put(new Integer(8), "Wrong copy statement:");
        errorDesc.put(new Integer(9), "Wrong replace statement");
        errorDesc.put(new Integer(10), "File not found");
        errorDesc.put(new Integer(11), "Syntax error");
        errorDesc.put(new Integer(12), "Unexpected end of program");
        errorDesc.put(new Integer(73), "Missing Procedure Division");
        errorDesc.put(new Integer(13), "Missing dot");
        errorDesc.put(new Integer(14), "Missing SECTION keyword");
        errorDesc.put(new Integer(15), "Unexpected token");
        errorDesc.put(new Integer(16), "Invalid currency sign");
        errorDesc.put(new Integer(17), "Identifier expected, found ");
        errorDesc.put(new Integer(18), "Missing keyword ");
        errorDesc.put(new Integer(19), "Unsupported feature ");
        errorDesc.put(new Integer(20), "Malformed variable name");
        errorDesc.put(new Integer(21), "String value expected found");
        errorDesc.put(new Integer(22), "Integer value expected found");
        errorDesc.put(new Integer(23), "Numeric value expected found");
        errorDesc.put(new Integer(24), "Data name expected found");
        errorDesc.put(new Integer(25), "Missing clause ");
        errorDesc.put(new Integer(26), "Undefined file ");
        errorDesc.put(new Integer(27), "Invalid level number");
        errorDesc.put(new Integer(28), "Missing picture clause");
        errorDesc.put(new Integer(29), "Invalid clause ");
        errorDesc.put(new Integer(196), "Invalid host variable: ");
        errorDesc.put(new Integer(30), "Invalid value:");
        errorDesc.put(new Integer(31), "Expected/found token mismatch:");
        errorDesc.put(new Integer(32), "Illegal picture:");
        errorDesc.put(new Integer(90), "'S' ignored:");
        // Short descriptions like this one are meant to be followed by print's parameter, which is
        // appended after one space.
        errorDesc.put(new Integer(33), "Missing");
        errorDesc.put(new Integer(34), "Picture too big");
        errorDesc.put(new Integer(35), "Undefined data item");
        errorDesc.put(new Integer(36), "Ambiguous identifier");
        errorDesc.put(new Integer(37), "Must be a GROUP item:");
        errorDesc.put(new Integer(38), "Invalid file name:");
        errorDesc.put(new Integer(39), "Cannot open file:");
        errorDesc.put(new Integer(40), "Cannot write file:");
        errorDesc.put(new Integer(41), "Subscript required:");
        errorDesc.put(new Integer(55), "Subscript not allowed here:");
        errorDesc.put(new Integer(42), "Program id differs from source name:");
        errorDesc.put(new Integer(43), "Illegal condition");
        errorDesc.put(new Integer(44), "Unbalanced parenthesis");
        errorDesc.put(new Integer(45), "Unmatched");
        errorDesc.put(new Integer(46), "Integer variable expected:");
        errorDesc.put(new Integer(68), "Usage must be DISPLAY:");
        errorDesc.put(new Integer(47), "Procedure name required");
        errorDesc.put(new Integer(48), "Clause clash ");
        errorDesc.put(new Integer(49), "Numeric expression expected:");
        errorDesc.put(new Integer(50), "Invalid THRU clause");
        errorDesc.put(new Integer(51), "Missing FD for file:");
        errorDesc.put(new Integer(52), "Picture should be XX:");
        errorDesc.put(new Integer(53), "Missing SELECT for file:");
        errorDesc.put(new Integer(54), "Invalid open mode:");
        errorDesc.put(new Integer(56), "Invalid key:");
        errorDesc.put(new Integer(57), "Missing relative key");
        errorDesc.put(new Integer(58), "Missing primary key");
        errorDesc.put(new Integer(59), "Illegal receiver from source type:");
        errorDesc.put(new Integer(241), "Illegal sending item:");
        errorDesc.put(new Integer(61), "Internal error");
        errorDesc.put(new Integer(62), "Object wrong type for subject");
        errorDesc.put(new Integer(63), "Class already specified:");
        errorDesc.put(new Integer(64), "a USE phrase cannot be here");
        errorDesc.put(new Integer(65), "duplicate USE phrase");
        errorDesc.put(new Integer(66), "String variable expected:");
        errorDesc.put(new Integer(67), "Duplicate procedure name:");
        errorDesc.put(new Integer(69), "Must be size 1 in this context:");
        errorDesc.put(new Integer(70), "Illegal size:");
        errorDesc.put(new Integer(233), "Illegal MOVE CONVERT size:");
        errorDesc.put(new Integer(234), "MOVE from alphanum to numeric:");
        errorDesc.put(new Integer(71), "Unknown OBJECT value");
        errorDesc.put(new Integer(72), "Positive integer required");
        errorDesc.put(new Integer(74), "Class not found");
        errorDesc.put(new Integer(75), "Type clash");
        errorDesc.put(new Integer(76), "Invalid constructor");
        errorDesc.put(new Integer(77), "Method not found");
        errorDesc.put(new Integer(113), "Function not found");
        errorDesc.put(new Integer(78), "Exception block required");
        errorDesc.put(new Integer(79), "Invalid return type");
        errorDesc.put(new Integer(80), "Invalid argument(s)");
        errorDesc.put(new Integer(81), "Object reference variable expected");
        errorDesc.put(new Integer(82), "Invalid class name");
        errorDesc.put(new Integer(83), "Invalid method name");
        errorDesc.put(new Integer(84), "Cannot invoke an instance method from a factory method");
        errorDesc.put(new Integer(85), "EXIT PERFORM outside of PERFORM");
        errorDesc.put(new Integer(86), "Invalid Program/Class Id");
        errorDesc.put(new Integer(87), "REDEFINES too long");
        errorDesc.put(new Integer(88), "SUPER not allowed here");
        errorDesc.put(new Integer(89), "Invoke with SUPER must be the first statement");
        errorDesc.put(new Integer(91), "Duplicate statement:");
        errorDesc.put(new Integer(92), "Repeated or conflicting option:");
        errorDesc.put(new Integer(93), "Undeclared cursor:");
        errorDesc.put(new Integer(94), "Undeclared prepare:");
        errorDesc.put(new Integer(95), "Unsupported fetch:");
        errorDesc.put(new Integer(96), "Handle variable expected:");
        errorDesc.put(new Integer(97), "String literal expected, found ");
        errorDesc.put(new Integer(98), "Statement not allowed here");
        errorDesc.put(new Integer(99), "Record len is not equal to declared size:");
        errorDesc.put(new Integer(101), "Missing record for file:");
        errorDesc.put(new Integer(102), "Wrong SELECT for sort file");
        errorDesc.put(new Integer(103), "Invalid operation on sort file");
        errorDesc.put(new Integer(104), "Not a sort file");
        errorDesc.put(new Integer(105), "Procedure name not found:");
        errorDesc.put(new Integer(109), "Numeric variable required, found:");
        errorDesc.put(new Integer(110), "Statement not allowed on pointer:");
        errorDesc.put(new Integer(198), "Source literal not numeric:");
        errorDesc.put(new Integer(106), "Directive ignored:");
        errorDesc.put(new Integer(107), "Parameters differs from ACU's:");
        errorDesc.put(new Integer(114), "VALUE in REDEFINES ignored:");
        errorDesc.put(new Integer(115), "Clause not allowed here:");
        errorDesc.put(new Integer(116), "Incompatible options:");
        errorDesc.put(new Integer(117), "Missing linage clause");
        errorDesc.put(new Integer(118), "WHEN OTHER not last");
        errorDesc.put(new Integer(119), "$EFD directive required:");
        errorDesc.put(new Integer(120), "$EFD directive in wrong format:");
        errorDesc.put(new Integer(121), "Only levels 01 & 77 allowed in this context:");
        errorDesc.put(new Integer(122), "Illegal expression");
        errorDesc.put(new Integer(123), "Conflicting phrases:");
        errorDesc.put(new Integer(124), "Invalid resource name");
        errorDesc.put(new Integer(125), "Illegal DEPENDING ON");
        errorDesc.put(new Integer(126), "OCCURS DEPENDING must be last in group: ");
        errorDesc.put(new Integer(108), "Variable not used:");
        errorDesc.put(new Integer(127), "Only 2 level of OCCURS allowed.");
        errorDesc.put(new Integer(128), "USAGE conflict:");
        errorDesc.put(new Integer(129), "Different number of SYMBOLIC names and values");
        errorDesc.put(new Integer(235), "SYMBOLIC value must be between 1 and 256");
        errorDesc.put(new Integer(130), "Missing method name");
        errorDesc.put(new Integer(131), "Exception already caught:");
        errorDesc.put(new Integer(132), "Exception not raised:");
        errorDesc.put(new Integer(133), "EXCEPTION not last");
        errorDesc.put(new Integer(134), "OPEN INPUT with LOCK may not work!");
        errorDesc.put(new Integer(135), "Procedure name not unique");
        errorDesc.put(new Integer(136), "ESQL statement not allowed here:");
        errorDesc.put(new Integer(137), "ESQL cursor already declared:");
        errorDesc.put(new Integer(164), "ESQL invalid STRLITERAL:");
        errorDesc.put(new Integer(197), "ESQL invalid end statement:");
        errorDesc.put(new Integer(138), "Dynamic-capacity tables and standards tables cannot be mixed:");
        errorDesc.put(new Integer(139), "Symbol not in linkage:");
        errorDesc.put(new Integer(140), "Invalid XML structure:");
        errorDesc.put(new Integer(141), "Numeric literal too large:");
        errorDesc.put(new Integer(142), "Operation not permitted on:");
        errorDesc.put(new Integer(144), "Invalid name:");
        errorDesc.put(new Integer(145), "Duplicate method signature:");
        errorDesc.put(new Integer(146), "Unsupported option:");
        errorDesc.put(new Integer(147), "Option(s) requires WORKING-STORAGE SECTION. on a single line");
        errorDesc.put(new Integer(148), "Behavior differs from ACU's:");
        errorDesc.put(new Integer(149), "'void' type not allowed here:");
        errorDesc.put(new Integer(150), "Static context: expression evaluated only once!");
        errorDesc.put(new Integer(151), "National with -b option may not work!");
        errorDesc.put(new Integer(152), "Variable has zero length:");
        errorDesc.put(new Integer(153), "File in multiple areas:");
        errorDesc.put(new Integer(154), "End statement required");
        errorDesc.put(new Integer(155), "Duplicate");
        errorDesc.put(new Integer(156), "Missing receiver:");
        errorDesc.put(new Integer(157), "Constant already defined:");
        errorDesc.put(new Integer(191), "Constant already defined with different value:");
        errorDesc.put(new Integer(158), "Invalid concatenation:");
        errorDesc.put(new Integer(159), "Option has no effect:");
        errorDesc.put(new Integer(160), "SIZE or LINES phrase required");
        errorDesc.put(new Integer(161), "Attempting to override a method");
        errorDesc.put(new Integer(162), "Attempting to use incompatible return type:");
        errorDesc.put(new Integer(163), "Only one-dimensional table allowed here:");
        errorDesc.put(new Integer(165), "Screen name not allowed in this context:");
        errorDesc.put(new Integer(166), "Stack overflow:");
        errorDesc.put(new Integer(143), "Native character specified twice:");
        errorDesc.put(new Integer(167), "Redefines not allowed as key:");
        errorDesc.put(new Integer(168), "RECORD KEY not in FD:");
        errorDesc.put(new Integer(169), "LOCK not supported:");
        errorDesc.put(new Integer(170), "VALUE size error");
        errorDesc.put(new Integer(171), "variable record len not supported for relative file:");
        errorDesc.put(new Integer(173), "Reference modifier out of range");
        errorDesc.put(new Integer(174), "Incomplete statement:");
        errorDesc.put(new Integer(175), "Duplicate primary key");
        errorDesc.put(new Integer(176), "Duplicate attribute");
        errorDesc.put(new Integer(177), "Invalid OCCURS KEY");
        errorDesc.put(new Integer(178), "RECORD KEY outside smallest record:");
        errorDesc.put(new Integer(180), "Variable not allowed here:");
        errorDesc.put(new Integer(181), "Operand not declared:");
        errorDesc.put(new Integer(182), "Not a detail group:");
        errorDesc.put(new Integer(183), "Invalid line: ");
        errorDesc.put(new Integer(184), "Invalid column: ");
        errorDesc.put(new Integer(185), "Not a CONTROL:");
        errorDesc.put(new Integer(186), "Not with CONTROL FOOTING group:");
        errorDesc.put(new Integer(187), "Missing clause in RD:");
        errorDesc.put(new Integer(188), "Period missing. Period Assumed.");
        errorDesc.put(new Integer(189), "Wrong subscript(s):");
        errorDesc.put(new Integer(190), "Undeclared database:");
        errorDesc.put(new Integer(192), "Directive not closed:");
        errorDesc.put(new Integer(193), "With decimal point comma, comma can not be separator between two digits:");
        errorDesc.put(new Integer(194), "The ALTER statement encourages the use of unstructured programming practices.");
        errorDesc.put(new Integer(195), "The ALTER statement is only supported with the -aa compiler option.");
        errorDesc.put(new Integer(199), "Illegal redefines.");
        errorDesc.put(new Integer(200), "Maybe a directive:");
        errorDesc.put(new Integer(201), "Reference modification not allowed here:");
        errorDesc.put(new Integer(202), "Data item too long:");
        errorDesc.put(new Integer(203), "Malformed option:");
        errorDesc.put(new Integer(204), "Too many options:");
        errorDesc.put(new Integer(205), "Not allowed in a nested program:");
        errorDesc.put(new Integer(206), "Not allowed in an unnamed method :");
        errorDesc.put(new Integer(208), "Invalid regular-expression pattern:");
        errorDesc.put(new Integer(209), "Not allowed in class:");
        errorDesc.put(new Integer(219), "Invalid ALL phrase, ALL removed:");
        errorDesc.put(new Integer(225), "Duplicate definition: ");
        errorDesc.put(new Integer(222), "The method signature might be ambiguous:");
        errorDesc.put(new Integer(223), "Nested COPY ... REPLACING may cause unexpected results");
        errorDesc.put(new Integer(228), "Only a host variable or a literal is allowed here:");
        // Keys 100000 to 100004 are the labels printEndMessage uses for the header and the counts
        // of levels 1 to 4. Diagnostic numbers must stay clear of them.
        errorDesc.put(new Integer(100000), "Compiling result");
        errorDesc.put(new Integer(100001), "Informational(s)");
        errorDesc.put(new Integer(100002), "Warning(s)");
        errorDesc.put(new Integer(100003), "Error(s)");
        errorDesc.put(new Integer(100004), "Severe error(s)");
        // Texts ending in a space or a colon expect print's parameter to finish the sentence.
        // Without one, the line ends at the colon or space.
        errorDesc.put(new Integer(179), "WD2: Unsupported ");
        errorDesc.put(new Integer(232), "EIS/Mobile: Unsupported ");
        errorDesc.put(new Integer(207), "Duplicate EFD/EFC name ");
        errorDesc.put(new Integer(229), "Missing EFD/EFC key name ");
        errorDesc.put(new Integer(217), "WHEN EFD/EFC name not found ");
        errorDesc.put(new Integer(210), "Duplicate key definition:");
        errorDesc.put(new Integer(211), "Variable(s) declared in LINKAGE isn't in the USING clause:");
        errorDesc.put(new Integer(212), "Assumed to be a paragraph without final dot:");
        errorDesc.put(new Integer(213), "Condition name not allowed here:");
        errorDesc.put(new Integer(214), "Not an interface:");
        errorDesc.put(new Integer(215), "Must be public:");
        errorDesc.put(new Integer(216), "Interface method missing:");
        errorDesc.put(new Integer(218), "Numeric literal treated as alphanumeric:");
        errorDesc.put(new Integer(220), "Possible divide by ZERO without ON SIZE ERROR");
        errorDesc.put(new Integer(221), "duplicated $EFD directives not allowed, only the last is considered.");
        errorDesc.put(new Integer(224), "This variable contains a KEY that will be lost in iss file, because in REDEFINE:");
        errorDesc.put(new Integer(226), "$ELK directive in wrong format:");
        errorDesc.put(new Integer(227), "ELK Directive ignored:");
        errorDesc.put(new Integer(230), "$ELK directive has wrong value:");
        errorDesc.put(new Integer(231), "EFC field occurs greater then 2000 are not supported");
        errorDesc.put(new Integer(236), "VALUE has already been specified");
        errorDesc.put(new Integer(237), "SET PROPERTY must have a single USING parameter");
        errorDesc.put(new Integer(239), "GET PROPERTY must not have the USING phrase");
        errorDesc.put(new Integer(238), "SET PROPERTY must not have the RETURNING phrase");
        errorDesc.put(new Integer(240), "GET PROPERTY must have the RETURNING phrase");
        errorDesc.put(new Integer(242), "Incorrect optional parameters for OUTDD, defaults will be used:");
        errorDesc.put(new Integer(243), "Invalid SQL directive:");
        errorDesc.put(new Integer(244), "$SQL directive in wrong format:");
        // This is the final entry put into the table. Every lookup in this class, by print,
        // printEndMessage and getErrorDescription, reads the entries filled in by this block.
        errorDesc.put(new Integer(245), "XML file is invalid and easydb can not be activated!");
    }

}
