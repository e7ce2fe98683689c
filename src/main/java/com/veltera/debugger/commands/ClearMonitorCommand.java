/*
 * Carries the unmonitor command in one of three forms, chosen by the constructor: clear all
 * monitors, clear one runtime property by key, or clear one data item with an optional class name
 * and property. Fields that a form does not use stay null, and all is false outside the clear-all
 * form. A receiver can therefore tell the form from isAll, and then from whether envKey or varName
 * is set.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;

/**
 * The debugger command "unmonitor": stop monitoring a data item, a property or a runtime setting.
 */
public class ClearMonitorCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 14;
	public static final String STRING_ID = "unmonitor";
	public static final String SHORT_DESCRIPTION = " : stop monitoring a data item, a property or a runtime setting";
	public static final String USAGE =
		" usage:" + eol +
		"   unmonitor [-c class] variable [prop property]" + eol +
		"or unmonitor -env property" + eol +
		"or unmonitor -a (to clear all monitors)" + eol;
	public static final String HELP_PAGE = "unmonitor.html";

	private String envKey;
	private VarName varName;
	private String className;
	private String propName;
	private boolean all;

	public ClearMonitorCommand() {
		// Clear-all: every name field stays null.
		all = true;
	}

	public ClearMonitorCommand(String envKey) {
		this.envKey = envKey;
	}

	public ClearMonitorCommand(VarName varName, String className, String propName) {
		// className and propName may be null, matching the optional -c and prop parts of the
		// usage.
		this.varName = varName;
		this.className = className;
		this.propName = propName;
	}

	public String getEnvKey() {
		return envKey;
	}

	public VarName getVarName() {
		return varName;
	}

	public String getClassName() {
		return className;
	}

	public String getPropName() {
		return propName;
	}

	public boolean isAll() {
		return all;
	}

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		return false;
	}

	public String getStringId() {
		return STRING_ID;
	}

	public String getShortDescription() {
		return SHORT_DESCRIPTION;
	}

	public String getUsage() {
		return USAGE;
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}
}
