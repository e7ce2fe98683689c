/*
 * Plain stand-in for DJ Native Swing (no registry serves it), written from the project's
 * only caller, dj/DJWebBrowser: called members only. There is no native browser; JWebBrowser
 * shows pages in a Swing JEditorPane.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public class WebBrowserNavigationEvent extends WebBrowserEvent {

	private final String newResourceLocation;

	private boolean consumed;

	public WebBrowserNavigationEvent(JWebBrowser webBrowser, String newResourceLocation) {
		super(webBrowser);
		this.newResourceLocation = newResourceLocation;
	}

	public String getNewResourceLocation() {
		return newResourceLocation;
	}

	/** Cancels the navigation when called from locationChanging. */
	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
