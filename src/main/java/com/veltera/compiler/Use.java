/*
 * Parses a COBOL USE statement inside DECLARATIVES and records which section handles errors: by
 * file open mode, by named file, by report group, or at program start or end. The constructor and
 * its helpers rwUse and prgUse write these bindings into shared compiler state on pc (the
 * declInput, declOutput, declIO, declExtend and declTransaction fields, the per-Select declarative
 * map, report groups, and CobolProgram start/end slots). The static putDeclaratives and
 * putDeclTransaction methods run later, during code generation, and read that state to emit Java
 * catch blocks. Those blocks call declaratives(start,end) over the handler section's paragraph id
 * range, so parsing must complete before code is emitted.
 */
package com.veltera.compiler;

public class Use extends Verb implements CobolToken,ErrorsNumbers {
	/**
	 * Section that owns this USE, taken from the parent's parent; its name is the value stored in
	 * pc as the handler for each mode or file.
	 */
	Paragraph parag;
	boolean global;

	/**
	 * Open-mode tokens and file names accepted by the main loop; the parser only checks their
	 * combined count.
	 */
	TokenList typeTok = new TokenList ();
	StringList typeVar = new StringList ();
	
	public Use (Token keyWord,Block par,Pcc p,TokenManager t,Errors err)
		 throws GeneralErrorException,EndOfProgramException {
			super (keyWord,par,p,t,err);
			parag = parent.parent;
			Token tk = tm.getToken ();
			// Token 498 is optional and only sets the global flag; dispatch then continues on the
			// token after it.
			if (tk.getToknum () == 498) {
				global = true;
				tk = tm.getToken ();
			}
			// Token 299 goes to rwUse, and tokens 647 or 284 go to prgUse. Both return before the
			// mode/file loop, and rwUse also skips the section-start check below.
			if (tk.getToknum () == 299) {
				rwUse ();
				return;
			}
			if (tk.getToknum () == 647 || tk.getToknum () == 284) {
				prgUse (tk);
				return;
			}
			// Tokens 261 and 732 are each optional and are skipped at most once, in this order.
			if (tk.getToknum () == 261) {
				tk = tm.getToken ();
			}
			if (tk.getToknum () == 732) {
				tk = tm.getToken ();
			}
			// looking for ERROR/EXCEPTION
			if (tk.getToknum () != 469 && tk.getToknum () != 462) {
				throw new ExpectedFoundException (tk, error, "ERROR/EXCEPTION");
			}
			tk = tm.getToken ();
			if (tk.getToknum () == 645) {
				tk = tm.getToken ();
			}
			if (tk.getToknum () == 607) {
				tk = tm.getToken ();
			}
			// Each recognized token is consumed and registered. Any other token is pushed back and
			// ends the loop, so the following statement starts there. Each open mode can be
			// claimed by only one USE per program; a second USE naming INPUT throws
			// E_DUPLICATE_USE.
			boolean goOn = true;
			while (goOn) {
				switch (tk.getToknum ()) {
				case 473:
					if (pc.declExtend != null) {
						throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"EXTEND",error);
					}
					pc.declExtend = parag.getName ();
					typeTok.addItem (tk);
					tk = tm.getToken ();
					break;
				case 530:
					if (pc.declInput != null) {
						throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"INPUT",error);
					}
					pc.declInput = parag.getName ();
					typeTok.addItem (tk);
					tk = tm.getToken ();
					break;
				case 514:
					if (pc.declIO != null) {
						throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"I-O",error);
					}
					pc.declIO = parag.getName ();
					typeTok.addItem (tk);
					tk = tm.getToken ();
					break;
				case 617:
					if (pc.declOutput != null) {
						throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"OUTPUT",error);
					}
					pc.declOutput = parag.getName ();
					typeTok.addItem (tk);
					tk = tm.getToken ();
					break;
				case 795:
					if (pc.declTransaction != null) {
						throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"TRANSACTION",error);
					}
					pc.declTransaction = parag.getName ();
					typeTok.addItem (tk);
					tk = tm.getToken ();
					break;
				// A file name needs a matching SELECT and must not already have a declarative. It
				// is then bound to this section's name.
				case USER_DEFINED_WORD:
					Select sel = pc.getSelect (tk.getWord ());
					if (sel == null) {
						throw new GeneralErrorException (E_MISSING_SELECT,4,keyWord,tk.getWord (),error);
					}
					if (pc.getDeclarative (sel) != null) {
						throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,pc.getDeclarative (sel),error);
					}
					pc.putDeclarative (sel,parag.getName ());
					typeVar.addItem (tk.getWord ());
					tk = tm.getToken ();
					// Only with the -cv option, token 501 must be followed by a data name, stored
					// as useGiving. On failure, the next token is read only to name it in the
					// error.
					if (pc.getOption ("-cv") != null && tk.getToknum () == 501) {
						sel.useGiving = VariableName.get (tm,error,pc);
						if (sel.useGiving == null) {
							tk = tm.getToken ();
							throw new GeneralErrorException (E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord (),error);
						}
						tk = tm.getToken ();
					}
					break;
				default:
					tm.ungetToken ();
					goOn = false;
				}
			}
			// At least one mode or file is required. If none was given, the error is raised on the
			// token that stopped the loop.
			if (typeVar.getItemNum () + typeTok.getItemNum () == 0) {
				throw new UnexpectedTokenException (tk, error);
			}
			// USE must open a section: the owner is a section and its parent holds no verbs yet.
			if (parag.isSection && parent.verbs.getItemNum () <= 0) {
				// OK
			} else {
				throw new GeneralErrorException (E_INVALID_USE,4,keyWord,"",error);
			}
	}
	
	
	/**
	 * Expects the word REPORTING and then a name. If token 603 or 522 and a report name follow,
	 * the group is looked up inside that report. Otherwise the name may be a report or any report
	 * group. Only a group records this USE; a bare report name is accepted but nothing is stored.
	 */
	private void rwUse () throws GeneralErrorException,EndOfProgramException {
		Token tk = tm.getToken ();
		if (!tk.getWord ().equals ("REPORTING")) {
			throw new ExpectedFoundException (tk, error, "REPORTING");
		}
		tk = tm.getToken ();
		if (tk.getToknum () != USER_DEFINED_WORD) {
			throw new GeneralErrorException (E_IDENTIFIER_EXPECTED,4,tk,tk.getWord (),error);
		}
		Token name = tk;
		ReportGroup rg = null;
		tk = tm.getToken ();
		if (tk.getToknum () == 603 || tk.getToknum () == 522) {
			tk = tm.getToken ();
			if (tk.getToknum () != USER_DEFINED_WORD) {
				throw new GeneralErrorException (E_IDENTIFIER_EXPECTED,4,tk,tk.getWord (),error);
			}
			ReportDescriptor rd = pc.getReport (tk);
			if (rd == null) {
				throw new GeneralErrorException (E_NOT_DECLARED,4,tk,tk.getWord (),error);
			}
			rg = rd.getReportGroup (name);
			if (rg == null) {
				throw new GeneralErrorException (E_NOT_DECLARED,4,name,name.getWord (),error);
			}
		} else {
			tm.ungetToken ();
			ReportDescriptor rd = pc.getReport (name);
			if (rd == null && (rg = pc.getReportGroup (name)) == null) {
				throw new GeneralErrorException (E_NOT_DECLARED,4,name,name.getWord (),error);
			}
		}
		if (rg != null) {
			// A group may have only one USE; a second one throws E_DUPLICATE_USE.
			if (rg.use != null) {
				throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"REPORTING",error);
			}
			rg.use = this;
		}
	}
	
	
	/**
	 * Allowed only when pc is a CobolProgram. Token 284 may precede 647. A false return from
	 * setAtProgramStart or setAtProgramEnd means that slot is already taken.
	 */
	private void prgUse (Token tk) throws GeneralErrorException,EndOfProgramException {
		if (pc instanceof CobolProgram) {
			CobolProgram cp = (CobolProgram) pc;
			if (tk.getToknum () == 284) {
				tk = tm.getToken ();
			}
			if (tk.getToknum () != 647) {
				throw new ExpectedFoundException (tk, error, "PROGRAM");
			}
			tk = tm.getToken ();
			if (tk.getToknum () == 734) {
				if (!cp.setAtProgramStart (this)) {
					throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"PROGRAM START",error);
				}
			} else if (tk.getToknum () == 421) {
				if (!cp.setAtProgramEnd (this)) {
					throw new GeneralErrorException (E_DUPLICATE_USE,4,keyWord,"PROGRAM END",error);
				}
			} else {
				throw new ExpectedFoundException (tk, error, "START|END");
			}
		} else {
			throw new GeneralErrorException (E_NOT_ALLOWED_IN_CLASS,4,keyWord,"USE PROGRAM",error);			
		}
		if (parag.isSection && parent.verbs.getItemNum () <= 0) {
			// OK
		} else {
			throw new GeneralErrorException (E_INVALID_USE,4,keyWord,"",error);
		}
	}

	
	/**
	 * Marks the grandparent paragraph as not mergeable with the paragraph before it.
	 */
	public void check () throws GeneralErrorException {
		getParent ().getParent ().setMergeableWithPreviousParagraph (false);
	}

	
	/**
	 * Emits only a comment naming the class. Handlers run through the declaratives calls that the
	 * static helpers emit.
	 */
	public String getCode () {
		String and = "";
		StringBuffer Return = new StringBuffer ();
		Return.append ("/* class = [" + getClass ().getName () + "] */" + eol);
		return Return.toString ();
	}


	/**
	 * Uses the file's runtime open mode, "<name>.getOpenMode()", as the switch subject.
	 */
	static void putDeclaratives (StringBuffer buf,Pcc pc,Select sel,String indent,boolean hasDecl) {
		putDeclaratives (buf,pc,sel,indent,sel.getName () + ".getOpenMode()",hasDecl);
	}


	/**
	 * When the file has a FILE STATUS item, copies the file's status into it.
	 */
	static void putFileStatus (StringBuffer buf,Select sel,String indent) {
		if (sel.getFileStatus () != null) {
			buf.append (eol);
			buf.append (indent);
			buf.append (sel.getFileStatus ().getCode ());
			buf.append (".set (");
			buf.append (sel.getName ());
			buf.append (".getFileStatus());");
		}
	}


	/**
	 * Appends "} catch", so the buffer must already hold an open try block. If hasDecl is false,
	 * the catch rethrows unless isErrorsOk(hasFileStatus). If a handler is bound to this file, it
	 * is called directly. Otherwise the catch switches on the open mode, with one case per
	 * registered mode and a default that rethrows.
	 */
	static void putDeclaratives (StringBuffer buf,Pcc pc,Select sel,String indent,String openMode,boolean hasDecl) {
		Paragraph p;
		int startNum,endNum;
		
		boolean hasFileStatus = sel.getFileStatus () != null;
		buf.append (eol);
		buf.append (indent);
		buf.append ("} catch (CobolIOException dex$) {");
		putFileStatus (buf,sel,indent);
		buf.append (eol);
		buf.append (indent);
		if (hasDecl) {
			if (pc.getDeclarative (sel) != null) {
				// declarative bound to this file
				if (sel.useGiving != null) {
					buf.append (sel.useGiving.getCode ());
					buf.append (".set (Functions.vsUseGiving(dex$.getErrNum()));");
					buf.append (eol);
					buf.append (indent);
				}
				// The range runs from the handler paragraph to the last paragraph in its section.
				// Ids 12 through 15 give "declaratives (12,15);".
				p = pc.getDeclParagraph (pc.getDeclarative (sel),null);
				startNum = p.getIdNumber ();
				p = p.getLastParagraphInSameSection ();
				endNum = p.getIdNumber ();
				buf.append ("declaratives (");
				buf.append (startNum);
				buf.append (",");
				buf.append (endNum);
				buf.append (");");
			} else {
				// declarative chosen by the open mode of the file
				buf.append ("switch (");
				buf.append (openMode);
				buf.append (") {");
				if (pc.declInput != null) {
					p = pc.getDeclParagraph (pc.declInput,null);
					startNum = p.getIdNumber ();
					p = p.getLastParagraphInSameSection ();
					endNum = p.getIdNumber ();
					buf.append (eol);
					buf.append (indent);
					buf.append ("case CobolFile.OPEN_INPUT: declaratives (");
					buf.append (startNum);
					buf.append (",");
					buf.append (endNum);
					buf.append ("); break;");
				}
				if (pc.declOutput != null) {
					p = pc.getDeclParagraph (pc.declOutput,null);
					startNum = p.getIdNumber ();
					p = p.getLastParagraphInSameSection ();
					endNum = p.getIdNumber ();
					buf.append (eol);
					buf.append (indent);
					buf.append ("case CobolFile.OPEN_OUTPUT: declaratives (");
					buf.append (startNum);
					buf.append (",");
					buf.append (endNum);
					buf.append ("); break;");
				}
				if (pc.declIO != null) {
					p = pc.getDeclParagraph (pc.declIO,null);
					startNum = p.getIdNumber ();
					p = p.getLastParagraphInSameSection ();
					endNum = p.getIdNumber ();
					buf.append (eol);
					buf.append (indent);
					buf.append ("case CobolFile.OPEN_IO: declaratives (");
					buf.append (startNum);
					buf.append (",");
					buf.append (endNum);
					buf.append ("); break;");
				}
				if (pc.declExtend != null) {
					p = pc.getDeclParagraph (pc.declExtend,null);
					startNum = p.getIdNumber ();
					p = p.getLastParagraphInSameSection ();
					endNum = p.getIdNumber ();
					buf.append (eol);
					buf.append (indent);
					buf.append ("case CobolFile.OPEN_EXTEND: declaratives (");
					buf.append (startNum);
					buf.append (",");
					buf.append (endNum);
					buf.append ("); break;");
					buf.append (eol);
					buf.append (indent);
				}
				buf.append (eol);
				buf.append (indent);
				buf.append ("default: if (!CobolIOException.isErrorsOk(");
				buf.append (hasFileStatus);
				buf.append (")) throw new CobolIOException(dex$);");
				buf.append (eol);
				buf.append (indent);
				buf.append ("}");
			}
		} else {
			buf.append (eol);
			buf.append (indent);
			buf.append ("if (!CobolIOException.isErrorsOk(");
			buf.append (hasFileStatus);
			buf.append (")) throw new CobolIOException(dex$);");
		}
		buf.append (eol);
		buf.append (indent);
		buf.append ("}");
		buf.append (eol);
	}


	/**
	 * The status is set to "00" at the end of the try body. The catch copies the exception's
	 * status, then calls the transaction handler's paragraph range or rethrows unless
	 * isErrorsOk(true).
	 */
	static void putDeclTransaction (StringBuffer buf,Pcc pc,String indent) {
		Paragraph p;
		int startNum,endNum;
		
		buf.append (indent);
		buf.append ("TRANSACTION_STATUS.set (\"00\");");
		buf.append (eol);
		buf.append (indent);
		buf.append ("} catch (TransactionException dex$) {");
		buf.append (eol);
		buf.append (indent);
		buf.append ("TRANSACTION_STATUS.set (dex$.getTransactionStatus());");
		buf.append (eol);
		buf.append (indent);
		if (pc.declTransaction != null) {
			p = pc.getDeclParagraph (pc.declTransaction,null);
			startNum = p.getIdNumber ();
			p = p.getLastParagraphInSameSection ();
			endNum = p.getIdNumber ();
			buf.append (eol);
			buf.append (indent);
			buf.append ("declaratives (");
			buf.append (startNum);
			buf.append (",");
			buf.append (endNum);
			buf.append (");");
			buf.append (eol);
			buf.append (indent);
		} else {
			buf.append (eol);
			buf.append (indent);
			buf.append ("if (!CobolIOException.isErrorsOk(true)) throw new CobolIOException(dex$);");
		}
		buf.append (eol);
		buf.append (indent);
		buf.append ("}");
		buf.append (eol);
	}
	
	
	/**
	 * Returns the section recorded by the constructor.
	 */
	public Paragraph getParagraph () {
		return parag;
	}
}
