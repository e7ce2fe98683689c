package com.veltera.io;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;

/**
 * SORT and MERGE of a sort file (SD), and SORT of a table.
 * <p>For a file: keyAdd adds the keys (items of the sort record) in order of significance;
 * setUsing and setGiving name the USING and GIVING files (null when an INPUT or OUTPUT procedure
 * takes their place); initSort starts the sort and reads the USING files. An INPUT PROCEDURE
 * releases records (releaseRecord) and then calls endInput, which sorts and writes the GIVING
 * file; an OUTPUT PROCEDURE takes the records back with returnRecord (AtEndException after the
 * last) and calls endOutput. The older call sequence (releaseSort, sort, returnSort, finalize)
 * does the same steps. Records with equal keys keep the order in which they were released, so a
 * MERGE of ordered files gives them in the order of the files.</p>
 * <p>Numeric keys are compared by value, the others byte by byte, through the collating sequence
 * when one is given (a table of 256 weights).</p>
 */
public class CobolSort extends BaseFile {

	private final ICobolVar table;
	private final ArrayList<ICobolVar> keys = new ArrayList<ICobolVar>();
	private final ArrayList<Boolean> descending = new ArrayList<Boolean>();
	/** Set when a sort has ended: the next keyAdd starts the key list of a new SORT. */
	private boolean ended;
	private byte[] collating;

	private CobolFile[] using, giving;
	private ICobolVar[] usingNames, givingNames;

	private ArrayList<Entry> records = new ArrayList<Entry>();
	private int next;

	/** A released record and the values of its keys. */
	private static final class Entry {
		final byte[] data;
		final Object[] keys;

		Entry(byte[] data, Object[] keys) {
			this.data = data;
			this.keys = keys;
		}
	}

	/** The FILE STATUS item of the SD, or null: it follows the status of the sort file. */
	private final ICobolVar status;

	/** A sort file of the program. */
	public CobolSort(String name, ICobolVar osName, ICobolVar rec, int minLen) {
		this(name, osName, rec, minLen, null);
	}

	/** A sort file of the program whose SD has a FILE STATUS item (status). */
	public CobolSort(String name, ICobolVar osName, ICobolVar rec, int minLen, ICobolVar status) {
		super(name, 0, rec, minLen, false, CobolFile.ACCESS_SEQUENTIAL);
		this.table = null;
		this.status = status;
		if (osName != null) {
			osPath = osName.toString().trim();
		}
	}

	/** A SORT of the table (an OCCURS item). */
	public CobolSort(ICobolVar table) {
		super("", 0, table, 0, false, CobolFile.ACCESS_SEQUENTIAL);
		this.table = table;
		this.status = null;
	}

	@Override
	public void setFileStatus(String fs) {
		super.setFileStatus(fs);
		if (status != null) {
			status.set(fs);
		}
	}

	/** Adds the next key of the sort. */
	public CobolSort keyAdd(ICobolVar key, boolean descend) {
		if (ended) {
			keys.clear();
			descending.clear();
			ended = false;
		}
		keys.add(key);
		descending.add(Boolean.valueOf(descend));
		return this;
	}

	public CobolSort collatingSequence(byte[] sequence) {
		collating = sequence;
		return this;
	}

	public void setUsing(CobolFile[] files, ICobolVar[] names) {
		using = files;
		usingNames = names;
	}

	public void setGiving(CobolFile[] files, ICobolVar[] names) {
		giving = files;
		givingNames = names;
	}

	/** The value of each key, taken from the record area as it is now. */
	private Object[] keyValues() {
		Object[] v = new Object[keys.size()];
		for (int i = 0; i < v.length; i++) {
			ICobolVar k = keys.get(i);
			if (k instanceof INumericVar) {
				INumericVar n = (INumericVar) k;
				v[i] = n.scale() > 0 ? n.num().bigCobDecValue().toBigDecimal() : BigDecimal.valueOf(n.tolong());
			} else {
				v[i] = k.getBytes();
			}
		}
		return v;
	}

	private int weight(byte b) {
		int c = b & 0xff;
		return collating != null && collating.length == 256 ? collating[c] & 0xff : c;
	}

	private int compareBytes(byte[] a, byte[] b) {
		int n = Math.min(a.length, b.length);
		for (int i = 0; i < n; i++) {
			int d = weight(a[i]) - weight(b[i]);
			if (d != 0) {
				return d;
			}
		}
		return a.length - b.length;
	}

	private final Comparator<Entry> order = new Comparator<Entry>() {
		@Override
		public int compare(Entry x, Entry y) {
			for (int i = 0; i < x.keys.length; i++) {
				int c;
				if (x.keys[i] instanceof BigDecimal) {
					c = ((BigDecimal) x.keys[i]).compareTo((BigDecimal) y.keys[i]);
				} else {
					c = compareBytes((byte[]) x.keys[i], (byte[]) y.keys[i]);
				}
				if (c != 0) {
					return descending.get(i).booleanValue() ? -c : c;
				}
			}
			return 0;
		}
	};

	/** Starts a SORT or MERGE: the USING files, when there are some, are read and sorted. */
	public void initSort(byte[] collatingSequence) {
		begin(1);
		if (collatingSequence != null) {
			collating = collatingSequence;
		}
		records = new ArrayList<Entry>();
		next = 0;
		if (using != null) {
			for (int i = 0; i < using.length; i++) {
				using[i].open(usingNames[i], CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
				try {
					for (;;) {
						releaseRecord(using[i].readNext(false, record));
					}
				} catch (AtEndException e) {
					// all read
				}
				using[i].close();
			}
			endInput();
		}
	}

	/** RELEASE: the first len bytes of the sort record go to the sort. */
	public void releaseRecord(int len) {
		byte[] rec = record.getBytes();
		byte[] data = new byte[Math.min(len > 0 ? len : rec.length, rec.length)];
		System.arraycopy(rec, 0, data, 0, data.length);
		records.add(new Entry(data, keyValues()));
	}

	/** RELEASE of the whole sort record. */
	public void releaseSort() {
		releaseRecord(record.length());
	}

	/** The input is complete: sorts, and writes the GIVING files when there are some. */
	public void endInput() {
		Collections.sort(records, order);
		next = 0;
		if (giving != null) {
			for (int g = 0; g < giving.length; g++) {
				CobolFile out = giving[g];
				out.open(givingNames[g], CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
				for (int i = 0; i < records.size(); i++) {
					byte[] data = records.get(i).data;
					out.updateBuffer(data);
					out.write(false, data.length);
				}
				out.close();
			}
			endOutput();
		}
	}

	/** The older call: sorts what was released. */
	public void sort(byte[] collatingSequence) {
		if (collatingSequence != null) {
			collating = collatingSequence;
		}
		Collections.sort(records, order);
		next = 0;
	}

	public void sort() {
		sort(null);
	}

	/**
	 * RETURN: moves the next sorted record into the sort record (and into, when given); throws
	 * AtEndException after the last one. Returns the record length.
	 */
	public int returnRecord(ICobolVar into) {
		begin(6);
		if (next >= records.size()) {
			AtEndException.get(this, 6);
			return 0;
		}
		byte[] data = records.get(next++).data;
		record.setUsingMaxLen(data);
		if (into != null) {
			into.setUsingMaxLen(data);
		}
		return data.length;
	}

	public int returnSort(ICobolVar into) {
		return returnRecord(into);
	}

	/** The sort is over: its records are dropped, and the next keyAdd starts new keys. */
	public void endOutput() {
		records = new ArrayList<Entry>();
		next = 0;
		ended = true;
	}

	@Override
	public void finalize() {
		endOutput();
	}

	/** SORT of a table: its occurrences are put in the order of the keys (items of the first one). */
	public void tableSort() {
		int n = table.getLastDimension();
		ICobolVar first = table.intIAt(1);
		byte[] saved = first.getBytes();
		ArrayList<Entry> rows = new ArrayList<Entry>(n);
		for (int i = 1; i <= n; i++) {
			byte[] data = table.intIAt(i).getBytes();
			// the keys are items of the first occurrence: each one is read there in turn
			first.setUsingMaxLen(data);
			rows.add(new Entry(data, keyValues()));
		}
		first.setUsingMaxLen(saved);
		Collections.sort(rows, order);
		for (int i = 0; i < n; i++) {
			table.intIAt(i + 1).setUsingMaxLen(rows.get(i).data);
		}
		ended = true;
	}

	@Override
	public boolean write(boolean lock, int len) {
		throw new VelteraRuntimeException(4, "WRITE " + logicName);
	}

	@Override
	public boolean writeAdvancing(int type, int lines, boolean lock, int len, int opts) {
		throw new VelteraRuntimeException(4, "WRITE " + logicName);
	}

	@Override
	public void start(ICobolVar[] key, int type, int keyLen) {
		throw new VelteraRuntimeException(4, "START " + logicName);
	}
}
