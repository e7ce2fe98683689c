/*
 * Decodes a packed key type by masking alone: each test keeps the kind field, the edit field or
 * the low 16-bit code and compares or returns it, so no state is kept and every method is static.
 */
package com.veltera.gui;

import java.text.DecimalFormatSymbols;

/**
 * Reads the packed key types that the clients' keyboards produce. A type packs four fields: bits
 * 24-31 a key id, bits 20-23 the kind (0 data, 1 exception, 2 termination, 3 invalid, 4 hotkey),
 * bits 16-19 the edit action (1 first, 2 last, 3 next, 4 previous, 5 up, 6 down, 7 page up, 8 page
 * down, 9 left, 10 right, 11 delete, 12 backspace, 13 insert, 14 clear, 15 clear to end) and bits
 * 0-15 the exception or termination code. For example tab, 0x02230009, is termination 9 with
 * edit=next.
 */
public class VirtualKeyboard {

	private static final int KIND_MASK = 0x00F00000;
	private static final int EDIT_MASK = 0x000F0000;
	private static final int CODE_MASK = 0x0000FFFF;

	private static final int KIND_EXCEPTION = 0x00100000;
	private static final int KIND_TERMINATION = 0x00200000;
	private static final int KIND_HOTKEY = 0x00400000;

	/**
	 * The edit action "next" with no exception or termination.
	 */
	private static final int STANDARD_NEXT = 0x00030000;

	/**
	 * The decimal separator of the default locale, typed by the keypad's decimal key.
	 */
	public static final char LOCALE_DECIMAL_SEPARATOR = DecimalFormatSymbols.getInstance().getDecimalSeparator();

	/**
	 * The kind is matched by equality, so kinds 0 (data) and 3 (invalid) pass none of the three
	 * tests; 0x00400005, for example, is a hotkey and neither an exception nor a termination.
	 */
	public static boolean isException(int type) {
		return (type & KIND_MASK) == KIND_EXCEPTION;
	}

	public static boolean isTermination(int type) {
		return (type & KIND_MASK) == KIND_TERMINATION;
	}

	public static boolean isHotkey(int type) {
		return (type & KIND_MASK) == KIND_HOTKEY;
	}

	/**
	 * True when the key carries an edit action, whatever its kind.
	 */
	public static boolean isScreenEditing(int type) {
		// A plain data key with no edit field, such as 0x00000041, gives false.
		return (type & EDIT_MASK) != 0;
	}

	/**
	 * The exception code, or -1 when the key is not an exception key.
	 */
	public static int exception(int type) {
		// Codes fit in 16 bits (0 to 65535), so -1 can never be confused with a real code.
		return isException(type) ? (type & CODE_MASK) : -1;
	}

	/**
	 * The termination code, or -1 when the key is not a termination key.
	 */
	public static int termination(int type) {
		return isTermination(type) ? (type & CODE_MASK) : -1;
	}

	/**
	 * The edit action in place (bits 16-19 unshifted), so "next" is 0x30000 (196608); 0 when there
	 * is none.
	 */
	public static int editing(int type) {
		// To compare, shift the action number left by 16 bits: down (6) is 0x60000 and clear (14)
		// is 0xE0000.
		return type & EDIT_MASK;
	}

	/**
	 * The type of a key that moves to the next field without terminating the accept, as sent when a
	 * field fills up by itself.
	 */
	public static int getStandardNext() {
		// Kind and code are both 0 here, so termination and exception give -1 for this value,
		// while isScreenEditing is true and editing gives 0x30000.
		return STANDARD_NEXT;
	}
}
