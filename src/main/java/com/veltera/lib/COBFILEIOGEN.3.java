package com.veltera.lib;
import com.veltera.io.CobolFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Runtime class holding this program's working data as PicX, NumericVar and PicNumEdit items, plus
 * four CobolFile handles that finalize releases.
 */
public class COBFILEIOGEN implements VelteraClass, VelteraCall {
	private PicX SYSTEM_INFORMATION;
	private PicX COBFILEIO_BUILD;
	private PicX RESULT_XMLWALKER;
	private PicX RETURN_STATUS;
	private PicX GUI_FLAG;
	private PicX CMD_LINE;
	private NumericVar IDX_CMD_LINE;
	private NumericVar IDX_CMD_LINE_B;
	private NumericVar COUNT_ARGS;
	private NumericVar IDX_ARGS;
	private NumericVar ARG_LEN;
	private PicX ARGS;
	private PicX CURR_ARG;
	private PicX ARGS_DEFINED;
	private NumericVar FLAG_BETWEEN_QUOTES;
	private PicX USAGE_MSG;
	private PicX PACKAGE_NAME;
	private PicX PACKAGE_NAME_DOT;
	private NumericVar USE_RESOURCE_FILE;
	private PicX FILEID;
	private PicX FILEID_UPCASE;
	private PicX CONFIG_VALUE;
	private PicX EFD_PATH;
	private PicX OUTPUT_PATH;
	private PicX EFD_FILE;
	private PicX SL_COPYFILE;
	private PicX FD_COPYFILE;
	private PicX RD_COPYFILE;
	private PicX OUTPUT_EXCEPTION_FILE_NAME;
	private PicX FD_COPYBOOK_FILE_NAME;
	private PicX FILE_CLASS_ID;
	private PicX REC_CLASS_ID;
	private PicX FILE_NAME;
	private PicX FILE_PHYSICAL_NAME;
	private PicX OUTPUT_FC_FILE_NAME;
	private PicX OUTPUT_RC_FILE_NAME;
	private PicX RECORD_NAME;
	private PicX GET_METHOD_REC_CLASS;
	private PicX SET_METHOD_REC_CLASS;
	private PicX FILE_STATUS_NAME;
	private PicX FS_OUTPUT_FILECLASS;
	private PicX FS_OUTPUT_RECORDCLASS;
	private PicX FS_OUTPUT_EXCEPTIONCLASS;
	private PicX FS_COPYBOOK;
	private PicX SUB_INDEX;
	private PicX JSUB_INDEX;
	private PicX MAX_INDEX;
	private NumericVar REPLACE_POS_1;
	private NumericVar REPLACE_POS_2;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private NumericVar FLAG_GENERATE_EXCEPTION_CLASSES;
	private NumericVar FIRST_EXCEPTION_FILE;
	private PicX EX_FNAME_LINE;
	private NumericVar LINE_LEN;
	private NumericVar TAB_POS;
	private NumericVar XML_RD_TMP_IDX;
	private NumericVar XML_RD_TMP_IDX_2;
	private NumericVar XML_LEVEL_TMP;
	private NumericVar TMP_I;
	private NumericVar TMP_J;
	private NumericVar TMP_K;
	private PicNumEdit XML_MINRECLEN_EDITED;
	private PicX XML_MINRECLEN_EDITED_STR;
	private PicNumEdit XML_MAXRECLEN_EDITED;
	private PicX XML_MAXRECLEN_EDITED_STR;
	private NumericVar RD_LEVEL_TMP;
	private NumericVar TMP_IND;
	private PicX SET_GET_ITEM_NAME;
	private PicX LINE_SEPARATOR;
	private PicX ERROR_INFO_MESSAGE;
	private PicX ERROR_TITLE_MESSAGE;
	private NumericVar ERROR_MESSAGE_TYPE;
	private NumericVar PATH_COUNT;
	private NumericVar POINTER_60;
	private NumericVar FILE_TEMPLATE_IDX;
	private PicX FILE_TEMPLATE_REDEFINES;
	private PicX FILE_TEMPLATE_TABLE;
	private PicX FILETEMPLATE_LINE;
	private NumericVar RECORD_TEMPLATE_IDX;
	private PicX RECORD_TEMPLATE_REDEFINES;
	private PicX RECORD_TEMPLATE_TABLE;
	private PicX RECORDTEMPLATE_LINE;
	private NumericVar EXCEPTIONS_TEMPLATE_IDX;
	private PicX EXCEPTIONS_TEMPLATE_REDEFINES;
	/**
	 * The 114 items from FILLER$854 to FILLER$967 sit between EXCEPTIONS_TEMPLATE_REDEFINES and
	 * EXCEPTIONS_TEMPLATE_TABLE, and syncMemory calls none of them. Renumbering or removing one
	 * changes only the declarations.
	 */
	private PicX FILLER$854;
	private PicX FILLER$855;
	private PicX FILLER$856;
	private PicX FILLER$857;
	private PicX FILLER$858;
	private PicX FILLER$859;
	private PicX FILLER$860;
	private PicX FILLER$861;
	private PicX FILLER$862;
	private PicX FILLER$863;
	private PicX FILLER$864;
	private PicX FILLER$865;
	private PicX FILLER$866;
	private PicX FILLER$867;
	private PicX FILLER$868;
	private PicX FILLER$869;
	private PicX FILLER$870;
	private PicX FILLER$871;
	private PicX FILLER$872;
	private PicX FILLER$873;
	private PicX FILLER$874;
	private PicX FILLER$875;
	private PicX FILLER$876;
	private PicX FILLER$877;
	private PicX FILLER$878;
	private PicX FILLER$879;
	private PicX FILLER$880;
	private PicX FILLER$881;
	private PicX FILLER$882;
	private PicX FILLER$883;
	private PicX FILLER$884;
	private PicX FILLER$885;
	private PicX FILLER$886;
	private PicX FILLER$887;
	private PicX FILLER$888;
	private PicX FILLER$889;
	private PicX FILLER$890;
	private PicX FILLER$891;
	private PicX FILLER$892;
	private PicX FILLER$893;
	private PicX FILLER$894;
	private PicX FILLER$895;
	private PicX FILLER$896;
	private PicX FILLER$897;
	private PicX FILLER$898;
	private PicX FILLER$899;
	private PicX FILLER$900;
	private PicX FILLER$901;
	private PicX FILLER$902;
	private PicX FILLER$903;
	private PicX FILLER$904;
	private PicX FILLER$905;
	private PicX FILLER$906;
	private PicX FILLER$907;
	private PicX FILLER$908;
	private PicX FILLER$909;
	private PicX FILLER$910;
	private PicX FILLER$911;
	private PicX FILLER$912;
	private PicX FILLER$913;
	private PicX FILLER$914;
	private PicX FILLER$915;
	private PicX FILLER$916;
	private PicX FILLER$917;
	private PicX FILLER$918;
	private PicX FILLER$919;
	private PicX FILLER$920;
	private PicX FILLER$921;
	private PicX FILLER$922;
	private PicX FILLER$923;
	private PicX FILLER$924;
	private PicX FILLER$925;
	private PicX FILLER$926;
	private PicX FILLER$927;
	private PicX FILLER$928;
	private PicX FILLER$929;
	private PicX FILLER$930;
	private PicX FILLER$931;
	private PicX FILLER$932;
	private PicX FILLER$933;
	private PicX FILLER$934;
	private PicX FILLER$935;
	private PicX FILLER$936;
	private PicX FILLER$937;
	private PicX FILLER$938;
	private PicX FILLER$939;
	private PicX FILLER$940;
	private PicX FILLER$941;
	private PicX FILLER$942;
	private PicX FILLER$943;
	private PicX FILLER$944;
	private PicX FILLER$945;
	private PicX FILLER$946;
	private PicX FILLER$947;
	private PicX FILLER$948;
	private PicX FILLER$949;
	private PicX FILLER$950;
	private PicX FILLER$951;
	private PicX FILLER$952;
	private PicX FILLER$953;
	private PicX FILLER$954;
	private PicX FILLER$955;
	private PicX FILLER$956;
	private PicX FILLER$957;
	private PicX FILLER$958;
	private PicX FILLER$959;
	private PicX FILLER$960;
	private PicX FILLER$961;
	private PicX FILLER$962;
	private PicX FILLER$963;
	private PicX FILLER$964;
	private PicX FILLER$965;
	private PicX FILLER$966;
	private PicX FILLER$967;
	private PicX EXCEPTIONS_TEMPLATE_TABLE;
	private PicX EXCEPTIONS_TEMPLATE_LINE;
	/**
	 * This is a plain byte array, not a data item, so syncMemory does not call it. Only the PicX
	 * field with the same base name is synced.
	 */
	private byte[] EXCEPTIONTEMPLATE_LINE$0;
	private PicX EXCEPTIONTEMPLATE_LINE;
	/**
	 * Unlike the data items, these four handles have package access. finalize requires all four to
	 * be non-null, and a null one stops the release of every file after it.
	 */
	CobolFile file$OUTPUT_FILECLASS;
	CobolFile file$OUTPUT_RECORDCLASS;
	CobolFile file$OUTPUT_EXCEPTION;
	CobolFile file$FD_COPYBOOK;
	
	@Override
	public void finalize() {
		COBFILEIOGEN tobj = this;
		// The catch takes any Throwable, including a NullPointerException from a file field that
		// was never set, and passes it to rethrow$. When the garbage collector calls finalize, the
		// JVM ignores whatever escapes.
		try {
			// The files are finalized in a fixed order (record class, exception, copybook, file
			// class), not the order they are declared in. If one call throws, the calls after it
			// never run, so a failure here leaves the later files unfinalized.
			tobj.file$OUTPUT_RECORDCLASS.finalize();
			tobj.file$OUTPUT_EXCEPTION.finalize();
			tobj.file$FD_COPYBOOK.finalize();
			tobj.file$OUTPUT_FILECLASS.finalize();
		} catch (Throwable undeclared$) {
			// rethrows the checked Throwable without declaring it
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Calls getMemory on every named data item in declaration order. The FILLER items, the raw
	 * byte array and the file handles are skipped. A new data item must also be added here, or
	 * this method will leave it out.
	 */
	public void syncMemory() {
		COBFILEIOGEN tobj = this;
		tobj.SYSTEM_INFORMATION.getMemory();
		tobj.COBFILEIO_BUILD.getMemory();
		tobj.RESULT_XMLWALKER.getMemory();
		tobj.RETURN_STATUS.getMemory();
		tobj.GUI_FLAG.getMemory();
		tobj.CMD_LINE.getMemory();
		tobj.IDX_CMD_LINE.getMemory();
		tobj.IDX_CMD_LINE_B.getMemory();
		tobj.COUNT_ARGS.getMemory();
		tobj.IDX_ARGS.getMemory();
		tobj.ARG_LEN.getMemory();
		tobj.ARGS.getMemory();
		tobj.CURR_ARG.getMemory();
		tobj.ARGS_DEFINED.getMemory();
		tobj.FLAG_BETWEEN_QUOTES.getMemory();
		tobj.USAGE_MSG.getMemory();
		tobj.PACKAGE_NAME.getMemory();
		tobj.PACKAGE_NAME_DOT.getMemory();
		tobj.USE_RESOURCE_FILE.getMemory();
		tobj.FILEID.getMemory();
		tobj.FILEID_UPCASE.getMemory();
		tobj.CONFIG_VALUE.getMemory();
		tobj.EFD_PATH.getMemory();
		tobj.OUTPUT_PATH.getMemory();
		tobj.EFD_FILE.getMemory();
		tobj.SL_COPYFILE.getMemory();
		tobj.FD_COPYFILE.getMemory();
		tobj.RD_COPYFILE.getMemory();
		tobj.OUTPUT_EXCEPTION_FILE_NAME.getMemory();
		tobj.FD_COPYBOOK_FILE_NAME.getMemory();
		tobj.FILE_CLASS_ID.getMemory();
		tobj.REC_CLASS_ID.getMemory();
		tobj.FILE_NAME.getMemory();
		tobj.FILE_PHYSICAL_NAME.getMemory();
		tobj.OUTPUT_FC_FILE_NAME.getMemory();
		tobj.OUTPUT_RC_FILE_NAME.getMemory();
		tobj.RECORD_NAME.getMemory();
		tobj.GET_METHOD_REC_CLASS.getMemory();
		tobj.SET_METHOD_REC_CLASS.getMemory();
		tobj.FILE_STATUS_NAME.getMemory();
		tobj.FS_OUTPUT_FILECLASS.getMemory();
		tobj.FS_OUTPUT_RECORDCLASS.getMemory();
		tobj.FS_OUTPUT_EXCEPTIONCLASS.getMemory();
		tobj.FS_COPYBOOK.getMemory();
		tobj.SUB_INDEX.getMemory();
		tobj.JSUB_INDEX.getMemory();
		tobj.MAX_INDEX.getMemory();
		tobj.REPLACE_POS_1.getMemory();
		tobj.REPLACE_POS_2.getMemory();
		tobj.EDITED_NUM1.getMemory();
		tobj.EDITED_NUM1_STR.getMemory();
		tobj.EDITED_NUM2.getMemory();
		tobj.EDITED_NUM2_STR.getMemory();
		tobj.FLAG_GENERATE_EXCEPTION_CLASSES.getMemory();
		tobj.FIRST_EXCEPTION_FILE.getMemory();
		tobj.EX_FNAME_LINE.getMemory();
		tobj.LINE_LEN.getMemory();
		tobj.TAB_POS.getMemory();
		tobj.XML_RD_TMP_IDX.getMemory();
		tobj.XML_RD_TMP_IDX_2.getMemory();
		tobj.XML_LEVEL_TMP.getMemory();
		tobj.TMP_I.getMemory();
		tobj.TMP_J.getMemory();
		tobj.TMP_K.getMemory();
		tobj.XML_MINRECLEN_EDITED.getMemory();
		tobj.XML_MINRECLEN_EDITED_STR.getMemory();
		tobj.XML_MAXRECLEN_EDITED.getMemory();
		tobj.XML_MAXRECLEN_EDITED_STR.getMemory();
		tobj.RD_LEVEL_TMP.getMemory();
		tobj.TMP_IND.getMemory();
		tobj.SET_GET_ITEM_NAME.getMemory();
		tobj.LINE_SEPARATOR.getMemory();
		tobj.ERROR_INFO_MESSAGE.getMemory();
		tobj.ERROR_TITLE_MESSAGE.getMemory();
		tobj.ERROR_MESSAGE_TYPE.getMemory();
		tobj.PATH_COUNT.getMemory();
		tobj.POINTER_60.getMemory();
		tobj.FILE_TEMPLATE_IDX.getMemory();
		// Each template group is synced in the same order: redefines, table, then line. The index
		// comes first, as for the file and record templates.
		tobj.FILE_TEMPLATE_REDEFINES.getMemory();
		tobj.FILE_TEMPLATE_TABLE.getMemory();
		tobj.FILETEMPLATE_LINE.getMemory();
		tobj.RECORD_TEMPLATE_IDX.getMemory();
		tobj.RECORD_TEMPLATE_REDEFINES.getMemory();
		tobj.RECORD_TEMPLATE_TABLE.getMemory();
		tobj.RECORDTEMPLATE_LINE.getMemory();
		tobj.EXCEPTIONS_TEMPLATE_IDX.getMemory();
		// EXCEPTIONS_TEMPLATE_REDEFINES is synced here, and EXCEPTIONS_TEMPLATE_TABLE follows
		// directly. The FILLER items declared between them are skipped.
		tobj.EXCEPTIONS_TEMPLATE_REDEFINES.getMemory();
		tobj.EXCEPTIONS_TEMPLATE_TABLE.getMemory();
		tobj.EXCEPTIONTEMPLATE_LINE.getMemory();
	}
	
}
