/*
 * Parses CLOSE in three forms, CLOSE WINDOW, CLOSE POPUP MENU and a file list, and generates the
 * Java for the chosen form. The window and popup forms record an optional handle variable and emit
 * a call on ScrFactory.getGUIEnviroment(). The file form resolves each name to its SELECT and
 * stores a FileToClose with its REEL, LOCK or NO REWIND option. For each file, getCode emits a try
 * block containing the close call. The Use helpers then append the file-status and declaratives
 * code for that file.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Close extends Verb implements CobolToken, ErrorsNumbers {

	public static final int HND_NO_HANDLE = 0;

	/**
	 * One parsed file entry; the parser sets at most one of the three flags.
	 */
	public static class FileToClose {

		private final Select sel;
		private final boolean reel;
		private final boolean lock;
		private final boolean noRewind;

		public FileToClose(Select sel, boolean reel, boolean lock,
				boolean noRewind) {
			this.sel = sel;
			this.reel = reel;
			this.lock = lock;
			this.noRewind = noRewind;
		}

		public boolean isReel() {
			return reel;
		}

		public boolean isLock() {
			return lock;
		}

		public boolean isNoRewind() {
			return noRewind;
		}

		public Select getSel() {
			return sel;
		}

	}

	boolean closeWindow = false;
	boolean withNoDisplay = false;
	VariableName varName = null;
	boolean ishandle;
	boolean closePopup;
	private boolean httpUnsupportedLog = pc.getOption("-whttp") != null;
	/**
	 * Filled only by the file form; it stays empty for WINDOW and POPUP MENU.
	 */
	private final List filesToClose;

	public Close(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		filesToClose = new ArrayList();
		boolean width = false;
		Token tk = tm.getToken();
		// WINDOW may name a handle variable, which isHandle requires to be declared as a window or
		// subwindow handle.
		if (tk.getToknum() == 830) { // WINDOW
			if (httpUnsupportedLog)
				error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, tk, "CLOSE");
			p.notSupportedInVCobol("CLOSE ");
			this.closeWindow = true;
			if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) { // NOME VARIABILE
																// Window Handle
				tm.ungetToken();
				varName = VariableName.get(tm, error, pc);
				ishandle = isHandle(varName);
				if (!ishandle)
					throw new GeneralErrorException(E_HANDLE_VAR_EXPECTED, 4, tk, tk.getWord(),
							error);
				// WITH is optional before NO DISPLAY; width records whether it was consumed so it
				// can be pushed back.
				if ((tk = tm.getToken()).getToknum() == 831) { // WITH
					tk = tm.getToken();
					width = true;
				}

				if (tk.getToknum() == 590) { // NO
					if ((tk = tm.getToken()).getToknum() == 407) { // DISPLAY
						withNoDisplay = true;
					} else {
						// Undoes the lookahead when NO is not followed by DISPLAY. After WITH NO
						// X, three tokens are pushed back (X, NO, WITH); after NO X, two.
						if (width)
							tm.ungetToken();
						tm.ungetToken();
						tm.ungetToken();
					}
				} else {
					// Without NO, the token read is pushed back, plus WITH if it was consumed.
					if (width)
						tm.ungetToken();
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
		} else if (tk.getToknum() == 633) { // POPUP MENU
			if (httpUnsupportedLog)
				error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord());
			p.notSupportedInVCobol("CLOSE ");
			this.closePopup = true;
			if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) { // NOME VARIABILE
																// Window Handle
				tm.ungetToken();
				varName = VariableName.get(tm, error, pc);
				if (varName == null)
					throw new UnexpectedTokenException(tk, error);

				if ((tk = tm.getToken()).getToknum() == 831) // WITH
					tk = tm.getToken();

				if (tk.getToknum() == 372) { // NO-SAVE
					// STRING LITERAL | VARIABLE
					if ((tk = tm.getToken()).getToknum() == TK_ALPHALITERAL) {
					} else if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						VariableName.get(tm, error, pc);
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
				} else {
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
		} else {
			// Each data name must match a SELECT that is not a sort file. After any option, tk
			// holds the next token, so the loop continues while names keep coming. For example,
			// CLOSE F1 WITH LOCK F2 yields F1 (lock) and then F2.
			while (tk.getToknum() == USER_DEFINED_WORD) {
				final Select sel = pc.getSelect(tk.getWord());
				if (sel == null) {
					throw new GeneralErrorException(E_MISSING_SELECT, 4, tk, tk
							.getWord(), error);
				}
				if (sel.isSort()) {
					throw new GeneralErrorException(E_INVALID_OP_SORT, 4, tk, tk
							.getWord(), error);
				}
				boolean reel = false;
				boolean lock = false;
				boolean noRewind = false;
				// Each file takes at most one option; WITH only introduces NO REWIND or LOCK, and
				// REEL or UNIT selects a reel close.
				if ((tk = tm.getToken()).getToknum() == 831 // WITH
						|| tk.getToknum() == 668 // REEL
						|| tk.getToknum() == 803 // UNIT
						|| tk.getToknum() == 590 // NO
						|| tk.getToknum() == 564) { // LOCK
					// WITH is skipped; a WITH followed by anything other than NO, LOCK, UNIT or
					// REEL leaves tk on that token and sets no flag.
					if (tk.getToknum() == 831)
						tk = tm.getToken();
					switch (tk.getToknum()) {
					case 590: // NO
						if ((tk = tm.getToken()).getToknum() != 691) // REWIND
							throw new ExpectedFoundException(tk, error, "REWIND");
						tk = tm.getToken();
						noRewind = true;
						break;
					case 564: // LOCK
						tk = tm.getToken();
						lock = true;
						break;
					case 803: // UNIT
					case 668: // REEL
						tk = tm.getToken();
						reel = true;
						break;
					}
				}
				filesToClose.add(new FileToClose(sel, reel, lock, noRewind));
			}
			// Pushes back the token that ended the file list.
			tm.ungetToken();
			// Happens when the first token after CLOSE is not a data name; the error is reported
			// at the CLOSE keyword.
			if (filesToClose.isEmpty()) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, keyWord, tk
						.getWord(), error);
			}
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();

		if (closeWindow) {
			Return.append(parent.getIndent());
			getCodeDebug(Return);
			Return.append("ScrFactory.getGUIEnviroment().close(");
			if (varName != null) {
				Return.append(varName.getCode());
				if (withNoDisplay) {
					Return.append(", true");
				}
			}
			Return.append(")");
			Return.append(";" + eol);
		} else if (closePopup) {
			Return.append(parent.getIndent());
			getCodeDebug(Return);
			Return.append("ScrFactory.getGUIEnviroment().closePopup(");
			Return.append(varName.getCode());
			Return.append(")");
			Return.append(";" + eol);
		} else {

			boolean hasGlobalDecl = pc.declInput != null
					|| pc.declOutput != null || pc.declIO != null
					|| pc.declExtend != null;
			getCodeDebug(Return);
			final Iterator it = filesToClose.iterator();
			while (it.hasNext()) {
				final FileToClose ftc = (FileToClose) it.next();
				final Select sel = ftc.getSel();
				// Declaratives code is requested when this file has its own declarative or any
				// global INPUT, OUTPUT, I-O or EXTEND declarative exists.
				boolean hasDeclaratives = pc.getDeclarative(sel) != null
						|| hasGlobalDecl;
				Return.append(parent.getIndent());
				Return.append("try {");
				Return.append(eol);
				Return.append(parent.getIndent());
				Return.append(sel.getName());
				// A reel close uses closeReel(); otherwise close() gets CobolFile.CLOSE_NO_REWIND
				// for NO REWIND and no argument otherwise.
				if (ftc.isReel()) {
					Return.append(".closeReel();");
				} else {
					Return.append(".close(");
					String or = "";
					if (ftc.isNoRewind()) {
						Return.append(or);
						Return.append("CobolFile.CLOSE_NO_REWIND");
						or = "|";
					}
					Return.append(");");
				}
				Return.append(eol);
				// LOCK is applied by a separate setCloseLock() call emitted after the close.
				if (ftc.isLock()) {
					Return.append(parent.getIndent());
					Return.append(sel.getName());
					Return.append(".setCloseLock();");
					Return.append(eol);
				}
				Use.putFileStatus(Return, sel, parent.getIndent());
				Use.putDeclaratives(Return, pc, sel, parent.getIndent(),
						hasDeclaratives);
			}
		}
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	/**
	 * True only for a variable declared as a window or generic handle; null input or an unknown
	 * variable gives false.
	 */
	boolean isWHandle(VariableName t) throws GeneralErrorException {
		VariableDeclaration vds = null;
		if (t == null)
			return false;
		vds = pc.getVar(t);

		if (vds != null && (vds.isWindowHandle() || vds.isGenericHandle())) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike isWHandle, accepts window and subwindow handles but not generic ones.
	 */
	boolean isHandle(VariableName t) throws GeneralErrorException {
		VariableDeclaration vds = null;
		if (t == null)
			return false;
		vds = pc.getVar(t);

		if (vds != null && (vds.isWindowHandle() || vds.isSubWindowHandle()))
			return true;

		return false;
	}

	/**
	 * True if any of the four global file declaratives is defined.
	 */
	public boolean hasGlobalDecl() {
		return pc.declInput != null || pc.declOutput != null
				|| pc.declIO != null || pc.declExtend != null;
	}

	public List getFilesToClose() {
		return filesToClose;
	}
}
