/*
 * Runs relative-file operations for callers that pass an operation code and its arguments in a
 * CobolVar array, and returns a 4-byte result variable. An open creates a DynamicRelative and
 * stores it in RESULT as an object id. Later calls pass that variable back as argv[1], and the
 * code reads the DynamicFile from it. Each branch takes a nonzero return from the file call as
 * success and copies it into RESULT. A zero return, or any exception, leaves RESULT at 0 and fills
 * the inherited F_ERRNO, F_SYSERR and F_ERRMSG fields through one of the setExtVars overloads.
 */
package com.veltera.lib;

import com.veltera.io.DynamicRelative;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/**
 * This utility manages Relative COBOL IO.
 */
public class R$IO extends I$IO {

    /**
     * Operation codes read from argv[0]; the values 1 to 11 select the switch branches in
     * call(CobolVar[]).
     */
    public static final int R_OPEN = 1;

    public static final int R_CLOSE = 2;

    public static final int R_MAKE = 3;

    public static final int R_READ = 4;

    public static final int R_NEXT = 5;

    public static final int R_PREVIOUS = 6;

    public static final int R_START = 7;

    public static final int R_WRITE = 8;

    public static final int R_REWRITE = 9;

    public static final int R_DELETE = 10;

    public static final int R_UNLOCK = 11;

    /**
     * This is the object based version of the call method.<BR/>
     */
    public java.lang.Object call(java.lang.Object[] argv) {
        // Casts each element to CobolVar, so any element of another type makes this throw
        // ClassCastException before any file work starts.
        CobolVar[] cobolArgs = new CobolVar[argv.length];
        for (int i = 0; i < argv.length; i++) {
            cobolArgs[i] = (CobolVar) argv[i];
        }
        return call(cobolArgs);
    }

    /**
     * This is the main call method.<BR/>
     * First argument is the operation to perform.<BR/>
     * Operation can be one of the following fields of this class: <BR/>
     * R_OPEN, R_CLOSE, R_MAKE, R_READ, R_NEXT, R_PREVIOUS, R_START, R_WRITE, R_REWRITE, R_DELETE, R_UNLOCK.<BR/>
     * The operation code determines what further arguments are expected.<BR/>
     * @see #call(Object[])
     * 
     * @param argv argument vector
     */
    public com.veltera.types.CobolVar call(com.veltera.types.CobolVar[] argv) {
        // A new RESULT is allocated on every call, so callers get a fresh variable each time and
        // an open handle lives only in the variable they keep.
        byte[] RESULT_MEM = com.veltera.rts.Factory.getMem(4);
        com.veltera.types.ObjectVar RESULT = com.veltera.rts.Factory.getVarObject(RESULT_MEM, 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);
        // When F_NO_LOCK is 0 the lock argument is 1, otherwise 0; read and navigation pass it as
        // an int, while write and rewrite pass it as the boolean lock > 0.
        int lock = F_NO_LOCK.integer() == 0 ? 1 : 0;
        RESULT.set(0);
        // A missing, empty or non-numeric operation argument skips the switch and goes to the else
        // branch, which sets F_ERRNO without clearing F_SYSERR or F_ERRMSG.
        if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {
            // Status fields are reset before each operation so that only a failure of this call
            // leaves values in them.
            F_ERRNO.set(0);
            F_SYSERR.setSpace();
            F_ERRMSG.setSpace();
            switch (((NumericVar) argv[0]).integer()) {
            case R_OPEN:
                try {
                    // Takes argv[1] as the trimmed file name, argv[2] as the io mode (mapped by
                    // getOpenMode and getLockMode), and argv[3] and argv[4] as the maximum and
                    // minimum record sizes.
                    String name = argv[1].toString().trim();
                    int iomode = argv[2].toint();
                    int maxRec = argv[3].toint();
                    int minRec = argv[4].toint();
                    DynamicFile theFile = new DynamicRelative();
                    if (theFile.open(name, getOpenMode(iomode), //
                            getLockMode(iomode), null, maxRec, minRec, 0, 3, false, false) != 0) {
                        // Success stores the DynamicFile object itself in RESULT; callers must
                        // pass this variable as argv[1] to every later operation.
                        RESULT.setId(theFile);
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_CLOSE:
                try {
                    // Casts argv[1] to ObjectVar and its id to DynamicFile; a wrong handle throws
                    // and is reported through setExtVars(Exception).
                    DynamicFile theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    long rc = theFile.close();
                    if (rc != 0) {
                        RESULT.set(rc);
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_MAKE:
                try {
                    String name = argv[1].toString().trim();
                    // Sizes come from a comma-separated string in argv[2]; the first parsed
                    // integer is the maximum and the second the minimum, and a missing value
                    // becomes 0.
                    int[] l_params = IOUtil.csv2Int(argv[2].toString().getBytes());
                    int maxRec;
                    if (l_params.length > 0) {
                        maxRec = l_params[0];
                    } else {
                        maxRec = 0;
                    }
                    int minRec;
                    if (l_params.length > 1) {
                        minRec = l_params[1];
                    } else {
                        minRec = 0;
                    }
                    DynamicFile theFile = new DynamicRelative();
                    // Creates the file without opening it: a nonzero build result sets RESULT to
                    // 1, not to the handle, so the caller still has to issue R_OPEN.
                    if (theFile.build(name, null, 0, 0, 0, 0, 0, maxRec, minRec, null, null, false) != 0) {
                        RESULT.set(1);
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_READ:
                // These locals are declared in the R_READ case but remain in scope for the later
                // cases of the same switch, which assign them without declaring them again.
                long numRec;
                DynamicFile theFile;
                try {
                    numRec = argv[3].tolong();
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    // A record number of 0 or below reads at the current position; a positive
                    // number, for example 5, first moves the file to record 5.
                    if (numRec > 0) {
                        theFile.setCurrentRecord(numRec);
                    }
                    long rc = theFile.//
                            read(argv[2].getMemory(), argv[2].getOffset(), 0, lock);
                    if (rc != 0) {
                        RESULT.set(rc);
                        // On success the record number actually read is written back into argv[3],
                        // so a caller passing 0 learns which record came next.
                        argv[3].set(theFile.getCurrentRecord());
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_NEXT:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    // Reads into the buffer of argv[2] at its own offset; no record number is
                    // given, so the file's current position decides which record is read.
                    long rc = theFile.next(argv[2].getMemory(), argv[2].getOffset(), lock);
                    if (rc != 0) {
                        RESULT.set(rc);
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_PREVIOUS:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    long rc = theFile.previous(argv[2].getMemory(), argv[2].getOffset(), lock);
                    if (rc != 0) {
                        RESULT.set(rc);
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_START:
                try {
                    numRec = argv[2].tolong();
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    // Unlike read, write and delete, the record number in argv[2] is always
                    // applied, even when it is 0 or negative.
                    theFile.setCurrentRecord(numRec);
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    // argv[3] holds the start mode, mapped by getStartMode; on success argv[2]
                    // receives the record number the file is positioned on.
                    long rc = theFile.start(null, 0, 0, 0, getStartMode(argv[3].toint()));
                    if (rc != 0) {
                        RESULT.set(rc);
                        argv[2].set(theFile.getCurrentRecord());
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_WRITE:
                try {
                    numRec = argv[4].tolong();
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    if (numRec > 0) {
                        theFile.setCurrentRecord(numRec);
                    }
                    // Writes from argv[2]'s memory and offset with argv[3] as the integer size
                    // argument; a positive argv[4] picks the target record first, and the record
                    // used is returned in argv[4].
                    long rc = theFile.write(argv[2].getMemory(), //
                            argv[2].getOffset(), //
                            argv[3].toint(), //
                            lock > 0);
                    if (rc != 0) {
                        RESULT.set(rc);
                        argv[4].set(theFile.getCurrentRecord());
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_REWRITE:
                try {
                    numRec = argv[4].tolong();
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    if (numRec > 0) {
                        theFile.setCurrentRecord(numRec);
                    }
                    long rc = theFile.rewrite(argv[2].getMemory(), //
                            argv[2].getOffset(), //
                            argv[3].toint(), lock > 0);
                    if (rc != 0) {
                        RESULT.set(rc);
                        argv[4].set(theFile.getCurrentRecord());
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_DELETE:
                try {
                    numRec = argv[2].tolong();
                    theFile = (DynamicFile)((ObjectVar) argv[1]).getId();
                    if (numRec > 0) {
                        theFile.setCurrentRecord(numRec);
                    }
                    // Deletes the current record, which is first moved to argv[2] when that number
                    // is positive; the record number is then written back into argv[2].
                    long rc = theFile.delete(null, 0);
                    if (rc != 0) {
                        RESULT.set(rc);
                        argv[2].set(theFile.getCurrentRecord());
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            case R_UNLOCK:
                try {
                    theFile = (DynamicFile)((ObjectVar) argv[1]).getId();
                    // Takes only the handle; RESULT gets the nonzero unlock result or stays 0 with
                    // the file's error details copied.
                    long rc = theFile.unlock();
                    if (rc != 0) {
                        RESULT.set(rc);
                    } else {
                        setExtVars(theFile);
                    }
                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            default:
                // An unknown operation code sets F_ERRNO to 17 and returns RESULT as 0.
                F_ERRNO.set(17);
                break;
            }
        } else {
            // No usable operation argument sets F_ERRNO to 2, the same code used for exceptions.
            F_ERRNO.set(2);
        }
        return RESULT;
    }
    
    /**
     * Copies the error state of the file after a call that returned 0; F_ERRNO goes through
     * getFErrno, while the system errno and message are taken straight from the file.
     */
    private void setExtVars(DynamicFile theFile) {
    	F_ERRNO.set(getFErrno(theFile));
        F_SYSERR.set(theFile.getSysErrno());
        F_ERRMSG.set(theFile.getErrMsg());
    }
    
    /**
     * Covers exceptions such as a missing argv element or a handle of the wrong type: F_ERRNO is
     * 2, F_SYSERR gets the exception class name and F_ERRMSG its toString text.
     */
    private void setExtVars(Exception ex) {
        F_ERRNO.set(2);
        F_SYSERR.set(ex.getClass().getName());
        F_ERRMSG.set(ex.toString());
    }

	/**
	 * Has no body, so calling it has no effect on this class.
	 */
	@Override
	public void perform(int begin, int end) {
	}

}
