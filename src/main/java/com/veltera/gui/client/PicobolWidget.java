/*
 * Lets controls work with any widget through one type. Five methods are specific to it: the accept
 * state, the self-activation flag and asyncProcessEvent. The rest repeat java.awt.Component
 * signatures, so a widget class that extends Component gets them by inheritance and only writes
 * the five.
 */
package com.veltera.gui.client;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A client widget that takes part in COBOL ACCEPT: keys reach it only while its accept is
 * active (or self-activated), and events can be posted to it asynchronously. Every widget is a
 * java.awt.Component; the Component methods the controls call through this type are listed
 * here.
 */
public interface PicobolWidget {

    /**
     * The accept flag and the self-activation flag are separate; each getter reports its own flag
     * only.
     */
    void setActiveAccept(boolean b);

    boolean getActiveAccept();

    void setSelfAct(boolean b);

    boolean getSelfAct();

    void asyncProcessEvent(AWTEvent evt);

    /**
     * The listener pairs mirror Component's, so a listener added through this type is the same one
     * Component would hold.
     */
    void addFocusListener(FocusListener l);

    void removeFocusListener(FocusListener l);

    void addKeyListener(KeyListener l);

    void removeKeyListener(KeyListener l);

    void addMouseListener(MouseListener l);

    void removeMouseListener(MouseListener l);

    void addMouseMotionListener(MouseMotionListener l);

    void removeMouseMotionListener(MouseMotionListener l);

    void doLayout();

    void validate();

    Color getBackground();

    void setBackground(Color c);

    Color getForeground();

    void setForeground(Color c);

    Font getFont();

    void setFont(Font f);

    Rectangle getBounds();

    /**
     * Bounds, location and size are in the parent's coordinate space, as for any Component.
     */
    void setBounds(int x, int y, int width, int height);

    void setLocation(int x, int y);

    Dimension getSize();

    void setSize(int width, int height);

    void setSize(Dimension d);

    int getWidth();

    int getHeight();

    Dimension getPreferredSize();

    Container getParent();

    Toolkit getToolkit();

    boolean hasFocus();

    void requestFocus();

    /**
     * Unlike requestFocus, this returns whether the request can succeed, and false means focus
     * will not move.
     */
    boolean requestFocusInWindow();

    void setFocusable(boolean b);

    boolean isEnabled();

    void setEnabled(boolean b);

    boolean isVisible();

    void setVisible(boolean b);

    void setName(String name);

    void repaint();

    /**
     * tm is the maximum number of milliseconds before the repaint is done.
     */
    void repaint(long tm);
}
