/*
 * Checks how DebugTM resolves the first word of typed text against the DebuggerInvoker.defCommands
 * table: whole words, unique prefixes, ambiguous prefixes and unknown words. It then checks how
 * DebuggerInvoker.parseCommand turns a tokenized line into a typed command object. Last, it checks
 * that VarName and Condition reject incomplete references. The tests share only the static command
 * table and the configuration installed before each test.
 */
package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.HelpCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.testsupport.TestConfig;

/** Typed debugger commands: words, abbreviations and the commands they build. */
class DebugTMTest {

	@BeforeEach
	void config() {
		// Each test starts from an empty configuration, so no setting carries over from another
		// test.
		TestConfig.install(new Properties());
	}

	/**
	 * getCommand returns the matched entry's id, not its position in defCommands; indexOf maps an
	 * id back to a position.
	 */
	private static int id(String word) throws DebuggerException {
		return new DebugTM(word, " ,;(:=)+*\"<>", DebuggerInvoker.defCommands).getCommand();
	}

	@Test
	void wordsAndUniquePrefixesSelectTheirCommand() throws Exception {
		assertEquals(0, id("break"));
		// "b" also begins "b0", yet it resolves to the same id as "break", because b0 is only
		// matched as a whole word.
		assertEquals(0, id("b"), "b0 is matched only as a whole word");
		// The upper-case "B0" still selects b0, so the lookup ignores case.
		assertEquals(19, id("B0"));
		assertEquals(52, id("m0"));
		assertEquals(13, id("mon"));
		assertEquals(14, id("unm"));
		assertEquals(54, id("len"));
		assertEquals(55, id("of"));
		assertEquals(12, id("to"));
		// "f" is itself a whole command word, so it selects that command even though "ff", "fb"
		// and "ft" also begin with it.
		assertEquals(34, id("f"), "f is the whole word of repeat-find, not a prefix of ff");
		assertEquals(37, id("w@"));
		assertEquals(28, id("pause"));
		assertEquals(22, id("readsession"));
		assertEquals(20, id("?"));
		// Empty text gives -1 rather than throwing.
		assertEquals(-1, new DebugTM("", " ", DebuggerInvoker.defCommands).getCommand());
	}

	@Test
	void anAmbiguousPrefixListsTheCandidatesAndAnUnknownWordFails() {
		// "st" begins step, stoff and ston. Error 34 marks the ambiguity, and its message lists
		// the candidates.
		DebuggerException amb = assertThrows(DebuggerException.class, () -> id("st"));
		assertEquals(34, amb.getErrorId());
		assertTrue(amb.getMessage().contains("step") && amb.getMessage().contains("ston"), amb.getMessage());
		assertEquals(34, assertThrows(DebuggerException.class, () -> id("m")).getErrorId());
		assertEquals(33, assertThrows(DebuggerException.class, () -> id("zap")).getErrorId());
		// "ff2" starts with the valid word "ff" but is not itself a word or a prefix of one, so it
		// fails as unknown (33) instead of matching ff.
		assertEquals(33, assertThrows(DebuggerException.class, () -> id("ff2")).getErrorId());
	}

	@Test
	void everyHelpWordIsTheWordOfACommand() throws Exception {
		// Checking the length and then each word proves that every table entry has a word here and
		// that every word resolves back to its own entry.
		String[] words = { "b0", "break", "clear", "continue", "directory", "display", "down", "env", "exit", "f",
				"fb", "ff", "ft", "gc", "help", "infostack", "jump", "length", "let", "line", "list", "m0", "memory",
				"monitor", "next", "offset", "outpar", "outprog", "pause", "prog", "quit", "readsession", "run",
				"step", "stoff", "ston", "thread", "to", "troff", "tron", "unmonitor", "up", "w0", "w@", "wb",
				"writesession", "wt" };
		assertEquals(words.length, DebuggerInvoker.defCommands.length);
		for (String w : words)
			assertEquals(w, DebuggerInvoker.defCommands[indexOf(id(w))].getStringId());
	}

	/**
	 * This is a linear scan of the table; it returns -1 when no entry has the id.
	 */
	private static int indexOf(int id) {
		for (int i = 0; i < DebuggerInvoker.defCommands.length; i++)
			if (DebuggerInvoker.defCommands[i].getId() == id)
				return i;
		return -1;
	}

	@Test
	void parsingBuildsTheTypedCommand(@TempDir Path dir) throws Exception {
		DebuggerInvoker inv = new DebuggerInvoker();
		// Files.writeString returns the path it wrote, so src is the exact string that getFileName
		// must equal.
		String src = Files.writeString(dir.resolve("prog.cbl"), "").toString();
		// The condition's toString below reproduces the typed qualification, subscript and
		// operator.
		DebugTM tm = new DebugTM("break 25 \"" + src + "\" when W-COUNT OF W-GRP(2) >= 6", " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
		SetBreakpointCommand b = assertInstanceOf(SetBreakpointCommand.class, inv.parseCommand(tm.getCommand(), tm));
		assertEquals(25, b.getLine());
		assertEquals(src, b.getFileName());
		assertTrue(b.isEnabled());
		assertEquals("W-COUNT OF W-GRP(2) >= 6", b.getCondition().toString());

		// "dis" is a unique prefix of display, and -x sets hex. The reference modifier (1:4) stays
		// part of the full name.
		tm = new DebugTM("dis -x W-NAME(1:4)", " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
		DisplayCommand d = assertInstanceOf(DisplayCommand.class, inv.parseCommand(tm.getCommand(), tm));
		assertTrue(d.isHex());
		assertEquals("W-NAME(1:4)", d.getVarName().getFullName());

		// The condition keeps its operator as text, and its value loses the surrounding quotes
		// while keeping the inner space.
		tm = new DebugTM("monitor -x W-A when != \"A B\"", " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
		SetMonitorCommand m = assertInstanceOf(SetMonitorCommand.class, inv.parseCommand(tm.getCommand(), tm));
		assertEquals("!=", m.getCondition().getTypeStr());
		assertEquals("A B", m.getCondition().getValue());

		tm = new DebugTM("help", " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
		// help with no argument yields a HelpCommand whose command is null.
		assertNull(assertInstanceOf(HelpCommand.class, inv.parseCommand(tm.getCommand(), tm)).getCommand());
	}

	@Test
	void aMalformedReferenceIsASyntaxError() {
		// An unclosed subscript, a trailing OF and an operator without an operand all fail with
		// the same syntax error id, 5.
		assertEquals(5, assertThrows(DebuggerException.class, () -> new VarName(new DebugTM("W-A(1"))).getErrorId());
		assertEquals(5, assertThrows(DebuggerException.class, () -> new VarName(new DebugTM("W-A OF"))).getErrorId());
		assertEquals(5, assertThrows(DebuggerException.class, () -> new Condition(new DebugTM("> "), false)).getErrorId());
	}
}
