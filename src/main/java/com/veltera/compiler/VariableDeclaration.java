/*
 * Parses COBOL data description entries from a TokenManager stream into a tree of
 * VariableDeclaration nodes, linked by parent and the children list, and turns that tree into
 * generated Java source and side files. The parsing constructors run init, which hands the entry
 * to a handler for its level number and ends in checks(); group handlers build their subordinate
 * entries recursively, so one constructor call parses a whole record. After all declarations
 * exist, checkPost resolves the names they refer to and calcOffset fixes offsets and lengths.
 * getCode then emits field declarations, with runtime initialisation in a separate buffer, and
 * other walks of the same tree write XML field layouts, datamap lines and service-bridge WSDL and
 * COBOL text.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import java.util.Vector;
import com.veltera.rts.Config;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The unqualified token codes (TK_INTEGER, USER_DEFINED_WORD, LEADING, BY) and error codes (E_...,
 * W_...) used throughout come from the implemented interfaces, since the class names no other
 * supertype.
 */
public class VariableDeclaration implements CobolToken,
        ErrorsNumbers, IVariableDeclaration
{

    /**
     * Subordinate entries in source order, including level 66, 78 and 88 entries and the synthetic
     * children built for VARYING. The list keeps its own iteration cursor (getFirst/getNext), so a
     * nested walk of the same list moves the cursor of an outer walk unless it is restored, as
     * isChild does.
     */
    VariableDeclarationList children = new VariableDeclarationList();

    /**
     * Values of efdType, the storage class written as the type attribute of XML field
     * descriptions; getEfdTypeString maps each value 0 to 17 to the text after the prefix. Much of
     * the code assigns the bare numbers (for example efdType = 10 for BinarySigned), so any
     * renumbering here has to be repeated at those assignments.
     */
    public static final int EFD_NumUnsigned = 0;
    public static final int EFD_NumSignSep = 1;
    public static final int EFD_NumSigned = 2;
    public static final int EFD_NumSepLead = 3;
    public static final int EFD_NumLeading = 4;
    public static final int EFD_CompSigned = 5;
    public static final int EFD_CompUnsigned = 6;
    public static final int EFD_PackedPositive = 7;
    public static final int EFD_PackedSigned = 8;
    public static final int EFD_PackedUnsigned = 9;
    public static final int EFD_BinarySigned = 10;
    public static final int EFD_BinaryUnsigned = 11;
    public static final int EFD_NativeSigned = 12;
    public static final int EFD_NativeUnsigned = 13;
    public static final int EFD_Float = 14;
    public static final int EFD_Alphanum = 15;
    public static final int EFD_JavaObject = 16;
    public static final int EFD_National = 17;

    /**
     * Values of handleType, filled by usage() when a HANDLE clause names a kind; for example a
     * font handle gets 4 and a layout manager with a known name gets 18, and the isXxxHandle
     * getters compare against these numbers.
     */
    public static final int HND_NO_HANDLE = 0;
    public static final int HND_GENERIC = 1;
    public static final int HND_WINDOW = 2;
    public static final int HND_SUBWINDOW = 3;
    public static final int HND_FONT = 4;
    public static final int HND_MENU = 5;
    public static final int HND_THREAD = 6;
    public static final int HND_VARIANT = 7;
    public static final int HND_DEFAULT_FONT = 10;
    public static final int HND_FIXED_FONT = 11;
    public static final int HND_TRADITIONAL_FONT = 12;
    public static final int HND_SMALL_FONT = 13;
    public static final int HND_MEDIUM_FONT = 14;
    public static final int HND_LARGE_FONT = 15;
    public static final int HND_CONTROL = 16;
    public static final int HND_LAYOUT_MANAGER = 17;
    public static final int HND_LAYOUT_MAN_ALLOC = 18;
    public static final int HND_SQL_CURSOR = 19;

    /**
     * A second numbering for GUI control kinds that overlaps the handle kinds above; usage()
     * itself stores the position of the control word in GUIControl.nameControlWords plus one in
     * handleTypeControl, so 0 there means no control kind.
     */
    public static final int HND_LABEL = 1;
    public static final int HND_ENTRY_FIELD = 2;
    public static final int HND_PUSH_BUTTON = 3;
    public static final int HND_CHECK_BOX = 4;
    public static final int HND_RADIO_BUTTON = 5;
    public static final int HND_SCROLL_BAR = 6;
    public static final int HND_LIST_BOX = 7;
    public static final int HND_COMBO_BOX = 8;
    public static final int HND_FRAME = 9;
    public static final int HND_TAB = 10;
    public static final int HND_BAR = 11;
    public static final int HND_GRID = 12;
    public static final int HND_BITMAP = 13;
    public static final int HND_TREE_VIEW = 14;
    public static final int HND_WEB_BROWSER = 15;
    public static final int HND_OLE = 16;
    public static final int HND_STATUS_BAR = 17;
    public static final int HND_RIBBON = 21;

    /**
     * Column indexes of the two-column size tables below: column 0 is read for signed items and
     * column 1 for unsigned ones.
     */
    private static final int SIGNED = 0;
    private static final int UNSIGNED = 1;

    /**
     * Marker characters written into the picture: with -sddp putIntlSeparator stores '&' where the
     * picture has the current decimal point and '^' for the other separator, and with -sdcs
     * analyze stores '#' for the currency symbol; the code writes the literals.
     */
    private static final char INTL_THOUSANDS_SEP = '^';
    private static final char INTL_DECIMAL_SEP = '&';
    private static final char INTL_CURRENCY_CHAR = '#';

    /**
     * Byte size of a binary item indexed by its digit count 0 to 31, column 0 signed and column 1
     * unsigned; usageBinary reads it for compOption 2, 3 and 9, and column 0 for compOption 6.
     * Example: PIC 9(7) unsigned gives compLenDm[7][1] = 3 bytes, while PIC S9(7) gives 4.
     */
    private static final int compLenDm[][] = { { 0, 0 }, { 1, 1 }, { 1, 1 },
            { 2, 2 }, { 2, 2 }, { 3, 3 }, { 3, 3 }, { 4, 3 }, { 4, 4 },
            { 4, 4 }, { 5, 5 }, { 5, 5 }, { 6, 5 }, { 6, 6 }, { 6, 6 },
            { 7, 7 }, { 7, 7 }, { 8, 8 }, { 8, 8 }, { 9, 8 }, { 9, 9 },
            { 9, 9 }, { 10, 10 }, { 10, 10 }, { 11, 10 }, { 11, 11 },
            { 11, 11 }, { 12, 12 }, { 12, 12 }, { 13, 13 }, { 13, 13 },
            { 13, 13 } };

    /**
     * Binary byte sizes for compOption 0, 1, 7 and 8, always one of 2, 4, 8, 12 or 16 bytes for 1
     * to 31 digits. Example: 5 digits give 4 bytes and 19 digits give 12.
     */
    private static final int compLenD[][] = { { 0, 0 }, { 2, 2 }, { 2, 2 },
            { 2, 2 }, { 2, 2 }, { 4, 4 }, { 4, 4 }, { 4, 4 }, { 4, 4 },
            { 4, 4 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 },
            { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 12, 12 }, { 12, 12 },
            { 12, 12 }, { 12, 12 }, { 12, 12 }, { 12, 12 }, { 12, 12 },
            { 12, 12 }, { 12, 12 }, { 12, 12 }, { 16, 16 }, { 16, 16 },
            { 16, 16 } };

    /**
     * Binary byte sizes for compOption 4 and 5; equal to compLenD up to 18 digits, then 16 bytes
     * for 19 to 31 digits where compLenD still gives 12 up to 28 digits.
     */
    private static final int compLenDI[][] = { { 0, 0 }, { 2, 2 }, { 2, 2 },
            { 2, 2 }, { 2, 2 }, { 4, 4 }, { 4, 4 }, { 4, 4 }, { 4, 4 },
            { 4, 4 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 },
            { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 16, 16 }, { 16, 16 },
            { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 },
            { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 },
            { 16, 16 } };

    /**
     * Bytes needed by a COMP-X or COMP-N item with a 9 picture, indexed by digit count; TALLY uses
     * row 5 (3 bytes), and getCompNXlogicLen searches it backwards to turn a byte count into the
     * largest digit count that fits.
     */
    private static final int compX9Len[] = { 0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 5, 5,
            5, 6, 6, 7, 7, 8, 8, 8, 9, 9, 10, 10, 10, 11, 11, 12, 12, 13, 13,
            13 };

    /**
     * Digit count reported in XML field descriptions, indexed by byte size 0 to 13, column 0
     * signed and 1 unsigned; getEfdLogicLen reads it for binary items when optionDZ is set and for
     * the usages it sizes by bytes. Example: a signed 4-byte binary reports maxDigits[4][0] = 10
     * digits.
     */
    private static final int maxDigits[][] = { { 0, 0 }, { 3, 3 }, { 5, 5 },
            { 7, 8 }, { 10, 10 }, { 12, 13 }, { 15, 15 }, { 17, 17 },
            { 18, 18 }, { 22, 22 }, { 24, 25 }, { 27, 27 }, { 29, 29 },
            { 31, 31 } };

    /**
     * Same numbering as the local type variable in analyze (1 numeric, 2 alphabetic), which uses
     * the literals.
     */
    private static final int UNKNOWN = 0;
    private static final int NUMERIC = 1;
    private static final int ALPHA = 2;

    /**
     * Values compOption can hold; the full constructor maps -dci to 1, -dcm to 2, -dcd to 3, -dcmi
     * to 4, -dcii to 5, -dcdm to 6, -dcn to 7, -dcb to 8 and -dcr to 9, leaving 0 when none is
     * given.
     */
    public static final int optionACU = 0;
    public static final int optionI = 1;
    public static final int optionMF = 2;
    public static final int optionDG = 3;
    public static final int optionMFI = 4;
    public static final int optionII = 5;
    public static final int optionDCDM = 6;
    public static final int optionNCR = 7;
    public static final int optionDCB = 8;
    public static final int optionDCR = 9;

    /**
     * Chosen once per parsed declaration from the first matching option in the constructor chain;
     * it selects the display usage string in usageDisplay, the packed and decimal usage strings in
     * usage(), and the size table in usageBinary. The lightweight constructors leave it at 0.
     */
    private int             compOption = 0;
    /**
     * Each boolean option flag from here on is true when its command-line option is present;
     * initOpts reads them from the OptionList, and optionWH mirrors the list's isVCobol().
     */
    private boolean optionCDLZ;
    private boolean         nativeOrderings = false;

    /**
     * True with -d1, and forced by -dcn; usageBinary then gives binary items of at most 2 digits a
     * single byte.
     */
    private boolean optionD1;
    /**
     * Fill byte for newly allocated storage, parsed from -dv=; getCode passes it to the memory
     * factory only when it differs from a space and the item is not external.
     */
    final byte defaultByte;
    
    public static final int MAX_DIGITS = 31;
    public static final int MAX_NATIVE_DIGITS = 18;
    /**
     * Marker for an offset that is not known yet; sOffs starts with it, the four-argument
     * constructor passes it as the literal -7, and the offset-dependent steps in handleValues and
     * level01_49or77 refuse or skip work while sOffs still holds it.
     */
    private static final int INV_OFFS = -7;
    
    private boolean optionCP;
    private boolean         optionXMS = false;
    private boolean         optionD64 = false;
    private boolean         optionWH = false;
    private boolean optionCOD1;
    private boolean optionDI 				= false;
    private boolean optionDIA 				= false;
    private boolean         optionCV = false;
    private boolean         optionCMS=false;
    private boolean         optionDZ=false;
    private boolean optionSDDP;
    private boolean optionSDCS;

    TokenManager tm;

    Errors error;

    /**
     * Error sink swapped into pc.error while checkPost tries to resolve DEPENDING and REDEFINES
     * names, so a failed first attempt leaves no message before the retry or fallback.
     */
    private static final Errors IGNORE_ERRORS = new Errors(true);

    protected Pcc pc;
    // Roba di livello
    VariableDeclaration parent;
    int level;

	/**
	 * True for FILLER entries, whether written as FILLER or with the name left out; getProg
	 * numbers them, and fillArguments gives them a null name.
	 */
	protected boolean isFiller;
    private boolean isIndex;
    

    /**
     * Shared by every declaration; getProg hands each FILLER the next value the first time it is
     * asked, so generated FILLER field names stay distinct until resetCounters sets it back to
     * zero.
     */
    private static int fillerProg;
    Token name;
    /**
     * The REDEFINES name as written; redefinesVar is the declaration it resolves to, found by
     * findRedefine during parsing when an offset is known or in calcOffset, and hasRedefines marks
     * the redefined side.
     */
    VariableName redefines;
    private VariableDeclaration redefinesVar;
    boolean hasRedefines;
    private boolean external;
    /**
     * Picture characters; analyze may overwrite separators and currency symbols with marker
     * characters, and atoiConst replaces a constant name inside parentheses with its digits, so
     * the array may be swapped for one of another length.
     */
    char[] picture;
    /**
     * End offset of the item's content as set at the end of calcOffset; globalLen and getEndOffset
     * take the larger of it and phisicLen, and a longer REDEFINES grows the redefined item's
     * allocLen.
     */
    private int allocLen;
    /**
     * logicLen is the digit or character count from the picture (P positions excluded, CR and DB
     * counted as 2); phisicLen is the byte size, which usage() and usageDisplay derive from it.
     */
    private int logicLen;
    int phisicLen;
    /**
     * offset is the final byte offset assigned by calcOffset; sOffs is the running offset used
     * while parsing, so level 78 constants can take the current position and REDEFINES and SYNC
     * can be applied before calcOffset runs.
     */
    private int offset;
    private int sOffs = INV_OFFS;
    /**
     * Padding added inside this group by SYNCHRONIZED descendants that did not start at the
     * group's own offset; level01_49or77 adds it to the running child offset.
     */
    private int syncFillSize;
    private int decimals;
    private int handleType = HND_NO_HANDLE;
    private int handleTypeFont = HND_NO_HANDLE;
    private int handleTypeControl = HND_NO_HANDLE;
    private String nameTypeFont;
    private String nameTypeLayout;
    private Token layoutDefaults;

    /**
     * isUsageNumeric is set by every usage that gives a number (binary, packed, float, index,
     * handle); checks() refuses such a usage on a non-numeric picture.
     */
    boolean isUsageNumeric = false;
    boolean isUsagePointer;
    boolean isUsageNational;

    boolean isEdited = false;
    private boolean isNumeric=false;
    private boolean isSigned=false;
    private boolean isSignLeading;
    private boolean isSignTrailing;
    private boolean isSignSeparate;
    private boolean isSync;
    private boolean isJust;

    /**
     * isNational marks a PIC N (or national literal, GROUP-USAGE NATIONAL or inherited) item,
     * whose bytes are twice its characters; isUsageNational records USAGE NATIONAL, which
     * checkPicG uses to keep a PIC N item national under -cndbcs.
     */
    boolean isNational = false; //indica se il picture e' N
    private boolean groupUsageNational;

    private boolean isUsageBinary;
    private char currencyChar = '$';

    /**
     * isBlank records BLANK WHEN ZERO and also makes the item edited; getFactoryInvoke passes it
     * to the numeric-edited factory.
     */
    private boolean isBlank;
    private boolean         isVirtualCommaFound = false;
    private boolean         isFloatingPoint = false; //se e' un picture float
    boolean occursClause = false;
    /**
     * Number of P scaling positions and whether they follow the digits; analyze sets pOnRight when
     * a 9, Z, * or a non-leading + or - is seen before any P. Example: PIC 999PP gives pNumber 2
     * with pOnRight true, PIC PP99 gives pNumber 2 with pOnRight false.
     */
    private int pNumber;
    private boolean pOnRight;
    
    private Token usage; 
    /**
     * Counts USAGE clauses applied; usage() raises a usage conflict above 1, and picture()
     * decrements it before re-running the stored usage so the second application is not counted
     * twice.
     */
    private byte usageCnt;
    private String usageString;

    /**
     * Storage class for XML output, one of the EFD_ values; set alongside phisicLen by usage(),
     * usageDisplay and the factory methods, and switched to leading-sign types while XML is
     * written.
     */
    int efdType = EFD_Alphanum;

    /**
     * XML schema type name for the service bridge, recomputed by usageElk after each usage and by
     * usageDisplay; usageElk2Java maps it to a Java type name.
     */
    private String elkType = "string";
    
    private EfdParser efdExtraInfo;
    private ElkParser elkExtraInfo;

    private boolean isAlphabetic;
    Token value;
    /**
     * Number of OCCURS levels at or above this entry, counted in init; dyDimension counts dynamic
     * tables the same way, and init rejects an entry that has both.
     */
    int dimension;
    private int dyDimension = 0;

    /**
     * Visibility bits read by putModifier: 1 public, 2 private, 4 protected; getModifiers adds 8
     * for factory members, getCode forces 1 for linkage, easy-link and property items, and
     * checkUsed only warns when bit 2 is set.
     */
    private int modifier = 2;

    private WorkingStorageSection workingStorage;

    private LinkageSection linkage;

    /**
     * occursMin > 0 marks an OCCURS entry; occursMax stays 0 for a fixed count and holds the upper
     * bound when DEPENDING is given, so sizes use occursMax when it is positive and occursMin
     * otherwise.
     */
    int occursMin;
    int occursMax;
    private VariableName occursDepending;
    /**
     * Tables whose DEPENDING ON names this item, collected by checkPost; getCode uses it so the
     * setDepending link is written by whichever side is generated second.
     */
    private VariableDeclarationList dependingByMe;
    /**
     * Set at the end of getCode; the setDepending call is only written once both the table and its
     * counter have been generated.
     */
    private boolean codeWritten;
    VariableNameList ascOccursKey;
    VariableNameList descOccursKey;
    /**
     * Every INDEXED BY name of a record, held only on the root since getAllOccursIndexed climbs to
     * it; getAllIndexes returns it so the root emits all index variables before its own field.
     */
    private VariableNameList _allOccursIndexed;
    private VariableNameList occursIndexed;

    private Token low;
    private Token high;
    /**
     * Condition values of a level 88 entry, each a two-element Token array {low, high} with high
     * null for a single value; getCode88 and getValues read them in order.
     */
    private Vector values = new Vector();
    Token false_val;
    VariableName rename1;
    private VariableName rename2;
    private VariableDeclaration rename;

    /**
     * vdSameAs is the SAME AS (or typedef) source found while parsing and copied at the end of
     * checks(); sameAsAncestor is set on a copy while it is re-read from the source's tokens, and
     * tells init and the clause handlers to take level and usage from the source and to skip name,
     * EXTERNAL and TYPEDEF handling.
     */
    private VariableDeclaration vdSameAs;
    private VariableDeclaration sameAsAncestor;
    
    private int prog;

    private String className;

    boolean isFactory;

    private boolean universal;
    protected boolean usedInProgram;
    private boolean usedValueChecked;

    boolean constUsed;

    boolean staticCobVar;

    int progScreen = 0;   
    private boolean anyLength;
    private boolean withAnyLength;
    private boolean dynamic;
    private VariableName capacity;
    private Token from;
    private Token to;
    private boolean initialized;
    /**
     * Digit capacity passed to the runtime for COMP-N and COMP-X items, computed by usageCompNX;
     * -1 means the item is not of that kind, and isBinary treats any other value as binary.
     */
    private int compNXlogicLen = -1;
    /**
     * syncAdjustSize is the largest alignment required by any child, found in calcOffset and
     * returned by getSyncSize for groups; syncAdjustOffset is how far aligning the first child
     * pushed the group.
     */
    private int syncAdjustOffset;
    private int syncAdjustSize;
    private Object metaData;
    private VariableName identifiedVar;
    private Token identifiedTok;
    private boolean isIdentifiedUsing;
    
    private boolean isAttribute;
    private boolean isRaw;
    private boolean isBase64Binary;
    private boolean isHexBinary;
    private boolean isCDATA;
    private boolean externalForm;
    private VariableName namespaceVar;
    private Token namespaceTok;
    private boolean isNamespaceUsing;
    private VariableName countVar;
    private boolean isVarying;
    private boolean initializedWithFiller;
    /**
     * hasODOSlide is set on the root when -cod1 allows a DEPENDING table nested in another table;
     * entries parsed afterwards copy it into hasVariableOffset, which keeps isOffsetFixed false so
     * generated code asks the runtime for the offset.
     */
    private boolean hasODOSlide;
    private boolean hasVariableOffset;
    private boolean global;
    private boolean typedef;
    private boolean property;
    /**
     * Cached answer of isAccessedByAddress; also set directly for linkage items, under -cudc, for
     * EXTERNAL entries and for OCCURS.
     */
    private boolean _accessedByAddress;

    /**
     * Use counter shown in the datamap listing (incrCounter raises it); hasChildCounter and
     * hasParentCounter look for non-zero counters in the tree.
     */
    private int counter = 0;
    private boolean isPicG;

    /**
     * Both overloads read the same -dv= option, one from a bare option list and one through the
     * token manager's list.
     */
    static byte getDefaultByte(OptionList ol) {
    	String db = ol.getOption("-dv=");
    	return getDefaultByte(db);
    }

    static byte getDefaultByte(TokenManager t) {
    	String db = t.getOptionList().getOption("-dv=");
    	return getDefaultByte(db);
    }
    
    /**
     * Parses the -dv= value as a signed byte; an absent option, or text that is not a number from
     * -128 to 127, gives a space. Example: -dv=48 gives 48, while -dv=200 makes Byte.parseByte
     * throw and yields ' '.
     */
    static byte getDefaultByte(String db) {
    	byte result = ' ';
    	if (db != null) {
    		try {
    			result = Byte.parseByte(db);
    		} catch (NumberFormatException e) {
    			//I ignore them, or better just use the default
    		}
    	}
    	return result;
    }
	
    /**
     * general fields initialization
     */
    public VariableDeclaration(Token n, OptionList ol) {
        // Lightweight constructor: no tokens are read, so the static factory methods fill the
        // layout fields themselves; only the default byte and option flags are set, and compOption
        // stays 0.
        name = n;
        defaultByte = getDefaultByte(ol);
        initOpts(ol);
        hasVariableOffset = false;
        global = false;
    }

    /**
     * Used by the synthetic factories; the name stays null until they set it.
     */
    public VariableDeclaration(TokenManager t) {
        this(null,t.getOptionList());
    }

    /**
     * Also records the program and token manager that getCode and usage() need; still parses
     * nothing.
     */
    public VariableDeclaration(Pcc pr, Token n, TokenManager t) {
        this(n,t.getOptionList());
        tm = t;
        pc = pr;
    }

    
    //Index Variable - dynamic
    private static VariableDeclaration getIndexVar(VariableDeclaration par,
            VariableName index, TokenManager t, Errors err, int dim) {
        // Used by init for a COUNT IN item nested in tables: the index item is dynamic with dim
        // dimensions, so fillArguments emits zero-filled dimension arrays for it.
        VariableDeclaration result = getIndexVar(par,index,t,err);
        result.dyDimension = dim;
        result.dynamic = true;
        return result;
    }
    //Index Variable - standard
    private static VariableDeclaration getIndexVar(VariableDeclaration par,
            VariableName index, TokenManager t, Errors err) {
        // Builds a standalone level 77 index item holding 9 digits in 4 bytes (usage string Int,
        // signed binary type) named after the index token; with -di or -cv it starts at 1. The
        // file name comes from the table's own token manager, so par.tm must be set.
        VariableDeclaration result = new VariableDeclaration(t);
        result.tm = t;
        result.error = err;
        result.pc = par.pc;
        result.parent = par;
        result.level = 77;
        result.name = index.getNameToken();
        result.logicLen = 9;
        result.phisicLen = 4;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = true;
        result.isUsageNumeric = true;
        result.dimension = 0;
        result.usageString="Int";
        result.efdType = EFD_BinarySigned;
        result.isIndex = true;
        if (par.optionDI ||
            par.optionCV) {
            result.value = new Token(TK_INTEGER, "1", 0, 0, par.tm.getFileName());
        }
        return result;
    }
    /**
     * Builds a level 88 condition with a single value for a switch declaration; it copies usage
     * and sign settings from the parent the same way init does for parsed subordinates.
     */
    private static VariableDeclaration getSwitchCond(Pcc pr,
            VariableDeclaration parent, String name, Token val,
            TokenManager t, Errors err) {
        VariableDeclaration result = new VariableDeclaration(t);
        result.tm = t;
        result.error = err;
        result.pc = pr;
        result.parent = parent;
        if (parent != null) {
            result.usage	= parent.usage;
            result.usageString = parent.usageString;
            result.isCDATA = parent.isCDATA;
            result.isSignSeparate = parent.isSignSeparate;
            result.isSignLeading = parent.isSignLeading;
            result.isNational = parent.isNational;
            
        } else {
        	 result.usageString = "";
        }
        result.name = new Token(USER_DEFINED_WORD, name, 0, 0, t.getFileName());
        result.level = 88;
        result.logicLen = 0;
        result.phisicLen = 0;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = false;
        result.isUsageNumeric = false;
        result.dimension = 0;
        result.efdType = EFD_Alphanum;
        result.values.add(new Token[] { val, null });
        return result;
    }
    /**
     * Builds a 77-level binary switch item of 9 digits in 4 bytes whose value is 1 or 0, marked
     * used; a null mnemonic becomes a FILLER. Each non-null status name adds a level 88 child that
     * is true on 1 (on status) or 0 (off status), and the value literal is passed to loadLiteral.
     */
    public static VariableDeclaration getSwitchVar(Pcc pr,
            String mnemonic, String onStatus, String offStatus, boolean val,
            TokenManager t, Errors err) {
        VariableDeclaration result;
        result = new VariableDeclaration(t);
        if(mnemonic == null) {
            mnemonic = "FILLER";
            result.isFiller = true;
        }
        result.tm = t;
        result.error = err;
        result.pc = pr;
        result.parent = null;
        result.level = 77;
        result.name = new Token(USER_DEFINED_WORD, mnemonic, 0, 0,
                "");
        result.logicLen = 9;
        result.phisicLen = 4;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = true;
        result.isUsageNumeric = true;
        result.dimension = 0;
        result.usageString="Binary";
        result.efdType = EFD_BinarySigned;
        result.usedInProgram = true;
        if (val)
            result.value = new Token(TK_INTEGER, "1", 0, 0, t.getFileName());
        else
            result.value = new Token(TK_INTEGER, "0", 0, 0, t.getFileName());
        
        t.loadLiteral(result.value);
        if (onStatus != null)
            result.children.addItem(getSwitchCond(pr, result, onStatus, new Token(TK_INTEGER, "1", 0, 0, t.getFileName()), t, err));
        if (offStatus != null)
            result.children.addItem(getSwitchCond(pr, result, offStatus, new Token(TK_INTEGER, "0", 0, 0, t.getFileName()), t, err));
        return result;
    }
    /**
     * Builds an object-reference item entirely here, without token manager or error sink;
     * setClassName decides isNumeric from the class name, and efdType becomes JavaObject.
     */
    public static VariableDeclaration getObject(Pcc pc, Token name,
            TokenManager t, String className, boolean isFact) {
        VariableDeclaration result = new VariableDeclaration(t);
        // this is a particular declaration which is totally filled here.
        result.tm = null;
        result.error = null;
        result.pc = pc;
        result.parent = null;
        result.level = 77;
        result.name = name;
        result.logicLen = 1;
        result.phisicLen = 1;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = false;
        result.isUsageNumeric = false;
        result.dimension = 0;
        result.isFactory = isFact;
        result.setClassName(className);
        result.usageString = "";
        result.efdType = EFD_JavaObject;
        return result;
    }
    /**
     * Builds a 77-level binary numeric item of 18 digits in 8 bytes with value 0, signed or
     * unsigned as asked.
     */
    public static VariableDeclaration getPicDefaultNum(Pcc pc,
            TokenManager tm, Token name, boolean sign) {
        VariableDeclaration result = new VariableDeclaration(tm);
        result.tm = tm;
        result.error = null;
        result.pc = pc;
        result.parent = null;
        result.level = 77;
        result.name = name;
        result.logicLen = 18;
        // 18 digit necessitano di 8 byte.
        result.phisicLen = 8;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = true;
        result.isUsageNumeric = true;
        result.dimension = 0;
        result.usageString="Binary";
        result.value = new Token(TK_INTEGER, "0", 0, 0, tm.getFileName());
        tm.loadLiteral(result.value);
        result.isSigned = sign;
        if (sign) {
            result.efdType = EFD_BinarySigned;
        } else {
            result.efdType = EFD_BinaryUnsigned;
        }
        return result;
    }
    /**
     * Builds a binary special register from a byte size: 2, 4 or 8 bytes carry 4, 9 or 18 digits,
     * and any other size throws UnsupportedOperationException. isNative selects the NativeBinary
     * usage string and the native EFD types instead of Binary.
     */
    public static VariableDeclaration getSpecialRegisterVar(Pcc pc,
            TokenManager tm, Token name, boolean sign, int binarySize,
            boolean isNative) {
        VariableDeclaration result = new VariableDeclaration(tm);
        result.tm = tm;
        result.error = null;
        result.pc = pc;
        result.parent = null;
        result.level = 77;
        result.name = name;
        switch (binarySize) {
        case 2:
            result.logicLen = 4;
            result.phisicLen = 2;
            break;
        case 4:
            result.logicLen = 9;
            result.phisicLen = 4;
            break;
        case 8:
            result.logicLen = 18;
            result.phisicLen = 8;
            break;
        default:
            throw new UnsupportedOperationException("Binary size of "
                    + binarySize);
        }
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = true;
        result.isUsageNumeric = true;
        result.dimension = 0;
        if (isNative) {
            result.usageString="NativeBinary";
            result.isSigned = sign;
            if (sign) {
                result.efdType = EFD_NativeSigned;
            } else {
                result.efdType = EFD_NativeUnsigned;
            }
        } else {
            result.usageString="Binary";
            result.isSigned = sign;
            if (sign) {
                result.efdType = EFD_BinarySigned;
            } else {
                result.efdType = EFD_BinaryUnsigned;
            }
        }
        result.value = new Token(TK_INTEGER, "0", 0, 0, tm.getFileName());
        tm.loadLiteral(result.value);
        return result;
    }
    /**
     * Builds the TALLY register as an unsigned CompN item of 5 digits, sized from compX9Len (3
     * bytes), with value 0.
     */
    public static VariableDeclaration getTallyRegistryDecl(Pcc pc,
            TokenManager tm) {
        VariableDeclaration result = new VariableDeclaration(tm);
		result.tm = tm;
		result.error = null;
		result.pc = pc;
		result.parent = null;
		result.level = 77;
		result.name = new Token(USER_DEFINED_WORD, "TALLY", 0, 0,
				tm.getFileName());
		result.logicLen = 5;
		result.phisicLen = compX9Len[result.logicLen];
		result.offset = 0;
		result.decimals = 0;
		result.isNumeric = true;
		result.isUsageNumeric = true;
		result.dimension = 0;
		// TALLY diventa Comp-N
		result.usageString="CompN";
		result.value = new Token(TK_INTEGER, "0", 0, 0, tm.getFileName());
		result.efdType = EFD_BinaryUnsigned;
		return result;
	}
	/**
	 * Builds an empty level 01 alphanumeric group with no length; children are added by the
	 * caller, for example through getPicX.
	 */
	public static VariableDeclaration getGroup01(Pcc pc, TokenManager tm,
			Token name) {
		VariableDeclaration result = new VariableDeclaration(tm);
		result.tm = tm;
		result.error = null;
		result.pc = pc;
		result.parent = null;
		result.level = 1;
		result.name = name;
		result.logicLen = 0;
		result.phisicLen = 0;
		result.offset = 0;
		result.decimals = 0;
		result.isNumeric = false;
		result.isUsageNumeric = false;
		result.dimension = 0;
		result.usageString="Alphanum";
		result.efdType = EFD_Alphanum;
		return result;
	}
	/**
	 * Builds a PIC X item of len characters; with a parent it takes the next level number and
	 * appends itself to the parent's children. Example: len 10 gives picture "X(10)" with logicLen
	 * and phisicLen 10.
	 */
	public static VariableDeclaration getPicX(Pcc pc,
			TokenManager tm, Token name, int len,
			VariableDeclaration parent) {
		VariableDeclaration result = new VariableDeclaration(tm);
		result.tm = tm;
		result.error = null;
		result.pc = pc;
		result.parent = parent;
		if (parent != null) {
			result.level = parent.level + 1;
			parent.addChild(result);
		} else {
			result.level = 1;
		}
		result.name = name;
		result.logicLen = len;
		result.phisicLen = len;
		result.picture = ("X("+Integer.toString(len)+")").toCharArray();
		result.offset = 0;
		result.decimals = 0;
		result.isNumeric = false;
		result.isUsageNumeric = false;
		result.dimension = 0;
		result.usageString="Alphanum";
		result.efdType = EFD_Alphanum;
		return result;
	}
	/**
	 * Same as getPicX for an ANY LENGTH item: zero lengths, a one-character X or N picture, and
	 * setAnyLength marks the ancestors as containing one.
	 */
	public static VariableDeclaration getPicAnyLength(Pcc pc, TokenManager tm,
            Token name, VariableDeclaration parent, boolean national) {
        VariableDeclaration result = new VariableDeclaration(tm);
        result.tm = tm;
        result.error = null;
        result.pc = pc;
        result.parent = parent;
        if (parent != null) {
            result.level = parent.level + 1;
            parent.addChild(result);
        } else {
            result.level = 1;
        }
        result.name = name;
        result.logicLen = 0;
        result.phisicLen = 0;
        if (national) {
        	result.picture = new char[] { 'N' };
        	result.isNational = true;
        } else {
        	result.picture = new char[] { 'X' };
        }
        result.setAnyLength();
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = false;
        result.isUsageNumeric = false;
        result.dimension = 0;
        result.usageString="Alphanum";
        result.efdType = EFD_Alphanum;
        return result;
    }
	/**
	 * Handle items are built on the default numeric item and then cut to 4 bytes with no digits;
	 * signed when the program options are VCobol, with usage string Binary when optionWH is set
	 * and Object otherwise.
	 */
	public static VariableDeclaration getHandle(Pcc pc, TokenManager tm,
            Token name) {
        VariableDeclaration result;
        if (pc.getOptions().isVCobol()) {
            result = getPicDefaultNum(pc, tm, name, true);
        } else {
            result = getPicDefaultNum(pc, tm, name, false);
        }
        //l'handle occupa 4 byte
        result.logicLen = 0;
        result.phisicLen = 4;
        if (result.optionWH) {
            result.usageString="Binary";
        } else {
            result.usageString="Object";
        }
        return result;
    }
    /**
     * Crea una costante di livello 78, senza PIC.
     */
    public static VariableDeclaration getConstant(Token tkname, Token tkvalue,OptionList ol) {
        // Constant built from an already tokenised name and value through the lightweight
        // constructor.
        VariableDeclaration result = new VariableDeclaration(tkname,ol);
        return getConstant(result,tkvalue);
    }
    /**
     * Wraps the value in single quotes to make an alphanumeric literal, so the constant's length
     * counts the quotes. Example: value AB becomes 'AB' and gets logicLen and phisicLen 4.
     */
    public static VariableDeclaration getConstant(Pcc pc, TokenManager tm,
            String name, String value) {
        Token tkname = new Token(TK_ALPHALITERAL, name, 0, 0, tm
                .getFileName());
        Token tkvalue = new Token(TK_ALPHALITERAL, "'" + value + "'", 0, 0,
                tm.getFileName());
        VariableDeclaration result = new VariableDeclaration(pc,tkname,tm);
        return getConstant(result,tkvalue);
    }
    /**
     * Turns any declaration into a level 78 constant by clearing the layout fields; both lengths
     * are the character length of the value token's text.
     */
    public static VariableDeclaration getConstant(VariableDeclaration result,Token tkvalue) {
        //nota: e' una variabile "falsa", quindi
        //dobbiamo azzerare tutti i campi che eventualmente contengono cose sbagliate
        result.error = null;
        result.parent = null;
        result.level = 78;
        result.logicLen = result.phisicLen = tkvalue.getWord().length();
        result.value = tkvalue;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = false;
        result.isUsageNumeric = false;
        result.dimension = 0;
        return result;
    }

	/**
	 * Builds a standalone signed binary item of 5 digits in 2 bytes named after the index token,
	 * with efdType 10 (BinarySigned).
	 */
	public static VariableDeclaration getIndicator(Pcc pr, VariableName index, TokenManager t, Errors err) {
		VariableDeclaration decl = new VariableDeclaration(t);
		decl.tm = t;
		decl.error = err;
		decl.pc = pr;
		decl.parent = null;
		decl.level = 77;
		decl.name = index.getNameToken();
		decl.logicLen = 5;
		decl.phisicLen = 2;
		decl.offset = 0;
		decl.decimals = 0;
		decl.isSigned = true;
		decl.isNumeric = true;
		decl.isUsageNumeric = true;
		decl.dimension = 0;
		decl.usageString = "Binary";
		decl.efdType = 10;
		return decl;
	}

	/**
	 * Parses a linkage entry starting at offs; the linkage section supplies program, token manager
	 * and error sink.
	 */
	public VariableDeclaration(LinkageSection ls, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(ls.pc, ls.tm, ls.error, null, ls, offs);
	}

	/**
	 * Parses a working-storage entry; vis becomes the visibility modifier after parsing, and the
	 * section is kept so checks() and getCode can treat working-storage items apart.
	 */
	public VariableDeclaration(WorkingStorageSection ws, int vis, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(ws.pc, ws.tm, ws.error, null, null, offs, ws);
		modifier = vis;
	}

	/**
	 * Parses a subordinate entry of p at the running offset offs.
	 */
	public VariableDeclaration(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(pr, t, err, p, null, offs);
	}

	/**
	 * Parses an entry whose offset is not known yet (-7).
	 */
	public VariableDeclaration(Pcc pr, TokenManager t, Errors err,
									VariableDeclaration p)
									throws GeneralErrorException, EndOfProgramException {
		this(pr, t, err, p, null, -7);
	}

	/**
	 * Routes to the full constructor without a working-storage section; a subordinate takes its
	 * section from p there.
	 */
	private VariableDeclaration(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, LinkageSection l, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(pr, t, err, p, l, offs, null);
	}

	/**
	 * Full parsing constructor; workingStorage is taken from the parent when not given. The -dc
	 * options are tested in a fixed order and the first one present wins, so -dci beats -dcm if
	 * both appear, and -dcn also turns optionD1 on. parent must be set before getParentRoot so
	 * hasVariableOffset is copied from the root, and init then reads the whole entry from the
	 * token stream.
	 */
	private  VariableDeclaration(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, LinkageSection l, int offs,
			WorkingStorageSection ws)
	throws GeneralErrorException, EndOfProgramException {
		workingStorage = ws != null ? ws : (p != null ? p.workingStorage : null);
		this.sOffs = offs;
		defaultByte = VariableDeclaration.getDefaultByte(t);
		optionD1 = t.getOptionList().getOption("-d1") != null;
		compOption = 0;
		if (t.getOptionList().getOption("-dci") != null) {
			compOption = 1;
		} else if (t.getOptionList().getOption("-dcii") != null) {
			compOption = 5;
		} else if (t.getOptionList().getOption("-dcm") != null) {
			compOption = 2;
		} else if (t.getOptionList().getOption("-dcd") != null) {
			compOption = 3;
		} else if (t.getOptionList().getOption("-dcmi") != null) {
			compOption = 4;
		} else if (t.getOptionList().getOption("-dcdm") != null) {
			compOption = 6;
		} else if (t.getOptionList().getOption("-dcn") != null) {
			compOption = 7;
			optionD1 = true;
		} else if (t.getOptionList().getOption("-dcb") != null) {
			compOption = 8;
		} else if (t.getOptionList().getOption("-dcr") != null) {
			compOption = 9;
		}
		initOpts(t.getOptionList());
		parent = p;
		hasVariableOffset = getParentRoot().hasODOSlide;
		init(pr, t, err, p, l, -1, null, null, false, false);
	}

	/**
	 * Reads the option flags shared by both construction paths; -dia implies -di.
	 */
	private void initOpts(OptionList ol) {
		optionCDLZ = ol.getOption("-cdlz") != null;
		nativeOrderings = ol.getOption("-d5") != null;
		optionD64 = ol.getOption("-d64") != null;
		optionDIA = ol.getOption("-dia") != null;
		optionDI = optionDIA || ol.getOption("-di") != null;
		optionCMS = ol.getOption("-cms") != null;
		optionCOD1 = ol.getOption("-cod1") != null;
		optionCP = ol.getOption("-cp") != null;
		optionCV = ol.getOption("-cv") != null;
		optionDZ = ol.getOption("-dz") != null;
		optionSDCS = ol.getOption("-sdcs") != null;
		optionSDDP = ol.getOption("-sddp") != null;
		optionXMS = ol.getOption("-xms") != null;
		optionWH = ol.isVCobol();
	}

	/**
	 * Core parser for one entry. When sameAsAncestor is set the entry is a SAME AS copy being
	 * re-read, and u, us, sl and ss carry the source's usage and sign settings; otherwise a
	 * subordinate takes usage, CDATA, sign and national settings from its parent, and its own
	 * clauses can override them. Linkage membership is inherited from the parent too.
	 */
	private void init(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, LinkageSection l, int lvl, Token u,
			String us, boolean sl, boolean ss)
	throws GeneralErrorException, EndOfProgramException {
		Token tk;
		error = err;
		pc = pr;
		tm = t;
		parent = p;
		if (parent != null) {
			linkage = parent.linkage;
		} else {
			linkage = l;
		}
		if (sameAsAncestor != null) {
			usage = u;
			usageString = us;
			isSignLeading = sl;
			isSignSeparate = ss;
		} else if (parent != null) {
			//Inherit Usage
			usage = parent.usage;
			usageString = parent.usageString;
			isCDATA = parent.isCDATA;
			//Inherit isSignLeading & isSignSeparate
			isSignLeading = parent.isSignLeading;
			isSignSeparate = parent.isSignSeparate;
			isNational = parent.isNational;
		}
		TokenList xtlK;
		// Takes any pending ELK annotation from the token manager for this entry; EFD or XFD
		// annotations are taken only when -efd, -efc, -efo= or the easydb property is on.
		if ((xtlK = tm.delExtraInfo("ELK")) != null) {
			elkExtraInfo = new ElkParser(xtlK, error);
		}
		//Check for EFD or EasyDB
		if (tm.getOptionList().getOption("-efd") != null ||
				tm.getOptionList().getOption("-efc") != null ||
				tm.getOptionList().getOption("-efo=") != null ||
				Config.getProperty(".compiler.easydb", false)) {
			boolean efc = false;
			if (tm.getOptionList().getOption("-efc") != null) {
				efc = true;
			}
			TokenList xtl;
			if ((xtl = tm.delExtraInfo("XFD")) != null ||
					(xtl = tm.delExtraInfo("EFD")) != null) {
				efdExtraInfo = new EfdParser(xtl, efc, error);
				//When
				if (efdExtraInfo.getWhen() != null
						&& efdExtraInfo.getWhen().getTableName() != null
						&& parent != null) {
					// A WHEN with a table name on a subordinate is combined with every ancestor
					// WHEN that also has a table name: the tokens become (nearest ancestor) AND
					// (next ancestor) ... AND (own). Example: parent WHEN A = 1 and own WHEN B = 2
					// give ( A = 1 ) AND ( B = 2 ). A level 1 ancestor with such a WHEN also marks
					// both WHENs as having more filters.
					Vector actAllTok = efdExtraInfo.getWhen().getAllTokenXml();
					EfdWhen when;
					Vector allTok = new Vector();
					String actTok = "";
					for (VariableDeclaration vd = this; vd.parent != null; vd = vd.parent) {
						if (vd.parent.getEfdExtraInfo() != null
								&& vd.parent.getEfdExtraInfo().getWhen() != null
								&& vd.parent.getEfdExtraInfo().getWhen().getTableName() != null) {
							when = vd.parent.getEfdExtraInfo().getWhen();
							if (vd.parent.level == 1) {
								when.hasMoreFilters = true;
								efdExtraInfo.getWhen().setMoreFilters(true);
							}
							if (allTok.size() > 0) {
								allTok.addElement("AND");
							}
							allTok.addElement("(");
							for (Enumeration en = when.getAllTokenXml().elements(); en.hasMoreElements(); ) {
								actTok = (String)en.nextElement();
								allTok.addElement(actTok);
							}
							allTok.addElement(")");
						}
					}
					if (allTok.size() > 0) {
						allTok.addElement("AND");
						allTok.addElement("(");
						for (Enumeration en = actAllTok.elements(); en.hasMoreElements(); ) {
							actTok = (String)en.nextElement();
							allTok.addElement(actTok);
						}
						allTok.addElement(")");
						efdExtraInfo.getWhen().setAllTokenXml(allTok);
						efdExtraInfo.getWhen().setAllToken(allTok);
					}
				}
			}
		}
		//Check option -ds or trailing separate sign
		if (tm.getOptionList().getOption("-ds") != null || pc.getNumericSignTrailingSeparate()) {
			// -ds, or a trailing-separate default of the program, makes every entry's sign
			// separate before its own clauses are read; an explicit sign clause (token 717) can
			// still clear it.
			isSignSeparate = true;
		}
		// For a normal entry the level number is read here, and the next token is only peeked at
		// so a special name used as a data name is reported without being consumed; a SAME AS copy
		// instead builds a level token from its own name and the given level.
		if (sameAsAncestor == null) {
			//Level
			tk = tm.getToken();
			if (tk.getToknum() != TK_INTEGER) {
				throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk, tk.getWord(),
						error);
			}
			level = Integer.parseInt(tk.getWord());
			Token tk1 = tm.getToken();
			if (tk1.getToknum() == USER_DEFINED_WORD && VariableName.isSpecialName(tk1.getWord(), tm) != 0) {
				error.print(E_UNEXPECTED_TOKEN, 4, tk1, "<"+tk1.getWord()+">");
			}
			tm.ungetToken();
		} else {
			//Level
			this.level = lvl;
			tk = new Token(this.name);
			tk.setToknum(TK_INTEGER);
			tk.setWord("" + this.level);
		}
		// Linkage entries, and all entries under -cudc, are marked accessed by address, which
		// makes getFactoryInvoke choose the non-Prv alphanumeric factories for them.
		if (linkage != null || t.getOptionList().getOption("-cudc") != null) {
			//Linkage || -cudc
			setAccessedByAddress();
		}
		if (level >= 1 && level <= 49 || level == 77) {
			//[01 - 49] || 77
			level01_49or77(tk);
		} else if (level == 66) {
			//66
			level66(tk);
		} else if (level == 78) {
			//78
			level78(tk);
		} else if (level == 88) {
			//88
			level88(tk);
		} else {
			throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk,
				tk.getWord(), error);
		}
		//No physical length: use display and clear usage
		if (phisicLen == 0) {
			usageDisplay();
			usage=null;
		}
		// dimension counts this entry and every ancestor with an OCCURS count, dyDimension every
		// dynamic one; level 66 entries keep 0 because calcOffset moves them elsewhere in the
		// tree. Example: an item inside two nested OCCURS groups has dimension 2.
		dimension = 0;
		dyDimension = 0;
		if (level != 66) {
			for (VariableDeclaration v = this; v != null; v = v.parent) {
				if (v.occursMin > 0) {
					dimension++;
				}
			}
			for (VariableDeclaration v = this; v != null; v = v.parent) {
				if (v.dynamic) {
					dyDimension++;
				}
			}
			if (dyDimension > 0 && dimension > 0) {
				throw new GeneralErrorException(E_DYNTABLES_MIXED, 4, name, name.getWord(), error);
			}
		}
		// The two synthetic children of a VARYING entry were built before dimension was known, so
		// they receive it here.
		if (this.isVarying) {
			children.getFirst().dimension = dimension;
			children.getLast().dimension = dimension;
		}
		// With -csqv, a group of exactly two children whose first is a 4-digit level 49 item with
		// one of the six listed usage tokens is treated as VARYING too.
		if (pr.getOption("-csqv") != null && children != null && children.getItemNum() == 2) {
			VariableDeclaration v = children.getFirst();
			if (v.level == 49 && v.usage != null
					&& (v.usage.getToknum() == 342 ||
							v.usage.getToknum() == 354 ||
							v.usage.getToknum() == 347 ||
							v.usage.getToknum() == 359 ||
							v.usage.getToknum() == 348 ||
							v.usage.getToknum() == 360)
					&& v.logicLen == 4)
			{
				isVarying = true;
			}
		}
		//check if is external or a parameter
		if (isExternal() && pr.getOption("-d") != null || isInLinkage() && isAnyLength()) {
			//Set used to external (-d) & parameter (ANY LENGTH)
			setUsed();
		}
		//check if count var need to be initialized as index var
		if (countVar != null) {
			// A COUNT IN item gets its own index variable; inside tables it becomes dynamic with
			// one dimension less than the entry. Example: an entry nested in two OCCURS levels
			// gets dim 1 and a dynamic index variable.
			int dim = dyDimension  + dimension - 1;
			if (dim < 1) {
				countVar.setVarDecl(getIndexVar(this, countVar, tm, error));
			} else {
				countVar.setVarDecl(getIndexVar(this, countVar, tm, error, dim));
			}
		}
		//check indexed by
		if (isExternal() && occursIndexed != null) {
			// INDEXED BY variables of an EXTERNAL table are made external as well, so memFunc
			// gives them shared memory too.
			for (VariableName vn = occursIndexed.getFirst(); vn != null; vn = occursIndexed.getNext()) {
				vn.getVarDecl().setExternal(true);
			}
		}
		// check if exists an elk extra info -> add elk name to the service bridge list
		if (elkExtraInfo != null) {
			// The service bridge registers the first ELK name found, checked in the order name,
			// name-in, name-out.
			if (elkExtraInfo.getName() != null) {
				pc.addServiceBridgeElkNames(elkExtraInfo.getName(), name);
			} else if (elkExtraInfo.getNameIn() != null) {
				pc.addServiceBridgeElkNames(elkExtraInfo.getNameIn(), name);
			} else if (elkExtraInfo.getNameOut() != null) {
				pc.addServiceBridgeElkNames(elkExtraInfo.getNameOut(), name);
			}
		}
		if (linkage != null && name != null) {
			pc.addServiceBridgeNames(name);
		}
	}

	/**
	 * Reports only this entry's own EXTERNAL clause; isExternal instead asks the top ancestor, so
	 * a subordinate of an EXTERNAL record counts as external.
	 */
	@Override
	public boolean isDeclaredExternal() {
		return external;
	}

	@Override
	public boolean isExternal() {
		if (parent != null) {
			return parent.isExternal();
		}
		return external;
	}

	public void setExternal(boolean ext) {
		external = ext;
	}

	/**
	 * Example: PIC 9(3)PP has logicLen 3 and pNumber 2, so the value size check in checks() allows
	 * 5 positions.
	 */
	private int logicLenWP() {
		return logicLen + pNumber;
	}

	/**
	 * When the P positions precede the digits they scale the fraction, so they count as decimals.
	 * Example: PIC PP99 has decimals 2 and pNumber 2, giving 4.
	 */
	private int decimalsWP() {
		if (!pOnRight) {
			return decimals + pNumber;
		}
		return decimals;
	}

	/**
	 * Handles a level 01 entry whose name is followed by token 368: it is stored as a level 78
	 * constant, and an optional token 280 after 368 is skipped.
	 */
	private void level01Const() throws GeneralErrorException, EndOfProgramException {
		//Level 01 constant is handled as a level 78
		level = 78;
		Token tk;
		//Skip the optional keyword
		if ((tk = tm.getToken()).getToknum() != 280) {
			tm.ungetToken();
		}
		addConstVar(tk, null);
	}

	/**
	 * A level 78 name may be a word already defined as a constant; it is then kept as
	 * alreadyDefConst so addConstVar can judge the redefinition. An optional token 368 may precede
	 * the required token 821.
	 */
	protected void level78(Token tk) throws GeneralErrorException, EndOfProgramException {
		Token alreadyDefConst = null;
		if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
			if (tk.isConst()) {
				alreadyDefConst = tk;
			} else {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
			}
		} else {
			//Name
			name = tk;
		}
		if ((tk = tm.getToken()).getToknum() == 368) {
			tk = tm.getToken();
		}
		if (tk.getToknum() != 821) {
			throw new ExpectedFoundException(tk, error, "VALUE");
		}
		addConstVar(tk, alreadyDefConst);
	}

	/**
	 * Parses the value, then handles a duplicate constant: inside a SAME AS copy it is silently
	 * not registered. Otherwise the code is E_DUPLICATE_CONSTANT when the new literal text equals
	 * the old one and the different-value code otherwise; it is fatal unless -cm, which reports it
	 * at severity 2 and also skips registration.
	 */
	private void addConstVar(Token tk, Token alreadyDefConst)
	throws GeneralErrorException, EndOfProgramException {
		//VALUE
		isNumeric = handleValues();
		if (alreadyDefConst != null) {
			//check support to overwrite
			boolean sameAsAnc = false;
			// The empty-body loop climbs the ancestors and stops after the first one that is a
			// SAME AS copy being re-read.
			for (VariableDeclaration vd = parent; vd != null && !sameAsAnc;
					sameAsAnc = vd.sameAsAncestor != null, vd = vd.parent);
			if (sameAsAnc) {
				name = null;
			} else {
				//Error 157 or 191
				int code;
				if (value != null && value.getWord().equals(alreadyDefConst.getWord())) {
					code = E_DUPLICATE_CONSTANT;
				} else {
					code = E_DUPLICATE_CONSTANT_DIFF_VALUE;
				}
				if (tm.getOptionList().getOption("-cm") == null) {
					throw new GeneralErrorException(code, 4, alreadyDefConst,
							alreadyDefConst.getConstName(), error);
				}
				name = null;
				error.print(code, 2, alreadyDefConst, alreadyDefConst.getConstName());
			}
		}
		if (name != null) {
			//Add const var
			tm.addConstVar(this);
		}
		// A missing period is reported as assumed (severity 3) and the token is pushed back for
		// the next entry.
		if ((tk = tm.getToken()).getToknum() != 10006) {
			error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
			tm.ungetToken();
		}
	}

	/**
	 * Reads a VALUE literal, optionally introduced by token 541 or 277, and for numeric values a
	 * trailing arithmetic expression; returns whether the result is numeric, and value ends up
	 * holding the literal or the combined token.
	 */
	private boolean handleValues()
	throws GeneralErrorException, EndOfProgramException {
		boolean numeric = false;
		Token tk;
		if ((tk = tm.getToken()).getToknum() == 541 ||
				 tk.getToknum() == 277) {
			tk = tm.getToken();
		}
		//Values AS Literal
		literal: {
			// The switch relies on fall-through: tokens 553 and 734 are special only at level 78
			// and otherwise fall into the next case, so on other levels 553 ends in the literal
			// error and 734 in the constant lookup. TK_NULL becomes integer 0 unless the item is
			// an object reference.
			switch (tk.getToknum()) {
			case 553:
				if (level == 78) {
					//Store Numeric & Next Token
					numeric = true;
					value = lengthOf(tk, false);
					break;
				}
			case 589:
				if (level != 78) {
					break literal;
				}
				// A level 78 value of token 589 takes the current parse offset as an integer,
				// which is refused while the offset is unknown (-7).
				if (sOffs == -7) {
					throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT, 4, tk, tk.getWord(), error);
				}
				numeric = true;
				value = new Token(tk);
				value.setToknum(TK_INTEGER);
				value.setWord("" + sOffs);
				break;
			case TK_NULL:
				if (isObjectReference()) {
					value = tk;
					phisicLen = 1;
					break;
				}
				tk.setToknum(TK_INTEGER);
				tk.setWord("0");
			case TK_INTEGER:
			case TK_NUMLITERAL:
				numeric = true;
			case TK_ALPHALITERAL:
				//Store & Next Token
				value = tk;
				break;
			case 734:
				if (level == 78) {
					//Store Numeric & Next Token
					numeric = true;
					value = startOf(tk, false);
					break;
				}
			case USER_DEFINED_WORD:
				// At level 78 the words BYTE-LENGTH and LENGTH OF compute a size through lengthOf;
				// any other word must be an earlier constant, whose token becomes the value.
				// Example: with WIDTH defined as 80, VALUE WIDTH copies that token and counts as
				// numeric.
				if (level == 78 && "BYTE-LENGTH".equals(tk.getWord())) {
					numeric = true;
					value = lengthOf(tk, true);
					break;
				}
				if (level == 78 && "LENGTH OF".equals(tk.getWord())) {
					numeric = true;
					value = lengthOf(tk, false);
					break;
				}
				//check for const
				if ((value = tm.getConstVar(tk.getWord())) == null) {
					//Error 33
					throw new GeneralErrorException(E_MISSING, 4, tk,
							tk.getWord(), error);
				}
				//Is Numeric???
				if (value.getToknum() == TK_NULL || value.getToknum() == TK_INTEGER
						 || value.getToknum() == TK_NUMLITERAL) {
					numeric = true;
				}
				break;
			default:
				break literal;
			}//swich
			// Operator tokens 43, 45, 47 and 42 are passed to Token.combine as the characters '+',
			// '-', '/' and '*'; two 42 tokens in a row become 94, the character '^'. Operands may
			// be literals, constants or the level 78 size functions; when the token after an
			// operator is none of these, two tokens are pushed back and the value so far is
			// returned. A failing combine is reported as an invalid value.
			if (numeric) {
				int op;
				Token valueF = null;
				// operators: '+', '-', '/', '*'
				while ((op = (tk = tm.getToken()).getToknum()) == 43
						|| op == 45 || op == 47
						|| op == 42) {
					if ((tk = tm.getToken()).getToknum() == 42) {
						//**
						op = 94;
						tk = tm.getToken();
					}
					switch (tk.getToknum()) {
					case 589:
						if (level == 78) {
							if (sOffs == -7) {
								throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT, 4, tk, tk.getWord(), error);
							}
							valueF = new Token(tk);
							valueF.setToknum(TK_INTEGER);
							valueF.setWord("" + sOffs);
							break;
						}
					case 553:
						if (level == 78) {
							valueF = lengthOf(tk, false);
							break;
						}
					case 734:
						if (level == 78) {
							valueF = startOf(tk, false);
							break;
						}
					case USER_DEFINED_WORD:
						if (level == 78 && "LENGTH OF".equals(tk.getWord())) {
							valueF = lengthOf(tk, false);
						} else {
							Token tk1;
							if ((tk1 = tm.getConstVar(tk.getWord())) == null) {
								//Error 33
								throw new GeneralErrorException(E_MISSING,
										4, tk, tk.getWord(), error);
							}
							tk = tk1;
						}
						break;
					case TK_NULL:
						tk.setToknum(TK_INTEGER);
						tk.setWord("0");
						break;
					case TK_INTEGER:
					case TK_NUMLITERAL:
						break;
					default:
						//end of list
						tm.ungetToken();
						tm.ungetToken();
						return numeric;
					}
					try {
						if (valueF != null) {
							value = value.combine((char) op, valueF);
							valueF = null;
						} else {
							value = value.combine((char) op, tk);
						}
					} catch (Exception e) {
						//Error 30
						throw new GeneralErrorException(E_INVALID_VALUE, 4, tk,
								tk.getWord(), error);
					}
				}
				// The token that ended the operator loop is pushed back for the caller.
				tm.ungetToken();
			}
			return numeric;
		}
		//Error LITERAL
		throw new ExpectedFoundException(tk, error, "literal 1");
	}

    /**
     * Parses a level 88 condition-name item.
     */
    private void level88(Token tk)
            throws GeneralErrorException, EndOfProgramException {
        // A condition name needs a parent item to test, so at top level the entry is an invalid
        // level.
        if (parent == null)
            throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk,
                    tk.getWord(), error);
        tk = tm.getToken();
        name = tk;
        if (tk.getToknum() != USER_DEFINED_WORD)
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
                    tk.getWord(), error);
        // Token 821 or 822 introduces the values, each optionally followed by 541 or 277; anything
        // else is reported as a missing VALUE(S).
        if ((tk = tm.getToken()).getToknum() == 821) {
            if ((tk = tm.getToken()).getToknum() == 541
                    || tk.getToknum() == 277)
                tk = tm.getToken();
        } else if (tk.getToknum() == 822) {
            if ((tk = tm.getToken()).getToknum() == 277
                    || tk.getToknum() == 541)
                tk = tm.getToken();
        } else
            throw new ExpectedFoundException(tk, error, "VALUE(S)");
        Token[] interval;
        // Each pass reads one value or range; a token that is not a value ends the list, but only
        // after at least one value (i == 0 raises an error).
        for (int i = 0;; i++) {
            interval = new Token[] { null, null };
            switch (tk.getToknum()) {
            case TK_NULL:
                tk.setToknum(TK_INTEGER);
                tk.setWord("0");
                low = tk;
                interval[0] = low;
                break;
            case USER_DEFINED_WORD:
                Token con = tm.getConstVar(tk.getWord());
                if (con != null)
                    tk = con;
                else
                    throw new GeneralErrorException(
                            E_MISSING, 4, tk,
                            tk.getWord(), error);
                /* fall through */
            case TK_ALPHALITERAL:
            case TK_INTEGER:
            case TK_NUMLITERAL:
                low = tk;
                interval[0] = low;
                break;
            default:
                if (i == 0)
                    throw new ExpectedFoundException(tk, error, "literal");
                else {
                    // After the list, optional tokens 828, 712 and 791 are skipped before token
                    // 476, which introduces the false value. Then each collected bound is checked
                    // against the parent, where a numeric literal on a non-numeric parent only
                    // gives a severity 3 message. The token after the list stays consumed when
                    // this returns.
                    if (tk.getToknum() == 828)
                        tk = tm.getToken();
                    if (tk.getToknum() == 712)
                        tk = tm.getToken();
                    if (tk.getToknum() == 791)
                        tk = tm.getToken();
                    if (tk.getToknum() == 476) {
                        tk = tm.getToken();
                        switch (tk.getToknum()) {
                        case TK_ALPHALITERAL:
                        case TK_INTEGER:
                        case TK_NUMLITERAL:
                            break;
                        case USER_DEFINED_WORD:
                            Token contmp = tm.getConstVar(tk.getWord());
                            if (contmp != null)
                                tk = contmp;
                            else
                                throw new GeneralErrorException(
                                        E_MISSING, 4,
                                        tk, tk.getWord(), error);
                            break;
                        default:
                            throw new ExpectedFoundException(tk, error,
                                    "literal");
                        }
                        false_val = tk;
                        tk = tm.getToken();
                    }
                    for (Enumeration en = values.elements(); en
                            .hasMoreElements();) {
                        Token[] interval1 = (Token[]) en.nextElement();
                        if (interval1[0] != null)
                            parent.checkValue(interval1[0], true);
                        if (interval1[1] != null)
                            parent.checkValue(interval1[1], true);
                    }
                    return;
                }
            }
            // Token 786 or 785 after a value makes it a range whose upper bound follows.
            if ((tk = tm.getToken()).getToknum() == 786
                    || tk.getToknum() == 785) {
                tk = tm.getToken();
                switch (tk.getToknum()) {
                case TK_ALPHALITERAL:
                case TK_INTEGER:
                case TK_NUMLITERAL:
                    break;
                case USER_DEFINED_WORD:
                    Token contmp = tm.getConstVar(tk.getWord());
                    if (contmp != null)
                        tk = contmp;
                    else
                        throw new GeneralErrorException(
                                E_MISSING, 4, tk,
                                tk.getWord(), error);
                    break;
                default:
                    throw new ExpectedFoundException(tk, error, "literal");
                }
                high = tk;
                interval[1] = high;
                tk = tm.getToken();
            }
            // Numeric bounds are compared as floats, with a comma read as decimal point, and
            // swapped when written in descending order. Example: VALUE 9 THRU 1 is stored as {1,
            // 9}; bounds that fail to parse are kept as written.
            Float fltLow = null;
            if (interval[0] != null
                    && (interval[0].getToknum() == TK_INTEGER || interval[0]
                            .getToknum() == TK_NUMLITERAL)) {
                try {
                    fltLow = new Float(interval[0].getWord().replace(',', '.'));
                } catch (NumberFormatException x) {
                    /* ignore */
                }
            }

            Float fltHigh = null;
            if (interval[1] != null
                    && (interval[1].getToknum() == TK_INTEGER || interval[1]
                            .getToknum() == TK_NUMLITERAL)) {
                try {
                    fltHigh = new Float(interval[1].getWord().replace(',', '.'));
                } catch (NumberFormatException x) {
                    /* ignore */
                }
            }
            if (fltLow != null && fltHigh != null && fltLow > fltHigh) {
                Token tmp = interval[0];
                interval[0] = interval[1];
                interval[1] = tmp;
            }
            values.addElement(interval);
        }
    }

    /**
     * Parses a level 66 RENAMES item.
     */
    private void level66(Token tk) throws GeneralErrorException,
            EndOfProgramException {
        // Parses name, the RENAMES token 674, a first name and an optional THRU-style second one;
        // names with a sub value (hasSubValue) are rejected. The offset is set to unknown because
        // calcOffset later takes offset and length from the renamed items.
        if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD)
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
                    tk.getWord(), error);
        name = tk;
        if ((tk = tm.getToken()).getToknum() != 674)
            throw new ExpectedFoundException(tk, error, "RENAMES");
        if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD)
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
                    tk.getWord(), error);
        tm.ungetToken();
        rename1 = VariableName.get(tm, error);
        if (rename1.hasSubValue())
            throw new GeneralErrorException(
                    E_REFERENCE_NOT_ALLOWED, 4, tk,
                    tk.getWord(), error);
        if ((tk = tm.getToken()).getToknum() != 786
                && tk.getToknum() != 785) {
            tm.ungetToken();
        } else {
            if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD)
                throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4,
                        tk, tk.getWord(), error);
            tm.ungetToken();
            rename2 = VariableName.get(tm, error);
            if (rename2.hasSubValue())
                throw new GeneralErrorException(
                        E_REFERENCE_NOT_ALLOWED, 4, tk,
                        tk.getWord(), error);
        }
        if ((tk = tm.getToken()).getToknum() != 10006) {
            error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
            tm.ungetToken();
        }
        sOffs = -7;
    }

    /**
     * Parses a SAME AS clause.
     */
    private void sameAs() throws GeneralErrorException, EndOfProgramException {
        // The source is resolved right away through VariableName.get and must already exist; the
        // copy itself happens at the end of checks().
        Token tk = tm.getToken();
        if (tk.getToknum() == 280)
            tk = tm.getToken();
        if (tk.getToknum() != USER_DEFINED_WORD)
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
                    tk.getWord(), error);
        tm.ungetToken();
        VariableName vnSameAs = VariableName.get(tm, error, pc, false);
        if (vnSameAs == null)
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
                    tk.getWord(), error);
        vdSameAs = vnSameAs.getVarDecl();
    }

    /**
     * Re-parses the declaration of <code>vd</code> as the declaration of this
     * item, copying its data layout and attributes.
     */
    private void sameAsCopy(VariableDeclaration vd)
            throws GeneralErrorException, EndOfProgramException {
        // Moves the token buffer back to the source's name and re-runs init with the source's
        // level and usage, so the copy is built from exactly the same clauses; the buffer index is
        // restored in finally, even when parsing fails. When the source name is not in the buffer
        // nothing is copied.
        int tokBuffIdx = tm.getTokenBuffIdx();
        int idx = tm.indexOf(vd.getNameToken());
        if (idx >= 0) {
            tm.setTokenBuffIdx(idx);
            vdSameAs = null;
            sameAsAncestor = vd;
            usageCnt = 0; // the usage is counted again during the re-parse
            try {
                init(pc, tm, error, this.parent, linkage,
                        sameAsAncestor.level, sameAsAncestor.usage,
                        sameAsAncestor.usageString,
                        sameAsAncestor.isSignLeading,
                        sameAsAncestor.isSignSeparate);
            } finally {
                tm.setTokenBuffIdx(tokBuffIdx);
            }
        }
    }

    /**
     * Creates a copy of the item (and all its children) under a new name.
     */
    protected VariableDeclaration cloneVarDecl(String newName, Pcc pc, int vis)
            throws GeneralErrorException {
        // Same re-reading technique as sameAsCopy, but into a new level 1 declaration with the
        // given name and visibility; the copy is marked used, and null is returned when the name
        // is not in the token buffer or the re-read reaches the end of the program.
        int tokBuffIdx = tm.getTokenBuffIdx();
        int idx = tm.indexOf(this.getNameToken());
        if (idx >= 0) {
            VariableDeclaration vd = new VariableDeclaration(tm);
            vd.name = new Token(this.getNameToken());
            vd.name.setWord(newName);
            tm.setTokenBuffIdx(idx);
            vd.sameAsAncestor = this;
            vd.modifier = vis;
            try {
                vd.init(pc, tm, error, this.parent, this.linkage, 1,
                        this.usage, this.usageString, this.isSignLeading,
                        this.isSignSeparate);
            } catch (EndOfProgramException e) {
                // no copy can be made
                return null;
            } finally {
                tm.setTokenBuffIdx(tokBuffIdx);
            }
            vd.sameAsAncestor = null;
            vd.setUsed();
            return vd;
        }
        return null;
    }

    /**
     * Parses an elementary/group item (levels 01-49 and 77).
     */
    private void level01_49or77(Token tk) throws GeneralErrorException,
            EndOfProgramException {
        int syncSz;
        int childLevel;
        Token couldBeName = null;
        // Without a parent only levels 01 and 77 are allowed.
        if (parent == null && this.level != 1 && this.level != 77)
            throw new GeneralErrorException(
                    E_INVALID_LEVEL, 4, tk,
                    tk.getWord(), error);
        isVarying = false;
        tk = tm.getToken();
        // The name may be FILLER (token 482), a user word, or left out; in the last case the token
        // is kept as couldBeName so that, if no clause accepts it, the error names it as an
        // invalid name. A SAME AS copy keeps the name it was given.
        if (sameAsAncestor == null) {
            if (tk.getToknum() == 482) {
                isFiller = true;
                name = tk;
                tk = tm.getToken();
            } else if (tk.getToknum() == USER_DEFINED_WORD) {
                name = tk;
                tk = tm.getToken();
                if (level == 1 && tk.getToknum() == 368) {
                    level01Const();
                    return;
                }
            } else {
                couldBeName = tk;
                isFiller = true;
                name = new Token(tk);
                name.setWord("FILLER");
                name.setToknum(482);
            }
        }
        // Token 667 right after the name starts the REDEFINES clause; a SAME AS copy reads the
        // name and drops it.
        if (tk.getToknum() == 667) {
            if (sameAsAncestor != null) {
                // copy of another item: skip the REDEFINES argument
                VariableName.get(tm, error);
            } else {
                tk = tm.getToken();
                if (tk.getToknum() != USER_DEFINED_WORD)
                    throw new GeneralErrorException(
                            E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(),
                            error);
                tm.ungetToken();
                redefines = VariableName.get(tm, error);
                if (redefines.hasSubValue())
                    throw new GeneralErrorException(
                            E_REFERENCE_NOT_ALLOWED, 4, tk,
                            tk.getWord(), error);
            }
            tk = tm.getToken();
        }
        // loop scanning the various elements of a data description entry
        while (tk.getToknum() != 10006) {
            switch (tk.getToknum()) {
            // Token 275 followed by 553 is ANY LENGTH, allowed only for a one-character N, X or G
            // picture, so the PICTURE clause must come first.
            case 275:
                if ((tk = tm.getToken()).getToknum() != 553)
                    throw new ExpectedFoundException(tk, error, "LENGTH");
                if (picture.length != 1
                        && (picture[0] != 'N' && picture[0] != 'n'
                                && picture[0] != 'X' && picture[0] != 'x'
                                && picture[0] != 'G' && picture[0] != 'g'))
                    throw new GeneralErrorException(
                            E_ILLEGAL_PICTURE, 4, name,
                            "ANY LENGTH", error);
                pc.notSupportedInVCobol("ANY ");
                setAnyLength();
                break;
            // Token 474, alone or after 541, marks EXTERNAL; it is refused on a FILLER and ignored
            // in a SAME AS copy.
            case 474:
                if (sameAsAncestor == null) {
                    if (isFiller)
                        throw new UnexpectedTokenException(tk, error);
                    external = true;
                }
                break;
            case 498:
                global = true;
                break;
            case 505:
                if ((tk = tm.getToken()).getToknum() == 541)
                    tk = tm.getToken();
                if (tk.getToknum() != 587)
                    throw new ExpectedFoundException(tk, error, "NATIONAL");
                isNational = true;
                groupUsageNational = true;
                efdType = 17;
                break;
            case 519:
                identified();
                break;
            case 541:
                if ((tk = tm.getToken()).getToknum() == 474) {
                    if (sameAsAncestor == null) {
                        if (isFiller)
                            throw new UnexpectedTokenException(tk, error);
                        external = true;
                        setAccessedByAddress();
                    }
                } else if (tk.getToknum() == 731) {
                    markSpecialNames();
                } else if (tk.getToknum() == 498) {
                    global = true;
                } else if ("EXTERNAL-FORM".equals(tk.getWord())) {
                    Pcc.checkEIS(tk, error, false);
                    externalForm = true;
                } else if ("TYPEDEF".equals(tk.getWord())) {
                    if (sameAsAncestor == null)
                        typedef = true;
                } else
                    throw new UnexpectedTokenException(tk, error);
                break;
            // A second OCCURS clause is an unexpected token, and so is a second picture clause
            // (627 or 628).
            case 602:
                if (occursClause)
                    throw new UnexpectedTokenException(tk, error);
                else
                    occurs(tk);
                break;
            case 627:
            case 628:
                if (picture != null)
                    throw new UnexpectedTokenException(tk, error);
                if ((tk = tm.getToken()).getToknum() != 541)
                    tm.ungetToken();
                picture(tk);
                break;
            case 651:
                property = true;
                break;
            case 697:
                sameAs();
                break;
            case 731:
                markSpecialNames();
                break;
            case 771:
            case 772:
                isSync = true;
                if ((tk = tm.getToken()).getToknum() != 552
                        && tk.getToknum() != 693)
                    tm.ungetToken();
                break;
            case 815:
                if ((tk = tm.getToken()).getToknum() != 541)
                    tm.ungetToken();
                break;
            default:
                // A clause that matches none of the cases above is first tried as a USAGE while no
                // picture has been seen; a usage that gives the item a byte size and a numeric
                // meaning also gives it the picture "9". Otherwise afterPictureOptions gets the
                // token, and only when it also refuses is couldBeName reported.
                if (picture == null && usage(tk)) {
                    if (phisicLen > 0 && isUsageNumeric) {
                        isNumeric = true;
                        picture = new char[] { '9' };
                    }
                } else if (afterPictureOptions(tk)) {
                    // already handled
                } else if (tk == couldBeName)
                    throw new GeneralErrorException(
                            E_INVALID_NAME, 4, tk,
                            tk.getWord(), error);
                else if ("EXTERNAL-FORM".equals(tk.getWord())) {
                    Pcc.checkEIS(tk, error, false);
                    externalForm = true;
                } else if ("TYPEDEF".equals(tk.getWord())) {
                    if (sameAsAncestor == null)
                        typedef = true;
                } else
                    throw new UnexpectedTokenException(tk, error);
                break;
            }
            tk = tm.getToken();
        }
        int offs;
        // A REDEFINES item starts where the redefined item starts, which is only known while
        // offsets are tracked.
        if (redefines != null && sOffs != -7) {
            redefinesVar = findRedefine();
            redefinesVar.hasRedefines = true;
            sOffs = redefinesVar.sOffs;
        }
        // SYNCHRONIZED clause: if the item isn't aligned to its size, shift
        // the ancestors starting at the same offset and add the padding to
        // the sync fill size of the other ancestors
        if ((syncSz = getSyncSize()) > 0 && sOffs != -7) {
            int deltaSync = WorkingStorageSection.calcAlign(sOffs, syncSz);
            if (deltaSync != 0) {
                int off = sOffs;
                VariableDeclaration curr = this;
                for (; curr.parent != null && off == curr.parent.sOffs;) {
                    curr.parent.sOffs += deltaSync;
                    curr = curr.parent;
                }
                for (; curr.parent != null;) {
                    curr.parent.syncFillSize += deltaSync;
                    curr = curr.parent;
                }
                this.sOffs += deltaSync;
            }
        }
        // a usage without picture followed by subordinate items makes a group
        if (isNoPicUsage()) {
            // A usage that fixes the size without a picture still forms a group when the next
            // entry has a subordinate level below 50, so its implied "9" picture is dropped.
            if ((tk = tm.getToken()).getToknum() == TK_INTEGER
                    && (childLevel = Integer.parseInt(tk.getWord())) > level
                    && childLevel < 50) {
                picture = null;
            }
            tm.ungetToken();
        }
        if (picture == null && className == null) {
            // no PICTURE nor CLASS: data description entry with subordinates
            // nested data description entries
            int dataLen;
            // lastGlobLen remembers the size of the last non-redefining child so a following
            // REDEFINES grows the group only by its excess. Example: child A of 10 bytes then B
            // REDEFINES A of 14 bytes make the group 10 + 4 = 14 bytes, while a B of 8 bytes adds
            // nothing.
            int lastGlobLen = 0;
            boolean dependingFound = false;
            this.phisicLen = 0;
            // Compute the starting offset of the first child
            if (dynamic) {
                // Children of a dynamic table get offsets relative to the table itself, starting
                // at 0.
                offs = 0;
            } else {
                offs = this.sOffs;
            }
            // Subordinate entries are parsed while the next level number is greater than this one,
            // is not 77, and is not 78 under -s78c; each new child gets the offset after the
            // previous children plus any SYNC padding.
            while ((tk = tm.getToken()).getToknum() == TK_INTEGER
                    && (childLevel = Integer.parseInt(tk.getWord())) > this.level
                    && childLevel != 77
                    && (childLevel != 78 || pc.getOption("-s78c") == null)) {
                tm.ungetToken();
                VariableDeclaration v = new VariableDeclaration(this.pc,
                        this.tm, this.error, this, offs);
                this.children.addItem(v);
                // Once a child with DEPENDING has been seen, each later sibling draws a warning
                // unless optionWH or optionCOD1 is set.
                if (dependingFound) {
                    // an OCCURS DEPENDING clause was found in a
                    // previous item
                    if (!optionWH && !optionCOD1) {
                        this.error.print(
                                W_DEPENDING_NOT_LAST,
                                2, v.name, v.getName());
                    }
                } else if (v.occursDepending != null)
                    dependingFound = true;
                int occurs;
                int thisGlobLen;
                // A table child contributes its size times its largest occurrence count. Example:
                // a 6-byte child with OCCURS 1 TO 5 DEPENDING adds 30 bytes.
                if (v.occursMin != 0) {
                    occurs = (v.occursMax > 0 ? v.occursMax : v.occursMin);
                    thisGlobLen = v.phisicLen * occurs;
                } else {
                    occurs = 1;
                    thisGlobLen = v.phisicLen;
                }
                if (v.redefines == null) {
                    // Normal item: add its length to this
                    // Group's length
                    this.phisicLen += thisGlobLen;
                    lastGlobLen = thisGlobLen;
                } else if ((dataLen = (thisGlobLen - lastGlobLen)) > 0) {
                    // A redefines is bigger than previous
                    // one, just increase the parent's size
                    this.phisicLen += dataLen;
                    lastGlobLen = thisGlobLen;
                }
                // Without a known offset only lengths are summed; calcOffset fills in the offsets
                // later.
                if (this.sOffs == -7) {
                    // no offset assigned yet
                    continue;
                }
                if (dynamic) {
                    offs = this.phisicLen + syncFillSize;
                } else {
                    offs = this.sOffs + this.phisicLen + syncFillSize;
                }
                // For a table child, the child's SYNC padding is counted again for each occurrence
                // after the first.
                if (--occurs > 0) {
                    offs += v.syncFillSize * occurs;
                }
            }
            tm.ungetToken();
        } else {
            // An elementary entry may carry level 66, 88 and (without -s78c) 78 subordinates,
            // parsed with an offset just past this item's data. A following level above this one
            // and below 50 cannot belong to an elementary item and is an invalid level.
            if (this.phisicLen == 0) {
                this.usageDisplay();
                this.usage = null;
            }
            if (this.sOffs != -7 && picture != null) {
                offs = this.sOffs + this.phisicLen;
            } else {
                offs = this.sOffs;
            }
            childLevel = 0;
            while ((tk = tm.getToken()).getToknum() == TK_INTEGER
                    && ((childLevel = Integer.parseInt(tk.getWord())) == 66
                            || childLevel == 88 || (childLevel == 78 && pc
                            .getOption("-s78c") == null))) {
                tm.ungetToken();
                this.children.addItem(new VariableDeclaration(this.pc, this.tm,
                        this.error, this, offs));
            }
            if (childLevel > this.level && childLevel < 50)
                throw new GeneralErrorException(
                        E_INVALID_LEVEL, 4, tk, ""
                                + childLevel, error);
            tm.ungetToken();
        }
        // An entry with no picture, children, class or SAME AS source takes a numeric "9" picture
        // when re-applying the parent's usage makes it numeric.
        if (vdSameAs == null && picture == null && this.children.getItemNum() == 0
                && this.className == null) {
            if (this.parent != null && parent.usage != null) {
                if (usage(parent.usage) && isUsageNumeric) {
                    isNumeric = true;
                    picture = new char[] { '9' };
                }
            }
        }
        checks();
    }

    /**
     * @return Checks if a value is declared for a parent
     */
    private boolean hasParentValue() {
        // True when any ancestor has a VALUE; checks() uses it to skip implicit defaults and to
        // warn about nested VALUE clauses.
        if (parent != null) {
            if (parent.value != null) {
                return true;
            } else {
                return parent.hasParentValue();
            }
        } else {
            return false;
        }
    }

    /**
     * Checks a literal VALUE against the item's data type.
     *
     * @param tkVal the value token
     * @param level88 true when checking a level 88 condition value
     */
    private void checkValue(Token tkVal, boolean level88)
            throws GeneralErrorException {
        // An alphanumeric literal may not set a numeric unedited item. An integer literal on a
        // non-numeric unedited item is an error, except for figurative constants and level 88
        // values, where it is only a severity 3 message.
        if (tkVal.getToknum() == TK_ALPHALITERAL) {
            if (isNumeric && !isEdited) {
                throw new GeneralErrorException(
                        E_INVALID_VALUE, 4, tkVal,
                        this.name.getWord(), error);
            }
        } else if (tkVal.getToknum() == TK_INTEGER) {
            if (!isNumeric && !isEdited && !tkVal.isFigurative()) {
                if (!level88) {
                    throw new GeneralErrorException(
                            E_INVALID_VALUE, 4, tkVal,
                            this.name.getWord(), error);
                } else {
                    this.error.print(E_NUMERIC_TREATED_AS_NOT_NUMERIC, 3,
                            tkVal, this.name.getWord());
                }
            }
        }
    }

	/**
	 * Validation after all clauses of an entry are read; it also infers a missing picture from an
	 * alphanumeric VALUE, adds implicit default values, and at the end performs the SAME AS copy
	 * and TYPEDEF registration.
	 */
	private void checks()
	throws GeneralErrorException, EndOfProgramException
	{
		tm.ungetToken();

		if (	vdSameAs == null &&
			picture == null &&
			children.getItemNum() == 0 &&
			className == null)
		{
			// A figurative constant gives PIC X; a national literal gives N repeated for its
			// length minus the two delimiters, at 2 bytes each; other literals give X repeated for
			// their byte count in the platform default charset minus the delimiters. Example:
			// VALUE "ABC" gives PIC XXX and 3 bytes. Without such a VALUE or a class the picture
			// is missing.
			if (value != null &&
			    value.getToknum() == TK_ALPHALITERAL)
			{
				int piclen;
				char picchr;
				if (value.isFigurative())
				{
					picchr = 'X';
					piclen = 1;
					phisicLen = piclen;
				}
				else if (value.isNational())
				{
					isNational = true;
					picchr = 'N';
					piclen = value.getWord().length()-2;
					phisicLen = piclen*2;
				}
				else /* ASCII */
				{
					picchr = 'X';
					piclen = value.getWord().getBytes().length-2;
					phisicLen = piclen; 
				}
				picture = new char[piclen];
				for (int i = 0; i < picture.length; i++)
				{
					picture[i] = picchr;
				}
			}
			else if (className == null)
			{
				throw new GeneralErrorException(
					E_MISSING_PICTURE,
					4,
					name, name.getWord(), error);
			}
		}

		if (picture != null && className != null)
		{
			throw new GeneralErrorException(
				E_ILLEGAL_PICTURE,
				4,
				name, name.getWord(), error);
		}

		if (picture != null && !isNumeric && isUsageNumeric)
		{
			throw new GeneralErrorException(
				E_ILLEGAL_PICTURE,
				4,
				name, name.getWord(), error);
		}

		checkPicG();

		if (!isEdited && isNumeric)
		{
			// Native binary types (efdType 12 and 13) hold at most 18 digits, every other numeric
			// unedited item 31.
			if (efdType == 12 ||
			    efdType == 13)
			{
				if (logicLen > 18)
				{
					throw new GeneralErrorException(
						E_ILLEGAL_PICTURE,
						4,
						name, name.getWord(), error);
				}
			}
			else if (logicLen > 31)
			{
				throw new GeneralErrorException(
					E_ILLEGAL_PICTURE,
					4,
					name, name.getWord(), error);
			}
			 
		}

		// BLANK WHEN ZERO is not supported on a group with real subordinates; children at level 50
		// and above do not count.
		if (isBlank && children.getItemNum() > 0)
		{
			for (VariableDeclaration vd = children.getFirst(); vd != null;
			     vd = children.getNext())
			{
				if (vd.level < 50)
				{
					throw new GeneralErrorException(
						E_UNSUPPORTED_FEATURE,
						4,
						name, name.getWord()
						+" 'GROUP-ITEM/BLANK WHEN ZERO'", error);
				}
			}
		}

		// A USAGE whose token differs from the parent's USAGE token is a conflict.
		if (usage != null && parent != null &&
		    parent.usage != null &&
		    usage.getToknum() != parent.usage.getToknum())
		{
			throw new GeneralErrorException(
				E_USAGE_CONFLICT,
				4,
				name, name.getWord(), error);
		}

		// A VALUE inside a REDEFINES entry, or under one since isRedefines also checks ancestors,
		// is reported and dropped.
		if (value != null)
		{
			if (isRedefines())
			{
				error.print(E_VALUE_IN_REDEFINES,
					3,
					value, name.getWord());
				value = null;
			}
			else
			{
				checkValue(value, false);
			}
		}
		else
		{
			// Only entries of levels 01 to 49 and 77 get an implicit value, and only outside
			// VALUE-bearing groups, redefinitions and EXTERNAL records; under -dia numeric edited
			// items get none, and numeric items outside working storage get none except index
			// items.
			if ((level >= 1 && level <= 49 || level == 77) &&
			    !hasParentValue() && !isRedefines() && !isExternal())
			{
				/*
				 * With default initialization set, an item without
				 * a VALUE clause gets an implicit one: 1 for index
				 * items, ZERO for numeric working-storage items,
				 * SPACE for national items outside linkage.
				 */
				if (optionDI)
				{
					if (isNumeric &&
					    (!optionDIA || !isEdited))
					{
						if ("Index".equals(usageString))
						{
							value = new Token(
								TK_INTEGER,
								"1", 0,0,tm.getFileName());
						}
						else if (workingStorage != null)
						{
							value = new Token(
								TK_INTEGER,
								"0", 0,0,tm.getFileName());
						}

						if (value != null)
						{
							tm.loadLiteral(value);
						}

					}
					else if (isNational && linkage == null)
					{
						value = new Token( 
							TK_ALPHALITERAL ,
							" ", 0,0,tm.getFileName());
						tm.loadLiteral(value);
					}

				} 
				else /* default initialization NOT set --> only INDEX item */
				{
					if (optionCV && isNumeric &&
					    "Index".equals(usageString))

					{
						value = new Token(
							TK_INTEGER,
							"1", 0,0,tm.getFileName());
					}
				}
			}
		}

		/*
		 * EXTERNAL is allowed only on level 01 and 77 items
		 */
		if (external && level != 1 && level != 77 )
		{
			throw new GeneralErrorException(
				E_ONLY_01_77_ALLOWED,
				4,
				name, name.getWord(), error);
		}

		// EXTERNAL cannot be combined with REDEFINES or an object reference.
		if (external && (redefines != null || isObjectReference()))
		{
			throw new GeneralErrorException(
				E_INVALID_CLAUSE,
				4,
				name, "EXTERNAL", error);
		}


		if (global && level != 1 && level != 77 )
		{
			throw new GeneralErrorException(
				E_ONLY_01_77_ALLOWED,
				4,
				name, name.getWord(), error);
		}

		if (handleType != 0 && (isEdited || isBlank ))
		{
			throw new GeneralErrorException(
				E_ILLEGAL_PICTURE,
				4,
				name, name.getWord(), error);
		}

		// An ANY LENGTH entry must have a one-character X, N or G picture; with G both lengths are
		// forced to 0.
		if (anyLength &&
		    (picture.length != 1 ||
		     (picture[0] != 'X' && picture[0] != 'N' && picture[0] != 'G')))
		{
			throw new GeneralErrorException(
				E_ILLEGAL_PICTURE,
				4,
				name, name.getWord(), error);
		}
		if (anyLength && picture[0] == 'G')
		{
			logicLen = 0;
			phisicLen = 0;
		}
		
		// An IDENTIFIED entry must sit under identified ancestors all the way up, and an attribute
		// cannot carry OCCURS; both rules are waived when the level 1 ancestor is EXTERNAL-FORM.
		if (!getGrandPa().externalForm)
		{
			/* if there is IDENTIFIED BY (or IDENTIFIED AS)
			 */
			if (identifiedVar != null || identifiedTok != null)
			{
				/* if someone above has not an IDENTIFIED BY
				 * then this element must not have one 
				 */
				for (VariableDeclaration pp = parent; pp != null; pp = pp.parent)
				{
					if (pp.identifiedVar == null && pp.identifiedTok == null)
					{
						throw new GeneralErrorException(
							E_XML_INVALID_STRUCT,
							4,
							name, name.getWord(), error);
					}
				}
	
				if (isAttribute && occursClause)
				{
					throw new GeneralErrorException(
						E_XML_INVALID_STRUCT,
						4,
						name, "OCCURS", error);
				}
			}
		}

		// Each ASCENDING or DESCENDING KEY must name the table entry itself or one of its
		// descendants, compared by unqualified name.
		if (occursClause &&
		    (ascOccursKey != null || descOccursKey != null))
		{
			VariableName vn = null;
			boolean trovato = false;
			// every ASCENDING/DESCENDING KEY must name the item itself
			// or one of its children
			if (ascOccursKey != null)
				for (vn =ascOccursKey.getFirst();
					 vn != null;
					 vn = ascOccursKey.getNext())
				{
					if (getName().equals(vn.getName()))
					{
						trovato = true;
					}
					else
					{
						trovato = isChild(vn.getName()); 
					}
					if (!trovato)
					{
						throw new GeneralErrorException(
								E_INV_OCCURS_KEY,
								4,
								name, vn.getName(), error);
					}
				}
			trovato = false;
			if (descOccursKey != null)
				for (vn =descOccursKey.getFirst();
					 vn != null;
					 vn = descOccursKey.getNext())
				{
					if (getName().equals(vn.getName()))
					{
						trovato = true;
					}
					else
					{
						trovato = isChild(vn.getName()); 
					}
					if (!trovato)
					{
						throw new GeneralErrorException(
								E_INV_OCCURS_KEY,
								4,
								name, vn.getName(), error);
					}
				}
		}
		// GROUP-USAGE NATIONAL is only valid on a group, members of a national group must be
		// national, and a national numeric item must be edited.
		if (groupUsageNational && picture != null)
		{	
			throw new GeneralErrorException(
				E_INVALID_CLAUSE,
				4, name, "GROUP-USAGE", error);
		}
			
		if (parent != null && parent.isNational && !isNational)
		{	
			throw new GeneralErrorException(
				E_USAGE_CONFLICT,
				4, name, "NATIONAL", error);
		}

		if (isNational && isNumeric && !isEdited)
		{	
			throw new GeneralErrorException(
				E_USAGE_CONFLICT,
				4, name, "NATIONAL", error);
		}

		// The size warning applies to entries without USAGE, constants and conditions excluded,
		// whose literal is longer than the picture with P positions counted. Figurative words,
		// items without digits and resources are exempt, and the literal gets extra room: one
		// position for unsigned items with decimals or signed integers, two for signed items with
		// decimals. Example: PIC 9V99 (3 positions) accepts a literal of length 4.
		if (value != null && 
		    level != 78 &&
		    level != 88 &&
		    usage == null)
		{
			int llwp = logicLenWP();
			if ((value.getToknum() == TK_ALPHALITERAL &&
			     value.getRealLength() > llwp)	||
			     value.getToknum() != TK_ALPHALITERAL &&
			     value.length() > llwp)
			{
				int dwp = decimalsWP();
				if (!value.getWord().equals("ZEROES")	&&
				    !value.getWord().equals("ZERO")	&&
				    !value.getWord().equals("SPACE")	&&
				    !value.getWord().equals("SPACES")	&&
				    logicLen != 0			&&
				    (!isSigned 		|| 
				     dwp <= 0	|| 
				     value.getRealLength() > llwp+2)	&&
				    (isSigned 		||
				     dwp <= 0	||
				     value.length() > llwp+1)		&&
				    (!isSigned 		|| 
				     dwp != 0	|| 
				     value.length() > llwp+1)		&&
				    !value.isResource())
				{
					error.print(E_VALUE_SIZE_ERROR,
						2,
						value, value.getWord());
				}
			}
		}

		tm.getToken();

		// SAME AS is refused on screen entries and on tables as sources, and a level 77 may only
		// copy a group when the group is a TYPEDEF; then the copy re-reads the source's clauses.
		if (vdSameAs != null)
		{
			if (this instanceof VariableDeclarationScreen)
			{
				throw new GeneralErrorException(
					E_INVALID_CLAUSE,
					4,
					getNameToken(), "SAME AS", error);
			}
			else if (vdSameAs.getOccurs() > 0)
			{
				throw new GeneralErrorException(
					E_INVALID_NAME,
					4,
					getNameToken(), vdSameAs.getName(), error);
			}
			else if (!vdSameAs.isTypedef() &&
				 level == 77 &&
				 vdSameAs.getChildren() != null &&
				 vdSameAs.getChildren().getItemNum() > 0)
			{
				throw new GeneralErrorException(
					E_INVALID_NAME,
					4,
					getNameToken(), vdSameAs.getName(), error);
			}
			sameAsCopy(vdSameAs);
		}

		// A TYPEDEF must be a plain level 01 or 77 entry without FILLER, EXTERNAL, OCCURS,
		// REDEFINES, GLOBAL, VALUE or SAME AS; it is registered by name so a later usage naming it
		// (the user-word case of usage()) copies it.
		if (typedef)
		{
			if ( (level != 1 && level !=77) || 
			      isFiller ||
			      external		||
			      occursClause	||
			      redefines != null ||
			      global   		||
			      value != null	||
			      vdSameAs != null)
			{
				throw new GeneralErrorException(
					E_INVALID_CLAUSE,
					4,
					name, "TYPEDEF", error);
			}
			pc.getTypedefVariables().put( name.getWord(), this);
		}

		if (property)
		{
			if (occursClause)
			{
				throw new GeneralErrorException(
					E_INVALID_CLAUSE,
					4,
					name, "PROPERTY", error);
			}
		}

		if (value != null && hasParentValue()) 
        {
        	error.print(W_VALUE_ALREADY_SPECIFIED,2,name,name.getWord());
        }
	}

	/**
	 * With -cndbcs a PIC N item without national usage is turned into PIC G: national off, and
	 * logicLen set to the byte size.
	 */
	void checkPicG()
	{
		if (		isNational &&
				!isUsageNational &&
				!groupUsageNational &&
				pc.getOption("-cndbcs") != null
			)
		{
			isNational = false;
			isPicG = true;
			logicLen = phisicLen;
		}
	}

	/**
	 * Shared handler for clauses that may follow the picture; returns true when the token was
	 * consumed as a clause, and for other tokens falls back to usage() and returns its result.
	 */
	boolean afterPictureOptions(Token tk)
	throws GeneralErrorException, EndOfProgramException
	{
		switch (tk.getToknum())
		{
		case 275:
			if ((tk = tm.getToken()).getToknum() != 553)
			{
				throw new ExpectedFoundException(tk, error, "LENGTH");
			}
			setAnyLength();
			return true;
		// BLANK WHEN ZERO (303) makes the item edited; it needs a figurative zero after an
		// optional token 828 and is refused for usages that carry no picture.
		case 303:
			isBlank = true;
			isEdited = true;
			tk = tm.getToken();

			if (tk.getToknum() == 828)
			{
				tk = tm.getToken();
			}
			if (!tk.isFigurativeZero())
			{
				throw new UnexpectedTokenException(tk, error);
			}
			if (isNoPicUsage())
			{
				throw new GeneralErrorException(
					E_UNSUPPORTED_FEATURE,
					4,
					usage, usage.getWord()+ " USAGE/ BLANK WHEN ZERO", error);
			}
			return true;

		case 474:
			if (sameAsAncestor == null)
			{
				if (isFiller)
				{
					throw new UnexpectedTokenException(tk, error);
				}
				external = true;
			}
			return true;

		case 498:
			global = true;
			return true;

		case 519:
			identified();
			return true;

		case 541:
			tk = tm.getToken();
			if (tk.getToknum() == 474)
			{
				if (sameAsAncestor == null)
				{
					if (isFiller)
					{
						throw new UnexpectedTokenException(tk, error);
					}
					external = true;
				}
			}
			else if (tk.getToknum() == 731)
			{
				markSpecialNames();
			}
			else if (tk.getToknum() == 498)
			{
				global = true;
			}
			else if (tk.getToknum() == 519)
			{
				identified();
			}
			else if ("TYPEDEF".equals(tk.getWord()))
			{
				if (sameAsAncestor == null)
				{
					typedef = true;
				}
			}
			else
			{
				throw new UnexpectedTokenException(tk, error);
			}

			return true;

		// JUSTIFIED (542 or 543) is refused for picture-less usages and for usage string Object; a
		// following token 693 is skipped.
		case 542:
		case 543:
			if (isNoPicUsage())
			{
				throw new GeneralErrorException(
					E_UNSUPPORTED_FEATURE,
					4,
					usage, usage.getWord()+ " USAGE/ JUSTIFIED", error);
			}
			if ("Object".equals(usageString))
			{
				throw new GeneralErrorException(
					E_UNSUPPORTED_FEATURE,
					4,
					tk, tk.getWord()+" on HANDLE/POINTER", error);
			}
			isJust = true;
			if ((tk = tm.getToken()).getToknum() != 693)
			{
				tm.ungetToken();
			}
			return true;

		// Sign position: LEADING or token 794 (trailing), then an optional 708 makes it separate,
		// with an optional 322 after that.
		case LEADING:
		case 794:
			if (tk.getToknum() == LEADING)
			{
				isSignLeading = true;
			}
			else
			{
				isSignTrailing = true;
			}
			if ((tk = tm.getToken()).getToknum() == 708)
			{
				isSignSeparate = true;
				if ((tk = tm.getToken()).getToknum()!= 322)
				{
					tm.ungetToken();
				}
			}
			else
			{
				tm.ungetToken();
			}
			return true;

		case 651:
			property = true;
			return true;

		// A REDEFINES after other clauses: a second one is a duplicate, and a SAME AS copy reads
		// the name and ignores it.
		case 667:
			tk = tm.getToken();
			if (sameAsAncestor != null)	 // copied by SAME AS: read and discard the name
			{
				tm.ungetToken();
				VariableName.get(tm, error);
			}
			else if (tk.getToknum() == USER_DEFINED_WORD)
			{
				if (redefines != null)
				{
					throw new GeneralErrorException(
						E_DUPLICATE_STATEMENT,
						4,
						tk, "REDEFINES", error);
				}
				tm.ungetToken();
				redefines = VariableName.get(tm, error);
			}
			else
			{
				throw new GeneralErrorException(
					E_IDENTIFIER_EXPECTED,
					4,
					tk, tk.getWord(), error);
			}
			return true;

		// Token 717 starts an explicit sign clause: it clears any separate sign inherited from the
		// parent or -ds, then requires LEADING or 794 and accepts an optional 708.
		case 717:
			isSignSeparate = false;
			if ((tk = tm.getToken()).getToknum() == 541)
			{
				tk = tm.getToken();
			}
			if (tk.getToknum() == LEADING)
			{
				isSignLeading = true;
			}
			else if (tk.getToknum() == 794)
			{
				isSignTrailing = true;
			}
			else
			{
				throw new UnexpectedTokenException(tk, error);
			}
			if ((tk = tm.getToken()).getToknum() == 708)
			{
				isSignSeparate = true;
				if ((tk = tm.getToken()).getToknum()!= 322)
				{
					tm.ungetToken();
				}
			}
			else
			{
				tm.ungetToken();
			}
			return true;

		case 731:
			markSpecialNames();
			return true;

		case 771:
		case 772:
			isSync = true;
			if ((tk = tm.getToken()).getToknum() != 552 &&
			    tk.getToknum() != 693)
			{
				tm.ungetToken();
			}
			return true;

		case 815:
			if ((tk = tm.getToken()).getToknum() == 541)
			{
				tk = tm.getToken();
			}
			if (!usage(tk))
			{
				throw new GeneralErrorException(
					E_INVALID_CLAUSE,
					4,
					tk, "USAGE 1", error);
			}
			return true;

		case 821:
		case 822:
			handleValues();
			return true;

		// VARYING (825) on a PIC X item of levels 1 to 48 turns it into a group with a 2-byte
		// S9(4) NativeBinary child named name-LEN and a PIC X child name-ARR of the old length;
		// logicLen grows by 2 and offsets are recomputed. Example: BUF PIC X(10) becomes BUF-LEN
		// (2 bytes) and BUF-ARR X(10). Any other 825 falls into the default case.
		case 825:
			if (level >= 1 && level < 49 &&
			    picture != null &&
			    picture[0] == 'X')	/* check LEVEL and PIC X */
			{
				VariableDeclaration child;

				isVarying = true;
				
				child = new VariableDeclaration(tm);
				child.tm = tm;
				child.error = null;
				child.pc = pc;
				child.parent = this;
				child.name = new Token(TK_ALPHALITERAL,
					name.getWord() + "-LEN",
					0, 0, tm.getFileName());
				child.level = level +1;
				child.logicLen = 4;      /* S9(4) */

				child.phisicLen = 2;	/* S9(4) = 2 bytes*/
				child.picture = new char[] {'S', '9', '(', '4', ')'};
				child.offset  = 0;		/* re-computed by calcOffset() */
				child.decimals = 0;
				child.isNumeric = true;
				child.isUsageNumeric = false;
				child.dimension = 0;
				child.usageString = "NativeBinary";
				child.efdType = 12;
				child.setUsed();
				addChild(child);
	
				child = getPicX(pc, tm, new Token(USER_DEFINED_WORD,
					name.getWord() + "-ARR",
				0, 0, tm.getFileName()), logicLen, this);
				child.setUsed(); 
				addChild(child);
				logicLen += 2;
				picture = null;		/* ensure to clean-up picture */
				calcOffset(pc, sOffs);
				return true;
			}
			
		default:
			if ("TYPEDEF".equals(tk.getWord()))
			{
				if (sameAsAncestor == null)
				{
					typedef = true;
				}

				return true;
			}
			return usage(tk);
		}
	}

	private int findParenthesis(int idx)
	throws MissingException, GeneralErrorException
	{
		return findParenthesis(idx, null);
	}

	/**
	 * Counts one picture symbol, with an optional repeat count in parentheses, into logicLen, and
	 * into decimals after V; returns the index of the closing parenthesis, or idx unchanged
	 * without one. The count may be an integer constant, which atoiConst splices into the picture
	 * first. Example: "9(5)" at idx 0 adds 5 and returns 3, and num[0] receives 5, or 0 when no
	 * count was given.
	 */
	private int findParenthesis(int idx, int[] num)
	throws MissingException, GeneralErrorException
	{
		int len = picture.length;
		int picLen = 0;

		if (idx + 1 < len && picture[idx + 1] == '(')
		{
			idx+=2;
			if ((picLen = atoiConst(idx)) <= 0)
			{
				if ((picLen = atoiPar(idx)) <= 0)
				{
					throw new GeneralErrorException(
						E_ILLEGAL_PICTURE,
						4,
						name, name.getWord(), error);
				}
			}
			else
			{
				len = picture.length;
			}
			logicLen += picLen;
			for ( ; idx < len && picture[idx] != ')'; idx++);
			if (idx >= len || picture[idx] != ')')
			{
				throw new MissingException(name, error, "')'");
			}
			if (isVirtualCommaFound)
			{
				decimals += picLen;
			}
		}
		else
		{
			logicLen++;
			if (isVirtualCommaFound)
			{
				decimals++;
			}
		}

		if (num != null)
		{
			num[0] = picLen;
		}

		return idx;
	}

	/**
	 * Accepts a COMP-X picture made only of X, 9 and S, with anything inside parentheses skipped;
	 * mixing X and 9 is illegal. An all-X picture returns true and may have at most 8 positions,
	 * one byte each. isNumeric is set as a side effect.
	 */
	private boolean analyzeCompX()
	throws GeneralErrorException
	{
		if (picture == null)
		{
			return false;
		}
		boolean allX = false;
		boolean all9 = false;
		isNumeric = true;
		boolean openPar = false;

		for (int i = 0; i < picture.length; i++)
		{
			switch (picture[i])
			{
			case '(':
				openPar = true;
				break;
			case ')':
				openPar = false;
				break;

			case 'X':
				if (all9)
				{
					throw new GeneralErrorException(
						E_ILLEGAL_PICTURE,
						4,
						name, "X", error);
				}
				allX = true;	
				break;

			case '9':
				if (!openPar)
				{
					if (allX)
					{
						throw new GeneralErrorException(
							E_ILLEGAL_PICTURE,
							4,
							name, "9", error);
					}
					all9 = true;
				}
				break;
			case 'S':
				break;

			default:
				if (openPar)	break;

				throw new GeneralErrorException(
					E_ILLEGAL_PICTURE,
					4,
					name, picture[i] + "", error);
			}
		}

		if (allX)
		{
			if (logicLen > 8)
			{
				throw new GeneralErrorException(
					E_ILLEGAL_PICTURE,
					4,
					name, "Comp-X item too large", error);
			}
			return true;
		}

		return false;
	}

	/**
	 * '&' replaces the current decimal point and '^' the other separator.
	 */
	private void putIntlSeparator(int idx)
	{
		if (tm.getDecimalPoint() == picture[idx])
		{	
			picture[idx] = '&';
		}
		else
		{
			picture[idx] = '^';
		}
	}

 /**
  * Scans the picture once, computing logicLen, decimals, pNumber and pOnRight and setting the
  * edited, signed, national and PIC G flags; the local type tracks numeric (1) against alphabetic
  * (2), and S, V, editing and sign symbols after an alphabetic symbol are illegal. The currency
  * symbol comes from SPECIAL-NAMES when present. Example: "S9(3)V99" gives logicLen 5, decimals 2,
  * signed and numeric.
  */
 private void analyze() throws GeneralErrorException {
  if (picture == null) return;
  int type = 0;
  isNumeric = true;
  isSigned = false;
  EnvironmentDivision ed = pc.getEnvironmentDivision();
  if (ed != null) {
    ConfigurationSection cs = ed.getConfigurationSection();
    if (cs != null) {
      SpecialNames sn = cs.getSpecialNames();
      if (sn != null) {
        currencyChar = sn.currency;
      }
    }
  }
  isAlphabetic = true;
  // isAlphabetic stays true only if every scanned symbol is A; repeat counts are skipped by
  // findParenthesis.
  for(int idx=0; idx<picture.length; idx++) {
    isAlphabetic &= picture[idx] == 'A';
    switch (picture[idx]) {
    case 'A':
      type = 2;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
    case 'X':
    case 'N':
      if( picture[idx] == 'N' ) {
    	if (optionWH)
    		pc.notSupportedInVCobol(name, name.getWord()+" PIC N");
    	isNational=true;
      }
      type = 2;   // (1=numeric ; 2=alphabetic)
      if (!anyLength) {
    	  idx = findParenthesis(idx);
      }
      break;
    case 'G':
      if (optionWH)
      		pc.notSupportedInVCobol(name, name.getWord()+" PIC G");
      type = 2;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      isPicG=true;
      break;
    case '/':
    case '0':
    case 'B':
      isEdited = true;
      idx = findParenthesis(idx);
      break;
    case '9':
      if (pNumber == 0) pOnRight = true;
      if (type != 2) {
      	type = 1;  // (1=numeric ; 2=alphabetic)
      }
      idx = findParenthesis(idx);
      break;
    case 'S':
      if(type == 2) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;  // (1=numeric ; 2=alphabetic)
      if (isSigned) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      isSigned = true;
      break;
    case 'V':
      if(type == 2) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;  // (1=numeric ; 2=alphabetic)
      if (isVirtualCommaFound) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      isVirtualCommaFound = true;
      break;
    // P positions are counted, with or without a repeat count, and leave logicLen and decimals
    // unchanged; before any digit they turn on decimal mode so the following digits count as
    // decimals. Example: "PPP99" sets pNumber 3; a second group of P is illegal.
    case 'P':
      if (pNumber != 0) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      if (isNumeric) {
        int oldIdx = idx;
        int logicLenSave = logicLen, decimalsSave = decimals;
        if (! pOnRight) isVirtualCommaFound = true;
        int[] num = new int[]{0};
        // temporary 'findParenthesis' is used to check if parentesis follow
        idx = findParenthesis(idx, num);
        logicLen = logicLenSave;
        decimals = decimalsSave;
        if( idx == oldIdx ) {
          // no parenthesis
          pNumber = 1;
          for (idx++ ; idx < picture.length && picture[idx] == 'P'; idx++) {
            pNumber++;
          }
          idx--;
        }
        else {
          pNumber = num[0];
        }
      }
      break;
    case '+':
    case '-':
      if (idx > 0 && pNumber == 0) pOnRight = true;
      isEdited = true;
      if(type == 2) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
    // CR and DB are only valid as the last two picture characters and count as 2 positions.
    case 'C':
      if(type == 2) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      isEdited=true;
      if (idx + 2 == picture.length && picture[idx + 1] == 'R') {
        idx++;
        logicLen += 2;
      }
      else {
        throw new GeneralErrorException(
                  E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      break;
    case '*':
    case 'Z':
      if (pNumber == 0) pOnRight = true;
      isEdited = true;
      if(type == 2) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
    case 'D':
      if(type == 2) {
        throw new GeneralErrorException(
                    E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      isEdited = true;
      if (idx + 2 == picture.length && picture[idx + 1] == 'B') {
        idx++;
        logicLen += 2;
      }
      else {
        throw new GeneralErrorException(
                  E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      break;
    case ',':
    case '.':
      if (optionSDDP) {
      	putIntlSeparator(idx);
      }
      isEdited = true;
      if(type == 2) {
        throw new GeneralErrorException(
            E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
      
    // Any other character must be the currency symbol; with -sdcs it is replaced by '#'.
    default:
      if (picture[idx] == currencyChar) {
        isEdited = true;
        if(type == 2) {
          throw new GeneralErrorException(
                      E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
        }
        type = 1;   // (1=numeric ; 2=alphabetic)
        if (optionSDCS) {
        	picture[idx] = '#';
        }
        idx = findParenthesis(idx);
      }
      else {
        throw new GeneralErrorException(
                  E_ILLEGAL_PICTURE, 4, name, "" + picture[idx], error);
      }
    }
  }
  // A picture starting with G counts each position twice. Example: G(4) gives logicLen 8.
  if (picture != null && picture[0] == 'G') logicLen *= 2 ;
  if ((isNational || isPicG) 
		  && pc.getOption("-b") != null)
	  error.print(W_NATIONAL_WITH_B_OPT, 2, name, name.getWord());
  if (type == 1) {
    isNumeric = true;
  }
  else {
    isNumeric = false;
  }
 }

 /**
  * Makes a numeric display item's sign take its own byte. Example: PIC S9(5) with a separate sign
  * gets phisicLen 6 and efdType 1 (NumSignSep); an unsigned one keeps 5 bytes and type 0.
  */
 private void signSeparate() {
	 this.isSignSeparate = true;
	 if( isSigned ){
		if( logicLen>0 ) phisicLen = logicLen+1;
		efdType=1;
	 } else {
		if( logicLen>0 ) phisicLen = logicLen;
		efdType=0;
	 }
	 usageString = "DisplayAcu";
 }
 
/**
 * An optional parenthesised single digit 1 to 8 after a binary usage, delimited by tokens 40 and
 * 41, sets the byte size directly and turns optionDZ on. Example: "(2)" gives 2 bytes.
 */
private void byteSpec() throws GeneralErrorException, EndOfProgramException {
	Token tk;
	if((tk=tm.getToken()).getToknum()==40)
	{
		String word;
		char digit;
		if((tk=tm.getToken()).getToknum()!=TK_INTEGER)
			throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
		if((word=tk.getWord()).length()!=1 
		  || (digit=word.charAt(0)) < '1'
		  || digit > '8')
			throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, word, error);
		phisicLen = digit-'0';
		optionDZ = true;
	
		if((tk=tm.getToken()).getToknum()!=41)
			throw new ExpectedFoundException(tk, error, ")");
	} else {
		tm.ungetToken();
	}
}
 /**
  * Applies a USAGE token, clearing phisicLen first; it runs when the clause is read and again from
  * picture() once the digit count is known, so sizes taken from logicLen are final only after the
  * second call. Returns false, restoring the previous usage and count, when the token is not a
  * usage. For numeric items getFactoryInvoke appends usageString to "Factory.getVar", so each
  * string set here names a runtime factory method.
  */
 public
 boolean usage(Token tk) throws GeneralErrorException, EndOfProgramException {
  boolean Return = true;
  Token currUsage = usage;

  usage = tk;
  phisicLen = 0;
  usageCnt++;
  switch(tk.getToknum()) {
    // Token 301 is plain binary unless -d5 is given, where it falls through to the native case.
    case 301:
  	  if (!nativeOrderings) {
  		usageBinary("Binary");
  		if (isSigned) efdType = 10;
  		else efdType = 11;
  		byteSpec();
  		break;
  	  } //else workthrough
  	// Native binary for numeric items, CompN otherwise; compOption 2 or 4 also turns optionDZ on.
  	case 348:
    case 360:
      if( !isNumeric ) {
        usageCompN();
      }
      else {
    	usageBinary("NativeBinary");
    	optionDZ|=(compOption==2 || compOption==4);
    	if (isSigned) efdType = 12;
    	else efdType = 13;
    	byteSpec();
      }
      break;
    // With -cms tokens 342 and 354 leave the item without a size, so it later gets display
    // settings because phisicLen is 0.
    case 342:
    case 354:
      if (optionCMS) {
        break;
      } //else workthrough
    case 347:
    case 359:
      usageBinary("Binary");
      if (isSigned) efdType = 10;
      else efdType = 11;
      byteSpec();
      break;
    case 343:
    case 355:
      usageString = "Short";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 10;
      break;
    case 351:
    case 363:
      usageCompX();
      break;
    case 352:
    case 364:
      usageCompN();
      break;
    // With -cv these tokens mean a 4-byte float and the token is renumbered to 486, so later
    // checks see a float usage; otherwise a 2-byte short binary once digits are known.
    case 344:
    case 356:
    	if (optionCV) {
    	      tk.setToknum(486);
    	      usageString = "Float";
    	      isUsageNumeric = true;
    	      isSigned = true;
    	      phisicLen = 4;
    	      efdType = 14; 
    	      isFloatingPoint = true;
    	      break;
    	} else {
    		usageString="ShortBinary";
    		efdType = 10;
  	      	isUsageNumeric = true;
  	      	if( logicLen>0 ) phisicLen = 2;
  	      	break;
    	}
    // With -cv a double (token renumbered to 410); otherwise a decimal storage usage with one byte
    // per digit plus one for the sign. Example: PIC S9(5) gets 6 bytes and efdType 5 (CompSigned).
    case 345:
    case 357:
    	if (optionCV) {
    	      tk.setToknum(410);
    	      usageString = "Double";
    	      isUsageNumeric = true;
    	      isSigned = true;
    	      phisicLen = 8;
    	      efdType = 14; 
    	      isFloatingPoint = true;
    	      break;
    	}
        switch(compOption) {
        case 0:
        case 3:
        case 6:
        	usageString = "DecimalStorageAcu";
        	break;
        case 1:
        case 2:
        case 9: //mf
        case 4:
        case 8: //v mf
        case 7:
        case 5:
        	usageString = "DecimalStorageNoAcu";
        	break;
        default:
        	break;
        }
    	isUsageNumeric = true;
    	if( logicLen>0 ) 
    		if( isSigned ) { 
    			phisicLen = logicLen+1;
    			efdType = 5;
    		} else {
    			phisicLen = logicLen;
    			efdType = 6;
    		}
    	break;
    case 346:
    case 358:
    case 621:
        switch(compOption) {
        case 7:
        	usageString = "PackedNCR";
        	break;
        case 2:
        case 8: //v mf
        case 4:
        case 5:
        case 9:
        	optionDZ = false;
        case 1:
        	usageString = "PackedNoAcu";
        	break;
        case 0:
        case 3:
        case 6:
        	usageString = "PackedAcu";
        	break;
        }
        isUsageNumeric = true;
        if( logicLen>0 ) {
			if(optionDZ && (logicLen&1) == 0) logicLen++; //DZ
            phisicLen = logicLen/2+1;
        }
        if( isSigned ) efdType = 8;
        else efdType = 7;
        break;
    case 350:
    case 362:
        usageString = "OrderedPacked";
        isUsageNumeric = true;
        if( logicLen>0 ) {
			if(optionDZ && (logicLen&1) == 0) logicLen++; //DZ
            phisicLen = logicLen/2+1;
        }
        if( isSigned ) efdType = 8;
        else efdType = 7;
        break;
    case 349:
    case 361:
        switch(compOption) {
        case 0:
        case 3:
        case 6:
        	usageString = "PackedUnsignedAcu";
        	break;
        case 1:
        case 2:
        case 9: //mf
        case 4:
        case 8: //v mf
        case 7:
        case 5:
        	usageString = "PackedUnsignedNoAcu";
        	break;
        }
    	isUsageNumeric = true;
    	if( isSigned ) {
    	  isSigned = false;
    	  error.print(E_PIC_IGNORED, 2, name, "");
    	}
    	efdType = 9;
		if( logicLen>0 ) {
			phisicLen = logicLen/2; //high nibble
			if( (logicLen&1) == 1 ) { //odd number of digits
				if(optionDZ) logicLen++; //DZ
				phisicLen++;
			}
		}
    	break;
    case 407:
      break;
    case 632:
      if (optionWH) {
        if (optionD64) phisicLen = 8;
        else phisicLen = 4;
        isUsagePointer = true;
        usageString = "NativeBinary";
        isSigned = true;
        isUsageNumeric = true;
        efdType = 12;
        break;
      }
      if (optionXMS) {
        if (optionD64) {
          phisicLen = 8;
          isUsagePointer = true;
          usageString = "NativeBinary";
          isSigned = true;
          isUsageNumeric = true;
          efdType = 12;
          break;
        }
        phisicLen = 4;
        isUsagePointer = true;
        efdType = 13;
        usageCompN();
        break;
      }
      if (pc.getOption("-ca") == null)
        throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, tk, "type POINTER", error);
      // with -ca a POINTER is handled like a HANDLE
    case 506:
    	pc.notSupportedInVCobol("type ");
      isUsageNumeric = true;
      usageString = "Object";
     
      phisicLen = 4;
      efdType=11;

      // generic handle, refined below by the handle kind that follows
      handleType = 1;

      if( (tk=tm.getToken()).getToknum()!= 46 ) { 
    	  if (tk.getToknum() == 603) {
    		  tk = tm.getToken();   	  
    	  }
    	  switch( tk.getToknum() ) {    		  
    		case 488:
    			handleType = 4;
    			if((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD) {
    				nameTypeFont = tk.getWord();
    				if(tk.getWord().equalsIgnoreCase("DEFAULT-FONT")) handleTypeFont=10;
    				else if(tk.getWord().equalsIgnoreCase("FIXED-FONT")) handleTypeFont=11; 
    				else if(tk.getWord().equalsIgnoreCase("TRADITIONAL-FONT")) handleTypeFont=12;
    				else if(tk.getWord().equalsIgnoreCase("SMALL-FONT")) handleTypeFont=13;
    				else if(tk.getWord().equalsIgnoreCase("MEDIUM-FONT")) handleTypeFont=14; 
    				else if(tk.getWord().equalsIgnoreCase("LARGE-FONT")) handleTypeFont=15;
    				else throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
    			}
    			else tm.ungetToken();
    			break;
    		case 550:
    			if((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD) {    		          		
    				if ("LM-RESIZE".equalsIgnoreCase(tk.getWord()) || "LM-SCALE".equalsIgnoreCase(tk.getWord()) || "LM-WRAP".equalsIgnoreCase(tk.getWord())) {    				    
    					handleType=18;
    					nameTypeLayout=tk.getWord();   
    					if ((tk=tm.getToken()).getToknum()==TK_ALPHALITERAL) {
    						layoutDefaults=tk;
    					}
    					else {
    						tm.ungetToken();
    					}
    				}
    				else {
    			        throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
    				}
    			}
    			else {
    				tm.ungetToken();
    				handleType=17;
    			}
    			break;
    		case 830:
    			handleType = 2;
    			break;
    		case 740:
    			handleType = 3;
    			break;
    		case 574:
    			handleType = 5;
    			break;
    		case 783:
    			handleType = 6;
    			break;
    		case 824:
    			handleType = 7;
    			break;        			
    		default:
    			handleTypeControl = GUIControl.nameControlWords.indexOf(tk.getWord().toUpperCase());
    			if (handleTypeControl!=-1) {
    				handleType = 16;
    				
    				handleTypeControl++;
    			}
    			else {
    				handleTypeControl=0;
    				tm.ungetToken();
    			}
    			break;
		  }
		  
	  }
      
      break;
    case 587:
      isUsageNational = true;
      break;
    case 600:
    	pc.notSupportedInVCobol("type ");
    	if(className != null) break;
    	if((tk=tm.getToken()).getToknum() != 669 ) { 
    		throw new ExpectedFoundException(tk, error, "REFERENCE"); 
    	}
    	if((tk=tm.getToken()).getToknum() == 475 ) { 
    		if((tk=tm.getToken()).getToknum() == 603 ) {
    			tk = tm.getToken();   	  
    		}
    		isFactory = true;
    	}
    	if(tk.getToknum() == USER_DEFINED_WORD) {
    		if ("ACTIVE-CLASS".equals(tk.getWord())) {
    			setClassName("java.lang.Object"); 
    		} else {
	    		tm.ungetToken();
	    		VariableName vn = VariableName.getObject(tm, error, null, pc);
	    		if (vn == null || !vn.getVarDecl().isFactory) {
	    			throw new MissingClassException(tk.getWord(), tk, error);
	    		}
	    		setClassName(vn.getVarDecl().className);
	    	    if((tk=tm.getToken()).getToknum() != 608 ) {
	    	    	tm.ungetToken();
	    	    } 
    		}
    	} 
    	else if( tk.getToknum() == TK_ALPHALITERAL) {
    		setClassName(tk.getWord().substring(1,tk.getWord().length()-1));
    		try {
    			pc.existsClass(className);
    		} catch (ClassNotFoundException e) {
				throw new MissingClassException(tk.getWord(), tk, error);
    		}
    		if((tk=tm.getToken()).getToknum() != 608 ) {
    			tm.ungetToken();
    		} 
    	} else { // no class present
    		universal = true;
    		setClassName("java.lang.Object");
    		tm.ungetToken();
    	}
		if (level != 1 && level != 77) throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk, level+"", error);
		phisicLen=1;    			
		efdType=16;
    	break;
    case 486:
      usageString = "Float";
      isUsageNumeric = true;
      isSigned = true;
      phisicLen = 4;
      efdType = 14; 
      isFloatingPoint = true;
      break;
    case 410:
      usageString = "Double";
      isUsageNumeric = true;
      isSigned = true;
      phisicLen = 8;
      efdType = 14; 
      isFloatingPoint = true;
      break;
    case 524:
      usageString = "Index";
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 11;
      break;
    case 716:
      usageString = "Short";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 10;
      break;
    case 535:
      usageString = "Int";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 10;
      break;
    case 566:
      usageString = "Long";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 8;
      efdType = 10;
      break;
    case 718:
      usageString = "CompN";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 12;
      break;
    case 719:
      usageString = "CompN";
      isSigned = true;
      isUsageNumeric = true;
      efdType = 10;
      phisicLen = 8;
      efdType = 12;
      break;
    case 720:
      usageString = "CompN";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 12;
      break;
    case 805:
      usageString = "CompN";
      isSigned = false;
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 13;
      break;
    case 806:
      usageString = "CompN";
      isSigned = false;
      isUsageNumeric = true;
      phisicLen = 8;
      efdType = 13;
      break;
    case 807:
      usageString = "CompN";
      isSigned = false;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 13;
      break;
    case USER_DEFINED_WORD:
        vdSameAs = (VariableDeclaration)pc.getTypedefVariables().get(tk.getWord());
        if (vdSameAs == null) {
        	if (picture != null && picture[0] == 'G' && tk.getWord().equals("DISPLAY-1")) {
        		Return = true;
        	} else if ("CDATA".equals(tk.getWord()) && hasIdentified()) { //XML
            	isCDATA = true;
            	Return = true;
        	} else if (tm.getExecSql() && "SQL-CURSOR".equals(tk.getWord())) {
                if (optionWH) {
                      usageString = "Binary";
                      isSigned = true;
                      isUsageNumeric = true;
                      phisicLen = 4;
                      efdType = 10;
                } else {
                      isUsageNumeric = true;
                      usageString = "Object";
                      phisicLen = 4;
                      efdType = 11;
                }
                handleType=19;      
			} else {
        		usage = currUsage;
        		Return = false;
        		usageCnt--;
			}
        }
        break;
     default:
      usage = currUsage;
      Return = false;
      usageCnt--;
      break;
  }
  if( usageCnt>1 )
    throw new GeneralErrorException(E_USAGE_CONFLICT, 4, name, name.getWord(), error);
  usageElk();
  return Return;
 }
    
	void usageDisplay() {
		switch (compOption) {
		case 0:
		case 3:
		case 6:
			usageString = "DisplayAcu";
			break;
		case 1:
		case 5:
		case 7:
			usageString = "Display1";
			break;
		case 2:
		case 4:
			usageString = "DisplayMF";
			break;
		case 8:
			usageString = "DisplayMBP";
			break;
		case 9:
			usageString = "DisplayRea";
			break;
		}
		if (isNumeric) {
			if (isSignSeparate) {
				signSeparate();
			} else {
				if(logicLen > 0 ){
					phisicLen = logicLen;
					
					if (isNational) {
						phisicLen *= 2;
					}
				}
				if (isSigned) {
					efdType = 2;
				} else {
					efdType = 0;
				}
			}
		} else {
			if(logicLen > 0 ){
				if (isNational) {
					phisicLen = logicLen * 2;
				} else {
					phisicLen = logicLen;
				}
			}
			if (isNational) {
				efdType = 17;
			} else {
				efdType = 15;
			}
		}
		if (pNumber != 0) {
			usageString += "WP";
		} else if(optionCDLZ) {
			usageString += "LZ";
		}
		if(isNumeric) {
			if(decimals > 0) {
				elkType = "decimal";
			} else {
				elkType = "int";
			}
		}
	}

	private void	usageBinary(String us) {
		isUsageNumeric = true;
		isUsageBinary = true;
        usageString = us;
		if(optionD1 && logicLen <= 2) {
			phisicLen = 1;
		} else if(logicLen <= 0 || logicLen > 31){
			/* nothing */
		} else {
			switch (compOption) {
			case 0:
			case 8:
				if (isSigned) {
					phisicLen = compLenD[logicLen][0];
				} else {
					phisicLen = compLenD[logicLen][1];
				}
				break;
			case 1:
			case 7:
				if (isSigned) {
					phisicLen = compLenD[logicLen][0];
				} else {
					phisicLen = compLenD[logicLen][1];
				}
				break;
			case 2:
			case 3:
			case 9:
				if (isSigned) {
					phisicLen = compLenDm[logicLen][0];
				} else {
					phisicLen = compLenDm[logicLen][1];
				}
				break;
			case 4:
			case 5:
				if (isSigned) {
					phisicLen = compLenDI[logicLen][0];
				} else {
					phisicLen = compLenDI[logicLen][1];
				}
				break;
			case 6:
				phisicLen = compLenDm[logicLen][0];
				break;
			}
		}
	}

	// largest digit count whose COMP-X/COMP-N size equals phlen
	private static int getCompNXlogicLen(int phlen) {
		int result;
		for (result = compX9Len.length-1; result > 0; result--) {
			if (compX9Len[result] == phlen) {
				break;
			}
		}
		return result;
	}

	private void usageCompN() throws GeneralErrorException {
        usageString = "CompN";
		usageCompNX();
		efdType = 13;
	}
	
	private void usageCompX() throws GeneralErrorException {
        usageString = "CompX";
		usageCompNX();
		efdType = 11;
	}

	private void usageCompNX() throws GeneralErrorException {
		isUsageNumeric = true;
		if (isSigned) {
			isSigned = false;
			error.print(E_PIC_IGNORED, 2, name, "");
		}
		if(logicLen > 0){
			if(analyzeCompX()){
				phisicLen = logicLen;
				compNXlogicLen = getCompNXlogicLen(phisicLen);
				if(pc.getOption("-ca") != null){
					if(phisicLen < 8){
						compNXlogicLen++;
					} else {
						compNXlogicLen = 18;
					}
				}
			} else {
				phisicLen = compX9Len[logicLen];
				if(pc.getOption("-ca") != null){
					if(phisicLen < 8){
						compNXlogicLen = getCompNXlogicLen(phisicLen) + 1;
					} else {
						compNXlogicLen = 18;
					}
				} else {
					compNXlogicLen = logicLen;
				}
			}
		}
	}
	
	private String usageElk2Java(){
		String result = elkType;
		if(elkType.equalsIgnoreCase("string")) {
			result = "java.lang.String";
		} else if(elkType.equalsIgnoreCase("unsignedShort")) {
			result = "short";
		} else if(elkType.equalsIgnoreCase("unsignedInt")) {
			result = "int";
		} else if(elkType.equalsIgnoreCase("unsignedByte")) {
			result = "byte";
		} else if(elkType.equalsIgnoreCase("unsignedLong")) {
			result = "long";
		} else if(elkType.equalsIgnoreCase("decimal")) {
			result = "float";
		} else if(elkType.equalsIgnoreCase("integer")) {
			result = "int";
		}
		return result;
	}
	
	@Override
	public String getUsageElk() {
		return elkType;
	}
	
	private void usageElk() {
		if(usage == null || !isNumeric || isEdited) {
			elkType = "string";
		} else {
		switch(usage.getToknum()) {
		case 301:
		case 342:
		case 346:
		case 347:
		case 348:
		case 349:
		case 350:
		case 354:
		case 358:
		case 359:
		case 360:
		case 361:
		case 362:
		case 621:
			if(logicLen < 3) {
				if(isSigned) {
					elkType = "byte";
				} else {
					elkType = "unsignedByte";
				}
			} else if(logicLen < 5) {
				if(isSigned) {
					elkType = "short";
				} else {
					elkType = "unsignedShort";
				}
			} else if(logicLen < 10) {
				if(isSigned) {
					elkType = "int";
				} else {
					elkType = "unsignedInt";
				}
			} else if(logicLen < 19) {
				if(isSigned) {
					elkType = "long";
				} else {
					elkType = "unsignedLong";
				}
			} else {
				elkType = "int";
			} 
			break;
		case 344:
		case 356:
			elkType = "float";
			break;
		case 345:
		case 357:
			elkType = "double";
			break;
		case 351:
		case 352:
		case 363:
		case 364:
		case 806:
			elkType = "unsignedLong";
			break;
		case 410:
			elkType = "double";
			break;
		case 486:
			elkType = "float";
			break;
		case 506:
		case 632:
			elkType = "unsignedLong";
			break;
		case 524:
		case 805:
			elkType = "unsignedInt";
			break;
		case 535:
		case 718:
			elkType = "int";
			break;
		case 566:
		case 719:
			elkType = "long";
			break;
		case 716:
		case 720:
			elkType = "short";
			break;
		case 807:
			elkType = "unsignedShort";
			break;
		default:
			if(decimals > 0) {
				elkType = "decimal";
			} else {
				elkType = "int";
			}
			break;
			}
		}

	}
	
	private int atoiPar(int idx) {
		int max = picture.length;
		int result = 0;
		for (; idx < max; idx++) {
			if (Character.isDigit(picture[idx])) {
				result *= 10;
				result += Character.digit(picture[idx], 10);
			} else {
				break;
			}
		}
		if (idx == max || picture[idx] != ')') {
			result = -1;
		}
		return result;
	}

	private int atoiConst(int idx) throws GeneralErrorException {
		int max = picture.length;
		int start = idx;
		String constName = "";
		for (; idx < max; idx++) {
			if (picture[idx] != ')')
				constName = constName + picture[idx];
			else
				break;
		}
		Token con = tm.getConstVar(constName);
		int result = 0;
		if (con != null) {
			if (con.getToknum() != TK_INTEGER)
				throw new GeneralErrorException(E_ILLEGAL_PICTURE, 4, name, name
						.getWord(), error);
			result = Integer.parseInt(con.getWord());
			if (result < 1)
				throw new GeneralErrorException(E_ILLEGAL_PICTURE, 4, name, name
						.getWord(), error);

			char[] num = con.getWord().toCharArray();
			int i, j;
			char[] newPic = new char[picture.length - idx + start + num.length];
			for (i = 0; i < start; i++) {
				newPic[i] = picture[i];
			}
			for (j = 0; j < num.length; j++, i++)
				newPic[i] = num[j];
			for (j = idx; j < max; j++, i++)
				newPic[i] = picture[j];
			picture = newPic;
		} else {
			result = 0;
		}		
		return result;
	}

	protected void picture(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		if ((tk = tm.getToken()).getToknum() == 10023) {
			picture = (tk.getWord()).toCharArray();
			tk = tm.getToken();
			if(tk.getToknum()==275) {
	      		pc.notSupportedInVCobol("PIC ");
	      		setAnyLength();
			}
			analyze();
			if (usage != null) {
				usageCnt--;
				usage(usage);
			}
			while (tk.getToknum() != 10006 && tk.getToknum() != 602) {
				if (!afterPictureOptions(tk)) {
					throw new UnexpectedTokenException(tk, error);
				}
				tk = tm.getToken();
			}
			tm.ungetToken();
			if (usage != null) {
				if ((usage.getToknum() == 342
						|| usage.getToknum() == 344
						|| usage.getToknum() == 345
						|| usage.getToknum() == 346
						|| usage.getToknum() == 347
						|| usage.getToknum() == 348
						|| usage.getToknum() == 349
						|| usage.getToknum() == 301
						|| usage.getToknum() == 621)
						&& (!this.isNumeric || this.isEdited 
								|| !optionWH && pNumber != 0)){
					throw new GeneralErrorException(E_INVALID_CLAUSE, 4, tk,
							"USAGE", error);
				}
				if (usage.getToknum() == 587 && !isNational) {
					throw new GeneralErrorException(E_INVALID_CLAUSE, 4, tk,
							"USAGE NATIONAL", error);
				}
			}
			
		} else {
			throw new ExpectedFoundException(tk, error, "PICTURE");
		}
	}

	protected void occurs(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		if (isObjectReference()) {
			throw new GeneralErrorException(E_INVALID_CLAUSE, 4, tk, tk.getWord(), error);
		}
		occursClause = true;
		setAccessedByAddress();
		if ((tk = tm.getToken()).getToknum() == 413) {
    		pc.notSupportedInVCobol("OCCURS ");
			dynamic = true;
			tk = tm.getToken();
			varyingLoop: while (true) {
				switch(tk.getToknum()) {
				case 494:
					tk = tm.getToken();
					if(tk.getToknum()!=TK_INTEGER) {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
					}
					from = tk;
					break;
				case 791:
					tk = tm.getToken();
					if(tk.getToknum()!=TK_INTEGER) {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
					}
					to = tk;
					break;
				default:
					if (tk.getWord().equals("CAPACITY")) {
						if ((tk = tm.getToken()).getToknum() != 522) {
							tm.ungetToken();
						}
			            capacity = VariableName.get(tm, error);
			            if(capacity == null){
		                    throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
			            }
	            		capacity.setVarDecl(getIndexVar(this, capacity, tm, error));
					} else if (tk.getWord().equals("INITIALIZED")) {
						initialized = true;
					} else {
						break varyingLoop;
					}
				}
				tk = tm.getToken();
			}
		} else {
			if (tk.getToknum() == USER_DEFINED_WORD) {
				Token con = tm.getConstVar(tk.getWord());
				if (con == null) {
					throw new GeneralErrorException(E_MISSING, 4, tk,
							tk.getWord(), error);
				}
				tk = con;
			}
			if (tk.getToknum() != TK_INTEGER) {
				throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk
						.getWord(), error);
			}
			occursMin = Integer.parseInt(tk.getWord());
			
			if (((tk = tm.getToken()).getToknum()) == 788) {
				tk = tm.getToken();
				if (tk.getToknum() == 791)
					throw new UnexpectedTokenException(tk, error);
			}
			if (tk.getToknum() != 791 && tk.getToknum() != 399) {
				if (occursMin < 1) {
					throw new GeneralErrorException(E_INVALID_VALUE, 4,
							tk, "" + occursMin, error);
				}
				if (tk.getToknum() == 788) {
					tk = tm.getToken();
				}
			} else {
				if (tk.getToknum() == 399) {
					occursMax = occursMin;
					occursMin = 1;
					tm.ungetToken();
				} else {
					if (occursMin == 0) {
						occursMin = 1;
					}
					tk = tm.getToken();
					if (tk.getToknum() == USER_DEFINED_WORD) {
						Token con = tm.getConstVar(tk.getWord());
						if (con == null) {
							throw new GeneralErrorException(E_MISSING, 4, tk,
									tk.getWord(), error);
						}
						tk = con;
					}
					if (tk.getToknum() != TK_INTEGER) {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk
								.getWord(), error);
					}
					occursMax = Integer.parseInt(tk.getWord());
				}
				if (occursMax < occursMin) {
					throw new GeneralErrorException(E_INVALID_VALUE, 4, tk,
							"" + occursMax, error);
				}
				tk = tm.getToken();
				if (tk.getToknum() == 788) {
					tk = tm.getToken();
				}
				if (tk.getToknum() != 399) {
					throw new ExpectedFoundException(tk, error, "DEPENDING");
				}
				tk = tm.getToken();
				if (tk.getToknum() == 607)
					tk = tm.getToken();
				tm.ungetToken();
	            occursDepending = VariableName.get(tm, error);
	            if(occursDepending == null){
                    throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
	            }
				if (optionCOD1) {
					getParentRoot().hasODOSlide = true;
					hasVariableOffset = true;
					if (isInOccurs()) {
						VariableDeclaration firstOccurs;
						for (firstOccurs = parent;
								firstOccurs != null && firstOccurs.isInOccurs();
								firstOccurs = firstOccurs.parent) {
							firstOccurs.hasVariableOffset = true;
						}
						if (firstOccurs.occursDepending == null) {
        					setVarOffsetFrom(firstOccurs);
						}
					}

				} else if (isInOccurs()) {
					throw new GeneralErrorException(E_ILLEGAL_DEPENDING, 4, tk, tk.getWord(), error);
				}
				tk = tm.getToken();
			}
		}

		switch (tk.getToknum()) {
		case 281:
		case 400:
			tk = ascendingOrDescending(tk);
			if (tk.getToknum() == 525) {
				tk = indexed(tk);
			}
			break;
		case 525:
			tk = indexed(tk);
			if (tk.getToknum() == 281 || tk.getToknum() == 400) {
				tk = ascendingOrDescending(tk);			
			}
			break;
		}
		tm.ungetToken();
	}

	private Token indexed(Token tk) throws GeneralErrorException, EndOfProgramException {
		tk = tm.getToken();
		if (tk.getToknum() == BY) {
			tk = tm.getToken();
		}

		if (tk.getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk
					.getWord(), error);
		}
		final VariableNameList oi = getAllOccursIndexed(true);
        occursIndexed = new VariableNameList();
        while (tk.getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
			final VariableName vn = VariableName.get(tm, error);
			vn.setVarDecl(getIndexVar(this, vn, tm, error));
			oi.addItem(vn);
			occursIndexed.addItem(vn);
			tk = tm.getToken();
		}
		return tk;
	}

	private Token ascendingOrDescending(Token tk)
			throws GeneralErrorException, EndOfProgramException {
		boolean desc;
		do{
			desc = tk.getToknum() == 400;
			tk = tm.getToken();
			if (tk.getToknum() == 546) {
				tk = tm.getToken();
			}
			if (tk.getToknum() == 541) {
				tk = tm.getToken();
			}
			tm.ungetToken();
			VariableName vn = VariableName.get(tm, error);
			if (vn == null) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
						4, tk, tk.getWord(), error);
			}
			while (vn != null) {
				if (desc) {
					if (descOccursKey == null) {
						descOccursKey = new VariableNameList();
					}
					descOccursKey.addItem(vn);
				} else {
					if (ascOccursKey == null) {
						ascOccursKey = new VariableNameList();
					}
					ascOccursKey.addItem(vn);
				}
				vn = null;
				tk = tm.getToken();
				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					vn = VariableName.get(tm, error);
				}
			}
		} while (tk.getToknum() == 281 || tk.getToknum() == 400);
		return tk;
	}
	
	private static void setVarOffsetFrom(VariableDeclaration from) {
		from.hasVariableOffset = true;
		for (final Enumeration e = from.children.elements(); e.hasMoreElements(); ) {
			setVarOffsetFrom((VariableDeclaration) e.nextElement());
		}
	}
	
	VariableDeclaration getParentRoot() {
		VariableDeclaration vd = this;
		while (vd.getParent() != null) {
			vd = vd.getParent();
		}
		return vd;
	}
	
	private VariableDeclaration findVar(VariableName vn) {
		VariableDeclaration c, vd;
		if (children == null) {
			return null;
		}
		for (c = children.getFirst(); c != null;c = children.getNext()) {
			if (c.isVar(vn)) {
				return c;
			}
			if ((vd = c.findVar(vn)) != null)
				return vd;
		}
		return null;
	}

	private void adjustVariableNameOf(VariableName vn, VariableDeclaration vd, VariableDeclaration root) {
		VariableName of = vn;
		while (vd.getParent() != null && vd !=  root) {
			vd = vd.getParent();
			of.setOf(new VariableName(vd.getName()));
			of = of.getOf();
		}
	}

	private void identified() throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		if (tk.getToknum() == 820) {
			isIdentifiedUsing = true;
		} else if (tk.getToknum() != BY) {
            throw new ExpectedFoundException(tk, error, "BY|USING");			
		}
		tk = tm.getToken();
		if (tk.getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
            identifiedVar = VariableName.get(tm, error);
            if(identifiedVar == null){
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
            }
		} else if (tk.getToknum() != TK_ALPHALITERAL || isIdentifiedUsing) { 
			throw new UnexpectedTokenException(tk, error);			
		} else {
			identifiedTok = tk;
		}
		tk = tm.getToken();
		if (tk.getToknum() == 541) {
			tk = tm.getToken();
		}
		if (("ATTRIBUTE").equals(tk.getWord())) {
			isAttribute = true;
			tk = tm.getToken();
		} else if (("ELEMENT").equals(tk.getWord())) {
			tk = tm.getToken();
			if (("RAW").equals(tk.getWord())) {
				isRaw = true;
				tk = tm.getToken();
			} else if (("BASE64BINARY").equals(tk.getWord())) {
				isBase64Binary = true;
				tk = tm.getToken();
			} else 	if (("HEXBINARY").equals(tk.getWord())) {
				isHexBinary = true;
				tk = tm.getToken();
			}
		} else if (("RAW").equals(tk.getWord())) {
			isRaw = true;
			tk = tm.getToken();
		} else if (("BASE64BINARY").equals(tk.getWord())) {
			isBase64Binary = true;
			tk = tm.getToken();
		} else 	if (("HEXBINARY").equals(tk.getWord())) {
			isHexBinary = true;
			tk = tm.getToken();
		}
		if ("NAMESPACE".equals(tk.getWord())) {
			tk = tm.getToken();
			if (tk.getToknum() == 820) {
				isNamespaceUsing = true;
				tk = tm.getToken();
			} else if (tk.getToknum() == 541) {
				tk = tm.getToken();
			}
			if (tk.getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				namespaceVar = VariableName.get(tm, error);
				if (namespaceVar == null) {
					throw new GeneralErrorException(
							E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(),
							error);
				}
			} else if (tk.getToknum() != TK_ALPHALITERAL || isNamespaceUsing) {
				throw new UnexpectedTokenException(tk, error);
			} else {
				namespaceTok = tk;
			}
			tk = tm.getToken();
		}
		if (tk.getToknum() == 381) {
			tk = tm.getToken();
			if (tk.getToknum() == 522) {
				tk = tm.getToken();
			}
			if (tk.getToknum() != USER_DEFINED_WORD) { 
				throw new UnexpectedTokenException(tk, error);			
			}
			tm.ungetToken();
            countVar = VariableName.get(tm, error);
            if(countVar == null){
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,
                		tk, tk.getWord(), error);
            }
		} else {
			tm.ungetToken();
		}
	}

	public String getCode(StringBuffer dynPart) {
		return getCode(false, null, dynPart, false);
	}

	public String getCode(StringBuffer dynPart, boolean easyLink) {
		return getCode(false, null, dynPart, easyLink);
	}

	public String getCode(boolean linkage, StringBuffer dynPart) {
		return getCode(linkage, null, dynPart, false);
	}

	public String getCode(boolean linkage, StringBuffer dynPart, boolean easyLink) {
		return getCode(linkage, null, dynPart, easyLink);
	}

	public String getCode(String memBuf, StringBuffer dynPart) {
		return getCode(false, memBuf, dynPart, false);
	}

	public String getCode(String memBuf, StringBuffer dynPart, boolean easyLink) {
		return getCode(false, memBuf, dynPart, easyLink);
	}

	VariableDeclaration getSameAs() {
		if (sameAsAncestor != null) {
			return sameAsAncestor;
		}
		if (parent != null) {
			return parent.getSameAs();
		}
		return null;
	}

	VariableDeclaration getSameAsRoot() {
		if (sameAsAncestor != null) {
			return this;
		}
		if (parent != null) {
			return parent.getSameAsRoot();
		}
		return null;
	}

	@Override
	public int getModifiers() {
		int result = modifier;

		// factory members are static
		if (pc != null && pc.isFactory())
			result |= 8;

		return result;
	}

	public void putModifier(StringBuffer buf) {
		buf.append("   ");
		if (staticCobVar && className == null) {
			buf.append("static ");
		} else if (pc != null && pc.isFactory() && !(pc instanceof CobolMethod)) {
			buf.append("static ");
		}

		switch (modifier) {
		case 1:
			buf.append("public ");
			break;
		case 4:
			buf.append("protected ");
			break;
		case 2:
			if (pc.getSplitFlag())
				buf.append(" ");
			else
				buf.append("private ");
		}
	}

	public String getCode88(StringBuffer dynPart, boolean easyLink) {
		StringBuffer result = new StringBuffer();
		if (pc.getOption("-d") != null && !easyLink) {
			putModifier(result);
			result.append("   Level88 ");
			result.append(getDeclUnivoqueName(true, easyLink));
			result.append(";" + eol);
			dynPart.append(getDeclUnivoqueName(true, easyLink));
			dynPart.append("=");
			dynPart.append("new Level88(");
			dynPart.append("\"" + getName() + "\",");
			dynPart.append(parent.getDeclUnivoqueName(true, easyLink) + ")");
			Enumeration en = values.elements();
			while (en.hasMoreElements()) {
				Token[] interval = (Token[]) en.nextElement();
				dynPart.append(".addInterval(");
				dynPart.append(tm.getCodeLiteral(interval[0]) + ",");
				if (interval[1] != null)
					dynPart.append(tm.getCodeLiteral(interval[1]));
				else
					dynPart.append("null");
				dynPart.append(")");
			}
			if (false_val != null)
				dynPart.append(".setFalseValue(" + tm.getCodeLiteral(false_val) + ")");
			dynPart.append(";" + eol);
		} else {
			result.append("/* 88 =[" + value + "]*/" + eol);
		}

		return result.toString();
	}

	@Override
	public String getTypeName() {
		String result = Pcc.TYPES_PACKAGE + ".CobolVar";
		if (className != null) {
			result = className;
		} else if (level == 78) {
			if (value != null) {
				if (value.getToknum() == TK_ALPHALITERAL) {
					if (isNational) {
						result = Pcc.TYPES_PACKAGE + ".PicN";
					} else {
						result = Pcc.TYPES_PACKAGE + ".PicX";
					}
				} else {
					result = Pcc.TYPES_PACKAGE + ".NumericVar";
				}
			} else if (isNumeric) {
				result = Pcc.TYPES_PACKAGE + ".NumericVar";
			} else {
				result = Pcc.TYPES_PACKAGE + ".PicX";
			}
		} else if (isNumeric) {
			if (isEdited) {
				if (isNational) {
					result = Pcc.TYPES_PACKAGE + ".PicNumEditN";
				} else {
					result = Pcc.TYPES_PACKAGE + ".PicNumEdit";
				}
			} else {
				result = Pcc.TYPES_PACKAGE + ".NumericVar";
			}
		} else {
			if (isNational) {
				result = Pcc.TYPES_PACKAGE + ".PicN";
			} else if (isPicG) {
				result = Pcc.TYPES_PACKAGE + ".PicG";
			} else {
				result = Pcc.TYPES_PACKAGE + ".PicX";
			}
		}
		return result;
	}

	public MyClass getType() throws ClassNotFoundException {
		return pc.existsClass(getTypeName());
	}

	public int globalLen(int off) {
		int result = (allocLen - off);
		result = phisicLen > result ? phisicLen : result;
		if (occursMin > 0)
			result *= occursMax > 0 ? occursMax : occursMin;
		return result;
	}

	public int globalLen() {
		int result = (phisicLen > allocLen ? phisicLen : allocLen);
		if (occursMin > 0)
			result *= occursMax > 0 ? occursMax : occursMin;
		return result;
	}

	private String getCodeObjectReference(boolean linkage, StringBuffer buf, boolean easyLink) {
		int occurs = (occursMax > 0 ? occursMax : occursMin);
		putModifier(buf);
		buf.append(getTypeName());
		buf.append(" ");
		buf.append(getDeclUnivoqueName(true, easyLink));
		if (occurs > 0) {
			buf.append("[]");
			if (!linkage) {
				buf.append(" = new ");
				buf.append(className);
				buf.append("[");
				buf.append(occurs);
				buf.append("]");
			}
		}
		buf.append(";");
		buf.append(System.getProperty("line.separator", "\n"));
		return buf.toString();
	}

	void memFunc(StringBuffer sb) {
		boolean xmsn = optionXMS & pc.getOption("-xmsn") != null;
		if (external) {
			sb.append("Factory.getSharedMem(\"" + name.getWord().replace('-', '_') + "\",");
		} else if (xmsn) {
			sb.append("Factory.getNotOptmzdMem(");
		} else {
			sb.append("Factory.getMem(");
		}
	}

	private String memFunc() {
		StringBuffer result = new StringBuffer("=");
		memFunc(result);
		return result.toString();
	}

	public String getCode66(StringBuffer dynBuffer, StringBuffer result, boolean easyLink) {
		putModifier(result);
		rename.putType(result);
		result.append(getDeclUnivoqueName(true, easyLink));
		result.append(";");
		result.append(eol);
		dynBuffer.append(getDeclUnivoqueName(true, easyLink));
		dynBuffer.append("=");
		dynBuffer.append(rename.getDeclUnivoqueName(true, easyLink));
		dynBuffer.append(";");
		dynBuffer.append(eol);
		return result.toString();
	}

	/**
	 * @param memBuf
	 *            memory buffer to use
	 */
	public String getCode(boolean linkage, String memBuf, StringBuffer dynPart, boolean easyLink) {
		if (typedef)
			return "";
		StringBuffer result = new StringBuffer();
		VariableNameList occursIndexed = getAllIndexes();
		if (!(this instanceof VariableDeclarationScreen) && occursIndexed != null) {
			for (VariableName vn = occursIndexed.getFirst(); vn != null; vn = occursIndexed.getNext()) {
				result.append(vn.getVarDecl().getCode(false, dynPart, easyLink));
			}
		}
		if (capacity != null) {
			result.append(capacity.getVarDecl().getCode(false, dynPart, easyLink));
		}
		if (countVar != null) {
			result.append(countVar.getVarDecl().getCode(false, dynPart, easyLink));
		}

		if (level == 78)
			return "";

		boolean dxOpt = pc.getOption("-dx") != null;

		boolean generateCode = easyLink || this.isUsed() || property || (modifier & 2) == 0 || dxOpt;

		if (generateCode) {
			if (linkage || easyLink || property) {
				// La dichiarazione deve avere SOLO modificatore public
				modifier = 1;

			}

			if (className != null) {
				return getCodeObjectReference(linkage, result, easyLink);
			}

			if (level == 88) {
				return getCode88(dynPart, easyLink);
			}

			if (level == 66 && rename != null) {
				return getCode66(dynPart, result, easyLink);
			}

			StringBuffer arguments = new StringBuffer();
			if (redefinesVar != null) {
				arguments.append(redefinesVar.getDeclUnivoqueName(true, easyLink));
			} else if (this instanceof VariableDeclarationScreen) {
				arguments.append(getDeclUnivoqueName(true, easyLink) + "$0");
				putModifier(result);
				if (optionXMS) {
					result.append("Memory " + arguments.toString() + ";" + eol);
				} else {
					result.append("byte " + arguments.toString() + "[];" + eol);
				}
				dynPart.append(arguments.toString() + memFunc() + phisicLen + ");" + eol);
			} else {
				VariableDeclaration usedParent = ((dxOpt || easyLink) ? parent : getUsedParent());
				if (usedParent != null && !isIndex) {
					arguments.append(usedParent.getDeclUnivoqueName(true, easyLink));
				} else {
					if (memBuf == null) {
						if (external || workingStorage == null || !workingStorage.memIn1block) {
							arguments.append(getDeclUnivoqueName(true, easyLink) + "$0");
							putModifier(result);
							if (optionXMS) {
								result.append("Memory " + arguments.toString() + ";" + eol);
							} else {
								result.append("byte " + arguments.toString() + "[];" + eol);
							}
							// The RETURNING item of the procedure division is the callee's own: it gets
							// storage even in LINKAGE, and the caller reads it when the call returns.
							if ((!linkage || isProcedureReturning()) && name != LinkageSection.lnkNull) {
								dynPart.append(arguments.toString() + memFunc() + globalLen());
								if (defaultByte != ' ' && !external) {
									dynPart.append(",(byte)" + defaultByte);
								}
								dynPart.append(");" + eol);
							} else {
								dynPart.append(arguments.toString() + "=null;" + eol);
							}
						} else {
							arguments.append("wsMem");
						}
					} else {
						arguments.append(memBuf);
					}
				}
			}
			putOffset(arguments);
			arguments.append("," + phisicLen);

			if (easyLink) {
				fillArguments(arguments, easyLink);
			} else {
				fillArguments(arguments, linkage);
			}

			if (this instanceof VariableDeclarationScreen || this.isUsed() || name.getToknum() != 482
					|| children.getItemNum() > 0 || occursDepending != null || isRedefines()
					|| isInitializedWithFiller() || (level == 1 && parent != null) || easyLink) {
				putModifier(result);
				putType(result);
				result.append(getDeclUnivoqueName(true, easyLink));
				result.append(";" + eol);
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append("=");
			}
			putTypeFactory(dynPart);
			if (picture == null && this instanceof VariableDeclarationScreen) {
				dynPart.append("null");
			} else {
				getFactoryInvoke(arguments, dynPart);
			}

			if (handleType != 0 && handleTypeFont != 0) {
				dynPart.append(".setId(FontCmp.getFont(\"" + nameTypeFont.toUpperCase() + "\"))");
			} else if (handleType == 18) {
				dynPart.append(".setId(LayoutCmp.getLayout(\"" + nameTypeLayout + "\"");
				if (layoutDefaults != null) {
					dynPart.append(", " + tm.getCodeLiteral(layoutDefaults) + ".toString()");
				}
				dynPart.append("))");
			}

			putScreenCode(dynPart);

			if (this instanceof VariableDeclarationScreen) {
				dynPart.append(".endDeclaration()");
			}
			dynPart.append(";" + eol);

			if (identifiedVar != null || identifiedTok != null) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setIdentifier(");
				if (identifiedVar != null) {
					dynPart.append(identifiedVar.getCode());
				} else {
					dynPart.append(tm.getCodeLiteral(identifiedTok));
				}
				dynPart.append(",");
				dynPart.append(isIdentifiedUsing);
				dynPart.append(");");
				dynPart.append(eol);

				if (namespaceVar != null || namespaceTok != null) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setNamespace(");
					if (namespaceVar != null) {
						dynPart.append(namespaceVar.getCode());
					} else {
						dynPart.append(tm.getCodeLiteral(namespaceTok));
					}
					dynPart.append(",");
					dynPart.append(isNamespaceUsing);
					dynPart.append(");");
					dynPart.append(eol);
				}

				if (isAttribute) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setAttribute(true);");
					dynPart.append(eol);
				} else if (isRaw) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setRaw(true);");
					dynPart.append(eol);
				} else if (isBase64Binary) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setBase64Binary(true);");
					dynPart.append(eol);
				} else if (isHexBinary) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setHexBinary(true);");
					dynPart.append(eol);
				}

				if (countVar != null) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setCount(");
					dynPart.append(countVar.getCode());
					dynPart.append(");");
					dynPart.append(eol);
				}
			}
			if (isCDATA) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setCDATA(true);");
				dynPart.append(eol);
			}

			if (redefinesVar != null && !easyLink) {
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setAsRedefines();");
				dynPart.append(eol);
			}
		}
		if (!(this instanceof VariableDeclarationScreen)) {
			VariableDeclaration vd;
			for (vd = children.getFirst(); vd != null; vd = children
					.getNext()) {
				result.append(vd.getCode(linkage, dynPart, easyLink));
			}
		}
		if (generateCode) {
			if (dynamic) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setDynamic(");
				if (capacity != null) {
					dynPart.append(capacity.getCode());
				} else {
					dynPart.append("null");
				}
				dynPart.append(",");
				if (to != null) {
					dynPart.append(to.getCode());
				} else {
					dynPart.append("0");
				}
				dynPart.append(",");
				dynPart.append(initialized);
				dynPart.append(");");
				dynPart.append(eol);
			} else {
				if (dyDimension > 0) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setInDynamic();");
					dynPart.append(eol);
				}
			}

			if (occursDepending != null && occursDepending.getVarDecl().codeWritten) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setDepending (");
				dynPart.append(occursDepending.getVarDecl().getDeclUnivoqueName(true, easyLink));
				dynPart.append(");" + eol);
			}
			if (dependingByMe != null) {
				VariableDeclaration vd;
				for (vd = dependingByMe.getFirst(); vd != null; vd = dependingByMe
						.getNext()) {
					if (vd.codeWritten) {
						if (easyLink) {
							dynPart.append("      ");
						}
						dynPart.append(vd.getDeclUnivoqueName(true, easyLink));
						dynPart.append(".setDepending (");
						dynPart.append(getDeclUnivoqueName(true, easyLink));
						dynPart.append(");" + eol);
					}

				}
			}
			codeWritten = true;
		}
		return result.toString();
	}

	private VariableDeclaration getUsedParent() {
		for (VariableDeclaration par = getParent(); par != null; par = par.getParent()) {
			if (par.isUsed())
				return par;
		}
		return null;
	}

	public void getFactoryInvoke(StringBuffer arguments, StringBuffer dynPart) {

		if (isEdited) {
			if (isNumeric) {
				dynPart.append("Factory.getVar");
				if (isNational) {
					dynPart.append("NumEditN(");
				} else {
					dynPart.append("NumEdit(");
				}
				dynPart.append(arguments.toString() + "\"" + Pcc.escapeString(new String(picture)) + "\", " + isBlank);
				dynPart.append(", ");
				if (optionSDCS) {
					dynPart.append("$CurrencySign$");
				} else {
					dynPart.append("'");
					dynPart.append(Pcc.escapeString(String.valueOf(currencyChar)));
					dynPart.append("'");
				}
			} else {
				dynPart.append("Factory.getVar");
				if (isNational) {
					dynPart.append("AlphaEditN(");
				} else if (isPicG) {
					dynPart.append("AlphaEditG(");
				} else {
					dynPart.append("AlphaEdit(");
				}
				dynPart.append(arguments.toString() + "\"" + Pcc.escapeString(new String(picture)) + "\"");
			}
		} else if (isNumeric) {
			boolean dzParam = isUsageBinary;
			dynPart.append("Factory.getVar");
			if (isUsageBinary && optionDZ && isSigned && decimals == 0
					&& (phisicLen == 2 || phisicLen == 4 || phisicLen == 8)) {
				if (phisicLen == 2) {
					usageString = "Short";
				} else if (phisicLen == 4) {
					usageString = "Int";
				} else {
					usageString = "Long";
				}
				if (efdType == 12 || efdType == 13) {
					usageString = usageString + "N";
				}
				dzParam = false;
			}
			dynPart.append(usageString + "(" + arguments.toString());

			if (compNXlogicLen >= 0) {
				dynPart.append(compNXlogicLen + ",");
			} else {
				dynPart.append(logicLen + ",");
			}

			dynPart.append(decimals + "," + isSigned + "," + isSignSeparate + "," + isSignLeading);

			if (pNumber != 0) {
				dynPart.append(",");
				if (pOnRight)
					dynPart.append(pNumber);
				else
					dynPart.append(-pNumber);
			}

			if (dzParam) {
				dynPart.append("," + optionDZ);
			} else if (isUsagePointer && isSigned) {
				dynPart.append(",true");
			}

		} else {
			dynPart.append("Factory.getVar");
			if (isNational) {
				if (anyLength) {
					dynPart.append("NAnyLength(" + arguments.toString() + isJust);
				} else if (isAccessedByAddress()) {
					dynPart.append("National(" + arguments.toString() + isJust);
				} else {
					dynPart.append("NationalPrv(" + arguments.toString() + isJust);
				}
			} else {
				if (anyLength) {
					if (isPicG) {
						dynPart.append("G");
					} else {
						dynPart.append("X");
					}
					dynPart.append("AnyLength(" + arguments.toString() + isJust);
				} else {
					if (isPicG) {
						dynPart.append("G");
					}
					if (isAccessedByAddress()) {
						dynPart.append("Alphanum(" + arguments.toString() + isJust);
					} else {
						dynPart.append("AlphanumPrv(" + arguments.toString() + isJust);
					}
				}
			}
		}
		dynPart.append(")");
	}

	private boolean isProcedureReturning() {
		ProcedureDivision pd = pc.getProcedureDivision();
		return pd != null && pd.getReturning() != null && pd.getReturning().getVarDecl() == this;
	}

  public void fillArguments(StringBuffer arguments, boolean linkage) {

    arguments.append("," + external + ",");
    // linkage items get no initial value
    if (!linkage && value != null) {
      arguments.append(tm.getCodeLiteral(value));
    } else {
      arguments.append("null");
    }
    arguments.append(", ");
    if (dyDimension != 0) {
      for (int j = 0; j < 2; j++) {
        arguments.append("new int[] {");
        for (int i = dyDimension - 1; i > 0; i--) {
          arguments.append(" 0 ,");
        }
        arguments.append(" 0 },");
      }
    } else if (dimension == 0) {
      arguments.append("null,null,");
    } else {
      boolean _1st = true;
      arguments.append("new int[] { ");
      for (int offset = arguments.length(), i = 0;; i++) {

        VariableDeclaration v = this;
        for (int j = i; j != 0; j--) {
          v = v.parent;
          if (v == null) {
            break;
          }
        }
        if (v == null) {
          break;
        }
        if (v.occursMin > 0) {
          if (_1st) {
            _1st = false;
          } else {
            arguments.insert(offset, ",");
          }
          arguments.insert(offset, v.phisicLen);
        }
      }
      arguments.append(" },");

      _1st = true;
      arguments.append("new int[] { ");
      for (int offset = arguments.length(), i = 0;; i++) {

        VariableDeclaration v = this;
        for (int j = i; j != 0; j--) {
          v = v.parent;
          if (v == null) {
            break;
          }
        }
        if (v == null) {
          break;
        }
        if (v.occursMin > 0) {
          if (_1st) {
            _1st = false;
          } else {
            arguments.insert(offset, ",");
          }
          arguments.insert(offset, v.occursMax > 0 ? v.occursMax : v.occursMin);
        }
      }
      arguments.append(" },");
    }
    if (name.getToknum() == 482) {
      arguments.append("null,");
    } else {
      arguments.append("\"");
      if (external || pc.getOption("-ostrip") == null)
        arguments.append(name.getWord());
      arguments.append("\",");
    }
    arguments.append(tm.getDecimalPointIsComma());
    arguments.append(",");

  }

  @Override
  public boolean isFactory() {
    return isFactory;
  }

  public boolean getEfdKeyCode(StringBuffer buff, String eol,
      VariableDeclaration[] vda) {
    boolean haveChild = false;
    if (redefinesVar != null) {
      boolean inKey = false;
      for (int i = 0; i < vda.length; i++) {
        if (vda[i].getName().equals(redefinesVar.getName())
            || vda[i].isChild(redefinesVar.getName()))
          inKey = true;
      }
      if (inKey)
        return false;
      if (redefinesVar.children.getItemNum() > 0)
        return redefinesVar.getEfdKeyCode(buff, eol, vda);
    }
    if (children.getItemNum() > 0) {
      haveChild = true;
      int child7888 = 0;
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          child7888++;
      }
      if (children.getItemNum() == child7888)
        haveChild = false;
    }
    if (haveChild
        && (efdExtraInfo == null || !efdExtraInfo.isUseGroup())) {
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          continue;
        vd.getEfdKeyCode(buff, eol, vda);
      }
    } else {
      VariableDeclaration par = parent;
      boolean isInUseGroup = false;
      while (par != null && !isInUseGroup) {
        if (par.efdExtraInfo != null
            && par.efdExtraInfo.isUseGroup())
          isInUseGroup = true;
        par = par.parent;
      }
      if (isInUseGroup) {
        error.print(W_MISSING_EFD_KEY_NAME, 2, name, name.getWord());
        return false;
      }
      buff.append("  <part name='");
      String efdName = null;
      if (efdExtraInfo != null)
        efdName = efdExtraInfo.getName();
      if (Config.getProperty(".compiler.efd_field_name_num",
          0) == 1)
        if (Character.isDigit(name.getWord().charAt(0)))
          efdName = name.getCode().substring(1);
      buff.append(efdName != null ? efdName.replace('-', '_') : name
          .getCode());
      buff.append("'/>");
      buff.append(eol);
    }
    return true;
  }

  public boolean getEfcKeyCode(StringBuffer buff, String eol,
      boolean first) {
    boolean haveChild = false;
    if (redefinesVar != null && !first)
      return false;
    if (children.getItemNum() > 0) {
      haveChild = true;
      int child7888 = 0;
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          child7888++;
      }
      if (children.getItemNum() == child7888)
        haveChild = false;
    }
    if (haveChild
        && (efdExtraInfo == null || !efdExtraInfo.isUseGroup())) {
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          continue;
        vd.getEfcKeyCode(buff, eol, false);
      }
    } else {
      VariableDeclaration par = parent;
      boolean isInUseGroup = false;
      while (par != null && !isInUseGroup) {
        if (par.efdExtraInfo != null
            && par.efdExtraInfo.isUseGroup())
          isInUseGroup = true;
        par = par.parent;
      }
      if (isInUseGroup) {
        error.print(W_MISSING_EFD_KEY_NAME, 2, name, name.getWord());
        return false;
      }
      buff.append("  <part name='");
      String efdName = null;
      if (efdExtraInfo != null)
        efdName = efdExtraInfo.getName();
      if (Config.getProperty(".compiler.efd_field_name_num",
          0) == 1)
        if (Character.isDigit(name.getWord().charAt(0)))
          efdName = name.getCode().substring(1);
      buff.append(efdName != null ? efdName.replace('-', '_')
          : name.getCode().replace('-', '_'));
      buff.append("'  offset='");
      buff.append(offset);
      buff.append("' size='");
      buff.append(phisicLen);
      buff.append("'/>");
      buff.append(eol);
    }
    return true;
  }

  private String getEfdTypeString() {
    String Return;
    switch (efdType) {
    case 0:
      Return = "NumUnsigned";
      break;
    case 1:
      Return = "NumSignSep";
      break;
    case 2:
      Return = "NumSigned";
      break;
    case 3:
      Return = "NumSepLead";
      break;
    case 4:
      Return = "NumLeading";
      break;
    case 5:
      Return = "CompSigned";
      break;
    case 6:
      Return = "CompUnsigned";
      break;
    case 7:
      Return = "PackedPositive";
      break;
    case 8:
      Return = "PackedSigned";
      break;
    case 9:
      Return = "PackedUnsigned";
      break;
    case 10:
      Return = "BinarySigned";
      break;
    case 11:
      Return = "BinaryUnsigned";
      break;
    case 12:
      Return = "NativeSigned";
      break;
    case 13:
      Return = "NativeUnsigned";
      break;
    case 14:
      Return = "Float";
      break;
    case 15:
      Return = "Alphanum";
      break;
    case 16:
      Return = "JavaObject";
      break;
    case 17:
      Return = "National";
      break;
    default:
      Return = "???";
    }
    return Return;
  }

  EfdWhen getEfdWhen() {
    EfdWhen Return;
    if (efdExtraInfo == null || (Return = efdExtraInfo.getWhen()) == null) {
      if (parent == null)
        Return = null;
      else
        Return = parent.getEfdWhen();
    }
    return Return;
  }

  private boolean overrideEfdKey(Select sel) {
    if (sel.organization != 525)
      return false;
    Key k = sel.getRecordKey();
    Vector segments = k.segments;
    KeyList altKeys = sel.getAltKeys();
    int occurs = occursMax > 0 ? occursMax : occursMin;
    int intPhisicLen = phisicLen;
    if (occurs > 0)
      intPhisicLen = phisicLen * occurs;
    if (segments.size() != 0) {
      for (int i = 0; i < segments.size(); i++) {
        VariableDeclaration vd = ((VariableName) segments
            .elementAt(i)).getVarDecl();
        if (offset >= vd.offset
            && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
          return true;
        }
      }
    } else {
      VariableDeclaration vd = k.keyName.getVarDecl();
      if (offset >= vd.offset
          && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
        return true;
      }
    }
    if (altKeys != null) {
      for (k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
        segments = k.segments;
        if (segments.size() != 0) {
          for (int i = 0; i < segments.size(); i++) {
            VariableDeclaration vd = ((VariableName) segments
                .elementAt(i)).getVarDecl();
            if (offset >= vd.offset
                && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
              return true;
            }
          }
        } else {
          VariableDeclaration vd = k.keyName.getVarDecl();
          if (offset >= vd.offset
              && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private boolean isEfdKey(VariableDeclaration[] keys) {
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == this) {
        return true;
      }
    }
    return false;
  }

  private boolean containsEfdKey(VariableDeclaration[] keys) {
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == this) {
        return true;
      }
    }
    if (children != null) {
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.containsEfdKey(keys)) {
          return true;
        }
      }
    }
    return false;
  }

  private int getEfdLogicLen() {
    int Return;
    if (logicLen == 0)
      Return = phisicLen;
    else {
      if (usage == null)
        Return = logicLen;
      else {
        switch (usage.getToknum()) {
        case 344:
          Return = maxDigits[2][0];
          break;
        case 350:
        case 351:
        case 352:
          Return = maxDigits[phisicLen][1];
          break;
        default:
          if (isUsageBinary && optionDZ)
            Return = maxDigits[phisicLen][isSigned
                ? 0
                : 1];
          else
            Return = logicLen;
        }
      }
    }
    return Return;
  }

  public void setInitializedWithFiller() {
    this.initializedWithFiller = true;
  }

  public boolean isInitializedWithFiller() {
    return initializedWithFiller
        || (parent != null && parent.isInitializedWithFiller());
  }

  public void getEfdFieldCode(VariableDeclaration[] keys,
      StringBuffer buff, String eol, String indent,
      VariableDeclarationList recordDesc, Select sel) {
    Hashtable names = new Hashtable();
    getEfdFieldCode(keys, buff, eol, indent, names, recordDesc, sel);
  }

  public void getEfdFieldCode(VariableDeclaration[] keys,
      StringBuffer buff, String eol, String indent, Hashtable names,
      VariableDeclarationList recordDesc, Select sel) {
    getEfdFieldCode(keys, buff, eol, indent, names, recordDesc, sel,
        false);
  }

  public void getEfdFieldCode(VariableDeclaration[] keys,
      StringBuffer buff, String eol, String indent, Hashtable names,
      VariableDeclarationList recordDesc, Select sel, boolean isHidden) {
    boolean efdNumeric = isNumeric;
    boolean efdBinary = false;
    boolean efdLongChar = false;
    boolean efdChar = false;
    boolean efdLongBinary = false;
    boolean efdUseGroup = false;
    boolean efdSplit = false;
    boolean efdHidden = false;
    boolean efdReadOnly = false;
    String efdSerial = null;
    String efdDate = null;
    int efdLogicLen = getEfdLogicLen();

    // Checks if this variable is a key
    boolean efdKey = isEfdKey(keys);

    boolean hidden = false;
    if (efdExtraInfo != null) {
      if (efdExtraInfo.getComment() != null)
        buff.append(efdExtraInfo.getXmlComment() + eol);
      efdUseGroup = efdExtraInfo.isUseGroup();
      efdDate = efdExtraInfo.getDate();
      efdSerial = efdExtraInfo.getSerial();
      efdBinary = efdExtraInfo.isBinary();
      efdLongChar = efdExtraInfo.isLongChar();
      efdChar = efdExtraInfo.isChar();
      efdLongBinary = efdExtraInfo.isLongBinary();
      efdSplit = efdExtraInfo.isSplit();
      efdHidden = efdExtraInfo.isHidden();
      efdReadOnly = efdExtraInfo.isReadOnly();
      if (efdNumeric) {
        if (efdExtraInfo.isAlpha() || isEdited) {
          efdNumeric = false;
          efdType = 15;
        } else {
          if (isSignLeading) {
            if (efdType == 2)
              efdType = 4;
            else if (efdType == 1)
              efdType = 3;
          }
        }
      } else if (efdExtraInfo.isNumeric()) {
        efdNumeric = true;
        efdType = 0;
      }
    } else if (efdNumeric) {
      if (isEdited) {
        efdNumeric = false;
        efdType = 15;
      } else {
        if (isSignLeading) {
          if (efdType == 2)
            efdType = 4;
          else if (efdType == 1)
            efdType = 3;
        }
      }
    }
    String efdName = null;
    if (efdExtraInfo != null)
      efdName = efdExtraInfo.getName();
    if (Config.getProperty(".compiler.efd_field_name_num", 0) == 1)
      if (Character.isDigit(name.getWord().charAt(0)))
        efdName = name.getCode().substring(1);
    String outName = efdName != null ? efdName.replace('-', '_') : name
        .getCode();
    EfdWhen efdWhen = getEfdWhen();
    if (redefinesVar != null
        && ((efdWhen == null || efdWhen == redefinesVar.getEfdWhen()))
        || (isFiller && efdName == null && children.getItemNum() == 0)) {
      if (!containsEfdKey(keys))
        return;
      isHidden = true;
    }

    int occurs = occursMax > 0 ? occursMax : occursMin;
    String myIndent = indent + " ";
    if (occurs > 0) {
      buff.append(myIndent);
      buff.append("<occurs number='");
      buff.append(occurs);
      buff.append("' size='");
      buff.append(phisicLen);
      buff.append("'>");
      buff.append(eol);
      myIndent = myIndent + " ";
    }
    if (children.getItemNum() > 0 || phisicLen > 0) {
      buff.append(myIndent);
      buff.append("<field name='");
      buff.append(outName);
      buff.append("' offset='");
      buff.append(offset);
      buff.append("' size='");
      buff.append(phisicLen);
      buff.append("' type='");
      buff.append(getEfdTypeString());
      if (efdNumeric) {
        buff.append("' digits='");
        buff.append(efdLogicLen);
        buff.append("' scale='");
        if (usage != null && usage.getToknum() == 344)
          buff.append("0");
        else
          buff.append(decimals);
      }
      if (efdWhen != null && !efdKey) {
        buff.append("' condition='");
        buff.append(efdWhen.getNumber());
      }
      if (efdDate != null) {
        buff.append("' dbtype='date' format='");
        if (efdDate.length() > 0)
          buff.append(efdDate);
        else
          buff.append(EfdParser.getDefaultDateFormat(efdLogicLen));
      } else if (efdSerial != null) {
        buff.append("' dbtype='serial");
        if (efdSerial.length() > 0) {
          buff.append("' format='");
          buff.append(efdSerial);
        }
      } else if (efdBinary) {
        buff.append("' dbtype='binary");
      } else if (efdLongBinary) {
        buff.append("' dbtype='longbinary");
      } else if (efdLongChar) {
        buff.append("' dbtype='longchar");
      } else if (efdChar && efdType == 15) {
        buff.append("' dbtype='char");
      }
      if (efdSplit) {
        buff.append("' split='true");
      }
      if (efdReadOnly) {
        buff.append("' readonly='true");
      }
      boolean noWhenParent = true;
      boolean inMaxRec = false;
      VariableDeclaration pVd = parent;
      if (recordDesc.getItemNum() > 1) {
        while (pVd != null && noWhenParent) {
          if (pVd.getEfdWhen() != null)
            noWhenParent = false;
          pVd = pVd.getParent();
        }
        if (!sel.getFD().hasEfdWhen()) {
          VariableDeclaration parent01 = this;
          while (parent01.parent != null && parent01.getLevel() != 1) {
            parent01 = parent01.parent;
          }
          if (parent01 != null && parent01.getLevel() == 1) {
            for (VariableDeclaration ivd = recordDesc.getFirst(); ivd != null; ivd = recordDesc
                .getNext()) {
              if (ivd.phisicLen == sel.getFD().getMaxRecLen()) {
                if (ivd.getName().equals(parent01.getName())) {
                  inMaxRec = true;
                  continue;
                }
                break;
              }
            }
          }
          for (VariableDeclaration ivd = recordDesc.getFirst(); ivd != null; ivd = recordDesc
              .getNext()) {
            if (ivd.getName().equals(parent01.getName())) {
              break;
            }
          }
        }
      }

      if (efdHidden
          || (isHidden && sel.getKeyByName(name.getWord()) == null && sel
              .getKeySegmentByName(name.getWord()) == null)
          || ((children.getItemNum() > 0 && picture == null) && !efdUseGroup)) {
        buff.append("' hidden='true");
        hidden = true;
      } else if ((children.getItemNum() > 0 && picture == null)
          && overrideEfdKey(sel) && efdUseGroup) {
        // a use-group covered by a key stays visible
      } else if (!efdKey && efdWhen == null && noWhenParent && !inMaxRec
          && recordDesc.getItemNum() > 1) {
        buff.append("' hidden='true");
        hidden = true;
      } else if (!efdKey && overrideEfdKey(sel)) {
        buff.append("' hidden='true");
        hidden = true;
      }
      if (efdWhen != null) {
        outName += efdWhen.getNumber();
      }
      if (children.getItemNum() > 0) {
        if (efdUseGroup) {
          buff.append("'/>");
          if (!hidden) {
            if (names.get(outName) != null) {
              error.print(W_DUPLICATE_EFD_NAME, 2, name,
                  efdName != null ? efdName : name.getWord());
            } else
              names.put(outName, name.getCode());
          }
        } else {
          buff.append("'>");
          buff.append(eol);
          for (VariableDeclaration vd = children
              .getFirst(); vd != null; vd = children
                  .getNext()) {
            vd.getEfdFieldCode(keys, buff, eol, myIndent, names,
                recordDesc, sel, isHidden);
          }
          buff.append(myIndent);
          buff.append("</field>");
        }
      } else {
        buff.append("'/>");
        if (!hidden) {
          if (names.get(outName) != null) {
            error.print(W_DUPLICATE_EFD_NAME, 2, name,
                efdName != null ? efdName : name.getWord());
          } else
            names.put(outName, name.getCode());
        }
      }
      buff.append(eol);
    }
    if (occurs > 0) {
      buff.append(indent + " ");
      buff.append("</occurs>");
      buff.append(eol);
    }
  }

  public int getEfcFieldCode(String schemaName,
      VariableDeclaration[] keys, StringBuffer buff, String eol,
      String indent, String extOcc, Integer filter, int currOffs,
      VariableDeclarationList recordDesc) {
    return getEfcFieldCode(schemaName, keys, buff, eol, indent, extOcc,
        filter, currOffs, 0, recordDesc);
  }

  public int getEfcFieldCode(String schemaName,
      VariableDeclaration[] keys, StringBuffer buff, String eol,
      String indent, String extOcc, Integer filter, int currOffs,
      int extDelay, VariableDeclarationList recordDesc) {
    Hashtable names = new Hashtable();
    return getEfcFieldCode(schemaName, keys, buff, eol, indent, extOcc,
        filter, currOffs, extDelay, names, recordDesc, 0);
  }

  public int getEfcFieldCodeNoCond(String schemaName,
      VariableDeclaration[] keys, StringBuffer buff, String eol,
      String indent, String extOcc, Integer filter, int currOffs,
      VariableDeclarationList recordDesc, int noCond) {
    Hashtable names = new Hashtable();
    return getEfcFieldCode(schemaName, keys, buff, eol, indent, extOcc,
        filter, currOffs, 0, names, recordDesc, noCond);
  }
	
	
	public int getEfcFieldCode(String schemaName,VariableDeclaration[] keys,StringBuffer buff,String eol,String indent,String extOcc,Integer filter,int currOffs,int extDelay,Hashtable names,VariableDeclarationList recordDesc,int noCond) {
		boolean efdNumeric=isNumeric;
		boolean efdBinary=false;
		boolean efdLongChar=false;
		boolean efdLongBinary=false;
		boolean efdUseGroup=false;
		boolean efdSplit=false;
		boolean efdHidden=false;
		String efdSerial=null;
		String efdDate=null;
		int efdLogicLen=getEfdLogicLen();
		int delay=0;
		boolean efdKey=isEfdKey(keys);
		if (efdExtraInfo != null) {
			if (efdExtraInfo.getComment()!=null) buff.append(efdExtraInfo.getXmlComment() + eol);
			efdUseGroup=efdExtraInfo.isUseGroup();
			efdDate=efdExtraInfo.getDate();
			efdSerial=efdExtraInfo.getSerial();
			efdBinary=efdExtraInfo.isBinary();
			efdLongChar=efdExtraInfo.isLongChar();
			efdLongBinary=efdExtraInfo.isLongBinary();
			efdSplit=efdExtraInfo.isSplit();
			efdHidden=efdExtraInfo.isHidden();
			if(efdNumeric) {
				if(efdExtraInfo.isAlpha() || isEdited) {
					efdNumeric=false;
					efdType=15;
				} else {
					if(isSignLeading) {
						if(efdType == 2) {
							efdType = 4;	
						} else if(efdType == 1) {
							efdType = 3;		
						}
					}
				}
			} else {
				if (efdExtraInfo.isNumeric() ) {
					efdNumeric=true;
					efdType=0;
				}
			} 
		} else {
			if(efdNumeric) {
				if(isEdited) {
					efdNumeric=false;
					efdType=15;
				} else {
					if(isSignLeading) {
						if(efdType == 2) {
							efdType = 4;	
						} else if(efdType == 1) {
							efdType = 3;		
						}
					}
				}
			}
		}
		String efdName=null;
		if(efdExtraInfo!=null) efdName=efdExtraInfo.getName();
		
		if(Config.getProperty(".compiler.efd_field_name_num",0)==1 && Character.isDigit(name.getWord().charAt(0))) {
			efdName=name.getCode().substring(1);
		}
		
		String outName=efdName==null? name.getCode() : efdName;
		if(efdName!=null) {
			efdName.replace('-','_');
		}
		EfdWhen efdWhen=getEfdWhen();
		// hidden as we have redefines
		if(redefinesVar!=null && (efdWhen==null || efdWhen==redefinesVar.getEfdWhen())) {
			if(containsEfdKey(keys)) error.print(W_EFC_KEY_IN_REDEFINE,2,name,efdName==null? name.getWord():efdName);
			return currOffs;
		}
		int occurs=occursMax>0?occursMax : occursMin;
		if(occurs>2000) {
			error.print(W_EFC_OCCURS_GREATER_2000,2,name,efdName==null? name.getWord():efdName);
			return currOffs;
		}
		String myIndent=indent+" ";
		String intOcc=extOcc;
		int forOcc=2;
		boolean hidden=false;

		boolean noWhenParent=true;
		VariableDeclaration ancestor=parent;
		if(recordDesc.getItemNum()>1) { // very very specific case
			while(ancestor!=null && noWhenParent) {
				if(ancestor.getEfdWhen()!=null) noWhenParent=false;
				ancestor=ancestor.getParent();
			}
		}
				
		if (occurs>0) forOcc=occurs+1;
		if(children.getItemNum()>0 && picture==null && !efdUseGroup) {
			hidden=true;
		} else if(!efdKey && efdWhen==null && noWhenParent && recordDesc.getItemNum()>1) { 
			// Campo normale che viene da un record condition ma non ne risponde - DA NASCONDERE
			hidden=true;
		} else if(children.getItemNum()>0 && picture==null && efdUseGroup) { 
			// Iper-gruppo
		}
		for(int i=1;i<forOcc;i++) {
			if(occurs>0 || extDelay>0) delay=extDelay+phisicLen*(i-1);
			if(occurs>0) intOcc=extOcc+'_'+i;
	 		if((children.getItemNum()>0 || phisicLen > 0) &&
	 					((filter.intValue()==0 && efdWhen==null) || (efdWhen==null && filter.intValue()!=0) || (efdWhen!=null && efdWhen.getTableName()==null) || (efdWhen!=null && efdWhen.isMoreFilters()) || efdWhen!=null && efdWhen.getNumber()==filter.intValue()) ) {
	 			if(!hidden || level==1) {
		 			if(currOffs!=-1 && currOffs<offset) {
		 				int lenFill=offset-currOffs;
		 				// Ho bisogno di un FILLER per mettere a posto !!
						buff.append(myIndent);
						buff.append("<field name='FILLER"+offset+"' size='");
						buff.append(lenFill);
						buff.append("' hidden='true' type='Alphanum' digit='");
						buff.append(lenFill);
						buff.append("' scale='0' cbdefault=''/>");
						buff.append(eol);
		 			}
		 			currOffs=offset+phisicLen+delay;
					buff.append(myIndent);
					if(efdExtraInfo!=null && efdExtraInfo.getWhen()!=null && efdExtraInfo.getWhen().isMoreFilters() && parent!=null) {
						buff.append("</schema>");
						buff.append(eol);
						VariableDeclaration vd=parent;
						while(vd.parent!=null && vd.level!=1) vd=vd.parent;
						efdExtraInfo.getWhen().setMoreFilters(false);
						VariableDeclarationList filterRecord=new VariableDeclarationList();
						filterRecord.addItem(vd.getChildren().getFirst());
						efdExtraInfo.getWhen().setMoreFilters(false);						
						vd.getEfcFieldCodeNoCond(efdWhen.getTableName(),keys,buff,eol,indent,"",new Integer(vd.getEfdExtraInfo().getWhen().getNumber()),-1,filterRecord,efdWhen.getNumber());
						efdExtraInfo.getWhen().setMoreFilters(true);
						buff.append(eol);

					}	 			
					// Gestisco il condition
					if(level!=1 && efdWhen!=null && !efdKey && noCond!=0 && efdWhen.getTableName()==null) {
						return currOffs;
					}
					if(level==1) {
						buff.append("<schema name='");
						buff.append(schemaName);
					} else {
						buff.append("<field name='");		
						buff.append(efdName!=null? efdName.replace('-','_') : name.getCode().replace('-','_'));	
						if(efdName==null && name.getCode().toUpperCase().equals("FILLER")) buff.append(offset);
					}
					buff.append(intOcc);
						if(efdWhen!=null && !efdKey) {
							if(efdWhen.getTableName()==null) {
								buff.append("' condition='");
								buff.append(efdWhen.getNumber());
							} else if(level==1) {
								buff.append("' filter='");
								if(noCond==0) buff.append(efdWhen.getNumber());
								else buff.append(noCond);
							}
						} else if(level==1  && efdWhen==null && filter.intValue()==0 && efdExtraInfo!=null && efdExtraInfo.getAlways()!=null) {
							buff.append("' filter='"+efdExtraInfo.getAlwaysNumber());	
						} else
						if(level==1 && (efdWhen!=null || filter.intValue()!=0)) {
							buff.append("' filter='");
							if(efdWhen!=null) buff.append(efdWhen.getNumber());
							else buff.append(filter.intValue());
						}
						buff.append("' offset='");
						buff.append(offset);
						buff.append("' size='");
						buff.append(phisicLen);
						buff.append("' type='");
						buff.append(getEfdTypeString());
						if(efdNumeric) {
							buff.append("' digits='");
							buff.append(efdLogicLen);
							buff.append("' scale='");
							if (usage!=null && usage.getToknum()==344) buff.append("0");
							else buff.append(decimals);
						}
						if(efdDate!=null) {
							buff.append("' dbtype='date' format='");
							if(efdDate.length() > 0) {
								buff.append(efdDate);
								if(efdDate.length()>0 && efdDate.charAt(0)=='J' &&  Config.getProperty(".compiler.iss_julian_base", null) != null) {
									buff.append("' julianBase='" + Config.getProperty(".compiler.iss_julian_base", ""));
								}
							} else buff.append(EfdParser.getDefaultDateFormat(efdLogicLen));
						} else if(efdSerial!=null) {
							buff.append("' dbtype='serial");
							if(efdSerial.length() >0) {
								buff.append("' format='");
								buff.append(efdSerial);
							}
						} else if(efdBinary) {
							buff.append("' dbtype='binary");
						} else if(efdLongBinary) {
							buff.append("' dbtype='longbinary");
						} else if(efdLongChar) {
							buff.append("' dbtype='longchar");
						}
						if(efdSplit) {
							buff.append("' split='true");		
						}
						if(efdHidden || (efdName!=null? efdName : name.getCode() ).toUpperCase().equals("FILLER")) {
							buff.append("' hidden='true");				
						}
					if(level!=1 && !hidden) {
						if(efdExtraInfo!=null && !efdExtraInfo.getDefValue().equals("")) {
							if(efdExtraInfo.hasBindefault()){
								buff.append("' bindefault='" + efdExtraInfo.getDefValue());	
							}else {
								buff.append("' cbdefault='" + efdExtraInfo.getDefValue());	
							}
						} else if(isNumeric || efdDate!=null) {								
							buff.append("' cbdefault='0");		
						} else {
							buff.append("' cbdefault='");		
						}	
					}
	 			}
	 			if(efdWhen!=null) {
	 				outName=outName+efdWhen.getNumber();
	 			} else {
	 				outName=outName+filter.intValue();
	 			}
				if(children.getItemNum()>0) {
					if(level==1) {
						buff.append("' onConvertError='null' keydef='1");						
					}
					if(efdUseGroup) {
						// Gruppo scritto come campo unico
			 			if(!hidden || level==1) {
							buff.append("'/>");
				 			if(names.get(outName+intOcc)!=null && (efdName!=null || !(name.getWord().equalsIgnoreCase("FILLER")) )) {
								error.print(W_DUPLICATE_EFD_NAME,2,name,efdName==null? name.getWord():efdName);
				 			} else names.put(outName+intOcc,name.getCode());
			 			}
					} else {
		 				if(!hidden || level==1) {
		 					// segnala il nome campo ripetuto negli schemi
				 			if(names.get(outName+intOcc)!=null && (efdName!=null || !(name.getWord().equalsIgnoreCase("FILLER")) )) {
								error.print(W_DUPLICATE_EFD_NAME,2,name,efdName==null? name.getWord():efdName);
				 			} else names.put(outName+intOcc,name.getCode());

				 			buff.append("'>");
							buff.append(eol);
							if(level==1 && noCond==0) searchEfcCondition(buff,eol,indent,recordDesc);

		 				}
						VariableDeclaration vd=children.getFirst();		
						while (vd!=null) {
							currOffs=vd.getEfcFieldCode(schemaName,keys,buff,eol,myIndent,intOcc,filter,currOffs,delay,names,recordDesc,noCond);
							vd=children.getNext();
						}
						if(!hidden || level==1) {
							buff.append(myIndent);
							if(noCond==0) {
								if(level==1) {
									buff.append("</schema>");
								} else {
									buff.append("</field>");
								}
							}
						}
					}					
				} else {
		 			if(!hidden || level==1) {
			 			if(names.get(outName+intOcc)!=null && (efdName!=null || !(name.getWord().equalsIgnoreCase("FILLER")) )) {
							error.print(W_DUPLICATE_EFD_NAME,2,name,efdName==null? name.getWord():efdName);
			 			} else names.put(outName+intOcc,name.getCode());
						buff.append("'/>");
		 			}
				}
				buff.append(eol);				
			}
		}
		
		return currOffs;
	}

	public void getEfcFieldFilter(StringBuffer buff,String eol,String indent) {
		Hashtable names=new Hashtable();
		getEfcFieldFilter(buff, eol, indent, names);
	}
	
	public void getEfcFieldFilter(StringBuffer buff,String eol,String indent,Hashtable names) {
		boolean efdNumeric=isNumeric;
		boolean efdBinary=false;
		boolean efdLongChar=false;
		boolean efdLongBinary=false;
		boolean efdUseGroup=false;
		boolean efdSplit=false;
		String efdSerial=null;
		String efdDate=null;
		int efdLogicLen=getEfdLogicLen();
		if(efdExtraInfo!=null ) {
			if(efdExtraInfo.getComment()!=null) buff.append(efdExtraInfo.getXmlComment() + eol);
			efdUseGroup=efdExtraInfo.isUseGroup();
			efdDate=efdExtraInfo.getDate();
			efdSerial=efdExtraInfo.getSerial();
			efdBinary=efdExtraInfo.isBinary();
			efdLongChar=efdExtraInfo.isLongChar();
			efdLongBinary=efdExtraInfo.isLongBinary();
			efdSplit=efdExtraInfo.isSplit();

			if(efdNumeric) {
				if(efdExtraInfo.isAlpha() || isEdited) {
					efdNumeric=false;
					efdType=15;
				} else {
					if(isSignLeading) {
						if(efdType == 2) {
							efdType = 4;	
						} else if(efdType == 1) {
							efdType = 3;		
						}
					}
				}
			} else {
				if(efdDate==null || !efdUseGroup) {
					if(efdExtraInfo.isNumeric() ) {
						efdNumeric=true;
						efdType=0;
					}
				}
			}
		} 
		String efdName=null;
		if(efdExtraInfo!=null) efdName=efdExtraInfo.getName();

		if(Config.getProperty(".compiler.efd_field_name_num",0)==1 && Character.isDigit(name.getWord().charAt(0))) {
			efdName=name.getCode().substring(1);
		}
		
		String outName=efdName==null? name.getCode().replace('-','_') : efdName.replace('-','_');

		buff.append(indent);
		buff.append("<field name='");		
		buff.append(outName);
		buff.append("' ");
			buff.append("offset='");
			buff.append(offset);
			buff.append("' size='");
			buff.append(phisicLen);
			buff.append("' type='");
			buff.append(getEfdTypeString());
			if(efdNumeric) {
				buff.append("' digits='");
				buff.append(efdLogicLen);
				buff.append("' scale='");
				if (usage!=null && usage.getToknum()==344) buff.append("0");
				else buff.append(decimals);
			}
			if(efdDate!=null) {
				buff.append("' dbtype='date' format='");
				if(efdDate.length() >0) {
					buff.append(efdDate);
				} else buff.append(EfdParser.getDefaultDateFormat(efdLogicLen));
			} else if(efdSerial!=null) {
				buff.append("' dbtype='serial");
				if(efdSerial.length() >0) {
					buff.append("' format='");
					buff.append(efdSerial);
				}
			} else if(efdBinary) {
				buff.append("' dbtype='binary");
			} else if(efdLongBinary) {
				buff.append("' dbtype='longbinary");
			} else if(efdLongChar) {
				buff.append("' dbtype='longchar");
			}
			if(efdSplit) {
				buff.append("' split='true");		
			}
			if(names.get(outName)!=null) {
				error.print(W_DUPLICATE_EFD_NAME,2,name,efdName==null? name.getWord():efdName);
			} else names.put(outName,name.getCode());
		
			buff.append("'/>");


		buff.append(eol);		
	}
	
	
	public void checkEfd(EfdWhenContainer ewc,EfdHintContainer ehc,
			VariableDeclaration lev01,EfdWhen parWhen)
			throws GeneralErrorException {
		int efdLogicLen=getEfdLogicLen();
		EfdWhen thisWhen=null;
		if(efdExtraInfo!=null) {
			thisWhen=efdExtraInfo.getWhen();
			// Riporto eventuali suggerimenti
			Vector hints=efdExtraInfo.getHints();
			Enumeration hintEnum=hints.elements();
			while(hintEnum.hasMoreElements()) {
				ehc.addHint((EfdHint)hintEnum.nextElement());
			}
		}
		
		// Cerco di capire se ho when
		if(parWhen!=null) {
			if(thisWhen!=null) {
				if( (parWhen.getTableName()==null && thisWhen.getTableName()==null) ||
						 (parWhen.getTableName()!= null && (thisWhen.getTableName()!=null && parWhen.getTableName().equalsIgnoreCase(thisWhen.getTableName()))) ) {
					// Posso accodare
					parWhen=new EfdWhen(parWhen);
					parWhen.setNumber(ewc.getEfdCounter());
					thisWhen.setNumber(ewc.getEfdCounter());
					thisWhen=new EfdWhen(parWhen, thisWhen);
					efdExtraInfo.setWhen(thisWhen);
					if(parWhen.isOtherAll() || thisWhen.isOtherAll()) error.print(E_X_INFO_WRONG_FORMAT,4,name," OTHER " + name.getWord());
				}
			} else thisWhen=parWhen; // Propagazione
		}
		if(efdExtraInfo!=null && efdExtraInfo.getDate()!=null && efdExtraInfo.getDate().length()==0) {
			if(efdLogicLen != 6 && efdLogicLen != 8) error.print(E_X_INFO_WRONG_FORMAT,4,name,name.getWord());
		}

		if(children.getItemNum()>0) {
			VariableDeclaration vd=children.getFirst();		
			while (vd!=null) {
				vd.checkEfd(ewc, ehc,lev01,thisWhen);
				vd=children.getNext();
			}
		}
		if(thisWhen!=null && thisWhen.getNumber()==0) {
			ewc.addWhen(thisWhen);
		}
		if(efdExtraInfo!=null && efdExtraInfo.getAlways()!=null) {
			ewc.setAlways(efdExtraInfo.getAlways());
		}
	}

	public String setEndDeclaration(StringBuffer mdp) {
		return "";
	}
	
	String getScreenCode(){
		return "";
	}
	
	String getScreenCodeType(){
		return "";
	}
	
	//---------------------------------------------------------------------------
	@Override
	public String getName(){
		if (name!=null)
			return name.getWord();
		else
			return null;
	}
	
	@Override
	public Token getNameToken() {
		return name;
	}
	
	public void setProg(int i){
		if (!isFiller){
			prog=i;
		}
	}
	
	/**
     * @return Returns the prog.
     */
	@Override
	public int getProg() {
		if (isFiller && prog==0){
			prog=++fillerProg;
			return getProg();
		}else{
			return prog;
		}	
	}
	
	protected String getDeclUnivoqueName(){
		return getDeclUnivoqueName(true,false);
	}
	
	protected String getDeclUnivoqueName(boolean easyLink){
		return getDeclUnivoqueName(true,easyLink);
	}
	
	protected String getDeclUnivoqueName(boolean linkage, boolean easyLink){
		if(easyLink) {
			return getEasyDeclUnivoqueName();
		} else {
			String n= name.getWord();
			if(Character.isDigit(n.charAt(0))) {
				n="_"+n;
			}
			if (getProg()==0)
				return n.replace('-','_');
			else
				return (n+"$"+getProg()).replace('-','_');
		}
	}
	
	protected String getEasyDeclUnivoqueName(){
		String n= name.getWord();
		if(!Config.getProperty(".compiler.easylinkage.decoration",true)) {
			return getDeclUnivoqueName();
		}
		n=n.toLowerCase();
		if(Character.isDigit(n.charAt(0))) {
			n="_"+n;
		}
		if (getProg()==0)
			n=n.replace('-','_');
		else
			n=(n+"$"+getProg()).replace('-','_');
		if(Config.getProperty(".compiler.easylinkage.cut",null)!=null) {
			String stringToCut=Config.getProperty(".compiler.easylinkage.cut",null);
			stringToCut=stringToCut.trim().toLowerCase();
			stringToCut=stringToCut.replace('-', '_');
			int idx=stringToCut.indexOf(' ');
			while(idx!=-3) {
				if(idx==-1) {
					if(n.startsWith(stringToCut) && stringToCut.length()>0) {
						n=n.substring(stringToCut.length());
					}
					idx=-3; // fine
				} else {
					if(n.startsWith(stringToCut.substring(0, idx)) && n.length()>idx) {
						n=n.substring(idx);
					}
					stringToCut=stringToCut.substring(idx).trim();
					idx=stringToCut.indexOf(' ');
				}
			}
		}
		for(int i=n.indexOf('_');i<n.length() && i>=0;) {
			if(n.length()>i+1) {
				n=n.substring(0,i)+n.substring(i+1,i+2).toUpperCase()+n.substring(i+2);
			} else {
				n=n.substring(0,i)+n.substring(i+1).toUpperCase();
			}
			i=n.indexOf('_');
		}
		return n;
	}

	public String getUnivoqueName(){
		return getDeclUnivoqueName();
	}

	@Override
	public VariableDeclarationList getChildren(){
		return children;
	}
	@Override
	public VariableNameList getIndexes(){
		return occursIndexed;
	}
	@Override
	public VariableNameList getAllIndexes(){
		if (parent==null)
			return getAllOccursIndexed(false);
		else
			return null;
	}
	//---------------------------------------------------------------------------
	boolean isRedefines(){
		if (redefines!=null)
			return true;
		if (parent!=null)
			return parent.isRedefines();
		else return false;
	}
	public void setRedefines(VariableDeclaration red){
		redefinesVar=red;
		redefinesVar.hasRedefines=true;
		redefines=new VariableName(red.name);
	}
	//---------------------------------------------------------------------------
	private boolean isInOccurs(){
		if (parent==null)
			return false;
		else if (parent.occursMin>0)
			return true;
		else
			return parent.isInOccurs();
	}
	//---------------------------------------------------------------------------
	public boolean isOf(VariableName of){
		boolean result=false;
		if (parent!=null && (result=parent.isVar(of))==false)
			result=parent.isOf(of);
		return result;
	}
	//---------------------------------------------------------------------------
	public boolean isVar(VariableName v){
		boolean result=false;
		if (v!=null){
			if (v.getName().equals(getName())){
				VariableName ofName=v.getOf();
				if (ofName==null)
					result=true;
				else
					result=this.isOf(ofName);
			}
		}
		return result;
	}
  
  private void addDependingByMe(final VariableDeclaration v) {
    if (this.dependingByMe == null) {
      this.dependingByMe = new VariableDeclarationList();
    }
    this.dependingByMe.addItem(v);
  }
  
  public void checkUsed() {
    if (!this.isUsed() && (this.modifier & 0x2) != 0x0 && this.error != null && (this.level != 78 || !this.constUsed) && !this.isFiller() && (this.parent == null || this.parent.isUsed())) {
      this.error.print(W_NOT_USED, 2, this.name, this.name.getWord());
    }
  }
  
  public void checkPost(final Pcc pc) throws GeneralErrorException {
    if (this.phisicLen == 0 && this.level < 78 && this.level > 0 && !this.withAnyLength) {
      this.error.print(E_ZERO_LENGTH, 4, this.name, this.name.getWord());
    }
    else if (this.level == 88) {
      if (this.parent != null) {
        if (this.low != null && this.low.getToknum() == TK_ALPHALITERAL && this.parent.phisicLen > 0 && this.low.getRealLength() > this.parent.phisicLen) {
          this.error.print(E_VALUE_SIZE_ERROR, 2, this.low, this.low.getWord());
        }
        if (this.high != null && this.high.getToknum() == TK_ALPHALITERAL && this.parent.phisicLen > 0 && this.high.getRealLength() > this.parent.phisicLen) {
          this.error.print(E_VALUE_SIZE_ERROR, 2, this.high, this.high.getWord());
        }
      }
    }
    if (this.capacity != null) {
      this.capacity.check(pc);
    }
    if (this.occursDepending != null) {
      for (VariableDeclaration vd = this.children.getFirst(); vd != null; vd = this.children.getNext()) {
        if (vd == this.occursDepending.getVarDecl()) {
          throw new GeneralErrorException(E_ILLEGAL_DEPENDING, 4, this.name, this.name.getWord(), this.error);
        }
      }
      final Errors err = pc.error;
      try {
        pc.error = VariableDeclaration.IGNORE_ERRORS;
        this.occursDepending.check(pc);
        pc.error = err;
      }
      catch (final AmbiguousException ae) {
        // resolve the ambiguous DEPENDING name inside the enclosing record
        final VariableDeclaration sa = this.getSameAs();
        VariableDeclaration vd2;
        VariableName of;
        if (sa != null) {
          if ((vd2 = sa.findVar(this.occursDepending)) != null) {
            final VariableDeclaration saRoot = this.getSameAsRoot();
            this.adjustVariableNameOf(this.occursDepending, vd2, sa);
            of = this.occursDepending.getOf();
            if (of != null) {
              while (of.getOf() != null) {
                of = of.getOf();
              }
              of.setNameToken(saRoot.name);
            }
          }
        }
        else {
          final VariableDeclaration root = this.getParentRoot();
          if ((vd2 = root.findVar(this.occursDepending)) != null) {
            this.adjustVariableNameOf(this.occursDepending, vd2, root);
          }
        }
        pc.error = err;
        this.occursDepending.check(pc);
      }
      catch (final GeneralErrorException gee) {
        pc.error = err;
        this.occursDepending.check(pc);
      }
      this.occursDepending.getVarDecl().addDependingByMe(this);
    }
    if (this.identifiedVar != null) {
      this.identifiedVar.check(pc);
    }
    if (this.namespaceVar != null) {
      this.namespaceVar.check(pc);
    }
    if (this.countVar != null) {
      this.countVar.check(pc);
    }
    if (this.redefines != null) {
      boolean ok = true;
      final Errors err = pc.error;
      try {
        pc.error = VariableDeclaration.IGNORE_ERRORS;
        this.redefines.check(pc, false, false, null, 0);
        int redefLevel = this.redefines.getLevel();
        if (redefLevel == 77) {
          redefLevel = 1;
        }
        int ownLevel = this.getLevel();
        if (ownLevel == 77) {
          ownLevel = 1;
        }
        ok = (redefLevel == ownLevel);
      }
      catch (final GeneralErrorException gee2) {
        ok = true;
      }
      finally {
        pc.error = err;
      }
      if (!ok) {
        throw new GeneralErrorException(E_ILLEGAL_REDEFINES, 4, this.redefines.getNameToken(), this.redefines.getName(), pc.error);
      }
    }
  }
  
  private int getSyncSize() {
    if (!this.optionCV && this.compOption != 4 && pc.getOption("-ca") == null) {
      return 0;
    }
    if ((this.isFloatingPoint || this.isUsageBinary) && this.isSync()) {
      switch (this.getPhisicLen()) {
        default: {
          return this.isFloatingPoint ? 8 : 4;
        }
        case 2: {
          return 2;
        }
        case 3:
        case 4: {
          return 4;
        }
        case 0:
        case 1: {
          return 0;
        }
      }
    }
    return this.syncAdjustSize;
  }
  
  private void shiftOffsetDown(final int offs, final int adj) {
    if (this.parent != null) {
      final VariableDeclaration[] chldrn = new VariableDeclaration[this.parent.children.getItemNum()];
      this.parent.children.toArray(chldrn);
      if (chldrn.length > 0 && chldrn[0] == this) {
        this.parent.shiftOffsetDown(offs, adj);
      }
      else {
        final VariableDeclaration parent = this.parent;
        parent.phisicLen += adj;
        this.parent.parAdd2PhiLen(adj);
      }
    }
    this.offset = offs;
  }
  
  public int calcOffset(final Pcc pc, int offs) throws GeneralErrorException {
    int adjust = 0;
    int i = 0;
    if (this.level == 66 && this.rename1 != null) {
      VariableDeclaration v1 = null;
      VariableDeclaration v2 = null;
      checkRenames: {
        try {
          v1 = pc.getVar(this.rename1, false);
          this.rename1.setVarDecl(v1);
          this.parent.children.deleteObject(this);
          this.parent = v1.parent;
          this.parent.children.addItem(this);
          this.offset = v1.offset;
          this.phisicLen = v1.phisicLen;
          if (this.rename2 == null) {
            this.rename = v1;
            this.isNumeric = v1.isNumeric;
            this.isEdited = v1.isEdited;
            this.isNational = v1.isNational;
          }
        }
        catch (final Exception e) {
          throw new UndefinedException(this.rename1.getNameToken(), this.error, this.rename1.getName());
        }
        if (this.rename2 != null) {
          try {
            v2 = pc.getVar(this.rename2, false);
            this.rename2.setVarDecl(v2);
            this.phisicLen = v2.offset - this.offset + v2.phisicLen;
          }
          catch (final Exception e) {
            throw new UndefinedException(this.rename2.getNameToken(), this.error, this.rename2.getName());
          }
        }
        if (v1.level != 1) {
          if (v1.level != 77) {
            if (v1.level != 88) {
              if (v1.level != 66) {
                if (v2 == null || (v2.level != 1 && v2.level != 77 && v2.level != 88 && v2.level != 66 && v2.offset >= v1.offset)) {
                  break checkRenames;
                }
              }
            }
          }
        }
        throw new GeneralErrorException(E_SYNTAX_ERROR, 4, this.rename1.getNameToken(), this.rename1.getName(), this.error);
      }
    }
    else {
      if (this.redefines != null) {
        this.offset = (this.redefinesVar = this.findRedefine()).offset;
        final VariableDeclaration redefinesVar = this.redefinesVar;
        redefinesVar.hasRedefines = true;
      }
      else {
        this.offset = offs;
        final int syncSz = this.getSyncSize();
        if (syncSz > 0 && (adjust = WorkingStorageSection.calcAlign(this.offset, syncSz)) != 0) {
          this.offset += adjust;
          this.parAdd2PhiLen(adjust);
        }
      }
      if (this.dynamic) {
        offs = ((this.picture == null) ? 0 : this.phisicLen);
      }
      else {
        offs = ((this.picture == null) ? this.offset : (this.offset + this.phisicLen));
      }
      final VariableDeclaration[] chldrn = new VariableDeclaration[this.children.getItemNum()];
      this.children.toArray(chldrn);
      this.syncAdjustSize = 0;
      int firstItem = 0;
      for (i = 0; i < chldrn.length; ++i) {
        final VariableDeclaration vd = chldrn[i];
        if (vd.parent != null) {
          int shiftOffs = 0;
          int syncAdj = 0;
          int globLen = 0;
          shiftOffs = vd.calcOffset(pc, offs);
          offs += shiftOffs;
          if (vd.level != 78) {
            if (vd.level > 49 || vd.redefines != null) {
              continue;
            }
            syncAdj = vd.getSyncSize();
            if (syncAdj > this.syncAdjustSize) {
              this.syncAdjustSize = syncAdj;
            }
            if (i == firstItem && shiftOffs != 0) {
              // alignment of the first child moves the whole group down
              this.syncAdjustOffset = offs - this.offset;
              final int occ = vd.getOccurs();
              if (occ == 0) {
                this.phisicLen -= this.syncAdjustOffset;
                this.parAdd2PhiLen(-this.syncAdjustOffset);
              }
              else {
                final int len = occ * this.syncAdjustOffset;
                this.phisicLen -= len;
                this.parAdd2PhiLen(-len);
              }
              this.shiftOffsetDown(offs, this.syncAdjustOffset);
            }
            globLen = (vd.dynamic ? 0 : vd.phisicLen);
            if (vd.occursMin > 0) {
              globLen *= ((vd.occursMax > 0) ? vd.occursMax : vd.occursMin);
            }
            globLen += vd.syncAdjustOffset;
            offs += globLen;
          }
          else {
            if (firstItem != i) {
              continue;
            }
            ++firstItem;
          }
        }
      }
      if (this.syncAdjustSize > 0 && this.getOccurs() > 0) {
        int tailFiller = this.phisicLen % this.syncAdjustSize;
        if (tailFiller > 0) {
          tailFiller = this.syncAdjustSize - tailFiller;
          this.parAdd2PhiLen(tailFiller);
          this.phisicLen += tailFiller;
          offs += tailFiller;
        }
      }
      if (this.redefinesVar != null && this.redefinesVar.getEndOffset() < this.getEndOffset()) {
        if (this.level != 1 || this.external) {
          this.error.print(E_REDEFINES_TOO_LONG, 2, this.name, this.name.getWord());
        }
        adjust = this.getEndOffset() - this.redefinesVar.getEndOffset();
        this.redefinesVar.allocLen += adjust;
      }
      this.allocLen = offs;
    }
    return adjust;
  }
  
  private int getEndOffset() {
    int result = this.phisicLen;
    if (this.occursMin > 0) {
      result *= ((this.occursMax > 0) ? this.occursMax : this.occursMin);
    }
    result += this.offset;
    return (result > this.allocLen) ? result : this.allocLen;
  }
  
  @Override
  public boolean isInteger() {
    return this.isNumeric && !this.isEdited && this.decimals == 0 && !this.isFloatingPoint;
  }
  
  @Override
  public boolean isNational() {
    return this.isNational;
  }
  
  @Override
  public boolean isNumeric() {
    if (this.isNumeric) {
      return true;
    }
    if (this.isPrimitive()) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isBlank() {
    return this.isBlank;
  }
  
  @Override
  public boolean isUsageDisplay() {
    if (this.usage == null) {
      return true;
    }
    return this.usage.getToknum() == 407;
  }
  
  @Override
  public boolean isHandle() {
    if (this.usageString == "Object") {
      return true;
    }
    return false;
    
  }
  
  public void setNumeric(final boolean n) {
    this.isNumeric = n;
  }
  
  public void setClassName(final String c) {
    this.className = c;
    if (MyClass.isNumericVar(this.className)) {
      this.isNumeric = true;
    }
    else {
      this.isNumeric = false;
    }
  }
  
  public boolean isNumericEdited() {
    return this.isNumeric && this.isEdited;
  }
  
  @Override
  public boolean isEdited() {
    return this.isEdited;
  }
  
  @Override
  public boolean isAlphabetic() {
    return this.isAlphabetic;
  }
  
  public VariableName hasADepending() {
    VariableName result = null;
    if (this.occursDepending != null) {
      result = this.occursDepending;
    }
    else if (this.children != null) {
      final Enumeration en = this.children.elements();
      while (en.hasMoreElements()) {
        final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
        if ((result = vd.hasADepending()) != null) {
          break;
        }
      }
    }
    return result;
  }
  
  @Override
  public int getOccurs() {
    return (this.occursMax > 0) ? this.occursMax : this.occursMin;
  }
  
  @Override
  public boolean isDepending() {
    return this.occursDepending != null;
  }
  
  @Override
  public VariableName getDepending() {
    return this.occursDepending;
  }
  
  @Override
  public VariableName getCapacity() {
    return this.capacity;
  }
  
  @Override
  public VariableName getCountIn() {
    return this.countVar;
  }
  
  @Override
  public boolean containsRenames() {
    return this.rename1 != null;
  }
  
  @Override
  public boolean isJustified() {
    return this.isJust;
  }
  
  @Override
  public int getLogicLen() {
    return this.logicLen;
  }
  
  public void markSpecialNames() throws GeneralErrorException, EndOfProgramException {
    boolean found = false;
    Token tk = this.tm.getToken();
    if (tk.getToknum() == 382) {
      tk = this.tm.getToken();
      if (tk.getToknum() == 735) {
        this.pc.setSNCrtStatus(this);
        found = true;
      }
    }
    if (tk.getToknum() == 465) {
      tk = this.tm.getToken();
      if (tk.getToknum() == 735) {
        this.pc.setSNEventStatus(this);
        found = true;
      }
      else if (tk.getToknum() == 600) {
        this.pc.setSNEventObject(this);
        found = true;
      }
      else if (tk.getToknum() == USER_DEFINED_WORD && tk.getWord().equalsIgnoreCase("SOURCE")) {
        this.pc.setSNEventSource(this);
        found = true;
      }
    }
    if (tk.getToknum() == 698) {
      tk = this.tm.getToken();
      if (tk.getToknum() == 372) {
        this.pc.setSNScreenControl(this);
        found = true;
      }
    }
    if (tk.getToknum() == 385) {
      this.pc.setSNCursor(this);
      found = true;
    }
    if (!found) {
      throw new UnexpectedTokenException(tk, this.error);
    }
    this.setUsed();
  }
  
  @Override
  public boolean isMenuHandle() {
    return this.handleType == 5;
  }
  
  @Override
  public boolean isFontHandle() {
    return this.handleType == 4;
  }
  
  @Override
  public boolean isSubWindowHandle() {
    return this.handleType == 3;
  }
  
  @Override
  public boolean isWindowHandle() {
    return (this.handleType == 2 || this.handleType == 1 || (!this.isNumeric && this.phisicLen == 10)) && !(this instanceof VariableDeclarationScreen);
  }
  
  @Override
  public boolean isGenericHandle() {
    return this.handleType == 1;
  }
  
  @Override
  public boolean isControlHandle() {
    return this.handleType == 16;
  }
  
  @Override
  public int getControlHandle() {
    return this.handleTypeControl;
  }
  
  @Override
  public int getHandleType() {
    return this.handleType;
  }
  
  @Override
  public int getHandleTypeFont() {
    return this.handleTypeFont;
  }
  
  public boolean isValidThreadHandle() {
    return this.handleType == 1 || this.handleType == 6;
  }
  
  private VariableDeclaration findPrevVarDecl(final VariableName vn) throws GeneralErrorException {
    VariableDeclarationList vars = null;
    if (this.linkage != null) {
      vars = this.linkage.vars;
    }
    else if (this.workingStorage != null) {
      vars = this.workingStorage.vars;
    }
    if (vars == null) {
      throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT, 4, vn.getNameToken(), vn.getNameToken().getWord() + " REDEFINES", this.error);
    }
    for (VariableDeclaration result = vars.getLast(); result != null; result = vars.getPrevious()) {
      if (result != this) {
        if (result.isVar(vn)) {
          return result;
        }
      }
    }
    return null;
  }
  
  VariableDeclaration findRedefine() throws GeneralErrorException {
    VariableDeclaration result = null;
    if (this.parent != null) {
      final Enumeration en = this.parent.children.elements();
      while (en.hasMoreElements()) {
        final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
        if (vd == this) {
          break;
        }
        if (vd.isVar(this.redefines)) {
          result = vd;
          break;
        }
      }
      if (result == null) {
        throw new UndefinedException(this.redefines.getNameToken(), this.error, this.redefines.getName());
      }
    }
    else {
      result = this.findPrevVarDecl(this.redefines);
      if (result == null) {
        throw new UndefinedException(this.redefines.getNameToken(), this.error, this.redefines.getName());
      }
    }
    return result;
  }
  
  @Override
  public void addChildVar(final IVariableDeclaration child) {
    if (child instanceof VariableDeclaration) {
      this.children.addItem((VariableDeclaration)child);
      return;
    }
    throw new IllegalArgumentException("" + child);
  }
  
  public void addChild(final VariableDeclaration child) {
    this.children.addItem(child);
  }
  
  public void setOffset(final int off) {
    this.offset = off;
  }
  
  @Override
  public int getOffset() {
    return this.offset;
  }
  
  public void setPhisicLen(final int l) {
    this.phisicLen = l;
  }
  
  @Override
  public int getPhisicLen() {
    return this.phisicLen;
  }
  
  @Override
  public int getValuesCount() {
    return this.values.size();
  }
  
  @Override
  public Token getLowValue(final int idx) {
    try {
      return ((Token[]) this.values.elementAt(idx))[0];
    }
    catch (final ArrayIndexOutOfBoundsException ex) {
      return null;
    }
  }
  
  @Override
  public Token getHighValue(final int idx) {
    try {
      return ((Token[]) this.values.elementAt(idx))[1];
    }
    catch (final ArrayIndexOutOfBoundsException ex) {
      return null;
    }
  }
  
  public boolean isField() {
    return true;
  }
  
  @Override
  public boolean isObjectReference() {
    return this.className != null && !this.isPrimitive();
  }
  
  public boolean velteRaVar() {
    return this.className == null || MyClass.velteRaVar(this.className);
  }
  
  public boolean isNumericVar() {
    return this.className == null ? this.isNumeric : MyClass.isNumericVar(this.className);
  }
  
  @Override
  public boolean isPrimitive() {
    return this.className != null && (this.className.equals("byte") || this.className.equals("char") || this.className.equals("short") || this.className.equals("int") || this.className.equals("long") || this.className.equals("float") || this.className.equals("double") || this.className.equals("boolean"));
  }
  
  @Override
  public int getDimension() {
    if (this.isObjectReference()) {
      int mdim = 0;
      for (int i = this.className.length() - 1; i > 0 && this.className.charAt(i) == ']'; i -= 2) {
        ++mdim;
      }
      return mdim;
    }
    if (this.level == 78) {
      this.dimension = 0;
    }
    return this.dimension;
  }
  
  public boolean checkDimension(final int dim) {
    if (this.isObjectReference()) {
      int mdim = 0;
      for (int i = this.className.length() - 1; i > 0 && this.className.charAt(i) == ']'; i -= 2) {
        ++mdim;
      }
      return dim <= mdim;
    }
    if (this.level == 78) {
      this.dimension = 0;
    }
    return dim == this.dimension + this.dyDimension;
  }
  
  @Override
  public String toString() {
    return this.getName();
  }
  
  public void setUsed() {
    if (this.rename != null) {
      this.rename.setUsed();
    }
    if (this.optionDI && this.linkage == null) {
      this.setUsedAll(true);
    }
    else if (!this.isConstant()) {
      this.mySetUsed(true, true);
    }
  }
  
  public void setUsedAll() {
    this.setUsedAll(true);
  }
  
  public void setUsedAll(final boolean updateParent) {
    this.mySetUsed(updateParent, false);
    final Enumeration en = this.children.elements();
    while (en.hasMoreElements()) {
      ((VariableDeclaration) en.nextElement()).setUsedAll(false);
    }
  }
  
  public static void resetCounters() {
    VariableDeclaration.fillerProg = 0;
  }
  
  private void mySetUsedParent() {
    if (this.parent.parent != null && this.parent.occursMin <= 0 && !this.parent.dynamic && this.parent.redefines == null && this.parent.value == null) {
      this.parent.mySetUsedParent();
    }
    else {
      this.parent.mySetUsed(true, false);
    }
  }
  
  void mySetUsed(final boolean updateParent, final boolean checkValue) {
    if (!this.usedInProgram) {
      this.usedInProgram = true;
      if (this.redefinesVar != null) {
        this.redefinesVar.mySetUsed(true, true);
      }
      if (updateParent && this.parent != null && !this.parent.isUsed()) {
        if (this.level == 88) {
          this.parent.mySetUsed(true, checkValue);
        }
        else {
          this.mySetUsedParent();
        }
      }
      this.mySetUsedCheck();
    }
    if (!this.optionCP && checkValue) {
      this.mySetUsedCheckValue();
    }
  }
  
  private void mySetUsed0() {
    if (!this.usedInProgram) {
      this.usedInProgram = true;
      if (this.redefinesVar != null) {
        this.redefinesVar.mySetUsed(true, true);
      }
    }
  }
  
  private boolean mySetUsedCheck() {
    boolean result = false;
    final Enumeration en = this.children.elements();
    while (en.hasMoreElements()) {
      final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
      if (vd.occursDepending != null) {
        vd.mySetUsed(false, false);
        result = true;
      }
      else if (this.optionCP && vd.level != 78 && vd.value != null && !vd.isInLinkage()) {
        vd.mySetUsed0();
      }
      else if (vd.mySetUsedCheck()) {
        vd.mySetUsed0();
        result = true;
      }
    }
    return result;
  }
  
  private void mySetUsedCheckValue() {
    if (!this.usedValueChecked) {
      this.usedValueChecked = true;
      final Enumeration en = this.children.elements();
      while (en.hasMoreElements()) {
        final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
        if (vd.level != 78 && vd.value != null && !vd.isInLinkage()) {
          vd.mySetUsed(false, false);
        }
        else {
          vd.mySetUsedCheckValue();
        }
      }
    }
  }
  
  @Override
  public boolean isUsed() {
    return this.usedInProgram || this.hasIdentified();
  }
  
  public VariableDeclaration getGrandPa() {
    if (this.parent != null && this.level > 1 && this.level < 50) {
      return this.parent.getGrandPa();
    }
    return this;
  }
  
  public void putOffset(final StringBuffer buf) {
    buf.append("," + this.offset);
  }
  
  public void putType(final StringBuffer buf) {
    buf.append("   " + this.getTypeName() + " ");
  }


  public void putTypeFactory(StringBuffer sb)
  {
  }
  public void putScreenCode(StringBuffer sb)
  {
  }
  public void check() throws com.veltera.compiler.GeneralErrorException
  {
  }  
  public void resetProgScreen(){
    progScreen=0;
    for(com.veltera.compiler.VariableDeclaration vd=children.getFirst();
      vd!=null;
      vd=children.getNext())vd.progScreen=0;
  } 
  boolean notElementary(){
    if(!isNational && !isNumeric && picture==null && className==null)return true;
    else return false;
  }  
  private Token lengthOf(Token tk,boolean byteLength)
  throws GeneralErrorException,EndOfProgramException
  {
    int 	    len = 0;
    com.veltera.compiler.VariableDeclaration found = null, vd = parent, vdRoot = parent;
    Token  valueL = new Token(tk);
    if(tm.getToken().getToknum() != 603/*OF*/)
      tm.ungetToken();
    
    com.veltera.compiler.VariableName lengthOf = VariableName.get(tm, error);
    if(lengthOf == null)throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4,
                                                   tk, tk.getWord(), error);

    valueL.setToknum(TK_INTEGER);
    if (pc.getOption("-s78c") == null && vd != null) {
      if (vd.name.getWord().equals(lengthOf.name.getWord())) {
        if(vd.picture == null) {
          throw new GeneralErrorException(E_ILLEGAL_EXPRESSION, 4,
            tk, lengthOf.name.getWord(), error);
        }
        found = vd;
      }
      if(found == null) {
        while((vd = vd.parent) != null) {
          vdRoot = vd;
          if(vdRoot.name.getWord().equals(lengthOf.name.getWord()))
            throw new GeneralErrorException(E_ILLEGAL_EXPRESSION, 4,
              tk, lengthOf.name.getWord(), error);
        }
        found = searchChild((lengthOf.name).getWord(), vdRoot);
      }
    }
    if(found == null) {
      vd = pc.getVar(lengthOf, false);
      if(vd != null)
        len = vd.getPhisicLen();
    }
    else {
      vd = found;
      if(found.getPhisicLen() == 0)
        len = found.logicLen;
      else
        len = found.getPhisicLen();
    }

    if(vd == null)
      throw new UndefinedException(lengthOf.getNameToken(), error, lengthOf.getName());

    if (vd.isNational && !byteLength)
      valueL.setWord("" + vd.getPhisicLen() / 2);
    else
      valueL.setWord("" + len);
    return valueL;
  }  
  private VariableNameList getAllOccursIndexed(boolean create){
    if(parent!=null)return parent.getAllOccursIndexed(create);
    if(create&&_allOccursIndexed==null)
      _allOccursIndexed=new VariableNameList();
    return _allOccursIndexed;
  }

  public boolean haveOccursClause() {
    for (com.veltera.compiler.VariableDeclaration v = this; v != null; v = v.parent) {
      if (v.occursMin > 0 || v.dynamic)return true;
    }
    return false;
  }
  private boolean hasIdentified(){
    if(identifiedTok!=null||identifiedVar!=null)return true;
    if(parent!=null)return parent.hasIdentified();
    return false;
  }
  public boolean isConstant() {
    return level == 78 && value != null;
  }
  public boolean isAnyLength(){return anyLength;}
  public com.veltera.compiler.VariableDeclaration getFirstParent(){
    if(parent==null)return this;
    return parent.getFirstParent();
  } 
  public boolean isIn(VariableDeclaration v){
    if(v==this)return true;
    if(parent!=null)return parent.isIn(v);
    return false;
  }   
  public boolean isInLinkage()	{
    return linkage != null;
  }
  public boolean isDeclaredSync() {
    return isSync;
  }
  public boolean isSync() {
    if (isSync || parent == null) {
      return isSync;
    }
    if ((optionCV || compOption == 4))
    {
	  return parent.isSync();
    }
    return false;
  }

  public boolean requiresSynchronization() {
    return (isFloatingPoint || isBinary()) && isSync();
  }

  public boolean isBinary() {
    return isUsageBinary || compNXlogicLen >= 0;
  }  
  public boolean is9Display(){
    return  (isNumeric && !isEdited && usageString!=null && usageString.startsWith("Display"));
  }

  public boolean isX(){
    return  (!isPicG && !isNumeric() && !isConstant() && !isNational() && !isAnyLength() &&
    children.getItemNum() == 0);
  }

  public int getDecimals(){
    return decimals;
  }
  boolean sameNumericTypeOf(VariableDeclaration vd){
    return isNumeric&&vd.isNumeric&&
           usageString.equals(vd.usageString)&&
           decimals==vd.decimals&&
           isSigned==vd.isSigned&&
           isSignSeparate==vd.isSignSeparate&&
           isSignLeading==vd.isSignLeading&&
           isUsageBinary==vd.isUsageBinary;
  }
  public boolean isInDynamic(){
    if(dynamic)return true;
    if(parent==null)return false;
    return parent.isInDynamic();
  }
  public boolean isDynamic(){
	return dynamic;
  }
  private void parAdd2PhiLen(int s){
    if (parent!=null){
      int occ=getOccurs();
      if (occ>1)s*=occ;
      if (s>0 && parent.redefinesVar!=null){
        int rdfnAlloc,rdfnOcc;
        rdfnOcc=parent.redefinesVar.getOccurs();
        rdfnAlloc=rdfnOcc>0?parent.redefinesVar.phisicLen*rdfnOcc:parent.redefinesVar.phisicLen;
        if (rdfnAlloc-parent.phisicLen>=s){
          parent.phisicLen+=s;
          s=0;
        }
        else if (rdfnAlloc-parent.phisicLen>0){
          int room=rdfnAlloc-parent.phisicLen;
          parent.phisicLen+=s;
          s-=room;
        }
        else parent.phisicLen+=s;
      }
      else
      {
          if(s<0&&parent.redefines!=null){
            parent.phisicLen+=s;
            s=0;
          }
          parent.phisicLen+=s;
      }
      parent.parAdd2PhiLen(s);

    }
  }
  public String getPicture(){
     if(picture!=null)return new String(picture);
     else return null;
  }
  public Token getUsageToken(){
     return usage;
  }
  public String getUsage(){
     return usage!=null?usage.getWord():null;
  }  
  public VariableDeclaration getParent(){
    return parent;
  }
  public boolean isFiller(){
    return isFiller || name.getToknum() == 482;
  }
  public com.veltera.compiler.VariableDeclaration getParentNoRedefines(){
    if(redefinesVar!=null)return redefinesVar.getParentNoRedefines(); 
    return parent;
  }
  public int getLevel(){
    return level;  
  }
  public String getValue(){
    return value!=null?(value.isResource()?"R"+value.getWord():value.getWord()):null;
  }  
  public String getValues(){
    StringBuffer Return=new StringBuffer();
    int size=values.size();
    if(size==0)return null;
    Token[] vv=(Token[])values.elementAt(0);
    Return.append(vv[0].getWord());
    if(vv[1]!=null)Return.append(" thru ").append(vv[1].isResource()?"R"+vv[1].getWord():vv[1].getWord());
    for(int i=1;i<size;i++){
      Return.append(", ");
      vv=(Token[])values.elementAt(i);
      Return.append(vv[0].getWord());
      if(vv[1]!=null)Return.append(" thru ").append(vv[1].isResource()?"R"+vv[1].getWord():vv[1].getWord());
      
    }
    return Return.toString();
  }
  private void setAnyLength(){
    withAnyLength=anyLength=true;
    if(parent!=null&&level>1)parent.setWithAnyLength();
  }
  private void setWithAnyLength(){
    withAnyLength=true;
    if(parent!=null&&level>1)parent.setWithAnyLength();
  }

  private boolean isChild(String name)
  {
    boolean Return=false;
    int currIndex=children.getCurrentIndex();
    for(com.veltera.compiler.VariableDeclaration vd=children.getFirst();
      vd!=null&&!Return;
      vd=children.getNext())
    {
      if(vd.name.getWord().equals(name))
      {
        if(currIndex>=0)children.getAt(currIndex);
        return true;
      }
      if(children.getItemNum()>0)
         Return=vd.isChild(name);
    }
    if(currIndex>=0)children.getAt(currIndex);
    return Return;
  }

  private Token startOf(Token tk,boolean byteLength)
  throws GeneralErrorException,EndOfProgramException
  {
    Token valueS=new Token(tk);
    com.veltera.compiler.VariableDeclaration vd=parent,vdRoot=parent,found=null;
    if(tm.getToken().getToknum()!=603/*OF*/)tm.ungetToken();
    com.veltera.compiler.VariableName startOf=com.veltera.compiler.VariableName.get(tm,error);
    if(startOf==null)throw new com.veltera.compiler.GeneralErrorException(17,4,tk,tk.getWord(),error);
    valueS.setToknum(TK_INTEGER);
    if (pc.getOption("-s78c") == null && vd != null) {
      while(vd != null) {
        vdRoot = vd;
        if(vdRoot.name.getWord().equals(startOf.name.getWord()))
          found = vdRoot;
        vd = vd.parent;
      }
      if(vdRoot != null && found == null)
        found = searchChild(startOf.name.getWord(), vdRoot);
  		if(found != null)
      {
        if(found == parent)
          vdRoot.addChild(parent);
        vdRoot.calcOffset(pc, 0);
  			if(found == parent)
          vdRoot.children.deleteCurrent();
      }
    }
    if(found==null)found=pc.getVar(startOf,false);
    if(found!=null)valueS.setWord(""+(found.getOffset()+1));
    return valueS;
  }
  com.veltera.compiler.VariableDeclaration searchChild(String name,com.veltera.compiler.VariableDeclaration vdO)
  {
    com.veltera.compiler.VariableDeclaration Return=null;
    for(com.veltera.compiler.VariableDeclaration vd=vdO.children.getFirst();
      vd!=null&&Return==null;vd=vdO.children.getNext())
    {
      if(vd.name.getWord().equals(name))
        Return=vd;
      else
        if(vd.children.getItemNum()>0)Return=searchChild(name,vd);
    }
    return Return;
  }
  com.veltera.compiler.VariableDeclaration searchEfdAlias(String name,com.veltera.compiler.VariableDeclaration vdO)
  {
    com.veltera.compiler.VariableDeclaration Return=null;
    for(com.veltera.compiler.VariableDeclaration vd=vdO.children.getFirst();
      vd!=null&&Return==null;vd=vdO.children.getNext())
    {
      if(vd.efdExtraInfo != null && vd.efdExtraInfo.getName() != null 
							  && vd.efdExtraInfo.getName().replace('_', '-').equalsIgnoreCase(name.replace('_', '-')))
        Return=vd;
      else
        if(vd.children.getItemNum()>0)Return=searchEfdAlias(name,vd);
    }
    return Return;
  }
  public boolean isVarying(){
    return isVarying;
  }
  public boolean isVarChar(){
  	if (children.getItemNum() == 2 &&
  		children.getFirst().getName().equalsIgnoreCase("LEN") &&
  		children.getFirst().getUsage().equalsIgnoreCase("COMP-5") &&
  		children.getFirst().getLogicLen() == 4 &&
  		children.getLast().getName().equalsIgnoreCase("DAT")
  		) {
  		return true;
  	}else {
  		return false;
  	}
  }  
  public VariableDeclaration getRedefinesVar(){
      return  redefinesVar;
  }
  public int getOccursMin(){
    return occursMin;
  }
  public int getOccursMax(){
    return occursMax;
  }   
  public boolean hasRedefines(){
    return  hasRedefines;
  }
  public Object getMetaData(){
    return metaData;
  }
  public void setMetaData(Object o){
    this.metaData=o;
  }
  public Token getValueToken(){
    return value;
  }
  public String getUsageString(){
    return usageString;
  }  
  public boolean isSigned(){
    return isSigned;
  }
  public boolean isSignSeparate(){
    return isSignSeparate;
  }   
  public boolean isSignLeading(){
    return isSignLeading;
  }
  public boolean isSignTrailing(){
    return isSignTrailing;
  }   
  public boolean isItOrChildOf(VariableDeclaration vd){
    if(vd==this)return true;
    if(parent!=null)return parent.isItOrChildOf(vd);
    return false;
  }
  public Token getFalseValue(){
      return false_val;
  }
  public boolean isPointer(){
    return isUsagePointer;
  }
  public int getEfdType(){
    return efdType;
  }
  public VariableName getRedefines(){
    return redefines;
  }   
  public boolean isInRedefines(){
    if(redefines!=null)return true;
    if(parent!=null)return parent.isInRedefines();
    return false;
  }
  public char getCurrencyChar(){
    return currencyChar;
  }
  public boolean isFloatingPoint(){
    return isFloatingPoint;
  }   
  public boolean isOccursClause(){
    return occursClause;
  }
  public int getPNumber(){
    return pNumber;
  }
  public boolean isP(){
    return pNumber>0;
  }
  public boolean isPOnRight(){
    return pNumber>0&&pOnRight;
  }

  public EfdParser getEfdExtraInfo(){
    return efdExtraInfo;
  }
  public int getDyDimension(){
    return dyDimension;
  }
  public int getModifier(){
    return modifier;
  }
   public VariableNameList getAscOccursKey(){
    return ascOccursKey;
  }
   public VariableNameList getDescOccursKey(){
    return descOccursKey;
  }
  public Token getLow(){
    return low;
 }
  public Token getHigh(){
    return high;
 }
  public VariableName getRename1(){
    return rename1; 
  }
  public VariableName getRename2(){
    return rename2;
  }
  public VariableDeclaration getRename(){
    return rename;
  }  
  public String getClassName(){
    return className;
  }
  public boolean isWithAnyLength(){return withAnyLength;}
  public Token getFrom(){
    return from;
  }
  public Token getTo(){
    return to;       
  }
  public VariableName getIdentifiedVar(){
    return identifiedVar;
  }
  public Token getIdentifiedToken(){
    return identifiedTok;
  }
  public boolean isIdentifiedUsing(){
    return isIdentifiedUsing;
  }
  public boolean isRaw() {
    return isRaw;
  }
  public boolean isPicG(){
    return isPicG;
  }  
  public VariableName getNamespaceVar(){
    return namespaceVar;
  }
  public Token getNamespaceToken(){
    return namespaceTok;
  }
  public boolean isNamespaceUsing(){
    return isNamespaceUsing;
  }
  void setAutoIdentifiedBy(){
    if(!isFiller && identifiedVar==null&&identifiedTok==null)
      identifiedTok=new Token(
                     TK_ALPHALITERAL,'"'+name.getOriginalWord()+'"',
                                    name.getFLN(),name.getOffset(),name.getFileName());
    for(com.veltera.compiler.VariableDeclaration vd=children.getFirst();
      vd!=null;vd=children.getNext())
      if(vd.level<50)vd.setAutoIdentifiedBy();
    
  }
  public boolean isIndex(){
    return isIndex;
  }
  public boolean hasVariableOffset(){
    return hasVariableOffset;
  }

    private static void _fill(StringBuffer buf,int len,String filler){
        int fillerLen=filler.length();
		while(len>fillerLen){
			buf.append(filler);
			len-=fillerLen;
		}
		if (len>0) buf.append(filler.substring(0,len));
	}
	private static void fillNum(StringBuffer buf,int len){
	  _fill(buf,len,"          ");
	}
	private static void fillSpace(StringBuffer buf,int len){
	  _fill(buf,len,"          ");
	}

	/**
	 * return a StringBuffer whit the line for datamap
	 */
	public StringBuffer getLineDatamap (String location,
					    String indent,
					    String eol)
	{
		StringBuffer Return = new StringBuffer ("*>");
		String num = ""+name.getFLN();
		fillNum(Return, 9-num.length());
		Return.append(num + indent + name.getWord());
		if (Return.length() > 72)
		{
			Return.delete(72,Return.length());
		}
		fillSpace(Return, 73-Return.length());
		if (this instanceof VariableDeclarationScreen &&
		    ((VariableDeclarationScreen)this).guictl != null)
		{
			VariableDeclarationScreen vds = (VariableDeclarationScreen)this;
			if (vds.guictl.sa.vSize != null)
			{
				num = vds.guictl.sa.vSize.getName()+"            ";
				num = num.substring(0,9);
			}
			else if (vds.guictl.sa.exprSize != null)
			{
				num = ""+vds.guictl.sa.exprSize.getCode();
				if (vds.guictl.sa.exprSize.getAllVars().getItemNum() == 0 && num.charAt(0) == '$')
					num = ""+vds.guictl.sa.exprSize.firstToken.getWord();
				else
					num = "Express. ";
			}
			fillNum(Return, 9-num.length());
			Return.append(num+" ");
			if (vds.guictl.sa.vLines != null)
			{
				num = vds.guictl.sa.vLines.getName()+"            ";
				num = num.substring(0,9);
			}
			else if (vds.guictl.sa.exprLines != null)
			{
				num = ""+vds.guictl.sa.exprLines.getCode();
				if (vds.guictl.sa.exprLines.getAllVars().getItemNum() == 0 && num.charAt(0) == '$')
					num = ""+vds.guictl.sa.exprLines.firstToken.getWord();
				else
					num = "Express. ";
			}
			fillNum(Return, 9-num.length());
			Return.append(num+" ");
			Return.append(location + " ");
		}
		else
		{
			num = "" + offset ;
			fillNum(Return, 9-num.length());
			Return.append(num+" ");
			num = "" + phisicLen ;
			fillNum(Return, 9-num.length());
			Return.append(num+" "+location+" ");
		}
		if (children.getItemNum() > 0)
		{
			int condChildCount = 0;
			for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children.getNext())
			{
				if (vd.level == 88 || vd.level == 78)
				{
					condChildCount ++;
				}
			}
			if (children.getItemNum() == condChildCount)
			{
				Return.append("E ");
			}
			else
			{
				Return.append("G ");
			}
		}
		else
		{
			Return.append("E ");
		}
		if (occursClause) Return.append("O ");
		else Return.append("  ");

		if (level == 78)
			Return.append("C ");
		else if (level == 88)
			Return.append("B ");
		else
			Return.append("  ");

		if (hasRedefines) Return.append("R ");
		else Return.append("  ");

		if (external) Return.append("E ");
		else Return.append("  ");

		if (this instanceof VariableDeclarationScreen && ((VariableDeclarationScreen)this).guictl != null)
		{
			VariableDeclarationScreen vds = (VariableDeclarationScreen)this;
			if (vds.guictl.sa.getFirstArrayTitle() != null)
			{
				if (vds.guictl.sa.getFirstArrayTitle() instanceof Token)
					Return.append(((Token)vds.guictl.sa.getFirstArrayTitle()).getWord());
				else if (vds.guictl.sa.getFirstArrayTitle() instanceof VariableName)
				{
					num = ((VariableName)vds.guictl.sa.getFirstArrayTitle()).getVarDecl().getName();
					if (num.charAt(0) == '$')
						num = ((VariableName)vds.guictl.sa.getFirstArrayTitle()).getVarDecl().getValue();
					Return.append(num);
				}
				else
					Return.append("No Title");
			}
			else Return.append("No Title");
		}
		else
		{
			Return.append(getEfdTypeString());
		}
		fillSpace(Return, 119-Return.length());

		if (counter > 0) Return.append("R ");
		else Return.append("  ");

		if (hasParentCounter()) Return.append("P ");
		else Return.append("  ");

		if (hasChildCounter()) Return.append("C ");
		else Return.append("  ");

		Return.append(eol);

		if (children.getItemNum() > 0)
		{
			for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children.getNext())
			{
				Return.append(vd.getLineDatamap(location,indent+ " ",eol).toString());
			}
		}
		return Return;
	}

	/**
	 * Fill a Vector with filters of the whole File.
	 */
	void fillVectorEfcFilters(Vector filters)
	{
		Integer myFilter = new Integer(0);
		if (getEfdWhen() != null)
		{
			myFilter = new Integer(getEfdWhen().getNumber());
		}
		boolean found = false;
		for (int i=0; i<filters.size() && !found; i++)
		{
			if (myFilter.compareTo((Integer)filters.elementAt(i)) == 0) found = true;
		}
		// A filter number not yet in the vector is added. Children are always scanned.
		if (!found) filters.add(myFilter);
		{
			for(VariableDeclaration vd=children.getFirst();
				vd!=null;
				vd=children.getNext())
			{
				vd.fillVectorEfcFilters(filters);
			}
		}
	}

	void searchEfcCondition(StringBuffer buff, String eol, String indent, VariableDeclarationList recordDesc)
	{
		Vector conditionList = new Vector();
		addEfcCondition(this, conditionList);
		if (conditionList.size() > 0)
		{
			buff.append(indent+"<conditions>"+eol);
			boolean notFound = true;
			Vector fieldsWhenList = new Vector();
			for (int i=0; i<conditionList.size(); i++)
			{
				StringList fields = ((EfdWhen)conditionList.elementAt(i)).getFields();
				for (int j=0; j<fields.getItemNum(); j++)
				{
					VariableDeclaration child = null;
					for (VariableDeclaration vd=recordDesc.getFirst(); vd!=null && child == null; vd=recordDesc.getNext())
					{
						child = getChildByNameOrAlias(fields.getAt(j) ,vd);
					}
					if (child == null) error.print(W_WHEN_NAME_NOT_FOUND, 2, name, fields.getAt(j));
				}
				for (String field = fields.getFirst(); field != null; field = fields.getNext())
				{
					notFound = true;
					for (int j=0; j<fieldsWhenList.size(); j++)
					{
						if (((String)fieldsWhenList.elementAt(j)).equalsIgnoreCase(field))
							notFound = false;
					}
					if (notFound)
						fieldsWhenList.addElement(field);
				}
			}
			VariableDeclaration vdC = null;
			VariableDeclaration vd;
			for (vd = recordDesc.getFirst(); vd != null; vd = recordDesc.getNext())
			{
				if (fieldsWhenList != null)
				{
					for (int i=0; i<fieldsWhenList.size(); i++)
					{
						vdC = vd.searchChild((String)fieldsWhenList.elementAt(i), vd);
						if(vdC == null)
						{
							vdC = vd.searchEfdAlias((String)fieldsWhenList.elementAt(i), vd);
						}
						if(vdC != null)
						{
							vdC.getEfcFieldFilter(buff, eol, indent+"  ");
						}
					}
				}
			}
			StringBuffer defCond = new StringBuffer();
			for (int i=0; i<conditionList.size(); i++)
			{
				((EfdWhen)conditionList.elementAt(i)).getCodeCtreeCond(buff, eol, indent+" ", defCond, vdC);
			}
			buff.append(indent+"</conditions>"+eol);
		}
	}

	void addEfcCondition(VariableDeclaration vd, Vector conditionList)
	{
			if(vd.efdExtraInfo!=null && vd.efdExtraInfo.getWhen()!=null &&
			   vd.efdExtraInfo.getWhen().getTableName()==null)
			{
				conditionList.add(vd.efdExtraInfo.getWhen());
			}
		for(VariableDeclaration ch=vd.children.getFirst();ch!=null;ch=vd.children.getNext())
		{
			ch.addEfcCondition(ch, conditionList);
		}
	}

	@Override
	public boolean isGlobal()
	{
		return global || parent != null && parent.isGlobal();
	}

	/**
	 * Says if variable is a typedef.
	 */
	public boolean isTypedef()
	{
		return typedef;
	}

	public void setGlobal ()
	{
		global = true;
	}

	boolean isAccessedByAddress()
	{
		if (_accessedByAddress)
		{
			return true;
		}
		if (parent != null			//Has parent
			|| !(children.isEmpty())		//Group
			|| redefines != null		//Redefines item
			|| hasRedefines)			//Redefined item
			_accessedByAddress = true;
		return _accessedByAddress;
	}

	void setAccessedByAddress()
	{
		_accessedByAddress = true;
	}

	/**
	 * Returns whether this variable can be optimized into
	 * constant.
	 * @return a boolean
	 */
	@Override
	public boolean isConstUsed()
	{
		return constUsed;
	}

	private boolean isNoPicUsage ()
	{
		if (usage != null)
		{
			switch (usage.getToknum())
			{
			case 301:
			case 410:
			case 486:
			case 506:
			case 524:
			case 535:
			case 566:
			case 632:
			case 716:
			case 718:
			case 719:
			case 720:
			case 805:
			case 806:
			case 807:
				return true;
			}
		}
		return false;
	}

	public boolean isOffsetFixed ()
	{
			// an array is never a fix offset
		return !isInLinkage () && !hasVariableOffset () && getDimension () <= 0;
	}

	public void getCodeOffset (StringBuffer code,
				   String vName,
				   int adj)
	{
		if (isOffsetFixed ())
		{
			code.append (getOffset () + adj);
		}
		else
		{
			code.append (vName);
			code.append (".getOffset()");
			if (adj != 0)
			{
				code.append ("+");
				code.append (adj);
			}
		}
	}

	public boolean isExternalForm ()
	{
		return externalForm;
	}

	@Override
	public boolean isUniversal()
	{
		return universal;
	}

	@Override
	public ElkParser getElkExtraInfo ()
	{
		return elkExtraInfo;
	}

	private VariableDeclaration getChildByNameOrAlias(String field, VariableDeclaration vd)
	{
		VariableDeclaration retVar = null;
		{
			VariableDeclarationList children = vd.getChildren();
			String efdName = vd.getName();
			if (vd.getEfdExtraInfo() != null && vd.getEfdExtraInfo().getName() != null)
				efdName = vd.getEfdExtraInfo().getName();
			if (efdName.length()>0 && Config.getProperty(".compiler.efd_field_name_num",0)==1)
			{
				if(Character.isDigit(efdName.charAt(0)))
					efdName=efdName.substring(1);
			}
			if (field.equalsIgnoreCase(efdName.replace('_', '-')))
			{
				return vd;
			}
			else
			{
				if (children != null)
				{
					for(vd=children.getFirst();
							vd!=null && (retVar=getChildByNameOrAlias(field,vd))==null;
							vd=children.getNext());
				}
			}
		}
		return retVar;
	}

	int getMinLen (int num)
	{
		int Return = (num == 0 ? phisicLen : num);
		int n;
		if (children != null)
		{
			for (VariableDeclaration vd = children.getFirst (); vd != null; vd = children.getNext ())
			{
				if (vd.occursDepending != null)
				{
					n = Return - vd.phisicLen * (vd.occursMax - vd.occursMin);
					Return = (n < 0 ? 1 : n);
				}
				else
				{
					if (vd.children.getFirst () != null)
					{
						Return = vd.getMinLen (Return);
					}
				}
			}
		}
		return Return;
	}

	VariableName getRecDepending ()
	{
		VariableName Return = occursDepending;
		if (children != null)
		{
			for (VariableDeclaration vd = children.getFirst (); vd != null &&
					Return == null; vd = children.getNext ())
			{
				if (vd.occursDepending != null)
				{
					Return = vd.occursDepending;
				}
				else
				{
					if (vd.children.getFirst () != null)
					{
						Return = vd.getRecDepending ();
					}
				}
			}
		}
		return Return;
	}

	int getOffsDepending ()
	{
		int Return = 0;
		if (children != null)
		{
			for (VariableDeclaration vd = children.getFirst (); vd != null &&
					Return == 0; vd = children.getNext ())
			{
				if (vd.occursDepending != null)
				{
					Return = vd.getOffset ();
				}
				else
				{
					if (vd.children.getFirst () != null)
					{
						Return = vd.getOffsDepending ();
					}
				}
			}
		}
		return Return;
	}



  protected String getWsdlDecoration(boolean input){
		return getWsdlDecoration(input,false);
	}

	protected String getWsdlDecoration(boolean input,boolean noSameName){
		if (getWsdlMode() != 0 && !hasChildDifferentMode(input))
		{
			return "";
		}

		if (input)
		{
			if (noSameName &&
				(elkExtraInfo == null ||
					(elkExtraInfo.getNameIn() == null && elkExtraInfo.getNameOut() == null) ||
					(elkExtraInfo.getNameIn() != null && elkExtraInfo.getNameOut() != null &&
						elkExtraInfo.getNameIn().equalsIgnoreCase(elkExtraInfo.getNameOut()))
				))
			{
					return "_in";
			}
			if (elkExtraInfo != null && (elkExtraInfo.getNameIn() != null || elkExtraInfo.getName() != null) ||
				pc.getDataDivision() != null && pc.getDataDivision().getLinkageSection() != null &&
				"NONE".equalsIgnoreCase(pc.getDataDivision().getLinkageSection().getServiceBridgeDecoration()))
					return "";
			return "_in";
		}

		if (noSameName &&
			(elkExtraInfo == null ||
				(elkExtraInfo.getNameIn() == null && elkExtraInfo.getNameOut() == null) ||
				(elkExtraInfo.getNameIn() != null && elkExtraInfo.getNameOut() != null &&
						elkExtraInfo.getNameIn().equalsIgnoreCase(elkExtraInfo.getNameOut()))
			))
		{
				return "_out";
		}

		if (elkExtraInfo != null && (elkExtraInfo.getNameOut() != null || elkExtraInfo.getName() != null) ||
			pc.getDataDivision() != null && pc.getDataDivision().getLinkageSection() != null &&
			"NONE".equalsIgnoreCase(pc.getDataDivision().getLinkageSection().getServiceBridgeDecoration()))
				return "";
		return "_out";
	}

	protected StringBuffer getServiceBridgeWsdlCode (String ind, boolean input, StringBuffer dynPart, boolean rpc) {
		StringBuffer Return = new StringBuffer();
		StringBuffer myDynPart = new StringBuffer();
		String tmpStr = "";
		boolean isType = true;
		int iOccursMax = occursMax;
		int iOccursMin = occursMin;

		if (occursClause && dynamic && !rpc) {
			iOccursMin = 1;
			if (capacity != null) {
				iOccursMax = ((int)Math.pow(10.0,capacity.getVarDecl().getPhisicLen()) -1);
			}
		}

		if(!(name.getWord().equalsIgnoreCase("FILLER") || isRedefines())) {
			int mode = getWsdlMode();
			if ((input && (mode == 1 || mode == 0)) ||
				(!input && (mode == 2 || mode ==0)) ||
				 (children.getFirst()!=null && picture == null && hasChildDifferentMode(mode == 1))) {


				if(rpc && input && picture!=null && (level == 1 || level == 77)) {
					Return.append(ind + "<complexType name=\"fil_"+getWsdlName(input)+getWsdlDecoration(input)+"\">"+eol);
					Return.append(ind + "  <sequence>"+eol);
					ind += "   ";
				}

				Return.append(ind + "<element");
				if (occursClause && dynamic && !rpc) {
					Return.append(" maxOccurs=\"unbounded\" minOccurs=\"0\"");
				} else {
					if(occursClause && !rpc) {
						if(iOccursMax == 0) {
							Return.append(" maxOccurs=\"" + iOccursMin + "\" minOccurs=\"0\"");
						} else {
							Return.append(" maxOccurs=\"" + iOccursMax + "\" minOccurs=\"" + iOccursMin + "\"");
						}
					} else {
						if(elkExtraInfo!=null && elkExtraInfo.isMandatory()) {
							Return.append(" maxOccurs=\"1\" minOccurs=\"1\"");
						}
					}
				}

				Return.append(" name=\"" + getWsdlName(input));

				Return.append(getWsdlDecoration(input));

				Return.append("\" type=\"");

				if (occursClause && rpc)
				{
					tmpStr = "ArrayOf";
					if (dynamic)
					{
						if (getCapacity() != null)
							tmpStr = tmpStr + getCapacity().getVarDecl().getWsdlName(input);
						else
							tmpStr = tmpStr + getWsdlName(input);
						tmpStr = tmpStr + getWsdlDecoration(input,true);
						if (children.getFirst()!=null && children.getFirst().level!=88 && children.getFirst().level!=78 && children.getFirst().level!=66 && (elkExtraInfo == null || elkExtraInfo != null && !elkExtraInfo.isGroup()))
							isType = false;
					}
					else
					{
						if (children.getFirst()!=null && children.getFirst().level!=88 && children.getFirst().level!=78 && children.getFirst().level!=66 && (elkExtraInfo == null || elkExtraInfo != null && !elkExtraInfo.isGroup()))  //test primitive type
						{
							isType=false;
							tmpStr = tmpStr + getWsdlName(input);
							tmpStr = tmpStr + getWsdlDecoration(input,true);
						}
						else
						{
							if(elkExtraInfo!=null && elkExtraInfo.getType(input)!=null)
								tmpStr = tmpStr + elkExtraInfo.getType(input);
							else
								tmpStr = tmpStr +(elkType);
							if(iOccursMax == 0) {
								tmpStr = tmpStr + iOccursMin;
							} else {
								tmpStr = tmpStr + iOccursMax;
							}
						}
					}
					Return.append("tns:"+tmpStr+"\"/>"+eol);
					if (dynPart.toString().indexOf(tmpStr) < 0)
					{
						dynPart.append(ind + "<complexType name=\"" + tmpStr + "\">" + eol);
						dynPart.append(ind + "  <complexContent>" + eol);
						dynPart.append(ind + "    <restriction base=\"SOAP-ENC:Array\">" + eol);
						dynPart.append(ind + "      <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"");
						if (!isType)
						{
							dynPart.append("tns:" + getWsdlName(input));
							dynPart.append(getWsdlDecoration(input,true));
						}
						else
						{
							if(elkExtraInfo!=null && elkExtraInfo.getType(input)!=null)
								dynPart.append(elkExtraInfo.getType(input));
							else
								dynPart.append(elkType);
						}
						dynPart.append("[");
						if(!dynamic)
						{
							int sz;
							if (iOccursMax > 0)
								sz = iOccursMax;
							else
								sz = iOccursMin;
							if(pc.getDataDivision()!=null)
								pc.getDataDivision().wdslArraySizes.put(tmpStr,sz);
						}
						dynPart.append("]\"/>" + eol);
						dynPart.append(ind + "    </restriction>" + eol);
						dynPart.append(ind + "  </complexContent>" + eol);
						dynPart.append(ind + "</complexType>" + eol);
						if (!isType)
						{
							dynPart.append(ind + "<complexType name=\"" + getWsdlName(input));
							dynPart.append(getWsdlDecoration(input,true));
							dynPart.append("\">" + eol);
							dynPart.append(ind + "<sequence>" + eol);
							for(VariableDeclaration v=children.getFirst();v!=null;v=children.getNext())
							{
								dynPart.append(v.getServiceBridgeWsdlCode(ind + "  ", input, myDynPart, rpc));
							}
							dynPart.append(ind + "</sequence>" + eol);
							dynPart.append(ind + "</complexType>" + eol);
						}
					}
				}// if occurs
				else
				{

					if(children.getFirst()!=null && children.getFirst().level!=88 && children.getFirst().level!=78 && children.getFirst().level!=66 && (elkExtraInfo == null || elkExtraInfo != null && !elkExtraInfo.isGroup()))
					{
						Return.append("tns:"+getWsdlName(input));
						Return.append(getWsdlDecoration(input,true));
						Return.append("\"/>"+eol);
						dynPart.append(ind + "<complexType name=\"" + getWsdlName(input));
						dynPart.append(getWsdlDecoration(input,true));
						dynPart.append("\">" + eol);
						dynPart.append(ind + "<sequence>" + eol);
						for (VariableDeclaration v = children.getFirst(); v != null; v = children.getNext())
						{
							dynPart.append(v.getServiceBridgeWsdlCode(ind + "  ", input, myDynPart, rpc));
						}
						dynPart.append(ind + "</sequence>" + eol);
						dynPart.append(ind + "</complexType>"+ eol);
					}
					else
					{
						if(elkExtraInfo!=null && elkExtraInfo.getType(input)!=null)
							Return.append(elkExtraInfo.getType(input)+"\"/>"+eol);
						else
							Return.append(elkType + "\"/>" + eol);
					}
				}
				if (rpc && input && picture != null && (level == 1 || level == 77))
				{
					ind = ind.substring(3);
					Return.append(ind + "  </sequence>" + eol);
					Return.append(ind + "</complexType>" + eol);
				}

			}// if != mode
		} //Not filler
		dynPart.append(myDynPart);
		return Return;
	}

	protected void getServiceBridgeCobCode (String ind,
				StringBuffer cobBuff)
	{
		getServiceBridgeCobCode (ind,"",cobBuff);
	}

	protected void getServiceBridgeCobCode (String ind,
				String prefix,
				StringBuffer cobBuff)
	{
		getServiceBridgeCobCode (ind,prefix,cobBuff,0);
	}

	protected void getServiceBridgeCobCode (String ind,
				String prefix,
				StringBuffer cobBuff,
				boolean rest)
	{
		getServiceBridgeCobCode(ind,prefix,cobBuff,0,rest);
	}

	protected void getServiceBridgeCobCode (String ind,
				String prefix,
				StringBuffer cobBuff,
				int addLevel)
	{
		getServiceBridgeCobCode(ind,prefix,cobBuff,addLevel,false);
	}
	

	protected void getServiceBridgeCobCode(String ind, String prefix,
			StringBuffer cobBuff, int addLevel, boolean rest) {
		String usageStr = "";
		String levelStr =""+(level+addLevel);
		String occursStr = "";
		String anyLenStr = "";
		if (anyLength) {
			anyLenStr = " ANY LENGTH";
		}
		if (usage != null) {
			usageStr = " " + usage.getWord();
		}
		if (level == 1) {
			levelStr = "01";
		} else if (level < 8) {
			levelStr = "0" + levelStr;
		}
		if (occursClause && dynamic) {
			int levelI = level + addLevel;
			if (!rest) {
				levelI = level + 1 + addLevel;
				cobBuff.append(ind + levelStr + "  " + "dynamic-" + prefix
						+ name.getWord() + "." + eol);
			}
			if (levelI < 10) {
				levelStr = "  0" + levelI;
			} else {
				levelStr = "  " + levelI;
			}
			occursStr = " OCCURS DYNAMIC CAPACITY ";
			if (capacity != null) {
				occursStr += capacity.getVarDecl().name.getWord();
			} else {
				occursStr += "CAP-" + name.getWord();
			}
			if (levelI < 10) {
				levelStr = "  0" + levelI;
			} else {
				levelStr = "  " + levelI;
			}
			if (!rest) {
				addLevel += 2;
			}
		} else if (occursClause) {
			occursStr = " OCCURS " + getOccurs();
		}
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				cobBuff.append(ind + levelStr + "  " + prefix + name.getWord()
						+ pc.getNumName(name) + occursStr + "    pic "
						+ new String(picture) + usageStr + anyLenStr + "."
						+ eol);
			} else {
				cobBuff.append(ind + levelStr + "  " + prefix + name.getWord()
						+ pc.getNumName(name) + occursStr + "." + eol);
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeCobCode(ind + "  ", prefix,
								cobBuff, addLevel, rest);
				}
			}
		}
	}
	
	protected void getServiceBridgeBeanCobMove(String ind, String prefIn, String prefOut,
			boolean input, StringBuffer cobBuff,int indx) {
		String intName = name.getWord();
		String intInd = ind;
		int intIndx = indx;
		String suff = "";
		if (intIndx == 0) {
			intIndx = getOccursAll();
		}
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				if (!input) {
					int mode = getWsdlMode();
					if (mode == 2 || mode == -1 || mode == 0) {
						if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
							intName = elkExtraInfo.getName(input);
						}
						if (occursClause && dynamic) {
							if (prefIn.equals("a-")) {
								cobBuff.append(intInd + "perform varying indx from 1 by 1 until indx > a-c-"
										+ intName + eol);
							} else {
								cobBuff.append(intInd + "perform varying indx from 1 by 1 until indx > ");
							}
							if (capacity == null) {
								cobBuff.append("cap-" + name.getWord() + eol);
							} else {
								cobBuff.append(capacity.getVarDecl().name.getWord() + eol);
							}
							intInd += "   ";
							suff = "(indx)";
						} else if (intIndx > 0) {
							cobBuff.append(intInd + "perform varying indx from 1 by 1 until indx > "
									+ intIndx + eol);
							intInd += "   ";
							suff = "(indx)";
						}
						if (prefOut.equals("bean-")) {
							cobBuff.append(intInd + "move " + intName + prefIn + "-out"
									+ suff + " to " + prefOut
									+ name.getWord() + suff + eol);
						} else {
							cobBuff.append(intInd + "move " + intName + prefIn + suff
									+ "  to " + prefOut + name.getWord()
									+ suff + eol);
						}
						if (intIndx>0 || (occursClause && dynamic)) {
							cobBuff.append(intInd.substring(3) + "end-perform" + eol);
						}
					}
				}
			} else {
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeBeanCobMove(ind, prefIn, prefOut, input, cobBuff,intIndx);
				}
			}
		}
	}

	protected void getServiceBridgeBeanCobCode(String ind, String pref,
			StringBuffer cobBuff,Vector usings,boolean isObject) {
		int indx = getOccursAll();
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				if(elkExtraInfo==null || elkExtraInfo.getMode() == -1 || elkExtraInfo.isINPUT()) {
					if(indx == 0 && (!occursClause || !dynamic || capacity==null)) {
						if(!isObject) {
							if (elkType.equalsIgnoreCase("string")) {
								cobBuff.append(ind + "77 " + pref + name.getWord()
										+ pc.getNumName(name)+"    pic x any length."+eol);
							} else {
								cobBuff.append(ind + "77 " + pref + name.getWord()
										+"    pic "+ new String(picture)+"."+pc.getNumName(name)+eol);
							}
						} else {
							cobBuff.append(ind + "77 " + pref + name.getWord()
									+pc.getNumName(name)+ "    object reference \""+usageElk2Java()+"\"." + eol);
						}
					} else {
						if(occursClause && dynamic && capacity!=null) {
							cobBuff.append(ind + "01 dyn-" + pref + name.getWord() + "." + eol);
							if(elkType.equalsIgnoreCase("string")) {
								cobBuff.append(ind + "  03 " + pref + name.getWord() 
										+ " occurs dynamic capacity "+pref+capacity.getVarDecl().name.getWord()
										+"    pic x any length." + eol);
							} else {
								cobBuff.append(ind + "  03 " + pref + name.getWord() 
										+ " occurs dynamic capacity "+pref+capacity.getVarDecl().name.getWord()
										+"    pic "+new String(picture)+"." + eol);
							}
						} else {
							if(!isObject) {
								if(elkType.equalsIgnoreCase("string")) {
									cobBuff.append(ind + "77 " + pref + name.getWord() + pc.getNumName(name) 
											+ " occurs " + indx +"    pic x any length." + eol);
								} else {
									cobBuff.append(ind + "77 " + pref + name.getWord() + pc.getNumName(name) 
											+ " occurs " + indx +"    pic "+new String(picture)+"." + eol);
								}
							} else {
								for(int i=0;i<indx;i++) {
									cobBuff.append(ind + "77 " + pref + name.getWord() +pc.getNumName(name)+"_"+i
										+"    object reference \""+usageElk2Java()+"\"." + eol);
								}
							}
						}
					}
					if (pref.equals("")) {
						usings.addElement(this);
					}
				}
			} else {
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeBeanCobCode(ind+"  ",pref,cobBuff,usings,isObject);
				}
			}
		}
	}
	
	protected void getServiceBridgeBeanSetGetCobCode(StringBuffer cblBuffer) {
		if(level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				beanSetMethod(cblBuffer,getWsdlNameGetSet(true));
				if(!getWsdlNameGetSet(true).equals(getWsdlNameGetSet(false))) {
					beanGetMethod(cblBuffer,getWsdlNameGetSet(true));
				}
				if(!getWsdlNameGetSet(true).equals(getWsdlNameGetSet(false))) {
					beanSetMethod(cblBuffer,getWsdlNameGetSet(false));
				}
				beanGetMethod(cblBuffer,getWsdlNameGetSet(false));
			} else {
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if(v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeBeanSetGetCobCode(cblBuffer);
				}
			}
		}
	}
	
	protected void beanSetMethod(StringBuffer cblBuffer,String method) {
		int indx = getOccursAll();
		if(indx==0 && haveOccursClause()) {
			indx=1;
		}
		cblBuffer.append(eol);
		cblBuffer.append("identification division." + eol);
		if(indx==0) {
			cblBuffer.append("method-id. \"set" + method
					+ "\"." + eol);
		} else {
			cblBuffer.append("method-id. \"set" + method
					+ "At\"." + eol);
		}
		cblBuffer.append("linkage section." + eol);
		if(elkType.equalsIgnoreCase("string")) {
			cblBuffer.append("77 value-in object reference \"java.lang.String\"." + eol);
		} else {
			cblBuffer.append("77 value-in object reference \""+usageElk2Java()+"\"." + eol);
		}
		if(indx==0) {
			cblBuffer.append("procedure division using value-in." + eol);
		} else {
			cblBuffer.append("77 value-indx object reference \"int\"." + eol);
			cblBuffer.append("procedure division using value-indx value-in." + eol);
		}
		cblBuffer.append("main." + eol);
		if(indx==0) {
			cblBuffer.append("   set bean-" + name.getWord() + pc.getNumName(name) 
					+ " to value-in." + eol);
			cblBuffer.append(" end method \"set" + method + "\"." + eol);
		} else {
			cblBuffer.append("   set indx to value-indx." + eol);
			cblBuffer.append("   set bean-" + name.getWord() + pc.getNumName(name) 
					+ "(indx) to value-in." + eol);
			cblBuffer.append(" end method \"set" + method + "At\"." + eol);
		}
		cblBuffer.append(eol);
	}

	protected void beanGetMethod(StringBuffer cblBuffer,String method) {
		int indx = getOccursAll();
		if(indx==0 && haveOccursClause()) {
			indx=1;
		}
		cblBuffer.append("identification division." + eol);
		if(indx==0) {
			cblBuffer.append("method-id. \"get" + method + "\"." + eol);
		} else {
			cblBuffer.append("method-id. \"get" + method + "At\"." + eol);
		}
		cblBuffer.append("linkage section." + eol);
		if(elkType.equalsIgnoreCase("string")) {
			cblBuffer.append("77 value-out object reference \"java.lang.String\"." + eol);
		} else {
			cblBuffer.append("77 value-out object reference \""+usageElk2Java()+"\"." + eol);
		}
		if(indx==0) {
			cblBuffer.append("procedure division returning value-out." + eol);
		} else {
			cblBuffer.append("77 value-indx object reference \"int\"." + eol);
			cblBuffer.append("procedure division using     value-indx" + eol
					+ "                   returning value-out." + eol);
		}
		cblBuffer.append("main." + eol);
		if(indx==0) {
			cblBuffer.append("   set value-out to bean-" + name.getWord() + pc.getNumName(name) 
					+ "." + eol);
			cblBuffer.append(" end method \"get" + method + "\"." + eol);
		} else {
			cblBuffer.append("   set indx      to value-indx." + eol);
			cblBuffer.append("   set value-out to bean-" + name.getWord() + pc.getNumName(name) 
					+ "(indx)." + eol);
			cblBuffer.append(" end method \"get" + method + "At\"." + eol);
		}
	}
	
	protected void getServiceBridgeRestCobCode(String ind, StringBuffer cobBuff, boolean input) {
		if (isRedefines()) {
			return;
		}
		int levelI = (level == 77 ? 2 : level + 1);
		int levelP = levelI + 1;
		String levelStr = "" + levelI;
		String levelStrPlus = "" + levelP;
		String occursStr = "";
		String invar = "-invar";
		String deco = getWsdlDecoration(input);
		if (level < 9) {
			levelStr = "0" + levelStr;
		}
		if (level < 10) {
			levelStrPlus = "0" + levelStrPlus;
		}
		String inOut;
		if (input) {
			inOut = "-in";
		} else {
			inOut = "-out";
		}
		if (!input) {
			invar = "-outvar";
		}
		int mode = getWsdlMode();

		if ((mode == -2 && hasChildOnly(-2)) || (!input && mode == 1 && hasChildOnly(1)) || (input && mode == 2 && hasChildOnly(2))) {
			return;
		}
		if (occursClause && dynamic) {
			if (input) {
				occursStr = " OCCURS DYNAMIC CAPACITY ";
				if (capacity != null) {
					occursStr += capacity.getVarDecl().name.getWord() + "-in";
				} else {
					occursStr += "cap-" + name.getWord() + "-in";
				}
			} else {
				occursStr = " OCCURS DYNAMIC CAPACITY ";
				if (capacity != null) {
					occursStr += capacity.getVarDecl().name.getWord() + "-out";
				} else {
					occursStr += "cap-" + name.getWord() + "-out";
				}
			}
		} else if (occursMin != 0) {
			occursStr = (occursMax > 0 ? " OCCURS " + occursMax : " OCCURS " + occursMin);
		}
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null || (elkExtraInfo != null && elkExtraInfo.isGroup())) {
				cobBuff.append(ind + levelStr + "   " + name.getWord() + pc.getNumName(name) + invar + " identified by \""
						+ getWsdlName(input) + deco + "\"" + occursStr + "." + eol);
				if (isNumeric) {
					cobBuff.append(ind + "   " + levelStrPlus + "  " + getWsdlNameSuff(input) + inOut + "   pic " + new String(picture) + "."
							+ eol);
				} else {
					cobBuff.append(ind + "   " + levelStrPlus + "  " + getWsdlNameSuff(input) + inOut + "   pic x any length." + eol);
				}
			} else {
				cobBuff.append(ind + levelStr + "  " + getWsdlName(input) + inOut + " identified by \""
						+ getWsdlName(input) + deco + "\"" + occursStr + "." + eol);
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66) {
						v.getServiceBridgeRestCobCode(ind + "  ", cobBuff, input);
					}
				}
			}
		}
	}
	public boolean hasChildDifferentMode(boolean input) {
		boolean Return=false;
		for (VariableDeclaration v = children.getFirst(); v != null && !Return; v = children
				.getNext()) {
			if ((v.level != 88 && v.level != 78 && v.level != 66) && v.children.getFirst() != null && v.picture == null) {
				Return=v.hasChildDifferentMode(input);
			} else {
				if(v.level != 88 && v.level != 78 && v.level != 66 && input && (v.getWsdlMode()==2 || v.getWsdlMode()==0)) {
					Return=true;
				} else if(!input && v.level != 88 && v.level != 78 && v.level != 66 && (v.getWsdlMode()==1 || v.getWsdlMode()==0)) {
					Return=true;
				}
			}
		}
		return Return;
	}
	
	public boolean hasChildOnly(int mode) {
		boolean Return=true;
		for (VariableDeclaration v = children.getFirst(); v != null && Return; v = children.getNext()) {
			if ((v.level != 88 && v.level != 78 && v.level != 66) && v.children.getFirst() != null && v.picture != null) {
				Return=v.hasChildOnly(mode);
			} else {
				if(v.getWsdlMode()!=-2 && v.getWsdlMode()!=mode) {
					Return=false;
				}
			}
		}
		return Return;
	}

	protected void getServiceBridgeCobRestAccept(String ind, StringBuffer cobBuff, String suff) {
		int numIndexes = 0;
		if (isRedefines()) {
			return;
		}
		int mode = getWsdlMode();
		if (picture != null && (mode == -2 || mode == 2)) {
			return;
		}
		if ((picture == null && hasChildOnly(2))) {
			return;
		}
		int occInt = 0;
		String intInd = ind;
		if (occursMin != 0) {
			occInt = (occursMax > 0 ? occursMax : occursMin);
		}
		if (occInt > 0 || (occursClause && dynamic)) {
			// count the indexes already used by the enclosing levels
			if(suff.indexOf("(ind")>-1) {
				String tmpStr=suff.substring(suff.indexOf("(ind")+4);
				numIndexes++;
				while(tmpStr.indexOf("ind")>-1) {
					tmpStr=tmpStr.substring(tmpStr.indexOf("ind")+4);
					numIndexes++;
				}
			}
			if (occursClause && dynamic) {
				cobBuff.append(intInd + "perform varying ind" + numIndexes
						+ " from 1 by 1 until ind" + numIndexes + " > ");
				if (capacity != null) {
					cobBuff.append(capacity.getVarDecl().name.getWord() + "-in" + eol);
				} else {
					cobBuff.append("cap-" + name.getWord() + "-in" + eol);
				}
			} else {
				cobBuff.append(intInd + "perform varying ind" + numIndexes + " from 1 by 1 until ind" + numIndexes + " > " + occInt + eol);
			}
			intInd += "   ";
			if(numIndexes==0) {
				suff+="(ind0)";
			} else {
				suff = suff.substring(0, suff.length() - 1) + ", ind" + numIndexes + ")";
			}
		}
		if (children.getItemNum() == 0 || (children.getItemNum()>0 && (children.getFirst().level == 88 || children.getFirst().level == 66 || children.getFirst().level == 78 || (elkExtraInfo != null && elkExtraInfo.isGroup())))) {
			cobBuff.append(intInd + "comm-area:>accept("+ name.getWord() + pc.getNumName(name) +"-invar"+suff+")" + eol);
		} else {
			for (VariableDeclaration v = children.getFirst(); v != null; v = children.getNext()) {
				if(v.level != 88 && v.level != 78 && v.level != 66)
					v.getServiceBridgeCobRestAccept(intInd, cobBuff,suff);
			}
		}
		if (occInt > 0 || (occursClause && dynamic)) {
			intInd = intInd.substring(0, intInd.length() - 3);
			cobBuff.append(intInd + "end-perform" + eol);
		}
	}

	protected void getServiceBridgeCobMove(String ind, String prefIn,
			String prefOut, StringBuffer cobBuff, boolean input, String suff,String nameF) {
		getServiceBridgeCobMove(ind, prefIn, prefOut, cobBuff, input, suff, false,nameF,false);
	}
	
	protected void getServiceBridgeCobMove(String ind, String prefIn,
			String prefOut, StringBuffer cobBuff, boolean input, String suff,String nameF,boolean rpc) {
		getServiceBridgeCobMove(ind, prefIn, prefOut, cobBuff, input, suff, false,nameF,rpc);
	}
	
	protected void getServiceBridgeCobMove(String ind, String prefIn,
			String prefOut, StringBuffer cobBuff, boolean input, String suff,
			boolean rest,String nameF) {
		getServiceBridgeCobMove(ind, prefIn, prefOut, cobBuff, input, suff, rest,nameF,false);
	}
  
  protected void getServiceBridgeCobMove(String ind, String prefIn, String prefOut, StringBuffer cobBuff, boolean input, String suff, boolean rest, String nameF, boolean rpc) {
    int mode = getWsdlMode();
    String of = "";
    if (!name.getWord().equalsIgnoreCase("FILLER") && !isRedefines()) {
      // Skip elementary items whose mode excludes this direction
      if (picture != null && 
          (mode == -2 || 
          (!input && mode == 1) || 
          (input && mode == 2))) {
        return; // Only when the child is an elementary item
      }
      String inOut;
      int iOccursMax = occursMax;
      int iOccursMin = occursMin;
      if (rest) {
        if (input) {
          inOut = pc.getNumName(name) + "-in";
        } else {
          inOut = pc.getNumName(name) + "-out";
        }
      } else {
        inOut = getWsdlDecoration(input);
      }
      
      if (occursClause && dynamic) {
        iOccursMin = 1;
        if (capacity != null) {
          iOccursMax = ((int) 
              Math.pow(10, capacity.getVarDecl().getPhisicLen()))-1;
        } else {
          iOccursMax = 9999999;
        }
      }

      // Qualify the SOAP field with its enclosing record
      if ( !rest && 
           (
           (((pc.getDataDivision() != null) &&
               (pc.getDataDivision().getLinkageSection() != null) && 
               pc.getDataDivision().getLinkageSection().
                   getServiceBridgeDecoration()
                   .equalsIgnoreCase("NONE"))) || 
                   
                   (elkExtraInfo != null &&
                    elkExtraInfo.getNameIn() != null &&
                    elkExtraInfo.getNameOut() != null &&
                    elkExtraInfo.getNameIn().equalsIgnoreCase(elkExtraInfo.getNameOut()))
                    ||
                    
                    (elkExtraInfo != null &&
                     elkExtraInfo.getName(input) != null &&
                     !pc.isUniqueElkName(elkExtraInfo.getName(input)))
           )
           ) {
        if (input && prefIn.equalsIgnoreCase("a-")) {
          of = " of soap-in-" + nameF;
        } else if (!input && prefIn.equalsIgnoreCase("a-")) {
          of = " of soap-out-" + nameF;
        }
      }
      
      if (!rest && (pc.getDataDivision() != null) && 
          (pc.getDataDivision().getLinkageSection() != null) &&
          prefIn.equalsIgnoreCase("a-") && 
          elkExtraInfo != null && 
          elkExtraInfo.getName(input) != null &&
          !pc.isUniqueElkName(elkExtraInfo.getName(input))) {
        of = pc.getNumElkName(elkExtraInfo.getName(input), name) + of;
      }

      int occInt = 0;
      int numIndexes = 0;
      String intInd = ind;
      if (iOccursMin != 0) {
        occInt = iOccursMax > 0 ? iOccursMax : iOccursMin;
      }
      if (occInt > 0  || (occursClause && dynamic)) {
        // Counting indexes
        if (suff.indexOf("(ind") > -1) {
          String tmpStr = 
            suff.substring(suff.indexOf("(ind")+4);        
          numIndexes++;
          while (tmpStr.indexOf("ind") > -1) {
            tmpStr = 
              tmpStr.substring(tmpStr.indexOf("ind")+4);        
            numIndexes++;
          }
        }
        
        if ((picture != null) || hasChildDifferentMode(!input)) { 
          if (!rpc && occursClause && dynamic) {
            if (!rest && input && 
                prefIn.equals("a-")) {
              if (elkExtraInfo != null && 
                  elkExtraInfo.getName(input) != null) {
                cobBuff.append
                (intInd + 
                    "perform varying ind" + numIndexes + 
                    " from 1 by 1 until ind" + numIndexes + " > " +
                "a-c-" + elkExtraInfo.getName(input) + inOut +
                eol);
              } else {
                cobBuff.append
                (intInd + 
                    "perform varying ind" + numIndexes + 
                    " from 1 by 1 until ind" + numIndexes + " > " +
                    "a-c-" + name.getWord() + inOut + 
                    eol);
              }
            } else if (rest && 
                      input) { 
                cobBuff.append
               (intInd + 
                   "perform varying ind" + numIndexes + 
                   " from 1 by 1 until ind" + numIndexes + " > ");
                if (capacity != null) {
                  cobBuff.append
                  (capacity.getVarDecl().name.getWord() + inOut + eol);
                } else {
                  cobBuff.append("cap-" + name.getWord() + inOut + eol);
                }
           } else {
                cobBuff.append
                (intInd + 
                    "perform varying ind" + numIndexes + 
                    " from 1 by 1 until ind" + numIndexes + " > ");
                if (capacity != null) {
                  cobBuff.append
                  (capacity.getVarDecl().name.getWord() + eol);
                } else {
                  cobBuff.append("cap-" + name.getWord() + eol);
                }
            }
          } else {
            cobBuff.append
            (intInd + 
                "perform varying ind" + numIndexes + 
                " from 1 by 1 until ind" + numIndexes + " > " +
                occInt + ";;" + 
                eol);
          }
        }
        intInd += "   ";
        if (numIndexes == 0) {
          suff += "(ind0)";
        } else {
          suff = suff.substring(0, suff.length() - 1) + ", ind" + numIndexes + ")";  
        }
      }
      if (children.getItemNum() == 0 || 
          ((children.getItemNum() > 0) && (children.getFirst().level == 88 ||
              children.getFirst().level == 78 || children.getFirst().level == 66 ||
              (elkExtraInfo != null && elkExtraInfo.isGroup())))) {
        if (input) {
          // FROM soap
          if (prefOut.equals("bean-")) {
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              cobBuff.append(intInd + "move " +  
                  " " + elkExtraInfo.getValue() + 
                  " to " +
                  prefOut + 
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              cobBuff.append(intInd + "move " +  
                  " " + prefOut + 
                  name.getWord() + pc.getNumName(name) +
                  suff + " to " +
                  prefIn + 
                  elkExtraInfo.getName(input) +
                  inOut +
                  of + 
                  suff + ";;" + 
                  eol);
            } else {            
              cobBuff.append(intInd + "move " + 
                  " " + prefOut + 
                  name.getWord() + pc.getNumName(name) + 
                  suff + " to " +
                  prefIn + 
                  name.getWord() + 
                  inOut +
                  of +
                  suff + ";;" + 
                  eol);
            }
          } else {
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " + 
                    " " + elkExtraInfo.getValue() +
                    " to " +
                    name.getWord() + pc.getNumName(name) + 
                    suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " + 
                    " " + elkExtraInfo.getValue() +
                    " to " +
                    prefOut + 
                    name.getWord() +
                    suff + ";;" + 
                    eol);
              }
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn +
                    elkExtraInfo.getName(input) + 
                    inOut +
                    of +
                    suff + " to " + 
                    name.getWord() + pc.getNumName(name) +
                    suff + ";;" + 
                    eol);
              } else if (rest &&
                          prefIn.equals("") && 
                          prefOut.equals("int") && pc.getNumName(name).length() == 0) {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn +
                    elkExtraInfo.getName(input) +
                    pc.getNumElkName(elkExtraInfo.getName(input), name) +
                    inOut +
                    of + 
                    suff + " to " + 
                    prefOut + 
                    name.getWord()
                    + suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn +
                    elkExtraInfo.getName(input) + 
                    inOut +
                    of + 
                    suff + " to " + 
                    prefOut + 
                    name.getWord() + suff + ";;" + 
                    eol);
              }
            } else {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn + 
                    name.getWord() + 
                    inOut +
                    of +
                    suff + 
                    " to " + 
                    name.getWord() + pc.getNumName(name) + 
                    suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn + 
                    name.getWord() + 
                    inOut +
                    of + 
                    suff + 
                    " to " + 
                    prefOut + 
                    name.getWord() +
                    suff + ";;" + 
                    eol);
              }
            }
          }
        } else {
          // TO soap
          if (prefOut.equals("bean-")) {
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              if (elkExtraInfo.getName(input) != null) {
              cobBuff.append(intInd + "move " +  
                  " " + elkExtraInfo.getValue() + 
                  " to " +
                  prefOut +
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + elkExtraInfo.getValue() + 
                    " to " +
                    prefIn + 
                    name.getWord() +
                    inOut +
                    of +
                    suff + ";;" + 
                    eol);
              }
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              cobBuff.append(intInd + "move " +  
                  " " + prefIn + 
                  elkExtraInfo.getName(input) +
                  inOut +
                  of +
                  suff + " to " +
                  prefOut +
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
            } else {
              cobBuff.append(intInd + "move " +  
                  " " + prefIn + 
                  name.getWord() +
                  inOut +
                  of +
                  suff + " to " +
                  prefOut +
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
            }
          } else {                
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              if (elkExtraInfo.getName(input) != null) {
                if (rest &&
                    prefIn.equals("") && 
                    prefOut.equals("int") && pc.getNumName(name).length() == 0) {
                  cobBuff.append(intInd + "move " +  
                      " " + elkExtraInfo.getValue() + 
                      " to " + prefIn + 
                      elkExtraInfo.getName(input) +
                      pc.getNumElkName(elkExtraInfo.getName(input), name) +
                      inOut + 
                      of + 
                      suff + ";;" + 
                      eol);
                } else {
                  cobBuff.append(intInd + "move " +  
                      " " + elkExtraInfo.getValue() + 
                      " to " + prefIn + 
                      elkExtraInfo.getName(input) + 
                      inOut + 
                      of + 
                      suff + ";;" + 
                      eol);
                }
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + elkExtraInfo.getValue() + 
                    " to " + prefIn + 
                    name.getWord() + pc.getNumName(name) + 
                    inOut + 
                    of + 
                    suff + ";;" + 
                    eol);
              }
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " +  
                    " " + name.getWord() + pc.getNumName(name) + 
                    suff + 
                    " to " + 
                    prefIn + 
                    elkExtraInfo.getName(input) + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol); 
              } else if (rest &&
                          prefIn.equals("") && 
                          prefOut.equals("int") && pc.getNumName(name).length() == 0) {
                cobBuff.append(intInd + "move " +  
                    " " + prefOut + 
                    name.getWord() + 
                    suff + 
                    " to " + 
                    prefIn + 
                    elkExtraInfo.getName(input) +
                    pc.getNumElkName(elkExtraInfo.getName(input), name) +
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol); 
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + prefOut + 
                    name.getWord() + 
                    suff + 
                    " to " + 
                    prefIn + 
                    elkExtraInfo.getName(input) + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol); 
              }
            } else {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " +  
                    " " + name.getWord() + pc.getNumName(name) + 
                    suff + 
                    " to " + 
                    prefIn + 
                    name.getWord() + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + prefOut + 
                    name.getWord() + 
                    suff + 
                    " to " + 
                    prefIn + 
                    name.getWord() + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol);
              }
            }
          }
        }
      } else {
        for (VariableDeclaration v = children.getFirst(); v != null; v = children.getNext()){
          if (v.level != 88 &&
              v.level != 78 && 
              v.level != 66) {
            v.getServiceBridgeCobMove(intInd, prefIn, prefOut, cobBuff, input, suff, rest, nameF);
          }
        }
      }
      if (occInt > 0) {
        intInd = intInd.substring(0, intInd.length() - 3);
        // Check mode in children
        if ((picture != null) ||hasChildDifferentMode(!input)) { 
          cobBuff.append(intInd + "end-perform" + eol);
        }
      }
    }
  }
  
  protected int getWsdlMode() {
    int result = 0;
    VariableDeclaration v;
    
    if (elkExtraInfo != null &&
        (elkExtraInfo == null ||
        elkExtraInfo.getMode() != -1)) {
      result = elkExtraInfo.getMode();
    } else {
      v = parent;
      while (v != null) {
        if (v.elkExtraInfo != null &&
            v.elkExtraInfo.getMode() != -1) {
          result = v.elkExtraInfo.getMode();
          v = null;
        } else {
          v = v.parent;
        }
      }
    }
    return result;
  }
  
  protected String getWsdlNameGetSet(boolean input) {
    String result;
    String n;
    result = name.getWord().toLowerCase() + pc.getNumName(name);
    if (elkExtraInfo != null) {
      if ((n = elkExtraInfo.getNameGetSet(input)) != null) {
        result = n + pc.getNumElkName(n, name);
      }
    }
    return result.replace('-', '_');
  }

  
  protected String getWsdlName(boolean input) {
    String result;
    String n;
    result = name.getWord().toLowerCase(); // All lower case
    if (elkExtraInfo != null && (n = elkExtraInfo.getName(input)) != null) {
      result = n;
    }
    return result.replace('-', '_');
  }

  /**
   * Calculate the name including the decoration from the ELK for the WSDL
   * Accounting for numbered variables
   * @param input (input or output)
   * @return the WSDL name to be used
   */
  protected String getWsdlNameSuff(boolean input) {
    String result;
    String n;
    result = name.getWord().toLowerCase() + pc.getNumName(name); // All lower case
    if (elkExtraInfo != null) {
      if ((n = elkExtraInfo.getName(input)) != null) {
        result = n + pc.getNumElkName(n, name);
      }
    }
    return result.replace('-', '_');
    
  }
  
  /**
   * Returns the occurs of this item or of its nearest parent that has one.
   */
  protected int getOccursAll() {
    VariableDeclaration par;
    int indx;
    indx = getOccurs();
    par = parent;
    while (indx == 0 && par != null) {
      indx = par.getOccurs();
      par = par.parent;
    }
    return indx;
  }

  /**
   * Return 'true' if not eligible for optimizing, either optimizing to
   * just to XFD, and/or to primitive SSVM types.
   */
  boolean isNotXOptimizable(boolean onlyX) {
    return 
      isObjectReference() 
      || (!isAccessedByAddress() && isNumeric())
      || getPhisicLen() == 0 
      || (onlyX && isNumeric())                         
      || isEdited()
      || isPicG
      || isNational
      || isAnyLength()
      || isConstant()
      || isInDynamic()
      || hasVariableOffset()
      || hasADepending() != null;
  }
  
  boolean isAutomatic() {
    return this.pc instanceof CobolMethod;
  }
  
  void incrCounter() {
    counter++;
  }
  
  /**
   * true if in this item is present a subItem with the counter != 0.
   */
  public boolean hasChildCounter() {
    VariableDeclaration v;
    boolean result = false;
    v = children.getFirst();
    while (v != null && !result) {
      if (v.counter == 0) {
        result = v.hasChildCounter();
      } else {
        result = true;
      }
      v = children.getNext();
    }
    return result;
  }

  /**
   * true if in this item is present a parent item with the counter > 0.
   * 
   */
  public boolean hasParentCounter() {
    VariableDeclaration v;
    boolean result = false;
    v = parent;
    while (v != null && !result) {
      if (v.counter > 0) {
        result = true;
      } else {
        v = v.parent;
      }
    }
    return result;
  }

  public Pcc getPcc() {
    return pc;
  }
  
  public boolean isProperty() {
    return this.property;
  }
}
