/*
 * Lays out docking ports in a MultiSplitPane built from a layout string. Each named leaf of the
 * parsed model becomes a DefaultDockingPort, and the first leaf serves as the fallback port.
 * DockablePanel instances get their port through getPort, register through addDockable, and share
 * the focused field, which they read and write while holding a lock on this panel. Construction
 * with a layout string builds everything at once; otherwise init runs when the panel is first
 * shown.
 */
package com.veltera.gui.client.swing;

import com.veltera.docking.eleritec.DefaultDockingPort;
import com.veltera.docking.eleritec.DockingPort;
import com.veltera.docking.swingx.MultiSplitLayout;
import com.veltera.docking.swingx.MultiSplitPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class DockingPanel extends MainPanel {
	private MultiSplitPane multiSplitPane;
	private MultiSplitLayout mspLayout;
	private Hashtable ports = new Hashtable();
	private DefaultDockingPort firstPort;
	private String dockLayout;
	private HashSet winList = new HashSet();
	/**
	 * Points to the one DockablePanel that currently has focus. Only DockablePanel.setFocused
	 * changes it, while holding this object's lock.
	 */
	DockablePanel focused;

	public DockingPanel(String l) {
		super(false);
		setDockLayout(l);
	}

	public DockingPanel(RemoteDisplayWindow dw, boolean converted) {
		super(dw, converted);
	}

	public DockingPanel(boolean converted) {
		super(converted);
	}

	void addDockable(DockablePanel dp) {
		winList.add(dp);
		dp.setFocused(true);
	}

	public void setDockLayout(String l) {
		dockLayout = l;
		init();
	}

	public String getDockLayout() {
		// mspLayout is only set in init, so this must not be called before init has run.
		return MultiSplitLayout.getModel(mspLayout.getModel());
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
		// Builds the ports lazily on the first show if no layout has been set up yet.
		if (firstPort == null && b) {
			init();
		}
		super.setVisible(b);
	}

	public void init() {
		setLayout(new BorderLayout());
		multiSplitPane = new MultiSplitPane();
		mspLayout = multiSplitPane.getMultiSplitLayout();
		if (dockLayout != null) {
			mspLayout.setModel(MultiSplitLayout.parseModel(dockLayout));
		}
		// Leaves are visited depth first, so the first leaf in the layout string becomes
		// firstPort.
		List ls = new ArrayList();
		MultiSplitLayout.Node n = mspLayout.getModel();
		if (n != null) {
			getLeaves(ls, n);
			Iterator it = ls.iterator();
			while (it.hasNext()) {
				MultiSplitLayout.Leaf lf = (MultiSplitLayout.Leaf) it.next();
				String name = lf.getName();
				DefaultDockingPort port = new DefaultDockingPort(name);
				ports.put(name, port);
				multiSplitPane.add(port, name);
				if (firstPort == null) {
					firstPort = port;
				}
			}
		}
		// A model with no leaves still gets one unnamed port, so getPort never returns null after
		// init.
		if (firstPort == null) {
			firstPort = new DefaultDockingPort("");
			ports.put("", firstPort);
			multiSplitPane.add(firstPort, "");
		}
		add(multiSplitPane, BorderLayout.CENTER);
	}

	public DockingPort getPort(String name) {
		DockingPort found = (DockingPort) ports.get(name);
		// Unknown names fall back to the first port. For example, with leaves "left" and "right",
		// getPort("top") returns the "left" port.
		if (found == null) {
			found = firstPort;
		}
		return found;
	}

	/**
	 * Get the leaves of a MultiSplitLayout.Node.
	 */
	private static void getLeaves(List leaves, MultiSplitLayout.Node root) {
		// Recurses through the split children in order. Node kinds other than Split and Leaf are
		// skipped.
		if (root instanceof MultiSplitLayout.Split) {

			MultiSplitLayout.Split split = (MultiSplitLayout.Split) root;

			for (Iterator i = split.getChildren().iterator(); i.hasNext();) {
				MultiSplitLayout.Node child = (MultiSplitLayout.Node) i.next();
				getLeaves(leaves, child);
			}
		} else if (root instanceof MultiSplitLayout.Leaf) {
			leaves.add(root);
		}
	}

	/**
	 * Get the leaves of the current layout model.
	 */
	private List getLeaves() {
		List leaves = new ArrayList();
		MultiSplitLayout.Node n = mspLayout.getModel();
		if (n != null) {
			getLeaves(leaves, n);
		}
		return leaves;
	}

	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public void setLayoutManager(String type, String defaults) {
	}

	public void unsetLayoutManager() {
	}

	public LayoutManager getLayout() {
		return null;
	}

}
