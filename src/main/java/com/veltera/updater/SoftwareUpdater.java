/*
 * Brings locally installed software packages up to the versions published on an update site, then
 * starts the configured application in the same JVM. update parses the options and opens the
 * notification window. doCheck loads the local properties file and the remote one from the site
 * named by swupdater.site, checks the required Java version, and calls process once for each local
 * swupdater.version.<pkg> key. process downloads and unpacks a newer package zip, runs an embedded
 * POSTUPDATE.class through exec, and rewrites the local properties with the new version. The
 * counters updateOk and updateTot and the field exitCode, shared by these methods, decide the
 * final message and the process exit status.
 */
package com.veltera.updater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

import com.veltera.rts.SoftwareUpdaterIntf;

public class SoftwareUpdater implements SoftwareUpdaterIntf {

	static final String rcsid = "$Id$";

	private final static String PREF = "swupdater";
	/**
	 * Keys with this prefix hold a version: the text after it is the package name, and the remote
	 * entry swupdater.version.java holds the minimum Java version.
	 */
	private final static String VERSION_START = "swupdater.version.";
	/**
	 * A zip entry with exactly this name is kept in memory and run as a class instead of being
	 * written out; exec drops the 6-character ".class" suffix to get the class name.
	 */
	private final static String POSTUPDATE = "POSTUPDATE.class";
	private final static int EXIT_OK = 0;
	private final static int EXIT_PARTIAL = 1;
	private final static int EXIT_FAILED = 2;
	/**
	 * exitCode starts here, so a run that ends by NotificationWindow.Interrupt before end or
	 * doCheck set a code, or that only shows help, exits with 3.
	 */
	private final static int EXIT_INTERRUPTED = 3;

	// ========================================================================
	/**
	 * Properties locali correnti
	 */
	private final Properties locProps = new Properties();
	/**
	 * Properties remoti (da scaricare)
	 */
	private final Properties remProps = new Properties();
	/**
	 * File properties locali
	 */
	private File propsFile;

	/**
	 * Created in update before any other method runs; every log and end call needs it.
	 */
	private NotificationWindow nWin;

	/**
	 * updateTot counts the local version keys seen, and updateOk counts those for which process
	 * returned true.
	 */
	private int updateOk, updateTot;
	
	private int exitCode = EXIT_INTERRUPTED;

	// ========================================================================

	private String msg(Messages message) {
		return message.msg();
	}

	/**
	 * Reports the failure in the window and marks the run failed, but does not stop it: each
	 * caller returns on its own.
	 */
	private void end(Messages message, String descr) {
		if (descr != null) {
			nWin.ko(msg(message) + descr);
		} else {
			nWin.ko(msg(message));
		}
		exitCode = EXIT_FAILED;
	}

	/**
	 * Modal error dialog, used where the window may already be gone (application launch) or for
	 * post-update errors.
	 */
	private void alert(Messages message, String descr) {
		if (descr != null) {
			JOptionPane.showMessageDialog(null, msg(message) + descr, msg(Messages.ALERT), JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, msg(message), msg(Messages.ALERT), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void log(String mesg) throws NotificationWindow.Interrupt {
		nWin.log(mesg);
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test. The separator is appended so
	 * that /opt/app2 is not taken as inside /opt/app.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	private void log(Properties props) throws NotificationWindow.Interrupt {
		nWin.log("#-----------------");
		// Properties keys come in hash order, so the logged order is not the file order.
		for (Enumeration<?> en = props.keys(); en.hasMoreElements();) {
			Object key = en.nextElement();
			Object value = props.get(key);
			nWin.log("" + key + "=" + value);
		}
		nWin.log("#-----------------");
	}

	// ==============================================================
	/**
	 * Confronta revisioni
	 */
	private static int revisionCmp(String rev1, String rev2) {
		// Compares dot-separated parts numerically, falling back to string order for a part that
		// is not an integer. Example: "17.0.2" against "17" has an equal first part, then returns
		// 3 - 1 = 2, so the longer revision is newer. Only the sign of the result is used.
		String[] ar1 = rev1.split("\\.");
		String[] ar2 = rev2.split("\\.");
		int min = ar1.length < ar2.length ? ar1.length : ar2.length;
		for (int i = 0; i < min; i++) {
			try {
				int n1 = Integer.parseInt(ar1[i]);
				int n2 = Integer.parseInt(ar2[i]);
				if (n1 == n2) {
					continue;
				} else {
					return n1 - n2;
				}
			} catch (NumberFormatException ex) {
				return ar1[i].compareTo(ar2[i]);
			}
		}
		return ar1.length - ar2.length;
	}

	/**
	 * An updater that does nothing yet: the thin client asks it for its properties file.
	 */
	public SoftwareUpdater() {
	}

	/**
	 * Runs the whole update synchronously, so getExitCode holds the final status once construction
	 * returns.
	 */
	public SoftwareUpdater(String[] args) {
		update(args);
	}

	/**
	 * The local updater properties: swupdater.properties in the working directory, else in the
	 * user's home; null when neither exists.
	 */
	public String findPropertiesFileName() {
		String[] dirs = { System.getProperty("user.dir"), System.getProperty("user.home") };
		for (String dir : dirs) {
			File f = new File(dir, PREF + ".properties");
			if (dir != null && f.isFile()) {
				return f.getPath();
			}
		}
		return null;
	}

	/**
	 * Runs the update: options -stop, -c properties file (default findPropertiesFileName()),
	 * -icon file.
	 */
	private void update(String[] args) {
		boolean help = false;
		boolean stop = false;
		String propFileName = null;
		String customIcon = null;
		// -c and -icon consume the following argument; any other unknown argument only switches to
		// the help dialog.
		for (int i = 0; i < args.length; i++) {
			if ("-stop".equals(args[i])) {
				stop = true;
			} else if (args[i].equals("-c")) {
				propFileName = args[++i];
			} else if (args[i].equals("-icon")) {
				customIcon = args[++i];
			} else {
				help = true;
			}
		}
		if (help) {
			/*
			 * options: -stop -c <properties file> -icon <icon file>
			 */
			JOptionPane.showMessageDialog(null, msg(Messages.HELP), "Help", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		nWin = new NotificationWindow(msg(Messages.CHECKING), !stop);
		nWin.setActivityName(msg(Messages.DOWNLOAD_APP));
		if (customIcon != null) {
			nWin.setCustomIcon(customIcon);
		}
		nWin.setVisible(true);
		if (propFileName == null) {
			propFileName = findPropertiesFileName();
		}
		if (propFileName == null) {
			end(Messages.MISSING_CONF_FILE, null);
			return;
		}
		propsFile = new File(propFileName);
		try {
			doCheck(args);
			// The summary appears only when the window stays open and nothing failed outright. For
			// example, 2 of 3 packages updated shows an oo message with "2/3", and 0 of 3 shows
			// ko.
			if (!nWin.getCloseWhenFinish() && exitCode <= EXIT_PARTIAL) {
				if (exitCode == EXIT_OK) {
					nWin.ok(msg(Messages.OK_MESSAGE) + ": " +  updateOk + "/" + updateTot);
				} else if (updateOk == 0) {
					nWin.ko(msg(Messages.OK_MESSAGE) + ": " +  updateOk + "/" + updateTot);
				} else {
					nWin.oo(msg(Messages.OK_MESSAGE) + ": " +  updateOk + "/" + updateTot);
				}
			}
		} catch (NotificationWindow.Interrupt ex) {
		} finally {
			// The window is released before the application starts, so later errors use alert
			// dialogs.
			nWin.dispose();
		}
		// The application is launched whatever exitCode is. The value is a class name followed by
		// space-separated arguments: "a.Main -v x" calls a.Main.main with ["-v", "x"].
		String mainclass = locProps.getProperty("swupdater.mainclass");
		if (mainclass != null) {
			String[] cmdArray = mainclass.split(" ");
			// A value made only of spaces splits to an empty array, so nothing is launched.
			if (cmdArray.length == 0) {
				return;
			}
			String[] opts = new String[cmdArray.length - 1];
			for (int i = 1; i < cmdArray.length; i++) {
				opts[i - 1] = cmdArray[i];
			}
			try {
				// Resolved by the updater's own class loader. main runs in this JVM, and
				// System.exit in main happens only after it returns.
				Class<?> clazz = Class.forName(cmdArray[0]);
				Method main = clazz.getMethod("main", new Class[] { String[].class });
				main.invoke(null, new Object[] { opts });
			} catch (ClassNotFoundException ex) {
				alert(Messages.IO_ERROR, ex.toString());
			} catch (NoSuchMethodException ex) {
				alert(Messages.IO_ERROR, ex.toString());
			} catch (IllegalAccessException ex) {
				alert(Messages.IO_ERROR, ex.toString());
			} catch (InvocationTargetException ex) {
				alert(Messages.IO_ERROR, ex.toString());
			}
		}
	}

	private void doCheck(String[] args) throws NotificationWindow.Interrupt {
		// ========================================================================
		// Leggi properties locali
		try {
			log(msg(Messages.OPEN_LOC_CONF_FILE) + ": " + propsFile);
			InputStream in = new FileInputStream(propsFile);
			try {
				log(msg(Messages.LOAD_PROPS) + ": " + propsFile);
				// A read error while loading is ignored; the run continues with whatever keys were
				// loaded.
				locProps.load(in);
				log(msg(Messages.LOCAL_PROPS) + ": ");
				log(locProps);
			} catch (IOException ex) {
			} finally {
				try {
					in.close();
				} catch (IOException ex) {
					end(Messages.IO_ERROR, ": " + ex.getMessage());
					return;
				}
			}
		} catch (FileNotFoundException ex) {
			end(Messages.MISSING_FILE, ": " + propsFile);
			return;
		}

		// test if file is writable
		log(msg(Messages.FILE_CAN_WRITTEN) + ": " + propsFile.canWrite());
		// Checked before any download because process rewrites this file after each updated
		// package.
		if (!propsFile.canWrite()) {
			end(Messages.NOT_WRITABLE, ": " + propsFile.getPath());
			return;
		}

		// ========================================================================
		// Download dal sito indicato del file di properties remoto

		String updSiteName = locProps.getProperty(PREF + ".site");
		nWin.setLocation(updSiteName);
		if (updSiteName == null) {
			end(Messages.MISSING_SITE, ": " + PREF + ".site");
			return;
		}

		// scarica properties remote
		String propFileUrl = updSiteName + "/" + PREF + ".properties";
		InputStream isProp = download(propFileUrl);
		if (isProp == null) {
			// download has already reported the failure through end.
			return;
		}
		try {
			log(msg(Messages.DOWNLOAD) + ": " + propFileUrl);
			remProps.load(isProp);
		} catch (IOException ex) {
			System.out.println(ex);
			end(Messages.CANNOT_DOWNLOAD, ": " + propFileUrl);
			return;
		}
		log(msg(Messages.REM_PROPS) + ": ");
		log(remProps);

		// ========================================================================
		// controlla se serve java più recente
		String javaVersion = remProps.getProperty(VERSION_START + "java");
		log(msg(Messages.REQ_JV) + ": " + javaVersion);
		if (javaVersion != null) {
			String thisVersion = System.getProperty("java.version");
			log(msg(Messages.CURR_JV) + ": " + thisVersion);
			// Example: running "1.8.0_292" against a required "11" compares 1 with 11, gives -10,
			// and the run stops.
			if (revisionCmp(thisVersion, javaVersion) < 0) {
				end(Messages.NEW_JVM_REQUIRED, ": " + javaVersion);
				return;
			}
		}
		// ========================================================================
		// processa rilasci
		for (Enumeration<?> en = locProps.keys(); en.hasMoreElements();) {
			String key = en.nextElement().toString();
			if (!key.startsWith(VERSION_START)) {
				continue;
			}
			updateTot++;
			if (process(updSiteName, key.substring(VERSION_START.length()))) {
				updateOk++;
			}
		}
		// This replaces any EXIT_FAILED that end set inside process.
		if (updateOk == updateTot) {
			exitCode = EXIT_OK;
		} else {
			exitCode = EXIT_PARTIAL;
		}
	}

	/**
	 * Returns true when the package has no remote version, is already current, or was updated;
	 * false when no zip name is found, the download fails, unpacking fails, or the post-update
	 * class fails.
	 */
	private boolean process(String updSiteName, String swp) throws NotificationWindow.Interrupt {
		nWin.setActivityName(msg(Messages.DOWNLOAD_APP));
		String curVersion = locProps.getProperty(VERSION_START + swp);
		String newVersion = remProps.getProperty(VERSION_START + swp);
		log("->" + msg(Messages.SW_PKG) + ": " + swp);
		log("->" + msg(Messages.CURR_V) + ": " + curVersion);
		log("->" + msg(Messages.AVAIL_V) + ": " + newVersion);
		boolean failed = false;
		if (newVersion != null) {
			if (curVersion == null || revisionCmp(curVersion, newVersion) < 0) {
				// ========================================================================
				// fai download dello zip (o urlzip)

				failed = true;
				String zipFile = remProps.getProperty("swupdater.zipfile." + swp);
				// the update server (updater.server.HttpServer) lists a package as
				// swupdater.lib.<pkg> and serves it under that name
				if (zipFile == null && remProps.getProperty("swupdater.lib." + swp) != null) {
					zipFile = "swupdater.lib." + swp;
				}

				nWin.setFilename(zipFile);

				if (zipFile != null && !zipFile.toLowerCase().startsWith("http://")) {
					zipFile = updSiteName + "/" + zipFile;
				}
				log("->zipfile: " + zipFile);
				File file = null;
				InputStream zipStream = zipFile != null ? download(zipFile) : null;
				if (zipStream != null) {
					ZipInputStream isZip = new ZipInputStream(zipStream);
					String directory = locProps.getProperty(PREF + ".directory." + swp);
					// Entries are unpacked under swupdater.directory.<pkg> when set, else under
					// the working directory.
					File baseDir = directory != null ? new File(directory + File.separator) : new File(".");
					ZipEntry ze = null;
					try {
						failed = false;
						byte[] postUpdate = null;
						byte buff[] = new byte[4096];

						// A stop request is checked before each entry, so extraction ends between
						// entries.
						while ((ze = isZip.getNextEntry()) != null && !nWin.isInterrupted()) {
							if (directory != null) {
								file = new File(directory + File.separator + ze.getName());
							} else {
								file = new File(ze.getName());
							}
							// An entry such as "../x" that would land outside the base directory
							// aborts the package as an I/O error; entries already written stay on
							// disk.
							if (!isInside(baseDir, file)) {
								throw new IOException("Entry outside target directory: " + ze.getName());
							}
							if (ze.isDirectory()) {
								file.mkdirs();
							} else if (postUpdate == null && POSTUPDATE.equals(ze.getName())) {
								int size = (int) ze.getSize();
								// Size is -1 when the zip does not record it before the data, so
								// the entry is read byte by byte.
								if (size < 0) {
									ByteArrayOutputStream bout = new ByteArrayOutputStream();
									for (int c = isZip.read(); c != -1; c = isZip.read()) {
										bout.write(c);
									}
									bout.close();
									postUpdate = bout.toByteArray();
									size = postUpdate.length;
									log("->" + msg(Messages.LOAD) + ": " + file + ", " + msg(Messages.SIZE) + "="
											+ size);
								} else {
									log("->" + msg(Messages.LOAD) + ": " + file + ", " + msg(Messages.SIZE) + "="
											+ size);
									postUpdate = new byte[size];
									int c = 0;
									// read may return fewer bytes than asked, so the loop repeats
									// until the array is full.
									do {
										c += isZip.read(postUpdate, c, size - c);
									} while (c < size);
								}
							} else {
								if (file.getParentFile() != null) {
									file.getParentFile().mkdirs();
								}
								log("->" + msg(Messages.UNZIP) + ": " + file);
								FileOutputStream out = new FileOutputStream(file);
								// A stop request also ends copying in the middle of a file; the
								// check after the entry loop then raises Interrupt.
								for (int c = isZip.read(buff); c != -1 && !nWin.isInterrupted(); c = isZip.read(buff)) {
									out.write(buff, 0, c);
								}
								out.close();
							}
							isZip.closeEntry();
						}
						// Turns a stop request seen by the loops into NotificationWindow.Interrupt
						// instead of a success.
						if (nWin.isInterrupted()) {
							throw new NotificationWindow.Interrupt();
						}
						if (postUpdate != null) {
							// The post-update class runs only after every entry is unpacked, with
							// the target directory as its argument.
							failed = !exec(POSTUPDATE, postUpdate, directory);
						}
					} catch (FileNotFoundException ex) {
						end(Messages.MISSING_FILE, ": " + file);
						failed = true;
					} catch (IOException ex) {
						end(Messages.IO_ERROR, ": " + ex.getMessage());
						failed = true;
					}
					// The zip stream is closed whether unpacking succeeded or failed.
					try {
						isZip.close();
					} catch (IOException ex) {
						end(Messages.IO_ERROR, ": " + ex.getMessage());
					}
				}

				// aggiorna properties e memorizza il file
				if (!failed) {
					FileOutputStream out = null;
					try {
						locProps.put("swupdater.version." + swp, newVersion);
						out = new FileOutputStream(propsFile);
						locProps.store(out, "Automatically updated");
					} catch (FileNotFoundException ex) {
						end(Messages.MISSING_FILE, ": " + ex.getMessage());
					} catch (IOException ex) {
						end(Messages.IO_ERROR, ": " + ex.getMessage());
					} finally {
						try {
							if(out != null) {
								out.close();
							}
						} catch (IOException ex) {
						}
					}
				}
			}
		}
		return !failed;
	}

	/**
	 * Returns an open stream, or null after reporting through end; the caller reads and closes it.
	 * For HTTP URLs, a 404 surfaces as FileNotFoundException.
	 */
	private InputStream download(String urlName) throws NotificationWindow.Interrupt {
		InputStream stream = null;
		URL url;
		try {
			log("URL: " + urlName);
			url = new URL(urlName);
		} catch (MalformedURLException ex) {
			end(Messages.MALFORMED_URL, ": " + urlName);
			return stream;
		}
		try {
			log(msg(Messages.TRY_CONNECT) + ": " + url);
			URLConnection conn = url.openConnection();
			stream = conn.getInputStream();
			log(msg(Messages.CONNECTED) + ".");
		} catch (ConnectException ex) {
			end(Messages.CANNOT_CONNECT, ": " + url);
		} catch (FileNotFoundException ex) {
			end(Messages.MISSING_FILE, ": " + url);
		} catch (IOException ex) {
			end(Messages.CANNOT_DOWNLOAD, ": " + url);
		}
		return stream;
	}

	/**
	 * Parent is the updater's loader, so the loaded class can use the updater's classes;
	 * defineClass is made callable from exec.
	 */
	class MyClassLoader extends ClassLoader {
		public MyClassLoader(ClassLoader cl) {
			super(cl);
		}

		public Class<?> defineClass(String name, byte[] bytes) {
			return super.defineClass(name, bytes, 0, bytes.length);
		}
	}

	/**
	 * Carries the status passed to System.exit out through Method.invoke.
	 */
	class MySecurityException extends SecurityException {
		final int status;

		MySecurityException(int status) {
			this.status = status;
		}
	}

	/**
	 * Loads the given class bytes and runs its main method, blocking System.exit
	 * calls while it runs. True when main returns or calls System.exit(0); false,
	 * without running it, when the JVM allows no security manager to be set (the
	 * default from Java 18), as System.exit could then not be blocked.
	 */
	private boolean exec(String className, byte[] classArray, String arg) {
		nWin.setActivityName(msg(Messages.INSTALL_APP));
		// "POSTUPDATE.class" becomes "POSTUPDATE".
		className = className.substring(0, className.length() - 6);
		MyClassLoader mcl = new MyClassLoader(this.getClass().getClassLoader());
		// Saved so the previous manager can be restored in finally and can still vet every other
		// permission check.
		final SecurityManager csm = System.getSecurityManager();
		try {
			// Blocks System.exit by throwing; any other permission is checked by the previous
			// manager, or granted when there was none.
			SecurityManager sm = new SecurityManager() {
				@Override
				public void checkExit(int status) {
					throw new MySecurityException(status);
				}

				@Override
				public void checkPermission(Permission perm) {
					if (csm != null) {
						csm.checkPermission(perm);
					}
				}
			};
			// Defined and looked up before the manager is installed, so a bad class fails without
			// changing the JVM's security state.
			Class<?> clazz = mcl.defineClass(className, classArray);
			Method main = clazz.getMethod("main", new Class[] { String[].class });
			// Throws UnsupportedOperationException where the JVM forbids setting a manager, which
			// is caught below and returns false.
			System.setSecurityManager(sm);
			if (arg == null) {
				arg = ".";
			}
			main.invoke(null, new Object[] { new String[] { arg } });
		} catch (InvocationTargetException ex) {
			// A System.exit(n) inside main arrives here wrapped by invoke: exit(0) counts as
			// success, and exit(1) or any other exception as failure.
			Throwable cause = ex.getCause();
			if (!(cause instanceof MySecurityException)) {
				alert(Messages.IO_ERROR, ex.toString());
				return false;
			}
			return ((MySecurityException) cause).status == 0;
		} catch (IllegalAccessException ex) {
			alert(Messages.IO_ERROR, ex.toString());
			return false;
		} catch (NoSuchMethodException ex) {
			alert(Messages.IO_ERROR, ex.toString());
			return false;
		} catch (ClassFormatError ex) {
			alert(Messages.IO_ERROR, ex.toString());
			return false;
		} catch (UnsupportedOperationException ex) {
			alert(Messages.IO_ERROR, ex.toString());
			return false;
		} finally {
			// Restores the previous manager so later exits, including the one in main, work
			// normally.
			System.setSecurityManager(csm);
		}
		return true;
	}
	
	public int getExitCode() {
		return exitCode;
	}

	public static void main(String[] args) {
		SoftwareUpdater su = new SoftwareUpdater(args);
		// The exit status is the code set during the update: 0 ok, 1 partial, 2 failed, 3
		// interrupted.
		System.exit(su.getExitCode());
	}
}
