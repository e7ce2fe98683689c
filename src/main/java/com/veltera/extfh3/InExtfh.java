/*
 * Maps a byte-array file control block (fcd) interface onto the runtime's CobolFile classes. The
 * static extfh entry point logs the call and switches on the operation code. Depending on the
 * code, it creates a new InExtfh (open and info codes), looks up an existing one through the
 * handle stored in fcd, or only writes a status. Each instance keeps a record buffer: the caller's
 * bytes are loaded into it before every operation, and it is copied back out after reads. Index
 * key views are built from the key definition block. Each outcome ends as two status bytes at the
 * start of fcd, and any exception becomes status index 35.
 */
package com.veltera.extfh3;

import com.veltera.extfh.ExtfhConstants;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.io.DataStream;
import com.veltera.io.FileTypeManager;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSeqFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.KeyDescription;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

/**
 * One instance serves one open file and is reachable between calls only through the handle table.
 * The FCD_ and key fields used below are not declared here; they are bound through super(fcd) and
 * buildKey.
 */
public class InExtfh extends ExtfhBase implements ExtfhConstants {

    /**
     * Shared by every call and every file: it maps the int written into fcd back to its InExtfh,
     * so open, close and info remove entries they no longer need.
     */
    private static HandlesManager handles=new HandlesManager(100);
    private static Logger log = LoggerFactory.get(8);
    
    // the handle is stored big-endian in fcd bytes 152-155
    private static int getHandle(byte[] fcd) {
        int Return;
        // Example: bytes 00 00 01 02 give 0x0102 = 258.
        Return=(fcd[152]&0xff)<<24;
        Return|=(fcd[153]&0xff)<<16;
        Return|=(fcd[154]&0xff)<<8;
        Return|=(fcd[155]&0xff);
        return Return;
    }
    
    /**
     * The instance is registered before it is opened, so its handle is already in fcd even if the
     * open fails. The caller then removes it on a status that does not start with '0'. Bytes
     * 156-159 are cleared after the handle is written.
     */
    private static InExtfh newInExtfh(byte[] fcd,String fileName,byte[] kdb) {
        int hndl;
        InExtfh Return;
        Return=new InExtfh(fcd,fileName,kdb);
        hndl=handles.newHandle(Return);
        fcd[152]=(byte)((hndl >>> 24)&0xff);
        fcd[153]=(byte)((hndl >>> 16)&0xff);
        fcd[154]=(byte)((hndl >>> 8)&0xff);
        fcd[155]=(byte)(hndl&0xff);
        fcd[156]=0;
        fcd[157]=0;
        fcd[158]=0;
        fcd[159]=0;
        return Return;
    }
    
    /**
     * Copies the first two characters of fs into the status bytes; a string shorter than two
     * characters makes charAt throw.
     */
    public static void setFileStatus(byte[] fcd,String fs) {
        fs.toCharArray();
        fcd[0]=(byte)fs.charAt(0);
        fcd[1]=(byte)fs.charAt(1);
    }
    
    /**
     * idx picks a row in the status tables. Bit 0x80 of fcd byte 20 selects ansi85fs, otherwise
     * ansi74fs is used. For example, idx 35 with byte 20 = 0x80 copies ansi85fs[35][0] and [1]
     * into fcd[0] and fcd[1].
     */
    public static void setFileStatus(byte[] fcd,int idx) {
        if((fcd[20]&0x80)!=0) {
            fcd[0]=ansi85fs[idx][0];
            fcd[1]=ansi85fs[idx][1];
        } else {
            fcd[0]=ansi74fs[idx][0];
            fcd[1]=ansi74fs[idx][1];
        }
    }

    /**
     * Used in place of a null record so the read paths can take rec.length, which gives a copy
     * length of 0, without a null check.
     */
    private static byte[] dummyRecord=new byte[0];

    private final String fileName;
    private CobolFile file;
    /**
     * Backing bytes of record, sized once at construction to the FCD maximum record length. Every
     * operation loads the caller's bytes into it through record, and reads copy out of it.
     */
    private byte[] recMem;
    private CobolVar record;
    /**
     * Set in open from FCD_LOCK_MODE: bit 1 gives 1, bit 2 adds 0x80, bit 0x80 adds 0x100. Bit
     * 0x80 here decides whether the plain read codes lock.
     */
    private int lockType;
    /**
     * One array of segment views per key, indexed from 0 by the FCD key id; filled only for
     * organization 2 and left null otherwise.
     */
    private CobolVar[][] keys;

    public static void extfh(
        char op,
        byte[] fcd,
        byte[] record,
        int recLen,
        int recOffs,
        String fileName,
        byte[] keyDefBlock) {
        InExtfh theFile;
        int hndl;
        // Logging is skipped when no logger was obtained; OTH-FLG shows fcd byte 25.
        if(log!=null){
            log.info("EXTFH:"+fileName
                     +", OP="+Integer.toHexString(op)
                     +", REC-LEN="+recLen
                     +", REC-OFFSET="+recOffs
                     +", BUF-LEN="+(record!=null?record.length:-1)
                     +", OTH-FLG=0x"+Integer.toHexString(fcd[25]&0xff));
        }
        if(record==null) {
            record=dummyRecord;
        }
        try {
            switch(op) {
            // Open codes: a fresh instance and handle are made first. A status whose first byte is
            // not '0' then drops the handle, so a failed open leaves no table entry.
            case 0xfa00:
            case 0xfa01:
            case 0xfa02:
            case 0xfa03:
            case 0xfa04:
            case 0xfa05:
            case 0xfa08:    
                theFile=newInExtfh(fcd,fileName,keyDefBlock);
                theFile.open(fcd,op);
                if(fcd[0]!='0') {
                    handles.removeHandle(getHandle(fcd));
                }
                break;
            // Close codes find the instance by the fcd handle, and an unknown handle gives status
            // index 35. The handle is removed after close whether the close succeeded or not.
            case 0xfa80:
            case 0xfa81:
            case 0xfa82:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.close(fcd,op);
                    hndl=getHandle(fcd);
                    handles.removeHandle(hndl);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // Handled exactly like the close group above.
            case 0xfa84:
            case 0xfa85:
            case 0xfa86:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.close(fcd,op);
                    hndl=getHandle(fcd);
                    handles.removeHandle(hndl);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // These codes, and the other groups below that only set status index 35, touch no file
            // and no handle.
            case 0xfa90:
            case 0xfa92:
                setFileStatus(fcd,35);
                break;
            // Keyed and relative reads; read chooses whether to lock from the code.
            case 0xfa8e:
            case 0xfa8f:
            case 0xfac9:    
            case 0xfad6:
            case 0xfad7:
            case 0xfaf6:
            case 0xfada:
            case 0xfadb:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.read(fcd,op,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            case 0xfaca:
            case 0xfacc:
                setFileStatus(fcd,35);
                break;
            // Sequential forward reads; next chooses whether to lock from the code.
            case 0xfa8d:
            case 0xfaf5:
            case 0xfad8:
            case 0xfad9:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.next(fcd,op,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // Sequential backward reads; prev chooses whether to lock from the code.
            case 0xfa8c:
            case 0xfaf9:
            case 0xfade:
            case 0xfadf:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.prev(fcd,op,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // Start codes; start maps each one to a comparison type.
            case 0xfae8:
            case 0xfae9:
            case 0xfaea:
            case 0xfaeb:
            case 0xfafe:
            case 0xfaff:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.start(fcd,op,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            case 0xfaf7:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.delete(fcd,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // Delete-file needs an already open handle but acts on the file name passed to this
            // call.
            case 0xfaf8:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.deleteFile(fcd,fileName);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // Write codes; for sequential organizations write turns the code into an advancing
            // type.
            case 0xfaf3:
            case 0xfae1:
            case 0xfae2:
            case 0xfae5:    
            case 0xfae6:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.write(fcd,op,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            case 0xfae3:
            case 0xfae4:
            case 0xfaec:
            case 0xfaed:
                setFileStatus(fcd,35);
                break;
            case 0xfaf4:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.rewrite(fcd,op,record);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            case 0xfaf1:
                setFileStatus(fcd,35);
                break;
            case 0xfa0e:
                theFile=(InExtfh)handles.getObject(getHandle(fcd));
                if(theFile!=null) {
                    theFile.unlock(fcd);
                } else {
                    setFileStatus(fcd,35);
                }
                break;
            // Info code: a temporary instance and handle serve only this call. The handle is
            // removed afterwards whatever status info set.
            case 0x06:
                theFile=newInExtfh(fcd,fileName,keyDefBlock);
                theFile.info(fcd);
                hndl=getHandle(fcd);
                if(hndl!=0) {
                    handles.removeHandle(hndl);
                }
                break;
            case 0xfad0:
            case 0xfad1:
            case 0xfad4:
            case 0xfad5:
                setFileStatus(fcd,35);
                break;
            // Commit and rollback act on IndexFile as a whole, so no handle is looked up and the
            // status is set to index 0.
            case 0xfadc:
                IndexFile.commit(0);
                setFileStatus(fcd,0);
                break;
            case 0xfadd:
                IndexFile.rollback();
                setFileStatus(fcd,0);
                break;
            default: 
                setFileStatus(fcd,35);
            }
        } catch(Exception ex) {
            setFileStatus(fcd,35);
            if(log!=null) {
                log.info("EXTFH Exception caught! "+ex);
            }
        }
        if(log!=null) {
            log.info("EXTFH exit FS=["+(char)fcd[0]+","+(char)fcd[1]+"]");
        }
    }

    /**
     * 40 bytes is the shortest key definition block accepted. A null or shorter block is replaced
     * by a zeroed block of this size.
     */
    private static final byte[] dummyKdb=new byte[40];

    /**
     * The record buffer is sized from the FCD maximum record length, so super(fcd) must have bound
     * the FCD fields first. A key block that is null or shorter than 40 bytes is replaced by a new
     * zeroed block, so buildKey always works on at least 40 bytes.
     */
    public InExtfh(byte[] fcd,String name,byte[] kdb) {
        super(fcd);
        fileName=name;
        recMem=new byte[FCD_MAX_REC_LENGTH.toint()];
        record=new PicX(recMem,0,recMem.length,null,null,"",false,false);
        if(kdb==null || kdb.length<40) {
            buildKey(new byte[dummyKdb.length]);
        } else {
            buildKey(kdb);
        }
    }

    /**
     * Lays typed views over kbd. There is a 2-byte length at 0 and the key count at 6. From byte
     * 14 come 16-byte key entries holding component count, first component offset, flags,
     * compression and sparse character at 14, 16, 18, 19 and 20. After them come 10-byte
     * components with a 4-byte offset at +2 and a 4-byte length at +6.
     */
    private void buildKey(byte[] kbd) {
        GLOBAL_INFORMATION_AREA=Factory.getVarAlphanum(     
                                                kbd, 0, kbd.length, false, 
                                                null, null, null, 
                                                "GLOBAL-INFORMATION-AREA", 
                                                false, false);
        KEY_DEFINITION_BLOCK_LENGTH=Factory.getVarCompX( 
                                                GLOBAL_INFORMATION_AREA, 0, 2, 
                                                false, null, null, null,
                                                "KEY-DEFINITION-BLOCK-LENGTH", 
                                                false, 2, 0, false, false, false);
        NUMBER_OF_KEY=Factory.getVarCompX(
                                                GLOBAL_INFORMATION_AREA,6, 2,
                                                false, null, null, null,
                                                "NUMBER-OF-KEY", 
                                                false, 2, 0, false, false, false);
        // The key count is read here to size the key arrays, so changing NUMBER_OF_KEY only takes
        // effect after buildKey runs again, as info does.
        int nKeys=NUMBER_OF_KEY.toint();
        KEY_DEFINITION_BLOCK=Factory.getVarAlphanum( 
                                                GLOBAL_INFORMATION_AREA, 14, 16,
                                                false, null, new int[]{16}, new int[]{nKeys},
                                                "KEY-DEFINITION-BLOCK", 
                                                false, false);
        COMPONENT_COUNT=Factory.getVarCompX(
                                                KEY_DEFINITION_BLOCK,14,2,
                                                false,null,new int[]{16},new int[]{nKeys},
                                                "COMPONENT-COUNT",
                                                false, 2, 0, false, false, false);
        FIRST_COMPONENT_OFFSET=Factory.getVarCompX(
                                                KEY_DEFINITION_BLOCK,16,2,
                                                false,null,new int[]{16},new int[]{nKeys},
                                                "FIRST-COMPONENT-OFFSET",
                                                false, 2, 0, false, false, false);
        KEY_FLAGS=Factory.getVarCompX(
                                                KEY_DEFINITION_BLOCK,18,1,
                                                false,null,new int[]{16},new int[]{nKeys},
                                                "KEY-FLAGS",
                                                false, 1, 0, false, false, false);
        COMPRESSIONS_FLAGS=Factory.getVarCompX(
                                                KEY_DEFINITION_BLOCK,19,1,
                                                false,null,new int[]{16},new int[]{nKeys},
                                                "COMPRESSIONS-FLAGS",
                                                false, 1, 0, false, false, false);
        SPARSE_CHARACTER=Factory.getVarCompX(
                                                KEY_DEFINITION_BLOCK,20,1,
                                                false,null,new int[]{16},new int[]{nKeys},
                                                "SPARSE-CHARACTER",
                                                false, 1, 0, false, false, false);

        // Components fill whatever follows the key entries. Example: a 100-byte block with 2 keys
        // starts components at 14+16*2 = 46 and holds (100-46)/10 = 5 of them; a remainder under
        // 10 bytes is ignored.
        int sSegs=14+16*nKeys;
        int nSegs=(kbd.length-sSegs)/10;
        COMPONENTS=Factory.getVarAlphanum(
                                                GLOBAL_INFORMATION_AREA,sSegs,10,
                                                false,null,new int[]{10},new int[]{nSegs},
                                                "COMPONENTS",
                                                false, false);
        COMPONENT_OFFSET=Factory.getVarCompX(
                                                COMPONENTS,sSegs+2,4,
                                                false,null,new int[]{10},new int[]{nSegs},
                                                "COMPONENT-OFFSET",
                                                false, 4, 0, false, false, false);
        COMPONENT_LENGTH=Factory.getVarCompX(
                                                COMPONENTS,sSegs+6,4,
                                                false,null,new int[]{10},new int[]{nSegs},
                                                "COMPONENT-LENGTH",
                                                false, 4, 0, false, false, false);
    }

    /**
     * Picks a CobolFile class from the organization, the open code and the intrinsic file manager
     * setting. For index files it registers the keys, then opens with the runtime mode number for
     * the code.
     */
    private void open(byte[] fcd,char mode) {
        boolean optional;
        switch(mode) {
        case 0xfa00:
        case 0xfa04:
        case 0xfa08:
            // Codes 0xfa00, 0xfa04 and 0xfa08 count as optional when other-flags bit 0x80 is set.
            // Every other open code is optional unless bit 0x20 is set.
            optional=(FCD_OTHER_FLAGS.toint() & 0x80) != 0;
            break;
        default:
            optional=(FCD_OTHER_FLAGS.toint() & 0x20) == 0;
        }
        int access;
        // Low 24 bits of FCD_ACCESS_MODE: 8 gives access 3, 4 gives 2, and anything else gives 1.
        // Only the index and relative constructors receive it.
        switch(FCD_ACCESS_MODE.toint()&0xffffff) {
        case 8: access=3; break;
        case 4: access=2; break;
        default: access=1;
        }
        lockType=0;
        if((FCD_LOCK_MODE.toint() & 1) != 0) {
            lockType=1;
        }
        if((FCD_LOCK_MODE.toint() & 2) != 0) {
            lockType |= 0x80;
        }
        if((FCD_LOCK_MODE.toint() & 0x80) != 0) {
            lockType |= 0x100;
        }
        // When this property is true, which is the default, the DEF_ classes are used; when false,
        // the classes configured in FileTypeManager are used.
        boolean ifm=Config.getProperty(".extfh.intrinsic_file_manager",true);
        int minRecLen=FCD_MIN_REC_LENGTH.toint();
        int maxRecLen=FCD_MAX_REC_LENGTH.toint();
        switch(FCD_ORGANIZATION.toint()) {
        case 0:
            {
                Class clazz;
                // With the intrinsic manager off and a configured line sequential class other than
                // the default, every open code uses LineSequentialDFile.
                if(!ifm && 
                   (clazz=FileTypeManager.getLineSequentialIn())!=
                   FileTypeManager.DEF_LineSequential) {
                    file=new LineSequentialDFile(fileName,maxRecLen,record,
                                                 minRecLen,optional,
                                                 1,
                                                 clazz);
                    break;
                }
                if(mode==0xfa00) {
                    clazz=ifm?
                    FileTypeManager.DEF_Input:
                        FileTypeManager.getInputIn();
                    file=new LineSeqFile(fileName,maxRecLen,record,
                                         minRecLen,optional,clazz);
                    break;
                }
                if(mode==0xfa01 || mode==0xfa03) {
                    clazz=ifm?
                    FileTypeManager.DEF_Output:
                        FileTypeManager.getOutputIn();
                    file=new LineSeqFile(fileName,maxRecLen,record,
                                         minRecLen,optional,clazz);
                    break;
                }
                if(mode==0xfa02) {
                    clazz=ifm?
                    FileTypeManager.DEF_LineSequential:
                        FileTypeManager.getLineSequentialIn();
                    file=new LineSequentialDFile(fileName,maxRecLen,record,
                                                 minRecLen,optional,
                                                 1,
                                                 clazz);
                    break;
                }
                // Organization 0 with an open code not handled above gets status index 35 and no
                // file.
                setFileStatus(fcd,35);
                return;
            }
        case 1:
            {
                Class clazz;
                // The fixed-length class is chosen when the minimum is 0 or equals the maximum,
                // for example 0/80 or 80/80; 20/80 picks the variable class.
                if(minRecLen==0 || minRecLen==maxRecLen) {
                    clazz=ifm?
                    FileTypeManager.DEF_Sequential:
                        FileTypeManager.getSequentialIn(false);
                } else {
                    clazz=ifm?
                    FileTypeManager.DEF_VarSeq:
                        FileTypeManager.getSequentialIn(true);
                }
                file=new SequentialDFile(fileName,maxRecLen,record,
                                         minRecLen,optional,
                                         1,
                                         clazz);
            }
            break;
        case 2:
            {
                Class clazz=ifm?
                FileTypeManager.DEF_Index:
                    FileTypeManager.getIndexIn();
                file=new IndexFile(fileName,maxRecLen,record,minRecLen,
                                   optional,access,clazz);
                // Components are numbered from 1 across all keys in order. If key 1 has 2
                // components and key 2 has 1, key 1 uses components 1-2 and key 2 uses component
                // 3. Each segment is a view over record, so key values follow whatever bytes are
                // loaded into record.
                int nKeys=NUMBER_OF_KEY.toint();
                keys=new CobolVar[nKeys][];
                for(int i=1,coidx=1;i<=nKeys;i++) {
                    int compCnt=COMPONENT_COUNT.at(i).toint();
                    CobolVar[] kSegs=new CobolVar[compCnt];
                    for(int j=0;j<compCnt;j++,coidx++) {
                        kSegs[j]=new PicX(record,COMPONENT_OFFSET.at(coidx).toint(),
                                          COMPONENT_LENGTH.at(coidx).toint(),null,null,"",false,false);
                    }
                    keys[i-1]=kSegs;
                    // Bit 0x40 of each key's flags is passed as the key's second argument; info
                    // writes 64 into this byte for keys allowing duplicates.
                    file.key(kSegs,(KEY_FLAGS.at(i).toint() & 0x40) != 0);
                }
            }
            break;
        case 3:
            {
                Class clazz=ifm?
                FileTypeManager.DEF_Relative:
                    FileTypeManager.getRelativeIn();
                file=new RelativeDFile(fileName,maxRecLen,record,minRecLen,
                                       optional,access,clazz);
            }
            break;
        default: 
            setFileStatus(fcd,35);
            return;
        }
        // Bit 0x10 of the other flags is passed to setAssignExt.
        file.setAssignExt((FCD_OTHER_FLAGS.toint() & 0x10) != 0);
        
        try {
            // Codes 0xfa00 to 0xfa03 map to runtime open modes 1, 2, 3 and 6 and store 0 to 3 in
            // FCD_OPEN_MODE. Codes 0xfa04, 0xfa05 and 0xfa08 have a file built but report status
            // index 35 without opening it.
            switch(mode) {
            case 0xfa00:
                file.open(new PicX(fileName),1,lockType);
                FCD_OPEN_MODE.set(0);
                break;
            case 0xfa01:
                file.open(new PicX(fileName),2,lockType);
                FCD_OPEN_MODE.set(1);
                break;
            case 0xfa02:
                file.open(new PicX(fileName),3,lockType);
                FCD_OPEN_MODE.set(2);
                break;
            case 0xfa03:
                file.open(new PicX(fileName),6,lockType);
                FCD_OPEN_MODE.set(3);
                break;
            case 0xfa04:
            case 0xfa05:
            case 0xfa08:
                setFileStatus(fcd,35);
                return;
            }
            FCD_OPEN_MODE.getMemory();
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            // A failed open reports the file's own status; extfh then drops the handle when that
            // status does not start with '0'.
            setFileStatus(fcd,file.getFileStatus());
        }
    }


    /**
     * The close code is not consulted; every close code simply closes the file.
     */
    private void close(byte[] fcd,char mode) {
        try {
            file.close();
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }


    private void write(byte[] fcd,char mode,byte[] rec) {
        int opts=0;
        int advType;
        // Loads the caller's bytes into recMem; the number of bytes written comes from
        // FCD_CURRENT_REC_LEN, not from rec.length.
        record.set(rec);
        XFHFCD.set(fcd);
        try {
            
            switch (FCD_ORGANIZATION.toint()) {
            case 0: case 1:
                // Advancing type per code: 0xfae1 gives 2, 0xfae2 gives 1, 0xfae5 gives 4 and
                // 0xfae6 gives 3. Any other code, here 0xfaf3, gives type 0 with option 3. The
                // line count comes from FCD_LINE_COUNT.
                switch(mode) {
                case 0xfae1: advType=2;break;
                case 0xfae2: advType=1;break;
                case 0xfae5: advType=4;break;
                case 0xfae6: advType=3;break;
                default: advType=0;opts=3;break;
                }
                file.writeAdvancing(advType,FCD_LINE_COUNT.toint(),false,
                                    FCD_CURRENT_REC_LEN.toint(),
                                    opts);
                setFileStatus(fcd,0);
                break;
            case 2:
                file.write(false,FCD_CURRENT_REC_LEN.toint());
                setFileStatus(fcd,0);
                break;
            case 3:
                // Relative files take the record number from FCD_RELATIVE_KEY before writing, and
                // likewise in rewrite, read, start and delete.
                file.relativeKey(FCD_RELATIVE_KEY);
                file.write(false,FCD_CURRENT_REC_LEN.toint());
                setFileStatus(fcd,0);
                break;
            default: 
                setFileStatus(fcd,35);
            }
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }

    /**
     * Same flow as write without advancing. Organizations 0 to 2 rewrite directly, relative files
     * first set the record number, and any other organization gets status index 35.
     */
    private void rewrite(byte[] fcd,char mode,byte[] rec) {
        record.set(rec);
        XFHFCD.set(fcd);
        try {
            switch (FCD_ORGANIZATION.toint()) {
            case 0: case 1: case 2:
                file.rewrite(false,FCD_CURRENT_REC_LEN.toint());
                setFileStatus(fcd,0);
                break;
            case 3:
                file.relativeKey(FCD_RELATIVE_KEY);
                file.rewrite(false,FCD_CURRENT_REC_LEN.toint());
                setFileStatus(fcd,0);
                break;
            default: 
                setFileStatus(fcd,35);
            }
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }

    private void next(byte[] fcd,char mode,byte[] rec) {
        // The copy back is bounded by both buffers; for example, a 50-byte caller buffer with a
        // 200-byte recMem copies 50 bytes.
        int minLen=rec.length<recMem.length?rec.length:recMem.length;
        record.set(rec);
        boolean lock;
        XFHFCD.set(fcd);
        // 0xfaf5 locks only when lockType has 0x80, 0xfa8d never locks, and 0xfad8 and 0xfad9
        // always lock.
        if(mode==0xfaf5) {
            if((lockType&0x80)!=0) {
                lock=true;
            } else {
                lock=false;
            }
        } else if(mode==0xfa8d) {
            lock=false;
        } else {
            lock=true;
        }
        try {
            int len=file.readNext(lock,null);
            // The length returned by the read is stored in FCD_CURRENT_REC_LEN after it is linked
            // to this call's fcd.
            FCD_CURRENT_REC_LEN.link(fcd);
            FCD_CURRENT_REC_LEN.set(len);
            FCD_CURRENT_REC_LEN.getMemory();
            // The copy back happens only after a successful read, so on failure the caller's
            // buffer keeps its previous bytes.
            System.arraycopy(recMem,0,rec,0,minLen);
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }
    
    private void prev(byte[] fcd,char mode,byte[] rec) {
        int minLen=rec.length<recMem.length?rec.length:recMem.length;
        record.set(rec);
        boolean lock;
        XFHFCD.set(fcd);
        // 0xfaf9 locks only when lockType has 0x80, 0xfa8c never locks, and 0xfade and 0xfadf
        // always lock.
        if(mode==0xfaf9) {
            if((lockType&0x80)!=0) {
                lock=true;
            } else {
                lock=false;
            }
        } else if(mode==0xfa8c) {
            lock=false;
        } else {
            lock=true;
        }
        try {
            int len=file.readPrev(lock,null);
            FCD_CURRENT_REC_LEN.link(fcd);
            FCD_CURRENT_REC_LEN.set(len);
            FCD_CURRENT_REC_LEN.getMemory();
            System.arraycopy(recMem,0,rec,0,minLen);
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }
    
    private void read(byte[] fcd,char mode,byte[] rec) {
        int minLen=rec.length<recMem.length?rec.length:recMem.length;
        record.set(rec);
        boolean lock;
        XFHFCD.set(fcd);

        // 0xfaf6 and 0xfac9 lock only when lockType has 0x80, 0xfa8e and 0xfa8f never lock, and
        // 0xfad6, 0xfad7, 0xfada and 0xfadb always lock.
        if(mode==0xfaf6 || mode==0xfac9) {
            if((lockType&0x80)!=0) {
                lock=true;
            } else {
                lock=false;
            }
        } else if(mode==0xfa8e || mode==0xfa8f) {
            lock=false;
        } else {
            lock=true;
        }
        try {
            int len;
            int nKey=0;
            // Relative files read by the record number in FCD_RELATIVE_KEY. Other files read by
            // the key whose id is in FCD_KEY_ID, using the key bytes just loaded into record.
            if(FCD_ORGANIZATION.toint()==3) {
                file.relativeKey(FCD_RELATIVE_KEY);
                len=file.readKey(null,lock,null);
                System.arraycopy(recMem,0,rec,0,minLen);
                setFileStatus(fcd,0);
            } else {
                // A key id outside 0 to keys.length-1, for example 3 with two keys, gives status
                // index 35 and a stored length of 0 without reading.
                if((nKey=FCD_KEY_ID.toint())>=0 && nKey<keys.length) {
                    len=file.readKey(keys[nKey],lock,null);
                    System.arraycopy(recMem,0,rec,0,minLen);
                    setFileStatus(fcd,0);
                } else {
                    len=0;
                    setFileStatus(fcd,35);
                }
            }
            FCD_CURRENT_REC_LEN.link(fcd);
            FCD_CURRENT_REC_LEN.set(len);
            FCD_CURRENT_REC_LEN.getMemory();
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }

    private void start(byte[] fcd,char mode,byte[] rec) {
        record.set(rec);
        XFHFCD.set(fcd);
        int nKey=FCD_KEY_ID.toint();
        int keyLen=FCD_KEY_LENGTH.toint();
        int type;
        // 0xfae9, 0xfaea, 0xfaeb, 0xfafe and 0xfaff give types 5 to 9 with the FCD key id and key
        // length. Any other code, here 0xfae8, falls through from default into type 5 with key 0
        // and the full record buffer length.
        switch(mode) {
        default:
            nKey=0;
            keyLen=recMem.length;
        case 0xfae9:
            type=5;
            break;
        case 0xfaea:
            type=6;
            break;
        case 0xfaeb:
            type=7;
            break;
        case 0xfafe:
            type=8;
            break;
        case 0xfaff:
            type=9;
            break;
        }
        try {
            // A relative start uses FCD_RELATIVE_KEY and passes no key segments.
            if(FCD_ORGANIZATION.toint()==3) {
                file.relativeKey(FCD_RELATIVE_KEY);
                file.start(null,type,keyLen);
                setFileStatus(fcd,0);
            } else {
                if(nKey>=0 && nKey<keys.length) {
                    file.start(keys[nKey],type,keyLen);
                    setFileStatus(fcd,0);
                } else {
                    setFileStatus(fcd,35);
                }
            }
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }    
    }

    private void delete(byte[] fcd,byte[] rec) {
        // rec is loaded into record before the delete; relative files also get the record number
        // from FCD_RELATIVE_KEY.
        record.set(rec);
        XFHFCD.set(fcd);
        try {
            if(FCD_ORGANIZATION.toint()==3) {
                file.relativeKey(FCD_RELATIVE_KEY);
            }
            file.delete();
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }

    /**
     * Runs on the opened instance's file but passes the path given to this call.
     */
    private void deleteFile(byte[] fcd,String path) {
        XFHFCD.set(fcd);
        try {
            file.deleteFile(new PicX(path));
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }
    
    /**
     * Releases locks held through this instance's file; a failure reports the file's own status.
     */
    private void unlock(byte[] fcd) {
        XFHFCD.set(fcd);
        try {
            file.unlock();
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,file.getFileStatus());
        }
    }

    /**
     * Fills fcd and the key block with the attributes of an existing file and closes it again. The
     * file is looked up in the index configuration, falling back to a default dynamic file, and it
     * is reported as organization 2.
     */
    private void info(byte[] fcd) {
        XFHFCD.set(fcd);
        DynamicFile theFile;
        DataStream ds=new DummyDataStream();
        try {
            
            if((theFile=IndexFile.isIdxInConfig(fileName))==null) {
                theFile=IndexFile.getDefaultDynamicFile(fileName);
            }
            
            if(theFile.open(fileName,1,0,null,0,0,
                            0,3,
                            false,false) != 0) {
                
                //opened

                int maxRecSize=theFile.getMaxRecordSize();
                int minRecSize=theFile.getMinRecordSize();
                
                FCD_ORGANIZATION.set(2);
                FCD_FILE_FORMAT.set(0);
                FCD_MAX_REC_LENGTH.set(maxRecSize);
                FCD_MIN_REC_LENGTH.set(minRecSize);
                if(maxRecSize==minRecSize) {
                    FCD_RECORDING_MODE.set(0); //fixed
                } else {
                    FCD_RECORDING_MODE.set(1);
                }
                // Max record size times record count, for example 120 * 1000 = 120000.
                FCD_RELADDR_OFFSET.set(maxRecSize*theFile.getNumRecords());
                FCD_DATA_COMPRESS.set(0);
                int nKeys=theFile.getNumKeys();
                // The new count is written first so the views rebuilt over the same block are
                // sized for nKeys keys before COMPONENT_COUNT.at(i) and the component arrays are
                // filled.
                NUMBER_OF_KEY.set(nKeys);
                buildKey(GLOBAL_INFORMATION_AREA.getMemory());            
                KeyDescription kd;
                KeyDescription.Segs seg;
                int compCnt;
                for(int i=1,coidx=1;i<=nKeys;i++) {
                    kd=theFile.getKey(i-1);
                    compCnt=kd.getNumSegments();
                    COMPONENT_COUNT.at(i).set(compCnt);
                    if(i==1) {
                        KEY_FLAGS.at(i).set(16); //primary key
                    } else {
                        KEY_FLAGS.at(i).set(kd.isDup() ? 64 : 0); //alternate key, duplicates allowed
                    }
                    // Stores where this key's first component sits, taken from the COMPONENTS view
                    // at the running component index.
                    FIRST_COMPONENT_OFFSET.at(i).set(COMPONENTS.at(coidx).getOffset());
                    for(int j=0;j<compCnt;j++,coidx++) {
                        seg=kd.getSegment(j);
                        COMPONENT_OFFSET.at(coidx).set(seg.offset);
                        COMPONENT_LENGTH.at(coidx).set(seg.size);
                    }
                }
                
                // A close result of 0, like a failed open, is passed to CobolIOException.get with
                // ds. The catch below reports ds's status, since info has no CobolFile to ask.
                if(theFile.close()==0) {
                    CobolIOException.get(theFile.getCobErrno(),"",ds,2);
                }
            
            } else {
                //not opened
                CobolIOException.get(theFile.getCobErrno(),"",ds,1);
            }
            GLOBAL_INFORMATION_AREA.getMemory();
            setFileStatus(fcd,0);
        } catch(CobolIOException ex) {
            setFileStatus(fcd,ds.getFileStatus());
        }
    }
    
    /**
     * Holds status strings for info, which has no CobolFile. Status starts as "00", the last
     * exception is discarded, and the name, path and logger are empty or null.
     */
    private static class DummyDataStream implements DataStream {

        private String fs="00";
        private String extFs="00";
        private String statusMsg="";
        
        @Override
        public void setFileStatus(String f) {
            fs=f;
        }
        
        @Override
        public String getFileStatus() {
            return fs;
        }
        
        @Override
        public void setExtendedStatus(String f) {
            extFs=f;
        }
        
        @Override
        public String getExtendedStatus() {
            return extFs;
        }

        @Override
        public void setStatusMessage(String f) {
            statusMsg=f;
        }
        
        @Override
        public String getStatusMessage() {
            return statusMsg;
        }

        @Override
        public void setLastException(CobolIOException ex) {
            
        }
        
        @Override
        public CobolIOException getLastException() {
            return null;
        }
        
        @Override
        public String getLogicName() {
            return "";
        }
        
        @Override
        public String getOsPath() {
            return "";
        } 
        
        @Override
        public Logger getLogger() {
            return null;
        }
        
        @Override
        public void finalize() {
            
        }

    }

}
