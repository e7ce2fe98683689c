/*
 * Dispatches dynamic relative file operations selected by a numeric opcode in argv[0] to a
 * DynamicRelative object. R_OPEN creates the file object and returns it as the id of the RESULT
 * variable, and later calls pass that handle back as argv[1]. Each branch reports success through
 * a nonzero RESULT and failure by leaving RESULT at 0. On failure it fills the inherited F_ERRNO,
 * F_SYSERR and F_ERRMSG variables, either from the file's own error state or from a caught
 * exception. The locking choice for every operation comes from F_NO_LOCK, read once at the start
 * of each call.
 */
package com.veltera.lib_n;

import com.veltera.io.DynamicRelative;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

/**
 * I/O routine to deal with dynamic relative files.
 * 
 * @see I$IO
 */
public class R$IO extends com.veltera.lib_n.I$IO {
	/**
	 * Open instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_OPEN = 1;
	/**
	 * Close instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_CLOSE = 2;
	/**
	 * Build instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_MAKE = 3;
	/**
	 * Read instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_READ = 4;
	/**
	 * Next instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_NEXT = 5;
	/**
	 * Previous instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_PREVIOUS = 6;
	/**
	 * Start instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_START = 7;
	/**
	 * Write instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_WRITE = 8;
	/**
	 * Rewrite instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_REWRITE = 9;
	/**
	 * Delete instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_DELETE = 10;
	/**
	 * Unlock instruction to be passed as first argument of 
	 * {@link #call(CobolVar[])} method
	 */
	public static final int R_UNLOCK = 11;

    /**
     * Adapts a generic argument array by casting each element to CobolVar; an element of another
     * type throws ClassCastException here, before any opcode is checked.
     */
    public Object call(Object[] argv) {
        CobolVar[] argv2 = new CobolVar[argv.length];
        for (int i=0; i<argv.length; i++)
        	argv2[i] = (CobolVar)argv[i];
        return call(argv2);
    }

    /**
     * A new 4-byte RESULT variable is built on every call, so nothing carries over between calls.
     * It holds the file object after a successful open, 1 after a successful make, and the
     * operation's return code for the other operations.
     */
    public CobolVar call(CobolVar[] argv) {
    	Memory RESULT$0=Factory.getNotOptmzdMem(4);
		ObjectVar RESULT = 
	    Factory.getVarObject(RESULT$0,0,4,false,null,null,null,"RESULT",false,0,0,false,false,false);
        // read, next and previous receive this value as an int (1 or 0), while write and rewrite
        // receive it as the boolean lock>0.
        int lock= F_NO_LOCK.integer()==0 ? 1 : 0;	// lock unless F_NO_LOCK is set

        // return value set to zero
        RESULT.set(0);

        // With no opcode, or one that is not numeric, only F_ERRNO is set to 2; F_SYSERR and
        // F_ERRMSG are not cleared on this path and keep whatever a previous call left there.
        if(argv==null || argv.length<=0 || !(argv[0] instanceof NumericVar))
        {
            F_ERRNO.set(2);
            return RESULT;
        }
        // Error variables are reset before dispatch, so a call that succeeds leaves errno 0 and
        // blank system error and message fields.
        F_ERRNO.set(0);
        F_SYSERR.setSpace();
        F_ERRMSG.setSpace();

        switch(((NumericVar)argv[0]).integer())
        {
            // Arguments: argv[1] is the file name (trimmed), argv[2] is the iomode that feeds both
            // getOpenMode and getLockMode, and argv[3] and argv[4] supply maxRec and minRec. Fewer
            // than five arguments throws inside the try and ends as errno 2.
            case R_OPEN:
                try {
                    String name = argv[1].toString().trim();
                    int iomode = argv[2].toint();
                    int maxRec = argv[3].toint();
                    int minRec = argv[4].toint();
                    DynamicFile theFile = new DynamicRelative();
                    if(theFile.open(
                        name,
                        getOpenMode(iomode),
                        getLockMode(iomode),
                        null,
                        maxRec,
                        minRec,
                        0,
                        3,
                        false,
                        false)!=0)
                    {
                        // The DynamicFile object itself becomes RESULT's id; this is the handle
                        // the other opcodes cast back from argv[1].
                        RESULT.setId(theFile);
                    }
                    else
                    {
                        setExtVars(theFile);
                    }
                } catch(Exception x) {
                    // Every exception, including a missing argument or a number that cannot be
                    // converted, maps to errno 2, with the exception class name in F_SYSERR and
                    // its text in F_ERRMSG.
                    setExtVars(x);
                }
                break;

            // argv[1] must be an ObjectVar whose id is the handle from R_OPEN; anything else fails
            // the cast and is reported as errno 2.
            case R_CLOSE:
                try {
                    DynamicFile theFile = (DynamicFile)
                    ((ObjectVar)argv[1]).getId();
                    long rc = theFile.close();
                    if(rc!=0) {
                        RESULT.set(rc);
                    } else {
                        setExtVars(theFile);
                    }
                } catch(Exception x) {
                    setExtVars(x);
                }
                break;

            case R_MAKE:
                try {
                    String name = argv[1].toString().trim();
                    // argv[2] is parsed by IOUtil.csv2Int into ints; missing entries default to 0.
                    // For example, a parse yielding {512, 128} gives maxRec 512 and minRec 128,
                    // while {512} gives maxRec 512 and minRec 0.
                    int[] l_params = IOUtil.csv2Int(argv[2].toString().getBytes());
                    int maxRec, minRec;
                    if(l_params.length>0) {
                        maxRec = l_params[0];
                    } else {
                        maxRec = 0;
                    }
                     if(l_params.length>1) {
                        minRec = l_params[1];
                    } else {
                        minRec = 0;
                    }
                    DynamicFile theFile = new DynamicRelative();
                    if(theFile.build(
                        name,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        maxRec,
                        minRec,
                        null,
                        null,
                        false)!=0)
                    {
                        // A successful build yields only the value 1, not a handle; the new file
                        // object is not kept, so the caller must still open the file with R_OPEN.
                        RESULT.set(1);
                    }
                    else
                    {
                        setExtVars(theFile);
                    }
                } catch(Exception x) {
                    setExtVars(x);
                }
                break;

            case R_READ:
                {
                    // argv[3] is the record number, and only a positive value repositions the
                    // file; 0 reads at the current position. The argument and handle are fetched
                    // inside the try, so a missing argument or a handle of the wrong type sets
                    // F_ERRNO. The same holds for R_START, R_WRITE, R_REWRITE and R_DELETE.
                    try {
                        long numRec = argv[3].tolong();
                        DynamicFile theFile = (DynamicFile)
                            ((ObjectVar)argv[1]).getId();
                        if(numRec>0)
                        {
                            theFile.setCurrentRecord(numRec);
                        }
                        // The record is read into argv[2]'s byte array at argv[2]'s own offset.
                        // After a successful read the array is set back into argv[2], and argv[3]
                        // receives the record number that is now current.
                        byte[] buf = argv[2].getBytes();
                        long rc = theFile.read(
                            buf,
                            argv[2].getOffset(),
                            0,
                            lock);
                        if(rc!=0)
                        {
                            RESULT.set(rc);
                            argv[3].set(theFile.getCurrentRecord());
                            argv[2].set(buf);
                        }
                        else
                        {
                            setExtVars(theFile);
                        }
                    } catch(Exception x) {
                        setExtVars(x);
                    }
                }
                break;

            // argv[1] is the handle and argv[2] the record buffer. Unlike R_READ, no record number
            // is read or returned, so the file's current position alone decides the record.
            case R_NEXT:
                try {
                    byte[] buf = argv[2].getBytes();
                    DynamicFile theFile = (DynamicFile)
                    ((ObjectVar)argv[1]).getId();
                    long rc = theFile.next(
                        buf,
                        argv[2].getOffset(),
                        lock);
                    if(rc!=0)
                    {
                        RESULT.set(rc);
                        argv[2].set(buf);
                    }
                    else
                    {
                        setExtVars(theFile);
                    }
                } catch(Exception x) {
                    setExtVars(x);
                }
                break;

            // Same argument layout and buffer handling as R_NEXT, but it calls previous.
            case R_PREVIOUS:
                try {
                    byte[] buf = argv[2].getBytes();
                    DynamicFile theFile = (DynamicFile)
                    ((ObjectVar)argv[1]).getId();
                    long rc = theFile.previous(
                        buf,
                        argv[2].getOffset(),
                        lock);
                    if(rc!=0)
                    {
                        RESULT.set(rc);
                        argv[2].set(buf);
                    }
                    else
                    {
                        setExtVars(theFile);
                    }
                } catch(Exception x) {
                    setExtVars(x);
                }
                break;

            // argv[2] is the record number and is applied even when it is 0 or negative, unlike
            // the other branches. argv[3] selects the mode through getStartMode. No key is passed,
            // and on success argv[2] receives the current record number.
            case R_START:
                {
                    try {
                        long numRec = argv[2].tolong();
                        DynamicFile theFile = (DynamicFile)
                            ((ObjectVar)argv[1]).getId();
                        theFile.setCurrentRecord(numRec);
                        theFile = (DynamicFile)
                        ((ObjectVar)argv[1]).getId();
                        long rc = theFile.start(
                            null,
                            0,
                            0,
                            0,
                            getStartMode(argv[3].toint()));
                        if(rc!=0)
                        {
                            RESULT.set(rc);
                            argv[2].set(theFile.getCurrentRecord());
                        }
                        else
                        {
                            setExtVars(theFile);
                        }
                    } catch(Exception x) {
                        setExtVars(x);
                    }
                }
                break;

            // argv[2] holds the record bytes at their offset, argv[3] is passed to write as an
            // int, and argv[4] is the record number. A positive argv[4] repositions the file
            // first; on success argv[4] is updated to the current record number.
            case R_WRITE:
                {
                    try {
                        long numRec = argv[4].tolong();
                        DynamicFile theFile = (DynamicFile)
                            ((ObjectVar)argv[1]).getId();
                        if(numRec>0)
                        {
                            theFile.setCurrentRecord(numRec);
                        }
                        long rc = theFile.write(
                            argv[2].getBytes(),
                            argv[2].getOffset(),
                            argv[3].toint(),
                            lock>0);
                        if(rc!=0)
                        {
                            RESULT.set(rc);
                            argv[4].set(theFile.getCurrentRecord());
                        }
                        else
                        {
                            setExtVars(theFile);
                        }
                    } catch(Exception x) {
                        setExtVars(x);
                    }
                }
                break;

            // Uses the same argument layout as R_WRITE (data in argv[2], int in argv[3], record
            // number in argv[4]), but calls rewrite.
            case R_REWRITE:
                {
                    try {
                        long numRec = argv[4].tolong();
                        DynamicFile theFile = (DynamicFile)
                            ((ObjectVar)argv[1]).getId();
                        if(numRec>0)
                        {
                            theFile.setCurrentRecord(numRec);
                        }
                        long rc = theFile.rewrite(
                            argv[2].getBytes(),
                            argv[2].getOffset(),
                            argv[3].toint(),
                            lock>0);
                        if(rc!=0)
                        {
                            RESULT.set(rc);
                            argv[4].set(theFile.getCurrentRecord());
                        }
                        else
                        {
                            setExtVars(theFile);
                        }
                    } catch(Exception x) {
                        setExtVars(x);
                    }
                }
                break;

            // argv[2] is the record number; a positive value selects the record before delete is
            // called with no key. On success argv[2] is updated to the current record.
            case R_DELETE:
                {
                    try {
                        long numRec = argv[2].tolong();
                        DynamicFile theFile = (DynamicFile)
                            ((ObjectVar)argv[1]).getId();
                        if(numRec>0)
                        {
                            theFile.setCurrentRecord(numRec);
                        }
                        long rc = theFile.delete(null,0);
                        if(rc!=0)
                        {
                            RESULT.set(rc);
                            argv[2].set(theFile.getCurrentRecord());
                        }
                        else
                        {
                            setExtVars(theFile);
                        }
                    } catch(Exception x) {
                        setExtVars(x);
                    }
                }
                break;

            // Needs only the handle in argv[1].
            case R_UNLOCK:
                try {
                    DynamicFile theFile = (DynamicFile)
                    ((ObjectVar)argv[1]).getId();
                    long rc = theFile.unlock();
                    if(rc!=0)
                    {
                        RESULT.set(rc);
                    }
                    else
                    {
                        setExtVars(theFile);
                    }
                } catch(Exception x) {
                    setExtVars(x);
                }
                break;


            // An unrecognised opcode sets errno 17 and returns RESULT unchanged at 0.
            default:
                F_ERRNO.set(17);
                break;
        }
        return RESULT;
    }
    /**
     * Fills the error variables from the file's state: errno through the inherited getFErrno, and
     * the system error and message reported by the file object.
     */
    private void setExtVars(DynamicFile theFile)
    {
        F_ERRNO.set(getFErrno(theFile));
        F_SYSERR.set(theFile.getSysErrno());
        F_ERRMSG.set(theFile.getErrMsg());
    }
    /**
     * Failures that never reached the file, such as casts or bad arguments, are reported uniformly
     * as errno 2.
     */
    private void setExtVars(Exception x)
    {
        F_ERRNO.set(2);
        F_SYSERR.set(x.getClass().getName());
        F_ERRMSG.set(x.toString());
    }
    public void perform(int begin, int end) {}
}
