package com.veltera.gui.client.swing;

import java.net.URL;

/**
 * Contract for a browser control, so callers do not depend on the class behind it.
 */
public interface PicobolWebBrowser {

	public void addCobolEventListener(CobolEventListener l);

	/**
	 * Pass the same listener instance that was added.
	 */
	public void removeCobolEventListener(CobolEventListener l);
	
	/**
	 * The address is exposed both as a URL and as a String; setURL accepts only a URL.
	 */
	public URL getURL();

	public String getURLString();

	public void setURL(URL url);

	public boolean isBusy();

	public String getStatusText();

	/**
	 * Progress is a String, so a caller wanting a number must parse it.
	 */
	public String getProgress();
	
	/**
	 * Navigate to the previous viewed page
	 */
	public void back();

	/**
	 * Navigate to the next viewed page
	 */
	public void forward();

	/**
	 * refresh the current loaded page
	 */
	public void refresh();

	/**
	 * stop any loading being done
	 */
	public void stop();

	public void abortOpenURL();
	public void doOpenURL();
	public void destroy();

	/**
	 * Print the content with or without prompt.
	 * 
	 * @param promptUser whether to show a printer selection dialog (true
	 *            shows it, false doesn't)
	 */
	public void printContent(boolean promptUser);

	/**
	 * Print the content without prompt.
	 */
	public void printNoPrompt(boolean immediate);

	/**
	 * Save the displayed page to a file
	 * 
	 * @param promptUser whether to show a save to file dialog (true shows it,
	 *            false doesn't)
	 */
	public void saveAs(boolean promptUser);

	public void saveAsNoPrompt(boolean ask);

	public void setFileName(String fileName);

	public void setValue(String value);

	public void setNoMsgBeforeNavigate(boolean client);

	public void selectAll();

	public void copySelection();
	public String getTitle();
}
