package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base class for the debugger's dialogs.
 * Implements the logic to recognize the Escape key as a keystroke to close the dialog.
 */
public class DebugDialog extends JDialog {

	private static final long serialVersionUID = 123L;

	/**
	 * Registered with the global KeyboardFocusManager, so it sees key events from every window of
	 * the application. Escape pressed anywhere closes this dialog while it is registered.
	 * Returning false lets other post-processors see the event too.
	 */
	protected KeyEventPostProcessor	keyEventPostProcessor = new KeyEventPostProcessor() {
		public boolean postProcessKeyEvent(KeyEvent e) { 
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					closeDialog();
				}
			}
			return false;
		}
	};
	protected boolean keyEventPostProcessorAdded;

	/**
	 * The post-processor is registered on construction and removed only by closeDialog.
	 */
	public DebugDialog(JFrame parent, String title, boolean modal) {
		super(parent, title, modal);
		addKeyEventPostProcessor();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
		});
	}

	protected void addKeyEventPostProcessor() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyEventPostProcessor);
		keyEventPostProcessorAdded = true;
	}

	/**
	 * Close this dialog. Also removes the key event postprocessor. 
	 */
	public void closeDialog() {
		dispose();
		removeKeyEventPostProcessor();
	}
  	
	protected void removeKeyEventPostProcessor() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyEventPostProcessor);
		keyEventPostProcessorAdded = false;
	}	  	

	/**
	 * Set the preferred sizes of the specified buttons to all have the same, maximum size.
	 */
	public static void setButtonsPreferredSizes(AbstractButton[] buttons) {
		// The array must hold at least one button. All buttons end up sharing one Dimension with
		// the largest width and height, e.g. 60x25 and 75x23 give 75x25 for both.
		Dimension prefSize = buttons[0].getPreferredSize();
		for (int i = 1; i < buttons.length; i++) {
			Dimension d = buttons[i].getPreferredSize();
			if (d.width > prefSize.width) {
				prefSize.width = d.width;
			}
			if (d.height > prefSize.height) {
				prefSize.height = d.height;
			}
		}
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setPreferredSize(prefSize);
		}
	}
	
	public static void setFirstFocusedComponent(JComponent component) {
		GraphUtilities.setFirstFocusedComponent(component);
	}
}
