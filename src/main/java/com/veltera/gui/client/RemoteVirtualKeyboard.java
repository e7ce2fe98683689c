/*
 * Translates AWT key and mouse input into packed int codes for a remote GUI client, using a
 * per-key table that can be changed at runtime. Field initializers build the key table, and the
 * constructor indexes it by name. modifyKey(String, String) reads a modifier-prefixed key name and
 * a whitespace-separated option string, then rewrites that key's packed type, substitute
 * character, invalid flag or hotkey text, creating per-modifier variants as needed. mapKey and
 * mapMouseEvent look up the key for an event code, pick the variant that matches the event's
 * Shift/Ctrl/Alt state and return its packed code, possibly rewriting the event's char and
 * consuming function-key events. The key table, hotKeys, letters and digits are mutable state
 * shared by configuration and mapping.
 */
package com.veltera.gui.client;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Config;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class RemoteVirtualKeyboard extends VirtualKeyboard
{

	/**
	 * Shared synthetic Enter press, built lazily by getEnterKeyEvent and reused by every
	 * isPushButtonActivatedByEnter call.
	 */
	private static KeyEvent ENTER_KEY_EVENT;

	// new key codes to map mouse events
	public static final int MOUSE_MOVED   = 10001;
	public static final int LEFT_DOWN     = 10002;
	public static final int LEFT_UP       = 10003;
	public static final int LEFT_DOUBLE   = 10004;
	public static final int MIDDLE_DOWN   = 10005;
	public static final int MIDDLE_UP     = 10006;
	public static final int MIDDLE_DOUBLE = 10007;
	public static final int RIGHT_DOWN    = 10008;
	public static final int RIGHT_UP      = 10009;
	public static final int RIGHT_DOUBLE  = 10010;

	/**
	 * Each of these fields is assigned inside the mKeyArray initializer below, so they are set in
	 * declaration order, and findKey returns these same instances that modifyKey edits.
	 */
	private VirtualKey vkEnter;
	private VirtualKey vkTab;
	private VirtualKey vkBcksp;
	private VirtualKey vkEnd;
	private VirtualKey vkHome;
	private VirtualKey vkInsert;
	private VirtualKey vkDelete;
	private VirtualKey vkClear;
	private VirtualKey vkCl2End;
	private VirtualKey vkHelp;
	private VirtualKey vkLeft;
	private VirtualKey vkRight;
	private VirtualKey vkUp;
	private VirtualKey vkDown;
	private VirtualKey vkPageUp;
	private VirtualKey vkPageDown;
	private VirtualKey vkF1;
	private VirtualKey vkF2;
	private VirtualKey vkF3;
	private VirtualKey vkF4;
	private VirtualKey vkF5;
	private VirtualKey vkF6;
	private VirtualKey vkF7;
	private VirtualKey vkF8;
	private VirtualKey vkF9;
	private VirtualKey vkF10;
	private VirtualKey vkF11;
	private VirtualKey vkF12;
	private VirtualKey vkF13;
	private VirtualKey vkF14;
	private VirtualKey vkF15;
	private VirtualKey vkF16;
	private VirtualKey vkF17;
	private VirtualKey vkF18;
	private VirtualKey vkF19;
	private VirtualKey vkF20;
	private VirtualKey vkEscape;
	private VirtualKey vkPause;
	private VirtualKey vkDivide;
	private VirtualKey vkMultiply;
	private VirtualKey vkSubtract;
	private VirtualKey vkAdd;
	private VirtualKey vkDecimal;
	private VirtualKey vkNumpad0;
	private VirtualKey vkNumpad1;
	private VirtualKey vkNumpad2;
	private VirtualKey vkNumpad3;
	private VirtualKey vkNumpad4;
	private VirtualKey vkNumpad5;
	private VirtualKey vkNumpad6;
	private VirtualKey vkNumpad7;
	private VirtualKey vkNumpad8;
	private VirtualKey vkNumpad9;
	private VirtualKey mMoved;
	private VirtualKey mLeftDown;
	private VirtualKey mLeftUp;
	private VirtualKey mLeftDouble;
	private VirtualKey mMiddleDown;
	private VirtualKey mMiddleUp;
	private VirtualKey mMiddleDouble;
	private VirtualKey mRightDown;
	private VirtualKey mRightUp;
	private VirtualKey mRightDouble;
	
	/**
	 * One mappable key. The type int is packed: the top byte identifies the key, bits 0x00F00000
	 * hold the category (0 data, 1 exception, 2 termination, 3 invalid, 4 hotkey), bits 0x000F0000
	 * hold the edit action, and the low 16 bits hold the termination or exception number.
	 */
	public class VirtualKey
	{
		private String  description;
		private int     type;
		/**
		 * Substitute character; when nonzero, mapping writes it into the KeyEvent as both key char
		 * and key code.
		 */
		private int     value;
		/**
		 * When set, mapping returns 0x00300000 for this key instead of its type.
		 */
		private boolean invalid;
		/**
		 * Per-modifier variants, null until configured; mapKey(InputEvent, int) uses the one
		 * matching the exact modifier set and otherwise falls back to the base key.
		 */
		private VirtualKey shift;
		private VirtualKey ctrl;
		private VirtualKey shiftCtrl;
		private VirtualKey alt;
		private VirtualKey altShift;
		private VirtualKey altCtrl;
		private VirtualKey altShiftCtrl;

		/**
		 * Value stays 0, invalid stays false and no variants exist, so the mapping returns keyType
		 * unchanged.
		 */
		private VirtualKey(String desc, int keyType)
		{
			description = desc;
			type        = keyType;
		}
		private VirtualKey(char c)
		{
			description = "" + c;
			// The identity byte is the character with its high bit set, keeping it apart from the
			// table's 0x01 to 0x3F identities; for example 'A' (0x41) gives 0xC1000000 and '0'
			// (0x30) gives 0xB0000000.
			type        = (c << 24 | 0x80000000) & 0xFF000000;
			value       = c;
		}
	}

	/**
	 * Creates a variant with an explicit type and attaches it as the base key's shift variant.
	 */
	private class VirtualKeyShift extends VirtualKey
	{
		VirtualKeyShift(VirtualKey base, int shift)
		{
			super(base.description, shift);
			base.shift = this;
		}
	}

	/**
	 * Each entry has a distinct identity byte. Enter, 0x0120000D, decodes as identity 0x01,
	 * category 2 (termination), no edit action and low value 13; Tab, 0x02230009, adds edit action
	 * 3 (next) with low value 9.
	 */
	private VirtualKey[] mKeyArray = new VirtualKey[]
	{
		vkEnter    = new VirtualKey("enter",          0x0120000D),
		vkTab      = new VirtualKey("tab",            0x02230009),
		vkBcksp    = new VirtualKey("backspace",      0x030C0000),
		vkEnd      = new VirtualKey("end",            0x04020000),
		vkHome     = new VirtualKey("home",           0x05010000),
		vkInsert   = new VirtualKey("insert",         0x060D0000),
		vkDelete   = new VirtualKey("delete",         0x070B0000),
		vkClear    = new VirtualKey("clear",          0x080E0000),
		vkCl2End   = new VirtualKey("cl2end",         0x350F0000),
		vkHelp     = new VirtualKey("help",           0x0910005A),
		vkLeft     = new VirtualKey("left",           0x0A090000),
		vkRight    = new VirtualKey("right",          0x0B0A0000),
		vkUp       = new VirtualKey("up",             0x0C140034),
		vkDown     = new VirtualKey("down",           0x0D130035),
		vkPageUp   = new VirtualKey("pageup",         0x0E170043),
		vkPageDown = new VirtualKey("pagedown",       0x0F180044),
		vkF1       = new VirtualKey("f1",             0x10100001),
		vkF2       = new VirtualKey("f2",             0x11100002),
		vkF3       = new VirtualKey("f3",             0x12100003),
		vkF4       = new VirtualKey("f4",             0x13100004),
		vkF5       = new VirtualKey("f5",             0x14100005),
		vkF6       = new VirtualKey("f6",             0x15100006),
		vkF7       = new VirtualKey("f7",             0x16100007),
		vkF8       = new VirtualKey("f8",             0x17100008),
		vkF9       = new VirtualKey("f9",             0x18100009),
		vkF10      = new VirtualKey("f10",            0x1910000A),
		vkF11      = new VirtualKey("f11",            0x1A10000B),
		vkF12      = new VirtualKey("f12",            0x1B10000C),
		vkF13      = new VirtualKey("f13",            0x1C10000D),
		vkF14      = new VirtualKey("f14",            0x1D10000E),
		vkF15      = new VirtualKey("f15",            0x1E10000F),
		vkF16      = new VirtualKey("f16",            0x1F100010),
		vkF17      = new VirtualKey("f17",            0x20100011),
		vkF18      = new VirtualKey("f18",            0x21100012),
		vkF19      = new VirtualKey("f19",            0x22100013),
		vkF20      = new VirtualKey("f20",            0x23100014),
		vkEscape   = new VirtualKey("escape",         0x2410001B),
		vkPause    = new VirtualKey("pause",          0x2510FFFF),
		vkDivide   = new VirtualKey("divide",         0x26000000),
		vkMultiply = new VirtualKey("multiply",       0x27000000),
		vkSubtract = new VirtualKey("subtract",       0x28000000),
		vkAdd      = new VirtualKey("add",            0x29000000),
		vkDecimal  = new VirtualKey("decimal",        0x2A000000),
		vkNumpad0  = new VirtualKey("numpad0",        0x2B000000),
		vkNumpad1  = new VirtualKey("numpad1",        0x2C000000),
		vkNumpad2  = new VirtualKey("numpad2",        0x2D000000),
		vkNumpad3  = new VirtualKey("numpad3",        0x2E000000),
		vkNumpad4  = new VirtualKey("numpad4",        0x2F000000),
		vkNumpad5  = new VirtualKey("numpad5",        0x30000000),
		vkNumpad6  = new VirtualKey("numpad6",        0x31000000),
		vkNumpad7  = new VirtualKey("numpad7",        0x32000000),
		vkNumpad8  = new VirtualKey("numpad8",        0x33000000),
		vkNumpad9  = new VirtualKey("numpad9",        0x34000000),
		mMoved     = new VirtualKey("mmov",           0x3F100050),
		mLeftDown  = new VirtualKey("mldw",           0x36100051),
		mLeftUp    = new VirtualKey("mlup",           0x37100052),
		mLeftDouble      = new VirtualKey("mldc",     0x38100053),
		mMiddleDown      = new VirtualKey("mmdw",     0x39100054),
		mMiddleUp        = new VirtualKey("mmup",     0x3A100055),
		mMiddleDouble    = new VirtualKey("mmdc",     0x3B100056),
		mRightDown       = new VirtualKey("mrdw",     0x3C100057),
		mRightUp         = new VirtualKey("mrup",     0x3D100058),
		mRightDouble     = new VirtualKey("mrdc",     0x3E100059)
	};
	/**
	 * Must be declared after mKeyArray, because field initializers run in order and vkTab is still
	 * null before it. The type has no identity byte: Shift+Tab maps to data with edit action 4
	 * (previous).
	 */
	private VirtualKey vkShTab = new VirtualKeyShift(vkTab, 0x00040000);

	/**
	 * Maps a description such as "f5" to its base VirtualKey; the lookup is case-sensitive, and
	 * all names are lowercase.
	 */
	private Hashtable mKeyHash;
	/**
	 * Maps the getKey string (modifier prefix plus decimal type) to the hotkey text set by
	 * modifyKey.
	 */
	private Hashtable hotKeys;
	/**
	 * Base entries for letters and digits, reached only when a modifier is held; an unmodified
	 * letter or digit never maps.
	 */
	private VirtualKey[] letters;
	private VirtualKey[] digits;

	private int autoterminatedvalue;
	/**
	 * May be null, as in main; mapKey(KeyEvent) then consumes function-key events unconditionally.
	 */
	private AbstractGuiFactoryImpl gf;

	public RemoteVirtualKeyboard(AbstractGuiFactoryImpl factory)
	{
		gf      = factory;
		mKeyHash = new Hashtable(mKeyArray.length);
		// Every description is unique, so each table entry gets its own hash slot.
		for (int i = mKeyArray.length - 1; i >= 0; i--)
		{
			mKeyHash.put(mKeyArray[i].description, mKeyArray[i]);
		}
		// This runs before hotKeys, letters and digits are built, so it works only because it
		// names a plain key and passes only a data= token. It sets the decimal key's substitute
		// character to the first character of the inherited separator.
		modifyKey("decimal", "data=" + LOCALE_DECIMAL_SEPARATOR);

		hotKeys = new Hashtable();
		letters = new VirtualKey[26];
		for (int i = 0; i < 26 ; i++)
		{
			letters[i] = new VirtualKey((char)('A' + i));
		}
		digits = new VirtualKey[10];
		for (int i = 0; i < 10 ; i++)
		{
			digits[i] = new VirtualKey((char)('0' + i));
		}
	}

	/**
	 * Resolves an AWT key code or one of the mouse codes above to its base table entry. Keypad
	 * arrows share the main arrow entries, and any other code returns null.
	 */
	private VirtualKey findKey(int keyCode)
	{
		switch (keyCode)
		{
			case KeyEvent.VK_ESCAPE:
				return vkEscape;
			case KeyEvent.VK_TAB:
				return vkTab;
			case KeyEvent.VK_BACK_SPACE:
				return vkBcksp;
			case KeyEvent.VK_DELETE:
				return vkDelete;
			case KeyEvent.VK_PAGE_UP:
				return vkPageUp;
			case KeyEvent.VK_PAGE_DOWN:
				return vkPageDown;
			case KeyEvent.VK_HOME:
				return vkHome;
			case KeyEvent.VK_END:
				return vkEnd;
			case KeyEvent.VK_INSERT:
	    	return vkInsert;
			case KeyEvent.VK_HELP:
				return vkHelp;
			case KeyEvent.VK_PAUSE:
				return vkPause;
			case KeyEvent.VK_DIVIDE:
				return vkDivide;
			case KeyEvent.VK_MULTIPLY:
				return vkMultiply;
			case KeyEvent.VK_SUBTRACT:
				return vkSubtract;
			case KeyEvent.VK_ADD:
				return vkAdd;
			case KeyEvent.VK_DECIMAL:
				return vkDecimal;
			case KeyEvent.VK_KP_RIGHT:
			case KeyEvent.VK_RIGHT:
				return vkRight;
			case KeyEvent.VK_KP_LEFT:
			case KeyEvent.VK_LEFT:
				return vkLeft;
			case KeyEvent.VK_KP_UP:
			case KeyEvent.VK_UP:
				return vkUp;
			case KeyEvent.VK_KP_DOWN:
			case KeyEvent.VK_DOWN:
				return vkDown;
			case KeyEvent.VK_ENTER:
				return vkEnter;
			case KeyEvent.VK_F1:
				return vkF1;
			case KeyEvent.VK_F2:
				return vkF2;
			case KeyEvent.VK_F3:
				return vkF3;
			case KeyEvent.VK_F4:
				return vkF4;
			case KeyEvent.VK_F5:
				return vkF5;
			case KeyEvent.VK_F6:
				return vkF6;
			case KeyEvent.VK_F7:
				return vkF7;
			case KeyEvent.VK_F8:
				return vkF8;
			case KeyEvent.VK_F9:
				return vkF9;
			case KeyEvent.VK_F10:
				return vkF10;
			case KeyEvent.VK_F11:
				return vkF11;
			case KeyEvent.VK_F12:
				return vkF12;
			case KeyEvent.VK_NUMPAD0:
				return vkNumpad0;
			case KeyEvent.VK_NUMPAD1:
				return vkNumpad1;
			case KeyEvent.VK_NUMPAD2:
				return vkNumpad2;
			case KeyEvent.VK_NUMPAD3:
				return vkNumpad3;
			case KeyEvent.VK_NUMPAD4:
				return vkNumpad4;
			case KeyEvent.VK_NUMPAD5:
				return vkNumpad5;
			case KeyEvent.VK_NUMPAD6:
				return vkNumpad6;
			case KeyEvent.VK_NUMPAD7:
				return vkNumpad7;
			case KeyEvent.VK_NUMPAD8:
				return vkNumpad8;
			case KeyEvent.VK_NUMPAD9:
				return vkNumpad9;
			case RemoteVirtualKeyboard.MOUSE_MOVED:
				return mMoved;
			case RemoteVirtualKeyboard.LEFT_DOWN:
				return mLeftDown;
			case RemoteVirtualKeyboard.LEFT_UP:
				return mLeftUp;
			case RemoteVirtualKeyboard.LEFT_DOUBLE:
				return mLeftDouble;
			case RemoteVirtualKeyboard.MIDDLE_DOWN:
				return mMiddleDown;
			case RemoteVirtualKeyboard.MIDDLE_UP:
				return mMiddleUp;
			case RemoteVirtualKeyboard.MIDDLE_DOUBLE:
				return mMiddleDouble;
			case RemoteVirtualKeyboard.RIGHT_DOWN:
				return mRightDown;
			case RemoteVirtualKeyboard.RIGHT_UP:
				return mRightUp;
			case RemoteVirtualKeyboard.RIGHT_DOUBLE:
				return mRightDouble;
			default:
				return null;
		}
	}

	/**
	 * Returns true when the named key exists and was updated; false for unknown names, including a
	 * single letter or digit given without a modifier prefix.
	 */
	public boolean modifyKey(String name, String values)
	{
		boolean result = false;

		// A pseudo-key that sets the auto-termination value; input that does not parse as an int
		// stores 0.
		if (name.equals("kbd_auto_return"))
		{
			int kdbar = 0;
			try
			{
				kdbar = Integer.parseInt(values);
			}
			catch (Exception exc)
			{
			}
			setAutoTerminatedValue(kdbar);
			return true;
		}

		boolean ctrl = false;
		boolean shift = false;
		boolean alt = false;
		char c;
		// Up to three leading characters select modifiers, '^' shift, '*' ctrl and '@' alt, and
		// are stripped; for example "^*f5" leaves name "f5" with shift and ctrl set.
		if ((c=name.charAt(0))=='^' || c=='*' || c=='@') {
			if (c=='^') {
				shift = true;
			} else if (c=='*') {
				ctrl = true;
			} else {
				alt = true;
			}
			if (name.length()>1 && (c=name.charAt(1))=='^' || c=='*' || c=='@') {
				if (c=='^') {
					shift = true;
				} else if (c=='*') {
					ctrl = true;
				} else {
					alt = true;
				}
				if (name.length()>2 && (c=name.charAt(2))=='^' || c=='*' || c=='@') {
					if (c=='^') {
						shift = true;
					} else if (c=='*') {
						ctrl = true;
					} else {
						alt = true;
					}
					name = name.substring(3);
				} else {
					name = name.substring(2);
				}
			} else {
				name = name.substring(1);
			}
		}
		VirtualKey k;
		// With a modifier, one character resolves case-insensitively to the letters or digits
		// table; anything else goes through the name hash.
		if (name.length()==1 && (ctrl || shift || alt)) {
			c = Character.toUpperCase(name.charAt(0));
			if (c>='A' && c<='Z') {
				k = letters[c-'A'];
			} else if (c>='0' && c<='9') {
				k = digits[c-'0'];
			} else {
				k = (VirtualKey)mKeyHash.get(name);
			}
		} else {
			k = (VirtualKey)mKeyHash.get(name);
		}
		if (k != null)
		{
			// The matching variant is created on first use as a copy of the base description and
			// type only, so its value and invalid flag start at their defaults.
			if (ctrl || shift || alt) {
				if (ctrl && shift && alt) {
					if (k.altShiftCtrl==null) {
						k.altShiftCtrl = new VirtualKey(k.description, k.type);
					}
					k = k.altShiftCtrl;
				} else if (ctrl && shift) {
					if (k.shiftCtrl==null) {
						k.shiftCtrl = new VirtualKey(k.description, k.type);
					}
					k = k.shiftCtrl;
				} else if (ctrl && alt) {
					if (k.altCtrl==null) {
						k.altCtrl = new VirtualKey(k.description, k.type);
					}
					k = k.altCtrl;
				} else if (shift && alt) {
					if (k.altShift==null) {
						k.altShift = new VirtualKey(k.description, k.type);
					}
					k = k.altShift;
				} else if (ctrl) {
					if (k.ctrl==null) {
						k.ctrl = new VirtualKey(k.description, k.type);
					}
					k = k.ctrl;
				} else if (alt) {
					if (k.alt==null) {
						k.alt = new VirtualKey(k.description, k.type);
					}
					k = k.alt;
				} else if (shift) {
					if (k.shift==null) {
						k.shift = new VirtualKey(k.description, k.type);
					}
					k = k.shift;
				}
			}
			// Clears the category and edit fields while keeping the identity byte and low value,
			// so any option missing from values reverts to data with no edit action. Example:
			// "edit=next" on Enter gives 0x0100000D, then 0x0103000D.
			k.type &= ~0x00FF0000;
			// Two tokenizers are read in step: the lowercased one is used for matching, and the
			// original one keeps case for data= and hotkey= text.
			StringTokenizer stOc = new StringTokenizer(values);
			values = values.toLowerCase();
			StringTokenizer stLc = new StringTokenizer(values);
			while (stOc.hasMoreTokens())
			{
				String sOc = stOc.nextToken();
				String sLc = stLc.nextToken();

				if (sLc.startsWith("edit="))
				{
					if (sLc.length() > 5)
					{
						String subLc = sLc.substring(5);
						if (subLc.equals("first"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00010000;
						}
						else if (subLc.equals("last"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00020000;
						}
						else if (subLc.equals("next"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00030000;
						}
						else if (subLc.equals("previous"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00040000;
						}
						else if (subLc.equals("up"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00050000;
						}
						else if (subLc.equals("down"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00060000;
						}
						else if (subLc.equals("pageup"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00070000;
						}
						else if (subLc.equals("pagedown"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00080000;
						}
						else if (subLc.equals("left"))
						{
							k.type = (k.type & ~0x000F0000) | 0x00090000;
						}
						else if (subLc.equals("right"))
						{
							k.type = (k.type & ~0x000F0000) | 0x000A0000;
						}
						else if (subLc.equals("backspace"))
						{
							k.type = (k.type & ~0x000F0000) | 0x000C0000;
						}
						else if (subLc.equals("insert"))
						{
							k.type = (k.type & ~0x000F0000) | 0x000D0000;
						}
						else if (subLc.equals("delete"))
						{
							k.type = (k.type & ~0x000F0000) | 0x000B0000;
						}
						else if (subLc.equals("clear"))
						{
							k.type = (k.type & ~0x000F0000) | 0x000E0000;
						}
						else if (subLc.equals("cl2end"))
						{
							k.type = (k.type & ~0x000F0000) | 0x000F0000;
						}
					}
					else
					{
						// An empty edit= removes the edit action; an unrecognised edit word leaves
						// the field as it was.
						k.type = k.type & ~0x000F0000;
					}
				}
				else if (sLc.startsWith("termination="))
				{
					if (sLc.length() > 12)
					{
						String subLc = sLc.substring(12);
						try
						{
							int t = Integer.parseInt(subLc);
							if (t>=0)
							{
								k.type |= 0x00200000;
								// t is ORed in without masking, so only 0 to 65535 stays inside
								// the low field. Example: "termination=13" on F1 turns 0x10100001
								// into 0x1020000D.
								k.type = (k.type & ~0x0000FFFF) | t;
							}
						}
						catch (NumberFormatException nfe)
						{
						}
					}
				}
				else if (sLc.startsWith("exception="))
				{
					if (sLc.length() > 10)
					{
						String subLc = sLc.substring(10);
						try
						{
							int t = Integer.parseInt(subLc);
							if (t>=0)
							{
								// Negative or unparsable numbers are ignored, leaving the type as
								// the earlier steps set it.
								k.type |= 0x00100000;
								k.type = (k.type & ~0x0000FFFF) | t;
							}
						}
						catch (NumberFormatException nfe)
						{
						}
					}
				}
				else if (sLc.startsWith("data="))
				{
					if (sOc.length() > 5)
					{
						// Only the first character after "data=" is kept, taken from the
						// original-case token.
						k.value = sOc.charAt(5);
					}
				}
				else if (sLc.startsWith("invalid="))
				{
					if (sLc.length() > 8)
					{
						String subLc = sLc.substring(8);
						// The flag is taken from Config.isTrue applied to the text after
						// "invalid=".
						k.invalid = Config.isTrue(subLc);
					}
				}
				else if (sLc.startsWith("hotkey="))
				{
					if (sLc.length() > 7)
					{
						// Sets category 4 and clears the edit action. The text is filed under the
						// new full type and the modifier flags, so getHotKey must be called with
						// that same type and flags.
						k.type = (k.type & ~0x00FF0000) | 0x00400000;
						hotKeys.put(getKey(k.type, shift, ctrl, alt), sOc.substring(7));
					}
					else
					{
						// Clears only the category bits and removes the entry filed under the key
						// built from the type that results.
						k.type = k.type & ~0x00F00000;
						hotKeys.remove(getKey(k.type, shift, ctrl, alt));
					}
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Builds the hotKeys map key. Example: shift and ctrl with type 0x14400005 give "^*339738629".
	 */
	private String getKey(int type, boolean shift, boolean ctrl, boolean alt) {
		StringBuffer key = new StringBuffer();
		if (shift) {
			key.append('^');
		}
		if (ctrl) {
			key.append('*');
		}
		if (alt) {
			key.append('@');
		}
		key.append(type);
		return key.toString();
	}

	/**
	 * Changes the base key for an AWT code directly; a zero type or value leaves that field
	 * unchanged.
	 */
	private boolean modifyKey(int keyCode, int type, char value)
	{
		VirtualKey vk = findKey(keyCode);
		if (vk != null)
		{
			if (type != 0)
			{
				vk.type = type;
			}
			if (value != 0)
			{
				vk.value = value;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the packed type and, for key events, overwrites the caller's event char and code
	 * with the substitute character. Invalid keys return the bare invalid category with no
	 * identity byte.
	 */
	private int mapKey(VirtualKey vk, InputEvent ie)
	{
		if (vk.invalid)
		{
			return 0x00300000;
		}
		if (vk.value != 0 && ie instanceof KeyEvent)
		{
			KeyEvent ke = (KeyEvent)ie;
			ke.setKeyChar((char)vk.value);
			ke.setKeyCode(vk.value);
		}
		return vk.type;
	}

	/**
	 * code is expected to be one of the mouse constants; the mouse event's modifier state picks
	 * the variant, and no character rewriting happens.
	 */
	public int mapMouseEvent(MouseEvent me, int code)
	{
		return mapKey(me, code);
	}

	public int mapKey(KeyEvent ke)
	{
		int result = mapKey(ke, ke.getKeyCode());
		// Only exception and hotkey results on F1-F20 are considered for consuming; termination
		// and data keys always pass on. The event is left alone when veltera.key.system or the
		// per-key property is true; for example Shift+Ctrl+F5 checks "veltera.key.^*f5.system".
		// With no factory the event is always consumed.
		switch(result & 0x00F00000)
		{
		case 0x00400000:
		case 0x00100000:
			String key = null;
			// Keeps only the identity byte. F1 to F20 carry 0x10 to 0x23, and modifier variants
			// copy it, so a configured Ctrl+F5 still resolves to "f5". Ctrl-letter exceptions have
			// identity 0 and match no case.
			switch((result & ~0x00FFFFFF))
			{
			case 0x10000000: key = "f1"; break;
			case 0x11000000: key = "f2"; break;
			case 0x12000000: key = "f3"; break;
			case 0x13000000: key = "f4"; break;
			case 0x14000000: key = "f5"; break;
			case 0x15000000: key = "f6"; break;
			case 0x16000000: key = "f7"; break;
			case 0x17000000: key = "f8"; break;
			case 0x18000000: key = "f9"; break;
			case 0x19000000: key = "f10"; break;
			case 0x1A000000: key = "f11"; break;
			case 0x1B000000: key = "f12"; break;
			case 0x1C000000: key = "f13"; break;
			case 0x1D000000: key = "f14"; break;
			case 0x1E000000: key = "f15"; break;
			case 0x1F000000: key = "f16"; break;
			case 0x20000000: key = "f17"; break;
			case 0x21000000: key = "f18"; break;
			case 0x22000000: key = "f19"; break;
			case 0x23000000: key = "f20"; break;
			}
			if (key != null)
			{
				String prop = "veltera.key.";
				if (ke.isShiftDown()) {
					prop += "^";
				}
				if (ke.isControlDown()) {
					prop += "*";
				}
				if (ke.isAltDown()) {
					prop += "@";
				}
				prop += key;
				prop += ".system";
				// function keys left to the system are not consumed
				if (gf != null && (
						   gf.getCsProperty().get("veltera.key.system", false) ||
					     gf.getCsProperty().get(prop, false)))
				{
				}
				else
				{
					ke.consume();
				}
			}
		}
		return result;
	}

	/**
	 * Resolves the key, then applies the exact modifier combination. A missing variant falls back
	 * to the base key, not to a partial combination, so Shift+Ctrl with only a shift variant uses
	 * the base mapping.
	 */
	public int mapKey(InputEvent ke, int keyCode)
	{
		VirtualKey vk = findKey(keyCode);
		int result;
		if (vk != null) {
			if (ke.isShiftDown()) {
				if (ke.isControlDown()) {
					if (ke.isAltDown()) {
						if (vk.altShiftCtrl != null) {
							result = mapKey(vk.altShiftCtrl, ke);
						} else {
							result = mapKey(vk, ke);
						}
					} else {
						if (vk.shiftCtrl != null) {
							result = mapKey(vk.shiftCtrl, ke);
						} else {
							result = mapKey(vk, ke);
						}
					}
				} else if (ke.isAltDown()) {
					if (vk.altShift != null) {
						result = mapKey(vk.altShift, ke); 
					} else {
						result = mapKey(vk, ke);
					}
				} else {
					if (vk.shift != null) {
						result = mapKey(vk.shift, ke);
					} else {
						result = mapKey(vk, ke);
					}
				}
			} else if (ke.isControlDown()) {
				if (ke.isAltDown()) {
					if (vk.altCtrl != null) {
						result = mapKey(vk.altCtrl, ke);
					} else {
						result = mapKey(vk, ke);
					}
				} else {
					if (vk.ctrl != null) {
						result = mapKey(vk.ctrl, ke);
					} else {
						result = mapKey(vk, ke);
					}
				}
			} else if (ke.isAltDown()) {
				if (vk.alt != null) {
					result = mapKey(vk.alt, ke);
				} else {
					result = mapKey(vk, ke);
				}
			} else {
				result = mapKey(vk, ke);
			}
		} else {
			// Only key events with a modifier held are tried against letters and digits, using the
			// event's own key code rather than the keyCode argument; everything else yields 0.
			if (ke instanceof KeyEvent &&
				(ke.isAltDown() ||
				 ke.isControlDown() ||
				 ke.isShiftDown()))
			{
				int code = ((KeyEvent)ke).getKeyCode();
				boolean isCtrlLetter = false;
				if (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) {
					vk = letters[code-65];
					isCtrlLetter = ke.isControlDown() && !ke.isAltDown();
				} else if (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) {
					vk = digits[code-48];
				} else {
					vk = null;
				}
				if (vk != null) {
					if (ke.isAltDown()) {
						if (ke.isShiftDown()) {
							if (ke.isControlDown()) {
								vk = vk.altShiftCtrl;
							} else {
								vk = vk.altShift;
							}
						} else if (ke.isControlDown()) {
							vk = vk.altCtrl;
						} else {
							vk = vk.alt;
						}
					} else if (ke.isShiftDown()) {
						if (ke.isControlDown()) {
							vk = vk.shiftCtrl;
						} else {
							vk = vk.shift;
						}
					} else {
						vk = vk.ctrl;
					}
					// Letters and digits have no usable base mapping, so a missing variant means
					// the base key is never used.
					if (vk != null) {
						result = mapKey(vk, ke);
					} else if (isCtrlLetter) {
						// unmapped Ctrl+letter becomes exception 1..26
            result = 0x00100000 | (code-65)+1;
					} else {
						// For example, Ctrl+C (code 67) with no ctrl variant gives 0x00100000 | 3,
						// exception 3; Ctrl+Shift+C also lands there, but Shift+C alone, Alt+C and
						// any unmapped digit give 0.
						result = 0;
					}
				} else {
					result = 0;
				}
			} else {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Formats a packed code for display. Example: Tab's 0x02230009 gives "termination=9,
	 * edit=next". Edit actions 5 to 14 print nothing after "edit=", and hotkey codes fall to the
	 * default numeric form.
	 */
	public String toString(int type)
	{
		StringBuffer result = new StringBuffer();
		switch(type & 0x00F00000)
		{
			case 0x00000000:
				result.append("data");
				break;
			case 0x00100000:
				result.append("exception=" + (type & 0x0000FFFF));
				break;
			case 0x00200000:
				result.append("termination=" + (type & 0x0000FFFF));
				break;
			case 0x00300000:
				result.append("invalid");
				break;
			default:
				result.append("" + (type & 0x00F00000) + "," + (type & 0x0000FFFF));
		}
		result.append(", edit=");
		switch(type & 0x000F0000)
		{
			case 0x00000000:
				result.append("null");
				break;
			case 0x00010000:
				result.append("first");
				break;
			case 0x00020000:
				result.append("last");
				break;
			case 0x00030000:
				result.append("next");
				break;
			case 0x00040000:
				result.append("prev");
				break;
			case 0x000F0000:
				result.append("" + (type & 0x000F0000));
				break;
			default:
				break;
		}
		return result.toString();
	}

	/**
	 * code must be the full packed type, and the flags must match the modifier prefix used when
	 * the hotkey was configured.
	 */
	public String getHotKey(int code, boolean shift, boolean ctrl, boolean alt)
	{
		return (String) hotKeys.get(getKey(code, shift, ctrl, alt));
	}

	/**
	 * Interactive harness: shows the mapped code and char of each typed key in a label. It runs
	 * with no factory, so function-key events are always consumed.
	 */
	public static void main(String[] argv)
	{
		final RemoteVirtualKeyboard vk = new RemoteVirtualKeyboard(null);
		Frame  frame = new Frame("Test keyboard");
		final Label  lab   = new Label("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		frame.add(lab);

		// Empty traversal key sets stop Tab and Shift+Tab from moving focus, so they reach the
		// listener and can be mapped.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);   
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

		frame.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent ke)
				{
					// Mapping on press lets function-key consumption and character rewriting take
					// effect before the typed event.
					vk.mapKey(ke);
				}
				public void keyTyped (KeyEvent ke)
				{
					int vkc = vk.mapKey(ke);
					lab.setText("" + vk.toString(vkc) + ",char='" + ke.getKeyChar() + "'");
				}
				public void keyReleased(KeyEvent e)
				{
				}
			}
		);
		frame.pack();
		frame.setVisible(true); 
	}

	/** 
	 * Returns a termination code with edit=next carrying the configured auto-return value.
	 */
	public int getAutoTerminated()
	{
		// Example: an auto-return value of 13 gives 0x0023000D, termination 13 with edit=next and
		// no identity byte; values above 65535 spill into the edit bits.
		return 0x00230000 | autoterminatedvalue;
	}
	
	/** 
	 * Sets the current auto-terminated value.
	 */
	public void setAutoTerminatedValue(int value)
	{
		autoterminatedvalue = value;
	}

	/**
	 * The event has no modifiers, so mapping it uses the base Enter entry.
	 */
	private static KeyEvent getEnterKeyEvent()
	{
		if (ENTER_KEY_EVENT == null)
		{
			ENTER_KEY_EVENT = new KeyEvent(new TextField(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(),	0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);  
		}
		return ENTER_KEY_EVENT;
	}

	/**
	 * Requires a non-null factory, since the property lookup is made on it directly.
	 */
	public boolean isPushButtonActivatedByEnter()
	{
		if (gf.getCsProperty().get("veltera.gui.push_activated_by_enter", false))
		{
			return true;
		}
		else
		{
			// Sends an unmodified Enter through the current mapping; the default Enter entry
			// carries termination category 0x00200000 with low value 13, which the inherited
			// helpers test here.
			int cobFun = mapKey(getEnterKeyEvent());
			return isTermination(cobFun) && termination(cobFun) == 13;
		}
	}
}
