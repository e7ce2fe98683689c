/*
 * Carries a display update for one control as optional fields. The int attr records which fields
 * are present, the width each number is serialized with, and several on/off states. Setters store
 * a value and set the flag for the narrowest width that fits. The is...Set and get methods decode
 * those flags. writeExternal and readExternal write and read the fields in one fixed order driven
 * by attr, so attr must go first and each flagged field must use exactly the width its flag names.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementDISPLAY extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 5474678465784L;

	// bit flags telling which fields are present and with which width they are serialized
	public int attr;

	public int styleset;

	public int styleunset;

	public int parentcontrol;

	public int font;

	public int backidx;

	public int foreidx;

	public ParamElementSize size;

	public ParamElementLocation location;
    
	public String value;
    
  /**
   * Set to -1 at the start of every read, so -1 means the stream carried no 0x200 field.
   */
  public short idxpc;

	public boolean border;

	public boolean enabled;

	public boolean visible;

	public boolean add;

	public boolean initialize;

	/**
	 * Every instance uses type 1061; the fields start unset and attr starts at 0.
	 */
	public ParamElementDISPLAY() {
		super((short) 1061);		
	}

	/**
	 * The order here (style set, style unset, parent control, idxpc, font, background, foreground,
	 * value, size, location) must match writeExternal exactly, or every later field is read at the
	 * wrong offset.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        idxpc = -1;
		super.readExternal(in);
		attr = in.readInt(); // leggo a pattern (indica cosa c'è nell'oggetto)
		// The byte flag is tested first, so when more than one width flag is set for a field, the
		// narrowest one wins, on both read and write.
		if ((attr & 4) == 4) {
			styleset = in.readByte();
		} else if ((attr & 2) == 2) {
			styleset = in.readShort();
		} else if ((attr & 1) == 1) {
			styleset = in.readInt();
		}

		if ((attr & 0x20) == 0x20) {
			styleunset = in.readByte();
		} else if ((attr & 0x10) == 0x10) {
			styleunset = in.readShort();
		} else if ((attr & 8) == 8) {
			styleunset = in.readInt();
		}

		if ((attr & 0x100) == 0x100) {
			parentcontrol = in.readByte();
		} else if ((attr & 0x80) == 0x80) {
			parentcontrol = in.readShort();
		} else if ((attr & 0x40) == 0x40) {
			parentcontrol = in.readInt();
		}
        
        if ((attr & 0x200) == 0x200) {
            idxpc = in.readShort();
        }

		if ((attr & 0x1000) == 0x1000) {
			font = in.readByte();
		} else if ((attr & 0x800) == 0x800) {
			font = in.readShort();
		} else if ((attr & 0x400) == 0x400) {
			font = in.readInt();
		}

		if ((attr & 0x8000) == 0x8000) {
			backidx = in.readByte();
		} else if ((attr & 0x4000) == 0x4000) {
			backidx = in.readShort();
		} else if ((attr & 0x2000) == 0x2000) {
			backidx = in.readInt();
		}


		if ((attr & 0x40000) == 0x40000) {
			foreidx = in.readByte();
		} else if ((attr & 0x20000) == 0x20000) {
			foreidx = in.readShort();
		} else if ((attr & 0x10000) == 0x10000) {
			foreidx = in.readInt();
		}

		// The value string is read before size and location even though its flag is a higher bit;
		// the order of fields is fixed and does not follow bit order.
		if ((attr & 0x8000000) == 0x8000000) {
			value = in.readUTF();
		}

		// Size and location are rebuilt with fixed types 1015 and 1016. Their RW mode is set to
		// false before reading, which determines how they parse their own data.
		if ((attr & 0x800000) == 0x800000) {
			size = new ParamElementSize((short) 1015);
			size.setRWType(false);
			size.readExternal(in);
		}
		
		if ((attr & 0x1000000) == 0x1000000) {
			location = new ParamElementLocation((short) 1016);
			location.setRWType(false);
			location.readExternal(in);
		}		
	}

	/**
	 * Writes the fields in the same order and at the same widths readExternal expects, casting
	 * each number to the width its flag names.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(attr); // scrivo a pattern (indica cosa c'è nell'oggetto)
		if ((attr & 4) == 4) {
			out.writeByte((byte) styleset);
		} else if ((attr & 2) == 2) {
			out.writeShort((short) styleset);
		} else if ((attr & 1) == 1) {
			out.writeInt(styleset);
		}

		if ((attr & 0x20) == 0x20) {
			out.writeByte((byte) styleunset);
		} else if ((attr & 0x10) == 0x10) {
			out.writeShort((short) styleunset);
		} else if ((attr & 8) == 8) {
			out.writeInt(styleunset);
		}

		if ((attr & 0x100) == 0x100) {
			out.writeByte((byte) parentcontrol);
		} else if ((attr & 0x80) == 0x80) {
			out.writeShort((short) parentcontrol);
		} else if ((attr & 0x40) == 0x40) {
			out.writeInt(parentcontrol);
		}

       // The idxpc index is always written as a short when 0x200 is set, whatever its value.
       if ((attr & 0x200) == 0x200) {
			out.writeShort(idxpc);
       }

		if ((attr & 0x1000) == 0x1000) {
			out.writeByte((byte) font);
		} else if ((attr & 0x800) == 0x800) {
			out.writeShort((short) font);
		} else if ((attr & 0x400) == 0x400) {
			out.writeInt(font);
		}

		if ((attr & 0x8000) == 0x8000) {
			out.writeByte((byte) backidx);
		} else if ((attr & 0x4000) == 0x4000) {
			out.writeShort((short) backidx);
		} else if ((attr & 0x2000) == 0x2000) {
			out.writeInt(backidx);
		}

		if ((attr & 0x40000) == 0x40000) {
			out.writeByte((byte) foreidx);
		} else if ((attr & 0x20000) == 0x20000) {
			out.writeShort((short) foreidx);
		} else if ((attr & 0x10000) == 0x10000) {
			out.writeInt(foreidx);
		}

		if ((attr & 0x8000000) == 0x8000000) {
			out.writeUTF(value);
		}

		// Size and location must be non-null whenever their flags are set, since they are written
		// without a null check.
		if ((attr & 0x800000) == 0x800000) {
			size.writeExternal(out);
		}
		
		if ((attr & 0x1000000) == 0x1000000) {
			location.writeExternal(out);
		}		
	}

	/**
	 * Example: 200 does not fit a byte but fits a short, so bit 2 is set and writeExternal emits
	 * two bytes.
	 */
	public void setStyleSet(ParamVElement pe) {
		styleset = ((ParamElementInt) pe).getValueInt();
		if (styleset <= 127 && styleset >= Byte.MIN_VALUE) {
			attr |= 4;
		}	else if (styleset <= Short.MAX_VALUE && styleset >= Short.MIN_VALUE) {
			attr |= 2;
		}	else {
			attr |= 1;
		}
	}

	public void setStyleUnSet(ParamVElement pe) {
		styleunset = ((ParamElementInt) pe).getValueInt();
		if (styleunset <= 127 && styleunset >= Byte.MIN_VALUE) {
			attr |= 0x20;
		}	else if (styleunset <= Short.MAX_VALUE && styleunset >= Short.MIN_VALUE) {
			attr |= 0x10;
		}	else {
			attr |= 8;
		}
	}

	/**
	 * Only an IntInt parameter also supplies the idxpc index and sets 0x200. Only the upper bound
	 * is checked, so a negative parent control is given the byte width.
	 */
	public void setParentControl(ParamVElement pe) {
    if (pe instanceof ParamElementInt) {
     	parentcontrol = ((ParamElementInt) pe).getValueInt();
    } else if (pe instanceof ParamElementIntInt) {
      idxpc = (short)((ParamElementIntInt)pe).getValuePar1();
      parentcontrol = ((ParamElementIntInt) pe).getValueInt();
		  attr |=  0x200;
    }
    

		if (parentcontrol <= 127) {
			attr |= 0x100;
		}	else if (parentcontrol <= Short.MAX_VALUE) {
			attr |= 0x80;
		}	else {
			attr |= 0x40;
		}
	}

	/**
	 * As with parent control, only the upper bound is checked, so any value up to 127, negatives
	 * included, gets the one-byte flag.
	 */
	public void setFont(ParamVElement pe) {
		font = ((ParamElementInt) pe).getValueInt();
		if (font <= 127) {
			attr |= 0x1000;
		}	else if (font <= Short.MAX_VALUE) {
			attr |= 0x800;
		}	else {
			attr |= 0x400;
		}
	}

	/**
	 * Uses a strict bound for the short width, so 32767 is written as an int.
	 */
	public void setBackIdx(ParamVElement pe) {
		backidx = ((ParamElementInt) pe).getValueInt();
        
		if (backidx <= 127 && backidx >= Byte.MIN_VALUE) {
			attr |= 0x8000;
		}	else if (backidx < Short.MAX_VALUE && backidx >= Short.MIN_VALUE) {
			attr |= 0x4000;
		}	else {
			attr |= 0x2000;
		}
	}

	/**
	 * Both bounds are strict here, so 127 gets the short width and 32767 gets the int width.
	 */
	public void setForeIdx(ParamVElement pe) {
		foreidx = ((ParamElementInt) pe).getValueInt();
		
		if (foreidx < 127 && foreidx >= Byte.MIN_VALUE) {
			attr |= 0x40000;
		}	else if (foreidx < Short.MAX_VALUE && foreidx >= Short.MIN_VALUE) {
			attr |= 0x20000;
		}	else {
			attr |= 0x10000;
		}
	}
	
	/**
	 * Size is always written in RW mode false, which is the mode readExternal uses to rebuild it.
	 */
	public void setSize(ParamVElement ps)
	{
		size = (ParamElementSize)ps;
		size.setRWType (false);
		attr |= 0x800000;
	}
	
	/**
	 * The caller chooses the RW mode, but readExternal always rebuilds location with mode false.
	 */
	public void setLocation(ParamVElement pl, boolean rw)
	{
		location = (ParamElementLocation) pl;
		location.setRWType(rw);					
		attr |= 0x1000000;			
	}	

	/**
	 * These two flags carry no data in the stream; only the bits in attr record them.
	 */
	public void setAdd() {
		attr |= 0x10000000;	
	}

	public void setInitialize() {
		attr |= 0x20000000;
	}

	// .border
	public void setBorder(ParamVElement pe) {
		boolean bb = ((ParamElementBoolean) pe).getValueBoolean();
		if (bb) {
			attr |= 0x2000000;
		} else {
			attr |= 0x4000000;
		}
	}

	// .visible
	public void setVisible(ParamVElement pe) {
		boolean bb = ((ParamElementBoolean) pe).getValueBoolean();
		if (bb) {
			attr |= 0x80000;
		} else {
			attr |= 0x100000;
		}
	}

	// .enabled
	public void setEnabled(ParamVElement pe) {
		boolean bb = ((ParamElementBoolean) pe).getValueBoolean();
		if (bb) {
			attr |= 0x200000;
		} else {
			attr |= 0x400000;
		}
	}
	
	public void setValue(ParamVElement pe) {
		value = ((ParamElementString) pe).getValueString();
		attr |= 0x8000000;
	}

	/**
	 * True if any of the three width flags is set; the same pattern applies to the other numeric
	 * fields.
	 */
	public boolean isStyleSet() {
		return (
			(attr & 4) == 4
				|| (attr & 2) == 2
				|| (attr & 1) == 1);
	}

	public boolean isStyleUnSet() {
		return (
			(attr & 0x20) == 0x20
				|| (attr & 0x10) == 0x10
				|| (attr & 8) == 8);
	}

	public boolean isParentControlSet() {
		return (
			(attr & 0x100) == 0x100
				|| (attr & 0x80) == 0x80
				|| (attr & 0x40) == 0x40);
	}

	public boolean isFontSet() {
		return (
			(attr & 0x1000) == 0x1000
				|| (attr & 0x800) == 0x800
				|| (attr & 0x400) == 0x400);
	}

	public boolean isBackgroundSet() {
		return (
			(attr & 0x8000) == 0x8000
				|| (attr & 0x4000) == 0x4000
				|| (attr & 0x2000) == 0x2000);
	}

	public boolean isForegroundSet() {
		return (
			(attr & 0x40000) == 0x40000
				|| (attr & 0x20000) == 0x20000
				|| (attr & 0x10000) == 0x10000);
	}

	public boolean isValueSet()	{
		return (
	        (attr & 0x8000000) == 0x8000000);
	}

	public boolean isSizeSet()	{
		return (
	        (attr & 0x800000) == 0x800000);
	}

	public boolean isLocationSet()	{
		return (
			(attr & 0x1000000) == 0x1000000);
	}
	
	// .border
	public boolean isBorderSet() {
		return (
			(attr & 0x2000000) == 0x2000000
				|| (attr & 0x4000000) == 0x4000000);
	}
	/**
	 * Returns false both when border is set to false and when it was never set; use isBorderSet to
	 * tell the two apart.
	 */
	public boolean getBorder() {
		if ((attr & 0x2000000) == 0x2000000) {
			return true;
		} else if ((attr & 0x4000000) == 0x4000000) {
			return false;
		}
		return false;
	}

	// .enabled
	public boolean isEnabledSet() {
		return (
			(attr & 0x200000) == 0x200000
				|| (attr & 0x400000) == 0x400000);
	}
	public boolean getEnabled() {
		if ((attr & 0x200000) == 0x200000) {
			return true;
		} else if ((attr & 0x400000) == 0x400000) {
			return false;
		}
		return false;
	}

	// .visible
	public boolean isVisibleSet() {
		return (
			(attr & 0x80000) == 0x80000
				|| (attr & 0x100000) == 0x100000);
	}
	public boolean getVisible() {
		if ((attr & 0x80000) == 0x80000) {
			return true;
		} else if ((attr & 0x100000) == 0x100000) {
			return false;
		}
		return false;
	}
	
	
	/**
	 * Reports the bits set by setAdd and setInitialize.
	 */
	public boolean isAddSet()	{
		return ((attr & 0x10000000) == 0x10000000);
	}
	public boolean isInitializedSet()	{
		return ((attr & 0x20000000) == 0x20000000);
	}

}
