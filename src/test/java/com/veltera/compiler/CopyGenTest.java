/*
 * Runs CopyGen on the nested Gauge bean in a temp directory and checks the .def copybook it
 * writes. The copybook has source-format lines around it and a reference to object.def. It gives a
 * TICK event section whose 78-level constants take Factory.getHashcode of each upper-cased event
 * name, a line per property marked r or r/w, and the declared method signatures. Gauge's bodies
 * are empty because only its signatures are read.
 */
package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EventListener;
import java.util.EventObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.Factory;

/** CopyGen writes the copybook (.def) of a Java bean: its events, properties and methods. */
class CopyGenTest {

	/**
	 * Two listener methods give the two event constants tick and stop.
	 */
	public interface TickListener extends EventListener {
		void tick(EventObject e);

		void stop(EventObject e);
	}

	/**
	 * level has a getter and setter (r/w), label only a getter (r), the add/remove pair makes Tick
	 * an event set, and scale shows array types in its signature.
	 */
	public static class Gauge {
		public int getLevel() {
			return 0;
		}

		public void setLevel(int level) {
		}

		public String getLabel() {
			return "";
		}

		public void addTickListener(TickListener l) {
		}

		public void removeTickListener(TickListener l) {
		}

		public double[] scale(double factor, String[][] names) {
			return null;
		}
	}

	@TempDir
	Path dir;

	@Test
	void aBeanGivesItsCopybook() throws Exception {
		// main marks its thread as no runtime thread: it runs in one of its own
		Thread t = new Thread(() -> CopyGen.main(new String[] { "-p", "com.veltera.compiler", "CopyGenTest$Gauge",
				"-d", dir.toString() }));
		t.start();
		t.join();
		// The file name is the lower-cased class name with its $; carriage returns are removed so
		// the checks hold with either line ending.
		String def = Files.readString(dir.resolve("copygentest$gauge.def")).replace("\r", "");
		// the superclass gets its own file, which the bean's names
		assertTrue(Files.exists(dir.resolve("object.def")));
		assertTrue(def.startsWith("       >>SOURCE FORMAT FREE\n\n*>   Class COPYGENTEST$GAUGE\n*>   see also object.def \n"), def);
		assertTrue(def.contains("*>   TICK event definitions, Class: java.util.EventObject.\n"), def);
		assertTrue(def.contains("78 CopyGenTest$Gauge-tick value " + Factory.getHashcode("TICK") + ".\n"), def);
		assertTrue(def.contains("78 CopyGenTest$Gauge-stop value " + Factory.getHashcode("STOP") + ".\n"), def);
		assertTrue(def.contains("*> name: level , type: numeric integer (int) r/w\n"), def);
		assertTrue(def.contains("*> name: label , type: alphanumeric (java.lang.String) r\n"), def);
		assertTrue(def.contains("*> double[] scale(double,java.lang.String[][])\n"), def);
		// only what the bean declares: Object's methods are in object.def
		assertFalse(def.contains("hashCode"), def);
		// The event section comes before the property getters, and the file ends by restoring the
		// previous source format.
		assertTrue(def.indexOf("addTickListener") < def.indexOf("getLabel") && def.endsWith(">>SOURCE FORMAT PREVIOUS\n"));
	}
}
