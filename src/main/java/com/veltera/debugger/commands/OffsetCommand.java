/*
 * Carries the data item whose offset in its record is asked for, as a VarName set by a
 * constructor, together with the offset command's constant metadata.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;

/**
 * The debugger command "offset": show the offset of a data item in its record.
 */
public class OffsetCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 55;
	public static final String STRING_ID = "offset";
	public static final String SHORT_DESCRIPTION = " : show the offset of a data item in its record";
	public static final String USAGE =
		" usage:" + eol +
		"   offset variable" + eol;
	public static final String HELP_PAGE = "offset.html";

	private VarName varName;

	/**
	 * Leaves varName null, so getVarName then returns null.
	 */
	public OffsetCommand() {
	}

	/**
	 * Stores the reference as given, without a copy or a check.
	 */
	public OffsetCommand(VarName varName) {
		this.varName = varName;
	}

	public VarName getVarName() {
		return varName;
	}

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, as length does.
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
