/*
 * Builds a modal font dialog from an attribute table: the starting family, size, weight, posture,
 * underline and strikethrough are read from attrs, and each control is set to match. Every control
 * change runs one shared Runnable that rebuilds a Font through build and shows it on the sample
 * label. The latest font is kept in a one-element array and returned only when the user presses
 * OK.
 */
package com.veltera.gui.client.swing;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The font dialog of W$FONT (WFONT-CHOOSE-FONT): family, style, size, underline and strikeout,
 * with a sample. It starts from the attributes the program gives (family and size) and returns
 * the chosen font, or null when the user cancels. The choose flags are not used.
 */
public class AdvancedFontChooser {

	/**
	 * The order matters: an index equals the Font style bits, so Regular is 0, Bold is 1
	 * (Font.BOLD), Italic is 2 (Font.ITALIC) and Bold Italic is 3.
	 */
	private static final String[] STYLES = {"Regular", "Bold", "Italic", "Bold Italic"};

	/**
	 * No instances are made; choose is the only entry point.
	 */
	private AdvancedFontChooser() {
	}

	public static Font choose(GuiFactoryImpl gf, int chooseFlags, Hashtable attrs) {
		// Without attrs or a FAMILY entry the family is Font.DIALOG; toString lets a value of any
		// type serve as the name.
		String family = attrs != null && attrs.get(TextAttribute.FAMILY) != null
				? attrs.get(TextAttribute.FAMILY).toString() : Font.DIALOG;
		// Size defaults to 12, and a SIZE that is not a Number is ignored; intValue truncates and
		// the floor is 1, so 10.5 gives 10 and 0.5 gives 1.
		int size = 12;
		if (attrs != null && attrs.get(TextAttribute.SIZE) instanceof Number)
			size = Math.max(1, ((Number) attrs.get(TextAttribute.SIZE)).intValue());
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		final JList familyList = new JList(families);
		familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// If the family is not installed, nothing gets selected, so the first family is used
		// instead; with no families at all nothing is selected and build falls back to Dialog.
		familyList.setSelectedValue(family, true);
		if (familyList.getSelectedIndex() < 0 && families.length > 0)
			familyList.setSelectedIndex(0);
		final JComboBox style = new JComboBox(STYLES);
		// Bold weight and oblique posture are or-ed into st, e.g. both give 3, which selects "Bold
		// Italic".
		int st = 0;
		if (attrs != null && TextAttribute.WEIGHT_BOLD.equals(attrs.get(TextAttribute.WEIGHT)))
			st |= Font.BOLD;
		if (attrs != null && TextAttribute.POSTURE_OBLIQUE.equals(attrs.get(TextAttribute.POSTURE)))
			st |= Font.ITALIC;
		style.setSelectedIndex(st);
		final JSpinner sizeSpinner = new JSpinner(new SpinnerNumberModel(size, 1, 400, 1));
		final JCheckBox underline = new JCheckBox("Underline",
				attrs != null && TextAttribute.UNDERLINE_ON.equals(attrs.get(TextAttribute.UNDERLINE)));
		final JCheckBox strike = new JCheckBox("Strikeout",
				attrs != null && TextAttribute.STRIKETHROUGH_ON.equals(attrs.get(TextAttribute.STRIKETHROUGH)));
		final JLabel sample = new JLabel("AaBbYyZz", JLabel.CENTER);
		sample.setBorder(BorderFactory.createTitledBorder(""));
		sample.setPreferredSize(new java.awt.Dimension(250, 70));

		// The array lets the anonymous Runnable store the font it builds; its element is the
		// dialog's result.
		final Font[] result = new Font[1];
		Runnable update = new Runnable() {
			public void run() {
				result[0] = build((String) familyList.getSelectedValue(), style.getSelectedIndex(),
						((Number) sizeSpinner.getValue()).intValue(), underline.isSelected(), strike.isSelected());
				sample.setFont(result[0]);
			}
		};
		// A final alias so that the anonymous listeners below can refer to the Runnable.
		final Runnable u = update;
		familyList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				u.run();
			}
		});
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				u.run();
			}
		};
		style.addActionListener(al);
		underline.addActionListener(al);
		strike.addActionListener(al);
		sizeSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				u.run();
			}
		});
		// Runs once before the dialog shows, so the sample shows the starting font and OK without
		// any change still returns a font.
		update.run();

		JPanel right = new JPanel(new GridLayout(0, 1, 4, 4));
		right.add(style);
		right.add(sizeSpinner);
		right.add(underline);
		right.add(strike);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.add(new JScrollPane(familyList), BorderLayout.CENTER);
		panel.add(right, BorderLayout.EAST);
		panel.add(sample, BorderLayout.SOUTH);
		// Blocks until the dialog closes; closing the window gives a value other than OK_OPTION,
		// so it returns null like Cancel.
		int answer = JOptionPane.showConfirmDialog(null, panel, "Font",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		return answer == JOptionPane.OK_OPTION ? result[0] : null;
	}

	/**
	 * Only the options that are on are put into the map; the size becomes a Float and a null
	 * family (no selection) becomes Dialog.
	 */
	private static Font build(String family, int style, int size, boolean underline, boolean strike) {
		Map<TextAttribute, Object> a = new Hashtable<TextAttribute, Object>();
		a.put(TextAttribute.FAMILY, family != null ? family : Font.DIALOG);
		a.put(TextAttribute.SIZE, Float.valueOf(size));
		if ((style & Font.BOLD) != 0)
			a.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		if ((style & Font.ITALIC) != 0)
			a.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		if (underline)
			a.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		if (strike)
			a.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		return new Font(a);
	}
}
