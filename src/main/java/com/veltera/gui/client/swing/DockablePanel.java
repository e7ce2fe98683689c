/*
 * A JPanel that acts like a window: it has a root pane, window listeners, close operations and a
 * title bar, but it sits in a docking port of a DockingPanel and can be undocked into an
 * UndockedDialog. Setup must follow this order: construct it, optionally set a title, then call
 * setPort, which runs init and dock once. Focus is shared among all panels of one DockingPanel
 * through its focused field, under a lock on that DockingPanel. Focus changes, closing and
 * disposal are reported as synthetic WindowEvents whose source is the enclosing window.
 */
package com.veltera.gui.client.swing;

import com.veltera.docking.eleritec.CursorProvider;
import com.veltera.docking.eleritec.Dockable;
import com.veltera.docking.eleritec.DockingManager;
import com.veltera.docking.eleritec.DockingPort;
import com.veltera.gui.client.KeyboardBuffer;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class DockablePanel extends JPanel implements Dockable, WindowConstants {
	/**
	 * The drag area is painted with two grip lines only while the panel has focus. A single click
	 * focuses the panel and a double click undocks it.
	 */
	class TitleBar extends JPanel {
		private String title;
		private JLabel titleLabel;
		private JComponent drag;
		private JButton close;
		private boolean focusLayout;
		private final java.awt.Dimension minSize;

		public TitleBar(String t) {
			super();
			setLayout(new BorderLayout());
			this.title = t;
			titleLabel = new JLabel("", SwingConstants.LEFT);
			titleLabel.setOpaque(true);
			setFocusLayout(true);

			// With a height of 18, the grip lines are drawn at y 6 and 12.
			drag = new JComponent() {
				public void paintComponent(Graphics g) {
					super.paintComponent(g);
					int width = getSize().width;
					int height = getSize().height;
					if (focusLayout) {
						g.drawLine(2, height / 3, width - 4, height / 3);
						g.drawLine(2, 2 * height / 3, width - 4, 2 * height
								/ 3);
					}
				}
			};
			ImageIcon close1 = new ImageIcon(getToolkit().getImage(
					getClass().getResource("close1.png")));
			ImageIcon close2 = new ImageIcon(getToolkit().getImage(
					getClass().getResource("close2.png")));
			setFocusable(false);
			close = new JButton(close1);
			close.setFocusable(false);
			close.setFocusPainted(false);
			close.setRolloverIcon(close2);
			close.setRolloverEnabled(true);
			// The close button is made square from the label's minimum height and grows to the
			// icon height if that is larger. The 4 extra pixels leave room for the border. For
			// example, a label height of 15 and an icon height of 16 give a 16x16 button and a
			// 20x20 minimum size.
			Dimension d = titleLabel.getMinimumSize();
			d.width = d.height;
			if (d.width < close1.getIconHeight()) {
				d.width = d.height = close1.getIconHeight();
			}
			close.setPreferredSize(d);
			minSize = new Dimension(d.width + 4, d.height + 4);

			add(titleLabel, BorderLayout.WEST);
			add(drag, BorderLayout.CENTER);
			add(close, BorderLayout.EAST);
			LineBorder ln = new LineBorder(Color.black, 1, true);
			setBorder(ln);
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						undock(null);
					} else {
						setFocused(true);
					}
				}
			});
		}

		/**
		 * focusLayout starts as false, so the call in the constructor always takes effect.
		 * Repeated calls with the same value do nothing.
		 */
		private void setFocusLayout(boolean b) {
			if (focusLayout != b) {
				focusLayout = b;
				setEnabled(b);
				revalidate();
			}
		}

		public java.awt.Dimension getMinimumSize() {
			return minSize;
		}

		public String getText() {
			return title;
		}

		public JButton getCloseButton() {
			return close;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String t) {
			this.titleLabel.setText(this.title = t);
		}
	}

	/**
	 * Titles are compared by reference, so only this exact instance means "no title". setTitle
	 * always stores a new string with a leading space.
	 */
	private final String NO_TITLE = "#";
	private Window parentWin;
	private TitleBar titleBar;
	private WindowListener winListener;
	private WindowFocusListener winFocusListener;
	private WindowStateListener winStateListener;
	private boolean undecorated;
	private JRootPane rootPane;
	private DockingPanel dockPanel;
	private DockingPort port;
	private int defaultCloseOperation = HIDE_ON_CLOSE;
	private UndockedDialog undockedDialog;

	public DockablePanel(GuiFactoryImpl gf, DockingPanel df) {
		super();
		dockPanel = df;
		titleBar = new TitleBar(NO_TITLE);
		rootPane = new JRootPane();
		this.add(rootPane);
		// The loop stops at the first Window ancestor or at the top of the hierarchy, and the
		// result is cast to Window. df must therefore already be inside a window.
		Container current = df;
		Container parent;
		while (!(current instanceof java.awt.Window)
				&& (parent = current.getParent()) != null) {
			current = parent;
		}
		parentWin = (Window) current;
		setVisible(false);
	}

	public void init() {
		String title = titleBar.getTitle();
		// An untitled panel gets no title bar and no close action.
		if (title != NO_TITLE) {
			add(titleBar, 0);
		}
		dock();
		if (title != NO_TITLE) {
			titleBar.getCloseButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// With no window listener, the configured close operation runs directly.
					// Otherwise, closing is left to the listener.
					if (winListener == null) {
						doDefaultCloseAction();
					} else {
						winListener.windowClosing(new WindowEvent(parentWin,
								WindowEvent.WINDOW_CLOSING, parentWin));
					}
				}
			});
		}
		// A click elsewhere in the client focuses this panel when the point falls inside it.
		// Clicks are ignored while the panel is undocked or sits inside a JTabbedPane.
		KeyboardBuffer.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (undockedDialog != null)
					return;
				for (Component c = DockablePanel.this.getParent(); c != null; c = c
						.getParent()) {
					if (c instanceof JTabbedPane)
						return;
				}
				MouseEvent me = SwingUtilities.convertMouseEvent(
						(Component) e.getSource(), e, DockablePanel.this);
				if (DockablePanel.this.contains(me.getX(), me.getY())
						&& !DockablePanel.this.isFocused()) {
					DockablePanel.this.setFocused(true);
				}
			}
		});
	}

	/**
	 * port must already be set, which setPort ensures before it calls init. addDockable also gives
	 * this panel focus.
	 */
	public void dock() {
		undockedDialog = null;
		DockingManager.registerDockable(this);
		port.dock(this, titleBar.getTitle(), "CENTER", false);
		dockPanel.addDockable(this);
		revalidate();
	}

	public boolean isFocused() {
		synchronized (dockPanel) {
			return dockPanel.focused == this;
		}
	}

	/**
	 * Gaining focus first unfocuses the previous holder, whose recursive call clears its own title
	 * bar, then fires windowGainedFocus. Losing focus only acts if this panel is the current
	 * holder. The lock keeps the shared focused field consistent across panels.
	 */
	void setFocused(boolean b) {
		synchronized (dockPanel) {
			DockablePanel old = dockPanel.focused;
			if (b) {
				// Change focus
				if (old != this) {
					if (old != null) {
						old.setFocused(false);
					}
					dockPanel.focused = this;
					WindowEvent we = new WindowEvent(parentWin,
							WindowEvent.WINDOW_GAINED_FOCUS, parentWin);
					if (winFocusListener != null) {
						winFocusListener.windowGainedFocus(we);
					}
				}
			} else if (old == this) {
				WindowEvent we = new WindowEvent(parentWin,
						WindowEvent.WINDOW_LOST_FOCUS, parentWin);
				if (winFocusListener != null) {
					winFocusListener.windowLostFocus(we);
				}
				dockPanel.focused = null;
			}
			// An undocked panel's title bar is not restyled.
			if (undockedDialog == null) {
				titleBar.setFocusLayout(b);
			}
		}
	}

	/**
	 * The dialog is closed and the panel is removed from its port before listeners receive
	 * windowClosed.
	 */
	private void _dispose() {
		if (undockedDialog != null) {
			undockedDialog.dispose();
		}
		for (Component c = this.getParent(); c != null; c = c.getParent()) {
			if (c instanceof DockingPort) {
				setVisible(false);
				((DockingPort) c).undock(this);
				break;
			}
		}
		if (winListener != null) {
			winListener.windowClosed(new WindowEvent(parentWin,
					WindowEvent.WINDOW_CLOSED, parentWin));
		}
	}

	/**
	 * Disposing this panel
	 */
	public void dispose() {
		// Disposal always runs on the event dispatch thread. Calls from other threads are queued.
		if (SwingUtilities.isEventDispatchThread()) {
			_dispose();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					_dispose();
				}
			});
		}
	}

	/**
	 * Undocks this panel
	 */
	public void undock(Point p) {
		// setVisible(false) runs while undockedDialog is still null, so it hides the panel itself
		// and not a previous dialog.
		for (Component c = getParent(); c != null; c = c.getParent()) {
			if (c instanceof DockingPort) {
				setVisible(false);
				((DockingPort) c).undock(this);
				break;
			}
		}
		undockedDialog = new UndockedDialog(this, p);
	}

	public void setVisible(boolean b) {
		// Once undocked, visibility calls go to the dialog instead of the panel.
		if (undockedDialog != null) {
			undockedDialog.setVisible(b);
		} else {
			super.setVisible(b);
		}
	}

	/**
	 * Override for docking panel internal layout
	 */
	public void doLayout() {
		Dimension min;
		Insets ins = getInsets();
		// With zero insets, a height of 200 and a 20-pixel title bar, the title bar covers y 0 to
		// 20 and the root pane starts at y 20 with a height of 180.
		if (!undecorated && (titleBar.getTitle() != NO_TITLE)) {
			min = titleBar.getMinimumSize();
			titleBar.setBounds(ins.left, ins.top, getWidth() - ins.left
					- ins.right, min.height);
		} else {
			min = new Dimension(0, 0);
		}
		rootPane.setBounds(ins.left, ins.top + min.height, getWidth()
				- ins.left - ins.right, getHeight() - min.height);
	}

	/* Dockable Interface Methods */
	public com.veltera.docking.eleritec.CursorProvider getCursorProvider() {
		return null;
	}

	public void dockingCanceled() {
	}

	/**
	 * The docking library calls this to set port. dock and getPortName depend on that value.
	 */
	public void dockingCompleted(DockingPort p) {
		port = p;
	}

	public Component getDockable() {
		return this;
	}

	public String getDockableDesc() {
		// The leading space added by setTitle is trimmed here, so setTitle("Main") gives the
		// description "Main".
		return titleBar.getText().trim();
	}

	public Component getInitiator() {
		return titleBar;
	}

	public boolean isDockedLayoutResizable() {
		return true;
	}

	public boolean isDockingEnabled() {
		return true;
	}

	public boolean mouseMotionListenersBlockedWhileDragging() {
		return false;
	}

	public void setDockedLayoutResizable(boolean b) {
	}

	public void setDockingEnabled(boolean b) {
	}

	public void setDockableDesc(String desc) {
	}

	/**
	 * Only doLayout reads this flag, to skip the title bar's space.
	 */
	public void setUndecorated(boolean b) {
		if (b != undecorated) {
			undecorated = b;
		}
	}

	public void setSelected() {
		setFocused(true);
	}

	public String toString() {
		return "DockablePanel: " + getDockableDesc();
	}

	public void setJMenuBar(javax.swing.JMenuBar jmb) {
	}

	public boolean isResizable() {
		return false;
	}

	public void setResizable(boolean b) {
	}

	public String getTitle() {
		return titleBar == null ? "" : titleBar.getTitle();
	}

	public String getName() {
		return getTitle();
	}

	public void setTitle(String t) {
		titleBar.setTitle(" " + t);
	}

	/**
	 * Unknown values are ignored and keep the previous operation, which starts as HIDE_ON_CLOSE.
	 */
	public void setDefaultCloseOperation(int op) {
		switch (op) {
			case HIDE_ON_CLOSE:
			case DISPOSE_ON_CLOSE:
			case DO_NOTHING_ON_CLOSE:
				defaultCloseOperation = op;
			default:
				break;
		}
	}

	public void doDefaultCloseAction() {
		// Only DISPOSE_ON_CLOSE has an effect here. The other operations leave the panel as it is.
		switch (defaultCloseOperation) {
			case DISPOSE_ON_CLOSE:
				dispose();
			default:
				break;
		}
	}

	public JRootPane getRootPane() {
		return rootPane;
	}

	public Container getContentPane() {
		return rootPane.getContentPane();
	}

	/**
	 * Assigns the docking port and docks this panel
	 */
	public void setPort(String l) {
		// Only the first call has an effect, so init and dock never run twice.
		if (port == null) {
			port = dockPanel.getPort(l);
			init();
		}
	}

	public void pack() {
	}

	public Frame getRootWindow() {
		Window root = parentWin;
		Window owner;
		// Follows the owner chain to the topmost window, which is cast to Frame. That window must
		// therefore be a Frame.
		while ((owner = root.getOwner()) != null) {
			root = owner;
		}
		return (Frame) root;
	}

	public Component getFocusOwner() {
		return parentWin.getFocusOwner();
	}

	/*
	 * LISTENERS
	 */
	public void addWindowListener(WindowListener l) {
		// Each listener field is null until a listener is added. Listeners are chained with
		// AWTEventMulticaster, so one field can notify several.
		winListener = AWTEventMulticaster.add(winListener, l);
	}

	public void removeWindowListener(WindowListener l) {
		winListener = AWTEventMulticaster.remove(winListener, l);
	}

	public WindowListener getWindowListener() {
		return winListener;
	}

	public void addWindowFocusListener(WindowFocusListener l) {
		winFocusListener = AWTEventMulticaster.add(winFocusListener, l);
	}

	public void removeWindowFocusListener(WindowFocusListener l) {
		winFocusListener = AWTEventMulticaster.remove(winFocusListener, l);
	}

	public WindowFocusListener getWindowFocusListener() {
		return winFocusListener;
	}

	public void addWindowStateListener(WindowStateListener l) {
		winStateListener = AWTEventMulticaster.add(winStateListener, l);
	}

	public void removeWindowStateListener(WindowStateListener l) {
		winStateListener = AWTEventMulticaster.remove(winStateListener, l);
	}

	public WindowStateListener getWindowStateListener() {
		return winStateListener;
	}

	public void toFront() {
		if (undockedDialog != null) {
			undockedDialog.toFront();
		} else {
			setFocused(true);
		}
	}

	public void setActive(boolean b) {
	}

	public String getPortName() {
		return port != null ? port.getName() : null;
	}

}
