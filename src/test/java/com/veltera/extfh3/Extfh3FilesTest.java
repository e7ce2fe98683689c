/*
 * Opens sequential, line sequential and indexed files through the extfh3 handler classes, writes
 * and closes them, then reopens them to read back. For the line sequential file, output and input
 * go through two different handler classes on two CobolFile objects over the same path. The last
 * test drives ExtsmSort through its full sequence: initSort, one releaseRecord per record,
 * endInput, returnRecord until it reports no more, then endOutput.
 */
package com.veltera.extfh3;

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
import com.veltera.io.LineSeqFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.SortKey;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.PicX;

/**
 * Files of a program opened through the extfh3 handlers that .file.xextfh=3 selects (216-byte
 * FCD), and a SORT through EXTSM.
 */
class Extfh3FilesTest {

	/**
	 * A fresh temporary directory for each test's files and the sort work file.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void config() {
		// Each test starts with an empty configuration.
		TestConfig.install(new Properties());
	}

	private static PicX record(int len) {
		return new PicX(new byte[len], 0, len, null, null, "REC", false, false);
	}

	/**
	 * Resolves the file name inside the test's temporary directory.
	 */
	private PicX name(String file) {
		return new PicX(dir.resolve(file).toString());
	}

	@Test
	void sequentialFileIsWrittenAndReadBack() {
		PicX rec = record(8);
		CobolFile f = new SequentialDFile("SEQ", 8, rec, 8, false, CobolFile.ACCESS_SEQUENTIAL,
				XExtfhSequential.class);
		f.open(name("seq.dat"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		rec.set("ONE");
		f.write(false, 8);
		rec.set("TWO");
		f.write(false, 8);
		f.close();
		f.open(name("seq.dat"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		f.readNext(false, null);
		// Records are 8 bytes, so "ONE" comes back padded with five spaces.
		assertEquals("ONE     ", rec.toString());
		f.readNext(false, null);
		assertEquals("TWO     ", rec.toString());
		assertThrows(AtEndException.class, () -> f.readNext(false, null));
		f.close();
	}

	@Test
	void lineSequentialFileGoesThroughTheOutputAndInputHandlers() {
		PicX rec = record(20);
		// The output handler writes the file; the reading file is a separate LineSeqFile with the
		// input handler.
		CobolFile out = new LineSeqFile("LS", 20, rec, 1, false, XExtfhOutput.class);
		out.open(name("ls.txt"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		rec.set("first line");
		out.write(false, 20);
		rec.set("second");
		out.write(false, 20);
		out.close();
		CobolFile in = new LineSeqFile("LS", 20, rec, 1, false, XExtfhInput.class);
		in.open(name("ls.txt"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		in.readNext(false, null);
		// Only the text is compared, trimmed, because the 20-byte record's padding is not checked
		// here.
		assertEquals("first line", rec.toString().trim());
		in.readNext(false, null);
		assertEquals("second", rec.toString().trim());
		assertThrows(AtEndException.class, () -> in.readNext(false, null));
		in.close();
	}

	@Test
	void indexedFileIsReadByKey() {
		PicX rec = record(10);
		// The key is bytes 0-2 of the record; records are written with BBB first, out of key
		// order.
		PicX key = new PicX(rec, 0, 3, null, null, "K", false, false);
		ICobolVar[] k = { key };
		CobolFile f = new IndexFile("IDX", 10, rec, 10, false, CobolFile.ACCESS_DYNAMIC,
				XExtfhIndex.class).key(k, false);
		f.open(name("idx.dat"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		rec.set("BBB-second");
		f.write(false, 10);
		rec.set("AAA-first");
		f.write(false, 10);
		f.close();
		f.open(name("idx.dat"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		key.set("AAA");
		f.readKey(k, false, null);
		// "AAA-first" is 9 bytes, padded to the 10-byte record; the following sequential read
		// continues in key order to BBB.
		assertEquals("AAA-first ", rec.toString());
		f.readNext(false, null);
		assertEquals("BBB-second", rec.toString());
		f.close();
	}

	/** SORT with an input and an output procedure: release, end of input, return, end. */
	@Test
	void sortReturnsReleasedRecordsInKeyOrder() {
		PicX rec = record(6);
		ExtsmSort sort = new ExtsmSort();
		// a descending alphanumeric key over the first 3 bytes
		SortKey key = new SortKey(new SortKey.Key[] { new SortKey.Key(0, 0, 3, true) });
		// initSort answers 1 when the sort has started; the work file goes into the temporary
		// directory.
		assertEquals(1, sort.initSort(dir.resolve("sortwk").toString(), rec, key, null, null, null, null));
		for (String s : new String[] { "BBB002", "CCC003", "AAA001" }) {
			rec.set(s);
			// Each release passes the 6-byte length; 1 means the record was accepted.
			assertEquals(1, sort.releaseRecord(6));
		}
		assertEquals(1, sort.endInput());
		for (String s : new String[] { "CCC003", "BBB002", "AAA001" }) {
			assertEquals(1, sort.returnRecord());
			assertEquals(s, rec.toString());
		}
		// The fourth return finds no record: returnRecord answers 0 and getCobErrno holds 110.
		assertEquals(0, sort.returnRecord());
		assertEquals(110, sort.getCobErrno());
		assertEquals(1, sort.endOutput());
	}
}
