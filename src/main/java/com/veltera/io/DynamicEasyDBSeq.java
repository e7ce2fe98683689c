/*
 * Maps sequential and line-sequential file operations onto a subroutine that is loaded at run time
 * and whose name is derived from the file path. Each operation writes an operation code and its
 * parameters into the 434-byte control area checkFile. It then calls the subroutine with codOper,
 * checkFile and the record area recUsr, and turns the return code left in EDBI-RCOP into errno and
 * a 1 or 0 result through mapError. build or open must run first: searchPath loads subCall, and
 * open sizes recUsr, recIn, recOut and recInt from the dictionary record size DICT-RSIZ. write,
 * rewrite, next and previous need those buffers. currentRecord goes out in EDBI-RELKEY and is
 * replaced by the key the subroutine returns.
 */
package com.veltera.io;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.util.Enumeration;

/**
 * All operations reuse this instance's single control area and record buffers, so each call sees
 * whatever fields the previous call left in checkFile unless it sets them again.
 */
public class DynamicEasyDBSeq extends com.veltera.io.DynamicRelative {

    /**
     * Set during open, true when characters 15 and 16 of EDBI-TABL read "CA".
     */
    boolean isCa = false;
    protected long currPos;
    protected long fileLen;
    /**
     * Both record sizes are taken from DICT-RSIZ after open and always hold the same value; write
     * and rewrite copy maxRecordSize bytes when the caller passes a length of 0 or less.
     */
    private int maxRecordSize;
    private int minRecordSize;
    /**
     * Relative key sent in EDBI-RELKEY by write and rewrite, and replaced by the key returned
     * after write and after successful next or previous calls.
     */
    private long currentRecord;
    private boolean lockMulti;
    private boolean exclLock;
    /**
     * Subroutine name, "EDBI-" plus the last path element, optionally preceded by the connection
     * prefix; it is used to load subCall and appears in log lines.
     */
    private String intPath = "";
    /**
     * Derived by setIntPath, rejected by searchPath when longer than 30 characters, and sent in
     * EDBI-TEFF.
     */
    private String tableName = "";
    private String propertiesName = "";
    /**
     * Directory names gathered when the dirlevel property is above 0; its length is sent in the
     * two-digit EDBI-LPRE.
     */
    private String tablePrefix = "";
    private String errMsg = "";
    /**
     * Stays "DEFAULT" unless a per-file connection property is found the first time searchPath
     * loads the subroutine.
     */
    private String connName = "DEFAULT";
    private String connectionPrefix = "";
    /**
     * Obtained in setIntPath; until then it is null, so mapError and the replacement-rules warning
     * log nothing.
     */
    private Logger log;
    /*
     * viene aggiornata anche con le chiamate di OPEN 
     */
    int errno;
    private Exception errio;
    /**
     * Staging array of DICT-RSIZ bytes; every transfer copies the caller's bytes here before they
     * are placed into REC-OUT and REC-IN.
     */
    private byte[] recInt;
    private byte[] recUsrMem;
    /**
     * recUsr spans 2 × DICT-RSIZ bytes, with REC-IN as the first half and REC-OUT as the second.
     * For example, with DICT-RSIZ 80, REC-IN is bytes 0-79 and REC-OUT is bytes 80-159.
     */
    PicX recUsr = null;
    PicX recIn = null;
    PicX recOut = null;

    /**
     * One-byte operation code sent first to the subroutine: X for build and for open type 2, O for
     * open, W for write, M for rewrite, R for reads and U for unlock.
     */
    private byte[] codOperMem = Factory.getMem(1);
    PicX codOper = Factory.getVarAlphanum(codOperMem, 0, 1, false, null, null, null, "codOper", true, false);

    /**
     * Reset to 0 by build and open.
     */
    private byte[] lastReadNxMem = Factory.getMem(1);
    private NumericVar lastReadNx = Factory.getVarDisplayAcu(lastReadNxMem, 0, 1, false, null, null, null, "LAST-READ-NEXT", true, 10, 0, true, false, false);

    /**
     * Control area passed as the second argument of every call; each EDBI field below is a view at
     * a fixed byte offset inside it.
     */
    private byte[] checkFileMem = Factory.getMem(434);
    PicX checkFile = Factory.getVarAlphanum(checkFileMem, 0, 434, false, null, null, null, "checkFile", true, false);
    /* CONTROL-AREA */
    PicX edbiFETC = Factory.getVarAlphanum(checkFile, 0, 1, false, null, null, null, "EDBI-FETC", true, false);
    /**
     * Byte 1 holds the lock flag: 1 on open for lock types 1 and 6, 3 for a locked read and 0 for
     * an unlocked read.
     */
    NumericVar edbiLOCK = Factory.getVarDisplayAcu(checkFile, 1, 1, false, null, null, null, "EDBI-LOCK", true, 1, 0, true, false, false);
    /**
     * Bytes 2-11, logged as SQLCODE.
     */
    private NumericVar edbiRCDB = Factory.getVarDisplayAcu(checkFile, 2, 10, false, null, null, null, "EDBI-RCDB", true, 10, 0, true, false, false);
    /**
     * Bytes 12-21 hold the return code. It is reset to 0 at the start of build and open, set to 19
     * by searchConnectionName, and fed to mapError after each call.
     */
    NumericVar edbiRCOP = Factory.getVarDisplayAcu(checkFile, 12, 10, false, null, null, null, "EDBI-RCOP", true, 10, 0, true, false, false);
    private PicX edbiRCIS = Factory.getVarAlphanum(checkFile, 22, 2, false, null, null, null, "EDBI-RCIS", true, false);

    /**
     * Shares byte 22 with the first byte of EDBI-RCIS; before each read it is set to "B" or a
     * space, depending on a property.
     */
    PicX edbiBEFO = Factory.getVarAlphanum(checkFile, 22, 1, false, null, null, null, "EDBI-BEFO", true, false);
    /**
     * Bytes 24-33, set to 1 before the X and O calls.
     */
    NumericVar edbiINDX = Factory.getVarDisplayAcu(checkFile, 24, 10, false, null, null, null, "EDBI-INDX", true, 10, 0, true, false, false);
    /**
     * Carries currentRecord to the subroutine on write and rewrite, and is read back for the
     * returned record key.
     */
    NumericVar edbiRKEY = Factory.getVarDisplayAcu(edbiINDX, 24, 10, false, null, null, null, "EDBI-RELKEY", false, 10, 0, false, false, false);
    /**
     * Bytes 73-167 hold the table name.
     */
    private PicX edbiTEFF = Factory.getVarAlphanum(checkFile, 73, 95, false, null, null, null, "EDBI-TEFF", true, false);

    NumericVar edbiNROW = Factory.getVarDisplayAcu(checkFile, 34, 10, false, null, null, null, "EDBI-NROW", true, 10, 0, true, false, false);
    private PicX edbiWARN = Factory.getVarAlphanum(checkFile, 44, 10, false, null, null, null, "EDBI-WARN", true, false);
    private PicX edbiTYPE = Factory.getVarAlphanum(checkFile, 54, 1, false, null, null, null, "EDBI-TYPE", true, false);
    /**
     * Bytes 55-72 are copied into DICT-INFO after open, and their characters 15-16 decide isCa.
     */
    private PicX edbiTABL = Factory.getVarAlphanum(checkFile, 55, 18, false, null, null, null, "EDBI-TABL", true, false);

    /**
     * Bytes 168-423 hold the message text; EDBI-CONA, EDBI-PREF and EDBI-LPRE below lie inside
     * this same byte range.
     */
    PicX edbiERMC = Factory.getVarAlphanum(checkFile, 168, 256, false, null, null, null, "EDBI-ERMC", true, false);
    private PicX edbiCONA = Factory.getVarAlphanum(checkFile, 168, 100, false, null, null, null, "EDBI-CONA", true, false);
    private PicX edbiPREF = Factory.getVarAlphanum(checkFile, 268, 95, false, null, null, null, "EDBI-PREF", true, false);

    private NumericVar edbiLPRE = Factory.getVarDisplayAcu(checkFile, 363, 2, false, null, null, null, "EDBI-LPRE", true, 2, 0, true, false, false);
    /**
     * Bytes 424-433 hold the record length. It is sent by write and rewrite, and after a
     * successful read it gives the number of bytes copied back to the caller.
     */
    NumericVar edbiRLEN = Factory.getVarDisplayAcu(checkFile, 424, 10, false, null, null, null, "EDBI-RLEN", false, 10, 0, false, false, false);

    private byte[] dictInfoMem = Factory.getMem(15);
    private PicX DICT_INFO = Factory.getVarAlphanum(dictInfoMem, 0, 12, false, null, null, null, "DICT-INFO", true, false);
    NumericVar DICT_NKEY = Factory.getVarDisplayAcu(DICT_INFO, 0, 3, false, null, null, null, "DICT-NKEY", true, 3, 0, false, false, false);
    /**
     * Record size read from the dictionary data placed in EDBI-TABL; it sets the record size
     * fields, the buffer sizes and the read copy limit.
     */
    NumericVar DICT_RSIZ = Factory.getVarDisplayAcu(DICT_INFO, 3, 6, false, null, null, null, "DICT-RSIZ", true, 6, 0, false, false, false);
    private NumericVar DICT_IDXS = Factory.getVarDisplayAcu(DICT_INFO, 9, 3, false, null, null, null, "DICT-IDXS", true, 3, 0, false, false, false);
    private NumericVar DICT_NREC = Factory.getVarDisplayAcu(DICT_INFO, 12, 3, false, null, null, null, "DICT-NREC", true, 3, 0, false, false, false);

    /* subroutine da chiamare */
    Object subCall = null;
    private String subName = null;
    /**
     * Number of caller bytes copied into recInt before a read: the smaller of buf.length and
     * DICT-RSIZ.
     */
    private int tempLen = 0;

    /**
     * se true, in open EDBI-TYPE viene impostato a "L" (line sequential)
     * invece che a "S" (sequential)
     */
    boolean lineSequential = false;

    /**
     * Holds the value set by the last mapError call, or 0 right after next or previous reset it.
     */
    public int getCobErrno() {
        return errno;
    }

    public int getMaxRecordSize() {
        return maxRecordSize;
    }

    public int getMinRecordSize() {
        return minRecordSize;
    }

    public void setCurrentRecord(long nRec) {
        currentRecord = nRec;
    }

    public long getCurrentRecord() {
        return currentRecord;
    }

    /**
     * Resolves the subroutine and connection the same way open does, then sends operation X with
     * EDBI-INDX 1 and the table, connection and prefix fields. It returns 1 on success, or 0 with
     * errno set.
     */
    public int build(String path, String comment, int blockingFactor, int preAllocate,
            int extensionFactor, int compressionFactor, int ecryptionFlag, int maxRecordSize,
            int minRecordSize, KeyDescription[] keys, byte[] collating, boolean assignExt) {
        if (assignExt) {
            path = BaseFile.expandFileName(path);
        }
        // Cleared so that only a connection error raised by searchConnectionName stops the call
        // below.
        edbiRCOP.set(0);
        // recupera l'intPath dal percorso, cioe' il nome 
        // della chiamata a subroutine
        searchPath(path);

        // verifico che il nome connessione sia configurato
        searchConnectionName();

        // A nonzero code here can only be 19, so mapError sets errno 130 and returns 0 without
        // calling the subroutine.
        if (edbiRCOP.toint() != 0) {
            return mapError(edbiRCOP.toint());
        }

        edbiTEFF.set(tableName);
        edbiCONA.set(connName);
        edbiPREF.set(tablePrefix);
        edbiLPRE.set(tablePrefix.length());
        lastReadNx.set(0);

        codOper.set("X");
        edbiINDX.set(1);

        ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});

        // The X call's return code decides the result.
        return mapError(edbiRCOP.toint());
    }

    /**
     * Accepts open types 1, 2, 3 and 6. Type 2 first sends the X operation that build uses and
     * then sends O. Any other type throws runtime error 3.
     */
    public int open(String path, int openType, int lockType, KeyDescription keys[],
            int maxRecordSize, int minRecordSize, int nKeys, int ignored, boolean optional,
            boolean assignExt) {
        if (assignExt) {
            path = BaseFile.expandFileName(path);
        }
        edbiRCOP.set(0);
        // recupera l'intPath dal percorso, cioe' il nome 
        // della chiamata a subroutine
        searchPath(path);

        // verifico che il nome connessione sia configurato
        searchConnectionName();

        // distinguo tipo SEQUENTIAL dal tipo LINESEQUENTIAL
        if (lineSequential) {
            // The L or S value matters only for the X call made for open type 2, because the O
            // step below overwrites EDBI-TYPE with the numeric open type.
            edbiTYPE.set("L");
        } else {
            edbiTYPE.set("S");
        }

        searchConnectionName();

        // Stops the open with errno 130 when the connection name lacks a driver or URL.
        if (edbiRCOP.toint() != 0) {
            return mapError(edbiRCOP.toint());
        }

        switch (openType) {
            case 1:
            case 2:
            case 3:
            case 6:
                lastReadNx.set(0);

                int Return;
                try {
                    // On the first open recUsr is still null, so the X call is made with only two
                    // arguments.
                    if (openType == 2) {
                        codOper.set("X");
                        edbiINDX.set(1);
                        edbiTEFF.set(tableName);
                        edbiPREF.set(tablePrefix);
                        edbiLPRE.set(tablePrefix.length());
                        edbiCONA.set(connName);
                        if (recUsr != null && recUsr.length() > 0) {
                            ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
                        } else {
                            ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile});
                        }
                    }
                    // se lockType e' 1 o 6 assegno EDBI-LOCK a 1
                    if (((lockType & 0xF) == 1) || ((lockType & 0xF) == 6)) {
                        // Only the low four bits of lockType are tested; for example, 0x21 gives
                        // 1, so the lock flag is set.
                        edbiLOCK.set("1");
                    }

                    // The O call's fields are filled again after any X call, so they hold the
                    // expected values whatever that call left in checkFile.
                    codOper.set("O");
                    edbiINDX.set(1);
                    edbiCONA.set(connName);
                    edbiTEFF.set(tableName);
                    edbiPREF.set(tablePrefix);
                    edbiTYPE.set(openType);
                    edbiLPRE.set(tablePrefix.length());

                    ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
                    Return = 1;
                    // Recorded once the call returns without throwing, before its return code is
                    // checked.
                    openMode = openType;

                    // Replaces the earlier assignment; the result is 1 on success and 0 otherwise.
                    Return = mapError(edbiRCOP.toint());
                } catch (VelteraRuntimeException ex) {
                    // A runtime failure of the subroutine is treated like code 17, so errno
                    // becomes 102 and the result is 0.
                    Return = mapError(17);
                }

                // Runs whether or not the open succeeded; DICT-RSIZ is read from the data the
                // subroutine left in EDBI-TABL.
                edbiTABL.moveTo(DICT_INFO);
                this.maxRecordSize = DICT_RSIZ.toint();
                this.minRecordSize = DICT_RSIZ.toint();

                //verifico se chiamata in CA mode
                String L_STRING_VAR = edbiTABL.toString().substring(15, 17);
                // Compares characters 15 and 16 of the 18-character EDBI-TABL.
                if (L_STRING_VAR.equals("CA")) {
                    isCa = true;
                } else {
                    isCa = false;
                }

                // per la WRITE creo zone e record di lavoro
                if (recUsr == null) {
                    // The buffers are built only on the first open, so a later open keeps the
                    // earlier sizes. For example, DICT-RSIZ 120 gives a 240-byte recUsr and a
                    // 120-byte recInt.
                    recUsrMem = Factory.getMem(DICT_RSIZ.toint() * 2);
                    recUsr = Factory.getVarAlphanum(recUsrMem, 0, DICT_RSIZ.toint() * 2, false, null, null, null, "recUsr", true, false);
                    recIn = Factory.getVarAlphanum(recUsr, 0, DICT_RSIZ.toint(), false, null, null, null, "REC-IN", true, false);
                    recOut = Factory.getVarAlphanum(recUsr, DICT_RSIZ.toint(), DICT_RSIZ.toint(), false, null, null, null, "REC-OUT", true, false);
                    recInt = new byte[DICT_RSIZ.toint()];
                }
                if (Return == 130 && optional) {
                    Return = 203;
                }
                return Return;

            default:
                // Any open type other than 1, 2, 3 or 6 ends here.
                throw new VelteraRuntimeException(3, (new IllegalArgumentException("OPEN")).toString());
        }
    }

    /**
     * Requires a prior open for recInt and recOut. It copies ireclen bytes, or maxRecordSize when
     * ireclen is 0 or less; for example, ireclen 0 and size 100 copies 100 bytes. It sends W with
     * the current key and length, and stores the returned EDBI-RELKEY in currentRecord.
     */
    public long write(byte[] buf, int offset, int ireclen, boolean addKey) {
        // setto WRITE     
        codOper.set("W");
        // metto un limite alla dimensione del record 
        System.arraycopy(buf, offset, recInt, 0, ireclen > 0 ? ireclen : maxRecordSize);

        // setto EDBI-RELKEY
        edbiRKEY.set(getCurrentRecord());
        // setto EDBI-RLEN
        edbiRLEN.set(ireclen);
        // REC-OUT
        recOut.set(new PicX(recInt));

        ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});

        // recupero la chiave restituita in EDBI-RELKEY
        currentRecord = edbiRKEY.toint();

        // currentRecord has already been updated from EDBI-RELKEY before the return code is
        // checked, even when the write failed.
        return mapError(edbiRCOP.toint());
    }

    /**
     * Makes no call to the subroutine: -2 falls into mapError's default branch, so errno becomes
     * 134 and the result is 0.
     */
    public long delete(byte[] record, int offs) {
        return mapError(-2);
    }

    /**
     * Sends M with fetch mode S, the current key and ireclen as the length.
     */
    public long rewrite(byte[] buf, int offset, int ireclen, boolean addKey) {
        codOper.set("M");
        edbiFETC.set("S");
        edbiRLEN.set(ireclen);

        // setto EDBI-RELKEY
        edbiRKEY.set(getCurrentRecord());

        // The copy length follows the same rule as write.
        System.arraycopy(buf, offset, recInt, 0, ireclen > 0 ? ireclen : maxRecordSize);
        recOut.set(new PicX(recInt));
        // REC-IN and REC-OUT receive the same bytes.
        recIn.set(new PicX(recInt));

        ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
        return mapError(edbiRCOP.toint());
    }

    /**
     * Sends R with fetch mode N and asks for lock 3 when addKey is positive. On success it returns
     * the record length rather than 1.
     */
    public long next(byte[] buf, int offs, int addKey) {
        // Cleared because a successful read does not go through mapError.
        errno = 0;
        codOper.set("R");
        edbiFETC.set("N");
        if (addKey > 0) {
            edbiLOCK.set(3);
        } else {
            edbiLOCK.set(0);
        }
        // For example, a 200-byte buffer with DICT-RSIZ 120 copies 120 bytes.
        if (buf.length <= DICT_RSIZ.toint()) {
            tempLen = buf.length;
        } else {
            tempLen = DICT_RSIZ.toint();
        }

        // The .easydb.start_on_specific_table property decides whether EDBI-BEFO is "B" or a
        // space.
        if (com.veltera.rts.Config.getProperty(".easydb.start_on_specific_table", false)) {
            edbiBEFO.set("B");
        } else {
            edbiBEFO.set(" ");
        }
        // The caller buffer's current bytes are sent in both halves of recUsr.
        System.arraycopy(buf, offs, recInt, 0, tempLen);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));
        ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});

        int Return;
        // On success, EDBI-RLEN bytes are copied from REC-OUT into buf at offs and that count is
        // returned, so RLEN 80 returns 80. On failure, mapError returns 0, so a 0 result means the
        // read failed.
        if (edbiRCOP.toint() == 0) {
            Return = edbiRLEN.toint();
            currentRecord = edbiRKEY.toint();
            System.arraycopy(recOut.getBytes(), 0, buf, offs, Return);
        } else {
            Return = mapError(edbiRCOP.toint());
        }
        return Return;
    }

    /**
     * Works like next, with fetch mode P and the lock requested through Lock.
     */
    public long previous(byte[] buf, int offs, int Lock) {
        errno = 0;

        codOper.set("R");
        edbiFETC.set("P");
        if (Lock > 0) {
            edbiLOCK.set(3);
        } else {
            edbiLOCK.set(0);
        }

        if (buf.length <= DICT_RSIZ.toint()) {
            tempLen = buf.length;
        } else {
            tempLen = DICT_RSIZ.toint();
        }

        if (com.veltera.rts.Config.getProperty(".easydb.start_on_specific_table", false)) {
            edbiBEFO.set("B");
        } else {
            edbiBEFO.set(" ");
        }
        System.arraycopy(buf, offs, recInt, 0, tempLen);
        recOut.set(new PicX(recInt));
        recIn.set(new PicX(recInt));
        ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});

        int Return;
        // Uses the same success and failure handling as next.
        if (edbiRCOP.toint() == 0) {
            Return = edbiRLEN.toint();
            currentRecord = edbiRKEY.toint();
            System.arraycopy(recOut.getBytes(), 0, buf, offs, Return);
        } else {
            Return = mapError(edbiRCOP.toint());
        }
        return Return;
    }

    public int unlock() {
        // la unlock viene delegata alla subroutine con l'operazione "U"
        codOper.set("U");
        ((VelteraCall) subCall).call(new CobolVar[]{codOper, checkFile, recUsr});
        // Returns 1 or 0 with errno set from the U call.
        return mapError(edbiRCOP.toint());
    }

    /**
     * Derives tableName, tablePrefix, propertiesName and intPath from the path. For example,
     * "data/arch/cli-01.dat" with rule 0 and no dirlevel becomes "data/arch/cli_01_dat", which
     * gives table "cli_01_dat" and subroutine "EDBI-cli_01_dat".
     */
    void setIntPath(String path) {
        String intpath;
        intpath = path;
        // Reads the directory depth from either of two property names; an empty value or "0" means
        // only the last path element forms the table name.
        String dirlevel = Config.getProperty(".easydb.dirlevel",
                ".easydb_dirlevel", "").trim();
        tablePrefix = "";
        int repRules = Config.getProperty(".easydb.replacement_rules", 0);
        // Values of 4 or more also drop the text from the last dot onward, which can be a dot in a
        // directory name. A dot at index 0 is kept, and 4 is subtracted to leave the replacement
        // mode.
        if (repRules >= 4) {
            // se la prop è uguale o maggiore a 4 non considero l'estensione 
            // al nome del file db assegnato.
            if (path.lastIndexOf('.') > 0) {
                path = path.substring(0, path.lastIndexOf('.'));
            }
            repRules -= 4;
        }

        // Every mode turns backslashes into slashes before treating dots and dashes.
        switch (repRules) {
            case 0: // default: sostituisce . e - con _
                path = path.replace('\\', '/').replace('.', '_').replace('-', '_');
                break;
            case 1: // sostituisce solo - con _; cancella i .
                path = path.replace('\\', '/').replaceAll("\\.", "").replace('-', '_');
                break;
            case 2: // sostituisce solo . con _; cancella i -
                path = path.replace('\\', '/').replace('.', '_').replaceAll("-", "");
                break;
            case 3: // cancella . e -
                path = path.replace('\\', '/').replaceAll("\\.", "").replaceAll("-", "");
                break;
            // Reached for modes above 3 after the subtraction, for example property value 8. It
            // acts like mode 0, but the warning is lost on the first call because log is assigned
            // later in this method.
            default:
                if (log != null) {
                    log.info("OPENING: invalid .easydb.replacement_rules property value");
                }
                path = path.replace('\\', '/').replace('.', '_').replace('-', '_');
        }
        String prefix;
        if (path.lastIndexOf("/") >= 0) {
            prefix = path.substring(0, path.lastIndexOf("/"));
        } else {
            prefix = "";
        }
        if (dirlevel.length() == 0 || dirlevel.equals("0")) {
            if (prefix.length() != 0) {
                tableName = path.substring(path.lastIndexOf("/") + 1);
            } else {
                tableName = path;
            }
        } else {
            // A non-numeric dirlevel makes Integer.parseInt throw NumberFormatException.
            int level = Integer.parseInt(dirlevel);
            // costruisco il tablePrefix

            if (prefix.length() != 0) {
                String resto = prefix.replace('.', '_').replace('-', '_').replace(':', '/').replace('\\', '/');
                tableName = path.substring(path.lastIndexOf("/") + 1);
                // Walks the directories from the innermost outward, prepending each to tableName
                // and tablePrefix without a separator. For "base/sales/cli" with dirlevel 2 this
                // gives table "basesalescli" and prefix "basesales". A "_" element does not count
                // toward the depth, so "a/_/x" with dirlevel 1 gives "ax".
                while (level > 0 && resto.length() > 0) {
                    if (resto.lastIndexOf("/") > -1) {
                        if (resto.substring(resto.lastIndexOf("/") + 1).equals("_")) {
                            level++;
                        } else {
                            tableName = resto.substring(resto.lastIndexOf("/") + 1)
                                    + tableName;
                            tablePrefix = resto.substring(resto.lastIndexOf("/") + 1)
                                    + tablePrefix;
                        }
                        resto = resto.substring(0, resto.lastIndexOf("/"));
                    } else {
                        tableName = resto + tableName;
                        tablePrefix = resto + tablePrefix;
                        resto = "";
                    }
                    level--;
                }
            } else {
                tableName = path;
            }
        }
        // From here on, mapError and the later warnings can log.
        log = LoggerFactory.get(8);

        // ricavo propertiesName e nome della subroutine dall'ultimo elemento del percorso
        if (path.lastIndexOf("/") >= 0) {

            // Uses the last element after replacements, so "data/cli_01" gives "cli_01" and
            // subroutine "EDBI-cli_01".
            propertiesName = path.substring(path.lastIndexOf("/") + 1);
            intpath = "EDBI-" + path.substring(path.lastIndexOf("/") + 1);
        } else {
            propertiesName = path;
            intpath = "EDBI-" + path;
        }
        intPath = intpath;
    }

    /**
     * setIntPath runs on every call, but the connection lookup and subroutine loading run only
     * while subCall is null. A reopen therefore recomputes the table name but keeps the first
     * subroutine and connection.
     */
    void searchPath(String path) {
        CallLoader ld;
        String ric = "";
        String newPath = "";

        // prima di tutto va recuperato intPath

        setIntPath(path);

        // errore se maggiore di 30
        if (tableName.length() > 30) {
            // A table name longer than 30 characters throws runtime error 114.
            throw new VelteraRuntimeException(114, tableName);
        }
        if (subCall == null) {
            // nome connessione             
            connName = Config.getProperty(".easydb.connection_name." + intPath.substring(5).toLowerCase(), "DEFAULT").trim();

            // The connection name comes from .easydb.connection_name.<name>, where <name> is
            // intPath lowercased with its "EDBI-" removed. The prefix comes from .easydb.prefix,
            // or from .easydb.prefix.<connection> for a named connection.
            if (connName.equals("DEFAULT")) {
                connectionPrefix = Config.getProperty(".easydb.prefix", "");
            } else {
                connectionPrefix = Config.getProperty(".easydb.prefix." + connName, "");
            }

            // modifico l'intPath con il prefisso per connessione, se presente	       	       
            intPath = connectionPrefix + intPath;
            // Load failures are ignored here so that the mapping properties below can supply
            // another name.
            String name = Factory.prepareCallName(intPath);
            try {
                if ((ld = Factory.getLoader()) == null) {
                    this.subCall = Factory.classForName(name).newInstance();
                } else {
                    this.subCall = ld.loadClass(name).newInstance();
                }
            } catch (ClassNotFoundException cnfe) {
            } catch (InstantiationException ie) {
            } catch (IllegalAccessException iae) {
            }

            // se la subroutine non e' stata trovata cerco una mappatura del nome
            // tramite le proprieta' di mapping
            int map1Len;
            int map2Len;
            // Per-file mapping keys start with one of these two prefixes, and the pattern is
            // whatever follows them.
            String map1 = Config.getPrefix() + "filename.mapping.";
            String map2 = Config.getPrefix() + "easydb.filename_mapping.";
            String tmpStr;
            String part1 = "";
            String part2 = "";
            String k;

            // When set, this single property replaces the per-file mapping keys.
            String globalProp = Config.getProperty(".easydb.mapping", "").trim();
            
            
            // Pairs are separated by spaces, and the first pattern that matches gives the new
            // name. For example, "cli*=CLIENTS" with table "cli_01" gives "CLIENTS", so the
            // subroutine becomes the connection prefix plus "EDBI-CLIENTS".
            if ((subCall == null) && !globalProp.equals("")) {
                //C'e' una sola property finale in easydb.mapping
                // esempio easydb.mapping = pippo*.*=A#*.ARC pippo?.*=  P*.* = *
                while (!globalProp.equals("") && newPath.length() == 0) {
                    if (globalProp.indexOf(' ') >= 0) {
                        tmpStr = globalProp.substring(0, globalProp.indexOf(' '));
                        globalProp = globalProp.substring(globalProp.indexOf(' ') + 1).trim();

                    } else {
                        tmpStr = globalProp;
                        globalProp = "";
                    }
                    // A piece without "=" is skipped.
                    if (tmpStr.indexOf('=') >= 0) {
                        part1 = tmpStr.substring(0, tmpStr.indexOf('=')).trim();
                        part2 = tmpStr.substring(tmpStr.indexOf('=') + 1).trim();
                        newPath = matchPath(part1.toLowerCase(), part2);
                    }
                }
            } else if (subCall == null) {
                // Scans every property whose key starts with either mapping prefix. The pattern is
                // the text after the key's last dot, so it cannot contain a dot, and the scan
                // order follows the Properties enumeration.
                map1Len = map1.length();
                map2Len = map2.length();
                Enumeration e = Config.getAllProperties().propertyNames();
                while (newPath.equals("") && e.hasMoreElements()) {
                    k = e.nextElement().toString();
                    if ((k.length() > map1Len && k.substring(0, map1Len).equals(map1))
                            || (k.length() > map2Len && k.substring(0, map2Len).equals(map2))) {
                        part1 = k.substring(k.lastIndexOf('.') + 1);
                        part2 = Config.getProperty(k, "");
                        newPath = matchPath(part1.toLowerCase(), part2);
                    }
                }
            }

            // A mapped name replaces intPath, keeping the connection prefix.
            if (newPath.length() > 0) {
                // eseguo la variazione di intPath

                intPath = connectionPrefix + "EDBI-" + newPath;
                intPath = intPath.trim();

                if (subCall == null) {
                    // carico la subroutine con il nome mappato
                    name = Factory.prepareCallName(intPath);
                    try {
                        // Failures here are thrown: a missing class raises CallOverflowException,
                        // and instantiation or access errors raise runtime error 16.
                        if ((ld = Factory.getLoader()) == null) {
                            this.subCall = Class.forName(name).newInstance();
                        } else {
                            this.subCall = ld.loadClass(name).newInstance();
                        }
                        // controllo se la chiamata e' valida prima di proseguire
                        if (!(subCall instanceof VelteraCall) || subCall == null) {
                            throw new VelteraRuntimeException(2, name);
                        }
                    } catch (ClassNotFoundException e) {
                        throw new CallOverflowException(name, e);
                    } catch (InstantiationException e) {
                        throw new VelteraRuntimeException(16, name + " (" + e + ")");
                    } catch (IllegalAccessException e) {
                        throw new VelteraRuntimeException(16, name + " (" + e + ")");
                    }
                }

            }
            // Any route that leaves no VelteraCall instance throws runtime error 2 naming the last
            // class name tried.
            if (subCall == null || !(subCall instanceof VelteraCall)) {
                throw new VelteraRuntimeException(2, name);
            }
        }
    }

    /**
     * Matches the lowercased pattern part1 against the lowercased tableName and returns part2 on a
     * match, "" otherwise. "?" is turned into "*", so it matches any run of characters rather than
     * exactly one.
     */
    private String matchPath(String part1, String part2) {
        String tmpname;
        String Return = "";
        String tmp;
        tmpname = tableName.toLowerCase();
        // '?' viene trattato come '*'
        part1 = part1.replace('?', '*');
        // An exact match needs no wildcard handling.
        if (part1.equals(tableName.toLowerCase())) {
            Return = part2;
            return Return;
        }
        while (part1.indexOf('*') >= 0) {
            // All leading stars are dropped, so a pattern of only stars matches any name.
            if (part1.indexOf('*') == 0) {
                while (part1.indexOf('*') == 0) {
                    part1 = part1.substring(1);
                }
                if (part1.length() == 0) {
                    return part2;
                } else if (part1.indexOf('*') >= 0) {
                    // The next literal segment may sit anywhere in the rest of the name, and
                    // everything up to its end is consumed.
                    tmp = part1.substring(0, part1.indexOf('*'));
                    if (tmpname.indexOf(tmp) >= 0) {
                        tmpname = tmpname.substring(tmpname.indexOf(tmp) + tmp.length());
                        part1 = part1.substring(part1.indexOf('*'));
                    } else {
                        return "";
                    }
                } else if (part1.equals(tmpname)) {
                    return part2;
                } else if (tmpname.indexOf(part1) >= 0) {
                    tmpname = tmpname.substring(tmpname.indexOf(part1));
                    if (tmpname.equals(part1)) {
                        return part2;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else if (part1.indexOf('*') > 0) {
                tmp = part1.substring(0, part1.indexOf('*'));
                // The first segment must be a prefix while tmpname still equals tableName, which
                // holds only before anything is consumed and when tableName has no capitals. For
                // example, "cli*" against "cli_01" leaves "_01" and a lone "*", which then
                // matches.
                if (tmpname.equals(tableName)) {
                    if (tmpname.startsWith(tmp)) {
                        part1 = part1.substring(part1.indexOf('*'));
                        tmpname = tmpname.substring(tmp.length());
                    } else {
                        return "";
                    }
                } else if (tmpname.indexOf(tmp) >= 0) {
                    tmpname = tmpname.substring(tmpname.indexOf(tmp) + tmp.length());
                    part1 = part1.substring(part1.indexOf('*'));
                } else {
                    return "";
                }
            } else if (part1.equals(tmpname)) {
                return part2;
            } else {
                return "";
            }
        }
        // Reached only by patterns without stars that did not match exactly, so the result here is
        // "".
        if (part1.equals(tmpname)) {
            return part2;
        } else {
            return "";
        }
    }

    /**
     * A named connection must have both .jdbc.driver.<name> and .jdbc.url.<name>; otherwise a
     * message is placed in EDBI-ERMC and EDBI-RCOP is set to 19. A valid name leaves EDBI-RCOP
     * untouched, so callers reset it beforehand.
     */
    void searchConnectionName() {
        if (!connName.equals("DEFAULT")) {
            // leggo driver e url dalla configurazione
            String driver = Config.getProperty(".jdbc.driver." + connName.toLowerCase().trim(), "");
            String url = Config.getProperty(".jdbc.url." + connName.toLowerCase().trim(), "");
            if (url.equals("") || driver.equals("")) {
                edbiERMC.set("Invalid connection name: " + connName);
                edbiRCOP.set(19);
            }
        }
    }

    /**
     * If the 300-byte shared area "A4GL_WHERE_CONSTRAINT" exists, it is passed to Factory.spl with
     * 0 and 300. On a ClassCastException, the same is done through the rts_n Factory.
     */
    void clearA4GL() {
        try {
            Object extVar = Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300);
            if (extVar != null) {
                Factory.spl(Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300);
            }
        } catch (ClassCastException cc) {
            Object extVar = com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300);
            if (extVar != null) {
                com.veltera.rts_n.Factory.spl(com.veltera.rts_n.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0, 300);
            }
        }
    }

    /**
     * Traduce il codice di ritorno della subroutine in errno;
     * ritorna 1 se l'operazione e' riuscita, 0 altrimenti
     */
    int mapError(int err) {
        // Codes 0 and 14 give result 1 and errno 0, and every other code gives result 0. For
        // example, code 17 gives errno 102, code 19 gives 130, and unlisted codes such as -2 or 18
        // give 134.
        int Return = 0;

        // The subroutine's message is kept on every call, whether it succeeded or failed.
        errMsg = edbiERMC.toString();

        switch (err) {
            case 0:
                Return = 1;
                errno = 0;
                break;
            case 1:
                errno = 135;
                break;
            case 2:
                errno = 113;
                break;
            case 3:
                errno = 101;
                break;
            case 4:
                errno = 101;
                break;
            case 5:
                errno = 111;
                break;
            case 6:
                errno = 100;
                break;
            case 7:
                errno = 110;
                break;
            case 8:
                errno = 110;
                break;
            case 9:
                errno = 112;
                break;

            case 10:
                errno = 102;
                break;
            case 11:
                errno = 102;
                break;
            case 12:
                errno = 102;
                break;
            case 13:
                errno = 112;
                break;

            // Code 14 is treated as success just like 0.
            case 14:
                Return = 1;
                errno = 0;
                break;

            case 15:
                errno = 104;
                break;

            case 16:
                errno = 107;
                break;

            case 17:
                // FILENOTFOUND
                errno = 102;
                break;

            case 19:
                // INVALIDCONNECTION
                errno = 130;
                break;
            // Codes 99 and 22 share errno 140.
            case 99:
            case 22:
                errno = 140;
                break;
            default:
                errno = 134;
                break;
        }
        // A line is logged on every call once log is set, including successful ones, with the
        // table, prefix, subroutine, operation, SQLCODE, message and record length.
        if (log != null) {
            StringBuffer msg = new StringBuffer("EasyDBSeq connectionName[" + connName + "] table:");
            msg.append(edbiTABL.toString());
            msg.append(", ");
            msg.append(tableName);
            msg.append(", prefixName=");
            msg.append(tablePrefix);
            msg.append(", subroutine=");
            msg.append(intPath);
            msg.append(", oper=");
            msg.append(codOper.toString());
            msg.append(", SQLCODE=");
            msg.append(edbiRCDB.toString());
            msg.append(", SQLERRMC[");
            msg.append(edbiERMC.toString());
            msg.append("]");
            msg.append(", RLEN[");
            msg.append(edbiRLEN.toint());
            msg.append("]");
            log.info(msg.toString());
        }
        return Return;
    }
}
