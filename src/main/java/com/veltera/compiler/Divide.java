/*
 * Parses every form of DIVIDE and generates Java arithmetic on CobolNum values. The constructor
 * reads a first operand, literal or numeric variable, then BY, a bare operand (also treated as BY)
 * or token 538, which sets into. A loop then gathers operands, rounding marks, giving targets
 * after token 501 and a remainder target after token 672. On the first token the loop does not
 * accept, it assigns dividend and divisor by form and parses OnSizeError. getCode takes the
 * in-place divideIntoMe path when isOptimizable allows; otherwise it emits one set call per
 * receiver built from getDivideEvaluation and getRemainderEvaluation, chained into a condition
 * when size-error blocks exist.
 */
package com.veltera.compiler;

/** 
<h3>DIVIDE Statement</h3>

Divides numeric data items and assigns the results to the specified data items.
*/

public class Divide extends Verb implements CobolToken, ErrorsNumbers, OnSizeErrorProvider {
    /**
     * First operand when it is a literal; var holds it when it is a variable, and exactly one of
     * the two is set.
     */
    Token num = null;
    VariableName var = null;
    /**
     * These four are filled only at the end of parsing: with by the first operand is the dividend
     * and the loop operands the divisors, with into the reverse.
     */
    Token numDivisor = null;
    VariableNameList varDivisorList;
    Token numDividend = null;
    VariableNameList varDividendList;
    /**
     * Receivers read after token 501, each possibly marked rounded; empty unless giving is set.
     */
    VariableNameList givingList = new VariableNameList();
    /**
     * Set only with a single giving target; getCode then computes the remainder first into a
     * local.
     */
    VariableName remainder = null;
    OnSizeError ose;
    boolean giving = false;
    boolean into = false;
    boolean by = false;
    /**
     * With the -cfp36 option every generated quotient calls divide36 instead of divide; remainders
     * are unaffected.
     */
    final boolean cfp36 = pc.getOption("-cfp36") != null;

    public Divide(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        boolean not = false;
        Token tk = tm.getToken();
        /*
         * Leggo il numero o la variabile
         */
        switch(tk.getToknum()) {
            case TK_INTEGER : 
            case TK_NUMLITERAL : {
                num = tk;
                break;
            }
            case USER_DEFINED_WORD : {
                tm.ungetToken();
                var = VariableName.get(tm, error, pc);
                if (var == null || !var.isNumeric() || var.isEdited()) {
                    throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, var.getNameToken(), var.getName(), error);
                }
                break;
            }
            default : 
                throw new UnexpectedTokenException(tk, error);
        }
        boolean foundBy = false;
        // BY reads the next token and falls through, so BY x and a bare x both set by; foundBy
        // keeps whether BY itself was written, for the giving rule below.
        switch ((tk = tm.getToken()).getToknum()) {
            case BY : {
                foundBy = true;
                tk = tm.getToken();
            }
            case TK_INTEGER : 
            case TK_NUMLITERAL :
            case USER_DEFINED_WORD : {
                by = true;
                break;
            }
            case 538 : {
                // Token 538 sets into and reads the first token of the loop.
                tk = tm.getToken();
                into = true;
                break;
            }
            default : 
                throw new ExpectedFoundException(tk, error, "'INTO | BY'");
        }
        VariableName varTmp = null;
        Token numTmp = null;
        VariableNameList varListTmp = new VariableNameList();
        // Loop state: numTmp holds at most one literal operand, varListTmp the variable operands,
        // and varTmp the last variable read so a following token 695 can mark it rounded.
        while (true) {
            switch (tk.getToknum()) {
                // Token 695 with no variable read before it is rejected.
                case 695 : {
                    if (varTmp != null)
                        varTmp.rounded = true;
                    else 
                        throw new UnexpectedTokenException(tk, error);
                    break;
                }
                case TK_INTEGER : 
                case TK_NUMLITERAL : {
                    if (numTmp != null) { // Avevo gia' letto un numero
                        throw new UnexpectedTokenException(tk, error);
                    }
                    numTmp = tk;
                    break;
                }
                case USER_DEFINED_WORD : {
                    tm.ungetToken();
                    varTmp = VariableName.get(tm, error, pc, this, 2);
               
                    if (varTmp != null && varTmp.isNumeric() && !varTmp.isEdited()) {
                        varListTmp.addItem(varTmp);
                    } else {
                        throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, varTmp.getNameToken(), varTmp.getName(), error);
                    }
                    break;
                }
                default: {
                    // Token 501 opens the giving targets; any other unmatched token ends the
                    // operand list and is handled in the else branch.
                    if (tk.getToknum() == 501) {
                        giving = true;
                        if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
                            /*
                             * Leggo le varGivingList
                             */
                            while (tk.getToknum() == USER_DEFINED_WORD) {
                                tm.ungetToken();
                                varTmp = VariableName.get(tm, error, pc, this, 1);
                                // Giving targets need only be numeric, so edited items are
                                // accepted here although they are rejected as operands.
                                if (varTmp == null || !varTmp.isNumeric()) {
                                    throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, varTmp.getNameToken(), varTmp.getName(), error);
                                } 
                                /*
                                 * varTmp imposto il valore a rounded se e' stato letto
                                 */
                                givingList.addItem(varTmp);
                                tk = tm.getToken();
                                // Token 695 right after a target marks that target rounded.
                                if (tk.getToknum() == 695) {
                                    varTmp.rounded = true;
                                    tk = tm.getToken();
                                }
                            }
                            
                            if (varListTmp.getItemNum() > 1) {
                                /* 
                                 * Con GIVING e' ammesso un solo operando dopo INTO/BY
                                 */
                                throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
                            }
                  
                            /*
                             * Se incontro remainder leggo la variabile del remainder
                             */
                            if (tk.getToknum() == 672) {
                                // A remainder is allowed only when exactly one giving target was
                                // read.
                                if (givingList.getItemNum() > 1) {
                                    throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
                                }
                                
                                if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
                                    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
                                }
                                tm.ungetToken();
                                // The remainder target, like the giving targets, must be numeric
                                // but may be edited.
                                remainder = VariableName.get(tm, error, pc, this, 1);
                                 
                                if (remainder == null || !remainder.isNumeric()) {
                                    throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, remainder.getNameToken(), remainder.getName(), error);
                                }
                                tk  = tm.getToken();
                            } else if (!foundBy && by) {
                                // Senza la parola BY il GIVING richiede REMAINDER
                                throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
                            }
                            // The single operand gets setPropTypeGet, while in the plain into form
                            // each operand gets checkPropTypeSetGet below, since each is also a
                            // receiver.
                            if (varListTmp.getItemNum() > 0) {
                                varListTmp.getFirst().setPropTypeGet();
                            }
                        } else {
                            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
                        }
                    } else {
                        /*
                        * Se sono arrivato a non matcare nulla e c'e' un numero senza giving -> errore
                        */
                        if (numTmp != null) {
                            // A literal operand cannot receive a result, so without giving it is
                            // an error.
                            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, numTmp, numTmp.getWord(), error);
                        } else {
                            // By without giving has no receiver and is rejected; with into the
                            // operands themselves become the receivers.
                            if (by) {
                                throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
                            }
                            for(VariableName v = varListTmp.getFirst();v != null;v = varListTmp.getNext()) {
                                v.checkPropTypeSetGet();
                            }
                        }
                    }
                    /*
                     * Imposto i giusti parametri se matcato tutto 
                     */
                    if (((giving || varTmp != null) && (varListTmp.getItemNum() != 0 || numTmp != null))) {
                        /* 
                        * - (num|var) BY (num|var_0) ...
                        */
                        if (by) {         
                            // Example: first operand A, by set, loop operand B gives dividend A
                            // and divisor B; with into set, the same tokens give dividend B and
                            // divisor A.
                            numDivisor = numTmp;
                            varDivisorList = varListTmp;
                            numDividend = num;
                            varDividendList = new VariableNameList();
                            varDividendList.addItem(var);
                        } else if (into) {  
                        /* 
                        * - (num|var) INTO (num|var_0) ...
                        */                                                                          
                            numDividend = numTmp;
                            varDividendList = varListTmp;
                            numDivisor = num;                        
                            varDivisorList = new VariableNameList();
                            varDivisorList.addItem(var);
                        }
                        // The token that ended the loop is pushed back so OnSizeError parses the
                        // size-error phrases from it.
                        tm.ungetToken();
                        ose = new OnSizeError(kw, par, this, p, t, err);
                        // An optional token 429 after the clause is consumed.
                        if ((tk = tm.getToken()).getToknum() != 429) {
                            tm.ungetToken();
                        }
                        // With the -wdbz option and no size-error block, a warning names the first
                        // variable divisor; a literal divisor raises none.
                        if (pc.getOption("-wdbz") != null && ose.sizeErrorBlock == null) {
                            VariableName vn = varDivisorList.getFirst();
                            if (vn != null) {
                                error.print(W_DIVIDE_BY_ZERO, 2, vn.name, vn.name.getWord());
                            }
                        }
                    } else {
                        // Reached when no operand was read before the giving targets.
                        throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
                    }
                    // This return is the only normal exit from the loop; every other path ends in
                    // an exception.
                    return;
                }
            }
            // leggo il prossimo token
            tk = tm.getToken();
        }
    }

    public void check() throws GeneralErrorException {
            
    }
    
    /**
     * With giving, builds dividend.num().divide(flag, divisor.num()) from the first dividend and
     * divisor, the flag being true when there is no size-error block. Without giving, returns only
     * the first operand's num(), which getCode divides by or into each receiver.
     */
    String getDivideEvaluation() {
        StringBuffer Return = new StringBuffer();
        if (giving) {
            if (numDividend != null) {
                Return.append(getCodeLiteral(numDividend));
            } else {
                Return.append(varDividendList.getFirst().getCode());
            }
            if (cfp36) {
                Return.append(".num().divide36(");
            } else {
                Return.append(".num().divide(");
            }
            Return.append(ose.sizeErrorBlock == null);
            Return.append(",");
            if (numDivisor != null) {
                Return.append(getCodeLiteral(numDivisor));
            } else {
                Return.append(varDivisorList.getFirst().getCode());
            }
            Return.append(".num())");
        } else {
            if (num != null) {
                Return.append(getCodeLiteral(num));
            } else {
                Return.append(var.getCode());
            }
            Return.append(".num()");
        }
        return Return.toString();
    }
    
    /**
     * Builds dividend.num().remainder(flag, divisor.num(), scale) from the first dividend and
     * divisor, passing the scale of dest, the first giving target.
     */
    String getRemainderEvaluation(VariableName dest) {
        StringBuffer Return = new StringBuffer();
        if (numDividend != null) {
            Return.append(getCodeLiteral(numDividend));
        } else {
            Return.append(varDividendList.getFirst().getCode());
        }
        Return.append(".num().remainder(");
        Return.append(ose.sizeErrorBlock == null);
        Return.append(",");
        if (numDivisor != null) {
            Return.append(getCodeLiteral(numDivisor));
        } else {
            Return.append(varDivisorList.getFirst().getCode());
        }
        Return.append(".num()");
        Return.append("," + dest.getCode() + ".scale())");
        return Return.toString();
    }
    
    /**
     * The fast path needs the into form with no size-error blocks, giving or remainder. The first
     * operand must be an integer literal or an integer variable of at most 18 digits, and every
     * receiver must be integer, unrounded and at most 18 long, so all values fit a Java long.
     */
    boolean isOptimizable() {
        if (!into || ose.hasBlocks() || givingList.getItemNum() != 0 || remainder != null || 
            !(num != null && num.getToknum() == TK_INTEGER || var != null && var.getVarDecl().isInteger() && var.getVarDecl().getLogicLen() <= 18) ) {
            return false;
        }
        for (VariableName vn = varDividendList.getFirst(); vn != null; vn = varDividendList.getNext()) {
            if (vn.rounded || !vn.getVarDecl().isInteger() || vn.getVarDecl().getLogicLen() > 18) {
                return false;
            }
        }
        return true;
    }
   
    public String getCode() {
        StringBuffer Return = new StringBuffer();
        // Generazione ottimizzata
        if (isOptimizable()) {
            VariableName vf = var;
            getCodeDebug(Return);
            // Each receiver is divided in place by the first operand as a long, one statement per
            // receiver; for example, the literal 4 is written as 4 and a variable X as X.tolong().
            for (VariableName vn = varDividendList.getFirst(); vn != null; vn = varDividendList.getNext()) {
                Return.append(parent.getIndent());
                Return.append(vn.getCode());
                Return.append(".divideIntoMe(");
                Return.append(ose.sizeErrorBlock == null);
                Return.append(",");
                if (num != null) {
                    Return.append(num.getAsLong());
                } else {
                    Return.append(var.getCode());
                    Return.append(".tolong()");
                }
                Return.append(");");
                Return.append(eol);
            }
            getCodeDebugEnd(Return);
            return Return.toString();
        }
        // GENERAZIONE NON OTTIMIZZATA
        VariableNameList vlDest;
        // Receivers are the giving targets, else for into the dividend operands, else the divisor
        // list.
        if (giving) {
            vlDest = givingList;
        } else if (into) {
            vlDest = varDividendList;
        } else { // by
            vlDest = varDivisorList;
        }
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        String initEval = "";
        // With several receivers or a remainder, the shared value is evaluated once into a
        // uniquely named CobolNum local; with a remainder that local holds the remainder, not the
        // quotient.
        if (vlDest.getItemNum() > 1 || remainder != null) {
            initEval = "div$" + getUniqueId();
            Return.append("CobolNum "); 
            Return.append(initEval);
            Return.append("=");
            if (remainder != null) {
                Return.append(getRemainderEvaluation(vlDest.getFirst()));
            } else {
                Return.append(getDivideEvaluation());
            }
            Return.append(";");
            Return.append(eol);
        } else {
            initEval = getDivideEvaluation();
        }
        Return.append(parent.getIndent());
        // With a size-error block the joined set results form the if condition directly; with only
        // a not-size-error block the condition is negated.
        if (ose.sizeErrorBlock != null) {
            // isSizeError non e' negato
            Return.append("if((");
        } else if (ose.notSizeErrorBlock != null) {
            Return.append("if(!(");
        }
        VariableName vn = vlDest.getFirst();
        while (true) {
            Return.append(vn.getCode());
            Return.append(".set(");
            if (giving) {
                // Because initEval then holds the remainder, the quotient is rebuilt with
                // getDivideEvaluation.
                if (remainder != null) {
                    Return.append(getDivideEvaluation());
                } else {
                    Return.append(initEval);
                }
            } else if (by) { // dest = initEval / dest
                Return.append(initEval);
                if (cfp36) {
                    Return.append(".divide36(");
                } else {
                    Return.append(".divide(");
                }
                Return.append(ose.sizeErrorBlock == null); 
                Return.append(",");
                Return.append(vn.getCode());
                Return.append(".num())");
            } else { // dest = dest / initEval
                Return.append(vn.getCode());
                if (cfp36) {
                    Return.append(".num().divide36(");
                } else {
                    Return.append(".num().divide(");
                }
                Return.append(ose.sizeErrorBlock == null);
                Return.append(",");
                Return.append(initEval);
                Return.append(")");
            }
            Return.append(",");
            // Each set gets the receiver's rounded flag and whether any size-error block exists.
            Return.append(vn.rounded);
            Return.append(",");
            Return.append(ose.hasBlocks());
            Return.append(")");  
            if ((vn = vlDest.getNext()) == null) {
                break;
            }
            // The non-short-circuit | keeps every receiver's set running after one reports a size
            // error; without blocks the calls become separate statements.
            if (ose.hasBlocks()) {
                Return.append("|");
            } else {
                Return.append(";");
            }
        }
        // Example without blocks, giving Q and remainder R: emits a local div$ holding the
        // remainder, then Q.set with the rebuilt quotient, false, false, then R.set with the
        // local, false, false.
        if (remainder != null) {
            if (ose.hasBlocks()) {
                // With blocks the remainder set is joined by ||, so it runs only if the quotient
                // sets returned false.
                Return.append(" || ");
            } else {
                Return.append(";" + eol + parent.getIndent());
            }
            Return.append(remainder.getCode());
            Return.append(".set(");
            Return.append(initEval);
            Return.append(",");
            // The remainder is always stored unrounded.
            Return.append("false");
            Return.append(",");
            Return.append(ose.hasBlocks());
            Return.append(")"); 
            if (ose.sizeErrorBlock == null && ose.notSizeErrorBlock == null) {
                Return.append(";");
            }
        }
        // Closes the condition and appends the size-error block, with the not-size-error block as
        // its else when both exist.
        if (ose.hasBlocks()) {
            Return.append("))");
            if (ose.sizeErrorBlock != null) {
                Return.append(ose.sizeErrorBlock.getCode());
                if (ose.notSizeErrorBlock != null) {
                    Return.append(" else ");
                    Return.append(ose.notSizeErrorBlock.getCode());
                }
            } else if (ose.notSizeErrorBlock != null) {
                Return.append(ose.notSizeErrorBlock.getCode());
            }
        } else if (remainder == null) { 
            Return.append(";");    
        }
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }
    
    public OnSizeError getOnSizeError() {
        return ose;
    }

    public VariableNameList getVarDivisorList() {
        return varDivisorList;
    }

    public VariableNameList getVarDividendList() {
        return varDividendList;
    }

    public VariableNameList getVarGivingList() {
        return givingList;
    }

    public VariableName getRemainder() {
        return remainder;
    }

    public Token getNumDivisor() {
        return numDivisor;
    }
    
    public Token getNumDividend() {
        return numDividend;
    }
}
