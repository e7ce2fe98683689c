/*
 * Parses one RECEIVE statement into a call on Factory that takes a message from a thread. The
 * constructor reads the message target and the source, then loops over optional clauses in any
 * order, then reads exception and no-exception blocks. check rejects the "any" source unless the
 * timeout is a literal zero. getCode emits either Factory.receiveAll or Factory.receive inside a
 * try block that catches ThreadException. Absent options are passed as null.
 */
package com.veltera.compiler;

import com.veltera.rts.ThreadException;

public class Receive extends Verb
		implements CobolToken, ErrorsNumbers {
	private VariableName threadHandle;
	private VariableName msgVar;
	private Token msgToken;
	private boolean last;
	private Token any;
	private VariableName timeoutVar;
	private Token timeoutToken;
	private VariableName inThread;
	private VariableName size;
	private VariableName status;
	private BlockException onException;
	private Block notOnException;

	public Receive (Token kw,Block par,Pcc p,TokenManager t,Errors err)
			 throws GeneralErrorException,EndOfProgramException {
		super(kw, par, p, t, err);

		Token  tk;
		tk = tm.getToken();
		// The message target is a data name or a literal; in a literal, '-' is replaced by '_', so
		// "A-B" is emitted as "A_B".
		if (tk.getToknum()==USER_DEFINED_WORD) {
			tm.ungetToken();
			msgVar = VariableName.get(tm, error, pc, this, 1);
		}
		else if (tk.getToknum() == TK_ALPHALITERAL 	||	
				 tk.getToknum() == TK_INTEGER	||
				 tk.getToknum() == TK_NUMLITERAL)  {
			msgToken = tk;
			msgToken.setWord(tk.getWord().replace('-', '_'));
		} else {
			throw new UnexpectedTokenException(tk,error);
		}

		tk = tm.getToken();
		// 494 must come next, otherwise FROM is reported as expected.
		if (tk.getToknum() != 494) {
			throw new ExpectedFoundException(tk, error, "'FROM'");
		}
		tk = tm.getToken();
		// Three source forms: 549 plus 783 sets last; 275 plus 783 or 784 records any; otherwise
		// an optional 783 and a valid thread handle. Only the third form sets threadHandle, so the
		// first two emit null for it.
		if (tk.getToknum()==549) {
			last = true;
			tk = tm.getToken();
			if (tk.getToknum()!=783) {
				throw new ExpectedFoundException(tk, error, "'THREAD'");
			}
		}
		else if (tk.getToknum()==275) {
			any = tk;
			tk = tm.getToken();
			if (tk.getToknum()!=783 &&
				tk.getToknum()!=784) {
				throw new UnexpectedTokenException(tk,error);
			}
		}
		else {
			if (tk.getToknum() == 783) {
				tk = tm.getToken();
			}
			if (tk.getToknum()!=USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,tk,tk.getWord(),error);
			}
			tm.ungetToken();
			threadHandle = VariableName.get(tm, error, pc);
			if (!threadHandle.getVarDecl().isValidThreadHandle()) {
				throw new ClauseClashException(tk,error,threadHandle.getName());	
			}
		}
		// Each recognised token starts a clause, and the first unrecognised one is pushed back to
		// end the loop; repeated size, status or thread clauses overwrite earlier ones.
		boolean goOn = true;
		while (goOn) {
			tk = tm.getToken();
			switch (tk.getToknum()) {
				case 299: {
					tk = tm.getToken();
					if (tk.getToknum()==787) {
						tk = tm.getToken();
					}
					// Only one timeout clause is allowed; a numeric literal is kept as a token,
					// and anything else must parse as a variable.
					if (timeoutToken != null || timeoutVar != null) {
						throw new ClauseClashException(tk, error, "BEFORE TIME");
					}
					if (tk.getToknum() == TK_INTEGER ||
						tk.getToknum() == TK_NUMLITERAL) {
						timeoutToken = tk;
					} else {
						tm.ungetToken();
						timeoutVar = VariableName.get(tm, error, pc);
						if (timeoutVar == null) {
							throw new UnexpectedTokenException(tk,error);
						}						
					}
					break;
				}
				case 721: {
					tk = tm.getToken();
					if (tk.getToknum()==522) {
						tk = tm.getToken();
					}
					tm.ungetToken();
					size = VariableName.get(tm, error, pc, this, 1);
					if (size == null) {
						throw new UnexpectedTokenException(tk,error);
					}						
					break;	
				}
				case 735: {
					tk = tm.getToken();
					if (tk.getToknum()==522) {
						tk = tm.getToken();
					}
					tm.ungetToken();
					status = VariableName.get(tm, error, pc, this, 1);
					if (status == null) {
						throw new UnexpectedTokenException(tk,error);
					}						
					break;	
				}
				case 783: {
					tk = tm.getToken();
					if (tk.getToknum()==522) {
						tk = tm.getToken();
					}
					tm.ungetToken();
					inThread = VariableName.get(tm, error, pc, this, 1);
					if (inThread == null) {
						tk = tm.getToken();
						throw new UnexpectedTokenException(tk,error);
					}	
					if (!inThread.getVarDecl().isValidThreadHandle()) {
						throw new ClauseClashException(tk,error,inThread.getName());	
					}
					break;	
				}
				case 831: {
					// 831 must be followed by 590, and control then runs into the 590 case, which
					// needs 827 next.
					tk = tm.getToken();
					if (tk.getToknum()!=590) {
						throw new ExpectedFoundException(tk, error, "'NO'");
					}
				}
				// falls through to the NO WAIT handling
				case 590: {
					tk = tm.getToken();
					if (tk.getToknum()!=827) {
						throw new ExpectedFoundException(tk, error, "'WAIT'");
					}
					if (timeoutToken != null || timeoutVar != null) {
						throw new ClauseClashException(tk, error, "NO WAIT");
					}
					// NO WAIT is a zero timeout
					timeoutToken = tk;
					// The 827 token is rewritten as the integer literal "0" and reused, so getCode
					// emits it like a literal timeout and check sees "0".
					tk.setToknum(TK_INTEGER);
					tk.setWord("0");
					break;
				}
				default: {
					tm.ungetToken();
					goOn = false;
				}
			}
		}
		// An optional 592 (negation) and an optional 607 must be followed by 469; a positive block
		// may be followed by a negative one, but a leading negative clause ends handler parsing.
		boolean not = false;
		tk = tm.getToken();
		if (tk.getToknum()!=592 &&
			tk.getToknum()!=607 &&
			tk.getToknum()!=469) {
			tm.ungetToken();
		} else {
			boolean on = false;
			if (tk.getToknum() == 592) {
				not = true;
				tk = tm.getToken();
			}
			if (tk.getToknum() == 607) {
				on = true;
				tk = tm.getToken();
			}
			if (tk.getToknum() == 469) {
				if (not) {
					notOnException = new Block (parent,parent.parent,this,pc,tm,error,parent.nesting+1);
				} else {
					onException = new BlockException (parent,parent.parent,this,pc,tm,error,parent.nesting+1,new MyClass(ThreadException.class));					
				}
				tk = tm.getToken();
				if (not || tk.getToknum()!=592) {
					tm.ungetToken();
				} else {
					tk = tm.getToken();
					if (tk.getToknum() == 607) {
						tk = tm.getToken();
					}
					if (tk.getToknum() != 469) {
						throw new ExpectedFoundException(tk, error, "'EXCEPTION'");
					}
					notOnException = new Block (parent,parent.parent,this,pc,tm,error,parent.nesting+1);
				}
			} else {
				// Exactly the consumed tokens are pushed back: the current one plus one each for
				// 592 and 607.
				tm.ungetToken();
				if (not) tm.ungetToken();
				if (on) tm.ungetToken();
			}						
		}
		tk = tm.getToken();
		// Token 440 ends the statement and is consumed; anything else is pushed back.
		if (tk.getToknum() != 440) {
			tm.ungetToken();
		}
	}

	@Override
	public void check() throws GeneralErrorException {
		// A literal timeout of "0", from NO WAIT or written directly, is the only way the any form
		// passes; a variable timeout or no timeout raises ClauseClashException.
		if (any != null) {
			if (timeoutToken != null && "0".equals(timeoutToken.getWord()))
				return;
			throw new ClauseClashException(any,error,any.getWord());	
		}
	}

	@Override
	public String getCode() {
		String myIndent = parent.getIndent();
		StringBuffer Return = new StringBuffer();
		Return.append(myIndent);
		getCodeDebug(Return);
		Return.append("try {");
		Return.append(eol);
		myIndent += "   ";
		Return.append(myIndent);
		if (any != null) {
			Return.append("Factory.receiveAll (");
			if (msgVar != null) {
				Return.append(msgVar.getCode());
			} else {
				Return.append(getCodeLiteral(msgToken));
			}
			Return.append(", ");
			if (inThread == null) {
				Return.append("null");
			} else {
				Return.append(inThread.getCode());
			}
		} else {
			Return.append("Factory.receive (");
			if (threadHandle == null) {
				Return.append("null");
			} else {
				Return.append(threadHandle.getCode());
			}
			Return.append(", ");
			if (msgVar != null) {
				Return.append(msgVar.getCode());
			} else {
				Return.append(getCodeLiteral(msgToken));
			}
			Return.append(", ");
			Return.append(last);
			Return.append(", ");
			if (timeoutVar != null) {
				Return.append(timeoutVar.getCode());
			} else if (timeoutToken != null) {
				Return.append(getCodeLiteral(timeoutToken));
			} else {
				Return.append("null");
			}
			Return.append(", ");
			if (inThread == null) {
				Return.append("null");
			} else {
				Return.append(inThread.getCode());
			}
		}
		Return.append(", ");
		if (size == null) {
			Return.append("null");
		} else {
			Return.append(size.getCode());
		}
		Return.append(", ");
		if (status == null) {
			Return.append("null");
		} else {
			Return.append(status.getCode());
		}
		Return.append(");");
		Return.append(eol);
		// The no-exception code sits inside the try after the call, so it runs only when no
		// ThreadException is thrown; with no exception block the catch body is empty.
		if (notOnException != null) {
			Return.append(notOnException.getCode());
		}
		Return.append(parent.getIndent());
		Return.append("} catch (ThreadException ");
		Return.append(parent.getExceptName());
		Return.append(")");
		if (onException != null) {
			Return.append(onException.getCode());
		} else {
			Return.append("{ }");
		}
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
}
