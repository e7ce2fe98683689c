/*
 * Runs command-line utilities through Isrun in a child JVM and checks their output and the files
 * they write in a temporary directory. The utility helper puts the headless flag, the Isrun class
 * and "-utility" in front of the arguments. The run helper then splits the leading -D options from
 * the class and its arguments and hands both to Cobol.child, with a class path built from that
 * directory, the fixture and library locations and the test's own class path. The OLDISMIGRATE
 * test first compiles and runs a COBOL program to create the indexed file it then unloads. The
 * nested Gui class works a utility's Swing window from a daemon thread while Isrun runs on the
 * main thread.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.veltera.testsupport.Cobol.location;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.invoke.Isrun;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * More command-line tools of com.veltera.lib as "Isrun -utility NAME" starts them, in a child JVM
 * behind the licence fixture, on files the test makes.
 */
class MoreUtilitiesTest {

	@TempDir
	Path dir;

	@Test
	void oldismigrateUnloadsAnIndexedFileToTextWithItsHeader() throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		// The file prefix points the child's data files at the temporary directory, so the names
		// given to the utilities below resolve there.
		TestConfig.install(p);
		// Pcc and Token hold static state that earlier tests in this JVM may have changed, so it
		// is reset before this compile.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		// OPEN OUTPUT makes the program create cust.dat and cust.idx instead of opening existing
		// files, since none exist yet in the fresh directory.
		Path cbl = Files.writeString(dir.resolve("fillcust.cbl"), UtilitiesTest.FILL.replace("OPEN I-O", "OPEN OUTPUT"));
		Cobol.compile(cbl.toString(), dir, new Errors());
		// Element 1 of run's result is the child's output; the 00 printed is the COBOL file status
		// of a successful OPEN.
		assertEquals("OPEN 00\n", run(Map.of(), "-Djava.awt.headless=true", "FILLCUST")[1]);

		// Element 0 of the result is the exit code and element 1 the output; the counters in the
		// summary are zero-padded to 18 digits.
		Object[] r = utility(Map.of(), "OLDISMIGRATE", "-jis2txt", "cust.dat", "out.txt");
		assertTrue(((String) r[1]).contains("(i) Migrating cust.dat\n(i) migration OK\n"
				+ "(i) 000000000000000003 read, 000000000000000003 written, 000000000000000000 skipped"), (String) r[1]);
		// the first line: min and max record size, number of keys, key 1 (1 segment, no dups, 4 bytes at 0)
		assertEquals(List.of("0000000000;0000000020;001;01,0,004,0000000000", "0001SMITH", "0002JONES", "0003BROWN"),
				Files.readAllLines(dir.resolve("out.txt")));
		// and loaded back from that text into a new indexed file
		r = utility(Map.of(), "OLDISMIGRATE", "-txt2jis", "out.txt", "cust2");
		// The output is named cust2 without an extension, and the next line reads cust2.dat, so
		// the utility adds the extension of the data file itself.
		assertTrue(((String) r[1]).contains("(i) migration OK\n(i) 000000000000000003 read, 000000000000000003 written"), (String) r[1]);
		utility(Map.of(), "OLDISMIGRATE", "-jis2txt", "cust2.dat", "out3.txt");
		// Unloading the reloaded file must give the same lines, header included, so text to
		// indexed and back loses nothing.
		assertEquals(Files.readAllLines(dir.resolve("out.txt")), Files.readAllLines(dir.resolve("out3.txt")));
		// a directory of archives, named by a path longer than 32 characters, into a new directory
		Path in = Files.createDirectory(dir.resolve("archives-of-the-customers"));
		Files.copy(dir.resolve("cust.dat"), in.resolve("cust.dat"));
		Files.copy(dir.resolve("cust.idx"), in.resolve("cust.idx"));
		// A directory as input gives a directory as output, each file named by the base name of
		// its data file, here texts-of-the-customers/cust.
		utility(Map.of(), "OLDISMIGRATE", "-jis2txt", in.toString(), dir.resolve("texts-of-the-customers").toString());
		assertEquals(Files.readAllLines(dir.resolve("out.txt")), Files.readAllLines(dir.resolve("texts-of-the-customers/cust")));

		// an unknown format shows the usage
		r = utility(Map.of(), "OLDISMIGRATE", "-abc2txt", "cust.dat", "out2.txt");
		assertTrue(((String) r[1]).startsWith("Usage is:\njava OLDISMIGRATE -in2out <input> <output>\n"), (String) r[1]);
		// An unknown format stops before any output file is made.
		assertTrue(!Files.exists(dir.resolve("out2.txt")));
	}

	@Test
	void xml2wrkcallerRunsTheGeneratorOnTheArgumentsOfItsSettings() throws Exception {
		Files.writeString(dir.resolve("inv.xml"), "<invoice id=\"7\"><item><code>C</code></item></invoice>");
		// The utility reads its settings from the environment map; xml2wrk.arguments holds the
		// input XML and the output file separated by a space.
		Object[] r = utility(Map.of("xml2wrk.arguments", "inv.xml inv.wrk"), "XML2WRKCALLER");
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("inv.wrk -> OK"), (String) r[1]);
		// The root element becomes a 01 level item and its id attribute a 03 item named attr-id,
		// marked as an attribute.
		assertTrue(Files.readString(dir.resolve("inv.wrk")).contains("01 invoice identified by \"invoice\" namespace \"\".\n"
				+ "   03 attr-id identified by \"id\" is attribute pic x any length.\n"));
		// words past the four parameters are left out
		r = utility(Map.of("xml2wrk.arguments", "inv.xml inv2.wrk 0 0 more"), "XML2WRKCALLER");
		assertTrue(((String) r[1]).contains("inv2.wrk -> OK"), (String) r[1]);

		// GUI mode: the names are taken in the xml and output folders, and the old output is replaced
		Path out = Files.createDirectory(dir.resolve("out"));
		Files.writeString(out.resolve("inv.wrk"), "old");
		// In GUI mode both names resolve against the configured folders, so inv.wrk in out,
		// holding "old", is overwritten.
		r = utility(Map.of("xml2wrk.arguments", "inv.xml inv.wrk", "xml2wrk.gui", "1", "xml2wrk.xml_path", dir.toString(),
				"xml2wrk.output_path", out.toString()), "XML2WRKCALLER");
		assertEquals(0, r[0], (String) r[1]);
		// The generated header carries the full path of the XML file, proving it was read from the
		// xml_path folder.
		assertTrue(Files.readString(out.resolve("inv.wrk")).contains("*> XML File: " + dir.resolve("inv.xml") + "\n"));
	}

	@Test
	void runtimeExecPassesOnTheOutputOfTheCommand() throws Exception {
		// The shell writes one line to stdout and one to stderr; both must appear in the captured
		// output.
		Object[] r = utility(Map.of(), "RuntimeExec", "sh", "-c", "echo out; echo err >&2");
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("out\n") && ((String) r[1]).contains("err\n"), (String) r[1]);
	}

	@Test
	void cobvudbccfgShowsTheDatabasesOfItsIniFileAndSavesAChangedOne() throws Exception {
		// A fresh home directory holds the only .udbc.ini, and user.home in the child points the
		// utility at it.
		Path ini = Files.writeString(Files.createDirectory(dir.resolve("home")).resolve(".udbc.ini"),
				"[test]\nHostname=dbhost\nPort=5432\n[other]\nHostname=h2\n");
		// Gui is the main class here and no headless flag is passed, since the utility must open a
		// real window to be worked.
		Object[] r = run(Map.of(), "-Duser.home=" + ini.getParent(), Gui.class.getName(), "-utility", "COBVUDBCCFG");
		// STOP RUN ends it with RETURN-CODE: the 1 that its last W$MENU call gave back on success
		assertEquals(1, r[0], (String) r[1]);
		// These lines are printed by the Gui thread, from the tree rows and the menu bar it read.
		assertTrue(((String) r[1]).contains("tree: test other\nmenus: 2 File\n"), (String) r[1]);
		// After the save each section ends with a blank line and only the Hostname of the first
		// section has changed.
		assertEquals("[test]\nHostname=newhost\nPort=5432\n\n[other]\nHostname=h2\n\n", Files.readString(ini));
		// The file as it was before the save is kept beside it as .udbc.bak.
		assertEquals("[test]\nHostname=dbhost\nPort=5432\n[other]\nHostname=h2\n",
				Files.readString(ini.resolveSibling(".udbc.bak")));
	}

	/** Runs Isrun with args and works its window: changes the host of the first database, saves, quits. */
	public static class Gui {
		/**
		 * The driving thread is a daemon so it never keeps the JVM alive; Isrun.main runs on the
		 * main thread and its exit code is what the test sees.
		 */
		public static void main(String[] args) throws Exception {
			Thread t = new Thread(() -> {
				try {
					Window f = window(Frame.class);
					// The pause gives the utility time to fill the frame before its tree and menus
					// are read.
					Thread.sleep(1500);
					JTree tree = find(f, JTree.class, x -> true);
					System.out.println("tree: " + tree.getPathForRow(0).getLastPathComponent() + " "
							+ tree.getPathForRow(1).getLastPathComponent());
					javax.swing.JMenuBar bar = ((javax.swing.JFrame) f).getJMenuBar();
					System.out.println("menus: " + bar.getMenuCount() + " " + bar.getMenu(0).getText());
					// Swing components are changed and clicked on the event dispatch thread, and
					// invokeAndWait holds this thread until that is done.
					EventQueue.invokeAndWait(() -> {
						find(f, JTextComponent.class, x -> x.getText().equals("dbhost")).setText("newhost");
						find(f, AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
					});
					// "Save changes?": Yes
					Window d = window(Dialog.class);
					Thread.sleep(500);
					EventQueue.invokeAndWait(() -> find(d, AbstractButton.class, b -> "Yes".equals(b.getText())).doClick());
					Thread.sleep(1000);
					// A closing event is dispatched as if the user had closed the frame;
					// invokeLater returns without waiting for the utility to handle it.
					EventQueue.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
				} catch (Exception e) {
					e.printStackTrace();
					// halt ends the child at once with exit code 3, skipping shutdown hooks, so a
					// failure shows as a wrong exit code instead of a hung window.
					Runtime.getRuntime().halt(3);
				}
			});
			t.setDaemon(true);
			t.start();
			Isrun.main(args);
		}

		/**
		 * Polls at most 60 times, sleeping 500 ms after each unsuccessful pass, so about 30
		 * seconds, for a showing window that is an instance of k.
		 */
		static Window window(Class<?> k) throws InterruptedException {
			for (int i = 0; i < 60; i++, Thread.sleep(500))
				for (Window w : Window.getWindows())
					if (w.isShowing() && k.isInstance(w))
						return w;
			throw new IllegalStateException("no window");
		}

		/**
		 * Searches depth first: c itself is tested before its children, children are visited in
		 * order, and the first match wins; a component that is not a Container has no children,
		 * and null means no match.
		 */
		static <T> T find(Component c, Class<T> k, Predicate<T> p) {
			if (k.isInstance(c) && p.test(k.cast(c)))
				return k.cast(c);
			for (Component x : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
				T t = find(x, k, p);
				if (t != null)
					return t;
			}
			return null;
		}
	}

	private Object[] utility(Map<String, String> env, String... args) throws Exception {
		List<String> a = new ArrayList<>(List.of("-Djava.awt.headless=true", Isrun.class.getName(), "-utility"));
		a.addAll(Arrays.asList(args));
		return run(env, a.toArray(new String[0]));
	}

	/** [-Dprop...] CLASS args by TestConfig in a child JVM in dir, with the environment; gives its exit code and output. */
	private Object[] run(Map<String, String> env, String... args) throws Exception {
		// Counts the leading -D options, which go to the child JVM; the first other argument is
		// the main class and the rest are its arguments.
		int n = 0;
		while (args[n].startsWith("-D"))
			n++;
		// The four getParent calls climb from the rts folder holding sysmsg.properties past
		// veltera and com to the class path root that contains the resource.
		return Cobol.child(dir, String.join(File.pathSeparator, dir.toString(), location(TestConfig.class),
				location(Isrun.class), location(org.jdom.Document.class), System.getProperty("java.class.path"),
				Path.of(Isrun.class.getResource("/com/veltera/rts/sysmsg.properties").toURI()).getParent().getParent()
						.getParent().getParent().toString()),
				env, "", Arrays.asList(args).subList(0, n), Arrays.asList(args).subList(n, args.length));
	}
}
