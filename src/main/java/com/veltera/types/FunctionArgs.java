/*
 * Collects function arguments in call order, expanding a table subscripted with ALL into one entry
 * per occurrence. The list is then read once as numbers or as items, depending on what the
 * function needs.
 */
package com.veltera.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The arguments of a function call in which a table is named with ALL, in order: nums() gives them
 * as numbers, vars() as items.
 */
public class FunctionArgs {

	/**
	 * Holds items (CobolVar) and computed numbers (CobolNum) mixed.
	 */
	private final List<Object> values = new ArrayList<>();

	/** An item, or a number computed from an expression. */
	public FunctionArgs put(Object value) {
		values.add(value);
		return this;
	}

	/** Each occurrence of a table: a subscript of 0 or less stands for ALL, any other is kept. */
	public FunctionArgs put(CobolVar var, int[] dim) {
		put(var, dim, new int[dim.length], 0);
		return this;
	}

	/**
	 * Recursive walk: level k fixes cur[k], and at the last level the occurrence at cur is added.
	 */
	private void put(CobolVar var, int[] dim, int[] cur, int k) {
		if (k == dim.length) {
			values.add(var.at(cur));
			return;
		}
		// A positive subscript makes the loop run once; otherwise it covers 1 to the table's size.
		// With dim {0, 2} on a 3 by 4 table this adds (1,2), (2,2) and (3,2).
		int last = dim[k] > 0 ? dim[k] : var.getDimensions()[k];
		for (cur[k] = dim[k] > 0 ? dim[k] : 1; cur[k] <= last; cur[k]++)
			put(var, dim, cur, k + 1);
	}

	public CobolNum[] nums() {
		CobolNum[] r = new CobolNum[values.size()];
		// A value that is neither a NumericVar nor a CobolNum fails the cast with
		// ClassCastException.
		for (int i = 0; i < r.length; i++)
			r[i] = values.get(i) instanceof NumericVar ? CobolNum.noo(((NumericVar) values.get(i)).num())
					: (CobolNum) values.get(i);
		return r;
	}

	public CobolVar[] vars() {
		return values.toArray(new CobolVar[0]);
	}
}
