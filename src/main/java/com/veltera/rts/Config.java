/*
 * Builds one merged Properties set for the runtime from several configuration sources and serves
 * typed lookups over it. The constructor loads sources in rising precedence: a file under
 * systemDir, one in the user home, a class-path resource bundle, the location named by the PREFIX
 * + "conf" system property, a file in the directory named by an environment variable, optionally
 * every environment variable, then the JVM system properties and the bytes given to
 * setStaticProps. A PREFIX + "conf.only" system property replaces all of these with that single
 * file. Each origin is recorded through addSource; then a license entry is decrypted with the
 * nested Context cipher and checked against a CRC and a date, and logging and an optional debugger
 * listener start. get() caches one instance in VelteraSystem, and setPrefix must run before that
 * instance is built, because it fixes PREFIX and the license inputs that every static accessor
 * reads.
 */
package com.veltera.rts;

import com.veltera.io.IndexFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Locate configuration files for the rts. It contains some utility methods to
 * load properties with priority and to start the Debugger.
 */

public final class Config implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of every properties file searched, PREFIX followed by "properties"; it is fixed
	 * per instance, so a later setPrefix only affects instances built afterwards.
	 */
	private final String propFile;
	public static final String VELTERA = "veltera.";
	/**
	 * Key prefix with trailing dot, "veltera." by default; null until setPrefix or the first
	 * constructor call fills it, and every static lookup depends on it being set.
	 */
	private static String PREFIX;
	/**
	 * PREFIX without its trailing dot; used as the resource bundle base name, in upper case as an
	 * environment variable name, and to expand keys written with a leading dot.
	 */
	private static String PREFIX_ND;
	/**
	 * Marker appended to a thread name by markNoVelteraRuntimeThread; startUtilities skips logger
	 * creation and the debugger for a thread whose name ends with it.
	 */
	public static final String NOLOG_SUFFIX = " $$";

	/**
	 * Wraps the collected properties as its defaults and expands variable references in values on
	 * read; only getProperty(String) expands, and the stored values stay unexpanded in the wrapped
	 * object.
	 */
	private class MyProperties extends Properties {
		private final String delStart;
		private final String delEnd;
		private final int delStartLen;
		private final int delEndLen;

		/**
		 * vds and vde come from splitting the conf.var_delimiters value at its first dot; their
		 * lengths are kept for the index arithmetic below.
		 */
		MyProperties(Properties p, String vds, String vde) {
			super(p);
			delStart = vds;
			delEnd = vde;
			delStartLen = vds.length();
			delEndLen = vde.length();
		}

		/**
		 * Copies the text up to each start delimiter, looks up the name between the delimiters
		 * recursively and appends its value, dropping references to unknown names. With delimiters
		 * "${" and "}", a=x${b}y and b=Q give "xQy" for a; with b absent the result is "xy".
		 * Because the lookup recurses, a referenced value is itself expanded.
		 */
		public String getProperty(String key) {
			String prop = super.getProperty(key);
			if (prop != null) {
				int ixs = prop.indexOf(delStart);
				if (ixs >= 0) {
					// res begins with the literal text before the first reference; cur always
					// marks the first character not yet copied.
					StringBuffer res = new StringBuffer(prop.substring(0, ixs));
					int cur = ixs;
					do {
						// On later passes, copies the literal text between the end of the previous
						// reference and the start of this one.
						if (ixs > cur) {
							res.append(prop.substring(cur, ixs));
						}
						ixs += delStartLen;
						int ixe;
						// Without a closing delimiter the loop stops and the final append copies
						// from cur, so an unterminated reference such as "x${b" comes back with
						// its text unchanged.
						if ((ixe = prop.indexOf(delEnd, ixs)) <= 0) {
							break;
						}
						String sub;
						if ((sub = getProperty(prop.substring(ixs, ixe))) != null) {
							res.append(sub);
						}
						// Moves past the end delimiter so the next search and the final append
						// start after this reference.
						cur = ixe + delEndLen;
					} while ((ixs = prop.indexOf(delStart, cur)) > 0);
					// Appends the tail after the last complete reference.
					res.append(prop.substring(cur));
					return res.toString();
				}
			}
			return prop;
		}
	}

	/**
	 * File separator symbol.
	 */
	public final static String filesep = java.io.File.separator;

	/**
	 * Directory location of environment specific configuration file.
	 */
	public final static String systemDir = filesep + "etc";
	/**
	 * True while no debugger listener started here is running; cleared after a successful
	 * startListener call and set again by stopDebugListener, so only one start succeeds per stop.
	 */
	private static boolean shouldStartDebugListener = true;
	/**
	 * Raw properties text given to setStaticProps; loaded after the system properties, so its
	 * entries override every other source.
	 */
	private static byte[] staticProps;

	/**
	 * Properties collected from all configuration sources
	 */
	private Properties personalProps = new Properties();
	/**
	 * Logger obtained in startUtilities or startVCUtilities; it stays null on threads tagged with
	 * NOLOG_SUFFIX, which also turns off change logging in setProperty.
	 */
	private Logger log;
	/**
	 * Created under the instance lock by addPropertyChangeListener on first registration; while
	 * null, no change events are fired.
	 */
	private PropertyChangeSupport changeListeners;
	/**
	 * Names of the license info and expiry flag properties, built by the constructor from the
	 * PREFIX bytes followed by licInfoSuffix or expiredSuffix; setPrefix clears licInfoKey so both
	 * are rebuilt for the new prefix.
	 */
	private static byte[] licInfoKey;
	private static byte[] expiredKey;
	/**
	 * Message bytes returned by the Hashtable form of getProperty once the table size reaches the
	 * licensed limit.
	 */
	private static final byte limitMsg[] = { 67, 108, 105, 101, 110, 116, 115,
			32, 110, 117, 109, 98, 101, 114, 32, 101, 120, 99, 101, 101, 100,
			115, 33, 10 };
	/**
	 * Suffixes appended to PREFIX to form licInfoKey and expiredKey, and the license property name
	 * used when no prefix is supplied.
	 */
	private static final byte[] licInfoSuffix = { 108, 105, 99, 105, 110, 102,
			111 }, expiredSuffix = { 101, 120, 112, 105, 114, 101, 100 },
			defaultLicDesc = { 105, 115, 99, 111, 98, 111, 108, 46, 108, 105,
					99, 101, 110, 115, 101, 46, 50, 48, 49, 56 };
	/**
	 * Name of the property that holds the encrypted license data read by putProperty(Properties,
	 * byte[], byte[]); set by setPrefix or the constructor.
	 */
	private static byte[] licDesc;

	/**
	 * Pattern given to SimpleDateFormat in the license date check; its length also fixes how many
	 * trailing characters of the license text hold the date, and the minimum length of the license
	 * value.
	 */
	private static final byte[] dateFormat = { 121, 121, 121, 121, 77, 77,
			100, 100 }, defaultLicKey = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Key passed to Context when decrypting the license data.
	 */
	private static byte[] licKey;
	/**
	 * Text returned by toString of the Error that putProperty() throws when the license check
	 * fails.
	 */
	private static final byte[] errorMsg = { 77, 105, 115, 115, 105, 110, 103,
			32, 76, 105, 99, 101, 110, 115, 101, 58, 32, 84, 104, 101, 32,
			108, 105, 99, 101, 110, 115, 101, 32, 107, 101, 121, 32, 105, 115,
			32, 109, 105, 115, 115, 105, 110, 103, 44, 32, 105, 110, 118, 97,
			108, 105, 100, 32, 111, 114, 32, 104, 97, 115, 32, 101, 120, 112,
			105, 114, 101, 100, 33, 10, 67, 104, 101, 99, 107, 32, 121, 111,
			117, 114, 32, 112, 114, 111, 112, 101, 114, 116, 105, 101, 115, 32,
			102, 105, 108, 101, 115, 32, 111, 114, 32, 99, 111, 110, 116, 97,
			99, 116, 32, 86, 101, 114, 121, 97, 110, 116, 32, 111, 114, 32,
			121, 111, 117, 114, 32, 100, 105, 115, 116, 114, 105, 98, 117, 116,
			111, 114, 32, 102, 111, 114, 32, 116, 101, 99, 104, 110, 105, 99,
			97, 108, 32, 115, 117, 112, 112, 111, 114, 116, 46 };

	/**
	 * Registry of known property names filled by loadProp; only key presence is read, to tag log
	 * lines as runtime or user settings.
	 */
	private static Hashtable allProp = new Hashtable();

	/**
	 * Takes effect only if called before the cached instance is built, since the bytes are read
	 * only while loading.
	 */
	public static void setStaticProps(byte[] b) {
		staticProps = b;
	}

	/**
	 * Chooses the property prefix and the license inputs, with null restoring the defaults; p
	 * "abc" gives PREFIX "abc." and PREFIX_ND "abc". The cached instance is removed from
	 * VelteraSystem, so the next lookup builds a new one with the new prefix.
	 */
	public static void setPrefix(String p, byte[] licDesc, byte[] key) {
		if (p == null) {
			Config.licDesc = defaultLicDesc;
			licKey = defaultLicKey;
			PREFIX = VELTERA;
			PREFIX_ND = VELTERA.substring(0, VELTERA.length() - 1);
		} else {
			Config.licDesc = licDesc;
			licKey = key;
			PREFIX = p + '.';
			PREFIX_ND = p;
		}
		// Forces the next constructor to rebuild licInfoKey and expiredKey from the new PREFIX.
		licInfoKey = null;
		VelteraSystem.remove(Config.class);
	}

	public static String getPrefix() {
		return PREFIX;
	}

	/**
	 * Loads every source into personalProps in order; Properties.load replaces existing keys, so
	 * for the same key each later source overrides the earlier ones.
	 */
	public Config() {
		int i, j;
		// The first instance built without an earlier setPrefix call takes the default prefix and
		// license inputs.
		if (PREFIX == null) {
			PREFIX = VELTERA;
			PREFIX_ND = VELTERA.substring(0, VELTERA.length() - 1);
			licDesc = defaultLicDesc;
			licKey = defaultLicKey;
		}
		// Concatenates the prefix bytes with each suffix; i is left at prfx.length, so both suffix
		// loops write right after the prefix.
		if (licInfoKey == null) {
			byte[] prfx = PREFIX.getBytes();
			licInfoKey = new byte[prfx.length + licInfoSuffix.length];
			expiredKey = new byte[prfx.length + expiredSuffix.length];
			for (i = 0; i < prfx.length; i++) {
				licInfoKey[i] = expiredKey[i] = prfx[i];
			}
			for (j = 0; j < licInfoSuffix.length; j++) {
				licInfoKey[i + j] = licInfoSuffix[j];
			}
			for (j = 0; j < expiredSuffix.length; j++) {
				expiredKey[i + j] = expiredSuffix[j];
			}
		}
		propFile = PREFIX + "properties"; // e.g. veltera.properties

		InputStream propIn;

		java.util.Properties props = System.getProperties();
		// When this system property is set, only that file and the system properties are used.
		String propOnlyFile = props.getProperty(PREFIX + "conf.only");

		if (propOnlyFile != null) {
			// load conf only properties file
			try {
				propIn = new FileInputStream(propOnlyFile);
				// Leggo il file di configurazione
				personalProps.load(propIn);
				propIn.close(); // Close FileInputStream
				addSource("From conf only: " + propOnlyFile);
				loadSystemPropertiesAndStart(props);
			} catch (Exception ex) {
				// A missing or unreadable conf.only file is fatal and surfaces from the
				// constructor as ExceptionInInitializerError.
				throw new ExceptionInInitializerError(ex);
			}
			// Returning here skips every other file, bundle and environment source, including the
			// version entries.
			return; // Lascio perdere tutte le altre directory
		}
		// As runtime properties in systemDir
		try {
			// Optional file, for example /etc/veltera.properties on a Unix-like system; any
			// failure is ignored.
			propIn = new FileInputStream(systemDir + filesep + propFile);
			personalProps.load(propIn);
			propIn.close();
			addSource(systemDir + filesep + propFile);
		} catch (Exception e) {
		}
		// As personal properties in user home
		try {
			String propDir;
			if ((propDir = System.getProperty("user.home")) != null) {
				// Read only when user.home is set; a missing file is ignored.
				propIn = new FileInputStream(propDir + filesep + propFile);
				personalProps.load(propIn);
				propIn.close();
				addSource("From user home: " + propDir + filesep + propFile);
			}
		} catch (Exception e) {
		}
		try {
			// The bundle entries are copied in; if no bundle exists getBundle throws and the whole
			// class-path step is skipped. A null resource URL ends the step after the entries were
			// copied, leaving no source line.
			ResourceBundle rb = ResourceBundle.getBundle(PREFIX_ND);
			Enumeration e = rb.getKeys();
			String k;
			while (e.hasMoreElements()) {
				k = (String) e.nextElement();
				personalProps.put(k, rb.getObject(k));
			}
			ClassLoader loader = this.getClass().getClassLoader();
			if (loader != null) {
				URL location = loader.getResource(propFile);
				// The recorded text drops the first character of the URL path.
				addSource("From class path: "
						+ location.getPath().substring(1));
			}
		} catch (Exception e) {
		}
		// For runtime properties in conf directory
		String propDir;
		// The value is resolved by intLoadProperties as a class name, a URL or a file path; an I/O
		// failure aborts construction.
		if ((propDir = System.getProperty(PREFIX + "conf")) != null) {
			try {
				intLoadProperties(propDir, true);
			} catch (IOException ex) {
				throw new ExceptionInInitializerError(ex);
			}
		}
		// As personal properties file in PREFIX_ND.toUpperCase() dir
		try {
			// The variable name is PREFIX_ND in upper case, VELTERA for the default prefix, and
			// its value names a directory expected to hold propFile. Throwable is caught, so a
			// SecurityException from getenv is ignored too.
			if ((propDir = System.getenv(PREFIX_ND.toUpperCase())) != null) {
				propIn = new FileInputStream(propDir + filesep + propFile);
				personalProps.load(propIn);
				propIn.close();
				addSource("From $" + PREFIX_ND.toUpperCase() + ": " + propDir
						+ filesep + propFile);
			}
		} catch (Throwable e) {
		}
		// Reference comparison: true only when PREFIX is the VELTERA constant itself, as assigned
		// for the default prefix, not for an equal string passed to setPrefix.
		if (PREFIX == VELTERA) {
			try {
				// Added before the system properties are merged, so a -D setting of the same key
				// replaces them.
				personalProps.put(PREFIX + "runtime.version",
						Version.getVersion());
				personalProps.put(PREFIX + "runtime.cs.version", "0059");
			} catch (Exception e) {
			}
		}
		// The leading dot expands to PREFIX_ND, giving veltera.properties.acu_compat by default;
		// it is read now, so only the sources loaded so far can switch it on.
		String acuOrder = getProperty(this, ".properties.acu_compat", "", "0");
		if (isTrue(acuOrder)) {
			try {
				// System.getenv() is found by reflection, and every variable becomes a property
				// under PREFIX with its name lower-cased, so FILE_PREFIX=/data gives
				// veltera.file_prefix=/data.
				Method listEnv = System.class
						.getMethod("getenv", null);
				Map env = (Map) listEnv.invoke(null, null);
				Set envNames = env.keySet();
				String envVarName;
				String envVarValue;
				addSource("Environment variables");
				Iterator ien = envNames.iterator();
				while (ien.hasNext()) {
					envVarName = (String) ien.next();
					envVarValue = (String) env.get(envVarName);
					personalProps.put(PREFIX + envVarName.toLowerCase(),
							envVarValue);
				}
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// Final step shared with the conf.only path.
		loadSystemPropertiesAndStart(props);
	}

	/**
	 * Parses staticProps as properties text into personalProps; a parse failure is fatal.
	 */
	private void loadStaticProps() {
		if (staticProps != null) {
			try {
				InputStream in = new ByteArrayInputStream(staticProps);
				personalProps.load(in);
				in.close();
			} catch (Exception ex) {
				throw new ExceptionInInitializerError(ex);
			}
		}
	}

	/**
	 * Records each system property starting with PREFIX as a -D source, merges all system
	 * properties over the files, applies staticProps, then runs the license check on the merged
	 * set before the logging start.
	 */
	private void loadSystemPropertiesAndStart(Properties props) {
		String propName;
		String propValue;

		try {
			Enumeration e = props.propertyNames();
			while (e.hasMoreElements()) {
				propName = (String) e.nextElement();
				propValue = (String) props.get(propName);
				// Only prefixed names are recorded as sources; the others are merged silently
				// below.
				if (propName.startsWith(PREFIX)) {
					addSource("-D" + propName + "=" + propValue);
				}
			}
			// putAll copies every system property, prefixed or not, replacing same-named keys from
			// the files.
			personalProps.putAll(System.getProperties());
			loadStaticProps();
			// The check reads the merged set, so the license data may come from any source.
			// ExceptionInInitializerError from static loading is rethrown, other exceptions are
			// ignored, and an Error thrown by the check is not caught here.
			putProperty(personalProps, licDesc, licKey);
		} catch (ExceptionInInitializerError e) {
			throw e;
		} catch (Exception e) {
		}
		// The delimiter key is looked up under VELTERA, not PREFIX. A value such as "${.}" splits
		// at its first dot into "${" and "}"; a value with no dot, or with the dot first, leaves
		// expansion off.
		String vd = (String) personalProps.get(VELTERA + "conf.var_delimiters");
		int dot;
		if (vd != null && (dot = vd.indexOf('.')) > 0) {
			// The existing entries become defaults of the wrapper, so later setProperty calls land
			// in the wrapper and shadow them.
			personalProps = new MyProperties(personalProps,
					vd.substring(0, dot), vd.substring(dot + 1));
		}
		// The default prefix starts the full logging and debugger path; any other prefix only logs
		// its own keys.
		if (PREFIX == VELTERA) {
			startUtilities(false);
		} else {
			startVCUtilities(false);
		}
	}

	/**
	 * Tags the current thread so that Config construction or loadProperties on it creates no
	 * logger and no debugger. Returns the name before tagging so the caller can restore it; a
	 * second call adds nothing.
	 */
	public static String markNoVelteraRuntimeThread() {
		String origName = Thread.currentThread().getName();
		if (!origName.endsWith(NOLOG_SUFFIX)) {
			Thread.currentThread().setName(origName + NOLOG_SUFFIX);
		}
		return origName;
	}

	/**
	 * True when the native byte order is little endian. The
	 * <code>java.nio.ByteOrder</code> class is accessed by reflection.
	 */
	public static final boolean LITTLE_ENDIAN = isLittleEndian();

	/**
	 * Compares the native order with ByteOrder.LITTLE_ENDIAN by reference, both reached through
	 * reflection; any failure yields false, so big endian is assumed.
	 */
	private static final boolean isLittleEndian() {
		boolean ret = false;
		try {
			Class ByteOrder = Class.forName("java.nio.ByteOrder");
			Object nativeOrder = ByteOrder.getMethod("nativeOrder").invoke(null);
			ret = nativeOrder == ByteOrder.getField("LITTLE_ENDIAN").get(null);
		} catch (Throwable t) {
			/* Do Nothing */
		}
		return ret;
	}

	/**
	 * Starts a remote listener through the four-argument overload.
	 */
	public static void startDebugListener(int rundebug, int port,
			boolean redirectStreams) {
		startDebugListener(rundebug, port, redirectStreams, true);
	}

	/**
	 * Does nothing while a listener started here is still running.
	 */
	public static void startDebugListener(int rundebug, int port,
			boolean redirectStreams, boolean remote) {
		if (shouldStartDebugListener) {
			intStartDebugListener(rundebug, port, redirectStreams, remote);
		}
	}

	/**
	 * Loads the debugger class by name and tries startListener with four parameters, then with
	 * three; the flag is cleared only when a call succeeds. If the class is absent or both calls
	 * fail, nothing happens and a later call can try again.
	 */
	private static void intStartDebugListener(int rundebug, int port,
			boolean redirectStreams, boolean remote) {
		try {
			Class clazz = Class.forName("com.veltera.debugger.Debugger");
			Class[] parTypes = new Class[] { int.class, int.class,
					boolean.class, boolean.class };
			Object[] params = new Object[] { new Integer(rundebug),
					new Integer(port), new Boolean(redirectStreams),
					new Boolean(remote) };
			try {
				clazz.getDeclaredMethod("startListener", parTypes).invoke(null,
						params);
				shouldStartDebugListener = false;
			} catch (Exception e) {
				// Fallback for a listener entry point without the remote flag, so the remote
				// argument is dropped.
				parTypes = new Class[] { int.class, int.class, boolean.class };
				params = new Object[] { new Integer(rundebug),
						new Integer(port), new Boolean(redirectStreams) };
				try {
					clazz.getDeclaredMethod("startListener", parTypes).invoke(
							null, params);
					shouldStartDebugListener = false;
				} catch (Exception e1) {
				}
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Stops only a listener started through this class; on success the flag is set again so the
	 * next start request goes ahead, and any failure leaves the flag cleared.
	 */
	public static void stopDebugListener(boolean closeCurrentConnection) {
		if (!shouldStartDebugListener) {
			try {
				Class[] parTypes = new Class[] { boolean.class };
				Object[] params = new Object[] { new Boolean(
						closeCurrentConnection) };
				Class.forName("com.veltera.debugger.Debugger")
						.getDeclaredMethod("stopListener", parTypes).invoke(
								null, params);
				shouldStartDebugListener = true;
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Only a rundebug of 1 or 2 starts the listener, and a non-numeric value counts as 0. The port
	 * defaults to 9999 when absent or not numeric, and redirect_streams defaults to true through
	 * isTrue.
	 */
	private static void startDebugListener(Properties personalProps) {
		// Debugger
		int rundebug = 0;
		try {
			rundebug = Integer.parseInt(personalProps.getProperty(PREFIX
					+ "rundebug", "0"));
		} catch (NumberFormatException e) {
		}
		if (rundebug == 1 || rundebug == 2) {
			int port = 9999;
			try {
				port = Integer.parseInt(personalProps.getProperty(PREFIX
						+ "debug.port", Integer.toString(9999)));
			} catch (NumberFormatException e) {
			}
			boolean redStreams = isTrue(personalProps.getProperty(PREFIX
					+ "redirect_streams", "true"));
			intStartDebugListener(rundebug, port, redStreams, true);
		}
	}

	/**
	 * Loads one more source into the cached instance, then reruns startUtilities with logger
	 * creation on, which logs every property again; propDir is resolved as in intLoadProperties.
	 */
	public static void loadProperties(String propDir, boolean urlAllowed)
			throws IOException {
		Config conf = Config.get();
		conf.intLoadProperties(propDir, urlAllowed);
		// Passing true lets LoggerFactory create the logger this time; the constructor passes
		// false.
		conf.startUtilities(true);
	}

	public static void loadProperties(String propDir) throws IOException {
		loadProperties(propDir, true);
	}

	/**
	 * Skipped entirely on threads tagged with NOLOG_SUFFIX. Otherwise fills the allProp registry,
	 * logs each property and, if no listener runs yet, starts the debugger from the merged
	 * properties.
	 */
	private void startUtilities(boolean createLogger) {
		if (!Thread.currentThread().getName().endsWith(NOLOG_SUFFIX)) {
			log = LoggerFactory.get(this, 1, createLogger);
			if (log != null) {
				loadProp();
				Enumeration e = personalProps.propertyNames();
				while (e.hasMoreElements()) {
					String k = e.nextElement().toString();
					// Matches names that begin with the literal prefix in the pattern and end in
					// "license." plus four digits, such as a name ending license.1234; these and
					// the licinfo entry are never logged.
					if (k.matches("iscobol.*license.\\d\\d\\d\\d")
							|| k.equals(VELTERA + "licinfo"))
						continue;
					// Values of the encryption key and of any key ending in password, in any
					// letter case, are masked.
					if (k.equals(VELTERA + "file.encryption.key")
							|| k.toLowerCase().endsWith("password")) {
						log.info("[CONFIG] " + "[velteRa] " + k + "="
								+ "********Encrypted Value******");
					} else if (allProp.get(k) != null
							|| k
									.startsWith(VELTERA + "filename.mapping.")
							|| k
									.startsWith(VELTERA
											+ "sqlserver.iss.mapping.")) {
						log.info("[CONFIG] " + "[velteRa] " + k + "="
								+ personalProps.getProperty(k));
					} else {
						// Unregistered keys outside PREFIX, such as ordinary JVM system
						// properties, are not logged.
						if (k.startsWith(PREFIX))
							log.info("[CONFIG] " + "[user] " + k + "="
									+ personalProps.getProperty(k));
					}
				}
			}
			if (shouldStartDebugListener) {
				startDebugListener(personalProps);
			}
		}
	}

	/**
	 * propDir is tried first as a class name, reading propFile next to that class in its directory
	 * or jar; then as a URL if urlAllowed; last as a file path. A missing class resource yields
	 * null and loads nothing, though a source line is still recorded; a missing file throws
	 * FileNotFoundException to the caller.
	 */
	private void intLoadProperties(String propDir, boolean urlAllowed)
			throws IOException {
		InputStream propIn = null;
		try {
			propIn = Class.forName(propDir).getResourceAsStream(propFile);
			addSource("Using " + PREFIX + "conf, From directory or jar file containing "
					+ propDir + ": " + propFile);
		} catch (ClassNotFoundException ex) {
			// MalformedURLException means propDir is not a URL, so the file path is tried next;
			// other I/O errors from opening the URL propagate.
			if (urlAllowed) {
				try {
					propIn = new URL(propDir).openStream();
					addSource("Using " + PREFIX + "conf, URL: " + propDir);
				} catch (MalformedURLException me) { /* Do Nothing */
				}
			}
			if (propIn == null) {
				propIn = new FileInputStream(propDir);
				addSource("Using " + PREFIX + "conf=" + propDir);
			}
		}
		if (propIn != null) {
			// load merges into personalProps and replaces existing keys.
			personalProps.load(propIn);
			propIn.close();
		}
	}

	/**
	 * Appends a line separator, a tab and the location to PREFIX + "properties.sources", so the
	 * value lists one origin per line in load order. The list lives in personalProps, so a later
	 * source that defines the same key replaces it.
	 */
	private void addSource(String propLoc) {
		String srcProp = personalProps.getProperty(PREFIX + "properties.sources");
		String linesep = System.getProperty("line.separator");
		if (srcProp != null) {
			srcProp += linesep + "\t" + propLoc;
		} else {
			srcProp = linesep + "\t" + propLoc;
		}
		personalProps.setProperty(PREFIX + "properties.sources", srcProp);
	}

	/**
	 * Returns the instance cached in VelteraSystem, creating and caching it on first use; the
	 * constructor does all the loading, so the first call bears that cost. No lock is taken here.
	 */
	private static Config get() {
		Config Return = (Config) VelteraSystem.get(Config.class);
		if (Return == null) {
			VelteraSystem.set(Config.class, Return = new Config());
		}
		return Return;
	}

	/**
	 * Copies each key that starts with PREFIX and is longer than it, with the prefix stripped, so
	 * veltera.file.prefix becomes file.prefix. The result is a new Properties, so changing it does
	 * not reach the configuration.
	 */
	public static Properties getVelteraProperties() {
		Properties Return = new Properties();
		Properties pp = getAllProperties();
		String key;
		Object value;
		int prefixLen = PREFIX.length();
		Enumeration en = pp.keys();
		while (en.hasMoreElements()) {
			key = en.nextElement().toString();
			if (key.startsWith(PREFIX) && key.length() > prefixLen) {
				value = pp.get(key);
				Return.put(key.substring(prefixLen), value);
			}
		}
		return Return;
	}

	/**
	 * Returns the live object rather than a copy; changes made through it bypass logging and
	 * listeners.
	 */
	public static Properties getAllProperties() {
		return get().personalProps;
	}

	/**
	 * Lookup order: key, alias, a computed value for file.index.version, environment variables,
	 * then aDefault. A key starting with a dot is expanded with PREFIX_ND, and the alias with it,
	 * so ".file.prefix" becomes veltera.file.prefix.
	 */
	public static String getProperty(Config c, String key, String alias,
			String aDefault) {
		if (key.charAt(0) == '.') {
			key = PREFIX_ND + key;
			if (alias.length() > 0) {
				alias = PREFIX_ND + alias;
			}
		}
		String Return;
		if ((Return = c.personalProps.getProperty(key)) != null) {
			return Return;
		}
		// An empty alias is skipped.
		if (!alias.equals("")
				&& ((Return = c.personalProps.getProperty(alias)) != null)) {
			return Return;
		}
		// When file.index.version is asked for and not configured, the version of the default
		// dynamic index file is stored in c and returned, so later lookups see the stored value.
		if (key
				.equals(PREFIX
						+ "file.index.version")) {
			c
					.personalProps.put(
							PREFIX
									+ "file.index.version",
							Return = IndexFile.getDefaultDynamicFile(c)
									.getVersion());
			return Return;
		}
		// The environment variable name is the key without PREFIX, in upper case:
		// veltera.file.prefix is looked up as FILE.PREFIX. A hit goes through setProperty, which
		// writes to the instance get() returns, logs and notifies listeners. Any exception, such
		// as a key shorter than PREFIX, falls back to aDefault.
		try { // A getenv should override a default
			Return = System.getenv(key.substring(PREFIX.length()).toUpperCase());
			if (Return != null) {
				setProperty(key, Return); // saves for next getProperty
				return Return;
			}
			// Without an alias, no second environment lookup is made.
			if (alias.equals("")) {
				return aDefault;
			}
			Return = System.getenv(alias.substring(PREFIX.length())
					.toUpperCase());
			if (Return == null) {
				return aDefault;
			}
			// An alias hit is stored under the alias name, not under key.
			setProperty(alias, Return); // saves for next getProperty
			return Return;
		} catch (Throwable e) {
		}
		return aDefault;
	}

	/**
	 * Uses the instance VelteraSystem keeps for thread thr; without one, aDefault is returned and
	 * nothing is created.
	 */
	public static String getProperty(Thread thr, String key, String aDefault) {
		Config c = (Config) VelteraSystem.get(thr, Config.class);
		if (c == null) {
			return aDefault;
		}
		return getProperty(c, key, aDefault);
	}

	public static String getProperty(Config c, String key, String aDefault) {
		// Same lookup without an alias.
		return getProperty(c, key, "", aDefault);
	}

	public static String getProperty(String key, String alias, String aDefault) {
		// Works on the cached instance, creating it if needed.
		return getProperty(get(), key, alias, aDefault);
	}

	public static String getProperty(String key, String aDefault) {
		return getProperty(get(), key, "", aDefault);
	}

	/**
	 * Parses the string form as a decimal int; an absent or non-numeric value keeps aDefault, so
	 * "12" gives 12 while "12x" gives the default.
	 */
	public static int getProperty(Config c, String key, int aDefault) {
	    String str;
		// A null default selects the String overload, so an absent value shows as null.
		if ((str = getProperty(c, key, null)) != null) {
			try {
				aDefault = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return aDefault;
	}

	public static int getProperty(String key, int aDefault) {
	    String str;
		if ((str = getProperty(key, null)) != null) {
			try {
				aDefault = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return aDefault;
	}

	/**
	 * Falls back to alias only when key is absent; a key with a non-numeric value returns aDefault
	 * without trying the alias.
	 */
	public static int getProperty(String key, String alias, int aDefault) {
	    String str;
		if ((str = getProperty(key, null)) != null) {
			try {
				aDefault = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		} else if ((str = getProperty(alias, null)) != null) {
			try {
				aDefault = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return aDefault;
	}

	/**
	 * Only the first character counts: 1 to 9, t, T, y or Y mean true, so "yes", "10" and "True"
	 * are true while "0", "no", "false" and the empty string are false. Null is not accepted.
	 */
	public static boolean isTrue(String rs) {
		if (rs.length() > 0) {
			switch (rs.charAt(0)) {
			// Positive integers from 1 to 9
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case 't':
			case 'T':
			case 'Y':
			case 'y':
				return true;
			}
		}
		return false;
	}

	/**
	 * The alias is read only when key is unset, and the chosen string is judged by isTrue.
	 */
	public static boolean getProperty(String key, String alias,
			boolean aDefault) {
		String rs;
		if (((rs = getProperty(key, null)) == null)
				&& ((rs = getProperty(alias, null)) == null)) {
			return aDefault;
		}
		return isTrue(rs);
	}

	public static boolean getProperty(Config c, String key, boolean aDefault) {
		String rs;
		if ((rs = getProperty(c, key, null)) == null) {
			return aDefault;
		}
		return isTrue(rs);
	}

	public static boolean getProperty(String key, boolean aDefault) {
		String rs;
		if ((rs = getProperty(key, null)) == null) {
			return aDefault;
		}
		return isTrue(rs);
	}

	// The limit is the number whose digits end nine characters before the end
	// of the license info; returns limitMsg once the table reaches it
	public static synchronized String getProperty(Hashtable tl) {
		// Digits are read leftward starting nine characters before the end, with place values 1,
		// 10, 100: if the characters before the last nine end in A125, cl is 5 + 20 + 100 = 125,
		// and a table of 125 entries or more gets limitMsg while a smaller one gets null.
		String res = getProperty(new String(licInfoKey), "");
		int cl = 0, i, j;
		char c;
		// The loop stops at the first non-digit going left.
		for (i = res.length() - 9, j = 1; Character.isDigit(c = res.charAt(i)); i--, j *= 10) {
			cl += j * (c - '0');
		}
		// With no digits cl stays 0, so every table, even an empty one, gets limitMsg.
		if (tl.size() >= cl) {
			return new String(limitMsg);
		}
		return null;
	}

	// Each byte is written as two letters from 'A', high nibble first
	private static byte[] toByte(String ins) {
		char[] in = ins.toCharArray();
		// The output is half the input length rounded down, so an odd trailing letter is ignored;
		// "BC" gives (1 << 4) | 2 = 0x12.
		byte[] Return = new byte[in.length >> 1];
		for (int i = 0, j = 0; i < Return.length; i++) {
			Return[i] = (byte) ((in[j] - 'A') << 4);
			if (++j < in.length) {
				Return[i] |= (byte) (in[j] - 'A');
				j++;
			}
		}
		return Return;
	}

	/**
	 * Parses the trailing dateFormat.length characters with the dateFormat pattern. Date.compareTo
	 * yields -1, 0 or 1, so with tolerance 0 a date later than 24 hours ago returns false, one
	 * from 24 hours to 8 days ago returns true, and an older one reaches putProperty(), which
	 * throws. Text that is too short or does not parse returns false.
	 */
	public static boolean putProperty(String dateText, int tolerance) {
		SimpleDateFormat df = new SimpleDateFormat(new String(dateFormat));
		try {
			Date b = df.parse(dateText.substring(dateText.length()
					- dateFormat.length));
			// 24 * 60 * 60 * 1000 is 86,400,000 ms and eight days are 691,200,000 ms, both within
			// int range before the subtraction from the long t.
			long t = System.currentTimeMillis();
			if (b.compareTo(new Date(t - 24 * 60 * 60 * 1000)) > tolerance) {
				return false;
			}

			// halts once the date lies eight days or more in the past
			if (b.compareTo(new Date(t - 8 * 24 * 60 * 60 * 1000)) <= tolerance) {
				putProperty(); // message and halt
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Runs the license check on the cached instance's properties.
	 */
	public static void putProperty(byte[] keyName, byte[] key) {
		putProperty(get().personalProps, keyName, key);
	}

	/**
	 * Reads the encrypted license value; if it is absent or shorter than the date plus a
	 * 10-character checksum, putProperty() throws. Otherwise the value is decrypted, its first 10
	 * characters must equal the wombat checksum of the rest, and the expiry flag becomes "1" when
	 * the date check returns true and "0" when it returns false.
	 */
	public static void putProperty(Properties props, byte[] keyName, byte[] key) {
		String res = props.getProperty(new String(keyName));
		// The minimum length is measured on the encoded text, before decoding and decryption.
		if (res == null || res.length() < dateFormat.length + 10) {
			putProperty();
		} else {
			res = putProperty(res, key);
			// The checksum covers everything after the first ten characters, date included.
			if (res.substring(0, 10).equals(wombat(res.substring(10)))) {
				if (putProperty(res, 0)) {
					props.setProperty(new String(expiredKey), "1");
				} else {
					props.setProperty(new String(expiredKey), "0");
				}
			} else {
				putProperty(); // message and halt
			}
			// Reached only after a matching checksum, since a mismatch throws; stored whether the
			// expiry flag is 1 or 0, and read later by the Hashtable form of getProperty.
			props.setProperty(new String(licInfoKey), res.substring(10));
		}
	}

	/**
	 * Converts the letter-encoded data to bytes with toByte, decrypts them in place with a Context
	 * keyed by key, and builds the String with the platform charset.
	 */
	public static String putProperty(String data, byte[] key) {
		Config.Context ctx = new Context(key);
		byte[] sb = toByte(data);
		ctx.decrypt(sb);
		return new String(sb);
	}

	/**
	 * At the first non-negative byte of licDesc, throws an Error whose toString gives errorMsg and
	 * which records no stack trace; a negative byte instead reruns the check on an empty
	 * Properties, whose missing value leads back here.
	 */
	public static void putProperty() {
		for (int i = 0; i < licDesc.length; i++) {
			if (licDesc[i] >= 0) {
				throw new Error() {
					private static final long serialVersionUID = 1L;

					public Throwable fillInStackTrace() {
						return this;
					}

					public String toString() {
						return new String(errorMsg);
					}
				};
			}
			putProperty(new Properties(), licDesc, licKey);
		}
	}

	// CRC with polynomial 0x04c11db7, returned as 10 decimal digits
	private static String wombat(String s) {
		// The register starts at all ones and each byte is processed from bit 7 down; a step
		// shifts the register left and XORs in the polynomial when the test below is non-zero. The
		// bytes come from the platform charset.
		byte[] data = s.getBytes();
		// int arithmetic wraps, so the register stays 32 bits and each left shift drops its top
		// bit.
		int result = 0xffffffff;
		byte octet;
		for (int i = 0; i < data.length; i++) {
			octet = data[i];
			for (int j = 0; j < 8; j++) {
				// octet is a sign-extended byte, so the test is non-zero whenever octet is
				// negative; for a non-negative octet it is non-zero only when the register's top
				// bit is set.
				if (((octet >>> 7) ^ (result >>> 31)) != 0) {
					result = (result << 1) ^ 0x04c11db7;
				} else {
					result = result << 1;
				}
				octet <<= 1;
			}
		}
		// ~result complements the register, the 0xffffffffL mask reads it as unsigned so the text
		// has no minus sign, and nine leading zeros plus the last ten characters give exactly ten
		// digits: 123 becomes "0000000123".
		String Return = "000000000" + (0xffffffffL & ~result);
		return Return.substring(Return.length() - 10);
	}

	/**
	 * Ignores null; creates the PropertyChangeSupport on first registration under the instance
	 * lock, with the Config as the event source.
	 */
	public static void addPropertyChangeListener(PropertyChangeListener l) {
		if (l == null) {
			return;
		}
		Config conf = get();
		synchronized (conf) {
			if (conf.changeListeners == null) {
				conf.changeListeners = new PropertyChangeSupport(conf);
			}
			conf.changeListeners.addPropertyChangeListener(l);
		}
	}

	/**
	 * Ignores null and does nothing when no listener was ever added; the null check runs outside
	 * the lock and the removal under it.
	 */
	public static void removePropertyChangeListener(PropertyChangeListener l) {
		if (l == null) {
			return;
		}
		Config conf = get();
		if (conf.changeListeners != null) {
			synchronized (conf) {
				conf.changeListeners.removePropertyChangeListener(l);
			}
		}
	}

	/**
	 * Stores the value, then logs and notifies, as with notifyChange true.
	 */
	public static void setProperty(String key, String value) {
		setProperty(key, value, true);
	}

	/**
	 * A leading dot expands with PREFIX_ND. The value is written to personalProps only when
	 * notifyChange is true, and only then is the previous value known and the change logged.
	 * tracelevel and logfile go to LoggerFactory instead of the listeners.
	 */
	public static void setProperty(String key, String value,
			boolean notifyChange) {
		Config conf = get();
		if (key.charAt(0) == '.') {
			key = PREFIX_ND + key;
		}
		Object old = null;
		if (notifyChange) {
			old = conf.personalProps.setProperty(key, value);
		}
		if (key.equals(PREFIX + "tracelevel")) {
			// loadProp fills the registry before the logger exists, so the tagging below sees the
			// known names; a non-numeric level skips both the level change and the logger refresh.
			if (conf.log == null) {
				loadProp();
			}
			try {
				LoggerFactory.setTraceLevel(Integer.parseInt(value));
				conf.log = LoggerFactory.get(1);
			} catch (NumberFormatException e) {
			}
		} else if (key.equals(PREFIX + "logfile")) {
			LoggerFactory.setLogFile(value);
		} else if (conf.changeListeners != null && old != value) {
			conf.changeListeners.firePropertyChange(key, old, value);
		}
		// Logging mirrors startUtilities: license entries hidden, the encryption key and passwords
		// masked, registered keys tagged as runtime settings and others as user settings.
		if (notifyChange && conf.log != null) {
			if (allProp.get(key) != null) {
				if (!key.matches("iscobol.*license.\\d\\d\\d\\d")
						&& !key.equals(VELTERA + "licinfo")) {
					if (key.equals(VELTERA + "file.encryption.key")
							|| key.toLowerCase().endsWith("password")) {
						conf.log.info("[SET ENVIRONMENT ] " + "[velteRa] " + key
								+ "=" + "********Encrypted Value******");
					} else {
						conf.log.info("SET ENVIRONMENT [velteRa] '" + key + "="
								+ value + "'");
					}
				}
			} else if (!key.matches("iscobol.*license.\\d\\d\\d\\d")
					&& !key.equals(VELTERA + "licinfo")) {
				if (key.equals(VELTERA + "file.encryption.key")
						|| key.toLowerCase().endsWith("password")) {
					conf.log.info("[SET ENVIRONMENT ] " + "[velteRa] " + key
							+ "=" + "********Encrypted Value******");
				} else {
					conf.log.info("SET ENVIRONMENT [users] '" + key + "="
							+ value + "'");
				}
			}
		}
	}

	/**
	 * Removes the key, after leading-dot expansion, and logs the removal; returns false when it
	 * was absent. Listeners are not notified.
	 */
	public static boolean unsetProperty(String key) {
		Config config = get();
		if (key.charAt(0) == '.') {
			key = PREFIX_ND + key;
		}
		if (config.personalProps.remove(key) != null) {
			if (config.log != null) {
				config.log.info("UNSET ENVIRONMENT '" + key + "'");
			}
			return true;
		}
		return false;
	}

	/**
	 * Block cipher used to decrypt license data: a 16-round Feistel network over 8-byte blocks
	 * with a 16 x 4 round table ps and a 256 x 4 substitution table ks, both rewritten from the
	 * key by the constructor. The tables are instance fields initialized per object, so each
	 * Context works on its own copies.
	 */
	private static class Context {

		// p[16][4]
		int[][] ps = { { 0xc4, 0x79, 0xe4, 0xe3 }, { 0x41, 0x63, 0xbe, 0xd2 },
				{ 0x7f, 0xec, 0x51, 0x18 }, { 0x5a, 0x66, 0x8b, 0xed },
				{ 0xf5, 0xba, 0x3f, 0x04 }, { 0x33, 0xe2, 0x5a, 0xe8 },
				{ 0xb6, 0x95, 0x08, 0x14 }, { 0x2d, 0x2c, 0xed, 0xdd },
				{ 0xbb, 0xe8, 0xc5, 0x92 }, { 0x8e, 0x36, 0x08, 0x15 },
				{ 0xc1, 0xb5, 0x21, 0x09 }, { 0x94, 0xf1, 0x50, 0x7a },
				{ 0x5b, 0x38, 0xc9, 0xa6 }, { 0x4c, 0x38, 0x18, 0x7f },
				{ 0x3d, 0x87, 0x63, 0x96 }, { 0x19, 0x58, 0x45, 0x45 } }, ks = {
				{ 0xbb, 0x50, 0x94, 0x34 }, { 0x3c, 0x04, 0x5d, 0x5a },
				{ 0xc4, 0x79, 0xe4, 0xe3 }, { 0xf5, 0xba, 0x3f, 0x04 },
				{ 0xc1, 0xb5, 0x21, 0x09 }, { 0xb6, 0x95, 0x08, 0x14 },
				{ 0x0f, 0xdf, 0x29, 0x94 }, { 0x76, 0x4e, 0x1b, 0x86 },
				{ 0x9a, 0x6f, 0x45, 0x6e }, { 0x75, 0xfd, 0x09, 0x14 },
				{ 0x5a, 0xfa, 0xad, 0xff }, { 0xc1, 0x92, 0x0e, 0xb3 },
				{ 0xd3, 0xaf, 0x03, 0xaa }, { 0xb4, 0x5b, 0x92, 0x13 },
				{ 0xf6, 0x64, 0xb7, 0x72 }, { 0x24, 0x45, 0x34, 0xdc },
				{ 0x80, 0xcb, 0x46, 0x42 }, { 0xd4, 0xda, 0x39, 0xa8 },
				{ 0x09, 0x15, 0xa2, 0x67 }, { 0x2d, 0xfa, 0x4e, 0xa7 },
				{ 0x45, 0xbc, 0xed, 0x9c }, { 0xd8, 0xdf, 0x7e, 0x83 },
				{ 0x38, 0x96, 0x7a, 0x5b }, { 0x8f, 0xdc, 0xc0, 0x64 },
				{ 0xad, 0x54, 0x43, 0x59 }, { 0x93, 0xe1, 0x76, 0x6c },
				{ 0xbf, 0x05, 0x72, 0x06 }, { 0x35, 0xfa, 0xed, 0x3b },
				{ 0x52, 0x92, 0xdb, 0x0f }, { 0x50, 0xcf, 0xe1, 0x6b },
				{ 0x92, 0xda, 0xd5, 0x4c }, { 0x72, 0x83, 0xaa, 0x21 },
				{ 0xb5, 0x62, 0x1d, 0xc2 }, { 0x6d, 0x8f, 0x96, 0x86 },
				{ 0x62, 0x4c, 0xc3, 0x62 }, { 0xe2, 0xe2, 0x43, 0x27 },
				{ 0x4c, 0x38, 0x18, 0x7f }, { 0x5b, 0x38, 0xc9, 0xa6 },
				{ 0x33, 0xe2, 0x5a, 0xe8 }, { 0x2d, 0x2c, 0xed, 0xdd },
				{ 0x63, 0xa0, 0x34, 0x67 }, { 0xfa, 0xb4, 0x9e, 0x68 },
				{ 0x32, 0xe8, 0x3d, 0x44 }, { 0x2f, 0xa2, 0x79, 0x1a },
				{ 0x85, 0xc9, 0x77, 0xc1 }, { 0x85, 0x23, 0x47, 0x84 },
				{ 0x49, 0x6f, 0xd0, 0x9e }, { 0x81, 0x42, 0x7b, 0x74 },
				{ 0xfc, 0xa2, 0xa2, 0x95 }, { 0x98, 0x42, 0x7e, 0xdd },
				{ 0xcb, 0x24, 0xf8, 0x13 }, { 0x8e, 0x36, 0x08, 0x15 },
				{ 0x19, 0x58, 0x45, 0x45 }, { 0x7f, 0xec, 0x51, 0x18 },
				{ 0xbb, 0xe8, 0xc5, 0x92 }, { 0x7e, 0xbd, 0xdd, 0x83 },
				{ 0xbb, 0xeb, 0xe3, 0x83 }, { 0xee, 0x61, 0x5d, 0xae },
				{ 0x30, 0x96, 0xf6, 0x20 }, { 0xfc, 0x68, 0x2c, 0x2f },
				{ 0xbf, 0xb7, 0xbf, 0x6b }, { 0x21, 0xc1, 0xd5, 0x57 },
				{ 0x16, 0x3c, 0xed, 0xe4 }, { 0xa3, 0x35, 0x8a, 0xb1 },
				{ 0x70, 0xab, 0x9b, 0x05 }, { 0x13, 0xea, 0xad, 0x88 },
				{ 0x16, 0xa9, 0xcf, 0xc5 }, { 0xce, 0xe3, 0x49, 0x60 },
				{ 0xdb, 0x75, 0xfc, 0x16 }, { 0x7e, 0x7c, 0x97, 0x79 },
				{ 0x9e, 0x6c, 0x7e, 0x69 }, { 0x98, 0xf0, 0x7b, 0x51 },
				{ 0xc9, 0x86, 0x22, 0x27 }, { 0xdd, 0xd6, 0x06, 0x21 },
				{ 0xd6, 0xd5, 0x9e, 0x38 }, { 0xdc, 0x9e, 0xf4, 0x5e },
				{ 0xc7, 0x0b, 0x13, 0x7e }, { 0x6c, 0x16, 0x2e, 0x38 },
				{ 0xab, 0xf2, 0x90, 0x59 }, { 0x35, 0xe9, 0x48, 0x1c },
				{ 0x1e, 0xf4, 0x90, 0x22 }, { 0x26, 0x1c, 0x01, 0x33 },
				{ 0xc7, 0x93, 0x79, 0xb2 }, { 0xfe, 0x91, 0xc8, 0xe2 },
				{ 0xda, 0xf0, 0x1d, 0xdb }, { 0xc5, 0x86, 0x33, 0x4a },
				{ 0x95, 0x46, 0x3b, 0xeb }, { 0x52, 0x15, 0x88, 0xc8 },
				{ 0xc5, 0x6d, 0xfd, 0x2f }, { 0xc5, 0xb4, 0x36, 0x74 },
				{ 0x41, 0x5a, 0x79, 0x6b }, { 0x0c, 0xb5, 0x5b, 0xa4 },
				{ 0x6c, 0x9c, 0x32, 0x65 }, { 0x60, 0xc5, 0x3e, 0x68 },
				{ 0xb5, 0xdf, 0x96, 0x59 }, { 0xc7, 0x6f, 0xd4, 0x0e },
				{ 0x18, 0x6b, 0x80, 0x84 }, { 0x92, 0x97, 0x3d, 0x9d },
				{ 0x9c, 0xa3, 0xb5, 0x9c }, { 0xdf, 0x01, 0x46, 0x5c },
				{ 0xd5, 0x88, 0x69, 0x53 }, { 0x16, 0xca, 0xe6, 0x4a },
				{ 0x62, 0x35, 0xba, 0xda }, { 0x6d, 0xec, 0xc3, 0xa6 },
				{ 0x6e, 0x63, 0x32, 0x5a }, { 0x66, 0xbd, 0xad, 0x66 },
				{ 0x30, 0xe5, 0x47, 0x7b }, { 0x4d, 0x6e, 0x20, 0xc2 },
				{ 0x6d, 0x2b, 0xdb, 0xdf }, { 0xbd, 0x8e, 0xc5, 0xa9 },
				{ 0xf3, 0xc1, 0xbe, 0xa5 }, { 0x1b, 0x86, 0xef, 0x48 },
				{ 0x1f, 0xcf, 0x2a, 0xe9 }, { 0x17, 0x1d, 0x1f, 0x88 },
				{ 0x56, 0x99, 0x45, 0x41 }, { 0x30, 0xf3, 0x82, 0x8e },
				{ 0x8d, 0xfe, 0xa0, 0x3f }, { 0x2f, 0x08, 0x70, 0x3b },
				{ 0xc3, 0xfb, 0xbc, 0xf4 }, { 0xa9, 0x35, 0xee, 0xab },
				{ 0x83, 0x27, 0x81, 0x69 }, { 0x7f, 0xaf, 0x2b, 0xb9 },
				{ 0x65, 0x36, 0xc7, 0x26 }, { 0x5f, 0x89, 0x04, 0x77 },
				{ 0x8c, 0x78, 0xd0, 0xad }, { 0x43, 0x30, 0x82, 0xb9 },
				{ 0x27, 0x59, 0xca, 0xfd }, { 0xef, 0xef, 0x59, 0x89 },
				{ 0xf2, 0xe1, 0x4f, 0x12 }, { 0x75, 0x6c, 0x68, 0xb2 },
				{ 0xb5, 0x34, 0xe6, 0x62 }, { 0xb3, 0x27, 0x3e, 0x37 },
				{ 0xc2, 0x12, 0x82, 0x5f }, { 0xd1, 0xff, 0x91, 0xdb },
				{ 0x78, 0x55, 0x00, 0xfa }, { 0xc5, 0xaf, 0xc7, 0x99 },
				{ 0xc5, 0x78, 0xac, 0x1c }, { 0xd1, 0x4b, 0x6f, 0x2b },
				{ 0x9e, 0x0c, 0xba, 0x2c }, { 0x02, 0xc5, 0xc7, 0x85 },
				{ 0x87, 0x43, 0xcf, 0x8f }, { 0xb1, 0x6d, 0x36, 0x58 },
				{ 0x0f, 0x67, 0x78, 0x21 }, { 0x04, 0x6a, 0xd1, 0x92 },
				{ 0x52, 0x61, 0xaf, 0xbf }, { 0x6b, 0x44, 0xd8, 0xdb },
				{ 0x78, 0x35, 0x5b, 0xbe }, { 0x26, 0x5c, 0x38, 0x18 },
				{ 0x33, 0x83, 0xcf, 0x73 }, { 0xbb, 0x71, 0x09, 0xea },
				{ 0x43, 0x06, 0x48, 0xab }, { 0x82, 0x1b, 0x0f, 0x2e },
				{ 0xf3, 0x17, 0x71, 0x32 }, { 0x1c, 0x50, 0x3b, 0x7c },
				{ 0x9b, 0x28, 0xe0, 0x4f }, { 0xf5, 0xe4, 0x29, 0xaa },
				{ 0x1f, 0x4b, 0x99, 0x44 }, { 0xc8, 0x03, 0xa1, 0x48 },
				{ 0x6c, 0xab, 0x88, 0xd0 }, { 0x19, 0xb7, 0x18, 0x23 },
				{ 0xff, 0x0f, 0x09, 0xaf }, { 0xbb, 0x67, 0x2f, 0xc5 },
				{ 0x60, 0x5c, 0x62, 0x17 }, { 0x49, 0x54, 0x31, 0xf1 },
				{ 0xa1, 0x12, 0x46, 0x3a }, { 0xaf, 0x1c, 0x97, 0x2a },
				{ 0xe2, 0xcd, 0x52, 0xc9 }, { 0xa0, 0x38, 0x85, 0x2b },
				{ 0xcf, 0xc3, 0x91, 0x6d }, { 0x20, 0x80, 0x4d, 0x6e },
				{ 0x1e, 0x4a, 0xf9, 0x4d }, { 0xfa, 0xa4, 0xe9, 0xa7 },
				{ 0x13, 0x51, 0xed, 0x8d }, { 0x48, 0xb3, 0x83, 0x47 },
				{ 0xfe, 0xe4, 0xbc, 0xcc }, { 0xf0, 0x96, 0xee, 0xfc },
				{ 0xb9, 0xab, 0x1f, 0xa3 }, { 0x23, 0x93, 0x2c, 0x2e },
				{ 0x2d, 0x69, 0xbd, 0x2b }, { 0xde, 0xcd, 0xe9, 0x82 },
				{ 0xcc, 0x7f, 0xa8, 0x75 }, { 0x6b, 0xc0, 0xfc, 0x59 },
				{ 0x16, 0x69, 0xdf, 0x12 }, { 0xdf, 0xc8, 0xeb, 0x50 },
				{ 0x17, 0x3e, 0xcb, 0x8b }, { 0x9c, 0x99, 0x65, 0xbf },
				{ 0xe5, 0x32, 0xc5, 0xe7 }, { 0xcf, 0xc6, 0xc8, 0x3b },
				{ 0x25, 0x15, 0x8d, 0x2a }, { 0xf0, 0x3c, 0x9b, 0x17 },
				{ 0x84, 0xd3, 0xd2, 0xd3 }, { 0x47, 0xc6, 0x13, 0xdd },
				{ 0x40, 0xf4, 0xaf, 0x5b }, { 0x63, 0x89, 0x90, 0xd7 },
				{ 0x9f, 0x1c, 0x29, 0xbb }, { 0xa3, 0x87, 0x1f, 0x8b },
				{ 0x74, 0x8a, 0xb4, 0xe4 }, { 0xb0, 0x1f, 0xf8, 0x38 },
				{ 0x9f, 0x9b, 0xae, 0x47 }, { 0xff, 0x89, 0xff, 0x5c },
				{ 0x8c, 0x46, 0xe1, 0x4d }, { 0x51, 0x5c, 0x45, 0x30 },
				{ 0xb1, 0x9f, 0x03, 0xdd }, { 0x34, 0x09, 0x86, 0x28 },
				{ 0x13, 0x56, 0x37, 0xdb }, { 0x82, 0x60, 0xaa, 0x75 },
				{ 0xbf, 0x38, 0x8b, 0xa5 }, { 0xdf, 0x08, 0x47, 0x85 },
				{ 0x53, 0xab, 0x7a, 0x97 }, { 0x3d, 0x09, 0x1b, 0x80 },
				{ 0x75, 0x34, 0x69, 0x86 }, { 0x59, 0x44, 0x94, 0xcb },
				{ 0x58, 0xf2, 0x2c, 0x47 }, { 0x3e, 0xf7, 0x4a, 0x87 },
				{ 0x3d, 0x22, 0x80, 0x27 }, { 0xbf, 0x3c, 0x82, 0x10 },
				{ 0xee, 0x9c, 0x91, 0x72 }, { 0xff, 0x88, 0xab, 0x80 },
				{ 0x42, 0x52, 0x74, 0xef }, { 0xeb, 0x2f, 0xe2, 0x2c },
				{ 0x9e, 0xd6, 0xac, 0x60 }, { 0xbc, 0xdd, 0x70, 0x24 },
				{ 0x6f, 0xd2, 0xa7, 0x04 }, { 0x77, 0x1c, 0x49, 0xb5 },
				{ 0xfc, 0xff, 0x9c, 0xbb }, { 0x66, 0xdf, 0x58, 0x71 },
				{ 0x58, 0x0b, 0xd8, 0xdc }, { 0xb2, 0xf6, 0x9e, 0x08 },
				{ 0x85, 0x53, 0xab, 0x78 }, { 0x5f, 0x73, 0xad, 0xe2 },
				{ 0x54, 0x63, 0xe5, 0xae }, { 0xd1, 0xc1, 0xda, 0x2d },
				{ 0x20, 0x62, 0xbf, 0x99 }, { 0xba, 0xa6, 0xa5, 0xd1 },
				{ 0x50, 0x96, 0x61, 0xd1 }, { 0x98, 0xc2, 0x3b, 0xf3 },
				{ 0xd8, 0xdd, 0x5b, 0xe7 }, { 0x33, 0x15, 0xf4, 0x73 },
				{ 0xb6, 0x33, 0x2d, 0xec }, { 0x22, 0x77, 0xd4, 0x70 },
				{ 0x77, 0x31, 0xc2, 0xe8 }, { 0xb3, 0x90, 0x3f, 0x16 },
				{ 0x6f, 0xd2, 0x8d, 0xe9 }, { 0x70, 0x72, 0x3c, 0x4e },
				{ 0xc0, 0xc2, 0x08, 0x03 }, { 0x3a, 0x79, 0xce, 0x5d },
				{ 0xd4, 0x09, 0xb4, 0x05 }, { 0xaf, 0xc0, 0x16, 0x73 },
				{ 0xe0, 0xa0, 0x33, 0x2c }, { 0x45, 0x1f, 0x0c, 0xc1 },
				{ 0xb2, 0x8a, 0xee, 0x65 }, { 0x4a, 0x1f, 0x78, 0x7c },
				{ 0x8a, 0x8e, 0xf6, 0xe4 }, { 0x2a, 0xe4, 0x20, 0x70 },
				{ 0x2e, 0xa9, 0x06, 0x64 }, { 0xab, 0xb9, 0xba, 0xad } };

		/**
		 * Folds the four entries of ks row x & 0xff into one byte by XOR; the mask sends negative
		 * bytes to rows 128 to 255.
		 */
		private byte mix(int x) {
			int idx = x & 0xff;
			return (byte) (ks[idx][0] ^ ks[idx][1] ^ ks[idx][2] ^ ks[idx][3]);
		}

		/**
		 * One Feistel half-round: each byte of the out half is XORed with mix of the matching in
		 * byte and the round's ps entry. The in half is untouched, so repeating the same call
		 * undoes it.
		 */
		private void encRound(byte[] out, int outOff, byte[] in, int inOff,
				int round) {
			out[outOff] ^= mix(in[inOff]) ^ ps[round][0];
			out[outOff + 1] ^= mix(in[inOff + 1]) ^ ps[round][1];
			out[outOff + 2] ^= mix(in[inOff + 2]) ^ ps[round][2];
			out[outOff + 3] ^= mix(in[inOff + 3]) ^ ps[round][3];
		}

		/**
		 * Same XOR as encRound; the byte order is reversed, but each output byte depends only on
		 * the untouched in half, so the order does not change the result.
		 */
		private void decRound(byte[] out, int outOff, byte[] in, int inOff,
				int round) {
			out[outOff + 3] ^= mix(in[inOff + 3]) ^ ps[round][3];
			out[outOff + 2] ^= mix(in[inOff + 2]) ^ ps[round][2];
			out[outOff + 1] ^= mix(in[inOff + 1]) ^ ps[round][1];
			out[outOff] ^= mix(in[inOff]) ^ ps[round][0];
		}

		/*
		 * Encrypts in place: each 8-byte block goes through 16 rounds, the
		 * trailing bytes are XORed with table values.
		 */
		private void encrypt(byte[] src) {
			int from = 0;
			int len = src.length;
			while (len >= 8) {
				// Round 0 updates the right half from the left; the next round updates the left
				// from the new right, alternating through round 15 on each full 8-byte block.
				encRound(src, from + 4, src, from, 0);
				encRound(src, from, src, from + 4, 1);
				encRound(src, from + 4, src, from, 2);
				encRound(src, from, src, from + 4, 3);
				encRound(src, from + 4, src, from, 4);
				encRound(src, from, src, from + 4, 5);
				encRound(src, from + 4, src, from, 6);
				encRound(src, from, src, from + 4, 7);
				encRound(src, from + 4, src, from, 8);
				encRound(src, from, src, from + 4, 9);
				encRound(src, from + 4, src, from, 10);
				encRound(src, from, src, from + 4, 11);
				encRound(src, from + 4, src, from, 12);
				encRound(src, from, src, from + 4, 13);
				encRound(src, from + 4, src, from, 14);
				encRound(src, from, src, from + 4, 15);
				len -= 8;
				from += 8;
			}
			// The tail mask depends only on the absolute index, so the same loop in decrypt
			// restores the bytes; with 20 bytes, indexes 16 to 19 use mix(16) to mix(19) with
			// ps[0][0], ps[1][1], ps[2][2] and ps[3][3].
			for (; from < src.length; from++) {
				src[from] ^= (mix(from % 256) ^ ps[from % 16][from % 4]);
			}
		}

		/*
		 * Decrypts in place, reversing encrypt.
		 */
		private void decrypt(byte[] dst) {
			int from = 0;
			int len = dst.length;
			while (len >= 8) {
				// Runs the rounds in reverse, 15 down to 0, with the halves swapped relative to
				// encrypt, so each XOR is cancelled by its own repetition.
				decRound(dst, from, dst, from + 4, 15);
				decRound(dst, from + 4, dst, from, 14);
				decRound(dst, from, dst, from + 4, 13);
				decRound(dst, from + 4, dst, from, 12);
				decRound(dst, from, dst, from + 4, 11);
				decRound(dst, from + 4, dst, from, 10);
				decRound(dst, from, dst, from + 4, 9);
				decRound(dst, from + 4, dst, from, 8);
				decRound(dst, from, dst, from + 4, 7);
				decRound(dst, from + 4, dst, from, 6);
				decRound(dst, from, dst, from + 4, 5);
				decRound(dst, from + 4, dst, from, 4);
				decRound(dst, from, dst, from + 4, 3);
				decRound(dst, from + 4, dst, from, 2);
				decRound(dst, from, dst, from + 4, 1);
				decRound(dst, from + 4, dst, from, 0);
				len -= 8;
				from += 8;
			}
			for (; from < dst.length; from++) {
				dst[from] ^= (mix(from % 256) ^ ps[from % 16][from % 4]);
			}
		}

		/**
		 * key must be non-empty, since positions are taken modulo its length. Both loops bounded
		 * by ps.length / 4 cover rows 0 to 3 only: key bytes are XORed into them cyclically, then
		 * the rows are replaced two at a time by successive encryptions of dataLR.
		 */
		Context(byte[] key) {
			byte[] dataLR = new byte[8];
			int klen = key.length;
			int i;
			int j;

			// j advances by 4 modulo the key length; with an 8-byte key, rows 0 and 2 take key
			// bytes 0 to 3 and rows 1 and 3 take bytes 4 to 7.
			for (j = 0, i = 0; i < ps.length / 4; i++, j = (j + 4) % klen) {
				ps[i][0] ^= key[j];
				ps[i][1] ^= key[(j + 1) % klen];
				ps[i][2] ^= key[(j + 2) % klen];
				ps[i][3] ^= key[(j + 3) % klen];
			}
			// Each encrypt call continues from the previous output in dataLR and uses the rows
			// already replaced, so the result depends on this loop order.
			for (i = 0; i < ps.length / 4; i += 2) {
				encrypt(dataLR);
				ps[i][0] = dataLR[0];
				ps[i][1] = dataLR[1];
				ps[i][2] = dataLR[2];
				ps[i][3] = dataLR[3];
				ps[i + 1][0] = dataLR[4];
				ps[i + 1][1] = dataLR[5];
				ps[i + 1][2] = dataLR[6];
				ps[i + 1][3] = dataLR[7];
			}
			// Refills every column of ks, two rows per encryption, 512 encryptions in all; later
			// encryptions already use the rows refilled before them.
			for (i = 0; i < 4; i++) {
				for (j = 0; j < 256; j += 2) {
					encrypt(dataLR);
					// ks holds ints, and the XOR of bytes is sign-extended; mix truncates back to
					// a byte, so only the low eight bits matter.
					ks[j][i] = dataLR[0] ^ dataLR[1] ^ dataLR[2] ^ dataLR[3];
					ks[j + 1][i] = dataLR[4] ^ dataLR[5] ^ dataLR[6] ^ dataLR[7];
				}
			}
		}
	}

	/**
	 * Registers known property names under VELTERA; the values are descriptive text that the code
	 * here never reads, since only key presence drives log tagging. It runs before each logging
	 * pass, and repeated calls overwrite the same entries.
	 */
	private static void loadProp() {
		allProp.put(VELTERA + "xmlstream.indent_number", "description");
		allProp.put(VELTERA + "xmlstream.omit_empty_elements", "description");
		allProp.put(VELTERA + "xmlstream.rtrim", "description");
		allProp.put(VELTERA + "xmlstream.resolve_references", "description");
		allProp.put(VELTERA + "apply_file_path", "alias " + VELTERA + "file.apply_file_path");
		allProp.put(VELTERA + "array_cache", "description");
		allProp.put(VELTERA + "array_check", "description");
		allProp.put(VELTERA + "checkdiv", "description");
		allProp.put(VELTERA + "check.numeric_content", "description");
		allProp.put(VELTERA + "jvm_options", "description");
		allProp.put(VELTERA + "conf", "description");
		allProp.put(VELTERA + "conf.only", "description");
		allProp.put(VELTERA + "conf.var_delimiters", "description");
		allProp.put(VELTERA + "as.authentication", "description");
		allProp.put(VELTERA + "as.check_alive_interval", "description");
		allProp.put(VELTERA + "as.digest", "description");
		allProp.put(VELTERA + "as.logfile", "description");
		allProp.put(VELTERA + "as.logging", "description");
		allProp.put(VELTERA + "as.max_connections", "description");
		allProp.put(VELTERA + "as.stop_thread", "description");
		allProp.put(VELTERA + "as.clientupdate.site", "description");
		allProp.put(VELTERA + "as.clientupdate.version", "description");
		allProp.put(VELTERA + "as.clientupdate.propfile", "description");
		allProp.put(VELTERA + "background_intensity", "description");
		allProp.put(VELTERA + "binary_file_prefix", "alias " + VELTERA + "file.binary_file_prefix");
		allProp.put(VELTERA + "close_on_exit", "alias " + VELTERA + "file.close_on_exit");
		allProp.put(VELTERA + "code_prefix", "description");
		allProp.put(VELTERA + "colormap.high", "description");
		allProp.put(VELTERA + "colormap.low", "description");
		allProp.put(VELTERA + "colormap.reverse", "description");
		allProp.put(VELTERA + "column_separation", "alias " + VELTERA + "gui.column_separation");
		allProp.put(VELTERA + "compiler.javac", "description");
		allProp.put(VELTERA + "compiler.javac.options", "description");
		allProp.put(VELTERA + "compiler.options", "description");
		allProp.put(VELTERA + "current_date", "description");
		allProp.put(VELTERA + "debug_code_prefix", "alias " + VELTERA + "debug.code_prefix");
		allProp.put(VELTERA + "debug.code_prefix", "description");
		allProp.put(VELTERA + "debug.port", "description");
		allProp.put(VELTERA + "dll_convention", "description");
		allProp.put(VELTERA + "easydb_date_cutoff", "alias " + VELTERA + "easydb.date_cutoff");
		allProp.put(VELTERA + "easydb.date_cutoff", "description");
		allProp.put(VELTERA + "easydb_dirlevel", "alias " + VELTERA + "easydb.dirlevel");
		allProp.put(VELTERA + "easydb.dirlevel", "description");
		allProp.put(VELTERA + "easydb.filename_mapping", "description");
		allProp.put(VELTERA + "easydb_inv_date", "alias " + VELTERA + "easydb.inv_date");
		allProp.put(VELTERA + "easydb.inv_date", "description");
		// An empty value still registers the key, since only presence is checked.
		allProp.put(VELTERA + "easydb.mapping", "");
		allProp.put(VELTERA + "easydb_max_date", "alias " + VELTERA + "easydb.max_date");
		allProp.put(VELTERA + "easydb.max_date", "description");
		allProp.put(VELTERA + "easydb_min_date", "alias " + VELTERA + "easydb.min_date");
		allProp.put(VELTERA + "easydb.min_date", "description");
		allProp.put(VELTERA + "easydb.postgres_row_limit", "description");
		allProp.put(VELTERA + "encoding", "description");
		allProp.put(VELTERA + "esql.value_sqlcode_on_null", "description");
		allProp.put(VELTERA + "esql.execute.hook", "description");
		allProp.put(VELTERA + "esql.value_too_many_rows", "description");
		allProp.put(VELTERA + "errors_ok", "alias " + VELTERA + "file.errors_ok");
		allProp.put(VELTERA + "exception_message", "alias " + VELTERA + "display_message");
		allProp.put(VELTERA + "exception.message", "description");
		allProp.put(VELTERA + "display_message", "description");
		allProp.put(VELTERA + "exception.java", "description");
		allProp.put(VELTERA + "exception.dump", "description");
		allProp.put(VELTERA + "exception.prefix", "description");
		allProp.put(VELTERA + "expired", "description");
		allProp.put(VELTERA + "extend_creates", "alias " + VELTERA + "file.extend_creates");
		allProp.put(VELTERA + "f10_is_menu", "description");
		allProp.put(VELTERA + "gui.f4_drops_combobox", "description");
		allProp.put(VELTERA + "fields_unboxed", "alias " + VELTERA + "gui.fields_unboxed");
		allProp.put(VELTERA + "file.apply_file_path", "description");
		allProp.put(VELTERA + "file.binary_file_prefix", "description");
		allProp.put(VELTERA + "file.case", "description");
		allProp.put(VELTERA + "file.close_on_exit", "description");
		allProp.put(VELTERA + "file.env_naming", "description");
		allProp.put(VELTERA + "file.env_naming.prefix", "alias " + VELTERA + "file.env_naming_prefix");
		allProp.put(VELTERA + "file.env_naming_prefix", "description");
		allProp.put(VELTERA + "file.errors_ok", "description");
		allProp.put(VELTERA + "file.extend_creates", "description");
		allProp.put(VELTERA + "file.index", "description");
		allProp.put(VELTERA + "file.index.", "description");
		allProp.put(VELTERA + "file.index.version", "description");
		allProp.put(VELTERA + "file.index.data_suffix", "description");
		allProp.put(VELTERA + "file.index.index_suffix", "description");
		allProp.put(VELTERA + "file.index.lock_read_anyhow", "description");
		allProp.put(VELTERA + "file.index.read_lock_test", "description");
		allProp.put(VELTERA + "file.index.lock_wait", "description");
		allProp.put(VELTERA + "file.index.skiplock", "description");
		allProp.put(VELTERA + "file.input", "description");
		allProp.put(VELTERA + "file.indexed_file_prefix", "description");
		allProp.put(VELTERA + "file.extra_keys_ok", "description");
		allProp.put(VELTERA + "file.io_creates", "description");
		allProp.put(VELTERA + "file.lock_manager", "description");
		allProp.put(VELTERA + "file.min_rec_size", "description");
		allProp.put(VELTERA + "file.output", "description");
		allProp.put(VELTERA + "file.page_eject_on_close", "description");
		allProp.put(VELTERA + "file.index.strip_extension", "description");
		allProp.put(VELTERA + "file.remove_name_spaces", "description");
		allProp.put(VELTERA + "file.xextfh", "description");
		allProp.put(VELTERA + "file_prefix", "alias " + VELTERA + "file.prefix");
		allProp.put(VELTERA + "file.prefix", "description");
		allProp.put(VELTERA + "file_prefix.separator", "alias " + VELTERA + "file.prefix_separator");
		allProp.put(VELTERA + "file.prefix_separator", "description");
		allProp.put(VELTERA + "file.relative", "description");
		allProp.put(VELTERA + "file.relative_file_prefix", "description");
		allProp.put(VELTERA + "file.sequential", "description");
		allProp.put(VELTERA + "file.sequential_file_prefix", "description");
		allProp.put(VELTERA + "file.status", "description");
		allProp.put(VELTERA + "file.strip_trailing_spaces", "description");
		allProp.put(VELTERA + "file.asa.strip_trailing_spaces", "description");
		allProp.put(VELTERA + "file_suffix", "alias " + VELTERA + "file.suffix");
		allProp.put(VELTERA + "file.suffix", "description");
		allProp.put(VELTERA + "file.index.data_extension", "description");
		allProp.put(VELTERA + "file.index.index_extension", "description");
		allProp.put(VELTERA + "file.index.server", "description");
		allProp.put(VELTERA + "file.index.user", "description");
		allProp.put(VELTERA + "file.index.connect", "description");
		allProp.put(VELTERA + "file.index.versioncheck", "description");
		allProp.put(VELTERA + "file.index.datacompress", "description");
		allProp.put(VELTERA + "file.index.datacompress.type", "description");
		allProp.put(VELTERA + "file.index.datacompress.strategy", "description");
		allProp.put(VELTERA + "file.index.datacompress.level", "description");
		allProp.put(VELTERA + "file.index.transaction", "description");
		allProp.put(VELTERA + "file.index.transaction.logging", "description");
		allProp.put(VELTERA + "file.index.keycompress", "description");
		allProp.put(VELTERA + "file.index.keycompress.leading", "description");
		allProp.put(VELTERA + "file.index.keycompress.padding", "description");
		allProp.put(VELTERA + "file.index.log.file", "description");
		allProp.put(VELTERA + "file.index.log.error", "description");
		allProp.put(VELTERA + "file.index.log.info", "description");
		allProp.put(VELTERA + "file.index.log.profile", "description");
		allProp.put(VELTERA + "file.index.encrypt", "description");
		allProp.put(VELTERA + "file.index.memoryfile", "description");
		allProp.put(VELTERA + "file.index.fixed_length", "description");
		allProp.put(VELTERA + "file.index.rpc", "description");
		allProp.put(VELTERA + "file.index.rpc.crc", "description");
		allProp.put(VELTERA + "file.index.bulkaddition", "description");
		allProp.put(VELTERA + "file.index.batchaddition", "description");
		allProp.put(VELTERA + "file.index.batchaddition.records", "description");
		allProp.put(VELTERA + "file.index.prefetch", "description");
		allProp.put(VELTERA + "file.index.prefetch.records", "description");
		allProp.put(VELTERA + "file.index.path_mapping", "description");
		allProp.put(VELTERA + "file.index.file_mapping", "description");
		// Placeholders such as <n> are stored literally, so they match only a key spelled the same
		// way; concrete numbered keys are not registered.
		allProp.put(VELTERA + "file.index.file_mapping_p<n>", "description");
		allProp.put(VELTERA + "file.index.optimisticadd", "description");
		allProp.put(VELTERA + "file.index.<n>.optimisticadd", "description");
		allProp.put(VELTERA + "file.index.<n>.data_extension", "description");
		allProp.put(VELTERA + "file.index.<n>.index_extension", "description");
		allProp.put(VELTERA + "file.index.<n>.server", "description");
		allProp.put(VELTERA + "file.index.<n>.user", "description");
		allProp.put(VELTERA + "file.index.<n>.connect", "description");
		allProp.put(VELTERA + "file.index.<n>.versioncheck", "description");
		allProp.put(VELTERA + "file.index.<n>.datacompress", "description");
		allProp.put(VELTERA + "file.index.<n>.datacompress.type", "description");
		allProp.put(VELTERA + "file.index.<n>.datacompress.strategy", "description");
		allProp.put(VELTERA + "file.index.<n>.datacompress.level", "description");
		allProp.put(VELTERA + "file.index.<n>.transaction", "description");
		allProp.put(VELTERA + "file.index.<n>.transaction.logging", "description");
		allProp.put(VELTERA + "file.index.<n>.keycompress", "description");
		allProp.put(VELTERA + "file.index.<n>.keycompress.leading", "description");
		allProp.put(VELTERA + "file.index.<n>.keycompress.padding", "description");
		allProp.put(VELTERA + "file.index.<n>.log.file", "description");
		allProp.put(VELTERA + "file.index.<n>.log.error", "description");
		allProp.put(VELTERA + "file.index.<n>.log.info", "description");
		allProp.put(VELTERA + "file.index.<n>.log.profile", "description");
		allProp.put(VELTERA + "file.index.<n>.encrypt", "description");
		allProp.put(VELTERA + "file.index.<n>.memoryfile", "description");
		allProp.put(VELTERA + "file.index.<n>.fixed_length", "description");
		allProp.put(VELTERA + "file.index.<n>.rpc", "description");
		allProp.put(VELTERA + "file.index.<n>.rpc.crc", "description");
		allProp.put(VELTERA + "file.index.<n>.bulkaddition", "description");
		allProp.put(VELTERA + "file.index.<n>.batchaddition", "description");
		allProp.put(VELTERA + "file.index.<n>.batchaddition.records", "description");
		allProp.put(VELTERA + "file.index.<n>.prefetch", "description");
		allProp.put(VELTERA + "file.index.<n>.prefetch.records", "description");
		allProp.put(VELTERA + "file.index.<n>.path_mapping", "description");
		allProp.put(VELTERA + "file.index.<n>.file_mapping", "description");
		allProp.put(VELTERA + "file.index.<n>.file_mapping_p<n>", "description");
		allProp.put(VELTERA + "file.index.maxinstance", "description");
		allProp.put(VELTERA + "file.index.check_all_keys", "description");
		allProp.put(VELTERA + "file.input_nolock", "description");
		allProp.put(VELTERA + "file.open_check", "description");
		allProp.put(VELTERA + "extfh.libname", "description");
		allProp.put(VELTERA + "extfh.intrinsic_file_manager", "description");
		allProp.put(VELTERA + "filename.mapping", "alias " + VELTERA + "easydb.filename_mapping");
		allProp.put(VELTERA + "font.default", "description");
		allProp.put(VELTERA + "font.fixed", "description");
		allProp.put(VELTERA + "font.large", "description");
		allProp.put(VELTERA + "font.medium", "description");
		allProp.put(VELTERA + "font.small", "description");
		allProp.put(VELTERA + "font.traditional", "description");
		allProp.put(VELTERA + "font.handling", "description");
		allProp.put(VELTERA + "accept_timeout", "description");
		allProp.put(VELTERA + "gui.column_separation", "description");
		allProp.put(VELTERA + "gui.placeholder_color", "description");
		allProp.put(VELTERA + "gui.cstimeout", "description");
		allProp.put(VELTERA + "guifactory.class", "alias " + VELTERA + "gui.factory_class");
		allProp.put(VELTERA + "gui.exclude_events", "description");
		allProp.put(VELTERA + "gui.events_list", "description");
		allProp.put(VELTERA + "gui.bitmap.event", "description");
		allProp.put(VELTERA + "gui.entryfield.event", "description");
		allProp.put(VELTERA + "gui.checkbox.event", "description");
		allProp.put(VELTERA + "gui.combobox.event", "description");
		allProp.put(VELTERA + "gui.dateentry.event", "description");
		allProp.put(VELTERA + "gui.javabean.event", "description");
		allProp.put(VELTERA + "gui.listbox.event", "description");
		allProp.put(VELTERA + "gui.pushbutton.event", "description");
		allProp.put(VELTERA + "gui.radiobutton.event", "description");
		allProp.put(VELTERA + "gui.scrollbar.event", "description");
		allProp.put(VELTERA + "gui.tab.event", "description");
		allProp.put(VELTERA + "gui.treeview.event", "description");
		allProp.put(VELTERA + "gui.grid.event", "description");
		allProp.put(VELTERA + "gui.webbrowser.event", "description");
		allProp.put(VELTERA + "gui.factory.class", "description");
		allProp.put(VELTERA + "gui.fields_unboxed", "description");
		allProp.put(VELTERA + "gui.hints_off", "description");
		allProp.put(VELTERA + "gui.hints_on", "description");
		allProp.put(VELTERA + "gui.icon", "description");
		allProp.put(VELTERA + "gui.ignore_invalid_handle", "description");
		allProp.put(VELTERA + "gui.justify_num_fields", "description");
		allProp.put(VELTERA + "gui.label.rtrim", "description");
		allProp.put(VELTERA + "gui.ef.ext_message", "description");
		allProp.put(VELTERA + "gui.lightweightpopup", "description");
		allProp.put(VELTERA + "gui.date_entry.time", "description");
		allProp.put(VELTERA + "gui.date_entry.long_date", "description");
		allProp.put(VELTERA + "gui.date_entry.century_date", "description");
		allProp.put(VELTERA + "gui.date_entry.display_format", "description");
		allProp.put(VELTERA + "gui.date_entry.validate", "description");
		allProp.put(VELTERA + "gui.date_entry.errormessage", "description");
		allProp.put(VELTERA + "gui.date_entry.cutoff", "description");
		allProp.put(VELTERA + "gui.quit_mode", "description");
		allProp.put(VELTERA + "gui.treeview.selection_delay", "description");
		allProp.put(VELTERA + "gui.ntf_resized_delay", "description");
		allProp.put(VELTERA + "gui.web_browser.home", "description");
		allProp.put(VELTERA + "gui.web_browser.search", "description");
		allProp.put(VELTERA + "gui.show_zeroes", "description");
		allProp.put(VELTERA + "gui.independent.icon", "description");
		allProp.put(VELTERA + "gui.accept.before_time.repeat", "description");
		allProp.put(VELTERA + "gui.window.auto_resize.fixed_dim", "description");
		allProp.put(VELTERA + "gui.keyboard_buffering", "description");
		allProp.put(VELTERA + "gui.keyboard_enab_when_destroy", "description");
		allProp.put(VELTERA + "gui.mouse_disabled", "description");
		allProp.put(VELTERA + "hints_off", "alias " + VELTERA + "gui.hints_off");
		allProp.put(VELTERA + "gui.from_fields_refreshed_in_accept", "alias " + VELTERA + "gui.input_predisplay");
		allProp.put(VELTERA + "hints_on", "alias " + VELTERA + "gui.hints_on");
		allProp.put(VELTERA + "hostname", "description");
		allProp.put(VELTERA + "http.cookies_as_fields", "description");
		allProp.put(VELTERA + "http.form.encoding", "description");
		allProp.put(VELTERA + "http.upload.max_size", "description");
		allProp.put(VELTERA + "http.upload.directory", "description");
		allProp.put(VELTERA + "http.upload.prefix", "description");
		allProp.put(VELTERA + "http.value_prefix_colon", "description");
		allProp.put(VELTERA + "icon", "alias " + VELTERA + "gui.icon");
		allProp.put(VELTERA + "ignore_invalid_handle", "alias " + VELTERA + "gui.ignore_invalid_handle");
		allProp.put(VELTERA + "indexed_file_prefix", "alias " + VELTERA + "file.indexed_file_prefix");
		allProp.put(VELTERA + "io_creates", "alias " + VELTERA + "file.io_creates");
		allProp.put(VELTERA + "jdbc.allocate.type", "alias " + VELTERA + "jdbc.allocate_type");
		allProp.put(VELTERA + "jdbc.allocate_type", "description");
		allProp.put(VELTERA + "jdbc.autocommit", "description");
		allProp.put(VELTERA + "jdbc.connection.login.timeout", "description");
		allProp.put(VELTERA + "jdbc.cursor.type", "description");
		allProp.put(VELTERA + "jdbc.cursor.concurrency", "description");
		allProp.put(VELTERA + "jdbc.datasource", "description");
		allProp.put(VELTERA + "jdbc.dateformat", "description");
		allProp.put(VELTERA + "jdbc.driver", "description");
		allProp.put(VELTERA + "jdbc.fetch_size", "description");
		allProp.put(VELTERA + "jdbc.kept_spaces", "description");
		allProp.put(VELTERA + "jdbc.on_stop_run", "description");
		allProp.put(VELTERA + "jdbc.options", "description");
		allProp.put(VELTERA + "jdbc.timeformat", "description");
		allProp.put(VELTERA + "jdbc.timestampformat", "description");
		allProp.put(VELTERA + "jdbc.url", "description");
		allProp.put(VELTERA + "jisam.autolock_allowed", VELTERA + "file.index.autolock_allowed");
		allProp.put(VELTERA + "jisam.version", "description");
		allProp.put(VELTERA + "justify_num_fields", "alias " + VELTERA + "gui.justify_num_fields");
		allProp.put(VELTERA + "key.add", "description");
		allProp.put(VELTERA + "key.^add", "description");
		allProp.put(VELTERA + "key.^*add", "description");
		allProp.put(VELTERA + "key.*add", "description");
		allProp.put(VELTERA + "key.backspace", "description");
		allProp.put(VELTERA + "key.^backspace", "description");
		allProp.put(VELTERA + "key.^*backspace", "description");
		allProp.put(VELTERA + "key.*backspace", "description");
		allProp.put(VELTERA + "key.clear", "description");
		allProp.put(VELTERA + "key.^clear", "description");
		allProp.put(VELTERA + "key.^*clear", "description");
		allProp.put(VELTERA + "key.*clear", "description");
		allProp.put(VELTERA + "key.decimal", "description");
		allProp.put(VELTERA + "key.^decimal", "description");
		allProp.put(VELTERA + "key.^*decimal", "description");
		allProp.put(VELTERA + "key.*decimal", "description");
		allProp.put(VELTERA + "key.delete", "description");
		allProp.put(VELTERA + "key.^delete", "description");
		allProp.put(VELTERA + "key.^*delete", "description");
		allProp.put(VELTERA + "key.*delete", "description");
		allProp.put(VELTERA + "key.divide", "description");
		allProp.put(VELTERA + "key.^divide", "description");
		allProp.put(VELTERA + "key.^*divide", "description");
		allProp.put(VELTERA + "key.*divide", "description");
		allProp.put(VELTERA + "key.down", "description");
		allProp.put(VELTERA + "key.^down", "description");
		allProp.put(VELTERA + "key.^*down", "description");
		allProp.put(VELTERA + "key.*down", "description");
		allProp.put(VELTERA + "key.end", "description");
		allProp.put(VELTERA + "key.^end", "description");
		allProp.put(VELTERA + "key.^*end", "description");
		allProp.put(VELTERA + "key.*end", "description");
		allProp.put(VELTERA + "key.enter", "description");
		allProp.put(VELTERA + "key.^enter", "description");
		allProp.put(VELTERA + "key.^*enter", "description");
		allProp.put(VELTERA + "key.*enter", "description");
		allProp.put(VELTERA + "key.f1", "description");
		allProp.put(VELTERA + "key.^f1", "description");
		allProp.put(VELTERA + "key.^*f1", "description");
		allProp.put(VELTERA + "key.*f1", "description");
		allProp.put(VELTERA + "key.f10", "description");
		allProp.put(VELTERA + "key.^f10", "description");
		allProp.put(VELTERA + "key.^*f10", "description");
		allProp.put(VELTERA + "key.*f10", "description");
		allProp.put(VELTERA + "key.f11", "description");
		allProp.put(VELTERA + "key.^f11", "description");
		allProp.put(VELTERA + "key.^*f11", "description");
		allProp.put(VELTERA + "key.*f11", "description");
		allProp.put(VELTERA + "key.f12", "description");
		allProp.put(VELTERA + "key.^f12", "description");
		allProp.put(VELTERA + "key.^*f12", "description");
		allProp.put(VELTERA + "key.*f12", "description");
		allProp.put(VELTERA + "key.f13", "description");
		allProp.put(VELTERA + "key.^f13", "description");
		allProp.put(VELTERA + "key.^*f13", "description");
		allProp.put(VELTERA + "key.*f13", "description");
		allProp.put(VELTERA + "key.f14", "description");
		allProp.put(VELTERA + "key.^f14", "description");
		allProp.put(VELTERA + "key.^*f14", "description");
		allProp.put(VELTERA + "key.*f14", "description");
		allProp.put(VELTERA + "key.f15", "description");
		allProp.put(VELTERA + "key.^f15", "description");
		allProp.put(VELTERA + "key.^*f15", "description");
		allProp.put(VELTERA + "key.*f15", "description");
		allProp.put(VELTERA + "key.f16", "description");
		allProp.put(VELTERA + "key.^f16", "description");
		allProp.put(VELTERA + "key.^*f16", "description");
		allProp.put(VELTERA + "key.*f16", "description");
		allProp.put(VELTERA + "key.f17", "description");
		allProp.put(VELTERA + "key.^f17", "description");
		allProp.put(VELTERA + "key.^*f17", "description");
		allProp.put(VELTERA + "key.*f17", "description");
		allProp.put(VELTERA + "key.f18", "description");
		allProp.put(VELTERA + "key.^f18", "description");
		allProp.put(VELTERA + "key.^*f18", "description");
		allProp.put(VELTERA + "key.*f18", "description");
		allProp.put(VELTERA + "key.f19", "description");
		allProp.put(VELTERA + "key.^f19", "description");
		allProp.put(VELTERA + "key.^*f19", "description");
		allProp.put(VELTERA + "key.*f19", "description");
		allProp.put(VELTERA + "key.f2", "description");
		allProp.put(VELTERA + "key.^f2", "description");
		allProp.put(VELTERA + "key.^*f2", "description");
		allProp.put(VELTERA + "key.*f2", "description");
		allProp.put(VELTERA + "key.f20", "description");
		allProp.put(VELTERA + "key.^f20", "description");
		allProp.put(VELTERA + "key.^*f20", "description");
		allProp.put(VELTERA + "key.*f20", "description");
		allProp.put(VELTERA + "key.f3", "description");
		allProp.put(VELTERA + "key.^f3", "description");
		allProp.put(VELTERA + "key.^*f3", "description");
		allProp.put(VELTERA + "key.*f3", "description");
		allProp.put(VELTERA + "key.f4", "description");
		allProp.put(VELTERA + "key.^f4", "description");
		allProp.put(VELTERA + "key.^*f4", "description");
		allProp.put(VELTERA + "key.*f4", "description");
		allProp.put(VELTERA + "key.f5", "description");
		allProp.put(VELTERA + "key.^f5", "description");
		allProp.put(VELTERA + "key.^*f5", "description");
		allProp.put(VELTERA + "key.*f5", "description");
		allProp.put(VELTERA + "key.f6", "description");
		allProp.put(VELTERA + "key.^f6", "description");
		allProp.put(VELTERA + "key.^*f6", "description");
		allProp.put(VELTERA + "key.*f6", "description");
		allProp.put(VELTERA + "key.f7", "description");
		allProp.put(VELTERA + "key.^f7", "description");
		allProp.put(VELTERA + "key.^*f7", "description");
		allProp.put(VELTERA + "key.*f7", "description");
		allProp.put(VELTERA + "key.f8", "description");
		allProp.put(VELTERA + "key.^f8", "description");
		allProp.put(VELTERA + "key.^*f8", "description");
		allProp.put(VELTERA + "key.*f8", "description");
		allProp.put(VELTERA + "key.f9", "description");
		allProp.put(VELTERA + "key.^f9", "description");
		allProp.put(VELTERA + "key.^*f9", "description");
		allProp.put(VELTERA + "key.*f9", "description");
		allProp.put(VELTERA + "key.help", "description");
		allProp.put(VELTERA + "key.^help", "description");
		allProp.put(VELTERA + "key.^*help", "description");
		allProp.put(VELTERA + "key.*help", "description");
		allProp.put(VELTERA + "key.home", "description");
		allProp.put(VELTERA + "key.^home", "description");
		allProp.put(VELTERA + "key.^*home", "description");
		allProp.put(VELTERA + "key.*home", "description");
		allProp.put(VELTERA + "key.insert", "description");
		allProp.put(VELTERA + "key.^insert", "description");
		allProp.put(VELTERA + "key.^*insert", "description");
		allProp.put(VELTERA + "key.*insert", "description");
		allProp.put(VELTERA + "key.left", "description");
		allProp.put(VELTERA + "key.^left", "description");
		allProp.put(VELTERA + "key.^*left", "description");
		allProp.put(VELTERA + "key.*left", "description");
		allProp.put(VELTERA + "key.multiply", "description");
		allProp.put(VELTERA + "key.^multiply", "description");
		allProp.put(VELTERA + "key.^*multiply", "description");
		allProp.put(VELTERA + "key.*multiply", "description");
		allProp.put(VELTERA + "key.numpad0", "description");
		allProp.put(VELTERA + "key.^numpad0", "description");
		allProp.put(VELTERA + "key.^*numpad0", "description");
		allProp.put(VELTERA + "key.*numpad0", "description");
		allProp.put(VELTERA + "key.numpad1", "description");
		allProp.put(VELTERA + "key.^numpad1", "description");
		allProp.put(VELTERA + "key.^*numpad1", "description");
		allProp.put(VELTERA + "key.*numpad1", "description");
		allProp.put(VELTERA + "key.numpad2", "description");
		allProp.put(VELTERA + "key.^numpad2", "description");
		allProp.put(VELTERA + "key.^*numpad2", "description");
		allProp.put(VELTERA + "key.*numpad2", "description");
		allProp.put(VELTERA + "key.numpad3", "description");
		allProp.put(VELTERA + "key.^numpad3", "description");
		allProp.put(VELTERA + "key.^*numpad3", "description");
		allProp.put(VELTERA + "key.*numpad3", "description");
		allProp.put(VELTERA + "key.numpad4", "description");
		allProp.put(VELTERA + "key.^numpad4", "description");
		allProp.put(VELTERA + "key.^*numpad4", "description");
		allProp.put(VELTERA + "key.*numpad4", "description");
		allProp.put(VELTERA + "key.numpad5", "description");
		allProp.put(VELTERA + "key.^numpad5", "description");
		allProp.put(VELTERA + "key.^*numpad5", "description");
		allProp.put(VELTERA + "key.*numpad5", "description");
		allProp.put(VELTERA + "key.numpad6", "description");
		allProp.put(VELTERA + "key.^numpad6", "description");
		allProp.put(VELTERA + "key.^*numpad6", "description");
		allProp.put(VELTERA + "key.*numpad6", "description");
		allProp.put(VELTERA + "key.numpad7", "description");
		allProp.put(VELTERA + "key.^numpad7", "description");
		allProp.put(VELTERA + "key.^*numpad7", "description");
		allProp.put(VELTERA + "key.*numpad7", "description");
		allProp.put(VELTERA + "key.numpad8", "description");
		allProp.put(VELTERA + "key.^numpad8", "description");
		allProp.put(VELTERA + "key.^*numpad8", "description");
		allProp.put(VELTERA + "key.*numpad8", "description");
		allProp.put(VELTERA + "key.numpad9", "description");
		allProp.put(VELTERA + "key.^numpad9", "description");
		allProp.put(VELTERA + "key.^*numpad9", "description");
		allProp.put(VELTERA + "key.*numpad9", "description");
		allProp.put(VELTERA + "key.pagedown", "description");
		allProp.put(VELTERA + "key.^pagedown", "description");
		allProp.put(VELTERA + "key.^*pagedown", "description");
		allProp.put(VELTERA + "key.*pagedown", "description");
		allProp.put(VELTERA + "key.pageup", "description");
		allProp.put(VELTERA + "key.^pageup", "description");
		allProp.put(VELTERA + "key.^*pageup", "description");
		allProp.put(VELTERA + "key.*pageup", "description");
		allProp.put(VELTERA + "key.right", "description");
		allProp.put(VELTERA + "key.^right", "description");
		allProp.put(VELTERA + "key.^*right", "description");
		allProp.put(VELTERA + "key.*right", "description");
		allProp.put(VELTERA + "key.subtract", "description");
		allProp.put(VELTERA + "key.^subtract", "description");
		allProp.put(VELTERA + "key.^*subtract", "description");
		allProp.put(VELTERA + "key.*subtract", "description");
		allProp.put(VELTERA + "key.tab", "description");
		allProp.put(VELTERA + "key.^tab", "description");
		allProp.put(VELTERA + "key.^*tab", "description");
		allProp.put(VELTERA + "key.*tab", "description");
		allProp.put(VELTERA + "key.up", "description");
		allProp.put(VELTERA + "key.^up", "description");
		allProp.put(VELTERA + "key.^*up", "description");
		allProp.put(VELTERA + "key.*up", "description");
		allProp.put(VELTERA + "key.system", "description");
		allProp.put(VELTERA + "license", "description");
		allProp.put(VELTERA + "licinfo", "description");
		allProp.put(VELTERA + "lightweightpopup", "alias " + VELTERA + "gui.lightweightpopup");
		allProp.put(VELTERA + "little_endian", "description");
		allProp.put(VELTERA + "logfile", "description");
		allProp.put(VELTERA + "logfile.number", "description");
		allProp.put(VELTERA + "logfile.maxlen", "description");
		allProp.put(VELTERA + "logfile.append", "description");
		allProp.put(VELTERA + "math.fpp36", "description");
		allProp.put(VELTERA + "message.cancel", "description");
		allProp.put(VELTERA + "message.no", "description");
		allProp.put(VELTERA + "message.ok", "description");
		allProp.put(VELTERA + "message.yes", "description");
		allProp.put(VELTERA + "min_rec_size", "alias " + VELTERA + "file.min_rec_size");
		allProp.put(VELTERA + "net.ssl.trust_store", "description");
		allProp.put(VELTERA + "net.ssl.trust_store_password", "descriptin");
		allProp.put(VELTERA + "net.ssl.key_store", "description");
		allProp.put(VELTERA + "net.ssl.key_store_password", "description");
		allProp.put(VELTERA + "os.name", "description");
		allProp.put(VELTERA + "port", "description");
		allProp.put(VELTERA + "print.memory", "description");
		allProp.put(VELTERA + "properties", "description");
		allProp.put(VELTERA + "properties.acu_compat", "description");
		allProp.put(VELTERA + "properties.sources", "description");
		allProp.put(VELTERA + "printer.channels", "description");
		allProp.put(VELTERA + "printer.dialog.always", "description");
		allProp.put(VELTERA + "quit_mode", "alias " + VELTERA + "gui.quit_mode");
		allProp.put(VELTERA + "recursion_data_global", "description");
		allProp.put(VELTERA + "redirect_streams", "description");
		allProp.put(VELTERA + "relative_file_prefix", "alias " + VELTERA + "file.relative_file_prefix");
		allProp.put(VELTERA + "remote_conf", "alias " + VELTERA + "remote.conf");
		allProp.put(VELTERA + "remote.conf", "description");
		allProp.put(VELTERA + "resource.", "description");
		allProp.put(VELTERA + "resource.country", "description");
		allProp.put(VELTERA + "resource.file", "description");
		allProp.put(VELTERA + "resource.language", "description");
		allProp.put(VELTERA + "resource.variant", "description");
		allProp.put(VELTERA + "rundebug", "description");
		allProp.put(VELTERA + "runtime.cs.version", "description");
		allProp.put(VELTERA + "runtime.version", "description");
		allProp.put(VELTERA + "runtime.compile_flags.mandatory", "description");
		allProp.put(VELTERA + "runtime.compile_flags.prohibited", "description");
		allProp.put(VELTERA + "runtime.decimal_point_is_comma", "description");
		allProp.put(VELTERA + "runtime.currency", "description");
		allProp.put(VELTERA + "runtime.native.ignore_errors", "description");
		allProp.put(VELTERA + "serialization.debug", "description");
		allProp.put(VELTERA + "sequential_file_prefix", "alias " + VELTERA + "file.sequential_file_prefix");
		allProp.put(VELTERA + "sort.dir", "description");
		allProp.put(VELTERA + "sort.maxfiles", "description");
		allProp.put(VELTERA + "sort.memsize", "description");
		allProp.put(VELTERA + "station", "description");
		allProp.put(VELTERA + "strip_trailing_spaces", "alias " + VELTERA + "file.strip_trailing_spaces");
		allProp.put(VELTERA + "sqlserver.database", "description");
		allProp.put(VELTERA + "sqlserver.iss", "description");
		allProp.put(VELTERA + "sqlserver.iss.mapping", "description");
		allProp.put(VELTERA + "sqlserver.isspath", "description");
		allProp.put(VELTERA + "sqlserver.password", "description");
		allProp.put(VELTERA + "sqlserver.sysname", "description");
		allProp.put(VELTERA + "sqlserver.dirlevel", "description");
		allProp.put(VELTERA + "substring.zero_len_all", "description");
		allProp.put(VELTERA + "substring.check", "description");
		allProp.put(VELTERA + "substring_check", "alias " + VELTERA + "substring.check");
		allProp.put(VELTERA + "switches", "description");
		allProp.put(VELTERA + "system.exec", "description");
		allProp.put(VELTERA + "terminal.info.132column", "description");
		allProp.put(VELTERA + "terminal.info.attributes", "description");
		allProp.put(VELTERA + "terminal.info.blink", "description");
		allProp.put(VELTERA + "terminal.info.client.name", "description");
		allProp.put(VELTERA + "terminal.info.color", "description");
		allProp.put(VELTERA + "terminal.info.drawing", "description");
		allProp.put(VELTERA + "terminal.info.dual_intensity", "description");
		allProp.put(VELTERA + "terminal.info.graphic", "description");
		allProp.put(VELTERA + "terminal.info.name", "description");
		allProp.put(VELTERA + "terminal.info.printer", "description");
		allProp.put(VELTERA + "terminal.info.refresh_monitor", "description");
		allProp.put(VELTERA + "terminal.info.remote", "description");
		allProp.put(VELTERA + "terminal.info.reverse", "description");
		allProp.put(VELTERA + "terminal.info.screem.physical.height", "description");
		allProp.put(VELTERA + "terminal.info.screen.columns", "description");
		allProp.put(VELTERA + "terminal.info.screen.lines", "description");
		allProp.put(VELTERA + "terminal.info.screen.physical.width", "description");
		allProp.put(VELTERA + "terminal.info.screen.usable.height", "description");
		allProp.put(VELTERA + "terminal.info.screen.usable.width", "description");
		allProp.put(VELTERA + "terminal.info.underline", "description");
		allProp.put(VELTERA + "terminal.autowrap", "description");
		allProp.put(VELTERA + "terminal.cursor_type", "description");
		allProp.put(VELTERA + "terminal.screen_prompt", "description");
		allProp.put(VELTERA + "terminal.screen_prompt_all", "description");
		allProp.put(VELTERA + "terminal.drag_enabled", "description");
		allProp.put(VELTERA + "terminal.double_byte_compat", "description");
		allProp.put(VELTERA + "terminal.edited_formatted", "description");
		allProp.put(VELTERA + "terminal.alpha_autoclear", "description");
		allProp.put(VELTERA + "terminal.no_autoclear", "description");
		allProp.put(VELTERA + "terminal.data_range", "description");
		allProp.put(VELTERA + "terminal.update_from_screen", "description");
		allProp.put(VELTERA + "tracelevel", "description");
		allProp.put(VELTERA + "user.name", "description");
		allProp.put(VELTERA + "vision.f_locks_per_file", "description");
		allProp.put(VELTERA + "vision.f_log_buffer_size", "description");
		allProp.put(VELTERA + "vision.f_log_device", "description");
		allProp.put(VELTERA + "vision.f_logdir", "description");
		allProp.put(VELTERA + "vision.f_log_encrypt", "description");
		allProp.put(VELTERA + "vision.f_log_file", "description");
		allProp.put(VELTERA + "vision.f_logging", "description");
		allProp.put(VELTERA + "vision.f_maxfiles", "description");
		allProp.put(VELTERA + "vision.f_maxlocks", "description");
		allProp.put(VELTERA + "vision.f_trace", "description");
		allProp.put(VELTERA + "vision.f_version", "description");
		allProp.put(VELTERA + "vision.i_buffers", "description");
		allProp.put(VELTERA + "Vision.i_buffers", "description");
		allProp.put(VELTERA + "web_browser.home", "alias " + VELTERA + "gui.web_browser.home");
		allProp.put(VELTERA + "web_browser.search", "alias " + VELTERA + "gui.web_browser.search");
		allProp.put(VELTERA + "hot_key", "description");
		allProp.put(VELTERA + "keysen.method", "description");
		allProp.put(VELTERA + "keyboard.kbd_auto_return", "description");
		allProp.put(VELTERA + "kbd_auto_return", "alias " + VELTERA + "keyboard.kbd_auto_return");
		allProp.put(VELTERA + "keyboard.kbd_case", "description");
		allProp.put(VELTERA + "terminal.kbd_case", "alias " + VELTERA + "keyboard.kbd_case");
		allProp.put(VELTERA + "keyboard.kbd_check_numbers", "description");
		allProp.put(VELTERA + "keyboard.kbd_cursor_past_end", "description");
		allProp.put(VELTERA + "keyboard.kbd_data_range", "description");
		allProp.put(VELTERA + "keyboard.kbd_exception_range", "description");
		allProp.put(VELTERA + "keyboard.kbd_implied_decimal", "description");
		allProp.put(VELTERA + "keyboard.kbd_rm_2_default_handling", "description");
		allProp.put(VELTERA + "keyboard.kbd_screen_default", "description");
		allProp.put(VELTERA + "gui.windows_uncropped", "description");
		allProp.put(VELTERA + "gui.csmaxbuffersize", "description");
		allProp.put(VELTERA + "gui.webbrowser.class", "description");
		allProp.put(VELTERA + "sshterminal", "description");
		allProp.put(VELTERA + "gui.screen_col_plus_base", "description");
		allProp.put(VELTERA + "gui.push_override_focus_change", "description");
		allProp.put(VELTERA + "gui.push_activated_by_enter", "description");
		allProp.put(VELTERA + "gui.disabled_field_color", "description");
		allProp.put(VELTERA + "gui.entryfield.read_only_color", "description");
		allProp.put(VELTERA + "gui.entryfield.read_only_cursor_arrow", "description");
		allProp.put(VELTERA + "gui.curr_ef_bcolor", "description");
		allProp.put(VELTERA + "gui.curr_ef_fcolor", "description");
		allProp.put(VELTERA + "gui.curr_bcolor", "description");
		allProp.put(VELTERA + "gui.curr_fcolor", "description");
		allProp.put(VELTERA + "print.preview.title", "description");
		allProp.put(VELTERA + "print.preview.icon", "description");
		allProp.put(VELTERA + "gui.scrn_size_rows", "description");
		allProp.put(VELTERA + "gui.scrn_size_cols", "description");
		allProp.put(VELTERA + "gui.grid.extended_finish_reason", "description");
		allProp.put(VELTERA + "gui.grid.lm_on_columns", "description");
		allProp.put(VELTERA + "gui.list.lm_on_columns", "description");
		allProp.put(VELTERA + "gui.native_name", "description");
		allProp.put(VELTERA + "gui.screen_col_zero", "description");
		// These names carry their own literal prefix instead of VELTERA.
		allProp.put("vcobol.runtime.memory.type", "description");
		allProp.put("vcobol.runtime.memory.checking.linkage", "description");
		allProp.put("vcobol.exception.dump.prefix", "description");
		allProp.put("vcobol.runtime.instrumentation", "description");
		allProp.put(VELTERA + "gui.kbd_case", "description");
		allProp.put(VELTERA + "gui.entryfield.implied_decimal", "description");
		allProp.put(VELTERA + "memory.alpha_edited", "description");
	}

	/**
	 * Used for a non-default prefix: logs every PREFIX key except those beginning with PREFIX +
	 * "compiler.license" or PREFIX + "license", masking values of keys ending in password; there
	 * is no registry tagging and no debugger start.
	 */
	private void startVCUtilities(boolean createLogger) {
		String license1 = PREFIX + "compiler.license";
		String license2 = PREFIX + "license";
		// Unlike startUtilities, there is no thread-name check, so a thread tagged with
		// NOLOG_SUFFIX still gets a logger here.
		log = LoggerFactory.get(this, 1, createLogger);
		if (log != null) {
			Enumeration e = personalProps.propertyNames();
			while (e.hasMoreElements()) {
				String k = e.nextElement().toString();
				if (k.startsWith(PREFIX) && !k.startsWith(license1)
						&& !k.startsWith(license2)) {
					log.info("[CONFIG] " + k + "="
							+ (k.toLowerCase().endsWith("password") ? "********"
									: personalProps.getProperty(k)));
				}
			}
		}
	}

	/**
	 * returns the property values in a hash table
	 * 
	 * @return a table with key,value for property starting with
	 *         veltera.esql.sqlcode.
	 */
	public static Hashtable getSqlDecode() {
		// Collects the keys under VELTERA + "esql.sqlcode." with that prefix removed; 21 is its
		// length, 8 + 13, so veltera.esql.sqlcode.100 maps to 100. VELTERA is used whatever PREFIX
		// is.
		Hashtable Return = new Hashtable();
		Config conf = get();
		Enumeration e = conf.personalProps.propertyNames();
		while (e.hasMoreElements()) {
			String k = e.nextElement().toString();
			if (k.startsWith(VELTERA + "esql.sqlcode.")) {
				Return.put(k.substring(21), conf.personalProps.getProperty(k));
			}
		}
		return Return;
	}
}
