/*
 * Drives EntryField by inserting text straight into its text component's document, as typing
 * would, and checks filtering, auto-termination, undo and line offsets. Counter counts only
 * textChanged and the PicobolTextEvent form of inputTerminated.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;

import java.awt.event.KeyEvent;

import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class EntryFieldTest {

	static class Counter implements PicobolTextListener {
		int changed, terminated;
		public void textChanged(PicobolTextEvent e) { changed++; }
		public void valueIncrementing(PicobolTextEvent e) { }
		public void valueDecrementing(PicobolTextEvent e) { }
		public void inputTerminated(PicobolTextEvent e) { terminated++; }
		public void inputTerminated(KeyEvent e) { }
		public void iconClicked(PicobolTextEvent e) { }
		public void iconDoubleClicked(PicobolTextEvent e) { }
	}

	/**
	 * Appends at the document's end, so whatever the field does on document inserts applies here.
	 */
	private static void type(EntryField f, String s) throws BadLocationException {
		f.getTextComponent().getDocument().insertString(f.getTextComponent().getDocument().getLength(), s, null);
	}

	@Test
	void typedTextIsFilteredAndAutoTerminatesAtMaxLength() throws BadLocationException {
		EntryField f = new EntryField(null);
		Counter c = new Counter();
		f.addTextListener(c);
		f.setUpper(true);
		f.setNumeric(false);
		f.setMaxText(4);
		f.setAuto(true);
		type(f, "ab");
		assertEquals(0, c.terminated);
		// Trace: "ab" and "cdef" become upper case and are cut at 4, giving "ABCD"; reaching the
		// maximum with auto on terminates once, and the two inserts give two textChanged calls.
		type(f, "cdef");
		assertEquals("ABCD", f.getText());
		assertEquals(1, c.terminated);
		assertEquals(2, c.changed);
		// setAllText is not cut to 4 characters and fires no textChanged, so the count stays at 2.
		f.setAllText("long text");
		assertEquals("long text", f.getText());
		assertEquals(2, c.changed);
		f.undo(); // the typing before the replaced text is no longer undone
		assertEquals("long text", f.getText());
	}

	@Test
	void numericFieldDropsLettersAndAreaReportsLines() throws BadLocationException {
		EntryField f = new EntryField(null);
		f.setNumeric(true);
		type(f, "1a2,5-");
		// Letters are dropped; digits, the comma and the minus sign are kept.
		assertEquals("12,5-", f.getText());
		EntryField area = new EntryField(null, "ab\ncde", 2, 10);
		// Each pair is a line's start and end offset: "ab" spans 0 to 2, and "cde" spans 3 to 5
		// after the newline at 2.
		assertArrayEquals(new int[][] {{0, 2}, {3, 5}}, area.getLineOffsets());
	}
}
