/*
 * Carries out indexed-file commands for COBOL callers. The first argument is a command number, and
 * call dispatches on it to open, build, query, read, write, delete, unlock or remove a
 * DynamicFile, or to the static sync and transaction calls on IndexFile. IO_OPEN stores the opened
 * DynamicFile in the returned object variable as a handle. Later commands take that handle in
 * argv[1] and cast it back with getId, so a file must be opened before any handle-based command is
 * used on it. Status is reported through the named shared variables F-ERRNO, F-SYSERR and
 * F-ERRMSG, which the two setExtVars overloads fill. F-NO-LOCK is read at the start of each call
 * to choose the default record lock. The static helpers translate caller mode codes and error
 * codes into the values DynamicFile expects or reports.
 */
package com.veltera.lib_n;

import com.veltera.io.IndexFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.IOConstants;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

/**
 * Reached by the runtime through call(Object[]), which converts its arguments and hands them to
 * call(CobolVar[]). All per-command state is local to one call except the four status variables.
 */
public class I$IO implements VelteraCall, IOConstants, RuntimeErrorsNumbers {

    /* Parametro per identificare la function da eseguire */
    private final static int IO_OPEN = 1;
    private final static int IO_CLOSE = 2;
    private final static int IO_MAKE = 3;
    private final static int IO_INFO = 4;
    private final static int IO_READ = 5;
    private final static int IO_NEXT = 6;
    private final static int IO_PREVIOUS = 7;
    private final static int IO_START = 8;
    private final static int IO_WRITE = 9;
    private final static int IO_REWRITE = 10;
    private final static int IO_DELETE = 11;
    private final static int IO_UNLOCK = 12;
    private final static int IO_REMOVE = 13;
    private final static int IO_SYNC = 14;
    private final static int IO_EXECUTE = 15;
    private final static int IO_BEGIN = 16;
    private final static int IO_COMMIT = 17;
    private final static int IO_ROLLBACK = 18;
    private final static int IO_RECOVER = 19;
    /**
     * The command numbers jump from 19 to 21, so a command value of 20 has no case and ends in the
     * default branch with F-ERRNO 17.
     */
    private final static int IO_IN_TRANSACTION_FUNCTION = 21;

    /* PARAMETRI IO_OPEN  : modi di accesso */
    private final static int Finput = 0; /* analogo a INPUT */
    /**
     * These access modes are compared only against the low four bits of the open argument in
     * getOpenMode. A value of 0 and values 4 to 15 in those bits all take the default branch and
     * open with mode 1.
     */
    private final static int Foutput = 1; /* analogo a OUTPUT */
    private final static int Fio = 2; /* analogo a I-O */
    private final static int Fextend = 3; /* analogo a EXTEND */

    /* lock mode */
    private final static int Fmulti_lock = 0x0010; /* multi lock */
    /**
     * The lock and option bits sit above the low four bits, so one integer can carry both the
     * access mode and the locking options without disturbing getOpenMode's 0xf mask.
     */
    private final static int Fread_lock = 0x0100; /* read lock */
    private final static int Fwrite_lock = 0x0200; /* write lock */
    /**
     * 0x0600 includes the 0x0200 bit of Fwrite_lock, so getLockMode requires both bits before it
     * treats a request as mass update.
     */
    private final static int Fmass_update = 0x0600; /* mass update */

    /**
     * getLockMode passes Fencrypt through as 0x1000, but it maps Ftrans to 0x800 and
     * Fbulk_addition to 0x400, so the result bits differ from these input bits.
     */
    private final static int Fencrypt = 0x1000; /* encryption */
    private final static int Ftrans = 0x4000; /* transaction */
    private final static int Fbulk_addition = 0x8000; /* bulk additions */

    /**
     * Each status variable is built on memory fetched by name from Factory.getSharedMem. The name
     * and byte size passed here (2 bytes for the numeric codes, 16 and 256 for the texts) fix the
     * storage each variable covers.
     */
    Memory F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO", 2);
    public NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM, 0, 2,
            true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
    /**
     * call only reads this variable, once at entry: zero gives the default lock value 1, and any
     * other value gives 0.
     */
    Memory F_NO_LOCK_MEM = Factory.getSharedMem("F_NO_LOCK", 2);
    public NumericVar F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK_MEM, 0, 2,
            true, null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);
    /**
     * Receives either the file's system error or an exception class name from the setExtVars
     * overloads, and is blanked at the start of every call that passes the command check.
     */
    Memory F_SYSERR_MEM = Factory.getSharedMem("F_SYSERR", 16);
    PicX F_SYSERR = Factory.getVarAlphanum(F_SYSERR_MEM, 0, 16,
            true, null, null, null, "F-SYSERR", false, false);
    /**
     * Receives the file's error message or the exception's toString text, and is blanked together
     * with F-SYSERR before each dispatched command.
     */
    Memory F_ERRMSG_MEM = Factory.getSharedMem("F_ERRMSG", 256);
    PicX F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG_MEM, 0, 256,
            true, null, null, null, "F-ERRMSG", false, false);

    /**
     * finalize and perform have empty bodies, so all of the class's work happens in call.
     */
    @Override
    public void finalize() {
    }

    /**
     * Maps the file's getCobErrno code to the value stored in F-ERRNO. Several codes share a
     * target: 100 and 108 both give 7, and 110 and 111 both give 8. Any code not listed gives 21.
     * For example, 113 gives 11 and 200 gives 101.
     */
    public static int getFErrno(DynamicFile f) {
        int z;
        switch (f.getCobErrno()) {
            case 0:
                z = 0;
                break; /* OKAY */
            case 100:
                z = 7;
                break; /* NOT FOUND */
            case 102:
                z = 2;
                break; /* INCOMPATIBLE ACCESS */
            case 104:
                z = 3;
                break; /* DATA INTEGRITY ERROR */
            case 105:
                z = 6;
                break; /* INVALID FILE NAME */
            case 107:
                z = 5;
                break; /* MOD NOT FOUND */
            case 108:
                z = 7;
                break; /* CURRENT RECORD NOT DEFINED */
            case 110:
            case 111:
                z = 8;
                break; /* NO SPACE */
            case 112:
                z = 9;
                break; /* EOF REACHED */
            case 113:
                z = 11;
                break; /* RECORD LOCKED */
            case 116:
                z = 14;
                break; /* RECORD BEFORE REQ. */
            case 122:
                z = 22;
                break; /* MULTI-USER SUPPORT NOT AVAIL */
            case 125:
                z = 4;
                break; /* LOAD INCOMPLETE */
            case 126:
                z = 17;
                break; /* BEGIN REJECTED */
            case 127:
                z = 10;
                break; /* REWRITE ON UNLOCKED RECORD */
            case 128:
                z = 12;
                break; /* RECORD UNLOCK FAILURE */
            case 129:
                z = 18;
                break; /* ROLLBACK FAILED */
            case 130:
                z = 15;
                break; /* COMMIT NOT POSSIBLE */
            case 131:
                z = 16;
                break; /* OPEN SPEC ERROR */
            case 133:
                z = 1;
                break; /* NOT AVAILABLE */
            case 140:
                z = 19;
                break; /* RECOVERY FAILED */
            case 200:
                z = 101;
                break;
            default:
                z = 21;
        }
        return z;
    }

    /**
     * Turns a caller comparison code from 0 to 4 into a runtime start mode from 5 to 9. For
     * example, 3 (>) becomes 8. Any other code throws VelteraRuntimeException(102, "START").
     * IO_START calls this inside its try block, so the throw ends up as F-ERRNO 2 through
     * setExtVars(Exception).
     */
    static int getStartMode(int vMode) {
        switch (vMode) {
            case 0:
                vMode = 5;
                break; /* = */

            case 1:
                vMode = 7;
                break; /* <= */

            case 2:
                vMode = 6;
                break; /* < */

            case 3:
                vMode = 8;
                break; /* > */

            case 4:
                vMode = 9;
                break; /* >= */

            default:
                throw new VelteraRuntimeException(102, "START");
        }
        return vMode;
    }

    // calcola il tipo di LOCK (solo quando si chiama a open)
    // gestisce le opzioni
    static int getLockMode(int vMode) {
        // Stays 0 when neither read nor write lock is requested, and option bits are ORed on top.
        // Example: 0x4302 gives 1 (read and write) | 0x800 = 0x801.
        int Return = 0;

        // The read-lock bit is checked first. With both read and write set the result is 1, read
        // alone gives 3, and write alone gives 4.
        if ((vMode & Fread_lock) != 0) {
            if ((vMode & Fwrite_lock) != 0) {
                Return = 1; /* lock read e write */
            } else {
                Return = 3; /* lock read */
            }
        } else if ((vMode & Fwrite_lock) != 0) {
            Return = 4; /* lock write */
        }
        // Each option bit below is ORed independently on top of the lock value, so several options
        // can combine in one result.
        if ((vMode & Fmulti_lock) != 0) // MULTILOCK
        {
            Return |= 0x100;
        }
        // A mode of 0x0600 also has the write bit set, so it yields 4 from the branch above plus
        // 0x200, giving 0x204. A mode of 0x0400 alone adds nothing.
        if ((vMode & Fmass_update) == Fmass_update) // MASSUPDATE
        {
            Return |= 0x200;
        }
        if ((vMode & Fencrypt) != 0) // ENCRYPTION
        {
            Return |= 0x1000;
        }
        if ((vMode & Ftrans) != 0) // TRANSACTION
        {
            Return |= 0x800;
        }
        if ((vMode & Fbulk_addition) != 0) // BULK ADDITION
        {
            Return |= 0x400;
        }
        return Return;
    }

    // calcola il tipo di OPEN (solo quando si chiama a open)
    // dai 4 bit bassi del modo di accesso

    static int getOpenMode(int vMode) {
        // Only the low four bits choose the open mode. For example, 0x4302 masks to 2 (Fio) and
        // returns 3, while its higher bits are handled by getLockMode.
        switch (vMode & 0xf) {
            case Foutput:
                vMode = 2;
                break;
            case Fio:
                vMode = 3;
                break;
            case Fextend:
                vMode = 6;
                break;
            default:
                vMode = 1;
                break;
        }
        return vMode;
    }

    /* ---------------------------------------------------------------------- */
    @Override
    public Object call(Object[] argv) {

        // Each element is cast to CobolVar before delegation, so a non-CobolVar element throws
        // ClassCastException here, before any command's try block. A null element passes through
        // as null.
        CobolVar[] cobolArgs;
        cobolArgs = new CobolVar[argv.length];

        for (int i = 0; i < argv.length; i++) {
            cobolArgs[i] = (CobolVar) argv[i];
        }

        return call(cobolArgs);
    }

    public CobolVar call(CobolVar[] argv) {

        // RESULT is obtained anew on every call rather than kept as a field. It holds either a
        // numeric result or, after a successful open, the file object set with setId.
        Memory RESULT_MEM = Factory.getNotOptmzdMem(4);
        ObjectVar RESULT = Factory.getVarObject(RESULT_MEM, 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);

        DynamicFile theFile;
        int[] l_params, k_params, p_params;
        KeyDescription[] keys;
        // The same lock value is passed to read, next and previous, and write and rewrite receive
        // it as the boolean lock > 0.
        int lock = ((F_NO_LOCK.integer() == 0) ? 1 : 0); // modalita lock di default

        // Every path that does not set RESULT returns 0, which callers therefore see as the
        // failure value.
        RESULT.set(0); // Result 0 ok
        // A missing or non-numeric command returns before the status text is blanked. In that case
        // F-SYSERR and F-ERRMSG keep whatever the previous call left in them.
        if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
            F_ERRNO.set(2); // INCOMPATIBLE ACCESS
            return RESULT;
        }

        // The status is reset before dispatch so a successful command does not report the error of
        // an earlier call.
        F_ERRNO.set(0);
        F_SYSERR.setSpace();
        F_ERRMSG.setSpace();

        switch (((NumericVar) argv[0]).integer()) {
            /* 0: Comando */
            /* 1: Nome File                             stringa */
            /* 2: Modo di accesso + tipo di lock        numerico */
            /* 3: MAX + MIN + NKEY                      IS$FORMAT */
            case IO_OPEN:
                try {
                    // The name is trimmed so surrounding padding does not become part of the file
                    // name.
                    String name = argv[1].toString().trim();
                    int iomode = argv[2].toint();
                    // argv[3] is a CSV of max record, min record and number of keys, and any
                    // missing field defaults to 0. For example, "100,20" gives maxRec 100, minRec
                    // 20 and nKeys 0.
                    l_params = IOUtil.csv2Int(argv[3].toString().getBytes());

                    // A file found in the index configuration is used as is. Otherwise a default
                    // DynamicFile is created for the name. IO_MAKE and IO_REMOVE use the same
                    // lookup.
                    if ((theFile = IndexFile.isIdxInConfig(name)) == null) {
                        theFile = IndexFile.getDefaultDynamicFile(name);
                    }

                    int maxRec = 0;
                    if (l_params.length > 0) {
                        maxRec = l_params[0];
                    }
                    int minRec = 0;
                    if (l_params.length > 1) {
                        minRec = l_params[1];
                    }
                    int nKeys = 0;
                    if (l_params.length > 2) {
                        nKeys = l_params[2];
                    }
                    // The iomode value is split twice: its low bits become the open mode and its
                    // high bits become the lock and option flags.
                    long rc = theFile.open(name, getOpenMode(iomode),
                            getLockMode(iomode), null, maxRec, minRec, nKeys,
                            3, false, false);
                    // A nonzero rc means success. The handle, not rc, is what reaches the caller,
                    // and on failure RESULT stays 0 while the file's error fills the status
                    // variables.
                    if (rc != 0) {
                        RESULT.setId(theFile);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* -----------------------------------------------------------------*/
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            case IO_CLOSE:
                try {
                    /* 0:Comando 1:HandleFile */
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    // close returns nonzero on success, and that value is passed back as the
                    // result.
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
            /* -----------------------------------------------------------------*/
            /* 0: Comando                               numerico */
            /* 1: Nome File                             stringa */
            /* 2: Commento File                         stringa */
            /* 3: Blocking Factor, Pre-Allocation, Extension Factor,
             *    Compression, Encryption               numerico con CSV */
            /* 4: Max record, Min record, numero chiavi numerico con CSV */
            /* 5: definizione delle chiavi CSV con numero di segmenti, duplicati[0/1],
             *    lunghezza segmento, offset segmento per ogni segmento */
            /* 6: Alphabet per le chiavi (opzionale) */
            case IO_MAKE:
                try {

                    String name = argv[1].toString().trim();
                    String comment = "";
                    if (argv[2] != null) {
                        comment = argv[2].toString().trim();
                    }

                    // argv[3] supplies up to five CSV fields in the order blocking factor,
                    // pre-allocation, extension factor, compression and encryption. Any absent
                    // field stays 0.
                    p_params = IOUtil.csv2Int(argv[3].toString().getBytes());
                    int blockingFactor = 0;
                    if (p_params.length > 0) {
                        blockingFactor = p_params[0];
                    }
                    int preAllocate = 0;
                    if (p_params.length > 1) {
                        preAllocate = p_params[1];
                    }
                    int extensionFactor = 0;
                    if (p_params.length > 2) {
                        extensionFactor = p_params[2];
                    }
                    int compressionFactor = 0;
                    if (p_params.length > 3) {
                        compressionFactor = p_params[3];
                    }
                    int ecryptionFlag = 0;
                    if (p_params.length > 4) {
                        ecryptionFlag = p_params[4];
                    }

                    l_params = IOUtil.csv2Int(argv[4].toString().getBytes());
                    int maxRec = 0;
                    if (l_params.length > 0) {
                        maxRec = l_params[0];
                    }
                    int minRec = 0;
                    if (l_params.length > 1) {
                        minRec = l_params[1];
                    }
                    int nKeys = 0;
                    if (l_params.length > 2) {
                        nKeys = l_params[2];
                    }
                    k_params = IOUtil.csv2Int(argv[5].toString().getBytes());
                    // The array is sized from the nKeys value in argv[4], not from the key CSV. A
                    // negative nKeys throws NegativeArraySizeException, which the catch reports as
                    // F-ERRNO 2.
                    keys = new KeyDescription[nKeys];

                    int i = 0;
                    // For each key, the CSV in argv[5] gives a segment count, a duplicates flag
                    // (only 1 means duplicates) and then a size and offset pair per segment. For
                    // example, "1,0,8,0,2,1,4,8,6,20" gives key 0 with one 8-byte segment at
                    // offset 0, and key 1 allowing duplicates with segments 4 at 8 and 6 at 20.
                    // Too few values throws an index exception, which is caught as F-ERRNO 2.
                    for (int j = 0; j < nKeys; j++) {
                        int nSegs = k_params[i++];
                        boolean dup = (k_params[i++] == 1);
                        KeyDescription kd;
                        keys[j] = kd = new KeyDescription(nSegs, dup);
                        for (int k = 0; k < nSegs; k++) {
                            int size = k_params[i++];
                            int offs = k_params[i++];
                            kd.setSegment(k, size, offs);
                        }
                    }

                    // The collating alphabet is optional: without a seventh argument, or when it
                    // is null, build receives null.
                    byte[] collating = null;
                    if (argv.length >= 7 && argv[6] != null) {
                        collating = argv[6].getBytes();
                    }

                    if ((theFile = IndexFile.isIdxInConfig(name)) == null) {
                        theFile = IndexFile.getDefaultDynamicFile(name);
                    }

                    long rc = theFile.build(name, comment, blockingFactor, preAllocate,
                            extensionFactor, compressionFactor, ecryptionFlag,
                            maxRec, minRec, keys, collating, false);
                    // A successful build reports 1 rather than the value of rc.
                    if (rc != 0) { // file creato
                        RESULT.set(1);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: numero chiave o tipo di info (negativo) numerico */
            /* 3: risultato                             stringa */
            case IO_INFO:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
                    int iomode = argv[2].toint();
                    // A negative argv[2] selects a file-level query instead of a key number. -1
                    // returns max size, min size and key count as CSV, -4 returns the record
                    // count, and -5 returns the collating sequence. Any other negative value sets
                    // F-ERRNO 17 and leaves the result 0.
                    if (iomode < 0) {
                        switch (argv[2].toint()) {
                            case -1: {
                                int[] l_par = new int[3];
                                l_par[0] = theFile.getMaxRecordSize();
                                l_par[1] = theFile.getMinRecordSize();
                                l_par[2] = theFile.getNumKeys();
                                argv[3].set(new String(IOUtil.int2Csv(l_par, new int[]{10, 10, 3})));
                                RESULT.set(1);
                                break;
                            }
                            case -4: {
                                int[] l_par = new int[1];
                                // The record count is cast to int, so a count above
                                // Integer.MAX_VALUE loses its high bits before it is formatted.
                                l_par[0] = (int) theFile.getNumRecords();
                                argv[3].set(new String(IOUtil.int2Csv(l_par, new int[]{10})));
                                RESULT.set(1);
                                break;
                            }
                            case -5: {
                                byte[] cs = theFile.getSequence();
                                if (cs != null) {
                                    argv[3].set(cs);
                                    RESULT.set(1);
                                } else {
                                    F_ERRNO.set(17);
                                }
                                break;
                            }
                            default:
                                F_ERRNO.set(17);
                                break;
                        }
                    } else {
                        // For a key number of 0 or more, the key description is formatted by
                        // keyInfo in the com.veltera.lib package. A null key fills the status from
                        // the file instead.
                        KeyDescription kd = theFile.getKey(argv[2].toint());
                        if (kd != null) {
                            argv[3].set(com.veltera.lib.I$IO.keyInfo(kd));
                            RESULT.set(1);
                        } else {
                            setExtVars(theFile);
                        }
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* -----------------------------------------------------------------*/
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            /* 3: KEY_N                                 numerico */
            case IO_READ:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    // The record is read into this byte array and copied back into argv[2] with
                    // set only when the read succeeds, so a failed read does not write to the
                    // caller's record area.
                    byte[] buf = argv[2].getBytes();
                    // argv[3] selects the key used for the read. On success F-ERRNO is still
                    // refreshed from the file's code, so a nonzero F-ERRNO can accompany a nonzero
                    // result.
                    long rc = theFile.read(buf, 0, argv[3].toint(), lock);
                    if (rc != 0) { //  Ok -- 0: Errore 
                        F_ERRNO.set(getFErrno(theFile));
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            case IO_NEXT:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    byte[] buf = argv[2].getBytes();
                    // Works like IO_READ without a key argument: the record is fetched with next,
                    // relative to the file's current position.
                    long rc = theFile.next(buf, 0, lock);
                    if (rc != 0) { //  Ok -- 0: Errore 
                        F_ERRNO.set(getFErrno(theFile));
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            case IO_PREVIOUS:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    byte[] buf = argv[2].getBytes();
                    // Mirrors IO_NEXT but moves backwards with previous.
                    long rc = theFile.previous(buf, 0, lock);
                    if (rc != 0) { //  Ok -- 0: Errore 
                        F_ERRNO.set(getFErrno(theFile));
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            /* 3: KEY_N                                 numerico */
            /* 4: Lunghezza della chiave                numerico */
            /* 5: Modo IO_Mode                          numerico */
            case IO_START:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    byte[] buf = argv[2].getBytes();
                    // argv[3] is the key number, argv[4] the key length and argv[5] the comparison
                    // code. Unlike read, a successful start does not refresh F-ERRNO, so it stays
                    // at the 0 set before dispatch.
                    long rc = theFile.start(buf, 0, argv[3].toint(),
                            argv[4].toint(), getStartMode(argv[5].toint()));
                    if (rc != 0) { //  Ok -- 0: Errore 
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            /* 3: lunghezza record                      numerico */
            case IO_WRITE:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    byte[] buf = argv[2].getBytes();
                    // argv[3] gives the record length. The lock flag is true only when F-NO-LOCK
                    // was zero at entry.
                    long rc = theFile.write(buf, 0, argv[3].toint(), lock > 0);
                    if (rc != 0) { //  Ok -- 0: Errore 
                        F_ERRNO.set(getFErrno(theFile));
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            /* 3: lunghezza record                      numerico */
            case IO_REWRITE:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    byte[] buf = argv[2].getBytes();
                    // Same argument layout and status handling as IO_WRITE, but the record
                    // replaces an existing one through rewrite.
                    long rc = theFile.rewrite(buf, 0, argv[3].toint(), lock > 0);
                    if (rc != 0) { // Ok -- 0: Errore 
                        F_ERRNO.set(getFErrno(theFile));
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            /* 2: REC_MEM                               numerico */
            /* 3: KEY_N                                 non usato */
            case IO_DELETE:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    byte[] buf = argv[2].getBytes();
                    // Only the record buffer is passed, so argv[3] has no effect. As with start,
                    // success leaves F-ERRNO at 0.
                    long rc = theFile.delete(buf, 0);
                    if (rc != 0) { // Ok -- 0: Errore
                        RESULT.set(rc);
                        argv[2].set(buf);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando */
            /* 1: HandleFile                            numerico */
            case IO_UNLOCK:
                try {
                    theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();

                    // Takes no argument beyond the handle, and a nonzero rc is returned as the
                    // result.
                    long rc = theFile.unlock();
                    if (rc != 0) { // 0: Errore
                        RESULT.set(rc);
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;

            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico */
            /* 1: Nome File                             stringa */
            case IO_REMOVE:
                try {
                    String name = argv[1].toString().trim();

                    if ((theFile = IndexFile.isIdxInConfig(name)) == null) {
                        theFile = IndexFile.getDefaultDynamicFile(name);
                    }
                    // A nonzero rc is returned at once. This has the same effect as the break,
                    // since nothing else runs after the switch.
                    long rc = theFile.remove(name);
                    if (rc != 0) {
                        RESULT.set(rc);
                        return RESULT;
                    } else {
                        setExtVars(theFile);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico */
            /* 1: parametro di sync                     numerico */
            case IO_SYNC:
                try {
                    // The sync argument is passed straight to IndexFile.sync. The result becomes 1
                    // unless an exception is thrown.
                    IndexFile.sync(argv[1].toint());

                    RESULT.set(1);

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico */
            /* 1: Comando, comando system                stringa */
            /* Non implementata */
            case IO_EXECUTE:
                // The result stays 0 and F-ERRNO is set to 17, the same code the default branch
                // uses.
                F_ERRNO.set(17);
                break;
            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico */
            case IO_BEGIN:
                try {
                    // Transaction commands call IndexFile statically and need no handle. A zero rc
                    // leaves the result 0 without filling the status variables.
                    long rc = IndexFile.begin();
                    if (rc != 0) {
                        RESULT.set(rc);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;

            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico
             * 1: Numero di sync                        numerico */
            case IO_COMMIT:
                try {
                    // argv[1] supplies the sync number passed to commit.
                    long rc = IndexFile.commit(argv[1].toint());
                    if (rc != 0) {
                        RESULT.set(rc);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;

            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico */
            case IO_ROLLBACK:
                try {
                    // A nonzero rollback rc becomes the result, and a zero rc leaves the result 0
                    // with F-ERRNO unchanged at 0.
                    long rc = IndexFile.rollback();
                    if (rc != 0) {
                        RESULT.set(rc);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;

            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico
             * eseguito come rollback */
            case IO_RECOVER:
                try {
                    // Recovery calls the same rollback as IO_ROLLBACK, so the two commands behave
                    // identically.
                    long rc = IndexFile.rollback();
                    if (rc != 0) {
                        RESULT.set(rc);
                    }

                } catch (Exception ex) {
                    setExtVars(ex);
                }
                break;

            /* ---------------------------------------------------------------------- */
            /* 0: Comando                               numerico */
            case IO_IN_TRANSACTION_FUNCTION:
                // Only this branch and the default branch have no try block. The result is 1
                // inside a transaction and 0 otherwise.
                if(IndexFile.isInTransaction())
                    RESULT.set(1);
                else
                    RESULT.set(0);
                break;
            /* ---------------------------------------------------------------------- */
            default:
                F_ERRNO.set(17); // Comando non ammesso
                break;
        }
        return RESULT;
    }

    
    /**
     * Copies the file's own error state into the three status variables, with the error code
     * translated through getFErrno.
     */
    private void setExtVars(DynamicFile theFile){
        F_ERRNO.set(getFErrno(theFile));
        F_SYSERR.set(theFile.getSysErrno());
        F_ERRMSG.set(theFile.getErrMsg());
    }

    /**
     * Any exception, whatever its cause, gives F-ERRNO 2. The exception class name goes to
     * F-SYSERR and its toString text to F-ERRMSG.
     */
    private void setExtVars(Exception ex) {
        F_ERRNO.set(2);

        F_SYSERR.set(ex.getClass().getName());
        F_ERRMSG.set(ex.toString());

    }

    @Override
    public void perform(int begin, int end) {

    }

    /* ---------------------------------------------------------------------- */
}
