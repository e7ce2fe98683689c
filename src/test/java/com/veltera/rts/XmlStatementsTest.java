/*
 * Compiles small COBOL programs into a temporary folder, runs them and compares what they display
 * with the expected XML text. The first test writes a sample document and turns it into the
 * copybook invoice.wrk with Xml2Wrk. It then checks that XML GENERATE from that layout and XML
 * PARSE back into it agree. Most programs are compiled twice, the second time under another
 * PROGRAM-ID with -cp for the memory runtime, and must print the same. run resets compiler state
 * before each compile so the builds do not affect each other.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;
import com.veltera.utility.Xml2Wrk;

/** XML GENERATE and XML PARSE (XMLParseGenerate) on a record layout that Xml2Wrk made from a document. */
class XmlStatementsTest {

	@TempDir
	Path dir;

	/**
	 * The layout comes from invoice.wrk. GENERATE fills W-DOC and W-LEN, and a second GENERATE
	 * into the 20-byte W-SMALL takes ON EXCEPTION. PARSE walks W-DOC(1:W-LEN) back through
	 * GET-VALUE, which keeps the last element name in W-ELEM and advances W-N at each code-data,
	 * so each price lands in the row of its code.
	 */
	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. XMLPROG.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       COPY \"invoice.wrk\".",
			"       01 W-DOC   PIC X(400).",
			"       01 W-SMALL PIC X(20).",
			"       01 W-LEN   PIC 9(4).",
			"       01 W-N     PIC 9(4) VALUE 0.",
			"       01 W-ELEM  PIC X(20).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           MOVE \"Smith\" TO customer-data.",
			"           MOVE \"A1\" TO code-data(1). MOVE \"2.50\" TO price-data(1).",
			"           MOVE \"B2\" TO code-data(2). MOVE \"10\" TO price-data(2).",
			"           XML GENERATE W-DOC FROM invoice COUNT IN W-LEN.",
			"           DISPLAY item-count \" \" W-DOC(1:W-LEN) UPON SYSOUT.",
			"           XML GENERATE W-SMALL FROM invoice",
			"              ON EXCEPTION DISPLAY \"OVERFLOW \" XML-CODE UPON SYSOUT",
			"           END-XML.",
			"           MOVE 0 TO item-count. MOVE SPACES TO customer-data.",
			"           XML PARSE W-DOC(1:W-LEN) PROCESSING PROCEDURE GET-VALUE.",
			"           DISPLAY item-count \" \" customer-data \" \" code-data(2)",
			"              \" \" price-data(1) UPON SYSOUT.",
			"           STOP RUN.",
			"       GET-VALUE.",
			"           IF XML-EVENT = \"START-OF-ELEMENT\"",
			"              MOVE XML-TEXT TO W-ELEM",
			"           END-IF.",
			"           IF XML-EVENT = \"CONTENT-CHARACTERS\"",
			"              EVALUATE W-ELEM",
			"                 WHEN \"customer-data\" MOVE XML-TEXT TO customer-data",
			"                 WHEN \"code-data\" ADD 1 TO W-N",
			"                    MOVE XML-TEXT TO code-data(W-N)",
			"                 WHEN \"price-data\" MOVE XML-TEXT TO price-data(W-N)",
			"              END-EVALUATE",
			"           END-IF.",
			"");

	@Test
	void generatesFromAGeneratedLayoutAndParsesItBack() throws Exception {
		TestConfig.install(new Properties());
		Path xml = dir.resolve("invoice.xml");
		Files.writeString(xml, "<invoice id='7' xmlns='urn:shop'><customer>X</customer>"
				+ "<item><code>C</code><price>1</price></item><item><code>D</code><price>2</price></item></invoice>");
		// namespaces (setNamespace), a DYNAMIC CAPACITY table and its counter item-count
		Files.writeString(dir.resolve("invoice.wrk"), new Xml2Wrk(xml.toString(), null, false).generateCopyFile());
		// The first line is item-count, 2, and the document cut to W-LEN. The second is the
		// XML-CODE of the overflow. The third shows the parsed values, with price-data(1) 2.50 in
		// the row of A1 and code-data(2) B2.
		String expected = "000000002 <invoice><id> </id><customer><customer-data>Smith</customer-data>"
				+ "</customer><item><code><code-data>A1</code-data></code><price><price-data>2.50</price-data></price>"
				+ "</item><item><code><code-data>B2</code-data></code><price><price-data>10</price-data></price></item>"
				+ "</invoice>\n"
				+ "OVERFLOW 000000000000000400\n"
				+ "000000002 Smith B2 2.50\n";
		assertEquals(expected, run("XMLPROG", PROGRAM));
		// Renaming the PROGRAM-ID gives the memory-runtime build its own class name in the same
		// folder.
		assertEquals(expected, run("XMLPROGN", PROGRAM.replace("XMLPROG", "XMLPROGN"), "-cp")); // the memory runtime
	}

	@Test
	void generatesRawEncodedAndCdataItemsInBothRuntimes() throws Exception {
		TestConfig.install(new Properties());
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. XMLENC.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 G IDENTIFIED BY \"g\".",
				"          05 X PIC X(5) IDENTIFIED BY \"x\" IS ELEMENT RAW.",
				"          05 Y PIC X(3) IDENTIFIED BY \"y\" IS BASE64BINARY.",
				"          05 Z PIC X(3) IDENTIFIED BY \"z\" IS HEXBINARY.",
				"          05 C PIC X(5) CDATA.",
				"       01 W-DOC PIC X(80).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           MOVE \"<b/>\" TO X. MOVE \"AB\" TO Y Z. MOVE \"a<b\" TO C.",
				"           XML GENERATE W-DOC FROM G.",
				"           DISPLAY W-DOC UPON SYSOUT.",
				"           STOP RUN.",
				"");
		// RAW as it is, base64 and hexadecimal of all the item's bytes, CDATA unescaped in its section
		String expected = String.format("%-80s\n", "<g><x><b/></x><y>QUIg</y><z>414220</z><C><![CDATA[a<b]]></C></g>");
		// W-DOC is shown whole, so the expected text is padded with spaces to 80. X's RAW text
		// stays unescaped, and Y and Z encode all three bytes, the padding space included. C,
		// having no IDENTIFIED BY, is named C.
		assertEquals(expected, run("XMLENC", src));
		assertEquals(expected, run("XMLENCN", src.replace("XMLENC", "XMLENCN"), "-cp"));
	}

	/** An encoded item holding bytes below space keeps its name; a plain one becomes hex.name with the hex. */
	@Test
	void encodedItemsWithControlBytesKeepTheirNames() throws Exception {
		TestConfig.install(new Properties());
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. XMLBIN.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 G IDENTIFIED BY \"g\".",
				"          05 B PIC X(2) IDENTIFIED BY \"b\" IS BASE64BINARY.",
				"          05 H PIC X(2) IDENTIFIED BY \"h\" IS HEXBINARY.",
				"          05 P PIC X(2) IDENTIFIED BY \"p\".",
				"       01 W-DOC PIC X(60).",
				"       01 W-LEN PIC 9(4).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           MOVE X\"00FF\" TO B. MOVE X\"0A41\" TO H P.",
				"           XML GENERATE W-DOC FROM G COUNT IN W-LEN.",
				"           DISPLAY W-DOC(1:W-LEN) UPON SYSOUT.",
				"           STOP RUN.",
				"");
		// COUNT IN W-LEN limits the DISPLAY to the generated text. Two bytes give four base64
		// characters ending in one '=', and P, which holds a byte below space, is written as
		// hex.p.
		String expected = "<g><b>AP8=</b><h>0A41</h><hex.p>0A41</hex.p></g>\n";
		assertEquals(expected, run("XMLBIN", src));
		assertEquals(expected, run("XMLBINN", src.replace("XMLBIN", "XMLBINN"), "-cp"));
	}

	/** XML PARSE reports the document type declaration as it stands in the document. */
	@Test
	void parseReportsTheDoctypeDeclaration() throws Exception {
		TestConfig.install(new Properties());
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. XMLDTD.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 D PIC X(40) VALUE \"<!DOCTYPE a><a>x</a>\".",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           XML PARSE D PROCESSING PROCEDURE P.",
				"           STOP RUN.",
				"       P.",
				"           IF XML-EVENT = \"DOCUMENT-TYPE-DECLARATION\"",
				"              DISPLAY \"[\" XML-TEXT \"]\" UPON SYSOUT.",
				"");
		// Only the DOCUMENT-TYPE-DECLARATION event prints, so any other event leaves no output.
		assertEquals("[<!DOCTYPE a>]\n", run("XMLDTD", src));
	}

	/** Compiles text, the program called name, with the options, runs it as a CALL and gives what it displayed. */
	private String run(String name, String text, String... opts) throws Exception {
		// Compiler counters and keywords are reset so each compile starts from the same compiler
		// state, whatever was compiled before in this JVM.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve(name + ".cbl");
		Files.writeString(src, text);
		List<String> args = new ArrayList<>(Arrays.asList(opts));
		// The temporary folder goes in as -sp=; it is the folder where invoice.wrk is written for
		// COPY.
		args.add("-sp=" + dir);
		Cobol.compile(src.toString(), dir, new Errors(), args.toArray(new String[0]));
		// r[0] is the text displayed and r[1] the StopRunException that ended the run; STOP RUN
		// without a code must give 0.
		Object[] r = Cobol.call(dir, name, null);
		assertEquals(0, ((StopRunException) r[1]).getExitCode());
		return (String) r[0];
	}
}
