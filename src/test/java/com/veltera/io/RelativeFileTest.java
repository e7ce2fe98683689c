/*
 * Checks the relative handlers and the program-level RelativeFile. Records are placed in slots by
 * setCurrentRecord, or numbered in write order under sequential access. The tests check duplicate,
 * missing and deleted slots, START positioning, and reads in both directions. Two handles opened
 * on the same file show the record and file locks. The Micro Focus variant is checked through file
 * sizes and reads that skip deleted slots. The open helper returns the handle, so a lock test can
 * open and keep a handle in one expression.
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
 * The relative handlers: DynamicRelative (slots of the record length, zeros for a deleted one)
 * and DynamicRelativeMF (a marker byte after each slot), with the record locks of two handles; and
 * RelativeFile, the file class that reads the slots itself.
 */
class RelativeFileTest {

	@TempDir
	File dir;
	String path;

	@BeforeEach
	void setUp() {
		TestConfig.install(new Properties());
		path = new File(dir, "rel.dat").getPath();
	}

	static DynamicRelative open(DynamicRelative f, String path, int mode, int lockType, int access) {
		// Opens with a record length of 8 at both limits and the RelativeDFile key table, and
		// reports the handler's errno if the result is not 1.
		assertEquals(1, f.open(path, mode, lockType, RelativeDFile.KEYS, 8, 8, 0, access, false, false),
				"open " + f.getCobErrno());
		return f;
	}

	@Test
	void randomWriteReadStartDelete() {
		DynamicRelative f = new DynamicRelative();
		assertEquals(1, f.build(path, null, 0, 0, 0, 0, 0, 8, 8, RelativeDFile.KEYS, null, false));
		open(f, path, CobolFile.OPEN_IO, 0, CobolFile.ACCESS_DYNAMIC);
		// setCurrentRecord chooses the slot for the next write or read, so slot 3 can be written
		// before slot 1.
		f.setCurrentRecord(3);
		assertEquals(1, f.write("rec3....".getBytes(), 0, 8, false));
		f.setCurrentRecord(1);
		assertEquals(1, f.write("rec1....".getBytes(), 0, 8, false));
		f.setCurrentRecord(1);
		// Slot 1 is already in use, so the write fails with errno 100.
		assertEquals(0, f.write("again...".getBytes(), 0, 8, false));
		assertEquals(100, f.getCobErrno());
		byte[] r = new byte[8];
		f.setCurrentRecord(2);
		// Slot 2 lies between written slots but was never written, so reading it fails with errno
		// 111.
		assertEquals(0, f.read(r, 0, 0, 0));
		assertEquals(111, f.getCobErrno());
		// START at or after the empty record 2 finds record 3
		f.setCurrentRecord(2);
		assertEquals(1, f.start(r, 0, 0, 0, CobolFile.START_GTEQ));
		assertEquals(3, f.getCurrentRecord());
		assertEquals(8, f.next(r, 0, 0));
		assertEquals("rec3....", new String(r));
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		// Going back from past the end returns record 3 first, then skips the empty slot 2 and
		// returns record 1.
		assertEquals(8, f.previous(r, 0, 0));
		assertEquals(8, f.previous(r, 0, 0));
		assertEquals("rec1....", new String(r));
		// Deletes record 1, the last one read, so a keyed read of 1 then fails with errno 111.
		assertEquals(1, f.delete(r, 0));
		f.setCurrentRecord(1);
		assertEquals(0, f.read(r, 0, 0, 0));
		assertEquals(111, f.getCobErrno());
		f.setCurrentRecord(3);
		assertEquals(8, f.read(r, 0, 0, 0));
		assertEquals(1, f.rewrite("REC3xxxx".getBytes(), 0, 8, false));
		f.close();
		// Three slots of 8 bytes with no extra bytes per slot: the empty slot 2 and the deleted
		// slot 1 still take up space up to slot 3.
		assertEquals(24, new File(path).length());

		// sequential access numbers the records written one after the other
		assertEquals(1, f.build(path, null, 0, 0, 0, 0, 0, 8, 8, RelativeDFile.KEYS, null, false));
		open(f, path, CobolFile.OPEN_OUTPUT, 0, CobolFile.ACCESS_SEQUENTIAL);
		f.write("first...".getBytes(), 0, 8, false);
		f.write("second..".getBytes(), 0, 8, false);
		assertEquals(2, f.getCurrentRecord());
		f.close();
	}

	@Test
	void programStartsOnTheKeyAndOnTheLastRecord() throws Exception {
		// Three 8-byte slots written directly; RelativeFile reads them without any header.
		java.nio.file.Files.write(new File(path).toPath(), "rec1....rec2....rec3....".getBytes());
		byte[] mem = new byte[8];
		long[] key = { 2 };
		// The relative key is a numeric item held in key[0], set to 2 before START EQUAL.
		RelativeFile f = new RelativeFile("F", 8, Vars.x(mem, 0, 8), 8, false, CobolFile.ACCESS_DYNAMIC,
				Vars.num(key));
		f.open(Vars.lit(path), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		f.start(null, CobolFile.START_EQUAL, 0);
		assertEquals(8, f.readNext(false, null));
		assertEquals("rec2....", new String(mem));
		// START_LAST followed by readPrev returns the last slot, record 3.
		f.start(null, CobolFile.START_LAST, 0);
		assertEquals(8, f.readPrev(false, null));
		assertEquals("rec3....", new String(mem));
		f.close();
	}

	@Test
	void recordLocksBetweenTwoHandles() {
		DynamicRelative f = new DynamicRelative();
		f.build(path, null, 0, 0, 0, 0, 0, 8, 8, RelativeDFile.KEYS, null, false);
		open(f, path, CobolFile.OPEN_OUTPUT, 0, CobolFile.ACCESS_SEQUENTIAL);
		f.write("one.....".getBytes(), 0, 8, false);
		f.close();
		DynamicRelative a = open(new DynamicRelative(), path, CobolFile.OPEN_IO, 0, CobolFile.ACCESS_RANDOM);
		DynamicRelative b = open(new DynamicRelative(), path, CobolFile.OPEN_IO, 0, CobolFile.ACCESS_RANDOM);
		byte[] r = new byte[8];
		a.setCurrentRecord(1);
		// Handle a locks record 1 when reading it, so b's locked read fails with errno 107. b's
		// read without a lock still gets the data.
		assertEquals(8, a.read(r, 0, 0, CobolFile.READ_LOCK));
		b.setCurrentRecord(1);
		assertEquals(0, b.read(r, 0, 0, CobolFile.READ_LOCK));
		assertEquals(107, b.getCobErrno());
		b.setCurrentRecord(1);
		assertEquals(8, b.read(r, 0, 0, CobolFile.READ_NO_LOCK));
		// Once a releases its lock, b can lock record 1.
		assertEquals(1, a.unlock());
		b.setCurrentRecord(1);
		assertEquals(8, b.read(r, 0, 0, CobolFile.READ_LOCK));
		a.close();
		b.close();

		DynamicRelative x = open(new DynamicRelative(), path, CobolFile.OPEN_IO, CobolFile.LOCK_EXCLUSIVE,
				CobolFile.ACCESS_RANDOM);
		DynamicRelative y = new DynamicRelative();
		// x holds an exclusive lock on the file, so even an INPUT open by another handle fails
		// with errno 113.
		assertEquals(0, y.open(path, CobolFile.OPEN_INPUT, 0, RelativeDFile.KEYS, 8, 8, 0, 1, false, false));
		assertEquals(113, y.getCobErrno());
		x.close();
		// After x closes, the failure comes from the missing file (errno 130) and no longer from
		// the lock.
		assertEquals(0, y.open(path + "x", CobolFile.OPEN_INPUT, 0, RelativeDFile.KEYS, 8, 8, 0, 1, false, false));
		assertEquals(130, y.getCobErrno());
	}

	@Test
	void microFocusSlotsEndWithAMarker() {
		DynamicRelativeMF f = new DynamicRelativeMF();
		f.build(path, null, 0, 0, 0, 0, 0, 8, 8, RelativeDFile.KEYS, null, false);
		open(f, path, CobolFile.OPEN_OUTPUT, 0, CobolFile.ACCESS_SEQUENTIAL);
		// Short records are padded to the 8-byte slot, and one marker byte follows each slot, so
		// two records take 18 bytes.
		assertEquals(1, f.write("aaaa".getBytes(), 0, 4, false));
		assertEquals(1, f.write("bbbb".getBytes(), 0, 4, false));
		f.close();
		assertEquals(18, new File(path).length());
		open(f, path, CobolFile.OPEN_IO, 0, CobolFile.ACCESS_SEQUENTIAL);
		byte[] r = new byte[8];
		assertEquals(8, f.next(r, 0, 0));
		// Deletes the first record just read; the following sequential read goes on to "bbbb".
		assertEquals(1, f.delete(r, 0));
		assertEquals(8, f.next(r, 0, 0));
		assertEquals('b', r[0]);
		f.close();
		open(f, path, CobolFile.OPEN_INPUT, 0, CobolFile.ACCESS_SEQUENTIAL);
		// A new INPUT open skips the deleted first slot, so only "bbbb" is read before end of file
		// (errno 110).
		assertEquals(8, f.next(r, 0, 0));
		assertEquals('b', r[0]);
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		f.close();
	}
}
