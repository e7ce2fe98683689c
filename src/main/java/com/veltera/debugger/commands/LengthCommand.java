/*
 * Carries the data item whose length is asked for, as a VarName set by a constructor, together
 * with the length command's constant metadata.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;

/**
 * The debugger command "length": show the length of a data item.
 */
public class LengthCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 54;
	public static final String STRING_ID = "length";
	public static final String SHORT_DESCRIPTION = " : show the length of a data item";
	public static final String USAGE =
		" usage:" + eol +
		"   length variable" + eol;
	public static final String HELP_PAGE = "length.html";

	private VarName varName;

	/**
	 * Leaves varName null, so getVarName then returns null.
	 */
	public LengthCommand() {
	}

	/**
	 * Stores the reference as given; the VarName is not copied or checked here.
	 */
	public LengthCommand(VarName varName) {
		this.varName = varName;
	}

	public VarName getVarName() {
		return varName;
	}

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, as offset does.
	 */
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
