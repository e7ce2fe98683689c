/*
 * Streams a window's position: two flags, screen line and column, a get-at line and column, line
 * and column offsets, a parent id and a toolbar height. writeExternal first writes a short bitmask
 * saying which values follow, then writes only those values. readExternal reads the mask and uses
 * its bits to decide what to read. The order of the trailing writes must match the order in which
 * readExternal tests the bits. Fields whose bit is absent keep whatever value they held before
 * reading, except the two flags and parentid.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementWindowLocation
	extends ParamVElement
	implements Externalizable {

	private static final long serialVersionUID = 6735473647364738l;

// readExternal e writeExternal constants
	private static final int FIRSTDISPLAY_TRUE = 0x00000001;
	private static final int CHANGESCREENLC_TRUE = 0x00000002;
	private static final int SCREEN_LINE_INVALID = 0x00000008;
	private static final int SCREEN_COLUMN_INVALID = 0x00000010;
	private static final int GETATLINE_EQ_SCREEN_LINE = 0x00000020;
	private static final int GETATCOL_EQ_SCREEN_COL = 0x00000040;
	private static final int HAVE_ADD_SUB_LINE = 0x00000080;
	private static final int HAVE_ADD_SUB_COL = 0x00000100;
	private static final int HAVE_SCREEN_LINE = 0x00000200;
	private static final int HAVE_SCREEN_COL = 0x00000400;
	private static final int HAVE_GET_AT_LINE = 0x00000800;
	private static final int HAVE_GET_AT_COL = 0x00001000;
	private static final int HAVE_PARENT_ID = 0x00002000;
	private static final int HAVE_TOOLBARSHEIGHT = 0x00004000;
//

	public boolean firstdisplay;
	public boolean changescreenlc;
	public float screenline;
	public float screencolumn;
	public float getatline;
	public float getatcolumn;
	public float add_sub_lines;
	public float add_sub_columns;
	public int parentid;
	public float toolbarsheight;

	public ParamElementWindowLocation() {
		super();
	}

	public ParamElementWindowLocation(short t) {
		super(t);
	}

	public void readExternal(ObjectInput in)
		throws IOException,
		ClassNotFoundException
	{
		super.readExternal(in);
		// The highest bit used is 0x4000, so any mask the writer produces is non-negative.
		short attr = in.readShort();
		this.firstdisplay = false;
		this.changescreenlc = false;
		// A parentid of -1 means no parent; the writer only sends values of 0 or more.
		this.parentid = -1;
		if (attr > 0) {
			
			if ((attr & FIRSTDISPLAY_TRUE) == FIRSTDISPLAY_TRUE) {
				this.firstdisplay = true;
			}
			if ((attr & CHANGESCREENLC_TRUE) == CHANGESCREENLC_TRUE) {
				this.changescreenlc = true;
			}
			// -99999 is the sentinel for an invalid position. The INVALID bit wins over
			// HAVE_SCREEN_LINE, and the writer sets exactly one of the two.
			if ((attr & SCREEN_LINE_INVALID) == SCREEN_LINE_INVALID) {
				this.screenline = -99999;
			} else if ((attr & HAVE_SCREEN_LINE) == HAVE_SCREEN_LINE) { 
				this.screenline = in.readFloat();
			}
			if ((attr & SCREEN_COLUMN_INVALID) == SCREEN_COLUMN_INVALID) {
				this.screencolumn = -99999;
			} else if ((attr & HAVE_SCREEN_COL) == HAVE_SCREEN_COL) {
				this.screencolumn = in.readFloat();
			}
			// This copies screenline, so it depends on screenline having been decoded in the step
			// above.
			if ((attr & GETATLINE_EQ_SCREEN_LINE) == GETATLINE_EQ_SCREEN_LINE) {
				this.getatline = this.screenline;
			} else if ((attr & HAVE_GET_AT_LINE) == HAVE_GET_AT_LINE) {
				this.getatline = in.readFloat();
			}
			if ((attr & GETATCOL_EQ_SCREEN_COL) == GETATCOL_EQ_SCREEN_COL) {
				this.getatcolumn = this.screencolumn;
			} else if ((attr & HAVE_GET_AT_COL) == HAVE_GET_AT_COL) {
				this.getatcolumn = in.readFloat();
			}
			if ((attr & HAVE_ADD_SUB_LINE) == HAVE_ADD_SUB_LINE) {
				this.add_sub_lines = in.readFloat();
			}
			if ((attr & HAVE_ADD_SUB_COL) == HAVE_ADD_SUB_COL) {
				this.add_sub_columns = in.readFloat();
			}
			if ((attr & HAVE_PARENT_ID) == HAVE_PARENT_ID) {
				this.parentid = in.readInt();
			}
			if ((attr & HAVE_TOOLBARSHEIGHT) == HAVE_TOOLBARSHEIGHT) {
				this.toolbarsheight = in.readFloat();
			}
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		short attr = 0x0000;
		if (this.firstdisplay) {
			attr |= FIRSTDISPLAY_TRUE;
		}
		if (this.changescreenlc) {
			attr |= CHANGESCREENLC_TRUE;
		}
		// Any value at or below -99999 is flagged invalid and no float is written for it.
		if (this.screenline <= -99999) {
			attr |= SCREEN_LINE_INVALID;
		} else { attr |= HAVE_SCREEN_LINE; }
		if (this.screencolumn <= -99999) {
			attr |= SCREEN_COLUMN_INVALID;
		} else { attr |= HAVE_SCREEN_COL; }
		// Example: with screenline 5, a getatline of 5 sets the EQ bit and writes nothing, and the
		// reader copies 5. A getatline of 7 sets HAVE and writes 7. If both are -99999, the EQ bit
		// is set. A getatline of 0 sets neither bit and is not sent.
		if (this.getatline > 0) {
			if (this.getatline == this.screenline) {
				attr |= GETATLINE_EQ_SCREEN_LINE;
			} else { attr |= HAVE_GET_AT_LINE; }
		} else if (this.getatline == this.screenline && this.getatline == -99999) {
			attr |= GETATLINE_EQ_SCREEN_LINE;
		} else if (this.getatline < 0 && this.getatline != -99999) {
			attr |= HAVE_GET_AT_LINE;
		}
		if (this.getatcolumn > 0) {
			if (this.getatcolumn == this.screencolumn) {
				attr |= GETATCOL_EQ_SCREEN_COL;
			} else { attr |= HAVE_GET_AT_COL; }
		} else if (this.getatcolumn == this.screencolumn && this.getatcolumn == -99999) {
			attr |= GETATCOL_EQ_SCREEN_COL;
		} else if (this.getatcolumn < 0 && this.getatcolumn != -99999) {
			attr |= HAVE_GET_AT_COL;
		}
		// Zero offsets are omitted; the reader then leaves these fields unchanged.
		if (this.add_sub_lines != 0) {
			attr |= HAVE_ADD_SUB_LINE;
		}
		if (this.add_sub_columns != 0) {
			attr |= HAVE_ADD_SUB_COL;
		}
		if (this.parentid >= 0) {
			attr |= HAVE_PARENT_ID;
		}
		if (this.toolbarsheight > 0) {
			attr |= HAVE_TOOLBARSHEIGHT;
		}
		// The mask goes out before any payload so the reader knows which values follow.
		out.writeShort(attr);
		if (this.screenline > -99999) {
			out.writeFloat(this.screenline);
		}
		if (this.screencolumn > -99999) {
			out.writeFloat(this.screencolumn);
		}
		// These conditions mirror the bit logic above, so a float is written exactly when
		// HAVE_GET_AT_LINE was set.
		if ((this.getatline > 0 && this.getatline != this.screenline) ||
				(this.getatline < 0 && this.getatline != -99999)) {
			out.writeFloat(this.getatline);
		}
		if ((this.getatcolumn > 0 && this.getatcolumn != this.screencolumn) ||
				(this.getatcolumn < 0 && this.getatcolumn != -99999)) {
			out.writeFloat(this.getatcolumn);
		}
		if (this.add_sub_lines != 0) {
			out.writeFloat(this.add_sub_lines);
		}
		if (this.add_sub_columns != 0) {
			out.writeFloat(this.add_sub_columns);
		}
		if (this.parentid >= 0) {
			out.writeInt(this.parentid);
		}
		if (this.toolbarsheight > 0) {
			out.writeFloat(this.toolbarsheight);
		}
	}
}
