package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Migration dialog logic that reads, applies and saves c-tree, DCI and ISS settings; every
 * paragraph returns 0.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
    private Throwable EXCEPTION_OBJECT;
    /** 01 EVENT-TYPE: NUMERIC(9,0) COMP-X byte-length=4, over the EVENT-STATUS storage */
    private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS,0,4,false,null,null,null,
        "EVENT-TYPE",false,9,0,false,false,false);
    /** 01 W-TRACE: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar W_TRACE = Factory.getVarDisplayAcu(W_TRACE$0,0,1,false,ISMIGRATE.$16$,null,null,
        "W-TRACE",false,1,0,false,false,false);
    /** 01 W-DUMP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar W_DUMP = Factory.getVarDisplayAcu(W_DUMP$0,0,1,false,ISMIGRATE.$16$,null,null,
        "W-DUMP",false,1,0,false,false,false);
    /** 01 W-INCREASE: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar W_INCREASE = Factory.getVarDisplayAcu(W_INCREASE$0,0,1,false,ISMIGRATE.$16$,
        null,null,"W-INCREASE",false,1,0,false,false,false);
    /** 01 W-HOOK: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar W_HOOK = Factory.getVarDisplayAcu(W_HOOK$0,0,1,false,ISMIGRATE.$16$,null,null,
        "W-HOOK",false,1,0,false,false,false);
    /** 01 CTREE-SERVER: X(128) byte-length=128 */
    private PicX CTREE_SERVER = Factory.getVarAlphanum(CTREE_SERVER$0,0,128,false,null,null,
        null,"CTREE-SERVER",false,false);
    /** 01 CTREE-USER: X(32) byte-length=32 */
    private PicX CTREE_USER = Factory.getVarAlphanum(CTREE_USER$0,0,32,false,null,null,null,
        "CTREE-USER",false,false);
    /** 01 CTREE-PASSWD: X(32) byte-length=32 */
    private PicX CTREE_PASSWD = Factory.getVarAlphanum(CTREE_PASSWD$0,0,32,false,null,null,
        null,"CTREE-PASSWD",false,false);
    /** 01 CTREE-DATEXT: X(32) byte-length=32 */
    private PicX CTREE_DATEXT = Factory.getVarAlphanum(CTREE_DATEXT$0,0,32,false,null,null,
        null,"CTREE-DATEXT",false,false);
    /** 01 CTREE-IDXEXT: X(32) byte-length=32 */
    private PicX CTREE_IDXEXT = Factory.getVarAlphanum(CTREE_IDXEXT$0,0,32,false,null,null,
        null,"CTREE-IDXEXT",false,false);
    /** 01 CTREE-DATCMP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar CTREE_DATCMP = Factory.getVarDisplayAcu(CTREE_DATCMP$0,0,1,false,ISMIGRATE.$16$,
        null,null,"CTREE-DATCMP",false,1,0,false,false,false);
    /** 01 CTREE-IDXCMPL: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar CTREE_IDXCMPL = Factory.getVarDisplayAcu(CTREE_IDXCMPL$0,0,1,false,
        ISMIGRATE.$16$,null,null,"CTREE-IDXCMPL",false,1,0,false,false,false);
    /** 01 CTREE-IDXCMPP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar CTREE_IDXCMPP = Factory.getVarDisplayAcu(CTREE_IDXCMPP$0,0,1,false,
        ISMIGRATE.$16$,null,null,"CTREE-IDXCMPP",false,1,0,false,false,false);
    /** 01 CTREE-ENCRYP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar CTREE_ENCRYP = Factory.getVarDisplayAcu(CTREE_ENCRYP$0,0,1,false,ISMIGRATE.$16$,
        null,null,"CTREE-ENCRYP",false,1,0,false,false,false);
    /** 01 CTREE-TRANS: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS 1 */
    private NumericVar CTREE_TRANS = Factory.getVarDisplayAcu(CTREE_TRANS$0,0,1,false,ISMIGRATE.$18$,
        null,null,"CTREE-TRANS",false,1,0,false,false,false);
    /** 01 CTREE-BULKAD: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
    private NumericVar CTREE_BULKAD = Factory.getVarDisplayAcu(CTREE_BULKAD$0,0,1,false,ISMIGRATE.$16$,
        null,null,"CTREE-BULKAD",false,1,0,false,false,false);
    /** 01 COMPR-TYPE: X any length */
    private PicX COMPR_TYPE = Factory.getVarXAnyLength(COMPR_TYPE$0,0,0,false,null,null,null,
        "COMPR-TYPE",false,false);
    /** 01 COMPR-TYPEX: X any length */
    private PicX COMPR_TYPEX = Factory.getVarXAnyLength(COMPR_TYPEX$0,0,0,false,null,null,
        null,"COMPR-TYPEX",false,false);
    /**
     * Holds the enabled state given to the log browse button when tracing is on.
     */
    private NumericVar BROWSE_ENABLED = Factory.getVarDisplayAcu(BROWSE_ENABLED$0,0,1,false,
        null,null,null,"BROWSE-ENABLED",false,1,0,false,false,false);
    private BaseGUIControl CK_BYTES;
    private BaseGUIControl EF_BYTES;
    private BaseGUIControl CK_HOOK;
    private BaseGUIControl EF_HOOK;
    private BaseGUIControl CK_LOG;
    private BaseGUIControl EF_LOG;
    private BaseGUIControl PB_LOG;
    private BaseGUIControl CK_DMP;
    static final PicX $542$ = Factory.getStrLiteral("zlib Huffman");
    static final PicX $705$ = Factory.getStrLiteral("4");
    static final NumericVar $21$ = Factory.getNumLiteral(4L,1,0,false);
    static final NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar $16$ = Factory.getNumLiteral(0L,1,0,false);
    private final int CK_ADDBYTES_EVENTS() throws GotoException {
        // Only event type 4 is handled; every other event returns 0 without touching any control.
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            // The checkbox value must be read into W-INCREASE first, because the enable decision
            // below tests that field.
            ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE,
                "NO_TABLE").endInquire();
            // Only the exact value 1 enables the entry field; any other value disables it.
            if (W_INCREASE.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();
            }
            else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();
            }
        }
        return 0;
    }
    private final int CK_HOOK_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK,"NO_TABLE").
                endInquire();
            if (W_HOOK.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();
            }
            else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();
            }
        }
        return 0;
    }
    private final int CK_TRACE_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE,"NO_TABLE").
                endInquire();
            if (W_TRACE.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
                // The browse button follows BROWSE-ENABLED rather than being enabled outright.
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).
                    endModify();
            }
            else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
                // the dump needs the trace, so it is switched off with it
                if (W_DUMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                    // Only the checkbox is reset to 0 here; W-DUMP keeps the value last read from
                    // it.
                    ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom($16$).endModify();
                }
            }
        }
        return 0;
    }
    private final int CK_DUMP_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP,"NO_TABLE").
                endInquire();
            // turning the dump on also turns the trace on
            if ((W_DUMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) && 
                (W_TRACE.theValue.lnUnscValue == $16$.theValue.lnUnscValue)) {
                // The trace is forced on only when it is off; if the trace is already on, turning
                // the dump on changes nothing else.
                ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom($18$).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).
                    endModify();
            }
        }
        return 0;
    }
    /**
     * Loads the c-tree settings from the environment and the index properties into the dialog
     * fields.
     */
    private final int GET_CTREE_CFG() throws GotoException {
        try {
            CTREE_SERVER.set(Factory.acceptFromEnv($677$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            // The last accept failure is kept in EXCEPTION-OBJECT, and reading continues with the
            // next variable.
            EXCEPTION_OBJECT = ms_excp;
            // Missing variables fall back to a fixed default copied over the full 128 bytes of the
            // field; the counts in the catches below likewise match each field's length.
            Factory.cp($678$.getMemory(),CTREE_SERVER.getMemory(),0,128);
        }
        try {
            CTREE_USER.set(Factory.acceptFromEnv($679$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($680$.getMemory(),CTREE_USER.getMemory(),0,32);
        }
        try {
            CTREE_PASSWD.set(Factory.acceptFromEnv($681$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($682$.getMemory(),CTREE_PASSWD.getMemory(),0,32);
        }
        try {
            CTREE_DATEXT.set(Factory.acceptFromEnv($683$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($684$.getMemory(),CTREE_DATEXT.getMemory(),0,32);
        }
        try {
            COMPR_LEVEL.set(Factory.acceptFromEnv($685$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            // A missing compression level becomes zero.
            COMPR_LEVEL.setZero();
        }
        try {
            COMPR_TYPE.set(Factory.acceptFromEnv($686$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            $274$.moveTo(COMPR_TYPE);
        }
        try {
            COMPR_TYPE9.set(Factory.acceptFromEnv($687$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            COMPR_TYPE9.setZero();
        }
        // map the numeric compression type to its display text
        switch (COMPR_TYPE9.toint()) {
        case 0:
            // Code 0 is split by the text type, and $274$ is also the default when that text
            // cannot be read, so a missing type gives $540$.
            if (COMPR_TYPE.compareTo($274$) == 0) {
                $540$.moveTo(COMPR_TYPEX);
            }
            else {
                $273$.moveTo(COMPR_TYPEX);
            }
            break;
        case 1:
            $541$.moveTo(COMPR_TYPEX);
            break;
        case 2:
            $542$.moveTo(COMPR_TYPEX);
            break;
        case 3:
            $543$.moveTo(COMPR_TYPEX);
            break;
        case 4:
            $544$.moveTo(COMPR_TYPEX);
            break;
        default:
        }
        try {
            CTREE_IDXEXT.set(Factory.acceptFromEnv($688$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($689$.getMemory(),CTREE_IDXEXT.getMemory(),0,32);
        }
        if (Config.getProperty("veltera.file.index.datacompress",false)) {
            CTREE_DATCMP.set(1L);
        }
        else {
            CTREE_DATCMP.setZero();
        }
        // The general key-compression property sets both flags at once; the leading and padding
        // properties below can only turn one on, never off.
        if (Config.getProperty("veltera.file.index.keycompress",false)) {
            CTREE_IDXCMPL.set(1L);
            CTREE_IDXCMPP.set(1L);
        }
        else {
            CTREE_IDXCMPL.setZero();
            CTREE_IDXCMPP.setZero();
        }
        if (Config.getProperty("veltera.file.index.keycompress.leading",false)) {
            CTREE_IDXCMPL.set(1L);
        }
        if (Config.getProperty("veltera.file.index.keycompress.padding",false)) {
            CTREE_IDXCMPP.set(1L);
        }
        if (Config.getProperty("veltera.file.index.encryption",false)) {
            CTREE_ENCRYP.set(1L);
        }
        else {
            CTREE_ENCRYP.setZero();
        }
        // Transaction support defaults to on, matching the VALUE 1 of CTREE-TRANS; every other
        // property here defaults to off.
        if (Config.getProperty("veltera.file.index.transaction",true)) {
            CTREE_TRANS.set(1L);
        }
        else {
            CTREE_TRANS.setZero();
        }
        if (Config.getProperty("veltera.file.index.bulkaddition",false)) {
            CTREE_BULKAD.set(1L);
        }
        else {
            CTREE_BULKAD.setZero();
        }
        return 0;
    }
    /**
     * Writes the dialog's c-tree settings back to the environment.
     */
    private final int SET_CTREE_CFG() throws GotoException {
        Factory.setEnv($677$.toString(),CTREE_SERVER.toString());
        Factory.setEnv($679$.toString(),CTREE_USER.toString());
        Factory.setEnv($681$.toString(),CTREE_PASSWD.toString());
        Factory.setEnv($683$.toString(),CTREE_DATEXT.toString());
        Factory.setEnv($688$.toString(),CTREE_IDXEXT.toString());
        Factory.setEnv($697$.toString(),CTREE_DATCMP.toString());
        Factory.setEnv($698$.toString(),CTREE_ENCRYP.toString());
        Factory.setEnv($699$.toString(),CTREE_TRANS.toString());
        Factory.setEnv($700$.toString(),CTREE_BULKAD.toString());
        // When both key flags are on, only the combined variable $701$ is set; the separate $702$
        // and $703$ are written only when exactly one flag is on.
        if ((CTREE_IDXCMPL.theValue.lnUnscValue == $18$.theValue.lnUnscValue) && 
            (CTREE_IDXCMPP.theValue.lnUnscValue == $18$.theValue.lnUnscValue)) {
            Factory.setEnv($701$.toString(),$528$.toString());
        }
        else {
            if (CTREE_IDXCMPL.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                Factory.setEnv($702$.toString(),$528$.toString());
            }
            if (CTREE_IDXCMPP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                Factory.setEnv($703$.toString(),$528$.toString());
            }
        }
        // Compression level and type are written only with data compression on; when it is off,
        // these variables are not touched.
        if (CTREE_DATCMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
            Factory.setEnv($685$.toString(),COMPR_LEVEL.toString());
            // This chain is the inverse of the switch in GET-CTREE-CFG, so the type written back
            // matches the one read; for example $544$ (case 4) is written back as "4". Text
            // matching none of the five leaves the numeric type unset.
            if (COMPR_TYPEX.compareTo($540$) == 0) {
                // Only the $540$ text keeps $274$ as the type name; every other text is written
                // with $273$.
                Factory.setEnv($686$.toString(),$274$.toString());
                Factory.setEnv($687$.toString(),$636$.toString());
            }
            else {
                Factory.setEnv($686$.toString(),$273$.toString());
                if (COMPR_TYPEX.compareTo($273$) == 0) {
                    Factory.setEnv($687$.toString(),$636$.toString());
                }
                else {
                    if (COMPR_TYPEX.compareTo($541$) == 0) {
                        Factory.setEnv($687$.toString(),$528$.toString());
                    }
                    else {
                        if (COMPR_TYPEX.compareTo($542$) == 0) {
                            Factory.setEnv($687$.toString(),$640$.toString());
                        }
                        else {
                            if (COMPR_TYPEX.compareTo($543$) == 0) {
                                Factory.setEnv($687$.toString(),$704$.toString());
                            }
                            else {
                                if (COMPR_TYPEX.compareTo($544$) == 0) {
                                    Factory.setEnv($687$.toString(),$705$.toString(
                                        ));
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    /**
     * Copies the working c-tree fields into the stored data fields; the compression type is saved
     * as its display text.
     */
    private final int SAVE_CTREE_CFG() throws GotoException {
        CTREE_SERVER.moveTo(CTREE_SERVER_DATA);
        CTREE_USER.moveTo(CTREE_USER_DATA);
        CTREE_PASSWD.moveTo(CTREE_PWD_DATA);
        CTREE_DATEXT.moveTo(CTREE_DAT_EXT_DATA);
        CTREE_IDXEXT.moveTo(CTREE_IDX_EXT_DATA);
        CTREE_DATCMP.moveTo(CTREE_DAT_COMPRESSION_DATA);
        CTREE_IDXCMPL.moveTo(CTREE_IDX_L_COMPRESSION_DATA);
        CTREE_IDXCMPP.moveTo(CTREE_IDX_P_COMPRESSION_DATA);
        CTREE_ENCRYP.moveTo(CTREE_ENCRYPTION_DATA);
        CTREE_TRANS.moveTo(CTREE_TRANSACTION_DATA);
        CTREE_BULKAD.moveTo(CTREE_BULK_ADDITION_DATA);
        COMPR_LEVEL.moveTo(ATTR_LEVEL);
        COMPR_TYPEX.moveTo(ATTR_STRATEGY);
        return 0;
    }
    /**
     * Reads the DCI settings through DCI_GETENV into the dialog fields.
     */
    private final int GET_DCI_CFG() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$623$.byVal(),
                DCI_DATABASE.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$626$.byVal(),
                DCI_USER.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        // A user that compares equal to $452$ over its length is replaced by the 32-byte default
        // $706$.
        if (Factory.cmp(DCI_USER.getMemory(),0,32,$452$.getMemory(),0,$452$.length()) 
            == 0) {
            Factory.cp($706$.getMemory(),DCI_USER.getMemory(),0,32);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$627$.byVal(),
                DCI_PWD.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$707$.byVal(),
                DCI_MAPPING.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$708$.byVal(),
                EFD_DIR.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        return 0;
    }
    /**
     * Writes the DCI settings through DCI_SETENV.
     */
    private final int SET_DCI_CFG() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$623$.byVal(),
                DCI_DATABASE.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$626$.byVal(),
                DCI_USER.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            // The password is written under $710$, while GET-DCI-CFG reads it from $627$.
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$710$.byVal(),
                DCI_PWD.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$708$.byVal(),
                EFD_DIR.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$707$.byVal(),
                DCI_MAPPING.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        return 0;
    }
    private final int SAVE_DCI_CFG() throws GotoException {
        DCI_DATABASE.moveTo(DCI_DB_DATA);
        DCI_USER.moveTo(DCI_USER_DATA);
        DCI_PWD.moveTo(DCI_PWD_DATA);
        EFD_DIR.moveTo(DCI_EFD_DATA);
        // The mapping is stored up to the first $452$ delimiter, not as its full field.
        DCI_MAPPING_DATA.string(new CobolVar[]{DCI_MAPPING},new CobolVar[]{$452$},new boolean[]{
            true},null,false);
        return 0;
    }
    private final int GET_ISS_CFG() throws GotoException {
        // The directory has no fallback; the three values after it keep a default when they cannot
        // be accepted.
        ISS_DIR.set(Factory.acceptFromEnv($711$.toString(),false));
        try {
            ISS_DATABASE.set(Factory.acceptFromEnv($712$.toString(),true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($713$.getMemory(),ISS_DATABASE.getMemory(),0,32);
        }
        try {
            ISS_PWD.set(Factory.acceptFromEnv($714$.toString(),true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($682$.getMemory(),ISS_PWD.getMemory(),0,32);
        }
        try {
            SIGN_CONVENTION.set(Factory.acceptFromEnv($715$.toString(),true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            // This copy gives no length, unlike the 32-byte copies above.
            Factory.cp($537$.getMemory(),SIGN_CONVENTION.getMemory(),0);
        }
        return 0;
    }
    /**
     * Writes the ISS settings and each mapping entry to the environment.
     */
    private final int SET_ISS_CFG() throws GotoException {
        // $716$ is always set to $528$ before the other ISS values.
        Factory.setEnv($716$.toString(),$528$.toString());
        Factory.setEnv($711$.toString(),ISS_DIR.toString());
        Factory.setEnv($712$.toString(),ISS_DATABASE.toString());
        Factory.setEnv($714$.toString(),ISS_PWD.toString());
        Factory.setEnv($715$.toString(),SIGN_CONVENTION.toString());
        // each space-separated mapping entry is split into pattern and value
        SMAPPINGS =new String(ISS_MAPPING.toString().trim()).split(" ");
        LEN.set(SMAPPINGS.length);
        $16$.moveTo(I);
        while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
            THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
            // Each entry is cut at $536$ into MAPPING-PATTERN and MAPPING-VALUE; under standard
            // UNSTRING rules, text after a second delimiter is not stored.
            THE_MAPPING.unstring(new CobolVar[]{$536$},new boolean[]{false},
                new CobolVar[]{MAPPING_PATTERN,MAPPING_VALUE},new CobolVar[]{null,null},
                new NumericVar[]{null,null},null,null,false);
            // One variable is set per entry; the value comes from MAPPING-VALUE and the name from
            // ISSMAPPING.
            Factory.setEnv(ISSMAPPING.toString(),MAPPING_VALUE.toString());
            I.addToMe(1L);
        }
        return 0;
    }
    private final int SAVE_ISS_CFG() throws GotoException {
        ISS_DIR.moveTo(ISS_DIR_DATA);
        ISS_DATABASE.moveTo(ISS_DATABASE_DATA);
        ISS_PWD.moveTo(ISS_PWD_DATA);
        SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);
        ISS_MAPPING_DATA.string(new CobolVar[]{ISS_MAPPING},new CobolVar[]{$452$},new boolean[]{
            true},null,false);
        return 0;
    }
}
