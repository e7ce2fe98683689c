/*
 * Keeps a COBOL numeric-edited field as display bytes in shared memory, laid out by the picture
 * that PictureAnalyzer parses, along with a CobolNum cache of its numeric value. Writes go through
 * the set overloads, which apply overflow, sign and scale rules to the cache and then call
 * updateMemory. updateMemory handles the zero forms and renders the digits, and internalSet builds
 * the edited text in place. Reads go the other way: num re-parses memory into the cache on every
 * call, skipping picture insertion bytes and taking the sign from the sign bytes. Pictures with P
 * scaling divide or multiply by the picture's P factor on the way in and out, so the cache holds
 * only the stored digits.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.types.PictureAnalyzer;

public class PicNumEdit extends PicX implements EncBytes, IPicNumEdit {
	private static final long serialVersionUID = 123L;

	/**
	 * Shared zero with scale 0, used by initialize when no source fields are given.
	 */
	private static final CobolNum zero = CobolNum.noo(0,0);
	/**
	 * Read once at class load; when true, every num call checks the edited bytes against the
	 * picture and can throw.
	 */
	private static final boolean checkNC = Config.getProperty(".check.numeric_content", false);

	/**
	 * Cache of the stored digits at the picture's decimal length; each num call overwrites it from
	 * memory, so memory is the real value.
	 */
	private CobolNum theValue;
	protected final PictureAnalyzer format;
	/**
	 * Scratch area that updateMemory renders a value's digit text into before editing; sized one
	 * byte past the physical length.
	 */
	private byte[] buffer;
	private final String picture;
	/**
	 * The picture's currency byte; the array length sets the width of the currency slot in
	 * internalSet.
	 */
	private final byte[] ccBytes;
	protected boolean blankWhenZero = false;
	/**
	 * Exclusive end offset of the field in memory; every formatting and parsing loop stops here.
	 */
	private int end;

	/**
	 * Derives the layout once from the picture; blank-when-zero is on if either the caller asks
	 * for it or the picture itself says so.
	 */
	public PicNumEdit(Memory m, int offs, int phisicLen, int[] dimSize, int[] dim, String name, 
			String pic, boolean pComma, boolean blWhen0, char currChar) {
		super(m, offs, phisicLen, dimSize, dim, name, pComma, false);
		picture = pic;
		end = curOffset + getLength();
		format = new PictureAnalyzer(pic, pComma, currChar);
		ccBytes = new byte[] {format.currencyByte};
		blankWhenZero = blWhen0 || format.isBlankWhenZero();
		theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
		buffer = new byte[phisicLen+1];
	}
	public PicNumEdit(CobolVar parent, int offs, int phisicLen, int[] dimSize, int[] dim, String name, 
			String pic, boolean pComma, boolean blWhen0, char currChar) {
		super(parent, offs, phisicLen, dimSize, dim, name, pComma, false);
		picture = pic;
		end = curOffset + getLength();
		format = new PictureAnalyzer(pic, pComma, currChar);
		ccBytes = new byte[] {format.currencyByte};
		blankWhenZero = blWhen0 || format.isBlankWhenZero();
		theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
		buffer = new byte[phisicLen+1];
	}
	/**
	 * Shorter forms: dollar currency and no caller-set blank-when-zero.
	 */
	public PicNumEdit(Memory m, int offs, int phisicLen, int[] dimSize, int[] dim, String name, 
			String pic, boolean pComma) {
		this(m, offs, phisicLen, dimSize, dim, name, pic, pComma, false, '$');
	}
	public PicNumEdit(CobolVar parent, int offs, int phisicLen, int[] dimSize, int[] dim, String name, 
			String pic, boolean pComma){
		this(parent, offs, phisicLen, dimSize, dim, name, pic, pComma, false, '$');
	}	
	
	/**
	 * Gives the copy its own cache and scratch buffer so writes through one field do not change
	 * the other's; returns null if cloning is refused.
	 */
	protected Object clone() {
		PicNumEdit result;
		try { 
			result = (PicNumEdit)super.clone();
			result.theValue = CobolNum.noo(theValue);
			result.buffer = new byte[buffer.length];
		} catch (CloneNotSupportedException e) { result = null; }
		return result;
	}
	
	public char getCurrencyChar() {
		return format.getCurrencyChar();
	}
	
    /**
     * Checks the edited text slot by slot against the picture: 9 needs a digit, + allows +, - or a
     * digit, - allows -, space or a digit, Z allows space or a digit, and other picture characters
     * are not checked. A blank-when-zero field of all spaces passes.
     */
    public boolean isNumericCheckContent() {
    	char[] mem = toString().toCharArray();
    	char[] f = format.getPicture();
    	if (blankWhenZero) {
    		int i;
    		for (i = 0; i < mem.length && mem[i] == ' ';i++) ;
    		if (i == mem.length) return true;
    	}
    	for (int i = 0; i < mem.length; i++) {
    		if (f[i] == '9') { 
    			if (!Character.isDigit(mem[i])) return false;
    		} else if (f[i] == '+') {
    			if (mem[i] != '+' && mem[i] != '-' && !Character.isDigit(mem[i])) return false;
    		} else if (f[i] == '-') {
    			if (mem[i] != '-' && mem[i] != ' ' && !Character.isDigit(mem[i])) return false;
    		} else if (f[i] == 'Z') {
    			if (mem[i] != ' ' && !Character.isDigit(mem[i])) return false;
    		}
    	}
    	return true;
    }

	/**
	 * Numeric targets get the value without rounding or overflow checks; a PicX target gets the
	 * edited text instead.
	 */
	public CobolVar moveTo(NumericVar dest) {
		dest.set(num(), false, false);
		return this;
	}
	public CobolVar moveTo(PicNumEdit dest) {
		dest.set(num(), false, false);
		return this;
	}
	public CobolVar moveTo(PicX dest) {
		dest.set(this);
		return this;
	}

	/**
	 * Zero has two special forms: all spaces for blank-when-zero, or the picture's static bytes
	 * with stars in every digit slot. Any other value is brought to the decimal length, rendered
	 * as digit text and edited into memory by internalSet.
	 */
	void updateMemory(Memory mem, CobolNum value) {
		if (value.signum() == 0) {
			if (blankWhenZero) {
				for (int i = curOffset; i <end; i++) mem.put(i, C_SPACE);
				return;
			} else {
				if (format.isStarWhenZero()) {
					for (int i = curOffset; i <end; i++) {
						byte c = format.getByte(i-curOffset);
						mem.put(i, (c == 0) ? C_STAR : c);
					}
					return;
				}
			}
		}
		// Callers pass the logical value; this turns it back into stored digits.
		if (format.getFoundP()) value = P(value, true);
		value.setScale(format.getDecLen(), false, false);
		int srcLen = value.toByteArray(buffer);
		internalSet(buffer, 0, srcLen, false, mem);	
	}
	void updateMemory(Memory mem) {
		updateMemory(mem, num());
	}
	
	public boolean set(CobolNum d) {
		return set(d, false, false);
	}
	/**
	 * Returns true when nothing is stored: either the field is final, or the value overflows while
	 * checkOverflow is set. Without checkOverflow, an overflowing value is still stored after
	 * setSizeDigit is applied with the integer and decimal lengths.
	 */
	public boolean set(CobolNum d, boolean rounded, boolean checkOverflow) {
		if (isFinal) return true;
		// With a P factor of 100 and P on the right, a logical 1200 is divided down to 12 here,
		// and num multiplies it back to 1200.
		if (format.getFoundP()) d = P(d, true);
		boolean overflow;
		if ((overflow = d.isOverflow(theValue, format.getIntLen())) && checkOverflow) return true;
		theValue.set(d, rounded, false);
		// An unsigned picture stores the absolute value, so -5 becomes 5.
		if (!format.getSigned() && theValue.signum() < 0) theValue.negateMe();
		if (format.getDecLen() != d.scale()) theValue.setScale(format.getDecLen(), rounded, false);
		if (overflow) theValue.setSizeDigit(format.getIntLen(), format.getDecLen());
		// updateMemory expects the logical value and reapplies P itself, so the stored digits are
		// scaled back up first.
		if (format.getFoundP()) updateMemory(memory.getMemory(), P(theValue,false));
		else updateMemory(memory.getMemory(), theValue);
		return false;
	}
	/**
	 * Long form of the same rules. Rounding applies only when the source has more decimals than
	 * the picture; for example, scale 3 into 2 decimals gives a scale difference of 1.
	 */
	public boolean set(long unscaled, int scale, boolean rounded, boolean checkOverflow) {
		if (isFinal) return true;
		if (format.getFoundP()) unscaled = P(unscaled, true);
		int decLen = format.getDecLen(), intLen = format.getIntLen(), scaleDiff;
		boolean signed = format.getSigned(), overflow;
		if (rounded && (scaleDiff = (scale-decLen)) > 0) 
			unscaled = CobolNum.roundUpIfNeeded(unscaled, scaleDiff);
		if ((overflow = CobolNum.isLongOverflow(unscaled, scale, intLen)) && checkOverflow) return true;
		if (!signed && unscaled < 0) unscaled = -unscaled;
		theValue.set(unscaled, scale);
		if (decLen != scale) theValue.setScale(decLen, false, false);
		if (overflow) theValue.setSizeDigit(intLen, decLen);
		if (format.getFoundP()) updateMemory(memory.getMemory(), P(theValue,false));
		else updateMemory(memory.getMemory(), theValue);
		return false;
	}
	/**
	 * Takes raw bytes as a plain digit string. Leading '0' bytes are dropped first, so an all-zero
	 * or empty source reaches internalSet as an empty range and is written as a single zero.
	 */
	void setBytes(Memory srcMem, int srcStart, int srcLen) {
		byte[] src = srcMem.toByteArray(srcStart, srcLen);
		int i;
		for (i = 0; i < src.length && src[i] == C_0;i++) ;
		internalSet(src, i, src.length, true, getMemory());
	}
	/**
	 * Same as setBytes but reads the string's bytes in the platform default charset; always
	 * returns false because nothing is checked.
	 */
	public boolean set (String s) {
		byte[] src = s.getBytes();
		int i;
		for (i = 0; i < src.length && src[i] == C_0;i++) ;
		internalSet(src, i, src.length, true, getMemory());
		return false;
	}
	
	/**
	 * Each primitive becomes a CobolNum (scale 0 for the integral types, built from a double for
	 * float and double) and takes the full set path.
	 */
	public boolean set(boolean value) {
		return set(CobolNum.noo(value?1:0, 0), false, false);
	}
	public boolean set(byte value) {
		return set(CobolNum.noo(value, 0), false, false);
	}
	public boolean set(char value) {
		return set(CobolNum.noo(value, 0), false, false);
	}
	public boolean set(short value) {
		return set(CobolNum.noo(value, 0), false, false);
	}
	public boolean set(int value) {
		return set(CobolNum.noo(value, 0), false, false);
	}
	public boolean set(long value) {
		return set(CobolNum.noo(value, 0), false, false);
	}
	public boolean set(float value) {
		return set(CobolNum.noo((double)value), false, false);
	}
	public boolean set(double value) {
		return set(CobolNum.noo(value), false, false);
	}
	protected void set(NumericVar nv) {
		set(nv.num(), false, false);
	}

	/**
	 * Clears blank-when-zero for the move so that a zero source is still written as digits, then
	 * restores it.
	 */
	void internalSet(CobolVar cv) {
		boolean save = blankWhenZero;
		blankWhenZero = false;
		cv.moveTo(this);
		blankWhenZero = save;
	}

	/**
	 * A PicX source is taken as text, not as a number.
	 */
	protected void set(PicX px) {
		set(px.toString());
	}
	protected void set(PicNumEdit pne) {
		set(pne.num(), false, false);
	}

	public boolean toboolean() {
		return num().signum() != 0;
	}
	/**
	 * The narrowing forms cut the int value down by plain Java casts.
	 */
	public byte tobyte() {
		return (byte)num().intValue();
	}
	public char tochar() {
		return (char)num().intValue();
	}
	public short toshort() {
		return (short)num().intValue();
	}
	public int toint() {
		return num().intValue();
	}
	public long tolong() {
		return num().longValue();
	}
	public float tofloat() {
		return num().floatValue();
	}
	public double todouble() {
		return num().doubleValue();
	}

	/**
	 * Writes zero through updateMemory, so a blank-when-zero field becomes spaces and a
	 * star-when-zero field becomes stars rather than digits.
	 */
	public void defaultInitialize() {
		theValue.lnUnscValue = 0l;
		theValue.set(0l, format.getDecLen());
		updateMemory(memory.getMemory(), theValue);
	}
	public void setZero() {
		defaultInitialize();
	}
	public void setAllZero() {
		defaultInitialize();
	}
	
	public int scale() {
		return format.getDecLen();
	}
	
	/**
	 * Re-reads memory on every call, because other views of the same bytes may have changed them;
	 * without P the cache object itself is returned.
	 */
	public CobolNum num() {
		updateCache(memory.getMemory(), theValue);
		if (format.getFoundP()) return P(theValue,false);
		return theValue;
	}
	/**
	 * Edits a digit text into the field. Numeric sources (isString false) may start with a minus
	 * and hold one decimal point, while strings are read as integer digits only. The steps are:
	 * pre-fill from the picture, float the sign and currency, copy digits into the free slots left
	 * to right, write the sign and currency bytes, then drop separators that come before the first
	 * digit.
	 */
	protected void internalSet(byte[] src, int srcOffs, int srcEnd, boolean isString, Memory mem) {
        // Empty input is edited as the single digit 0.
        if (srcEnd-srcOffs <= 0) {
        	internalSet(new byte[] {C_0}, 0, 1, false, mem);
        	return;
        }
        
		boolean minus = false;
		int dotIdx;
		int i = srcOffs;
		
		// if C_MINUS, increment so the first char is just after C_MINUS
		if (!isString && src[srcOffs] == C_MINUS) {
			// On an unsigned picture the minus is skipped and ignored, so the value is written as
			// positive.
			i++;
			// signed picture ? then we have a negative number
			if (format.getSigned()) minus = true;
		}
		
		// find the dot position
		if (isString) dotIdx = srcEnd;
		else {
			// Without a point, dotIdx ends at srcEnd and every digit counts as an integer digit.
			for (dotIdx = srcOffs; dotIdx < srcEnd; dotIdx++)
				if (src[dotIdx] == C_POINT) break;
		}
		
		// fix j
		int temp = format.getIntLen() - dotIdx + i;     
		// temp is the count of leading integer slots the source leaves empty: intLen 5 and source
		// 123.45 give 5 - 3 + 0 = 2, so the digits start two slots in.
		int j = (temp < 0) ? curOffset : curOffset+temp;

		// fix j vs Currency Picture Insertion char
		int ccStart = format.getCCStart();
		int ccEnd = ccStart+ccBytes.length-1;
		
		// fix j vs sign char in PicNumEdit
		int signPosition = format.getSignPosition();
		
		// Fix the index j because of memory static character or sign.
		for (int x = curOffset; x <= j; x++) {
			// The loop bound j grows as it is bumped, so insertion bytes that come into range are
			// counted too.
			if (format.getByte(x-curOffset) != 0  ||
			   (curOffset+signPosition == x)  ||
			   ((x-curOffset >= ccStart) && (x-curOffset <= ccEnd))) {
				j++;
			}
		}

		// A leading 0 from a numeric source is not copied; its slot keeps the pre-filled byte.
		if (src[i] == C_0 && !isString) {
			i++;
			j++;
		}
        
        // Drops integer digits that do not fit: 1234 into intLen 2 gives temp -2, so 12 is skipped
        // and 34 is kept.
        if (temp < 0) {
            i -= temp;
        }
        
        int currSignPosition = signPosition;
        int decimalPointPosition = format.getDecimalPointPosition();
        // If there is a sign at the head of the number,
        // then move it when it falls on the current target position.
        if (format.getFoundSign() && format.getSignOnHead()) {
        	int init  = j - curOffset; // current position in dest field.
        	int lastPos = end - 1;
	        // When the picture's sign slot is at or past the first digit slot, the sign floats to
	        // that slot and the digits start one slot later. The sign then moves one further right
	        // for each static picture byte that follows, stopping at the decimal point or the last
	        // byte.
	        if ((signPosition) >= init) {
	        	currSignPosition = init;
	        	j++;
	        	for (int x = j; (curOffset+currSignPosition) < lastPos && (format.getByte(x-curOffset) != 0); x++, currSignPosition++) {
	        		if (x-curOffset == decimalPointPosition) break;
	        	}
	        }
        }
        
        int currccStart = format.getCCStart();
        int currccEnd = currccStart+ccBytes.length-1;
        if (format.getFoundCurrencyChar()) {
        	int init  = j - curOffset; // current position in dest field.
	        // Same floating rule for the currency slot, which ends at the first digit slot; if no
	        // picture positions follow it, the slot just moves one to the right.
	        if ((ccEnd) >= init) {
	        	currccEnd = init;
	        	currccStart = currccEnd - ccBytes.length + 1;
	        	int formatIdx = currccEnd+1;
	        	int formatLen = format.length();
	        	if (formatIdx < formatLen) {
	        		j++;
		        	for (; formatIdx < formatLen && (curOffset+currccEnd < end) && (format.getByte(formatIdx) != 0); formatIdx++, currccEnd++, currccStart++) {
		        		if (formatIdx == decimalPointPosition) break;
		        	}
	        	} else {
	        		currccStart++;
	        		currccEnd++;
	        	}
	        }
        }
        
        // The pre-fill keeps a static byte at position 0, puts the replacement byte before
        // replacementPosition, keeps the other static bytes and fills every remaining slot with
        // '0', so unfilled digit slots read as zero.
        int replacementPosition = format.getReplacementPosition();
        byte replacementChar = format.getReplacementByte();
        // Init all the byte using the format 
        for (int x = curOffset; x < end; x++) {
        	int fofs = x-curOffset;
        	byte fch = format.getByte(fofs);
			if (fofs == 0 && fch != 0) {
				mem.put(x, fch);
			} else if (fofs < replacementPosition) {
				mem.put(x, replacementChar);
			} else if (fch != 0) {
	        	mem.put(x, fch);
			} else { // Fill the empty char with 0
				mem.put(x, C_0);
			}
        }
		// Copies until the source or the field runs out. A slot held by the floating sign or
		// currency is passed over without using a source digit, and static slots are rewritten
		// from the picture.
		while (i < srcEnd && j < end) {
			if (i == dotIdx && !isString) {
				i++; // skip the decimal point
			} else {
		        if (format.getByte(j-curOffset) == 0) {
		        	if ( curOffset+currSignPosition != j && !(j-curOffset >= currccStart && j-curOffset <= currccEnd)) {
				        mem.put(j, src[i++]);
		        	}
		        } else {
		        	mem.put(j, format.getByte(j-curOffset));
		        }
		        j++;
			}
		}
		
        // fix ccBytes
        if (format.getFoundCurrencyChar()) {
        	// A currccStart of -1 puts the currency at the end of the field.
        	int p = (currccStart != -1) ? (curOffset+currccStart) : (end-ccBytes.length);
	        for (int idx = 0; idx < ccBytes.length && p < mem.length; idx++, p++) {
	        	mem.put(p, ccBytes[idx]);
		    }
        }
		
        // fix sign
		if (format.getSigned()) {
			// Sign codes 0 and 1 write at the floating or picture sign slot, or at the last byte
			// if there is none; codes 2 and 3 always use the last two bytes.
			int p = currSignPosition != -1 ? curOffset + currSignPosition : end -1; 
			switch (format.getSign()) {
				case 0 :
					if (minus) mem.put(p, C_MINUS);
					else mem.put(p, C_PLUS);
					break;
				case 1 :
					if (minus) mem.put(p, C_MINUS);
					else mem.put(p, C_SPACE);
					break;
				case 2 :
					if (minus) {
						mem.put(end - 2, C_C);
						mem.put(end - 1, C_R);
					} else {
						mem.put(end - 2, C_SPACE);
						mem.put(end - 1, C_SPACE);
					}
					break;
				case 3 :
					if (minus) {
						mem.put(end - 2, C_D);
						mem.put(end - 1, C_B);
					} else {
						mem.put(end - 2, C_SPACE);
						mem.put(end - 1, C_SPACE);
					}
					break;
				default : // no sign (nothing to do)
					break;
			}
		}
		// Handles fields that begin with a non-digit. Each point or comma found before the first
		// digit and before the decimal point position is removed: the bytes before it shift one to
		// the right, and the first byte is blanked unless it is a star, so ' ,123' becomes '
		// 123'.
		byte b = mem.get(curOffset);
		if (b >= C_0 && b <= C_9) return;
		int myEnd = decimalPointPosition >= 0 ? curOffset + decimalPointPosition : end;
		int y;
		for (int x = curOffset+1; x < myEnd; x++) {
			b = mem.get(x);
			if (b >= C_0 && b <= C_9) break;
			if (b == C_POINT || b == C_COMMA) {
				for (y = x; y > curOffset; y--) 
					mem.put(y, mem.get(y-1));
				if (mem.get(curOffset) != C_STAR)
					mem.put(curOffset, C_SPACE);
			}
		}
	}

	/**
	 * Long arithmetic covers up to 18 digits; wider pictures are parsed into a BigCobolDec.
	 */
	void updateCache(Memory mem, CobolNum cn) {
		if (checkNC) checkNumericContent();
		int decLen = format.getDecLen();
        if (format.getIntLen()+decLen <= 18) {
			cn.set(getLongFromMem(mem), decLen);
        } else cn.set(getBDFromMem(mem));
	}
	
	/**
	 * Builds the value from the right. Only digit bytes in the picture's free slots count, each at
	 * the next power of ten, so '1,234.50' with 2 decimals yields 123450. The sign comes from the
	 * sign bytes, not from the digits.
	 */
	protected long getLongFromMem(Memory mem) {
		long result = 0l;
		int i = end-1;
		long decFact=1l;
		boolean negative = myIsNegative();
		for(; i >= curOffset; i--) {
			if (mem.get(i) < C_0 || mem.get(i) > C_9) continue;
			if (format.getByte(i-curOffset) != 0) continue;
			result += decFact*(mem.get(i)-C_0);
			decFact*=10;
		}
		if (negative) return -result;
		else
			return result;
	}
	/**
	 * Same scan as getLongFromMem, but it stores digit values 0 to 9 (not characters) from the end
	 * of the array. The array has two slots beyond the picture's digits, and cnIdx marks the first
	 * slot used.
	 */
	protected BigCobolDec getBDFromMem(Memory mem) {
		int intLen =  format.getIntLen();
		int decLen =  format.getDecLen();
		int i = end-1;
		boolean negative = myIsNegative();
		char[] cNum = new char[intLen+decLen+2];
		int cnIdx = cNum.length;
		for(; i >= curOffset; i--) {
			if (mem.get(i) < C_0 || mem.get(i) > C_9) continue;
			if (format.getByte(i-curOffset) != 0) continue;
			cNum[--cnIdx] = (char)(mem.get(i)-C_0);
		}
		return NumericVar.getBD(cNum, cnIdx, negative, decLen);
	}
	
	/**
	 * Must run whenever the offset or length changes, since end bounds every loop here.
	 */
	protected void updateEnd() {
		end = curOffset + getLength();
	}

	public PicNumEdit atEdit(int[] idxs) {
		return (PicNumEdit)intAt(idxs);
	}

	public PicNumEdit atEdit(int ix) {
		return (PicNumEdit)intAt(ix);
	}	

	/**
	 * Moves from the first source of category 5 and stops; if there is none, the field is left as
	 * it is. A null source array sets zero instead.
	 */
	protected void initialize(int[] categories, CobolVar[] src) {
		if (src != null) {
			for (int i = 0; i < categories.length; i++) 
				if (categories[i] == 5) {
					src[i].moveTo(this);
					return;
				} 
		} else {
			set(zero, false, false);
		}
	}
	/**
	 * With set true this divides when P is on the right and multiplies when P is on the left; set
	 * false does the reverse, so the two calls undo each other. The long form truncates when it
	 * divides.
	 */
	private long P(long orig, boolean set) {
		if (format.getPOnLeft() ^ set)
			return orig / format.getPNum().lnUnscValue;
		else return orig * format.getPNum().lnUnscValue;
	}
	private CobolNum P(CobolNum orig, boolean set) {
		if (format.getPOnLeft() ^ set)
			return orig.divide(false, format.getPNum());
		else return orig.multiply(format.getPNum());
	}
	
	/**
	 * Codes 2 and 3 test only the last byte for R or B, codes 0 and 1 treat any minus in the field
	 * as negative, and unsigned pictures are never negative.
	 */
	private boolean myIsNegative() {
		Memory mem = getMemory();
		if (format.getSigned()) {
			switch (format.getSign()) {
				case 2 : return (mem.get(end - 1) == C_R);
				case 3 : return (mem.get(end - 1) == C_B);
				case 0 :
				case 1 : {
					for (int i = curOffset; i < end; i++) 
						if (mem.get(i) == C_MINUS) return true;
					break;
				}
			default:
				break;
			}
		}
		return false;
	}
	
	/**
	 * With P, the fields are compared by numeric value, P scaling included; otherwise the
	 * inherited compare is used.
	 */
	public int compareTo(NumericVar nv) {
		if (format.getFoundP()) return num().compareTo(nv.num());
		return super.compareTo(nv);
	}
	
	public int compareTo(NumericVar nv, int[] collSeq) {
		if (format.getFoundP()) return num().compareTo(nv.num());
		return super.compareTo(nv, collSeq);
	}
	/**
	 * Calls the other side's compare and flips the sign, so the result is from this field's point
	 * of view.
	 */
	int internalCompare(ICobolVar value) {
		return -((CobolVar)value).compareTo(this);
	}
	
	public String getPicture() {
		return picture;
	}
	public boolean isBlankWhenZero() {
		return blankWhenZero;
	}
	/**
	 * Without nDim, this fills one element. With nDim, it walks every 1-based index of each
	 * dimension recursively and fills each element at the last dimension. ALL and numeric sources
	 * take the inherited PicX path; other sources are copied from their memory as text.
	 */
	public void valueToTable(CobolVar cv, int[] idxs, int[] nDim, int dim) {
		if (nDim == null) {
			if (cv.isAll() || (cv instanceof NumericVar)) 
				super.internalSet(cv);
			else
				set(cv.getMemory(), cv.getOffset(), 
						cv.getLen(), true);
		} else {
			int maxDim = nDim[dim];
			for (int i = 1; i <= maxDim; i++) {
				idxs[dim] = i;
				if (dim == nDim.length-1) { 
					((PicNumEdit)atNoClone(idxs))
							.valueToTable(cv, idxs, null, 0);
				} else {
					valueToTable(cv, idxs, nDim, dim+1);
				}
			}
			
		}
	}
	
    /**
     * Throws runtime error 31 with the field name, or with an empty name if the field has none.
     */
    protected final void checkNumericContent() {
		if (!isNumericCheckContent()) 
			throw new VelteraRuntimeException(31, 
					(name == null) ? "" : name);
	}

	public int getType() {
		return 0;
	}
}
