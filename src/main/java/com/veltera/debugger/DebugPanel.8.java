package com.veltera.debugger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DebugPanel extends JPanel {

	static class MyVarName {
		String varName;
		String origText;

		MyVarName(String name, String text) {
			this.varName = name;
			this.origText = text;
		}
	}

	private static final Dimension BTN_SIZE = new Dimension(25, 25);

	private static FontMetrics previewMetrics; // NOSONAR
	private static int numberColumnLen; // NOSONAR

	private static Font outputFont; // NOSONAR
	private static Color outputBackground, outputForeground, // NOSONAR
			outputSelBackground, outputSelForeground;
	private static Font inputFont; // NOSONAR
	private static Color inputBackground, inputForeground, inputSelBackground, inputSelForeground; // NOSONAR
	private static Image breakpointImage, currlineImage, disbreakpointImage, expandCopyImage, collapseCopyImage; // NOSONAR
	private GraphDebugger graphDebug;

	private TextFileObj tFileObj;
	private JToolBar toolbar;
	private JButton btnRun;
	private JButton btnStepInto;
	private JButton btnOutPar;
	private JButton btnOutProg;
	private JButton btnNext;
	private JButton btnStepTo;
	private JButton btnStepToPgm;
	private JButton btnJump;
	private JButton btnJumpOutPar;
	private JButton btnJumpOutProg;
	private JButton btnFind;
	private JButton btnRepeatFind;
	private JButton btnContinue;
	private JButton btnSuspend;
	private JButton btnStop;
	private JCheckBox btnAutoStep;
	private JLabel warnLbl = new javax.swing.JLabel();
	private JSpinner autoStepDelay;
	private JComboBox fileChooser = new javax.swing.JComboBox() {
		private static final long serialVersionUID = 123L;

		{
			// A non-null tooltip is needed to register the combo with the tooltip manager. The
			// actual text comes from getToolTipText below.
			setToolTipText("");
		}

		@Override
		public String getToolTipText(java.awt.event.MouseEvent e) {
			Object i;
			// Shows the full selected file name, which the 180-pixel combo may cut off. It returns
			// null, meaning no tooltip, when nothing is selected.
			if ((i = getSelectedItem()) != null) {
				return i.toString();
			}
			return null;
		}
	};

	private JTabbedPane variableTabbedPane; // NOSONAR
	private JSplitPane topSplitPane;
	private int topSplitPaneDividerLocation;
	private int varSplitPaneDividerLocation;
	private JSplitPane bottomSplitPane;
	private JTextArea textOutput; // NOSONAR
	private JTextField lineCommand;

	private JSplitPane mainSplitPane;

	JList previewArea;
	private JTabbedPane bottomRightTabbedPane;

	private javax.swing.JSplitPane varSplitPane;

	private JProgressBar memoryView;

	Point quickWatchPoint;

	private int selLine;
	private String currFile = "";

	public void setOutputFont(Font f) {
		// The static field is shared by all panels, but only this panel's component is updated
		// here.
		DebugPanel.outputFont = f;
		this.textOutput.setFont(f);
	}

	public void setOutputBackground(Color c) {
		DebugPanel.outputBackground = c;
		this.textOutput.setBackground(c);
	}

	public void setOutputForeground(Color c) {
		DebugPanel.outputForeground = c;
		this.textOutput.setForeground(c);
		this.textOutput.setCaretColor(c);
	}

	public void setOutputSelBackground(Color c) {
		DebugPanel.outputSelBackground = c;
		this.textOutput.setSelectionColor(c);
	}

	public void setOutputSelForeground(Color c) {
		DebugPanel.outputSelForeground = c;
		this.textOutput.setSelectedTextColor(c);
	}

	public void setInputFont(Font f) {
		DebugPanel.inputFont = f;
		this.lineCommand.setFont(f);
	}

	public void setInputBackground(Color c) {
		DebugPanel.inputBackground = c;
		this.lineCommand.setBackground(c);
	}

	public void setInputForeground(Color c) {
		DebugPanel.inputForeground = c;
		this.lineCommand.setForeground(c);
		this.lineCommand.setCaretColor(c);
	}

	public void setInputSelBackground(Color c) {
		DebugPanel.inputSelBackground = c;
		this.lineCommand.setSelectionColor(c);
	}

	public void setInputSelForeground(Color c) {
		DebugPanel.inputSelForeground = c;
		this.lineCommand.setSelectedTextColor(c);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			int mainDivLoc;
			if ((mainDivLoc = Settings.getMainSplitPaneDividerLocation()) >= 0) {
				mainSplitPane.setDividerLocation(mainDivLoc);
			} else {
				// A negative saved location means none was stored, so proportional defaults are
				// used. Proportional locations only take effect once the pane has a size, which is
				// why this runs after super.setVisible.
				mainSplitPane.setDividerLocation(0.75);
			}

			int outDivLoc;
			if ((outDivLoc = Settings.getOutputSplitPaneDividerLocation()) >= 0) {
				bottomSplitPane.setDividerLocation(outDivLoc);
			} else {
				bottomSplitPane.setDividerLocation(0.7f);
			}
			openVariablesArea();
			// This overwrites the location that openVariablesArea has just recorded.
			topSplitPaneDividerLocation = -1;
		}
	}

	private boolean isVariablesAreaOpen() {
		// The enabled state of topSplitPane doubles as the flag for whether the variables area is
		// shown.
		return topSplitPane.isEnabled();
	}

	private void openVariablesArea() {
		// Any previous right component is removed before the variables pane is installed, so only
		// one is ever attached.
		if (topSplitPane.getRightComponent() != null) {
			topSplitPane.remove(topSplitPane.getRightComponent());
		}
		topSplitPane.setRightComponent(variableTabbedPane);
		topSplitPane.setEnabled(true);
		topSplitPane.setOneTouchExpandable(true);
		int divLoc = Settings.getSourceSplitPaneDividerLocation();
		// A saved location is used only when it lies strictly between 0 and the current maximum.
		// Otherwise the pane falls back to 75%.
		if (divLoc > 0 && divLoc < topSplitPane.getMaximumDividerLocation()) {
			topSplitPane.setDividerLocation(divLoc);
		} else {
			topSplitPane.setDividerLocation(0.75);
		}
		topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
		// Deferred to a later event so varSplitPane's maximum is read after the layout queued by
		// the component change above.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				int divLoc = Settings.getVariableSplitPaneDividerLocation();
				if (divLoc > 0 && divLoc < varSplitPane.getMaximumDividerLocation()) {
					varSplitPane.setDividerLocation(divLoc);
				} else {
					varSplitPane.setDividerLocation(0.5);
				}
				varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
			}
		});
	}

	protected void selectBreakpointsTab() {
		int idx;
		// indexOfTab returns -1 when no tab has that exact title, and selection is then skipped.
		// Titles must match the text used when the tabs were added.
		if ((idx = bottomRightTabbedPane.indexOfTab("Breakpoints")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	protected void selectThreadsTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Threads")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	protected void selectMonitorsTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Monitors")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	protected void selectPerformStackTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Perform stack")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	private JButton buildButton(ImageIcon icon, String toolTipText, boolean enabled, ActionListener listener) {
		// Buttons are not focusable, so clicking one leaves keyboard focus where it was.
		JButton btn = new JButton(icon);
		btn.setFocusable(false);
		btn.addActionListener(listener);
		btn.setToolTipText(toolTipText);
		btn.setEnabled(enabled);
		return btn;
	}

	private void buildToolBar() {
		this.toolbar = new JToolBar();

		ImageIcon run = (graphDebug.isRemote()) ? new ImageIcon(GraphUtilities.getImage("connect.gif"))
				: new ImageIcon(GraphUtilities.getImage("rundebug.gif"));
		ImageIcon cont = new ImageIcon(GraphUtilities.getImage("continue.gif"));
		ImageIcon susp = new ImageIcon(GraphUtilities.getImage("suspend.gif"));
		ImageIcon stepOver = new ImageIcon(GraphUtilities.getImage("stepover.gif"));
		ImageIcon stepInto = new ImageIcon(GraphUtilities.getImage("stepinto.gif"));
		ImageIcon stepOut = new ImageIcon(GraphUtilities.getImage("stepout.gif"));
		ImageIcon stepOutProg = new ImageIcon(GraphUtilities.getImage("stepoutprog.gif"));
		ImageIcon runTillCurs = new ImageIcon(GraphUtilities.getImage("runtilcurs.gif"));
		ImageIcon runTillPgm = new ImageIcon(GraphUtilities.getImage("runtilpgm.gif"));
		ImageIcon jump = new ImageIcon(GraphUtilities.getImage("jump.gif"));
		ImageIcon jumpout = new ImageIcon(GraphUtilities.getImage("jumpout.gif"));
		ImageIcon jumpoutprog = new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif"));
		ImageIcon stopDebug = (graphDebug.isRemote()) ? new ImageIcon(GraphUtilities.getImage("disconnect.gif"))
				: new ImageIcon(GraphUtilities.getImage("stop.gif"));
		ImageIcon findIcon = new ImageIcon(GraphUtilities.getImage("find.gif"));
		ImageIcon repeatFind = new ImageIcon(GraphUtilities.getImage("find_repeat.gif"));
		// These images are static and shared by every DebugPanel. Each call to buildToolBar
		// replaces them for all instances.
		breakpointImage = GraphUtilities.getImage("breakpoint.gif");
		// The disabled breakpoint marker is a grayed copy of the normal one, so both always come
		// from the same file.
		disbreakpointImage = GrayFilter.createDisabledImage(breakpointImage);
		currlineImage = GraphUtilities.getImage("currline.gif");
		expandCopyImage = GraphUtilities.getImage("expand.gif");
		collapseCopyImage = GraphUtilities.getImage("collapse.gif");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(breakpointImage, 0);
		mt.addImage(disbreakpointImage, 1);
		mt.addImage(currlineImage, 2);
		mt.addImage(collapseCopyImage, 3);
		mt.addImage(expandCopyImage, 4);
		// Blocks until the gutter images are fully loaded, so their sizes are known before
		// anything paints them.
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared. Loading may then be
			// incomplete.
			Thread.currentThread().interrupt(); // NOSONAR
		}

		// The UIManager key is global, so it applies to every progress bar created afterwards, not
		// only memoryView.
		UIManager.put("ProgressBar.selectionForeground", Color.blue);
		memoryView = new JProgressBar();
		memoryView.setPreferredSize(new Dimension(100, 23));
		memoryView.setOrientation(JProgressBar.HORIZONTAL);
		memoryView.setMinimum(0);
		// Range 0..1 with value 0 until real memory figures are set. The bar starts disabled.
		memoryView.setMaximum(1);
		memoryView.setBackground(Color.white);
		memoryView.setForeground(Color.green);
		memoryView.setValue(0);
		memoryView.setString("");
		memoryView.setToolTipText("Click to force garbage collector");
		memoryView.setStringPainted(true);
		memoryView.setBorderPainted(true);
		memoryView.setEnabled(false);
		memoryView.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent evt) {
				memoryView.setBorder(BorderFactory.createLineBorder(Color.white));
			}

			@Override
			public void mouseExited(MouseEvent evt) {
				memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
			}

			@Override
			public void mousePressed(MouseEvent evt) {
				// Clicking the memory bar sends the "gc" command to the debugger.
				graphDebug.setTextCommand("gc");
				memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
			}
		});
		toolbar.add(memoryView);

		fileChooser.setFocusable(false);
		fileChooser.setFont(new Font("sansserif", Font.PLAIN, 12));
		fileChooser.setPreferredSize(new Dimension(180, BTN_SIZE.height));
		fileChooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				String file = (String) fileChooser.getSelectedItem();
				// The file is reloaded only when the selection differs from the file already
				// shown. currFile starts as "" so the comparison never meets null.
				if (file != null && !currFile.equals(file)) {
					changeFile(true, new Filename(file), 0, true);
				}
			}
		});
		toolbar.add(fileChooser);

		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		btnFind = buildButton(findIcon, "Find...", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideTipPopup();
				graphDebug.getFindDialog().setVisible(true, getHighlightedWord());
			}
		});
		toolbar.add(btnFind);
		btnRepeatFind = buildButton(repeatFind, "Repeat find", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				repeatFind();
			}
		});
		toolbar.add(btnRepeatFind);
		toolbar.add(newToolBarSeparator());
		btnRun = buildButton(run, (graphDebug.isRemote()) ? "Connect" : "Run", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("run " + GraphDebugger.getChainingString());
			}
		});
		toolbar.add(btnRun);
		btnStop = buildButton(stopDebug, (graphDebug.isRemote()) ? "Disconnect" : "Finish session", false,
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// While the debugger is processing, quitting goes through a confirmation
						// and exits directly. Otherwise a plain "quit" command is sent.
						if (graphDebug.isProcessing()) {
							if (graphDebug.showConfirmQuitDialog()) {
								graphDebug.setQuitCommandExecuted(true);
								graphDebug.getInvoker().exitDebug();
							}
						} else {
							graphDebug.setTextCommand("quit");
						}
					}
				});
		toolbar.add(btnStop);
		toolbar.add(newToolBarSeparator());
		// Execution buttons start disabled. Only Find, Repeat find and Run are usable before a
		// session exists.
		btnContinue = buildButton(cont, "Continue", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("continue");
			}
		});
		toolbar.add(btnContinue);
		btnSuspend = buildButton(susp, "Pause", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("pause");
			}
		});
		toolbar.add(btnSuspend);
		btnStepInto = buildButton(stepInto, "Step into", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("step");
			}
		});
		toolbar.add(btnStepInto);
		btnNext = buildButton(stepOver, "Step over", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("next");
			}
		});
		toolbar.add(btnNext);
		btnOutPar = buildButton(stepOut, "Step out paragraph", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("outpar");
			}
		});
		toolbar.add(btnOutPar);
		btnOutProg = buildButton(stepOutProg, "Step out program", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("outprog");
			}
		});
		toolbar.add(btnOutProg);
		btnStepTo = buildButton(runTillCurs, "Run to selected line", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.runToSelectedLine(selLine, tFileObj.tf);
			}
		});
		toolbar.add(btnStepTo);
		btnStepToPgm = buildButton(runTillPgm, "Run to next program", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("prog");
			}
		});
		toolbar.add(btnStepToPgm);
		btnAutoStep = new javax.swing.JCheckBox(new ImageIcon(GraphUtilities.getImage("autostep.gif")));
		btnAutoStep.setFocusable(false);
		btnAutoStep.setPreferredSize(BTN_SIZE);
		btnAutoStep.setBorder(BorderFactory.createRaisedBevelBorder());
		btnAutoStep.setBorderPainted(false);
		btnAutoStep.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// The border shows the toggle state: lowered and painted while autostep is on,
				// raised and hidden while off.
				if (btnAutoStep.isSelected()) {
					btnAutoStep.setBorder(BorderFactory.createLoweredBevelBorder());
					btnAutoStep.setBorderPainted(true);
					graphDebug.startAutostep();
				} else {
					btnAutoStep.setBorder(BorderFactory.createRaisedBevelBorder());
					btnAutoStep.setBorderPainted(false);
					graphDebug.stopAutostep();
				}
			}
		});
		btnAutoStep.setToolTipText("Autostep");
		toolbar.add(btnAutoStep);

		SpinnerNumberModel spinModel = new SpinnerNumberModel(1d, 0.1d, 3d, 0.1d);
		autoStepDelay = new javax.swing.JSpinner(spinModel);
		JSpinner.NumberEditor editor = new JSpinner.NumberEditor(autoStepDelay);
		// The text field is read-only, so the value changes only through the arrows and always
		// stays within 0.1 to 3.
		editor.getTextField().setEditable(false);
		autoStepDelay.setFocusable(false);
		editor.getTextField().setFocusable(false);
		editor.getTextField().setFont(new java.awt.Font("sansserif", Font.PLAIN, 9));
		editor.getTextField().setBackground(Color.white);
		autoStepDelay.setEditor(editor);
		autoStepDelay.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// The spinner holds seconds (0.1 to 3, step 0.1) and the debugger takes
				// milliseconds: 1.0 becomes 1000 and 0.1 becomes 100. The int cast truncates
				// rather than rounds.
				int d = (int) (1000 * ((Double) autoStepDelay.getValue()).doubleValue());
				graphDebug.setAutostepDelay(d);
			}
		});
		autoStepDelay.setPreferredSize(new java.awt.Dimension(50, 25));
		editor.getTextField().setToolTipText("Autostep delay");
		toolbar.add(autoStepDelay);
		btnJumpOutPar = buildButton(jumpout, "Jump out paragraph", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("jump -outpar");
			}
		});
		toolbar.add(btnJumpOutPar);
		btnJumpOutProg = buildButton(jumpoutprog, "Jump out program", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("jump -outprog");
			}
		});
		toolbar.add(btnJumpOutProg);
		btnJump = buildButton(jump, "Jump to selected line", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jumpToSelectedLine();
			}
		});
		toolbar.add(btnJump);
		warnLbl.setText("!");
		warnLbl.setHorizontalAlignment(SwingConstants.CENTER);
		warnLbl.setFont(new java.awt.Font("sanserif", Font.BOLD, 20));
		warnLbl.setForeground(Color.red);
		toolbar.add(warnLbl);
	}

	private JComponent newToolBarSeparator() {
		// Default separator is 1 pixel wide and 23 pixels high (button height 25 minus 2).
		return newToolBarSeparator(new Dimension(1, BTN_SIZE.height - 2));
	}

	private JComponent newToolBarSeparator(Dimension prefSize) {
		JLabel sep = new JLabel();
		sep.setPreferredSize(prefSize);
		class DashedBorder extends AbstractBorder {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintBorder(Component comp, Graphics g, int x, int y, int w, int h) {
				Graphics2D gg = (Graphics2D) g;
				gg.setColor(Color.darkGray);
				// A dash array of {1} draws one pixel on and one pixel off.
				gg.setStroke(
						new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
								0, new float[] { 1 }, 0));
				// Width and height are reduced by 1 so the rectangle's right and bottom edges stay
				// inside the component.
				gg.drawRect(x, y, w - 1, h - 1);
			}
		};
		sep.setBorder(new DashedBorder());

		return sep;
	}

	protected MyVarName getVarName() {
		MyVarName varname = null;
		// Returns null when no quick-watch point has been recorded.
		if (quickWatchPoint != null) {
			varname = getVarName(quickWatchPoint);
		}
		return varname;
	}

	private MyVarName getVarName(Point p) {
		MyVarName varname = null;
		int row = previewArea.locationToIndex(p);
		// Gets the line pos from the row.
		String line = tFileObj.tf.getLine(getListingline(row), false);
		// The x coordinate is shifted left by 20 pixels plus numberColumnLen before being turned
		// into a character offset, so the offset counts from the first character of the source
		// text. With numberColumnLen 30, a click at x=100 lands 50 pixels into the line.
		int cp = GraphUtilities.pixelsToOffset(previewMetrics, line, (int) p.getX() - 20 - numberColumnLen);
		varname = getVarName(line, cp);
		return varname;
	}

	private MyVarName getVarName(String line, int caretPosition) {
		MyVarName varname = null;
		// Passing an empty set means no name is excluded. A null or empty result leaves varname
		// null.
		List<MyVarName> varNames = getVarNames(line, caretPosition, 0, Collections.EMPTY_SET);
		if (varNames != null && varNames.size() > 0) {
			// When several names are found, the last one in the list is the one returned.
			varname = varNames.get(varNames.size() - 1);
		}
		return varname;
	}
}
