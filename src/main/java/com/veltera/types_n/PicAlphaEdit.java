package com.veltera.types_n;

import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.Memory;
import com.veltera.types.PictureAnalyzer;

/** 
 * Represents an alphanumeric-edited variable.
 * 
 */
public final class PicAlphaEdit extends PicX implements EncBytes, IPicAlphaEdit
{
    private static final long serialVersionUID = 123L;

	/**
	 * Single-digit source used by setZero.
	 */
	private static final byte[] zeros = {C_0};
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
	 * Constructs a <code>PicAlphaEdit</code> type using an existing <code>Memory</code> to hold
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
	public PicAlphaEdit(Memory mem, int offs, int len, int[] dimSize, int[] dim, String name, String pic, boolean pComma)
	{
		super(mem,offs,len,dimSize,dim, name, pComma,false);
		picture = PictureAnalyzer.expandParenthesis(pic).toCharArray();
		// len and end are cached at construction; updateEnd re-reads end.
		this.len = getLen();
		end = getEnd();
	}

	public PicAlphaEdit(CobolVar parent, int offs, int len, int[] dimSize, int[] dim, String name, String pic, boolean pComma)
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
	 * Each byte from curOffset to end matches one picture character in order. '/', '0' and 'B'
	 * insert fixed bytes. '9' takes the next source byte, or '0' once the source runs out. 'A' and
	 * 'X' take the next byte or stay space. Extra source bytes are dropped. Example: "99/99" with
	 * "1234" gives "12/34"; with "1" it gives "10/00".
	 */
	public boolean set(byte[] src, int offs, int len, boolean filling)
	{
		Memory mem = getMemory();
		boolean error = false;
		// Cleaning
		for (int k=curOffset; k<end; k++) mem.put(k, C_SPACE);
		int vIdx = 0;
		for (int j=curOffset, pIdx=0; j<end; j++, pIdx++) {
			// With editing off, every position acts as 'A', so source bytes are copied straight
			// through.
			switch (editEnabled ? picture[pIdx] : 'A') {
			case '/':
				mem.put(j, C_SLASH);
				break;
			case '0':
				mem.put(j, C_0);
				break;
			case '9':
				if (vIdx < len)
					mem.put(j, src[offs + vIdx++]);
				else
					mem.put(j, C_0);
				break;
			case 'A': case 'X':
				if (vIdx < len)
					mem.put(j, src[offs + vIdx++]);
				break;
			case 'B':
				mem.put(j, C_SPACE);
				break;
			}
		}
		// error is never set, so this returns false.
		return error && vIdx < len;
	}
	
	/**
	 * Fill the variable with zeros. 
	 */
	public void setAllZero() 
	{
		setAll(C_0);
	}

	/**
	 * Set low_values to the variable. 
	 */
    public void setLowValues() {
		setAll((byte)0);
    }

	/**
	 * Set high_values to the variable. 
	 */
	public void setHighValues() {
		setAll((byte)-1);
	}

	/**
	 * Insertion characters keep their fixed bytes and only data positions receive b. Example:
	 * "X/X" with high-values gives -1, '/', -1.
	 */
	private void setAll(byte b) 
	{
		Memory mem = getMemory();
		for (int j=curOffset, pIdx=0; j<end; j++, pIdx++) {
			switch(editEnabled ? picture[pIdx] : 'A') {
			case '/':
				mem.put(j, C_SLASH);; 	
				break;
			case '0':
				mem.put(j, C_0); 	
				break;
			case 'B':
				mem.put(j, C_SPACE);; 	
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
	public void setZero() {
		set(zeros,0,1,true);
	}

	/**
	 * Fill the variable with spaces. 
	 */
	public void setSpace() {
		setAll(C_SPACE);
	}

	void internalSet(CobolVar cv) 
	{
		// Editing is off only while the move runs, so the value is stored unedited. It is switched
		// back on afterwards.
		if (PictureAnalyzer.storeValueWithoutEdit) {
			editEnabled = false;
			cv.moveTo(this);
			editEnabled = true;
		} else
			cv.moveTo(this);
	}

	public boolean set(Memory src, int offs, int len, boolean filling)
	{
		Memory mem = getMemory();
		boolean error = false;
		// Cleaning
		for (int k=curOffset; k<end; k++) mem.put(k, C_SPACE);
		int vIdx = 0;
		for (int j=curOffset, pIdx=0; j<end; j++, pIdx++) {
			switch (editEnabled ? picture[pIdx] : 'A') {
			case '/':
				mem.put(j, C_SLASH);
				break;
			case '0':
				mem.put(j, C_0);
				break;
			case '9':
				if (vIdx < len)
					mem.put(j, src.get(offs + vIdx++));
				else
					mem.put(j, C_0);
				break;
			// Unlike the byte[] variant, 'G' and 'N' positions also take source bytes here.
			case 'A': case 'G': case 'N': case 'X':
				if (vIdx < len)
					mem.put(j, src.get(offs + vIdx++));
				break;
			case 'B':
				mem.put(j, C_SPACE);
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
		// Only the first source whose category is 3 is moved. If none matches, the field is left
		// as it is. With no sources, a single space is set, which still applies insertion
		// characters.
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
