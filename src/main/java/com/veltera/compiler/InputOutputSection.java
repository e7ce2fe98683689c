/*
 * Parses the INPUT-OUTPUT SECTION into a list of Select entries and later turns that list into
 * output. The constructor checks the header, then loops over paragraphs, passing each to
 * fileControl, which adds Selects, or ioControl, which links Selects already in the list. The
 * selects list is filled during parsing and is then read by check, getCode and makeEFD, which
 * writes a description file for each eligible Select.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IInputOutputSection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

public class InputOutputSection implements CobolToken, ErrorsNumbers,
		IInputOutputSection {

	private Pcc pc;
	TokenManager tm;
	Errors error;
	SelectList selects = new SelectList();
	private Token firstToken, fcFirstToken;

	/*****************************************************************************
	 * InputOutputSection = "INPUT-OUTPUT" SECTION "." { FileControl | IOControl }
	 *****************************************************************************/
	public InputOutputSection(Pcc p, TokenManager t, Errors err, Token ft)
			throws GeneralErrorException, EndOfProgramException {
		firstToken = ft;
		Token tk;
		boolean goOn;
		pc = p;
		error = err;
		tm = t;
		goOn = true;

		// The first token must be 702 or UnexpectedTokenException is thrown. If the next token is
		// not 10006, E_PERIOD_ASSUMED is reported and the token is pushed back, so parsing goes on
		// as if the period were there.
		if ((tk = tm.getToken()).getToknum() == 702) {
			// "."
			if (tm.getToken().getToknum() != 10006) {
				error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
				tm.ungetToken();
			}
			// FILE-CONTROL
			while (goOn && (tk = tm.getToken()).getToknum() != 387
					&& tk.getToknum() != 645) {
				switch (tk.getToknum()) {
				case 479:
					fcFirstToken = tk;
					// A parse error inside a paragraph skips to the next period and the loop
					// resumes, so one bad entry does not stop the rest of the section.
					try {
						fileControl();
					} catch (GeneralErrorException e) {
						// skip to next dot
						tm.skipToDot();
					}
					break;
				case 515:
					try {
						ioControl();
					} catch (GeneralErrorException e) {
						// skip to next dot
						tm.skipToDot();
					}
					break;
				default:
					goOn = false;
					break;
				}
			}
			tm.ungetToken();

		} else {
			throw new UnexpectedTokenException(tk, err);
		}
	}

	public void makeEFD() throws GeneralErrorException {
		// Only Selects that are neither printer nor sort files are handled, and only when -efa is
		// set or the organization is 525. The directory is the -efo value if given, otherwise the
		// source directory when it is non-empty, otherwise the current directory. For example,
		// with no -efo, source dir "src" and efd name "CUST", the files are src/CUST.xml and
		// src/CUST.iss.
		String efo = tm.getOptionList().getOption("-efo=");
		for (Select s = selects.getFirst(); s != null; s = selects
				.getNext()) {
			// prende solo i SELECT dei campi non PRINT
			if (s.isPrinter || s.isSort()) {
				continue;
			} else if (pc.options.getOption("-efa") != null
					|| s.organization == 525) {
				try {
					StringBuffer path = new StringBuffer();
					StringBuffer pathIss = new StringBuffer();
					if (efo == null) {
						if (pc.sourceDir != null && pc.sourceDir.length() > 0) {
							path.append(pc.sourceDir);
							path.append(File.separator);
						}
					} else {
						path.append(efo);
						path.append(File.separator);
					}
					pathIss.append(path.toString());
					path.append(s.getEfdName() + ".xml");
					pathIss.append(s.getEfdName() + ".iss");
					// delete the old file
					if (pc.options.getOption("-efc") != null
							&& s.organization == 525) {
						File f = new File(pathIss.toString());
						if (f.exists()) {
							f.delete();
						}
						if (f.createNewFile()) {
							FileOutputStream fos = new FileOutputStream(f);
							fos.write(s.getEfcCode().getBytes());
							fos.close();
						}
					}
					if (pc.options.getOption("-efd") != null
							|| pc.options.getOption("-efa") != null) {
						File f = new File(path.toString());
						if (f.exists()) {
							f.delete();
						}
						if (f.createNewFile()) {
							FileOutputStream fos = new FileOutputStream(f);
							fos.write(s.getEfdCode().getBytes());
							fos.close();
						}
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/*********************************************************************
	 * FileControl = "." {Select}
	 *********************************************************************/
	private void fileControl() throws GeneralErrorException,
			EndOfProgramException {
		Token tk;
		// After the period, each 705 token starts a Select. Its file name is compared with every
		// earlier Select, and a duplicate raises E_DUPLICATE_VAR before it can be added. The first
		// token that is not 705 is pushed back.
		if ((tk = tm.getToken()).getToknum() == 10006) {
			while ((tk = tm.getToken()).getToknum() == 705) {
				// add the new select
				Select sn = new Select(pc, tm, error);
				// test if the name exists
				Select s = selects.getFirst();
				while (s != null) {
					if (s.fileName.getWord().equals(sn.fileName.getWord())) {
						throw new GeneralErrorException(
								E_DUPLICATE_VAR, 4,
								sn.fileName, sn.fileName.getWord(), error);
					}
					s = selects.getNext();
				}
				selects.addItem(sn);
			}
			tm.ungetToken();
		} else {
			throw new UnexpectedTokenException(tk, error);
		}
	}

	/*********************************************************************
	 * IOControl = "." { clause followed by a list of file names }, used to
	 * mark files with multiple records or sharing the same record area
	 *********************************************************************/
	private void ioControl() throws GeneralErrorException, EndOfProgramException {
		Token tk;
		boolean full = false;
		// same spans every same-area clause in this paragraph, so a file named twice across them
		// raises E_FILE_IN_AREAS.
		HashSet same = new HashSet();
		if ((tk = tm.getToken()).getToknum() == 10006) {
			boolean goOn = true;
			while (goOn) {
				switch ((tk = tm.getToken()).getToknum()) {
				case 276:
					boolean lockHolding;
					// Either 565 followed by a required 607, or WRITE-ONLY with an optional 607.
					// Each listed name must match a Select or E_UNDEFINED_FILE is thrown, and only
					// the 565 form marks the files as having multiple records.
					if ((tk = tm.getToken()).getToknum() == 565) {
						lockHolding = true;
						if ((tk = tm.getToken()).getToknum() != 607) {
							throw new ExpectedFoundException(tk, error, "ON");
						}
					} else if ("WRITE-ONLY".equals(tk.getWord())) {
						if (tm.getToken().getToknum() != 607) {
							tm.ungetToken();
						}
						lockHolding = false;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					tk = tm.getToken();
					while (tk.getToknum() == USER_DEFINED_WORD) {
						Select s = selects.getFirst();
						while (s != null
								&& !s.fileName.getWord().equals(tk.getWord())) {
							s = selects.getNext();
						}
						if (s == null) {
							throw new GeneralErrorException(
									E_UNDEFINED_FILE, 4,
									tk, tk.getWord(), error);
						}
						if (lockHolding) {
							s.setMultipleRecords(true);
						}
						tk = tm.getToken();
					}
					tm.ungetToken();
					full = true;
					break;
				case 697:
					Select ref = null;
					boolean sameRecord;
					// Tokens 664 or 666 turn on sameRecord, while 725 or 726 are consumed without
					// it. An optional 278 and an optional FOR are then skipped before the file
					// list.
					if ((tk = tm.getToken()).getToknum() == 664
							|| tk.getToknum() == 666) {
						sameRecord = true;
						tk = tm.getToken();
					} else if (tk.getToknum() == 725
							|| tk.getToknum() == 726) {
						tk = tm.getToken();
						sameRecord = false;
					} else {
						sameRecord = false;
					}
					if (tk.getToknum() == 278) {
						tk = tm.getToken();
					}
					if (tk.getToknum() != FOR) {
						tm.ungetToken();
					}
					tk = tm.getToken();
					while (tk.getToknum() == USER_DEFINED_WORD) {
						Select s = selects.getFirst();
						while (s != null
								&& !s.fileName.getWord().equals(tk.getWord())) {
							s = selects.getNext();
						}
						if (s == null) {
							throw new GeneralErrorException(
									E_UNDEFINED_FILE, 4,
									tk, tk.getWord(), error);
						} else if (sameRecord) {
							if (same.contains(s)) {
								throw new GeneralErrorException(
										E_FILE_IN_AREAS, 4, tk, tk
												.getWord(), error);
							}
							same.add(s);
							// The first file listed becomes the reference and each later one
							// points to it, so listing A B C links both B and C to A.
							if (ref == null) {
								ref = s;
							} else {
								s.setSameRecordArea(ref);
							}
						}
						tk = tm.getToken();
					}
					tm.ungetToken();
					full = true;
					break;
				default:
					goOn = false;
					break;
				}
			}
			// After at least one clause, the token that ended the loop must be 10006 and is
			// consumed. With no clause at all, it is pushed back.
			if (full) {
				if (tk.getToknum() != 10006) {
					throw new UnexpectedTokenException(tk, error);
				}
			} else {
				tm.ungetToken();
			}
		} else {
			throw new UnexpectedTokenException(tk, error);
		}
	}

	void check(Pcc pcc) {
		for (Select s = selects.getFirst(); s != null; s = selects
				.getNext()) {
			try {
				// Exceptions are caught for each Select, so the remaining ones are still checked.
				s.check(pcc);
			} catch (GeneralErrorException e) {
			}
		}
	}

	public String getCode(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();
		// The output begins with a comment naming this class, followed by each Select's code in
		// declaration order; dynPart is passed to each Select.
		Return.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		for (Select s = selects.getFirst(); s != null; s = selects
				.getNext()) {
			Return.append(s.getCode(dynPart));
		}
		return Return.toString();
	}

	@Override
	public Token getFirstToken() {
		return firstToken;
	}

	@Override
	public Token getFileControlFirstToken() {
		return fcFirstToken;
	}

	@Override
	public SelectList getSelectList() {
		return selects;
	}
}
