/*
 * Runs the sort utility, both through CALL "C$SORT" and by constructing IsSort directly on a
 * description. The description is read from a Reader, and the tests show the sort runs at
 * construction. Each description starts with USING and GIVING lines for fresh files in the
 * temporary directory, followed by the statements under test. The tests read the output file
 * afterwards and compare the error code each case reports.
 */
package com.veltera.issort;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.PicX;

/** The sort utility as CALL "C$SORT" reaches it, and the rules of its description. */
class IsSortTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	private Path input() throws IOException {
		// Duplicate first letters and unsorted digits make it possible to see both key directions.
		return Files.write(dir.resolve("in.txt"), List.of("B 2", "A 3", "C 1", "A 1", "B 9"));
	}

	private String desc(String... lines) throws IOException {
		return "USING " + input() + "\nGIVING " + dir.resolve("out.txt") + "\n" + String.join("\n", lines);
	}

	private List<String> output() throws IOException {
		return Files.readAllLines(dir.resolve("out.txt"));
	}

	@Test
	void callSortsByOneKeyAscendingAndOneDescending() throws IOException {
		Object rc = Factory.call("C$SORT", null,
				new Object[] { Factory.getStrLiteral(desc("SORT FIELDS=(1,1,CH,A,3,1,CH,D)")) });
		// The call returns an item whose value 0 reports success. Sorting A ascending and the
		// digit descending puts "A 3" before "A 1".
		assertEquals(0, ((ICobolVar) rc).toint());
		assertEquals(List.of("A 3", "A 1", "B 9", "B 2", "C 1"), output());
	}

	@Test
	void callReturnsTheErrorCodeAndTextOfABadDescription() throws IOException {
		// A 60-byte item passed as the second argument receives the error text.
		PicX text = new PicX(new byte[60], 0, 60, null, null, "ERR", false, false);
		Object rc = Factory.call("C$SORT", null,
				new Object[] { Factory.getStrLiteral(desc("SORT FIELDS=(1,1,XX,A)")), text });
		assertEquals(IsSort.Error.SORT002U.code, ((ICobolVar) rc).toint());
		assertTrue(text.toString().startsWith("SORT002U"), text.toString());
		// A call with no arguments at all reports SORT015U.
		assertEquals(IsSort.Error.SORT015U.code, ((ICobolVar) Factory.call("C$SORT", null, new Object[0])).toint());
	}

	@Test
	void includeAndOmitSelectWithAndBeforeOr() throws IOException {
		// A and digit 3, or C: AND binds first
		IsSort s = new IsSort(new StringReader(
				desc("SORT FIELDS=(1,3,CH,A)", "INCLUDE COND=(1,1,CH,EQ,C'A',AND,3,1,CH,GT,C'2',OR,1,1,CH,EQ,C'C')")));
		assertEquals(false, s.hasErrors(), s.getErrorDesc());
		assertEquals(List.of("A 3", "C 1"), output());

		// The SS condition looks for "1" anywhere in columns 1 to 3, so "C 1" and "A 1" are
		// omitted.
		s = new IsSort(new StringReader(desc("SORT FIELDS=(1,3,CH,A)", "OMIT COND=(1,3,SS,EQ,C'1')")));
		assertEquals(List.of("A 3", "B 2", "B 9"), output());

		// bytes above 127 compare above the ASCII ones
		String d = desc("SORT FIELDS=(1,3,CH,A)", "INCLUDE COND=(1,1,CH,GT,C'A')");
		// Files.write stores the lines as UTF-8, so the "é" line starts with a byte above 127. It
		// passes GT 'A' while "A 2" does not.
		Files.write(dir.resolve("in.txt"), List.of("\u00e9 1", "A 2"));
		new IsSort(new StringReader(d));
		assertEquals(List.of("\u00e9 1"), output());
	}

	@Test
	void missingStatementsAndUnreadableInputAreErrors() throws IOException {
		// A description with no GIVING line.
		IsSort s = new IsSort(new StringReader("USING x\nSORT FIELDS=(1,1,CH,A)"));
		assertEquals(IsSort.Error.SORT004U, s.getErrorCode());
		s = new IsSort(new StringReader("USING " + dir.resolve("none") + "\nGIVING " + dir.resolve("o")
				+ "\nSORT FIELDS=(1,1,CH,A)"));
		assertEquals(IsSort.Error.SORT005U, s.getErrorCode());
		// A condition that ends on AND with nothing after it.
		s = new IsSort(new StringReader(desc("SORT FIELDS=(1,1,CH,A)", "INCLUDE COND=(1,1,CH,EQ,C'A',AND)")));
		assertEquals(IsSort.Error.SORT003U, s.getErrorCode());
	}
}
