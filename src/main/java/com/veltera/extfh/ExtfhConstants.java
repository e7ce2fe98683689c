/*
 * Builds two 100-row tables of two ASCII digit bytes once, when the interface is initialised;
 * implementers such as EXTSM index them by status number. A row of ansi74fs differs from its index
 * only for the statuses to74 lists.
 */
package com.veltera.extfh;

/**
 * FILE STATUS tables of the external file handler. A row is picked by a two-digit status number
 * as the ANSI 85 standard writes it (0 success, 10 at end, 35 file not found...): ansi85fs gives
 * that status, ansi74fs the ANSI 74 status that stands for it (the implementor codes 9x where the
 * 74 standard has none, as the runtime's default FILE STATUS mapping writes them). Bit 0x80 of
 * the FCD status type byte picks the ANSI 85 table.
 */
public interface ExtfhConstants {

	/**
	 * Row i is just the two digits of i: row 35 is 3 then 5.
	 */
	byte[][] ansi85fs = Tables.build(false);

	byte[][] ansi74fs = Tables.build(true);

	/** Fills the two tables. */
	final class Tables {
		private Tables() {
		}

		static byte[][] build(boolean ansi74) {
			byte[][] t = new byte[100][];
			for (int i = 0; i < t.length; i++) {
				// Row 35 of the ANSI 74 table holds 91, written as 9 then 1 by the division and
				// the remainder.
				int fs = ansi74 ? to74(i) : i;
				t[i] = new byte[] { (byte) ('0' + fs / 10), (byte) ('0' + fs % 10) };
			}
			return t;
		}

		private static int to74(int fs) {
			switch (fs) {
			case 4: // wrong record length
			case 5: // optional file missing
			case 7: // not supported
				return 0;
			case 14: // relative key out of range on a sequential read
				return 10;
			case 35: // file not found
			case 37: // permission denied
				return 91;
			case 38: // closed with lock
			case 41: // already open
			case 42: // not open
			case 43: // no read before rewrite or delete
			case 46: // no current record
			case 47: // wrong open mode for a read
			case 48: // for a write
			case 49: // for a rewrite or delete
				return 92;
			case 39: // attributes mismatch
				return 95;
			case 44: // record size out of bounds
				return 24;
			case 51: // record locked
				return 99;
			case 61: // file locked
				return 93;
			default:
				// Any other status, such as 10, 22 or 30, is the same in both tables.
				return fs;
			}
		}
	}
}
