/*
 * Describes one monitor request in one of four forms: listing the monitors, watching a runtime
 * setting, watching a data item with an optional class and hex flag, or watching a property of a
 * data item. Each form has its own constructor, and the fields it does not use stay null or false,
 * so readers tell the forms apart by which ones are set. Every watching form shares the condition
 * and the enabled flag.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.Condition;
import com.veltera.debugger.VarName;

/**
 * The debugger command "monitor": monitor a data item, a property or a runtime setting.
 */
public class SetMonitorCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 13;
	public static final String STRING_ID = "monitor";
	public static final String SHORT_DESCRIPTION = " : monitor a data item, a property or a runtime setting";
	public static final String USAGE =
		" usage:" + eol +
		"   monitor [-e|-d] [-c class] [-x] variable [prop property] [when condition value]" + eol +
		"or monitor [-e|-d] -env property [when condition value]" + eol +
		"or monitor (to list monitors)" + eol +
		"  condition: always, =, !=, <, >, <=, >=" + eol;
	public static final String HELP_PAGE = "monitor.html";

	private String envKey;
	private VarName varName;
	private String className;
	private String propName;
	private boolean hex;
	/**
	 * Null only in the listing form, unless a caller passes null.
	 */
	private Condition condition;
	private boolean enabled;
	private boolean listing;

	/**
	 * The only constructor that sets listing, so every watching form reports false from isListing.
	 */
	public SetMonitorCommand() {
		listing = true;
	}

	/**
	 * varName, className and propName stay null in this form.
	 */
	public SetMonitorCommand(String envKey, Condition condition, boolean enabled) {
		this.envKey = envKey;
		this.condition = condition;
		this.enabled = enabled;
	}

	public SetMonitorCommand(VarName varName, String className, boolean hex, Condition condition, boolean enabled) {
		this.varName = varName;
		this.className = className;
		this.hex = hex;
		this.condition = condition;
		this.enabled = enabled;
	}

	/**
	 * Leaves hex false, so a property monitor never carries the hex flag through these
	 * constructors.
	 */
	public SetMonitorCommand(VarName varName, String className, String propName, Condition condition, boolean enabled) {
		this.varName = varName;
		this.className = className;
		this.propName = propName;
		this.condition = condition;
		this.enabled = enabled;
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

	public boolean isHex() {
		return hex;
	}

	public Condition getCondition() {
		return condition;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isListing() {
		return listing;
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
