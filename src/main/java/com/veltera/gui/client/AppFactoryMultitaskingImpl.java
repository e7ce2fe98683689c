/*
 * Extends AppFactoryImpl with one call, handleMultitasking, which it passes to a Handler set by
 * the client. The handler is local to this side: without one the call answers 0.
 */
package com.veltera.gui.client;

import com.veltera.gui.AppFactoryMultitasking;
import com.veltera.gui.GuiFactory;

/**
 * The AppFactory a thin client hands to the application server: besides the AppFactoryImpl
 * services, it lets the server move the program to a child process, which connects back to the
 * port that the client's Handler opens.
 */
public class AppFactoryMultitaskingImpl extends AppFactoryImpl implements AppFactoryMultitasking {

	/**
	 * Opens the client's port for the child process and returns it.
	 */
	public interface Handler {
		public int handleMultitasking();
	}

	/**
	 * Transient, so the copy that is serialized to the server never carries it; on a received copy
	 * it is null until setHandler is called there.
	 */
	private transient Handler handler;

	/**
	 * The form the receiving end builds while reading the object from the stream.
	 */
	public AppFactoryMultitaskingImpl() {
	}

	public AppFactoryMultitaskingImpl(Object synch, boolean noexit, String[][] isconfig, GuiFactory gfssh) {
		// The arguments go unchanged to AppFactoryImpl.
		super(synch, noexit, isconfig, gfssh);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int handleMultitasking() {
		// With no handler set the answer is 0 and no port is opened.
		return handler != null ? handler.handleMultitasking() : 0;
	}
}
