/*
 * Small working replacement of the maker's IT.picosoft.isam library, written from this
 * project's callers only (lib/JUTIL): the integrity check of a J-ISAM file (the layout is
 * described in Isam). Arguments: "-c" (check) or "-r" (rebuild, with the optional "-y" and "-f"
 * that ask no questions), an optional "-e<key>" (these files are not encrypted, so the key is not
 * needed), and the file name without extension. The rebuild keeps the records in use, counts them
 * in the data header and writes the index file again. It reports on standard output and returns:
 *   0  the file is sound
 *   1  the counters of the data header differ from the slots (the records themselves are sound)
 *   7  wrong arguments
 *   8  missing or unreadable file, or file locked by another handle
 *   9  not a J-ISAM file (data or index header)
 *   10 a broken slot (bad state byte, record length out of bounds, truncated slot)
 *   11 the same value twice in a key that allows no duplicates
 */
package IT.picosoft.isam;

import java.util.HashSet;

public class JCheck {

	private JCheck() {
	}

	public static int call(String[] args) {
		String name = null;
		boolean check = false, rebuild = false;
		for (int i = 0; args != null && i < args.length; i++) {
			String a = args[i] == null ? "" : args[i].trim();
			if (a.equals("-c")) {
				check = true;
			} else if (a.equals("-r")) {
				rebuild = true;
			} else if (a.startsWith("-e") || (rebuild && (a.equals("-y") || a.equals("-f")))) {
				// no encryption in these files
			} else if (a.length() > 0 && !a.startsWith("-")) {
				name = a;
			} else if (a.length() > 0) {
				return report(7, "unknown option " + a);
			}
		}
		if (check == rebuild || name == null) {
			return report(7, "usage: -c|-r [-y] [-f] [-e<key>] file");
		}
		Isam isam;
		try {
			isam = new Isam(name, Isam.HEADER_SIZE, rebuild);
		} catch (IsamException ex) {
			return report(ex.getIserrno() == 105 ? 9 : 8, name + Isam.dataExtension + ": error "
					+ ex.getIserrno());
		}
		try {
			return rebuild ? rebuild(isam) : check(isam);
		} catch (IsamException ex) {
			return report(8, name + ": error " + ex.getIserrno());
		} finally {
			try {
				isam.close();
			} catch (IsamException ex) {
				// nothing more to check
			}
		}
	}

	private static int report(int rc, String msg) {
		System.out.println("JCheck: " + msg + " (" + rc + ")");
		return rc;
	}

	/** Keeps the slots in use, in their order, under a header that counts them; the index file is written again. */
	private static int rebuild(Isam isam) throws IsamException {
		int slotSize = 5 + isam.maxRecordSize;
		byte[] head = new byte[Isam.HEADER_SIZE], slot = new byte[slotSize];
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		isam.data.seek(0);
		isam.data.read(head, 0, Isam.HEADER_SIZE);
		out.write(head, 0, Isam.HEADER_SIZE);
		long live = 0;
		while (isam.data.read(slot, 0, slotSize) == slotSize) {
			if (slot[0] == 1 && Isam.getInt(slot, 1) > 0 && Isam.getInt(slot, 1) <= isam.maxRecordSize) {
				out.write(slot, 0, slotSize);
				live++;
			}
		}
		byte[] b = out.toByteArray();
		long[] counts = { live, 0, live, Isam.getLong(head, 44) + 1 };
		for (int i = 0; i < counts.length; i++) {
			for (int k = 0; k < 8; k++) {
				b[20 + 8 * i + k] = (byte) (counts[i] >>> (56 - 8 * k));
			}
		}
		try {
			java.nio.file.Path idx = java.nio.file.Paths.get(isam.name + Isam.indexExtension);
			java.nio.file.Files.write(java.nio.file.Paths.get(isam.name + Isam.dataExtension), b);
			java.nio.file.Files.write(idx, java.nio.file.Files.readAllBytes(idx));
		} catch (java.io.IOException ex) {
			return report(8, isam.name + ": error " + ex.getMessage());
		}
		return report(0, isam.name + ": rebuilt, " + live + " records");
	}

	private static int check(Isam isam) throws IsamException {
		// key descriptions from the index file
		OSFile idx = new OSFile();
		int[][] segs;
		boolean[] dup;
		try {
			idx.open(isam.name + Isam.indexExtension, OSFile.O_RDONLY);
		} catch (IsamException ex) {
			return report(8, isam.name + Isam.indexExtension + ": error " + ex.getIserrno());
		}
		try {
			byte[] magic = new byte[8];
			if (idx.read(magic, 0, 8) != 8 || !Isam.INDEX_MAGIC.equals(new String(magic, 0, 8,
					java.nio.charset.StandardCharsets.ISO_8859_1))) {
				return report(9, isam.name + Isam.indexExtension + ": not a J-ISAM index");
			}
			int nKeys = idx.readInt();
			if (nKeys != isam.numKeys || nKeys < 0) {
				return report(9, "the index describes " + nKeys + " keys, the data " + isam.numKeys);
			}
			segs = new int[nKeys][];
			dup = new boolean[nKeys];
			for (int k = 0; k < nKeys; k++) {
				int n = idx.readInt();
				byte[] d = new byte[1];
				if (n < 0 || idx.read(d, 0, 1) != 1) {
					return report(9, "bad description of key " + k);
				}
				dup[k] = d[0] == 1;
				segs[k] = new int[2 * n];
				for (int s = 0; s < 2 * n; s++) {
					segs[k][s] = idx.readInt();
				}
			}
		} catch (IsamException ex) {
			return report(9, isam.name + Isam.indexExtension + ": truncated key descriptions");
		} finally {
			idx.close();
		}
		// the slots of the data file
		OSFile data = isam.data;
		int slotSize = 5 + isam.maxRecordSize;
		long length = data.length();
		if (isam.maxRecordSize <= 0 || (length - Isam.HEADER_SIZE) % slotSize != 0) {
			return report(10, "the data file does not end on a slot boundary");
		}
		long slots = (length - Isam.HEADER_SIZE) / slotSize;
		long live = 0, free = 0;
		byte[] slot = new byte[slotSize];
		@SuppressWarnings("unchecked")
		HashSet<String>[] seen = new HashSet[segs.length];
		for (int k = 0; k < segs.length; k++) {
			seen[k] = new HashSet<String>();
		}
		data.seek(Isam.HEADER_SIZE);
		for (long i = 0; i < slots; i++) {
			if (data.read(slot, 0, slotSize) != slotSize) {
				return report(10, "slot " + i + " is truncated");
			}
			if (slot[0] == 0) {
				free++;
				continue;
			}
			int len = Isam.getInt(slot, 1);
			if (slot[0] != 1 || len < isam.minRecordSize || len > isam.maxRecordSize || len <= 0) {
				return report(10, "slot " + i + " is broken");
			}
			live++;
			for (int k = 0; k < segs.length; k++) {
				if (dup[k]) {
					continue;
				}
				StringBuilder v = new StringBuilder();
				for (int s = 0; s < segs[k].length; s += 2) {
					int off = segs[k][s], size = segs[k][s + 1];
					if (off < 0 || size < 0 || off + size > isam.maxRecordSize) {
						return report(9, "key " + k + " lies outside the record");
					}
					v.append(new String(slot, 5 + off, size, java.nio.charset.StandardCharsets.ISO_8859_1));
				}
				if (!seen[k].add(v.toString())) {
					return report(11, "slot " + i + " repeats a value of key " + k);
				}
			}
		}
		if (live != isam.records || free != isam.deleted || slots != isam.slots) {
			return report(1, "header counts " + isam.records + "/" + isam.deleted + "/" + isam.slots
					+ ", slots hold " + live + "/" + free + "/" + slots);
		}
		return report(0, isam.name + ": " + live + " records, " + free + " deleted");
	}
}
