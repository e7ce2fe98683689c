/*
 * A main panel filled by a desktop pane for internal frames. It reports each change of the
 * selected frame to listeners as a "selectionChanged" property change carrying the old and new
 * frame. Listeners are registered both with a private PropertyChangeSupport, which fires that
 * event, and with the component's own support. Expansion is disabled, and the background colour is
 * passed through to the desktop pane.
 */
package com.veltera.gui.client.swing;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A main panel hosting a desktop pane for internal frames.
 */
public class MDIPanel extends MainPanel {

	private JDesktopPane desktopPane;
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public MDIPanel() {
		super(false);
		init();
	}
	
	public MDIPanel(RemoteDisplayWindow dw) {
		super(dw, false);
		init();
	}
	
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l){
		// Field initialisers run after the superclass constructor, so calls made during that
		// constructor find changeSupport still null.
		if(changeSupport != null)
			changeSupport.addPropertyChangeListener(l);
		super.addPropertyChangeListener(l);
    }
	
	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		if(changeSupport != null)
			changeSupport.removePropertyChangeListener(l);
		super.removePropertyChangeListener(l);
    }
	
	private void init() {
		setLayout(new BorderLayout());
		desktopPane = new JDesktopPane() {
		    
		    public void setSelectedFrame(JInternalFrame f) {
		        JInternalFrame old = getSelectedFrame();
		        // Reselecting the same frame fires no event.
		        if(old == f)
		            return;
		        super.setSelectedFrame(f);
		        changeSupport
		                .firePropertyChange("selectionChanged", old, f);
		    }
		};
		add(desktopPane, BorderLayout.CENTER);
	}

	public JDesktopPane getDesktopPane() {
		return desktopPane;
	}
	
	public boolean isExpandable() {
		return false;
	}
	
	public void setExpandable(boolean b) {
	}
	
	public void setBackground(java.awt.Color bg){
		super.setBackground(bg);
		// Null while the superclass constructor is still running.
		if(desktopPane != null)
			desktopPane.setBackground(bg);
	}
}
