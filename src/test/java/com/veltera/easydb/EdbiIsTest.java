package com.veltera.easydb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.testsupport.TestConfig;

/**
 * The generator from an -efd file description to its EDBI- module. Tests begin behind the
 * generator's licence check: they call its own modules as run() does past that check.
 */
class EdbiIsTest {

	static final String FIELDS =
			" <field name='CUST-ID' offset='0' size='6' type='NumUnsigned' digits='6' scale='0'/>\n"
			+ " <field name='CUST-NAME' offset='6' size='20' type='Alphanum'/>\n"
			+ " <field name='CUST-BORN' offset='26' size='14' type='NumUnsigned' digits='14' scale='0'"
			+ " dbtype='date' format='YYYYMMDDHHNNSS'/>\n";

	/** The one key of the indexed CUST table: CUST-ID, no duplicates. */
	static final String KEY = " <key segCount='1' duplicate='false'>\n  <segment offset='0' size='6'/>\n"
			+ "  <part name='CUST-ID'/>\n </key>\n";

	@TempDir
	Path dir;

	@BeforeEach
	void config() {
		TestConfig.install(new Properties());
		EdbiIs.prefix = "";
	}

	/** Runs the steps of EdbiIs.run that follow the licence check; returns the module text. */
	private String generate(String xml, String... opts) throws Exception {
		EdbiIs edbi = new EdbiIs();
		OptionList ol = new OptionList(opts);
		edbi.setOption(ol);
		ol.checkOptions(edbi);
		Table tab = new Table(edbi, new XmlDocument(edbi, null, xml));
		assertEquals(0, edbi.getReturnCode());
		String out = dir.toString() + File.separator;
		if (tab.isIndexed()) {
			new ModSql(edbi, tab, out);
		} else if (tab.isRelative()) {
			new ModSqlRel(edbi, tab, out);
		} else {
			new ModSqlSeq(edbi, tab, out);
		}
		assertEquals(0, edbi.getReturnCode());
		File[] files = dir.toFile().listFiles();
		assertEquals(1, files.length);
		return Files.readString(files[0].toPath());
	}

	@Test
	void indexedFileGivesItsModule() throws Exception {
		String src = generate("<table name='CUST' type='idx' maxRecLen='40' minRecLen='40' keyCount='1'>\n"
				+ KEY + FIELDS + "</table>\n", "-dp");
		assertTrue(src.contains("PROGRAM-ID.      EDBI-CUST."), src);
		assertTrue(src.contains("EXEC SQL INCLUDE SQLCA END-EXEC."));
		assertTrue(src.contains("WHEN \"W\"  PERFORM TABLE-INSERT"));
		// the key 6 bytes at 0, no duplicates, in the dictionary info
		assertTrue(src.contains("1,0,6,0"), src);
		assertFalse(src.contains("RELSEQ"));
	}

	@Test
	void db2CreatesTheFirstIndexThatItsTableDoesNotDeclare() throws Exception {
		String src = generate("<table name='CUST' type='idx' maxRecLen='40' minRecLen='40' keyCount='1'>\n"
				+ KEY + FIELDS + "</table>\n", "-d2");
		assertFalse(src.contains("primary key"), src);
		assertTrue(src.contains("MOVE BUFF-IDX1 TO SQL-STAT"), src);
	}

	@Test
	void aDateOfYearsOnlyIsANumberColumn() throws Exception {
		String src = generate("<table name='CUST' type='idx' maxRecLen='42' minRecLen='42' keyCount='1'>\n"
				+ KEY + FIELDS
				+ " <field name='CUST-YY' offset='40' size='2' type='NumUnsigned' digits='2' scale='0'"
				+ " dbtype='date' format='YY'/>\n</table>\n", "-dp");
		// a NUMERIC(4,0) column, read into a number, not a DATE read as text
		assertTrue(src.matches("(?s).*10 I-CUST-YY +PIC S9\\(4\\).*"), src);
	}

	@Test
	void aFileKeptInTwoTablesStartsEachOfThem() throws Exception {
		EdbiIs edbi = new EdbiIs();
		OptionList ol = new OptionList(new String[] { "-dp" });
		edbi.setOption(ol);
		ol.checkOptions(edbi);
		Table tab = new Table(edbi, new XmlDocument(edbi, null,
				"<table name='CUST' type='idx' maxRecLen='40' minRecLen='40' keyCount='1'>\n"
				+ KEY + " <conditions>\n"
				+ "  <condition number='1' table='CUST_A' name='CUST-NAME' op='EQ'>\"A\"</condition>\n"
				+ "  <condition number='2' table='CUST_B' op='DEFAULT'/>\n </conditions>\n" + FIELDS + "</table>\n"));
		new MulSql(edbi, tab, dir.toString() + File.separator);
		assertEquals(0, edbi.getReturnCode());
		String src = Files.readString(dir.resolve("EDBI-CUST" + EdbiIs.suffix));
		// without -esst every table is started, and no IF is left open
		assertTrue(src.contains("TABLE-START."), src);
		assertFalse(src.contains("LK-EDBI-BEFO NOT = 'B'"), src);
	}

	@Test
	void compUnsignedFieldIsUnsigned() throws Exception {
		String src = generate("<table name='CUST' type='seq' maxRecLen='44' minRecLen='44'>\n" + FIELDS
				+ " <field name='CUST-QTY' offset='40' size='4' type='CompUnsigned' digits='4' scale='0'/>\n"
				+ "</table>\n", "-do");
		// CompUnsigned takes the unsigned picture, as CompSigned takes the signed one
		assertTrue(src.contains("S-CUST-QTY                        PIC 9(4) COMP-2."), src);
		assertFalse(src.contains("S9(4) COMP-2"));
	}

	@Test
	void sequentialFileGetsItsDummyKeyColumns() throws Exception {
		String src = generate("<table name='CUSTS' type='seq' maxRecLen='40' minRecLen='40'>\n"
				+ FIELDS + "</table>\n", "-do");
		assertTrue(src.contains("PROGRAM-ID.      EDBI-CUSTS."), src);
		// the dummy key is the primary key of the table and picks the row
		assertTrue(src.contains("primary key (RELSEQ_DUMMY_KEY )"));
		assertTrue(src.contains("where RELSEQ_DUMMY_KEY = ?"));
		// the key is declared under the name the statements use
		assertTrue(src.contains("10 I-RELSEQ-DUMMY-KEY "));
		assertTrue(src.contains("using :I-RELSEQ-DUMMY-KEY"));
	}

	@Test
	void unknownDateTimeFormatIsRejected() throws Exception {
		EdbiIs edbi = new EdbiIs();
		edbi.setOption(new OptionList(new String[] { "-dp" }));
		Table tab = new Table(edbi, new XmlDocument(edbi, null,
				"<table name='T' type='idx' maxRecLen='40' minRecLen='40' keyCount='0'>\n" + FIELDS
				+ " <field name='BAD' offset='40' size='4' type='NumUnsigned' digits='4' scale='0'"
				+ " dbtype='date' format='YYMMXX'/>\n</table>\n"));
		// YYYYMMDD with HHNNSS is known; YYMMXX is neither a format nor a date with a time
		assertEquals(23, edbi.getReturnCode());
	}

	@Test
	void deletingASegmentLowersTheSegmentCount() {
		SegmentList segments = new SegmentList();
		segments.addItem(new Segment());
		segments.addItem(new Segment());
		segments.getFirst();
		segments.deleteCurrent();
		// the count that leads each key's entry in the dictionary info
		assertEquals(1, segments.getMaxSeg());
	}

	@Test
	void withoutLicenceNothingIsGenerated() throws Exception {
		String xml = "<table name='CUST' type='seq' maxRecLen='40' minRecLen='40'>\n" + FIELDS + "</table>\n";
		assertNull(EdbiIs.run(new OptionList(new String[] { "-do" }), dir.toString() + File.separator, xml));
		assertEquals(0, dir.toFile().list().length);
	}
}
