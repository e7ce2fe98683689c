package com.veltera.debugger;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.gui.IsguiWorker;
import java.awt.CardLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class DebugPanel extends JPanel {

	/**
	 * Pairs a variable name with the source text it was found in; only the name is read here.
	 */
	static class MyVarName {
		String varName;
		String origText;
		MyVarName(String v, String t) {
			varName = v;
			origText = t;
		}
	}

    private GraphDebugger graphDebug;
    private TextFileObj tFileObj;

    //controls panel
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
    private JButton btnContinue;
    private JButton btnSuspend;
    private JButton btnStop;
    private JCheckBox btnAutoStep;

    private JTextArea textOutput;
    private JTextField lineCommand;
    JList previewArea;

    //breakpoints
    private BreakpointModel breakpointModel;

    //callstack
    private JTreeTable callStackTable;
    private JPanel callStackPanel;
    private CardLayout callStackLayout = new CardLayout();
    private CallStackModel callStackModel;

    //monitors
    private JTreeTable monitorTable;
    private JButton monitorEnAllBtn;
    private JButton monitorDisAllBtn;
    private JButton monitorRemoveAllBtn;
    private JMenuItem monitorRemoveAllItem;
    private JMenuItem monitorEnAllItem;
    private JMenuItem monitorDisAllItem;
    private MonitorModel monitorModel;

    //threads
    private ThreadModel threadModel;
    private JTreeTable threadTable;
    private JPanel threadPanel;
    private CardLayout threadLayout = new CardLayout();

    //variables
    private MyVariableModel[] varModel = new MyVariableModel[2];
    private VariableNode[] varRootNode = new VariableNode[2];
    private JScrollPane[] varScrollPane = new JScrollPane[2];
    private JTreeTable[] varTreeTable = new JTreeTable[2];
    private JTree[] varTree = new JTree[2];
    private JButton varRefreshBtn;
    private ToggleImageButton varHexBtn;
    private JButton varRemoveAllBtn;
    private JButton varAddBtn;
	private JMenuItem varHexItem;
	private JMenuItem varRefreshItem;
	private JMenuItem varAddItem;

    //memory
    private JProgressBar memoryView;

    //menuitems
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
    private JMenuItem quickWatchItem;


    // variabili di stato
    private int currLine;

    private List watchedVarnames = new ArrayList();

    public int getCurrentLine() {
        return currLine;
    }

    void repaintSource() {
        previewArea.repaint();
    }

    public void clearOutput() {
        new IsguiWorker(false) {
            public void launch() {
                textOutput.setText("");
            }
        }.start();
    }
    public void setEnabledAll(final boolean en, final boolean canJump) {
        if (en) {
            // The last card is shown while stepping commands are enabled, the first otherwise.
            callStackLayout.last(callStackPanel);
            threadLayout.last(threadPanel);
        } else {
            callStackLayout.first(callStackPanel);
            threadLayout.first(threadPanel);
        }
        btnStepInto.setEnabled(en);
        btnNext.setEnabled(en);
        btnContinue.setEnabled(en);
        // Suspend is offered only while commands are disabled and the program is running.
        btnSuspend.setEnabled(!en && graphDebug.isRunning());
        // Jump controls need both enabled commands and canJump.
        btnJump.setEnabled(en && canJump);
        btnJumpOutPar.setEnabled(en && canJump);
        btnJumpOutProg.setEnabled(en && canJump);
        btnOutPar.setEnabled(en);
        btnOutProg.setEnabled(en);
        btnStepTo.setEnabled(en);
        btnStepToPgm.setEnabled(en);
        contItem.setEnabled(en);
        suspItem.setEnabled(!en);
        stepIntoItem.setEnabled(en);
        stepOverItem.setEnabled(en);
        runToItem.setEnabled(en);
        runToNextPgmItem.setEnabled(en);
        jumpItem.setEnabled(en && canJump);
        jumpOutItem.setEnabled(en && canJump);
        jumpOutProgItem.setEnabled(en && canJump);
        outParItem.setEnabled(en);
        outProgItem.setEnabled(en);
        quickWatchItem.setEnabled(en);
        varAddBtn.setEnabled(en);
        varRefreshBtn.setEnabled(en);
        varHexBtn.setEnabled(en);
        varAddItem.setEnabled(en); 
        varRefreshItem.setEnabled(en);
        varHexItem.setEnabled(en);
    }
    void setRunQuitEnabled(final boolean b) {
        btnRun.setEnabled(!b);
        btnStop.setEnabled(b);
    }
    void setRunEnabled(final boolean b) {
        btnRun.setEnabled(b);
    }
    void setQuitEnabled(final boolean b) {
        btnStop.setEnabled(b);
    }

    public void setRunCommandsButtonsEnabled(final boolean b, final boolean canJump) {
        // Run is always the inverse of every other run control.
        btnRun.setEnabled(!b);
        btnStop.setEnabled(b);
        btnContinue.setEnabled(b);
        btnSuspend.setEnabled(b);
        btnJump.setEnabled(b && canJump);
        btnJumpOutPar.setEnabled(b && canJump);
        btnJumpOutProg.setEnabled(b && canJump);
        btnNext.setEnabled(b);
        btnOutPar.setEnabled(b);
        btnOutProg.setEnabled(b);
        btnStepInto.setEnabled(b);
        btnStepTo.setEnabled(b);
        btnStepToPgm.setEnabled(b);
        memoryView.setEnabled(b);
    }

    void clearTrees() {
		for (int i = 0; i < varRootNode.length; i++) {
			varRootNode[i].removeAllChildren();
			varTreeTable[i].reload();
		}
    }

    protected void setAutostepState(final boolean b) {
        new IsguiWorker(false) {
            public void launch() {
                btnAutoStep.setSelected(b);
            }
        }.start();
    }
    public Watch[] getMonitors() {
        Object[] mons = monitorModel.toArray();
        // Every model element must be a Watch, or arraycopy throws ArrayStoreException.
        Watch[] Return = new Watch[mons.length];
        System.arraycopy(mons, 0, Return, 0, mons.length);
        return Return;
    }
    public Breakpoint[] getBreakpoints() {
        Object[] bps = breakpointModel.toArray();
        Breakpoint[] Return = new Breakpoint[bps.length];
        System.arraycopy(bps, 0, Return, 0, bps.length);
        return Return;
    }
    public String[] getWatchedVariableNames() {
        String[] vars = new String[watchedVarnames.size()];
        watchedVarnames.toArray(vars);
        return vars;
    }
    protected void setWatchedVariableNames(List wvn) {
		// The given list is kept as it is, not copied, so names later added by setTree go into it.
		watchedVarnames = wvn;
        varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);
    }
    String[] getWatchedVariableCommands() {
        String[] vars = new String[watchedVarnames.size()];
        String pfx = "display -tree -x ";
        for (int i = 0; i < vars.length; i++) {
        	// Each watched name becomes a display command with the "-tree -x" options.
        	vars[i] = pfx + watchedVarnames.get(i);
        }
        return vars;
    }

    public boolean hasBreakpoints() {
        return breakpointModel.size() > 0;
    }
    public boolean hasMonitors() {
        return monitorModel.size() > 0;
    }

    public void setMonitors(final Watch[] ws) {
        this.monitorModel.setItems(ws);
        monitorTable.reload();
		boolean enabledFound = false;
		boolean disabledFound = false;
		if (ws != null)
			for (int i = 0; i < ws.length; i++) {
				if (ws[i].isEnabled())
					enabledFound = true;
				else
					disabledFound = true;
			}
        // Enable-all is offered only when some monitor is disabled, and disable-all only when some
        // is enabled; null counts as no monitors.
        monitorEnAllBtn.setEnabled(disabledFound);
        monitorDisAllBtn.setEnabled(enabledFound);
        monitorEnAllItem.setEnabled(disabledFound);
        monitorDisAllItem.setEnabled(enabledFound);
		monitorRemoveAllBtn.setEnabled(ws != null && ws.length > 0);
		monitorRemoveAllItem.setEnabled(ws != null && ws.length > 0);
        monitorTableSelectionChanged(0);
    }

    public void deactivateMonitors() {
        new IsguiWorker(false) {
            public void launch() {
                // Monitors are marked inactive, not disabled, and passed back through setMonitors
                // so the table and buttons are refreshed.
                Watch[] wcs = new Watch[monitorModel.size()];
                monitorModel.toArray(wcs);
                for (int i = 0; i < wcs.length; i++)
                    wcs[i].setActive(false);
                setMonitors(wcs);
            }
        }.start();
    }

    public void setParStack(final ParagraphObject[] parStack) {
        // Parent sections are filled in before the stack goes into the model, so the reloaded
        // table shows them.
        if (parStack != null)
            for (ParagraphObject po : parStack)
                setSection(po);
        callStackModel.setItems(parStack);
        callStackTable.reload();
        new IsguiWorker(false) {
            public void launch() {
                // Scrolls to the last row after the reload; an empty stack asks for row -1.
                Rectangle rect = callStackTable.getCellRect(
                        callStackModel.size() - 1, 0, true);
                callStackTable.scrollRectToVisible(rect);
            }
        }.start();
    }

    private void setSection(ParagraphObject po) {
        DebugResponse.DebugInfo info = graphDebug.getInvoker().getInfo(po.getProgName(), false, false, false); 
        if (info == null)
            return;
        DebugParagraph[] dps = info.getParagraphs();
        int idx = DebugUtilities.indexOfParagraph(po.getParagraphNumber(), po.isDeclaratives(), dps);
        if (idx >= 0 && ! dps[idx].isSection()) {
            // Walks back to the nearest preceding section, stopping where the declaratives flag
            // changes, so a paragraph never gets a parent from the other region; a section or an
            // unknown paragraph gets no parent.
            for (int i = idx - 1; i >= 0; --i) {
                if (po.isDeclaratives() != dps[i].isInDeclaratives())
                    break;
                if (dps[i].isSection()) {
                    po.setParentSection(dps[i].getParagraphName());
                    break;
                }
            }
            return;
        }
    }
    
    Set getStatementVarNames(int line, int fileIndex, DebugLine[] dLines, Set parNames) {
        Set varnames;
        TextFile file = getFile();
        int startLstLine = -1;
        int endLstLine = file.getNumLines();
        // The statement spans from its own listing line to one before the next debug line's
        // listing line; the last debug line runs to the end of the file. E.g. listing lines 120
        // and 124 give the range 120..123.
        for (int i = 0; i < dLines.length; i++) {
            if (dLines[i].getLineNumber() == line && dLines[i].getFileIndex() == fileIndex) {
            	startLstLine = file.toListingLine(dLines[i].getLineNumber(), fileIndex);
            	if (i < dLines.length - 1) {
            		endLstLine = file.toListingLine(dLines[i + 1].getLineNumber(), dLines[i + 1].getFileIndex()) - 1;
            	}
            	break;
            }
        }
        // Insertion order keeps names in order of first appearance, and duplicates collapse to one
        // entry.
        varnames = new LinkedHashSet();
        // No debug line matches the given line and file index, so the result is an empty set.
        if (startLstLine < 0)
        	return varnames;
        LocalDebugInfo ldInfo = tFileObj.ldInfo;
        int format = ldInfo != null ? ldInfo.getFormat() : 0;
    	for (int i = startLstLine; i <= endLstLine; i++) {
    		CobolRef cr = file.toCobolLine(i);
    		// The scan stops at the first listing line that maps to no COBOL line, even inside the
    		// range.
    		if (cr == null)
    			break;
    		String text = file.getLine(i, false);
    		List vns = getVarNames(text, -1, format, parNames);
    		for (int j = 0; j < vns.size(); j++) { 
    			varnames.add(((MyVarName)vns.get(j)).varName);
    		}
    	}
        return varnames;
    }
    
    void refreshCurrentVariables(int currentLine, int currentFileIndex, int previousLine, int previousFileIndex) {
    	varRootNode[0].removeAllChildren();
        DebugLine[] dLines = getFile().getDebugLines();
    	Set parnames = new HashSet();
    	getFile().getParagraphsNames(parnames);
    	
        // Names from the previous statement are merged into the current ones; a name used by both
        // is displayed once.
        Set varnames = getStatementVarNames(currentLine, currentFileIndex, dLines, parnames);
        if (previousLine > 0)
        	varnames.addAll(getStatementVarNames(previousLine, previousFileIndex, dLines, parnames));
        if (! varnames.isEmpty()) {
            Vector cmdList = new Vector();
            Iterator it = varnames.iterator();
            while (it.hasNext()) {
                String vn = (String) it.next();
				addDisplayCommand(vn, cmdList);
            }
            CompositeCommand cmd = new CompositeCommand(cmdList);
            DebugResponse r = graphDebug.getInvoker().processCommand(cmd);
            Tree[] tree = r.getTrees();
            if (tree != null && tree.length > 0) {
                for (int i = 0; i < tree.length; i++) {
                    // Only the last tree triggers a reload, so the table is rebuilt once per
                    // refresh.
                    setTree(tree[i], i == tree.length - 1, 0);
                }
            } else {
                // The root was cleared above, so an explicit reload is needed for the empty tab to
                // show.
                varTreeTable[0].reload();
            }
        } else {
            varTreeTable[0].reload();
        }
    }

	private void addDisplayCommand(String varname, Vector cmdList) {
		try {
			DisplayCommand dc = new DisplayCommand(new VarName(new DebugTM(varname)), true, true);
			dc.setDisplayAsText(true);
			cmdList.addElement(dc);
		} catch (DebuggerException e) {
		}
	}
    void refreshVariables() {
		for (int i = 0; i < varRootNode.length; i++) {
			refreshVariables(i);
		}
	}
	void refreshVariables(int idx) {
		Vector cmdList = new Vector();
		// The watch tab is re-queried from the watched name list; the other tab from the names of
		// its current child nodes.
		if (idx == 1) {
			for (int i = 0; i < watchedVarnames.size(); i++) {
				addDisplayCommand((String) watchedVarnames.get(i), cmdList);
			}
		} else {
			for (int i = 0; i < varRootNode[idx].getChildCount(); i++) {
				addDisplayCommand(
						((VariableNode) varRootNode[idx].getChildAt(i)).getName(),
						cmdList);
			}
		}
		// No names gives no command, and the tab is left as it is.
		if (cmdList.isEmpty()) {
			return;
		}
		CompositeCommand cmd = new CompositeCommand(cmdList);
		DebugResponse r = graphDebug.getInvoker().processCommand(cmd);
		Tree[] tree = r.getTrees();
		if (tree == null)
			tree = new Tree[0];
		if (tree.length > 0) {
			for (int i = 0; i < tree.length; i++) {
				setTree(tree[i], i == tree.length - 1, idx);
			}
		}
		// Only the watch tab (index 1) is pruned: a watched name whose display yields no tree,
		// matched by root name ignoring case, is dropped, and the table is reloaded here, since
		// setTree reloads only when at least one tree came back.
		if (idx == 1 && tree.length < varRootNode[idx].getChildCount()) {
			if (tree.length == 0)
				varRootNode[idx].removeAllChildren();
			else {
				// i advances only when the child is kept, because removeChildAt shifts the later
				// children down one place.
				for (int i = 0; i < varRootNode[idx].getChildCount();) {
					boolean found = false;
					String varName = ((VariableNode) varRootNode[idx].getChildAt(i))
							.getName();
					for (int j = 0; j < tree.length && !found; j++)
						found |= varName.equalsIgnoreCase(tree[j].getRoot()
								.getVarName());

					if (!found)
						varRootNode[idx].removeChildAt(i);
					else
						i++;
				}
			}
			varTreeTable[idx].reload();
		}
	}
	private boolean isWatchedVarName(String varName) {
		for (int i = 0; i < watchedVarnames.size(); i++) {
			if (((String)watchedVarnames.get(i)).equalsIgnoreCase(varName))
				return true;
		}
		return false;
	}
	public void setTree(final Tree tree, final boolean reload) {
		setTree(tree, reload, 1);
	}
	private void setTree(final Tree tree, final boolean reload, int treeIndex) {
	if (tree == null)
		return;
	String varName = tree.getRoot().getVarName();
	VariableNode varNode = null;
	// An existing node is matched by name ignoring case and updated in place rather than added
	// again.
	for (int i = 0; i < varRootNode[treeIndex].getChildCount(); i++) {
		VariableNode node = (VariableNode)varRootNode[treeIndex].getChildAt(i);
		if (node.getName().equalsIgnoreCase(varName)) {
			varNode = node;
			break;
		}
	}
	// A lone child whose base name, cut at the first '(', matches the parent's replaces the parent
	// and takes the parent's full name, e.g. "TAB(1)" with one child "TAB(1)" shows as one node;
	// n2 is cut only when n1 holds a '('.
	VariableNode newNode = GraphUtilities.buildVariableNode(tree);
	if (newNode.getChildCount() == 1) {
		// a single child with the same base name replaces its parent
		VariableNode child0 = (VariableNode) newNode.getChildAt(0);
		String n1 = newNode.getName();
		String n2 = child0.getName();
		int idx = n1.indexOf('(');
		if (idx >= 0) {
			n1 = n1.substring(0, idx).trim();
			idx = n2.indexOf('(');
			if (idx >= 0)
				n2 = n2.substring(0, idx).trim();
		}
		if (n1.equals(n2)) {
			child0.setName(newNode.getName());
			newNode = child0;
		}
	}
	if (varNode != null)
		varModel[treeIndex].updateNode(varNode, newNode);
	else {
		varRootNode[treeIndex].addChild(newNode);
		// A new root in the watch tab adds its name to the watched list unless it is already there
		// ignoring case, so later refreshes re-query it.
		if (treeIndex == 1 && ! isWatchedVarName(varName)) {
			watchedVarnames.add(varName);
			varRemoveAllBtn.setEnabled(true);
		}
	}
	if (reload) {
		// Expanded paths and scroll position are read before reload, since reload rebuilds the
		// tree, and are reapplied in two later events, expansion first, so the restored scroll
		// value applies to the re-expanded tree.
		final Enumeration expPaths = varTreeTable[treeIndex].getTreeTableCellRenderer()
			.getExpandedDescendants(new TreePath(varRootNode[treeIndex].getPath()));
		final JScrollPane treePanel = varScrollPane[treeIndex];
		final int vScroll = treePanel.getVerticalScrollBar().getValue();
		varTreeTable[treeIndex].reload();
		final JTree jtree = varTree[treeIndex];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (expPaths != null) {
					while (expPaths.hasMoreElements()) {
						jtree.expandPath((TreePath) expPaths.nextElement());
					}
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				treePanel.getVerticalScrollBar().setValue(vScroll);
			}
		});
	}
	if (! isVariablesAreaOpen())
		openVariablesArea();
}

    public void setThreads(final ThreadObject[] treads,
            final ThreadObject currThread) {
        if (currThread != null)
            this.threadModel.setCurrThread(currThread.getName());
        else
            this.threadModel.setCurrThread("");
        this.threadModel.setItems(treads);
        threadTable.reload();
    }

    public void setMemory(final long tot, final long free) {
        new IsguiWorker(false) {
            public void launch() {
                if (tot > 0) {
					StringBuffer ttt = new StringBuffer();
					ttt.append("<html>Total memory: ");
					long used = tot - free;
					// Sizes use decimal megabytes with integer division, e.g. tot = 268435456
					// gives "268.435Mb".
					long totM = tot / 1000000;
					ttt.append(totM);
					ttt.append(".");
					ttt.append((tot % 1000000) / 1000);
					ttt.append("Mb<br>");
					ttt.append("Used memory: ");
					long usedM = used / 1000000;
					ttt.append(usedM);
					ttt.append(".");
					ttt.append((used % 1000000) / 1000);
					ttt.append("Mb<br>");
					ttt.append("Free memory: ");
					long freeM = free / 1000000;
					ttt.append(freeM);
					ttt.append(".");
					ttt.append((free % 1000000) / 1000);
					ttt.append("Mb<br>");
					ttt.append("Click to force garbage collector<html>");
					
					StringBuffer memStr = new StringBuffer();
					memStr.append(usedM);
					memStr.append(".");
					memStr.append((used % 1000000) / 1000);
					memStr.append("/");
					memStr.append(totM);
					memStr.append(".");
					memStr.append((tot % 1000000) / 1000);
					memStr.append("Mb");

					memoryView.setString(memStr.toString());
					// The bar's range is the byte count cast to int.
					memoryView.setMaximum((int) tot);
					memoryView.setValue((int) used);
					memoryView.setToolTipText(ttt.toString());
                } else {
					// With no total, maximum 1 and value 0 leave the bar empty.
					memoryView.setValue(0);
					memoryView.setMaximum(1);
					memoryView.setString("");
					memoryView.setToolTipText("Click to force garbage collector");
                }
        }
    }.start();
    }

    public void setInitFocus() {
        GraphUtilities.setFirstFocusedComponent(lineCommand);
    }

}
