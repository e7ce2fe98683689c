/*
 * Opens sequential, indexed and relative files through the XExtfh handler classes passed to the
 * CobolFile constructors. Each test writes records, closes the file, reopens it and checks the
 * records and file statuses the runtime reports. The last test calls InExtfh.extfh directly on a
 * zeroed 100-byte FCD. Every test installs an empty configuration first and keeps its files in a
 * fresh temporary directory.
 */
package com.veltera.extfh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.IndexFile;
import com.veltera.io.InvalidKeyException;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.NumericVar;
import com.veltera.rts.Factory;
import com.veltera.types.PicX;

/**
 * Files of a program opened through the extfh handlers that .file.xextfh=2 selects (100-byte
 * FCD): each XExtfh class passes the file to EXTFH, whose intrinsic file manager serves it with
 * the runtime's own file classes.
 */
class ExtfhFilesTest {

	/**
	 * JUnit supplies a new temporary directory for each test, so files from one test never meet
	 * another.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void config() {
		// Every test starts from an empty configuration, so settings from earlier tests do not
		// carry over.
		TestConfig.install(new Properties());
	}

	/**
	 * A record area of len bytes; the file reads into and writes from this buffer.
	 */
	private static PicX record(int len) {
		return new PicX(new byte[len], 0, len, null, null, "REC", false, false);
	}

	/**
	 * The file name given to open: the file's path inside the test's temporary directory.
	 */
	private PicX name(String file) {
		return new PicX(dir.resolve(file).toString());
	}

	@Test
	void sequentialFileIsWrittenAndReadBack() {
		PicX rec = record(10);
		CobolFile f = new SequentialDFile("SEQ", 10, rec, 10, false, CobolFile.ACCESS_SEQUENTIAL,
				XExtfhSequential.class);
		f.open(name("seq.dat"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		for (String s : new String[] { "ALPHA", "BETA", "GAMMA" }) {
			rec.set(s);
			// Each record is written at its full 10 bytes; "BETA" comes back as "BETA" followed by
			// six spaces.
			f.write(false, 10);
		}
		f.close();
		f.open(name("seq.dat"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		for (String s : new String[] { "ALPHA", "BETA", "GAMMA" }) {
			f.readNext(false, null);
			assertEquals(String.format("%-10s", s), rec.toString());
		}
		// A fourth read after the three records raises AtEndException and leaves status 10.
		assertThrows(AtEndException.class, () -> f.readNext(false, null));
		assertEquals("10", f.getFileStatus());
		f.close();
	}

	@Test
	void missingFileFailsToOpenForInput() {
		CobolFile f = new SequentialDFile("SEQ", 10, record(10), 10, false,
				CobolFile.ACCESS_SEQUENTIAL, XExtfhSequential.class);
		// The file was never created, so the input open throws and the status is 91.
		assertThrows(com.veltera.io.CobolIOException.class,
				() -> f.open(name("none.dat"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE));
		assertEquals("91", f.getFileStatus());
	}

	@Test
	void indexedFileIsReadByKeyAndFromAStart() {
		PicX rec = record(12);
		// The primary key is the first four bytes of the record area itself; setting key sets
		// those bytes.
		PicX key = new PicX(rec, 0, 4, null, null, "K", false, false);
		ICobolVar[] k = { key };
		CobolFile f = new IndexFile("IDX", 12, rec, 12, false, CobolFile.ACCESS_DYNAMIC,
				XExtfhIndex.class).key(k, false);
		f.open(name("idx.dat"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		// Written out of key order; the later START and reads must still follow key order.
		for (String s : new String[] { "0002BBBBBBBB", "0001AAAAAAAA", "0003CCCCCCCC" }) {
			rec.set(s);
			f.write(false, 12);
		}
		f.close();
		f.open(name("idx.dat"), CobolFile.OPEN_IO, CobolFile.LOCK_NONE);
		key.set("0003");
		f.readKey(k, false, null);
		assertEquals("0003CCCCCCCC", rec.toString());
		rec.set("0001XXXXXXXX");
		// Key 0001 already exists, so this write fails with status 22 and the stored record keeps
		// its AAAAAAAA.
		assertThrows(InvalidKeyException.class, () -> f.write(false, 12));
		assertEquals("22", f.getFileStatus());
		key.set("0002");
		// Positions at the first key not below 0002; the next two reads return 0002 and then 0003.
		f.start(k, CobolFile.START_GTEQ, 0);
		f.readNext(false, null);
		assertEquals("0002BBBBBBBB", rec.toString());
		f.readNext(false, null);
		assertEquals("0003CCCCCCCC", rec.toString());
		f.close();
	}

	@Test
	void relativeFileIsReadByRecordNumber() {
		PicX rec = record(6);
		// A four-byte COMP-X relative key; its value picks the record number to write and to read.
		NumericVar rel = Factory.getVarCompX(new byte[4], 0, 4, false, null, null, null, "REL",
				false, 9, 0, false, false, false);
		CobolFile f = new RelativeDFile("REL", 6, rec, 6, false, CobolFile.ACCESS_DYNAMIC,
				XExtfhRelative.class).relativeKey(rel);
		f.open(name("rel.dat"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		for (int i = 1; i <= 3; i++) {
			rel.set(i);
			rec.set("REC" + i);
			f.write(false, 6);
		}
		f.close();
		f.open(name("rel.dat"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		rel.set(2);
		// No record keys are passed: the record number 2 in rel selects the record, padded to six
		// bytes as "REC2" plus two spaces.
		f.readKey(null, false, null);
		assertEquals("REC2  ", rec.toString());
		f.close();
	}

	/** The intrinsic file manager's answers to calls it refuses: index 35 of the status tables. */
	@Test
	void refusedOperationCodesAnswerStatus35() {
		byte[] fcd = new byte[100];
		// Both refused calls land on the same status-table entry. It reads 91 with byte 33 clear,
		// and 35 once byte 33 selects the ANSI 85 table.
		InExtfh.extfh('\ufaf5', fcd, new byte[10], 0, 10, "x", null); // read, file not open
		assertEquals("91", "" + (char) fcd[0] + (char) fcd[1]);
		fcd[33] = (byte) 0x80; // ANSI 85 statuses
		InExtfh.extfh('\ufaf1', fcd, null, 0, 0, "x", null); // not supported
		assertEquals("35", "" + (char) fcd[0] + (char) fcd[1]);
	}
}
