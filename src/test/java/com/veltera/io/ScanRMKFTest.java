package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ScanRMKF over an RM/COBOL indexed file built here: records of 8 bytes, a prime key (0-3) whose
 * index has a branch over two leaves, and an alternate key with duplicates (4-6).
 */
class ScanRMKFTest {

	static final int BLOCK = 512;

	@TempDir
	File dir;

	/** Writes node blk: key number, type, next brother, used size, depth (index nodes), items. */
	static void node(ByteBuffer f, int blk, int key, int type, int next, boolean index, int depth, byte[] items) {
		int at = blk * BLOCK, hdr = index ? 10 : 8;
		f.put(at, (byte) key).put(at + 1, (byte) type).putInt(at + 2, next).putShort(at + 6, (short) (hdr + items.length));
		if (index) {
			f.putShort(at + 8, (short) depth);
		}
		f.put(at + hdr, items);
	}

	/** Index items: block, position (leaves), sequence (duplicates), then the key front-compressed. */
	static byte[] items(boolean leaf, boolean dups, Object... blkPosKey) {
		ByteBuffer b = ByteBuffer.allocate(200);
		String prev = "";
		for (int i = 0; i < blkPosKey.length; i += 3) {
			String k = (String) blkPosKey[i + 2];
			int same = 0;
			while (same < prev.length() && same < k.length() && prev.charAt(same) == k.charAt(same)) {
				same++;
			}
			b.putInt((Integer) blkPosKey[i]);
			if (leaf) {
				b.put((byte) (int) (Integer) blkPosKey[i + 1]);
			}
			if (dups) {
				b.putInt(i);
			}
			b.put((byte) same).put((byte) (k.length() - same)).put(k.substring(same).getBytes());
			prev = k;
		}
		return java.util.Arrays.copyOf(b.array(), b.position());
	}

	/** A data item: sequence, one duplicate sequence, stored length, then literal bytes and a run of spaces. */
	static void data(ByteBuffer b, int seq, String rec) {
		String lit = rec.trim();
		int spaces = rec.length() - lit.length();
		b.putShort((short) seq).putInt(0).putShort((short) (1 + lit.length() + (spaces > 1 ? 1 : 0)));
		b.put((byte) lit.length()).put(lit.getBytes());
		if (spaces > 1) {
			b.put((byte) (126 + spaces));
		}
	}

	File build() throws Exception {
		ByteBuffer f = ByteBuffer.allocate(6 * BLOCK);
		f.putShort(0, (short) 1).putInt(6, RMKFile.SIGN);
		f.putShort(16, (short) 8).putShort(18, (short) 8).put(20, (byte) 2).put(23, (byte) 2);
		f.put(25, (byte) 2).putShort(26, (short) BLOCK).putInt(50, 3);
		// key descriptors: offset, length, flags, root block
		f.putShort(256, (short) 0).putShort(258, (short) 4).putInt(262, 4);
		f.putShort(292, (short) 4).putShort(294, (short) 3).put(296, (byte) RMKFile.KFLAG_DUPS).putInt(298, 5);
		ByteBuffer d = ByteBuffer.allocate(200);
		data(d, 1, "0001BBB1");
		data(d, 2, "0002AA  ");
		data(d, 3, "0003BBB3");
		node(f, 1, 0, RMKFile.DATA_NODE, 0, false, 0, java.util.Arrays.copyOf(d.array(), d.position()));
		node(f, 2, 0, RMKFile.INDEX_NODE, 3, true, 0, items(true, false, 1, 1, "0001", 1, 2, "0002"));
		node(f, 3, 0, RMKFile.INDEX_NODE, 0, true, 0, items(true, false, 1, 3, "0003"));
		node(f, 4, 0, RMKFile.INDEX_NODE, 0, true, 1, items(false, false, 2, 0, "0002", 3, 0, "0003"));
		node(f, 5, 1, RMKFile.INDEX_NODE, 0, true, 0, items(true, true, 1, 2, "AA", 1, 1, "BBB", 1, 3, "BBB"));
		File file = new File(dir, "cust.rmk");
		Files.write(file.toPath(), f.array());
		return file;
	}

	@Test
	void mainReportsTheFileAndCountsEachKey() throws Exception {
		String path = build().getPath();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ScanRMKF.main(new String[] { path, path + "x" });
		} finally {
			System.setOut(out);
		}
		String rep = buf.toString().replaceAll(" +", " ");
		assertTrue(rep.contains("# of records: 3"), rep);
		assertTrue(rep.contains("# of keys: 2"), rep);
		assertTrue(rep.contains(" 0 N 4/0 "), rep);
		assertTrue(rep.contains(" 1 Y 3/4 "), rep);
		assertEquals(2, rep.split(">>>found 3 out of 3").length - 1, rep);
		assertTrue(rep.contains(path + "x error=130"), rep);
	}

	@Test
	void readsByEitherKey() throws Exception {
		ScanRMKF f = new ScanRMKF();
		assertEquals(1, f.open(build().getPath(), 0, 0, null, 0, 0, 0, 0, false, false));
		assertEquals(2, f.getNumKeys());
		assertTrue(f.getKey(1).isDup());
		byte[] r = new byte[10];
		// the alternate key: duplicates in their order, a run of spaces expanded
		assertEquals(1, f.start(r, 0, 1, 0, 0));
		StringBuilder seen = new StringBuilder();
		while (f.next(r, 0, 0) > 0) {
			seen.append(new String(r, 0, 10).trim()).append(',');
		}
		assertEquals("0002AA,0001BBB1,0003BBB3,", seen.toString());
		assertEquals(110, f.getCobErrno());
		// a prime key found through the branch, a missing one, and no writing
		r = "0003      ".getBytes();
		assertEquals(8, f.read(r, 0, 0, 0));
		assertEquals("0003BBB3", new String(r, 0, 8));
		assertEquals(0, f.read("0000      ".getBytes(), 0, 0, 0));
		assertEquals(111, f.getCobErrno());
		assertEquals(0, f.write(r, 0, 8, false));
		assertEquals(126, f.getCobErrno());
		f.close();
	}

	@Test
	void startOnAKeyPastTheLastIsInvalid() throws Exception {
		ScanRMKF f = new ScanRMKF();
		f.open(build().getPath(), 0, 0, null, 0, 0, 0, 0, false, false);
		// past the last key of the alternate key's one leaf, and of the prime key's branch
		assertEquals(0, f.start("0000CCC ".getBytes(), 0, 1, 0, CobolFile.START_EQUAL));
		assertEquals(111, f.getCobErrno());
		assertEquals(0, f.read("0009    ".getBytes(), 0, 0, 0));
		assertEquals(111, f.getCobErrno());
		assertEquals(0, f.start("0003    ".getBytes(), 0, 0, 0, CobolFile.START_GREAT));
		assertEquals(111, f.getCobErrno());
		f.close();
	}
}
