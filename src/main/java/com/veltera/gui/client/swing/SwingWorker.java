package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;

/**
 * This class is the Swing version of the IsguiWorker class
 */
public abstract class SwingWorker extends IsguiWorker {

	/**
	 * The wait flag is passed unchanged to IsguiWorker.
	 */
	public SwingWorker(boolean wait) {
		super(wait);
	}


}
