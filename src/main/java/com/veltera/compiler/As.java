/*
 * Reads the type word that follows the keyword and turns it into a Java type name, so that a value
 * can be cast to it. The constructor fixes asType and the name held in as. getType turns them into
 * a MyClass. check, when a nameObject was given, requires the source type and the target to be
 * assignable in one direction or the other. getCode emits the cast prefix. Primitive and String
 * targets can be written as a bare keyword in any case or as the quoted Java name; any other
 * target is a quoted class name or a factory variable.
 */
package com.veltera.compiler;

public class As extends Verb
	implements
		CobolToken, ErrorsNumbers
	{
	static final int NULL = 0;
	static final int STRING = 1;
	static final int BOOLEAN = 2;
	static final int BYTE = 3;
	static final int CHAR = 4;
	static final int SHORT = 5;
	static final int INT = 6;
	static final int LONG = 7;
	static final int FLOAT = 8;
	static final int DOUBLE = 9;
	static final int OBJECT = 10;
	static final int BYTE_ARRAY = 11;
	static final int COBOLVAR = 12;

	/**
	 * Indexed by the type codes above, so its order must match them: DESC[INT] is int and
	 * DESC[OBJECT] is java.lang.Object.
	 */
	static final String []DESC = {
		"null",
		"java.lang.String",
		"boolean",
        "byte",
		"char",
		"short",
		"int",
		"long",
		"float",
		"double",
		"java.lang.Object",
        "byte[]",
        "com.veltera.types.CobolVar",
		};

	int asType;
	String as;
	GenericObject nameObj;


public As	(Token kw, Block par, Pcc p, TokenManager t, Errors err,
			GenericObject nameObject)
	throws GeneralErrorException, EndOfProgramException

	{
	super (kw, par, p, t, err);

	nameObj = nameObject;

	Token tk;
	String typeWord = (tk = tm.getToken ()).getWord ();
	// The keyword is matched ignoring case, but the quoted form must match exactly: string and
	// "java.lang.String" both give STRING, while a quoted "String" falls through to the class-name
	// branch as String.
	if	("STRING".equalsIgnoreCase(typeWord) ||
		 "\"java.lang.String\"".equals(typeWord))
		{
		asType = STRING;
		as = DESC [asType];
		}
	else if	("BOOLEAN".equalsIgnoreCase(typeWord) ||
			 "\"boolean\"".equals(typeWord))
		{
		asType = BOOLEAN;
		as = DESC [asType];
		}
	else if	("BYTE".equalsIgnoreCase(typeWord) ||
			 "\"byte\"".equals(typeWord))
		{
		asType = BYTE;
		as = DESC [asType];
		}
	else if	("CHAR".equalsIgnoreCase(typeWord) ||
			 "\"char\"".equals(typeWord))
		{
		asType = CHAR;
		as = DESC [asType];
		}
	else if	("SHORT".equalsIgnoreCase(typeWord) ||
			 "\"short\"".equals(typeWord))
		{
		asType = SHORT;
		as = DESC [asType];
		}
	else if	("INT".equalsIgnoreCase(typeWord) ||
			 "\"int\"".equals(typeWord))
		{
		asType = INT;
		as = DESC [asType];
		}

	else if	("LONG".equalsIgnoreCase(typeWord) ||
			 "\"long\"".equals(typeWord))
		{
		asType = LONG;
		as = DESC [asType];
		}
	else if	("FLOAT".equalsIgnoreCase(typeWord) ||
			 "\"float\"".equals(typeWord))
		{
		asType = FLOAT;
		as = DESC [asType];
		}
	else if	("DOUBLE".equalsIgnoreCase(typeWord) ||
			 "\"double\"".equals(typeWord))
		{
		asType = DOUBLE;
		as = DESC [asType];
		}
    else if ("BYTES".equalsIgnoreCase(typeWord))
        {
        asType = BYTE_ARRAY;
        as = DESC [asType];
        }
	else
		{
		asType = OBJECT;
		// quoted class name: strip the quotes
		if (tk.getToknum () == TK_ALPHALITERAL)
			{
			as = tk.getWord ().substring (1, tk.getWord ().length () - 1);
			}
		else
			{
			// The word is pushed back so that VariableName can read it itself. Only a variable
			// declared as a factory supplies a type name; anything else is reported as a missing
			// class.
			tm.ungetToken ();
			VariableName vn = VariableName.getObject (tm, error, parent, pc);
			if (vn != null && vn.getVarDecl().isFactory)
			    as = vn.getVarDecl().getTypeName();
			else
			    throw new MissingClassException (tk.getWord(), tk, error);
			}
		}

	}


MyClass getType ()
	{
	switch (asType)
		{
		case STRING:
			return new MyClass (String.class);
		case BOOLEAN:
			return new MyClass (boolean.class);
		case BYTE:
			return new MyClass (byte.class);
		case CHAR:
			return new MyClass (char.class);
		case SHORT:
			return new MyClass (short.class);
		case INT:
			return new MyClass (int.class);
		case LONG:
			return new MyClass (long.class);
		case FLOAT:
			return new MyClass (float.class);
		case DOUBLE:
			return new MyClass (double.class);
        case BYTE_ARRAY:
            return new MyClass (byte[].class);
        case COBOLVAR:
            as = pc.TYPES_PACKAGE + ".CobolVar";
            // no break !
		case OBJECT:
			try
				{
				// With no name recorded, the CobolVar class of the types package is used. A name
				// that the class lookup cannot find makes the result null.
				if (as != null)
					{
					return pc.existsClass (as);
					}
				return new MyClass (pc.TYPES_PACKAGE + ".CobolVar");
				}
			catch (ClassNotFoundException ex)
				{
				return null;
				}
		default:
			return null;
		}
	}


public void check ()
	throws GeneralErrorException
	{
	if (nameObj == null)
		{
		return;
		}

	nameObj.check ();

	try
		{
		MyClass origClass = nameObj.getType ();
		MyClass asClass = pc.existsClass (as);
		// Either direction passes, so both widening and narrowing casts are accepted; only
		// unrelated types are rejected.
		if	(asClass.isAssignableTo (origClass, false) ||
			 origClass.isAssignableTo (asClass, false))
			{
			return;
			}

		throw new GeneralErrorException
				(E_INVALID_ARGUMENTS,
				 4, keyWord, keyWord.getWord (), error);
		}
	catch (ClassNotFoundException e)
		{
		throw new MissingClassException (e.getMessage(), keyWord, error);
		}
	}


boolean isPrimitiveOrString ()
	{
	// BYTE_ARRAY, OBJECT and COBOLVAR give false.
	switch (asType)
		{
		case STRING:
		case BOOLEAN:
		case BYTE:
		case CHAR:
		case SHORT:
		case INT:
		case LONG:
		case FLOAT:
		case DOUBLE:
			return true;
		}
	return false;
	}


public String getCode ()
	{
	// For example, asType INT gives (int).
	return "(" + as + ")";
	}


}
