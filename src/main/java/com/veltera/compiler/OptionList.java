/*
 * Parses compiler command-line arguments into a case-insensitive map from option key to value,
 * keeps the remaining arguments as file names, and checks option combinations. The constructor
 * reads argv, lets -conly and -c point Config at a properties file, merges the fixed options read
 * from Config, adds the implicit options, and then runs checkOptions, which records the first
 * conflict in error and errorNum. Static tables hold every documented option with its help text
 * and the subset this compiler accepts. They also mark which valued options take directories,
 * files or path lists; all instances share these tables, and setDisallowedOptions changes the
 * accepted subset. Instances can also override veltera.compiler.* Config properties with
 * setProperty and put back the earlier values with restoreProperties.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IOptionList;
import com.veltera.rts.Config;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Store and retrieve compiler options
 * <p>
 * Option names are case-insensitive; option values are kept as given.
 * <pre>
 * For options with values, use the format -<i>option</i>=<i>value</i>
 * (-sp=mycopy).
 * </pre>
 * <p>
 * Compiler options can also be given in the properties file:
 * To have a fixed set of compiler options use:
 * veltera.compiler.options=-option1 -option2 ...
 */
public class OptionList implements Cloneable, IOptionList {
	/**
	 * A key ending in '=' takes a value, and the '=' stays part of the key stored in optArgs, so
	 * lookups must use the constant with its '=' (getOption(SP), not "-sp"). Keys without '=' are
	 * flags stored with an empty value.
	 */
	public static final String
		AA = "-aa",
		ALIGN = "-align=",
		APOST = "-apost",
		B = "-b",
		BIG = "-big",
		C = "-c=",
		CA = "-ca",
		CAEC = "-caec",
		CAX = "-cax",
        CKO = "-cko",
		CCBAS = "-ccbas",
		CDLZ = "-cdlz",
		CE = "-ce=",
		CI = "-ci",
		CFP36 = "-cfp36",
		CFL = "-cfl",
		CGHV = "-cghv",
		CUDC = "-cudc",
		CHNC = "-chnc",
		CHNM = "-chnm",
		CNLZ = "-cnlz",
		CNDBCS = "-cndbcs",
        CSFU = "-csfu",
		CM = "-cm",
		CMS = "-cms",
		COD0 = "-cod0",
		COD1 = "-cod1", 
		COE = "-coe", 
		CONLY = "-conly=",
		CP = "-cp",
		CPANV = "-cpanv",
		CRLK = "-crlk",
		CRV = "-crv",
		CRCO= "-crco=",
		CRCS= "-crcs=",
		CSL = "-csl",
		CSQN = "-csqn",
		CSQQ = "-csqq",
		CSQV = "-csqv",
		CV = "-cv",
		CVA = "-cva",
		CVA2 = "-cva2",
		D1 = "-d1",
        D5 = "-d5",
        D64 = "-d64",
		DCA = "-dca",
		DCB = "-dcb",
		DCD = "-dcd",
		DCDM = "-dcdm",
		DCI = "-dci",
		DCII = "-dcii",
		DCM = "-dcm",
		DCMI = "-dcmi",
		DCN = "-dcn",
		DCR = "-dcr",
		D = "-d",
		DX = "-dx",
		DI = "-di",
		DIA = "-dia",
		DV = "-dv=",
		DZ = "-dz",
        DS = "-ds",
		EF = "-ef",
		EO = "-eo=",
		EDC = "-edc",
		EFA = "-efa",
		EFC = "-efc",
		EFD = "-efd",
		EFO = "-efo=",
		ES = "-es",
		ESME = "-esme=",
		EXEC = "-exec=",
		FL = "-fl",
		FLSU = "-flsu",
		FM = "-fm",
		FSV = "-fsv",
		G = "-g",
		HELP = "-help",
		HELPX = "-helpx",
		JC = "-jc",
		JJ = "-jj",
		JO = "-jo=",
        JLC = "-jlc",
		K = "-k=",
		LF = "-lf",
		LFO = "-lfo",
        LA = "-la",
        LO = "-lo=",
        LD = "-ld",
		M1 = "-m1",
		OD = "-od=",
		OE = "-oe",
		OSTRIP = "-ostrip",
		PO = "-po",
		PT0  = "-pt0",
		PT1  = "-pt1",
		PT2  = "-pt2",
		NOEXEC = "-noexec",
		RC = "-rc=",
		RM = "-rm=", 
		RW = "-rw=",
		S78C = "-s78c",
		SA = "-sa",
		SC = "-sc",
		SCNL = "-scnl",
		SCNU = "-scnu",
		SEVC = "-sevc",
		SF = "-sf",
		SMAT = "-smat",
		SNS= "-sns=",
		SDCS = "-sdcs",
		SDDP = "-sddp",
		SP = "-sp=",
        SQLJ = "-sqlj",
		SSNL = "-ssnl",
		SSNU = "-ssnu",
		STL = "-stl=",
		ST = "-st",
		SV = "-sv",
		SVR = "-svr",
		SYSC = "-sysc",
		V = "-v",
		VA = "-va",
		VERBOSE = "-verbose",
		VH = "-vh",
		VX = "-vx",
		VU = "-vu",
		WATN = "-watn",
        WDBZ = "-wdbz",
        WLU = "-wlu",
		WMWC = "-wmwc",
        WREF = "-wref",
        WU = "-wu",
        TASKS = "-tasks",
		ZE = "-ze",
		ZI = "-zi",
		ZY = "-zy",
		XCV = "-xcv",
		XO0 = "-xo0",
		XOE = "-xoe",
		XMS = "-xms",
		XMSN = "-xmsn",
		XWCA = "-xwca",
        XWH = "-xwh",
		XWHC = "-xwhc", // undocumented
		XWHJ = "-xwhj", // undocumented
		XOSRT = "-xosrt",
        XLVNULL = "-xlvnull",
        WD2 = "-wd2",
        WHTTP = "-whttp";
	/**
	 * Maps each documented option key to its one-line help text; help and getOptionDesc read it,
	 * and it is the source from which the accepted set is built.
	 */
	private static Hashtable allOpts = new Hashtable();
	/**
	 * allowedInThisCompilerOpts decides what addOption accepts and what help, getAll and
	 * getAllOptionKeys show. implicitOptions is merged into every new list. The other three sets
	 * only classify valued keys for the valueIs* queries.
	 */
	private static java.util.Set allowedInThisCompilerOpts = new HashSet(),
                                 implicitOptions = Collections.EMPTY_SET,
                                 fileOpts = new HashSet(),
                                 directoryOpts = new HashSet(),
                                 pathListOpts = new HashSet();
	/**
	 * Lower-cased option key to value as given, with "" for flags; a key's presence is what
	 * getOption tests, so a removed key reads as null.
	 */
	private Hashtable optArgs = new Hashtable();
	/** The file names of the command line, none when no file is named. */
	private String[] notOptArgs = {};
	/**
	 * Numeric code of the recorded error, left at 0 when none has been found; it is meaningful
	 * only while error is non-null.
	 */
	private int errorNum = 0;
	/**
	 * Null means no error. Otherwise it holds the offending argument or the conflicting options,
	 * such as " -dca -dci", with a leading space before each option.
	 */
	private String error;
	/**
	 * Property name to the value it had before the first setProperty call on it (null if unset),
	 * used by restoreProperties to undo the overrides.
	 */
	private HashMap savedProps = new HashMap();
    
    static {
		// Fills the option table once per class load; the order of the puts does not matter,
		// because help sorts its output and getAllOptionKeys can sort.
		allOpts.put(HELP, "Display help");
		allOpts.put(HELPX, "Display help including experimental options");
		allOpts.put(DCA, "Use ACUCOBOL numeric format");
		allOpts.put(DCB, "Use MBP COBOL numeric format");
		allOpts.put(DCD, "Use Data General binary numeric format");
		allOpts.put(DCDM, "Use ACUCOBOL -dm binary numeric format");
		allOpts.put(DCI, "Use IBM sign encoding and IBM COMP sizes (1,2,4,8,12,16)");
		allOpts.put(DCII, "Use IBM sign encoding and IBM COMP sizes (2,4,8,16)");
		allOpts.put(DCM, "Use Micro Focus sign encoding and Micro Focus COMP sizes");
		allOpts.put(DCMI, "Use Micro Focus sign encoding and IBM COMP sizes (like MF -C IBMCOMP)");
		allOpts.put(DCN, "Use NCR sign encoding");
		allOpts.put(DCR, "Use Realia COBOL sign encoding");
		allOpts.put(D1, "Binary data whose length is <= 2 are stored in 1 byte");
        allOpts.put(D5, "Treat BINARY as COMP-5");
        allOpts.put(D64, "Use 64-bit pointers");
		allOpts.put(DI, "Initialize values of data items and indexes by type");
		allOpts.put(DIA, "Initialize values of data items and indexes by type in ACUCOBOL compatibility");
		allOpts.put(DV, "Initialize each otherwise undefined byte to the specified value");
		allOpts.put(DZ, "Relax size-checking rules");
        allOpts.put(DS, "Imply SIGN IS TRAILING SEPARATE phrase");
		allOpts.put(S78C, "Level 78 implies the end of the previous 01 group item");
		allOpts.put(ST, "Force terminal source format");
		allOpts.put(SV, "Force variable source format");
		allOpts.put(SVR, "Source Virtual References");
		allOpts.put(SA, "Force ANSI source format");
		allOpts.put(SCNL, "Converts copyfile names to lower case");
		allOpts.put(SCNU, "Converts copyfile names to upper case");
		allOpts.put(SEVC, "Copyfile names can contain environment variables");
		allOpts.put(SF, "Force free source format");
		allOpts.put(SMAT, "Allow mixed ANSI/terminal format");
		allOpts.put(SP, "Allows you to specify a COPY path");
        allOpts.put(SQLJ, "Uses SQLJ for ESQL");
		allOpts.put(SSNL, "Converts subroutine names to lower case");
		allOpts.put(SSNU, "Converts subroutine names to upper case");
		allOpts.put(SYSC, "Allows you to override COBOL library routines such as C$SYSTEM");
		allOpts.put(JJ, "Generate '.java' file(s)");
		allOpts.put(JC, "Generate '.class' file(s)");
		allOpts.put(ZE, "Execute the program");
		allOpts.put(EF, "Output errors to a '.err' file");
		allOpts.put(EO, "Specify directory for '.err' files");
		allOpts.put(D, "Include debug information");
		allOpts.put(DX, "Enable extended debugger functions (implies -d)");
		allOpts.put(G, "Include SMAP information");
		allOpts.put(SC, "Force all CALL statements to be static");
		allOpts.put(LD, "Output full listing with data map to a '.list' file");
        allOpts.put(LF, "Output full listing to a '.list' file");
        allOpts.put(LFO, "Output full listing to a '.list' file without object creation");
        allOpts.put(LA, "Listing format will be ANSI fixed format");
        allOpts.put(LO, "Specify directory for '.list' files");
		allOpts.put(RC, "Allows you to change one or more reserved words");
		allOpts.put(RM, "Allows you to change the meaning of words (e.g. -rm=ZERO,NULL)");
		allOpts.put(NOEXEC, "Skip EXEC statements");
		allOpts.put(RW, "Suppress one or more reserved words");
		allOpts.put(JO, "Passes the specified options to the 'javac' compiler");
        allOpts.put(JLC, "Assigns lowercase names to compiled objects");
		allOpts.put(C, "Specifies the veltera.properties to be used");
		allOpts.put(CONLY, "Specifies the only veltera.properties to be used");
		allOpts.put(CA, "ACUCOBOL compatibility flag");
		allOpts.put(CCBAS, "Compatibility: Count Bytes for Ansi Source");
		allOpts.put(CAEC, "Automatically treats move alphanum-item to edited-item as CONVERT");
		allOpts.put(CAX, "Specifies the default file assignment as external");
        allOpts.put(CKO, "Generate alternate Keys in offset order in XML/ISS files");
		allOpts.put(CV, "IBM COBOL compatibility flag");
		allOpts.put(CDLZ, "Shows USAGE DISPLAY memory content");
		allOpts.put(WATN, "Show warnings when moving alphanum to numeric");
        allOpts.put(WLU, "Show warnings for LINKAGE/USING mismatch");
		allOpts.put(WMWC, "Show warnings for long variables in MOVE WITH CONVERT");
		allOpts.put(WREF, "Show warnings for reference modifiers out of range");
		allOpts.put(TASKS, "Print tasks (FIXME/TODO comments)");
        allOpts.put(WU, "Show warnings for unused variables");
		allOpts.put(V, "Display version information");
		allOpts.put(STL, "Set the length of a tab character, default=8");
		allOpts.put(EDC, "Delete the old classes if the compilation fails");
		allOpts.put(EFC, "Create External File Description ISS for indexed files");
		allOpts.put(EFA, "Create External File Description XML for all files");
		allOpts.put(EFD, "Create External File Description XML for indexed files");
		allOpts.put(EFO, "Specify directory for EFD files");
		allOpts.put(ES, "Stop compilation when errors occur");
		allOpts.put(ESME, "Set the maximum number of errors to print");
        allOpts.put(EXEC, "Allow the compilation of the specified EXEC macro");
		allOpts.put(FM, "LOCK MODE IS MANUAL is implied");
		allOpts.put(FL, "Single record locking by default with WITH ROLLBACK");
		allOpts.put(FLSU, "Line sequential file for Unicode and devices");
		allOpts.put(FSV, "All RECORD SEQUENTIAL files have variable-length records");
		allOpts.put(VA, "AUTO assumed on all ACCEPT statements");
		allOpts.put(VERBOSE, "Enable verbose output");
		allOpts.put(VH, "HIGHLIGHT assumed on all ACCEPT and DISPLAY statements");
		allOpts.put(VX, "Allow exception keys to be entered by the user for any ACCEPT statement");
		allOpts.put(VU, "WITH UPDATE assumed on all ACCEPT statements");
		allOpts.put(SNS, "Sets the maximum number of lines for each paragraph");
		allOpts.put(SDCS, "CURRENCY SIGN clause can be set at runtime");
		allOpts.put(SDDP, "DECIMAL POINT IS COMMA clause can be set or reverted at runtime");
		allOpts.put(OD, "Specify output directory");
		allOpts.put(OSTRIP, "Discard variable names from object files");
        allOpts.put(CE, "Source and copybook default extension");
        allOpts.put(CI, "ICobol compatibility");
        allOpts.put(COD0, "Default OCCURS DEPENDING ON behavior");
        allOpts.put(COD1, "Slide OCCURS DEPENDING ON behavior");
        allOpts.put(COE, "Automatically close all files when this called program exits");
        allOpts.put(CM, "Micro Focus compatibility flag (NEXT SENTENCE,LOCK)");
        allOpts.put(CNDBCS, "Use DBCS instead of Unicode in PIC N without USAGE NATIONAL");
		allOpts.put(CMS, "Microsoft COBOL compatibility flag");
        allOpts.put(CFP36, "Intermediate results are always calculated to 36 digits");
        allOpts.put(CFL, "Compatibility: default for file SEQUENTIAL is LINE SEQUENTIAL");
        allOpts.put(CP, "Enable full pointer support");
        allOpts.put(CPANV, "Allow ++INCLUDE statements");
        allOpts.put(CSL, "Treat the COBOL name in ASSIGN clause as a literal");
        allOpts.put(CSQN, "Compatibility: SQL returns an error if a host variable is set to null");
		allOpts.put(CSQQ, "Compatibility: SQL leaves the quotes as they are in sql statement");
		allOpts.put(CSQV, "Compatibility: SQL recognizes the VARCHAR host variables like Pro*COBOL");
		allOpts.put(AA, "Allow the use of the ALTER verb");
		allOpts.put(B, "Treat characters as bytes in STRING, UNSTRING, INSPECT statements");
		allOpts.put(BIG, "Use this option to compile big program");
		allOpts.put(ALIGN, "Allows you to specify the data alignment modulus");
		allOpts.put(APOST, "Causes figurative constant QUOTE/QUOTES to be evaluated single quotes");
		allOpts.put(M1, "Put all WORKING-STORAGE into a contiguous block of memory");
		allOpts.put(CVA, "IBM COBOL arithmetic compatibility flag");
		allOpts.put(CVA2, "Similar to -cva but power treated differently");
		allOpts.put(OE, "Optimize EVALUATE with string literals");
		allOpts.put(XCV, "Experimental: IBM COBOL arithmetic compatibility flag");
		allOpts.put(XO0, "Experimental: cancel optimization X to X");
		allOpts.put(XOE, "Experimental: optimize EVALUATE with string literals");
        allOpts.put(CGHV, "Use group host variables in ESQL statements");
        allOpts.put(CUDC, "Treat numeric USAGE DISPLAY data as characters in comparisons and moves");
        allOpts.put(CHNC, "Enable certain IBM mainframe host compatible numeric comparisons");
        allOpts.put(CHNM, "Enable certain IBM mainframe host compatible numeric moves");
        allOpts.put(CNLZ, "Compatibility: Leading zeros shown in character numeric display");
        allOpts.put(CSFU, "Enable certain IBM mainframe host compatible sign fix-up");
        allOpts.put(CRCO, "The byte ordering of the RETURN-CODE pseudo-variable (COBOL or Native)");
        allOpts.put(CRCS, "The size of the RETURN-CODE pseudo-variable (2, 4 or 8)");
        allOpts.put(XMS, "Experimental: use system memory directly");
        allOpts.put(XMSN, "Experimental: disable optimization with -xms");
        allOpts.put(XWCA, "Experimental: extra warnings for Acu compatibility");
        allOpts.put(XWH, "Experimental: vCobol");
		allOpts.put(XWHC, "Experimental: vCobol 'C/C++'");
		allOpts.put(XWHJ, "Experimental: vCobol 'Java'");
        allOpts.put(XOSRT, "Experimental: old sort compatibilty");
        allOpts.put(XLVNULL, "Assume null value if e numeric host variable contains LOW-VALUE");
        allOpts.put(PO, "Preprocessing only: generate listing for external preprocessors");
        allOpts.put(PT0, "Pseudo non-recursive PERFORM, RM style");
        allOpts.put(PT1, "Recursive PERFORM (default)");
        allOpts.put(PT2, "Pseudo non-recursive PERFORM, OSVS style");
        allOpts.put(CRLK, "Compatibility: RM style lock mode");
        allOpts.put(CRV, "Compatibility: default implicit record varying size");
        allOpts.put(ZI, "Set the program to INITIAL");
        allOpts.put(ZY, "Use 4-digit year in ACCEPT FROM DAY/DATE");
        allOpts.put(WD2, "Report the unsupported GUI attributes for Web Direct 2.0");
        allOpts.put(WHTTP, "Report the unsupported statements for EIS/Mobile");
        allOpts.put(WDBZ, "Show warnings for possible divide by zero without ON SIZE ERROR ");

        // Only these seven valued keys are classified; every other valued option answers false to
        // all three valueIs* queries.
        directoryOpts.add(EO);
        directoryOpts.add(LO);
        directoryOpts.add(EFO);
        directoryOpts.add(OD);
        pathListOpts.add(SP);
        fileOpts.add(CONLY);
        fileOpts.add(C);

		// The accepted set starts as every documented key minus this list. The removed options
		// keep their descriptions but are rejected by addOption and hidden from help until
		// setDisallowedOptions rebuilds the set.
		allowedInThisCompilerOpts = new HashSet();
		allowedInThisCompilerOpts.addAll(allOpts.keySet());
		allowedInThisCompilerOpts.remove(XWH);
		allowedInThisCompilerOpts.remove(XWHJ);
		allowedInThisCompilerOpts.remove(XWHC);
		allowedInThisCompilerOpts.remove(K);
		allowedInThisCompilerOpts.remove(AA);
        allowedInThisCompilerOpts.remove(SQLJ);
		allowedInThisCompilerOpts.remove(CHNC);
		allowedInThisCompilerOpts.remove(CHNM);
        allowedInThisCompilerOpts.remove(CSFU);
        allowedInThisCompilerOpts.remove(JLC);
        allowedInThisCompilerOpts.remove(CRCO);
        allowedInThisCompilerOpts.remove(CRCS);
    }
	
	/**
	 * optArgs and notOptArgs are copied, so adding options or files to the clone leaves the
	 * original alone. savedProps is not copied, so the clone and the original share one
	 * saved-property map. Returns null only if cloning is refused.
	 */
	public Object clone() {
		OptionList result = null;

		try {
			result = (OptionList)super.clone();
			result.optArgs = (Hashtable)optArgs.clone();
			result.notOptArgs = notOptArgs.clone();
		} catch(CloneNotSupportedException ex) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Create a new option list and load the options and
	 * values specified in <code>argv</code> using and evaluating the semantics
	 * of the current compiler options.
	 * <p>
	 * Arguments that are not options are put in the files array instead.
	 * Option names are case insensitive.
	 */
	public OptionList(String[] argv) {
		// Order matters. The command line is read first, so -conly and -c can choose the
		// properties file before the fixed option string is read from Config. -c is applied after
		// -conly, so its value is the one left in "veltera.conf" when both are given. The fixed
		// options are added after the command line, so they override its values or remove options
		// with '#'. Implicit options come next, and the checks run last so they see the final set.
		addOptions(argv);
        // The same variable is reused for both lookups; an empty value (for example "-c=") is
        // ignored, so Config is not redirected.
        String propName = null;
        // -conly sets the system property veltera.conf.only and also points the Config key
        // veltera.conf at the same file.
        if ((propName = getOption(CONLY)) != null && propName.length() != 0) {
        	System.setProperty("veltera.conf.only", propName);
            Config.setProperty("veltera.conf", propName);
		}
        // Runs after the -conly block, so with both options the -c value is the one left in
        // veltera.conf. checkOptions later reports the pair as a conflict anyway.
        if ((propName = getOption(C)) != null && propName.length() != 0) {
        	System.setProperty("veltera.conf", propName);
            Config.setProperty("veltera.conf", propName);
        }
        // Read only after -c/-conly have switched the properties file, so the fixed options come
        // from the file the user chose.
        String fixedOpt = Config.getProperty(".compiler.options", null);
        if (fixedOpt != null) {
        	MyStringTokenizer st = new MyStringTokenizer(fixedOpt);
        	// The array is sized from the token count before tokens are consumed, so every slot is
        	// filled by the loop.
        	String fixopt[] = new String[st.countTokens()];
        	int i = 0;
        	while(st.hasMoreTokens()) {
        		fixopt[i++] = st.nextToken();
        	}
        	// Passing true means unknown tokens are dropped silently and the file list from the
        	// command line is kept.
        	addOptions(fixopt, true);
        }
        // Implicit options are added without the accepted-set check and before checkOptions, so
        // they take part in the conflict checks.
        addImplicitOptions();
		checkOptions();
	}

    /**
     * Checks run in a fixed order and most are guarded by error == null, so only the first problem
     * is kept. error is not cleared first, so an invalid option recorded by addOptions skips every
     * guarded check; only the -dx and -xwh steps still run.
     */
    public void checkOptions() {
    	// -dx implies -d. This must happen before the -ostrip/-d check, so -dx with -ostrip is
    	// also reported; addOption adds -d only if -d is in the accepted set.
    	if (getOption(DX) != null && getOption(D) == null) {
    		addOption(D);
    	}
        if (error == null) {
            // Accepted values are COBOL and NATIVE in any case. For example "-crco=big" sets error
            // to "-crco=big" and errorNum to 159.
            String crco = getOption(CRCO);
            if (crco != null                        
                && !crco.equalsIgnoreCase("COBOL")
                && !crco.equalsIgnoreCase("NATIVE")) {
                error = CRCO + crco;
		        errorNum = 159;
            }
        }
		if (error == null) {
            // Unlike -crco, this comparison is exact text: "2", "4" or "8"; "02" or "4 " is
            // rejected with errorNum 159.
            String crcs = getOption(CRCS);
            if (crcs != null
                && !crcs.equals("2")
                && !crcs.equals("4")
                && !crcs.equals("8")) {
				error = CRCS + crcs;
		        errorNum = 159;
            }
		}
        // Mutually exclusive groups, tested in turn while each stays under two hits. cnt and error
        // carry the first group that reaches two members to the final test, which keeps that
        // group's list and sets errorNum 116. For example -dca -dci leaves " -dca -dci", and none
        // of the later groups are examined.
        if (error == null) {
            int cnt = 0;
            error = "";
        
            if (getOption(DCA) != null) { cnt++; error += " " + DCA; }
            if (getOption(DCI) != null) { cnt++; error += " " + DCI; }
            if (getOption(DCM) != null) { cnt++; error += " " + DCM; }
            if (getOption(DCMI) != null) { cnt++; error += " " + DCMI; }
            if (getOption(DCII) != null) { cnt++; error += " " + DCII; }
            if (getOption(DCD) != null) { cnt++; error += " " + DCD; }
            if (getOption(DCDM) != null) { cnt++; error += " " + DCDM; }
            if (getOption(DCN) != null) { cnt++; error += " " + DCN; }
            if (getOption(DCB) != null) { cnt++; error += " " + DCB; }
            if (getOption(DCR) != null) { cnt++; error += " " + DCR; }
            // Each group resets cnt and error before counting, so a group with at most one member
            // leaves nothing behind for the next group.
            if (cnt < 2) {
                cnt = 0;
                error = "";
    
                if (getOption(ST) != null) { cnt++; error += " " + ST; }
                if (getOption(SV) != null) { cnt++; error += " " + SV; }
                if (getOption(SF) != null) { cnt++; error += " " + SF; }
                if (getOption(SA) != null) { cnt++; error += " " + SA; }
                if (getOption(SMAT) != null) { cnt++; error += " " + SMAT; }
                if (cnt < 2) {
                    cnt = 0;
                    error = "";
        
                    if (getOption(PT0) != null) { cnt++; error += " " + PT0; }
                    if (getOption(PT1) != null) { cnt++; error += " " + PT1; }
                    if (getOption(PT2) != null) { cnt++; error += " " + PT2; }
                    // Because -dx added -d earlier, "-dx -ostrip" gives cnt 2 here, and error ends
                    // as " -ostrip -d".
                    if (cnt < 2) {
                        cnt = 0;
                        error = "";
            
                        if (getOption(OSTRIP) != null) { cnt++; error += " " + OSTRIP; }
                        if (getOption(D) != null) { cnt++; error += " " + D; }
                    }
                    if (cnt < 2) {
                        cnt = 0;
                        error = "";
            
                        if (getOption(FSV) != null) { cnt++; error += " " + FSV; }
                        if (getOption(CFL) != null) { cnt++; error += " " + CFL; }
					}
                    if (cnt < 2) {
                        cnt = 0;
                        error = "";

                        if (getOption(CVA) != null) { cnt++; error += " " + CVA; }
                        if (getOption(CVA2) != null) { cnt++; error += " " + CVA2; }
					}
                }
            }        
            // The -c/-conly pair is examined last, and only when every earlier group had fewer
            // than two members.
            if (cnt < 2) {
                cnt = 0;
                error = "";
    
                if (getOption(C) != null) { cnt++; error += " " + C; }
                if (getOption(CONLY) != null) { cnt++; error += " " + CONLY; }
            }        
            // Under two hits in the last group examined means no conflict, so error goes back to
            // null rather than staying as "".
            if (cnt < 2) {
                error = null;
            } else {
                errorNum = 116;
            }
        }
        // -xwh alone defaults to the Java variant. The key is put into optArgs directly, bypassing
        // the accepted-set check, because -xwhj is not accepted by default.
        if (getOption(XWH) != null && getOption(XWHJ) == null && getOption(XWHC) == null) {
        	optArgs.put(XWHJ, "");
    	}
		// -cp, -xwhc and -xwhj exclude one another. Since the defaulting above runs first, "-xwh
		// -cp" yields " -cp -xwhj" with errorNum 116.
		if (error == null) {
			error = "";
            int cnt = 0;
            if (getOption(CP) != null) { cnt++; error += " " + CP; }
            if (getOption(XWHC) != null) { cnt++; error += " " + XWHC; }
            if (getOption(XWHJ) != null) { cnt++; error += " " + XWHJ; }
            if (cnt < 2) {
                error = null;
            } else {
                errorNum = 116;
            }
		}
		// -cod1 needs one of -cp, -xwhc or -xwhj. Otherwise the fixed text "-cod1 without -cp" is
		// recorded with errorNum 159.
		if (error == null && getOption(COD1) != null
		    && getOption(XWHC) == null && getOption(XWHJ) == null && getOption(CP) == null) {
            error = "-cod1 without -cp";
	        errorNum = 159;
		}
		if (error == null) {
			error = "";
            int cnt = 0;
			if (getOption(SCNL) != null) { cnt++; error += " " + SCNL; }
			if (getOption(SCNU) != null) { cnt++; error += " " + SCNU; }
            if (cnt < 2) {
                error = null;
            } else {
                errorNum = 116;
            }
		}
		if (error == null) {
			error = "";
            int cnt = 0;
			if (getOption(SSNL) != null) { cnt++; error += " " + SSNL; }
			if (getOption(SSNU) != null) { cnt++; error += " " + SSNU; }
            if (cnt < 2) {
                error = null;
            } else {
                errorNum = 116;
            }
		}
		// -d64 is allowed only with -cp, -xms or either vCobol variant; the message names only -cp
		// and -xms.
		if (error == null
		    && getOption(D64) != null
            && getOption(CP) == null
            && getOption(XMS) == null
		    && getOption(XWHJ) == null
		    && getOption(XWHC) == null) {
            error = "-d64 without -cp or -xms";
            errorNum = 159;
        }
    }

    /**
     * Keys are lower-cased and stored with an empty value, so an implicit option whose key ends in
     * '=' is present with an empty value. The accepted set is not consulted.
     */
    private void addImplicitOptions() {
        for (Iterator it = implicitOptions.iterator(); it.hasNext();) {
            String opt = (String)it.next();
            optArgs.put(opt.toLowerCase(Locale.US), "");
        }
    }

    /**
     * Rebuilds the accepted set from every documented option minus the given ones. The static
     * default removals are discarded, so options such as -xwh become accepted unless they are
     * listed again. Lists built earlier keep their stored options.
     */
    public static void setDisallowedOptions(java.util.Set options) {
        allowedInThisCompilerOpts = new HashSet();
        allowedInThisCompilerOpts.addAll(allOpts.keySet());
        allowedInThisCompilerOpts.removeAll(options);
    }

    /**
     * Takes a copy, so later changes to the caller's set have no effect. Only OptionList objects
     * built after this call receive the new implicit options.
     */
    public static void setImplicitOptions(java.util.Set options) {
        java.util.Set s = new HashSet();
        s.addAll(options);
        implicitOptions = Collections.unmodifiableSet(s);
    }

    /**
	 * Returns <code>true</code> if the last option operation found
	 * errors in the option specification, <code>false</code> otherwise.
	 */
	public boolean hasErrors() {
		return error != null;
	}

	/**
	 * Returns the errors found in the options.
	 */
	public String getErrors() {
		return error;
	}

	/**
	 * Returns the code of the error found.
	 */
	public int getErrorNum() {
		return errorNum;
	}
	
    /**
     * Returns the lower-cased key that was added or removed, or null when the argument is not an
     * accepted option. arg must be non-empty, since its first character is read.
     */
    public String addOption(String arg) {
    	String result;
		// eq is the index just past the first '=', or 0 when there is none; eq > 1 means at least
		// one character precedes the '='. For example, in "-sp=/a" eq is 4 and the key is "-sp=".
		int eq = arg.indexOf('=') + 1;
		// A leading '#' removes an option: "#sp=x" becomes "-sp=x" and removes "-sp=". Removal
		// skips the accepted-set check and returns the key even when it was not stored.
		if (arg.charAt(0) == '#') {
			arg = '-' + arg.substring(1, arg.length());
			if (eq > 1) {
				result = arg.substring(0, eq).toLowerCase(Locale.US);
				optArgs.remove(result);
			} else {
				result = arg.toLowerCase(Locale.US);
				optArgs.remove(result);
			}
    	} else if (eq > 1 && allowedInThisCompilerOpts.contains(arg.substring(0, eq).toLowerCase(Locale.US))) {
			result = arg.substring(0, eq).toLowerCase(Locale.US);
			optArgs.put(result, arg.substring(eq));
		} else if (allowedInThisCompilerOpts.contains(arg.toLowerCase(Locale.US))) {
			result = arg.toLowerCase(Locale.US);
			optArgs.put(result, "");
		} else {
			result = null;
		}
		return result;
    }
    
	public void addOptions(String[] argv) {
        addOptions(argv, false);
    }

	public void addOptions(String[] argv, boolean fixed) {
		Vector noa = new Vector();
		int eq=0;
		// Arguments of the form -D<prefix>compiler.name=value set Config property
		// <prefix>compiler.name and are never treated as options or files. Without an '=' they are
		// skipped entirely.
		String start = "-D" + Config.getPrefix() + "compiler.";

		for (int i = 0; i < argv.length; i++) {
			if (argv[i].startsWith(start)) {
				if ((eq = argv[i].indexOf('=')) > 0) {
					Config.setProperty(argv[i].substring(2, eq),
						argv[i].substring(eq + 1));
				}
                continue;
			}
			// For command-line calls, an unknown argument starting with '-' records error 146 but
			// processing goes on, so the last bad option wins. Any other unknown argument is a
			// file to compile. Fixed calls drop unknown tokens silently.
			if (addOption(argv[i]) == null) {
				// if no option was found...
                if (!fixed) {
                    if (argv[i].startsWith("-")) {
                        // invalid option
                        errorNum = 146;
                        error = argv[i];
                    } else {
                        // ...set it as cob to compile ...
                        noa.addElement(argv[i]);
                    }
                }
			}
		}
		if (!fixed) {
    		// This runs only for non-fixed calls, so a later fixed call cannot replace the file list.
    		notOptArgs = (String[])noa.toArray(new String[0]);
        }
	}

    /**
	 * Returns the option found with the specified name.
	 */
	public String getOption(String key) {
		String result;
		// Valued options must be asked for with their trailing '='. The result is null when absent
		// and "" for a flag that is present.
		result = (String)optArgs.get(key.toLowerCase(Locale.US));
		return result;
	}

	/**
	 * Returns the int value of the option found with the specified name.
	 * <code>deflt</code> will be returned if no option is found with <code>key</code>
	 * as name or if the option value is not an <code>int</code>.
	 */
	public int getOption(String key, int deflt) {
		String res;
		int result;

		// A missing key gives null, and parseInt then throws, so absence and non-numeric text both
		// yield deflt. For example, "-stl=4" gives 4 and "-stl=x" gives deflt.
		res = (String)optArgs.get(key.toLowerCase(Locale.US));
		try {
			result = Integer.parseInt(res);
		} catch (Exception ex) {
			result = deflt;
		}
		return result;
	}

	/**
	 * Returns the path and file names not recognized as valid options.
	 */
	public String[] getArgs() {
		// Returns the array itself, not a copy; it is empty when no file names were given.
		return notOptArgs;
	}

    /**
     * Returns a String which is the concatenation of all the options passed
     * at compile time.
     */
	public String getAll() {
		// Emits each accepted stored option as key followed by value, separated by single spaces,
		// for example "-sp=/copy -d", in the Hashtable's unspecified order. Stored keys that are
		// not accepted, such as a defaulted -xwhj, are left out.
		StringBuffer result = new StringBuffer();
        Enumeration en = optArgs.keys();
        boolean first = true;
        while (en.hasMoreElements()) {
            Object opt = en.nextElement();
            if (allowedInThisCompilerOpts.contains(opt)) {
                if (first) {
                    first = false;
                } else {
                    result.append(" ");
                }
               result.append(opt + getOption((String)opt));
            }
        }
		return result.toString();
	}
	
    /**
     * Unlike getAll, this includes every stored key, including implicit and defaulted ones outside
     * the accepted set.
     */
    public Enumeration getAllKeys() {
        return optArgs.keys();
    }

    /**
     * A quoted literal value is also stripped of its quotes. The name is lower-cased and prefixed
     * with "veltera.compiler.". A null value unsets the property instead of setting it.
     */
    protected void setProperty(Token prop,
                               Token value,
                               int sourceFormat) {
        // The original spelling of the token is used, so only the name is lower-cased later and
        // the value keeps its case.
        String propName = prop.getOriginalWord();
        // quoted literal: strip the quotes
    	if (prop.getToknum() == CobolToken.TK_ALPHALITERAL) {
            // An alphanumeric literal loses its first and last characters (the quotes), so "'Foo'"
            // becomes "Foo" before being lower-cased to "foo".
            propName = propName.substring(1, propName.length() - 1);
    	}
        String propValue = null;
        if (value != null) {
            propValue = value.getOriginalWord();
            if (value.getToknum() == CobolToken.TK_ALPHALITERAL) {
                propValue = propValue.substring(1, propValue.length() - 1);
            }
        }
        propName = "veltera.compiler." + propName.toLowerCase(Locale.US);
        // Only the first override of a name saves the old value, so after several setProperty
        // calls restoreProperties returns to the value from before the first one.
        if (!savedProps.containsKey(propName)) {
            savedProps.put(propName, Config.getProperty(propName, null));
        }
        if (propValue != null) {
            Config.setProperty(propName, propValue);
        } else {
            Config.unsetProperty(propName);
        }
    }

    /**
     * Puts back each saved value, or unsets names that had none, then clears the map so a later
     * setProperty saves afresh.
     */
    protected void restoreProperties() {
        for (Iterator it = savedProps.keySet().iterator(); it.hasNext(); ) {
            String propName = (String)it.next();
            String propValue = (String)savedProps.get(propName);
            if (propValue != null) {
                Config.setProperty(propName, propValue);
            } else {
                Config.unsetProperty(propName);
            }
        }
        savedProps.clear();
    }

    public void help(boolean x) {
		// A TreeSet orders the lines by key. Each key is padded with spaces to ten characters, so
		// "-d" prints as "-d" plus eight spaces, followed by its description.
		java.util.Set ordered = new TreeSet();
		for(Iterator it = allowedInThisCompilerOpts.iterator(); it.hasNext();) {
			String key = (String)it.next();
			// Without x, options starting with "-x" are hidden; -svr is always hidden even though
			// it is accepted.
			if (x == false && key.startsWith("-x")) {
				continue;
			}
			if (SVR.equals(key)) {
				continue;
			}
			Object value = allOpts.get(key);
			ordered.add((key + "         ").substring(0,10) + value);
		}
		for(Iterator it = ordered.iterator(); it.hasNext();) {
			System.out.println(it.next());
		}
	}

	public static int getAllOptionCount() {
		// Counts accepted options, not documented ones, so it drops when setDisallowedOptions
		// removes more.
		return allowedInThisCompilerOpts.size();
	}

	/**
	 * Sorted mode copies the accepted set into a Vector and sorts it by string order. Unsorted
	 * mode iterates the live set in HashSet order.
	 */
	public static Enumeration getAllOptionKeys(boolean sort) {
		Enumeration result;
		if (sort) {
    		Vector tmp = new Vector();
    		tmp.addAll(allowedInThisCompilerOpts);
    		Collections.sort(tmp);
    		result = tmp.elements();
		} else {
    		result = new IteratorEnumeration(allowedInThisCompilerOpts.iterator());
		}
		return result;
	}
	
	public static String getOptionDesc(String key) {
		// The key must be documented in allOpts, since the lookup result is dereferenced directly.
		return allOpts.get(key).toString();
	}
	
	public static boolean hasValue(String key) {
		// True only for documented keys ending in '='; a flag such as "-d" or an undocumented
		// valued key gives false.
		return (key.endsWith("=") && allOpts.get(key) != null);
	}
	
	public static boolean valueIsDirectory(String key) {
		return directoryOpts.contains(key);
	}

	public static boolean valueIsFile(String key) {
		return fileOpts.contains(key);
	}

	public static boolean valueIsPath(String key) {
		return pathListOpts.contains(key);
	}
	
    /**
     * True when either vCobol variant is stored, including the -xwhj that checkOptions adds for a
     * bare -xwh.
     */
    boolean isVCobol() {
		return getOption(XWHJ) != null
				|| getOption(XWHC) != null;
    }    


	/**
	 * Adapts an Iterator to the Enumeration that getAllOptionKeys returns; it only forwards the
	 * two calls.
	 */
	private static class IteratorEnumeration implements Enumeration {
		private final Iterator it;

		public IteratorEnumeration(Iterator it) {
			this.it = it;
		}

		public boolean hasMoreElements() {
			return it.hasNext();
		}

		public Object nextElement() {
			return it.next();
		}
	}
}
