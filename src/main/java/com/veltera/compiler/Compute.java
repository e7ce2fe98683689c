/*
 * Parses a COMPUTE statement and emits Java that assigns a numeric expression to every receiving
 * variable. The input is one or more numeric receivers, each optionally rounded, then an
 * assignment token, the expression, and a size-error clause parsed by OnSizeError. The constructor
 * does all parsing and validation, and check() only checks the expression. getCode() builds the
 * output from varGiving, expr and ose.
 */
package com.veltera.compiler;

public class Compute extends Verb implements CobolToken, ErrorsNumbers,
											 OnSizeErrorProvider 
{
    VariableNameList varGiving = new VariableNameList();
    Expression expr;
    VariableName giving;
    boolean rounded;
	OnSizeError ose;

    public Compute(Token kw, Block parent, Pcc pc, TokenManager tm, 
						Errors error) 
		throws GeneralErrorException, EndOfProgramException 
	{
		super(kw, parent, pc, tm, error);
		Token tk, tkVar = null;
		// reqDecimals ends as the largest decimal count among the receivers, plus one for a
		// rounded receiver, and is passed to Expression. For example, a 2-decimal receiver and a
		// rounded 3-decimal receiver give max(2, 4) = 4.
		int reqDecimals =0;
		if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD)
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
		while (tk.getToknum() == USER_DEFINED_WORD) {
			tkVar = tk;
			tm.ungetToken();
			varGiving.addItem(giving = VariableName.get(tm, error, pc, this, 1));
			tk = tm.getToken();
			if (!giving.isNumericVar()){
				throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tkVar, giving.toString(), error);
			}
			VariableDeclaration vd=giving.getVarDecl();
			// Token 695 after a receiver sets its rounded flag and is consumed.
			if (tk.getToknum() == 695) {
				giving.rounded = true;	
				tk = tm.getToken();
				if (vd.getDecimals()+1>reqDecimals)
					reqDecimals=vd.getDecimals()+1;
			}
			else {
				if (vd.getDecimals()>reqDecimals)
					reqDecimals=vd.getDecimals();
			}
		}

		if (tk.getToknum() != 61 && tk.getToknum() != 459) {
		    throw new ExpectedFoundException(tk, error, "'='");
		}

		int[] openPar = { 0 };
		expr = new Expression(openPar, kw, parent, pc, tm, error, reqDecimals);
		if(!expr.isNumeric())
			throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, kw, kw.getWord(), error);
		if (openPar[0] != 0)
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, kw, kw.getWord(), error);
		
		ose = new OnSizeError(kw, parent, this, pc, tm, error);

		// The warning needs three things: the -wdbz option, no size-error block, and a division by
		// zero found in the expression. checkdiv is on exactly when there is no size-error block.
		if (pc.getOption("-wdbz")!=null && ose.sizeErrorBlock==null && expr.hasDivideByZero()) {
        	error.print(W_DIVIDE_BY_ZERO, 2, tkVar, "COMPUTE "+tkVar.getWord());
        }   
		
		expr.checkdiv = ose.sizeErrorBlock==null;
		
		tk = tm.getToken();
		if (tk.getToknum()!=426)
			tm.ungetToken();

	}

    public void check() throws GeneralErrorException {
        expr.check();
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        boolean isBefore = ose.hasBlocks();
        // Native long arithmetic is used only when the size-error clause has no blocks and the
        // expression allows it.
        boolean isNative = (!isBefore && expr.couldBeNativeInt());
		int num,getmax=varGiving.getItemNum();
		String initEval;		

		// With several receivers the expression is evaluated once into a compute$<id> temporary.
		// With one receiver it is inlined into the set call.
		if (getmax > 1) {
            initEval = "compute$" + getUniqueId();
			if(isNative) {
				Return.append("long ");
			} else {
				Return.append("CobolNum ");
			}
            Return.append(initEval);
            Return.append(" = ");
            Return.append(expr.getCode(isNative));
            Return.append(";");
            Return.append(eol);
            Return.append(parent.getIndent());
		} else {
			initEval = expr.getCode(isNative);
        }

		Return.append(ose.getCodeBefore());
		// giving is reused as the loop cursor and is null once the loop ends.
		giving = varGiving.getFirst();
		num = 1;

		while (giving != null) {
			Return.append(giving.getCode());
			Return.append(".set(");
	        Return.append(initEval);
			if(isNative) {
				Return.append(",0");
			}
			Return.append(",");
			Return.append(giving.rounded);
			Return.append(",");
			Return.append(isBefore);
			Return.append(")");
			
			if (num < getmax) {
				// With size-error blocks the set calls are joined by | into one expression. Java
				// evaluates both sides of |, so every receiver is still set. Without blocks, each
				// set is its own statement.
				if(isBefore) {
					Return.append("|");
				} else {
				    Return.append(";");
				    Return.append(eol);
				    Return.append(parent.getIndent());
				}
			}		
			giving = varGiving.getNext();
			num++;
		}
		Return.append(ose.getCode());
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }
	public OnSizeError getOnSizeError() {
		return ose;
	}

    public Expression getExpression() {
        return(expr);
    }
    public VariableNameList getVarGiving() {
        return(varGiving);
    }
}
