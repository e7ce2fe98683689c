/*
 * Declares a 68-byte alphanumeric group and seventeen native-binary fields laid over it, for
 * subclasses of the rts_n runtime that answer the device capabilities call. initializeGroup must
 * be called before any field is used. The group is created first because every field is built over
 * it by offset. After the group is tied to the caller's item, each field reads and writes those
 * caller bytes.
 */
package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * The device capabilities group that P$GETDEVICECAPABILITIES fills: 68 bytes, seventeen 4-byte
 * native binaries in the order of the capability codes 41 (driver version) to 57 (scaling factor
 * y), capability n at offset 4 * (n - 41).
 */
public abstract class P$BaseDevCaps extends P$Base {

	/**
	 * Until linked it has no storage, and the DC fields are only views into its bytes.
	 */
	protected PicX DEVICECAPABILITIES;
	/**
	 * The fields follow capability codes 41 to 57 in order, matching their rising offsets.
	 */
	protected NumericVar DC_DRIVERVERSION;
	protected NumericVar DC_TECHNOLOGYVALUE;
	protected NumericVar DC_HORZSIZE;
	protected NumericVar DC_VERTSIZE;
	protected NumericVar DC_HORZRES;
	protected NumericVar DC_VERTRES;
	protected NumericVar DC_LOGPIXELSX;
	protected NumericVar DC_LOGPIXELSY;
	protected NumericVar DC_ASPECTX;
	protected NumericVar DC_ASPECTY;
	protected NumericVar DC_ASPECTXY;
	protected NumericVar DC_PHYSICALWIDTH;
	protected NumericVar DC_PHYSICALHEIGHT;
	protected NumericVar DC_PHYSICALOFFSETX;
	protected NumericVar DC_PHYSICALOFFSETY;
	protected NumericVar DC_SCALINGFACTORX;
	protected NumericVar DC_SCALINGFACTORY;

	/** Builds the fields; DEVICECAPABILITIES is then linked to the caller's item. */
	protected void initializeGroup() {
		// The null storage is cast to Memory for this runtime's Factory. The length is 68, the end
		// of the seventeenth 4-byte field.
		DEVICECAPABILITIES = Factory.getVarAlphanum((Memory)null, 0, 68, false,
				null, null, null, "DEVICECAPABILITIES", true, false);
		// Every field differs only in offset and name: 4 bytes, 9 digits, no decimals.
		DC_DRIVERVERSION = Factory.getVarNativeBinary(DEVICECAPABILITIES, 0, 4, false,
				null, null, null, "DC-DRIVERVERSION", true, 9, 0, true, false, false);
		DC_TECHNOLOGYVALUE = Factory.getVarNativeBinary(DEVICECAPABILITIES, 4, 4, false,
				null, null, null, "DC-TECHNOLOGYVALUE", true, 9, 0, true, false, false);
		// Code 43: 4 * (43 - 41) = 8.
		DC_HORZSIZE = Factory.getVarNativeBinary(DEVICECAPABILITIES, 8, 4, false,
				null, null, null, "DC-HORZSIZE", true, 9, 0, true, false, false);
		DC_VERTSIZE = Factory.getVarNativeBinary(DEVICECAPABILITIES, 12, 4, false,
				null, null, null, "DC-VERTSIZE", true, 9, 0, true, false, false);
		DC_HORZRES = Factory.getVarNativeBinary(DEVICECAPABILITIES, 16, 4, false,
				null, null, null, "DC-HORZRES", true, 9, 0, true, false, false);
		DC_VERTRES = Factory.getVarNativeBinary(DEVICECAPABILITIES, 20, 4, false,
				null, null, null, "DC-VERTRES", true, 9, 0, true, false, false);
		// Code 47: 4 * (47 - 41) = 24.
		DC_LOGPIXELSX = Factory.getVarNativeBinary(DEVICECAPABILITIES, 24, 4, false,
				null, null, null, "DC-LOGPIXELSX", true, 9, 0, true, false, false);
		DC_LOGPIXELSY = Factory.getVarNativeBinary(DEVICECAPABILITIES, 28, 4, false,
				null, null, null, "DC-LOGPIXELSY", true, 9, 0, true, false, false);
		DC_ASPECTX = Factory.getVarNativeBinary(DEVICECAPABILITIES, 32, 4, false,
				null, null, null, "DC-ASPECTX", true, 9, 0, true, false, false);
		DC_ASPECTY = Factory.getVarNativeBinary(DEVICECAPABILITIES, 36, 4, false,
				null, null, null, "DC-ASPECTY", true, 9, 0, true, false, false);
		DC_ASPECTXY = Factory.getVarNativeBinary(DEVICECAPABILITIES, 40, 4, false,
				null, null, null, "DC-ASPECTXY", true, 9, 0, true, false, false);
		// Code 52, at 4 * 11 = 44.
		DC_PHYSICALWIDTH = Factory.getVarNativeBinary(DEVICECAPABILITIES, 44, 4, false,
				null, null, null, "DC-PHYSICALWIDTH", true, 9, 0, true, false, false);
		DC_PHYSICALHEIGHT = Factory.getVarNativeBinary(DEVICECAPABILITIES, 48, 4, false,
				null, null, null, "DC-PHYSICALHEIGHT", true, 9, 0, true, false, false);
		DC_PHYSICALOFFSETX = Factory.getVarNativeBinary(DEVICECAPABILITIES, 52, 4, false,
				null, null, null, "DC-PHYSICALOFFSETX", true, 9, 0, true, false, false);
		DC_PHYSICALOFFSETY = Factory.getVarNativeBinary(DEVICECAPABILITIES, 56, 4, false,
				null, null, null, "DC-PHYSICALOFFSETY", true, 9, 0, true, false, false);
		DC_SCALINGFACTORX = Factory.getVarNativeBinary(DEVICECAPABILITIES, 60, 4, false,
				null, null, null, "DC-SCALINGFACTORX", true, 9, 0, true, false, false);
		// Code 57 at 64, occupying bytes 64 to 67, the final four of the group. Adding a field
		// would need offset 68 and a larger group.
		DC_SCALINGFACTORY = Factory.getVarNativeBinary(DEVICECAPABILITIES, 64, 4, false,
				null, null, null, "DC-SCALINGFACTORY", true, 9, 0, true, false, false);
	}
}
