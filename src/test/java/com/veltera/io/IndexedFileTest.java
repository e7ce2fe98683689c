/*
 * Builds a fresh indexed file before each test and drives DynamicJIsam through its handle methods.
 * On success these return 1 or a byte count; on failure they return 0 and leave the reason in
 * getCobErrno. Other tests go through CobolFile as generated code uses it, where failures throw
 * CobolIOException and set the FILE STATUS. Records are 20 space-padded bytes made by rec, and
 * every open passes the three keys from keys. The tests cover duplicates and START, record locks
 * between handles, exclusive opens, reopening through InternalLockManager, and the errors for a
 * missing file and mismatched keys.
 */
package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import IT.picosoft.isam.JCheck;

import com.veltera.rts.KeyDescription;
import com.veltera.testsupport.TestConfig;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The default indexed handler, DynamicJIsam: prime and alternate keys, duplicates, START, record
 * locks between two handles (and the status a program's READ WITH LOCK gets), and the J-ISAM
 * layout that JCheck reads.
 */
class IndexedFileTest {

	@TempDir
	File dir;
	/**
	 * Path of the indexed file, set in setUp inside the temp directory.
	 */
	String path;

	/** Records of 20 bytes: prime key 0-3, alternate key with duplicates 4-9, unique key 10-13. */
	static KeyDescription[] keys() {
		// The second constructor argument allows duplicates and is true only for the name key;
		// setSegment's arguments follow the layout above, so 0, 6, 4 is the 6 bytes at offset 4.
		KeyDescription prime = new KeyDescription(1, false);
		prime.setSegment(0, 4, 0);
		KeyDescription name = new KeyDescription(1, true);
		name.setSegment(0, 6, 4);
		KeyDescription code = new KeyDescription(1, false);
		code.setSegment(0, 4, 10);
		return new KeyDescription[] { prime, name, code };
	}

	/**
	 * Copies s into a space-filled 20-byte record; a longer s makes arraycopy throw.
	 */
	static byte[] rec(String s) {
		byte[] b = new byte[20];
		java.util.Arrays.fill(b, (byte) ' ');
		System.arraycopy(s.getBytes(), 0, b, 0, s.length());
		return b;
	}

	DynamicJIsam open(int mode, int lockType) {
		DynamicJIsam f = new DynamicJIsam();
		// The two 20s match the record size and 3 the number of keys; the message shows the error
		// number if open fails.
		assertEquals(1, f.open(path, mode, lockType, keys(), 20, 20, 3, CobolFile.ACCESS_DYNAMIC,
				false, false), "open " + f.getCobErrno());
		return f;
	}

	@BeforeEach
	void setUp() {
		TestConfig.install(new Properties());
		path = new File(dir, "cust").getPath();
		// build creates the file with the same keys, so each test starts from an empty file.
		assertEquals(1, new DynamicJIsam().build(path, null, 0, 0, 0, 0, 0, 20, 20, keys(), null,
				false));
	}

	@Test
	void keysDuplicatesAndStart() {
		DynamicJIsam f = open(CobolFile.OPEN_OUTPUT, 0);
		assertEquals(1, f.write(rec("0003SMITH A001"), 0, 20, false));
		assertEquals(1, f.write(rec("0001JONES A002"), 0, 20, false));
		assertEquals(0, f.getCobErrno());
		// a second SMITH: allowed, with the warning of a duplicate alternate key
		assertEquals(1, f.write(rec("0002SMITH A003"), 0, 20, false));
		assertEquals(200, f.getCobErrno());
		// A repeated prime key, 0001, is refused with 100, and so is code A001, which is already
		// taken, under the new prime key 0004.
		assertEquals(0, f.write(rec("0001BROWN A004"), 0, 20, false));
		assertEquals(100, f.getCobErrno());
		assertEquals(0, f.write(rec("0004BROWN A001"), 0, 20, false));
		assertEquals(100, f.getCobErrno());
		f.close();

		f = open(CobolFile.OPEN_IO, 0);
		// Three records: the two refused writes added nothing.
		assertEquals(3, f.getNumRecords());
		byte[] r = rec("0002");
		assertEquals(20, f.read(r, 0, 0, 0));
		assertEquals("0002SMITH A003", new String(r).trim());
		// by the alternate key: the first SMITH written, then the next one in write order
		r = rec("    SMITH ");
		// Read by key 1, the name; the 200 warning says another record shares it.
		assertEquals(20, f.read(r, 0, 1, 0));
		assertEquals("0003", new String(r, 0, 4));
		assertEquals(200, f.getCobErrno());
		assertEquals(20, f.next(r, 0, 0));
		assertEquals("0002", new String(r, 0, 4));
		// 0002 holds the last name in key order, so next reaches the end with 110.
		assertEquals(0, f.next(r, 0, 0));
		assertEquals(110, f.getCobErrno());

		// START on the first 2 bytes of the name, then backwards from a prime key
		r = rec("    SM");
		// The fourth argument limits the key to 2 bytes, so SM matches every SMITH record and
		// positions on the first written, 0003.
		assertEquals(1, f.start(r, 0, 1, 2, CobolFile.START_GTEQ));
		assertEquals(20, f.next(r, 0, 0));
		assertEquals("0003", new String(r, 0, 4));
		r = rec("0003");
		// START_LESS positions before 0003, so previous yields 0002, then 0001, then the start
		// with 110.
		assertEquals(1, f.start(r, 0, 0, 4, CobolFile.START_LESS));
		assertEquals(20, f.previous(r, 0, 0));
		assertEquals("0002", new String(r, 0, 4));
		assertEquals(20, f.previous(r, 0, 0));
		assertEquals("0001", new String(r, 0, 4));
		assertEquals(0, f.previous(r, 0, 0));
		assertEquals(110, f.getCobErrno());
		// An exact START on ZZ matches no name and fails with 111.
		assertEquals(0, f.start(rec("    ZZ"), 0, 1, 2, CobolFile.START_EQUAL));
		assertEquals(111, f.getCobErrno());

		// rewrite: a unique key taken by another record is refused, a new name moves the record
		assertEquals(0, f.rewrite(rec("0002SMITH A002"), 0, 20, false));
		assertEquals(100, f.getCobErrno());
		// The record keeps code A003 and changes its name, and is then found under ADAMS.
		assertEquals(1, f.rewrite(rec("0002ADAMS A003"), 0, 20, false));
		r = rec("    ADAMS ");
		assertEquals(20, f.read(r, 0, 1, 0));
		assertEquals("0002", new String(r, 0, 4));
		// A delete succeeds once; after it, both a read and a second delete fail with 111.
		assertEquals(1, f.delete(rec("0003"), 0));
		assertEquals(0, f.read(rec("0003"), 0, 0, 0));
		assertEquals(111, f.getCobErrno());
		assertEquals(0, f.delete(rec("0003"), 0));
		assertEquals(111, f.getCobErrno());
		f.close();

		// the files follow the J-ISAM layout that the integrity check reads
		assertEquals(0, JCheck.call(new String[] { "-c", path }));
	}

	@Test
	void recordLocksBetweenTwoHandles() {
		DynamicJIsam a = open(CobolFile.OPEN_IO, 0);
		DynamicJIsam b = open(CobolFile.OPEN_IO, 0);
		assertEquals(1, a.write(rec("0001ONE   K001"), 0, 20, false));
		// b sees what a wrote
		byte[] r = rec("0001");
		// b's READ_LOCK holds the record, so a's locked read fails with 107, while a's plain read
		// still succeeds.
		assertEquals(20, b.read(r, 0, 0, CobolFile.READ_LOCK));
		assertEquals(0, a.read(rec("0001"), 0, 0, CobolFile.READ_LOCK));
		assertEquals(107, a.getCobErrno());
		assertEquals(20, a.read(rec("0001"), 0, 0, CobolFile.READ_NO_LOCK));
		// a's rewrite and delete are refused with 107 as long as b holds the lock.
		assertEquals(0, a.rewrite(rec("0001UNO   K001"), 0, 20, false));
		assertEquals(107, a.getCobErrno());
		assertEquals(0, a.delete(rec("0001"), 0));
		assertEquals(107, a.getCobErrno());
		// Once b unlocks, a's rewrite goes through and b reads the new content.
		assertEquals(1, b.unlock());
		assertEquals(1, a.rewrite(rec("0001UNO   K001"), 0, 20, false));
		r = rec("0001");
		assertEquals(20, b.read(r, 0, 0, 0));
		assertEquals("0001UNO   K001", new String(r).trim());
		a.close();
		b.close();

		// an exclusive open keeps the others out
		DynamicJIsam x = open(CobolFile.OPEN_IO, CobolFile.LOCK_EXCLUSIVE);
		DynamicJIsam y = new DynamicJIsam();
		// While x holds the file exclusively, another open fails with 113.
		assertEquals(0, y.open(path, CobolFile.OPEN_INPUT, 0, keys(), 20, 20, 3, 1, false, false));
		assertEquals(113, y.getCobErrno());
		x.close();
	}

	/** A lock manager's handle opened exclusive, closed, then opened shared locks records again. */
	@Test
	void lockManagerReopenedShared() {
		// The same manager is opened exclusive, closed and opened shared. Its READ_LOCK must again
		// hold the record against a second manager, whose locked read fails with 107.
		com.veltera.as.locking.InternalLockManager a = new com.veltera.as.locking.InternalLockManager();
		a.init(new DynamicJIsam());
		assertEquals(1, a.open(path, CobolFile.OPEN_IO, CobolFile.LOCK_EXCLUSIVE, keys(), 20, 20, 3, 1, false, false));
		assertEquals(1, a.write(rec("0001ONE   K001"), 0, 20, false));
		a.close();
		assertEquals(1, a.open(path, CobolFile.OPEN_IO, 0, keys(), 20, 20, 3, 1, false, false));
		assertEquals(20, a.read(rec("0001"), 0, 0, CobolFile.READ_LOCK));
		com.veltera.as.locking.InternalLockManager b = new com.veltera.as.locking.InternalLockManager();
		b.init(new DynamicJIsam());
		assertEquals(1, b.open(path, CobolFile.OPEN_IO, 0, keys(), 20, 20, 3, 1, false, false));
		assertEquals(0, b.read(rec("0001"), 0, 0, CobolFile.READ_LOCK));
		assertEquals(107, b.getCobErrno());
		a.close();
		b.close();
	}

	/** An indexed file of the program, as generated code declares it, over its own record area. */
	static CobolFile program(byte[] mem) {
		// The record area and all three key items lie over mem at the offsets of keys, so the
		// bytes a program reads land in the array it passed.
		com.veltera.rts.ICobolVar rec = Vars.x(mem, 0, 20);
		return com.veltera.rts.Factory.getFileIndexed("CUST", 20, rec, 0, false, CobolFile.ACCESS_DYNAMIC)
				.key(new com.veltera.rts.ICobolVar[] { Vars.x(mem, 0, 4) }, false)
				.key(new com.veltera.rts.ICobolVar[] { Vars.x(mem, 4, 6) }, true)
				.key(new com.veltera.rts.ICobolVar[] { Vars.x(mem, 10, 4) }, false);
	}

	@Test
	void lockedRecordStatusUntilUnlockOrClose() {
		// ma holds the full record for a's write; mb holds only the prime key 0001, by which b
		// reads.
		byte[] ma = rec("0001ONE   K001"), mb = rec("0001");
		CobolFile a = program(ma), b = program(mb);
		a.open(Vars.lit(path), CobolFile.OPEN_IO, CobolFile.LOCK_NONE);
		b.open(Vars.lit(path), CobolFile.OPEN_IO, CobolFile.LOCK_NONE);
		a.write(false, 20);
		// readKey reads by the prime key already in each record area, 0001 for both handles.
		assertEquals(20, a.readKey(null, CobolFile.READ_LOCK, null));
		// READ WITH LOCK of the record a holds: status 99, a plain READ still gets it
		CobolIOException e = assertThrows(CobolIOException.class, () -> b.readKey(null, CobolFile.READ_LOCK, null));
		// Generated code sees errno 107 and FILE STATUS 99; a plain READ of the same record then
		// succeeds and sets 00.
		assertEquals(107, e.getErrNum());
		assertEquals("99", b.getFileStatus());
		assertEquals(20, b.readKey(null, CobolFile.READ_NO_LOCK, null));
		assertEquals("00", b.getFileStatus());
		// UNLOCK releases it; then b holds it until its CLOSE
		a.unlock();
		// After a's UNLOCK, b's locked read succeeds and a is now refused until b's close releases
		// the record.
		assertEquals(20, b.readKey(null, CobolFile.READ_LOCK, null));
		assertThrows(CobolIOException.class, () -> a.readKey(null, CobolFile.READ_LOCK, null));
		b.close();
		assertEquals(20, a.readKey(null, CobolFile.READ_LOCK, null));
		a.close();
	}

	@Test
	void missingFileAndOtherKeys() {
		DynamicJIsam f = new DynamicJIsam();
		// A path with no file behind it fails to open with 130.
		assertEquals(0, f.open(path + "x", CobolFile.OPEN_INPUT, 0, keys(), 20, 20, 3, 1, false, false));
		assertEquals(130, f.getCobErrno());
		KeyDescription[] other = { keys()[0] };
		// Opening with one key, when the file was built with three, fails with 128.
		assertEquals(0, f.open(path, CobolFile.OPEN_INPUT, 0, other, 20, 20, 1, 1, false, false));
		assertEquals(128, f.getCobErrno());
		// remove succeeds once; a second remove finds no file and fails with 130.
		assertEquals(1, f.remove(path));
		assertEquals(0, f.remove(path));
		assertEquals(130, f.getCobErrno());
	}
}
