/*
 * Names the server program: the configured value, "mfc" by default, plus the current thread name
 * with spaces changed to dashes.
 */
package com.veltera.io;

import com.veltera.rts.Config;

public class DynamicMConnector extends DynamicConnector {

	protected String getServerPgm() {
		return  Config.getProperty(".file.connector.program.mfc", "mfc") + " 1:" + Thread.currentThread().getName().replace(' ', '-');
	}

}
