package com.veltera.gui;

import com.veltera.rmi.Remote;

/**
 * The client's entry for calls made from the server (GuiFactory.getClientCall). No present caller
 * invokes a method on it.
 */
public interface ClientCall extends Remote {
}
