package com.veltera.debugger;

import com.veltera.compiler.CobolToken;
import com.veltera.compiler.GuiWords;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class DebugPanel extends JPanel {

    private final static Set statements = new HashSet();

    private final static Set keywords = new HashSet();

    private final static Set guiwords = new HashSet();

    private static Font previewFont;

    private static Font previewLinkFont;

    private static int currentFontSize;

    private static Color sourceBackground;

    private static Color sourceForeground;

    private static Color highBackground;

    private static Color highForeground;

    private static Color selBackground;

    private static Color commentForeground;

    private static Color keywordForeground;

    private static Color stringForeground;

    private static Color numberForeground;

    private static Color stmtForeground;

    private static Color levnumForeground;

    private static Color figconsForeground;

    private static Color bpLineBackground;

    private static Color[] copySourcePatternColors;

    private static Color lineNumberBackground;

    private static Color lineNumberForeground;

    private static Color currLineBackground;

    private static Color bpColBackground;
    
    private static Font tipFont;

    private static Color tipBackground;

    private static Color tipForeground;

    private static Font perfStackFont;

    private static Color perfStackBackground;

    private static Color perfStackForeground;

    private static Color perfStackSelBackground;

    private static Color perfStackSelForeground;

    private static Font bpListFont;

    private static Color bpListBackground;

    private static Color bpListForeground;

    private static Color bpListSelBackground;

    private static Color bpListSelForeground;

    private static Font monListFont;

    private static Color monListBackground;

    private static Color monListForeground;

    private static Color monListSelBackground;

    private static Color monListSelForeground;

    private static Font cmdHistoryFont;

    private static Color cmdHistoryBackground;

    private static Color cmdHistoryForeground;

    private static Color cmdHistorySelBackground;

    private static Color cmdHistorySelForeground;
    
    private static Font threadListFont;

    private static Color threadListBackground;

    private static Color threadListForeground;

    private static Font disTreeFont;

    private static Color disTreeBackground;

    private static Color disTreeForeground;

    private static Color disTreeSelBackground;

    private static Color disTreeSelForeground;

    private static Font outputFont;

    private static Color outputBackground;

    private static Color outputForeground;

    private static Color outputSelBackground;

    private static Color outputSelForeground;

    private static Font inputFont;

    private static Color inputBackground;

    private static Color inputForeground;

    private static Color inputSelBackground;

    private static Color inputSelForeground;

    static {
	// Each compiler token goes into exactly one of the two sets, decided by its isStat flag.
	for (int i = 0; i < CobolToken.tokDesc.length; i++) {
	    if (CobolToken.isStat[i])
		statements.add(CobolToken.tokDesc[i]);
	    else
		keywords.add(CobolToken.tokDesc[i]);
	}
	// These two operators are not in the compiler's token table, so they are added here to be
	// treated as statements.
	statements.add("::");
	statements.add(":>");
	for (int i = 0; i < GuiWords.guiWords.length; i++) {
	    guiwords.add(GuiWords.guiWords[i]);
	}

	previewFont = Settings.getFont("Source code");
	// Derived from previewFont, so it must be set after it. It shares the same family and size.
	previewLinkFont = previewFont.deriveFont(getUnderlineAttrs());
	// Starting size of the source font.
	currentFontSize = previewFont.getSize();

	sourceBackground = Settings.getBackground("Source code");
	sourceForeground = Settings.getForeground("Source code");
	highBackground = Settings.getBackground("Highlighted by search");
	highForeground = Settings.getForeground("Highlighted by search");
	selBackground = Settings.getBackground("Source code (selected)");
	commentForeground = Settings.getForeground("Comments");
	keywordForeground = Settings.getForeground("Keywords");
	stringForeground = Settings.getForeground("String literals");
	numberForeground = Settings.getForeground("Numeric literals");
	stmtForeground = Settings.getForeground("Statements");
	levnumForeground = Settings.getForeground("Level numbers");
	figconsForeground = Settings.getForeground("Figurative constants");
	
	bpLineBackground = Settings.getBackground("Breakpoint line");

	copySourcePatternColors =
	    loadCopySourcePatternColors(Settings.getCopySourcePattern());

	lineNumberBackground = Settings.getBackground("Line number column");
	lineNumberForeground = Settings.getForeground("Line number column");
	currLineBackground = Settings.getBackground("Current line");
	bpColBackground = Settings.getBackground("Breakpoint column");
	tipFont = Settings.getFont("Variable hint");
	tipBackground = Settings.getBackground("Variable hint");
	tipForeground = Settings.getForeground("Variable hint");
	perfStackFont = Settings.getFont("Perform stack");
	perfStackBackground = Settings.getBackground("Perform stack");
	perfStackForeground = Settings.getForeground("Perform stack");
	perfStackSelBackground =
	    Settings.getBackground("Perform stack (selected)");
	perfStackSelForeground =
	    Settings.getForeground("Perform stack (selected)");
	bpListFont = Settings.getFont("Breakpoint list");
	bpListBackground = Settings.getBackground("Breakpoint list");
	bpListForeground = Settings.getForeground("Breakpoint list");
	bpListSelBackground =
	    Settings.getBackground("Breakpoint list (selected)");
	bpListSelForeground =
	    Settings.getForeground("Breakpoint list (selected)");
	monListFont = Settings.getFont("Monitor list");
	monListBackground = Settings.getBackground("Monitor list");
	monListForeground = Settings.getForeground("Monitor list");
	monListSelBackground =
	    Settings.getBackground("Monitor list (selected)");
	monListSelForeground =
	    Settings.getForeground("Monitor list (selected)");
	cmdHistoryFont = Settings.getFont("Command history");
	cmdHistoryBackground = Settings.getBackground("Command history");
	cmdHistoryForeground = Settings.getForeground("Command history");
	cmdHistorySelBackground =
	    Settings.getBackground("Command history (selected)");
	cmdHistorySelForeground =
	    Settings.getForeground("Command history (selected)");
	threadListFont = Settings.getFont("Thread list");
	threadListBackground = Settings.getBackground("Thread list");
	threadListForeground = Settings.getForeground("Thread list");
	disTreeFont = Settings.getFont("Display tree area");
	disTreeBackground = Settings.getBackground("Display tree area");
	disTreeForeground = Settings.getForeground("Display tree area");
	disTreeSelBackground =
	    Settings.getBackground("Display tree area (selected)");
	disTreeSelForeground =
	    Settings.getForeground("Display tree area (selected)");
	outputFont = Settings.getFont("Output area");
	outputBackground = Settings.getBackground("Output area");
	outputForeground = Settings.getForeground("Output area");
	outputSelBackground = Settings.getBackground("Output area (selected)");
	outputSelForeground = Settings.getForeground("Output area (selected)");
	inputFont = Settings.getFont("Line command");
	inputBackground = Settings.getBackground("Line command");
	inputForeground = Settings.getForeground("Line command");
	inputSelBackground = Settings.getBackground("Line command (selected)");
	inputSelForeground = Settings.getForeground("Line command (selected)");
    }

    static class MyVarName {
	String varName;
	String origText;
	MyVarName(String v, String t) {
	    varName = v;
	    origText = t;
	}
    }

    /**
     * Placeholder card shown in place of a view that has nothing to display.
     */
    private static class NoInfoPanel extends JPanel {
	JLabel lbl;
	private static final long serialVersionUID = 123L;

	NoInfoPanel(Color back, Color fore, Font f) {
	    super(new FlowLayout());
	    setBackground(back);
	    lbl = new JLabel("<no information>");
	    lbl.setForeground(fore);
	    add(lbl);
	    lbl.setFont(f);
	}

	/**
	 * The JPanel constructor can set the foreground and font before lbl is assigned. Until then
	 * these calls go to the panel itself. After that they restyle only the label, and the panel
	 * keeps its own background.
	 */
	@Override
	public void setForeground(Color c) {
	    if (lbl == null)
		super.setForeground(c);
	    else
		lbl.setForeground(c);
	}

	@Override
	public void setFont(Font f) {
	    if (lbl == null)
		super.setFont(f);
	    else
		lbl.setFont(f);
	}
    }

    private GraphDebugger graphDebug;
    private String mainProgram;
    private TextFileObj tFileObj;
    private JPanel previewPanel;
    private CardLayout previewLayout = new CardLayout();
    JList previewArea;
    private DebugListModel previewModel;

    private ThreadModel threadModel;
    private JTreeTable threadTable;
    private JPanel threadNoInfoPanel;
    private JPanel threadPanel;
    private CardLayout threadLayout = new CardLayout();

    private JMenuItem listCopyItem;
    private JMenuItem displayOnLineItem, currLineItem, gotoItem, contItem,
	suspItem, stepIntoItem, stepOverItem, runToItem,
	runToNextPgmItem, outParItem, outProgItem, jumpItem,
	jumpOutItem, jumpOutProgItem, toggleBrItem;
    private JMenuItem quickWatchItem;
    private JPopupMenu listPopup;
    Point quickWatchPoint;

    private int selLine;

    /**
     * Both ends are -1 while no lines have been dragged over.
     */
    private int startDragLine = -1, endDragLine = -1;

    private String currFile = "";

    public DebugPanel(GraphDebugger gd,LocalDebugInfo dInfo, boolean listing) {
	graphDebug = gd;
	// With no debug info, or debug info that carries an error, the main program path is empty.
	mainProgram = (dInfo!=null && dInfo.getErrorString()==null?
	    getRealPath(dInfo.getSourcefile()) : "");
	setDoubleBuffered(true);
	previewPanel = new JPanel(previewLayout);
	getFile(dInfo,new Filename(mainProgram),0L,listing,true);
	// The main program's file becomes the current file once it has been loaded.
	currFile = mainProgram;
	buildPopup();
	buildPanel();
	initNumberColumnLen();
	setPreferredListWidth();
    }

    /**
     * Parses a semicolon-separated list of decimal RGB integers into colors, in the order given.
     * For example, "16711680;255" gives red, then blue. An empty pattern gives a zero-length
     * array, and a token that is not an integer throws NumberFormatException out of the static
     * initializer.
     */
    private static Color[] loadCopySourcePatternColors(String copySourcePattern) {
	StringTokenizer stn0 = new StringTokenizer(copySourcePattern, ";");
	int n = stn0.countTokens();
	Color[] Return = new Color[n];
	for (int i = 0; i < n; i++) {
	    int rgb = Integer.parseInt(stn0.nextToken());
	    // Color(int) keeps only the low 24 bits as red, green and blue, so any alpha bits in the
	    // value are dropped and the color is opaque.
	    Return[i] = new Color(rgb);
	}
	return Return;
    }

    /**
     * Returns the dragged lines joined by GraphDebugger.eol, with no separator after the last one.
     * A drag may run upward, so the two ends are swapped into ascending order. A drag from 7 to 5
     * copies lines 5, 6 and 7.
     */
    private String getSelection() {
	if (previewModel == null)
	    return "";
	StringBuffer Return = new StringBuffer();
	int start = startDragLine, end = endDragLine;
	// A start of -1 means no drag is active, and the result is then the empty string.
	if (start >= 0) {
	    if (end < start) {
		start = endDragLine;
		end = startDragLine;
	    }
	    for (int i = start; i <= end; i++) {
		Return.append(previewModel.getElementAt(i));
		if (i < end)
		    Return.append(GraphDebugger.eol);
	    }
	}
	return Return.toString();
    }

    private void copy() {
	// Reads the drag range while holding the list's lock, so the copied text is built from a
	// single pair of endpoints.
	synchronized (previewArea) {
	    String selection = getSelection();
	    // An empty selection leaves the system clipboard's current contents untouched.
	    if (selection != null && selection.length() > 0) {
		Clipboard clipboard = getToolkit().getSystemClipboard();
		StringSelection clipString = new StringSelection(selection);
		// The StringSelection is passed as both the contents and the owner.
		clipboard.setContents(clipString, clipString);
	    }
	}
    }

    private void buildPopup() {
	listPopup = new JPopupMenu();

	listCopyItem = new JMenuItem("Copy");
	listCopyItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		copy();
	    }
	});
	listPopup.add(listCopyItem);
	listPopup.addSeparator();
	currLineItem = new JMenuItem("Current line");
	currLineItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		selectCurrentLine();
	    }
	});
	listPopup.add(currLineItem);
	gotoItem = new JMenuItem("Go to");
	gotoItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.showGotoDialog();
	    }
	});
	listPopup.add(gotoItem);
	listPopup.addSeparator();
	contItem = new JMenuItem("Continue", new ImageIcon(GraphUtilities
	    .getImage("continue.gif")));
	contItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("continue");
	    }
	});
	listPopup.add(contItem);
	// Execution commands start disabled.
	contItem.setEnabled(false);
	suspItem = new JMenuItem("Pause", new ImageIcon(GraphUtilities
	    .getImage("suspend.gif")));
	suspItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("pause");
	    }
	});
	listPopup.add(suspItem);
	suspItem.setEnabled(false);
	stepIntoItem = new JMenuItem("Step into", new ImageIcon(GraphUtilities
	    .getImage("stepinto.gif")));
	stepIntoItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("step");
	    }
	});
	listPopup.add(stepIntoItem);
	stepIntoItem.setEnabled(false);
	stepOverItem = new JMenuItem("Step over", new ImageIcon(GraphUtilities
	    .getImage("stepover.gif")));
	stepOverItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("next");
	    }
	});
	listPopup.add(stepOverItem);
	stepOverItem.setEnabled(false);
	outParItem = new JMenuItem("Step out paragraph",
	    new ImageIcon(GraphUtilities.getImage("stepout.gif")));
	outParItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("outpar");
	    }
	});
	listPopup.add(outParItem);
	outParItem.setEnabled(false);
	outProgItem = new JMenuItem("Step out program",
	    new ImageIcon(GraphUtilities.getImage("stepoutprog.gif")));
	outProgItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("outprog");
	    }
	});
	listPopup.add(outProgItem);
	outProgItem.setEnabled(false);
	runToItem = new JMenuItem("Run to selected line",
	    new ImageIcon(GraphUtilities.getImage("runtilcurs.gif")));
	runToItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Runs to the line stored in selLine within the file currently loaded in the view.
		graphDebug
		    .runToSelectedLine(selLine, tFileObj.tf);
	    }
	});
	listPopup.add(runToItem);
	runToItem.setEnabled(false);
	runToNextPgmItem = new JMenuItem("Run to next program",
	    new ImageIcon(GraphUtilities.getImage("runtilpgm.gif")));
	runToNextPgmItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("prog");
	    }
	});
	listPopup.add(runToNextPgmItem);
	runToNextPgmItem.setEnabled(false);
	jumpOutItem = new JMenuItem("Jump out paragraph",
	    new ImageIcon(GraphUtilities.getImage("jumpout.gif")));
	jumpOutItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("jump -outpar");
	    }
	});
	listPopup.add(jumpOutItem);
	jumpOutItem.setEnabled(false);
	jumpOutProgItem = new JMenuItem("Jump out program",
	    new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif")));
	jumpOutProgItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("jump -outprog");
	    }
	});
	listPopup.add(jumpOutProgItem);
	jumpOutProgItem.setEnabled(false);
	jumpItem = new JMenuItem("Jump to selected line",
	    new ImageIcon(GraphUtilities.getImage("jump.gif")));
	jumpItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		jumpToSelectedLine();
	    }
	});
	listPopup.add(jumpItem);
	jumpItem.setEnabled(false);
	listPopup.addSeparator();
	toggleBrItem = new JMenuItem("Toggle breakpoint");
	toggleBrItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
	    	// Acts on the row under the point held in quickWatchPoint. Nothing happens if no point
	    	// is stored or no row lies at that point. The line's current breakpoint state is
	    	// passed so the call can flip it.
	    	if (quickWatchPoint != null) {
	    	    int row = previewArea.locationToIndex(quickWatchPoint);
	    	    if (row >= 0)
	    		graphDebug.toggleBreakpoint(row, tFileObj.tf,
	    					    isBreakpoint(row));
	    	}
	    }
	});
	listPopup.add(toggleBrItem);
	listPopup.addSeparator();
	// Y is the mnemonic inside the menu. F2 triggers the same action through the accelerator set
	// below.
	displayOnLineItem = new JMenuItem("Display variables on selected line",
	    KeyEvent.VK_Y);
	listPopup.add(displayOnLineItem).addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		displayVarsOnSelLine();
	    }
	});
	displayOnLineItem.setAccelerator(
		KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
	listPopup.addSeparator();
	quickWatchItem = new JMenuItem("Quick watch");
	quickWatchItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// When no variable name is found, null is passed, along with the names found on the
		// selected line.
		MyVarName vn = getVarName();
		graphDebug.showQuickWatchDialog
		    ((vn!=null?vn.varName:null), getVarNamesOnSelectedLine());
	    }
	});
	listPopup.add(quickWatchItem);
	quickWatchItem.setEnabled(false);
    }

    /**
     * Builds a two-card panel. The placeholder card is added first, so CardLayout shows it until
     * the thread list card is chosen.
     */
    private void buildThreadArea() {
	threadPanel = new JPanel(threadLayout);

	threadNoInfoPanel =
	    new NoInfoPanel(threadListBackground, threadListForeground,
			    threadListFont);

	threadPanel.add(threadNoInfoPanel, "EMPTY-PANEL");

	threadModel = new ThreadModel(graphDebug);
	threadTable = new JTreeTable(threadModel);
	threadTable.setRootVisible(false);
	threadTable.setEnabled(true);
	threadTable.setFont(threadListFont);
	threadTable.setBackground(threadListBackground);
	threadTable.setForeground(threadListForeground);
	// Only one thread row can be selected at a time, and only whole rows can be selected.
	threadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	threadTable.setRowSelectionAllowed(true);
	threadTable.fillsViewportHeight();
	threadTable.setColumnSelectionAllowed(false);
	threadTable.getTableHeader().setReorderingAllowed(false);
	// The first column is fixed at 35 pixels and cannot be resized or moved, because header
	// reordering is off.
	threadTable.getColumnModel().getColumn(0).setPreferredWidth(35);
	threadTable.getColumnModel().getColumn(0).setMaxWidth(35);
	threadTable.getColumnModel().getColumn(0).setResizable(false);
	// A negative stored width keeps the table's default width for that column. The same rule
	// applies to columns 2 and 3.
	int nameColWidth = Settings.getThreadTableNameColumnWidth();
	if (nameColWidth >= 0)
	    threadTable.getColumnModel().getColumn(1)
		.setPreferredWidth(nameColWidth);
	int parColWidth = Settings.getThreadTableParagraphColumnWidth();
	if (parColWidth >= 0)
	    threadTable.getColumnModel().getColumn(2)
		.setPreferredWidth(parColWidth);
	int progColWidth = Settings.getThreadTableProgramColumnWidth();
	if (progColWidth >= 0)
	    threadTable.getColumnModel().getColumn(3)
		.setPreferredWidth(progColWidth);

	threadPanel.add(new JScrollPane(threadTable), "THREAD-LIST");
    }

}
