/*
 * Builds two constraint objects once and reuses them for every add. A form is built row by row:
 * addLabel, then addLastField, in that order. The parent must already use a GridBagLayout, because
 * the constraints are passed as the add constraint. Reusing one object is possible because
 * GridBagLayout copies the constraints when a component is added.
 */
package com.veltera.debugger.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Lays out a form in a container with a GridBagLayout: a label, then its field filling the rest
 * of the row.
 */
public class FormUtility {
	private final GridBagConstraints labelConstraints;
	private final GridBagConstraints lastConstraints;

	public FormUtility(Insets insets) {
		labelConstraints = new GridBagConstraints();
		labelConstraints.anchor = GridBagConstraints.WEST;
		labelConstraints.insets = insets;
		lastConstraints = new GridBagConstraints();
		// REMAINDER ends the row at the field, so the next addLabel starts a new row. weightx 1.0
		// with HORIZONTAL fill gives the field all extra width, while labels keep their preferred
		// size.
		lastConstraints.gridwidth = GridBagConstraints.REMAINDER;
		lastConstraints.fill = GridBagConstraints.HORIZONTAL;
		lastConstraints.anchor = GridBagConstraints.WEST;
		lastConstraints.weightx = 1.0;
		lastConstraints.insets = insets;
	}

	public void addLabel(Component c, Container parent) {
		parent.add(c, labelConstraints);
	}

	public void addLabel(String s, Container parent) {
		addLabel(new JLabel(s), parent);
	}

	public void addLastField(Component c, Container parent) {
		parent.add(c, lastConstraints);
	}
}
