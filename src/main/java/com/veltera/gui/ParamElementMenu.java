/*
 * Builds and serializes menu commands. Each static factory picks a fixed command code for type,
 * stores a menu, image or application handle in serverId, and packs its arguments into a few
 * shared int fields plus text. readExternal and writeExternal then move only the fields that code
 * uses. The same field means different things per command: flags is an x coordinate, menu flags or
 * an image id, and id is a position, a window or a menu id. So the right getter depends on the
 * factory that built the object. For every code, the read and write switches must list the same
 * fields in the same order.
 */
package com.veltera.gui;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementMenu extends ParamVElement {

	private static final long serialVersionUID = 5432435256563L;

	/**
	 * Handle of the menu, image or application the command targets; writeExternal always writes it
	 * right after the superclass data, before any per-command payload.
	 */
	private int		serverId;
	/**
	 * Per-command slot: the menu position for Add, Change, Delete, Check and Enable, the window
	 * for Popup, and the other menu id for Show, ShowPopup, EnsureVisible, the bitmap commands and
	 * the tray command.
	 */
	private int		id;
	/**
	 * Per-command slot: menu flags for Add and Change, the x coordinate for Popup, the image id
	 * for the bitmap and tray commands.
	 */
	private int		flags;
	private int     number;		  // menu id, bitmap number or y coordinate
	private int     auxId;		      // submenu server handle or bitmap width
    private int     secondaryId;      // for tray information
	private String  text;
	/* For scrollable menu */
	private int     scrollitems;
	/**
	 * The scroll settings are filled only through setScrollIndexes or readExternal and are
	 * serialized only for codes 1 and 26; otherwise they stay 0.
	 */
	private int     fixedtopitems;
	private int     fixedbottomitems;
	private int     scrollinterval;

	public ParamElementMenu() 
	{
		super();
	}
	
	/**
	 * Every factory goes through this constructor; param becomes the command code held in type,
	 * narrowed to short.
	 */
	private ParamElementMenu( int serverIdMenu, int param ) 
	{
		super();
		type = (short)param;
		serverId = serverIdMenu;
	}

	public int getServerId()			{ return serverId; 	}
	/**
	 * getXCoordinate, getImageId and getMenuFlags all read flags; which reading is meaningful
	 * depends on the command code.
	 */
	public int getXCoordinate() 		{ return flags; }
	public int getYCoordinate() 		{ return number; }
	/**
	 * getParentWindowId and getMenuPosition both read id.
	 */
	public int getParentWindowId() 		{ return id; }
	public int getMenuPosition() 		{ return id; }
	public int getMenuFlags() 			{ return flags; }
    /**
     * Add and Change (codes 3 and 4) keep the second menu id in number, so Add(7, 2, 0, "Open",
     * 15, 0) returns 15 here, while every other code returns id.
     */
    public int getMenuId() 				
	{ 
		switch (type) {
			case 3 :
			case 4 :
	    	    return number; 
			default :	
				return id;
		}	
	}
    /**
     * Only NewTray and the code 32 read path set secondaryId; other commands leave it 0.
     */
    public int getMenuId2() 			
	{ 
		return secondaryId;  
	}

	public String getMenuText()			{ return text; }
	public int getSubmenuServerId() 	{ return auxId; }
	public int getImageId() 			{ return flags; }
	public int getBitmapNumber()		{ return number; }
	public int getBitmapWidth()			{ return auxId; }

	/* For scrollable menu */
	public int getFixedTopItems() 		{ return fixedtopitems; }
	public int getScrollItems() 		{ return scrollitems; }
	
	public int getFixedBottomItems() 	{ return fixedbottomitems; }
	public int getScrollInterval() 		{ return scrollinterval; }	
	
	/**
	 * Code 1 carries only the four scroll ints; if setScrollIndexes is not called before writing,
	 * four zeros are sent.
	 */
	public static ParamElementMenu New(int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,1);
	}

	/**
	 * Code 26 has the same payload as code 1.
	 */
	public static ParamElementMenu NewPopup(int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,26);
	}

	/**
	 * Code 32 sends text plus five ints, in the stream order text, idMenuEx, secondaryId, imageId,
	 * frame height, frame width.
	 */
	public static ParamElementMenu NewTray(	int     clientMenuId,
											String  text,
											int     idMenuEx,
                                            int     secondaryId,
											int     imageId,
											int     bmpFrameHeight,
											int     bmpFrameWidth
									   ) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,32);
		Return.initNewTray(text,idMenuEx,secondaryId,imageId,bmpFrameHeight,bmpFrameWidth);
		return Return;
	}

	/**
	 * The parameter order here matches the write order for code 32, which lets readExternal pass
	 * its reads straight in.
	 */
	private void initNewTray( 	String  text,
								int     idMenuEx,
                                int     secondaryId,
								int     imageId,
								int     bmpFrameHeight,
								int     bmpFrameWidth
				 		) 
	{
		this.text     = text;
		this.id 	  = idMenuEx;
		this.flags	  = imageId;
		this.number   = bmpFrameHeight;
		this.auxId    = bmpFrameWidth;
		this.secondaryId = secondaryId;
	}


	/**
	 * Code 27 stores the window in id and the coordinates in flags (x) and number (y).
	 */
	public static ParamElementMenu Popup(int clientMenuId, 
                                         int clientWindowId, 
                                         int coordinateX, 
                                         int coordinateY) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,27);
		Return.initPopup( clientWindowId, coordinateX, coordinateY ) ;
		return Return;
	}

	private void initPopup( int clientWindowId, int coordinateX, int coordinateY) 
	{
		id = clientWindowId;
		flags = coordinateX;
		number = coordinateY;
	}

	/**
	 * Change (code 4) and Add (code 3) share initAdd and the same five-field payload; only the
	 * code differs, which also changes nothing in getMenuId since both read number.
	 */
	public static ParamElementMenu Change(	int clientMenuId,
											int    menuPosition, 
                                            int    menuFlags, 
                                            String menuText, 
                                            int    clientMenuId2,
                                            int    refo) {
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,4);
		Return.initAdd( menuPosition, menuFlags, menuText, clientMenuId2, refo );
		return Return;
	}
	
	public static ParamElementMenu Add(	int    clientMenuId, 
                                        int    menuPosition, 
                                        int    menuFlags, 
                                        String menuText,
                                        int    clientMenuId2, 
                                        int    refo
                                     ) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,3);
		Return.initAdd( menuPosition, menuFlags, menuText, clientMenuId2, refo );
		return Return;
	}

	/**
	 * The argument order equals the write order for codes 3 and 4: id, flags, text, number, auxId.
	 */
	private void initAdd( 	int    menuPosition, 
                            int    menuFlags, 
                            String menuText,
                            int    clientMenuId2, 
                            int    refo
                        ) 
	{
		this.id = menuPosition;
		this.flags = menuFlags;
		this.text = menuText;
		this.number = clientMenuId2;
		this.auxId = refo;
	}

	/**
	 * Destroy (code 2), like DestroyDelayed (21), Block (13), Unblock (14) and Release (17), has
	 * no case in either switch, so only serverId follows the superclass data.
	 */
	public static ParamElementMenu Destroy(int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,2);
	}

	public static ParamElementMenu DestroyDelayed(int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,21);
	}

	public static ParamElementMenu Delete(int clientMenuId, int menuPosition) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,5);
		Return.initDelete( menuPosition ) ;
		return Return;
	}

	private void initDelete( int menuPosition) 
	{
		id = menuPosition;
	}

	/**
	 * Here serverId holds the image handle and id holds the menu, the reverse of Delete; code 30
	 * shares Delete's one-int payload.
	 */
	public static ParamElementMenu DeleteBitmap(int clientImageId, int clientMenuId) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientImageId,30);
		Return.initDelete( clientMenuId ) ;
		return Return;
	}

	/**
	 * Enable (8) and Disable (9) differ only in code; both carry the position in id.
	 */
	public static ParamElementMenu Enable(int clientMenuId, int menuPosition) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,8);
		Return.initEnable( menuPosition ) ;
		return Return;
	}

	public static ParamElementMenu Disable(int clientMenuId, int menuPosition) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,9);
		Return.initEnable( menuPosition ) ;
		return Return;
	}

	private void initEnable( int menuPosition) 
	{
		id = menuPosition;
	}

	/**
	 * Check (6) and Uncheck (7) likewise differ only in code and carry the position in id.
	 */
	public static ParamElementMenu Check(int clientMenuId, int menuPosition) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,6);
		Return.initCheck( menuPosition ) ;
		return Return;
	}

	public static ParamElementMenu Uncheck(int clientMenuId, int menuPosition) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,7);
		Return.initCheck( menuPosition ) ;
		return Return;
	}

	private void initCheck( int menuPosition) 
	{
		id = menuPosition;
	}

	/**
	 * Codes 28 and 29 put the image handle in serverId and send the menu id, image id, frame
	 * height and frame width, in that order.
	 */
	public static ParamElementMenu AddBitmap(int clientImageId, 
                                             int clientMenuId, 
                                             int idImage, 
                                             int bmpFrameHeight, 
                                             int bmpFrameWidth)
	{
		ParamElementMenu Return = new ParamElementMenu(clientImageId,28);
		Return.initAddBitmap( clientMenuId, idImage, bmpFrameHeight, bmpFrameWidth ) ;
		return Return;
	}

	public static ParamElementMenu ChangeBitmap(int clientImageId, 
                                                int clientMenuId, 
                                                int idImage, 
                                                int bmpFrameHeight, 
                                                int bmpFrameWidth)
	{
		ParamElementMenu Return = new ParamElementMenu(clientImageId,29);
		Return.initAddBitmap( clientMenuId, idImage, bmpFrameHeight, bmpFrameWidth ) ;
		return Return;
	}

	private void initAddBitmap(int clientMenuId,
                               int idImage, 
                               int bmpFrameHeight, 
                               int bmpFrameWidth) 
	{
		this.id = clientMenuId;
		this.flags = idImage;
		this.number = bmpFrameHeight;
		this.auxId = bmpFrameWidth;
	}

	public static ParamElementMenu Block(int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,13);
	}

	public static ParamElementMenu Unblock(int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,14);
	}

	/**
	 * Code 10 sends the second menu id as a single int.
	 */
	public static ParamElementMenu Show(int clientMenuId, int clientMenuId2) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuId,10);
		Return.initShow( clientMenuId2 ) ;
		return Return;
	}

	private void initShow( int clientMenuId ) 
	{
		id = clientMenuId;
	}

	/**
	 * The popup menu handle goes in serverId and the other menu id in id; code 2028 sends that one
	 * int.
	 */
	public static ParamElementMenu ShowPopup(int clientMenuIdPopup, int clientMenuId) 
	{
		ParamElementMenu Return = new ParamElementMenu(clientMenuIdPopup,2028);
		Return.initShowPopup( clientMenuId ) ;
		return Return;
	}

	private void initShowPopup( int clientMenuId ) 
	{
		id = clientMenuId;
	}

	public static ParamElementMenu Release( int clientMenuId) 
	{
		return new ParamElementMenu(clientMenuId,17);
	}

	/**
	 * The application handle goes in serverId and the menu id in id; code 31 sends that one int.
	 */
	public static ParamElementMenu EnsureVisible( int clientAppId, int clientMenuId) 

	{
		ParamElementMenu Return = new ParamElementMenu(clientAppId,31);
		Return.initEnsureVisible( clientMenuId ) ;
		return Return;
	}

	/**
	 * This method is used to set the menu caracteristics
	 * for scrollable menu 
	 *  
	 * @param scrollitems
	 * @param fixedtopitems
	 * @param fixedbottomitems
	 * @param scrollinterval
	 */
	public void setScrollIndexes(int scrollitems, int fixedtopitems, int fixedbottomitems, int scrollinterval)
	{
		// These values are serialized only when the code is 1 or 26; for other codes they are kept
		// in memory but never sent.
		this.scrollitems = scrollitems;
		this.fixedtopitems = fixedtopitems;
		this.fixedbottomitems = fixedbottomitems;
		this.scrollinterval = scrollinterval;
	}
	

	private void initEnsureVisible( int menuPosition) 
	{
		id = menuPosition;
	}
	
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException 
	{
		// The switch below runs on type after super.readExternal, so whatever code type holds at
		// that point picks the payload layout; a code with no case reads nothing more.
		super.readExternal(in);
		serverId = in.readInt();	
		switch (type) {
			case 1:	
				scrollitems   = in.readInt();
				fixedtopitems = in.readInt();
				fixedbottomitems = in.readInt();
				scrollinterval = in.readInt();
				break;
			case 3: 		
			case 4: 		
                // Java evaluates arguments left to right, so the reads happen in the order id,
                // flags, text, number, auxId, matching writeExternal.
                this.initAdd( in.readInt(), in.readInt(), in.readUTF(), in.readInt(), in.readInt());
            	break;
			case 5: 		
			case 30: 		
				this.initDelete( in.readInt());     	
			break;    	
			case 10 :
				this.initShow( in.readInt());     	
			break;    	
			case 6: 		
			case 7: 		
				this.initCheck( in.readInt());     	
			break;    	 
			case 9: 		
			case 8: 		
                this.initEnable( in.readInt());
            	break;
			case 28:	    
			case 29: 		
                // The reads go to id, flags, number and auxId, in the order codes 28 and 29 are
                // written.
                this.initAddBitmap( in.readInt(), in.readInt(), in.readInt(), in.readInt());
            	break;
			case 31: 		
                this.initEnsureVisible( in.readInt());
            	break;    			
			case 27: 		
                // The reads go to window, x and y, in the order written for code 27.
                this.initPopup( in.readInt(), in.readInt(), in.readInt());
            	break;
			case 2028:
                this.initShowPopup( in.readInt());
            	break;
			case 32:
                // The UTF text is read first, because code 32 writes it before its ints.
                this.initNewTray( in.readUTF(), 
                                  in.readInt(), 
                                  in.readInt(), 
                                  in.readInt(),
                                  in.readInt(), 
                                  in.readInt());
            	break;
            // Code 26 reads the same four scroll ints as code 1.
            case 26 : 
				scrollitems   = in.readInt();
				fixedtopitems = in.readInt();
				fixedbottomitems = in.readInt();
				scrollinterval = in.readInt();
				break;
		} 	   
	}
	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException 
	{
		// serverId is written before the switch so the reader can take it before choosing the
		// payload by code.
		super.writeExternal(out);
		out.writeInt(serverId);	
		switch (type) {
			case 1:	
			case 26:	
				out.writeInt(scrollitems);
				out.writeInt(fixedtopitems);
				out.writeInt(fixedbottomitems);
				out.writeInt(scrollinterval);
				break;
			case 3: 		
			case 4: 		
				out.writeInt(id);
                out.writeInt(flags);
                // DataOutput.writeUTF fails with UTFDataFormatException when the encoded text
                // exceeds 65535 bytes.
                out.writeUTF(text);
                out.writeInt(number);
                out.writeInt(auxId);
            	break;
			case 5: 		
			case 6: 		
			case 7: 		
			case 9: 		
			case 8: 		
			case 30: 		
			case 31: 		
                // Codes 10 and 2028 below write the same single id as this group.
                out.writeInt(id);
            	break;
			case 10:
                out.writeInt(id);
            	break;
			case 28:	
			case 29:	
				out.writeInt(id);
	            out.writeInt(flags);
	            out.writeInt(number);
	            out.writeInt(auxId);
            	break;
			case 27: 		
				// Three ints, with no auxId, matching the three reads passed to initPopup.
				out.writeInt(id);
	            out.writeInt(flags);
	            out.writeInt(number);
            	break;
			case 2028:
				out.writeInt(id);
            	break;
			case 32:
				// The text goes first here, unlike codes 3 and 4, where it follows two ints.
				out.writeUTF(text);
	            out.writeInt(id);
	            out.writeInt(secondaryId);
	            out.writeInt(flags);
	            out.writeInt(number);
	            out.writeInt(auxId);
            	break;
		} 
	}

}
