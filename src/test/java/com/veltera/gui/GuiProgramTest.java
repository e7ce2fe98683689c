/*
 * Compiles small COBOL programs into a temporary directory, runs each in its own thread under the
 * Swing client, drives the window it shows with an AWT Robot, and then checks what the program
 * wrote upon SYSOUT. run() does the work: it disposes earlier windows, resets compiler state,
 * compiles, starts the program thread with System.out redirected into a buffer, waits through
 * showing() for the matching window, hands that window to the test's Drive lambda and joins the
 * thread. Every run must end in STOP RUN with exit code 0. The find, click and waitFor helpers
 * walk the component tree, press the mouse at a component's centre and poll with fixed timeouts.
 * All tests share the robot field and the process-wide System.out, so tests running at the same
 * time would mix their output.
 */
package com.veltera.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.rts.Factory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraSystem;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * A compiled COBOL program's window through the Swing client (run under Xvfb): its controls, an
 * ACCEPT ended by a push button after a value is typed, and a message box closed by its button; tab
 * clicks and a date-entry's calendar; MODIFY through handles and a status bar's panels; a ZERO-FILL
 * ACCEPT; the GIVING items of one MODIFY.
 */
public class GuiProgramTest {

	/**
	 * A main screen with a label, an entry field, a push button whose EXCEPTION-VALUE 100 ends the
	 * ACCEPT, a check box bound to W-CHECK, a list box, a grid and a tab control. After the ACCEPT
	 * it displays the four items, then a message box, and it prints BOX CLOSED only once that box
	 * has been closed.
	 */
	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIPROG.",
			"       ENVIRONMENT DIVISION.",
			"       CONFIGURATION SECTION.",
			"       SPECIAL-NAMES.",
			"           CRT STATUS IS KEY-STATUS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 KEY-STATUS PIC 9(4).",
			"       01 W-NAME     PIC X(10).",
			"       01 W-CHECK    PIC 9 VALUE 1.",
			"       01 W-SEL      PIC X(5).",
			"       01 W-WIN      HANDLE OF WINDOW.",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 LABEL TITLE \"Name:\" LINE 2 COL 2.",
			"          03 ENTRY-FIELD USING W-NAME LINE 2 COL 10 SIZE 20.",
			"          03 PUSH-BUTTON TITLE \"OK\" LINE 4 COL 10 SIZE 10",
			"             EXCEPTION-VALUE 100.",
			"          03 CHECK-BOX TITLE \"Check\" USING W-CHECK LINE 6 COL 2.",
			"          03 LB LIST-BOX USING W-SEL LINE 8 COL 2 SIZE 20 LINES 5.",
			"          03 GRID LINE 8 COL 30 SIZE 30 LINES 5.",
			"          03 TAB-CONTROL LINE 14 COL 2 SIZE 40 LINES 3.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Test\"",
			"              LINES 20 SIZE 60 HANDLE W-WIN.",
			"           DISPLAY MAIN-SCREEN.",
			"           MODIFY LB ITEM-TO-ADD \"one\".",
			"           MODIFY LB ITEM-TO-ADD \"two\".",
			"           ACCEPT MAIN-SCREEN.",
			"           DISPLAY W-NAME KEY-STATUS W-CHECK W-SEL UPON SYSOUT.",
			"           DISPLAY MESSAGE BOX \"Hello\" TITLE \"Box\".",
			"           DISPLAY \"BOX CLOSED\" UPON SYSOUT.",
			"           DESTROY MAIN-SCREEN.",
			"           DESTROY W-WIN.",
			"           STOP RUN.",
			"");

	/**
	 * The ACCEPT is repeated until KEY-STATUS is 100, and each round prints the status and the tab
	 * value read by INQUIRE, so each event that ends an ACCEPT adds one output line.
	 */
	static final String TABS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUITABS.",
			"       ENVIRONMENT DIVISION.",
			"       CONFIGURATION SECTION.",
			"       SPECIAL-NAMES.",
			"           CRT STATUS IS KEY-STATUS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 KEY-STATUS PIC 9(4).",
			"       01 W-NAME     PIC X(10).",
			"       01 W-DATE     PIC 9(8).",
			"       01 W-TAB      PIC 9.",
			"       01 W-WIN      HANDLE OF WINDOW.",
			"       SCREEN SECTION.",
			"       01 TAB-SCREEN.",
			"          03 ENTRY-FIELD USING W-NAME LINE 2 COL 2 SIZE 20.",
			"          03 DE DATE-ENTRY USING W-DATE LINE 4 COL 2 SIZE 20.",
			"          03 TB TAB-CONTROL LINE 6 COL 2 SIZE 40 LINES 5.",
			"          03 PUSH-BUTTON TITLE \"OK\" LINE 14 COL 2 SIZE 10",
			"             EXCEPTION-VALUE 100.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Tabs\"",
			"              LINES 20 SIZE 60 HANDLE W-WIN.",
			"           DISPLAY TAB-SCREEN.",
			"           MODIFY TB TAB-TO-ADD (\"One\", \"Two\", \"Three\").",
			"           PERFORM UNTIL KEY-STATUS = 100",
			"              ACCEPT TAB-SCREEN",
			"              INQUIRE TB VALUE W-TAB",
			"              DISPLAY KEY-STATUS \" \" W-TAB UPON SYSOUT",
			"           END-PERFORM.",
			"           DESTROY W-WIN.",
			"           STOP RUN.",
			"");

	/**
	 * A push button and a status bar are created at run time with HANDLE, and the window is
	 * retitled. The titles are then read back through three handles, the last one set from HANDLE
	 * OF a Screen Section item. W-TITLE is PIC X(10), so each title is printed padded to 10
	 * characters.
	 */
	static final String HANDLES = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIHND.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-WIN      HANDLE OF WINDOW.",
			"       01 H-BTN      HANDLE OF PUSH-BUTTON.",
			"       01 H-STATUS   HANDLE OF STATUS-BAR.",
			"       01 H-OK       HANDLE.",
			"       01 W-TITLE    PIC X(10).",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 SLIDER LINE 2 COL 50 SIZE 4.",
			"          03 OK PUSH-BUTTON TITLE \"OK\" LINE 14 COL 2 SIZE 10.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Handles\"",
			"              LINES 20 SIZE 80 HANDLE W-WIN.",
			"           DISPLAY MAIN-SCREEN.",
			"           SET H-OK TO HANDLE OF OK.",
			"           DISPLAY PUSH-BUTTON TITLE \"Dyn\" LINE 2 COL 2 SIZE 10",
			"              HANDLE H-BTN.",
			"           DISPLAY STATUS-BAR PANEL-WIDTHS (20, 40, 10)",
			"              HANDLE H-STATUS.",
			"           MODIFY H-BTN TITLE \"Changed\".",
			"           MODIFY W-WIN TITLE \"Retitled\".",
			"           MODIFY H-STATUS PANEL-INDEX 2 PANEL-TEXT \"Ready\".",
			"           INQUIRE H-BTN TITLE W-TITLE.",
			"           DISPLAY W-TITLE UPON SYSOUT.",
			"           INQUIRE W-WIN TITLE W-TITLE.",
			"           DISPLAY W-TITLE UPON SYSOUT.",
			"           INQUIRE H-OK TITLE W-TITLE.",
			"           DISPLAY W-TITLE UPON SYSOUT.",
			"           ACCEPT MAIN-SCREEN.",
			"           DESTROY W-WIN.",
			"           STOP RUN.",
			"");

	/**
	 * Two ACCEPTs with ZERO-FILL into the same 3-character item, each followed by a DISPLAY of it,
	 * give one output line per typed value.
	 */
	static final String ZERO = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIZERO.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-CODE     PIC X(3).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Zero\"",
			"              LINES 5 SIZE 20.",
			"           ACCEPT W-CODE LINE 2 COL 2 ZERO-FILL.",
			"           DISPLAY W-CODE UPON SYSOUT.",
			"           ACCEPT W-CODE LINE 2 COL 2 ZERO-FILL.",
			"           DISPLAY W-CODE UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * The handle given back by W$BITMAP in W-BMP reaches the push button only through PROPERTY 4.
	 */
	static final String BITMAP = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIBMP.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-BMP      PIC S9(9) COMP-4.",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 PUSH-BUTTON PROPERTY 4 W-BMP LINE 2 COL 2",
			"             SIZE 10 LINES 3 EXCEPTION-VALUE 100.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           CALL \"W$BITMAP\" USING 3 \"pic.png\" GIVING W-BMP.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Bitmap\"",
			"              LINES 10 SIZE 30.",
			"           DISPLAY MAIN-SCREEN.",
			"           ACCEPT MAIN-SCREEN.",
			"           STOP RUN.",
			"");

	/**
	 * A single MODIFY with two ITEM-TO-ADD clauses, each with its own GIVING item; both items are
	 * displayed, so a missing answer would show as 0.
	 */
	static final String GIVING = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIGIV.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 R1         PIC 9.",
			"       01 R2         PIC 9.",
			"       01 W-WIN      HANDLE OF WINDOW.",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 LB LIST-BOX LINE 2 COL 2 SIZE 20 LINES 5.",
			"          03 PUSH-BUTTON TITLE \"OK\" LINE 14 COL 2 SIZE 10.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Giving\"",
			"              LINES 20 SIZE 60 HANDLE W-WIN.",
			"           DISPLAY MAIN-SCREEN.",
			"           MODIFY LB ITEM-TO-ADD \"a\" GIVING R1",
			"                     ITEM-TO-ADD \"b\" GIVING R2.",
			"           DISPLAY R1 \" \" R2 UPON SYSOUT.",
			"           ACCEPT MAIN-SCREEN.",
			"           DESTROY W-WIN.",
			"           STOP RUN.",
			"");

	/**
	 * A lone radio button in GROUP 0, bound to W-R, whose VALUE 1 must show it selected and come
	 * back unchanged.
	 */
	static final String RADIO = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIRAD.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-R        PIC 9 VALUE 1.",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 RADIO-BUTTON TITLE \"Alone\" GROUP 0 USING W-R",
			"             LINE 2 COL 2.",
			"          03 PUSH-BUTTON TITLE \"OK\" LINE 4 COL 2 SIZE 10.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Radio\"",
			"              LINES 10 SIZE 40.",
			"           DISPLAY MAIN-SCREEN.",
			"           ACCEPT MAIN-SCREEN.",
			"           DISPLAY W-R UPON SYSOUT.",
			"           STOP RUN.",
			"");

	static final String FIELDS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIFLD.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-A        PIC X(3).",
			"       01 W-B        PIC X(3).",
			"       01 W-C        PIC X(3).",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 ENTRY-FIELD USING W-A LINE 2 COL 2 SIZE 10.",
			"          03 ENTRY-FIELD USING W-B LINE 4 COL 2 SIZE 10.",
			"          03 ENTRY-FIELD USING W-C LINE 6 COL 2 SIZE 10.",
			"          03 PUSH-BUTTON TITLE \"OK\" LINE 8 COL 2 SIZE 10.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Fields\"",
			"              LINES 10 SIZE 40.",
			"           DISPLAY MAIN-SCREEN.",
			"           ACCEPT MAIN-SCREEN.",
			"           DISPLAY W-A \"/\" W-B \"/\" W-C UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * The title "&Go" gives the button the mnemonic G; its EXCEPTION-VALUE 100 becomes the
	 * KEY-STATUS that is printed.
	 */
	static final String MNEMONIC = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GUIMNE.",
			"       ENVIRONMENT DIVISION.",
			"       CONFIGURATION SECTION.",
			"       SPECIAL-NAMES.",
			"           CRT STATUS IS KEY-STATUS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 KEY-STATUS PIC 9(4).",
			"       SCREEN SECTION.",
			"       01 MAIN-SCREEN.",
			"          03 PUSH-BUTTON TITLE \"&Go\" LINE 2 COL 2 SIZE 10",
			"             EXCEPTION-VALUE 100.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Mnemonic\"",
			"              LINES 10 SIZE 40.",
			"           DISPLAY MAIN-SCREEN.",
			"           ACCEPT MAIN-SCREEN.",
			"           DISPLAY KEY-STATUS UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * JUnit gives each test a fresh directory; it holds the source, the compiled classes and
	 * pic.png, and it is the root of the class loader in run().
	 */
	@TempDir
	Path dir;

	/**
	 * A single Robot per test instance makes every key press and click; it cannot be created
	 * without a display, hence Xvfb.
	 */
	private final Robot robot;

	GuiProgramTest() throws Exception {
		robot = new Robot();
		// Each generated event is followed by a 20 ms pause, which spaces typed characters and
		// clicks.
		robot.setAutoDelay(20);
	}

	@Test
	void aProgramTakesATypedValueAndAButtonThenShowsAMessageBox() throws Exception {
		// The window is ready to drive once a showing text field exists in it.
		String out = run("GUIPROG", PROGRAM, w -> find(w, JTextField.class) != null, frame -> {
			// Each control is looked up by the simple class name of its Swing component.
			for (String control : new String[] { "PicobolLabel", "PicobolEntryField", "PicobolButton",
					"PicobolCheckbox", "PicobolListBox", "PicobolGrid", "PicobolTab" }) {
				assertNotNull(find(frame, control), control);
			}
			AbstractButton check = (AbstractButton) find(frame, "PicobolCheckbox");
			assertTrue(check.isSelected(), "the check box shows W-CHECK's VALUE 1");

			JTextField field = find(frame, JTextField.class);
			// The click gives the field the focus, so the following key presses type into it.
			click(field);
			for (char ch : "smith".toCharArray()) {
				// No shift is pressed, so the lowercase key codes type lowercase letters.
				robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(ch));
				robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(ch));
			}
			// trim() ignores any padding the field shows after the typed text.
			waitFor(() -> field.getText().trim().equals("smith"));
			// Clearing the box turns W-CHECK's 1 into the 0 printed after the key status.
			click(check);
			waitFor(() -> !check.isSelected());
			JList<?> list = find(frame, JList.class);
			assertEquals(2, list.getModel().getSize());
			// Clicks the centre of row 1, the second item "two", so W-SEL receives it.
			click(list, list.getCellBounds(1, 1));
			waitFor(() -> list.getSelectedIndex() == 1);
			// The push button ends the ACCEPT with its EXCEPTION-VALUE, and KEY-STATUS becomes
			// 0100.
			click(find(frame, "PicobolButton"));

			// The program's MESSAGE BOX is found as a showing Dialog titled "Box".
			Window box = showing(w -> w instanceof Dialog && "Box".equals(((Dialog) w).getTitle()));
			JButton ok = find(box, JButton.class);
			assertEquals("OK", ok.getText(), "the button's caption comes from the system messages");
			javax.swing.SwingUtilities.invokeAndWait(ok::doClick); // the box is modal: its own button closes it
		});
		// "smith" padded to W-NAME's 10 characters, then 0100, then W-CHECK's 0, then "two" padded
		// to W-SEL's 5 characters, and the line printed only after the box was closed.
		assertEquals("smith     01000two  \nBOX CLOSED\n", out);
	}

	@Test
	void tabClicksReachTheProgramAndADateEntrysCalendarOpensFromAnotherField() throws Exception {
		String out = run("GUITABS", TABS, w -> find(w, "PicobolTab") != null, frame -> {
			// The tab control component is reached through its interface to get the JTabbedPane
			// inside it.
			javax.swing.JTabbedPane tab = ((com.veltera.gui.client.swing.PicobolTabInterface) find(frame, "PicobolTab")).getJTabbedPane();
			// The three tabs come from MODIFY TAB-TO-ADD, which the program runs after the window
			// shows, so the count is waited for.
			waitFor(() -> tab.getTabCount() == 3);
			// Swing indexes tabs from 0: clicking 1, 2 and 0 is reported by INQUIRE as 2, 3 and 1.
			for (int i : new int[] { 1, 2, 0 }) {
				click(tab, tab.getBoundsAt(i));
				waitFor(() -> tab.getSelectedIndex() == i);
			}
			// The entry field is clicked first, so the focus is elsewhere when the date-entry's
			// calendar button is pressed.
			Component field = find(frame, "PicobolEntryField");
			click(field);
			waitFor(field::isFocusOwner);
			com.veltera.gui.client.swing.DateEntry de = find(frame, com.veltera.gui.client.swing.DateEntry.class);
			click(de.getCalendarButton()); // the entry field has the focus: the runtime opens the calendar
			// The calendar counts as open once a showing component named JCalendar is in the
			// frame.
			waitFor(() -> { Component c = find(frame, "JCalendar"); return c != null && c.isShowing(); });
			robot.keyPress(KeyEvent.VK_ESCAPE);
			robot.keyRelease(KeyEvent.VK_ESCAPE);
			// Neither the calendar nor Escape adds an output line; the OK click gives the last
			// line, 0100, with the tab still at 1.
			click(find(frame, "PicobolButton"));
		});
		// a tab click ends the ACCEPT as an event (96) with the tab clicked as the control's value
		assertEquals("0096 2\n0096 3\n0096 1\n0100 1\n", out);
	}

	@Test
	void zeroFillPadsAShortValueAndKeepsAFullOne() throws Exception {
		// The ZERO program has no controls, so its frame is recognised by its title.
		String out = run("GUIZERO", ZERO, w -> w instanceof Frame && "Zero".equals(((Frame) w).getTitle()), frame -> {
			for (String typed : new String[] { "ab", "xyz" }) {
				// Nothing on screen shows that the ACCEPT has started, so a fixed 500 ms wait
				// comes before the typing.
				Thread.sleep(500); // the ACCEPT is waiting
				for (char ch : typed.toCharArray()) {
					robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(ch));
					robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(ch));
				}
				robot.keyPress(KeyEvent.VK_ENTER);
				robot.keyRelease(KeyEvent.VK_ENTER);
			}
		});
		// "ab" fills two of W-CODE's three positions and the third becomes 0; "xyz" fills all
		// three and comes back as typed.
		assertEquals("ab0\nxyz\n", out);
	}

	@Test
	void aPushButtonGivenOnlyItsBitmapHandleByNumberShowsTheBitmap() throws Exception {
		// Writes a 40 by 24 PNG into dir, next to the compiled class, under the name the program
		// passes to W$BITMAP.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
				dir.resolve("pic.png").toFile()); // found next to the program's class
		run("GUIBMP", BITMAP, w -> find(w, "PicobolButton") != null, frame -> {
			AbstractButton button = (AbstractButton) find(frame, "PicobolButton");
			// The test passes only if the button shows an icon.
			waitFor(() -> button.getIcon() != null); // PROPERTY 4 is BITMAP-HANDLE, with no BITMAP style
			// The click ends the ACCEPT; nothing is printed, but run() still requires STOP RUN
			// with exit code 0.
			click(button);
		});
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void modifyThroughHandlesReachesItsControlsAndTheStatusBarKeepsEachPanelWidth(boolean memoryRuntime) throws Exception {
		// The window is driven once its title is "Retitled", after the MODIFY of W-WIN has run.
		String out = run("GUIHND", HANDLES, w -> w instanceof Frame && "Retitled".equals(((Frame) w).getTitle()), frame -> {
			waitFor(() -> find(frame, "PicobolStatusBar") != null);
			Container bar = (Container) find(frame, "PicobolStatusBar");
			// PANEL-INDEX 2 addresses the second panel, component index 1, so "Ready" there shows
			// the index is counted from 1.
			waitFor(() -> bar.getComponentCount() == 3 && "Ready".equals(((JLabel) bar.getComponent(1)).getText()));
			// PANEL-WIDTHS (20, 40, 10): the second panel is exactly twice as wide as the first.
			assertEquals(2 * bar.getComponent(0).getWidth(), bar.getComponent(1).getWidth(), "panels 20 and 40 wide");
			waitFor(() -> find(frame, "Changed") != null); // MODIFY through the handle of a push button
			assertTrue(find(frame, "PicobolSlider").getHeight() > 0, "a vertical slider without LINES takes the window's height");
			// "OK" matches the button by its text, and the click ends the ACCEPT.
			click(find(frame, "OK"));
		}, memoryRuntime ? new String[] { "-cp" } : new String[0]);
		// Each title read through its handle, padded to W-TITLE's 10 characters.
		assertEquals("Changed   \nRetitled  \nOK        \n", out); // INQUIRE through HANDLE OF reaches its own control
	}

	@Test
	void eachGivingOfAModifyGetsItsOwnAnswer() throws Exception {
		String out = run("GUIGIV", GIVING, w -> find(w, "PicobolListBox") != null, frame -> {
			JList<?> list = find(frame, JList.class);
			// Both items must be in the list before OK is clicked, so that the ACCEPT has been
			// reached.
			waitFor(() -> list.getModel().getSize() == 2);
			click(find(frame, "OK"));
		});
		// R1 and R2 print as "1 1"; an unanswered GIVING would leave its item at 0.
		assertEquals("1 1\n", out); // the second GIVING is answered too
	}

	@Test
	void aRadioButtonWithoutAGroupShowsAndGivesBackItsValue() throws Exception {
		String out = run("GUIRAD", RADIO, w -> find(w, "PicobolRadioButton") != null, frame -> {
			assertTrue(((AbstractButton) find(frame, "PicobolRadioButton")).isSelected(), "W-R's VALUE 1 checks it");
			click(find(frame, "OK"));
		});
		// W-R comes back as 1 after the ACCEPT.
		assertEquals("1\n", out);
	}

	@Test
	void aPushButtonsMnemonicClicksItOnTheEventThread() throws Exception {
		// The listener runs on another thread; the AtomicReference carries the thread's name back
		// to the test thread for the check after run() returns.
		AtomicReference<String> clickedOn = new AtomicReference<>();
		String out = run("GUIMNE", MNEMONIC, w -> find(w, "PicobolButton") != null, frame -> {
			((AbstractButton) find(frame, "PicobolButton")).addActionListener(e -> clickedOn.set(Thread.currentThread().getName()));
			// Alt+G fires the "&Go" button through its mnemonic, with no mouse click.
			robot.keyPress(KeyEvent.VK_ALT);
			robot.keyPress(KeyEvent.VK_G);
			robot.keyRelease(KeyEvent.VK_G);
			robot.keyRelease(KeyEvent.VK_ALT);
		});
		assertEquals("0100\n", out);
		// The button's action listener ran on the AWT event dispatch thread, whose name starts
		// with AWT-EventQueue.
		assertTrue(clickedOn.get().startsWith("AWT-EventQueue"), clickedOn.get());
	}

	@Test
	void theTabAheadActionMovesToTheNextField() throws Exception {
		String out = run("GUIFLD", FIELDS, w -> find(w, JTextField.class) != null, frame -> {
			Component[] fields = java.util.Arrays.stream(find(frame, JTextField.class).getParent().getParent().getComponents())
					.filter(c -> c.getClass().getSimpleName().equals("PicobolEntryField"))
					.sorted(java.util.Comparator.comparingInt(Component::getY)).toArray(Component[]::new);
			// The focusable text field inside the middle entry field.
			JTextField middle = find((Container) fields[1], JTextField.class);
			click(middle);
			waitFor(middle::isFocusOwner);
			// The runtime's control object is one of the field's key listeners; setProp on it
			// mirrors what MODIFY ACTION 41 sends.
			for (java.awt.event.KeyListener l : middle.getKeyListeners()) {
				if (l instanceof com.veltera.gui.client.swing.RemoteBaseGUIControl) { // as the runtime's MODIFY ACTION 41 reaches it
					((com.veltera.gui.client.swing.RemoteBaseGUIControl) l).setProp(1, "41", 2);
				}
			}
			// The action has moved the focus away from the middle field.
			waitFor(() -> !middle.isFocusOwner());
			// The x goes to whichever field now has the focus; the output shows it landed in W-C.
			robot.keyPress(KeyEvent.VK_X);
			robot.keyRelease(KeyEvent.VK_X);
			// The key must be processed before OK ends the ACCEPT, or the x could be lost.
			robot.waitForIdle();
			click(find(frame, "OK"));
		});
		// W-A and W-B stay blank, and W-C holds x padded to 3 characters.
		assertEquals("   /   /x  \n", out);
	}

	/**
	 * A pop-up window with a white background, written over green on red text and closed, gives the
	 * text back in its own colours: the program reads the attribute of its first cell as before (0),
	 * not as reverse video (4, dark text on white).
	 */
	@Test
	void aClosedPopUpGivesBackTheColoursUnderIt() throws Exception {
		// The Drive is empty: the program needs no input, and any showing Frame means it has
		// started. The MOVE 0 TO RETURN-CODE comes after the CALL and before STOP RUN, whose exit
		// code run() requires to be 0.
		String out = run("GUIPOP", String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. GUIPOP.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-POP      PIC X(10).",
				"       01 W-POS      PIC X(2) VALUE X\"0204\".",
				"       01 W-LEN      PIC 9(4) COMP-X VALUE 8.",
				"       01 W-CHARS    PIC X(8).",
				"       01 W-ATTRS.",
				"          05 W-ATTR  PIC 9(2) COMP-X.",
				"          05 FILLER  PIC X(7).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           DISPLAY \"ABCDEFGH\" LINE 3 COL 5 FOREGROUND-COLOR 2",
				"               BACKGROUND-COLOR 4.",
				"           DISPLAY WINDOW LINE 2 COL 3 SIZE 20 LINES 4",
				"               BACKGROUND-COLOR 7 POP-UP AREA IS W-POP.",
				"           DISPLAY \"POP\" LINE 2 COL 2.",
				"           CLOSE WINDOW W-POP.",
				"           CALL \"CBL_READ_SCR_CHATTRS\" USING W-POS W-CHARS",
				"               W-ATTRS W-LEN.",
				"           DISPLAY W-CHARS \" \" W-ATTR UPON SYSOUT.",
				"           MOVE 0 TO RETURN-CODE.",
				"           STOP RUN."), w -> w instanceof Frame, frame -> {
		});
		// The eight characters under the closed pop-up are the ones first displayed, and W-ATTR,
		// the first cell's attribute, prints as 00.
		assertEquals("ABCDEFGH 00\n", out);
	}

	/**
	 * Like a Consumer of the window, but it may throw checked exceptions such as
	 * InterruptedException from waitFor.
	 */
	interface Drive {
		void drive(Window frame) throws Exception;
	}

	/**
	 * Compiles text into dir and runs it in its own thread, as a run unit: behind the fixture, with the
	 * AppFactory its main would make; drives the first window that shows and gives what the program
	 * displayed upon SYSOUT once it has ended with STOP RUN.
	 */
	private String run(String name, String text, Predicate<Window> shows, Drive d, String... opts) throws Exception {
		for (Window w : Window.getWindows()) {
			// Disposes every window still known to AWT before the new program starts.
			w.dispose(); // windows of earlier tests would take the robot's clicks
		}
		TestConfig.install(new Properties());
		// Compiler counters and keywords are reset before each compile, so earlier tests do not
		// change how this program is compiled.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		// The source is named after the program id in lowercase, with the .cbl extension.
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, text);
		Cobol.compile(src.toString(), dir, new Errors(), opts);
		// The program thread stores here whatever ended it; after the join, run() requires a
		// StopRunException with exit code 0.
		AtomicReference<Throwable> end = new AtomicReference<>();
		Thread program = new Thread(() -> {
			TestConfig.install(new Properties());
			// Inside the program thread, the configuration is installed again and the Swing
			// AppFactoryImpl is registered before the program's class is loaded.
			VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, false, null, null));
			// The loader reads the compiled classes from dir, delegates to the test's loader, and
			// is closed once call() returns or throws.
			try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
				Class<?> c = cl.loadClass(name);
				Object p = Factory.activeCallsPush(c.getDeclaredConstructor().newInstance(), null); // as its main does: routines ask for their caller
				// The program runs through its call method with a null argument array; STOP RUN
				// ends it with an exception, not a normal return.
				c.getMethod("call", Object[].class).invoke(p, (Object) null);
			} catch (InvocationTargetException e) {
				// Reflection wraps what call() throws, so the cause is kept to reach the
				// StopRunException itself.
				end.set(e.getCause());
			} catch (Throwable e) {
				end.set(e);
			}
		});
		// A daemon thread does not keep the JVM alive after a failed test leaves it blocked.
		program.setDaemon(true); // a failed drive leaves it waiting in its ACCEPT
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Window frame;
		try {
			// Everything printed upon SYSOUT in this window of time, from any thread, goes into
			// buf; autoflush keeps each line from waiting in the stream.
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			program.start();
			frame = showing(shows);
			d.drive(frame);
			// The join waits at most 20 seconds; the finally restores System.out even when showing
			// or the drive throws.
			program.join(20000);
		} finally {
			System.setOut(out);
		}
		assertFalse(program.isAlive(), "the program ended");
		assertTrue(end.get() instanceof StopRunException, String.valueOf(end.get()));
		assertEquals(0, ((StopRunException) end.get()).getExitCode());
		// The frame is disposed here, once the program has ended.
		frame.dispose(); // the main application window stays until the process ends
		// Removing \r makes the expected strings hold on platforms whose line separator is \r\n.
		return buf.toString(StandardCharsets.UTF_8).replace("\r", "");
	}

	private Window showing(Predicate<Window> p) throws InterruptedException {
		// Polls up to 200 times every 50 ms, about 10 seconds, and takes the first showing window
		// that matches.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) {
					// Pending events are processed before the window is handed to the drive.
					robot.waitForIdle();
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	private void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
		// Polls up to 200 times every 25 ms, about 5 seconds; the last check is an assertion, so a
		// condition that never holds fails the test.
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue(c.getAsBoolean());
	}

	private void click(Component c) {
		// With the full size as the rectangle, the click lands at the component's centre.
		click(c, new Rectangle(c.getSize()));
	}

	private void click(Component c, Rectangle r) {
		Point p = c.getLocationOnScreen();
		// r is relative to c: a cell at (0, 18) sized 150 by 18 in a list at screen point (100,
		// 200) gives a click at (175, 227).
		robot.mouseMove(p.x + r.x + r.width / 2, p.y + r.y + r.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** The first showing component of the type in c. */
	public static <T> T find(Container c, Class<T> type) {
		// Depth first: each child is tested, then searched, before its next sibling. A hidden
		// child is not returned, but its showing descendants still can be.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && k.isShowing()) {
				return type.cast(k);
			}
			T t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** The component of that simple class name, or the button of that text. */
	private static Component find(Container c, String simpleName) {
		// Unlike the class search, this one does not test isShowing. It also matches a button by
		// its text, so "OK" finds the button captioned OK.
		for (Component k : c.getComponents()) {
			if (k.getClass().getSimpleName().equals(simpleName)
					|| k instanceof AbstractButton && simpleName.equals(((AbstractButton) k).getText())) {
				return k;
			}
			Component t = k instanceof Container ? find((Container) k, simpleName) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}
}
