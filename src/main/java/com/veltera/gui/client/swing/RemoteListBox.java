/*
 * Implements a list-box control whose state arrives as numeric property keys through the setProp
 * overloads and is shown in a PicobolListBox. Items, column layouts, row colour patterns,
 * selection and styles are kept in fields and vectors while no component exists. initialize then
 * creates the component and replays that state, and displayProp later sends pending column changes
 * and rebuilds the columns. Selection changes, double clicks, paged navigation and export
 * completion are sent back as CobolEventCouple events through pushEvent. getProp reads state back,
 * and setAction can copy items to the clipboard as HTML and plain text or export them.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.MyTransferable;
import com.veltera.gui.PagedListBoxEvent;
import com.veltera.gui.PagedListBoxListener;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.export.ExportUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class RemoteListBox extends RemoteBaseGUIControl {
	/**
	 * Returned by getDefaultHeight as a height in rows; getGUIControlHeight multiplies it by the
	 * font height.
	 */
	private final static float DEFAULT_INSETS = 0.8f;
	/**
	 * Codes accepted by setSelectionMode and mapped to ListSelectionModel constants; any other
	 * code falls back to single selection.
	 */
	public final static int SINGLE_SELECTION = 1;
	public final static int SINGLE_INTERVAL_SELECTION = 2;
	public final static int MULTIPLE_INTERVAL_SELECTION = 4;
	
	/**
	 * Set by style bit 512; gates selection-change events in responseOnAction and is switched off
	 * while key 129 loads a String array.
	 */
	private boolean notifySelChange;
	/**
	 * Set by style bit 256; mouseClicked sends a double-click event only while this is true.
	 */
	private boolean notifyDblClik;
	/**
	 * Both are set by style bits (1 and 8192) and passed to the component when it is created.
	 */
	private boolean unsorted, noSearch;
	/**
	 * _3d, noBox and boxed decide the border in createBorder and the result of isBoxed.
	 */
	private boolean _3d;
	private boolean boxed; 
	private boolean noBox;
	/**
	 * ORed with the factory-wide flags when the component is created.
	 */
	private boolean lower, upper;
	private boolean checkList;
	/**
	 * One-based position for the next item added through key 129; addItem receives
	 * insertionIndex-1, and it is reset to 0 after each add, so it applies to one item only.
	 */
	private int insertionIndex;
	/**
	 * Zero-based snapshot of the last seen selection, used to suppress repeated selection events
	 * and to restore the selection after an insert.
	 */
	private int[] lastSelectedIndices = new int[0];
	/**
	 * One-based index requested through key 212 or produced by a double click; -1 means no
	 * selection.
	 */
	private int selectionIndex = -1;
	/**
	 * One-based item index set by keys 177 or setElementAt, used by the reads and replacements of
	 * keys 132 and 115.
	 */
	private int queryIndex;
	private int resetList, thumbPosition;
	private boolean paged;
	/**
	 * -1 means no sort order was set, and initialize then leaves the component's order alone.
	 */
	private int sortOrder = -1;
	private int massUpdate;
	/**
	 * Items received before the component exists; initialize adds them and then empties this
	 * vector.
	 */
	private Vector items = new Vector(); 
	/**
	 * These pending vectors, with the matching *Changed flags, hold layout changes until
	 * displayProp sends them to the component.
	 */
	private Vector dataColumns = new Vector();
	private Vector displayColumns = new Vector();
	private Vector alignments = new Vector();
	private Vector separators = new Vector();
	private Vector dividers = new Vector();
	private Vector rowColorPatterns = new Vector();
	/**
	 * Last value given to setValue, reapplied by initialize; it starts as an empty string, so
	 * initialize always calls setValue.
	 */
	private String valueStr = "";
	/**
	 * Text of the last paged search, returned by getProp key 210 only while the list is paged.
	 */
	private String searchText = "";
	/**
	 * Non-null once the paged listener is registered, which keeps setStyle from registering a
	 * second one.
	 */
	private PagedListBoxListener pagedList;
	private boolean dataColumnsChanged,
					displayColumnsChanged,
					alignmentsChanged,
					separatorsChanged,
					dividersChanged,
					rowColorPatternsChanged;
	private int mousewheellinestoscroll=1;
	/**
	 * Item last added, replaced or chosen by setCurrentItem; key 115 attaches hidden data to it.
	 */
	private ListBox.ListItem curritem;
	/**
	 * borderColor is the resolved colour for the line border; borderColorIdx holds the palette
	 * index, or -1 when the colour was given as RGB.
	 */
	private Color borderColor;
	private ColorCmp borderColorCmp;
	private int borderColorIdx;
	/**
	 * Null means the lm_on_columns client property decides; otherwise its sign decides.
	 */
	private Integer lmOnColumns;
	/**
	 * Kept so destroy can remove the listener from the client properties.
	 */
	private PropertyChangeListener pcListener;    
	/**
	 * Read once at construction; later changes of the native_style property are not seen.
	 */
	private boolean useDefaultBorderWithBoxedStyle;
    /**
     * The component's own border, returned by createBorder when the native style is on.
     */
    private javax.swing.border.Border defaultBorder;
    /**
     * Raw selection code as received, not the Swing constant; Copy and the export provider treat
     * values above 0 as selection-aware.
     */
    private int selectionMode;
    private String exportFileName;
    private String exportFileFormat;
    
 	/**
 	 * Registers a client-property listener that calls setLmOnColumns when lm_on_columns changes,
 	 * but only once lmOnColumns has been set.
 	 */
 	public RemoteListBox(GuiFactoryImpl gf) {
		super(gf);
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
		gf.getCsProperty().addPropertyChangeListener(pcListener=new PropertyChangeListener() {       
			public void propertyChange(PropertyChangeEvent evt) {
				String key;
				if (gf != null) {
					key = evt.getPropertyName();
					if (lmOnColumns != null) {
						if (key.equals("veltera.gui.list.lm_on_columns")) {
							setLmOnColumns();
						}
					}
				}
			}
		});
	}
	/**
	 * Sends each pending column setting to the component in a fixed order, then rebuilds the
	 * columns once; guiComponent must already exist.
	 */
	public void displayProp() {
		PicobolListBox list = (PicobolListBox) guiComponent;
		// Computed before the flags are cleared so that buildColumns still runs when any group
		// changed.
		boolean needsBuildColumns = dataColumnsChanged
									||
									displayColumnsChanged
									||
									separatorsChanged
									||
									dividersChanged
									||
									alignmentsChanged
									||
									rowColorPatternsChanged;
		if (dataColumnsChanged) {
			Enumeration en = dataColumns.elements();
			while(en.hasMoreElements()) {
				list.addDataColumn(
					((Integer) en.nextElement()).intValue());
			}
			// Emptied after transfer because the component accumulates added columns; without this
			// the next call would add them again.
			dataColumns.clear();
			dataColumnsChanged = false;
		}

		if (displayColumnsChanged) {
			Enumeration en = displayColumns.elements();
			while(en.hasMoreElements()) {
				list.addDisplayColumn(
					((Integer) en.nextElement()).intValue());
			}
			displayColumns.clear();
			displayColumnsChanged = false;
		}
		
		if (separatorsChanged) {
			Enumeration en = separators.elements();
			while(en.hasMoreElements()) {
				list.addSeparator(
					((Integer) en.nextElement()).intValue());
			}
			separators.clear();
			separatorsChanged = false;
		}
		
		if (dividersChanged) {
			Enumeration en = dividers.elements();
			while(en.hasMoreElements()) {
				list.addDivider(((Integer) en.nextElement()).intValue());
			}
			dividers.clear();
			dividersChanged = false;
		}
		
		if (alignmentsChanged) {
			Enumeration en = alignments.elements();
			while(en.hasMoreElements()) {
				list.addAlignment((String) en.nextElement());
			}
			alignments.clear();
			alignmentsChanged = false;
		}
		// The row colour patterns are neither cleared nor unflagged here, so once set they are
		// sent, and the columns rebuilt, on every later call.
		if (rowColorPatternsChanged) {
			list.setRowColorPattern(rowColorPatterns);
		}
		if (needsBuildColumns) {
			((PicobolListBox) guiComponent).buildColumns();
		}
	}	
	public float getDefaultHeight() {
		return DEFAULT_INSETS;
	}
	public float getDefaultWidth() {
		return 8;
	}
	/**
	 * Uses the live component's border when there is one; otherwise measures the border
	 * createBorder would produce against a fresh JList.
	 */
	private Insets getBorderInsets(){
		if (guiComponent != null) {
			PicobolListBox list = (PicobolListBox)guiComponent;
			javax.swing.border.Border border = list.getBorder();
			if(border != null) {
				return border.getBorderInsets(list);
			}
			return new Insets(0,0,0,0);
		}
		// componente NON inizializzato
		javax.swing.border.Border border = createBorder();
		// Leaves defaultBorder unset so that initialize records the real component's border.
		defaultBorder = null;
		if(border != null) {
			return border.getBorderInsets(new JList());
		}
		return new Insets(0,0,0,0);
	}
	/**
	 * Example: font height 16 and height 0.8 give round(12.8) = 13, plus a top and bottom inset of
	 * 1 each, so 15 pixels.
	 */
	public int getGUIControlHeight(float height) {
		int Return = Math.round(font.getHeight() * height);
		Insets ins = getBorderInsets();
		Return += ins.top+ins.bottom;
		return Return;
	}
	/**
	 * Example: cell width 8 and width 8 give 64, plus BUTTON_PANEL_WIDTH, plus the left and right
	 * insets, plus the sum of all dividers.
	 */
	public int getGUIControlWidth(float width) {
		int Return = 0;
		int param = font.computeScreenWidth("0");
		// A positive fixed cell width replaces the measured width of "0".
		if (font.getCellWidth() > 0) {
			param = font.getCellWidth();
		}
		Return = Math.round(param * width);
		Return+=ListBox.BUTTON_PANEL_WIDTH;
		Insets ins = getBorderInsets();
		Return += ins.right + ins.left;
		for (int i = 0; i < dividers.size(); i++) {
			Return += ((Integer) dividers.elementAt(i)).intValue();
		}
		return Return;
	}
  /**
   * Returns an empty string before the component exists; keys 132 and 325 can yield null through
   * the final return.
   */
  public String getProp(int key) {
	  if(guiComponent == null) return "";

	  PicobolListBox list = (PicobolListBox) guiComponent;
	  Object Return = null;

	  switch(key) {
		  case 132:
		  	// queryIndex is one-based, so 0 or anything beyond the item count gives null.
		  	if (queryIndex <= 0 || queryIndex > list.getItemCount()) {
				Return = null;
			} else {
				Return = list.getItemAt(queryIndex - 1);
			}
			break;
		  case 210:
			  if (paged) {
				  return searchText;
			  }
			  return "";
          case 212:
    		  // Converts to one-based; no selection stays -1, and a selected index 0 is returned
    		  // as "1".
    		  int selIdx = list.getSelectedIndex();
    	      if (selIdx > -1) {
				    ++selIdx;
      	      }
    	      return ""+selIdx;
	      case 238:
				// Refreshes the cached thumb position so initialize of a clone reapplies the
				// current value.
				thumbPosition = list.getThumbPosition();
				return ""+thumbPosition;
	      case 283:
				return ""+mousewheellinestoscroll;
          case 287:
        	  // The selection colours are mapped through the palette's default colour; "0" is
        	  // returned when no colour is found.
        	  ColorCmp cmp = new ColorCmp(true);
        	  cmp.setBackRGB(list.getSelectionBackground().getRGB());
        	  Color color = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getBackground(), false));
        	  return Integer.toString(color != null ? color.getRGB() : 0);
          case 288: 
        	  cmp = new ColorCmp(true);
        	  cmp.setForeRGB(list.getSelectionForeground().getRGB());
        	  color = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getForeground(), false));
        	  return Integer.toString(color != null ? color.getRGB() : 0);
		  case 325:
		  		// Gives the palette index when the colour was set by index, otherwise the
		  		// foreground of the RGB ColorCmp.
		  		if(borderColorCmp != null) {
		  			Return = Integer.toString(borderColorIdx >= 0 ? borderColorIdx :  
		  				borderColorCmp.getForeground());
		  		}
		  		break;
		  case 329:
			  return ""+selectionMode;
          case 330:
        	  // Space-separated one-based indices; a selection of 0, 2 and 5 gives "1 3 6", and no
        	  // selection gives an empty string.
        	  StringBuffer sb = new StringBuffer();
        	  int[] selIdxs = list.getSelectedIndices();
        	  if (selIdxs.length > 0) {
        		  sb.append(selIdxs[0]+1);
        	  }
        	  for (int i=1; i<selIdxs.length; i++) {
        		  sb.append(' ');
				  sb.append(selIdxs[i]+1);
        	  }
        	  return sb.toString();
          case 354:
				  return (exportFileName != null) ? exportFileName : ""; 
          case 355:
				  return (exportFileFormat != null) ? exportFileFormat : ""; 
	      default:
		  	  return super.getProp(key);
	  }	  
	  return (Return != null) ? Return.toString(): null;
  }

	/**
	 * Only key 115 is handled, returning the hidden data of the item at queryIndex; other keys, or
	 * no component, give null.
	 */
	public Object getPropObject(int key) {
		Object Return = null;
		PicobolListBox list = (PicobolListBox) guiComponent;

		switch(key) {
			case 115:
				if (list != null)
					Return = list.getHiddenDataItemAt(queryIndex - 1);
				break;
		}
		return Return;
	}		

	public String getTitle() {
		return null;
	}
	/**
	 * Empty string when nothing is selected or the selected value is null.
	 */
	public String getValue() {
		if(guiComponent == null) return "";
		String Return;
		PicobolListBox list = (PicobolListBox)guiComponent;
		if (list.getSelectedIndex()>=0){
		  Return = list.getSelectedValue();		  
		} else {
		  Return = "";
		}
		if (Return==null){
		  Return = "";
		}
		return Return;
	}
	/**
	 * Acts only on an unconsumed event with exactly two clicks; with nothing selected the index
	 * sent is -1+1 = 0.
	 */
	public void mouseClicked(MouseEvent evt) {
		if(!evt.isConsumed() && evt.getClickCount() == 2 && notifyDblClik
		) {
			selectionIndex = ((PicobolListBox) guiComponent).getSelectedIndex() + 1;
			CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(
				16, 18, 
				(short) selectionIndex));
			pushEvent(cc);
			evt.consume();
		}
	}
	/**
	 * Navigation keys are kept from the base handler; F4 is also kept only in paged mode with
	 * search enabled and otherwise falls through to the base handler.
	 */
	public void keyPressed(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				return;
			case KeyEvent.VK_F4:
				if (paged && !noSearch) {
					return;
				}
			default:
				break;
		}
		super.keyPressed(evt);
	}
	
	/**
	 * Runs for every item state change; only SELECTED changes are considered.
	 */
	private void responseOnAction(int state) {
	    if ((RemoteDisplayWindow) parentWindow != null) {
	    	((RemoteDisplayWindow)parentWindow).stopTimer();
	    }
		PicobolListBox list = (PicobolListBox) guiComponent;
		if (state == ItemEvent.SELECTED) {
			int[] currSelectedIndices = list.getSelectedIndices();
			// Sends an event only when the selection really differs; the index sent is the first
			// selected item, one-based, or 0 when the selection is empty.
			if (notifySelChange && !equal(lastSelectedIndices, currSelectedIndices)) {
				int currSelectedIndex = currSelectedIndices.length > 0 ? currSelectedIndices[0] + 1 : 0;
				CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(
					6, 96, 4099,
					(short)currSelectedIndex, 0, true, true, true));  
				pushEvent(cc);
			}
			// Updated even when notification is off, so turning it on later compares against the
			// current selection.
			lastSelectedIndices = currSelectedIndices;
		}
	}

	/**
	 * Order-sensitive element-by-element comparison; {1,2} and {2,1} are not equal.
	 */
	private boolean equal(int[] i1, int[] i2) {
		if (i1.length != i2.length) {
			return false;
		}
		for (int i = 0; i < i1.length; i++) {
			if (i1[i] != i2[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Does nothing if the component exists. The default border is recorded before intSetBorder so
	 * createBorder can reuse it, and buffered items are added before the sort order and selection
	 * so that indices refer to loaded items.
	 */
	public void initialize() {
		if(guiComponent != null) return;

		PicobolListBox list = new PicobolListBox(gf, paged, noSearch, checkList, useDefaultBorderWithBoxedStyle);
		guiComponent = list;
		defaultBorder = list.getBorder();
		super.intInitialize();
		intSetBorder();
		guiComponent.setSize(width, height);
		list.setUnsorted(unsorted);
		// The local style or the factory-wide flag turns case forcing on.
		list.setLower(lower || gf.getGuiKdbLower());
		list.setUpper(upper || gf.getGuiKdbUpper());
		list.setMassUpdate(massUpdate);
		list.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				responseOnAction(e.getStateChange());
			}
		});			
		list.addKeyListener(this);
		// Paged mode set before creation registers its listener here; setStyle handles paged mode
		// turned on afterwards.
		if (paged) {
			addPagedBoxListener();
		}
		setSelectionMode(selectionMode);
		// Buffered items are appended with -1 and the buffer emptied so they are not added twice.
		if(items.size() > 0) {
			Enumeration en = items.elements();
			while(en.hasMoreElements()) {
				list.addItem((ListBox.ListItem)en.nextElement(), -1);
			}
			items.clear();
		}
		if (sortOrder != -1) {
			list.setSortOrder(sortOrder);
		}
		if (selectionIndex > 0 && selectionIndex <= list.getItemCount()) {
			select(selectionIndex-1);
		}
		// When the list is empty or no item matches, setValue clears the selection.
		if(valueStr != null) {
			setValue(valueStr);
		}
		list.setThumbPosition(thumbPosition);
		list.setMouseWheelLinesToScroll(mousewheellinestoscroll);
		setLmOnColumns();
	} 

	/**
	 * An explicit value above 0 turns the option on; without one the client property decides, and
	 * its default of 1 turns it on.
	 */
	private void setLmOnColumns() {
		PicobolListBox list = (PicobolListBox) guiComponent;

		if(list != null) {
			if(lmOnColumns != null) {
				list.setLmOnColumns(lmOnColumns.intValue() > 0);
			} else {
				list.setLmOnColumns(gf.getCsProperty().get("veltera.gui.list.lm_on_columns", 1) > 0);
			}
		}
	}
	
	/**
	 * Each navigation callback pushes an event with its own type; search first stores the text so
	 * getProp key 210 can return it, and sends its length in the short field.
	 */
	private void addPagedBoxListener() {
		((PicobolListBox) guiComponent).addPagedListBoxListener(pagedList = new PagedListBoxListener() {
			public void search(PagedListBoxEvent e) { 					
				searchText = e.getSearchText();
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4107, 
					(short)searchText.length(), 0, true, true, true));
				pushEvent(cc);
			}
			public void firstItem(PagedListBoxEvent e){
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4105,
					true, true, true));
				pushEvent(cc);
			}
			public void lastItem(PagedListBoxEvent e){
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4106,
					true, true, true));
				pushEvent(cc);
			}				
			public void prevItem(PagedListBoxEvent e) { 
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4102,
					true, true, true));
				pushEvent(cc);
			}
			public void nextItem(PagedListBoxEvent e) { 
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4101,
					true, true, true));
				pushEvent(cc);
			}
			public void prevPage(PagedListBoxEvent e) { 
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4104,
					true, true, true));
				pushEvent(cc);
			}
			public void nextPage(PagedListBoxEvent e) { 
				CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
					6, 96, 4103,
					true, true, true));
				pushEvent(cc);
			} 
		});
	}
	
	protected void intFocusGained(boolean restore) {
		// don't do anything
	}

  public boolean isSelfAct() {
	  return false;
  }

  public void setBorder (boolean t) {
  }

  /**
   * Stores the one-based index for later reads and makes that item current for key 115.
   */
  public void setElementAt(int idx) {
	queryIndex = idx;
	setCurrentItem(idx);
  }
  /**
   * Only the first index is used; an empty array throws ArrayIndexOutOfBoundsException.
   */
  public void setElementAt(int[] idxs) {
	setElementAt(idxs[0]);
  }
  public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	  return;
  }
  /**
   * 0 clears all data columns, any other value appends; {0,3,5} applied in order leaves 3 and 5.
   */
  private void setDataColumn(int intValue) {
	if(intValue == 0) {
		removeDataColumns();
	} else {
		addDataColumn(intValue);
	}
  }
  private void setDisplayColumn(int intValue) {
	if(intValue == 0) {
		removeDisplayColumns();
	} else {
		addDisplayColumn(intValue);
	}
  }

  /**
   * -1 clears the separators; every other value, 0 included, is appended.
   */
  private void setSeparation(int intValue) {
	if(intValue == -1) {
		removeSeparations();
	} else {
		addSeparator(intValue);
	}
  }
  private void setDivider(int intValue) {
	if(intValue == -1) {
		removeDividers();
	} else {
		addDivider(intValue);
	}
  }
  /**
   * -1 clears all patterns; the foreground and background variants below use the same reset.
   */
  private void setRowColorPattern(int intValue) {
	if(intValue == -1) {
		removeRowColorPatterns();
	} else {
		addRowColorPattern(getColors(intValue));
	}
  }
  private void setRowForegroundColorPattern(int intValue, boolean rgb) {
	if(intValue == -1) {
		removeRowColorPatterns();
	} else {
		addRowForegroundColorPattern(getForegroundColor(intValue, rgb));
	}
  }
  private void setRowBackgroundColorPattern(int intValue, boolean rgb) {
	if(intValue == -1) {
		removeRowColorPatterns();
	} else {
		addRowBackgroundColorPattern(getBackgroundColor(intValue, rgb));
	}
  }

  /**
   * Applies each value in order, so a reset value inside the array discards the values before it;
   * unknown keys are ignored and "1" is always returned.
   */
  public String setProp(int key, int[] values) {
	  int i = 0;

	  switch(key) {
	  	case 63:
		  for(i = 0; i < values.length; i++) {
			setDataColumn(values[i]);
		  }
		  break;
		case 67:
			boolean changed = false;
			int valueold = 0;
			// Compares against the pending displayColumns vector, which displayProp empties; after
			// a flush any non-empty array counts as changed.
			if(values.length == displayColumns.size()) {
				for(i = 0; !changed && i < values.length; i++) {
				  valueold = ((Integer) displayColumns.elementAt(i)).intValue();
				  if(values[i] != valueold) {
					changed = true;
				  }
				}
			} else {
				changed = true;
			}
			if(changed) {
				removeDisplayColumns();
				// column 1 is always displayed first
				setDisplayColumn(1);
				// Duplicates of column 1 are skipped; {3,1,2} becomes 1, 3, 2.
				for(i = 0; i < values.length; i++) {
					if(values[i] != 1) {
						setDisplayColumn(values[i]);
					}
				}
			}
			break;
		case 71:
		  for(i = 0; i < values.length; i++) {
			setDivider(values[i]);
		  }
		  break;
		case 199:
		  for(i = 0; i < values.length; i++) {
			setRowColorPattern(values[i]);
		  }
		  break;
		case 196:
		  for(i = 0; i < values.length; i++) {
			setRowBackgroundColorPattern(values[i], false);
		  }
		  break;
		case 204:
		  for(i = 0; i < values.length; i++) {
			setRowForegroundColorPattern(values[i], false);
		  }
		  break;
		case 197:
		  for(i = 0; i < values.length; i++) {
			setRowBackgroundColorPattern(values[i], true);
		  }
		  break;
		case 205:
		  for(i = 0; i < values.length; i++) {
			setRowForegroundColorPattern(values[i], true);
		  }
		  break;
		case 217:
		  for(i = 0; i < values.length; i++) {
			setSeparation(values[i]);
		  }
		  break;
	  }
	  return "1";
  }
  /**
   * Inserisce un valore nella lista.
   */
  public String setProp(Integer key, String[] values) {
	  // Returns "0" for null values. For the layout keys each element goes to the single-String
	  // setProp and the result stays "0"; key 129 appends the items and returns "1".
	  PicobolListBox list = (PicobolListBox) guiComponent;
	  String Return = "0";
	  int i = 0;
	  
	  if(values == null) {
		  return Return;
	  }
	  switch(key.intValue()) {
	    case 2:
	    case 63:
	  	case 67:
		case 71:
		case 199:
		case 196:
		case 204:
		case 197:
		case 205:
		case 217:
		  for(i = 0; i < values.length; i++) {
			setProp(key,values[i],values[i].length());
		  }
		break;
	    case 129:
		    boolean notifySelChangeSave = notifySelChange;
		    // Suppresses selection events while items are loaded and restores the saved flag
		    // afterwards; items are always appended, and insertionIndex is ignored.
		    notifySelChange = false;
			for(i = 0; i < values.length; i++) {
				values[i] = ScreenUtility.rightTrim(values[i]);
				// Blank items after trimming are skipped.
				if(values[i].length() > 0) {
				   curritem = new ListBox.ListItem(values[i]);
				   if(guiComponent == null) {
				       items.add(curritem);
				   } else {
					   list.addItem(curritem, -1);
				   }
				}   
			}
			notifySelChange = notifySelChangeSave;
			Return = "1";
			break;
	  }
	  return Return;
  }
  /**
   * Counts trailing spaces in the text and drops as many bytes from the end; for "AB  " the loop
   * stops at i = 1, diff = 2, and 4 bytes become 2.
   */
  private ListBox.ListItem rightTrim(ListBox.ListItem item) {
	  int i = 0; 
	  for(i = item.text.length() - 1; i >= 0 && item.text.charAt(i) == ' '; i--);
	  int diff = item.text.length() - 1 - i;
	  ListBox.ListItem Return = null;
	  
	  if(diff > 0) {
		  byte[] newBytes = new byte[item.bytes.length - diff];
		  System.arraycopy(item.bytes, 0, newBytes, 0, newBytes.length);
		  Return = new ListBox.ListItem(newBytes);
	  } else {
		  Return = item;
	  }
	  return Return;
  }
  /**
   * Inserisce un valore nella lista.
   */
  public String setProp(Integer key, byte[] value, int length) {
	  // Adds or replaces an item built from raw bytes, or attaches bytes as hidden data to the
	  // current item.
	  String Return = "0";
	  ListBox.ListItem item = null;
	  PicobolListBox list = (PicobolListBox)guiComponent;
	  
	  switch(key.intValue()) {
	    case 129:
	    	item = new ListBox.ListItem(value);
	    	item = rightTrim(item);
			curritem = item;
			// An item that is empty after trimming is not added, but it still becomes current and
			// "1" is returned.
			if(item.text.length() > 0) {
				if(guiComponent == null) {
				    items.add(item);
				} else {
					// The previous selection is saved before the insert so it can be put back
					// afterwards, unless a visible paged search box reselects by its text instead.
					int selIdx = lastSelectedIndices.length > 0 ? lastSelectedIndices[0] : -1;
					list.addItem(item, insertionIndex-1);
					if (paged && !noSearch && list.isSearchBoxVisible()) {
						list.findAndSelectSearchedText();
					} else if (selIdx > -1) {                      	
						select(selIdx);
					}
					insertionIndex = 0;
				}
			}   
			Return = "1";
			break;
	    case 115:
	    	// Applies to whichever item 129 or 132 handled last, so it must follow them.
	    	if(curritem != null) {
	    		curritem.setHiddenData(value);
	    	}
			Return = "1";
	    	break;
	    case 132:
			if(list != null) {
				// Out-of-range queryIndex leaves the list unchanged but still returns "1"; the
				// replacement is a remove then an add at the same position.
				if (queryIndex > 0 && queryIndex <= list.getItemCount()) {
					item = new ListBox.ListItem(value);
					item = rightTrim(item);
					curritem = item;
					list.removeItem(queryIndex - 1);
					list.addItem(item, queryIndex - 1); 
				}
			} 
			Return = "1";
			break;
		}
		return Return;
  }
  public String setProp(Integer key, String value, int length) {
  	  PicobolListBox list = (PicobolListBox) guiComponent;
	  String Return = "0";
	  // Most numeric keys below leave state unchanged and return "0" when parsing fails; unknown
	  // keys go to the base class.
	  int intValue = -1;
	  boolean error = false;
	  
	  try { 
		  intValue = Integer.parseInt(value);
	  } catch (NumberFormatException e) {
		  error = true;
	  }
	  boolean isrgb = false;
	  switch(key.intValue()) {
		case 124:
		  if(!error) {
		  	insertionIndex = intValue;
			Return = "1";
		  }
		  break;
		case 142:
		  if(!error) {
			  massUpdate = intValue;
			  if(list != null) {
				  list.setMassUpdate(massUpdate); 
			  }
			  Return = "1";
		  }
		  break;
		case 129:
			value = ScreenUtility.rightTrim(value);
			if(value.length() > 0) {
				ListBox.ListItem item = new ListBox.ListItem(value);
				curritem = item;
				if(guiComponent == null) {
					items.add(item);
				} else {
					int selIdx = lastSelectedIndices.length > 0 ? lastSelectedIndices[0] : -1;
					list.addItem(item, insertionIndex-1);
					ListBox lb = (ListBox) guiComponent;
					if (paged && !noSearch && lb.isSearchBoxVisible()) {
						lb.findAndSelectSearchedText();
					} else if (selIdx > -1) {                      	
						select(selIdx);
					}
					insertionIndex = 0;
				}
			}   
			Return = "1";
			break;
		case 115:
			if(curritem != null) {
				curritem.setHiddenData(value);
			}
			break;
		case 132:
			if(list != null) {
				if (queryIndex > 0 && queryIndex <= list.getItemCount()) {
					value = ScreenUtility.rightTrim(value);
					list.removeItem(queryIndex - 1);
					curritem = new ListBox.ListItem(value);
					list.addItem(curritem, queryIndex - 1); 
				}
			}	
			Return = "1";
			break;
		case 130:
		  if(!error) {
		    // One-based; 0 and negative values are ignored, and removeItem ignores indices beyond
		    // the end.
		    if (intValue > 0) {
				removeItem(intValue - 1);
			}
			Return = "1";
		  }
		  break;
		case 190:
		  if(!error) {
			resetList = intValue;
			// 0 leaves the items in place, but the current item is cleared in both cases.
			if(resetList != 0) {
				removeAll();
			}
			curritem = null;
			Return = "1";
		  }
		  break;
		case 212:
		  if(!error) {
			selectionIndex = intValue;
			// -1 clears the selection; other values go to select(), which ignores indices outside
			// 1..item count.
			if(selectionIndex == -1) {
				deselect();
			} else {
				select();
			}
			Return = "1";
		  }
		  break;
		case 1:
		  if(!error) {
		    setAction(intValue);
			Return = "1";
		  }
		  break;
		case 238: 
		    if(!error) {
				thumbPosition = intValue;
				if (list != null) {
					list.setThumbPosition(thumbPosition);
				}
				Return = "1";
		    }
			break;
	    case 283: 
				// Unlike most keys this stores intValue even when parsing failed, and it then
				// holds its initial -1.
				mousewheellinestoscroll = intValue;
				if (list != null) {
					list.setMouseWheelLinesToScroll(mousewheellinestoscroll);
				}
				break;
		// Clears every column layout group but leaves the row colour patterns.
		case 188:
			removeDataColumns();
			removeDisplayColumns();
			removeAlignments();
			removeDividers();
			removeSeparations();
		  Return = "1";
		  break;
		case 67:
		  if(!error) {
		    setDisplayColumn(intValue);
		    Return = "1";
		  }
		  break;
		case 63:
		  if(!error) {
		    setDataColumn(intValue);
		    Return = "1";
		  }
		  break;
		case 71:
		  if(!error) {
		    setDivider(intValue);
		    Return = "1";
		  }
		  break;
		case 217:
		  if(!error) {
		    setSeparation(intValue);
		    Return = "1";
		  }
		  break;
		case 224:
		  if(!error) {
		    sortOrder = intValue;
          setSortOrder();
		    Return = "1";
		  }
		  break;
		case 177:
		  if(!error) {
			queryIndex = intValue;
			setCurrentItem(intValue);
			Return = "1";
		  }
		  break;
		case 2:
			// Blank text clears the alignments; otherwise the trimmed text is stored upper-cased
			// by addAlignment.
			String v = value.trim(); 
			if (v.length() == 0) {
				removeAlignments();
			} else {
				addAlignment(v);
			}
		  Return = "1";
		  break;
		case 199:
			if(!error) {
				setRowColorPattern(intValue);
				Return = "1";
			}
			break;
		case 196:
			if(!error) {
				setRowBackgroundColorPattern(intValue, false);
				Return = "1";
			}
			break;
		case 204:
			if(!error) {
				setRowForegroundColorPattern(intValue, false);
				Return = "1";
			}
			break;
		case 197:
			if(!error) {
				setRowBackgroundColorPattern(intValue, true);
				Return = "1";
			}
			break;
		case 205:
			if(!error) {
				setRowForegroundColorPattern(intValue, true);
				Return = "1";
			}
			break;
		case 310:
			// A non-numeric value leaves intValue at -1, which turns the option off.
			lmOnColumns = new Integer(intValue);
			setLmOnColumns();
			break;
		case 325:
		case 326:
			// An index colour needs a non-negative value and the non-RGB key; a negative value is
			// treated as RGB even under key 325.
			isrgb = key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			if(intValue >= 0 && !isrgb) {
				borderColorCmp = new ColorCmp(intValue);
				borderColorIdx = intValue;
				borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
			} else {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(intValue);
				borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
			}
			// The new colour reaches the component only when the control is boxed.
			if(isBoxed()) {
				intSetBorder();
			}
			break;		
		case 329:
		  setSelectionMode(intValue);
		  Return = "1";
		  break;	
		case 354:
			// Export name and format are trimmed, and a null value stays null.
			exportFileName = value != null ? value.trim() : null;
			break;
		case 355:
			exportFileFormat = value != null ? value.trim() : null;
			break;
		default:
		  return super.setProp(key, value, length);
	  }
	  return Return;
  }
	/**
	 * Does nothing before the component exists; action 33 exports later on the event thread and
	 * then pushes a completion event, and action 2 copies.
	 */
	protected void setAction(int action) {
		if (guiComponent == null) {
			return;
		}
		switch (action) {
		case 33:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    RemoteListBox.this.Export();
                    CobolEventCouple cc = new CobolEventCouple(RemoteListBox.this, new RemoteRecordAccept(
                            7, 0, 31, (short) 0, 0, false, false, true));
                    pushEvent(cc);
                }
            });
            break;
		case 2:
			Copy();
			break;
		default:
			super.setAction(action);
		}
	}	
	/**
	 * Copies the selected items with the selection colours when selection is enabled and something
	 * is selected, otherwise all items with the normal colours. The same items are written as an
	 * HTML table and as plain text and put on the system clipboard together; nothing is copied
	 * when there are no items.
	 */
	private void Copy() {
		PicobolListBox list = (PicobolListBox) guiComponent;
		int[] selIdxs = list.getSelectedIndices();
		Color bg, fg;
		ListBox.ListItem[] items;
		if (selectionMode > 0 && selIdxs.length != 0) {
			bg = list.getSelectionBackground();
			fg = list.getSelectionForeground();			 
			items = new ListBox.ListItem[selIdxs.length];
			for (int i=0; i<items.length; i++) {
				items[i] = list.getListItemAt(selIdxs[i]);
			}
		} else {
			bg = list.getBackground();
			fg = list.getForeground();
			items = new ListBox.ListItem[list.getItemCount()];
			for (int i=0; i<items.length; i++) {
				items[i] = list.getListItemAt(i);
			}
		}
		if (items.length == 0) {
			return;
		}
		StringBuffer html = new StringBuffer();
		StringBuffer plain = new StringBuffer();
		String eol = System.getProperty("line.separator", "\n");
		html.append("<html>");
		html.append("<body>");
		html.append("<table style=\"font-family:");
		html.append(font.getFamily());
		html.append("; font-size:");
		html.append(font.getSize());
		html.append("pt;");
		if (font.isBold()) {
			html.append(" font-weight:bold;");
		}
		if (font.isItalic()) {
			html.append(" font-style:italic;");
		}
		html.append(" background-color:#");
		html.append(toHexString(bg));
		html.append("; color:#");
		html.append(toHexString(fg));
		html.append(";\">");
		int fontHeight = font.getHeight();
		ListBox.Column[] columns = list.getColumns();
		for (int i=0; i<items.length; i++) {
			String[] tokens = list.buildTokens(items[i]);
			html.append("<tr height=\"");
			html.append(fontHeight);
			html.append("\">");
			for (int c=0; c<columns.length; c++) {
				html.append("<td width=\"");
				html.append(columns[c].width);
				html.append("\">");
				// Missing tokens become empty cells so every row has one cell per column; in the
				// plain text the tokens are joined with no separator.
				String text = c < tokens.length ? tokens[c] : "";
				plain.append(text);
				if (columns[c].separator > 0 || columns[c].alignment != 0) {
					html.append("<div style=\"");
					if (columns[c].separator > 0) {
						html.append("text-indent:");
						html.append(columns[c].separator);
						html.append("px; ");
					}
					// Alignment 0 adds no text-align, 1 centres and 2 right-aligns.
					switch (columns[c].alignment) {
					case 1:
						html.append("text-align:center;");
						break;
					case 2:
						html.append("text-align:right;");
						break;
					}
					html.append("\">");
					html.append(text);
					html.append("</div>");
				} else {
					html.append(text);
				}
				html.append("</td>");
			}
			html.append("</tr>");
			plain.append(eol);
		}
		html.append("</table>");
		html.append("</body>");
		html.append("</html>");
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		c.setContents(new com.veltera.gui.MyTransferable(plain.toString(), html.toString()),null);
	}

    private void Export() {
    	PicobolListBox list = (PicobolListBox) guiComponent;
        ExportUtilities.exportExcel(false, list, exportFileName, exportFileFormat, "velteRaListBox", 
        		"com.veltera.misc.export.xls.XLSListBoxExporter",
        		"com.veltera.misc.export.xlsx.XLSXListBoxExporter",
        		"List-Box",
                new SwingListBoxDataProvider(list, selectionMode));
    }

	/**
	 * Drops the alpha byte and left-pads to six digits; Color(0,0,255) gives "ff", padded to
	 * "0000ff".
	 */
	private String toHexString(Color c) {
		String h = Integer.toHexString(c.getRGB() & 0x00FFFFFF);
		int n = 6 - h.length();
		for (int i=0; i<n; i++) {
			h = "0" + h;
		}
		return h;
	}

	/**
	 * && binds tighter than ||, so the control is boxed when boxed is set or when neither the 3D
	 * nor the no-box style is set.
	 */
	protected boolean isBoxed() {
        return boxed || !_3d && ! noBox;
    }
 
  public void setCols(float c) {}

  public void setRows(float r) {}

  public void setRowsCols(float rows, float cols) {}

  /**
   * Each bit sets or clears its own flag according to set. Paged, noSearch and checkList also
   * reach an existing component at once; the other flags are only stored, for initialize and
   * createBorder.
   */
  public void setStyle(int s, boolean set) {
      PicobolListBox list = (PicobolListBox) guiComponent;
	  if((s & 512) == 512) {
		 notifySelChange = set;
	  }
	  if((s & 256) == 256) {
		 notifyDblClik = set;
	  }
	  if((s & 1) == 1) {
		 unsorted = set;
	  }
	  if((s & 1024) == 1024) {
	  	 paged = set;
	  	 if (list != null) {
			 list.setPaged(paged);
		     if (paged && this.pagedList == null) {
		    	 addPagedBoxListener();
		     }
		 }
	  }
	  if ((s & 8192) == 8192) {
		  noSearch = set;
		  if (list != null) {
			  list.setNoSearch(noSearch);
		  }
	  }
	  if((s & 2) == 2) {
		 noBox = set;
	  }
	  if((s & 4) == 4) {
		 boxed = set;
	  }
	  if((s & 33554432) == 33554432) {
		_3d = set;
      }
	  if((s & 4096) == 4096) {
		lower = set;
      }
	  if((s & 2048) == 2048) {
		upper = set;
      }
	  if ((s & 32768) == 32768) {
		  checkList = set;
		  if (list != null) {
			  list.setCheckList(checkList);
		  }
	  }
  }

  public void setTitle(String v) {}

  /**
   * The value is stored even before the component exists; after right trimming it returns the
   * trimmed value when an item was selected, and otherwise clears the selection and returns null.
   */
  public String setValue(String v) {
  	valueStr = v;
  	if (guiComponent != null && v != null) {
		PicobolListBox list = (PicobolListBox) guiComponent;
		v = ScreenUtility.rightTrim(v);
		if (list.getItemCount() > 0 && list.setSelectedValue(v)) {
			return v;
		} else {		
			deselect();
			return null;
		}
  	}
  	return null;
  }

  	/**
  	 * The snapshot is reset so the next selection counts as a change.
  	 */
  	private void removeAll() {
  		items.clear();
  		if(guiComponent != null) {
			PicobolListBox list = (PicobolListBox) guiComponent;
			lastSelectedIndices = new int[0];
  			list.clearSelection();
  			list.removeAllItems();
  		}
	}
  	
	 private void removeItem(int idx) {
	   PicobolListBox list = (PicobolListBox) guiComponent;
	   if(list != null && idx >= 0 && idx < list.getItemCount()) {
		  list.removeItem(idx);
	  }	 
  }
  private void deselect() {
	if(guiComponent != null) {
		lastSelectedIndices = new int[0];
		PicobolListBox list = (PicobolListBox) guiComponent;
		list.clearSelection();
	}
  }
  /**
   * Uses the one-based selectionIndex, first asking the window to show the control if it is
   * hidden; the index is copied into a final local so later changes do not affect the queued
   * selection.
   */
  private void select() {
	if(guiComponent != null) {
		PicobolListBox list = (PicobolListBox) guiComponent;
		if (selectionIndex > 0 && selectionIndex <= list.getItemCount()) {
			final int newSelIdx = selectionIndex;
			
			if(!list.isVisible()) {
			    parentWindow.showVisible(this);
			}
			new SwingWorker(true) {
			    public void launch() {
					list.select(newSelIdx-1);
					lastSelectedIndices = new int[] { newSelIdx-1 };
			    }
			}.start();
		}
	}
  }

  /**
   * Zero-based and range-checked; unlike select(), it leaves lastSelectedIndices as it is.
   */
  private void select(int idx) {
	if(guiComponent != null) {
		PicobolListBox list = (PicobolListBox) guiComponent;
		if (idx >= 0 && idx < list.getItemCount()) {
			final int index = idx;
			new SwingWorker(true) {
			    public void launch() {
					list.select(index);
			    }
			}.start();
		}
	}
  }  
  /**
   * These adders only queue the value and raise the flag; the component sees it at the next
   * displayProp.
   */
  public void addDataColumn(int i) {
    dataColumns.addElement(new Integer(i));
    dataColumnsChanged = true;
  }
  public void addDisplayColumn(int i) {
    displayColumns.addElement(new Integer(i));
    displayColumnsChanged = true;
  }
  public void addDivider(int i) {
    dividers.addElement(new Integer(i));
    dividersChanged = true;
  }
 
  public void addRowColorPattern(Color[] c) {
    rowColorPatterns.add(c);
    rowColorPatternsChanged = true;
  }
  
  /**
   * Patterns are pairs of background and foreground; after backgrounds B1 and B2, a foreground F1
   * fills the first pair, giving [B1,F1] and [B2,null].
   */
  public void addRowForegroundColorPattern(Color c) {
	boolean found = false;
	for (int i = 0; i < rowColorPatterns.size() && !found; i++) {
		Color[] cc = (Color[]) rowColorPatterns.elementAt(i);
		if (cc[1] == null) {
			cc[1] = c;
			found = true;
		}
	}
	if (!found) {
		rowColorPatterns.add(new Color[] {null, c});
	}
	rowColorPatternsChanged = true;
  }
  public void addRowBackgroundColorPattern(Color c) {
	boolean found = false;
	for (int i = 0; i < rowColorPatterns.size() && !found; i++) {
		Color[] cc = (Color[]) rowColorPatterns.elementAt(i);
		if (cc[0] == null) {
			cc[0] = c;
			found = true;
		}
	}
	if (!found) {
		rowColorPatterns.add(new Color[] {c, null});
	}
	rowColorPatternsChanged = true;
  }
  public void addAlignment(String s) {
    alignments.addElement(s.toUpperCase());
    alignmentsChanged = true;
  }
  public void addSeparator(int i) {
    separators.addElement(new Integer(i));
    separatorsChanged = true;
  }
  /**
   * These removers clear both the pending vector and the component's current setting, and raise
   * the flag so displayProp rebuilds.
   */
  private void removeDataColumns() {
	dataColumns.clear();
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).resetDataColumns();
	}
	dataColumnsChanged = true;
  }
  private void removeDisplayColumns() {
	displayColumns.clear();
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).resetDisplayColumns();
	}
	displayColumnsChanged = true;
  }
  private void removeAlignments() {
	alignments.clear();
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).resetAlignments();
	}
	alignmentsChanged = true;
  }
  private void removeSeparations() {
	separators.clear();
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).resetSeparators();
	}
	separatorsChanged = true;
  }
  private void removeDividers() {
	dividers.clear();
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).resetDividers();
	}
	dividersChanged = true;
  }
  private void removeRowColorPatterns() {
    rowColorPatterns.clear();
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).setRowColorPattern(null);
	}
    rowColorPatternsChanged = true;
  }
  private void setSortOrder() {
	if(guiComponent != null) {
		((PicobolListBox) guiComponent).setSortOrder(sortOrder);
	}
  }
  /**
   * Hides the search box whenever focus leaves and always lets it go.
   */
  protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite, MouseEvent me, RemoteRecordAccept rra) {
	if (guiComponent != null) {
		((PicobolListBox) guiComponent). hideSearchBox();
	}
	return true;
  }
    private void intSetBorder() {
        if (guiComponent != null) {
        	PicobolListBox list = (PicobolListBox) guiComponent;
            list.setBorder(createBorder());
        }
    }

    /**
     * Priority is 3D bevel, then no border, then the component's own border in native style, then
     * a line border in borderColor or black. In native style the own border is recorded on first
     * use, and it is null before the component exists.
     */
    private Border createBorder() {
        if (_3d) {
        	return BorderFactory.createLoweredBevelBorder();
        } else if (noBox) {
        	return null;
        } else {
        	if (useDefaultBorderWithBoxedStyle) {
        		if (defaultBorder == null) {
        			PicobolListBox list = (PicobolListBox) guiComponent;
        			if (list != null) {
        				defaultBorder = list.getBorder();
        			}
        		}
        		return defaultBorder;
        	}
        	return BorderFactory.createLineBorder(borderColor != null ? borderColor : Color.black);
        }
    }	

	/**
	 * Removes the property listener before disposing the component so no callback reaches a
	 * destroyed control.
	 */
	public void destroy() {
		if (gf != null && gf.getCsProperty() != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		pcListener = null;
		if(guiComponent != null) {
			((ListBox) guiComponent).dispose();
		}
		super.destroy();
	}
	/**
	 * Repaints only for the event types pushed by the firstItem and lastItem callbacks.
	 */
	public void handleResponse(int eventAction,RemoteRecordAccept rra) {
		if(rra.getEventType() == 4105 || rra.getEventType() == 4106){
			guiComponent.repaint();
		}
	} 	
	public boolean isInputField() {
		return true;
	}
	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		return 5;
	}
	/**
	 * A positive size wins; otherwise the first length that is not -1 is used, then the base
	 * default.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (ps.sizes > 0) return ps.sizes;
		
		if (ps.ccPIClen != -1) return ps.ccPIClen;
		if (ps.ccOlen != -1) return ps.ccOlen;
		if (ps.ccIlen != -1) return ps.ccIlen;
		
		return super.paramgetDefaultWidth(ps, origWidth);
	}
    public String getType() {
        return "listbox";
    }
    
	public Point getReferencedPopupLocation(MouseEvent event) {
  	    if (guiComponent != null) {
  		   return ((PicobolListBox) guiComponent).getReferencedPopupLocation(event); 
   		} else {
   		   return super.getReferencedPopupLocation(event);
   		}
	}
	/**
	 * One-based; before the component exists it picks from the buffer with a range check,
	 * afterwards it asks the list for idx-1.
	 */
	private void setCurrentItem(int idx) {
		PicobolListBox list = (PicobolListBox) guiComponent;
		
		if(list == null) {
			if(items != null && items.size() > 0 && idx > 0 && idx <= items.size()) {
				curritem = (ListBox.ListItem)items.elementAt(idx - 1);
			}
		} else {
			curritem = list.getListItemAt(idx - 1);
		}
	}
	
	public void startCellEditing(boolean columnisalwaysshow, MouseEvent me) {
		PicobolListBox list = (PicobolListBox) guiComponent;
		if( list != null ){
			list.setFocusable(true);
			list.requestFocusInWindow();
			if (! checkList && columnisalwaysshow) {
				// Forwards the mouse event to the inner list so the click also takes effect there,
				// except in check-list mode.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(SwingUtilities.convertMouseEvent((Component) me.getSource(), me, list.getList()));
			}
		}
	}
	
	public RemoteBaseGUIControl renderClone() {
		return renderClone(false,null);
	}
	/**
	 * The copy is detached from the component and builds its own. Buffered items are copied into a
	 * new Vector, so the copy's initialize, which empties its buffer, leaves this control's buffer
	 * intact; without buffered items, the live component's items are copied instead.
	 */
	public RemoteBaseGUIControl renderClone(boolean removelistener, Dimension scalebitmaptosize) {
		RemoteListBox clone = null;
		try{
			clone = (RemoteListBox) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		clone.setComponent(null);
        if( this.items != null && this.items.size() > 0){
            clone.copyitems(this.items);    
            clone.initialize();  
        } else {
			clone.initialize();
			clone.copyitems2((PicobolListBox)guiComponent);
        }
		return clone;
	}
	
	private void copyitems(Vector itemsource){
		if( itemsource != null && itemsource.size() > 0 ){
			this.items = new Vector();	
				Enumeration e = itemsource.elements();
				while(e.hasMoreElements()){
					this.items.add((ListBox.ListItem)e.nextElement());
				}
		}
	}
	
	
	public void copyitems2(PicobolListBox source) {
		PicobolListBox lb = (PicobolListBox) guiComponent;
		lb.copyItems(source);
	}

	/**
	 * Stores the raw code and, when the component exists, applies the matching Swing mode.
	 */
	private void setSelectionMode(int value) {
    	PicobolListBox list = (PicobolListBox) guiComponent;
    	int selMode = -1;
    	switch (value) {
        case SINGLE_SELECTION :
        	selMode = ListSelectionModel.SINGLE_SELECTION;
          break;
        case SINGLE_INTERVAL_SELECTION :
        	selMode = ListSelectionModel.SINGLE_INTERVAL_SELECTION;
          break;
        case MULTIPLE_INTERVAL_SELECTION:
        	selMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
          break;
        default:
  		  selMode = ListSelectionModel.SINGLE_SELECTION;
        	break;
    	}
    	selectionMode = value;
    	if (list != null) {
    		list.setSelectionMode(selMode);
    	}
  }
}
