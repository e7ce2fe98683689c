/*
 * Performs sequential file operations chosen by a numeric opcode in the first argument: open,
 * close, make, read, write and rewrite, with seek rejected. Open creates a DynamicFile of the
 * requested organisation and returns it as an object handle in RESULT. Close, read, write and
 * rewrite take that handle back from argv[1] and act on the file it holds. After each call the
 * outcome is in RESULT and, on failure, in F_ERRNO, F_SYSERR and F_ERRMSG, which are not declared
 * here and are reset at the start of every call.
 */
package com.veltera.lib;

import com.veltera.io.DynamicSequential;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.PicInt;

public class S$IO 
     extends I$IO 
     implements RuntimeErrorsNumbers
{
    /**
     * Adapts the generic entry point by casting each argument to ICobolVar, so an argument of
     * another type fails with ClassCastException before any operation runs.
     */
    public Object call(Object[] argv) { 
        ICobolVar[] argv2 = new ICobolVar[argv.length];
        for(int i=0;i<argv.length;i++) {
            argv2[i] = (ICobolVar)argv[i];
        }
        return call(argv2);
    }

    public void perform(int begin, int end) { 
    }

    /**
     * Operation codes, matched against the numeric first argument of call.
     */
    public static final int S_OPEN      = 1;
    public static final int S_CLOSE     = 2;
    public static final int S_MAKE      = 3;
    public static final int S_READ      = 4;
    public static final int S_WRITE     = 5;
    public static final int S_REWRITE   = 6;
    public static final int S_SEEK      = 7;

    /**
     * File organisation codes passed as the fifth argument of an open; S_PRINT is declared but
     * rejected at open.
     */
    public static final int S_FIXED     = -1;
    public static final int S_VAR_COUNT = -2;
    public static final int S_LINE      = -3;
    public static final int S_PRINT     = -4;
    
	/**
	 * Single result cell reused by every call and returned by reference, so a caller holding an
	 * earlier result sees it overwritten by the next call.
	 */
	private PicInt RESULT   = new PicInt(new byte[4],0,0,null,null,"",false);

    public ICobolVar call(ICobolVar[] argv) {
        // Lock flag for reads: 1 when F_NO_LOCK is zero, 0 otherwise; only the read case passes it
        // on, to next().
        int lock = (F_NO_LOCK.integer() == 0) ? 1 : 0;
        RESULT.set(0);
        // Only the argument count and the numeric type of the opcode are checked here; each case
        // reads the further positions it needs itself.
        if (argv==null || argv.length<2 || !(argv[0] instanceof INumericVar)) {
            throw new VelteraRuntimeException(34,"(#arg < 2)");
        }
        // Error fields are cleared first so that they describe only the outcome of this call.
        F_ERRNO.set(0);
        F_SYSERR.setSpace();
        F_ERRMSG.setSpace();
        switch(argv[0].toint()) {
        case S_OPEN:
            try {
                // Open expects name, mode, record size and type in arguments 1 to 4; inherited
                // helpers split the mode into an open mode and a lock mode.
                String name  = argv[1].toString().trim();
                int iomode = argv[2].toint();
                int recSize  = argv[3].toint();
                int type     = argv[4].toint();
                Class clazz;
                // The runtime exceptions thrown in this switch are not caught by the clauses
                // below, which handle only reflective instantiation errors, so they reach the
                // caller.
                switch(type)
                {
                case S_LINE:
                    clazz = FileTypeManager.getLineSequential();
                    break;
                case S_VAR_COUNT:
                    clazz = FileTypeManager.getSequential(true);
                    break;
                case S_FIXED:
                    clazz = FileTypeManager.getSequential(false);
                    break;
                case S_PRINT:
                    throw new VelteraRuntimeException(35,""+type);
                default:
                    throw new VelteraRuntimeException(34,""+type);
                }
                DynamicFile theFile = (DynamicFile)clazz.newInstance();
                // The record size is passed as both the minimum and the maximum.
                long rc = theFile.open( name,
                              getOpenMode(iomode),
                              getLockMode(iomode),
                              null,recSize,recSize,0,
                              3,false, false);
                // A nonzero return is treated as success: RESULT is bound to the file object so
                // later calls can recover it with getOId, while zero leaves RESULT at 0 and copies
                // the file's error state.
                if (rc!=0) {
                    RESULT.setOId(theFile);
                }
                else {
                    setExtVars(theFile);                
                }
            }
            catch(InstantiationException e) {
                throw new VelteraRuntimeException(e);
            }
            catch(IllegalAccessException e) {
                throw new VelteraRuntimeException(e);
            }
            break;
        case S_CLOSE:
            try {
                // argv[1] is the handle returned by open; a handle with no object sets error 2
                // without throwing.
                DynamicFile theFile = (DynamicFile)argv[1].getOId();
                if (theFile != null) {
                    long rc = theFile.close();
                    // On success the result is the close code and the numeric user handle is
                    // released, so the same handle must not be used again.
                    if (rc!=0) {
                        RESULT.set(rc);
                        UserHandles.free(argv[1].toint());
                    }
                    else {                
                        setExtVars(theFile);
                    }
                }
                else {
                    F_ERRNO.set(2);
                }
            }
            catch(Exception e) {
                setExtVars(e);
            }
            break;
        case S_MAKE:
            try {
                String name  = argv[1].toString().trim();
                // The second argument is a comma-separated list: the first value is the record
                // size, and the second is used only when the first is zero, e.g. values 0 and 256
                // give 256 while 128 and 256 give 128; an empty list leaves 0.
                int[] l_params= IOUtil.csv2Int(argv[2].toString().getBytes());
                int recSize = 0;
                if (l_params.length>0) {
                    recSize = l_params[0];
                }
                if (l_params.length>1 && recSize==0) {
                    recSize = l_params[1];
                }

                // Make always builds a plain sequential file, whatever the type codes used by
                // open; a nonzero build code yields RESULT 1.
                DynamicFile theFile = new DynamicSequential();
                int rc = theFile.build( name,null,
                              0,0,
                              0,
                              0,0,
                              recSize, // min recsize
                              recSize, // max recsize
                              null, null, false);
                if (rc!=0) {
                    RESULT.set(1);
                }
                else {
                    setExtVars(theFile);                
                }
            }
            catch(Exception e) {
                setExtVars(e);
            }
            break;
        case S_READ:
            try {
                DynamicFile theFile = (DynamicFile)argv[1].getOId();
                if (theFile != null) {
                    // The buffer is sized to the file's maximum record size and is copied whole
                    // into argv[2].
                    int size    = theFile.getMaxRecordSize();
                    byte[] buffer = new byte[size];
                    long rc = theFile.next(buffer,0,lock);
                    // A zero return with a file error counts as failure and gives 0; otherwise the
                    // result is rc+1, e.g. rc 80 returns 81 and a zero return with no error
                    // returns 1.
                    if (rc==0 && (theFile.getCobErrno()!=0)) {
                        setExtVars(theFile);
                        RESULT.set(0);
                    }
                    else {
                        RESULT.set(rc+1);
                        argv[2].set(buffer);
                    }
                }
                else {
                    F_ERRNO.set(2);
                }
            }
            catch(Exception e) {
                setExtVars(e);
            }
            break;
        case S_WRITE:
            try {
                DynamicFile theFile = (DynamicFile)argv[1].getOId();
                if (theFile != null) {
                    // A size of 0 means a full record of the file's maximum record size, taken
                    // from argv[2]'s bytes.
                    int size  = argv[3].toint();
                    if (size == 0) {
                        size = theFile.getMaxRecordSize();
                    }
                    long rc = theFile.write( argv[2].getBytes(),0,size,false);
                    if (rc!=0) {
                        RESULT.set(rc);
                    }
                    else {
                        setExtVars(theFile);
                    }
                }
                else {
                    F_ERRNO.set(2);
                }
            }
            catch(Exception e) {
                setExtVars(e);
            }
            break;                
        case S_REWRITE:
            try {
                DynamicFile theFile = (DynamicFile)argv[1].getOId();
                if (theFile != null) {
                    // Same size rule as write: 0 falls back to the maximum record size.
                    int size  = argv[3].toint();
                    if (size == 0) {
                        size = theFile.getMaxRecordSize();
                    }
                    long rc = theFile.rewrite(argv[2].getBytes(),0,size,false);
                    if (rc!=0) {
                        RESULT.set(rc);
                    }
                    else {
                        setExtVars(theFile);
                    }
                }
                else {
                    F_ERRNO.set(2);
                }
            }
            catch(Exception e) {
                setExtVars(e);
            }
            break;                
        case S_SEEK:
            // Seek is recognised but rejected with runtime error 35, while unknown opcodes raise
            // 34.
            throw new VelteraRuntimeException(35,argv[0].toString());
        default:
            throw new VelteraRuntimeException(34,argv[0].toString());
        }
        return RESULT;
    }
    /**
     * Copies the file's error state into the three error fields, mapping its errno through the
     * inherited getFErrno.
     */
    private void setExtVars(DynamicFile theFile) {     
        F_ERRNO.set(getFErrno(theFile));
        F_SYSERR.set(theFile.getSysErrno());
        F_ERRMSG.set(theFile.getErrMsg());
        
    }
    /**
     * Exceptions are reported as error 2, with the exception's class name as the system error and
     * its text as the message.
     */
    private void setExtVars(Exception ex) {     
        F_ERRNO.set(2);
        F_SYSERR.set(ex.getClass().getName());
        F_ERRMSG.set(ex.toString());
        
    }
}
