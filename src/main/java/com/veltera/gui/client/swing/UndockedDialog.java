/*
 * Shows a DockablePanel's content in its own dialog: the dialog takes over the panel's root pane,
 * sizes itself once to that pane's earlier size plus its own insets, and appears at the given
 * point or the default location. Closing the window hands the root pane back to the panel, docks
 * and shows it, then disposes the dialog; gaining focus marks the panel focused.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class UndockedDialog extends JDialog implements WindowConstants {
	private DockablePanel dockPanel;
    private String port;
    public UndockedDialog(final DockablePanel dp, Point p) {
        super(dp.getRootWindow());
        dockPanel = dp;
        setRootPane(dp.getRootPane());
        // Captured before the dialog lays out so the first layout can restore the pane's size.
        paneSize = dp.getRootPane().getSize();
        setTitle(dockPanel.getTitle());
        // Closing is left to the window listener below, which redocks the panel before disposing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        ScreenUtility.disableFocusTraversalKeys(this);

        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {	
                	dockPanel.add(getRootPane());
                	dockPanel.dock();
                	dockPanel.setVisible(true);
                	dispose();
                }

                public void windowClosed(WindowEvent e) {
                }
            });
        this.addWindowFocusListener(new WindowFocusListener() {				
					public void windowLostFocus(WindowEvent e) {}

					public void windowGainedFocus(WindowEvent e) {
						dockPanel.setFocused(true);
					}
				});
        if (p != null) {
        	setLocation(p.x, p.y);
        }
        setVisible(true);
    }
    
    private Dimension paneSize;
    private boolean firstTime = true;
    public void doLayout() {
        // The size is set only on the first layout, so later user resizing is kept; example: a 300
        // by 200 pane with insets of 30 at the top and 8 elsewhere gives 316 by 238.
        if (firstTime) {
            Insets ins = getInsets();
            setSize(ins.left + ins.right + paneSize.width, 
                    ins.top + ins.bottom + paneSize.height);
            firstTime = false;
        }
    	super.doLayout();
    }

}
