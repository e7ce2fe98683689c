/*
 * Stores a DBCS alphanumeric-edited item as two-byte cells, one per symbol of the expanded
 * picture. At '/', '0' and 'B' it writes the DBCS slash, zero and fill pairs, and at '9', 'G' and
 * 'N' it copies source bytes two at a time. The byte-array and Memory setters share the same
 * clear-then-walk logic, and setAll fills the item for figurative constants. When editEnabled is
 * false, every cell is treated as 'N' and takes data.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.Memory;
import com.veltera.types.Dbcs;
import com.veltera.types.PictureAnalyzer;

/** 
 * Alphanumeric-edited DBCS variable.
 *
 */
public final class PicAlphaEditG extends PicG implements EncBytes, IPicAlphaEdit
{
    private static final long serialVersionUID = 123L;

	/**
	 * Expanded picture; picture[pIdx] governs the cell at curOffset + 2*pIdx, so it needs one
	 * symbol per two bytes up to end.
	 */
	private char[] picture;
	/**
	 * Number of bytes occupied by variable
	 */
	protected int len;
	/**
	 * End offset of the variable
	 */
	protected int end;
	/**
	 * This way you can reuse the same variable for setting 
	 * different representation of data.
	 */
	private boolean editEnabled = true;
	/**
	 * Constructs a <code>PicAlphaEditG</code> type using an existing <code>Memory</code> to hold
	 * its value and others <code>CobolVar</code> to define its scope.  
	 * @param mem   the memory to use
	 * @param offs  offset
	 * @param len  number of characters
	 * @param dimSize
	 * @param dim
	 * @param name
	 * @param pComma
	 */
	public PicAlphaEditG(Memory mem, int offs, int len, int[] dimSize, int[] dim, String name, String pic, boolean pComma)
	{
		super(mem,offs,len,dimSize,dim, name, pComma,false);
		picture = PictureAnalyzer.expandParenthesis(pic).toCharArray();
		this.len = getLen();
		end = getEnd();
	}

	public PicAlphaEditG(CobolVar parent, int offs, int len, int[] dimSize, int[] dim, String name, String pic, boolean pComma)
	{
		super(parent,offs,len,dimSize,dim, name, pComma,false);
		picture = PictureAnalyzer.expandParenthesis(pic).toCharArray();
		this.len = getLen();
		end = getEnd();
	}

	public boolean set(String value) 
	{
		return set(value.getBytes());
	}

	public boolean set(byte[] src) 
	{
		return set(src, 0, src.length, true);
	}

	/**
	 * Fill the variable with low_values. 
	 */
	public void setLowValues() 
	{
		setAll(Dbcs.lwBA);
	}

	/**
	 * Fill the variable with high_values. 
	 */
	public void setHighValues() 
	{
		setAll(Dbcs.hwBA);
	}

	protected void set(PicX px) 
	{
		// figurative constant type of the source
		int ft = px.getFigurativeType();
		// Figurative type -4, -3 or -2 repeats the DBCS quote, zero or fill pair; an index below
		// Dbcs.dbcs.length repeats that table entry; -1 or a larger value uses the PicG move.
		switch (ft) {
		case -4:
			setAll(Dbcs.quoteBA);
			break;
		case -3:
			setAll(Dbcs.zeroBA);
			break;
		case -2:
			setAll(Dbcs.fillBA);
			break;
		case -1:
			super.set(px);
			break;
		default:
			if (ft < Dbcs.dbcs.length)
				setAll(Dbcs.dbcs[ft]);
			else
				super.set(px);
			break;
		}
	}

	protected void setAll(byte[] b) 
	{
		Memory mem = getMemory();
		// Insertion symbols keep their DBCS pair and every other cell gets b; with editing off,
		// every cell gets b.
		for (int j=curOffset, pIdx=0; j<end; j+=2, pIdx++) {
			switch (editEnabled ? picture[pIdx] : 'N') {
			case '/':
				mem.put(j, Dbcs.slashBA[0]);
				mem.put(j + 1, Dbcs.slashBA[1]);
				break;
			case '0':
				mem.put(j, Dbcs.zeroBA[0]);
				mem.put(j + 1, Dbcs.zeroBA[1]);
				break;
			case 'B':
				mem.put(j, Dbcs.fillBA[0]);
				mem.put(j + 1, Dbcs.fillBA[1]);
				break;
			default:
				mem.put(j, b[0]);
				mem.put(j + 1, b[1]);
				break;
			}
		}
	}

	public boolean set(byte[] src, int offs, int len, boolean filling)
	{
		Memory mem = getMemory();
		boolean error = false;
		// Cleaning
		for (int k=curOffset; k<end; k+=2) {
			mem.put(k, Dbcs.fillBA[0]);
			mem.put(k+1, Dbcs.fillBA[1]);
		}
		// The cleaning pass means that 'G'/'N' cells left after the source runs out, and ignored
		// symbols such as 'X', stay as fill without consuming source.
		int vIdx = 0;
		for (int j=curOffset, pIdx=0; j<end; j+=2, pIdx++) {
			switch (editEnabled ? picture[pIdx] : 'N') {
			case '/':
				mem.put(j, Dbcs.slashBA[0]);
				mem.put(j + 1, Dbcs.slashBA[1]);
				break;
			case '0':
				mem.put(j, Dbcs.zeroBA[0]);
				mem.put(j + 1, Dbcs.zeroBA[1]);
				break;
			case '9':
				// A '9' cell takes two source bytes. For example, three bytes into "99" leave
				// src[2] plus the first zero byte in the second cell. An exhausted source gives
				// the full zero pair.
				if (vIdx < len) {
					mem.put(j, src[offs + vIdx++]);
					if (vIdx < len)
						mem.put(j + 1, src[offs + vIdx++]);
					else
						mem.put(j + 1, Dbcs.zeroBA[0]);
				}
				else {
					mem.put(j, Dbcs.zeroBA[0]);
					mem.put(j + 1, Dbcs.zeroBA[1]);
				}
				break;
			case 'B':
				mem.put(j, Dbcs.fillBA[0]);
				mem.put(j + 1, Dbcs.fillBA[1]);
				break;
			case 'G':
			case 'N':
				// An odd last byte is padded with the first fill byte.
				if (vIdx < len) {
					mem.put(j, src[offs + vIdx++]);
					if (vIdx < len)
						mem.put(j + 1, src[offs + vIdx++]);
					else
						mem.put(j + 1, Dbcs.fillBA[0]);
				}
				break;
			}
		}
		return error && vIdx < len;
	}

	void internalSet(CobolVar cv) 
	{
		// Editing is off only during the PicG move, so every cell receives data.
		if (PictureAnalyzer.storeValueWithoutEdit) {
			editEnabled = false;
			super.internalSet(cv);
			editEnabled = true;
		} else
			super.internalSet(cv);
	}

	/**
	 * Same rules as the byte-array setter, reading through src.get.
	 */
	public boolean set(Memory src, int offs, int len, boolean filling)
	{
		Memory mem = getMemory();
		boolean error = false;
		// Cleaning
		for (int k=curOffset; k<end; k+=2) {
			mem.put(k, Dbcs.fillBA[0]);
			mem.put(k+1, Dbcs.fillBA[1]);
		}
		int vIdx = 0;
		for (int j=curOffset, pIdx=0; j<end; j+=2, pIdx++) {
			switch (editEnabled ? picture[pIdx] : 'N') {
			case '/':
				mem.put(j, Dbcs.slashBA[0]);
				mem.put(j + 1, Dbcs.slashBA[1]);
				break;
			case '0':
				mem.put(j, Dbcs.zeroBA[0]);
				mem.put(j + 1, Dbcs.zeroBA[1]);
				break;
			case '9':
				if (vIdx < len) {
					mem.put(j, src.get(offs + vIdx++));
					if (vIdx < len)
						mem.put(j + 1, src.get(offs + vIdx++));
					else
						mem.put(j + 1, Dbcs.zeroBA[0]);
				}
				else {
					mem.put(j, Dbcs.zeroBA[0]);
					mem.put(j + 1, Dbcs.zeroBA[1]);
				}
				break;
			case 'B':
				mem.put(j, Dbcs.fillBA[0]);
				mem.put(j + 1, Dbcs.fillBA[1]);
				break;
			case 'G':
			case 'N':
				if (vIdx < len) {
					mem.put(j, src.get(offs + vIdx++));
					if (vIdx < len)
						mem.put(j + 1, src.get(offs + vIdx++));
					else
						mem.put(j + 1, Dbcs.fillBA[0]);
				}
				break;
			}
		}
		return error && vIdx < len;
	}

	/**
	 * Used to initialize the variable
	 */
	protected void initialize(int[] categories, CobolVar[] src)
	{
		// Only the first source of category 3 is moved; with no match the bytes stay. With no
		// sources the item gets one U+3000 in the default charset, and the rest stays fill.
		if (src != null) {
			for (int i=0; i < categories.length; i++) {
				if (categories[i] == 3) {
					src[i].moveTo(this);
					return;
				}
			}
			return;
		} else {
			set(String.valueOf('\u3000'));
		}
	}

	/**
	 * Every loop stops at the cached end.
	 */
	protected void updateEnd()
	{
		end = getEnd();
	}

	public String getPicture() 
	{
		return new String(picture);
	}
	
	public void enableEdit() 
	{
		editEnabled = true;
	}

	public void disableEdit() 
	{
		editEnabled = false;
	}

	public int getType() {
		return 20;
	}
}
