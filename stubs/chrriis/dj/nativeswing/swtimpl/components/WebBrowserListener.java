/*
 * Plain stand-in for DJ Native Swing (no registry serves it), written from the project's
 * only caller, dj/DJWebBrowser: called members only. There is no native browser; JWebBrowser
 * shows pages in a Swing JEditorPane.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventListener;

public interface WebBrowserListener extends EventListener {

	void commandReceived(WebBrowserCommandEvent e);

	void loadingProgressChanged(WebBrowserEvent e);

	void locationChangeCanceled(WebBrowserNavigationEvent e);

	void locationChanged(WebBrowserNavigationEvent e);

	void locationChanging(WebBrowserNavigationEvent e);

	void statusChanged(WebBrowserEvent e);

	void titleChanged(WebBrowserEvent e);

	void windowClosing(WebBrowserEvent e);

	void windowOpening(WebBrowserWindowOpeningEvent e);

	void windowWillOpen(WebBrowserWindowWillOpenEvent e);
}
