/*
 * Exports a DynamicFile implementation as a RemoteFile, with the implementation class loaded by
 * name in the constructor. Nearly every method forwards its arguments unchanged to that instance
 * and returns its result. read, next and previous also remember the caller's buffer, so
 * getLastBuffer can hand back the array most recently passed to one of them. The no-argument
 * constructor leaves the file unset, so forwarding calls on such an instance throw
 * NullPointerException.
 */
package com.veltera.gui.client.io;

import com.veltera.gui.RemoteFile;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.IOException;

public class RemoteFileImpl 
extends UnicastRemoteObject 
implements RemoteFile, RuntimeErrorsNumbers, Cloneable
{
    private static final long serialVersionUID = 22162672672676L;

	/**
	 * Set once by the named constructor and never replaced; every forwarding method dereferences
	 * it.
	 */
	private DynamicFile theFile;
    /**
     * Same array object the caller passed to read, next or previous, not a copy. start, write,
     * rewrite and delete leave it unchanged, and it stays null until the first read.
     */
    private byte lastBuffer[];

    public RemoteFileImpl() throws IOException {}

	/**
	 * Maps each failure to a runtime error number: a null or empty name gives 15 with an empty
	 * message, a class not found gives 5, and a class that cannot be instantiated or is not a
	 * DynamicFile gives 16. The last three messages carry the class name and the exception text.
	 */
	public RemoteFileImpl(String clName) throws IOException
    {
		if (clName == null || clName.length() <= 0)
			throw new VelteraRuntimeException (15, "");
		try
		{
			// newInstance needs an accessible no-argument constructor; the cast fails with
			// ClassCastException when the loaded class is not a DynamicFile.
			theFile = (DynamicFile) Class.forName (clName).newInstance ();
		}
		catch (ClassNotFoundException e)
		{
			throw new VelteraRuntimeException (5, clName + " (" + e + ")");
		}
		catch (InstantiationException e)
		{
			throw new VelteraRuntimeException (16, clName + " (" + e + ")");
		}
		catch (IllegalAccessException e)
		{
			throw new VelteraRuntimeException (16, clName + " (" + e + ")");
		}
		catch (ClassCastException e)
		{
			throw new VelteraRuntimeException (16, clName + " (" + e + ")");
		}
	}

    public int getTheObjectId() throws IOException {
        return 0;
    }

    public int open(
        String n,
        int t,
        int l,
        int maxRS,
        int minRS,
        int nKey,
        int am,
        boolean optional,
        boolean assignExt)
        throws IOException
    {
        // No key descriptions are passed to DynamicFile.open; the key count nKey travels
        // separately.
        return theFile.open(n, t, l, (KeyDescription[])null, maxRS, minRS, nKey, am, optional, assignExt);
    }
    
    public boolean isOpen() throws IOException
    {
        return theFile.isOpen();
    }

    public String getDescription() throws IOException
    {
        return theFile.getDescription();
    }

    public int getCobErrno() throws IOException
    {
        return theFile.getCobErrno();
    }

    public String getSysErrno() throws IOException 
    {
        return theFile.getSysErrno();
    }

    public String getErrMsg() throws IOException 
    {
        return theFile.getErrMsg();
    }


    public int close() throws IOException
    {
        return theFile.close();
    }

    public int build(
        String n,
        String desc,
        int bs,
        int pa,
        int efactor,
        int compression,
        int encryption_flags,
        int maxRecordSize,
        int minRecordSize,
        KeyDescription[] keys,
        byte[] collating,
        boolean asgnext)
        throws IOException
    {
        return theFile.build( 
            n, 
            desc,
            bs, 
            pa,
            efactor,
            compression,
            encryption_flags,
            maxRecordSize,
            minRecordSize,
            keys,
            collating,
            asgnext);
    }

    public int getNumKeys() throws IOException
    {
        return theFile.getNumKeys();
    }

    public int getMaxRecordSize() throws IOException
    {
        return theFile.getMaxRecordSize();
    }

    public int getMinRecordSize() throws IOException
    {
        return theFile.getMinRecordSize();
    }

    public KeyDescription getKey(int n) throws IOException
    {
        return theFile.getKey(n);
    }

    /**
     * Unlike the other accessors, this one declares no IOException.
     */
    public byte[] getSequence()
    {
        return theFile.getSequence();
    }

    public long getNumRecords() throws IOException
    {
        return theFile.getNumRecords();
    }

    public void setCurrentRecord(long nv) throws IOException
    {
        theFile.setCurrentRecord(nv);
    }

    public long getCurrentRecord() throws IOException
    {
        return theFile.getCurrentRecord();
    }

    /**
     * The buffer is recorded before forwarding, so getLastBuffer returns it even if the read
     * throws.
     */
    public long read(byte[] b, int s, int ik, int l) throws IOException
    {
        lastBuffer = b;
        return theFile.read(b, s, ik, l);
    }

    public long read(byte[] b, int s, KeyDescription k, int l) throws IOException
    {
        lastBuffer = b;
        return theFile.read(b, s, k, l);
    }


    public long next(byte[] b, int s, int l) throws IOException
    {
        lastBuffer = b;
        return theFile.next(b, s, l);
    }

    public long previous(byte[] b, int s, int l) throws IOException
    {
        lastBuffer = b;
        return theFile.previous(b, s, l);
    }


    /**
     * Positioning calls do not record the buffer, so getLastBuffer keeps the array from the last
     * read, next or previous.
     */
    public long start(byte[] b, int s, int ik, int operator, int l) throws IOException
    {
        return theFile.start(b, s, ik, operator, l);
    }

    public long start(byte[] b, int s, KeyDescription k, int operator, int l) throws IOException
    {
        return theFile.start(b, s, k, operator, l);
    }
    
    public long write(byte[] b, int s, int l, boolean opt) throws IOException
    {
        return theFile.write(b, s, l, opt);
    }

    public long rewrite(byte[] b, int s, int l, boolean opt) throws IOException
    {
        return theFile.rewrite(b, s, l, opt);
    }

    public long delete(byte[] b, int s) throws IOException
    {
        return theFile.delete(b, s);
    }


    public int unlock() throws IOException
    {
        return theFile.unlock();
    }

    public int remove(String name) throws IOException
    {
        return theFile.remove(name);
    }

    public int rename(String oldname, String newname) throws IOException
    {
        return theFile.rename(oldname, newname);
    }

    public void sync(int flags) throws IOException 
    {
        theFile.sync(flags);
    }

    public int begin() throws IOException 
    {
        return theFile.begin();
    }

    public int commit(int flags) throws IOException 
    {
        return theFile.commit(flags);
    }

    public int rollback() throws IOException 
    {
        return theFile.rollback();
    }

    public int recover() throws IOException 
    {
        return theFile.recover();
    }

    public String getVersion() throws IOException { return theFile.getVersion(); }
	/**
	 * Returns the stored reference itself, null before any read; the caller and the file share
	 * that array.
	 */
	public byte[] getLastBuffer() { return lastBuffer;}

    
}
