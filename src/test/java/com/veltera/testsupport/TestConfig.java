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

	public static Config install(Properties props, Thread... others) {
		try {
			Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			uf.setAccessible(true);
			Object unsafe = uf.get(null);
			Config cfg = (Config) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Config.class);
			Field pf = Config.class.getDeclaredField("personalProps");
			pf.setAccessible(true);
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
			throw new IllegalStateException(e);
		}
	}

	public static Config install() {
		return install(new Properties());
	}
}
