/*
 * Menu item that can show a check mark beside its own icon and a second text in a label on the
 * right. The icon the JMenuItem shows comes from two fields, the stored icon and the checked flag.
 * setIcon and setChecked each store their value and call updateIcon, which picks the combined,
 * check-only, plain or no icon and sets a matching disabled icon. Enabled state, font and
 * foreground are copied to the right label when one exists.
 */
package com.veltera.gui.client.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;

public class PicobolMenuItem extends JMenuItem implements PicobolMenuElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Loaded once from a resource next to this class and shared by every instance.
	 */
	private static final Icon checkIcon = new ImageIcon(Toolkit.getDefaultToolkit()
			.getImage(PicobolMenuItem.class.getResource("checkmenuitem.gif")));

	private JLabel rightLabel;
	private boolean checked;
	private Icon disabledCheckIcon;
	private Icon icon;
	private Icon disabledIcon;

	public PicobolMenuItem() {
		setLayout(new BorderLayout());
	}

	/**
	 * Plain text drops any right label, so a later setText(text, rightText) call is needed to show
	 * it again.
	 */
	public void setText(String text) {
		super.setText(text);
		if (rightLabel != null) {
			remove(rightLabel);
			rightLabel = null;
			doLayout();
		}
	}

	public void fireActionPerformed(ActionEvent event) {
		super.fireActionPerformed(event);
	}

	public void setText(String text, String rightText) {
		if (rightLabel != null) {
			remove(rightLabel);
		}

		// Pad the text with one space more than the right text length
		String centerText = text;
		// Example: rightText "Ctrl+S" has length 6, so the loop runs for i from 0 to 6 and appends
		// seven spaces.
		int len = rightText.length();
		for (int i = 0; i <= len; i++) {
			centerText += " ";
		}

		super.setText(centerText);

		rightLabel = new JLabel(rightText);
		add(rightLabel, BorderLayout.EAST);
		doLayout();
	}

	/**
	 * Built lazily from the look and feel current at first use, then cached for later calls.
	 */
	private Icon getDisabledCheckIcon() {
		if (disabledCheckIcon == null) {
			disabledCheckIcon = getDisabledIcon(checkIcon);
		}
		return disabledCheckIcon;
	}

	/**
	 * Returns the source unchanged when it is null or when no look and feel is installed.
	 */
	private Icon getDisabledIcon(Icon source) {
		Icon dis = source;
		if (source != null) {
			LookAndFeel laf = UIManager.getLookAndFeel();
			if (laf != null) {
				dis = laf.getDisabledIcon(this, source);
			}
		}
		return dis;
	}

	private void setDoubleIcon() {
		super.setIcon(new DoubleIcon(icon, checkIcon, 4));
		// The disabled state gets a DoubleIcon built the same way, from the disabled item icon and
		// the disabled check icon.
		super.setDisabledIcon(new DoubleIcon(disabledIcon, 
				getDisabledCheckIcon(),
				4));
	}
	private void setCheckIcon() {
		super.setIcon(checkIcon);
		super.setDisabledIcon(getDisabledCheckIcon());		
	}
	private void setNormalIcon() {
		super.setIcon(icon);
		super.setDisabledIcon(disabledIcon);		
	}
	private void unsetIcon() {
		super.setIcon(null);
		super.setDisabledIcon(null);		
	}
	/**
	 * Four cases: icon and checked gives the combined icon, icon alone gives the plain icon,
	 * checked alone gives the check icon, and neither clears both icons.
	 */
	private void updateIcon() {
		if (icon != null) {
			if (checked) {
				setDoubleIcon();
			} else {
				setNormalIcon();				
			}
		} else {
			if (checked) {
				setCheckIcon();				
			} else {
				unsetIcon();								
			}
		}
	}

	public void setChecked(boolean c) {
		checked = c;
		updateIcon();
	}

	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * The disabled variant is computed here once per icon, so updateIcon can reuse it on every
	 * check change.
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
		if (this.icon != null) {
			disabledIcon = getDisabledIcon(this.icon);
		} else {
			disabledIcon = null;
		}
		updateIcon();
	}

	/*
	 * Propagated to the right label
	 */
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		if (rightLabel != null) {
			rightLabel.setEnabled(e);
		}
	}

	/*
	 * Propagated to the right label
	 */
	public void setFont(Font f) {
		super.setFont(f);
		if (rightLabel != null) {
			rightLabel.setFont(f);
		}
	}

	/*
	 * Propagated to the right label
	 */
	public void setForeground(Color fg) {
		super.setForeground(fg);
		if (rightLabel != null) {
			rightLabel.setForeground(fg);
		}
	}

	/**
	 * Normal key handling runs first. The Enter branch below then closes the menus and fires the
	 * action with this item as source and its current action command.
	 */
	public void processEvent(KeyEvent evt) {	
		super.processKeyEvent(evt);
		if (evt.getKeyCode() == KeyEvent.VK_ENTER 
			&& evt.getID() == KeyEvent.KEY_PRESSED) {
			// Enter activates the item
			MenuSelectionManager.defaultManager().clearSelectedPath();
			// After normal key handling, an Enter press closes every open menu and fires the
			// action.
			this.fireActionPerformed(new ActionEvent(this, 
							ActionEvent.ACTION_PERFORMED, this.getActionCommand()));
		}
	}
}
