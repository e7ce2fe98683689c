/*
 * Collects the screen attributes of a screen item or a screen statement from the token stream and
 * turns them into Java source fragments for the runtime screen and control calls. Parsing enters
 * through loadScreenAttribute or tokenIsAttrScreen, which call allTokenIsAttrScreen; it consumes
 * tokens with remgetToken and stores each attribute as a flag, a literal Token, a VariableName, an
 * Expression or a GroupAttributes entry in the line and column vectors. check must run after
 * parsing and before code generation, because checkPerform turns procedure labels into the
 * paragraph numbers that the generators print. getGraphicalScreenAttributeCode,
 * getLINEPOSAttributeCode and getLINESSIZEAttributeCode then append method-call strings built from
 * a caller-supplied prefix. The inner TitleAttribute holds up to two titles with their positions,
 * and GroupAttributes holds one absolute or relative coordinate.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGroupAttributes;
import com.veltera.interfaces.compiler.IScreenAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The constants used unqualified below, such as E_UNEXPECTED_TOKEN, USER_DEFINED_WORD and
 * TK_INTEGER, can only come from the implemented interfaces, because the class has no superclass
 * and no static imports; Cloneable is what lets the clone call in getClone succeed.
 */
public class ScreenAttribute
	implements CobolToken, ErrorsNumbers, ControlsType, Cloneable, IScreenAttribute {
	
	/**
	 * Keyword token of the owning statement. The constructors store it, getClone resets it to
	 * null, and every code generator overwrites it with its kk argument, so during printing it
	 * holds whatever the last generator call passed.
	 */
	private Token kw;
	/**
	 * Block handed to the Expression constructor in getVarOrExpr as the parsing context for
	 * attribute values.
	 */
	Block par;
	/**
	 * When this is non-null and kind is K_SCREEN, localVariableNameGet does not mark variables as
	 * used but adds their declarations to this screen's attrVariables list instead.
	 */
	VariableDeclarationScreen parVds;

	private TokenManager tm;
	private Errors error;
	private Pcc pc;
	/**
	 * Token number of the optional connecting word that many attribute branches skip before a
	 * value; 541 unless a constructor is given another number, and getClone resets it to 541.
	 */
	private int toknumValueIS_IN = 541;
	
	/**
	 * Becomes true once any parsed attribute counts as a screen attribute (see the end of
	 * allTokenIsAttrScreen and msLocate), or from command-line options in the constructor for
	 * display and accept kinds.
	 */
	private boolean one;
	
	/**
	 * Target variable of the attribute handled in case 813; any parenthesised subscripts after it
	 * go to indexes rather than into this VariableName.
	 */
	VariableName 		uponVar;
	/**
	 * Integer literal given to the attribute handled in case 284; vAt holds the variable form and
	 * only one of them is set per parse of that attribute.
	 */
	private Token  		attrAT;
	/**
	 * atInCell and atInPixel record unit suffix tokens 317/318 and 629/630 after the case 284
	 * value; generators print them as the two boolean arguments of LocationAt.
	 */
	private boolean		atInCell;
	private boolean		atInPixel;
	/**
	 * Each of the four vectors holds GroupAttributes. An unsigned entry clears its vector before
	 * being added, so the last absolute value wins, while signed entries append offsets after it.
	 */
	private Vector 		vectLINE;
	private Vector		vectCLINE;
	private Vector 		vectCOLUMN;
	private Vector 		vectCCOLUMN;
	private GroupAttributes saveCOLUMN;
	private Token  		attrID;
	private Token	 	attrHELPID;
	private boolean		attrFORE_RGB;
	private boolean		attrBACK_RGB;
	private Token  		attrKEY;
	private boolean		attrNOECHO;
	private boolean		attrAUTO;
	private boolean		attrBEEP;
	private boolean		attrBELL;
	private boolean		attrREVERSE;
	private boolean     attrPROMPT;
	private Token       attrPROMPT_CH;
	private Token  		attrDEFAULT;
	/**
	 * Starts true so nothing is printed unless the source disables it; thereisTokenEnabled records
	 * an explicit true value, which is the only case in which Enabled(true) is emitted.
	 */
	private boolean		attrENABLED=true;
	private boolean     thereisTokenEnabled;
	/**
	 * Same scheme as attrENABLED: true by default, with thereisTokenVisible marking an explicit
	 * true so Visible(true) is printed.
	 */
	private boolean		attrVISIBLE=true;
	private boolean     thereisTokenVisible;
	private boolean     attrERASE_SCREEN;
	private boolean     attrERASE_EOL;
	private boolean     attrERASE_EOS;
	private boolean     attrCONVERT;
	private boolean     attrUPDATE;
	private boolean		attrNOADVANCING;
	private boolean     attrUNDERLINE;
	private boolean     attrBLINK;
	private boolean     attrSAME;
	private boolean     attrHIGHLIGHT;
	private boolean     attrLOWLIGHT;
	private boolean     attrSTANDARD;
	private boolean     attrBACKHIGHT;
	private boolean     attrBACKLOW;
	private boolean     attrBACKSTD;
	private boolean     attrSCROLLUP;
	private boolean     attrSCROLLDOWN;
	private boolean     withNoScroll;
	private boolean     attrJUSTLEFT;
	private boolean     attrJUSTRIGHT;
	private boolean     attrJUSTCENTERED;
	private boolean     attrUPPER;
	private boolean     attrLOWER;
	private boolean     attrREQUIRED;
	private boolean     attrFULL;
	private boolean     attrZEROFILL;
	
	/**
	 * Set only by the case 577 sub-branch; attrLAST and attrANY are alternatives to a vThread
	 * variable there, and they require token 783 after them.
	 */
	boolean attrLAST;
	boolean attrANY;
	boolean attrALL;
	
	private Token attrBEFORE;
	private Token attrCONTROL;
	private Token attrCURSOR;
	private Token attrSCROLL;
	private Token attrUSING_MULTIPLE;
	private Token attrFROM_MULTIPLE;
	private Token attrTO_MULTIPLE;
	
	/**
	 * The p1 labels start a procedure range and the p2 labels end it; checkPerform clears both
	 * when Perform reports the range empty.
	 */
	LabelName   attrAFTER_p1;
	LabelName   attrBEFORE_p1;
	LabelName   attrEVENT_p1;
	LabelName   attrEXCEPTION_p1;
		
	private LabelName   attrAFTER_p2;
	private LabelName   attrBEFORE_p2;
	private LabelName   attrEVENT_p2;
	private LabelName   attrEXCEPTION_p2;
	
	/**
	 * Paragraph numbers filled in by checkPerform; they stay -1 until then and are printed as
	 * arguments of AfterProc, BeforeProc, EventProc and ExceptionProc.
	 */
	private int attrAFTER_p1Num    =-1;
	private int attrBEFORE_p1Num   =-1;
	private int attrEVENT_p1Num    =-1;
	private int attrEXCEPTION_p1Num=-1;
	private int attrAFTER_p2Num	    = -1;
	private int attrBEFORE_p2Num	= -1;
	private int attrEVENT_p2Num     = -1;
	private int attrEXCEPTION_p2Num = -1;
	
	/**
	 * Set when the procedure value is the null token or a zero, so the generator prints a call
	 * with (null, -1, -1) instead of a paragraph range.
	 */
	private boolean eventProcedureNull;
	private boolean exceptionProcedureNull;
	private boolean afterProcedureNull;
	private boolean beforeProcedureNull;
	
	/**
	 * Unit flags for the line and column groups, set from the suffix tokens after each value
	 * unless the keyword token is 407.
	 */
	private boolean lineInPixel;
	private boolean clineInPixel;
	private boolean columnInPixel;
	private boolean ccolumnInPixel;
	private boolean lineInCell;
	private boolean clineInCell;
	private boolean columnInCell;
	private boolean ccolumnInCell;
	
	/**
	 * Unit flags for the lines and size attributes; in these the unit token may appear before or
	 * after the value, and both places set the same flag.
	 */
	private boolean linesInPixel;
	private boolean clinesInPixel;
	private boolean sizeInPixel;
	private boolean csizeInPixel;
	private boolean linesInCell;
	private boolean clinesInCell;
	private boolean sizeInCell;
	private boolean csizeInCell;

	private VariableName vAt;
	VariableName vUsing;
	private Token using;
	VariableName vFrom;
	private Token from;
	private VariableName vTo;
	VariableName vHandle;
	private VariableName vObject;
	/**
	 * Flat list of alternating entries: a property word String followed by its value, which is a
	 * Token, a VariableName or an Expression; every reader walks it two items at a time.
	 */
	private List globalProps = new ArrayList();

	private Expression exprColor;
	private Expression exprBackgroundColor;
	private Expression exprForegroundColor;
	private Expression exprStyle;
	Expression exprLines;
	private Expression exprClines;
	Expression exprSize;
	private Expression exprCsize;
	
	private VariableName vId;
	private VariableName vHelpId;
	VariableName vSize;
	private VariableName vCsize;
	private VariableName vStyle;
	VariableName vLines;
	private VariableName vClines;	
	private VariableName vKey;
	private VariableName vMenu;
	private VariableName vFont;
	private VariableName vColor;
	private VariableName vEnabled;
	private VariableName vVisible;
	private VariableName vProtectedSize;
	private VariableName vForeground;
	private VariableName vBackground;
	private VariableName vScroll;
	private VariableName vDefault;
	private VariableName vCursor;
	private VariableName vControl;
	private VariableName vControlKey;
	private VariableName vBefore;
	VariableName vThread;
	
	private boolean popupMenuNull;
	
	/**
	 * Implicit subscripts used by printVariableName; values of zero or below, including the
	 * default -1, mean none are added.
	 */
	private int indexX = -1;
	private int indexY = -1;
	

	private VariableName lengthPropVar;
	private Token lengthPropToken;

	private Token hintToken;
	private VariableName hintVar;	
	
	/**
	 * Each flag stands for one enclosing occurs level; checkDimension counts the true ones to know
	 * how many subscripts the item already gets from its context.
	 */
	boolean occurslevel1;
	boolean occurslevel2;
	
	/**
	 * Values for kind, which selects per-statement rules: K_INQUIRE forces plain variables,
	 * K_MODIFY and K_INQUIRE limit the allowed attributes, and K_SCREEN changes how variables are
	 * wrapped in printVariableName.
	 */
	public static final short K_SCREEN  = 1;
	public static final short K_ACCEPT  = 2;
	public static final short K_DISPLAY = 3;
	public static final short K_MODIFY  = 4; 
	public static final short K_INQUIRE = 5; 
	public static final short K_DESTROY = 6;
	private int kind;

	private TitleAttribute title;
	private boolean isguicontrol;
	/**
	 * True when the -wd2 option is present; it adds warnings for signed line and column values and
	 * hides global property words listed as unsupported under that option.
	 */
	boolean guiWd2UnsupportedLog;
	
	/**
	 * Subscripts parsed after the case 813 variable by loadIndexes; getCodeName appends them as an
	 * .atYX call.
	 */
	private SubscriptList indexes;
	
	/**
	 * Keeps up to two titles, each with a vertical and a horizontal position token. titlenumber
	 * counts setTitle calls and selects which slot the position setters write.
	 */
	private class TitleAttribute {
		int titlenumber = 0;
		Object[]  arrayTitle = new Object[2];
		Token[] titlePositionTB = new Token[2];
		Token[]  titlePosition = new Token[2];
		
		/**
		 * Both slots start with position tokens 793 and 319, so intprintTitlePosition prints 2 for
		 * a slot whose positions were never set: 793 adds nothing and 319 adds 2.
		 */
		public TitleAttribute() {
			arrayTitle[0] = null;
			arrayTitle[1] = null;
			titlePositionTB[0] = new Token(793,"TOP",0,0,"");
			titlePositionTB[1] = new Token(793,"TOP",0,0,"");
			titlePosition[0] = new Token(319,"CENTERED",0,0,"");
			titlePosition[1] = new Token(319,"CENTERED",0,0,""); 	
		}
		
		/**
		 * Swaps in the given indexes so that printVariableName subscripts a title variable with
		 * them, prints both slots, then restores the outer indexX and indexY.
		 */
		public void printTitle(String pfx, StringBuffer result, int idxX, int idxY) {
			int saveX = getIndexX();
			int saveY = getIndexY();
			ScreenAttribute.this.setIndexXY(idxX, idxY);
			
			intprintTitle(pfx, result, 0);
			intprintTitle(pfx, result, 1);
			
			ScreenAttribute.this.setIndexXY(saveX, saveY);
		}
		
		/**
		 * Prints nothing for an empty slot. A Token title is printed through getCodeLiteral and a
		 * VariableName through printVariableName; any other object type gives an empty Title().
		 */
		private void intprintTitle(String pfx, StringBuffer result, int idx) {
			if (arrayTitle[idx] != null)
			{
				result.append(pfx + "Title(");
				if (arrayTitle[idx] instanceof Token)
				    result.append(tm.getCodeLiteral((Token)arrayTitle[idx]));
				else
                if (arrayTitle[idx] instanceof VariableName)
                    result.append(printVariableName((VariableName)arrayTitle[idx]));
                result.append(")");
                // The position is printed only for non-GUI controls outside modify and inquire
                // statements, because those emit a bare Title call.
                if (!isguicontrol && kind != K_MODIFY && kind != K_INQUIRE)
                {
					intprintTitlePosition(pfx, result, idx);
                }
			}
		}
		
		/**
		 * The result adds 3 when the vertical token is 308 to 1, 2 or 3 for horizontal tokens 552,
		 * 319 or 693, with a null horizontal token counting as 2. For example, 308 with 693 prints
		 * TitlePosition(6), and 308 with 552 prints 4; a horizontal token outside these three adds
		 * 0.
		 */
		private void intprintTitlePosition(String pfx, StringBuffer result, int idx) {
			int pos = 0;
			result.append(pfx + "TitlePosition(");
			if (titlePositionTB[idx]!=null && titlePositionTB[idx].getToknum() != 793 )
			{
				if (titlePositionTB[idx].getToknum() == 308 ) pos = 3;
			}
			if (titlePosition[idx] != null)
			{
				if (titlePosition[idx].getToknum() == 552 ) pos+=1;
				else
				if (titlePosition[idx].getToknum() == 319 ) pos+=2;
				else
				if (titlePosition[idx].getToknum() == 693 ) pos+=3;
			}
			else
			{
			  pos+=2;
			}
			result.append(pos + ")");
		}		
		
		/**
		 * Writes slot titlenumber only while it is 0 or 1; after one setTitle call it writes slot
		 * 1, and after two calls it ignores the token.
		 */
		public void setTitlePosition(Token t) 
		{
			if (titlenumber <= 1)
				this.titlePosition[titlenumber] = t;
		}
		
		public void setTitlePositionTB(Token t) 
		{
			if (titlenumber <= 1)
				this.titlePositionTB[titlenumber] = t;
		}
		
		/**
		 * Fills the first empty slot, so a third title is dropped; titlenumber still increases
		 * each time, which is what stops the position setters after the second title.
		 */
		public void setTitle(Object o) 
		{
			if (arrayTitle[0] == null)
				arrayTitle[0] = o;
			else
			if (arrayTitle[1] == null)
				arrayTitle[1] = o;
			titlenumber++;
		}
		
		/**
		 * Checks only slot 0, since setTitle always fills slot 0 before slot 1.
		 */
		public boolean haveTitle() {
			return arrayTitle[0] != null;
		}
		
		public boolean isTokenTitle(int idx) {
			return (arrayTitle[idx] != null) && (arrayTitle[idx] instanceof Token);
		}
	}
	
	/**
	 * One component of a line or column position. name builds the runtime method name, signAttr
	 * makes the value relative, and the value is read from attr, then vAttr, then exprAttr, using
	 * the first one that is non-null.
	 */
	public class GroupAttributes implements IGroupAttributes 
	{
		String   name;
		Token    signAttr;
		Token    attr;
		VariableName vAttr;
		Expression exprAttr;

		public GroupAttributes(
			String n,
			Token s,
			Token a,
			VariableName v,
			Expression e) {
			name = n;
			signAttr = s;
			attr = a;
			vAttr = v;
			exprAttr = e;
		}
		/**
		 * Creates an entry with no sign and no value; the parsing branches fill it with the
		 * setters, and msLocate sets only a value, which makes the entry absolute.
		 */
		public GroupAttributes(String n) {
		   name = n;
		   signAttr = (Token)null;
		   attr = (Token)null;
		   vAttr = (VariableName)null;
		   exprAttr = (Expression)null;
	    }

		public Token getSignAttr() { return signAttr; }
		public void setSignAttr(Token s) { signAttr = s; }
		public Token getAttr() { return attr; }
		public void setAttr(Token s) { attr = s; }
		public VariableName getVAttr() { return vAttr; }
		public void setVAttr(VariableName v) { vAttr = v; }
		public Expression getExprAttr() { return exprAttr; }
		public void setExprAttr(Expression v) { exprAttr = v; }

		public String getCode(String prefix)
		{
			return getCode(prefix, false);
		}
		
		/**
		 * Sign tokens 43 and 631 give ".add"+name and any other sign gives ".sub"+name; with no
		 * sign it gives prefix+"At"+name, unless onlyaddsub is set, in which case the result is
		 * empty. For example, name "Column", sign 43 and literal 2 give ".addColumn(" + the float
		 * code of 2 + ")". An expression gets ".floatValue()" appended, and an entry without a
		 * value prints nothing.
		 */
		public String getCode(String prefix, boolean onlyaddsub)
		{
			StringBuffer result = new StringBuffer();
			String funcname = null;
			if (signAttr != null) {
				if (signAttr.getToknum() == 43
					|| signAttr.getToknum() == 631 ) {
					funcname = ".add" + name + "(";
				} else {
					funcname = ".sub" + name + "(";
				}
			} else if (!onlyaddsub) {

				funcname = prefix + "At" + name + "(";
			}
			if (funcname != null) {
				if (attr != null) {
					result.append(
						funcname
							+ attr.getCodeFltLiteral(tm.getDecimalPointIsComma())
							+ ")");
				} else if (vAttr != null) {
					result.append(funcname + printVariableName(vAttr) + ")");
				} else if (exprAttr != null) {
					result.append(
						funcname + exprAttr.getCode() + ".floatValue())");
				}
			}
			return result.toString();
		}
		
		public String getName()
		{
			return name;
		}
	}

	
	/**
	 * Builds a copy for reuse with another program context and token manager. Parsed flags and
	 * variables come over from this object, but the line and column vectors, the title, the erase
	 * flags and kw start empty again.
	 */
	public ScreenAttribute getClone(Pcc p, TokenManager t, Errors err) {
		ScreenAttribute result = null;
		try 
		{
			result = (ScreenAttribute)this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			
		}
		// If cloning ever failed, result would still be null here; the class implements Cloneable,
		// so Object.clone returns a copy.
		result.pc = p;
		result.kw = (Token)null;
		result.error = err;
		result.toknumValueIS_IN = 541;
		result.vectLINE  = new Vector();
		result.vectCLINE = new Vector();
		result.vectCOLUMN = new Vector();
		result.vectCCOLUMN = new Vector();
		result.tm = t;
		
		result.attrERASE_SCREEN = false; 
	    result.attrERASE_EOL = false;
	    result.attrERASE_EOS = false;
		
		result.title = new TitleAttribute();
		result.guiWd2UnsupportedLog = p.getOption("-wd2") != null; 
		 
		// Copies the name/value pairs into a new list two items at a time, so properties added to
		// the copy later do not appear in this object's list.
		result.globalProps = new ArrayList();
		if (!this.globalProps.isEmpty()) {
			String propName = null;
			Object propValue = null;
			for (int i = 0; i < this.globalProps.size();) {
				propName = (String)this.globalProps.get(i++);
				propValue = this.globalProps.get(i++);
				result.globalProps.add(propName);
				result.globalProps.add(propValue);
			}
		}
	
		return result;
	}
	
	/**
	 * Kind K_DISPLAY takes one from the -vh option. K_ACCEPT turns on update, auto and highlight
	 * from -vu, -va and -vh and sets one if any of them is on. Other kinds start with all these
	 * flags false.
	 */
	public ScreenAttribute(Token k, Block pa, VariableDeclarationScreen parVds, Pcc p, TokenManager t, Errors err, int tv, short knd)
	throws GeneralErrorException, EndOfProgramException
	{
		this.kw = k;
		this.par = pa;
		this.parVds = parVds;
		pc = p;
		error = err;
		toknumValueIS_IN = tv;
		this.vectLINE  = new Vector();
		this.vectCLINE = new Vector();
		this.vectCOLUMN = new Vector();
		this.vectCCOLUMN = new Vector();
		this.tm = t;
		this.kind = knd;
		if (knd == K_DISPLAY)
		{
			one = t.getOptionList().getOption("-vh") != null;
		}
		else
		if (knd == K_ACCEPT)
		{
			attrUPDATE = t.getOptionList().getOption("-vu") != null;
			attrAUTO = t.getOptionList().getOption("-va") != null;
			attrHIGHLIGHT = t.getOptionList().getOption("-vh") != null;
			one = attrUPDATE||attrAUTO||attrHIGHLIGHT;
		}
		this.title = new TitleAttribute();
		guiWd2UnsupportedLog = this.pc.getOption("-wd2") != null;
	}

	/**
	 * Uses 541 as the number of the optional connecting word.
	 */
	public ScreenAttribute(Token k, Block pa, VariableDeclarationScreen parVds, Pcc p, TokenManager t, Errors err, short knd)
	throws GeneralErrorException, EndOfProgramException {
		this(k, pa, parVds, p, t, err, 541, knd);
	}

	/**
	 * Creates an attribute set with no keyword and no block; the field kw stays null, which lets
	 * the after/before/exception tokens in case 261 parse as attributes.
	 */
	public ScreenAttribute(
			Pcc p, VariableDeclarationScreen parVds, TokenManager t, Errors err, short knd)
			throws GeneralErrorException, EndOfProgramException {
			this(null , null, parVds, p, t, err, knd);
	}

	/**
	 * Also records the enclosing occurs levels that checkDimension uses and overrides the
	 * connecting-word token number set by the chained constructor.
	 */
	public ScreenAttribute(Pcc p, VariableDeclarationScreen parVds, TokenManager t, Errors err, int tv, boolean occl1, boolean occl2, short knd)
		throws GeneralErrorException, EndOfProgramException
		{
		this(p, parVds, t, err, knd);
		toknumValueIS_IN = tv;
		this.occurslevel1 = occl1;
		this.occurslevel2 = occl2;
		this.title = new TitleAttribute();
	}

	public VariableName getObjectRef() {
		return vObject;
	}

	public int getIndexX() {
		return indexX;
	}
	
	public int getIndexY() {
		return indexY;
	}
	
	public void setIndexXY(int x, int y) {
		indexX = x;
		indexY = y;
	}
	
	/**
	 * Repeatedly reads a token and offers it to tokenIsAttrScreen until that call returns false or
	 * the stream ends. Each branch leaves the next unread token in hand, and ungetToken pushes it
	 * back so the next pass or the caller reads it again.
	 */
	public void loadScreenAttribute(TokenManager t, Token kw, int gct, boolean isscreenname)
		throws GeneralErrorException, EndOfProgramException {

		boolean go = true;
		tm = t;
		Token tk;

		while (go && (tk = tm.getToken()) != null) {
			go = tokenIsAttrScreen(tk, tm, kw, gct, isscreenname);
			tm.ungetToken();
		}
	}
	
	public boolean getOne() {
		return one;
	}


	/**
	 * Returns the variable's code, optionally subscripted and wrapped. With indexX 3, indexY 2 and
	 * a two-dimensional variable that has no explicit subscripts, it appends ".at (new int[] {3,
	 * 2})"; indexY is added only when it is positive and the variable has at least two dimensions.
	 * A null variable gives an empty string.
	 */
	public String printVariableName(VariableName obj) {
		StringBuffer result = new StringBuffer();
		if (obj != null) {
			// Turns off setPrintEOL on the invoke behind an InlineInvoke declaration before
			// getCode is called.
			if (obj.getVarDecl() instanceof InlineInvoke)
				((InlineInvoke)obj.getVarDecl()).getInvoke().setPrintEOL(false);
			result.append(obj.getCode());
			if (indexX > 0) {
				VariableDeclaration vd = obj.getVarDecl();
				int dimvd = vd.getDimension();
				if (dimvd > 0 && obj.getIndexes() == null) {
					result.append(".at (new int[] {" + indexX);
					if (indexY > 0 && dimvd >= 2) {
						result.append(", " + indexY);
					}
					result.append("})");
				}
			}
			// For screen items, a variable whose value must be computed when it is used (a linkage
			// item with a subscript, dimension or sub-value, a variable subscript, a function or a
			// method) is wrapped in an anonymous ECV whose ieval returns it; any other variable
			// gets a (CobValue) cast.
			if (kind == K_SCREEN) {
				if (((indexX > 0 || obj.getDimension()>0 || obj.hasSubValue())
					 && obj.isDeclaredInLinkage())
					|| obj.hasVariableIndex()
					|| obj.isFunction()
					|| obj.isMethod()
					) {
					result.insert(0, "new ECV() { public ICobolVar ieval() { return ");
					result.append("; } }");
				}
				else {
					result.insert(0, "(CobValue)");
				}
			}
		}
		return result.toString();
	}

	/**
	 * Returns without checking for screen declarations, for control handles of types 12, 21 or 10,
	 * and for the name RECORD-POSITION. Otherwise dim counts the occurs-level flags: with 0 levels
	 * the variable's own subscript count is checked, and with 1 or 2 levels dim is checked only if
	 * the declaration has at least that many dimensions.
	 */
	public void checkDimension(VariableName vn) throws GeneralErrorException, EndOfProgramException {
		VariableDeclaration vd = vn.getVarDecl();
		if (vd instanceof VariableDeclarationScreen)
			return;
		if (vd.isControlHandle() 
				&& (vd.getControlHandle() == 12
				    || vd.getControlHandle() == 21
					|| vd.getControlHandle() == 10)) {
			return;
		}
		if (vd.getName().equals("RECORD-POSITION"))
			return;
		int dim= 0;	
		try {
			if (occurslevel1) 
				dim++;
			if (occurslevel2) 
				dim++;
			if (dim == 0) {
				if (!vd.checkDimension(vn.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED, 4, vn.getNameToken(), vn.getNameToken().getWord(), error);
				}
			} else  
			{
				if (vd.getDimension() >=dim)
				if (!vd.checkDimension(dim)) {	
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED, 4, vn.getNameToken(), vn.getNameToken().getWord(), error);
				}	
			}
		} catch (GeneralErrorException e) {
		}	
	}
	

	private VariableName localVariableNameGet()
		throws GeneralErrorException, EndOfProgramException
		{
			return localVariableNameGet(false, true);
		}
		
	/**
	 * Steps back first because every caller has already read the variable's first word. setUsed is
	 * false only for a K_SCREEN attribute set with a parent screen declaration; in that case the
	 * declaration is recorded in parVds.attrVariables. Table operands (istable) skip
	 * checkDimension so a whole table can be named without subscripts.
	 */
	private VariableName localVariableNameGet(boolean istable, boolean checkname)
		throws GeneralErrorException, EndOfProgramException
	{
		tm.ungetToken();
		boolean setUsed = (parVds==null) || (kind != K_SCREEN);
		VariableName result = VariableName.get(tm, error, null, pc,false,true,checkname, setUsed);
		if (result != null && !istable)
			checkDimension(result);
		if (!setUsed && result!=null && result.varDecl != null)
			parVds.attrVariables.addItem(result.varDecl);
		return result;
	}
	
	/**
	 * Delegates to the token manager with the current token; every parsing branch advances through
	 * it and keeps the token it returns as its new current token.
	 */
	private Token remgetToken(Token tk) throws GeneralErrorException, EndOfProgramException {
		return tm.remgetToken(tk);
	}

	public boolean tokenIsAttrScreen(Token tk, TokenManager t, Token keyw, int gct)
			throws GeneralErrorException, EndOfProgramException {
			return tokenIsAttrScreen(tk, t, keyw, gct, false);
	}
		
	public boolean tokenIsAttrScreen(Token tk, TokenManager t, Token keyw, int gct, boolean isscreenname)
		throws GeneralErrorException, EndOfProgramException {
		return allTokenIsAttrScreen(tk, t, keyw, gct, true, isscreenname);
	}

	/**
	 * Reads a line value and then a column value, each an unsigned GroupAttributes entry, appended
	 * to vectLINE and vectCOLUMN without clearing them, and then requires token 41. It then sets
	 * one and marks the program as using the screen.
	 */
	public void msLocate() throws GeneralErrorException, EndOfProgramException
	{
		GroupAttributes ga;
		Token tk;
		Object varOrExpr;
		
		ga = new GroupAttributes("Line");
		tk = tm.getToken();
		
		varOrExpr = getVarOrExpr(tk, -1, false);
		if (varOrExpr != null) {
			if (varOrExpr instanceof Expression)
				ga.setExprAttr((Expression) varOrExpr);
			else
				ga.setVAttr((VariableName) varOrExpr);
		} else {
			// getVarOrExpr returned null in non-throwing mode without consuming anything, so this
			// read returns the offending token for the error report.
			tk = tm.getToken();
			throw new UnexpectedTokenException(tk, error);
		}
		vectLINE.add(ga);
		
		ga = new GroupAttributes("Column");
		tk = tm.getToken();
		
		varOrExpr = getVarOrExpr(tk, -1, false);
		if (varOrExpr != null) {
			if (varOrExpr instanceof Expression)
				ga.setExprAttr((Expression) varOrExpr);
			else
				ga.setVAttr((VariableName) varOrExpr);
		} else {
			tk = tm.getToken();
			throw new UnexpectedTokenException(tk, error);
		}

		vectCOLUMN.add(ga);

		tk = tm.getToken();
		if (tk.getToknum() != 41) {
			throw new UnexpectedTokenException(tk, error);
		}
		one = true;
		this.pc.useScreen = true;			
	}
	
	
	public boolean allTokenIsAttrScreen(Token tk, TokenManager t, Token keyw, int gct, boolean alltoken)
	throws GeneralErrorException, EndOfProgramException {
		return allTokenIsAttrScreen(tk, t, keyw, gct, alltoken, false);
	}
	
	/**
	 * Main attribute parser. It dispatches on the token number of tk, and each case consumes its
	 * operands and leaves tk holding the next unread token. It returns false when tk does not
	 * start an attribute for this statement. The loop repeats only for cases that set loop to
	 * true; result and tokenisscreenattr decide whether the program is marked as using the screen,
	 * and switchtoken is checked at the end against the modify and inquire allow-lists.
	 */
	public boolean allTokenIsAttrScreen(Token tk, TokenManager t, Token keyw, int gct, boolean alltoken, boolean isscreenname)
		throws GeneralErrorException, EndOfProgramException {
		boolean result = true;
		boolean seqtoken = false;
		boolean lastTokenIsNO = false;
		boolean loop = true;
		boolean tokenisscreenattr = true;
		boolean isdefault = false;
		// A control type of 100 marks a window; many attributes below throw E_UNEXPECTED_TOKEN in
		// that case.
		boolean isWindow = gct==100;
		Token switchtoken = null;
		
		LabelName ln;
		GroupAttributes ga;

		tm = t;
		Token tktmp;

		while (loop) {
			Object varOrExpr;
			GroupAttributes gaoptCI;
			Token tkcase;
			
			if (loop)
				loop = false;
			switchtoken = tk;
			switch (tk.getToknum()) {
				// Sets the no-advancing flag only after token 590 has been seen; under K_DISPLAY
				// this attribute does not count toward marking the screen as used.
				case 260 :
					if (lastTokenIsNO) attrNOADVANCING = true;
					tk = remgetToken(tk);
					if (kind == K_DISPLAY)
						tokenisscreenattr = false;
					break;

				// These three tokens are rejected for windows and for keyword token 583, then fall
				// through to share the procedure parsing of 465.
				case 261 :
				case 299 :
				case 469 :
					if (isWindow || (keyw != null && keyw.getToknum() == 583)) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
				case 465 :
					// When the kw field is set, only token 465 is taken here; for the others
					// parsing stops with result false, and after a 590 token one extra ungetToken
					// also returns that earlier token to the stream.
					if (tk.getToknum() != 465 && kw != null) {
						result = false;
						loop = false;
						if (lastTokenIsNO) tm.ungetToken();
						break;
					}
					tktmp = tk;
					tk = remgetToken(tk);
					if (tk.getToknum() == 645 ) {
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == toknumValueIS_IN) {
						tk = remgetToken(tk);
					}
					// A null or zero value records that the procedure is explicitly null, setting
					// the flag that matches the opening token held in tktmp.
					if (tk.getToknum() == TK_NULL || tk.isZero()) {
						seqtoken = true;
						tk = remgetToken(tk);
						if (tktmp.getToknum() == 261 )       afterProcedureNull  = true;
						else
						if (tktmp.getToknum() == 299 )     beforeProcedureNull = true;
						else
						if (tktmp.getToknum() == 465 )     eventProcedureNull = true;
						else
						if (tktmp.getToknum() == 469 ) exceptionProcedureNull = true;
					} else if (tk.getToknum() == USER_DEFINED_WORD) {
						seqtoken = true;
						tm.ungetToken();
						ln = LabelName.get(null, tm, error, pc);
						ln.removeTokens();
						if (tktmp.getToknum() == 261 ) {
							attrAFTER_p1 = ln;
							attrAFTER_p2 = null;
						} else if (tktmp.getToknum() == 299 ) {
							attrBEFORE_p1 = ln;
							attrBEFORE_p2 = null;
						} else if (tktmp.getToknum() == 465 ) {
							attrEVENT_p1 = ln;
							attrEVENT_p2 = null;
						} else if (tktmp.getToknum() == 469 ) {
							attrEXCEPTION_p1 = ln;
							attrEXCEPTION_p2 = null;
						}
						tk = tm.getToken();
						if (tk.getToknum() == 786
							|| tk.getToknum() == 785 ) {
							seqtoken = false;
							tk = remgetToken(tk);
							if (tk.getToknum() == USER_DEFINED_WORD) {
								seqtoken = true;
								tm.ungetToken();
								ln = LabelName.get(null, tm, error, pc);
								ln.removeTokens();
								if (tktmp.getToknum() == 261 )
									attrAFTER_p2 = ln;
								else if (tktmp.getToknum() == 299 )
									attrBEFORE_p2 = ln;
								else if (tktmp.getToknum() == 465 )
									attrEVENT_p2 = ln;
								else if (tktmp.getToknum() == 469 )
									attrEXCEPTION_p2 = ln;
								tk = tm.getToken();
							}
						}
					}
					if (!seqtoken) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					break;

				// Token 264 is consumed and then falls into the 577 branch, which does anything
				// only if the next token is 577.
				case 264 :
					tk = remgetToken(tk);
				case 577 :
					if (tk.getToknum() == 577) {
						tokenisscreenattr = false;
						tk = remgetToken(tk);
						// After 577 and 494, token 549 sets attrLAST and 275 sets attrANY; these
						// require token 783 to follow. Otherwise an optional 783 is followed by a
						// variable, which is stored in vThread.
						if (tk.getToknum() == 494) {
							tk = remgetToken(tk);
							if (tk.getToknum() == 549) {
								tk = remgetToken(tk);
								attrLAST = true;
							} else if (tk.getToknum() == 275) {
								tk = remgetToken(tk);
								attrANY = true;
							}
							if (!attrLAST && !attrANY) {
								if (tk.getToknum() == 783)
									tk = remgetToken(tk);
								if (tk.getToknum() == USER_DEFINED_WORD) {
									vThread = localVariableNameGet();
									tk = remgetToken(tk);
								} else {
									throw new UnexpectedTokenException(tk, error);
								}
							} else {
								if (tk.getToknum() != 783)
									throw new UnexpectedTokenException(tk, error);
								tk = remgetToken(tk);
							}
						}
					}
					break;

				// Reads a variable into vAt or an integer into attrAT; any other token leaves both
				// unset without an error. The optional unit suffixes are checked afterwards.
				case 284 :
					tk = remgetToken(tk);
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vAt = localVariableNameGet();
						tk = remgetToken(tk);
					} else if (tk.getToknum() == TK_INTEGER) {
						attrAT = tk;
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == 629
					|| tk.getToknum() == 630) {
						tk = remgetToken(tk);
						atInPixel = true;
					}
					if (tk.getToknum() == 317
					|| tk.getToknum() == 318) {
						tk = remgetToken(tk);
						atInCell = true;
					}
					break;

				// Rejected for windows; otherwise it just turns on auto.
				case 286	:
				case 289	:
				case 291	:
					if (isWindow) 
					{
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					attrAUTO = true;
					tk = remgetToken(tk);
					break;
				
				// Clears any earlier background value first, so the last occurrence wins. A word
				// spelled RGB followed by a user-defined word is an error; otherwise attrBACK_RGB
				// is set and the word is skipped. Inquire statements need a plain variable to
				// receive the value.
				case 292	:
				case 293	:
					exprBackgroundColor = null;				
					vBackground = null;
					tk = remgetToken(tk);
					if (tk.getWord().equalsIgnoreCase("RGB")) {
						Token tmp;
						if ((tmp = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tmp, tmp.getWord(), error);
						} else {
							tm.ungetToken();
							attrBACK_RGB = true;
							tk = remgetToken(tk);							
						}
					}
					
					if (tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 ) {
						tk = remgetToken(tk);
					}
					
					if (kind == K_INQUIRE) {
						vBackground = getVar(tk); 
					} else {
						varOrExpr = getVarOrExpr(tk);
						if (varOrExpr instanceof Expression)
							exprBackgroundColor = (Expression) varOrExpr;
						else
							vBackground = (VariableName) varOrExpr;
					}
					// getVarOrExpr leaves the stream just after the value and pushes back the
					// following token, so it must be read here.
					tk = tm.getToken();
					break;
				
				case 294	:
					attrBACKLOW = true;
					tk = remgetToken(tk);
					break;
					
				case 295	:
					attrBACKHIGHT = true;
					tk = remgetToken(tk);
					break;
					
				case 296	:
					attrBACKSTD = true;
					tk = remgetToken(tk);
					break;
					
				// Under a preceding 590 token the flag stays off, but the token is still consumed.
				case 298	:
					if (!lastTokenIsNO) attrBEEP = true;
					tk = remgetToken(tk);
					break;
					
				case 300	:
					if (!lastTokenIsNO) attrBELL = true;
					tk = remgetToken(tk);
					break;

				// Before consuming, it looks at the next token: token 828 with no statement
				// keyword, or a figurative zero, ends parsing with result false so the caller can
				// handle the token.
				case 303 :
				case 461 :
          			tkcase = tk;
					tk = tm.getToken();
					if (tk.getToknum() == 828 && keyw == null) {
						tm.ungetToken();
						loop = false;
						result = false;
						break; 
					}
					tm.ungetToken();
					
					tk = tm.getToken();
					if (tk.isFigurativeZero()) {
						tm.ungetToken();
						loop = false;
						result = false;
	 					break; 
					}
					tm.ungetToken();
				
					tk = tkcase;
          			tk = remgetToken(tk);
          			// Tokens 791 and 421 must lead, through an optional 603, to 560 (sets the
          			// end-of-line erase) or 698 (sets the end-of-screen erase); anything else in
          			// this path throws.
          			if(tk.getToknum() == 791 || tk.getToknum() == 421 )
          			{
          				if (tk.getToknum() == 791 )
          				  tk = remgetToken(tk);
          				if (tk.getToknum() == 421 )
          				{
          					tk = remgetToken(tk);
          					if (tk.getToknum() == 603 )
			              	  tk = remgetToken(tk);
          					if (tk.getToknum() == 560 )
	          				{
                                 tk = remgetToken(tk);
	          				     attrERASE_EOL = true;
	          				}
          					else
          					if (tk.getToknum() == 698 )
	          				{
                                 tk = remgetToken(tk);
	          				     attrERASE_EOS = true;
	          				}
	          				else
							{
							  throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
							}	
          				}
          				else
						{
						  throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
						}	
          				
          			}
          			else
			        if (tk.getToknum() == 456 ) {
			        	attrERASE_EOL = true;
			        	tk = remgetToken(tk);
				    }
	          		else
          			if (tk.getToknum() == 560 && !isWindow)
          			{
						// Reads ahead, steps back twice and rereads so that 560 is the current
						// token again; remgetToken then moves past it, so the net effect is to
						// consume 560 when another token follows.
						if ((tk = tm.getToken()) != null) {
			                tm.ungetToken();
							tm.ungetToken();
			                tk = tm.getToken();		
	          		        attrERASE_EOL = true;
	          		        tk = remgetToken(tk);
	          	        }
					}					
          			else
          			if (tk.getToknum() == 458 )
          			{
          				attrERASE_EOS = true;
 						tk = remgetToken(tk);
          			}
          			else
          			if (tk.getToknum() == 698 )
          			{
          				attrERASE_SCREEN = true;
 						tk = remgetToken(tk);
          			}
          			else {
						attrERASE_SCREEN = true;
					}	
					break;

				case 304 :
				case 305 :
					attrBLINK= true;
					tk = remgetToken(tk);
					break;

				case 307	:
				case 510	:
				case 511	:
					attrHIGHLIGHT = true;
					tk = remgetToken(tk);
					break;

				// Token 316 fills the CColumn group and the others fill Column. An optional 596,
				// the connecting word and a sign token 631, 43 or 45 may come first; a sign makes
				// the value relative and triggers a warning under -wd2.
				case 316	:
				case 333	:
				case 337	:
				case 634	:
				case 635	:
					gaoptCI = null;
					tkcase = tk;
					if (tkcase.getToknum() == 316)
					{
						ga = new GroupAttributes("CColumn");
					}
					else
					{
						ga = new GroupAttributes("Column");
					}	
					
					tk = remgetToken(tk);
					if (tk.getToknum() == 596 ) tk = remgetToken(tk);
					
					if(tk.getToknum() == toknumValueIS_IN)
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == 631 || tk.getToknum() == 43 || tk.getToknum() == 45 )  {
						ga.setSignAttr(tk);
						if (guiWd2UnsupportedLog)
						{
						   error.print(W_UNSUPPORTED_FROM_WD2, 2, tkcase, tk.getWord()+tkcase.getWord().toUpperCase()+" attribute");
						}
						tk = remgetToken(tk);
					}

                    // Inquire needs a plain variable. Otherwise the control type gct is passed so
                    // that a style or property word of that control is not taken as the value.
                    if (kind == K_INQUIRE) {
                        varOrExpr = getVar(tk);
                    } else {
                        varOrExpr = getVarOrExpr(tk, gct, false);
                    }
					if (varOrExpr != null) {
						if (varOrExpr instanceof Expression)
							ga.setExprAttr((Expression) varOrExpr);
						else
							ga.setVAttr((VariableName) varOrExpr);
							
						// Under the -ci option, for a screen name with keyword 256 or 407, an
						// extra "+1" entry follows the value.
						if (isscreenname && keyw != null && (keyw.getToknum()==407 || keyw.getToknum()==256) && pc.getOption("-ci")!=null) 
						{
		      				gaoptCI = new GroupAttributes("Column");
							gaoptCI.setAttr(new Token(TK_INTEGER,"1",0,0,""));
							gaoptCI.setSignAttr(new Token(631,"PLUS",0,0,""));
						}
					} else {
					    // With no value, the entry becomes a relative +1 and the unused token is
					    // pushed back so the unit check and the next attribute can read it.
					    ga.setAttr(new Token(TK_INTEGER,"1",0,0,""));
		                ga.setSignAttr(new Token(631,"PLUS",0,0,""));
					    tm.ungetToken();
					}
					

					tk = tm.getToken();
					if (keyw == null || keyw.getToknum() != 407 ) {
						if (tk.getToknum() == 629 || tk.getToknum() == 630) {
							tk = remgetToken(tk);
							if (tkcase.getToknum() == 316) {
								ccolumnInPixel = true;
							} else
								columnInPixel = true;
						}
						if (tk.getToknum() == 317 || tk.getToknum() == 318) {
							tk = remgetToken(tk);
							if (tkcase.getToknum() == 316) {
								ccolumnInCell = true;
							} else
								columnInCell = true;
						}
					}
					// An absolute value clears earlier entries: COLUMN 10 then COLUMN + 2 leaves
					// [At 10, add 2], while a later COLUMN 5 leaves only [At 5].
					if (ga.getSignAttr() == null) {
						if (tkcase.getToknum() == 316)
							vectCCOLUMN.removeAllElements();
						else
							vectCOLUMN.removeAllElements();
					}
					if (tkcase.getToknum() == 316)
					{ vectCCOLUMN.add(ga); if (gaoptCI!=null) vectCCOLUMN.add(gaoptCI); break;}
					vectCOLUMN.add(ga);
					if (gaoptCI!=null) vectCOLUMN.add(gaoptCI);
					
					break;

				// Rejected for windows; each of the three tokens turns on exactly one
				// justification flag.
				case 319 :
				case 552 :
				case 693 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);							
					}
					if (tk.getToknum() == 552)
						attrJUSTLEFT = true;
					else
					if (tk.getToknum() == 693)
						attrJUSTRIGHT = true;
					else
					if (tk.getToknum() == 319)
						attrJUSTCENTERED = true;
					else
						throw new UnexpectedTokenException(tk, error);						
					
					tk = remgetToken(tk);
					break;

				// Same scheme as the column group: token 560 fills Line and 328 fills CLine, with
				// the same sign, -ci and clearing rules.
				case 328	:
				case 560	:
					gaoptCI = null;
					tkcase = tk;
					if (tkcase.getToknum() == 560)
					{
						ga = new GroupAttributes("Line");
					}
					else
					{
						ga = new GroupAttributes("CLine");
					}

					tk = remgetToken(tk);
					if (tk.getToknum() == 596 ) tk = remgetToken(tk);

					if(tk.getToknum() == toknumValueIS_IN)
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == 631 || tk.getToknum() == 43 || tk.getToknum() == 45 )  {
						ga.setSignAttr(tk);
						if (guiWd2UnsupportedLog)
						{
						   error.print(W_UNSUPPORTED_FROM_WD2, 2, tkcase, tk.getWord()+tkcase.getWord().toUpperCase()+" attribute");
						}
						// Unlike the column branch, the token after the sign is read with
						// getToken.
						tk = tm.getToken();
					}

                    if (kind == K_INQUIRE) {
                        varOrExpr = getVar(tk);
                    } else {
                        varOrExpr = getVarOrExpr(tk, gct, false);
                    }
					if (varOrExpr != null) {
						if (varOrExpr instanceof Expression)
							ga.setExprAttr((Expression) varOrExpr);
						else
							ga.setVAttr((VariableName) varOrExpr);

						if (isscreenname && keyw != null && (keyw.getToknum()==407 || keyw.getToknum()==256) && pc.getOption("-ci")!=null) 
						{
		      				gaoptCI = new GroupAttributes("Line");
							gaoptCI.setAttr(new Token(TK_INTEGER,"1",0,0,""));
							gaoptCI.setSignAttr(new Token(631,"PLUS",0,0,""));
						}
					} else {
					    ga.setAttr(new Token(TK_INTEGER,"1",0,0,""));
		                ga.setSignAttr(new Token(631,"PLUS",0,0,""));
					    tm.ungetToken();
					}

					tk = tm.getToken();
					if (keyw == null || keyw.getToknum() != 407 ) {
						if (tk.getToknum() == 629 || tk.getToknum() == 630) {
							tk = remgetToken(tk);
							if (tkcase.getToknum() == 560) {
								lineInPixel = true;
							} else
								clineInPixel = true;
						}
						if (tk.getToknum() == 317 || tk.getToknum() == 318) {
							tk = remgetToken(tk);
							if (tkcase.getToknum() == 560) {
								lineInCell = true;
							} else
								clineInCell = true;
						}
					}
					if (ga.getSignAttr() == null) {
						if (tkcase.getToknum() == 560)
							vectLINE.removeAllElements();
						else
							vectCLINE.removeAllElements();
					}
					if (tkcase.getToknum() == 560)
					{ vectLINE.add(ga); if (gaoptCI!=null) vectLINE.add(gaoptCI); break;}
					vectCLINE.add(ga);
					if (gaoptCI!=null) vectCLINE.add(gaoptCI);

					break;

				// Token 561 sets lines and 329 sets clines. A unit token may come before the value
				// and again after it; the trailing unit is skipped when the keyword token is 407.
				// The new value replaces both the variable and the expression forms of the earlier
				// one.
				case 329	:
				case 561	:
					tkcase = tk;
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == 629 || tk.getToknum() == 630) {
						tk = remgetToken(tk);
						if (tkcase.getToknum() == 561)
							linesInPixel = true;
						else
							clinesInPixel = true;
					}
					if (kind == K_INQUIRE) {
						varOrExpr = getVar(tk);
					} else {
						varOrExpr = getVarOrExpr(tk);
					}
					if (tkcase.getToknum() == 561)
					{
						exprLines = null;
						vLines = null;
						if (varOrExpr instanceof Expression)
							exprLines = (Expression) varOrExpr;
						else
							vLines = (VariableName) varOrExpr;
					}
					else
					{
						exprClines = null;
						vClines = null;
						if (varOrExpr instanceof Expression)
							exprClines = (Expression) varOrExpr;
						else
							vClines = (VariableName) varOrExpr;						
					}
					tk = tm.getToken();
					if (keyw != null && keyw.getToknum() == 407 ) break;
					
					if (tk.getToknum() == 629 || tk.getToknum() == 630) {
						tk = remgetToken(tk);
						if (tkcase.getToknum() == 561)
							linesInPixel = true;
						else 
							clinesInPixel = true;
					}
					if (tk.getToknum() == 317 || tk.getToknum() == 318) {
						tk = remgetToken(tk);
						if (tkcase.getToknum() == 561)
							linesInCell = true;
						else 
						    clinesInCell = true;
					}
					break;

				// Clears the earlier color so the last occurrence wins; inquire needs a plain
				// variable to receive the value.
				case 335	:
				case 336	:
					vColor = null;
					exprColor = null;
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					
					if (kind == K_INQUIRE) {
						vColor = getVar(tk);
					} else {
						varOrExpr = getVarOrExpr(tk);
						if (varOrExpr instanceof Expression)
							exprColor = (Expression) varOrExpr;
						else
							vColor = (VariableName) varOrExpr;
					}
					tk = tm.getToken();
					break;
					
				// The connecting word is rejected for keyword 256. A marker lets the variable or
				// alphanumeric-literal operand be consumed; any other token ends parsing with
				// result false and is pushed back.
				case 372 : {
					tk = tm.getToken();
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						if ((keyw!=null) && (keyw.getToknum() == 256)) {
							throw new UnexpectedTokenException(tk, error);
						}	
						tk = remgetToken(tk);
					} 
					
					tm.ungetToken();
					TokenManager.Marker m = tm.getMarker();
					tm.setMarker(m);
					
					tk = tm.getToken();
					if (tk.getToknum() == USER_DEFINED_WORD)
					{
						vControl = localVariableNameGet();
						tm.removeToMarker(m);
						tk = tm.getToken();
					}
					else
					if (tk.getToknum() == TK_ALPHALITERAL)
					{
						attrCONTROL = tk;
						tm.removeToMarker(m);
						tk = tm.getToken();
					}
					else
					{
						result = false;
						tm.ungetToken();
					}
					break;
				}

				// Both tokens are parsed by size, which tells them apart by token number.
				case 383 :
				case 721 :
					size(tk, keyw);
					break;

				// Accepts only a variable or an integer literal.
				case 385	:
					tk = remgetToken(tk);
					if (tk.getToknum() == USER_DEFINED_WORD) {
					    vCursor = localVariableNameGet();
						tk = remgetToken(tk);
					} else if (tk.getToknum() == TK_INTEGER) {
					    attrCURSOR = tk;
						tk = remgetToken(tk);						
					} else {
						throw new ExpectedFoundException(tk,error,"literal");
					}
					break;
					
				// A variable or a literal sets the default value; with neither, the attribute
				// turns on update and leaves the current token for the next attribute.
				case 395	:
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) { 	vDefault = localVariableNameGet();
						tk = remgetToken(tk);
					}
					else
					if (tk.getToknum() == TK_ALPHALITERAL
						|| tk.getToknum() == TK_INTEGER
						|| tk.getToknum() == TK_NUMLITERAL)
					{
						attrDEFAULT = tk;
						tk = remgetToken(tk);
					}
					else {
						attrUPDATE = true;
					}
					break;
					
				// Sets no-echo only after a 590 token; on its own this token has no effect.
				case 414 :
                    if (lastTokenIsNO) attrNOECHO = true;					
					tk = remgetToken(tk);
					break;

				case 418 :
				case 680 :
					attrREQUIRED = true;
					tk = remgetToken(tk);
					break;

				// A variable sets vEnabled. Outside inquire (keyword 532), token 798 or an integer
				// of 1 or more sets an explicit true, and token 476 or the integer 0 sets false; a
				// negative integer throws. For example, ENABLED 2 sets both flags, so
				// Enabled(true) is later emitted.
				case 419 :
				    vEnabled = null;
					attrENABLED = true;
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) { 
				        vEnabled = localVariableNameGet();
					}
                    else
					if (isNotInquireCmd(keyw) && tk.getToknum() == 798)
                    {
					   attrENABLED = true;
					   thereisTokenEnabled = true;
                    }
                    else
					if (isNotInquireCmd(keyw) && tk.getToknum() == 476)
                    {
					   attrENABLED = false;
                    }
					else
					if (isNotInquireCmd(keyw) && tk.getToknum() == TK_INTEGER)
					{
						int valtemp = (Integer.parseInt(tk.getWord()));
						if (valtemp == 0)
						   attrENABLED = false;
						else
						if (valtemp >= 1)
						{
						   attrENABLED = true;
						   thereisTokenEnabled = true;
						}
						else
						{
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
						}							
					}	
					else
					{
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}						
					tk = remgetToken(tk);
					break;

				// Not allowed with keyword 532; the value must be a variable.
				case 488 :
					if (keyw != null && keyw.getToknum() == 532) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vFont = localVariableNameGet();
						tk = remgetToken(tk);
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
					}
					break;

				// Mirrors the background branch: it resets the earlier value, handles the RGB
				// word, and needs a plain variable for inquire.
				case 491	:
				case 492	:
					exprForegroundColor = null;				
					vForeground = null;
					tk = remgetToken(tk);
					if (tk.getWord().equalsIgnoreCase("RGB")) {
						Token tmp;
						if ((tmp = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tmp, tmp.getWord(), error);
						} else {
							tm.ungetToken();
							attrFORE_RGB = true;
							tk = remgetToken(tk);							
						}
					}
					
					if (tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 ) {
						tk = remgetToken(tk);
					}
					if (kind == K_INQUIRE) {
						vForeground = getVar(tk);
					} else {
						varOrExpr = getVarOrExpr(tk);
						if (varOrExpr instanceof Expression)
							exprForegroundColor = (Expression) varOrExpr;
						else							 
							vForeground = (VariableName) varOrExpr;
					}
					tk = tm.getToken();
					break;

				// Token 585 selects table mode, in which the variable must have an occurs clause
				// and exactly one dimension. Otherwise the value is a variable or a literal.
				case 494	:
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);							
					}
					tk = remgetToken(tk);
					if (tk.getToknum() == 585) {
						attrFROM_MULTIPLE = tk;
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vFrom = localVariableNameGet(attrFROM_MULTIPLE != null, true);
						if (attrFROM_MULTIPLE != null && (!vFrom.getVarDecl().haveOccursClause()
						|| vFrom.getVarDecl().getDimension() > 1)) {									
							throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, "Must be one-dimensional table: "+tk.getWord(), error);
						}						
						tk = remgetToken(tk);		
					} else if (tk.getToknum() == TK_ALPHALITERAL
							|| tk.getToknum() == TK_INTEGER
							|| tk.getToknum() == TK_NUMLITERAL) {
						from = tk;
						tk = remgetToken(tk);		
					} else {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					break;

				case 495 :
				case 554 :
					attrFULL = true;
					tk = remgetToken(tk);
					break;

				// Consumed with no effect on any attribute.
				case 502 :
					tk = remgetToken(tk);
					break;
				    
	    		// An optional connecting word or 522 comes first, and the handle must be a
	    		// variable.
	    		case 506	:
	    			tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 522)
					{
						tk = remgetToken(tk);
					}
	     			if (tk.getToknum() == USER_DEFINED_WORD) {
	    				vHandle = localVariableNameGet();
						tk = remgetToken(tk);		
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
					}					
					break;

				// A variable, or an integer literal outside inquire.
				case 509:
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);							
					}
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vHelpId = localVariableNameGet();
					} else if (isNotInquireCmd(keyw) && tk.getToknum() == TK_INTEGER) {
						attrHELPID = tk;
					} else {
						throw new ExpectedFoundException(
								tk,
								error,
								"literal");
					}
					tk = remgetToken(tk);
					break;
				
				// Rejected for windows and for keyword 583; the value is a variable or an integer
				// literal.
				case 517:
				case 518:
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);							
					}
					if (keyw != null && keyw.getToknum() == 583) {
						throw new GeneralErrorException(
							E_UNEXPECTED_TOKEN,
							4,
							tk,
							tk.getWord(),
							error);
					}
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vId = localVariableNameGet();
					} else if (tk.getToknum() == TK_INTEGER) {
						attrID = tk;
					} else {
						throw new ExpectedFoundException(
								tk,
								error,
								"literal");
					}
					tk = remgetToken(tk);
					break;

				// Consumed without counting as a screen attribute.
				case 542 :
				case 543 :
					tk = remgetToken(tk);
					tokenisscreenattr = false;
					break;

				case 567 :
				case 569 :
					attrLOWLIGHT = true;
					tk = remgetToken(tk);
					break;

				case 568 :
					attrLOWER = true;
					tk = remgetToken(tk);
					break;

				// Token 633 must be followed by 574. A variable sets vMenu, and null or zero sets
				// popupMenuNull so a null menu is emitted.
				case 574 :
				case 633 :
					if (tk.getToknum() == 633) {
						tk = remgetToken(tk);
						if (tk.getToknum() != 574) {
							throw new ExpectedFoundException(tk, error, "'MENU'");
						}
					}
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vMenu = localVariableNameGet();
					} else if (tk.getToknum() == TK_NULL || tk.isZero()) {
						popupMenuNull = true;
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
					}
					tk = remgetToken(tk);
					break;

				// Marks the next attribute as negated and loops; the next token is read after the
				// switch and dispatched with lastTokenIsNO still true.
				case 590 :
					lastTokenIsNO = true;
					loop = true;
					if (kind == K_DISPLAY)
						tokenisscreenattr = false;
					break;

				case 591 :
				case 604 :
				case 703 :
					attrNOECHO = true;
					tk = remgetToken(tk);
					break;

				case 599 :
				case 841 :
					attrZEROFILL = true;
					tk = remgetToken(tk);
					break;

				// The variable must have the declared type
				// com.veltera.gui.server.CobolGUIJavaBean; any other type raises E_TYPE_CLASH.
				case 600 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					tk = remgetToken(tk);
					if (tk.getToknum() == 522) {
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						vObject = VariableName.getAny(tm, error, pc);
						if (!vObject.getVarDecl().getTypeName().equals("com.veltera.gui.server.CobolGUIJavaBean")) {
							throw new GeneralErrorException(E_TYPE_CLASH, 4, tk, tk.getWord(), error);
						}
						tk = remgetToken(tk);
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
					}
					break;

				// Consumed and followed by another pass with the next token, without counting as a
				// screen attribute.
				case 617 :
				case 831 :
					tk = remgetToken(tk);
					loop = true;
					tokenisscreenattr = false;
					break;

				// With token 322 the prompt-character literal is required; without it a literal is
				// optional. The generator prints the character at index 1 of the literal's word.
				case 650 :
					attrPROMPT = true;
					tk = remgetToken(tk);
					if (tk.getToknum() == 322) {
						tk = remgetToken(tk);
						if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
						{
							tk = remgetToken(tk);
						}
						if (tk.getToknum() == TK_ALPHALITERAL) {
							attrPROMPT_CH = tk;
							tk = remgetToken(tk);
						} else {
							throw new ExpectedFoundException(tk, error, "literal");
						}
					} else {
						if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
						{
							tk = remgetToken(tk);
						}
						if (tk.getToknum() == TK_ALPHALITERAL) {
							attrPROMPT_CH = tk;
							tk = remgetToken(tk);
						}
					}
					break;
				
				// Must be followed by 721, which size then parses.
				case 652 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);							
					}
					tk = remgetToken(tk);
					if (tk.getToknum() == 721 )
					{					   
						size(tk,keyw);
					}
					else
					{
					   throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					break;

				case 688 :
				case 689 :
				case 690 :
					attrREVERSE = true;
					tk = remgetToken(tk);
					break;

				// Records the flag and reports the feature as unsupported at severity 2.
				case 697 :
					attrSAME = true;
					tk = remgetToken(tk);
					error.print(E_UNSUPPORTED_FEATURE, 2, tk, "SAME");
					break;

				// 810 and 411 choose the direction. After an optional BY, a variable or integer
				// gives the amount, which is required once BY is present; a trailing 560 or 561 is
				// skipped.
				case 699 : {
					if (lastTokenIsNO) withNoScroll = true;
					tk = remgetToken(tk);
					if (tk.getToknum() == 810 ) {
		         		attrSCROLLUP = true;
		            	tk = remgetToken(tk);
				    } else
					if (tk.getToknum() == 411) {
					  	attrSCROLLDOWN = true;
		            	tk = remgetToken(tk);
				    }
					boolean hasBY = false;
					if (tk.getToknum() == BY) {
						hasBY = true;
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vScroll = localVariableNameGet();
						tk = remgetToken(tk);
					} else if (tk.getToknum() == TK_INTEGER) {
						attrSCROLL = tk;
						tk = remgetToken(tk);
					} else if (hasBY) {
						throw new UnexpectedTokenException(tk, error);
					}
					if (tk.getToknum() == 560 || tk.getToknum() == 561) {
						tk = remgetToken(tk);
					}
					break;
				}

				case 732 :
					attrSTANDARD = true;
					tk = remgetToken(tk);
					break;

				case 738 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					exprStyle = null;
					vStyle = null;
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (kind == K_INQUIRE) {
						vStyle = getVar(tk);
					} else {
						varOrExpr = getVarOrExpr(tk);
						if (varOrExpr instanceof Expression)
							exprStyle = (Expression) varOrExpr;
						else
							vStyle = (VariableName) varOrExpr;
					}
					tk = tm.getToken();
					break;

				// Turns auto off again, undoing the option defaults or an earlier auto token.
				case 775 :
					attrAUTO = false;
					tk = remgetToken(tk);
					break;

				// Each occurrence fills the next free title slot; literals are not allowed in
				// inquire.
				case 789 :
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						title.setTitle(localVariableNameGet());
					} else if (isNotInquireCmd(keyw) && tk.getToknum() == TK_ALPHALITERAL) {
						title.setTitle(tk);
					} else {
						throw new ExpectedFoundException(tk, error, "literal");
					}
					tk = remgetToken(tk);
					break;

				// Like the 494 branch, but only a variable is accepted.
				case 791 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					tk = remgetToken(tk);
					if (tk.getToknum() == 585) {
						attrTO_MULTIPLE = tk;
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vTo = localVariableNameGet(attrTO_MULTIPLE != null, true);
						if (attrTO_MULTIPLE != null && (!vTo.getVarDecl().haveOccursClause()
						|| vTo.getVarDecl().getDimension() > 1)) {
							throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, "Must be one-dimensional table: "+tk.getWord(), error);
						}
						tk = remgetToken(tk);
					} else {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					break;

				case 800 :
				case 801 :
					attrUNDERLINE = true;
					tk = remgetToken(tk);
					break;

				// Only accept statements take this as the update attribute, suppressed after a 590
				// token. For other kinds parsing stops with result false, and after a 590 token an
				// extra step back returns that token to the stream.
				case 811 :
					if (kind == K_ACCEPT) {
						if (!lastTokenIsNO) attrUPDATE = true;
						tk = remgetToken(tk);
						break;
					}
					result = false;
					loop = false;
					if (lastTokenIsNO) tm.ungetToken();
					break;

				// A variable may be followed by parenthesised subscripts, which loadIndexes stores
				// in indexes; the marker removal then drops those tokens. Token 382 is accepted
				// alone.
				case 813 :
					tk = remgetToken(tk);
					if (tk.getToknum() == USER_DEFINED_WORD) {
						Token uponToken = tk;
						uponVar = localVariableNameGet(false, false);
						tk = remgetToken(tk);
						TokenManager.Marker mkopenpar = tm.getMarker();
						tm.setMarker(mkopenpar);
						if (tk != null && tk.getToknum() == 40) {
							tk = loadIndexes(uponToken, tm, error, pc);
							mkopenpar.removeUntilHere();
							if (tk != null && tk.getToknum() == 41) {
								tk = tm.getToken();
							}
						}
						tm.removeMarker(mkopenpar);
					} else if (tk.getToknum() == 382) {
						tk = remgetToken(tk);
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;

				case 814 :
					attrUPPER = true;
					tk = remgetToken(tk);
					break;

				// Rejected for windows and for keyword 532, then falls through to the 821
				// handling.
				case 820 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					if (keyw != null && keyw.getToknum() == 532) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
				case 821 :
					if (isWindow) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}
					tk = remgetToken(tk);
					if (tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 || tk.getToknum() == 522) {
						tk = remgetToken(tk);
					}
					// 585 or 776 selects table mode, which needs a one-dimensional table with an
					// occurs clause. A literal operand, allowed only outside inquire, is stored in
					// from, so it is printed as a From call instead of Using.
					if (tk.getToknum() == 585 || tk.getToknum() == 776) {
						attrUSING_MULTIPLE = tk;
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vUsing = localVariableNameGet(attrUSING_MULTIPLE != null, true);
						if (attrUSING_MULTIPLE != null && (!vUsing.getVarDecl().haveOccursClause()
						|| vUsing.getVarDecl().getDimension() > 1)) {
							throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, "Must be one-dimensional table: "+tk.getWord(), error);
						}
						tk = remgetToken(tk);
					} else {
						if (!isNotInquireCmd(keyw) || (tk.getToknum() != TK_ALPHALITERAL
							&& tk.getToknum() != TK_INTEGER
							&& tk.getToknum() != TK_NUMLITERAL)) {
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
						}
						if (keyw != null && keyw.getToknum() == 532) {
							throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
						}
						from = tk;
						tk = remgetToken(tk);
					}
					// An optional clause led by 553 supplies a length, either as a variable or as
					// a numeric literal, which the Using call receives as a third argument.
					if (tk.getToknum() == 553) {
						tk = remgetToken(tk);
						if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
						{
							tk = remgetToken(tk);
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							lengthPropVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_NUMLITERAL || tk.getToknum() == TK_INTEGER) {
							lengthPropToken = tk;
						} else {
							throw new ExpectedFoundException(tk, error, "literal");
						}
						tk = remgetToken(tk);
					}
					break;

				// Same rules as the 419 branch, applied to the visible flags.
				case 826 :
				    vVisible = null;
					attrVISIBLE = true;
					thereisTokenVisible = false;
					tk = remgetToken(tk);
					if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
					{
						tk = remgetToken(tk);
					}
					if (tk.getToknum() == USER_DEFINED_WORD) { 
				        vVisible = localVariableNameGet();
					}
                    else
					if (isNotInquireCmd(keyw) && tk.getToknum() == 798)
                    {
					   attrVISIBLE = true;
					   thereisTokenVisible = true;
                    }
                    else
					if (isNotInquireCmd(keyw) && tk.getToknum() == 476)
                    {
					   attrVISIBLE = false;
                    }
					else
					if (isNotInquireCmd(keyw) && tk.getToknum() == TK_INTEGER)
					{
						int valtemp = (Integer.parseInt(tk.getWord()));
						if (valtemp == 0)
						   attrVISIBLE = false;
						else
						if (valtemp >= 1)
						{
						   attrVISIBLE = true;
						   thereisTokenVisible = true;
						}
						else
						{
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
						}							
					}	
					else
					{
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
					}						
					tk = remgetToken(tk);
					break;

				// Keywords 256, 532 and 583 send this token to the default branch, where it is
				// parsed like any other word.
				case 546 :
					if (keyw == null || (keyw.getToknum() != 256 && keyw.getToknum() != 532
							&& keyw.getToknum() != 583)) {
						tk = remgetToken(tk);
						if(tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 )
						{
							tk = remgetToken(tk);
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							vKey = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							attrKEY = tk;
						} else {
							throw new ExpectedFoundException(tk, error, "literal");
						}
						tk = remgetToken(tk);
						break;
					}
					// with these statements KEY is handled like any other word
				default:
					// Property words of GUIControl (except for windows, and under -wd2 not the
					// unsupported ones) become name/value pairs in globalProps. A TAB-GROUP
					// variable is read without marking it used; other values may be non-numeric
					// expressions.
					if (!isWindow && GUIControl.globalPropertyWords.contains(tk.getWord())
							&& (!guiWd2UnsupportedLog
								|| !GUIControl.globalUnsupportedWD2PropertiesWords.contains(tk.getWord()))) {
						Token tkglob = tk;
						globalProps.add(tk.getWord());
						tk = remgetToken(tk);
						if (tk.getToknum() == toknumValueIS_IN || tk.getToknum() == 61 ) {
							tk = remgetToken(tk);
						}
						switch (tk.getToknum()) {
							case TK_ALPHALITERAL:
							case TK_INTEGER:
							case TK_NUMLITERAL:
								globalProps.add(tk);
								break;
							default:
								if (tkglob.getWord() != null && tkglob.getWord().equals("TAB-GROUP")
										&& tk.getToknum() == USER_DEFINED_WORD) {
									TokenManager.Marker mkl = tm.getMarker();
									tm.setMarker(mkl);
									tm.ungetToken();
									VariableName vn = VariableName.get(tm, error, null, pc, false, false, false, false);
									globalProps.add(vn);
									tk = tm.getToken();
									tm.removeToMarker(mkl);
									tm.ungetToken();
									break;
								}
								globalProps.add(getVarOrExpr(tk, -1, true, true, true));
								break;
						}
						tk = tm.getToken();
						// Clearing switchtoken skips the modify and inquire allow-list check for
						// global properties.
						switchtoken = null;
						break;
					}
					// Any other token ends the attribute list; isdefault also skips the allow-list
					// check, and after a 590 token that token is pushed back.
					isdefault = true;
					result = false;
					loop = false;
					if (lastTokenIsNO) tm.ungetToken();
					break;
            }
			
			// Only the 590 case sets loop without consuming, so here the token it negates is read.
			if (alltoken && lastTokenIsNO && loop)
				tk = tm.getToken();
			if (!alltoken)
				loop = false;
		}	
		
		if (result && tokenisscreenattr) {
			pc.useScreen = true;
			one = true;
		}	
		
	    // For modify and inquire statements the last dispatched attribute must be in the matching
	    // allow-list; windows, the default branch and global properties are exempt.
	    if (!isdefault && !isWindow && switchtoken != null) {
				if (kind == K_MODIFY && !isAttributeModifyControl(switchtoken.getToknum())) {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, switchtoken, switchtoken.getWord(), error);
				}
				if (kind == K_INQUIRE && !isAttributeInquireControl(switchtoken.getToknum())) {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, switchtoken, switchtoken.getWord(), error);
				}				 
		    }
		return result;
	}

	/**
	 * Token 721 fills the size fields and any other token (383) fills the csize fields; the new
	 * value replaces both forms of the earlier one. The unit token may come before the value or
	 * after it, and the trailing unit is skipped for keyword 407.
	 */
	private void size(Token tk, Token keyw)
		throws GeneralErrorException, EndOfProgramException {
		Token tkcase;
		Object varOrExpr;
		tkcase = tk;
		tk = remgetToken(tk);
		if (tk.getToknum() == toknumValueIS_IN
			|| tk.getToknum() == 61
			) {
			tk = remgetToken(tk);
		} 
		if (tk.getToknum() == 629 || tk.getToknum() == 630) {
			tk = remgetToken(tk);
			if (tkcase.getToknum() == 721)
				sizeInPixel = true;
			else
				csizeInPixel = true;
		}
		if (kind == K_INQUIRE) {
			varOrExpr = getVar(tk);
		} else {
			varOrExpr = getVarOrExpr(tk);
		}
		if (tkcase.getToknum() == 721)
		{
			exprSize = null;
			vSize = null;
			if (varOrExpr instanceof Expression)
				exprSize = (Expression) varOrExpr;
			else
				vSize = (VariableName) varOrExpr;
		}
		else
		{
			exprCsize = null;
			vCsize = null;
			if (varOrExpr instanceof Expression)
				exprCsize = (Expression) varOrExpr;
			else
				vCsize = (VariableName) varOrExpr;						
		}
		tk = tm.getToken();
		if (keyw != null && keyw.getToknum() == 407 )
		    ;
		else
		{ 
			if (tk.getToknum() == 629 || tk.getToknum() == 630) {
				tk = remgetToken(tk);
				if (tkcase.getToknum() == 721)
					sizeInPixel = true;
			    else
					csizeInPixel = true;
			}
			if (tk.getToknum() == 317 || tk.getToknum() == 318) {
				tk = remgetToken(tk);
				if (tkcase.getToknum() == 721)
					sizeInCell = true;
			    else
					csizeInCell = true;
			}
		}												
	}
	
	/**
	 * Validates every stored expression, including those inside the vectLINE and vectCOLUMN
	 * entries, then resolves the procedure labels.
	 */
	void check(Paragraph par)
		throws GeneralErrorException {
		GroupAttributes ga = null;
		int i = 0;
		
		if (exprColor != null) 
			exprColor.check();
		if (exprBackgroundColor != null) 
			exprBackgroundColor.check();
		if (exprForegroundColor != null) 
			exprForegroundColor.check();
		if (exprStyle != null) 
			exprStyle.check();
		if (exprLines != null) 
			exprLines.check();	
		if (exprClines != null) 
			exprClines.check();	
		if (exprSize != null) 
			exprSize.check();
		if (exprCsize != null) 
			exprCsize.check();			
		for (i = 0; i < vectLINE.size(); i++) {
			ga = (GroupAttributes) vectLINE.elementAt(i);
			if (ga.getExprAttr() != null) {
				ga.getExprAttr().check();
			}	
		}
		for (i = 0; i < vectCOLUMN.size(); i++) {
			ga = (GroupAttributes) vectCOLUMN.elementAt(i);
			if (ga.getExprAttr() != null) {
				ga.getExprAttr().check();
			}	
		}
		checkPerform(par);	
	}
	
	/**
	 * For each procedure kind it sets the paragraph context on its labels, and Perform.check
	 * writes the start and end paragraph numbers into parNum, which is reused for each kind. An
	 * empty range clears the labels so nothing is emitted; otherwise the numbers are kept for
	 * printing.
	 */
	void checkPerform(Paragraph par)
		throws GeneralErrorException {
		int[] parNum = new int[2];
		if (attrEVENT_p1 != null) {
			attrEVENT_p1.setFoundIn(par);
			if (attrEVENT_p2 != null) {
				attrEVENT_p2.setFoundIn(par);
			}
			Perform.check(attrEVENT_p1, attrEVENT_p2, parNum, false, false, pc);
			if (Perform.isEmpty(pc, parNum[0], parNum[1], false)) {
				attrEVENT_p1 = null;
				attrEVENT_p2 = null;
			} else {
				attrEVENT_p1Num = parNum[0];
				attrEVENT_p2Num = parNum[1];
			}
		}	
		if (attrEXCEPTION_p1 != null) {
			attrEXCEPTION_p1.setFoundIn(par);
			if (attrEXCEPTION_p2 != null) {
				attrEXCEPTION_p2.setFoundIn(par);
			}
			Perform.check(attrEXCEPTION_p1, attrEXCEPTION_p2, parNum, false, false, pc);
			if (Perform.isEmpty(pc, parNum[0], parNum[1], false)) {
				attrEXCEPTION_p1 = null;
				attrEXCEPTION_p2 = null;
			} else {
				attrEXCEPTION_p1Num = parNum[0];
				attrEXCEPTION_p2Num = parNum[1];
			}
		}	
		if (attrAFTER_p1 != null) {
			attrAFTER_p1.setFoundIn(par);
			if (attrAFTER_p2 != null) {
				attrAFTER_p2.setFoundIn(par);
			}
			Perform.check(attrAFTER_p1, attrAFTER_p2, parNum, false, false, pc);
			if (Perform.isEmpty(pc, parNum[0], parNum[1], false)) {
				attrAFTER_p1 = null;
				attrAFTER_p2 = null;
			} else {
				attrAFTER_p1Num = parNum[0];
				attrAFTER_p2Num = parNum[1];
			}
		}	
		if (attrBEFORE_p1 != null) {
			attrBEFORE_p1.setFoundIn(par);
			if (attrBEFORE_p2 != null) {
				attrBEFORE_p2.setFoundIn(par);
			}
			Perform.check(attrBEFORE_p1, attrBEFORE_p2, parNum, false, false, pc);
			if (Perform.isEmpty(pc, parNum[0], parNum[1], false)) {
				attrBEFORE_p1 = null;
				attrBEFORE_p2 = null;
			} else {
				attrBEFORE_p1Num = parNum[0];
				attrBEFORE_p2Num = parNum[1];
			}
		}	
	}

	public  StringBuffer getLINEPOSAttributeCode(Token kk, String prefix)
	{
		StringBuffer result = new StringBuffer();
		kw = kk;
		Token al = null;
		Token ac = null;
		int i = 0;
		
		if (vectLINE.size() == 1 && vectCOLUMN.size() == 1	
		 && ((GroupAttributes) vectLINE.firstElement()).getSignAttr() == null
		  && ((GroupAttributes) vectCOLUMN.firstElement()).getSignAttr() == null 
		   && (al = ((GroupAttributes) vectLINE.firstElement()).getAttr()) != null
		   && (ac = ((GroupAttributes) vectCOLUMN.firstElement()).getAttr()) != null) {
			result.append(
									prefix
									+ "Location("
									  + al.getCodeFltLiteral(tm.getDecimalPointIsComma()) 
									  + ", " 
									  + ac.getCodeFltLiteral(tm.getDecimalPointIsComma()) 
									  + ")"
								   );
		} else if (attrAT != null) {
			// For a literal, the pixel flag and its negation are passed, so the cell flag is not
			// used here.
			result.append(prefix + "LocationAt(\"");
			result.append(attrAT.getCode());
			result.append("\",");
			result.append(atInPixel);
			result.append(",");
			result.append(!atInPixel);
			result.append(")");
		} else if (vAt != null) {
			result.append(prefix + "LocationAt(" + vAt.getCode());
			if (atInPixel || atInCell) 
				result.append(".toString(), "+atInPixel+", "+atInCell);
			result.append(")");
		} else {	
			for (i = 0; i < vectLINE.size(); i++) {
				result.append(
					((GroupAttributes) vectLINE.elementAt(i)).getCode(prefix));
			}
			for (i = 0; i < vectCOLUMN.size(); i++) {
				result.append(
						((GroupAttributes) vectCOLUMN.elementAt(i)).getCode(prefix));
			}
		}
		return result;
	}

	/**
	 * Unit arguments are added only for keyword 583 or 532: ", false, false" by default, ", false,
	 * true" for pixels and ", true, false" for cells. Variables are printed as separate Sizes and
	 * Lines calls.
	 */
	public StringBuffer getLINESSIZEAttributeCode(Token kk, String prefix) {
		StringBuffer result = new StringBuffer();
		String parCP_L = "";
		String parCP_S = "";
		kw = kk;
		if (kw != null && (kw.getToknum() == 583 || kw.getToknum() == 532)) {
			if (vLines != null || exprLines != null) {
				parCP_L = ", false, false";
				if (linesInPixel)
					parCP_L = ", false, true";
				else if (linesInCell)
					parCP_L = ", true, false";
			}
			
			if (vSize != null || exprSize != null) {
				parCP_S = ", false, false";
				if (sizeInPixel)
					parCP_S = ", false, true";
				else if (sizeInCell)
					parCP_S = ", true, false";
			}
		} 
	    
		if (vSize != null)
		  	result.append(prefix + "Sizes("+printVariableName(vSize)+ parCP_S+")");
		if (vLines != null)
			result.append(prefix + "Lines(" + printVariableName(vLines) + parCP_L+")");

		// The test holds whenever the keyword is 583 or 532 or either expression is missing; only
		// when both expressions exist under another keyword is a single Size(lines, size) call
		// emitted instead.
		if ((kw != null && (kw == null || (kw != null) && (kw.getToknum() == 583 || kw.getToknum() == 532)))
		|| exprSize == null || exprLines == null) {
		  	
			if (exprSize != null)
		  	    result.append(prefix + "Sizes("+exprSize.getCode()+".floatValue()" + parCP_S+")");
			if (exprLines != null)
				result.append(prefix + "Lines("+exprLines.getCode()+".floatValue()" + parCP_L+")");
		}
		else if (exprSize != null && exprLines != null) 
				result.append(prefix + "Size("+exprLines.getCode()+".floatValue(), "+exprSize.getCode()+".floatValue())");
		
		return result;
	}	

	/**
	 * The overloads default prefixAT to prefix and turn off notoccursclause and forceLS.
	 */
	public StringBuffer getGraphicalScreenAttributeCode(Token kk, String prefix) {
		StringBuffer result = new StringBuffer();
		result.append(getGraphicalScreenAttributeCode(kk, prefix, true));
		return result;
	}
	
	public StringBuffer getGraphicalScreenAttributeCode(Token kk, String prefix, boolean LS) {
		return getGraphicalScreenAttributeCode(kk, prefix, prefix, LS);
	}
	
	public StringBuffer getGraphicalScreenAttributeCode(Token kk, String prefix,
			String prefixAT, boolean LS) {
		return getGraphicalScreenAttributeCode(kk, prefix, prefixAT, LS, false);
	}
	
	public StringBuffer getGraphicalScreenAttributeCode(Token kk, String prefix, String prefixAT, 
			boolean LS, boolean notoccursclause) {
		return getGraphicalScreenAttributeCode(kk, prefix, prefixAT, LS, notoccursclause, false);
	}
	/**
	 * Appends one call for each set attribute in a fixed order. pfx becomes ".modify" for keyword
	 * 583 and otherwise equals prefix; attributes printed with prefix keep the caller's prefix
	 * even then.
	 */
	public StringBuffer getGraphicalScreenAttributeCode(Token kk, String prefix,
			String prefixAT, boolean LS, boolean notoccursclause, boolean forceLS) {
		StringBuffer result = new StringBuffer();

		kw = kk;
		String pfx = prefix;
		
		if (kw != null && kw.getToknum() == 583)
			pfx = ".modify";
		if (vStyle != null) {
			result.append(pfx + "StyleType(" + printVariableName(vStyle) + ")");
		}
		else
		if (exprStyle != null) { 
		    result.append(pfx + "StyleType(" + exprStyle.getCode() + ".intValue())");
		}		
		if (attrSCROLLUP || attrSCROLLDOWN) {
		  result.append(pfx + "Scroll(");
		  result.append(attrSCROLLDOWN);
		  result.append(", ");		
  		  if (vScroll != null) { 
	  		result.append(vScroll.getCode());
		  } else if (attrSCROLL != null) {
			result.append(tm.getCodeLiteral(attrSCROLL));
		  } else {     		  
	  		result.append("null");
		  }
		  result.append(")"); 
		}
		if (attrJUSTLEFT)
			result.append(pfx + "Style(\"LEFT\")");
		if (attrUPPER)
		       result.append(prefix + "Style(\"UPPER\")");
		if (attrLOWER)
		       result.append(prefix + "Style(\"LOWER\")");
			
		if (attrJUSTRIGHT)
		      result.append(pfx + "Style(\"RIGHT\")");
		
		if (attrJUSTCENTERED)
		      result.append(pfx + "Style(\"CENTERED\")");
		      
		if (vDefault != null) {
		  result.append(prefix + "Default(");
		  result.append(vDefault.getCode());
		  result.append(")");
		} 
		else if (attrDEFAULT != null) {
		  result.append(prefix + "Default(");		 
		  result.append(tm.getCodeLiteral(attrDEFAULT));
		  result.append(")");
		}
				
		if (vMenu != null) { 
		  if (vMenu.getVarDecl().isMenuHandle() || vMenu.getVarDecl().isGenericHandle())
		    result.append(pfx + "Menu((("+vMenu.getCode()+")))");
		  else
		    result.append(pfx + "Menu("+vMenu.getCode()+")");			
		} 
		if (popupMenuNull) {
		  result.append(pfx + "Menu((CobolGUIMenu)null)");
		} 
		   
		if (vFont != null) { 
		  if (vFont.getVarDecl().isFontHandle() || vFont.getVarDecl().isGenericHandle())
		    result.append(pfx + "Font((("+printVariableName(vFont)+")))");
		  else
		    result.append(pfx + "Font("+printVariableName(vFont)+")");			
		} 
		// Unit calls for the line and column groups are suppressed when the keyword's word is
		// ACCEPT, DESTROY, INQUIRE or MODIFY.
		boolean printpixorcell = true;
		if (kw != null) {
		   String codop = kw.getWord().toUpperCase();
           if (codop.equals("ACCEPT") || 
               codop.equals("DESTROY") ||
               codop.equals("INQUIRE") ||
               codop.equals("MODIFY") )             
		       printpixorcell = false;	
	 	}    
        // The separate LinesIn and SizesIn flags are printed only for ".set" or modify prefixes
        // and only outside keywords 583 and 532, which pass units as arguments instead.
        if (kw == null || (kw != null && (kw.getToknum() != 583 && kw.getToknum() != 532))) {
        	if ((prefix.equalsIgnoreCase(".set") || pfx.equalsIgnoreCase(".modify"))
		 	 && (vLines != null || exprLines != null)) {
				if (linesInPixel)
					result.append(prefix + "LinesInPixel(true)");
				else
				if (linesInCell)
					result.append(prefix + "LinesInCell(true)");
		 	}
                    
		 	if ((prefix.equalsIgnoreCase(".set") || pfx.equalsIgnoreCase(".modify"))
		 	 && (vSize != null || exprSize != null)) {
    	    	if (sizeInPixel)
    	 			result.append(prefix + "SizesInPixel(true)");
    	 		else
				if (sizeInCell)
					result.append(prefix + "SizesInCell(true)");
			}
       	}			
		
		if (LS || forceLS ) {
			result.append(getLINESSIZEAttributeCode(kw, pfx));
		}
		if (columnInPixel && printpixorcell) result.append(prefix+"AtColumnInPixel(true)");
		if (lineInPixel   && printpixorcell) result.append(prefix+"AtLineInPixel(true)");
		if (columnInCell  && printpixorcell) result.append(prefix+"AtColumnInCell(true)");
		if (lineInCell    && printpixorcell) result.append(prefix+"AtLineInCell(true)");

		// With LS the full position is printed. Otherwise notoccursclause prints only the signed
		// entries, because getCode with onlyaddsub drops the absolute ones.
		if (LS) {
			result.append(getLINEPOSAttributeCode(kw,prefixAT));
		} else
			if (notoccursclause) {
				for (int i = 0; i < vectLINE.size(); i++) {
					result.append(
						((GroupAttributes) vectLINE.elementAt(i)).getCode(prefix, true));
				}
				for (int i = 0; i < vectCOLUMN.size(); i++) {
					result.append(
						((GroupAttributes) vectCOLUMN.elementAt(i)).getCode(prefix, true));
				}
			}	

		
		if (attrID != null) {
		  result.append(prefix + "Id(" + attrID.getCodeFltLiteral(tm.getDecimalPointIsComma()) + ")");
		} else if (vId != null) {
		  result.append(prefix + "Id(" + printVariableName(vId) + ")");
		}
		
		if (attrHELPID != null) {
		  result.append(prefix + "HelpId(" + attrHELPID.getCodeFltLiteral(tm.getDecimalPointIsComma()) + ")");
		} else if (vHelpId != null) {
		  result.append(prefix + "HelpId(" + printVariableName(vHelpId) + ")");
		}

		printTitle(pfx, result);
		
		if (attrKEY != null) {
		   result.append(prefix + "Key(" + tm.getCodeLiteral(attrKEY) + ")");
		} else if (vKey != null) {
		   result.append(prefix + "Key(" + printVariableName(vKey) + ")");
		}
 
		if (vColor != null) { 
		  result.append(pfx + "Color(" + printVariableName(vColor) + ")");
		} 
		else if (exprColor != null) {
		  result.append(pfx + "Color(" + exprColor.getCode() + ".intValue())");
		}
						
		if ((vBackground != null) || (exprBackgroundColor != null)) {
		  result.append(pfx);
		  if (attrBACK_RGB)
		    result.append("ColorBackRGB (");
		  else
		    result.append("ColorBackground(");
		  if (vBackground != null) 
			result.append(printVariableName(vBackground));
		  else 
		    result.append(exprBackgroundColor.getCode() + ".intValue()");
		  result.append(")");		  
		} 

		if ((vForeground != null) || (exprForegroundColor != null)) {
		    result.append(pfx);
	  	  	if (attrFORE_RGB)
		    	result.append("ColorForeRGB (");
		  	else
		    	result.append("ColorForeground(");
		  	if (vForeground != null)
			    result.append(printVariableName(vForeground));
		  	else 
		    	result.append(exprForegroundColor.getCode() + ".intValue()");
		  	result.append(")");
		} 
		
  	    if (attrCONTROL != null) {
		  result.append(prefix + "ControlString(" + tm.getCodeLiteral(attrCONTROL) + ")");
		} else	if(vControl != null) {
		  result.append(prefix + "ControlString(" + printVariableName(vControl) + ")");
		}		

		if (attrNOADVANCING)
			result.append(prefix + "Noadvancing(true)");
		if (attrNOECHO)
			result.append(prefix + "Noecho(true)");
		if (attrREQUIRED)
			result.append(prefix + "Required(true)");
		if (attrFULL)
			result.append(prefix + "Full(true)");
		if (attrZEROFILL)
			result.append(prefix + "ZeroFill(true)");
		if (attrUPDATE)
			result.append(prefix + "Update(true)");
		if (withNoScroll)
			result.append(prefix + "WithNoScroll(true)");
		if (attrREVERSE)
			result.append(prefix + "Reverse(true)");
		if (attrBEEP)
			result.append(prefix + "Beep(true)");

		result.append(addAttrHIGH(pfx, false));
		

		if (attrLOWLIGHT)
		   result.append(pfx + "Lowlight(true)");   			
		if (attrUNDERLINE)
		   result.append(pfx + "Underline(true)");		
		if (attrBLINK)
		   result.append(pfx + "Blink(true)" );
		if (attrSTANDARD)
		   result.append(pfx + "Standard(true)" );
		if (attrBACKHIGHT)
		   result.append(pfx + "BackHigh(true)" );
		if (attrBACKLOW)
		   result.append(pfx + "BackLow(true)" );
		if (attrBACKSTD)
		   result.append(pfx + "BackStandard(true)" );

		if (attrERASE_EOS)			
			result.append(prefix +  "EraseEos()");
		if (attrERASE_EOL)
			result.append(prefix +  "EraseEol()");
		if (attrERASE_SCREEN)
			result.append(prefix +  "EraseScreen()");
		
		// Modify statements set auto as a style; the others call Auto(true).
		if (attrAUTO)
			result.append(prefix +  (kind == K_MODIFY ? "Style(\"AUTO\")" : "Auto(true)") );		

		
		// A prompt character takes precedence; otherwise screen items always get Prompt(true), and
		// other kinds get it only when the prompt attribute was given.
		if (attrPROMPT_CH != null) {
			result.append(prefix + "PromptChar('" + attrPROMPT_CH.getWord().charAt(1)+ "')");
		} else
			if (kind == K_SCREEN || attrPROMPT)
				result.append(prefix + "Prompt(true)");		
		
		if (attrALL)
			result.append(prefix +  "All(true)" );
		
		// A variable wins. Otherwise Enabled(false) or an explicit Enabled(true) is printed, but
		// never with the ".get" prefix.
		if (vEnabled != null) {
			result.append(pfx + "Enabled(" + printVariableName(vEnabled) + ")");			
		} 
		else
			if (!attrENABLED) { 
				if (!prefix.equalsIgnoreCase(".get"))
					result.append(pfx + "Enabled(false)");
		    } else if (attrENABLED && thereisTokenEnabled) {
				if (!prefix.equalsIgnoreCase(".get"))
					result.append(pfx + "Enabled(true)");
			}
			
		if (vVisible != null) {
			result.append(pfx + "Visible(" + printVariableName(vVisible) + ")");			
		} else
			if (!attrVISIBLE) { 
				if (!prefix.equalsIgnoreCase(".get"))
					result.append(pfx + "Visible(false)");
		    } else if (attrVISIBLE && thereisTokenVisible) {
				if (!prefix.equalsIgnoreCase(".get"))
					result.append(pfx + "Visible(true)");
			}
			
		// The null form comes first; when a range was also resolved, a second call follows with
		// the enclosing object as receiver: "class$" plus the method's unique id inside a
		// CobolMethod, else the class name, followed by ".this".
		if (afterProcedureNull)
			result.append(prefix + "AfterProc(null, -1, -1)");
		if (attrAFTER_p1 != null) {
			result.append(prefix + "AfterProc(");
			if (pc instanceof CobolMethod) {
				result.append("class$");
				result.append(((CobolMethod) pc).getUniqueId());
				result.append(".this, ");				
			} else {
				result.append(pc.getClassName());
				result.append(".this, ");				
			}	
			result.append(attrAFTER_p1Num + ", ");
			result.append(attrAFTER_p2Num);
			result.append(")");
		}
		
		// Not printed for keyword 407, and always emitted as ".setHandle" whatever the prefix.
		if (vHandle != null && 
		(kw == null || (kw != null && kw.getToknum() != 407))) { 
		    result.append(".setHandle(");
		    result.append(printVariableName(vHandle));
		    result.append(")");			
		}
		
		// The third argument is the table mode word in upper case, or "NO_TABLE"; the optional
		// length follows it.
		if (vUsing != null) { 
		    result.append(pfx + "Using(");
		    result.append(printVariableName(vUsing));
		    if (attrUSING_MULTIPLE != null) {
			  result.append(" ,\"" + attrUSING_MULTIPLE.getWord().toUpperCase() + "\"");
		    } else {
			  result.append(" ,\"" + "NO_TABLE" + "\"");
			}
            if (lengthPropVar != null || lengthPropToken != null) {
             if (lengthPropVar != null) {
              result.append(" ," + lengthPropVar.getCode());
             } else {	
              result.append(" ," + tm.getCodeLiteral(lengthPropToken));
             }
            }			
		    result.append(")");			
		}
		
		if ((vFrom != null) || (from != null)) {
		    result.append(prefix + "From(");
		    if (vFrom != null) {
		      result.append(printVariableName(vFrom));
		    } else {
			  result.append(tm.getCodeLiteral(from));
			}	
		    if (attrFROM_MULTIPLE != null) {
			  result.append(" ,\"" + attrFROM_MULTIPLE.getWord().toUpperCase() + "\"");
		    }
		    result.append(")");			
		}

		if (vTo != null) {
		    result.append(prefix + "To(");
			result.append(printVariableName(vTo));
		    if (attrTO_MULTIPLE != null) {
			  result.append(" ,\"" + attrTO_MULTIPLE.getWord().toUpperCase() + "\"");
		    }
		    result.append(")");			
		}
		
		if (beforeProcedureNull)
			result.append(prefix + "BeforeProc(null, -1, -1)");
		if (attrBEFORE_p1 != null) {
			result.append(prefix + "BeforeProc(");
			if (pc instanceof CobolMethod) {
				result.append("class$");
				result.append(((CobolMethod) pc).getUniqueId());
				result.append(".this, ");
			} else {
				result.append(pc.getClassName());
				result.append(".this, ");
			}	
			result.append(attrBEFORE_p1Num + ", ");
			result.append(attrBEFORE_p2Num);
			result.append(")");
		}
				
		// Event procedures also receive the program's screen event status code from
		// getCodeScreenEventStatusSpecialNames as a fourth argument.
		if (eventProcedureNull)
			result.append(pfx + "EventProc(null, -1, -1)");
		if (attrEVENT_p1 != null) {
			result.append(pfx + "EventProc(");
			if (pc instanceof CobolMethod) {
				result.append("class$");
				result.append(((CobolMethod) pc).getUniqueId());
				result.append(".this, ");				
			} else {
				result.append(pc.getClassName());
				result.append(".this, ");				
			}	
			result.append(attrEVENT_p1Num + ", ");
			result.append(attrEVENT_p2Num + ", ");
			result.append(pc.getCodeScreenEventStatusSpecialNames());
			result.append(")");
		}
		if (exceptionProcedureNull)
			result.append(prefix + "ExceptionProc(null, -1, -1)");
		if (attrEXCEPTION_p1 != null) {
			result.append(prefix + "ExceptionProc(");
			if (pc instanceof CobolMethod) {
				result.append("class$");
				result.append(((CobolMethod) pc).getUniqueId());
				result.append(".this, ");					
			} else {
				result.append(pc.getClassName());
				result.append(".this, ");					
			}	
			result.append(attrEXCEPTION_p1Num + ", ");
			result.append(attrEXCEPTION_p2Num);
			result.append(")");
		}

		if (hintVar != null || hintToken != null) {
			result.append(pfx + "ToolTipText(");
			if (hintToken != null) {
			  result.append(tm.getCodeLiteral(hintToken));
			} else {
			  result.append(hintVar.getCode());
			}
			result.append(")");
		}

		// Walks the name/value pairs. Tokens print as literals; variables without a declaration
		// are resolved at this point, and any error in that step is ignored. Screen declarations
		// print through getCodeName as handles, and expressions are passed as string literals via
		// Factory.getStrLiteral.
		if (!globalProps.isEmpty()) {
			String propName = null;
			Object propValue = null;
			for (int i = 0; i < globalProps.size();) {
				propName = (String)globalProps.get(i++);
				propValue = globalProps.get(i++);
				result.append(pfx+"Prop(\"");
				result.append(propName);
				result.append("\", ");
				if (propValue instanceof Token) {
					result.append(tm.getCodeLiteral((Token) propValue));
				} else if (propValue instanceof VariableName) {
					VariableName vn = (VariableName)propValue;
					try {
						if (vn.getVarDecl() == null)
							vn.associateToVarDeclAny(pc, false, true, null, 0);
					} catch (GeneralErrorException e) {
					}		
					if (vn.getVarDecl() != null && vn.getVarDecl() instanceof VariableDeclarationScreen)
				    	result.append(getCodeName((VariableName)propValue, true));
					else						
						result.append(printVariableName((VariableName)propValue));
				} else {
					result.append("Factory.getStrLiteral(" + ((Expression)propValue).getCode() + ".toString())");
				}
				result.append(")");
			}
		}
		
		return result;
	}
	
	/**
	 * Indexed by the HEADER_TYPE constants below, so index 1 selects "GUITerminalDisplay".
	 */
	static final String[] codeHeaderType = new String[] {
		"Control",
		"GUITerminalDisplay",
		"GUITerminalAccept"
	};
	
	static final int HEADER_TYPE_CONTROL = 0;
	static final int HEADER_TYPE_LABEL = 1;
	static final int HEADER_TYPE_ENTRY_FIELD = 2;
	
	/**
	 * Using or to makes an entry field. Otherwise a from value or a literal title makes a label.
	 * With none of these, a picture makes an entry field, and without a picture a label is
	 * returned when there are no children and a control otherwise. For example, FROM "X" alone
	 * gives HEADER_TYPE_LABEL.
	 */
	int getHeaderType(char[] picture, int nChilds) {
	    if (vUsing == null && vTo == null) {
	    	if (from == null && vFrom == null 
				&& using == null && !title.isTokenTitle(0)) {	
				if (picture == null) {
				  if (nChilds == 0)
	 				return HEADER_TYPE_LABEL;
	 			  return HEADER_TYPE_CONTROL;
	 			}	
	 			return HEADER_TYPE_ENTRY_FIELD;		 
			}
			return HEADER_TYPE_LABEL;
		} 
		return HEADER_TYPE_ENTRY_FIELD;
	}
	
	/**
	 * Graphical items always use the control header.
	 */
	String getScreenAttributeCodeHeaderType(char[] picture, int nChilds, boolean isgrph) {
		if (isgrph) return codeHeaderType[HEADER_TYPE_CONTROL];
		return codeHeaderType[getHeaderType(picture, nChilds)];
	}
	
	String getScreenAttributeLINEPOSITION() {
		StringBuffer result = new StringBuffer();
		GroupAttributes ga = null;
		if (vectLINE.size() == 0) {
			if (attrAT != null) {
				result.append(tm.getCodeLiteral(attrAT));
			} else if (vAt != null) {
				result.append(vAt.getCode());
			}
			if (attrAT == null && vAt == null) {
				result.append("-1,0F");
			} else if (!atInPixel && !atInCell) {
				result.append(".tofloat()");
			} else {
				result.append(".toString(), "+atInPixel+", "+atInCell);
			}
			return result.toString();
		} 
		if (vectLINE.size() > 0) {
			ga = (GroupAttributes) vectLINE.firstElement();
			if (ga.getAttr() != null) {
				result.append(ga.getAttr()
						.getCodeFltLiteral(tm.getDecimalPointIsComma()));
			} else if (ga.getVAttr() != null) {
				result.append(ga.getVAttr().getCode());
				result.append(".tofloat()");
			} else if (ga.getExprAttr() != null) {
				result.append(ga.getExprAttr().getCode());
				result.append(".floatValue()");
			} else {
				result.append("0.0F");
			}
		} else {
			result.append("-1.0F");
		}
		result.append(", ");

		if (vectCOLUMN.size() > 0) {
			ga = (GroupAttributes) vectCOLUMN.firstElement();
			if (ga.getAttr() != null) {
				result.append(ga.getAttr()
						.getCodeFltLiteral(tm.getDecimalPointIsComma()));
			} else if (ga.getVAttr() != null) {
				result.append(ga.getVAttr().getCode());
				result.append(".tofloat()");
			} else if (ga.getExprAttr() != null) {
				result.append(ga.getExprAttr().getCode());
				result.append(".floatValue()");
			} else {
				result.append("0.0F");
			}
		} else {
			result.append("-1.0F");
		}
		// The four unit flags are appended only when at least one of them is true.
		if (lineInPixel || columnInPixel || lineInCell || columnInCell)
			result.append(", "+lineInPixel+", "+columnInPixel+", "+lineInCell+", "+columnInCell);	
		return result.toString();

	}
	
	public boolean hasProcedureAfter() {
		return attrAFTER_p1 != null;
	}
	
	public boolean hasProcedureBefore() {
		return attrBEFORE_p1 != null;
	}
	
	public boolean hasProcedureEvent() {
		return attrEVENT_p1 != null;
	}
	
	public boolean hasProcedureException() {
		return attrEXCEPTION_p1 != null;
	}

	/**
	 * Requires a plain numeric variable and throws when none is found; inquire attributes use it
	 * to name the receiving item.
	 */
	private VariableName getVar(Token tk)
		throws GeneralErrorException, EndOfProgramException {
		return (VariableName) getVarOrExpr(tk, -1, true, false, false);
	}
	
	private Object getVarOrExpr(Token tk)
		throws GeneralErrorException, EndOfProgramException {
		return getVarOrExpr(tk, -1, true, false, true);
	}
	
	private Object getVarOrExpr(Token tk, int gct, boolean throwExc)
		throws GeneralErrorException, EndOfProgramException {
		return getVarOrExpr(tk, gct, throwExc, false, true);
	}
	
	/**
	 * Parses tk and what follows as an Expression between marker operations, leaving the stream
	 * positioned just after the value. A void parse throws, or rewinds and returns null when
	 * throwExc is false. An expression with an operator, or one without a first variable, is
	 * returned as an Expression; otherwise its first variable is returned and checked for
	 * dimensions.
	 */
	private Object getVarOrExpr(
			Token tk,
			int gct,
			boolean throwExc,
			boolean allowNotNumeric,
			boolean allowExpr)
			throws GeneralErrorException, EndOfProgramException {
		// For a real control type, a user word that is a style or property of that control is not
		// a value, so null is returned and the caller handles the word as the next attribute.
		if (gct >= 0 && gct != 100 ) {
			String tag = tk.getWord().toUpperCase();
			if (tk.getToknum() == USER_DEFINED_WORD
				&& (GUIControl.containsStyle(tk, gct, error, guiWd2UnsupportedLog)
						|| GUIControl.containsProperty(tk,tag, gct, error))) {
				return null;
			}
		}
		Expression expr = null;
		Object result = null;
		TokenManager.Marker mkl = tm.getMarker(); 
		tm.setMarker(mkl);					
		tm.ungetToken();
		int[] openParl = new int[] { 0 };
		expr = new Expression(openParl, tk, par, pc, tm, error, false);
		Token et = expr.keyWord; 
		
		if (expr.isVoid()) {
			if (throwExc)
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, et, et.getWord(), error);
			tm.rewindToMarker(mkl);
			return null;
		}			
		
		if (!allowNotNumeric && !expr.isNumeric()) {
			throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
		}	
		
		if (openParl[0] != 0) {
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
		}	
		
		// Reads one token past the value, drops the marker, and steps back, so the caller's next
		// getToken returns the token after the value.
		tk = tm.getToken();
		tm.removeToMarker(mkl);			
		tm.ungetToken();			

		if (expr.hasOperator || expr.firstVar == null) {
			if (!allowExpr)
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, et, et.getWord(), error);
			result = expr;
		} else {
			result = expr.firstVar;
		}	
		
		if (!(result instanceof Expression))
		  checkDimension((VariableName)result);
		return result;
	}
	
	/**
	 * True unless the statement keyword token is 532.
	 */
	private boolean isNotInquireCmd(Token keyw) {
		return keyw == null || keyw != null && keyw.getToknum() != 532;
	}

	public boolean getAttrNOADVANCING() {
		return attrNOADVANCING;
	}
	
	
	public void setAttrNOADVANCING(boolean b) {
		attrNOADVANCING = b;
	}
	
	public boolean haveSizeAttribute() {
		return exprSize != null || vSize != null || exprCsize != null || vCsize != null;
	}
	
	public boolean haveLinesAttribute() {
		return exprLines != null || vLines != null || exprClines != null || vClines != null;
	}
	
	/**
	 * Location tokens, which both the modify and inquire allow-lists accept.
	 */
	private boolean isAttributeLocation(int tknum) {
		switch (tknum) {
			case 284 :
			case 316 :
			case 328 :
			case 333 :
			case 337 :
			case 560 :
			case 634 :
			case 635 :
				return true;
		}
		return false;
	}
	
	/**
	 * Attributes allowed when kind is K_MODIFY; allTokenIsAttrScreen throws for any other token
	 * that it dispatched.
	 */
	private boolean isAttributeModifyControl(int tknum) {
		switch (tknum) {
			case 289 :
			case 291 :
			case 292 :
			case 293 :
			case 294 :
			case 295 :
			case 296 :
			case 307 :
			case 329 :
			case 335 :
			case 336 :
			case 383 :
			case 419 :
			case 465 :
			case 488 :
			case 491 :
			case 492 :
			case 509 :
			case 510 :
			case 511 :
			case 561 :
			case 567 :
			case 569 :
			case 574 :
			case 633 :
			case 721 :
			case 732 :
			case 738 :
			case 789 :
			case 821 :
			case 826 :
				return true;
		}
		return isAttributeLocation(tknum);
	}

	/**
	 * Attributes allowed when kind is K_INQUIRE, checked the same way.
	 */
	private boolean isAttributeInquireControl(int tknum) {
		switch (tknum) {
			case 292 :
			case 293 :
			case 324 :
			case 333 :
			case 335 :
			case 336 :
			case 337 :
			case 419 :
			case 491 :
			case 492 :
			case 509 :
			case 517 :
			case 560 :
			case 561 :
			case 574 :
			case 633 :
			case 634 :
			case 635 :
			case 721 :
			case 738 :
			case 773 :
			case 789 :
			case 821 :
			case 826 :
				return true;
		}
		return isAttributeLocation(tknum);
	}				
	
	public void setTitle(Object o) {
		title.setTitle(o);
	}	
	public boolean haveTitle() {
		return title.haveTitle();
	}	
	public void setTitlePosition(Token o) {
		title.setTitlePosition(o);
	}
	public void setTitlePositionTB(Token o) {
		title.setTitlePositionTB(o);
	}
	/**
	 * Passes the current implicit indexes, which TitleAttribute.printTitle installs while printing
	 * and then restores.
	 */
	public void printTitle(String pfx, StringBuffer result) {
		title.printTitle(pfx, result, indexX, indexY);
	}
	
	public void setIsguicontrol(boolean b) {
		isguicontrol = b;
	}
	
	/**
	 * Returns the cursor literal's code, else the variable's code, else null when no cursor
	 * attribute was given.
	 */
	public String getAcceptCursor() {
		if (attrCURSOR != null)
			return tm.getCodeLiteral(attrCURSOR);
		else if (vCursor != null)
			return vCursor.getCode();
		else
			return null; 
	}	
	
	public Object getFirstArrayTitle() {
		return title.arrayTitle[0];
	}
	/**
	 * Returns an empty string unless highlight is set or forced.
	 */
	public String addAttrHIGH(String pfx, boolean forceHIGH) {		
		if (!attrHIGHLIGHT && !forceHIGH) {
			return "";
		}	
		return pfx + "Highlight(true)";
	}
	public TokenManager getTm() {
		return tm;
	}
	public Pcc getPc() {
		return pc;
	}
	public int getToknumValueIS_IN() {
		return toknumValueIS_IN;
	}
	public Errors getError() {
		return error;
	}
	
	public Token getKw() {
		return kw;
	}
	public Block getPar() {
		return par;
	}
	public VariableName getUponVar() {
		return uponVar;
	}
	/**
	 * True only for a screen declaration whose graphic control type is not 12, 21 or 10.
	 */
	public boolean isUponVarScreenName() {
		if (uponVar != null && uponVar.getVarDecl() instanceof VariableDeclarationScreen &&
		   ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType()!=12 &&   
		   ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType()!=21 &&   
		   ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType()!=10 ) {
		    return true;    	
		}
		return false;
	}
	public Token getAttrAT() {
		return attrAT;
	}
	public boolean getAtInCell() {
		return atInCell;
	}
	public boolean getAtInPixel() {
		return atInPixel;
	}
	public Vector getVectLINE() {
		return vectLINE;
	}
	public Vector getVectCLINE() {
		return vectCLINE;
	}
	public Vector getVectCOLUMN() {
		return vectCOLUMN;
	}
	public Vector getVectCCOLUMN() {
		return vectCCOLUMN;
	}
	public GroupAttributes getSaveCOLUMN() {
		return saveCOLUMN;
	}
	public Token getAttrID() {
		return attrID;
	}
	public Token getAttrHELPID() {
		return attrHELPID;
	}
	public boolean getAttrFORE_RGB() {
		return attrFORE_RGB;
	}
	public boolean getAttrBACK_RGB() {
		return attrBACK_RGB;
	}
	public Token getAttrKEY() {
		return attrKEY;
	}
	public boolean getAttrNOECHO() {
		return attrNOECHO;
	}
	public boolean getAttrAUTO() {
		return attrAUTO;
	}
	public boolean getAttrBEEP() {
		return attrBEEP;
	}
	public boolean getAttrBELL() {
		return attrBELL;
	}
	public boolean getAttrREVERSE() {
		return attrREVERSE;
	}
	public boolean getAttrPROMPT() {
		return attrPROMPT;
	}
	public Token getAttrPROMPT_CH() {
		return attrPROMPT_CH;
	}
	public Token getAttrDEFAULT() {
		return attrDEFAULT;
	}
	public boolean getAttrENABLED() {
		return attrENABLED;
	}
	public boolean getThereisTokenEnabled() {
		return thereisTokenEnabled;
	}
	public boolean getAttrVISIBLE() {
		return attrVISIBLE;
	}
	public boolean getThereisTokenVisible() {
		return thereisTokenVisible;
	}
	public boolean getAttrERASE_SCREEN() {
		return attrERASE_SCREEN;
	}
	public boolean getAttrERASE_EOL() {
		return attrERASE_EOL;
	}

	public void setAttrERASE_EOS(boolean erase) {
		attrERASE_EOS = erase;
	}

	public boolean getAttrERASE_EOS() {
		return attrERASE_EOS;
	}
	
	public boolean getAttrCONVERT() {
		return attrCONVERT;
	}
	public boolean getAttrUPDATE() {
		return attrUPDATE;
	}
	public boolean getAttrUNDERLINE() {
		return attrUNDERLINE;
	}
	public boolean getAttrBLINK() {
		return attrBLINK;
	}
	public boolean getAttrSAME() {
		return attrSAME;
	}
	public boolean getAttrHIGHLIGHT() {
		return attrHIGHLIGHT;
	}
	public boolean getAttrLOWLIGHT() {
		return attrLOWLIGHT;
	}
	public boolean getAttrSTANDARD() {
		return attrSTANDARD;
	}
	public boolean getAttrBACKHIGHT() {
		return attrBACKHIGHT;
	}
	public boolean getAttrBACKLOW() {
		return attrBACKLOW;
	}
	public boolean getAttrBACKSTD() {
		return attrBACKSTD;
	}
	public boolean getAttrSCROLLUP() {
		return attrSCROLLUP;
	}
	public boolean getAttrSCROLLDOWN() {
		return attrSCROLLDOWN;
	}
	public boolean getWithNoScroll() {
		return withNoScroll;
	}
	public boolean getAttrJUSTLEFT() {
		return attrJUSTLEFT;
	}
	public boolean getAttrJUSTRIGHT() {
		return attrJUSTRIGHT;
	}
	public boolean getAttrJUSTCENTERED() {
		return attrJUSTCENTERED;
	}
	public boolean getAttrUPPER() {
		return attrUPPER;
	}
	public boolean getAttrLOWER() {
		return attrLOWER;
	}
	public boolean getAttrREQUIRED() {
		return attrREQUIRED;
	}
	public boolean getAttrFULL() {
		return attrFULL;
	}
	public boolean getAttrZEROFILL() {
		return attrZEROFILL;
	}
	public boolean getAttrLAST() {
		return attrLAST;
	}
	public boolean getAttrANY() {
		return attrANY;
	}
	public boolean getAttrALL() {
		return attrALL;
	}
	public Token getAttrBEFORE() {
		return attrBEFORE;
	}
	public Token getAttrCONTROL() {
		return attrCONTROL;
	}
	public Token getAttrCURSOR() {
		return attrCURSOR;
	}
	public Token getAttrSCROLL() {
		return attrSCROLL;
	}
	public Token getAttrUSING_MULTIPLE() {
		return attrUSING_MULTIPLE;
	}
	public Token getAttrFROM_MULTIPLE() {
		return attrFROM_MULTIPLE;
	}
	public Token getAttrTO_MULTIPLE() {
		return attrTO_MULTIPLE;
	}
	/**
	 * The label getters return the name token of each procedure label, or null when there is no
	 * label, including after checkPerform has cleared an empty range.
	 */
	public Token getAttrAFTER_p1() {
		return (attrAFTER_p1!=null ? attrAFTER_p1.getName():null);
	}
	public Token getAttrBEFORE_p1() {
		return (attrBEFORE_p1!=null ? attrBEFORE_p1.getName():null);
	}
	public Token getAttrEVENT_p1() {
		return (attrEVENT_p1!=null ? attrEVENT_p1.getName():null);
	}
	public Token getAttrEXCEPTION_p1() {
		return (attrEXCEPTION_p1!=null ? attrEXCEPTION_p1.getName():null);
	}
	public Token getAttrAFTER_p2() {
		return (attrAFTER_p2!=null ? attrAFTER_p2.getName():null);
	}
	public Token getAttrBEFORE_p2() {
		return (attrBEFORE_p2!=null ? attrBEFORE_p2.getName():null);
	}
	public Token getAttrEVENT_p2() {
		return (attrEVENT_p2!=null ? attrEVENT_p2.getName():null);
	}
	public Token getAttrEXCEPTION_p2() {
		return (attrEXCEPTION_p2!=null ? attrEXCEPTION_p2.getName():null);
	}
	public int getAttrAFTER_p1Num() {
		return attrAFTER_p1Num;
	}
	public int getAttrBEFORE_p1Num() {
		return attrBEFORE_p1Num;
	}
	public int getAttrEVENT_p1Num() {
		return attrEVENT_p1Num;
	}
	public int getAttrEXCEPTION_p1Num() {
		return attrEXCEPTION_p1Num;
	}
	public int getAttrAFTER_p2Num() {
		return attrAFTER_p2Num;
	}
	public int getAttrBEFORE_p2Num() {
		return attrBEFORE_p2Num;
	}
	public int getAttrEVENT_p2Num() {
		return attrEVENT_p2Num;
	}
	public int getAttrEXCEPTION_p2Num() {
		return attrEXCEPTION_p2Num;
	}
	public boolean getEventProcedureNull() {
		return eventProcedureNull;
	}
	public boolean getExceptionProcedureNull() {
		return exceptionProcedureNull;
	}
	public boolean getAfterProcedureNull() {
		return afterProcedureNull;
	}
	public boolean getBeforeProcedureNull() {
		return beforeProcedureNull;
	}
	public boolean getLineInPixel() {
		return lineInPixel;
	}
	public boolean getClineInPixel() {
		return clineInPixel;
	}
	public boolean getColumnInPixel() {
		return columnInPixel;
	}
	public boolean getCcolumnInPixel() {
		return ccolumnInPixel;
	}
	public boolean getLineInCell() {
		return lineInCell;
	}
	public boolean getClineInCell() {
		return clineInCell;
	}
	public boolean getColumnInCell() {
		return columnInCell;
	}
	public boolean getCcolumnInCell() {
		return ccolumnInCell;
	}
	public boolean getLinesInPixel() {
		return linesInPixel;
	}
	public boolean getClinesInPixel() {
		return clinesInPixel;
	}
	public boolean getSizeInPixel() {
		return sizeInPixel;
	}
	public boolean getCsizeInPixel() {
		return csizeInPixel;
	}
	public boolean getLinesInCell() {
		return linesInCell;
	}
	public boolean getClinesInCell() {
		return clinesInCell;
	}
	public boolean getSizeInCell() {
		return sizeInCell;
	}
	public boolean getCsizeInCell() {
		return csizeInCell;
	}
	public VariableName getVAt() {
		return vAt;
	}
	public VariableName getVUsing() {
		return vUsing;
	}
	public Token getUsing() {
		return using;
	}
	public VariableName getVFrom() {
		return vFrom;
	}
	public Token getFrom() {
		return from;
	}
	public VariableName getVTo() {
		return vTo;
	}
	public VariableName getVHandle() {
		return vHandle;
	}
	public VariableName getVObject() {
		return vObject;
	}
	public Expression getExprColor() {
		return exprColor;
	}
	
	public Expression getExprBackgroundColor() {
		return exprBackgroundColor;
	}
	
	public Expression getExprForegroundColor() {
		return exprForegroundColor;
	}
	
	public Expression getExprStyle() {
		return exprStyle;
	}
	
	public Expression getExprLines() {
		return exprLines;
	}
	
	public Expression getExprClines() {
		return exprClines;
	}
	
	public Expression getExprSize() {
		return exprSize;
	}
	
	public Expression getExprCsize() {
		return exprCsize;
	}
	
	public VariableName getVId() {
		return vId;
	}
	
	public VariableName getVHelpId() {
		return vHelpId;
	}
	
	public VariableName getVSize() {
		return vSize;
	}
	
	public VariableName getVCsize() {
		return vCsize;
	}
	
	public VariableName getVStyle() {
		return vStyle;
	}
	
	public VariableName getVLines() {
		return vLines;
	}
	
	public VariableName getVClines() {
		return vClines;
	}
	
	public VariableName getVKey() {
		return vKey;
	}
	
	public VariableName getVMenu() {
		return vMenu;
	}
	
	public VariableName getVFont() {
		return vFont;
	}
	
	public VariableName getVColor() {
		return vColor;
	}
	
	public VariableName getVEnabled() {
		return vEnabled;
	}
	
	public VariableName getVVisible() {
		return vVisible;
	}
	
	public VariableName getVProtectedSize() {
		return vProtectedSize;
	}
	
	public VariableName getVForeground() {
		return vForeground;
	}
	
	public VariableName getVBackground() {
		return vBackground;
	}
	
	public VariableName getVScroll() {
		return vScroll;
	}
	
	public VariableName getVDefault() {
		return vDefault;
	}
	
	public VariableName getVCursor() {
		return vCursor;
	}
	
	public VariableName getVControl() {
		return vControl;
	}
	
	public VariableName getVControlKey() {
		return vControlKey;	}
	
	public VariableName getVBefore() {
		return vBefore;
	}
	
	public VariableName getVThread() {
		return vThread;
	}
	
	public boolean getPopupMenuNull() {
		return popupMenuNull;
	}
	
	public VariableName getLengthPropVar() {
		return lengthPropVar;
	}
	
	public Token getLengthPropToken() {
		return lengthPropToken;
	}
	
	public Token getHintToken() {
		return hintToken;
	}
	
	public VariableName getHintVar() {
		return hintVar;
	}
	
	public boolean getOccurslevel1() {
		return occurslevel1;
	}
	
	public boolean getOccurslevel2() {
		return occurslevel2;
	}
	
	public int getKind() {
		return kind;
	}
	
	/**
	 * A literal title returns its code and a variable returns its declaration's name, using slot 0
	 * only.
	 */
	public String getTitle() {
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				return tm.getCodeLiteral((Token)title.arrayTitle[0]);
			} else if (title.arrayTitle[0] instanceof VariableName) {
				return ((VariableName)title.arrayTitle[0]).getVarDecl().getName();
				}
		}
		return title.toString();
	}
	
	public boolean getIsguicontrol() {
		return isguicontrol;
	}
	
	public boolean getGuiWd2UnsupportedLog() {
		return guiWd2UnsupportedLog;
	}
	
	/**
	 * Mirrors getLINEPOSAttributeCode but returns values instead of calls: two float literal
	 * strings, the same LocationAt string twice, or the GroupAttributes entries themselves, so
	 * callers must check each element's type. The AT variable form uses the declaration's value
	 * instead of the variable's code.
	 */
	public Vector getScreenPosition() {
		Vector returnV = new Vector();
		Token al = null;
		Token ac = null;
		int i = 0;	
		String result = "";
		String prefix = "dan";
		if (vectLINE.size() == 1 && vectCOLUMN.size() == 1	
		 && ((GroupAttributes) vectLINE.firstElement()).getSignAttr() == null
		  && ((GroupAttributes) vectCOLUMN.firstElement()).getSignAttr() == null 
		   && (al = ((GroupAttributes) vectLINE.firstElement()).getAttr()) != null
		   && (ac = ((GroupAttributes) vectCOLUMN.firstElement()).getAttr()) != null) {
			returnV.add(al.getCodeFltLiteral(tm.getDecimalPointIsComma()));
			returnV.add(ac.getCodeFltLiteral(tm.getDecimalPointIsComma()));					
		} else if (attrAT != null) {			
			result = prefix + "LocationAt(\"" + attrAT.getCode() + "\"," + atInPixel +"," +!atInPixel + ")";
			returnV.add(result);returnV.add(result);		
		} else if (vAt != null) {
			result = prefix + "LocationAt(" + vAt.getVarDecl().getValue();
			if (!atInPixel && !atInCell)
				result += (".tofloat()");
			else
				result += ".toString(), " + atInPixel + ", " + atInCell;
			result += ")";
			returnV.add(result);returnV.add(result); 
		} else {	
			for (i = 0; i < vectLINE.size(); i++) {
				returnV.add((GroupAttributes) vectLINE.elementAt(i));
			}
			for (i = 0; i < vectCOLUMN.size(); i++) {
				returnV.add((GroupAttributes) vectCOLUMN.elementAt(i));
			}
		}
		return returnV;
	}

	/**
	 * Returns the raw word of a literal title, prefixed with "R" when the token is a resource, or
	 * the variable's IDE name; with no title it returns an empty string.
	 */
	public String getTitleIDE() {
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				Token tk = (Token)title.arrayTitle[0];
				return (tk.isResource() ? "R" : "") + tk.getWord();
			} else if (title.arrayTitle[0] instanceof VariableName) {									
				return ((VariableName)title.arrayTitle[0]).getNameIde(); 
				}
		}
		return "";
	}	
	
	/**
	 * A literal title counts two fewer characters than its word; a variable title uses its
	 * declaration's physical length; with no title the result is 0.
	 */
	public int getTitleIDELen() {
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				Token tk = (Token)title.arrayTitle[0];
				return tk.getWord().length()-2;
			} else if (title.arrayTitle[0] instanceof VariableName) {									
				return ((VariableName)title.arrayTitle[0]).getVarDecl().getPhisicLen(); 
				}
		}
		return 0;
	}
	
	public TitleAttribute getTitleAttribute() {
		return title;
	}
	
	/**
	 * Compares the horizontal position token of slot 0 without regard to case, so an untouched
	 * title matches "CENTERED".
	 */
	public boolean hasTitleAttribute(String name) {
		return (title.titlePosition[0].getWord().equalsIgnoreCase(name));
	}

	public boolean hasTitleAttributeTB(String name) {
		return (title.titlePositionTB[0].getWord().equalsIgnoreCase(name));
	}

	public boolean hasAttrREQUIRED() {
		return attrREQUIRED;
	}
	
	/**
	 * Reads subscripts with the field tm until token 41 and returns that token; a subscript that
	 * fails to parse raises MalformedDataNameException.
	 */
	public Token loadIndexes(Token n, TokenManager t, Errors err, Pcc pc) 
		throws GeneralErrorException, EndOfProgramException {
		Token tk = null;
		Subscript s = null;
		indexes = new SubscriptList();
	    while ((tk = tm.getToken()).getToknum() != 41 ) {
	        tm.ungetToken();
	 		s = Subscript.get(tm, err, pc);
            if (s == null) 
				 throw new MalformedDataNameException(n, error);
            indexes.addItem(s);
	 	}	
	 	return tk;
	}
	
	public SubscriptList getIndexes() {
		return this.indexes;
	}
	
	/**
	 * For a subscripted handle that is not a screen declaration, the code is cast to BaseGUIWindow
	 * or BaseGUIControl around getId(). When there are no UPON indexes and the subscript count
	 * differs from the dimension, the subscripts move into .atYX: a two-dimensional control with
	 * one subscript gives "((BaseGUIControl)(code.getId())).atYX(sub)". UPON indexes add a further
	 * .atYX, and any other case falls back to getCode.
	 */
	public String getCodeName(VariableName n, boolean ishandle) {
		String result = null;
		VariableDeclaration vd = n.getVarDecl();
		if (vd != null && ishandle) {
			int idxname = n.getIndexes() != null ? n.getIndexes().getItemNum() : 0;
			int idxcell = indexes != null ? indexes.getItemNum() : 0;
			if (!(vd instanceof VariableDeclarationScreen)) {
				if (idxname > 0) {
			  	  String hndtype = "";
				  if (vd.isWindowHandle())
					  hndtype = "BaseGUIWindow";
				  else
					  hndtype = "BaseGUIControl";
				  if (idxcell <= 0 && idxname != vd.getDimension())
			   	  {
			   	  	result = "((" + hndtype + ")(" + n.getCode(false,false) + ".getId()))";
			   	  	StringBuffer sb = new StringBuffer();
					n.getIndexes().getCodeNum(sb);
   			   	  	result += ".atYX(" + sb.toString() + ")";
			   	  }	
				  else
					  result = "((" + hndtype + ")(" + n.getCode() + ".getId()))";
				}
				if (idxcell > 0) {
					StringBuffer sb = new StringBuffer();
					indexes.getCodeNum(sb);
   			   	  	result += ".atYX(" + sb.toString() + ")";
				}
			} else {
		  	  result = n.getCode();
				if (idxcell > 0) {
					StringBuffer sb = new StringBuffer();
					indexes.getCodeNum(sb);
   			   	  	result += ".atYX(" + sb.toString() + ")";
				}
			}	
		} 
		if (result == null)
		  result = n.getCode();		
		return result;
	}
}
