/*
 * Parses one WRITE statement and generates the Java call that performs it. The constructor finds
 * the target record and its file descriptor and reads an optional source item. It then dispatches
 * on the file organization: code 710 goes to sequential or seqWithNo for the advancing, SIZE and
 * end-of-page clauses, and every other code goes to random for LOCK and invalid-key clauses.
 * getCode turns the collected fields into a move of the source into the record, then
 * writeAdvancing for printer files or write otherwise. After the call it appends the end-of-page
 * blocks or invalid-key code, then the file-status and declarative code.
 */
package com.veltera.compiler;

public class Write extends Verb implements CobolToken, ErrorsNumbers {
	private VariableDeclaration record;
	private FileDescriptor fd;
	private VariableName fromVar;
	private Token fromToken;
	private VariableName sizeVar; /* SIZE clause (identifier)	*/
	private Token sizeToken; /* SIZE clause (literal)	*/
	/**
	 * In getCode, token 261 selects the AFTER constants and any other advancing token selects the
	 * BEFORE constants.
	 */
	private Token advancing; /*	if AFTER/BEFORE advancing */
	private boolean page; /* if ADVANCING PAGE */
	/**
	 * Channel number taken from a C01..C12 special name, for example 7 from C07; 0 means no
	 * channel.
	 */
	private int chnl; /* if ADVANCING C01..C12 */
	private Token nLinesToken; /* integer number or literal */
	private VariableName nLinesVar; /* identifier */
	private VariableName positioningVar; /* 	Positioning Variable */
	private Block eopBlock;      /* END-OF-PAGE block */
	private Block notEopBlock;   /* NOT END-OF-PAGE block */
    private InvalidKey invKey;
    /**
     * Set by random when token 564 is found, and written as the first boolean of the generated
     * call.
     */
    private boolean lock;
	/**
	 * noStrip and noCr together form the option code that putOpts writes for printer files.
	 */
	private boolean noStrip;
	private boolean noCr;
    
	public Write (Token keyWord, Block parent, Pcc pcc, TokenManager tokenManager,
		Errors errors)
		throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pcc, tokenManager, errors);
		Token token = tm.getToken();
		// A user-defined word names the record directly, and the descriptor is found from the
		// record. Token 478 instead names the file, and the file's first record description
		// becomes the record.
		if (token.getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
			record = VariableName.get (tm, error, pc).getVarDecl();
			// get requested record from file descriptor 
			fd = pc.getFdByRecord(record);
		} else {
			/*
			* Check for FILE file-name
			*/  
			if (token.getToknum() == 478) {
				token = tm.getToken();
				if (token.getToknum() != USER_DEFINED_WORD) {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,keyWord, token.getWord(), error);
				}
				if ( (fd = pc.data.fileSec.getFD(token.getWord()))!= null) 
					record = fd.recordDesc.getFirst();
			}
			/*
			* Error Key Word Not found
			*/
			else
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,keyWord, token.getWord(), error);
		}
		// fd is still null here when the record or file name has no descriptor. Sort files are
		// rejected right after.
		if (fd == null)
			throw new GeneralErrorException(E_MISSING_FD, 4,keyWord, token.getWord(), error);
		if (fd.isSort()) {
			throw new GeneralErrorException(E_INVALID_OP_SORT, 4, keyWord, fd.sel.fileName.getWord(), error);
		}
		// After token 494, a data name or an alphanumeric, integer or numeric literal may follow.
		// getCode moves it into the record before writing.
		if ((token = tm.getToken()).getToknum() == 494) {
			if ((token = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				fromVar = VariableName.get (tm, error, pc);
			} else if (token.getToknum() == TK_ALPHALITERAL || 
					   token.getToknum() == TK_INTEGER ||
					   token.getToknum() == TK_NUMLITERAL) {
				fromToken = token;
			} else {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,keyWord, token.getWord(), error);
			}
		} else {
			tm.ungetToken();
		}
		if (fd.sel.organization == 710) {
			// Under organization 710, a following 831 or 590 selects the NO CONVERSION/CONTROL
			// form. Any other token, including the end of the statement, is handed to sequential.
			if ((token = tm.getToken()).getToknum() != 831 && token.getToknum() != 590) {
				sequential(token);
			} else {
				seqWithNo(token);
			}
		} else {
			random();
		}
		// An optional closing token 451 is consumed; any other token is pushed back.
		if ((token = tm.getToken()).getToknum() != 451) {
			tm.ungetToken();
		}
	} /* End WRITE Constructor */

	/*****************************************************
	 * Sequential Organization with NO clause			 *
	 *****************************************************/
	private void seqWithNo (Token token) throws GeneralErrorException, EndOfProgramException {
		// Token 831 is optional before NO.
		if (token.getToknum() == 831) {
			token = tm.getToken();
		}
		if (token.getToknum() != 590) {
			throw new ExpectedFoundException(token, error, "NO");
		} else {
			// Token 372 sets only noCr, and 375 sets both noCr and noStrip, which give option
			// codes 1 and 3 in putOpts.
			token = tm.getToken();
			if (token.getToknum() == 372) {
				noCr = true;
			} else if (token.getToknum() == 375) {
				noCr = true;
				noStrip = true;
			} else {
				throw new ExpectedFoundException(token, error, "CONVERSION|CONTROL");
			}
    		// Either form makes the file a printer file, so getCode emits writeAdvancing for it.
    		fd.sel.isPrinter = true;
    		if ((token = tm.getToken()).getToknum() == 721) {
    			if ((token = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
    				tm.ungetToken();
    				sizeVar = VariableName.get (tm, error, pc);
    			} else if (token.getToknum() == TK_INTEGER || 
    				token.getToknum() == TK_NUMLITERAL) {
    				sizeToken = token;
				} else {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,keyWord, token.getWord(), error);
    			}
    		} else {
    			tm.ungetToken();
    		}
		}
	} /* end seqWithNo */

	/*****************************************************
	 * Sequential Organization						 	 *
	 *****************************************************/
	private void sequential (Token token) throws GeneralErrorException, EndOfProgramException {
		boolean not = false;
		boolean cvFlag = pc.getOption("-cv") != null;
		
		// Token 299 or 261 starts an advancing phrase and also makes the file a printer file.
		if (token.getToknum() == 299 || token.getToknum() == 261) {
    		fd.sel.isPrinter = true;
    		advancing = token;

			/*************************
		 	* ADVANCING Number Var..* 
		 	*************************/
			token = tm.getToken();
			// With -cv, POSITIONING 0 means page, 1 to 3 are kept as the line count, and any other
			// integer is rewritten to 1, so POSITIONING 5 advances one line. An identifier is
			// instead resolved at run time through positioningVar.
			if (cvFlag && "POSITIONING".equals(token.getWord())) {
    			token = tm.getToken();
    			if (token.getToknum() == TK_INTEGER) {
        			switch(Integer.parseInt(token.getWord())) {
        			case 0:
        				page = true;
        				break;
        			case 1:
        			case 2:
        			case 3:
        				nLinesToken = token; /* no var allowed */
        				break;
        			default:
        				token.setWord("1");
        				nLinesToken = token; /* no var allowed */
        				break;
        			}
    			}
    			else if (token.getToknum() == USER_DEFINED_WORD) {
    				tm.ungetToken();
    				positioningVar = VariableName.get (tm, error, pc);
    			} else {
    				throw new UnexpectedTokenException(token, error);
    			}
				// An optional 560 or 561 after the count is skipped. token then holds the next
				// unread token for the clauses below.
				if ((token = tm.getToken()).getToknum() == 560
				|| token.getToknum() == 561) {
					token = tm.getToken();
				}
			} else {
		    	// Outside -cv positioning, an optional 260 may come first, followed by either 623
		    	// for page or a count.
		    	if (token.getToknum() == 260) {
        			token = tm.getToken();
				}
				if (token.getToknum() == 623) {
					page = true;
					token = tm.getToken();
				} else if (token.getToknum() == TK_INTEGER ||
					token.getToknum() == USER_DEFINED_WORD) {
					if (token.getToknum() == TK_INTEGER) {
						nLinesToken = token; /* no var allowed */
					} else {
						// With -cv, a special name mapped to CSP becomes the integer literal 0.
						// C01..C12 set chnl from their digits. Any other name must be a numeric
						// data item.
						String snName = pc.getSNFunc(token.getWord());
						if (snName != null && cvFlag
						&& ("CSP".equals(snName)
						|| "C01".equals(snName)
						|| "C02".equals(snName)
						|| "C03".equals(snName)
						|| "C04".equals(snName)
						|| "C05".equals(snName)
						|| "C06".equals(snName)
						|| "C07".equals(snName)
						|| "C08".equals(snName)
						|| "C09".equals(snName)
						|| "C10".equals(snName)
						|| "C11".equals(snName)
						|| "C12".equals(snName))) {
							if ("CSP".equals(snName)) {
								token.setToknum(TK_INTEGER);
								token.setWord("0");
								nLinesToken = token;
							} else {
								chnl = Integer.parseInt(snName.substring(1));
							}
						} else {
							tm.ungetToken();
							nLinesVar = VariableName.get (tm, error, pc);
							if (!nLinesVar.getVarDecl().isNumeric()) {
								throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4,
									token, token.getWord(), error);
							}
						}
    				}
					if ((token = tm.getToken()).getToknum() == 560
					|| token.getToknum() == 561) {
						token = tm.getToken();
					}
				} else {
    				throw new UnexpectedTokenException(token, error);
    			}
			}
		}
		/*********************
		 * SIZE	clause       * 
		 *********************/
		if (token.getToknum() == 721) {
			if ((token = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				sizeVar = VariableName.get (tm, error, pc);
			} else if (token.getToknum() == TK_INTEGER || 
				token.getToknum() == TK_NUMLITERAL) {
				sizeToken = token;
			} else {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4,keyWord, token.getWord(), error);
			}
			token = tm.getToken();
		} 
		
		/*********************************
		 * [NOT] AT END-OF-PAGE blocks   * 
		 *********************************/
		if (token.getToknum() == 592) {
			not = true;
			token = tm.getToken();
			if (token.getToknum() == 284 ||
				token.getToknum() == 457 ||
				token.getToknum() == 437) {
			} else {
				throw new ExpectedFoundException(token, error, "END-OF-PAGE");
			}
		} 
		if (token.getToknum() == 284) {
			token = tm.getToken();
			if (token.getToknum() == 457 ||
				token.getToknum() == 437) {
			} else {
				throw new ExpectedFoundException(token, error, "END-OF-PAGE");
			}
		}
		// The first block parsed becomes eopBlock or notEopBlock depending on not. After a plain
		// end-of-page block, a NOT form may follow to fill notEopBlock.
		if (token.getToknum() == 457 ||
			token.getToknum() == 437) {
			if (not) {
				notEopBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting+1);
			} else {
				eopBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting+1);
			}
            token = tm.getToken();
            if (!not && token.getToknum() == 592) {
                token = tm.getToken();
                if (token.getToknum() == 284) {
                    token = tm.getToken();
                }
                if (token.getToknum() != 457
                && token.getToknum() != 437) {
                    throw new ExpectedFoundException(token, error, "END-OF-PAGE");
                }
                notEopBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting+1);
            } else {
    			tm.ungetToken();
            }
		} else if (cvFlag) {
			tm.ungetToken();
			invKey = new InvalidKey(keyWord, fd.sel, parent, this, pc, tm, error);
		} else {
			tm.ungetToken();
		}
	}

	/*****************************************************
	 * Non-sequential Organization clauses				 *
	 *****************************************************/
	private void random() throws GeneralErrorException, EndOfProgramException {
    	boolean not = false;
		Token token;
		// An optional 831 before 564 sets lock; 831 followed by anything else is an error.
		// Invalid-key clauses are always parsed afterwards, so invKey is set for every file that
		// goes through random.
		if (((token = tm.getToken()).getToknum() == 831) || (token.getToknum() == 564)) {
		    if (token.getToknum() == 831) {
		        token = tm.getToken();
	        } 
		    if (token.getToknum() == 564) {
            	lock = true;
    	    } else {
    	        throw new ExpectedFoundException(token, error, "LOCK");
    	    }
		} else
			tm.ungetToken();
        invKey = new InvalidKey(keyWord, fd.sel, parent, this, pc, tm, error);
	}
    
    /* 
     * (non-Javadoc)
     * @see com.veltera.compiler.Verb#check()
     */
    public void check() throws GeneralErrorException {
        /* Nothing to check */
    }

	/**
	 * Writes the line-count argument. It is 0 for page, then the channel number, then a literal
	 * with its leading zeros removed, and otherwise the variable's run-time integer value.
	 */
	private void putAdvancingLines (StringBuffer buff) {
		if (page) {
			buff.append("0");
		} else if (chnl > 0) {
			buff.append(chnl);
		} else if (nLinesToken != null) {
			// Strip leading 0's
			String tmp = nLinesToken.getCode();
			int i;
			// The loop stops before the last character, so an all-zero literal keeps one digit:
			// 007 gives 7 and 000 gives 0.
			for (i=0; i < tmp.length()-1; i++) {
				if (tmp.charAt(i) != '0') {
					break;
				}
			}
			buff.append(tmp.substring(i));
		} else {
			buff.append(nLinesVar.getCode()+".integer()");
		}
	}
	
	/**
	 * Encodes noCr as 1 and noStrip as 2, so both together give 3 and neither gives 0.
	 */
	private String putOpts() {
		if (noCr) {
			if (noStrip) {
				return "3";
			}
			return "1";
		} else if (noStrip) {
			return "2";
		}
		return "0";
	}
	
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		// The per-file declarative, or any of the four global ones, decides what putDeclaratives
		// emits.
		boolean hasDeclaratives =
			(pc.getDeclarative(fd.sel) != null
			|| pc.declInput != null
			|| pc.declOutput != null
			|| pc.declIO != null
			|| pc.declExtend != null);
		
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		boolean hasEopBlocks = eopBlock != null || notEopBlock != null;
	    // A source item is moved into the record first. moveToDepOnGroupItem is used when
	    // Move.isDepOnGroupItem reports the record needs it.
	    if (fromVar != null || fromToken != null) {
			Return.append(parent.getIndent());
			if (fromVar != null) {
				Return.append(fromVar.getCode());
			} else {
				Return.append(getCodeLiteral(fromToken));
			}
			Return.append(".moveTo");
			if (Move.isDepOnGroupItem(record)) {
				Return.append("DepOnGroupItem");
			}
			Return.append("(");
			Return.append(record.getUnivoqueName());
			Return.append(");");
			Return.append(eol);
	    }
		Return.append(parent.getIndent());
		Return.append("try {");
		Return.append(eol);
		Return.append(parent.getIndent());
		// For organization 710, a non-printer file drops any advancing token. With end-of-page
		// blocks, the write call becomes the condition of an if, negated when only the NOT block
		// exists. Other organizations get invKey's prefix code instead.
		if (fd.sel.organization == 710) {
			if (!fd.sel.isPrinter) {
				advancing = null;
			}
			if (hasEopBlocks) {
				if (eopBlock != null) {
					Return.append("if (");
				} else {
					Return.append("if (!");
				}
			}
		} else {
			Return.append(invKey.getCodeBefore());
		}
		Return.append(fd.sel.getName());
		if (fd.sel.isPrinter) {
			Return.append(".writeAdvancing (");
			// A POSITIONING variable supplies both the type and the line count at run time.
			// Otherwise the advancing token chooses an AFTER or BEFORE constant, refined by
			// channel or page.
			if (positioningVar != null) {
				Return.append("Factory.vsPositioningType (");
				Return.append(positioningVar.getCode());
				Return.append("),");
				Return.append("Factory.vsPositioningLines (");
				Return.append(positioningVar.getCode());
				Return.append("),");
			} else if (advancing != null) {
				if (advancing.getToknum() != 261) {
					if (chnl > 0) {
						Return.append("IOConstants.ADVANCING_BEFORE_CHNL,");
					} else if (page) {
						Return.append("IOConstants.ADVANCING_BEFORE_PAGE,");
					} else {
						Return.append("IOConstants.ADVANCING_BEFORE,");
					}
				} else {
					if (chnl > 0) {
						Return.append("IOConstants.ADVANCING_AFTER_CHNL,");
					} else if (page) {
						Return.append("IOConstants.ADVANCING_AFTER_PAGE,");
					} else {
						Return.append("IOConstants.ADVANCING_AFTER,");
					}
				}
				putAdvancingLines(Return);
				Return.append(",");
			} else if (noCr) {
				// NO CONVERSION/CONTROL without advancing phrase: advance 0 lines
				Return.append("IOConstants.ADVANCING_AFTER, 0,");
			} else {
				// No advancing phrase: advance one line
				Return.append("IOConstants.ADVANCING_AFTER, 1,");
			}
		} else {
			Return.append(".write(");
		}
		Return.append(lock);
		Return.append(",");
		// For organizations other than 670, the size argument is, in order of preference, an
		// explicit SIZE, then the depending-on item plus its offset, then the larger of recordMin
		// and the record length. Organization 670 always uses that larger length; for example,
		// recordMin 80 and a 60-byte record give 80.
		if (fd.sel.organization != 670) {
			if (sizeVar != null) {
				Return.append(sizeVar.getCode());
				Return.append(".toint()");
			} else if (sizeToken != null) {
				Return.append(getCodeLiteral(sizeToken));
				Return.append(".toint()");
			} else if (fd.getDepending() != null) {
				if (fd.getDependingOffs() > 0) {
					Return.append(fd.getDependingOffs()+" + ");
				}
				Return.append(fd.getDepending().getCode());
				Return.append(".toint()");
			} else {
				Return.append( (fd.recordMin > record.globalLen()) ? fd.recordMin : record.globalLen());
			}
		} else {
			Return.append((fd.recordMin > record.globalLen()) ? fd.recordMin : record.globalLen());
		}
		if (fd.sel.isPrinter) {
			Return.append(",");
			Return.append(putOpts());
		}
		Return.append(")");
		// With both blocks present, the output reads: if (write call) end-of-page block else
		// not-end-of-page block.
		if (fd.sel.organization == 710) {
			if (hasEopBlocks) {
				Return.append(")");
				if (eopBlock != null) {
					Return.append(eopBlock.getCode());
					if (notEopBlock != null) {
						Return.append(" else ");
						Return.append(notEopBlock.getCode());
					}
				} else if (notEopBlock != null) {
					Return.append(notEopBlock.getCode());
				}
			} else {
				Return.append(";");
			}
			Use.putFileStatus(Return, fd.sel, parent.getIndent());
		}  else {
			Return.append(";");
			Use.putFileStatus(Return, fd.sel, parent.getIndent());
			Return.append(invKey.getCode());
		}
		Use.putDeclaratives(Return, pc, fd.sel, parent.getIndent(), hasDeclaratives);
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	public FileDescriptor getFD() {
		return fd;
	}

	public Block getEopBlock() {
		return eopBlock;
	}

	public Block getNotEopBlock() {
		return notEopBlock;
	}

	public InvalidKey getInvKey() {
		return invKey;
	}

	public Token getSizeToken() {
		return sizeToken;
	}

	public VariableName getSizeVar() {
		return sizeVar;
	}

	public VariableDeclaration getRecord() {
		return record;
	}

	public VariableName getPositioningVar() {
		return positioningVar;
	}

	public boolean isLock() {
		return lock;
	}

	public boolean isPage() {
		return page;
	}

	public Token getAdvancing() {
		return advancing;
	}

	public boolean isNoCr() {
		return noCr;
	}

	public boolean isNoStrip() {
		return noStrip;
	}

	public VariableName getNLinesVar() {
		return nLinesVar;
	}

	public Token getNLinesToken() {
		return nLinesToken;
	}

	public VariableName getFromVar() {
		return fromVar;
	}

	public Token getFromToken() {
		return fromToken;
	}

	/**
	 * True when any of the four global declaratives exists. Unlike the test in getCode, it ignores
	 * the per-file declarative.
	 */
	public boolean hasGlobalDecl() {
		return pc.declInput != null
				|| pc.declOutput != null
				|| pc.declIO != null
				|| pc.declExtend != null;
	}

}
