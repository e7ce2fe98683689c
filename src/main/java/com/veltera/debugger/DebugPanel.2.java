package com.veltera.debugger;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.Timer;

public class DebugPanel extends JPanel {
	
	/**
	 * Variable model whose root lists its own children directly; every other node goes through the
	 * base model.
	 */
	static class MyVariableModel extends VariableModel {
		public MyVariableModel(VariableNode root, boolean showHexValues) {
			super(root, showHexValues);
		}
		/**
		 * The identity check means only this model's root is handled here; an equal but different
		 * node goes to the base class.
		 */
		public Object[] getChildren(Object parent) {
		    if (parent == rootNode) {
		    	return ((VariableNode)parent).getChildren().toArray();
		    } else {
		    	return super.getChildren(parent);
		    }
		}
	}
	
	private static class TextFileObj {
		TextFile tf;
		JScrollPane sp;
		boolean listing = false;
		LocalDebugInfo ldInfo;
	}

	/**
	 * One row of the source view, with its COBOL line, listing line and text.
	 */
	static class Line {
		final int cobolLine;
		final int listingLine;
		final String lineStr;
		final short copyFileIndex;
		final byte copyDeep;
		/**
		 * Rows start expanded; DebugListModel clears this flag when it hides the body of a copy
		 * statement.
		 */
		boolean copyExpanded = true;
		
		Line(int cobolLine, int listingLine, String lineStr, byte copyDeep, short copyFileIndex) {
			this.cobolLine = cobolLine;
			this.listingLine = listingLine;
			this.lineStr = lineStr;
			this.copyDeep = copyDeep;
			this.copyFileIndex = copyFileIndex;
		}

		/**
		 * A copy statement is any row whose copy file index is positive; only those rows can be
		 * collapsed.
		 */
		boolean copyStmt() {
			return copyFileIndex > 0;
		}
		public String toString() {
			return lineStr;
		}
	}
	
	/**
	 * Check box drawn as a toolbar toggle: a lowered bevel when selected, no border when not.
	 */
	private static class ToggleImageButton extends JCheckBox implements ActionListener {
		private static final long serialVersionUID = 1L;
		ActionListener listener;
		ToggleImageButton(String toolTipText, Image image, ActionListener listener, boolean selection) {
	        super(new ImageIcon(image));
	        setToolTipText(toolTipText);
            setSelected(selection);
	        addActionListener(this);
	        this.listener = listener;
	    }
		/**
		 * Overridden so that setting the state from code also updates the border, not only a
		 * click.
		 */
		public void setSelected(boolean b) {
			super.setSelected(b);
            updateBorder();
		}
		void updateBorder() {
            if (isSelected()) {
                setBorder(BorderFactory.createLoweredBevelBorder());
                setBorderPainted(true);
            } else {
                setBorder(BorderFactory.createRaisedBevelBorder());
                setBorderPainted(false);
            }
		}
        /**
         * A click changes the selection without calling setSelected, so the border is refreshed
         * here before the listener runs.
         */
        public void actionPerformed(ActionEvent e) {
	        updateBorder();
            listener.actionPerformed(e);
        }
	}

	private enum HighlightVarType { NONE, HIGHLIGHT, LINK };

	/**
	 * Rows must stay in ascending listingLine order, because getLineIndex0 uses a binary search.
	 * The body of a collapsed copy is kept in collapsedCopyLines, under its copy statement row,
	 * until it is expanded.
	 */
	private static class DebugListModel extends AbstractListModel {
		private static final long serialVersionUID = 123L;
		private List delegate;
		private Map collapsedCopyLines;

		public Object getElementAt(int index) {
			// Returns null past the end instead of throwing.
			return index < delegate.size() ? delegate.get(index) : null;
		}
		Line getLineAt(int index) {
			return (Line)getElementAt(index);
		}
		
		public int getSize() {
			return delegate.size();
		}
		/**
		 * Must be called before any other method; it also drops all stored collapsed copies.
		 */
		void allocate(int size) {
			delegate = new ArrayList(size);
			collapsedCopyLines = new HashMap();
		}
		void add(Line l) {
			delegate.add(l);
		}
		/**
		 * Finds the collapsed copy whose hidden rows span listingLine and expands it.
		 */
		void expandCopy(int listingLine) {
			Iterator it = collapsedCopyLines.keySet().iterator();
			while (it.hasNext()) {
				Line line = (Line)it.next();
				List copyLines = (List)collapsedCopyLines.get(line);
				Line first = (Line)copyLines.get(0);
				Line last = (Line)copyLines.get(copyLines.size() - 1);
				if (listingLine >= first.listingLine && listingLine <= last.listingLine) {
					int lineIndex = getLineIndex0(line.listingLine);
					expandCopy(line, lineIndex);
					// The loop must stop here: expandCopy removed an entry from the map being
					// iterated, so moving the iterator on would throw.
					break;
				}
			}
		}
		/**
		 * Puts the stored rows back right after the copy statement. For example, 5 rows under a
		 * row at index 10 go to 11..15. If nothing was stored, only the flag is set.
		 */
		void expandCopy(Line line, int lineIndex) {
			int startIndex = lineIndex + 1;
			List lines = (List)collapsedCopyLines.remove(line);
			if (lines != null) {
				if (startIndex < getSize()) {
					delegate.addAll(startIndex, lines);
				} else {
					delegate.addAll(lines);
				}
				fireIntervalAdded(this, startIndex, startIndex + lines.size() - 1);
			}
			line.copyExpanded = true;
		}
		/**
		 * Rows inserted after index i are visited later in the same loop, so nested collapsed
		 * copies are expanded too.
		 */
		void expandAllCopies() {
			for (int i = 0; i < getSize(); i++) {
				Line line = getLineAt(i);
				if (line.copyStmt() && !line.copyExpanded) {
					expandCopy(line, i);
				}
			}
		}
		/**
		 * The body of the copy is the run of following rows whose file index is greater than the
		 * copy statement's. The run ends at the first row whose index is the same or lower.
		 * Example: a statement at row 4, rows 5..9 deeper, row 10 not → rows 5..9 are removed and
		 * stored.
		 */
		void collapseCopy(Line line, TextFile tFile, int lineIndex) {
			int fileIndex = tFile.toCobolLine(line.listingLine).getFileIndex();
			int startIndex = lineIndex + 1;
			int endIndex;
			for (endIndex = startIndex; endIndex < getSize(); endIndex++) {
				CobolRef ref = tFile.toCobolLine(getLineAt(endIndex).listingLine);
				if (ref.getFileIndex() <= fileIndex) {
					break;
				}
			}
			if (endIndex > startIndex) {
				List lines = new ArrayList();
				for (int len = endIndex - startIndex, i = 0; i < len; i++) {
					// Removing at startIndex each time keeps the stored rows in their original
					// order.
					lines.add(delegate.remove(startIndex));
				}
				fireIntervalRemoved(this, startIndex, endIndex-1);
				collapsedCopyLines.put(line, lines);
			}
			line.copyExpanded = false;
		}
		/**
		 * Collapsing removes the rows that follow, so nested copy statements leave the list before
		 * the loop reaches them. They stay expanded inside the stored rows.
		 */
		public void collapseAllCopies(TextFile tFile) {
			for (int i = 0; i < getSize(); i++) {
				Line line = getLineAt(i);
				if (line.copyStmt() && line.copyExpanded) {
					collapseCopy(line, tFile, i);
				}
			}
		}
		/**
		 * Returns -1 if the line is not shown. With expand set, it first expands the copy that
		 * hides the line, then searches again.
		 */
		int getLineIndex(int listingLine, boolean expand) {
			int Return = getLineIndex0(listingLine);
			if (Return < 0 && expand) {
				expandCopy(listingLine);
				return getLineIndex0(listingLine);
			}
			return Return;
		}
		/**
		 * Binary search on listingLine; returns -1 for an empty model or a missing line.
		 */
		private int getLineIndex0(int listingLine) {
			int p = 0;
			int u = getSize() - 1;
			if (u < 0) {
				return -1;
			}
			while (p <= u) {
				int m = (p + u) / 2;
				Line line = getLineAt(m);
				if (line.listingLine == listingLine) {
					return m;
				} else if (line.listingLine < listingLine) {
					p = m + 1;
				} else {
					u = m - 1;
				}
			}
			return -1;
		}
	}

	private int lastPosForVarSearch = 0;
	private GraphDebugger graphDebug;
    private String mainProgram;

    private Hashtable textFiles = new Hashtable();
    private FindDialog.FindParam fparam;
	
	private String highlightedWord;
	private String highlightedVar;
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	private int highlightedVarLine;
	private int highlightedVarCol;
	private TextFileObj tFileObj;
    private Popup tipPopup;
    private Timer tipTimer;
    private Timer linkTimer;
    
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
	private JLabel warnLbl = new JLabel();
    private JSpinner autoStepDelay;
    
    private final Hashtable nrw = new Hashtable();
    private boolean ccbas;
    
    private JComboBox fileChooser;
	{
		fileChooser = new JComboBox() {
			private static final long serialVersionUID = 123L;
			{
				// A non-null tooltip registers the combo with the tooltip manager, so the override
				// below is called. The tip is the selected item's text, or none when nothing is
				// selected.
				setToolTipText("");
			}
			public String getToolTipText(MouseEvent e) {
				Object i;
				if ((i = getSelectedItem()) != null) {
					return i.toString();
				}
				return null;
			}
		};
	}
	private List gotoList = new ArrayList();
	private int gotoIndex = -1;
	
	private JLabel variableLabel;
	private JTabbedPane variableTabbedPane;
	private JPanel outputArea;
	private JSplitPane topSplitPane;
    private int topSplitPaneDividerLocation;
    private int varSplitPaneDividerLocation;
	private JSplitPane bottomSplitPane;
	private JTextArea textOutput;
	private JScrollPane scrollTextOutput;
	/**
	 * Arrow keys with Ctrl or Alt are ignored.
	 */
	private JTextField lineCommand;
	private JSplitPane mainSplitPane;
	
	private JPanel previewPanel;
	private CardLayout previewLayout = new CardLayout();
	JList previewArea;
	private JScrollPane scrollPreviewArea;
	private DebugListModel previewModel;
    private DebugListCellRenderer previewRenderer;
	
	private JTabbedPane bottomRightTabbedPane;

	private KeyListener globalKeyListener = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
        	// Keys do nothing until a source listing is loaded.
        	if (previewModel == null) {
        		return;
        	}
        	switch (e.getKeyCode()) {

        	case KeyEvent.VK_UP:
        		if (e.isControlDown() || e.isAltDown()) {
        			break;
        		}
        		// Shift moves only the drag end, which extends the selection without changing
        		// selLine.
        		if (e.isShiftDown()) {
        			int idx = Math.max(0, endDragLine - 1);
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        			break;
        		}
        		int idx = Math.max(0, selLine - 1);
        		select(idx, 0);
        		break;
        		
        	case KeyEvent.VK_DOWN:
        		if (e.isControlDown() || e.isAltDown()) {
        			break;
        		}
        		if (e.isShiftDown()) {
        			idx = Math.min(endDragLine + 1, previewModel.getSize() - 1);
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        			break;
        		}
        		idx = Math.min(selLine + 1, previewModel.getSize() - 1);
        		select(idx, 0);
        		break;

        	case KeyEvent.VK_HOME:
        		select(0, 0);
				break;
        		
        	case KeyEvent.VK_END:
        		select(previewModel.getSize() - 1, 0);
				break;
        		
        	case KeyEvent.VK_PAGE_DOWN:
        		int lvidx = previewArea.getLastVisibleIndex();
				int fvidx = previewArea.getFirstVisibleIndex();
				// Moves by one visible page. For example, first 10 and last 30 give 50, limited to
				// the last row.
				lvidx += lvidx - fvidx;
				idx = Math.min(lvidx, previewModel.getSize() - 1);
        		if (e.isShiftDown()) {
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        		} else {
        			select(idx, 0);
        		}
				break;
        		
        	case KeyEvent.VK_PAGE_UP:
        		lvidx = previewArea.getLastVisibleIndex();
				fvidx = previewArea.getFirstVisibleIndex();
				// With first 10 and last 30, this gives -10, which is raised to 0.
				fvidx -= lvidx - fvidx;
				idx = Math.max(0, fvidx);
        		if (e.isShiftDown()) {
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        		} else {
        			select(idx, 0);
        		}
				break;
				
        	}
        }
	};
	
	private JPanel breakpointPanel;
	private JToolBar breakpointButtonPanel;
	private JTreeTable breakpointTable;
	private JButton breakpointEnAllBtn;
	private JButton breakpointDisAllBtn;
	private JButton breakpointModifyBtn;
	private JButton breakpointAddBtn;
	private JButton breakpointRemoveBtn;
	private JButton breakpointRemoveAllBtn;
	private JMenuItem breakpointModifyItem;
	private JMenuItem breakpointAddItem;
	private JMenuItem breakpointRemoveItem;
	private JMenuItem breakpointRemoveAllItem;
	private JMenuItem breakpointEnAllItem;
	private JMenuItem breakpointDisAllItem;
	private BreakpointModel breakpointModel;
	
	private JTreeTable callStackTable;
	private JPanel callStackNoInfoPanel;
	private JPanel callStackPanel;
	private CardLayout callStackLayout = new CardLayout();
	private CallStackModel callStackModel;
	
	private JPanel monitorPanel;
	private JToolBar monitorButtonPanel;
	private JTreeTable monitorTable;
	private JButton monitorEnAllBtn;
	private JButton monitorDisAllBtn;
	private JButton monitorRemoveBtn;
	private JButton monitorRemoveAllBtn;
	private JButton monitorModifyBtn;
	private JButton monitorAddBtn;
	private JMenuItem monitorModifyItem;
	private JMenuItem monitorAddItem;
	private JMenuItem monitorRemoveItem;
	private JMenuItem monitorRemoveAllItem;
	private JMenuItem monitorEnAllItem;
	private JMenuItem monitorDisAllItem;
	private MonitorModel monitorModel;
	
	private JPanel commandHistoryPanel;
	private JToolBar commandHistoryButtonPanel;
	private JList commandHistory;
	private JButton commandExecuteBtn;
	private JButton clearHistoryBtn;
	private JMenuItem commandExecuteItem;
	private JMenuItem clearHistoryItem;
	private DefaultListModel commandHistoryModel;
	
	private ThreadModel threadModel;
	private JTreeTable threadTable;
	private JPanel threadNoInfoPanel;
	private JPanel threadPanel;
	private CardLayout threadLayout = new CardLayout();
	
	private JPanel variablesPanel;
	/**
	 * These arrays run in parallel: the same index refers to one model, tree, table, scroll pane
	 * and tab set.
	 */
	private MyVariableModel varModel[] = new MyVariableModel[2];
	private VariableNode[] varRootNode = new VariableNode[2];
	private JScrollPane varScrollPane[] = new JScrollPane[2];
	private JTreeTable varTreeTable[] = new JTreeTable[2];
	private JTree varTree[] = new JTree[2];
	private JTabbedPane varTabbed[] = new JTabbedPane[2];
	private JSplitPane varSplitPane;
	private JButton varExpandAllBtn;
	private JButton varCollapseAllBtn;
	private JButton varChangeValueBtn;
	private JButton varRefreshBtn;
	private ToggleImageButton varHexBtn;
	private JButton varAddMonBtn;
	private JButton varRemoveBtn;
	private JButton varRemoveAllBtn;
	private JButton varAddBtn;
	private JMenuItem varHexItem;
	private JMenuItem varAddMonitorItem;
	private JMenuItem varChangeValueItem;
	private JMenuItem varExpandAllItem;
	private JMenuItem varCollapseAllItem;
	private JMenuItem varRefreshItem;
	private JMenuItem varRemoveItem;
	private JMenuItem varRemoveAllItem;
	private JMenuItem varAddItem;
	
	private JProgressBar memoryView;

	private JMenuItem listCopyItem;
	private JMenuItem displayOnLineItem;
	private JMenuItem currLineItem;
	private JMenuItem gotoItem;
	private JMenuItem contItem;
	private JMenuItem suspItem;
	private JMenuItem stepIntoItem;
	private JMenuItem stepOverItem;
	private JMenuItem runToItem;
	private JMenuItem runToNextPgmItem;
	private JMenuItem outParItem;
	private JMenuItem outProgItem;
	private JMenuItem jumpItem;
	private JMenuItem jumpOutItem;
	private JMenuItem jumpOutProgItem;
	private JMenuItem toggleBrItem;
	private JMenuItem quickWatchItem;
	private JMenuItem textOutputClearItem;

	private TipAction tipAction = new TipAction();
    private JPopupMenu listPopup;
    Point quickWatchPoint;
	
	private int currLine;
	private int cursorColumn;
	private int cursorX;
	private int selLine;
	/**
	 * -1 means no drag selection is in progress.
	 */
	private int startDragLine = -1;
	private int endDragLine = -1;
	private String currFile = "";
	
	private List watchedVarnames = new ArrayList();
	
	private ActionListener threadActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			AbstractButton src = (AbstractButton)e.getSource();
			if (!graphDebug.isProcessing()) {
				// The button name is used as the argument of the "thread" command. Clicks are
				// ignored while the debugger is processing.
				graphDebug.setTextCommand("thread " + src.getName());
			}
		}
	};
}
