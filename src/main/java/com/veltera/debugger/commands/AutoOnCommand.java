/*
 * Carries the ston command in three forms: start stepping with a delay in seconds, query the delay
 * (Get), or change it (Set). The factories set exactly one of the get and set flags. With neither
 * flag set the command starts auto-stepping, and the no-argument constructor leaves the delay at
 * 0.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "ston": step automatically.
 */
public class AutoOnCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 39;
	public static final String STRING_ID = "ston";
	public static final String SHORT_DESCRIPTION = " : step automatically";
	public static final String USAGE =
		" usage:" + eol +
		"   ston [delay-in-seconds]" + eol +
		"or ston -g (show the delay)" + eol +
		"or ston -s delay (set the delay)" + eol;
	public static final String HELP_PAGE = "ston.html";

	/**
	 * Seconds, as in the usage; it matters for the start and Set forms and is 0 for Get.
	 */
	private double delay;
	private boolean get;
	private boolean set;

	public AutoOnCommand() {
	}

	public AutoOnCommand(double delay) {
		this.delay = delay;
	}

	/** Asks for the autostep delay. */
	public static AutoOnCommand Get() {
		// The delay stays 0 here, so a receiver checks isGet before reading getDelay.
		AutoOnCommand c = new AutoOnCommand();
		c.get = true;
		return c;
	}

	/** Sets the autostep delay. */
	public static AutoOnCommand Set(double delay) {
		// Unlike the start form, this only changes the delay.
		AutoOnCommand c = new AutoOnCommand(delay);
		c.set = true;
		return c;
	}

	public double getDelay() {
		return delay;
	}

	public boolean isGet() {
		return get;
	}

	public boolean isSet() {
		return set;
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
