package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.XMLStream;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Program storage for ISMIGRATE. Each data item is a byte buffer plus a typed view over it.
 * Sub-items are views built on the parent's view, so writing one changes the bytes the other
 * reads. All storage is per instance.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
	/**
	 * One-digit flag buffer. Like the other flags built with $16$, W-CHECK-REC starts at zero.
	 */
	private byte W_CHECK_REC$0[] = Factory.getMem(1);
	static final PicX	$271$ =  Factory.getStrLiteral("L");
	static final PicX	$277$ =  Factory.getStrLiteral(" Graphical Wizard");
	static final PicX	$270$ =  Factory.getStrLiteral("sqlserver.iss.mapping.");
	/**
	 * Shared one-digit literals. $16$ (zero) is the default for most flags, and $18$ (one) is the
	 * default for CTREE-TRANS only.
	 */
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $16$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX	$276$ =  Factory.getStrLiteral(" R");
	static final PicX	$275$ =  Factory.getStrLiteral("Welcome to the ISMIGRATE 20");
	private NumericVar W_CHECK_REC = Factory.getVarDisplayAcu(W_CHECK_REC$0, 0, 1, false, $16$, null, null, "W-CHECK-REC", false, 1, 0, false, false, false);
	private byte W_STRIP_EXT$0[] = Factory.getMem(1);
	private NumericVar W_STRIP_EXT = Factory.getVarDisplayAcu(W_STRIP_EXT$0, 0, 1, false, $16$, null, null, "W-STRIP-EXT", false, 1, 0, false, false, false);
	private byte W_INCREASE$0[] = Factory.getMem(1);
	private NumericVar W_INCREASE = Factory.getVarDisplayAcu(W_INCREASE$0, 0, 1, false, $16$, null, null, "W-INCREASE", false, 1, 0, false, false, false);
	private byte W_HOOK$0[] = Factory.getMem(1);
	private NumericVar W_HOOK = Factory.getVarDisplayAcu(W_HOOK$0, 0, 1, false, $16$, null, null, "W-HOOK", false, 1, 0, false, false, false);
	private byte W_NEW_BYTES$0[] = Factory.getMem(5);
	/**
	 * Five display digits, so W-NEW-BYTES can hold at most 99999.
	 */
	private NumericVar W_NEW_BYTES = Factory.getVarDisplayAcu(W_NEW_BYTES$0, 0, 5, false, $16$, null, null, "W-NEW-BYTES", false, 5, 0, false, false, false);
	private byte W_LOGFILE$0[] = Factory.getMem(256);
	private PicX W_LOGFILE = Factory.getVarAlphanum(W_LOGFILE$0, 0, 256, false, null, null, null, "W-LOGFILE", false, false);
	private byte W_HOOKPRG$0[] = Factory.getMem(256);
	private PicX W_HOOKPRG = Factory.getVarAlphanum(W_HOOKPRG$0, 0, 256, false, null, null, null, "W-HOOKPRG", false, false);
	/**
	 * 384-byte error text split into two views. ERR-1 covers bytes 0 to 127, and ERR-2 covers the
	 * 256 bytes from offset 128. 128 + 256 = 384, so nothing is left over.
	 */
	private byte ISMIGRATE_ERROR$0[] = Factory.getMem(384);
	private PicX ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR$0, 0, 384, false, null, null, null, "ISMIGRATE-ERROR", false, false);
	private PicX ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 0, 128, false, null, null, null, "ERR-1", false, false);
	private PicX ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 128, 256, false, null, null, null, "ERR-2", false, false);
	private byte GD_ERROR$0[] = Factory.getMem(384);
	private PicX GD_ERROR = Factory.getVarAlphanumPrv(GD_ERROR$0, 0, 384, false, null, null, null, "GD-ERROR", false, false);
	/**
	 * 4098-byte buffer. Text longer than this does not fit in ISS-MAPPING.
	 */
	private byte ISS_MAPPING$0[] = Factory.getMem(4098);
	private PicX ISS_MAPPING = Factory.getVarAlphanum(ISS_MAPPING$0, 0, 4098, false, null, null, null, "ISS-MAPPING", false, false);
	/**
	 * Builds a property key in one 54-byte buffer. The first 22 bytes are a fixed literal prefix,
	 * and the 32-byte MAPPING-PATTERN follows at offset 22. 22 + 32 = 54. The pattern is
	 * blank-padded within the key unless it fills all 32 bytes.
	 */
	private byte ISSMAPPING$0[] = Factory.getMem(54);
	private PicX ISSMAPPING = Factory.getVarAlphanum(ISSMAPPING$0, 0, 54, false, null, null, null, "ISSMAPPING", false, false);
	/**
	 * This literal is exactly 22 characters, so it fills the filler and leaves MAPPING-PATTERN
	 * starting at offset 22. If the prefix length changes, the offset and the 54-byte total must
	 * change with it.
	 */
	private PicX FILLER$1900 = Factory.getVarAlphanum(ISSMAPPING, 0, 22, false, $270$, null, null, null, false, false);
	private PicX MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING, 22, 32, false, null, null, null, "MAPPING-PATTERN", false, false);
	private byte MAPPING_VALUE$0[] = Factory.getMem(32);
	private PicX MAPPING_VALUE = Factory.getVarAlphanumPrv(MAPPING_VALUE$0, 0, 32, false, null, null, null, "MAPPING-VALUE", false, false);
	private byte SIGN_CONVENTION$0[] = Factory.getMem(1);
	private PicX SIGN_CONVENTION = Factory.getVarAlphanumPrv(SIGN_CONVENTION$0, 0, 1, false, null, null, null, "SIGN-CONVENTION", false, false);
	private byte ITEMS_COUNT$0[] = Factory.getMem(9);
	/**
	 * Nine display digits, so ITEMS-COUNT and the MIGR counters below can hold up to 999,999,999.
	 */
	private NumericVar ITEMS_COUNT = Factory.getVarDisplayAcu(ITEMS_COUNT$0, 0, 9, false, null, null, null, "ITEMS-COUNT", false, 9, 0, false, false, false);
	private byte ITEMS_OFFS$0[] = Factory.getMem(1);
	/**
	 * Only one digit wide, so ITEMS-OFFS holds 0 to 9.
	 */
	private NumericVar ITEMS_OFFS = Factory.getVarDisplayAcu(ITEMS_OFFS$0, 0, 1, false, null, null, null, "ITEMS-OFFS", false, 1, 0, false, false, false);
	private byte MIGR_OK$0[] = Factory.getMem(9);
	private NumericVar MIGR_OK = Factory.getVarDisplayAcu(MIGR_OK$0, 0, 9, false, null, null, null, "MIGR-OK", false, 9, 0, false, false, false);
	private byte MIGR_FAILED$0[] = Factory.getMem(9);
	private NumericVar MIGR_FAILED = Factory.getVarDisplayAcu(MIGR_FAILED$0, 0, 9, false, null, null, null, "MIGR-FAILED", false, 9, 0, false, false, false);
	private byte MIGR_INC$0[] = Factory.getMem(9);
	private NumericVar MIGR_INC = Factory.getVarDisplayAcu(MIGR_INC$0, 0, 9, false, null, null, null, "MIGR-INC", false, 9, 0, false, false, false);
	private byte MIGR_DIFF$0[] = Factory.getMem(9);
	private NumericVar MIGR_DIFF = Factory.getVarDisplayAcu(MIGR_DIFF$0, 0, 9, false, null, null, null, "MIGR-DIFF", false, 9, 0, false, false, false);
	private byte FONT_SMALL$0[] = Factory.getMem(4);
	/**
	 * Four-byte object handles for the fonts. They hold references, not numeric values.
	 */
	private NumericVar FONT_SMALL = Factory.getVarObject(FONT_SMALL$0, 0, 4, false, null, null, null, "FONT-SMALL", false, 0, 0, false, false, false);
	private byte FONT_LARGE$0[] = Factory.getMem(4);
	private NumericVar FONT_LARGE = Factory.getVarObject(FONT_LARGE$0, 0, 4, false, null, null, null, "FONT-LARGE", false, 0, 0, false, false, false);
	private byte LABEL_FONT$0[] = Factory.getMem(4);
	private NumericVar LABEL_FONT = Factory.getVarObject(LABEL_FONT$0, 0, 4, false, null, null, null, "LABEL-FONT", false, 0, 0, false, false, false);
	private byte LABEL_FONT_BOLD$0[] = Factory.getMem(4);
	private NumericVar LABEL_FONT_BOLD = Factory.getVarObject(LABEL_FONT_BOLD$0, 0, 4, false, null, null, null, "LABEL-FONT-BOLD", false, 0, 0, false, false, false);
	private byte EF_FONT$0[] = Factory.getMem(4);
	private NumericVar EF_FONT = Factory.getVarObject(EF_FONT$0, 0, 4, false, null, null, null, "EF-FONT", false, 0, 0, false, false, false);
	private byte PB_FONT$0[] = Factory.getMem(4);
	private NumericVar PB_FONT = Factory.getVarObject(PB_FONT$0, 0, 4, false, null, null, null, "PB-FONT", false, 0, 0, false, false, false);
	private byte CTREE_SERVER$0[] = Factory.getMem(128);
	private PicX CTREE_SERVER = Factory.getVarAlphanum(CTREE_SERVER$0, 0, 128, false, null, null, null, "CTREE-SERVER", false, false);
	private byte CTREE_USER$0[] = Factory.getMem(32);
	private PicX CTREE_USER = Factory.getVarAlphanum(CTREE_USER$0, 0, 32, false, null, null, null, "CTREE-USER", false, false);
	private byte CTREE_PASSWD$0[] = Factory.getMem(32);
	private PicX CTREE_PASSWD = Factory.getVarAlphanum(CTREE_PASSWD$0, 0, 32, false, null, null, null, "CTREE-PASSWD", false, false);
	private byte CTREE_DATEXT$0[] = Factory.getMem(32);
	private PicX CTREE_DATEXT = Factory.getVarAlphanum(CTREE_DATEXT$0, 0, 32, false, null, null, null, "CTREE-DATEXT", false, false);
	private byte CTREE_IDXEXT$0[] = Factory.getMem(32);
	private PicX CTREE_IDXEXT = Factory.getVarAlphanum(CTREE_IDXEXT$0, 0, 32, false, null, null, null, "CTREE-IDXEXT", false, false);
	private byte CTREE_DATCMP$0[] = Factory.getMem(1);
	private NumericVar CTREE_DATCMP = Factory.getVarDisplayAcu(CTREE_DATCMP$0, 0, 1, false, $16$, null, null, "CTREE-DATCMP", false, 1, 0, false, false, false);
	private byte CTREE_IDXCMPL$0[] = Factory.getMem(1);
	private NumericVar CTREE_IDXCMPL = Factory.getVarDisplayAcu(CTREE_IDXCMPL$0, 0, 1, false, $16$, null, null, "CTREE-IDXCMPL", false, 1, 0, false, false, false);
	private byte CTREE_IDXCMPP$0[] = Factory.getMem(1);
	private NumericVar CTREE_IDXCMPP = Factory.getVarDisplayAcu(CTREE_IDXCMPP$0, 0, 1, false, $16$, null, null, "CTREE-IDXCMPP", false, 1, 0, false, false, false);
	private byte CTREE_ENCRYP$0[] = Factory.getMem(1);
	private NumericVar CTREE_ENCRYP = Factory.getVarDisplayAcu(CTREE_ENCRYP$0, 0, 1, false, $16$, null, null, "CTREE-ENCRYP", false, 1, 0, false, false, false);
	private byte CTREE_TRANS$0[] = Factory.getMem(1);
	/**
	 * CTREE-TRANS is the only option flag that starts at one, so it is on by default. The other
	 * CTREE flags start at zero.
	 */
	private NumericVar CTREE_TRANS = Factory.getVarDisplayAcu(CTREE_TRANS$0, 0, 1, false, $18$, null, null, "CTREE-TRANS", false, 1, 0, false, false, false);
	private byte CTREE_BULKAD$0[] = Factory.getMem(1);
	private NumericVar CTREE_BULKAD = Factory.getVarDisplayAcu(CTREE_BULKAD$0, 0, 1, false, $16$, null, null, "CTREE-BULKAD", false, 1, 0, false, false, false);
	private byte CTREE_HOST$0[] = Factory.getMem(1);
	/**
	 * One byte, and it starts as the literal "L".
	 */
	private PicX CTREE_HOST = Factory.getVarAlphanum(CTREE_HOST$0, 0, 1, false, $271$, null, null, "CTREE-HOST", false, false);
	/**
	 * 13 bytes shared by two views. H-GRID is a 4-byte handle at offset 0, and MIGR-ROW is nine
	 * display digits at offset 4. 4 + 9 = 13, so a change to either width needs a matching change
	 * to the total.
	 */
	private byte ADDITIONAL_PARMS$0[] = Factory.getMem(13);
	private PicX ADDITIONAL_PARMS = Factory.getVarAlphanum(ADDITIONAL_PARMS$0, 0, 13, false, null, null, null, "ADDITIONAL-PARMS", false, false);
	private NumericVar H_GRID = Factory.getVarObject(ADDITIONAL_PARMS, 0, 4, false, null, null, null, "H-GRID", false, 0, 0, false, false, false);
	private NumericVar MIGR_ROW = Factory.getVarDisplayAcu(ADDITIONAL_PARMS, 4, 9, false, null, null, null, "MIGR-ROW", false, 9, 0, false, false, false);
	/**
	 * Any-length items start with zero bytes. Their size comes from whatever is stored into them
	 * later.
	 */
	private byte COMPR_TYPE$0[] = Factory.getMem(0);
	private PicX COMPR_TYPE = Factory.getVarXAnyLength(COMPR_TYPE$0, 0, 0, false, null, null, null, "COMPR-TYPE", false, false);
	private byte COMPR_TYPEX$0[] = Factory.getMem(0);
	private PicX COMPR_TYPEX = Factory.getVarXAnyLength(COMPR_TYPEX$0, 0, 0, false, null, null, null, "COMPR-TYPEX", false, false);
	private byte COMPR_TYPE9$0[] = Factory.getMem(1);
	private NumericVar COMPR_TYPE9 = Factory.getVarDisplayAcu(COMPR_TYPE9$0, 0, 1, false, null, null, null, "COMPR-TYPE9", false, 1, 0, false, false, false);
	private byte COMPR_LEVEL$0[] = Factory.getMem(1);
	private NumericVar COMPR_LEVEL = Factory.getVarDisplayAcu(COMPR_LEVEL$0, 0, 1, false, null, null, null, "COMPR-LEVEL", false, 1, 0, false, false, false);
	private byte BROWSE_ENABLED$0[] = Factory.getMem(1);
	private NumericVar BROWSE_ENABLED = Factory.getVarDisplayAcu(BROWSE_ENABLED$0, 0, 1, false, null, null, null, "BROWSE-ENABLED", false, 1, 0, false, false, false);
	private byte THIN_HINT$0[] = Factory.getMem(0);
	private PicX THIN_HINT = Factory.getVarXAnyLength(THIN_HINT$0, 0, 0, false, null, null, null, "THIN-HINT", false, false);
	/**
	 * Starts null. It holds no mapping strings until it is assigned.
	 */
	private String[]  SMAPPINGS;
	private byte THE_MAPPING$0[] = Factory.getMem(0);
	private PicX THE_MAPPING = Factory.getVarXAnyLength(THE_MAPPING$0, 0, 0, false, null, null, null, "THE-MAPPING", false, false);
	/**
	 * The 49-byte welcome text is built from fixed fillers and two version digits. The layout is a
	 * 27-byte prefix, then MAJOR-VERSION (2 digits at 27), then " R" (2 bytes at 29), then
	 * MINOR-VERSION (1 digit at 31), then a 17-byte suffix at 32. 27 + 2 + 2 + 1 + 17 = 49.
	 */
	private byte WELCOME_MESSAGE$0[] = Factory.getMem(49);
	private PicX WELCOME_MESSAGE = Factory.getVarAlphanum(WELCOME_MESSAGE$0, 0, 49, false, null, null, null, "WELCOME-MESSAGE", false, false);
	/**
	 * The literal is exactly 27 characters and ends in "20". The two major-version digits follow
	 * it directly, so together they read as a four-digit number.
	 */
	private PicX FILLER$1901 = Factory.getVarAlphanum(WELCOME_MESSAGE, 0, 27, false, $275$, null, null, null, false, false);
	/**
	 * Two digits only. Each version item is part of the message bytes, so setting it changes
	 * WELCOME-MESSAGE directly.
	 */
	private NumericVar MAJOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 27, 2, false, null, null, null, "MAJOR-VERSION", false, 2, 0, false, false, false);
	private PicX FILLER$1902 = Factory.getVarAlphanum(WELCOME_MESSAGE, 29, 2, false, $276$, null, null, null, false, false);
	/**
	 * One digit, so the minor version shown ranges from 0 to 9.
	 */
	private NumericVar MINOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 31, 1, false, null, null, null, "MINOR-VERSION", false, 1, 0, false, false, false);
	/**
	 * The suffix begins with a space, which separates it from the minor-version digit.
	 */
	private PicX FILLER$1903 = Factory.getVarAlphanum(WELCOME_MESSAGE, 32, 17, false, $277$, null, null, null, false, false);
	private XMLStream OBJ_STREAM;
	private byte ISMIGRATE_XML$0[] = Factory.getMem(0);
	private PicX ISMIGRATE_XML = Factory.getVarAlphanum(ISMIGRATE_XML$0, 0, 0, false, null, null, null, "ISMIGRATE-XML", false, false);
	/**
	 * These fields have no initializer, so they are null when the object is constructed. Anything
	 * that reads them relies on their being assigned first.
	 */
	private PicX FILLER$1904;
	private PicX FILLER$1905;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX FILLER$1906;
	private PicX CTREE_BULK_ADDITION_DATA;
	private PicX FILLER$1907;
	private PicX CTREE_DAT_COMPRESSION_DATA;
	private PicX ATTR_STRATEGY;
	private PicX ATTR_LEVEL;
	private PicX FILLER$1908;
	private PicX CTREE_DAT_EXT_DATA;
	private PicX FILLER$1909;
	private PicX CTREE_ENCRYPTION_DATA;
	private PicX FILLER$1910;
	private PicX CTREE_IDX_L_COMPRESSION_DATA;
	private PicX FILLER$1911;
	private PicX CTREE_IDX_P_COMPRESSION_DATA;
	private PicX FILLER$1912;
	private PicX CTREE_IDX_EXT_DATA;
	private PicX FILLER$1913;
	private PicX CTREE_PWD_DATA;
	private PicX FILLER$1914;
	private PicX CTREE_SERVER_DATA;
	private PicX FILLER$1915;
	private PicX CTREE_TRANSACTION_DATA;
	private PicX FILLER$1916;
	private PicX CTREE_USER_DATA;
	private PicX FILLER$1917;
	private PicX ISS_DIR_DATA;
	private PicX FILLER$1918;
	private PicX ISS_DATABASE_DATA;
	private PicX FILLER$1919;
	private PicX ISS_PWD_DATA;
	private PicX FILLER$1920;
	private PicX ISS_SIGN_CONV_DATA;
	private PicX FILLER$1921;
	private PicX ISS_MAPPING_DATA;
	private PicX FILLER$1922;
	private PicX DCI_DB_DATA;
	private PicX FILLER$1923;
	private PicX DCI_EFD_DATA;
	private PicX FILLER$1924;
	private PicX DCI_USER_DATA;
	private PicX FILLER$1925;
	private PicX DCI_PWD_DATA;
	private PicX FILLER$1926;
	private PicX DCI_MAPPING_DATA;
	private PicX FILLER$1927;
	private PicX INPUT_CLASS_DATA;
	private PicX FILLER$1928;
	private PicX ISMIGRATE_ADD_BYTES_DATA;
	private PicX FILLER$1929;
	private PicX ISMIGRATE_HOOK_DATA;
	private PicX FILLER$1930;
	private PicX ATTR_FILE;
	private PicX ISMIGRATE_LOG_DATA;
	private PicX FILLER$1931;
	private PicX ISMIGRATE_SKIP_DUPS_DATA;
	private PicX FILLER$1932;
	private PicX ISMIGRATE_CHECK_REC_DATA;
	private PicX FILLER$1933;
	private PicX ISMIGRATE_STRIP_EXT_DATA;
	private PicX FILLER$1934;
	private PicX JDBC_DRIVER_DATA;
	private PicX FILLER$1935;
	private PicX JDBC_URL_DATA;
	private PicX FILLER$1936;
	private PicX FSCSC_PROG_DATA;
	private PicX FILLER$1937;
	private PicX MFC_PROG_DATA;
	private PicX FILLER$1938;
	private PicX OUTPUT_CLASS_DATA;
	private PicX FILLER$1939;
	private PicX VFC_PROG_DATA;
	private byte JOB_COUNT$0[];
	private NumericVar JOB_COUNT;
	private PicX JOB;
	private PicX FILLER$1940;
	private PicX INPUT_DATA;
	private PicX FILLER$1941;
	private PicX OUTPUT_DATA;
	private byte TIME_START$0[];
	private PicX TIME_START;
	private NumericVar HH_START;
	private NumericVar MM_START;
	private NumericVar SS_START;
	private NumericVar CC_START;
	private byte TIME_END$0[];
	private PicX TIME_END;
	private NumericVar HH_END;
	private NumericVar MM_END;
	private NumericVar SS_END;
	private NumericVar CC_END;
	private byte TIMEDIFF_MSG$0[];
	private PicX TIMEDIFF_MSG;
	private byte CC_DIFF$0[];
	private NumericVar CC_DIFF;
	private byte SS_DIFF$0[];
	private NumericVar SS_DIFF;
	private byte MM_DIFF$0[];
	private NumericVar MM_DIFF;
	private byte HH_DIFF$0[];
	private NumericVar HH_DIFF;
	private byte ZETA$0[];
	private PicNumEdit ZETA;
	private byte VALX$0[];
	private PicX VALX;
	private byte SUMMARY$0[];
	private PicX SUMMARY;
	private byte W_ERRNO$0[];
	private NumericVar W_ERRNO;
	private byte W_ERRMSG$0[];
	private PicX W_ERRMSG;
	private byte GDLIST_REC$0[];
	private PicX GDLIST_REC;
	private NumericVar GDLIST_CHECK;
	private PicX GDLIST_FILENAME;
	private byte LISTDIR_I$0[];
	private NumericVar LISTDIR_I;
	private byte LISTDIR_FILES$0[];
	private PicX LISTDIR_FILES;
	private byte LISTDIR_COUNT$0[];
	private NumericVar LISTDIR_COUNT;
	private PicX LISTDIR_OCCURS;
	private PicX LISTDIR_NAME;
	private byte LBSEL_TITLE$0[];
	private PicX LBSEL_TITLE;
	private byte LBPROGR_TITLE$0[];
	private PicX LBPROGR_TITLE;
	private byte GDMGR_MENU_POPUP$0[];
	private NumericVar GDMGR_MENU_POPUP;
	private byte WRK_MORE_INFO$0[];
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private NumericVar WRK_CHECK_COUNT;
	private PicX WRK_ERROR_BUFFER;
	private PicX WRK_ERR_1;
	private PicX WRK_ERR_2;
	private byte WRK_MORE_INFO_OLD$0[];
	private PicX WRK_MORE_INFO_OLD;
	private NumericVar WRK_READ_COUNT$1;
	private NumericVar WRK_WRITE_COUNT$1;
	private NumericVar WRK_SKIP_COUNT$1;
	private PicX WRK_ERROR_BUFFER$1;
	private PicX WRK_ERR_1$1;
	private PicX WRK_ERR_2$1;
	/**
	 * Public buffer and view pairs. Unlike the private items, they can be reached from outside the
	 * class.
	 */
	public byte LK_PARA_1$0[];
	public PicX LK_PARA_1;
	public byte LK_PARA_2$0[];
	public PicX LK_PARA_2;
	public byte LK_MORE_INFO$0[];
	public PicX LK_MORE_INFO;
	private byte SCREEN1$0[];
	private BaseGUIControl SCREEN1;
}
