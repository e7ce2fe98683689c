package com.veltera.debugger;

import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.rts.Config;
import com.veltera.types.CobolVar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Takes care of loading source files to the memory and supporting the source
 * viewer.
 */
public class FileLoader implements IFileLoader {
	/**
	 * Contains informations about a source file.
	 */
	private static class FileObj {
		/**
		 * The absolute path of the file.
		 */
		public String path;

		/**
		 * The list of the file's lines.
		 */
		public String[] lines;

		/**
		 * The longest line of the source file.
		 */
		public String longestLine;

		/**
		 * The length of the longest line.
		 */
		public int maxLength;

		/**
		 * A complete constructor for the FileObj class.
		 */
		public FileObj(String path, String[] lines, String longestLine) {
			this.path = path;
			this.lines = lines;
			this.longestLine = longestLine;
			// Derived from longestLine, so longestLine must not be null; an empty file passes ""
			// and gets 0.
			this.maxLength = longestLine.length();
		}
	}

	/**
	 * The path list of the directories to be searched when loading a source
	 * file.
	 */
	private String[] pathList;

	/**
	 * Contains the FileObj objects of all the files accessed during the entire
	 * session.
	 */
	private Map cobolFiles;

	/**
	 * Maps a simple file name, without directories, to the local temp copy of a remote source. A
	 * null value records a failed fetch, so the same name is not requested again.
	 */
	private Map remoteFiles;

	/**
	 * The debug code prefix property in string representation.
	 */
	private String debugCodePrefix;

	/**
	 * Null when built with the default constructor; remote lookup is then always skipped.
	 */
	private DebuggerInvoker invoker;

	/**
	 * The default constructor.
	 */
	public FileLoader() {
		this(null);
	}

	/**
	 * Constructs a file loader that can fetch sources through the given
	 * invoker.
	 */
	public FileLoader(DebuggerInvoker invoker) {
		this.invoker = invoker;
		/*
		 * The debug code prefix property is a list of paths that contain the
		 * input program.
		 */
		debugCodePrefix = Config.getProperty(".debug.code_prefix",
				".debug_code_prefix", null);
		/*
		 * If the value for the debug code prefix is not set then the searched
		 * value for the resource is the entire CLASSPATH.
		 */
		if (debugCodePrefix == null) {
			// The class path is used when no prefix is configured, and "." when even that property
			// is absent.
			debugCodePrefix = System.getProperty("java.class.path", ".");
		}

		/*
		 * The platform file separator is replaced with '/'.
		 */
		if (File.separatorChar != '/') {
			// findFile joins entries with '/', so the separators are made uniform here.
			debugCodePrefix = debugCodePrefix.replace(File.separatorChar, '/');
		}

		/*
		 * The file caches are initialized.
		 */
		cobolFiles = new HashMap();
		remoteFiles = new HashMap();

		/*
		 * The search path list for the input program is initialized.
		 */
		StringTokenizer paths = new StringTokenizer(debugCodePrefix, "\n"
				+ File.pathSeparator);
		// Entries are split on newlines as well as the path separator, so the property may list
		// one directory per line. StringTokenizer drops empty entries, and pathList may end up
		// empty.
		pathList = new String[paths.countTokens()];
		int i = 0;
		while (paths.hasMoreTokens()) {
			pathList[i] = paths.nextToken();
			i++;
		}
	}

	/**
	 * Returns a specific line from the given source file.
	 * 
	 * @param lineNumber
	 *            the number of the line to be returned
	 * @param file
	 *            the name of the source file
	 * @return a specific line from the given file
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public String getLine(int lineNumber, String file, boolean reload)
			throws FileNotFoundException {
		String[] fileLines = loadFile(file, reload).lines;
		// Line numbers are 1-based; 0, negative or past-the-end numbers yield "" rather than an
		// exception.
		if ((lineNumber > 0) && (lineNumber <= fileLines.length)) {
			return fileLines[lineNumber - 1];
		} else {
			return "";
		}
	}

	/**
	 * Returns the longest line found in the given source file.
	 * 
	 * @param file
	 *            the name of the source file whose longest line will be
	 *            returned
	 * @return the longest line in the given file
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public String getLongestLine(String file, boolean reload)
			throws FileNotFoundException {
		return loadFile(file, reload).longestLine;
	}

	/**
	 * Returns the max line length found in the given source file.
	 * 
	 * @param file
	 *            the name of the source file whose longest line will be
	 *            returned
	 * @return the max line length in the given file.
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public int getMaxLineLength(String file, boolean reload)
			throws FileNotFoundException {
		return loadFile(file, reload).maxLength;
	}

	/**
	 * Returns a portion of the given source file. If possible, the method
	 * returns the lines from the given starting line until the last line of the
	 * file.
	 * 
	 * @param file
	 *            the name of the source file which will be listed
	 * @param fromLine
	 *            the line number that indicates the starting line of the list
	 * @return a portion of the given file
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public String[] list(String file, int fromLine, boolean reload)
			throws FileNotFoundException {
		// The large end line is clamped to the file length below, so this lists to the end of the
		// file.
		return list(file, fromLine, 100000000, null, reload);
	}

	/**
	 * Returns a portion of the given source file.
	 * 
	 * @param file
	 *            the name of the source file which will be listed
	 * @param fromLine
	 *            the line number that indicates the starting line of the list
	 * @param toLine
	 *            the line number that indicates the last line of the list; if
	 *            its value is higher than the number of the total number of
	 *            lines of the input file, it will be set to the number of the
	 *            last line of the file
	 * @return a portion of the given file
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public String[] list(String file, int fromLine, int toLine, boolean reload)
			throws FileNotFoundException {
		return list(file, fromLine, toLine, null, reload);
	}

	/**
	 * Returns a portion of the given source file.
	 * 
	 * @param file
	 *            the name of the source file which will be listed
	 * @param fromLine
	 *            the line number that indicates the starting line of the list
	 * @param toLine
	 *            the line number that indicates the last line of the list; if
	 *            its value is higher than the number of the total number of
	 *            lines of the input file, it will be set to the number of the
	 *            last line of the file
	 * @param begIdx
	 *            is set to the index of the first line returned (can be
	 *            null)
	 * @return a portion of the given file
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public String[] list(String file, int fromLine, int toLine, int[] begIdx,
			boolean reload) throws FileNotFoundException {
		String[] lines = loadFile(file, reload).lines;

		// Clamping example: for a 10-line file, list(f, 8, 50, idx, r) returns lines 8 to 10, a
		// length of 3, and sets idx[0] to 7.
		if (fromLine <= 0) {
			fromLine = 1;
		}

		if (toLine > lines.length) {
			toLine = lines.length;
		}

		// A start past the end, or past toLine, gives an empty array, and begIdx is then left
		// untouched.
		if ((fromLine > lines.length) || (fromLine > toLine)) {
			return new String[0];
		} else {
			int beginIdx = fromLine - 1;
			// Only element 0 of the out-parameter is written.
			if (begIdx != null && begIdx.length > 0) {
				begIdx[0] = beginIdx;
			}
			int endIdx = toLine - 1;
			String[] result = new String[endIdx - beginIdx + 1];
			/*
			 * The lines are returnd sequentially starting from beginIdx and
			 * ending to endIdx.
			 */
			for (int i = beginIdx, j = 0; j < result.length; j++) {
				result[j] = lines[i++];
			}
			return result;
		}
	}

	/**
	 * Returns all the lines of code.
	 * 
	 * @param file
	 *            the name of the source file which will be listed
	 * @return the source code
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public String[] getLines(String file, boolean reload)
			throws FileNotFoundException {
		return loadFile(file, reload).lines;
	}

	/**
	 * Returns the total number of lines of the given source file.
	 * 
	 * @param file
	 *            the name of the source file which will be listed
	 * @return the total number of lines of the given file
	 * @throws FileNotFoundException
	 *             when the file could not be found
	 */
	public int getLineCount(String file, boolean reload)
			throws FileNotFoundException {
		return loadFile(file, reload).lines.length;
	}

	/**
	 * Removes the internal lists of travelled/opened files.
	 */
	@Override
	public void finalize() {
		/*
		 * Removes the elements from the list by clearing it.
		 */
		cobolFiles.clear();
		remoteFiles.clear();
	}

	/**
	 * Loads a given source file.
	 * 
	 * @param file
	 *            the source file which will be loaded
	 * @return object containing informations about the loaded source file
	 * @throws FileNotFoundException
	 */
	private FileObj loadFile(String file, boolean reload)
			throws FileNotFoundException {
		String key = file;
		// The cache is keyed by the name exactly as passed, so one file asked for under two names
		// is read twice. reload bypasses the cache and replaces the entry.
		if (!reload && cobolFiles.containsKey(key)) {
			return (FileObj) cobolFiles.get(key);
		} else {
			Vector lines = new Vector();
			try {
				// The cache is not consulted here, so a reload resolves the name on disk again.
				String path = getAbsolutePath(file, false);
				if (path == null) {
					throw new FileNotFoundException(file);
				}

				// Lines are decoded with the runtime's COBOL encoding.
				BufferedReader reader = new LineNumberReader(
						new InputStreamReader(new FileInputStream(path),
								CobolVar.encoding));

				String longLine = "";
				int maxLen = 0;

				String line = reader.readLine();

				while (line != null) {
					int len = line.length();
					// Strictly greater, so among equally long lines the first one is kept.
					if (len > maxLen) {
						maxLen = len;
						longLine = line;
					}
					lines.addElement(line);

					line = reader.readLine();
				}

				reader.close();

				String[] linesToArray = new String[lines.size()];
				lines.toArray(linesToArray);
				FileObj fileObj = new FileObj(path, linesToArray, longLine);
				cobolFiles.put(key, fileObj);

				return fileObj;
			} catch (FileNotFoundException fnf) {
				// FileNotFoundException is itself an IOException, so it is caught first to reach
				// the caller instead of becoming an empty file.
				throw fnf;
			} catch (IOException e) {
				// Any other read error gives an empty result that is not cached, so the next call
				// tries again.
				return new FileObj(file, new String[0], "");
			}
		}
	}

	/**
	 * Returns the absolute path for a file.
	 * 
	 * @param filename
	 *            the name of the file whose absolute path will be determined
	 * @return the absolute path of the given file
	 */
	public String getAbsolutePath(String filename) {
		return getAbsolutePath(filename, true);
	}

	private String getAbsolutePath(String filename, boolean useCache) {
		// Local lookup comes first; the remote source is asked only when nothing is found locally.
		String ret = getAbsolutePath0(filename, useCache);
		if (ret == null) {
			ret = findFileRemotely(filename);
		}
		return ret;
	}

	private String getAbsolutePath0(String filename, boolean useCache) {
		if (filename == null || filename.length() == 0) {
			return null;
		}

		/*
		 * First step: the filename given in input is looked up as a key of
		 * the already loaded files.
		 */
		if (useCache) {
			String key = filename;
			if (cobolFiles.containsKey(key)) {
				return ((FileObj) cobolFiles.get(key)).path;
			}
		}

		/*
		 * Second step: given filename could be the absolute path for the
		 * program. In this case we verify if that file can be opened.
		 */
		File file = new File(filename);
		// The name is tried as given, relative to the working directory if it is not absolute.
		if (file.isFile() && file.canRead()) {
			return filename;
		}

		/*
		 * Third step: in case we have an absolute path that is not valid then
		 * we search the simple filename in all the paths.
		 */

		if (file.isAbsolute()) {
			// An absolute path that does not exist is reduced to its simple name before searching
			// the path list.
			return findFile(file.getName());
		} else {
			String p = findFile(filename);
			if (p != null) {
				return p;
			}

			/*
			 * Fourth step: in case we did not find the file in any of the above
			 * it should be that the filename includes path info. In that case
			 * we extract the simple filename and search again in all the paths.
			 */

			String name = file.getName();

			// Example: "src/prog.cbl" is searched first as "src/prog.cbl" in each directory and
			// then as "prog.cbl".
			if (!name.equals(filename)) {
				return findFile(name);
			}
		}

		return null;
	}

	private String findFileRemotely(String filename) {
		if (Config.getProperty(".debug.remote_source", false)
				&& invoker != null) {
			String result;
			// Lookup and fetch run under one lock, so concurrent requests for the same name fetch
			// it only once.
			synchronized (remoteFiles) {
				// Keyed by simple name, so remote files with the same name in different
				// directories share one entry.
				String name = new File(filename).getName();
				if (remoteFiles.containsKey(name)) {
					result = (String) remoteFiles.get(name);
				} else {
					result = null;
					String remoteContents = invoker
							.getRemoteFileContents(filename);
					if (remoteContents != null) {
						// A separate temp directory per remote host and port keeps sources from
						// different sessions apart.
						String path = System.getProperty("java.io.tmpdir")
								+ File.separator + invoker.getRemoteHost() + "-"
								+ invoker.getRemotePort();
						new File(path).mkdirs();
						path += File.separator + new File(filename).getName();
						try {
							File f = new File(path);
							f.deleteOnExit();
							PrintWriter out = new PrintWriter(
									new FileOutputStream(f));
							out.write(remoteContents);
							out.close();
							// The timestamp is set to 0 so that checkTimestamp never reports a
							// downloaded copy as modified.
							f.setLastModified(0);
							result = path;
						} catch (Exception ex) {
						}
					}
					// Null is stored too, including when the write failed, so a missing file is
					// not fetched again.
					remoteFiles.put(name, result);
				}
			}
			return result;
		}
		return null;
	}

	private String findFile(String name) {
		for (int i = 0; i < pathList.length; i++) {
			String path = pathList[i] + '/' + name;
			File f;
			if ((f = new File(path)).isFile() && f.canRead()) {
				return path;
			}
		}
		return null;
	}

	/**
	 * Returns false as soon as any resolvable file was modified at or after timestamp. Names that
	 * cannot be resolved are ignored, and an empty array gives true.
	 */
	public boolean checkTimestamp(Filename[] filenames, long timestamp) {
		for (int i = 0; i < filenames.length; i++) {
			String path = getAbsolutePath(filenames[i].getOrigName());
			if (path != null && (new File(path)).lastModified() >= timestamp) {
				return false;
			}
		}
		return true;
	}
}
