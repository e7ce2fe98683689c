/*
 * Parses one SET statement from the token stream and produces the Java source text that carries it
 * out. The constructor reads the first token after SET and hands off to a form-specific parser.
 * That parser fills the receivers in varList, the source in tk_value or vn_value, or one of the
 * parallel lists, and records the chosen form in type. Every branch ends with one lookahead token
 * already consumed, and the constructor pushes it back at the end. check() then validates what was
 * collected, getCode() switches on type to emit the statement, and the getters expose the parsed
 * parts.
 */
package com.veltera.compiler;

import java.util.Vector;

public class Set extends Verb implements CobolToken, ErrorsNumbers {
  /**
   * Values stored in the type field; getCode() switches on them to decide which Java text to emit,
   * and check() uses some of them to pick extra validations.
   */
  public static final int
  SET_ITEM = 1,
  SET_ITEM_UP = 2,
  SET_ITEM_DOWN = 3,
  SET_CONDNAME = 4,
  SET_SWITCHNAME = 5,
  SET_FILEPREFIX = 6,
  SET_CONFIGURATION = 7,
  SET_POINTER = 8,
  SET_TO_SIZEOF = 9,
  SET_ADDR_OF_LINK_ITEM = 10,
  SET_IO_WINDOW = 11,
  SET_HANDLE = 12,
  SET_JAVA = 13,
  SET_THREAD = 14,
  SET_ADDR_TO_POIN = 15,
  SET_VAR_TO_JAVA = 16,
  SET_EXCEPTION = 17,
  SET_HANDLE_ID = 18,
  SET_XMS_ADDR_TO_PNT = 19,
  SET_XMS_PNT_TO_ADDR = 20,
  SET_HANDLE_TO_HANDLE = 21,
  SET_HANDLE_TO_VAR = 22;

  /**
   * Allowed targets of the exception form. getActionIdx matches a source word against these
   * ignoring case, and the entry from this array, not the source spelling, is what reaches the
   * generated putAction call.
   */
  static final String[] ACTION_NAMES = { "ITEM-HELP", "HELP-CURSOR", "CUT-SELECTION", 
		  "COPY-SELECTION", "PASTE-SELECTION", "DELETE-SELECTION", 
		  "UNDO", "REDO", "SELECT-ALL-SELECTION", 
  };

  /**
   * Receiving items in source order. The condition-name and switch forms can append to it over
   * several clauses, and most getCode branches walk every entry.
   */
  VariableNameList varList = new VariableNameList();
  /**
   * Literal source value; at most one of tk_value and vn_value is normally set for a form, and
   * getCode tests tk_value first.
   */
  Token tk_value;
  /**
   * Variable source value, or the target expression of an ADDRESS OF or HANDLE clause.
   */
  VariableName vn_value;
  /**
   * One TRUE/FALSE or switch token per receiver, kept at the same length and order as varList so
   * getCode can walk both lists in step.
   */
  TokenList flagList = new TokenList();
  /**
   * Parallel lists for the configuration form: entry i of each holds the name and value of one
   * pair, each either a Token literal or a VariableName.
   */
  Vector envNameList = new Vector();
  Vector envValueList = new Vector();
  /**
   * Parallel lists for the exception form: entry i pairs an integer literal or integer variable
   * with the action name from ACTION_NAMES.
   */
  Vector excValueList = new Vector();
  Vector actionList = new Vector();
  /**
   * Item whose storage is relinked or readdressed; it is replaced by its redefined item when its
   * declaration has one, and check() requires it to be a 01 or 77 level in linkage.
   */
  VariableName linkage_item;
  /**
   * Optional thread variable of the priority form; getCode passes null when it is absent.
   */
  VariableName prio_thread;
  VariableName prio_var;
  Token prio_tok;
  /**
   * Cast created when an AS clause follows the source of the Java form; its type lets check()
   * accept a source that is otherwise not assignable.
   */
  As valueAs;

  boolean addressOf;
  /**
   * Cleared only for token 617 in the window form, so getCode emits the current-window call
   * without the active-window call.
   */
  boolean io = true;
  /**
   * Set when the Java form assigns NULL or a null literal; getCode then writes null or setZero()
   * instead of a value.
   */
  boolean setToNull;
  /**
   * Stays -1 until a parser picks a form; getCode's default branch then adds nothing between the
   * debug prefix and suffix.
   */
  int type = -1;
  /**
   * Literal handle id; when set, getCode uses it in place of vn_value for the handle-id form.
   */
  Token tk_id;

  public Set(Token keyWord, Block parent, Pcc pcc, TokenManager tm, Errors error)
         throws GeneralErrorException, EndOfProgramException {
    super(keyWord, parent, pcc, tm, error);

    // The first token after SET decides the form; any token not listed in the switch raises
    // UnexpectedTokenException.
    Token tk = tm.getToken();
    switch (tk.getToknum()) {
      // Tokens 366 and 455 both lead to the configuration pair list.
      case 366:
      case 455:
        type = SET_CONFIGURATION;
        setConfiguration(tk);
        break;
      case 469:
        // These forms report themselves through notSupportedInVCobol before being parsed, and
        // parsing then continues normally.
        pc.notSupportedInVCobol("SET ");
        type = SET_EXCEPTION;
        setException(tk);
        break;
      case 481:
        type = SET_FILEPREFIX;
        setFilePrefix(tk);
        break;
      // Token 506 parses the relink of a handle; setHandleOf then picks the concrete type from
      // what follows TO.
      case 506:
        // optional OF after HANDLE
        if ((tk = tm.getToken()).getToknum() == 603) {
          tk = tm.getToken();
        }
        setHandleOf(tk);
        break;
    case 783:
        pc.notSupportedInVCobol("SET ");
        type=SET_THREAD;
        setThread(tk);
        break;
      case 514:
      case 530:
      case 531:
      case 617:
        pc.notSupportedInVCobol("SET ");
        type=SET_IO_WINDOW;
        setIOWindow(tk);
        break;
      // A user-defined word starts the receiver list of most forms. The scanner delivers ADDRESS
      // OF as one word, which selects the linkage relink instead.
      case USER_DEFINED_WORD:
        if(!tk.getWord().equals("ADDRESS OF")) {
          // The loop repeats only for condition-name and switch clauses, so "SET a TO TRUE b TO
          // FALSE" gathers several clauses. Other forms take a single clause. varList grows across
          // clauses, and setCondName and setSwitchName walk only the receivers without a flag yet.
          do{// collect the receiving items into varList
            setUsername(tk);
            tk = tm.getToken();
          }while(tk.getToknum()==USER_DEFINED_WORD && (type==SET_CONDNAME || type==SET_SWITCHNAME));
        } else {
          type=SET_ADDR_OF_LINK_ITEM;
          setAddress(tk);
        }
    // With the -watn option, a plain move of an alphanumeric literal or non-numeric variable into
    // a list holding at least one numeric receiver prints warning level 2 on the source token.
    if(!varList.isEmpty() && type==SET_ITEM && pc.getOption("-watn")!=null){
      if(((tk_value!=null && tk_value.getToknum()==TK_ALPHALITERAL)
       || (vn_value!=null && !vn_value.isNumeric()))) {
        boolean foundNumeric=false;
        VariableName vn = varList.getFirst();
        // Stops at the first numeric receiver; e.g. receivers X (alphanumeric) and N (numeric)
        // give foundNumeric true on the second step.
        while(vn!=null && !foundNumeric) {
          foundNumeric|=vn.isNumeric();
          vn = varList.getNext();
        }
        if(foundNumeric) {
          // Points the warning at the literal token when there is one, otherwise at the source
          // variable's name.
          Token errTk = tk_value!=null?tk_value:vn_value.getNameToken();
          error.print(W_MOVE_FROM_ALPHANUM_TO_NUM,2,errTk,errTk.getWord());
        }
      }
    }
        break;
      default:
        throw new UnexpectedTokenException(tk, error);
    }
    // Every branch above ends after reading one token past the statement, so pushing it back
    // leaves that token for the next statement's parser.
    tm.ungetToken();
  }

  void setUsername(Token tk)
          throws GeneralErrorException, EndOfProgramException {
    // Becomes true at the first receiver that is an object reference or primitive; that receiver
    // must be a field, and the TO clause then goes to setJava.
    boolean isJavaSet=false;
    // The first token of each receiver is pushed back so VariableName.getAny can read the whole
    // qualified or subscripted reference.
    for (;tk.getToknum() == USER_DEFINED_WORD;  tk = tm.getToken()) {
      tm.ungetToken();
      VariableName vn = VariableName.getAny(tm, error, parent, pc, this, 1);
      varList.addItem(vn);
      if(!isJavaSet) {
        isJavaSet=vn.getVarDecl().isObjectReference() || vn.isPrimitive();
        if(isJavaSet && !vn.getVarDecl().isField()) {
          throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,keyWord, vn.getName(), error);
        }
      }
    }
    // An optional 810 or 411 before the BY/TO token sets the up or down form; getCode adds or
    // subtracts for each receiver.
    if (tk.getToknum() == 810 || tk.getToknum() == 411) {
      type = tk.getToknum() == 810 ? SET_ITEM_UP : SET_ITEM_DOWN;
      tk = tm.getToken();
    }
    switch (tk.getToknum()) {
      // Tokens 61 and 791 are both accepted as TO here, as elsewhere in this class.
      case 61:
      case 791:
        // Java receivers skip the COBOL-specific checks and parse their own source.
        if(isJavaSet) {
            setJava();
            break;
        }
        // The token after TO picks the sub-form; the cases that return have already consumed their
        // lookahead token.
        tk = tm.getToken();
        switch (tk.getToknum()) {
            case 476:
            case 798:
                // A switch clause followed by a TRUE/FALSE clause in the same statement is
                // rejected, and the switch case rejects the reverse, so varList never mixes both
                // kinds.
                if(type==SET_SWITCHNAME) throw new UnexpectedTokenException(tk,error);
                type = SET_CONDNAME;
                setCondName(tk);
                return;
            case 506:
                type = SET_HANDLE;
                setHandle(tk);
                return;
            // Rewriting the token in place lets setItem, which rereads it after tm.ungetToken(),
            // treat NULL exactly like the integer literal 0.
            case TK_NULL:
                // NULL is handled as the numeric literal 0
                tk.setWord("0");
                tk.setToknum(TK_INTEGER);
                break;
            case 604:
            case 607:
                if(type==SET_CONDNAME) throw new UnexpectedTokenException(tk,error);
                type = SET_SWITCHNAME;
                setSwitchName(tk);
                return;
            case 721:
                type = SET_TO_SIZEOF;
                setToSizeof(tk);
                return;
            case TK_ALPHALITERAL:
            case TK_INTEGER:
            case USER_DEFINED_WORD:
            case TK_NUMLITERAL:
                break;
            default:
                throw new UnexpectedTokenException(tk, error);
        }
      // SET pointer TO ADDRESS OF item is accepted only with the -xms option or in VCobol mode;
      // the item is marked as accessed by address so its storage can be referenced.
      if (tk.getWord().equals("ADDRESS OF")) {
          if(pc.getOption("-xms")==null && !pc.options.isVCobol())
              throw new GeneralErrorException(E_STATEMENT_NOT_ALLOWED_POINT,
                      4, tk, tk.getWord(), error);
          type = SET_XMS_PNT_TO_ADDR;
          vn_value = VariableName.get(tm, error, pc);
          // VariableName.get returning null means no data name followed; the next token is read
          // only to report it.
          if (vn_value == null) {
              tk = tm.getToken();
              throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
                      4, tk, tk.getWord(), error);
          }
          vn_value.getVarDecl().setAccessedByAddress();
          break;
      }
      // Plain assignment; the token is pushed back so setItem reads the source from its first
      // token.
      type = SET_ITEM;
      tm.ungetToken();
      setItem(tk);
      break;
      // BY reached directly (after UP or DOWN) keeps the up or down type and parses the amount
      // with setItem.
      case BY:
        setItem(tk);
        break;
      default:
        throw new UnexpectedTokenException(tk, error);
    }
  }

  /*
   * SET Identifier-2 .Identifier-1 .... [ UP BY ] [ DOWN BY ] Literal-1
   */
  void setItem(Token tk)
          throws GeneralErrorException, EndOfProgramException {
    // Literals are kept as tokens; a word is parsed as a full variable reference after being
    // pushed back.
    tk = tm.getToken();
    switch (tk.getToknum()) {
      case TK_ALPHALITERAL:
      case TK_INTEGER:
      case TK_NUMLITERAL:
          tk_value = tk;
          break;
      case USER_DEFINED_WORD:
        tm.ungetToken();
        vn_value = VariableName.getAny(tm, error, parent, pc);
        // This local variable shadows the type field, so the form is updated through this.type
        // below.
        MyClass type;
        if ((type=vn_value.getType())!=null && type.getName().equals("void")) {
          throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED,4,keyWord,vn_value.getName(),error);
        }
        // Screen items cannot be the source of a plain SET.
        if(vn_value.getVarDecl() instanceof VariableDeclarationScreen)
              throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT,4,
              keyWord,vn_value.getName(),error);
        break;
      default:
        throw new UnexpectedTokenException(tk, error);
    }
    // An object-reference or primitive source turns the move into a Java value assignment done
    // through set() on each receiver.
    if(vn_value!=null && (vn_value.isObjectReference() || vn_value.isPrimitive())) this.type=SET_VAR_TO_JAVA;
  }

  void setException(Token tk) 
                    throws GeneralErrorException, EndOfProgramException{
    // i counts completed value/action pairs so that only a missing first value is an error.
    int i = 0;
    tk = tm.getToken();
    // An optional leading 821 or 822 token is skipped before the first value.
    if( (tk.getToknum() == 821) || (tk.getToknum() == 822)){ 
        tk = tm.getToken();
    }
    for (;; i++, tk = tm.getToken()) {
      switch (tk.getToknum()) {
        case TK_INTEGER:
          excValueList.addElement(tk);
          break;
        case USER_DEFINED_WORD:
          tm.ungetToken();
          VariableName vn = VariableName.get(tm,error,pc);
          // Variable values must be integers because getCode passes them through toint().
          if (!vn.getVarDecl().isInteger()) {
            throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,4,vn.getNameToken(),vn.getName(),error);
          }
          excValueList.addElement(vn);
          break;
        default:
          // After at least one pair, any other token ends the list; it stays consumed as the
          // lookahead the constructor pushes back.
          if (i == 0) {
             throw new UnexpectedTokenException(tk, error);
          } else {
              return;
          }
      }
      tk = tm.getToken(); // To
      if(tk.getToknum() != 791 && tk.getToknum() != 61) {
        throw new ExpectedFoundException(tk,error,"'TO'");
      }
      tk = tm.getToken();
      int actionIdx = 0;
      if(tk.getToknum() != USER_DEFINED_WORD ||
          (actionIdx = getActionIdx(tk.getWord())) == -1) {
        throw new GeneralErrorException( E_SYNTAX_ERROR,
            4,tk,tk.getWord(), error);
      }
      actionList.addElement(ACTION_NAMES[actionIdx]);
    }
  }
  
  /**
   * Linear search, ignoring case, returning the array index, or -1 when nothing matches.
   */
  private int getActionIdx(String word){
    for (int i = 0; i < ACTION_NAMES.length; i++) {
	  if(ACTION_NAMES[i].equalsIgnoreCase(word)) return i;
	}
	return -1;
  }

  void setCondName(Token tk) 
                 throws GeneralErrorException, EndOfProgramException {
    // For each VAR_NAME
    for (int i = flagList.getItemNum(); i < varList.getItemNum(); i++) {
      // Starting at flagList's size visits only the receivers added since the last clause; e.g.
      // SET A B TO TRUE C TO FALSE adds two TRUE flags, then one FALSE flag for C at index 2.
      VariableName vn = varList.getAt(i);
      // Only level-88 condition names are allowed, and token 476 needs a declared false value to
      // move.
      if (vn.getVarDecl().level != 88) {
        throw new GeneralErrorException(E_SYNTAX_ERROR,
            4,vn.getNameToken(),vn.getName(), error);
      } else if(vn.getVarDecl().false_val == null &&tk.getToknum() == 476) {
        throw new GeneralErrorException(E_SYNTAX_ERROR,
            4,vn.getNameToken(),vn.getName(), error);
      } else {
        // One flag per receiver keeps flagList aligned with varList.
        flagList.addItem(tk);
      }
    }
  }

  void setSwitchName(Token tk)
                    throws GeneralErrorException, EndOfProgramException {
    // For each VAR_NAME
    for (int i = flagList.getItemNum(); i < varList.getItemNum(); i++) {
      flagList.addItem(tk);
    }
  }

  void setToSizeof(Token tk)
  throws GeneralErrorException, EndOfProgramException{
    // Only one receiver is allowed; the second one is reported as unexpected.
    if (varList.getItemNum() > 1) {
      VariableName vn2 = varList.getAt(1);
      throw new UnexpectedTokenException(vn2.getNameToken(), error);
    }
    VariableName vn = varList.getFirst();
    // The receiver gets a number, so it must be numeric and not edited.
    if(!vn.getVarDecl().isNumeric() || vn.getVarDecl().isEdited()){
      throw new GeneralErrorException(E_NUM_VAR_REQUIRED,4,
      vn.getNameToken(),vn.getName(), error);
    }
    // After the size-of token an OF is required, followed by a variable or a literal whose real
    // length is used.
    tk = tm.getToken();
    if (tk.getToknum() != 603) {
      throw new ExpectedFoundException(tk, error, "'OF'");
    }
    tk = tm.getToken();
    switch (tk.getToknum()) {
    case USER_DEFINED_WORD :
      tm.ungetToken();
      vn_value = VariableName.get(tm, error, pc);
      break;
    case TK_ALPHALITERAL :
    case TK_NUMLITERAL :
    case TK_INTEGER :
      tk_value = tk;
      break;
    default :
      throw new UnexpectedTokenException(tk, error);
    }
  }

  void setHandle(Token tk) 
      throws GeneralErrorException, EndOfProgramException{
          // For each VAR_NAME
          for (VariableName vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
              // Every receiver must be declared as a handle before any token after HANDLE is read.
              if(!vn.getVarDecl().isHandle()){
                  throw new GeneralErrorException(E_SYNTAX_ERROR,4,vn.getNameToken(),vn.getName(), error);
              }
          }
          tk = tm.getToken(); // OF
          // OF after HANDLE is optional.
          if(tk.getToknum() == 603){
              tk = tm.getToken();
          }
          // Either 372 followed by 517 or 517 alone selects the handle-id form; the expected-'ID'
          // error shows what 517 must be.
          if(tk.getToknum() == 372){
                  tk = tm.getToken();
                  if (tk.getToknum() != 517) {
                      throw new ExpectedFoundException(tk, error, "'ID'");
                  }
                  tk = tm.getToken();
                  type = SET_HANDLE_ID;
          }else if (tk.getToknum() == 517){
              tk = tm.getToken();
              type= SET_HANDLE_ID;
          }
          if(type == SET_HANDLE_ID){
              // An integer or alphanumeric id is stored in tk_id and the method returns, consuming
              // it as the lookahead.
              if(tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_ALPHALITERAL){
                  tk_id=tk;
                  return;
              }else if(tk.getToknum() != USER_DEFINED_WORD){
                  throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(), error);
              }
          }else if(tk.getToknum() != USER_DEFINED_WORD){
              throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(), error);
          }
          tm.ungetToken();
          // The source is read with the extra flags of this VariableName.get overload; the token
          // after it stays consumed.
          vn_value = VariableName.get(tm,error,null,pc,true,true,
          false,true);
          // For a plain handle assignment from a local item, code freeing the object is
          // registered: in the method's finally code for automatic storage, through the local data
          // name, otherwise in the finalize code.
          if(type == SET_HANDLE){
              VariableDeclaration vd = vn_value.getVarDecl();
              if(!vd.isInLinkage() && !(vd instanceof VariableDeclarationScreen)){
      // Dimensioned items are referenced through getCode(false, false, false) rather than
      // getCode().
      String varName = vd.getDimension()>0 ? vn_value.getCode(false,
        false, false) : vn_value.getCode();
                  if(vd.isAutomatic()){
                      ((CobolMethod) pc).addFinallyCode(
          "      ObjectVar.free(" + ((CobolMethod)pc).getLocalDataName()
              + "." + varName + ");" + eol);
                  }else{
                      pc.addFinalizeCode(
          "      ObjectVar.free(" + varName + ");" + eol);
                  }
              }
          }
      }

  void setFilePrefix(Token tk) 
                     throws GeneralErrorException, EndOfProgramException {
    tk = tm.getToken(); //TO
    // TO is required, then an alphanumeric literal or a non-numeric variable.
    if(tk.getToknum() != 791 && tk.getToknum() != 61){
       throw new ExpectedFoundException(tk,error,"'TO'");
    }
    tk = tm.getToken();
    if(tk.getToknum() == TK_ALPHALITERAL){
        tk_value = tk;
    }else if (tk.getToknum() == USER_DEFINED_WORD) {
    	tm.ungetToken();
    	vn_value = VariableName.get(tm,error,pc);
        if(vn_value==null || vn_value.getVarDecl().isNumeric()){
    		throw new GeneralErrorException(E_STRING_VAR_EXPECTED,
                    4,tk,tk.getWord(), error);
    	}
    }else{
		throw new UnexpectedTokenException(tk,error);
    }
    // Consumes the lookahead token that the constructor pushes back.
    tk=tm.getToken();
  }

  void setAddress(Token tk) 
                  throws GeneralErrorException, EndOfProgramException {
          tk = tm.getToken();
          // The item being relinked must be named by an identifier.
          if( tk.getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(
                E_IDENTIFIER_EXPECTED,
                4,
                tk,
                tk.getWord(), error);
          }
          tm.ungetToken();
          linkage_item = VariableName.get(tm, error, pc );
          // A redefining item is replaced by the item it redefines, so the link targets the
          // original storage.
          if(linkage_item.getVarDecl().redefines != null)
        	  linkage_item = linkage_item.getVarDecl().redefines;
          tk = tm.getToken(); // To
          if(tk.getToknum() != 791 && tk.getToknum() != 61) {
            throw new ExpectedFoundException(tk,error,"'TO'");
          }
          tk = tm.getToken();
          switch (tk.getToknum()) {
      case USER_DEFINED_WORD:
          // ADDRESS OF source: the item, or the item it redefines when that has a declaration, is
          // marked as accessed by address and linked directly.
          if (tk.getWord().equals("ADDRESS OF")) {
        	addressOf = true;
            tk = tm.getToken();
            if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(
						E_IDENTIFIER_EXPECTED, 4,
						tk, tk.getWord(), error);
			}
            tm.ungetToken();
            vn_value = VariableName.get(tm, error, pc);
            if (vn_value != null) {
              if (vn_value.getVarDecl().redefines != null
                  && vn_value.getVarDecl().redefines.getVarDecl() != null)
                vn_value = vn_value.getVarDecl().redefines;
              vn_value.getVarDecl().setAccessedByAddress();
            }
            break;
          }
    tm.ungetToken();
    vn_value = VariableName.get(tm, error, pc);
                  // A handle source links to the handle's id; any other variable needs -xms or
                  // VCobol and becomes a pointer-to-address assignment.
                  if (vn_value.getVarDecl().isHandle()) {
                	  type=SET_ADDR_TO_POIN;
                  } else {
                      if(pc.getOption("-xms")==null  && !pc.options.isVCobol()) 
                          throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,4,
                        tk,tk.getWord(),error);
                      type=SET_XMS_ADDR_TO_PNT;
                  }
                  break;
          case TK_INTEGER:
                  // a zero literal is accepted like NULL
                  if (tk.isZero()) {
                      break;
                  }
          // A non-zero integer falls through to here, so only literal zero is accepted among the
          // numeric literals; zero leaves vn_value null and getCode links to null.
          case TK_ALPHALITERAL:
      	  case TK_NUMLITERAL:
                  throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,4,
                        tk,tk.getWord(),error);
          case TK_NULL:
                  // NULL is allowed only while type is SET_ADDR_OF_LINK_ITEM, which the
                  // constructor sets before calling this method.
                  if(type!=SET_ADDR_OF_LINK_ITEM)
                      throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                        4,
                        tk,tk.getWord(),error);
                  break;
          default:
            throw new UnexpectedTokenException(tk, error);
          }
          // Reads the lookahead token that the constructor pushes back.
          tm.getToken();
  }

  void setHandleOf(Token tk) 
  throws GeneralErrorException, EndOfProgramException {
          if( tk.getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(
                E_IDENTIFIER_EXPECTED,
                4,
                tk,
                tk.getWord(), error);
          }
          tm.ungetToken();
          linkage_item = VariableName.get(tm, error, pc );
          if(linkage_item.getVarDecl().redefines != null)
        	  linkage_item = linkage_item.getVarDecl().redefines;
          tk = tm.getToken(); // To
          if(tk.getToknum() != 791 && tk.getToknum() != 61) {
            throw new ExpectedFoundException(tk,error,"'TO'");
          }
          tk = tm.getToken();
          switch (tk.getToknum()) {
      // HANDLE [OF] name relinks to another handle's storage, marked as accessed by address.
      case 506:
	      // An optional OF may follow HANDLE before the identifier.
          tk = tm.getToken();
          if(tk.getToknum() == 603){
               tk = tm.getToken(); // VAR_NAME
          }
          if( tk.getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(
                E_IDENTIFIER_EXPECTED,
                4,
                tk,
                tk.getWord(), error);
          }
          tm.ungetToken();
          vn_value = VariableName.get(tm, error, pc);
          if (vn_value != null) {
    	      if (vn_value.getVarDecl().redefines != null)
    	          vn_value = vn_value.getVarDecl().redefines;
              vn_value.getVarDecl().setAccessedByAddress();
          }
          type=SET_HANDLE_TO_HANDLE;
          break;
      case USER_DEFINED_WORD:
          // ADDRESS OF is not allowed as the source when relinking a handle.
          if (tk.getWord().equals("ADDRESS OF")) {
        	  throw new GeneralErrorException(E_STATEMENT_NOT_ALLOWED_POINT, 
        			  4, tk, tk.getWord(), error);
          }
          tm.ungetToken();
          vn_value = VariableName.get(tm, error, pc);
          // A plain variable must itself be a handle; getCode then links to its id.
          if (vn_value.getVarDecl().isHandle()) {
        	  type=SET_HANDLE_TO_VAR;
          } else{
                 throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                		 4, tk,tk.getWord(),error);
          }
          break;
          case TK_INTEGER:
                  // Literal zero relinks to null through the handle-to-handle branch of getCode; a
                  // non-zero integer falls through to the unsupported-feature error.
                  if (tk.isZero()) {
                      type=SET_HANDLE_TO_HANDLE;
                      break;
                  }
          case TK_ALPHALITERAL:
          case TK_NUMLITERAL:
                  throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,4,
                        tk,tk.getWord(),error);
          case TK_NULL:
                  if(type!=SET_ADDR_OF_LINK_ITEM)
                      throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                        4,
                        tk,tk.getWord(),error);
                  break;
          default:
            throw new UnexpectedTokenException(tk, error);
          }
          tm.getToken();
  }

  void setThread(Token tk)
   throws GeneralErrorException, EndOfProgramException {
        tk=tm.getToken();
        // The thread variable is optional; without it the token must already be PRIORITY.
        if(tk.getToknum()==USER_DEFINED_WORD) {
	        tm.ungetToken();
    	    prio_thread=VariableName.get(tm,error,pc);
        	tk = tm.getToken();
        }
        if(tk.getToknum()!=642) {
          throw new ExpectedFoundException(tk,error,"'PRIORITY'");
        }
        tk = tm.getToken();//TO
        if(tk.getToknum()!=791 && tk.getToknum() != 61) {
          throw new ExpectedFoundException(tk,error,"'TO'");
        }
        tk = tm.getToken();
        // The priority is an integer or numeric literal, or a variable; getCode passes whichever
        // is set.
        if(tk.getToknum()==TK_INTEGER || tk.getToknum() == TK_NUMLITERAL) prio_tok=tk;
        else if(tk.getToknum()==USER_DEFINED_WORD) {
          tm.ungetToken();
          prio_var = VariableName.get(tm,error,pc);
        } else throw  new GeneralErrorException(E_NUM_VALUE_EXPECTED,4,tk,tk.getWord(), error);
        // Under the AcuComp flag a level-2 warning notes that SET PRIORITY takes different
        // parameters.
        if(tm.isAcuCompFlag())
            error.print(W_DIFFERENT_PARAMETERS, 2,tk,"SET PRIORITY");
        tk = tm.getToken();
  }

  void setConfiguration(Token tk) 
           throws GeneralErrorException, EndOfProgramException {
    tk = tm.getToken(); 
    // Each pass reads one name TO value pair; i lets only a missing first name be an error.
    for (int i=0;;i++, tk = tm.getToken()) {
      if(tk.getToknum()==TK_ALPHALITERAL) envNameList.addElement(tk);
      else if(tk.getToknum() == USER_DEFINED_WORD) {
        tm.ungetToken();
        envNameList.addElement(VariableName.get(tm, error, pc));
      } else {
        // After at least one pair, a token that is neither literal nor word ends the list and
        // stays consumed as the lookahead.
        if(i==0) throw new UnexpectedTokenException(tk,error);
        else return;
      }
      tk = tm.getToken(); //To
      if(tk.getToknum()!=791 && tk.getToknum() != 61) {
        throw new ExpectedFoundException(tk,error,"'TO'");
      }
      tk = tm.getToken();
      if(tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_NUMLITERAL || tk.getToknum() == TK_ALPHALITERAL){
        // A null literal value is replaced by a one-space alphanumeric literal before being
        // stored.
        if(tk.isNull()) {
          tk.setWord(" ");
          tk.setToknum(TK_ALPHALITERAL);
        }
        envValueList.addElement(tk);
      }else if(tk.getToknum() == USER_DEFINED_WORD) {
        tm.ungetToken();
        VariableName vn = VariableName.get(tm,error,pc);
        // Variable values must have DISPLAY usage.
        if(!vn.getVarDecl().isUsageDisplay()){
          throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,4,tk,tk.getWord(), error);
        }
        envValueList.addElement(vn);
      } else throw new UnexpectedTokenException(tk,error);
    }  
  }

  void setIOWindow(Token tk) throws GeneralErrorException, EndOfProgramException {
    // Token 617 clears io; the other three tokens keep it true.
    if(tk.getToknum() == 617){
      io = false;
    }
    tk = tm.getToken();
    if(tk.getToknum()!=830) {
      throw new ExpectedFoundException(tk,error,"'WINDOW'");
    }
    tk = tm.getToken();
    // TO after WINDOW is optional.
    if(tk.getToknum()==791 || tk.getToknum() == 61) tk = tm.getToken();
    if(tk.getToknum() !=USER_DEFINED_WORD) {
        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(), error);
    }
    tm.ungetToken();
    vn_value = VariableName.get(tm,error,pc);
    // The source must be a window handle or a generic handle.
    if(!vn_value.getVarDecl().isWindowHandle() && !vn_value.getVarDecl().isGenericHandle()) {
         throw new GeneralErrorException(E_SYNTAX_ERROR,4,
		 vn_value.getNameToken(),vn_value.getName(), error);
    }
    tk = tm.getToken();
  }

  private void setJava()
         throws GeneralErrorException, EndOfProgramException {
      type = SET_JAVA;
      Token tk = tm.getToken();
      // NULL or a null literal sets setToNull and returns right away, so no AS clause is looked
      // for.
      if(tk.getToknum()==TK_NULL) {
          setToNull=true;
          return;
      }
      // Tokens 476 and 798 are kept as tk_value; check() requires boolean receivers for them and
      // getCode writes false or true.
      if(tk.getToknum()==476 || tk.getToknum()==798) {
          tk_value=tk;
      } else if(tk.getToknum()==TK_ALPHALITERAL || tk.getToknum()==TK_NUMLITERAL || tk.getToknum()==TK_INTEGER) {
          if(tk.isNull()) {
              setToNull=true;
              return;
          }
          tk_value=tk;
      } else {
          tm.ungetToken();
          // Any other start is parsed as an object expression, and a null result is reported as a
          // missing object after TO.
          vn_value = VariableName.getObject(tm, error, parent, pc);
          if(vn_value==null) throw new GeneralErrorException(E_OBJECT_EXPECTED,4,keyWord,"TO",error);
      }
      tk=tm.getToken();
      // Token 280 starts an AS cast built from the source; otherwise the token is pushed back.
      if(tk.getToknum()==280) {
        valueAs=new As(keyWord,parent,pc,tm,error,vn_value);
      } else {
          tm.ungetToken(); // AS not found
      }
  }

  public void check() throws GeneralErrorException {
      // Source checks run first, then the linkage item must be a linkage item at level 01 or 77.
      if(vn_value!=null) vn_value.check();
      if(linkage_item!=null) {
          VariableDeclaration vd = linkage_item.getVarDecl();
          if(!vd.isInLinkage()) {
              throw new GeneralErrorException(E_SYMBOL_NOT_IN_LINKAGE,4,
                keyWord, vd.getName(), error);
          }
          if(vd.getLevel()!=1 && vd.getLevel()!=77) {
              throw new GeneralErrorException(E_ONLY_01_77_ALLOWED,4,
                keyWord, vd.getName(), error);
          }
      }
      if(valueAs!=null) valueAs.check();
      // Java form: a literal source needs primitive or string receivers, and boolean receivers
      // when it is TRUE or FALSE.
      if(type==SET_JAVA) {
          if(tk_value!=null) {
              boolean isBool = tk_value.getToknum()==476 || tk_value.getToknum()==798;
              for (VariableName vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
                  if((isBool && !vn.isBoolean()) || (!vn.isPrimitive() && !vn.isString())) {
                      throw new GeneralErrorException(E_TYPE_CLASH,4,vn.getNameToken(),vn.getName(),error);
                  }
              }
          } else if(vn_value!=null) {
              MyClass from=null;
              // Type lookups that fail with ClassNotFoundException are reported as
              // MissingClassException on the SET keyword.
              try { from=vn_value.getVarDecl().getType();
              } catch (ClassNotFoundException e) {
                  throw new MissingClassException(e,keyWord,error);
              }
              for (VariableName vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
                  vn.check();
                  MyClass c;
                  try {c=vn.getVarDecl().getType();
                  } catch (ClassNotFoundException e) {
                      throw new MissingClassException(e,keyWord,error);
                  }
                  // When the source is not assignable to a receiver, the statement is still
                  // accepted if the AS type is assignable to the receiver's class.
                  if(!vn_value.isAssignableTo(vn)) {
                      MyClass mc;
                      if(valueAs!=null && (mc=valueAs.getType())!=null && c.isAssignableFrom(mc)) {
                        continue;
                      }
                      throw new GeneralErrorException(E_TYPE_CLASH,4,keyWord,vn.getName(),error);
                  }
              }
          }
      } else {
          // Pointer-address forms require pointer receivers, or a pointer source when the address
          // is stored through the linkage item.
          if(type==SET_XMS_PNT_TO_ADDR) {
              for (VariableName vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
              VariableDeclaration vd = vn.getVarDecl();
                  if(!vd.isPointer()){
                      throw new GeneralErrorException(E_ILLEGAL_RECEIVER,4,
            keyWord,vn.getName(),error);
                  }
              }
          }
          if(type==SET_XMS_ADDR_TO_PNT) {
              VariableDeclaration vd = vn_value.getVarDecl();
              if(!vd.isPointer()){
                  throw new GeneralErrorException(E_ILLEGAL_RECEIVER,4,keyWord,vn_value.getName(),error);
              }
          }
          for (VariableName vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
              // Level-78 items are never valid receivers, and screen items are rejected as
              // receivers of a plain move.
              if(vn.getVarDecl().level == 78) {
                    throw new GeneralErrorException(E_ILLEGAL_RECEIVER,4,keyWord,vn.getName(),error);
              }
              if(vn.getVarDecl() instanceof VariableDeclarationScreen) {
                  if(type==SET_ITEM)
                    throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT,4,
                                                    keyWord,vn.getName(),error);
              }
          }
      }
  }
  
  public String getCode(){
    Token tk;
    TokenList tl ;
    VariableName vn;
    String postfix;
    MyClass mc1, mc2;

    StringBuffer Return = new StringBuffer();
    // Each statement starts at the parent's indent, wrapped between getCodeDebug and
    // getCodeDebugEnd.
    Return.append(parent.getIndent());
    getCodeDebug(Return);
    switch(type){
       case SET_ITEM:
        // A null literal zeroes each receiver, or sets object references to null, one statement
        // per line, and returns early through getCodeDebugEnd.
        if(tk_value!=null && tk_value.isNull()) {
          vn = varList.getFirst();
          while(true) {
            if (vn.isObjectReference()) {
              Return.append(vn.getCode());
              Return.append("=null;");
            } else {
              Return.append(vn.getCode());
              Return.append(".setZero();");
            }
            Return.append(eol);
            vn = varList.getNext();
            if(vn==null) {
              getCodeDebugEnd(Return);
              return Return.toString();
            }
            Return.append(parent.getIndent());
          }
        }
        // Otherwise the source is written once and moveTo is chained per receiver; e.g. SET A B TO
        // 5 gives the literal's code followed by .moveTo(A).moveTo(B);.
        if(tk_value!=null){
          Return.append(getCodeLiteral(tk_value));
        }else{
          Return.append(vn_value.getCode());
        }
        for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
            Return.append(".moveTo(");
            Return.append(vn.getCode());
            Return.append(")");
        }
        Return.append(";"+eol);
        break;

      case SET_ITEM_UP:  
      case SET_ITEM_DOWN: 
        boolean sudOpt;
        if(tk_value!=null){
            // The long fast path is used only for an integer source of at most 18 digits, which
            // always fits in a long.
            if(tk_value.getToknum()==TK_INTEGER && tk_value.getWord().length()<=18){
                sudOpt=true;
            } else{
                sudOpt=false;
            }
        }else if(vn_value.getVarDecl().isInteger() && vn_value.getVarDecl().getLogicLen()<=18) {
            sudOpt=true;
        } else {
            sudOpt=false;
        }
        for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
          // Each receiver must also be an integer of at most 18 digits to use addToMe or
          // subFromMe; otherwise the general num() arithmetic is written back with set(..., false,
          // false).
          if(sudOpt && vn.getVarDecl().isInteger() && vn.getVarDecl().getLogicLen()<=18){
            Return.append(vn.getCode());
            Return.append(type == SET_ITEM_UP ? ".addToMe(" : ".subFromMe(");
            if (tk_value!= null) {
              Return.append(tk_value.getAsLong());
            } else {
              Return.append(vn_value.getCode());
              Return.append(".tolong()");
            }
            Return.append(");");
          }else{
            Return.append(vn.getCode());
            Return.append(".set(");
            Return.append(vn.getCode());
            Return.append(".num()");
            Return.append(type == SET_ITEM_UP ? ".add(" : ".subtract(");
            if (tk_value!= null) {
              Return.append(getCodeLiteral(tk_value));
            } else {
              Return.append(vn_value.getCode());
            }
            Return.append(".num()");
            Return.append("),false,false);");
          }
          Return.append(eol+parent.getIndent());
        }
        break;

      case SET_CONDNAME:
        tl = flagList;
        tk = tl.getFirst();
        for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {

          // Token 798 moves the condition's first low value; the other flag moves its declared
          // false value.
          Token value= tk.getToknum()==798 ?
            vn.getVarDecl().getLowValue(0) :
            vn.getVarDecl().false_val;
          // Without the -xo0 option, an integer value of a numeric parent is set directly as a
          // long on the condition's code.
          if(pc.getOption("-xo0")==null && value.getToknum()==TK_INTEGER && vn.getVarDecl().getParent().isNumeric()) {
              Return.append(vn.getCode88());
              Return.append(".set(");
              Return.append(value.getAsLong());
          } else {
              // moveTo is used for numeric, national or dynamic parents, figurative values, or a
              // length mismatch; otherwise the literal's bytes are copied straight into the
              // parent's memory by getMoveCode.
              if(vn.getVarDecl().getParent().isNumeric() || value.isFigurative()
                    || vn.getVarDecl().getParent().isNational() || vn.getVarDecl().isInDynamic() ||
                    vn.getVarDecl().getParent().getPhisicLen()!=value.getRealLength()) {
                  Return.append(getCodeLiteral(value));
                  Return.append(".moveTo(");
                  Return.append(vn.getCode88());
              } else {
                  getMoveCode(Return, value, vn);
              }
          }
          Return.append(");");

          Return.append(eol+parent.getIndent());
          // The flag list advances together with varList, relying on one flag per receiver.
          tk = tl.getNext();
        }
        break;

      case SET_SWITCHNAME:
        tl = flagList;
        tk = tl.getFirst();
        for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
          // Token 607 writes 1 to the switch; any other flag token writes 0.
          String value = (tk.getToknum()==607)? "1":"0";
          Return.append(vn.getCode());
          Return.append(".set(");
          Return.append(value);
          Return.append(");"+eol+parent.getIndent());
          tk = tl.getNext();
        }
        break;

      case SET_FILEPREFIX:
        // The file prefix is stored under the environment name file-prefix from the value's
        // toString().
        Return.append("Factory.setEnv(\"file-prefix\",");
        if(tk_value!=null){
          Return.append(getCodeLiteral(tk_value));
        }else{
            Return.append(vn_value.getCode());
        }
        Return.append(".toString());");
        Return.append(eol);
        break;

      case SET_CONFIGURATION:
        int size = envNameList.size();
        for(int i = 0; i< size; i++){
		  // Pairs are written in order, with a new line and indent between them.
		  if(i> 0) Return.append(eol+parent.getIndent());
          Return.append("Factory.setEnv(");
          Object name =  envNameList.elementAt(i);
          if(name instanceof Token){
            Return.append(getCodeLiteral((Token) name));
          }else{
            Return.append(((VariableName) name).getCode());
          }
          Return.append(".toString(),");
          Object value = envValueList.elementAt(i);
          if(value instanceof Token){
            Return.append(getCodeLiteral((Token) value));
          }else{
            Return.append(((VariableName) value).getCode());
          }
          Return.append(".toString());");
          Return.append(eol+parent.getIndent());
        }
        break;
      case SET_POINTER:
        VariableName vns = varList.getFirst();
        Return.append(vns.getCode());
        Return.append(" = ");
        Return.append(vn_value.getCode());
        Return.append(";"+eol);
        break;

      case SET_TO_SIZEOF:
        Return.append(varList.getFirst().getCode());
        Return.append(".set(");
        if(vn_value!=null) {
            Return.append(vn_value.getCode());
            Return.append(".length()");
            // National items use two bytes per character, so their length is halved; a literal
            // source uses its real length.
            if(vn_value.getVarDecl().isNational()) Return.append("/2");
        } else {
            Return.append(tk_value.getRealLength());
        }
        Return.append(");");
        Return.append(eol);
        break;

      case SET_ADDR_OF_LINK_ITEM:
      case SET_HANDLE_TO_HANDLE:
          Return.append(linkage_item.getCode()); 
          Return.append(".link(");
          // A null vn_value (literal zero or NULL source) links the item to null.
          if(vn_value != null){
              Return.append(vn_value.getCode());
          }else{
              Return.append("null");
          }
          Return.append(");");
          Return.append(eol);
          break;
        case SET_IO_WINDOW:
            Return.append("ScrFactory.getGUIEnviroment()");
            Return.append(".setCurrentWindow(");
            Return.append(vn_value.getCode());
            Return.append(");");
            // When io is set, the same window also becomes the active window.
            if(io) {
            	Return.append(eol+parent.getIndent());
                Return.append("ScrFactory.getGUIEnviroment()");
                Return.append(".setActiveWindow(");
                Return.append(vn_value.getCode());
                Return.append(");");
                Return.append(eol);
            }
          break;
          case SET_HANDLE:
              for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
                  Return.append(vn.getCode()); // set ID HANDLE
                  Return.append(".setId(");
                  Return.append(vn_value.getCode());  
                  // A displayed-control screen source is passed only when it is not null and
                  // isDisplayed(); otherwise null is passed to setId.
                  if(vn_value.getVarDecl() instanceof VariableDeclarationScreen && 
						((VariableDeclarationScreen)vn_value.getVarDecl()).isControl())
                  { // SET id of control_handle to control_handle.isDisplayed() ? control_handle : null
		              Return.append(" != null && ");
                      Return.append(vn_value.getCode());
		              Return.append(".isDisplayed() ? ");
                      Return.append(vn_value.getCode());
		              Return.append(" : null");
                  }
	              Return.append(");"+eol+parent.getIndent());
              }
          break;
          case SET_HANDLE_ID:
	            for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
	            	Return.append("ScrFactory.getGUIEnviroment()");
	            	Return.append(".setHandleToId(");
	            	Return.append(vn.getCode());
	            	Return.append(", ");
	            	// A literal id from tk_id takes precedence over a variable source.
	            	if(tk_id != null){
	            		Return.append(getCodeLiteral(tk_id));
	            	}else{
		            	Return.append(vn_value.getCode());
	            	}
                  Return.append(");"+eol+parent.getIndent());
              }
          break;
         case SET_EXCEPTION :
            size = excValueList.size();
            // One putAction call per pair, all on one line, with the value converted by toint().
            for(int i = 0; i< size; i++){
              Return.append("Factory.putAction(");
              Object excVal =  excValueList.elementAt(i);
              if(excVal instanceof VariableName){
                Return.append(((VariableName) excVal).getCode());
              }else{
                Return.append(getCodeLiteral((Token) excVal));
              }
              Return.append(".toint(), \"" + actionList.elementAt(i) + "\");");
            }
            Return.append(eol);
          break;
         case SET_THREAD:
            Return.append("Factory.setPriority (");
            if(prio_thread!=null) Return.append(prio_thread.getCode());
            else Return.append("null");
            Return.append(",");
            if(prio_var!=null) Return.append(prio_var.getCode());
            else Return.append(getCodeLiteral(prio_tok));
            Return.append(");");
            Return.append(eol);
            Return.append(parent.getIndent());
			break;
        case SET_ADDR_TO_POIN:
        case SET_HANDLE_TO_VAR:
            	Return.append(linkage_item.getCode());
            	// The source is cast to ObjectVar and its id is linked.
            	Return.append(".link(((ObjectVar)");
            	Return.append(vn_value.getCode());
            	Return.append(").getId());"+eol);
            	break;
        case SET_VAR_TO_JAVA:
            for(vn=varList.getFirst(); vn!=null; vn=varList.getNext()) {
                Return.append(vn.getCode());
                Return.append(".set(");
                Return.append(vn_value.getCode());
                Return.append("); ");
            }
            Return.append(eol);
            Return.append(parent.getIndent());
            break;
        case SET_XMS_PNT_TO_ADDR:
        for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
            // Each pointer receiver gets the source's address, one per line.
            Return.append(vn.getCode());
            Return.append(".set(");
            Return.append(vn_value.getCode());
            Return.append(".getAddress());");
            Return.append(eol);
            Return.append(parent.getIndent());
        }
        Return.append(eol);
        break;
      case SET_XMS_ADDR_TO_PNT:

          Return.append(linkage_item.getCode());
          // The linkage item's address is set from the source's long value.
          Return.append(".setAddress(");
          Return.append(vn_value.getCode());
          Return.append(".tolong());");
          Return.append(eol);
          break;
      case SET_JAVA:
          for (vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
              postfix = null;
              try {
                  mc1 = vn.getVarDecl().getType();
                  mc2 = vn_value.getVarDecl().getType();
                  // When array depths differ, extra dimensions are stripped from the deeper type
                  // so element types are compared; e.g. an int[][] receiver and a one-dimension
                  // source give difdim 1.
                  int dim1 = mc1.getDimensions();
                  int dim2 = mc2.getDimensions();
                  int difdim = dim1 - dim2;
                  // compare the element types when the array depths differ
                  if (difdim > 0) {
                      mc1 = MyClass.removeDimension(mc1, difdim);
                  } else if (difdim < 0) {
                      mc2 = MyClass.removeDimension(mc2, -difdim);
                  }
                  // A source whose class answers velteRaVar is converted with .to + type name +
                  // (), e.g. .toint() for an int receiver, or with toString() for a String
                  // receiver.
                  if (mc2.velteRaVar()) {
                      if (mc1.isPrimitive()) {
                          postfix = ".to" + mc1.getName() + "()";
                      } else if (mc1.isString()) {
                          postfix = ".toString()";
                      }
                  }
              } catch (Exception e) {}
              Return.append(vn.getCode());
              if (setToNull) {
                  if (vn.isObjectReference()) {
                      Return.append("=null");
                  } else {
                      Return.append(".setZero()");
                  }
              } else if (tk_value != null) {
                  if (tk_value.getToknum() == 476) {
                      Return.append("=false");
                  } else if (tk_value.getToknum() == 798) {
                      Return.append("=true");
                  } else {
                      Return.append("=");
                      // The text before the first bracket of the receiver's type name picks the
                      // conversion; e.g. int[] gives .toint(), and string receivers use
                      // .toString().
                      String cn = vn.getVarDecl().getTypeName();
                      int idx;
                      if ((idx = cn.indexOf('[')) > 0) {
                          cn = cn.substring(0, idx);
                      }
                      Return.append(getCodeLiteral(tk_value));
                      Return.append(".to");
                      if (vn.isString()) {
                          Return.append("String");
                      } else {
                          Return.append(cn);
                      }
                      Return.append("()");
                  }
              } else {
                  Return.append("=");
                  // The AS cast text is written before the source expression.
                  if (valueAs != null) {
                      Return.append(valueAs.getCode() + " ");
                  }
                  Return.append(vn_value.getCode());
                  if (postfix != null) {
                      Return.append(postfix);
                  }
              }
              Return.append("; ");
          }
          Return.append(eol);
          Return.append(parent.getIndent());
        break;
    default:;
    }
    getCodeDebugEnd(Return);
    return Return.toString();
  }
  
  public int getType(){
	  return type;
  }

  public VariableNameList getVarList() {
    return varList;
  }

  /**
   * Entries line up one to one with getVarList() for the condition-name and switch forms.
   */
  public TokenList getFlagList() {
    return flagList;
  }

  public VariableName getVnValue() {
    return vn_value;
  }

  public Token getTkValue() {
    return tk_value;
  }

  public VariableName getLinkageItem() {
    return linkage_item;
  }

  /**
   * Entries pair by index with getEnvValueList().
   */
  public Vector getEnvNameList() {
    return envNameList;
  }

  public Vector getEnvValueList() {
    return envValueList;
  }
  
  private void getMoveCode(StringBuffer Return, Token fromToken, VariableName vn)
  {
      VariableDeclaration toVd = vn.getVarDecl();
        // The copy length is the physical length of the condition's parent item, and it is
        // appended only when greater than one.
        int toLen = vn.getVarDecl().getParent().getPhisicLen();
        Return.append("Factory.cp (");
        Return.append(getCodeLiteral(fromToken));
        Return.append(".getMemory(),");
        // A dimensioned parent is referenced through getCode(true); otherwise its memory plus the
        // offset written by getCodeOffset is used.
        if(toVd.getParent().getDimension() > 0) {
            Return.append(vn.getCode(true));
        } else {
            Return.append(vn.getCode(false,false,false));
            Return.append(".getMemory(), ");
            vn.getCodeOffset(Return,0, true);
        }
        if(toLen>1) {
            Return.append(", ");
            Return.append(toLen);
        }
   }
}
