/*
 * Parses one READ statement and turns it into a call on the runtime file object. The constructor
 * reads the tokens in a fixed clause order and fills the fields: the file's select, the read type,
 * the lock mode, an optional target and key, a size variable, and an AT END or INVALID KEY
 * handler. It checks the clauses against the select's access mode and organization as it goes.
 * getCode then emits a try block that calls readKey, readPrev or readNext. It adds file-status
 * code, handler code and declarative code around that call, so it depends on the constructor
 * having run to completion.
 */
package com.veltera.compiler;

public class Read extends Verb
		implements CobolToken, ErrorsNumbers {

	/**
	 * Values stored in lock; getLock turns each into the name of a CobolFile constant for the
	 * emitted code, and getLockRaw exposes the raw number.
	 */
	private static final int L_NO_LOCK = 0;
	private static final int L_IGNORE_LOCK = 1;
	private static final int L_LOCK = 2;
	private static final int L_KEPT_LOCK = 3;
	private static final int L_WAIT_LOCK = 4;

	private Select sel;
	private InvalidKey invKey;
	private AtEnd atEnd;
	private VariableName keyName;
	/**
	 * Key fields for a keyed read, found by name or by record offset through the select; getCode
	 * may fill this with the primary key if it is still null.
	 */
	private VariableDeclaration key[];
	private VariableName into;
	private VariableName size;
	/**
	 * Stays 0 unless a clause or the access mode sets it; 637 reads backwards, 589 forwards, 546
	 * by key, and getCode emits readNext for any value other than 546 or 637, including 0.
	 */
	private int type = 0;
	private int lock = L_NO_LOCK;
	/**
	 * Set by an instance initializer, which Java runs right after super(...) returns, so it reads
	 * pc as the superclass constructor left it.
	 */
	private final boolean optionCRLK;
	{
		optionCRLK = (pc.getOption("-crlk")!=null);	
	}
	
	public Read (Token kw,Block par,Pcc p,TokenManager t,Errors err)
			 throws GeneralErrorException,EndOfProgramException {
		super(kw, par, p, t, err);
		Token  tk;
		// The first token must name a file that has a select and is not a sort file.
		tk = tm.getToken();
		if (tk.getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
		}
		sel = pc.getSelect(tk.getWord());
		if (sel == null) {
			throw new GeneralErrorException(E_MISSING_SELECT,4,keyWord,tk.getWord(),error);
		}
		if (sel.isSort())
			throw new GeneralErrorException(E_INVALID_OP_SORT,4,keyWord,tk.getWord(),error);
		
		// read direction: 637 reads backwards, 589 reads forwards
		tk = tm.getToken();
		// Token 297 is handled exactly like 637; with no direction token, a select whose
		// accessMode is 710 defaults to forward and any other leaves type at 0 for the final step.
		if (tk.getToknum()==637 || 
			tk.getToknum()==297) {
			type = 637;
			tk = tm.getToken();
		}
		else if (tk.getToknum()==589) {
			type = 589;
			tk = tm.getToken();
		} else { 
			if (sel.accessMode==710) 
					type = 589;
		}
		
		// Tokens 664 and 666 are consumed and otherwise ignored.
		if (tk.getToknum()==664 ||
			tk.getToknum()==666) {
			tk = tm.getToken();
		}

		// The target can appear here, after the lock clause or after the key clause; the later
		// positions raise E_DUPLICATE_STATEMENT if it is already set, so only one is accepted.
		if (tk.getToknum()==538) { 
			tk = tm.getToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
			}
			tm.ungetToken();
			into = VariableName.get(tm, error, pc, this, 1);
			tk = tm.getToken();
		}
		
		// Lock clause: an optional 831, then 545, 590, IGNORE, WAIT or nothing; every form except
		// WAIT must end with 564, so "WAIT" alone gives L_WAIT_LOCK while a bare 831 followed by
		// no 564 reports LOCK expected.
		if (tk.getToknum()==831 ||
			tk.getToknum()==564 ||
			tk.getToknum()==590 ||
			tk.getWord().equals("IGNORE") ||
			tk.getToknum()==545 ||
			tk.getWord().equals("WAIT") ) {
			if(tk.getToknum() == 831) {
				tk = tm.getToken();
			}
			if (tk.getToknum()==545) {
				lock = L_KEPT_LOCK;
				tk = tm.getToken();
			}
			else if (tk.getToknum()==590) {
				lock = L_NO_LOCK;
				tk = tm.getToken();
			}
			else if (tk.getWord().equals("IGNORE")) {
				lock = L_IGNORE_LOCK;
				tk = tm.getToken();				
			}
			else if (tk.getWord().equals("WAIT")) {
				lock = L_WAIT_LOCK;
				tk = tm.getToken();
			}
			else {
				lock = L_LOCK;
			}
			if (tk.getToknum() == 564) {
				tk = tm.getToken();
			}
			else if (lock != L_WAIT_LOCK) {
				throw new ExpectedFoundException(tk,error,"LOCK");
			}
		}
		else if (tk.getToknum()==264) {
			// 264 must be followed by 812 and always means no lock.
			tk = tm.getToken();
			if (tk.getToknum() != 812) {
				throw new ExpectedFoundException(tk,error,"UPDATERS");
			}
			tk = tm.getToken();
			lock = L_NO_LOCK;
		}
		else if (sel.getLockMode(0) == 290) {
			lock = L_LOCK;
		}

		if (tk.getToknum()==538) {
			if (into != null) {
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT,4,tk,"INTO",error);
			}
			tk = tm.getToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
			}
			tm.ungetToken();
			into = VariableName.get(tm, error, pc, this, 1);
			tk = tm.getToken();
		}

		// A keyed read clashes with an explicit direction and needs organization 525; the key is
		// looked up among the select's keys by name, then by the item's offset if the item belongs
		// to a record with a file descriptor.
		if (tk.getToknum()==546) {
			if (type == 589 ||
				type == 637) 
				throw new ClauseClashException(tk,error,tk.getWord());
			if (sel.organization != 525)
				throw new ClauseClashException(tk,error,tk.getWord());
			type = 546;
			tk = tm.getToken();
			if (tk.getToknum()==541) {
				tk = tm.getToken();
			}
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
			}
			tm.ungetToken();
			keyName = VariableName.get(tm,error);
			key = sel.getKeyByName(keyName.getName());
			// Controlla se si riferisce ad un gruppo copiato
			if (key == null) {
				keyName.check(pc);
				keyName.getVarDecl().getGrandPa();
				FileDescriptor fd = pc.getFdByRecord(keyName.getVarDecl().getGrandPa());
				if (fd != null) {
					key = sel.getKeyByOffset(keyName.getVarDecl().getOffset());
				}
			}
			if (key == null)
				throw new GeneralErrorException(E_INVALID_KEY,4,keyWord,tk.getWord(),error);
			tk = tm.getToken();						
		}

		if (tk.getToknum()==538) {
			if (into != null) {
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT,4,tk,"INTO",error);
			}
			tk = tm.getToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
			}
			tm.ungetToken();
			into = VariableName.get(tm, error, pc, this, 1);
			tk = tm.getToken();
		}
		// size or depending
		if (tk.getToknum()==721) {
			// An explicit size is only allowed when organization is 710; without one, size falls
			// back to the file descriptor's depending item, and a NullPointerException along that
			// chain leaves size null.
			if (sel.organization != 710) {
				throw new ClauseClashException(keyWord,error,tk.getWord());
			}
			tk = tm.getToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
			}
			tm.ungetToken();
			size = VariableName.get(tm, error, pc, this, 1);				
			tk = tm.getToken();
		}
		else {
			try {
				size = sel.getFD().getDepending();
			} catch (NullPointerException ex) {
				size = null;
			}
		}

		// After 592, the next token is pushed back together with 592, so AtEnd or InvalidKey
		// parses the whole clause itself; 284/421 force forward unless already backward, and 539
		// forces a keyed read.
		if (tk.getToknum()==592) {
			tk = tm.getToken();
			if (tk.getToknum()==284 ||
				tk.getToknum()==421) {
				if (type == 546) {
					throw new ClauseClashException(tk,error,tk.getWord());
				}
				if (type != 637) 
					type = 589;
				tm.ungetToken();
				tm.ungetToken();
				atEnd = new AtEnd (keyWord,sel,parent,this,pc,tm,error);
			} 
			else if (tk.getToknum() == 539) {
				if (type == 637 ||
					type == 589) {
					throw new ClauseClashException(tk,error,tk.getWord());
				}
				type = 546;
				tm.ungetToken();
				tm.ungetToken();
				invKey = new InvalidKey(keyWord,sel,parent,this,pc,tm,error);
			}
			else {
				throw new UnexpectedTokenException(tk,error);
			}
		}
		else if (tk.getToknum()==284 ||
				 tk.getToknum()==421) {
			// The same rules as above, but here only the one consumed token is pushed back.
			tm.ungetToken();
			if (type == 546) {
				throw new ClauseClashException(tk,error,tk.getWord());
			}
			if (type != 637) 
				type = 589;
			atEnd = new AtEnd (keyWord,sel,parent,this,pc,tm,error);			
		}
		else if (tk.getToknum()==539) {
			if (type == 637 ||
				type == 589) {
				throw new ClauseClashException(tk,error,tk.getWord());
			}
			type = 546;
			tm.ungetToken();
			invKey = new InvalidKey(keyWord,sel,parent,this,pc,tm,error);
		}
		else {
			tm.ungetToken();
		}
		// Controllo se i clause sono concordi con il modo di accesso
		if ((type == 546 &&
			 sel.accessMode == 710) ||
			((type == 589 ||
			  type == 637) &&
			 (sel.accessMode == 658))) {
			throw new ClauseClashException(keyWord,error,tk.getWord());
		}
		// Token 439 ends the statement and is consumed; any other token is pushed back for the
		// next statement.
		tk = tm.getToken();
		if (tk.getToknum() != 439) {
			tm.ungetToken();
		}
		// Set the read type
		if (type == 0) {
			// Access mode 710 gives forward and 658 or 413 give keyed; any other mode leaves 0,
			// which getCode emits as readNext.
			if (sel.accessMode == 710) {
				type = 589;
			}
			else if (sel.accessMode == 658 ||
				     sel.accessMode == 413) {
				type = 546;
			}
		}
	}

	@Override
	public void check() throws GeneralErrorException {
	}

	/**
	 * Under -crlk, a plain lock on a file with no declaratives becomes READ_WAIT; an unknown lock
	 * value throws InternalErrorException.
	 */
	private String getLock(boolean hasDeclaratives) {
		switch (lock) {
		case L_NO_LOCK:
			return "CobolFile.READ_NO_LOCK";
		case L_IGNORE_LOCK:
			return "CobolFile.READ_IGNORE";
		case L_LOCK:
			if(optionCRLK && !hasDeclaratives) return "CobolFile.READ_WAIT";
			return "CobolFile.READ_LOCK";
		case L_KEPT_LOCK:
			return "CobolFile.READ_KEPT";
		case L_WAIT_LOCK:
			return "CobolFile.READ_WAIT";
		default:
			throw new InternalErrorException("Unknown lock mode:"+lock);		
		}
	}

	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		boolean hasDeclaratives = false;
		// True when the file has its own declarative or any global I/O declarative exists; the
		// result drives both getLock and putDeclaratives.
		hasDeclaratives = pc.getDeclarative(sel)!=null || hasGlobalDecl();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Return.append("try {");
		Return.append(eol);
		Return.append(parent.getIndent());
		// The constructor sets at most one of invKey and atEnd, so at most one handler's prefix
		// code is written.
		if (invKey != null) {
			Return.append(invKey.getCodeBefore());
		} else if(atEnd != null) {
			Return.append(atEnd.getCodeBefore());
		}
		if (size != null) {
			Return.append(size.getCode()+".set(");
		}
		Return.append(sel.getName());
		if (type == 546) {
			Return.append(".readKey(");
			// This covers a keyed type set only by the access mode; on organization 525 the
			// primary key is stored in the field, so getKey returns it afterwards, and with no key
			// "null," is passed.
			if (key == null) {
				if (sel.organization == 525) {
					key = sel.getPrimaryKey();
				}
			}
			if (key != null) {
				Return.append("new CobolVar[] {");
				// Key names are written separated by commas, e.g. two keys a and b give "new
				// CobolVar[] {a,b},".
				for (int i=0;;) {
					Return.append(key[i].getUnivoqueName());
					if (++i >= key.length) break;
					Return.append(",");
				}
				Return.append("},");
			} else {
				Return.append("null,");
			}
		} else if (type == 637) {
			Return.append(".readPrev(");			
		} else {
			Return.append(".readNext(");			
		}
		Return.append(getLock(hasDeclaratives));
		Return.append(",");
		if (into != null) {
			Return.append(into.getCode());
		} else {
			Return.append("null");
		}
		Return.append(")");
		if (size != null) {
			Return.append(")");
		}
		Return.append(";");
		Use.putFileStatus(Return, sel, parent.getIndent());
		if (invKey!=null) {
			Return.append(invKey.getCode());
		} else if (atEnd!=null) {
			Return.append(atEnd.getCode());
		}		
		Use.putDeclaratives(Return,pc,sel,parent.getIndent(),hasDeclaratives);
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	public boolean hasGlobalDecl() {
		// True if any of the four program-wide declarative slots is set, whatever the file.
		return (pc.declInput !=null || pc.declOutput !=null || 
				pc.declIO !=null || pc.declExtend !=null);
	}
	
	/** @return the select */
	public Select getSelect() {
		return sel;
	}
	/** @return the invKey */
	public InvalidKey getInvKey() {
		return invKey;
	}	
	/** @return the atEnd */
	public AtEnd getAtEnd() {
		return atEnd;
	}
	/** @return the size */
	public VariableName getSize() {
		return size;
	}
	/** @return the type */
	public int getType() {
		return type;
	}
	/** @return the key */
	public VariableDeclaration[] getKey() {
		return key;
	}
	/**
	 * @return the lock
	 */
	public int getLockRaw() {
		return lock;
	}
	/**
	 * @return the into
	 */
	public VariableName getInto() {
		return into;
	}
}
