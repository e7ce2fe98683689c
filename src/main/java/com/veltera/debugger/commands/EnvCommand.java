/*
 * Carries the env command: with a key it names one runtime setting, and without one the key is
 * null, meaning all settings.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "env": show the runtime settings.
 */
public class EnvCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 26;
	public static final String STRING_ID = "env";
	public static final String SHORT_DESCRIPTION = " : show the runtime settings";
	public static final String USAGE =
		" usage:" + eol +
		"   env [property]" + eol;
	public static final String HELP_PAGE = "env.html";

	/**
	 * null for the no-argument form.
	 */
	private String key;

	public EnvCommand() {
	}

	public EnvCommand(String key) {
		// The key is stored as typed; nothing here checks that it names an existing setting.
		this.key = key;
	}

	public String getKey() {
		return key;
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
