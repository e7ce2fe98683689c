package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Focus-change event whose externalized form is the RemoteRecordAccept data followed by the fields
 * declared here.
 */
public class RemoteChangeFocusEvent extends RemoteRecordAccept implements Externalizable 
{
	private static final long serialVersionUID = 43542435262L;

    private boolean isValidateOk;    
    private boolean iscurrentfocus;
    private boolean aftertermination;
    private int terminationvalue;
    private int cursor;
        
    /**
     * Default Constructor. Required by deserialization process
     */
    public RemoteChangeFocusEvent()
    {
    }
    
    /**
     * Shared by the public constructors. It sets the record type, function and auto flag on the
     * superclass, and the focus fields here.
     */
    private RemoteChangeFocusEvent(int type, int cf, boolean auto, boolean iscf, boolean afterterm, int termval, int crs)
    {
        super.setRecordType(type);
        super.setCobFun(cf);
        super.setAuto(auto);
        iscurrentfocus = iscf;
        aftertermination= afterterm;
        terminationvalue = termval;
        cursor= crs;
    }
    
    public RemoteChangeFocusEvent(int type, int cf, int termval, short ed1, int ed2, boolean iscf, boolean afterterm, int crs)
    {
        this(type, cf, false, iscf, afterterm, termval, crs);
        super.setEventData1(ed1);
        super.setEventData2(ed2);        
    }
    
    public RemoteChangeFocusEvent(int type, int cf, boolean automatic, int crs)
    {
        // A focus change with no termination: both focus flags are false and the termination value
        // is -1.
        this(type, cf, automatic, false, false, -1, crs);
    }

    public boolean isValidateOk()
    {
        return isValidateOk;
    }
    
    public boolean isCurrentFocus(){
    	return iscurrentfocus;
    }
	
	public boolean getAfterTermination(){
		return aftertermination;
	}	
	
	public int getTerminationValue(){
		return terminationvalue;
	}
	
	public int getCursorValue()
	{
	    return cursor;
	}
	
	/**
	 * This object implements the readExternal method to restore its
	 * contents by calling the methods of ObjectInput for primitive
	 * types and readObject for objects, strings and arrays.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
	{
	    // Superclass data comes first, then these five fields in the same order writeExternal
	    // writes them. Changing either order breaks the exchange with the other side.
	    super.readExternal(in);
		// Only this method sets isValidateOk; an event that was never read from a stream reports
		// false.
		isValidateOk = in.readBoolean();
		iscurrentfocus= in.readBoolean();
		aftertermination= in.readBoolean();
		terminationvalue= in.readInt();	
        cursor = in.readInt();
	}
	
	/**
	 * This object implements the writeExternal method to save its
	 * contents by calling the methods of ObjectOutput for primitive
	 * types and writeObject for objects, strings and arrays.
	 */
	public void writeExternal(ObjectOutput out) throws IOException 
	{
	    super.writeExternal(out);
		out.writeBoolean(isValidateOk);
		out.writeBoolean(iscurrentfocus);
		out.writeBoolean(aftertermination);
		out.writeInt(terminationvalue);	
        out.writeInt(cursor);
	}	
}
