/*
 * Reads an XML record-layout description from a file and fills a caller-owned, fixed-layout result
 * buffer with what it finds: a return code and message, record length bounds, one descriptor per
 * field, key and segment tables, a list of distinct Java array classes, and record-definition
 * lines that carry level numbers, PIC text and filler sizes. parse builds the JDOM tree and calls
 * walk on the root. walk visits children recursively and sends each field, key, segment, part and
 * occurs element to its handler. After the whole tree is walked, findFillers runs recursively over
 * the record-definition lines to work out the trailing fillers of groups. Each entry point creates
 * a fresh module whose working fields are private, while all results and cross-call state (item
 * index, current level, occurs nesting, key counters) live in the linked RESULT_XMLWALKER buffer.
 * The filler pass depends on walk having written every record-definition line first.
 */
package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class COBFILEIOXMLwalker implements VelteraClass {

public int velteraVersion(){return 950;}
public int velteraRequired() {return 941;}

public static final String[] $comp_flags$ = {"COBFILEIOXMLwalker","-jj","-rw=parse,xml",
"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/cobfileio"};
static {
	// Runs once at class load; a NoSuchMethodError, raised when Factory has no checkCompileFlags,
	// is swallowed so that loading still succeeds.
	try {
		Factory.checkCompileFlags($comp_flags$);
	} catch (NoSuchMethodError e) {}
}
/**
 * Literal constants shared by all modules: XML tag names matched against element names, storage
 * type names read from the type attribute, Java type names for the jtype and array-class entries,
 * and the pieces put together into PIC text.
 */
static final PicX DASH = Factory.getStrLiteral("-");
static final PicX TYPE_NUM_SIGN_SEP = Factory.getStrLiteral("NumSignSep");
static final PicX JTYPE_BIG_DECIMAL = Factory.getStrLiteral("JBigDecimal");
static final PicX COMP_X = Factory.getStrLiteral("COMP-X");
static final PicX TAG_KEY = Factory.getStrLiteral("key");
static final PicX NINE = Factory.getStrLiteral("9");
static final PicX TYPE_BINARY_SIGNED = Factory.getStrLiteral("BinarySigned");
static final PicX JTYPE_ARRAY = Factory.getStrLiteral("Array");
static final PicX COMP_3 = Factory.getStrLiteral("COMP-3");
/**
 * Used together with UPPER_ALPHA by INSPECT CONVERTING to switch letter case while building
 * Java-style names.
 */
static final PicX LOWER_ALPHA = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
static final PicX COMP_6 = Factory.getStrLiteral("COMP-6");
static final PicX TYPE_NUM_SIGNED = Factory.getStrLiteral("NumSigned");
static final PicX TYPE_BINARY_UNSIGNED = Factory.getStrLiteral("BinaryUnsigned");
static final PicX MSG_IO_ERROR = Factory.getStrLiteral("I-O Error while parsing XML. ");
static final PicX COMP = Factory.getStrLiteral("COMP");
static final PicX SPACE_TEXT = Factory.getStrLiteral(" ");
static final PicX SIGN_TRAILING_SEPARATE = Factory.getStrLiteral("sign trailing separate");
static final PicX TAG_PART = Factory.getStrLiteral("part");
static final PicX TYPE_ALPHANUM = Factory.getStrLiteral("Alphanum");
static final PicX JAVA_BIG_DECIMAL = Factory.getStrLiteral("java.math.BigDecimal");
static final PicX CLOSE_PAREN = Factory.getStrLiteral(")");
/**
 * Figurative ZERO; its unscaled value serves as the zero bound in the numeric comparisons below.
 */
static final NumericLiteralAll FIG_ZERO = Factory.getFigurativeZero(false);
static final PicX JTYPE_LONG = Factory.getStrLiteral("JLong");
static final PicX PIC_X_OPEN = Factory.getStrLiteral("X(");
static final NumericVar NINETEEN = Factory.getNumLiteral(19L,2,0,false);
static final NumericVar EIGHTEEN = Factory.getNumLiteral(18L,2,0,false);
static final NumericVar FIVE = Factory.getNumLiteral(5L,1,0,false);
static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
static final PicX JTYPE_BIG_INT = Factory.getStrLiteral("JBigInt");
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX COMP_5 = Factory.getStrLiteral("COMP-5");
static final PicX JTYPE_STRING = Factory.getStrLiteral("JString");
/**
 * Bracket suffix that, together with BRACKETS_1D and BRACKETS_3D, seeds the three slots of the
 * ARRAY-BRACKETS table, which is indexed by occurs dimension.
 */
static final PicX BRACKETS_2D = Factory.getStrLiteral("[][]");
static final PicX TAG_SEGMENT = Factory.getStrLiteral("segment");
static final PicX TYPE_PACKED_UNSIGNED = Factory.getStrLiteral("PackedUnsigned");
static final PicX DOUBLE_UNDERSCORE = Factory.getStrLiteral("__");
static final PicX S = Factory.getStrLiteral("S");
static final PicX TYPE_NUM_UNSIGNED = Factory.getStrLiteral("NumUnsigned");
static final PicX SPACE_FIG = Factory.getFigurativeSpace();
static final PicX TYPE_NATIVE_SIGNED = Factory.getStrLiteral("NativeSigned");
static final PicX OPEN_PAREN = Factory.getStrLiteral("(");
static final PicX TYPE_PACKED_POSITIVE = Factory.getStrLiteral("PackedPositive");
static final PicX TYPE_PACKED_SIGNED = Factory.getStrLiteral("PackedSigned");
/**
 * Prefix of the name given to a key with more than one segment; the two-digit key count follows
 * it.
 */
static final PicX COB_K_NAME = Factory.getStrLiteral("COB__K");
static final PicX UNDERSCORE = Factory.getStrLiteral("_");
static final PicX BRACKETS_1D = Factory.getStrLiteral("[]");
static final PicX JAVA_BIG_INTEGER = Factory.getStrLiteral("java.math.BigInteger");
static final PicX COMP_1 = Factory.getStrLiteral("COMP-1");
static final PicX TAG_TABLE = Factory.getStrLiteral("table");
static final PicX TYPE_NATIVE_UNSIGNED = Factory.getStrLiteral("NativeUnsigned");
static final PicX JTYPE_PRIM_LONG = Factory.getStrLiteral("long");
static final PicX UPPER_ALPHA = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
/**
 * SIXTY bounds the character scan of the 60-byte Java name, and SIXTY_ONE marks the point past its
 * end.
 */
static final NumericVar SIXTY_ONE = Factory.getNumLiteral(61L,2,0,false);
static final PicX TAG_OCCURS = Factory.getStrLiteral("occurs");
static final NumericVar SIXTY = Factory.getNumLiteral(60L,2,0,false);
static final PicX L = Factory.getStrLiteral("L");
static final PicX BRACKETS_3D = Factory.getStrLiteral("[][][]");
static final PicX TAG_FIELD = Factory.getStrLiteral("field");
static final PicX MSG_JDOM_ERROR = Factory.getStrLiteral("JDOM Exception while parsing XML. ");
static final PicX JAVA_STRING = Factory.getStrLiteral("java.lang.String");
static final PicX X = Factory.getStrLiteral("X");
static final PicX PIC_V9_OPEN = Factory.getStrLiteral("V9(");
public void finalize() {	}

/**
 * Working storage and logic of parse. One instance is made per call; it holds the JDOM objects and
 * a view of the caller's result buffer.
 */
class ParseModule implements VelteraModule {
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**
	 * Fresh list for each parse, handed down unchanged through every nested walk call.
	 */
	private ArrayList ALLNODES;
	private SAXBuilder W_SAXBUILDER;
	private Document W_DOCUMENT;
	private Element W_ELEMENT;
	/**
	 * Root element name, held in a 128-byte space-padded field so it can be compared with the tag
	 * literals.
	 */
	private byte[] ELEMENT_TYPE_MEM = Factory.getMem(128);
	private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_MEM,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
	private byte[] W_INITIAL_LEVEL_MEM = Factory.getMem(3);
	/**
	 * Starts at 1 and is handed to findFillers as the index of the first record-definition line,
	 * which is treated as the outermost parent.
	 */
	private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL_MEM,0,3,false,ONE,null,null,"W-INITIAL-LEVEL",false,3,0,false,false,false);
	
	
	/**
	 * Path of the XML file, set by parse before the section runs.
	 */
	public java.lang.String XML;
	/**
	 * Has no storage of its own. parse links it to the caller's buffer before running, so every
	 * view defined on it reads and writes the caller's bytes.
	 */
	public byte[] RESULT_XMLWALKER_MEM = null;
	public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,144413,false,null,null,null,"RESULT-XMLWALKER",false,false);
	/**
	 * Return code, 2 signed digits at position 1: 0 after a clean parse, -1 for a JDOM error, -2
	 * for an I/O error.
	 */
	public NumericVar XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER,1,2,false,null,null,null,"XML-RETCODE",false,2,0,true,false,false);
	/**
	 * Error text of 2000 bytes, written only when parsing fails.
	 */
	public PicX XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER,3,2000,false,null,null,null,"XML-RETMESSAGE",false,false);
	/**
	 * Record length bounds copied from the maxRecLen and minRecLen attributes of a table root, 8
	 * digits each.
	 */
	public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2003,8,false,null,null,null,"XML-MAXRECLEN",false,8,0,false,false,false);
	public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2011,8,false,null,null,null,"XML-MINRECLEN",false,8,0,false,false,false);
	private byte[] MAX_XML_ITEM_MAX_MEM = Factory.getMem(4);
	private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_MEM,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
	/**
	 * Field descriptor table with 315-byte entries, sized at run time through MAX_XML_ITEM_MAX
	 * once the constructor calls setDynamic.
	 */
	public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2044,315,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
	private byte[] MAX_XML_REC_DEF_MAX_MEM;
	private NumericVar MAX_XML_REC_DEF_MAX;
	public PicX XML_REC_DEF;
	
	/**
	 * Sets up the dynamic item table and the record-definition view at 143897 with 201-byte
	 * entries, plus this module's RETURN-CODE and TRANSACTION-STATUS fields.
	 */
	ParseModule() {
		XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false);
		MAX_XML_REC_DEF_MAX_MEM = Factory.getMem(4);
		MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX_MEM,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
		XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143897,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);
		XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	
	/**
	 * Loads the file named by XML, records the record-length bounds when the root is a table
	 * element, walks the tree and then computes group fillers. JDOM and I/O failures are caught
	 * here and turned into a return code and message, so parse does not throw for them; other
	 * runtime exceptions pass up to parse's caller.
	 */
	private final int START_METHOD_1() throws GotoException {
		// Cleared first, so a successful run reports 0 even if the buffer still held an earlier
		// failure code.
		XML_RETCODE.setAllZero();
		try {
			ALLNODES = new ArrayList();
			W_SAXBUILDER = new SAXBuilder();
			// keep external entities out of the parsed definition
			W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities",false);
			W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			// XML is used as a file path; a relative path resolves against the JVM working
			// directory.
			W_DOCUMENT = W_SAXBUILDER.build(new File(XML));
			W_ELEMENT = W_DOCUMENT.getRootElement();
			ELEMENT_TYPE.set(W_ELEMENT.getName());
			// The length-bound attributes are read only from a root named table; any other root is
			// still walked.
			if(Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,TAG_TABLE.getMemory(),0,TAG_TABLE.length()) == 0) {
				// Each bound is set only when its attribute exists; otherwise the buffer keeps
				// whatever value the caller left there.
				if(W_ELEMENT.getAttributeValue("maxRecLen") != null) {
					XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
				}
				if(W_ELEMENT.getAttributeValue("minRecLen") != null) {
					XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
				}
			}
			// The recursive walk of the root's children fills items, keys, array classes and
			// record-definition lines.
			walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);
			findFillers(W_INITIAL_LEVEL,RESULT_XMLWALKER);
		} catch(JDOMException e) { 
			EXCEPTION_OBJECT=e;
			// The message is first set to the parser text and then rebuilt with STRING from the
			// fixed prefix literal and its own content.
			XML_RETMESSAGE.set(e.getMessage());
			XML_RETMESSAGE.string(new CobolVar[]{MSG_JDOM_ERROR,XML_RETMESSAGE},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
			// -1 marks a JDOM parse error.
			XML_RETCODE.set(-1L);
		} catch(IOException e) { 
			EXCEPTION_OBJECT=e;
			XML_RETMESSAGE.set(e.getMessage());
			XML_RETMESSAGE.string(new CobolVar[]{MSG_IO_ERROR,XML_RETMESSAGE},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
			// -2 marks an I/O error, such as a file that is missing or cannot be read.
			XML_RETCODE.set(-2L);
		} 
		// Returning 0 tells methodPerform not to jump, so with exit 1 the loop ends after this
		// section.
		return 0;
	}
	
	/**
	 * Entry used by the runtime to run a section range. Any Throwable from methodPerform is caught
	 * and dropped, so callers get no error signal through this path.
	 */
	public void perform( int section, int exit ) {
		try {
		methodPerform( section, exit);
		} catch(Throwable e) {
		}		
	}
	
	/**
	 * Section dispatcher. It runs the section numbered by section; when that section returns 0 and
	 * is not the exit section, control falls into the next case. A positive return or a
	 * GotoException restarts the loop at that section number, an ExitSectionException ends it, and
	 * reaching default throws StopRunException carrying RETURN-CODE.
	 */
	private final void methodPerform( int section, int exit ) {
		boolean bstatue = true;

		while (bstatue) {
			try {
				switch (section) {
					case 1:
						if((section = START_METHOD_1()) > 0) { break; }
						if (exit == 1) { bstatue = false; break; }
			
					default:
					// Reached only when control falls past the last section or the section number
					// is unknown.
					throw new StopRunException(RETURN_CODE.toint());
				}
			} catch (GotoException _final) {
				section = _final.parNum;
			} catch (ExitSectionException _final2) {
				bstatue = false;
			}
		}
	}
}

/**
 * Public entry point. It parses the XML file whose path is XML and writes every result into the
 * caller's RESULT_XMLWALKER buffer, which is laid out as 144413 bytes.
 */
public void parse(java.lang.String XML,PicX RESULT_XMLWALKER) {
	ParseModule o = new ParseModule();
	o.XML = XML;
	// Linked rather than copied, so results land directly in the caller's buffer.
	o.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
	try {
		// Runs section 1 only; a GobackException ends the call quietly.
		o.methodPerform(1,1);
	} catch(GobackException _gobackException) {
	}
}


/**
 * Working storage and logic of walk for one element. Each recursive call gets its own instance, so
 * ELEMENT_TYPE, W_ELEMENT, W_ITERATOR and the scratch fields of one level are not disturbed by
 * deeper calls, while every public field is a view into the shared result buffer.
 */
class WalkModule implements VelteraModule {
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Element W_ELEMENT;
	private Iterator W_ITERATOR;
	private byte[] ELEMENT_TYPE_MEM = Factory.getMem(128);
	private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_MEM,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
	private byte[] OCCURS_NUM_MEM = Factory.getMem(5);
	/**
	 * Occurs count from the number attribute, up to 5 digits.
	 */
	private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM_MEM,0,5,false,null,null,null,"OCCURS-NUM",false,5,0,false,false,false);
	private byte[] JNAME_MEM = Factory.getMem(60);
	/**
	 * Scratch field for building the Java-style name from the field name; it is 60 bytes, like
	 * ITEM_NAME.
	 */
	private PicX JNAME = Factory.getVarAlphanum(JNAME_MEM,0,60,false,null,null,null,"JNAME",false,false);
	private byte[] I_MEM = Factory.getMem(2);
	private NumericVar I = Factory.getVarDisplayAcu(I_MEM,0,2,false,null,null,null,"I",false,2,0,false,false,false);
	private byte[] J_MEM = Factory.getMem(2);
	private NumericVar J = Factory.getVarDisplayAcu(J_MEM,0,2,false,null,null,null,"J",false,2,0,false,false,false);
	private byte[] K_MEM = Factory.getMem(2);
	private NumericVar K = Factory.getVarDisplayAcu(K_MEM,0,2,false,null,null,null,"K",false,2,0,false,false,false);
	private byte[] ARRAYCLASS_MEM = Factory.getMem(32);
	/**
	 * Array class name such as JLongArray1, compared 32 bytes at a time against the
	 * XML_ARRAY_CLASS list.
	 */
	private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS_MEM,0,32,false,null,null,null,"ARRAYCLASS",false,false);
	private byte[] ARRAYCLASS_FOUND_MEM = Factory.getMem(1);
	/**
	 * Set to 1 when ARRAYCLASS is already in the list.
	 */
	private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND_MEM,0,1,false,null,null,null,"ARRAYCLASS-FOUND",false,1,0,false,false,false);
	private byte[] SIZE_EDITED_NUM_MEM = Factory.getMem(6);
	/**
	 * Edited with ZZZZZ9, so a size of 10 appears as four spaces followed by 10; SIZE_EDITED_STR
	 * redefines the same 6 bytes as text for c$justify and STRING.
	 */
	private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM_MEM,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
	private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
{
	SIZE_EDITED_STR.setAsRedefines();
}
	private byte[] SIGN_STR_MEM = Factory.getMem(1);
	/**
	 * SIGN_STR, COMP_STR, DECIMALS_STR, INTEGER_STR and NUM_PIC are the pieces that
	 * PROCESS_REC_DEFINITION joins into one PIC text.
	 */
	private PicX SIGN_STR = Factory.getVarAlphanumPrv(SIGN_STR_MEM,0,1,false,null,null,null,"SIGN-STR",false,false);
	private byte[] COMP_STR_MEM = Factory.getMem(30);
	private PicX COMP_STR = Factory.getVarAlphanumPrv(COMP_STR_MEM,0,30,false,null,null,null,"COMP-STR",false,false);
	private byte[] SCALE_STR_MEM = Factory.getMem(15);
	private PicX SCALE_STR = Factory.getVarAlphanum(SCALE_STR_MEM,0,15,false,null,null,null,"SCALE-STR",false,false);
	private byte[] DECIMALS_STR_MEM = Factory.getMem(15);
	private PicX DECIMALS_STR = Factory.getVarAlphanumPrv(DECIMALS_STR_MEM,0,15,false,null,null,null,"DECIMALS-STR",false,false);
	private byte[] INT_DIGITS_MEM = Factory.getMem(2);
	private NumericVar INT_DIGITS = Factory.getVarDisplayAcu(INT_DIGITS_MEM,0,2,false,null,null,null,"INT-DIGITS",false,2,0,false,false,false);
	private byte[] INTEGER_STR_MEM = Factory.getMem(15);
	private PicX INTEGER_STR = Factory.getVarAlphanum(INTEGER_STR_MEM,0,15,false,null,null,null,"INTEGER-STR",false,false);
	private byte[] NUM_PIC_MEM = Factory.getMem(1);
	private PicX NUM_PIC = Factory.getVarAlphanumPrv(NUM_PIC_MEM,0,1,false,null,null,null,"NUM-PIC",false,false);
	private byte[] TMP_NEXT_OFFSET_MEM = Factory.getMem(6);
	/**
	 * Signed scratch values for the filler look-back: the end offset of the prior sibling and the
	 * size it spans.
	 */
	private NumericVar TMP_NEXT_OFFSET = Factory.getVarDisplayAcu(TMP_NEXT_OFFSET_MEM,0,6,false,null,null,null,"TMP-NEXT-OFFSET",false,6,0,true,false,false);
	private byte[] TMP_PRIOR_SIZE_MEM = Factory.getMem(6);
	private NumericVar TMP_PRIOR_SIZE = Factory.getVarDisplayAcu(TMP_PRIOR_SIZE_MEM,0,6,false,null,null,null,"TMP-PRIOR-SIZE",false,6,0,true,false,false);
	private byte[] ARRAY_BRACKETS_VALUES_MEM = Factory.getMem(18);
	/**
	 * Three 6-byte slots initialised to [], [][] and [][][], redefined below as ARRAY-BRACKET and
	 * indexed by occurs dimension, so dimension 2 yields [][].
	 */
	private PicX ARRAY_BRACKETS_VALUES = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES_MEM,0,18,false,null,null,null,"ARRAY-BRACKETS-VALUES",false,false);
	private PicX ARRAY_BRACKETS_PART1 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,0,6,false,BRACKETS_1D,null,null,null,false,false);
	private PicX ARRAY_BRACKETS_PART2 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,6,6,false,BRACKETS_2D,null,null,null,false,false);
	private PicX ARRAY_BRACKETS_PART3 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,12,6,false,BRACKETS_3D,null,null,null,false,false);
	private PicX ARRAY_BRACKETS = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,0,18,false,null,null,null,"ARRAY-BRACKETS",false,false);
{
	ARRAY_BRACKETS.setAsRedefines();
}
	private PicX ARRAY_BRACKET = Factory.getVarAlphanum(ARRAY_BRACKETS,0,6,false,null,new int[]{6},new int [] {3},"ARRAY-BRACKET",false,false);
	private byte[] SPLIT_NAME_MEM = Factory.getMem(68);
	/**
	 * Receives the parts of a field name split on double underscores: child in bytes 0-31, parent
	 * in bytes 32-63, and the middle word in bytes 64-67.
	 */
	private PicX SPLIT_NAME = Factory.getVarAlphanum(SPLIT_NAME_MEM,0,68,false,null,null,null,"SPLIT-NAME",false,false);
	private PicX NAME_CHILD = Factory.getVarAlphanum(SPLIT_NAME,0,32,false,null,null,null,"NAME-CHILD",false,false);
	private PicX NAME_PARENT = Factory.getVarAlphanum(SPLIT_NAME,32,32,false,null,null,null,"NAME-PARENT",false,false);
	private PicX NAME_OF = Factory.getVarAlphanum(SPLIT_NAME,64,4,false,null,null,null,"NAME-OF",false,false);
	
	
	
	/**
	 * Set by walk before the run: the element whose children this instance visits.
	 */
	public Element NODE;
	public ArrayList ALLNODES;
	public byte[] RESULT_XMLWALKER_MEM;
	public PicX RESULT_XMLWALKER;
	public NumericVar XML_ITEM_IDX;
	public NumericVar XML_IN_KEY;
	public NumericVar XML_LEVEL;
	public NumericVar XML_OCCURS_LEVEL;
	public NumericVar XML_OCCURS_NUMBER_1;
	public NumericVar XML_OCCURS_NUMBER_2;
	public NumericVar XML_OCCURS_NUMBER_3;
	private byte[] MAX_XML_ITEM_MAX_MEM;
	private NumericVar MAX_XML_ITEM_MAX;
	public PicX XML_ITEM;
	public NumericVar ITEM_LEVEL;
	public NumericVar ITEM_ELEMENTARY;
	public PicX ITEM_NAME;
	public PicX ITEM_CHILD_NAME;
	public PicX ITEM_PARENT_NAME;
	public PicX ITEM_JNAME;
	public NumericVar ITEM_OFFSET;
	public PicX ITEM_TYPE;
	public PicX ITEM_JTYPE;
	public NumericVar ITEM_SIZE;
	public NumericVar ITEM_DIGITS;
	public NumericVar ITEM_SCALE;
	public PicX ITEM_MAXVALUE;
	public NumericVar ITEM_OCCURS_DIM;
	public NumericVar ITEM_OCCURS_1;
	public NumericVar ITEM_OCCURS_2;
	public NumericVar ITEM_OCCURS_3;
	public NumericVar XML_KEY_COUNT;
	public NumericVar XML_SEGMENT_T_COUNT;
	public NumericVar XML_KEY_IDX;
	public PicX XML_KEY_G_DUPLICATE;
	public NumericVar XML_KEY_G_SEGMENTS;
	public PicX XML_KEY;
	public PicX XML_KEY_NAME;
	public PicX XML_KEY_DUPLICATE;
	public NumericVar XML_SEGMENT_COUNT;
	public NumericVar XML_SEGMENT_IDX;
	public PicX XML_SEGMENT_LIST;
	public NumericVar XML_SEGMENT_OFFSET;
	public NumericVar XML_SEGMENT_SIZE;
	public PicX XML_SEGMENT_NAME;
	public NumericVar XML_KEY_PART_COUNT;
	public PicX XML_KEY_PART_NAME;
	public NumericVar XML_ARRAY_CLASS_IDX;
	public PicX XML_ARRAY_CLASS_CBLNAME;
	public PicX XML_ARRAY_CLASS;
	public NumericVar XML_REC_DEF_LAST_OCCURS;
	public NumericVar XML_REC_DEF_IDX;
	public NumericVar XML_REC_DEF_COUNT;
	private byte[] MAX_XML_REC_DEF_MAX_MEM;
	private NumericVar MAX_XML_REC_DEF_MAX;
	public PicX XML_REC_DEF;
	public NumericVar XML_RD_LEVEL;
	public PicX XML_RD_NAME;
	public PicX XML_RD_PIC;
	public NumericVar XML_RD_OCCURS;
	public NumericVar XML_RD_OCCURS_SIZE;
	public NumericVar XML_RD_ORIGINAL_SIZE;
	public NumericVar XML_RD_ORIGINAL_OFFSET;
	public NumericVar XML_RD_PRIOR_FILLER_SIZE;
	
	/**
	 * Builds every view on the shared buffer: scalar state from 2019 to 2043, the dynamic item
	 * table at 2044 with 315-byte entries, 64 key entries of 2152 bytes from 2058, two 64-entry
	 * array-class lists, and the dynamic record-definition table at 143897. The buffer has no
	 * memory until walk links it, so the views become usable only after that.
	 */
	WalkModule() {
		RESULT_XMLWALKER_MEM = null;
		RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,144413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		// Index of the last used item entry; each field element adds 1 to it before filling its
		// entry.
		XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2019,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
		// 1 while a key element's children are being walked, 0 otherwise; segment and part
		// elements are taken only when it is 1.
		XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2025,1,false,null,null,null,"XML-IN-KEY",false,1,0,false,false,false);
		// Current nesting depth of non-occurs elements; it is later multiplied by 5 to give
		// record-definition levels.
		XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2026,2,false,null,null,null,"XML-LEVEL",false,2,0,false,false,false);
		// Occurs nesting depth from 0 to 3; the counts of the open occurs groups are held in
		// XML_OCCURS_NUMBER_1 to _3.
		XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2028,1,false,null,null,null,"XML-OCCURS-LEVEL",false,1,0,false,false,false);
		XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2029,5,false,null,null,null,"XML-OCCURS-NUMBER-1",false,5,0,false,false,false);
		XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2034,5,false,null,null,null,"XML-OCCURS-NUMBER-2",false,5,0,false,false,false);
		XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2039,5,false,null,null,null,"XML-OCCURS-NUMBER-3",false,5,0,false,false,false);
		MAX_XML_ITEM_MAX_MEM = Factory.getMem(4);
		MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_MEM,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
		// Item entry layout in bytes: level 0, elementary flag 2, name 3, child name 63, parent
		// name 95, Java name 127, offset 187, type 193, Java type 225, size 257, digits 263, scale
		// 265, max value 267, occurs dimension 299, occurs counts 300, 305 and 310.
		XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2044,315,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
		ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,0,2,false,null,new int[]{0},new int[]{0},"ITEM-LEVEL",false,2,0,false,false,false);
		ITEM_LEVEL.setInDynamic();
		ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,2,1,false,null,new int[]{0},new int[]{0},"ITEM-ELEMENTARY",false,1,0,false,false,false);
		ITEM_ELEMENTARY.setInDynamic();
		ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,3,60,false,null,new int[]{0},new int[]{0},"ITEM-NAME",false,false);
		ITEM_NAME.setInDynamic();
		ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM,63,32,false,null,new int[]{0},new int[]{0},"ITEM-CHILD-NAME",false,false);
		ITEM_CHILD_NAME.setInDynamic();
		ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM,95,32,false,null,new int[]{0},new int[]{0},"ITEM-PARENT-NAME",false,false);
		ITEM_PARENT_NAME.setInDynamic();
		ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM,127,60,false,null,new int[]{0},new int[]{0},"ITEM-JNAME",false,false);
		ITEM_JNAME.setInDynamic();
		ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM,187,6,false,null,new int[]{0},new int[]{0},"ITEM-OFFSET",false,6,0,false,false,false);
		ITEM_OFFSET.setInDynamic();
		ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM,193,32,false,null,new int[]{0},new int[]{0},"ITEM-TYPE",false,false);
		ITEM_TYPE.setInDynamic();
		ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM,225,32,false,null,new int[]{0},new int[]{0},"ITEM-JTYPE",false,false);
		ITEM_JTYPE.setInDynamic();
		ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM,257,6,false,null,new int[]{0},new int[]{0},"ITEM-SIZE",false,6,0,false,false,false);
		ITEM_SIZE.setInDynamic();
		ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM,263,2,false,null,new int[]{0},new int[]{0},"ITEM-DIGITS",false,2,0,false,false,false);
		ITEM_DIGITS.setInDynamic();
		ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM,265,2,false,null,new int[]{0},new int[]{0},"ITEM-SCALE",false,2,0,false,false,false);
		ITEM_SCALE.setInDynamic();
		ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM,267,32,false,null,new int[]{0},new int[]{0},"ITEM-MAXVALUE",false,false);
		ITEM_MAXVALUE.setInDynamic();
		ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM,299,1,false,null,new int[]{0},new int[]{0},"ITEM-OCCURS-DIM",false,1,0,false,false,false);
		ITEM_OCCURS_DIM.setInDynamic();
		ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM,300,5,false,null,new int[]{0},new int[]{0},"ITEM-OCCURS-1",false,5,0,false,false,false);
		ITEM_OCCURS_1.setInDynamic();
		ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM,305,5,false,null,new int[]{0},new int[]{0},"ITEM-OCCURS-2",false,5,0,false,false,false);
		ITEM_OCCURS_2.setInDynamic();
		ITEM_OCCURS_3 = Factory.getVarDisplayAcu(XML_ITEM,310,5,false,null,new int[]{0},new int[]{0},"ITEM-OCCURS-3",false,5,0,false,false,false);
		ITEM_OCCURS_3.setInDynamic();
		XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false);
		// Key table header: key count, a running segment count, the key-name index, and staging
		// fields for the duplicate flag and segment count of the key being read.
		XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2044,2,false,null,null,null,"XML-KEY-COUNT",false,2,0,false,false,false);
		XML_SEGMENT_T_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2046,2,false,null,null,null,"XML-SEGMENT-T-COUNT",false,2,0,false,false,false);
		XML_KEY_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2048,2,false,null,null,null,"XML-KEY-IDX",false,2,0,false,false,false);
		XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(RESULT_XMLWALKER,2050,6,false,null,null,null,"XML-KEY-G-DUPLICATE",false,false);
		XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2056,2,false,null,null,null,"XML-KEY-G-SEGMENTS",false,2,0,false,false,false);
		// Up to 64 key entries of 2152 bytes each: name 60, duplicate flag 6, segment count and
		// index, 16 segments of 70 bytes (offset 5, size 5, name 60), then a part count and 16
		// part names.
		XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER,2058,2152,false,null,new int[]{2152},new int [] {64},"XML-KEY",false,false);
		XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY,2058,60,false,null,new int[]{2152},new int [] {64},"XML-KEY-NAME",false,false);
		XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY,2118,6,false,null,new int[]{2152},new int [] {64},"XML-KEY-DUPLICATE",false,false);
		XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEY,2124,2,false,null,new int[]{2152},new int [] {64},"XML-SEGMENT-COUNT",false,2,0,false,false,false);
		XML_SEGMENT_IDX = Factory.getVarDisplayAcu(XML_KEY,2126,2,false,null,new int[]{2152},new int [] {64},"XML-SEGMENT-IDX",false,2,0,false,false,false);
		XML_SEGMENT_LIST = Factory.getVarAlphanum(XML_KEY,2128,70,false,null,new int[]{2152,70},new int [] {64,16},"XML-SEGMENT-LIST",false,false);
		XML_SEGMENT_OFFSET = Factory.getVarDisplayAcu(XML_SEGMENT_LIST,2128,5,false,null,new int[]{2152,70},new int [] {64,16},"XML-SEGMENT-OFFSET",false,5,0,false,false,false);
		XML_SEGMENT_SIZE = Factory.getVarDisplayAcu(XML_SEGMENT_LIST,2133,5,false,null,new int[]{2152,70},new int [] {64,16},"XML-SEGMENT-SIZE",false,5,0,false,false,false);
		XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_SEGMENT_LIST,2138,60,false,null,new int[]{2152,70},new int [] {64,16},"XML-SEGMENT-NAME",false,false);
		XML_KEY_PART_COUNT = Factory.getVarDisplayAcu(XML_KEY,3248,2,false,null,new int[]{2152},new int [] {64},"XML-KEY-PART-COUNT",false,2,0,false,false,false);
		XML_KEY_PART_NAME = Factory.getVarAlphanum(XML_KEY,3250,60,false,null,new int[]{2152,60},new int [] {64,16},"XML-KEY-PART-NAME",false,false);
		// Count of distinct array classes. The class names are kept in XML_ARRAY_CLASS and the
		// matching Java declarations, such as long[], in XML_ARRAY_CLASS_CBLNAME, 64 entries each.
		XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,139788,2,false,null,null,null,"XML-ARRAY-CLASS-IDX",false,2,0,false,false,false);
		XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(RESULT_XMLWALKER,139790,32,false,null,new int[]{32},new int [] {64},"XML-ARRAY-CLASS-CBLNAME",false,false);
		XML_ARRAY_CLASS = Factory.getVarAlphanum(RESULT_XMLWALKER,141838,32,false,null,new int[]{32},new int [] {64},"XML-ARRAY-CLASS",false,false);
		// Occurs count of the latest numbered occurs element, waiting to be stored on the next
		// record-definition line.
		XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143886,5,false,null,null,null,"XML-REC-DEF-LAST-OCCURS",false,5,0,false,false,false);
		XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143891,3,false,null,null,null,"XML-REC-DEF-IDX",false,3,0,false,false,false);
		XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143894,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
		MAX_XML_REC_DEF_MAX_MEM = Factory.getMem(4);
		MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX_MEM,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
		// Record-definition lines of 201 bytes: level 0, name 2, PIC text 62, occurs 102, occurs
		// size 107, original size 113, original offset 119, and a signed prior filler at 125.
		XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143897,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);
		XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,0,2,false,null,new int[]{0},new int[]{0},"XML-RD-LEVEL",false,2,0,false,false,false);
		XML_RD_LEVEL.setInDynamic();
		XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF,2,60,false,null,new int[]{0},new int[]{0},"XML-RD-NAME",false,false);
		XML_RD_NAME.setInDynamic();
		XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF,62,40,false,null,new int[]{0},new int[]{0},"XML-RD-PIC",false,false);
		XML_RD_PIC.setInDynamic();
		XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,102,5,false,null,new int[]{0},new int[]{0},"XML-RD-OCCURS",false,5,0,false,false,false);
		XML_RD_OCCURS.setInDynamic();
		XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,107,6,false,null,new int[]{0},new int[]{0},"XML-RD-OCCURS-SIZE",false,6,0,false,false,false);
		XML_RD_OCCURS_SIZE.setInDynamic();
		XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,113,6,false,null,new int[]{0},new int[]{0},"XML-RD-ORIGINAL-SIZE",false,6,0,false,false,false);
		XML_RD_ORIGINAL_SIZE.setInDynamic();
		XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF,119,6,false,null,new int[]{0},new int[]{0},"XML-RD-ORIGINAL-OFFSET",false,6,0,false,false,false);
		XML_RD_ORIGINAL_OFFSET.setInDynamic();
		XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,125,6,false,null,new int[]{0},new int[]{0},"XML-RD-PRIOR-FILLER-SIZE",false,6,0,true,false,false);
		XML_RD_PRIOR_FILLER_SIZE.setInDynamic();
		XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	
	/**
	 * Visits each child element of NODE in document order: runs the pre-handler for its tag,
	 * recurses into it, then runs the post-handler for occurs and key elements. Tags other than
	 * segment, part, occurs, field and key get no handler, but they are still descended into and
	 * still raise the level. The method always ends by throwing GobackException.go, which walk
	 * catches, so methodPerform never falls through to the later sections.
	 */
	private final int START_METHOD_1() throws GotoException {
		W_ITERATOR = NODE.getChildren().iterator();
		while(W_ITERATOR.hasNext()) {
			W_ELEMENT = (Element)W_ITERATOR.next();
			ELEMENT_TYPE.set(W_ELEMENT.getName());
			if(ELEMENT_TYPE.compareTo(TAG_SEGMENT) == 0) {
				// Segments and parts count only inside a key; elsewhere they are skipped, but
				// their children are still walked.
				if(XML_IN_KEY.tolong() == ONE.theValue.lnUnscValue) {
					//perform PROCESS-SEGMENT thru PROCESS-SEGMENT-EXIT
					PROCESS_SEGMENT();
				}
			} else if(ELEMENT_TYPE.compareTo(TAG_PART) == 0) {
				if(XML_IN_KEY.tolong() == ONE.theValue.lnUnscValue) {
					//perform PROCESS-KEY-PART thru PROCESS-KEY-PART-EXIT
					PROCESS_KEY_PART();
				}
			} else if(ELEMENT_TYPE.compareTo(TAG_OCCURS) == 0) {
				//perform PROCESS-OCCURS thru PROCESS-OCCURS-EXIT
				PROCESS_OCCURS();
			} else if(ELEMENT_TYPE.compareTo(TAG_FIELD) == 0) {
				//perform PROCESS-FIELD thru PROCESS-FIELD-EXIT
				PROCESS_FIELD();
			} else if(ELEMENT_TYPE.compareTo(TAG_KEY) == 0) {
				//perform PROCESS-KEY thru PROCESS-KEY-EXIT
				PROCESS_KEY();
			}
			// Occurs elements wrap repeated content without adding a level, so only other tags
			// move XML_LEVEL. For example, a field inside an occurs inside a group gets the
			// group's level plus one.
			if(Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,TAG_OCCURS.getMemory(),0,TAG_OCCURS.length()) != 0) {
				XML_LEVEL.addToMe(1L);
			}
			// The nested call gets a new module, so ELEMENT_TYPE and W_ELEMENT here still describe
			// this child afterwards for the checks below.
			walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);
			if(ELEMENT_TYPE.compareTo(TAG_OCCURS) == 0) {
				//perform POST-PROCESS-OCCURS thru POST-PROCESS-OCCURS-EXIT
				POST_PROCESS_OCCURS();
			} else if(ELEMENT_TYPE.compareTo(TAG_KEY) == 0) {
				//perform POST-PROCESS-KEY thru POST-PROCESS-KEY-EXIT
				POST_PROCESS_KEY();
			}
			// Undoes the increment above, so the next sibling sees the same level.
			if(Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,TAG_OCCURS.getMemory(),0,TAG_OCCURS.length()) != 0) {
				XML_LEVEL.subFromMe(1L);
			}
		} throw GobackException.go;
	}
	/**
	 * Appends a segment to the current key: it bumps that key's segment count and stores the
	 * offset and size at (key, count). A missing attribute leaves that slot's earlier bytes; the
	 * segment name is filled later by a part element or by a matching field.
	 */
	private final int PROCESS_SEGMENT() throws GotoException {
		XML_SEGMENT_COUNT.atNC(XML_KEY_COUNT.num().intValue()).addToMe(1L);
		if(W_ELEMENT.getAttributeValue("offset") != null) {
			XML_SEGMENT_OFFSET.at(new int[]{XML_KEY_COUNT.num().intValue(),XML_SEGMENT_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue()}).set(W_ELEMENT.getAttributeValue("offset"));
		}
		if(W_ELEMENT.getAttributeValue("size") != null) {
			XML_SEGMENT_SIZE.at(new int[]{XML_KEY_COUNT.num().intValue(),XML_SEGMENT_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue()}).set(W_ELEMENT.getAttributeValue("size"));
		}
		return 0;
	}
	/**
	 * Records a part name for the current key at (key, part count), then copies the same 60 bytes
	 * into the segment-name slot with the same index. So part n names segment n; for example, the
	 * second part element names the key's second segment.
	 */
	private final int PROCESS_KEY_PART() throws GotoException {
		XML_KEY_PART_COUNT.atNC(XML_KEY_COUNT.num().intValue()).addToMe(1L);
		XML_KEY_PART_NAME.at(new int[]{XML_KEY_COUNT.num().intValue(),XML_KEY_PART_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));
		byte[] keyPartMemory = XML_KEY_PART_NAME.getMemory();
		System.arraycopy(keyPartMemory,XML_KEY_PART_NAME.getOffset(new int[]{XML_KEY_COUNT.num().intValue(),XML_KEY_PART_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue()}),keyPartMemory,XML_SEGMENT_NAME.getOffset(new int[]{XML_KEY_COUNT.num().intValue(),XML_KEY_PART_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue()}),60);
		return 0;
	}
	/**
	 * Handles an occurs element that has a number attribute: it opens one more occurs level,
	 * stores the count in the slot for that level, and also keeps it in XML_REC_DEF_LAST_OCCURS
	 * for the next record-definition line. Without a number attribute nothing changes here. At a
	 * fourth nested level the count reaches no slot but still goes to XML_REC_DEF_LAST_OCCURS.
	 */
	private final int PROCESS_OCCURS() throws GotoException {
		if(W_ELEMENT.getAttributeValue("number") != null) {
			OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
			XML_OCCURS_LEVEL.addToMe(1L);
			switch(XML_OCCURS_LEVEL.toint()) {
			case 1:
				OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
				break;
			case 2:
				OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
				break;
			case 3:
				OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
				break;
			}
			OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
		}
		return 0;
	}
	/**
	 * Runs after an occurs element's children: clears the count of the current level and closes
	 * that level, so fields after the group no longer inherit its dimension.
	 */
	private final int POST_PROCESS_OCCURS() throws GotoException {
		switch(XML_OCCURS_LEVEL.toint()) {
		case 1:
			XML_OCCURS_NUMBER_1.setAllZero();
			break;
		case 2:
			XML_OCCURS_NUMBER_2.setAllZero();
			break;
		case 3:
			XML_OCCURS_NUMBER_3.setAllZero();
			break;
		}
		XML_OCCURS_LEVEL.subFromMe(1L);
		return 0;
	}
	/**
	 * Starts a new key entry: bumps the key count, marks the walk as inside a key, and copies the
	 * staged duplicate flag into the entry. A missing duplicate attribute leaves whatever is
	 * staged, which POST_PROCESS_KEY resets to spaces.
	 */
	private final int PROCESS_KEY() throws GotoException {
		XML_KEY_COUNT.addToMe(1L);
		XML_IN_KEY.set(1L);
		if(W_ELEMENT.getAttributeValue("duplicate") != null) {
			XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
		}
		// segCount is read into the staging field without a presence check.
		XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
		byte[] duplicateMemory = XML_KEY_G_DUPLICATE.getMemory();
		// Byte copy of the 6-byte staged flag into this key's duplicate slot.
		System.arraycopy(duplicateMemory,XML_KEY_G_DUPLICATE.getOffset(),duplicateMemory,XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()),6);
		byte[] segmentsMemory = XML_KEY_G_SEGMENTS.getMemory();
		System.arraycopy(segmentsMemory,XML_KEY_G_SEGMENTS.getOffset(),segmentsMemory,XML_SEGMENT_COUNT.getOffset(XML_KEY_COUNT.num().intValue()),2);
		XML_SEGMENT_COUNT.getMemory();
		// Segment counters restart at zero, so PROCESS_SEGMENT numbers this key's segments from 1.
		XML_SEGMENT_T_COUNT.setAllZero();
		XML_SEGMENT_COUNT.atNC(XML_KEY_COUNT.num().intValue()).setAllZero();
		// A key with more than one segment is named COB__K followed by the two-digit key count,
		// for example COB__K03 for the third key. A single-segment key's name is not set here, so
		// a field matching its segment can name it later in PROCESS_FIELD.
		if(XML_KEY_G_SEGMENTS.tolong() > ONE.theValue.lnUnscValue) {
			XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).string(new CobolVar[]{COB_K_NAME,XML_KEY_COUNT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
		}
		return 0;
	}
	/**
	 * Runs after a key's children: leaves key mode, clears the staged duplicate flag, segment
	 * count and running segment total, and sets XML_KEY_IDX to 1.
	 */
	private final int POST_PROCESS_KEY() throws GotoException {
		XML_IN_KEY.setAllZero();
		XML_KEY_G_DUPLICATE.setSpace();
		XML_KEY_G_SEGMENTS.setAllZero();
		XML_SEGMENT_T_COUNT.setAllZero();
		XML_KEY_IDX.set(1L);
		return 0;
	}
	/**
	 * Adds one item entry for a field element and everything derived from it: names, attributes,
	 * Java type and maximum value, occurs dimensions, an array class for repeated elementary
	 * fields, and a record-definition line. It then matches the item against every segment of
	 * every key read so far. PROCESS_FIELD_OCCURS_LEVEL must run before PROCESS_ARRAYCLASS and
	 * PROCESS_REC_DEFINITION, because both read ITEM_OCCURS_DIM.
	 */
	private final int PROCESS_FIELD() throws GotoException {
		XML_ITEM_IDX.addToMe(1L);
		// The level is the depth seen by the parent's walk, taken before the increment for
		// descending into this field.
		XML_LEVEL.moveTo(ITEM_LEVEL.at(XML_ITEM_IDX.num().intValue()));
		if(W_ELEMENT.getAttributeValue("name") != null) {
			//perform PROCESS-FIELD-NAME thru PROCESS-FIELD-NAME-EXIT
			PROCESS_FIELD_NAME();
		}
		// Each attribute is copied only when present; an absent one leaves the entry's bytes as
		// they were.
		if(W_ELEMENT.getAttributeValue("offset") != null) {
			ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
		}
		if(W_ELEMENT.getAttributeValue("type") != null) {
			ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("type"));
		}
		if(W_ELEMENT.getAttributeValue("size") != null) {
			ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
		}
		if(W_ELEMENT.getAttributeValue("digits") != null) {
			ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("digits"));
		}
		if(W_ELEMENT.getAttributeValue("scale") != null) {
			ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
		}
		// Any hidden attribute, whatever its value, marks the item as not elementary (0);
		// otherwise the flag is 1.
		if(W_ELEMENT.getAttributeValue("hidden") != null) {
			ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).setAllZero();
		} else {
			ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).set(1L);
		}
		//perform PROCESS-FIELD-JTYPE thru PROCESS-FIELD-JTYPE-EXIT
		PROCESS_FIELD_JTYPE();
		//perform PROCESS-FIELD-OCCURS-LEVEL thru PROCESS-FIELD-OCCURS-LEVEL-EXIT
		PROCESS_FIELD_OCCURS_LEVEL();
		// Only visible fields inside at least one numbered occurs need an array class.
		if((ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).tolong() == ONE.theValue.lnUnscValue)  &&  (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > FIG_ZERO.theValue.lnUnscValue)) {
			//perform PROCESS-ARRAYCLASS thru PROCESS-ARRAYCLASS-EXIT
			PROCESS_ARRAYCLASS();
		}
		//perform PROCESS-REC-DEFINITION thru PROCESS-REC-DEFINITION-EXIT
		PROCESS_REC_DEFINITION();
		//perform KEY-ITEM-ASSOCIATION thru KEY-ITEM-ASSOCIATION-EXIT until K > XML-KEY-COUNT
		ONE.moveTo(K);
		// K runs over every key and, for each key, its stored XML_SEGMENT_IDX runs over that key's
		// segments. Only keys that appear before this field in the document can match it.
		while(K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
			ONE.moveTo(XML_SEGMENT_IDX.at(K.theValue.intValue()));
			while(XML_SEGMENT_IDX.atNC(K.theValue.intValue()).tolong() <= XML_SEGMENT_COUNT.atNC(K.theValue.intValue()).tolong()) {
				// a field matching a key segment by offset and size gives its name to unnamed segments and keys
				if( ( ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).tolong() == XML_SEGMENT_OFFSET.atNC(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}).tolong()) &&  (ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() == XML_SEGMENT_SIZE.atNC(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}).tolong()) ) {
					// Compared as less than or equal to spaces, so the segment name is filled only
					// while it is still blank or lower, and the first matching field wins.
					if(Factory.cmp(XML_SEGMENT_NAME.getMemory(),XML_SEGMENT_NAME.getOffset(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}),60,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) <= 0) {
						ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_SEGMENT_NAME.atNC(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}));
					}
					// The same rule applies to the key name, so keys already named COB__K keep
					// their name. XML_KEY_IDX counts the key names filled this way.
					if(Factory.cmp(XML_KEY_NAME.getMemory(),XML_KEY_NAME.getOffset(K.theValue.intValue()),60,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) <= 0) {
						ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_KEY_NAME.atNC(K.theValue.intValue()));
						XML_KEY_IDX.addToMe(1L);
					}
				}
				XML_SEGMENT_IDX.at(K.theValue.intValue()).addToMe(1L);
			}
			K.addToMe(1L);
		}
		return 0;
	}
	/**
	 * Stores the field name and derives two things from it: a Java-style name in ITEM_JNAME and,
	 * for names of the form child__word__parent, the child and parent parts. The Java name keeps
	 * the first character as written, lower-cases the rest, drops every - and _, and upper-cases
	 * the character after each one; for example, CUST-NAME becomes CustName.
	 */
	private final int PROCESS_FIELD_NAME() throws GotoException {
		ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
		ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(JNAME);
		// sub(2) starts at the second character, so the first one keeps its case.
		JNAME.sub(2).inspect(UPPER_ALPHA,LOWER_ALPHA,null,null,false);
		J.set(1L);
		ONE.moveTo(I);
		// build the Java name: drop '-' and '_' and upper-case the character after them
		while(I.theValue.lnUnscValue <= SIXTY.theValue.lnUnscValue) {
			
			if(  ( Factory.cmp(JNAME.getMemory(),0 + I.theValue.intValue() - 1,1,DASH.getMemory(),0,DASH.length()) != 0) &&  (  ( Factory.cmp(JNAME.getMemory(),0 + I.theValue.intValue() - 1,1,UNDERSCORE.getMemory(),0,UNDERSCORE.length()) != 0) ) ) {
				Factory.subMv(JNAME,I.theValue.intValue(),1,false,JNAME,J.theValue.intValue(),1,false);
				J.addToMe(1L);
			} else {
				I.addToMe(1L);
				JNAME.sub(I.theValue.intValue(),1).inspect(LOWER_ALPHA,UPPER_ALPHA,null,null,false);
				I.subFromMe(1L);
			}
			I.addToMe(1L);
		}
		J.addToMe(1L);
		// After the shift the tail still holds leftover characters; positions from J onward are
		// filled with spaces while J is within the 60 bytes.
		if(J.theValue.lnUnscValue < SIXTY_ONE.theValue.lnUnscValue) {
			Factory.subMv(Factory.SPACE,JNAME,J.theValue.intValue(),0,true);
		}
		JNAME.moveTo(ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()));
		SPLIT_NAME.setSpace();
		// UNSTRING on __ fills child, middle word and parent in that order; for example,
		// AMOUNT__OF__ORDER gives AMOUNT, OF and ORDER.
		ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).unstring(new CobolVar[]{DOUBLE_UNDERSCORE},new boolean[]{false},new CobolVar[]{NAME_CHILD,NAME_OF,NAME_PARENT},new CobolVar[]{null,null,null},new NumericVar[]{null,null,null},null,null,false);
		// Parent and child are kept only when both the middle word and the parent part are
		// non-blank; a name without two __ separators clears them.
		if(  ( Factory.cmp(NAME_OF.getMemory(),64,4,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) != 0) && ( Factory.cmp(NAME_PARENT.getMemory(),32,32,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) != 0) ) {
			NAME_PARENT.moveTo(ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()));
			NAME_CHILD.moveTo(ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()));
		} else {
			ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()).setSpace();
			ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()).setSpace();
		}
		return 0;
	}
	/**
	 * Chooses the Java type from type, digits and scale; the first match wins. Alphanum gives
	 * JString; 1 to 18 digits with scale 0 give JLong; more than 18 digits with scale 0 give
	 * JBigInt; any positive scale gives JBigDecimal; anything else, such as a non-Alphanum field
	 * with no digits, gives JString. So 9 digits with scale 0 is JLong, 20 digits with scale 0 is
	 * JBigInt, and 9 digits with scale 2 is JBigDecimal.
	 */
	private final int PROCESS_FIELD_JTYPE() throws GotoException {
		
		if( 1 == (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_ALPHANUM) == 0 ? 1 : 0)) {
			JTYPE_STRING.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
		} else if( 1 == (( ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > FIG_ZERO.theValue.lnUnscValue) &&  (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() < NINETEEN.theValue.lnUnscValue) &&  (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() == FIG_ZERO.theValue.lnUnscValue) ? 1 : 0)) {
			JTYPE_LONG.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
		} else if( 1 == (( ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > FIG_ZERO.theValue.lnUnscValue) &&  (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > EIGHTEEN.theValue.lnUnscValue) &&  (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() == FIG_ZERO.theValue.lnUnscValue) ? 1 : 0)) {
			JTYPE_BIG_INT.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
		} else if( 1 == (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > FIG_ZERO.theValue.lnUnscValue ? 1 : 0)) {
			JTYPE_BIG_DECIMAL.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
		} else {
			JTYPE_STRING.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
		}
		
		// For numeric fields ITEM_MAXVALUE becomes one 9 per integer digit: digits 7 and scale 2
		// give J = 5 and 99999. Fields with no digits leave this slot untouched.
		if(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {
			J.set(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
			ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue()).setSpace();
			ONE.moveTo(I);
			while(I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {
				NINE.moveTo(ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue()).sub(I.theValue.intValue(),1));
				I.addToMe(1L);
			}
		}
		return 0;
	}
	private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
		// The current occurs depth becomes the item's dimension, and the counts of levels 1 up to
		// that depth are copied; depth 0 copies none.
		XML_OCCURS_LEVEL.moveTo(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()));
		switch(XML_OCCURS_LEVEL.toint()) {
		case 1:
			XML_OCCURS_NUMBER_1.moveTo(ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()));
			break;
		case 2:
			XML_OCCURS_NUMBER_1.moveTo(ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()));
			XML_OCCURS_NUMBER_2.moveTo(ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()));
			break;
		case 3:
			XML_OCCURS_NUMBER_1.moveTo(ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()));
			XML_OCCURS_NUMBER_2.moveTo(ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()));
			XML_OCCURS_NUMBER_3.moveTo(ITEM_OCCURS_3.at(XML_ITEM_IDX.num().intValue()));
			break;
		}
		return 0;
	}
	/**
	 * Registers the array class of a repeated field once. The name is the Java type up to its
	 * first space, then Array, then the dimension digit, for example JLongArray2. The list is
	 * searched in order; if the name is absent it is appended along with the matching Java
	 * declaration, such as long[][] for JLong with dimension 2, or java.math.BigDecimal[] for
	 * JBigDecimal with dimension 1.
	 */
	private final int PROCESS_ARRAYCLASS() throws GotoException {
		ARRAYCLASS.defaultInitialize();
		ARRAYCLASS.string(new CobolVar[]{ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()),JTYPE_ARRAY,ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())},new CobolVar[]{SPACE_FIG,null,null},new boolean[]{false,false,false},null,false);
		ARRAYCLASS_FOUND.setAllZero();
		ONE.moveTo(I);
		while(I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
			if(Factory.cmp(ARRAYCLASS.getMemory(),0,XML_ARRAY_CLASS.getMemory(),XML_ARRAY_CLASS.getOffset(I.theValue.intValue()),32) == 0) {
				I.set(XML_ARRAY_CLASS_IDX.tolong() + ONE.theValue.lnUnscValue,0,false,false);
				ARRAYCLASS_FOUND.set(1L);
			}
			I.addToMe(1L);
		}
		if(ARRAYCLASS_FOUND.theValue.lnUnscValue == FIG_ZERO.theValue.lnUnscValue) {
			XML_ARRAY_CLASS_IDX.addToMe(1L);
			System.arraycopy(ARRAYCLASS.getMemory(),0,XML_ARRAY_CLASS.getMemory(),XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()),32);
			if(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(JTYPE_LONG) == 0) {
				// The bracket suffix comes from ARRAY-BRACKET at the dimension index and is cut at
				// its first space.
				XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{JTYPE_PRIM_LONG,ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},new CobolVar[]{null,SPACE_FIG},new boolean[]{false,false},null,false);
			} else if(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(JTYPE_BIG_DECIMAL) == 0) {
				XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{JAVA_BIG_DECIMAL,ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},new CobolVar[]{null,SPACE_FIG},new boolean[]{false,false},null,false);
			} else if(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(JTYPE_BIG_INT) == 0) {
				XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{JAVA_BIG_INTEGER,ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},new CobolVar[]{null,SPACE_FIG},new boolean[]{false,false},null,false);
			} else if(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(JTYPE_STRING) == 0) {
				XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{JAVA_STRING,ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},new CobolVar[]{null,SPACE_FIG},new boolean[]{false,false},null,false);
			} else {
				XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{JAVA_STRING,ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},new CobolVar[]{null,SPACE_FIG},new boolean[]{false,false},null,false);
			}
		}
		return 0;
	}
	/**
	 * Appends one record-definition line for the current item: total bytes for repeated fields,
	 * original size and offset, the pending occurs count, a level equal to depth times 5, the
	 * name, a PIC text, and the filler that precedes the item. The filler is found by looking back
	 * through earlier lines, so lines must be added in document order.
	 */
	private final int PROCESS_REC_DEFINITION() throws GotoException {
		XML_REC_DEF_COUNT.addToMe(1L);
		// Total bytes of a repeated field are its size times every occurs count; size 4 in a 10 by
		// 3 table gives 120. Dimension 0 leaves the occurs size unchanged here.
		switch(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
		case 1:
			XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
			break;
		case 2:
			XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
			break;
		case 3:
			XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_3.at(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
			break;
		}
		ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_RD_ORIGINAL_SIZE.at(XML_REC_DEF_COUNT.num().intValue()));
		ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_COUNT.num().intValue()));
		// The pending count goes only to the first line after its occurs element and is then
		// cleared, so later lines in the same group record 0.
		XML_REC_DEF_LAST_OCCURS.moveTo(XML_RD_OCCURS.at(XML_REC_DEF_COUNT.num().intValue()));
		XML_REC_DEF_LAST_OCCURS.setAllZero();
		// Levels step by 5, so depth 2 gives level 10; findFillers relies on a direct child being
		// exactly 5 above its parent.
		XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_LEVEL.tolong() * FIVE.theValue.lnUnscValue,0,false,false);
		ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_RD_NAME.at(XML_REC_DEF_COUNT.num().intValue()));
		// No digits means alphanumeric text: size 10 is edited to four spaces and 10,
		// left-justified by c$justify with L, and becomes X(10).
		if(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() == FIG_ZERO.theValue.lnUnscValue) {
			ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
			try {RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SIZE_EDITED_STR.byRef(),L.byVal()}));
			} catch(CallOverflowException e) { throw new WrapperException(e); };
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).setSpace();
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(new CobolVar[]{PIC_X_OPEN,SIZE_EDITED_STR,CLOSE_PAREN},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,false,false},null,false);
		} else {
			// A positive scale adds V9( scale ) and leaves digits minus scale for the integer
			// part; otherwise there is no decimal part and all digits are integer digits.
			if(ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {
				ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
				try {RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SCALE_STR.byRef(),L.byVal()}));
				} catch(CallOverflowException e) { throw new WrapperException(e); };
				DECIMALS_STR.string(new CobolVar[]{PIC_V9_OPEN,SCALE_STR,CLOSE_PAREN},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,false,false},null,false);
				INT_DIGITS.set(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
			} else {
				DECIMALS_STR.setSpace();
				ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
			}
			// Defaults are picture character 9 with no sign and no usage; the type checks below
			// adjust them.
			Factory.cp(NINE.getMemory(),NUM_PIC.getMemory(),0);
			INT_DIGITS.moveTo(INTEGER_STR);
			SIGN_STR.setSpace();
			COMP_STR.setSpace();
			// The storage type decides the sign and usage text. PackedPositive gives COMP-3
			// without a sign; PackedSigned gives S with COMP-3; PackedUnsigned gives COMP-6;
			// NativeUnsigned gives COMP-5; NativeSigned gives S with COMP-5; BinaryUnsigned gives
			// COMP; BinarySigned gives S with COMP; NumUnsigned gives nothing; NumSigned gives S;
			// NumSignSep gives S with sign trailing separate. Unlisted types get a plain 9
			// picture.
			if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_PACKED_POSITIVE) == 0) {
				SIGN_STR.setSpace();
				Factory.cp(COMP_3.getMemory(),COMP_STR.getMemory(),0,30);
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_PACKED_SIGNED) == 0) {
				Factory.cp(S.getMemory(),SIGN_STR.getMemory(),0);
				Factory.cp(COMP_3.getMemory(),COMP_STR.getMemory(),0,30);
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_PACKED_UNSIGNED) == 0) {
				SIGN_STR.setSpace();
				Factory.cp(COMP_6.getMemory(),COMP_STR.getMemory(),0,30);
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_NATIVE_UNSIGNED) == 0) {
				SIGN_STR.setSpace();
				Factory.cp(COMP_5.getMemory(),COMP_STR.getMemory(),0,30);
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_NATIVE_SIGNED) == 0) {
				Factory.cp(S.getMemory(),SIGN_STR.getMemory(),0);
				Factory.cp(COMP_5.getMemory(),COMP_STR.getMemory(),0,30);
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_BINARY_UNSIGNED) == 0) {
				SIGN_STR.setSpace();
				Factory.cp(COMP.getMemory(),COMP_STR.getMemory(),0,30);
				// When the digits exceed two per byte, the field is described by its byte size
				// instead: 5 digits in 2 bytes (5 > 4) become X(2) COMP-X. The edited size is
				// copied into the first 6 bytes of INTEGER_STR and the rest is filled with spaces.
				if(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > TWO.theValue.lnUnscValue * ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong()) {
					Factory.cp(COMP_X.getMemory(),COMP_STR.getMemory(),0,30);
					Factory.cp(X.getMemory(),NUM_PIC.getMemory(),0);
					ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
					System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0,6);
					System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
				}
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_BINARY_SIGNED) == 0) {
				Factory.cp(S.getMemory(),SIGN_STR.getMemory(),0);
				Factory.cp(COMP.getMemory(),COMP_STR.getMemory(),0,30);
				// A signed binary field with 5 digits in 2 bytes is written as COMP-1.
				if((ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() == FIVE.theValue.lnUnscValue) && ( ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() == TWO.theValue.lnUnscValue)) {
					Factory.cp(COMP_1.getMemory(),COMP_STR.getMemory(),0,30);
				}
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_NUM_UNSIGNED) == 0) {
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_NUM_SIGNED) == 0) {
				Factory.cp(S.getMemory(),SIGN_STR.getMemory(),0);
				COMP_STR.setSpace();
			} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(TYPE_NUM_SIGN_SEP) == 0) {
				Factory.cp(S.getMemory(),SIGN_STR.getMemory(),0);
				Factory.cp(SIGN_TRAILING_SEPARATE.getMemory(),COMP_STR.getMemory(),0,30);
			}
			
			// INTEGER_STR is left-justified so that the STRING below, which stops each
			// space-delimited piece at its first space, picks up the digits.
			try {RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{INTEGER_STR.byRef(),L.byVal()}));
			} catch(CallOverflowException e) { throw new WrapperException(e); };
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).setSpace();
			// Pieces delimited by spaces drop out when blank, giving text shaped like S9(n)V9(m)
			// COMP-3 for a signed packed field with decimals.
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(new CobolVar[]{SIGN_STR,NUM_PIC,OPEN_PAREN,INTEGER_STR,CLOSE_PAREN,DECIMALS_STR,SPACE_TEXT,COMP_STR},new CobolVar[]{SPACE_FIG,null,null,SPACE_FIG,null,SPACE_FIG,null,SPACE_FIG},new boolean[]{false,false,false,false,false,false,false,true},null,false);
		}
		// Prior filler starts at zero and is set only when the look-back finds a gap.
		XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).setAllZero();
		XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong() - ONE.theValue.lnUnscValue,0,false,false);
		
		// look back for the previous sibling or the parent to compute the filler before this item
		XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
		// Walks back from the previous line. A line at the same level is the previous sibling, a
		// deeper line is skipped, and a shallower line is the parent. With a sibling at offset 0,
		// occurs 1 and size 4, and this item at offset 6, the filler is 2. With no sibling, a
		// parent at offset 10 and this item at 12, the filler is also 2. If there is no gap, or
		// the parent starts at or after this item, the filler stays 0.
		while(XML_REC_DEF_IDX.tolong() >= ONE.theValue.lnUnscValue) {
			
			if(XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
				// A sibling repeated more than once spans its occurs size; one repeated once or
				// not at all spans its own size.
				if(XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).tolong() > ONE.theValue.lnUnscValue) {
					XML_RD_OCCURS_SIZE.at(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
				} else {
					XML_RD_ORIGINAL_SIZE.at(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
				}
				TMP_NEXT_OFFSET.set(TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_IDX.num().intValue()).tolong(),0,false,false);
				if(TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue,0,false,false);
				}
				break;
				
			} else if(XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).tolong() >= XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
				XML_REC_DEF_IDX.addToMe(-1L);
			} else if(XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
				XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.at(XML_REC_DEF_IDX.num().intValue()).tolong(),0,false,false);
				break;
			} else {
				break;
			}
		}
		return 0;
	}
	
	/**
	 * Same contract as ParseModule.perform: any Throwable from the section run is caught and
	 * dropped.
	 */
	public void perform( int section, int exit ) {
		try {
		methodPerform( section, exit);
		} catch(Throwable e) {
		}		
	}
	
	/**
	 * Same dispatcher rules as in ParseModule, with sections 1 to 13 mapped to START_METHOD_1 and
	 * the handlers in declaration order.
	 */
	private final void methodPerform( int section, int exit ) {
		boolean bstatue = true;

		while (bstatue) {
			try {
				// With walk's range of 1 to 13, control would fall from each section into the
				// next, but section 1 ends with a GobackException before that can happen.
				switch (section) {
					case 1:
						if((section = START_METHOD_1()) > 0) { break; }
						if (exit == 1) { bstatue = false; break; }
			
					case 2:
						if((section = PROCESS_SEGMENT()) > 0) { break; }
						if (exit == 2) { bstatue = false; break; }
			
					case 3:
						if((section = PROCESS_KEY_PART()) > 0) { break; }
						if (exit == 3) { bstatue = false; break; }
			
					case 4:
						if((section = PROCESS_OCCURS()) > 0) { break; }
						if (exit == 4) { bstatue = false; break; }
			
					case 5:
						if((section = POST_PROCESS_OCCURS()) > 0) { break; }
						if (exit == 5) { bstatue = false; break; }
			
					case 6:
						if((section = PROCESS_KEY()) > 0) { break; }
						if (exit == 6) { bstatue = false; break; }
			
					case 7:
						if((section = POST_PROCESS_KEY()) > 0) { break; }
						if (exit == 7) { bstatue = false; break; }
			
					case 8:
						if((section = PROCESS_FIELD()) > 0) { break; }
						if (exit == 8) { bstatue = false; break; }
			
					case 9:
						if((section = PROCESS_FIELD_NAME()) > 0) { break; }
						if (exit == 9) { bstatue = false; break; }
			
					case 10:
						if((section = PROCESS_FIELD_JTYPE()) > 0) { break; }
						if (exit == 10) { bstatue = false; break; }
			
					case 11:
						if((section = PROCESS_FIELD_OCCURS_LEVEL()) > 0) { break; }
						if (exit == 11) { bstatue = false; break; }
			
					case 12:
						if((section = PROCESS_ARRAYCLASS()) > 0) { break; }
						if (exit == 12) { bstatue = false; break; }
			
					case 13:
						if((section = PROCESS_REC_DEFINITION()) > 0) { break; }
						if (exit == 13) { bstatue = false; break; }
			
					default:
					throw new StopRunException(RETURN_CODE.toint());
				}
			} catch (GotoException _final) {
				section = _final.parNum;
			} catch (ExitSectionException _final2) {
				bstatue = false;
			}
		}
	}
}

/**
 * Public entry for one level of the walk: visits the children of NODE and calls itself for deeper
 * elements, writing into the caller's buffer. Level, occurs and key state carry over between calls
 * inside that buffer, so calls must run in document order, as the recursion does.
 */
public void walk(Element NODE,ArrayList ALLNODES,PicX RESULT_XMLWALKER) {
	WalkModule o = new WalkModule();
	o.NODE = NODE;
	o.ALLNODES = ALLNODES;
	o.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
	try {
		// The range is 1 to 13, but section 1 always ends in a GobackException, which is caught
		// just below.
		o.methodPerform(1,13);
	} catch(GobackException _gobackException) {
	}
}


/**
 * Working storage and logic of findFillers for one parent line. Each recursive call gets its own
 * instance, so the scan index and running totals of outer calls are kept.
 */
class FindFillersModule implements VelteraModule {
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private byte[] W_PARENT_LEVEL_POS_MEM = Factory.getMem(3);
	private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_MEM,0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
	private byte[] W_CHILDREN_SIZE_MEM = Factory.getMem(6);
	private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_MEM,0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
	private byte[] W_IDX_MEM = Factory.getMem(3);
	private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_MEM,0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
	private byte[] W_IDX_LOOKUP_MEM = Factory.getMem(3);
	private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_MEM,0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
	private byte[] W_LEVEL_MEM = Factory.getMem(3);
	private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_MEM,0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
	private byte[] W_PARENT_SIZE_MEM = Factory.getMem(6);
	private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE_MEM,0,6,false,null,null,null,"W-PARENT-SIZE",false,6,0,false,false,false);
	
	public byte[] PARENT_LEVEL_POS_MEM = null;
	/**
	 * Index of the record-definition line treated as the parent, linked to the caller's variable.
	 */
	public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_MEM,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
	public byte[] RESULT_XMLWALKER_MEM = null;
	public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,144413,false,null,null,null,"RESULT-XMLWALKER",false,false);
	private byte[] MAX_XML_ITEM_MAX_MEM = Factory.getMem(4);
	private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_MEM,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
	public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2044,315,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
	public NumericVar XML_REC_DEF_COUNT;
	private byte[] MAX_XML_REC_DEF_MAX_MEM;
	private NumericVar MAX_XML_REC_DEF_MAX;
	public PicX XML_REC_DEF;
	public NumericVar XML_RD_LEVEL;
	public NumericVar XML_RD_OCCURS;
	public NumericVar XML_RD_ORIGINAL_SIZE;
	public NumericVar XML_RD_PRIOR_FILLER_SIZE;
	/**
	 * Bytes of a group left over after its children: signed, 6 digits.
	 */
	public NumericVar XML_RD_AFTER_FILLER_SIZE;
	/**
	 * Index of the parent line, written on each of its direct children.
	 */
	public NumericVar XML_RD_PARENT_ITEM_IDX;
	
	FindFillersModule() {
		XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false);
		XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143894,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
		MAX_XML_REC_DEF_MAX_MEM = Factory.getMem(4);
		MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX_MEM,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
		XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143897,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);
		XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,0,2,false,null,new int[]{0},new int[]{0},"XML-RD-LEVEL",false,2,0,false,false,false);
		XML_RD_LEVEL.setInDynamic();
		XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,102,5,false,null,new int[]{0},new int[]{0},"XML-RD-OCCURS",false,5,0,false,false,false);
		XML_RD_OCCURS.setInDynamic();
		XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,113,6,false,null,new int[]{0},new int[]{0},"XML-RD-ORIGINAL-SIZE",false,6,0,false,false,false);
		XML_RD_ORIGINAL_SIZE.setInDynamic();
		XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,125,6,false,null,new int[]{0},new int[]{0},"XML-RD-PRIOR-FILLER-SIZE",false,6,0,true,false,false);
		XML_RD_PRIOR_FILLER_SIZE.setInDynamic();
		XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,131,6,false,null,new int[]{0},new int[]{0},"XML-RD-AFTER-FILLER-SIZE",false,6,0,true,false,false);
		XML_RD_AFTER_FILLER_SIZE.setInDynamic();
		XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,138,3,false,null,new int[]{0},new int[]{0},"XML-RD-PARENT-ITEM-IDX",false,3,0,false,false,false);
		XML_RD_PARENT_ITEM_IDX.setInDynamic();
		XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	
	/**
	 * Scans the lines that follow the parent while they stay deeper than it, summing the direct
	 * children (parent level plus 5) and recursing into any line whose next line is deeper. If the
	 * parent's own size is larger than that sum, the rest becomes its after filler. For example, a
	 * 20-byte group with a 4-byte child, a 2-byte filler and a 10-byte child sums to 16 and gets 4
	 * bytes of after filler.
	 */
	private final int START_METHOD_FF() throws GotoException {
		W_CHILDREN_SIZE.setZero();
		
		// sum the direct children of the parent; what remains of its size is trailing filler
		W_LEVEL.set(XML_RD_LEVEL.at(PARENT_LEVEL_POS.num().intValue()).tolong() + FIVE.theValue.lnUnscValue,0,false,false);
		// Scanning starts at the line just after the parent.
		W_IDX.set(PARENT_LEVEL_POS.tolong() + ONE.theValue.lnUnscValue,0,false,false);
		XML_RD_ORIGINAL_SIZE.at(PARENT_LEVEL_POS.num().intValue()).moveTo(W_PARENT_SIZE);
		W_IDX.moveTo(W_IDX);
		// Stops at the end of the table or at the first line that is not deeper than the parent,
		// which is a sibling or an ancestor.
		while((W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) && (XML_RD_LEVEL.at(W_IDX.theValue.intValue()).tolong() > XML_RD_LEVEL.at(PARENT_LEVEL_POS.num().intValue()).tolong())) {
			
			if(XML_RD_LEVEL.at(W_IDX.theValue.intValue()).tolong() == W_LEVEL.theValue.lnUnscValue) {
				// A repeated child counts its occurs times its single size, so occurs 5 of 8 bytes
				// adds 40; other children add their own size. Both kinds also add their prior
				// filler.
				if(XML_RD_OCCURS.at(W_IDX.theValue.intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {
					W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue + (XML_RD_OCCURS.at(W_IDX.theValue.intValue()).tolong() * XML_RD_ORIGINAL_SIZE.at(W_IDX.theValue.intValue()).tolong()),0,false,false);
				} else {
					W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.at(W_IDX.theValue.intValue()).tolong());
				}
				W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.at(W_IDX.theValue.intValue()).tolong());
				PARENT_LEVEL_POS.moveTo(XML_RD_PARENT_ITEM_IDX.at(W_IDX.theValue.intValue()));
			}
			if(W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong()) {
				W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + ONE.theValue.lnUnscValue,0,false,false);
				// A line followed by a deeper line is a group, so it is handled as a parent in a
				// nested call. The outer scan then continues over the group's members, which it
				// skips because their level is not W_LEVEL.
				if(XML_RD_LEVEL.at(W_IDX_LOOKUP.theValue.intValue()).tolong() > XML_RD_LEVEL.at(W_IDX.theValue.intValue()).tolong()) {
					W_IDX.moveTo(W_PARENT_LEVEL_POS);
					findFillers(W_PARENT_LEVEL_POS,RESULT_XMLWALKER);
				}
			}
			W_IDX.addToMe(1L);
		}
		// No after filler is written when the children fill or exceed the parent; the field then
		// keeps its earlier value.
		if(W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue) {
			XML_RD_AFTER_FILLER_SIZE.at(PARENT_LEVEL_POS.num().intValue()).set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue,0,false,false);
		}
		return 0;
	}
	
	/**
	 * Same contract as the other perform methods: any Throwable is caught and dropped.
	 */
	public void perform( int section, int exit ) {
		try {
		methodPerform( section, exit);
		} catch(Throwable e) {
		}		
	}
	
	/**
	 * Runs the single filler section; the dispatcher rules match those of the other modules.
	 */
	private final void methodPerform( int section, int exit ) {
		boolean bstatue = true;

		while (bstatue) {
			try {
				switch (section) {
					case 1:
						if((section = START_METHOD_FF()) > 0) { break; }
						if (exit == 1) { bstatue = false; break; }
			
					default:
					throw new StopRunException(RETURN_CODE.toint());
				}
			} catch (GotoException _final) {
				section = _final.parNum;
			} catch (ExitSectionException _final2) {
				bstatue = false;
			}
		}
	}
}

/**
 * Public entry point: computes fillers for the group at PARENT_LEVEL_POS and, through recursion,
 * for every group under it, updating the record-definition lines in the caller's buffer.
 */
public void findFillers(NumericVar PARENT_LEVEL_POS,PicX RESULT_XMLWALKER) {
	FindFillersModule o = new FindFillersModule();
	// Both arguments are linked, so the nested calls read and write the same buffer.
	o.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
	o.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
	try {
		o.methodPerform(1,1);
	} catch(GobackException _gobackException) {
	}
}

}
