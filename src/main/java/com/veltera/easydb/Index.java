/*
 * Describes one table index: its key fields, segments, storage settings and hints. The first
 * constructor starts an empty index whose storage settings come from options. The second derives
 * an index for one condition's sub-table from an existing index, taking the fields that fall
 * inside that index's segments and adding them to the parent table when needed.
 */
package com.veltera.easydb;

/**
 *<b>PURPOSE</b><br>
 * Index component for external use.
 */
public class Index implements EdbiIsCommon {

	public boolean idxdups; // indicates that duplicate keys are possible on the
					// index
	public FieldList idxfields;

	public StringList namePart;
	public SegmentList segments;
	public int segNum;
	public String whereLine = ""; // WHERE clause portion of index
	public String tableSpace;
	public String storIni;
	public String storNext;
	public String storIncr;
	public int offset;
	public int size;
	public int xmlLine;
	public String hint;
	public String hintIdx;
	public String cobName;
	public String sqlName;
	public EdbiIs edbi;
	public boolean isSplit;

	public Index(EdbiIs edb, boolean dups) {
		idxfields = new FieldList();
		namePart = new StringList();
		edbi = edb;
		isSplit = false;
		xmlLine = 0;
		hint = "";
		hintIdx = "";
		// Each storage setting is the option's value, or an empty string when the option is
		// absent.
		if (edbi.getOption("-oti=") != null)
			tableSpace = (edbi.getOption("-oti="));
		else
			tableSpace = "";
		if (edbi.getOption("-oii=") != null)
			storIni = (edbi.getOption("-oii="));
		else
			storIni = "";
		if (edbi.getOption("-oni=") != null)
			storNext = (edbi.getOption("-oni="));
		else
			storNext = "";
		if (edbi.getOption("-opi=") != null)
			storIncr = (edbi.getOption("-opi="));
		else
			storIncr = "";
		segments = new SegmentList();
	}

	public Index(EdbiIs edbi, FieldList fl, Index idx, Condition con, Table par) {
		if (edbi.hasDebug())
			System.err.println("Enter in creation of multiple index");
		idxfields = new FieldList();
		namePart = new StringList();
		idxdups = idx.idxdups;
		isSplit = idx.isSplit;
		tableSpace = idx.tableSpace;
		storIni = idx.storIni;
		storNext = idx.storNext;
		storIncr = idx.storIncr;
		segNum = idx.segNum;
		// The segment list is shared with idx, not copied, so the loop below walks the same list
		// object.
		segments = idx.segments;
		Segment seg = idx.segments.getFirst();
		this.xmlLine = idx.xmlLine;
		this.hint = idx.hint;
		this.hintIdx = idx.hintIdx;
		// Every segment must match at least one field; otherwise error 18 is reported and
		// construction stops with the fields gathered so far.
		for (; seg != null; seg = idx.segments.getNext()) {
			if (edbi.hasDebug())
				System.err.println("Segment offset[" + seg.offset + "] size["
						+ seg.size + "]");
			boolean found = false;
			Field tfld;
			for (tfld = fl.getFirst(); tfld != null; tfld = fl.getNext()) {
				// A field matches if it belongs to this condition, or has origcondition -1, and
				// lies wholly inside the segment. With segment offset 10 and size 5, a field at 10
				// of size 3 ends at 13 and matches, but one at 13 of size 4 ends at 17 and does
				// not.
				if ((tfld.xmlcondition == con.number || tfld.origcondition == -1)
						&& tfld.xmloffset >= seg.offset
						&& tfld.xmloffset < seg.offset + seg.size
						&& tfld.xmloffset + tfld.xmlsize <= seg.offset
								+ seg.size) {
					found = true;
					// Add field in records list
					if (tfld.getCobName().equalsIgnoreCase("FILLER") == true) {
						edbi.printErr(18, cobName
								+ " the index cannot contain FILLER fields", idx.xmlLine);
						return;
					}
					// Fields the parent table lacks are added to both its fields and sqlfields
					// lists before joining the index.
					if (par.getByName(tfld.getCobName()) == null) {
						par.fields.addItem(tfld);
						par.sqlfields.addItem(tfld);
					}
					idxfields.addItem(tfld);
					if (edbi.hasDebug()) {
						System.err.println("Add in index ["
								+ tfld.getCobName() + "] found ["
								+ tfld.xmlcondition + "] for [" + con.number
								+ "] offset[" + tfld.xmloffset + "] size["
								+ tfld.xmlsize + "]");
					}
				}
			}
			if (found == false) {
				edbi.printErr(18, " segment non found "
						+ "for condition number " + con.number, idx.xmlLine);
				return;
			}
		}
		// For duplicate-key indexes with -dpld or -dmld, an 18-digit field named by getOidName is
		// appended as the last key part. Its type is 6 with -dpld and 3 otherwise.
		if (this.idxdups == true && (edbi.getOption("-dpld") != null
				|| edbi.getOption("-dmld") != null)) {
			String name = edbi.getOidName();
			String len = "18";
			String dec = "0";
			int dbtype = (edbi.getOption("-dpld") != null) ? 6 : 3;
			Field fld = new Field(name, name, 2, 0, 18, 0,
					len, dec, dbtype);
			idxfields.addItem(fld);
			if (edbi.hasDebug())
				System.err.println("   Added OID in index");
		}
		if (edbi.hasDebug())
			System.err.println("Exit from creation index multi");
	}

	/**
	 * Drops only the key fields; segments, name parts and settings stay as they were.
	 */
	public void clearIndex() {
		idxfields = new FieldList();
	}
}
