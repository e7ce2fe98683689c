/*
 * Describes one change request in one of three forms, each set by its own constructor: a runtime
 * setting key with a value, a data item with a property name and value, or a data item with a hex
 * flag and value. Fields a form does not use stay null or false, so readers tell the forms apart
 * by which ones are set.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;

/**
 * The debugger command "let": change a data item, a property or a runtime setting.
 */
public class LetCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 6;
	public static final String STRING_ID = "let";
	public static final String SHORT_DESCRIPTION = " : change a data item, a property or a runtime setting";
	public static final String USAGE =
		" usage:" + eol +
		"   let [-x] variable [prop property] = value" + eol +
		"or let -env property = value" + eol;
	public static final String HELP_PAGE = "let.html";

	private VarName varName;
	private String envKey;
	private String propName;
	private boolean hex;
	private String newValue;

	public LetCommand() {
	}

	/**
	 * varName stays null in this form.
	 */
	public LetCommand(String envKey, String newValue) {
		this.envKey = envKey;
		this.newValue = newValue;
	}

	/**
	 * Leaves hex false, so a property change never carries the hex flag through these
	 * constructors.
	 */
	public LetCommand(VarName varName, String propName, String newValue) {
		this.varName = varName;
		this.propName = propName;
		this.newValue = newValue;
	}

	public LetCommand(VarName varName, boolean hex, String newValue) {
		this.varName = varName;
		this.hex = hex;
		this.newValue = newValue;
	}

	public VarName getVarName() {
		return varName;
	}

	public String getEnvKey() {
		return envKey;
	}

	public String getPropName() {
		return propName;
	}

	public boolean isHex() {
		return hex;
	}

	public String getNewValue() {
		return newValue;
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
