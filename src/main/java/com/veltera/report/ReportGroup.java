/*
 * Groups the ReportVariables of one report line group, together with its line value, control
 * variable and an optional reflective hook into the program's declaratives(int, int) method.
 * Variables are added with addVar before init, which derives vSize and vPos from their line
 * values. setSum records value and target pairs that evalSums later adds into the target
 * variables' running sums, in registration order.
 */
package com.veltera.report;

import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Internal use: don't use directly.
 */
public class ReportGroup {
	private int groupLine;
	private int vSize;
	private int vPos;
	int nextGroup;
	ICobolVar control;
	private Vector children = new Vector();
	final Method declaratives;
	final Object program;
	final Integer declStart;
	final Integer declEnd;
	
	public ReportGroup() {
		program = null;
		declaratives = null;
		declEnd = null;
		declStart = null;
	}
	
	/**
	 * getDeclaredMethod searches only cm's own class, not its superclasses; setAccessible allows
	 * calling it when it is private.
	 */
	public ReportGroup(Object cm, int start, int end) {
		program = cm;
		declStart = new Integer(start);
		declEnd = new Integer(end);
		Method m = null;
		try {
			m = cm.getClass().getDeclaredMethod("declaratives", 
					new Class[] {Integer.TYPE, Integer.TYPE});
			m.setAccessible(true);
		} catch (NoSuchMethodException e) {
			// dovrebbe essere sempre trovato
			System.err.println("ReportGroup "+e);
		}
		// Stays null when lookup failed, which makes declaratives() do nothing.
		declaratives = m;
	}
	
	void setGroupLine(int n) {
		groupLine = n;
	}
	
	void setNextGroup(int n) {
		nextGroup = n;
	}
	
	void setControl(ICobolVar v) {
		control = v;
	}
	
	void addVar(ReportVariable rv) {
		children.add(rv);
	}
	
	void init() {
		vSize = 0;
		vPos = 0;
		for (int i=0; i < children.size(); i++) {
			ReportVariable rv = (ReportVariable)children.elementAt(i);
			if (rv.line != 0) {
				if ((rv.line & 0x20000000) != 0) {
					vSize = -1;
					break;
				} else if ((rv.line & 0x10000000) != 0) {
					vSize += rv.line & 0x0FFFFFFF;
				} else {
					if (vPos == 0) {
						vPos = rv.line;
					} else {
						vSize = rv.line - vPos;
					}
				}
			}
		}
		// The group's own line adds its low 28 bits to vSize when it carries the 0x10000000 bit.
		if ((groupLine & 0x10000000) != 0) {
			vSize += groupLine & 0x0FFFFFFF;
		}
	}
	
	void declaratives() {
		if (declaratives != null) {
			try {
				// Passes declStart and declEnd as the two int arguments; reflection unboxes the
				// Integers.
				declaratives.invoke(program, new Integer[] {declStart, declEnd});
			} catch (Throwable e) {
				// Reflection wraps exceptions from the invoked code. A RuntimeException cause is
				// rethrown unchanged; anything else is wrapped in VelteraRuntimeException.
				Throwable ex = e;
				if (ex.getCause() != null &&
						(ex = ex.getCause()) instanceof RuntimeException) {
					throw (RuntimeException)ex;
				}
				throw new VelteraRuntimeException(ex);
			}
		}
	}
	
	final int getGroupLine() {
		return groupLine;
	}
	
	final int getVSize() {
		return vSize;
	}
	
	Iterator iterator() {
		return children.iterator();
	}
	
	/**
	 * Pairs a target variable with the value to add to it when evalSums runs.
	 */
	private static class Sums {
		ReportVariable rv;
		CobValue cv;
	
		private Sums(ReportVariable rv, CobValue cv) {
			this.rv = rv;
			this.cv = cv;
		}
		
		private void doSum() {
			rv.sumToMe(cv);
		}
	}
	
	private ArrayList sums = new ArrayList();
	
	void setSum(ReportVariable rv, CobValue cv) {
		sums.add(new Sums(rv, cv));
	}
	
	/**
	 * Each registered pair adds its value into its variable's sumValue in the order setSum was
	 * called, so calling this twice adds twice.
	 */
	void evalSums() {
		for (int i = 0; i < sums.size(); i++) {
			Sums c = (Sums)sums.get(i);
			c.doSum();
		}
	}
}
