/*
 * Keeps every open directory listing in a static table keyed by handle, so a COBOL program opens a
 * listing once, steps through it with repeated next calls, and then closes it. open reads and
 * sorts the directory, filters the names through the wildcard pattern (which wildcard turns into a
 * regular expression) and stores an iterator over what matched. next advances that iterator and
 * writes into the caller's items. The table and the handle counter are shared by every caller in
 * the JVM.
 */
package com.veltera.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$LIST-DIRECTORY" USING op ...: lists the entries of a directory.
 * op 1 (open) USING op directory [pattern]: returns a handle above 0, or 0 when the directory
 * cannot be read. The pattern ("*" when absent) takes "*" for any run of characters and "?" for
 * one; "." and ".." come first, then the matching names in alphabetical order.
 * op 2 (next) USING op handle name [information]: moves the next name into name, or spaces at the
 * end of the list; the first byte of information becomes "D" for a directory and "F" otherwise.
 * op 3 (close) USING op handle: forgets the listing.
 * Ops 2 and 3 return 0, or -1 for an unknown handle or op.
 */
public class C$LIST_DIRECTORY implements VelteraCall {
	/**
	 * A listing stays here until op 3 removes it. Reading a listing to its end does not drop it.
	 */
	private static final Hashtable<Integer, Listing> listings = new Hashtable<Integer, Listing>();
	/**
	 * Only incremented under the lock on listings, so every open gets a new handle, and the first
	 * is 1.
	 */
	private static int lastHandle;

	/**
	 * dir is kept so that next can join it with a name and tell a directory from a file.
	 */
	private static class Listing {
		final java.io.File dir;
		final Iterator<String> names;

		Listing(java.io.File dir, List<String> names) {
			this.dir = dir;
			this.names = names.iterator();
		}
	}

	public Object call(Object[] argv) {
		// Every op needs the op and at least one more argument, so shorter calls return -1 before
		// the op is even read.
		if (argv == null || argv.length < 2)
			return Factory.getNumLiteral(-1L, 1, 0, false);
		switch (((ICobolVar) argv[0]).toint()) {
		case 1:
			// The handle comes back as a 9-digit literal. The results of the other ops are 1-digit
			// literals.
			return Factory.getNumLiteral(open(argv[1].toString().trim(),
					argv.length > 2 ? argv[2].toString().trim() : ""), 9, 0, false);
		case 2:
			return Factory.getNumLiteral(next(argv), 1, 0, false);
		case 3:
			// remove returns null for a handle that is not open, which gives -1. Closing the same
			// handle twice therefore gives -1 the second time.
			return Factory.getNumLiteral(
					listings.remove(Integer.valueOf(((ICobolVar) argv[1]).toint())) != null ? 0L : -1L, 1, 0, false);
		default:
			return Factory.getNumLiteral(-1L, 1, 0, false);
		}
	}

	private static long open(String dirName, String pattern) {
		// An empty name lists the current directory.
		java.io.File dir = com.veltera.rts.File.get(dirName.length() == 0 ? "." : dirName);
		// list returns null when the path is not a readable directory. That gives handle 0, and
		// nothing goes into the table.
		String[] all = dir.list();
		if (all == null)
			return 0;
		// Sorting uses String order, so uppercase names come before lowercase ones: "B" sorts
		// before "a".
		Arrays.sort(all);
		Pattern p = wildcard(pattern.length() == 0 ? "*" : pattern);
		List<String> names = new ArrayList<String>();
		// File.list never returns the two dot entries, so they are added here, ahead of the sorted
		// names, and only when the pattern matches them. With "*.txt" neither of them appears.
		for (String n : new String[] { ".", ".." })
			if (p.matcher(n).matches())
				names.add(n);
		for (String n : all)
			if (p.matcher(n).matches())
				names.add(n);
		// The increment and the put share one lock, so two concurrent opens cannot get the same
		// handle.
		synchronized (listings) {
			listings.put(Integer.valueOf(++lastHandle), new Listing(dir, names));
			return lastHandle;
		}
	}

	private static long next(Object[] argv) {
		Listing l = listings.get(Integer.valueOf(((ICobolVar) argv[1]).toint()));
		if (l == null)
			return -1;
		// After the last name, every further next gives an empty name and still returns 0.
		String name = l.names.hasNext() ? l.names.next() : "";
		if (argv.length > 2)
			((ICobolVar) argv[2]).set(name);
		// At the end of the list, the information item is left as it was.
		if (argv.length > 3 && name.length() > 0) {
			ICobolVar info = (ICobolVar) argv[3];
			byte[] b = info.getBytes();
			// Only the first byte changes, and the item's other bytes are written back as read. A
			// zero-length item is skipped.
			if (b.length > 0) {
				// isDirectory is checked when the name is read, not when the listing was opened.
				// For "." and ".." it is true.
				b[0] = (byte) (new java.io.File(l.dir, name).isDirectory() ? 'D' : 'F');
				info.set(b);
			}
		}
		return 0;
	}

	/** "*" any run of characters, "?" any one character, the rest as it is. */
	static Pattern wildcard(String pattern) {
		StringBuilder re = new StringBuilder();
		// Each ordinary character is quoted on its own, so regex characters such as "." match only
		// themselves. For example, "a?.c*" matches "ab.cd" but not "abxc".
		for (char c : pattern.toCharArray()) {
			if (c == '*')
				re.append(".*");
			else if (c == '?')
				re.append('.');
			else
				re.append(Pattern.quote(String.valueOf(c)));
		}
		// Callers use matches, so the pattern must cover the whole name, with case counting:
		// "*.txt" matches neither "a.txt.bak" nor "A.TXT".
		return Pattern.compile(re.toString());
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
