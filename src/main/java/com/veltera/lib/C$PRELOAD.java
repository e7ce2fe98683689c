/*
 * Loads in the background every class of a named class-path jar, or of a directory, and stores
 * each VelteraCall instance in the call table of the thread that built this object. Each name is
 * registered once in list, and its DoJob runs on a Monitor thread. Calling again with the same
 * name returns that job's status instead of starting a new one. RC_ERROR means no matching jar or
 * directory was found.
 */
package com.veltera.lib;

import com.veltera.rts.CallLoader;
import com.veltera.rts.Factory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Monitor;
import com.veltera.rts.ThreadDependingData;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Loads in background the calls found in a jar of the class path or in a directory.
 */
public class C$PRELOAD implements VelteraCall {

	/**
	 * Nothing to preload was found.
	 */
	public final static int RC_ERROR = 0;
	
	/**
	 * The preload has been registered and not started yet.
	 */
	public final static int RC_FOUND = 1;
	
	/**
	 * The preload is running.
	 */
	public final static int RC_LOADING = 2;
	
	/**
	 * The preload has completed.
	 */
	public final static int RC_LOADED = 3;
	
	/**
	 * These are taken when the object is created, so the background job fills this thread's call
	 * table rather than the worker thread's.
	 */
	final CallLoader loader = Factory.getLoader();
	final FactoryData factoryData = Factory.getCurrent();
	final ThreadDependingData threadData = factoryData.getTdd();
	final Hashtable calls = threadData.calls;
	
	class DoJob implements Runnable {
		final JarFile jar;
		final File dir;
		/**
		 * The status moves from RC_FOUND to RC_LOADING and then to RC_LOADED, and call() reads it
		 * from another thread.
		 */
		private int status;
		
		private DoJob(JarFile j, File d) {
			this.jar = j;
			this.dir = d;
			this.status = RC_FOUND;
		}
		
		DoJob(JarFile j) {
			this(j, null);
		}
		
		DoJob(File d) {
			this(null, d);
		}
		
		public void run() {
			if (jar != null) {
				runJar();
			} else if (dir != null && dir.isDirectory()) {
				runDir();
			}
		}
		
		private void runJar() {
			Enumeration entries = jar.entries();
			String name;
			JarEntry entry;
			Object call;
			status = RC_LOADING;
			while (entries.hasMoreElements()) {
				entry = (JarEntry)entries.nextElement();
				name = entry.getName();
				// Classes that fail to load or instantiate are skipped silently, and instances
				// that are not VelteraCall are dropped.
				try {
					if (name.endsWith(".class")) {
						// The ".class" suffix is 6 characters, so "a/b/Foo.class" becomes
						// "a/b/Foo", which is used as the class name as is.
						name = name.substring(0, name.length() - 6);
						if (loader == null) {
							call = Factory.classForName(name).newInstance();
						} else {
							call = loader.loadClass(name).newInstance();
						}
						if (call instanceof VelteraCall) {
							Factory.storeCall(calls, (VelteraCall)call, name, factoryData);
						}
					}
				} catch (ClassNotFoundException cnfe) {
				} catch (InstantiationException ie) {
				} catch (IllegalAccessException iae) {
				}
			}
			status = RC_LOADED;
		}

		private void runDir() {
			// Only the top level of the directory is scanned.
			File[] list = dir.listFiles();
			String name;
			File entry;
			Object call;
			status = RC_LOADING;
			for (int i = 0; i < list.length; i++) {
				entry = list[i];
				name = entry.getName();
				try {
					if (name.endsWith(".class")) {
						name = name.substring(0, name.length() - 6);
						if (loader == null) {
							call = Factory.classForName(name).newInstance();
						} else {
							call = loader.loadClass(name).newInstance();
						}
						if (call instanceof VelteraCall) {
							Factory.storeCall(calls, (VelteraCall)call, name, factoryData);
						}
					}
				} catch (ClassNotFoundException cnfe) {
				} catch (InstantiationException ie) {
				} catch (IllegalAccessException iae) {
				}
			}
			status = RC_LOADED;
		}
	}
	
	/**
	 * Keys are lowercased names, and entries are never removed, so a finished preload keeps
	 * reporting RC_LOADED.
	 */
	private HashMap list = new HashMap();

	/**
	 * Starts the preload of the given jar or directory, or returns its status.
	 * 
	 * @param argv call parameters
	 * @return a native type
	 */
	public Object call(final Object[] argv) {
		int Return = RC_ERROR;
		if (argv.length > 0) {
			// The name is lowercased, so "App.JAR" and "app.jar" share one entry.
			String name = argv[0].toString().trim().toLowerCase();
			final DoJob dje = (DoJob)list.get(name);
			if (dje != null) {
				Return = dje.status;
			} else if (name.endsWith(".jar")) {
				// search the jar
				String classPath = System.getProperty("java.class.path");
				if (classPath != null) {
					String[] paths = classPath.split(File.pathSeparator);
					JarFile jar = null;
					int fsIdx;
					for (int i = 0; i < paths.length; i++) {
						fsIdx = paths[i].lastIndexOf(File.separator);
						// A jar matches on the part after the last separator, or on the whole
						// entry when there is none. For example, "lib/app.jar" matches "app.jar".
						if ((fsIdx >= 0 && name.equalsIgnoreCase(paths[i].substring(fsIdx + 1)))
								|| (fsIdx < 0 && name.equalsIgnoreCase(paths[i]))) {
							try {
								jar = new JarFile(paths[i]);
								final DoJob dj = new DoJob(jar);
								list.put(name, dj);
								// The status is read before the thread starts, so a new job
								// reports RC_FOUND.
								Return = dj.status;
								new Monitor(null, Factory.getCurrentMonitor()) {
									public void launch() {
										dj.run();
									}
								}.start();
								// The search stops only after a jar opens; if opening throws, the
								// search moves on to later entries.
								break;
							} catch (IOException ioe) {
							}
						}
					}
				}
			} else {
				// check file name
				File dir = com.veltera.rts.File.get(argv[0].toString().trim());
				if (dir.exists() && dir.isDirectory()) {
					final DoJob dj = new DoJob(dir);
					list.put(name, dj);
					Return = dj.status;
					new Monitor(null, Factory.getCurrentMonitor()) {
						public void launch() {
							dj.run();
						}
					}.start();
				}
			}
		}
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void perform(int begin, int end) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void finalize() {
	}
}
