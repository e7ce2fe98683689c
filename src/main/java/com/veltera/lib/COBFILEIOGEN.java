/*
 * Generates COBOL source for an indexed-file class and a record class, plus optional Java
 * exception sources, from an XML file description named on the command line. main or call enters
 * perform at MAIN. MAIN runs GET_PARAMETERS to split the arguments, then SET_VARS, which derives
 * names and paths from environment properties and fills the XML_* tables through PARSE_EFD, then
 * the generators. Each generator walks a built-in table of 128-byte template lines, copying plain
 * lines and expanding marker lines, and writes through a WRITE_LINE_* paragraph that trims
 * trailing blanks. Paragraphs share all working-storage fields, so this call order matters. Errors
 * end the run by throwing GobackException.
 */
package com.veltera.lib;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import com.veltera.io.CobolFile;
import com.veltera.rts.Factory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.io.CobolIOException;
import com.veltera.types.NumericLiteralAll;

/**
 * This is a COBOL program class. It can be started by main, which drives the whole run and ends
 * the JVM, or invoked through VelteraCall.
 */
public class COBFILEIOGEN implements VelteraClass,
		com.veltera.rts.VelteraCall {

	/**
	 * Argument strings of the run. main fills it through _setCommandLineArgs. call fills it from
	 * its Object arguments only while it is still null, so a value set by main is never replaced
	 * by the arguments of a later call. The same array is also stored as Factory.get().gArgs, and
	 * that is the copy GET_PARAMETERS reads in mode 0.
	 */
	String[] gArgs;

	/**
	 * Stores the command line arguments here and in the runtime factory.
	 * @param args
	 */
	public boolean _setCommandLineArgs(String[] args) {
		// This object and the shared runtime factory receive the same array reference, so
		// GET_PARAMETERS, which reads the factory copy, sees exactly what main was given. The
		// method always returns false, whatever the arguments are.
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}
	
	
	/**
	 * main method 
	 * @param args
	 */
	public static void main(String[] args) {
		// argv travels with the program object into activeCallsPush. callArgs starts as null, so
		// the first call receives no arguments and relies on gArgs. Only a NewRunUnitException
		// gives both variables a new argument list for the next pass.
		Object[] argv = args;
		Object[] callArgs = null;
		VelteraCall instance = null;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		instance = new COBFILEIOGEN();
		((COBFILEIOGEN)instance)._setCommandLineArgs(args);
		// The logger may be null, so each log call below is guarded by a null test; it is used
		// only for the ENTER and EXIT lines.
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		boolean exit = false;
		// A normal pass sets exit and then ends the JVM inside the same pass, so the loop only
		// goes round again through the continue in the NewRunUnitException handler, which switches
		// to another program object.
		while (!exit) {
			int winReturnCode = 0;
			try {
				// The factory's return value replaces instance, so the object whose call runs is
				// the one activeCallsPush hands back, not necessarily the COBFILEIOGEN created
				// above.
				instance = com.veltera.rts.Factory.activeCallsPush(instance, argv);
				if (logger !=null) logger.info("ENTER PROGRAM 'COBFILEIOGEN' {");
				// call returns either the value carried by the GobackException that ends MAIN or
				// the RETURN_CODE field; the cast to CobolVar and toint turn that into the process
				// exit code.
				winReturnCode = ((CobolVar) instance.call(callArgs)).toint();
			} catch (com.veltera.rts.NewRunUnitException nrue) {
				// The entry pushed for the current program is popped before control passes to
				// nrue.call. argv and callArgs both take nrue.argv, so on the next pass the new
				// program receives its argument list directly through call.
				com.veltera.rts.Factory.activeCallsPop();
				instance = nrue.call;
				callArgs = argv = nrue.argv;
				continue;
			} catch (com.veltera.rts.StopRunException sre) {
				// A stop-run request supplies its own exit code, which then goes through the same
				// stopRun and System.exit steps as a normal end.
				winReturnCode = sre.getExitCode();
			} catch (Exception ex) {
				// Any other exception, including a CobolIOException rethrown by a write or open,
				// is shown to the user through ErrorBox and the process exits with code 255.
				com.veltera.rts.ErrorBox.show(ex);
				winReturnCode = 255;
			} finally {
				// The finally block logs the exit on every path, including the continue taken for
				// a new run unit, so each ENTER line in the log has a matching EXIT line.
				if (logger !=null) logger.info("EXIT PROGRAM 'COBFILEIOGEN' }");
			}
			// End of normal run 
			exit = true;
			// stopRun gets the same code that System.exit then uses. System.exit ends the JVM, so
			// the loop condition is never tested again after a normal pass.
			com.veltera.rts.Factory.stopRun(winReturnCode);
			System.exit(winReturnCode);
		}
	}
	/**
	 * Fixed number this program reports about itself. call passes the object to
	 * Version.checkVersion before doing any other work.
	 */
	public int velteraVersion() {
		return  950;
	}

	/**
	 * Second fixed number reported to the runtime alongside velteraVersion.
	 */
	public int velteraRequired() {
		return  941;
	}
	/**
	 * Program name followed by option strings and a semicolon-separated list of directory paths
	 * built by string concatenation.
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
	 * Each working-storage item below is a byte array with a $0 suffix plus a typed view over it,
	 * the same pairing init$1000 builds with Factory.getMem and Factory.getVarAlphanum. The
	 * paragraphs read and write through the views.
	 */
	private byte[] RETURN_CODE$0;
	/**
	 * Receives the result of every Factory.call in the paragraphs (c$getenv and each C$JUSTIFY).
	 * call returns this field when the GobackException that ends the run carries no value of its
	 * own.
	 */
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	// Record buffers of the files
	byte[] file$OUTPUT_FILECLASS$0 = com.veltera.rts.Factory.getMem(128);
	/**
	 * OUTPUT_LINE_FC is the record handed to the OUTPUT-FILECLASS line-sequential file in
	 * init$1000. REPLACE_LINE and its helpers build text there, and WRITE_LINE_FC writes it and
	 * clears it for the next line.
	 */
	private PicX OUTPUT_FILECLASS ;
	private PicX OUTPUT_LINE_FC ;

	/**
	 * Each file buffer is 128 bytes, the same length as every template line and as the records the
	 * WRITE_LINE_* paragraphs write.
	 */
	byte[] file$OUTPUT_RECORDCLASS$0 = com.veltera.rts.Factory.getMem(128);
	private PicX OUTPUT_RECORDCLASS;
	// Line of generated source, written out by WRITE_LINE_RC
	private PicX OUTPUT_LINE_RC;

	byte[] file$OUTPUT_EXCEPTION$0 = com.veltera.rts.Factory.getMem(128);
	/**
	 * OUTPUT_LINE_EXCEPTION is the record of the OUTPUT-EXCEPTION file, which
	 * CLOSE_OPEN_OUTPUT_FILE reopens under a new name for each exception source.
	 */
	private PicX OUTPUT_EXCEPTION;
	private PicX OUTPUT_LINE_EXCEPTION;

	byte[] file$FD_COPYBOOK$0 = com.veltera.rts.Factory.getMem(128);
	/**
	 * FD_LINE is bound as the record of the FD-COPYBOOK file in init$1000; the name
	 * FD_COPYBOOK_FILE_NAME is built in SET_VARS as EFD_PATH/fileid.fd.
	 */
	private PicX FD_COPYBOOK;
	private PicX FD_LINE;

	private byte[] SYSTEM_INFORMATION$0;
	/**
	 * MAIN moves the runtime's system information here at start; RUNTIME_MAJOR_VERSION and
	 * RUNTIME_MINOR_VERSION are views on parts of it.
	 */
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;

	private byte[] COBFILEIO_BUILD$0;
	/**
	 * COBFILEIO_BUILD is written after "GENERATED BY COBFILEIO " for every !cv template line of
	 * both generated classes, and it heads the usage message built by DISPLAY_USAGE.
	 */
	private PicX COBFILEIO_BUILD;
	private PicX FILLER$15;
	private NumericVar MAJOR_VERSION;
	private PicX FILLER$16;
	private NumericVar MINOR_VERSION;

	/**
	 * A new parser object is created on each PARSE_EFD call; it receives the trimmed EFD file name
	 * and RESULT_XMLWALKER.
	 */
	private COBFILEIOXMLwalker WXMLWALKER;

	private byte[] RESULT_XMLWALKER$0;
	/**
	 * Area passed to the XML parser. The XML_* fields declared after it are the values PARSE_EFD
	 * checks and the generators read once parsing returns.
	 */
	private PicX RESULT_XMLWALKER;
	/**
	 * Receives the first byte of GUI_FLAG just before parsing, so the parser is told the GUI mode.
	 */
	private PicX XML_GUI_CALLED;
	private PicX XML_RETSTATUS;
	/**
	 * After parsing, any value other than zero makes PARSE_EFD report XML_RETMESSAGE and end the
	 * run before any source is generated.
	 */
	private NumericVar XML_RETCODE;
	private PicX XML_RETMESSAGE;
	/**
	 * GENERATE_FD compares these two: equal lengths give a plain FD line, different ones add
	 * RECORD IS VARYING IN SIZE FROM min TO max.
	 */
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	// Index of the current item in the item tables
	private NumericVar XML_ITEM_IDX;
	/**
	 * Number of rows in the item tables; POST_PARSE_PROCESS and GENERATE_ITEM_METHODS loop from 1
	 * up to this value.
	 */
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_IN_KEY;
	private NumericVar XML_LEVEL;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;

	private byte[] MAX_XML_ITEM_MAX$0;
	private NumericVar MAX_XML_ITEM_MAX;
	/**
	 * Item table. The ITEM_* fields are its columns, read through .at(row) with rows numbered from
	 * 1 to XML_ITEM_COUNT.
	 */
	private PicX XML_ITEM;
	/**
	 * Only the relation between neighbouring levels matters: a row followed by a deeper row is a
	 * group, anything else is elementary.
	 */
	private NumericVar ITEM_LEVEL;
	/**
	 * 1 for elementary rows and 0 for groups, set by POST_PARSE_PROCESS; only rows holding 1 get
	 * generated set and get methods.
	 */
	private NumericVar ITEM_ELEMENTARY;
	// COBOL name of each item
	private PicX ITEM_NAME;
	// Name of the item inside its parent group
	private PicX ITEM_CHILD_NAME;
	// Name of the parent group of the item, spaces when there is none
	private PicX ITEM_PARENT_NAME;
	// Name used for the generated getter
	private PicX ITEM_JNAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	// Java type returned by the generated getter
	private PicX ITEM_JTYPE;
	/**
	 * Field length. Row 1's size becomes PIC X(n) of the whole-record parameters, and for JString
	 * arrays it is the maximum length the generated setter accepts.
	 */
	private NumericVar ITEM_SIZE;
	/**
	 * Digits above zero make the array setter declare big-number and check ITEM_MAXVALUE; a scale
	 * above zero also adds the decimal-places check.
	 */
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_MAXVALUE;
	/**
	 * 0 marks a scalar item; 1, 2 or 3 give the number of array dimensions, with ITEM_OCCURS_1 to
	 * ITEM_OCCURS_3 holding the bound of each.
	 */
	private NumericVar ITEM_OCCURS_DIM;
	private PicX ITEM_OCCURS;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;

	/**
	 * Key table. PARSE_EFD clears 64 key entries, each with 16 segment entries and 16 key-part
	 * entries, before every parse.
	 */
	private PicX XML_KEYS;
	/**
	 * Keys are used in order: key 1 becomes RECORD KEY and the default of each generated "when
	 * other" branch, every later key an ALTERNATE RECORD KEY.
	 */
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_SEGMENT_T_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_G_DUPLICATE;
	private NumericVar XML_KEY_G_SEGMENTS;
	private PicX XML_KEY;
	private PicX XML_KEY_NAME;
	/**
	 * Compared over its first 6 bytes with "true"; a match adds WITH DUPLICATES to that key in the
	 * generated SELECT.
	 */
	private PicX XML_KEY_DUPLICATE;
	/**
	 * Per key; more than 1 means a split key, written as "name =" followed by one segment name per
	 * line.
	 */
	private NumericVar XML_SEGMENT_COUNT;
	private NumericVar XML_SEGMENT_IDX;
	private PicX XML_SEGMENT_LIST;
	private NumericVar XML_SEGMENT_OFFSET;
	private NumericVar XML_SEGMENT_SIZE;
	/**
	 * Two-dimensional: indexed first by key number and then by segment number.
	 */
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_KEY_PART_COUNT;
	private PicX XML_KEY_PART_NAME;

	/**
	 * Array class table of up to 64 entries, written out as CLASS lines by the !ac marker of the
	 * record template.
	 */
	private PicX XML_ARRAY_CLASSES;
	private NumericVar XML_ARRAY_CLASS_COUNT;
	private NumericVar XML_ARRAY_CLASS_IDX;
	private PicX XML_ARRAY_CLASS_CBLNAME;
	private PicX XML_ARRAY_CLASS;

	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private NumericVar XML_REC_DEF_IDX;
	/**
	 * Rows of the record definition. Row 1 stands for the record itself, so the layout loops start
	 * at row 2 and the backwards redefines search stops there.
	 */
	private NumericVar XML_REC_DEF_COUNT;

	private byte[] MAX_XML_REC_DEF_MAX$0;
	private NumericVar MAX_XML_REC_DEF_MAX;
	private PicX XML_REC_DEF;
	/**
	 * Level numbers of the rows; they set the indent column 8 + (level / 5) * 3, and a level of 0
	 * is printed as 1.
	 */
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	/**
	 * POST_PARSE_PROCESS clears the picture of any row followed by a deeper row, so group lines
	 * are written without PIC.
	 */
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_OCCURS;
	private NumericVar XML_RD_OCCURS_SIZE;
	private NumericVar XML_RD_ORIGINAL_SIZE;
	/**
	 * Two rows at the same level with the same original offset are taken as one redefining the
	 * other.
	 */
	private NumericVar XML_RD_ORIGINAL_OFFSET;
	/**
	 * Bytes of FILLER to write just before this row.
	 */
	private NumericVar XML_RD_PRIOR_FILLER_SIZE;
	/**
	 * Bytes of FILLER to write after this row's last child. AFTER_FILLER_USED is set to 1 once
	 * that filler is written, so the closing pass does not write it a second time.
	 */
	private NumericVar XML_RD_AFTER_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_USED;
	/**
	 * Row number of the parent, used to find whose trailing filler is due when a group closes.
	 */
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	/**
	 * Name of the row this one redefines, filled by POST_PARSE_PROCESS; spaces when there is none.
	 */
	private PicX XML_RD_REDEFINES;

	private byte[] RETURN_STATUS$0;
	/**
	 * In GUI mode 1 the whole group, status followed by message, becomes the
	 * cobfileio.return-status environment value instead of a message being shown.
	 */
	private PicX RETURN_STATUS;
	private PicX RS_STATUS;
	private PicX RS_MESSAGE;

	private byte[] GUI_FLAG$0;
	/**
	 * '0', '1' or '2' after GET_PARAMETERS. '1' and '2' take the arguments from the
	 * cobfileio.arguments property; '1' alone reports results through RETURN_STATUS rather than
	 * DISPLAY_THE_MESSAGE.
	 */
	private PicX GUI_FLAG;

	private byte[] CMD_LINE$0;
	/**
	 * The full argument line. GET_PARAMETERS treats it as empty when all 1024 bytes are spaces,
	 * but the splitting loop looks at no more than its first 255 characters.
	 */
	private PicX CMD_LINE;

	private byte[] IDX_CMD_LINE$0;
	/**
	 * 1-based scan position in CMD_LINE; IDX_CMD_LINE_B marks where the current argument starts.
	 */
	private NumericVar IDX_CMD_LINE;
	private byte[] IDX_CMD_LINE_B$0;
	private NumericVar IDX_CMD_LINE_B;
	private byte[] COUNT_ARGS$0;
	/**
	 * Arguments found. Between 1 and 3 are accepted, and the splitting loop stops once the count
	 * passes 9.
	 */
	private NumericVar COUNT_ARGS;
	private byte[] IDX_ARGS$0;
	private NumericVar IDX_ARGS;
	private byte[] ARG_LEN$0;
	private NumericVar ARG_LEN;

	private byte[] ARGS$0;
	/**
	 * Table of split arguments, 128 bytes each; CURR_ARG holds a copy of the one being classified.
	 */
	private PicX ARGS;

	private byte[] CURR_ARG$0;
	private PicX CURR_ARG;

	private byte[] ARGS_DEFINED$0;
	/**
	 * ARG_E, ARG_P and ARG_X turn from 0 to 1 when -e, -p= or the file name is seen, so a second
	 * occurrence is reported as a duplicate.
	 */
	private PicX ARGS_DEFINED;
	private NumericVar ARG_E;
	private NumericVar ARG_P;
	private NumericVar ARG_X;

	private byte[] FLAG_BETWEEN_QUOTES$0;
	/**
	 * 1 while the scan is between single quotes, so blanks there do not end an argument.
	 */
	private NumericVar FLAG_BETWEEN_QUOTES;

	private byte[] USAGE_MSG$0;
	/**
	 * First line of any usage error; DISPLAY_USAGE also uses it as the message title or, in GUI
	 * mode 1, as the status message.
	 */
	private PicX USAGE_MSG;

	private byte[] PACKAGE_NAME$0;
	/**
	 * 128 bytes copied from cobfileio.package. When it is not blank, each generated exception
	 * source gets a package line.
	 */
	private PicX PACKAGE_NAME;

	private byte[] PACKAGE_NAME_DOT$0;
	/**
	 * Either the package followed by "." or spaces. It is put in front of class names in generated
	 * CLASS-ID and CLASS lines, so a blank package gives bare names.
	 */
	private PicX PACKAGE_NAME_DOT;

	private byte[] USE_RESOURCE_FILE$0;
	/**
	 * 1 when cobfileio.use_resource_file starts with 1, T or t. 0 makes the array setter emit
	 * English message text; 1 makes it emit resource keys.
	 */
	private NumericVar USE_RESOURCE_FILE;

	private byte[] FILEID$0;
	/**
	 * File name as given, up to the first '.', 32 bytes; the stem of every derived name.
	 */
	private PicX FILEID;

	private byte[] FILEID_UPCASE$0;
	/**
	 * FILEID with a-z turned into A-Z, e.g. "customer" becomes "CUSTOMER".
	 */
	private PicX FILEID_UPCASE;
	private byte[] CONFIG_VALUE$0;
	private PicX CONFIG_VALUE;

	private byte[] EFD_PATH$0;
	/**
	 * Directory of the EFD XML file and of the .fd name, replaced by cobfileio.efd_path when that
	 * property is set.
	 */
	private PicX EFD_PATH;
	private byte[] OUTPUT_PATH$0;
	/**
	 * Directory where the .cbl sources and exception files are written, replaced by
	 * cobfileio.output_path when set.
	 */
	private PicX OUTPUT_PATH;
	private byte[] EFD_FILE$0;
	/**
	 * EFD_PATH/fileid.xml, the file PARSE_EFD parses.
	 */
	private PicX EFD_FILE;
	private byte[] SL_COPYFILE$0;
	/**
	 * fileid.sl, fileid.fd and fileid.rec without a directory, built by SET_VARS.
	 */
	private PicX SL_COPYFILE;
	private byte[] FD_COPYFILE$0;
	private PicX FD_COPYFILE;
	private byte[] RD_COPYFILE$0;
	private PicX RD_COPYFILE;
	private byte[] OUTPUT_EXCEPTION_FILE_NAME$0;
	/**
	 * OUTPUT_PATH, "/" and the name taken from the current !fn line of the exception template.
	 */
	private PicX OUTPUT_EXCEPTION_FILE_NAME;

	private byte[] FD_COPYBOOK_FILE_NAME$0;
	private PicX FD_COPYBOOK_FILE_NAME;
	private byte[] FILE_CLASS_ID$0;
	/**
	 * Class name: first letter upper case, the rest lower case, then "File", e.g. "CustomerFile".
	 */
	private PicX FILE_CLASS_ID;
	private byte[] REC_CLASS_ID$0;
	/**
	 * Same pattern ending in "Rec", e.g. "CustomerRec".
	 */
	private PicX REC_CLASS_ID;
	private byte[] FILE_NAME$0;
	/**
	 * Upper-case id plus "-FILE", e.g. "CUSTOMER-FILE"; the COBOL file name in the generated
	 * SELECT, FD, OPEN, READ, START and CLOSE lines.
	 */
	private PicX FILE_NAME;
	private byte[] FILE_PHYSICAL_NAME$0;
	/**
	 * Value given to P-FILE-NAME in the generated class; taken from -p= or else from
	 * FILEID_UPCASE.
	 */
	private PicX FILE_PHYSICAL_NAME;
	private byte[] OUTPUT_FC_FILE_NAME$0;
	/**
	 * OUTPUT_PATH/CustomerFile.cbl and OUTPUT_PATH/CustomerRec.cbl for the example id.
	 */
	private PicX OUTPUT_FC_FILE_NAME;
	private byte[] OUTPUT_RC_FILE_NAME$0;
	private PicX OUTPUT_RC_FILE_NAME;
	private byte[] RECORD_NAME$0;
	/**
	 * Name of item row 1, used as the record's 01 name in both generated classes.
	 */
	private PicX RECORD_NAME;
	private byte[] GET_METHOD_REC_CLASS$0;
	/**
	 * "get" and "set" followed by ITEM_JNAME of row 1; the Java names of the whole-record methods.
	 */
	private PicX GET_METHOD_REC_CLASS;
	private byte[] SET_METHOD_REC_CLASS$0;
	private PicX SET_METHOD_REC_CLASS;
	private byte[] FILE_STATUS_NAME$0;
	/**
	 * Name of the status item written after FILE STATUS IS, in the 77 status line and in the set
	 * ret-str line.
	 */
	private PicX FILE_STATUS_NAME;
	private byte[] FS_OUTPUT_FILECLASS$0;
	/**
	 * Status of the last operation on each output file, stored after every open, write and close,
	 * whether it succeeded or raised CobolIOException.
	 */
	private PicX FS_OUTPUT_FILECLASS;
	private byte[] FS_OUTPUT_RECORDCLASS$0;
	private PicX FS_OUTPUT_RECORDCLASS;
	private byte[] FS_OUTPUT_EXCEPTIONCLASS$0;
	private PicX FS_OUTPUT_EXCEPTIONCLASS;
	private byte[] FS_COPYBOOK$0;
	private PicX FS_COPYBOOK;

	private byte[] SUB_INDEX$0;
	/**
	 * Subscript text for the COBOL table, e.g. "(idx1,idx2)"; JSUB_INDEX holds the matching
	 * zero-based text for the Java array, e.g. "(jidx1,jidx2)".
	 */
	private PicX SUB_INDEX;
	private byte[] JSUB_INDEX$0;
	private PicX JSUB_INDEX;
	private byte[] MAX_INDEX$0;
	/**
	 * Bounds passed to the generated array constructor, e.g. "10,4" for a 10 by 4 item.
	 */
	private PicX MAX_INDEX;
	private byte[] REPLACE_POS_1$0;
	/**
	 * Count of characters in front of a placeholder; REPLACE_POS_2 is the first column after the
	 * placeholder.
	 */
	private NumericVar REPLACE_POS_1;
	private byte[] REPLACE_POS_2$0;
	private NumericVar REPLACE_POS_2;
	private byte[] EDITED_NUM1$0;
	/**
	 * A number goes through the edited picture into EDITED_NUM1_STR, which C$JUSTIFY with "L"
	 * left-aligns so it can be strung without leading blanks.
	 */
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private byte[] EDITED_NUM2$0;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private byte[] FLAG_GENERATE_EXCEPTION_CLASSES$0;
	/**
	 * 1 only when -e was given; MAIN then runs GENERATE_EXCEPTIONS.
	 */
	private NumericVar FLAG_GENERATE_EXCEPTION_CLASSES;
	private byte[] FIRST_EXCEPTION_FILE$0;
	/**
	 * Tells CLOSE_OPEN_OUTPUT_FILE whether an exception file is already open: zero means one is
	 * open and must be closed before the next is opened.
	 */
	private NumericVar FIRST_EXCEPTION_FILE;
	private byte[] EX_FNAME_LINE$0;
	/**
	 * EX_TAG and EX_FILENAME receive the two words of a "!fn name" template line.
	 */
	private PicX EX_FNAME_LINE;
	private PicX EX_TAG;
	private PicX EX_FILENAME;

	private byte[] LINE_LEN$0;
	/**
	 * Length written for the current line once trailing blanks are dropped, from 128 down to at
	 * least 1.
	 */
	private NumericVar LINE_LEN;
	private byte[] TAB_POS$0;
	/**
	 * Start column of a layout line: 8 + (level / 5) * 3, e.g. 11 for level 5 and 14 for level 10.
	 */
	private NumericVar TAB_POS;
	private byte[] XML_RD_TMP_IDX$0;
	/**
	 * Row indexes used while looking ahead to the next row and at the parent whose trailing filler
	 * is due.
	 */
	private NumericVar XML_RD_TMP_IDX;
	private byte[] XML_RD_TMP_IDX_2$0;
	private NumericVar XML_RD_TMP_IDX_2;

	private byte[] XML_LEVEL_TMP$0;
	/**
	 * Level used for a trailing FILLER: the parent's level plus 5.
	 */
	private NumericVar XML_LEVEL_TMP;
	private byte[] TMP_I$0;
	/**
	 * Loop indexes of POST_PARSE_PROCESS: current row, next row, and the row searched backwards.
	 */
	private NumericVar TMP_I;
	private byte[] TMP_J$0;
	private NumericVar TMP_J;
	private byte[] TMP_K$0;
	private NumericVar TMP_K;

	private byte[] XML_MINRECLEN_EDITED$0;
	/**
	 * Left-aligned text of the minimum and maximum record lengths for RECORD IS VARYING.
	 */
	private PicNumEdit XML_MINRECLEN_EDITED;
	private PicX XML_MINRECLEN_EDITED_STR;
	private byte[] XML_MAXRECLEN_EDITED$0;
	private PicNumEdit XML_MAXRECLEN_EDITED;
	private PicX XML_MAXRECLEN_EDITED_STR;

	private byte[] RD_LEVEL_TMP$0;
	/**
	 * Level printed for the current row; a 0 in the table is printed as 1.
	 */
	private NumericVar RD_LEVEL_TMP;

	private byte[] TMP_IND$0;
	private NumericVar TMP_IND;

	private byte[] SET_GET_ITEM_NAME$0;
	// Field read by the generated getter
	private PicX SET_GET_ITEM_NAME;
	private byte[] LINE_SEPARATOR$0;
	/**
	 * Line separator from c$getenv, placed between the parts of error and usage messages.
	 */
	private PicX LINE_SEPARATOR;

	private byte[] ERROR_INFO_MESSAGE$0;
	/**
	 * Message text, title and type handed to DISPLAY_THE_MESSAGE; the type is 0 for errors and 1
	 * for success and help.
	 */
	private PicX ERROR_INFO_MESSAGE;
	private byte[] ERROR_TITLE_MESSAGE$0;
	private PicX ERROR_TITLE_MESSAGE;
	private byte[] ERROR_MESSAGE_TYPE$0;
	private NumericVar ERROR_MESSAGE_TYPE;
	private byte[] PATH_COUNT$0;
	/**
	 * Count of '/', '\' and ':' in the file name argument; anything above zero is an error.
	 */
	private NumericVar PATH_COUNT;
	private byte[] POINTER_60$0;
	/**
	 * Set to 60 before each pointer STRING, so the picture text starts at column 60.
	 */
	private NumericVar POINTER_60;
	private byte[] FILE_TEMPLATE_IDX$0;
	/**
	 * Line number, 1 to 622, while GENERATE_FILECLASS walks the file template.
	 */
	private NumericVar FILE_TEMPLATE_IDX;
	private byte[] FILE_TEMPLATE_REDEFINES$0;
	/**
	 * Storage of the file template; the FILLER fields declared next are its 128-byte lines.
	 */
	private PicX FILE_TEMPLATE_REDEFINES;
	/**
	 * FILLER$17 to FILLER$638 are 622 fields, one per file template line, the number
	 * GENERATE_FILECLASS walks. Each is a fixed text line; some hold markers that REPLACE_LINE
	 * expands.
	 */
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


/**
 * Continuation of the file template lines; every one shares the 128-byte layout.
 */
private com.veltera.types.PicX FILLER$198;
private com.veltera.types.PicX FILLER$199;
private com.veltera.types.PicX FILLER$200;
private com.veltera.types.PicX FILLER$201;
private com.veltera.types.PicX FILLER$202;
private com.veltera.types.PicX FILLER$203;
private com.veltera.types.PicX FILLER$204;
private com.veltera.types.PicX FILLER$205;
private com.veltera.types.PicX FILLER$206;
private com.veltera.types.PicX FILLER$207;
private com.veltera.types.PicX FILLER$208;
private com.veltera.types.PicX FILLER$209;
private com.veltera.types.PicX FILLER$210;
private com.veltera.types.PicX FILLER$211;
private com.veltera.types.PicX FILLER$212;
private com.veltera.types.PicX FILLER$213;
private com.veltera.types.PicX FILLER$214;
private com.veltera.types.PicX FILLER$215;
private com.veltera.types.PicX FILLER$216;
private com.veltera.types.PicX FILLER$217;
private com.veltera.types.PicX FILLER$218;
private com.veltera.types.PicX FILLER$219;
private com.veltera.types.PicX FILLER$220;
private com.veltera.types.PicX FILLER$221;
private com.veltera.types.PicX FILLER$222;
private com.veltera.types.PicX FILLER$223;
private com.veltera.types.PicX FILLER$224;
private com.veltera.types.PicX FILLER$225;
private com.veltera.types.PicX FILLER$226;
private com.veltera.types.PicX FILLER$227;
private com.veltera.types.PicX FILLER$228;
private com.veltera.types.PicX FILLER$229;
private com.veltera.types.PicX FILLER$230;
private com.veltera.types.PicX FILLER$231;
private com.veltera.types.PicX FILLER$232;
private com.veltera.types.PicX FILLER$233;
private com.veltera.types.PicX FILLER$234;
private com.veltera.types.PicX FILLER$235;
private com.veltera.types.PicX FILLER$236;
private com.veltera.types.PicX FILLER$237;
private com.veltera.types.PicX FILLER$238;
private com.veltera.types.PicX FILLER$239;
private com.veltera.types.PicX FILLER$240;
private com.veltera.types.PicX FILLER$241;
private com.veltera.types.PicX FILLER$242;
private com.veltera.types.PicX FILLER$243;
private com.veltera.types.PicX FILLER$244;
private com.veltera.types.PicX FILLER$245;
private com.veltera.types.PicX FILLER$246;
private com.veltera.types.PicX FILLER$247;
private com.veltera.types.PicX FILLER$248;
private com.veltera.types.PicX FILLER$249;
private com.veltera.types.PicX FILLER$250;
private com.veltera.types.PicX FILLER$251;
private com.veltera.types.PicX FILLER$252;
private com.veltera.types.PicX FILLER$253;
private com.veltera.types.PicX FILLER$254;
private com.veltera.types.PicX FILLER$255;
private com.veltera.types.PicX FILLER$256;
private com.veltera.types.PicX FILLER$257;
private com.veltera.types.PicX FILLER$258;
private com.veltera.types.PicX FILLER$259;
private com.veltera.types.PicX FILLER$260;
private com.veltera.types.PicX FILLER$261;
private com.veltera.types.PicX FILLER$262;
private com.veltera.types.PicX FILLER$263;
private com.veltera.types.PicX FILLER$264;
private com.veltera.types.PicX FILLER$265;
private com.veltera.types.PicX FILLER$266;
private com.veltera.types.PicX FILLER$267;
private com.veltera.types.PicX FILLER$268;
private com.veltera.types.PicX FILLER$269;
private com.veltera.types.PicX FILLER$270;
private com.veltera.types.PicX FILLER$271;
private com.veltera.types.PicX FILLER$272;
private com.veltera.types.PicX FILLER$273;
private com.veltera.types.PicX FILLER$274;
private com.veltera.types.PicX FILLER$275;
private com.veltera.types.PicX FILLER$276;
private com.veltera.types.PicX FILLER$277;
private com.veltera.types.PicX FILLER$278;
private com.veltera.types.PicX FILLER$279;
private com.veltera.types.PicX FILLER$280;
private com.veltera.types.PicX FILLER$281;
private com.veltera.types.PicX FILLER$282;
private com.veltera.types.PicX FILLER$283;
private com.veltera.types.PicX FILLER$284;
private com.veltera.types.PicX FILLER$285;
private com.veltera.types.PicX FILLER$286;
private com.veltera.types.PicX FILLER$287;
private com.veltera.types.PicX FILLER$288;
private com.veltera.types.PicX FILLER$289;
private com.veltera.types.PicX FILLER$290;
private com.veltera.types.PicX FILLER$291;
private com.veltera.types.PicX FILLER$292;
private com.veltera.types.PicX FILLER$293;
private com.veltera.types.PicX FILLER$294;
private com.veltera.types.PicX FILLER$295;
private com.veltera.types.PicX FILLER$296;
private com.veltera.types.PicX FILLER$297;
private com.veltera.types.PicX FILLER$298;
private com.veltera.types.PicX FILLER$299;
private com.veltera.types.PicX FILLER$300;
private com.veltera.types.PicX FILLER$301;
private com.veltera.types.PicX FILLER$302;
private com.veltera.types.PicX FILLER$303;
private com.veltera.types.PicX FILLER$304;
private com.veltera.types.PicX FILLER$305;
private com.veltera.types.PicX FILLER$306;
private com.veltera.types.PicX FILLER$307;
private com.veltera.types.PicX FILLER$308;
private com.veltera.types.PicX FILLER$309;
private com.veltera.types.PicX FILLER$310;
private com.veltera.types.PicX FILLER$311;
private com.veltera.types.PicX FILLER$312;
private com.veltera.types.PicX FILLER$313;
private com.veltera.types.PicX FILLER$314;
private com.veltera.types.PicX FILLER$315;
private com.veltera.types.PicX FILLER$316;
private com.veltera.types.PicX FILLER$317;
private com.veltera.types.PicX FILLER$318;
private com.veltera.types.PicX FILLER$319;
private com.veltera.types.PicX FILLER$320;
private com.veltera.types.PicX FILLER$321;
private com.veltera.types.PicX FILLER$322;
private com.veltera.types.PicX FILLER$323;
private com.veltera.types.PicX FILLER$324;
private com.veltera.types.PicX FILLER$325;
private com.veltera.types.PicX FILLER$326;
private com.veltera.types.PicX FILLER$327;
private com.veltera.types.PicX FILLER$328;
private com.veltera.types.PicX FILLER$329;
private com.veltera.types.PicX FILLER$330;
private com.veltera.types.PicX FILLER$331;
private com.veltera.types.PicX FILLER$332;
private com.veltera.types.PicX FILLER$333;
private com.veltera.types.PicX FILLER$334;
private com.veltera.types.PicX FILLER$335;
private com.veltera.types.PicX FILLER$336;
private com.veltera.types.PicX FILLER$337;
private com.veltera.types.PicX FILLER$338;
private com.veltera.types.PicX FILLER$339;
private com.veltera.types.PicX FILLER$340;
private com.veltera.types.PicX FILLER$341;
private com.veltera.types.PicX FILLER$342;
private com.veltera.types.PicX FILLER$343;
private com.veltera.types.PicX FILLER$344;
private com.veltera.types.PicX FILLER$345;
private com.veltera.types.PicX FILLER$346;
private com.veltera.types.PicX FILLER$347;
private com.veltera.types.PicX FILLER$348;
private com.veltera.types.PicX FILLER$349;
private com.veltera.types.PicX FILLER$350;
private com.veltera.types.PicX FILLER$351;
private com.veltera.types.PicX FILLER$352;
private com.veltera.types.PicX FILLER$353;
private com.veltera.types.PicX FILLER$354;
private com.veltera.types.PicX FILLER$355;
private com.veltera.types.PicX FILLER$356;
private com.veltera.types.PicX FILLER$357;
private com.veltera.types.PicX FILLER$358;
private com.veltera.types.PicX FILLER$359;
private com.veltera.types.PicX FILLER$360;
private com.veltera.types.PicX FILLER$361;
private com.veltera.types.PicX FILLER$362;
private com.veltera.types.PicX FILLER$363;
private com.veltera.types.PicX FILLER$364;
private com.veltera.types.PicX FILLER$365;
private com.veltera.types.PicX FILLER$366;
private com.veltera.types.PicX FILLER$367;
private com.veltera.types.PicX FILLER$368;
private com.veltera.types.PicX FILLER$369;
private com.veltera.types.PicX FILLER$370;
private com.veltera.types.PicX FILLER$371;
private com.veltera.types.PicX FILLER$372;
private com.veltera.types.PicX FILLER$373;
private com.veltera.types.PicX FILLER$374;
private com.veltera.types.PicX FILLER$375;
private com.veltera.types.PicX FILLER$376;
private com.veltera.types.PicX FILLER$377;
private com.veltera.types.PicX FILLER$378;
private com.veltera.types.PicX FILLER$379;
private com.veltera.types.PicX FILLER$380;
private com.veltera.types.PicX FILLER$381;
private com.veltera.types.PicX FILLER$382;
private com.veltera.types.PicX FILLER$383;
private com.veltera.types.PicX FILLER$384;
private com.veltera.types.PicX FILLER$385;
private com.veltera.types.PicX FILLER$386;
private com.veltera.types.PicX FILLER$387;
private com.veltera.types.PicX FILLER$388;
private com.veltera.types.PicX FILLER$389;
private com.veltera.types.PicX FILLER$390;
private com.veltera.types.PicX FILLER$391;
private com.veltera.types.PicX FILLER$392;
private com.veltera.types.PicX FILLER$393;
private com.veltera.types.PicX FILLER$394;
private com.veltera.types.PicX FILLER$395;
private com.veltera.types.PicX FILLER$396;
private com.veltera.types.PicX FILLER$397;
private com.veltera.types.PicX FILLER$398;
private com.veltera.types.PicX FILLER$399;
private com.veltera.types.PicX FILLER$400;
private com.veltera.types.PicX FILLER$401;
private com.veltera.types.PicX FILLER$402;
private com.veltera.types.PicX FILLER$403;
private com.veltera.types.PicX FILLER$404;
private com.veltera.types.PicX FILLER$405;
private com.veltera.types.PicX FILLER$406;
private com.veltera.types.PicX FILLER$407;
private com.veltera.types.PicX FILLER$408;
private com.veltera.types.PicX FILLER$409;
private com.veltera.types.PicX FILLER$410;
private com.veltera.types.PicX FILLER$411;
private com.veltera.types.PicX FILLER$412;
private com.veltera.types.PicX FILLER$413;
private com.veltera.types.PicX FILLER$414;
private com.veltera.types.PicX FILLER$415;
private com.veltera.types.PicX FILLER$416;
private com.veltera.types.PicX FILLER$417;
private com.veltera.types.PicX FILLER$418;
private com.veltera.types.PicX FILLER$419;
private com.veltera.types.PicX FILLER$420;
private com.veltera.types.PicX FILLER$421;
private com.veltera.types.PicX FILLER$422;
private com.veltera.types.PicX FILLER$423;
private com.veltera.types.PicX FILLER$424;
private com.veltera.types.PicX FILLER$425;
private com.veltera.types.PicX FILLER$426;
private com.veltera.types.PicX FILLER$427;
private com.veltera.types.PicX FILLER$428;
private com.veltera.types.PicX FILLER$429;
private com.veltera.types.PicX FILLER$430;
private com.veltera.types.PicX FILLER$431;
private com.veltera.types.PicX FILLER$432;
private com.veltera.types.PicX FILLER$433;
private com.veltera.types.PicX FILLER$434;
private com.veltera.types.PicX FILLER$435;
private com.veltera.types.PicX FILLER$436;
private com.veltera.types.PicX FILLER$437;
private com.veltera.types.PicX FILLER$438;
private com.veltera.types.PicX FILLER$439;
private com.veltera.types.PicX FILLER$440;
private com.veltera.types.PicX FILLER$441;
private com.veltera.types.PicX FILLER$442;
private com.veltera.types.PicX FILLER$443;
private com.veltera.types.PicX FILLER$444;
private com.veltera.types.PicX FILLER$445;
private com.veltera.types.PicX FILLER$446;
private com.veltera.types.PicX FILLER$447;
private com.veltera.types.PicX FILLER$448;
private com.veltera.types.PicX FILLER$449;
private com.veltera.types.PicX FILLER$450;
private com.veltera.types.PicX FILLER$451;
private com.veltera.types.PicX FILLER$452;
private com.veltera.types.PicX FILLER$453;
private com.veltera.types.PicX FILLER$454;
private com.veltera.types.PicX FILLER$455;
private com.veltera.types.PicX FILLER$456;
private com.veltera.types.PicX FILLER$457;
private com.veltera.types.PicX FILLER$458;
private com.veltera.types.PicX FILLER$459;
private com.veltera.types.PicX FILLER$460;
private com.veltera.types.PicX FILLER$461;
private com.veltera.types.PicX FILLER$462;
private com.veltera.types.PicX FILLER$463;
private com.veltera.types.PicX FILLER$464;
private com.veltera.types.PicX FILLER$465;
private com.veltera.types.PicX FILLER$466;
private com.veltera.types.PicX FILLER$467;
private com.veltera.types.PicX FILLER$468;
private com.veltera.types.PicX FILLER$469;
private com.veltera.types.PicX FILLER$470;
private com.veltera.types.PicX FILLER$471;
private com.veltera.types.PicX FILLER$472;
private com.veltera.types.PicX FILLER$473;
private com.veltera.types.PicX FILLER$474;
private com.veltera.types.PicX FILLER$475;
private com.veltera.types.PicX FILLER$476;
private com.veltera.types.PicX FILLER$477;
private com.veltera.types.PicX FILLER$478;
private com.veltera.types.PicX FILLER$479;
private com.veltera.types.PicX FILLER$480;
private com.veltera.types.PicX FILLER$481;
private com.veltera.types.PicX FILLER$482;
private com.veltera.types.PicX FILLER$483;
private com.veltera.types.PicX FILLER$484;
private com.veltera.types.PicX FILLER$485;
private com.veltera.types.PicX FILLER$486;
private com.veltera.types.PicX FILLER$487;
private com.veltera.types.PicX FILLER$488;
private com.veltera.types.PicX FILLER$489;
private com.veltera.types.PicX FILLER$490;
private com.veltera.types.PicX FILLER$491;
private com.veltera.types.PicX FILLER$492;
private com.veltera.types.PicX FILLER$493;
private com.veltera.types.PicX FILLER$494;
private com.veltera.types.PicX FILLER$495;
private com.veltera.types.PicX FILLER$496;
private com.veltera.types.PicX FILLER$497;
private com.veltera.types.PicX FILLER$498;
private com.veltera.types.PicX FILLER$499;
private com.veltera.types.PicX FILLER$500;
private com.veltera.types.PicX FILLER$501;
private com.veltera.types.PicX FILLER$502;
private com.veltera.types.PicX FILLER$503;
private com.veltera.types.PicX FILLER$504;
private com.veltera.types.PicX FILLER$505;
private com.veltera.types.PicX FILLER$506;
private com.veltera.types.PicX FILLER$507;
private com.veltera.types.PicX FILLER$508;
private com.veltera.types.PicX FILLER$509;
private com.veltera.types.PicX FILLER$510;
private com.veltera.types.PicX FILLER$511;
private com.veltera.types.PicX FILLER$512;
private com.veltera.types.PicX FILLER$513;
private com.veltera.types.PicX FILLER$514;
private com.veltera.types.PicX FILLER$515;
private com.veltera.types.PicX FILLER$516;
private com.veltera.types.PicX FILLER$517;
private com.veltera.types.PicX FILLER$518;
private com.veltera.types.PicX FILLER$519;
private com.veltera.types.PicX FILLER$520;
private com.veltera.types.PicX FILLER$521;
private com.veltera.types.PicX FILLER$522;
private com.veltera.types.PicX FILLER$523;
private com.veltera.types.PicX FILLER$524;
private com.veltera.types.PicX FILLER$525;
private com.veltera.types.PicX FILLER$526;
private com.veltera.types.PicX FILLER$527;
private com.veltera.types.PicX FILLER$528;
private com.veltera.types.PicX FILLER$529;
private com.veltera.types.PicX FILLER$530;
private com.veltera.types.PicX FILLER$531;
private com.veltera.types.PicX FILLER$532;
private com.veltera.types.PicX FILLER$533;
private com.veltera.types.PicX FILLER$534;
private com.veltera.types.PicX FILLER$535;
private com.veltera.types.PicX FILLER$536;
private com.veltera.types.PicX FILLER$537;
private com.veltera.types.PicX FILLER$538;
private com.veltera.types.PicX FILLER$539;
private com.veltera.types.PicX FILLER$540;
private com.veltera.types.PicX FILLER$541;
private com.veltera.types.PicX FILLER$542;
private com.veltera.types.PicX FILLER$543;
private com.veltera.types.PicX FILLER$544;
private com.veltera.types.PicX FILLER$545;
private com.veltera.types.PicX FILLER$546;
private com.veltera.types.PicX FILLER$547;
private com.veltera.types.PicX FILLER$548;
private com.veltera.types.PicX FILLER$549;
private com.veltera.types.PicX FILLER$550;
private com.veltera.types.PicX FILLER$551;
private com.veltera.types.PicX FILLER$552;
private com.veltera.types.PicX FILLER$553;
private com.veltera.types.PicX FILLER$554;
private com.veltera.types.PicX FILLER$555;
private com.veltera.types.PicX FILLER$556;
private com.veltera.types.PicX FILLER$557;
private com.veltera.types.PicX FILLER$558;
private com.veltera.types.PicX FILLER$559;
private com.veltera.types.PicX FILLER$560;
private com.veltera.types.PicX FILLER$561;
private com.veltera.types.PicX FILLER$562;
private com.veltera.types.PicX FILLER$563;
private com.veltera.types.PicX FILLER$564;
private com.veltera.types.PicX FILLER$565;
private com.veltera.types.PicX FILLER$566;
private com.veltera.types.PicX FILLER$567;
private com.veltera.types.PicX FILLER$568;
private com.veltera.types.PicX FILLER$569;
private com.veltera.types.PicX FILLER$570;
private com.veltera.types.PicX FILLER$571;
private com.veltera.types.PicX FILLER$572;
private com.veltera.types.PicX FILLER$573;
private com.veltera.types.PicX FILLER$574;
private com.veltera.types.PicX FILLER$575;
private com.veltera.types.PicX FILLER$576;
private com.veltera.types.PicX FILLER$577;
private com.veltera.types.PicX FILLER$578;
private com.veltera.types.PicX FILLER$579;
private com.veltera.types.PicX FILLER$580;
private com.veltera.types.PicX FILLER$581;
private com.veltera.types.PicX FILLER$582;
private com.veltera.types.PicX FILLER$583;
private com.veltera.types.PicX FILLER$584;
private com.veltera.types.PicX FILLER$585;
private com.veltera.types.PicX FILLER$586;
private com.veltera.types.PicX FILLER$587;
private com.veltera.types.PicX FILLER$588;
private com.veltera.types.PicX FILLER$589;
private com.veltera.types.PicX FILLER$590;
private com.veltera.types.PicX FILLER$591;
private com.veltera.types.PicX FILLER$592;
private com.veltera.types.PicX FILLER$593;
private com.veltera.types.PicX FILLER$594;
private com.veltera.types.PicX FILLER$595;
private com.veltera.types.PicX FILLER$596;
private com.veltera.types.PicX FILLER$597;
private com.veltera.types.PicX FILLER$598;
private com.veltera.types.PicX FILLER$599;
private com.veltera.types.PicX FILLER$600;
private com.veltera.types.PicX FILLER$601;
private com.veltera.types.PicX FILLER$602;
private com.veltera.types.PicX FILLER$603;
private com.veltera.types.PicX FILLER$604;
private com.veltera.types.PicX FILLER$605;
private com.veltera.types.PicX FILLER$606;
private com.veltera.types.PicX FILLER$607;
private com.veltera.types.PicX FILLER$608;
private com.veltera.types.PicX FILLER$609;
private com.veltera.types.PicX FILLER$610;
private com.veltera.types.PicX FILLER$611;
private com.veltera.types.PicX FILLER$612;
private com.veltera.types.PicX FILLER$613;
private com.veltera.types.PicX FILLER$614;
private com.veltera.types.PicX FILLER$615;
private com.veltera.types.PicX FILLER$616;
private com.veltera.types.PicX FILLER$617;
private com.veltera.types.PicX FILLER$618;
private com.veltera.types.PicX FILLER$619;
private com.veltera.types.PicX FILLER$620;
private com.veltera.types.PicX FILLER$621;
private com.veltera.types.PicX FILLER$622;
private com.veltera.types.PicX FILLER$623;
private com.veltera.types.PicX FILLER$624;
private com.veltera.types.PicX FILLER$625;
private com.veltera.types.PicX FILLER$626;
private com.veltera.types.PicX FILLER$627;
private com.veltera.types.PicX FILLER$628;
private com.veltera.types.PicX FILLER$629;
private com.veltera.types.PicX FILLER$630;
private com.veltera.types.PicX FILLER$631;
private com.veltera.types.PicX FILLER$632;
private com.veltera.types.PicX FILLER$633;
private com.veltera.types.PicX FILLER$634;
private com.veltera.types.PicX FILLER$635;
private com.veltera.types.PicX FILLER$636;
private com.veltera.types.PicX FILLER$637;
private com.veltera.types.PicX FILLER$638;
/**
 * FILE_TEMPLATE_LINE is the table view through which GENERATE_FILECLASS reads line n by offset;
 * FILETEMPLATE_LINE is the separate 128-byte work copy that the line processors inspect.
 */
private com.veltera.types.PicX FILE_TEMPLATE_TABLE;
private com.veltera.types.PicX FILE_TEMPLATE_LINE;
private com.veltera.types.PicX FILETEMPLATE_LINE;
private byte FILETEMPLATE_LINE$0[];
/**
 * Line number, 1 to 178, while WRITE_RCLASS_HEADER walks the record template.
 */
private com.veltera.types.NumericVar RECORD_TEMPLATE_IDX;
private byte RECORD_TEMPLATE_IDX$0[];
/**
 * Storage of the record template; init$1000 places its FILLER lines at multiples of 128.
 */
private com.veltera.types.PicX RECORD_TEMPLATE_REDEFINES;
private byte RECORD_TEMPLATE_REDEFINES$0[];
/**
 * Record template lines; init$1000 gives each one its offset and literal.
 */
private com.veltera.types.PicX FILLER$639;
private com.veltera.types.PicX FILLER$640;
private com.veltera.types.PicX FILLER$641;
private com.veltera.types.PicX FILLER$642;
private com.veltera.types.PicX FILLER$643;
private com.veltera.types.PicX FILLER$644;
private com.veltera.types.PicX FILLER$645;
private com.veltera.types.PicX FILLER$646;
private com.veltera.types.PicX FILLER$647;
private com.veltera.types.PicX FILLER$648;
private com.veltera.types.PicX FILLER$649;
private com.veltera.types.PicX FILLER$650;
private com.veltera.types.PicX FILLER$651;
private com.veltera.types.PicX FILLER$652;
private com.veltera.types.PicX FILLER$653;
private com.veltera.types.PicX FILLER$654;
private com.veltera.types.PicX FILLER$655;
private com.veltera.types.PicX FILLER$656;
private com.veltera.types.PicX FILLER$657;
private com.veltera.types.PicX FILLER$658;
private com.veltera.types.PicX FILLER$659;
private com.veltera.types.PicX FILLER$660;
private com.veltera.types.PicX FILLER$661;
private com.veltera.types.PicX FILLER$662;
private com.veltera.types.PicX FILLER$663;
private com.veltera.types.PicX FILLER$664;
private com.veltera.types.PicX FILLER$665;
private com.veltera.types.PicX FILLER$666;
private com.veltera.types.PicX FILLER$667;
private com.veltera.types.PicX FILLER$668;
private com.veltera.types.PicX FILLER$669;
private com.veltera.types.PicX FILLER$670;
private com.veltera.types.PicX FILLER$671;
private com.veltera.types.PicX FILLER$672;
private com.veltera.types.PicX FILLER$673;
private com.veltera.types.PicX FILLER$674;
private com.veltera.types.PicX FILLER$675;
private com.veltera.types.PicX FILLER$676;
private com.veltera.types.PicX FILLER$677;
private com.veltera.types.PicX FILLER$678;
private com.veltera.types.PicX FILLER$679;
private com.veltera.types.PicX FILLER$680;
private com.veltera.types.PicX FILLER$681;
private com.veltera.types.PicX FILLER$682;
private com.veltera.types.PicX FILLER$683;
private com.veltera.types.PicX FILLER$684;
private com.veltera.types.PicX FILLER$685;
private com.veltera.types.PicX FILLER$686;
private com.veltera.types.PicX FILLER$687;
private com.veltera.types.PicX FILLER$688;
private com.veltera.types.PicX FILLER$689;
private com.veltera.types.PicX FILLER$690;
private com.veltera.types.PicX FILLER$691;
private com.veltera.types.PicX FILLER$692;
private com.veltera.types.PicX FILLER$693;
private com.veltera.types.PicX FILLER$694;
private com.veltera.types.PicX FILLER$695;
private com.veltera.types.PicX FILLER$696;
private com.veltera.types.PicX FILLER$697;
private com.veltera.types.PicX FILLER$698;
private com.veltera.types.PicX FILLER$699;
private com.veltera.types.PicX FILLER$700;
private com.veltera.types.PicX FILLER$701;
private com.veltera.types.PicX FILLER$702;
private com.veltera.types.PicX FILLER$703;
private com.veltera.types.PicX FILLER$704;
private com.veltera.types.PicX FILLER$705;
private com.veltera.types.PicX FILLER$706;
private com.veltera.types.PicX FILLER$707;
private com.veltera.types.PicX FILLER$708;
private com.veltera.types.PicX FILLER$709;
private com.veltera.types.PicX FILLER$710;
private com.veltera.types.PicX FILLER$711;
private com.veltera.types.PicX FILLER$712;
private com.veltera.types.PicX FILLER$713;
private com.veltera.types.PicX FILLER$714;
private com.veltera.types.PicX FILLER$715;
private com.veltera.types.PicX FILLER$716;
private com.veltera.types.PicX FILLER$717;
private com.veltera.types.PicX FILLER$718;
private com.veltera.types.PicX FILLER$719;
private com.veltera.types.PicX FILLER$720;
private com.veltera.types.PicX FILLER$721;
private com.veltera.types.PicX FILLER$722;
private com.veltera.types.PicX FILLER$723;
private com.veltera.types.PicX FILLER$724;
private com.veltera.types.PicX FILLER$725;
private com.veltera.types.PicX FILLER$726;
private com.veltera.types.PicX FILLER$727;
private com.veltera.types.PicX FILLER$728;
private com.veltera.types.PicX FILLER$729;
private com.veltera.types.PicX FILLER$730;
private com.veltera.types.PicX FILLER$731;
private com.veltera.types.PicX FILLER$732;
private com.veltera.types.PicX FILLER$733;
private com.veltera.types.PicX FILLER$734;
private com.veltera.types.PicX FILLER$735;
private com.veltera.types.PicX FILLER$736;
private com.veltera.types.PicX FILLER$737;
private com.veltera.types.PicX FILLER$738;
private com.veltera.types.PicX FILLER$739;
private com.veltera.types.PicX FILLER$740;
private com.veltera.types.PicX FILLER$741;
private com.veltera.types.PicX FILLER$742;
private com.veltera.types.PicX FILLER$743;
private com.veltera.types.PicX FILLER$744;
private com.veltera.types.PicX FILLER$745;
private com.veltera.types.PicX FILLER$746;
private com.veltera.types.PicX FILLER$747;
private com.veltera.types.PicX FILLER$748;
private com.veltera.types.PicX FILLER$749;
private com.veltera.types.PicX FILLER$750;
private com.veltera.types.PicX FILLER$751;
private com.veltera.types.PicX FILLER$752;
private com.veltera.types.PicX FILLER$753;
private com.veltera.types.PicX FILLER$754;
private com.veltera.types.PicX FILLER$755;
private com.veltera.types.PicX FILLER$756;
private com.veltera.types.PicX FILLER$757;
private com.veltera.types.PicX FILLER$758;
private com.veltera.types.PicX FILLER$759;
private com.veltera.types.PicX FILLER$760;
private com.veltera.types.PicX FILLER$761;
private com.veltera.types.PicX FILLER$762;
private com.veltera.types.PicX FILLER$763;
private com.veltera.types.PicX FILLER$764;
private com.veltera.types.PicX FILLER$765;
private com.veltera.types.PicX FILLER$766;
private com.veltera.types.PicX FILLER$767;
private com.veltera.types.PicX FILLER$768;
private com.veltera.types.PicX FILLER$769;
private com.veltera.types.PicX FILLER$770;
private com.veltera.types.PicX FILLER$771;
private com.veltera.types.PicX FILLER$772;
private com.veltera.types.PicX FILLER$773;
private com.veltera.types.PicX FILLER$774;
private com.veltera.types.PicX FILLER$775;
private com.veltera.types.PicX FILLER$776;
private com.veltera.types.PicX FILLER$777;
private com.veltera.types.PicX FILLER$778;
private com.veltera.types.PicX FILLER$779;
private com.veltera.types.PicX FILLER$780;
private com.veltera.types.PicX FILLER$781;
private com.veltera.types.PicX FILLER$782;
private com.veltera.types.PicX FILLER$783;
private com.veltera.types.PicX FILLER$784;
private com.veltera.types.PicX FILLER$785;
private com.veltera.types.PicX FILLER$786;
private com.veltera.types.PicX FILLER$787;
private com.veltera.types.PicX FILLER$788;
private com.veltera.types.PicX FILLER$789;
private com.veltera.types.PicX FILLER$790;
private com.veltera.types.PicX FILLER$791;
private com.veltera.types.PicX FILLER$792;
private com.veltera.types.PicX FILLER$793;
private com.veltera.types.PicX FILLER$794;
private com.veltera.types.PicX FILLER$795;
private com.veltera.types.PicX FILLER$796;
private com.veltera.types.PicX FILLER$797;
private com.veltera.types.PicX FILLER$798;
private com.veltera.types.PicX FILLER$799;
private com.veltera.types.PicX FILLER$800;
private com.veltera.types.PicX FILLER$801;
private com.veltera.types.PicX FILLER$802;
private com.veltera.types.PicX FILLER$803;
private com.veltera.types.PicX FILLER$804;
private com.veltera.types.PicX FILLER$805;
private com.veltera.types.PicX FILLER$806;
private com.veltera.types.PicX FILLER$807;
private com.veltera.types.PicX FILLER$808;
private com.veltera.types.PicX FILLER$809;
private com.veltera.types.PicX FILLER$810;
private com.veltera.types.PicX FILLER$811;
private com.veltera.types.PicX FILLER$812;
private com.veltera.types.PicX FILLER$813;
private com.veltera.types.PicX FILLER$814;
private com.veltera.types.PicX FILLER$815;
private com.veltera.types.PicX FILLER$816;
private com.veltera.types.PicX FILLER$817;
/**
 * RECORD_TEMPLATE_TABLE redefines the first 22784 bytes, 178 lines of 128; RECORDTEMPLATE_LINE is
 * the separate work copy.
 */
private com.veltera.types.PicX RECORD_TEMPLATE_TABLE;
private com.veltera.types.PicX RECORD_TEMPLATE_LINE;
private com.veltera.types.PicX RECORDTEMPLATE_LINE;
private byte RECORDTEMPLATE_LINE$0[];
/**
 * Line number, 1 to 150, while GENERATE_EXCEPTIONS walks the exception template.
 */
private com.veltera.types.NumericVar EXCEPTIONS_TEMPLATE_IDX;
private byte EXCEPTIONS_TEMPLATE_IDX$0[];
private com.veltera.types.PicX EXCEPTIONS_TEMPLATE_REDEFINES;
private byte EXCEPTIONS_TEMPLATE_REDEFINES$0[];
/**
 * FILLER$818 to FILLER$967 are 150 lines of the exception template, FILLER$n at offset (n - 818) *
 * 128 in EXCEPTIONS_TEMPLATE_REDEFINES.
 */
private com.veltera.types.PicX FILLER$818;
private com.veltera.types.PicX FILLER$819;
private com.veltera.types.PicX FILLER$820;
private com.veltera.types.PicX FILLER$821;
private com.veltera.types.PicX FILLER$822;
private com.veltera.types.PicX FILLER$823;
private com.veltera.types.PicX FILLER$824;
private com.veltera.types.PicX FILLER$825;
private com.veltera.types.PicX FILLER$826;
private com.veltera.types.PicX FILLER$827;
private com.veltera.types.PicX FILLER$828;
private com.veltera.types.PicX FILLER$829;
private com.veltera.types.PicX FILLER$830;
private com.veltera.types.PicX FILLER$831;
private com.veltera.types.PicX FILLER$832;
private com.veltera.types.PicX FILLER$833;
private com.veltera.types.PicX FILLER$834;
private com.veltera.types.PicX FILLER$835;
private com.veltera.types.PicX FILLER$836;
private com.veltera.types.PicX FILLER$837;
private com.veltera.types.PicX FILLER$838;
private com.veltera.types.PicX FILLER$839;
private com.veltera.types.PicX FILLER$840;
private com.veltera.types.PicX FILLER$841;
private com.veltera.types.PicX FILLER$842;
private com.veltera.types.PicX FILLER$843;
private com.veltera.types.PicX FILLER$844;
private com.veltera.types.PicX FILLER$845;
private com.veltera.types.PicX FILLER$846;
private com.veltera.types.PicX FILLER$847;
private com.veltera.types.PicX FILLER$848;
private com.veltera.types.PicX FILLER$849;
private com.veltera.types.PicX FILLER$850;
private com.veltera.types.PicX FILLER$851;
private com.veltera.types.PicX FILLER$852;
private com.veltera.types.PicX FILLER$853;

	/**
	 * Remaining exception template lines, same layout.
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
	/**
	 * EXCEPTIONS_TEMPLATE_TABLE redefines all 19200 bytes; EXCEPTIONTEMPLATE_LINE is the work copy
	 * a line is moved into before it is checked.
	 */
	private PicX EXCEPTIONS_TEMPLATE_TABLE;
	private PicX EXCEPTIONS_TEMPLATE_LINE;
	private byte[] EXCEPTIONTEMPLATE_LINE$0;
	private PicX EXCEPTIONTEMPLATE_LINE;
	/**
	 * Line-sequential file handles created in init$1000; each writes the record field that its
	 * WRITE_LINE_* paragraph fills.
	 */
	CobolFile file$OUTPUT_FILECLASS;
	CobolFile file$OUTPUT_RECORDCLASS;
	CobolFile file$OUTPUT_EXCEPTION;
	CobolFile file$FD_COPYBOOK;
	
	/**
	 * Finalizes the four file handles in a fixed order. A Throwable from any of them is rethrown
	 * through rethrow$ without a throws clause, and the handles after it in the list are then not
	 * finalized.
	 */
	@Override
	public void finalize() {
		COBFILEIOGEN tobj = this;
		try {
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
	 * Calls getMemory on each working-storage view in turn and discards every returned array.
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
		tobj.FILE_TEMPLATE_REDEFINES.getMemory();
		tobj.FILE_TEMPLATE_TABLE.getMemory();
		tobj.FILETEMPLATE_LINE.getMemory();
		tobj.RECORD_TEMPLATE_IDX.getMemory();
		tobj.RECORD_TEMPLATE_REDEFINES.getMemory();
		tobj.RECORD_TEMPLATE_TABLE.getMemory();
		tobj.RECORDTEMPLATE_LINE.getMemory();
		tobj.EXCEPTIONS_TEMPLATE_IDX.getMemory();
		tobj.EXCEPTIONS_TEMPLATE_REDEFINES.getMemory();
		tobj.EXCEPTIONS_TEMPLATE_TABLE.getMemory();
		tobj.EXCEPTIONTEMPLATE_LINE.getMemory();
	}


   // Builds the record template table, the exceptions template table and the line-sequential file handles.
   void init$1000() {
	   // Each FILLER is a 128-byte slice of RECORD_TEMPLATE_REDEFINES at the given offset,
	   // initialised with the literal passed. FILLER$720 sits at 10368 = 81 * 128. A literal such
	   // as $214$ or $183$ appears at several offsets because the same line recurs in the
	   // template, once per generated method.
	   this.FILLER$720 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10368, 128, false, $241$, null, null, null, false, false);
	   this.FILLER$721 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10496, 128, false, $242$, null, null, null, false, false);
	   this.FILLER$722 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10624, 128, false, $243$, null, null, null, false, false);
	   this.FILLER$723 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10752, 128, false, $244$, null, null, null, false, false);
	   this.FILLER$724 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10880, 128, false, $245$, null, null, null, false, false);
	   this.FILLER$725 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11008, 128, false, $246$, null, null, null, false, false);
	   this.FILLER$726 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11136, 128, false, $247$, null, null, null, false, false);
	   this.FILLER$727 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11264, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$728 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11392, 128, false, $215$, null, null, null, false, false);
	   this.FILLER$729 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11520, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$730 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11648, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$731 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11776, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$732 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11904, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$733 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12032, 128, false, $450$, null, null, null, false, false);
	   this.FILLER$734 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12160, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$735 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12288, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$736 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12416, 128, false, $250$, null, null, null, false, false);
	   this.FILLER$737 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12544, 128, false, $182$, null, null, null, false, false);
	   this.FILLER$738 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12672, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$739 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12800, 128, false, $451$, null, null, null, false, false);
	   this.FILLER$740 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12928, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$741 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13056, 128, false, $226$, null, null, null, false, false);
	   this.FILLER$742 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13184, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$743 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13312, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$744 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13440, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$745 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13568, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$746 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13696, 128, false, $452$, null, null, null, false, false);
	   this.FILLER$747 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13824, 128, false, $453$, null, null, null, false, false);
	   this.FILLER$748 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13952, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$749 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14080, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$750 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14208, 128, false, $454$, null, null, null, false, false);
	   this.FILLER$751 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14336, 128, false, $455$, null, null, null, false, false);
	   this.FILLER$752 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14464, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$753 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14592, 128, false, $456$, null, null, null, false, false);
	   this.FILLER$754 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14720, 128, false, $457$, null, null, null, false, false);
	   this.FILLER$755 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14848, 128, false, $458$, null, null, null, false, false);
	   this.FILLER$756 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14976, 128, false, $459$, null, null, null, false, false);
	   this.FILLER$757 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15104, 128, false, $460$, null, null, null, false, false);
	   this.FILLER$758 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15232, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$759 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15360, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$760 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15488, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$761 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15616, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$762 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15744, 128, false, $461$, null, null, null, false, false);
	   this.FILLER$763 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15872, 128, false, $462$, null, null, null, false, false);
	   this.FILLER$764 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16000, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$765 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16128, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$766 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16256, 128, false, $463$, null, null, null, false, false);
	   this.FILLER$767 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16384, 128, false, $464$, null, null, null, false, false);
	   this.FILLER$768 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16512, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$769 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16640, 128, false, $456$, null, null, null, false, false);
	   this.FILLER$770 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16768, 128, false, $465$, null, null, null, false, false);
	   this.FILLER$771 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16896, 128, false, $466$, null, null, null, false, false);
	   this.FILLER$772 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17024, 128, false, $459$, null, null, null, false, false);
	   this.FILLER$773 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17152, 128, false, $215$, null, null, null, false, false);
	   this.FILLER$774 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17280, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$775 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17408, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$776 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17536, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$777 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17664, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$778 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17792, 128, false, $467$, null, null, null, false, false);
	   this.FILLER$779 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17920, 128, false, $468$, null, null, null, false, false);
	   this.FILLER$780 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18048, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$781 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18176, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$782 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18304, 128, false, $469$, null, null, null, false, false);
	   this.FILLER$783 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18432, 128, false, $470$, null, null, null, false, false);
	   this.FILLER$784 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18560, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$785 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18688, 128, false, $456$, null, null, null, false, false);
	   this.FILLER$786 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18816, 128, false, $471$, null, null, null, false, false);
	   this.FILLER$787 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18944, 128, false, $472$, null, null, null, false, false);
	   this.FILLER$788 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19072, 128, false, $459$, null, null, null, false, false);
	   this.FILLER$789 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19200, 128, false, $248$, null, null, null, false, false);
	   this.FILLER$790 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19328, 128, false, $146$, null, null, null, false, false);
	   this.FILLER$791 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19456, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$792 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19584, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$793 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19712, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$794 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19840, 128, false, $473$, null, null, null, false, false);
	   this.FILLER$795 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19968, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$796 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20096, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$797 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20224, 128, false, $474$, null, null, null, false, false);
	   this.FILLER$798 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20352, 128, false, $182$, null, null, null, false, false);
	   this.FILLER$799 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20480, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$800 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20608, 128, false, $255$, null, null, null, false, false);
	   this.FILLER$801 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20736, 128, false, $475$, null, null, null, false, false);
	   this.FILLER$802 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20864, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$803 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20992, 128, false, $215$, null, null, null, false, false);
	   this.FILLER$804 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21120, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$805 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21248, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$806 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21376, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$807 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21504, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$808 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21632, 128, false, $476$, null, null, null, false, false);
	   this.FILLER$809 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21760, 128, false, $477$, null, null, null, false, false);
	   this.FILLER$810 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21888, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$811 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22016, 128, false, $478$, null, null, null, false, false);
	   this.FILLER$812 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22144, 128, false, $182$, null, null, null, false, false);
	   this.FILLER$813 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22272, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$814 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22400, 128, false, $479$, null, null, null, false, false);
	   this.FILLER$815 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22528, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$816 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22656, 128, false, $226$, null, null, null, false, false);
	   this.FILLER$817 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22784, 128, false, $480$, null, null, null, false, false);
	   // Covers bytes 0 to 22783, 178 lines of 128; setAsRedefines marks it as a second view of
	   // the same bytes rather than new storage.
	   this.RECORD_TEMPLATE_TABLE = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 0, 22784, false, null, null, null, "RECORD-TEMPLATE-TABLE", false, false);
	   this.RECORD_TEMPLATE_TABLE.setAsRedefines();
	   // The arrays {128} and {178} match the 128-byte line and the 178 lines WRITE_RCLASS_HEADER
	   // reads through getOffset.
	   this.RECORD_TEMPLATE_LINE = Factory.getVarAlphanum(this.RECORD_TEMPLATE_TABLE, 0, 128, false, null, new int[]{ 128 }, new int[]{ 178 }, "RECORD-TEMPLATE-LINE", false, false);
	   // Separate 128-byte work line. Each template line is copied here before
	   // PROCESS_RCTEMPLATE_LINE looks at it, so building output never touches the template
	   // itself.
	   this.RECORDTEMPLATE_LINE$0 = Factory.getMem(128);
	   this.RECORDTEMPLATE_LINE = Factory.getVarAlphanum(this.RECORDTEMPLATE_LINE$0, 0, 128, false, null, null, null, "RECORDTEMPLATE-LINE", false, false);
	   // Three-digit display number, enough for the 150 exception template lines.
	   this.EXCEPTIONS_TEMPLATE_IDX$0 = Factory.getMem(3);
	   this.EXCEPTIONS_TEMPLATE_IDX = Factory.getVarDisplayAcu(this.EXCEPTIONS_TEMPLATE_IDX$0, 0, 3, false, null, null, null, "EXCEPTIONS-TEMPLATE-IDX", false, 3, 0, false, false, false);
	   // 19200 bytes, 150 lines of 128.
	   this.EXCEPTIONS_TEMPLATE_REDEFINES$0 = Factory.getMem(19200);
	   this.EXCEPTIONS_TEMPLATE_REDEFINES = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES$0, 0, 19200, false, null, null, null, "EXCEPTIONS-TEMPLATE-REDEFINES", false, false);
	   // Lines holding $111$, a single space, come out as blank lines. "!fn" lines such as $521$
	   // and $529$ start a new output file, and lines starting "!!" are skipped.
	   this.FILLER$818 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 0, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$819 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 128, 128, false, $483$, null, null, null, false, false);
	   this.FILLER$820 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 256, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$821 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 384, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$822 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 512, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$823 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 640, 128, false, $485$, null, null, null, false, false);
	   this.FILLER$824 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 768, 128, false, $486$, null, null, null, false, false);
	   this.FILLER$825 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 896, 128, false, $487$, null, null, null, false, false);
	   this.FILLER$826 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1024, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$827 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1152, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$828 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1280, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$829 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1408, 128, false, $491$, null, null, null, false, false);
	   this.FILLER$830 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1536, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$831 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1664, 128, false, $492$, null, null, null, false, false);
	   this.FILLER$832 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1792, 128, false, $493$, null, null, null, false, false);
	   this.FILLER$833 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1920, 128, false, $494$, null, null, null, false, false);
	   this.FILLER$834 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2048, 128, false, $495$, null, null, null, false, false);
	   this.FILLER$835 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2176, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$836 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2304, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$837 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2432, 128, false, $497$, null, null, null, false, false);
	   this.FILLER$838 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2560, 128, false, $498$, null, null, null, false, false);
	   this.FILLER$839 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2688, 128, false, $499$, null, null, null, false, false);
	   this.FILLER$840 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2816, 128, false, $500$, null, null, null, false, false);
	   this.FILLER$841 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2944, 128, false, $501$, null, null, null, false, false);
	   this.FILLER$842 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3072, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$843 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3200, 128, false, $503$, null, null, null, false, false);
	   this.FILLER$844 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3328, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$845 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3456, 128, false, $505$, null, null, null, false, false);
	   this.FILLER$846 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3584, 128, false, $506$, null, null, null, false, false);
	   this.FILLER$847 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3712, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$848 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3840, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$849 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3968, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$850 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4096, 128, false, $508$, null, null, null, false, false);
	   this.FILLER$851 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4224, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$852 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4352, 128, false, $509$, null, null, null, false, false);
	   this.FILLER$853 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4480, 128, false, $510$, null, null, null, false, false);
	   this.FILLER$854 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4608, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$855 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4736, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$856 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4864, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$857 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4992, 128, false, $511$, null, null, null, false, false);
	   this.FILLER$858 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5120, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$859 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5248, 128, false, $512$, null, null, null, false, false);
	   this.FILLER$860 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5376, 128, false, $513$, null, null, null, false, false);
	   this.FILLER$861 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5504, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$862 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5632, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$863 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5760, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$864 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5888, 128, false, $514$, null, null, null, false, false);
	   this.FILLER$865 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6016, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$866 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6144, 128, false, $515$, null, null, null, false, false);
	   this.FILLER$867 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6272, 128, false, $516$, null, null, null, false, false);
	   this.FILLER$868 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6400, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$869 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6528, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$870 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6656, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$871 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6784, 128, false, $517$, null, null, null, false, false);
	   this.FILLER$872 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6912, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$873 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7040, 128, false, $518$, null, null, null, false, false);
	   this.FILLER$874 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7168, 128, false, $519$, null, null, null, false, false);
	   this.FILLER$875 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7296, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$876 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7424, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$877 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7552, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$878 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7680, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$879 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7808, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$880 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7936, 128, false, $521$, null, null, null, false, false);
	   this.FILLER$881 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8064, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$882 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8192, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$883 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8320, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$884 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8448, 128, false, $522$, null, null, null, false, false);
	   this.FILLER$885 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8576, 128, false, $523$, null, null, null, false, false);
	   this.FILLER$886 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8704, 128, false, $524$, null, null, null, false, false);
	   this.FILLER$887 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8832, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$888 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8960, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$889 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9088, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$890 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9216, 128, false, $525$, null, null, null, false, false);
	   this.FILLER$891 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9344, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$892 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9472, 128, false, $526$, null, null, null, false, false);
	   this.FILLER$893 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9600, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$894 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9728, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$895 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9856, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$896 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9984, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$897 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10112, 128, false, $528$, null, null, null, false, false);
	   this.FILLER$898 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10240, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$899 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10368, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$900 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10496, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$901 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10624, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$902 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10752, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$903 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10880, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$904 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11008, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$905 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11136, 128, false, $529$, null, null, null, false, false);
	   this.FILLER$906 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11264, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$907 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11392, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$908 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11520, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$909 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11648, 128, false, $530$, null, null, null, false, false);
	   this.FILLER$910 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11776, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$911 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11904, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$912 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12032, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$913 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12160, 128, false, $531$, null, null, null, false, false);
	   this.FILLER$914 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12288, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$915 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12416, 128, false, $532$, null, null, null, false, false);
	   this.FILLER$916 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12544, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$917 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12672, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$918 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12800, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$919 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12928, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$920 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13056, 128, false, $533$, null, null, null, false, false);
	   this.FILLER$921 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13184, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$922 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13312, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$923 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13440, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$924 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13568, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$925 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13696, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$926 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13824, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$927 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13952, 128, false, $535$, null, null, null, false, false);
	   this.FILLER$928 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14080, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$929 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14208, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$930 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14336, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$931 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14464, 128, false, $536$, null, null, null, false, false);
	   this.FILLER$932 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14592, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$933 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14720, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$934 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14848, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$935 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14976, 128, false, $537$, null, null, null, false, false);
	   this.FILLER$936 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15104, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$937 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15232, 128, false, $538$, null, null, null, false, false);
	   this.FILLER$938 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15360, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$939 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15488, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$940 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15616, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$941 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15744, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$942 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15872, 128, false, $539$, null, null, null, false, false);
	   this.FILLER$943 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16000, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$944 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16128, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$945 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16256, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$946 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16384, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$947 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16512, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$948 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16640, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$949 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16768, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$950 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16896, 128, false, $540$, null, null, null, false, false);
	   this.FILLER$951 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17024, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$952 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17152, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$953 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17280, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$954 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17408, 128, false, $541$, null, null, null, false, false);
	   this.FILLER$955 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17536, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$956 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17664, 128, false, $542$, null, null, null, false, false);
	   this.FILLER$957 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17792, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$958 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17920, 128, false, $543$, null, null, null, false, false);
	   this.FILLER$959 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18048, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$960 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18176, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$961 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18304, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$962 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18432, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$963 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18560, 128, false, $544$, null, null, null, false, false);
	   this.FILLER$964 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18688, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$965 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18816, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$966 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18944, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$967 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 19072, 128, false, $520$, null, null, null, false, false);
	   // Same redefining scheme as the record template, over all 150 lines.
	   this.EXCEPTIONS_TEMPLATE_TABLE = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 0, 19200, false, null, null, null, "EXCEPTIONS-TEMPLATE-TABLE", false, false);
	   this.EXCEPTIONS_TEMPLATE_TABLE.setAsRedefines();
	   // The arrays {128} and {150} match the line length and the 150 lines GENERATE_EXCEPTIONS
	   // reads.
	   this.EXCEPTIONS_TEMPLATE_LINE = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_TABLE, 0, 128, false, null, new int[]{ 128 }, new int[]{ 150 }, "EXCEPTIONS-TEMPLATE-LINE", false, false);
	   this.EXCEPTIONTEMPLATE_LINE$0 = Factory.getMem(128);
	   this.EXCEPTIONTEMPLATE_LINE = Factory.getVarAlphanum(this.EXCEPTIONTEMPLATE_LINE$0, 0, 128, false, null, null, null, "EXCEPTIONTEMPLATE-LINE", false, false);
	   // Each generated source goes to a line-sequential file with 128-byte records, tied to the
	   // field the matching WRITE_LINE_* paragraph fills.
	   this.file$OUTPUT_FILECLASS = Factory.getFileLineSeq8bit("OUTPUT-FILECLASS", 128, this.OUTPUT_LINE_FC, 0, false);
	   this.file$OUTPUT_RECORDCLASS = Factory.getFileLineSeq8bit("OUTPUT-RECORDCLASS", 128, this.OUTPUT_LINE_RC, 0, false);
	   this.file$OUTPUT_EXCEPTION = Factory.getFileLineSeq8bit("OUTPUT-EXCEPTION", 128, this.OUTPUT_LINE_EXCEPTION, 0, false);
	   this.file$FD_COPYBOOK = Factory.getFileLineSeq8bit("FD-COPYBOOK", 128, this.FD_LINE, 0, false);
   }

	/**
	 * Literals for argument handling: property names read from the environment, error texts shown
	 * through DISPLAY_USAGE, and single characters compared against argument text.
	 */
	static final PicX $545$ = Factory.getStrLiteral("Ok.");
	static final PicX $559$ = Factory.getStrLiteral("(!) Too many parameters");
	static final PicX $573$ = Factory.getStrLiteral("fileName should not contain a path");
	static final PicX $111$ = Factory.getStrLiteral(" ");
	static final PicX $552$ = Factory.getStrLiteral("cobfileio.arguments");
	static final PicX $560$ = Factory.getStrLiteral("-help");
	static final PicX $555$ = Factory.getStrLiteral("L");
	static final PicX $546$ = Factory.getStrLiteral("Successful Generation.");
	static final PicX $551$ = Factory.getStrLiteral("cobfileio.gui");
	static final PicX $565$ = Factory.getStrLiteral("(-p) Duplicate parameter");
	static final PicX $547$ = Factory.getStrLiteral("cobfileio.return-status");
	static final PicX $574$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX $564$ = Factory.getStrLiteral("-p=");
	static final PicX $575$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $572$ = Factory.getStrLiteral(":");
	static final PicX $563$ = Factory.getStrLiteral("(-e) Duplicate parameter");
	/**
	 * 255: the highest CMD_LINE column the argument scan examines.
	 */
	static final NumericVar $556$ = Factory.getNumLiteral(255L, 3, 0, false);
	static final PicX $561$ = Factory.getStrLiteral("Help");
	static final PicX $125$ = Factory.getStrLiteral("2");
	static final PicX $121$ = Factory.getStrLiteral("1");
	static final PicX $122$ = Factory.getStrLiteral("0");
	static final PicX $570$ = Factory.getStrLiteral("/");
	static final PicX $548$ = Factory.getStrLiteral("COBFILEIO: Successful Generation for File: ");
	static final PicX $127$ = Factory.getStrLiteral(".");
	static final PicX $566$ = Factory.getStrLiteral("-");
	static final PicX $571$ = Factory.getStrLiteral("\\");
	static final PicX $567$ = Factory.getStrLiteral("(");
	static final PicX $569$ = Factory.getStrLiteral("(fileName) Duplicate parameter");
	static final PicX $562$ = Factory.getStrLiteral("-e");
	static final PicX $557$ = Factory.getStrLiteral("'");
	static final PicX $126$ = Factory.getFigurativeSpace();
	/**
	 * 9: once COUNT_ARGS passes it, the scan stops.
	 */
	static final NumericVar $44$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX $550$ = Factory.getStrLiteral("line.separator");
	static final NumericVar $38$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $37$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX $558$ = Factory.getStrLiteral("(!) Missing parameter: fileName");
	static final NumericVar $36$ = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * $2$ is zero, $36$ one, $37$ two and $38$ three; most numeric tests in the paragraphs compare
	 * against these.
	 */
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $568$ = Factory.getStrLiteral(") Unknown option ");

	/**
	 * Entry point for main and for calling programs. It returns the value of the GobackException
	 * that ends the run, or RETURN_CODE when that exception carries none.
	 */
	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// Arguments from a calling program are used only when main has not set gArgs. Null entries
		// stay null, the rest become their toString text, and the array is shared with the
		// factory, where GET_PARAMETERS reads it.
		if (gArgs == null && args != null) {
			gArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					gArgs[i] = args[i].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}
		try {
			// Starts at paragraph 1 (MAIN) with 37, the last paragraph, as the exit. MAIN itself
			// ends in EXIT_PROGRAM, whose GobackException is what actually leaves perform.
			this.perform(1, 37);
		} catch (GobackException e) {
			// perform does not catch GobackException, so it reaches here from any paragraph,
			// including DISPLAY_USAGE and a failed parse.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher. Cases fall through on purpose, so that, like COBOL paragraphs, each
	 * one runs into the next until the one numbered exitParagraph has finished. A GotoException
	 * restarts the loop at e.parNum; ExitSectionException and the default case stop it.
	 */
	@Override
	public void perform(int paragraph, int exitParagraph) {
		boolean running = true;
		while (running) {
			try {
				// The value each paragraph returns is stored in paragraph but only matters when a
				// GotoException sends the loop round again.
				switch (paragraph) {
				case 1:
					paragraph = MAIN();
					if (exitParagraph == 1) {
						running = false;
						break;
					}
				case 2:
					paragraph = EXIT_PROGRAM();
					if (exitParagraph == 2) {
						running = false;
						break;
					}
				case 3:
					paragraph = DISPLAY_SUCCESS();
					if (exitParagraph == 3) {
						running = false;
						break;
					}
				case 4:
					paragraph = GET_PARAMETERS();
					if (exitParagraph == 4) {
						running = false;
						break;
					}
				case 5:
					paragraph = SET_VARS();
					if (exitParagraph == 5) {
						running = false;
						break;
					}
				case 6:
					paragraph = GENERATE_EXCEPTIONS();
					if (exitParagraph == 6) {
						running = false;
						break;
					}
				case 7:
					paragraph = PROCESS_EXCEPTIONTEMPLATE_LINE();
					if (exitParagraph == 7) {
						running = false;
						break;
					}
				case 8:
					paragraph = CLOSE_OPEN_OUTPUT_FILE();
					if (exitParagraph == 8) {
						running = false;
						break;
					}
				case 9:
					paragraph = WRITE_LINE_EX();
					if (exitParagraph == 9) {
						running = false;
						break;
					}
				case 10:
					paragraph = GENERATE_FILECLASS();
					if (exitParagraph == 10) {
						running = false;
						break;
					}
				case 11:
					paragraph = PROCESS_FILETEMPLATE_LINE();
					if (exitParagraph == 11) {
						running = false;
						break;
					}
				case 12:
					paragraph = REPLACE_LINE();
					if (exitParagraph == 12) {
						running = false;
						break;
					}
				case 13:
					paragraph = GENERATE_FD();
					if (exitParagraph == 13) {
						running = false;
						break;
					}
				case 14:
					paragraph = GENERATE_REC();
					if (exitParagraph == 14) {
						running = false;
						break;
					}
				case 15:
					paragraph = PRINT_JAVA_DOCS_FC();
					if (exitParagraph == 15) {
						running = false;
						break;
					}
				case 16:
					paragraph = GENERATE_READ_KEY();
					if (exitParagraph == 16) {
						running = false;
						break;
					}
				case 17:
					paragraph = GENERATE_START();
					if (exitParagraph == 17) {
						running = false;
						break;
					}
				case 18:
					paragraph = GENERATE_START_EVALUATE();
					if (exitParagraph == 18) {
						running = false;
						break;
					}
				case 19:
					paragraph = WRITE_LINE_FC();
					if (exitParagraph == 19) {
						running = false;
						break;
					}
				case 20:
					paragraph = GENERATE_RECORDCLASS();
					if (exitParagraph == 20) {
						running = false;
						break;
					}
				case 21:
					paragraph = WRITE_RCLASS_HEADER();
					if (exitParagraph == 21) {
						running = false;
						break;
					}
				case 22:
					paragraph = PROCESS_RCTEMPLATE_LINE();
					if (exitParagraph == 22) {
						running = false;
						break;
					}
				case 23:
					paragraph = REPLACE_LINE_RC();
					if (exitParagraph == 23) {
						running = false;
						break;
					}
				case 24:
					paragraph = PRINT_JAVA_DOCS_RC();
					if (exitParagraph == 24) {
						running = false;
						break;
					}
				case 25:
					paragraph = GENERATE_RD();
					if (exitParagraph == 25) {
						running = false;
						break;
					}
				case 26:
					paragraph = PARSE_EFD();
					if (exitParagraph == 26) {
						running = false;
						break;
					}
				case 27:
					paragraph = POST_PARSE_PROCESS();
					if (exitParagraph == 27) {
						running = false;
						break;
					}
				case 28:
					paragraph = GENERATE_ITEM_METHODS();
					if (exitParagraph == 28) {
						running = false;
						break;
					}
				case 29:
					paragraph = GENERATE_RECORD_METHODS();
					if (exitParagraph == 29) {
						running = false;
						break;
					}
				case 30:
					paragraph = GENERATE_ITEM_SET_METHOD();
					if (exitParagraph == 30) {
						running = false;
						break;
					}
				case 31:
					paragraph = GENERATE_ITEM_GET_METHOD();
					if (exitParagraph == 31) {
						running = false;
						break;
					}
				case 32:
					paragraph = GENERATE_ARRAY_ITEM_SET_METHOD();
					if (exitParagraph == 32) {
						running = false;
						break;
					}
				case 33:
					paragraph = GENERATE_ARRAY_ITEM_GET_METHOD();
					if (exitParagraph == 33) {
						running = false;
						break;
					}
				case 34:
					paragraph = WRITE_LINE_RC();
					if (exitParagraph == 34) {
						running = false;
						break;
					}
				case 35:
					paragraph = DISPLAY_USAGE();
					if (exitParagraph == 35) {
						running = false;
						break;
					}
				case 36:
					paragraph = DISPLAY_THE_MESSAGE();
					if (exitParagraph == 36) {
						running = false;
						break;
					}
				case 37:
					paragraph = TRACE_ITEMS_ARRAY();
					if (exitParagraph == 37) {
						running = false;
						break;
					}
				// Numbers outside 1 to 37 end the loop without running anything.
				default:
					running = false;
					break;
				}
			} catch (GotoException e) {
				// Jump: the loop goes round and the switch is entered at the target paragraph.
				paragraph = e.parNum;
			} catch (ExitSectionException e) {
				// Leaves the dispatcher without running further paragraphs.
				running = false;
			}
		}
	}

	/**
	 * Runs the whole generation: reads system information, parses arguments, derives names and
	 * parses the EFD, writes the file class, then the record class, optionally the exception
	 * sources, then reports success and leaves through EXIT_PROGRAM.
	 */
	private final int MAIN() throws GotoException {
		/* Accept the system information into SYSTEM-INFORMATION. */
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);

		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 38, MAJOR_VERSION.getMemory(), 2, 2);
		MINOR_VERSION.getMemory()[6] = RUNTIME_MINOR_VERSION.getMemory()[41];
		// Order matters: SET_VARS needs FILEID from GET_PARAMETERS, and both generators need the
		// names and XML tables SET_VARS fills.
		GET_PARAMETERS();
		SET_VARS();
		GENERATE_FILECLASS();
		GENERATE_RECORDCLASS();
 
		/* Check if the EXCEPTION CLASSES must be generated. */
		if (FLAG_GENERATE_EXCEPTION_CLASSES.compareTo($36$) == 0) {
			// Reached only when -e was given on the command line.
			GENERATE_EXCEPTIONS();
		}
		// Reached only if no earlier step ended the run through a GobackException.
		DISPLAY_SUCCESS();
		EXIT_PROGRAM();
		// Not reached in practice, since EXIT_PROGRAM always throws.
		return 0;
	}

	/**
	 * Always throws the static GobackException.go, which perform does not catch, so call receives
	 * it and returns.
	 */
	private final int EXIT_PROGRAM() throws GotoException {
		throw com.veltera.rts.GobackException.go;
	}

	/**
	 * Reports success. In GUI mode 1 it stores "Ok." and "Successful Generation." in RETURN_STATUS
	 * and publishes the group as cobfileio.return-status; otherwise it shows "COBFILEIO:
	 * Successful Generation for File: " plus FILEID as an information message.
	 */
	private final int DISPLAY_SUCCESS() throws GotoException {
		/* 
		 * Check if we have to put the exit status in a property.
		 */
		if (GUI_FLAG.compareTo($121$) == 0) {
			Factory.cp(this.$545$.getMemory(), this.RS_STATUS.getMemory(), 0, 8);
			Factory.cp(this.$546$.getMemory(), this.RS_MESSAGE.getMemory(),
				8, 247);
			// The environment value receives the whole RETURN_STATUS text, status part followed by
			// message part.
			Factory.setEnv(this.$547$.toString(), 
						this.RETURN_STATUS.toString());
		} else {
			ERROR_INFO_MESSAGE.defaultInitialize();
			// FILEID is taken up to its first space, giving e.g. "COBFILEIO: Successful Generation
			// for File: customer".
			ERROR_INFO_MESSAGE.string(
					new CobolVar[] {$548$,FILEID},
					new CobolVar[] {null,null}, 
					new boolean[] {false,false}, null, false);
			/* 
			* Display the success message to the user.
			*/
			ERROR_INFO_MESSAGE.moveTo(ERROR_TITLE_MESSAGE);
			// Type 1, the same value the help path keeps; errors use 0.
			ERROR_MESSAGE_TYPE.set(1L);
			DISPLAY_THE_MESSAGE();
		}
		return 0;
	}

	/**
	 * Builds COUNT_ARGS, FILEID, FILEID_UPCASE, FILE_PHYSICAL_NAME and the -e flag from the
	 * argument line. Every error calls DISPLAY_USAGE, which throws GobackException, so no check
	 * after a failed one runs.
	 */
	private final int GET_PARAMETERS() throws GotoException {

		try {
			// Stores the system line separator in LINE_SEPARATOR for use between message lines.
			this.RETURN_CODE.set(Factory.call("c$getenv", null, 
	                new Object[] {
		                    this.$550$.byVal(),
		                    this.LINE_SEPARATOR.byRef()
		                }));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}

		/* Initialize the error message type. */
		ERROR_MESSAGE_TYPE.set(1L);
 
		/* Read the GUI flag from the environment; anything but 1 or 2 becomes 0. */
		GUI_FLAG.set(Factory.acceptFromEnv(this.$551$.toString(), false));
		if (Factory.cmp(this.GUI_FLAG.getMemory(), 0 , 1, this.$121$.getMemory(), 0, this.$121$.length()) != 0
				&& Factory.cmp(this.GUI_FLAG.getMemory(), 0 , 1, this.$37$.getMemory(), 0, this.$37$.length()) != 0) {
			Factory.cp(this.$122$.getMemory(), this.GUI_FLAG.getMemory(), 0);
		}

		/* Get the COMMAND LINE or the arguments variable. */
		if (GUI_FLAG.compareTo($121$) == 0 || GUI_FLAG.compareTo($125$) == 0) {
			/* 
			* Get the COMMAND LINE from the System Environment.
			*/
			CMD_LINE.set(Factory.acceptFromEnv(this.$552$.toString(), false));
		} else {
			// In mode 0 the runtime builds the line from the argument strings shared by main or
			// call.
			Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(this.CMD_LINE);
		}
	
		/* Check if CMD must be splitted in individual arguments. */
		if (Factory.cmp(this.CMD_LINE.getMemory(), 0 , 1024, this.$126$.getMemory(), 0, this.$126$.length()) == 0) {
			/* No command line options. */
			COUNT_ARGS.setAllZero();
		} else {
			/* Strip out extra blanks. */
			try {
				// Left-justifies the line in place, so the scan starts at its first non-blank
				// character.
				this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, 
		                new Object[] {
			                    this.CMD_LINE.byRef(),
			                    this.$555$.byVal()
			                }));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			/* Initialize index used to move individual arguments. */
			ARG_LEN.set(1L);
			// Example: "cust.xml -e" splits at column 9 into "cust.xml", then "-e" ends at the
			// first trailing blank.
			IDX_CMD_LINE.set(1L);
			IDX_CMD_LINE_B.set(1L);
			COUNT_ARGS.setZero();
			FLAG_BETWEEN_QUOTES.set(0L);
			// The scan ends after column 255 or once more than 9 arguments are counted.
			while (COUNT_ARGS.theValue.lnUnscValue <= $44$.theValue.lnUnscValue
			  && IDX_CMD_LINE.theValue.lnUnscValue <= $556$.theValue.lnUnscValue) {
			// CMD_LINE is tested one character at a time; offset IDX - 1 turns the 1-based index
			// into a byte position.
			if (Factory.cmp(this.CMD_LINE.getMemory(), 0 + (IDX_CMD_LINE.theValue.intValue() -1), 1, this.$111$.getMemory(), 0, this.$111$.length()) == 0) {
					/* Separator character. */
					if (FLAG_BETWEEN_QUOTES.compareTo($36$) != 0) {
						// Arguments are numbered from 1; ARGS(COUNT_ARGS) receives the IDX - B
						// characters from IDX_CMD_LINE_B up to the blank.
						COUNT_ARGS.addToMe(1L);
						/* We're not between quotes. Move to the new argument. */
						Factory.subMv(CMD_LINE, IDX_CMD_LINE_B.theValue.intValue(), IDX_CMD_LINE.theValue.subtract(IDX_CMD_LINE_B.theValue).intValue(), false, ARGS.atNC(COUNT_ARGS.theValue.intValue()), 1, 0, true);

						// A run of blanks counts as one separator; this loop moves IDX to the next
						// non-blank character, which becomes the start of the next argument.
						while (IDX_CMD_LINE.theValue.lnUnscValue <= $556$.theValue.lnUnscValue) {
							if (Factory.cmp(this.CMD_LINE.getMemory(), 0 + (IDX_CMD_LINE.theValue.intValue() -1), 1, this.$111$.getMemory(), 0, this.$111$.length()) == 0) {
								IDX_CMD_LINE.addToMe(1L);
							} else {
								/* found the first non-space character. */
								break;
							}
						}
						IDX_CMD_LINE.moveTo(IDX_CMD_LINE_B);
					}
				} else if (Factory.cmp(this.CMD_LINE.getMemory(), 0 + (IDX_CMD_LINE.theValue.intValue() -1), 1, this.$557$.getMemory(), 0, this.$557$.length()) == 0) {
					/* 
					* Quote encountered: toggle the between-quotes flag, so blanks
					* inside quotes are not treated as separators.
					*/
					if (FLAG_BETWEEN_QUOTES.compareTo($36$) != 0) {
						// E.g. in -p='CUST DAT' the blank sits between the quotes and stays inside
						// the argument.
						FLAG_BETWEEN_QUOTES.set(1L);
					} else {
						FLAG_BETWEEN_QUOTES.set(0L);
					}
				}
				IDX_CMD_LINE.addToMe(1L);
			}
			// After the scan, the text from IDX_CMD_LINE_B to the scan end is the last argument.
			COUNT_ARGS.addToMe(1L);
			/* Move the last argument. */
			Factory.subMv(CMD_LINE, IDX_CMD_LINE_B.theValue.intValue(), IDX_CMD_LINE.theValue.subtract(IDX_CMD_LINE_B.theValue).intValue(), false, ARGS.atNC(COUNT_ARGS.theValue.intValue()), 1, 0, true);

			/* Fix erroneous arguments count due to extra blanks in the end. */
			if (Factory.cmp(this.ARGS.getMemory(), this.ARGS.getOffset(COUNT_ARGS.theValue.intValue()), 128, this.$126$.getMemory(), 0, this.$126$.length()) == 0) {
				// When the line ended in blanks the skip loop ran to the end, so the last slot
				// holds only spaces and is taken off the count.
				COUNT_ARGS.addToMe(-1L);
			}
		}

		/* Check if too few parameters have been passed. */
		if (COUNT_ARGS.theValue.lnUnscValue < $36$.theValue.lnUnscValue) {
			/* There must be at least one parameter. */
			this.$558$.moveTo(this.USAGE_MSG);
			// Type 0 marks the message as an error.
			ERROR_MESSAGE_TYPE.set(0L);
			// Does not return: DISPLAY_USAGE always throws GobackException.
			DISPLAY_USAGE();
		}
 
		/* Check if too many parameters have been passed. */
		if (COUNT_ARGS.theValue.lnUnscValue > $38$.theValue.lnUnscValue) {
			/* There must be at most three parameters. */
			this.$559$.moveTo(this.USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
 
		/* 
		* Check if user asks for USAGE.
		* This is the only case when one argument is -help.
		*/
		if(COUNT_ARGS.theValue.lnUnscValue == $36$.theValue.lnUnscValue
		  && Factory.cmp(this.ARGS.getMemory(), this.ARGS.getOffset(1), 128, this.$560$.getMemory(), 0, this.$560$.length()) == 0) {
			// The help path keeps ERROR_MESSAGE_TYPE at 1, set at the top of this paragraph, so
			// usage is shown as information rather than as an error.
			this.$561$.moveTo(this.USAGE_MSG);
			DISPLAY_USAGE();
		}
		/* Parse the arguments. */
		$36$.moveTo(IDX_ARGS);
		// Options and the file name may come in any order; each argument is copied to CURR_ARG and
		// classified by its first characters.
		while (IDX_ARGS.theValue.lnUnscValue <= COUNT_ARGS.theValue.lnUnscValue) {
			System.arraycopy(this.ARGS.getMemory(), this.ARGS.getOffset(IDX_ARGS.theValue.intValue()) , this.CURR_ARG.getMemory(), 0, 128);
			// Only the first two characters are compared with "-e".
			if (1 == (Factory.cmp(this.CURR_ARG.getMemory(), 0, 2, this.$562$.getMemory(), 0, this.$562$.length()) == 0 ? 1 : 0)){
    
			/* Check if Exception Classes option has already been coded. */
				if (ARG_E.tolong() == $2$.theValue.lnUnscValue) {
					// The first -e sets both the generation flag and ARG_E; a second -e finds
					// ARG_E at 1 and is reported.
					FLAG_GENERATE_EXCEPTION_CLASSES.set(1L);
					ARG_E.set(1L);
				} else {
					this.$563$.moveTo(this.USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else if (1 == (Factory.cmp(this.CURR_ARG.getMemory(), 0, 3, this.$564$.getMemory(), 0, this.$564$.length()) == 0 ? 1 : 0))                  {
				/* Check if physical name option has already been coded. */
				if (ARG_P.tolong() == $2$.theValue.lnUnscValue) {
					// A quote in column 4 means the name starts in column 5: -p='CUSTDAT' first
					// gives "CUSTDAT'", then "CUSTDAT" once quotes become spaces. Otherwise the
					// name starts in column 4. Either way 32 bytes are copied.
					if (Factory.cmp(this.CURR_ARG.getMemory(), 3, 1, this.$557$.getMemory(), 0, this.$557$.length()) == 0) {
						System.arraycopy(this.CURR_ARG.getMemory(), 4, this.FILE_PHYSICAL_NAME.getMemory(), 0, 32);
						this.FILE_PHYSICAL_NAME.inspect($557$, $111$, null, null, false);
					} else {
						System.arraycopy(this.CURR_ARG.getMemory(), 3, this.FILE_PHYSICAL_NAME.getMemory(), 0, 32);
					}
					ARG_P.set(1L);
				} else {
					this.$565$.moveTo(this.USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else {
				// Any other argument starting with '-' is rejected, e.g. "(-x) Unknown option ".
				if (Factory.cmp(this.CURR_ARG.getMemory(), 0, 1, this.$566$.getMemory(), 0, this.$566$.length()) == 0) {
					/* Unknown option. */
					USAGE_MSG.defaultInitialize();
					USAGE_MSG.string(
						new CobolVar[] {$567$, CURR_ARG, $568$}, 
						new CobolVar[] {$126$, $126$, null}, 
						new boolean[] {true,true, false}, 
						null, false);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}

				/* Check if the fileName has already been coded. */
				if (ARG_X.tolong() == $36$.theValue.lnUnscValue) {
					this.$569$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				/* Parse fileName. */
				PATH_COUNT.defaultInitialize();
				/* Find path specification. */
				CURR_ARG.inspect(new NumericVar[] {PATH_COUNT, PATH_COUNT, PATH_COUNT}, 
					new int[] {1, 1, 1}, 
					new CobolVar[] {$570$, $571$, $572$}, 
					new CobolVar[] {null, null, null}, 
					new CobolVar[] {null, null, null}, 
					new boolean[] {false, false, false});
				// Example: "efd/cust.xml" counts one '/', so the name is rejected; the directory
				// comes from cobfileio.efd_path instead.
				if (PATH_COUNT.theValue.lnUnscValue > $2$.theValue.lnUnscValue) {
					this.$573$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				/* Take the fileName up to the extension. */
				CURR_ARG.unstring(new CobolVar[] {$127$}, 
					new boolean[] {false}, 
					new CobolVar[] {FILEID}, 
					new CobolVar[] {null}, 
					new NumericVar[] {null}, null, null, false);
				// FILEID holds the text before the first '.', e.g. "customer" for "customer.xml";
				// FILEID_UPCASE is a 32-byte copy with a-z mapped to A-Z.
				System.arraycopy(FILEID.getMemory(), 0, FILEID_UPCASE.getMemory(), 0, 32);
				FILEID_UPCASE.inspect($574$, $575$, null, null, false);
				// Marks the file name as seen, for the duplicate check above.
				ARG_X.set(1L);
			}
			// Next argument; the loop ends after COUNT_ARGS arguments.
			IDX_ARGS.addToMe(1L);
		}

		return 0;
	}

	/**
	 * This program generates a set of classes starting from an EFD XML file
	 * supporting the file I/O needed for the defined file.
	 */
    
    // LITERAL
	static final PicX $583$ = 
		Factory.getStrLiteral(".xml");
	/**
	 * Names of the cobfileio.* properties read by SET_VARS, and the suffixes used to build file
	 * and class names.
	 */
	static final PicX $577$ = 
		Factory.getStrLiteral("cobfileio.output_path");
    /**
     * 622: the number of file template lines GENERATE_FILECLASS walks.
     */
    static final NumericVar $134$ = 
    	Factory.getNumLiteral(622L, 3, 0, false);
	static final PicX $595$ = Factory.getStrLiteral("* ");
	static final PicX $585$ = 
		Factory.getStrLiteral(".sl");
	static final PicX $582$ = Factory.getStrLiteral("t");
	/**
	 * 150: the number of exception template lines.
	 */
	static final NumericVar $481$ = 
		Factory.getNumLiteral(150L, 3, 0, false);
	/**
	 * 128: the full line length from which the WRITE_LINE_* paragraphs start dropping trailing
	 * blanks.
	 */
	static final NumericVar $55$ = 
		Factory.getNumLiteral(128L, 3, 0, false);
	static final PicX $589$ = 
		Factory.getStrLiteral("-FILE");
	static final PicX $592$ = 
		Factory.getStrLiteral("Rec");
	static final PicX $588$ = 
		Factory.getStrLiteral(".cbl");
	static final PicX $579$ = 
		Factory.getStrLiteral("cobfileio.use_resource_file");
	static final PicX $598$ = Factory.getStrLiteral(";");
	static final PicX $584$ = 
		Factory.getStrLiteral(".fd");
	static final PicX $587$ = Factory.getStrLiteral("File");
	static final PicX $590$ = Factory.getStrLiteral("get");
	static final PicX $580$ = Factory.getStrLiteral("1");
	static final PicX $597$ = Factory.getStrLiteral("package ");
	/**
	 * "!fn" starts a new exception output file; "!!" marks template lines that are never written.
	 */
	static final PicX $593$ = Factory.getStrLiteral("!fn");
	static final PicX $578$ = 
		Factory.getStrLiteral("cobfileio.package");
	static final PicX $591$ = Factory.getStrLiteral("set");
	static final PicX $586$ = Factory.getStrLiteral(".rec");
	static final PicX $594$ = 
		Factory.getStrLiteral("!!");
	static final PicX $484$ = 
		Factory.getStrLiteral("/**");
	static final PicX $581$ = Factory.getStrLiteral("T");
	static final PicX $576$ = 
		Factory.getStrLiteral("cobfileio.efd_path");
	static final PicX $596$ = 
		Factory.getStrLiteral("*/");


    // PARAGRAPH
	private final int SET_VARS()
	throws GotoException
	{
	      // Each cobfileio.* property is read into CONFIG_VALUE, and only a non-blank value
	      // replaces the current setting, so EFD_PATH and OUTPUT_PATH keep their initial contents
	      // when the property is absent.
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $576$.toString(), false ) ) );
	      if ( 0 != Factory.cmp ( CONFIG_VALUE.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( CONFIG_VALUE.getMemory(),  0, EFD_PATH.getMemory(),  0, 128 );
	      }
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $577$.toString(), false ) ) );
	      if ( 0 != Factory.cmp ( CONFIG_VALUE.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( CONFIG_VALUE.getMemory(),  0, OUTPUT_PATH.getMemory(),  0, 128 );
	      }
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $578$.toString(), false ) ) );
	      if ( 0 != Factory.cmp ( CONFIG_VALUE.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( CONFIG_VALUE.getMemory(),  0, PACKAGE_NAME.getMemory(),  0, 128 );
	          // The package is taken up to its first space and followed by '.', so "app.files"
	          // gives "app.files.".
	          PACKAGE_NAME_DOT.string ( new CobolVar[] {PACKAGE_NAME, $127$}, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      }
	      else
	      {
	          // With no package, class names are generated without a prefix.
	          PACKAGE_NAME_DOT.setSpace();
	      }
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $579$.toString(), false ) ) );
	      // Only the first character decides: "1", "T" or "t" switch resource keys on; anything
	      // else, including a blank, leaves them off.
	      if ( CONFIG_VALUE.sub( 1, 1).compareTo( ( $580$ ) ) == 0
	         || CONFIG_VALUE.sub( 1, 1).compareTo( ( $581$ ) ) == 0
	         || CONFIG_VALUE.sub( 1, 1).compareTo( ( $582$ ) ) == 0 )
	      {
	          USE_RESOURCE_FILE.set ( ( 1L ) );
	      }
	      else
	      {
	          USE_RESOURCE_FILE.setZero();
	      }
	      // Each piece is taken up to its first space: EFD_PATH "/data/efd" and FILEID "customer"
	      // give "/data/efd/customer.xml".
	      EFD_FILE.string ( new CobolVar[] {EFD_PATH, $570$, FILEID, $583$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	      
	      FD_COPYBOOK_FILE_NAME.string ( new CobolVar[] {EFD_PATH, $570$, FILEID, $584$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	      
          // The parse has to come here: RECORD_NAME and the get and set method names below read
          // item row 1, which PARSE_EFD fills.
          PARSE_EFD();
	      // Copybook names without a directory: fileid.fd, fileid.sl and fileid.rec.
	      FD_COPYFILE.string ( new CobolVar[] {FILEID, $584$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      SL_COPYFILE.string ( new CobolVar[] {FILEID, $585$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      RD_COPYFILE.string ( new CobolVar[] {FILEID, $586$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      
	      // The first character is mapped to upper case and the rest to lower case, then "File" is
	      // appended, so "customer" and "CUSTOMER" both give "CustomerFile".
	      System.arraycopy(FILEID.getMemory(), 0, FILE_CLASS_ID.getMemory(),  0, 32 );
	      FILE_CLASS_ID.sub( 1, 1).inspect( $574$, $575$, null, null, false);
	      FILE_CLASS_ID.sub( 2).inspect( $575$, $574$, null, null, false);
	      FILE_CLASS_ID.string ( new CobolVar[] {FILE_CLASS_ID, $587$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      // OUTPUT_PATH "/out" gives "/out/CustomerFile.cbl".
	      OUTPUT_FC_FILE_NAME.string ( new CobolVar[] {OUTPUT_PATH, $570$, FILE_CLASS_ID, $588$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	      // e.g. "CUSTOMER-FILE".
	      FILE_NAME.string ( new CobolVar[] {FILEID_UPCASE, $589$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      // Without -p the physical name is the upper-case id.
	      if ( 0 == Factory.cmp ( FILE_PHYSICAL_NAME.getMemory(),  0, 32, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( FILEID_UPCASE.getMemory(),  0, FILE_PHYSICAL_NAME.getMemory(),  0, 32 );
	      }
	      // The record's 01 name is the name of item row 1.
	      ITEM_NAME.at( 1).moveTo(RECORD_NAME);
	      // ITEM_JNAME(1) "CustRec" gives "getCustRec" here and "setCustRec" below.
	      GET_METHOD_REC_CLASS.string ( new CobolVar[] {$590$, ITEM_JNAME.at( 1) }, new CobolVar[] {null, $126$}, new boolean[] {false, false}, null, false);
	      SET_METHOD_REC_CLASS.string ( new CobolVar[] {$591$, ITEM_JNAME.at( 1) }, new CobolVar[] {null, $126$}, new boolean[] {false, false}, null, false);
	      // Same case mapping as FILE_CLASS_ID, ending in "Rec".
	      System.arraycopy(FILEID.getMemory(), 0, REC_CLASS_ID.getMemory(),  0, 32 );
	      REC_CLASS_ID.sub( 1, 1).inspect( $574$, $575$, null, null, false);
	      REC_CLASS_ID.sub( 2).inspect( $575$, $574$, null, null, false);
	      REC_CLASS_ID.string ( new CobolVar[] {REC_CLASS_ID, $592$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      OUTPUT_RC_FILE_NAME.string ( new CobolVar[] {OUTPUT_PATH, $570$, REC_CLASS_ID, $588$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	return 0;
	}

	/**
	 * Walks the 150 exception template lines in order. Every line after a "!fn" line is written to
	 * the file that line opened, until the next "!fn".
	 */
	private final int GENERATE_EXCEPTIONS()
	throws GotoException
	{
	      $36$.moveTo(EXCEPTIONS_TEMPLATE_IDX);
	      while ( EXCEPTIONS_TEMPLATE_IDX.theValue.lnUnscValue <= $481$.theValue.lnUnscValue )
	      {
	          // Line n is copied out of the table into the work line before it is examined.
	          System.arraycopy ( EXCEPTIONS_TEMPLATE_LINE.getMemory(), EXCEPTIONS_TEMPLATE_LINE.getOffset(EXCEPTIONS_TEMPLATE_IDX.theValue.intValue()), EXCEPTIONTEMPLATE_LINE.getMemory(),  0, 128 );
	          PROCESS_EXCEPTIONTEMPLATE_LINE();
	          EXCEPTIONS_TEMPLATE_IDX.addToMe( (long)(1));
	      }
	      return 0;
	}

	private final int PROCESS_EXCEPTIONTEMPLATE_LINE()
	throws GotoException
	{
	      // "!fn" in columns 1 to 3 switches output files; other lines are written unchanged
	      // unless they start with "!!".
	      if ( 1 == ( Factory.cmp ( EXCEPTIONTEMPLATE_LINE.getMemory(),  0, 3, $593$.getMemory(),  0, $593$.length() ) == 0 ? 1 : 0 ) )
	      {
	          CLOSE_OPEN_OUTPUT_FILE();
	      }
	      else if ( 1 != ( Factory.cmp ( EXCEPTIONTEMPLATE_LINE.getMemory(),  0, 2, $594$.getMemory(),  0, $594$.length() ) == 0 ? 1 : 0 ) )
	      {
	          // Written unchanged, e.g. $504$ "         super(message);".
	          System.arraycopy ( EXCEPTIONTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_EXCEPTION.getMemory(),  0, 128 );
	          WRITE_LINE_EX();
	      }
	      return 0;
	}

	/**
	 * Closes the current exception file unless none is open yet, opens OUTPUT_PATH/<name> from the
	 * "!fn" line, and writes a header comment and, with a package, a package line.
	 */
	private final int CLOSE_OPEN_OUTPUT_FILE()
	throws GotoException
	{
	      // A non-zero FIRST_EXCEPTION_FILE means nothing is open yet, so it is only cleared;
	      // every later call closes the previous file first.
	      if ( FIRST_EXCEPTION_FILE.compareTo( ( $2$ ) ) == 0  )
	      {
	          try {
					file$OUTPUT_EXCEPTION.close();
					FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
				} catch (CobolIOException ex1) {
					FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
					if (!CobolIOException.isErrorsOk(true)) {
						// An I/O error is stored in FS_OUTPUT_EXCEPTIONCLASS and rethrown unless
						// CobolIOException.isErrorsOk(true) returns true.
						throw new CobolIOException(ex1);
					}
				}
	      }
	      else
	      {
	          FIRST_EXCEPTION_FILE.set ( ( 0L ) );
	      }
	      // "!fn InvalidDataException.java" gives EX_TAG "!fn" and EX_FILENAME
	      // "InvalidDataException.java".
	      EXCEPTIONTEMPLATE_LINE.unstring ( new CobolVar[] {$126$}, new boolean[] {false}, new CobolVar[] {EX_TAG, EX_FILENAME}, new CobolVar[] {null, null}, new NumericVar[] {null, null}, null, null, false);
	      OUTPUT_EXCEPTION_FILE_NAME.defaultInitialize();
	      // Cleared first so no text of the previous name remains; e.g.
	      // "/out/InvalidDataException.java".
	      OUTPUT_EXCEPTION_FILE_NAME.string ( new CobolVar[] {OUTPUT_PATH, $570$, EX_FILENAME }, new CobolVar[] {$126$, null, $126$}, new boolean[] {false, false, false}, null, false);
	      try {
				// Opened with mode 2 and 128-byte records, as the other output files are.
				file$OUTPUT_EXCEPTION.open(OUTPUT_EXCEPTION_FILE_NAME, 2, 
						128);
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
			} catch (CobolIOException ex2) {
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex2);
				}
			}
	      Factory.cp ( $484$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(),  0, 128 );
	      WRITE_LINE_EX();
	      OUTPUT_LINE_EXCEPTION.string ( new CobolVar[] {$595$, EX_FILENAME }, new CobolVar[] {null, $126$}, new boolean[] {false, false}, null, false);
	      WRITE_LINE_EX();
	      Factory.cp ( $596$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(),  0, 128 );
	      WRITE_LINE_EX();
	      // e.g. "package app.files;" when cobfileio.package is set.
	      if ( 0 != Factory.cmp ( PACKAGE_NAME.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          OUTPUT_LINE_EXCEPTION.string ( new CobolVar[] {$597$, PACKAGE_NAME, $598$ }, new CobolVar[] {null, $126$, null}, new boolean[] {false, false, false}, null, false);
	          WRITE_LINE_EX();
	      }
	      return 0;
	}

	/**
	 * Writes OUTPUT_LINE_EXCEPTION without trailing blanks and clears it for the next line.
	 */
	private final int WRITE_LINE_EX()
	throws GotoException
	{
	      // "abc" followed by 125 blanks stops at LINE_LEN 3; an all-blank line stops at 1, so a
	      // blank line is still written with one character.
	      $55$.moveTo(LINE_LEN);
	      // drop trailing spaces, keeping at least one character
	      while ( 0 == Factory.cmp ( OUTPUT_LINE_EXCEPTION.getMemory(),  0 + LINE_LEN.theValue.intValue() - 1, 1, $126$.getMemory(),  0, $126$.length() ) && LINE_LEN.theValue.lnUnscValue != $36$.theValue.lnUnscValue )
	      {
	          LINE_LEN.addToMe( (long)(-1));
	      }
	      try {
				// Writes only the first LINE_LEN bytes of the record.
				file$OUTPUT_EXCEPTION.write(false, LINE_LEN.toint());
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
			} catch (CobolIOException ex3) {
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex3);
				}
			}
	      // Cleared so the next line starts empty, which the STRING builders rely on.
	      OUTPUT_LINE_EXCEPTION.defaultInitialize();
	return 0;
	}

	/**
	 * Opens OUTPUT_FC_FILE_NAME, passes each of the 622 file template lines to
	 * PROCESS_FILETEMPLATE_LINE, then closes the file.
	 */
	private final int GENERATE_FILECLASS()
	throws GotoException
	{
	      try {
				// A failure is stored in FS_OUTPUT_FILECLASS and rethrown unless errors are
				// allowed.
				file$OUTPUT_FILECLASS.open(OUTPUT_FC_FILE_NAME, 2, 
						128);
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
			} catch (CobolIOException ex4) {
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex4);
				}
			}
	      $36$.moveTo(FILE_TEMPLATE_IDX);
	      while ( FILE_TEMPLATE_IDX.theValue.lnUnscValue <= $134$.theValue.lnUnscValue )
	      {
	          // getOffset(n) gives the byte offset of line n in the table; the line is copied into
	          // the work field.
	          System.arraycopy ( FILE_TEMPLATE_LINE.getMemory(), FILE_TEMPLATE_LINE.getOffset(FILE_TEMPLATE_IDX.theValue.intValue()), FILETEMPLATE_LINE.getMemory(),  0, 128 );
	          PROCESS_FILETEMPLATE_LINE();
	          FILE_TEMPLATE_IDX.addToMe( (long)(1));
	      }
	      try {
				// The close comes after the last line so the whole class is in the file.
				file$OUTPUT_FILECLASS.close();
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
			} catch (CobolIOException ex5) {
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex5);
				}
			}
	return 0;
	}

	/**
	 * Lines with a blank first column are copied, lines starting "!!" are dropped, and any other
	 * line goes to REPLACE_LINE, which matches markers in columns 1 to 3.
	 */
	private final int PROCESS_FILETEMPLATE_LINE()
	throws GotoException
	{
	      // e.g. $147$ "       ENVIRONMENT DIVISION." starts with a blank and is written as it is.
	      if ( 0 == Factory.cmp ( FILETEMPLATE_LINE.getMemory(),  0, 1, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(),  0, 128 );
	          WRITE_LINE_FC();
	      }
	      else if ( Factory.cmp ( FILETEMPLATE_LINE.getMemory(),  0, 2, $594$.getMemory(),  0, $594$.length() ) != 0  )
	      {
	          // Marker lines such as "!sl" or "!jdc" are expanded; "!!" lines like $340$ never get
	          // here.
	          REPLACE_LINE();
	      }
	      return 0;
	}



	/**
	 * Marker codes of the file and record templates and the text they expand to; markers are
	 * compared on columns 1 to 3 of the template line.
	 */
	static final PicX $600$ = Factory.getStrLiteral("      *> GENERATED BY COBFILEIO ");
	static final PicX $681$ = Factory.getStrLiteral("!de");
	static final PicX $629$ = Factory.getStrLiteral(" PIC X(2).");
	static final PicX $679$ = Factory.getStrLiteral("!rp");
	static final PicX $619$ = Factory.getStrLiteral("             ALTERNATE RECORD KEY IS ");
	static final PicX $605$ = Factory.getStrLiteral("\".");
	static final PicX $633$ = Factory.getStrLiteral("!tc");
	static final PicX $661$ = Factory.getStrLiteral("\" using ");
	static final PicX $637$ = Factory.getStrLiteral("!rn");
	static final PicX $632$ = Factory.getStrLiteral("          \"");
	static final PicX $658$ = Factory.getStrLiteral("           set ret-str to ");
	static final PicX $669$ = Factory.getStrLiteral("                      ");
	static final PicX $656$ = Factory.getStrLiteral("           close  ");
	static final PicX $654$ = Factory.getStrLiteral("           when \"E\" open extend ");
	static final PicX $608$ = Factory.getStrLiteral("\"");
	static final PicX $674$ = Factory.getStrLiteral("!rk");
	static final PicX $652$ = Factory.getStrLiteral("           when \"IO\" open i-o   ");
	static final PicX $685$ = Factory.getStrLiteral("           rewrite ");
	static final PicX $660$ = Factory.getStrLiteral("           invoke par-rec \"");
	static final PicX $617$ = Factory.getStrLiteral("             ORGANIZATION IS INDEXED");
	static final PicX $621$ = Factory.getStrLiteral(" = ");
	static final PicX $615$ = Factory.getStrLiteral("          SELECT ");
	static final PicX $672$ = Factory.getStrLiteral("!pr");
	static final PicX $612$ = Factory.getStrLiteral("!re");
	static final PicX $628$ = Factory.getStrLiteral("       77  ");
	static final PicX $641$ = Factory.getStrLiteral("       77 KEY_");
	static final PicX $676$ = Factory.getStrLiteral("!rd");
	static final PicX $601$ = Factory.getStrLiteral("!jd");
	static final PicX $604$ = Factory.getStrLiteral(" as \"");
	static final PicX $599$ = Factory.getStrLiteral("!cv");
	static final PicX $639$ = Factory.getStrLiteral(" delimited by size");
	static final PicX $635$ = Factory.getStrLiteral(": \" delimited by size");
	static final PicX $630$ = Factory.getStrLiteral("!pn");
	static final PicX $675$ = Factory.getStrLiteral("!st");
	static final PicX $603$ = Factory.getStrLiteral("       CLASS-ID.    ");
	static final PicX $671$ = Factory.getStrLiteral("              self:>outputTraceMessage()");
	static final PicX $618$ = Factory.getStrLiteral("             ACCESS MODE IS DYNAMIC");
	static final PicX $662$ = Factory.getStrLiteral("!sr");
	static final PicX $677$ = Factory.getStrLiteral("           read ");
	static final PicX $289$ = Factory.getStrLiteral("                     \"]\" delimited by size");
	static final PicX $642$ = Factory.getStrLiteral("   object reference JString.");
	static final PicX $606$ = Factory.getStrLiteral("!cr");
	static final PicX $302$ = Factory.getStrLiteral("           ");
	static final PicX $648$ = Factory.getStrLiteral("o");
	static final PicX $651$ = Factory.getStrLiteral("           when \"I\" open input  ");
	static final PicX $645$ = Factory.getStrLiteral(" to JString:>new(\"");
	static final PicX $643$ = Factory.getStrLiteral("!km");
	static final PicX $627$ = Factory.getStrLiteral("!fs");
	static final PicX $614$ = Factory.getStrLiteral("!sl");
	static final PicX $655$ = Factory.getStrLiteral("!cl");
	static final PicX $634$ = Factory.getStrLiteral("           string \"");
	static final PicX $678$ = Factory.getStrLiteral(" next");

////////////////////////////////////////////////////////////
///// ==> COBFILEIOGEN.REPLACE_LINE

	// Expands a template marker line into generated source lines; other lines are copied unchanged.
	private final int REPLACE_LINE() throws GotoException
	{
		// Cleared first so no text of a previous line remains, since several branches append to
		// what is already in OUTPUT_LINE_FC.
		OUTPUT_LINE_FC.defaultInitialize();
		// Each branch compares columns 1 to 3 of the template line with a marker literal; the
		// first match wins, and an unknown code reaches the final else and is copied unchanged.
		if (FILETEMPLATE_LINE.sub(1, 3).compareTo($599$) == 0)
		{
			// e.g. "      *> GENERATED BY COBFILEIO " followed by COBFILEIO_BUILD.
			OUTPUT_LINE_FC.string(new CobolVar[] {$600$ , COBFILEIO_BUILD}, new CobolVar[] {null , null}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($601$) == 0)
		{
			// Comment lines with a placeholder; PRINT_JAVA_DOCS_FC chooses the substitution from
			// column 4.
			PRINT_JAVA_DOCS_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($602$) == 0)
		{
			// e.g. "       CLASS-ID.    CustomerFile as "app.files.CustomerFile".".
			OUTPUT_LINE_FC.string(new CobolVar[] {$603$ , FILE_CLASS_ID , $604$ , PACKAGE_NAME_DOT , FILE_CLASS_ID , $605$}, new CobolVar[] {null , $126$ , null , $126$ , $126$ , null}, 
				new boolean[] {false , false , false , false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($606$) == 0)
		{
			// e.g. "            CLASS CustomerRec as "app.files.CustomerRec"".
			OUTPUT_LINE_FC.string(new CobolVar[] {$607$ , REC_CLASS_ID , $604$ , PACKAGE_NAME_DOT , REC_CLASS_ID , $608$}, new CobolVar[] {null , $126$ , null , $126$ , $126$ , null}, 
				new boolean[] {false , false , false , false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($609$) == 0)
		{
			// e.g. "            CLASS FileException as "app.files.FileException"".
			OUTPUT_LINE_FC.string(new CobolVar[] {$610$ , PACKAGE_NAME_DOT , $611$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($612$) == 0)
		{
			// e.g. "           use after standard error procedure on CUSTOMER-FILE.".
			OUTPUT_LINE_FC.string(new CobolVar[] {$613$ , FILE_NAME , $127$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($614$) == 0)
		{
			// Writes the SELECT entry: SELECT name ASSIGN TO P-FILE-NAME, indexed organization,
			// dynamic access, every key, then FILE STATUS.
			OUTPUT_LINE_FC.string(new CobolVar[] {$615$ , FILE_NAME , $616$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$617$}, new CobolVar[] {null}, 
				new boolean[] {false}, null, false);
			WRITE_LINE_FC();
			Factory.cp($618$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			$36$ . moveTo(XML_KEY_IDX);
			while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong())
			{
				// Key 1 is the primary key and every later key an alternate key.
				if (XML_KEY_IDX.tolong() > $36$ . theValue.lnUnscValue)
				{
					OUTPUT_LINE_FC.string(new CobolVar[] {$619$ , XML_KEY_NAME.at(XML_KEY_IDX.num().intValue())}, new CobolVar[] {null , null}, 
						new boolean[] {false , false}, null, false);
				}
				else
				{
					OUTPUT_LINE_FC.string(new CobolVar[] {$620$ , XML_KEY_NAME.at(XML_KEY_IDX.num().intValue())}, new CobolVar[] {null , null}, 
						new boolean[] {false , false}, null, false);
				}
				// For a split key " = " is appended after the text already built, and each segment
				// name follows on its own line; key CUST-KEY with two segments gives "RECORD KEY
				// IS CUST-KEY =" then two indented names.
				if (XML_SEGMENT_COUNT. atNC(XML_KEY_IDX.num().intValue()).tolong() > $36$ . theValue.lnUnscValue)
				{
					OUTPUT_LINE_FC.string(new CobolVar[] {OUTPUT_LINE_FC , $621$}, new CobolVar[] {$126$ , null}, 
						new boolean[] {true , false}, null, false);
				}
				WRITE_LINE_FC();
				if (XML_SEGMENT_COUNT. atNC(XML_KEY_IDX.num().intValue()).tolong() > $36$ . theValue.lnUnscValue)
				{
					$36$ . moveTo(TMP_I);
					while (TMP_I.theValue.lnUnscValue <= XML_SEGMENT_COUNT. atNC(XML_KEY_IDX.num().intValue()).tolong())
					{
						OUTPUT_LINE_FC.string(new CobolVar[] {$622$ , XML_SEGMENT_NAME.at(new int[] {XML_KEY_IDX.num().intValue() , TMP_I.theValue.intValue()})}, new CobolVar[] {null , $126$}, 
							new boolean[] {false , false}, null, false);
						WRITE_LINE_FC();
						TMP_I . addToMe(1L);
					}
				}
				// Only the first 6 bytes of the duplicate flag are compared with "true".
				if (Factory.cmp(XML_KEY_DUPLICATE.getMemory(),XML_KEY_DUPLICATE.getOffset(XML_KEY_IDX.num().intValue()), 6,$623$.getMemory(),0, $623$.length()) == 0)
				{
					Factory.cp($624$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
					WRITE_LINE_FC();
				}
				XML_KEY_IDX . addToMe(1L);
			};
			// e.g. "             FILE STATUS IS " plus the status name and ".".
			OUTPUT_LINE_FC.string(new CobolVar[] {$625$ , FILE_STATUS_NAME , $127$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($626$) == 0)
		{
			// Writes the FD entry and the record layout directly into the file class.
			GENERATE_FD();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($627$) == 0)
		{
			// e.g. "       77  " plus the status name and " PIC X(2).".
			OUTPUT_LINE_FC.string(new CobolVar[] {$628$ , FILE_STATUS_NAME , $629$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($630$) == 0)
		{
			// Declares P-FILE-NAME, then writes its value, the physical name in quotes, on the
			// next line, e.g. "          "CUSTOMER".".
			Factory.cp($631$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$632$ , FILE_PHYSICAL_NAME , $605$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , true , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($633$) == 0)
		{
			// Start of the trace STRING statement, headed by the class id and ": ".
			OUTPUT_LINE_FC.string(new CobolVar[] {$634$ , FILE_CLASS_ID , $635$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , true , false}, null, false);
			WRITE_LINE_FC();
			Factory.cp($636$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($637$) == 0)
		{
			// e.g. "                 CUST-REC delimited by size".
			OUTPUT_LINE_FC.string(new CobolVar[] {$638$ , RECORD_NAME , $639$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , true , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($640$) == 0)
		{
			// One "77 KEY_<name> object reference JString." declaration per key.
			$36$ . moveTo(XML_KEY_IDX);
			while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong())
			{
				OUTPUT_LINE_FC.string(new CobolVar[] {$641$ , XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) , $642$}, new CobolVar[] {null , $126$ , null}, 
					new boolean[] {false , false , false}, null, false);
				WRITE_LINE_FC();
				XML_KEY_IDX . addToMe(1L);
			};
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($643$) == 0)
		{
			// One "set KEY_<name> to JString:>new("<name>")." per key, so each key object holds
			// its own name as text.
			$36$ . moveTo(XML_KEY_IDX);
			while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong())
			{
				OUTPUT_LINE_FC.string(new CobolVar[] {$644$ , XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) , $645$ , XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) , $646$}, new CobolVar[] {null , $126$ , null , $126$ , null}, 
					new boolean[] {false , false , false , false , false}, null, false);
				WRITE_LINE_FC();
				XML_KEY_IDX . addToMe(1L);
			};
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($647$) == 0)
		{
			// Column 4 chooses the open mode: 'o' output, 'i' input, '-' i-o, 'e' extend. Any
			// other character leaves the line blank, and a one-character blank line is written.
			if (FILETEMPLATE_LINE.sub(4, 1).compareTo($648$) == 0)
			{
				OUTPUT_LINE_FC.string(new CobolVar[] {$649$ , FILE_NAME}, new CobolVar[] {null , $126$}, 
					new boolean[] {false , false}, null, false);
			}
			else if (FILETEMPLATE_LINE.sub(4, 1).compareTo($650$) == 0)
			{
				OUTPUT_LINE_FC.string(new CobolVar[] {$651$ , FILE_NAME}, new CobolVar[] {null , $126$}, 
					new boolean[] {false , false}, null, false);
			}
			else if (FILETEMPLATE_LINE.sub(4, 1).compareTo($566$) == 0)
			{
				OUTPUT_LINE_FC.string(new CobolVar[] {$652$ , FILE_NAME}, new CobolVar[] {null , $126$}, 
					new boolean[] {false , false}, null, false);
			}
			else if (FILETEMPLATE_LINE.sub(4, 1).compareTo($653$) == 0)
			{
				OUTPUT_LINE_FC.string(new CobolVar[] {$654$ , FILE_NAME}, new CobolVar[] {null , $126$}, 
					new boolean[] {false , false}, null, false);
			}
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($655$) == 0)
		{
			// e.g. "           close  CUSTOMER-FILE".
			OUTPUT_LINE_FC.string(new CobolVar[] {$656$ , FILE_NAME}, new CobolVar[] {null , $126$}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($657$) == 0)
		{
			// e.g. "           set ret-str to " plus the status name and ".".
			OUTPUT_LINE_FC.string(new CobolVar[] {$658$ , FILE_STATUS_NAME , $127$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($659$) == 0)
		{
			// Generates an invoke of the record object's whole-record get method with the record
			// as argument, e.g. invoke par-rec "getCustRec" using CUST-REC.
			OUTPUT_LINE_FC.string(new CobolVar[] {$660$ , GET_METHOD_REC_CLASS , $661$ , RECORD_NAME}, new CobolVar[] {null , $126$ , null , $126$}, 
				new boolean[] {false , false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($662$) == 0)
		{
			// Same with the whole-record set method.
			OUTPUT_LINE_FC.string(new CobolVar[] {$660$ , SET_METHOD_REC_CLASS , $661$ , RECORD_NAME}, new CobolVar[] {null , $126$ , null , $126$}, 
				new boolean[] {false , false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($663$) == 0)
		{
			// e.g. "           write CUST-REC".
			OUTPUT_LINE_FC.string(new CobolVar[] {$664$ , RECORD_NAME}, new CobolVar[] {null , $126$}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($665$) == 0)
		{
			// Trace block: when IS_TRACE_ON, a STRING of FS=[status] and RV=[record] into
			// TRACE-MESSAGE, then outputTraceMessage, then end-if.
			Factory.cp($347$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			Factory.cp($666$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$667$ , FILE_STATUS_NAME}, new CobolVar[] {null , $126$}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
			Factory.cp($668$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$669$ , RECORD_NAME}, new CobolVar[] {null , $126$}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
			Factory.cp($289$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			Factory.cp($670$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			Factory.cp($671$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
			Factory.cp($212$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($672$) == 0)
		{
			// e.g. "       77  par-rec object reference CustomerRec.".
			OUTPUT_LINE_FC.string(new CobolVar[] {$673$ , REC_CLASS_ID , $127$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($674$) == 0)
		{
			// One "when" branch per key name.
			GENERATE_READ_KEY();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($675$) == 0)
		{
			// One "when" branch per key, each holding an evaluate of the comparison operator.
			GENERATE_START();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($676$) == 0)
		{
			// "read CUSTOMER-FILE next" for !rd.
			OUTPUT_LINE_FC.string(new CobolVar[] {$677$ , FILE_NAME , $678$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($679$) == 0)
		{
			// "read CUSTOMER-FILE previous" for !rp.
			OUTPUT_LINE_FC.string(new CobolVar[] {$677$ , FILE_NAME , $680$}, new CobolVar[] {null , $126$ , null}, 
				new boolean[] {false , false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($681$) == 0)
		{
			// Delete: fill the record from the record object, trace, then "delete CUSTOMER-FILE".
			OUTPUT_LINE_FC.string(new CobolVar[] {$660$ , GET_METHOD_REC_CLASS , $661$ , RECORD_NAME}, new CobolVar[] {null , $126$ , null , $126$}, 
				new boolean[] {false , false , false , false}, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$302$ , $682$}, new CobolVar[] {null , null}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$683$ , FILE_NAME}, new CobolVar[] {null , $126$}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
		}
		else if (FILETEMPLATE_LINE.sub(1, 3).compareTo($684$) == 0)
		{
			// Rewrite: the same preparation, then "rewrite" of the record.
			OUTPUT_LINE_FC.string(new CobolVar[] {$660$ , GET_METHOD_REC_CLASS , $661$ , RECORD_NAME}, new CobolVar[] {null , $126$ , null , $126$}, 
				new boolean[] {false , false , false , false}, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$302$ , $682$}, new CobolVar[] {null , null}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.string(new CobolVar[] {$685$ , RECORD_NAME}, new CobolVar[] {null , $126$}, 
				new boolean[] {false , false}, null, false);
			WRITE_LINE_FC();
		}
		else
		{
			// Unknown marker codes pass through unchanged.
			System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
			WRITE_LINE_FC();
		}
		return 0;
	}

  /**
   * Placeholders replaced in comment lines, and the pieces of generated FD and layout lines.
   */
  static final PicX $704$ = Factory.getStrLiteral("[*fileid*]");
  static final PicX $688$ = Factory.getStrLiteral(" TO ");
  static final PicX $693$ = Factory.getStrLiteral("PIC ");
  static final PicX $689$ = Factory.getStrLiteral("       01 ");
  static final PicX $699$ = Factory.getStrLiteral("[*classid*]");
  /**
   * Figurative zero; compared below as the value 0.
   */
  static final NumericLiteralAll $553$ = Factory.getFigurativeZero(false);
  static final PicX $686$ = Factory.getStrLiteral("       FD ");
  static final PicX $701$ = Factory.getStrLiteral("r");
  static final PicX $690$ = Factory.getStrLiteral("FILLER");
  static final PicX $694$ = Factory.getStrLiteral(" OCCURS ");
  static final PicX $697$ = Factory.getStrLiteral("05 FILLER");
  static final PicX $696$ = Factory.getStrLiteral(" REDEFINES ");
  static final PicX $703$ = Factory.getStrLiteral("f");
  static final PicX $700$ = Factory.getStrLiteral("    ");
  static final PicX $698$ = Factory.getStrLiteral("c");
  static final PicX $695$ = Factory.getStrLiteral(" TIMES");
  static final PicX $702$ = Factory.getStrLiteral("[*recclassid*]");
  static final PicX $691$ = Factory.getStrLiteral("PIC X(");
  static final PicX $692$ = Factory.getStrLiteral(")");
  static final PicX $687$ = Factory.getStrLiteral("          RECORD IS VARYING IN SIZE FROM ");
  /**
   * 8 is the base indent column and 5 the level step; 14 and 11 are the lengths of
   * "[*recclassid*]" and "[*classid*]", and 11 is also the column of level-5 fillers.
   */
  static final NumericVar $43$ = Factory.getNumLiteral(8L, 1, 0, false);
  static final NumericVar $40$ = Factory.getNumLiteral(5L, 1, 0, false);
  static final NumericVar $49$ = Factory.getNumLiteral(14L, 2, 0, false);
  static final NumericVar $46$ = Factory.getNumLiteral(11L, 2, 0, false);

  /**
   * Writes the FD line, with a RECORD IS VARYING clause when the EFD gives different minimum and
   * maximum lengths, then the record layout through GENERATE_REC.
   */
  private final int GENERATE_FD() throws GotoException {
    if(XML_MAXRECLEN.tolong() != XML_MINRECLEN.tolong()) {
      // The lengths go through the edited pictures and C$JUSTIFY "L" so they are strung without
      // leading blanks; 50 and 120 give "RECORD IS VARYING IN SIZE FROM 50 TO 120.".
      XML_MINRECLEN.moveTo(XML_MINRECLEN_EDITED);
      try {
        RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
          XML_MINRECLEN_EDITED_STR.byRef(), $555$.byVal() }));
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      XML_MAXRECLEN.moveTo(XML_MAXRECLEN_EDITED);
      try {
        RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
          XML_MAXRECLEN_EDITED_STR.byRef(), $555$.byVal() }));
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
        $686$, FILE_NAME }, 
        new com.veltera.types.CobolVar[] { null, $126$ }, 
        new boolean[] { false, false }, 
        null, false);
      WRITE_LINE_FC();
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
        $687$, XML_MINRECLEN_EDITED_STR, $688$, 
        XML_MAXRECLEN_EDITED_STR, $127$ }, 
        new com.veltera.types.CobolVar[] { null, $126$, null, $126$, 
        null }, 
        new boolean[] { false, false, false, false, false }, 
        null, false);
      WRITE_LINE_FC();
    } else {
      // Fixed-length records get only "       FD CUSTOMER-FILE.".
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { $686$, 
        FILE_NAME, $127$ }, 
        new com.veltera.types.CobolVar[] { null, $126$, null }, 
        new boolean[] { false, false, false }, 
        null, false);
      WRITE_LINE_FC();
    }
    // The record layout always follows the FD line.
    GENERATE_REC();
    return 0;
  }

  /**
   * Writes the 01 record line and one line per record definition row from row 2 on, with FILLER
   * lines for gaps before rows and after groups, then the fillers still due up the last branch and
   * after the whole record.
   */
  private final int GENERATE_REC() throws GotoException {
    OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { $689$, 
      RECORD_NAME, $127$ }, 
      new com.veltera.types.CobolVar[] { null, $126$, null }, 
      new boolean[] { false, false, false }, 
      null, false);
    WRITE_LINE_FC();
    // Row 1 is the record itself, already written as the 01 line.
    $37$.moveTo(XML_REC_DEF_IDX);
    for(;;) { 
      if(XML_REC_DEF_IDX.tolong() <= XML_REC_DEF_COUNT.tolong()) {
      } else break;
      // indentation column: 8 + (level / 5) * 3
      TAB_POS.set($43$.theValue.add(XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).num().divide(true, $40$.theValue).multiply($38$.theValue)), false, false);
      // A gap before the row becomes "level FILLER" at the row's indent with "PIC X(n)." from
      // column 60.
      if(XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).tolong() <= $2$.theValue.lnUnscValue) {
      } else {
        OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()), $111$, 
          $690$ }, 
          new com.veltera.types.CobolVar[] { null, null, null }, 
          new boolean[] { false, false, false }, 
          null, false);
        XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM2);
        try {
          RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
            EDITED_NUM2_STR.byRef(), $555$.byVal() }));
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        // sub(60) starts the STRING at column 60, so all pictures line up in one column.
        OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
          $691$, EDITED_NUM2_STR, $692$ }, 
          new com.veltera.types.CobolVar[] { null, $126$, null }, 
          new boolean[] { false, false, false }, 
          null, false);
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
          $127$ }, 
          new com.veltera.types.CobolVar[] { $126$, null }, 
          new boolean[] { true, false }, 
          null, false);
        WRITE_LINE_FC();
      }
      // The level is copied so that a 0 can be printed as 1.
      XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).moveTo(RD_LEVEL_TMP);
      if(RD_LEVEL_TMP.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
        RD_LEVEL_TMP.set(1L);
      }
      // Name line, e.g. level 10 at column 14: "10 CUST-NAME".
      OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { RD_LEVEL_TMP, $111$, XML_RD_NAME.at(XML_REC_DEF_IDX.num().intValue()) }, 
        new com.veltera.types.CobolVar[] { null, null, $126$ }, 
        new boolean[] { false, false, false }, 
        null, false);
      // Groups had their PIC cleared by POST_PARSE_PROCESS, so only elementary rows get a picture.
      if(XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) != 0) {
        OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
          $693$, XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue()) }, 
          new com.veltera.types.CobolVar[] { null, $126$ }, 
          new boolean[] { false, true }, 
          null, false);
      }
      // e.g. " OCCURS 12 TIMES" after the text already on the line.
      if(XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).tolong() <= $2$.theValue.lnUnscValue) {
      } else {
        XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM1);
        try {
          RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
            EDITED_NUM1_STR.byRef(), $555$.byVal() }));
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
          OUTPUT_LINE_FC, $694$, EDITED_NUM1_STR, $695$ }, 
          new com.veltera.types.CobolVar[] { $126$, null, $126$, null }, 
          new boolean[] { true, false, false, false }, 
          null, false);
      }
      // Compared greater than spaces, so any non-blank name adds " REDEFINES name".
      if(XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) > 0) {
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
          OUTPUT_LINE_FC, $696$, XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue()) }, 
          new com.veltera.types.CobolVar[] { $126$, null, $126$ }, 
          new boolean[] { true, false, false }, 
          null, false);
      }
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
        $127$ }, 
        new com.veltera.types.CobolVar[] { $126$, null }, 
        new boolean[] { true, false }, 
        null, false);
      WRITE_LINE_FC();
      // when the next item closes this group (or this is the last item), emit the parent's trailing filler
      XML_RD_TMP_IDX_2.setAllZero();
      // Look-ahead: if the next row is shallower, this row is the last child of a group, and its
      // parent's trailing filler is written now. The last row always closes its parent.
      if(XML_REC_DEF_IDX.tolong() < XML_REC_DEF_COUNT.tolong()) {
        XML_RD_TMP_IDX.set(XML_REC_DEF_IDX.tolong() + $36$.theValue.lnUnscValue, 0, false, false);
        if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() < XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).tolong()) {
          XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
        }
      } else {
        if(XML_REC_DEF_IDX.tolong() == XML_REC_DEF_COUNT.tolong()) {
          XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
        }
      }
      // Index 0 means no group closed on this row.
      if(XML_RD_TMP_IDX_2.theValue.lnUnscValue <= $2$.theValue.lnUnscValue) {
      } else {
        if(XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong() <= $2$.theValue.lnUnscValue) {
        } else {
          // The filler is one level below the parent: parent level 5 gives "10 FILLER" at column
          // 14.
          XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong() + $40$.theValue.lnUnscValue, 0, false, false);
          TAB_POS.set($43$.theValue.add(XML_LEVEL_TMP.theValue.divide(true, $40$.theValue).multiply($38$.theValue)), false, false);
          OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { 
            XML_LEVEL_TMP, $111$, $690$ }, 
            new com.veltera.types.CobolVar[] { null, null, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).moveTo(EDITED_NUM2);
          try {
            RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
              EDITED_NUM2_STR.byRef(), $555$.byVal() }));
          } catch(com.veltera.rts.CallOverflowException e) {
            throw new com.veltera.rts.WrapperException(e);
          }
          OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
            $691$, EDITED_NUM2_STR, $692$ }, 
            new com.veltera.types.CobolVar[] { null, $126$, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
            $127$ }, 
            new com.veltera.types.CobolVar[] { $126$, null }, 
            new boolean[] { true, false }, 
            null, false);
          WRITE_LINE_FC();
          // Marked so the closing pass below does not write it again.
          XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX_2.theValue.intValue()).set(1L);
        }
      }
      XML_REC_DEF_IDX.addToMe(1L);
    }
    // walk back up to the first level-5 item, emitting trailing fillers not written yet
    XML_REC_DEF_COUNT.moveTo(XML_RD_TMP_IDX);
    // Walks back from the last row, writing any unwritten trailing fillers of the rows it meets,
    // and stops after the first level-5 row.
    for(;;) { 
      if(XML_RD_TMP_IDX.theValue.lnUnscValue >= $36$.theValue.lnUnscValue) {
      } else break;
      if(XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() == $36$.theValue.lnUnscValue) {
      } else {
        if(XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() <= $2$.theValue.lnUnscValue) {
        } else {
          XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() + $40$.theValue.lnUnscValue, 0, false, false);
          TAB_POS.set($43$.theValue.add(XML_LEVEL_TMP.theValue.divide(true, $40$.theValue).multiply($38$.theValue)), false, false);
          OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { 
            XML_LEVEL_TMP, $111$, $690$ }, 
            new com.veltera.types.CobolVar[] { null, null, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).moveTo(EDITED_NUM2);
          try {
            RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
              EDITED_NUM2_STR.byRef(), $555$.byVal() }));
          } catch(com.veltera.rts.CallOverflowException e) {
            throw new com.veltera.rts.WrapperException(e);
          }
          OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
            $691$, EDITED_NUM2_STR, $692$ }, 
            new com.veltera.types.CobolVar[] { null, $126$, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
            $127$ }, 
            new com.veltera.types.CobolVar[] { $126$, null }, 
            new boolean[] { true, false }, 
            null, false);
          WRITE_LINE_FC();
          XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).set(1L);
        }
      }
      // A level-5 row is a direct child of the record, so nothing above it on this branch is left
      // open.
      if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() == $40$.theValue.lnUnscValue) {
        break;
      }
      XML_RD_TMP_IDX.addToMe(- 1L);
    }
    // Row 1's trailing filler, if any, is the last line of the record, written as "05 FILLER" at
    // column 11.
    if(XML_RD_AFTER_FILLER_USED.at(1).tolong() == $36$.theValue.lnUnscValue) {
    } else {
      if(XML_RD_AFTER_FILLER_SIZE.at(1).tolong() <= $2$.theValue.lnUnscValue) {
      } else {
        OUTPUT_LINE_FC.defaultInitialize();
        TAB_POS.set($46$.theValue.lnUnscValue, 0, false, false);
        Factory.subMv($697$, 1, 0, true, OUTPUT_LINE_FC, TAB_POS.theValue.intValue(), 0, true);
        XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(EDITED_NUM2);
        try {
          RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
            EDITED_NUM2_STR.byRef(), $555$.byVal() }));
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
          $691$, EDITED_NUM2_STR, $692$ }, 
          new com.veltera.types.CobolVar[] { null, $126$, null }, 
          new boolean[] { false, false, false }, 
          null, false);
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
          $127$ }, 
          new com.veltera.types.CobolVar[] { $126$, null }, 
          new boolean[] { true, false }, 
          null, false);
        WRITE_LINE_FC();
      }
    }
    return 0;
  }

  // column 4 of the template line selects which placeholder is replaced
  private final int PRINT_JAVA_DOCS_FC() throws GotoException {
    // 'c' substitutes FILE_CLASS_ID for "[*classid*]", 'r' REC_CLASS_ID for "[*recclassid*]", 'f'
    // FILEID_UPCASE for "[*fileid*]". Any other column-4 character, or no placeholder, copies the
    // line unchanged.
    if(FILETEMPLATE_LINE.sub(4, 1).compareTo($698$) == 0) {
      REPLACE_POS_1.setAllZero();
      // Tallies the characters from column 5 up to the placeholder into REPLACE_POS_1.
      FILETEMPLATE_LINE.sub(5).inspect(new com.veltera.types.NumericVar[] { 
        REPLACE_POS_1 }, 
        new int[] { 4 }, 
        new com.veltera.types.CobolVar[] { null }, 
        new com.veltera.types.CobolVar[] { $699$ }, 
        new com.veltera.types.CobolVar[] { null }, 
        new boolean[] { false });
      // A count of 0 takes the unchanged branch.
      if(REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
        System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
      } else {
        // First column after the placeholder: 5 + count + 11, the length of "[*classid*]". For
        // $252$ "!jdc  *> Creates a new <code>[*classid*]</code> file object" the count is 25, so
        // the tail starts at column 41 with "</code>"; the four marker columns become four spaces.
        REPLACE_POS_2.set($40$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $46$.theValue.lnUnscValue, 0, false, false);
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
          $700$, FILETEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), FILE_CLASS_ID, 
          FILETEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, 
          new com.veltera.types.CobolVar[] { null, null, $126$, $126$ }, 
          new boolean[] { false, false, false, true }, 
          null, false);
      }
    } else {
      if(FILETEMPLATE_LINE.sub(4, 1).compareTo($701$) == 0) {
        REPLACE_POS_1.setAllZero();
        FILETEMPLATE_LINE.sub(5).inspect(new com.veltera.types.NumericVar[] { 
          REPLACE_POS_1 }, 
          new int[] { 4 }, 
          new com.veltera.types.CobolVar[] { null }, 
          new com.veltera.types.CobolVar[] { $702$ }, 
          new com.veltera.types.CobolVar[] { null }, 
          new boolean[] { false });
        if(REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
          System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
        } else {
          // 14 is the length of "[*recclassid*]".
          REPLACE_POS_2.set($40$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $49$.theValue.lnUnscValue, 0, false, false);
          OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
            $700$, FILETEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), 
            REC_CLASS_ID, FILETEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, 
            new com.veltera.types.CobolVar[] { null, null, $126$, $126$ }, 
            new boolean[] { false, false, false, true }, 
            null, false);
        }
      } else {
        if(FILETEMPLATE_LINE.sub(4, 1).compareTo($703$) == 0) {
          REPLACE_POS_1.setAllZero();
          FILETEMPLATE_LINE.sub(5).inspect(new com.veltera.types.NumericVar[] { 
            REPLACE_POS_1 }, 
            new int[] { 4 }, 
            new com.veltera.types.CobolVar[] { null }, 
            new com.veltera.types.CobolVar[] { $704$ }, 
            new com.veltera.types.CobolVar[] { null }, 
            new boolean[] { false });
          if(REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
            System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
          } else {
            // 11 covers the 10-character "[*fileid*]" and the character after it, and one space is
            // put back after the id. "!jdf  *> Closes [*fileid*] COBOL file." gives count 12, tail
            // at 28, and "      *> Closes CUSTOMER COBOL file.".
            REPLACE_POS_2.set($40$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $46$.theValue.lnUnscValue, 0, false, false);
            OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
              $700$, FILETEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), FILEID_UPCASE, 
              $111$, FILETEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, 
              new com.veltera.types.CobolVar[] { null, null, $126$, null, 
              $126$ }, 
              new boolean[] { false, false, false, false, true }, 
              null, false);
          }
        } else {
          System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
        }
      }
    }
    // Every branch ends with exactly one line written.
    WRITE_LINE_FC();
    return 0;
  }

static final PicX $723$ = Factory.getStrLiteral("!te");
static final PicX $298$ = Factory.getStrLiteral("           when other");
static final PicX $729$ = Factory.getStrLiteral("NumberTooLongException\"");
static final PicX $725$ = Factory.getStrLiteral("StringTooLongException\"");
static final PicX $728$ = Factory.getStrLiteral("            CLASS JNumberTooLongException as \"");
/**
 * 178: the number of record template lines WRITE_RCLASS_HEADER walks.
 */
static final NumericVar $422$ = Factory.getNumLiteral(178L, 3, 0, false);
static final PicX $722$ = Factory.getStrLiteral("           initialize ");
static final PicX $705$ = Factory.getStrLiteral("           when \"");
static final PicX $716$ = Factory.getStrLiteral("             when \">=\"");
static final PicX $726$ = Factory.getStrLiteral("            CLASS JWrongScaleException as \"");
static final PicX $714$ = Factory.getStrLiteral("             when \"<\"");
static final PicX $727$ = Factory.getStrLiteral("WrongScaleException\"");
static final PicX $710$ = Factory.getStrLiteral("               start ");
static final PicX $711$ = Factory.getStrLiteral(" key is = ");
static final PicX $733$ = Factory.getStrLiteral("                  \": VALUE=[\" TRACE-FIELD \"]\" into TRACE-MESSAGE");
static final PicX $724$ = Factory.getStrLiteral("            CLASS JStringTooLongException as \"");
static final PicX $707$ = Factory.getStrLiteral(" key is ");
static final PicX $732$ = Factory.getStrLiteral(" TRACE-METHOD delimited by trailing spaces ");
static final PicX $708$ = Factory.getStrLiteral("             evaluate key-is-op");
static final PicX $712$ = Factory.getStrLiteral("             when \">\"");
static final PicX $718$ = Factory.getStrLiteral("             when \"<=\"");
static final PicX $602$ = Factory.getStrLiteral("!ci");
static final PicX $720$ = Factory.getStrLiteral("             end-evaluate");
static final PicX $721$ = Factory.getStrLiteral("!ir");
static final PicX $713$ = Factory.getStrLiteral(" key is > ");
static final PicX $719$ = Factory.getStrLiteral(" key is not > ");
static final PicX $731$ = Factory.getStrLiteral(": \" ");
static final PicX $709$ = Factory.getStrLiteral("             when \"=\"");
static final PicX $715$ = Factory.getStrLiteral(" key is < ");
static final PicX $607$ = Factory.getStrLiteral("            CLASS ");
static final PicX $717$ = Factory.getStrLiteral(" key is not < ");
static final PicX $706$ = Factory.getStrLiteral("             read ");

/**
 * Writes the body of an evaluate on the key name: one "when "KEY"" with "read FILE key is KEY" per
 * key, then a "when other" that reads by key 1.
 */
private final int GENERATE_READ_KEY() throws GotoException {
  $36$.moveTo(XML_KEY_IDX);
  while ((XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong())) {
    OUTPUT_LINE_FC.string(new CobolVar[] { $705$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()), $608$ }, new CobolVar[] { null, $126$, null }, new boolean[] { false, false, false }, null, false);
    WRITE_LINE_FC();
    OUTPUT_LINE_FC.string(new CobolVar[] { $706$, FILE_NAME, $707$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
    WRITE_LINE_FC();
    XML_KEY_IDX.addToMe(1L);
  }
  // Any other key name falls back to the primary key.
  OUTPUT_LINE_FC.string(new CobolVar[] { $298$ }, new CobolVar[] { null }, new boolean[] { false }, null, false);
  WRITE_LINE_FC();
  OUTPUT_LINE_FC.string(new CobolVar[] { $706$, FILE_NAME, $707$, XML_KEY_NAME.at(1) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
  WRITE_LINE_FC();
  return 0;
}

/**
 * Same shape for START: each key gets a "when" line and a nested evaluate of key-is-op, and "when
 * other" uses key 1.
 */
private final int GENERATE_START() throws GotoException {
  $36$.moveTo(XML_KEY_IDX);
  while ((XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong())) {
    OUTPUT_LINE_FC.string(new CobolVar[] { $705$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()), $608$ }, new CobolVar[] { null, $126$, null }, new boolean[] { false, false, false }, null, false);
    WRITE_LINE_FC();
    // GENERATE_START_EVALUATE reads XML_KEY_IDX, so it must already point at the key being
    // written.
    GENERATE_START_EVALUATE();
    XML_KEY_IDX.addToMe(1L);
  }
  OUTPUT_LINE_FC.string(new CobolVar[] { $298$ }, new CobolVar[] { null }, new boolean[] { false }, null, false);
  WRITE_LINE_FC();
  // the "when other" branch starts on the first key
  XML_KEY_IDX.set(1L);
  GENERATE_START_EVALUATE();
  return 0;
}

/**
 * Writes "evaluate key-is-op" with branches for =, >, <, >= and <=, each starting FILE_NAME on the
 * key XML_KEY_IDX selects.
 */
private final int GENERATE_START_EVALUATE() throws GotoException {
  Factory.cp($708$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  Factory.cp($709$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  OUTPUT_LINE_FC.string(new CobolVar[] { $710$, FILE_NAME, $711$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
  WRITE_LINE_FC();
  Factory.cp($712$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  OUTPUT_LINE_FC.string(new CobolVar[] { $710$, FILE_NAME, $713$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
  WRITE_LINE_FC();
  Factory.cp($714$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  OUTPUT_LINE_FC.string(new CobolVar[] { $710$, FILE_NAME, $715$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
  WRITE_LINE_FC();
  // ">=" is generated as "key is not <".
  Factory.cp($716$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  OUTPUT_LINE_FC.string(new CobolVar[] { $710$, FILE_NAME, $717$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
  WRITE_LINE_FC();
  // "<=" is generated as "key is not >".
  Factory.cp($718$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  OUTPUT_LINE_FC.string(new CobolVar[] { $710$, FILE_NAME, $719$, XML_KEY_NAME.at(XML_KEY_IDX.num().intValue()) }, new CobolVar[] { null, $126$, null, $126$ }, new boolean[] { false, false, false, false }, null, false);
  WRITE_LINE_FC();
  // Closes the nested evaluate; the outer evaluate is closed by the template.
  Factory.cp($720$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
  WRITE_LINE_FC();
  return 0;
}

/**
 * Writes OUTPUT_LINE_FC without trailing blanks, in the same way WRITE_LINE_EX does for exception
 * files, then clears it.
 */
private final int WRITE_LINE_FC() throws GotoException {
  // trim trailing spaces, keeping at least one character
  $55$.moveTo(LINE_LEN);
  while (((Factory.cmp(OUTPUT_LINE_FC.getMemory(), 0 + LINE_LEN.theValue.intValue() - 1, 1, $126$.getMemory(), 0, $126$.length()) == 0) && (LINE_LEN.theValue.lnUnscValue != $36$.theValue.lnUnscValue))) {
    LINE_LEN.addToMe(-1L);
  }
  try {
    // A failure is stored in FS_OUTPUT_FILECLASS and rethrown unless errors are allowed.
    file$OUTPUT_FILECLASS.write(false, LINE_LEN.toint());
    FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
  } catch (CobolIOException e) {
    FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
    if (!CobolIOException.isErrorsOk(true)) {
      throw new CobolIOException(e);
    }
  }
  OUTPUT_LINE_FC.defaultInitialize();
  return 0;
}

/**
 * Opens OUTPUT_RC_FILE_NAME, writes the template part, then the generated methods and END OBJECT,
 * and closes the file.
 */
private final int GENERATE_RECORDCLASS() throws GotoException {
  try {
    file$OUTPUT_RECORDCLASS.open(OUTPUT_RC_FILE_NAME, 2, 128);
    FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
  } catch (CobolIOException e) {
    FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
    if (!CobolIOException.isErrorsOk(true)) {
      throw new CobolIOException(e);
    }
  }
  // The template comes first because GENERATE_ITEM_METHODS ends the class with "END OBJECT.".
  WRITE_RCLASS_HEADER();
  GENERATE_ITEM_METHODS();
  try {
    file$OUTPUT_RECORDCLASS.close();
    FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
  } catch (CobolIOException e) {
    FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
    if (!CobolIOException.isErrorsOk(true)) {
      throw new CobolIOException(e);
    }
  }
  return 0;
}

/**
 * Walks all 178 record template lines, including the one holding the record layout marker.
 */
private final int WRITE_RCLASS_HEADER() throws GotoException {
  $36$.moveTo(RECORD_TEMPLATE_IDX);
  while ((RECORD_TEMPLATE_IDX.theValue.lnUnscValue <= $422$.theValue.lnUnscValue)) {
    // getOffset(n) gives line n's offset in the table; the line goes to the work copy first.
    System.arraycopy(RECORD_TEMPLATE_LINE.getMemory(), RECORD_TEMPLATE_LINE.getOffset(RECORD_TEMPLATE_IDX.theValue.intValue()), RECORDTEMPLATE_LINE.getMemory(), 0, 128);
    PROCESS_RCTEMPLATE_LINE();
    RECORD_TEMPLATE_IDX.addToMe(1L);
  }
  return 0;
}

/**
 * Same rule as the file template: a blank column 1 is copied, "!!" is dropped, anything else goes
 * to REPLACE_LINE_RC.
 */
private final int PROCESS_RCTEMPLATE_LINE() throws GotoException {
  if ((Factory.cmp(RECORDTEMPLATE_LINE.getMemory(), 0, 1, $126$.getMemory(), 0, $126$.length()) == 0)) {
    System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_RC.getMemory(), 0, 128);
    WRITE_LINE_RC();
  } else {
    // lines starting with "!!" are skipped
    if ((Factory.cmp(RECORDTEMPLATE_LINE.getMemory(), 0, 2, $594$.getMemory(), 0, $594$.length()) != 0)) {
      REPLACE_LINE_RC();
    }
  }
  return 0;
}

/**
 * Marker dispatch for the record template. Codes shared with the file template can mean something
 * else here: "!rd" writes the record layout rather than a read-next.
 */
private final int REPLACE_LINE_RC() throws GotoException {
  OUTPUT_LINE_RC.defaultInitialize();
  if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($599$) == 0)) {
    OUTPUT_LINE_RC.string(new CobolVar[] { $600$, COBFILEIO_BUILD }, new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
    WRITE_LINE_RC();
  } else {
    // e.g. "           initialize CUST-REC".
    if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($721$) == 0)) {
      OUTPUT_LINE_RC.string(new CobolVar[] { $722$, RECORD_NAME }, new CobolVar[] { null, $126$ }, new boolean[] { false, false }, null, false);
      WRITE_LINE_RC();
    } else {
      if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($601$) == 0)) {
        PRINT_JAVA_DOCS_RC();
      } else {
        // e.g. "       CLASS-ID.    CustomerRec as "app.files.CustomerRec".".
        if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($602$) == 0)) {
          OUTPUT_LINE_RC.string(new CobolVar[] { $603$, REC_CLASS_ID, $604$, PACKAGE_NAME_DOT, REC_CLASS_ID, $605$ }, new CobolVar[] { null, $126$, null, $126$, $126$, null }, new boolean[] { false, false, false, false, false, false }, null, false);
          WRITE_LINE_RC();
        } else {
          // Three repository lines naming the string-too-long, wrong-scale and number-too-long
          // exception classes, each under the package prefix.
          if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($723$) == 0)) {
            OUTPUT_LINE_RC.string(new CobolVar[] { $724$, PACKAGE_NAME_DOT, $725$ }, new CobolVar[] { null, $126$, null }, new boolean[] { false, false, false }, null, false);
            WRITE_LINE_RC();
            OUTPUT_LINE_RC.string(new CobolVar[] { $726$, PACKAGE_NAME_DOT, $727$ }, new CobolVar[] { null, $126$, null }, new boolean[] { false, false, false }, null, false);
            WRITE_LINE_RC();
            OUTPUT_LINE_RC.string(new CobolVar[] { $728$, PACKAGE_NAME_DOT, $729$ }, new CobolVar[] { null, $126$, null }, new boolean[] { false, false, false }, null, false);
            WRITE_LINE_RC();
          } else {
            // One CLASS line per array class, naming the class and its string in quotes.
            if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($730$) == 0)) {
              $36$.moveTo(XML_ARRAY_CLASS_IDX);
              while ((XML_ARRAY_CLASS_IDX.tolong() <= XML_ARRAY_CLASS_COUNT.tolong())) {
                OUTPUT_LINE_RC.string(new CobolVar[] { $607$, XML_ARRAY_CLASS.at(XML_ARRAY_CLASS_IDX.num().intValue()), $604$, XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()), $608$ }, new CobolVar[] { null, $126$, null, $126$, null }, new boolean[] { false, false, false, false, false }, null, false);
                WRITE_LINE_RC();
                XML_ARRAY_CLASS_IDX.addToMe(1L);
              }
            } else {
              // Trace STRING header using the record class id, then the value part on a fixed
              // second line.
              if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($633$) == 0)) {
                OUTPUT_LINE_RC.string(new CobolVar[] { $634$, REC_CLASS_ID, $731$, $732$ }, new CobolVar[] { null, $126$, null, null }, new boolean[] { false, true, false, false }, null, false);
                WRITE_LINE_RC();
                Factory.cp($733$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
                WRITE_LINE_RC();
              } else {
                // The record layout, written by GENERATE_RD.
                if ((RECORDTEMPLATE_LINE.sub(1, 3).compareTo($676$) == 0)) {
                  GENERATE_RD();
                } else {
                  System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_RC.getMemory(), 0, 128);
                  WRITE_LINE_RC();
                }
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
 * Same technique as PRINT_JAVA_DOCS_FC, but 'c' inserts REC_CLASS_ID, 'f' FILEID_UPCASE, and a
 * third code inserts FILE_CLASS_ID for "[*fileclassid*]".
 */
private final int PRINT_JAVA_DOCS_RC() throws GotoException {
  if ((RECORDTEMPLATE_LINE.sub(4, 1).compareTo($698$) == 0)) {
    REPLACE_POS_1.setAllZero();
    RECORDTEMPLATE_LINE.sub(5).inspect(new NumericVar[] { REPLACE_POS_1 }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $699$ }, new CobolVar[] { null }, new boolean[] { false });
    if ((REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue)) {
      System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_RC.getMemory(), 0, 128);
    } else {
      REPLACE_POS_2.set($40$.theValue.lnUnscValue+REPLACE_POS_1.theValue.lnUnscValue+$46$.theValue.lnUnscValue, 0, false, false);
      OUTPUT_LINE_RC.string(new CobolVar[] { $700$, RECORDTEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), REC_CLASS_ID, RECORDTEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, new CobolVar[] { null, null, $126$, $126$ }, new boolean[] { false, false, false, true }, null, false);
    }
  } else {
    if ((RECORDTEMPLATE_LINE.sub(4, 1).compareTo($703$) == 0)) {
      REPLACE_POS_1.setAllZero();
      RECORDTEMPLATE_LINE.sub(5).inspect(new NumericVar[] { REPLACE_POS_1 }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $704$ }, new CobolVar[] { null }, new boolean[] { false });
      if ((REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue)) {
        System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_RC.getMemory(), 0, 128);
      } else {
        REPLACE_POS_2.set($40$.theValue.lnUnscValue+REPLACE_POS_1.theValue.lnUnscValue+$46$.theValue.lnUnscValue, 0, false, false);
        OUTPUT_LINE_RC.string(new CobolVar[] { $700$, RECORDTEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), FILEID_UPCASE, $111$, RECORDTEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, new CobolVar[] { null, null, $126$, null, $126$ }, new boolean[] { false, false, false, false, true }, null, false);
      }
    } else {
      if ((RECORDTEMPLATE_LINE.sub(4, 1).compareTo($108$) == 0)) {
        REPLACE_POS_1.setAllZero();
        RECORDTEMPLATE_LINE.sub(5).inspect(new NumericVar[] { REPLACE_POS_1 }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $734$ }, new CobolVar[] { null }, new boolean[] { false });
        if ((REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue)) {
          System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_RC.getMemory(), 0, 128);
        } else {
          // 15 is the length of "[*fileclassid*]".
          REPLACE_POS_2.set($40$.theValue.lnUnscValue+REPLACE_POS_1.theValue.lnUnscValue+$50$.theValue.lnUnscValue, 0, false, false);
          OUTPUT_LINE_RC.string(new CobolVar[] { $700$, RECORDTEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), FILE_CLASS_ID, RECORDTEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, new CobolVar[] { null, null, $126$, $126$ }, new boolean[] { false, false, false, true }, null, false);
        }
      } else {
        System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_RC.getMemory(), 0, 128);
      }
    }
  }
  WRITE_LINE_RC();
  return 0;
}


	/**
	 * Writes the record layout into the record class: the same rows, fillers and closing passes as
	 * GENERATE_REC, but the indent is given to STRING as a pointer, and level-1 rows without their
	 * own redefines get "REDEFINES record".
	 */
	private final int GENERATE_RD() throws GotoException {
// The labelled loop runs once and ends at the break after the closing fillers.
WMAIN_LOC:
		while (true) {
			OUTPUT_LINE_RC.string(new CobolVar[]{$689$,RECORD_NAME,$127$},
			                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
			                   null,false);   
			WRITE_LINE_RC();
			$37$.moveTo(XML_REC_DEF_IDX);
			while (true) {
				if(!(XML_REC_DEF_IDX.tolong() <= XML_REC_DEF_COUNT.tolong())) break;
				// The indent 8 + (level / 5) * 3 is passed as the STRING pointer, so writing
				// starts at that column of the cleared line.
				TAB_POS.set($43$.theValue.add(
				        XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).num().
				        divide(true,$40$.theValue).
				        multiply($38$.theValue)
				    ),false,false);
				if(XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).tolong() >
				      $2$.theValue.lnUnscValue) {
					OUTPUT_LINE_RC.string(new CobolVar[]{XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()),$111$,$690$},
					                   new CobolVar[]{null,null,null},new boolean[]{false,false,false},
					                   TAB_POS,false);   
					XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM2);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// POINTER_60 is reset before each pointer STRING, because STRING moves the
					// pointer past the text it writes.
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
					                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
					                   POINTER_60,false);   
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
					                   new CobolVar[]{$126$,null},new boolean[]{true,false},
					                   null,false);   
					WRITE_LINE_RC();
				}
				// Level 0 rows print as 1.
				XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).moveTo(RD_LEVEL_TMP);
				if(RD_LEVEL_TMP.theValue.lnUnscValue == $553$.theValue.lnUnscValue)
				    RD_LEVEL_TMP.set(1L);
				OUTPUT_LINE_RC.string(new CobolVar[]{RD_LEVEL_TMP,$111$,XML_RD_NAME.at(XML_REC_DEF_IDX.num().intValue())},
				                   new CobolVar[]{null,null,$126$},new boolean[]{false,false,false},
				                   TAB_POS,false);   
				if(XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) != 0) {
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$693$,XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue())},
					                   new CobolVar[]{null,$126$},new boolean[]{false,true},
					                   POINTER_60,false);   
				}
				if(XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).tolong() > $2$.theValue.lnUnscValue) {
					XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM1);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM1_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$694$,EDITED_NUM1_STR,$695$},
					                   new CobolVar[]{$126$,null,$126$,null},
					                   new boolean[]{true,false,false,false},null,false);   
				}
				if(XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) > 0) {
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$696$,XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue())},
					                   new CobolVar[]{$126$,null,$126$},new boolean[]{true,false,false},
					                   null,false);   
				} else if(RD_LEVEL_TMP.theValue.lnUnscValue == $36$.theValue.lnUnscValue) {
					// A level-1 row without its own redefines gets " REDEFINES " plus RECORD_NAME,
					// so it overlays the record instead of adding storage.
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$696$,RECORD_NAME},
					                   new CobolVar[]{$126$,null,$126$},new boolean[]{true,false,false},
					                   null,false);   
				}
				// WRITE THE PERIOD
				OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
				                   new CobolVar[]{$126$,null},new boolean[]{true,false},
				                   null,false);   
				WRITE_LINE_RC();
				XML_RD_TMP_IDX_2.setAllZero();
				// Same look-ahead as GENERATE_REC: a row followed by a shallower row, or the last
				// row, closes its parent and may write the parent's trailing filler.
				if(XML_REC_DEF_IDX.tolong() < XML_REC_DEF_COUNT.tolong()) {
					XML_RD_TMP_IDX.set(XML_REC_DEF_IDX.tolong()+$36$.theValue.lnUnscValue,0,false,false);   
					if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() < XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).tolong()) {
						XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
					}
				} else if(XML_REC_DEF_IDX.tolong() == XML_REC_DEF_COUNT.tolong()) {
					XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
				}
				if(XML_RD_TMP_IDX_2.theValue.lnUnscValue > $2$.theValue.lnUnscValue &&
				   XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong() > $2$.theValue.lnUnscValue) {
					XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong()+
					                 $40$.theValue.lnUnscValue,0,false,false);   
					TAB_POS.set($43$.theValue.add(
					        XML_LEVEL_TMP.theValue.
					            divide(true,$40$.theValue).
					            multiply($38$.theValue)
					        ),false,false);
					OUTPUT_LINE_RC.string(new CobolVar[]{XML_LEVEL_TMP,$111$,$690$},
					                   new CobolVar[]{null,null,null},new boolean[]{false,false,false},
					                   TAB_POS,false);   
					XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).moveTo(EDITED_NUM2);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
					                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
					                   POINTER_60,false);   
					// WRITE THE PERIOD
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
					                   new CobolVar[]{$126$,null},new boolean[]{true,false},
					                   null,false);   
					WRITE_LINE_RC();
					XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX_2.theValue.intValue()).set(1L);
				}
				XML_REC_DEF_IDX.addToMe(1L);
			}
			// Same backward pass, stopping after the first level-5 row met.
			XML_REC_DEF_COUNT.moveTo(XML_RD_TMP_IDX);
			while (true) {
				if(!(XML_RD_TMP_IDX.theValue.lnUnscValue >= $36$.theValue.lnUnscValue)) break;
				if(XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() != $36$.theValue.lnUnscValue &&
				    XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() > $2$.theValue.lnUnscValue) {
					XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong()+
					                 $40$.theValue.lnUnscValue,0,false,false);   
					TAB_POS.set($43$.theValue.add(
					        XML_LEVEL_TMP.theValue.
					            divide(true,$40$.theValue).
					            multiply($38$.theValue)
					        ),false,false);
					OUTPUT_LINE_RC.string(new CobolVar[]{XML_LEVEL_TMP,$111$,$690$},
					                   new CobolVar[]{null,null,null},new boolean[]{false,false,false},
					                   TAB_POS,false);   
					XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).moveTo(EDITED_NUM2);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
					                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
					                   POINTER_60,false);   
					// WRITE THE PERIOD
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
					                   new CobolVar[]{$126$,null},new boolean[]{true,false},
					                   null,false);   
					WRITE_LINE_RC();
					XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).set(1L);
				}
				if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() == $40$.theValue.lnUnscValue) break;
				XML_RD_TMP_IDX.addToMe(-1L);
			}
			// Trailing filler of the whole record, written as "05 FILLER" at column 11.
			if(XML_RD_AFTER_FILLER_USED.at(1).tolong() != $36$.theValue.lnUnscValue &&
			   XML_RD_AFTER_FILLER_SIZE.at(1).tolong() > $2$.theValue.lnUnscValue) {
				OUTPUT_LINE_RC.defaultInitialize();
				TAB_POS.set($46$.theValue.lnUnscValue,0,false,false);   
				Factory.subMv($697$,
				    1,0,
				    true,OUTPUT_LINE_RC,TAB_POS.theValue.intValue(),0,
				    true);
				XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(EDITED_NUM2);
				try {
					RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
					    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				POINTER_60.set(60L);
				OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
				                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
				                   POINTER_60,false);   
				// WRITE THE PERIOD
				OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
				                   new CobolVar[]{$126$,null},new boolean[]{true,false},
				                   null,false);   
				WRITE_LINE_RC();
			}
break;
		}
		return 0;
	}

	/**
	 * Clears every XML_* result, parses EFD_FILE with a new COBFILEIOXMLwalker and, when
	 * XML_RETCODE is not zero, reports the parser's message and ends the run; otherwise it runs
	 * POST_PARSE_PROCESS.
	 */
	private final int PARSE_EFD() throws GotoException {
WMAIN_LOC:
		while (true) {
			// -----------------RESET THE VARIABLES PARAMETERS
			XML_GUI_CALLED.defaultInitialize();   
			XML_RETCODE.defaultInitialize();   
			XML_RETMESSAGE.defaultInitialize();   
			XML_MAXRECLEN.defaultInitialize();   
			XML_MINRECLEN.defaultInitialize();   
			XML_ITEM_IDX.defaultInitialize();   
			XML_ITEM_COUNT.defaultInitialize();   
			XML_IN_KEY.defaultInitialize();   
			XML_LEVEL.defaultInitialize();   
			XML_OCCURS_LEVEL.defaultInitialize();   
			XML_OCCURS_NUMBER_1.defaultInitialize();   
			XML_OCCURS_NUMBER_2.defaultInitialize();   
			XML_OCCURS_NUMBER_3.defaultInitialize();   
			// dynInitialize resets the item table; XML_REC_DEF is reset the same way below.
			XML_ITEM.dynInitialize(null);
			XML_KEY_COUNT.defaultInitialize();   
			XML_SEGMENT_T_COUNT.defaultInitialize();   
			XML_KEY_IDX.defaultInitialize();   
			XML_KEY_G_DUPLICATE.defaultInitialize();   
			XML_KEY_G_SEGMENTS.defaultInitialize();   
			// Clears 64 keys, each with 16 segments and 16 key-part names, so no key from an
			// earlier parse remains.
			for(int Fi=1;Fi<=64;Fi++) {
				XML_KEY_NAME.atDefaultInitialize(Fi);
				XML_KEY_DUPLICATE.atDefaultInitialize(Fi);
				XML_SEGMENT_COUNT.atDefaultInitialize(Fi);
				XML_SEGMENT_IDX.atDefaultInitialize(Fi);
				for(int Fj=1;Fj<=16;Fj++) {
					XML_SEGMENT_OFFSET.atDefaultInitialize(new int[]{Fi,Fj});
					XML_SEGMENT_SIZE.atDefaultInitialize(new int[]{Fi,Fj});
					XML_SEGMENT_NAME.atDefaultInitialize(new int[]{Fi,Fj});
				} 
				XML_KEY_PART_COUNT.atDefaultInitialize(Fi);
				for(int Fj=1;Fj<=16;Fj++) {
					XML_KEY_PART_NAME.atDefaultInitialize(new int[]{Fi,Fj});
				} 
			} 
			XML_ARRAY_CLASS_COUNT.defaultInitialize();   
			XML_ARRAY_CLASS_IDX.defaultInitialize();   
			for(int Fi=1;Fi<=64;Fi++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(Fi);
			} 
			for(int Fi=1;Fi<=64;Fi++) {
				XML_ARRAY_CLASS.atDefaultInitialize(Fi);
			} 
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();   
			XML_REC_DEF_IDX.defaultInitialize();   
			XML_REC_DEF_COUNT.defaultInitialize();   
			XML_REC_DEF.dynInitialize(null);
			// The parser receives the GUI mode as the first byte of XML_GUI_CALLED.
			XML_GUI_CALLED.getMemory()[0] = GUI_FLAG.getMemory()[0];
			WXMLWALKER = new COBFILEIOXMLwalker();
			// The file name is trimmed of surrounding blanks before parsing.
			WXMLWALKER.parse(EFD_FILE.toString().trim(),RESULT_XMLWALKER);
			if(XML_RETCODE.tolong() != $553$.theValue.lnUnscValue) {
				if(GUI_FLAG.compareTo($121$) == 0) {
					Factory.cp($737$.getMemory(),RS_STATUS.getMemory(),0,8);
					// In GUI mode 1 the parser's message text goes into RS_MESSAGE and "Failed."
					// into RS_STATUS; the whole group is then published.
					System.arraycopy(XML_RETMESSAGE.getMemory(),3,RS_MESSAGE.getMemory(),8,247);
					Factory.setEnv($547$.toString(),RETURN_STATUS.toString());
				} else {
					ERROR_INFO_MESSAGE.defaultInitialize();
					// e.g. "COBFILEIO: Generation Failed for File: customer", a line separator,
					// then the parser message, which is also the title.
					ERROR_INFO_MESSAGE.string(new CobolVar[]{$738$,FILEID,LINE_SEPARATOR,XML_RETMESSAGE},
					                   new CobolVar[]{null,$126$,null,null},
					                   new boolean[]{false,false,false,false},
					                   null,false);
					ERROR_MESSAGE_TYPE.set(0L);   
					XML_RETMESSAGE.moveTo(ERROR_TITLE_MESSAGE);   
					DISPLAY_THE_MESSAGE();
				}
				// Always throws, so generation never starts after a parse error.
				EXIT_PROGRAM();
			}
			// ================ AJUST THE NUMBER OF OCCURENCES ....
			System.arraycopy(XML_ITEM_IDX.getMemory(),2019,XML_ITEM_IDX.getMemory(),2022,3);
			XML_ITEM_COUNT.getMemory();
			System.arraycopy(XML_ARRAY_CLASS_IDX.getMemory(),139788,XML_ARRAY_CLASS_IDX.getMemory(),139786,2);
			XML_ARRAY_CLASS_COUNT.getMemory();
			// Runs only after a successful parse.
			POST_PARSE_PROCESS();
break;
		}
		return 0;
	}

	/**
	 * Fixes up the parsed tables: clears the pictures of groups, fills XML_RD_REDEFINES for rows
	 * that share a level and an original offset, and sets ITEM_ELEMENTARY for every item row.
	 */
	private final int POST_PARSE_PROCESS() throws GotoException
	{
		$36$.moveTo(TMP_I);
		// find redefined item names
		while (TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) {
			// A row is a group when the next row is deeper; the last row has no next row and keeps
			// its picture.
			TMP_J.set(TMP_I.theValue.lnUnscValue + $36$.theValue.lnUnscValue, 0, false, false);
			if (TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()
					&& XML_RD_LEVEL.at(TMP_J.theValue.intValue()).tolong()
					> XML_RD_LEVEL.at(TMP_I.theValue.intValue()).tolong()) {
				// this item has children and then it can't have PIC defined
				XML_RD_PIC.at(TMP_I.theValue.intValue()).setSpace();
			}
			// find the equal record that this one redefines
			TMP_K.set(TMP_I.theValue.lnUnscValue - $36$.theValue.lnUnscValue, 0, false, false);
			// Searches backwards through earlier rows at this level or deeper, stopping at the
			// first shallower row, the parent, or at row 2, so only earlier siblings in the same
			// group qualify. Rows 3 and 4, both level 10 at offset 0, give row 4 "REDEFINES" row
			// 3's name.
			while (TMP_K.theValue.lnUnscValue >= $37$.theValue.lnUnscValue
					&& XML_RD_LEVEL.at(TMP_K.theValue.intValue()).tolong()
					>= XML_RD_LEVEL.at(TMP_I.theValue.intValue()).tolong()) {
				if (XML_RD_LEVEL.at(TMP_K.theValue.intValue()).tolong()
						== XML_RD_LEVEL.at(TMP_I.theValue.intValue()).tolong()
						&& XML_RD_ORIGINAL_OFFSET.at(TMP_K.theValue.intValue()).tolong()
						== XML_RD_ORIGINAL_OFFSET.at(TMP_I.theValue.intValue()).tolong()) {
					// got the redefined record
					XML_RD_NAME.at(TMP_K.theValue.intValue()).moveTo(XML_RD_REDEFINES.at(TMP_I.theValue.intValue()));
					// The nearest earlier sibling wins.
					break;
				}
				TMP_K.set(TMP_K.theValue.lnUnscValue - $36$.theValue.lnUnscValue, 0, false, false);
			}
			TMP_I.addToMe(1L);
		}
		// calculate elementary items:
		// an item is elementary if the next one's level is not greater than its own
		$36$.moveTo(TMP_I);
		// Same next-row rule for the item table, which is kept separately from the record
		// definition rows.
		while (TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
			TMP_J.set(TMP_I.theValue.lnUnscValue + $36$.theValue.lnUnscValue, 0, false, false);

			// A row with no next row keeps its old flag here; the statement after the loop sets
			// the last row to 1.
			if (TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
				if (ITEM_LEVEL.at(TMP_J.theValue.intValue()).tolong()
						> ITEM_LEVEL.at(TMP_I.theValue.intValue()).tolong())
					// i is not elementary: it is a parent
					ITEM_ELEMENTARY.at(TMP_I.theValue.intValue()).setZero();
				else ITEM_ELEMENTARY.at(TMP_I.theValue.intValue()).set(1L);
			}
			TMP_I.addToMe(1L);
		}
		// the last is always elementary
		ITEM_ELEMENTARY.at(XML_ITEM_COUNT.num().intValue()).set(1L);
		return 0;
	}

	/**
	 * Writes the whole-record methods, then a set and a get method per elementary item, using the
	 * array forms for items with occurs dimensions, and ends the class with "END OBJECT.".
	 */
	private final int GENERATE_ITEM_METHODS() throws GotoException
	{
		// The whole-record methods come first in the class, before any field method.
		GENERATE_RECORD_METHODS();
		// generate set, get methods for all the elementary items
		$36$.moveTo(XML_ITEM_IDX);
		while (XML_ITEM_IDX.tolong() <= XML_ITEM_COUNT.tolong()) {
			// Groups are skipped; their children have their own methods.
			if (ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).tolong() == $36$.theValue.lnUnscValue) {
				if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() == $553$.theValue.lnUnscValue) {
					// not array
					GENERATE_ITEM_SET_METHOD();
					GENERATE_ITEM_GET_METHOD();
				} else {// array
					GENERATE_ARRAY_ITEM_SET_METHOD();
					GENERATE_ARRAY_ITEM_GET_METHOD();
				}
			}
			XML_ITEM_IDX.addToMe(1L);
		}
		// Last line of the record class.
		Factory.cp($421$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/**
	 * Writes two methods over the whole record: Get<RecClass>, which sets a linkage PIC X(size)
	 * parameter RET-<record> to the record, and Set<RecClass>, which sets the record from
	 * PAR-<record>. Each has a comment header between ((DOC)) and ((END-DOC)).
	 */
	private final int GENERATE_RECORD_METHODS() throws GotoException
	{
		// get method for the whole record
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($739$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($740$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		//*> @param RET_record the record to be received
		OUTPUT_LINE_RC.string(new CobolVar[] {$741$, RECORD_NAME, $742$},
				new CobolVar[] {null, $126$, null}, new boolean[] {false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// METHOD-ID. Get<class id> as "<get method class>".
		OUTPUT_LINE_RC.string(new CobolVar[] {$743$, REC_CLASS_ID,
				$604$, GET_METHOD_REC_CLASS, $605$}, new CobolVar[] {null, $126$, null, $126$,
						null}, new boolean[] {false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		// WORKING-STORAGE SECTION.
		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// LINKAGE SECTION
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// record size, left justified
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
			// C$JUSTIFY "L" left-aligns the record size from item row 1, giving e.g. "       77
			// RET-CUST-REC      PIC X(120)." for 120 bytes.
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {EDITED_NUM2_STR.byRef(), $555$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// 77 RET-<record> PIC X(<record size>).
		OUTPUT_LINE_RC.string(new CobolVar[] {$744$, RECORD_NAME, $745$,
				EDITED_NUM2_STR, $746$}, new CobolVar[] {null, $126$, null, $126$, null},
						new boolean[] {false, false, false, false, false}, null, false);

		WRITE_LINE_RC();
		
		// e.g. "       PROCEDURE DIVISION using RET-CUST-REC.".
		OUTPUT_LINE_RC.string(new CobolVar[] {$747$, RECORD_NAME,
				$127$}, new CobolVar[] {null, $126$, null}, new boolean[] {
						false, false, false}, null, false);
		WRITE_LINE_RC();

		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// e.g. "           set RET-CUST-REC to CUST-REC.".
		OUTPUT_LINE_RC.string(new CobolVar[] {$748$, RECORD_NAME, $749$, RECORD_NAME,
				$127$}, new CobolVar[] {null, $126$, null, $126$, null}, new boolean[] {
						false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// end of get method

		// set method for the whole record
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($750$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($740$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		//*> @param PAR_record  the full record
		OUTPUT_LINE_RC.string(new CobolVar[] {$751$, RECORD_NAME,
				$752$}, new CobolVar[] {null, $126$, null}, new boolean[] {
						false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// METHOD-ID. Set<class id> as "<set method class>".
		OUTPUT_LINE_RC.string(new CobolVar[] {$753$, REC_CLASS_ID,
				$604$, SET_METHOD_REC_CLASS, $605$}, new CobolVar[] {null, $126$,
						null, $126$, null}, new boolean[] {false, false, false, false, false},
								null, false);
		WRITE_LINE_RC();
		// WORKING-STORAGE SECTION.
		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// LINKAGE SECTION.
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// The same size again, justified for the PAR- parameter.
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {EDITED_NUM2_STR.byRef(),
					$555$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// 77 PAR-<record> PIC X(<record size>).
		OUTPUT_LINE_RC.string(new CobolVar[] {$754$, RECORD_NAME, $745$,
				EDITED_NUM2_STR, $746$}, new CobolVar[] {null, $126$, null, $126$,
						null}, new boolean[] {false, false, false, false, false}, null, false);

		WRITE_LINE_RC();
		// PROCEDURE DIVISION using PAR-<record>.
		OUTPUT_LINE_RC.string(new CobolVar[] {$755$, RECORD_NAME,
				$127$}, new CobolVar[] {null, $126$, null}, new boolean[] {
						false, false, false}, null, false);
		WRITE_LINE_RC();
		// MAIN.
		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// set <record> to PAR-<record>.
		OUTPUT_LINE_RC.string(new CobolVar[] {$756$, RECORD_NAME, $757$,
				RECORD_NAME, $127$}, new CobolVar[] {null, $126$, null, $126$, null},
						new boolean[] {false, false, false, false, false}, null, false);

		WRITE_LINE_RC();
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// end of set method
		return 0;
	}

	/**
	 * Fixed lines of the generated methods: division and section headers, doc markers, goback, END
	 * METHOD and END OBJECT.
	 */
	static final PicX $754$ = Factory.getStrLiteral("       77 PAR-");
	static final PicX $215$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $745$ = Factory.getStrLiteral("      PIC X(");
	static final PicX $757$ = Factory.getStrLiteral(" to PAR-");
	static final PicX $137$ = Factory
			.getStrLiteral("       IDENTIFICATION DIVISION.");
	static final PicX $739$ = Factory
			.getStrLiteral("      *> Retrieves the full record contents.");
	static final PicX $218$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $740$ = Factory
			.getStrLiteral("      *> This method is used internally by the file class.");
	static final PicX $421$ = Factory.getStrLiteral("       END OBJECT.");
	static final PicX $743$ = Factory.getStrLiteral("       METHOD-ID. Get");
	static final PicX $750$ = Factory
			.getStrLiteral("      *> Sets the full record contents.");
	static final PicX $747$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using RET-");
	static final PicX $161$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $741$ = Factory.getStrLiteral("      *> @param RET_");
	static final PicX $753$ = Factory.getStrLiteral("       METHOD-ID. Set");
	static final PicX $188$ = Factory.getStrLiteral("       MAIN.");
	static final PicX $746$ = Factory.getStrLiteral(").");
	static final PicX $138$ = Factory.getStrLiteral("      *>((DOC))");
	static final PicX $183$ = Factory.getStrLiteral("*>*********");
	static final PicX $752$ = Factory.getStrLiteral("  the full record");
	static final PicX $755$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using PAR-");
	static final PicX $748$ = Factory.getStrLiteral("           set RET-");
	static final PicX $751$ = Factory.getStrLiteral("      *> @param PAR_");
	static final PicX $214$ = Factory.getStrLiteral("           goback.");
	static final PicX $742$ = Factory
			.getStrLiteral("  the record to be received");
	static final PicX $143$ = Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $141$ = Factory.getStrLiteral("      *>");
	static final PicX $756$ = Factory.getStrLiteral("           set ");
	static final PicX $744$ = Factory.getStrLiteral("       77 RET-");
	static final PicX $749$ = Factory.getStrLiteral(" to ");

	/**
	 * Pieces of the generated get methods and their trace lines.
	 */
	static final PicX $820$ = Factory.getStrLiteral("              move ");
	static final PicX $837$ = Factory.getStrLiteral(" to TRACE-FIELD");
	static final PicX $836$ = Factory.getStrLiteral("           if IS_TRACE_ON  ");
	static final PicX $769$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $832$ = Factory.getStrLiteral("           set ret-val to ");
	static final PicX $827$ = Factory.getStrLiteral("       METHOD-ID. get");
	static final PicX $828$ = Factory.getStrLiteral(" as \"get");
	static final PicX $838$ = Factory.getStrLiteral("              move \"get");
	static final PicX $826$ = Factory.getStrLiteral("  the field value");
	static final PicX $824$ = Factory.getStrLiteral("      *> Returns the value of the ");
	static final PicX $759$ = Factory.getStrLiteral(" field");
	static final PicX $831$ = Factory.getStrLiteral("JBigInt");
	static final PicX $829$ = Factory.getStrLiteral("       77  ret-val object reference ");
	static final PicX $825$ = Factory.getStrLiteral("      *> @return RET_VAL");
	static final PicX $818$ = Factory.getStrLiteral(" of ");
	static final PicX $833$ = Factory.getStrLiteral(":>new(JString:>new(");
	static final PicX $830$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");
	static final PicX $823$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");
	static final PicX $212$ = Factory.getStrLiteral("           end-if");
	static final PicX $835$ = Factory.getStrLiteral("ret-val  to ");
	static final PicX $834$ = Factory.getStrLiteral(")).");

	/**
	 * Writes get<jname> for the scalar item at XML_ITEM_IDX: header and doc lines, a linkage
	 * ret-val of the item's Java type, one statement setting ret-val from the field, and a trace
	 * block.
	 */
	private final int GENERATE_ITEM_GET_METHOD() throws GotoException {
		
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		


		// Write IDENTIFICATION DIVISION.
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		


		// Write the doc comment
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		// e.g. "      *> Returns the value of the CUST-NAME field".
		OUTPUT_LINE_RC.string(new CobolVar[] {$824$, ITEM_NAME.at(XML_ITEM_IDX.num().intValue()), $759$ }, new CobolVar[] {null, $126$, null }, new boolean[] {false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();



		OUTPUT_LINE_RC.string(new CobolVar[] {$825$, $826$ }, new CobolVar[] {null, null }, new boolean[] {false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();




		// e.g. "       METHOD-ID. getCustName as "getCustName".".
		OUTPUT_LINE_RC.string(new CobolVar[] {$827$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $828$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $605$ }, new CobolVar[] {null, $126$, null, $126$, null }, new boolean[] {false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		



		// Write WORKING-STORAGE SECTION.
		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		// Write LINKAGE SECTION.
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		

		// Write the returned object
		OUTPUT_LINE_RC.string(new CobolVar[] {$829$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $127$ }, new CobolVar[] {null, $126$, null }, new boolean[] {false, false, false }, null, false);
		WRITE_LINE_RC();
		

		// Write PROCEDURE DIVISION - main paragraph
		Factory.cp($830$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		// Name of the field read by the getter: "child of parent" for items in a group
		SET_GET_ITEM_NAME.setSpace();
		// Items inside a group are named "child of parent", e.g. "CUST-NAME of CUST-INFO", a
		// qualified COBOL name.
		if(ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()).compareTo($126$) != 0) {



			SET_GET_ITEM_NAME.string(new CobolVar[] {ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()), $818$, ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()) }, new CobolVar[] {$126$, null, $126$ }, new boolean[] {false, false, false }, null, false);
        } else {



			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(SET_GET_ITEM_NAME);
        }

		// e.g. "           set ret-val  to CUST-NAME." for a JString, and "set ret-val to
		// JBigDecimal:>new(JString:>new(AMOUNT))." for a decimal.
		if(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) != 0 && ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($831$) != 0) {
            // Set the returned value from the field directly



			OUTPUT_LINE_RC.string(new CobolVar[] {$756$, $835$, SET_GET_ITEM_NAME, $127$ }, new CobolVar[] {null, null, $126$, null }, new boolean[] {false, false, true, false }, null, false);
		} else {
            // JBigDecimal and JBigInt are built from the field's text



			OUTPUT_LINE_RC.string(new CobolVar[] {$832$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $833$, SET_GET_ITEM_NAME, $834$ }, new CobolVar[] {null, $126$, null, $126$, null }, new boolean[] {false, false, false, true, false }, null, false);
		}


		WRITE_LINE_RC();
		



		// Trace block: when IS_TRACE_ON, the field goes to TRACE-FIELD and "get<jname>" to
		// TRACE-METHOD before outputTraceMessage.
		Factory.cp($836$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		OUTPUT_LINE_RC.string(new CobolVar[] {$820$, SET_GET_ITEM_NAME, $837$ }, new CobolVar[] {null, $126$, null }, new boolean[] {false, true, false }, null, false);
		WRITE_LINE_RC();
		



		// trace method
		OUTPUT_LINE_RC.string(new CobolVar[] {$838$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $823$ }, new CobolVar[] {null, $126$, null }, new boolean[] {false, false, false }, null, false);
		WRITE_LINE_RC();
		



		Factory.cp($671$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($212$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
        // end if trace is on
		WRITE_LINE_RC();
		



		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		return 0;
	} 


	/**
	 * Pieces of the array setter: loop headers, index declarations and exception message lines.
	 */
	static final PicX $856$ = Factory.getStrLiteral("           perform varying idx1 from 1 by 1 until idx1 > ");
	static final PicX $850$ = Factory.getStrLiteral("(jidx1,jidx2)");
	static final PicX $906$ = Factory.getStrLiteral("             end-perform");
	static final PicX $896$ = Factory.getStrLiteral("                  set ");
	static final PicX $849$ = Factory.getStrLiteral("(idx1,idx2)");
	static final PicX $869$ = Factory.getStrLiteral("                string \"String Too Long. Field \" delimited by size");
	static final PicX $885$ = Factory.getStrLiteral("               set big-number to par-val");
	static final PicX $790$ = Factory.getStrLiteral("                     \"]\" delimited by size ");
	static final PicX $772$ = Factory.getStrLiteral("       77  par-val object reference ");
	static final PicX $867$ = Factory.getStrLiteral("               end-try");
	static final PicX $901$ = Factory.getStrLiteral("               if IS_TRACE_ON  ");
	static final PicX $787$ = Factory.getStrLiteral("                    r\"current_length\" delimited by size ");
	static final PicX $871$ = Factory.getStrLiteral("                end-string ");
	static final PicX $791$ = Factory.getStrLiteral("                     into exception-message ");
	static final PicX $899$ = Factory.getStrLiteral("                  initialize ");
	static final PicX $900$ = Factory.getStrLiteral("               set ");
	static final PicX $842$ = Factory.getStrLiteral("  the array of values to be set");
	static final PicX $877$ = Factory.getStrLiteral("               if par-scale > ");
	static final PicX $776$ = Factory.getStrLiteral("                          raising JNumberTooLongException, JWrongScaleException.");
	static final PicX $768$ = Factory.getStrLiteral("       77 par-len      pic 9(5).");
	static final PicX $857$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1");
	static final PicX $893$ = Factory.getStrLiteral("                     goback");
	static final PicX $843$ = Factory.getStrLiteral("       77 idx1       PIC 9(5).");
	static final PicX $879$ = Factory.getStrLiteral("                 string r\"wrong_scale\" delimited by size");
	static final PicX $854$ = Factory.getStrLiteral("(jidx1,jidx2,jidx3)");
	static final PicX $861$ = Factory.getStrLiteral("                 compute jidx3 = idx3 - 1");
	static final PicX $880$ = Factory.getStrLiteral("r\"max_scale\" ");
	static final PicX $887$ = Factory.getStrLiteral("               if big-number > ");
	static final PicX $886$ = Factory.getStrLiteral("::\"toBigInteger\"()");
	static final PicX $851$ = Factory.getStrLiteral("       77 idx3       PIC 9(5).");
	static final PicX $782$ = Factory.getStrLiteral("] \" delimited by size");
	static final PicX $840$ = Factory.getStrLiteral(" array");
	static final PicX $845$ = Factory.getStrLiteral("(idx1)");
	static final PicX $786$ = Factory.getStrLiteral("                     \"Current Length [\" delimited by size ");
	static final PicX $804$ = Factory.getStrLiteral("                     par-scale delimited by size ");
	static final PicX $904$ = Factory.getStrLiteral("                  self:>outputTraceMessage()");

	// Writes the source of the set method for an array item
	private final int GENERATE_ARRAY_ITEM_SET_METHOD() throws GotoException
	{
		// The generated method set<jname> takes a Java array par-val and copies each element into
		// the COBOL table, checking JString length, decimal scale and maximum value first and
		// raising the matching exception.
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		//*> IDENTIFICATION DIVISION.
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// e.g. "      *> Sets the values of the AMOUNTS array".
		OUTPUT_LINE_RC.string(new CobolVar[]{$839$, ITEM_NAME.at(XML_ITEM_IDX.num().intValue()), $840$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
		WRITE_LINE_RC();

		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.string(new CobolVar[]{$841$, $842$},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
		WRITE_LINE_RC();

		// The @exception lines match the checks generated below: string length for JString, number
		// size when the item has digits, scale when it also has decimals.
		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($763$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
		{
			Factory.cp($764$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
			{
				Factory.cp($765$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
		}
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// For jname Amounts: "       METHOD-ID. setAmounts as "setAmounts".".
		OUTPUT_LINE_RC.string(new CobolVar[]{$766$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $767$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $605$},
                          new CobolVar[]{null, $126$, null, $126$, null},
                          new boolean[]{false,  false,  false,  false,  false},
                          null, false);
		WRITE_LINE_RC();

		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// idx1 counts COBOL subscripts from 1; jidx1 is the matching zero-based Java index.
		Factory.cp($843$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($844$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// subscripts for a one-dimensional table
		Factory.cp($845$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
		// Defaults for one dimension; the branches below widen them.
		Factory.cp($846$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		// Two or more dimensions: idx2 and jidx2 are declared and the subscripts become
		// "(idx1,idx2)" and "(jidx1,jidx2)".
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue)
		{
			Factory.cp($847$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($848$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($849$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
			Factory.cp($850$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		}

		// Three dimensions: idx3 and jidx3, with "(idx1,idx2,idx3)".
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue)
		{
			Factory.cp($851$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($852$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($853$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
			Factory.cp($854$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		}

		// par-len holds the string length being checked.
		Factory.cp($768$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// JBigDecimal items need par-scale for the scale check.
		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) == 0)
		{
			Factory.cp($770$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// Items with digits get a 30-digit big-number for the maximum value check.
		if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
		{
			Factory.cp($771$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		//*>     LINKAGE SECTION.
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// definition of the parameter holding the values
		OUTPUT_LINE_RC.string(new CobolVar[]{$772$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $855$, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()), $127$},
                          new CobolVar[]{null, $126$, null, null, null},
                          new boolean[]{false,  false,  false,  false,  false},
                          null, false);
		// Declares the parameter as the item's type followed by "Array" and the dimension count.
		WRITE_LINE_RC();

		Factory.cp($773$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// The raising clauses follow the same conditions as the checks: string-too-long for
		// JString, number-too-long for digits, plus wrong-scale when there are decimals.
		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($774$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
		{
			if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() == $553$.theValue.lnUnscValue)
			{
				Factory.cp($775$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			else
			{
				Factory.cp($776$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
		}

		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// loop on the first index
		ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Outer loop: bound 10 gives "perform varying idx1 from 1 by 1 until idx1 > 10" and then
		// "compute jidx1 = idx1 - 1".
		try
		{
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}

		OUTPUT_LINE_RC.string(new CobolVar[]{$856$, EDITED_NUM1_STR},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
		WRITE_LINE_RC();

		Factory.cp($857$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// loop on the second index, if it exists
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue)
		{
			// Inner loops open in order, so they are closed in reverse order at the end of the
			// method.
			ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}

			OUTPUT_LINE_RC.string(new CobolVar[]{$858$, EDITED_NUM1_STR},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
			WRITE_LINE_RC();

			Factory.cp($859$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// loop on the third index, if it exists
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue)
		{
			ITEM_OCCURS_3.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}

			OUTPUT_LINE_RC.string(new CobolVar[]{$860$, EDITED_NUM1_STR},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
			WRITE_LINE_RC();

			Factory.cp($861$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// For JString the length is read inside try; an element whose length cannot be read gives
		// par-len 0.
		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($862$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();

			OUTPUT_LINE_RC.string(new CobolVar[]{$863$, JSUB_INDEX, $864$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			Factory.cp($865$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($866$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($867$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();

			// check of the string length
			ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM2);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM2_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}

			// e.g. "               if par-len > 30" for a 30-byte field.
			OUTPUT_LINE_RC.string(new CobolVar[]{$868$, EDITED_NUM2_STR},
                          new CobolVar[]{null, $126$},
                          new boolean[]{false,  false},
                          null, false);
			WRITE_LINE_RC();

			// USE_RESOURCE_FILE 0 writes plain English text; 1 writes r"..." resource keys.
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($869$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			else
			{
				Factory.cp($870$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();

			// The message names the field in square brackets.
			OUTPUT_LINE_RC.string(new CobolVar[]{$781$, ITEM_NAME.at(XML_ITEM_IDX.num().intValue()), $782$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM2);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM2_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			// Max length part of the message; the resource form writes the key and the value on
			// separate lines.
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $783$, EDITED_NUM2_STR, $782$},
                          new CobolVar[]{null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false},
                          null, false);
			}
			else
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $784$},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $813$, EDITED_NUM2_STR, $782$},
                          new CobolVar[]{null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false},
                          null, false);
			}
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($786$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			else
			{
				Factory.cp($787$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($788$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			Factory.cp($789$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($790$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($791$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($871$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			// After building the message, the generated code raises the string exception and ends
			// the method.
			Factory.cp($872$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($873$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($874$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// check of the scale
		if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
		{
			// Scale check: the element's scale is read and compared with ITEM_SCALE.
			OUTPUT_LINE_RC.string(new CobolVar[]{$875$, JSUB_INDEX, $876$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}

			// e.g. "               if par-scale > 2".
			OUTPUT_LINE_RC.string(new CobolVar[]{$877$, EDITED_NUM1_STR},
                          new CobolVar[]{null, $126$},
                          new boolean[]{false,  false},
                          null, false);
			WRITE_LINE_RC();

			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($878$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			else
			{
				Factory.cp($879$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();

			OUTPUT_LINE_RC.string(new CobolVar[]{$781$, ITEM_NAME.at(XML_ITEM_IDX.num().intValue()), $782$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $799$, EDITED_NUM1_STR, $782$},
                          new CobolVar[]{null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false},
                          null, false);
			}
			else
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $880$, $813$, EDITED_NUM1_STR, $782$},
                          new CobolVar[]{null, null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false,  false},
                          null, false);
			}
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($802$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			else
			{
				Factory.cp($881$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($788$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}

			Factory.cp($804$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($790$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($791$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($882$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($883$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($884$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($874$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// check of the maximum value
		if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
		{
			// JBigDecimal elements are compared through their integer part from toBigInteger;
			// other types are set into big-number directly.
			if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) == 0)
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$885$, JSUB_INDEX, $886$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			}
			else
			{
				Factory.cp($807$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				OUTPUT_LINE_RC.string(new CobolVar[]{$885$, JSUB_INDEX},
                          new CobolVar[]{null, $126$},
                          new boolean[]{false,  false},
                          null, false);
			}
			WRITE_LINE_RC();

			// e.g. "               if big-number > " followed by ITEM_MAXVALUE.
			OUTPUT_LINE_RC.string(new CobolVar[]{$887$, ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue())},
                          new CobolVar[]{null, $126$},
                          new boolean[]{false,  false},
                          null, false);
			WRITE_LINE_RC();

			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($888$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			else
			{
				Factory.cp($889$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();

			OUTPUT_LINE_RC.string(new CobolVar[]{$781$, ITEM_NAME.at(XML_ITEM_IDX.num().intValue()), $782$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
			try
			{
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
		   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $811$, ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue()), $782$},
                          new CobolVar[]{null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false},
                          null, false);
			}
			else
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $812$},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $813$, ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue()), $782$},
                          new CobolVar[]{null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false},
                          null, false);
			}
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($814$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			else
			{
				Factory.cp($890$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($788$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}

			Factory.cp($816$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($790$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($791$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($891$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($892$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($893$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($894$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// name of the item to set, qualified by its parent when it has one
		SET_GET_ITEM_NAME.setSpace();

		// Same naming rule as the getter: "child of parent" inside a group.
		if (ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()).compareTo($126$) != 0)
		{
			SET_GET_ITEM_NAME.string(new CobolVar[]{ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()), $818$, ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue())},
                          new CobolVar[]{$126$, null, $126$},
                          new boolean[]{false,  false,  false},
                          null, false);
		}
		else
		{
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(SET_GET_ITEM_NAME);
		}

		// For JString only non-empty values are set; an element of length 0, or one whose length
		// could not be read, initializes the COBOL field instead.
		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($895$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			// e.g. "set NAMES(idx1) to par-val(jidx1)".
			OUTPUT_LINE_RC.string(new CobolVar[]{$896$, SET_GET_ITEM_NAME, SUB_INDEX, $897$, JSUB_INDEX},
                          new CobolVar[]{null, $126$, $126$, null, $126$},
                          new boolean[]{false,  true,  false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			Factory.cp($898$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.string(new CobolVar[]{$899$, SET_GET_ITEM_NAME, SUB_INDEX},
                          new CobolVar[]{null, $126$, $126$},
                          new boolean[]{false,  true,  false},
                          null, false);
			WRITE_LINE_RC();

			Factory.cp($874$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		else
		{
			// Other types are assigned directly.
			OUTPUT_LINE_RC.string(new CobolVar[]{$900$, SET_GET_ITEM_NAME, SUB_INDEX, $897$, JSUB_INDEX},
                          new CobolVar[]{null, $126$, $126$, null, $126$},
                          new boolean[]{false,  true,  false,  false,  false},
                          null, false);
			WRITE_LINE_RC();
		}

		// trace of the value set
		Factory.cp($901$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// Trace block for each element, inside the loops.
		OUTPUT_LINE_RC.string(new CobolVar[]{$902$, SET_GET_ITEM_NAME, SUB_INDEX, $837$},
                          new CobolVar[]{null, $126$, $126$, null},
                          new boolean[]{false,  true,  false,  false},
                          null, false);
		WRITE_LINE_RC();

		OUTPUT_LINE_RC.string(new CobolVar[]{$903$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $823$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
		WRITE_LINE_RC();

		Factory.cp($904$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($874$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// close the loops opened on the inner indexes
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue)
		{
			// Inner loops close first; the outermost one is closed by "end-perform." below.
			Factory.cp($905$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue)
		{
			Factory.cp($906$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// The period after the outermost loop ends the statement before goback.
		Factory.cp($907$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		//*>     END METHOD.
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		return 0;
	}

	static final PicX $860$ = Factory.getStrLiteral("               perform varying idx3 from 1 by 1 until idx3 > ");
	static final PicX $921$ = Factory.getStrLiteral("                    move ");
	static final PicX $924$ = Factory.getStrLiteral("                 end-if");
	static final PicX $905$ = Factory.getStrLiteral("               end-perform");
	static final PicX $915$ = Factory.getStrLiteral("                 set ret-val");
	static final PicX $911$ = Factory.getStrLiteral("::\"new\"(");
	static final PicX $919$ = Factory.getStrLiteral("ret-val");
	static final PicX $844$ = Factory.getStrLiteral("       77 jidx1      PIC 9(5).");
	static final PicX $853$ = Factory.getStrLiteral("(idx1,idx2,idx3)");
	static final PicX $917$ = Factory.getStrLiteral("))");
	static final PicX $912$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1  ");
	static final PicX $846$ = Factory.getStrLiteral("(jidx1)");
	static final PicX $909$ = Factory.getStrLiteral("  the array of values to be returned");
	static final PicX $908$ = Factory.getStrLiteral("      *> Returns the values of the ");
	static final PicX $920$ = Factory.getStrLiteral("                 if IS_TRACE_ON  ");
	static final PicX $923$ = Factory.getStrLiteral("                    self:>outputTraceMessage()");

	/**
	 * Writes get<jname> for an array item: it creates ret-val as a Java array of the item's bounds
	 * and fills each element from the COBOL table inside nested loops, with a trace per element.
	 */
	private final int GENERATE_ARRAY_ITEM_GET_METHOD() throws GotoException {
		// Generate the JAVADOC header for the getter method
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.string(new CobolVar[]{$908$, ITEM_NAME.at(XML_ITEM_IDX.num().intValue()), $840$},
				new CobolVar[]{null, $126$, null}, new boolean[]{false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.string(new CobolVar[]{$825$, $909$}, new CobolVar[]{null, null},
				new boolean[]{false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// Write the method-id
		OUTPUT_LINE_RC.string(new CobolVar[]{$827$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $828$,
				ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $605$}, new CobolVar[]{null, $126$, null,
				$126$, null}, new boolean[]{false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		// Working Storage
		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($843$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($844$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// Subscripts default to one dimension.
		Factory.cp($845$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
		Factory.cp($846$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
		try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
				catch (CallOverflowException e){throw new WrapperException(e);}
		// MAX_INDEX starts with the first bound, 5 characters, the rest blank.
		System.arraycopy(EDITED_NUM1_STR.getMemory(), 0, MAX_INDEX.getMemory(), 0, 5);
		System.arraycopy(Factory.spaces, 0, MAX_INDEX.getMemory(), 5, 15);
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue) {
			// This is a two or three dimensions array, so generate a second set
			// of variables
			Factory.cp($847$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($848$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($849$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
			Factory.cp($850$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
			ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
			try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
					catch (CallOverflowException e){throw new WrapperException(e);}
			// Bounds 10 and 4 give "10,4".
			MAX_INDEX.string(new CobolVar[]{MAX_INDEX, $910$, EDITED_NUM1_STR}, new CobolVar[]{$126$, null,
					null}, new boolean[]{false, false, false}, null, false);
		}
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue) {
			// This is a three dimensions array, so generate a third set of
			// variables
			Factory.cp($851$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($852$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($853$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
			Factory.cp($854$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
			ITEM_OCCURS_3.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
			try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
					catch (CallOverflowException e){throw new WrapperException(e);}
			MAX_INDEX.string(new CobolVar[]{MAX_INDEX, $910$, EDITED_NUM1_STR}, new CobolVar[]{$126$, null,
					null}, new boolean[]{false, false, false}, null, false);
		}
		// Returning object definition
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// Return type is the item's type followed by "Array" and the dimension count.
		OUTPUT_LINE_RC.string(new CobolVar[]{$829$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $855$,
				ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()), $127$},
				new CobolVar[]{null, $126$, null, null, null}, new boolean[]{false, false, false, false, false},
				null, false);
		WRITE_LINE_RC();
		// Procedure division
		Factory.cp($830$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
		try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
				catch (CallOverflowException e){throw new WrapperException(e);}
		// e.g. the array type followed by ::"new"(10,4) for bounds 10 and 4.
		OUTPUT_LINE_RC.string(new CobolVar[]{$832$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $855$,
				ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()), $911$, MAX_INDEX, $746$},
				new CobolVar[]{null, $126$, null, null, null, $126$, null}, new boolean[]{false, false,
				false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		// The loop header reuses EDITED_NUM1_STR justified just above.
		OUTPUT_LINE_RC.string(new CobolVar[]{$856$, EDITED_NUM1_STR}, new CobolVar[]{null, null},
				new boolean[]{false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($912$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue) {
			ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
			try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
					catch (CallOverflowException e){throw new WrapperException(e);}
			OUTPUT_LINE_RC.string(new CobolVar[]{$858$, EDITED_NUM1_STR}, new CobolVar[]{null, null},
					new boolean[]{false, false}, null, false);
			WRITE_LINE_RC();
			Factory.cp($913$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue) {
			ITEM_OCCURS_3.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
			try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
					catch (CallOverflowException e){throw new WrapperException(e);}
			OUTPUT_LINE_RC.string(new CobolVar[]{$860$, EDITED_NUM1_STR}, new CobolVar[]{null, null},
					new boolean[]{false, false}, null, false);
			WRITE_LINE_RC();
			Factory.cp($914$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		// Get the appropriate item name (with parent name, if any)
		SET_GET_ITEM_NAME.setSpace();
		if (ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()).compareTo($126$) != 0) {
			SET_GET_ITEM_NAME.string(new CobolVar[]{ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()), $818$,
					ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue())}, new CobolVar[]{$126$, null,
					$126$}, new boolean[]{false, false, false}, null, false);
		}
		else {
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(SET_GET_ITEM_NAME);
		}
		// Generate the code to get the value
		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) != 0
				&& ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($831$) != 0) {
			// e.g. "set ret-val(jidx1)  to NAMES(idx1)".
			OUTPUT_LINE_RC.string(new CobolVar[]{$918$, $919$, JSUB_INDEX, $916$,
					SET_GET_ITEM_NAME, SUB_INDEX}, new CobolVar[]{null, null, $126$, null, $126$,
					$126$}, new boolean[]{false, false, false, false, false, false}, null, false);
		}
		else {
			// Big types are rebuilt from the field text, e.g. "set ret-val(jidx1)  to
			// JBigDecimal:>new(JString:>new(AMOUNTS(idx1)))".
			OUTPUT_LINE_RC.string(new CobolVar[]{$915$, JSUB_INDEX, $916$,
					ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $833$, SET_GET_ITEM_NAME, SUB_INDEX,
					$917$}, new CobolVar[]{null, $126$, null, $126$, null, $126$,
					$126$, null}, new boolean[]{false, false, false, false, false, false, false, false}, null,
					false);
		}
		WRITE_LINE_RC();
		// Set the value to the trace field
		Factory.cp($920$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.string(new CobolVar[]{$921$, SET_GET_ITEM_NAME, SUB_INDEX, $837$},
				new CobolVar[]{null, $126$, $126$, null}, new boolean[]{false, true, false, false}, null,
				false);
		WRITE_LINE_RC();
		// Set the method name to the trace method
		OUTPUT_LINE_RC.string(new CobolVar[]{$922$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()),
				$823$}, new CobolVar[]{null, $126$, null}, new boolean[]{false, false, false},
				null, false);
		WRITE_LINE_RC();
		// Output the trace message
		Factory.cp($923$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($924$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// Close the array loops definition
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue) {
			Factory.cp($905$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue) {
			Factory.cp($906$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		// Outermost loop close, followed by goback and END METHOD.
		Factory.cp($907$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/**
	 * Writes OUTPUT_LINE_RC to the record class file without trailing blanks, like the other
	 * WRITE_LINE paragraphs, then clears it.
	 */
	private final int WRITE_LINE_RC() throws GotoException {
			// Write the line stored in the output-line record, without its trailing spaces
			$55$.moveTo(LINE_LEN);
			while (Factory.cmp(OUTPUT_LINE_RC.getMemory(), 0+LINE_LEN.theValue.intValue()-1, 1, $126$.getMemory(), 0, $126$.length()) == 0 &&
					LINE_LEN.theValue.lnUnscValue != $36$.theValue.lnUnscValue) {
				LINE_LEN.addToMe(-1L);
			}
			try {
				// A failure is stored in FS_OUTPUT_RECORDCLASS and rethrown unless errors are
				// allowed.
				file$OUTPUT_RECORDCLASS.write(false, LINE_LEN.toint());
				FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			} catch (CobolIOException e) {
				FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(e);
				}
			}
			OUTPUT_LINE_RC.defaultInitialize();
		return 0;
	}

	/**
	 * Reports USAGE_MSG and ends the run: GUI mode 1 sets status "Failed." and the message and
	 * publishes them in cobfileio.return-status; otherwise a full usage text is shown.
	 */
	private final int DISPLAY_USAGE() throws GotoException {
			if (GUI_FLAG.compareTo($121$) == 0) {
				Factory.cp($737$.getMemory(), RS_STATUS.getMemory(), 0, 8);
				USAGE_MSG.moveTo(RS_MESSAGE);
				Factory.setEnv($547$.toString(), RETURN_STATUS.toString());
			} else {
				ERROR_INFO_MESSAGE.defaultInitialize();
				// The text is a version line, the specific message, then usage forms and option
				// descriptions, all separated by line separators.
				ERROR_INFO_MESSAGE.string(new CobolVar[]{$925$, COBFILEIO_BUILD, LINE_SEPARATOR, USAGE_MSG,
						LINE_SEPARATOR, LINE_SEPARATOR, $926$, LINE_SEPARATOR, $927$,
						LINE_SEPARATOR, LINE_SEPARATOR, $928$, LINE_SEPARATOR, $929$,
						LINE_SEPARATOR, LINE_SEPARATOR, $930$, LINE_SEPARATOR, $931$,
						LINE_SEPARATOR, $932$, LINE_SEPARATOR, LINE_SEPARATOR, $933$,
						LINE_SEPARATOR, LINE_SEPARATOR, $934$, LINE_SEPARATOR, $935$,
						LINE_SEPARATOR, $936$, LINE_SEPARATOR, LINE_SEPARATOR, $937$,
						LINE_SEPARATOR, LINE_SEPARATOR, $938$, LINE_SEPARATOR, $939$,
						LINE_SEPARATOR, $940$, LINE_SEPARATOR, LINE_SEPARATOR, $941$},
						new CobolVar[]{null, $126$, $126$, $126$, null, null, null, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, null, null, null, null, null, null, null},
						new boolean[]{false, true, true, true, false, false, false, false, false, false, false, false,
						false, false, false, false, false, false, false, false, false, false, false, false, false, false,
						false, false, false, false, false, false, false, false, false, false, false, false, false, false,
						false, false, false, false}, null, false);
				// The specific message is also the title.
				USAGE_MSG.moveTo(ERROR_TITLE_MESSAGE);
				DISPLAY_THE_MESSAGE();
			}
		// Thrown in every case, so GET_PARAMETERS stops at the first error it finds.
		throw GobackException.go;
	}

    /**
     * Template lines and message pieces. Lines whose first three characters form a marker, e.g.
     * $473$ "!jdc...", are expanded; "!!" lines such as $340$ are skipped; lines starting with a
     * blank are copied unchanged.
     */
    static final PicX    $197$ = Factory.getStrLiteral("             into status-message.");
    static final PicX    $819$ = Factory.getStrLiteral(" to par-val.");
    static final PicX    $934$ = Factory.getStrLiteral("-p     Physical file name for the SELECT statement");
    static final PicX    $521$ = Factory.getStrLiteral("!fn InvalidDataException.java");
    static final PicX    $766$ = Factory.getStrLiteral("       METHOD-ID. set");
    static final PicX    $870$ = Factory.getStrLiteral("                string r\"string_too_long\" delimited by size");
    static final PicX    $957$ = Factory.getStrLiteral("level,name,pic,");
    static final PicX    $517$ = Factory.getStrLiteral("  * @param secondaryCode the secondary file status code");
    static final PicX    $537$ = Factory.getStrLiteral("public class StringTooLongException extends InvalidDataException {");
    static final PicX    $472$ = Factory.getStrLiteral("              raise NumberExc.");
    static final PicX    $767$ = Factory.getStrLiteral(" as \"set");
    static final PicX    $959$ = Factory.getStrLiteral("original_offset,p_filler_sz,a_filler_sz,parent_idx");
    static final PicX    $119$ = Factory.getStrLiteral(" R");
    static final PicX    $244$ = Factory.getStrLiteral("              set TRACE-TO-LOGFILE to true");
    static final PicX    $476$ = Factory.getStrLiteral("      *> Sets all record fields to their initial value.  ");
    static final PicX    $193$ = Factory.getStrLiteral("                  secondary-error delimited by space");
    static final PicX    $822$ = Factory.getStrLiteral("              move \"set");
    static final PicX    $253$ = Factory.getStrLiteral("       METHOD-ID. FileNew as \"new\".");
    static final PicX    $159$ = Factory.getStrLiteral("       FILE SECTION.");
    static final PicX    $331$ = Factory.getStrLiteral("       77  method-name pic x any length value \"read\".");
    static final PicX    $248$ = Factory.getStrLiteral("       END METHOD.  ");
    static final PicX    $221$ = Factory.getStrLiteral("          string method-name delimited by trailing spaces ");
    static final PicX    $508$ = Factory.getStrLiteral("  * @return      the primary file status code");
    static final PicX    $301$ = Factory.getStrLiteral("           if IS-TRACE-ON self:>traceFS(method-name) end-if.");
    static final PicX    $872$ = Factory.getStrLiteral("                self:>raiseStrException");
    static final PicX    $473$ = Factory.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> record object");
    static final PicX    $413$ = Factory.getStrLiteral("!jdf  *> Rewrites a record to [*fileid*] COBOL file.");
    static final PicX    $293$ = Factory.getStrLiteral("           evaluate open-type");
    static final PicX    $770$ = Factory.getStrLiteral("       77 par-scale    pic 9(5).");
    static final PicX    $231$ = Factory.getStrLiteral("       PROCEDURE DIVISION USING method-name key-name.");
    static final PicX    $859$ = Factory.getStrLiteral("               compute jidx2 = idx2 - 1");
    static final PicX    $444$ = Factory.getStrLiteral("       77 TRACE_MESSAGE  PIC x any length.");
    /**
     * 15 characters, matching $50$ used in PRINT_JAVA_DOCS_RC.
     */
    static final PicX    $734$ = Factory.getStrLiteral("[*fileclassid*]");
    static final PicX    $206$ = Factory.getStrLiteral("       METHOD-ID. OutputTraceMessage as \"outputTraceMessage\" PRIVATE.");
    static final PicX    $198$ = Factory.getStrLiteral("           set j-file-status to file-status.");
    static final PicX    $881$ = Factory.getStrLiteral("                    r\"current_scale\" delimited by size ");
    static final PicX    $400$ = Factory.getStrLiteral("       METHOD-ID. DoReadPrevious as \"readPrevious\".");
    static final PicX    $783$ = Factory.getStrLiteral("\"Max Length [");
    static final PicX    $506$ = Factory.getStrLiteral("         setSecondaryCode(secondaryCode);");
    static final PicX    $495$ = Factory.getStrLiteral(" private short secondaryCode;");
    static final PicX    $312$ = Factory.getStrLiteral("       METHOD-ID. DoClose as \"close\".");
    static final PicX    $802$ = Factory.getStrLiteral("                     \"Current Scale [\" delimited by size ");
    static final PicX    $781$ = Factory.getStrLiteral("                     \" [");
    static final PicX    $801$ = Factory.getStrLiteral("\" [\"");
    static final PicX    $505$ = Factory.getStrLiteral("         setPrimaryCode(primaryCode);");
    static final PicX    $528$ = Factory.getStrLiteral(" public InvalidDataException(String message) {");
    static final PicX    $348$ = Factory.getStrLiteral("              self:>traceRV(method-name, key-name) ");
    static final PicX    $336$ = Factory.getStrLiteral("           set key-name to par-key");
    static final PicX    $937$ = Factory.getStrLiteral("Other parameters are set as properties:");
    static final PicX    $462$ = Factory.getStrLiteral("      *> when a decimal value contains more decimals than expected");
    static final PicX    $954$ = Factory.getStrLiteral("    size  : ");
    static final PicX    $511$ = Factory.getStrLiteral("  * @param primaryCode   the primary file status code");
    static final PicX    $340$ = Factory.getStrLiteral("!!              read CATGY-FILE key is CATGY-NO");
    static final PicX    $943$ = Factory.getStrLiteral("************** ITEMS ARRAY ************");
    static final PicX    $237$ = Factory.getStrLiteral("      *> Turns  Trace Mode On");
    static final PicX    $775$ = Factory.getStrLiteral("                          raising JNumberTooLongException.");
    static final PicX    $798$ = Factory.getStrLiteral("              string r\"wrong_scale\" delimited by size");
    static final PicX    $889$ = Factory.getStrLiteral("                 string r\"mumber_too_large\" delimited by size");
    static final PicX    $376$ = Factory.getStrLiteral("!!              start CATGY-FILE key is = CATGY-NO");
    static final PicX    $322$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec raising FileException.");
    static final PicX    $466$ = Factory.getStrLiteral("              raise ScaleExc.");
    static final PicX    $891$ = Factory.getStrLiteral("                     end-string ");
    static final PicX    $456$ = Factory.getStrLiteral("              set j-exc-message to exception-message.");
    static final PicX    $189$ = Factory.getStrLiteral("           call \"C$RERR\" using error-status status-message.");
    static final PicX    $403$ = Factory.getStrLiteral("!jdf  *> Deletes a record from [*fileid*] COBOL file under the following circumstances:");
    static final PicX    $425$ = Factory.getStrLiteral("!jdF  *> with the [*fileclassid*] class to access the ");
    static final PicX    $898$ = Factory.getStrLiteral("               else");
    static final PicX    $290$ = Factory.getStrLiteral("                into TRACE-MESSAGE");
    static final PicX    $314$ = Factory.getStrLiteral("       END DECLARATIVES.       ");
    static final PicX    $841$ = Factory.getStrLiteral("      *> @param PAR_VAL");
    static final PicX    $784$ = Factory.getStrLiteral("r\"max_length\"");
    static final PicX    $459$ = Factory.getStrLiteral("              goback.");
    static final PicX    $170$ = Factory.getStrLiteral("       77 J-EXTENDED-STATUS object reference JShort.");
    static final PicX    $254$ = Factory.getStrLiteral("       77  method-name pic x any length value \"new\".");
    static final PicX    $300$ = Factory.getStrLiteral("           end-evaluate.");
    static final PicX    $258$ = Factory.getStrLiteral("      *> @param      PHYSICAL_FILENAME the name of the physicial file.<br />");
    static final PicX    $342$ = Factory.getStrLiteral("!!            set CATGY-DESC to par-rec:>getCatgyDesc() ");
    static final PicX    $863$ = Factory.getStrLiteral("                  set par-len to par-val");
    static final PicX    $762$ = Factory.getStrLiteral("JString");
    static final PicX    $196$ = Factory.getStrLiteral("                 \"]\" delimited by size");
    static final PicX    $507$ = Factory.getStrLiteral(" }");
    static final PicX    $876$ = Factory.getStrLiteral("::\"scale\"()");
    static final PicX    $493$ = Factory.getStrLiteral(" private short primaryCode;");
    static final PicX    $227$ = Factory.getStrLiteral("       METHOD-ID. TraceRV as \"traceRV\" PRIVATE.");
    static final PicX    $412$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceFS(method-name) end-if");
    static final PicX    $888$ = Factory.getStrLiteral("                 string \"Number Too Large. Field\" delimited by size");
    static final PicX    $670$ = Factory.getStrLiteral("              into TRACE-MESSAGE");
    static final PicX    $299$ = Factory.getStrLiteral("                perform invalid-open-type");
    static final PicX    $373$ = Factory.getStrLiteral("!!            set CATGY-NO to par-rec:>getCatgyNo()");
    static final PicX    $207$ = Factory.getStrLiteral("!tc        string [*classname*] trace-message into trace-message");
    static final PicX    $504$ = Factory.getStrLiteral("         super(message);");
    static final PicX    $232$ = Factory.getStrLiteral("                 \": \" delimited by size ");
    static final PicX    $164$ = Factory.getStrLiteral("!fs    77 [*filestatus*]  PIC XX.");
    static final PicX    $650$ = Factory.getStrLiteral("i");
    static final PicX    $148$ = Factory.getStrLiteral("       CONFIGURATION SECTION.");
    static final PicX    $673$ = Factory.getStrLiteral("       77  par-rec object reference ");
    static final PicX    $933$ = Factory.getStrLiteral("fileName should not contain a path, use path properties explained below instead");
    static final PicX    $758$ = Factory.getStrLiteral("      *> Sets the value of the ");
    static final PicX    $308$ = Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message,");
    static final PicX    $257$ = Factory.getStrLiteral("        ");
    static final PicX    $147$ = Factory.getStrLiteral("       ENVIRONMENT DIVISION.");
    static final PicX    $343$ = Factory.getStrLiteral("!!            read CATGY-FILE key is CATGY-DESC");
    static final PicX    $292$ = Factory.getStrLiteral("           end-if.");
    static final PicX    $420$ = Factory.getStrLiteral("       END METHOD.         ");
    static final PicX    $613$ = Factory.getStrLiteral("           use after standard error procedure on ");
    static final PicX    $329$ = Factory.getStrLiteral("      *> @exception  FileException      ");
    static final PicX    $182$ = Factory.getStrLiteral("       PROCEDURE DIVISION.");
    static final PicX    $184$ = Factory.getStrLiteral("      *> Raises the File Exception");
    static final PicX    $152$ = Factory.getStrLiteral("!cr         CLASS [*recclassid*] as \"com.example.cobfileio.[*recclassid*]\"");
    static final PicX    $930$ = Factory.getStrLiteral("Usage 2:");
    static final PicX    $222$ = Factory.getStrLiteral("                 \": FS=[\" delimited by size");
    static final PicX    $236$ = Factory.getStrLiteral("                 \"RV=[\" delimited by size");
    static final PicX    $636$ = Factory.getStrLiteral("                  trace-message into trace-message");
    static final PicX    $455$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising JStringTooLongException.");
    static final PicX    $381$ = Factory.getStrLiteral("!!            when \">=\"");
    static final PicX    $539$ = Factory.getStrLiteral(" public StringTooLongException(String message) {");
    static final PicX    $156$ = Factory.getStrLiteral("       INPUT-OUTPUT         SECTION.");
    static final PicX    $624$ = Factory.getStrLiteral("                       WITH DUPLICATES");
    static final PicX    $335$ = Factory.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec()       ");
    static final PicX    $286$ = Factory.getStrLiteral("              string method-name delimited by trailing spaces");
    static final PicX    $356$ = Factory.getStrLiteral("      *>                      = <br />");
    static final PicX    $622$ = Factory.getStrLiteral("                       ");
    static final PicX    $492$ = Factory.getStrLiteral(" /** Primary file status code */");
    static final PicX    $250$ = Factory.getStrLiteral("       METHOD-ID. TraceOff as \"traceOff\".");
    static final PicX    $664$ = Factory.getStrLiteral("           write ");
    static final PicX    $902$ = Factory.getStrLiteral("                  move ");
    static final PicX    $800$ = Factory.getStrLiteral("r\"max_scale\"");
    static final PicX    $760$ = Factory.getStrLiteral("      *> @param     PAR_VAL");
    static final PicX    $417$ = Factory.getStrLiteral("       77  method-name pic x any length value \"rewrite\".");
    static final PicX    $646$ = Factory.getStrLiteral("\").");
    static final PicX    $303$ = Factory.getStrLiteral("       INVALID-OPEN-TYPE.");
    static final PicX    $142$ = Factory.getStrLiteral("!jdr  *> @see [*recclassid*]");
    static final PicX    $279$ = Factory.getStrLiteral("           self:>raiseException.");
    static final PicX    $439$ = Factory.getStrLiteral("       77 NumberExc object reference JNumberTooLongException.             ");
    static final PicX    $449$ = Factory.getStrLiteral("      *> Turns  trace display ON for every set and get methods. ");
    static final PicX    $327$ = Factory.getStrLiteral("      *> @param      PAR_REC  record object to store the record contents");
    static final PicX    $788$ = Factory.getStrLiteral("                     \" [\" delimited by size ");
    static final PicX    $306$ = Factory.getStrLiteral("                  open-type delimited by spaces");
    static final PicX    $274$ = Factory.getStrLiteral("       77  par-type object reference JString.");
    static final PicX    $150$ = Factory.getStrLiteral("            CLASS JString as \"java.lang.String\"");
    static final PicX    $653$ = Factory.getStrLiteral("e");
    static final PicX    $623$ = Factory.getStrLiteral("true");
    static final PicX    $611$ = Factory.getStrLiteral("FileException\"");
    static final PicX    $761$ = Factory.getStrLiteral("  the value to be set");
    static final PicX    $631$ = Factory.getStrLiteral("       77 P-FILE-NAME     PIC X(255) VALUE ");
    static final PicX    $157$ = Factory.getStrLiteral("       FILE-CONTROL.");
    static final PicX    $874$ = Factory.getStrLiteral("               end-if");
    static final PicX    $609$ = Factory.getStrLiteral("!ce");
    static final PicX    $894$ = Factory.getStrLiteral("                   end-if");
    static final PicX    $682$ = Factory.getStrLiteral("if IS_TRACE_ON self:>traceRV(method-name) end-if");
    static final PicX    $892$ = Factory.getStrLiteral("                     self:>raiseNumberException");
    static final PicX    $269$ = Factory.getStrLiteral("      *>             \"E\"        to OPEN EXTEND<br />");
    static final PicX    $287$ = Factory.getStrLiteral("                     \": OT=[\" delimited by size");
    static final PicX    $862$ = Factory.getStrLiteral("               try");
    static final PicX    $515$ = Factory.getStrLiteral(" public short getSecondaryCode() {");
    static final PicX    $423$ = Factory.getStrLiteral("       >>SOURCE FORMAT FREE");
    static final PicX    $524$ = Factory.getStrLiteral(" * errors. ");
    static final PicX    $680$ = Factory.getStrLiteral(" previous");
    static final PicX    $407$ = Factory.getStrLiteral("       METHOD-ID. DoDelete as \"delete\".");
    static final PicX    $616$ = Factory.getStrLiteral(" ASSIGN TO P-FILE-NAME");
    static final PicX    $353$ = Factory.getStrLiteral("      *> @param PAR_KEY       name of the key to use for the START operation");
    static final PicX    $428$ = Factory.getStrLiteral("!jdF  *> @see [*fileclassid*]");
    static final PicX    $180$ = Factory.getStrLiteral("       PUBLIC.");
    static final PicX    $145$ = Factory.getStrLiteral("!ci    CLASS-ID. [*classid*].");
    static final PicX    $779$ = Factory.getStrLiteral("                  string \"String Too Long. Field\" delimited by size");
    static final PicX    $925$ = Factory.getStrLiteral("COBFILEIO version");
    static final PicX    $640$ = Factory.getStrLiteral("!kc");
    static final PicX    $162$ = Factory.getStrLiteral("       PRIVATE.");

	// Literals for the generated COBOL and Java sources and for the command line messages.
	final static PicX $441$ = Factory.getStrLiteral("       77 j-exc-message object reference JString.");
	final static PicX $177$ = Factory.getStrLiteral("          88 TRACE-TO-LOGFILE value 1 false 0.");
	final static PicX $454$ = Factory.getStrLiteral("       METHOD-ID. RaiseStrException as \"raiseStrException\" PRIVATE.");
	final static PicX $443$ = Factory.getStrLiteral("          88 IS_TRACE_ON  VALUE 1 FALSE 0.");
	final static PicX $201$ = Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message, ");
	final static PicX $192$ = Factory.getStrLiteral("                  \"], EXFS [\" delimited by size");
	final static PicX $458$ = Factory.getStrLiteral("              raise StrExc.");
	final static PicX $160$ = Factory.getStrLiteral("!fd    COPY \"[*fdcopy*]\".");
	final static PicX $469$ = Factory.getStrLiteral("       METHOD-ID. RaiseNumberException as \"raiseNumberException\" PRIVATE.");
	final static PicX $179$ = Factory.getStrLiteral("       77 TRACE-LEVEL PIC 9(5).");
	final static PicX $435$ = Factory.getStrLiteral("!ac         [*Array classes go here*]            ");
	final static PicX $936$ = Factory.getStrLiteral("-help  Display usage message");
	final static PicX $158$ = Factory.getStrLiteral("!sl    COPY \"[*slcopy*]\".");
	final static PicX $864$ = Factory.getStrLiteral("::\"length\"()");
	final static PicX $522$ = Factory.getStrLiteral(" * Signals that a data validation exception of some sort has occurred.");
	final static PicX $216$ = Factory.getStrLiteral("      *> To trace the Record Variable contents");
	final static PicX $738$ = Factory.getStrLiteral("COBFILEIO: Generation Failed for File: ");
	final static PicX $789$ = Factory.getStrLiteral("                     par-len delimited by size ");
	final static PicX $350$ = Factory.getStrLiteral("!sr           par-rec:>setCatgyRec(CATGY-REC)");
	final static PicX $913$ = Factory.getStrLiteral("               compute jidx2 = idx2 - 1  ");
	final static PicX $865$ = Factory.getStrLiteral("               catch exception");
	final static PicX $409$ = Factory.getStrLiteral("!de        invoke par-rec \"getCatgyRec\" using catgy-rec       ");
	final static PicX $453$ = Factory.getStrLiteral("      *> when a string is longer than expected");
	final static PicX $497$ = Factory.getStrLiteral("  * Creates a new instance, setting the error message, primary and secondary ");
	final static PicX $389$ = Factory.getStrLiteral("!!            end-evaluate     ");
	final static PicX $538$ = Factory.getStrLiteral(" public StringTooLongException() {");
	final static PicX $470$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising JNumberTooLongException.");
	final static PicX $847$ = Factory.getStrLiteral("       77 idx2       PIC 9(5).");
	final static PicX $199$ = Factory.getStrLiteral("           set j-extended-status to error-status.");
	final static PicX $665$ = Factory.getStrLiteral("!tr");
	final static PicX $953$ = Factory.getStrLiteral("    offset: ");
	final static PicX $944$ = Factory.getStrLiteral("lvel,elmntry?,name,offst,type,size,occurs,jname");
	final static PicX $777$ = Factory.getStrLiteral("           set par-len to par-val::\"length\"().");
	final static PicX $228$ = Factory.getStrLiteral("                 \": RV=[\" delimited by size");
	final static PicX $667$ = Factory.getStrLiteral("                     ");
	final static PicX $294$ = Factory.getStrLiteral("!opo       when \"O\" open output [*filename*]");
	final static PicX $406$ = Factory.getStrLiteral("      *> @param      PAR_REC  record object containing the key values for the deletion");
	final static PicX $291$ = Factory.getStrLiteral("              self:>outputTraceMessage");
	final static PicX $430$ = Factory.getStrLiteral("            CLASS JLong as \"long\"");
	final static PicX $952$ = Factory.getStrLiteral(new byte[] {13, 10});
	final static PicX $352$ = Factory.getStrLiteral("      *> @param PAR_REC       record object containing the key values to be used for the START");
	final static PicX $259$ = Factory.getStrLiteral("       METHOD-ID. FileNew2 as \"new\".");
	final static PicX $763$ = Factory.getStrLiteral("      *> @exception JStringTooLongException");
	final static PicX $226$ = Factory.getStrLiteral("       END METHOD.       ");
	final static PicX $510$ = Factory.getStrLiteral("         return primaryCode;");
	final static PicX $369$ = Factory.getStrLiteral("                     key-name delimited by spaces");
	final static PicX $765$ = Factory.getStrLiteral("      *> @exception JWrongScaleException");
	final static PicX $365$ = Factory.getStrLiteral("       77  par-key-is-op object reference JString.");
	final static PicX $452$ = Factory.getStrLiteral("      *> Raises the StringTooLongException");
	final static PicX $536$ = Factory.getStrLiteral(" * Signals that the passed string is too long");
	final static PicX $323$ = Factory.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec() ");
	final static PicX $203$ = Factory.getStrLiteral("           raise file-exc.");
	final static PicX $245$ = Factory.getStrLiteral("           else ");
	final static PicX $395$ = Factory.getStrLiteral("!rd        read CATGY-FILE next");
	final static PicX $419$ = Factory.getStrLiteral("!!         rewrite CATGY-REC");
	final static PicX $883$ = Factory.getStrLiteral("                 self:>raiseScaleException");
	final static PicX $625$ = Factory.getStrLiteral("             FILE STATUS IS ");
	final static PicX $371$ = Factory.getStrLiteral("                     key-is-op delimited by spaces");
	final static PicX $307$ = Factory.getStrLiteral("                  \"]\" delimited by size");
	final static PicX $807$ = Factory.getStrLiteral("           set big-number to par-val.");
	final static PicX $285$ = Factory.getStrLiteral("           if IS-TRACE-ON");
	final static PicX $626$ = Factory.getStrLiteral("!fd");
	final static PicX $910$ = Factory.getStrLiteral(",");
	final static PicX $848$ = Factory.getStrLiteral("       77 jidx2      PIC 9(5).");
	final static PicX $345$ = Factory.getStrLiteral("!!            read CATGY-FILE key is CATGY-NO           ");
	/**
	 * Template version line, replaced by "GENERATED BY COBFILEIO " plus COBFILEIO_BUILD.
	 */
	final static PicX $136$ = Factory.getStrLiteral("!cv   *> GENERATED BY COBFILEIO x.x.x");
	final static PicX $895$ = Factory.getStrLiteral("               if par-len > 0");
	final static PicX $494$ = Factory.getStrLiteral(" /** Secondary file status code */");
	final static PicX $620$ = Factory.getStrLiteral("             RECORD KEY IS ");
	final static PicX $839$ = Factory.getStrLiteral("      *> Sets the values of the ");
	final static PicX $442$ = Factory.getStrLiteral("       01 TRACE_ON  PIC 9(1).");
	final static PicX $402$ = Factory.getStrLiteral("!rp        read CATGY-FILE previous");
	final static PicX $446$ = Factory.getStrLiteral("       77 TRACE-METHOD PIC X ANY LENGTH.");
	final static PicX $955$ = Factory.getStrLiteral("partName: ");
	final static PicX $852$ = Factory.getStrLiteral("       77 jidx3      PIC 9(5).");
	final static PicX $379$ = Factory.getStrLiteral("!!            when \">\"");
	final static PicX $305$ = Factory.getStrLiteral("           string \"Invalid Open Type [\" delimited by size");
	final static PicX $310$ = Factory.getStrLiteral("!jdf  *> Closes [*fileid*] COBOL file.");
	final static PicX $811$ = Factory.getStrLiteral("\"Max Number [");
	final static PicX $414$ = Factory.getStrLiteral("      *> This method assumes the record was previously read using a read method.");
	final static PicX $205$ = Factory.getStrLiteral("      *> Outputs the contents of the private TRACE_MESSAGE property");
	final static PicX $509$ = Factory.getStrLiteral(" public short getPrimaryCode() {");
	final static PicX $668$ = Factory.getStrLiteral("                     \"] RV=[\" delimited by size");
	final static PicX $224$ = Factory.getStrLiteral("             into TRACE-MESSAGE.");
	final static PicX $932$ = Factory.getStrLiteral("<command> -help");
	final static PicX $118$ = Factory.getStrLiteral("20");
	final static PicX $187$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising FileException.");
	final static PicX $490$ = Factory.getStrLiteral(" */");
	final static PicX $249$ = Factory.getStrLiteral("      *> Turns Trace Mode OFF");
	final static PicX $460$ = Factory.getStrLiteral("       END METHOD.           ");
	final static PicX $461$ = Factory.getStrLiteral("      *> Raises the WrongScaleException");
	final static PicX $489$ = Factory.getStrLiteral(" * @author               Example Vendor ");
	final static PicX $167$ = Factory.getStrLiteral("          05 SECONDARY-ERROR PIC X(10).");
	final static PicX $855$ = Factory.getStrLiteral("Array");
	final static PicX $803$ = Factory.getStrLiteral("                     r\"current_scale\" delimited by size ");
	final static PicX $773$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-val");
	final static PicX $429$ = Factory.getStrLiteral("            CLASS JBigDecimal as \"java.math.BigDecimal\"");
	final static PicX $916$ = Factory.getStrLiteral("  to ");
	final static PicX $897$ = Factory.getStrLiteral(" to par-val");
	final static PicX $380$ = Factory.getStrLiteral("!!              start CATGY-FILE key is > CATGY-NO");
	final static PicX $252$ = Factory.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> file object");
	final static PicX $610$ = Factory.getStrLiteral("            CLASS FileException as \"");
	final static PicX $817$ = Factory.getStrLiteral("              self:>raiseNumberException");
	final static PicX $318$ = Factory.getStrLiteral("      *>             ");
	final static PicX $882$ = Factory.getStrLiteral("                 end-string ");
	final static PicX $433$ = Factory.getStrLiteral("!!          CLASS JWrongScale as \"[*packagename*].WrongScaleException\"");
	final static PicX $918$ = Factory.getStrLiteral("                 set ");
	final static PicX $247$ = Factory.getStrLiteral("           end-if ");
	final static PicX $812$ = Factory.getStrLiteral("r\"max_number\" delimited by size ");
	final static PicX $663$ = Factory.getStrLiteral("!wr");
	final static PicX $474$ = Factory.getStrLiteral("       METHOD-ID. NewRec as \"new\".");
	/**
	 * 60: the picture column, also set through POINTER_60 and sub(60).
	 */
	final static NumericVar $133$ = Factory.getNumLiteral(60L,2,0,false);
	final static PicX $638$ = Factory.getStrLiteral("                 ");
	final static PicX $543$ = Factory.getStrLiteral(" public WrongScaleException() {");
	final static PicX $931$ = Factory.getStrLiteral("<command> fileName [-p=physicalFileName] [-e]");
	final static PicX $434$ = Factory.getStrLiteral("!!          CLASS JNumberTooLong as \"[*packagename*].NumberTooLongException\"                        ");
	final static PicX $488$ = Factory.getStrLiteral(" * @version              1.0");
	final static PicX $208$ = Factory.getStrLiteral("           if TRACE-TO-LOGFILE ");
	final static PicX $416$ = Factory.getStrLiteral("       METHOD-ID. DoRewrite as \"rewrite\".");
	final static PicX $795$ = Factory.getStrLiteral("           set par-scale to par-val::\"scale\"().");
	final static PicX $866$ = Factory.getStrLiteral("                  move 0 to par-len");
	final static PicX $175$ = Factory.getStrLiteral("       77 TRACE-MESSAGE PIC X ANY LENGTH.");
	final static PicX $233$ = Factory.getStrLiteral("                 \"KN=[\" delimited by size");
	final static PicX $659$ = Factory.getStrLiteral("!gr");
	final static PicX $270$ = Factory.getStrLiteral("      *> @exception  FileException");
	final static PicX $128$ = Factory.getStrLiteral("FILE-STATUS");
	final static PicX $171$ = Factory.getStrLiteral("       77 J-STATUS-MESSAGE object reference JString.");
	final static PicX $529$ = Factory.getStrLiteral("!fn NumberTooLongException.java");
	final static PicX $884$ = Factory.getStrLiteral("                 goback");
	final static PicX $451$ = Factory.getStrLiteral("           move zero to TRACE_ON.");
	final static PicX $477$ = Factory.getStrLiteral("      *> Alphanumeric fields are initialized to spaces; numeric fields are initialized to zeroes.");
	final static PicX $684$ = Factory.getStrLiteral("!rw");
	final static PicX $500$ = Factory.getStrLiteral("  * @param primaryCode");
	final static PicX $764$ = Factory.getStrLiteral("      *> @exception JNumberTooLongException");
	final static PicX $277$ = Factory.getStrLiteral("       RAISE-EXCEPTION SECTION.");
	final static PicX $267$ = Factory.getStrLiteral("      *>             \"I\"        to OPEN INPUT<br />");
	final static PicX $868$ = Factory.getStrLiteral("               if par-len > ");
	final static PicX $485$ = Factory.getStrLiteral(" * Signals that a COBOL file I/O exception has occurred. ");
	final static PicX $271$ = Factory.getStrLiteral("       METHOD-ID. DoOpen as \"open\".");
	final static PicX $780$ = Factory.getStrLiteral("                  string r\"string_too_long\" delimited by size");
	final static PicX $644$ = Factory.getStrLiteral("           set KEY_");
	final static PicX $499$ = Factory.getStrLiteral("  * @param message");
	final static PicX $649$ = Factory.getStrLiteral("           when \"O\" open output ");
	final static PicX $370$ = Factory.getStrLiteral("                     \"] KOP=[\" delimited by size");
	final static PicX $527$ = Factory.getStrLiteral("         super();");
	final static PicX $647$ = Factory.getStrLiteral("!op");
	final static PicX $945$ = Factory.getStrLiteral(" occurs-> ");
	final static PicX $519$ = Factory.getStrLiteral("         this.secondaryCode = secondaryCode;");
	final static PicX $202$ = Factory.getStrLiteral("                           j-file-status, j-extended-status).");
	final static PicX $213$ = Factory.getStrLiteral("           initialize TRACE-MESSAGE");
	final static PicX $858$ = Factory.getStrLiteral("             perform varying idx2 from 1 by 1 until idx2 > ");
	final static PicX $666$ = Factory.getStrLiteral("              string \"FS=[\" delimited by size ");
	final static PicX $922$ = Factory.getStrLiteral("                    move \"get");
	final static PicX $377$ = Factory.getStrLiteral("!!            when \"<\" ");
	final static PicX $730$ = Factory.getStrLiteral("!ac");
	final static PicX $360$ = Factory.getStrLiteral("      *>                      >= <br />");
	final static PicX $907$ = Factory.getStrLiteral("           end-perform.");
	final static PicX $929$ = Factory.getStrLiteral("The GUI mode is available only on devices with Graphical capabilities.");
	final static PicX $530$ = Factory.getStrLiteral(" * Signals that the passed number is too long");
	final static PicX $304$ = Factory.getStrLiteral("           initialize status-message.");
	final static PicX $890$ = Factory.getStrLiteral("                    r\"current_number\" delimited by size ");
	final static PicX $928$ = Factory.getStrLiteral("Issuing the command without parameters starts the GUI mode of this utility.");
	final static PicX $778$ = Factory.getStrLiteral("           if par-len > ");
	final static PicX $176$ = Factory.getStrLiteral("       01 TRACE-TARGET  PIC 9.");
	final static PicX $683$ = Factory.getStrLiteral("           delete ");
	final static PicX $437$ = Factory.getStrLiteral("       77 StrExc object reference JStringTooLongException.");
	final static PicX $792$ = Factory.getStrLiteral("              end-string ");
	final static PicX $737$ = Factory.getStrLiteral("Failed.");
	/**
	 * 15: the length of "[*fileclassid*]".
	 */
	final static NumericVar $50$ = Factory.getNumLiteral(15L,2,0,false);
	final static PicX $816$ = Factory.getStrLiteral("                     big-number delimited by size ");
	final static PicX $914$ = Factory.getStrLiteral("                 compute jidx3 = idx3 - 1  ");
	final static PicX $815$ = Factory.getStrLiteral("                     r\"current_number\" delimited by size ");
	final static PicX $169$ = Factory.getStrLiteral("       77 J-FILE-STATUS  object reference JShort.");
	final static PicX $396$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceRV(method-name) END-IF");
	final static PicX $657$ = Factory.getStrLiteral("!rs");
	final static PicX $135$ = Factory.getStrLiteral("       >> SOURCE FORMAT FREE");
	final static PicX $878$ = Factory.getStrLiteral("                 string \"Wrong Scale. Field\" delimited by size");
	final static PicX $401$ = Factory.getStrLiteral("       77  method-name pic x any length value \"readPrevious\".");
	final static PicX $288$ = Factory.getStrLiteral("                     open-type delimited by spaces");
	final static PicX $347$ = Factory.getStrLiteral("           if IS_TRACE_ON ");
	final static PicX $949$ = Factory.getStrLiteral("          Name  : ");
	final static PicX $771$ = Factory.getStrLiteral("       77 big-number   pic 9(30).");
	final static PicX $239$ = Factory.getStrLiteral("       METHOD-ID. TraceOn as \"traceOn\".");
	final static PicX $332$ = Factory.getStrLiteral("       77  key-name       PIC X(32).");
	final static PicX $814$ = Factory.getStrLiteral("                     \"Current Number [\" delimited by size ");
	final static PicX $512$ = Factory.getStrLiteral(" public void setPrimaryCode(short primaryCode) {");
	final static PicX $525$ = Factory.getStrLiteral("public class InvalidDataException extends Exception {");
}
