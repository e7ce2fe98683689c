/*
 * Keeps the debugger's breakpoints and variable monitors in static maps shared by every caller,
 * with no synchronization. Regular breakpoints are grouped by a key of the lowercase file name
 * without directory plus a line or lowercase paragraph, each key holding a Vector of breakpoints
 * told apart by Breakpoint.equals. Temporary and jump points each occupy one slot that is cleared
 * when matched. Monitors live in one map keyed by name, class and property or by environment
 * variable, while monitors set before a class is loaded wait in a per-class map until
 * getMonitorToAdd hands them out.
 */
package com.veltera.debugger;

import com.veltera.rts.INumericVar;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Class that manages the breakpoint inside a program being debugged,
 * offering methods to add or remove breakpoints, monitors and to check if
 * they should be hit.
 */
public class BreakpointManager {
	/**
	 * Monitors whose class name equals this value are marked active by checkMonitors whatever
	 * program is named.
	 */
	protected static final String EXTERNAL_KEY = "external";

	/**
	 * Key from getKey to a Vector of Breakpoint; the linked map keeps keys in first-insertion
	 * order, which getBreakpoints follows.
	 */
	private static Map breakpoints = new LinkedHashMap();
	/**
	 * Active monitors, keyed by buildMonitorKey or by ENV$$ plus the upper-cased environment
	 * variable name.
	 */
	private static Map monitors = new LinkedHashMap();
	/**
	 * Class name to a LinkedHashMap of monitor key to Watch, holding monitors registered before
	 * that class is loaded.
	 */
	private static Map monitorToAdd = new LinkedHashMap();
	/**
	 * Single slots: setting a new temporary or jump point replaces the old one, and a successful
	 * check clears it.
	 */
	private static Breakpoint temporary = null;
	private static Breakpoint jump = null;

	/**
	 * For example file "Src/Main.CBL" and "42" give "main.cbl$42". Only '/' is treated as a
	 * directory separator, and the second part is used as given, so paragraph callers lower-case
	 * it themselves.
	 */
	private static String getKey(String file, String lineOrParagraph) {
		file = file.toLowerCase();
		int idx = file.lastIndexOf('/');
		if (idx != -1) // Tolgo il nome della directory
			file = file.substring(idx + 1);
		file = file + "$" + lineOrParagraph;
		return file;
	}

	/**
	 * Adds a temporary breakpoint that will be removed right the time it is hit.
	 * 
	 * @param lineNo the line number
	 * @param file the source path
	 * @param fileIndex the file index
	 */
	public static void addTempBreakpoint(int lineNo, String file, int fileIndex) {
		temporary = new Breakpoint(lineNo, file, fileIndex, null, true);
	}

	/**
	 * Adds a jumppoint that will be hit with a jump command.
	 * 
	 * @param lineNo the line number
	 * @param file the source path
	 * @param fileIndex the file index
	 */
	public static void addJumppoint(int lineNo, String file, int fileIndex) {
		// Shares the jump slot with the paragraph overload, so the last jumppoint added of either
		// kind is the only one.
		jump = new Breakpoint(lineNo, file, fileIndex, null, true);
	}

	/**
	 * Adds a jumppoint that will be hit with a jump command.
	 * 
	 * @param paragraph the name of the paragraph
	 * @param file the source path
	 */
	public static void addJumppoint(String paragraph, String file) {
		jump = new Breakpoint(paragraph, file, null, true);
	}

	/**
	 * Checks if there is a temporary breakpoint with the given line number, source and file index.
	 * 
	 * @param lineNo the line number of the breakpoint to be checked
	 * @param file the source path of the breakpoint to be checked
	 * @param fileIndex the file index of the breakpoint to be checked
	 * @return <code>true</code> if a temporary breakpoint with the given line number, source
	 * 			and file index is encountered
	 */
	public static boolean checkTempBreakpoint(int lineNo, String file, int fileIndex) {
		if (temporary != null) {
			// The probe is built from the same arguments; a match clears the slot so the point
			// fires once, while a miss leaves it armed.
			if (temporary.equals(new Breakpoint(lineNo, file, fileIndex, null, true))) {
				temporary = null;
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if there is a jumppoint with the given line number, source and file index.
	 * 
	 * @param lineNo the line number of the jumppoint to be checked
	 * @param file the source path of the jumppoint to be checked
	 * @param fileIndex the file index of the jumppoint to be checked
	 * @return <code>true</code> if a jumppoint with the given line number, source
	 * 			and file index is encountered
	 */
	public static boolean checkJumppoint(int lineNo, String file, int fileIndex) {
		if (jump != null) {
			if (jump.equals(new Breakpoint(lineNo, file, fileIndex, null, true))) {
				jump = null;
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if there is a jumppoint with the given paragraph name and source.
	 * 
	 * @param paragraph the paragraph name of the jumppoint to be checked
	 * @param file the source path of the jumppoint to be checked
	 * @return <code>true</code> if a jumppoint with the given paragraph name and source
	 * 			is encountered
	 */
	public static boolean checkJumppoint(String paragraph, String file) {
		if (jump != null) {
			if (jump.equals(new Breakpoint(paragraph, file, null, true))) {
				jump = null;
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a breakpoint.
	 * Breakpoints can be enabled or disabled: when a breakpoint is disabled, the execution 
	 * does not stop even if the control flow hits it.
	 * If an equal breakpoint is already present, it is replaced by the new one.
	 * 
	 * @param lineNo the breakpoint line number
	 * @param file the breakpoint source
	 * @param fileIndex the breakpoint file index
	 * @param progName the program name
	 * @param enabled <code>true</code> if the breakpoint must be enabled, <code>false</code>
	 * 			otherwise
	 * @return a breakpoint with the given line number, source and file index
	 */
	public static Breakpoint addBreakpoint(int lineNo, String file,
			int fileIndex, String progName, boolean enabled) {
		return addBreakpoint(lineNo, file, fileIndex, progName, null, enabled);
	}

	/**
	 * Adds a breakpoint with an associated condition.
	 * Breakpoints can be enabled or disabled: when a breakpoint is disabled, the execution 
	 * does not stop even if the control flow hits it.
	 * If an equal breakpoint is already present, it is replaced by the new one.
	 * 
	 * @param lineNo the breakpoint line number
	 * @param file the breakpoint source
	 * @param fileIndex the breakpoint file index
	 * @param progName the program name
	 * @param condition the condition associated to the breakpoint.
	 * 			When the control flow hits the breakpoint, the condition 
	 * 			is evaluated and the execution will stop only 
	 * 			if the condition is verified
	 * @param enabled <code>true</code> if the breakpoint must be enabled, <code>false</code>
	 * 			otherwise
	 * @return a breakpoint with the given line number, source and file index
	 */
	public static Breakpoint addBreakpoint(int lineNo, String file,
			int fileIndex, String progName, Expression condition, boolean enabled) {
		String key = getKey(file, "" + lineNo);
		Vector bpList = (Vector)breakpoints.get(key);
		if (bpList == null) {
			bpList = new Vector();
		}
		Breakpoint breakpoint = new Breakpoint(lineNo, file, fileIndex, progName, condition, enabled);
		// An equal breakpoint is removed before the new one is appended, so the list holds at most
		// one per equals match and the new condition and enabled flag win; the loop stops right
		// after removing, so the enumeration is not used afterwards.
		Enumeration elements = bpList.elements();
		while (elements.hasMoreElements()) {
			Breakpoint tmp = (Breakpoint)elements.nextElement();
			if (tmp.equals(breakpoint)) {
				bpList.removeElement(tmp);
				break;
			}
		}
		bpList.addElement(breakpoint);
		// Needed when the list was just created; for an existing list it stores the same Vector
		// again.
		breakpoints.put(key, bpList);
		
		return breakpoint;
	}
	
	/**
	 * Adds a breakpoint.
	 * Breakpoints can be enabled or disabled: when a breakpoint is disabled, the execution 
	 * does not stop even if the control flow hits it.
	 * If an equal breakpoint is already present, it is replaced by the new one.
	 * 
	 * @param paragraph the breakpoint paragraph
	 * @param file the breakpoint source
	 * @param progName the program name
	 * @param enabled <code>true</code> if the breakpoint must be enabled, <code>false</code>
	 * 			otherwise
	 * @return a breakpoint at the given paragraph and source
	 */
	public static Breakpoint addBreakpoint(String paragraph,
			String file, String progName, boolean enabled) {
		return addBreakpoint(paragraph, file, progName, null, enabled);
	}

	/**
	 * Adds a breakpoint with an associated condition.
	 * Breakpoints can be enabled or disabled: when a breakpoint is disabled, the execution 
	 * does not stop even if the control flow hits it.
	 * If an equal breakpoint is already present, it is replaced by the new one.
	 * 
	 * @param paragraph the breakpoint paragraph
	 * @param file the breakpoint source
	 * @param progName the program name
	 * @param condition the condition associated to the breakpoint.
	 * 			When the control flow hits the breakpoint, the condition 
	 * 			is evaluated and the execution will stop only 
	 * 			if the condition is verified
	 * @param enabled <code>true</code> if the breakpoint must be enabled, <code>false</code>
	 * 			otherwise
	 * @return a breakpoint at the given paragraph and source
	 */
	public static Breakpoint addBreakpoint(String paragraph,
			String file, String progName, Expression condition, boolean enabled) {
		// Only the key is lower-cased: "MAIN-PARA" and "main-para" share a list, while the
		// Breakpoint keeps the paragraph as passed.
		String key = getKey(file, paragraph.toLowerCase());
		Vector bpList = (Vector)breakpoints.get(key);
		if (bpList == null) {
			bpList = new Vector();
		}
		Breakpoint breakpoint = new Breakpoint(paragraph, file, progName, condition, enabled);
		Enumeration elements = bpList.elements();
		while (elements.hasMoreElements()) {
			Breakpoint tmp = (Breakpoint)elements.nextElement();
			if (tmp.equals(breakpoint)) {
				bpList.removeElement(tmp);
				break;
			}
		}
		bpList.addElement(breakpoint);
		breakpoints.put(key, bpList);
		
		return breakpoint;
	}
	
	/**
	 * Removes a breakpoint with the given line number, source and file index.
	 * 
	 * @param lineNo the breakpoint line number
	 * @param file the breakpoint source
	 * @param fileIndex the breakpoint file index
	 * @return the removed breakpoint if present, <code>null</code> otherwise
	 */
	public static Breakpoint removeBreakpoint(int lineNo, String file,
			int fileIndex, String progName) {
		// The probe carries no condition, so whether a stored breakpoint with a condition matches
		// depends on Breakpoint.equals.
		return intRemoveBreakpoint(getKey(file, "" + lineNo), new Breakpoint(
				lineNo, file, fileIndex, progName, true));
	}
	
	/**
	 * Removes a breakpoint with the given paragraph and source.
	 * 
	 * @param paragraph the breakpoint paragraph
	 * @param file the breakpoint source
	 * @return the removed breakpoint if present, <code>null</code> otherwise
	 */
	public static Breakpoint removeBreakpoint(String paragraph, String file, String progName) {
		return intRemoveBreakpoint(getKey(file, paragraph.toLowerCase()), new Breakpoint(paragraph, file, progName, true));
	}

	/**
	 * Returns the stored instance, not the probe, so the caller sees its condition and enabled
	 * flag.
	 */
	private static Breakpoint intRemoveBreakpoint(String key, Breakpoint target) {
		Vector bpList = (Vector)breakpoints.get(key);
		if (bpList == null)
			return null;

		Enumeration elements = bpList.elements();
		int i = 0;
		while (elements.hasMoreElements()) {
			Breakpoint bp = (Breakpoint)elements.nextElement();
			if (bp.equals(target)) {
				// i follows the enumeration position so the matching element is removed by index;
				// a list left empty is dropped so the key no longer appears.
				bpList.removeElementAt(i);
				if (bpList.isEmpty())
					breakpoints.remove(key);
				return bp;
			}
			++i;
		}
		return null;
	}

	/**
	 * Checks if the breakpoint is present and enabled.
	 * 
	 * @param lineNo the breakpoint line number
	 * @param file the breakpoint source
	 * @param fileIndex the breakpoint file index
	 * @param progName the program name
	 * @return <code>true</code> if the breakpoint with the given line number, source and file index
	 * 			is present and enabled
	 */
	public static boolean checkBreakpoint(int lineNo, String file, int fileIndex, String progName, Debugger dbg) {
		return intCheckBreakpoint(getKey(file, "" + lineNo), new Breakpoint(lineNo, file, fileIndex, progName, true), dbg);
	}

	/**
	 * Checks if the breakpoint is present and enabled.
	 * 
	 * @param paragraph the breakpoint paragraph
	 * @param file the breakpoint source
	 * @param progName the program name
	 * @return <code>true</code> if the breakpoint with the given paragraph and source
	 * 			is present and enabled
	 */
	public static boolean checkBreakpoint(String paragraph, String file, String progName, Debugger dbg) {
		return intCheckBreakpoint(getKey(file, paragraph.toLowerCase()), new Breakpoint(paragraph, file, progName, true), dbg);
	}

	/**
	 * The first enabled breakpoint equal to the probe decides: with no condition the answer is
	 * true, otherwise the condition is evaluated through dbg. Disabled matches are skipped, and a
	 * key with no list gives false.
	 */
	private static boolean intCheckBreakpoint(String key, Breakpoint target, Debugger dbg) {
		Vector bpList = (Vector)breakpoints.get(key);
		if (bpList == null)
			return false;

		Enumeration elements = bpList.elements();
		while (elements.hasMoreElements()) {
			Breakpoint bp = (Breakpoint)elements.nextElement();
			if (bp.isEnabled() && bp.equals(target)) {
				Expression condition;
				if ((condition = bp.getCondition()) != null) {
					//Evaluate the condition
					try {
						Object val = condition.evaluate(dbg, false, condition.isHex());
						// A non-Boolean or null result counts as false, as does an evaluation
						// error, so a condition that cannot be evaluated never stops execution.
						return val instanceof Boolean && (Boolean)val;
					} catch (DebuggerException e) {
						return false;
					} 
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes all the breakpoints.
	 */
	public static void removeAllBreakpoints() {
		// Temporary and jump slots and all monitors are left as they are.
		breakpoints.clear();
	}

	/**
	 * Sets the monitor to add as soon as a new class is loaded.
	 * 
	 * @param cls the class name of the program to be run
	 * @param vn the variable to be set as monitor
	 * @param cond the condition associated to the monitor
	 * @param propName the property name of the associated control
	 * @param hex whether the value is shown in hex format
	 * @param enabled <code>true</code> if the monitor is enabled, <code>false</code> otherwise
	 */
	public static void setMonitorToAdd(String cls, VarName vn, Condition cond, String propName, boolean hex, boolean enabled) {
		// Any active or pending monitor with the same name, class and property is removed first,
		// so the watch exists in only one place.
		removeMonitor(cls, vn.getFullName(), propName);
		Map m = (Map)monitorToAdd.get(cls);
		if(m == null) {
			monitorToAdd.put(cls, m = new LinkedHashMap());
		}
		// Stored under the same key form as active monitors, so removeMonitor can find it with
		// identical arguments.
		m.put(buildMonitorKey(vn.getFullName(), cls, propName), new Watch(vn, null, cond, cls, propName, hex, enabled));
	}
	
	/** 
	 * Returns the monitors added after the class has been loaded.
	 * 
	 * @param cls the class name of the program being monitored
	 * @return an array of <code>Watch</code> containing the monitors
	 */
	public static Watch[] getMonitorToAdd(String cls) {
		// Returns an empty array rather than null when nothing is pending for the class.
		Map m = (Map)monitorToAdd.get(cls);
		if(m == null)
			return new Watch[0];
		Watch[] watches = new Watch[m.size()];
		m.values().toArray(watches);
		return watches;
	}

	/** 
	 * Adds a monitor for an environment variable.
	 * 
	 * @param envProp the environment variable
	 * @param currValue the current value of the variable
	 * @param cond the condition associated to the monitor
	 * @param enabled <code>true</code> if the monitor is enabled, <code>false</code> otherwise
	 */
	public static void addEnvMonitor(String envProp, String currValue, 
			Condition cond, boolean enabled) {
		// The key has no class part, so one monitor exists per variable across all programs;
		// "path" and "PATH" both map to "ENV$$PATH", and adding again replaces the earlier one.
		String key = "ENV$$" + envProp.toUpperCase();
		monitors.put(key, new Watch(envProp, currValue, cond, enabled));
	}

	/** 
	 * Removes the monitor for the given environment variable, if present.
	 * 
	 * @param envProp the environment variable
	 * @return <code>true</code> if the monitor was present and was successfully removed,
	 * 			<code>false</code> otherwise
	 */
	public static boolean removeEnvMonitor(String envProp) {
		String key = "ENV$$" + envProp.toUpperCase();
		return monitors.remove(key) != null;
	}
	
	/**
	 * Adds a monitor.
	 * 
	 * @param varname the name of the monitored variable
	 * @param field the <code>Field</code> containing the monitored variable information
	 * @param var the monitored variable
	 * @param fullName the fully qualified name of the monitored variable
	 * @param cond the condition associated to the monitor
	 * @param cls the name of the program being monitored
	 * @param hex if the currValue can be displayed in hex mode
	 * @param enabled <code>true</code> if the monitor must be enabled, <code>false</code>
	 * 			otherwise
	 */
	public static void addMonitor(VarName varname, Debugger.VelteraField field, Object var, 
			String fullName, Condition cond, String cls, boolean hex, boolean enabled) {
		// propName is null, so the key is "NAME@cls" and a later monitor on the same variable and
		// class replaces this one.
		monitors.put(buildMonitorKey(fullName, cls, null), new Watch(varname, field, var, fullName, cond, cls, hex, enabled));
	}

	/**
	 * Adds a monitor.
	 * 
	 * @param handle the handle of the <code>Control</code> to be monitored
	 * @param fullName the fully qualified name of the monitored <code>Control</code>
	 * @param cond the condition associated to the monitor
	 * @param cls the name of the program being monitored
	 * @param propName the name of the <code>Control</code> property being monitored
	 * @param currValue the current value of the <code>Control</code> property being monitored
	 * @param hex if the currValue can be displayed in hex mode
	 * @param enabled <code>true</code> if the monitor must be enabled, <code>false</code>
	 * 			otherwise
	 */
	public static void addMonitor(INumericVar handle, String fullName, Condition cond,
			String cls, String propName, String currValue, boolean hex, boolean enabled) {
		// Control monitors add the property to the key, so different properties of one control are
		// monitored separately.
		monitors.put(buildMonitorKey(fullName, cls, propName), new Watch(handle, fullName, cond, cls, propName, currValue, hex, enabled));
	}
	
	private static boolean intRemoveMonitor(String fullName, String cls, String propName) {
		return monitors.remove(buildMonitorKey(fullName, cls, propName)) != null;
	}

	/**
	 * Example: "ws-total", "PROG1", "value" gives "WS-TOTAL@PROG1::VALUE". Name and property are
	 * upper-cased but the class is not, so class names match case-sensitively.
	 */
	private static String buildMonitorKey(String fullName, String cls, String propName) {
		String key = fullName.toUpperCase() + "@" + cls;
		if(propName != null)
			key += "::" + propName.toUpperCase();
		
		return key;
	}
	
	/** 
	 * Removes the monitors set as soon as the class was loaded. 
	 * 
	 * @param cls the class of the program being monitored
	 */
	public static void removeMonitorToAdd(String cls) {
		monitorToAdd.remove(cls);
	}

	/**
	 * Removes the monitor associated to the monitored control or variable.
	 * 
	 * @param fullName the fully qualified name of the monitored entity
	 * @param cls the class of the program being monitored
	 * @param propName the property name of the associated control
	 * @return <code>true</code> if it has been removed from the monitors, 
	 * 			<code>false</code> if it has been only removed from the monitors to add
	 */
	public static boolean removeMonitor(String cls, String fullName, String propName) {
		// True only when an active monitor was removed; otherwise the pending one, if any, is
		// dropped and false is returned either way.
		if(intRemoveMonitor(fullName, cls, propName))
			return true;
		Map m = (Map)monitorToAdd.get(cls);
		if(m != null)
			m.remove(buildMonitorKey(fullName, cls, propName));
		return false;
	}

	/**
	 * Returns all the monitors active on the program being debugged.
	 * 
	 * @return an array of <code>Watch</code> containing the monitors
	 */
	public static Watch[] getMonitors(Debugger dbg) {
		return getMonitors(null, dbg);
	}
	
	/**
	 * Returns all the monitors active on the program being loaded with the specified name.
	 * 
	 * @param classname the name of the program being loaded. If <code>null</code>,
	 * 			all the existing monitors are notified
	 * @return an array of <code>Watch</code> containing the monitors
	 */
	public static Watch[] getMonitors(String classname, Debugger dbg) {
		// Fetches every active and pending monitor and refreshes each one. A monitor with a stored
		// field is refreshed with it; otherwise its VarName is looked up through dbg.findVar, and
		// a failed lookup still refreshes with a null field. Returns null when no monitors exist.
		Watch[] result = checkMonitors(classname, true, dbg);
		if(result != null) {
			for(int i = 0; i < result.length; i++) {
				Debugger.VelteraField field = result[i].getField();
				if(field != null) {
					result[i].refresh(dbg, field, false);
				}
				else {
					VarName varname = result[i].getVarName();
					if(varname != null) {
						try {
							field = dbg.findVar(varname, false);
						} catch (DebuggerException e) {
						}
					}
					result[i].refresh(dbg, field, true);
				}
			}
		}
		return result;
	}

	/**
	 * Checks if some monitored entities among the monitored ones have changed their values,
	 * or variables of monitored controls are active.
	 * If the entity has not changed its value, it returns null
	 * 
	 * @param classname the name of the program being loaded. If <code>null</code>,
	 * 			all the values of the entities that are being monitored will be checked
	 * @param dbg the debugger used to evaluate the entities of the monitors
	 * @return an array of <code>Watch</code> containing the monitors check or
	 * 			<code>null</code> if no monitor has been modified
	 */
	public static Watch[] checkBreakMonitors(String classname, Debugger dbg) {
		return checkMonitors(classname, false, dbg);
	}
	
	/**
	 * With getAll every active monitor is returned, followed by all pending ones; without it only
	 * monitors whose shouldNotifyChange reports true. A null result, not an empty array, signals
	 * that nothing was collected.
	 */
	private static Watch[] checkMonitors(String classname, boolean getAll, Debugger dbg) {
		Iterator it = monitors.values().iterator();
		Vector v = new Vector();
		while(it.hasNext()) {
			Watch m = (Watch)it.next();
			if(m.getEnvProperty() == null && classname != null) { // Solo se non si tratta di una variabile d'ambiente
				// When a class name is given, these monitors become active only for their own
				// class or EXTERNAL_KEY; with null the active flags stay as they were.
				m.setActive(m.getClassname().equals(classname) || 
							m.getClassname().equals(EXTERNAL_KEY));
			}
			if (getAll || m.shouldNotifyChange(dbg))
				v.addElement(m);
		}
		if(getAll) {
			// Pending monitors are appended without touching their active flag.
			it = monitorToAdd.values().iterator();
			while(it.hasNext()) {
				v.addAll(((Map)it.next()).values());
			}
		}
		if(v.size() == 0)
			return null;
		
		Watch[] result = new Watch[v.size()];
		v.toArray(result);
		
		return result;
	}

	/** Removes all the monitors on the program being debugged. */
	public static void removeAllMonitors() {
		// Breakpoints and the temporary and jump slots are kept.
		monitors.clear();
		monitorToAdd.clear();
	}

	/**
	 * Returns all the breakpoints defined.
	 * 
	 * @return an array of <code>Breakpoint</code> containing all the breakpoints
	 */
	public static Breakpoint[] getBreakpoints() {
		// Flattens the lists in key insertion order, and within a key in list order.
		Vector allBps = new Vector();
		Iterator it = breakpoints.values().iterator();
		while(it.hasNext())
			allBps.addAll((Vector)it.next());
		Breakpoint[] result = new Breakpoint[allBps.size()];
		allBps.toArray(result);
		return result;
	}
}
