/*
 * Checks FileFilter's description and its accept rule on real files in a temporary folder.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFilterTest {

	@TempDir
	Path dir;

	@Test
	void patternsListTakeMatchingFilesAndEveryFolder() throws IOException {
		File txt = Files.createFile(dir.resolve("notes.txt")).toFile();
		File doc = Files.createFile(dir.resolve("a1.doc")).toFile();
		File bin = Files.createFile(dir.resolve("prog.bin")).toFile();
		File sub = Files.createDirectory(dir.resolve("sub.d")).toFile();
		// Patterns are split at ';'. a1.doc matches a?.doc because ? takes one character, prog.bin
		// matches neither, and the folder sub.d is accepted though it matches no pattern.
		FileFilter f = new FileFilter("Text", "*.txt;a?.doc");
		assertEquals("Text", f.getDescription());
		assertTrue(f.accept(txt));
		assertTrue(f.accept(doc));
		assertFalse(f.accept(bin));
		assertTrue(f.accept(sub));
		File noext = Files.createFile(dir.resolve("Makefile")).toFile();
		// A name with no dot, Makefile, still passes *.*.
		assertTrue(new FileFilter("All", "*.*").accept(noext));
	}
}
