/*
 * Connects the runtime's DynamicFile contract to a native indexed-file library through static
 * Ctree calls. It can create, open, read, write, delete, position, lock and close keyed record
 * files, and it translates native status codes into the runtime's error codes. The class-load
 * block builds one native configuration, with up to 99 server instances, from runtime properties.
 * The constructor opens one native connection per runtime context and shares it with every
 * instance there. Each I/O method locks that connection and attaches the calling thread before any
 * native call. After a successful build, a file can be registered with a SQL layer using .iss
 * definition files.
 */
package com.veltera.io;

import com.veltera.intf.Ctree;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Every stateful method locks theConn and calls attachTh first; a negative connection id gives
 * errno 1 with system code 5510. All mapError variants return 0, so a result of 0 means failure,
 * and callers then read getCobErrno, getSysErrno and getErrMsg for the details.
 */
public class DynamicCtree implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

	/**
	 * Holds the native connection id together with the thread that created it. The id is set to -1
	 * when the context's teardown runs, and attachTh callers test for that.
	 */
	private static class MyConn {
		int conn;
		Thread cont;

		MyConn(int c, Thread t) {
			conn = c;
			cont = t;
		}
	}

	/**
	 * Native file handle used by every record call; it is -1 when no file is open.
	 */
	private int theFile = -1;
	protected MyConn theConn;
	/**
	 * Nonzero while a file is open; open stores its openType here, and close sets it back to 0.
	 */
	private int openMode = 0;
	/**
	 * Cache of key descriptions: getNumKeys sizes the array from native info, getKey fills entries
	 * lazily, and close resets it to null.
	 */
	private KeyDescription[] keys;
	private int maxRecordSize;
	private int minRecordSize;
	private String path = "";
	private int errno;
	private String sysError;
	private String errMsg;
	/**
	 * Static and shared by all instances: it holds each non-owner thread that has already been
	 * attached, so that thread is attached and given a finalizer only once. That finalizer removes
	 * the entry.
	 */
	private static Set threads = Collections.synchronizedSet(new HashSet());
	/**
	 * Static lock that serialises connection creation, context teardown and finalize.
	 */
	private static final Object exit = new Object() {
		protected void finalize() {
		}
	};
	/**
	 * Maps a lowercase file-name regex to an .iss definition name. It is filled from the
	 * sqlserver.iss.mapping properties at class load.
	 */
	private static HashMap issMap = new HashMap();

	// sql integration
	private String fileName = "";
	private String issName = "";
	/**
	 * Convention character passed to ct_sqlinfo; it is the first character of the
	 * .sqlserver.convention property, or 'A' when that property is empty.
	 */
	private static byte sign = 'A';
	private static Logger log;
	private static int ctreeVersion = 0;
	/**
	 * Chosen once at class load; it selects ct_init2/ct_exit2 and the ct_config setup instead of
	 * ct_init/ct_exit.
	 */
	private static boolean newConfig = false;
	/**
	 * Configuration handle returned once by ct_config at class load; it is passed to every later
	 * ct_config and ct_init2 call.
	 */
	private static int conf = 0;
	/**
	 * Count of contexts that have initialised a native connection. The shutdown hook only releases
	 * the configuration while this count is zero or less.
	 */
	private static int numConnection = 0;

	/**
	 * Creates native instance number instance, stores its handle in item[instance], and then sends
	 * each enabled option for that handle. It returns -1 when the handle is negative and 0
	 * otherwise.
	 */
	private static int SetInstance(int[] item, int instance) {
		// Per-instance keys fall back to the shared ones. For instance 0 the key is
		// ".file.index.server"; for instance 2 it is ".file.index.2.server", falling back to
		// ".file.index.server".
		String pfx = instance == 0 ? ".file.index." : ".file.index." + instance + ".";
		item[instance] = Ctree.ct_config(5, conf, -1,
				Config.getProperty(pfx + "server",
						Config.getProperty(".file.index.server", "FAIRCOMS"))
						.trim(),
				Config.getProperty(pfx + "user",
						Config.getProperty(".file.index.user", "")).trim(),
				Config.getProperty(pfx + "password",
						Config.getProperty(".file.index.password", "")).trim(),
				(Config.getProperty(".file.index.connect",
						true) ? "yes" : "no"),
				(Config.getProperty(".file.index.versioncheck",
						false) ? "yes" : "no"));

		// When instance creation fails, no options are sent for it.
		if (item[instance] < 0)
			return -1;

		String s = null;

		// Every logging option is nested under the log file property, so without a log file no
		// logging flag reaches the native layer.
		if ((s = Config.getProperty(".file.index.log.file", null)) != null) {
			Ctree.ct_config(1, conf, item[instance], "log", "yes", "", "", "");
			Ctree.ct_config(1, conf, item[instance], "log.file", s.trim(), "",
					"", "");
			// Each boolean option is only sent when its property is true, so the value sent is
			// always "yes". A false or missing property leaves the native default untouched.
			if (Config.getProperty(".file.index.log.error", false))
				Ctree.ct_config(1, conf, item[instance], "log.error",
						(Config.getProperty(".file.index.log.error",
								false) ? "yes" : "no"), "", "", "");

			if (Config.getProperty(".file.index.log.info", false))
				Ctree.ct_config(1, conf, item[instance], "log.info",
						(Config.getProperty(".file.index.log.info",
								false) ? "yes" : "no"), "", "", "");

			if (Config.getProperty(".file.index.log.profile", false))
				Ctree.ct_config(1, conf, item[instance], "log.profile",
						(Config.getProperty(".file.index.log.profile",
								false) ? "yes" : "no"), "", "", "");

			if (Config.getProperty(".file.index.log.debug", false)) {
				Ctree.ct_config(1, conf, item[instance], "log.debug",
						(Config.getProperty(".file.index.log.debug",
								false) ? "yes" : "no"), "", "", "");

				if (Config.getProperty(".file.index.log.debug.config", false))
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.config",
							(Config.getProperty(
									".file.index.log.debug.config", false)
									? "yes"
									: "no"), "", "", "");

				if (Config.getProperty(".file.index.log.debug.config.full",
						false))
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.config.full", (Config
									.getProperty(
											".file.index.log.debug.config.full",
											false) ? "yes" : "no"),
							"", "", "");
			}

		}

		if (Config.getProperty(".file.index.datacompress", false)) {
			Ctree.ct_config(1, conf, item[instance], "datacompress",
					(Config.getProperty(".file.index.datacompress",
							false) ? "yes" : "no"), "", "", "");

			if ((s = Config.getProperty(".file.index.datacompress.type",
					null)) != null)
				Ctree.ct_config(1, conf, item[instance], "datacompress.type",
						s.trim(), "", "", "");

			if ((s = Config.getProperty(".file.index.datacompress.level",
					null)) != null)
				Ctree.ct_config(1, conf, item[instance], "datacompress.level",
						s.trim(), "", "", "");

			if ((s = Config.getProperty(".file.index.datacompress.strategy",
					null)) != null)
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.strategy", s.trim(), "", "", "");
		}

		if (Config.getProperty(".file.index.keycompress", false)) {
			Ctree.ct_config(1, conf, item[instance], "keycompress",
					(Config.getProperty(".file.index.keycompress",
							false) ? "yes" : "no"), "", "", "");

			if (Config.getProperty(".file.index.keycompress.leading", false))
				Ctree.ct_config(1, conf, item[instance],
						"keycompress.leading",
						(Config.getProperty(
								".file.index.keycompress.leading", false)
								? "yes"
								: "no"), "", "", "");
			if (Config.getProperty(".file.index.keycompress.padding", false))
				Ctree.ct_config(1, conf, item[instance],
						"keycompress.padding",
						(Config.getProperty(
								".file.index.keycompress.padding", false)
								? "yes"
								: "no"), "", "", "");
		}

		if (Config.getProperty(".file.index.encrypt", false))
			Ctree.ct_config(1, conf, item[instance], "encrypt",
					(Config.getProperty(".file.index.encrypt", false)
							? "yes"
							: "no"), "", "", "");

		if (Config.getProperty(".file.index.memoryfile", false))
			Ctree.ct_config(1, conf, item[instance], "memoryfile",
					(Config.getProperty(".file.index.memoryfile",
							false) ? "yes" : "no"), "", "", "");

		// The .ctree suffix property takes precedence; the .file.index.index one is used only when
		// the .ctree one is absent.
		if ((s = Config.getProperty(".ctree.data_suffix", null)) != null)
			Ctree.ct_config(1, conf, item[instance], "datafilesuffix",
					s.trim(), "", "", "");
		else if ((s = Config.getProperty(".file.index.index.data_suffix",
				null)) != null)
			Ctree.ct_config(1, conf, item[instance], "datafilesuffix",
					s.trim(), "", "", "");

		if ((s = Config.getProperty(".ctree.index_suffix", null)) != null)
			Ctree.ct_config(1, conf, item[instance], "indexfilesuffix",
					s.trim(), "", "", "");
		else if ((s = Config.getProperty(".file.index.index.index_suffix",
				null)) != null)
			Ctree.ct_config(1, conf, item[instance], "indexfilesuffix",
					s.trim(), "", "", "");

		if (Config.getProperty(".file.index.fixed_length", false))
			Ctree.ct_config(1, conf, item[instance], "ctfixed",
					(Config.getProperty(".file.index.fixed_length",
							false) ? "yes" : "no"), "", "", "");

		if (Config.getProperty(".file.index.transaction", false)) {
			Ctree.ct_config(1, conf, item[instance], "transaction",
					(Config.getProperty(".file.index.transaction",
							false) ? "yes" : "no"), "", "", "");
			if (Config.getProperty(".file.index.transaction.logging", false))
				Ctree.ct_config(1, conf, item[instance],
						"transaction.logging",
						(Config.getProperty(
								".file.index.transaction.logging", false)
								? "yes"
								: "no"), "", "", "");
		}

		if (Config.getProperty(".file.index.rpc", false)) {
			Ctree.ct_config(1, conf, item[instance], "rpc",
					(Config.getProperty(".file.index.rpc", false)
							? "yes"
							: "no"), "", "", "");
			if (Config.getProperty(".file.index.rcp.crc", false))
				Ctree.ct_config(1, conf, item[instance], "rcp.crc",
						(Config.getProperty(".file.index.rcp.crc",
								false) ? "yes" : "no"), "", "", "");
		}

		if (Config.getProperty(".file.index.lock_wait", false))
			Ctree.ct_config(1, conf, item[instance], "retrylock",
					(Config.getProperty(".file.index.lock_wait",
							false) ? "yes" : "no"), "", "", "");

		if (Config.getProperty(".file.index.lock_read_anyhow", false))
			Ctree.ct_config(1, conf, item[instance], "ignorelock",
					(Config.getProperty(
							".file.index.lock_read_anyhow", false) ? "yes"
							: "no"), "", "", "");

		if (Config.getProperty(".file.index.skiplock", false))
			Ctree.ct_config(1, conf, item[instance], "skiplock",
					(Config.getProperty(".file.index.skiplock", false)
							? "yes"
							: "no"), "", "", "");

		if (Config.getProperty(".file.index.autolock_allowed", false))
			Ctree.ct_config(1, conf, item[instance], "runitlockdetect",
					(Config.getProperty(
							".file.index.autolock_allowed", false) ? "yes"
							: "no"), "", "", "");

		if (Config.getProperty(".file.index.read_lock_test", false))
			Ctree.ct_config(1, conf, item[instance], "locktype",
					(Config.getProperty(".file.index.read_lock_test",
							false) ? "yes" : "no"), "", "", "");

		if (Config.getProperty(".file.index.bulkaddition", false))
			Ctree.ct_config(1, conf, item[instance], "bulkaddition",
					(Config.getProperty(".file.index.bulkaddition",
							false) ? "yes" : "no"), "", "", "");

		if (Config.getProperty(".file.index.batchaddition", false)) {
			Ctree.ct_config(1, conf, item[instance], "batchaddition",
					(Config.getProperty(
							".file.index.batchaddition", false) ? "yes" : "no"),
					"", "", "");
			if ((s = Config.getProperty(".file.index.batchaddition.records",
					null)) != null)
				Ctree.ct_config(1, conf, item[instance],
						"batchaddition.records", s.trim(), "", "", "");
		}

		if (Config.getProperty(".file.index.prefetch", false)) {
			Ctree.ct_config(1, conf, item[instance], "prefetch",
					(Config.getProperty(".file.index.prefetch", false)
							? "yes"
							: "no"), "", "", "");
			if ((s = Config
					.getProperty(".file.index.prefetch.records", null)) != null)
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.records", s.trim(), "", "", "");
		}

		// The final call passes the name and directory patterns, both defaulting to "*". The
		// option calls' results are never checked, so the method reports 0 as long as the instance
		// was created.
		Ctree.ct_config(7, conf, item[instance],
				Config.getProperty(".file.index.name", "*").trim(),
				Config.getProperty(".file.index.dir", "*").trim(), "",
				"", "");
		return 0;

	}

	static {
		// new_config defaults to true, so the older ct_init/ct_exit path is used only when it is
		// explicitly disabled.
		if (Config.getProperty(".ctree.new_config", true)) {
			newConfig = true;
		} else {
			newConfig = false;
		}
		log = LoggerFactory.get(1);
		if (Config.getProperty(".sqlserver.iss", false)) {
			// A convention of "Bx" makes sign 'B'; a blank value gives 'A'.
			String s = Config.getProperty(".sqlserver.convention", "A").trim();
			if (s.equals(""))
				sign = 'A';
			else
				sign = (byte) s.charAt(0);

			Properties props = Config.getVelteraProperties();
			Enumeration num = props.propertyNames();

			while (num.hasMoreElements()) {
				String s1 = num.nextElement().toString();
				if (s1.startsWith("sqlserver.iss.mapping")) {
					String s2 = (String) props.get(s1);
					// Only four-part names count. For example, sqlserver.iss.mapping.cust* becomes
					// the regex cust.* mapped to that property's value.
					String[] tmp = s1.split("\\.");
					if (tmp.length == 4)
						issMap.put(tmp[3].replaceAll("\\*", ".*"), s2);
				}
			}
		}

		if (newConfig) {
			// A value outside 1..99 falls back to 2 instances.
			int MaxInstance = Config.getProperty(".file.index.maxinstance", 2);
			if (MaxInstance < 1 || MaxInstance > 99)
				MaxInstance = 2;

			int[] item = new int[MaxInstance];

			conf = Ctree.ct_config(4, -1, -1, "", "", "", "", "");

			// The hook releases the shared configuration at JVM exit, but only when no context
			// still counts as connected.
			Runtime.getRuntime().addShutdownHook(new Thread("VelteraThread-ShutdownHook") {
				public void run() {
					if (numConnection <= 0) {
						if (log != null)
							log.info("ct_config remove: "
									+ Thread.currentThread() + " connection n: "
									+ numConnection);
						Ctree.ct_config(8, conf, -1, "", "", "", "", "");
					}
				}
			});

			if (log != null)
				log.info("ct_config adding");
			// Instance 0 is always set up and its failure is not reported. Instances 1 to
			// MaxInstance-1 are set up only when their own server property exists.
			SetInstance(item, 0);
			for (int i = 1; i < MaxInstance; i++) {
				String s = null;
				if ((s = Config.getProperty(".file.index." + i + ".server",
						null)) != null) {
					// Failures are logged with the password masked.
					if (SetInstance(item, i) == -1) {
						if (log != null)
							log.info("Instance [" + i + "] failed : "
									+ s.trim()
									+ ","
									+ Config.getProperty(".file.index." + i + ".user",
											Config.getProperty(".file.index.user", ""))
											.trim()
									+ ","
									+ "****"
									+ ","
									+ Config.getProperty(
											".file.index.connect", true)
									+ ","
									+ Config.getProperty(
											".file.index.versioncheck", false));
					}
				}

			}

		}
	}

	public DynamicCtree() {

		// All instances in one VelteraSystem share a single MyConn, so the native connection is
		// opened once per context. Creation and teardown are serialized on the static lock.
		synchronized (exit) {
			theConn = (MyConn) VelteraSystem.get(MyConn.class);
			if (theConn == null) {
				if (newConfig)
					Ctree.ct_init2(conf);
				else
					Ctree.ct_init();
				// The count goes up before the connection id is checked, so a failed init is still
				// counted.
				++numConnection;

				MyConn conn = new MyConn(Ctree.ct_threadid(),
						Thread.currentThread());
				theConn = conn;
				// A negative id is not stored in VelteraSystem, so the next constructor in this
				// context tries init again.
				if (theConn.conn >= 0) {
					VelteraSystem.set(MyConn.class, conn);
					Factory.getCurrentMonitor().addObjToFinalize(
							new MonitorFinalize() {
								public void monitorFinalize() {
									synchronized (exit) {
										// Teardown runs only on the thread that created the
										// connection. Here conn and theConn are the same object,
										// and setting its id to -1 makes later attachTh calls
										// fail.
										if (Thread.currentThread() == getThread()) {
											--numConnection;
											if (log != null)
												log.info("ct_exit cth: "
														+ getConn()
														+ " ith: "
														+ Thread.currentThread()
														+ " connection n: "
														+ numConnection);
											if (newConfig)
												Ctree.ct_exit2();
											else
												Ctree.ct_exit();
											conn.conn = -1;
											theConn.conn = -1;
										}
									}
								}
							});
				}
				if (log != null)
					log.info("ct_init cth: " + getConn() + " ith: "
							+ Thread.currentThread() + " connection n: "
							+ numConnection);
			} else {
				// A connection already exists for this context, so only the current thread is
				// attached.
				attachTh("init");
			}
		}
	}

	public String getSysErrno() {
		return sysError;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public int getCobErrno() {
		// Translates the last native errno into the runtime's file status code. For example, errno
		// 4 returns 125, 13 returns 102 (the same as 2), 22 returns 122, and any unlisted value
		// such as 21 returns 134.
		switch (errno) {
		case 0:
			return 0;
		case 1:
			return 133;
		case 2:
			return 102;
		case 3:
			return 104;
		case 4:
			return 125;
		case 5:
			return 107;
		case 6:
			return 105;
		case 7:
			return 100;
		case 8:
			return 111;
		case 9:
			return 112;
		case 10:
			return 127;
		case 11:
			return 113;
		case 12:
			return 128;
		case 13:
			return 102;
		case 14:
			return 116;
		case 15:
			return 130;
		case 16:
			return 131;
		case 17:
			return 126;
		case 18:
			return 129;
		case 19:
			return 140;
		case 20:
			return 133;
		case 22:
			return 122;
		case 100:
			return 204;
		case 101:
			return 200;
		default:
			return 134;
		}
	}

	/**
	 * Sets the native lock flag that the next record call uses: -1→2, 0→1, 1→0, 2→-1. Any other
	 * value leaves the flag as it was.
	 */
	private void setLock(int lock) {
		switch (lock) {
		case -1:
			Ctree.set_f_no_lock((short) 2);
			break;
		case 0:
			Ctree.set_f_no_lock((short) 1);
			break;
		case 1:
			Ctree.set_f_no_lock((short) 0);
			break;
		case 2:
			Ctree.set_f_no_lock((short) -1);
			break;
		}
	}

	/**
	 * Returns the connection id. The first time a thread other than the owner calls this, it also
	 * attaches that thread natively and schedules a detach for that thread. The text argument is
	 * not used.
	 */
	private int attachTh(final String text) {
		// The owner thread is never added to the set, and add returns false for a thread already
		// present, so each thread is attached at most once.
		if (Thread.currentThread() != getThread()
				&& threads.add(Thread.currentThread())) {
			if (log != null)
				log.info("new Thread:  " + getConn() + " ith: "
						+ Thread.currentThread() + " connection n: "
						+ numConnection);
			Factory.getCurrentMonitor().addObjToFinalize(
					new MonitorFinalize() {
						public void monitorFinalize() {
							synchronized (theConn) {
								if (log != null)
									log.info("monitorFinalize:  " + getConn()
											+ " ith: "
											+ Thread.currentThread()
											+ " connection n: " + numConnection);

								// If context teardown has already set the id to -1, no detach is
								// attempted; the thread is still removed from the set.
								if (getConn() >= 0)
									Ctree.ct_detach();
								threads.remove(Thread.currentThread());
							}
						}
					});
			Ctree.ct_attach(getConn());

		}
		return getConn();
	}

	private int getConn() {
		return theConn.conn;
	}

	private Thread getThread() {
		return theConn.cont;
	}

	public long getNumRecords() {
		synchronized (theConn) {
			// Asks for info selector -4 and parses the first ten bytes of the result as a decimal
			// record count. An attach failure returns 0.
			byte[] result = new byte[11];
			if (attachTh("info") < 0)
				return mapError(1, 5510);
			Ctree.ct_info(theFile, -4, result);
			return Long.parseLong(new String(result, 0, 10));
		}
	}

	public int getNumKeys() {
		synchronized (theConn) {
			// Loads record sizes and key count once and caches them; later calls return
			// keys.length without a native call.
			if (keys == null) {
				if (attachTh("info") < 0) {
					return mapError(1, 5510);
				}
				byte[] result = new byte[256];
				int rc = Ctree.ct_info(theFile, -1, result);
				if (rc == 0)
					return mapError();
				// The info is comma-separated integers: max record size, min record size, key
				// count.
				int[] values = IOUtil.csv2Int(result);
				maxRecordSize = values[0];
				minRecordSize = values[1];
				keys = new KeyDescription[values[2]];
			}
			return keys.length;
		}
	}

	/**
	 * Lazily loads the sizes through getNumKeys; if that load fails, the previous values
	 * (initially 0) are returned.
	 */
	public int getMaxRecordSize() {
		if (keys == null)
			getNumKeys();
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		if (keys == null)
			getNumKeys();
		return minRecordSize;
	}

	public KeyDescription getKey(int num) {
		synchronized (theConn) {
			KeyDescription ret;
			// An out-of-range index sets errno 2 and returns null; getNumKeys also loads the key
			// array if needed.
			if (num < 0 || num >= getNumKeys()) {
				ret = null;
				mapError(2);
			} else {
				if (keys[num] == null) {
					byte[] result = new byte[256];
					if (attachTh("info") < 0) {
						mapError(1, 5510);
						return null;
					}
					int rc = Ctree.ct_info(theFile, num, result);
					if (rc == 0) {
						mapError();
						return null;
					}
					// Each description is fetched from the native layer once, by key index, and
					// then cached until close.
					keys[num] = new KeyDescription(result);
				}
				ret = keys[num];
			}
			return ret;
		}
	}

	public byte[] getSequence() {
		synchronized (theConn) {
			byte[] result = new byte[256];
			if (attachTh("info") < 0) {
				mapError(1, 5510);
				return null;
			}
			int rc = Ctree.ct_info(theFile, -5, result);
			if (rc == 0) {
				mapError();
				return null;
			} else
				return result;
		}
	}

	/**
	 * Returns the index of the first key equal to key. If no key matches, it returns nKeys (for
	 * example, 3 for a file with three keys). If a NullPointerException is thrown, such as when
	 * key is null, it returns -1.
	 */
	private int findKey(KeyDescription key) {
		synchronized (theConn) {
			int ret;
			int nKeys = getNumKeys();
			try {
				for (ret = 0; ret < nKeys; ret++) {
					if (key.equals(getKey(ret)))
						break;
				}
			} catch (NullPointerException npe) {
				ret = -1;
			}
			return ret;
		}
	}

	/**
	 * The error-setting helpers all return 0, so callers can return them directly as the failure
	 * result.
	 */
	private int mapError(int err, int sys) {
		errno = err;
		sysError = "" + sys;
		errMsg = "";
		return 0;
	}

	private int mapError(int err) {
		errno = err;
		sysError = "";
		errMsg = "";
		return 0;
	}

	/**
	 * Copies the native errno, internal errno and message, so it must run right after the failing
	 * native call, before anything else changes them.
	 */
	private int mapError() {
		errno = Ctree.get_f_errno();
		sysError = "" + Ctree.get_f_int_errno();
		errMsg = "" + Ctree.get_f_errmsg();
		return 0;
	}

	/**
	 * Combines an access mode from openType with lock bits from lockType. For example, mode 3 with
	 * lockType 0x104 gives 2, then 0x202 for low lock 4, then 0x212 because bit 0x100 is set.
	 */
	int mapOpen(int mode, int lockType) {
		int ret;
		switch (mode) {
		case 2:
			ret = 1;
			break;
		case 3:
			ret = 2;
			break;
		case 6:
			ret = 3;
			break;
		default:
			ret = 0;
			break;
		}
		switch (lockType & 0xf) {
		case 1:
		case 6:
			ret |= 0x300;
			break;
		case 3:
		case 5:
			ret |= 0x100;
			break;
		case 4:
			ret |= 0x200;
			break;
		default:
			// do nothing
			break;
		}
		// The high bits of lockType map one-to-one onto extra native flags, independent of the low
		// nibble.
		if ((lockType & 0x100) != 0)
			ret |= 0x10;
		if ((lockType & 0x200) != 0)
			ret |= 0x600;
		if ((lockType & 0x400) != 0)
			ret |= 0x8000;
		if ((lockType & 0x800) != 0)
			ret |= 0x4000;
		return ret;
	}

	/**
	 * Creates the file natively and, when ISS is enabled, registers it with the SQL layer. It
	 * returns 1 once ct_make succeeds, whatever happens in the SQL step.
	 */
	public int build(String path, String comment, int blockingFactor,
			int preAllocate, int extensionFactor, int compressionFactor,
			int ecryptionFlag, int maxRecordSize, int minRecordSize,
			KeyDescription[] keys, byte[] collating, boolean assignExt) {
		synchronized (theConn) {
			if (assignExt)
				path = BaseFile.expandFileName(path);
			if (attachTh("make") < 0)
				return mapError(1, 5510);
			// The five physical parameters are CSV-encoded with the second array passed to
			// int2Csv. The logical parameters are "max,min,keyCount".
			String p_params = new String(IOUtil.int2Csv(
					new int[] { blockingFactor, preAllocate, extensionFactor,
							compressionFactor, ecryptionFlag }, new int[] { 1,
							1, 1, 3, 1 }));
			String l_params = "" + maxRecordSize + "," + minRecordSize + ","
					+ keys.length;
			// Joins each key's text with commas. keys[0] is read unconditionally, so at least one
			// key is required.
			StringBuffer ks = new StringBuffer();
			int i = 0;
			while (true) {
				ks.append(keys[i].toString());
				if (++i < keys.length)
					ks.append(',');
				else
					break;
			}

			// This repeat call does nothing, because the thread is already registered or is the
			// owner.
			attachTh("make");
			if (Ctree.ct_make(path, comment, p_params, l_params, ks.toString(),
					collating) == 0)
				return mapError();
			if (Config.getProperty(".sqlserver.iss", false)) {
				String issPath = Config.getProperty(".sqlserver.isspath", "")
						.trim();
				// An empty ISS path skips registration entirely.
				if (!issPath.equals("")) {
					if(setFileName(path, issPath)) {
						File tFile = new File(issPath + File.separator
								+ issName + ".iss");
						if (tFile.exists()) {
							if (log != null)
								log.info("OPENING: " + issPath + File.separator
										+ issName + ".iss successful");
							// The new file is opened only long enough to pass the .iss text to
							// ct_sqlinfo; it is closed before linking.
							theFile = Ctree.ct_open(path, 1, l_params);
							if (theFile >= 0) {
								try {
									Reader r = new InputStreamReader(
											new FileInputStream(issPath
													+ File.separator + issName
													+ ".iss"));
									StringWriter w = new StringWriter();
									char buffer[] = new char[1024];
									int len;
									while ((len = r.read(buffer)) != -1)
										w.write(buffer, 0, len);
									int ret = Ctree.ct_sqlinfo(theFile, w
											.toString(), sign);
									Ctree.ct_close(theFile);
									// Links the file under the derived fileName, using the
									// database and password properties with their defaults. Only
									// the log shows whether the link succeeded.
									ret = Ctree.ct_sqllink(
											path,
											Config
													.getProperty(
															".sqlserver.database",
															"ctreeSQL").trim(),
											fileName,
											Config
													.getProperty(
															".sqlserver.password",
															"ADMIN").trim());
									if (log != null) {
										if (ret == 0)
											log.info("SQLLINK failed");
										else
											log.info("SQLLINK successful: " + path
													+ " " + fileName);
									}
									r.close();
								} catch (FileNotFoundException e) {
								} catch (IOException e) {
								}
							}
						} else if (log != null)
							log.info("OPENING: " + issPath + File.separator
									+ fileName.toLowerCase() + ".iss failed");
					} else if (log != null)
						log.info("OPENING: " + issPath + File.separator
								+ fileName.toLowerCase() + ".iss failed");
			}
			}
			return 1;
		}
	}

	/**
	 * Derives fileName from path and resolves issName, returning true when a definition name was
	 * found. A mapping entry wins over a same-named .iss file.
	 */
	private boolean setFileName(String path, String issPath) {
		String dirlevel = Config.getProperty(".sqlserver.dirlevel", "").trim();

		// With dirlevel 1, "C:\data\cust\file.dat" becomes "C:/data/cust/file_dat", then fileName
		// "file_dat", and then the loop prepends "cust" to give "custfile_dat", with no separator.
		path = path.replace('\\', '/').replace('.', '_').replace('-', '_');
		fileName = path.substring(path.lastIndexOf("/") + 1);
		if (!(dirlevel.length() == 0 || dirlevel.equals("0"))) {
			int j = path.lastIndexOf("/") - 1;
			int level = Integer.parseInt(dirlevel);
			for (int i = j; i >= 0; i--) {
				if (path.charAt(i) == '/') {
					fileName = path.substring(i + 1, j + 1) + fileName;
					level--;
					j = i - 1;
					if (level == 0)
						break;
				}
			}
			if (log != null)
				log.info("DIRLEVEL: " + path + " to " + fileName);
		}

		// Mappings are tested against the lowercase name. If several regexes match, HashMap
		// iteration order decides which one wins.
		Iterator it = issMap.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (fileName.toLowerCase().matches((String)entry.getKey())) {
				issName = (String)entry.getValue();
				return true;
			}
		}

		// Fallback: a file named after the lowercase derived name in issPath.
		File tFile = new File(issPath + File.separator + fileName.toLowerCase()
				+ ".iss");

		if (tFile.exists()) {
			issName = fileName.toLowerCase();
			return true;
		} 

		return false;
	}

	/**
	 * Opens an existing file with the mode and locks from mapOpen. maxRec, minRec and nKeys are
	 * passed to the native open as "max,min,n"; k, accesMode and optional are not used.
	 */
	public int open(String path, int openType, int lockType, KeyDescription[] k,
			int maxRec, int minRec, int nKeys, int accesMode,
			boolean optional, boolean assignExt) {
		synchronized (theConn) {
			if (assignExt)
				path = BaseFile.expandFileName(path);
			if (attachTh("open") < 0)
				return mapError(1, 5510);
			String l_params = "" + maxRec + "," + minRec + "," + nKeys;
			// Only open types 1, 2, 3 and 6 are accepted; any other value throws instead of
			// returning an error code.
			switch (openType) {
			case 1:
			case 2:
			case 3:
			case 6:
				theFile = Ctree.ct_open(path,
						mapOpen(openType, lockType), l_params);
				if (theFile < 0)
					return mapError();
				openMode = openType;
				this.path = path;
				break;
			default:
				throw new VelteraRuntimeException(3, new IllegalArgumentException("OPEN").toString());
			}
			return 1;
		}
	}

	/**
	 * There is no record position to keep here, so setting it does nothing and getCurrentRecord
	 * always reports 0.
	 */
	public void setCurrentRecord(long nRec) {
		// do nothing
	}

	public long getCurrentRecord() {
		return 0;
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	public String getDescription() {
		return path;
	}

	public int close() {
		synchronized (theConn) {
			if (isOpen()) {
				// openMode is cleared before the native close, so even when ct_close fails the
				// object reports itself closed, while handle, keys and path keep their values.
				openMode = 0;
				// Once the context's connection has been torn down, the native close is skipped
				// and only the Java state is reset.
				if (getConn() >= 0 && attachTh("close") >= 0) {
					if (Ctree.ct_close(theFile) == 0)
						return mapError();
				}
				theFile = -1;
				keys = null;
				path = "";
			}
			return 1;
		}
	}

	public long write(byte[] record, int offs, int size, boolean lock) {
		synchronized (theConn) {
			if (attachTh("write") < 0)
				return mapError(1, 5510);
			// Fixed-length files always write maxRecordSize bytes whatever size is passed. Both
			// sizes come only from the info getNumKeys caches.
			if (minRecordSize == maxRecordSize)
				size = maxRecordSize;

			if (lock)
				setLock(1);
			else
				setLock(0);

			// errno is captured even on success, so getCobErrno reflects the latest call.
			int rc = Ctree.ct_write(theFile, record, offs, size);
			errno = Ctree.get_f_errno();
			if (rc == 0)
				return mapError();
			return 1;
		}
	}

	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		synchronized (theConn) {
			if (attachTh("rewrite") < 0)
				return mapError(1, 5510);
			if (minRecordSize == maxRecordSize)
				size = maxRecordSize;

			if (lock)
				setLock(1);
			else
				setLock(0);
			int rc = Ctree.ct_rewrite(theFile, record, offs, size);
			errno = Ctree.get_f_errno();
			if (rc == 0)
				return mapError();
			return 1;
		}
	}

	public long delete(byte[] record, int offs) {
		synchronized (theConn) {
			if (attachTh("delete") < 0)
				return mapError(1, 5510);
			if (Ctree.ct_delete(theFile, record, offs) == 0)
				return mapError();
			return 1;
		}
	}

	/**
	 * On success it returns the native result itself, not 1; 0 still means failure with the error
	 * fields filled.
	 */
	public long next(byte[] record, int offs, int lock) {
		synchronized (theConn) {
			if (attachTh("next") < 0)
				return mapError(1, 5510);
			setLock(lock);
			int ret = Ctree.ct_next(theFile, record, offs);
			errno = Ctree.get_f_errno();
			if (ret == 0)
				return mapError();
			return ret;
		}
	}

	public long previous(byte[] record, int offs, int lock) {
		synchronized (theConn) {
			if (attachTh("previous") < 0)
				return mapError(1, 5510);
			setLock(lock);
			int ret = Ctree.ct_previous(theFile, record, offs);
			errno = Ctree.get_f_errno();
			if (ret == 0)
				return mapError();
			return ret;
		}
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		synchronized (theConn) {
			if (attachTh("read") < 0)
				return mapError(1, 5510);
			setLock(lock);
			int ret = Ctree.ct_read(theFile, record, offs, keyNum);
			errno = Ctree.get_f_errno();
			if (ret == 0)
				return mapError();
			return ret;
		}
	}

	/**
	 * Resolves the key to its index through findKey. A key that is not found passes nKeys or -1 to
	 * the native read.
	 */
	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, findKey(key), lock);
	}

	/**
	 * Maps runtime start modes onto native search modes: 0→1 and 1→4 on synthetic buffers, then
	 * 5→0, 6→2, 7→1, 8→3 and 9→4 on the caller's record. Modes 2 to 4 and any others throw.
	 */
	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
		synchronized (theConn) {
			if (attachTh("start") < 0)
				return mapError(1, 5510);
			int rc;
			switch (mode) {
			case 0:
				// start on an all-zero key to point to the first record
				byte[] tmpBuf = new byte[record.length];
				rc = Ctree.ct_start(theFile, tmpBuf, 0, kNum, kSize, 1);
				break;
			case 1:
				// start on an all-0xFF key to point to the last record
				tmpBuf = new byte[record.length];
				// The whole buffer, of record's length, is filled; offs is ignored for modes 0 and
				// 1.
				for (int i = record.length - 1; i >= 0; i--)
					tmpBuf[i] = (byte) 255;
				rc = Ctree.ct_start(theFile, tmpBuf, 0, kNum, kSize, 4);
				break;
			case 5:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize, 0);
				break;
			case 6:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize, 2);
				break;
			case 7:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize, 1);
				break;
			case 8:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize, 3);
				break;
			case 9:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize, 4);
				break;
			default:
				throw new VelteraRuntimeException(3, new IllegalArgumentException("START").toString());
			}
			if (rc == 0)
				return mapError();
			return 1;
		}
	}

	public long start(byte[] record, int offs, KeyDescription k, int kSize,
			int mode) {
		return start(record, offs, findKey(k), kSize, mode);
	}

	public int unlock() {
		synchronized (theConn) {
			if (attachTh("unlock") < 0)
				return mapError(1, 5510);
			// The native result is returned directly; a failure here does not update the error
			// fields.
			return Ctree.ct_unlock(theFile);
		}
	}

	public void sync(int allFiles) {
		synchronized (theConn) {
			// When attach fails, sync is silently skipped.
			if (attachTh("sync") >= 0)
				Ctree.ct_sync(allFiles);
		}
	}

	public int remove(String name) {
		synchronized (theConn) {
			if (attachTh("remove") < 0)
				return mapError(1, 5510);
			// Both file operations act by name and do not need an open file; their native result
			// is returned as is.
			return Ctree.ct_remove(name);
		}
	}

	public int rename(String src, String dst) {
		synchronized (theConn) {
			if (attachTh("rename") < 0)
				return mapError(1, 5510);
			return Ctree.ct_rename(src, dst);
		}
	}

	public int begin() {
		int ret = 0;
		synchronized (theConn) {

			if (attachTh("begin") < 0)
				return mapError(1, 5510);

			// A failed transaction call sets errno 22, which getCobErrno turns into 122, and
			// passes that to TransactionException.get. The method then returns the native result,
			// 0, unless that call throws.
			if ((ret = Ctree.ct_begin()) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98", 13);
			}
		}
		return ret;
	}

	public int commit(int ctx) {
		int ret = 0;
		synchronized (theConn) {
			if (attachTh("commit") < 0)
				return mapError(1, 5510);
			if ((ret = Ctree.ct_commit(ctx)) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98", 13);
			}
		}
		return ret;
	}

	public int rollback() {
		int ret = 0;
		synchronized (theConn) {

			if (attachTh("rollback") < 0)
				return mapError(1, 5510);

			if ((ret = Ctree.ct_rollback()) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98", 14);
			}
		}
		return ret;
	}

	public int recover() {
		synchronized (theConn) {

			if (attachTh("recover") < 0)
				return mapError(1, 5510);

			return Ctree.ct_recover();
		}
	}

	public String getVersion() {
		synchronized (theConn) {
			byte[] name = new byte[255];
			byte[] fileVersion = new byte[255];
			byte[] intVersion = new byte[255];

			// Reads three native strings into 255-byte buffers and joins them as
			// "name;fileVersion;intVersion". It does not attach the thread.
			Ctree.ct_version(name, fileVersion, intVersion, 0, null);
			int nameLen = 0;
			// Each buffer is cut at its first zero byte, or used whole if it has none.
			while (nameLen < name.length && name[nameLen] != 0)
				nameLen++;
			int fileVersionLen = 0;
			while (fileVersionLen < fileVersion.length
					&& fileVersion[fileVersionLen] != 0)
				fileVersionLen++;
			int intVersionLen = 0;
			while (intVersionLen < intVersion.length
					&& intVersion[intVersionLen] != 0)
				intVersionLen++;
			return new String(name, 0, nameLen) + ";"
					+ new String(fileVersion, 0, fileVersionLen) + ";"
					+ new String(intVersion, 0, intVersionLen);
		}
	}

	/**
	 * Always false: callers must select keys by KeyDescription rather than by number.
	 */
	public boolean isKeySelectedByNum() {
		return false;
	}

	/**
	 * Takes the static lock and then close takes theConn. Any other code holding both must take
	 * them in the same order.
	 */
	public void finalize() {
		synchronized (exit) {
			if (log != null)
				log.info("FINALIZE:  " + getConn() + " ith: "
						+ Thread.currentThread() + " connection n: "
						+ numConnection);
			close();
		}
	}
}
