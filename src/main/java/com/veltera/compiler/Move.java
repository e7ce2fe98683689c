/*
 * Parses a MOVE statement from the token stream and turns it into Java source for the runtime. The
 * constructor reads the sender and the token the parser reports as TO. The sender is a group for
 * the corresponding form, otherwise a literal or a variable. It then reads the receivers, rejects
 * illegal pairs and prints warnings that depend on options. moveConvert then reads an optional
 * conversion phrase with exception blocks. Parsing fills shared fields that getCode, check and the
 * accessors read later: the sender, the to and toConv receiver lists, the two flags and the
 * blocks. getCodeTo picks the cheapest form it can, from figurative-constant setters and raw byte
 * copies down to chained moveTo calls.
 */
package com.veltera.compiler;

/**
 * One MOVE verb node, built while parsing one statement and later asked for code and checks. After
 * a successful parse exactly one of fromToken and fromVar is set: moveCorr sets only fromVar, and
 * moveTo sets one or the other.
 */
public class Move
extends Verb
implements CobolToken,
           ErrorsNumbers
{
    /**
     * Instance initializers run only after super(...) returns, so these flags read the inherited
     * pc and stay fixed for this verb. cudcOpt changes which move variants are generated. _cp
     * makes the byte-level code use Memory put, get, copy and fill calls instead of byte arrays.
     * _cv lets receivers be separated by the token the parser reports as TO.
     */
    private final boolean  cudcOpt = pc.getOption("-cudc") != null; 
    private final boolean  _cp = pc.getOption("-cp") != null;
    private final boolean  _cv = pc.getOption("-cv") != null;
    /**
     * Sending variable, or the sending group in the corresponding form; null when the sender is a
     * literal held in fromToken.
     */
    private VariableName   fromVar;
    private Token          fromToken;
    /**
     * Receivers of the plain move, in source order; under -caec, edited receivers are moved out of
     * it into toConv.
     */
    private VariableNameList to = new VariableNameList();
    /**
     * Receivers generated through moveConv; when a conversion phrase is present this field becomes
     * the same list object as to.
     */
    private VariableNameList toConv = new VariableNameList();
    private boolean        corresponding;
    private boolean        conversion;
    /**
     * Bodies of the exception phrases; both may be set, only one, or neither, and only when
     * conversion is true.
     */
    private Block          exceptionBlock,
                           notExceptionBlock;
    /**
     * Set when the prefix token 592 was read; it also sends the first exception body to
     * notExceptionBlock instead of exceptionBlock.
     */
    private boolean        not;

    /**
     * The constructor acquires the verb's token from the token manager
     * and decodes it up to the end of the grammar construct. If the verb
     * has correctly recognized returns it must be encoded, otherwise an
     * exception is thrown.
     * 
     * @exception GeneralErrorException if a syntax error occurs
     */
    public Move (Token kw, Block parent, Pcc pc, TokenManager tm, Errors error)
    throws GeneralErrorException,
           EndOfProgramException
    {
        super(kw, parent, pc, tm, error);
        Token tk;

        // Tokens 380 and 379 select the corresponding form. Any other token is passed to moveTo as
        // the already consumed first token of the sender.
        if ((tk = tm.getToken()).getToknum() == 380 || tk.getToknum() == 379) {
            moveCorr(tk);
        } else {
            moveTo(tk);
        }

        // One optional trailing token 435 is consumed; any other token belongs to what follows and
        // is pushed back.
        if ((tk = tm.getToken()).getToknum() != 435) {
            tm.ungetToken();
        }
    }

    /**
     * Called wherever MOVE CORRESPONDING text is encountered.
     * 
     * @throws GeneralErrorException
     * @throws EndOfProgramException
     */
    private void moveCorr(Token tk)
    throws GeneralErrorException,
           EndOfProgramException
    {
        // Set first so that getCode takes the corresponding path. In this form the receiver list
        // ends up holding exactly one group.
        corresponding = true;
        // The sender must start with a user-defined word. The token is pushed back so that
        // VariableName.get sees the whole reference from its first token.
        if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
                                            4,
                                            tk,
                                            tk.getWord(),
                                            error);
        }

        tm.ungetToken();
        fromVar = VariableName.get(tm, error, pc);
        fromVar.getVarDecl().setUsedAll();

        VariableDeclarationList childrenFrom = fromVar.getVarDecl().getChildren();

        // A sender with no children is not a group and is rejected. tk still holds the sender's
        // first token here, because VariableName.get does not reassign it.
        if (childrenFrom.getItemNum() < 1) {
            throw new GeneralErrorException(E_MUST_BE_GROUP,
                                            4,
                                            tk,
                                            tk.getWord(),
                                            error);
        }

        // Only token 791 is accepted after the sender; anything else is reported as a missing TO.
        if ((tk = tm.getToken()).getToknum() != 791) {
            throw new ExpectedFoundException(tk, error, "TO");
        }

        //***************************************************************
        //* Now decodes the receiving fields ...
        //***************************************************************
        if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(E_MISSING_RECEIVER, 4, tk, "", error);
        }

        tm.ungetToken();

        VariableName toVar = VariableName.get(tm, error, pc);

        // A receiver flagged by isSetGetProperty is rejected as a type clash before any group
        // check.
        if (toVar.isSetGetProperty()) {
            throw new GeneralErrorException(E_TYPE_CLASH,
                                            4,
                                            toVar.getNameToken(),
                                            toVar.getNameToken().getWord(),
                                            error);
        }

        toVar.getVarDecl().setUsedAll();

        VariableDeclarationList childrenTo = toVar.getVarDecl().getChildren();

        // The same group rule applies to the receiver; tk now holds the receiver's first token,
        // which is where the error is reported.
        if (childrenTo.getItemNum() < 1) {
            throw new GeneralErrorException(E_MUST_BE_GROUP,
                                            4,
                                            tk,
                                            tk.getWord(),
                                            error);
        }

        // An empty string means every pair matched by name is legal. Otherwise the comma-separated
        // bad receiver names become the error text.
        String illRcv = illegalMoveCorr(fromVar, toVar);
        if (!illRcv.equals("")) {
            throw new GeneralErrorException(E_ILLEGAL_RECEIVER,
                                            4,
                                            toVar.getNameToken(),
                                            illRcv, 
                                            error);
        }

        // Only one receiver is parsed in this form, and getCode reads it with to.getFirst().
        to.addItem(toVar);
    }

    /**
     * Called whenever TO is encountered.
     * 
     * @throws GeneralErrorException
     * @throws EndOfProgramException
     */
    private void moveTo(Token tk)
    throws GeneralErrorException,
           EndOfProgramException
    {
        // tk was already consumed by the constructor. Alphanumeric, integer and numeric literals
        // are kept as tokens and no VariableName is built for them.
        switch (tk.getToknum()) {
        case TK_ALPHALITERAL:
        case TK_INTEGER:
        case TK_NUMLITERAL:
            fromToken = tk;
            break;

        default:

            //***********************************************************
            //* Might be an identifier, possibly with ALL ...
            //***********************************************************
            if (tk.getToknum() == USER_DEFINED_WORD) {
                // ALL before a data name is reported with severity 3, but parsing goes on with the
                // name itself.
                if (tk.isAll()) {
                    error.print(E_INVALID_ALL, 3, tk, "ALL " + tk.getWord());
                }

                tm.ungetToken();
                fromVar = VariableName.get(tm, error, pc);
            } else {
                // No other token can start a sender; the error is tied to the verb's keyword
                // token, not to tk.
                throw new UnexpectedTokenException(keyWord, error);
            }
            break;
        }

        //***************************************************************
        //* Now decodes the receiving fields ...
        //***************************************************************
        if ((tk = tm.getToken()).getToknum() != 791) {
            throw new ExpectedFoundException(tk, error, "TO");
        }

        // Receivers are read for as long as user-defined words follow, and each is pushed back for
        // VariableName.get. When the loop ends, tk holds the first token past the list, and
        // moveConvert inspects it.
        while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
            tm.ungetToken();

            VariableName toVar = VariableName.get(tm, error, pc, this, 1);

            // Literal and variable senders follow different legality rules, chosen by which of
            // fromToken and fromVar is set.
            boolean illMv = false;
            if (fromToken != null) {
                illMv = illegalMove(fromToken, toVar);
            } else {
                illMv = illegalMove(fromVar, toVar);
            }

            if (illMv) {
                throw new GeneralErrorException(E_ILLEGAL_RECEIVER,
                                                4,
                                                toVar.getNameToken(),
                                                toVar.getName(),
                                                error);
            }

            //* Warning if move a high-value to a numeric
            if (pc.options.isVCobol()
                && fromToken != null && fromToken.getToknum() == TK_ALPHALITERAL
                && fromToken.isFigurative() && fromToken.isHexdecimal()
                && (fromToken.getWord().charAt(1) == tm.getHighValue())
                && toVar.isNumeric() )
                error.print(E_SOURCE_LITERAL_NOT_NUMERIC,3,fromToken,"HIGH-VALUE");
            
            // The receiver is kept even when the HIGH-VALUE warning above fires, because that
            // warning does not stop the parse.
            to.addItem(toVar);
            
            // Only with _cv is a token read here. One token 791 right after a receiver is
            // swallowed, and any other token is pushed back. Without _cv, && short-circuits and
            // nothing extra is read.
            if (_cv && tm.getToken().getToknum() != 791)
                tm.ungetToken();
        }

        // An empty list means the token after TO was not a user-defined word; tk is that token and
        // marks the error.
        if (to.getItemNum() == 0) {
            throw new GeneralErrorException(E_MISSING_RECEIVER, 4, tk, "", error);
        }

        // moveConvert either consumes tk as the start of a conversion phrase or pushes it back to
        // the stream.
        moveConvert(tk);

        // With conversion, both fields name one list, so getCode can use the single receiver
        // through either of them.
        if (conversion) {
            //* Put to into toConv for the total code generation
            toConv = to;
        } else if (pc.getOption("-caec") != null
               && (  (fromToken != null && fromToken.getToknum() == TK_ALPHALITERAL)
                  || (fromVar != null && !fromVar.isNumeric() && !fromVar.isEdited())
                  )) {
            // This split happens only under -caec with an alphanumeric literal sender or a
            // non-numeric, non-edited variable sender. Edited receivers are removed from to while
            // iterating and collected in toConv. getCode then emits moveConv for them and the
            // usual move for the rest.
            for (VariableName vn = to.getFirst(); vn != null; vn = to.getNext()) {
                if (vn.isEdited()) {
                    //* Edited receivers are generated as conversion moves
                    toConv.addItem(vn);
                    to.deleteCurrent();
                }
            }
        }

        //* Warn when the source may overflow a numeric receiver of a conversion
        if (!toConv.isEmpty()
            && pc.getOption("-wmwc") != null) {
            // Both flags are gathered over every conversion receiver. Any numeric receiver enables
            // the check, and any integer receiver (numeric, not floating point, no decimals)
            // lowers the limit.
            boolean foundNumeric = false;
            boolean foundInteger = false;
            VariableName vn = toConv.getFirst();
            while (vn != null) {
                VariableDeclaration vd = vn.getVarDecl();
                boolean isNumeric = vn.isNumeric();
                foundNumeric |= isNumeric;
                foundInteger |= isNumeric && 
                                !vd.isFloatingPoint() && 
                                vd.getDecimals() == 0;
                vn = toConv.getNext();
            }
            if (foundNumeric) {
                //* INTEGER overflow at 31 digits but FLOATING can hold 32 digits
                int maxDestLen = foundInteger ? 31 : 32;
                // The source length comes from the literal's real length or from the variable's
                // length. Example: a 35-character source with an integer receiver gives 35 > 31
                // and the warning. With only non-integer numeric receivers the limit is 32, so a
                // 32-character source passes.
                int sourceLen = fromToken != null ? fromToken.getRealLength() : fromVar.getVariableLength();
                if (sourceLen > maxDestLen) {
                    // The warning points at the literal, or at the sending variable's name token.
                    Token errTk = fromToken != null ? fromToken : fromVar.getNameToken();
                    error.print(W_ILLEGAL_MOVE_CONVERT_SIZE, 2, errTk, errTk.getWord());
                }
            }
        }
        
        //* Warn when a non-numeric source is moved to a numeric receiver
        if (!conversion 
            && !to.isEmpty()
            && pc.getOption("-watn") != null
            && (  (fromToken != null && fromToken.getToknum() == TK_ALPHALITERAL)
               || (fromVar != null && !fromVar.isNumeric())
               )) {
            // The scan stops at the first numeric receiver, since one is enough; the warning is
            // printed once per statement, not once per receiver.
            boolean foundNumeric = false;
            VariableName vn = to.getFirst();
            while (vn != null && !foundNumeric) {
                foundNumeric |= vn.isNumeric();
                vn = to.getNext();
            }
            if (foundNumeric) {
                Token errTk = fromToken != null ? fromToken : fromVar.getNameToken();
                error.print(W_MOVE_FROM_ALPHANUM_TO_NUM, 2, errTk, errTk.getWord());
            }
        }

    }

    /**
     * Parses the CONVERSION phrase and the optional [NOT] ON EXCEPTION blocks.
     * 
     * @throws GeneralErrorException
     * @throws EndOfProgramException
     */
    private void moveConvert(Token tk) 
    throws GeneralErrorException,
           EndOfProgramException
    {
        // A leading token 831 must be followed by 376 or 375, and the error text names CONVERSION
        // or CONVERT. After that read, tk holds the accepted token, so the check below also
        // passes.
        if (tk.getToknum() == 831) {
            tk = tm.getToken();
            if (tk.getToknum() == 376 || tk.getToknum() == 375) {
                /* ok */
            } else {
                throw new ExpectedFoundException(tk, error, "'CONVERSION' | 'CONVERT'");
            }
        } 
        // If tk is neither token, there is no conversion phrase, and the token that ended the
        // receiver list goes back to the stream.
        if (tk.getToknum() == 376 || tk.getToknum() == 375) {
            /* ok */
            
        } else {
            tm.ungetToken();
            return;
        }
        conversion = true;
        // Conversion allows one receiver only; with more, the error is reported at the last
        // receiver's name token.
        if (to.getItemNum() > 1) {
            throw new ExpectedFoundException(to.getLast().getNameToken(), error, "'WITH'");
        }

        // An optional exception phrase follows: 592 sets not, an optional 607 may come next, and
        // 469 opens a block. If the first token is none of the three, it is pushed back at the
        // end.
        tk = tm.getToken();
        if (tk.getToknum() == 607 || tk.getToknum() == 469
            || tk.getToknum() == 592) {

            boolean on = false;

            if (tk.getToknum() == 592) {
                not = true;
                tk = tm.getToken();
            }

            if (tk.getToknum() == 607) {
                on  = true;
                tk  = tm.getToken();
            }

            if (tk.getToknum() == 469) {

                // The prefix decides the kind of the first body: after 592 it is the not-exception
                // body, otherwise the exception body. Each block is created under this verb, one
                // nesting level deeper than the parent.
                if (not) {
                    notExceptionBlock = new Block(parent, parent.parent, this,
                                                  pc, tm, error, parent.nesting + 1);
                } else {
                    exceptionBlock = new Block(parent, parent.parent, this,
                                               pc, tm, error, parent.nesting + 1);
                }

                // The stream position after the first block is saved, so that a partial second
                // prefix can be undone.
                TokenManager.Marker mk = tm.getMarker();

                //*************************************
                // Now reads ON or NOT ON ...
                //*************************************
                tm.setMarker(mk);

                // A second body is looked for only after a first exception body: 592, an optional
                // 607, then 469. If 469 does not follow, the stream rewinds to the marker,
                // returning every token read since. A first token other than 592, or any token
                // after a not-exception body, is simply pushed back.
                if ((tk = tm.getToken()).getToknum() == 592 && !not) {
                    if ((tk = tm.getToken()).getToknum() == 607) {
                        tk = tm.getToken();
                        on = true;
                    }
                    if (tk.getToknum() != 469) {    /* rewind */
                        tm.rewindToMarker(mk);
                    } else {
                        notExceptionBlock = new Block(parent, parent.parent, this,
                                                      pc, tm, error, parent.nesting + 1);
                    }
                } else {
                    tm.ungetToken();
                }
            } else { /* if EXCEPTION doesn't follow, push back
                      * the tokens already read
                      */
                tm.ungetToken();
                // With the unget above, one token is returned for each token read since the prefix
                // began. Example: after 592 and 607 followed by a token other than 469, three
                // tokens go back.
                if (not)
                    tm.ungetToken();
                if (on)
                    tm.ungetToken();
            }
        } else {
            // No exception phrase: the single token read belongs to what follows.
            tm.ungetToken();
        }
    }

    /**
     * Called to generate code when the verb is to be executed at run-time.
     */
    @Override
    public String getCode() {
        // The indent is written once here for the first generated statement; the paths that emit
        // several statements add it only before the later ones.
        StringBuffer result = new StringBuffer();

        result.append(parent.getIndent());
        getCodeDebug(result);

        // The corresponding form takes priority. Conversion then uses its single receiver. If
        // -caec moved edited receivers into toConv, both kinds are generated in turn; otherwise
        // every receiver goes through getCodeTo.
        if (corresponding) {
            getCodeCorresponding(result, fromVar, to.getFirst(), false);
        } else if (conversion) {
            getCodeToWithConv(result, to.getFirst());
        } else if (toConv.getItemNum() > 0) {
            // Generates the code for the fields in conversion
            boolean first = true;
            VariableName vn = toConv.getFirst();
            while (vn != null) {
                if (!first) {
                    result.append(parent.getIndent());
                } else {
                    first = false;
                }
                getCodeToWithConv(result, vn);
                vn = toConv.getNext();
            }
            // If necessary, generates the code for other fields
            if (to.getItemNum() > 0) {
                // The plain receivers left in to are handled together by one getCodeTo call.
                result.append(parent.getIndent());
                getCodeTo(result);
            }
        } else {
            getCodeTo(result);
        }

        getCodeDebugEnd(result);
        return result.toString();
    }

    /**
     * MOVE stringa TO CONVERSION.
     * 
     * @param result
     * @param to
     */
    private void getCodeToWithConv(StringBuffer result, VariableName to) {
        // With exception bodies, the moveConv call becomes an if condition. The exception body
        // runs when the call yields true, and the not-exception body follows as the else. With
        // only a not-exception body, the condition is negated. Without bodies the call is a plain
        // statement ending in a semicolon.
        if (exceptionBlock != null) {
            result.append("if(");
        } else if (notExceptionBlock != null) {
            result.append("if(!");
        }
        // A literal sender goes through getCodeLiteral and a variable sender uses its own code;
        // the same sender text is emitted for each receiver.
        if (fromToken != null) {
            result.append(getCodeLiteral(fromToken));
        } else if (fromVar != null) {
            result.append(fromVar.getCode());
        }
        result.append(".moveConv(");
        result.append(to.getCode());
        result.append(")");
        if (exceptionBlock == null && notExceptionBlock == null) {
            result.append(";");
        } else {
            result.append(")");
            if (exceptionBlock != null) {
                result.append(exceptionBlock.getCode());
                if (notExceptionBlock != null) {
                    result.append(" else ");
                    result.append(notExceptionBlock.getCode());
                }
            } else if (notExceptionBlock != null) {
                result.append(notExceptionBlock.getCode());
            }
        }
        result.append(eol);
    }

    /**
     * MOVE stringa TO identificatori.
     *
     */
    private void getCodeTo(StringBuffer result) {
        // notElementary, cns0X and cns09 are set only in the final generic branch, where they pick
        // the moveTo variant and the receiver casts.
        boolean notElementary = false,
                cns0X         = false,
                cns09         = false;
        String space = "";
        StringBuffer lowVal = new StringBuffer(),
                     highVal = new StringBuffer();
        
        // Builds three comparison strings, each as long as the literal's generated code: all
        // spaces, all char 0 and all char 255. Example: a code of length 3 gives three spaces,
        // three char 0 and three char 255. A literal whose code equals one of them takes the
        // matching path below.
        if (fromToken != null) {
            String tkCode = fromToken.getCode();
            for (int i = 0; i < tkCode.length(); i++) {
                space += " ";
                lowVal.append((char) 0);
                highVal.append((char)255);
            }
        }
        
        // Space path: each receiver is set directly. A substring receiver that is neither national
        // nor isPicG goes through Factory.subMv with Factory.SPACE. A numeric receiver gets set(0)
        // unless cudcOpt is on; every other receiver gets setSpace.
        if (fromToken != null && space.equals(fromToken.getCode())) {
            // These endless loops assume to is not empty. moveTo throws on an empty list, and
            // getCode calls this method only with receivers left. Breaking on the last receiver
            // keeps a trailing indent out of the output.
            VariableName vn = to.getFirst();
            while (true) {
                if (vn.hasSubValue() && 
                    (!vn.getVarDecl().isNational() && !vn.getVarDecl().isPicG())) {
                    result.append("Factory.subMv (Factory.SPACE,");
                    result.append(vn.getCode(true,true,false));
                    result.append(",");
                    vn.getSubstringOffs(result,0);
                    result.append(",");
                    // When getSubstringLen returns false, 0 and true are written in place of a
                    // length. When it returns true, the argument list is closed with false.
                    if (!vn.getSubstringLen(result,0)) {
                        result.append("0,true");
                        result.append(");");
                    } else {
                        result.append(",false");
                        result.append(");");
                    }
                } else {
                    result.append(vn.getCode(true));
                    if (vn.isNumeric() && !cudcOpt) { 
                        result.append(".set(0)");
                    } else {
                        result.append(".setSpace()");
                    }
                    result.append(";");
                }
                result.append(eol);
                if ((vn = to.getNext()) != null) {
                    result.append(parent.getIndent());
                } else {
                    break;
                }
            }
            return;
        }
        // Zero path, for the integer literal whose code is 0. The receiver gets setAllZero when
        // the literal is written with ALL and setZero otherwise. A substring receiver goes through
        // subMv with Factory.ZERO.
        if (fromToken != null && "0".equals(fromToken.getCode())
            && fromToken.getToknum() == TK_INTEGER) {
            VariableName vn = to.getFirst();
            while (true) {
                if (vn.hasSubValue() && 
                    (!vn.getVarDecl().isNational() && !vn.getVarDecl().isPicG())) {
                    result.append("Factory.subMv (Factory.ZERO,");
                    result.append(vn.getCode(true,true,false));
                    result.append(",");
                    vn.getSubstringOffs(result,0);
                    result.append(",");
                    if (!vn.getSubstringLen(result,0)) {
                        result.append("0,true");
                        result.append(");");
                    } else {
                        result.append(",false");
                        result.append(");");
                    }
                } else {
                    result.append(vn.getCode(true));
                    if (fromToken.isAll()) {
                        result.append(".setAllZero()");
                    } else {
                        result.append(".setZero()");
                    }
                    result.append(";");
                }
                result.append(eol);
                if ((vn = to.getNext()) != null) {
                    result.append(parent.getIndent());
                } else {
                    break;
                }
            }
            return;
        }
        // Low-value path. If byte-level code is allowed, each receiver is filled with 0x00
        // directly; otherwise setLowValues is called on every receiver.
        if (fromToken != null && 
            lowVal.toString().equals(fromToken.getCode())) {
            if (xOptimizable()) {
                VariableName vn = to.getFirst();
                while (true) {
                    VariableDeclaration toVd = vn.getVarDecl();
                    int toLen = getVarLen(vn);
                    if (vn.hasSubValue()) {
                        result.append("Factory.subMv ((byte) 0x00,");
                        result.append(vn.getCode(true,true,false));
                        result.append(",");
                        vn.getSubstringOffs(result,0);
                        result.append(",");
                        if (!vn.getSubstringLen(result,0)) {
                            result.append("0,true");
                        } else {
                            result.append(",false");
                        }
                    } else {
                        // Factory.lvs handles lengths up to 8 and Factory.lvl longer ones, so
                        // length 8 gives lvs and 9 gives lvl. A receiver with a dimension passes
                        // its own code; others pass memory and offset separately.
                        if (toLen <= 8) {
                            result.append("Factory.lvs (");
                        } else {
                            result.append("Factory.lvl (");
                        }
                        if (toVd.getDimension() > 0) {
                            result.append(vn.getCode(true));
                            result.append(",");
                        } else {
                            result.append(vn.getCode());
                            result.append(".getMemory(),");
                            result.append(vn.getCode());
                            result.append(".getOffset(),");
                        }
                        result.append(toLen);
                    }
                    result.append(");");
                    result.append(eol);
                    if ((vn = to.getNext()) != null) {
                        result.append(parent.getIndent());
                    } else {
                        break;
                    }
                }
                return;
            } else {
                VariableName vn = to.getFirst();
                while (true) {
                    result.append(vn.getCode(true));
                    result.append(".setLowValues()");
                    result.append(";");
                    result.append(eol);
                    if ((vn = to.getNext()) != null) {
                        result.append(parent.getIndent());
                    } else {
                        break;
                    }
                }
                return;
            }
        }
        // High-value path, shaped like the low-value one but with 0xFF, Factory.hvs or hvl split
        // at 8 bytes, and setHighValues as the fallback.
        if (fromToken != null && 
           highVal.toString().equals(fromToken.getCode())) {
            if (xOptimizable()) {
                VariableName vn = to.getFirst();
                while (true) {
                    VariableDeclaration toVd = vn.getVarDecl();
                    int toLen = getVarLen(vn);
                    if (vn.hasSubValue()) {
                        result.append("Factory.subMv ((byte) 0xFF,");
                        result.append(vn.getCode(true,true,false));
                        result.append(",");
                        vn.getSubstringOffs(result,0);
                        result.append(",");
                        if (!vn.getSubstringLen(result,0)) {
                            result.append("0,true");
                        } else {
                            result.append(",false");
                        }
                    } else {
                        if (toLen <= 8) {
                            result.append("Factory.hvs (");
                        } else {
                            result.append("Factory.hvl (");
                        }
                        if (toVd.getDimension() > 0) {
                            result.append(vn.getCode(true));
                            result.append(",");
                        } else {
                            result.append(vn.getCode());
                            result.append(".getMemory(),");
                            result.append(vn.getCode());
                            result.append(".getOffset(),");
                        }
                        result.append(toLen);
                    }
                    result.append(");");
                    result.append(eol);
                    if ((vn = to.getNext()) != null) {
                        result.append(parent.getIndent());
                    } else {
                        break;
                    }
                }
                return;
            } else {
                VariableName vn = to.getFirst();
                while (true) {
                    result.append(vn.getCode(true));
                    result.append(".setHighValues()");
                    result.append(";");
                    result.append(eol);
                    if ((vn = to.getNext()) != null) {
                        result.append(parent.getIndent());
                    } else {
                        break;
                    }
                }
                return;
            }
        }
        // Byte-level path, taken only when xOptimizable accepts the sender together with every
        // receiver.
        if (xOptimizable()) {
            if (fromToken != null) {
                if (fromToken.isAll()) {
                    String code = fromToken.getCode();
                    // A one-character ALL literal whose char is at most 128 fills with that byte.
                    // A longer literal, or a higher char, sets fill to 0 so that the literal's
                    // memory is passed instead. Example: a code of length 2 gives fill 0.
                    char fill = code.charAt(0);
                    if (code.length() > 1 || fill > 128) {
                        fill = 0;
                    }
                    VariableName vn = to.getFirst();
                    while (true) {
                        VariableDeclaration toVd = vn.getVarDecl();
                        int toLen = getVarLen(vn);
                        // A negative length from getVarLen sends the receiver through
                        // Factory.subMv, which gets the single char as a numeric byte value or
                        // else the literal argument.
                        if (toLen < 0) {
                            result.append("Factory.subMv (");
                            String tCode = fromToken.getCode();
                            if (tCode.length() == 1) {
                                result.append("(byte)");
                                result.append((byte) tCode.charAt(0));
                            } else {
                                result.append(fromToken.getLitArg());
                            }
                            result.append(",");
                            result.append(vn.getCode(true,true,false));
                            result.append(",");
                            vn.getSubstringOffs(result,0);
                            result.append(",");
                            if (!vn.getSubstringLen(result,0)) {
                                result.append("0,true");
                            } else {
                                result.append(",false");
                            }
                        } else {
                            result.append("Factory.fl (");
                            if (toVd.getDimension() > 0) {
                                result.append(vn.getCode(true));
                                result.append(",");
                            } else {
                                result.append(vn.getCode(false, false, false));
                                result.append(".getMemory(),");
                                vn.getCodeOffset(result, 0);
                                result.append(",");
                            }
                            if (fill == 0) {
                                result.append(getCodeLiteral(fromToken));
                                result.append(".getMemory()");
                            } else {
                                result.append("(byte)");
                                result.append((byte)fill);
                            }
                            // For a one-byte receiver the length argument is left out.
                            if (toLen != 1) {
                                result.append(",");
                                result.append(getVarLen(vn));
                            }
                        }
                        result.append(");");
                        result.append(eol);
                        if ((vn = to.getNext()) != null) {
                            result.append(parent.getIndent());
                        } else {
                            break;
                        }
                    }
                } else {
                    VariableName vn = to.getFirst();
                    while (true) {
                        VariableDeclaration toVd = vn.getVarDecl();
                        int toLen = getVarLen(vn);
                        if (toLen < 0) {
                            result.append("Factory.subMv (");
                            result.append(getCodeLiteral(fromToken));
                            result.append(",1,0,true,");
                            result.append(vn.getCode(true,true,false));
                            result.append(",");
                            vn.getSubstringOffs(result,0);
                            result.append(",");
                            if (!vn.getSubstringLen(result,0)) {
                                result.append("0,true");
                            } else {
                                result.append(",false");
                            }
                        } else {
                            // Factory.cpj is used only for a justified receiver longer than one
                            // byte and without a substring; every other receiver uses Factory.cp.
                            if (toLen == 1 || !toVd.isJustified() || vn.hasSubValue()) {
                                result.append("Factory.cp (");
                            } else {
                                result.append("Factory.cpj (");
                            }
                            result.append(getCodeLiteral(fromToken));
                            result.append(".getMemory(),");
                            if (toVd.getDimension() > 0) {
                                result.append(vn.getCode(true));
                            } else {
                                result.append(vn.getCode(false, false, false));
                                result.append(".getMemory(),");
                                vn.getCodeOffset(result, 0);
                            }
                            if (toLen != 1) {
                                result.append(",");
                                result.append(toLen);
                            }
                        }
                        result.append(");");
                        if ((vn = to.getNext()) != null) {
                            result.append(eol);
                            result.append(parent.getIndent());
                        } else {
                            result.append(eol);
                            break;
                        }
                    }
                }
            } else {
                // Variable to variable: one raw copy per receiver through moveX2X, with the
                // sender's length computed once for all of them.
                int fromLen  = getVarLen(fromVar);
                VariableName vn = to.getFirst();
                while (true) {
                    moveX2X(result, fromVar, vn, fromLen);
                    if ((vn = to.getNext()) != null) {
                        result.append(eol);
                        result.append(parent.getIndent());
                    } else {
                        break;
                    }
                }
                result.append(eol);
            }
        } else if (literalOptimizable()) {
            VariableName vn = to.getFirst();
            while (true) {
                result.append(vn.getCode(true));
                result.append(".set(");
                if (fromToken.getToknum() == TK_INTEGER) {
                    result.append(fromToken.getAsLong());
                }
                result.append(");");
                if ((vn = to.getNext()) != null) {
                    result.append(eol);
                    result.append(parent.getIndent());
                } else {
                    break;
                }
            }
            result.append(eol);
        } else {
            // Generic path: the sender's code followed by .moveTo(r1), then .moveTo(r2) on new
            // lines, ending in one semicolon.
            VariableDeclaration fromVd = null;
            if (fromToken != null) {
                result.append(getCodeLiteral(fromToken));
                // Under cudcOpt, an alphanumeric literal without ALL marks the move as cns0X.
                if (cudcOpt && fromToken.getToknum() == TK_ALPHALITERAL && !fromToken.isAll()) {
                    cns0X = true;
                }
            } else if (fromVar != null) {
                fromVd      = fromVar.getVarDecl();
                notElementary = notElementary(fromVar);
                // For an elementary variable sender under cudcOpt, a substring or a non-numeric,
                // non-edited declaration sets cns0X. An unsigned display numeric sender without P
                // sets cns09 instead.
                if (cudcOpt && !notElementary) {
                    if (fromVar.hasSubValue() || (!fromVd.isNumeric() && !fromVd.isEdited())) {
                        cns0X = true;
                    } else if (fromVd.is9Display() && !fromVd.isSigned() && !fromVd.isP()) {
                        /* _c0UD */
                        cns09 = true;
                    }
                }
                result.append(fromVar.getCode(true));
            }
            result.append(".moveTo");
            VariableName vn = to.getFirst();
            while (vn != null) {
                VariableDeclaration toVd = vn.getVarDecl();
                // getCode gets false when the receiver's declaration is the sender's own, and true
                // otherwise.
                boolean noClone = (toVd != fromVd);
                // The suffix picks the moveTo variant. DepOnGroupItem is used when the receiver
                // contains the item it depends on. X2UD is used for a cns0X move into an unsigned
                // display or numeric-edited receiver without a substring.
                if (isDepOnGroupItem(toVd)) {
                    result.append("DepOnGroupItem");
                } else if (cns0X && !vn.hasSubValue() && (toVd.is9Display() || toVd.isNumericEdited()) && !toVd.isSigned()) {
                    result.append("X2UD");
                }
                // The receiver is passed plain when neither side is a group and one of these
                // holds: cns09 is off, or the receiver is numeric or edited but not
                // numeric-edited, or it is justified, or it is any-length. cns09 into a
                // numeric-edited receiver without a substring uses 92UD(. Every other case casts
                // the receiver to CobolVar.
                if (!notElementary && !notElementary(vn) && (
                    !cns09
                    || ((toVd.isNumeric() || toVd.isEdited()) && !toVd.isNumericEdited())
                    || toVd.isJustified() || toVd.isAnyLength())) {
                    result.append("(");
                } else if (cns09 && toVd.isNumericEdited() && ! vn.hasSubValue()) {
                    result.append("92UD(");
                } else {
                    result.append("((CobolVar)");
                }
                result.append(vn.getCode(noClone));
                result.append(")");
                if ((vn = to.getNext()) != null) {
                    result.append(eol + parent.getIndent() + ".moveTo");
                }
            }
            result.append(";" + eol);
        }
    }

    /**
     * A substring reference always counts as elementary, whatever its declaration says.
     */
    private boolean notElementary(VariableName vn) {
        return !vn.hasSubValue() && vn.getVarDecl().notElementary();
    }
    
    /**
     * Walks up from the parent of the item vd depends on, following getParent to the root and
     * looking for vd itself. The result is true only when that item lies inside vd. It is false
     * when vd has no such item or the item lies elsewhere.
     */
    static boolean isDepOnGroupItem(VariableDeclaration vd) {
        VariableName depOn = vd.hasADepending();
        if (depOn != null) {
            for (VariableDeclaration vd2 = depOn.getVarDecl().getParent();
                 vd2 != null;
                 vd2 = vd2.getParent() ) {
                if (vd == vd2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes one moveTo statement, with a fixed six-space indent, for a pair given as generated
     * expressions and their declarations. Unlike getCodeTo, there are no substring checks.
     */
    @Override
    void getCodeCorrEach(StringBuffer result, String fromVar, VariableDeclaration fvd, String toVar, VariableDeclaration tvd) {
        boolean notElementary = fvd.notElementary(),
                cns0X         = false,
                cns09         = false;
        result.append("      ");
        // The flags follow the same cudcOpt rules as in getCodeTo, applied to the sender's
        // declaration alone.
        if (cudcOpt && !notElementary) {
            if (!fvd.isNumeric() && !fvd.isEdited()) {
                cns0X = true;
            } else if (fvd.is9Display() && !fvd.isSigned() && !fvd.isP()) {
                /* _c0UD */
                cns09  = true;
            }
        }
        result.append(fromVar);
        result.append(".moveTo");
        // ZeroFill comes first, for a pair that passes the byte-level test with a display numeric
        // receiver. Otherwise DepOnGroupItem, then X2UD, is chosen as in getCodeTo.
        if (xOptimizable(fvd, false, tvd, 0) && tvd.is9Display()) {
            result.append("ZeroFill");
        } else if (isDepOnGroupItem(tvd)) {
            result.append("DepOnGroupItem");
        } else if (cns0X && (tvd.is9Display() || tvd.isNumericEdited()) && !tvd.isSigned()) {
            result.append("X2UD");
        }
        result.append("(");
        // The receiver is cast to CobolVar when either side is a group. It is also cast when cns09
        // meets a receiver that is neither numeric, edited, justified nor any-length.
        if (notElementary || tvd.notElementary() || (cns09 
            && !tvd.isNumeric() && !tvd.isEdited() && !tvd.isJustified() && !tvd.isAnyLength())) {
            result.append("(CobolVar)");
        }
        result.append(toVar);
        result.append(");");
        result.append(eol);
    }

    /**
     * Called at the end of compilation to check if data must be properly used.
     * 
     * @throws GeneralErrorException if an error in the verb is encountered
     *                               that could cause a Run-Time error.
     */
    @Override
    public void check()
    throws GeneralErrorException {
        /*
         * A floating-point source can only be moved to numeric receivers
         */
        if ((!corresponding && fromToken != null && fromToken.isDouble())
            || (fromVar != null && fromVar.getVarDecl().isFloatingPoint()))  {
            // Runs after parsing. A double literal sender (outside the corresponding form) or a
            // floating-point variable sender makes each non-numeric receiver an error. The loop
            // goes on after the first error, so all of them are reported.
            VariableName vn = to.getFirst();
            VariableDeclaration vd;
            while (vn != null) {
                vd = vn.getVarDecl();
                if (!vd.isNumeric()) {
                    error.print(E_ILLEGAL_RECEIVER, 4, vn.getNameToken(), vn.getName());
                }
                vn = to.getNext();
            }
        }
    }

    /**
     * Collects the receivers that would make a CORRESPONDING move illegal. The result is empty
     * when there are none, otherwise the names are joined by commas.
     */
    private String illegalMoveCorr(VariableName fromV, VariableName toV) {
        StringBuffer  illReceivers  = new StringBuffer();
        VariableDeclarationList src = new VariableDeclarationList();
        VariableDeclarationList dst = new VariableDeclarationList();

        // Both groups' children are collected into flat lists by recurFill, then compared pair by
        // pair by their name words.
        recurFill(src, fromVar.getVarDecl().children);
        recurFill(dst, toV.getVarDecl().children);
        // Each source item is checked against each target item, so a name that matches several
        // targets can add several entries.
        for (VariableDeclaration vds = src.getFirst(); vds != null; vds = src.getNext()) {
            for (VariableDeclaration vdd = dst.getFirst(); vdd != null; vdd = dst.getNext()) {
                if (vds.name.getWord().equals(vdd.name.getWord())
                        //* Skip items with OCCURS or RENAMES
                     && vds.dimension == 0 && vdd.dimension == 0
                     && vds.rename1 == null && vdd.rename1 == null
                     && illegalMoveCorrDet(vds, vdd)) {
                    illReceivers.append(vdd.getName()).append(",");
                }
            }
        }

        // Drops the trailing comma, so A,B, becomes A,B.
        if (illReceivers.length() > 0) {
            illReceivers.deleteCharAt(illReceivers.length() - 1);
        }
        return illReceivers.toString();
    }

    /**
     * Warns about a move between numeric display items of the same size
     * that are both involved in a redefinition.
     */
    private void checkAcuBug(VariableDeclaration fromVd, VariableDeclaration toVd) {
        // Fires only for two display numeric items with equal logical length, physical length and
        // decimals, each of which redefines or is redefined. It prints with severity 2 and never
        // rejects the move.
        if (fromVd.is9Display()
         && toVd.is9Display()
         && fromVd.getLogicLen() == toVd.getLogicLen()
         && fromVd.getPhisicLen() == toVd.getPhisicLen()
         && fromVd.getDecimals() == toVd.getDecimals()
         && (fromVd.isRedefines() || fromVd.hasRedefines)
         && (toVd.isRedefines() || toVd.hasRedefines)) {
            error.print(E_DIFFERENT_BEHAVIOR, 2, keyWord, "MOVE " + fromVd.getName() + " TO " + toVd.getName());
        }
    }
    
    private void checkAcuBug(VariableName fromV, VariableName toV) {
        checkAcuBug(fromV.getVarDecl(), toV.getVarDecl());
    }

    /**
     * The checkAcuBug warning runs first, and only when both -ca and -xwca are given. The move is
     * illegal with a screen declaration or a level 88 on either side, or a level 78 receiver. It
     * is also illegal for a non-numeric edited sender without a substring into a numeric receiver.
     */
    private boolean illegalMove(VariableName fromV, VariableName toV) {
        if (pc.getOption("-ca") != null
         && pc.getOption("-xwca") != null) {
            checkAcuBug(fromV, toV);
        }
        return (fromV.getVarDecl() instanceof VariableDeclarationScreen)
            || (toV.getVarDecl() instanceof VariableDeclarationScreen)
            || (fromV.getLevel() == 88)
            || (toV.getLevel() == 88)
            || (toV.getLevel() == 78)
            || ((!fromV.isNumeric()
               && fromV.isEdited() && !fromV.hasSubValue()
               && toV.isNumeric()));
    }
    
    /**
     * Same idea per matched corresponding pair, without the screen test but with one more rule: a
     * numeric, non-integer, non-edited sender into a non-numeric receiver is illegal.
     */
    private boolean illegalMoveCorrDet(VariableDeclaration fromVd, VariableDeclaration toVd) {
        if (pc.getOption("-ca") != null
         && pc.getOption("-xwca") != null) {
            checkAcuBug(fromVd, toVd);
        }
        return (fromVd.level == 88)
            || (toVd.level == 88)
            || (toVd.level == 78)
            || (fromVd.isNumeric() && !fromVd.isInteger() && !fromVd.isEdited()
             && !toVd.isNumeric())
            || (!fromVd.isNumeric() && fromVd.isEdited() && toVd.isNumeric());
    }

    /**
     * A literal may not go into a level 78 or 88 receiver, and a numeric literal may not go into a
     * non-numeric receiver.
     */
    private boolean illegalMove(Token fromT, VariableName toV) {
        return  (toV.getLevel() == 78)
             || (toV.getLevel() == 88)
             || (fromT.getToknum() == TK_NUMLITERAL && !toV.isNumeric());
    }

    /**
     * Decides whether one sender and receiver pair allows raw byte copies. A numeric sender
     * without a substring must pass the numeric checks below. Any other sender needs only that
     * neither side reports isNotXOptimizable(true).
     */
    private static boolean xOptimizable(VariableDeclaration fvd, boolean hasSubValue,
                                  VariableDeclaration tvd, int toNum) {
        if (fvd.isNumeric() && !hasSubValue) {
            if (fvd.isNotXOptimizable(false)) {
                return false;
            } else {
                // When there is more than one receiver, the sender must also pass
                // checkDimension(0).
                if (toNum > 1 && !fvd.checkDimension(0)) {
                    return false;
                }
            }
            if (tvd.isNotXOptimizable(false)) {
                return false;
            }
            // The pair must have the same numeric type. Different logical lengths, such as 5 and
            // 7, are allowed only for a usage display sender without leading sign. Equal logical
            // lengths of 0 also need equal physical lengths.
            if (fvd.sameNumericTypeOf(tvd)) {
                int fvl = fvd.getLogicLen(),
                    tvl = tvd.getLogicLen();
                if (fvl != tvl) {
                    if (!fvd.isUsageDisplay() || fvd.isSignLeading()) {
                        return false;
                    }
                } else {
                    if (fvl == 0 && fvd.getPhisicLen() != tvd.getPhisicLen()) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            if (fvd.isNotXOptimizable(true)) {
                return false;
            }
            /* tutti i receiving field devono essere X optimizable */
            if (tvd.isNotXOptimizable(true)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A variable sender must pass the pair test with every receiver. A literal must be
     * alphanumeric, not national, and every receiver must pass isNotXOptimizable(true). Any
     * failure sends getCodeTo down the slower paths.
     */
    private boolean xOptimizable() {
        if (fromToken == null) {
            int toNum = to.getItemNum();
            VariableDeclaration fvd = fromVar.getVarDecl();
            boolean fHasSubValue = fromVar.hasSubValue();
            for (VariableName vn = to.getFirst(); vn != null; vn = to.getNext()) {
                if (!xOptimizable(fvd,fHasSubValue,vn.getVarDecl(),toNum)) {
                    return false;
                }
            }
        } else if (fromToken.getToknum() != TK_ALPHALITERAL
               || fromToken.isNational()) {
            return false;
        } else {
            for (VariableName vn = to.getFirst(); vn != null; vn = to.getNext()) {
                if (vn.isNotXOptimizable(true)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The option -xo0 turns this off. Otherwise the sender must be an integer literal whose code
     * fits a long, and every receiver must be numeric. A code too long for parseLong falls to the
     * generic path.
     */
    private boolean literalOptimizable() {
        if (pc.getOption("-xo0") != null) {
            return false;
        }
        if (fromToken == null) {
            return false;
        }
        if (fromToken.getToknum() != TK_INTEGER) {
            return false;
        }
        try {
            Long.parseLong(fromToken.getCode());
        } catch (NumberFormatException ex) {
            return false;
        }
        for (VariableName vn = to.getFirst(); vn != null; vn = to.getNext()) {
            if (!vn.isNumeric()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Appends one statement on a new indented line. It writes len bytes of spaces, or of zeroes
     * when space is false, into mName starting at offset start of vn. One byte is a direct store,
     * using put under _cp. Longer runs use fill from start to start+len under _cp, otherwise
     * System.arraycopy from Factory.spaces or Factory.zeroes. Space runs over 1024 bytes use
     * Factory.spl instead, while zero runs always use arraycopy.
     */
    private void fillCode(boolean space, StringBuffer code, VariableName vn, String mName, int start, int len, boolean _cp) {
        code.append(eol);
        code.append(parent.getIndent());
        if (len == 1) {
            code.append(mName);
            if (_cp) {
                code.append(".put (");
                vn.getCodeOffset(code, start);
                if (space) {
                    code.append(", Factory.SPACE);");
                } else {
                    code.append(", Factory.ZERO);");
                }
            } else {
                code.append("[");
                vn.getCodeOffset(code, start);
                if (space) {
                    code.append("]=Factory.SPACE;");
                } else {
                    code.append("]=Factory.ZERO;");
                }
            }
        } else {
            if (_cp) {
                code.append(mName);
                code.append(".fill(");
                vn.getCodeOffset(code, start);
                code.append(",");
                vn.getCodeOffset(code, start + len);
                if (space) {
                    code.append(",Factory.SPACE);");
                } else {
                    code.append(",Factory.ZERO);");
                }
            } else {
                if (!space || len <= 1024) {
                    if (space) {
                        code.append("System.arraycopy (Factory.spaces,0,");
                    } else {
                        code.append("System.arraycopy (Factory.zeroes,0,");
                    }
                    code.append(mName);
                    code.append(",");
                    vn.getCodeOffset(code, start);
                    code.append(",");
                    code.append(len);
                    code.append(");");
                } else {
                    code.append("Factory.spl (");
                    code.append(mName);
                    code.append(",");
                    vn.getCodeOffset(code, start);
                    code.append(",");
                    code.append(len);
                    code.append(");");
                }
            }
        }
    }

    /**
     * Emits a raw byte copy from one variable to another. A negative length on either side falls
     * back to Factory.subMv. Otherwise the overlap is copied with positions aligned for the
     * receiver, and any bytes of the receiver left over are padded afterwards.
     */
    private void moveX2X(StringBuffer code, VariableName fromVar, VariableName toVar, int fromLen) {
        VariableDeclaration fromVd = fromVar.getVarDecl();
        VariableDeclaration toVd = toVar.getVarDecl();
        boolean sameParent = fromVd.getGrandPa() == toVd.getGrandPa();
        String fromMemory;
        String toMemory;
        int toLen = getVarLen(toVar);
        int diff  = toLen - fromLen;

        // Each side without a substring is passed as offset 1 followed by 0,true. A side with a
        // substring passes its own offset and length, then false.
        if (fromLen < 0 || toLen < 0) {
            //* Call subMv()
            code.append("Factory.subMv (");
            code.append(fromVar.getCode(true,true,false));
            code.append(",");
            if (fromVar.hasSubValue()) {
                fromVar.getSubstringOffs(code,0);
            } else {
                code.append("1");
            }
            code.append(",");
            if (!fromVar.hasSubValue() || !fromVar.getSubstringLen(code,0)) {
                code.append("0,true,");
            } else {
                code.append(",false,");
            }
            {
                code.append(toVar.getCode(true,fromVd != toVd,false));
                code.append(",");
                if (toVar.hasSubValue()) {
                    toVar.getSubstringOffs(code,0);
                } else {
                    code.append("1");
                }
                code.append(",");
                if (!toVar.hasSubValue() || !toVar.getSubstringLen(code,0)) {
                    code.append("0,true");
                } else {
                    code.append(",false");
                }
            }
            code.append(");");
            return;
        }

        // When both items share getGrandPa, the memory is read once into a local va$mem inside a
        // new brace block. It is typed Memory under _cp and byte[] otherwise, and both sides use
        // it.
        if (sameParent) {
            // E' possibile creare una fetta di memoria comune?
            fromMemory = toMemory = "va$mem";
            code.append("{");
            code.append(eol);
            code.append(parent.getIndent());
            if (_cp) {
                code.append("final Memory ");
            } else {
                code.append("final byte[] ");
            }
            code.append(fromMemory);
            code.append("=");
            code.append(fromVar.getCode(false, false, false));
            code.append(".getMemory();");
            code.append(eol);
            code.append(parent.getIndent());
        } else {
            fromMemory = fromVar.getCode(false, false, false) + ".getMemory()";
            toMemory = toVar.getCode(false, false, false) + ".getMemory()";
        }
        int posTo;
        int posFrom;
        // Justified and numeric receivers are right-aligned, other receivers start at offset 0.
        // Example: toLen 10 and fromLen 6 give diff 4, so posTo is 4. toLen 4 and fromLen 6 give
        // diff -2, so posFrom is 2 and only the rightmost 4 source bytes are copied.
        if (toVd.isJustified() || toVd.isNumeric()) {
            if (diff >= 0) {
                posTo    = diff;
                posFrom = 0;
            } else {
                posTo   = 0;
                posFrom = -diff;
            }
        } else {
            posTo   = 0;
            posFrom = 0;
        }

        // If either length is 1, a single byte is stored instead of calling a copy.
        if (toLen == 1 || fromLen == 1) {
            if (_cp) {
                code.append(toMemory);
                code.append(".put (");
                toVar.getCodeOffset(code, posTo);
                code.append(",");
                code.append(fromMemory);
                code.append(".get(");
                fromVar.getCodeOffset(code, posFrom);
                code.append("));");
            } else {
                code.append(toMemory);
                code.append("[");
                toVar.getCodeOffset(code, posTo);
                code.append("]=");
                code.append(fromMemory);
                code.append("[");
                fromVar.getCodeOffset(code, posFrom);
                code.append("];");
            }
        } else {
            if (_cp) {
                code.append(fromMemory);
                code.append(".copy(");
                fromVar.getCodeOffset(code, posFrom);
                code.append(",");
                code.append(toMemory);
                code.append(",");
                toVar.getCodeOffset(code, posTo);
            } else {
                code.append("System.arraycopy (");
                code.append(fromMemory);
                code.append(",");
                fromVar.getCodeOffset(code, posFrom);
                code.append(",");
                code.append(toMemory);
                code.append(",");
                toVar.getCodeOffset(code, posTo);
            }
            code.append(",");
            // The copy length is the smaller of the two lengths, so 10 and 6 copy 6 bytes.
            if (toLen < fromLen) {
                code.append(toLen);
            } else {
                code.append(fromLen);
            }
            code.append(");");
        }

        // Padding applies only when the receiver is longer. A numeric receiver gets diff zeroes at
        // the front, and only when its logical length exceeds the sender's. A justified receiver
        // gets diff leading spaces. Any other receiver gets spaces after the copied bytes, for
        // example 4 spaces from offset 6.
        if (diff > 0) {
            if (toVd.isNumeric()) {
                if (toVd.getLogicLen() > fromVd.getLogicLen()) {
                    // e' sufficiente "azzerare" i diff byte di piu'
                    fillCode(false, code, toVar, toMemory, 0, diff, _cp);
                }
            } else if (toVd.isJustified()) {
                //* left padding
                fillCode(true, code, toVar, toMemory, 0, diff, _cp);
            } else {
                // Filling the slice on the right of the variable toVar
                fillCode(true, code, toVar, toMemory, fromLen, diff, _cp);
            } 
        }

        // Without _cp, a numeric receiver gets one extra getMemory() call before the brace block
        // opened above is closed.
        if (sameParent) {
            if (!_cp) {
                if (toVar.isNumeric()) {
                    code.append(eol);
                    code.append(parent.getIndent());
                    code.append(toVar.getCode(false, false, false));
                    code.append(".getMemory();");
                }
            }
            //* Close the block
            code.append(eol);
            code.append(parent.getIndent());
            code.append("}");
        }
    }

    /**
     * A national item's positive length is doubled, so 5 becomes 10. A zero or negative result is
     * returned unchanged, and a negative one sends callers to the subMv paths.
     */
    private static int getVarLen(VariableName vn){
        int result = vn.getVariableLength();
        VariableDeclaration vd = vn.getVarDecl();
        if (result > 0 &&  vd.isNational()) {
            result = result * 2;
        }
        return result;
    }

    /**
     * These accessors return the fields themselves; getTo hands out the live receiver list, not a
     * copy.
     */
    public VariableName   getFromVar()        { return fromVar; }
    public VariableNameList getTo()               { return to;      }
    public Token          getFromToken()      { return fromToken; }
    public boolean        isCorresponding()   { return corresponding; }
}
