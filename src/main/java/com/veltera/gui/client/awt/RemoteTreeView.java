/*
 * Bridges a server-driven tree view to a local PicobolTreeView component. The server reads and
 * writes numbered properties through getProp and setProp, and these act on a current node (item)
 * and an insertion parent chosen by earlier calls. Nodes, styles, the image and the selected value
 * sent before initialize are kept in fields and replayed once initialize creates the component.
 * User actions on the tree are forwarded to the parent window as events, and for expand, collapse
 * and selection changes the server's reply can veto the change. Property 190 tears down and
 * rebuilds the component with its node state reset.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Remote TreeView implementation.
 */

public class RemoteTreeView extends RemoteBaseGUIControl {

	// node queued for insertion until the component exists
	private class MyItem{
		public String value;
		/**
		 * The identifier the server assigned to the node; initialize uses it together with value
		 * to build a top-level node.
		 */
		public Integer srvcnt;
		public MyItem(String v,Integer i){
			value = v;
			srvcnt = i;
		}
	}
	/**
	 * The current node that most property reads and writes act on; keys 127 and 129 and
	 * setElementAt set it, and it is null when no node matched.
	 */
	private TreeViewNode item;
	/**
	 * The insertion parent chosen by key 172; it can only be found once the component exists, so
	 * queued insertions are always top-level.
	 */
	private TreeViewNode parent;
	/**
	 * The position code from key 173 used by later insertions under parent; it stays until it is
	 * changed or key 190 resets it.
	 */
	private long placement = 0;
	/**
	 * Free-form text attached to each node object through key 115, cleared when key 190 rebuilds
	 * the control.
	 */
	private Hashtable hiddenData = new Hashtable();
	/**
	 * The identifier given to the next inserted node; the array form of setProp overwrites it from
	 * value[0] before each insert.
	 */
	private int srvcounter = 1;
	Image image;
	String valueStr = "";
	boolean style3D;
	boolean styleBoxed;
	boolean styleLines;
	boolean styleButtons;
	boolean styleShowSelAlways;


	/**
	 * MyItem entries queued by key 129 while no component exists; initialize drains and clears
	 * this queue.
	 */
	private Vector itemToAdd = new Vector();
	/**
	 * Constructor.
	 *
	 * @param gf the GUI factory
	 */
	public RemoteTreeView(GuiFactoryImpl gf) {
		super(gf);
	}


	public void displayProp() {	}

	public float getDefaultWidth() {
		return 12;
	}
	public float getDefaultHeight() {
		return 5;
	}
	public int getGUIControlHeight(float height){

		// Scales the height in rows by the font height and truncates the result: a font height of
		// 16 and the default 5 rows give 80.
		int Return = (int)(font.getHeight()*height);

		return Return;
	}
	public int getGUIControlWidth(float width){

		int Return = (int)(font.getWidth()*width);

		return Return;
	}


	/**
	 * Gets the value of a tree view property.
	 */
	public String getProp(int key) {
		String Return = "";
		// With no component every key yields the empty string, including keys that would otherwise
		// go to the superclass.
		if (guiComponent != null) {
			switch(key){
			case 127:
				if(item!=null) Return = String.valueOf(item.getId());
				break;
			case 12:
				if(item!=null) Return = String.valueOf(item.getImgNumber());
				break;
			case 128:
				if(item!=null) Return = item.getText();
				break;
			case 20:
				Return = String.valueOf(((PicobolTreeView)getComponent()).getImgWidth());
				break;
			case 115:
				if(item!=null){
					// Stays empty when no text was stored for the current node.
					Object data = hiddenData.get(item);
					if(data!=null) Return = data.toString();
				}
				break;
				case 106:
					if(item!=null){
						Return = String.valueOf(item.getHasChildren());
					}
					break;
			default:
				return super.getProp(key);
			}
		}
		return Return;
	}
	public String getTitle() {
		return null;
	}
	public String getValue() {
		// Returns the selected node's id as text, or null when nothing is selected.
		TreeViewNode tvn = ((PicobolTreeView)getComponent()).getSelected();
		if(tvn!=null){
			return ""+tvn.getId();
		}
		return null;
	}
	/**
	 * Capture Keystroke events. Arrow keys are left to the tree itself.
	 *
	 * @param evt the keystroke event
	 */
	public void keyPressed(java.awt.event.KeyEvent evt) {
		int key = evt.getKeyCode();
		// Arrow keys skip the superclass handler, so only the tree component reacts to them.
		if(key==KeyEvent.VK_DOWN||key==KeyEvent.VK_UP||
				key==KeyEvent.VK_LEFT||key==KeyEvent.VK_RIGHT) return;

		super.keyPressed(evt);
	}
	public void initialize() {
		// Repeat calls do nothing; key 190 clears the component first so that this body runs
		// again.
		if(guiComponent != null) return;
		setComponent(new PicobolTreeView());
		getComponent().addKeyListener(this);

		super.intInitialize();
		((PicobolTreeView)getComponent()).addListener(new TreeViewAdapter(){
			  // A double-click sends a single event carrying the node id, and the reply is not
			  // checked.
			  public void doubleClick(TreeViewEvent e) {
			      if (guiComponent == null) return;
			      try {
				      getParentBGW().controlfireevent(
				              RemoteTreeView.this,
				              new RemoteRecordAccept(7,0,16428,(short)0,e.getNode().getId(),false,false,true));
					} catch (IOException re) {
						re.printStackTrace();
					}

			  }
			  public void willExpand(TreeViewEvent e) throws com.veltera.gui.client.awt.TreeViewVetoException{
			      if (guiComponent == null) return;
				      // The first event asks the server: a reply of 4 vetoes the expansion, while
				      // an IOException leaves -1 and the expansion goes ahead.
				      int ea = -1;
				      try {
				          ea = getParentBGW().controlfireevent(
				              RemoteTreeView.this,
				              new RemoteRecordAccept(7,0,16413,(short)2,e.getNode().getId(),false,false,true));
					} catch (IOException re) {
						re.printStackTrace();
					}
					if (ea == 4) {
						throw new TreeViewVetoException();
					}
					// Only reached when not vetoed; a second event carrying the same node id
					// follows the first.
					try {
					  getParentBGW().controlfireevent(
					              RemoteTreeView.this,
					              new RemoteRecordAccept(7,0,16414,(short)2,e.getNode().getId(),false,false,true));
					} catch (IOException re) {
								re.printStackTrace();
					}
				}

			  public void willCollapse(TreeViewEvent e) throws TreeViewVetoException{
			      if (guiComponent == null) return;
			      // The same two-step exchange as willExpand, sent with 1 instead of 2 in the
			      // short field.
			      int ea = -1;
				      try {
				      ea = getParentBGW().controlfireevent(
				              RemoteTreeView.this,
				              new RemoteRecordAccept(7,0,16413,(short)1,e.getNode().getId(),false,false,true));
					} catch (IOException re) {
						re.printStackTrace();
					}
					if (ea == 4) {
						  throw new TreeViewVetoException();
					    }
					try {
					    getParentBGW().controlfireevent(
					              RemoteTreeView.this,
					              new RemoteRecordAccept(7,0,16414,(short)1,e.getNode().getId(),false,false,true));
					} catch (IOException re) {
							re.printStackTrace();
					}

			      }
			  public void selChange(TreeViewEvent e) throws TreeViewVetoException{
			      if (guiComponent == null) return;
			      int ea = -1;
			      // A selection change with no node reports id 0.
			      int id = 0;
			      if(e.getNode()!=null){
						id = e.getNode().getId();
					}
					try {
						ea = getParentBGW().controlfireevent(
					              RemoteTreeView.this,
					              new RemoteRecordAccept(7,0,16411,(short)0,id,false,false,true));
					} catch (IOException re) {
						re.printStackTrace();
					}
					if (ea == 4) {
						throw new TreeViewVetoException();
					}
				    try {
				    	  getParentBGW().controlfireevent(
					              RemoteTreeView.this,
					              new RemoteRecordAccept(7,0,16412,(short)0,id,false,false,true));
				  	} catch (IOException re) {
				  		re.printStackTrace();
				    }
			  }
		});

		// Styles set before the component existed were only stored in the fields; they are applied
		// here.
		setStyle3D(style3D);
		setStyleButtons(styleButtons);
		setStyleBoxed(styleBoxed);
		setStyleLines(styleLines);
		setStyleShowSelAlways(styleShowSelAlways);
	    
		// Each queued entry becomes a top-level node, and item ends up as the last one built.
		Enumeration e = itemToAdd.elements();
		MyItem mi = null;
		while(e.hasMoreElements()){
			mi = (MyItem)e.nextElement();
			if(mi !=null && mi.srvcnt!=null){
				item = new TreeViewNode((PicobolTreeView)guiComponent,mi.srvcnt.intValue(),mi.value);
			}
		}
		itemToAdd.clear();
		// Reapplies a value stored by setValue before the component existed.
		if(valueStr !=null){
			setValue(valueStr);
		}
		((PicobolTreeView)guiComponent).setImage(image);
	}

	protected void intFocusGained(boolean restore) {
	}

	public boolean isSelfAct() {
		return false;
	}

	/**
	 * This method does nothing.
	 */
	public void setBorder(boolean v) { }

	/**
	 * Makes the node with the given identifier the current item.
	 *
	 * @param idx the identifier of the node
	 */
	public void setElementAt(int idx) {
		// Leaves item null when no node has that id.
		item = ((PicobolTreeView)getComponent()).getById(idx);
	}
	/**
	 * @param idxs the node identifiers; only the first one is used
	 */
	public void setElementAt(int[] idxs) {
		if(idxs!=null && idxs.length > 0) setElementAt(idxs[0]);
	}
	/**
	 * Sets the image used for the tree nodes.
	 *
	 * @param imageId the identifier of the image
	 */
	public void setImage(int viewWidth,int viewHeight, int imageId, int strip) {
		// The image is kept in a field so initialize can apply it if the component does not exist
		// yet.
		image = getLocalImage(imageId);
		if(guiComponent!=null){
			((PicobolTreeView)guiComponent).setImage(image);
		}
	}
	public String setProp(Integer key,String[] value){
		// Only key 129 is handled here: value[0] is the node identifier and value[1] the text,
		// inserted with no length limit; other keys return "0".
		String Return = "0";
		if(key.intValue()==129){
			srvcounter = Integer.parseInt(value[0]);
			Return = setProp(key, value[1],0);
		}
		return Return;
	}
	public String setProp(Integer key,String value,int length) {
		String Return = "0";
		int i = -1;
		boolean error = false;
		try{ 
			// On a failed parse i stays -1, and only the four keys that take text go on.
			i = Integer.parseInt(value);
		}catch(NumberFormatException e){
			error = true;
			// only these properties accept a non-numeric value
			if(key.intValue()!=115 &&
			   key.intValue()!=128 &&
			   key.intValue()!=129 &&
			   key.intValue()!=173 ) return "0";
		}
		// A length of zero or less leaves the value whole; otherwise it is cut to length
		// characters.
		if (length > 0 && length<value.length()) value = value.substring(0,length);
		
		switch(key.intValue()){
			case 131:
				if(guiComponent!=null){
					((PicobolTreeView)guiComponent).empty(i);
				}
			break;
			case 130:
				if(guiComponent!=null){
					((PicobolTreeView)guiComponent).delete(i);
				}
			break;
			case 128:
				if(item != null){
					item.setText(value.trim());
					// Answers with the node's id, or "0" when there is no current node.
					Return = String.valueOf(item.getId());
				}
			break;
			case 129:
				// With a parent, placement picks the position; any code other than the two checked
				// here is passed to the node constructor.
				if(parent != null){	
					// insert as first child
					if(placement==4294901761L){
						item = new TreeViewNode(parent,srvcounter,value,true);
					// insert and sort the children
					}else if (placement==4294901763L){
						item = new TreeViewNode(parent,srvcounter,value);
						parent.sort();
					}else{
						item = new TreeViewNode(parent,srvcounter,value,false,placement);
					}
				}else if(guiComponent!=null){
					// Without a parent the node is added at the top level of the component.
					item = new TreeViewNode((PicobolTreeView)guiComponent,srvcounter,value);
				}else {
					// With no component yet, the insertion is queued for initialize.
					itemToAdd.addElement(new MyItem(value,new Integer(srvcounter)));
				}
				if(item!=null){
					Return = String.valueOf(item.getId());
				}
			break;
			case 172:
				// Cleared first, so an unknown id or a missing component leaves no parent and
				// later inserts go to the top level.
				parent = null;
				if(guiComponent!=null){
					parent = ((PicobolTreeView)guiComponent).getById(i);
				}
				Return = "1";
			break;
			case 20:
				if(guiComponent!=null){
					((PicobolTreeView)guiComponent).setImgWidth(i);
				}
				Return = "1";
			break;
			case 127:
				item = null;
				if(guiComponent !=null){
				  item = ((PicobolTreeView)guiComponent).getById(i);
				}
			break;
			case 80:
				if(guiComponent !=null){
				    ((PicobolTreeView)guiComponent).ensureVisible(i);
				}
			break;		
			case 86:  
				if(item != null){
					int flag = i;
					// A value of 1 collapses and 2 expands; other values do nothing.
					if(flag == 1){
						 item.collapse();
					}else if(flag == 2){
						item.expand();
					}
				}
			break;
			case 12: 
				// Stored one lower: a value of 3 sets image number 2, and getProp(12) returns the
				// stored number unchanged.
				if(item!=null) item.setImgNumber(i-1);
				Return = "1";
			break;
			case 115:
				if(item!=null){
					hiddenData.put(item,value);
					Return = "1";
				}
			break;
			case 173:
				try{
					placement = Long.parseLong(value);
				}catch(NumberFormatException e){
				}
				break;
			case 106:
				if(item!=null){
					// Zero clears the has-children flag, and any other number sets it.
					if(i==0){
						item.setHasChildren(false);
					}else{
						item.setHasChildren(true);
					}
				}
			break;
			case 156:
				if(item !=null){
					TreeViewNode tvn = null;
					// Moves from the current node without changing item, and answers the reached
					// node's id, or 0 when there is none or the code is outside 1 to 8.
					switch (i){
						case 1:
							try {
								tvn = item.getFirstChild();
							} catch (NoSuchElementException e){
							}
						break;
						case 2:
							tvn = item.getFirstVisible();
						break;
						case 3:
							tvn = item.getNextSibling();
						break;
						case 4:
							tvn = item.getNextVisible();
						break;
						case 5:
							tvn = item.getParent();
						break;
						case 6:
							tvn = item.getPrevSibling();
						break;
						case 7:
							tvn = item.getPrevVisible();
						break;
						case 8:
							tvn = item.getTopmost();
						break;
					}
					Return = String.valueOf(tvn!=null?tvn.getId():0);
				}
			break;
			case 190:
				try{
					// Any non-zero value resets the node state and rebuilds the component; the
					// style flags, image and last value are kept and reapplied by initialize.
					if((i != 0)){
					  item = null;
					  parent = null;
					  placement = 0;
					  hiddenData = new Hashtable();
	                  srvcounter = 1;
					  if((PicobolTreeView)getComponent()!=null) {
						parentWindow.remove(getObjId(), false);
					  }
					  // The component must be cleared here, otherwise initialize returns at once.
					  setComponent ((PicobolTreeView)null);
					  initialize();
					  if((PicobolTreeView)getComponent()!=null){
					    parentWindow.add(getObjId());
					  }
					}
				}catch(NumberFormatException e){
				}
				Return = "1";
			break;
			default:
				return super.setProp(key,value,length);
		}
		return Return;
	}
	public void setRowsCols(float x1,float x2) {

	}

	private void setStyle3D(boolean b){
		style3D = b;
		if((PicobolTreeView)getComponent()!=null) ((PicobolTreeView)getComponent()).set3D(b);
	}
	private void setStyleBoxed(boolean b){
		styleBoxed = b;
		if((PicobolTreeView)getComponent()!=null) ((PicobolTreeView)getComponent()).setBoxed(b);
	}
	private void setStyleButtons(boolean b){
		styleButtons = b;
		if((PicobolTreeView)getComponent()!=null) ((PicobolTreeView)getComponent()).setButtons(b);
	}
	private void setStyleLines(boolean b){
		styleLines = b;
		if((PicobolTreeView)getComponent()!=null) ((PicobolTreeView)getComponent()).setLines(b);
	}
	private void setStyleShowSelAlways(boolean b){
		styleShowSelAlways = b;
		if((PicobolTreeView)getComponent()!=null) ((PicobolTreeView)getComponent()).setShowSelAlways(b);
	}
	/**
	 * Assigns the style attribute to the TreeView control.
	 *
	 * @param style the style to be applied
	 */
	public void setStyle(int style,boolean set) {
		// Bit 0x10 turns lines and buttons on or off together.
		if((style&0x2000000) == 0x2000000) setStyle3D(set);
		if((style&1) == 1) setStyleBoxed(set);
		if((style&4) == 4) setStyleButtons(set);
		if((style&0x10) == 0x10) {
			setStyleLines(set);
		    setStyleButtons(set);
		}
		
		// Bit 2 drives boxing the opposite way and runs after bit 1, so when both are present bit
		// 2 decides: style 3 with set true ends unboxed.
		if ((style & 2) == 2) setStyleBoxed(!set);
		if ((style & 8) == 8) setStyleLines(set);
		if ((style & 0x20) == 0x20) setStyleShowSelAlways(set);
	}
	public void setTitle(String v) {
	}
	public String setValue(String v) {
		TreeViewNode tvn = null;
		// Stored even without a component so that initialize can select it later.
		valueStr = v;
		if (guiComponent != null) {
		    try {
		    	int nodeId = 0;
		    	// Non-numeric input returns null and leaves the selection unchanged.
		    	nodeId = Integer.parseInt(v);
		      tvn = ((PicobolTreeView)getComponent()).getById(nodeId);
		    } catch (NumberFormatException e) {
		      return null;
		    }
		    // An unknown id clears the selection and returns null.
		    if (tvn != null) {
		      ((PicobolTreeView)getComponent()).select(tvn);
		      return v;
		    } else {
		      ((PicobolTreeView)getComponent()).select(null);
		      return null;
		    }
		  } else {
		    return null;
		  }
	}
	public boolean isInputField() { return true; }
	public String getType() { return "treeview"; }
}
