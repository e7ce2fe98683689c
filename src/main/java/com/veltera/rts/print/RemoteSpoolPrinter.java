/*
 * Joins the spool printer operations with the remote-object type; it adds no members.
 */
package com.veltera.rts.print;

import com.veltera.gui.PicobolRemoteObject;

public interface RemoteSpoolPrinter extends SpoolPrinterInterface, PicobolRemoteObject {
}
