package com.veltera.types_n;

import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.Memory;
import com.veltera.types.PictureAnalyzer;

/** 
 * Alphanumeric-edited NATIONAL variable.
 *
 */
public final class PicAlphaEditN extends PicN implements EncBytes, IPicAlphaEdit
{
    private static final long serialVersionUID = 123L;

	private static final char[] zeros = {'0'};
	private char[] picture;
	/**
	 * This way you can reuse the same variable for setting 
	 * different representation of data.
	 */
	private boolean editEnabled = true;
	/**
	 * Constructs a <code>PicAlphaEditN</code> type using an existing <code>Memory</code> to hold
	 * its value and others <code>CobolVar</code> to define its scope.  
	 * @param mem   the memory to use
	 * @param offs  offset
	 * @param len  number of characters
	 * @param dimSize
	 * @param dim
	 * @param name
	 * @param pic
	 * @param pComma
	 */
	public PicAlphaEditN(Memory mem, int offs, int len, int[] dimSize, int[] dim, String name, String pic, boolean pComma)
	{
		super(mem,offs,len,dimSize,dim, name, pComma,false);
		picture = PictureAnalyzer.expandParenthesis(pic).toCharArray();
	}

	public PicAlphaEditN(CobolVar parent, int offs, int len, int[] dimSize, int[] dim, String name, String pic, boolean pComma)
	{
		super(parent,offs,len,dimSize,dim, name, pComma, false);
		picture = PictureAnalyzer.expandParenthesis(pic).toCharArray();
	}
	
	/**
	 * Fill the variable with zeros. 
	 */
	public void setAllZero() 
	{
		setAll((byte)48);
	}

	/**
	 * Fill the variable with low_values. 
	 */
    public void setLowValues() 
    {
		setAll((byte)0);
    }

	/**
	 * Fill the variable with high_values. 
	 */
	public void setHighValues() 
	{
		setAll((byte)-1);
	}

	private void setAll(byte b) 
	{
		Memory mem = getMemory();
		// This class caches no end, so the bound is computed from getLen on each call.
		int end = curOffset + getLen();
		for (int j=curOffset, pIdx=0; j<end; j++, pIdx++) {
			// Each position is two bytes: a zero first byte, then the switch writes the second.
			// Example: setSpace on "X/" gives 0, 32, 0, 47.
			mem.put(j++, (byte)0);
			switch(editEnabled ? picture[pIdx] : 'N') {
			case '/':
				mem.put(j, (byte)47);
				break;
			case '0':
				mem.put(j, (byte)48);
				break;
			case 'B':
				mem.put(j, (byte)32);
				break;
			default:
				mem.put(j, b);
				break;
			}
		}
	}

	/**
	 * Move a single zero to the variable. 
	 */
	public void setZero() 
	{
		set(zeros,false);
	}

	/**
	 * Fill the variable with spaces. 
	 */
	public void setSpace() 
	{
		setAll((byte)32);
	}

	public void set(PicX px) 
	{
		// Sources are converted to text and edited character by character.
		String val = px.toString();
		set(val.toCharArray(),false);		
	}
	
	public void set(PicNumEdit pe) 
	{
		String val = pe.toString();
		set(val.toCharArray(),false);		
	}
	
	public void set(PicN px) 
	{
		String val = px.toString();
		set(val.toCharArray(),false);		
	}
	
	void internalSet(CobolVar cv) 
	{
		if (PictureAnalyzer.storeValueWithoutEdit) {
			editEnabled = false;
			cv.moveTo(this);
			editEnabled = true;
		} else
			cv.moveTo(this);
	}

	/**
	 * One char is built per picture character, then charToMemory writes getLen bytes. '9' pads
	 * with '0' and 'A'/'N'/'X' pad with space once the source ends. Extra source chars are
	 * dropped. The result is always false.
	 */
	public boolean set(char[] src, boolean filling)
	{
		// The working length follows the picture length, not the storage length.
		int end = picture.length;
		char[] mem = new char[end];
		for (int k=mem.length-1; k>=0; k--) mem[k] = ' ';
		int vIdx = 0;
		for (int pIdx=0; pIdx<end; pIdx++) {
			switch (editEnabled ? picture[pIdx] : 'N') {
			case '/':
				mem[pIdx] = '/';
				break;
			case '0':
				mem[pIdx] = '0';
				break;
			case '9':
				if (vIdx < src.length)
					mem[pIdx] = src[vIdx++];
				else
					mem[pIdx] = '0';
				break;
			case 'A': case 'N': case 'X':
				if (vIdx < src.length)
					mem[pIdx] = src[vIdx++];
				else
					mem[pIdx] = ' ';
				break;
			case 'B':
				mem[pIdx] = ' ';
				break;
			}
		}
		charToMemory(mem, getMemory(), curOffset, getLen());
		return false;
	}
	
	/**
	 * Used to initialize the variable
	 */
	protected void initialize(int[] categories, CobolVar[] src)
	{
		if (src != null) {
			for (int i=0; i < categories.length; i++) {
				if (categories[i] == 3) {
					src[i].moveTo(this);
					return;
				}
			}
			return;
		} else {
			set(" ");
		}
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
