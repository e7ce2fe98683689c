/*
 * Groups client-side controls so that a call made on the group is repeated on each child held in
 * childGraphics. childGraphics is a list created by the first addChildGraphics and guarded by
 * synchronizing on the list itself. Window placement, accept activation, focusability and the
 * gathering of ids to destroy all walk the children in list order, and a child that is itself a
 * group carries the walk further down. Most control behaviour is stubbed with neutral values
 * because the group has no widget of its own. removeChildsGraphics detaches every child and then
 * unhooks the group from its parent window.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Client-side group of controls: forwards calls to its child controls.
 */
public class RemoteBaseGUIHGroup extends RemoteBaseGUIControl {
 	 
 
 	public RemoteBaseGUIHGroup(GuiFactoryImpl gf) {
 		super(gf);
 		// Marks the group as temporary in the inherited state; nothing else is set up, so
 		// childGraphics stays null until a child is added.
 		temporary=true;
 	}

    public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
	int Return=0;	
	if(childGraphics==null) {
			childGraphics=new LocLinkedList();
	}
 	// A child already in the list is not added twice, but its parent control is still set to this
 	// group below.
 	if(!childGraphics.contains(ctl)) 
	{
			synchronized (childGraphics) {
				// Only a positive index inserts; 0 or a negative value appends at the end, so
				// index 0 does not put the child first.
				if(index>0)
					childGraphics.add(index,ctl);					
				else
				childGraphics.add(ctl);
			}
	}
		ctl.setParentControl(this);

	 // Always 0; no outcome is reported to the caller.
	 return Return; 
    } 			
    public void setParentWindow(int windowid) {
	    // The group's own window is set first, then each child's, so the whole subtree ends up
	    // with the same window id.
	    super.setParentWindow(windowid);
	    RemoteBaseGUIControl rbgc = null;
	    // rieseco tutti gli elementi della lista
	    if (childGraphics != null) {
		synchronized (childGraphics) {
		    ListIterator ctlLI = childGraphics.listIterator(0);
		    while (ctlLI.hasNext()) {
			rbgc = (RemoteBaseGUIControl)ctlLI.next();
			rbgc.setParentWindow(windowid);
		    }
		} 

	    } 

	    return; 
	}
	public void setActiveAccept(boolean active,ArrayList currentChildsActiveAccept) {
			RemoteBaseGUIControl rbgc=null;
			// Registers the group in the parent window's map under its server id before
			// forwarding, so getParentBGW() must return a window here; that map is separate from
			// this group's own child list.
			getParentBGW().childGraphics.put(new Integer(srvid),this);
			if (childGraphics != null) {
				synchronized (childGraphics) {
					ListIterator ctlLI=childGraphics.listIterator(0);
					while (ctlLI.hasNext())  {
 						rbgc=(RemoteBaseGUIControl)ctlLI.next();
						rbgc.setActiveAccept(active,currentChildsActiveAccept);
 					}
				}			
			}
	}	
	public void setFocusable(boolean focusable) {
			RemoteBaseGUIControl rbgc=null;
			if (childGraphics != null) {
				synchronized (childGraphics) {
					ListIterator ctlLI=childGraphics.listIterator(0);
					while (ctlLI.hasNext())  {
 						rbgc=(RemoteBaseGUIControl)ctlLI.next();
						rbgc.setFocusable(focusable);
 					}
				}			
			}
	}	
 	private void deleted() {
			if(parentWindow!=null) {
				parentWindow.childGraphics.remove(new Integer(srvid));  
				parentWindow.removeChildFromWindow(this);
			}
	}
	public void removeChildsGraphics() {
			 RemoteBaseGUIControl rbgc=null; 
			if (childGraphics != null)						 
					 { synchronized (childGraphics) {
									   ListIterator ctlLI=childGraphics.listIterator(0);
									    while (ctlLI.hasNext())  
									    {
										    rbgc=(RemoteBaseGUIControl)ctlLI.next();
 										    // Children are detached before the list is cleared, so
 										    // none keeps a reference back to a group that is being
 										    // dropped.
 										    rbgc.setParentControl(null);
					                    } 					              										
						}  
						childGraphics.removeAllElements();
 						// With the list set to null, a later addChildGraphics starts a fresh list.
 						childGraphics=null;                
			 }					
			// Runs even when the group had no children, removing it from the parent window's map
			// and child set.
			deleted();		 
	}
	protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {
		RemoteBaseGUIControl rbgc=null;
		// A null list or an absent control makes this a no-op.
		if (childGraphics != null && childGraphics.contains(ctl)) {
			synchronized (childGraphics) {
				childGraphics.remove(ctl);			
			}			
		}
	}
    public void debugchild(String msg) {
	if(childGraphics==null) {
			return;
	}
	synchronized (childGraphics) {
		ListIterator ctlLI=childGraphics.listIterator(0);
		while (ctlLI.hasNext())  {
			RemoteBaseGUIControl obj=(RemoteBaseGUIControl)ctlLI.next();
		}
	}
    } 
    public float getDefaultWidth()
	{
		return 0;
	}	
	public float getDefaultHeight()
	{
		return 0;
	}	
	public void setCols(float c) {}
	public void setRows(float r) { }
	public void setRowsCols(float r,float c) { }
	public void initialize() {}
	public int getGUIControlHeight(float height) {return 0;}
	public int getGUIControlWidth(float width) {return 0;}
	public String getValue() {return null;}
	public String getText()	{return "";}
	public void setBorder(boolean t) {}
	public String getTitle()	{return "";}
	public void setTitle(String t) { }
	public float remInsets(float r)	{return r;}
	public void setStyle(int s, boolean set) { }
	public boolean isSelfAct() {return false;}
	public boolean isInputField() {return false;}
	public void displayProp() {}
	public String getProp(int key) {return "";}
	protected void intFocusGained(boolean restore) {}
	public void setElementAt(int[] idxs) {}
	public void setImage(int viewWidth, int viewHeight,int imageId, int strip) { }
	public String setProp(Integer key, String value,int length) {return "";}
	public String setValue(String v){return v;}
	/**
	 * Only stores the coordinates; no child is moved.
	 */
	public void setLocation(int xx, int yy) {x=xx;y=yy;}
	/**
	 * Besides the inherited teardown, drops this object's id from the client's id table.
	 */
	public void destroy()	{ super.destroy(); gf.getClient().delId(getObjId());}
	public void handleResponse(int eventAction, int eventId) { }
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {}
	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {return 0;}
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {return 0;}
	public void removeTerminalAcceptAndHeader(Vector destrctl) {
	
	RemoteBaseGUIControl rbgc=null;
	 		// The group's own server id goes in before its children's, so destrctl is filled in
	 		// pre-order: group first, then each child subtree in list order.
	 		destrctl.add(new Integer(getServerId()));
				if (childGraphics != null)	
				{
					synchronized (childGraphics) {
						ListIterator ctlLI=childGraphics.listIterator(0);
						while (ctlLI.hasNext())  {
 							rbgc=(RemoteBaseGUIControl)ctlLI.next();
							 rbgc.removeTerminalAcceptAndHeader(destrctl);
 						}
					}			
				}
	} 		 
	protected int getLayoutData(VelteraLayout l) {return 0;}
	public String getType(){ return"group";}
	public boolean containsActiveAcceptField() {
			RemoteBaseGUIControl rbgc=null;
			if (childGraphics != null) {
				synchronized (childGraphics) {
						ListIterator ctlLI=childGraphics.listIterator(0);
							 while (ctlLI.hasNext())  {
 							rbgc=(RemoteBaseGUIControl)ctlLI.next();
							// Only each direct child's getActiveAccept is consulted, and the scan
							// stops at the first true.
							if(rbgc.getActiveAccept())
								return true;
 						}
				}			
			}
		return false;
	}
	
}
