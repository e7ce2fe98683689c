/*
 * Manages a tab control for a remote GUI client. Labels, bitmap numbers and style flags can arrive
 * as numbered properties before the Swing component exists; they are buffered until initialize
 * builds one of three implementations (accordion, plain, or native/ribbon) and replays them.
 * setProp routes each property, and displayProp later applies the queued icons and the re-layout.
 * When the user asks to change tabs, stateWillChange records the new tabValue, pushes an event and
 * sets waitingAnswer; further change requests return early until handleResponse clears that flag.
 * Ribbon instances also own a toolbar (rdtb) holding a header strip of cloned controls, scroll
 * arrows, and a collapse toggle driven by resizeRibbon.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registered as the component's TabWillChangeListener in initialize, so user tab switches reach
 * stateWillChange.
 */
public class RemoteTab extends RemoteBaseGUIControl
		implements TabWillChangeListener {
	/**
	 * Pixel height of the ribbon header strip. resizeToolPanel grows the toolbar by this amount
	 * and removeOnHeader shrinks it by the same amount, so both must keep using this one constant.
	 */
	private static final int RIBBON_TOOLBAR_HEIGHT = 20;
	/**
	 * Height given to renderClone for header controls, 6 pixels less than the strip that holds
	 * them.
	 */
	private static final int RIBBON_TOOLBAR_HEIGHT_BTN = 14;
	/**
	 * 10x10 arrow for the ribbon scroll buttons. It draws four vertical lines of 7, 5, 3 and 1
	 * pixels starting at y+3; the tip is at x+3 when left is true and at x+6 otherwise.
	 */
	private class RibbonArrowIcon implements Icon {
		private int width = 10;
		private int height = 10;
		private boolean left = false;
		public RibbonArrowIcon(boolean left) {
			this.left = left;
		}
		public int getIconWidth() {
			return width;
		}
		public int getIconHeight() {
			return height;
		}
	
		public void paintIcon(Component c, Graphics g, int x, int y) {
	        // Uses the button's foreground colour, so the arrow follows the button's text colour.
	        Color color = c.getForeground();
	        g.setColor(color);
	        int starty = 3;
	        if (left) {
	        	g.drawLine( x + 6, y + starty,   x + 6, y + starty + 6 );
		        g.drawLine( x + 5, y + starty + 1, x + 5, y + starty + 5);
		        g.drawLine( x + 4, y + starty + 2, x + 4, y + starty + 4);
		        g.drawLine( x + 3, y + starty + 3, x + 3, y + starty + 3);
	        } else {
	        	g.drawLine( x + 3, y + starty,   x + 3, y + starty + 6 );
		        g.drawLine( x + 4, y + starty + 1, x + 4, y + starty + 5);
		        g.drawLine( x + 5, y + starty + 2, x + 5, y + starty + 4);
		        g.drawLine( x + 6, y + starty + 3, x + 6, y + starty + 3);
	        }
		}
	}
	
	/**
	 * Values of headeralign, set by property 318; the field default of 0 selects centre layout in
	 * addOnHeader.
	 */
	private static final int H_CENTER = 0;
	private static final int H_LEFT = 1;
	private static final int H_RIGHT = 2;

	boolean vertical;
	boolean bottom;
	boolean multiline;
	boolean buttons;
	boolean fixedWidth;
	boolean textnorotate;
	boolean isnative;
	boolean isribbon;
	boolean isaccordion;
	boolean relativeoffset;
	/**
	 * Width of one image in the strip, used by ScreenUtility.getImage; property 20 only accepts
	 * positive values.
	 */
	int bitmapWidth = 16;
	/**
	 * 1-based selected tab; tabValueSave holds the previous selection, which property 192 with
	 * value 0 restores.
	 */
	int tabValue = 1;
	int tabValueSave;
	/**
	 * Labels received before the component exists; initialize adds them in order and then clears
	 * the list.
	 */
	Vector labels = new Vector();
	/**
	 * Bitmap numbers queued while tabIndex is 0; displayProp pairs them by position with tabAdded
	 * and then clears both.
	 */
	Vector bitmapNumbers = new Vector();
	float rows;
	float cols;
	Image image;
	/**
	 * 0-based indexes of the tabs added since the last displayProp call.
	 */
	private Vector tabAdded = new Vector();
	private boolean tabRemoved;
	int insertionIndex;
	int tabIndex;
	String tabText;
	/**
	 * Maps a 1-based tab index to its bitmap number; getProp key 12 reads it back.
	 */
	private Hashtable bmpNumbersTable = new Hashtable();
	/**
	 * Maps an upper-cased mnemonic character to a tab index, so lookups ignore case.
	 */
	private Hashtable mnemonicTable = new Hashtable();
	private boolean waitingAnswer;
	/**
	 * Last size from setSize, passed to every addTab call.
	 */
	private int tabw;
	private int tabh;
	private RemoteDisplayToolBar rdtb;
	private boolean RDTinit;
	private JPanel toolmain;
	private JScrollPane jspmain;
	private JPanel toolchildp1;
	private boolean resizetoolpanel;
	private JButton leftButton;
	private JButton rightButton;
	private String layoutManagerType;
	private String layoutManagerDefaults;
	private boolean hasWrapLayout;
	private BoxLayout childp1layout;
	private JPanel toolpanel;
	private Vector onheadervect;
	/**
	 * Ribbon collapse state, 1 or 0. Before initialize it holds the requested state; afterwards
	 * only resizeRibbon sets it.
	 */
	private int collapse;
	/**
	 * Tracks a temporary expansion of a collapsed ribbon by a single click, together with the tab
	 * selected at that moment.
	 */
	private boolean expandedpressed;
	private int expandedselected;
	private int headeralign = 0;
	private boolean useDefaultBorderWithBoxedStyle;

	public RemoteTab(GuiFactoryImpl gf) {
		super(gf);
		// When the native_style property is true, the header scroll pane keeps its default border
		// and the flag is passed to the tab constructors.
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
	}
	
	/**
	 * Ribbon constructor; relativeoffset starts true here but setStyle bit 2048 can still change
	 * it.
	 */
	public RemoteTab(GuiFactoryImpl gf, RemoteDisplayToolBar rdtb) {
		this(gf);
		this.rdtb = rdtb;
		isribbon = true;
		relativeoffset = true;
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
	}

	/**
	 * For container kinds, destroys the tab's children through the window's child table. For a
	 * ribbon it then dismantles the header in the reverse of addControl: unregisters the header
	 * clones, removes the scroll pane, the arrows and the strip, removes the tab from the toolbar,
	 * and destroys rdtb.
	 */
	public void destroy() {
		if (isnative || isribbon || isaccordion) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
			// Non-accordion native and ribbon instances are always built as PicobolTabNative in
			// initialize, so this cast matches.
			if (isaccordion) {
				((PicobolTabAccordion)tab).destroy(rdw.getChildGraphics());
			} else {
				((PicobolTabNative)tab).destroy(rdw.getChildGraphics());
			}
			if (rdtb != null) {
				if (parentWindow != null) {
					((RemoteDisplayWindow)parentWindow).getMainWindow().removeToolBar(rdtb);
				}
				JToolBar tb = rdtb.getMainPanel();
				if (toolmain != null) {
					if (toolchildp1 != null) {
						// Only PicobolWidget children are header clones registered in the child
						// table; filler and glue components are skipped.
						Component[] controls = toolchildp1.getComponents();
						for (int i = 0; i < controls.length; i++) {
							if (controls[i] instanceof PicobolWidget) {
								RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)rdw.
									getChildGraphics().get(controls[i]);
								if (rbgc != null) {
									// Removes the clone from both the child table and onheadervect
									// before destroying it, so neither keeps a reference to it.
									rdw.getChildGraphics().remove(rbgc.getComponent());
									if (onheadervect != null) {
										onheadervect.remove(rbgc);
									}
									rbgc.destroy();
								}
							}
						}
						toolchildp1.removeAll();
						if (onheadervect != null) {
							onheadervect.clear();
						}
						onheadervect = null;
					}
					if (jspmain != null) {
						jspmain.removeAll();
						toolmain.remove(jspmain);
					}
					if (leftButton != null) {
						toolmain.remove(leftButton);
					}
					if (rightButton != null) {
						toolmain.remove(rightButton);
					}
					if (tb != null) {
						tb.remove(toolmain);
					}
				}
				if (tb != null && guiComponent != null) {
					tb.remove((Component)guiComponent);
				}
				rdtb.destroy();
				if (popupMenu != null) {
					popupMenu.destroy();
					popupMenu = null;
				}
			}				
		}
		// The base teardown runs last for every kind of tab.
		super.destroy();
	}

	/**
	 * Applies the changes batched since the last call. Without an image, it re-lays out once if
	 * tabs were removed or added. With an image, it sets icons first and then lays out.
	 */
	public void displayProp() {
		if (guiComponent != null) {
			PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
			if (tabRemoved || (tabAdded.size() > 0 && image == null)) {
				tab.mydoLayout();
			}
			if (image != null) {
				if (tabAdded.size() > 0) {
					// Default numbering when no numbers were queued. Example: new tabs at indexes
					// 0 and 1 get images 1 and 2 of the strip.
					if (bitmapNumbers.size() == 0) {
						Enumeration e = tabAdded.elements();
						for (; e.hasMoreElements();) {
							bitmapNumbers.addElement(
								new Integer(((Integer)e.nextElement()).intValue()+1));
						}
					}
					Enumeration e = bitmapNumbers.elements();
					Enumeration e1 = tabAdded.elements();
					// Pairs numbers and indexes by position and stops at the shorter list.
					for (; e.hasMoreElements() && e1.hasMoreElements();) {
						int bn = ((Integer)e.nextElement()).intValue();
						int idx = ((Integer)e1.nextElement()).intValue();
						if (bn > 0) {
							Image tabImage = ScreenUtility.getImage(
								bitmapWidth, -1, image, bn);
							if (tabImage != null) {
								tab.setIconAt(idx, new ImageIcon(tabImage));
							} else {
								tab.setIconAt(idx, null);
							}
						} else {
							tab.setIconAt(idx, null);
						}
						// Stored under a 1-based key so getProp key 12 can look it up with
						// tabIndex.
						bmpNumbersTable.put(
							new Integer(idx+1), new Integer(bn));
					}
				} else if (bitmapNumbers.size() > 0) {
					Enumeration e = bitmapNumbers.elements();
					int n = tab.getTabCount();
					for (int i = 0; e.hasMoreElements() && i < n; i++) {
						int bn = ((Integer)e.nextElement()).intValue();
						if (bn > 0) {
							Image tabImage = ScreenUtility.getImage(
								bitmapWidth, -1, image, bn);
							if (tabImage != null) {
								tab.setIconAt(i, new ImageIcon(tabImage));
							} else {
								tab.setIconAt(i, null);
							}
						} else {
							tab.setIconAt(i, null);
						}
					}
				}
				tab.mydoLayout();
			}
			// The batch is reset on every call, so bitmap numbers queued while no image is set are
			// discarded.
			tabAdded.clear();
			tabRemoved = false;
			bitmapNumbers.clear();
		}
	}

	public float getDefaultHeight() {
		return 5;
	}

	public float getDefaultWidth() {
		return 0;
	}

	/**
	 * Converts font-cell units to pixels: the default height of 5 with a font height of 14 gives
	 * 70.
	 */
	public int getGUIControlHeight(float h) {
		return (int)(font.getHeight() * h);
	}

	public int getGUIControlWidth(float w) {
		return (int)(font.getWidth() * w);
	}

	/**
	 * With no component yet, every key returns "" and super is never consulted. Key 234 returns ""
	 * unless tabIndex is within 1..count; key 12 returns "0" when no bitmap was recorded.
	 */
	public String getProp(int key) {
		String Return = "";
		PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		if (tab != null) {
			if (key == 232) {
				Return = Integer.toString(tabIndex);
			} else if (key == 234 && tabIndex > 0
				&& tabIndex <= tab.getTabCount()) {
				Return = tab.mygetTitleAt(tabIndex-1);
			} else if (key == 12) {
				Integer I = (Integer)(bmpNumbersTable.get(new Integer(
					tabIndex)));
				if (I != null) {
					Return = ""+I.intValue();
				} else {
					Return = "0";
				}
			} else if (key == 317) {
				if (isribbon) {
					Return = ""+collapse;
				}
			} else {			
				return super.getProp(key);
			}
		}
		return Return;
	}

	public String getTitle() {
		return null;
	}

	public String getValue() {
		return Integer.toString(tabValue);
	}

	/**
	 * Mouse events are forwarded to the window only when the control is not inside a toolbar.
	 */
	void handleMouseEvent(MouseEvent evt) {
		if (parentWindow != null && parentToolbar == null) {
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(evt);
		}
	}

	/**
	 * Returns an empty rectangle when the component is neither Tab nor TabNative, including when
	 * it has not been created.
	 */
	public Rectangle getButtonsBounds() {
		if (guiComponent instanceof Tab) {
			return ((Tab)guiComponent).getButtonsBounds();
		} else if (guiComponent instanceof TabNative) {
			return ((TabNative)guiComponent).getButtonsBounds();
		}
		return new Rectangle();
	}

	@SuppressWarnings("unchecked")
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		if (isaccordion) {
			guiComponent = new PicobolTabAccordion(multiline, relativeoffset,useDefaultBorderWithBoxedStyle);
			if (name != null) {
				guiComponent.setName(name);
			}
		} else if (!isnative && !isribbon) {
			guiComponent = new PicobolTab(multiline, relativeoffset,useDefaultBorderWithBoxedStyle);
		} else {
			String lmt;
			String lmd;
			if (hasWrapLayout) {
				lmt = "LM-WRAP";
				lmd = null;
			} else {
				lmt = layoutManagerType;
				lmd = layoutManagerDefaults;
			}
			guiComponent = new PicobolTabNative(multiline, isribbon, isnative, 
					relativeoffset, lmt, lmd);
		}
		final PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		// Must follow creation, because setPlacement returns early while guiComponent is null.
		setPlacement();

		tab.addTabWillChangeListener(this);
		super.intInitialize();
		// Native and ribbon tabs inherit the window background only when no background was set
		// explicitly.
		if (parentWindow != null && getBackground() == null && (isnative || isribbon)) {
			guiComponent.setBackground(parentWindow.getBackground());
		}
		tab.addKeyListener(this);
		// On the bordered pane, presses and releases are always forwarded, but clicks are
		// forwarded only on a double click.
		if (tab.getBorderedPane() != null) {
			tab.getBorderedPane().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.getClickCount() >= 2) {
						handleMouseEvent(evt);
					}
				}
		
				public void mouseEntered(MouseEvent evt) {
				}
		
				public void mouseExited(MouseEvent evt) {
				}
		
				public void mousePressed(MouseEvent evt) {
					handleMouseEvent(evt);
				}
		
				public void mouseReleased(MouseEvent evt) {
					handleMouseEvent(evt);
				}
			});
		} else if (isribbon) {
			guiComponent.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					if (me.getClickCount() == 1) {
						if (((TabNative)tab).isCollapsed() && collapse == 1) {
							expandedpressed = true;
							expandedselected = tabValue;
							resizeRibbon();
						} else if (expandedpressed && 
							   !((TabNative)tab).isCollapsed() && collapse == 0) {
							if (expandedselected == tabValue) {
								resizeRibbon();
								expandedpressed = false;
							} else {
								expandedselected = tabValue;
							}
						}
					} else {
						expandedselected = -1;
					}
				}
				public void mouseClicked(MouseEvent me) {
					if (me.getClickCount() == 2) {
						if (!expandedpressed) {
							if (!((TabNative)tab).isCollapsed() && collapse == 0) {
								resizeRibbon();
							}
						}
						expandedpressed = false;
						expandedselected = -1;
					}
				}
			});
		}
		if (tab.getBorderedPane() != null) {
			tab.getBorderedPane().addMouseMotionListener(new MouseMotionListener() {
				public void mouseDragged(MouseEvent evt) {
					handleMouseEvent(evt);
				}
		
				public void mouseMoved(MouseEvent evt) {
					handleMouseEvent(evt);
				}
			});
		}
		// Labels buffered by property 235 are added now; tabAdded already holds their indexes from
		// buffering.
		for (Enumeration en = labels.elements(); en.hasMoreElements();) {
			addTab(tab, (String)en.nextElement());
		}
		labels.clear();
		// Skipped when tabValue exceeds the tab count, for example with no tabs and the default
		// value of 1.
		if (tabValue <= tab.getTabCount()) {
			setValue(tabValue);
		}
		ScreenUtility.disableFocusTraversalKeys(tab.getJTabbedPane());
		// A collapse requested through property 317 before creation is applied here, using the
		// same toggle as at runtime.
		if (isribbon && collapse == 1) {
			collapse = 0; // invert because resizeRibbon expect to invert
			resizeRibbon();
		}
	}

	public void keyPressed(KeyEvent e) {
		super.keyPressed(e);
	}
	
	protected void intFocusGained(boolean restore) {
	}

	public boolean isSelfAct() {
		return false; 
	}
	
	public void setBorder(boolean t) {
	}

	/**
	 * tabIndex is the 1-based target of later per-tab properties; 0 means no tab is targeted. The
	 * array form uses only its first element.
	 */
	public void setElementAt(int idx) {
		tabIndex = idx;
	}

	public void setElementAt(int[] idxs) {
		setElementAt(idxs[0]);
	}

	/**
	 * Only imageId is used; the strip is cut later with bitmapWidth.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		image = getLocalImage(imageId);
	}

	private void removeAllTabs(final PicobolTabInterface tab) {
		new SwingWorker(true) {
			public void launch() {
				if (tab != null) {
					tab.removeAllTabs();
				}
			}
		}.start();
	}

	/**
	 * idx is 1-based and the tab is removed only when idx does not exceed the tab count. Mnemonics
	 * are dropped for the position that myremoveTabAt returns.
	 */
	private boolean deleteTab(final PicobolTabInterface tab, final int idx) {
		final boolean[] ok = new boolean[1];
		new SwingWorker(true) {
			public void launch() {
				if (tab != null && tab.getTabCount() >= idx) {
					int pos = tab.myremoveTabAt(idx-1);
					removeMnemonic(pos);
					ok[0] = true;
				}
			}
		}.start();
		return ok[0];
	}
	
	/**
	 * Clears any mnemonic already held by idx first, so each tab keeps at most one. The key is
	 * upper-cased: 'f' and 'F' share an entry.
	 */
	private void addMnemonic(char c, int idx) {
		removeMnemonic(idx);
		if (parentWindow != null) {
			parentWindow.addMnemonic(c, this);
		}
		mnemonicTable.put(
			new Character(Character.toUpperCase(c)), new Integer(idx));
	}

	/**
	 * Iterates over a copied key array, so removing entries does not disturb the loop. Each
	 * removed key is also unregistered from the window.
	 */
	private void removeMnemonic(int idx) {
		Object[] keys = mnemonicTable.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			if (((Integer)mnemonicTable.get(keys[i])).intValue() == idx) {
				mnemonicTable.remove(keys[i]);
				if (parentWindow != null) {
					((RemoteDisplayWindow)parentWindow).removeMnemonic(
						((Character)keys[i]).charValue(), this);
				}
			}
		}
	}

	/**
	 * The title is the text read back from the buffer after getMnemonicIdx, and it is inserted at
	 * insertionIndex-1. A mnemonic is set only when its index falls inside that title.
	 */
	private int addTab(final PicobolTabInterface tab, final String value) {
		final int[] ret = new int[1];
		new SwingWorker(true) {
			public void launch() {
				String t = value;
				StringBuffer sb = new StringBuffer(t);
				int idx = ScreenUtility.getMnemonicIdx(sb);
				t = sb.toString();
				ret[0] = tab.addTab(t, insertionIndex - 1, 
							 tab.getTabbedPane(), tabw, tabh);
				if (idx >= 0 && idx < t.length()) {
					tab.setDisplayedMnemonicIndexAt(ret[0], idx);
					addMnemonic(t.charAt(idx), ret[0]);
				}
				// When tabs are added dynamically we want to keep the current
				// selected tab if we are above it, so we increment tabValue
				// to keep the same tab
				if (tab.getTabCount() > 1 && insertionIndex > 0 && 
				    insertionIndex <= tabValue) {
					tabValueSave++;
					tab.selectIndex(tabValue++);
				}
			}
		}.start();
		return ret[0];
	}

	/**
	 * The value is parsed once. For numeric keys, non-numeric input leaves the state unchanged and
	 * returns "0"; an accepted value returns "1". Unknown keys go to super.
	 */
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		final PicobolTabInterface tab = (PicobolTabInterface) guiComponent;
		int intValue = 0;
		boolean error=false;
		try { intValue=Integer.parseInt(value); }
		catch (NumberFormatException e) {error=true;}
		switch (key.intValue()) {
		case 20:
			if (!error && intValue > 0) {
				bitmapWidth = intValue;
				Return = "1";
			}
			break;
		// While tabIndex is 0 the number is queued for displayProp. Otherwise it is applied at
		// once to tab tabIndex, if an image exists and the index is in range, and recorded only
		// when an image was found.
		case 12:
			if (!error && intValue >= 0) {
				if (tabIndex == 0) {
					bitmapNumbers.addElement(new Integer(intValue));
				} else if (tab != null && image != null && 
					   tabIndex <= tab.getTabCount()) {
					if (intValue > 0) {
						Image tabImage = 
							ScreenUtility.getImage(bitmapWidth, 
										    -1, 
										    image, 
										    intValue);
						if (tabImage != null) {
							bmpNumbersTable.put(
								new Integer(tabIndex), new Integer(intValue));
							tab.setIconAt(tabIndex - 1, 
								new ImageIcon(tabImage));
						} else {
							tab.setIconAt(tabIndex - 1, null);
						}
					} else {
						tab.setIconAt(tabIndex - 1, null);
					}
					bitmapNumbers.clear();
				}
				Return = "1";
			}
			break;
		// A parse error leaves intValue at 0, so non-numeric input also restores; this key returns
		// "0" in every case.
		case 192:
			// 0 restores the previously selected tab, otherwise the current one is selected
			if (intValue == 0) {
				tabValue = tabValueSave;
			} else {
				setValue(tabValue);
			}
			break;
		case 232:
			if (!error && intValue > 0) {
				tabIndex = intValue;
				Return = "1";
			}
			break;
		// Positive enables the tab, zero or negative disables it. An out-of-range tabIndex is
		// ignored but still returns "1".
		case 255:
			if (!error) {
				if (tab != null && tabIndex > 0 && tabIndex<=tab.getTabCount()){
					tab.setEnabledAt(tabIndex-1,intValue>0?true:false);
				}
				Return="1";
			}
			break;
		// insertionIndex 0 makes addTab pass -1 as the position.
		case 124:
			if (!error && intValue >= 0) {
				insertionIndex = intValue;
				Return = "1";
			}
			break;
		// The title is stored in tabText even when tabIndex is out of range and no tab is changed.
		case 234:
			tabText = value.trim();
			if (tab != null && tabIndex > 0 && 
			    tabIndex <= tab.getTabCount()) {
				tab.mysetTitleAt(tabIndex - 1, tabText, tab.getTabbedPane());
			}
			Return = "1";
			break;
		// The value is right-trimmed and empty labels are ignored. Before creation, the recorded
		// index is the label's position in labels.
		case 235:
			value = ScreenUtility.rightTrim(value);
			if (value.length() > 0) {
				if (tab == null) {
					labels.add(value);
					tabAdded.addElement(new Integer(labels.size() - 1));
				} else {
					int idx = addTab(tab, value);
					tabAdded.addElement(new Integer(idx));
				}
			}
			Return = "1";
			break;
		// A non-zero value removes all the tabs
		case 191:
			if (!error && intValue != 0) {
				removeAllTabs(tab);
				Return = "1";
			}
			break;
		// intValue is the 1-based tab to delete.
		case 236:
			if (!error && intValue > 0) {
				tabRemoved = deleteTab(tab, intValue);
				Return = "1";
			}
			break;
		case 317:
			if (isribbon) {
				// Once the component exists, collapse is not set directly; resizeRibbon toggles
				// it, and only when the current state is consistent with isCollapsed. Before that,
				// the value is stored and initialize applies it.
				if (!error && intValue >= 0 && intValue != collapse) {
					if (tab != null) {
						if ((((TabNative)tab).isCollapsed() && collapse == 1) ||
							(!((TabNative)tab).isCollapsed() && collapse == 0)) {
							resizeRibbon();
						}
					} else {
						collapse = intValue;
					}
					Return = "1";
				}
			}
			break;
		// Only later addOnHeader calls use this value; this key returns "0" even when it is
		// stored.
		case 318:
			if (isribbon) {
				if (!error && intValue >= 0) {
					headeralign = intValue;
				}
			}
			break;
		// The value is "TYPE:defaults"; for example "LM-SCALE:abc" gives type LM-SCALE and
		// defaults "abc". Because the checks short-circuit, hasWrapLayout is assigned only when
		// the type is neither LM-RESIZE nor LM-SCALE. initialize reads these fields when it builds
		// the native component.
		case 322:
			if (isRibbon()) {
				if (value != null) {
					String type = value;
					String defaults = "";
					int idx = type.indexOf(':');
					if (idx >= 0) {
						defaults = value.substring(idx + 1);
						type = value.substring(0, idx);
					}
					if (type.equalsIgnoreCase("LM-RESIZE") ||
							type.equalsIgnoreCase("LM-SCALE") || 
							(hasWrapLayout = type.equalsIgnoreCase("LM-WRAP"))) {
						layoutManagerType = type;
						layoutManagerDefaults = defaults;
					} else {
						layoutManagerDefaults = null;
						layoutManagerType = null;
						hasWrapLayout = false;
					}
				} else {
					layoutManagerDefaults = null;
					layoutManagerType = null;
					hasWrapLayout = false;
				}
				Return = "1";
			}
			break;
		// Sets the alignment string of tab tabIndex when it is in range; always returns "1".
		case 368:
			if (tab != null) {
				if (tabIndex > 0 && tabIndex <= tab.getTabCount() && tab != null) {
					tab.setAlignmentAt(tabIndex-1,value);
				}
			}
			Return = "1";						
			break;
		default:
		  return super.setProp(key, value, length);
		}
		return Return;
	}
	
	/**
	 * For key 235, each non-empty label is added in order, as in the single-value form. For key
	 * 368, alignments go to tabs 0..n-1 by position. Other keys return "0" without consulting
	 * super.
	 */
	public String setProp(Integer key, String[] values) {
		final PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		if (key.intValue() == 235) {
			for (int i = 0; i < values.length; i++) {
				String lbl = ScreenUtility.rightTrim(values[i]);
				if (lbl.length() > 0) {
					if (tab == null) {
						labels.add(lbl);
						tabAdded.addElement(new Integer(labels.size() - 1));
					} else {
						int idx = addTab(tab, lbl);
						tabAdded.addElement(new Integer(idx));
					}
				}
			}
			return "1";
		} else if (key.intValue() == 368) {
			if (tab != null) {
				for (int i = 0; i < values.length; i++) {
					tab.setAlignmentAt(i, values[i]);
				}
			}
			return "1";
		}
		return "0";
	}

	public void setCols(float c) {
	}

	public void setRows(float r) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Each set bit of s sets or clears one flag; for example s=9 with set true enables multiline
	 * and vertical. Bit 4096 sets both isaccordion and isnative. initialize and setPlacement read
	 * most of these flags when they build the component.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 1024) == 1024) {
			isnative = set;
		}
		if ((s & 1) == 1) {
			multiline = set;
		}
		if ((s & 2) == 2) {
			buttons = set;
		}
		if ((s & 4) == 4) {
			fixedWidth = set;
		}
		if ((s & 8) == 8) {
			vertical = set;
		}
		if ((s & 16) == 16) {
			bottom = set;
		}
		if ((s & 512) == 512) {
			textnorotate = set;
		}
		if ((s & 2048) == 2048) {
			relativeoffset = set;
		}
		if ((s & 4096) == 4096) {
			isaccordion = set;
			isnative = set;
		}
	}

	public void setTitle(String v) {
	}

	/**
	 * Non-numeric input returns null. Otherwise the value is clamped to 1..count: "7" with 3 tabs
	 * selects 3, and "0" selects 1. With no tabs the clamp gives 0, nothing is selected, and v is
	 * still returned.
	 */
	public String setValue(String v) {
		int intValue = 0;
		try {
			intValue = Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return null;
		}
		if (intValue <= 0) {
			intValue = 1;
		}
		int tabCount = guiComponent != null ? 
			((PicobolTabInterface)guiComponent).getTabCount() : labels.size();
		if (intValue > tabCount) {
			intValue = tabCount;
		}
		if (intValue > 0) {
			setValue(intValue);
		}
		return v;
	}

	/**
	 * Updating tabValueSave as well means a later property 192 with value 0 restores this same
	 * selection.
	 */
	private synchronized void setValue(int v) {
		tabValue = v;
		tabValueSave = v;
		if (guiComponent != null) {
			((PicobolTabInterface)guiComponent).selectIndex(v - 1);
		}
	}

	boolean handleMouseClicked (MouseEvent me) {
		if (!isribbon && isEnabled()) {
			getComponent().requestFocusInWindow();
			return true;
		}
		return false;
	}

	/**
	 * Any response clears waitingAnswer and so unblocks the next tab change.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		resetWA();
	}
	/**
	 * Placements: vertical and bottom give RIGHT, vertical alone gives LEFT, bottom alone gives
	 * BOTTOM, otherwise TOP. textnorotate is applied only for vertical tabs.
	 */
	private void setPlacement() {
		if (guiComponent == null) {
			return;
		}
		final PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		new SwingWorker(true) {
			public void launch() {
				if (vertical) {
					tab.setTextNoRotate(textnorotate);
					if (bottom) {
						tab.setTabPlacement(SwingConstants.RIGHT);
					} else {
						tab.setTabPlacement(SwingConstants.LEFT);
					}
				} else {
					if (bottom) {
						tab.setTabPlacement(SwingConstants.BOTTOM);
					} else {
						tab.setTabPlacement(SwingConstants.TOP);
					}
				}
			}
		}.start();
	}

	private synchronized void resetWA() {
		waitingAnswer = false;
	}
	
	public boolean isInputField() {
		return true;
	}
	
	/**
	 * The mnemonic's stored index is mapped by getPosition to the current position. If that tab is
	 * enabled, this focuses the control and requests a change to it, 1-based, unless an answer is
	 * still pending.
	 */
	protected void processMnemonic(char c) {
		PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		Integer idx = (Integer)(mnemonicTable.get(new Character(
			Character.toUpperCase(c))));
		idx = tab.getPosition(idx);
		if (idx != null && idx.intValue() < tab.getTabCount() && 
			tab.isEnabledAt(idx)) {
			guiComponent.requestFocusInWindow();
			handleMouseClicked(); 
			synchronized (this) {
				if (!waitingAnswer) {
					stateWillChange(idx.intValue() + 1);
				}
			}
		}
	}

	/**
	 * Converts the 0-based event index to 1-based; the request is ignored while an answer is
	 * pending.
	 */
	public void stateWillChange(TabWillChangeEvent e) throws TabChangeException {
		synchronized(this) {
			if (waitingAnswer) {
				return;
			}
			stateWillChange(e.getTabIndex() + 1);
		}
	}

	/**
	 * Nothing happens when the tab is already selected. A focused RemoteGrid is first asked to
	 * give up focus. The old value is saved, the event is pushed, and further changes are blocked
	 * until handleResponse.
	 */
	private void stateWillChange(int selTab) {
		if (selTab != tabValue) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			RemoteBaseGUIControl opp = (RemoteBaseGUIControl)rdw.getFocusOwner();
			if (rdw != null && opp != null && opp.getComponent() != null && 
				opp instanceof RemoteGrid) {
				opp.requestFocusLostComponent(this);
			}
			tabValueSave = tabValue;
			tabValue = selTab;
			CobolEventCouple cc; 
			cc=new CobolEventCouple(this,new RemoteRecordAccept(
				16,
				17,(short)tabValue));
			pushEvent(cc);
			waitingAnswer = true;
		}
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth){
		return 0f;
	}
	
	public String getType() {
		return "tab";
	}
		
	/**
	 * Accordion instances also count, since bit 4096 sets isnative.
	 */
	public boolean isContainer() {
		return (isnative || isribbon);
	}
	
	public boolean isRibbon() {
		return isribbon;
	}
	
	/**
	 * A positive prop 315 on the child chooses its tab, 1-based; for example "2" adds it to tab
	 * index 1. Otherwise the current tabIndex is used. On a ribbon with tabIndex 0 the child only
	 * goes onto the header.
	 */
	public void add(RemoteBaseGUIControl rbgc, final int index, Hashtable childGraphics) {
		final PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		if (tab != null) {
			int tbx = -1;
			try { tbx = Integer.parseInt(rbgc.getProp(315)); }
			catch (NumberFormatException e) { tbx = -1;}
			if (isribbon) {
				if (tabIndex == 0) {
					rbgc.putOnHeader();
					return;
				}
			}
			if (rbgc != null) {
				if (rbgc.isOnHeader()) {
					rbgc.putOnHeader();
				}
			}
			if (tbx > 0) {
				tab.add(rbgc, index, tbx-1, childGraphics);
			} else {
				tab.add(rbgc, index, tabIndex-1, childGraphics);
			}
		}
		
	}

	public RemoteDisplayToolBar getToolPanel() {
		return rdtb;
	}

	public void setFont(int fi) {
		super.setFont(fi);
		if (rdtb != null) {
			rdtb.setFont(fi);
		}
	}

	/**
	 * A ribbon shows or hides the whole control through setVisible instead of the base handling.
	 */
	@Override
	public void intsetVisible(boolean b) {
		if (rdtb != null) {
			setVisible(b);
		} else {
			super.intsetVisible(b);
		}
	}

	/**
	 * The first call on a ribbon builds the toolbar: the header strip goes NORTH and the tab
	 * CENTER. The strip is the left arrow, a scroll pane around childp1, and the right arrow.
	 * RDTinit makes this run only once.
	 */
	@Override
	public void addControl(int srvid, ParamVector resultW, Vector destroyvectWSP,
							int uponCtrlsrvid) {
		super.addControl(srvid, resultW, destroyvectWSP, uponCtrlsrvid);
		if (rdtb != null) {
			final RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			if (!RDTinit) {
				RDTinit = true;
				if (getFont() > 0) {
					rdtb.setFont(getFont());
				}
				rdtb.setBackgroundIdx(rdw.getBackgroundIdx());
				final JToolBar tb = rdtb.getMainPanel();
				BorderLayout bl = new BorderLayout();
				tb.setLayout(bl);
				rdtb.setSize(0f, getLines()+1.7f);
				// Always reports a height of RIBBON_TOOLBAR_HEIGHT while keeping its current
				// width.
				toolpanel = new JPanel()  {
					     public Dimension getPreferredSize() {
							return new Dimension(getWidth(), RIBBON_TOOLBAR_HEIGHT);
						 }
						 public Dimension getSize() {
							return getPreferredSize();
						 }
					};
				toolpanel.setBackground(rdw.getMainWindow().getPanel().getBackground());
				toolpanel.setLayout(new BoxLayout(toolpanel, BoxLayout.X_AXIS));
				toolpanel.setVisible(false);
				final Insets iborder = null;
				// Each PicobolWidget is wrapped in a MyComponent and the wrapper is returned.
				// removeOnHeader finds controls through this wrapper, as
				// getComponent().getParent().
				JPanel childp1 = new JPanel()  {
					public Component add(Component c) {
						if (c instanceof PicobolWidget) {
							c = new TabNative.MyComponent(c, iborder, RIBBON_TOOLBAR_HEIGHT);
							super.add(c);
							((TabNative.MyComponent)c)
								.setBackground(
									rdw.getMainWindow().getPanel().getBackground());
						} else {
							super.add(c);
						}
						return c;
					}
				};
				childp1.setBackground(rdw.getMainWindow().getPanel().getBackground());
				childp1layout = new BoxLayout(childp1, BoxLayout.X_AXIS);
				childp1.setLayout(childp1layout);
				childp1.setVisible(false);
				jspmain = new JScrollPane(childp1);
				if (!useDefaultBorderWithBoxedStyle) {
					jspmain.setBorder(null);
				}
				jspmain.setBackground(rdw.getMainWindow().getPanel().getBackground());
				jspmain.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				final JScrollPane jsp = jspmain;
				// The arrows are shown only when the content's preferred width exceeds the pane's
				// visible width.
				jsp.getViewport().addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						boolean isvisible = jsp.getSize().width < jsp.getViewport().
						   getPreferredSize().width;
						buttonLRVisible(isvisible);
					 }
				}); 
				leftButton = new JButton(new RibbonArrowIcon(true));
				leftButton.setMinimumSize(new Dimension(15, 15));
				leftButton.setPreferredSize(new Dimension(15, 15));
				leftButton.setMaximumSize(new Dimension(15, 15));
				leftButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						jsp.getHorizontalScrollBar().setBlockIncrement(50);
						jsp.transferFocusDownCycle();
						jsp.getHorizontalScrollBar().setValue(
							jsp.getHorizontalScrollBar().getValue() - 
							jsp.getHorizontalScrollBar().getBlockIncrement());
					}	
				});
				leftButton.setVisible(false);
				rightButton = new JButton(new RibbonArrowIcon(false));
				rightButton.setMinimumSize(new Dimension(15, 15));
				rightButton.setPreferredSize(new Dimension(15, 15));
				rightButton.setMaximumSize(new Dimension(15, 15));
				// Scrolls right by 50 unless that lands within 10 of the maximum, then jumps to
				// the maximum. With max 300: val 230 gives 280, val 250 gives 300.
				rightButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						int max = jsp.getHorizontalScrollBar().getMaximum();
						int val = jsp.getHorizontalScrollBar().getValue();
						int setval = 0;
						jsp.getHorizontalScrollBar().setBlockIncrement(50);
						jsp.transferFocusDownCycle();
						if (val + 50 < max - 10) {
							setval = val + 50;
						} else {
							setval = max;
						}
						jsp.getHorizontalScrollBar().setValue(setval);
					}	
				});
				rightButton.setVisible(false);
				toolpanel.add(leftButton);
				toolpanel.add(jsp); 
				toolpanel.add(rightButton);			
				toolmain = toolpanel;
				toolchildp1 = childp1;
				tb.add(toolpanel, BorderLayout.NORTH);
				tb.add((Component)guiComponent, BorderLayout.CENTER);
				rdw.getMainWindow().addRibbon(rdtb);
				((TabNative)guiComponent).resetLayoutManager();
			} 
		}
	}
	
	/**
	 * Remembers the size for addTab. On a MainPanel, a resize from a nonzero previous size makes
	 * the window reorder its "frame" and "bitmap" components; the first sizing from 0x0 does not.
	 */
	public void setSize(int w, int h, boolean setoncomp) {
		tabw = w;
		tabh = h;
		int oldW = width;
		int oldH = height;
		super.setSize(w, h, setoncomp);
		if (guiComponent != null && 
				guiComponent.getParent() instanceof MainPanel &&
				parentWindow instanceof RemoteDisplayWindow) {
			if ((oldW != 0 || oldH != 0) && 
					(oldW != w || oldH != h)) {
				((RemoteDisplayWindow)parentWindow).
					reorderComponents(new String[] { 
						"frame", 
						"bitmap"});
			}
		}
	}
	
	/**
	 * Ribbons skip the base layout manager update.
	 */
	protected void updateLayoutManager() {
		if (!isRibbon()) {
			super.updateLayoutManager();
		}
	}
	
	public void setPopupMenu(RemoteMenu rm) {
		popupMenu = rm;
		super.setPopupMenu(rm);
	}

	/**
	 * Locates the clone's wrapper in the strip. With left alignment the filler before it is
	 * removed as well; with right or centre alignment the filler after it is removed, along with a
	 * lone leading glue. Example for centre, [glue, c1, glue]: removing c1 leaves [glue, glue],
	 * then [glue], then empty. An empty strip is hidden, the toolbar shrinks by 20, and
	 * resizetoolpanel is reset.
	 */
	public void removeOnHeader(RemoteBaseGUIControl rbgc) {
		if (rbgc != null && toolmain != null && toolchildp1 != null &&
				parentWindow != null && toolchildp1 != null) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			if (rdw != null) {
				Component[] controls = toolchildp1.getComponents();
				int i = 0;
				for (i = 0; i < controls.length; i++) {
					if (controls[i] == rbgc.getComponent().getParent()) {
						break;
					}
				}
				if (i < controls.length) {
					if (headeralign == H_LEFT && i - 1 >= 0 && 
							toolchildp1.getComponent(i - 1) instanceof Box.Filler) {
						toolchildp1.remove(i - 1);
						toolchildp1.remove(i - 1);
					} else {
						toolchildp1.remove(i);
					}
					if (toolchildp1.getComponentCount() > 0) {
						if (((headeralign == H_RIGHT) || (headeralign == H_CENTER)) &&
								(toolchildp1.getComponent(i) instanceof Box.Filler)) {
							toolchildp1.remove(i);
						}
						if (((headeralign == H_RIGHT) || (headeralign == H_CENTER)) &&
								(toolchildp1.getComponentCount() == 1) &&
								(toolchildp1.getComponent(0) instanceof Box.Filler)) {
							toolchildp1.remove(0);
						}
					}
					if (toolchildp1.getComponentCount() == 0) {
						toolchildp1.setVisible(false);
						jspmain.setVisible(false);
						toolpanel.setVisible(false);
						rdw.getMainWindow().resizeToolBar(
							-RIBBON_TOOLBAR_HEIGHT, guiComponent.getBounds().width);
						resizetoolpanel = false;
					}
				}
				toolchildp1.repaint();
				jspmain.revalidate();
				rdw.getChildGraphics().remove(rbgc.getComponent());
				if (onheadervect != null) {
					onheadervect.remove(rbgc);
				}
				rbgc.destroy();
			}
		}
	}

	/**
	 * Returns null when the strip has not been built by addControl or the clone fails. Alignment
	 * layouts: left gives [filler, c] per control; centre gives [glue, c, glue]; right gives
	 * [glue, c, filler].
	 */
	public RemoteBaseGUIControl addOnHeader(RemoteBaseGUIControl rbgc) {
		RemoteBaseGUIControl Return = null;
		if (rbgc != null && toolmain != null && toolchildp1 != null) {
			if (onheadervect == null) {
				onheadervect = new Vector();
			}
			if (toolchildp1.getComponentCount() == 0) {
				if (headeralign == H_RIGHT || headeralign == H_CENTER) {
					toolchildp1.add(Box.createGlue());
				}
			}
			Return = rbgc.renderClone(false, 
					new Dimension(-1, RIBBON_TOOLBAR_HEIGHT_BTN));
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			if (Return != null && Return.getComponent() != null) {
				rdw.getChildGraphics().put(
					Return.getComponent(), Return);
				onheadervect.add(Return);
				Return.getComponent().setVisible(true);
				if (headeralign == H_LEFT) {
					final int bwidth = 5;
					Dimension minSize = new Dimension(bwidth,
						RIBBON_TOOLBAR_HEIGHT/2);
					Dimension maxSize = new Dimension(bwidth,
						RIBBON_TOOLBAR_HEIGHT/2);
					Dimension prefSize = new Dimension(bwidth,
						RIBBON_TOOLBAR_HEIGHT/2);
					Box.Filler bf = new Box.Filler(minSize, maxSize, prefSize);
					toolchildp1.add(bf);
				}
				toolchildp1.add((Component)(Return.getComponent()));
				if (headeralign == H_CENTER) {
					toolchildp1.add(Box.createGlue());
				}
				if (headeralign == H_RIGHT) {
					final int bwidth = 5;
					Dimension minSize = new Dimension(bwidth,
						RIBBON_TOOLBAR_HEIGHT/2);
					Dimension maxSize = new Dimension(bwidth,
						RIBBON_TOOLBAR_HEIGHT/2);
					Dimension prefSize = new Dimension(bwidth,
						RIBBON_TOOLBAR_HEIGHT/2);
					Box.Filler bf = new Box.Filler(minSize, maxSize, prefSize);
					toolchildp1.add(bf);
				}
				toolchildp1.setVisible(true);
				jspmain.setVisible(true);
				resizeToolPanel();
				toolchildp1.revalidate();
				jspmain.revalidate();
			}
		}
		return Return;
	}
	
	/**
	 * Grows the toolbar only once; removeOnHeader resets the flag when the strip empties, so the
	 * next add grows it again.
	 */
	private void resizeToolPanel() {
		if (!resizetoolpanel) {
			resizetoolpanel = true;
			toolmain.setVisible(true);
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			rdw.getMainWindow().resizeToolBar(
				RIBBON_TOOLBAR_HEIGHT, guiComponent.getBounds().width);
		}
	}
	
	private void buttonLRVisible(boolean isvisibleHScroll) {
		leftButton.setVisible(isvisibleHScroll);
		rightButton.setVisible(isvisibleHScroll);
	}

	public boolean hasWrapLayout() {
		return hasWrapLayout;
	}
	/**
	 * Reorders like setSize: only for a move from a nonzero previous position.
	 */
	public void setLocation(int x, int y, boolean setOnComp) {
		int oldX = this.x;
        int oldY = this.y;
		super.setLocation(x,y,setOnComp);
		if (guiComponent != null && 
				parentWindow instanceof RemoteDisplayWindow && 
				guiComponent.getParent() instanceof MainPanel) {
			if ((oldX != 0 || oldY != 0) &&
					(oldX != x || oldY != y)) { 
				((RemoteDisplayWindow)parentWindow).reorderComponents(new String[] { 
					"frame", 
					"bitmap"});
			}
		}
	}
	
	/**
	 * Only native kinds delegate to their component; every other kind returns pc without calling
	 * anything.
	 */
	@Override
	public Point convertXY(String n, Point pc, int tabindex, 
						   Rectangle origBoundsLayout) {
		if (isnative) {
			LayoutManager lm;
			// For native tabs that are not ribbons, the layout's original bounds replace the
			// passed ones when the parent uses an VelteraLayout.
			if (!isRibbon()) {
				if (getParentWindow() != null && 
						(lm = getParentWindow().getLayout()) != null && 
						 lm instanceof VelteraLayout) {
					VelteraLayout.LayoutData lData =
						((VelteraLayout)lm).getLayoutData((Component)guiComponent);
					origBoundsLayout = lData.getOrigBounds();
				}
			}
			if (isaccordion) {
				((PicobolTabAccordion)guiComponent).convertXY(n, pc, tabindex,
														 origBoundsLayout);
			} else {
				((PicobolTabNative)guiComponent).convertXY(n, pc, tabindex,
														 origBoundsLayout);
			}
		}
		return pc;
	}
	/**
	 * collapse becomes 1 when modifypanels returns true, else 0. The toolbar then shrinks or grows
	 * by lines times cell height; for example 3 lines of height 20 gives 60 pixels.
	 */
	private void resizeRibbon() {
		PicobolTabInterface tab = (PicobolTabInterface)guiComponent;
		boolean resized = false;
		resized = tab.modifypanels();
		if (resized) {
			collapse = 1;
		} else {
			collapse = 0;
		}
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		if (collapse == 1) {
			rdw.getMainWindow().resizeToolBar(
				-(int)(getLines() * rdtb.getCellHeight()), 
				guiComponent.getBounds().width);
		} else if (collapse == 0) {
			rdw.getMainWindow().resizeToolBar(
				(int)(getLines() * rdtb.getCellHeight()), 
				guiComponent.getBounds().width);
		}
	}
}
