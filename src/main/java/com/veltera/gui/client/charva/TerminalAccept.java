/*
 * Implements one terminal input field: a character-cell component that owns an edit buffer, turns
 * key events into edits of that buffer and paints it through the terminal model. initialize sizes
 * the field and loads its first value, keyPressed maps each key to an editing action or a
 * character and hands it to the inner buffer class, and display writes the buffer back at the
 * field's column and line. Numeric fields with numeric auto-clear off use a right-justified,
 * calculator-style path that keeps the decimal point and picture editing characters in place,
 * while other fields edit left to right. The colour and attribute in force before focus are saved
 * and restored around focus, check and the explicit save and restore calls.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Toolkit;
import charva.awt.event.AWTEvent;
import charva.awt.event.FocusEvent;
import charva.awt.event.FocusListener;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;
import charva.awt.event.MouseEvent;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.Justification;
import com.veltera.rts.Factory;

/**
 * Most sizing methods report zero or ignore their arguments, so the field's extent comes from
 * initialize and setBounds rather than from layout.
 */
public class TerminalAccept
	extends Component
	implements PicobolWidget,
	KeyListener,
	FocusListener

{
	private static final char UNDERSCORE_CHAR = '_';

	/**
	 * Returns false only for '+', '-', '9' and 'Z'; every other picture character, such as '.',
	 * ',' or 'X', counts as an editing character for the rest of the class.
	 */
	private final static boolean isEditing(char c) {
		switch (c) {
		case '+':
		case '-':
		case '9':
		case 'Z':
			return false;
		}
		return true;
	}

	/**
	 * Edit buffer of the field: data holds len cells, maxIdx ends the entered text, idx is the
	 * cursor index and col its screen column. It reads the outer isNumeric, numericAutoClear,
	 * editedFormatted, update, promptChar and tm, so those must be set before the methods that use
	 * them run.
	 */
	private class InpData {

		private char data[];
		private int len;

		/* maxIdx is the max len data (usually == to len, but can be < if CL2END) */

		private int maxIdx;

		/* idx indics the index in the data array */

		private int idx;

		/* col indicates the real char offset (for dbl width char) */

		private int col;
		/**
		 * When set, the next typed character clears the whole buffer before it is stored.
		 */
		private boolean selectedAll;
		/**
		 * Insert mode: typing shifts later characters right instead of overwriting them.
		 */
		private boolean insMode;
		/**
		 * Expanded picture, or null when there is no picture or it holds no editing characters.
		 */
		private char[] pict;
		private char decPointChar;
		/**
		 * Index of the decimal point in the picture, or -1; it is only found for numeric fields
		 * with numeric auto-clear off.
		 */
		private int decPointIdx;
		/**
		 * Allows the '+' and '-' keys to set a sign on the numeric no-auto-clear path.
		 */
		private boolean isSigned;

		/**
		 * A leading 'S' marks the field signed and is replaced by '9' so it counts as a digit
		 * cell. The scan runs right to left, so the leftmost point character wins. Example:
		 * "S9(3).99" with '.' becomes "9999.99", decPointIdx 4. isNumeric is read here, so
		 * setNumeric must come before initialize for the point to be found.
		 */
		void setPicture(String p, boolean dpc) {
			pict = normalizePic(p);
			if (pict != null) {
				decPointChar = dpc ? ',' : '.';
				boolean foundEditing = false;
				boolean numNoAC = isNumeric && !numericAutoClear;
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
				// A picture made only of '+', '-', '9' and 'Z' is dropped, so no cell is treated
				// as editing.
				if (!foundEditing) {
					pict = null;
				}
			} else {
				// Without a picture the point is '.', there is no fixed point cell and signs are
				// allowed.
				decPointChar = '.';
				decPointIdx = -1;
				isSigned = true;
			}
		}

		public void setSelectedAll(boolean b) {
			// Ignored while values come from the screen, so the first key never wipes the screen
			// text.
			selectedAll = !updateFromScreen && b;
		}

		/**
		 * Resizes the buffer and keeps the common prefix; going from 8 to 5 keeps the first 5
		 * cells, while going from 5 to 8 leaves the 3 new cells as '\0' until written.
		 */
		public void setLen(int len) {
			this.len = len;
			if (data != null) {
				if (len != data.length) {
					char[] od = data;
					data = new char[len];
					int i = len <= od.length ? len : od.length;
					while (--i >= 0) {
						data[i] = od[i];
					}
				}
			} else {
				data = new char[len];
			}
		}

		private boolean isEditingIndex(int idx) {
			// False past the end of the picture, so cells beyond it hold ordinary data.
			return pict != null && idx < pict.length && isEditing(pict[idx]);
		}

		/**
		 * Loads a value and places the cursor. A null or empty value blanks the buffer but leaves
		 * maxIdx, idx and col as they are.
		 */
		void setValue(String val) {
			if (val != null && val.length() > 0) {
				if (data == null) {
					setLen(val.length());
				}
				char[] ini;
				int offset, ml;
				boolean numNoAC = isNumeric && !numericAutoClear;
				// Numeric path: the value is right-justified and the cursor goes to its first
				// significant digit.
				if (numNoAC) {
					val = val.trim();
					// If the picture has a point and the value has none, leading zeros are dropped
					// down to the integer width, then the point and one zero per decimal cell are
					// appended. Example: picture "999.99" (decPointIdx 3) and value "0012" give
					// "012", then "012.00".
					if (decPointIdx > 0) {
						int idx = val.lastIndexOf(decPointChar);
						if (idx < 0) {
							for (; val.length() > decPointIdx && val.charAt(0) == '0'; val = val.substring(1)) {}
							val = val + decPointChar;
							for (int i = decPointIdx + 1; i < pict.length; i++) {
								val = val + '0';
							}
						}
					}
					ini = val.toCharArray();
					ml = len <= ini.length ? len : ini.length;
					// Shorter values are padded on the left with spaces, longer ones keep their
					// rightmost len characters, and maxIdx covers the whole field.
					for (int i = 0; i < len - ml; i++) {
						data[i] = ' ';
					}
					maxIdx = len;
					int i = ini.length - ml, j = len - ml;
					while (i < ini.length) {
						data[j] = ini[i++];
						j++;
					}
					// The cursor target is the first cell that is not a space, zero or minus, but
					// no further than just before the point, or the last cell. In the example
					// above it stops at index 1, on the '1'.
					int maxOffset = decPointIdx > 0 ? decPointIdx - 1 : len - 1;
					for (offset = len - ml; offset < maxOffset && (data[offset] == ' ' || data[offset] == '0' || data[offset] == '-'); offset++) {
						;
					}
					// setOffset moves the cursor by re-adding existing characters through addch;
					// picture and point are switched off for that call so addch writes each
					// character back unchanged instead of skipping editing cells or calling
					// addNnac.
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
					// Other fields are left-aligned: maxIdx ends after the last non-space
					// character copied, cells past the copied length become spaces, and characters
					// outside the data range become spaces. Example: len 6 and "AB  " give maxIdx
					// 2.
					ini = val.toCharArray();
					ml = len <= ini.length ? len : ini.length;
					for (int i = ml; i < len; i++) {
						data[i] = ' ';
					}
					--ml;
					for (; ml >= 0 && ini[ml] == ' '; ml--) {}
					maxIdx = ++ml;
					ml--;
					for (; ml >= 0; ml--) {
						data[ml] = getValidChar(ini[ml]);
					}
				}
			} else {
				for (int i = 0; i < len; i++) {
					data[i] = ' ';
				}
			}
		}

		public String getValue() {
			// Only the entered part up to maxIdx is returned, without prompt or padding cells.
			return new String(data, 0, maxIdx);
		}

		/**
		 * Resets the cursor and logical length only; the characters stay in data and getData pads
		 * over them.
		 */
		public void clear() {
			idx = 0;
			maxIdx = col = 0;
		}

		public void cl2End() {
			maxIdx = col = idx;
		}

		/**
		 * Handles the decimal point key. idx is first put on the last integer cell because delNnac
		 * works from it; each non-editing cell between the old cursor and the point gets one
		 * delNnac, pushing typed digits right up to the point. Example with "999.99": after "12"
		 * (idx 2), "12 " becomes " 12" and the cursor goes to index 4.
		 */
		void addDecPoint() {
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
		 * Stores one character at the cursor and advances it. Returns false when the part is full:
		 * the numeric no-auto-clear path then passes the character to addNnac, and other fields
		 * overwrite the last cell.
		 */
		boolean addch(char c) {
			if (selectedAll) {
				clear();
				selectedAll = false;
			}
			if (isNumeric && !numericAutoClear) {
				// n ends the part being typed into: the decimal point for the integer part, len
				// otherwise.
				int n = decPointIdx > 0 && idx <= decPointIdx ? decPointIdx : len;
				if (idx < n) {
					if (insMode) {
						for (int i = n - 1; i > idx; i--) {
							int j = i - 1;
							while (isEditingIndex(j)) {
								j--;
							}
							data[i] = data[j];
							// continue from the source position, skipping editing characters
							i = j + 1;
						}
						if (maxIdx < n) {
							maxIdx++;
						}
					}
					data[idx++] = c;
					col++;
					// When right() has moved the cursor past the text (update mode), the cells
					// skipped become spaces. Example: maxIdx 2 and cursor 4; one key stores at 4,
					// blanks 3 and 2 and sets maxIdx to 5.
					if (idx > maxIdx) {
						for (int i = idx - 2; i >= maxIdx; i--) {
							data[i] = ' ';
						}
						maxIdx = idx;
					}
					// In overwrite mode a following editing cell is filled from the picture by a
					// recursive call, which carries the cursor past it.
					if (idx < n && !insMode && isEditingIndex(idx)) {
						return addch(pict[idx]);
					}
					return true;
				}
				addNnac(c);
				return false;
			}
			if (idx < len) {
				if (insMode) {
					// With the field full the shift starts at maxIdx - 1, so the last character is
					// dropped.
					for (int i = maxIdx < len ? maxIdx : maxIdx - 1; i > idx; i--) {
						data[i] = data[i - 1];
					}
					if (maxIdx < len) {
						maxIdx++;
					}
				}
				data[idx++] = c;
				// col advances by two for characters the terminal model reports as double width.
				col += tm.dblWidth(c) ? 2 : 1;
				if (idx > maxIdx) {
					for (int i = idx - 2; i >= maxIdx; i--) {
						data[i] = ' ';
					}
					maxIdx = idx;
				}
				// Editing cells are filled from the picture here only when edited-formatted entry
				// is on.
				if (editedFormatted && isEditingIndex(idx)) {
					return addch(pict[idx]);
				}
				return true;
			} else if (idx > 0) {
				data[idx - 1] = c;
			}
			return false;
		}

		/**
		 * Index of the first cell that is not a zero, space, sign or editing cell, or data.length
		 * when none is found. Example: "  0012" gives 4.
		 */
		private int getFirstDigitIdx() {
			int firstDigitIdx;
			for (firstDigitIdx = 0; firstDigitIdx < data.length && (data[firstDigitIdx] == '0' || data[firstDigitIdx] == ' ' || data[firstDigitIdx] == '+' || data[firstDigitIdx] == '-' || isEditingIndex(firstDigitIdx)); firstDigitIdx++) {}
			return firstDigitIdx;
		}

		/**
		 * Calculator-style entry into a full part. In the integer part, if a leading zero or space
		 * exists, every digit moves one cell left (editing cells stay put, refreshed from the
		 * picture near the number) and c lands in the last integer cell; otherwise, or in the
		 * decimal part, c replaces the last cell. Example: "  123" and '4' give " 1234".
		 */
		private void addNnac(char c) {
			int idx0, idx1;
			boolean decPart = decPointIdx > 0 && idx > decPointIdx;
			if (decPart) {
				idx0 = decPointIdx + 1;
				idx1 = data.length;
			} else {
				idx0 = 0;
				idx1 = decPointIdx > 0 ? decPointIdx : data.length;
			}
			int firstDigitIdx = getFirstDigitIdx();
			if (!decPart && firstDigitIdx > 0) {
				for (int editing = 0, j = idx0 + 1; j < idx1; j++) {
					if (isEditingIndex(j)) {
						if (j >= firstDigitIdx - 1) {
							data[j] = pict[j];
						}
						editing++;
					} else {
						data[j - 1 - editing] = data[j];
						editing = 0;
					}
				}
			}
			data[idx1 - 1] = c;
		}

		public boolean isAtEnd() {
			// True when the cursor is one past the last cell; repaint then puts the caret on the
			// last cell.
			return idx == len;
		}

		/**
		 * Deletes the character under the cursor, shifts the rest left and blanks the freed end
		 * cell; if the cursor then lies past the text it steps back one.
		 */
		public void delcur() {
			selectedAll = false;
			if (idx < maxIdx) {
				for (int i = idx + 1; i < maxIdx; i++) {
					data[i - 1] = data[i];
				}
				if (maxIdx > 0) {
					data[--maxIdx] = ' ';
				}
				if (idx > maxIdx) {
					col -= tm.dblWidth(data[idx]) ? 2 : 1;
					idx--;
				}
			}
		}

		/**
		 * Delete and backspace for the numeric no-auto-clear path. The cursor cell is clamped to
		 * the last cell and stepped left off editing cells; every digit left of it moves one cell
		 * right within its part, so the number stays right-justified. The cursor does not move and
		 * the result is always true. Example: " 1234" with the cursor at 4 gives "  123".
		 */
		boolean delNnac() {
			int firstDigitIdx;
			boolean Return = true;
			selectedAll = false;
			int idx = this.idx;
			if (idx >= len) {
				idx = len - 1;
			}
			while (isEditingIndex(idx)) {
				idx--;
			}
			int n;
			// The part starts at 0 for the integer part and just after the point for the decimal
			// part.
			if (decPointIdx > 0) {
				if (idx > decPointIdx) {
					n = decPointIdx + 1;
				} else {
					n = 0;
				}
			} else {
				n = 0;
			}
			firstDigitIdx = getFirstDigitIdx();
			// Editing cells up to the first non-editing cell after the first significant digit are
			// blanked rather than shifted, so separators left of the number disappear as it
			// shrinks.
			for (++firstDigitIdx; isEditingIndex(firstDigitIdx); firstDigitIdx++) {}
			for (int i = idx; i > n; i--) {
				if (pict != null) {
					if (i >= pict.length || !isEditing(pict[i])) {
						int j;
						// Each digit cell takes the nearest non-editing cell on its left, so
						// digits hop over separators.
						for (j = i - 1; j >= n; j--) {
							if (j >= pict.length || !isEditing(pict[j])) {
								data[i] = data[j];
								break;
							}
						}
					} else if (i <= firstDigitIdx) {
						data[i] = ' ';
					}
				} else {
					data[i] = data[i - 1];
				}
			}
			// The freed first cell becomes a space, or '0' in the decimal part.
			if (!isEditingIndex(n)) {
				data[n] = decPointIdx > 0 && n > decPointIdx ? '0' : ' ';
			}
			return Return;
		}

		/**
		 * Backspace for other fields: removes the character before the cursor and shifts the text
		 * left, or only moves when the cursor is past the text. Returns false at the first cell so
		 * the caller may end input.
		 */
		public boolean delch() {
			boolean Return = true;
			selectedAll = false;
			if (idx > 0) {
				col -= tm.dblWidth(data[idx - 1]) ? 2 : 1;
				if (idx > maxIdx) {
					idx--;
				} else {
					for (int i = idx; i < maxIdx; i++) {
						data[i - 1] = data[i];
					}
					idx--;
					data[--maxIdx] = ' ';
				}
				if (editedFormatted && isEditingIndex(idx)) {
					Return = delch();
				}
			} else {
				Return = false;
			}
			return Return;
		}

		/**
		 * Moves left and keeps going over editing cells, except that without edited-formatted
		 * entry it stops on the point cell. False at the first cell.
		 */
		public boolean left() {
			boolean Return = true;
			selectedAll = false;
			if (idx > 0) {
				col -= tm.dblWidth(data[idx - 1]) ? 2 : 1;
				idx--;
				if (editedFormatted || idx != decPointIdx) {
					if (isEditingIndex(idx)) {
						Return = left();
					}
				}
			} else {
				Return = false;
			}
			return Return;
		}

		public boolean right() {
			boolean Return = true;
			selectedAll = false;

			// In update mode the cursor may reach the last cell even past the text; otherwise it
			// stops at maxIdx. Editing cells are skipped.
			if (idx < (update ? len - 1 : maxIdx)) {
				col += tm.dblWidth(data[idx]) ? 2 : 1;
				idx++;
				if (pict != null && idx < pict.length && isEditing(pict[idx])) {
					right();
				}
			} else {
				Return = false;
			}
			return Return;
		}

		/**
		 * Numeric no-auto-clear fields home to the first significant digit, others to 0. Returns
		 * false only when the cursor was already at 0; col is set to the index, without
		 * double-width counting.
		 */
		public boolean home() {
			selectedAll = false;
			boolean Return = !(idx == 0);

			int newIdx = isNumeric && !numericAutoClear ? getFirstDigitIdx() : 0;
			idx = newIdx;
			col = newIdx;
			return Return;
		}

		/**
		 * On a full field the cursor goes to the last cell, otherwise just after the text; col is
		 * rebuilt from character widths. False when the cursor was already there.
		 */
		public boolean end() {
			boolean Return;
			selectedAll = false;
			if (maxIdx == len) {
				Return = !(idx == maxIdx - 1);
				idx = maxIdx - 1;
			} else {
				Return = !(idx == maxIdx);
				idx = maxIdx;
			}
			col = 0;
			for (int i = 0; i < idx; i++) {
				col += tm.dblWidth(data[i]) ? 2 : 1;
			}
			return Return;
		}

		/**
		 * A target right of the cursor is reached by re-adding existing characters with addch
		 * (control characters become spaces), which can extend maxIdx; the index is then set only
		 * if offs is below maxIdx.
		 */
		public void setOffset(int offs) {
			if (offs > 0) {
				while (idx < len && idx < offs) {
					if (data[idx] < ' ' || data[idx] == 0x7f) {
						addch(' ');
					} else {
						addch(data[idx]);
					}
				}
			}
			if (maxIdx > 0 && offs < maxIdx) {
				idx = offs;
				col = 0;
				for (int i = 0; i < idx; i++) {
					col += tm.dblWidth(data[i]) ? 2 : 1;
				}
			}
		}

		public int getOffset() {
			return col;
		}

		int getLength() {
			return len;
		}

		/**
		 * Pads the cells after the text with the prompt character or spaces and returns the buffer
		 * itself, so callers see its live contents.
		 */
		public char[] getData(boolean prmpt) {
			if (prmpt) {
				for (int i = maxIdx; i < len; i++) {
					data[i] = promptChar;
				}
			} else {
				for (int i = maxIdx; i < len; i++) {
					data[i] = ' ';
				}
			}
			return data;
		}

	}

	private boolean alphaAutoClear;
	private boolean numericAutoClear;
	private boolean editedFormatted;
	private boolean updateFromScreen;
	private boolean cl2endFillSpaces;
	/**
	 * Inclusive range of character codes that setValue keeps for non-numeric fields; null means no
	 * limit.
	 */
	private int[] dataRange;
	/**
	 * Value loaded by initialize, restored by Ctrl-Z.
	 */
	private String undo;
	private InpData inp = new InpData();
	private Terminal tt;
	private TerminalModel tm;
	/**
	 * Screen column, line (both 0-based) and requested length; the buffer may be shorter when
	 * clipped at the right edge.
	 */
	private int col, line, length;
	private Dimension size;

	private boolean isNumeric;

	private int attr;

	private boolean auto;
	private PicobolTextListener listener;
	/**
	 * Colour and attribute in force before this field took over, or NOT_SET when no value is held.
	 */
	private long savebackcolor = NOT_SET;
	private long savetermattr = NOT_SET;

	private boolean activeAccept;
	private boolean update;
	private boolean prompt;

	private char promptChar;
	private Justification just;
	private GuiFactoryImpl gf;

	private static final long NOT_SET = 0xFFFFFFFFFFFFFFFL;
	private boolean upper;
	private boolean lower;
	private boolean full;
	private boolean required;
	private boolean zeroFill;
	private char promptCharOrig;
	private boolean promptAll;
	private String promptAllStr;
	/**
	 * Highest cursor index seen by display; with no auto-clear outside update mode, screen text
	 * from here on is kept.
	 */
	private int taMaxIdx;

	/**
	 * Creates a new instance of TerminalAccept
	 */
	public TerminalAccept(GuiFactoryImpl gf) {

		promptChar = gf.getCsProperty().get("veltera.terminal.screen_prompt", '_');
		promptCharOrig = promptChar;
		promptAllStr = gf.getCsProperty().get("veltera.terminal.screen_prompt_all", "");
		// Prompt-all is on when its setting is YES or PROTECTED, case ignored.
		if (promptAllStr != null && (promptAllStr.equalsIgnoreCase("YES") || promptAllStr.equalsIgnoreCase("PROTECTED"))) {
			promptAll = true;
		}
		alphaAutoClear = gf.getCsProperty().get("veltera.terminal.alpha_autoclear", false);
		noAutoClear = gf.getCsProperty().get("veltera.terminal.no_autoclear", false);
		numericAutoClear = gf.getCsProperty().get("veltera.terminal.numeric_autoclear", true);
		editedFormatted = gf.getCsProperty().get("veltera.terminal.edited_formatted", false);
		updateFromScreen = gf.getCsProperty().get("veltera.terminal.update_from_screen", false);
		cl2endFillSpaces = gf.getCsProperty().get("veltera.terminal.cl2end_fill_spaces", false);
		// The setting is "low,high" or just "low", leaving high unbounded; a number that fails to
		// parse leaves the range unset. Example: "32,126" keeps codes 32 to 126.
		String s = gf.getCsProperty().get("veltera.terminal.data_range", (String) null);
		int[] dr = null;
		String[] ss;
		if (s != null && (ss = s.split("\\,")).length > 0) {
			if (ss.length == 1) {
				try {
					dr = new int[] { Integer.parseInt(ss[0]), Integer.MAX_VALUE };
				} catch (NumberFormatException e) {}
			} else {
				try {
					dr = new int[] { Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) };
				} catch (NumberFormatException e) {}
			}
		}
		this.dataRange = dr;
		this.gf = gf;
	}

	/**
	 * Setting it false skips the terminal repaint of the next repaint call only; repaint resets it
	 * to true.
	 */
	public boolean dorepaint = true;

	public void repaint() {
		repaint(true);
	}

	/**
	 * Places the caret at the field column plus the buffer column, one cell back when the cursor
	 * is past the last cell, or removes it when cursorOn is false or the component is hidden.
	 */
	private void repaint(boolean cursorOn) {
		if (tm != null) {
			if (cursorOn && isVisible()) {
				if (inp.isAtEnd()) {
					tm.setCaretAt(col + inp.col - 1, line, this);
				} else {
					tm.setCaretAt(col + inp.col, line, this);
				}
			} else {
				tm.unsetCaret(this);
			}
		}

		if (tt != null && dorepaint) {
			tt.repaint();
		}

		dorepaint = true;
	}

	public void display() {
		display(promptAll, true);
	}

	public void display(boolean prmpt) {
		display(prmpt, true);
	}

	/**
	 * Writes the whole field at its position. Prompt characters show only when both the prompt
	 * flag and prmpt are set; justification applies only when not prompting and either auto-clear
	 * is on or update mode is set.
	 */
	public void display(boolean prmpt, boolean changeattr) {
		if (length == 0) {
			return;
		}

		tm.move(col, line);
		if (changeattr) {
			tm.setAttr(attr);
			tm.setBackColor(getBackground());
			tm.setForeColor(getForeground());
		}

		char[] data;
		if (just != null && !prmpt && (!noAutoClear || update)) {
			data = just.get(inp.getData(prompt & prmpt));
		} else {
			data = inp.getData(prompt & prmpt);
		}
		taMaxIdx = Math.max(taMaxIdx, inp.idx);
		// Cells from taMaxIdx on are copied back from the screen, so existing text past the
		// furthest cursor position is not overwritten.
		if (noAutoClear && !update) {
			if (taMaxIdx < data.length) {
				char[] c = tm.getTextAt(line, col + taMaxIdx, data.length - taMaxIdx);
				System.arraycopy(c, 0, data, taMaxIdx, c.length);
			}
		}
		tm.addstr(data);
		repaint(prmpt);
	}

	public void setPicture(String p, boolean dpc) {
		if (inp != null) {
			inp.setPicture(p, dpc);
		}
	}

	/**
	 * Clips the buffer to the terminal width: width 80, column 75 and length 10 give 5 cells, and
	 * a field starting off screen gets 0 cells and a 1-cell size. The length is set before the
	 * picture and value because setValue reads both. With update from screen, the initial value is
	 * replaced by screen text read with 1-based coordinates.
	 */
	public void initialize(Terminal t, int c, int l, String iniVal, int ll, String pict, boolean decPointComma) {
		col = c;
		line = l;
		length = ll;
		tt = t;
		tm = t.getTerminalModel();
		int tmWidth = tm.getWidth();
		int len = col + length <= tmWidth ? length : tmWidth > col ? tmWidth - col : 0;
		if (len == 0) {
			size = new Dimension(1, tm.getCharDim().height);
		} else {
			size = new Dimension(tm.getCharDim().width * len, tm.getCharDim().height);
		}
		inp.setLen(len);
		inp.setPicture(pict, decPointComma);
		if (updateFromScreen) {
			iniVal = tm.acceptFromScreen(line + 1, col + 1, len);
		}
		if (iniVal != null && iniVal.length() >= 0) {
			inp.setValue(undo = iniVal);
		}
		this.addKeyListener(this);
		this.addFocusListener(this);
	}

	public void keyPressed(KeyEvent e) {
		keyPressed(e, true);
	}

	/**
	 * Handles control keys first, then the editing function from the keyboard map, then ordinary
	 * characters. internalcall true lets the listener take first and last keys through
	 * getFirstLast. The listener is used unchecked, so addTextListener must come before key input.
	 * When a move cannot go further, exception or termination keys end input.
	 */
	public void keyPressed(KeyEvent e, boolean internalcall) {
		int editingvalue;

		if (length == 0) {
			return;
		}

		int keyCode = e.getKeyCode();

		/*
		 * Ctrl-L redraws the screen
		 */
		if (keyCode == 12) {
			Toolkit.getDefaultToolkit().redrawWin();
			Toolkit.getDefaultToolkit().sync();
			return;
		}

		/*
		 * Ctrl-X clears the input
		 */
		if (keyCode == 24) {
			inp.clear();
			display(true);
			return;
		}

		/* Ctrl-Z restores the initial value */
		if (keyCode == 26) {
			inp.clear();
			inp.setValue(undo);
			display(true);
			return;
		}

		/* other ctrl-alphabetic control characters are discarded */
		if (keyCode >= 1 && keyCode <= 26) {
			return;
		}
		MyKeyEvent eawt = new MyKeyEvent();
		eawt.setKeyChar(e.getKeyChar());
		eawt.setKeyCode(e.getKeyCode());

		// The keyboard map turns the key into a function code; VirtualKeyboard.editing gives its
		// editing action, or 0 for none.
		int cobFun = gf.getMyRemoteVirtualKeyboard().mapKey(eawt, e.getKeyCode());
		switch (editingvalue = VirtualKeyboard.editing(cobFun)) {
		case 65536: // first
			resetInsMode();
			if (!internalcall || !listener.getFirstLast(e)) {
				if (inp.home()) {
					repaint();
				} else if (VirtualKeyboard.exception(cobFun) >= 0) {
					listener.inputTerminated(e);
				}
			}
			break;
		case 131072: // last
			resetInsMode();
			if (!internalcall || !listener.getFirstLast(e)) {
				if (inp.end()) {
					repaint();
				} else if (VirtualKeyboard.exception(cobFun) >= 0) {
					listener.inputTerminated(e);
				}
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
		case 720896: // delete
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
			break;
		case 786432: // backspace
			b = isNumeric && !numericAutoClear ? inp.delNnac() : inp.delch();
			if (b) {
				display(true);
			} else if (VirtualKeyboard.exception(cobFun) >= 0) {
				listener.inputTerminated(e);
			}
			break;
		case 851968: // insert
			toggleInsMode();
			repaint();
			if (VirtualKeyboard.exception(cobFun) >= 0) {
				listener.inputTerminated(e);
			}
			break;
		case 917504: // clear
			inp.clear();
			display(true);
			if (VirtualKeyboard.exception(cobFun) >= 0) {
				listener.inputTerminated(e);
			}
			break;
		case 983040: // clear to end
			// Fills from the cursor to the end with spaces, stepping over the point with
			// addDecPoint; with auto set, the filled field is checked and input ends.
			if (cl2endFillSpaces) {
				while (inp.idx < inp.len) {
					if (inp.decPointIdx > 0 && inp.idx == inp.decPointIdx) {
						inp.addDecPoint();
					} else {
						inp.addch(' ');
					}
				}
				display(true);
				if (auto) {
					check();
					listener.inputTerminated(new PicobolTextEvent(this, 303));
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

		// Action keys and editing functions end here; only plain characters go on.
		if (e.isActionKey() || editingvalue != 0) {
			return;
		}

		char ch = e.getKeyChar();
		if (e.getKeyCode() == 32) {
			ch = ' ';
		} else {
			// The character comes from the key code, not getKeyChar; space is kept as is.
			ch = Toolkit.key2ASCII(e.getKeyCode()).charAt(0);
		}
		if (isNumeric) {
			boolean ok = Character.isDigit(ch);
			boolean addDecPoint = false;
			boolean addSign = false;
			int signIdx = -1;
			if (!ok) {
				// With numeric auto-clear, separators, '/', space and '-' are stored as typed.
				if (numericAutoClear) {
					ok = ch == ',' || ch == '.' || ch == '/' || ch == ' ' || ch == '-';
				} else if (addSign = ch == '-' || ch == '+') {
					if (inp.isSigned) {
						// The sign goes just left of the first significant digit, stepping left
						// past editing cells, kept left of the point and no lower than 0; " 1234"
						// gives index 0. A field not marked signed rejects sign keys.
						signIdx = inp.getFirstDigitIdx() - 1;
						for (; signIdx >= 0 && inp.isEditingIndex(signIdx); signIdx--) {}
						if (inp.decPointIdx > 0 && signIdx > inp.decPointIdx) {
							signIdx = inp.decPointIdx - 1;
						}
						if (signIdx < 0) {
							signIdx = 0;
						}
						ok = true;
					}
				} else if (ok = ch == inp.decPointChar) {
					// The point key is accepted only while the cursor is left of the point.
					if (!(addDecPoint = inp.idx < inp.decPointIdx)) {
						ok = false;
					}
				}
			}
			if (ok) {
				if (addDecPoint) {
					inp.addDecPoint();
				} else if (addSign) {
					// '-' writes a minus, while '+' only removes one.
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
				display(true);
			} else if (ch != '\u0107' && ch != '\u014a') {
				Toolkit.getDefaultToolkit().beep();
			}
		} else if (ch < ' ' || ch == 0x7f) {
			// not to be handled
		} else {
			// Key codes 128 to 249 are stored as that character; otherwise case follows the
			// field's upper or lower flag first, then the keyboard setting.
			if (keyCode > 127 && keyCode <= 249) {
				inp.addch((char) keyCode);
			} else if (upper) {
				inp.addch(Character.toUpperCase(ch));
			} else if (lower) {
				inp.addch(Character.toLowerCase(ch));
			} else if (this.gf.getKdbUpper()) {
				inp.addch(Character.toUpperCase(ch));
			} else if (this.gf.getKdbLower()) {
				inp.addch(Character.toLowerCase(ch));
			} else {
				inp.addch(ch);
			}
			display(true);
		}

		// Once the cursor reaches the end, the field is checked and input ends.
		if (auto) {
			if (inp.idx == inp.len) {
				check();
				listener.inputTerminated(new PicobolTextEvent(this, 303));
			}
		}
		return;
	}

	public void keyTyped(KeyEvent e) {
		keyPressed(e);
	}

	public void keyReleased(KeyEvent e) {}

	public void addTextListener(PicobolTextListener l) {
		this.listener = l;
	}

	public void removeTextListener() {
		this.listener = null;
	}

	/**
	 * An underscore prompt becomes a space while underline is on; turning underline off restores
	 * the configured prompt, also undoing setPromptChar.
	 */
	public void setUnderline(boolean b) {
		if (b) {
			if (promptChar == UNDERSCORE_CHAR) {
				promptChar = ' ';
			}
			attr |= 0x2000000;
		} else {
			attr &= ~0x2000000;
			promptChar = promptCharOrig;
		}
	}

	public void setBold(boolean b) {
		if (b) {
			attr |= 0x1000000;
		} else {
			attr &= ~0x1000000;
		}
	}

	public void setNoEcho(boolean b) {
		if (b) {
			attr |= 0x10000000;
			// With values from the screen, hidden input starts empty instead of holding the screen
			// text.
			if (updateFromScreen) {
				inp.setValue("");
			}
		} else {
			attr &= ~0x10000000;
		}
	}

	public void setBlink(boolean b) {
		if (b) {
			attr |= 0x8000000;
		} else {
			attr &= ~0x8000000;
		}
	}

	public void setReverse(boolean b) {
		if (b) {
			attr |= 0x4000000;
		} else {
			attr &= ~0x4000000;
		}
	}

	public void setAuto(boolean b) {
		auto = b;
	}

	public void setUpdate(boolean b) {
		update = b;
	}

	public void setPrompt(boolean b) {
		prompt = b;
	}

	public void setPromptChar(char c) {
		promptChar = c;
	}

	public void setLower(boolean b) {
		lower = b;
	}

	public void setUpper(boolean b) {
		upper = b;
	}

	public void setFull(boolean b) {
		full = b;
	}

	public void setRequired(boolean b) {
		required = b;
	}

	public void setZeroFill(boolean b) {
		zeroFill = b;
	}

	/**
	 * Saves the colour and attribute in force, applies the field's own, writes the buffer when
	 * update or prompt is set and places the caret. Selection is armed for alphanumeric fields or
	 * edited-formatted pictures under alpha auto-clear, and for numeric fields without a picture
	 * or edited-formatted entry under numeric auto-clear; the first key then replaces the value.
	 */
	public void focusGained(CobolFocusEvent e) {

		if (length == 0) {
			return;
		}
		tm.move(col, line);

		savebackcolor = tm.getBackColor();
		savetermattr = tm.getTermAttr();
		tm.setAttr(attr);
		tm.setBackColor(getBackground());
		tm.setForeColor(getForeground());
		if (update || prompt) {
			tm.addstr(inp.getData(prompt));
		}

		tm.move(col + inp.idx, line);
		tm.setCaretAt(col + inp.col, line, this);


		if (alphaAutoClear && (!isNumeric || (inp.pict != null && editedFormatted))
				|| numericAutoClear && isNumeric && (inp.pict == null || !editedFormatted)) {
			inp.setSelectedAll(true);
		}
		tt.repaint();

	}

	/**
	 * Removes the caret, sends the cursor to the first cell, leaves insert mode and restores the
	 * saved colour and attribute where one was saved.
	 */
	public void focusLost(CobolFocusEvent e) {
		if (length == 0) {
			return;
		}

		tm.unsetCaret(this);
		inp.col = inp.idx = 0;

		resetInsMode();

		if (savebackcolor != NOT_SET) {
			tm.setBackColor((int) savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int) savetermattr);
			savetermattr = NOT_SET;
		}
		tt.repaint();
	}

	/**
	 * When the field stops being active under prompt-all, it is redrawn without prompt characters,
	 * except when it was active and the setting is YES.
	 */
	public void setActiveAccept(boolean b) {
		if (!b && promptAll && ((activeAccept && promptAllStr.equalsIgnoreCase("PROTECTED")) || !activeAccept)) {
			display(false);
		}
		activeAccept = b;
	}

	@Override
	public void asyncProcessEvent(AWTEvent e) {}

	protected void processEvent(AWTEvent evt_) {

		if (evt_ instanceof KeyEvent) {
			this.processKeyEvent((KeyEvent) evt_);
		} else if (evt_ instanceof FocusEvent) {
			this.processFocusEvent((FocusEvent) evt_);
		} else if (evt_ instanceof MouseEvent) {
			this.processMouseEvent((MouseEvent) evt_);
		}
	}

	public boolean getActiveAccept() {
		return activeAccept;
	}

	public void setSelfAct(boolean b) {}

	public boolean getSelfAct() {
		return false;
	}

	public void setSize(int w, int h) {}

	public void setLocation(int x, int y) {
		super.setLocation(x, y);
	}

	/**
	 * Requested width and height are ignored; the size from initialize is used, or 1 by 1 before
	 * it.
	 */
	public void setBounds(int x, int y, int w, int h) {
		if (size != null) {
			super.setBounds(x, y, size.width, size.height);
		} else {
			super.setBounds(x, y, 1, 1);
		}
	}

	public void setValue(String v) {
		inp.setValue(v);
		display(promptAll);
	}

	public void refreshValue(String v) {
		inp.setValue(v);
		// Unlike setValue, keeps the terminal's current colour and attribute.
		display(promptAll, false);
	}

	/**
	 * Returns the entered text, justified to the full length when a justification is set, then
	 * case-converted in the same flag order as typing.
	 */
	public String getValue() {

		String Return = inp.getValue();
		if (just != null) {
			Return = just.get(Return, inp.getLength());
		}
		if (upper) {
			return Return.toUpperCase();
		} else if (lower) {
			return Return.toLowerCase();
		} else if (this.gf.getKdbUpper()) {
			return Return.toUpperCase();
		} else if (this.gf.getKdbLower()) {
			return Return.toLowerCase();
		} else {
			return Return;
		}
	}

	public void setNumeric(boolean b) {
		isNumeric = b;
	}

	public void setCursorPos(int crs) {
		setCursorPos(crs, false);
	}

	public void setCursorPos(int crs, boolean saveselctedall) {
		if (update && crs > 0 && (((crs) >> 16) - 1 == line)) {
			boolean savesa = inp.selectedAll;
			if (isNumeric && saveselctedall) {
				inp.selectedAll = false;
			}
			inp.setOffset((crs & 0xffff) - 1 - col);
			if (isNumeric && saveselctedall) {
				inp.selectedAll = savesa;
			}
		}
	}

	public void setJustification(Justification j) {
		just = j;
	}

	public int getCursorPos() {
		return (((line + 1) << 16) | (col + inp.getOffset() + 1));
	}

	/**
	 * Returns a message when a required field has its cursor on the first cell, or a full field is
	 * partly filled (cursor neither at start nor end); otherwise null. Zero fill pads a short
	 * value from its end with '0', writing the point directly at its index; the field is then
	 * redrawn and saved colour and attribute restored.
	 */
	public String check() {
		if (length == 0) {
			return null;
		}
		if (required && inp.idx == 0) {
			return Factory.getSysMsg("ef_input_required_msg");
		}
		if (full && inp.idx != inp.len && inp.idx != 0) {
			return Factory.getSysMsg("ef_input_filled_msg");
		}
		if (zeroFill && inp.maxIdx < inp.len) {
			for (inp.end(); inp.idx < inp.len;) {
				if (inp.idx == inp.decPointIdx) {
					inp.data[inp.idx++] = inp.decPointChar;
					inp.col++;
					inp.maxIdx = Math.max(inp.maxIdx, inp.idx);
				} else {
					inp.addch('0');
				}
			}
		}
		display(promptAll);
		if (savebackcolor != NOT_SET) {
			tm.setBackColor((int) savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int) savetermattr);
			savetermattr = NOT_SET;
		}
		return null;
	}

	public void setKdbUpper(boolean b) {
		if (b) {
			setKdbLower(false);
		}
	}

	public void setKdbLower(boolean b) {
		if (b) {
			setKdbUpper(false);
		}
	}

	public void debug(int i) {}

	public Dimension minimumSize() {
		return new Dimension(0, 0);
	}

	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public Dimension getSize() {
		return new Dimension(0, 0);
	}

	public void draw() {}

	public void setSize(Dimension d) {}

	public void setLocation(Point d) {}

	public void setForeground(Color d) {
		super.setForeground(d);
	}

	public void setBackground(Color d) {
		super.setBackground(d);
	}

	/**
	 * A null parent is ignored.
	 */
	public void setParent(Container container_) {
		if (container_ != null) {
			super.setParent(container_);
		}
	}

	/**
	 * Plain focus events are not handled; focus work goes through the CobolFocusEvent overloads.
	 */
	public void focusLost(FocusEvent fe) {}

	public void focusGained(FocusEvent fe) {}

	private void resetInsMode() {
		if (inp.insMode) {
			toggleInsMode();
		}
	}

	/**
	 * Keeps the terminal model's insert cursor in step with the buffer's insert mode and drops any
	 * pending selection.
	 */
	private void toggleInsMode() {
		tm.insertCursor = inp.insMode = !inp.insMode;
		inp.selectedAll = false;
	}

	/**
	 * Saves only into empty slots, so a second call keeps the first saved values.
	 */
	public void saveBGandAttr() {
		if (savebackcolor == NOT_SET) {
			savebackcolor = tm.getBackColor();
		}
		if (savetermattr == NOT_SET) {
			savetermattr = tm.getTermAttr();
		}
	}

	public void restoreBGandAttr() {
		if (savebackcolor != NOT_SET) {
			tm.setBackColor((int) savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int) savetermattr);
			savetermattr = NOT_SET;
		}
	}

	/**
	 * A count in parentheses adds that many copies of the previous character minus the one already
	 * written; the loop then steps over the closing character. Example: "9(3).99" gives "999.99".
	 * Null or empty input gives null.
	 */
	private static final char[] normalizePic(String p) {
		int i, iLen;
		char c;
		if (p != null && (iLen = p.length()) > 0) {
			StringBuilder sb = new StringBuilder();
			char lChar = 0;
			for (i = 0; i < iLen; i++) {
				if ((c = p.charAt(i)) == '(') {
					int j, pLen = 0;
					for (i++; Character.isDigit(c = p.charAt(i)); i++) {
						pLen *= 10;
						pLen += Character.digit(c, 10);
					}
					for (j = 0, pLen--; j < pLen; j++) {
						sb.append(lChar);
					}
				} else {
					sb.append(lChar = c);
				}

			}
			return sb.toString().toCharArray();
		} else {
			return null;
		}
	}

	private char getValidChar(char c) {
		return dataRange == null || c >= dataRange[0] && c <= dataRange[1] ? c : ' ';
	}

	/**
	 * When set, display skips justification outside update mode and keeps screen text past
	 * taMaxIdx.
	 */
	private boolean noAutoClear;


}
