/*
 * Represents one item of a report group: a data field that is filled either from a source value,
 * from a running sum, or from the bytes it held when constructed. Setters return this so that
 * configuration can be chained. evalBefore and evalAfter split the work between before and after
 * group processing, while eval does the whole update in one call. With group indication, a value
 * equal to the previous one is blanked. Numeric results are also pushed into the sums of the
 * variables registered through setToSum.
 */
package com.veltera.report;

import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.types.CobolNum;

import java.util.Arrays;
import java.util.Vector;

/**
 * Internal use: don't use directly.
 */
public class ReportVariable {
	ReportGroup parent;
	ICobolVar data;
	CobValue source;
	private int level;
	int line;
	ICobolVar memory;
	private int column;
	private byte[] initValue;
	private byte[] prevValue;
	private CobValue[] sum;
	private ReportGroup[] upon;
	ICobolVar reset;
	private boolean resetFinal;
	private Vector sumToMe;
	private CobolNum sumValue;
	
	/**
	 * Without a data item, every eval method does nothing.
	 */
	public ReportVariable(int l) {
		level = l;
	}
	
	public ReportVariable(int l, ICobolVar d) {
		this(l);
		data = d;
		initValue = new byte[d.length()];
		// Snapshots d's current bytes; the import branches restore exactly these bytes on each
		// evaluation.
		System.arraycopy(d.ieval().getBytes(), 0, initValue, 0, initValue.length);
	}
	
	public ReportVariable setLine(int n) {
		line = n;
		return this;
	}
	
	/**
	 * The memory field is blanked immediately with setSpace.
	 */
	public ReportVariable setLine(int n, ICobolVar mem) {
		setLine(n);
		memory = mem;
		memory.setSpace();
		return this;
	}
	
	public ReportVariable setColumn(int n) {
		column = n;
		return this;
	}
	
	public ReportVariable setSource(CobValue c) {
		source = c;
		return this;
	}
	
	/**
	 * prevValue is sized from initValue, so this needs the constructor that takes a data item; it
	 * starts as zero bytes.
	 */
	public ReportVariable setGroupIndicate() {
		prevValue = new byte[initValue.length];
		return this;
	}
	
	/**
	 * sumValue gets the precision and scale of data's numeric value; for data that is neither
	 * numeric nor numeric-edited, sumValue stays null.
	 */
	public ReportVariable setSum(CobValue[] s, ReportGroup[] u) {
		sum = s;
		upon = u;

		ICobolVar cv;
		CobolNum cn;
		if (data != null) {
			cv = data.ieval();
			if (cv instanceof INumericVar) {
				cn = ((INumericVar)cv).num();
			} else if (cv instanceof IPicNumEdit) {
				cn = ((IPicNumEdit)cv).num();
			} else {
				cn = null;
			}
			if (cn != null) {
				sumValue = CobolNum.get(cn.precision(), cn.scale());
			}
		}
		return this;
	}
	
	/**
	 * A null argument means the sum resets only at the final level; if setReset is never called,
	 * the eval methods clear the sum after each output.
	 */
	public ReportVariable setReset(ICobolVar rv) {
		if (rv != null) {
			reset = rv;
		} else {
			resetFinal = true;
		}
		return this;
	}
	
	private static boolean areEqual(byte[] v1, byte[] v2, int len) {
		for (int i = 0; i < len; i++) if (v1[i] != v2[i]) return false;
		return true;
	}
	
	
	/**
	 * Fills prevValue with spaces so that the next nonblank value no longer matches and is printed
	 * again after a control break.
	 */
	void ctrlBreak() {
		if (prevValue != null) {
			for (int i = prevValue.length - 1; i >= 0; i--) prevValue[i] = ' ';
		}
	}
	
	// codice nella parte pre processamento di report group
	void evalBefore() {
		if (data != null) {
			if (source != null) {
				// move dal source
				ICobolVar cvd = data.ieval();
				ICobolVar src = source.ieval();
				// The cast selects the moveTo overload for the target's kind; numeric results are
				// then forwarded to the registered sums.
				if (cvd instanceof INumericVar) {
					src.moveTo((INumericVar)data);
					if (sumToMe != null) {
						doSum(((INumericVar)data).num());
					}
				} else if (cvd instanceof IPicNumEdit) {
					src.moveTo((IPicNumEdit)data);
					if (sumToMe != null) {
						doSum(((IPicNumEdit)data).num());
					}
				} else if (cvd instanceof IPicAlphaEdit) {
					src.moveTo((IPicAlphaEdit)data);
				} else {
					src.moveTo(data);
				}
			} else if (sum != null) {
				// sum <helper>
				data.ieval().set(sumValue);
				if (sumToMe != null) {
					doSum(sumValue);
				}
				// Reached only when setReset was never called, so the total starts again from zero
				// after each output.
				if (reset == null && !resetFinal) {
					// aggiornamento risultato valore su reset
					resetSum();
				}
			} else {
				// import
				data.ieval().set(initValue);
			}
		}
	}
	
	// codice nella parte post processamento: solo update/import dalla source/export
	void evalAfter() {
		// Repeats the move without forwarding sums; group indication here compares data's bytes
		// after the move.
		if (data != null && source != null) {
			// per import+source/export il risultato parziale della SUM non
			// viene memorizzato
			// move dal source
			ICobolVar cvd = data.ieval();
			ICobolVar src = source.ieval();
			if (cvd instanceof INumericVar) {
				src.moveTo((INumericVar)data);
			} else if (cvd instanceof IPicNumEdit) {
				src.moveTo((IPicNumEdit)data);
			} else if (cvd instanceof IPicAlphaEdit) {
				src.moveTo((IPicAlphaEdit)data);
			} else {
				src.moveTo(data);
			}
			if (prevValue != null) {
				// Equal bytes blank the field; different bytes become the new previous value.
				byte[] sra = data.getBytes();
				if (areEqual(prevValue, sra, prevValue.length)) {
					// rimuovi la stampa del data item
					data.setSpace();
				} else {
					System.arraycopy(sra, 0, prevValue, 0, prevValue.length);
				}
			}
		}
	}
	
	// default: tutto
	void eval() {
		if (data != null) {
			if (source != null) {
				// move dal source
				ICobolVar cvd = data.ieval();
				ICobolVar src = source.ieval();
				// The source bytes are padded with spaces or cut to prevValue's length before
				// comparing; with length 5, a source of "AB" compares as "AB   ".
				if (prevValue != null) {
					byte[] srb = src.getBytes();
					byte[] sra = new byte[prevValue.length];
					Arrays.fill(sra, (byte)' ');
					System.arraycopy(srb, 0, sra, 0, Math.min(srb.length, sra.length));
					if (areEqual(prevValue, sra, prevValue.length)) {
						// On a repeated value the method returns before moving or summing, so the
						// repeated value adds nothing to other variables' sums.
						data.setSpace();
						return;
					} else {
						System.arraycopy(sra, 0, prevValue, 0, prevValue.length);
					}
				}
				if (cvd instanceof INumericVar) {
					src.moveTo((INumericVar)data);
					if (sumToMe != null) {
						doSum(((INumericVar)data).num());
					}
				} else if (cvd instanceof IPicNumEdit) {
					src.moveTo((IPicNumEdit)data);
					if (sumToMe != null) {
						doSum(((IPicNumEdit)data).num());
					}
				} else if (cvd instanceof IPicAlphaEdit) {
					src.moveTo((IPicAlphaEdit)data);
				} else {
					src.moveTo(data);
				}
			} else if (sum != null) {
				// sum <helper>
				data.ieval().set(sumValue);
				if (sumToMe != null) {
					doSum(sumValue);
				}
				if (reset == null && !resetFinal) {
					// aggiornamento risultato valore su reset
					resetSum();
				}
			} else {
				// import
				data.ieval().set(initValue);
			}
		}
	}
	
	/**
	 * Sets zero while keeping the scale; needs sumValue set by setSum.
	 */
	void resetSum() {
		sumValue.set(0L, sumValue.scale());
	}
	
	// da utilizzare nella configurazione
	void setToSum(ReportVariable rv) {
		// Registers rv to receive every numeric value this variable produces; rv needs a sumValue
		// from its own setSum.
		if (sumToMe == null) {
			sumToMe = new Vector();
		}
		sumToMe.add(rv);
	}
	
	/**
	 * Adds cv's numeric value to sumValue; values that are neither numeric nor numeric-edited are
	 * ignored.
	 */
	void sumToMe(CobValue cv) {
		ICobolVar cvd = cv.ieval();
		if (cvd instanceof INumericVar) {
			sumValue = sumValue.add(((INumericVar)cvd).num());
		} else if (cvd instanceof IPicNumEdit) {
			sumValue = sumValue.add(((IPicNumEdit)cvd).num());
		}
	}
	
	private void doSum(CobolNum n) {
		// Adds n to each registered target's sumValue, walking the list from last to first.
		for (int i = sumToMe.size() - 1; i >= 0; i--) {
			ReportVariable rv = (ReportVariable)sumToMe.elementAt(i);
			rv.sumValue = rv.sumValue.add(n);
		}
	}
	
	CobValue[] getSum() {
		return sum;
	}
	
	ReportGroup[] getUpon() {
		return upon;
	}
	
	public String toString() {
		if (data != null) {
			return data.toString();
		} else {
			return "(null)";
		}
	}
}
