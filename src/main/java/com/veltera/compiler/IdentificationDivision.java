/*
 * Parses the identification division from the token stream in the constructor, recording either a
 * program header (name, type token, common flag) or a class header (Java class name, inherited
 * class, implemented list), then exposes the results through getters. The constructor loops over
 * paragraphs until it meets a token it does not handle, and pushes that token back for the next
 * parser. After parsing, doCheck resolves the inherited and implemented names and requires them to
 * be factory declarations. getInheritsClass, getImplementsClass and getImplements turn those
 * declarations into Java type names, and checkInterface uses reflection to match each implemented
 * interface against the generated methods.
 */
package com.veltera.compiler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class IdentificationDivision
	implements CobolToken, ErrorsNumbers
{
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
	private Token programId;
	private Token classId;
	private Token pgmType;
	private String as;
	private Token inheritsTk;
	private VariableName inheritsVn;
	private TokenList implTkList;
	private VariableNameList implVnList;
	private String doc;
	private int programIdFileNumber;
	private boolean common;
	/**
	 * Holds Method.isDefault when the running Java library has it, otherwise null.
	 */
	private static final Method isDefault;
	static 
	{
		Method m = null;
		try 
		{
			// Looked up reflectively, so a runtime without default methods leaves the field null
			// instead of failing at class load.
			m = Method.class.getMethod("isDefault");
		}
		catch (NoSuchMethodException ex)
		{
		}
		isDefault = m;
	}
	
	/**
	 * Returns true for static methods, or for default methods when isDefault was found; such
	 * interface methods need no implementation in checkInterface.
	 */
	private boolean isDefaultOrStatic(Method method)
	{
		boolean result = (method.getModifiers() & Modifier.STATIC) != 0;
		if (!result && isDefault != null)
		{
			try
			{
				// A reflection failure here leaves result false, so the method is then treated as
				// abstract.
				result |= ((Boolean)isDefault.invoke(method)).booleanValue();
			}
			catch (IllegalAccessException ex)
			{
			}
			catch (InvocationTargetException ex)
			{
			}
		}
		return result;
	}
	
	public IdentificationDivision(Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException
	{
		this.pc = pc;
		this.error = error;
		this.tm = tm;
		Token tk;
		common = false;
		boolean goOn = true;
		// Format 1 or 2 gives an area B start of 4 and any other format gives 0; for example, with
		// format 2 a token at offset 4 or more continues the current paragraph.
		int areaB = tm.getFormat();
		areaB = areaB == 1 ? 
					4 : areaB == 2 ? 
							4 : 0;
		while (goOn)
		{
			tk = tm.getToken();
			switch (tk.getToknum())
			{
			case 285:
			case 389:
			case 390:
			case 534:
			case 673:
			case 704:
				// With an area B start, the paragraph body is every following token indented at
				// least that far; the first less-indented token is pushed back to be read as the
				// next paragraph header.
				if (areaB > 0)
				{
					// the paragraph goes on as long as tokens stay in area B
					do
					{
						tk = tm.getToken();
					}
					while (tk.getOffset() >= areaB);
					tm.ungetToken();
					break;
				}
				// Without area B, the header must be followed by 10006, and the rest of the
				// paragraph is skipped up to the dot.
				if ((tk = tm.getToken()).getToknum() != 10006)
					error.print(E_MISSING_DOT, 2, tk.getFLN(), tk
							.getOffset(), null, null, tm
							.getFileName());
				tm.skipToDot();
				break;
			case 326:
				// Only one program or class header is accepted per division; a second header of
				// either kind throws.
				if (programId != null || classId != null)
					throw new GeneralErrorException(
							E_DUPLICATE_DEFINITION, 4, 
							tk, tk.getWord(), error);
				// The DOC extra info is taken from the token manager before any further token is
				// read.
				doc = DocGen.getCode(tm.delExtraInfo("DOC"));
				if ((tk = tm.getToken()).getToknum() != 10006)
				{
					error.print(E_MISSING_DOT, 2, 
								tk.getFLN(), 
								tk.getOffset(), null, null, 
								tm.getFileName());
					tm.skipToDot();
				}
				else
				{
					classId();
					if ((tk = tm.getToken()).getToknum() != 10006)
					{
						error.print(E_EXPECTED_FOUND_MISMATCH, 4,
								tk.getFLN(),
								tk.getOffset(), "./"+tk.getWord(),
								null, tm.getFileName());
						tm.skipToDot();
					}
				}
				break;
			case 496:
			case 648:
				if (programId != null || classId != null)
					throw new GeneralErrorException(
						E_DUPLICATE_DEFINITION, 4, tk,
						tk.getWord(), error);
				doc = DocGen.getCode(tm.delExtraInfo("DOC"));
				if ((tk = tm.getToken()).getToknum() != 10006)
				{
					error.print(E_MISSING_DOT, 2, 
								tk.getFLN(), 
								tk.getOffset(), null, null, 
								tm.getFileName());
					break;
				}
				programId = tm.getToken();
				programIdFileNumber = programId.getFileIndex();
				// Hyphens become underscores, so PAY-CALC becomes PAY_CALC; programIdFileNumber is
				// taken before this change.
				programId.setWord(programId.getWord().replace('-','_'));
				
				if ((tk = tm.getToken()).getToknum() == 541)
					tk = tm.getToken();
				// Token 527 may be followed by 341, which sets common; 341 may also come first and
				// be followed by 527, so both orders are handled, each with an optional trailing
				// 647.
				if (tk.getToknum() == 527)
				{
					pgmType = tk;
					tk = tm.getToken();
					if (tk.getToknum() == 341)
					{
						pc.notSupportedInVelteRa();
						common = true;
						tk = tm.getToken();
					}
					if (tk.getToknum() == 647)
						tk = tm.getToken();
				}
				if (tk.getToknum() == 341)
				{
					pc.notSupportedInVelteRa();
					common = true;
					tk = tm.getToken();
					if (tk.getToknum() == 527)
					{
						pgmType = tk;
						tk = tm.getToken();
					}
					if (tk.getToknum() == 647)
						tk = tm.getToken();
				}
				else if (tk.getToknum() == 683) 
				{
					String option = "-zi"; 
					OptionList ol = tm.getOptionList();
					if (ol.getOption(option) != null)
					{
						error.print(E_NO_EFFECT_OPTION, 2,
							tk.getFLN(),
							tk.getOffset(), option,
							null, tm.getFileName());
						// The "-zi" option becomes "#zi" and is added to the option list once the
						// no-effect warning has been printed.
						option = '#' + option.substring(1, option.length()); 
						ol.addOption(option);
					}
					pgmType = tk;
					tk = tm.getToken();
					if (tk.getToknum() == 647)
						tk = tm.getToken();
				}
				// Every path must end on 10006; anything else is reported and skipped up to the
				// dot.
				if (tk.getToknum() != 10006)
				{
					error.print(E_UNEXPECTED_TOKEN, 4,
						tk.getFLN(),
						  tk.getOffset(), tk.getWord(),
						  null, tm.getFileName());
					tm.skipToDot();
				}
				break;
			default:
				goOn = false;
			}
		}
		// Pushes back the token that ended the loop so the caller reads it next.
		tm.ungetToken();
	}

	private void classId() throws GeneralErrorException, EndOfProgramException
	{
		Token tk;
		// The class name must be a user-defined word; the Java name comes from the literal after
		// token 280 if there is one, otherwise from the class word, with hyphens turned into
		// underscores either way.
		if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD)  
			throw new SyntaxErrorException(tk, tk.getWord(), error);
		classId = tk;

		if ((tk = tm.getToken()).getToknum() == 280)
		{
			if ((tk = tm.getToken()).getToknum() != TK_ALPHALITERAL) 
				throw new SyntaxErrorException(tk, tk.getWord(), error);
			as = tk.getCode().replace('-','_');
		}
		else
		{
			tm.ungetToken();
			as = classId.getWord().replace('-','_');
		}

		if ((tk = tm.getToken()).getToknum() == 526)
		{
			if ((tk = tm.getToken()).getToknum() == 494)
				tk = tm.getToken();

			if (tk.getToknum() != USER_DEFINED_WORD) 
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,
						tk, tk.getWord(), error);
			inheritsTk = tk;
			// The token is pushed back so VariableName.getObject parses the name again from the
			// stream, while inheritsTk keeps it for error positions.
			tm.ungetToken();
			inheritsVn = VariableName.getObject(tm, error, null, null);
		}
		else
			tm.ungetToken();

		if ((tk = tm.getToken()).getToknum() == 521)
		{
			implTkList = new TokenList();
			implVnList = new VariableNameList();
			// Collects consecutive user-defined words, keeping each token in implTkList in step
			// with its parsed name in implVnList; doCheck and checkInterface rely on the two lists
			// staying in step.
			while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD)
			{
				implTkList.addItem(tk);
				tm.ungetToken();
				implVnList.addItem(VariableName.getObject(tm, error,
						null, null));
			}

			// An empty list is reported at the token that ended the loop, which is then pushed
			// back.
			if (implTkList.getItemNum() == 0)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,
						tk, tk.getWord(), error);
			tm.ungetToken();
		}
		else
			tm.ungetToken();

		String validName;
		// The class is registered with pc only after the Java name passes Pcc.isValidClassName.
		if ((validName = Pcc.isValidClassName(as)) == null)
			throw new GeneralErrorException(E_INVALID_CLASS_NAME, 4,
					classId, as, error);
		pc.loadVariable(VariableDeclaration.getObject(pc, classId, tm, as, true));
	}

	public String getCode()
	{
		StringBuffer result = new StringBuffer();
		// Emits only a marker comment naming this class, not any code for the division itself.
		result.append("/* class = [" + getClass().getName() + "] */" + eol);
		return result.toString();
	}

	public String getProgramName()
	{
		String result = programId.getWord();
		// A literal name keeps its quotes in the token, so its first and last characters are
		// dropped; for example, 'PAY' becomes PAY.
		if (programId.getToknum() == TK_ALPHALITERAL)
			result = result.substring(1, result.length() - 1);
		return result;
	}

	public Token getProgramId()
	{
		return programId;
	}

	public Token getClassId()
	{
		return classId;
	}

	public int getProgramType()
	{
		// Returns 0 when no type token was seen; otherwise it returns that token's number.
		if (pgmType != null)
			return pgmType.getToknum();
		return 0;
	}
	
	public void doCheck() throws GeneralErrorException
	{
		// Each inherited or implemented name must resolve to a factory declaration; otherwise
		// MissingClassException is raised at that name's token.
		if (inheritsVn != null)
		{
			inheritsVn.checkObject(pc);
			if (!inheritsVn.getVarDecl().isFactory)
				throw new MissingClassException(
						inheritsTk.getWord(), 
						inheritsTk, error);
		}
		
		if (implVnList != null)
		{
			VariableName vn = implVnList.getFirst();
			Token tk = implTkList.getFirst();
			// The token list is advanced together with the name list so that tk always matches vn.
			while (vn != null)
			{
				vn.checkObject(pc);
				if (!vn.getVarDecl().isFactory)
					throw new MissingClassException(
							tk.getWord(), 
							tk, error);
				vn = implVnList.getNext();
				tk = implTkList.getNext();
			}
		}
	}

	public String getInheritsClass()
	{
		// Defaults to java.lang.Object when there is no inherited class or it has no declaration.
		String result = "java.lang.Object";
		if (inheritsVn != null && inheritsVn.getVarDecl() != null)
			result = inheritsVn.getVarDecl().getTypeName();
		return result;
	}
	
	public String[] getImplementsClass()
	{
		// Returns null when there was no implements clause; an unresolved name falls back to
		// java.lang.Object in its slot.
		String result[] = null;
		
		if (implVnList != null)
		{
			result = new String[(implVnList.getItemNum())];
			int i = 0;
			VariableName vn = implVnList.getFirst();
			while (vn != null)
			{
				if (vn.getVarDecl() != null)
					result[i] = vn.getVarDecl().getTypeName();
				else
					result[i] = "java.lang.Object";
				vn = implVnList.getNext();
				i++;
			}
		}
		return result;
	}
	
	public String getImplements()
	{
		String result = null;
		// Joins the type names with ", ", giving for example "A, B" for two interfaces, and
		// returns null for an empty or missing list.
		if (implVnList != null && implVnList.getItemNum() > 0)
		{
			result = "";
			VariableName vn = implVnList.getFirst();
			while (true)
			{
				result += vn.getVarDecl().getTypeName();
				vn = implVnList.getNext();
				if (vn == null)
					break;
				result += ", ";
			}
		}
		return result;
	}

	public String getClassName()
	{
		return as;
	}

	public String getDoc()
	{
		return doc;
	}

	public boolean isCommon()
	{
		return common;
	}
	
	public void checkInterface(MyMethod mthds[]) throws GeneralErrorException
	{
		int mdfrs, i;
		 
		if (implVnList != null)
		{
			VariableName vn = implVnList.getFirst();
			Token tk = implTkList.getFirst();
			while (vn != null)
			{
				try
				{
					VariableDeclaration vd = vn.getVarDecl();
					if (vd != null)
					{
						String className = vd.getClassName();
						// Each resolved name is loaded through the thread context class loader and
						// must be an interface.
						Class iFaceClass = Class.forName(className, true, 
								Thread.currentThread().getContextClassLoader());
						if (!iFaceClass.isInterface())
							throw new GeneralErrorException(E_NOT_INTERFACE, 4, tk, className, error);
						Method iMeth[] = iFaceClass.getMethods();
						// For each abstract public method, this does a linear search of mthds; if
						// no match is found, E_INTF_METHOD_MISSING is thrown, and if the match is
						// not public, E_NOT_PUBLIC is thrown.
						for (i = 0; i < iMeth.length; i++)
						{
							if (isDefaultOrStatic(iMeth[i]))
								continue;
							for (int j = 0; ; j++)
							{
								if (j >= mthds.length)
									throw new GeneralErrorException(E_INTF_METHOD_MISSING, 4,
											tk, iMeth[i].getName(), error);
								if (mthds[j].same(iMeth[i]))
								{
									mdfrs = mthds[j].getModifiers();
									if ((mdfrs & Modifier.PUBLIC) == 0)
										throw new GeneralErrorException(
												E_NOT_PUBLIC, 4,
												tk, iMeth[i].getName(), error);
									break;
								}
							}
						}
					}
				}
				catch (ClassNotFoundException ex)
				{
					// An interface class that cannot be loaded is reported at the token for its
					// name.
					throw new MissingClassException(ex, tk, error);
				}
				vn = implVnList.getNext();
				tk = implTkList.getNext();
			}
		}
	}
	
	public int getProgramIdFileNumber() 
	{
		return programIdFileNumber;
	}
}
