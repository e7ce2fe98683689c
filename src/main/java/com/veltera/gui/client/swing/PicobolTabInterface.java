/*
 * Declares the operations that PicobolTab and PicobolTabAccordion both implement, so callers can
 * drive either kind of tab container through one type. The operations cover adding and removing
 * tabs, titles, icons, enablement and mnemonics of each tab, appearance, selection, change
 * listeners and teardown.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.TabWillChangeListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public interface PicobolTabInterface
{
	public void mydoLayout();

	public JPanel getBorderedPane();

	public void setImage(Image image);

	public Image getImage();

	public void setBitmapWidth(int width);

	public int getBitmapWidth();

	public int addTab(String title, int insertionIndex, JTabbedPane pane, int tabw, int tabh);

	public int myremoveTabAt(int index);

	/**
	 * Several methods here, such as setFont, getBackground, setEnabled, setVisible and
	 * addKeyListener, have the same signatures as in java.awt.Component, so an implementing
	 * component subclass can satisfy them with the versions it inherits.
	 */
	public void setFont(Font font);

	public Font getFont();

	public int getSelectedIndex();

	public void setBitmapNumberAt(int index, int number);

	public void setIconAt(int index, ImageIcon icon);

	public JTabbedPane getTabbedPane();

	public String mygetTitleAt(int index);

	public void setEnabledAt(int index, boolean enabled);

	public boolean isEnabledAt(int index);

	public void mysetTitleAt(int index, String title, JTabbedPane pane);

	public int getTabCount();

	public void setBackground(Color color);

	public Color getBackground();

	public void setForeground(Color color);

	public Color getForeground();

	public void setEnabled(boolean enabled);

	public void setVisible(boolean visible);

	public void setTabPlacement(int placement);

	public void removeAllTabs();

	public void setMnemonicAt(int index, int mnemonic);

	public void setDisplayedMnemonicIndexAt(int index, int mnemonicIndex);

	public JTabbedPane getJTabbedPane();

	public void setTextNoRotate(boolean noRotate);

	public void setToolTipText(String text);
	
	public Integer getPosition(Integer position);
	public ImageIcon toGray(Icon icon);
	
	/**
	 * childGraphics is a raw Hashtable, so the compiler does not check its key and value types.
	 */
	public void add(RemoteBaseGUIControl rbgc, int index, int tabindex, Hashtable childGraphics);
	
	public void selectIndex( int idx);

	public void addTabWillChangeListener(TabWillChangeListener listener);
	public void addKeyListener( KeyListener listener);

	public void destroy();
	public boolean modifypanels( );
	
	/**
	 * PicobolTab implements this as a no-op, so callers cannot rely on it changing the tab.
	 */
	public void setAlignmentAt(int tabIndex, String alignment);
}
