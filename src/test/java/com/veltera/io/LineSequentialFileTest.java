/*
 * Exercises line sequential files both at the handler level and through the runtime. Records are
 * written with trailing spaces trimmed and a line end added, read back padded with spaces to the
 * record length, and rewritten in place. Failures are reported through getCobErrno. Each handler
 * test opens its file through the shared open helper with an 8-byte record, calls write, next or
 * rewrite, and then checks the bytes on disk. The device streams take their record areas from the
 * text proxy, which answers only getBytes and length.
 */
package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;
import com.veltera.testsupport.TestConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The line sequential handlers (DynamicLSeq8bit, DynamicLSeqMF_N, DynamicLSeqACU) and the default streams of
 * line sequential and print files (DeviceFile.Input and Output, ASAOutput).
 */
class LineSequentialFileTest {

	@TempDir
	File dir;
	/**
	 * Set anew before each test to lines.txt in that test's own temporary directory.
	 */
	String path;

	@BeforeEach
	void setUp() {
		TestConfig.install(new Properties());
		path = new File(dir, "lines.txt").getPath();
	}

	/**
	 * Opens for sequential access with an 8-byte record and the line sequential key table,
	 * expecting 1. The ACU, UTF-16 and MF_N handlers also pass through this helper, so they are of
	 * this type.
	 */
	static void open(DynamicLSeq8bit f, String path, int mode) {
		assertEquals(1, f.open(path, mode, 0, LineSequentialDFile.KEYS, 8, 0, 0,
				CobolFile.ACCESS_SEQUENTIAL, false, false), "open " + f.getCobErrno());
	}

	@Test
	void linesAreTrimmedOnWriteAndPaddedOnRead() throws Exception {
		DynamicLSeq8bit f = new DynamicLSeq8bit();
		assertEquals(1, f.build(path, null, 0, 0, 0, 0, 0, 8, 0, LineSequentialDFile.KEYS, null, false));
		open(f, path, CobolFile.OPEN_OUTPUT);
		// The 8-byte record abc plus five spaces is stored as abc and a single newline.
		assertEquals(1, f.write("abc     ".getBytes(), 0, 8, false));
		f.close();
		assertEquals("abc\n", new String(Files.readAllBytes(new File(path).toPath())));

		// a long line is cut to the record and the rest skipped; a CR before the LF is dropped
		Files.write(new File(path).toPath(), "abc\n0123456789XYZ\r\nx\r\n".getBytes());
		open(f, path, CobolFile.OPEN_IO);
		byte[] r = new byte[8];
		// next returns the length of the line read, 3 for abc, and fills the rest of the 8-byte
		// buffer with spaces.
		assertEquals(3, f.next(r, 0, 0));
		assertEquals("abc     ", new String(r));
		// A 2-byte rewrite over the 3-byte line succeeds and is padded to that length, giving "ab
		// " on disk. A 4-byte rewrite is refused with error 139.
		assertEquals(1, f.rewrite("ab".getBytes(), 0, 2, false));
		assertEquals(0, f.rewrite("abcd".getBytes(), 0, 4, false));
		assertEquals(139, f.getCobErrno());
		// The 17-character line gives its first 8 bytes, and the rest up to the CR LF is passed
		// over, so the next read is x.
		assertEquals(8, f.next(r, 0, 0));
		assertEquals("01234567", new String(r));
		assertEquals(1, f.next(r, 0, 0));
		assertEquals("x       ", new String(r));
		// At end of file, next returns 0 and the error number is 110.
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		f.close();
		assertEquals("ab \n", new String(Files.readAllBytes(new File(path).toPath())).substring(0, 4));
	}

	@Test
	void acuLineRewrittenInPlaceAfterCarriageReturn() throws Exception {
		// The ACU handler is opened without build, and its rewrite keeps the CR LF ending that the
		// line already had.
		Files.write(new File(path).toPath(), "AB\r\nCD\r\n".getBytes());
		DynamicLSeqACU f = new DynamicLSeqACU();
		open(f, path, CobolFile.OPEN_IO);
		byte[] r = new byte[8];
		assertEquals(2, f.next(r, 0, 0));
		assertEquals(1, f.rewrite("XY".getBytes(), 0, 2, false));
		f.close();
		assertEquals("XY\r\nCD\r\n", new String(Files.readAllBytes(new File(path).toPath())));
	}

	@Test
	void utf16LinesLeaveEightBitLineEndsAlone() throws Exception {
		String u = new File(dir, "u16.txt").getPath();
		DynamicLSeqUtf16BE w = new DynamicLSeqUtf16BE();
		assertEquals(1, w.build(u, null, 0, 0, 0, 0, 0, 8, 0, LineSequentialDFile.KEYS, null, false));
		open(w, u, CobolFile.OPEN_OUTPUT);
		// The big-endian record is the characters a and space. The write drops the trailing space,
		// puts FE FF first, and ends the line with a two-byte newline.
		assertEquals(1, w.write(new byte[] { 0, 'a', 0, ' ' }, 0, 4, false));
		w.close();
		assertArrayEquals(new byte[] { (byte) 0xfe, (byte) 0xff, 0, 'a', 0, '\n' },
				Files.readAllBytes(new File(u).toPath()));

		// Written after the UTF-16 file, the 8-bit handler still ends its line with a single
		// newline byte.
		DynamicLSeq8bit f = new DynamicLSeq8bit();
		f.build(path, null, 0, 0, 0, 0, 0, 8, 0, LineSequentialDFile.KEYS, null, false);
		open(f, path, CobolFile.OPEN_OUTPUT);
		assertEquals(1, f.write("abc".getBytes(), 0, 3, false));
		f.close();
		assertEquals("abc\n", new String(Files.readAllBytes(new File(path).toPath())));
	}

	@Test
	void microFocusNEscapesControlBytes() throws Exception {
		DynamicLSeqMF_N f = new DynamicLSeqMF_N();
		f.build(path, null, 0, 0, 0, 0, 0, 8, 0, LineSequentialDFile.KEYS, null, false);
		open(f, path, CobolFile.OPEN_OUTPUT);
		// Each control byte in the record, here a newline and a tab, is written with a zero byte
		// before it. next removes those zeros again and returns 5.
		assertEquals(1, f.write("a\nb\tc".getBytes(), 0, 5, false));
		f.close();
		assertArrayEquals(new byte[] { 'a', 0, '\n', 'b', 0, '\t', 'c', '\n' },
				Files.readAllBytes(new File(path).toPath()));
		open(f, path, CobolFile.OPEN_INPUT);
		byte[] r = new byte[8];
		assertEquals(5, f.next(r, 0, 0));
		assertEquals("a\nb\tc   ", new String(r));
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		f.close();
	}

	@Test
	void programReadGivesTheLengthOfTheLine() throws Exception {
		Files.write(new File(path).toPath(), "abc\n\n".getBytes());
		// The record area starts as eight x bytes, so the read of the empty line visibly fills it
		// with spaces.
		byte[] mem = "xxxxxxxx".getBytes();
		CobolFile f = com.veltera.rts.Factory.getFileLineSeq8bit("F", 8, Vars.x(mem, 0, 8), 0, false);
		f.open(Vars.lit(path), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		assertEquals(3, f.readNext(false, null)); // what RECORD VARYING DEPENDING ON gets
		// an empty line is a record of spaces, not a failure
		assertEquals(0, f.readNext(false, null));
		assertEquals("00", f.getFileStatus());
		assertEquals("        ", new String(mem));
		f.close();
	}

	/** A record area holding text (only its bytes and length are read by the streams). */
	static ICobolVar text(String s) {
		// Any other method, or getBytes with arguments, throws UnsupportedOperationException.
		return (ICobolVar) java.lang.reflect.Proxy.newProxyInstance(ICobolVar.class.getClassLoader(),
				new Class[] { ICobolVar.class }, (p, m, a) -> {
					if (m.getName().equals("getBytes") && a == null) {
						return s.getBytes();
					}
					if (m.getName().equals("length")) {
						return s.length();
					}
					throw new UnsupportedOperationException(m.getName());
				});
	}

	@Test
	void deviceStreamsAndCarriageControl() throws Exception {
		DeviceFile.Output out = new DeviceFile.Output();
		assertEquals(1, out.open(path, 0, 20, 0, false, false, true, false, false));
		assertEquals(1, out.write(text("one   "), 6, true));
		// ADVANCING AFTER 2 writes two line ends before two and none after it. ADVANCING BEFORE
		// PAGE then writes three with its trailing space and a form feed after it, which gives
		// one, three newlines, twothree, a space and a form feed.
		out.writeAdvancing(IOConstants.ADVANCING_AFTER, 2, text("two"), 3, 0);
		out.writeAdvancing(IOConstants.ADVANCING_BEFORE_PAGE, 0, text("three "), 6, 2);
		out.close();
		assertEquals("one\n\n\ntwothree \f", new String(Files.readAllBytes(new File(path).toPath())));

		DeviceFile.Input in = new DeviceFile.Input();
		assertEquals(1, in.open(path, 0, 20, 0, false, true, false, false));
		// Reading splits on line ends only: the extra line ends give two empty lines, and the form
		// feed stays in the last line. At the end, readLine gives null with error 110, and opening
		// a missing file returns 0 with error 130.
		assertEquals("one", in.readLine());
		assertEquals("", in.readLine());
		assertEquals("", in.readLine());
		assertEquals("twothree \f", in.readLine());
		assertNull(in.readLine());
		assertEquals(110, in.getCobErrno());
		in.close();
		assertEquals(0, in.open(path + "x", 0, 20, 0, false, true, false, false));
		assertEquals(130, in.getCobErrno());

		// Each ASA line starts with a control byte. A plain write gives a space, AFTER 2 gives 0,
		// BEFORE 3 gives +, AFTER PAGE gives 1, BEFORE 1 gives +, and the final AFTER 1, coming
		// after BEFORE 1, gives 0.
		ASAOutput asa = new ASAOutput();
		asa.open(path, 0, 20, 0, false, false, true, false, false);
		asa.write(text("a"), 1, true);
		asa.writeAdvancing(IOConstants.ADVANCING_AFTER, 2, text("b"), 1, 0);
		asa.writeAdvancing(IOConstants.ADVANCING_BEFORE, 3, text("c"), 1, 0);
		asa.writeAdvancing(IOConstants.ADVANCING_AFTER_PAGE, 0, text("d"), 1, 0);
		asa.writeAdvancing(IOConstants.ADVANCING_BEFORE, 1, text("e"), 1, 0);
		asa.writeAdvancing(IOConstants.ADVANCING_AFTER, 1, text("f"), 1, 0);
		asa.close();
		assertEquals(" a\n0b\n+c\n1d\n+e\n0f\n", new String(Files.readAllBytes(new File(path).toPath())));
	}
}
