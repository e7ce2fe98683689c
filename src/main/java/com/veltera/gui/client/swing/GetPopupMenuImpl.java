/*
 * Adds a right-click menu with Select All and Copy items to a JTextArea; for any other object, no
 * menu or listener is created and both fields stay null.
 */
package com.veltera.gui.client.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class GetPopupMenuImpl {
	JPopupMenu popup;
	PopupListener pl;


public  GetPopupMenuImpl (Object o) {
  if (o != null && o instanceof JTextArea) {
    final JTextArea t = (JTextArea) o;
    popup = new JPopupMenu();   
    
    ActionListener sall = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          t.selectAll();
        }
    };
    ActionListener cpy = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          t.copy();
        }
    };
    JMenuItem ji=new JMenuItem("Select All");
    ji.addActionListener(sall);
    popup.add(ji);
    ji=new JMenuItem("Copy");
    ji.addActionListener(cpy);
    popup.add(ji);

    // The listener is registered on the text area and shows the menu at the mouse position.
    pl = new PopupListener();
    t.addMouseListener(pl);
  }
}

/**
 * Inner class that reads the enclosing instance's popup.
 */
class PopupListener extends MouseAdapter {
  /**
   * Both press and release are checked because the popup trigger fires on different mouse events
   * depending on the platform.
   */
  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      popup.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      popup.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
}
