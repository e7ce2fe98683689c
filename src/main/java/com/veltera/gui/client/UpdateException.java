/*
 * Carries what the client needs to run an update: the update site (also the message), the updater,
 * the properties file name and the properties. Client.init reads only the properties file name and
 * passes it to the software updater.
 */
package com.veltera.gui.client;

import com.veltera.rts.SoftwareUpdaterIntf;

import java.util.Properties;

/**
 * The server offers a newer client: the client must run the software updater on the update site
 * before it connects again.
 */
public class UpdateException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String updateSite;
	/**
	 * Transient, so a serialized copy loses the updater and getUpdater returns null on the
	 * receiving side.
	 */
	private final transient SoftwareUpdaterIntf updater;
	private final String propFileName;
	private final Properties props;

	public UpdateException(String updateSite, SoftwareUpdaterIntf updater, String propFileName,
			Properties props) {
		super(updateSite);
		this.updateSite = updateSite;
		this.updater = updater;
		this.propFileName = propFileName;
		this.props = props;
	}

	public String getUpdateSite() {
		return updateSite;
	}

	public SoftwareUpdaterIntf getUpdater() {
		return updater;
	}

	public String getPropFileName() {
		return propFileName;
	}

	public Properties getProps() {
		return props;
	}
}
