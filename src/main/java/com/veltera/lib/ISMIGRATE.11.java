package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.sql.DriverManager;

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial
{
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private NumericVar IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
	private NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
	private PicX F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG$0, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
	private NumericVar OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0, 2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
	private PicX LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
	private PicX PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
	private PicX IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX$0, 0, 128, false, null, null, null, "IN-FINDEX", false, false);
	private PicX JDBC_DRIVER = Factory.getVarAlphanum(JDBC_DRIVER$0, 0, 64, false, null, null, null, "JDBC-DRIVER", false, false);
	private PicX JDBC_URL = Factory.getVarAlphanum(JDBC_URL$0, 0, 256, false, null, null, null, "JDBC-URL", false, false);
	private PicX LISTDIR_FILENAME = Factory.getVarAlphanum(LISTDIR_FILENAME$0, 0, 128, false, null, null, null, "LISTDIR-FILENAME", false, false);
	private PicX FULL_INP_FILENAME = Factory.getVarAlphanum(FULL_INP_FILENAME$0, 0, 256, false, null, null, null, "FULL-INP-FILENAME", false, false);
	private NumericVar HFILE = Factory.getVarObject(HFILE$0, 0, 4, false, null, null, null, "HFILE", false, 0, 0, false, false, false);
	private NumericVar GD_LAST_ROW = Factory.getVarDisplayAcu(GD_LAST_ROW$0, 0, 9, false, null, null, null, "GD-LAST-ROW", false, 9, 0, false, false, false);
	private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
	private NumericVar W_SEL_ALL = Factory.getVarDisplayAcu(W_SEL_ALL$0, 0, 1, false, ISMIGRATE.$18$, null, null, "W-SEL-ALL", false, 1, 0, false, false, false);
	private NumericVar SEL_COUNT = Factory.getVarDisplayAcu(SEL_COUNT$0, 0, 9, false, ISMIGRATE.$16$, null, null, "SEL-COUNT", false, 9, 0, true, false, false);
	private NumericVar SEARCH_RESULT = Factory.getVarDisplayAcu(SEARCH_RESULT$0, 0, 1, false, null, null, null, "SEARCH-RESULT", false, 1, 0, false, false, false);
	private NumericVar ITEMS_COUNT = Factory.getVarDisplayAcu(ITEMS_COUNT$0, 0, 9, false, null, null, null, "ITEMS-COUNT", false, 9, 0, false, false, false);
	private NumericVar W_ERRNO;
	private PicX W_ERRMSG;
	private PicX GDLIST_REC;
	private PicX GDLIST_FILENAME;
	private BaseGUIControl GDLIST;
	static final PicX $614$ = Factory.getStrLiteral("Fail to open ");
	static final PicX $462$ = Factory.getStrLiteral("ctree");
	static final PicX $253$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX $257$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX $615$ = Factory.getStrLiteral(", ferrno=");
	static final PicX $262$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX $609$ = Factory.getStrLiteral(".");
	static final PicX $617$ = Factory.getStrLiteral("");
	static final PicX $254$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final PicX $616$ = Factory.getStrLiteral(" > ");
	static final PicX $452$ = Factory.getFigurativeSpace();
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $16$ = Factory.getNumLiteral(0L, 1, 0, false);

	/* Opens the file to check it; on failure retries without the extension,
	   then adds the file to the grid if it is not listed yet. */
	private final int CHECK_AND_ADD() throws GotoException
	{
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		try
		{
			((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
			IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		}
		catch(CallOverflowException ex)
		{
			throw new WrapperException(ex);
		}
		if(HFILE.tolong() == ISMIGRATE.$16$.theValue.lnUnscValue)
		{
			F_ERRNO.moveTo(W_ERRNO);
			System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
			I.defaultInitialize();
			FULL_INP_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$452$}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != $18$.theValue.lnUnscValue && 
				Factory.cmp(FULL_INP_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $609$.getMemory(), 0, $609$.length()) != 0)
			{
				I.addToMe(-1L);
			}
			// A name with no dot, or whose only dot is the first character, has no extension to
			// remove, so the failure is reported without a retry.
			if(I.theValue.lnUnscValue <= $18$.theValue.lnUnscValue)
			{
				PRINT_OPEN_FAILED();
				return 0;
			}
			Factory.subMv(Factory.SPACE, FULL_INP_FILENAME, I.theValue.intValue(), 0, true);
			try
			{
				((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
				IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			}
			catch(CallOverflowException ex)
			{
				throw new WrapperException(ex);
			}
			if(HFILE.tolong() == ISMIGRATE.$16$.theValue.lnUnscValue)
			{
				// For these handlers the error of the second attempt replaces the first one; for
				// any other handler the error of the first open is reported.
				if(Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $462$.getMemory(), 0, $462$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $257$.getMemory(), 0, $257$.length()) == 0)
				{
					F_ERRNO.moveTo(W_ERRNO);
					System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
				}
				PRINT_OPEN_FAILED();
				return 0;
			}
			// Same backward scan on the display name, so the grid shows it without the extension
			// that the retry dropped.
			I.defaultInitialize();
			LISTDIR_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$452$}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != $18$.theValue.lnUnscValue && 
				Factory.cmp(LISTDIR_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $609$.getMemory(), 0, $609$.length()) != 0)
			{
				I.addToMe(-1L);
			}
			Factory.subMv(Factory.SPACE, LISTDIR_FILENAME, I.theValue.intValue(), 0, true);
		}
		// Closes the handle. This is reached only after a successful open, because both failure
		// paths return earlier.
		IO_FUNCTION.set(2L);
		try
		{
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{
			IO_FUNCTION.byRef(), HFILE.byRef()}));
		}
		catch(CallOverflowException ex)
		{
			throw new WrapperException(ex);
		}
		// Looks the display name up in the grid, and a row is added only when SEARCH_RESULT is 0,
		// so a name already listed is not added twice.
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyPropGiving("SEARCH-TEXT", SEARCH_RESULT).modifyProp("SEARCH-TEXT", LISTDIR_FILENAME).endModify();
		if(SEARCH_RESULT.theValue.lnUnscValue == $16$.theValue.lnUnscValue)
		{
			// The name goes in from offset 1 for 128 bytes, and bytes 129-256 are blanked, so
			// nothing from the previous record is left over.
			System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, GDLIST_FILENAME.getMemory(), 1, 128);
			System.arraycopy(Factory.spaces, 0, GDLIST_FILENAME.getMemory(), 129, 128);
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RECORD-TO-ADD", GDLIST_REC).endModify();
			// LAST-ROW is read after the add, so it is the new row. Column 2 keeps the full input
			// name as hidden data.
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 2})).modifyProp("HIDDEN-DATA", FULL_INP_FILENAME).endModify();
			// New rows follow the select-all state, and SEL_COUNT counts each row that is checked
			// here.
			if(W_SEL_ALL.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $18$).endModify();
				SEL_COUNT.addToMe(1L);
			}
			else
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $16$).endModify();
			}
		}
		return 0;
	}
	private final int PRINT_OPEN_FAILED() throws GotoException
	{
		// The message names LISTDIR_FILENAME, not the full path. W_ERRNO and W_ERRMSG must be set
		// before this is called.
		System.err.print("" + $614$ + Functions.trimr(LISTDIR_FILENAME) + $615$ + W_ERRNO);
		// The " > " text is appended only when the saved message is not all spaces; otherwise the
		// line is just ended.
		if(Factory.cmp(W_ERRMSG.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) != 0)
		{
			System.err.println("" + $616$ + Functions.trimr(W_ERRMSG));
		} else {
			System.err.println("" + $617$);
		}
		return 0;
	}
	private final int LOAD_DB_TABLES() throws GotoException
	{
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", $18$).endModify();
		// If loading the driver fails, a message is shown but the method goes on; the connect that
		// follows then fails and is reported by the outer catch.
		if(IN_FINDEX.compareTo($255$) == 0)
		{
			try
			{
				Class.forName("dbmaker.sql.JdbcOdbcDriver");
			}
			catch(Exception ex)
			{
				EXCEPTION_OBJECT = ex;
				ScrFactory.getGUIMessageBox().setText("" + $618$ + $560$ + $619$).setIcon($19$).setAcceptTimeout(null).show(null);
			}
		} else {
			if(IN_FINDEX.compareTo($256$) == 0)
			{
				try
				{
					Class.forName(JDBC_DRIVER.toString().trim());
				}
				catch(Exception ex)
				{
					EXCEPTION_OBJECT = ex;
					ScrFactory.getGUIMessageBox().setText("" + $620$ + $560$ + ex.toString()).setIcon($19$).setAcceptTimeout(null).show(null);
				}
			}
		}
		try
		{
			if(IN_FINDEX.compareTo($255$) == 0)
			{
				try
				{
					RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{
					$623$.byVal(), DBMAK_DBS.byRef()}));
				}
				catch(CallOverflowException ex)
				{
					throw new WrapperException(ex);
				}
				// If positions 14-45 of DBMAK_DBS are all spaces, the value was not provided, so
				// the method stops before trying to connect.
				if(Factory.cmp(DBMAK_DBS.getMemory(), 13, 32, $452$.getMemory(), 0, $452$.length()) == 0)
				{
					ScrFactory.getGUIMessageBox().setText("" + $624$ + $560$ + $625$).setIcon($19$).setAcceptTimeout(null).show(null);
					return 0;
				}
				try
				{
					RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{
					$626$.byVal(), DBMAK_USR.byRef()}));
				}
				catch(CallOverflowException ex)
				{
					throw new WrapperException(ex);
				}
				try
				{
					RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{
					$627$.byVal(), DBMAK_PWD.byRef()}));
				}
				catch(CallOverflowException ex)
				{
					throw new WrapperException(ex);
				}
				CONN = DriverManager.getConnection(DBMAK_URL.toString().trim(), DBMAK_USR.toString().trim(), DBMAK_PWD.toString().trim());
			} else {
				if(IN_FINDEX.compareTo($256$) == 0)
				{
					CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
				}
			}
			DBMETADATA = CONN.getMetaData();
			// Null filters list every table of every catalog, schema and type.
			RS = DBMETADATA.getTables(null, null, null, null);
			while(RS.next())
			{
				ITEMS_COUNT.addToMe(1L);
				LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));
				// The table name fills the first 128 bytes and the rest is blanked, so no tail
				// from the previous table stays in the 256-byte name.
				System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, FULL_INP_FILENAME.getMemory(), 0, 128);
				System.arraycopy(Factory.spaces, 0, FULL_INP_FILENAME.getMemory(), 128, 128);
				CHECK_AND_ADD();
			}
			RS.close();
			CONN.close();
		}
		catch(Exception ex)
		{
			EXCEPTION_OBJECT = ex;
			ScrFactory.getGUIMessageBox().setText("" + ex.getMessage()).setIcon($19$).setAcceptTimeout(null).show(null);
			return 0;
		}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		// The summary is shown only when no row was added.
		if(GD_LAST_ROW.theValue.lnUnscValue < $18$.theValue.lnUnscValue)
		{
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			// The count is printed from ITEMS_OFFS onward to drop its leading characters.
			// IN_FINDEX is cut at the first space.
			ERRMSG.string(new CobolVar[]{$611$, ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue()), $633$, IN_FINDEX}, new CobolVar[]{null, null, null, $452$}, new boolean[]{false, false, false, true}, null, false);
			if(IN_FINDEX.compareTo($256$) == 0)
			{
				ERRMSG.string(new CobolVar[]{ERRMSG, $560$, $634$}, new CobolVar[]{$452$, null, null}, new boolean[]{true, false, false}, null, false);
			} else {
				if(IN_FINDEX.compareTo($255$) == 0)
				{
					ERRMSG.string(new CobolVar[]{ERRMSG, $560$, $635$}, new CobolVar[]{$452$, null, null}, new boolean[]{true, false, false}, null, false);
				}
			}
			ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon($18$).setAcceptTimeout(null).show(null);
		}
		return 0;
	}
	/* Skips the leading characters of ITEMS-COUNT that match $636$. */
	private final int GET_COUNT_OFFSET() throws GotoException
	{
		// ITEMS_OFFS is a 1-based position within ITEMS_COUNT.
		$18$.moveTo(ITEMS_OFFS);
		while(ITEMS_OFFS.theValue.lnUnscValue != $27$.theValue.lnUnscValue && 
			ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue(), 1).compareTo($636$) == 0)
		{
			ITEMS_OFFS.addToMe(1L);
		}
		return 0;
	}
	private final int CK_EVENTS() throws GotoException
	{
		if(EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue)
		{
			// Any W_SEL_ALL value other than 0 or 1 leaves GDCKVAL as it was, and the loop below
			// writes that old value to every row.
			switch(W_SEL_ALL.toint())
			{
				case 0: 
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
					GD_LAST_ROW.moveTo(SEL_COUNT);
					GDCKVAL.set(1L);
					UPDATE_SEL_LABEL();
					break;
				case 1: 
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
					GDCKVAL.setZero();
					SEL_COUNT.setZero();
					UPDATE_SEL_LABEL();
					break;
			}
			$18$.moveTo(CURR_ROW);
			// Writes rows 1 to GD_LAST_ROW, so GD_LAST_ROW must be current. When it is 0 nothing
			// is written.
			while(CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", GDCKVAL).endModify();
				CURR_ROW.addToMe(1L);
			}
		}
		return 0;
	}
	private final int UPDATE_SEL_LABEL() throws GotoException
	{
		LBSEL_TITLE.defaultInitialize();
		SEL_COUNT.moveTo(ZETA);
		TRIM_NUM();
		// VALX is overwritten by the next TRIM_NUM, so it has to be used here before GD_LAST_ROW
		// is converted.
		LBSEL_TITLE.string(new CobolVar[]{VALX, $637$}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		GD_LAST_ROW.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.string(new CobolVar[]{LBSEL_TITLE, VALX, $638$}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBSEL).modifyTitle(LBSEL_TITLE).endModify();
		return 0;
	}
	private final int GDLIST_EVENTS() throws GotoException
	{
		// This is set to 1 on every grid event, so SWITCH_CHECK takes its writing branches when
		// called from here.
		GDCKEMU.set(1L);
		if(EVENT_DATA_1.tolong() == $19$.theValue.lnUnscValue)
		{
			if(EVENT_TYPE.num().compareTo($83$.theValue) == 0)
			{
				$21$.moveTo(EVENT_ACTION);
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("ENTRY-REASON", REASON).endInquire();
				// Space or $149$ toggles the row, $148$ is ignored, and any other reason is used
				// as search text.
				if(!(REASON.compareTo($452$) == 0 || REASON.compareTo($149$) == 0))
				{
					if(REASON.compareTo($148$) != 0)
					{
						ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-TEXT", REASON).endModify();
					}
				} else {
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				}
			} else {
				if(EVENT_TYPE.num().compareTo($87$.theValue) == 0)
				{
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				}
			}
		}
		return 0;
	}
	private final int SWITCH_CHECK() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).getProp("CELL-DATA", GDCKVAL).endInquire();
		// With GDCKEMU at 1 the cell still holds the value from before the click, so the code
		// writes the flipped value itself. Otherwise the cell already shows the control's own
		// change, and only SEL_COUNT is updated to match.
		if(GDCKVAL.theValue.lnUnscValue == $16$.theValue.lnUnscValue)
		{
			if(GDCKEMU.compareTo($18$) == 0)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $18$).endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				SEL_COUNT.subFromMe(1L);
			}
		} else {
			if(GDCKEMU.compareTo($18$) == 0)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $16$).endModify();
				SEL_COUNT.subFromMe(1L);
			} else {
				SEL_COUNT.addToMe(1L);
			}
		}
		UPDATE_SEL_LABEL();
		// Next stays enabled only while at least one row is selected.
		if(SEL_COUNT.theValue.lnUnscValue > $16$.theValue.lnUnscValue)
		{
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		}
		return 0;
	}
}
