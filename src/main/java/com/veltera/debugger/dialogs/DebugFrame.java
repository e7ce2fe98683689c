package com.veltera.debugger.dialogs;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Base class for the debugger's frames.
 * Implements the logic to recognize the Escape key as a keystroke to close the frame.
 */
public class DebugFrame extends JFrame {

	private static final long		serialVersionUID	= 123L;
	/**
	 * Global like DebugDialog's post-processor: Escape in any window closes this frame while it is
	 * registered.
	 */
	protected KeyEventPostProcessor	keyEventPostProcessor = new KeyEventPostProcessor() {
		public boolean postProcessKeyEvent(KeyEvent e) { 
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					closeFrame();
				}
			}
			return false;
		}
	};
	protected boolean keyEventPostProcessorAdded;

	/**
	 * Registered on construction and removed only by closeFrame.
	 */
	public DebugFrame(String title) {
		super(title);
		addKeyEventPostProcessor();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeFrame();
			}
		});
	}

	/**
	 * Close this frame. Also removes the key event postprocessor. 
	 */
	public void closeFrame() {
		dispose();
		removeKeyEventPostProcessor();
	}
  	
	protected void addKeyEventPostProcessor() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyEventPostProcessor);
		keyEventPostProcessorAdded = true;
	}
	
	protected void removeKeyEventPostProcessor() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyEventPostProcessor);
		keyEventPostProcessorAdded = false;
	}	  	
}
