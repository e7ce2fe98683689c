/*
 * Collects the arguments of an intrinsic function call in insertion order and hands them back as a
 * CobolNum array or a CobolVar array. Numeric variables are stored as their CobolNum value.
 * Alphanumeric variables are stored as the variable itself and set a flag that makes toString read
 * the list back through vars(). The array puts walk a table variable recursively and append one
 * element for each selected subscript combination.
 */
package com.veltera.types_n;

import com.veltera.types.CobolNum;

import java.util.Vector;

public class FunctionArgs {

	/**
	 * Holds CobolNum and CobolVar entries side by side; nums() and vars() cast every entry, so the
	 * caller must read back through the accessor that matches what was put.
	 */
	private Vector values = new Vector();
	private boolean alphanumeric;

	public FunctionArgs put(CobolVar var) {
		this.alphanumeric = true;
		values.addElement(var);
		return this;
	}

	public FunctionArgs put(CobolNum num) {
		values.addElement(num);
		return this;
	}

	public FunctionArgs put(NumericVar var) {
		values.addElement(var.num());
		return this;
	}

	public FunctionArgs put(NumericVar var, int[] dim) {
		final int []curDim = new int [dim.length];
		put(var, dim,curDim,-1);
		return this;
	}

	public FunctionArgs put(CobolVar var, int[] dim) {
		this.alphanumeric = true;
		final int []curDim = new int [dim.length];
		put(var, dim,curDim,-1);
		return this;
	}
	
	/**
	 * Recursion over subscript positions, first position outermost: a positive dim entry fixes
	 * that subscript, and any other value runs it from 1 to the variable's declared size. With dim
	 * {0,2} and dimensions {3,..}, elements (1,2), (2,2) and (3,2) are appended in that order.
	 * curIdx starts at -1 because it is pre-incremented, and curDim is one shared array rewritten
	 * in place at each level.
	 */
	private final void put(NumericVar var, int[] dim, int [] curDim, int curIdx) {
		if (dim.length > ++curIdx) {
			if (dim[curIdx] > 0) {
				curDim [curIdx] = dim [curIdx];
				put(var, dim,curDim,curIdx);
			} else {
				int maxDim = var.getDimensions()[curIdx];
				for (int i = 1; i <= maxDim; i ++) {
					curDim [curIdx] = i;
					put(var, dim,curDim,curIdx);
				}				
			}
		} else {
			// An entry is produced only once every position in curDim has been assigned.
			values.addElement(CobolNum.noo(
					var.intIAtNoClone(curDim).num()));
		}
	}
	private final void put(CobolVar var, int[] dim, int [] curDim, int curIdx) {
		if (dim.length > ++curIdx) {
			if (dim[curIdx] > 0) {
				curDim [curIdx] = dim [curIdx];
				put(var, dim,curDim,curIdx);
			} else {
				int maxDim = var.getDimensions()[curIdx];
				for (int i = 1; i <= maxDim; i ++) {
					curDim [curIdx] = i;
					put(var, dim,curDim,curIdx);
				}				
			}
		} else {
			values.addElement(var.intIAt(curDim));
		}
	}

	public CobolNum[] nums() {
		CobolNum[] Return = new CobolNum[values.size()];
		for (int i = values.size() - 1; i >= 0; i--) {
			Return[i] = (CobolNum) values.elementAt(i);
		}
		return Return;
	}

	public CobolVar[] vars() {
		CobolVar[] Return = new CobolVar[values.size()];
		for (int i = values.size() - 1; i >= 0; i--) {
			Return[i] = (CobolVar) values.elementAt(i);
		}
		return Return;
	}

	public String toString() {
		StringBuffer Return = new StringBuffer("[");
		Object val[];
		if (alphanumeric) {
			val = vars();
		} else {
			val = nums();
		}
		for (int i = 0; i < val.length; i++) {
			Return.append(val[i].toString());
			Return.append(' ');
		}
		Return.append(']');
		return Return.toString();
	}
}
