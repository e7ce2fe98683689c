/*
 * Implements one input field of a character-mode terminal screen as an AWT component. It keeps the
 * typed value in an inner buffer, edits that buffer from key events, and draws it back into a
 * shared TerminalModel. Configuration is read once from factory properties in the constructor. The
 * field has no terminal until initialize sets tm and tt, places the field, loads the starting
 * value and installs the key listener that drives every edit. focusGained saves the terminal's
 * colour and attribute, and focusLost, check or restoreBGandAttr put them back.
 */
package com.veltera.gui.client;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class TerminalAccept extends Component implements PicobolWidget
{
	private static final char UNDERSCORE_CHAR = '_';	
	/**
	 * Sentinel for the saved colour and attribute: it is larger than any int, so a saved value
	 * cast back to int can never be mistaken for it.
	 */
	private final static long NOT_SET = 0x0FFFFFFFFFFFFFFFL; 
	private final boolean doubleByteCompat;
	private final boolean alphaAutoClear;
	private final boolean numericAutoClear;
	private final boolean noAutoClear;
	private final boolean editedFormatted;
	private final boolean updateFromScreen;
	private final boolean cl2endFillSpaces;
	/**
	 * Inclusive lower and upper character codes from the data_range property, or null to accept
	 * every character; getValidChar applies it when an alphanumeric value is loaded.
	 */
	private final int[] dataRange;
	/**
	 * The starting value passed to initialize, restored by the undo shortcuts.
	 */
	private String undo;

	/**
	 * Edit buffer: idx is the cursor's character index, col its screen column (double-width
	 * characters count two), len the field width, maxIdx how many characters are entered, maxCol
	 * their width in columns, pict the expanded picture, decPointIdx the picture's decimal point
	 * position or -1.
	 */
	private class InpData
	{
		private char[] data;
		private int idx;
		private int col;
		private int len;
		private int maxIdx;
		private int maxCol;
		private boolean selectedAll;
		private boolean insMode;
		private char[] pict;
		private char decPointChar;
		private int decPointIdx;
		private boolean isSigned;

		/**
		 * A leading S marks the field signed and becomes a plain digit position. The right-to-left
		 * scan leaves decPointIdx on the leftmost decimal point, which is recorded only for
		 * numeric fields without auto-clear. A picture with no editing characters is dropped, so
		 * the field edits as unformatted. Example: "S9(3).99" gives pict "999.99", isSigned true
		 * and decPointIdx 3.
		 */
		void setPicture(String p, boolean dpc)
		{
			if ((pict = normalizePic(p)) != null) {
				boolean foundEditing = false;
				boolean numNoAC = isNumeric && !numericAutoClear;
				decPointChar = dpc ? ',' : '.';
				if (pict[0] == 'S') {
					isSigned = true;
					pict[0] = '9';
				}
				decPointIdx = -1;
				for (int i = pict.length - 1; i >= 0; i--) {
					foundEditing |= isEditing(pict[i]);
					if (numNoAC) {
						if (pict[i] == decPointChar) {
							decPointIdx = i;
						}
						isSigned |= pict[i] == '-' || pict[i] == '+';
					}
				}
				if (!foundEditing) {
					pict = null;
				}
			} else {
				decPointChar = '.';
				decPointIdx = -1;
				isSigned = true;
			}
		}
		/**
		 * With update_from_screen the select-all state is never set, so a first keystroke does not
		 * wipe the value read from the screen.
		 */
		void setSelectedAll(boolean b) { selectedAll = !updateFromScreen && b; }
		/**
		 * Resizing keeps the first min(old, new) characters; a first call just allocates the
		 * buffer.
		 */
		void setLen(int len)
		{
			this.len = len;
			if( data != null )
			{
				if( len != data.length )
				{
					char od[] = data;
					data = new char[len];
					int i;

					for(i = (len <= od.length) ? len : od.length; --i >= 0; )
						data[i] = od[i];
				}
			}
			else
			{
				data = new char[len];
			}
		}
		
		/**
		 * Width in columns of the entered characters, counting double-width characters as two.
		 */
		private int getMaxCol()
		{
			int result = 0;
			for (int i = 0; i < maxIdx; i++) {
				result += tm.dblWidth(data[i]) ? 2 : 1;
			}
			return result;
		}

		/**
		 * Positions past the picture, or any position when there is no picture, count as data
		 * positions.
		 */
		private boolean isEditingIndex(int idx) {
			return pict != null && idx < pict.length && isEditing(pict[idx]);
		}

		void setValue(String val)
		{
			if( val != null && val.length() > 0 )
			{
				if (data == null) {
					setLen(val.length());
				}
				int i, j;

				boolean numNoAC = isNumeric && !numericAutoClear;
				if (numNoAC) {
					val = val.trim();
					// When the picture has a decimal point and the value has none, leading zeros
					// are stripped and a point plus one zero per fraction position is appended.
					// Example: "999.99" with "12" becomes "12.00".
					if (decPointIdx > 0) {
						int idx = val.lastIndexOf(decPointChar);
						if (idx < 0) {
							while (val.length() > decPointIdx && val.charAt(0) == '0') {
								val = val.substring(1);
							}
							val += decPointChar;
							for (i = decPointIdx + 1; i < pict.length; i++) {
								val += '0';
							}
						}
					}
					int offset;
					char[] ini = val.toCharArray();

					int ml;

					// Numeric values are right-aligned: the rightmost ml characters of the value
					// fill the end of the buffer and the rest is blanked.
					if(len > ini.length)
					{
						ml = ini.length;
					}
					else
					{
						ml = len;
					}

					for(i = 0; i < len - ml; i++)
						data[i] = ' ';

					maxIdx = len;
					for(i = ini.length - ml, j = len - ml; i < ini.length; i++, j++)
						data[j] = ini[i];
					// Finds the first significant character, skipping blanks, zeros and minus
					// signs but never passing the position before the decimal point.
					int maxOffset = decPointIdx > 0 ? decPointIdx - 1 : len - 1;
					for (offset = len - ml; offset < maxOffset && (data[offset] == ' ' || data[offset] == '0' || data[offset] == '-'); offset++) {};
					// The picture and decimal point are removed while setOffset runs, so its addch
					// calls walk over the existing characters without stopping at the point or
					// inserting picture characters.
					if (!isEditingIndex(offset)) {
						int decPointSave = decPointIdx;
						char[] pictSave = pict;                                                                                                         
						pict = null;
						decPointIdx = -1;
						setOffset(offset);
						pict = pictSave;
						decPointIdx = decPointSave;
					}
				} else {
					// Alphanumeric values are left-aligned; maxIdx excludes trailing spaces and
					// characters outside dataRange become spaces.
					char[] ini = val.toCharArray();
					int ml;

					if(len > ini.length)
					{
						ml = ini.length;
					}
					else
					{
						ml = len;
					}

					for(i = ml; i < len; i++)
						data[i] = ' ';

					// esclude spazi a destra
					for(ml--; ml >= 0 && ini[ml] == ' '; ml--);
					ml++;

					maxIdx = ml;
					for(ml--; ml >= 0; ml--) {
						data[ml] = getValidChar(ini[ml]);
					}
				}
				if( doubleByteCompat )
					maxCol = getMaxCol();
			}
			else
			{
				// A null or empty value blanks the buffer and empties the field.
				for(int i = 0; i < len; i++)
					data[i] = ' ';
				maxIdx = 0;
				maxCol = 0;
			}
		}

        /**
         * Only the entered characters are returned; padding past maxIdx is excluded.
         */
        String getValue()
        {
            return new String(data, 0, maxIdx);
        }

		/**
		 * Contents stay in the buffer but are no longer counted; getData pads past maxIdx.
		 */
		void clear()
		{
			idx = col = maxIdx = maxCol = 0;
		}

		/**
		 * Truncates the field at the cursor; col is set equal to idx.
		 */
		void cl2End()
		{
			col = maxIdx = maxCol = idx;
		}

		/**
		 * Right-aligns the integer digits already typed against the decimal point, then moves the
		 * cursor past it. Example: "999.99" with "12" typed (cursor 2) makes one delNnac call at
		 * index 2, giving " 12", and the cursor moves to 4.
		 */
		void addDecPoint()
		{
			int tmpIdx = idx;
			idx = decPointIdx - 1;
			for (int i = decPointIdx - 1; i >= tmpIdx; i--) {
				if (!isEditingIndex(i)) {
					delNnac();
				}
			}
			col = idx = decPointIdx + 1;
		}

		/**
		 * Returns true when the character is stored and the cursor advances, false when the field
		 * or integer part is full. If the whole field was selected, the first character replaces
		 * it.
		 */
		boolean addch(char c)
		{
			if( selectedAll )
			{
				clear();
				selectedAll = false;
			}
			if (isNumeric && !numericAutoClear) {
				// The limit is the decimal point while the cursor is in the integer part,
				// otherwise the field length.
				int n = decPointIdx > 0 && idx <= decPointIdx ? decPointIdx : len; 
				if (idx < n) {
					if (insMode) {
						int j;
						for (int i = n - 1; i > idx; i--) {
							// Takes the source from the nearest data position to the left, so
							// picture characters stay in place while digits shift right.
							for(j = i - 1; isEditingIndex(j); j--);
							data[i] = data[j];
							// continue shifting from the source position
							i = j + 1;
						}
						if( maxIdx < n)
							maxIdx++;
					}
					data[idx] = c;
					idx++;
					col++;
					if( idx > maxIdx )
					{
						// Any gap between the old end and the new character is filled with spaces;
						// idx - 1 already holds the new character.
						for(int i = idx - 2; i >= maxIdx; i--)
							data[i] = ' ';
						maxIdx = idx;
					}
					// When the next position is a picture character (and not in insert mode), the
					// recursion writes that character too, so the cursor lands on the next data
					// position.
					if (idx >= n || insMode || !isEditingIndex(idx)) {
						return true;
					} else {
						return addch(pict[idx]);
					}
				} else {
					// Once the integer or fraction part is full, digits enter calculator-style
					// through addNnac and the cursor does not move.
					addNnac(c);
					return false;
				}
			} else if (doubleByteCompat) {
				return addchDBC(c);
			} else if (idx < len)
			{
				if (insMode)
				{
					for(int i = maxIdx < len ? maxIdx : maxIdx - 1; i > idx; i--)
						data[i] = data[i - 1];
					if( maxIdx < len )
						maxIdx++;
				}
				data[idx] = c;
				idx++;
				col += tm.dblWidth(c) ? 2 : 1;
				if( idx > maxIdx )
				{
					for(int i = idx - 2; i >= maxIdx; i--)
						data[i] = ' ';
					maxIdx = idx;
				}
				if (editedFormatted && isEditingIndex(idx)) {
					return addch(pict[idx]);
				} else {
					return true;
				}
			}
			else if (idx > 0)
			{
				data[idx - 1] = c;	// overwrite last character 
			}
			// A false result lets the caller treat the field as full.
			return false;
		}
		
		/**
		 * Skips zeros, spaces, signs and picture characters; returns data.length when no
		 * significant digit exists.
		 */
		private int getFirstDigitIdx() {
			int firstDigitIdx;
			for (firstDigitIdx = 0; firstDigitIdx < data.length && (
					data[firstDigitIdx] == '0' || 
					data[firstDigitIdx] == ' ' ||
					data[firstDigitIdx] == '+' ||
					data[firstDigitIdx] == '-' ||
					isEditingIndex(firstDigitIdx)); firstDigitIdx++);
			return firstDigitIdx;
		}

		/**
		 * When the integer part has leading room, its digits shift one place left. editing counts
		 * the picture positions just passed, so each digit jumps over them, and separators are
		 * rewritten from the picture once they fall inside the number. The new digit then goes in
		 * the last integer position. Example: picture "99,999" with " 1,234" and 5 typed gives
		 * "12,345". In the fraction part only the last position is replaced.
		 */
		private void addNnac(char c) {
			boolean decPart = decPointIdx > 0 && idx > decPointIdx;
			int idx0, idx1;
			if (decPart) {
				idx0 = decPointIdx  + 1;
				idx1 = data.length;
			} else {
				idx0 = 0;
				idx1 = decPointIdx > 0 ? decPointIdx : data.length;
			}
			int firstDigitIdx = getFirstDigitIdx();
			if (!decPart && firstDigitIdx > 0) {
				int editing = 0;
				for (int i = idx0 + 1; i < idx1; i++) {
					if (isEditingIndex(i)) {
						if (i >= firstDigitIdx - 1) {
							data[i] = pict[i];
						}
						editing++;
					} else {
						data[i - 1 - editing] = data[i];
						editing = 0;
					}
				}
			}
			data[idx1 - 1] = c;
		}
		
		private boolean addchDBC(char c)
		{
			// Room is counted in columns, so a double-width character needs two free columns.
			int incr = tm.dblWidth(c) ? 2 : 1;
			if( col + incr <= len)
			{
				if( insMode )
				{
					for(int i = maxIdx < len ? maxIdx : maxIdx - 1; i > idx; i--)
						data[i] = data[i - 1];
					// In insert mode the field grows only if the inserted character still fits the
					// width.
					if( maxCol + incr <= len )
					{
						maxCol += incr;
						maxIdx++;
					}
				}
				data[idx] = c;
				idx++;
				col += tm.dblWidth(c) ? 2 : 1;
				if( idx > maxIdx )
					maxIdx = idx;
				maxCol = getMaxCol();
				return true;
			}
			else if( idx > 0 )
			{
				data[idx - 1] = c;	// overwrite last character
				maxCol = getMaxCol();
			}
			return false;
		}

		/**
		 * Double-byte mode compares columns, not characters.
		 */
		boolean isAtEnd()
		{
			if( doubleByteCompat )
				return col == len;
			else
				return idx == len;
		}

		/**
		 * Deletes the character under the cursor and shifts the rest left. The cursor steps back
		 * when it ends up past the shortened text.
		 */
		void delcur()
		{
			selectedAll = false;
			if( idx < maxIdx )
			{
				for(int i = idx + 1; i < maxIdx; i++)
					data[i - 1] = data[i];
				if( maxIdx > 0 )
					data[--maxIdx] = ' ';
				if( idx > maxIdx )
				{
					col -= tm.dblWidth(data[idx]) ? 2 : 1;
					idx--;
				}
				if( doubleByteCompat )
				{
					maxCol = getMaxCol();
				}
			}
		}

		/**
		 * Deletes calculator-style. The cursor is clamped to the last position and moved left past
		 * picture characters. Every digit between the start of its part (0, or just after the
		 * decimal point) and the cursor shifts one place right, and the vacated first position
		 * becomes a space, or '0' in the fraction. Picture characters up to just past the first
		 * digit are blanked. The method always returns true.
		 */
		boolean delNnac() {
			selectedAll = false;
			int idx = this.idx >= len ? len - 1 : this.idx;
			for (; isEditingIndex(idx); idx--) ;
			int n;
			if (decPointIdx > 0) {
				if (idx > decPointIdx) {
					n = decPointIdx + 1;
				} else {
					n = 0;
				}
			} else {
				n = 0;
			}
			int firstDigitIdx = getFirstDigitIdx();
			firstDigitIdx++;
			for (; isEditingIndex(firstDigitIdx); firstDigitIdx++);
			for (int i = idx; i > n; i--) {
				if (pict != null) {
					if (i < pict.length && isEditing(pict[i])) {
						if (i <= firstDigitIdx) {
							data[i] = ' ';
						}
					} else {
						for (int j = i - 1; j >= n; j--) {
							if (j < pict.length && isEditing(pict[j])) {
								continue;
							}
							data[i] = data[j];
							break;
						}
					}
				} else {
					data[i] = data[i - 1];
				}
			}
			if (!isEditingIndex(n)) {
				data[n] = decPointIdx > 0 && n > decPointIdx ? '0' : ' ';
			}
			return true;
		}

		/**
		 * Backspace: if the cursor is beyond the text it only moves back, otherwise the previous
		 * character is removed. With edited_formatted, deletion repeats while the cursor lands on
		 * a picture character.
		 */
		boolean delch()
		{
			selectedAll = false;
			boolean result;
			if( idx > 0 )
			{
				col -= tm.dblWidth(data[idx - 1]) ? 2 : 1;
				if( idx > maxIdx )
				{
					idx--;
				}
				else
				{
					for(int i = idx; i < maxIdx; i++)
						data[i - 1] = data[i];
					idx--;
					data[--maxIdx] = ' ';
				}
				if( doubleByteCompat )
				{
					maxCol = getMaxCol();
				}
				if (editedFormatted && isEditingIndex(idx)) {
					return delch();
				} else {
					result = true;
				}
			}
			else
				result = false;
			return result;
		}

		/**
		 * Skips back over picture characters; the decimal point stays a stop unless
		 * edited_formatted is set. A false result at position 0 lets the key handler end input.
		 */
		boolean left()
		{
			selectedAll = false;
			if( idx > 0 )
			{
				col -= tm.dblWidth(data[idx - 1]) ? 2 : 1;
				idx--;
				if ((!editedFormatted && idx == decPointIdx) || !isEditingIndex(idx)) {
					return true;
				} else {
					return left();
				}
			}
			else
				return false;
		}

		/**
		 * In update mode the cursor may move to the last position of the field, otherwise only to
		 * the end of the text. In double-byte mode the field's character capacity is len minus the
		 * extra columns used: for example len 10 with 3 characters, one double-width (maxCol 4),
		 * gives 9.
		 */
		boolean right()
		{
			selectedAll = false;
			int myLen;
			if( doubleByteCompat )
			{
				myLen = len - maxCol + maxIdx;
			}
			else
			{
				myLen = len;
			}
			if( idx < (update ? myLen - 1 : maxIdx) )
			{
				col += tm.dblWidth(data[idx]) ? 2 : 1;
				idx++;
				// The recursive call's result is ignored; the move already happened, so true is
				// returned.
				if ((editedFormatted || idx != decPointIdx) && isEditingIndex(idx)) {
					right();
				}
				return true;
			}
			else
				return false;
		}

		/**
		 * Numeric fields without auto-clear go to the first significant digit. The result reports
		 * whether the cursor was away from index 0, not whether it moved.
		 */
		boolean home()
		{
			selectedAll = false;
			boolean result = idx != 0;
			int newIdx = isNumeric && !numericAutoClear ? getFirstDigitIdx() : 0;
			idx = col = newIdx;
			return result;
		}

		/**
		 * The cursor goes just after the text, or onto the last character when the field is full
		 * so it stays inside the field; col is then recomputed from the characters before it.
		 */
		boolean end()
		{
			boolean result;
			selectedAll = false;
			if( doubleByteCompat )
			{
				if( maxCol == len )
				{
					result = idx != maxIdx - 1;
					idx = maxIdx - 1;
				}
				else
				{
					result = idx != maxIdx;
					idx = maxIdx;
				}
			}
			else
			{
				if( maxIdx == len )
				{
					result = idx != maxIdx - 1;
					idx = maxIdx - 1;
				}
				else
				{
					result = idx != maxIdx;
					idx = maxIdx;
				}
			}
			col = 0;
			for(int i = 0; i < idx; i++)
				col += tm.dblWidth(data[i]) ? 2 : 1;
			return result;
		}

		/**
		 * To reach an offset past the cursor, the existing characters are retyped through addch
		 * (control characters as spaces), which advances the cursor and extends maxIdx. A target
		 * inside the text is then set directly.
		 */
		void setOffset(int offs)
		{
			if (offs > 0) {
				while (idx < len && idx < offs) {
					if(data[idx] >= 0x20 && data[idx] != 0x7F) {
						addch(data[idx]);
					} else {
						addch(' ');
					}
				}
			}
			if( maxIdx > 0 && offs < maxIdx )
			{
				idx = offs;
				col = 0;
				for(int i = 0; i < idx; i++)
					col += tm.dblWidth(data[i]) ? 2 : 1;
			}
		}

		int getOffset()
		{
			return col;
		}

		int getLength()
		{
			return len;
		}

		/**
		 * Without double-byte mode the buffer itself is returned and padded in place. Double-byte
		 * mode returns a copy shortened by the extra columns of double-width characters. Positions
		 * past the text get the prompt character or a space.
		 */
		char[] getData(boolean prmpt)
		{
			int myLen;
			char[] result;
			if( doubleByteCompat )
			{
				myLen = len - maxCol + maxIdx;
				result = new char[myLen];
				for(int i = 0; i < myLen; i++)
					result[i] = data[i];
			}
			else
			{
				myLen = len;
				result = data;
			}
			if (prmpt) {
				for(int i = maxIdx; i < myLen; i++) {
					result[i] = promptChar;
				}
			} else {
				for(int i = maxIdx; i < myLen; i++) {
					result[i] = ' ';
				}
			}
			return result;
		}
	}

	/**
	 * Zero-based screen position of the field's first cell.
	 */
	private int col;
	private int line;
	private Dimension size;
	private TerminalModel tm;
	private Terminal tt;
	private boolean isNumeric;
	/**
	 * Attribute bits set by setUnderline, setBold, setNoEcho and setBlink; display tests the
	 * no-echo bit.
	 */
	private int attr;
	private boolean autoTermination;
	private PicobolTextListener listener;
	private InpData inp;
	/**
	 * Set by the first typed key; until then display skips no-echo fields.
	 */
	private boolean aKeyTyped;
	private boolean activeAccept;
	private boolean update;
	private boolean prompt;
	private char promptChar;
	private char promptCharOrig;
	private boolean upper;
	private boolean lower;
	private boolean full;
	private boolean required;
	private boolean zeroFill;

	/**
	 * Terminal colour and attribute saved by focusGained or saveBGandAttr; NOT_SET means nothing
	 * is saved.
	 */
	private long savebackcolor = NOT_SET;
	private long savetermattr = NOT_SET;
	
	/**
	 * Only 9, Z, + and - are data positions; any other picture character is a literal. A leading S
	 * has already become 9.
	 */
	private static final boolean isEditing (char c) {
		switch (c) {
		case '9':
		case 'Z':
		case '+':
		case '-':
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Expands repeat counts by appending the preceding character count-1 more times, then turns B
	 * into a space. Example: "Z(4).99" gives "ZZZZ.99". Returns null for a null or empty picture.
	 */
	private static final char[] normalizePic(String p) {
		if (p != null) {
			int iLen = p.length();
			if (iLen > 0) {
				StringBuilder sb = new StringBuilder();
				char lChar = 0;
				for( int i = 0; i < iLen;  i++){
					char c;
					if((c = p.charAt(i)) == '('){
						int pLen = 0;
						// inizio sequenza
						for( ;Character.isDigit(c = p.charAt(++i));){
							pLen *= 10;
							pLen += Character.digit(c, 10);
		                }
		                pLen--;
		                for (int j = 0; j < pLen; j++) {
				            sb.append(lChar);
		                }
					} else {
						sb.append(c);
						lChar = c;
					}
				}
				char[] result = sb.toString().toCharArray();
				for (int i = 0; i < result.length; i++) {
					switch (result[i]) {
					case 'b':
					case 'B':
						result[i] = ' ';
						break;
					}
				}
				return result;
			}
		}
		return null;
	}

	public TerminalAccept(AbstractGuiFactoryImpl gf)
	{
		inp = new InpData();
		promptChar = gf.getCsProperty().get( "veltera.terminal.screen_prompt", UNDERSCORE_CHAR);
		promptCharOrig = promptChar;

		// promptAll is on for YES or PROTECTED; setActiveAccept treats the two values differently.
		String s = gf.getCsProperty().get("veltera.terminal.screen_prompt_all", "");
		boolean promptAll = false;
		if (s != null && 
				(s.equalsIgnoreCase("YES") || 
						s.equalsIgnoreCase("PROTECTED"))) {
			promptAll = true;
		}
		this.promptAll = promptAll;
		promptAllStr = s;
		doubleByteCompat = gf.getCsProperty().get("veltera.terminal.double_byte_compat", false);
		alphaAutoClear = gf.getCsProperty().get("veltera.terminal.alpha_autoclear", false);
		numericAutoClear = gf.getCsProperty().get("veltera.terminal.numeric_autoclear", true);
		noAutoClear = gf.getCsProperty().get("veltera.terminal.no_autoclear", false);
		editedFormatted = gf.getCsProperty().get("veltera.terminal.edited_formatted", false);
		updateFromScreen = gf.getCsProperty().get("veltera.terminal.update_from_screen", false);
		cl2endFillSpaces = gf.getCsProperty().get("veltera.terminal.cl2end_fill_spaces", false);
		s = gf.getCsProperty().get("veltera.terminal.data_range", (String)null);
		int[] dr = null;
		String[] ss;
        // "a,b" gives bounds a and b, and a single number has no upper bound. A value that does
        // not parse leaves the range null.
        if (s != null && (ss = s.split("\\,")).length > 0) {
        	if (ss.length == 1) {
        		try {
        			dr = new int[] {Integer.parseInt(ss[0]), Integer.MAX_VALUE};
        		} catch (NumberFormatException x) {}
        	} else {
        		try {
        			dr = new int[] {Integer.parseInt(ss[0]), Integer.parseInt(ss[1])};
        		} catch (NumberFormatException x) {}
        	}
        }
        dataRange = dr;
		this.gf = gf;
	}

	public void repaint()
	{
		repaint(true);
	}

	/**
	 * At the end of the field the caret sits one column back, so it stays on the field's last
	 * cell.
	 */
	private void repaint(boolean cursorOn)
	{
		if(cursorOn && isVisible()) 
		{
			if (inp.isAtEnd()) {
				tm.setCaretAt(col + inp.col - 1, line, this);
			} else {
				tm.setCaretAt(col + inp.col  , line, this);
			}
		}
		else
		{
			tm.unsetCaret(this);
		}
		tt.repaint();
	}

	/**
	 * Highest cursor index display has seen. With no_autoclear outside update mode, cells beyond
	 * it are read back from the screen, so text the user never reached is not overwritten.
	 */
	private int taMaxIdx;

	public void clear()
	{
		if (!updateFromScreen) {
			if (inp != null) {
				inp.clear();
			}
		}
	}

	public void display()
	{
		display(promptAll, true);
	}

	public void display(boolean prmpt)
	{
		display(prmpt, true);
	}

	public void display(boolean prmpt, boolean changeattr)
	{
		tm.move(col, line);
                if(changeattr)
                {
	        	tm.setAttr(attr);
	        	tm.setBackColor(getBackground());
	        	tm.setForeColor(getForeground());
                }
		// no-echo fields are drawn only once a key has been typed
		if(aKeyTyped || (attr & 0x10000000) == 0)
		{
			char[] data;
			// Justification is applied only when no prompt is drawn, and only when auto-clear is
			// allowed or the field is in update mode.
			if (just != null && !prmpt && (!noAutoClear || update)) {
				data = just.get(inp.getData(prompt & prmpt));
			} else {
				data = inp.getData(prompt & prmpt);
			}
			taMaxIdx = Math.max(taMaxIdx, inp.idx);
			if (noAutoClear && !update && taMaxIdx < data.length) {
				char[] c = tm.getTextAt(line, col + taMaxIdx, data.length - taMaxIdx);
				System.arraycopy(c, 0, data, taMaxIdx, c.length);
			}
			tm.addstr(data);
		}

		repaint(prmpt);
	}

	private void toClipBoard(char[] txt) {
		StringSelection selectedText = new StringSelection(new String(txt));
		Clipboard clipboard = tt.getToolkit().getSystemClipboard();
		clipboard.setContents(selectedText, selectedText);
	}

	/**
	 * Returns null when the clipboard holds no text or cannot be read.
	 */
	private String fromClipBoard() {
		Clipboard clipboard = tt.getToolkit().getSystemClipboard();
		Transferable data = clipboard.getContents(tt);

		String result;
		try {
			result = (String)data.getTransferData(DataFlavor.stringFlavor);
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	public void setPicture(String p, boolean dpc)
	{
		if (inp != null) {
			inp.setPicture(p, dpc);
		}
	}

	/**
	 * Must run before display or focus handling, because it sets tm and tt. Each call adds another
	 * key listener.
	 */
	public void initialize(Terminal t,
			int c, int l, String iniVal, int ll, String pict, boolean decPointComma)
	{
		setFocusable(true);

		col = c;
		line = l;
		tt = t;
		tm = t.getTerminalModel();

		// don't exceed terminal width
		int tmWidth = tm.getWidth();
		// Clips the field to the terminal width. Example: col 75, ll 10, width 80 gives 5; a field
		// starting past the edge gets length 0 and a 1-pixel width.
		int len = (col + ll <= tmWidth) ? ll : (tmWidth > col ? tmWidth - col : 0);

		if( len == 0 )
		{
			size = new Dimension(1, tm.getCharDim().height);
		}
		else
		{
			size = new Dimension(tm.getCharDim().width * len,
					tm.getCharDim().height);
		}

		inp.setLen(len);
		inp.setPicture(pict, decPointComma);

		if (updateFromScreen) {
			// acceptFromScreen is given one-based coordinates.
			String s = tm.acceptFromScreen(line + 1, col + 1, len);
			iniVal = s;
		}
		if( iniVal != null && iniVal.length() >= 0 ) {
			inp.setValue(undo = iniVal);
		}

		addKeyListener(new KeyListener() {
			private int lastKeyCode;

			private final void undo() {
				inp.clear();
				inp.setValue(undo);
				display(true);
			}

			private final void copy() {
				toClipBoard(inp.getData(false));
			}

			private final void cut() {
				toClipBoard(inp.getData(false));
				inp.clear();
				inp.setValue(null);
				display(true);
			}

			private final void paste() {
				String str = fromClipBoard();
				if (str != null) {
					char[] data = str.toCharArray();
					inp.clear();
					for (int i = 0; i < data.length; i++) {
						inp.addch(data[i]);
					}
					display(true);
				}
			}

			public void keyPressed(KeyEvent e) {
				lastKeyCode = e.getKeyCode();
				// Keys are mapped to terminal functions by the virtual keyboard. When a move or
				// edit cannot proceed, a key also mapped as an exception or termination ends input
				// through the listener.
				int cobFun = gf.getRemoteVirtualKeyboard().mapKey(e, e.getKeyCode());
				switch (VirtualKeyboard.editing(cobFun)) {
					case 65536: // home
						// Cursor movement always leaves insert mode.
						resetInsMode();
						if (inp.home()) {
							repaint();
						} else if (VirtualKeyboard.exception(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
						break;
					case 131072: // end
						resetInsMode();
						if (inp.end()) {
							repaint();
						} else if (VirtualKeyboard.exception(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
						break;
					case 589824: // left
						resetInsMode();
						if (inp.left()) {
							repaint();
						} else if (VirtualKeyboard.exception(cobFun) >= 0 || VirtualKeyboard.termination(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
						break;
					case 655360: // right
						resetInsMode();
						if (inp.right()) {
							repaint();
						} else if (VirtualKeyboard.exception(cobFun) >= 0 || VirtualKeyboard.termination(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
						break;
					case 720896: // delete character under the cursor
					{
						boolean b;
						if (isNumeric && !numericAutoClear) {
							b = inp.delNnac();
						} else {
							inp.delcur();
							b = true;
						}
						if (b) {
							display(true);
						} else if (VirtualKeyboard.exception(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
					}
					break;
					case 786432: // delete character before the cursor
					{
						boolean b;
						if (isNumeric && !numericAutoClear) {
							b = inp.delNnac();
						} else {
							b = inp.delch();
						}
						if (b) {
							display(true);
						} else if (VirtualKeyboard.exception(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
					}
					break;
					case 851968: // toggle insert mode
						toggleInsMode();
						repaint();
						if (VirtualKeyboard.exception(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
					break;
					case 917504: // clear field
						inp.clear();
						display(true);
						if (VirtualKeyboard.exception(cobFun) >= 0) {
							listener.inputTerminated(e);
						}
					break;
					case 983040: // clear to end of field
						// With cl2end_fill_spaces the rest of the field is typed as spaces, with
						// the decimal point rebuilt by addDecPoint, so picture positions are
						// rewritten; the field is then full, which triggers auto-termination.
						if (cl2endFillSpaces) {
							while (inp.idx < inp.len) {
								if (inp.decPointIdx > 0 && inp.idx == inp.decPointIdx) {
									inp.addDecPoint();
								} else {
									inp.addch(' ');
								}
			                }
							display(true);
			                if (autoTermination) {
			                    check();
			                    listener.inputTerminated(new PicobolTextEvent(TerminalAccept.this, 2202));
			                }
						} else {
							inp.cl2End();
							display(true);
							if (VirtualKeyboard.exception(cobFun) >= 0) {
								listener.inputTerminated(e);
							}
						}
						break;
				}
			}

			public void keyReleased(KeyEvent e) {
				int modifiers = e.getModifiers();
				// Modifier masks are compared exactly, so combinations such as Ctrl+Shift match
				// none of these shortcuts.
				switch (modifiers) {
				case 0:
					switch (e.getKeyCode()) {
					case KeyEvent.VK_COPY:
						copy();
						break;
					case KeyEvent.VK_CUT:
						cut();
						break;
					case KeyEvent.VK_PASTE:
						paste();
						break;
					case KeyEvent.VK_UNDO:
						undo();
						break;
					}
					break;
					case Event.SHIFT_MASK:
						switch (e.getKeyCode()) {
						case KeyEvent.VK_INSERT:
							paste();
							break;
						case KeyEvent.VK_DELETE:
							cut();
							break;
						}
						break;
					case Event.CTRL_MASK:
						switch (e.getKeyCode()) {
						case KeyEvent.VK_C:
						case KeyEvent.VK_INSERT:
							copy();
							break;
						case KeyEvent.VK_V:
							paste();
							break;
						case KeyEvent.VK_X:
							cut();
							break;
						case KeyEvent.VK_Z:
							undo();
							break;
						}
						break;
					case Event.ALT_MASK:
						switch (e.getKeyCode()) {
						case KeyEvent.VK_BACK_SPACE:
							undo();
							break;
						}
						break;
				}
			}

			public void keyTyped(KeyEvent e) {
				aKeyTyped = true;
				// The mapping call uses the key code kept from keyPressed, because typed events
				// carry no key code.
				gf.getRemoteVirtualKeyboard().mapKey(e, lastKeyCode);
				char ch = e.getKeyChar();

				if (isNumeric) {
					boolean ok = Character.isDigit(ch);
					boolean addDecPoint = false;
					boolean addSign = false;
					int signIdx = -1;
					if (!ok) {
						if (numericAutoClear) {
							ok =  ch == ',' || ch == '.' || ch == '/' || ch == ' '
							|| ch == '-';
						} else {
							// A sign key needs a signed field. The sign goes in the first data
							// position before the first digit, kept inside the integer part and
							// never below 0.
							if (addSign = (ch == '-' || ch == '+')) {
								if (inp.isSigned) {
									for (signIdx = inp.getFirstDigitIdx() - 1; signIdx >= 0 && inp.isEditingIndex(signIdx); signIdx--);
									if (inp.decPointIdx > 0 && signIdx > inp.decPointIdx) {
										signIdx = inp.decPointIdx - 1;
									}
									signIdx = signIdx < 0 ? 0 : signIdx;
									ok = true;
								}
							} else {
								// The decimal character is accepted only while the cursor is still
								// before the point.
								if (ch == inp.decPointChar) {
									addDecPoint = inp.idx < inp.decPointIdx;
									ok = addDecPoint;
								}
							}
						}
					}
					if (ok) {
						if (addDecPoint) {
							inp.addDecPoint();
						} else {
							if (addSign) {
								// A minus sign is written in place and a plus sign only removes an
								// existing minus; neither moves the cursor.
								if (ch == '-') {
									inp.data[signIdx] = '-';
								} else {
									if (inp.data[signIdx] == '-') {
										inp.data[signIdx] = ' ';
									}
								}
							} else {
								inp.addch(ch);
							}
						}
						display(true);
					} else {
						// Backspace and Delete arrive here after keyPressed has already handled
						// them, so they are dropped silently.
						if (ch != 8 && ch != 127) { //discard BackSpace or Delete
							Toolkit.getDefaultToolkit().beep();
						}
					}
				} else if (ch >= 0x20 && ch != 0x7F) {
					// Alt combinations are ignored unless they produce a character at or above
					// 0x7F.
					if (!e.isAltDown() || ch >= 0x7F) {
						// The field's own upper or lower setting takes precedence over the
						// factory's keyboard case.
						if (upper) {
							inp.addch(Character.toUpperCase(ch));
						} else if (lower) {
							inp.addch(Character.toLowerCase(ch));                            
						} else if (gf.getKdbUpper()) {
							inp.addch(Character.toUpperCase(ch));                            
						} else if (gf.getKdbLower()) {
							inp.addch(Character.toLowerCase(ch));                            
						} else {
							inp.addch(ch);
						}
					}
					display(true);
				}

				if (autoTermination) {
					// Auto-termination fires when the cursor reaches the field end, measured in
					// columns in double-byte mode; check runs first so zero-fill and colour
					// restoration apply.
					int pos = doubleByteCompat ? inp.col : inp.idx;
					if (pos == inp.len) {
						check();
						listener.inputTerminated(new PicobolTextEvent(TerminalAccept.this, 2202));
					}
				}

			}
		});
	}

	public void addTextListener(PicobolTextListener l)
	{
		listener = l;
	}

	public void removeTextListener()
	{
		listener = null;
	}

	public void setUnderline(boolean b)
	{
		if(b)
		{
			// An underscore prompt would merge with the underline, so a space is used instead.
			// Turning underline off restores the prompt read from properties, not one set by
			// setPromptChar.
			if( promptChar == UNDERSCORE_CHAR )
				promptChar = ' ';
			attr |= 0x2000000;
		}
		else
		{
			attr &= ~0x2000000;
			promptChar = promptCharOrig;
		}
	}

	public void setBold(boolean b)
	{
		if(b)
			attr |= 0x1000000;
		else
			attr &= ~0x1000000;
	}

	public void setNoEcho(boolean b)
	{
		if(b)
        {
		    attr |= 0x10000000;
		    // A no-echo field does not keep the text read from the screen.
		    if (updateFromScreen) {
		    	inp.setValue("");
		    }
        }
		else
		    attr &= ~0x10000000;
	}

	public void setBlink(boolean b)
	{
		if(b)
			attr |= 0x8000000;
		else
			attr &= ~0x8000000;
	}

	public void setAuto(boolean b)
	{
		autoTermination = b;
	}

	public void setUpdate(boolean b)
	{
		update = b;
	}

	public void setPrompt(boolean b)
	{
		prompt = b;
	}

	public void setPromptChar(char c)
	{
		promptChar = c;
	}


	public void setLower(boolean b)
	{
		lower = b;
	}

	public void setUpper(boolean b)
	{
		upper = b;
	}

	public void setFull(boolean b)
	{
		full = b;
	}

	public void setRequired(boolean b)
	{
		required = b;
	}

	public void setZeroFill(boolean b)
	{
		zeroFill = b;
	}

	// standard widget interface methods
	public void focusGained(CobolFocusEvent e)
	{
		tm.move(col, line);
		
		// Saved unconditionally here, unlike saveBGandAttr, so the values restored later are those
		// current at focus.
		savebackcolor = tm.getBackColor();
		savetermattr = tm.getTermAttr();
		
		tm.setAttr(attr);
		tm.setBackColor(getBackground());
		tm.setForeColor(getForeground());
		if(update || prompt)
			tm.addstr(inp.getData(prompt));
		tm.move(col + inp.idx, line);
		tm.setCaretAt(col + inp.col, line, this);

		// Select-all is applied to alphanumeric fields or formatted pictures under alpha
		// auto-clear, and to numeric fields without a formatted picture under numeric auto-clear.
		// The first typed character then replaces the whole value.
		if (alphaAutoClear && (!isNumeric || inp.pict != null && editedFormatted) || 
			numericAutoClear && isNumeric && (inp.pict == null || !editedFormatted)) {
			inp.setSelectedAll(true);
		}

		tt.repaint();
	}

	public void focusLost(CobolFocusEvent e)
	{
		tm.unsetCaret(this);
		// The cursor returns to the field start for the next focus.
		inp.col = inp.idx = 0;
		resetInsMode();

		// ripristino i valori salvati
		if (savebackcolor != NOT_SET)
		{
			tm.setBackColor((int)savebackcolor);
			savebackcolor = NOT_SET;
		}

		if (savetermattr != NOT_SET)
		{
			tm.setTermAttr((int)savetermattr);
			savetermattr = NOT_SET;
		}

		tt.repaint();
	}

	public void asyncProcessEvent(AWTEvent e)
	{}

	public void setActiveAccept(boolean b)
	{
	    // On deactivation with promptAll, the field is redrawn without a prompt. With PROTECTED
	    // this always happens; with YES only if the field was not already active.
	    if (tm != null && !b && promptAll && (
	    		activeAccept && promptAllStr.equalsIgnoreCase("PROTECTED") || 
	    		!activeAccept)) { 
	    		display(false);
	    }
	    activeAccept = b;
	    
	}

	public boolean getActiveAccept()
	{
		return activeAccept;
	}

	public void setSelfAct(boolean b)
	{}

	public boolean getSelfAct()
	{
		return false;
	}

	/**
	 * The requested size is ignored; the size computed by initialize, or 1x1 before it, is always
	 * used.
	 */
	public void setSize(int w,int h)
	{
		if( size != null )
			super.setSize(size.width, size.height);
		else
			super.setSize(1, 1);
	}

	public void setLocation(int x,int y)
	{
		super.setLocation(x,y);
	}

	public void setBounds(int x, int y, int w, int h)
	{
		if( size != null )
			super.setBounds(x, y, size.width, size.height);
		else
			super.setBounds(x, y, 1, 1);
	}

	public void setValue(String v)
	{
		inp.setValue(v);
		display(promptAll);
	}

	public String getValue()
	{
		String result = inp.getValue();
		if (just != null) {
			result = just.get(result, inp.getLength());
		}
		if (upper) {
	        return result.toUpperCase();
		} else if (lower) {
			return result.toLowerCase();
		} else if (gf.getKdbUpper()) {
	        return result.toUpperCase();
		} else if (gf.getKdbLower()) {
			return result.toLowerCase();
		} else {
			return result;
		}
	}

	public void setNumeric(boolean b)
	{
		isNumeric = b;
	}

	public void setCursorPos(int crs)
	{
		if(update && crs > 0 && (crs >> 16) - 1 == line)
			inp.setOffset((crs  & 0xFFFF) - 1 - col);
	}

	private Justification just;
	
	public void setJustification(Justification j) {
		just = j;
	}
	public int getCursorPos()
	{
		int offs= inp.getOffset();
		// A cursor at the field end is reported on the last cell.
		if (offs == inp.getLength()) offs--;
		return ((line + 1) << 16) | (col + offs + 1);
	}

	/**
	 * Returns a message when a required field is blank, or when a full field was left with the
	 * cursor neither at its start nor its end. Those cases return before redrawing and restoring
	 * colours. Otherwise zero-fill pads the value, the field is redrawn, the saved state is
	 * restored and null is returned.
	 */
	public String check()
	{
		if(required && getValue().trim().length() == 0)
		{
		    return Factory.getSysMsg("ef_input_required_msg");
		}
		else if(full && (inp.idx != inp.len) && inp.idx != 0)
            return Factory.getSysMsg("ef_input_filled_msg");
		else if(zeroFill && (doubleByteCompat ? inp.maxCol : inp.maxIdx) < inp.len)
		{
			inp.end();
			while( inp.idx < inp.len)
			{
				// addch stops at the decimal point, so the point is written here
				if (inp.idx == inp.decPointIdx)
				{
					inp.data[inp.idx++] = inp.decPointChar;
					inp.col++;
					inp.maxIdx = Math.max(inp.maxIdx, inp.idx);
				}
				else
					inp.addch('0');
			}
		}

		display(promptAll);

		// ripristino i valori salvati
		if (savebackcolor != NOT_SET)
		{
			tm.setBackColor((int)savebackcolor);
			savebackcolor = NOT_SET;
		}

		if (savetermattr != NOT_SET)
		{
			tm.setTermAttr((int)savetermattr);
			savetermattr = NOT_SET;
		}

		return null;
	}

	/**
	 * The two setters only clear each other, and the call with false does nothing, so the mutual
	 * calls stop after one step.
	 */
	public void setKdbUpper(boolean b) {
		if( b )
		{
			setKdbLower(false);
		}
	}

	public void setKdbLower(boolean b) {
		if( b )
		{
			setKdbUpper(false);
		}
	}

	private void resetInsMode()
	{
		if( inp.insMode )
			toggleInsMode();
	}

	private void toggleInsMode()
	{
		// The terminal's insert-cursor flag mirrors the field's insert mode. Toggling also drops
		// select-all.
		tm.insertCursor = inp.insMode = !inp.insMode;
		inp.selectedAll = false;
	}

	/**
	 * Saves only what is not already saved, so repeated calls keep the first values until
	 * restoreBGandAttr.
	 */
	public void saveBGandAttr()
	{
		if (savebackcolor == NOT_SET) savebackcolor = tm.getBackColor();
		if (savetermattr == NOT_SET) savetermattr = tm.getTermAttr();
	}

	public void restoreBGandAttr()
	{
		if (savebackcolor != NOT_SET)
		{
			tm.setBackColor((int)savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET)
		{
			tm.setTermAttr((int)savetermattr);
			savetermattr = NOT_SET;
		}
	}
	
	private String promptAllStr;
	private boolean promptAll;
	private AbstractGuiFactoryImpl gf;

	/**
	 * Characters outside the inclusive dataRange become spaces.
	 */
	private char getValidChar(char c) {
		return dataRange == null || c >= dataRange[0] && c <= dataRange[1] ? c : ' '; 
	}
}
