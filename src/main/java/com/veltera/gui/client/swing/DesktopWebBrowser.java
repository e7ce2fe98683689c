/*
 * Wraps the JDIC WebBrowser so that its page and download callbacks go out as CobolEvent objects
 * to registered CobolEventListener instances. The browser registers itself as its own listener,
 * and each callback calls pushEvent with a fixed code. It also keeps the latest status text and
 * progress string for the getters. Unless setNoMsgBeforeNavigate(true) was called, a new
 * navigation is held in nextURL until the client calls doOpenURL or abortOpenURL, and
 * documentCompleted clears that pending state.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.net.URL;
import java.util.Vector;

import org.jdesktop.jdic.browser.WebBrowser;
import org.jdesktop.jdic.browser.WebBrowserEvent;
import org.jdesktop.jdic.browser.WebBrowserListener;

public class DesktopWebBrowser extends WebBrowser
	implements WebBrowserListener, Constants {
	private Vector listeners = new Vector(); // Listeners
	private boolean busy;
	private URL nextURL;
	private String statusText = ""; // JDIC String
	private boolean nomsgbeforenavigate = false;
	private String progress = "";

	public DesktopWebBrowser() {
		super(false);
		this.addWebBrowserListener(this);
	}

	protected DesktopWebBrowser(URL url) {
		super(url, false);
		this.addWebBrowserListener(this);
	}

	public void addCobolEventListener(CobolEventListener cel) {
		this.listeners.addElement(cel);
	}

	public void removeCobolEventListener(CobolEventListener cel) {
		listeners.removeElement(cel);
	}

	/**
	 * Listeners are notified newest first. An exception from one listener is swallowed so that the
	 * others still receive the event.
	 */
	private void pushEvent(int cobev) {
		CobolEvent ce = new CobolEvent(this, 7, cobev);
		// Searching for listeners
		for (int i = listeners.size() - 1; i >= 0; i--) {
			try {
				((CobolEventListener) listeners.elementAt(i)).cobolEvent(ce);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The first request made while nothing is pending is stored, marks the browser busy and is
	 * cancelled by returning false, so a listener can decide. A request made while nextURL is
	 * already set, or with interception switched off, goes to JDIC unchanged.
	 */
	protected boolean willOpenURL(URL url) {
		if (!nomsgbeforenavigate && nextURL == null) {
			nextURL = url;
			busy = true;
			pushEvent(16429);
			return false;
		}
		return super.willOpenURL(url);
	}

	public void doOpenURL() {
		// nextURL stays set after this call, so the resulting willOpenURL goes straight to JDIC.
		// It is cleared only by documentCompleted or abortOpenURL.
		if (nextURL != null)
			setURL(nextURL);
	}

	public void abortOpenURL() {
		nextURL = null;
		busy = false;
	}

	/**
	 * While a navigation is held, this reports the pending URL rather than the one currently
	 * loaded.
	 */
	public URL getURL() {
		return nextURL == null ? super.getURL() : nextURL;
	}

	public void initializationCompleted(WebBrowserEvent event) {
	}

	public void documentCompleted(WebBrowserEvent event) {
		busy = false;
		nextURL = null;
		pushEvent(16430);
	}

	public void downloadCompleted(WebBrowserEvent event) {
		pushEvent(16432);
	}

	public void downloadError(WebBrowserEvent event) {
		pushEvent(16432);
	}

	public void downloadProgress(WebBrowserEvent event) {
		progress = event.getData(); // JDIC String
		pushEvent(16433);
	}

	public void downloadStarted(WebBrowserEvent event) {
		pushEvent(16431);
	}

	public void statusTextChange(WebBrowserEvent event) {
		statusText = event.getData(); // JDIC String
		pushEvent(16434);
	}

	public void windowClose(WebBrowserEvent event) {
	}

	public void titleChange(WebBrowserEvent event) {
		pushEvent(16435);
	}

	public boolean isBusy() {
		return busy;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getProgress() {
		return progress;
	}

	public void setNoMsgBeforeNavigate(boolean b) {
		nomsgbeforenavigate = b;
	}
}
