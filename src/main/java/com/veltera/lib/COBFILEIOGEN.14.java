package com.veltera.lib;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

@SuppressWarnings({"unused","deprecation"})
public class COBFILEIOGEN implements VelteraClass, VelteraCall {

	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_RC;
	private NumericVar XML_ITEM_IDX;
	private PicX ITEM_NAME;
	private PicX ITEM_CHILD_NAME;
	private PicX ITEM_PARENT_NAME;
	private PicX ITEM_JNAME;
	private PicX ITEM_JTYPE;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;
	private PicX SUB_INDEX;
	private PicX JSUB_INDEX;
	private PicX MAX_INDEX;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private PicX SET_GET_ITEM_NAME;

	static final PicX $856$ = Factory.getStrLiteral("           perform varying idx1 from 1 by 1 until idx1 > ");
	static final PicX $860$ = Factory.getStrLiteral("               perform varying idx3 from 1 by 1 until idx3 > ");
	static final PicX $921$ = Factory.getStrLiteral("                    move ");
	static final PicX $924$ = Factory.getStrLiteral("                 end-if");
	static final PicX $905$ = Factory.getStrLiteral("               end-perform");
	static final PicX $906$ = Factory.getStrLiteral("             end-perform");
	static final PicX $830$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");
	static final PicX $137$ = Factory.getStrLiteral("       IDENTIFICATION DIVISION.");
	static final PicX $218$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $161$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $188$ = Factory.getStrLiteral("       MAIN.");
	static final PicX $214$ = Factory.getStrLiteral("           goback.");
	static final PicX $215$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $915$ = Factory.getStrLiteral("                 set ret-val");
	static final PicX $832$ = Factory.getStrLiteral("           set ret-val to ");
	static final PicX $833$ = Factory.getStrLiteral(":>new(JString:>new(");
	static final PicX $911$ = Factory.getStrLiteral("::\"new\"(");
	static final PicX $746$ = Factory.getStrLiteral(").");
	static final PicX $919$ = Factory.getStrLiteral("ret-val");
	static final PicX $829$ = Factory.getStrLiteral("       77  ret-val object reference ");
	static final PicX $843$ = Factory.getStrLiteral("       77 idx1       PIC 9(5).");
	static final PicX $851$ = Factory.getStrLiteral("       77 idx3       PIC 9(5).");
	static final PicX $844$ = Factory.getStrLiteral("       77 jidx1      PIC 9(5).");
	static final PicX $845$ = Factory.getStrLiteral("(idx1)");
	static final PicX $849$ = Factory.getStrLiteral("(idx1,idx2)");
	static final PicX $853$ = Factory.getStrLiteral("(idx1,idx2,idx3)");
	static final PicX $917$ = Factory.getStrLiteral("))");
	static final PicX $912$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1  ");
	static final PicX $846$ = Factory.getStrLiteral("(jidx1)");
	static final PicX $850$ = Factory.getStrLiteral("(jidx1,jidx2)");
	static final PicX $854$ = Factory.getStrLiteral("(jidx1,jidx2,jidx3)");
	static final PicX $825$ = Factory.getStrLiteral("      *> @return RET_VAL");
	static final PicX $909$ = Factory.getStrLiteral("  the array of values to be returned");
	static final PicX $908$ = Factory.getStrLiteral("      *> Returns the values of the ");
	static final PicX $840$ = Factory.getStrLiteral(" array");
	static final PicX $138$ = Factory.getStrLiteral("      *>((DOC))");
	static final PicX $818$ = Factory.getStrLiteral(" of ");
	static final PicX $555$ = Factory.getStrLiteral("L");

	static final PicX $769$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $831$ = Factory.getStrLiteral("JBigInt");
	static final PicX $827$ = Factory.getStrLiteral("       METHOD-ID. get");
	static final PicX $828$ = Factory.getStrLiteral(" as \"get");
	static final PicX $605$ = Factory.getStrLiteral("\".");

	static final PicX $837$ = Factory.getStrLiteral(" to TRACE-FIELD");
	static final PicX $823$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");
	static final PicX $920$ = Factory.getStrLiteral("                 if IS_TRACE_ON  ");
	static final PicX $923$ = Factory.getStrLiteral("                    self:>outputTraceMessage()");

	static final PicX $183$ = Factory.getStrLiteral("*>*********");

	// Writes one complete COBOL getter method for the item at XML_ITEM_IDX: doc header, working
	// storage, a ret-val array, nested loops copying each element, and trace output. Only three
	// subscript levels exist, so any ITEM_OCCURS_DIM above $37$ is generated as the three-level
	// form.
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
		// One-level subscripts are the default; the blocks below overwrite both fields together,
		// so the COBOL and Java subscripts always have the same number of indexes.
		Factory.cp($845$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
		Factory.cp($846$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
		try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
				catch (CallOverflowException e){throw new WrapperException(e);}
		// Only the first 5 characters of the justified number are kept, matching the PIC 9(5)
		// index variables; the rest of the 20 bytes is blanked so later STRING calls stop at the
		// number.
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
			// MAX_INDEX is read up to its first $126$ and rewritten with the next dimension
			// appended, e.g. sizes 10 and 4 give "10", then $910$, then "4".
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
		// EDITED_NUM1_STR was overwritten by the second and third dimension sizes above, so the
		// first size is rebuilt here before the outer loop limit uses it.
		ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()).moveTo(EDITED_NUM1);
		// Align the value to the left without ending spaces
		try {RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));}
				catch (CallOverflowException e){throw new WrapperException(e);}
		// The generated statement allocates ret-val using the sizes collected in MAX_INDEX, so
		// MAX_INDEX must be complete before this line.
		OUTPUT_LINE_RC.string(new CobolVar[]{$832$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $855$,
				ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()), $911$, MAX_INDEX, $746$},
				new CobolVar[]{null, $126$, null, null, null, $126$, null}, new boolean[]{false, false,
				false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.string(new CobolVar[]{$856$, EDITED_NUM1_STR}, new CobolVar[]{null, null},
				new boolean[]{false, false}, null, false);
		WRITE_LINE_RC();
		// The generated Java-side index is one less than the COBOL one because Java arrays start
		// at zero: idx1 = 1 gives jidx1 = 0.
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
		// A non-empty parent name makes the item reference qualified as child of parent; otherwise
		// the plain item name is used.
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
			OUTPUT_LINE_RC.string(new CobolVar[]{$918$, $919$, JSUB_INDEX, $916$,
					SET_GET_ITEM_NAME, SUB_INDEX}, new CobolVar[]{null, null, $126$, null, $126$,
					$126$}, new boolean[]{false, false, false, false, false, false}, null, false);
		}
		else {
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
		// The trace move uses the same qualified name and COBOL subscript as the value assignment,
		// so both always refer to the same element.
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
		Factory.cp($907$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	// Every STRING into OUTPUT_LINE_RC relies on this routine clearing the record afterwards,
	// because STRING leaves bytes it does not write unchanged.
	private final int WRITE_LINE_RC() throws GotoException {
			// Write the line stored in the output-line record, without its trailing spaces
			$55$.moveTo(LINE_LEN);
			// Drops trailing characters equal to $126$ one at a time, but never shortens the
			// length below $36$, so a line made only of such characters is still written.
			while (Factory.cmp(OUTPUT_LINE_RC.getMemory(), 0+LINE_LEN.theValue.intValue()-1, 1, $126$.getMemory(), 0, $126$.length()) == 0 &&
					LINE_LEN.theValue.lnUnscValue != $36$.theValue.lnUnscValue) {
				LINE_LEN.addToMe(-1L);
			}
			try {
				file$OUTPUT_RECORDCLASS.write(false, LINE_LEN.toint());
				FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			} catch (CobolIOException e) {
				FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
				// The file status is recorded on both paths; a failed write is rethrown only when
				// errors are not accepted, otherwise generation carries on with the next line.
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(e);
				}
			}
			// Resets the record so the next STRING starts from an initialized line rather than
			// leftovers of this one.
			OUTPUT_LINE_RC.defaultInitialize();
		return 0;
	}

	// Reports usage either through the environment, when GUI_FLAG equals $121$, or as a displayed
	// message. It never returns normally; it always ends by throwing GobackException.go.
	private final int DISPLAY_USAGE() throws GotoException {
			if (GUI_FLAG.compareTo($121$) == 0) {
				Factory.cp($737$.getMemory(), RS_STATUS.getMemory(), 0, 8);
				USAGE_MSG.moveTo(RS_MESSAGE);
				Factory.setEnv($547$.toString(), RETURN_STATUS.toString());
			} else {
				// Initialized first because STRING does not clear the target, and a shorter
				// message would otherwise keep text from an earlier one.
				ERROR_INFO_MESSAGE.defaultInitialize();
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
				// The usage text doubles as the title of the displayed message.
				USAGE_MSG.moveTo(ERROR_TITLE_MESSAGE);
				DISPLAY_THE_MESSAGE();
			}
		throw GobackException.go;
	}

}
