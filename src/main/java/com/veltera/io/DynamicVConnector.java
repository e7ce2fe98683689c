package com.veltera.io;

import com.veltera.rts.Config;

/**
 * This class implements the methods needed to manage remote file with version 1 protocol
 */
public class DynamicVConnector extends DynamicConnector {

    public DynamicVConnector() {
        super();
    }

    /**
     * Builds the server command from the property value (default "vfc"), then " 1:", then the
     * thread name with spaces turned to hyphens. For example, thread "main worker" gives "vfc
     * 1:main-worker".
     */
    protected String getServerPgm() {
                return Config.getProperty(".file.connector.program.vfc",
                "vfc") + " 1:" + Thread.currentThread().getName().replace(' ', '-');
        }


}
