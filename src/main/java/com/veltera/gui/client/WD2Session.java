/*
 * Maps string keys to string values in a Hashtable, with no persistence and no expiry.
 */
package com.veltera.gui.client;

import java.util.Hashtable;

/**
 * A plain stand-in, written from its callers (WD2$SESSION): the session of the web thin client,
 * which is not in this tree and would register it with VelteraSystem.set(WD2Session.class, ...).
 * It keeps the session values in memory.
 */
public class WD2Session {

    /**
     * Hashtable synchronizes each call and throws NullPointerException for a null key or a null
     * value passed to setAttribute.
     */
    private final Hashtable<String, String> attributes = new Hashtable<String, String>();

    /** The value stored under key, or null when there is none. */
    public String getAttribute(String key) {
        return attributes.get(key);
    }

    /** Stores value under key; 0 when stored. */
    public int setAttribute(String key, String value) {
        attributes.put(key, value);
        // A value already under the key is replaced, and the answer is 0 for that case too.
        return 0;
    }
}
