package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class COBFILEIOGEN implements VelteraClass, VelteraCall {
	// Line of generated source, written out by WRITE_LINE_RC
	private PicX OUTPUT_LINE_RC;

	// Index of the current item in the item tables
	private NumericVar XML_ITEM_IDX;

	// COBOL name of each item
	private PicX ITEM_NAME;

	// Name of the item inside its parent group
	private PicX ITEM_CHILD_NAME;

	// Name of the parent group of the item, spaces when there is none
	private PicX ITEM_PARENT_NAME;

	// Name used for the generated getter
	private PicX ITEM_JNAME;

	// Java type returned by the generated getter
	private PicX ITEM_JTYPE;

	// Field read by the generated getter
	private PicX SET_GET_ITEM_NAME;

	static final PicX $820$ = Factory.getStrLiteral("              move ");
	static final PicX $605$ = Factory.getStrLiteral("\".");
	static final PicX $837$ = Factory.getStrLiteral(" to TRACE-FIELD");
	static final PicX $215$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $836$ = Factory.getStrLiteral("           if IS_TRACE_ON  ");
	static final PicX $137$ = Factory.getStrLiteral("       IDENTIFICATION DIVISION.");
	static final PicX $218$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $769$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $832$ = Factory.getStrLiteral("           set ret-val to ");
	static final PicX $827$ = Factory.getStrLiteral("       METHOD-ID. get");
	static final PicX $828$ = Factory.getStrLiteral(" as \"get");
	static final PicX $838$ = Factory.getStrLiteral("              move \"get");
	static final PicX $826$ = Factory.getStrLiteral("  the field value");
	static final PicX $824$ = Factory.getStrLiteral("      *> Returns the value of the ");
	static final PicX $671$ = Factory.getStrLiteral("              self:>outputTraceMessage()");
	static final PicX $759$ = Factory.getStrLiteral(" field");
	static final PicX $161$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $831$ = Factory.getStrLiteral("JBigInt");
	static final PicX $829$ = Factory.getStrLiteral("       77  ret-val object reference ");
	static final PicX $825$ = Factory.getStrLiteral("      *> @return RET_VAL");
	static final PicX $188$ = Factory.getStrLiteral("       MAIN.");
	static final PicX $138$ = Factory.getStrLiteral("      *>((DOC))");
	static final PicX $183$ = Factory.getStrLiteral("*>*********");
	static final PicX $818$ = Factory.getStrLiteral(" of ");
	static final PicX $833$ = Factory.getStrLiteral(":>new(JString:>new(");
	static final PicX $830$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");
	static final PicX $214$ = Factory.getStrLiteral("           goback.");
	static final PicX $823$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");
	static final PicX $143$ = Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $141$ = Factory.getStrLiteral("      *>");
	static final PicX $127$ = Factory.getStrLiteral(".");
	static final PicX $756$ = Factory.getStrLiteral("           set ");
	static final PicX $212$ = Factory.getStrLiteral("           end-if");
	static final PicX $835$ = Factory.getStrLiteral("ret-val  to ");
	static final PicX $834$ = Factory.getStrLiteral(")).");
	static final PicX $126$ = Factory.getFigurativeSpace();

	/**
	 * Writes one complete COBOL getter method for the item at XML_ITEM_IDX, one line at a time
	 * through OUTPUT_LINE_RC and WRITE_LINE_RC. XML_ITEM_IDX must already point at a valid entry
	 * of the item tables. Always returns 0.
	 */
	private final int GENERATE_ITEM_GET_METHOD() throws GotoException {
		
		// The asterisk separator line comes first, ahead of the IDENTIFICATION DIVISION of each
		// method.
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		


		// Write IDENTIFICATION DIVISION.
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		


		// Write the doc comment
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		// The item name is delimited by space, so only its first word is used; for AMOUNT this
		// writes "      *> Returns the value of the AMOUNT field".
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




		// The Java name appears twice, once for the method id and once for its quoted external
		// name; for Amount this gives `METHOD-ID. getAmount as "getAmount".`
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
		// A parent name of all spaces means the item is not inside a group.
		if(ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()).compareTo($126$) != 0) {



			// Both names are cut at their first space; child AMOUNT in parent ORDER-REC gives
			// "AMOUNT of ORDER-REC".
			SET_GET_ITEM_NAME.string(new CobolVar[] {ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()), $818$, ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()) }, new CobolVar[] {$126$, null, $126$ }, new boolean[] {false, false, false }, null, false);
        } else {



			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(SET_GET_ITEM_NAME);
        }

		// Only JBigDecimal and JBigInt need a wrapping constructor; for them the line becomes "set
		// ret-val to JBigDecimal:>new(JString:>new(AMOUNT of ORDER-REC)).".
		if(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) != 0 && ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($831$) != 0) {
            // Set the returned value from the field directly



			OUTPUT_LINE_RC.string(new CobolVar[] {$756$, $835$, SET_GET_ITEM_NAME, $127$ }, new CobolVar[] {null, null, $126$, null }, new boolean[] {false, false, true, false }, null, false);
		} else {
            // JBigDecimal and JBigInt are built from the field's text



			OUTPUT_LINE_RC.string(new CobolVar[] {$832$, ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $833$, SET_GET_ITEM_NAME, $834$ }, new CobolVar[] {null, $126$, null, $126$, null }, new boolean[] {false, false, false, true, false }, null, false);
		}


		WRITE_LINE_RC();
		



		// The generated trace block fills TRACE-FIELD and TRACE-METHOD before calling
		// outputTraceMessage, so these lines must stay in this order.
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
		



		// goback and END METHOD. close the generated method, so they are always the last two lines
		// written.
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		



		return 0;
	} }
