/*
 * Holds string properties sent by a server, accepts only keys from a fixed static set, and
 * notifies listeners when one changes. The static block fills vProps once at class load with the
 * named constants plus generated function-key names, and is and getAll read that shared set. set
 * stores a value only when is accepts its key, then fires a change event through changeListeners.
 * The typed get overloads all go through get(String, String) and fall back to their default when
 * the key is absent or, for int and char, when the text is unusable.
 */
package com.veltera.gui.client;

import com.veltera.rts.Config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Utility class containing server-dependent properties.
 */
public class CsProperty {
	/**
	 * Every key below is this prefix plus a dotted name, so "terminal.autowrap" becomes
	 * "veltera.terminal.autowrap".
	 */
	public static final String PREFIX = "veltera.";
	/**
	 * Each constant below only names a key; set stores a value under it only if the static block
	 * also registers that key in vProps.
	 */
	public static final String AUTOWRAP = PREFIX+"terminal.autowrap";
	public static final String CURSOR_TYPE = PREFIX+"terminal.cursor_type";
	public static final String ANTIALIASING = PREFIX+"terminal.antialiasing";
	public static final String SCREEN_PROMPT = PREFIX+"terminal.screen_prompt";
	public static final String SYSTEM_KEYS = PREFIX+"key.system";
	public static final String EF_EXT_MESSAGE = PREFIX+"gui.ef.ext_message";
	public static final String TERMINAL_DRAG_ENABLED = PREFIX+"terminal.drag_enabled";
	public static final String TIME_STYLE = PREFIX+"gui.date_entry.time";
	public static final String SHORT_DATE_STYLE = PREFIX+"gui.date_entry.display_format";
	public static final String LONG_DATE_STYLE = PREFIX+"gui.date_entry.long_date";
	public static final String CENTURY_DATE_STYLE = PREFIX+"gui.date_entry.century_date";
	public static final String DATE_VALIDATE = PREFIX+"gui.date_entry.validate";
	public static final String DATE_ERROR_MESSAGE = PREFIX+"gui.date_entry.errormessage";
	public static final String DATE_CUT_OFF = PREFIX+"gui.date_entry.cutoff";
	public static final String EXCLUDE_EVENTS = PREFIX+"gui.exclude_events";
	public static final String EVENTS_LIST = PREFIX+"gui.events_list";
	public static final String BITMAP_EVENT = PREFIX+"gui.bitmap.event";
	public static final String ENTRYFIELD_EVENT = PREFIX+"gui.entryfield.event";
	public static final String CHECKBOX_EVENT = PREFIX+"gui.checkbox.event";
	public static final String COMBOBOX_EVENT = PREFIX+"gui.combobox.event";
	public static final String DATEENTRY_EVENT = PREFIX+"gui.dateentry.event";
	public static final String JAVABEAN_EVENT = PREFIX+"gui.javabean.event";
	public static final String LISTBOX_EVENT = PREFIX+"gui.listbox.event";
	public static final String PUSHBUTTON_EVENT = PREFIX+"gui.pushbutton.event";
	public static final String RADIOBUTTON_EVENT = PREFIX+"gui.radiobutton.event";
	public static final String SCROLLBAR_EVENT = PREFIX+"gui.scrollbar.event";
	public static final String TAB_EVENT = PREFIX+"gui.tab.event";
	public static final String TREEVIEW_EVENT = PREFIX+"gui.treeview.event";
	public static final String GRID_EVENT = PREFIX+"gui.grid.event";
	public static final String WEBBROWSER_EVENT = PREFIX+"gui.webbrowser.event";
	public static final String WEBBROWSER_CLASSNAME = PREFIX+"gui.webbrowser.class";
	public static final String WEBBROWSER_SEARCH = PREFIX+"gui.web_browser.search";
	public static final String WEBBROWSER_HOME = PREFIX+"gui.web_browser.home";
	public static final String SLIDER_EVENT = PREFIX+"gui.slider.event";
	public static final String STATUSBAR_EVENT = PREFIX+"gui.statusbar.event";
	public static final String WAIT_CURSOR_DELAY = PREFIX+"gui.waitcursordelay";
	public static final String NTF_RESIZED_DELAY = PREFIX+"gui.ntf_resized_delay";
	public static final String SPELL_CHECKING_DELAY = PREFIX+"gui.entryfield.spell_checking_delay";
	public static final String INDEPENDENT_ICON = PREFIX+"gui.independent.icon";
	public static final String ACCEPT_BEFORE_TIME_REPEAT = PREFIX+"gui.accept.before_time.repeat";
	public static final String CURR_EF_BCOLOR = PREFIX+"gui.curr_ef_bcolor";
	public static final String CURR_EF_FCOLOR = PREFIX+"gui.curr_ef_fcolor";
	public static final String CURR_BCOLOR = PREFIX+"gui.curr_bcolor";
	public static final String CURR_FCOLOR = PREFIX+"gui.curr_fcolor";
	public static final String NATIVE_STYLE = PREFIX+"gui.native_style";
	public static final String NAVIGATE_SWING = PREFIX+"gui.menu.altkey_default";
	public static final String DISABLED_FIELD_COLOR = PREFIX+"gui.disabled_field_color"; 
	public static final String READ_ONLY_ENTRY_FIELD_COLOR = PREFIX+"gui.entryfield.read_only_color";
	public static final String READ_ONLY_ENTRY_FIELD_CURSOR_ARROW = PREFIX+"gui.entryfield.read_only_cursor_arrow";
	public static final String FIXED_AUTO_RESIZE_DIM = PREFIX+"gui.window.auto_resize.fixed_dim";
	public static final String PRINT_PREVIEW_TITLE = PREFIX+"print.preview.title";
	public static final String UPDOWN_LIKE_PREVNEXT = PREFIX+"keystroke.updown_like_prevnext";
	public static final String ACU_COMPAT = PREFIX+"properties.acu_compat";
	public static final String LINES_3D = PREFIX+"terminal.lines_3d";
	public static final String DOUBLE_BYTE_COMPAT = PREFIX+"terminal.double_byte_compat";
	public static final String F4_DROPS_COMBOBOX = PREFIX+"gui.f4_drops_combobox";
	public static final String TREEVIEW_SELECTION_DELAY = PREFIX+"gui.treeview.selection_delay";
	public static final String ALPHA_AUTOCLEAR = PREFIX+"terminal.alpha_autoclear";
	public static final String NUMERIC_AUTOCLEAR = PREFIX+"terminal.numeric_autoclear";
	public static final String CL2END_FILL_SPACES = PREFIX+"terminal.cl2end_fill_spaces";
	public static final String DATA_RANGE = PREFIX+"terminal.data_range";
	public static final String NO_AUTOCLEAR = PREFIX+"terminal.no_autoclear";
	public static final String EXTENDED_FINISH_REASON = PREFIX+"gui.grid.extended_finish_reason";
	public static final String GRID_LM_ON_COLUMNS = PREFIX+"gui.grid.lm_on_columns";
	public static final String LIST_LM_ON_COLUMNS = PREFIX+"gui.list.lm_on_columns";
	public static final String ENTRYFIELD_LINE_SEPARATOR = PREFIX+"gui.ef_lineseparator";
	public static final String WIN3_GRID = PREFIX+"win3_grid";
	public static final String FONT_HANDLING = PREFIX+"font.handling";
	public static final String OVERRIDE_FOCUS_CHANGE = PREFIX+"gui.push_override_focus_change";
	public static final String ACTIVATED_BY_ENTER = PREFIX + "gui.push_activated_by_enter";
	public static final String EDITED_FORMATTED = PREFIX + "terminal.edited_formatted";
	public static final String UPDATE_FROM_SCREEN = PREFIX + "terminal.update_from_screen";
	public static final String PLACEHOLDER_COLOR = PREFIX+"gui.placeholder_color";
	public static final String WINDOWS_UNCROPPED = PREFIX + "gui.windows_uncropped";
	/**
	 * Unlike the surrounding constants this is an int value rather than a property key, and it is
	 * not registered in vProps.
	 */
	public static final int DEFAULT_WAIT_CURSOR_DELAY = 0;
	/**
	 * Written as a literal instead of PREFIX plus a suffix, but the resulting string is identical,
	 * so it is registered and matched like the others.
	 */
	public static final String WEBBROWSER_NO_MSG_BEFORE_NAVIGATE = "veltera.gui.webbrowser.no_msg_before_navigate"; 

	public static final String KEYBOARD_BUFFERING = PREFIX + "gui.keyboard_buffering";
	public static final String KEYBOARD_ENAB_WHEN_DESTROY = PREFIX + "gui.keyboard_enab_when_destroy";
	public static final String GRID_NO_CELL_DRAG = PREFIX + "gui.grid.no_cell_drag";
	public static final String SCREEN_COL_ZERO_RM = PREFIX + "gui.screen_col_zero";
	public static final String SCREEN_PROMPT_ALL = "veltera.terminal.screen_prompt_all";
	public static final String FIRSTLAST_ON_SCREEN = "veltera.keystroke.firstlast_on_screen";

	/**
	 * Shared by all instances and filled only in the static block; is and set consult it, so a key
	 * missing here can never be stored. As a plain HashSet it iterates in no fixed order.
	 */
	private static final HashSet vProps;
	/**
	 * Maps key to value for this instance only; a Hashtable holds no null values, so a null from
	 * get means the key was never set.
	 */
	private Hashtable serverProperties;
	/**
	 * Built over serverProperties rather than this object, so every fired event reports that table
	 * as its source.
	 */
	private PropertyChangeSupport changeListeners;
	
	static {
		vProps = new HashSet();
		vProps.add(AUTOWRAP);
		vProps.add(CURSOR_TYPE);
		vProps.add(ANTIALIASING);
		vProps.add(SCREEN_PROMPT);
		vProps.add(SYSTEM_KEYS);
		vProps.add(EF_EXT_MESSAGE);
		vProps.add(TERMINAL_DRAG_ENABLED);
		vProps.add(TIME_STYLE);
		vProps.add(SHORT_DATE_STYLE);
		vProps.add(CENTURY_DATE_STYLE);
		vProps.add(LONG_DATE_STYLE);
		vProps.add(EXCLUDE_EVENTS);
		vProps.add(EVENTS_LIST);
		vProps.add(BITMAP_EVENT);
		vProps.add(ENTRYFIELD_EVENT);
		vProps.add(CHECKBOX_EVENT);
		vProps.add(COMBOBOX_EVENT);
		vProps.add(DATEENTRY_EVENT);
		vProps.add(JAVABEAN_EVENT);
		vProps.add(LISTBOX_EVENT);
		vProps.add(PUSHBUTTON_EVENT);
		vProps.add(RADIOBUTTON_EVENT);
		vProps.add(SCROLLBAR_EVENT);
		vProps.add(TAB_EVENT);
		vProps.add(TREEVIEW_EVENT);
		vProps.add(GRID_EVENT);
		vProps.add(WEBBROWSER_EVENT);
		vProps.add(SLIDER_EVENT);
		vProps.add(STATUSBAR_EVENT);
		vProps.add(WAIT_CURSOR_DELAY);
		vProps.add(INDEPENDENT_ICON);
		vProps.add(ACCEPT_BEFORE_TIME_REPEAT);
		vProps.add(CURR_EF_BCOLOR);
		vProps.add(CURR_EF_FCOLOR);
		vProps.add(CURR_BCOLOR);
		vProps.add(CURR_FCOLOR);
		vProps.add(NATIVE_STYLE);
		vProps.add(NAVIGATE_SWING);
		vProps.add(WEBBROWSER_NO_MSG_BEFORE_NAVIGATE);
		vProps.add(DISABLED_FIELD_COLOR);
		vProps.add(READ_ONLY_ENTRY_FIELD_COLOR);
		vProps.add(READ_ONLY_ENTRY_FIELD_CURSOR_ARROW);
		vProps.add(FIXED_AUTO_RESIZE_DIM);
		vProps.add(PRINT_PREVIEW_TITLE);
		vProps.add(UPDOWN_LIKE_PREVNEXT);
		vProps.add(ACU_COMPAT);
		vProps.add(LINES_3D);
		vProps.add(DOUBLE_BYTE_COMPAT);
		vProps.add(DATE_VALIDATE);
		vProps.add(DATE_ERROR_MESSAGE);
		vProps.add(DATE_CUT_OFF);
		vProps.add(F4_DROPS_COMBOBOX);
		vProps.add(TREEVIEW_SELECTION_DELAY);
		vProps.add(NTF_RESIZED_DELAY);
		vProps.add(ALPHA_AUTOCLEAR);
		vProps.add(NUMERIC_AUTOCLEAR);
		vProps.add(CL2END_FILL_SPACES);
		vProps.add(EDITED_FORMATTED);
		vProps.add(DATA_RANGE);
		vProps.add(UPDATE_FROM_SCREEN);
		vProps.add(NO_AUTOCLEAR);
		vProps.add(EXTENDED_FINISH_REASON);
		vProps.add(GRID_LM_ON_COLUMNS);
		vProps.add(LIST_LM_ON_COLUMNS);
		vProps.add(WEBBROWSER_CLASSNAME);
		vProps.add(ENTRYFIELD_LINE_SEPARATOR);
		vProps.add(WIN3_GRID);
		vProps.add(KEYBOARD_BUFFERING);
		vProps.add(FONT_HANDLING);
		vProps.add(KEYBOARD_ENAB_WHEN_DESTROY);
		vProps.add(GRID_NO_CELL_DRAG);
		vProps.add(SPELL_CHECKING_DELAY);
		// The four modifier variants for function keys 1 to 20 add 80 keys, e.g. "" with k=1 gives
		// "veltera.key.f1.system" and "^" with k=3 gives "veltera.key.^f3.system".
		String[] mod = { "", "^", "*", "@" };
		for (int i = 0; i < mod.length; i++) {
			for (int k = 1; k <= 20; k++) {
				vProps.add(CsProperty.PREFIX + "key."+mod[i]+"f" + k + ".system");	
			}
		}
		vProps.add(SCREEN_COL_ZERO_RM);
		vProps.add(SCREEN_PROMPT_ALL);
		vProps.add(OVERRIDE_FOCUS_CHANGE);
		vProps.add(PLACEHOLDER_COLOR);
		vProps.add(FIRSTLAST_ON_SCREEN);		
		vProps.add(ACTIVATED_BY_ENTER);
		vProps.add(WINDOWS_UNCROPPED);
	}

	/**
	 * Each instance gets its own empty table and listener list, while the set of recognized keys
	 * stays shared across instances.
	 */
	public CsProperty() {
		serverProperties = new Hashtable();			
		changeListeners = new PropertyChangeSupport(serverProperties);
	}
	/**
	 * Indicates if specified property is a server's property.
	 * @param prop is one of the constants defined in this class 
	 */
	public static boolean is(final String prop) {
		// Exact, case-sensitive string match, so a bare suffix such as "terminal.autowrap" without
		// PREFIX returns false.
		return vProps.contains(prop);
	}
	/**
	 *Returns an iterator that iterates on all server's property names.
	 */
	public static Iterator getAll() {
		// Iterates the shared static set, which includes the generated function-key names; the
		// order is unspecified.
		return vProps.iterator();
	}
	/**
	 * Unrecognized keys are ignored with no event. For a recognized key the previous value, or
	 * null on the first set, is replaced and a change event fired. PropertyChangeSupport drops the
	 * event when old and new are equal and non-null, so setting the same value twice notifies only
	 * once. Hashtable.put throws NullPointerException for a null value.
	 */
	public void set(final String key, final String value) {
		if (is(key)) {
			String old = (String)serverProperties.put(key, value);
			changeListeners.firePropertyChange(key, old, value);
		}
	}
	/**
	 * A null listener is skipped; each registered listener receives changes for every key, not
	 * just one.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		if ( l != null) {
			changeListeners.addPropertyChangeListener(l);
		}
	}
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		if ( l != null) {
			changeListeners.removePropertyChangeListener(l);
		}
	}
	/**
	 * Reads the table without checking is, which still returns only recognized keys because set
	 * alone writes to it. The key must not be null, since Hashtable.get throws for it. aDefault
	 * may be null; the typed overloads pass null to detect absence.
	 */
	public String get(String key, final String aDefault) {
		String Return = (String)serverProperties.get(key);
		if (Return == null) {
			Return = aDefault;
		}
		return Return;
	}

	public boolean get(String key, final boolean aDefault) {
		// The untyped null literal fits only the String overload, so this yields the raw text or
		// null.
		String text = this.get(key, null);
		if (text == null) {
			return aDefault;
		} else {
			// Parsing the text as true or false is left to Config.isTrue; only a missing key
			// yields aDefault.
			return Config.isTrue(text);
		}
	}

	public int get(String key,  int aDefault) {
		String text;
		if ((text = this.get(key, null)) != null) {
			try {
				// Trims first, so " 42 " gives 42. Text such as "4x", an empty string or a number
				// beyond int range throws NumberFormatException, which is swallowed so aDefault is
				// returned unchanged.
				aDefault = Integer.parseInt(text.trim()); 
			} catch (NumberFormatException e) { /* No Action */
			}
		}
		return aDefault;
	}

	public char get(String key, char aDefault) {
		String text = this.get(key, null);
		// An empty stored string counts as missing; otherwise only the first character is used, so
		// "Yes" gives 'Y'.
		if (text == null || text.length() == 0) {
			return aDefault;
		} else {
			return text.charAt(0);
		}
	}

}
