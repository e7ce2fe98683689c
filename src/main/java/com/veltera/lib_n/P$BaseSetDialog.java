/*
 * Lays named views over one print dialog group so that a subclass can read or set single flags and
 * values by name. Only the root PRINTDIALOG is created without storage. Every other field is built
 * with PRINTDIALOG as its parent at a fixed offset, so once the root is linked to the caller's
 * item, they all read and write that item directly. initializeGroup must run before any field is
 * used, because until then every field is null.
 */
package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * The print dialog group that P$GETDIALOG fills and P$SETDIALOG applies, as fields over the
 * caller's storage. Layout (offsets in bytes):
 * 0 DM-FIELDS, 16 one-byte flags, "Y" when the value of the same rank is set: 0 orientation,
 * 1 paper size, 2 paper length, 3 paper width, 4 scale, 5 copies, 6 default source, 7 print
 * quality, 8 color, 9 duplex, 10 y resolution, 11 TrueType option, 12 collate, 13-15 unused;
 * 16 the thirteen values in the same order, each a 4-byte native binary (value n at 16 + 4n);
 * 68 PD-COPIES, 4-byte native binary, the print dialog's copies;
 * 72 DM-DEVICENAME, the rest of the group (44 bytes in the smallest group of 116).
 */
public abstract class P$BaseSetDialog extends P$Base {

	/**
	 * Root of the group; the other fields are views into it, and DM_FIELDS overlaps the
	 * single-byte flag fields that follow it.
	 */
	protected PicX PRINTDIALOG;
	protected PicX DM_FIELDS;
	protected PicX DM_ORIENTATIONFIELDVALUE;
	protected PicX DM_PAPERSIZEFIELDVALUE;
	protected PicX DM_COPIESFIELDVALUE;
	protected PicX DM_PAPERSOURCEFIELDVALUE;
	protected PicX DM_PRINTQUALITYFIELDVALUE;
	protected PicX DM_COLORFIELDVALUE;
	protected NumericVar DM_ORIENTATIONVALUE;
	protected NumericVar DM_PAPERSIZEVALUE;
	protected NumericVar DM_COPIES;
	protected NumericVar DM_PAPERSOURCEVALUE;
	protected NumericVar DM_RESOLUTIONVALUE;
	protected NumericVar DM_COLORVALUE;
	protected NumericVar DM_COLLATEVALUE;
	protected NumericVar PD_COPIES;
	protected PicX DM_DEVICENAME;

	/**
	 * Builds the fields for a group of grpSize bytes; PRINTDIALOG is then linked to the caller's
	 * item.
	 */
	protected void initializeGroup(int grpSize) {
		// Created with no memory and length grpSize; each view built after it names it as parent,
		// so it has to exist first.
		PRINTDIALOG = Factory.getVarAlphanum((Memory)null, 0, grpSize, false,
				null, null, null, "PRINTDIALOG", true, false);
		DM_FIELDS = Factory.getVarAlphanum(PRINTDIALOG, 0, 16, false,
				null, null, null, "DM-FIELDS", true, false);
		// Each flag is one byte at its rank, e.g. the copies flag of rank 5 sits at offset 5;
		// ranks 2, 3, 4 and 9 to 15 get no field here.
		DM_ORIENTATIONFIELDVALUE = Factory.getVarAlphanum(PRINTDIALOG, 0, 1, false,
				null, null, null, "DM-ORIENTATIONFIELDVALUE", true, false);
		DM_PAPERSIZEFIELDVALUE = Factory.getVarAlphanum(PRINTDIALOG, 1, 1, false,
				null, null, null, "DM-PAPERSIZEFIELDVALUE", true, false);
		DM_COPIESFIELDVALUE = Factory.getVarAlphanum(PRINTDIALOG, 5, 1, false,
				null, null, null, "DM-COPIESFIELDVALUE", true, false);
		DM_PAPERSOURCEFIELDVALUE = Factory.getVarAlphanum(PRINTDIALOG, 6, 1, false,
				null, null, null, "DM-PAPERSOURCEFIELDVALUE", true, false);
		DM_PRINTQUALITYFIELDVALUE = Factory.getVarAlphanum(PRINTDIALOG, 7, 1, false,
				null, null, null, "DM-PRINTQUALITYFIELDVALUE", true, false);
		DM_COLORFIELDVALUE = Factory.getVarAlphanum(PRINTDIALOG, 8, 1, false,
				null, null, null, "DM-COLORFIELDVALUE", true, false);
		// Value n sits at 16 + 4n, e.g. copies of rank 5 is at 36 and collate of rank 12 at 64;
		// DM_RESOLUTIONVALUE at 44 is the slot of rank 7 in the layout above.
		DM_ORIENTATIONVALUE = Factory.getVarNativeBinary(PRINTDIALOG, 16, 4, false,
				null, null, null, "DM-ORIENTATIONVALUE", true, 9, 0, true, false, false);
		DM_PAPERSIZEVALUE = Factory.getVarNativeBinary(PRINTDIALOG, 20, 4, false,
				null, null, null, "DM-PAPERSIZEVALUE", true, 9, 0, true, false, false);
		DM_COPIES = Factory.getVarNativeBinary(PRINTDIALOG, 36, 4, false,
				null, null, null, "DM-COPIES", true, 9, 0, true, false, false);
		DM_PAPERSOURCEVALUE = Factory.getVarNativeBinary(PRINTDIALOG, 40, 4, false,
				null, null, null, "DM-PAPERSOURCEVALUE", true, 9, 0, true, false, false);
		DM_RESOLUTIONVALUE = Factory.getVarNativeBinary(PRINTDIALOG, 44, 4, false,
				null, null, null, "DM-RESOLUTIONVALUE", true, 9, 0, true, false, false);
		DM_COLORVALUE = Factory.getVarNativeBinary(PRINTDIALOG, 48, 4, false,
				null, null, null, "DM-COLORVALUE", true, 9, 0, true, false, false);
		DM_COLLATEVALUE = Factory.getVarNativeBinary(PRINTDIALOG, 64, 4, false,
				null, null, null, "DM-COLLATEVALUE", true, 9, 0, true, false, false);
		PD_COPIES = Factory.getVarNativeBinary(PRINTDIALOG, 68, 4, false,
				null, null, null, "PD-COPIES", true, 9, 0, true, false, false);
		// Takes the rest of the group, so its length follows grpSize: 116 gives 116 - 72 = 44
		// bytes.
		DM_DEVICENAME = Factory.getVarAlphanum(PRINTDIALOG, 72, grpSize - 72, false,
				null, null, null, "DM-DEVICENAME", true, false);
	}
}
