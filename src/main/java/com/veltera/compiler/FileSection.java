/*
 * Parses the file section header and the FD entries that follow it, and later checks those entries
 * and emits their Java code. The constructor requires token 702, warns when the period is missing,
 * then creates a FileDescriptor for each token 477 or 700, rejects duplicates, and leaves the
 * first other token unread. getFD, check and getCode each walk the shared fdArray cursor, so a
 * nested walk would move the position of an outer one.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IFileSection;

public class FileSection implements CobolToken, ErrorsNumbers, IFileSection {

	TokenManager tm;
	Errors error;
	FileDescriptorList fdArray = new FileDescriptorList();
	Pcc pc;
	private Token firstToken;
	private Token lastToken;

	public FileSection(Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		this(p, t, err, null);
	}

	public FileSection(Pcc p, TokenManager t, Errors err, Token tk)
			throws GeneralErrorException, EndOfProgramException {
		this.firstToken = tk;
		pc = p;
		error = err;
		tm = t;

		tk = tm.getToken();
		if (tk.getToknum() != 702) {
			throw new UnexpectedTokenException(tk, err);
		}
		tk = tm.getToken();
		if (tk.getToknum() != 10006) {
			// Severity 3 reports the missing period without stopping the parse.
			error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
			tm.ungetToken(); // When the error is the missing
			// dot space.
		}

		while ((tk = tm.getToken()).getToknum() == 477
				|| tk.getToknum() == 700) {
			FileDescriptor fd = new FileDescriptor(tk, pc, tm, error); //NOPMD
			if (fdArray.exists(fd)) {
				// An entry that fdArray.exists reports as already present aborts the whole
				// section.
				throw new GeneralErrorException(E_DUPLICATE_STATEMENT, 4, tk, "FD",
						error);
			}
			fdArray.addItem(fd);
		}
		// The token that ended the loop is recorded as the section's last token and then pushed
		// back for the next parser.
		this.lastToken = tk;
		tm.ungetToken();
	}

	/**
	 * Linear search on the exact file name word; returns null when no entry matches.
	 */
	FileDescriptor getFD(String name) {
		FileDescriptor Return = null; // NOPMD
		for (Return = fdArray.getFirst();
			 Return != null && !name.equals(Return.fileName.getWord());
			 Return = fdArray.getNext()) {
		}
		return Return;
	}

	void check() {
		for (FileDescriptor fd = fdArray.getFirst(); fd != null; fd = fdArray
				.getNext()) {
			try {
				// Errors are already printed by the exception's constructor, so the exception is
				// dropped here and the remaining descriptors are still checked.
				fd.check();
			} catch (GeneralErrorException e) {
			}
		}
	}

	public String getCode(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();
		Return.append("/* class = [" + this.getClass().getName() + "] */" //$NON-NLS-1$ //$NON-NLS-2$
				+ eol);
		for (FileDescriptor fd = fdArray.getFirst(); fd != null; fd = fdArray
				.getNext()) {
			// Two passes: descriptors with no same-record-area go first and shared ones follow, so
			// entries A, B (shared), C come out as A, C, B.
			if (fd.getSelect().getSameRecordArea() == null) {
				Return.append(fd.getCode(dynPart));
			}
		}
		for (FileDescriptor fd = fdArray.getFirst(); fd != null; fd = fdArray
				.getNext()) {
			if (fd.getSelect().getSameRecordArea() != null) {
				Return.append(fd.getCode(dynPart));
			}
		}
		return Return.toString();
	}

	public FileDescriptorList getFileDescriptorList() {
		return fdArray;
	}

	public Token getFirstToken() {
		return this.firstToken;
	}

	public Token getLastToken() {
		return this.lastToken;
	}
}
