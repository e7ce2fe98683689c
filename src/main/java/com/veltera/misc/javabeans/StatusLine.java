/*
 * A one-row status bar with two bevelled, right-aligned labels: one shows row:column and the other
 * a percentage. Each label's text is padded on the left to 15 characters, so its width stays
 * steady as the numbers change. The preferred height is derived from the font, and setFont hands
 * that font to both labels.
 */
package com.veltera.misc.javabeans;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatusLine extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel rowColLabel;
	private JLabel percLabel;
	private int height = 20;

	public StatusLine() {

		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		// With LINE_AXIS, BoxLayout follows the component orientation, so RIGHT_TO_LEFT puts
		// percLabel, added first, at the right edge and rowColLabel to its left.
		setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		// Fifteen spaces reserve the same width that the setters pad their text to.
		rowColLabel = new JLabel("               ");
		rowColLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rowColLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		
		percLabel = new JLabel("               ");
		percLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		percLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		
		add(percLabel);

		add(rowColLabel);

	}

	/* (non-Javadoc)
	 * @see java.awt.Component#setFont(java.awt.Font)
	 */
	public void setFont(Font f) {
		super.setFont(f);
		// setFont can run from the superclass constructor during look-and-feel setup, before the
		// labels exist; the null check skips that call, and height then keeps its default of 20.
		if (rowColLabel != null) {
			rowColLabel.setFont(f);
			percLabel.setFont(f);
			// The height is two pixels more than the font's line height, so a 16-pixel line gives
			// 18.
			height = getFontMetrics(f).getHeight() + 2;
		}
	}

	public void setRowCol(int row, int col) {
		StringBuffer text = new StringBuffer();
		text.append(row);
		text.append(":");
		text.append(col);
		text.append(" ");
		// Spaces are added at the front until the text is 15 characters long. For row 12 and
		// column 5 the text "12:5 " has 5 characters, so 10 spaces are added; text of 15 or more
		// characters is left as it is.
		int len = text.length();
		for (int i = 0; i < 15 - len; i++) {
			text.insert(0, " ");
		}
		rowColLabel.setText(text.toString());
		doLayout();
	}
	
	public void setPercentage(int perc) {
		StringBuffer text = new StringBuffer();
		text.append(perc);
		text.append("%");
		text.append(" ");
		int len = text.length();
		for (int i = 0; i < 15 - len; i++) {
			text.insert(0, " ");
		}
		percLabel.setText(text.toString());
		doLayout();
	}	
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// The width follows the layout, while the height is the font-derived value rather than the
		// height the labels ask for.
		return new Dimension(super.getPreferredSize().width, height);
	}
}
