/*
 * Plain holders built once: keyArray is stored as passed, not copied, so later changes to that
 * array show through.
 */
package com.veltera.rts;

/**
 * The keys of a SORT or MERGE, in order of significance: for each, where it lies in the sort
 * record, its size, its data type (a VarType value) and whether it is descending.
 */
public class SortKey {

	/** One key of the sort. */
	public static class Key {
		public final int type;
		public final int size;
		public final boolean descending;
		private final int offset;

		/**
		 * The arguments come in the order type, offset, size, descending, which differs from the
		 * field order.
		 */
		public Key(int type, int offset, int size, boolean descending) {
			this.type = type;
			this.offset = offset;
			this.size = size;
			this.descending = descending;
		}

		/** The offset of the key in the sort record, from 0. */
		public int getOffset() {
			return offset;
		}
	}

	public final Key[] keyArray;

	public SortKey(Key[] keyArray) {
		this.keyArray = keyArray;
	}
}
