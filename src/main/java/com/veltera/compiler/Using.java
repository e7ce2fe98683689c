/*
 * Parses one argument of a USING phrase and generates the Java expression that passes it. The
 * constructor reads an optional passing mode, then a literal, NULL/OMITTED, SELF or a data item
 * (optionally followed by an inline invoke), and, inside an INVOKE, an optional AS clause. It
 * stores the result in nameToken or nameObj. check(), checkType() and setAs() then resolve asType,
 * a small type code that getType() and getCode() switch on. getCode() builds the text once, adding
 * conversion calls and byVal()/byRef() according to the mode, and caches it.
 */
package com.veltera.compiler;

import com.veltera.types.NumericVar;

public class Using extends Verb implements CobolToken, ErrorsNumbers {
  /**
   * Type code: 0 means not resolved yet, 1 to 9 mean String and the primitive types (as setAs maps
   * them), 10 a class named by as, 11 byte[], and 12 a runtime variable type. Codes above 11 go to
   * the default branch of getType.
   */
  private int asType;
  /**
   * Java type name used for casts and lookups; it may be a JVM array descriptor starting with '[',
   * which makeCast turns into a cast.
   */
  private String as;
  /**
   * Cleared by checkType when the referenced class cannot be reached from this program; getCode
   * then leaves out the cast for type 10.
   */
  private boolean accessibleClass = true;
  /**
   * Parsed only when ofInvoke is set; after its check, its asType and as replace the values
   * computed here.
   */
  private As oas;

  /**
   * Filled only for SELF with the implemented interfaces of the current class, so isAssignableTo
   * can match one of them when the class itself does not.
   */
  private MyClass[] interfaces;

  /**
   * Holds literals, NULL/OMITTED and SELF; it stays null when a data item was parsed.
   */
  private Token nameToken;
  private GenericObject nameObj;
  boolean byContent;
  boolean byValue;
  boolean ofInvoke;
  
  /**
   * True when the parsed item is neither an object reference nor a primitive. getCode clears it
   * after converting to a Java type, so the final byVal()/byRef() step skips converted values.
   */
  private boolean velteRaVar = false;

  /**
   * Cache filled by the first getCode call.
   */
  private String code;

  /**
   * Form used outside INVOKE: no AS clause is read, and TRUE/FALSE are rejected.
   */
  public Using(Token keyWordTok, Block parentBlock, 
			   Pcc pcc, TokenManager tokMgr, Errors errors,
			   boolean byContent[], boolean byValue[])
    throws GeneralErrorException, EndOfProgramException {
		   this(keyWordTok,parentBlock,pcc,tokMgr,errors,byContent,byValue,false);
  }
  public Using(Token keyWordTok, Block parentBlock, 
			   Pcc pcc, TokenManager tokMgr, Errors errors,
			   boolean byContent[], boolean byValue[], boolean ofInvoke)
    throws GeneralErrorException, EndOfProgramException {
    super(keyWordTok,parentBlock,pcc,tokMgr,errors);
	this.ofInvoke = ofInvoke;
    // Starts from the mode left by the previous argument. The arrays are written back below, so
    // the next Using in the same list inherits any mode given here.
    this.byContent = byContent[0];
    this.byValue = byValue[0];
    Token tok;
    tok = tm.getToken();
    // BY is accepted and skipped. It does not change the passing mode.
    if (tok.getToknum() == BY)
        tok = tm.getToken();
    // Each mode keyword sets both flags and the shared arrays; REFERENCE clears both.
    if (tok.getToknum() == 370) // CONTENT
    {
      byContent[0]=true;
      this.byContent = true;
      byValue[0]=false;
      this.byValue = false;
      tok = tm.getToken();
    }
    else if (tok.getToknum() == 821) // VALUE
    {
      byContent[0]=false;
      this.byContent = false;
      byValue[0]=true;
      this.byValue = true;
      tok = tm.getToken();
    }
    else if (tok.getToknum() == 669) // REFERENCE
    {
      byContent[0]=false;
      this.byContent = false;
      byValue[0]=false;
      this.byValue = false;
      tok = tm.getToken();
    }

    // TRUE/FALSE inside an INVOKE set asType 2 and then fall through, so the token is kept as
    // nameToken like any other literal.
    switch (tok.getToknum()) {
      case 476: // FALSE
      case 798: // TRUE
          if (!ofInvoke)
    	      throw new UnexpectedTokenException(keyWord, error);
          else
              asType = 2; // boolean
      case TK_ALPHALITERAL: // string literal
      case TK_INTEGER: // numeric literals
      case TK_NUMLITERAL:
        // A literal token that reports isNull() falls into the NULL case and is rewritten.
        if (!tok.isNull()) {
          nameToken = tok;
          break;
        }
      case TK_NULL:
      case 606: // OMITTED
          nameToken = tok;
          // OMITTED is rewritten to NULL (594), so later code tests only 594.
          nameToken.setToknum(TK_NULL);
          break;
      case USER_DEFINED_WORD:
        if ("SELF".equals(tok.getWord())) {
          pcc.notSupportedInVCobol ("USING ");
          nameToken = tok;
          // SELF followed by an inline invoke becomes an Invoke on SELF. Otherwise the current
          // class name becomes as; if that class is not found, the superclass is used, and if
          // there is none, java.lang.Object.
          if ((tok = tm.getToken()).getToknum() == 10018) { // inline invoke
            nameObj = new Invoke(nameToken,tok,parent,pc,tm,error);
          } else {
            tm.ungetToken();
            try {
              as = pc.existsClass("this").getName();
            } catch (ClassNotFoundException ex) {
              if ((as = pc.getInheritsClass()) == null)
                  as = "java.lang.Object";
            }
            String intfs[];
            if ((intfs = pc.getImplementsClass()) != null && intfs.length > 0) {
              interfaces = new MyClass[intfs.length];
              for(int i = 0; i < intfs.length; i++) {
                try {
                  interfaces[i] = pc.existsClass(intfs[i]);
                } catch (ClassNotFoundException ex1) {
                  // An interface that cannot be found is recorded as Object, so every slot of the
                  // array holds a MyClass.
                  interfaces[i] = new MyClass(Object.class);
                }
              }
            }
          }
        } else {
          // Puts the word back so that VariableName.getAny reads the whole reference from its
          // start.
          tm.ungetToken();
          nameObj = VariableName.getAny(tm, error, parent, pc);          
          if (nameObj instanceof VariableName) {
              VariableDeclaration vd = ((VariableName)nameObj).getVarDecl();
              if (vd instanceof VariableDeclarationScreen) {
                throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT,
    	                		           4,tok,tok.getWord(),error);
              }
              if (vd instanceof InlineInvoke && vd.getTypeName().equals("void")) {
                  throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED,
                          4,tok,tok.getWord(),error);
              }
              // The item is passed as an argument, so its declaration is flagged as accessed by
              // address.
              vd.setAccessedByAddress();
          }
          // Computed before an inline invoke can replace nameObj, so the flag describes the item
          // itself.
          velteRaVar = nameObj != null && !nameObj.isObjectReference() && !nameObj.isPrimitive();
          if ((tok = tm.getToken()).getToknum() == 10018) { // inline invoke
            nameObj = new Invoke((VariableName) nameObj,tok,parent,pc,tm,error);
          } else {
            tm.ungetToken();
          }
        }
        break;
      default:
        throw new UnexpectedTokenException(keyWord, error);
    }
    if (ofInvoke) {
      // The As gets nameObj so that it can check the requested type against the argument.
      if ((tok = tm.getToken()).getToknum() == 280) { // AS
    	oas = new As(keyWordTok,parentBlock,pcc,tokMgr,errors,nameObj);
      } else {
    	tm.ungetToken();
      }
    }
  }
  /**
   * Resolves asType lazily for getType. An AS clause wins. Otherwise an object reference gives 10,
   * a runtime variable gives 12, and a primitive gives its index in As.DESC. A literal without AS
   * gives 12, e.g. 'ABC' gives as = TYPES_PACKAGE + ".PicX".
   */
  private void checkType() throws GeneralErrorException {
    if (oas != null) {
    	oas.check();
    	asType = oas.asType;
    	as = oas.as;
    }
    if (asType == 0) {
      if (nameObj != null && nameObj.getType() != null) {
        if (nameObj.isObjectReference()) {
          asType = 10;
          MyClass clazz = nameObj.getType();
          accessibleClass = MyClass.isClassAccessible(pc, clazz);
          as = clazz.getName();
        } else if (velteRaVar()) {
          asType = 12;
          as = nameObj.getType().getName();
        } else if (isPrimitive()) {
          as = nameObj.getType().getName();
          int i = As.DESC.length - 1;
          // Scans As.DESC from the end and stops at the first match; if nothing matches, i ends at
          // 0 and the type stays unresolved.
          for(; i > 0 && ! As.DESC[i].equals(as); i--) ;
          asType = i;
        }
      } else if (nameToken != null && nameToken.getToknum() != TK_NULL) {
        asType = 12;
        if (nameToken.getToknum() == TK_ALPHALITERAL)
          as = new StringBuilder().append(pc.TYPES_PACKAGE).append(".PicX").toString();
        else if (nameToken.getToknum() == TK_INTEGER ||
                nameToken.getToknum() == TK_NUMLITERAL)
          as = new StringBuilder().append(pc.TYPES_PACKAGE).append(".NumericVar").toString();
      }
    } else if (asType == 10 && (nameObj == null || nameObj.isPrimitive())) {
      throw new GeneralErrorException(E_TYPE_CLASH,4,nameToken,as,error);
    }
  }
  /**
   * Checks the parsed item. An object reference with no resolved type is set to 10 here, ahead of
   * checkType.
   */
  public void check() throws GeneralErrorException {
    if (nameObj != null) {
      nameObj.check();
      if (nameObj.getType() != null && asType == 0 && 
          nameObj.isObjectReference()) {
        asType = 10;
        as = nameObj.getType().getName();
      }
    }
  }
  
  /**
   * Maps a class to the type codes above. null resets the code to 0; any class not listed becomes
   * 10, with its name kept in as.
   */
  void setAs(MyClass asVal) {
	  if (asVal == null)
		  asType = 0;
	  else if (asVal.isClass(String.class))
		  asType = 1;
	  else if (asVal.isClass(boolean.class))
		  asType = 2;
	  else if (asVal.isClass(byte.class))
		  asType = 3;
	  else if (asVal.isClass(char.class))
		  asType = 4;
	  else if (asVal.isClass(short.class))
		  asType = 5;
	  else if (asVal.isClass(int.class))
		  asType = 6;
	  else if (asVal.isClass(long.class))
		  asType = 7;
	  else if (asVal.isClass(float.class))
		  asType = 8;
	  else if (asVal.isClass(double.class))
		  asType = 9;
	  else if (asVal.isClass(byte[].class))
		  asType = 11;
	  else {
		  asType = 10;
		  as = asVal.getName();
	  }
  }
  
  public boolean isAssignableTo(MyClass c)
          throws ClassNotFoundException, GeneralErrorException {
      boolean result;
      // First tries the argument's own type, then each interface recorded for SELF, stopping at
      // the first match.
      if (! (result = c.isAssignableFrom(getType())) && interfaces != null) {
          for(int i = 0; i < interfaces.length && !(result = c.isAssignableFrom(interfaces[i])); i++) ;
      }
      return result;
  }
  
  public boolean velteRaVarClass() 
           throws ClassNotFoundException, GeneralErrorException {
    // True when the argument's type is the runtime CobolVar type or a subclass of it.
    return new MyClass(pc.TYPES_PACKAGE+".CobolVar").isAssignableFrom(getType());
  }
  
  MyClass getType() 
           throws ClassNotFoundException, GeneralErrorException {
    // Resolves the code on first use; if it is still 0 after checkType, null is returned.
    if (asType == 0) {
        checkType();
    }
    switch (asType) {
      case 1:
        return new MyClass(String.class);
      case 2:
        return new MyClass(boolean.class);
      case 3:
        return new MyClass(byte.class);
      case 4:
        return new MyClass(char.class);
      case 5:
        return new MyClass(short.class);
      case 6:
        return new MyClass(int.class);
      case 7:
        return new MyClass(long.class);
      case 8:
        return new MyClass(float.class);
      case 9:
        return new MyClass(double.class);
      case 10:
        return pc.existsClass(as);
      case 11:
        return new MyClass(byte[].class);
      case 0:
        return null;
      default:
        // Reached for 12 and any other code above 11. It prefers the item's own type, then the
        // class named by as, then CobolVar.
        if (nameObj != null) {
            return nameObj.getType();
        } else if (as != null) {
            return pc.existsClass(as);
        } else
			return new MyClass(new StringBuilder().append(pc.TYPES_PACKAGE).append(".CobolVar").toString());
     }
  }
  boolean isObjectReference() {
    return nameObj != null && nameObj.isObjectReference();
  }
  /**
   * With no nameObj (literals, SELF), returns the flag set in the constructor, which stays false
   * for those.
   */
  boolean velteRaVar() {
    if (nameObj != null) {
        return nameObj.velteRaVar();
    }
	return velteRaVar;
  }
  boolean isNumericVar() {
      if (nameObj != null) {
          return nameObj.isNumericVar();
      }
      // For literals the resolved type decides; an error while resolving counts as not numeric.
      try {
        MyClass mc = getType();
        return mc != null ? mc.isAssignableTo(NumericVar.class) : false;
      } catch (GeneralErrorException ex) {
    	  return false;
      } catch (ClassNotFoundException ex) {
    	  return false;
      }
    }
  boolean isPrimitive() {
    if (nameObj != null) {
      return nameObj.isPrimitive();
    } else
      return false;
  }
  
  /**
   * True for a literal with no AS clause, which getCode passes without a type conversion.
   */
  boolean isPlainLiteral() {
      if (nameToken != null && oas == null) {
          int tkn = nameToken.getToknum();
          return tkn == TK_ALPHALITERAL || tkn == TK_INTEGER ||
                 tkn == TK_NUMLITERAL;
      } else
          return false;
  }
  boolean isPlainStrLiteral() {
      if (nameToken != null && oas == null) {
          return nameToken.getToknum() == TK_ALPHALITERAL;
      } else
          return false;
  }
  VariableName getVariableName() {
    if (nameObj != null && nameObj instanceof VariableName)
        return (VariableName) nameObj;
	else
		return null;
  }

  /**
   * Builds a cast prefix from as. Example: "[Ljava.lang.String;" with a non-array item gives
   * "(java.lang.String[])". "[[I" under an Invoke gives "(int[][])". For a VariableName, the
   * item's own dimension count is subtracted from the bracket count.
   */
  private String makeCast() {
    if (as != null && as.charAt(0) == '[') {
      int i=1;
      for (; i<as.length() && as.charAt(i)=='['; i++);
      String dim="";
      if (nameObj instanceof VariableName) 
          i-=((VariableName)nameObj).getDimension();
      for (int j=0; j<i; j++) {
        dim+="[]";
      }
      if (i<as.length() && as.charAt(i)=='L') {
        return "("+as.substring(i+1, as.length()-1).replace('$', '.')+dim+")";
      } else {
        switch(as.charAt(i)) {
          case 'B':
            return "(byte"+dim+")";
          case 'C':
            return "(char"+dim+")";
          case 'D':
            return "(double"+dim+")";
          case 'F':
            return "(float"+dim+")";
          case 'I':
            return "(int"+dim+")";
          case 'J':
            return "(long"+dim+")";
          case 'S':
            return "(short"+dim+")";
          case 'Z':
            return "(boolean"+dim+")";
          default:
            return "";
          }
      }
    }
    else if (as != null) {
      // Nested-class '$' becomes '.', so "a.B$C" gives "(a.B.C)".
      return "("+as.replace('$', '.')+")";
    }
    else
      return "";
  }

  /**
   * The result is cached. The first call changes byContent and velteRaVar, so later calls must not
   * recompute it.
   */
  public String getCode() {
    if (code != null)
        return code;
    StringBuffer result = new StringBuffer();
    if (nameToken != null) {
      // SELF becomes "this", qualified as Root.this when the current program is nested in another.
      // It is returned without any passing-mode suffix.
      if ("SELF".equals(nameToken.getWord())) {
        Pcc rootPcc;
        if (nameObj == null) {
            if ((rootPcc = pc.getRoot()) != pc)
                result.append(rootPcc.getFullClassName()+".");
            result.append("this");
        } else if (nameObj instanceof VariableName) {
            if ((rootPcc = pc.getRoot()) != pc)
                result.append(rootPcc.getFullClassName()+".");
            result.append("this.");
            result.append(nameObj.getCode());
        } else
            result.append(nameObj.getCode());
        return code = result.toString();
      } else if (nameToken.getToknum() == TK_NULL) { // NULL token
        result.append("null");
			return code = result.toString();
      }    
    }
    // Converts the argument to the Java type chosen by asType. Branches that turn a literal into a
    // runtime value set byContent, so the final step treats that literal as passed by value.
    switch (asType) {
    case 0:
        if (nameToken != null) {
            // An integer literal already passed by content gets a 4-byte native size before its
            // code is generated.
            if (nameToken.getToknum() == TK_INTEGER && byContent)
              nameToken.setNativeSize(4); // 4-byte native size
            
            byContent = true;
            result.append(getCodeLiteral(nameToken));
        } else {
            result.append(nameObj.getCode());            
        }
        break;
    case 1:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_ALPHALITERAL) {
                result.append('"');
                result.append(nameToken.getCode());
                result.append('"');
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".toString()");
            }
        } else {
            result.append(nameObj.getCode());
            // A runtime variable becomes a trimmed String; other items are cast using as.
            if (velteRaVar)
                result.append(".toString().trim()");
            else
                result.insert(0,makeCast()); 
        }
      // Clearing the flag keeps the final step from adding byVal()/byRef() to a value already
      // converted to a Java type.
      velteRaVar = false;
      break;
    case 2:
        if (nameToken != null) {
            if (nameToken.getToknum() == 798 || nameToken.getToknum() == 476) {
                if (nameToken.getToknum() == 798) // TRUE
                    result.append("true");
                else
                    result.append("false");
            } else {
                result.append(getCodeLiteral(nameToken));
                result.append(".toboolean()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar) {
                result.append(".toboolean()");
            }
        }
      velteRaVar = false;
      break; 
    case 3:
        if (nameToken != null) {
            // An integer literal is cast directly; a string literal uses its first character, e.g.
            // "AB" gives (byte)'A', and an empty one gives (byte)0.
            if (nameToken.getToknum() == TK_INTEGER) {
                result.append("(byte)");
                result.append(nameToken.getAsInt());
            } else if (nameToken.getToknum() == TK_ALPHALITERAL) {
                result.append("(byte)");
                String s = nameToken.getCode();
                if (s.length() > 0) {
                    result.append('\'');
                    result.append(s.charAt(0));
                    result.append('\'');
                } else
                    result.append('0');
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".tobyte()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".tobyte()");
        }
      velteRaVar = false;
      break;    
    case 4:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_INTEGER) {
                result.append("(char)");
                result.append(nameToken.getAsInt());
            } else if (nameToken.getToknum() == TK_ALPHALITERAL) {
                result.append("(char)");
                String s = nameToken.getCode();
                if (s.length() > 0) {
                    result.append('\'');
                    result.append(s.charAt(0));
                    result.append('\'');
                } else
                    result.append('0');
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".tochar()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".tochar()");
        }
      velteRaVar = false;
      break;    
    case 5:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_INTEGER) {
                result.append("(short)");
                result.append(nameToken.getAsInt());
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".toshort()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".toshort()");
        }
      velteRaVar = false;
      break;
    case 6:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_INTEGER) {
                result.append("(int)");
                result.append(nameToken.getAsInt());
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".toint()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".toint()");
        }
      velteRaVar = false;
      break;
    case 7:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_INTEGER) {
                result.append("(long)");
                result.append(nameToken.getAsInt());
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".tolong()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".tolong()");
        }
      velteRaVar = false;
      break;
    case 8:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_INTEGER || 
                nameToken.getToknum() == TK_NUMLITERAL) {
                result.append("(float)");
                // A decimal comma is turned into a point, so the literal 3,5 gives (float)3.5.
                result.append(nameToken.getCode().replace(',','.'));
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".tofloat()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".tofloat()");
        }
      velteRaVar = false;
      break;
    case 9:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_INTEGER || 
                nameToken.getToknum() == TK_NUMLITERAL) {
                result.append("(double)");
                result.append(nameToken.getCode().replace(',','.'));
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".todouble()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".todouble()");
        }
      velteRaVar = false;
      break;
    case 10:
        if (nameToken != null) {
            byContent = true;
            result.append(getCodeLiteral(nameToken));
        } else {
            result.append(nameObj.getCode());
          }
        // The cast is added only if the class can be reached; otherwise the bare expression is
        // used.
        if (accessibleClass)
            result.insert(0,makeCast());
      break;
    case 11:
        if (nameToken != null) {
            if (nameToken.getToknum() == TK_ALPHALITERAL) {
                result.append('"');
                result.append(nameToken.getCode());
                result.append("\".getBytes()");
            } else {
                byContent = true;
                result.append(getCodeLiteral(nameToken));
                result.append(".toString().getBytes()");
            }
        } else {
            result.append(nameObj.getCode());
            if (velteRaVar)
                result.append(".getBytes()");
        }
      velteRaVar = false;
      break;
    // A literal becomes a runtime value through byVal(); the cast from as is always prepended.
    case 12:
        if (nameToken != null) {
            byContent = true;
            result.append(getCodeLiteral(nameToken)+".byVal()");
        } else {
            result.append(nameObj.getCode());
          }
        result.insert(0,makeCast());
      break;
    }
    // Outside INVOKE, by content or by value appends byVal() unless the item is an object
    // reference, and by reference appends byRef() only for runtime variables. Inside INVOKE,
    // byVal() is appended only while velteRaVar is still set, which happens for types 0, 10 and
    // 12.
    if (byContent || byValue) {
      if (! ofInvoke) {
		  if (nameObj == null || ! nameObj.isObjectReference())
	        result.append(".byVal()");
      } else {
        if (velteRaVar)
            result.append(".byVal()");
      }
    } else if (! ofInvoke) {
      if (nameObj == null || ! nameObj.isObjectReference()) {
        if (velteRaVar)
            result.append(".byRef()");
      }
    }
    return code = result.toString();
  }  
  public Token getNameToken() {
    return nameToken;
  }
  public GenericObject getNameObj() {
    return nameObj;
  }
  public boolean isByContent() {
    return byContent;
  }
  public boolean isByValue() {
      return byValue;
    }
  /**
   * Describes the argument by the item's type name, else its name, else the literal's original
   * word, and uses ":using:" when none of these applies.
   */
  public String toString() {
      StringBuffer result = new StringBuffer();
      if (nameObj != null) {
          VariableName vn;
          if ((vn = nameObj.getVariableName()) != null) {
              MyClass mc;
              if ((mc = vn.getType()) != null) {
                  result.append(mc.getName());
              } else {
                  result.append(vn.getName());
              }
          } else {
              result.append(":using:");
          }
      } else if (nameToken != null) {
          result.append(nameToken.getOriginalWord());
      } else {
          result.append(":using:");
      }
      return result.toString();
  }
}
