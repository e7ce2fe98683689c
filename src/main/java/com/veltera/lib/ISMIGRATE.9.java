package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.sql.Connection;
import java.sql.DriverManager;

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
	private NumericVar INP_CONN_VISIBLE  = Factory.getVarDisplayAcu(VISIBILITY,13,1,false,$16$,null,null,"INP-CONN-VISIBLE",false,1,0,false,false,false);
	private NumericVar OUT_CONN_VISIBLE  = Factory.getVarDisplayAcu(VISIBILITY,14,1,false,$16$,null,null,"OUT-CONN-VISIBLE",false,1,0,false,false,false);
	private PicX IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX$0,0,128,false,null,null,null,"IN-FINDEX",false,false);
	private PicX OUT_FINDEX = Factory.getVarAlphanumPrv(OUT_FINDEX$0,0,128,false,null,null,null,"OUT-FINDEX",false,false);
	private NumericVar FINDEX_OK = Factory.getVarDisplayAcu(FINDEX_OK$0,0,1,false,$16$,null,null,"FINDEX-OK",false,1,0,false,false,false);
	private PicX MESSAGGIO = Factory.getVarXAnyLength(MESSAGGIO$0,0,0,false,null,null,null,"MESSAGGIO",false,false);
	/**
	 * Starts as all zero bytes. SHOW_CONNECTORS fills in a default program only while the field is
	 * still in that state, so a program the user has already entered is not overwritten.
	 */
	private PicX INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(INPUT_CONNECTOR_PROGRAM$0,0,256,false,$246$,null,null,"INPUT-CONNECTOR-PROGRAM",false,false);
	private PicX OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(OUTPUT_CONNECTOR_PROGRAM$0,0,256,false,$246$,null,null,"OUTPUT-CONNECTOR-PROGRAM",false,false);
	private PicX FSCSC_EXE = Factory.getVarXAnyLength(FSCSC_EXE$0,0,0,false,null,null,null,"FSCSC-EXE",false,false);
	private PicX MFC_EXE = Factory.getVarXAnyLength(MFC_EXE$0,0,0,false,null,null,null,"MFC-EXE",false,false);
	private PicX VFC_EXE = Factory.getVarXAnyLength(VFC_EXE$0,0,0,false,null,null,null,"VFC-EXE",false,false);
	/**
	 * Holds only the test connection from DO_TEST_JDBC. It is always closed before that method
	 * returns normally.
	 */
	private Connection CONN;
	private BaseGUIControl CBINPUT;
	private BaseGUIControl CBOUTPUT;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl PBNEXT2;
	/**
	 * Each full label carries its short handler code in parentheses. CHECK_CONTENT maps a typed
	 * code back to its label, and the other checks match only the full text.
	 */
	final static PicX $261$ = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
	final static PicX $569$ = Factory.getStrLiteral("This kind of migration is not allowed");
	final static PicX $480$ = Factory.getStrLiteral("mfc");
	final static PicX $256$ = Factory.getStrLiteral("velteRa Database Bridge (easydb)");
	final static PicX $570$ = Factory.getStrLiteral("ctree2");
	final static PicX $253$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	final static PicX $463$ = Factory.getStrLiteral("dci");
	final static PicX $257$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	final static PicX $578$ = Factory.getStrLiteral("btrieve");
	final static PicX $262$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	final static PicX $576$ = Factory.getStrLiteral("scanmf");
	final static PicX $255$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	final static LiteralAll $246$ = Factory.getAllLiteral(new byte[] { 0 });
	final static PicX $264$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	final static PicX $265$ = Factory.getStrLiteral("Btrieve (btrieve)");
	final static PicX $572$ = Factory.getStrLiteral("easydb");
	final static PicX $258$ = Factory.getStrLiteral("ACUCOBOL Vision (vision)");
	final static PicX $263$ = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
	final static PicX $477$ = Factory.getStrLiteral("vfc");
	final static PicX $575$ = Factory.getStrLiteral("scanvision");
	final static PicX $260$ = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
	final static PicX $254$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	final static PicX $573$ = Factory.getStrLiteral("jisam");
	final static PicX $574$ = Factory.getStrLiteral("vision");
	final static PicX $452$ = Factory.getFigurativeSpace();
	final static PicX $577$ = Factory.getStrLiteral("scanrm");
	/**
	 * Blocks same-to-same migration when both sides are DBMaker, or both are the Database Bridge.
	 * Any other pair passes. Callers read FINDEX_OK (0 means blocked) and MESSAGGIO.
	 */
	private final int CHECK_MIGR_ALLOWED() throws GotoException {
		FINDEX_OK.set( 1L );
		MESSAGGIO.defaultInitialize();
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 ) {
			FINDEX_OK.setZero();
			$569$.moveTo(MESSAGGIO);
		}
		return 0;
	}

	/**
	 * A connector program applies only to the three File Connector handlers. For any other choice
	 * the field is hidden, but its content is kept.
	 */
	private final int SHOW_CONNECTORS() throws GotoException {
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $262$.getMemory(),0,$262$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128, $263$.getMemory(),0,$263$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128, $264$.getMemory(),0,$264$.length()) == 0 ) {
			INP_CONN_VISIBLE.set( 1L );
			if ( INPUT_CONNECTOR_PROGRAM.compareTo($246$) == 0 ) {
				if ( IN_FINDEX.compareTo($262$) == 0 ) FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
				else if ( IN_FINDEX.compareTo($263$) == 0 ) MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
				else if ( IN_FINDEX.compareTo($264$) == 0 ) VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
		} else {
			INP_CONN_VISIBLE.setZero();
		}
		// Redisplay is needed so the new visibility flag reaches the screen.
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128, $262$.getMemory(),0,$262$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $263$.getMemory(),0,$263$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $264$.getMemory(),0,$264$.length()) == 0 ) {
			OUT_CONN_VISIBLE.set( 1L );
			if ( OUTPUT_CONNECTOR_PROGRAM.compareTo($246$) == 0 ) {
				if ( OUT_FINDEX.compareTo($262$) == 0 ) FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
				else if ( OUT_FINDEX.compareTo($263$) == 0 ) MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
				else if ( OUT_FINDEX.compareTo($264$) == 0 ) VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
		} else {
			OUT_CONN_VISIBLE.setZero();
		}
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		return 0;
	}

	private final int INPUT_SELCHANGE() throws GotoException {
		// Rewrites all 256 bytes of the field before CHECK_CONTENT runs. SHOW_CONNECTORS puts in a
		// default only while the field equals the all-zero literal, so a new handler choice can
		// get its own default.
		Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),INPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

	private final int OUTPUT_SELCHANGE() throws GotoException {
		// Same reset as INPUT_SELCHANGE, for the output side.
		Factory.lvl(OUTPUT_CONNECTOR_PROGRAM.getMemory(),OUTPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

	/**
	 * Rereads both combos and turns a bare handler code into its full label, because every later
	 * check compares against full labels only. A blank selection on either side clears FINDEX_OK.
	 * PBNEXT2 ends up enabled only when FINDEX_OK still matches $18$ after both sides are checked.
	 */
	private final int CHECK_CONTENT() throws GotoException {
		FINDEX_OK.set( 1L );
		ScrFactory.getGUIEnviroment().inquireControl(CBINPUT).getUsing(IN_FINDEX,"NO_TABLE").endInquire();
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $452$.getMemory(),0,$452$.length()) == 0 ) FINDEX_OK.setZero();
		if ( IN_FINDEX.compareTo($570$) == 0 ) Factory.cp($253$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($571$) == 0 ) Factory.cp($254$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($463$) == 0 ) Factory.cp($255$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($572$) == 0 ) Factory.cp($256$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($573$) == 0 ) Factory.cp($257$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($574$) == 0 ) Factory.cp($258$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($575$) == 0 ) Factory.cp($259$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($576$) == 0 ) Factory.cp($260$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($577$) == 0 ) Factory.cp($261$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($474$) == 0 ) Factory.cp($262$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($480$) == 0 ) Factory.cp($263$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($477$) == 0 ) Factory.cp($264$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($578$) == 0 ) Factory.cp($265$.getMemory(),IN_FINDEX.getMemory(),0,128);
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX,"NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().inquireControl(CBOUTPUT).getUsing(OUT_FINDEX,"NO_TABLE").endInquire();
		if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128, $452$.getMemory(),0,$452$.length()) == 0 ) FINDEX_OK.setZero();
		if ( OUT_FINDEX.compareTo($570$) == 0 ) Factory.cp($253$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($571$) == 0 ) Factory.cp($254$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($463$) == 0 ) Factory.cp($255$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($572$) == 0 ) Factory.cp($256$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($573$) == 0 ) Factory.cp($257$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($574$) == 0 ) Factory.cp($258$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($474$) == 0 ) Factory.cp($262$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($480$) == 0 ) Factory.cp($263$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($477$) == 0 ) Factory.cp($264$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($578$) == 0 ) Factory.cp($265$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX,"NO_TABLE").endModify();
		SHOW_CONNECTORS();
		if ( FINDEX_OK.theValue.lnUnscValue == $18$.theValue.lnUnscValue ) ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2).modifyEnabled(true).endModify();
		else ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2).modifyEnabled(false).endModify();
		return 0;
	}

	/**
	 * Gestisce i messaggi di errore
	 */
	private final int CHECK_FINDEX() throws GotoException {
		FINDEX_OK.set( 1L );
		MESSAGGIO.defaultInitialize();
		switch(COMBO_ID.toint()) {
			case 101:
				System.arraycopy(IN_FINDEX.getMemory(),0,FINDEX.getMemory(),0,128);
				break;
			case 102:
				System.arraycopy(OUT_FINDEX.getMemory(),0,FINDEX.getMemory(),0,128);
				break;
		}
		if ( FINDEX.compareTo($253$) == 0 || FINDEX.compareTo($254$) == 0 ) {
			if ( CTREE_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $579$,$470$,$580$,$581$,$582$,$470$,NO_CTREE_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($255$) == 0 ) {
			if ( DCI_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $583$,$470$,$580$,$581$,$582$,$470$,NO_DCI_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
			// DBMaker has a second check that applies only when COMBO_ID equals $242$. Both checks
			// can fail, and then the second message replaces the first.
			if ( COMBO_ID.theValue.lnUnscValue == $242$.theValue.lnUnscValue && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $584$,$470$,$585$,$470$,$586$ },
						new CobolVar[]{ null,null,null,null,null },
						new boolean[]{ false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($257$) == 0 || FINDEX.compareTo($259$) == 0 || FINDEX.compareTo($260$) == 0 || FINDEX.compareTo($261$) == 0 ) {
			// no availability check for these
		} else if ( FINDEX.compareTo($258$) == 0 ) {
			if ( VISION_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $587$,$470$,$580$,$581$,$582$,$470$,NO_VISION_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($262$) == 0 || FINDEX.compareTo($263$) == 0 || FINDEX.compareTo($264$) == 0 || FINDEX.compareTo($256$) == 0 ) {
			// no availability check for these
		} else if ( FINDEX.compareTo($265$) == 0 ) {
			if ( BTRIEVE_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $588$,$470$,$580$,$581$,$582$,$470$,NO_BTRIEVE_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($452$) == 0 ) {
			FINDEX_OK.setZero();
		} else {
			// Any other text is taken as a Java class name and must be loadable. Only
			// ClassNotFoundException is handled here. FINDEX_OK is still 1 in this branch, so
			// subtracting 1 leaves 0.
			try {
				Class.forName(FINDEX.toString().trim());
			} catch (ClassNotFoundException e) {
				EXCEPTION_OBJECT = e;
				MESSAGGIO.string(new CobolVar[]{ $589$,$470$,$590$ },
						new CobolVar[]{ null,null,null },
						new boolean[]{ false,false,false },
						null,false);
				FINDEX_OK.subFromMe( 1L );
			}
		}

		// DCI_VISIBLE and JDBC_VISIBLE are taken from both sides, whatever COMBO_ID is, so the
		// extra settings panels follow either combo.
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 ) {
			DCI_VISIBLE.set( 1L );
		} else {
			DCI_VISIBLE.setZero();
		}

		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 ) {
			JDBC_VISIBLE.set( 1L );
		} else {
			JDBC_VISIBLE.setZero();
		}

		return 0;
	}

	private final int TEST_JDBC() throws GotoException {
		// The two W$MOUSE calls bracket the test. The second one runs only if DO_TEST_JDBC returns
		// normally. CallOverflowException is wrapped because this method may throw only
		// GotoException.
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE" , null , new Object[]{$22$.byVal(), $21$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		DO_TEST_JDBC();
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE" , null , new Object[]{$22$.byVal(), $18$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	private final int DO_TEST_JDBC() throws GotoException {
		// Clears the status field first, so an old result is never shown next to a new attempt.
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyFrom($452$).endModify();
		try {
			// Loading the driver class lets drivers that register themselves be found by
			// DriverManager. On failure the next page stays disabled.
			Class.forName(JDBC_DRIVER.toString().trim());
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			JDBC_PROBLEM.defaultInitialize();
			JDBC_PROBLEM.string(new CobolVar[]{ $592$,JDBC_DRIVER,$593$ },
					new CobolVar[]{ null,$452$,null },
					new boolean[]{ false,true,false },
					null,false);
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyUsing(JDBC_PROBLEM,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyColorForeRGB($594$.theValue.intValue()).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}
		try {
			// The connection is opened only to prove that the URL works, and it is closed at once.
			// No user or password is passed, so any credentials must be in the URL. An error from
			// close also counts as a failed test.
			CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
			CONN.close();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyFrom($597$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyColorForeRGB($206$.theValue.intValue()).endModify();
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			ERRMSG.set(e.getMessage());
			JDBC_PROBLEM.defaultInitialize();
			JDBC_PROBLEM.string(new CobolVar[]{ $599$,ERRMSG,$600$ },
					new CobolVar[]{ null,null,null },
					new boolean[]{ false,false,false },
					null,false);
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyUsing(JDBC_PROBLEM,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyColorForeRGB($594$.theValue.intValue()).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}
		// PBNEXT3 is enabled only here, after both the driver load and the connection succeeded.
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(true).endModify();
		return 0;
	}

	private final int JDBC_AFTER() throws GotoException {
		// Exports the driver and URL under the names held in $518$ and $520$. It also keeps copies
		// in the DATA fields.
		Factory.setEnv($518$.toString(),JDBC_DRIVER.toString());
		JDBC_DRIVER.moveTo(JDBC_DRIVER_DATA);
		Factory.setEnv($520$.toString(),JDBC_URL.toString());
		JDBC_URL.moveTo(JDBC_URL_DATA);
		return 0;
	}

}
