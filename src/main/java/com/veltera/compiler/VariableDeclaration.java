package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import java.util.Vector;

public class VariableDeclaration implements CobolToken,
        ErrorsNumbers, IVariableDeclaration
{

    VariableDeclarationList children = new VariableDeclarationList();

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
     * These control kinds reuse the values 1..17 already taken by the handle kinds above, so a
     * value only has meaning once you know which of the two sets it comes from.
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

    private static final int SIGNED = 0;
    private static final int UNSIGNED = 1;

    private static final char INTL_THOUSANDS_SEP = '^';
    private static final char INTL_DECIMAL_SEP = '&';
    private static final char INTL_CURRENCY_CHAR = '#';

    /**
     * This table and compLenD, compLenDI and compX9Len each have 32 entries, so an index must lie
     * in 0..MAX_DIGITS (31).
     */
    private static final int compLenDm[][] = { { 0, 0 }, { 1, 1 }, { 1, 1 },
            { 2, 2 }, { 2, 2 }, { 3, 3 }, { 3, 3 }, { 4, 3 }, { 4, 4 },
            { 4, 4 }, { 5, 5 }, { 5, 5 }, { 6, 5 }, { 6, 6 }, { 6, 6 },
            { 7, 7 }, { 7, 7 }, { 8, 8 }, { 8, 8 }, { 9, 8 }, { 9, 9 },
            { 9, 9 }, { 10, 10 }, { 10, 10 }, { 11, 10 }, { 11, 11 },
            { 11, 11 }, { 12, 12 }, { 12, 12 }, { 13, 13 }, { 13, 13 },
            { 13, 13 } };

    private static final int compLenD[][] = { { 0, 0 }, { 2, 2 }, { 2, 2 },
            { 2, 2 }, { 2, 2 }, { 4, 4 }, { 4, 4 }, { 4, 4 }, { 4, 4 },
            { 4, 4 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 },
            { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 12, 12 }, { 12, 12 },
            { 12, 12 }, { 12, 12 }, { 12, 12 }, { 12, 12 }, { 12, 12 },
            { 12, 12 }, { 12, 12 }, { 12, 12 }, { 16, 16 }, { 16, 16 },
            { 16, 16 } };

    private static final int compLenDI[][] = { { 0, 0 }, { 2, 2 }, { 2, 2 },
            { 2, 2 }, { 2, 2 }, { 4, 4 }, { 4, 4 }, { 4, 4 }, { 4, 4 },
            { 4, 4 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 },
            { 8, 8 }, { 8, 8 }, { 8, 8 }, { 8, 8 }, { 16, 16 }, { 16, 16 },
            { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 },
            { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 }, { 16, 16 },
            { 16, 16 } };

    private static final int compX9Len[] = { 0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 5, 5,
            5, 6, 6, 7, 7, 8, 8, 8, 9, 9, 10, 10, 10, 11, 11, 12, 12, 13, 13,
            13 };

    private static final int maxDigits[][] = { { 0, 0 }, { 3, 3 }, { 5, 5 },
            { 7, 8 }, { 10, 10 }, { 12, 13 }, { 15, 15 }, { 17, 17 },
            { 18, 18 }, { 22, 22 }, { 24, 25 }, { 27, 27 }, { 29, 29 },
            { 31, 31 } };

    /**
     * UNKNOWN, NUMERIC and ALPHA are a separate class code and do not take EFD_ or HND_ values.
     */
    private static final int UNKNOWN = 0;
    private static final int NUMERIC = 1;
    private static final int ALPHA = 2;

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

    private int compOption;
    private boolean optionCDLZ;
    private boolean nativeOrderings;

    private boolean optionD1;
    final byte defaultByte;
    
    public static final int MAX_DIGITS = 31;
    public static final int MAX_NATIVE_DIGITS = 18;
    private static final int INV_OFFS = -7;
    
    private boolean optionCP;
    private boolean optionXMS;
    private boolean optionD64;
    private boolean optionWH;
    private boolean optionCOD1;
    private boolean optionDI;
    private boolean optionDIA;
    private boolean optionCV;
    private boolean optionCMS;
    private boolean optionDZ;
    private boolean optionSDDP;
    private boolean optionSDCS;

    TokenManager tm;

    Errors error;

    private static final Errors IGNORE_ERRORS = new Errors(true);

    protected Pcc pc;
    // Roba di livello
    VariableDeclaration parent;
    int level;

	protected boolean isFiller;
    private boolean isIndex;
    

    private static int fillerProg;
    Token name;
    VariableName redefines;
    private VariableDeclaration redefinesVar;
    boolean hasRedefines;
    private boolean external;
    char[] picture;
    private int allocLen;
    private int logicLen;
    int phisicLen;
    private int offset;
    private int sOffs = INV_OFFS;
    private int syncFillSize;
    private int decimals;
    private int handleType = HND_NO_HANDLE;
    private int handleTypeFont = HND_NO_HANDLE;
    private int handleTypeControl = HND_NO_HANDLE;
    private String nameTypeFont;
    private String nameTypeLayout;
    private Token layoutDefaults;

    boolean isUsageNumeric;
    boolean isUsagePointer;
    boolean isUsageNational;

    boolean isEdited;
    private boolean isNumeric;
    private boolean isSigned;
    private boolean isSignLeading;
    private boolean isSignTrailing;
    private boolean isSignSeparate;
    private boolean isSync;
    private boolean isJust;

    boolean isNational; //indica se il picture e' N
    private boolean groupUsageNational;

    private boolean isUsageBinary;
    private char currencyChar = '$';

    private boolean isBlank;
    private boolean isVirtualCommaFound;
    private boolean isFloatingPoint; //se e' un picture float
    boolean occursClause = false;
    private int pNumber;
    private boolean pOnRight;
    
    private Token usage; 
    private byte usageCnt;
    private String usageString;

    int efdType = EFD_Alphanum;

    private String elkType = "string";
    
    private EfdParser efdExtraInfo;
    private ElkParser elkExtraInfo;

    private boolean isAlphabetic;
    Token value;
    int dimension;
    private int dyDimension;

    private int modifier = 2;

    private WorkingStorageSection workingStorage;

    private LinkageSection linkage;

    int occursMin;
    int occursMax;
    private VariableName occursDepending;
    private VariableDeclarationList dependingByMe;
    private boolean codeWritten;
    VariableNameList ascOccursKey;
    VariableNameList descOccursKey;
    private VariableNameList _allOccursIndexed;
    private VariableNameList occursIndexed;

    private Token low;
    private Token high;
    private Vector values = new Vector();
    Token false_val;
    VariableName rename1;
    private VariableName rename2;
    private VariableDeclaration rename;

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
    private int compNXlogicLen = -1;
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
    private boolean hasODOSlide;
    private boolean hasVariableOffset;
    private boolean global;
    private boolean typedef;
    private boolean property;
    private boolean _accessedByAddress;

    private int counter = 0;
    private boolean isPicG;

    static byte getDefaultByte(OptionList ol) {
    	String db = ol.getOption("-dv=");
    	return getDefaultByte(db);
    }

    static byte getDefaultByte(TokenManager t) {
    	String db = t.getOptionList().getOption("-dv=");
    	return getDefaultByte(db);
    }
    
    /**
     * A null or non-numeric option value falls back to the space byte. Byte.parseByte only accepts
     * -128..127, so "-dv=48" gives 48 but "-dv=300" throws and also falls back to space.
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
        name = n;
        // defaultByte is final and set once here from "-dv=", before the other options are read.
        defaultByte = getDefaultByte(ol);
        initOpts(ol);
        hasVariableOffset = false;
        global = false;
    }

    public VariableDeclaration(TokenManager t) {
        this(null,t.getOptionList());
    }

    public VariableDeclaration(Pcc pr, Token n, TokenManager t) {
        this(n,t.getOptionList());
        tm = t;
        pc = pr;
    }

    
    //Index Variable - dynamic
    private static VariableDeclaration getIndexVar(VariableDeclaration par,
            VariableName index, TokenManager t, Errors err, int dim) {
        // The dynamic form builds a standard index first and then only adds the dimension and the
        // dynamic flag. Any other field an index needs belongs in the standard overload.
        VariableDeclaration result = getIndexVar(par,index,t,err);
        result.dyDimension = dim;
        result.dynamic = true;
        return result;
    }
    //Index Variable - standard
    private static VariableDeclaration getIndexVar(VariableDeclaration par,
            VariableName index, TokenManager t, Errors err) {
        VariableDeclaration result = new VariableDeclaration(t);
        result.tm = t;
        result.error = err;
        result.pc = par.pc;
        result.parent = par;
        result.level = 77;
        result.name = index.getNameToken();
        // A 9-digit logical length fits the 4-byte signed binary, matching the EFD_BinarySigned
        // type set below.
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
        // An initial value of 1 is given only when the parent has optionDI or optionCV. Otherwise
        // the index gets no VALUE token. par must not be null, and par.tm must not be null when
        // either option is on.
        if (par.optionDI ||
            par.optionCV) {
            result.value = new Token(10002, "1", 0, 0, par.tm.getFileName());
        }
        return result;
    }
    private static VariableDeclaration getSwitchCond(Pcc pr,
            VariableDeclaration parent, String name, Token val,
            TokenManager t, Errors err) {
        VariableDeclaration result = new VariableDeclaration(t);
        result.tm = t;
        result.error = err;
        result.pc = pr;
        result.parent = parent;
        // A condition name takes its parent's usage, sign placement and national flag, so its
        // value is stored in the same form as the variable it tests. Without a parent, usageString
        // is empty rather than null.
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
        result.name = new Token(10009, name, 0, 0, t.getFileName());
        result.level = 88;
        result.logicLen = 0;
        result.phisicLen = 0;
        result.offset = 0;
        result.decimals = 0;
        result.isNumeric = false;
        result.isUsageNumeric = false;
        result.dimension = 0;
        result.efdType = EFD_Alphanum;
        // Each entry in values is a two-slot array. A single value leaves the second slot null.
        result.values.add(new Token[] { val, null });
        return result;
    }
    public static VariableDeclaration getSwitchVar(Pcc pr,
            String mnemonic, String onStatus, String offStatus, boolean val,
            TokenManager t, Errors err) {
        VariableDeclaration result;
        result = new VariableDeclaration(t);
        // A null mnemonic turns the switch into an anonymous FILLER, but any ON/OFF status names
        // still become condition children below.
        if(mnemonic == null) {
            mnemonic = "FILLER";
            result.isFiller = true;
        }
        result.tm = t;
        result.error = err;
        result.pc = pr;
        result.parent = null;
        result.level = 77;
        result.name = new Token(10009, mnemonic, 0, 0,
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
        // Switch variables are flagged as used, so they count as used even if the program never
        // names them.
        result.usedInProgram = true;
        if (val)
            result.value = new Token(10002, "1", 0, 0, t.getFileName());
        else
            result.value = new Token(10002, "0", 0, 0, t.getFileName());
        
        // The initial literal is registered with the token manager, as are the other generated
        // defaults that carry a value.
        t.loadLiteral(result.value);
        // The ON status tests the value 1 and the OFF status tests 0, matching the 1/0 initial
        // value chosen from val. Either status may be null, and then no condition is added.
        if (onStatus != null)
            result.children.addItem(getSwitchCond(pr, result, onStatus, new Token(10002, "1", 0, 0, t.getFileName()), t, err));
        if (offStatus != null)
            result.children.addItem(getSwitchCond(pr, result, offStatus, new Token(10002, "0", 0, 0, t.getFileName()), t, err));
        return result;
    }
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
        result.value = new Token(10002, "0", 0, 0, tm.getFileName());
        tm.loadLiteral(result.value);
        result.isSigned = sign;
        if (sign) {
            result.efdType = EFD_BinarySigned;
        } else {
            result.efdType = EFD_BinaryUnsigned;
        }
        return result;
    }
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
        // Only 2, 4 and 8 bytes are accepted, and any other size throws
        // UnsupportedOperationException. Each size keeps the largest digit count that always fits,
        // so 2 bytes (up to 32767) hold 4 full digits, 4 bytes hold 9 and 8 bytes hold 18.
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
        result.value = new Token(10002, "0", 0, 0, tm.getFileName());
        tm.loadLiteral(result.value);
        return result;
    }
    public static VariableDeclaration getTallyRegistryDecl(Pcc pc,
            TokenManager tm) {
        VariableDeclaration result = new VariableDeclaration(tm);
		result.tm = tm;
		result.error = null;
		result.pc = pc;
		result.parent = null;
		result.level = 77;
		result.name = new Token(10009, "TALLY", 0, 0,
				tm.getFileName());
		result.logicLen = 5;
		// compX9Len is indexed by digit count, so 5 digits give compX9Len[5] = 3 bytes.
		result.phisicLen = compX9Len[result.logicLen];
		result.offset = 0;
		result.decimals = 0;
		result.isNumeric = true;
		result.isUsageNumeric = true;
		result.dimension = 0;
		// TALLY diventa Comp-N
		result.usageString="CompN";
		result.value = new Token(10002, "0", 0, 0, tm.getFileName());
		result.efdType = EFD_BinaryUnsigned;
		return result;
	}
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
	public static VariableDeclaration getPicX(Pcc pc,
			TokenManager tm, Token name, int len,
			VariableDeclaration parent) {
		VariableDeclaration result = new VariableDeclaration(tm);
		result.tm = tm;
		result.error = null;
		result.pc = pc;
		result.parent = parent;
		// With a parent, the new item sits one level below it and is appended to the parent's
		// children. Without one it becomes a level-01 item.
		if (parent != null) {
			result.level = parent.level + 1;
			parent.addChild(result);
		} else {
			result.level = 1;
		}
		result.name = name;
		result.logicLen = len;
		result.phisicLen = len;
		// The picture is written in repeat form, so len 10 gives "X(10)".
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
        // Both lengths stay 0, because the size of an any-length item is not known at declaration.
        result.logicLen = 0;
        result.phisicLen = 0;
        // national chooses both the N picture and the isNational flag, so the two always agree for
        // items built here.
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
	public static VariableDeclaration getHandle(Pcc pc, TokenManager tm,
            Token name) {
        VariableDeclaration result;
        // Handles are signed only when the vCobol option is on. Otherwise they are unsigned, which
        // also picks EFD_BinaryUnsigned.
        if (pc.getOptions().isVCobol()) {
            result = getPicDefaultNum(pc, tm, name, true);
        } else {
            result = getPicDefaultNum(pc, tm, name, false);
        }
        //l'handle occupa 4 byte
        result.logicLen = 0;
        result.phisicLen = 4;
        // optionWH is read from the fresh declaration, which was built from tm's option list, so
        // it reflects the options in effect for this compilation.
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
        VariableDeclaration result = new VariableDeclaration(tkname,ol);
        return getConstant(result,tkvalue);
    }
    public static VariableDeclaration getConstant(Pcc pc, TokenManager tm,
            String name, String value) {
        Token tkname = new Token(10001, name, 0, 0, tm
                .getFileName());
        Token tkvalue = new Token(10001, "'" + value + "'", 0, 0,
                tm.getFileName());
        VariableDeclaration result = new VariableDeclaration(pc,tkname,tm);
        return getConstant(result,tkvalue);
    }
    /**
     * This rewrites the passed declaration in place and returns that same object. tm, pc and name
     * are left as they were, so the caller's setup of those fields survives.
     */
    public static VariableDeclaration getConstant(VariableDeclaration result,Token tkvalue) {
        //nota: e' una variabile "falsa", quindi
        //dobbiamo azzerare tutti i campi che eventualmente contengono cose sbagliate
        result.error = null;
        result.parent = null;
        result.level = 78;
        // The length counts every character of the token word, quotes included. getConstant(pc,
        // tm, "N", "ABC") builds "'ABC'", so both lengths become 5, not 3.
        result.logicLen = result.phisicLen = tkvalue.getWord().length();
        result.value = tkvalue;
        result.offset = 0;
        result.decimals = 0;
        // A constant is always treated as non-numeric here, even when its text is a number.
        result.isNumeric = false;
        result.isUsageNumeric = false;
        result.dimension = 0;
        return result;
    }
}
