package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.PicX;

/** The rules under breakpoints, monitors and displayed values. */
class DebugRulesTest {

	@BeforeEach
	void config() {
		TestConfig.install(new Properties());
		BreakpointManager.removeAllBreakpoints();
	}

	private static Condition cond(String text, boolean hex) throws DebuggerException {
		return new Condition(new DebugTM(text), hex);
	}

	@Test
	void monitorConditionsCompareNumbersAsNumbersAndTextWithoutTrailingSpaces() throws Exception {
		assertTrue(cond(">= 10", false).evaluate(Factory.getNumLiteral(12, 4, 0, false)));
		assertFalse(cond("< 9.5", false).evaluate(Factory.getNumLiteral(12, 4, 0, false)));
		assertTrue(cond("= \"AB\"", false).evaluate(new PicX("AB   ")));
		assertTrue(cond("!= \"A B\"", false).evaluate(new PicX("AB   ")));
		assertTrue(cond("> AA", false).evaluate(new PicX("AB")));
		assertTrue(cond("= 4142", true).evaluate(new PicX("AB")), "hex compares the dump");
		assertTrue(cond("always", false).evaluate(new PicX("AB")));
		assertNull(cond("always", false).getValue());
		assertEquals("!= \"A B\"", cond("!= \"A B\"", false).toString(), "the text form parses back");
	}

	@Test
	void breakpointExpressionsPrintInTheFormTheyAreTyped() throws Exception {
		Expression e = new Expression(new DebugTM("W-A OF G(I, 2) <= +5"), true, false, false);
		assertEquals("W-A OF G(I,2) <= 5", e.toString());
		Expression env = new Expression(new DebugTM("tracelevel = \"1 2\""), true, true, false);
		assertTrue(env.isEnvProperty());
		Breakpoint b = new Breakpoint(10, "/src/prog.cbl", 0, "PROG", env, false);
		assertEquals("break -d 10 \"/src/prog.cbl\" -fi 0 PROG when -env tracelevel = \"1 2\"", b.getDebugCommand());
		assertEquals("W-88", new Expression(new DebugTM("W-88"), true, false, false).toString(), "a level 88 stands alone");
	}

	@Test
	void breakpointsMatchByBaseNameAndIgnoreWhatTheyDoNotName() {
		BreakpointManager.addBreakpoint(10, "/a/prog.cbl", 0, null, true);
		BreakpointManager.addBreakpoint("Par-1", "prog.cbl", "PROG", true);
		BreakpointManager.addBreakpoint(20, "prog.cbl", 0, null, false);
		assertTrue(BreakpointManager.checkBreakpoint(10, "/b/prog.cbl", 0, "PROG", null));
		assertFalse(BreakpointManager.checkBreakpoint(10, "/b/prog.cbl", 1, "PROG", null), "another file index");
		assertFalse(BreakpointManager.checkBreakpoint(11, "prog.cbl", 0, "PROG", null));
		assertTrue(BreakpointManager.checkBreakpoint("PAR-1", "prog.cbl", "PROG", null));
		assertFalse(BreakpointManager.checkBreakpoint("PAR-1", "prog.cbl", "OTHER", null), "another program");
		assertFalse(BreakpointManager.checkBreakpoint(20, "prog.cbl", 0, "PROG", null), "disabled");
		BreakpointManager.addTempBreakpoint(30, "prog.cbl", 0);
		assertTrue(BreakpointManager.checkTempBreakpoint(30, "x/prog.cbl", 0));
		assertFalse(BreakpointManager.checkTempBreakpoint(30, "x/prog.cbl", 0), "a temporary breakpoint stops once");
	}

	@Test
	void aWatchedItemShowsItsTypeAHexDumpWindowAndItsText() {
		PicX x = new PicX("AB\u0001CDEFGHIJ");
		com.veltera.rts.IDebuggerHelper h = DebugUtilities.getHelper(null);
		assertEquals("3$0$00007: 4748494A -------- -------- -------- [GHIJ------------]$AB\u0001CDEFGHIJ",
				DebugUtilities.buildValueString(x, 0, 4, 20, 512, h), "a window past the end ends at the item's end");
		DebugUtilities.VarValue v = DebugUtilities.parseVarValue(DebugUtilities.buildValueString(x, 0, 256, 1, 5, h));
		assertEquals(DebugUtilities.VarValue.ALPHANUMERIC_TYPE, v.type);
		assertEquals("00000: 41420143 44454647 48494A-- -------- [AB.CDEFGHIJ-----]", v.hexDump, "unprintable bytes show as dots");
		assertEquals("AB\u0001CD", v.getTextValue(), "the text is cut at its limit");
	}

	@Test
	void aDollarInAWatchedItemKeepsItsDumpAndItsText() {
		DebugUtilities.VarValue v = DebugUtilities.parseVarValue(
				DebugUtilities.buildValueString(new PicX("A$B"), 0, 256, 1, 5, DebugUtilities.getHelper(null)));
		assertEquals("00000: 412442-- -------- -------- -------- [A.B-------------]", v.hexDump);
		assertEquals("A$B", v.getTextValue());
	}

	@Test
	void aLevel88IsTrueForItsValuesAndRanges() {
		PicX flag = new PicX(new byte[1], 0, 1, null, null, "W-FLAG", false, false);
		flag.set("B");
		Level88 l = new Level88("OK", flag).addInterval(new PicX("A"), new PicX("C")).addInterval(new PicX("Z"), null);
		assertTrue(l.getValue());
		flag.set("D");
		assertFalse(l.getValue());
		flag.set("Z");
		assertTrue(l.getValue());
		Level88 n = new Level88("BIG", Factory.getNumLiteral(7, 2, 0, false)).addInterval(Factory.getNumLiteral(5, 1, 0, false),
				Factory.getNumLiteral(10, 2, 0, false));
		assertTrue(n.getValue(), "numeric ranges compare as numbers");
	}
}
