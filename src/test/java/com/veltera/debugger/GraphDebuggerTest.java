package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.invoke.Isrun;
import com.veltera.testsupport.TestConfig;

/**
 * The graphic debugger (run under Xvfb): {@code isrun -d -r localhost PORT} attaches to a program
 * compiled with -d that waits on its debug port, and shows its source at its first statement.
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

	@Test
	void isrunDebugShowsTheSourceAtTheFirstStatement(@TempDir Path dir) throws Exception {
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
		String current = null;
		try {
			for (int i = 0; i < 150 && (current == null || !current.contains("START")); i++) {
				Thread.sleep(100);
				DebugPanel p = panel();
				JList<?> source = p != null ? (JList<?>) find(p, JList.class) : null;
				if (source != null && p.getCurrentLine() >= 0 && p.getCurrentLine() < source.getModel().getSize())
					current = String.valueOf(source.getModel().getElementAt(p.getCurrentLine()));
			}
		} finally {
			Debugger.stopListener(true);
			System.setOut(out);
			for (Window w : Window.getWindows())
				w.dispose();
		}
		assertNull(failure[0]);
		assertEquals("DISPLAY \"START\" UPON SYSOUT.", String.valueOf(current).trim());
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
}
