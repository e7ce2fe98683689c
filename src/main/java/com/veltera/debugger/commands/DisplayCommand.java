/*
 * Carries the display command in its forms: a data item (optionally in hex, as a tree, or one
 * property of it), a runtime property by key, or, with no name at all, the class versions. The
 * constructor that is used decides the form, and the setters adjust output flags afterwards. text
 * starts true and is turned off only through setDisplayAsText.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;

/**
 * The debugger command "display": display a data item, a property or a runtime setting.
 */
public class DisplayCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 5;
	public static final String STRING_ID = "display";
	public static final String SHORT_DESCRIPTION = " : display a data item, a property or a runtime setting";
	public static final String USAGE =
		" usage:" + eol +
		"   display [-x] variable [prop property]" + eol +
		"or display -tree [-x] variable" + eol +
		"or display -env property" + eol +
		"or display -classversion" + eol;
	public static final String HELP_PAGE = "display.html";

	private VarName varName;
	private String envKey;
	private String propName;
	private boolean hex;
	private boolean tree;
	/**
	 * Defaults to true; only setDisplayAsText changes it.
	 */
	private boolean text = true;
	private boolean deferredIfNotRunning;

	public DisplayCommand() {
	}

	public DisplayCommand(String envKey) {
		this.envKey = envKey;
	}

	public DisplayCommand(VarName varName, boolean hex, boolean tree) {
		// tree and hex can be combined, as in "display -tree -x A".
		this.varName = varName;
		this.hex = hex;
		this.tree = tree;
	}

	public DisplayCommand(VarName varName, String propName) {
		this.varName = varName;
		// A property display leaves hex and tree false.
		this.propName = propName;
	}

	public DisplayCommand(VarName varName, boolean hex) {
		this.varName = varName;
		this.hex = hex;
	}

	/** Without a name the command asks for the class versions. */
	public boolean isClassVersion() {
		// Both are null only after the no-argument constructor, e.g. for "display -classversion".
		return varName == null && envKey == null;
	}

	public boolean displayAsTree() {
		// Returns the same flag as isTree.
		return tree;
	}

	public void setDisplayAsHex(boolean hex) {
		// Can override the hex choice made at construction, for any form.
		this.hex = hex;
	}

	public void setDisplayAsText(boolean text) {
		this.text = text;
	}

	/** A display asked before the program runs is answered once it stops. */
	public void setDeferredIfNotRunning(boolean deferredIfNotRunning) {
		this.deferredIfNotRunning = deferredIfNotRunning;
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

	public boolean isTree() {
		return tree;
	}

	public boolean isText() {
		return text;
	}

	public boolean isDeferredIfNotRunning() {
		return deferredIfNotRunning;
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
