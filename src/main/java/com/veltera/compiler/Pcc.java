/*
 * Drives a whole compilation. compile preprocesses the source, builds the root Pcc and calls
 * start. start parses the identification division and an optional environment division, then hands
 * off to a CobolProgram, or parses the factory and object CobolClass parts and writes one Java
 * class itself. Child Pcc objects share the token manager, messages and options, and most
 * class-wide data (class and program name, imports, SPECIAL-NAMES settings, SQL databases) is kept
 * on the root through getRoot; data items, cursors and reports are looked up here first and then
 * in each parent. build turns every collected Java source into a class, and compileAll does that
 * for each command-line file.
 */
package com.veltera.compiler;

import com.veltera.compiler.bincode.BinaryCodeGenerator;
import com.veltera.compiler.bincode.BinaryCodeGeneratorFactory;
import com.veltera.compiler.phases.Phases;
import com.veltera.compiler.phases.PhasesFactory;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IPcc;
import com.veltera.interfaces.compiler.InvokeNotifier;
import com.veltera.interfaces.compiler.ReferencedPccNotifier;
import com.veltera.interfaces.compiler.VerbNotifier;
import com.veltera.rts.Config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.Vector;

/**
 * The compiler. A root Pcc reads one source file: it parses the identification and environment
 * divisions and then hands the rest to a CobolProgram, or to the factory and object CobolClass
 * parts of a class. Programs, classes and methods are Pcc subclasses that keep their parent; the
 * root holds the symbol table, the class name and what the generated class collects (calls,
 * paragraphs, cursors ...). run compiles a file to Java source and then to a class, analyze only
 * parses it, and main is the command line.
 */
public class Pcc implements IPcc, CobolToken, ErrorsNumbers {
	/**
	 * The package of the data types that the generated code uses: com.veltera.types, or
	 * com.veltera.types_n for the Memory runtime (-cp). Set by each compilation.
	 */
	public static String TYPES_PACKAGE = "com.veltera.types";
	/** Paragraph methods per generated class in split mode. */
	public static final int MAX_PARAGRAPHS = 500;
	/** Literal constants per generated class in split mode. */
	public static final int MAX_CONSTANTS = 2000;
	/** Returned by getReferencedPcc when no class of that name can be found. */
	public static final Pcc CLASS_NOT_FOUND = new Pcc((Pcc) null);

	/**
	 * Static hooks shared by every compilation in the JVM; here only the setters and getters below
	 * touch them.
	 */
	private static InvokeNotifier invokeNotifier;
	private static VerbNotifier verbNotifier;
	private static ReferencedPccNotifier referencedPccNotifier;
	/**
	 * Numbers method classes across one file; compileAll resets it through resetAllCounters before
	 * each file.
	 */
	private static int progClassCounter;
	/**
	 * Cache of pre-scanned referenced classes, keyed by the name asked for. It is guarded by
	 * synchronizing on the map itself and cleared by resetAllCounters.
	 */
	private static final Map referencedPccs = new HashMap();

	/**
	 * Null only for a root; many getters below walk up to the root so that every part reads one
	 * shared value.
	 */
	protected Pcc parent;
	protected TokenManager tm;
	protected Errors error;
	protected OptionList options;
	protected DataDivision data;
	protected ProcedureDivision procedure;
	protected EnvironmentDivision gEnvironment;
	protected VariableDeclarationList fixedVars = new VariableDeclarationList();
	protected BlockList allBlocks = new BlockList();
	/**
	 * Maps each called program's object name to its first token; filled by setCall.
	 */
	protected Hashtable calls = new Hashtable();
	protected List entryPoints = new ArrayList();
	protected String outName;
	protected String outDir;
	protected String sourceDir;
	protected boolean useScreen;
	boolean consoleIsCrt;
	boolean inDeclaratives;
	boolean findingMethods;
	String declInput;
	String declOutput;
	String declIO;
	String declExtend;
	String declTransaction;
	List sqlCursorMethodsCode = new ArrayList();
	SqlWhenever warning;
	SqlWhenever notFound;
	SqlWhenever werror;

	// symbol table: name -> VariableDeclarationList of every item with that name
	private final Hashtable allVariables = new Hashtable();
	// the same items in the order they were loaded
	private final List loadedVariables = new ArrayList();
	private final Hashtable typedefVariables = new Hashtable();
	private final Hashtable declaratives = new Hashtable();
	private final Hashtable specialNamesClasses = new Hashtable();
	private final Hashtable mnemonicSystem = new Hashtable();
	private final Hashtable snFunc = new Hashtable();
	private final Hashtable sqlCursors = new Hashtable();
	private final HashSet sqlDatabases = new HashSet();
	private final Hashtable prepStats = new Hashtable();
	private final Hashtable serviceBridgeNames = new Hashtable();
	private final Hashtable serviceBridgeElkNames = new Hashtable();
	private final List variableTargetGotos = new ArrayList();
	private final List paragraphDescs = new ArrayList();
	private final List statementDescs = new ArrayList();
	private final List imports = new ArrayList();
	private final Vector blockStack = new Vector();
	private final StringBuffer finalizeCode = new StringBuffer();
	private LinkedList externalExecLines = new LinkedList();
	/**
	 * Built on the root the first time getExecHandler runs; null until then.
	 */
	private Hashtable execHandlers;
	private String className;
	private String progName;
	private String fileName;
	private boolean hasSort;
	private boolean userDefinedFinalize;
	private boolean numericSignTrailingSeparate;
	/**
	 * Stored by start and handed to each exec handler's init.
	 */
	private boolean generateCode;
	/**
	 * Outcome of compile; build throws when it is false.
	 */
	private boolean result;
	private VariableDeclaration snCrtStatus, snEventStatus, snEventObject, snEventSource,
		snScreenControl, snCursor;
	private IdentificationDivision identification;
	private CobolProgram cobolProgram;
	private CobolClass factoryPart;
	private CobolClass objectPart;
	private FindAllMethods allMethods;
	/**
	 * Copy file names that compile stores once parsing is over; until then getCopyFilesNames asks
	 * the token manager.
	 */
	private Vector copyFilesNames;
	/**
	 * Java sources that build compiles in order: a class adds its .java path, and a program adds
	 * the name its CobolProgram reports.
	 */
	private List generatedFiles = new ArrayList();

	/**
	 * A part of a compilation (program, class part, method, or the pre-scan of a class): it
	 * shares the reader, the messages and the options of its parent.
	 */
	public Pcc(Pcc p) {
		// Every table and list of the new part starts empty. Symbol tables, blocks and calls are
		// therefore per part, while lookups that walk the parents still reach the outer data.
		parent = p;
		if (p != null) {
			tm = p.tm;
			error = p.error;
			options = p.options;
			gEnvironment = p.gEnvironment;
			outDir = p.outDir;
			outName = p.outName;
			sourceDir = p.sourceDir;
			findingMethods = p.findingMethods;
		}
	}

	/**
	 * The root of a compilation of file name, read through tm; the class is written to dir. The
	 * last argument is not used.
	 */
	public Pcc(String name, String srcDir, String dir, TokenManager tm, OptionList ol, Errors err,
			Object unused) {
		this.tm = tm;
		options = ol;
		error = err;
		fileName = name;
		sourceDir = srcDir;
		outDir = dir;
		// Example: src/prog.cbl gives outName prog; .profile keeps its whole name, because its
		// only dot is at index 0.
		String base = new File(name).getName();
		int dot = base.lastIndexOf('.');
		outName = dot > 0 ? base.substring(0, dot) : base;
	}

	// ------------------------------------------------------------------ options and messages

	public OptionList getOptions() {
		return options;
	}

	public String getOption(String key) {
		// With no option list, every option reads as absent.
		return options == null ? null : options.getOption(key);
	}

	public TokenManager getTokenManager() {
		return tm;
	}

	/** Under -xwhc/-xwhj (the other back ends) a feature they lack gets a warning. */
	public void notSupportedInVCobol() {
		notSupportedInVCobol((Token) null, null);
	}

	public void notSupportedInVCobol(String what) {
		notSupportedInVCobol((Token) null, what);
	}

	public void notSupportedInVCobol(Token tk, String what) {
		// Warns only in VCobol mode. Without a token the reader's current line and file are used,
		// and a null what is passed on as it is.
		if (options != null && options.isVCobol()) {
			if (tk == null) {
				error.print(E_UNSUPPORTED_FEATURE, 2, tm.getLineNumber(), 0, what, null, tm.getFileName());
			} else {
				error.print(E_UNSUPPORTED_FEATURE, 2, tk, what == null ? tk.getWord() : what);
			}
		}
	}

	/** A feature that only the -xwhc/-xwhj back ends handle: a warning for the standard one. */
	public void notSupportedInVelteRa() {
		notSupportedInVelteRa(null);
	}

	public void notSupportedInVelteRa(String what) {
		// The inverse of notSupportedInVCobol: a warning unless VCobol mode is on, including when
		// there are no options at all.
		if (options == null || !options.isVCobol()) {
			error.print(E_UNSUPPORTED_FEATURE, 2, tm.getLineNumber(), 0, what, null, tm.getFileName());
		}
	}

	/** The compiler.easydb setting: indexed files get their EasyDB description. */
	public boolean isEasyDBActivated() {
		// Read from the runtime configuration; false when the property is not set.
		return Config.getProperty(".compiler.easydb", false);
	}

	/**
	 * EIS/Mobile-only words. They are reported (232); with warningOnly as a warning, otherwise as
	 * an error, since this compiler has no EIS/Mobile support to enable them.
	 */
	public static void checkEIS(Token tk, Errors err, boolean warningOnly) {
		// Always reports; warningOnly only lowers the severity from 4 to 2.
		err.print(W_UNSUPPORTED_FROM_EIS_MOBILE, warningOnly ? 2 : 4, tk, tk.getWord());
	}

	// ------------------------------------------------------------------ tree and identity

	public Pcc getRoot() {
		Pcc p = this;
		// Follows parent links up to the compilation root; a root returns itself.
		while (p.parent != null) {
			p = p.parent;
		}
		return p;
	}

	public DataDivision getDataDivision() {
		return data;
	}

	public ProcedureDivision getProcedureDivision() {
		return procedure;
	}

	public EnvironmentDivision getEnvironmentDivision() {
		return gEnvironment;
	}

	public IdentificationDivision getIdentificationDivision() {
		return getRoot().identification;
	}

	public CobolProgram getCobolProgram() {
		return getRoot().cobolProgram;
	}

	public CobolClass getFactoryPart() {
		return getRoot().factoryPart;
	}

	public CobolClass getObjectPart() {
		return getRoot().objectPart;
	}

	/** The methods of the class being compiled, factory methods first. */
	public CobolMethod[] getMethods() {
		Pcc root = getRoot();
		// Factory methods come before object methods. A missing part adds nothing, so a plain
		// program gets an empty array.
		List l = new ArrayList();
		if (root.factoryPart != null) {
			CobolMethod m[] = root.factoryPart.getAllMethods();
			for (int i = 0; i < m.length; i++) l.add(m[i]);
		}
		if (root.objectPart != null) {
			CobolMethod m[] = root.objectPart.getAllMethods();
			for (int i = 0; i < m.length; i++) l.add(m[i]);
		}
		return (CobolMethod[]) l.toArray(new CobolMethod[l.size()]);
	}

	/** The methods found by the pre-scan of the class source. */
	public MyMethod[] getMyMethods() {
		Pcc root = getRoot();
		// Empty rather than null when no pre-scan ran.
		return root.allMethods == null ? new MyMethod[0] : root.allMethods.getMyMethods();
	}

	public MyField[] getMyFields() {
		Pcc root = getRoot();
		return root.allMethods == null ? new MyField[0] : root.allMethods.getMyFields();
	}

	protected boolean isFactory() {
		return false;
	}

	public boolean isConstructor() {
		return false;
	}

	public boolean isThisClass(String s) {
		// Only the root compares, so every part answers for the same class; the simple name and
		// the package-qualified name both match.
		if (parent != null) {
			return parent.isThisClass(s);
		}
		return s != null && (s.equals(getClassName()) || s.equals(getFullClassName()));
	}

	public String getClassName() {
		// Class and program names live on the root; reads and writes from any part are forwarded
		// there.
		if (parent != null) {
			return parent.getClassName();
		}
		return className;
	}

	protected void setClassName(String s) {
		if (parent != null) {
			parent.setClassName(s);
		} else {
			className = s;
		}
	}

	public String getFullClassName() {
		if (parent != null) {
			return parent.getFullClassName();
		}
		String pkg = getPackageName();
		// Example: package a.b and class Foo give a.b.Foo; with no package the result is just Foo.
		return pkg.length() == 0 ? getClassName() : pkg + "." + getClassName();
	}

	/** The package of the class: the part of the CLASS-ID AS name before its last dot. */
	public String getPackageName() {
		Pcc root = getRoot();
		// Example: a CLASS-ID AS name of a.b.Foo gives a.b; a name without a dot, or a program,
		// gives the empty string.
		if (root.identification != null && root.identification.getClassName() != null) {
			String n = root.identification.getClassName();
			int i = n.lastIndexOf('.');
			if (i > 0) {
				return n.substring(0, i);
			}
		}
		return "";
	}

	public String getProgName() {
		if (parent != null) {
			return parent.getProgName();
		}
		return progName;
	}

	public void setProgName(String s) {
		if (parent != null) {
			parent.setProgName(s);
		} else {
			progName = s;
		}
	}

	public String getInheritsClass() {
		Pcc root = getRoot();
		// Null unless the source has a class-id.
		if (root.identification != null && root.identification.getClassId() != null) {
			return root.identification.getInheritsClass();
		}
		return null;
	}

	public String[] getImplementsClass() {
		Pcc root = getRoot();
		if (root.identification != null && root.identification.getClassId() != null) {
			return root.identification.getImplementsClass();
		}
		return null;
	}

	public MyClass existsClass(String name) throws ClassNotFoundException {
		return new MyClass(name, this);
	}

	/**
	 * A class that is no Java class on the class path: the class being compiled, or a COBOL class
	 * source (name.cbl) in the source directory, which is pre-scanned for its methods and fields.
	 */
	public Pcc getReferencedPcc(String name) {
		Pcc root = getRoot();
		// The class being compiled resolves to its own root before the cache or any file is
		// consulted.
		if (root.isThisClass(name)) {
			return root;
		}
		synchronized (referencedPccs) {
			Pcc p = (Pcc) referencedPccs.get(name);
			if (p != null) {
				return p;
			}
			// Only the simple name after the last dot is searched for, in the root's source
			// directory, or in . when the root has none.
			String simple = name.substring(name.lastIndexOf('.') + 1);
			File f = null;
			String ext[] = { ".cbl", ".CBL", ".cob", ".COB" };
			// The extensions are tried in this order until one file exists; when none does, f is
			// the last one tried, and it fails the exists test below.
			for (int i = 0; i < ext.length && (f == null || !f.exists()); i++) {
				f = new File(root.sourceDir == null ? "." : root.sourceDir, simple + ext[i]);
			}
			// The file being compiled is never pre-scanned as a referenced class.
			if (f == null || !f.exists() || f.getPath().equals(root.fileName)) {
				return CLASS_NOT_FOUND;
			}
			Pcc ref = prescan(f.getPath(), root.options);
			// Only a source with a class-id counts. Failures are not cached, so a later call for
			// the same name scans again.
			if (ref == null || ref.identification == null || ref.identification.getClassId() == null) {
				return CLASS_NOT_FOUND;
			}
			referencedPccs.put(name, ref);
			return ref;
		}
	}

	/** Reads a class source with FindAllMethods only; messages are not shown. */
	private static Pcc prescan(String file, OptionList ol) {
		// A separate Errors instance, PreProcessor and TokenManager keep the scan's messages apart
		// from the main compilation. Any exception while reading the identification gives null.
		Errors err = new Errors(true);
		PreProcessor pp = new PreProcessor(file, null, ol, err);
		if (!pp.start(null, (File) null)) {
			return null;
		}
		TokenManager t = new TokenManager(pp, ol, err);
		Pcc p = new Pcc(file, new File(file).getParent(), null, t, ol, err, null);
		// The child constructor copies findingMethods, so every part created during the scan
		// inherits the flag.
		p.findingMethods = true;
		try {
			p.readIdentification();
			if (p.identification != null) {
				p.setClassName(p.identification.getClassName());
			}
		} catch (Exception ex) {
			return null;
		}
		// FindAllMethods is built on the scanned root; getMyMethods and getMyFields of the
		// scanning class read it back through allMethods.
		p.allMethods = new FindAllMethods(p);
		return p;
	}

	public VariableDeclaration getSelfVarDecl() {
		Pcc root = getRoot();
		if (root.identification == null || root.identification.getClassId() == null) {
			return null;
		}
		// The class's self item is stored under the class-id word, and the first item of that name
		// is taken.
		VariableDeclarationList l = (VariableDeclarationList) root.allVariables.get(
				root.identification.getClassId().getWord());
		return l == null ? null : l.getFirst();
	}

	/** A new number for each method class of the compilation. */
	public int getNewProgClass() {
		// Pre-increment, so the first method class of a file gets 1.
		return ++progClassCounter;
	}

	public static void resetAllCounters() {
		progClassCounter = 0;
		synchronized (referencedPccs) {
			referencedPccs.clear();
		}
	}

	boolean getSplitFlag() {
		if (parent != null) {
			return parent.getSplitFlag();
		}
		// Only the root's -big option decides split mode, for every part.
		return getOption("-big") != null;
	}

	// ------------------------------------------------------------------ symbol table

	/** Loads an item and all its subordinate items, by name. */
	public void loadVariable(VariableDeclaration vd) {
		// An item without a name token is skipped, and its subordinate items with it.
		if (vd == null || vd.getNameToken() == null) {
			return;
		}
		String n = vd.getName();
		VariableDeclarationList l = (VariableDeclarationList) allVariables.get(n);
		if (l == null) {
			allVariables.put(n, l = new VariableDeclarationList());
		}
		// The same object loaded twice is kept once; distinct items that share a name are all kept
		// and numbered by their position.
		if (!l.exists(vd)) {
			// Example: the first A gets 0; a second A gets 1, because one A is already in the list
			// when setProg runs.
			vd.setProg(l.getItemNum()); // a second A is A$1 in the Java code
			l.addItem(vd);
			loadedVariables.add(vd);
		}
		VariableNameList x = vd.getIndexes(); // its INDEXED BY names
		for (int i = 0; x != null && i < x.getItemNum(); i++) {
			loadVariable(x.getAt(i).getVarDecl());
		}
		if (vd.getCapacity() != null) { // OCCURS DYNAMIC CAPACITY and COUNT IN counters
			loadVariable(vd.getCapacity().getVarDecl());
		}
		if (vd.getCountIn() != null) {
			loadVariable(vd.getCountIn().getVarDecl());
		}
		// Children are loaded recursively, so one call on a level 01 registers its whole subtree.
		if (vd.children != null) {
			// The children are copied to an array first, and the recursion runs over the copy
			// rather than over the list's getFirst/getNext cursor.
			VariableDeclaration c[] = childrenOf(vd);
			for (int i = 0; i < c.length; i++) {
				loadVariable(c[i]);
			}
		}
	}

	private static VariableDeclaration[] childrenOf(VariableDeclaration vd) {
		List l = new ArrayList();
		for (VariableDeclaration c = vd.children.getFirst(); c != null; c = vd.children.getNext()) {
			l.add(c);
		}
		return (VariableDeclaration[]) l.toArray(new VariableDeclaration[l.size()]);
	}

	public void loadProgVariable(VariableDeclaration vd) {
		Pcc p = this;
		// Walks up to the nearest program or method, or to the root, and loads the item at that
		// scope.
		while (p.parent != null && !(p instanceof CobolProgram) && !(p instanceof CobolMethod)) {
			p = p.parent;
		}
		p.loadVariable(vd);
	}

	protected void loadVariablesScreenSec() throws GeneralErrorException {
		if (data != null && data.screenSec != null) {
			// Each listed screen item is loaded, with its subordinates, and then gets its offsets
			// computed from 0.
			for (VariableDeclaration v = data.screenSec.vars.getFirst(); v != null;
					v = data.screenSec.vars.getNext()) {
				loadVariable(v);
				v.calcOffset(this, 0);
			}
		}
	}

	public Hashtable getAllVariables() {
		return allVariables;
	}

	public Hashtable getTypedefVariables() {
		return getRoot().typedefVariables;
	}

	public VariableDeclaration getVar(VariableName vn) throws GeneralErrorException {
		return getVar(vn, true);
	}

	public VariableDeclaration getVar(VariableName vn, boolean checkDimensions)
			throws GeneralErrorException {
		return getVar(vn, checkDimensions, null);
	}

	/** The item named vn, or null (the caller reports an undefined name). */
	public VariableDeclaration getVar(VariableName vn, boolean checkDimensions,
			VariableDeclaration excGrp) throws GeneralErrorException {
		return getAny(vn, checkDimensions, false, excGrp, false);
	}

	public VariableDeclaration getAny(VariableName vn, boolean checkDimensions)
			throws GeneralErrorException {
		return getAny(vn, checkDimensions, false);
	}

	public VariableDeclaration getAny(VariableName vn, boolean checkDimensions,
			boolean checkUndefined) throws GeneralErrorException {
		return getAny(vn, checkDimensions, checkUndefined, null, false);
	}

	VariableDeclaration getAny(VariableName vn, boolean checkDimensions, boolean checkUndefined,
			VariableDeclaration excGrp, boolean onlyGlobal) throws GeneralErrorException {
		return getAny(vn, checkDimensions, checkUndefined, excGrp, onlyGlobal, null, 0);
	}

	/**
	 * Finds the item named vn (with its OF qualifiers) here, else in the enclosing program or
	 * class; a nested program sees only the GLOBAL items of its container. Items inside excGrp are
	 * skipped. Two matches are ambiguous; a name that is not found gives null (callers such as
	 * Select declare it then). With checkDimensions the number of subscripts must fit the item.
	 */
	VariableDeclaration getAny(VariableName vn, boolean checkDimensions, boolean checkUndefined,
			VariableDeclaration excGrp, boolean onlyGlobal, Verb v, int propType)
			throws GeneralErrorException {
		VariableDeclaration found = null;
		// The candidates are all items that share the base name; isVar then tests the OF
		// qualifiers.
		VariableDeclarationList l = (VariableDeclarationList) allVariables.get(vn.getName());
		if (l != null) {
			VariableDeclaration all[] = listOf(l);
			for (int i = 0; i < all.length; i++) {
				VariableDeclaration vd = all[i];
				// When onlyGlobal is set, non-GLOBAL items are skipped; items inside excGrp are
				// always skipped.
				if (!vd.isVar(vn) || (onlyGlobal && !vd.isGlobal()) || isInside(vd, excGrp)) {
					continue;
				}
				// The same object can be listed only once, so a second distinct match is an
				// ambiguous reference and throws AmbiguousException.
				if (found != null && found != vd) {
					throw new AmbiguousException(vn.getNameToken(), error, vn.getName());
				}
				found = vd;
			}
		}
		// Only a local miss climbs to the parent. Leaving a nested program turns onlyGlobal on for
		// every level above, and checkUndefined is not passed up.
		if (found == null && parent != null) {
			found = parent.getAny(vn, checkDimensions, false, excGrp,
					onlyGlobal || this instanceof CobolNestedProgram, v, propType);
		}
		if (found == null) {
			return null;
		}
		// The dimension test runs once, on the item finally found. A mismatch with no subscripts
		// given reports E_SUBSCRIPT_REQUIRED; a mismatch with any subscripts reports
		// E_SUBSCRIPT_NOT_ALLOWED.
		if (checkDimensions && !found.checkDimension(vn.getDimension())) {
			throw new GeneralErrorException(vn.getDimension() == 0 ? E_SUBSCRIPT_REQUIRED : E_SUBSCRIPT_NOT_ALLOWED, 4,
					vn.getNameToken(), vn.getName(), error);
		}
		return found;
	}

	private static VariableDeclaration[] listOf(VariableDeclarationList l) {
		List r = new ArrayList();
		for (VariableDeclaration vd = l.getFirst(); vd != null; vd = l.getNext()) {
			r.add(vd);
		}
		return (VariableDeclaration[]) r.toArray(new VariableDeclaration[r.size()]);
	}

	private static boolean isInside(VariableDeclaration vd, VariableDeclaration grp) {
		// Walks vd up its parent chain. A null group never matches, so a null excGrp excludes
		// nothing.
		for (; grp != null && vd != null; vd = vd.parent) {
			if (vd == grp) {
				return true;
			}
		}
		return false;
	}

	protected void checkPost() throws GeneralErrorException {
		// A snapshot array is checked, so items loaded while checkPost runs are not visited.
		VariableDeclaration all[] = (VariableDeclaration[]) loadedVariables.toArray(
				new VariableDeclaration[loadedVariables.size()]);
		for (int i = 0; i < all.length; i++) {
			all[i].checkPost(this);
		}
	}

	/** Warns about data items that are never referenced (-wu). */
	protected void checkUsed() {
		// Off unless -wu is given.
		if (getOption("-wu") == null) {
			return;
		}
		for (Iterator it = loadedVariables.iterator(); it.hasNext();) {
			((VariableDeclaration) it.next()).checkUsed();
		}
	}

	// service bridge (web service) names: a number tells apart linkage items of the same name

	public void addServiceBridgeNames(Token name) {
		addNumbered(getRoot().serviceBridgeNames, name.getWord().toLowerCase(), name);
	}

	public void addServiceBridgeElkNames(String elkName, Token name) {
		addNumbered(getRoot().serviceBridgeElkNames, elkName, name);
	}

	/**
	 * A token is listed once per key, and its index in the list is its number.
	 */
	private static void addNumbered(Hashtable h, String key, Token name) {
		List l = (List) h.get(key);
		if (l == null) {
			h.put(key, l = new ArrayList());
		}
		if (!l.contains(name)) {
			l.add(name);
		}
	}

	private static String number(Hashtable h, String key, Token name) {
		List l = (List) h.get(key);
		// Example: tokens A and then B under one key give A no suffix and B the suffix 1. A key
		// with a single token, or a token that is not in the list, gets no suffix.
		if (l == null || l.size() < 2) {
			return "";
		}
		int i = l.indexOf(name);
		return i <= 0 ? "" : String.valueOf(i);
	}

	public String getNumName(Token name) {
		return number(getRoot().serviceBridgeNames, name.getWord().toLowerCase(), name);
	}

	public String getNumElkName(String elkName, Token name) {
		return number(getRoot().serviceBridgeElkNames, elkName, name);
	}

	public boolean isUniqueElkName(String elkName) {
		List l = (List) getRoot().serviceBridgeElkNames.get(elkName);
		// Also true for a name that was never added.
		return l == null || l.size() < 2;
	}

	// ------------------------------------------------------------------ files and reports

	public SelectList getSelectList() {
		// The files come from this part's environment division; without one there is no list.
		EnvironmentDivision e = getEnvironmentDivision();
		return e == null ? null : e.getSelects();
	}

	public Select getSelect(String fileName) {
		SelectList sl = getSelectList();
		if (sl != null) {
			for (Select s = sl.getFirst(); s != null; s = sl.getNext()) {
				// The first exact match on the file name wins; case counts.
				if (fileName.equals(s.fileName.getWord())) {
					return s;
				}
			}
		}
		return null;
	}

	public Select getLinageSelect(Token tk, Errors err) throws GeneralErrorException {
		Select result = null;
		SelectList sl = getSelectList();
		if (sl != null) {
			for (Select s = sl.getFirst(); s != null; s = sl.getNext()) {
				// At most one file may have LINAGE. A second one throws E_AMBIGUOUS on tk, and
				// none gives null.
				if (s.hasLinage()) {
					if (result != null) {
						throw new GeneralErrorException(E_AMBIGUOUS, 4, tk, tk.getWord(), err);
					}
					result = s;
				}
			}
		}
		return result;
	}

	private FileDescriptorList getFdList() {
		// Only this part's own FILE SECTION is searched, not its parents'.
		if (data != null && data.fileSec != null) {
			return data.fileSec.getFileDescriptorList();
		}
		return null;
	}

	/** The FD whose record is vd (a level 01 under it). */
	public FileDescriptor getFdByRecord(VariableDeclaration vd) {
		FileDescriptorList l = getFdList();
		if (l == null || vd == null) {
			return null;
		}
		// The descriptors are copied to an array before hasRecord is asked of each; the first FD
		// that owns vd wins.
		FileDescriptor all[] = fdArray(l);
		for (int i = 0; i < all.length; i++) {
			if (all[i].hasRecord(vd)) {
				return all[i];
			}
		}
		return null;
	}

	public FileDescriptor getFdByReport(String reportName) {
		FileDescriptorList l = getFdList();
		if (l == null) {
			return null;
		}
		FileDescriptor all[] = fdArray(l);
		for (int i = 0; i < all.length; i++) {
			if (all[i].hasReport(reportName)) {
				return all[i];
			}
		}
		return null;
	}

	private static FileDescriptor[] fdArray(FileDescriptorList l) {
		List r = new ArrayList();
		for (FileDescriptor fd = l.getFirst(); fd != null; fd = l.getNext()) {
			r.add(fd);
		}
		return (FileDescriptor[]) r.toArray(new FileDescriptor[r.size()]);
	}

	public ReportDescriptor getReport(Token name) throws GeneralErrorException {
		Pcc p = this;
		// Each level up from this part is searched, so a nested part sees its container's reports;
		// the first match wins.
		for (; p != null; p = p.parent) {
			if (p.data != null && p.data.reportSec != null) {
				ReportDescriptor rd = p.data.reportSec.getReport(name);
				if (rd != null) {
					return rd;
				}
			}
		}
		return null;
	}

	public ReportGroup getReportGroup(Token name) throws GeneralErrorException {
		for (Pcc p = this; p != null; p = p.parent) {
			if (p.data != null && p.data.reportSec != null) {
				ReportGroup rg = p.data.reportSec.getReportGroup(name);
				if (rg != null) {
					return rg;
				}
			}
		}
		return null;
	}

	public ReportGroup getDetail(Token name) throws GeneralErrorException {
		for (Pcc p = this; p != null; p = p.parent) {
			if (p.data != null && p.data.reportSec != null) {
				ReportGroup rg = p.data.reportSec.getDetail(name);
				if (rg != null) {
					return rg;
				}
			}
		}
		return null;
	}

	public void setHasSort() {
		getRoot().hasSort = true;
	}

	public boolean getHasSort() {
		return getRoot().hasSort;
	}

	// ------------------------------------------------------------------ declaratives

	/** The name of the declarative section that handles the file, or null. */
	public String getDeclarative(Select sel) {
		// Kept per part, not on the root as most SPECIAL-NAMES data is.
		return (String) declaratives.get(sel);
	}

	public void putDeclarative(Select sel, String paragraphName) {
		declaratives.put(sel, paragraphName);
	}

	public Paragraph getDeclParagraph(String name, String section) {
		// A given section narrows the search; both calls look in the declaratives, through the
		// true argument.
		if (procedure == null || name == null) {
			return null;
		}
		if (section != null) {
			return procedure.getParagraph(name, section, true);
		}
		return procedure.getParagraph(name, true);
	}

	public DeclarativeDescriptor getDeclarativeDescriptor(Select s) {
		String n = getDeclarative(s);
		// Each call builds a new descriptor from the stored name; a null name gives null.
		return n == null ? null : new DeclarativeDescriptor(n, this);
	}

	public DeclarativeDescriptor getDeclarativeDescriptorInput() {
		return declInput == null ? null : new DeclarativeDescriptor(declInput, this);
	}

	public DeclarativeDescriptor getDeclarativeDescriptorOutput() {
		return declOutput == null ? null : new DeclarativeDescriptor(declOutput, this);
	}

	public DeclarativeDescriptor getDeclarativeDescriptorIO() {
		return declIO == null ? null : new DeclarativeDescriptor(declIO, this);
	}

	public DeclarativeDescriptor getDeclarativeDescriptorExtend() {
		return declExtend == null ? null : new DeclarativeDescriptor(declExtend, this);
	}

	// ------------------------------------------------------------------ procedure bookkeeping

	/** Every block is checked after parsing; the stack holds the blocks being parsed. */
	public void addBlock(Block b) {
		// A block goes both into allBlocks, which keeps it, and onto the stack, which popBlock has
		// to unwind as parsing leaves the block.
		allBlocks.addItem(b);
		blockStack.addElement(b);
	}

	public void popBlock() {
		// Popping an empty stack does nothing.
		if (blockStack.size() > 0) {
			blockStack.removeElementAt(blockStack.size() - 1);
		}
	}

	public Block getCurrentBlock() {
		return blockStack.size() == 0 ? null : (Block) blockStack.lastElement();
	}

	public void addParagraph(ParagraphDesc pd) {
		paragraphDescs.add(pd);
	}

	public void addLine(StatementDesc sd) {
		statementDescs.add(sd);
	}

	public Paragraph getParagraph(String name, String section, boolean declarat) {
		return procedure == null ? null : procedure.getParagraph(name, section, declarat);
	}

	public Paragraph getParagraph(String name, Paragraph p, boolean declarat) {
		return procedure == null ? null : procedure.getParagraph(name, p, declarat);
	}

	/** A paragraph of the procedure (not of the declaratives), seen from p. */
	public Paragraph getParagraph(String name, Paragraph p) {
		return getParagraph(name, p, false);
	}

	public Paragraph getParagraphById(int id, boolean declarat) {
		return procedure == null ? null : procedure.getParagraphById(id, declarat);
	}

	public void addVariableTargetGoto(Goto g) {
		variableTargetGotos.add(g);
	}

	/** A called program of a static name: one instance field per name in the class. */
	public void setCall(Token tk) {
		// Call.getObjName maps the token to its object name; only the first token for each name is
		// kept.
		String n = Call.getObjName(tk);
		if (!calls.containsKey(n)) {
			calls.put(n, tk);
		}
	}

	/** False when an entry of that name already exists. */
	public boolean setEntryPoint(Entry e) {
		// Entry names are compared exactly. getNumEntry gives the entry's position in insertion
		// order, or -1 when there is none.
		if (getNumEntry(e.getName()) >= 0) {
			return false;
		}
		entryPoints.add(e);
		return true;
	}

	public int getNumEntry(String name) {
		for (int i = 0; i < entryPoints.size(); i++) {
			if (((Entry) entryPoints.get(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public void addFinalizeCode(String code) {
		// Code already found anywhere in the buffer, even inside a longer piece, is not appended
		// again.
		if (finalizeCode.indexOf(code) < 0) {
			finalizeCode.append(code);
		}
	}

	public String getFinalizeCode() {
		return finalizeCode.toString();
	}

	public void setUserDefinedFinalize(boolean b) {
		// Set on the root; writeClass then leaves out its own finalize.
		getRoot().userDefinedFinalize = b;
	}

	// ------------------------------------------------------------------ SPECIAL-NAMES and screen

	public Alphabet[] getAlphabets() {
		// The alphabets come from this part's SPECIAL-NAMES; without a configuration section the
		// result is null.
		SpecialNames sn = getSpecialNames();
		return sn == null ? null : sn.getAlphabets();
	}

	public Alphabet getAlphabet(Token name) {
		SpecialNames sn = getSpecialNames();
		return sn == null ? null : sn.getAlphabet(name);
	}

	public Alphabet getProgramCollatingSeq() {
		EnvironmentDivision ed = getEnvironmentDivision();
		ConfigurationSection cs;
		Token tk;
		// Needs a configuration section that names a collating sequence and has SPECIAL-NAMES;
		// otherwise the result is null.
		if (ed != null && (cs = ed.getConfigurationSection()) != null
				&& (tk = cs.getProgramCollatingSeq()) != null && cs.getSpecialNames() != null) {
			return cs.getSpecialNames().getAlphabet(tk);
		}
		return null;
	}

	private SpecialNames getSpecialNames() {
		EnvironmentDivision ed = getEnvironmentDivision();
		ConfigurationSection cs;
		if (ed != null && (cs = ed.getConfigurationSection()) != null) {
			return cs.getSpecialNames();
		}
		return null;
	}

	public SpecialNamesClass getSpecialNamesClass(String name) {
		return (SpecialNamesClass) specialNamesClasses.get(name);
	}

	/** False when a class of that name is already defined. */
	public boolean putSpecialNamesClass(SpecialNamesClass snc) {
		// The first definition of a name wins, and the caller reports the duplicate.
		if (specialNamesClasses.containsKey(snc.getName())) {
			return false;
		}
		specialNamesClasses.put(snc.getName(), snc);
		return true;
	}

	public Hashtable getSpecialNamesClasses() {
		return specialNamesClasses;
	}

	/** The device that a SPECIAL-NAMES mnemonic names; a word that is none is returned as it is. */
	public String getMnemonicSystem(String mnemonic) {
		String system = (String) getRoot().mnemonicSystem.get(mnemonic);
		// Example: after putMnemonicSystem(M, CONSOLE), M gives CONSOLE; an unmapped word X gives
		// X.
		return system == null ? mnemonic : system;
	}

	public void putMnemonicSystem(String mnemonic, String system) {
		getRoot().mnemonicSystem.put(mnemonic, system);
	}

	public String getSNFunc(String name) {
		// Null for a name that was never put.
		return (String) getRoot().snFunc.get(name);
	}

	public void putSNFunc(String name, String func) {
		getRoot().snFunc.put(name, func);
	}

	public void setSNCrtStatus(VariableDeclaration vd) { getRoot().snCrtStatus = vd; }
	public void setSNEventStatus(VariableDeclaration vd) { getRoot().snEventStatus = vd; }
	public void setSNEventObject(VariableDeclaration vd) { getRoot().snEventObject = vd; }
	public void setSNEventSource(VariableDeclaration vd) { getRoot().snEventSource = vd; }
	public void setSNScreenControl(VariableDeclaration vd) { getRoot().snScreenControl = vd; }
	public void setSNCursor(VariableDeclaration vd) { getRoot().snCursor = vd; }
	public VariableDeclaration getSNEventStatus() { return getRoot().snEventStatus; }
	public VariableDeclaration getSNEventObject() { return getRoot().snEventObject; }
	public VariableDeclaration getSNEventSource() { return getRoot().snEventSource; }

	private static String codeOf(VariableDeclaration vd) {
		// A missing item becomes the Java literal null in the argument list.
		return vd == null ? "null" : vd.getUnivoqueName();
	}

	/** The leading arguments of an ACCEPT of a screen: crt status, screen control, event status, bean. */
	public String getCodeScreenSpecialNames() {
		String bean = "null";
		// Example: with no SPECIAL-NAMES items the result is "null, null, null, null, ". With an
		// event object or source, the bean is this, or ClassName.this in split mode.
		if (getSNEventObject() != null || getSNEventSource() != null) {
			bean = getSplitFlag() ? getClassName() + ".this" : "this";
		}
		return getCodeScreenCrtStatusSpecialNames() + getCodeScreenScreenControlSpecialNames()
				+ getCodeScreenEventStatusSpecialNames() + ", " + bean + ", ";
	}

	public String getCodeScreenCrtStatusSpecialNames() {
		return codeOf(getRoot().snCrtStatus) + ", ";
	}

	public String getCodeScreenScreenControlSpecialNames() {
		return codeOf(getRoot().snScreenControl) + ", ";
	}

	public String getCodeScreenEventStatusSpecialNames() {
		return codeOf(getRoot().snEventStatus);
	}

	/** null when no CURSOR is named. */
	public String getCodeCursorSpecialNames() {
		VariableDeclaration vd = getRoot().snCursor;
		return vd == null ? null : vd.getUnivoqueName();
	}

	public boolean getNumericSignTrailingSeparate() {
		return getRoot().numericSignTrailingSeparate;
	}

	public void setNumericSignTrailingSeparate(boolean b) {
		getRoot().numericSignTrailingSeparate = b;
	}

	/** The level 78 constants for the debugger, as name,hexvalue; pairs; count[0] gets their number. */
	public void printConstants(PrintWriter pw, int count[]) {
		for (Iterator it = loadedVariables.iterator(); it.hasNext();) {
			VariableDeclaration vd = (VariableDeclaration) it.next();
			// Only level 78 items with a value are written, in load order.
			if (vd.level == 78 && vd.getValue() != null) {
				pw.print(vd.getName());
				pw.print(',');
				String v = vd.getValue();
				for (int j = 0; j < v.length(); j++) {
					// Each char keeps its low 8 bits and is written as two hex digits. Example:
					// the value AB gives 4142, so the entry reads NAME,4142;.
					String h = Integer.toHexString(v.charAt(j) & 0xff);
					pw.print(h.length() < 2 ? "0" + h : h);
				}
				pw.print(';');
				// count may be null or empty, and then nothing is counted.
				if (count != null && count.length > 0) {
					count[0]++;
				}
			}
		}
		pw.flush();
	}

	// ------------------------------------------------------------------ SQL

	public boolean addSqlCursor(SqlDeclareCursor c) {
		// The first cursor of a name wins; false tells the caller it is a duplicate.
		if (sqlCursors.containsKey(c.getName())) {
			return false;
		}
		sqlCursors.put(c.getName(), c);
		return true;
	}

	public SqlDeclareCursor getCursor(String name) {
		SqlDeclareCursor c = (SqlDeclareCursor) sqlCursors.get(name);
		// Cursors declared in an enclosing part are visible here, and the nearest declaration
		// wins.
		if (c == null && parent != null) {
			return parent.getCursor(name);
		}
		return c;
	}

	public boolean checkCursor(String name) {
		return getCursor(name) != null;
	}

	public void addSqlDatabase(String name) {
		// Databases are collected on the root, so every part sees every declared name.
		getRoot().sqlDatabases.add(name);
	}

	public boolean isValidDatabase(String name) {
		return getRoot().sqlDatabases.contains(name);
	}

	public boolean hasAnySqlDatabase() {
		return getRoot().sqlDatabases.size() > 0;
	}

	public void addPrepStat(SqlPrepare p) {
		// a statement prepared into a handle has no name: EXECUTE takes the handle itself
		if (p.getName() != null) {
			prepStats.put(p.getName(), p);
		}
	}

	public boolean checkPrepStat(String name) {
		// As with cursors, statement names prepared in enclosing parts also count.
		return prepStats.containsKey(name) || (parent != null && parent.checkPrepStat(name));
	}

	// ------------------------------------------------------------------ EXEC and copy files

	/** The handler of EXEC name, when -exec= lists it: class com.veltera.compiler.name.ExecHandler. */
	public ExecHandlerIntf getExecHandler(String name) {
		Pcc root = getRoot();
		// The table is built once per root, on first use. Each -exec= name is trimmed and
		// lower-cased, loaded by reflection, and kept only when init returns true; a name that
		// differs in case from its lower-cased key is not found.
		if (root.execHandlers == null) {
			root.execHandlers = new Hashtable();
			String execs = getOption("-exec=");
			if (execs != null) {
				for (StringTokenizer st = new StringTokenizer(execs, ","); st.hasMoreTokens();) {
					String n = st.nextToken().trim().toLowerCase();
					ExecHandlerIntf eh = loadExecHandler(n);
					if (eh != null && eh.init(root, tm, root.generateCode)) {
						root.execHandlers.put(n, eh);
					}
				}
			}
		}
		return (ExecHandlerIntf) root.execHandlers.get(name);
	}

	private static ExecHandlerIntf loadExecHandler(String name) {
		try {
			// Any failure to find, cast or construct the class gives null, and the name is dropped
			// without a message.
			return (ExecHandlerIntf) Class.forName("com.veltera.compiler." + name + ".ExecHandler")
					.getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			return null;
		}
	}

	public boolean isExecMacro(Token tk) {
		return getExecMacroHandler(tk) != null;
	}

	public String getExecMacro(Token tk, TokenManager t) throws GeneralErrorException,
			EndOfProgramException {
		ExecHandlerIntf eh = getExecMacroHandler(tk);
		return eh == null ? null : eh.getMacro(tk, t, error);
	}

	private ExecHandlerIntf getExecMacroHandler(Token tk) {
		// Called for its side effect of building the handler table.
		getExecHandler("");
		for (Enumeration e = getRoot().execHandlers.elements(); e.hasMoreElements();) {
			ExecHandlerIntf eh = (ExecHandlerIntf) e.nextElement();
			// The first handler whose macro set holds the word wins. The order is the Hashtable's,
			// not the -exec= order.
			HashSet m = eh.getAllMacros();
			if (m != null && m.contains(tk.getWord())) {
				return eh;
			}
		}
		return null;
	}

	public LinkedList getExternalExecLines() {
		return getRoot().externalExecLines;
	}

	public void addImport(String imp) {
		// Each import is kept once, in first-seen order, and commonHeader writes it verbatim as a
		// line.
		List l = getRoot().imports;
		if (!l.contains(imp)) {
			l.add(imp);
		}
	}

	public Vector getCopyFilesNames() {
		Pcc root = getRoot();
		// Until compile stores its own copy, the root's token manager is asked directly.
		if (root.copyFilesNames == null && root.tm != null) {
			return root.tm.getCopyFileNames();
		}
		return root.copyFilesNames;
	}

	// ------------------------------------------------------------------ code generation

	public Phases getPhases() {
		// A new Phases object for each call.
		return PhasesFactory.create(options);
	}

	/** The package line and the imports of a generated class. */
	protected void commonHeader(PrintWriter pw) {
		String pkg = getPackageName();
		// A class without a package gets no package line.
		if (pkg.length() > 0) {
			pw.println("package " + pkg + ";");
		}
		pw.println("import java.util.*;");
		pw.println("import java.math.*;");
		pw.println("import java.util.EventObject;");
		pw.println("import com.veltera.rts.*;");
		// With -cp, these runtime classes come from rts_n through single-type imports, which in
		// Java take precedence over the com.veltera.rts.* wildcard above.
		if (getOption("-cp") != null) {
			String rtsN[] = { "Factory", "ErrorBox", "Functions", "ExitSectionException",
					"GobackException", "IOConstants", "NewRunUnitException", "WrapperException", "Esql" };
			for (int i = 0; i < rtsN.length; i++) {
				pw.println("import com.veltera.rts_n." + rtsN[i] + ";");
			}
			pw.println("import com.veltera.types.CobolNum;"); // both runtimes' numbers
		}
		// TYPES_PACKAGE holds whatever the latest compile set.
		pw.println("import " + TYPES_PACKAGE + ".*;");
		pw.println("import com.veltera.io.*;");
		pw.println("import com.veltera.gui.*;");
		pw.println("import com.veltera.gui.server.*;");
		pw.println("import com.veltera.debugger.*;");
		for (Iterator it = getRoot().imports.iterator(); it.hasNext();) {
			pw.println(it.next());
		}
	}

	/**
	 * The initialization of the data: the fixed variables, then the rest. Without split it is an
	 * initializer of the class (static for a factory). In split mode it goes into the
	 * constructors of new inner classes prefix+N, each extending the one before and holding at
	 * most DECL_LINES lines; the number after the last one is returned.
	 */
	protected int writeDeclaration(PrintWriter pw, StringBuffer dynPart, StringBuffer fixedVarPart,
			boolean factory, int innerClassCount, String innerPrefix, boolean debug,
			boolean debugExt) {
		// A negative count or a missing prefix means unsplit: one plain or static initializer, and
		// the count is returned unchanged.
		if (innerClassCount < 0 || innerPrefix == null) {
			pw.println(factory ? "   static {" : "   {");
			pw.print(fixedVarPart);
			pw.print(dynPart);
			pw.println("   }");
			return innerClassCount;
		}
		// The fixed variables come before the rest, so they are initialized first.
		String code = fixedVarPart.toString() + dynPart;
		int start = 0;
		do {
			int end = start;
			// Takes up to DECL_LINES newline-ended lines; a final line without a newline runs to
			// the end of the code.
			for (int n = 0; n < DECL_LINES && end < code.length(); n++) {
				int nl = code.indexOf('\n', end);
				end = nl < 0 ? code.length() : nl + 1;
			}
			pw.print("   public class " + innerPrefix + innerClassCount);
			// Each class extends the one before, so constructing the last one runs every
			// constructor in order, first chunk first.
			if (innerClassCount > 0) {
				pw.print(" extends " + innerPrefix + (innerClassCount - 1));
			}
			if (debug) {
				pw.print(" implements VelteraDebugger");
			}
			if (debugExt) {
				pw.print(debug ? ", VelteraDebuggerExtension" : " implements VelteraDebuggerExtension");
			}
			pw.println(" {");
			pw.println("   public " + innerPrefix + innerClassCount + "() {");
			pw.print(code.substring(start, end));
			pw.println("   }");
			pw.println("   }");
			innerClassCount++;
			start = end;
		} while (start < code.length());
		return innerClassCount;
	}

	/** Lines of data initialization per inner class in split mode. */
	private static final int DECL_LINES = 2000;

	protected void writeResources(PrintWriter pw, boolean factory) {
		// The token manager supplies the resource declarations; factory is passed through to it.
		pw.print(tm.declareResources(factory));
	}

	/**
	 * The literal pool; in split mode the number of the last constants class is returned. Unsplit, the
	 * -sddp/-sdcs fields that the literals read come first (split, CobolProgram puts them in the last class).
	 */
	protected int writeLiterals(PrintWriter pw) {
		if (!getSplitFlag() && getOption("-sddp") != null) {
			pw.println("   public static final boolean $isDPC$ = Factory.isDPC();");
		}
		if (!getSplitFlag() && getOption("-sdcs") != null) {
			pw.println("   public static final char $CurrencySign$ = Factory.getCS();");
		}
		int count[] = new int[1];
		// declareLiterals fills count[0], and that value is returned.
		pw.print(tm.declareLiterals(getClassName(), getSplitFlag(), count));
		return count[0];
	}

	/** The variables of ALTERable GO TO statements, set to their first target. */
	protected void writeAlterTargets(PrintWriter pw) {
		for (Iterator it = variableTargetGotos.iterator(); it.hasNext();) {
			Goto g = (Goto) it.next();
			int to[] = g.getToNums();
			// Each variable starts at its first target number, or at 0 when the GO TO has no
			// targets.
			pw.println("   int " + g.getAlterVarName() + " = " + (to != null && to.length > 0 ? to[0] : 0) + ";");
		}
	}

	/** BeanContainer: the event object and source of a program named in SPECIAL-NAMES. */
	protected void writeBeanCode(PrintWriter pw) {
		pw.print(getBeanCode());
	}

	public String getBeanCode() {
		StringBuffer b = new StringBuffer();
		// Each generated setter stores the value, and when SPECIAL-NAMES names an event item it
		// also sets that item.
		b.append("   private EventObject $eventObject$;" + eol);
		b.append("   private CobolGUIJavaBean $eventSource$;" + eol);
		b.append("   public void setEventObject(EventObject eo) {" + eol);
		b.append("      $eventObject$ = eo;" + eol);
		if (getSNEventObject() != null) {
			b.append("      " + getSNEventObject().getUnivoqueName() + ".set(eo);" + eol);
		}
		b.append("   }" + eol);
		b.append("   public EventObject getEventObject() { return $eventObject$; }" + eol);
		b.append("   public void setEventSource(CobolGUIJavaBean jb) {" + eol);
		b.append("      $eventSource$ = jb;" + eol);
		if (getSNEventSource() != null) {
			b.append("      " + getSNEventSource().getUnivoqueName() + ".set(jb);" + eol);
		}
		b.append("   }" + eol);
		b.append("   public CobolGUIJavaBean getEventSource() { return $eventSource$; }" + eol);
		return b.toString();
	}

	/** Closes the class; under -d the debug information comes first. */
	protected void writeTrailer(PrintWriter pw) {
		// Under -d the debug methods go inside the class body, ahead of the closing brace.
		if (getOption("-d") != null) {
			writeDebugInfo(pw);
		}
		pw.println("// end of class");
		pw.println("}");
	}

	/**
	 * What the debugger reads from a class compiled with -d: the source files (by file index),
	 * the paragraphs as "name line fileIndex", the statements as "line fileIndex", the copy files
	 * as "parent line name", the source, the copy path and the compile time.
	 */
	private void writeDebugInfo(PrintWriter pw) {
		Pcc root = getRoot();
		List files = new ArrayList();
		// Every preprocessor of the reader adds its file name, and this order is the file index
		// that paragraph and statement entries refer to.
		for (Iterator it = tm.getAllPreProcessors().iterator(); it.hasNext();) {
			files.add(((PreProcessor) it.next()).getFileName());
		}
		List pars = new ArrayList();
		for (Iterator it = root.paragraphDescs.iterator(); it.hasNext();) {
			ParagraphDesc pd = (ParagraphDesc) it.next();
			// The paragraph entries come from the root, so the paragraphs of every part are
			// listed.
			pars.add(pd.getLabelName() + " " + pd.getLineNumber() + " " + pd.getFileIndex());
		}
		List lines = new ArrayList();
		for (Iterator it = root.statementDescs.iterator(); it.hasNext();) {
			StatementDesc sd = (StatementDesc) it.next();
			// The sign of the line number is dropped with Math.abs.
			lines.add(Math.abs(sd.getLineNumber()) + " " + sd.getIdx());
		}
		List copies = new ArrayList();
		for (Iterator it = tm.getCopyFileNames().iterator(); it.hasNext();) {
			// Each copy entry is a String[] whose first three parts are written separated by
			// spaces.
			String c[] = (String[]) it.next();
			copies.add(c[0] + " " + c[1] + " " + c[2]);
		}
		writeStringArray(pw, "get$Filenames", files);
		writeStringArray(pw, "get$Paragraphs", pars);
		writeStringArray(pw, "get$Lines", lines);
		writeStringArray(pw, "get$Copyfiles", copies);
		// Always an empty list here.
		writeStringArray(pw, "get$RepEntries", new ArrayList());
		// The source is the first preprocessor's file, or, when there is none, the reader's
		// current file name.
		String src = files.size() > 0 ? (String) files.get(0) : tm.getFileName();
		pw.println("   public static String get$Sourcefile() { return \"" + escapeString(src) + "\"; }");
		String sp = getOption("-sp=");
		pw.println("   public static String get$CopyPath() { return \"" + escapeString(sp == null ? "" : sp) + "\"; }");
		// The compile time is written into the class as a long literal.
		pw.println("   public static Long get$Timestamp() { return Long.valueOf(" + System.currentTimeMillis() + "L); }");
	}

	private static void writeStringArray(PrintWriter pw, String method, List values) {
		pw.print("   public static String[] " + method + "() { return new String[] {");
		for (int i = 0; i < values.size(); i++) {
			// Each value gets its own line and is escaped, so quotes or backslashes in names stay
			// valid Java.
			pw.print((i == 0 ? "" : ",") + eol + "      \"" + escapeString(String.valueOf(values.get(i))) + "\"");
		}
		pw.println(" }; }");
	}

	/** velteraVersion and velteraRequired of the VelteraClass interface. */
	protected String[] getVersionCode(boolean debug) {
		// Example: version 3, release 2 and maintenance 15 give 300 + 20 + 9 = 329. Maintenance is
		// capped at 9 so it stays one digit; release is not capped.
		int version = CompilerProperties.getVersionNumber() * 100
				+ CompilerProperties.getReleaseNumber() * 10
				+ Math.min(CompilerProperties.getMaintenanceNumber(), 9);
		// A debug build asks for the debug minimum instead.
		int required = debug ? Version.getDebugRequiredVersion() : Version.getRequiredVersion();
		return new String[] {
			"   public int velteraVersion() { return " + version + "; }",
			"   public int velteraRequired() { return " + required + "; }"
		};
	}

	/** The compile options, read back by the runtime and the debugger ($comp_flags$). */
	protected void compFlagsCheck(PrintWriter pw) {
		StringBuffer b = new StringBuffer();
		b.append("   public static final String[] $comp_flags$ = { \"");
		b.append(escapeString(getClassName()));
		b.append('"');
		// After the class name, each option becomes one string, with key and value run together
		// and no separator.
		for (Enumeration e = options.getAllKeys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			b.append(", \"");
			b.append(escapeString(k + options.getOption(k)));
			b.append('"');
		}
		b.append(" };");
		pw.println(b);
	}

	/** An identifier of the generated class, made from its name. */
	protected void writeClassUID(PrintWriter pw) {
		// A name-based UUID, so the same full class name gives the same two longs on every
		// compile; the bytes use the platform default charset.
		UUID u = UUID.nameUUIDFromBytes((getFullClassName() + "").getBytes());
		pw.println("   private static final long[] $classUID$ = { " + u.getMostSignificantBits() + "L, "
				+ u.getLeastSignificantBits() + "L };");
	}

	/** The Java class name must be a Java identifier and no Java keyword. */
	protected void checkClassName(String name) throws GeneralErrorException {
		// Dotted names also fail, so the class name here must be a single identifier.
		if (isValidClassName(name) == null || name.indexOf('.') >= 0) {
			throw new GeneralErrorException(E_INVALID_CLASS_NAME, 4, 0, 0, name, tm.getFileName(), null, error);
		}
	}

	/**
	 * The device argument of ACCEPT FROM SYSIN: null, so the runtime reads standard input unless
	 * its own settings name a file.
	 */
	public static String getInddProperty() {
		return "null";
	}

	public String[] getOutddProperty() {
		return getOutddProperty(false);
	}

	/** The device, record length and flag arguments of DISPLAY UPON SYSOUT, as Java code. */
	public String[] getOutddProperty(boolean check) {
		return new String[] { "null", "0", "true" };
	}

	// ------------------------------------------------------------------ static helpers

	private static final HashSet JAVA_KEYWORDS = new HashSet(java.util.Arrays.asList(new String[] {
		"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
		"continue", "default", "do", "double", "else", "enum", "extends", "final", "finally", "float",
		"for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long",
		"native", "new", "package", "private", "protected", "public", "return", "short", "static",
		"strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try",
		"void", "volatile", "while", "true", "false", "null" }));

	private static boolean isJavaIdentifier(String s) {
		// Null or empty is not an identifier; true, false and null are refused along with the
		// keywords.
		if (s == null || s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0))) {
			return false;
		}
		for (int i = 1; i < s.length(); i++) {
			if (!Character.isJavaIdentifierPart(s.charAt(i))) {
				return false;
			}
		}
		return !JAVA_KEYWORDS.contains(s);
	}

	/** The name itself when it is a valid Java method name ("" for an unnamed method, "new" for a constructor), else null. */
	public static String isValidMethodName(String s) {
		if (s == null) {
			return null;
		}
		// Example: "" and "new" are returned as they are; "do" and "2x" give null.
		if (s.length() == 0 || "new".equals(s) || isJavaIdentifier(s)) {
			return s;
		}
		return null;
	}

	/** The name itself when each dotted part is a Java identifier, else null. */
	public static String isValidClassName(String s) {
		// Leading or trailing dots fail at once, and then each dotted part has to pass
		// isJavaIdentifier. Example: a.b.Foo is returned, and a.class gives null.
		if (s == null || s.length() == 0 || s.startsWith(".") || s.endsWith(".")) {
			return null;
		}
		StringTokenizer st = new StringTokenizer(s, ".");
		while (st.hasMoreTokens()) {
			if (!isJavaIdentifier(st.nextToken())) {
				return null;
			}
		}
		return s;
	}

	/** s written as the content of a Java string literal. */
	public static String escapeString(String s) {
		StringBuffer b = new StringBuffer(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '"': b.append("\\\""); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				// Other control characters and everything above 126 become a backslash-u escape
				// padded to four hex digits. Example: the char 0xe9 gives the escape with the
				// digits 00e9.
				if (c < 32 || c > 126) {
					String h = Integer.toHexString(c);
					b.append("\\u");
					for (int j = h.length(); j < 4; j++) b.append('0');
					b.append(h);
				} else {
					b.append(c);
				}
			}
		}
		return b.toString();
	}

	public static String getCopyrightInfo() {
		return CompilerProperties.getProductDisplayName() + " - " + CompilerProperties.getProductCopyright();
	}

	public static void setInvokeNotifier(InvokeNotifier n) { invokeNotifier = n; }
	public static InvokeNotifier getInvokeNotifier() { return invokeNotifier; }
	public static void setVerbNotifier(VerbNotifier n) { verbNotifier = n; }
	public static VerbNotifier getVerbNotifier() { return verbNotifier; }
	public static void setReferencedPccNotifier(ReferencedPccNotifier n) { referencedPccNotifier = n; }
	public static ReferencedPccNotifier getReferencedPccNotifier() { return referencedPccNotifier; }

	/** Deletes the classes generated for program name in dir: name.class and name$*.class, name_*.class. */
	public static void removeClasses(String dir, String name, boolean verbose) {
		File d = new File(dir == null || dir.length() == 0 ? "." : dir);
		File f[] = d.listFiles();
		// A missing or unreadable directory lists as null, and then nothing is deleted.
		if (f == null) {
			return;
		}
		for (int i = 0; i < f.length; i++) {
			String n = f[i].getName();
			// Matches name.class, any name$ inner class and any name starting with name_CONST. A
			// file is reported only under verbose and only when it was actually deleted.
			if (n.endsWith(".class") && (n.equals(name + ".class") || n.startsWith(name + "$")
					|| n.startsWith(name + "_CONST"))) {
				if (f[i].delete() && verbose) {
					System.out.println("removed " + f[i].getPath());
				}
			}
		}
	}

	// ------------------------------------------------------------------ parsing

	boolean start() {
		return start(true);
	}

	/** Parses the source: a program, or a class with its factory and object. */
	boolean start(boolean generateCode) {
		// generateCode is stored before parsing, so exec handlers created during the parse receive
		// it in init.
		this.generateCode = generateCode;
		boolean ok = true;
		try {
			// Without a PROGRAM-ID or CLASS-ID the message has already been printed, and parsing
			// stops.
			if (!readIdentification()) {
				return false;
			}
			Token tk;
			EnvironmentDivision env = null;
			// Token 455 opens an optional division. It must be followed by 409; a 10006 is then
			// taken if present, and otherwise E_PERIOD_ASSUMED is reported and the token is put
			// back.
			if ((tk = tm.getToken()).getToknum() == 455) {
				if ((tk = tm.getToken()).getToknum() != 409) {
					throw new UnexpectedTokenException(tk, error);
				}
				if (tm.getToken().getToknum() != 10006) {
					error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
					tm.ungetToken();
				}
				env = new EnvironmentDivision(this, tm, error, tk);
			} else {
				tm.ungetToken();
			}
			// The identification is checked only after the environment has been read.
			identification.doCheck();
			// A class-id sends the parse to startClass, with the environment stored on this root;
			// a program gets the environment in its CobolProgram instead.
			if (identification.getClassId() != null) {
				gEnvironment = env;
				ok = startClass(generateCode);
			} else {
				cobolProgram = new CobolProgram(this, identification, env);
				ok = cobolProgram.start(generateCode);
				if (ok) {
					// The optional END PROGRAM trailer is read only after a successful program.
					endProgram();
				}
			}
		} catch (EndOfProgramException ex) {
			// A premature end is reported at the reader's current line. Both failures print the
			// closing message and return false.
			error.print(E_UNEXPECTED_END, 4, tm.getLineNumber(), 0, null, null, tm.getFileName());
			error.printEndMessage();
			return false;
		} catch (GeneralErrorException ex) {
			error.printEndMessage();
			return false;
		}
		// Only a program's name is added here; writeClass adds a class's path itself.
		if (cobolProgram != null && generateCode && ok && cobolProgram.getProgName() != null) {
			generatedFiles.add(cobolProgram.getProgName());
		}
		return ok;
	}

	/** IDENTIFICATION DIVISION header (optional before PROGRAM-ID) and its paragraphs. */
	private boolean readIdentification() throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		// Token 517 or 518 starts the optional header, which needs 409 after it; any other token
		// is put back for IdentificationDivision.
		if (tk.getToknum() == 518 || tk.getToknum() == 517) {
			if ((tk = tm.getToken()).getToknum() != 409) {
				throw new UnexpectedTokenException(tk, error);
			}
			if (tm.getToken().getToknum() != 10006) {
				error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
				tm.ungetToken();
			}
		} else {
			tm.ungetToken();
		}
		identification = new IdentificationDivision(this, tm, error);
		if (identification.getProgramId() == null && identification.getClassId() == null) {
			// E_MISSING_KEYWORD points at the last token read here.
			error.print(E_MISSING_KEYWORD, 4, tk, "PROGRAM-ID");
			return false;
		}
		return true;
	}

	/** END PROGRAM name. after the procedure division is optional. */
	private void endProgram() {
		// Any error is swallowed, so a missing or malformed trailer never fails the program.
		try {
			if (tm.getToken().getToknum() == 421) {
				if (tm.getToken().getToknum() == 647) {
					tm.getToken();
					// The name is consumed without a check, and a missing final 10006 is put back.
					if (tm.getToken().getToknum() != 10006) {
						tm.ungetToken();
					}
				} else {
					// 421 without 647 is not this trailer, so both tokens are put back.
					tm.ungetToken();
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
		} catch (EndOfProgramException ex) {
		} catch (GeneralErrorException ex) {
		}
	}

	/**
	 * A class: the pre-scan collects the methods and fields (so a method can call one written
	 * later), then the factory and the object are parsed, and one Java class is written.
	 */
	private boolean startClass(boolean generateCode) throws GeneralErrorException,
			EndOfProgramException {
		String cn = identification.getClassName();
		// Example: a CLASS-ID name of a.b.Foo sets the class name Foo.
		setClassName(cn.substring(cn.lastIndexOf('.') + 1));
		// The pre-scan builds its own PreProcessor on fileName, so the file has to exist; only
		// allMethods is taken from it.
		if (fileName != null && new File(fileName).exists()) {
			Pcc scan = prescan(fileName, options);
			if (scan != null) {
				allMethods = scan.allMethods;
			}
		}
		boolean ok = true;
		Token tk;
		// Each part begins with 517 or 518, and the token is put back for CobolClass. The factory
		// already parsed is passed on, and ok &= keeps later parts parsing after a failure.
		while ((tk = tm.getToken()).getToknum() == 518 || tk.getToknum() == 517) {
			tm.ungetToken();
			CobolClass part = new CobolClass(this, identification, factoryPart);
			ok &= part.start();
			// A second part of the same kind replaces the first.
			if (part.isFactory()) {
				factoryPart = part;
			} else {
				objectPart = part;
			}
		}
		// The token that ended the loop is put back before the END CLASS trailer is tried.
		tm.ungetToken();
		// END CLASS name.
		if ((tk = tm.getToken()).getToknum() == 421) {
			if (tm.getToken().getToknum() == 324) {
				tm.getToken();
				if (tm.getToken().getToknum() != 10006) {
					tm.ungetToken();
				}
			}
		} else {
			tm.ungetToken();
		}
		if (factoryPart != null) {
			factoryPart.doCheck();
		}
		if (objectPart != null) {
			objectPart.doCheck();
		}
		// When printEndMessage returns true, no code is written and the result is false.
		if (error.printEndMessage()) {
			return false;
		}
		if (ok && generateCode) {
			writeClass();
		}
		return ok;
	}

	/** The Java source of a class: the factory (static) and object parts and their methods. */
	private void writeClass() throws GeneralErrorException {
		// compile has already ended outDir with a separator; the path is stored as the program
		// name.
		String path = (outDir == null ? "" : outDir) + getClassName() + ".java";
		setProgName(path);
		PrintWriter pw;
		try {
			pw = new PrintWriter(new FileWriter(path));
		} catch (IOException ex) {
			// A file that cannot be created throws E_CANNOT_OPEN.
			throw new GeneralErrorException(E_CANNOT_OPEN, 4, 0, 0, getClassName(), tm.getFileName(), ex, error);
		}
		commonHeader(pw);
		pw.println(identification.getDoc() == null ? "" : identification.getDoc());
		pw.print("public class " + getClassName());
		String inh = getInheritsClass();
		// Inheriting java.lang.Object adds no extends clause.
		if (inh != null && !"java.lang.Object".equals(inh)) {
			pw.print(" extends " + inh);
		}
		// The implements text from the identification is appended after VelteraClass, which every
		// generated class implements.
		String impl = identification.getImplements();
		pw.print(" implements com.veltera.rts.VelteraClass");
		if (impl != null) {
			pw.print(", " + impl);
		}
		pw.println(" {");
		String v[] = getVersionCode(getOption("-d") != null);
		for (int i = 0; i < v.length; i++) {
			pw.println(v[i]);
		}
		compFlagsCheck(pw);
		// The factory part comes first: its code, its literals, then its unnamed code. The object
		// part follows without a literal pool of its own.
		if (factoryPart != null) {
			factoryPart.doCode(pw);
			factoryPart.writeLiterals(pw);
			factoryPart.doCodeUnnamed(pw);
		}
		if (objectPart != null) {
			objectPart.doCode(pw);
			objectPart.doCodeUnnamed(pw);
		}
		writeResources(pw, true);
		// The collected finalize code goes into a generated finalize unless the source supplies
		// its own.
		if (!userDefinedFinalize) {
			pw.println("   public void finalize() {");
			pw.print(getFinalizeCode());
			pw.println("   }");
		}
		writeLiterals(pw);
		writeTrailer(pw);
		pw.close();
		// Recorded for build to compile.
		generatedFiles.add(path);
	}

	// ------------------------------------------------------------------ entry points

	/** Parses filename and checks it; no code is generated. */
	public static Pcc analyze(String filename, OptionList ol, Errors err, Reader reader,
			FileFinder fileFinder) {
		// No output directory and no code generation; the result flag tells whether errors
		// occurred.
		return compile(filename, null, ol, err, reader, false, fileFinder);
	}

	/**
	 * Compiles filename into outDir: the Java source, then (unless -lfo) the class, with the
	 * external compiler javac when it is not null. Fails with the Pcc when there are errors.
	 */
	public static Pcc run(String filename, String outDir, OptionList ol, String javac, Errors err,
			Reader reader, boolean generateCode, FileFinder fileFinder)
			throws ErrorInCompilationException {
		try {
			return build(filename, outDir, ol, javac, err, reader, generateCode, fileFinder);
		} finally {
			// Runs in finally, so the .err file is written whether build succeeds or throws.
			if (ol.getOption("-ef") != null) {
				writeErrors(err, outputFile(filename, ol.getOption("-eo="), ".err"));
			}
		}
	}

	private static Pcc build(String filename, String outDir, OptionList ol, String javac, Errors err,
			Reader reader, boolean generateCode, FileFinder fileFinder)
			throws ErrorInCompilationException {
		Pcc p = compile(filename, outDir, ol, err, reader, generateCode, fileFinder);
		if (p == null) {
			throw new ErrorInCompilationException(null);
		}
		// A Pcc whose parse failed is still handed to the caller inside the exception.
		if (!p.result) {
			throw new ErrorInCompilationException(p);
		}
		if (generateCode && ol.getOption("-lfo") == null) {
			// An explicit javac selects the factory variant that takes it.
			BinaryCodeGenerator bcg = javac == null ? BinaryCodeGeneratorFactory.create(ol)
					: BinaryCodeGeneratorFactory.create(ol, javac);
			for (Iterator it = p.generatedFiles.iterator(); it.hasNext();) {
				String src = (String) it.next();
				Object rc;
				try {
					rc = bcg.getCompilationTask(src).call();
				} catch (Exception ex) {
					err.print(E_INTERNAL_ERROR, 4, 0, 0, ex.toString(), null, src);
					rc = null;
				}
				// Only an Integer 0 from the compilation task counts as success. Anything else,
				// including an exception, fails the whole run at that file, and the remaining
				// sources are not compiled.
				if (!(rc instanceof Integer) || ((Integer) rc).intValue() != 0) {
					p.result = false;
					throw new ErrorInCompilationException(p);
				}
			}
		}
		return p;
	}

	private static Pcc compile(String filename, String outDir, OptionList ol, Errors err,
			Reader reader, boolean generateCode, FileFinder fileFinder) {
		if (err == null) {
			err = new Errors();
		}
		// Static and set by every compile, so it reflects the latest one.
		TYPES_PACKAGE = ol.getOption("-cp") != null ? "com.veltera.types_n" : "com.veltera.types";
		if (ol.getOption("-cp") != null) {
			// The option list is changed in place, so later compilations with the same list keep
			// -xms.
			ol.addOption("-xms"); // the Memory runtime's items are Memory, as -xms writes them
		}
		if (outDir == null) {
			outDir = "";
		}
		// Example: out becomes out plus File.separator; an empty directory stays empty, which
		// means the current one.
		if (outDir.length() > 0 && !outDir.endsWith(File.separator)
				&& !outDir.endsWith("/")) {
			outDir = outDir + File.separator;
		}
		PreProcessor pp = new PreProcessor(filename, outDir, ol, err, fileFinder);
		File listing = null;
		// A listing file is made for -lf, -lfo or -ld, in the -lo= directory or next to the
		// source.
		if (ol.getOption("-lf") != null || ol.getOption("-lfo") != null || ol.getOption("-ld") != null) {
			listing = new File(outputFile(filename, ol.getOption("-lo="), ".list"));
		}
		Pcc p;
		String srcDir = new File(filename).getAbsoluteFile().getParent();
		LinkedList execLines = new LinkedList();
		String execs = ol.getOption("-exec=");
		if (execs != null) {
			try {
				// Without a reader, the source is opened through the file finder so the handlers
				// have something to wrap; a failure to open is ignored, and then no handler is
				// applied.
				if (reader == null && pp.getFileFinder().findFile(filename) != null) {
					reader = new FileReader(pp.getFileFinder().findFile(filename));
				}
			} catch (IOException ex) {
			}
			// The handlers wrap the reader in -exec= order, each one around the previous, and all
			// of them add to the same execLines list.
			for (StringTokenizer st = new StringTokenizer(execs, ","); reader != null && st.hasMoreTokens();) {
				ExecHandlerIntf eh = loadExecHandler(st.nextToken().trim().toLowerCase());
				if (eh != null) {
					reader = eh.getReader(reader, ol, execLines);
				}
			}
		}
		// A failed preprocess still gives a root Pcc, marked failed and never parsed.
		if (!pp.start(reader, listing)) {
			pp.closeListing();
			TokenManager t = new TokenManager(pp, ol, err);
			p = new Pcc(filename, srcDir, outDir, t, ol, err, null);
			p.result = false;
			err.printEndMessage();
			return p;
		}
		TokenManager t = new TokenManager(pp, ol, err);
		p = new Pcc(filename, srcDir, outDir, t, ol, err, null);
		p.externalExecLines = execLines; // the handlers fill it while the source is read
		if (ol.getOption("-jlc") != null) {
			// -jlc lower-cases the output base name.
			p.outName = p.outName.toLowerCase();
		}
		try {
			p.result = p.start(generateCode);
			// With -es, any severity 3 message also fails the compile.
			p.result &= ol.getOption("-es") == null || err.getErrorCount(3) == 0;
			// An analysis prints the summary here and fails on any severity 4 message.
			if (!generateCode) {
				err.printEndMessage();
				p.result &= err.getErrorCount(4) == 0;
			}
		} catch (ErrorLimitReachedException ex) {
			p.result = false;
		}
		// Stored even after a failure, so getCopyFilesNames still works.
		p.copyFilesNames = t.getCopyFileNames();
		// The data map needs -ld, a listing and a program; a class gets none.
		if (listing != null && ol.getOption("-ld") != null && p.cobolProgram != null) {
			pp.writeDataMap(p.cobolProgram.getDataDivision());
		}
		pp.closeListing();
		pp.closeSource();
		return p;
	}

	private static String outputFile(String source, String dir, String ext) {
		File f = new File(source);
		String n = f.getName();
		// Example: src/prog.cbl with no dir and .list gives prog.list in the source's absolute
		// directory; with dir lst it gives lst/prog.list.
		int i = n.lastIndexOf('.');
		if (i > 0) {
			n = n.substring(0, i);
		}
		File d = dir != null && dir.length() > 0 ? new File(dir) : f.getAbsoluteFile().getParentFile();
		return new File(d, n + ext).getPath();
	}

	/**
	 * The command line: java com.veltera.compiler.Pcc [options] file ... Exit code 0 when every
	 * file compiles, 1 for bad options or no file, 2 when a file has errors.
	 */
	public static void main(String args[]) {
		OptionList ol = new OptionList(args);
		// Bad options exit with 1 before anything else runs.
		if (ol.hasErrors()) {
			new Errors().print(ol.getErrorNum(), 4, 0, 0, ol.getErrors(), null, null);
			System.exit(1);
		}
		// -v prints the banner and then goes on to compile any files given.
		if (ol.getOption("-v") != null) {
			System.out.println(getCopyrightInfo());
			System.out.println(Version.getRelease());
		}
		if (ol.getOption("-help") != null || ol.getOption("-helpx") != null) {
			System.out.println("usage: java " + Pcc.class.getName() + " -help|[options] source_file ...");
			ol.help(ol.getOption("-helpx") != null);
			System.exit(0);
		}
		String files[] = ol.getArgs();
		if (files == null || files.length == 0) {
			// -v without files is a successful run.
			if (ol.getOption("-v") != null) {
				System.exit(0);
			}
			System.err.println("usage: java " + Pcc.class.getName() + " -help|[options] source_file ...");
			System.exit(1);
		}
		System.exit(compileAll(files, ol));
	}

	/** Compiles each file; the result is the exit code of main. */
	static int compileAll(String files[], OptionList ol) {
		int rc = 0;
		String outDir = ol.getOption("-od=");
		for (int i = 0; i < files.length; i++) {
			// Static caches and keyword changes from the previous file are reset before each file.
			resetAllCounters();
			Token.restoreKeywords();
			Errors err = new Errors();
			err.setVerbose(ol.getOption("-verbose") != null);
			Pcc p;
			try {
				p = run(files[i], outDir, ol, null, err, null, true, null);
			} catch (ErrorInCompilationException ex) {
				p = ex.pcc;
				rc = 2;
			}
			// -ze runs a program only while every file so far has compiled.
			if (rc == 0 && p != null && ol.getOption("-ze") != null && p.getClassName() != null) {
				rc = execute(p, outDir);
			}
		}
		return rc;
	}

	private static void writeErrors(Errors err, String file) {
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(file));
			for (Iterator it = err.getAllMessages().iterator(); it.hasNext();) {
				pw.println(it.next());
			}
			pw.close();
		} catch (IOException ex) {
			// A write failure becomes a severity-2 message, not an exception.
			err.print(E_CANNOT_WRITE, 2, 0, 0, file, ex, null);
		}
	}

	/** -ze: runs the compiled program in a new JVM with this class path. */
	private static int execute(Pcc p, String outDir) {
		String cp = System.getProperty("java.class.path");
		if (outDir != null && outDir.length() > 0) {
			// The output directory goes ahead of the compiler's own class path.
			cp = outDir + File.pathSeparator + cp;
		}
		String pkg = p.getPackageName();
		String cls = pkg.length() > 0 ? pkg + "." + p.getClassName() : p.getClassName();
		try {
			// The child JVM shares this process's standard streams, and its exit code becomes the
			// result.
			Process pr = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", cp, cls).inheritIO().start();
			return pr.waitFor();
		} catch (Exception ex) {
			System.err.println(ex);
			return 2;
		}
	}
}
