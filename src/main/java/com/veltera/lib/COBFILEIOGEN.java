package com.veltera.lib;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * This is a COBOL program class. It can be started by main, which drives the whole run and ends
 * the JVM, or invoked through VelteraCall.
 */
public class COBFILEIOGEN implements VelteraClass,
		com.veltera.rts.VelteraCall {

	/**
	 * This refers to the same array that the runtime factory holds, and both are set together in
	 * _setCommandLineArgs.
	 */
	String[] gArgs;

	/**
	 * Stores the command line arguments here and in the runtime factory.
	 * @param args
	 */
	public boolean _setCommandLineArgs(String[] args) {
		// The same array reference goes to both places, so a change to an element is seen through
		// gArgs and through factory.gArgs alike.
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;
		// This always returns false, and main ignores the result.
		return false;
	}
	
	
	/**
	 * main method 
	 * @param args
	 */
	public static void main(String[] args) {
		Object[] argv = args;
		Object[] callArgs = null;
		VelteraCall instance = null;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		instance = new COBFILEIOGEN();
		((COBFILEIOGEN)instance)._setCommandLineArgs(args);
		// The logger may be null, so every use below checks for null first.
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(2);
		boolean exit = false;
		// The loop repeats only through the continue on NewRunUnitException. Every other path
		// reaches System.exit, so each new run unit replaces the current program and runs it from
		// the top of this loop.
		while (!exit) {
			// This is reset on each pass so that a restarted run unit does not inherit an earlier
			// code.
			int winReturnCode = 0;
			try {
				// The pushed call is replaced by whatever the factory returns, and that result is
				// what gets called. On the first pass callArgs is still null, so the program is
				// called with no parameters even though argv is pushed.
				instance = com.veltera.rts.Factory.activeCallsPush(instance, argv);
				if (logger !=null) logger.info("ENTER PROGRAM 'COBFILEIOGEN' {");
				// The result must be a CobolVar and must not be null. Otherwise the cast or
				// toint() throws, and the generic handler below turns that into exit code 255.
				winReturnCode = ((CobolVar) instance.call(callArgs)).toint();
			} catch (com.veltera.rts.NewRunUnitException nrue) {
				// The entry pushed for the ending program is popped before the next one is set up.
				// Otherwise the stack would grow by one each time a new run unit starts.
				com.veltera.rts.Factory.activeCallsPop();
				instance = nrue.call;
				// From here on, both the pushed arguments and the call parameters are the new run
				// unit's argv. This differs from the first pass, where callArgs was null.
				callArgs = argv = nrue.argv;
				// This skips the stopRun and System.exit below, so the JVM stays alive for the new
				// run unit. The finally block still logs EXIT before the next ENTER.
				continue;
			} catch (com.veltera.rts.StopRunException sre) {
				// STOP RUN is a normal end, and its exit code becomes the process exit code.
				winReturnCode = sre.getExitCode();
			} catch (Exception ex) {
				// Any other Exception is shown to the user and then mapped to 255. Throwables that
				// are not Exceptions are not caught here. They leave main after the finally log,
				// without stopRun or System.exit.
				com.veltera.rts.ErrorBox.show(ex);
				winReturnCode = 255;
			} finally {
				// This runs on every path, including the new-run-unit restart, so the log always
				// has one EXIT for each ENTER.
				if (logger !=null) logger.info("EXIT PROGRAM 'COBFILEIOGEN' }");
			}
			// End of normal run 
			exit = true;
			// The runtime is stopped with the same code before the JVM exits. System.exit does not
			// return, so anything placed after it would never run.
			com.veltera.rts.Factory.stopRun(winReturnCode);
			System.exit(winReturnCode);
		}
	}
	public int velteraVersion() {
		return  950;
	}

	public int velteraRequired() {
		return  941;
	}
	/**
	 * The program name comes first, followed by option strings. The -sp value is a single string
	 * of three directories separated by semicolons.
	 */
	public final static String[] $comp_flags$ = new String[] { "COBFILEIOGEN",
			"-sysc", "-jj", "-rw=parse,xml", 
			"-sp=" + "e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../exampleco-samples/src/cobol/copy;" +
		             "e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy;" +
		             "e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/cobfileio"};

	private static byte[] $classUID$ = {115, 116, 115, 121, 115, 114, 118, 117, 115, 118, 118, 114,
			118, 114, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113,
			115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121,
			115, 113, 115, 114, 115, 115, 115, 113};

	/**
	 * Unlike the four record buffers, which get 128 bytes each at construction, the byte[] fields
	 * ending in $0 have no initializer and stay null until assigned.
	 */
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	// Record buffers of the files
	byte[] file$OUTPUT_FILECLASS$0 = com.veltera.rts.Factory.getMem(128);
	/**
	 * Each file has a record item and a line item declared next to its 128-byte buffer. The buffer
	 * is allocated by a field initializer, so it exists before any constructor body runs.
	 */
	private PicX OUTPUT_FILECLASS ;
	private PicX OUTPUT_LINE_FC ;

	byte[] file$OUTPUT_RECORDCLASS$0 = com.veltera.rts.Factory.getMem(128);
	private PicX OUTPUT_RECORDCLASS;
	private PicX OUTPUT_LINE_RC;

	byte[] file$OUTPUT_EXCEPTION$0 = com.veltera.rts.Factory.getMem(128);
	private PicX OUTPUT_EXCEPTION;
	private PicX OUTPUT_LINE_EXCEPTION;

	byte[] file$FD_COPYBOOK$0 = com.veltera.rts.Factory.getMem(128);
	private PicX FD_COPYBOOK;
	private PicX FD_LINE;

	private byte[] SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;

	private byte[] COBFILEIO_BUILD$0;
	private PicX COBFILEIO_BUILD;
	private PicX FILLER$15;
	private NumericVar MAJOR_VERSION;
	private PicX FILLER$16;
	private NumericVar MINOR_VERSION;

	private COBFILEIOXMLwalker WXMLWALKER;

	private byte[] RESULT_XMLWALKER$0;
	private PicX RESULT_XMLWALKER;
	private PicX XML_GUI_CALLED;
	private PicX XML_RETSTATUS;
	private NumericVar XML_RETCODE;
	private PicX XML_RETMESSAGE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_IN_KEY;
	private NumericVar XML_LEVEL;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;

	private byte[] MAX_XML_ITEM_MAX$0;
	private NumericVar MAX_XML_ITEM_MAX;
	private PicX XML_ITEM;
	private NumericVar ITEM_LEVEL;
	private NumericVar ITEM_ELEMENTARY;
	private PicX ITEM_NAME;
	private PicX ITEM_CHILD_NAME;
	private PicX ITEM_PARENT_NAME;
	private PicX ITEM_JNAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private PicX ITEM_JTYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_MAXVALUE;
	private NumericVar ITEM_OCCURS_DIM;
	private PicX ITEM_OCCURS;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;

	private PicX XML_KEYS;
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_SEGMENT_T_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_G_DUPLICATE;
	private NumericVar XML_KEY_G_SEGMENTS;
	private PicX XML_KEY;
	private PicX XML_KEY_NAME;
	private PicX XML_KEY_DUPLICATE;
	private NumericVar XML_SEGMENT_COUNT;
	private NumericVar XML_SEGMENT_IDX;
	private PicX XML_SEGMENT_LIST;
	private NumericVar XML_SEGMENT_OFFSET;
	private NumericVar XML_SEGMENT_SIZE;
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_KEY_PART_COUNT;
	private PicX XML_KEY_PART_NAME;

	private PicX XML_ARRAY_CLASSES;
	private NumericVar XML_ARRAY_CLASS_COUNT;
	private NumericVar XML_ARRAY_CLASS_IDX;
	private PicX XML_ARRAY_CLASS_CBLNAME;
	private PicX XML_ARRAY_CLASS;

	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private NumericVar XML_REC_DEF_IDX;
	private NumericVar XML_REC_DEF_COUNT;

	private byte[] MAX_XML_REC_DEF_MAX$0;
	private NumericVar MAX_XML_REC_DEF_MAX;
	private PicX XML_REC_DEF;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_OCCURS;
	private NumericVar XML_RD_OCCURS_SIZE;
	private NumericVar XML_RD_ORIGINAL_SIZE;
	private NumericVar XML_RD_ORIGINAL_OFFSET;
	private NumericVar XML_RD_PRIOR_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_USED;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private PicX XML_RD_REDEFINES;

	private byte[] RETURN_STATUS$0;
	private PicX RETURN_STATUS;
	private PicX RS_STATUS;
	private PicX RS_MESSAGE;

	private byte[] GUI_FLAG$0;
	private PicX GUI_FLAG;

	private byte[] CMD_LINE$0;
	private PicX CMD_LINE;

	private byte[] IDX_CMD_LINE$0;
	private NumericVar IDX_CMD_LINE;
	private byte[] IDX_CMD_LINE_B$0;
	private NumericVar IDX_CMD_LINE_B;
	private byte[] COUNT_ARGS$0;
	private NumericVar COUNT_ARGS;
	private byte[] IDX_ARGS$0;
	private NumericVar IDX_ARGS;
	private byte[] ARG_LEN$0;
	private NumericVar ARG_LEN;

	private byte[] ARGS$0;
	private PicX ARGS;

	private byte[] CURR_ARG$0;
	private PicX CURR_ARG;

	private byte[] ARGS_DEFINED$0;
	private PicX ARGS_DEFINED;
	private NumericVar ARG_E;
	private NumericVar ARG_P;
	private NumericVar ARG_X;

	private byte[] FLAG_BETWEEN_QUOTES$0;
	private NumericVar FLAG_BETWEEN_QUOTES;

	private byte[] USAGE_MSG$0;
	private PicX USAGE_MSG;

	private byte[] PACKAGE_NAME$0;
	private PicX PACKAGE_NAME;

	private byte[] PACKAGE_NAME_DOT$0;
	private PicX PACKAGE_NAME_DOT;

	private byte[] USE_RESOURCE_FILE$0;
	private NumericVar USE_RESOURCE_FILE;

	private byte[] FILEID$0;
	private PicX FILEID;

	private byte[] FILEID_UPCASE$0;
	private PicX FILEID_UPCASE;
	private byte[] CONFIG_VALUE$0;
	private PicX CONFIG_VALUE;

	private byte[] EFD_PATH$0;
	private PicX EFD_PATH;
	private byte[] OUTPUT_PATH$0;
	private PicX OUTPUT_PATH;
	private byte[] EFD_FILE$0;
	private PicX EFD_FILE;
	private byte[] SL_COPYFILE$0;
	private PicX SL_COPYFILE;
	private byte[] FD_COPYFILE$0;
	private PicX FD_COPYFILE;
	private byte[] RD_COPYFILE$0;
	private PicX RD_COPYFILE;
	private byte[] OUTPUT_EXCEPTION_FILE_NAME$0;
	private PicX OUTPUT_EXCEPTION_FILE_NAME;

	private byte[] FD_COPYBOOK_FILE_NAME$0;
	private PicX FD_COPYBOOK_FILE_NAME;
	private byte[] FILE_CLASS_ID$0;
	private PicX FILE_CLASS_ID;
	private byte[] REC_CLASS_ID$0;
	private PicX REC_CLASS_ID;
	private byte[] FILE_NAME$0;
	private PicX FILE_NAME;
	private byte[] FILE_PHYSICAL_NAME$0;
	private PicX FILE_PHYSICAL_NAME;
	private byte[] OUTPUT_FC_FILE_NAME$0;
	private PicX OUTPUT_FC_FILE_NAME;
	private byte[] OUTPUT_RC_FILE_NAME$0;
	private PicX OUTPUT_RC_FILE_NAME;
	private byte[] RECORD_NAME$0;
	private PicX RECORD_NAME;
	private byte[] GET_METHOD_REC_CLASS$0;
	private PicX GET_METHOD_REC_CLASS;
	private byte[] SET_METHOD_REC_CLASS$0;
	private PicX SET_METHOD_REC_CLASS;
	private byte[] FILE_STATUS_NAME$0;
	private PicX FILE_STATUS_NAME;
	private byte[] FS_OUTPUT_FILECLASS$0;
	private PicX FS_OUTPUT_FILECLASS;
	private byte[] FS_OUTPUT_RECORDCLASS$0;
	private PicX FS_OUTPUT_RECORDCLASS;
	private byte[] FS_OUTPUT_EXCEPTIONCLASS$0;
	private PicX FS_OUTPUT_EXCEPTIONCLASS;
	private byte[] FS_COPYBOOK$0;
	private PicX FS_COPYBOOK;

	private byte[] SUB_INDEX$0;
	private PicX SUB_INDEX;
	private byte[] JSUB_INDEX$0;
	private PicX JSUB_INDEX;
	private byte[] MAX_INDEX$0;
	private PicX MAX_INDEX;
	private byte[] REPLACE_POS_1$0;
	private NumericVar REPLACE_POS_1;
	private byte[] REPLACE_POS_2$0;
	private NumericVar REPLACE_POS_2;
	private byte[] EDITED_NUM1$0;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private byte[] EDITED_NUM2$0;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private byte[] FLAG_GENERATE_EXCEPTION_CLASSES$0;
	private NumericVar FLAG_GENERATE_EXCEPTION_CLASSES;
	private byte[] FIRST_EXCEPTION_FILE$0;
	private NumericVar FIRST_EXCEPTION_FILE;
	private byte[] EX_FNAME_LINE$0;
	private PicX EX_FNAME_LINE;
	private PicX EX_TAG;
	private PicX EX_FILENAME;

	private byte[] LINE_LEN$0;
	private NumericVar LINE_LEN;
	private byte[] TAB_POS$0;
	private NumericVar TAB_POS;
	private byte[] XML_RD_TMP_IDX$0;
	private NumericVar XML_RD_TMP_IDX;
	private byte[] XML_RD_TMP_IDX_2$0;
	private NumericVar XML_RD_TMP_IDX_2;

	private byte[] XML_LEVEL_TMP$0;
	private NumericVar XML_LEVEL_TMP;
	private byte[] TMP_I$0;
	private NumericVar TMP_I;
	private byte[] TMP_J$0;
	private NumericVar TMP_J;
	private byte[] TMP_K$0;
	private NumericVar TMP_K;

	private byte[] XML_MINRECLEN_EDITED$0;
	private PicNumEdit XML_MINRECLEN_EDITED;
	private PicX XML_MINRECLEN_EDITED_STR;
	private byte[] XML_MAXRECLEN_EDITED$0;
	private PicNumEdit XML_MAXRECLEN_EDITED;
	private PicX XML_MAXRECLEN_EDITED_STR;

	private byte[] RD_LEVEL_TMP$0;
	private NumericVar RD_LEVEL_TMP;

	private byte[] TMP_IND$0;
	private NumericVar TMP_IND;

	private byte[] SET_GET_ITEM_NAME$0;
	private PicX SET_GET_ITEM_NAME;
	private byte[] LINE_SEPARATOR$0;
	private PicX LINE_SEPARATOR;

	private byte[] ERROR_INFO_MESSAGE$0;
	private PicX ERROR_INFO_MESSAGE;
	private byte[] ERROR_TITLE_MESSAGE$0;
	private PicX ERROR_TITLE_MESSAGE;
	private byte[] ERROR_MESSAGE_TYPE$0;
	private NumericVar ERROR_MESSAGE_TYPE;
	private byte[] PATH_COUNT$0;
	private NumericVar PATH_COUNT;
	private byte[] POINTER_60$0;
	private NumericVar POINTER_60;
	private byte[] FILE_TEMPLATE_IDX$0;
	private NumericVar FILE_TEMPLATE_IDX;
	private byte[] FILE_TEMPLATE_REDEFINES$0;
	private PicX FILE_TEMPLATE_REDEFINES;
	private PicX FILLER$17;
	private PicX FILLER$18;
	private PicX FILLER$19;
	private PicX FILLER$20;
	private PicX FILLER$21;
	private PicX FILLER$22;
	private PicX FILLER$23;
	private PicX FILLER$24;
	private PicX FILLER$25;
	private PicX FILLER$26;
	private PicX FILLER$27;
	private PicX FILLER$28;
	private PicX FILLER$29;
	private PicX FILLER$30;
	private PicX FILLER$31;
	private PicX FILLER$32;
	private PicX FILLER$33;
	private PicX FILLER$34;
	private PicX FILLER$35;
	private PicX FILLER$36;
	private PicX FILLER$37;
	private PicX FILLER$38;
	private PicX FILLER$39;
	private PicX FILLER$40;
	private PicX FILLER$41;
	private PicX FILLER$42;
	private PicX FILLER$43;
	private PicX FILLER$44;
	private PicX FILLER$45;
	private PicX FILLER$46;
	private PicX FILLER$47;
	private PicX FILLER$48;
	private PicX FILLER$49;
	private PicX FILLER$50;
	private PicX FILLER$51;
	private PicX FILLER$52;
	private PicX FILLER$53;
	private PicX FILLER$54;
	private PicX FILLER$55;
	private PicX FILLER$56;
	private PicX FILLER$57;
	private PicX FILLER$58;
	private PicX FILLER$59;
	private PicX FILLER$60;
	private PicX FILLER$61;
	private PicX FILLER$62;
	private PicX FILLER$63;
	private PicX FILLER$64;
	private PicX FILLER$65;
	private PicX FILLER$66;
	private PicX FILLER$67;
	private PicX FILLER$68;
	private PicX FILLER$69;
	private PicX FILLER$70;
	private PicX FILLER$71;
	private PicX FILLER$72;
	private PicX FILLER$73;
	private PicX FILLER$74;
	private PicX FILLER$75;
	private PicX FILLER$76;
	private PicX FILLER$77;
	private PicX FILLER$78;
	private PicX FILLER$79;
	private PicX FILLER$80;
	private PicX FILLER$81;
	private PicX FILLER$82;
	private PicX FILLER$83;
	private PicX FILLER$84;
	private PicX FILLER$85;
	private PicX FILLER$86;
	private PicX FILLER$87;
	private PicX FILLER$88;
	private PicX FILLER$89;
	private PicX FILLER$90;
	private PicX FILLER$91;
	private PicX FILLER$92;
	private PicX FILLER$93;
	private PicX FILLER$94;
	private PicX FILLER$95;
	private PicX FILLER$96;
	private PicX FILLER$97;
	private PicX FILLER$98;
	private PicX FILLER$99;
	private PicX FILLER$100;
	private PicX FILLER$101;
	private PicX FILLER$102;
	private PicX FILLER$103;
	private PicX FILLER$104;
	private PicX FILLER$105;
	private PicX FILLER$106;
	private PicX FILLER$107;
	private PicX FILLER$108;
	private PicX FILLER$109;
	private PicX FILLER$110;
	private PicX FILLER$111;
	private PicX FILLER$112;
	private PicX FILLER$113;
	private PicX FILLER$114;
	private PicX FILLER$115;
	private PicX FILLER$116;
	private PicX FILLER$117;
	private PicX FILLER$118;
	private PicX FILLER$119;
	private PicX FILLER$120;
	private PicX FILLER$121;
	private PicX FILLER$122;
	private PicX FILLER$123;
	private PicX FILLER$124;
	private PicX FILLER$125;
	private PicX FILLER$126;
	private PicX FILLER$127;
	private PicX FILLER$128;
	private PicX FILLER$129;
	private PicX FILLER$130;
	private PicX FILLER$131;
	private PicX FILLER$132;
	private PicX FILLER$133;
	private PicX FILLER$134;
	private PicX FILLER$135;
	private PicX FILLER$136;
	private PicX FILLER$137;
	private PicX FILLER$138;
	private PicX FILLER$139;
	private PicX FILLER$140;
	private PicX FILLER$141;
	private PicX FILLER$142;
	private PicX FILLER$143;
	private PicX FILLER$144;
	private PicX FILLER$145;
	private PicX FILLER$146;
	private PicX FILLER$147;
	private PicX FILLER$148;
	private PicX FILLER$149;
	private PicX FILLER$150;
	private PicX FILLER$151;
	private PicX FILLER$152;
	private PicX FILLER$153;
	private PicX FILLER$154;
	private PicX FILLER$155;
	private PicX FILLER$156;
	private PicX FILLER$157;
	private PicX FILLER$158;
	private PicX FILLER$159;
	private PicX FILLER$160;
	private PicX FILLER$161;
	private PicX FILLER$162;
	private PicX FILLER$163;
	private PicX FILLER$164;
	private PicX FILLER$165;
	private PicX FILLER$166;
	private PicX FILLER$167;
	private PicX FILLER$168;
	private PicX FILLER$169;
	private PicX FILLER$170;
	private PicX FILLER$171;
	private PicX FILLER$172;
	private PicX FILLER$173;
	private PicX FILLER$174;
	private PicX FILLER$175;
	private PicX FILLER$176;
	private PicX FILLER$177;
	private PicX FILLER$178;
	private PicX FILLER$179;
	private PicX FILLER$180;
	private PicX FILLER$181;
	private PicX FILLER$182;
	private PicX FILLER$183;
	private PicX FILLER$184;
	private PicX FILLER$185;
	private PicX FILLER$186;
	private PicX FILLER$187;
	private PicX FILLER$188;
	private PicX FILLER$189;
	private PicX FILLER$190;
	private PicX FILLER$191;
	private PicX FILLER$192;
	private PicX FILLER$193;
	private PicX FILLER$194;
	private PicX FILLER$195;
	private PicX FILLER$196;
	private PicX FILLER$197;

}
