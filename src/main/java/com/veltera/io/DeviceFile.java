/*
 * Reads and writes line sequential and print files as byte streams. Input opens a file and, on
 * each read, hands back one line, or one fixed-length block for a binary file, padded with spaces.
 * Output writes records followed by the platform line terminator, or by line feeds and form feeds
 * for WRITE ADVANCING. Both return 1 on success and 0 on failure, leaving the runtime error number
 * in cobErrno for getCobErrno. A print file named PRINTER? goes into a spool job instead of a disk
 * file.
 */
package com.veltera.io;

import com.veltera.rts.DynamicInput;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The default streams of line sequential and print files (FileTypeManager.DEF_Input and
 * DEF_Output): a file, or a device, read or written as a stream of bytes. The name PRINTER? (ASSIGN
 * TO PRINT "PRINTER?") writes into the current spool job, printed at CLOSE.
 */
public class DeviceFile {

	/**
	 * Only the nested classes are used, so no instance is made.
	 */
	private DeviceFile() {
	}

	/** The name to open: expanded when the ASSIGN name is external. */
	static String name(String fileName, boolean assignExt) {
		return assignExt ? BaseFile.expandFileName(fileName) : fileName.trim();
	}

	/**
	 * Reads lines (or, for a binary file, records of the record length) from a file or device.
	 */
	public static class Input implements DynamicInput {
		protected InputStream inStream;
		protected int maxRecSize;
		protected int minRecSize;
		protected boolean binary;
		protected int cobErrno;

		public int open(String fileName, int lockType, int maxRecordLength, int minRecordLength,
				boolean binary, boolean lineSeq, boolean optional, boolean assignExt) {
			// Every call resets cobErrno, so getCobErrno reports only the last operation.
			cobErrno = 0;
			maxRecSize = maxRecordLength;
			minRecSize = minRecordLength;
			this.binary = binary;
			File f = new File(name(fileName, assignExt));
			// A missing file fails with error 130 before any stream is made.
			if (!f.exists()) {
				cobErrno = 130;
				return 0;
			}
			try {
				inStream = new BufferedInputStream(new FileInputStream(f));
			} catch (IOException e) {
				// Other open failures are translated by JavaToVelteraError.map.
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			}
			return 1;
		}

		public int getCobErrno() {
			return cobErrno;
		}

		public int close() {
			cobErrno = 0;
			// Closing a file that is not open gives error 101.
			if (inStream == null) {
				cobErrno = 101;
				return 0;
			}
			try {
				inStream.close();
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			} finally {
				// The stream is dropped even when close fails, so a second close reports 101.
				inStream = null;
			}
			return 1;
		}

		/** The bytes of the next line without its terminator, or null at the end. */
		private byte[] line() throws IOException {
			if (inStream == null) {
				cobErrno = 101;
				return null;
			}
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int c;
			// Reads one byte at a time up to a line feed; the line feed is consumed but not kept.
			while ((c = inStream.read()) >= 0 && c != '\n') {
				line.write(c);
			}
			// End of file with no bytes read is error 110, while a last line without a terminator
			// is still returned.
			if (c < 0 && line.size() == 0) {
				cobErrno = 110;
				return null;
			}
			byte[] b = line.toByteArray();
			// A trailing carriage return is removed, so CR LF and LF files give the same record.
			if (b.length > 0 && b[b.length - 1] == '\r') {
				byte[] t = new byte[b.length - 1];
				System.arraycopy(b, 0, t, 0, t.length);
				b = t;
			}
			return b;
		}

		/** The next record: a line, or len bytes of a binary file. */
		private byte[] record(int len) throws IOException {
			if (!binary) {
				return line();
			}
			byte[] b = new byte[len];
			int n = 0, rc;
			// A stream read may return fewer bytes than asked, so this loops until len bytes
			// arrive or the stream ends.
			while (n < len && (rc = inStream.read(b, n, len - n)) > 0) {
				n += rc;
			}
			// Only a read that got no bytes counts as end of file; a short last block is returned
			// at full length with its missing bytes left zero.
			if (n == 0) {
				cobErrno = 110;
				return null;
			}
			return b;
		}

		public int read(char[] record, int offs, int len) throws IOException {
			cobErrno = 0;
			byte[] b = record(len);
			if (b == null) {
				return 0;
			}
			// Bytes become chars through the platform default charset.
			String s = new String(b);
			// Example: the line "AB" with len 5 gives A, B and three spaces, and a 7-character
			// line with len 5 keeps its first 5.
			int n = Math.min(s.length(), len);
			s.getChars(0, n, record, offs);
			for (int i = n; i < len; i++) {
				record[offs + i] = ' ';
			}
			return 1;
		}

		public int read(byte[] record, int offs, int len) throws IOException {
			cobErrno = 0;
			byte[] b = record(len);
			if (b == null) {
				return 0;
			}
			// Same truncation and space padding as the char form, without any charset conversion.
			int n = Math.min(b.length, len);
			System.arraycopy(b, 0, record, offs, n);
			for (int i = n; i < len; i++) {
				record[offs + i] = ' ';
			}
			return 1;
		}

		public String readLine() throws IOException {
			cobErrno = 0;
			byte[] b = line();
			// Always reads up to a line feed, even for a binary file, because it calls line
			// directly.
			return b == null ? null : new String(b);
		}
	}

	/**
	 * Writes records to a file or device: write puts a record and its line terminator (none in a
	 * binary file), and writeAdvancing puts a record with the line feeds or the form feed before
	 * or after it.
	 */
	public static class Output implements DynamicOutput {
		/**
		 * The platform line separator, read once when the class loads.
		 */
		private static final byte[] EOL = System.getProperty("line.separator", "\n").getBytes();
		/** The name of a print file that goes to the spooler (SpoolPrinter's name of the printer). */
		static final String PRINTER = "PRINTER?";
		protected OutputStream outStream;
		protected int maxRecSize;
		protected int minRecSize;
		protected boolean binary;
		protected int cobErrno;

		public int open(String fileName, int lockType, int maxRecordLength, int minRecordLength,
				boolean binary, boolean append, boolean lineSeq, boolean optional,
				boolean assignExt) {
			cobErrno = 0;
			maxRecSize = maxRecordLength;
			minRecSize = minRecordLength;
			this.binary = binary;
			File f = new File(name(fileName, assignExt));
			try {
				// Only the last name component is compared, ignoring case. Any other name creates
				// the file, or extends it when append is set.
				outStream = PRINTER.equalsIgnoreCase(f.getName()) ? spool()
						: new BufferedOutputStream(new FileOutputStream(f, append));
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			}
			return 1;
		}

		/**
		 * A stream into the current spool job of the run unit, the one that WIN$PRINTER and the P$ routines set
		 * up, or into a new job for the printer when there is none. The spooler makes lines and pages of the
		 * line and form feeds; closing the stream prints the job.
		 */
		private static OutputStream spool() throws IOException {
			SpoolPrinterList list = SpoolPrinterList.get();
			final LocalSpoolPrinter job = list.hasCurrentSpoolPrinter() ? list.getCurrentSpoolPrinter()
					: list.newSpoolPrinter(false, false, false, PRINTER, false);
			return new OutputStream() {
				public void write(int b) throws IOException {
					// Single bytes are wrapped in a one-byte array, and the block form passes the
					// caller's range straight to the job.
					job.writeBytes(new byte[] { (byte) b });
				}

				public void write(byte[] b, int off, int len) throws IOException {
					job.writeBytes(b, off, len);
				}

				public void close() throws IOException {
					// printAndClose reports failure by returning an exception instead of throwing
					// it, so it is thrown here and ends up as a mapped cobErrno in close.
					IOException e = job.printAndClose();
					if (e != null) {
						throw e;
					}
				}
			};
		}

		public int getCobErrno() {
			return cobErrno;
		}

		public int close() {
			cobErrno = 0;
			if (outStream == null) {
				cobErrno = 101;
				return 0;
			}
			try {
				outStream.close();
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			} finally {
				outStream = null;
			}
			return 1;
		}

		public int flush() {
			cobErrno = 0;
			try {
				// Pushes buffered bytes out; an I/O failure is mapped into cobErrno.
				outStream.flush();
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			}
			return 1;
		}

		/**
		 * The length of the first len bytes of buf without their trailing spaces, never less than
		 * minRecSize.
		 */
		protected int trim(byte[] buf, int len) {
			// Example: "AB   " with len 5 and minRecSize 4 gives max(2, 4) = 4, and with
			// minRecSize 0 it gives 2. minRecSize is capped at len, so the result never exceeds
			// len.
			int n = len;
			while (n > 0 && buf[n - 1] == ' ') {
				n--;
			}
			return Math.max(n, Math.min(minRecSize, len));
		}

		/**
		 * Writes the data of the record, rSize bytes, less its trailing spaces when
		 * explicitRSize; forceSignExpand is for the subclasses that convert the data.
		 */
		protected int write(ICobolVar recVar, int rSize, boolean explicitRSize, boolean forceSignExpand) {
			byte[] record = recVar.getBytes();
			// The length is capped first at the maximum record size, then at the bytes the item
			// holds.
			if (rSize > maxRecSize) {
				rSize = maxRecSize;
			}
			rSize = Math.min(rSize, record.length);
			try {
				// Writes only the record bytes, with no terminator; the callers add one when
				// needed.
				outStream.write(record, 0, explicitRSize ? trim(record, rSize) : rSize);
				return 1;
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
			}
			return 0;
		}

		/** Writes a record and, unless the file was opened binary, a line terminator. */
		public int write(ICobolVar record, int fakeLength, boolean eraseRight) {
			cobErrno = 0;
			// eraseRight decides whether trailing spaces are dropped.
			if (write(record, fakeLength, eraseRight, false) == 0) {
				return 0;
			}
			// The terminator goes byte by byte through write(int), stopping at the first failure;
			// a binary file gets none.
			for (int i = 0; !binary && i < EOL.length; i++) {
				if (write(EOL[i]) == 0) {
					return 0;
				}
			}
			return 1;
		}

		/** Writes the character c (a line feed, a form feed...). */
		public int write(int c) {
			cobErrno = 0;
			try {
				outStream.write(c);
				return 1;
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
			}
			return 0;
		}

		/** Writes n times the character c. */
		protected int advance(int c, int n) {
			for (int i = 0; i < n; i++) {
				if (write(c) == 0) {
					return 0;
				}
			}
			return 1;
		}

		/**
		 * WRITE ADVANCING: before or after the record, lines line feeds, or a form feed for a page
		 * or a channel; with no advancing (type 0) the record is written as a plain WRITE. The trailing spaces
		 * are dropped unless bit 2 of opts is set.
		 */
		public int writeAdvancing(int type, int lines, ICobolVar record, int fakeLength, int opts) {
			cobErrno = 0;
			// strip is true when the bit with value 2 in opts is clear.
			boolean strip = (opts & 2) == 0;
			switch (type) {
			case IOConstants.ADVANCING_AFTER:
				// Example: AFTER 2 lines with record AB writes two line feeds, then AB, and no
				// terminator after the record.
				return advance('\n', lines) == 0 ? 0 : write(record, fakeLength, strip, false);
			case IOConstants.ADVANCING_AFTER_PAGE:
			case IOConstants.ADVANCING_AFTER_CHNL:
				// Page and channel both give one form feed before the record.
				return write('\f') == 0 ? 0 : write(record, fakeLength, strip, false);
			case IOConstants.ADVANCING_BEFORE:
				// BEFORE writes the record first, then the line feeds that end it.
				return write(record, fakeLength, strip, false) == 0 ? 0 : advance('\n', lines);
			case IOConstants.ADVANCING_BEFORE_PAGE:
			case IOConstants.ADVANCING_BEFORE_CHNL:
				return write(record, fakeLength, strip, false) == 0 ? 0 : write('\f');
			default:
				// No advancing: the three-argument write appends the line terminator, except in a
				// binary file.
				return write(record, fakeLength, strip);
			}
		}

		public int remove(File file) {
			cobErrno = 0;
			// Error 130 when the file is absent, 131 when File.delete does not remove it.
			if (!file.exists()) {
				cobErrno = 130;
				return 0;
			}
			if (!file.delete()) {
				cobErrno = 131;
				return 0;
			}
			return 1;
		}

		public void setMinRecSize(int minRecordLength) {
			// Changes the floor that trim applies to later writes.
			minRecSize = minRecordLength;
		}
	}
}
