/*
 * Fixed English texts for the software updater's progress window, its log and its command-line
 * help, each read through msg().
 */
package com.veltera.updater;

/**
 * The texts that the software updater shows in its window and dialogs.
 */
public enum Messages {
	/**
	 * The usage line printed for the updater's command-line options.
	 */
	HELP("options: -stop -c <properties file> -icon <icon file>"),
	ALERT("Software updater"),
	CHECKING("Checking for updates"),
	DOWNLOAD_APP("Downloading application"),
	INSTALL_APP("Installing application"),
	MISSING_CONF_FILE("Missing configuration file (-c)"),
	OK_MESSAGE("Packages updated"),
	IO_ERROR("I/O error"),
	OPEN_LOC_CONF_FILE("Opening local configuration file"),
	LOAD_PROPS("Loading properties"),
	LOCAL_PROPS("Local properties"),
	MISSING_FILE("File not found"),
	FILE_CAN_WRITTEN("File can be written"),
	NOT_WRITABLE("File is not writable"),
	MISSING_SITE("Missing update site"),
	DOWNLOAD("Downloading"),
	CANNOT_DOWNLOAD("Cannot download"),
	REM_PROPS("Remote properties"),
	REQ_JV("Required Java version"),
	CURR_JV("Current Java version"),
	NEW_JVM_REQUIRED("A newer Java version is required"),
	SW_PKG("Software package"),
	CURR_V("Current version"),
	AVAIL_V("Available version"),
	LOAD("Loading"),
	SIZE("size"),
	UNZIP("Unzipping"),
	MALFORMED_URL("Malformed URL"),
	TRY_CONNECT("Connecting to"),
	CONNECTED("Connected"),
	CANNOT_CONNECT("Cannot connect to");

	private final String text;

	Messages(String text) {
		this.text = text;
	}

	/**
	 * Returns the fixed text given to the constant; nothing is looked up or translated at run
	 * time.
	 */
	public String msg() {
		return text;
	}
}
