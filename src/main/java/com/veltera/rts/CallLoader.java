/*
 * Keeps one URLClassLoader per distinct code prefix string in a static table, built on the first
 * request from that prefix's entries. An entry containing "://" after its first character is taken
 * as a URL; every other entry is a file path made absolute against the working directory.
 * URLClassLoader delegates to its parent first, so classes on the parent's path win over the
 * prefix.
 */
package com.veltera.rts;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Loads called programs from the directories and jars of a code prefix (the veltera.code_prefix
 * setting: entries separated by the path separator), after the class path. One loader for each
 * code prefix, so a program is loaded once.
 */
public class CallLoader extends URLClassLoader {

	private static final Hashtable<String, CallLoader> loaders = new Hashtable<String, CallLoader>();

	private CallLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * Synchronized so that two threads asking for the same prefix get the same loader. The key is
	 * the exact string, so prefixes that differ only in spaces get separate loaders.
	 */
	public static synchronized CallLoader getInstance(String codePrefix) {
		CallLoader ld = loaders.get(codePrefix);
		if (ld == null) {
			ArrayList<URL> urls = new ArrayList<URL>();
			StringTokenizer st = new StringTokenizer(codePrefix, File.pathSeparator);
			while (st.hasMoreTokens()) {
				String entry = st.nextToken().trim();
				if (entry.length() == 0)
					continue;
				try {
					if (entry.indexOf("://") > 0) {
						// URLClassLoader treats a URL ending in "/" as a directory and any other
						// as a jar, so a URL ending in neither has "/" added: one ending in
						// classes becomes classes/.
						urls.add(new URL(entry.endsWith("/") || entry.endsWith(".jar") ? entry : entry + "/"));
					} else {
						urls.add(new File(entry).getAbsoluteFile().toURI().toURL());
					}
				} catch (MalformedURLException e) {
					// an entry that is no path nor URL is skipped
				}
			}
			// The parent is the context loader of the thread that first asks for this prefix, or
			// this class's own loader when there is none; later callers share that choice.
			ClassLoader parent = Thread.currentThread().getContextClassLoader();
			if (parent == null)
				parent = CallLoader.class.getClassLoader();
			ld = new CallLoader(urls.toArray(new URL[urls.size()]), parent);
			loaders.put(codePrefix, ld);
		}
		return ld;
	}
}
