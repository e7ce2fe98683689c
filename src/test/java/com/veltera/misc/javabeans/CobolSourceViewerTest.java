/*
 * Checks CobolSourceViewer inside a real Swing frame by painting it and then reading the
 * foreground colours the painting left in its styled document. It also checks that changing the
 * font size of one viewer leaves another viewer's "source" style alone. A further test checks that
 * a modal FindDialog opens over its owner frame. Every test is skipped when no display is
 * available.
 */
package com.veltera.misc.javabeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

import com.veltera.rts.FindDialog;

/** The viewer shows a COBOL source with its words coloured by kind, as it paints them. */
class CobolSourceViewerTest {

	/**
	 * The fixed-format lines put the asterisk in column 7, which makes the first line a comment;
	 * color looks each word up by its first occurrence here, so every probe word is chosen to
	 * occur first where it is meant.
	 */
	static final String SOURCE = String.join("\n",
			"      * A COMMENT",
			"       01 W-NAME PIC X(5) VALUE \"ABC\".",
			"       PROCEDURE DIVISION.",
			"           MOVE SPACES TO W-NAME.");

	/**
	 * Reads the foreground of the character element at the word's first index and drops the alpha
	 * byte, so opaque red 0xFFFF0000 becomes 0xFF0000 and compares with the hex constants.
	 */
	private static int color(StyledDocument doc, String word) {
		int at = SOURCE.indexOf(word);
		Color c = StyleConstants.getForeground(doc.getCharacterElement(at).getAttributes());
		return c.getRGB() & 0xFFFFFF;
	}

	@Test
	void wordsAreColouredByKind() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		CobolSourceViewer viewer = new CobolSourceViewer();
		viewer.setStringContents(SOURCE);
		JFrame frame = new JFrame();
		try {
			// The viewer is added and shown on the event dispatch thread.
			SwingUtilities.invokeAndWait(() -> {
				frame.add(viewer);
				frame.setSize(640, 300);
				frame.setVisible(true);
			});
			// the first paint finds the source format, the next colours the visible lines
			for (int i = 0; i < 2; i++) {
				SwingUtilities.invokeAndWait(() -> viewer.getStyledTextPane().paintImmediately(
						viewer.getStyledTextPane().getVisibleRect()));
			}
			StyledDocument doc = viewer.getStyledTextPane().getStyledDocument();
			assertEquals(CobolSourceViewer.ANSI_FIXED, viewer.getSourceFormat());
			assertEquals(0x808000, color(doc, "A COMMENT"));
			assertEquals(0xCC00CC, color(doc, "01"));
			assertEquals(0x0000FF, color(doc, "PIC"));
			assertEquals(0x008000, color(doc, "\"ABC\""));
			assertEquals(0xFF0099, color(doc, "MOVE"));
			assertEquals(0xCC6600, color(doc, "SPACES"));
			assertEquals(0x0000FF, color(doc, "TO"));
			assertEquals(0x000000, color(doc, "W-NAME"));
			// a word taken out of the reserved ones is plain source
			SwingUtilities.invokeAndWait(() -> {
				// The word is given in lower case while the source has MOVE, so the match against
				// reserved words ignores case.
				viewer.setNotReservedWords("move");
				viewer.getStyledTextPane().paintImmediately(viewer.getStyledTextPane().getVisibleRect());
			});
			assertEquals(0x000000, color(doc, "MOVE"));
		} finally {
			// The frame is disposed even when an assertion fails.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	void aViewersFontSizeStaysItsOwn() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		CobolSourceViewer one = new CobolSourceViewer(), two = new CobolSourceViewer();
		StyledDocument doc = two.getStyledTextPane().getStyledDocument();
		// The size of the second viewer's style is read before the first viewer's font size
		// changes, then read again.
		int size = StyleConstants.getFontSize(doc.getStyle("source"));
		one.setSourceFontSize(30);
		assertEquals(size, StyleConstants.getFontSize(doc.getStyle("source")));
	}

	/** A modal find dialog shows over its owner, not only after it closes. */
	@Test
	void aModalFindDialogShowsOverItsOwner() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		JFrame owner = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			owner.setBounds(200, 150, 600, 400);
			owner.setVisible(true);
		});
		// The dialog is modal, so open does not return until it closes; it runs on its own daemon
		// thread while the test thread checks its placement.
		FindDialog d = new FindDialog(owner, "Find", true);
		Thread shows = new Thread(d::open); // blocks until the dialog closes
		shows.setDaemon(true);
		shows.start();
		try {
			// Waits at most 100 times 50 ms, so 5 seconds, for the dialog to show.
			for (int i = 0; i < 100 && !d.isShowing(); i++)
				Thread.sleep(50);
			Rectangle[] at = new Rectangle[1];
			SwingUtilities.invokeAndWait(() -> at[0] = d.getBounds());
			// The centre of the dialog must lie inside the owner's bounds, that is, the dialog is
			// placed over its owner.
			assertTrue(owner.getBounds().contains(at[0].getCenterX(), at[0].getCenterY()), at[0].toString());
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				// Disposing the dialog closes it, which lets the blocked open call on the other
				// thread return.
				d.dispose();
				owner.dispose();
			});
		}
	}
}
