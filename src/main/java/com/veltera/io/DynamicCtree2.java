/*
 * Implements the DynamicFile contract over native Ctree calls, with one shared native connection
 * for each VelteraSystem context. A static initializer reads Config properties and, when
 * new_config is on, creates a native configuration handle (conf) and configures one or more
 * instances through SetInstance, each by a long series of ct_config key/value calls. The
 * constructor creates or reuses the connection, and attachTh attaches every further calling thread
 * to it once. Each data operation locks the shared MyConn, attaches the thread, calls the matching
 * Ctree function and records failures through mapError, which getCobErrno later translates. build
 * can also link a new file to SQL using an .iss definition located by setFileName and the issMap
 * patterns.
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
 * Each instance holds one native file handle and its cached structure data, while theConn is
 * shared by every instance created in the same VelteraSystem context and serves as the lock for
 * all native calls on it.
 */
public class DynamicCtree2 implements DynamicFile, RuntimeErrorsNumbers,
	Cloneable {

    /**
     * Pairs the connection id returned by ct_threadid with the thread that created it. conn
     * becomes -1 once the native exit has run, so a negative value from getConn means the
     * connection is closed and callers report mapError(1, 5510).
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
     * Native handle of the open file; -1 while nothing is open. open sets it and close resets it.
     */
    private long theFile = -1;
    protected MyConn theConn;
    /**
     * 0 means closed; open stores the accepted open type (1, 2, 3 or 6) and isOpen tests only this
     * field.
     */
    private int openMode = 0;
    /**
     * Lazily built cache of key descriptions: null until getNumKeys loads the key count, then
     * entries are filled one by one by getKey. close sets it back to null so the next file reloads
     * it.
     */
    private KeyDescription[] keys;
    /**
     * Set from open's arguments, but overwritten with the file's own values the first time
     * getNumKeys loads the structure info.
     */
    private int maxRecordSize, minRecordSize;
    private String path = "";
    /**
     * Last error state, written by the three mapError overloads and also directly after native
     * reads and writes; getCobErrno translates errno.
     */
    private int errno;
    private String sysError;
    private String errMsg;
    /**
     * Threads other than the connection's creator that have already been attached. It is static
     * and synchronized, shared by all instances; Set.add returning false for a thread already
     * present is what makes attachTh attach each thread only once.
     */
    private static Set threads = Collections.synchronizedSet(new HashSet());
    /**
     * Lock that orders connection creation in the constructor against the native exit in the
     * monitor finalizer and against finalize.
     */
    private static final Object exit;
    /**
     * Maps a regular expression over lower-cased file names to an .iss name; filled once in the
     * static initializer and searched by setFileName.
     */
    private static HashMap issMap = new HashMap();
    /**
     * Set by setFileName from the file path and passed to ct_sqllink in build.
     */
    String fileName = "";
    String dirName = "";
    private String issName = "";
    /**
     * Byte passed to ct_sqlinfo in build; the default 65 is replaced by the first character of
     * .sqlserver.convention when iss support is on, e.g. "B" gives 66.
     */
    private static byte sign = 65;

	private static Logger log;
	private static int ctreeVersion = 0;
	private static boolean newConfig = false;
	/**
	 * Native configuration handle returned by ct_config(4, ...); stays 0 when new_config is off,
	 * and is passed to ct_init2 and to every per-instance setting.
	 */
	private static long conf = 0;
	/**
	 * Count of live native connections, changed only under the exit lock; the shutdown hook
	 * releases conf only when it has dropped to zero or below.
	 */
	private static int numConnection = 0;
	/**
	 * Written by SetInstance for each configured instance, so after initialization they hold the
	 * values applied to the last instance configured.
	 */
	private static boolean batchaddition = false;
	private static boolean prefetch = false;
	private static long []thisItem = new long[2];
	private static int thisInstance = 0;

	static {
				
		// The lock object's finalize is empty, so collecting it does nothing.
		exit = new Object() {
			protected void finalize() {
			}
		};

		// new_config defaults to true, so the conf-based setup below runs unless the property is
		// explicitly false.
		if (Config.getProperty(".ctree.new_config", true)) {
			newConfig = true;
		} else {
			newConfig = false;
		}
		
		  log = LoggerFactory.get(1);

		if(Config.getProperty(".sqlserver.iss", false)) {
		    // An empty convention falls back to 0x41, the same value as the field default.
		    String s = Config.getProperty(".sqlserver.convention", "A").trim();
		    if(s.equals("")) {
			sign = 0x41;
		    } else {
			sign = (byte)s.charAt(0);
		    }
		    
		    //Carico properties di mapping
		    Properties props = Config.getVelteraProperties();
		    // Collects every property named like sqlserver.iss.mapping.X. Only names that split
		    // into exactly four dot-separated parts are kept, and each '*' in the last part
		    // becomes ".*" to form a regex key; for example sqlserver.iss.mapping.cust* maps the
		    // pattern cust.* to the property's value.
		    for (Enumeration num = props.propertyNames(); num
			    .hasMoreElements();) {
			String rigaParam = num.nextElement().toString();
			if (rigaParam.startsWith("sqlserver.iss.mapping")) {
			    String rigaTatc = (String) props.get(rigaParam);
			    String temp[] = rigaParam.split("\\.");
			    if (temp.length == 4) {
				issMap.put(temp[3].replaceAll("\\*", ".*"), rigaTatc);
			    }
			}
		    }
		    
		}
		
		if (newConfig) {

			// The instance count is clamped to the range 2..99, so 1 becomes 2 and 150 becomes 99;
			// it sizes the item array holding one native handle per instance.
			int maxInstance = Config.getProperty(".file.index.maxinstance", 2);
			if (maxInstance > 99)
				maxInstance = 99;
			if (maxInstance <= 1)
				maxInstance = 2;
			long item[] = new long[maxInstance];
			conf = Ctree.ct_config(4, -1, -1, "", "", "", "",
					"");
			// The hook is registered before any instance is configured; at JVM exit it releases
			// conf only if every connection has already been ended by its monitor finalizer.
			Runtime.getRuntime().addShutdownHook(
					new Thread("VelteraThread-ShutdownHook") {
						public void run() {
							if (numConnection <= 0) {
								if (log != null)
									log.info("ct_config remove: "
											+ Thread.currentThread()
											+ " connection n: " + numConnection);
								Ctree.ct_config(8, conf, -1,
										"", "", "", "", "");
							}
						}
					});

			if (log != null)
				log.info("ct_config adding");

			// trxholdslocks is applied once on conf itself (item -1) rather than per instance, and
			// only when the property is true.
			if (Config.getProperty(".file.index.trxholdslocks", false)) {
				Ctree.ct_config(0, conf, -1, "trxholdslocks",
						Config.getProperty(".file.index.trxholdslocks", false) ? "yes": "no", "", "", "");
			}

			// Instance 0 is always configured from the base .file.index.* properties.
			SetInstance(item, 0);

			// Further instances are configured only where .file.index.N.server exists; with
			// maxInstance 3 and only .file.index.2.server set, instances 0 and 2 are configured. A
			// failed instance returns -1, which is ignored, and the loop goes on.
			for (int instance = 1; instance < maxInstance; instance++) {
				String s = null;
				if ((s = Config.getProperty(".file.index." + instance + ".server", null)) == null) {
					continue;
				}
				SetInstance(item, instance);
			}
		}
	}

	/**
	 * Creates native instance number instance and pushes its settings into conf. Most settings
	 * follow one rule: a per-instance key .file.index.N.x is used only when it exists and is true;
	 * otherwise the global .file.index.x is sent when true; when neither holds, nothing is sent
	 * and the native default stays. Returns -1 if the instance cannot be created, otherwise 0.
	 */
	private static int SetInstance(long []item,int instance) {
		String server = Config.getProperty(".file.index.server", "FAIRCOMS")
				.trim();
		String user = Config.getProperty(".file.index.user", "").trim();
		String password = Config.getProperty(".file.index.password", "").trim();
		String connect = Config.getProperty(".file.index.connect", true) ? "yes"
				: "no";
		String versioncheck = Config.getProperty(".file.index.versioncheck",
				false) ? "yes" : "no";

		String s = null;

		// Only these connection parameters skip per-instance lookup for instance 0; the settings
		// further down also consult .file.index.0.* keys. connect and versioncheck are first
		// tested for presence and then re-read as booleans.
		if (instance > 0) {
			if ((s = Config.getProperty(
					".file.index." + instance + ".server", null)) != null) {
				server = s.trim();
			}

			if ((s = Config.getProperty(".file.index." + instance + ".user",
					null)) != null) {
				user = s.trim();
			}

			if ((s = Config.getProperty(".file.index." + instance + ".password",
					null)) != null) {
				password = s.trim();
			}

			if ((s = Config.getProperty(
					".file.index." + instance + ".connect", null)) != null) {
				connect = Config.getProperty(
						".file.index." + instance + ".connect", true) ? "yes"
						: "no";
			}

			if ((s = Config.getProperty(
					".file.index." + instance + ".versioncheck", null)) != null) {
				versioncheck = Config.getProperty(".file.index." + instance
						+ ".versioncheck", false) ? "yes" : "no";
			}
		}

		// The returned handle is stored in the caller's array; a negative value means creation
		// failed.
		item[instance] = Ctree.ct_config(5, conf, -1,
				server, user, password, connect, versioncheck);
		thisItem = item;
		thisInstance = instance;

		// On failure none of the remaining settings are applied. Both log lines mask the password.
		if (item[instance] < 0) {
			if (log != null)
				log.info("Instance [" + instance + "] failed : " + server + ","
						+ user + "," + "****" + "," + connect + ","
						+ versioncheck);
			return -1;
		} else {
			if (log != null)
				log.info("Instance [" + instance + "]: " + server + "," + user
						+ "," + "****" + "," + connect + "," + versioncheck);
		}

		s = null;

		// The global log file is the fallback for the per-instance key, and every log.* setting
		// below is applied only when some log file is configured.
		s = Config.getProperty(".file.index.log.file", null);

		if ((s = Config.getProperty(
				".file.index." + instance + ".log.file", s)) != null) {

			// Logging is switched on and the file path set before the individual error, info,
			// profile and debug flags are sent.
			Ctree.ct_config(1, conf, item[instance],
					"log", "yes", "", "", "");
			Ctree.ct_config(1, conf, item[instance],
					"log.file", s.trim(), "", "", "");
			if ((Config.getProperty(".file.index.log." + instance + ".error",
					null) != null)
					&& Config.getProperty(".file.index.log." + instance
							+ ".error", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.error", Config.getProperty(
								".file.index.log.error", false) ? "yes" : "no",
						"", "", "");
				if (Config.getProperty(".file.index." + instance
						+ ".log.error.atend", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log." + instance + ".error.atend", Config
									.getProperty(
											".file.index.log." + instance
													+ ".error.atend", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index." + instance
						+ ".log.error.notfound", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log." + instance + ".error.notfound", Config
									.getProperty(
											".file.index.log." + instance
													+ ".error.notfound", false) ? "yes"
									: "no", "", "", "");
				}
			} else if (Config.getProperty(".file.index.log.error", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.error", Config.getProperty(".file.index.log.error",
								false) ? "yes" : "no", "", "", "");
				if (Config.getProperty(".file.index.log.error.atend", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.error.atend", Config.getProperty(
									".file.index.log.error.atend", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index.log.error.notfound", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.error.notfound", Config.getProperty(
									".file.index.log.error.notfound", false) ? "yes"
									: "no", "", "", "");
				}
			}

			if ((Config.getProperty(".file.index." + instance + ".log.info",
					null) != null)
					&& Config.getProperty(".file.index." + instance + ".log.info",
							false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.info", Config.getProperty(
								".file.index." + instance + ".log.info", false) ? "yes"
								: "no", "", "", "");
			} else if (Config.getProperty(".file.index.log.info", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.info",
						Config.getProperty(".file.index.log.info", false) ? "yes"
								: "no", "", "", "");
			}

			if ((Config.getProperty(".file.index.log." + instance + ".profile",
					null) != null)
					&& Config.getProperty(".file.index.log." + instance
							+ ".profile", false)) {
				Ctree
						.ct_config(
								1,
								conf,
								item[instance],
								"log.profile",
								Config
										.getProperty(
												".file.index." + instance
														+ ".log.profile",
												false) ? "yes" : "no", "", "",
								"");
			} else if (Config.getProperty(".file.index.log.profile", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.profile", Config.getProperty(
								".file.index.log.profile", false) ? "yes" : "no",
						"", "", "");
			}

			if ((Config.getProperty(".file.index." + instance + ".log.debug",
					null) != null)
					&& Config.getProperty(
							".file.index." + instance + ".log.debug", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.debug", Config.getProperty(
								".file.index." + instance + ".log.debug", false) ? "yes"
								: "no", "", "", "");
				if (Config.getProperty(".file.index." + instance
						+ ".log.debug.config", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.config", Config.getProperty(".file.index."
									+ instance + ".log.debug.config", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index." + instance
						+ ".log.debug.config.full", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.config.full", Config.getProperty(
									".file.index." + instance
											+ ".log.debug.config.full", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index." + instance
						+ ".log.debug.prefetch", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.prefetch", Config.getProperty(
									".file.index." + instance
											+ ".log.debug.prefetch", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index." + instance
						+ ".log.debug.batchaddition", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.batchaddition", Config.getProperty(
									".file.index." + instance
											+ ".log.debug.batchaddition", false) ? "yes"
									: "no", "", "", "");
				}
			} else if (Config.getProperty(".file.index.log.debug", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"log.debug", Config.getProperty(".file.index.log.debug",
								false) ? "yes" : "no", "", "", "");
				if (Config.getProperty(".file.index.log.debug.config", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.config", Config.getProperty(
									".file.index.log.debug.config", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index.log.debug.config.full",
						false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.config.full", Config.getProperty(
									".file.index.log.debug.config.full", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index.log.debug.prefetch", false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.prefetch", Config.getProperty(
									".file.index.log.debug.prefetch", false) ? "yes"
									: "no", "", "", "");
				}

				if (Config.getProperty(".file.index.log.debug.batchaddition",false)) {
					Ctree.ct_config(1, conf, item[instance],
							"log.debug.batchaddition", Config.getProperty(
									".file.index.log.debug.batchaddition", false) ? "yes"
									: "no", "", "", "");
				}
			}
		}

		// Type, level and strategy are sent only together with datacompress and are read from the
		// same level (per-instance or global) as the flag that enabled it.
		if ((Config.getProperty(
				".file.index." + instance + ".datacompress", null) != null)
				&& Config.getProperty(".file.index." + instance
						+ ".datacompress", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"datacompress", Config.getProperty(
							".file.index." + instance + ".datacompress", false) ? "yes"
							: "no", "", "", "");
			if ((s = Config.getProperty(".file.index." + instance
					+ ".datacompress.type", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.type", s.trim(), "", "", "");
			}
			if ((s = Config.getProperty(".file.index." + instance
					+ ".datacompress.level", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.level", s.trim(), "", "", "");
			}
			if ((s = Config.getProperty(".file.index." + instance
					+ ".datacompress.strategy", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.strategy", s.trim(), "", "", "");
			}
		} else if (Config.getProperty(".file.index.datacompress", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"datacompress", Config.getProperty(
							".file.index.datacompress", false) ? "yes" : "no",
					"", "", "");
			if ((s = Config.getProperty(".file.index.datacompress.type", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.type", s.trim(), "", "", "");
			}
			if ((s = Config.getProperty(".file.index.datacompress.level", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.level", s.trim(), "", "", "");
			}
			if ((s = Config.getProperty(".file.index.datacompress.strategy",
					null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"datacompress.strategy", s.trim(), "", "", "");
			}
		}

		// leading and padding are only sent when keycompress itself is enabled at the same level.
		if ((Config.getProperty(".file.index." + instance + ".keycompress",
				null) != null)
				&& Config.getProperty(
						".file.index." + instance + ".keycompress", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"keycompress", Config.getProperty(".file.index." + instance
							+ ".keycompress", false) ? "yes" : "no", "", "", "");
			if (Config.getProperty(".file.index." + instance
					+ ".keycompress.leading", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"keycompress.leading", Config.getProperty(".file.index."
								+ instance + ".keycompress.leading", false) ? "yes"
								: "no", "", "", "");
			}

			if (Config.getProperty(".file.index." + instance
					+ ".keycompress.padding", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"keycompress.padding", Config.getProperty(".file.index."
								+ instance + ".keycompress.padding", false) ? "yes"
								: "no", "", "", "");
			}
		} else if (Config.getProperty(".file.index.keycompress", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"keycompress", Config.getProperty(
							".file.index.keycompress", false) ? "yes" : "no",
					"", "", "");
			if (Config.getProperty(".file.index.keycompress.leading", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"keycompress.leading", Config.getProperty(
								".file.index.keycompress.leading", false) ? "yes"
								: "no", "", "", "");
			}

			if (Config.getProperty(".file.index.keycompress.padding", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"keycompress.padding", Config.getProperty(
								".file.index.keycompress.padding", false) ? "yes"
								: "no", "", "", "");
			}
		}

		if ((Config.getProperty(".file.index." + instance + ".encrypt", null) != null)
				&& Config.getProperty(
						".file.index." + instance + ".encrypt", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"encrypt", Config.getProperty(
							".file.index." + instance + ".encrypt", false) ? "yes"
							: "no", "", "", "");
		} else if (Config.getProperty(".file.index.encrypt", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"encrypt", Config.getProperty(".file.index.encrypt", false) ? "yes"
							: "no", "", "", "");
		}

		if ((Config
				.getProperty(".file.index." + instance + ".memoryfile", null) != null)
				&& Config.getProperty(".file.index." + instance
						+ ".memoryfile", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"memoryfile", Config.getProperty(
							".file.index." + instance + ".memoryfile", false) ? "yes"
							: "no", "", "", "");
		} else if (Config.getProperty(".file.index.memoryfile", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"memoryfile",
					Config.getProperty(".file.index.memoryfile", false) ? "yes"
							: "no", "", "", "");
		}

		// Precedence is .ctree.data_suffix, then the per-instance key, then the global key; a
		// value that trims to nothing is sent as a single space.
		if ((s = Config.getProperty(".ctree.data_suffix", null)) != null) {
			Ctree.ct_config(1, conf, item[instance],
					"datafilesuffix", s.trim().equals("") ? " " : s.trim(), "",
					"", "");
		} else if ((s = Config.getProperty(".file.index." + instance
				+ ".data_suffix", null)) != null) {
			Ctree.ct_config(1, conf, item[instance],
					"datafilesuffix", s.trim().equals("") ? " " : s.trim(), "",
					"", "");
		} else if ((s = Config
				.getProperty(".file.index.data_suffix", null)) != null) {
			Ctree.ct_config(1, conf, item[instance],
					"datafilesuffix", s.trim().equals("") ? " " : s.trim(), "",
					"", "");
		}

		if ((s = Config.getProperty(".ctree.index_suffix", null)) != null) {
			Ctree.ct_config(1, conf, item[instance],
					"indexfilesuffix", s.trim().equals("") ? " " : s.trim(),
					"", "", "");
		} else if ((s = Config.getProperty(".file.index." + instance
				+ ".index_suffix", null)) != null) {
			Ctree.ct_config(1, conf, item[instance],
					"indexfilesuffix", s.trim().equals("") ? " " : s.trim(),
					"", "", "");
		} else if ((s = Config
				.getProperty(".file.index.index_suffix", null)) != null) {
			Ctree.ct_config(1, conf, item[instance],
					"indexfilesuffix", s.trim().equals("") ? " " : s.trim(),
					"", "", "");
		}

		// The fixed_length property is sent under the native name ctfixed.
		if ((Config.getProperty(
				".file.index." + instance + ".fixed_length", null) != null)
				&& Config.getProperty(".file.index." + instance
						+ ".fixed_length", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"ctfixed", Config.getProperty(
							".file.index." + instance + ".fixed_length", false) ? "yes"
							: "no", "", "", "");
		} else if (Config.getProperty(".file.index.fixed_length", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"ctfixed", Config.getProperty(
							".file.index.fixed_length", false) ? "yes" : "no",
					"", "", "");
		}

		// transaction defaults to true, so with no property set the global branch sends
		// transaction yes and transaction.dependent no. Only an explicit
		// .file.index.transaction=false reaches the last branch, which sends transaction no
		// together with the dependent flag.
		if ((Config.getProperty(
				".file.index." + instance + ".transaction", null) != null)
				&& Config.getProperty(".file.index." + instance
						+ ".transaction", true)) {
			Ctree.ct_config(1, conf, item[instance],
					"transaction", Config.getProperty(".file.index." + instance
							+ ".transaction", true) ? "yes" : "no", "", "", "");
			if (Config.getProperty(".file.index." + instance
					+ ".transaction.logging", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"transaction.logging", Config.getProperty(".file.index."
								+ instance + ".transaction.logging", false) ? "yes"
								: "no", "", "", "");
			}

			if (Config.getProperty(".file.index." + instance
					+ ".transaction.dependent", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"transaction.dependent", Config.getProperty(".file.index."
								+ instance + ".transaction.dependent", false) ? "yes"
								: "no", "", "", "");
			} else {
				Ctree.ct_config(1, conf, item[instance],
						"transaction.dependent", Config.getProperty(".file.index."
								+ instance + ".transaction.dependent", false) ? "yes"
								: "no", "", "", "");
			}
		} else if (Config.getProperty(".file.index.transaction", true)) {
			Ctree.ct_config(1, conf, item[instance],
					"transaction", Config.getProperty(
							".file.index.transaction", true) ? "yes" : "no", "",
					"", "");
			if (Config.getProperty(".file.index.transaction.logging", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"transaction.logging", Config.getProperty(
								".file.index.transaction.logging", false) ? "yes"
								: "no", "", "", "");
			}

			if (Config.getProperty(".file.index.transaction.dependent", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"transaction.dependent", Config.getProperty(
								".file.index.transaction.dependent", false) ? "yes"
								: "no", "", "", "");
			} else {
				Ctree.ct_config(1, conf, item[instance],
						"transaction.dependent", Config.getProperty(
								".file.index.transaction.dependent", false) ? "yes"
								: "no", "", "", "");
			}
		} else {
			Ctree.ct_config(1, conf, item[instance],
					"transaction", Config.getProperty(
							".file.index.transaction", true) ? "yes" : "no", "",
					"", "");
			Ctree.ct_config(1, conf, item[instance],
					"transaction.dependent", Config.getProperty(
							".file.index.transaction.dependent", false) ? "yes"
							: "no", "", "", "");
		}

		// The CRC option is read from .rcp.crc keys and sent as rcp.crc, and only when rpc is
		// enabled at the same level.
		if ((Config.getProperty(".file.index." + instance + ".rpc", null) != null)
				&& Config
						.getProperty(".file.index." + instance + ".rpc", false)) {
			Ctree.ct_config(1, conf, item[instance], "rpc",
					Config.getProperty(".file.index." + instance + ".rpc", false) ? "yes"
							: "no", "", "", "");
			if (Config.getProperty(".file.index." + instance + ".rcp.crc",
					false)) {
				Ctree.ct_config(1, conf, item[instance],
						"rcp.crc",
						Config.getProperty(".file.index." + instance
								+ ".rcp.crc", false) ? "yes" : "no", "", "", "");
			}
		} else if (Config.getProperty(".file.index.rpc", false)) {
			Ctree.ct_config(1, conf, item[instance], "rpc",
					Config.getProperty(".file.index.rpc", false) ? "yes" : "no",
					"", "", "");
			if (Config.getProperty(".file.index.rcp.crc", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"rcp.crc", Config.getProperty(".file.index.rcp.crc",
								false) ? "yes" : "no", "", "", "");
			}
		}

		// lock_wait is sent under the native name retrylock.
		if ((Config.getProperty(".file.index." + instance + ".lock_wait", null) != null)
				&& Config.getProperty(
						".file.index." + instance + ".lock_wait", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"retrylock", Config.getProperty(
							".file.index." + instance + ".lock_wait", false) ? "yes"
							: "no", "", "", "");
		} else if (Config.getProperty(".file.index.lock_wait", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"retrylock",
					Config.getProperty(".file.index.lock_wait", false) ? "yes"
							: "no", "", "", "");
		}

		// When lock_read_anyhow is true the native locktype is set to "0"; when the property is
		// false or absent nothing is sent.
		if ((Config.getProperty(".file.index." + instance
				+ ".lock_read_anyhow", null) != null)
				&& Config.getProperty(
						".file.index." + instance + ".lock_read_anyhow", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"locktype", Config.getProperty(
							".file.index." + instance + ".lock_read_anyhow",
							false) ? "0" : "1", "", "", "");
		} else if (Config.getProperty(".file.index.lock_read_anyhow", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"locktype",
					Config.getProperty(".file.index.lock_read_anyhow", false) ? "0"
							: "1", "", "", "");
		}

		if ((Config.getProperty(
				".file.index." + instance + ".skiplock", null) != null)
				&& Config.getProperty(".file.index." + instance + ".skiplock",
						false)) {
			Ctree.ct_config(1, conf, item[instance],
					"skiplock", Config.getProperty(
							".file.index." + instance + ".skiplock", false) ? "yes"
							: "no", "", "", "");
		} else if (Config.getProperty(".file.index.skiplock", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"skiplock",
					Config.getProperty(".file.index.skiplock", false) ? "yes"
							: "no", "", "", "");
		}

		// The key must exist for anything to be sent; an absent key sends nothing even though its
		// default when present is true.
		if ((Config.getProperty(".file.index." + instance
				+ ".autolock_allowed", null) != null)
				&& Config.getProperty(
						".file.index." + instance + ".autolock_allowed", true)) {
			// turn off run-unit lock detection
			Ctree.ct_config(1, conf, item[instance],
					"runitlockdetect", "no", "", "", "");
		} else if (Config.getProperty(".file.index.autolock_allowed", null) != null
				&& Config.getProperty(".file.index.autolock_allowed", true)) {
			// turn off run-unit lock detection
			Ctree.ct_config(1, conf, item[instance],
					"runitlockdetect", "no", "", "", "");
		}

		if ((Config.getProperty(".file.index." + instance + ".read_lock_test",
				null) != null)
				&& Config.getProperty(".file.index." + instance
						+ ".read_lock_test", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"detectlock", Config.getProperty(".file.index." + instance
							+ ".read_lock_test", false) ? "yes" : "no", "", "", "");
		} else if (Config.getProperty(".file.index.read_lock_test", false)) {
			Ctree.ct_config(
					1,
					conf,
					item[instance],
					"detectlock",
					Config.getProperty(".file.index.read_lock_test", false) ? "yes"
							: "no", "", "", "");
		}

	    // bulkaddition has no per-instance form and is sent only when the global property is true.
	    if(Config.getProperty(".file.index.bulkaddition", false)) {
	    Ctree.ct_config(1, conf, item[instance],
		    "bulkaddition", Config.getProperty(
			".file.index.bulkaddition", false) ? "yes" : "no",
		    "", "", "");
	    }

		// Records the flag in the static batchaddition and logs the exact call. The block at the
		// end of this method sends batchaddition again unconditionally, so that later call decides
		// the final value.
		if ((Config.getProperty(".file.index." + instance
				+ ".batchaddition", null) != null)) {
			batchaddition = Config.getProperty(".file.index." + instance
					+ ".batchaddition", false);
			Ctree.ct_config(1, conf, item[instance],
					"batchaddition", batchaddition == true ? "yes" : "no", "",
					"", "");
			if (log != null)
				log.info("Set batchAddition Ctree.ctconfig(1,conf="
						+ conf + ", instance =" + item[instance]
						+ ", \"batchaddition\", batchaddition=" + batchaddition
						+ ", \"\", \"\", \"\")");

			if ((s = Config.getProperty(".file.index." + instance
					+ ".batchaddition.records", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"batchaddition.records", s.trim(), "", "", "");
			}
		} else if (Config.getProperty(".file.index.batchaddition", null) != null) {
			batchaddition = Config.getProperty(".file.index.batchaddition",
					false);
			Ctree.ct_config(1, conf, item[instance],
					"batchaddition", batchaddition == true ? "yes" : "no", "",
					"", "");
			if (log != null)
				log.info("Set batchAddition Ctree.ctconfig(1,conf="
						+ conf + ", instance =" + item[instance]
						+ ", \"batchaddition\", batchaddition=" + batchaddition
						+ ", \"\", \"\", \"\")");

			if ((s = Config
					.getProperty(".file.index.batchaddition.records", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"batchaddition.records", s.trim(), "", "", "");
			}
		}

		// Sets the static prefetch to true when enabled here; the block further down reassigns it
		// and resends prefetch in every case.
		if ((Config.getProperty(".file.index." + instance + ".prefetch", null) != null)
				&& Config
						.getProperty(".file.index." + instance + ".prefetch",
								false)) {
			Ctree.ct_config(1, conf, item[instance],
					"prefetch", Config.getProperty(
							".file.index." + instance + ".prefetch", false) ? "yes"
							: "no", "", "", "");
			prefetch = true;
			if ((s = Config.getProperty(".file.index." + instance
					+ ".prefetch.records", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.records", s.trim(), "", "", "");
			}

			if (Config.getProperty(".file.index." + instance
					+ ".prefetch.allowwriters", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.allowwriters", Config.getProperty(
								".file.index." + instance
										+ ".prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "");
			}
		} else if (Config.getProperty(".file.index.prefetch", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"prefetch", Config
							.getProperty(".file.index.prefetch", false) ? "yes"
							: "no", "", "", "");
			prefetch = true;
			if ((s = Config
					.getProperty(".file.index.prefetch.records", null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.records", s.trim(), "", "", "");
			}
			if (Config.getProperty(".file.index.prefetch.allowwriters", false)) {
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.allowwriters", Config.getProperty(
								".file.index.prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "");
			}
		}

		if ((Config
				.getProperty(".file.index." + instance + ".keycheck", null) != null)
				&& Config.getProperty(".file.index." + instance + ".keycheck",
						false)) {
			Ctree.ct_config(1, conf, item[instance],
					"keycheck", Config.getProperty(
							".file.index." + instance + ".keycheck", false) ? "yes"
							: "no", "", "", "");
		} else if (Config.getProperty(".file.index.keycheck", false)) {
			Ctree.ct_config(1, conf, item[instance],
					"keycheck", Config.getProperty(".file.index.keycheck", false) ? "yes"
							: "no", "", "", "");
		}

		// Inverted: maxlencheck yes is sent only when the property is set to false, and nothing is
		// sent when it is true or absent.
		if ((Config.getProperty(".file.index." + instance + ".maxlencheck",
				null) != null)
				&& !Config.getProperty(".file.index." + instance
						+ ".maxlencheck", true)) {
			Ctree.ct_config(1, conf, item[instance],
					"maxlencheck", !Config.getProperty(".file.index."
							+ instance + ".maxlencheck", true) ? "yes" : "no", "", "", "");
		} else if (!Config.getProperty(".file.index.maxlencheck", true)) {
			Ctree.ct_config(1, conf, item[instance],
					"maxlencheck", !Config.getProperty(
							".file.index.maxlencheck", true) ? "yes" : "no", "", "",
					"");
		}

		// Always sends prefetch, taking the per-instance key if present and otherwise the global
		// one with default false, so an instance with nothing configured ends with prefetch no.
		// records and allowwriters follow only when prefetch is true.
		if ((Config.getProperty(".file.index." + instance + ".prefetch", null) != null)) {
			prefetch = Config.getProperty(".file.index." + instance
					+ ".prefetch", false);
			Ctree.ct_config(1, conf, item[instance],
					"prefetch", prefetch == true ? "yes" : "no", "", "", "");

			if (prefetch == true) {
				if ((s = Config.getProperty(".file.index." + instance
						+ ".prefetch.records", null)) != null) {
					Ctree.ct_config(1, conf, item[instance],
							"prefetch.records", s.trim(), "", "", "");
				}
			}
			if (prefetch == true) {
				Ctree
						.ct_config(
								1,
								conf,
								item[instance],
								"prefetch.allowwriters",
								Config
										.getProperty(
												".file.index." + instance
														+ ".prefetch.allowwriters",
												false) ? "yes" : "no", "", "",
								"");
			}
		} else {
			prefetch = Config.getProperty(".file.index.prefetch", false);
			Ctree.ct_config(1, conf, item[instance],"prefetch",
					prefetch == true ? "yes" : "no", "", "", "");
			if (prefetch == true
					&& (s = Config.getProperty(".file.index.prefetch.records",
							null)) != null) {
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.records", s.trim(), "", "", "");
			}

			if (prefetch == true) {
				Ctree.ct_config(1, conf, item[instance],
						"prefetch.allowwriters", Config.getProperty(
								".file.index.prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "");
			}
		}

		
		// Always sends batchaddition in the same way, default false, and logs it;
		// batchaddition.records is sent only when the flag is true.
		if ((Config.getProperty(".file.index." + instance + ".batchaddition", null) != null)) {
			batchaddition = Config.getProperty(".file.index." + instance	+ ".batchaddition", false);
			Ctree.ct_config(1, conf, item[instance],"batchaddition", batchaddition == true ? "yes" : "no", "", "", "");
			if (log != null)
				log.info("Set batchAddition Ctree.ctconfig(1,conf="+ conf + ", instance =" + item[instance]
				         + ", \"batchaddition\", batchaddition=" + batchaddition+ ", \"\", \"\", \"\")");
			if (batchaddition == true) {
				if ((s = Config.getProperty(".file.index." + instance + ".batchaddition.records",null)) != null) {
					Ctree.ct_config(1, conf, item[instance],"batchaddition.records", s.trim(), "", "", "");
				}
			}
		} else {
			batchaddition = Config.getProperty(".file.index.batchaddition",false);
			Ctree.ct_config(1, conf, item[instance],	"batchaddition", batchaddition == true ? "yes" : "no", "", "", "");
			if (log != null)
				log.info("Set batchAddition Ctree.ctconfig(1,conf="
						+ conf + ", instance =" + item[instance]+ ", \"batchaddition\", batchaddition=" + batchaddition+ ", \"\", \"\", \"\")");
			if (batchaddition == true) {
				if ((s = Config.getProperty(".file.index.batchaddition.records",null)) != null) {
				    Ctree.ct_config(1, conf, item[instance],	"batchaddition.records", s.trim(), "", "", "");
				}
			}
		}		
		
		// Both mappings are comma-separated lists defaulting to "*"; each path is paired with
		// every file pattern through ct_config(7, ...).
		String pathMapping = "*";
		String fileMapping = "*";
		String tmpPath, tmpFile;

		if (Config.getProperty(".file.index." + instance + ".path_mapping", null) != null) {
			pathMapping = Config.getProperty(".file.index." + instance + ".path_mapping", "*");
		} else {
			pathMapping = Config.getProperty(".file.index.path_mapping", "*");
		}

		if (Config.getProperty(".file.index." + instance + ".file_mapping", null) != null) {
			fileMapping = Config.getProperty(".file.index." + instance + ".file_mapping", "*");
		} else {
			fileMapping = Config.getProperty(".file.index.file_mapping", "*");
		}

		// A comma is appended so the loop below sees every path entry followed by a comma.
		tmpPath = pathMapping + ",";
		tmpFile = fileMapping + ",";
		int numPath = 1;
		long rc = 0;
		
		// Trace with path_mapping "a,b" and file_mapping "*": tmpPath "a,b," gives s "a" and sends
		// ("*", "a"), then s "b" and sends ("*", "b"), leaving tmpPath empty. The loop also stops
		// at an entry that starts with a comma, since indexOf then returns 0.
		while (tmpPath.indexOf(',') > 0) {
			s = tmpPath.substring(0, tmpPath.indexOf(',')).trim();

			// Path number numPath (counting from 1) can have its own file list under
			// file_mapping_pN, per instance first, then global, else the common list.
			if (Config.getProperty(".file.index." + instance + ".file_mapping_p" + numPath, null) != null) {
				tmpFile = Config.getProperty(".file.index." + instance + ".file_mapping_p" + numPath, "*");
			} else if (Config.getProperty(".file.index.file_mapping_p" + numPath, null) != null) {
				tmpFile = Config.getProperty(".file.index.file_mapping_p" + numPath, "*");
			} else {
				tmpFile = fileMapping;
			}

			// The file list has no trailing comma, so this loop sends all entries but the last and
			// the call after it sends the last one.
			while (tmpFile.indexOf(',') > 0) {
				rc =  Ctree.ct_config(7, conf, item[instance], tmpFile.substring(0, tmpFile.indexOf(',')).trim(), s, "", "", "");
				if (log != null)
					log.info("ct_config instance " + instance + " path["+ s + "] file[" + tmpFile.substring(0, tmpFile.indexOf(',')).trim()+ "] rc =" + rc);
				tmpFile = tmpFile.substring(tmpFile.indexOf(',') + 1);
			}
			rc = Ctree.ct_config(7, conf, item[instance],	tmpFile.trim(), s, "", "", "");
			if (log != null) log.info("ct_config instance " + instance + " path["	+ s + "] file[" + tmpFile.trim() + "] rc =" + rc);
			tmpPath = tmpPath.substring(tmpPath.indexOf(',') + 1);
			numPath++;
		}

		// The remainder of tmpPath after the loop, empty for a list whose entries are all
		// non-empty, is paired with the next numbered file list.
		if (Config.getProperty(".file.index." + instance + ".file_mapping_p" + numPath, null) != null) {
			tmpFile = Config.getProperty(".file.index." + instance + ".file_mapping_p" + numPath, "*");
		} else if (Config.getProperty(".file.index.file_mapping_p" + numPath, null) != null) {
			tmpFile = Config.getProperty(".file.index.file_mapping_p"+ numPath, "*");
		} else {
			tmpFile = fileMapping;
		}

		while (tmpFile.indexOf(',') > 0) {
			rc = Ctree.ct_config(7, conf, item[instance],	tmpFile.substring(0, tmpFile.indexOf(',')).trim(), tmpPath.trim(), "", "", "");
			if (log != null) log.info("ct_config instance " + instance+ " path[" + tmpPath.trim() + "] file["
					+ tmpFile.substring(0, tmpFile.indexOf(',')).trim()+ "] rc =" + rc);
			tmpFile = tmpFile.substring(tmpFile.indexOf(',') + 1);
		}
		rc = Ctree.ct_config(7, conf, item[instance],	tmpPath.trim(), tmpFile.trim(), "", "", "");
		if (log != null) log.info("ct_config instance "+ instance + " path[" + tmpPath.trim() + "] file[" + tmpFile.trim() + "] rc =" + rc);
		
		// optimisticadd is always sent, defaulting to yes when neither the per-instance nor the
		// global key is set.
		if (Config.getProperty(".file.index." + instance + ".optimisticadd", null) != null) {
			Ctree.ct_config(1, conf, item[instance],	"optimisticadd", Config.getProperty(".file.index." + instance + ".optimisticadd", true) ? "yes" : "no", "", "", "");
			if (log != null) log.info("ct_config instance " + instance + " optimisticadd=" + ( Config.getProperty(".file.index." + instance + ".optimisticadd", true) ? "yes" : "no"));
		} else {
			Ctree.ct_config(1, conf, item[instance], "optimisticadd",	Config.getProperty(".file.index.optimisticadd", true) ? "yes" : "no", "", "", "");
			if (log != null) log.info("ct_config instance " + instance + " optimisticadd=" + (Config.getProperty(".file.index." + instance + ".optimisticadd", true) ? "yes" : "no"));
		}
		// Reached for every successfully created instance; -1 is returned only from the creation
		// failure above.
		return 0;
	}
	
	/**
	 * One native connection is kept per VelteraSystem context. The first instance creates it, and
	 * later instances only attach their own thread to it. The exit lock orders connection setup
	 * against the teardown done in the finalizers.
	 */
	public DynamicCtree2() {
		synchronized (exit) {
			// An existing MyConn for this context means the native session is already initialized
			// and only this thread may need attaching.
			theConn = (MyConn) VelteraSystem.get(MyConn.class);

			if (theConn == null) {

				int result;
				if (newConfig) {
					// The conf-based init is used when new_config is on, so it depends on the
					// static initializer having built conf.
					result = Ctree.ct_init2(conf);
				} else {
					result = Ctree.ct_init();
				}
				// Any result other than 1 aborts construction with the three native error values
				// joined by colons.
				if (result != 1) {
					throw new VelteraRuntimeException(3, new IllegalArgumentException(
							"ct_init ERROR " + Ctree.get_f_errno() + ":"
									+ Ctree.get_f_int_errno() + ":"
									+ Ctree.get_f_int2_errno()).toString());
				}

				// Counted before the id is checked, so the shutdown hook's test sees this
				// connection even when it is not registered.
				numConnection++;
				final MyConn conn = new MyConn(Ctree.ct_threadid(), Thread
						.currentThread());
				theConn = conn;
				// Only a non-negative id is stored and given a finalizer; otherwise the next
				// constructor in this context finds nothing and initializes again.
				if (theConn.conn >= 0) {
					VelteraSystem.set(MyConn.class, conn);
					Factory.getCurrentMonitor().addObjToFinalize(
						new MonitorFinalize() {
							public void monitorFinalize() {
								synchronized (exit) {
									// The monitor finalizer may run on any thread; only on the
									// connection's creating thread does it decrement the count and
									// end the native session.
									if(Thread.currentThread() == getThread()) {
										numConnection--;
										if (log != null)
											log.info("ct_exit cth: "
													+ getConn() + " ith: "
													+ Thread.currentThread()
													+ " connection n: "
													+ numConnection);
										if (newConfig) {
											Ctree.ct_exit2();
										} else {
											Ctree.ct_exit();
										}
										// conn and theConn are the same object here. Setting conn
										// to -1 marks the connection closed for every instance
										// that fetched it from VelteraSystem, and their later
										// calls then fail through attachTh.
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
				// Reusing the connection: the current thread is attached if it is new, and nothing
				// is initialized.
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

	/**
	 * Translates the internal errno into the status code returned to callers. For example errno 7
	 * gives 100, errno 22 (set by begin, commit and rollback on failure) gives 122, and an
	 * unlisted value such as 21 gives 134. Errnos 1 and 20 both give 133, and 2 and 13 both give
	 * 102.
	 */
	public int getCobErrno() {
		switch (errno) {
		case 100:
			return 204;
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
		case 101:
			return 200;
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
		default:
			return 134;
		}
	}

	/**
	 * The native value is 1 minus the argument, for example 1 sends 0 and 3 sends -2. Values
	 * outside -1..3 send nothing, so the previous native setting stays in effect.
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
		case 3:
			Ctree.set_f_no_lock((short) -2);
			break;
		default:
			break;
		}
	}

	/**
	 * The creating thread already owns the connection and is never attached. Any other thread is
	 * attached on first use, and threads.add returning false skips the repeat. The registered
	 * finalizer detaches only while the connection is still open and then forgets the thread. The
	 * result is the connection id, so a negative value tells callers the connection has been
	 * closed.
	 */
	private int attachTh(String text) {
		if (Thread.currentThread() != getThread() && threads.add(Thread.currentThread())) {
			if (log != null)
				log.info("new Thread:  " + getConn() + " ith: "
						+ Thread.currentThread() + " connection n: "
						+ numConnection);
			
			Factory.getCurrentMonitor().addObjToFinalize(
					new MonitorFinalize() {
						public void monitorFinalize() {
							// Synchronizes on the shared MyConn, the same lock the data operations
							// hold, so a detach cannot interleave with a native call on the
							// connection.
							synchronized(theConn) {
								if (log != null)
									log.info("monitorFinalize:  "
											+ getConn() + " ith: "
											+ Thread.currentThread()
											+ " connection n: " + numConnection);
								if (getConn() >= 0) {
									Ctree.ct_detach();
								}
								threads.remove(Thread.currentThread());
							}
						}
					});
			if (log != null)
				log.info("ct_detach: " + getConn() + " ith: "
					+ Thread.currentThread() + " connection n: " + numConnection);	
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

	/**
	 * ct_info code -4 fills the buffer, and its first 10 bytes are parsed as a decimal count;
	 * Long.parseLong throws NumberFormatException if they are not a valid number. A closed
	 * connection returns mapError's 0.
	 */
	public long getNumRecords() {
		synchronized (theConn) {
			byte[] result = new byte[11];
			if(attachTh("info")<0) {
				return mapError(1, 5510);				
			}
			Ctree.ct_info(theFile, -4, result);
			return Long.parseLong(new String(result, 0, 10));
		}
	}

	/**
	 * The first call reads the structure info (ct_info code -1) as comma-separated integers:
	 * values[0] is the maximum record size, values[1] the minimum and values[2] the key count. A
	 * result of "512,100,3" gives sizes 512 and 100 and an array of three empty slots for getKey.
	 * Any failure returns 0 and leaves keys null, so the next call retries.
	 */
	public int getNumKeys() {
		synchronized (theConn) {
			int rc;
			byte[] info;
			int[] values;

			if (keys == null) {
				if(attachTh("info")<0) {
					return mapError(1, 5510);
				}
				info = new byte[256];
				rc = Ctree.ct_info(theFile, -1, info);
				if (rc == 0)
					return mapError();
				values = IOUtil.csv2Int(info);
				maxRecordSize = values[0];
				minRecordSize = values[1];
				keys = new KeyDescription[values[2]];
			}
			return keys.length;
		}
	}

	/**
	 * Calling getNumKeys makes the sizes come from the file itself, replacing the values open
	 * stored.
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

	/**
	 * Loads key slot num on demand with ct_info(theFile, num, ...) and caches it. If the key count
	 * could not be read, getNumKeys returns 0, so every num counts as out of range and errno ends
	 * up 2, replacing the native error.
	 */
	public KeyDescription getKey(int num) {
		synchronized (theConn) {
			KeyDescription result;
			if (num < 0 || num >= getNumKeys()) {
				result = null;
				mapError(2);
			} else {
				if (keys[num] == null) {
					byte[] info = new byte[256];
					if(attachTh("info")<0) {
						mapError(1, 5510);
						return null;
					}
					int rc = Ctree.ct_info(theFile, num, info);
					if (rc == 0) {
						mapError();
						return null;
					}
					keys[num] = new KeyDescription(info);
				}
				result = keys[num];
			}
			return result;
		}
	}

	/**
	 * ct_info code -5 fills a 256-byte buffer, returned whole with no length trimming; null on
	 * failure.
	 */
	public byte[] getSequence() {
		synchronized (theConn) {
			byte[] result = new byte[256];
			if(attachTh("info")<0) {
				mapError(1, 5510);
				return null;
			}
			int rc = Ctree.ct_info(theFile, -5, result);
			if (rc == 0) {
				mapError();
				return null;
			}
			return result;
		}
	}

	/**
	 * Linear scan comparing the argument with each cached or loaded key. Returns nKeys when none
	 * matches and -1 when a NullPointerException occurs, for example for a null key. Both values
	 * go to read or start unchanged as the key number.
	 */
	private int findKey(KeyDescription key) {
		synchronized (theConn) {
			int pos;
			int nKeys = getNumKeys();
			try {
				for (pos = 0; pos < nKeys && !key.equals(getKey(pos)); ++pos)
					;
			} catch (NullPointerException e) {
				pos = -1;
			}
			return pos;
		}
	}

	/**
	 * Each mapError overload returns 0 so a failing method can return its result directly as the
	 * failure value.
	 */
	private int mapError(int err, int sys) {
		errno = err;
		sysError = String.valueOf(sys);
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
	 * Copies the native error number, the internal error number and the message left by the last
	 * Ctree call.
	 */
	private int mapError() {
		errno = Ctree.get_f_errno();
		sysError = "" + Ctree.get_f_int_errno();
		errMsg = "" + Ctree.get_f_errmsg();
		return 0;
	}

	/**
	 * Combines an open-mode value with lock flags. Example: mode 3 with lockType 0x104 gives 2,
	 * then low nibble 4 adds 0x200 and bit 0x100 adds 0x10, so the result is 0x212. Mode 1 and any
	 * other unlisted mode give 0 before the lock bits.
	 */
	int mapOpen(int mode, int lockType) {
		int result;

		switch (mode) {
		case 2:
			result = 1;
			break;
		case 3:
			result = 2;
			break;
		case 6:
			result = 3;
			break;
		default:
			result = 0;
			break;
		}

		switch (lockType & 0xf) {
		case 1:
		case 6:
			result |= 0x300;
			break;
		case 3:
		case 5:
			result |= 0x100;
			break;
		case 4:
			result |= 0x200;
			break;
		default:
			break;
		}
		if ((lockType & 0x100) != 0)
			result |= 0x10;
		if ((lockType & 0x200) != 0)
			result |= 0x600;
		if ((lockType & 0x400) != 0)
			result |= 0x8000;
		if ((lockType & 0x800) != 0)
			result |= 0x4000;
		return result;
	}

	/**
	 * Creates the file with ct_make from three encoded parameter strings and the collating table,
	 * then optionally links it to SQL. Returns 1 once ct_make succeeds, even if the SQL link
	 * fails; that failure only reaches the log.
	 */
	public int build(String path, String comment, int blockingFactor,
			int preAllocate, int extensionFactor, int compressionFactor,
			int ecryptionFlag, int maxRecordSize, int minRecordSize,
			KeyDescription[] keys, byte[] collating, boolean assignExt) {
		synchronized (theConn) {
			if(assignExt) {
				path = BaseFile.expandFileName(path);
			}
			if(attachTh("make")<0) {
				return mapError(1, 5510);
			}
			// Encoding the File Parameters
			String p_params = new String(IOUtil.int2Csv(new int[] {
					blockingFactor, preAllocate, extensionFactor,
					compressionFactor, ecryptionFlag }, new int[] { 1, 1, 1, 3,
					1 }));

			// Encoding the file structure parameters
			String l_params = "" + maxRecordSize + "," + minRecordSize + ","
					+ keys.length;

			// Encoding the Key Parameters
			StringBuffer ks = new StringBuffer();

			// Joins the key descriptions with commas, e.g. two keys give "k0,k1". An empty keys
			// array makes keys[0] throw ArrayIndexOutOfBoundsException.
			for (int i = 0; true; ++i) {
				ks.append(keys[i].toString());
				if (i >= keys.length - 1)
					break;
				ks.append(',');
			}

			attachTh("make");
			if (Ctree.ct_make(path, comment, p_params, l_params, ks.toString(),
					collating) == 0)
				return mapError();

			// link the new file to SQL using its .iss definition
		    if(Config.getProperty(".sqlserver.iss", false)) {
			// The SQL link needs both .sqlserver.iss enabled and a non-empty .sqlserver.isspath,
			// and setFileName must find an .iss name for the path.
			String issPath = Config.getProperty(".sqlserver.isspath", "").trim();
			
			if(!issPath.equals("")) {
			    if(setFileName(path, issPath)) {
				File tFile = new File(issPath + File.separator + issName + ".iss");
				if(tFile.exists()) {
				    
				    if (log != null)
					log.info("OPENING: " + issPath + File.separator + issName + ".iss successful");
				    
				    
				    // The new file is opened with mode 1 so ct_sqlinfo can read the .iss text into
				    // it, and is closed again before ct_sqllink links it under fileName.
				    theFile = Ctree.ct_open(path, 1, l_params, 0);
				    if(theFile >= 0) {
					try {
					    Reader r = new InputStreamReader(new FileInputStream(issPath + File.separator + issName + ".iss"));
					    
					    StringWriter w = new StringWriter();
					    char[] buffer = new char[1024];
					    int len;
    	
					    // Reads the whole .iss file into memory; an I/O error is caught and leaves
					    // build's result at 1.
					    while ((len = r.read(buffer)) != -1)
						w.write(buffer, 0, len);
					    
				    	    int result = Ctree.ct_sqlinfo(theFile, w.toString(), sign);
					    Ctree.ct_close(theFile);
					    result = Ctree.ct_sqllink(path, Config.getProperty(".sqlserver.database", "ctreeSQL").trim(), fileName, Config.getProperty(".sqlserver.password", "ADMIN").trim());
					    
					    if(log != null) {
						if(result == 0) {
						    log.info("SQLLINK failed");
						} else {
						    log.info("SQLLINK successful: " + path + " " + fileName);
						}
					    }
					    r.close();
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}
				    }
				} else if (log != null) {
				    log.info("OPENING: " + issPath + File.separator + fileName.toLowerCase() + ".iss failed");
				}
			    } else if (log != null) {
				log.info("OPENING: " + issPath + File.separator + fileName.toLowerCase() + ".iss failed");
			    }
			}
		    }
		    
			return 1;
		}
	}

    /**
     * Derives fileName from path and picks issName, returning false when no .iss definition
     * applies. Rules of 4 or more first strip the extension and subtract 4; 0 to 3 then choose
     * whether '.' and '-' become '_' or are removed. Example: "C:\data\cust-file.dat" with rule 4
     * becomes "C:/data/cust_file", so fileName is "cust_file". Rule 8 reduces to 4 and is
     * rejected.
     */
    private boolean setFileName(String path, String issPath) {
	String dirlevel = Config.getProperty(".sqlserver.dirlevel", "").trim();
	int repRules = Config.getProperty(".sqlserver.iss.replacement_rules", 0);
	
	
	if(repRules >= 4) {
	    if(path.lastIndexOf('.') > 0) 
		path = path.substring(0, path.lastIndexOf('.'));
	    
	    repRules-=4;
	}
	
	switch (repRules) {
	case 0:
	    path = path.replace('\\','/').replace('.','_').replace('-','_');
	    break;
	case 1:
	    path = path.replace('\\','/').replaceAll("\\.","").replace('-','_');
	    break;
	case 2:
	    path = path.replace('\\','/').replace('.','_').replaceAll("-", "");
	    break;
	case 3:
	    path = path.replace('\\','/').replaceAll("\\.","").replaceAll("-", "");
	    break;
	default:
	    if(log != null)
		log.info("OPENING: invalid .sqlserver.iss.replacement_rules property value");
	    return false;
	}
	
	fileName = path.substring(path.lastIndexOf("/") + 1);
	
	// Prepends up to dirlevel parent directory names with no separator. With dirlevel 1,
	// "C:/data/cust_file" gives "datacust_file". A non-numeric dirlevel makes Integer.parseInt
	// throw.
	if(!(dirlevel.length() == 0 || dirlevel.equals("0"))) {
	    int j = path.lastIndexOf("/")-1;
	    
	    int level = Integer.parseInt(dirlevel);
	    
	    for(int i = j; i >= 0; i--) {
		if(path.charAt(i) == '/') {
		    fileName = path.substring(i+1, j+1) + fileName;
		    level--;
		    j = i - 1;
		    if(level == 0) {
			break;
		    }
		}
	    }
	    if(log != null)
		log.info("DIRLEVEL: " + path + " to " + fileName);
	}
	
	// The first regex in issMap that matches the lower-cased name wins. HashMap iteration order is
	// unspecified, so overlapping patterns have no fixed priority.
	Iterator it = issMap.entrySet().iterator();
	while(it.hasNext()) {
	    Map.Entry entry = (Map.Entry)it.next();
	    if(fileName.toLowerCase().matches((String)entry.getKey())) {		    
		issName = ((String)entry.getValue());
		return true;
	    }
	}

	// Without a pattern match, an .iss file named after the lower-cased fileName in issPath is
	// used if it exists.
	File tFile = new File(issPath + File.separator + fileName.toLowerCase() + ".iss");
	
	if(tFile.exists()) {
	    issName = fileName.toLowerCase();
	    return true;
	}
		
	return false;
    }
	
	/**
	 * Opens an existing file with the open type and lock flags combined by mapOpen. The size and
	 * key-count arguments are passed as l_params. Fields are updated only after ct_open succeeds,
	 * so a failed open leaves the previous state.
	 */
	public int open(String path, int openType, int lockType, KeyDescription[] k, 
		int maxRec, int minRec, int nKeys, int accesMode,
		boolean optional, boolean assignExt) {

	    long rc = 0;
	    if(assignExt) {
			
		path = BaseFile.expandFileName(path);
	    }
	    if(attachTh("open")<0) {
		return mapError(1, 5510);
	    }
		synchronized (theConn) {

			// Encoding the file structure parameters
			String l_params = "" + maxRec + "," + minRec + "," + nKeys;

			// Only open types 1, 2, 3 and 6 are accepted; any other throws VelteraRuntimeException
			// instead of returning an error.
			switch (openType) {
			case 1:
			case 2:
			case 3:
			case 6:
				theFile = Ctree.ct_open(path,
						mapOpen(openType, lockType), l_params, 0);
				if (theFile < 0) {
					return mapError();
				}
				this.minRecordSize = minRec;
				this.maxRecordSize = maxRec;
				this.openMode = openType;
				this.path = path;
				break;
			default:
				throw new VelteraRuntimeException(3,
						new IllegalArgumentException("OPEN").toString());
			}
			return 1;
		}
	}

	/**
	 * The record position is not tracked here: the setter does nothing and the getter always
	 * returns 0.
	 */
	public void setCurrentRecord(long nRec) {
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

	/**
	 * openMode is cleared first, so after a failed native close the file already counts as closed,
	 * while theFile, keys and path keep their values. With a closed connection the native close is
	 * skipped and the fields are reset. Calling it on a closed file just returns 1.
	 */
	public int close() {
		synchronized (theConn) {
			if (isOpen()) {
				openMode = 0;
				if (getConn() >= 0 && attachTh("close")>=0 && Ctree.ct_close(theFile) == 0) {
					return mapError();
				}
				theFile = -1;
				keys = null;
				path = "";
			}
			return 1;
		}
	}

	/**
	 * Writes a record, returning 1 or mapError's 0.
	 */
	public long write(byte[] record, int offs, int size, boolean lock) {
		synchronized (theConn) {
			if(attachTh("write")<0) {
				return mapError(1, 5510);
			}
			// For fixed-length files (min equal to max and not zero) the size is forced to the
			// record size, so min=max=80 with size 50 writes 80 bytes.
			if (this.maxRecordSize != 0 && this.minRecordSize == this.maxRecordSize) {
				size = this.maxRecordSize;
			}

			// lock true sends native lock value 0 through setLock(1), and false sends 1.
			if (lock) {
				setLock(1);
			} else {
				setLock(0);
			}
			int rc = Ctree.ct_write(theFile, record, offs, size);
			// errno is set even on success; on failure mapError then overwrites it with the full
			// native error state.
			errno = Ctree.get_f_errno();
			if (rc == 0) {
				return mapError();
			}
			return 1;
		}
	}

	/**
	 * Same size and lock handling as write, using ct_rewrite.
	 */
	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		synchronized (theConn) {
			if(attachTh("rewrite")<0) {
				return mapError(1, 5510);
			}

			if (this.maxRecordSize != 0 && this.minRecordSize == this.maxRecordSize) {
				size = this.maxRecordSize;
			}
			if (lock) {
				setLock(1);
			} else {
				setLock(0);
			}

			int rc = Ctree.ct_rewrite(theFile, record, offs, size);
			errno = Ctree.get_f_errno();
			if (rc == 0) {
				return mapError();
			}
			return 1;
		}
	}

	public long delete(byte[] record, int offs) {
		synchronized (theConn) {
			if(attachTh("delete")<0) {
				return mapError(1, 5510);
			}
			if (Ctree.ct_delete(theFile, record, offs) == 0) {
				return mapError();
			}

			return 1;
		}
	}

	/**
	 * next, previous and read return the nonzero native result on success and 0 with the error
	 * recorded on failure; lock is translated by setLock first.
	 */
	public long next(byte[] record, int offs, int lock) {
		synchronized (theConn) {
			if(attachTh("next")<0) {
				return mapError(1, 5510);
			}
			setLock(lock);
			int result = Ctree.ct_next(theFile, record, offs);
			errno = Ctree.get_f_errno();
			if (result == 0)
				return mapError();
			return result;
		}
	}

	public long previous(byte[] record, int offs, int lock) {
		synchronized (theConn) {
			if(attachTh("previous")<0) {
				return mapError(1, 5510);
			}
			setLock(lock);
			int result = Ctree.ct_previous(theFile, record, offs);
			errno = Ctree.get_f_errno();
			if (result == 0)
				return mapError();
			return result;
		}
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		synchronized (theConn) {
			if(attachTh("read")<0) {
				return mapError(1, 5510);
			}

			setLock(lock);
			int result = Ctree.ct_read(theFile, record, offs, keyNum);
			errno = Ctree.get_f_errno();
			if (result == 0)
				return mapError();
			return result;
		}
	}

	/**
	 * A key that findKey does not find reaches ct_read as -1 or as the key count.
	 */
	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, findKey(key), lock);
	}

	/**
	 * Positions the file by key. Modes 5 to 9 pass the caller's record to ct_start with native
	 * modes 0, 2, 1, 3 and 4. Modes 0 and 1 ignore the record's contents and offset and use a
	 * fresh buffer of the same length. Any other mode throws VelteraRuntimeException.
	 */
	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
		synchronized (theConn) {
			if(attachTh("start")<0) {
				return mapError(1, 5510);
			}
			int rc;
			switch (mode) {
			case 5:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize,
						0);
				break;
			case 6:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize,
						2);
				break;
			case 7:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize,
						1);
				break;
			case 8:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize,
						3);
				break;
			case 9:
				rc = Ctree.ct_start(theFile, record, offs, kNum, kSize,
						4);
				break;

			case 0: {
				// start from an all-zero key
				byte[] tmpBuf = new byte[record.length];
				rc = Ctree.ct_start(theFile, tmpBuf, 0, kNum, kSize, 1);
			}
				break;
			case 1: {
				// start from an all-0xFF key
				byte[] tmpBuf = new byte[record.length];
				for (int i = record.length-1; i >= 0; i--) {
					tmpBuf[i] = -1;
				}
				
				rc = Ctree.ct_start(theFile, tmpBuf, 0, kNum, kSize, 4);
			}
				break;
			default:
				throw new VelteraRuntimeException(3,
						new IllegalArgumentException("START").toString());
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

	/**
	 * unlock, remove, rename and recover return the native result directly; only a closed
	 * connection goes through mapError.
	 */
	public int unlock() {
		synchronized (theConn) {
			if(attachTh("unlock")<0) {
				return mapError(1, 5510);
			}
			return Ctree.ct_unlock(theFile);
		}
	}

	/**
	 * With a closed connection the sync is skipped and nothing is reported.
	 */
	public void sync(int allFiles) {
		synchronized (theConn) {
			if(attachTh("sync")>=0) {
				Ctree.ct_sync(allFiles);
			}
		}
	}

	public int remove(String name) {
		synchronized (theConn) {
			if(attachTh("remove")<0) {
				return mapError(1, 5510);
			}
			return Ctree.ct_remove(name);
		}
	}

	public int rename(String src, String dst) {
		synchronized (theConn) {
			if(attachTh("rename")<0) {
				return mapError(1, 5510);
			}
			return Ctree.ct_rename(src, dst);
		}
	}

	/**
	 * With .ctree.ignore_transaction true, begin, commit and rollback return 1 without touching
	 * the connection. On a native failure errno is set to 22, which getCobErrno turns into 122 for
	 * TransactionException.get; the native result 0 is still returned.
	 */
	public int begin() {
		int result = 1;
		if (Config.getProperty(".ctree.ignore_transaction", false)) {
			return result;
		}
		synchronized (theConn) {
			if(attachTh("begin")<0) {
				return mapError(1, 5510);
			}
			if ((result = Ctree.ct_begin()) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98",
						13);
			}
			return result;
		}
	}
	
	public int commit(int ctx) {
		int result = 1;
		if (Config.getProperty(".ctree.ignore_transaction", false)) {
			return result;
		}
		synchronized (theConn) {
			if(attachTh("commit")<0) {
				return mapError(1, 5510);
			}
			if ((result = Ctree.ct_commit(ctx)) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98",
						13);
			}
			return result;
		}
	}

	public int rollback() {
		int result = 1;
		if (Config.getProperty(".ctree.ignore_transaction", false)) {
			return result;
		}
		synchronized (theConn) {
			if(attachTh("rollback")<0) {
				return mapError(1, 5510);
			}
			if ((result = Ctree.ct_rollback()) == 0) {
				errno = 22;
				// Rollback passes 14 where begin and commit pass 13.
				TransactionException.get(getCobErrno(), "98",
						14);
			}
			return result;
		}
	}

	public int recover() {
		synchronized (theConn) {
			if(attachTh("recover")<0) {
				return mapError(1, 5510);
			}
			return Ctree.ct_recover();
		}
	}

	/**
	 * Reads three NUL-terminated names from 255-byte buffers and joins them as "a;b;c". A buffer
	 * with no NUL contributes all 255 bytes. No thread attach is done before the call.
	 */
	public String getVersion() {
		synchronized (theConn) {

			String s;
			byte[] name = new byte[255];
			byte[] fileVersion = new byte[255];
			byte[] intVersion = new byte[255];
			Ctree.ct_version(name, fileVersion, intVersion, 0, null);
			int nameLen, fileVersionLen, intVersionLen;
			for (nameLen = 0; nameLen < name.length; nameLen++) {
				if (name[nameLen] == 0)
					break;
			}
			for (fileVersionLen = 0; fileVersionLen < fileVersion.length; fileVersionLen++) {
				if (fileVersion[fileVersionLen] == 0) {
					break;
				}
			}

			for (intVersionLen = 0; intVersionLen < intVersion.length; intVersionLen++) {
				if (intVersion[intVersionLen] == 0)
					break;
			}

			s = new String(name, 0, nameLen) + ";"
					+ new String(fileVersion, 0, fileVersionLen) + ";"
					+ new String(intVersion, 0, intVersionLen);
			return s;
		}
	}

	public boolean isKeySelectedByNum() {
		return false;
	}

	/**
	 * Only closes this object's file under the exit lock; the native session itself is ended by
	 * the monitor finalizer registered in the constructor.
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
