/*
 * Shared steps for tests that compile and run COBOL. Compilation passes the location of the
 * classes under test to the generated Java. call loads the compiled program through a class loader
 * that is closed afterwards and invokes it in this thread. child starts TestConfig.main in a new
 * JVM. Both runners capture output as UTF-8 with carriage returns removed, so expected text can
 * use "\n" on every platform. Results come back as two-element Object arrays that callers cast.
 */
package com.veltera.testsupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.rts.StopRunException;

/**
 * What several tests do alike: find where a class was loaded from, compile a COBOL program, call it, and run
 * a class behind the licence fixture in a child JVM.
 */
public final class Cobol {

	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private Cobol() {
	}

	/** Where the test runner loaded a class from. */
	public static String location(Class<?> c) throws Exception {
		// Goes through URI so that escaped characters such as spaces in the URL become a plain
		// file path, which may be a directory or a jar.
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	/** Compiles a source into dir with the options and -jo=-nowarn -cp (the program's classes). */
	public static Pcc compile(String src, Path dir, Errors err, String... opts) throws Exception {
		// Copied into an ArrayList because the list from Arrays.asList cannot grow.
		List<String> args = new ArrayList<>(Arrays.asList(opts));
		// The -jo value, built from where Pcc was loaded, gives the generated Java the classpath
		// of the classes under test.
		args.add("-jo=-nowarn -cp " + location(Pcc.class));
		return Pcc.run(src, dir.toString(), new OptionList(args.toArray(new String[0])), null, err, null, true, null);
	}

	/**
	 * Calls a program compiled into dir as a CALL in this thread, with stdin (if not null) and System.out caught;
	 * gives what it displayed and the StopRunException that ended it (null if it returned).
	 */
	public static Object[] call(Path dir, String name, String stdin) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		StopRunException stop = null;
		// The parent is this class's loader, so the program shares runtime classes and their
		// per-thread state with the test. Its own classes come from dir and are released when the
		// loader closes.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, Cobol.class.getClassLoader())) {
			// Streams are swapped inside the try, so the finally restores them even if loading the
			// class fails.
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			if (stdin != null)
				System.setIn(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)));
			Class<?> c = cl.loadClass(name);
			// call takes an Object[] parameter, and casting null to Object passes one null
			// argument rather than an empty varargs array.
			c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) null);
		} catch (InvocationTargetException ex) {
			// STOP RUN arrives wrapped by reflection and counts as a normal end. Any other cause
			// is rethrown still wrapped.
			if (!(ex.getCause() instanceof StopRunException))
				throw ex;
			stop = (StopRunException) ex.getCause();
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		return new Object[] { buf.toString(StandardCharsets.UTF_8).replace("\r", ""), stop };
	}

	/**
	 * Runs "java options -cp classPath TestConfig args" in a child JVM in dir (null: this one's), without VELTERA and
	 * with env in its environment, stdin written to it; gives its exit code and what it printed.
	 */
	public static Object[] child(Path dir, String classPath, Map<String, String> env, String stdin, List<String> options,
			List<String> args) throws Exception {
		// Uses the same java executable as this JVM; get() throws if the platform cannot report
		// it.
		List<String> cmd = new ArrayList<>(List.of(ProcessHandle.current().info().command().get()));
		cmd.addAll(options);
		cmd.addAll(List.of("-cp", classPath, TestConfig.class.getName()));
		cmd.addAll(args);
		// Errors are merged into standard output, so the single read below collects both and
		// stderr cannot fill up unread.
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(dir == null ? null : dir.toFile());
		// VELTERA is removed before env is added, so the child has it only if env sets it.
		pb.environment().remove("VELTERA");
		pb.environment().putAll(env);
		Process p = pb.start();
		// stdin must not be null. Closing the stream sends end-of-file, so a program that reads
		// input to the end does not wait.
		try (OutputStream in = p.getOutputStream()) {
			in.write(stdin.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is read to end-of-file before waitFor, so the child cannot block on a full pipe
		// while this side waits for it to exit.
		try (InputStream o = p.getInputStream()) {
			o.transferTo(out);
		}
		return new Object[] { p.waitFor(), out.toString(StandardCharsets.UTF_8).replace("\r", "") };
	}
}
