package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.debugger.dialogs.AcceptVariableDialog;
import com.veltera.debugger.dialogs.CustomizeCommandsDialog;
import com.veltera.debugger.dialogs.CustomizeShortcutsDialog;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.invoke.Isrun;
import com.veltera.testsupport.TestConfig;

/**
 * The graphic debugger (run under Xvfb): {@code isrun -d -r localhost PORT} attaches to a program
 * compiled with -d that waits on its debug port, shows its source at its first statement, and at a
 * breakpoint the items of the current line and the watched items with their values.
 */
class GraphDebuggerTest {

	private static DebugPanel panel() {
		for (Window w : Window.getWindows()) {
			Component c = find(w, DebugPanel.class);
			if (c != null)
				return (DebugPanel) c;
		}
		return null;
	}

	/** The rows of a variable table, "NAME=value", as the panel shows them. */
	private static String rows(DebugPanel p, String tab) throws Exception {
		StringBuilder sb = new StringBuilder();
		EventQueue.invokeAndWait(() -> {
			for (Component c : all(p, JTabbedPane.class)) {
				JTabbedPane t = (JTabbedPane) c;
				int i = t.indexOfTab(tab);
				if (i >= 0) {
					JTable table = (JTable) ((JScrollPane) t.getComponentAt(i)).getViewport().getView();
					for (int r = 0; r < table.getRowCount(); r++)
						sb.append(table.getValueAt(r, 0)).append('=').append(table.getValueAt(r, 1)).append(' ');
				}
			}
		});
		return sb.toString().trim();
	}

	private static String currentLine(DebugPanel p) {
		JList<?> source = p != null ? (JList<?>) find(p, JList.class) : null;
		return source != null && p.getCurrentLine() >= 0 && p.getCurrentLine() < source.getModel().getSize()
				? String.valueOf(source.getModel().getElementAt(p.getCurrentLine())).trim() : null;
	}

	/** Waits until what is asked for is as expected, then until the debugger has done its command. */
	private static void await(GraphDebugger gd, Callable<Object> what, String expected) throws Exception {
		String seen = null;
		for (int i = 0; i < 150 && !expected.equals(seen = String.valueOf(what.call())); i++)
			Thread.sleep(100);
		assertEquals(expected, seen);
		for (int i = 0; i < 100 && gd.isProcessing(); i++)
			Thread.sleep(100);
	}

	/** Types a command into the debugger's command line and presses Enter. */
	private static void type(DebugPanel p, String command) throws Exception {
		EventQueue.invokeAndWait(() -> {
			JTextField line = null; // the command line, not a spinner's field
			for (Component c : all(p, JTextField.class))
				if (!(c instanceof JFormattedTextField))
					line = (JTextField) c;
			line.setText(command);
			line.postActionEvent();
		});
	}

	@Test
	void isrunDebugShowsTheSourceAndTheVariablesOfTheCurrentLine(@TempDir Path dir) throws Exception {
		Throwable[] failure = new Throwable[1];
		int port = IsdbTest.startWaitingProgram(dir, failure, false);
		Thread[] edt = new Thread[1];
		EventQueue.invokeAndWait(() -> edt[0] = Thread.currentThread());
		Thread gui = new Thread(() -> {
			try {
				Isrun.main(new String[] { "-d", "-r", "localhost", Integer.toString(port) });
			} catch (Throwable e) {
				failure[0] = e;
			}
		}, "isrun");
		TestConfig.install(new Properties(), gui, edt[0]);
		gui.setDaemon(true);
		PrintStream out = System.out; // the debugger shows the program's output in its window
		gui.start();
		try {
			DebugPanel[] p = new DebugPanel[1];
			for (int i = 0; i < 150 && !"DISPLAY \"START\" UPON SYSOUT.".equals(currentLine(p[0])); i++) {
				Thread.sleep(100);
				p[0] = panel();
			}
			assertEquals("DISPLAY \"START\" UPON SYSOUT.", currentLine(p[0]));
			Field f = DebugPanel.class.getDeclaredField("graphDebug");
			f.setAccessible(true);
			GraphDebugger gd = (GraphDebugger) f.get(p[0]);

			type(p[0], "display -tree W-NUM");
			await(gd, () -> rows(p[0], "Watched Variables"), "W-NUM=0012");
			type(p[0], "break 12");
			await(gd, () -> BreakpointManager.getBreakpoints().length, "1");
			type(p[0], "cont");
			await(gd, () -> currentLine(p[0]), "DISPLAY \"NUM \" W-NUM \" \" W-TXT \" \" W-TOT UPON SYSOUT.");
			await(gd, () -> rows(p[0], "Current Variables"), "W-NUM=0013 W-TXT=XYZ   W-TOT=0007");
			assertEquals("W-NUM=0013", rows(p[0], "Watched Variables"));
			// W-NUM's row selected, then Change value to 100 with its dialog's OK
			JTable current = ((JTable[]) field(p[0], "varTreeTable"))[0];
			EventQueue.invokeAndWait(() -> current.setRowSelectionInterval(0, 0));
			assertEquals(0, current.getSelectedRow());
			EventQueue.invokeLater(((JButton) field(p[0], "varChangeValueBtn"))::doClick);
			await(gd, () -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof AcceptVariableDialog && w.isShowing()), "true");
			Window d = Arrays.stream(Window.getWindows()).filter(w -> w instanceof AcceptVariableDialog).findFirst().get();
			JTextField value = (JTextField) field(d, "valueTxt");
			JButton ok = (JButton) field(d, "ok");
			EventQueue.invokeAndWait(() -> { value.setText("100"); ok.doClick(); });
			await(gd, () -> rows(p[0], "Watched Variables"), "W-NUM=0100");
			assertEquals("W-NUM=0100 W-TXT=XYZ   W-TOT=0007", rows(p[0], "Current Variables"));
		} finally {
			Debugger.stopListener(true);
			BreakpointManager.removeAllBreakpoints();
			System.setOut(out);
			for (Window w : Window.getWindows())
				w.dispose();
		}
		assertNull(failure[0]);
	}

	/**
	 * The user drags the Alias column left of the Command column, edits an alias and applies; the
	 * Shortcut column of the shortcuts' dialog stays the editable one the same way.
	 */
	@Test
	void customizeCommandsKeepsTheAliasColumnAfterTheColumnsAreSwapped(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.debug.propfile", dir.resolve("isdebugger.properties").toString());
		TestConfig.install(p);
		Settings.getCommandAlias(Settings.COMMAND_ALIAS_PREFIX + "break"); // the settings are read here, behind the fixture
		EventQueue.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.pack(); // its font, which the dialog's table takes
			CustomizeCommandsDialog d = new CustomizeCommandsDialog(frame, "Commands", false);
			try {
				JTable table = (JTable) field(d, "commandTable");
				table.moveColumn(1, 0);
				assertTrue(table.isCellEditable(1, 0));
				table.setValueAt("brk", 1, 0); // row 1 is break
				java.lang.reflect.Method apply = CustomizeCommandsDialog.class.getDeclaredMethod("performApply");
				apply.setAccessible(true);
				apply.invoke(d);
				JTable shortcuts = (JTable) field(new CustomizeShortcutsDialog(frame, "Shortcuts", false, null), "shortcutTable");
				shortcuts.moveColumn(1, 0);
				assertTrue(shortcuts.isCellEditable(0, 0)); // the Shortcut column, as in the dialog of commands
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			} finally {
				frame.dispose();
			}
		});
		assertEquals("brk", Settings.getCommandAlias(Settings.COMMAND_ALIAS_PREFIX + "break"));
	}

	/** The modal find dialog shows the default text, selected, with Find as its default button. */
	@Test
	void theModalFindDialogShowsItsDefaultText() throws Exception {
		FindDialog d = new FindDialog(null, "Find", true, null);
		Thread shows = new Thread(() -> d.setVisible(true, "W-NUM")); // blocks until the dialog closes
		shows.setDaemon(true);
		shows.start();
		try {
			for (int i = 0; i < 100 && !d.isShowing(); i++)
				Thread.sleep(50);
			JTextField text = (JTextField) ((JComboBox<?>) field(d, "toSearch")).getEditor().getEditorComponent();
			String[] seen = new String[2];
			EventQueue.invokeAndWait(() -> {
				seen[0] = text.getText();
				seen[1] = text.getSelectedText();
			});
			assertEquals("W-NUM W-NUM", seen[0] + " " + seen[1]);
			assertEquals(field(d, "find"), d.getRootPane().getDefaultButton());
		} finally {
			EventQueue.invokeAndWait(d::closeDialog);
		}
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Component find(Component c, Class<?> type) {
		if (type.isInstance(c))
			return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component f = find(k, type);
				if (f != null)
					return f;
			}
		return null;
	}

	private static List<Component> all(Component c, Class<?> type) {
		List<Component> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				found.addAll(all(k, type));
		return found;
	}
}
