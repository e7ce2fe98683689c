/*
 * Allocates a Config through sun.misc.Unsafe so that none of its constructor runs. It then sets
 * personalProps to a copy of the given properties and registers the Config in VelteraSystem for
 * the calling thread and any named threads. main does the same in a child JVM from the veltera.*
 * system properties. It then swaps VelteraSystem's thread map for one that gives each new thread
 * that Config on its first lookup, and finally invokes the program's own main.
 */
package com.veltera.testsupport;

import java.lang.reflect.Field;
import java.util.Properties;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

/**
 * Test-only fixture: tests begin behind the licence check of {@link Config}. It gives the calling thread (and any
 * other thread the test names) a Config made without running its constructor, holding the properties that the test
 * gives. Nothing outside src/test does this.
 */
public final class TestConfig {

	private TestConfig() {
	}

	/**
	 * Must run on the thread that will use the Config. The named threads receive it through
	 * duplicateVar only after set has registered it here.
	 */
	public static Config install(Properties props, Thread... others) {
		try {
			// Unsafe is reached by reflection on its theUnsafe field, with no compile-time
			// reference to the internal class.
			Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			uf.setAccessible(true);
			Object unsafe = uf.get(null);
			// allocateInstance returns a Config with every field at its default value and no
			// initializer run. personalProps is the only field set afterwards.
			Config cfg = (Config) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Config.class);
			Field pf = Config.class.getDeclaredField("personalProps");
			pf.setAccessible(true);
			// The properties are copied, so later changes to the caller's Properties do not reach
			// the installed Config.
			Properties p = new Properties();
			p.putAll(props);
			pf.set(cfg, p);
			Config.setPrefix(null, null, null);
			VelteraSystem.set(Config.class, cfg);
			for (Thread t : others) {
				VelteraSystem.duplicateVar(Config.class, t);
			}
			return cfg;
		} catch (ReflectiveOperationException e) {
			// Reflection failures, such as a JVM without sun.misc.Unsafe, become unchecked so that
			// tests need not declare them.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Empty properties and no other threads.
	 */
	public static Config install() {
		return install(new Properties());
	}

	/**
	 * In the child JVM, a thread that the program starts (a listener, the debugger's reader, the
	 * event thread) gets the same Config when it first asks for its own values, instead of building its own.
	 * Only a thread's own first look is answered so: duplicateEnv still sees a new thread as empty.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void everyThread(Config cfg) throws ReflectiveOperationException {
		Field tf = VelteraSystem.class.getDeclaredField("threads");
		tf.setAccessible(true);
		java.lang.reflect.Constructor<?> ctx = Class.forName("com.veltera.rts.VelteraSystem$Context")
				.getDeclaredConstructor(Object.class);
		ctx.setAccessible(true);
		// Replaces VelteraSystem's static map with a ConcurrentHashMap whose get creates an entry
		// on demand, so every reader of that field sees the new behaviour.
		java.util.concurrent.ConcurrentHashMap threads = new java.util.concurrent.ConcurrentHashMap() {
			@Override
			public Object get(Object key) {
				Object v = super.get(key);
				// The key is compared by identity with the current thread, so lookups for any
				// other thread pass through unchanged.
				if (v == null && key == Thread.currentThread()) {
					try {
						// A Context made with a null argument serves as the thread's map of
						// per-class values. It is stored with put, so the next get finds it in the
						// map itself.
						java.util.Map m = (java.util.Map) ctx.newInstance((Object) null);
						m.put(Config.class, cfg);
						put(key, v = m);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
				return v;
			}
		};
		// Existing entries, including the Config that install just registered for this thread, are
		// copied in before the field is swapped.
		threads.putAll((java.util.Map) tf.get(null));
		tf.set(null, threads);
	}

	/**
	 * Starts a program's own {@code main} in a child JVM behind the fixture: {@code java ... TestConfig CLASS args...}.
	 * The child's {@code veltera.*} system properties become the Config's; the AppFactory that a program's main would
	 * make (and with it a second Config) is made with the constructor that loads no Config.
	 */
	public static void main(String[] args) throws Throwable {
		// Only names starting with "veltera." are taken, so JVM and platform properties stay out
		// of the Config.
		Properties p = new Properties();
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("veltera.")) {
				p.setProperty(name, System.getProperty(name));
			}
		}
		Config cfg = install(p);
		// Runs after install, so the map it copies already holds this thread's entry.
		everyThread(cfg);
		VelteraSystem.set(com.veltera.gui.AppFactory.class, new com.veltera.gui.client.AppFactoryImpl(null, false, null, null));
		try {
			// args[0] is the class name and the rest become the program's arguments. The cast
			// makes the array a single argument rather than varargs.
			Class.forName(args[0]).getMethod("main", String[].class).invoke(null,
					(Object) java.util.Arrays.copyOfRange(args, 1, args.length));
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Rethrows the program's own exception rather than the reflection wrapper, so the
			// child's output shows the real failure.
			throw e.getCause();
		}
	}
}
