/*
 * Holds two strings, the user agent and the browser name, fixed in the constructor and returned
 * unchanged by the getters. Nothing checks them, so either may be null.
 */
package com.veltera.gui.client;

/**
 * A plain stand-in, written from its callers (WD2$CLIENT_INFO): what the web thin client, which is
 * not in this tree, tells of its browser; it would register it with
 * VelteraSystem.set(WD2ClientInfo.class, ...).
 */
public class WD2ClientInfo {

    private final String userAgent;
    private final String browserName;

    public WD2ClientInfo(String userAgent, String browserName) {
        this.userAgent = userAgent;
        this.browserName = browserName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getBrowserName() {
        return browserName;
    }
}
