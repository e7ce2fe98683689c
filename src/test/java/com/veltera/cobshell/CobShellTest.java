/*
 * Runs scripts of the COBOL shell through Isrun -joe in a JVM of its own. The script path comes
 * first and the words after it become $1, $2 and so on. Each test checks the child's exit code in
 * r[0] and its captured output in r[1]; the output also serves as the message when the exit code
 * differs. The first script exercises labels, gosub/return, exists and $?. The second declares an
 * indexed file from an EFD, then writes, reads, starts, rewrites and deletes its records.
 */
package com.veltera.cobshell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.veltera.testsupport.Cobol.location;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.invoke.Isrun;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * A script of the COBOL shell run as Isrun -joe runs it, in a process of its own: its flow, and
 * an indexed file that it declares from an EFD and works.
 */
class CobShellTest {

	@Test
	void scriptRunsItsFlowAndEndsWithItsExitCode() throws Exception {
		// deleteOnExit removes the script only when the test JVM ends.
		File script = File.createTempFile("joe", ".txt");
		script.deleteOnExit();
		// Trace: gosub prints "hello big world"; exists greet sets $? to 0, so "label found" is
		// printed with $1; exists nowhere sets $? to 1 and jumps to done, skipping "not reached";
		// exit 4. The greet block after exit runs only through gosub.
		Files.write(script.toPath(), String.join("\n",
				"# greets, checks labels and ends with 4",
				"set who \"big world\"",
				"gosub greet",
				"exists greet",
				"if $? == 0 echo label $1",
				"exists nowhere",
				"if $? == 1 goto done",
				"echo not reached",
				"done:",
				"exit 4",
				"greet:",
				"echo hello $who",
				"return").getBytes());
		// Headless, so the child never needs a display.
		Object[] r = Cobol.child(null, classPath(), Map.of(), "", List.of("-Djava.awt.headless=true"),
				List.of(Isrun.class.getName(), "-joe", script.getPath(), "found"));
		// The output is the assertion message, so a wrong exit code shows what the script printed.
		assertEquals(4, r[0], (String) r[1]);
		assertEquals("hello big world\nlabel found\n", r[1]);
	}

	@Test
	void scriptWorksAnIndexedFileDescribedByItsEfd(@TempDir File dir) throws Exception {
		// The primary key CUST-ID is unique, and the alternate key CUST-NAME allows duplicates.
		// The 14-byte record holds a 4-digit unsigned id at offset 0 and a 10-byte name at offset
		// 4.
		File efd = new File(dir, "cust.efd");
		Files.write(efd.toPath(), ("<table name='CUST'>\n"
				+ " <key duplicate='false'><part name='CUST-ID'/></key>\n"
				+ " <key duplicate='true'><part name='CUST-NAME'/></key>\n"
				+ " <field name='CUST-REC' offset='0' size='14' type='Alphanum'>\n"
				+ "  <field name='CUST-ID' offset='0' size='4' type='NumUnsigned' digits='4' scale='0'/>\n"
				+ "  <field name='CUST-NAME' offset='4' size='10' type='Alphanum'/>\n"
				+ " </field>\n</table>\n").getBytes());
		File script = new File(dir, "files.txt");
		// Trace: 2 BETA and 1 ALPHA are written, and the second write of id 1 fails, so "dup 1".
		// start first reads in id order: 0001 ALPHA, then 0002 BETA, then end with $? 1. start ge
		// on name "B" reads 0002 BETA. That record is rewritten as ALF; id 1 is deleted, so
		// readkey 1 sets $? 1; readkey 2 yields ALF.
		Files.write(script.toPath(), String.join("\n",
				"file CUST $1",
				"open CUST output $2",
				"move 2 CUST.CUST-ID",
				"move BETA CUST.CUST-NAME",
				"write CUST",
				"move 1 CUST.CUST-ID",
				"move ALPHA CUST.CUST-NAME",
				"write CUST",
				"write CUST",
				"echo dup $?",
				"close CUST",
				"open CUST io $2",
				"start CUST first",
				"read CUST next",
				"echo $CUST.CUST-ID $CUST.CUST-NAME",
				"read CUST next",
				"read CUST next",
				"echo end $?",
				"move B CUST.CUST-NAME",
				"start CUST ge CUST-NAME",
				"read CUST next",
				"echo $CUST.CUST-ID $CUST.CUST-NAME",
				"move ALF CUST.CUST-NAME",
				"rewrite CUST",
				"move 1 CUST.CUST-ID",
				"delete CUST",
				"readkey CUST",
				"echo deleted $?",
				"move 2 CUST.CUST-ID",
				"readkey CUST",
				"echo $CUST.CUST-NAME",
				"close CUST",
				"exit 3").getBytes());
		// $1 is the EFD and $2 the data file path, both under the JUnit temp directory.
		Object[] r = Cobol.child(null, classPath(), Map.of(), "", List.of("-Djava.awt.headless=true"),
				List.of(Isrun.class.getName(), "-joe", script.getPath(), efd.getPath(), new File(dir, "cust").getPath()));
		assertEquals(3, r[0], (String) r[1]);
		assertEquals("dup 1\n0001 ALPHA\nend 1\n0002 BETA\ndeleted 1\nALF\n", r[1]);
	}

	/** The classes of the program, wherever the test runner loaded them from, and the class path. */
	private static String classPath() throws Exception {
		return location(CobShell.class) + File.pathSeparator + location(TestConfig.class) + File.pathSeparator + System.getProperty("java.class.path");
	}
}
