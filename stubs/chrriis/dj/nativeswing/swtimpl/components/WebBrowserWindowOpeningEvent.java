/*
 * Plain stand-in for DJ Native Swing (no registry serves it), written from the project's
 * only caller, dj/DJWebBrowser: called members only. There is no native browser; JWebBrowser
 * shows pages in a Swing JEditorPane.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public class WebBrowserWindowOpeningEvent extends WebBrowserEvent {

	public WebBrowserWindowOpeningEvent(JWebBrowser webBrowser) {
		super(webBrowser);
	}
}
