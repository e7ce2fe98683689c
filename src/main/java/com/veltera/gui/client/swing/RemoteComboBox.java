/*
 * Wraps a PicobolChoice combo box as a remote GUI control. It answers numbered property reads and
 * writes, style bits and edit actions from the remote side, and pushes selection and double-click
 * events back as RemoteRecordAccept records. Items added before initialize are kept in a pending
 * Vector and moved into the component when it is built or shown, so most item operations branch on
 * whether guiComponent exists. Positions exchanged with the remote side (query, insertion, cursor,
 * selection) are 1-based and converted to 0-based at the component. Configured focus colors are
 * applied on focus gain and undone on focus loss, and several settings follow live changes of the
 * client properties.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

@SuppressWarnings("ucd")
public class RemoteComboBox extends RemoteBaseGUIControl {

	private static final float DEFAULT_INSETS = 0.4f;
	private static final float DEFAULT_WIDTH_INSETS = 8f;
	/**
	 * Never shown; initialize copies its background onto the combo when no background was set, so
	 * the combo matches a plain text field.
	 */
	private static final JTextField target = new JTextField();

	/**
	 * 1-based caret position; 0 means none stored.
	 */
	private int cursorPos;
	private boolean notifySelChange;
	private boolean notifyDblClik;
	private boolean textToUpper;
	private boolean textToLower;
	private boolean unsorted;
	private boolean dropList;
	private boolean noAutosel;
	/**
	 * 1-based position for the next additem; 0 or less means place by sorting or appending, and
	 * additem resets it to 0 after one use.
	 */
	private int insertionIndex;
	/**
	 * 0-based index last selected through this class, -1 for none; setSelectedItem compares
	 * against it to skip reselecting the same entry.
	 */
	private int lastselected=-1;
	private int resetCombo;
	/**
	 * Items received before the component exists; initialize and setVisible flush and clear them.
	 */
	private Vector<String> items = new Vector<>();
	/**
	 * Value last given to setValue, matched again after each inserted item so the selection
	 * follows the text.
	 */
	private String valueStr="";
	private float rows;
	private int maxText;
	/**
	 * 1-based item position that item reads and writes act on, set by setElementAt, keys 127 and
	 * 177, or additem.
	 */
	private int queryIndex;
	private Image image;
	private int bitmapWidth=16;
	private ActionListener listener;
	/**
	 * Set when additem hid an open popup; endloadParams reopens it and clears the flag.
	 */
	private boolean additemwithpopup;
	private String disabledFieldColor;
	private PropertyChangeListener pcListener;
	private boolean f4DropsCombo = true;

	private int configBcolor = -1;
	private int configFcolor = -1;

	private Color defaultBackground;
	private Color defaultForeground;

	private boolean backgroundSet;
	private boolean foregroundSet;
	private boolean isNative;

	private String placeholder;
	private Color placeholderColor;

	public RemoteComboBox(GuiFactoryImpl gf) {
		super(gf);
		isNative = gf.getCsProperty().get("veltera.gui.native_style", false);
		disabledFieldColor = gf.getCsProperty().get("veltera.gui.disabled_field_color",(String)null);
		f4DropsCombo = gf.getCsProperty().get("veltera.gui.f4_drops_combobox",true);
		configBcolor = gf.getCsProperty().get("veltera.gui.curr_bcolor",-1);
		configFcolor = gf.getCsProperty().get("veltera.gui.curr_fcolor",-1);
		setPlaceholderColor();
	
		// The listener is kept in pcListener so destroy can remove the same instance.
		gf.getCsProperty().addPropertyChangeListener(pcListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String key = evt.getPropertyName();
				if(gf != null) {
					if(key.equals("veltera.gui.disabled_field_color")) {
						setDisabledFieldColor(gf.getCsProperty().get(key, (String)null));
					} else if(key.equals("veltera.gui.f4_drops_combobox")) {
						setF4DropsCombo(gf.getCsProperty().get(key, true));
					} else if(key.equals("veltera.gui.curr_bcolor")) {
						configBcolor = gf.getCsProperty().get(key, -1);
					} else if(key.equals("veltera.gui.curr_fcolor")) {
						configFcolor = gf.getCsProperty().get(key, -1);
					} else if(key.equals("veltera.gui.placeholder_color")) {
						setPlaceholderColor();
					}
				}
			}
		});
	}
	
	private void setPlaceholderColor() {
		try {
			// A missing property gives a null string, which parseInt rejects, so an absent or
			// non-numeric setting leaves placeholderColor null.
			int colorNum = Integer.parseInt(gf.getCsProperty().get("veltera.gui.placeholder_color", (String)null));
			placeholderColor = getForegroundColor(colorNum, false);
		} catch (Exception e) {
			placeholderColor = null;
		}
		// Before initialize only the field is set; initialize passes it to the component later.
		if(guiComponent != null) {
			((PicobolChoice) guiComponent).setPlaceholderColor(placeholderColor);
		}
	}
	
	private void setF4DropsCombo(boolean b) {
		f4DropsCombo = b;
		if(guiComponent != null) {
			((PicobolChoice) guiComponent).setF4DropsCombo(f4DropsCombo);
		}
	}
	
	@Override
	public void displayProp() {
	}
	@Override
	public float getDefaultHeight(){
		return 1.4f;
	}
	@Override
	public float getDefaultWidth(){
		float Return=0;
		// Width in characters is the length of the stored value, e.g. "ABC" gives 3; an empty
		// value falls back to 12.
		if((Return = valueStr.length())>0) {
			return Return;
		}
		return 12f;
	}
	@Override
	public int getGUIControlHeight( float height ) {
		// The requested height is ignored; the control is always 1.4 font heights tall, e.g. 28
		// pixels for a 20-pixel font.
		return((int)(getDefaultHeight()*font.getHeight()));
	}
	@Override
	public int getGUIControlWidth( float width ) {
		// Example: width 10 with an 8-pixel font gives 80, plus 8 for insets, plus 16 for the
		// arrow, so 104 pixels.
		int Return = (int) (font.getWidth() * width);
		Return = (int)(Return + DEFAULT_WIDTH_INSETS);
		Return += 2*font.getWidth(); // arrow width
		return(Return);
	}

	private void updateCursorProps(){
		PicobolChoice pc = (PicobolChoice)guiComponent;
		if(pc!=null && pc.isEditable()){
			// Caret offsets are 0-based and the remote cursor position is 1-based; for a
			// non-editable combo the last stored value is kept.
			cursorPos = pc.getCaretPosition()+1;
		}
	}

	@Override
	public String getProp(int key) {
		PicobolChoice cb = (PicobolChoice)guiComponent;
		switch(key) {
		// Key 59 refreshes and reports the 1-based caret position.
		case 59:
			updateCursorProps();
			return ""+cursorPos;
		case 127:
			// Selected index plus one, so no selection (-1) reports "0", as does a missing
			// component.
			return(cb!=null ? Integer.toString(cb.getSelectedIndex()+1) : "0");
		case 128:
		case 132:
			// Out-of-range query positions return null; the text is converted to match the upper
			// or lower case settings, local or from the factory.
			if(cb!=null && queryIndex>0 && queryIndex<=cb.getItemCount()){
				String Return = cb.getItemAt(queryIndex-1).toString();
				if(textToUpper || gf.getGuiKdbUpper())
					return Return.toUpperCase();
				else if(textToLower || gf.getGuiKdbLower())
					return Return.toLowerCase();
				else
					return Return;
			}
			return null;
		case 147:
			return ""+maxText;
		case 324:
			return placeholder;
		case 177:
			return(Integer.toString(queryIndex));
		default:
			return(super.getProp(key));
		}
	}

	@Override
	public Object getPropObject(int key) {
		Object Return = null;
		PicobolChoice cb = (PicobolChoice)guiComponent;
		switch(key) {
		// Hidden data is read at queryIndex-1, so queryIndex must already point at an existing
		// item.
		case 115:
			if(cb!=null)
				Return=cb.getHiddenDataItemAt(queryIndex-1);
			break;
		}
		return Return;
	}

	@Override
	public String getTitle() {
		return ("");
	}
	@Override
	public String getValue() {
		if(guiComponent == null)
			return "";
		return(((PicobolChoice)guiComponent).getText());
	}

	@Override
	public void setControlEditor(boolean b) {
		super.setControlEditor(b);
		PicobolChoice pc = (PicobolChoice)guiComponent;
		if(pc != null) {
			pc.setDrawBorder(!b);
			pc.setControlEditor(b);
		}
	}
  
	@Override
	public void initialize() {
		// Returns early when a component exists, so repeated calls build only once.
		if(guiComponent != null) return;
		PicobolChoice pc = new PicobolChoice(isNative,!unsorted);
		if(name!=null)
		pc.setName(name);
	    guiComponent = pc;
		// Drop-list style makes the combo non-editable; later setStyle changes to dropList or
		// unsorted do not rebuild the component.
		pc.setEditable(!dropList);
		if(popupListener == null && !dropList)
			popupListener = new PopupListener(pc);
		guiComponent.addKeyListener(this);
		pc.addOutAcceptListener(this);
		super.intInitialize();
		// Checked after intInitialize so a background applied by the base class is not
		// overwritten.
		if( super.getBackground() == null )
			guiComponent.setBackground(target.getBackground());
		pc.setMaximumRowCount((int)rows);
		guiComponent.addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent e)
			{
				// Closes the popup and clears selected text only when focus moves to another real
				// component and the default popup menu is not visible.
				if(guiComponent!=null && e.getOppositeComponent()!=null && e.getOppositeComponent()!=guiComponent && (popupListener == null || !popupListener.isDefaultPopupVisible())) {
					pc.setPopupVisible(false);
					pc.clearSelection();
				}
			}
		});
		pc.setMaxText(maxText);
		pc.setLower(textToLower || gf.getGuiKdbLower());
		pc.setUpper(textToUpper || gf.getGuiKdbUpper());
		pc.setPlaceholder(placeholder);
		pc.setPlaceholderColor(placeholderColor);
		// Pending items are appended in stored order, which additem already arranged, then cleared
		// so a second flush cannot duplicate them.
		if(items.size()>0){
			for (String s : items) {
				additem0(s);
			}
			items.clear();
		}
		// Applied after the items exist so the stored value can match an entry.
		setValue(valueStr);
		setDisabledFieldColor(disabledFieldColor);
		setF4DropsCombo(f4DropsCombo);
	}

	@Override
	public void setVisible(boolean v){
		super.setVisible(v);
		// Items can still be pending when the control is shown; after flushing them the value is
		// applied again for the same reason as in initialize.
		if(items.size()>0){
			for (String s : items) {
				additem0(s);
			}
			items.clear();
			setValue(valueStr);
		}
		// The action listener is attached only once, guarded by the listener field, and only after
		// the component exists.
		if(listener==null && guiComponent != null){
			((PicobolChoice)guiComponent).addActionListener(listener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if(guiComponent != null)
						responseOnAction();
				}
			});
		}
		if (v)
			loadcursor();
	}

	private void setDisabledFieldColor( String value ){
		disabledFieldColor = value;
		if( guiComponent != null ){
			boolean[] applyAlways = new boolean[1];
			// getFieldColors returns the background in slot 0 and the foreground in slot 1 and
			// reports in applyAlways whether they override explicit colors; otherwise an explicit
			// color leaves that disabled color null.
			Color[] fieldColors = getFieldColors( disabledFieldColor, applyAlways );
			ComboBox cb = (ComboBox)guiComponent;
			if( !applyAlways[0] && backgroundSet )
				cb.setDisabledBackground( null );
			else
				cb.setDisabledBackground( fieldColors[0] );
			if( !applyAlways[0] && foregroundSet )
				cb.setDisabledForeground( null );
			else
				cb.setDisabledForeground( fieldColors[1] );
		}
	}

	private void responseOnAction(){
		if(parentWindow!=null)
			((RemoteDisplayWindow)parentWindow).stopTimer();
		int currselected = ((PicobolChoice)guiComponent).getSelectedIndex();
		if(notifySelChange){
			// The event carries the 1-based selected index, so a cleared selection sends 0.
			CobolEventCouple cc = new CobolEventCouple(
					this,
                new RemoteRecordAccept(6, 96, 4099, (short)(currselected+1),0, true, true, true));
			pushEvent(cc);
		}
		// Unless the no-autoselect style is set, the whole text is selected after each choice.
		if(!noAutosel)
			((PicobolChoice)guiComponent).selectAll();
		// Recorded so setSelectedItem can skip reselecting this index.
		lastselected=currselected;
	}
	@Override
	public void mouseClicked(MouseEvent evt){
		// Only enabled controls with the double-click style report a double click, again with the
		// 1-based selected index.
		if(notifyDblClik && guiComponent.isEnabled() && evt.getClickCount()==2){
			int currselected = ((PicobolChoice)guiComponent).getSelectedIndex();
			CobolEventCouple cc = new CobolEventCouple(this,
				new RemoteRecordAccept(16, 18, (short)(currselected+1)));
			pushEvent(cc);
		}
	}

	@Override
	public void keyPressed(KeyEvent evt){
		int key = evt.getKeyCode();
		switch(key) {
		// With f4DropsCombo set, F4 is kept from the base key handling; otherwise it goes on to
		// super.keyPressed.
		case KeyEvent.VK_F4:
			if(f4DropsCombo)
				return;
			break;
		// Escape with the popup open stays with the combo; with it closed it falls through to the
		// clipboard keys' check and reaches the base handler unless Control is held on an editable
		// combo.
		case KeyEvent.VK_ESCAPE:
			if(((PicobolChoice)guiComponent).isPopupVisible())
				return;
		case KeyEvent.VK_C:
		case KeyEvent.VK_V:
		case KeyEvent.VK_X:
		case KeyEvent.VK_Y:
		case KeyEvent.VK_Z:
			// Control with C, V, X, Y or Z is kept from the base handler only when the text is
			// editable.
			if(evt.isControlDown() && (!dropList)) {
				return;
			}
			break;
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			return; //arrow keys are left to the combo box
		}
		super.keyPressed(evt);
	}

	@Override
	protected void intFocusGained(boolean restore) {
		// Configured focus colors are applied only when restore is false; the autoselect happens
		// either way.
		if(!noAutosel)
			((PicobolChoice)guiComponent).selectAll();
		if(!restore)
			setconfigBF();
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	protected void setAction(int actionValue) {
		int action = actionValue;
		PicobolChoice pc = ((PicobolChoice)guiComponent);
		// Actions are dropped, not passed on, while the component is missing, hidden or disabled,
		// including codes the base class would handle.
		if(pc != null && pc.isVisible() && pc.isEnabled()) {
			switch (action) {
			case 1:
				pc.cut();
				break;
			case 2:
				pc.copy();
				break;
			case 3:
				// Paste is gated by the same clipboard check used for entry fields.
				if(ScreenUtility.canPaste(EntryField.class)) {
				pc.paste();
				}
				break;
			case 4:
				// Code 4 deletes the selected text by replacing it with nothing.
				pc.replaceSelection("");
				break;
			case 5:
				pc.undo();
				break;
			case 6:
     			pc.redo();
     			break;
			case 7:
				pc.selectAll();
				break;
			default:
				super.setAction(actionValue);
				break;
			}
		}
	}
	@Override
	public void setBorder(boolean t){
	}

	@Override
	public void setElementAt(int idx){
		// Stored as given; the property code treats it as 1-based.
		queryIndex=idx;
	}
	@Override
	public void setElementAt(int[] idxs){
		// Only the first index is used.
		queryIndex=idxs[0];
	}
	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip){
		// Held for key 12, which cuts a strip of bitmapWidth pixels out of it as an item icon.
		image=getLocalImage(imageId);
	}

	@Override
	public String setProp(Integer key, byte value[], int length) {
		String Return="0";
		PicobolChoice cb = (PicobolChoice)guiComponent;
		switch (key) {
		case 115:
			// The value is stored on the queried item when in range, but "1" is returned even when
			// nothing was stored.
			if(cb!=null && queryIndex>0 && queryIndex<=cb.getItemCount()){
				cb.setHiddenDataItemAt(queryIndex-1, value);
			}
			Return="1";
			break;
		}
		return Return;
	}
	@Override
	public String setProp(Integer key, String values[]) {
		String Return="0";
		if(values==null)
			return("0");
		switch (key) {
		case 129:
			// Selection notification is suspended for the whole batch and then restored, so
			// responseOnAction pushes no selection event while these items go in. Blank entries
			// are skipped.
			boolean notifySelChangeSave = notifySelChange;
			notifySelChange = false;
			for(int i=0;i<values.length;i++){
				String v = ScreenUtility.rightTrim(values[i]);
				if(v.length() > 0)
					additem(v);
			}
			notifySelChange = notifySelChangeSave;
			// The reply is the 1-based position of the last item added.
			Return=""+queryIndex;
			break;
		}
		return(Return);
	}

	//Puts the caret at the stored cursor position
	private void loadcursor() 
	{
		PicobolChoice pc = (PicobolChoice) guiComponent;
		if(pc!=null && pc.isEditable()){
			// A stored position wins; otherwise the caret goes to the start, except when this
			// control was the previous focus owner, where the caret is left where it was.
			if(cursorPos > 0) {
				setCursorPos();
			} else if(parentWindow != null && ((RemoteDisplayWindow)parentWindow).getPreviousFocusOwner()!=this) {
				pc.setCaretPosition(0);
			}
		}
	}

	private void setCursorPos()
	{
		// A zero position is treated as the first character.
		if(cursorPos==0) {
			cursorPos=1;
		}
		PicobolChoice pc = (PicobolChoice) guiComponent;
		if(pc!=null && pc.isEditable()){
			try {
				// Example: cursorPos 50 on a 10-character text is rejected and the caret goes to
				// the end, offset 10.
				pc.setCaretPosition(cursorPos-1);
			} catch(IllegalArgumentException ill) {
				pc.setCaretPosition(pc.getText().length());
			}
		}
	}

	@Override
	public String setProp(Integer key, String value,int length) {
		PicobolChoice cb = (PicobolChoice)guiComponent;
		String Return="0";
		int intValue=-1;
		boolean error=false;
		// Every key parses the value as an integer up front; keys that need a number do nothing
		// and answer "0" when parsing failed, while text keys ignore the error.
		try {intValue = Integer.parseInt(value);	} catch(NumberFormatException ne){error=true;}
		switch (key) {
		case 20: 		if(!error){bitmapWidth=intValue;Return="1";} break;
		case 12: 		if(!error){
			if(cb!=null && image!=null && queryIndex>0 && queryIndex<=cb.getItemCount()){
				// Uses the image and bitmapWidth given earlier; a null strip leaves the item
				// unchanged.
				Image strip = ScreenUtility.getImage(bitmapWidth, -1, image, intValue);
				if(strip!=null)
					cb.modifyItemAt(queryIndex-1, new ImageIcon(strip));
			}
			Return="1";
		} break;
		case 59:
			if(!error){
				cursorPos=intValue;
				// -1 selects all text instead of placing the caret.
				if(cursorPos==-1 && cb!=null)
					cb.selectAll();
				else
					setCursorPos();
				Return="1";
			}
			break;
		case 115:
			if(cb!=null && queryIndex>0 && queryIndex<=cb.getItemCount()){
				cb.setHiddenDataItemAt(queryIndex-1, value);
			}
			Return="1";
			break;
		case 124:
			if(!error){
				insertionIndex=intValue;
				// Clamped to 1 through the item count; with no items 1 is then lowered to 0, which
				// additem reads as no forced position. Example: 3 items and value 9 give 3.
				if(insertionIndex<1) insertionIndex=1;
				if(insertionIndex>getItemCount()) insertionIndex=getItemCount();
				Return="1";
			}
			break;
		case 127:
		case 177:
			if(!error){
				queryIndex=intValue;
				Return="1";
			}
			break;
		case 128:
		case 132:
			if(cb!=null && queryIndex>0 && queryIndex<=cb.getItemCount()){
				String item = ScreenUtility.rightTrim(value);
				// Trailing blanks are removed before the text replaces the queried item.
				cb.modifyItemAt(queryIndex-1, item);
			}
			Return="1";
			break;
		case 129:
			String v = ScreenUtility.rightTrim(value);
			if(v.length() > 0)
				additem(v);
			Return=""+queryIndex;
			break;
		case 130:
			if(!error){
				// The 1-based position is converted to 0-based; zero and negative values remove
				// nothing.
				if(intValue > 0) {
					removeitem(intValue-1);
				}
				Return="1";
			}
			break;
		case 190://a value of 0 does nothing
			if(!error){
				resetCombo=intValue;
				// Any non-zero value clears every item, pending or shown.
				if(resetCombo!=0){
					removeAll();
				}
				Return="1";
			}
			break;
		case 324:
			// Stored even before the component exists, for initialize to pass on.
			placeholder = value.trim();
			if(cb!=null)
					cb.setPlaceholder(placeholder);
				Return="1";
			break;
		case 147:
			if(!error){
				maxText=intValue;
				if(cb!=null)
					cb.setMaxText(maxText);
				Return="1";
			}
		default:
			return(super.setProp(key, value,length));
		}
		return(Return);
	}

	private void additem(String origItem) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		origItem = ScreenUtility.rightTrim(origItem);
		// Blank items are ignored, so queryIndex keeps pointing at the previous item.
		if( origItem.length() == 0 )
			return;
		int index=0;
		// Example: no forced position, sorted, items "apple","melon","pear" and new item "kiwi":
		// getInsertionIndex gives 1, index becomes 2 and the item goes in at offset 1. Unsorted
		// items go after the last one.
		if(insertionIndex<=0) {
			int end = getItemCount();
			if(unsorted)
				index=end+1;
			else
				index=getInsertionIndex(origItem)+1;
		} else {
			index=insertionIndex;
			insertionIndex=0;
		}
		if(cb!=null){
			//the popup is hidden while items are added and shown again by endloadParams
			if(!additemwithpopup && (additemwithpopup=cb.isPopupVisible())){
				cb.hidePopup();
			}
			insertitem(origItem,index-1);
		} else {
			// Pending items are placed at the same 0-based offset, so the later flush keeps the
			// order.
			items.add(index-1, origItem);
		}
		// queryIndex now points at the new item, 1-based, so following writes act on it.
		queryIndex=index;
	}

	private void insertitem(String s,int idx){
		PicobolChoice cb = (PicobolChoice)guiComponent;
		cb.insertItemAt(s,idx);
		// Inserting shifts indices, so the stored value is matched again.
		if(valueStr!=null)
			intSetValue(valueStr);
	}

	private void additem0(String s){
		PicobolChoice cb = (PicobolChoice)guiComponent;
		// Appends without sorting or reselecting; used only to move pending items into a fresh
		// component.
		cb.addItem(s);
	}

	private void removeitem(int idx){
		// Positions past the end are ignored.
		if(idx<getItemCount()) {
			if(guiComponent!=null) {
				PicobolChoice cb = (PicobolChoice)guiComponent;
				cb.removeItemAt(idx);
				// When the removed entry was the recorded selection, the record takes the
				// component's current selection.
				if(lastselected == idx) {
					lastselected=cb.getSelectedIndex();
				}
			} else
				items.removeElementAt(idx);
		}
	}

	@Override
	public void setRowsCols(float r, float c) {
		// Popup rows are one less than requested, with a floor of 1, e.g. 5 gives 4 and 1.5 gives
		// 1; 0 or less leaves rows unchanged.
		if(r>0){
			if(r<2)
				rows=1;
			else
				rows=r-1;
		}
		// Columns set the maximum text length only when none was set yet.
		if(maxText==0)
			maxText=(int)c;
	}

	@Override
	protected Rectangle paramdisplaysetSize(ParamElementSize ps) {
		// A layout with no line count gets a 4-row popup.
		if(ps.getlines == 0) {
			rows=4;
		}
		return super.paramdisplaysetSize(ps);
	}

	@Override
	protected float parammodifyLines(ParamElementSize ps) {
		if(ps.getlines == 0) {
			rows=4;
		}
		return super.parammodifyLines(ps);
	}

	@Override
	public void setStyle(int s,boolean set){
		PicobolChoice pc = (PicobolChoice)guiComponent;
		// Bit 0x200 turns on selection events, 0x100 double-click events, 0x800 upper case, 0x1000
		// lower case, 0x2000 no autoselect, 1 unsorted, 4 drop list.
		if((s & 0x200) == 0x200)
			notifySelChange=set;
		if((s & 0x100) == 0x100)
			notifyDblClik=set;
		if((s & 0x800) == 0x800){
			textToUpper=set;
			// Upper and lower case exclude each other: setting one clears the other, and the
			// component gets both flags combined with the factory-wide keyboard case settings.
			if(set) textToLower=false;
			if(pc != null) {
				pc.setUpper(textToUpper || gf.getGuiKdbUpper());
				pc.setLower(textToLower || gf.getGuiKdbLower());
			}
		}
		if((s & 0x1000) == 0x1000){
			textToLower=set;
			if(set) textToUpper=false;
			if(pc != null) {
				pc.setLower(textToLower || gf.getGuiKdbLower());
				pc.setUpper(textToUpper || gf.getGuiKdbUpper());
			}
		}
		if((s & 0x2000) == 0x2000)
			noAutosel=set;
		if((s & 1) == 1)
			unsorted=set;
		if((s & 4) == 4)
			dropList=set;
	}

	@Override
	public void setTitle(String v){
	}
	private int getItemCount(){
		// Counts the component's items once it exists, otherwise the pending ones.
		if(guiComponent!=null){
			return((PicobolChoice) guiComponent).getItemCount();
		} else
			return(items.size());
	}

	@Override
	public String setValue(String v){
		valueStr=v;
		if (guiComponent!=null) {
			// Without a component the value is only stored; initialize or setVisible applies it.
			intSetValue(v);
			loadcursor();
		}
		return(valueStr);
	}
	
	private void intSetValue(String v) {
		String tmpstr = ScreenUtility.rightTrim(v);
		// A blank value clears the selection.
		if(tmpstr.length()>0)
			setSelectedItem(tmpstr);
		else
			setSelectedIndex(-1);
	}
	
	private void setSelectedIndex(int idx){
		lastselected=idx;
		((PicobolChoice)guiComponent).select(idx);
	}
	
	private int getIndexOfExactItem(Object []items, String str) {
		for (int i = 0; i < items.length; i++) {
			if(items[i].toString().equals(str))
				return i;
		}
		return -1;
	}
	
	private int getIndexOfExactItemIgnoreCase(Object []items, String str) {
		for (int i = 0; i < items.length; i++) {
			if(items[i].toString().equalsIgnoreCase(str))
				return i;
		}
		return -1;
	}
	
	private int getIndexOfItemStartingWith(Object []items, String str) {
		str = str.toLowerCase();
		for (int i = 0; i < items.length; i++) {
			if(items[i].toString().toLowerCase().startsWith(str))
				return i;
		}
		return -1;
	}
	
	/**
	 * Matching tries an exact match, then a case-insensitive one, then a case-insensitive prefix,
	 * each returning the first hit. Example: items "Red","red","Reddish" with "RED" give 0 at the
	 * second step, and "redd" gives 2 at the third.
	 */
	private int getIndexOfItem(Object []items, String str) {
		int i;
		if((i=getIndexOfExactItem(items, str)) >= 0)
			return i;
		if((i=getIndexOfExactItemIgnoreCase(items, str)) >= 0)
			return i;
		return getIndexOfItemStartingWith(items, str);
	}
	
	private boolean setSelectedItem(String s){
		final PicobolChoice cb = (PicobolChoice)guiComponent;
		if(cb == null) {
			return false;
		}
		Object []items = new Object[cb.getItemCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = cb.getItemAt(i);
		}
		int index = getIndexOfItem(items, s);
		// Skips reselecting when the match is already the recorded selection; no match selects -1.
		if(index != lastselected) {
			setSelectedIndex(index);
		}
		// In an editable combo the text becomes exactly s through a SwingWorker launch, even when
		// no item matched.
		if(!dropList) {
			new SwingWorker(true) {
				public void launch() {
					cb.setText(s);
			    }
			}.start();
		}
		return true;
	}

	private void removeAll(){
		if(guiComponent!=null){
			((PicobolChoice)guiComponent).removeAllItems();
			// The recorded selection is reset since no entry remains.
			lastselected=-1;
		} else
			items.clear();
	}

	@Override
	public void destroy(){
		// Unregisters the listener added in the constructor before the base teardown.
		if( gf != null && gf.getCsProperty() != null )
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		pcListener = null;
		super.destroy();
	}

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra){
	}

	@Override
	public void setCols(float cols) {
		/* NOOP */
	}

	@Override
	public void setRows(float rows) {
		/* NOOP */
	}

	@Override
	public void setSize(int w,int h, boolean setOnComp){
		width=w;
		// Height always comes from the font, never from h; h only derives the popup rows when none
		// were set, e.g. h 100 with a 20-pixel font gives 4 rows.
		height=getGUIControlHeight(1);
		if(rows==0)
			rows=((int)((float)h/font.getHeight()))-1;
		if(guiComponent!=null && setOnComp){
			updateLayoutManager();
			guiComponent.setSize(width,height);
		}
	}
	@Override
	public boolean isInputField() {
		return(true);
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth) {
		// Precedence: a positive sizes value, then ccOlen, then ccIlen, each used when not -1,
		// then the base default.
		if( ps.sizes > 0 )
			return ps.sizes;
		if( ps.ccOlen != -1 )
			return ps.ccOlen;
		else if( ps.ccIlen != -1 )
			return ps.ccIlen;
		return super.paramgetDefaultWidth(ps, origWidth);
	}
	@Override
	public String getType(){
		return("combobox");
	}
	@Override
	public void endloadParams() {
		PicobolChoice cb = (PicobolChoice)guiComponent;
		// Reopens the popup that additem closed for this batch, then clears the flag for the next
		// batch.
		if(cb!=null && additemwithpopup){
			cb.showPopup();
		}
		additemwithpopup=false;
	}
	@Override
	public void endClearOutAcceptEvents() {
		PicobolChoice cb = (PicobolChoice)guiComponent;
		if(cb!=null){
			cb.hidePopup();
		}
	}
	@Override
	public void endRepostOutAcceptEvents() {
		PicobolChoice cb = (PicobolChoice)guiComponent;
		if(cb!=null){
			cb.myshowPopup();
		}
	}

    @Override
    public void startCellEditing() {
        PicobolChoice cb = (PicobolChoice)guiComponent;
        if(cb != null)
        	cb.showPopup();
    }

	private Color getOriginalBackground(){
		Color Return = getBackground();
		if( Return == null )
			Return = defaultBackground;
		return Return;
	}

	private Color getOriginalForeground(){
		Color Return = getForeground();
		if( Return == null )
			Return = defaultForeground;
		return Return;
	}
	
	private void restoreBF(){
		if( guiComponent != null ) {
			Color c;
			// Colors are restored only for a side that has a configured focus color: the explicit
			// color if set, else the one saved in setconfigBF.
			if( configBcolor != -1 && (c=getOriginalBackground()) != null )
				guiComponent.setBackground( c );
			Color c1;
			if( configFcolor != -1 && (c1=getOriginalForeground()) != null )
				guiComponent.setForeground( c1 );
		}
	}

	private void setconfigBF(){
		if( guiComponent != null ) {
			if( configBcolor != -1 ) {
				// The component's own color is saved once, before the first override, so restoreBF
				// can fall back to it.
				if( defaultBackground == null )
					defaultBackground = ((PicobolChoice)guiComponent).background();
				guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(configBcolor));
			}
			if( configFcolor != -1 ) {
				if( defaultForeground == null )
					defaultForeground = ((PicobolChoice)guiComponent).foreground();
				guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(configFcolor));
			} else if( configBcolor != -1 )
				guiComponent.setForeground(((PicobolChoice)guiComponent).foreground());
		}
	}

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite, MouseEvent me,RemoteRecordAccept rra){
		// Colors stay while focus remains on this control.
		if( opposite != this )
			restoreBF();
		return true;
	}

	@Override
	public void focusLost(CobolFocusEvent cfe) {
		restoreBF();
		super.focusLost(cfe);
	}

	@Override
	public void focusGained(CobolFocusEvent cfe) {
		// Only goto focus changes apply the configured colors here.
		if( cfe.isGoto() )
			setconfigBF();//goto
		super.focusGained(cfe);
	}

	@Override
	public void setColorBackgroundIdx(int idx) {
		boolean oldVal = backgroundSet;
		super.setColorBackgroundIdx(idx);
		// Disabled colors depend on whether an explicit color exists, so they are recomputed only
		// when that changes.
		backgroundSet = getBackground() != null;
		if( oldVal != backgroundSet )
			setDisabledFieldColor(disabledFieldColor);
	}

	@Override
	public void setColorBackground(int r, int g, int b) {
		boolean oldVal = backgroundSet;
		super.setColorBackground(r, g, b);
		backgroundSet = getBackground() != null;
		if( oldVal != backgroundSet )
			setDisabledFieldColor(disabledFieldColor);
	}

	@Override
	public void setColorForegroundIdx(int idx) {
		boolean oldVal = foregroundSet;
		super.setColorForegroundIdx(idx);
		foregroundSet = getForeground() != null;
		if( oldVal != foregroundSet )
			setDisabledFieldColor(disabledFieldColor);
	}

	@Override
	public void setColorForeground(int r, int g, int b) {
		boolean oldVal = foregroundSet;
		super.setColorForeground(r, g, b);
		foregroundSet = getForeground() != null;
		if( oldVal != foregroundSet )
			setDisabledFieldColor(disabledFieldColor);
	}

	@Override
	public RemoteBaseGUIControl renderClone() {
		return renderClone( false, null );
	}

	@Override
	public RemoteBaseGUIControl renderClone( boolean removelistener, Dimension scalebitmaptosize ) {
		RemoteComboBox clone = null;
		try {
			clone = (RemoteComboBox) clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Clearing the component makes the clone's initialize build its own instead of returning
		// early.
		clone.setComponent( null );
		if( items != null && items.size() > 0 ) { //items not yet moved into a component are copied to the clone
			// copyitems gives the clone its own Vector before initialize flushes and clears it,
			// leaving this control's pending list untouched.
			clone.copyitems( items );
			clone.initialize();
		} else {
			clone.initialize();
			// With nothing pending the items come from this control's live component.
			clone.copyitems2((PicobolChoice)guiComponent);
		}
		return clone;
	}

	private void copyitems( Vector itemsource ){
		if( itemsource != null && itemsource.size() > 0 ) {
			items = new Vector<>();
			Enumeration en = itemsource.elements();
			while( en.hasMoreElements() )
				items.add( (String)en.nextElement() );
		}
	}

	public void copyitems2( PicobolChoice source ){
		PicobolChoice cb = ((PicobolChoice)guiComponent);
		cb.copyItems( source );
	}
	
	/**
	 * Binary search over the current items, ignoring case, for a 0-based insert offset: an equal
	 * item returns its offset, otherwise the loop ends with index equal to leftIndex, the first
	 * offset whose item sorts after element. With no items rightIndex is -1, the loop is skipped
	 * and 0 is returned.
	 */
	private int getInsertionIndex(String element) {
		int leftIndex = 0;
		int rightIndex = getItemCount()-1;
		int index = leftIndex + (rightIndex-leftIndex) / 2;
		PicobolChoice cb = (PicobolChoice) guiComponent;
		while(leftIndex <= rightIndex) {
			// Reads the pending Vector when no component exists, so sorted placement also works
			// before initialize.
			String item = cb!=null?cb.getItemAt(index).toString():items.elementAt(index);
			int c = item.compareToIgnoreCase(element);
			if(c==0)
				return index;
			else if(c > 0)
				rightIndex = index-1;
			else
				leftIndex = index+1;
			index = leftIndex + (rightIndex-leftIndex) / 2;
		}
		return index;
	}
}
