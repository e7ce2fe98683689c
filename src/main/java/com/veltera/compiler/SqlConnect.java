/*
 * Parses an embedded SQL CONNECT statement into a server, user, auth and optional as operand, and
 * later emits one Java call to Esql.CONNECT. Each operand is held either as a host variable or as
 * a literal token, together with an integer length token. The constructor reads one of several
 * syntax forms and fills every missing server, user and auth operand with an empty literal of
 * length 0. It then registers the length tokens through tm.loadLiteral. check() and getCode() rely
 * on the fields the constructor set, so they must run after it.
 */
package com.veltera.compiler;

@SuppressWarnings("serial")
public class SqlConnect extends SqlStatement {
   /**
    * Host-variable form of each operand; null when the operand was written as a literal or left
    * out.
    */
   VariableName serverVar,  userVar,  authVar,  asVar,  urlVar;
   /**
    * Literal form of each operand; a bare word is rewritten in place into a quoted alphanumeric
    * literal, and a missing operand gets an empty literal.
    */
   Token serverTok, userTok, authTok, asTok, urlTok;
   /**
    * Integer literal tokens for each operand's length: the declared logic length for a host
    * variable, the text length for a literal, or 0 for an empty default.
    */
   Token serverLen, userLen,  authLen, asLen;
   /**
    * Set only when the host-variable form gives the as operand as a bare word; check() validates
    * it.
    */
   String atWord;
   /**
    * Picks the syntax form from the first SQL token; each branch takes the tokens it recognizes
    * and pushes back the first token it does not use.
    */
   public SqlConnect(ExecSql es, Token kw, Block par, Pcc pcc,
   TokenManager tokens, Errors err) throws GeneralErrorException,
   EndOfProgramException {
      super(es, kw, par, pcc, tokens, err);
      Token tk = getSqlToken();
      
      // host variable form: user, optional password, database and server
      if (tk.getToknum() == 58) {
         userVar = getHostVariable();
         // The length comes from the declaration, not the current content, so a field declared 30
         // long always yields the literal "30".
         userLen = new Token(TK_INTEGER, ""
      + userVar.getVarDecl().getLogicLen(),
      0, 0, "");
         tk = getSqlToken();
         if (tk.getToknum() == 519) { // IDENTIFIED
            tk = getSqlToken();
            // BY is optional after IDENTIFIED.
            if (tk.getToknum() == BY) {
               tk = getSqlToken();
            }
            // In this form the auth value must be a host variable.
            if (tk.getToknum() != 58) {
               throw new UnexpectedTokenException(getSqlToken(), error);
            }
            authVar = getHostVariable();
            authLen = new Token(TK_INTEGER, ""
         + authVar.getVarDecl().getLogicLen(),
         0, 0, "");
            tk = getSqlToken();
         }
         // After token 284 the as operand is either a host variable or a bare word; a quoted
         // literal is rejected here.
         if (tk.getToknum() == 284) {
            tk = getSqlToken();
            if (tk.getToknum() == 58) {
               asVar = getHostVariable();
               asLen = new Token(TK_INTEGER, ""
            + asVar.getVarDecl().getLogicLen(),
            0, 0, "");
            }
            else if (tk.isWord()) {
               // The unquoted text is kept for check(), while the token itself becomes a quoted
               // literal: for DB1, asLen is 3 and asTok becomes 'DB1'.
               atWord = tk.getWord();
               asTok = tk;
               asTok.setToknum(TK_ALPHALITERAL);
               asLen = new Token(TK_INTEGER, ""
            + tk.getWord().length(),
            0, 0, "");
               asTok.setWord("'" + tk.getWord() + "'");
            }
            else {
               throw new UnexpectedTokenException(tk, error);
            }
            tk = getSqlToken();
         }
         // Token 820 introduces the server, which must be a host variable in this form.
         if (tk.getToknum() == 820) {
            tk = getSqlToken();
            if (tk.getToknum() != 58) {
               throw new UnexpectedTokenException(getSqlToken(), error);
            }
            serverVar = getHostVariable();
            serverLen = new Token(TK_INTEGER, ""
         + serverVar.getVarDecl().getLogicLen(),
         0, 0, "");
         }
         else {
            // With no server clause the token goes back and the server defaults to an empty
            // literal of length 0.
            ungetSqlToken();
            serverTok = new Token(TK_ALPHALITERAL, "\"\"", 0, 0, "");
            serverLen = new Token(TK_INTEGER, "0", 0, 0, "");
         }
      }
      
      else if (tk.getToknum() == 280) {
         // The as value may be a host variable, a quoted literal or a bare word.
         tk = getSqlToken();
         switch (tk.getToknum()) {
            case 58:
               asVar = getHostVariable();
               asLen = new Token(TK_INTEGER, ""
            + asVar.getVarDecl().getLogicLen(),
            0, 0, "");
               break;
            case TK_ALPHALITERAL:
               asTok = tk;
               // A quoted literal's length excludes its two quote characters, so 'ABC' gives 3.
               asLen = new Token(TK_INTEGER, ""
            + (tk.getWord().length()-2),
            0, 0, "");
               break;
            default:
               if (tk.isWord()) {
                  asTok = tk;
                  asTok.setToknum(TK_ALPHALITERAL);
                  asLen = new Token(TK_INTEGER, ""
               + tk.getWord().length(),
               0, 0, "");
                  // The length was taken before quoting, so it also excludes the added quotes.
                  asTok.setWord("'" + tk.getWord() + "'");
               }
               else {
                  throw new UnexpectedTokenException(tk, error);
               }
               break;
         }
         // This form never names a server, so the empty default is used.
         serverTok = new Token(TK_ALPHALITERAL, "\"\"", 0, 0, "");
         serverLen = new Token(TK_INTEGER, "0", 0, 0, "");
      }

      // connection url given as host variable or literal
      else if (tk.getToknum() == 820) {
          tk = getSqlToken();
          if (tk.getToknum() == 58) {
              urlVar = getHostVariable();
        	  
          } else if (tk.getToknum() == TK_ALPHALITERAL) {
              urlTok = tk;
              // The url literal is registered with the token manager in the same way as the length
              // tokens at the end.
              tm.loadLiteral(urlTok);
            }else
            		throw new ExpectedFoundException(tk, error, 
            				"USING");
            
            // The url reaches the runtime through Factory.setEnv in getCode, so the server
            // argument stays empty.
            serverTok = new Token(TK_ALPHALITERAL, "\"\"", 0, 0, "");
            serverLen = new Token(TK_INTEGER, "0", 0, 0, "");
       } 
      
      else if (tk.getToknum() == 791) {
         // The server accepts the same three forms as the as value: host variable, quoted literal
         // or bare word.
         tk = getSqlToken();
         switch (tk.getToknum()) {
            case 58:
               serverVar = getHostVariable();
               serverLen = new Token(TK_INTEGER, ""
            + serverVar.getVarDecl().getLogicLen(),
            0, 0, "");
               break;
            case TK_ALPHALITERAL:
               serverTok = tk;
               serverLen = new Token(TK_INTEGER, ""
            + (tk.getWord().length()-2),
            0, 0, "");
               break;
            default:
               if (tk.isWord()) {
                  serverTok = tk;
                  serverTok.setToknum(TK_ALPHALITERAL);
                  serverLen = new Token(TK_INTEGER, ""
               + tk.getWord().length(),
               0, 0, "");
                  serverTok.setWord("'" + tk.getWord() + "'");
               }
               else {
                  throw new UnexpectedTokenException(tk, error);
               }
               break;
         }
         // Further clauses are read unless serverTok carries token number 395; a host-variable
         // server leaves serverTok null, so parsing always continues.
         if (serverTok == null || serverTok.getToknum() != 395) {
            tk = getSqlToken();
            
            if (tk.getToknum() == 280) {
               tk = getSqlToken();
               switch (tk.getToknum()) {
                  case 58:
                     asVar = getHostVariable();
                     asLen = new Token(TK_INTEGER, ""
                  + asVar.getVarDecl().getLogicLen(),
                  0, 0, "");
                     break;
                  case TK_ALPHALITERAL:
                     asTok = tk;
                     asLen = new Token(TK_INTEGER, ""
                  + (tk.getWord().length()-2),
                  0, 0, "");
                     break;
                  default:
                     if (tk.isWord()) {
                        asTok = tk;
                        asTok.setToknum(TK_ALPHALITERAL);
                        asLen = new Token(TK_INTEGER, ""
                     + tk.getWord().length(),
                     0, 0, "");
                        asTok.setWord("'" + tk.getWord() + "'");
                     }
                     else {
                        throw new UnexpectedTokenException(tk, error);
                     }
                     break;
               }
               tk = getSqlToken();
            }
            
            // USER is matched by its word text, case-insensitively, rather than by token number.
            if ("USER".equalsIgnoreCase(tk.getWord()) == true) {
               tk = getSqlToken();
               switch (tk.getToknum()) {
                  case 58:
                     userVar = getHostVariable();
                     userLen = new Token(TK_INTEGER, ""
                  + userVar.getVarDecl().getLogicLen(),
                  0, 0, "");
                     break;
                  case TK_ALPHALITERAL:
                     userTok = tk;
                     userLen = new Token(TK_INTEGER, ""
                  + (tk.getWord().length()-2),
                  0, 0, "");
                     break;
                  default:
                     if (tk.isWord()) {
                        userTok = tk;
                        userTok.setToknum(TK_ALPHALITERAL);
                        userLen = new Token(TK_INTEGER, ""
                     + tk.getWord().length(),
                     0, 0, "");
                        userTok.setWord("'" + tk.getWord() + "'");
                     }
                     else {
                        throw new UnexpectedTokenException(tk, error);
                     }
                     break;
               }
               tk = getSqlToken();
               
               // Token 820 after the user value introduces the auth value.
               if (tk.getToknum() == 820) {
                  tk = getSqlToken();
                  switch (tk.getToknum()) {
                     case 58:
                        authVar = getHostVariable();
                        authLen = new Token(TK_INTEGER, ""
                     + authVar.getVarDecl().getLogicLen(),
                     0, 0, "");
                        break;
                     case TK_ALPHALITERAL:
                        authTok = tk;
                        authLen = new Token(TK_INTEGER, ""
                     + (tk.getWord().length()-2),
                     0, 0, "");
                        break;
                     default:
                        if (tk.isWord()) {
                           authTok = tk;
                           authTok.setToknum(TK_ALPHALITERAL);
                           authLen = new Token(TK_INTEGER, ""
                        + tk.getWord().length(),
                        0, 0, "");
                           authTok.setWord("'" + authTok.getWord() + "'");
                        }
                        else {
                           throw new UnexpectedTokenException(tk, error);
                        }
                        break;
                  }
               }
               else {
                  // Without an auth clause the token read after the user goes back to the token
                  // manager.
                  tm.ungetToken();
               }
            }
            else {
               // Without USER the token read after the server or as clause goes back.
               tm.ungetToken();
            }
         }
      }
      else {
          // Any other first token is not part of CONNECT; it is pushed back and only the defaults
          // are set.
          tm.ungetToken();
    	  serverTok = new Token(TK_ALPHALITERAL, "\"\"", 0, 0, "");
          serverLen = new Token(TK_INTEGER, "0", 0, 0, "");
      }
      
      // Forms that never set user or auth get empty literals here, so getCode can always emit a
      // value and a length for both.
      if (userVar == null && userTok == null) {
         userTok = new Token(TK_ALPHALITERAL, "\"\"", 0, 0, "");
         userLen = new Token(TK_INTEGER, "0", 0, 0, "");
      }
      if (authVar == null && authTok == null) {
         authTok = new Token(TK_ALPHALITERAL, "\"\"", 0, 0, "");
         authLen = new Token(TK_INTEGER, "0", 0, 0, "");
      }
      // serverLen is set on every path that does not throw, while asLen stays null when no as
      // operand was given.
      tm.loadLiteral(serverLen);
      tm.loadLiteral(userLen);
      tm.loadLiteral(authLen);
      if (asLen != null) {
         tm.loadLiteral(asLen);
      }
   }
   /**
    * Only a bare-word as name from the host-variable form is validated; host variables and quoted
    * literals are not checked here.
    */
   public void check() throws GeneralErrorException {
      if (atWord != null && !pc.isValidDatabase(atWord)) {
         throw new GeneralErrorException(E_UNDECLARED_DATABASE, 4, asTok, atWord, error);
      }
   }
   /**
    * Builds an optional Factory.setEnv call for the url, then sets the return code from
    * Esql.CONNECT. The call receives SQLCA and value and length pairs for server, user, auth and
    * as, each argument ending in .byVal().
    */
   public String getCode() {
      StringBuffer Return = new StringBuffer();
      Return.append(parent.getIndent());
      getCodeDebug(Return);

      // Code for setting url env before connecting
      if (urlVar != null || urlTok != null) {
    	  if (urlVar != null) {
    		  // A host-variable url is converted with toString() before it is stored under
    		  // jdbc.url.
    		  Return.append("Factory.setEnv(\"jdbc.url\", " + urlVar.getCode() + ".toString());" );
    	  } else {
    		  Return.append("Factory.setEnv(\"jdbc.url\", " + getCodeLiteral(urlTok) + ".toString());" );
    	  }
          // The line break and indent put the connect call on its own line after setEnv.
          Return.append(eol);
          Return.append(parent.getIndent());
      }
      // Connect code
      Return.append(super.getReturnCode());
      Return.append(".set(Esql.CONNECT(new CobolVar[] {SQLCA,");
      if (serverVar != null) {
  // A varying or VARCHAR variable passes its last child as the value and its first child as the
  // length, each with the variable's subscripts; any other variable passes itself.
  if (!serverVar.getVarDecl().isVarying()
  && !serverVar.getVarDecl().isVarChar()) {
  Return.append(serverVar.getCode());
  }
  else {
  Return.append(serverVar.getVarDecl().getChildren().getLast().
  getUnivoqueName());
  if (serverVar.hasIndexes()) {
  Return.append(serverVar.getIndexes().getCode(
					   serverVar.getVarDecl().isObjectReference(),
					   serverVar.isEdited() && serverVar.isNumeric()));
  }
  }
      }
      else {
         Return.append(getCodeLiteral(serverTok));
      }
      Return.append(".byVal(),");
      if (serverVar != null
      && (serverVar.getVarDecl().isVarChar() ||
          serverVar.getVarDecl().isVarying())) {
  // For a fixed field the length argument is serverLen, which holds its declared length.
  Return.append(serverVar.getVarDecl().getChildren().getFirst().
  getUnivoqueName());
  if (serverVar.hasIndexes()) {
	  Return.append(serverVar.getIndexes().getCode(
			  serverVar.getVarDecl().isObjectReference(),
			  serverVar.isEdited() && serverVar.isNumeric()));
  }
      }
      else {
  Return.append(getCodeLiteral(serverLen));
      }
      Return.append(".byVal(),");
      // User value and length follow the same varying or fixed pattern as the server.
      if (userVar != null) {
  if (!userVar.getVarDecl().isVarying() &&
      !userVar.getVarDecl().isVarChar()) {
  Return.append(userVar.getCode());
  }
  else {
  Return.append(userVar.getVarDecl().getChildren().getLast().
  getUnivoqueName());
  if (userVar.hasIndexes()) {
  Return.append(userVar.getIndexes().getCode(
					   userVar.getVarDecl().isObjectReference(),
					   userVar.isEdited() && userVar.isNumeric()));
  }
  }
      }
      else {
  Return.append(getCodeLiteral(userTok));
      }
      Return.append(".byVal(),");
      if (userVar != null
  && (userVar.getVarDecl().isVarChar() ||
      userVar.getVarDecl().isVarying())) {
  Return.append(userVar.getVarDecl().getChildren().getFirst().
  getUnivoqueName());
  if (userVar.hasIndexes()) {
  Return.append(userVar.getIndexes().getCode(
				       userVar.getVarDecl().isObjectReference(),
				       userVar.isEdited() && userVar.isNumeric()));
  }
      }
      else {
  Return.append(getCodeLiteral(userLen));
      }
      Return.append(".byVal(),");
      // Auth value and length follow the same pattern.
      if (authVar != null) {
  if (!authVar.getVarDecl().isVarying() &&
      !authVar.getVarDecl().isVarChar() ) {
  Return.append(authVar.getCode());
  }
  else {
  Return.append(authVar.getVarDecl().getChildren().getLast().
  getUnivoqueName());
  if (authVar.hasIndexes()) {
    Return.append(authVar.getIndexes().getCode(
					   authVar.getVarDecl().isObjectReference(),
					   authVar.isEdited() && authVar.isNumeric()));
  }
  }
      }
      else {
  Return.append(getCodeLiteral(authTok));
      }
      Return.append(".byVal(),");
      if (authVar != null
  && (authVar.getVarDecl().isVarying() ||
      authVar.getVarDecl().isVarChar())) {
  Return.append(authVar.getVarDecl().getChildren().getFirst().
  getUnivoqueName());
  if (authVar.hasIndexes()) {
    Return.append(authVar.getIndexes().getCode(
					   authVar.getVarDecl().isObjectReference(),
					   authVar.isEdited() && authVar.isNumeric()));
  }
      }
      else {
  Return.append(getCodeLiteral(authLen));
      }
      Return.append(".byVal(),");
      // The as pair is written only when an as operand exists; a fixed field uses asLen as its
      // length.
      if (asVar != null) {
  if (!asVar.getVarDecl().isVarying() &&
      !asVar.getVarDecl().isVarChar() ) {
  Return.append(asVar.getCode());
  }
  else {
  Return.append(asVar.getVarDecl().getChildren().getLast().
  getUnivoqueName());
  if (asVar.hasIndexes()) {
    Return.append(asVar.getIndexes().getCode(
					   asVar.getVarDecl().isObjectReference(),
					   asVar.isEdited() && asVar.isNumeric()));
  }
  }
  Return.append(".byVal(),");
  if (!asVar.getVarDecl().isVarying() &&
      !asVar.getVarDecl().isVarChar() ) {
  Return.append(getCodeLiteral(asLen));
  }
  else {
  Return.append(asVar.getVarDecl().getChildren().getFirst().
  getUnivoqueName());
  if (asVar.hasIndexes()) {
    Return.append(asVar.getIndexes().getCode(
					   asVar.getVarDecl().isObjectReference(),
					   asVar.isEdited() && asVar.isNumeric()));
  }
  }
  Return.append(".byVal()");
      }
      else if (asTok != null) {
  Return.append(getCodeLiteral(asTok));
  Return.append(".byVal(),");
  Return.append(getCodeLiteral(asLen));
  Return.append(".byVal()");
      }
      else {
  // With no as operand both slots are null, so the array always has nine elements.
  Return.append("null, null");
      }
      Return.append("}));");
      Return.append(eol);
      // WHENEVER handling and the debug trailer follow the connect call.
      addWhenever(Return);
      getCodeDebugEnd(Return);
      
      return Return.toString();
   }
   /**
    * After construction, exactly one of the Var and Tok fields is set for server, user and auth,
    * and at most one for as.
    */
   public VariableName getServerVar() {
      return serverVar;
   }
   public Token getServerTok() {
      return serverTok;
   }
   public VariableName getUserVar() {
      return userVar;
   }
   public Token getUserTok() {
      return userTok;
   }
   public VariableName getAuthVar() {
      return authVar;
   }
   public Token getAuthTok() {
      return authTok;
   }
   public VariableName getAsVar() {
      return asVar;
   }
   public Token getAsTok() {
      return asTok;
   }
}
