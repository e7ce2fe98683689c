/*
 * Models a level 88 condition name over its parent item as a list of single values and low-to-high
 * ranges, built by chained addInterval calls. getValue reads the parent again on every call and
 * returns true on the first entry the value matches. Comparison is numeric through BigDecimal when
 * the parent is an INumericVar and both texts parse as numbers; otherwise the texts are compared
 * after space padding.
 */
package com.veltera.debugger;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A level 88 condition name of a program compiled with -d: its values (single values or THRU
 * intervals) over the item it belongs to. The generated code builds it as
 * <code>new Level88("NAME", item).addInterval(low, high|null)...</code>; its value is evaluated
 * each time it is read.
 */
public class Level88 {
	private final String name;
	private final ICobolVar parent;
	/**
	 * Each entry is {low, high}; a null high marks a single value.
	 */
	private final List<Object[]> intervals = new ArrayList<Object[]>();
	private Object falseValue;

	public Level88(String name, ICobolVar parent) {
		this.name = name;
		this.parent = parent;
	}

	/** Adds a value, or the interval low THRU high when high is not null. */
	public Level88 addInterval(Object low, Object high) {
		intervals.add(new Object[] { low, high });
		return this;
	}

	/** The WHEN SET TO FALSE value. */
	public Level88 setFalseValue(Object value) {
		falseValue = value;
		return this;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		// e.g. "ACTIVE OF STATUS"; without a parent name, just the condition name.
		return parent != null && parent.getName() != null ? name + " OF " + parent.getName() : name;
	}

	/** Whether the item holds one of the values. */
	public boolean getValue() {
		for (Object[] iv : intervals) {
			// Ranges are inclusive: parent 5 against 1 THRU 5 gives compare(1) > 0 and compare(5)
			// == 0, so the condition is true.
			if (iv[1] == null ? compare(iv[0]) == 0 : compare(iv[0]) >= 0 && compare(iv[1]) <= 0)
				return true;
		}
		return false;
	}

	/** Compares the item with a value: as numbers for a numeric item, else as space-padded text. */
	private int compare(Object value) {
		String v = String.valueOf(value);
		if (parent instanceof INumericVar) {
			try {
				// Trimming lets padded text such as " 12" parse as 12; BigDecimal.compareTo treats
				// 1.0 and 1 as equal. A parent whose own text is not numeric also lands in the
				// catch.
				return new BigDecimal(parent.toString().trim()).compareTo(new BigDecimal(v.trim()));
			} catch (NumberFormatException e) {
				// a non-numeric literal is compared as text
			}
		}
		String p = parent.toString();
		// Padding the shorter side with spaces makes "AB" equal "AB  ", as COBOL compares
		// alphanumeric items.
		int n = Math.max(p.length(), v.length());
		return pad(p, n).compareTo(pad(v, n));
	}

	private static String pad(String s, int n) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < n)
			sb.append(' ');
		return sb.toString();
	}

	public String toString() {
		// Prints "true" or "false" as evaluated at the moment of the call.
		return Boolean.toString(getValue());
	}
}
