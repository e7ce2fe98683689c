/*
 * Plain stand-in for DJ Native Swing (no registry serves it), written from the project's
 * only caller, dj/DJWebBrowser: called members only. There is no native browser; JWebBrowser
 * shows pages in a Swing JEditorPane.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JWebBrowser extends JPanel {

	private final JEditorPane pane = new JEditorPane();

	private final List<WebBrowserListener> listeners = new ArrayList<>();

	private final List<String> history = new ArrayList<>();

	private int historyIndex = -1;

	private String statusText = "";

	private int loadingProgress = 100;

	private boolean disposed;

	public JWebBrowser() {
		super(new BorderLayout());
		pane.setEditable(false);
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	public void addWebBrowserListener(WebBrowserListener l) {
		if (l != null)
			listeners.add(l);
	}

	public void removeWebBrowserListener(WebBrowserListener l) {
		listeners.remove(l);
	}

	private WebBrowserListener[] listeners() {
		return listeners.toArray(new WebBrowserListener[0]);
	}

	public boolean navigate(String resourceLocation) {
		WebBrowserNavigationEvent ev = new WebBrowserNavigationEvent(this, resourceLocation);
		for (WebBrowserListener l : listeners())
			l.locationChanging(ev);
		if (ev.isConsumed()) {
			for (WebBrowserListener l : listeners())
				l.locationChangeCanceled(ev);
			return false;
		}
		if (!load(resourceLocation))
			return false;
		while (history.size() > historyIndex + 1)
			history.remove(history.size() - 1);
		history.add(resourceLocation);
		historyIndex++;
		for (WebBrowserListener l : listeners())
			l.locationChanged(ev);
		return true;
	}

	private boolean load(String location) {
		loadingProgress = 0;
		try {
			pane.setPage(location);
			statusText = "";
			return true;
		} catch (IOException e) {
			statusText = e.toString();
			return false;
		} finally {
			loadingProgress = 100;
			WebBrowserEvent ev = new WebBrowserEvent(this);
			for (WebBrowserListener l : listeners()) {
				l.loadingProgressChanged(ev);
				l.statusChanged(ev);
			}
		}
	}

	public void navigateBack() {
		if (historyIndex > 0 && load(history.get(historyIndex - 1)))
			historyIndex--;
	}

	public void navigateForward() {
		if (historyIndex + 1 < history.size() && load(history.get(historyIndex + 1)))
			historyIndex++;
	}

	public void reloadPage() {
		if (historyIndex >= 0) {
			pane.getDocument().putProperty("stream", null);
			load(history.get(historyIndex));
		}
	}

	/**
	 * Does nothing here, whereas DJ Native Swing's stopLoading() stops the page that is loading.
	 * Here load() has always finished before navigate() returns.
	 */
	public void stopLoading() {
	}

	public void print(boolean showDialog) {
		try {
			pane.print(null, null, showDialog, null, null, true);
		} catch (PrinterException e) {
		}
	}

	public String getHTMLContent() {
		return pane.getText();
	}

	public String getResourceLocation() {
		return historyIndex >= 0 ? history.get(historyIndex) : null;
	}

	public String getStatusText() {
		return statusText;
	}

	public int getLoadingProgress() {
		return loadingProgress;
	}

	/** Pages never open in a window of their own here. */
	public Window getWebBrowserWindow() {
		return null;
	}

	/**
	 * This setter and the two below ignore their argument, whereas DJ Native Swing shows or hides
	 * the browser's menu, button, location and status bars. This stub has no such bars.
	 */
	public void setBarsVisible(boolean b) {
	}

	public void setButtonBarVisible(boolean b) {
	}

	public void setMenuBarVisible(boolean b) {
	}

	public void disposeNativePeer(boolean b) {
		disposed = true;
	}

	public boolean isNativePeerDisposed() {
		return disposed;
	}
}
