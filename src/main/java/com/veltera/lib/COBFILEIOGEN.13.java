package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Writes COBOL source text, one line at a time, for items kept in parallel ITEM_* tables. Each
 * line is assembled in OUTPUT_LINE_RC and emitted by WRITE_LINE_RC, so the order of the statements
 * is the order of the generated lines.
 */
public class COBFILEIOGEN implements VelteraClass, VelteraCall
{
	/**
	 * Receives the result of each C$JUSTIFY call; nothing in this method reads it back.
	 */
	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_RC;
	/**
	 * Selects the current entry in every ITEM_* table. Every read in the generator uses it, so it
	 * must not change while one method is being generated.
	 */
	private NumericVar XML_ITEM_IDX;
	private PicX ITEM_NAME;
	private PicX ITEM_CHILD_NAME;
	private PicX ITEM_PARENT_NAME;
	private PicX ITEM_JNAME;
	private PicX ITEM_JTYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_MAXVALUE;
	/**
	 * Number of table dimensions. ITEM_OCCURS_2 is read only past the $36$ test and ITEM_OCCURS_3
	 * only past the $37$ test.
	 */
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;
	private NumericVar USE_RESOURCE_FILE;
	/**
	 * SUB_INDEX holds the COBOL subscript text and JSUB_INDEX the matching zero-based one; both
	 * are filled with 20-byte copies.
	 */
	private PicX SUB_INDEX;
	private PicX JSUB_INDEX;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private PicX SET_GET_ITEM_NAME;

	static final PicX $856$ = Factory.getStrLiteral("           perform varying idx1 from 1 by 1 until idx1 > ");
	static final PicX $850$ = Factory.getStrLiteral("(jidx1,jidx2)");
	static final PicX $906$ = Factory.getStrLiteral("             end-perform");
	static final PicX $605$ = Factory.getStrLiteral("\".");
	static final PicX $896$ = Factory.getStrLiteral("                  set ");
	static final PicX $837$ = Factory.getStrLiteral(" to TRACE-FIELD");
	static final PicX $849$ = Factory.getStrLiteral("(idx1,idx2)");
	static final PicX $869$ = Factory.getStrLiteral("                string \"String Too Long. Field \" delimited by size");
	static final PicX $885$ = Factory.getStrLiteral("               set big-number to par-val");
	static final PicX $790$ = Factory.getStrLiteral("                     \"]\" delimited by size ");
	static final PicX $772$ = Factory.getStrLiteral("       77  par-val object reference ");
	static final PicX $215$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $867$ = Factory.getStrLiteral("               end-try");
	static final PicX $901$ = Factory.getStrLiteral("               if IS_TRACE_ON  ");
	static final PicX $787$ = Factory.getStrLiteral("                    r\"current_length\" delimited by size ");
	static final PicX $871$ = Factory.getStrLiteral("                end-string ");
	static final PicX $791$ = Factory.getStrLiteral("                     into exception-message ");
	static final PicX $555$ = Factory.getStrLiteral("L");
	static final PicX $899$ = Factory.getStrLiteral("                  initialize ");
	static final PicX $900$ = Factory.getStrLiteral("               set ");
	static final PicX $842$ = Factory.getStrLiteral("  the array of values to be set");
	static final PicX $877$ = Factory.getStrLiteral("               if par-scale > ");
	static final PicX $776$ = Factory.getStrLiteral("                          raising JNumberTooLongException, JWrongScaleException.");
	static final PicX $137$ = Factory.getStrLiteral("       IDENTIFICATION DIVISION.");
	static final PicX $768$ = Factory.getStrLiteral("       77 par-len      pic 9(5).");
	static final PicX $857$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1");
	static final PicX $218$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $893$ = Factory.getStrLiteral("                     goback");
	static final PicX $843$ = Factory.getStrLiteral("       77 idx1       PIC 9(5).");
	static final PicX $879$ = Factory.getStrLiteral("                 string r\"wrong_scale\" delimited by size");
	static final PicX $854$ = Factory.getStrLiteral("(jidx1,jidx2,jidx3)");
	static final PicX $861$ = Factory.getStrLiteral("                 compute jidx3 = idx3 - 1");
	static final PicX $880$ = Factory.getStrLiteral("r\"max_scale\" ");
	static final PicX $887$ = Factory.getStrLiteral("               if big-number > ");
	static final PicX $886$ = Factory.getStrLiteral("::\"toBigInteger\"()");
	static final PicX $769$ = Factory.getStrLiteral("JBigDecimal");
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
		// Every generated line goes through the shared OUTPUT_LINE_RC buffer and must be written
		// before the buffer is reused. Otherwise the next copy or STRING replaces it.
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		//*> IDENTIFICATION DIVISION.
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// The item name is cut at the $126$ delimiter before " array" is appended, so trailing
		// padding in the table entry does not reach the generated name.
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

		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($763$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		// Numeric checks are generated only when ITEM_DIGITS exceeds $553$. The same test gates
		// the declarations, the raising clause and the maximum-value check further down, so all
		// four must change together.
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

		OUTPUT_LINE_RC.string(new CobolVar[]{$766$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $767$, ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()), $605$},
                          new CobolVar[]{null, $126$, null, $126$, null},
                          new boolean[]{false,  false,  false,  false,  false},
                          null, false);
		WRITE_LINE_RC();

		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// idx1 is always declared because the first loop is always generated. idx2 and idx3 are
		// added below only for more dimensions.
		Factory.cp($843$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($844$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// subscripts for a one-dimensional table
		Factory.cp($845$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
		// Starts with the one-dimensional subscripts. Both dimension tests use ">", so a
		// three-dimensional item passes both and the later copy wins. The tests must stay in this
		// order.
		Factory.cp($846$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue)
		{
			Factory.cp($847$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($848$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($849$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
			Factory.cp($850$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		}

		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue)
		{
			Factory.cp($851$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($852$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($853$.getMemory(), SUB_INDEX.getMemory(), 0, 20);
			Factory.cp($854$.getMemory(), JSUB_INDEX.getMemory(), 0, 20);
		}

		Factory.cp($768$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) == 0)
		{
			Factory.cp($770$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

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
		WRITE_LINE_RC();

		Factory.cp($773$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($774$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > $553$.theValue.lnUnscValue)
		{
			// $776$ declares JNumberTooLongException and JWrongScaleException. It is chosen only
			// when a scale other than $553$ is present; otherwise $775$ is written.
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
		try
		{
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null,
   		new Object[]{EDITED_NUM1_STR.byRef(), $555$.byVal()}));
		}
		catch(CallOverflowException e)
		{
			// CallOverflowException is wrapped because the method declares only GotoException.
			// WrapperException therefore leaves it unchecked.
			throw new WrapperException(e);
		}

		OUTPUT_LINE_RC.string(new CobolVar[]{$856$, EDITED_NUM1_STR},
                          new CobolVar[]{null, null},
                          new boolean[]{false,  false},
                          null, false);
		WRITE_LINE_RC();

		// The generated loop counts from 1, but the Java array is indexed from 0. For example,
		// idx1 = 3 gives jidx1 = 2, and JSUB_INDEX carries these j-indexes.
		Factory.cp($857$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// loop on the second index, if it exists
		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue)
		{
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

		// Only $762$ items get the try/end-try conversion block and the length check against
		// ITEM_SIZE, matching the extra declarations written for the same type above.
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

			// The justified size is cut at $126$ so the comparison ends right after the digits.
			OUTPUT_LINE_RC.string(new CobolVar[]{$868$, EDITED_NUM2_STR},
                          new CobolVar[]{null, $126$},
                          new boolean[]{false,  false},
                          null, false);
			WRITE_LINE_RC();

			// When USE_RESOURCE_FILE equals $2$, messages are written as inline text such as
			// "String Too Long. Field ". Otherwise r"..." keys such as r"current_length" are
			// emitted. The two modes produce different line counts, so the branches are not
			// interchangeable.
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				Factory.cp($869$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			else
			{
				Factory.cp($870$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();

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
			// In the $2$ mode one line is built and written by the shared WRITE_LINE_RC after the
			// if. The other mode writes an extra line inside its branch first.
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue)
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$667$, $783$, EDITED_NUM2_STR, $782$},
                          new CobolVar[]{null, null, $126$, null},
                          new boolean[]{false,  false,  false,  false},
                          null, false);
			}
			else
			{
				// Written before the buffer is rebuilt, because the following STRING reuses
				// OUTPUT_LINE_RC.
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
				// The r"max_scale" key is placed ahead of $813$ and the justified scale. The $2$
				// mode uses $799$ instead.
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
			// A JBigDecimal element is converted with "::\"toBigInteger\"()" before comparison
			// with ITEM_MAXVALUE. Other types are assigned to big-number directly.
			if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($769$) == 0)
			{
				OUTPUT_LINE_RC.string(new CobolVar[]{$885$, JSUB_INDEX, $886$},
                          new CobolVar[]{null, $126$, null},
                          new boolean[]{false,  false,  false},
                          null, false);
			}
			else
			{
				// $807$ is copied into the buffer and then the STRING into the same buffer
				// follows. Both happen before the single WRITE_LINE_RC after the if.
				Factory.cp($807$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				OUTPUT_LINE_RC.string(new CobolVar[]{$885$, JSUB_INDEX},
                          new CobolVar[]{null, $126$},
                          new boolean[]{false,  false},
                          null, false);
			}
			WRITE_LINE_RC();

			// ITEM_MAXVALUE is inserted as text, cut at $126$, so whatever that entry holds
			// becomes the literal in the generated comparison.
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
				// Unlike the length and scale messages, this one carries ITEM_MAXVALUE rather than
				// the justified number.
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

		// When the parent name differs from $126$, the target is qualified as child, $818$,
		// parent. Otherwise the plain item name is used.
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

		if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($762$) == 0)
		{
			Factory.cp($895$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			// SET_GET_ITEM_NAME and SUB_INDEX are each cut at $126$ and joined with no separator,
			// so the subscript lands right after the name, e.g. "(idx1,idx2)".
			OUTPUT_LINE_RC.string(new CobolVar[]{$896$, SET_GET_ITEM_NAME, SUB_INDEX, $897$, JSUB_INDEX},
                          new CobolVar[]{null, $126$, $126$, null, $126$},
                          new boolean[]{false,  true,  false,  false,  false},
                          null, false);
			WRITE_LINE_RC();

			Factory.cp($898$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			// This branch emits the set line, then $898$, then an initialize of the same element.
			// $874$ follows, the same line that ends the other generated blocks.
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
			OUTPUT_LINE_RC.string(new CobolVar[]{$900$, SET_GET_ITEM_NAME, SUB_INDEX, $897$, JSUB_INDEX},
                          new CobolVar[]{null, $126$, $126$, null, $126$},
                          new boolean[]{false,  true,  false,  false,  false},
                          null, false);
			WRITE_LINE_RC();
		}

		// trace of the value set
		Factory.cp($901$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// The trace line uses the same name and subscript as the set line, so the traced element
		// is the one just assigned.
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
			Factory.cp($905$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > $36$.theValue.lnUnscValue)
		{
			Factory.cp($906$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}

		Factory.cp($907$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		//*>     END METHOD.
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// Always returns 0; failures surface only as exceptions.
		return 0;
	}
}
