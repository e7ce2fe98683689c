/*
 * Reads COBOL source and turns it, one line at a time, into tokens for the compiler.
 * getLine(Vector, TokenManager) pulls each line through getTokenizedLine, which reads raw text
 * (getLine()), maps it from its source format (ANSI fixed, terminal, free or variable) into
 * free-form text, tokenizes it, applies active REPLACE and COPY REPLACING substitutions and writes
 * the listing. getLine(Vector, TokenManager) then interprets >> directives, conditional
 * compilation, COPY and EXEC SQL INCLUDE, and adds the surviving tokens to the caller's buffer. A
 * COPY creates a child PreProcessor (readCopy) held in copy, and getLine delegates to it until its
 * end of file. Children share the conditional stack, constant tables, resources and
 * allPreProcessors list with the main instance. start must succeed before lines are read.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.CachedFileFinder;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The implemented interfaces supply the unqualified constants used below, such as TK_INTEGER,
 * END_EXEC, the E_/W_ error codes and eol.
 */
public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {
	//
	public static String version() {
		// Returns a fixed source-control identification string.
		return "$Id: PreProcessor.java 25721 2018-06-20 09:51:29Z builder $";
	}
	/**
	 * initRW adds these words to notReservedWords unless -cv is given; the table is later passed
	 * to Token.putKeyword for every word token.
	 */
	final static String cvCobolReservedWords[] = {
		"CBL", "CURRENT-DATE", "TIME-OF-DAY",
		"EJECT", "ENTER", "EXAMINE", "NOTE", "PROCESS", "READY", "RECORDING", "SERVICE",
		"SKIP1", "SKIP2", "SKIP3", "TRANSFORM", "WHEN-COMPILED"
	};
	/**
	 * Added to notReservedWords by initRW unless -cm is given.
	 */
	final static String cmCobolReservedWords[] = {
		"EQUALS", "EXCEEDS", "UNEQUAL"
	};
	/**
	 * Added to notReservedWords by initRW unless -cms is given; with -cms the word COL is added
	 * instead.
	 */
	final static String cmsCobolReservedWords[] = {
		"COMP-0", "COMPUTATIONAL-0",
	};
	//
	public static final int TODO_TASK = 0, FIXME_TASK = 1;
	private static final Pattern TASK_PATTERN = Pattern.compile("\\b(fixme|todo)\\b");
	/**
	 * setFormat only accepts the four codes after this one, so UNKNOWN_FORMAT is never pushed;
	 * while format is still 0, checkFormat guesses the format from the next line.
	 */
	public static final int UNKNOWN_FORMAT = 0;
	public static final int ANSI_FIXED = 1;
	public static final int TERMINAL_FIXED = 2;
	public static final int ANSI_FREE = 3;
	public static final int VARIABLE = 4;
	/**
	 * Tab stop width used when -stl= is absent or cannot be parsed.
	 */
	public static final int DEF_TAB_EQUIV = 8;
	/**
	 * Tab stops for getLine: tabEquiv[0] applies while the column is below tabEquiv[0],
	 * tabEquiv[1] after that. With -stl=8,4, a tab at column 3 jumps to 8 and a tab at column 9
	 * jumps to 12 (9 + 4 - 9 % 4).
	 */
	private int[] tabEquiv;
	//
	private class LineLen {
		int length;		// Length of the line read.
		int regexDiff;	// Length increment due to regex replace.
		
		/**
		 * Resets the shared instance before each read; length -1 is the end-of-input value that
		 * getTokenizedLine tests for.
		 */
		LineLen init() {
			this.length = -1;
			this.regexDiff = 0;
			return this;
		}
	}

	//**************************************************************************
	private char[] lineBuffer = new char[512];
	/**
	 * The single LineLen that every getLine() call resets and returns, so a result is only valid
	 * until the next read. getLine() fills lineBuffer (512 chars) and reports its length here.
	 */
	private LineLen lineLen = new LineLen();
	/**
	 * Number of source lines consumed; getLine(Vector, TokenManager) returns it. getTokenizedLine
	 * rewinds it when a multi-line replacement read ahead.
	 */
	private int counter;
	/**
	 * Listing line counter. It is decremented when look-ahead text is replayed, and it is recorded
	 * by copies as lineBeforeCopy.
	 */
	private int debugLineCounter;
	/**
	 * Line-numbering reader of this file. closeSource sets it to null, after which
	 * getTokenizedLine returns null (end of file).
	 */
	protected LineNumberReader src;
	private PreProcsChain ppChain;
	/**
	 * Text rebuilt by fillLookAhead from tokens that followed a COPY or REPLACE statement;
	 * getLine() replays it line by line before reading src again.
	 */
	private StringBuffer lookAheadLine;
	private boolean debugListing;
	Writer lst;
	private Writer lstSave;
	/**
	 * While true, writeListing(String, int) queues lines in lstBuff instead of writing them. The
	 * next unheld call writes its own line first and then the queued ones.
	 */
	private boolean lstHold;
	private Vector lstBuff;
	private String fileName;
	private File file;
	/**
	 * Active child preprocessor for a COPY. While it is non-null, getLine delegates to it; at the
	 * child's end of file the parent writes the footer, closes the child and clears this field.
	 */
	private PreProcessor copy;
	/**
	 * Null only for the main file. Replace operations and getAllPreProcessors walk up through it.
	 */
	private PreProcessor parent;
	/**
	 * Parent's debugLineCounter when this copy was created; getCopyLineNumber returns it.
	 */
	protected int lineBeforeCopy;
	private int format;
	/**
	 * Every accepted setFormat pushes, so >>SOURCE FORMAT PREVIOUS (resetFormat) can return to the
	 * prior format. The field format mirrors the top entry.
	 */
	private Stack formatStack = new Stack();
	private char decimalPoint = '.';
	private boolean execSql, inExecSql, inExec;
	/**
	 * Static, so it is shared by all instances and the static tokenizer. It is set when a word
	 * COPY is tokenized and cleared at every '.'. While it is set, a '.' followed by a letter or
	 * digit stays inside a word, so a name like abc.cpy is one token.
	 */
	private static boolean inCopyStat = false;
	private String envName = "", envValue = "";
	/**
	 * Active replacement entries, applied to each line by doReplace.
	 */
	private ReplaceList replaceList = new ReplaceList();
	private Errors error;
	/**
	 * Rebuilt on every initRW call from the -rw=, -cv, -cm and -cms options.
	 */
	private Hashtable notReservedWords;
	private OptionList ol;
	
	/**
	 * -po listing markers for the main file and for the start and end of each copy. buildSvr
	 * recognizes the same prefixes when -svr reads such a listing back.
	 */
	public final static String START_COPY = "      *>>((file: ";
	public final static String MAIN_FILE  = "      *((program: ";
	public final static String END_COPY   = "      *<<((file: ";
	private boolean svrOption;
	private boolean ccbasOption;
	private boolean printTasksOption;	
	/**
	 * Line number of the current line per the sequence area when -svr is on. It is made negative
	 * when a line has no numeric sequence area, keeping the last magnitude.
	 */
	private int svrLineNumber = 1;
	/**
	 * -svr bookkeeping: svrList holds String[]{parent file name, line in parent, file name} per
	 * file, and svrStack holds indexes into it for the nesting of copies.
	 */
	private Stack svrStack;
	private Vector svrList;
	/**
	 * Copy preprocessors opened by readCopy; closeSource closes them recursively.
	 */
	private Vector children = new Vector();
	/**
	 * Only the main instance creates this list; copies reach it through parent, and a token's file
	 * index is the position of its preprocessor here.
	 */
	private Vector allPreProcessors;
	/**
	 * Carried from one tokenizer call to the next, so the remainder of a hex literal continued on
	 * the next line is still validated.
	 */
	private boolean nextStrHex;
	/**
	 * Constant tables. The copy constructor shares them by reference, so constants defined in a
	 * copy stay visible in the parent.
	 */
	private Hashtable constVars;
	private Hashtable preProcConst;
	private boolean propagate;
	private String outputPath;
	private Vector resources;
	private String origFilename;	
	/**
	 * Set when a picture keyword ends a line without its string; the next getLine call gathers the
	 * picture string first.
	 */
	private boolean picture;
	/**
	 * Stack of open conditional Branch entries, shared by reference with every copy, so a >>IF
	 * opened in a copy stays open in the parent.
	 */
	private final Stack skipping;
	private boolean panvalet;
	/**
	 * Alternating compiled Pattern and replacement String pairs from the .compiler.regexp
	 * property, applied to every raw line read from src.
	 */
	private Vector regexpes;
	/**
	 * Created only with -la or -po. It rebuilds listing lines from tokens instead of the raw text.
	 */
	private ANSIFixedFormatListing ansiFixListing;
	/**
	 * When non-null, readCopy only opens copybooks that have an entry here.
	 */
	private Hashtable includeCopyBooks;
	private FileFinder fileFinder = new DefaultFileFinder();
	/**
	 * Becomes true once a line adds any token to the buffer. Until then, a line starting with
	 * token 315 or 646 is dropped.
	 */
	private boolean programStarted;

	/**
	 * Caches PreProcessor.findFile results by name, including null for files not found, so
	 * repeated COPY of the same name searches the paths once. getLine clears the cache when >>IMP
	 * OPTION changes -sp= or -ce=.
	 */
	private class DefaultFileFinder implements CachedFileFinder {

		Map cache = new HashMap();
		
		public File findFile(String name) {
			if (cache.containsKey(name))
				return (File) cache.get(name);
			File result = PreProcessor.findFile(name, ol);
			cache.put(name, result);
			return result;
		}
		
		public void clearCache() {
			cache.clear();
		}
	}

	//**************************************************************************
	protected PreProcessor(
		PreProcessor par, File f, Writer l, int fmt, ReplaceList repList,
		Errors err, OptionList o, char decPoint
	) {
		// Copy constructor: the listing mode, copybook filter and programStarted flag are taken
		// from the parent so the copy continues in the same state.
		debugListing = par.debugListing;
		includeCopyBooks = par.includeCopyBooks;
		programStarted = par.programStarted;
		// The chain is duplicated so the copy's open() initialises its own instance on the copy's
		// reader.
		if (par.ppChain != null) 
			ppChain = par.ppChain.duplicate();
		fileName = f.getPath();
		file = f;
		parent = par;
		// Records where in the parent's listing the copy starts; getCopyLineNumber exposes it.
		lineBeforeCopy = par.debugLineCounter;
		lst = l;
		// With -smat the parent's format is not inherited; format stays unknown, so checkFormat
		// decides from the copy's first line.
		if (o.getOption("-smat") == null)
			setFormat(fmt);
		replaceList = repList;
		error = err;
		ol = o;
		// Passing true rebuilds the reserved-word table but skips the -rc= and -rm= keyword
		// changes, which only the main file applies.
		initRW(true);
		ansiFixListing = par.ansiFixListing;
		// fileHeader needs debugListing, ol, lst and file, which are all assigned above.
		fileHeader();
		constVars = par.constVars;
		preProcConst = par.preProcConst;
		outputPath = par.outputPath;
		resources = par.resources;
		decimalPoint = decPoint;
		// The conditional stack, regex pairs, constants and resources are shared objects, not
		// copies, so changes made while reading the copy persist in the parent.
		skipping = par.skipping;
		panvalet = par.panvalet; 
		regexpes = par.regexpes;
		ccbasOption = par.ccbasOption;
		// Registering here gives the copy its file index, the position index() returns.
		getAllPreProcessors().addElement(this);
	}
	
	public PreProcessor(String f, String dir, OptionList o, Errors err)
	{ this(f, dir, o, err, null);
	}
	
	/**
	 * Main-file constructor. When no file is found, file stays null and start later reports the
	 * file as missing.
	 */
	public PreProcessor(String f, String dir, OptionList o, Errors err, FileFinder fFinder) {
		origFilename = f;
		fileName = f;
		// Must precede findFile so a caller-supplied finder is used; null keeps DefaultFileFinder.
		setFileFinder(fFinder);
		ol = o;
		error = err;
		file = getFileFinder().findFile(f);
		if (file != null) {
			fileName = file.getPath();
			// At this point lst is still null, so fileHeader writes nothing for the main file;
			// start writes the main header instead.
			initRW(false);
			fileHeader();
		}
		else
			initRW(false);
		constVars = new Hashtable();
		// These flags are read once here; a copy takes ccbasOption from its parent but leaves
		// svrOption and printTasksOption false.
		svrOption = ol.getOption("-svr") != null;
		ccbasOption = ol.getOption("-ccbas") != null;
		printTasksOption = ol.getOption("-tasks") != null;
		preProcConst = new Hashtable();
		outputPath = dir;
		resources = new Vector();
		skipping = new Stack();
		panvalet = ol.getOption("-cpanv") != null;
		// A malformed regex list is reported and regexpes is reset to null, so no substitution
		// runs; start then returns false because a level-4 error exists.
		String regexStr = Config.getProperty(".compiler.regexp", null);
		if (regexStr != null && analyzeRegExp(regexStr)) {
			regexpes = null;
			error.print(E_MALFORMED_OPTION, 4, 0, 0, "compiler.regexp=" + regexStr, null, fileName);
		}
		// -po also forces the ANSI fixed listing, built with the po flag.
		boolean poOpt = ol.getOption("-po") != null;
		if (ol.getOption("-la") != null || poOpt)
			ansiFixListing = new ANSIFixedFormatListing(poOpt);
		// The main instance is element 0 of the shared list.
		allPreProcessors = new Vector();
		allPreProcessors.addElement(this);
	}

	/** Creates the preprocessor of a copy file; subclasses may override it.
	 */
	protected PreProcessor createCopyPreProcessor(
		PreProcessor par, File f, Writer l, int fmt, ReplaceList repList,
		Errors err, OptionList o, char decPoint
	) { return new PreProcessor(par, f, l, fmt, repList, err, o, decPoint);
	}

	/**
	 * Parses a sequence of double-quoted strings into regexpes: even positions become compiled
	 * patterns, odd positions replacement strings. A backslash skips the next character, so \"
	 * does not end a string, and the backslash itself stays in the text. Text outside quotes is
	 * ignored. Returns true on a bad pattern or when a pattern has no replacement. For example
	 * "a+" "b" gives [Pattern(a+), "b"].
	 */
	private boolean analyzeRegExp(String regexStr) {
		char[] r = regexStr.toCharArray();
		regexpes = new Vector();
		int start = -1;
		for (int i = 0; i < r.length; i++) {
			if (r[i] == '"') {
				if (start == -1)
					start = i;
				else {
				    String str = new String(r, start + 1, i - start - 1);
					// An odd size means a pattern was just added and this string is its
					// replacement.
					if ((regexpes.size() & 1) == 1)
				        regexpes.addElement(str);
				    else {
	                    try {
	                        regexpes.addElement(Pattern.compile(str));
	                    } catch (PatternSyntaxException ex) {
	                        return true;
	                    } 
				    }
				    start = -1;
				}
			}
			else if (r[i] == '\\' && i + 1 < r.length)
				// Skip next char.
				i++;
		}
		// An odd final size means the last pattern has no replacement.
		if ((regexpes.size() & 1) == 1)
			return true;
		return false;
	}

	/**
	 * Applies each pattern in order, each to the result of the previous one, then copies the text
	 * back into lineBuffer, truncated to its size. len 0 or -1 is returned unchanged, so empty
	 * lines and end of file pass through.
	 */
	private int doRegExp(int len) {
		if (len > 0) {
	        String result = new String(lineBuffer, 0, len);
		    int size = regexpes.size();
		    for (int i = 0; i < size; i++) {
		        Pattern regex = (Pattern)regexpes.elementAt(i);
		        // Steps over the replacement that belongs to the pattern just read.
		        i++;
		        String replace = (String)regexpes.elementAt(i);
		        result = regex.matcher(result).replaceAll(replace);
		    }
		    char[] resarray = result.toCharArray();
		    len = Math.min(resarray.length, lineBuffer.length);
		    System.arraycopy(resarray, 0, lineBuffer, 0, len);
		}
		return len;
	}
	
	/**
	 * Position in the shared list, used as the token file index; -1 if this instance is not in it.
	 */
	public int index() {
		return getAllPreProcessors().indexOf(this);
	}
	
	/**
	 * Walks up to the instance that owns the list. Without one, a new empty Vector is returned and
	 * not stored, so additions to it are lost.
	 */
	public Vector getAllPreProcessors() {
		if (allPreProcessors != null) {
			return allPreProcessors;
		} else if (parent != null) {
			return parent.getAllPreProcessors();
		} else {
			return new Vector();
		}
	}

	/**
	 * 
	 * @return debugLine number of the parent file in which the copy was found
	 */
	public int getCopyLineNumber(){
		return lineBeforeCopy;
	}
	
	public FileFinder getFileFinder() {
		return fileFinder;
	}

	/**
	 * A null argument is ignored, keeping the current finder.
	 */
	public void setFileFinder(FileFinder fileFinder) {
		if (fileFinder != null) {
			this.fileFinder = fileFinder;
		}
	}

	//**************************************************************************
	void addConstant(VariableDeclaration v)
		{ addConstVar(v);
	}

	/**
	 * The constant is stored in both tables. getConstVar consults constVars first, and
	 * removeConstant removes from both so the tables stay in step.
	 */
	void addPreProcConstant(Token name, Token value)
		{ preProcConst.put(name.getWord(), VariableDeclaration.getConstant(name, value, ol));
		  constVars.put(name.getWord(), VariableDeclaration.getConstant(name, value, ol));
	}

	void removeConstant(Token name)
		{ preProcConst.remove(name.getWord());
		  constVars.remove(name.getWord());
	}

	private Token getConstant(Token name)
		{ return getConstant(name.getWord());
	}

	Token getConstant(String name)
		{ return getConstVar(name);
	}

	//**************************************************************************
	Vector getResources()
		{ return resources;
	}

	//**************************************************************************
	void addConstVar(VariableDeclaration v)
		{ constVars.put(v.name.getWord(), v);
	}

	//**************************************************************************
	Hashtable getConstVarsClone()
		{ return (Hashtable)constVars.clone();
	}

	//**************************************************************************
	void setConstVars(Hashtable cnstv)
		{ constVars = cnstv;
	}

	//**************************************************************************
	Token getConstVar(String name)
		{ VariableDeclaration vd = (VariableDeclaration)constVars.get(name);
		// Lookup order is constVars, then preProcConst. Only a constVars hit sets constUsed, and
		// each hit returns a new Token built from the stored value.
		if (vd != null) {
			vd.constUsed = true;
			return new Token(vd.value);
		}
		if ((vd = (VariableDeclaration)preProcConst.get(name)) != null)
			return new Token(vd.value);
		return null;
	}

	//**************************************************************************
	public void setFormat(int fmt) {
		// Codes other than the four formats are ignored. The field and the stack top are updated
		// together.
		switch (fmt) {
		case ANSI_FIXED:
		case TERMINAL_FIXED:
		case ANSI_FREE:
		case VARIABLE:
			formatStack.push(new Integer(format = fmt));
		}
	}

	//**************************************************************************
	public int getFormat() {
		// Reads the stack, not the field. Before any push this returns UNKNOWN_FORMAT.
		return formatStack.size() > 0 ? ((Integer)formatStack.peek()).intValue()
			: UNKNOWN_FORMAT;
	}

	//**************************************************************************
	private void resetFormat() {
		// Pops the current format and restores the one below. If nothing is left, peek throws and
		// is caught: format keeps the popped value while getFormat reports UNKNOWN_FORMAT. On an
		// empty stack, pop throws and nothing changes.
		try {
			formatStack.pop();
			Integer lf = (Integer)formatStack.peek();
			format = lf.intValue();
		}
		catch (EmptyStackException e) {
		}
	}

	//**************************************************************************
	private void initRW(boolean copy) {
		// Options are read fresh on each call, so a copy sees options added by >>IMP OPTION
		// earlier.
		String rw = ol.getOption("-rw="),
		cv = ol.getOption("-cv"), cm = ol.getOption("-cm"),
		cms =ol.getOption("-cms"),
		rc = ol.getOption("-rc="), rm = ol.getOption("-rm=");

		String errMsg;
		// A new table is made each time, so every preprocessor has its own instance.
		notReservedWords = new Hashtable();
		// Comma-separated names, uppercased with Locale.US, each stored as both key and value;
		// -rw=foo,Bar adds FOO and BAR.
		if (rw != null) {
			// 'rw=...' declaration ...
			for (StringTokenizer st = new StringTokenizer(rw, ",");
				st.hasMoreTokens(); )
				notReservedWords.put(rw = st.nextToken().toUpperCase(Locale.US), rw);
		}
		// 'cv' option ...
		if (cv == null)
			for (int i = 0; i < cvCobolReservedWords.length; i++)
				notReservedWords.put(cvCobolReservedWords[i], cvCobolReservedWords[i]);
		// 'cm' option ...
		if (cm == null)
			for (int i = 0; i < cmCobolReservedWords.length; i++)
				notReservedWords.put(cmCobolReservedWords[i], cmCobolReservedWords[i]);
		// 'cv' option ...
		if (cv == null)
			for (int i = 0; i < cvCobolReservedWords.length; i++)
				notReservedWords.put(cvCobolReservedWords[i], cvCobolReservedWords[i]);
		// 'cm' option ...
		if (cm == null)
			for (int i = 0; i < cmCobolReservedWords.length; i++)
				notReservedWords.put(cmCobolReservedWords[i], cmCobolReservedWords[i]);
		// 'cms' option ...
		if (cms == null)
			for (int i = 0; i < cmsCobolReservedWords.length; i++)
				notReservedWords.put(cmsCobolReservedWords[i], cmsCobolReservedWords[i]);
		else
			notReservedWords.put("COL", "COL");
		// -rc= is read as old,new pairs for Token.changeKeyword. Pairs it rejects, and an unpaired
		// trailing name, are collected into one message. For -rc=A,B,C with A,B rejected, the
		// message is "-rc=A,B,C", C being reported because it has no partner.
		if (!copy && rc != null) {
			// 'rc' option ...
			errMsg = null;
			String o = null, n = null; // ensure a value is not lost outside loop
			// The loop stops as soon as a pair cannot be completed, leaving o set and n null for
			// the leftover check below.
			for (StringTokenizer st = new StringTokenizer(rc, ",");
				st.hasMoreTokens() && (o = st.nextToken()) != null &&
				st.hasMoreTokens() && (n = st.nextToken()) != null; n = null, o = null)
			if (!Token.changeKeyword(o, n)) {
				if (errMsg == null)
					errMsg = "-rc=";
				else
					errMsg += ",";
				errMsg += o; errMsg += ","; errMsg += n;
			}
			if (o != null && n == null) {
				if (errMsg == null)
					errMsg = "-rc=";
				else
					errMsg += ",";
				errMsg += o;
			}
			if (errMsg != null)
				error.print(E_NO_EFFECT_OPTION, 3, 0, 0, errMsg, null, fileName);
		}
		// Same pairing and reporting as -rc=, but applied through Token.replaceMeaning.
		if (!copy && rm != null) {
			// 'rm' option ...
			errMsg = null;
			String o = null, n = null; // ensure a value is not lost outside loop
			for (StringTokenizer st = new StringTokenizer(rm, ",");
				st.hasMoreTokens() && (o = st.nextToken()) != null &&
				st.hasMoreTokens() && (n = st.nextToken()) != null; n = null, o = null)
			if (!Token.replaceMeaning(o, n)) {
				if (errMsg == null)
					errMsg = "-rm=";
				else
					errMsg += ",";
				errMsg += o; errMsg += ","; errMsg += n;
			}
			if (o != null && n == null) {
				if (errMsg == null)
					errMsg = "-rm=";
				else
					errMsg += ",";
				errMsg += o;
			}
			if (errMsg != null)
				error.print(E_NO_EFFECT_OPTION, 3, 0, 0, errMsg, null, fileName);
		}
		// -stl=8,4 gives [8,4] and -stl=6 gives [6,6]. -stl=,4 has its comma at index 0, so the
		// whole text is parsed as a number, which fails, and the defaults apply with a message.
		tabEquiv = new int[2];
		String stab = ol.getOption("-stl=");
		if (stab == null)
			tabEquiv[1] = tabEquiv[0] = DEF_TAB_EQUIV;
		else
			try {
				int commaIdx = stab.indexOf(',');
				if (commaIdx > 0) {
					tabEquiv[0] = Integer.parseInt(stab.substring(0, commaIdx));
					tabEquiv[1] = Integer.parseInt(stab.substring(commaIdx + 1, stab.length()));
				}
				else
					tabEquiv[0] = tabEquiv[1] = Integer.parseInt(stab);
			}
			catch (NumberFormatException ex) {
				tabEquiv[1] = tabEquiv[0] = DEF_TAB_EQUIV;
				error.print(E_NO_EFFECT_OPTION, 3, 0, 0, stab, null, fileName);
			}
	}

	//**************************************************************************
	Hashtable getNotReservedWords() {
		return notReservedWords;
	}

	//**************************************************************************
	@Override
	public void finalize() {
	}

	//**************************************************************************
	private String bldLstStr(String s, int asRemark) {
		return bldLstStr(s, asRemark, true);
	}

	//**************************************************************************
	private String bldLstStr(String s, int asRemark, boolean putEol) {
		String result;
		// When a column is given and this is not a debug listing, the line is commented out from
		// that column by inserting "*>", or "      *>" for the ANSI fixed listing. For example
		// "COPY X." with asRemark 0 becomes "*>COPY X.". A negative asRemark, or a debug listing,
		// leaves the text unchanged.
		if (!debugListing && asRemark >= 0)
			result = ansiFixListing != null
				? s.substring(0, asRemark) + "      *>"
					+ s.substring(asRemark, s.length())
				: s.substring(0, asRemark) + "*>"
					+ s.substring(asRemark, s.length());
		else
			result = s;
		// Held lines are stored without eol; the eol is added when they are flushed.
		if (putEol)
			result += eol;
		return result;
	}

	//**************************************************************************
	private void writeListing(StringBuffer s, TokenList tl, int asRemark) {
		// With an ANSI fixed listing, the line is rebuilt from the tokens by doListing and written
		// with -1 because that text already carries its own form. While output is held, nothing is
		// written at all on this path.
		if (ansiFixListing != null) {
			if (!lstHold)
				writeListing(ansiFixListing.doListing(tl, asRemark, debugLineCounter), -1);
		}
		else
			writeListing(s.toString(), asRemark);
	}

	//**************************************************************************
	private void writeListing(String s, int asRemark) {
		// A null writer disables output, for example for a copy read with SUPPRESS.
		if (lst == null) {
			return;
		}
		// Lines produced while reading across lines for one statement are queued until the
		// statement ends.
		if (lstHold) {
			if (lstBuff == null) {
				lstBuff = new Vector();
			}
			lstBuff.add(bldLstStr(s, asRemark, false));
		}
		else {
			// Any write error is swallowed; the listing is best effort and never stops
			// preprocessing.
			try {
				lst.write(bldLstStr(s, asRemark));
				if (lstBuff != null) {
					for (int i = 0; i < lstBuff.size(); i++) {
						lst.write(bldLstStr((String)lstBuff.elementAt(i), asRemark));
					}
					lstBuff = null;
				}
				lst.flush();
			}
			catch (Exception e) {}
		}
	}

	//**************************************************************************
	public void closeSource() {
		// Children are closed first, recursively; src is set to null so later reads report end of
		// file.
		int n = children.size();
		for (int i = 0; i < n; i++)
			((PreProcessor)children.elementAt(i)).closeSource();
		if (src != null) {
			try {
				src.close();
				src = null;
			}
			catch (IOException e) {}
		}
	}

	//**************************************************************************
	public void closeListing() {
		// Unless -po is set, all messages collected by Errors are appended as comment lines. Any
		// exception is swallowed, including one from a null writer.
		try {
			if (ol.getOption("-po") == null) {
				for (Enumeration e = error.getAllMessages().elements(); e.hasMoreElements(); ) {
					if (ansiFixListing != null)
						lst.write("      *> " + e.nextElement() + eol);
					else
						lst.write("*> " + e.nextElement() + eol);
				}
			}
			lst.flush();
			lst.close();
		}
		catch (Exception e) {}
	}

	//**************************************************************************
	private void fileHeader() {
		// In -po mode the machine-readable START_COPY marker is written straight to the writer,
		// bypassing the hold buffer; otherwise a readable "vvv->" line is written commented out
		// from column 0.
		if (debugListing)
			return;
		if (ol.getOption("-po") != null) {
			if (lst != null)
				try {
					lst.write(START_COPY + file.getName() + "))" + eol);
				}
				catch (IOException e) {}
		}
		else
			writeListing("vvv-> file: " + file.getPath(), 0);
	}

	//**************************************************************************
	private void fileFooter() {
		// Mirror of fileHeader, called by getLine when a copy reaches its end of file.
		if (debugListing)
			return;
		if (ol.getOption("-po") != null) {
			if (lst != null)
				try {
					lst.write(END_COPY + file.getName() + "))" + eol);
				}
				catch (IOException e) {}
		}
		else
			writeListing("^^^-> file: " + file.getPath(), 0);
	}

	//**************************************************************************
	void setSourceFormatAnsi() {
		setFormat(ANSI_FIXED);
	}

	//**************************************************************************
	void setSourceFormatTerminal() {
		setFormat(TERMINAL_FIXED);
	}

	//**************************************************************************
	void setSourceFormatVariable() {
		setFormat(VARIABLE);
	}

	//**************************************************************************
	void setSourceFormatFree() {
		setFormat(ANSI_FREE);
	}

	//**************************************************************************
	public boolean start(Reader reader, File lstng) {
		// Opens the listing file in the platform file.encoding, falling back to FileWriter when
		// that encoding is unsupported. It then writes the header block, or just the MAIN_FILE
		// marker under -po, and hands over to the private start with writePO false so the marker
		// is not written twice.
		Writer listingWriter = null;
		if (lstng != null)
			try {
				try {
					listingWriter = new OutputStreamWriter(new FileOutputStream(lstng), System.getProperty("file.encoding"));
				}
				catch (UnsupportedEncodingException ex) {
					listingWriter = new FileWriter(lstng);
				}
				lst = listingWriter;
				if (ol.getOption("-po") == null) {
					writeListing(Pcc.getCopyrightInfo(), 0);
					if (ol.getOption("-xwhj") != null || ol.getOption("-xwhc") != null)
						try {
	                        // The version is looked up by reflection; any failure just leaves the
	                        // version line out.
	                        Class c = Class.forName("com.veryant.vcobol.compiler.CompilerProperties");
	                        Method gv = c.getMethod("getFullVersionNumber", null);
	                        writeListing("compiler version:  "
		                        + gv.invoke(null, null).toString(), 0);
						}
						catch (Exception e) {
						}
					else
						writeListing("compiler version: " + Version.getRelease(), 0);
					writeListing("source file name:  " + fileName, 0);
					writeListing("date generated  :  " + new Date(), 0);
					writeListing("compiler options:  " + ol.getAll().replace('\\', '/'), 0);
				}
				else
					try {
						lst.write(MAIN_FILE + file.getName() + "))" + eol);
					}
					catch (IOException e) {}
			}
			catch (Exception ex) {
				// A listing that cannot be opened is reported, but start still proceeds; a null
				// writer only disables the listing.
				error.print(E_CANNOT_OPEN, 2, 0, 0, null, null, ex.getMessage());
			}
		return start(reader, listingWriter, false, null, false);
	}

	//**************************************************************************
	public boolean start(Reader reader, Writer listingWriter, boolean debugLst,
		Hashtable inclCopyBooks) {
		// Entry for callers that supply their own writer; writePO true makes the private start
		// emit the -po main marker.
		return start(reader, listingWriter, debugLst, inclCopyBooks, true);
	}

	//**************************************************************************
	private boolean start(Reader reader, Writer listingWriter, boolean debugLst,
		Hashtable inclCopyBooks, boolean writePO) {
		// A supplied reader takes precedence over the found file. If it is a PreProcsChain, it is
		// kept so copies duplicate and reuse the chain.
		if (reader != null) {
			src = new LineNumberReader(reader);
			if (reader instanceof PreProcsChain)
				ppChain = (PreProcsChain)reader;
		}
		else if (file == null) {
			if (fileName == null) {
				System.err.println("usage: java Pcc -help|[options] source_file");
			}
			else {
				error.print(E_FILE_NOT_FOUND, 4, 0, 0, null, null, fileName);
		    }
			return false;
		}
		else if (!open(file.getPath())) {
			error.print(E_FILE_NOT_FOUND, 4, 0, 0, null, null, fileName);
			return false;
		}
		// Assigned here as well because the public overload with a Writer never goes through
		// start(Reader, File).
		lst = listingWriter;
		debugListing = debugLst;
		includeCopyBooks = inclCopyBooks;
		if (writePO) {
			if (lst != null && ol.getOption("-po") != null) {
				try {
					lst.write(MAIN_FILE + new File(fileName).getName() + "))" + eol);
				}
				catch (IOException e) {}
			}
		}
		// Returns true only if no level-4 error has been reported so far, including errors from
		// the constructor such as a malformed regex property.
		if (error.getErrorCount(4) == 0)
			return true;
		return false;
	}

	//**************************************************************************
	void checkFormat(int nChar) {
		// Runs only while the format is unknown. The first accepted guess is pushed, so later
		// lines skip this. A blank line returns without deciding.
		if (format == UNKNOWN_FORMAT) {
			boolean smat = ol.getOption("-smat") != null;
			// A '*' in column 1 not followed by '>' (any '*' under -smat), or a '/' or '$' in
			// column 1, means terminal format.
			if (nChar > 0)
				if (lineBuffer[0] == '*' &&
				(smat || nChar == 1 || lineBuffer[1] != '>')) {
					setFormat(TERMINAL_FIXED);
					return;
				}
				else if (lineBuffer[0] == '/' || lineBuffer[0] == '$') {
					setFormat(TERMINAL_FIXED);
					return;
				}
			int i;
			for (i = 0; i < nChar && (lineBuffer[i] == ' ' || lineBuffer[i] == '\t');
				i++)
				;
			// Column 7 holding '*' or '$', or a blank in column 7 on a line longer than 7, or '/'
			// in column 7, suggests ANSI fixed. For example "*> note" has 'e' at index 6, so it
			// falls to the free-format branch.
			if (i < nChar) {
				if (nChar > 6 && (lineBuffer[6] == '*' || lineBuffer[6] == '$') ||
				nChar > 7 && lineBuffer[6] == ' ' || lineBuffer[6] == '/') {
					// Even with a fixed-style column 7, a "*>" or ">>" starting in the first six
					// columns means the line is really free format (terminal under -smat).
					for (i = 0; i < 6; i++)
						if (
						lineBuffer[i] == '*' && lineBuffer[i + 1] == '>' ||
						lineBuffer[i] == '>' && lineBuffer[i + 1] == '>') {
							if (smat)
								setFormat(TERMINAL_FIXED);
							else
								setFormat(ANSI_FREE);
							break;
						}
					if (format == UNKNOWN_FORMAT)
						setFormat(ANSI_FIXED);
					return;
				}
				else if (smat)
					setFormat(TERMINAL_FIXED);
				else
					setFormat(ANSI_FREE);
			}
		}
	}

	//**************************************************************************
	private void fillLookAhead(TokenList tl, Token tk) {
		// Rebuilds the tokens from tk to the end of the list as text so getLine() can replay them
		// as fresh source. Each line is indented to the token's offset, plus 7 in ANSI fixed,
		// where offsets count from column 8; a token at offset 5 gets 12 leading spaces.
		// Separators are included, so spacing inside a line is kept. Does nothing in a debug
		// listing.
		if (!debugListing) {
			int offset = tk.getOffset();
			char[] fill = new char[offset + (format == ANSI_FIXED ? 7 : 0)];
			offset = fill.length;
			Arrays.fill(fill, ' ');
			lookAheadLine = new StringBuffer();
			lookAheadLine.append(fill);
			do {
				// A token whose offset lies before the end of the previous token came from a later
				// source line, so a newline and fresh indentation start a new line.
				if (offset > tk.getOffset()) {
					fill = new char[tk.getOffset() + (format == ANSI_FIXED ? 7 : 0)];
					Arrays.fill(fill, ' ');
					lookAheadLine.append('\n');
					lookAheadLine.append(fill);
				}
				String word = tk.getOriginalWord();
				lookAheadLine.append(word);
				offset = tk.getOffset() + word.length();
			} while ((tk = tl.getNextWithSep()) != null);
		}
	}

	//**************************************************************************
	private LineLen getLine() {
		LineLen result = lineLen.init();
		// Replays look-ahead text one line at a time, up to and including the first '\n', which is
		// counted in the returned length. No regex substitution is applied to replayed text.
		if (lookAheadLine != null) {
			result.length = lookAheadLine.length();
			int i;
			for (i = 0; i < result.length; i++) {
				lineBuffer[i] = lookAheadLine.charAt(i);
				if (lineBuffer[i] == '\n') {
					i++;
					break;
				}
			}
			// Offsets the increment getTokenizedLine makes, since replayed text is not a new
			// listing line.
			debugLineCounter--;
			if (i == result.length) {
				lineBuffer[i] = '\0';
				lookAheadLine = null;
			}
			else {
				result.length = i;
				lineBuffer[i] = '\0';
				lookAheadLine.delete(0, i);
			}
			return result;
		}
		// Normal read. LineNumberReader compresses \r, \n and \r\n into a single '\n', so only
		// '\n' ends a line. An empty line yields length 0 and end of file leaves length -1.
		int i = 0;
		try {
			int c = src.read();
			if (c != -1) {
				do {
					if (c == '\t') {
						// Expands a tab to the next stop. With the defaults [8,8] and i=3, c
						// becomes 3 + (8 - 3) = 8, so columns 3 to 7 get spaces.
						int tab = i < tabEquiv[0] ? tabEquiv[0] : tabEquiv[1];
						for (c = i + (tab - i % tab);
							i < lineBuffer.length && i < c; lineBuffer[i++] = ' ')
							;
						c = src.read();
					}
					else if (c == '\n' || c == -1) {
						lineBuffer[i] = '\0';
						break;
					}
					else {
						lineBuffer[i++] = (char)c;
						c = src.read();
					}
				} while (i < lineBuffer.length - 1);
				lineBuffer[i] = '\0';
				result.length = i;
				// Characters beyond the buffer (511 usable) are discarded up to the end of the
				// line.
				while (c != '\n' && c != -1)
					c = src.read();
			}
		}
		catch (IOException ex) {
			// A read error is treated as end of file.
			result.length = -1;
		}
		// regexDiff records how much the substitution lengthened or shortened the line, so
		// getLineFixed moves its right margin by the same amount: a line grown by 2 is cut at
		// column 74 instead of 72.
		if (regexpes != null) {
		    int newLen = doRegExp(result.length);
		    result.regexDiff = newLen - result.length;
            result.length = newLen;
		}
		return result;
	}

	//**************************************************************************
	private static void fill72(char[] lineBuffer, int nChar, int rCut) {
		// Pads with spaces up to the margin so column tests past the end of a short line read
		// blanks, not stale characters from an earlier line.
		for (int i = nChar; i < rCut; i++)
			lineBuffer[i] = ' ';
	}

	//**************************************************************************
	private static void fill72(byte[] lineBuffer, int nChar, int rCut) {
		for (int i = nChar; i < rCut; i++)
			lineBuffer[i] = ' ';
	}

	//**************************************************************************
	private static final boolean isPreProcSep(char c) {
		// Characters allowed right after a $ directive name.
		return c == ' ' || c == '\t' || c == ',' || c == ';';
	}

	//**************************************************************************
	private static final boolean isPreProcSep(byte c) {
		return c == ' ' || c == '\t' || c == ',' || c == ';';
	}

	//**************************************************************************
	private void dollarHandling(int x, StringBuffer line, int nChar) {
		// trailing spaces skip ...
		while (lineBuffer[nChar - 1] <= ' ')
			nChar--;
		// $IF
		if (nChar > x + 2) {
			// Converts a line whose indicator is '$' (x is the index after it), after trailing
			// blanks are trimmed. $IF, $SET and $ELSE become ">>" directives, $END becomes
			// ">>END-IF" plus the rest, and $END-DOC or anything else becomes "*>((text))", which
			// the tokenizer keeps as one 10020 token. For example "$IF X" gives ">>IF X". A name
			// followed by a non-separator draws a possible-directive warning and ends as a
			// comment.
			if ((lineBuffer[x] == 'I' || lineBuffer[x] == 'i') &&
			(lineBuffer[x + 1] == 'F' || lineBuffer[x + 1] == 'f'))
				if (isPreProcSep(lineBuffer[x + 2])) {
					line.append(">>");
					line.append(lineBuffer, x, nChar - x);
					return;
				}
				else {
					error.print(W_MAYBE_DIRECTIVE, 2, src.getLineNumber(), x, new String(lineBuffer).trim(), null, fileName);
				}
			// $END or $END-DOC
			if (
				(lineBuffer[x] == 'E' || lineBuffer[x] == 'e') &&
				(lineBuffer[x + 1] == 'N' || lineBuffer[x + 1] == 'n') &&
				(lineBuffer[x + 2] == 'D' || lineBuffer[x + 2] == 'd')) {
				// $END alone, or $END followed by a separator; $END-DOC is recognised only to
				// avoid the warning.
				if (nChar == x + 3 || isPreProcSep(lineBuffer[x + 3])) {
					x += 3;
					line.append(">>END-IF");
					line.append(lineBuffer, x, nChar - x);
					return;
				}
				else if (!((nChar == x + 7 || nChar > x + 7 && isPreProcSep(lineBuffer[x + 7])) &&
					(lineBuffer[x + 3] == '-' || lineBuffer[x + 3] == '_') &&
					(lineBuffer[x + 4] == 'D' || lineBuffer[x + 4] == 'd') &&
					(lineBuffer[x + 5] == 'O' || lineBuffer[x + 5] == 'o') &&
					(lineBuffer[x + 6] == 'C' || lineBuffer[x + 6] == 'c'))) {
					error.print(W_MAYBE_DIRECTIVE, 2, src.getLineNumber(), x, new String(lineBuffer).trim(), null, fileName);
				}
			}
		}
		// $SET and $ELSE need at least four characters after the '$'.
		if (nChar > x + 3) {
			// $SET
			if ((lineBuffer[x] == 'S' || lineBuffer[x] == 's') &&
			(lineBuffer[x + 1] == 'E' || lineBuffer[x + 1] == 'e') &&
			(lineBuffer[x + 2] == 'T' || lineBuffer[x + 2] == 't')) {
				if (isPreProcSep(lineBuffer[x + 3])) {
					line.append(">>");
					line.append(lineBuffer, x, nChar - x);
					return;
				}
				else {
					error.print(W_MAYBE_DIRECTIVE, 2, src.getLineNumber(), x, new String(lineBuffer).trim(), null, fileName);
				}
			}
			// $ELSE
			if ((lineBuffer[x] == 'E' || lineBuffer[x] == 'e') &&
				(lineBuffer[x + 1] == 'L' || lineBuffer[x + 1] == 'l') &&
				(lineBuffer[x + 2] == 'S' || lineBuffer[x + 2] == 's') &&
				(lineBuffer[x + 3] == 'E' || lineBuffer[x + 3] == 'e') &&
				(nChar == x + 4 || isPreProcSep(lineBuffer[x + 4]))) {
					line.append(">>");
					line.append(lineBuffer, x, nChar - x);
					return;
			}
		}
		// anything else becomes a comment
		line.append("*>((");
		// The "*>((" prefix and "))" suffix let the tokenizer keep the unrecognised text as a
		// single directive comment token.
		line.append(lineBuffer, x, nChar - x);
		line.append("))");
	}

	//**************************************************************************
	private void dollarHandlingB(byte[] lineBufferB, int x, StringBuffer line, int nByte) {
		// trailing spaces skip ...
		while (lineBufferB[nByte - 1] <= ' ')
			nByte--;
		// $IF
		if (nByte > x + 2) {
			// Byte-array twin of dollarHandling used by getLineFixedB. Positions count bytes of
			// the platform default charset, so a multi-byte character shifts later columns.
			if ((lineBufferB[x] == 'I' || lineBufferB[x] == 'i') &&
			(lineBufferB[x + 1] == 'F' || lineBufferB[x + 1] == 'f'))
				if (isPreProcSep(lineBufferB[x + 2])) {
					line.append(">>");
					line.append(new String(lineBufferB, x, nByte - x));
					return;
				}
				else {
					error.print(W_MAYBE_DIRECTIVE, 2, src.getLineNumber(), x, new String(lineBufferB).trim(), null, fileName);
				}
			// $END or $END-DOC
			if (
				(lineBufferB[x] == 'E' || lineBufferB[x] == 'e') &&
				(lineBufferB[x + 1] == 'N' || lineBufferB[x + 1] == 'n') &&
				(lineBufferB[x + 2] == 'D' || lineBufferB[x + 2] == 'd')) {
				if (nByte == x + 3 || isPreProcSep(lineBufferB[x + 3])) {
					x += 3;
					line.append(">>END-IF");
					line.append(new String(lineBufferB, x, nByte - x));
					return;
				}
				else if (!((nByte == x + 7 || nByte > x + 7 && isPreProcSep(lineBufferB[x + 7])) &&
					(lineBufferB[x + 3] == '-' || lineBufferB[x + 3] == '_') &&
					(lineBufferB[x + 4] == 'D' || lineBufferB[x + 4] == 'd') &&
					(lineBufferB[x + 5] == 'O' || lineBufferB[x + 5] == 'o') &&
					(lineBufferB[x + 6] == 'C' || lineBufferB[x + 6] == 'c'))) {
					error.print(W_MAYBE_DIRECTIVE, 2, src.getLineNumber(), x, new String(lineBufferB).trim(), null, fileName);
				}
			}
		}
		if (nByte > x + 3) {
			// $SET
			if ((lineBufferB[x] == 'S' || lineBufferB[x] == 's') &&
				(lineBufferB[x + 1] == 'E' || lineBufferB[x + 1] == 'e') &&
				(lineBufferB[x + 2] == 'T' || lineBufferB[x + 2] == 't')) {
				if (isPreProcSep(lineBufferB[x + 3])) {
					line.append(">>");
					line.append(new String(lineBufferB, x, nByte - x));
					return;
				}
				else {
					error.print(W_MAYBE_DIRECTIVE, 2, src.getLineNumber(), x, new String(lineBufferB).trim(), null, fileName);
				}
			}
			// $ELSE
			if ((lineBufferB[x] == 'E' || lineBufferB[x] == 'e') &&
				(lineBufferB[x + 1] == 'L' || lineBufferB[x + 1] == 'l') &&
				(lineBufferB[x + 2] == 'S' || lineBufferB[x + 2] == 's') &&
				(lineBufferB[x + 3] == 'E' || lineBufferB[x + 3] == 'e') &&
				(nByte == x + 4||isPreProcSep(lineBufferB[x + 4]))) {
					line.append(">>");
					line.append(new String(lineBufferB, x, nByte - x));
					return;
			}
		}
		// anything else becomes a comment
		line.append("*>((");
		line.append(new String(lineBufferB, x, nByte - x));
		line.append("))");
	}

	//**************************************************************************
	public Vector getSvrFileNames() {
		// Returns a new Vector holding the same String[] entries, or null when -svr never saw a
		// MAIN_FILE line.
		Vector result = null;
		if (svrList != null) {
			result = new Vector();
			for (int i = 0; i < svrList.size(); i++)
				result.addElement(svrList.elementAt(i));
		}
		return result;
	}

	//**************************************************************************
	private void getLineVariable(StringBuffer line, LineLen ll) {
		// Variable format: a '*' in column 1 or a control character below 32 other than tab leaves
		// line as received (empty from the callers shown), so the line yields no tokens.
		// Everything else is handled as fixed format with a 250-column margin.
		switch (lineBuffer[0]) {
		case '*':
			break;
		case 9: // '\t'
			getLineFixed(line, ll, 250);
			break;
		default:
			if (lineBuffer[0] >= 32)
				getLineFixed(line, ll, 250);
		}
	}

	//**************************************************************************
	private void getLineAnsiFixed(StringBuffer line, LineLen ll) {
		// -ccbas measures the 72-column margin in bytes instead of characters.
		if (ccbasOption)
			getLineFixedB(line, ll, 72);
		else
			getLineFixed(line, ll, 72);
	}

	//**************************************************************************
	private void getLineFixed(StringBuffer line, LineLen ll,
		int maxLineLen) {
		// Fixed format: columns 1–6 are dropped and column 7 selects the handling. '*' gives a
		// comment, '$' a directive, 'D' a debug line ">>D ", '/' a ">>PAGE ", '-' a continuation,
		// and a blank, tab or '>' ordinary code. Text past the margin is discarded and any other
		// indicator is an error.
		int nChar = ll.length;
		int nQuote = 0, nDquote = 0;
		// buildSvr sees the raw line before padding and truncation.
		if (svrOption)
			buildSvr(new String(lineBuffer, 0, nChar));
		// The ANSI fixed listing keeps the original first 7 columns to rebuild the output line.
		if (ansiFixListing != null)
			ansiFixListing.add1_7(new String(lineBuffer, 0, Math.min(nChar, 7)));
		// For an 80-character line with margin 72 and no regex change, nChar becomes 72. A
		// 40-character line is padded to 72, so the column-7 tests below index safely.
		int rCut = maxLineLen + ll.regexDiff;
		if (nChar > rCut)
			nChar = rCut;
		else if (nChar < rCut) {
			fill72(lineBuffer, nChar, rCut);
			nChar = rCut;
		}
		line.setLength(0);
		int i;
		if (nChar >= 7)
			if (lineBuffer[6] == '*')
				line.append("*>").append(lineBuffer, 7, nChar - 7);
			else if (lineBuffer[6] == '$')
				dollarHandling(7, line, nChar);
			else if (lineBuffer[6] == 'D' || lineBuffer[6] == 'd')
				line.append(">>D ").append(lineBuffer, 7, nChar - 7);
			else if (lineBuffer[6] == '/')
				line.append(">>PAGE ");
			else if (panvalet && lineBuffer[7] == '+' && lineBuffer[8] == '+' &&
					 lineBuffer[9] == 'I' && lineBuffer[10] == 'N' && lineBuffer[11] == 'C' &&
					 lineBuffer[12] == 'L' && lineBuffer[13] == 'U' && lineBuffer[14] == 'D' &&
					 lineBuffer[15] == 'E' && lineBuffer[16] == ' ' || lineBuffer[16] == '\t') {
				// A Panvalet "++INCLUDE name" line is rewritten as "COPY name." so the normal COPY
				// handling reads the member.
				StringBuffer sb = new StringBuffer("COPY ");
				for (i = 17; i < nChar && lineBuffer[i] <= ' '; i++);
				for (; i < nChar && lineBuffer[i] > ' '; i++)
					sb.append(lineBuffer[i]);
				sb.append('.');
				line.append(sb);
			}
			else if (lineBuffer[6] == ' ' || lineBuffer[6] == '\t' || lineBuffer[6] == '-' || lineBuffer[6] == '>') {
				if (lineBuffer[6] == '>')
					line.append(">");
				i = 7;
				// counts quotes up to the first comment marker outside literals
				for (; i < nChar &&
					((lineBuffer[i] != '|' || inExecSql) &&
					(lineBuffer[i] != '*' || i + 1 >= nChar || lineBuffer[i + 1] != '>') ||
						(nDquote & 1) != 0 || (nQuote & 1) != 0);
					i++)
					if (lineBuffer[i] == '\'') {
						if ((nDquote & 1) == 0)
							nQuote++;
					}
					else if (lineBuffer[i] == '"') {
						if ((nQuote & 1) == 0)
							nDquote++;
					}
				// The continuation indicator is kept in the text but replaced by character 1, so
				// the line starts with that marker instead of '-'.
				if (lineBuffer[6] == '-') {
					lineBuffer[6] = 1;
					line.append(lineBuffer, 6, nChar - 6);
				}
				else
					line.append(lineBuffer, 7, nChar - 7);
			}
			else
				error.print(E_UNKNOWN_TOKEN, 4, src.getLineNumber(), 7, "<"
					+ new String(lineBuffer, 6, 1) + ">", null, fileName);
	}

	//**************************************************************************
	private void buildSvr(String cLine) {
		if (cLine.startsWith(MAIN_FILE)) {
			svrList = new Vector();
			int start = MAIN_FILE.length(), end = cLine.indexOf("))", start);
			String fn = cLine.substring(start, end);
			svrList.addElement(new String[] {null, "0", fn});
			svrStack = new Stack();
			svrStack.push(new Integer(0));
			svrLineNumber = 1;
		}
		else if (cLine.startsWith(START_COPY)) {
			// The file name is the text between the marker prefix and the first "))".
			int start = START_COPY.length(), end = cLine.indexOf("))", start);
			String fn = cLine.substring(start, end);
			int idx = ((Integer)svrStack.peek()).intValue();
			String par = ((String[])svrList.elementAt(idx))[2];
			svrStack.push(new Integer(svrList.size()));
			svrList.addElement(new String[]
				{par, Integer.toString(Math.abs(svrLineNumber)), fn});
			svrLineNumber = 1;
		}
		else if (cLine.startsWith(END_COPY)) {
			// After the pop, svrLineNumber is taken from the line number recorded in the entry now
			// on top; the next numbered line resets it anyway.
			svrStack.pop();
			int idx = ((Integer)svrStack.peek()).intValue();
			String[] ss = (String[])svrList.elementAt(idx);
			svrLineNumber = Integer.parseInt(ss[1]);
		}
		else
			try {
				// The sequence area is columns 1–6. A non-numeric or short line negates the last
				// number instead of replacing it.
				int l = Integer.parseInt(cLine.substring(0, 6));
				svrLineNumber = l;
			}
			catch(Exception e) {
				if (svrLineNumber > 0)
					svrLineNumber = -svrLineNumber;
			}
	}

	//**************************************************************************
	private void getLineFixedB(StringBuffer line, LineLen ll,
		int maxLineLen) {
		// Same column rules as getLineFixed, but the line is converted to default-charset bytes
		// and the margin counts bytes. regexDiff is not applied here. A longer line is not
		// truncated in the array, but nByte is capped so only the first maxLineLen bytes are used.
		int nQuote = 0, nDquote = 0;
		String cLine = new String(lineBuffer, 0, ll.length);
		byte[] lineBufferB = cLine.getBytes();
		int nByte = lineBufferB.length;
		if (svrOption)
			buildSvr(cLine);
		if (ansiFixListing != null)
			ansiFixListing.add1_7(new String(lineBufferB, 0, Math.min(nByte, 7)));
		if (nByte < maxLineLen) {
			byte[] b = lineBufferB;
			lineBufferB = new byte[maxLineLen];
			System.arraycopy(b, 0, lineBufferB, 0, b.length);
			fill72(lineBufferB, nByte, maxLineLen);
		}
		nByte = maxLineLen;
		line.setLength(0);
		int i;
		if (nByte >= 7) {
			if (lineBufferB[6] == '*')
				line.append("*>").append(new String(lineBufferB, 7, nByte - 7));
			else if (lineBufferB[6] == '$')
				dollarHandlingB(lineBufferB, 7, line, nByte);
			else if (lineBufferB[6] == 'D' || lineBufferB[6] == 'd')
				line.append(">>D ").append(new String(lineBufferB, 7, nByte - 7));
			else if (lineBufferB[6] == '/')
				line.append(">>PAGE ");
			else if (panvalet && lineBufferB[7] == '+' && lineBufferB[8] == '+' &&
					 lineBufferB[9] == 'I' && lineBufferB[10] == 'N' && lineBufferB[11] == 'C' &&
					 lineBufferB[12] == 'L' && lineBufferB[13] == 'U' && lineBufferB[14] == 'D' &&
					 lineBufferB[15] == 'E' && lineBufferB[16] == ' ' || lineBufferB[16] == '\t') {
				StringBuffer sb = new StringBuffer("COPY ");
				for (i = 17; i < nByte && lineBufferB[i] <= ' '; i++) ;
				int i0 = i;
				for (; i < nByte && lineBufferB[i] > ' '; i++) ;
				sb.append(new String(lineBufferB, i0, i - i0));
				sb.append('.');
				line.append(sb);
			}
			else if (lineBufferB[6] == ' ' || lineBufferB[6] == '\t' || lineBufferB[6] == '-' || lineBufferB[6] == '>') {
				if (lineBufferB[6] == '>')
					line.append(">");
				i = 7;
				// counts quotes up to the first comment marker outside literals
				for (; i < nByte &&
					((lineBufferB[i] != '|' || inExecSql) &&
					(lineBufferB[i] != '*' || i + 1 >= nByte || lineBufferB[i + 1] != '>') ||
						(nDquote & 1) != 0 || (nQuote & 1) != 0);
					i++)
					if (lineBufferB[i] == '\'') {
						if ((nDquote & 1) == 0)
							nQuote++;
					}
					else if (lineBufferB[i] == '"') {
						if ((nQuote & 1) == 0)
							nDquote++;
					}
				if (lineBufferB[6] == '-') {
					lineBufferB[6] = 1;
					line.append(new String(lineBufferB, 6, nByte - 6));
				}
				else
					line.append(new String(lineBufferB, 7, nByte - 7));
			}
			else
				error.print(E_UNKNOWN_TOKEN, 4, src.getLineNumber(), 7, "<"
					+ new String(lineBufferB, 6, 1) + ">", null, fileName);
		}
	}

	//**************************************************************************
	private void getLineTerminalFixed(StringBuffer line, int nChar) {
		// Terminal format: column 1 is the indicator. '*' gives a comment, '$' a directive, "\D" a
		// debug line and '/' a page eject. Otherwise the whole line is kept, with no right margin
		// and a leading '-' replaced by character 1 as the continuation marker.
		int nQuote = 0, nDquote = 0;
		line.setLength(0);
		if (nChar >= 1)
			if (lineBuffer[0] == '*')
				line.append("*>").append(lineBuffer, 1, nChar - 1);
			else if (lineBuffer[0] == '$')
				dollarHandling(1, line, nChar);
			else if (lineBuffer[0] == '\\' && nChar > 1 &&
				(lineBuffer[1] == 'D' || lineBuffer[1] == 'd'))
				line.append(">>D ").append(lineBuffer, 2, nChar - 2);
			else if (lineBuffer[0] == '/')
				line.append(">>PAGE ");
			else {
				int i = 0;
				// counts quotes up to the first comment marker outside literals
				for (
					; i < nChar && ((lineBuffer[i] != '|' || inExecSql) &&
					(lineBuffer[i] != '*' || i + 1 >= nChar || lineBuffer[i + 1] != '>') ||
						(nDquote & 1) != 0 || (nQuote & 1) != 0);
					i++)
					if (lineBuffer[i] == '\'') {
						if ((nDquote & 1) == 0)
							nQuote++;
					}
					else if (lineBuffer[i] == '"') {
						if ((nQuote & 1) == 0)
							nDquote++;
					}
				if (lineBuffer[0] == '-')
					lineBuffer[0] = 1;
				line.append(lineBuffer, 0, nChar);
			}
	}

	//**************************************************************************
	private void getLineAnsiFree(StringBuffer line, int nChar) {
		// Appends without clearing line; the callers shown pass an empty buffer.
		line.append(new String(lineBuffer, 0, nChar));
	}

	//**************************************************************************
	private void formatLine(StringBuffer line, LineLen ll) {
		// checkFormat is called for every line but only acts while the format is unknown. A debug
		// listing keeps every line verbatim through the free-format path.
		int nChar = ll.length;
		checkFormat(nChar);
		if (debugListing)
			getLineAnsiFree(line, nChar);
		else
			switch (format) {
			case ANSI_FIXED:
				getLineAnsiFixed(line, ll);
				break;
			case TERMINAL_FIXED:
				getLineTerminalFixed(line, nChar);
				break;
			case VARIABLE:
				getLineVariable(line, ll);
				break;
			default: // case ANSI_FREE:
				getLineAnsiFree(line, nChar);
			}
	}

	//**************************************************************************
	private TokenList getTokenizedLine(StringBuffer line) {
		return getTokenizedLine(line, -1, false);
	}

	/**
	 * Reads tokens, across lines if needed, up to the first '.' outside '=='-delimited
	 * pseudo-text. lstHold is on meanwhile, so the later lines of the statement are queued and
	 * then written by the next writeListing call.
	 */
	private void findEndDotCopyReplace(TokenList tl) {
		Token tk;
		boolean inPseudoText = false;
		lstHold = true;
		while ((tk = getNextCrossLineToken(tl, false, false)) != null) {
			if (tk.getToknum() == 10004) // '[==]'
				inPseudoText = !inPseudoText;
			else if (tk.getToknum() == 10006/*'[.]'*/&& !inPseudoText)
				break;
		}
		lstHold = false;
	}

	//**************************************************************************
	private TokenList getTokenizedLine(StringBuffer line, int remark,
		boolean dontReplace) {
		// Per-line pipeline: read a raw line, convert it by format, tokenize, apply replacements,
		// split lines joined by a multi-line replacement, stamp keywords and file indexes, then
		// write the listing line. Returns null at end of file.
		TokenList tl = null;
		LineLen ll;
		if (src != null && (ll = getLine()).length >= 0) {
			++counter;
			++debugLineCounter;
			formatLine(line, ll);
			int lineLength = line.length();
			tl = new TokenList();
			tokenizer(tl, line, printTasksOption);

			StringBuffer nLine;
			String tail = "";
			// In a debug listing, tail keeps any text after the last token so the listing line
			// reproduces the source.
			if (debugListing) {
				Token last = tl.getLastWithSep();
				if (last != null) {
					int endLine = last.getOffset() + last.getWord().length();
					if (endLine < lineLength)
						tail = line.substring(endLine);
				}
			}

			// no replace when the line starts with REPLACE
			Token tk;
			if (!dontReplace && (tk = tl.getFirst()) != null && !tk.getWord()
				.equals("REPLACE")) {
				// doReplace may read further lines to complete a multi-token pattern, raising
				// counter. Those lines come back inside tl as eol-separated tokens, so the
				// counters and the reader's line number are rewound to lc and advanced again below
				// per rebuilt line.
				int lc = counter;
				doReplace(tl);
				// multi-line replace
				if (counter > lc) {
					// In a debug listing the writer must be a StringWriter; the listing text
					// already written for the diff extra lines is removed, leaving the buffer
					// ending in an eol.
					if (debugListing) {
						// removes the lines added by the multi-line replace
						// from the listing buffer
						StringWriter sw = (StringWriter) lst;
						StringBuffer buf = sw.getBuffer();
						int diff = counter-lc;
						for (int i=0; i<=diff; i++) {
							int idx = buf.lastIndexOf(eol);
							if (idx >= 0) {
								if (i == diff) {
									// keeps the newline of the last line
									idx+=eol.length(); 
								}
								buf.delete(idx, buf.length());
							}
						}
					}
					debugLineCounter = lc;
					counter = lc;
					src.setLineNumber(lc - 1);
				}
			}

			// splits the tokens at the end-of-line tokens and retokenizes each line
			nLine = new StringBuffer();
			// A token whose word equals eol marks the end of one rebuilt source line; the next
			// token starts another line with the line number advanced.
			TokenList tll = new TokenList();
			Token lastToken = null;
			tk = tl.getFirstWithSep();
			while (tk != null) {
				if (lastToken != null && lastToken.getWord().equals(eol)) {
					tokenizer(tll, nLine, false);
					src.setLineNumber(src.getLineNumber() + 1);
					debugLineCounter++;
					nLine.delete(0, nLine.length());
				}
				nLine.append(tk.getWord());
				lastToken = tk;
				tk = tl.deleteCurrentWithSep();
			}
			tl = tll;
			tokenizer(tl, nLine, false);
			nLine.delete(0, nLine.length());
			// Under -svr, tokens get the file index from the listing markers (the top of svrStack)
			// instead of this preprocessor's position.
			int fileIndex = index();
			tk = tl.getFirstWithSep();
			while (tk != null) {
				nLine.append(tk.getWord());
				// Word tokens (10000) are resolved against the keyword table, with the
				// not-reserved words excluded through putKeyword.
				if (tk.getToknum() == 10000) {
					tk.putKeyword(notReservedWords);
				}
				tk.setFileIndex(svrOption ? ((Integer)svrStack.peek()).intValue() : fileIndex);
				tk = tl.getNextWithSep();
			}

			if (debugListing) {
				nLine.append(tail);
				writeListing(nLine.toString(), 0);
			}
			else {
				// Listing choice by the first token. remark is the column from which the listing
				// comments the line out, -1 for none.
				tk = tl.getFirst();
				if (tk != null)
					switch (tk.getToknum()) {
					// For tokens 378 and 675 outside EXEC, saveLst diverts the -po listing, the
					// statement is read to its period with output held, and the whole statement is
					// written commented out from column 0.
					case 378:
					case 675:
						if (!inExec) {
							saveLst();
							findEndDotCopyReplace(tl);
							writeListing(nLine, tl, 0);
						}
						else
							writeListing(nLine, tl, remark);
						break;
					// EXEC: lines are held while looking ahead for SQL and INCLUDE, BEGIN or END.
					// For INCLUDE, the statement is read to END-EXEC and written commented out.
					// This look-ahead moves the cursor of tl, which getLine later resets with
					// getFirst.
					case 471:
						inExec = true;
						lstHold = true;
						if ((tk = getNextCrossLineToken(tl)) != null &&
							tk.getWord().equals("SQL")) {
							inExecSql = true;
							if ((tk = getNextCrossLineToken(tl)) != null)
								if (tk.getWord().equals("INCLUDE")) {
									inExecSql = false;
									while ((tk = getNextCrossLineToken(tl)) != null &&
										tk.getToknum() != END_EXEC)
										;
									lstHold = false;
									writeListing(nLine, tl, 0);
								}
								else if (tk.getWord().equals("BEGIN") || tk.getWord().equals("END")) {
									inExecSql = false;
									lstHold = false;
									writeListing(nLine, tl, remark);
								}
								else {
									lstHold = false;
									writeListing(nLine, tl, remark);
								}
							else {
								lstHold = false;
								writeListing(nLine, tl, remark);
							}
						}
						else {
							lstHold = false;
							writeListing(nLine, tl, remark);
						}
						break;
					// >>SOURCE FORMAT lines are written commented out; other >> lines use the
					// caller's remark.
					case 10003: // '[>>]'
						if ((tk = tl.getNext()) != null &&
							tk.getWord().equals("SOURCE") &&
							(tk = tl.getNext()) != null &&
							tk.getWord().equals("FORMAT"))
							writeListing(nLine, tl, 0);
						else
							writeListing(nLine, tl, remark);
						break;
					default:
						// When token 378 or 675 appears later in the line, the listing is
						// commented out from that token's offset onward, and the rest of the
						// statement is held until its period.
						if (remark < 0 && !inExec) {
							for (tk = tl.getNext(); tk != null; tk = tl.getNext())
								if (tk.getToknum() == 378 ||
									tk.getToknum() == 675) {
									saveLst();
									remark = tk.getOffset();
									findEndDotCopyReplace(tl);
									break;
								}
						}
						writeListing(nLine, tl, remark);
					}
				else
					writeListing(nLine, tl, -1);
			}
		}
		return tl;
	}

	//**************************************************************************
	private void saveLst() {
		// Only with -po: listing output is diverted to a StringWriter until restoreLst decides how
		// to write it.
		if (ol.getOption("-po") != null && lst != null) {
			lstSave = lst;
			lst = new StringWriter();
		}
	}

	//**************************************************************************
	void restoreLst(int copyErrorCode) {
		// Writes the diverted text back to the real listing. Code 3 is what readCopy returns when
		// the copy file is missing or cannot be opened; then the '*' in column 7 of each saved
		// line is blanked, so the statement appears as plain source text.
		if (ol.getOption("-po") != null && lstSave != null &&
				lst != null) {
			try {
				StringWriter sw = (StringWriter) lst;
				if (copyErrorCode != 3) {
					lstSave.write(sw.toString());
				} else {
					// uncomments the saved lines
					StringBuffer buf = sw.getBuffer();
					int idx = buf.indexOf(eol);
					for (int i=0; i<buf.length() &&
						idx >= 0; i=idx+eol.length(), idx = buf.indexOf(eol, i)) {
						if (i+6 < buf.length() && buf.charAt(i+6) == '*') {
							buf.setCharAt(i+6,' ');
						}
					}
					lstSave.write(buf.toString());
				}
				sw.close();
				lst = lstSave;
				lstSave = null;
			}
			catch (IOException e) {
			}
		}
	}

	//**************************************************************************
	public static boolean isSeparator(char c) {
		// Whitespace characters for tokenizing; '\032' is Ctrl-Z (26).
		return c == ' ' || c == '\032' || c == '\n' || c == '\r' || c == '\t';
	}

	//**************************************************************************
	static long binToNum(char line[], int idx[], int len) {
		// idx[0] is an in/out cursor. On a non-digit it steps back one place, so it ends on the
		// last character consumed, matching the tokenizer's loop, which increments afterward. For
		// "B#101;" the digits give 5 and idx[0] ends on the last '1'; with no digits it points at
		// '#' and the result is 0. Long shifts past 63 bits wrap silently.
		long result = 0;
		for (; idx[0] < len; idx[0]++)
			switch (line[idx[0]]) {
			case '0':
			case '1':
				result <<= 1;
				result += line[idx[0]] - '0';
				break;
			default:
				idx[0]--;
				return result;
			}
		return result;
	}

	//**************************************************************************
	static long hexToNum(char line[], int idx[], int len) {
		// Same cursor rule as binToNum, accumulating base 16 in either case: "FF" gives 255.
		long result = 0;
		for (; idx[0] < len; idx[0]++)
			switch (line[idx[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				result *= 16L;
				result += (line[idx[0]] - '0');
				break;
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
				result *= 16L;
				result += (line[idx[0]] - 'A' + 10);
				break;
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				result *= 16L;
				result += (line[idx[0]] - 'a' + 10);
				break;
			default:
				idx[0]--;
				return result;
			}
		return result;
	}

	//**************************************************************************
	static long octToNum(char line[], int idx[], int len) {
		// Same cursor rule, base 8: "17" gives 15.
		long result = 0;
		for (; idx[0] < len; idx[0]++)
			switch (line[idx[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
				result <<= 3;
				result += line[idx[0]] - '0';
				break;
			default:
				idx[0]--;
				return result;
			}
		return result;
	}

	//**************************************************************************
	static String binToString(char line[], int idx[], int len) {
		// String forms of the bin, hex and oct readers keep the digits verbatim for debug
		// listings, with the same cursor rule.
		StringBuffer result = new StringBuffer();
		for (; idx[0] < len; idx[0]++)
			switch (line[idx[0]]) {
			case '0':
			case '1':
				result.append(line[idx[0]]);
				break;
			default:
				idx[0]--;
				return result.toString();
			}
		return result.toString();
	}

	//**************************************************************************
	static String hexToString(char line[], int idx[], int len) {
		StringBuffer result = new StringBuffer();
		for (; idx[0] < len; idx[0]++)
			switch (line[idx[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				result.append(line[idx[0]]);
				break;
			default:
				idx[0]--;
				return result.toString();
			}
		return result.toString();
	}

	//**************************************************************************
	static String octToString(char line[], int idx[], int len) {
		StringBuffer result = new StringBuffer();
		for (; idx[0] < len; idx[0]++)
			switch (line[idx[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
				result.append(line[idx[0]]);
				break;
			default:
				idx[0]--;
				return result.toString();
			}
		return result.toString();
	}

	//**************************************************************************
	static boolean checkHexString(String s, char quote) {
		// Finds the opening quote within the first three characters (room for prefixes like X or
		// NX), then accepts only hex digits until any quote. X'4F' passes and X'4G' fails.
		// Reaching the end without a closing quote returns true, for a literal continued on the
		// next line.
		char str[] = s.toCharArray();
		int i;
		for (i = 0; i < 3 && str[i] != quote; i++) ;
		if (i == 3) return false;
		for (++i; i < str.length; i++)
			switch (str[i]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				continue;
			case '"':
			case '\'':
				return true;
			default:
				return false;
			}
		return true;
	}

	//**************************************************************************
	boolean hexToString(char line[], int idx[], int len, char q, String[] out) {
		// Decodes pairs of hex digits into characters and wraps them in quote q: the text 4142
		// followed by q gives 'AB'. A final single digit forms a character on its own. Returns
		// false on a non-hex digit, or when nothing was decoded or the closing quote is missing;
		// idx[0] ends after the closing quote.
		StringBuffer ret = new StringBuffer().append(q);
		while (idx[0] < len - 1 && line[idx[0]] != q) {
			int c = 0;
			for (int i = 0; i < 2 && line[idx[0]] != q; i++, idx[0]++)
				switch (line[idx[0]]) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					c <<= 4;
					c += line[idx[0]] - '0';
					break;
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
					c <<= 4;
					c += (line[idx[0]] - 'A' + 10);
					break;
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
					c <<= 4;
					c += line[idx[0]] - 'a' + 10;
					break;
				default:
					return false;
				}
			ret.append((char)c);
		}
		ret.append(q);
		out[0] = ret.toString();
		if (out[0].length() > 2 && line[idx[0]++] == q)
			return true;
		return false;
	}

	//**************************************************************************
	void tokenizer(TokenList tl, StringBuffer cLine, boolean printTask) {
		String fn;
		int lineNumber;
		// Under -svr, the file name and line number come from the map rebuilt from listing markers
		// instead of the reader.
		if (svrOption) {
			int idx = ((Integer)svrStack.peek()).intValue();
			String[] ss = (String[])svrList.elementAt(idx);
			fn = ss[2];
			lineNumber = svrLineNumber;
		}
		else {
			lineNumber = src.getLineNumber();
			fn = fileName;
		}
		// The returned hex-continuation state is kept for the next line.
		nextStrHex = tokenizer(tl, cLine, lineNumber,
			fn, nextStrHex, decimalPoint, error, inExecSql, debugListing, format, printTask);
	}

	//**************************************************************************
	public static TokenList tokenizer(StringBuffer cLine, char decimalPoint,
		boolean putKeywords, Hashtable nrw) {
		return tokenizer(cLine, decimalPoint, false, putKeywords, nrw);
	}

	//**************************************************************************
	public static TokenList tokenizer(StringBuffer cLine, char decimalPoint,
		boolean debugListing, boolean putKeywords, Hashtable nrw) {
		TokenList tl = new TokenList();
		tokenizer(tl, cLine, 0, "", false, decimalPoint, null, false, debugListing, UNKNOWN_FORMAT, false);
		// Word tokens are converted to keywords here only on request, using the caller's
		// not-reserved table.
		if (putKeywords)
			for (Token tk = tl.getFirst(); tk != null; tk = tl.getNext())
				if (tk.getToknum() == 10000)
					tk.putKeyword(nrw);
		return tl;
	}

	//**************************************************************************
	private static boolean isStringCont(int line, int len, char[] cobLine,
		char quote) {
		// string continuation ----->  line + 1 exists and is '-'
		if (line + 1 < len && cobLine[line + 1] == '-') {
			// if line + 2 exists, it must be a blank or the quote
			if (line + 2 < len) {
			      // A literal's closing quote followed by '-' marks a continuation when the '-'
			      // ends the text or is followed by a blank or the same quote; 'ABC'-X is not a
			      // continuation.
			      if (cobLine[line + 2] > ' ' && cobLine[line + 2] != quote)
				        return false;
				    else
				        return true;
			}
			return true;
		}
		return false;
	}

	//**************************************************************************
	public static boolean tokenizer(TokenList tl, StringBuffer cLine,
		int lineNumber, String fileName, boolean nextStrHex, char decimalPoint,
		Errors error, boolean inExecSql) {
		return tokenizer(tl, cLine, lineNumber, fileName, nextStrHex, decimalPoint, error, inExecSql, false, UNKNOWN_FORMAT, false);
	}

	//**************************************************************************
	public static boolean tokenizer(TokenList tl, StringBuffer cLine,
		int lineNumber, String fileName, boolean nextStrHex, char decimalPoint,
		Errors error, boolean inExecSql, boolean debugListing, int format, boolean printTasks) {
		// Splits one normalized line into tokens, dispatching on each character. Each helper
		// returns the index of the last character it consumed, and the for-loop steps past it.
		// Returns the hex-continuation flag for the next line.
		int start, len = cLine.length();
		char[] cobLine = new char[len];
		cLine.toString().getChars(0, len, cobLine, 0);
		boolean isSpecStrLit = false;
		boolean inExec = false;

		// Inside EXEC SQL a period is always the decimal point, whatever DECIMAL-POINT IS COMMA
		// says.
		if (inExecSql)
			decimalPoint = '.';

		int line = 0;
		start = 0;
		for (; line < len; line++) {
			boolean passthru = false;
			switch (cobLine[line]) {
			// "*>" or "$>" starts a comment to the end of the line. In a debug listing, a '*' or
			// '$' in the indicator column (index 6 for ANSI fixed, 0 for terminal) does too.
			case '$':
			case '*':
				if (line + 1 < len && cobLine[line + 1] == '>'
					|| (debugListing && line == 6 && format == ANSI_FIXED)
					|| (debugListing && line == 0 && format == TERMINAL_FIXED)) {
					Token tk;
					if ((tk = tl.getLast()) != null && tk.getToknum() == 10006/*[.]*/)
						tk.setWord(debugListing ? "." : ". ");
					String val = new String(cobLine, line, len - line).trim();
					// "*>((...))" comments made by dollarHandling become one 10020 token; an
					// unterminated "*>((" is warned about and kept as an ordinary comment.
					if (val.startsWith("*>((") && val.endsWith("))"))
						tl.addItem(new Token(10020, val, lineNumber, line, fileName));
					else {
						if (val.startsWith("*>((") && !val.endsWith("))") && error != null)
							error.print(W_DIRECTIVE_IGNORED, 2, line, 7, val, null, fileName);
						tl.addItem(new Token(10005, cobLine, line, len - line, lineNumber, line, fileName));
						if (printTasks)
							parseTasks(cobLine, line, len - line, lineNumber, fileName, format == ANSI_FIXED ? 6 : 0, error);
					}
					line = len;
					break;
				}
				// A lone '*' or '$' is a single-character token.
				tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
				break;

			// A run of whitespace becomes one 10016 token covering the whole run.
			case '\t':
			case ' ':
			case '\n':
			case '\r':
			case '\032':
				for (start = line++; line < len &&
						isSeparator(cobLine[line]); line++)
					;
				line--;
				tl.addItem(new Token(10016, cobLine, start,
						line - start + 1, lineNumber, start, fileName));
				break;

			case '>':
				if (line + 1 < len && cobLine[line + 1] == '>') {
					// ">>D " turns the rest of the line into a single 10016 token, so debug lines
					// yield no ordinary tokens; any other ">>" becomes a 10003 token.
					if (line + 3 < len && (cobLine[line + 2] == 'D' ||
						cobLine[line + 2] == 'd') && cobLine[line + 3] == ' ') {
						tl.addItem(new Token(10016, cobLine, line,
								len - line, lineNumber, line, fileName));
						line = len;
						break;
					}
					tl.addItem(new Token(10003, cobLine, line, 2, lineNumber, line, fileName));
					line++;
					break;
				}
				tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
				break;

			case '-':
			case '+':
				line = plusMinus(tl, cobLine, line, len, lineNumber, fileName, decimalPoint);
				break;

			// The period ends a COPY statement's name context; a debug listing keeps a bare '.'
			// with no lookahead.
			case '.':
				inCopyStat = false;
				if (debugListing) {
					tl.addItem(new Token(10006/*[.]*/, ".", lineNumber, line, fileName));
					break;
				}
				line = dot(tl, cobLine, line, len, lineNumber, fileName, decimalPoint);
				break;

			case ',':
				line = comma(tl, cobLine, line, len, lineNumber, fileName, decimalPoint, debugListing);
				break;

			// A digit starts a number, or a word like 01-REC; see number().
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				line = number(tl, cobLine, line, len, lineNumber, fileName, decimalPoint);
				break;

			// X, H or R right before a quote marks a prefixed literal. The letter produces no
			// token; the quote case below adds the prefix. Otherwise control falls through to the
			// checks for N, then B, O and '#'.
			case 'X':
			case 'x':
			case 'H':
			case 'h':
			case 'R':
			case 'r':
				if (line + 1 < len &&
					(cobLine[line + 1] == '\'' || cobLine[line + 1] == '"')) {
					isSpecStrLit = true;
					break;
				}
				passthru = true;
			// N' and NX' are prefixed literals too; NX is assembled when the quote case sees N
			// before X.
			case 'N':
			case 'n':
				if (!passthru) {
					if (line + 1 < len &&
					(cobLine[line + 1] == '\'' || cobLine[line + 1] == '"')) {
						isSpecStrLit = true;
						break;
					}
					if (line + 2 < len &&
					(cobLine[line + 1] == 'X' || cobLine[line + 1] == 'x') &&
					(cobLine[line + 2] == '\'' || cobLine[line + 2] == '"')) {
						isSpecStrLit = true;
						break;
					}
				}
				passthru = true;
			// A letter followed by '#' starts a based integer: B# binary, O# octal, and X#, H#, R#
			// or N# hexadecimal. H#1F becomes the integer 31, while a debug listing keeps H#1F as
			// written.
			case 'B':
			case 'b':
			case 'O':
			case 'o':
				{
					start = line;
					// B#, O# and (any other letter)# numeric literals
					if (cobLine[line] == 'B' || cobLine[line] == 'b') {
						if (line + 1 < len && cobLine[line + 1] == '#') {
							line += 2;
							int[] idx = {line};
							String word = debugListing
								? "" + cobLine[line - 2] + "#" + binToString(cobLine, idx, len)
								: Long.toString(binToNum(cobLine, idx, len));
							tl.addItem(new Token(TK_INTEGER, word, lineNumber, start, fileName));
							line = idx[0];
							break;
						}
					}
					else if (cobLine[line] == 'O' || cobLine[line] == 'o') {
						if (line + 1 < len && cobLine[line + 1] == '#') {
							line += 2;
							int[] idx = {line};
							String word = debugListing
								? "" + cobLine[line - 2] + "#" + octToString(cobLine, idx, len)
								: Long.toString(octToNum(cobLine, idx, len));
							tl.addItem(new Token(TK_INTEGER, word, lineNumber, start, fileName));
							line = idx[0];
							break;
						}
					}
					else if (line + 1 < len && cobLine[line + 1] == '#') {
						line += 2;
						int[] idx = {line};
						String word = debugListing
							? "" + cobLine[line - 2] + "#" + hexToString(cobLine, idx, len)
							: Long.toString(hexToNum(cobLine, idx, len));
						tl.addItem(new Token(TK_INTEGER, word, lineNumber, start, fileName));
						line = idx[0];
						break;
					}
					passthru = true;
				}

			// Letters not consumed above end here: a letter starts a word, anything else is a
			// single-character token.
			default:
				if (Character.isLetter(cobLine[line])) {
					// When the first token of the list is numbered 1, hyphens or underscores just
					// before the word are pulled into it: their tokens are deleted and the word
					// starts at the first of them.
					if (line > 0 && (cobLine[line - 1] == '-' ||
						cobLine[line - 1] == '_') && tl.getItemNum() >= 2 &&
						tl.getFirst().getToknum() == 1) {
						tl.getLast();
						while (line > 0 && (cobLine[line - 1] == '-' ||
							cobLine[line - 1] == '_')) {
							line--;
							tl.deleteCurrent();
						}
					}
					start = line;
					// Words continue over letters, digits, '-' and '_', and inside a COPY
					// statement over a '.' followed by a letter or digit.
					for (line++; line < len &&
							(Character.isLetter(cobLine[line]) || Character.isDigit(cobLine[line]) ||
							cobLine[line] == '-' || cobLine[line] == '_' ||
								cobLine[line] == '.' && inCopyStat && line + 1 < len &&
							(Character.isLetter(cobLine[line + 1]) || Character.isDigit(cobLine[line + 1])));
							line++)
						;
					line--;
					Token tmpTk = new Token(10000, cobLine,
										start, line - start + 1, lineNumber,
										start, fileName);
					tl.addItem(tmpTk);
					// The local inExec and inExecSql flags make a later '|' on the same line a
					// plain character after EXEC SQL.
					if (tmpTk.getWord().equalsIgnoreCase("COPY"))
						inCopyStat = true;
					else if (tmpTk.getWord().equalsIgnoreCase("EXEC")) {
						inExec = true;
					}
					else if (
						tmpTk.getWord().equalsIgnoreCase("SQL") && inExec) {
						inExecSql = true;
					}
				}
				else
					tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
				break;

			// Quoted literal. A doubled quote is kept as two characters and does not end the
			// literal; 'IT''S' stays one token.
			case '\'':
			case '"':
				{
					char quote = cobLine[line];
					start = line;
					StringBuffer buf = new StringBuffer();
					if (isSpecStrLit) {
						switch (cobLine[line - 1]) {
						case 'X':
						case 'H':
						case 'x':
						case 'h':
							nextStrHex = true;
							// The prefix is written uppercase, and NX replaces X when N came just
							// before it.
							if (line > 1 && (
									cobLine[line - 2] == 'N' ||
									cobLine[line - 2] == 'n'))
								buf.append("NX");
							else
								buf.append(Character.toUpperCase(cobLine[line - 1]));
							break;

						case 'N':
						case 'n':
							buf.append('N');
							break;

						case 'R':
						case 'r':
							buf.append('R');
							break;

						default:
							;
						}
						isSpecStrLit = false;
					}
					buf.append(cobLine[line]);
					for (++line; line < len; line++) {
						buf.append(cobLine[line]);
						if (cobLine[line] == quote)
							if (line + 1 < len && cobLine[line + 1] == quote)
								buf.append(cobLine[++line]);
							else
								break;
					}
					if (line < len) {
						// A continued literal becomes a 10014 token that includes the '-';
						// nextStrHex stays set so the next part is checked as hex too.
						if (isStringCont(line, len, cobLine, quote)) { // the literal continues on the next line
							line++;
							buf.append(cobLine[line]);
							tl.addItem(new Token(10014, buf.toString(), lineNumber,
									start, fileName));
							if (error != null && nextStrHex &&
								!checkHexString(buf.toString(), quote))
								error.print(E_INVALID_STRING, 4, lineNumber, start, null, null, fileName);
							break;
						}
						tl.addItem(new Token(TK_ALPHALITERAL, buf.toString(), lineNumber,
								start, fileName));
						if (error != null && nextStrHex &&
							!checkHexString(buf.toString(), quote))
							error.print(E_INVALID_STRING, 4, lineNumber, start, null, null, fileName);
						// A complete literal ends any hex checking.
						nextStrHex = false;
						break;
					}
					// No closing quote on the line gives a 10024 token holding the text to the end
					// of the line.
					tl.addItem(new Token(10024, buf.toString(), lineNumber,
						start, fileName));
					nextStrHex = false;
					break;
				}

			// Two semicolons make one token numbered 371.
			case ';':
				if (line + 1 < len && cobLine[line + 1] == ';') {
					tl.addItem(new Token(371, cobLine, line, 2, 0, line, fileName));
					line++;
					break;
				}
				tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
				break;

			case '=':
				if (line + 1 < len && cobLine[line + 1] == '=') {
					tl.addItem(new Token(10004/*[==]*/, cobLine, line, 2, lineNumber, line, fileName));
					line++;
					break;
				}
				tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
				break;

			case '|':
				{
					// Inside EXEC SQL '|' is an ordinary character; elsewhere it starts an
					// end-of-line comment.
					if (inExecSql) {
						tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
						break;
					}
					Token tk;
					if ((tk = tl.getLast()) != null &&
						tk.getToknum() == 10006/*[.]*/)
						tk.setWord(debugListing ? "." : ". ");
					// end-of-line comment
					tl.addItem(new Token(10016, cobLine, line,
						len - line, lineNumber, line, fileName));
					if (printTasks)
						parseTasks(cobLine, line, len - line, lineNumber, fileName, format == ANSI_FIXED ? 6 : 0, error);
					line = len;
					break;
				}

			// ":>name" is rewritten as "::" followed by the name as a quoted literal, so ":>ab"
			// gives "::" and "\"ab\"". A debug listing keeps ':>' and an unquoted name starting at
			// its own offset.
			case ':':
				// '::' and ':>' operators
				if (line + 1 < len && cobLine[line + 1] == ':') {
					tl.addItem(new Token(10018, cobLine, line, 2, lineNumber, line, fileName));
					line++;
					break;
				}
				else if (line + 1 < len && cobLine[line + 1] == '>') {
					if (!debugListing)
						cobLine[line + 1] = ':';
					tl.addItem(new Token(10018, cobLine, line, 2, lineNumber, line, fileName));
					line++;
					start = line;
					StringBuffer buf = new StringBuffer();

					if (debugListing) {
						start++;
					} else {
						buf.append('"');
					}

					line++;
					for (; line < len && (Character.isLetter(cobLine[line]) || Character.isDigit(cobLine[line]) ||
										  cobLine[line] == '_'); line++) {
					   	buf.append(cobLine[line]);
					}
					line--;

					if (!debugListing) {
						buf.append('"');
					}
					tl.addItem(new Token(TK_ALPHALITERAL, buf.toString(), lineNumber, start, fileName));
					break;
				}
				tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
				break;
			}
		}
		return nextStrHex;
	}

	//**************************************************************************
	// Reports the TODO/FIXME tasks found in a comment.
	private static void parseTasks(char[] cobLine, int offs, int len, int lineNum, String file, int pad, Errors error) {
		String str = new String(cobLine, offs, len);
		String lwstr = str.toLowerCase();
		Matcher m = TASK_PATTERN.matcher(lwstr);
		int start = -1, type = -1;
		while (m.find()) {
			if (start >= 0)
				error.printTask(type, lineNum, start + pad, str.substring(start, m.start()), file);
			start = m.start();
			type = lwstr.substring(m.start(), m.end()).equals("todo") ? TODO_TASK : FIXME_TASK;
		}
		if (start >= 0)
			error.printTask(type, lineNum, start + pad, str.substring(start), file);
	}

	//**************************************************************************
	private static int number(TokenList tl, char[] cobLine, int line,
		int len, int lineNumber, String fileName, char decimalPoint) {
		// Digits followed by a letter, '-' or '_' form a word such as 01-REC, with trailing
		// hyphens or underscores left for the next token. Otherwise the digits form an integer.
		// Called from plusMinus with line on the sign, so "-12" becomes one integer token.
		int start = line;
		for (line++; line < len && Character.isDigit(cobLine[line]); line++)
			;
		if (line < len && (Character.isLetter(cobLine[line]) ||
			cobLine[line] == '-' || cobLine[line] == '_')) {
			for (line++; line < len && (Character.isLetter(cobLine[line]) ||
				Character.isDigit(cobLine[line]) || cobLine[line] == '-' ||
				cobLine[line] == '_'); line++)
				;
			line--;
			while (cobLine[line] == '-' || cobLine[line] == '_')
				line--;
			tl.addItem(new Token(10000, cobLine, start,
				line - start + 1, lineNumber, start, fileName));
		}
		else {
			line--;
			tl.addItem(new Token(TK_INTEGER, cobLine, start,
				line - start + 1, lineNumber, start, fileName));
		}
		// A decimal point followed by a digit splits the number into separate tokens: "12.50"
		// gives 12, '.', 50. With a comma as decimal point, "12,50" gives a ',' token instead.
		if (line + 2 < len && cobLine[line + 1] == decimalPoint &&
			Character.isDigit(cobLine[line + 2])) {
			if (decimalPoint == '.')
				tl.addItem(new Token(10006/*[.]*/, ".", lineNumber, ++line, fileName));
			else
				tl.addItem(new Token(44/*[,]*/, ",", lineNumber, ++line, fileName));
			start = ++line;
			for (++line; line < len && Character.isDigit(cobLine[line]); line++)
				;
			if (--line >= start) {
				tl.addItem(new Token(TK_INTEGER, cobLine, start,
					line - start + 1, lineNumber, start, fileName));
				// An E after the fraction adds a 10022 marker; "1.5E+3" gives 1, '.', 5, E, and
				// "+3" is tokenized next.
				if (line + 2 < len && (cobLine[line + 1] == 'E' ||
					cobLine[line + 1] == 'e'))
					tl.addItem(new Token(10022, "E", lineNumber, ++line, fileName));
			}
		}
		return line;
	}

	//**************************************************************************
	private static int dot(TokenList tl, char[] cobLine, int line,
		int len, int lineNumber, String fileName, char decimalPoint) {
		// Trailing separators are ignored first, so a period followed only by blanks counts as the
		// end of the line.
		for (; len > 1 && isSeparator(cobLine[len - 1]); len--) ;
		// A leading decimal point such as ".5" becomes an empty integer token plus '.', and the 5
		// is read next, so the parser sees the same shape as "0.5".
		if ('.' == decimalPoint && line + 1 < len &&
			Character.isDigit(cobLine[line + 1]) &&
			(line == 0 || !Character.isLetter(cobLine[line - 1]))) {
			tl.addItem(new Token(TK_INTEGER, "", lineNumber, line, fileName));
			tl.addItem(new Token(10006/*[.]*/, ".", lineNumber, line, fileName));
		}
		else {
			// Otherwise the period token takes at most one following separator: "A.   B" gives ".
			// ", and the remaining blanks are skipped without a token.
			int start = line++;
			for (; line < len && isSeparator(cobLine[line]); line++) ;
			if (line == len && line - start == 1)
				tl.addItem(new Token(10006/*[.]*/, ". ", lineNumber, start, fileName));
			else {
				line--;
				int ll = line - start + 1;
				ll = ll > 2 ? 2 : ll;
				tl.addItem(new Token(10006/*[.]*/, cobLine, start, ll, lineNumber, start, fileName));
			}
		}
		return line;
	}

	//**************************************************************************
	private static int comma(TokenList tl, char[] cobLine, int line,
		int len, int lineNumber, String fileName, char decimalPoint,
		boolean debugListing) {

		// Mirror of dot() for a comma. A comma followed by an end-of-line comment also gets the
		// word ", ".
		if (',' == decimalPoint && line + 1 < len &&
			Character.isDigit(cobLine[line + 1]) &&
			(line == 0 || !Character.isLetter(cobLine[line - 1]))) {
			tl.addItem(new Token(TK_INTEGER, "", lineNumber, line, fileName));
			tl.addItem(new Token(44/*[,]*/, ",", lineNumber, line, fileName));
		}
		else {
			int start = line++;
			for (; line < len && isSeparator(cobLine[line]); line++)
				;
			if (line == len && line - start == 1) {
				tl.addItem(new Token(44/*[,]*/, ", ", lineNumber, start, fileName));
			}
			else if (!debugListing && ((line < len && cobLine[line] == '|') ||
					(line + 1 < len && cobLine[line] == '*' && cobLine[line + 1] == '>'))) {
				line--;
				tl.addItem(new Token(44/*[,]*/, ", ", lineNumber, start, fileName));
			}
			else {
				line--;
				tl.addItem(new Token(44/*[,]*/, cobLine, start,
						line - start + 1, lineNumber, start, fileName));
			}
		}
		return line;
	}

	//**************************************************************************
	private static int plusMinus(TokenList tl, char[] cobLine, int line,
		int len, int lineNumber, String fileName, char decimalPoint) {
		// A sign directly before the decimal point and a digit becomes its own integer token:
		// "-.5" gives "-", '.', then 5. A sign followed by a digit goes to number(); otherwise it
		// is a single character.
		if (line + 2 < len && cobLine[line + 1] == decimalPoint &&
			Character.isDigit(cobLine[line + 2])) {
			tl.addItem(new Token(TK_INTEGER, ""+cobLine[line], lineNumber, line, fileName));
			if (decimalPoint == '.')
				tl.addItem(new Token(10006/*[.]*/, ".", lineNumber, ++line, fileName));
			else
				tl.addItem(new Token(44/*[,]*/, ",", lineNumber, ++line, fileName));
		}
		else if (line + 1 < len && Character.isDigit(cobLine[line + 1]))
			line = number(tl, cobLine, line, len, lineNumber, fileName, decimalPoint);
		else
			tl.addItem(new Token(cobLine[line], lineNumber, line, fileName));
		return line;
	}

	//**************************************************************************
	int compare(Token a, Token b) {
		// Numeric codes compare as integers ("10" is after "9"); if either is not numeric, they
		// compare as strings.
		try {
			int na = Integer.parseInt(a.getCode());
			int nb = Integer.parseInt(b.getCode());
			return na - nb;
		}
		catch (NumberFormatException ex) {
			return a.getCode().compareTo(b.getCode());
		}
	}

	//**************************************************************************
	private Token getPicture(TokenList tl, Token pic) {
		// Collects the picture string after a picture keyword into one 10023 token, skipping a
		// leading 541 token. Tokens are appended and deleted from tl until ';', a period or comma
		// carrying a trailing separator, or a separator outside parentheses (unless the previous
		// token is numbered 1). "9(5)V99." becomes "9(5)V99", with ". " left in place. Returns
		// null only for a null input.
		Token tk0 = null;
		if (pic != null) {
			if (pic.getToknum() == 541)
				pic = tl.getNext();
			if (pic != null) {
				boolean openPar = false;
				pic.setToknum(10023);
				Token tk;
				// When the line is exhausted, the string may continue on the next source line.
				if (tl.atEnd())
					tk = getNextCrossLineToken(tl, true);
				else
					tk = tl.getNextWithSep();
				while (tk != null && tk.getToknum() != 59 /*';'*/&&
					(tk.getToknum() != 10016 || tk0 != null &&
					tk0.getToknum() == 1 || openPar)) {
					// A period or comma with a following separator ends the clause, so the cursor
					// steps back and the token is processed normally.
					if ((tk.getToknum() == 10006/*[.]*/|| tk.getToknum() == 44 /*','*/) &&
							tk.getWord().length() > 1) {
						tl.getPreviousWithSep();
						return pic;
					}
					if (tk.getToknum() != 10016 && tk.getToknum() != 1) {
						if (tk.getToknum() == 40/*'('*/)
							openPar = true;
						else if (tk.getToknum() == 41/*')'*/)
							openPar = false;
						pic.setWord(pic.getWord() + tk.getWord());
					}
					tk0 = tk;
					if (!tl.atEnd())
						tk = tl.deleteCurrentWithSep();
					else {
						tk = getNextCrossLineToken(tl, true);
						// On a new line the string continues only inside parentheses or after a
						// token numbered 1; any other token is pushed back and ends the picture.
						if (tk != null && tk.getToknum() != 1 && !openPar) {
							tl.getPreviousWithSep();
							return pic;
						}
					}
				}
				return pic;
			}
		}
		return pic;
	}

	//**************************************************************************
	private void addElement(Vector tokenBuff, Token tk)
		{ if (tokenBuff != null) tokenBuff.addElement(tk);
	}

	//**************************************************************************
	public int getLine(Vector tokenBuff)
		{ return getLine(tokenBuff, null);
	}

	//**************************************************************************
	private static class Branch {
		/**
		 * Conditional-stack entry. directive is the token that opened it, skip tells whether its
		 * lines are skipped, and eval, set only for directive 464, holds the value that later 828
		 * arms are compared against.
		 */
		Token directive;
		boolean skip;
		Token eval;
		
		Branch(Token tk, boolean b)
			{ directive = tk;
			skip = b;
		}
		
		Branch(Token tk, Token t)
			{ directive = tk;
			eval = t;
		}
		
		/**
		 * Describes the entry for messages, with its file line number.
		 */
		public String toString() {
			return eval == null ? ">>IF   line " + directive.getFLN() :
				">>WHEN line " + directive.getFLN() + ", cond=" + eval;
		}
	}

	//**************************************************************************
	int getLine(Vector tokenBuff, TokenManager tm)
	{ int i = 0;
		// Returns the running line count after adding this line's tokens to tokenBuff, or -1 at
		// end of file. i counts tokens already emitted from the line, so directives and token 471
		// can tell whether they start the line. An active copy is read first; at its end it is
		// closed and this file continues in the same call.
		if (copy != null) {
			int lineNo = copy.getLine(tokenBuff, tm);
			if (lineNo >= 0)
				return lineNo;
			copy.fileFooter();
			copy.closeSource();
			copy = null;
		}
		// effSkip is true if any open branch skips; with the stack [skip=false, skip=true] it is
		// true.
		Branch brn = skipping.isEmpty() ? null : (Branch)skipping.peek();
		boolean effSkip = false;
		if (brn != null)
			for (int y = skipping.size() - 1;
				y >= 0 && !effSkip; effSkip = ((Branch)skipping.elementAt(y)).skip, y--);
		StringBuffer line = new StringBuffer();
		TokenList tl;
		if ((tl = getTokenizedLine(line)) == null) // end of file
			return -1;
		line.delete(0, line.length());
		// inside a skipped branch only the conditional directives are processed
		if (effSkip && !debugListing) {
			// While skipping, lines are consumed without emitting tokens. Only >> lines whose
			// second token is one of the six conditional directive numbers get through, so nested
			// conditionals stay balanced.
			if (tl.getItemNum() < 2)
				return ++counter;
			Token tk = tl.getFirst();
			if (tk == null || tk.getToknum() != 10003/*[>>]*/)
				return ++counter;
			tk = tl.getNext();
			switch (tk.getToknum()) {
			case 416:
			case 430:
			case 432:
			case 464:
			case 520:
			case 828:
				break;
			default:
				return ++counter;
			}
		}
		Token tk = tl.getFirst();
		// A picture left pending by the previous line is collected first, unless this line is a
		// comment starting at offset 0.
		if (picture && tk != null && tk.getToknum() != 10003 /*[>>]*/ ) {
			if (tk.getOffset() == 0 && tk.getWord().charAt(0) == '*' &&
				tk.getWord().charAt(1) == '>')
				return 0;
			if ((tk = getPicture(tl, tk)) != null) {
				addElement(tokenBuff, tk);
				i++;
				picture = false;
				tk = tl.getNext();
			}
		}
		for (; tk != null; tk = tl.getNext()) {
			// In a debug listing every token is passed through except 378, 675 and >>, which still
			// go to the handling below. Token 471 passes unless it begins EXEC SQL INCLUDE.
			if (debugListing)
				switch (tk.getToknum()) {
				case 378:
				case 675:
				case 10003: // '[>>]'
					break;
				case 471:
					{
						int idx = tl.getCurrentIndex();
						boolean execInclude = false;
						if ((tk = getNextCrossLineToken(tl)) != null &&
							tk.getWord().equals("SQL") &&
							(tk = getNextCrossLineToken(tl)) != null &&
							tk.getWord().equals("INCLUDE")) {
							execInclude = true;
							i = 0;
						}
						tk = tl.getAt(idx);
						if (execInclude)
							break;
						addElement(tokenBuff, tk);
						i++;
						continue;
					}
				default:
					addElement(tokenBuff, tk);
					i++;
					continue;
				}
			// Inside EXEC SQL all tokens pass through until END-EXEC clears both flags.
			if (inExecSql) {
				addElement(tokenBuff, tk);
				i++;
				if (tk.getToknum() == END_EXEC)
					inExecSql = inExec = false;
				continue;
			}
			switch (tk.getToknum()) {
			case 285:
			case 389:
			case 390:
			case 534:
			case 673:
			case 704:
				addElement(tokenBuff, tk);
				i++;
				// Unless the format is free, a period right after one of these tokens also
				// discards the following tokens that start at offset 4 or beyond, up to the first
				// token starting within the first four positions of the text area.
				if (getFormat() != ANSI_FREE &&
				(tk = getNextCrossLineToken(tl, false, true)) != null) {
					if (tk.getToknum() == 10006) { // '[.]'
						addElement(tokenBuff, tk);
						i++;
						while ((tk = getNextCrossLineToken(tl, false, true)) != null &&
							tk.getOffset() >= 4)
							;
						i = 0;
					}
					tk = ungetNextCrossLineToken(tl);
				}
				continue;
			// RESOURCE copies draw a warning and go to doCopyResource. For other copies, true from
			// doCopy means the statement failed, and its remaining tokens are skipped up to the
			// period.
			case 378:
				Token tk1;
				if ((tk1 = tl.getNext()) != null) {
					if ("RESOURCE".equals(tk1.getWord())) {
						error.print(W_DIRECTIVE_IGNORED, 2, tk1, "COPY RESOURCE");
						doCopyResource(tl, tk1);
					}
					else {
						tl.getPrevious();
						if (doCopy(tl, tk))
							while ((tk = getNextCrossLineToken(tl)) != null &&
							tk.getToknum() != 10006 /*[.]*/)
								;
					}
				}
				else
					error.print(E_INCOMPL_CPY, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
				continue;
			case 471:
				// EXEC at the start of a line. EXEC SQL INCLUDE reads the named member, and EXEC
				// SQL BEGIN/END DECLARE sections are skipped to END-EXEC. In every other case the
				// tokens read ahead are pushed back and EXEC is emitted, so what follows arrives
				// through the inExecSql branch.
				if (i == 0) {
					inExec = true;
					if ((tk1 = getNextCrossLineToken(tl)) != null) {
						if (tk1.getWord().equalsIgnoreCase("SQL")) {
							// execSql stays true once any EXEC SQL is seen; getExecSql reports it.
							execSql = true;
							inExecSql = true;
							Token tk2;
							if ((tk2 = getNextCrossLineToken(tl)) != null) {
								if (tk2.getWord().equalsIgnoreCase("INCLUDE")) {
									doInclude(tl, tk2);
									inExecSql = inExec = false;
									tl.getLast();
									continue;
								}
								else if (tk2.getWord().equalsIgnoreCase("BEGIN") ||
									tk2.getWord().equalsIgnoreCase("END")) {
									if ((tk2 = getNextCrossLineToken(tl)) != null)
										if (tk2.getWord().equalsIgnoreCase("DECLARE")) {
											// skips the declare section
											while ((tk2 = getNextCrossLineToken(tl)) != null &&
												tk2.getToknum() != END_EXEC)
												;
											inExecSql = inExec = false;
											tl.getLast();
											continue;
										}
										else {
											ungetNextCrossLineToken(tl);
											ungetNextCrossLineToken(tl);
											ungetNextCrossLineToken(tl);
											addElement(tokenBuff, tk);
											i++;
											continue;
										}
									else {
										ungetNextCrossLineToken(tl);
										ungetNextCrossLineToken(tl);
										addElement(tokenBuff, tk);
										i++;
										continue;
									}
								}
								else {
									ungetNextCrossLineToken(tl);
									ungetNextCrossLineToken(tl);
									addElement(tokenBuff, tk);
									i++;
									continue;
								}
							}
							else {
								ungetNextCrossLineToken(tl);
								addElement(tokenBuff, tk);
								i++;
								continue;
							}
						}
						else {
							ungetNextCrossLineToken(tl);
							addElement(tokenBuff, tk);
							i++;
							continue;
						}
					}
				}
				addElement(tokenBuff, tk);
				i++;
				continue;
			case 453:
			case 723:
			case 722:
			case 724:
			case 415:
				// At the start of a line the rest of the line is dropped. Later in the line these
				// tokens are kept inside EXEC and are an error elsewhere.
				if (i > 0)
					if (inExec) {
						addElement(tokenBuff, tk);
						continue;
					}
					else
						error.print(E_UNEXP_DIRECT, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
				else
					while ((tk1 = tl.getNext()) != null) ;
				continue;
			case 627:
			case 628:
				addElement(tokenBuff, tk);
				i++;
				// When the picture string is not on this line, picture is set so the next line
				// supplies it.
				if ((tk = getPicture(tl, tl.getNext())) != null) {
					addElement(tokenBuff, tk);
					i++;
				}
				else
					picture = true;
				continue;
			case 315:
			case 646:
				// Before any token has been emitted, at the start of a line, these lines are
				// dropped entirely.
				if (programStarted || i > 0) {
					break;
				}
				while ((tk1 = tl.getNext()) != null);
				continue;
			case 675:
				setReplaceList(tl, tk);
				continue;
			// >> directive. cd keeps the >> token for error positions, and a directive not at the
			// start of the line is reported but still processed.
			case 10003: // '[>>]'
				Token cd = tk;
				if (i > 0)
					error.print(E_UNEXP_DIRECT, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
				Token tk0 = tk;
				tk = tl.getNext();
				if (tk == null) {
					error.print(E_UNSUPP_DIRECT, 4, tk0.getFLN(), cd.getOffset(), cd.getWord(), null, fileName);
					continue;
				}
				// Directive 623 is accepted and ignored.
				if (tk.getToknum() == 623) {
					continue;
				}
				else if ("SOURCE".equals(tk.getWord()) &&
					(tk = tl.getNext()) != null && "FORMAT".equals(tk.getWord())) {
					// >>SOURCE FORMAT [IS] FIXED, FREE, TERMINAL or VARIABLE pushes a format;
					// PREVIOUS pops back to the earlier one.
					if ((tk = tl.getNext()) != null && "IS".equals(tk.getWord()))
						tk = tl.getNext();
					if (tk == null)
						error.print(E_WRONG_DIRECT, 4, cd.getFLN(), cd.getOffset(), null, null, fileName);
					else if ("FIXED".equals(tk.getWord()))
						setFormat(ANSI_FIXED);
					else if ("FREE".equals(tk.getWord()))
						setFormat(ANSI_FREE);
					else if ("TERMINAL".equals(tk.getWord()))
						setFormat(TERMINAL_FIXED);
					else if ("VARIABLE".equals(tk.getWord()))
						setFormat(VARIABLE);
					else if ("PREVIOUS".equals(tk.getWord()))
						resetFormat();
					else
						error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
					continue;
				}
				else if (tk.getToknum() == 520) {
					PreCondition prc = new PreCondition(this, tl);
					int errn;
					// Parse errors are not reported inside skipped regions. The branch skips when
					// the condition evaluates false.
					if ((errn = prc.parse()) != 0 && !effSkip)
						error.print(errn, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
					if (prc.evaluate())
						skipping.push(new Branch(tk, false));
					else
						skipping.push(new Branch(tk, true));
					continue;
				}
				else if (tk.getToknum() == 416) {
					// 416 flips the innermost branch, and 432 below closes it; without an open
					// branch both are errors.
					if (brn != null) {
						brn.skip = !brn.skip;
						continue;
					}
					error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					continue;
				}
				else if (tk.getToknum() == 432) {
					if (brn != null) {
						skipping.pop();
						continue;
					}
					error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					continue;
				}
				else if (tk.getToknum() == 464) {
					// 464 opens an evaluate branch whose subject is the value of the named
					// constant; an undefined constant is an error and no branch is opened.
					tk = tl.getNext();
					if (tk != null) {
						Token val;
						if ((val = getConstant(tk.getWord())) != null) {
							skipping.push(new Branch(tk, val));
							continue;
						}
						error.print(E_UNDEFINED_CONSTANT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
						continue;
					}
					error.print(E_WRONG_DIRECT, 4, cd.getFLN(), cd.getOffset(), null, null, fileName);
					continue;
				}
				else if (tk.getToknum() == 430) {
					if (brn != null && brn.eval != null) {
						skipping.pop();
						continue;
					}
					error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					continue;
				}
				else if (tk.getToknum() == 828) {
					if (brn != null && brn.eval != null) {
						tk = tl.getNext();
						if (tk != null) {
							// A 614 arm matches whenever no earlier arm matched; any other arm
							// matches when its token compares equal to the subject. On a match the
							// subject's word is set to null, so later arms never match. With
							// subject 2 and arms 1, 2, 614, only the second is compiled.
							if (tk.getToknum() == 614)
								brn.skip = brn.eval.getWord() == null;
							else
								brn.skip = brn.eval.getWord() == null || compare(tk,
									brn.eval) != 0;
							if (!brn.skip)
								brn.eval.setWord(null);
							continue;
						}
						error.print(E_WRONG_DIRECT, 4, cd.getFLN(), cd.getOffset(), null, null, fileName); 
						continue;
					}
					error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					continue;
				}
				else if ("PROPAGATE".equals(tk.getWord())) {
					// PROPAGATE alone or with 607 sets propagate; with 604 it clears it; anything
					// else is unsupported.
					if ((tk = tl.getNext()) != null && tk.getToknum() != 607) {
						if (tk.getToknum() == 604) {
							propagate = false;
							continue;
						}
						error.print(E_UNSUPP_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
						continue;
					}
					propagate = true;
					continue;
				}
				else if ("IMP".equals(tk.getWord())) {
					// >>IMP OPTION "opts" adds each option to the list. Changing -sp= or -ce=
					// clears the file cache so later lookups use the new paths, and the Panvalet
					// flag is re-read.
					if ((tk = tl.getNext()) != null) {
						if ("OPTION".equals(tk.getWord())) {
							if ((tk = tl.getNext()) != null && tk.getToknum() == TK_ALPHALITERAL) {
								String allOpt = tk.getPlain(), opt;
								StringTokenizer st = new StringTokenizer(allOpt);
								while (st.hasMoreTokens()) {
									String optName;
									if ((optName = ol.addOption(opt = st.nextToken())) == null)
										error.print(E_UNSUPP_DIRECT, 4, tk.getFLN(), tk.getOffset(), opt, null, fileName);
									else if ((optName.equals("-sp=") || optName.equals("-ce="))
									&& getFileFinder() instanceof CachedFileFinder)
										((CachedFileFinder) getFileFinder()).clearCache();
								}
								panvalet = ol.getOption("-cpanv") != null; 
								ol.checkOptions();
								if (ol.hasErrors())
									error.print(ol.getErrorNum(), 4, tk.getFLN(), tk.getOffset(), allOpt, null, fileName);
								continue;
							}
							error.print(E_UNSUPP_DIRECT, 4, tk.getFLN(), cd.getOffset(), cd.getWord(), null, fileName);
							continue;
						}
						error.print(E_UNSUPP_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
						continue;
					}
					error.print(E_UNSUPP_DIRECT, 4, cd.getFLN(), cd.getOffset(), cd.getWord(), null, fileName);
					continue;
				}
				else if (tk.getToknum() == 462) {
					// 462: the remaining words form the text of a user-defined error.
					int offs = tk.getOffset();
					int fln = tk.getFLN();
					String msg = "";
					for (; (tk = tl.getNext()) != null; msg += tk.getWord() + ' ');
					error.print(E_USER_DIRECT, 4, fln, offs, msg, null, fileName);
					continue;
				}
				else if ("DEFINE".equals(tk.getWord())) {
					// DEFINE name [280] value | 604 | PARAMETER [620]. PARAMETER takes the value
					// from the configuration property "." + lowercase name. 604 removes the
					// constant, and 620 allows a different value to replace an existing one.
					if ((tk = tl.getNext()) != null) {
						if (tk.getToknum() == USER_DEFINED_WORD) {
							Token cnstn = tk;
							Token value = null;
							boolean off = false;
							boolean override = false;
							if ((tk = tl.getNext()) != null && tk.getToknum() == 280)
								tk = tl.getNext();
							if (tk != null)
								switch (tk.getToknum()) {
								case 604:
									// DEFINE .... OFF
									off = true;
									break;
								case TK_INTEGER:
								case TK_ALPHALITERAL:
									value = tk;
									break;
								case USER_DEFINED_WORD:
									if ("PARAMETER".equals(tk.getWord())) {
										String val = Config.getProperty("." +
											cnstn.getWord().toLowerCase(Locale.US), null);
										if (val == null)
											error.print(E_UNDEFINED_CONSTANT, 4, tk.getFLN(), tk.getOffset(),
												cnstn.getWord() + " PARAMETER", null, fileName);
										else
											(value = new Token(tk)).setWord(val);
										break;
									}
								default:
									error.print(E_WRONG_DIRECT, 4, cd.getFLN(), cd.getOffset(), null, null, fileName);
								}
							if ((tk = tl.getNext()) != null)
								if (tk.getToknum() == 620)
									override = true;
								else
									tl.getPrevious();
							// With no value (already reported, or a missing PARAMETER property),
							// the directive has no effect.
							if (value == null && !off)
								continue;
							Token c;
							// Without 620, redefining with the same value is accepted and a
							// different value is a duplicate error: DEFINE X 1 then DEFINE X 2
							// fails, while adding 620 to the second replaces it.
							if (!override) {
								c = getConstant(cnstn);
								if (off) {
									if (c == null) {
										error.print(E_UNDEFINED_CONSTANT, 4, cd.getFLN(), cd.getOffset(),
											cnstn.getWord(), null, fileName);
										continue;
									}
									removeConstant(cnstn);
								}
								else if (c == null || compare(c, value) == 0)
									addPreProcConstant(cnstn, value);
								else
									error.print(E_DUPLICATE_CONSTANT, 4, cd.getFLN(), cd.getOffset(), cnstn.getWord(),
										null, fileName);
								continue;
							}
							if (off)
								removeConstant(cnstn);
							else
								addPreProcConstant(cnstn, value);
							continue;
						}
						error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						continue;
					}
					error.print(E_WRONG_DIRECT, 4, cd.getFLN(), cd.getOffset(), null, null, fileName);
					continue;
				}
				else if ("SET".equals(tk.getWord())) {
					// SET has three forms: 368 name followed by an integer in parentheses or a
					// literal defines a constant, name or literal followed by a value (optionally
					// in parentheses) calls ol.setProperty, and 590 name calls setProperty with a
					// null value.
					int currIdx = tl.getCurrentIndex();
					boolean ok = true;
					if ((tk = tl.getNext()) != null && tk.getToknum() == 368 &&
						(tk = tl.getNext()) != null)
						if (tk.getToknum() == USER_DEFINED_WORD) {
							Token cnstn = tk;
							Token value = null;
							if ((tk = tl.getNext()) != null)
								if (tk.getToknum() == 40/*'('*/) {
									if ((tk = tl.getNext()) != null && tk.getToknum() == TK_INTEGER) {
										value = tk;
										if ((tk = tl.getNext()) == null || (tk.getToknum() !=
											41/*')'*/))
											value = null;
									}
								}
								else if (tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_ALPHALITERAL)
									value = tk;
							if (value != null) {
								Token c = getConstant(cnstn);
								if (c == null || compare(c, value) == 0)
									addPreProcConstant(cnstn, value);
								else {
									ok = false;
									error.print(E_DUPLICATE_CONSTANT, 4, cd.getFLN(), cd.getOffset(),
										cnstn.getWord(), null, fileName);
								}
							}
							else {
								ok = false;
    							error.print(E_WRONG_DIRECT, 4, cd.getFLN(), cd.getOffset(), null, null, fileName);
    						}
    					}
						else {
							ok = false;
							error.print(E_WRONG_DIRECT, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
    					}
					else if (tk != null && (tk.getToknum() == USER_DEFINED_WORD ||
    												tk.getToknum() == TK_ALPHALITERAL)) {
						Token value = null;
						Token prop = tk;
						if ((tk = tl.getNext()) != null) {
							if (tk.getToknum() == 40/*'('*/) {
								if ((tk = tl.getNext()) != null) {
									switch (tk.getToknum()) {
									case 476:
									case 798:
									case TK_INTEGER:
									case TK_ALPHALITERAL:
										value = tk;
										if ((tk = tl.getNext()) == null || tk.getToknum() !=
    										41/*')'*/)
											value = null;
									}
								}
							}
							else
								switch (tk.getToknum()) {
								case 476:
								case 798:
								case TK_INTEGER:
								case TK_ALPHALITERAL:
									value = tk;
								}
							if (value != null)
								ol.setProperty(prop, value, format);
							else {
								ok = false;
								showIgnoredDirectiveMessage(cd, tl, currIdx);
							}
    					}
						else {
							ok = false;
							showIgnoredDirectiveMessage(cd, tl, currIdx);
						}
					}
					else if (tk != null && tk.getToknum() == 590
						&& (tk = tl.getNext()) != null
						&& (tk.getToknum() == USER_DEFINED_WORD || tk.getToknum() == TK_ALPHALITERAL))
						ol.setProperty(tk, null, format);
					else {
						ok = false;
						showIgnoredDirectiveMessage(cd, tl, currIdx);
					}
					// A successful SET consumes a following period; any other token is stepped
					// back so the loop processes it normally.
					if (ok && (tk0 = tl.getNext()) != null && tk0.getToknum() != 10006/*[.]*/)
						tl.getPrevious();
					continue;
				}
				// Any other directive word is unsupported.
				error.print(E_UNSUPP_DIRECT, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
				continue;
			// Comment tokens are passed on and reset i.
			case 10005: // comment
				addElement(tokenBuff, tk);
				i = 0;
				continue;
			}
			// A picture keyword split by a token numbered 1 (for example PI, that token, then C)
			// is merged: the buffered pieces become one 628 token with the word PICTURE, and the
			// picture string is gathered as usual.
			if (tokenBuff != null) {
				int bufSize;
				if ((bufSize = tokenBuff.size()) >= 2 && ((Token)tokenBuff.elementAt(bufSize - 1)).getToknum() == 1) {
					Token tk0 = (Token)tokenBuff.elementAt(bufSize - 2);
					String w = tk0.getWord() + tk.getWord();
					if (w.equals("PIC") || w.equals("PICTURE")) {
						tokenBuff.removeElementAt(bufSize - 1);
						tk0.setToknum(628);
						tk0.setWord("PICTURE");
						if ((tk = getPicture(tl, tl.getNext())) != null) {
							addElement(tokenBuff, tk);
							i++;
							continue;
						}
						picture = true;
						continue;
					}
				}
				tokenBuff.addElement(tk);
			}
			i++;
		}
		// Inside EXEC SQL the end of each source line is marked with a 10021 token.
		if (inExecSql) {
			// marks the end of the source line inside EXEC SQL
			addElement(tokenBuff, new Token(10021, "\n", 0, 0, fileName));
		}
		if (!programStarted && tokenBuff != null && tokenBuff.size() > 0) {
			programStarted = true;
		}
		return counter;
	}

	private void showIgnoredDirectiveMessage(Token cd, TokenList tl, int idx) {
		// Joins the words from the directive's start to the end of the line into the warning text.
		// This also moves the cursor to the end, so nothing after it is emitted.
		String mess = "";
		Token tk = tl.getAt(idx);
		if (tk != null) {
			do {
				if (mess.length() > 0)
					mess += " ";
				mess += tk.getWord();
			} while ((tk = tl.getNext()) != null);
		}
		error.print(W_DIRECTIVE_IGNORED, 2, cd.getFLN(), cd.getOffset(), mess, null, fileName);
	}

	//**************************************************************************
	public int getLineCount()
		{ return debugLineCounter;
	}

	//**************************************************************************
	void doReplace(TokenList tl)
	{ Token tk;
		// Applies the active replacements to the line. tl is consumed from the front, so its first
		// token is always the one examined, and the output is built in newTl and moved back into
		// tl at the end. Entries are tried in order and the first match wins.
		if (replaceList.getFirst() == null)
			return;
		TokenList newTl = new TokenList();
		tk = tl.getFirstWithSep();
		while (tk != null) {
			TokenList subst = null;
			for (Replace replace = replaceList.getFirst();
				subst == null && replace != null; replace = replaceList.getNext()) {
				int repMode = replace.getMode();
				switch (repMode) {
				case 2: // LEADING
					{
						// LEADING: the matched prefix is swapped, so with ==AB== BY ==XY==,
						// "AB-NAME" becomes "XY-NAME". The result is a ReplacedToken, which
						// match() never matches, so it is not replaced again.
						Token tk1 = replace.getFirstFromBefore();
						String s1 = tk1.getWord();
						String s2 = "";
						if (replace.getFirstFromAfter() != null)
							s2 = replace.getFirstFromAfter().getWord();
						int size1 = s1.length();
						int size2 = s2.length();
						String s = tk.getWord();
						int size = s.length();
						if (match(tk, tk1, 2)) {
							subst = new TokenList();
							subst.addItem(new ReplacedToken(tk.getToknum(),
								s2+s.substring(size1), size2+size-size1,
								tk.getOffset(), fileName));
						}
						break;
					}
				case 3: // TRAILING
					{
						Token tk1 = replace.getFirstFromBefore();
						String s1 = tk1.getWord();
						String s2 = "";
						if (replace.getFirstFromAfter() != null)
							s2 = replace.getFirstFromAfter().getWord();
						int size1 = s1.length();
						int size2 = s2.length();
						String s = tk.getWord();
						int size = s.length();
						// TRAILING: the matched suffix is swapped; with ==-IN== BY ==-OUT==,
						// "NAME-IN" becomes "NAME-OUT".
						if (match(tk, tk1, 3)) {
							subst = new TokenList();
							subst.addItem(new ReplacedToken(tk.getToknum(),
								s.substring(0,size-size1)+s2, size2+size-size1,
								tk.getOffset(), fileName));
						}
						break;
					}
				default:
					{
						// Multi-token pattern: m counts pattern tokens matched and dlt the net
						// extra source tokens consumed.
						int matchSize = replace.getBeforeItemNum();
						int m = 0;
						int dlt = 0;
						Token tkr = replace.getAtFromBefore(m);
						TokenList myTl = tl;
						if (match(tk, tkr, repMode)) {
							for (m++; m < matchSize; m++) {
								tkr = replace.getAtFromBefore(m);
								Token tk1 = myTl.getNextWithSep();
								// When the line runs out, further lines are read into the separate
								// list myTl so they can be returned as text if the match fails.
								if (tk1 == null) {
									if (debugListing)
										break;
									// the pattern continues on the next lines
									if (myTl == tl) {
										myTl = new TokenList();
										getNextCrossLineToken(myTl, true, true, true, true);
										tk1 = myTl.getFirstWithSep();
									}
									else {
										tk1 = getNextCrossLineToken(myTl, true, true, true, true);
									}
								}
								if (!match(tk1, tkr, repMode)) {
									// A source comment or separator where the pattern has a word
									// is skipped (m--, dlt++). A pattern separator facing a source
									// word is skipped by stepping the source back (dlt--). Any
									// other mismatch ends the attempt.
									if (tk1.getToknum() != 10005 && tk1.getToknum() != 10016) {
										if (tkr.getToknum() != 10005 && tkr.getToknum() != 10016)
											break;
										tk1 = myTl.getPreviousWithSep();
										dlt--;
									}
									else {
										m--;
										dlt++;
									}
								}
							}
						}
						Token tk1 = tl.getFirstWithSep();
						// On a full match the replacement tokens are used, tokens from extra lines
						// are appended to tl, and matchSize - 1 + dlt tokens are deleted here; the
						// deletion at the loop end removes the last one.
						if (m == matchSize) {
							subst = new TokenList();
							for (tk1 = replace.getFirstFromAfter(); tk1 != null;
								tk1 = replace.getNextFromAfter())
								subst.addItem(tk1);
							if (myTl != tl) {
								for (tk1 = myTl.getFirstWithSep(); tk1 != null;
									tk1 = myTl.deleteCurrentWithSep())
									tl.addItem(tk1);
								tk1 = tl.getFirstWithSep();
							}
							for (int i = 1 - dlt; i < matchSize; i++)
								tk1 = tl.deleteCurrentWithSep();
							break;
						}
						// On a failed match, tokens read from extra lines are pushed back as
						// look-ahead text so getLine replays them.
						if (myTl != tl) {
							fillLookAhead(myTl, myTl.getFirstWithSep());
						}
					}
					break;
				}
			}
			// An empty replacement list drops the matched tokens entirely.
			if (subst == null)
				newTl.addItem(tk);
			else {
				tk = subst.getFirstWithSep();
				while (tk != null) {
					newTl.addItem(tk);
					tk = subst.deleteCurrentWithSep();
				}
			}
			tk = tl.deleteCurrentWithSep();
    	}
		// Moves the rebuilt tokens back into the caller's list.
		tk = newTl.getFirstWithSep();
		while (tk != null) {
			tl.addItem(tk);
			tk = newTl.deleteCurrentWithSep();
		}
    }

	//**************************************************************************
	private void doCopyResource(TokenList tl, Token tk0) {
		// Parses COPY RESOURCE name [603|522 library]: the name may be a literal, a continued
		// literal or a word, and a literal library loses its quotes.
		Token tk;
		String copyFile = "";
		String library = "";
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		try {
			copyFile = getStrLiteral(tl, tk);
			if (copyFile == null)
				copyFile = tk.getOriginalWord();
		}
		catch (GeneralErrorException ex) {
			return;
		}
		tk0 = tk;
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		else if (tk.getToknum() == 603 || tk.getToknum() == 522)
		{
			tk0 = tk;
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
				return;
			}
			else if (tk.getToknum() == TK_ALPHALITERAL)
				library = tk.getWord().substring(1, tk.getWord().length() - 1);
			else
				library = tk.getWord();
			tk0 = tk;
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
				return;
			}
		}
		if (library.length() > 0)
			library += File.separator;
		String fullPath;
		StringTokenizer st;
		File file = null;
		String copyPath;
		if (ol != null && (copyPath = ol.getOption("-sp=")) != null && copyPath.length() > 0) {
			st = new StringTokenizer(copyPath, System.getProperty("path.separator"));
			fullPath = st.nextToken() + File.separator + library + copyFile;
		}
		else {
			st = new StringTokenizer("");
			fullPath = library + copyFile;
		}
		while (true) {
			if ((file = new File(fullPath)).canRead())
				return;
			file = null;
			if (!st.hasMoreTokens() || file != null)
				break;
			fullPath = st.nextToken() + File.separator + library + copyFile;
		}
	}

	//**************************************************************************
	private abstract class ReplaceAddTo {
		/**
		 * Lets checkReplVarName add an operand to either side of a Replace.
		 */
		final Replace replace;

		ReplaceAddTo(Replace repl)
			{ replace = repl;
		}
		abstract void add(Token tk);
	}

	//**************************************************************************
	private class ReplaceAddToBefore extends ReplaceAddTo {

		ReplaceAddToBefore(Replace repl)
			{ super(repl);
		}
		void add(Token tk)
			{ replace.addToBefore(tk);
		}
	}

	//**************************************************************************
	private class ReplaceAddToAfter extends ReplaceAddTo {
		private Token space;

		ReplaceAddToAfter(Replace repl)
			{ super(repl);
		}
		/**
		 * Tokens after the first are preceded by a single-space separator token (10016) copied
		 * from the first token, so a multi-token replacement text keeps its spacing; the same
		 * space instance is reused.
		 */
		void add(Token tk) {
			if (space != null)
				replace.addToAfter(space);
			else {
				space = new Token(tk);
				space.setToknum(10016);
				space.setWord(" ");
			}
			replace.addToAfter(tk);
		}
	}

	//**************************************************************************
	private Token checkReplVarName(Token tk, ReplaceAddTo replace, TokenList tl, Token t0) {
		// Collects one REPLACING operand: a word with any 522 or 603 qualifiers, optionally
		// followed by a parenthesized subscript list, or a continued literal made of 10014 pieces
		// ending in a literal. Returns the token after the operand, or null after reporting an
		// error.
		replace.add(new Token(tk));
		if (tk.getToknum() != 10014) {
			while ((tk = getNextCrossLineToken(tl)) != null)
				if (tk.getToknum() == 522 || tk.getToknum() == 603) {
					replace.add(new Token(tk));
					if ((tk = getNextCrossLineToken(tl)) != null) {
						if (!tk.isWord()) {
							error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
							return null;
						}
						replace.add(new Token(tk));
						continue;
					}
					error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
					return null;
				}
				else {
					if (tk.getToknum() == 40 /* '(' */) {
						int prntsCnt = 1;
						replace.add(new Token(tk));
						// The loop adds tokens until the closing parenthesis balances the count;
						// the token fetched after it is returned.
						while ((tk = getNextCrossLineToken(tl)) != null && prntsCnt > 0) {
							if (tk.getToknum() == 41/* ')' */)
								prntsCnt--;
							else if (tk.getToknum() == 40 /* '(' */)
								prntsCnt++;
							else if (!tk.isWord() && tk.getToknum() != TK_INTEGER &&
								tk.getToknum() != 43 && tk.getToknum() != 45 &&
								tk.getToknum() != 58) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return null;
							}
	    					replace.add(new Token(tk));
						}
					}
					break;
				}
		}
		else {
			while (tk.getToknum() == 10014) {
				if ((tk = getNextCrossLineToken(tl)) == null) {
					error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
					return null;
				}
				if (tk.getToknum() != 10014 && tk.getToknum() != TK_ALPHALITERAL) {
					error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					return null;
				}
				replace.add(new Token(tk));
			}
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return null;
			}
		}
		if (tk == null) {
			error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
			return null;
		}
		return tk;
	}

	//**************************************************************************
	private String getStrLiteral(TokenList tl, Token tk)
	throws GeneralErrorException {
		// Returns the text of a literal without its quotes, joining continuation pieces: "'ABC'-"
		// followed by "'DEF'" gives ABCDEF. 10014 pieces drop their opening quote and the trailing
		// quote and '-'. 10024 pieces drop only the opening quote and must be followed by a token
		// numbered 1. Returns null for a non-literal, and throws on a broken continuation.
		String result = null;
		Token first = tk;
		if (tk.getToknum() == TK_ALPHALITERAL)
			result = tk.getWord().substring(1, tk.getWord().length() - 1);
		else if (tk.getToknum() == 10014) {
			result = tk.getWord().substring(1, tk.getWord().length() - 2);
			do
				if ((tk = getNextCrossLineToken(tl)) == null)
					throw new GeneralErrorException(E_INVALID_STRING, 4, first, "", error);
				else if (tk.getToknum() == TK_ALPHALITERAL)
					result += tk.getWord().substring(1, tk.getWord().length() - 1);
				else if (tk.getToknum() == 10014)
					result += tk.getWord().substring(1, tk.getWord().length() - 2);
				else
					throw new GeneralErrorException(E_INVALID_STRING, 4, first, "", error);
			while (tk.getToknum() != TK_ALPHALITERAL);
		}
		else if (tk.getToknum() == 10024) {
			result = tk.getWord().substring(1, tk.getWord().length());
			do {
				if ((tk = getNextCrossLineToken(tl)) == null || tk.getToknum() != 1)
					throw new GeneralErrorException(E_INVALID_STRING, 4, first, "", error);
				if ((tk = getNextCrossLineToken(tl)) == null)
					throw new GeneralErrorException(E_INVALID_STRING, 4, first, "", error);
				else if (tk.getToknum() == TK_ALPHALITERAL)
					result += tk.getWord().substring(1, tk.getWord().length() - 1);
				else if (tk.getToknum() == 10024)
					result += tk.getWord().substring(1, tk.getWord().length());
				else
					throw new GeneralErrorException(E_INVALID_STRING, 4, first, "", error);
			}
			while (tk.getToknum() != TK_ALPHALITERAL);
		}
		return result;
	}

	//**************************************************************************
	protected boolean doCopy(TokenList tl, Token t0) {
		// Parses COPY name [. ext] [1 word] [603|522 library] [741 [641]] [REPLACING ...] '.' and
		// reads the copy. Returns true when an error ended parsing early, so the caller skips to
		// the period; otherwise false, even if the file was not found.
		Token tk;
		String copyFile = "";
		String library = "";
		boolean suppress = false;
		// Replacements are inherited from this file, and the REPLACING entries are added to this
		// copy of the list.
		ReplaceList repList = new ReplaceList(replaceList);
		boolean username = false;
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
			return true;
		}
		Token first = tk;
		try {
			copyFile = getStrLiteral(tl, tk);
			if (copyFile == null) {
				if (tk.getToknum() == USER_DEFINED_WORD)
					username = true;
				copyFile = tk.getOriginalWord();
			}
		}
		catch (GeneralErrorException ex) {
			return true;
		}
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
			return true;
		}
		// An unquoted name followed by a period immediately adjacent to a word (no gap in the
		// offsets) is joined with it, so "COPY abc. cpy" does not join but "abc.cpy" does.
		if (tk.getToknum() == 10006/*[.]*/ && username) {
			int actOffs = tk.getOffset() + 1;
			if ((tk = tl.getNext()) != null) {
				if (tk.getToknum() == USER_DEFINED_WORD && actOffs == tk.getOffset()) {
					copyFile += '.' + tk.getOriginalWord();
					if ((tk = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
						return true;
					}
				}
				else
					tk = tl.getPrevious();
			}
			else
				tk = tl.getLast();
		}
		if (tk.getToknum() == 1) {
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
			if (tk.getToknum() != USER_DEFINED_WORD) {
				error.print(E_WRONG_CPY, 4, first.getFLN(), first.getOffset(), tk.getWord(),
					null, fileName);
				return true;
			}
			copyFile += tk.getWord();
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
		}
		if (tk.getToknum() == 603 || tk.getToknum() == 522) {
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
			if (tk.getToknum() == TK_ALPHALITERAL)
				library = tk.getWord().substring(1, tk.getWord().length() - 1);
			else
				library = tk.getOriginalWord();
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
		}
		// 741 [641] sets suppress, which gives the copy a null listing writer unless the listing
		// is a debug or -po one.
		if (tk.getToknum() == 741) {
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
			if (tk.getToknum() == 641 &&
				(tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
			suppress = true;
		}
		if (tk.getToknum() != REPLACING && tk.getToknum() != 10006 /*[.]*/) {
			Token pt = ungetNextCrossLineToken(tl);
			if (pt.getFLN() == tk.getFLN()) {
				error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
				return true;
			}
			// missing period at the end of the line
			error.print(E_PERIOD_ASSUMED, 3, tk.getFLN(), tk.getOffset(), null, null, fileName);
			tk = new Token(10006/*[.]*/, ".", 0, 0, ".");
		}
		if (tk.getToknum() == REPLACING) {
			if ((tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
				return true;
			}
			if (tk.getToknum() == 10006/*[.]*/) {
				error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
				return true;
			}
			// Inherited REPLACING entries combined with new ones draw a warning.
			if (repList.hasReplacing()) {
				error.print(W_NESTED_REPLACING, 2, tk.getFLN(), tk.getOffset(), null, null, fileName);
			}
			do {
				Replace replace = new Replace(true);
				switch (tk.getToknum()) {
				case 378:
					error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					return true;
				// LEADING or TRAILING directly followed by BY is an ordinary word operand.
				// Otherwise it sets mode 2 or 3, and takes a single-token ==x== or a literal whose
				// text becomes a word.
				case LEADING:
				case 794:
					{
						Token oldToken = tk;
						if ((tk = getNextCrossLineToken(tl)) == null) {
							error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
							return true;
						}
						if (tk.getToknum() == BY) {
							replace.addToBefore(new Token(oldToken));
							break;
						}
						if (oldToken.getToknum() == LEADING)
							replace.setMode(2);
						else
							replace.setMode(3);
						if (tk.getToknum() == 10004/*[==]*/) {
							if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
								error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
								return true;
							}
							if (tk.getToknum() == 10004/*[==]*/) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
							if (tk.getToknum() == TK_ALPHALITERAL || tk.getToknum() == 10014) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
							replace.addToBefore(new Token(tk));
							if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
								error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
								return true;
							}
							if (tk.getToknum() != 10004/*[==]*/) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
						}
						else {
							if (tk.getToknum() != TK_ALPHALITERAL) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
							tk.setWord(tk.getWord().substring(1, tk.getWord().length() - 1));
							tk.setToknum(USER_DEFINED_WORD);
							replace.addToBefore(new Token(tk));
						}
						if ((tk = getNextCrossLineToken(tl)) == null) {
							error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
							return true;
						}
						if (tk.getToknum() != BY) {
							error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
							return true;
						}
						if ((tk = getNextCrossLineToken(tl)) == null) {
							error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
							return true;
						}
						if (tk.getToknum() == 10004/*[==]*/) {
							if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
								error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
								return true;
							}
							if (tk.getToknum() == TK_ALPHALITERAL || tk.getToknum() == 10014) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
							if (tk.getToknum() != 10004/*[==]*/) {
								replace.addToAfter(new Token(tk));
								if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
									error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
									return true;
								}
							}
							if (tk.getToknum() != 10004/*[==]*/) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
						}
						else {
							if (tk.getToknum() != TK_ALPHALITERAL) {
								error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
								return true;
							}
							tk.setWord(tk.getWord().substring(1, tk.getWord().length() - 1));
							tk.setToknum(USER_DEFINED_WORD);
							replace.addToAfter(new Token(tk));
						}
						if ((tk = getNextCrossLineToken(tl)) == null) {
							error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
							return true;
						}
						repList.addItem(replace);
						continue;
					}
				// Multi-token pseudo-text: tokens up to the closing "==" are collected including
				// separators, since the match must also line up separators.
				case 10004/*[==]*/:
					if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
						return true;
					}
					if (tk.getToknum() == 10004/*[==]*/) {
						error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
						return true;
					}
					do {
						replace.addToBefore(new Token(tk));
						if ((tk = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
							return true;
						}
					} while (tk.getToknum() != 10004/*[==]*/);
					replace.endBefore();
					if ((tk = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
						return true;
					}
					break;
				default:
					if ((tk = checkReplVarName(tk, new ReplaceAddToBefore(replace), tl, t0)) == null)
						return true;
				}
				if (tk.getToknum() != BY) {
					error.print(E_WRONG_CPY, 4, tk.getFLN(), tk.getOffset(), tk.getWord(), null, fileName);
					return true;
				}
				if ((tk = getNextCrossLineToken(tl)) == null) {
					error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
					return true;
				}
				// An empty replacement ==== is allowed: the loop adds nothing and the matched text
				// is deleted.
				if (tk.getToknum() == 10004/*[==]*/) {
					if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
						return true;
					}
					while (tk.getToknum() != 10004/*[==]*/) {
						replace.addToAfter(new Token(tk));
						if ((tk = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
							return true;
						}
					}
					replace.endAfter();
					if ((tk = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY, 4, t0.getFLN(), t0.getOffset(), null, null, fileName);
						return true;
					}
				}
				else if ((tk = checkReplVarName(tk, new ReplaceAddToAfter(replace), tl, t0)) == null)
					return true;
				repList.addItem(replace);
			}
			while (tk.getToknum() != 10006/*[.]*/);
		}
		else if (tk.getToknum() != 10006/*[.]*/)
			error.print(E_INCOMPL_CPY, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
		// Tokens after the period (except the synthetic one) become look-ahead text of this file,
		// so they are processed after the copy ends.
		if (tk.getFLN() != 0 && (tk = tl.getNext()) != null && tk.getToknum() != 10005)
			fillLookAhead(tl, tk);
		if (library.length() > 0)
			library += File.separator;
		String fullName = expandName(library + copyFile);
		int err = readCopy(t0, fullName, suppress, repList);
		// For unquoted names the upper-case spelling is tried when the name as written is not
		// found.
		if (err != 0 && username) { // retry with the upper case name
			fullName = expandName(library + copyFile.toUpperCase(Locale.US));
			err = readCopy(t0, fullName, suppress, repList);
		}
		if (err != 0)
			error.print(err, 4, first.getFLN(), first.getOffset(), fullName, null, fileName);
		// Runs on success and failure alike, so a diverted -po listing is always restored.
		restoreLst(err);
		return false;
	}

	//**************************************************************************
	private String expandName(String name) {
		// With -sevc, each path part starting with '$' is replaced by the configuration property
		// "." + lowercase name, or left unchanged if the property is absent: "$LIB/a.cpy" with
		// .lib=/src gives "/src/a.cpy". Delimiters are kept, and with a backslash separator both
		// '\' and '/' split.
		String expanded;
		if (ol.getOption("-sevc") == null)
			expanded = name;
		else {
			String fileSep;
			if ("\\".equals(File.separator))
				fileSep = "\\/";
			else
				fileSep = File.separator;
			StringBuffer result = new StringBuffer();
			StringTokenizer st = new StringTokenizer(name, fileSep, true);
			int i = 0;
			while (st.hasMoreTokens()) {
				String tk = st.nextToken();
				if (tk.charAt(0) == '$') {
					// $NAME path parts are replaced by the configuration property
					String n = "." + tk.substring(1).toLowerCase();
					result.append(Config.getProperty(n, tk));
				}
				else
					result.append(tk);
				i++;
			}
			expanded = result.toString();
		}
		return expanded;
	}

	//**************************************************************************
	private Token getNextCrossLineToken(TokenList tl) {
		return getNextCrossLineToken(tl, false, false, false);
	}

	//**************************************************************************
	private Token getNextCrossLineToken(TokenList tl, boolean separator) {
		return getNextCrossLineToken(tl, separator, false, false);
	}

	//**************************************************************************
	private Token getNextCrossLineToken(TokenList tl, boolean separator,
										boolean dontReplace) {
		return getNextCrossLineToken(tl, separator, dontReplace, false);
	}

	//**************************************************************************
	private Token getNextCrossLineToken(TokenList tl, boolean separator,
		boolean dontReplace, boolean wantComma) {
		return getNextCrossLineToken(tl, separator, dontReplace, wantComma, false);
	}

	//**************************************************************************
	/**
	 * Returns the next token, reading further source lines when the list is exhausted.
	 */
	private Token getNextCrossLineToken(TokenList tl, boolean separator,
		boolean dontReplace, boolean wantComma, boolean wantComment) {
		// Returns the next token, reading more source lines when tl is exhausted. Commas are
		// skipped unless wantComma and comments unless wantComment; separators are returned only
		// with separator. New lines go through the whole getTokenizedLine path, including listing
		// and, unless dontReplace, replacement. Returns null at end of file.
		Token tk;
		StringBuffer dumb = new StringBuffer();
		while ((tk = tl.getNext(separator)) == null
			|| (tk.getToknum() == 44/*','*/&& !wantComma)
			|| (tk.getToknum() == 10005 && !wantComment)) {
			if (tk != null)
				continue;
			dumb.setLength(0);
			TokenList newTl;
			if ((newTl = getTokenizedLine(dumb, -1, dontReplace)) == null)
				return null;
			int newSize = newTl.getItemNum();
			tk = newTl.getFirstWithSep();
			while (tk != null) {
				tl.addItem(tk);
				tk = newTl.deleteCurrentWithSep();
			}
			// Steps the cursor back over the appended items so the next getNext continues with the
			// first token of the new line.
			while (newSize-- > 0)
				tl.getPreviousWithSep();
		}
		return tk;
	}

	//**************************************************************************
	private Token ungetNextCrossLineToken(TokenList tl) {
		// Steps back over comment tokens and returns the token now current; the following getNext
		// returns the token after it.
		Token prev;
		// skips the comments
		while ((prev = tl.getPrevious()) != null && prev.getToknum() == 10005);
		return prev;
	}

	//**************************************************************************
	private void doInclude(TokenList tl, Token tk0) {
		// EXEC SQL INCLUDE name: a literal loses its quotes, a word is uppercased, and the member
		// is read with the inherited replacements and no suppression. One more token must follow
		// the name.
		Token tk;
		String copyFile = "";
		ReplaceList repList = new ReplaceList(replaceList);
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		if (tk.getToknum() == TK_ALPHALITERAL)
			copyFile = tk.getWord().substring(1, tk.getWord().length() - 1);
		else
			copyFile = tk.getOriginalWord().toUpperCase();
		tk0 = tk;
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		int err = readCopy(tk0, copyFile, false, repList);
		if (err != 0)
			error.print(err, 4, tk.getFLN(), tk.getOffset(), copyFile, null, fileName);
	}

	//**************************************************************************
	protected int readCopy(Token t0, String copyName, boolean suppress,
		ReplaceList repList) {
		// -scnl or -scnu forces the case of the copy name before any lookup.
		if (ol.getOption("-scnl") != null) 
			copyName = copyName.toLowerCase();
		else if (ol.getOption("-scnu") != null) 
			copyName = copyName.toUpperCase();
		// With a copybook table, only copies it lists are opened, looked up by copy name,
		// including file name and listing line. Unlisted copies return 0 and are silently skipped,
		// while listed ones use the name stored in the table.
		if (includeCopyBooks != null) {
			CopyBookDesc ref = new CopyBookDesc(
				(new File(copyName)).getName(), (new File(getOrigFilename())).getName(), debugLineCounter);
			ref = (CopyBookDesc)includeCopyBooks.get(ref);
			if (ref == null)
				return 0;
			copyName = ref.getName();
		}
		// If a copy is already open, the request goes to it, so the new copy nests under the
		// innermost file.
		if (copy != null)
			return copy.readCopy(t0, copyName, suppress, repList);
		File fcopy = getFileFinder().findFile(copyName);
		if (fcopy != null) {
			Writer writer;
			if (suppress && !debugListing && ol.getOption("-po") == null)
				writer = null;
			else
				writer = lst;
			copy = createCopyPreProcessor(this, fcopy, writer, format, repList, error, ol, decimalPoint);
			// While this file's listing is diverted by saveLst, the copy writes to the real
			// listing instead.
			if (lstSave != null)
				copy.lst = lstSave;
			copy.origFilename = copyName;
			copy.setFileFinder(getFileFinder());
			// Returns 3 when the file is not found or cannot be opened and 0 on success;
			// restoreLst and doCopy depend on these values.
			if (!copy.open())
				return 3;
			if (!children.contains(copy))
				children.add(copy);
			return 0;
		}
		return 3;
	}

	//**************************************************************************
	private boolean open()
		{ return open(fileName);
	}

	//**************************************************************************
	protected boolean open(String fileName) {
		// Opens the file in the platform file.encoding, falling back to FileReader. The reader
		// goes through the preprocessor chain when one is set, and a missing file returns false.
		boolean opened = false;
		Reader rd;
		try {
			try {
				rd = new InputStreamReader(new FileInputStream(fileName), System.getProperty("file.encoding"));
			}
			catch (UnsupportedEncodingException e) {
				rd = new FileReader(fileName);
			}
			if (ppChain != null)
				rd = ppChain.init(rd);
			src = new LineNumberReader(rd);
			opened = true;
		}
		catch (FileNotFoundException e)
			{}
		return opened;
	}

	//**************************************************************************
	void setReplaceList(TokenList tl, Token tk0) {
		// Parses REPLACE [ALSO] operand BY operand ... '.' or REPLACE [LAST] OFF '.'. When called
		// from getLine (token 675), isReplacing is false.
		ReplaceList repList = new ReplaceList();
		boolean isReplacing = tk0.getToknum() != 675;
		Token tk;
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		// Neither 549 (LAST) nor 604 (OFF) means a list of replacements follows; token 271 sets
		// also, which keeps the current entries.
		if (tk.getToknum() != 549 && tk.getToknum() != 604) {
			boolean also = tk.getToknum() == 271;
			tk0 = tk;
			if (also && (tk = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
				return;
			}
			if (tk.getToknum() == 10006/*[.]*/) {
				error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
				return;
			}
			Replace replace;
			do {
				replace = new Replace(isReplacing);
				switch (tk.getToknum()) {
				// LEADING or TRAILING take single-token ==x== BY ==y== operands; literals are
				// rejected, and an empty ==== replacement is allowed.
				case LEADING:
				case 794:
					if (tk.getToknum() == LEADING)
						replace.setMode(2);
					else
						replace.setMode(3);
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					if (tk.getToknum() != 10004/*[==]*/) {
						error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						return;
					}
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					if (tk.getToknum() == 10004/*[==]*/) {
						error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						return;
					}
					if (tk.getToknum() != TK_ALPHALITERAL && tk.getToknum() != 10014) {
						replace.addToBefore(new Token(tk));
						tk0 = tk;
						if ((tk = getNextCrossLineToken(tl)) == null) {
							error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
							return;
						}
						if (tk.getToknum() != 10004/*[==]*/) {
							error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
							return;
						}
						tk0 = tk;
						if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
							return;
						}
						if (tk.getToknum() != BY) {
							error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
							return;
						}
						tk0 = tk;
						if ((tk = getNextCrossLineToken(tl)) == null) {
							error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
							return;
						}
						if (tk.getToknum() != 10004/*[==]*/) {
							error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
							return;
						}
						tk0 = tk;
						if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
							return;
						}
						if (tk.getToknum() != TK_ALPHALITERAL && tk.getToknum() != 10014) {
							if (tk.getToknum() != 10004/*[==]*/) {
								replace.addToAfter(new Token(tk));
								tk0 = tk;
								if ((tk = getNextCrossLineToken(tl)) == null) {
									error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
									return;
								}
							}
							if (tk.getToknum() != 10004/*[==]*/) {
								error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
								return;
							}
							tk0 = tk;
							if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
								error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
								return;
							}
							repList.addItem(replace);
							break;
						}
						error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						return;
					}
					error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
					return;
				// Multi-token pseudo-text on both sides, collected with separators.
				case 10004/*[==]*/:
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					if (tk.getToknum() == 10004/*[==]*/) {
						error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						return;
					}
					do {
						replace.addToBefore(new Token(tk));
						tk0 = tk;
						if ((tk = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
							return;
						}
					} while (tk.getToknum() != 10004/*[==]*/);
					replace.endBefore();
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl, false, false, false)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					if (tk.getToknum() != BY) {
						error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						return;
					}
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					if (tk.getToknum() != 10004/*[==]*/) {
						error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
						return;
					}
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					while (tk.getToknum() != 10004/*[==]*/) {
						replace.addToAfter(new Token(tk));
						tk0 = tk;
						if ((tk = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
							return;
						}
					}
					replace.endAfter();
					repList.addItem(replace);
					tk0 = tk;
					if ((tk = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
						return;
					}
					break;
				default:
					error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
					return;
				}
			}
			while (tk.getToknum() != 10006/*[.]*/);
			// Installs the list here and in every ancestor; the text after the period becomes
			// look-ahead.
			setReplaceList(replace, repList, also);
			if ((tk = tl.getNext()) != null && tk.getToknum() != 10005)
				fillLookAhead(tl, tk);
			return;
		}
		// REPLACE [LAST] OFF
		boolean last = tk.getToknum() == 549;
		tk0 = tk;
		if (last && (tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		// REPLACE [LAST] OFF: LAST removes only the most recent group, plain OFF removes all
		// entries.
		if (tk.getToknum() != 604) {
			error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
			return;
		}
		tk0 = tk;
		if ((tk = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_RPL, 4, tk0.getFLN(), tk0.getOffset(), null, null, fileName);
			return;
		}
		if (tk.getToknum() != 10006/*[.]*/) {
			error.print(E_WRONG_RPL, 4, tk.getFLN(), tk.getOffset(), null, null, fileName);
			return;
		}
		if (last)
			replaceLastOff();
		else
			replaceOff();
		if ((tk = tl.getNext()) != null && tk.getToknum() != 10005)
			fillLookAhead(tl, tk);
	}

	//**************************************************************************
	private void addReplace(Replace replace) {
		// Adds the entry to this file and every ancestor.
		replaceList.addItem(replace);
		if (parent != null)
			parent.addReplace(replace);
	}

	//**************************************************************************
	void setReplaceList(Replace repl, ReplaceList repList, boolean also) {
		Replace replace;
		// Ancestors are updated first, each receiving its own copy of the list, because the loop
		// below empties repList. Without ALSO the current entries are cleared, and all new entries
		// share one progr number, the last entry's plus 1 (0 when empty), so REPLACE LAST OFF can
		// remove the group.
		if (parent != null) {
			if (repl.isReplacing)
				parent.addReplace(repl);
			else
				parent.setReplaceList(repl, new ReplaceList(repList),
					also);
		}
		if (!also)
			resetReplace();
		int progr = getNextReplProgr();
		for (replace = repList.getFirst(); replace != null; replace =
			repList.deleteCurrent()) {
			replace.setProgr(progr);
			replaceList.addItem(replace);
		}
	}

	//**************************************************************************
	void replaceOff() {
		// Only the root's list is cleared; a copy forwards the request up.
		if (parent != null)
			parent.replaceOff();
		else
			resetReplace();
	}

	//**************************************************************************
	int getNextReplProgr() {
		// With entries numbered 0, 0, 1, the next group gets 2.
		Replace r = replaceList.getLast();
		if (r == null)
			return 0;
		return r.getProgr() + 1;
	}

	//**************************************************************************
	void resetReplace()
	{ for (Replace replace = replaceList.getFirst(); replace != null; replace
			= replaceList.deleteCurrent())
			;
	}

	//**************************************************************************
	void replaceLastOff() {
		// Runs on the root only. getLast positions on the last entry, which deleteCurrent removes,
		// until the trailing group with the same progr is gone: [0, 1, 1] becomes [0].
		if (parent != null) {
			parent.replaceLastOff();
			return;
		}
		Replace r = replaceList.getLast();
		if (r == null)
			return;
		int progr = r.getProgr();
		do {
			replaceList.deleteCurrent();
		} while ((r = replaceList.getLast()) != null && r.getProgr() == progr);
	}

	//**************************************************************************
	boolean match(Token orig, Token pattern, int mode) {
		// A ReplacedToken never matches, so text is not replaced twice, and two separators always
		// match.
		if (orig instanceof ReplacedToken)
			return false;
		if (orig.getToknum() == 10016 && pattern.getToknum() == 10016)
			return true;
		String s1, s2;
		// Two literals are compared by their contents between the quotes; other tokens are
		// uppercased, '_' is read as '-' and the text is trimmed.
		if (orig.getToknum() == TK_ALPHALITERAL && pattern.getToknum() == TK_ALPHALITERAL) {
			s1 = orig.getWord().substring(1, orig.getWord().length() - 1);
			s2 = pattern.getWord().substring(1, pattern.getWord().length() - 1);
		}
		else {
			s1 = orig.getWord().toUpperCase().replace('_', '-').trim();
			s2 = pattern.getWord().toUpperCase().replace('_', '-').trim();
		}
		if (s1.length() < s2.length())
			return false;
		// Mode 1 needs equal length, mode 2 a prefix ("AB_CD" matches "AB-") and mode 3 a suffix.
		// Otherwise the texts must be equal ignoring case, which also applies to literal contents.
		if (mode == 1 && s1.length() > s2.length())
			return false;
		switch (mode) {
		case 2:
			return s1.startsWith(s2);
		case 3:
			return s1.endsWith(s2);
		}
		return s1.equalsIgnoreCase(s2);
	}

	//**************************************************************************
	int getLineNumber() {
		if (src != null)
			return src.getLineNumber();
		else
			return 0;
	}

	//**************************************************************************
	public String getOrigFilename() {
		return origFilename;
	}

	//**************************************************************************
	public String getFileName() {
		return fileName;
	}

	//**************************************************************************
	public Vector getChildren() {
		return children;
	}

	//**************************************************************************
	public PreProcessor getParent()
		{ return parent;
	}

	//**************************************************************************
	public void setDecimalPointIsComma(boolean dpc) {
		if (dpc)
			decimalPoint = ',';
		else
			decimalPoint = '.';
	}
	//**************************************************************************
	public String decimalPointIsComma()
	{ if(ol.getOption("-sddp") != null)
			return "$isDPC$";
		// Returns "true" or "false" as text; with -sddp it returns the fixed marker "$isDPC$"
		// instead.
		return decimalPoint == ',' ? "true" : "false";
	}
	//**************************************************************************
	void setEnvValue(String val) {
		envValue = val;
	}

	//**************************************************************************
	void setEnvName(String val) {
		envName = val;
	}
	//**************************************************************************
	String getEnvValue() {
		return envValue;
	}

	//**************************************************************************
	String getEnvName() {
		return envName;
	}
	//**************************************************************************
	boolean getExecSql() {
		return execSql;
	}

	//**************************************************************************
	boolean getInExecSql()
		{ return inExecSql;
	}

	//**************************************************************************
	char getDecimalPoint() {
		return decimalPoint;
	}

	//**************************************************************************
	boolean isPropagate()
		{ return propagate;
	}

	//**************************************************************************
	Object[] lastCondToken() {
		// Null when no conditional is open. Otherwise returns the innermost directive token, and
		// TRUE in the second slot when branches are nested or the innermost one skips.
		if (skipping.isEmpty())
			return null;
		Object result[] = new Object[2];
		result[0] = ((Branch)skipping.peek()).directive;
		if (skipping.size() > 1 || ((Branch)skipping.peek()).skip)
			result[1] = new Boolean(true);
		return result;
	}

	//**************************************************************************
	// Looks for a readable file along the -sp= paths and the -ce= extensions.
	public static File findFile(String name, OptionList ol) {
		// Tries each path prefix against each extension and returns the first readable regular
		// file. The first prefix "" uses the name as given, and the first extension "" adds none.
		// With -sp=src:lib and -ce=cpy the order is X, X.cpy, src/X, src/X.cpy, lib/X, lib/X.cpy.
		String properties = System.getProperty("path.separator");
		String pth = ol.getOption("-sp="), ext = ol.getOption("-ce="), pthList[], extList[];
		if (pth == null)
			pthList = new String[] {""};
		else {
			StringTokenizer st = new StringTokenizer(pth, properties);
			pthList = new String[st.countTokens() + 1];
			int i = 0;
			pthList[i++] = "";
			while (st.hasMoreTokens())
				pthList[i++] = st.nextToken() + File.separator;
		}
		if (ext == null)
			extList = new String[] {""};
		else {
			StringTokenizer st = new StringTokenizer(ext, properties);
			extList = new String[st.countTokens() + 1];
			int i = 0;
			extList[i++] = "";
			while (st.hasMoreTokens())
				extList[i++] = "." + st.nextToken();
		}
		for (int i = 0; i < pthList.length; i++)
			for (int j = 0; j < extList.length; j++) {
				File found = new File(pthList[i] + name + extList[j]);
				if (found.canRead() && found.isFile())
					return found;
			}
		return null;
	}
	
	/**
	 * Writes the data-map legend and column headings as "*>" comment lines, then the map and size
	 * text from DataDivision. A null argument writes a plain message, and write errors are
	 * swallowed.
	 */
	public void writeDataMap(DataDivision data) {
		try {
			if (data != null) {
			lst.write("*>-------------------------------------------------------------------------------------------------------------------"+eol);
			lst.write("*>"+eol);
			lst.write("*>     LEGEND"+eol);
			lst.write("*>               Loc(Location) FD = File Section                 Type Flags: column G/E  ---> G = Group"+eol);
			lst.write("*>                             WS = Working-Storage Section                                   E = Elementary"+eol);
			lst.write("*>                             RD = Report Section                           column O    ---> O = Occurs Item"+eol);
			lst.write("*>                             LS = Linkage Section                          column B/C  ---> B = Boolean  (88 level)"+eol);
			lst.write("*>                             SS = Screen Section                                            C = Constant (78 level)"+eol);
			lst.write("*>                                                                           column R    ---> R = Redefines"+eol);
			lst.write("*>                                                                           column E    ---> E = External"+eol);
			lst.write("*>                             "+eol);
			lst.write("*>                                                    Reference Flags:       P = Parent item referenced"+eol);
			lst.write("*>                                                                           C = Child item referenced"+eol);
			lst.write("*>                                                                           R = Referenced"+eol);
			lst.write("*>               Only for Loc=SS : "+eol);
			lst.write("*>                            Offset in Location  LINES attribute that can be ---->      <Variable Name> "+eol);
			lst.write("*>                                                                                       <Number>"+eol);
			lst.write("*>                                                                                       'Express.' if Expression"+eol);
			lst.write("*>                            Physical Length     SIZE  attribute that can be ---->      <Variable Name> "+eol);
			lst.write("*>                                                                                       <Number>"+eol);
			lst.write("*>                                                                                       'Express.' if Expression"+eol);
			lst.write("*>                            Data Type           TITLE attribute that can be ---->      <Variable Name> "+eol);
			lst.write("*>                                                                                       <String>"+eol);
			lst.write("*>                                                                                       'No Title'"+eol);
			lst.write("*>                             "+eol);
			lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
			lst.write("*> Line      Name                                                        Offset    Physical Loc Type       Data Type Reference"+eol);
			lst.write("*> Source                                                                in        Length       Flags                Flags"+eol);
			lst.write("*>                                                                       Location               G O B R E"+eol);
			lst.write("*>                                                                                              E   C"+eol);
			lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);			
			String s = data.getDataMap(eol).toString();
			lst.write(s);
			lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
			s = data.getDataSize(eol).toString();			
			lst.write(s);
			lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
			}
			else
				lst.write("Data division null!!!");
		} catch (IOException e) {
		}
	}
}
