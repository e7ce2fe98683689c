/*
 * Calls the directory and memory routines through Factory.call by their COBOL names, with items
 * built directly over fresh memory rather than from a compiled program. call turns each routine's
 * result into an int. C$LIST-DIRECTORY keeps a listing behind the handle that operation 1 returns.
 * Operation 2 then reads one entry per call and operation 3 ends the listing, so the calls must
 * come in that order.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/** C$LIST-DIRECTORY, C$MAKEDIR, C$DELTREE and M$ALLOC/M$GET as a program CALLs them by their COBOL names. */
class DirectoryRoutinesTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	/**
	 * Builds an alphanumeric item of n bytes over new memory; a null v passes no literal, so the
	 * item gets no initial value from here.
	 */
	private static PicX x(int n, String v) {
		return Factory.getVarAlphanum(Factory.getMem(n), 0, n, false, v == null ? null : Factory.getStrLiteral(v), null,
				null, "X", false, false);
	}

	/**
	 * Makes the numeric literal used for the operation code that C$LIST-DIRECTORY takes as its
	 * first argument.
	 */
	private static NumericVar op(long n) {
		return Factory.getNumLiteral(n, 1, 0, false);
	}

	/**
	 * The routine's result is cast to ICobolVar and read as an int, so every routine called here
	 * must return such an item.
	 */
	private static int call(String name, Object... args) {
		return ((ICobolVar) Factory.call(name, null, args)).toint();
	}

	@Test
	void listsTheMatchingEntriesThenSpaces(@TempDir Path dir) throws Exception {
		Files.createFile(dir.resolve("b.dat"));
		Files.createFile(dir.resolve("a.dat"));
		Files.createFile(dir.resolve("c.txt"));
		Files.createDirectory(dir.resolve("d.dat"));
		// The handle goes into a 4-byte binary item so that later operations can take it back as a
		// COBOL argument.
		NumericVar h = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "H", false, 9, 0, true,
				false, false);
		h.set(call("C$LIST-DIRECTORY", op(1), x(256, dir.toString()), x(16, "*.dat")));
		assertTrue(h.toint() > 0);
		PicX name = x(32, null);
		PicX info = x(8, null);
		StringBuilder seen = new StringBuilder();
		// Only the three .dat names match the pattern, and they come back in name order with the
		// directory d.dat among them; the first byte of info shows F or D.
		for (int i = 0; i < 3; i++) {
			assertEquals(0, call("C$LIST-DIRECTORY", op(2), h, name, info));
			seen.append(name.toString().trim()).append(info.toString().charAt(0)).append(' ');
		}
		assertEquals("a.datF b.datF d.datD ", seen.toString());
		// A read past the last entry fills the name with spaces; its return code is not checked.
		call("C$LIST-DIRECTORY", op(2), h, name, info);
		assertEquals("", name.toString().trim());
		assertEquals(0, call("C$LIST-DIRECTORY", op(3), h));
		// Once operation 3 has ended the listing, another read on the same handle returns -1.
		assertEquals(-1, call("C$LIST-DIRECTORY", op(2), h, name));
	}

	@Test
	void aMissingDirectoryGivesNoHandle(@TempDir Path dir) {
		// A directory that does not exist gives handle 0, while a call with no directory argument
		// at all returns -1.
		assertEquals(0, call("C$LIST-DIRECTORY", op(1), x(256, dir.resolve("none").toString())));
		assertEquals(-1, call("C$LIST-DIRECTORY", op(1)));
	}

	@Test
	void makesADirectoryOnce(@TempDir Path dir) {
		PicX d = x(256, dir.resolve("new").toString());
		assertEquals(0, call("C$MAKEDIR", d));
		assertTrue(new File(dir.toFile(), "new").isDirectory());
		// Creating the same directory a second time returns 1 instead of 0.
		assertEquals(1, call("C$MAKEDIR", d));
	}

	@Test
	void deletesATreeButNotWhatALinkInItPointsTo(@TempDir Path dir) throws Exception {
		Path outside = Files.createDirectory(dir.resolve("outside"));
		Files.writeString(outside.resolve("keep.txt"), "x");
		Files.writeString(Files.createDirectories(dir.resolve("tree/sub")).resolve("f.txt"), "y");
		// The link inside the tree points at a sibling directory, and keep.txt must survive, so
		// C$DELTREE has to remove the link without descending through it.
		Files.createSymbolicLink(dir.resolve("tree/link"), outside);
		assertEquals(0, call("C$DELTREE", x(256, dir.resolve("tree").toString())));
		assertTrue(!Files.exists(dir.resolve("tree")));
		assertTrue(Files.exists(outside.resolve("keep.txt")));
	}

	@Test
	void allocatedMemoryComesBackZeroed() {
		NumericVar size = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "S", false, 9, 0,
				true, false, false);
		NumericVar handle = Factory.getVarBinary(Factory.getMem(8), 0, 8, false, null, null, null, "H", false, 18, 0,
				true, false, false);
		size.set(4);
		assertEquals(0, call("M$ALLOC", size, handle));
		PicX buf = x(6, "ABCDEF");
		assertEquals(0, call("M$GET", handle, buf));
		// Only the 4 allocated bytes, all zero, are copied over the start of the 6-byte buffer;
		// the last two bytes keep E and F.
		assertEquals("\0\0\0\0EF", buf.toString());
		handle.set(0);
		// A zero handle makes M$GET return 1.
		assertEquals(1, call("M$GET", handle, buf));
	}
}
