/*
 * Bundles the data items whose values are requested with five integer limits and offsets for the
 * reply. Both constructors end in the same field assignments, the single-item form by wrapping its
 * VarName in an array, and the getters return the stored values as given. The word, usage body and
 * help page are blank.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;

/**
 * A request for the values of data items (not typed).
 */
public class GetVariablesCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 58;
	public static final String STRING_ID = "";
	public static final String SHORT_DESCRIPTION = " A request for the values of data items (not typed)";
	public static final String USAGE =
		" usage:" + eol +
		"" + eol;
	public static final String HELP_PAGE = "";

	/**
	 * The getter returns this array itself, so a caller that changes it changes the command.
	 */
	private VarName[] varNames;
	private int maxHexDumpLength;
	private int startHexDumpOffset;
	private int maxArrayLength;
	private int startArrayOffset;
	private int maxTextLength;

	/**
	 * No value is checked or clamped; negative limits or offsets are stored as passed.
	 */
	public GetVariablesCommand(VarName[] varNames, int maxHexDumpLength, int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength) {
		this.varNames = varNames;
		this.maxHexDumpLength = maxHexDumpLength;
		this.startHexDumpOffset = startHexDumpOffset;
		this.maxArrayLength = maxArrayLength;
		this.startArrayOffset = startArrayOffset;
		this.maxTextLength = maxTextLength;
	}

	public GetVariablesCommand(VarName varName, int maxHexDumpLength, int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength) {
		// Delegates to the array constructor with a one-element array, so getVarNames gives an
		// array of length 1 even when varName is null.
		this(new VarName[] { varName }, maxHexDumpLength, startHexDumpOffset, maxArrayLength, startArrayOffset, maxTextLength);
	}

	public VarName[] getVarNames() {
		return varNames;
	}

	public int getMaxHexDumpLength() {
		return maxHexDumpLength;
	}

	public int getStartHexDumpOffset() {
		return startHexDumpOffset;
	}

	public int getMaxArrayLength() {
		return maxArrayLength;
	}

	public int getStartArrayOffset() {
		return startArrayOffset;
	}

	public int getMaxTextLength() {
		return maxTextLength;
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
