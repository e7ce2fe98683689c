package com.veltera.rts;

/**
 * The software updater as the runtime and the thin client see it (com.veltera.updater.SoftwareUpdater,
 * loaded by name): the client reads the local updater properties to compare their
 * swupdater.version.* entries with the ones the application server offers.
 */
public interface SoftwareUpdaterIntf {

	/**
	 * The path of the local updater properties file, or null when there is none.
	 */
	String findPropertiesFileName();
}
