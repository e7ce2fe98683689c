/*
 * Holds float coordinates and offsets together with boolean placement flags, and serializes them
 * compactly. writeExternal packs every boolean, plus a presence bit for each optional float or
 * float pair, into one short, then writes only the floats whose bits are set. readExternal resets
 * the fields, reads the short, then reads the floats in the same fixed order. isEqual compares,
 * and copyinto copies, all seventeen public fields declared here.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementLocation extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 12128918291L;

	/**
	 * Bit masks for the attribute short. The highest is 0x4000, so even with every bit set the
	 * packed value stays positive as a short.
	 */
	private static final int ATLINECV_TRUE            = 0x00000001;
	private static final int ATCOLUMNCV_TRUE          = 0x00000002;
	private static final int CHANGEATLINE_TRUE        = 0x00000004;
	private static final int CHANGEATCOLUMN_TRUE      = 0x00000008;
	private static final int ATLINEINPIXEL_TRUE       = 0x00000010;
	private static final int ATCOLUMNINPIXEL_TRUE     = 0x00000020;
	private static final int AUTOADVANCINGLINE_TRUE   = 0x00000040;
	private static final int NOADVANCING_TRUE         = 0x00000080;
	private static final int ISINTOOLBAR_TRUE         = 0x00000100;
	private static final int HAVEADDSUBLINE_TRUE      = 0x00000200;
	private static final int HAVEADDSUBCOL_TRUE       = 0x00000400;
	private static final int HAVERELOCLINECOL_TRUE    = 0x00000800;
	private static final int HAVESWLINECOL_TRUE       = 0x00001000;
	/**
	 * These two bits mark that the float is present; writeExternal sets them only for values of
	 * zero or more.
	 */
	private static final int GETATLINE_NOT__1         = 0x00002000;
	private static final int GETATCOL_NOT__1          = 0x00004000;

	public float getAtLine;
	public float getAtColumn;
	public float addsublines;
	public float addsubcolumns;
	public float relocAtLine;
	public float relocAtColumn;
	public float parentSWgetAtLine;
	public float parentSWgetAtColumn;
	public boolean atLineCV;
	public boolean atColumnCV;
	public boolean changeAtLine;
	public boolean changeAtColumn;
	public boolean atLineInPixel;
	public boolean atColumnInPixel;
	public boolean autoadvancingline;
	public boolean noadvancing;
	public boolean isInToolBar;

	public ParamElementLocation() {
	}

	public ParamElementLocation(final short t) {
		super(t);
	}


	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// A missing line or column reads back as -1. The other six floats are not reset here, so
		// when their bits are clear they keep the instance's prior values, which are 0 on a fresh
		// instance.
		getAtLine = -1;
		getAtColumn = -1;
		atLineCV = false;
		atColumnCV = false;
		changeAtLine = false;
		changeAtColumn = false;
		atLineInPixel = false;
		atColumnInPixel = false;
		autoadvancingline = false;
		noadvancing = false;
		isInToolBar = false;

		int attr = in.readShort();
		// An attribute of 0 means nothing follows, and no combination of flags makes it negative.
		if (attr > 0) {
			// Floats are read in the order writeExternal writes them: line, column, addsublines,
			// addsubcolumns, then the reloc pair and the parent pair. The boolean bits in between
			// consume no stream data.
			if ((attr & GETATLINE_NOT__1) == GETATLINE_NOT__1) getAtLine = in.readFloat();
			if ((attr & GETATCOL_NOT__1) == GETATCOL_NOT__1) getAtColumn = in.readFloat();
			if ((attr & ATLINECV_TRUE) == ATLINECV_TRUE) atLineCV = true;
			if ((attr & ATCOLUMNCV_TRUE) == ATCOLUMNCV_TRUE) atColumnCV = true;
			if ((attr & CHANGEATLINE_TRUE) == CHANGEATLINE_TRUE) changeAtLine = true;
			if ((attr & CHANGEATCOLUMN_TRUE) == CHANGEATCOLUMN_TRUE) changeAtColumn = true;
			if ((attr & ATLINEINPIXEL_TRUE) == ATLINEINPIXEL_TRUE) atLineInPixel = true;
			if ((attr & ATCOLUMNINPIXEL_TRUE) == ATCOLUMNINPIXEL_TRUE) atColumnInPixel = true;
			if ((attr & AUTOADVANCINGLINE_TRUE) == AUTOADVANCINGLINE_TRUE) autoadvancingline = true;
			if ((attr & NOADVANCING_TRUE) == NOADVANCING_TRUE) noadvancing = true;
			if ((attr & ISINTOOLBAR_TRUE) == ISINTOOLBAR_TRUE) isInToolBar = true;
			if ((attr & HAVEADDSUBLINE_TRUE) == HAVEADDSUBLINE_TRUE) addsublines = in.readFloat();
			if ((attr & HAVEADDSUBCOL_TRUE) == HAVEADDSUBCOL_TRUE) addsubcolumns = in.readFloat();
			if ((attr & HAVERELOCLINECOL_TRUE) == HAVERELOCLINECOL_TRUE) {
				relocAtLine = in.readFloat();
				relocAtColumn = in.readFloat();
			}
			if ((attr & HAVESWLINECOL_TRUE) == HAVESWLINECOL_TRUE) {
				parentSWgetAtLine = in.readFloat();
				parentSWgetAtColumn = in.readFloat();
			}
		}
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);

		short attr = 0;
		// Any negative value, not only -1, leaves the bit clear and reads back as -1; for example,
		// -0.5 round-trips to -1.
		if (getAtLine >= 0) attr |= GETATLINE_NOT__1;
		if (getAtColumn >= 0) attr |= GETATCOL_NOT__1;
		if (atLineCV) attr |= ATLINECV_TRUE;
		if (atColumnCV) attr |= ATCOLUMNCV_TRUE;
		if (changeAtLine) attr |= CHANGEATLINE_TRUE;
		if (changeAtColumn) attr |= CHANGEATCOLUMN_TRUE;
		if (atLineInPixel) attr |= ATLINEINPIXEL_TRUE;
		if (atColumnInPixel) attr |= ATCOLUMNINPIXEL_TRUE;
		if (autoadvancingline) attr |= AUTOADVANCINGLINE_TRUE;
		if (noadvancing) attr |= NOADVANCING_TRUE;
		if (isInToolBar) attr |= ISINTOOLBAR_TRUE;
		if (addsublines != 0) attr |= HAVEADDSUBLINE_TRUE;
		if (addsubcolumns != 0) attr |= HAVEADDSUBCOL_TRUE;
		// Each pair shares one bit and is written together, so a pair with only one nonzero member
		// still sends both floats.
		if (relocAtLine != 0 || relocAtColumn != 0) attr |= HAVERELOCLINECOL_TRUE;
		if (parentSWgetAtLine != 0 || parentSWgetAtColumn != 0) attr |= HAVESWLINECOL_TRUE;
		// Example: atLineCV true, getAtLine 3, getAtColumn -1 and all offsets 0 give 0x2001,
		// followed by a single float 3.0.
		out.writeShort(attr);

		// The float writes repeat the tests used to build attr, so the bits always match the
		// floats that follow.
		if (getAtLine >= 0) out.writeFloat(getAtLine);
		if (getAtColumn >= 0) out.writeFloat(getAtColumn);
		if (addsublines != 0) out.writeFloat(addsublines);
		if (addsubcolumns != 0) out.writeFloat(addsubcolumns);
		if (relocAtLine != 0 || relocAtColumn != 0) {
			out.writeFloat(relocAtLine);
			out.writeFloat(relocAtColumn);
		}
		if (parentSWgetAtLine != 0 || parentSWgetAtColumn != 0) {
			out.writeFloat(parentSWgetAtLine);
			out.writeFloat(parentSWgetAtColumn);
		}
	}

	public boolean isEqual(ParamElementLocation pl) {
		// A null argument counts as not equal rather than raising an exception.
		if (pl == null) return false;

		// Floats are compared with ==, so NaN never matches and 0.0 matches -0.0.
		return (getAtLine == pl.getAtLine &&
				getAtColumn == pl.getAtColumn &&
				addsublines == pl.addsublines &&
				addsubcolumns == pl.addsubcolumns &&
				relocAtLine == pl.relocAtLine &&
				relocAtColumn == pl.relocAtColumn &&
				parentSWgetAtLine == pl.parentSWgetAtLine &&
				parentSWgetAtColumn == pl.parentSWgetAtColumn &&
				atLineCV == pl.atLineCV &&
				atColumnCV == pl.atColumnCV &&
				changeAtLine == pl.changeAtLine &&
				changeAtColumn == pl.changeAtColumn &&
				atLineInPixel == pl.atLineInPixel &&
				atColumnInPixel == pl.atColumnInPixel &&
				autoadvancingline == pl.autoadvancingline &&
				noadvancing == pl.noadvancing &&
				isInToolBar == pl.isInToolBar
				);
	}
	
	/**
	 * Overwrites the seventeen public fields of pl with this instance's values; a null target is
	 * ignored.
	 */
	public void copyinto(ParamElementLocation pl) {
		if (pl != null) {
			pl.getAtLine = getAtLine;
			pl.getAtColumn = getAtColumn;
			pl.addsublines = addsublines;
			pl.addsubcolumns = addsubcolumns;
			pl.relocAtLine = relocAtLine;
			pl.relocAtColumn = relocAtColumn;
			pl.parentSWgetAtLine = parentSWgetAtLine;
			pl.parentSWgetAtColumn = parentSWgetAtColumn;
			pl.atLineCV = atLineCV;
			pl.atColumnCV = atColumnCV;
			pl.changeAtLine = changeAtLine;
			pl.changeAtColumn = changeAtColumn;
			pl.atLineInPixel = atLineInPixel;
			pl.atColumnInPixel = atColumnInPixel;
			pl.autoadvancingline = autoadvancingline;
			pl.noadvancing = noadvancing;
			pl.isInToolBar = isInToolBar;
		}
	}
}
