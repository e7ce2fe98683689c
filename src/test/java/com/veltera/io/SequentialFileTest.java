/*
 * Checks the record sequential handlers for fixed and variable record lengths. Each test opens a
 * handler for output, then for I-O or extend, and reads back. The checks are file lengths,
 * padding, rewrite of the record just read, end of file, and the Micro Focus header and alignment.
 * The open helper gives the same maximum and minimum lengths to open as to build.
 */
package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veltera.testsupport.TestConfig;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The record sequential handlers: fixed-length records (DynamicSequential, DynamicSeqACU) and
 * variable-length ones (DynamicVarSeq, and the Micro Focus layout of DynamicMFSequential).
 */
class SequentialFileTest {

	@TempDir
	File dir;
	String path;

	@BeforeEach
	void setUp() {
		TestConfig.install(new Properties());
		path = new File(dir, "seq.dat").getPath();
	}

	static void open(DynamicSequential f, String path, int mode, int max, int min) {
		// Opens with the SequentialDFile key table and the given maximum and minimum record
		// lengths, and reports errno when the result is not 1.
		assertEquals(1, f.open(path, mode, 0, SequentialDFile.KEYS, max, min, 0,
				CobolFile.ACCESS_SEQUENTIAL, false, false), "open " + f.getCobErrno());
	}

	@Test
	void fixedRecordsWriteReadRewriteExtend() {
		DynamicSequential f = new DynamicSequential();
		assertEquals(1, f.build(path, null, 0, 0, 0, 0, 0, 10, 10, SequentialDFile.KEYS, null, false));
		open(f, path, CobolFile.OPEN_OUTPUT, 10, 10);
		// A 4-byte record is padded to the fixed length of 10, so two records make 20 bytes.
		assertEquals(1, f.write("AAAA".getBytes(), 0, 4, false));
		assertEquals(1, f.write("BBBBBBBBBB".getBytes(), 0, 10, false));
		f.close();
		assertEquals(20, new File(path).length());

		open(f, path, CobolFile.OPEN_IO, 10, 10);
		byte[] r = new byte[10];
		assertEquals(10, f.next(r, 0, 0));
		assertEquals("AAAA      ", new String(r));
		assertEquals(1, f.rewrite("CCCC".getBytes(), 0, 4, false));
		assertEquals(10, f.next(r, 0, 0));
		assertEquals("BBBBBBBBBB", new String(r));
		assertEquals(1, f.rewrite("BB".getBytes(), 0, 2, false));
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		// Going back from past the end returns the first record, "CCCC".
		assertEquals(10, f.previous(r, 0, 0));
		assertEquals("CCCC      ", new String(r));
		// a shorter record rewritten is padded with spaces
		assertEquals(10, f.next(r, 0, 0));
		assertEquals("BB        ", new String(r));
		// Delete is refused on a record sequential file and returns 0.
		assertEquals(0, f.delete(r, 0));
		f.close();

		open(f, path, CobolFile.OPEN_EXTEND, 10, 10);
		assertEquals(1, f.write("DDDD".getBytes(), 0, 4, false));
		f.close();
		// EXTEND adds a third 10-byte record after the existing two, giving 30 bytes.
		assertEquals(30, new File(path).length());

		// the ACU variant only adds records at the end
		DynamicSeqACU acu = new DynamicSeqACU();
		open(acu, path, CobolFile.OPEN_IO, 10, 10);
		// Under I-O the ACU handler refuses a write with errno 100, since records are only added
		// at the end.
		assertEquals(0, acu.write("EEEE".getBytes(), 0, 4, false));
		assertEquals(100, acu.getCobErrno());
		acu.close();

		assertEquals(0, f.open(path + "x", CobolFile.OPEN_INPUT, 0, SequentialDFile.KEYS, 10, 10, 0, 1,
				false, false));
		assertEquals(130, f.getCobErrno());
	}

	@Test
	void variableRecordsKeepTheirLengths() {
		DynamicVarSeq f = new DynamicVarSeq();
		f.build(path, null, 0, 0, 0, 0, 0, 20, 1, SequentialDFile.KEYS, null, false);
		open(f, path, CobolFile.OPEN_OUTPUT, 20, 1);
		f.write("one".getBytes(), 0, 3, false);
		f.write("three333".getBytes(), 0, 8, false);
		f.close();
		open(f, path, CobolFile.OPEN_IO, 20, 1);
		byte[] r = new byte[20];
		assertEquals(3, f.next(r, 0, 0));
		// A variable record may not be rewritten longer than it was read: 4 bytes over the 3 of
		// "one" fails with errno 139, while "two" fits.
		assertEquals(0, f.rewrite("four".getBytes(), 0, 4, false));
		assertEquals(139, f.getCobErrno());
		assertEquals(1, f.rewrite("two".getBytes(), 0, 3, false));
		assertEquals(8, f.next(r, 0, 0));
		assertEquals("three333", new String(r, 0, 8));
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		f.close();

		// Micro Focus layout: a 128-byte header, a 2-byte length before each record, 4-byte
		// alignment
		path = new File(dir, "mf.dat").getPath();
		DynamicMFSequential mf = new DynamicMFSequential();
		assertEquals(1, mf.build(path, null, 0, 0, 0, 0, 0, 50, 5, SequentialDFile.KEYS, null, false));
		open(mf, path, CobolFile.OPEN_OUTPUT, 50, 5);
		assertEquals(1, mf.write("hello world".getBytes(), 0, 11, false));
		assertEquals(1, mf.write("x2345".getBytes(), 0, 5, false));
		mf.close();
		// After the 128-byte header, "hello world" takes 2+11=13 bytes, aligned to 16. "x2345"
		// takes 2+5=7, aligned to 8. That gives 152 bytes.
		assertEquals(128 + 16 + 8, new File(path).length());
		open(mf, path, CobolFile.OPEN_INPUT, 50, 5);
		r = new byte[50];
		assertEquals(11, mf.next(r, 0, 0));
		assertEquals("hello world", new String(r, 0, 11));
		assertEquals(5, mf.next(r, 0, 0));
		assertEquals(0, mf.next(r, 0, 0));
		mf.close();
		// a record rewritten goes back in its own place, after the header and its length
		open(mf, path, CobolFile.OPEN_IO, 50, 5);
		assertEquals(11, mf.next(r, 0, 0));
		// A rewrite of the same length goes back in place, and the next record is still read after
		// it.
		assertEquals(1, mf.rewrite("HELLO WORLD".getBytes(), 0, 11, false));
		mf.close();
		open(mf, path, CobolFile.OPEN_INPUT, 50, 5);
		assertEquals(11, mf.next(r, 0, 0));
		assertEquals("HELLO WORLD", new String(r, 0, 11));
		assertEquals(5, mf.next(r, 0, 0));
		mf.close();
	}
}
