package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

/**
 * Program storage is a set of byte arrays, each read through typed views that name an offset and a
 * length inside it. A group view and the views carved out of it share the same bytes, so writing
 * either one changes the other.
 */
public class JUTIL implements VelteraClass, VelteraCall, IsInitial {

    /**
     * Each "$0" array is the backing storage for the view declared next to it. The constructor
     * must allocate the array before it builds the view over it.
     */
    private byte[]                                 RETURN_CODE$0;
    private com.veltera.types.NumericVar           RETURN_CODE;
    private byte[]                                 TRANSACTION_STATUS$0;
    private com.veltera.types.PicX                 TRANSACTION_STATUS;
    /**
     * This array is allocated as a field initializer, before the constructor body runs. Its 65536
     * bytes match the maximum record length later given to the SEQ file, so the two sizes must
     * change together.
     */
    byte[] file$SEQ$0 = Factory.getMem(65536);
    private com.veltera.types.PicX                 SEQ;
    private com.veltera.types.PicX                 REC_SEQ;
    /**
     * This array has the same 65536-byte size rule as the SEQ area, tied here to the LSEQ file's
     * maximum record length.
     */
    byte[] file$LSEQ$0 = Factory.getMem(65536);
    private com.veltera.types.PicX                 LSEQ;
    private com.veltera.types.PicX                 REC_LSEQ;
    private byte[]                                 SYSTEM_INFORMATION$0;
    private com.veltera.types.PicX                 SYSTEM_INFORMATION;
    private com.veltera.types.PicX                 OPERATING_SYSTEM;
    private com.veltera.types.NumericVar           RUNTIME_MAJOR_VERSION;
    private com.veltera.types.NumericVar           RUNTIME_MINOR_VERSION;
    private byte[]                                 IO_FUNCTION$0;
    private com.veltera.types.NumericVar           IO_FUNCTION;
    private byte[]                                 F_ERRNO$0;
    private com.veltera.types.NumericVar           F_ERRNO;
    private byte[]                                 F_NO_LOCK$0;
    private com.veltera.types.NumericVar           F_NO_LOCK;
    private byte[]                                 F_ERRMSG$0;
    private com.veltera.types.PicX                 F_ERRMSG;
    private byte[]                                 START_KEY_SIZE$0;
    private com.veltera.types.NumericVar           START_KEY_SIZE;
    private byte[]                                 KEY_NUM$0;
    private com.veltera.types.NumericVar           KEY_NUM;
    private byte[]                                 OPEN_MODE$0;
    private com.veltera.types.NumericVar           OPEN_MODE;
    private byte[]                                 START_MODE$0;
    private com.veltera.types.NumericVar           START_MODE;
    private byte[]                                 INFO_MODE$0;
    private com.veltera.types.NumericVar           INFO_MODE;
    private byte[]                                 LOGICAL_INFO$0;
    private com.veltera.types.PicX                 LOGICAL_INFO;
    private com.veltera.types.NumericVar           MAX_REC_SIZE;
    private com.veltera.types.PicX                 L_COMMA_1;
    private com.veltera.types.NumericVar           MIN_REC_SIZE;
    private com.veltera.types.PicX                 L_COMMA_2;
    private com.veltera.types.NumericVar           NUM_KEYS;
    private com.veltera.types.PicX                 L_END;
    private byte[]                                 PHYSICAL_INFO$0;
    private com.veltera.types.PicX                 PHYSICAL_INFO;
    private com.veltera.types.NumericVar           BLOCK_MULTIPLE;
    private com.veltera.types.PicX                 P_COMMA_1;
    private com.veltera.types.NumericVar           PRE_ALLOCATION_AMOUNT;
    private com.veltera.types.PicX                 P_COMMA_2;
    private com.veltera.types.NumericVar           EXTENSION_AMOUNT;
    private com.veltera.types.PicX                 P_COMMA_3;
    private com.veltera.types.NumericVar           COMPRESSION_FACTOR;
    private com.veltera.types.PicX                 P_COMMA_4;
    private com.veltera.types.NumericVar           ENCRYPTED_FLAG;
    private com.veltera.types.PicX                 P_END;
    private byte[]                                 KEY_INFO$0;
    private com.veltera.types.PicX                 KEY_INFO;
    private com.veltera.types.NumericVar           NUM_SEGS;
    private com.veltera.types.PicX                 K_COMMA_1;
    private com.veltera.types.NumericVar           DUPS_ALLOWED;
    /**
     * This is a repeating group inside KEY-INFO; its stride and occurrence count are set where it
     * is built.
     */
    private com.veltera.types.PicX SEG_INFO;
    private com.veltera.types.PicX                 K_COMMA_2;
    private com.veltera.types.NumericVar           KEY_SIZE;
    private com.veltera.types.PicX                 K_COMMA_3;
    private com.veltera.types.NumericVar           KEY_OFFSET;
    private com.veltera.types.PicX                 K_END;
    private byte[]                                 RECORD_COUNT_INFO$0;
    private com.veltera.types.PicX                 RECORD_COUNT_INFO;
    private com.veltera.types.NumericVar           NUMBER_OF_RECORDS;
    private byte[]                                 OP_CODE$0;
    private com.veltera.types.PicX                 OP_CODE;
    private byte[]                                 INPUT_FILENAME$0;
    private com.veltera.types.PicX                 INPUT_FILENAME;
    private byte[]                                 TEMP_FILENAME$0;
    private com.veltera.types.PicX                 TEMP_FILENAME;
    private byte[]                                 SEQ_FILENAME$0;
    private com.veltera.types.PicX                 SEQ_FILENAME;
    private byte[]                                 HINPUT_FILE$0;
    private com.veltera.types.NumericVar           HINPUT_FILE;
    private byte[]                                 HOUTPUT_FILE$0;
    private com.veltera.types.NumericVar           HOUTPUT_FILE;
    private byte[]                                 ALFABETO$0;
    private com.veltera.types.PicX                 ALFABETO;
    private byte[]                                 ALTERNATE_COLLATING_FLG$0;
    private com.veltera.types.NumericVar           ALTERNATE_COLLATING_FLG;
    private byte[]                                 TMP_PIC9$0;
    private com.veltera.types.NumericVar           TMP_PIC9;
    private byte[]                                 IMGSTRING$0;
    private com.veltera.types.PicX                 IMGSTRING;
    private com.veltera.types.NumericVar           MIN_RECSIZE;
    /**
     * The three FILLER items are built with a null name, so they are unnamed separators between
     * the IMGSTRING fields.
     */
    private com.veltera.types.PicX FILLER$1973;
    private com.veltera.types.NumericVar           MAX_RECSIZE;
    private com.veltera.types.PicX FILLER$1974;
    private com.veltera.types.NumericVar           IMG_NUMKEYS;
    private com.veltera.types.PicX FILLER$1975;
    private com.veltera.types.PicX                 IMG_KEYDESC;
    private byte[]                                 INPUT_REC_BUFFER$0;
    private com.veltera.types.PicX                 INPUT_REC_BUFFER;
    private byte[]                                 OUTPUT_REC_BUFFER$0;
    private com.veltera.types.PicX                 OUTPUT_REC_BUFFER;
    private byte[]                                 REC_SIZE$0;
    private com.veltera.types.NumericVar           REC_SIZE;
    private byte[]                                 KEYS_DESCRIPTION$0;
    private com.veltera.types.PicX                 KEYS_DESCRIPTION;
    private byte[]                                 NUM$0;
    private com.veltera.types.NumericVar           NUM;
    private byte[]                                 CURR_KEY$0;
    private com.veltera.types.NumericVar           CURR_KEY;
    private byte[]                                 CURR_SEG$0;
    private com.veltera.types.NumericVar           CURR_SEG;
    private byte[]                                 CHR_COUNT$0;
    private com.veltera.types.NumericVar           CHR_COUNT;
    private com.veltera.types.PicX                 CHAR_HEX;
    String[]                                       gArgs;
    
    // Allocates the working storage and binds every data item and file to it.
    public JUTIL() {
        // SEQ and REC-SEQ both cover bytes 0 to 65535 of the same array. REC-SEQ is built from SEQ
        // rather than from the array, so both read and write identical bytes.
        SEQ = Factory.getVarAlphanum(file$SEQ$0, 0,65536, false, null, null, null, "SEQ", false, false);
        REC_SEQ = Factory.getVarAlphanum(SEQ, 0,65536, false, null, null, null, "REC-SEQ", false, false);
        LSEQ = Factory.getVarAlphanum(file$LSEQ$0, 0,65536, false, null, null, null, "LSEQ", false, false);
        REC_LSEQ = Factory.getVarAlphanum(LSEQ, 0,65536, false, null, null, null, "REC-LSEQ", false, false);
        // SYSTEM-INFORMATION is 68 bytes long. OPERATING-SYSTEM covers bytes 0 to 9, and the
        // two-digit version numbers sit at 38 to 39 and 40 to 41. Bytes 10 to 37 and 42 to 67 have
        // no named view here.
        SYSTEM_INFORMATION$0 = Factory.getMem(68);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0,68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0,10, false, null, null, null, "OPERATING-SYSTEM", false, false);
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38,2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40,2, false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        IO_FUNCTION$0 = Factory.getMem(1);
        IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0,1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
        // Unlike every other item, these three take their storage from getSharedMem under a fixed
        // name, not from a private buffer. The name string therefore decides which storage they
        // bind to, and they are the only items built with true in the fourth argument.
        F_ERRNO$0 = Factory.getSharedMem("F_ERRNO",2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0,2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
        F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK",2);
        F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK$0, 0,2, true, null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);
        F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG",256);
        F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG$0, 0,256, true, null, null, null, "F-ERRMSG", false, false);
        START_KEY_SIZE$0 = Factory.getMem(2);
        START_KEY_SIZE = Factory.getVarCompN(START_KEY_SIZE$0, 0,2, false, null, null, null, "START-KEY-SIZE", false, 0, 0, true, false, false);
        KEY_NUM$0 = Factory.getMem(2);
        KEY_NUM = Factory.getVarCompN(KEY_NUM$0, 0,2, false, null, null, null, "KEY-NUM", false, 0, 0, true, false, false);
        OPEN_MODE$0 = Factory.getMem(2);
        OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0,2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
        START_MODE$0 = Factory.getMem(2);
        START_MODE = Factory.getVarCompN(START_MODE$0, 0,2, false, null, null, null, "START-MODE", false, 0, 0, true, false, false);
        INFO_MODE$0 = Factory.getMem(2);
        INFO_MODE = Factory.getVarCompN(INFO_MODE$0, 0,2, false, null, null, null, "INFO-MODE", false, 0, 0, true, false, false);
        // LOGICAL-INFO is 26 bytes laid out as 10 + 1 + 10 + 1 + 3 + 1. That gives MAX-REC-SIZE at
        // 0, a separator at 10, MIN-REC-SIZE at 11, a separator at 21, NUM-KEYS at 22 and the end
        // marker at 25. Any resize must shift the later offsets and the 26 together.
        LOGICAL_INFO$0 = Factory.getMem(26);
        LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0,26, false, null, null, null, "LOGICAL-INFO", false, false);
        MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 0,10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
        // The separator and end-marker items take an initial value from a shared constant; the
        // same constants recur in the later info groups.
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10,1, false, $144$, null, null, "L-COMMA-1", false, false);
        MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 11,10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21,1, false, $144$, null, null, "L-COMMA-2", false, false);
        NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 22,3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25,1, false, $145$, null, null, "L-END", false, false);
        // PHYSICAL-INFO is 25 bytes laid out as 2 + 1 + 7 + 1 + 7 + 1 + 3 + 1 + 1 + 1. The offsets
        // 0, 2, 3, 10, 11, 18, 19, 22, 23 and 24 follow from those widths.
        PHYSICAL_INFO$0 = Factory.getMem(25);
        PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0,25, false, null, null, null, "PHYSICAL-INFO", false, false);
        BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 0,2, false, null, null, null, "BLOCK-MULTIPLE", false, 2, 0, false, false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2,1, false, $144$, null, null, "P-COMMA-1", false, false);
        PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 3,7, false, null, null, null, "PRE-ALLOCATION-AMOUNT", false, 7, 0, false, false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10,1, false, $144$, null, null, "P-COMMA-2", false, false);
        EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 11,7, false, null, null, null, "EXTENSION-AMOUNT", false, 7, 0, false, false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18,1, false, $144$, null, null, "P-COMMA-3", false, false);
        COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 19,3, false, null, null, null, "COMPRESSION-FACTOR", false, 3, 0, false, false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22,1, false, $144$, null, null, "P-COMMA-4", false, false);
        ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 23,1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24,1, false, $145$, null, null, "P-END", false, false);
        // KEY-INFO is 245 bytes. It holds a 2-byte NUM-SEGS at 0, a separator at 2, a 1-digit
        // DUPS-ALLOWED at 3 and 16 SEG-INFO entries of 15 bytes from offset 4. That ends at 4 + 15
        // * 16 = 244, which is where K-END sits.
        KEY_INFO$0 = Factory.getMem(245);
        KEY_INFO = Factory.getVarAlphanum(KEY_INFO$0, 0,245, false, null, null, null, "KEY-INFO", false, false);
        NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 0,2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
        K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO, 2,1, false, $144$, null, null, "K-COMMA-1", false, false);
        DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 3,1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);
        // The first array is the stride of one occurrence and the second is the occurrence count,
        // here 15 bytes times 16.
        SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 4,15, false, null, new int[]{15}, new int[]{16}, "SEG-INFO", false, false);
        // The offsets of the items inside SEG-INFO (4, 5, 8, 9) count from the start of KEY-INFO,
        // not from SEG-INFO. KEY-OFFSET at 9 with length 10 therefore ends at 19 = 4 + 15, which
        // is exactly one occurrence.
        K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO, 4,1, false, $144$, new int[]{15}, new int[]{16}, "K-COMMA-2", false, false);
        KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 5,3, false, null, new int[]{15}, new int[]{16}, "KEY-SIZE", false, 3, 0, false, false, false);
        K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO, 8,1, false, $144$, new int[]{15}, new int[]{16}, "K-COMMA-3", false, false);
        KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 9,10, false, null, new int[]{15}, new int[]{16}, "KEY-OFFSET", false, 10, 0, false, false, false);
        K_END = Factory.getVarAlphanum(KEY_INFO, 244,1, false, $145$, null, null, "K-END", false, false);
        // RECORD-COUNT-INFO is 11 bytes, but only its first 10 carry NUMBER-OF-RECORDS.
        RECORD_COUNT_INFO$0 = Factory.getMem(11);
        RECORD_COUNT_INFO = Factory.getVarAlphanum(RECORD_COUNT_INFO$0, 0,11, false, null, null, null, "RECORD-COUNT-INFO", false, false);
        NUMBER_OF_RECORDS = Factory.getVarDisplayAcu(RECORD_COUNT_INFO, 0,10, false, null, null, null, "NUMBER-OF-RECORDS", false, 10, 0, false, false, false);
        OP_CODE$0 = Factory.getMem(12);
        OP_CODE = Factory.getVarAlphanum(OP_CODE$0, 0,12, false, null, null, null, "OP-CODE", false, false);
        INPUT_FILENAME$0 = Factory.getMem(256);
        INPUT_FILENAME = Factory.getVarAlphanum(INPUT_FILENAME$0, 0,256, false, null, null, null, "INPUT-FILENAME", false, false);
        TEMP_FILENAME$0 = Factory.getMem(256);
        TEMP_FILENAME = Factory.getVarAlphanum(TEMP_FILENAME$0, 0,256, false, null, null, null, "TEMP-FILENAME", false, false);
        SEQ_FILENAME$0 = Factory.getMem(256);
        SEQ_FILENAME = Factory.getVarAlphanum(SEQ_FILENAME$0, 0,256, false, null, null, null, "SEQ-FILENAME", false, false);
        HINPUT_FILE$0 = Factory.getMem(4);
        // The two handle items are 4-byte object views, unlike the display and binary numbers
        // around them.
        HINPUT_FILE = Factory.getVarObject(HINPUT_FILE$0, 0,4, false, null, null, null, "HINPUT-FILE", false, 0, 0, false, false, false);
        HOUTPUT_FILE$0 = Factory.getMem(4);
        HOUTPUT_FILE = Factory.getVarObject(HOUTPUT_FILE$0, 0,4, false, null, null, null, "HOUTPUT-FILE", false, 0, 0, false, false, false);
        ALFABETO$0 = Factory.getMem(256);
        ALFABETO = Factory.getVarAlphanum(ALFABETO$0, 0,256, false, null, null, null, "ALFABETO", false, false);
        ALTERNATE_COLLATING_FLG$0 = Factory.getMem(1);
        // Several counters and flags, including this one, start with an initial value from the
        // same shared constant ($6$). The rest start with no initial value.
        ALTERNATE_COLLATING_FLG = Factory.getVarDisplayAcu(ALTERNATE_COLLATING_FLG$0, 0,1, false, $6$, null, null, "ALTERNATE-COLLATING-FLG", false, 1, 0, false, false, false);
        TMP_PIC9$0 = Factory.getMem(5);
        TMP_PIC9 = Factory.getVarDisplayAcu(TMP_PIC9$0, 0,5, false, null, null, null, "TMP-PIC9", false, 5, 0, false, false, false);
        // IMGSTRING is 1040 bytes laid out as 5 + 1 + 5 + 1 + 3 + 1 = 16 bytes of header followed
        // by a 1024-byte IMG-KEYDESC at offset 16.
        IMGSTRING$0 = Factory.getMem(1040);
        IMGSTRING = Factory.getVarAlphanum(IMGSTRING$0, 0,1040, false, null, null, null, "IMGSTRING", false, false);
        MIN_RECSIZE = Factory.getVarDisplayAcu(IMGSTRING, 0,5, false, null, null, null, "MIN-RECSIZE", false, 5, 0, false, false, false);
        FILLER$1973 = Factory.getVarAlphanum(IMGSTRING, 5,1, false, $144$, null, null, null, false, false);
        MAX_RECSIZE = Factory.getVarDisplayAcu(IMGSTRING, 6,5, false, null, null, null, "MAX-RECSIZE", false, 5, 0, false, false, false);
        FILLER$1974 = Factory.getVarAlphanum(IMGSTRING, 11,1, false, $144$, null, null, null, false, false);
        IMG_NUMKEYS = Factory.getVarDisplayAcu(IMGSTRING, 12,3, false, null, null, null, "IMG-NUMKEYS", false, 3, 0, false, false, false);
        FILLER$1975 = Factory.getVarAlphanum(IMGSTRING, 15,1, false, $144$, null, null, null, false, false);
        IMG_KEYDESC = Factory.getVarAlphanum(IMGSTRING, 16,1024, false, null, null, null, "IMG-KEYDESC", false, false);
        // Both record buffers are 65536 bytes, the same size as the SEQ and LSEQ record areas, so
        // a full record fits in either.
        INPUT_REC_BUFFER$0 = Factory.getMem(65536);
        INPUT_REC_BUFFER = Factory.getVarAlphanum(INPUT_REC_BUFFER$0, 0,65536, false, null, null, null, "INPUT-REC-BUFFER", false, false);
        OUTPUT_REC_BUFFER$0 = Factory.getMem(65536);
        OUTPUT_REC_BUFFER = Factory.getVarAlphanum(OUTPUT_REC_BUFFER$0, 0,65536, false, null, null, null, "OUTPUT-REC-BUFFER", false, false);
        REC_SIZE$0 = Factory.getMem(5);
        REC_SIZE = Factory.getVarDisplayAcu(REC_SIZE$0, 0,5, false, null, null, null, "REC-SIZE", false, 5, 0, false, false, false);
        // KEYS-DESCRIPTION (4096 bytes) is four times the size of IMG-KEYDESC (1024 bytes). A copy
        // from the larger into the smaller keeps only the first 1024 bytes.
        KEYS_DESCRIPTION$0 = Factory.getMem(4096);
        KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION$0, 0,4096, false, null, null, null, "KEYS-DESCRIPTION", false, false);
        NUM$0 = Factory.getMem(5);
        NUM = Factory.getVarDisplayAcu(NUM$0, 0,5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
        CURR_KEY$0 = Factory.getMem(2);
        CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY$0, 0,2, false, null, null, null, "CURR-KEY", false, 2, 0, false, false, false);
        CURR_SEG$0 = Factory.getMem(5);
        CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG$0, 0,5, false, null, null, null, "CURR-SEG", false, 5, 0, false, false, false);
        CHR_COUNT$0 = Factory.getMem(2);
        CHR_COUNT = Factory.getVarDisplayAcu(CHR_COUNT$0, 0,2, false, null, null, null, "CHR-COUNT", false, 2, 0, false, false, false);
        CHAR_HEX$0 = Factory.getMem(4);
        CHAR_HEX = Factory.getVarAlphanum(CHAR_HEX$0, 0,4, false, null, null, null, "CHAR-HEX", false, false);
        // HEX covers only the first 2 of the 4 bytes of CHAR-HEX.
        HEX = Factory.getVarAlphanum(CHAR_HEX, 0,2, false, null, null, null, "HEX", false, false);
        OP$0 = Factory.getMem(1);
        OP = Factory.getVarAlphanum(OP$0, 0,1, false, null, null, null, "OP", false, false);
        NAMELEN$0 = Factory.getMem(3);
        NAMELEN = Factory.getVarDisplayAcu(NAMELEN$0, 0,3, false, $6$, null, null, "NAMELEN", false, 3, 0, false, false, false);
        W_NAMELEN$0 = Factory.getMem(3);
        W_NAMELEN = Factory.getVarDisplayAcu(W_NAMELEN$0, 0,3, false, $6$, null, null, "W-NAMELEN", false, 3, 0, false, false, false);
        ERROR_DESC$0 = Factory.getMem(64);
        ERROR_DESC = Factory.getVarAlphanum(ERROR_DESC$0, 0,64, false, null, null, null, "ERROR-DESC", false, false);
        ERR$0 = Factory.getMem(4);
        // ERR is a 4-byte binary item holding 9 digits.
        ERR = Factory.getVarBinary(ERR$0, 0,4, false, null, null, null, "ERR", false, 9, 0, false, false, false, false);
        PGM_RTN$0 = Factory.getMem(3);
        PGM_RTN = Factory.getVarDisplayAcu(PGM_RTN$0, 0,3, false, null, null, null, "PGM-RTN", false, 3, 0, true, false, false);
        ESITO$0 = Factory.getMem(1);
        ESITO = Factory.getVarDisplayAcu(ESITO$0, 0,1, false, null, null, null, "ESITO", false, 1, 0, false, false, false);
        DAT_NAME$0 = Factory.getMem(256);
        DAT_NAME = Factory.getVarAlphanum(DAT_NAME$0, 0,256, false, null, null, null, "DAT-NAME", false, false);
        DAT_SIZE$0 = Factory.getMem(8);
        DAT_SIZE = Factory.getVarDisplayAcu(DAT_SIZE$0, 0,8, false, null, null, null, "DAT-SIZE", false, 8, 0, false, false, false);
        IDX_NAME$0 = Factory.getMem(256);
        IDX_NAME = Factory.getVarAlphanum(IDX_NAME$0, 0,256, false, null, null, null, "IDX-NAME", false, false);
        IDX_SIZE$0 = Factory.getMem(8);
        IDX_SIZE = Factory.getVarDisplayAcu(IDX_SIZE$0, 0,8, false, null, null, null, "IDX-SIZE", false, 8, 0, false, false, false);
        TOT_SIZE$0 = Factory.getMem(9);
        TOT_SIZE = Factory.getVarDisplayAcu(TOT_SIZE$0, 0,9, false, null, null, null, "TOT-SIZE", false, 9, 0, false, false, false);
        FILE_INFO$0 = Factory.getMem(16);
        FILE_INFO = Factory.getVarAlphanum(FILE_INFO$0, 0,16, false, null, null, null, "FILE-INFO", false, false);
        // FILE-INFO is 16 bytes: an 8-byte COMP-X FILE-SIZE of up to 19 digits, then a 4-byte
        // FILE-DATE at 8 and a 4-byte FILE-TIME at 12, each of 8 digits.
        FILE_SIZE = Factory.getVarCompX(FILE_INFO, 0,8, false, null, null, null, "FILE-SIZE", false, 19, 0, false, false, false);
        FILE_DATE = Factory.getVarCompX(FILE_INFO, 8,4, false, null, null, null, "FILE-DATE", false, 8, 0, false, false, false);
        FILE_TIME = Factory.getVarCompX(FILE_INFO, 12,4, false, null, null, null, "FILE-TIME", false, 8, 0, false, false, false);
        DATETIME_PRIMA$0 = Factory.getMem(16);
        DATETIME_PRIMA = Factory.getVarAlphanum(DATETIME_PRIMA$0, 0,16, false, null, null, null, "DATETIME-PRIMA", false, false);
        // The date and the time each take 8 display digits, so the 16-byte group holds them side
        // by side. DATETIME-ADESSO below uses the same layout, so whole-group comparisons line up
        // field by field.
        DATE_PRIMA = Factory.getVarDisplayAcu(DATETIME_PRIMA, 0,8, false, null, null, null, "DATE-PRIMA", false, 8, 0, false, false, false);
        TIME_PRIMA = Factory.getVarDisplayAcu(DATETIME_PRIMA, 8,8, false, null, null, null, "TIME-PRIMA", false, 8, 0, false, false, false);
        DATETIME_ADESSO$0 = Factory.getMem(16);
        DATETIME_ADESSO = Factory.getVarAlphanum(DATETIME_ADESSO$0, 0,16, false, null, null, null, "DATETIME-ADESSO", false, false);
        DATE_ADESSO = Factory.getVarDisplayAcu(DATETIME_ADESSO, 0,8, false, null, null, null, "DATE-ADESSO", false, 8, 0, false, false, false);
        TIME_ADESSO = Factory.getVarDisplayAcu(DATETIME_ADESSO, 8,8, false, null, null, null, "TIME-ADESSO", false, 8, 0, false, false, false);
        SEQ_STATUS$0 = Factory.getMem(2);
        SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS$0, 0,2, false, null, null, null, "SEQ-STATUS", false, false);
        REN_BUFFER1$0 = Factory.getMem(256);
        REN_BUFFER1 = Factory.getVarAlphanum(REN_BUFFER1$0, 0,256, false, null, null, null, "REN-BUFFER1", false, false);
        REN_BUFFER2$0 = Factory.getMem(256);
        REN_BUFFER2 = Factory.getVarAlphanum(REN_BUFFER2$0, 0,256, false, null, null, null, "REN-BUFFER2", false, false);
        RESPONSE$0 = Factory.getMem(1);
        RESPONSE = Factory.getVarAlphanumPrv(RESPONSE$0, 0,1, false, null, null, null, "RESPONSE", false, false);
        // The backing array is 80520 bytes, which is 671 * 120. Each of the 120 KEYS-DISPLAY lines
        // is 671 bytes.
        KEYS_DISPLAY$0 = Factory.getMem(80520);
        KEYS_DISPLAY = Factory.getVarAlphanum(KEYS_DISPLAY$0, 0,671, false, null, new int[]{671}, new int[]{120}, "KEYS-DISPLAY", false, false);
        // The edited numbers use the picture "ZZ9": three characters with leading zeros shown as
        // blanks, so 7 appears as two spaces followed by 7.
        DISP_KEY = Factory.getVarNumEdit(KEYS_DISPLAY, 0,3, false, null, new int[]{671}, new int[]{120}, "DISP-KEY", false, "ZZ9", false, '$');
        FILLER$1976 = Factory.getVarAlphanum(KEYS_DISPLAY, 3,4, false, $151$, new int[]{671}, new int[]{120}, null, false, false);
        DISP_DUPS = Factory.getVarAlphanum(KEYS_DISPLAY, 7,1, false, null, new int[]{671}, new int[]{120}, "DISP-DUPS", false, false);
        FILLER$1977 = Factory.getVarAlphanum(KEYS_DISPLAY, 8,4, false, $151$, new int[]{671}, new int[]{120}, null, false, false);
        DISP_SEGS = Factory.getVarNumEdit(KEYS_DISPLAY, 12,3, false, null, new int[]{671}, new int[]{120}, "DISP-SEGS", false, "ZZ9", false, '$');
        // SEGS-DISPLAY starts at offset 15 of each line and repeats 16 times with a stride of 41.
        // That ends at 15 + 41 * 16 = 671, the full line width. Its inner offsets (35, 38, 45, 48,
        // 53) are again measured from the line start.
        SEGS_DISPLAY = Factory.getVarAlphanum(KEYS_DISPLAY, 15,41, false, null, new int[]{671, 41}, new int[]{120, 16}, "SEGS-DISPLAY", false, false);
        FILLER$1978 = Factory.getVarAlphanum(SEGS_DISPLAY, 15,20, false, $151$, new int[]{671, 41}, new int[]{120, 16}, null, false, false);
        DISP_SEG = Factory.getVarNumEdit(SEGS_DISPLAY, 35,3, false, null, new int[]{671, 41}, new int[]{120, 16}, "DISP-SEG", false, "ZZ9", false, '$');
        FILLER$1979 = Factory.getVarAlphanum(SEGS_DISPLAY, 38,7, false, $151$, new int[]{671, 41}, new int[]{120, 16}, null, false, false);
        DISP_SG_OFFS = Factory.getVarNumEdit(SEGS_DISPLAY, 45,3, false, null, new int[]{671, 41}, new int[]{120, 16}, "DISP-SG-OFFS", false, "ZZ9", false, '$');
        FILLER$1980 = Factory.getVarAlphanum(SEGS_DISPLAY, 48,5, false, $151$, new int[]{671, 41}, new int[]{120, 16}, null, false, false);
        DISP_SG_SIZE = Factory.getVarNumEdit(SEGS_DISPLAY, 53,3, false, null, new int[]{671, 41}, new int[]{120, 16}, "DISP-SG-SIZE", false, "ZZ9", false, '$');
        DISP_OFS$0 = Factory.getMem(5);
        // DISP-OFS uses "Z(4)9", so five characters with up to four leading zeros blanked.
        DISP_OFS = Factory.getVarNumEdit(DISP_OFS$0, 0,5, false, null, null, null, "DISP-OFS", false, "Z(4)9", false, '$');
        SEQ_TYPE$1$0 = Factory.getMem(1);
        SEQ_TYPE$1 = Factory.getVarAlphanum(SEQ_TYPE$1$0, 0,1, false, null, null, null, "SEQ-TYPE", false, false);
        BINARY_TYPE$0 = Factory.getMem(1);
        BINARY_TYPE = Factory.getVarAlphanum(BINARY_TYPE$0, 0,1, false, null, null, null, "BINARY-TYPE", false, false);
        _4BYTES$0 = Factory.getMem(4);
        _4BYTES = Factory.getVarAlphanum(_4BYTES$0, 0,4, false, null, null, null, "4BYTES", false, false);
        REC2LEN$0 = Factory.getMem(4);
        // REC2LEN is 4 bytes like ERR, but it is built with getVarNativeBinary rather than
        // getVarBinary.
        REC2LEN = Factory.getVarNativeBinary(REC2LEN$0, 0,4, false, null, null, null, "REC2LEN", false, 9, 0, false, false, false, false);
        PATH_TYPE$0 = Factory.getMem(1);
        PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE$0, 0,1, false, null, null, null, "PATH-TYPE", false, false);
        BASE_FILE$0 = Factory.getMem(256);
        BASE_FILE = Factory.getVarAlphanum(BASE_FILE$0, 0,256, false, null, null, null, "BASE-FILE", false, false);
        BASELEN$0 = Factory.getMem(5);
        BASELEN = Factory.getVarDisplayAcu(BASELEN$0, 0,5, false, null, null, null, "BASELEN", false, 5, 0, false, false, false);
        // The getVarXAnyLength items start over zero-byte arrays. Their length is not fixed at
        // construction.
        EXT_DAT$0 = Factory.getMem(0);
        EXT_DAT = Factory.getVarXAnyLength(EXT_DAT$0, 0,0, false, null, null, null, "EXT-DAT", false, false);
        EXT_L$0 = Factory.getMem(3);
        EXT_L = Factory.getVarDisplayAcu(EXT_L$0, 0,3, false, null, null, null, "EXT-L", false, 3, 0, false, false, false);
        EXT_IDX$0 = Factory.getMem(0);
        EXT_IDX = Factory.getVarXAnyLength(EXT_IDX$0, 0,0, false, null, null, null, "EXT-IDX", false, false);
        DUP_FLAG$0 = Factory.getMem(1);
        DUP_FLAG = Factory.getVarAlphanumPrv(DUP_FLAG$0, 0,1, false, null, null, null, "DUP-FLAG", false, false);
        NUM_READS$0 = Factory.getMem(9);
        NUM_READS = Factory.getVarDisplayAcu(NUM_READS$0, 0,9, false, $6$, null, null, "NUM-READS", false, 9, 0, false, false, false);
        NUM_WRITES$0 = Factory.getMem(9);
        NUM_WRITES = Factory.getVarDisplayAcu(NUM_WRITES$0, 0,9, false, $6$, null, null, "NUM-WRITES", false, 9, 0, false, false, false);
        NUM_DIFF$0 = Factory.getMem(9);
        NUM_DIFF = Factory.getVarDisplayAcu(NUM_DIFF$0, 0,9, false, $6$, null, null, "NUM-DIFF", false, 9, 0, false, false, false);
        DEL_RECORDS$0 = Factory.getMem(9);
        DEL_RECORDS = Factory.getVarDisplayAcu(DEL_RECORDS$0, 0,9, false, null, null, null, "DEL-RECORDS", false, 9, 0, false, false, false);
        ENC_KEY$0 = Factory.getMem(0);
        ENC_KEY = Factory.getVarXAnyLength(ENC_KEY$0, 0,0, false, null, null, null, "ENC-KEY", false, false);
        NUM_PARMS_JCHECK$0 = Factory.getMem(4);
        NUM_PARMS_JCHECK = Factory.getVarInt(NUM_PARMS_JCHECK$0, 0,4, false, null, null, null, "NUM-PARMS-JCHECK", false, 9, 0, false, false, false);
        JCHECK_PARMS$0 = Factory.getMem(0);
        JCHECK_PARMS = Factory.getVarXAnyLength(JCHECK_PARMS$0, 0,0, false, null, new int[]{0}, new int[]{0}, "JCHECK-PARMS", false, false);
        // This links the occurrence count of JCHECK-PARMS to NUM-PARMS-JCHECK. It must run after
        // both items exist, which is why it follows them.
        JCHECK_PARMS.setDynamic(NUM_PARMS_JCHECK, 0, false);
        J$0 = Factory.getMem(2);
        J = Factory.getVarDisplayAcu(J$0, 0,2, false, null, null, null, "J", false, 2, 0, false, false, false);
        JCHECK_RC$0 = Factory.getMem(9);
        JCHECK_RC = Factory.getVarDisplayAcu(JCHECK_RC$0, 0,9, false, null, null, null, "JCHECK-RC", false, 9, 0, true, false, false);
        RC$0 = Factory.getMem(9);
        RC = Factory.getVarDisplayAcu(RC$0, 0,9, false, null, null, null, "RC", false, 9, 0, true, false, false);
        FLG_NEW_FILE$0 = Factory.getMem(1);
        FLG_NEW_FILE = Factory.getVarDisplayAcu(FLG_NEW_FILE$0, 0,1, false, $6$, null, null, "FLG-NEW-FILE", false, 1, 0, false, false, false);
        REBUILD_A_FLG$0 = Factory.getMem(1);
        REBUILD_A_FLG = Factory.getVarAlphanum(REBUILD_A_FLG$0, 0,1, false, null, null, null, "REBUILD-A-FLG", false, false);
        REBUILD_F_FLG$0 = Factory.getMem(1);
        REBUILD_F_FLG = Factory.getVarAlphanum(REBUILD_F_FLG$0, 0,1, false, null, null, null, "REBUILD-F-FLG", false, false);
        SEQ_RC$0 = Factory.getMem(5);
        SEQ_RC = Factory.getVarDisplayAcu(SEQ_RC$0, 0,5, false, null, null, null, "SEQ-RC", false, 5, 0, false, false, false);
        K$0 = Factory.getMem(2);
        K = Factory.getVarDisplayAcu(K$0, 0,2, false, $6$, null, null, "K", false, 2, 0, true, false, false);
        CMDLINE_ERR$0 = Factory.getMem(0);
        CMDLINE_ERR = Factory.getVarXAnyLength(CMDLINE_ERR$0, 0,0, false, null, null, null, "CMDLINE-ERR", false, false);
        PARA_1$0 = Factory.getMem(0);
        PARA_1 = Factory.getVarXAnyLength(PARA_1$0, 0,0, false, null, null, null, "PARA-1", false, false);
        PARA_2$0 = Factory.getMem(0);
        PARA_2 = Factory.getVarXAnyLength(PARA_2$0, 0,0, false, null, null, null, "PARA-2", false, false);
        PARA_3$0 = Factory.getMem(0);
        PARA_3 = Factory.getVarXAnyLength(PARA_3$0, 0,0, false, null, null, null, "PARA-3", false, false);
        PARA_4$0 = Factory.getMem(0);
        PARA_4 = Factory.getVarXAnyLength(PARA_4$0, 0,0, false, null, null, null, "PARA-4", false, false);
        PARA_5$0 = Factory.getMem(0);
        PARA_5 = Factory.getVarXAnyLength(PARA_5$0, 0,0, false, null, null, null, "PARA-5", false, false);
        PARA_6$0 = Factory.getMem(0);
        PARA_6 = Factory.getVarXAnyLength(PARA_6$0, 0,0, false, null, null, null, "PARA-6", false, false);
        PARA_7$0 = Factory.getMem(0);
        PARA_7 = Factory.getVarXAnyLength(PARA_7$0, 0,0, false, null, null, null, "PARA-7", false, false);
        OPT_1$0 = Factory.getMem(0);
        OPT_1 = Factory.getVarXAnyLength(OPT_1$0, 0,0, false, null, null, null, "OPT-1", false, false);
        OPT_2$0 = Factory.getMem(0);
        OPT_2 = Factory.getVarXAnyLength(OPT_2$0, 0,0, false, null, null, null, "OPT-2", false, false);
        OPT_3$0 = Factory.getMem(0);
        OPT_3 = Factory.getVarXAnyLength(OPT_3$0, 0,0, false, null, null, null, "OPT-3", false, false);
        OPT_4$0 = Factory.getMem(0);
        OPT_4 = Factory.getVarXAnyLength(OPT_4$0, 0,0, false, null, null, null, "OPT-4", false, false);
        OPT$0 = Factory.getMem(0);
        OPT = Factory.getVarXAnyLength(OPT$0, 0,0, false, null, null, null, "OPT", false, false);
        // The program name "JUTIL" is set before the files are created.
        ScrFactory.getGUIEnviroment().setProgName("JUTIL");
        // Both files point at the REC- views as their record areas, each with a 65536-byte maximum
        // that matches the arrays allocated for them. SEQ is opened as a plain sequential file and
        // LSEQ as an 8-bit line-sequential file.
        file$SEQ = Factory.getFileSequential("SEQ", 65536, REC_SEQ, 0, false);
        file$LSEQ = Factory.getFileLineSeq8bit("LSEQ", 65536, REC_LSEQ, 0, false);
        // RETURN-CODE is an 8-byte binary item of 18 digits with the shared initial value.
        RETURN_CODE$0 = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8, false, $6$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS$0 = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        
    }
    
    
}
