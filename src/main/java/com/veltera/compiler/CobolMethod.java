/*
 * Parses one method definition of a class (header, optional environment, data, screen and
 * procedure parts, then the closing end marker), checks it against the class it inherits from, and
 * writes its Java code. The constructor sets up fixed variables; start() must run before doCheck()
 * and doCode(), since those read the methodId, externName, env, data and procedure fields that
 * start() fills. Generated class, field and paragraph names all derive from getUniqueId(), which
 * takes a number from the parent once and reuses it. Lookups for special names, selects and file
 * descriptors try this method first and fall back to the parent.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICobolMethod;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Visibility is kept as a java.lang.reflect.Modifier bit, so getModifiers() can OR in STATIC for
 * factory methods.
 */
public class CobolMethod extends Pcc implements ICobolMethod {
	/**
	 * Both prefixes are joined to getUniqueId(); for externName "foo" numbered 3 they give
	 * "data$foo$3" and "class$foo$3".
	 */
	static final String localDataPrefix = "data$";
	static final String localClassPrefix = "class$";
	
	/**
	 * Zero means no number has been taken yet; getUniqueId() fills it once from the parent.
	 */
	private int progMethod;
	
	private EnvironmentDivision env;
	private Token methodId;
	/**
	 * Java method name checked by Pcc.isValidMethodName; "new" marks a constructor and "" an
	 * unnamed method.
	 */
	private String externName;
	
	/**
	 * Set when token 620 follows the header; doCheck() compares it with whether an inherited
	 * method of the same signature exists.
	 */
	private boolean override;
	private Invoke superInvoke;
	// 1 = public, 2 = private, 4 = protected
	private int visibility = 1;
	
	private Token firstToken;
	private Token lastToken;

	private String doc;
	private boolean isFinalize;
	private boolean isSet;
	private boolean isGet;

	/**
	 * A set, so an identical fragment added twice is kept once; toString joins the fragments in
	 * HashSet iteration order, which need not match insertion order.
	 */
	private final HashSet finallyCode = new HashSet() {
		/**
		 * @see java.util.HashSet#toString()
		 */
		public String toString() {
			StringBuffer result = new StringBuffer();
			for (Iterator i = iterator(); i.hasNext();) {
				result.append(i.next().toString());
			}
			return result.toString();
		}
	};
	
	public CobolMethod(Pcc pcc) { 
		super(pcc);

		// Kept so the delegating getters below can forward class-level questions.
		parent = pcc;

		// Create the RETURN-CODE variable		
		Token tk = new Token(USER_DEFINED_WORD, "RETURN-CODE", 0, 0, tm.getFileName());
		VariableDeclaration vd,vu;
		// RETURN-UNSIGNED is declared as a redefinition of RETURN-CODE, so both names share the
		// storage of the signed one.
		fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(this, tm, tk, true));
		vd.setUsed();		
		tk = new Token(USER_DEFINED_WORD, "RETURN-UNSIGNED", 0, 0, tm.getFileName());
		fixedVars.addItem(vu = VariableDeclaration.getPicDefaultNum(this, tm, tk, false));
		vu.setRedefines(vd);
		// Create the EXCEPTION-OBJECT variable		
		tk = new Token(USER_DEFINED_WORD, "EXCEPTION-OBJECT", 0, 0, tm.getFileName());
		fixedVars.addItem(vd = VariableDeclaration.getObject(this,tk, tm, "java.lang.Throwable", false));
		vd.setUsed();		
		// Create the TRANSACTION-STATUS variable		
		tk = new Token(USER_DEFINED_WORD, "TRANSACTION-STATUS", 0, 0, tm.getFileName());
		fixedVars.addItem(vd = VariableDeclaration.getPicX(this, tm, tk, 2, null));
		vd.setUsed();		
		// Extra fixed variables depend on compiler options: -xms adds a one-character item under
		// LinkageSection.lnkNull's token, -cv adds the tally registry plus SORT-RETURN and
		// SORT-MESSAGE.
		if (parent.getOption("-xms") != null)
		{
			tk = LinkageSection.lnkNull;
			fixedVars.addItem(vd = VariableDeclaration.getPicX(this, tm, tk, 1, null));
			vd.setUsed();
		}

		if (parent.getOption("-cv") != null)
		{
			fixedVars.addItem(vd = VariableDeclaration.getTallyRegistryDecl(this, tm));
			vd.setUsed();
			tk = new Token(USER_DEFINED_WORD, "SORT-RETURN", 0, 0, tm.getFileName());
			fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(this, tm, tk, true));
			vd.setUsed();
			tk = new Token(USER_DEFINED_WORD, "SORT-MESSAGE", 0, 0, tm.getFileName());
			fixedVars.addItem(vd = VariableDeclaration.getPicX(this, tm, tk, 8, null));
			vd.setUsed();
		}
		
		// Runs after every optional item is added, so each fixed variable, including
		// option-dependent ones, is loaded into this method.
		for (vd = fixedVars.getFirst(); vd != null; vd = fixedVars.getNext())
			loadVariable(vd);
	}
	
	boolean getSplitFlag() {
		return parent.getSplitFlag();
	}
	
	public Token getFirstToken() {
		return firstToken;
	}
	
	public Token getLastToken() {
		return lastToken;
	}
	
	/*
	 * Parses the method.
	 * 
	 * Returns false if errors were found, true otherwise
	 */		
	boolean start()
	{
		// Cleared by any recoverable error; each section has its own try so one bad section does
		// not stop the rest. On failure skipTill advances to one of the listed token numbers, and
		// each later list drops the number tested by the section that just failed, so recovery
		// lands on a following section.
		boolean result = true;
		try
		{
			Token tk;
			try
			{
				// IDENTIFICATION DIVISION
				methodId();
			}
			catch(GeneralErrorException eex)
			{
				result = false;
				tm.skipTill(new int[] {455, 387, 698, 645, 421});
			}
			
			// ENVIRONMENT DIVISION
			try
			{
				// If the header token is present, 409 must follow and a missing terminator only
				// warns; otherwise the token is pushed back. EnvironmentDivision is built in both
				// cases, receiving whichever token was read.
				if((tk = tm.getToken()).getToknum() == 455)
				{
					if ((tk = tm.getToken()).getToknum() != 409)
						throw new UnexpectedTokenException(tk, error);
					if(tm.getToken().getToknum() != 10006)
					{
						error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
						tm.ungetToken();
					}
				}
				else
					tm.ungetToken();
				env = new EnvironmentDivision(this, tm, error, tk);
			}
		    catch(GeneralErrorException eex)
		    {
				result = false;
				tm.skipTill(new int[] {387, 698, 645, 421});
		    }
			
			// DATA DIVISION
			try 
			{
				if((tk = tm.getToken()).getToknum() == 387)
				{
					if ((tk = tm.getToken()).getToknum() != 409)
						throw new UnexpectedTokenException(tk, error);
					if(tm.getToken().getToknum() != 10006)
					{
						error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
						tm.ungetToken();
					}
				}
				else
					tm.ungetToken();
				data = new DataDivision(this, tm, error, tk);
			}
		    catch(GeneralErrorException eex)
		    {
				result = false;
				tm.skipTill(new int[] {698, 645, 421});
		    }

			// These checks consume no tokens, so a failure only clears result and parsing goes on.
			try
			{
				checkPost();
				if(gEnvironment!=null)
					gEnvironment.check(this);
				if(env!=null)
					env.check(this);
			}
			catch (GeneralErrorException ge)
			{
				result = false;
			}

			// SCREEN SECTION
			if((tk = tm.getToken()).getToknum() == 698) 
			{
				try
				{
					// A screen part with no data part is reported as an unexpected token.
					if (data == null)
						throw new UnexpectedTokenException(tk, error);
					data.scanScreenSection(tk);
					
					loadVariablesScreenSec();
				}
				catch(GeneralErrorException eex)
				{
					result = false;
					tm.skipTill(new int[] {645, 421});
				}
			}
			else
				tm.ungetToken();
			

			// PROCEDURE DIVISION		
			// optional
			if((tk = tm.getToken()).getToknum() == 645)
			{
				try
				{
					procedure = new MethodProcedure(this, tm, error, getVisDescr(), tk);
				}
				catch(GeneralErrorException eex)
				{
					result = false;
				}
			}
			else
				tm.ungetToken();
			
			// Runs after the procedure part is parsed and before the end marker is read.
			checkUsed();
			// END METHOD
			if((tk = tm.getToken()).getToknum() == 421)
			{
				// A name after the end marker is optional: a word must match methodId, a literal
				// must match externName, and a mismatch is only printed at severity 3. Any other
				// token is pushed back. lastToken becomes the terminator when present, otherwise
				// the token 578.
				if((tk = tm.getToken()).getToknum() == 578)
				{
					Token tk1;
					if((tk1 = tm.getToken()).getToknum() == USER_DEFINED_WORD)
					{
						if (methodId == null || !methodId.getWord().equals(tk1.getWord()))
							error.print(E_INVALID_METHOD_NAME, 3, tk1, tk1.getWord()); 
					}
					else if (tk1.getToknum() == TK_ALPHALITERAL)
					{
						if (externName == null || !externName.equals(tk1.getCode()))
							error.print(E_INVALID_METHOD_NAME, 3, tk1, tk1.getWord()); 
					}
					else
						tm.ungetToken();
						
					if ((tk1 = tm.getToken()).getToknum() != 10006)
					{
						error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
						tm.ungetToken();
					}
					else
						tk = tk1;
					lastToken = tk;
				}
				else
				{
					result = false;
					error.print(E_EXPECTED_FOUND_MISMATCH, 4, tk, "END METHOD." + "/" + tk.getWord()); 
				}
			}
			else
			{
				result = false;
				error.print(E_EXPECTED_FOUND_MISMATCH, 4, tk, "END METHOD." + "/" + tk.getWord());
			}
			
			// A finalize method needs the name "finalize", a procedure part and no USING items.
			isFinalize = 
				"finalize".equals(getMethodName()) &&
				procedure != null &&
				procedure.using.getItemNum() == 0;
			if (isFinalize)
				setUserDefinedFinalize(true);
		}
		catch(EndOfProgramException eopex)
		{
			error.print(E_UNEXPECTED_END, 4, tm.getLineNumber(), 0, null, null, tm.getFileName());
			return false;
		}
		catch(GeneralErrorException ex)
		{
			error.print(E_SYNTAX_ERROR, 4, tm.getLineNumber(), 0, ex.toString(), null, tm.getFileName());
			return false;
		}
		
		return result;
	} 

	// METHOD-ID.	
	private void methodId() throws GeneralErrorException,EndOfProgramException
	{
		Token tk;
		firstToken = tk = tm.getToken();
		Token mId;
		if (tk.getToknum() == 518 || tk.getToknum() == 517)
		{
			if ((tk = tm.getToken()).getToknum() != 409)
				throw new UnexpectedTokenException(tk, error);	
			if(tm.getToken().getToknum() != 10006)
			{
				error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
				tm.ungetToken();
			}
			mId = tm.getToken();
		}
		else
			mId = firstToken;

		if (mId.getToknum() != 579)
			throw new UnexpectedTokenException(tk, error);	
		if (tm.getToken().getToknum() != 10006)
		{
			error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
			tm.ungetToken();
		}

		// Documentation attached to the name token takes precedence over DOC extra info taken from
		// the token manager.
		doc = mId.doc != null ? mId.doc : DocGen.getCode(tm.delExtraInfo("DOC"));

		tk = tm.getToken();
		// Because of the short-circuit, isGet is only assigned when the token is not 712.
		isSet = tk.getToknum() == 712;
		if (isSet ||
			(isGet = tk.getWord().equals("GET")))
		{
			// SET/GET PROPERTY name
			if ((tk = tm.getToken()).getToknum() != 651)
				throw new ExpectedFoundException(tk, error, "PROPERTY");
			if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD)
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
			// The property name gets a "set" or "get" prefix before validation, and property
			// methods are always public.
			tk.setWord((isSet ? "set" : "get") + tk.getWord());
			externName = Pcc.isValidMethodName(tk.getCode());
			if (externName == null)
				throw new GeneralErrorException(E_INVALID_METHOD_NAME, 4, tk, tk.getCode(), error);
			methodId = tk;
			visibility = 1;
			tk = tm.getToken();
		}
		else
		{
			if(tk.getToknum() == USER_DEFINED_WORD)
			{
				methodId = tk;
				tk = tm.getToken();
			}

			if(tk.getToknum() == 280)
				tk = tm.getToken();
			
			// A literal supplies externName; when no word preceded it, methodId becomes a copy of
			// the literal token.
			if(tk.getToknum() == TK_ALPHALITERAL)
			{
				if (methodId == null)
					methodId = new Token(tk);
				externName = Pcc.isValidMethodName(tk.getCode());
				if (externName == null)
					throw new GeneralErrorException(E_INVALID_METHOD_NAME, 4, tk, tk.getCode(), error);
			}
			else
			{
				if (methodId != null)
				{
					externName = Pcc.isValidMethodName(methodId.getCode());
					if (externName == null)
						throw new GeneralErrorException(E_INVALID_METHOD_NAME, 4, methodId, methodId.getCode(), error);
					// The token read was not a literal, so it is pushed back for the next step.
					tm.ungetToken();
				}
				else
					throw new UnexpectedTokenException(tk, error);	
			}
			
			if((tk = tm.getToken()).getToknum() == 541)
			{
				tk = tm.getToken();
			}
			
			// 643 gives private (2), 652 protected (4), 653 public (1); with none of them the
			// default of 1 stays.
			if(tk.getToknum() == 643)
			{
				visibility = 2;
				tk = tm.getToken();
			}
			else if(tk.getToknum() == 652)
			{
				visibility = 4;
				tk = tm.getToken();
			}
			else if(tk.getToknum() == 653)
			{
				visibility = 1;
				tk = tm.getToken();
			}
			
		}
		
		if(tk.getToknum() == 620)
			override = true;
		else
			tm.ungetToken();		
		if ((tk = tm.getToken()).getToknum() != 10006)
		{
			error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
			tm.ungetToken();
		}
	}
	
	public boolean isConstructor()
	{
		return "new".equals(externName);
	}
	
	/**
	 * Constructors report the class name, so hasSameSignature and isFinalize see the class name,
	 * not "new".
	 */
	public String getMethodName() {
		if ("new".equals(externName))
			return parent.getClassName();
		return externName;
	}
	
	public void loadProgVariable(VariableDeclaration v) {
		loadVariable(v);
	}

	/**
	 * Each screen variable is loaded and its offset calculated from 0.
	 */
	protected void loadVariablesScreenSec() throws GeneralErrorException {
		if (data != null && data.screenSec != null)
		{
			for (VariableDeclaration v = data.screenSec.vars.getFirst(); v != null; v = data.screenSec.vars.getNext())
			{
				loadVariable(v);
				v.calcOffset(this, 0);
			}
		}
	}
	
	/**
	 * Checks blocks and the screen part, then the method's own rules. The superclass is resolved
	 * from the parent's INHERITS name and falls back to java.lang.Object when the class is not
	 * found, so override checks then run against Object's methods.
	 */
	protected void doCheck() throws GeneralErrorException {
		for (Block b = allBlocks.getFirst(); b != null; b = allBlocks.getNext())
			b.check();

		if (data != null && data.screenSec != null)
			data.screenSec.check();
		
		if (procedure == null) 
			throw new GeneralErrorException(E_MISSING_PROCEDURE_DIVISION, 4, 0, 0, methodId.getWord(), tm.getFileName(), null, error);

		if (isConstructor() && ((MethodProcedure) procedure).returning != null)
			throw new GeneralErrorException(E_INVALID_RETURN_TYPE, 4, 0, 0, methodId.getWord(), tm.getFileName(), null, error);
		
		MyClass thisExtends;
		if (parent.getInheritsClass() != null)
			try {
				thisExtends = new MyClass(parent.getInheritsClass(), this);
			} catch (ClassNotFoundException e) {
				thisExtends = new MyClass(java.lang.Object.class);
			}
		else
			thisExtends = new MyClass(java.lang.Object.class);
		
		// An unnamed method may have no USING, RETURNING or RAISING.
		if ("".equals(externName)) {
			
			if (procedure.using != null && !procedure.using.isEmpty())
				throw new GeneralErrorException(E_NOT_ALLOWED_IN_UNNAMED_METHOD, 4, methodId, "USING", error);
			if (((MethodProcedure) procedure).returning != null)
				throw new GeneralErrorException(E_NOT_ALLOWED_IN_UNNAMED_METHOD, 4, methodId, "RETURNING", error);
			if (((MethodProcedure) procedure).raising != null)
				throw new GeneralErrorException(E_NOT_ALLOWED_IN_UNNAMED_METHOD, 4, methodId, "RAISING", error);
			
		} else if (!"new".equals(externName)) {
			
			// A SET property needs exactly one USING item and no RETURNING; a GET property needs
			// no USING and a RETURNING. Either way the item is cloned as "tmp" plus externName
			// into the parent's working storage.
			if (isSet) {
				if (getProcedureDivision().getUsing().getItemNum() != 1)
					throw new GeneralErrorException(E_SET_PROPERTY_USING, 4, methodId, "", error);
				if (getProcedureDivision().getReturning() != null)
					throw new GeneralErrorException(E_SET_PROPERTY_RETURNING, 4, methodId, "", error);
				VariableDeclaration vd = getProcedureDivision().getUsing().getFirst().getVarDecl().cloneVarDecl("tmp" + externName, parent, 1);
				parent.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().addItem(vd);
			} else if (isGet) {
				if (getProcedureDivision().getUsing().getItemNum() > 0)
					throw new GeneralErrorException(E_GET_PROPERTY_USING, 4, methodId, "", error);
				if (getProcedureDivision().getReturning() == null)
					throw new GeneralErrorException(E_GET_PROPERTY_RETURNING, 4, methodId, "", error);
				VariableDeclaration vd = getProcedureDivision().getReturning().getVarDecl().cloneVarDecl("tmp" + externName, parent, 1);
				parent.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().addItem(vd);
			}
			
			// Scans inherited methods from the end for one with the same name, the same
			// static-ness as this method's factory status, and equal parameter types in the same
			// order. The inner loop leaves j at -1 only when every parameter matched, which breaks
			// the outer loop with i at the match; otherwise i ends at -1.
			MyMethod[] mm = thisExtends.getMethods(true);
			int i;
			for (i=mm.length-1; i>=0; i--)
				if (externName.equals(mm[i].getName()) && Modifier.isStatic(mm[i].getModifiers()) == isFactory()) {
					MyClass[] methodParams = mm[i].getParameterTypes();
					MyClass[] ownParams = getParameterTypes();
					// Check for same number of parameters
					if (methodParams.length == ownParams.length) {
						// In the SAME order, they must be of the same class
						int j;
						for (j=methodParams.length-1; j >= 0; j--)
							if (!methodParams[j].equals(ownParams[j]))
								break;
						if (j < 0)
							break;
					}
				}
			// A match with an equal return type only warns (severity 2) when OVERRIDE is absent; a
			// different return type is an error, and OVERRIDE with no match is an error.
			if (i >= 0)
				if (getReturnType().equals(mm[i].getReturnType())) {
					if (!override)
						error.print(E_WRONG_OVERRIDE, 2, methodId, "without OVERRIDE: " + externName);
				} else
					throw new GeneralErrorException(E_WRONG_RETURN_TYPE, 4, methodId, externName, error);
			else if (override)
				throw new GeneralErrorException(E_WRONG_OVERRIDE, 4, methodId, "that doesn't exist: " + externName, error);
		}
	}
	
	/**
	 * The data text and inner class count from writeData are passed, with the unique id and
	 * documentation, to the procedure's code generator.
	 */
	protected void doCode(PrintWriter progFile) throws GeneralErrorException {
		StringBuffer data = new StringBuffer();
		int innerClassCount = writeData(data);
		progFile.print(((MethodProcedure) procedure).getCode(this, data.toString(), getUniqueId(), doc, innerClassCount));
	}

	public MyClass getReturnType() {
		return ((MethodProcedure) procedure).getReturnType();
	}

	public MyClass[] getParameterTypes() {
		return ((MethodProcedure) procedure).getParameterTypes();
	}
	
	/**
	 * 
	 * @param result
	 * @return lastInnerClass
	 * @throws GeneralErrorException
	 */
	private int writeData(StringBuffer result) throws GeneralErrorException {
		// Stays -1 when code is not split; in split mode it counts the inner classes opened.
		int innerClassCount = -1;
		StringBuffer dynPart = new StringBuffer();
		StringBuffer fixedVarPart = new StringBuffer();
		boolean debug = parent.getOption("-d") != null;
		boolean debugExt = parent.getOption("-dx") != null;
		boolean split = getSplitFlag();

		// In split mode the first inner class, suffix 0, is opened here, so fixed variables land
		// in it before the data part.
		if (split)
		{
			innerClassCount = 0;
			result.append(eol + "   public class " + getLocalDataClass() + "inner_" + innerClassCount);
			if (debug) result.append(" implements VelteraDebugger");
			if (debugExt) result.append(", VelteraDebuggerExtension");
			result.append(" {" + eol);
			result.append("   public " + getLocalDataClass() + "inner_" + innerClassCount + "() {}" + eol);
			innerClassCount++;
		}
		
		// Fixed variables are written first; fixedVarPart collects their side output for
		// writeDeclaration.
		for (VariableDeclaration v = fixedVars.getFirst(); v != null; v = fixedVars.getNext())
			result.append(v.getCode(fixedVarPart));
		
		if (data != null)
			if (split) {
				
				int i = 0;
				StringBuffer ddCode = new StringBuffer();
				StringBuffer syncMem = new StringBuffer();
				
				ddCode.append(data.getCode(dynPart, syncMem));
				
				// Every 30000 lines a new inner class extending the previous one is started
				LineNumberReader lnr = new LineNumberReader(new StringReader(ddCode.toString()));
				String line = null;
				try
				{
					line = lnr.readLine();
				}
				catch (IOException e3) {}
				while (line != null)
				{
					if (i > 0 && (i % 30000) == 0)
					{
						result.append("   }" + eol);
						result.append("   public class " + getLocalDataClass() + "inner_" + innerClassCount);
						result.append(" extends " + getLocalDataClass() + "inner_" + (innerClassCount - 1));
						if (debug) result.append(" implements VelteraDebugger");
						if (debugExt) result.append(", VelteraDebuggerExtension");
						result.append(" {" + eol);
						result.append("   public " + getLocalDataClass() + "inner_" + innerClassCount + "() {}" + eol);
						innerClassCount++;
					}
					result.append(line + eol);
					try
					{
						line = lnr.readLine();
					}
					catch (IOException e3)
					{}
					i++;
				}
				result.append(syncMem.toString());
				result.append("   }" + eol);
				
			} else
				result.append(data.getCode(dynPart));
		if (env != null)
			result.append(env.getCode(dynPart));
		StringWriter sw;
		PrintWriter pw = new PrintWriter(sw = new StringWriter());
		if (split)
		{
			// In split mode writeDeclaration gets the current count and returns the updated one,
			// which becomes the method's result.
			innerClassCount = writeDeclaration(pw, dynPart, fixedVarPart, false, 
					innerClassCount, getLocalDataClass() + "inner_", debug, debugExt);
		}
		else
			writeDeclaration(pw, dynPart, fixedVarPart, false,
					-1, null, debug, debugExt);
		result.append(sw.toString());
		return innerClassCount;
	}
	
	protected void setSuperInvoke(Invoke ik) {
		superInvoke = ik;
	}

	protected Invoke getSuperInvoke() {
		return superInvoke;
	}

	/**
	 * The number is fetched once and reused; externName "foo" with number 3 gives "foo$3".
	 */
	String getUniqueId()
	{
		if (progMethod == 0)	
			progMethod = parent.getNewProgClass();
		return externName + '$' + progMethod;
	}

	protected String getParaPrefix()
	{
		// For "foo$3" this yields "foo$3$$".
		return getUniqueId() + "$$";
	}
	
	protected String getLocalDataClass()
	{
	    return localClassPrefix + getUniqueId();
	}

	protected String getLocalDataName()
	{
	    return localDataPrefix + getUniqueId();
	}

	protected String getVarPrefix()
	{
	    // Yields e.g. "data$foo$3.", the qualifier placed before local variable names.
	    return getLocalDataName() + ".";
	}

	protected boolean isFactory() {
		return parent.isFactory();
	}
	
	public String getClassName() {
		return parent.getClassName();
	}
    
    public String getFullClassName() {
        return parent.getFullClassName();
    }
	
	public String getInheritsClass() {
		return parent.getInheritsClass();
	}
	
	public String[] getImplementsClass() {
		return parent.getImplementsClass();
	}

	public boolean isThisClass(String cls) {
		return parent.isThisClass(cls);
	}

	public MyClass existsClass(String classname) throws ClassNotFoundException {
		return parent.existsClass(classname);
	}
	
	/**
	 * A private factory method gives 2 | Modifier.STATIC (8) = 10.
	 */
	public int getModifiers() {
		int result = visibility;
		if (isFactory())
			result |= Modifier.STATIC;
		return result;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return getMethodName();
	}
	
	/**
	 * @see com.veltera.compiler.Pcc#getSpecialNamesClass(java.lang.String)
	 */
	public SpecialNamesClass getSpecialNamesClass(String name) {
		// Special names declared in this method hide those of the same name in the parent.
		SpecialNamesClass result = super.getSpecialNamesClass(name);
		if (result == null)
			result = parent.getSpecialNamesClass(name);
		return result;
	}
	
	/**
	 * The method's selects come before the parent's; null is returned only when neither has any.
	 */
	public SelectList getSelectList() {
		SelectList result = null;
		if (env != null)
		{
			SelectList methd = env.getSelects();
			if (methd != null)
			{
				result = new SelectList();
				result.addList(methd);
			}
		}
		SelectList glob = parent.getSelectList();
		if (glob != null)
		{
			if (result == null)
				result = new SelectList();
			result.addList(glob);
		}
		
		return result;
	}
	
	/**
	 * Matches the file name against each local select's fileName word before asking the parent.
	 */
	public Select getSelect(String fileName) {
		Select result;
		SelectList sl;
		if (env != null && (sl = env.getSelects()) != null)
			for (result = sl.getFirst(); result != null; result = sl.getNext())
				if (fileName.equals(result.fileName.getWord()))
					return result;
		return parent.getSelect(fileName);
	}
	
	/**
	 * @see com.veltera.compiler.Pcc#getFdByRecord(com.veltera.compiler.VariableDeclaration)
	 */
	public FileDescriptor getFdByRecord(VariableDeclaration vd) {
		FileDescriptor fd = super.getFdByRecord(vd);
		return fd == null ? parent.getFdByRecord(vd) : fd;
	}
	
	/**
	 * Compares names from getMethodName and parameter types in order; return types are not
	 * compared.
	 */
	public boolean hasSameSignature(CobolMethod m) {
		if (getMethodName().equals(m.getMethodName()))
		{
			MyClass[] me = getParameterTypes();
			MyClass[] ot = m.getParameterTypes();
			if (me.length == ot.length)
			{
				for (int i = 0; i < ot.length; i++)
					if (!me[i].equals(ot[i]))
						return false;
				return true;
			}
		}
		return false;
	}

	boolean isUnnamed() {
		return "".equals(externName);
	}

	/**
	 * Builds the name followed by the linkage items' type names, comma-separated in parentheses,
	 * e.g. "name(A,B)"; with no linkage items only the name is returned.
	 */
	public String getMethodDesc()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(externName);

		DataDivision dd;
		LinkageSection lks;
		VariableDeclaration vd;
		VariableDeclarationList vdl;
		if ((dd = getDataDivision()) != null)
		{
			if ((lks = dd.getLinkageSection()) != null)
			{
				if ((vdl = lks.getVariableDeclarationList()).getItemNum() > 0)
				{
					sb.append("(");
					vd = vdl.getFirst();
					sb.append(vd.getTypeName());
					for (vd = vdl.getNext(); vd != null; vd = vdl.getNext())
					{
						sb.append(",");
						sb.append(vd.getTypeName());
					}
					sb.append(")");
				}
			}
		}

		return sb.toString();
	}
	
	public boolean isFinalize() {
		return isFinalize;
	}
	
	public boolean isSet() {
		return isSet;
	}

	public boolean isGet() {
		return isGet;
	}

	/**
	 * Any visibility other than 2 or 4 is described as public.
	 */
	private String getVisDescr()
	{
		switch (visibility)
		{
			case 2:
				return "private";
			case 4:
				return "protected";
			default:
				return "public";
		}
	}

	boolean hasFinallyCode() {
		return finallyCode.size() > 0;
	}

	void addFinallyCode(String s) {
		finallyCode.add(s);
	}
	
	/**
	 * Returns all fragments joined by the set's overridden toString, empty when none were added.
	 */
	String getFinallyCode() {
		return finallyCode.toString();
	}
}
