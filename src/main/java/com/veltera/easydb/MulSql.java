/*
 * Generates the source of a free-format COBOL subprogram that serves one table through a
 * one-letter operation code, then writes it to a file named after that program. The constructor
 * runs fill() at once, so building an instance is what produces the file. fill() appends text to a
 * single buffer in program order: header comments, data definitions, linkage layout, then
 * procedure paragraphs. Table-specific fragments come from a MacroMul built on the same EdbiIs and
 * Table. The shared EdbiIs return code gates the work: a nonzero code after the first copy
 * fragment abandons the buffer, and a failed write sets it to -2.
 */
package com.veltera.easydb;

import java.io.FileOutputStream;
import java.io.IOException;

public class MulSql implements EdbiIsCommon {
	/**
	 * Table whose program is generated; it is handed, together with edbi, to MacroMul, which
	 * supplies every table-specific piece of the output.
	 */
	public Table tab;

	public EdbiIs edbi;

	/**
	 * Line terminator appended after every emitted line, fixed lines and MacroMul fragments alike,
	 * taken once from OptionList.
	 */
	private final String eol = OptionList.eol;

	/**
	 * Joined directly in front of the file name with no separator added, so it must already end
	 * with one; with "gen/" and program CUST the path is "gen/" followed by the prefix, "CUST" and
	 * the suffix.
	 */
	private String outDir;

	/**
	 * Generation happens inside the constructor, so the three fields are assigned first because
	 * fill() reads all of them; there is no separate call that triggers output.
	 */
	public MulSql(EdbiIs e, Table t, String outD) {
		this.tab = t;
		this.edbi = e;
		this.outDir = outD;

		fill();
	}

	public void fill() {
		// The whole program is assembled in memory and written only at the very end, so any early
		// return leaves no file behind.
		StringBuffer buff = new StringBuffer();
		MacroMul macroMul = new MacroMul(edbi, tab);

		FileOutputStream out = null;

		// Every fixed line begins with these six spaces, while fragments returned by MacroMul are
		// appended exactly as returned, with no prefix added here.
		String indent = "      ";

		// Compiler directives are emitted first, ahead of the banner comments and the
		// IDENTIFICATION DIVISION.
		buff.append(indent + ">>SOURCE FORMAT FREE" + eol);
		buff.append(indent + ">>SET easydb false" + eol);
		buff.append(indent + ">>SET servicebridge false" + eol);
		buff.append(indent + ">>IMP OPTION \"#cp\"" + eol);
		buff.append(indent
				+ "*>-----------------------------------------------------------"
				+ eol);
		buff.append(indent + "*> " + EdbiIsProperties.getFullVersionNumber()
				+ eol);
		buff.append(indent + "*> " + EdbiIsProperties.getProductCopyright()
				+ eol);
		buff.append(indent + "*> Users of velteRa Database Bridge may freely modify and" + eol);
		buff.append(indent + "*> redistribute this program." + eol);
		buff.append(indent
				+ "*>-----------------------------------------------------------"
				+ eol);
		buff.append(indent + "" + eol);
		buff.append(indent
				+ "*>***************************************************" + eol);
		buff.append(indent + "*> ident=\" @(#) MUL-SQL [@DLL_VERSION@] Acme   \""
				 + eol);
		buff.append(indent + "*> {edbi-option}" + eol);
		buff.append(indent + "*> " + edbi.getAllOptions() + eol);
		buff.append(indent
				+ "*>***************************************************" + eol);
		// ID DIVISION.
		buff.append(indent + " IDENTIFICATION DIVISION." + eol);
		// The PROGRAM-ID is built from the same prefix and program name as the output file name at
		// the end, so the two stay in step.
		buff.append(indent + " PROGRAM-ID.      " + EdbiIs.prefix
				+ macroMul.getProgName() + "." + eol);
		buff.append(indent + " AUTHOR.          " + macroMul.getAuthor() + "."
				+ eol);
		buff.append(indent + " DATE-WRITTEN.    " + macroMul.getDate() + "."
				+ eol);
        // ENV DIVISION
        buff.append(indent +" ENVIRONMENT DIVISION." + eol);
        buff.append(indent +" CONFIGURATION SECTION." + eol);
        // Declares the runtime classes that the object references in working storage are typed
        // with; the list is closed by the period after Obj.
        buff.append(indent +" repository. class Fac as \"com.veltera.rts.Factory\""+eol);
        buff.append(indent +"             class Loader as \"com.veltera.rts.CallLoader\""+eol);
        buff.append(indent +"             class ICall as \"com.veltera.rts.VelteraCall\""+eol);
        buff.append(indent +"             class CobVAr as \"com.veltera.types.CobolVar[]\""+eol);
        buff.append(indent +"             class CobV as \"com.veltera.types.CobolVar\""+eol);
        buff.append(indent +"             class Cla as \"java.lang.Class\"" + eol);
        buff.append(indent +"             class Str as \"java.lang.String\"" + eol);
        buff.append(indent +"             class Obj as \"java.lang.Object\"." + eol);
		buff.append(indent
				+ "*>-----------------------------------------------------------"
				+ eol);
		// Data Division
		buff.append(indent + " DATA DIVISION." + eol);
		buff.append(indent + " WORKING-STORAGE SECTION." + eol);
		buff.append(indent
				+ "*>------------------------------------------------------------"
				+ eol);
		buff.append(indent + "*>   Lock definition" + eol);
		// Lock modes 0 to 3; the caller's chosen mode arrives in LK-EDBI-LOCK, which MAIN-PROGRAM
		// sets back to zero before returning.
		buff.append(indent
				+ " 77 EDBI-NO-LOCK             PIC 9      VALUE 0." + eol);
		buff.append(indent
				+ " 77 EDBI-FILE-LOCK           PIC 9      VALUE 1." + eol);
		buff.append(indent
				+ " 77 EDBI-SHARE-LOCK          PIC 9      VALUE 2." + eol);
		buff.append(indent
				+ " 77 EDBI-REC-LOCK            PIC 9      VALUE 3." + eol);
		buff.append(indent
				+ "*>------------------------------------------------------------"
				+ eol);
		buff.append(indent + "*>   Operation code" + eol);
		// Operation letters; MAIN-PROGRAM tests the same letters as literals on COD-OPER, and K,
		// used for key info, has no constant here.
		buff.append(indent
				+ " 77 DBI-READ              PIC X      VALUE \"R\"." + eol);
		buff.append(indent
				+ " 77 DBI-INSERT            PIC X      VALUE \"W\"." + eol);
		buff.append(indent
				+ " 77 DBI-UPDATE            PIC X      VALUE \"M\"." + eol);
		buff.append(indent
				+ " 77 DBI-DELETE            PIC X      VALUE \"D\"." + eol);
		buff.append(indent
				+ " 77 DBI-OPEN              PIC X      VALUE \"O\"." + eol);
		buff.append(indent
				+ " 77 DBI-CLOSE             PIC X      VALUE \"C\"." + eol);
		buff.append(indent
				+ " 77 DBI-LOCK              PIC X      VALUE \"L\"." + eol);
		buff.append(indent
				+ " 77 DBI-UNLOCK            PIC X      VALUE \"U\"." + eol);
		buff.append(indent
				+ " 77 DBI-CREATE            PIC X      VALUE \"X\"." + eol);
		buff.append(indent
				+ " 77 DBI-START             PIC X      VALUE \"S\"." + eol);
		buff.append(indent
				+ " 77 XREADED               PIC X      VALUE \"N\"." + eol);
		buff.append(indent + " 88 READED    VALUE \"Y\"." + eol);
		buff.append(indent + " 88 NOTREADED VALUE \"N\"." + eol);
		buff.append(indent
				+ " 77 XDEFAULT              PIC X      VALUE \"Y\"." + eol);
		buff.append(indent + " 88 EDBIDEFAULT   VALUE \"Y\"." + eol);
		// Filled from the io_creates environment variable in TABLE-OPEN; IO-CREATES is true only
		// when the value read is 1.
		buff.append(indent
				+ " 77 WS-IO-CREATES         PIC 9 VALUE 0." + eol);
		buff.append(indent
				+ " 88 IO-CREATES  VALUE 1." + eol);
		buff.append(indent
				+ "*>------------------------------------------------------------"
				+ eol);
		buff.append(indent + "*>   Return code for file status" + eol);
		buff.append(indent
				+ " 77 EDBI-FILE-STATUS         PIC XX     VALUE SPACE." + eol);
		buff.append(indent
				+ "*>------------------------------------------------------------"
				+ eol);
		buff.append(indent + "*>    velteRa Database Bridge interface" + eol);
		// Working copy of the caller's CHECK-FILE. Both groups must keep the same field sizes in
		// the same order, 1+1+10+10+2+10+10+10+1+18+95+256 = 424 bytes, because MAIN-PROGRAM and
		// ERROR-FILE copy them with group MOVEs that go byte for byte.
		buff.append(indent + " 01  EDB-INTERFACE." + eol);
		buff.append(indent
				+ "     02 EDBI-FETC            PIC X(1)   VALUE SPACE." + eol);
		buff.append(indent
				+ "     02 EDBI-LOCK            PIC 9     VALUE ZERO." + eol);
		buff.append(indent
				+ "     02 EDBI-RCDB            PIC 9(10) VALUE ZERO." + eol);
		// Operation result: 5 or 6 sets EDBI-INVALID-KEY and 8 sets EDBI-AT-END, the same values
		// as REC-NOT-FOUND, REC-ALREADY-EXIST and NO-MORE-REC in RETURN-CODES.
		buff.append(indent
				+ "     02 EDBI-RCOP            PIC 9(10) VALUE ZERO." + eol);
		buff.append(indent + "        88 EDBI-INVALID-KEY  VALUE 5 THRU 6."
				+ eol);
		buff.append(indent + "        88 EDBI-AT-END       VALUE 8." + eol);
		buff.append(indent
				+ "     02 EDBI-RCIS            PIC XX     VALUE SPACES." + eol);
		buff.append(indent
				+ "     02 EDBI-INDX            PIC 9(10) VALUE ZERO." + eol);
		buff.append(indent
				+ "     02 EDBI-NROW            PIC 9(10) VALUE ZERO." + eol);
		buff.append(indent
				+ "     02 EDBI-WARN            PIC X(10)  VALUE SPACE." + eol);
		buff.append(indent
				+ "     02 EDBI-TIPO            PIC X      VALUE SPACE." + eol);
		buff.append(indent
				+ "     02 EDBI-TABL            PIC X(18)  VALUE SPACE." + eol);
		buff.append(indent
				+ "     02 EDBI-TEFF            PIC X(95)  VALUE SPACE." + eol);
		buff.append(indent + "     02 EDBI-ERMC            PIC X(256)." + eol);
		buff.append(indent
				+ "*>------------------------------------------------------------"
				+ eol);

		buff.append(indent + " 77  call-loader object reference Loader."
				+ eol);
		buff.append(indent + " 77  class-tmp object reference Cla." + eol);
		buff.append(indent + " 77  icall-tmp object reference ICall." + eol);
		buff.append(indent + " 77  par-call object reference CobVar." + eol);
		buff.append(indent + "*>  {mrst-copy-wks}." + eol);

		// First copy fragment, placed in working storage; its partner mulCopy(1) closes the
		// procedure division. If this step or any earlier one left a nonzero EdbiIs return code,
		// fill returns right after it and no file is written.
		buff.append(macroMul.mulCopy(0) + eol);

		// stop on earlier errors
		if (edbi.getReturnCode()!=0)
			return;
		// Both fetch fields start as 'G'; ERROR-FILE stores the caller's fetch flag in LAST-FETC
		// after each start or read.
		buff.append(indent + " 77  COM-FETC                PIC X VALUE 'G'."
				+ eol);
		buff.append(indent + " 77  LAST-FETC               PIC X VALUE 'G'."
				+ eol);
		buff.append(indent + " 77  INT-EDBI-RCOP           PIC S9(10)." + eol);
		// FLAG-OPEN stays SPACE until TABLE-OPEN ends with a zero result; while it is SPACE,
		// MAIN-PROGRAM refuses every code but O, X and Y.
		buff.append(indent
				+ " 77  FLAG-OPEN               PIC X    VALUE SPACE." + eol);
		buff.append(indent + " 77  FLG-START-REA           PIC 9    VALUE ZERO."
				+ eol);

		buff.append(indent + " 77  ILLEGAL-OPER            PIC S9(5)  VALUE -100."
				+ eol);
		// Numeric result codes moved into EDBI-RCOP; FILE-NOT-OPEN (03) is the one MAIN-PROGRAM
		// sets itself.
		buff.append(indent + " 01  RETURN-CODES." + eol);
		buff.append(indent
				+ "     05 FILE-ALREADY-OPEN     PIC 99 VALUE 01." + eol);
		buff.append(indent + "     05 FILE-LOCKED           PIC 99 VALUE 02."
				+ eol);
		buff.append(indent + "     05 FILE-NOT-OPEN         PIC 99 VALUE 03."
				+ eol);
		buff.append(indent + "     05 FILE-ALREADY-CLOSED   PIC 99 VALUE 04."
				+ eol);
		buff.append(indent + "     05 REC-NOT-FOUND         PIC 99 VALUE 05."
				+ eol);
		buff.append(indent
				+ "     05 REC-ALREADY-EXIST     PIC 99 VALUE 06." + eol);
		buff.append(indent + "     05 REC-NOT-EXIST         PIC 99 VALUE 07."
				+ eol);
		buff.append(indent + "     05 NO-MORE-REC           PIC 99 VALUE 08."
				+ eol);
		buff.append(indent
				+ "     05 NO-CURRENT-REC        PIC 99 VALUE 09." + eol);
		buff.append(indent + "     05 INV-OFFSET            PIC 99 VALUE 10."
				+ eol);
		buff.append(indent + "     05 INV-TABLE-NAME        PIC 99 VALUE 11."
				+ eol);
		buff.append(indent + "     05 INV-LOCK-MODE         PIC 99 VALUE 12."
				+ eol);
		buff.append(indent + "     05 INV-FLAG-FETCH        PIC 99 VALUE 13."
				+ eol);
		buff.append(indent + "     05 UNIQUE-KEY-DUPS       PIC 99 VALUE 14."
				+ eol);
		buff.append(indent + "     05 TOO-FILES-OPEN        PIC 99 VALUE 15."
				+ eol);
		buff.append(indent + "     05 REC-LOCKED            PIC 99 VALUE 16."
				+ eol);
		buff.append(indent + "     05 INV-EDBI-TYPE         PIC 99 VALUE 17."
				+ eol);
		buff.append(indent + "     05 INV-OPERATION         PIC 99 VALUE 18."
				+ eol);
		buff.append(indent + "     05 FILE-NOT-FOUND        PIC 99 VALUE 19."
				+ eol);
		buff.append(indent + "     05 INVALID-PERMISSION    PIC 99 VALUE 20."
				+ eol);
		buff.append(indent + "     05 SYSTEM-ERROR          PIC 99 VALUE 99."
				+ eol);
		buff.append(indent + " 01  REC-INT." + eol);
		buff.append(indent + "     05 REC-ALL-INT." + eol);
		buff.append(indent
				+ "*>    {m-swap-int-fields-picture}" + eol);
		// The three fieldWSM calls for REC-INT, REC-IN and REC-OUT differ only in their second
		// argument ("", "U-" and "S-"). REC-INT is the copy that MAIN-PROGRAM loads from REC-USR.
		buff.append(macroMul.fieldWSM(10, "", false,
				false) + eol);
		buff.append(indent + "*>" + eol);
		buff.append(indent + "*>       {dict-info}" + eol);
		// Dictionary fragment closes working storage; TABLE-KEY-INFO reads entries of INFO-KEY by
		// index.
		buff.append(macroMul.dictInfo() + eol);

		buff.append(indent + " LINKAGE SECTION." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + "*> Codice operazione richiesta" + eol);
		// COD-OPER, CHECK-FILE and REC-USR are, in this order, the three parameters named in the
		// PROCEDURE DIVISION USING clause.
		buff.append(indent + " 77  COD-OPER        PIC X." + eol);
		buff.append(indent + "*> Definizione della struttura di controllo"
				+ eol);
		buff.append(indent + " 01  CHECK-FILE." + eol);
		buff.append(indent + "     02 LK-EDBI-FETC      PIC X(1)." + eol);
		buff.append(indent + "     02 LK-EDBI-LOCK      PIC 9." + eol);
		buff.append(indent + "     02 LK-EDBI-RCDB      PIC 9(10)." + eol);
		buff.append(indent + "     02 LK-EDBI-RCOP      PIC 9(10)." + eol);
		buff.append(indent + "     02 LK-EDBI-RCIS      PIC XX." + eol);
		// BEFO overlays the first byte of RCIS, and OPEN-TYPE reads the type byte as a digit,
		// where 3 sets OPEN-IO. Redefinitions add no length, so the group still matches
		// EDB-INTERFACE byte for byte.
		buff.append(indent
				+ "     02 LK-EDBI-BEFO      REDEFINES LK-EDBI-RCIS PIC X."
				+ eol);
		buff.append(indent + "     02 LK-EDBI-INDX      PIC 9(10)." + eol);
		buff.append(indent + "     02 LK-EDBI-NROW      PIC 9(10)." + eol);
		buff.append(indent + "     02 LK-EDBI-WARN      PIC X(10)." + eol);
		buff.append(indent + "     02 LK-EDBI-TYPE      PIC X." + eol);
		buff.append(indent + "     02 LK-EDBI-OPEN-TYPE REDEFINES LK-EDBI-TYPE PIC 9." + eol);
		buff.append(indent + "        88 OPEN-IO VALUE 3." + eol);
		buff.append(indent + "     02 LK-EDBI-TABL      PIC X(18)." + eol);
		buff.append(indent + "     02 LK-EDBI-TEFF      PIC X(95)." + eol);
		buff.append(indent + "     02 LK-EDBI-ERMC      PIC X(256)." + eol);
		// CONA, PREF and LPRE together take 100+95+2 = 197 of the 256 message bytes; the remaining
		// 59 bytes stay unnamed.
		buff.append(indent + "     02 LK-EDBI-RED    REDEFINES LK-EDBI-ERMC."
				+ eol);
		buff.append(indent + "        03 LK-EDBI-CONA   PIC X(100)." + eol);
		buff.append(indent + "        03 LK-EDBI-PREF   PIC X(95)." + eol);
		buff.append(indent + "        03 LK-EDBI-LPRE   PIC 99.   " + eol);
		buff.append(indent
				+ "*> Record di input da utente per i criteri di selezione"
				+ eol);
		// REC-IN and REC-OUT sit one after the other in the single parameter REC-USR, which
		// MAIN-PROGRAM moves as a whole into REC-INT.
		buff.append(indent + " 01  REC-USR." + eol);
		buff.append(indent + "     05 REC-IN." + eol);
		buff.append(indent
				+ "*>       {m-swap-inp-fields-picture}" + eol);
		buff.append(macroMul.fieldWSM(10, "U-", false,
				false) + eol);
		buff.append(indent + "*> Record di output verso utente" + eol);
		buff.append(indent + "     05 REC-OUT." + eol);
		buff.append(indent
				+ "*>       {m-swap-out-fields-picture}" + eol);
		buff.append(macroMul.fieldWSM(10, "S-", false,
				false) + eol);
		// PROCEDURA
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent
				+ " PROCEDURE DIVISION USING COD-OPER CHECK-FILE REC-USR."
				+ eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " MAIN-PROGRAM." + eol);
		// The caller's control block is brought in first, then the result fields are cleared, so
		// no status from an earlier call leaks into this one.
		buff.append(indent
				+ "     MOVE CHECK-FILE TO EDB-INTERFACE" + eol);
		buff.append(indent + "     MOVE ZERO       TO EDBI-RCOP" + eol);
		buff.append(indent + "     MOVE ZERO       TO EDBI-RCDB" + eol);
		buff.append(indent + "     MOVE ZERO       TO EDBI-NROW" + eol);
		buff.append(indent + "     MOVE SPACE      TO EDBI-RCIS" + eol);
		buff.append(indent + "     MOVE SPACE      TO EDBI-WARN" + eol);
		buff.append(indent + "     MOVE SPACE      TO EDBI-TEFF" + eol);
		// Record data is copied in only for codes that carry a record; open, create, close and key
		// info leave REC-INT as it was.
		buff.append(indent
				+ "     IF COD-OPER NOT = \"O\" AND COD-OPER NOT = \"X\" AND "
				+ eol);
		buff.append(indent + "        COD-OPER NOT = \"C\" AND COD-OPER NOT = \"K\""
				+ eol);
		buff.append(indent + "        MOVE REC-USR    TO REC-INT" + eol);
		buff.append(indent + "     END-IF" + eol);
		// A call with any code other than O, X or Y before a successful open takes this first
		// branch, and no paragraph runs for it.
		buff
				.append(indent
						+ "     IF FLAG-OPEN = SPACE AND COD-OPER NOT = \"O\"" + eol);
		buff.append(indent
				+ "        AND COD-OPER NOT = \"X\" AND COD-OPER NOT = \"Y\""
				+ eol);
		buff.append(indent + "        MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
		buff.append(indent + "     ELSE" + eol);
		// Every code except R clears FLG-START-REA, so the flag survives only across a run of
		// consecutive reads.
		buff.append(indent + "        IF  COD-OPER NOT = \"R\"" + eol);
		buff.append(indent + "            MOVE 0 TO FLG-START-REA" + eol);
		buff.append(indent + "        END-IF" + eol);
		// Each code runs its paragraph through the matching -EX exit, so paragraph order below
		// must keep each pair adjacent.
		buff.append(indent + "        EVALUATE COD-OPER" + eol);
		buff.append(indent + "           WHEN \"X\"  PERFORM TABLE-CREATE   "
				+ eol);
		buff.append(indent + "                        THRU TABLE-CREATE-EX"
				+ eol);
		buff.append(indent + "           WHEN \"O\"  PERFORM TABLE-OPEN   "
				+ eol);
		buff.append(indent + "                        THRU TABLE-OPEN-EX"
				+ eol);
		buff.append(indent + "           WHEN \"C\"  PERFORM TABLE-CLOSE  "
				+ eol);
		buff.append(indent + "                        THRU TABLE-CLOSE-EX"
				+ eol);
		buff.append(indent + "           WHEN \"W\"  PERFORM TABLE-INSERT  "
				+ eol);
		buff.append(indent + "                        THRU TABLE-INSERT-EX"
				+ eol);
		buff.append(indent + "           WHEN \"M\"  PERFORM TABLE-UPDATE "
				+ eol);
		buff.append(indent + "                        THRU TABLE-UPDATE-EX"
				+ eol);
		buff.append(indent + "           WHEN \"D\"  PERFORM TABLE-DELETE "
				+ eol);
		buff.append(indent + "                        THRU TABLE-DELETE-EX"
				+ eol);
		buff.append(indent + "           WHEN \"R\"  PERFORM TABLE-READ   "
				+ eol);
		buff
				.append(indent + "                        THRU TABLE-READ-EX"
						+ eol);
		buff.append(indent + "           WHEN \"L\"  PERFORM TABLE-LOCK   "
				+ eol);
		buff.append(indent + "                        THRU TABLE-LOCK-EX"
				+ eol);
		buff.append(indent + "           WHEN \"U\"  PERFORM TABLE-UNLOCK "
				+ eol);
		buff.append(indent + "                        THRU TABLE-UNLOCK-EX"
				+ eol);
		buff.append(indent + "           WHEN \"S\"  PERFORM TABLE-START  "
				+ eol);
		buff.append(indent + "                        THRU TABLE-START-EX"
				+ eol);
		buff
				.append(indent
						+ "           WHEN \"K\"  PERFORM TABLE-KEY-INFO  "
						+ eol);
		buff.append(indent + "                        THRU TABLE-KEY-INFO-EX"
				+ eol);
		// An unknown letter runs no paragraph and only stores ILLEGAL-OPER as the result.
		buff.append(indent
				+ "           WHEN OTHER  MOVE ILLEGAL-OPER TO EDBI-RCOP"
				+ eol);
		buff.append(indent + "        END-EVALUATE" + eol);
		// Key info writes its answer straight into LK-EDBI-ERMC. Copying EDB-INTERFACE back
		// through ERROR-FILE would overwrite that area, so the copy is skipped for K.
		buff.append(indent + "        IF  COD-OPER NOT = \"K\"" + eol);
		buff.append(indent + "            PERFORM ERROR-FILE " + eol);
		buff.append(indent + "        END-IF" + eol);
		buff.append(indent + "     END-IF" + eol);
		// Runs after both branches: the caller's lock mode and fetch flag are reset on every call
		// before control returns.
		buff.append(indent + "     MOVE ZERO TO LK-EDBI-LOCK" + eol);
		buff.append(indent + "     MOVE \"N\"  TO LK-EDBI-FETC." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " EXIT-PROGRAM." + eol);
		buff.append(indent + "     EXIT PROGRAM." + eol);
		buff.append(indent + "     GOBACK." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-OPEN." + eol);
		// The loader is performed before the open fragment, and io_creates is read before it as
		// well, so both are in place when the fragment runs.
		buff.append(indent + "     PERFORM EDBI-LOADER" + eol);
		buff.append(indent + "     ACCEPT WS-IO-CREATES FROM ENVIRONMENT 'io_creates'" + eol);
		buff.append(indent + "*>       {m-open}" + eol);
		buff.append(macroMul.mulOpen() + eol);
		// Only a zero result marks the table open; TABLE-CREATE emits the same open fragment but
		// never sets FLAG-OPEN.
		buff.append(indent + "     IF  EDBI-RCOP = 0" + eol);
		buff.append(indent + "         MOVE \"O\" TO FLAG-OPEN" + eol);
		buff.append(indent + "     END-IF." + eol);
		buff.append(indent + " TABLE-OPEN-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-CREATE." + eol);
		buff.append(indent + "     PERFORM EDBI-LOADER" + eol);
		buff.append(indent + "*>       {m-open}" + eol);
		buff.append(macroMul.mulOpen() + eol);
		buff.append(indent + " TABLE-CREATE-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-CLOSE." + eol);
		buff.append(indent + "*>       {m-close}" + eol);
		buff.append(macroMul.mulClose() + eol);
		buff.append(indent + " TABLE-CLOSE-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-INSERT." + eol);
		buff.append(indent + "*>       {m-insert}" + eol);
		// Insert, update and delete each emit the same mulOperStd() text under their own paragraph
		// name.
		buff.append(macroMul.mulOperStd() + eol);
		buff.append(indent + " TABLE-INSERT-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-UPDATE." + eol);
		buff.append(indent + "*>       {m-update}" + eol);
		buff.append(macroMul.mulOperStd() + eol);
		buff.append(indent + " TABLE-UPDATE-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-DELETE." + eol);
		buff.append(indent + "*>       {m-delete}" + eol);
		buff.append(macroMul.mulOperStd() + eol);
		buff.append(indent + " TABLE-DELETE-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-READ." + eol);
		// A fetch flag of S reads by key; any other value, including the N that MAIN-PROGRAM
		// leaves after every call, reads the next record.
		buff.append(indent + "     IF LK-EDBI-FETC = \"S\"" + eol);
		buff
				.append(indent + "        PERFORM EDBI-READ-KEY THRU EDBI-READ-KEY-EX"
						+ eol);
		buff.append(indent + "     ELSE " + eol);
		buff
				.append(indent + "        PERFORM EDBI-READ-NEXT THRU EDBI-READ-NEXT-EX"
						+ eol);
		buff.append(indent + "     END-IF." + eol);
		buff.append(indent + " TABLE-READ-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-LOCK." + eol);
		buff.append(indent + "*>       {m-lock}" + eol);
		buff.append(macroMul.mulClose() + eol);
		buff.append(indent + " TABLE-LOCK-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-UNLOCK." + eol);
		buff.append(indent + "*>       {m-unlock}" + eol);
		buff.append(macroMul.mulClose() + eol);
		buff.append(indent + " TABLE-UNLOCK-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-START." + eol);
		buff.append(indent + "*>       {m-start}" + eol);
		buff.append(macroMul.mulStart() + eol);
		// Any failed start is reported as 5, REC-NOT-FOUND, which EDBI-INVALID-KEY covers; for
		// example, 8 from the start fragment becomes 5.
		buff.append(indent + "     IF  EDBI-RCOP NOT = 0" + eol);
		buff.append(indent + "         MOVE 5 TO EDBI-RCOP" + eol);
		buff.append(indent + "     END-IF." + eol);
		buff.append(indent + " TABLE-START-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " TABLE-KEY-INFO." + eol);
		// LK-EDBI-INDX selects the dictionary entry, and the result goes into the caller's message
		// area without passing through EDB-INTERFACE.
		buff.append(indent
				+ "     MOVE  INFO-KEY(LK-EDBI-INDX) TO LK-EDBI-ERMC." + eol);
		buff.append(indent + " TABLE-KEY-INFO-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " EDBI-READ-KEY." + eol);
		buff.append(indent + "*>       {m-read}" + eol);
		buff.append(macroMul.mulRead() + eol);
		buff.append(indent + " EDBI-READ-KEY-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " EDBI-READ-NEXT." + eol);
		buff.append(indent + "*>       {m-read-next}" + eol);
		buff.append(macroMul.mulReadNext() + eol);
		buff.append(indent + " EDBI-READ-NEXT-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " EDBI-CHECK-MULTI." + eol);
		buff.append(indent + "     MOVE ZERO TO EDBI-RCOP" + eol);
		buff.append(indent + "*>       {m-check-multi}" + eol);
		buff.append(macroMul.mulCheck() + eol);
		buff.append(indent + " EDBI-CHECK-MULTI-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " EDBI-SELECT-MULTI." + eol);
		// Both multi paragraphs clear EDBI-RCOP on entry, and select runs the check first, so the
		// select fragment starts from the check's result.
		buff.append(indent + "     MOVE ZERO TO EDBI-RCOP" + eol);
		buff
				.append(indent
						+ "     PERFORM EDBI-CHECK-MULTI THRU EDBI-CHECK-MULTI-EX"
						+ eol);
		buff.append(indent + "*>       {m-select-multi}" + eol);
		buff.append(macroMul.mulSelect() + eol);
		buff.append(indent + " EDBI-SELECT-MULTI-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + " ERROR-FILE." + eol);
		// The period after the next MOVE ends the IF, so the copy back to CHECK-FILE runs for
		// every code that reaches ERROR-FILE, not only S and R.
		buff.append(indent
				+ "     IF COD-OPER = 'S' OR COD-OPER = 'R'" + eol);
		buff.append(indent + "        MOVE LK-EDBI-FETC  TO LAST-FETC." + eol);
		buff.append(indent + "     MOVE EDB-INTERFACE TO CHECK-FILE." + eol);
		buff.append(indent + " ERROR-FILE-EX." + eol);
		buff.append(indent + "     EXIT." + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + "*>       {m-select-k}" + eol);
		// Key-select fragment emitted after ERROR-FILE, between separator comments, with no
		// paragraph header added here.
		buff.append(macroMul.mulSelectK() + eol);
		buff
				.append(indent
						+ "*>-----------------------------------------------------------"
						+ eol);
		buff.append(indent + "*>  {mrst-copy-prc}." + eol);
		// Second copy fragment ends the generated source, after every paragraph emitted above.
		buff.append(macroMul.mulCopy(1) + eol);

	
		try {
			// Uses the same prefix and program name as the PROGRAM-ID, with outDir in front and
			// the suffix at the end.
			String edbiCbl = outDir + EdbiIs.prefix + macroMul.getProgName()
					+ EdbiIs.suffix;

			// The name is registered with EdbiIs before the file is opened, so it is recorded even
			// when the write then throws.
			edbi.addSubs(edbiCbl);

			out = new FileOutputStream(edbiCbl);
			// getBytes() with no argument encodes the text with the platform default charset.
			out.write(buff.toString().getBytes());
			out.close();
			System.out.println("Generated '" + edbiCbl + "'");
		}

		catch (IOException e) {
			e.printStackTrace();
			// -2 in the shared return code marks a failed write; the exception is printed, not
			// rethrown, so the caller sees only the code.
			edbi.setReturnCode(-2);
		}
	}
}
