package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>This class stores the sizes, lines, cols, cell, type of control,
 * and the boolean flag in pixel or cell.</p>
 */
public class ParamElementSize
	extends ParamVElement
	implements Externalizable {

	private static final long serialVersionUID = 64736743674864783l;

// readExternal and writeExternal constants
	private static final int SIZES_SET = 0x00000001; //also loaded
	private static final int LINES_SET = 0x00000002; //also loaded
	private static final int GETSIZES_SET = 0x00000004;
	private static final int GETLINES_SET = 0x00000008;
	private static final int SIZESINPIXEL_TRUE = 0x00000010; //also loaded
	private static final int LINESINPIXEL_TRUE = 0x00000020; //also loaded
	private static final int SIZESINCELLS_TRUE = 0x00000040; //also loaded
	private static final int LINESINCELLS_TRUE = 0x00000080; //also loaded
	private static final int CHANGE_TRUE       = 0x00000100; //also loaded
	private static final int HAVE_CCOLEN       = 0x00000200;  //also loaded
	private static final int HAVE_CCILEN       = 0x00000400;  //also loaded
	private static final int HAVE_CCPICLEN     = 0x00000800;  //also loaded
	private static final int HAVE_TITLE        = 0x00001000;  //also loaded
	private static final int SIZES_EQ_GET      = 0x00002000;  //also loaded
	/**
	 * Flags travel in a short and readExternal decodes only when attr > 0, so a flag at bit 0x8000
	 * would make attr negative and drop every field.
	 */
	private static final int LINES_EQ_GET      = 0x00004000;  //also loaded
//

	/**
	 * horizontal size in pixel or cell
	 */
	public float sizes;

	/**
	 * vertical size in pixel or cell
	 */
	public float lines;

	/**
	 * horizontal size in pixel or cell at runtime
	 */
	public float getsizes;

	/**
	 * vertical size in pixel or cell at runtime
	 */
	public float getlines;

	/**
	 * true if changes occurd
	 */
	public boolean change;

	/**
	 * true = horizontal size in pixels, false = horizontal size in cell
	 */
	public boolean sizesInPixel;

	/**
	 * true = vertical size in pixels, false = vertical size in cell
	 */
	public boolean linesInPixel;

	/**
	 * true = horizontal size in cell
	 */
	public boolean sizesInCells;

	/**
	 * true = vertical size in cell
	 */
	public boolean linesInCells;

    public int ccOlen = -1;
	
    public int ccIlen = -1;
	
    public int ccPIClen = -1;
	
    /**
     * Title
     */
    public String title = null;		

	/**
	 * <p>Default constructor.</p>
	 */
	public ParamElementSize() {
		super();
	}

	/**
	 * <p>Constructor with the veltera type of the control.</p>
	 */
	public ParamElementSize(short t) {
		super(t);
	}

	/**
	 * <p>Read this object's data from the specified <code>ObjectInput</code>.</p>
	 *
	 * @param in		Source input stream for reading data.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		super.readExternal(in);
		// Absent bits mean default values, so these fields are cleared before decoding.
		this.sizes = 0;
		this.lines = 0;
		this.getsizes = 0;
		this.getlines = 0;
		this.change = false;
		this.sizesInPixel = false;
		this.linesInPixel = false;
		this.sizesInCells = false;
		this.linesInCells = false;
		this.title = null;

		// The flag word comes first, and the values follow in the fixed order used by
		// writeExternal.
		short attr = in.readShort();

		// A zero flag word means no values follow, so every field keeps the default set above.
		if (attr > 0) {
			if ((attr & SIZES_SET) == SIZES_SET) {
				this.sizes = in.readFloat();
			}
			if ((attr & LINES_SET) == LINES_SET) {
				this.lines = in.readFloat();
			}
			if ((attr & GETSIZES_SET) == GETSIZES_SET) {
				this.getsizes = in.readFloat();
			}
			// This must run after sizes is read. When the writer found both values equal,
			// including both 0, only sizes was sent.
			if ((attr & SIZES_EQ_GET) == SIZES_EQ_GET) {
				this.getsizes = this.sizes;
			}
			if ((attr & GETLINES_SET) == GETLINES_SET) {
				this.getlines = in.readFloat();
			}
			if ((attr & LINES_EQ_GET) == LINES_EQ_GET) {
				this.getlines = this.lines;
			}
			if ((attr & CHANGE_TRUE) == CHANGE_TRUE) {
				this.change = true;
			}
			if ((attr & SIZESINPIXEL_TRUE) == SIZESINPIXEL_TRUE) {
				this.sizesInPixel = true;
			}
			if ((attr & LINESINPIXEL_TRUE) == LINESINPIXEL_TRUE) {
				this.linesInPixel = true;
			}
			if ((attr & SIZESINCELLS_TRUE) == SIZESINCELLS_TRUE) {
				this.sizesInCells = true;
			}
			if ((attr & LINESINCELLS_TRUE) == LINESINCELLS_TRUE) {
				this.linesInCells = true;
			}
			if ((attr & HAVE_CCOLEN) == HAVE_CCOLEN) {
				this.ccOlen = in.readInt();
			}
			if ((attr & HAVE_CCILEN) == HAVE_CCILEN) {
				this.ccIlen = in.readInt();
			}
			if ((attr & HAVE_CCPICLEN) == HAVE_CCPICLEN) {
				this.ccPIClen = in.readInt();
			}
			if ((attr & HAVE_TITLE) == HAVE_TITLE) {
				this.title = in.readUTF();
			}
		}
	}

	/**
	 * <p>Save the data of this object to the stream <code>out</code>.</p>
	 *
	 * @param out		destination output stream for writing data.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		short attr = 0x0000;
		// Only positive sizes are sent. A zero or negative value reads back as 0.
		if (this.sizes > 0) {
			attr |= SIZES_SET;
		}
		if (this.lines > 0) {
			attr |= LINES_SET;
		}
		// getsizes is omitted when it equals sizes, and SIZES_EQ_GET restores it. Example: sizes
		// 10 and getsizes 10 send one float, and the reader sets both to 10.
		if (this.getsizes > 0 && this.getsizes != this.sizes) {
			attr |= GETSIZES_SET;
		}
		if (this.getlines > 0 && this.getlines != this.lines) {
			attr |= GETLINES_SET;
		}
		if (this.change) {
			attr |= CHANGE_TRUE;
		}
		if (this.sizesInPixel) {
			attr |= SIZESINPIXEL_TRUE;
		}
		if (this.linesInPixel) {
			attr |= LINESINPIXEL_TRUE;
		}
		if (this.sizesInCells) {
			attr |= SIZESINCELLS_TRUE;
		}
		if (this.linesInCells) {
			attr |= LINESINCELLS_TRUE;
		}
		if (this.sizes == this.getsizes) {
			attr |= SIZES_EQ_GET;
		}
		if (this.lines == this.getlines) {
			attr |= LINES_EQ_GET;
		}
		// Only positive lengths are sent. The reader assigns them only when the bit is set, so
		// otherwise they keep -1.
		if (this.ccOlen > 0) {
			attr |= HAVE_CCOLEN;
		}
		if (this.ccIlen > 0) {
			attr |= HAVE_CCILEN;
		}
		if (this.ccPIClen > 0) {
			attr |= HAVE_CCPICLEN;
		}
		if (this.title != null) {
			attr |= HAVE_TITLE;
		}
		// Values must be written in the same order readExternal tests the bits: four floats, three
		// ints, then the title.
		out.writeShort(attr);
		if (this.sizes > 0) {
			out.writeFloat(this.sizes);
		}
		if (this.lines > 0) {
			out.writeFloat(this.lines);
		}
		if (this.getsizes > 0 && this.getsizes != this.sizes) {
			out.writeFloat(this.getsizes);
		}
		if (this.getlines > 0 && this.getlines != this.lines) {
			out.writeFloat(this.getlines);
		}
		if (this.ccOlen > 0) {
			out.writeInt(this.ccOlen);
		}
		if (this.ccIlen > 0) {
			out.writeInt(this.ccIlen);
		}
		if (this.ccPIClen > 0) {
			out.writeInt(this.ccPIClen);
		}
		// writeUTF throws UTFDataFormatException when the encoded title exceeds 65535 bytes.
		if (this.title != null) {
			out.writeUTF(this.title);
		}
	}

	/**
	 * <p>Compares this <code>ParamElementSize</code>instance against another <code>ParamElementSize</code> instance for equality.</p>
	 *
	 * @param ps <code>ParamElementSize</code> instance to the compared.
	 *
	 * @return <code>true</code> if the instances are equal.
	 * <code>false</code> otherwise.
	 */
	public boolean isEqual(ParamElementSize ps) {
		// Compares every field this class adds. The base type is not compared, and titles are
		// compared with null treated as a distinct value.
		if (ps == null) {
			return false;
		}
		if (this.sizes != ps.sizes) {
			return false;
		}
		if (this.lines != ps.lines) {
			return false;
		}
		if (this.getsizes != ps.getsizes) {
			return false;
		}
		if (this.getlines != ps.getlines) {
			return false;
		}
		if (this.change != ps.change) {
			return false;
		}
		if (this.sizesInPixel != ps.sizesInPixel) {
			return false;
		}
		if (this.linesInPixel != ps.linesInPixel) {
			return false;
		}
		if (this.sizesInCells != ps.sizesInCells) {
			return false;
		}
		if (this.linesInCells != ps.linesInCells) {
			return false;
		}
		if (this.ccOlen != ps.ccOlen) {
			return false;
		}
		if (this.ccIlen != ps.ccIlen) {
			return false;
		}
		if (this.ccPIClen != ps.ccPIClen) {
			return false;
		}
		if ((this.title == null && ps.title != null)
				|| (this.title != null && ps.title == null)
				|| (this.title != null && ps.title != null
					&& !this.title.equals(ps.title))) {
			return false;
		}
		return true;
	}

	/**
	 * <p>Copy this instance into another <code>ParamElementSize</code> instance.</p>
	 *
	 * @param ps <code>ParamElementSize</code> instance to copy into and set it.
	 */
	public void copyinto(ParamElementSize ps) {
		// A null target is ignored. The base type is not copied, and the title reference is
		// shared.
		if (ps != null) {
			ps.sizes = this.sizes;
			ps.lines = this.lines;
			ps.getsizes = this.getsizes;
			ps.getlines = this.getlines;
			ps.change = this.change;
			ps.sizesInPixel = this.sizesInPixel;
			ps.linesInPixel = this.linesInPixel;
			ps.sizesInCells = this.sizesInCells;
			ps.linesInCells = this.linesInCells;
			ps.ccOlen = this.ccOlen;
			ps.ccIlen = this.ccIlen;
			ps.ccPIClen = this.ccPIClen;
			ps.title = this.title;
		}
	}
}
