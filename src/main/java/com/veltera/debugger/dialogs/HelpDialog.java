/*
 * Shows a single help frame with a tree of debugger command names on the left and an HTML page on
 * the right. Selecting a command loads that command's page, found as a class resource next to
 * HelpDialog. showDialog builds and shows the frame only when no instance is open. closeFrame
 * clears the static reference so that the next call builds a new one. An optional command name
 * preselects its entry, which loads its page as soon as the frame is built.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HelpDialog extends DebugFrame {
	private static final long serialVersionUID = 123L; // id for this class
	
	// Internal class for the command structure
	private static class Command implements Comparable {
		private String name;
		private String helpPage;
		Command(String n,String h) {
			name = n;
			helpPage = h;
		}
		public String toString() {
			return name;
		}
		public int compareTo(Object o) {
			if (o instanceof Command) {
				return name.compareToIgnoreCase(((Command)o).name);
			}
			throw new ClassCastException();
		}
	}
	
	// Commands array
	private static Command[] commands = {
			new Command("b0","b0.html"),
			new Command("break","break.html"),
			new Command("clear","clear.html"),
			new Command("continue","continue.html"),
			new Command("directory","directory.html"),
			new Command("display","display.html"),
			new Command("down","down.html"),
			new Command("env","env.html"),
			new Command("exit","exit.html"),
			new Command("f","f.html"),
			new Command("fb","fb.html"),
			new Command("ff","ff.html"),
			new Command("ft","ft.html"),
			new Command("gc","gc.html"),
			new Command("help","help.html"),
			new Command("infostack","infostack.html"),
			new Command("jump","jump.html"),
			new Command("length","length.html"),
			new Command("let","let.html"),
			new Command("line","line.html"),
			new Command("list","list.html"),
			new Command("m0","m0.html"),
			new Command("memory","memory.html"),
			new Command("monitor","monitor.html"),
			new Command("next","next.html"),
			new Command("offset","offset.html"),
			new Command("outpar","outpar.html"),
			new Command("outprog","outprog.html"),
			new Command("pause","suspend.html"),
			new Command("prog","prog.html"),
			new Command("quit","quit.html"),
			new Command("readsession","readsession.html"),
			new Command("run","run.html"),
			new Command("step","step.html"),
			new Command("stoff","stoff.html"),
			new Command("ston","ston.html"),
			new Command("thread","thread.html"),
			new Command("to","to.html"),
			new Command("troff","troff.html"),
			new Command("tron","tron.html"),
			new Command("unmonitor","unmonitor.html"),
			new Command("up","up.html"),
			new Command("w0","w0.html"),
			new Command("w@","w@.html"),
			new Command("wb","wb.html"),
			new Command("writesession","writesession.html"),
			new Command("wt","wt.html")
	};
	
	private JEditorPane textArea;
	private JTree helpTree;
	private JButton close;
	/**
	 * Window used to center the frame when shown; may be null.
	 */
	private JFrame parent;
	/**
	 * The open instance, or null when none has been created or the last one was closed.
	 */
	private static HelpDialog hdialog;
	
	/**
	 * Private, so instances come only from showDialog, which keeps at most one through hdialog.
	 */
	private HelpDialog(JFrame parent,String title,String cmd) {
		super(title);
		this.parent = parent;
		setSize(800, 700);
		getContentPane().setLayout(new BorderLayout());
		JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		helpTree = new JTree(treeModel);
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setFont(new Font("sansserif", Font.BOLD, 12)); //$NON-NLS-1$
		helpTree.setCellRenderer(renderer);
		helpTree.setRootVisible(false);
		helpTree.setShowsRootHandles(true);
		helpTree.setScrollsOnExpand(true);
		helpTree.setExpandsSelectedPaths(true);
		DefaultMutableTreeNode nodeToSelect = null;
		// Leaves appear in array order, without sorting. The "pause" entry uses suspend.html, so
		// pages are looked up by helpPage rather than by name.
		for (int i = 0; i < commands.length; i++) {
			DefaultMutableTreeNode n = new DefaultMutableTreeNode(commands[i]);
			root.add(n);
			// Matches case-insensitively, and if several entries matched, the last would win. A
			// null cmd selects nothing and leaves the right pane empty.
			if (cmd != null && cmd.equalsIgnoreCase(commands[i].name)) {
				nodeToSelect = n;
			}
		}
		JPanel leftPanel = new JPanel(new BorderLayout());
    	JLabel l = new JLabel("Debug commands");
    	l.setOpaque(true);
    	l.setBackground(Color.white);
    	l.setPreferredSize(new Dimension(0,30));
    	l.setHorizontalAlignment(SwingConstants.CENTER);
    	leftPanel.add(l,BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(helpTree);
		leftPanel.add(scroll,BorderLayout.CENTER);
		sp.setLeftComponent(leftPanel);
		textArea = new JEditorPane();
		textArea.setEditable(false);
		textArea.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(textArea));
		textArea.setContentType("text/html"); //$NON-NLS-1$
		helpTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
				helpTree.scrollPathToVisible(e.getPath());
				Object userObj = n.getUserObject();
				try {
					if (userObj instanceof Command) {
						Command c = (Command)userObj;
						String helpPage = c.helpPage;
						// The relative name is resolved against HelpDialog's package. Any
						// exception while loading is swallowed, so a missing page leaves the
						// pane's previous contents.
						textArea.setPage(HelpDialog.class.getResource(helpPage));
					}
				} catch (Exception e1) {
				}
			}
		});
		scroll = new JScrollPane(textArea);
		sp.setRightComponent(scroll);
		sp.setDividerLocation(200);
		sp.setDividerSize(5);
		
		// Buttons
		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						closeFrame();
					}
				});
		JPanel mainPanel = new JPanel(new GridLayout(1,0));
		mainPanel.add(sp);
		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);
		buttonPanel.add(close);
		buttonsLayout.putConstraint(SpringLayout.EAST,  close, -10, SpringLayout.EAST,  buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.NORTH, close, 10, SpringLayout.NORTH, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.SOUTH, buttonPanel,   10, SpringLayout.SOUTH, close);
		getContentPane().add(mainPanel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		// Nodes were added with root.add, which fires no model events, so reload is needed for the
		// tree to show them.
		treeModel.reload();
		if (nodeToSelect != null) {
			// The selection listener is already registered, so this selection immediately loads
			// the requested command's page.
			helpTree.setSelectionPath(new TreePath(nodeToSelect.getPath()));
		}
	}
	
	public void closeFrame() {
		// After the base close, the static reference is cleared so the next showDialog builds a
		// fresh frame instead of doing nothing.
		super.closeFrame();
		hdialog = null;
	}
	
	public void setVisible(boolean b) {
		if (b) {
			if (parent != null) {
				setLocationRelativeTo(parent);
			}
			// Centers on the parent when there is one and makes Enter press Close.
			getRootPane().setDefaultButton(close);
		}
		super.setVisible(b);
	}

	public static void showDialog(JFrame par,String title,String cmd) {
		// When a frame already exists, this call does nothing. The title and cmd are ignored, and
		// the existing selection is unchanged.
		if (hdialog == null) {
			hdialog = new HelpDialog(par, title,cmd);
			hdialog.setVisible(true);
		}
	}
}
