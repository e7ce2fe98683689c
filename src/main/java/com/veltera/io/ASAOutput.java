/*
 * Keeps one counter, pending, between records, so the move a WRITE BEFORE ADVANCING owes is paid
 * by the control character of the next record. Every WRITE goes through writeAdvancing, which
 * works out the total move and hands it to line. line then emits blank lines, the control
 * character, the record and a newline, in that order.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;

/**
 * A print file with ASA carriage control (FileTypeManager.DEF_OutputASA): each record is a line
 * whose first character tells the printer how far to move before printing it: '+' no move, ' '
 * one line, '0' two lines, '-' three lines, '1' a new page. The lines that WRITE BEFORE
 * ADVANCING moves after a record go to the control character of the next one.
 */
public class ASAOutput extends DeviceFile.Output {

	/** A page to move to before the next record. */
	private static final int PAGE = -1;
	/** The moves owed to the next record. */
	private int pending;

	@Override
	public int open(String fileName, int lockType, int maxRecordLength, int minRecordLength,
			boolean binary, boolean append, boolean lineSeq, boolean optional, boolean assignExt) {
		// A new open starts with nothing owed, so a BEFORE ADVANCING from an earlier open never
		// moves the first line.
		pending = 0;
		return super.open(fileName, lockType, maxRecordLength, minRecordLength, binary, append,
				lineSeq, optional, assignExt);
	}

	/** A plain WRITE prints the record on the next line. */
	@Override
	public int write(ICobolVar record, int fakeLength, boolean eraseRight) {
		// eraseRight true gives opts 0, which writeAdvancing reads as strip.
		return writeAdvancing(IOConstants.ADVANCING_AFTER, 1, record, fakeLength, eraseRight ? 0 : 2);
	}

	/** Writes the control character of a move of lines (PAGE for a page), then the record. */
	private int line(int lines, ICobolVar record, int fakeLength, boolean strip) {
		// moves beyond three lines are blank lines first
		for (; lines > 3; lines--) {
			if (write(' ') == 0 || write('\n') == 0) {
				return 0;
			}
		}
		// PAGE is -1, so it is tested before the line counts.
		int control = lines == PAGE ? '1' : lines == 0 ? '+' : lines == 1 ? ' ' : lines == 2 ? '0' : '-';
		if (write(control) == 0 || write(record, fakeLength, strip, false) == 0) {
			return 0;
		}
		return write('\n');
	}

	@Override
	public int writeAdvancing(int type, int lines, ICobolVar record, int fakeLength, int opts) {
		cobErrno = 0;
		boolean strip = (opts & 2) == 0;
		int rc;
		switch (type) {
		case IOConstants.ADVANCING_AFTER:
			// Owed lines add up: a BEFORE 2 followed by an AFTER 1 prints with 3, that is '-'. An
			// owed page wins, and the new lines are dropped.
			rc = line(pending == PAGE ? PAGE : pending + lines, record, fakeLength, strip);
			pending = 0;
			break;
		case IOConstants.ADVANCING_AFTER_PAGE:
		case IOConstants.ADVANCING_AFTER_CHNL:
			rc = line(PAGE, record, fakeLength, strip);
			pending = 0;
			break;
		case IOConstants.ADVANCING_BEFORE:
			rc = line(pending, record, fakeLength, strip);
			// The record prints with what was owed, and then this record's own move is owed to the
			// next one.
			pending = lines;
			break;
		case IOConstants.ADVANCING_BEFORE_PAGE:
		case IOConstants.ADVANCING_BEFORE_CHNL:
			rc = line(pending, record, fakeLength, strip);
			pending = PAGE;
			break;
		default:
			rc = line(pending, record, fakeLength, strip);
			pending = 0;
		}
		return rc;
	}
}
