/*
 * Drives a sort or merge through the EXTSM entry point, passing the same control block memory,
 * record buffer, path and key area to every call. initSort, or initMerge after setting merge mode,
 * fills the control block, builds the key area and opens the sort; when USING files are given it
 * reads each to its end through releaseRecord and then calls endInput. endInput closes the input
 * phase and, when GIVING files are given, drains the results with returnRecord into the first one
 * before calling endOutput. Callers treat a mapError result of 1 as success, and cobErrno keeps
 * the runtime error number of the latest failure.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTSM;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.DynamicSort;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.SortKey;
import com.veltera.rts.VarType;

/**
 * Concrete implementation of the Dynamic Sort Interface based on EXTSM.
 */
public class ExtsmSort extends ExtfhBase 
	implements DynamicSort, RuntimeErrorsNumbers, VarType {

/**
 * Chooses the merge opcode in initSort; only initMerge sets it and nothing clears it, so it stays
 * true for the rest of this instance's life.
 */
private boolean mergeOnly;
/**
 * Key description built by buildKey before the opening call and passed unchanged to every later
 * EXTSM call.
 */
private byte[] globalInformationArea;
/**
 * Caller's record: its bytes are what releaseRecord hands over, and returnRecord copies each
 * result into it.
 */
private ICobolVar record;
/**
 * Sized to the record length by initSort; it receives each returned record, and its length is the
 * record length passed on the open, end-input and end-output calls.
 */
private byte[] buffer;
/**
 * Only the first entry of giving and gNames is used, as the output file and its name in endInput.
 */
private CobolFile[] giving;
private ICobolVar[] gNames;
/**
 * Set by mapError: the runtime error number after a failing step, 0 after any other result;
 * endInput compares it with 110 to decide its own result.
 */
private int cobErrno;

public ExtsmSort() {
	super(new byte[216]);
}


/*
 * Keeps the cob errno of the last failed operation.
 */
@Override
protected int mapError() {
	int Return = super.mapError();
	// A zero result marks a failure, so only then is the error number captured; any other result
	// clears it, which keeps an earlier failure from reaching endInput's check.
	if (Return == 0) {
		cobErrno = getCobErrno();
	} else
		cobErrno = 0;
	return Return;
}

@Override
public int initSort(String fName, ICobolVar rec, SortKey k,
	CobolFile[] using, ICobolVar[] uNames,
	CobolFile[] giv, ICobolVar[] gNam) {
	
	// The output file, its name and the record are kept because endInput and returnRecord run
	// later without these arguments.
	giving = giv;
	gNames = gNam;
	record = rec;
	FCD_KEY_ID.set(0);
	setPath(fName.getBytes());
	buildKey(k);
	FCD_NAME_LENGTH.set(pathLen);
	// Max, min and current lengths all equal the record length, so the sort sees fixed-length
	// records; an 80-byte record sets all three to 80.
	buffer = new byte[rec.length()];
	FCD_MAX_REC_LENGTH.set(buffer.length);
	FCD_MIN_REC_LENGTH.set(buffer.length);
	FCD_CURRENT_REC_LEN.set(buffer.length);
	
	// Merge mode and sort mode differ only in the opcode of this opening call.
	if (mergeOnly)
		EXTSM.extsm('\uFA40', XFHFCD.getMemory(), 
			buffer, 0, buffer.length, path, 
			globalInformationArea);
	else
		EXTSM.extsm('\uFA01', XFHFCD.getMemory(), 
			buffer, 0, buffer.length, path, 
			globalInformationArea);
	// Only a successful open goes on; otherwise 0 is returned and no USING file is touched.
	if (mapError() == 1) {
	
		// Without USING files the result is 1 and the sort stays in its input phase, leaving
		// releaseRecord and endInput to the caller.
		if (using != null && using.length > 0) {
			int i = 0;
			while (i < using.length) {
				try {
					using[i].open(uNames[i], 
						1, 
						0);
					// Reads until readNext throws AtEndException; each read's return value is
					// passed on as the record length.
					while (true) {
					    releaseRecord(using[i].
					    	readNext(false, record));
					}
				} catch (AtEndException e) {
					using[i].close();
					// The end exception is the only way out of the inner loop: it closes the file
					// and moves to the next, so files are fed in array order.
					i++;
				}
			}	
			// After the last file the input phase is closed here, which also writes any GIVING
			// output; a failure there makes the whole call return 0.
			if (endInput() != 1)
				return 0;
		}
		return 1;
	} 
	return 0;
}

@Override
public int initMerge(String path, ICobolVar record, SortKey key,
	CobolFile[] using, ICobolVar[] uNames, CobolFile[] giving,
	ICobolVar[] gNames) {
	// Merge mode is set before delegating so initSort picks the merge opcode; the rest of the
	// setup is shared.
	mergeOnly = true;
	return initSort(path, record, key,
		using, uNames, giving,
		gNames);
}

@Override
public int releaseRecord(int recLen) {
	// Sends the record's bytes with the given length, so recLen can be shorter than the full
	// record.
	EXTSM.extsm('\uFAF3',
		XFHFCD.getMemory(), record.getBytes(),
		0, recLen, path,
		globalInformationArea);
	return mapError();
}

@Override
public int endInput() {
	EXTSM.extsm('\uFA10', XFHFCD.getMemory(),
		record.getBytes(), 0,
		buffer.length, path,
		globalInformationArea);
	// Only a successful end of input goes on to the output phase; otherwise 0 is returned.
	if (mapError() == 1) {
		
		// With no GIVING file the result is 1 and the sorted records stay in the sort for the
		// caller to fetch with returnRecord and finish with endOutput.
		if (giving != null && giving.length > 0)
			try {
			// The output file is opened with mode 2 under the name kept by initSort.
			giving[0].open(gNames[0], 
				2, 0);
			// Each returned record is copied into the file's buffer and written at the full record
			// length; the loop ends at the first returnRecord that does not give 1.
			while (returnRecord() == 1) {
				giving[0].updateBuffer(record.getBytes());
				giving[0].write(false, record.length());
			}
			// The loop only stops on a failed fetch or an exception, so the result depends on the
			// error that stopped it: 110 gives 1, any other number 0.
			if (cobErrno == 110) 
				return 1;
			else
				return 0;
			} catch (CobolIOException ie) {
				// An I/O failure leaves the file's own error number in cobErrno in place of the
				// sort's.
				cobErrno = ie.getErrNum();
				return 0;
			} finally {
				// Runs on success, error and exception alike, closing the file and then ending the
				// sort; the value being returned is fixed before this block, so endOutput
				// resetting cobErrno does not change it.
				giving[0].close();
				endOutput();
			}
		return 1;
	} 
	return 0;
}

@Override
public int returnRecord() {
	// Fetches the next sorted record into buffer; only on success is it copied to record, so a
	// failed fetch leaves record unchanged.
	EXTSM.extsm('\uFAF5',
		XFHFCD.getMemory(), buffer, 0, 
		buffer.length, path, 
		globalInformationArea);
	if (mapError() == 1) {
			record.set(buffer);
			return 1;
	}
	return 0;
}

@Override
public int endOutput() {
	// Ends the sort with its own opcode; endInput calls this itself after writing GIVING output.
	EXTSM.extsm('\uFA88',
			XFHFCD.getMemory(), record.getBytes(),
			0, buffer.length, path,
			globalInformationArea);
	return mapError();
}
	

/**
 * Lays out the key area for one key made of one component per key segment: 14 header bytes, a
 * 16-byte key block and 10 bytes per component, so two segments give 14 + 16 + 20 = 50 bytes with
 * components starting at byte 30.
 */
private void buildKey(SortKey key) {
	int nKeys = 1;
	int nSegs = key.keyArray.length;
	globalInformationArea = new byte[14+(nKeys*16)+(nSegs*10)];
		
	// All views below map the same byte array, so setting them fills globalInformationArea in
	// place.
	GLOBAL_INFORMATION_AREA = 
		Factory.getVarAlphanum(
		globalInformationArea, 
		0, 					/* offset	 */
		globalInformationArea.length, 	/* size 	 */
		false, 
		null, 
		null, 
		null, 
		"GLOBAL-INFORMATION-AREA",
		false,
		false);

	KEY_DEFINITION_BLOCK_LENGTH =
		Factory.getVarCompX(
		GLOBAL_INFORMATION_AREA,
		0,					/* offset	 */
		2,					/* size 	 */
		false, 
		null, 
		null, 
		null, 
		"KEY-DEFINITION-BLOCK-LENGTH",
		false,
		2,
		0,
		false,
		false,
		false);
		
	NUMBER_OF_KEY =
		Factory.getVarCompX(
		GLOBAL_INFORMATION_AREA,
		6,					/* offset	 */
		2,					/* size 	 */
		false, 
		null, 
		null, 
		null, 
		"NUMBER-OF-KEY",
		false,
		2,
		0,
		false,
		false,
		false);
		
	// A table of 16-byte entries occurring nKeys times; its fields use absolute offsets 14 to 20,
	// which are 0, 2, 4, 5 and 6 within the entry.
	KEY_DEFINITION_BLOCK = 
		Factory.getVarAlphanum(
		GLOBAL_INFORMATION_AREA, 
		14, 					/* offset	 */
		16, 					/* size 	 */
		false, 
		null,
		new int[] {16},
		new int[] {nKeys}, 
		"KEY-DEFINITION-BLOCK",
		false,
		false);
	
	COMPONENT_COUNT = 
		Factory.getVarCompX(
		KEY_DEFINITION_BLOCK, 
		14, 					/* offset	 */
		2, 					/* size 	 */
		false, 
		null, 
		new int[] {16}, 
		new int[] {nKeys}, 
		"COMPONENT-COUNT",
		false,
		2,
		0,
		false,
		false,
		false);
	
	FIRST_COMPONENT_OFFSET = 
		Factory.getVarCompX(
		KEY_DEFINITION_BLOCK, 
		16, 					/* offset	 */
		2, 					/* size 	 */
		false, 
		null, 
		new int[] {16}, 
		new int[] {nKeys}, 
		"FIRST-COMPONENT-OFFSET",
		false,
		2,
		0,
		false,
		false,
		false);

	KEY_FLAGS = 
		Factory.getVarCompX(
		KEY_DEFINITION_BLOCK, 
		18, 					/* offset	 */
		1, 					/* size 	 */
		false, 
		null, 
		new int[] {16}, 
		new int[] {nKeys}, 
		"KEY-FLAGS",
		false,
		1,
		0,
		false,
		false,
		false);
		
	COMPRESSIONS_FLAGS = 
		Factory.getVarCompX(
		KEY_DEFINITION_BLOCK, 
		19, 					/* offset	 */
		1, 					/* size 	 */
		false, 
		null, 
		new int[] {16}, 
		new int[] {nKeys}, 
		"COMPRESSIONS-FLAGS",
		false,
		1,
		0,
		false,
		false,
		false);

	SPARSE_CHARACTER =
		Factory.getVarCompX(
		KEY_DEFINITION_BLOCK, 
		20, 					/* offset	 */
		1, 					/* size 	 */
		false, 
		null, 
		new int[] {16}, 
		new int[] {nKeys}, 
		"SPARSE-CHARACTER",
		false,
		1,
		0,
		false,
		false,
		false);

	// Components follow the key blocks: with one key they start at 14 + 16 = 30.
	int ssegs = 14 + (16 * nKeys);
	// Each component is a 10-byte entry occurring nSegs times: two single bytes at 0 and 1, a
	// 4-byte offset at 2 and a 4-byte length at 6.
	COMPONENTS = 
		Factory.getVarAlphanum(
		GLOBAL_INFORMATION_AREA,
		ssegs, 				/* offset	 */
		10, 					/* size 	 */
		false, 
		null, 
		new int[] {10}, 
		new int[] {nSegs}, 
		"COMPONENTS",
		false,
		false);
	
	COMPONENT_BYTE0 = 
		Factory.getVarCompX(
		COMPONENTS, 
		ssegs + 0, 				/* offset	 */
		1, 					/* size 	 */
		false, 
		null, 
		new int[] {10}, 
		new int[] {nSegs}, 
		"COMPONENT-BYTE0",
		false,
		1,
		0,
		false,
		false,
		false);

	COMPONENT_BYTE1 = 
		Factory.getVarCompX(
		COMPONENTS, 
		ssegs + 1, 				/* offset	 */
		1, 					/* size 	 */
		false, 
		null, 
		new int[] {10}, 
		new int[] {nSegs}, 
		"COMPONENT-BYTE1",
		false,
		1,
		0,
		false,
		false,
		false);

	COMPONENT_OFFSET = 
		Factory.getVarCompX(
		COMPONENTS, 
		ssegs + 2, 				/* offset	 */
		4, 					/* size 	 */
		false, 
		null, 
		new int[] {10}, 
		new int[] {nSegs}, 
		"COMPONENT-OFFSET",
		false,
		4,
		0,
		false,
		false,
		false);

	COMPONENT_LENGTH = 
		Factory.getVarCompX(
		COMPONENTS, 
		ssegs + 6, 				/* offset	 */
		4, 					/* size 	 */
		false, 
		null, 
		new int[] {10}, 
		new int[] {nSegs}, 
		"COMPONENT-LENGTH",
		false,
		4,
		0,
		false,
		false,
		false);
	
	// The length field holds the size of the whole area, header included.
	KEY_DEFINITION_BLOCK_LENGTH.set(globalInformationArea.length);
	NUMBER_OF_KEY.set(nKeys);
	int segCnt = 0;
	// Tables are indexed from 1, so the single key is at(1) and segment i is at(i + 1).
	COMPONENT_COUNT.at(1).set(nSegs);
	// The key block points at its first component by byte offset within the area, 30 here.
	FIRST_COMPONENT_OFFSET.at(1).set(ssegs);
	ssegs += (COMPONENTS.length() * nSegs);
	KEY_FLAGS.at(1).set(64);
	for (int i = 0; i < nSegs; i++) {
		// Descending segments get 64 in the first byte, ascending ones 0.
		COMPONENT_BYTE0.at(i + 1).set((key.keyArray[i].descending) ? 64 : 0);
		/* component type code for the sort key entry type */
		switch (key.keyArray[i].type) {
			case 1:
				COMPONENT_BYTE1.at(i + 1).set(0x80);
				break;
			case 2:
				COMPONENT_BYTE1.at(i + 1).set(0xC1);
				break;
			case 3:
				COMPONENT_BYTE1.at(i + 1).set(0xC0);
				break;
			case 4:
				COMPONENT_BYTE1.at(i + 1).set(0xC3);
				break;
			case 5:
				COMPONENT_BYTE1.at(i + 1).set(0xC2);
				break;
			case 8:
				COMPONENT_BYTE1.at(i + 1).set(0xE1);
				break;
			case 9:
				COMPONENT_BYTE1.at(i + 1).set(0xA1);
				break;
			case 11:
				COMPONENT_BYTE1.at(i + 1).set(0xE0);
				break;
			case 12:
				COMPONENT_BYTE1.at(i + 1).set(0xA0);
				break;
			case 13:
				COMPONENT_BYTE1.at(i + 1).set(0xE3);
				break;
			case 14:
				COMPONENT_BYTE1.at(i + 1).set(0xA3);
				break;
			// Types 15 and 99 share one code.
			case 15:
			case 99:
				COMPONENT_BYTE1.at(i + 1).set(0xE4);
				break;
			// Any type not listed above, such as 6, 7 or 10, gets 0x02.
			default:
				COMPONENT_BYTE1.at(i + 1).set(0x02);
				break;
		}
		// Offset and length are copied from the key segment into the two 4-byte fields.
		COMPONENT_OFFSET.at(i + 1).set(key.keyArray[i].getOffset());
		COMPONENT_LENGTH.at(i + 1).set(key.keyArray[i].size);
	}
	GLOBAL_INFORMATION_AREA.getMemory();
}

}
