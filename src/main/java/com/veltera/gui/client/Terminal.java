/*
 * Shows a character-cell text screen as an AWT component, passing storage, cursor moves, attribute
 * changes and painting to a TerminalModel built in the constructor. init(colf, linef, font, w, h)
 * must run before display or painting, because it sets the font, the cell size and the model's
 * grid. display writes justified strings at a column and line and flags the component for model
 * painting. A key listener handles Alt+Pause, or one virtual-keyboard exception code, by moving
 * focus from this terminal to its first sibling. end() drops the model, so it has to be the last
 * call.
 */
package com.veltera.gui.client;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class Terminal extends Component {

	private TerminalModel tm;
    /**
     * Set by display and getTerminalModel; until it is true, paint falls back to Component.paint
     * instead of drawing the model.
     */
    private boolean needPaint;
	/**
	 * Stays true until the first display call.
	 */
	private boolean empty = true;
	/**
	 * Pixel size of one character cell; null until init(colf, linef, font, w, h) has run.
	 */
	private Dimension charDim;
    /**
     * Created on the first Alt+Pause, so the diagnostic logging in the listener is skipped until
     * then.
     */
    private Logger guiLog;
    
    AbstractGuiFactoryImpl gf;
    
    public Terminal(AbstractGuiFactoryImpl gf) {
        this.gf = gf;
		tm = new TerminalModel(gf);
        
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (guiLog != null) {
                    guiLog.info("Terminal: keyPressed ["+e+"] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()+"] focus cycle root ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot()+"] focused window ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow()+"] active window ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()+"]");
                }
                // Turns the AWT event into the code the remote virtual keyboard uses; this code is
                // the fallback test when the key is not a literal Alt+Pause.
                int cobFun = Terminal.this.gf.getRemoteVirtualKeyboard().mapKey(e);
                boolean altpausepressed = false;
                if (e instanceof KeyEvent && (e.getKeyCode() == KeyEvent.VK_PAUSE) && (e.getID() == KeyEvent.KEY_PRESSED) && e.isAltDown()) {
                    altpausepressed = true;
                } else {
                    if (VirtualKeyboard.isException(cobFun) && VirtualKeyboard.exception(cobFun) == 65534) {
                        altpausepressed = true;
                    }
                }
                if (altpausepressed) {
                    if (guiLog == null) {
                        guiLog = LoggerFactory.get(512);
                    }
                    KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                    if (manager != null) {
                        Component focusowner = manager.getFocusOwner();
                        // The focus jump only happens while this terminal owns the keyboard focus.
                        if (focusowner == Terminal.this) {
                            Container wparent = getParent();
                            if (wparent != null) {
                                Component[] carray = wparent.getComponents();
                                if (carray != null && carray.length > 0) {
                                    if (guiLog != null) {
                                        guiLog.info("Terminal: keyPressed wparent ["+wparent+"] num components ["+carray.length+"]");
                                    }
                                    Component firstc = null;
                                    // Picks the first non-null child of the parent that is not
                                    // this terminal, and logs every slot when a logger exists.
                                    for (int i=0;i<carray.length;i++) {
                                        if (carray[i] != null) {
                                            if (firstc == null) {
                                                if (carray[i] != Terminal.this) {
                                                    firstc = carray[i];
                                                }
                                            }
                                            if (guiLog != null) {
                                                guiLog.info("Terminal: components ["+i+"] ["+carray[i]+"] hasfocus ["+carray[i].hasFocus()+"] isfocusable ["+carray[i].isFocusable()+"] visible ["+carray[i].isVisible()+"] newfocus ["+firstc+"]");
                                            }
                                        } else {
                                            if (guiLog != null) {
                                                guiLog.info("Terminal: components ["+i+"] ["+carray[i]+"]");
                                            }
                                        }
                                    }
                                    // Only that one candidate is tried; if it is hidden or not
                                    // focusable, focus stays where it is.
                                    if (firstc != null && firstc.isFocusable() && firstc.isVisible()) {
                                        firstc.requestFocusInWindow();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

	}
	
	public boolean isEmpty() {
		return empty;
	}
	
	/**
	 * Makes the component focusable and turns off focus traversal keys, so keys such as Tab reach
	 * the key listener; both calls go through reflection and any exception is swallowed.
	 */
	private void init() { 
		Boolean val = new Boolean(true);
		try {
			Class[] params = { boolean.class };
			Terminal.class.getMethod("setFocusable", params)
					.invoke(this, val);
			Terminal.class.getMethod("setFocusTraversalKeysEnabled", params)
				.invoke(this, new Boolean(false));
		} catch (Exception ex) {
		}
	}
	
	public void init(float colf, float linef, LocalFontCmp font,
			int w, int h) {
	    // Fractional sizes round up, so colf 80.2 gives 81 columns.
	    int cols = (int)Math.ceil(colf);
	    int lines = (int)Math.ceil(linef);
		init();
		Font f = font.getFont();
		FontMetrics fm = getFontMetrics(f);
		// Compares the widths of 'W' and 'i'; when they differ, the logical Monospaced font with
		// the same style and size is used instead.
		if (fm.charWidth('W') != (fm.charWidth('i'))) {
			// It's not a monospace font
			f = new Font("Monospaced",f.getStyle(),f.getSize());
		}
		setFont(f);
		charDim = new Dimension();
		// Calculate the size of a character cell from the given area
		charDim.width = w / cols;
		charDim.height= h / lines;
		tm.init(cols,lines,charDim, getFontMetrics(f));
	}
	
	public boolean moveAt(int col, int line) {
		return tm.move(col, line);
	}
	
	/**
	 * Moves the cursor, requests a repaint only if the move succeeded, then writes the data padded
	 * or cut to size by the Justification; repaint only queues a paint, so the text added right
	 * after is included.
	 */
	public Rectangle display(int col, int line, String data, int size, Color fore, int attrs, Color back,Justification j) {
		needPaint = true;
		empty = false;
		if (moveAt(col, line)) {
			repaint();
		}
		
		return tm.addstr(j.get(data,size), size,fore,attrs,back);
	}
	
	/**
	 * Also flags painting, since the caller may change the model directly.
	 */
	public TerminalModel getTerminalModel() {
		needPaint = true;
		return tm;
	}
	
	public Dimension getPreferredSize() {
		return tm.getPreferredSize();
	}
	
    /**
     * Paints straight over the earlier contents without the default background clear.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
	public void paint(Graphics g) {
	    if (needPaint) {
	        // Draws on a copy of the graphics context with green as the starting colour before the
	        // model paints.
	        Graphics2D g2d = (Graphics2D)g.create();
	        g2d.setColor(Color.green);
	    	tm.paint(g2d);
	    } else {
	        super.paint(g);
	    }
	}
	
	public void setBackground(int x, int y, int w, int h, Color c) {
		tm.setBackground(x, y, w, h, c);
	}
	
	public void setForeground(int x, int y, int w, int h, Color c, int attr) {
		tm.setForeground(x, y, w, h, c, attr);
	}
	
	/**
	 * Updates both the model's colour and the AWT background of the component.
	 */
	public void setBackground(Color c) {
		tm.setBackground(c);
        super.setBackground(c);
	}
	
	public void setBackColor(Color c) {
		tm.setBackColor(c);
	}
	
	public void setForeColor(Color c) {
		tm.setForeColor(c);
	}
	
	public String acceptFromScreen(int line, int col, int size) {
	    return tm.acceptFromScreen(line, col, size);
	}
	
	public String attrFromScreen(int line, int col, int size) {
	    return tm.attrFromScreen(line, col, size);
	}
	
	public void writeToScreen(int line, int col, int size, String chr, String atr) {
		tm.writeToScreen(line, col, size, chr, atr);
	}
	
	/**
	 * Resizes the component to the preferred size the model reports after the width change.
	 */
	public void changeWidth(int nw) {
		tm.changeWidth(nw);
		setSize(getPreferredSize());
	}
	
	public void end() {
		tm.end();
		tm = null;
        gf = null;
	}

	/**
	 * @return Returns the charDim.
	 */
	public Dimension getCharDim() {
		return charDim;
	}
}
