/*
 * Holds the debugger's user preferences in static fields: the font and colors of each view,
 * command aliases, keyboard shortcuts, search flags, window geometry, splitter positions, column
 * widths and display limits. The static initializer reads them once from a properties file. A
 * missing key falls back to a built-in default, as does an unparsable numeric key read through
 * getPropInt or getPropColor. It also builds a tree of FontAndColors entries in which a child
 * takes any null font or color from its parent. Callers read and change values through the static
 * getters and setters, and nothing reaches the file until saveSettings rewrites it from the
 * in-memory values.
 */
package com.veltera.debugger;

import com.veltera.rts.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and all state
 * lives in the class itself, filled in once by the static initializer.
 */
public abstract class Settings {

	/**
	 * Default setting file.
	 */
	public static final String IS_DEBUGGER_PROPERTIES;
	/**
	 * Display-name prefix for the child entries built from copySourcePattern: the first token
	 * becomes "Level 1", the second "Level 2", and so on, numbered from 1.
	 */
	public static final String COPY_SOURCE_COLOR_PATTERN_PREFIX = "Level ";
	// Names of the font and colors settings
	public static final String BREAKPOINT_COLUMN = "Breakpoint column";
	/**
	 * Each of these display names is both the text FontAndColors.toString returns and the key that
	 * getFont, getBackground, getForeground and their setters look up in htSettings, so renaming
	 * one changes which entry callers reach by that name.
	 */
	public static final String BREAKPOINT_LINE = "Breakpoint line";
	public static final String BREAKPOINT_LIST = "Breakpoint list";
	public static final String BREAKPOINT_LIST_SELECTED = "Breakpoint list (selected)";
	public static final String COMMENTS = "Comments";
	public static final String COPY_SOURCE = "Copy source";
	public static final String CURRENT_LINE = "Current line";
	public static final String DISPLAY_TREE = "Display tree area";
	public static final String DISPLAY_TREE_SELECTED = "Display tree area (selected)";
	public static final String DISPLAY_VARIABLE_TOOLTIP = "Variable hint";
	public static final String FIGURATIVE_CONSTS = "Figurative constants";
	public static final String HIGHLIGHTED_BY_SEARCH = "Highlighted by search";
	public static final String KEYWORDS = "Keywords";
	public static final String LEV_NUMS = "Level numbers";
	public static final String LINE_COMMAND = "Line command";
	public static final String LINE_COMMAND_SELECTED = "Line command (selected)";
	public static final String LINE_NUMBER_COLUMN = "Line number column";
	public static final String MONITOR_LIST = "Monitor list";
	public static final String MONITOR_LIST_SELECTED = "Monitor list (selected)";
	public static final String CMD_HISTORY = "Command history";
	public static final String CMD_HISTORY_SELECTED = "Command history (selected)";
	public static final String NUMBERS = "Numeric literals";
	public static final String OUTPUT_AREA = "Output area";
	public static final String OUTPUT_AREA_SELECTED = "Output area (selected)";
	public static final String PERFORM_STACK = "Perform stack";
	public static final String PERFORM_STACK_SELECTED = "Perform stack (selected)";
	public static final String SOURCE_CODE = "Source code";
	public static final String SOURCE_CODE_SELECTED = "Source code (selected)";
	public static final String STATEMENTS = "Statements";
	public static final String STRINGS = "String literals";
	public static final String THREAD_LIST = "Thread list";
	/**
	 * A full alias key is this prefix plus the command word, such as
	 * "debugger.commands.alias.step"; getCommandAlias and setCommandAlias expect the full key, not
	 * the bare word.
	 */
	public static final String COMMAND_ALIAS_PREFIX = "debugger.commands.alias.";
	/**
	 * Shared prefix of the shortcut keys below; each key names one action, and its value is a
	 * "modifiers keyCode" string that getShortcutParams splits into numbers.
	 */
	private static final String SHORTCUT_PREFIX = "graphdebugger.shortcut.";
	public static final String SET_BREAKPOINT_SHORTCUT        = SHORTCUT_PREFIX + "break";
	public static final String CONTINUE_SHORTCUT              = SHORTCUT_PREFIX + "continue";
	public static final String CLEAR_OUTPUT_SHORTCUT          = SHORTCUT_PREFIX + "clearout";
	public static final String CURRENT_LINE_SHORTCUT          = SHORTCUT_PREFIX + "curr_line";
	public static final String DECREMENT_FONT_SHORTCUT        = SHORTCUT_PREFIX + "decfont";
	public static final String DISPLAY_SHORTCUT               = SHORTCUT_PREFIX + "display";
	public static final String DISPLAY_SEL_LINE_VARS_SHORTCUT    = SHORTCUT_PREFIX + "displayonselline";
	public static final String EXIT_SHORTCUT                  = SHORTCUT_PREFIX + "exit";
	public static final String FIND_SHORTCUT                  = SHORTCUT_PREFIX + "find";
	public static final String FIRST_EXEC_LINE_SHORTCUT       = SHORTCUT_PREFIX + "first_exec_line";
	public static final String FIRST_LINE_SHORTCUT            = SHORTCUT_PREFIX + "first_line";
	public static final String GOTO_SHORTCUT                  = SHORTCUT_PREFIX + "goto";
	public static final String GOTO_DECL_SHORTCUT             = SHORTCUT_PREFIX + "gotodecl";
	public static final String BACK_SHORTCUT                  = SHORTCUT_PREFIX + "gotoback";
	public static final String FORWARD_SHORTCUT               = SHORTCUT_PREFIX + "gotoforw";
	public static final String HELP_SHORTCUT                  = SHORTCUT_PREFIX + "help";
	public static final String INCREMENT_FONT_SHORTCUT        = SHORTCUT_PREFIX + "incfont";
	public static final String JUMP_SHORTCUT                  = SHORTCUT_PREFIX + "jump";
	public static final String LAST_COMMAND_SHORTCUT          = SHORTCUT_PREFIX + "lastcmd";
	public static final String LAST_LINE_SHORTCUT             = SHORTCUT_PREFIX + "last_line";
	public static final String LET_SHORTCUT                   = SHORTCUT_PREFIX + "let";
	public static final String LOAD_FILE_SHORTCUT             = SHORTCUT_PREFIX + "loadfile";
	public static final String SET_MONITOR_SHORTCUT           = SHORTCUT_PREFIX + "monitor";
	public static final String STEP_OVER_SHORTCUT                = SHORTCUT_PREFIX + "next";
	public static final String NEXT_COMMAND_SHORTCUT          = SHORTCUT_PREFIX + "nextcmd";
	public static final String STEP_OUT_PAR_SHORTCUT             = SHORTCUT_PREFIX + "outpar";
	public static final String STEP_OUT_PROG_SHORTCUT            = SHORTCUT_PREFIX + "outprog";
	public static final String PREV_COMMAND_SHORTCUT          = SHORTCUT_PREFIX + "prevcmd";
	public static final String QUICK_WATCH_SHORTCUT           = SHORTCUT_PREFIX + "quickwatch";
	public static final String QUIT_SHORTCUT                  = SHORTCUT_PREFIX + "quit";
	public static final String RUN_SHORTCUT                   = SHORTCUT_PREFIX + "run";
	public static final String STEP_INTO_SHORTCUT             = SHORTCUT_PREFIX + "step";
	public static final String STOP_AUTOSTEP_SHORTCUT         = SHORTCUT_PREFIX + "stoff";
	public static final String START_AUTOSTEP_SHORTCUT        = SHORTCUT_PREFIX + "ston";
	public static final String STEP_TO_SHORTCUT               = SHORTCUT_PREFIX + "to";
	public static final String TOGGLE_BREAKPOINT_SHORTCUT     = SHORTCUT_PREFIX + "togglebreak";
	public static final String STEP_TO_SEL_LINE_SHORTCUT            = SHORTCUT_PREFIX + "toline";
	public static final String STEP_TO_PROGRAM_SHORTCUT          = SHORTCUT_PREFIX + "prog";
	public static final String STOP_TRACING_SHORTCUT          = SHORTCUT_PREFIX + "troff";
	public static final String START_TRACING_SHORTCUT         = SHORTCUT_PREFIX + "tron";
	public static final String UNLOAD_FILE_SHORTCUT           = SHORTCUT_PREFIX + "unloadfile";
	/**
	 * The value is a semicolon-separated list of colors, each written as the decimal int that
	 * Color.getRGB returns; the static initializer turns each token into one Level child of the
	 * Copy source entry.
	 */
	private static final String COPY_SOURCE_PATTERN_PROP = "graphdebugger.copysource.pattern";
	private static final String HEX_PROP = "graphdebugger.displayhex";
	private static final String MAX_HEX_DUMP_LENGTH = "graphdebugger.displaytree.maxhexdumplen";
	private static final String HEX_DUMP_START      = "graphdebugger.displaytree.hexdumpstart";
	private static final String MAX_ARRAY_LENGTH    = "graphdebugger.displaytree.maxarraylen";
	private static final String ARRAY_START         = "graphdebugger.displaytree.arraystart";
	private static final String MAX_TEXT_VALUE_LENGTH = "graphdebugger.displaytree.maxtextlen";
	private static final String AUTOSAVE_PROP = "graphdebugger.autosave";
	private static final String SESSION_FILENAME_PROP = "graphdebugger.session.filename";
	private static final String ASK_QUIT_CONFIRM_PROP =  "graphdebugger.askconfirmwhenquit";
	private static final String ASK_EXIT_CONFIRM_PROP =  "graphdebugger.askconfirmwhenexit";
	private static final String AUTOCONNECT_PROP = "graphdebugger.autoconnect";
	private static final String AUTOCONNECT_DELAY_PROP = AUTOCONNECT_PROP + ".delay";
	private static final String MAIN_SPLITPANE_DIV_LOC_PROP = "graphdebugger.mainsplipane.divloc";
	private static final String OUTPUT_SPLITPANE_DIV_LOC_PROP = "graphdebugger.outsplipane.divloc";
	private static final String SRC_SPLITPANE_DIV_LOC_PROP = "graphdebugger.srcsplipane.divloc";
	private static final String VAR_SPLITPANE_DIV_LOC_PROP = "graphdebugger.varsplipane.divloc";
	private static final String THREAD_LIST_COL_NAME_WIDTH_PROP = "graphdebugger.threadlist.name.width";
	private static final String THREAD_LIST_COL_PAR_WIDTH_PROP = "graphdebugger.threadlist.paragraph.width";
	private static final String THREAD_LIST_COL_PROG_WIDTH_PROP = "graphdebugger.threadlist.program.width";	
	private static final String MONITOR_LIST_COL_NAME_WIDTH_PROP = "graphdebugger.monitorlist.name.width";
	private static final String MONITOR_LIST_COL_VALUE_WIDTH_PROP = "graphdebugger.monitorlist.value.width";
	private static final String PERFORM_STACK_COL_PAR_WIDTH_PROP = "graphdebugger.performstack.paragraph.width";
	private static final String PERFORM_STACK_COL_LOC_WIDTH_PROP = "graphdebugger.performstack.location.width";
	private static final String PERFORM_STACK_COL_PROG_WIDTH_PROP = "graphdebugger.performstack.program.width";
	private static final String DISPLAY_VAR_TOOLTIP_DELAY_PROP = "graphdebugger.display.delay";
	private static final String WINDOW_STATE_PROP = "graphdebugger.window.state";
	private static final String MONITOR_DEFAULT_EN_STATE_PROP = "graphdebugger.monitor.enstate";
	private static final String WINDOW_X_PROP = "graphdebugger.window.x";
	private static final String WINDOW_Y_PROP = "graphdebugger.window.y";
	private static final String WINDOW_WIDTH_PROP = "graphdebugger.window.width";
	private static final String WINDOW_HEIGHT_PROP = "graphdebugger.window.height";
	private static final String SOURCE_FORMAT_PROP = "graphdebugger.sourceformat";
	private static final String SOURCE_CODE_PROP = "graphdebugger.sourcecode";
	private static final String SOURCE_CODE_SELECTED_PROP = "graphdebugger.selectedsource";
	private static final String BREAKPOINT_COLUMN_PROP = "graphdebugger.breakpointcolumn";
	private static final String BREAKPOINT_LINE_PROP = "graphdebugger.breakpointline";
	private static final String BREAKPOINT_LIST_PROP = "graphdebugger.breakpointlist";
	private static final String BREAKPOINT_LIST_SELECTED_PROP = "graphdebugger.breakpointlistselected";
	private static final String COMMENTS_PROP = "graphdebugger.comments";
	private static final String CURRENT_LINE_PROP = "graphdebugger.currentline";
	private static final String DISPLAY_TREE_PROP = "graphdebugger.displaytree";
	private static final String DISPLAY_TREE_SELECTED_PROP = "graphdebugger.displaytreeselected";
	private static final String FIGURATIVE_CONSTS_PROP = "graphdebugger.figurativeconsts";
	private static final String HIGHLIGHT_BY_SEARCH_PROP = "graphdebugger.highlightedbysearch";
	private static final String KEYWORDS_PROP = "graphdebugger.keywords";
	private static final String LEVEL_NUMBER_PROP = "graphdebugger.levelnumbers";
	private static final String LINE_COMMAND_PROP = "graphdebugger.linecommand";
	private static final String LINE_COMMAND_SELECTED_PROP = "graphdebugger.linecommandselected";
	private static final String LINE_NUMBER_COLUMN_PROP = "graphdebugger.linenumbercolumn";
	private static final String MONITOR_LIST_PROP = "graphdebugger.monitorlist";
	private static final String MONITOR_LIST_SELECTED_PROP = "graphdebugger.monitorlistselected";
	private static final String CMD_HISTORY_PROP = "graphdebugger.cmdhistory";
	private static final String CMD_HISTORY_SELECTED_PROP = "graphdebugger.cmdhistoryselected";
	private static final String NUMBERS_PROP = "graphdebugger.numbers";
	private static final String OUTPUT_AREA_PROP = "graphdebugger.outputarea";
	private static final String OUTPUT_AREA_SELECTED_PROP = "graphdebugger.outputareaselected";
	private static final String PERFORM_STACK_PROP = "graphdebugger.performstack";
	private static final String PERFORM_STACK_SELECTED_PROP = "graphdebugger.performstackselected";
	private static final String STATEMENTS_PROP = "graphdebugger.statements";
	private static final String STRINGS_PROP = "graphdebugger.strings";
	private static final String THREAD_LIST_PROP = "graphdebugger.threadlist";
	private static final String DISPLAY_VAR_TOOLTIP_PROP = "graphdebugger.variabletooltip";
	private static final String EXPAND_COPY_ON_LOAD_PROP = "graphdebugger.expandcopyonload";
	private static final String FIND_MATCH_CASE_PROP = "graphdebugger.finddialog.matchcase";
	private static final String FIND_WHOLE_WORD_PROP = "graphdebugger.finddialog.wholeword";
	private static final String FIND_BACKWARD_SEARCH_PROP = "graphdebugger.finddialog.bkw";
	private static final String FIND_WRAP_PROP = "graphdebugger.finddialog.wrap";
	private static final String FIND_TOP_SEARCH_PROP = "graphdebugger.finddialog.top";
	private static final String FIND_MATCH_MIN_UND_PROP = "graphdebugger.finddialog.matchminund";
	/**
	 * Per-entry keys are built as an entry's property prefix plus one of these suffixes, for
	 * example SOURCE_CODE_PROP + FONT_SIZE_SFX gives "graphdebugger.sourcecode.font.size"; color
	 * values are the signed ints from Color.getRGB.
	 */
	private static final String FONT_NAME_SFX = ".font.name";
	private static final String FONT_STYLE_SFX = ".font.style";
	private static final String FONT_SIZE_SFX = ".font.size";
	private static final String FOREGROUND_SFX = ".foreground.rgb";
	private static final String BACKGROUND_SFX = ".background.rgb";

	/**
	 * Top-level entries in the order handed to setSettings; htSettings indexes these same objects
	 * by name, so both are replaced together through setSettings.
	 */
	private static FontAndColors[] settings;
	/**
	 * The current color list as text; changing it does not rebuild the Level children of the Copy
	 * source entry, which are made once when the class loads.
	 */
	private static String copySourcePattern;
	private static boolean defaultMonitorEnabledState;
	/**
	 * Boolean settings like this one are stored in the file as 1 or 0 and read back as true only
	 * when the stored value parses to exactly 1.
	 */
	private static boolean hexOption;
	private static boolean autoSave;
	private static String sessionOutputFileName;
	private static boolean askConfirmWhenQuit;
	private static boolean askConfirmWhenExit;
	private static boolean autoConnect;
	private static boolean findMatchCase;
	private static boolean findWholeWord;
	private static boolean findBackwardSearch;
	private static boolean findTopSearch;
	private static boolean findWrapSearch;
	private static boolean findMatchMinusUnderscore;
	private static boolean expandCopiesOnLoad;
	/**
	 * Defaults to 3 when the file has no value, and is saved back verbatim.
	 */
	private static int autoConnectDelay;
	/**
	 * Divider positions and the column widths below are -1 when the file holds no value for them,
	 * and saveSettings writes them back unchanged, -1 included.
	 */
	private static int mainSplitPaneDividerLocation;
	private static int outputSplitPaneDividerLocation;
	private static int sourceSplitPaneDividerLocation;
	private static int variableSplitPaneDividerLocation;
	/**
	 * Display-tree limits; the defaults are 256 for the hex dump length, 1 for both start offsets,
	 * 25 for the array length and 512 for the text length.
	 */
	private static int maxHexDumpLength;
	private static int hexDumpStartOffset;
	private static int maxArrayLength;
	private static int arrayStartOffset;
	private static int maxTextValueLength;
	private static int monitorTableNameColumnWidth;
	private static int monitorTableValueColumnWidth;
	private static int callStackTableParagraphColumnWidth;
	private static int callStackTableLocationColumnWidth;
	private static int callStackTableProgramColumnWidth;
	private static int threadTableNameColumnWidth;
	private static int threadTableParagraphColumnWidth;
	private static int threadTableProgramColumnWidth;
	
	/**
	 * Properties table used by saveSettings whose keys() enumeration yields the keys sorted
	 * instead of in hash order.
	 */
	private static class SortedProperties extends Properties  {
		private static final long serialVersionUID = 1L;

	    /**
	     * Builds the sorted view on each call by copying every key into a Vector under the table's
	     * lock.
	     */
	    @SuppressWarnings("unchecked")
		public synchronized Enumeration keys() {
		    Enumeration keysEnum = super.keys();
		    Vector keyList = new Vector();
		    while(keysEnum.hasMoreElements()){
		    	keyList.add(keysEnum.nextElement());
		    }
		    // Collections.sort uses natural ordering, so all keys must be mutually Comparable;
		    // saveSettings only puts String keys into this table.
		    Collections.sort(keyList);
		    // Enumerates the sorted copy, so keys added after the call are not included.
		    return keyList.elements();
		}
	}

	/**
	 * One named style: a font plus background and foreground colors, any of which may be null to
	 * mean "take it from superType". Getters walk up the parent chain until they meet a non-null
	 * value, while setters change only values the entry owns, so an inheriting entry can't gain
	 * its own value through them.
	 */
	public static class FontAndColors {
		/**
		 * Null for root entries; a root must hold a non-null value for anything it is asked for,
		 * because a null there would be resolved through a null parent.
		 */
		private FontAndColors superType;
		private String name;
		private Font font;
		private Color background;
		private Color foreground;
		/**
		 * Sub-entries outside the top-level list; in the static initializer only Copy source gets
		 * them, one per copySourcePattern token, and every other entry leaves this null.
		 */
		private FontAndColors[] children;
		/**
		 * Nothing in this class sets this flag besides setModified, it starts false, and
		 * saveSettings does not write it.
		 */
		private boolean modified;
		
		/**
		 * A null font, back or fore makes that value inherited from parent; children and modified
		 * start unset.
		 */
		public FontAndColors(FontAndColors parent, String name, Font font, Color back, Color fore) {
			this.superType = parent;
			this.name =  name;
			this.font = font;
			this.background = back;
			this.foreground = fore;
		}
		
		/**
		 * Copies the name and the entry's own font and colors, not the resolved ones, into a new
		 * entry with no parent, no children and modified false. Because the copy has no parent, a
		 * value that was inherited here is null in the copy and resolves only through whatever
		 * parent is later given with setSuper.
		 */
		public FontAndColors Clone() {
			return new FontAndColors(null, this.name, this.font, this.background, this.foreground);
		}
		
		/**
		 * Returns the display name, so components that render entries through toString show labels
		 * such as "Source code".
		 */
		public String toString() {
			return name;
		}

		public String getName() {
			return name;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public boolean isModified() {
			return modified;
		}
		
		public void setModified(boolean modified) {
			this.modified = modified;
		}

		/**
		 * Ignored when the font is inherited, so an entry like Breakpoint line keeps following
		 * Source code. Passing null to an entry that owns a font makes it inherited from then on,
		 * after which further calls have no effect.
		 */
		public void setFont(Font newFont) {
			if(!isFontInherited()) {
				this.font = newFont;
			}
		}
		
		public FontAndColors getSuper() {
			return superType;
		}
		
		/**
		 * Replacing the parent changes every inherited value resolved afterwards; the previous
		 * parent keeps no link to this entry.
		 */
		public void setSuper(FontAndColors superFc) {
			superType = superFc;
		}
		
		public FontAndColors[] getChildren() {
			return children;
		}
		
		/**
		 * Keeps the array reference as passed in.
		 */
		public void setChildren(FontAndColors[] children) {
			this.children = children;
		}
		
		/**
		 * Returns the own font or recurses into the parent; Comments has no font, so it reports
		 * the Source code font, 12-point monospaced plain unless the file says otherwise.
		 */
		public Font getFont() {
			if(font != null) {
				return font;
			} else {
				return superType.getFont();
			}
		}
		
		public void setBackground(Color bg) {
			if(!isBackgroundInherited()) {
				this.background = bg;
			}
		}
		
		/**
		 * Keywords has a null background, so this returns the Source code background, white by
		 * default.
		 */
		public Color getBackground() {
			if(background != null) {
				return background;
			} else {
				return superType.getBackground();
			}
		}
		
		public void setForeground(Color fg) {
			if(!isForegroundInherited()) {
				this.foreground = fg;
			}
		}
		
		/**
		 * Breakpoint line has a null foreground and so resolves to the Source code foreground,
		 * black by default.
		 */
		public Color getForeground() {
			if(foreground != null) {
				return foreground;
			} else {
				return superType.getForeground();
			}
		}
		
		/**
		 * Inherited means only that the own value is null; it says nothing about where up the
		 * chain the value is finally found.
		 */
		public boolean isFontInherited() {
			return font == null;
		}
		
		public boolean isBackgroundInherited() {
			return background == null;
		}
		
		public boolean isForegroundInherited() {
			return foreground == null;
		}
	}
	
	/**
	 * Name-to-entry index over settings, rebuilt by setSettings; the static font and color
	 * accessors use it, so a Level child, which is not in the top-level array, can't be reached by
	 * name.
	 */
	private static final Hashtable htSettings = new Hashtable();
	private static int windowState;
	private static Rectangle windowBounds;
	private static int sourceFormat;
	private static int variableHintDelay;
	/**
	 * Maps full alias keys to the word typed for each command; after loading it holds every
	 * command listed in the static initializer, each valued from the file or else the command word
	 * itself.
	 */
	private static Properties commandAliasis = new Properties();
	/**
	 * Maps shortcut keys to their raw "modifiers keyCode" strings; a value in the file replaces
	 * the built-in default string as is.
	 */
	private static Properties shortcuts = new Properties();
	/**
	 * Labels for font styles; index i here pairs with index i of stylesValues.
	 */
	private static final String[] styles;
	/**
	 * Font style constants in the same order as styles. The index is not the style value:
	 * Font.PLAIN is 0, Font.BOLD 1 and Font.ITALIC 2, so "Italic" sits at index 1 with value 2 and
	 * "Bold Italic" at index 3 with value 3.
	 */
	private static final int[] stylesValues;
	/**
	 * Font family names from the local graphics environment, queried once when the class loads.
	 */
	private static final String[] fonts;
	public static final int MINIMUM_FONT_SIZE = 9;
	public static final int MAXIMUM_FONT_SIZE = 20;
	static {
		String origName = Thread.currentThread().getName();
		Config.markNoVelteraRuntimeThread();
		// The runtime property veltera.debug.propfile overrides the default file,
		// isdebugger.properties in the user's home directory. The same path is read here and
		// written by saveSettings.
		IS_DEBUGGER_PROPERTIES =
			Config.getProperty("veltera.debug.propfile", System.getProperty("user.home") + File.separator + "isdebugger.properties");
		// restore the thread name after marking the thread
		Thread.currentThread().setName(origName);
		// Starts empty; any exception while loading is swallowed, so a missing or unreadable file
		// leaves the table empty and every setting below takes its default, while keys read before
		// a failure stay in the table.
		Properties props = new Properties();
		try {
			props.load(new FileInputStream(IS_DEBUGGER_PROPERTIES));
		} catch (Exception e) {
		}
		// Each alias is read under its full key and defaults to the command word itself; only the
		// keys named here are loaded, so an alias added later through setCommandAlias is saved by
		// saveSettings but not read back on the next start.
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "f",          props.getProperty(COMMAND_ALIAS_PREFIX + "f", "f"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "fb",         props.getProperty(COMMAND_ALIAS_PREFIX + "fb", "fb"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "ff",         props.getProperty(COMMAND_ALIAS_PREFIX + "ff", "ff"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "ft",         props.getProperty(COMMAND_ALIAS_PREFIX + "ft", "ft"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "stoff",      props.getProperty(COMMAND_ALIAS_PREFIX + "stoff", "stoff"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "ston",       props.getProperty(COMMAND_ALIAS_PREFIX + "ston", "ston"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "w0",         props.getProperty(COMMAND_ALIAS_PREFIX + "w0", "w0"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "wb",         props.getProperty(COMMAND_ALIAS_PREFIX + "wb", "wb"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "wt",         props.getProperty(COMMAND_ALIAS_PREFIX + "wt", "wt"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "w@",         props.getProperty(COMMAND_ALIAS_PREFIX + "w@", "w@"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "b0",         props.getProperty(COMMAND_ALIAS_PREFIX + "b0", "b0"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "break",      props.getProperty(COMMAND_ALIAS_PREFIX + "break", "break"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "clear",      props.getProperty(COMMAND_ALIAS_PREFIX + "clear", "clear"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "continue",   props.getProperty(COMMAND_ALIAS_PREFIX + "continue", "continue"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "display",    props.getProperty(COMMAND_ALIAS_PREFIX + "display", "display"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "down",       props.getProperty(COMMAND_ALIAS_PREFIX + "down", "down"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "env",        props.getProperty(COMMAND_ALIAS_PREFIX + "env", "env"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "exit",       props.getProperty(COMMAND_ALIAS_PREFIX + "exit", "exit"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "gc",         props.getProperty(COMMAND_ALIAS_PREFIX + "gc", "gc"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "help",       props.getProperty(COMMAND_ALIAS_PREFIX + "help", "help"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "infostack",  props.getProperty(COMMAND_ALIAS_PREFIX + "infostack", "infostack"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "jump",       props.getProperty(COMMAND_ALIAS_PREFIX + "jump", "jump"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "let",        props.getProperty(COMMAND_ALIAS_PREFIX + "let", "let"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "line",       props.getProperty(COMMAND_ALIAS_PREFIX + "line", "line"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "list",       props.getProperty(COMMAND_ALIAS_PREFIX + "list", "list"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "m0",         props.getProperty(COMMAND_ALIAS_PREFIX + "m0", "m0"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "memory",     props.getProperty(COMMAND_ALIAS_PREFIX + "memory", "memory"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "monitor",    props.getProperty(COMMAND_ALIAS_PREFIX + "monitor", "monitor"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "next",       props.getProperty(COMMAND_ALIAS_PREFIX + "next", "next"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "outpar",     props.getProperty(COMMAND_ALIAS_PREFIX + "outpar", "outpar"));		
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "outprog",    props.getProperty(COMMAND_ALIAS_PREFIX + "outprog", "outprog"));		
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "pause",      props.getProperty(COMMAND_ALIAS_PREFIX + "pause", "pause"));		
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "prog",       props.getProperty(COMMAND_ALIAS_PREFIX + "prog", "prog"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "quit",       props.getProperty(COMMAND_ALIAS_PREFIX + "quit", "quit"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "readsession",props.getProperty(COMMAND_ALIAS_PREFIX + "readsession", "readsession"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "run",        props.getProperty(COMMAND_ALIAS_PREFIX + "run", "run"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "step",       props.getProperty(COMMAND_ALIAS_PREFIX + "step", "step"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "thread",     props.getProperty(COMMAND_ALIAS_PREFIX + "thread", "thread"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "to",         props.getProperty(COMMAND_ALIAS_PREFIX + "to", "to"));		
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "troff",      props.getProperty(COMMAND_ALIAS_PREFIX + "troff", "troff"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "tron",       props.getProperty(COMMAND_ALIAS_PREFIX + "tron", "tron"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "unmonitor",  props.getProperty(COMMAND_ALIAS_PREFIX + "unmonitor", "unmonitor"));	
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "up",         props.getProperty(COMMAND_ALIAS_PREFIX + "up", "up"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "writesession", props.getProperty(COMMAND_ALIAS_PREFIX + "writesession", "writesession"));		
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "length",     props.getProperty(COMMAND_ALIAS_PREFIX + "length", "length"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "offset",     props.getProperty(COMMAND_ALIAS_PREFIX + "offset", "offset"));
		// Shortcut values are "modifiers keyCode" or just "keyCode"
		shortcuts.setProperty(SET_BREAKPOINT_SHORTCUT,        props.getProperty(SET_BREAKPOINT_SHORTCUT, "2 66"));
		// The stored string is kept unparsed; it is split only later by getShortcutParams, so a
		// malformed value is accepted here and each part that fails to parse becomes 0 there.
		shortcuts.setProperty(CONTINUE_SHORTCUT,              props.getProperty(CONTINUE_SHORTCUT, "2 116"));
		shortcuts.setProperty(CLEAR_OUTPUT_SHORTCUT,          props.getProperty(CLEAR_OUTPUT_SHORTCUT, "114"));
		shortcuts.setProperty(CURRENT_LINE_SHORTCUT,          props.getProperty(CURRENT_LINE_SHORTCUT, "3 67"));
		shortcuts.setProperty(DECREMENT_FONT_SHORTCUT,        props.getProperty(DECREMENT_FONT_SHORTCUT, "2 45"));
		shortcuts.setProperty(DISPLAY_SHORTCUT,               props.getProperty(DISPLAY_SHORTCUT, "2 68")); // 'D'
		shortcuts.setProperty(DISPLAY_SEL_LINE_VARS_SHORTCUT, props.getProperty(DISPLAY_SEL_LINE_VARS_SHORTCUT, "113")); // F2
		shortcuts.setProperty(EXIT_SHORTCUT,                  props.getProperty(EXIT_SHORTCUT, "8 115")); // 'Alt-F4'
		shortcuts.setProperty(FIND_SHORTCUT,                  props.getProperty(FIND_SHORTCUT, "2 70")); // 'F'
		shortcuts.setProperty(FIRST_EXEC_LINE_SHORTCUT,       props.getProperty(FIRST_EXEC_LINE_SHORTCUT, "3 69")); // 'E'
		shortcuts.setProperty(FIRST_LINE_SHORTCUT,            props.getProperty(FIRST_LINE_SHORTCUT, "3 70")); // 'F'		
		shortcuts.setProperty(GOTO_SHORTCUT,                  props.getProperty(GOTO_SHORTCUT, "2 71")); // 'G'		
		shortcuts.setProperty(GOTO_DECL_SHORTCUT,             props.getProperty(GOTO_DECL_SHORTCUT, "123")); // F12
		shortcuts.setProperty(BACK_SHORTCUT,                  props.getProperty(BACK_SHORTCUT, "8 37")); // 'Alt-left arrow'
		shortcuts.setProperty(FORWARD_SHORTCUT,               props.getProperty(FORWARD_SHORTCUT, "8 39")); // 'Alt-right arrow'
		shortcuts.setProperty(HELP_SHORTCUT,                  props.getProperty(HELP_SHORTCUT, "112")); // F1
		shortcuts.setProperty(INCREMENT_FONT_SHORTCUT,        props.getProperty(INCREMENT_FONT_SHORTCUT, "2 521")); // The '+' key in the main (and not the numeric) keyboard keypad
		shortcuts.setProperty(JUMP_SHORTCUT,                  props.getProperty(JUMP_SHORTCUT, "2 74")); // 'J'
		shortcuts.setProperty(LAST_COMMAND_SHORTCUT,          props.getProperty(LAST_COMMAND_SHORTCUT, "2 119")); // Ctrl-F8		
		shortcuts.setProperty(LAST_LINE_SHORTCUT,             props.getProperty(LAST_LINE_SHORTCUT, "3 76")); // 'L'
		shortcuts.setProperty(PREV_COMMAND_SHORTCUT,          props.getProperty(PREV_COMMAND_SHORTCUT, "2 38")); // Up key
		shortcuts.setProperty(NEXT_COMMAND_SHORTCUT,          props.getProperty(NEXT_COMMAND_SHORTCUT, "2 40")); // Down key
		shortcuts.setProperty(LET_SHORTCUT,                   props.getProperty(LET_SHORTCUT, "3 65")); // 'A'
		shortcuts.setProperty(LOAD_FILE_SHORTCUT,             props.getProperty(LOAD_FILE_SHORTCUT, "2 76")); // 'L'
		shortcuts.setProperty(SET_MONITOR_SHORTCUT,           props.getProperty(SET_MONITOR_SHORTCUT, "2 77")); // 'M'
		shortcuts.setProperty(STEP_OVER_SHORTCUT,             props.getProperty(STEP_OVER_SHORTCUT, "1 118")); // Shift-F7
		shortcuts.setProperty(STEP_OUT_PAR_SHORTCUT,          props.getProperty(STEP_OUT_PAR_SHORTCUT, "9 118")); // Shift-Alt-F7
		shortcuts.setProperty(STEP_OUT_PROG_SHORTCUT,         props.getProperty(STEP_OUT_PROG_SHORTCUT, "9 119")); // Shift-Alt-F8
		shortcuts.setProperty(QUICK_WATCH_SHORTCUT,           props.getProperty(QUICK_WATCH_SHORTCUT, "2 81")); // 'Q'
		shortcuts.setProperty(QUIT_SHORTCUT,                  props.getProperty(QUIT_SHORTCUT, "1 116")); // Shift-F5
		shortcuts.setProperty(RUN_SHORTCUT,                   props.getProperty(RUN_SHORTCUT, "2 117")); // Ctrl-F6
		shortcuts.setProperty(STEP_INTO_SHORTCUT,             props.getProperty(STEP_INTO_SHORTCUT, "118")); // F7
		shortcuts.setProperty(STOP_AUTOSTEP_SHORTCUT,         props.getProperty(STOP_AUTOSTEP_SHORTCUT, "2 115")); // Ctrl-F4		
		shortcuts.setProperty(START_AUTOSTEP_SHORTCUT,        props.getProperty(START_AUTOSTEP_SHORTCUT, "2 114")); // Ctrl-F3		
		shortcuts.setProperty(STEP_TO_SHORTCUT,               props.getProperty(STEP_TO_SHORTCUT, "2 120")); // Ctrl-F9		
		shortcuts.setProperty(TOGGLE_BREAKPOINT_SHORTCUT,     props.getProperty(TOGGLE_BREAKPOINT_SHORTCUT, "115")); // F4
		shortcuts.setProperty(STEP_TO_SEL_LINE_SHORTCUT,            props.getProperty(STEP_TO_SEL_LINE_SHORTCUT, "120")); // F9
		shortcuts.setProperty(STEP_TO_PROGRAM_SHORTCUT,             props.getProperty(STEP_TO_PROGRAM_SHORTCUT, "8 120")); // 'Alt-F9'		
		shortcuts.setProperty(STOP_TRACING_SHORTCUT,          props.getProperty(STOP_TRACING_SHORTCUT, "1 115")); // Shift-F4		
		shortcuts.setProperty(START_TRACING_SHORTCUT,         props.getProperty(START_TRACING_SHORTCUT, "1 114")); // Shift-F3		
		shortcuts.setProperty(UNLOAD_FILE_SHORTCUT,           props.getProperty(UNLOAD_FILE_SHORTCUT, "2 85")); // 'U'		
				
		// The default is three light greys joined by ';', each as Color.getRGB, which includes the
		// opaque alpha byte: new Color(235, 235, 235).getRGB() is 0xFFEBEBEB, which appears in the
		// text as -1315861.
		copySourcePattern = props.getProperty(COPY_SOURCE_PATTERN_PROP, Integer.toString(
                new Color(235, 235, 235).getRGB()) + ';' +
            Integer.toString(new Color(225, 225, 225).getRGB()) + ';' +
            Integer.toString(new Color(215, 215, 215).getRGB()));
		// getPropInt turns a missing or non-numeric value into the given default, so each of these
		// assignments always yields a number.
		maxHexDumpLength = getPropInt(props, MAX_HEX_DUMP_LENGTH, 256);
		hexDumpStartOffset = getPropInt(props, HEX_DUMP_START, 1);
		maxArrayLength = getPropInt(props, MAX_ARRAY_LENGTH, 25);
		arrayStartOffset = getPropInt(props, ARRAY_START, 1);
		maxTextValueLength = getPropInt(props, MAX_TEXT_VALUE_LENGTH, 512);
		// True only when the stored value parses to exactly 1; a stored "true" fails to parse and
		// falls back to 0, and a stored 2 is also false.
		hexOption = getPropInt(props, HEX_PROP, 0) == 1;
		autoSave = getPropInt(props, AUTOSAVE_PROP, 0) == 1;
		sessionOutputFileName = props.getProperty(SESSION_FILENAME_PROP, "");
		askConfirmWhenQuit = getPropInt(props, ASK_QUIT_CONFIRM_PROP, 0) == 1;
		askConfirmWhenExit = getPropInt(props, ASK_EXIT_CONFIRM_PROP, 0) == 1;
		autoConnect = getPropInt(props, AUTOCONNECT_PROP, 0) == 1;
		autoConnectDelay = getPropInt(props, AUTOCONNECT_DELAY_PROP, 3);
		// -1 is what these hold when the file has no value; since saveSettings writes them back
		// verbatim, a -1 survives a save and reload.
		mainSplitPaneDividerLocation = getPropInt(props, MAIN_SPLITPANE_DIV_LOC_PROP, -1);
		outputSplitPaneDividerLocation = getPropInt(props, OUTPUT_SPLITPANE_DIV_LOC_PROP, -1);
		sourceSplitPaneDividerLocation = getPropInt(props, SRC_SPLITPANE_DIV_LOC_PROP, -1);
		variableSplitPaneDividerLocation = getPropInt(props, VAR_SPLITPANE_DIV_LOC_PROP, -1);
		monitorTableNameColumnWidth = getPropInt(props, MONITOR_LIST_COL_NAME_WIDTH_PROP, -1);
		monitorTableValueColumnWidth = getPropInt(props, MONITOR_LIST_COL_VALUE_WIDTH_PROP, -1);
		callStackTableParagraphColumnWidth = getPropInt(props, PERFORM_STACK_COL_PAR_WIDTH_PROP, -1);
		callStackTableLocationColumnWidth = getPropInt(props, PERFORM_STACK_COL_LOC_WIDTH_PROP, -1);
		callStackTableProgramColumnWidth = getPropInt(props, PERFORM_STACK_COL_PROG_WIDTH_PROP, -1);
		threadTableNameColumnWidth = getPropInt(props, THREAD_LIST_COL_NAME_WIDTH_PROP, -1);
		threadTableParagraphColumnWidth = getPropInt(props, THREAD_LIST_COL_PAR_WIDTH_PROP, -1);
		threadTableProgramColumnWidth = getPropInt(props, THREAD_LIST_COL_PROG_WIDTH_PROP, -1);
		variableHintDelay = getPropInt(props, DISPLAY_VAR_TOOLTIP_DELAY_PROP, 800);
		windowState = getPropInt(props, WINDOW_STATE_PROP, 0);
		defaultMonitorEnabledState = getPropInt(props, MONITOR_DEFAULT_EN_STATE_PROP, 0) == 1;
		// Missing position keys leave x and y at -1, and missing size keys give a 900 by 800
		// rectangle.
		windowBounds = new Rectangle();
		windowBounds.x = getPropInt(props, WINDOW_X_PROP, -1);
		windowBounds.y = getPropInt(props, WINDOW_Y_PROP, -1);
		windowBounds.width = getPropInt(props, WINDOW_WIDTH_PROP, 900);
		windowBounds.height = getPropInt(props, WINDOW_HEIGHT_PROP, 800);
		sourceFormat = getPropInt(props, SOURCE_FORMAT_PROP, 0x00);
		findMatchCase = getPropInt(props, FIND_MATCH_CASE_PROP, 0) == 1;
		findWholeWord = getPropInt(props, FIND_WHOLE_WORD_PROP, 0) == 1;
		findMatchMinusUnderscore = getPropInt(props, FIND_MATCH_MIN_UND_PROP, 0) == 1;
		findBackwardSearch = getPropInt(props, FIND_BACKWARD_SEARCH_PROP, 0) == 1;
		findWrapSearch = getPropInt(props, FIND_WRAP_PROP, 0) == 1;
		findTopSearch = getPropInt(props, FIND_TOP_SEARCH_PROP, 0) == 1;
		expandCopiesOnLoad = getPropInt(props, EXPAND_COPY_ON_LOAD_PROP, 0) == 1;
		// Font and colors setting definition
		ArrayList fontAndColors = new ArrayList();
		// Source code is the root of the editor entries: most entries below pass it as parent and
		// set only one or two colors, taking the rest from here. Its font name, style and size
		// come from three separate keys, each with its own default (monospaced, 0, 12).
		FontAndColors sourceCode = new FontAndColors(null, SOURCE_CODE,
				new Font(props.getProperty(SOURCE_CODE_PROP + FONT_NAME_SFX, "monospaced"),
						getPropInt(props, SOURCE_CODE_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, SOURCE_CODE_PROP + FONT_SIZE_SFX, 12)),
				getPropColor(props, SOURCE_CODE_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, SOURCE_CODE_PROP + FOREGROUND_SFX, Color.black));
		// Breakpoint column overrides only the background, so its font and foreground follow
		// Source code.
		fontAndColors.add(new FontAndColors(sourceCode, BREAKPOINT_COLUMN,
				null, getPropColor(props, BREAKPOINT_COLUMN_PROP + BACKGROUND_SFX, new Color(153, 186, 243)), null));
		fontAndColors.add(new FontAndColors(sourceCode, BREAKPOINT_LINE,
				null, getPropColor(props, BREAKPOINT_LINE_PROP + BACKGROUND_SFX, new Color(255, 227, 189)), null));
		// Breakpoint list is a separate root with its own font and both colors, so its selected
		// variant below can take the font from it.
		FontAndColors bpList = new FontAndColors(null, BREAKPOINT_LIST,
				new Font(props.getProperty(BREAKPOINT_LIST_PROP + FONT_NAME_SFX, "dialog"),
						getPropInt(props, BREAKPOINT_LIST_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, BREAKPOINT_LIST_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, BREAKPOINT_LIST_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, BREAKPOINT_LIST_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(bpList);
		// The selected variants of the list views follow one pattern: the list entry as parent, no
		// font, and their own background and foreground.
		fontAndColors.add(new FontAndColors(bpList, BREAKPOINT_LIST_SELECTED,
				null, getPropColor(props, BREAKPOINT_LIST_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, BREAKPOINT_LIST_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		FontAndColors ch = new FontAndColors(null, CMD_HISTORY,
				new Font(props.getProperty(CMD_HISTORY_PROP + FONT_NAME_SFX, "dialog"),
						getPropInt(props, CMD_HISTORY_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, CMD_HISTORY_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, CMD_HISTORY_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, CMD_HISTORY_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(ch);
		fontAndColors.add(new FontAndColors(ch, CMD_HISTORY_SELECTED,
				null, getPropColor(props, CMD_HISTORY_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, CMD_HISTORY_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		// Syntax-coloring entries such as Comments set only a foreground, so their font and
		// background track Source code.
		fontAndColors.add(new FontAndColors(sourceCode, COMMENTS,
				null, null, getPropColor(props, COMMENTS_PROP + FOREGROUND_SFX, new Color(128, 128, 0))));
		// Copy source owns no values and takes all three from Source code; the per-level
		// backgrounds sit in its children.
		FontAndColors copySource = new FontAndColors(sourceCode, COPY_SOURCE, null, null, null);
		fontAndColors.add(copySource);
		// Numbering starts at 1 and idx is incremented after it is used in the name, so token k
		// lands in children[k-1] named "Level k".
		int idx = 1;
		StringTokenizer tokenizer = new StringTokenizer(copySourcePattern, ";");
		// Sized from countTokens before the loop, so the array matches the number of iterations
		// exactly; StringTokenizer treats consecutive ';' as one separator, so empty tokens are
		// not counted, and an empty pattern yields an empty array.
		FontAndColors[] children = new FontAndColors[tokenizer.countTokens()];
		while (tokenizer.hasMoreTokens()) {
			// Each token must be a decimal int, with no default fallback here as getPropColor has;
			// new Color(int) keeps the low 24 bits and makes the color opaque, so -1315861 gives
			// Color(235, 235, 235). The children take Source code, not Copy source, as their
			// parent.
			children[idx - 1] = new FontAndColors(sourceCode, COPY_SOURCE_COLOR_PATTERN_PREFIX + idx++,
					null, new Color(Integer.parseInt(tokenizer.nextToken())), null);
		}
		// The children hang only off Copy source; they are never added to fontAndColors, so they
		// appear in neither settings nor htSettings.
		copySource.setChildren(children);
		fontAndColors.add(new FontAndColors(sourceCode, CURRENT_LINE,
				null, getPropColor(props, CURRENT_LINE_PROP + BACKGROUND_SFX, Color.yellow),
				getPropColor(props, CURRENT_LINE_PROP + FOREGROUND_SFX, Color.black)));
		FontAndColors displayTree = new FontAndColors(null, DISPLAY_TREE,
				new Font(props.getProperty(DISPLAY_TREE_PROP + FONT_NAME_SFX, "dialog"),
						getPropInt(props, DISPLAY_TREE_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, DISPLAY_TREE_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, DISPLAY_TREE_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, DISPLAY_TREE_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(displayTree);
		fontAndColors.add(new FontAndColors(displayTree, DISPLAY_TREE_SELECTED,
				null, getPropColor(props, DISPLAY_TREE_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, DISPLAY_TREE_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		fontAndColors.add(new FontAndColors(sourceCode, FIGURATIVE_CONSTS,
				null, null, getPropColor(props, FIGURATIVE_CONSTS_PROP + FOREGROUND_SFX, new Color(204, 102, 0))));
		// Highlighted by search overrides both colors but keeps the Source code font.
		fontAndColors.add(new FontAndColors(sourceCode, HIGHLIGHTED_BY_SEARCH,
				null, getPropColor(props, HIGHLIGHT_BY_SEARCH_PROP + BACKGROUND_SFX, new Color(49, 106, 197)),
				getPropColor(props, HIGHLIGHT_BY_SEARCH_PROP + FOREGROUND_SFX, Color.white)));
		fontAndColors.add(new FontAndColors(sourceCode, KEYWORDS,
				null, null, getPropColor(props, KEYWORDS_PROP + FOREGROUND_SFX, new Color(0, 0, 255))));
		fontAndColors.add(new FontAndColors(sourceCode, LEV_NUMS,
				null, null, getPropColor(props, LEVEL_NUMBER_PROP + FOREGROUND_SFX, new Color(204, 0, 204))));
		FontAndColors commandLine = new FontAndColors(null, LINE_COMMAND,
				new Font(props.getProperty(LINE_COMMAND_PROP + FONT_NAME_SFX, "monospaced"),
						getPropInt(props, LINE_COMMAND_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, LINE_COMMAND_PROP + FONT_SIZE_SFX, 12)),
				getPropColor(props, LINE_COMMAND_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, LINE_COMMAND_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(commandLine);
		fontAndColors.add(new FontAndColors(commandLine, LINE_COMMAND_SELECTED,
				null, getPropColor(props, LINE_COMMAND_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, LINE_COMMAND_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		fontAndColors.add(new FontAndColors(sourceCode, LINE_NUMBER_COLUMN,
				null, getPropColor(props, LINE_NUMBER_COLUMN_PROP + BACKGROUND_SFX, new Color(236, 233, 216)),
				getPropColor(props, LINE_NUMBER_COLUMN_PROP + FOREGROUND_SFX, new Color(120, 120, 120))));
		FontAndColors monList = new FontAndColors(null, MONITOR_LIST,
				new Font(props.getProperty(MONITOR_LIST_PROP + FONT_NAME_SFX, "dialog"),
						getPropInt(props, MONITOR_LIST_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, MONITOR_LIST_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, MONITOR_LIST_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, MONITOR_LIST_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(monList);
		fontAndColors.add(new FontAndColors(monList, MONITOR_LIST_SELECTED,
				null, getPropColor(props, MONITOR_LIST_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, MONITOR_LIST_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		fontAndColors.add(new FontAndColors(sourceCode, NUMBERS,
				null, null, getPropColor(props, NUMBERS_PROP + FOREGROUND_SFX, new Color(204, 0, 0))));
		FontAndColors outputArea = new FontAndColors(null, OUTPUT_AREA,
				new Font(props.getProperty(OUTPUT_AREA_PROP + FONT_NAME_SFX, "monospaced"),
						getPropInt(props, OUTPUT_AREA_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, OUTPUT_AREA_PROP + FONT_SIZE_SFX, 12)),
				getPropColor(props, OUTPUT_AREA_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, OUTPUT_AREA_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(outputArea);
		fontAndColors.add(new FontAndColors(outputArea, OUTPUT_AREA_SELECTED,
				null, getPropColor(props, OUTPUT_AREA_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, OUTPUT_AREA_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		FontAndColors performStack = new FontAndColors(null, PERFORM_STACK,
				new Font(props.getProperty(PERFORM_STACK_PROP + FONT_NAME_SFX, "dialog"),
						getPropInt(props, PERFORM_STACK_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, PERFORM_STACK_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, PERFORM_STACK_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, PERFORM_STACK_PROP + FOREGROUND_SFX, Color.black));
		fontAndColors.add(performStack);
		fontAndColors.add(new FontAndColors(performStack, PERFORM_STACK_SELECTED,
				null, getPropColor(props, PERFORM_STACK_SELECTED_PROP + BACKGROUND_SFX, new Color(204, 204, 255)),
				getPropColor(props, PERFORM_STACK_SELECTED_PROP + FOREGROUND_SFX, Color.black)));
		// Built first because other entries need it as their parent, but added here, which keeps
		// the array in alphabetical order of display names.
		fontAndColors.add(sourceCode);
		fontAndColors.add(new FontAndColors(sourceCode, SOURCE_CODE_SELECTED,
				null, getPropColor(props, SOURCE_CODE_SELECTED_PROP + BACKGROUND_SFX, new Color(232, 242, 254)), null));
		fontAndColors.add(new FontAndColors(sourceCode, STATEMENTS,
				null, null, getPropColor(props, STATEMENTS_PROP + FOREGROUND_SFX, new Color(255, 0, 153))));
		fontAndColors.add(new FontAndColors(sourceCode, STRINGS,
				null, null, getPropColor(props, STRINGS_PROP + FOREGROUND_SFX, new Color(0, 128, 0))));
		// Thread list and Variable hint are roots with no selected variant.
		fontAndColors.add(new FontAndColors(null, THREAD_LIST,
				new Font(props.getProperty(THREAD_LIST_PROP + FONT_NAME_SFX, "dialog"),
						getPropInt(props, THREAD_LIST_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, THREAD_LIST_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, THREAD_LIST_PROP + BACKGROUND_SFX, Color.white),
				getPropColor(props, THREAD_LIST_PROP + FOREGROUND_SFX, Color.black)));
		fontAndColors.add(new FontAndColors(null, DISPLAY_VARIABLE_TOOLTIP,
				new Font(props.getProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_NAME_SFX, "sansserif"),
						getPropInt(props, DISPLAY_VAR_TOOLTIP_PROP + FONT_STYLE_SFX, 0),
						getPropInt(props, DISPLAY_VAR_TOOLTIP_PROP + FONT_SIZE_SFX, 10)),
				getPropColor(props, DISPLAY_VAR_TOOLTIP_PROP + BACKGROUND_SFX, new Color(255, 255, 153)),
				getPropColor(props, DISPLAY_VAR_TOOLTIP_PROP + FOREGROUND_SFX, Color.black)));
		// The list becomes an array for setSettings, which also builds the name index, so from
		// here on settings and htSettings hold the same objects.
		FontAndColors[] fcs = new FontAndColors[fontAndColors.size()];
		fontAndColors.toArray(fcs);
		setSettings(fcs);
		// Parallel to stylesValues on the next line; the two arrays must stay the same length and
		// in the same order.
		styles = new String[] {"Plain", "Italic", "Bold", "Bold Italic"};
		stylesValues = new int[] {Font.PLAIN, Font.ITALIC, Font.BOLD, Font.ITALIC | Font.BOLD};
		fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}
	
	/**
	 * props.getProperty returns null for a missing key, and Integer.parseInt(null) throws
	 * NumberFormatException just as a non-numeric string does, so both cases reach the catch and
	 * return def. parseInt does not trim, so a value with stray spaces also gives def.
	 */
	private static int getPropInt(Properties props, String key, int def) {
		try {
			return (Integer.parseInt(props.getProperty(key)));
		} catch (Exception ex) {
			return def;
		}
	}
	
	/**
	 * Same fallback as getPropInt; the int is the packed value written by saveSettings, and new
	 * Color(int) ignores its top byte, so a reloaded color is always opaque.
	 */
	private static Color getPropColor(Properties props, String key, Color def) {
		try {
			return (new Color(Integer.parseInt(props.getProperty(key))));
		} catch (Exception ex) {
			return def;
		}
	}
	
	/**
	 * Takes the full key, COMMAND_ALIAS_PREFIX plus the command word, and returns null for a key
	 * that was never set.
	 */
	public static String getCommandAlias(String propertyName) {
		return commandAliasis.getProperty(propertyName);
	}
	
	/**
	 * Any key is accepted and saveSettings writes it, but on the next load the static initializer
	 * reads back only its fixed list of alias keys.
	 */
	public static void setCommandAlias(String propertyName, String value) {
		commandAliasis.setProperty(propertyName, value);
	}
	
	/**
	 * Returns the raw "modifiers keyCode" string, or null for an unknown key; getShortcutParams
	 * turns it into numbers.
	 */
	public static String getShortcut(String propertyName) {
		return shortcuts.getProperty(propertyName);
	}

	/**
	 * The value is not checked here; a bad string only shows when getShortcutParams yields 0 for
	 * the part that fails to parse.
	 */
	public static void setShortcut(String propertyName, String value) {
		shortcuts.setProperty(propertyName, value);
	}
	
	/**
	 * Defaults to 800 when the file has no value, and is written back by saveSettings.
	 */
	public static void setVariableHintDelay(int delay) {
		variableHintDelay = delay;
	}
	
	public static boolean getDefaultMonitorEnabledState() {
		return defaultMonitorEnabledState;
	}

	public static void setDefaultMonitorEnabledState(boolean state) {
		defaultMonitorEnabledState = state;
	}

	/**
	 * Argument order is name, paragraph, program; saveSettings writes the three fields under the
	 * threadlist width keys.
	 */
	public static void setThreadTableColumnsWidths(int nameColumnWidth, int paragraphColumnWidth, 
			int programColumnWidth) {
		Settings.threadTableParagraphColumnWidth = paragraphColumnWidth;
		Settings.threadTableNameColumnWidth = nameColumnWidth;
		Settings.threadTableProgramColumnWidth = programColumnWidth;
	}
	
	public static int getThreadTableNameColumnWidth() {
		return threadTableNameColumnWidth;
	}

	public static int getThreadTableParagraphColumnWidth() {
		return threadTableParagraphColumnWidth;
	}
	
	public static int getThreadTableProgramColumnWidth() {
		return threadTableProgramColumnWidth;
	}

	/**
	 * Argument order is paragraph, location, program; these fields are saved under the
	 * performstack width keys.
	 */
	public static void setCallStackTableColumnsWidths(int paragraphColumnWidth, 
			int locationColumnWidth, int programColumnWidth) {
		Settings.callStackTableParagraphColumnWidth = paragraphColumnWidth;
		Settings.callStackTableLocationColumnWidth = locationColumnWidth;
		Settings.callStackTableProgramColumnWidth = programColumnWidth;
	}
	
	public static int getCallStackTableParagraphColumnWidth() {
		return callStackTableParagraphColumnWidth;
	}
	
	public static int getCallStackTableLocationColumnWidth() {
		return callStackTableLocationColumnWidth;
	}
	
	public static int getCallStackTableProgramColumnWidth() {
		return callStackTableProgramColumnWidth;
	}
	
	public static int getVariableHintDelay() {
		return variableHintDelay;
	}
	
	/**
	 * Replaces only the string; the Level children keep the colors they were built with, and
	 * saveSettings writes this string, so it shapes the children from the next load on.
	 */
	public static void setCopySourcePattern(String pattern) {
		copySourcePattern = pattern;
	}

	public static String getCopySourcePattern() {
		return copySourcePattern;
	}

	public static void setHexOption(boolean enabled) {
		hexOption = enabled;
	}
	
	public static boolean getHexOption() {
		return hexOption;
	}

	public static void setAutosave(boolean enabled) {
		autoSave = enabled;
	}
	
	public static boolean getAutosave() {
		return autoSave;
	}

	/**
	 * saveSettings puts this value into a Properties table, which rejects null, so it must be
	 * non-null by the time settings are saved.
	 */
	public static void setSessionOutputFileName(String fileName) {
		Settings.sessionOutputFileName = fileName;		
	}
	
	public static String getSessionOutputFileName() {
		return sessionOutputFileName;
	}
	
	public static void setAskConfirmWhenExit(boolean enabled) {
		askConfirmWhenExit = enabled;
	}

	public static boolean getAskConfirmWhenExit() {
		return askConfirmWhenExit;
	}
	
	public static void setAskConfirmWhenQuit(boolean enabled) {
		askConfirmWhenQuit = enabled;
	}

	public static boolean getAskConfirmWhenQuit() {
		return askConfirmWhenQuit;
	}
	
	public static void setAutoConnect(boolean enabled) {
		autoConnect = enabled;
	}
	
	public static int getMainSplitPaneDividerLocation() {
		return mainSplitPaneDividerLocation;
	}
	
	public static void setMainSplitPaneDividerLocation(int mainSplitPaneDividerLocation) {
		Settings.mainSplitPaneDividerLocation = mainSplitPaneDividerLocation;
	}
	
	public static int getOutputSplitPaneDividerLocation() {
		return outputSplitPaneDividerLocation;
	}
	
	public static void setOutputSplitPaneDividerLocation(int outputSplitPaneDividerLocation) {
		Settings.outputSplitPaneDividerLocation = outputSplitPaneDividerLocation;
	}
	
	public static int getSourceSplitPaneDividerLocation() {
		return sourceSplitPaneDividerLocation;
	}
	
	public static void setSourceSplitPaneDividerLocation(int sourceSplitPaneDividerLocation) {
		Settings.sourceSplitPaneDividerLocation = sourceSplitPaneDividerLocation;
	}
	
	public static int getVariableSplitPaneDividerLocation() {
		return variableSplitPaneDividerLocation;
	}
	
	public static void setVariableSplitPaneDividerLocation(int variableSplitPaneDividerLocation) {
		Settings.variableSplitPaneDividerLocation = variableSplitPaneDividerLocation;
	}
	
	/**
	 * Argument order is name then value, matching the two monitorlist width keys saveSettings
	 * writes.
	 */
	public static void setMonitorTableColumnsWidths(int nameColumnWidth, int valueColumnWidth) {
		Settings.monitorTableNameColumnWidth = nameColumnWidth;
		Settings.monitorTableValueColumnWidth = valueColumnWidth;
	}
	
	public static int getMonitorTableNameColumnWidth() {
		return monitorTableNameColumnWidth;
	}

	public static int getMonitorTableValueColumnWidth() {
		return monitorTableValueColumnWidth;
	}
	
	public static boolean getAutoConnect() {
		return autoConnect;
	}
	
	public static void setAutoConnectDelay(int delay) {
		autoConnectDelay = delay;
	}
	
	public static int getAutoConnectDelay() {
		return autoConnectDelay;
	}
	
	public static int getWindowState() {
		return windowState;
	}
	
	public static void setWindowState(int state) {
		windowState = state;
	}
	
	/**
	 * Returns the stored Rectangle itself, not a copy, so changing the result changes what
	 * saveSettings writes.
	 */
	public static Rectangle getWindowBounds() {
		return windowBounds;
	}
	
	/**
	 * Keeps the reference passed in; saveSettings reads its x, y, width and height, so it must not
	 * be null by then.
	 */
	public static void setWindowBounds(Rectangle bounds) {
		windowBounds = bounds;
	}

	public static boolean isExpandCopiesOnLoad() {
		return expandCopiesOnLoad;
	}

	public static void setExpandCopiesOnLoad(boolean expandCopiesOnLoad) {
		Settings.expandCopiesOnLoad = expandCopiesOnLoad;
	}

	public static int getMaxHexDumpLength() {
		return maxHexDumpLength;
	}

	public static void setMaxHexDumpLength(int maxHexDumpLength) {
		Settings.maxHexDumpLength = maxHexDumpLength;
	}
	
	public static int getHexDumpStartOffset() {
		return hexDumpStartOffset;
	}

	public static void setHexDumpStartOffset(int hexDumpStartOffset) {
		Settings.hexDumpStartOffset = hexDumpStartOffset;
	}

	public static int getMaxArrayLength() {
		return maxArrayLength;
	}

	public static void setMaxArrayLength(int maxArrayLength) {
		Settings.maxArrayLength = maxArrayLength;
	}
	
	public static int getArrayStartOffset() {
		return arrayStartOffset;
	}

	public static void setArrayStartOffset(int arrayStartOffset) {
		Settings.arrayStartOffset = arrayStartOffset;
	}
	
	public static int getMaxTextValueLength() {
		return maxTextValueLength;
	}

	public static void setMaxTextValueLength(int maxTextValueLength) {
		Settings.maxTextValueLength = maxTextValueLength;
	}

	/**
	 * Argument order differs from the field declarations: matchCase, backward, wrap, wholeWord,
	 * fromTop, matchMinusUnderscore; saveSettings writes all six as 1 or 0.
	 */
	public static void setFindFlags(boolean matchCase, boolean backward, boolean wrap, boolean wholeWord, boolean fromTop, boolean matchMinusUnderscore) {
		findMatchCase = matchCase;
		findBackwardSearch = backward;
		findWrapSearch = wrap;
		findWholeWord = wholeWord;
		findTopSearch = fromTop;
		findMatchMinusUnderscore = matchMinusUnderscore;
	}
	
	public static boolean isFindMatchCase() {
		return findMatchCase;
	}

	public static boolean isFindWholeWord() {
		return findWholeWord;
	}

	public static boolean isFindBackwardSearch() {
		return findBackwardSearch;
	}

	public static boolean isFindTopSearch() {
		return findTopSearch;
	}

	public static boolean isFindWrapSearch() {
		return findWrapSearch;
	}
	
	public static boolean isFindMatchMinusUnderscore() {
		return findMatchMinusUnderscore;
	}

	public static int getSourceFormat() {
		return sourceFormat;
	}
	
	public static void setSourceFormat(int format) {
		sourceFormat = format;
	}

	/**
	 * Looks the entry up by display name and resolves inheritance through FontAndColors.getFont;
	 * returns null for a name outside the top-level list, such as "Level 1".
	 */
	public static Font getFont(String key) {
		FontAndColors fc = (FontAndColors) htSettings.get(key);
		if(fc != null) {
			return fc.getFont();
		} else {
			return null;
		}
	}
	
	/**
	 * Does nothing for an unknown name and also for an entry whose font is inherited:
	 * setFont(COMMENTS, f) has no effect because Comments takes its font from Source code.
	 */
	public static void setFont(String key, Font font) {
		FontAndColors fc = (FontAndColors) htSettings.get(key);
		if(fc != null) {
			fc.setFont(font);
		}
	}
	
	/**
	 * getBackground(KEYWORDS) returns the Source code background, because Keywords owns only a
	 * foreground.
	 */
	public static Color getBackground(String key) {
		FontAndColors fc = (FontAndColors) htSettings.get(key);
		if(fc != null) {
			return fc.getBackground();
		} else {
			return null;
		}
	}
	
	/**
	 * Ignored for unknown names and for entries that inherit their background, such as Comments or
	 * Copy source.
	 */
	public static void setBackground(String key, Color bg) {
		FontAndColors fc = (FontAndColors) htSettings.get(key);
		if(fc != null) {
			fc.setBackground(bg);
		}
	}
	
	/**
	 * getForeground(SOURCE_CODE_SELECTED) returns the Source code foreground, because that entry
	 * owns only a background.
	 */
	public static Color getForeground(String key) {
		FontAndColors fc = (FontAndColors) htSettings.get(key);
		if(fc != null) {
			return fc.getForeground();
		} else {
			return null;
		}
	}

	/**
	 * Ignored for unknown names and for entries that inherit their foreground, such as Breakpoint
	 * line or Copy source.
	 */
	public static void setForeground(String key, Color fg) {
		FontAndColors fc = (FontAndColors) htSettings.get(key);
		if(fc != null) {
			fc.setForeground(fg);
		}
	}
	
	/**
	 * Returns the shared array itself, not a copy.
	 */
	public static String[] getFonts() {
		return fonts;
	}

	public static String[] getStylesNames() {
		return styles;
	}

	public static int[] getStylesValues() {
		return stylesValues;
	}

	/**
	 * Returns the live array; entries changed through it are the same objects that htSettings and
	 * saveSettings use.
	 */
	public static FontAndColors[] getSettings() {
		return settings;
	}

	/**
	 * Replaces the list and rebuilds the name index from scratch; when two entries share a name,
	 * the later one wins in the index while both stay in the array, and a null entry or null name
	 * throws because the loop calls getName and Hashtable rejects null keys.
	 */
	public static void setSettings(FontAndColors[] sets) {
		settings = sets;
		htSettings.clear();
		for(int i = 0; i < settings.length; i++) {
			htSettings.put(settings[i].getName(), settings[i]);
		}
	}

	/**
	 * Rebuilds the whole file from in-memory state instead of merging, so a key in the old file
	 * that is not written here is gone afterwards. Font and color values go through the public
	 * getters, so an entry's written values are the resolved ones.
	 */
	public static void saveSettings() {
		// SortedProperties hands out its keys in sorted order through keys().
		Properties props = new SortedProperties();
		props.setProperty(MAX_HEX_DUMP_LENGTH, Integer.toString(maxHexDumpLength));
		props.setProperty(HEX_DUMP_START, Integer.toString(hexDumpStartOffset));
		props.setProperty(MAX_ARRAY_LENGTH, Integer.toString(maxArrayLength));
		props.setProperty(ARRAY_START, Integer.toString(arrayStartOffset));
		props.setProperty(MAX_TEXT_VALUE_LENGTH, Integer.toString(maxTextValueLength));
		// Booleans go out as 1 or 0, matching the == 1 test the loader applies.
		props.setProperty(AUTOSAVE_PROP, Integer.toString(autoSave ? 1 : 0));
		props.setProperty(SESSION_FILENAME_PROP, sessionOutputFileName);
		props.setProperty(HEX_PROP, Integer.toString(hexOption ? 1 : 0));
		props.setProperty(EXPAND_COPY_ON_LOAD_PROP, String.valueOf(expandCopiesOnLoad ? 1 : 0));

		props.setProperty(FIND_BACKWARD_SEARCH_PROP, Integer.toString(findBackwardSearch ? 1 : 0));
		props.setProperty(FIND_WHOLE_WORD_PROP, Integer.toString(findWholeWord ? 1 : 0));
		props.setProperty(FIND_WRAP_PROP, Integer.toString(findWrapSearch ? 1 : 0));
		props.setProperty(FIND_MATCH_CASE_PROP, Integer.toString(findMatchCase ? 1 : 0));
		props.setProperty(FIND_MATCH_MIN_UND_PROP, Integer.toString(findMatchMinusUnderscore ? 1 : 0));
		props.setProperty(FIND_TOP_SEARCH_PROP, Integer.toString(findTopSearch ? 1 : 0));
		props.setProperty(DISPLAY_VAR_TOOLTIP_DELAY_PROP, Integer.toString(variableHintDelay));
		props.setProperty(MONITOR_DEFAULT_EN_STATE_PROP, Integer.toString(defaultMonitorEnabledState ? 1 : 0));
		props.setProperty(ASK_QUIT_CONFIRM_PROP, Integer.toString(askConfirmWhenQuit ? 1 : 0));
		props.setProperty(ASK_EXIT_CONFIRM_PROP, Integer.toString(askConfirmWhenExit ? 1 : 0));
		props.setProperty(AUTOCONNECT_PROP, Integer.toString(autoConnect ? 1 : 0));
		props.setProperty(AUTOCONNECT_DELAY_PROP, Integer.toString(autoConnectDelay));
		props.setProperty(MAIN_SPLITPANE_DIV_LOC_PROP, Integer.toString(mainSplitPaneDividerLocation));
		props.setProperty(OUTPUT_SPLITPANE_DIV_LOC_PROP, Integer.toString(outputSplitPaneDividerLocation));
		props.setProperty(SRC_SPLITPANE_DIV_LOC_PROP, Integer.toString(sourceSplitPaneDividerLocation));
		props.setProperty(VAR_SPLITPANE_DIV_LOC_PROP, Integer.toString(variableSplitPaneDividerLocation));
		props.setProperty(MONITOR_LIST_COL_NAME_WIDTH_PROP, Integer.toString(monitorTableNameColumnWidth));
		props.setProperty(MONITOR_LIST_COL_VALUE_WIDTH_PROP, Integer.toString(monitorTableValueColumnWidth));
		props.setProperty(PERFORM_STACK_COL_PAR_WIDTH_PROP, Integer.toString(callStackTableParagraphColumnWidth));
		props.setProperty(PERFORM_STACK_COL_LOC_WIDTH_PROP, Integer.toString(callStackTableLocationColumnWidth));
		props.setProperty(PERFORM_STACK_COL_PROG_WIDTH_PROP, Integer.toString(callStackTableProgramColumnWidth));
		props.setProperty(THREAD_LIST_COL_NAME_WIDTH_PROP, Integer.toString(threadTableNameColumnWidth));
		props.setProperty(THREAD_LIST_COL_PAR_WIDTH_PROP, Integer.toString(threadTableParagraphColumnWidth));
		props.setProperty(THREAD_LIST_COL_PROG_WIDTH_PROP, Integer.toString(threadTableProgramColumnWidth));
		// windowBounds must be non-null here; its four fields go out as plain decimal strings.
		props.setProperty(WINDOW_STATE_PROP, windowState + "");
		props.setProperty(WINDOW_X_PROP, windowBounds.x + "");
		props.setProperty(WINDOW_Y_PROP, windowBounds.y + "");
		props.setProperty(WINDOW_WIDTH_PROP, windowBounds.width + "");
		props.setProperty(WINDOW_HEIGHT_PROP, windowBounds.height + "");
		props.setProperty(SOURCE_FORMAT_PROP, sourceFormat + "");
		// For root entries all three font parts are written; getName gives the name that the
		// loader later passes back into new Font.
		props.setProperty(SOURCE_CODE_PROP + FONT_NAME_SFX, getFont(SOURCE_CODE).getName());
		props.setProperty(SOURCE_CODE_PROP + FONT_STYLE_SFX, getFont(SOURCE_CODE).getStyle() + "");
		props.setProperty(SOURCE_CODE_PROP + FONT_SIZE_SFX, getFont(SOURCE_CODE).getSize() + "");
		props.setProperty(SOURCE_CODE_PROP + BACKGROUND_SFX, getBackground(SOURCE_CODE).getRGB() + "");
		props.setProperty(SOURCE_CODE_PROP + FOREGROUND_SFX, getForeground(SOURCE_CODE).getRGB() + "");
		// For child entries only the values the static initializer reads back are written; Source
		// code (selected), for example, saves just its background.
		props.setProperty(SOURCE_CODE_SELECTED_PROP + BACKGROUND_SFX, getBackground(SOURCE_CODE_SELECTED).getRGB() + "");
		// Colors go out as the signed getRGB int; white, for instance, is written as -1.
		props.setProperty(COMMENTS_PROP + FOREGROUND_SFX, getForeground(COMMENTS).getRGB() + "");
		props.setProperty(KEYWORDS_PROP + FOREGROUND_SFX, getForeground(KEYWORDS).getRGB() + "");
		props.setProperty(STRINGS_PROP + FOREGROUND_SFX, getForeground(STRINGS).getRGB() + "");
		props.setProperty(NUMBERS_PROP + FOREGROUND_SFX, getForeground(NUMBERS).getRGB() + "");
		props.setProperty(STATEMENTS_PROP + FOREGROUND_SFX, getForeground(STATEMENTS).getRGB() + "");
		props.setProperty(LEVEL_NUMBER_PROP + FOREGROUND_SFX, getForeground(LEV_NUMS).getRGB() + "");
		props.setProperty(FIGURATIVE_CONSTS_PROP + FOREGROUND_SFX, getForeground(FIGURATIVE_CONSTS).getRGB() + "");
		// Breakpoint line saves only its own background; its foreground is inherited and the
		// loader reads no key for it.
		props.setProperty(BREAKPOINT_LINE_PROP + BACKGROUND_SFX, getBackground(BREAKPOINT_LINE).getRGB() + "");
		props.setProperty(CURRENT_LINE_PROP + BACKGROUND_SFX, getBackground(CURRENT_LINE).getRGB() + "");
		props.setProperty(CURRENT_LINE_PROP + FOREGROUND_SFX, getForeground(CURRENT_LINE).getRGB() + "");
		props.setProperty(HIGHLIGHT_BY_SEARCH_PROP + BACKGROUND_SFX, getBackground(HIGHLIGHTED_BY_SEARCH).getRGB() + "");
		props.setProperty(HIGHLIGHT_BY_SEARCH_PROP + FOREGROUND_SFX, getForeground(HIGHLIGHTED_BY_SEARCH).getRGB() + "");
		props.setProperty(LINE_NUMBER_COLUMN_PROP + BACKGROUND_SFX, getBackground(LINE_NUMBER_COLUMN).getRGB() + "");
		props.setProperty(LINE_NUMBER_COLUMN_PROP + FOREGROUND_SFX, getForeground(LINE_NUMBER_COLUMN).getRGB() + "");
		props.setProperty(BREAKPOINT_COLUMN_PROP + BACKGROUND_SFX, getBackground(BREAKPOINT_COLUMN).getRGB() + "");
		props.setProperty(OUTPUT_AREA_PROP + FONT_NAME_SFX, getFont(OUTPUT_AREA).getName());
		props.setProperty(OUTPUT_AREA_PROP + FONT_STYLE_SFX, getFont(OUTPUT_AREA).getStyle() + "");
		props.setProperty(OUTPUT_AREA_PROP + FONT_SIZE_SFX, getFont(OUTPUT_AREA).getSize() + "");
		props.setProperty(OUTPUT_AREA_PROP + BACKGROUND_SFX, getBackground(OUTPUT_AREA).getRGB() + "");
		props.setProperty(OUTPUT_AREA_PROP + FOREGROUND_SFX, getForeground(OUTPUT_AREA).getRGB() + "");
		props.setProperty(OUTPUT_AREA_SELECTED_PROP + BACKGROUND_SFX, getBackground(OUTPUT_AREA_SELECTED).getRGB() + "");
		props.setProperty(OUTPUT_AREA_SELECTED_PROP + FOREGROUND_SFX, getForeground(OUTPUT_AREA_SELECTED).getRGB() + "");
		props.setProperty(LINE_COMMAND_PROP + FONT_NAME_SFX, getFont(LINE_COMMAND).getName());
		props.setProperty(LINE_COMMAND_PROP + FONT_STYLE_SFX, getFont(LINE_COMMAND).getStyle() + "");
		props.setProperty(LINE_COMMAND_PROP + FONT_SIZE_SFX, getFont(LINE_COMMAND).getSize() + "");
		props.setProperty(LINE_COMMAND_PROP + BACKGROUND_SFX, getBackground(LINE_COMMAND).getRGB() + "");
		props.setProperty(LINE_COMMAND_PROP + FOREGROUND_SFX, getForeground(LINE_COMMAND).getRGB() + "");
		props.setProperty(LINE_COMMAND_SELECTED_PROP + BACKGROUND_SFX, getBackground(LINE_COMMAND_SELECTED).getRGB() + "");
		props.setProperty(LINE_COMMAND_SELECTED_PROP + FOREGROUND_SFX, getForeground(LINE_COMMAND_SELECTED).getRGB() + "");
		props.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_NAME_SFX, getFont(DISPLAY_VARIABLE_TOOLTIP).getName());
		props.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_STYLE_SFX, getFont(DISPLAY_VARIABLE_TOOLTIP).getStyle() + "");
		props.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_SIZE_SFX, getFont(DISPLAY_VARIABLE_TOOLTIP).getSize() + "");
		props.setProperty(DISPLAY_VAR_TOOLTIP_PROP + BACKGROUND_SFX, getBackground(DISPLAY_VARIABLE_TOOLTIP).getRGB() + "");
		props.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FOREGROUND_SFX, getForeground(DISPLAY_VARIABLE_TOOLTIP).getRGB() + "");
		props.setProperty(PERFORM_STACK_PROP + FONT_NAME_SFX, getFont(PERFORM_STACK).getName());
		props.setProperty(PERFORM_STACK_PROP + FONT_STYLE_SFX, getFont(PERFORM_STACK).getStyle() + "");
		props.setProperty(PERFORM_STACK_PROP + FONT_SIZE_SFX, getFont(PERFORM_STACK).getSize() + "");
		props.setProperty(PERFORM_STACK_PROP + BACKGROUND_SFX, getBackground(PERFORM_STACK).getRGB() + "");
		props.setProperty(PERFORM_STACK_PROP + FOREGROUND_SFX, getForeground(PERFORM_STACK).getRGB() + "");
		props.setProperty(PERFORM_STACK_SELECTED_PROP + BACKGROUND_SFX, getBackground(PERFORM_STACK_SELECTED).getRGB() + "");
		props.setProperty(PERFORM_STACK_SELECTED_PROP + FOREGROUND_SFX, getForeground(PERFORM_STACK_SELECTED).getRGB() + "");
		props.setProperty(BREAKPOINT_LIST_PROP + FONT_NAME_SFX, getFont(BREAKPOINT_LIST).getName());
		props.setProperty(BREAKPOINT_LIST_PROP + FONT_STYLE_SFX, getFont(BREAKPOINT_LIST).getStyle() + "");
		props.setProperty(BREAKPOINT_LIST_PROP + FONT_SIZE_SFX, getFont(BREAKPOINT_LIST).getSize() + "");
		props.setProperty(BREAKPOINT_LIST_PROP + BACKGROUND_SFX, getBackground(BREAKPOINT_LIST).getRGB() + "");
		props.setProperty(BREAKPOINT_LIST_PROP + FOREGROUND_SFX, getForeground(BREAKPOINT_LIST).getRGB() + "");
		props.setProperty(BREAKPOINT_LIST_SELECTED_PROP + BACKGROUND_SFX, getBackground(BREAKPOINT_LIST_SELECTED).getRGB() + "");
		props.setProperty(BREAKPOINT_LIST_SELECTED_PROP + FOREGROUND_SFX, getForeground(BREAKPOINT_LIST_SELECTED).getRGB() + "");
		props.setProperty(THREAD_LIST_PROP + FONT_NAME_SFX, getFont(THREAD_LIST).getName());
		props.setProperty(THREAD_LIST_PROP + FONT_STYLE_SFX, getFont(THREAD_LIST).getStyle() + "");
		props.setProperty(THREAD_LIST_PROP + FONT_SIZE_SFX, getFont(THREAD_LIST).getSize() + "");
		props.setProperty(THREAD_LIST_PROP + BACKGROUND_SFX, getBackground(THREAD_LIST).getRGB() + "");
		props.setProperty(THREAD_LIST_PROP + FOREGROUND_SFX, getForeground(THREAD_LIST).getRGB() + "");
		props.setProperty(MONITOR_LIST_PROP + FONT_NAME_SFX, getFont(MONITOR_LIST).getName());
		props.setProperty(MONITOR_LIST_PROP + FONT_STYLE_SFX, getFont(MONITOR_LIST).getStyle() + "");
		props.setProperty(MONITOR_LIST_PROP + FONT_SIZE_SFX, getFont(MONITOR_LIST).getSize() + "");
		props.setProperty(MONITOR_LIST_PROP + BACKGROUND_SFX, getBackground(MONITOR_LIST).getRGB() + "");
		props.setProperty(MONITOR_LIST_PROP + FOREGROUND_SFX, getForeground(MONITOR_LIST).getRGB() + "");
		props.setProperty(MONITOR_LIST_SELECTED_PROP + BACKGROUND_SFX, getBackground(MONITOR_LIST_SELECTED).getRGB() + "");
		props.setProperty(MONITOR_LIST_SELECTED_PROP + FOREGROUND_SFX, getForeground(MONITOR_LIST_SELECTED).getRGB() + "");
		props.setProperty(CMD_HISTORY_PROP + FONT_NAME_SFX, getFont(CMD_HISTORY).getName());
		props.setProperty(CMD_HISTORY_PROP + FONT_STYLE_SFX, getFont(CMD_HISTORY).getStyle() + "");
		props.setProperty(CMD_HISTORY_PROP + FONT_SIZE_SFX, getFont(CMD_HISTORY).getSize() + "");
		props.setProperty(CMD_HISTORY_PROP + BACKGROUND_SFX, getBackground(CMD_HISTORY).getRGB() + "");
		props.setProperty(CMD_HISTORY_PROP + FOREGROUND_SFX, getForeground(CMD_HISTORY).getRGB() + "");
		props.setProperty(CMD_HISTORY_SELECTED_PROP + BACKGROUND_SFX, getBackground(CMD_HISTORY_SELECTED).getRGB() + "");
		props.setProperty(CMD_HISTORY_SELECTED_PROP + FOREGROUND_SFX, getForeground(CMD_HISTORY_SELECTED).getRGB() + "");
		props.setProperty(DISPLAY_TREE_PROP + FONT_NAME_SFX, getFont(DISPLAY_TREE).getName());
		props.setProperty(DISPLAY_TREE_PROP + FONT_STYLE_SFX, getFont(DISPLAY_TREE).getStyle() + "");
		props.setProperty(DISPLAY_TREE_PROP + FONT_SIZE_SFX, getFont(DISPLAY_TREE).getSize() + "");
		props.setProperty(DISPLAY_TREE_PROP + BACKGROUND_SFX, getBackground(DISPLAY_TREE).getRGB() + "");
		props.setProperty(DISPLAY_TREE_PROP + FOREGROUND_SFX, getForeground(DISPLAY_TREE).getRGB() + "");
		props.setProperty(DISPLAY_TREE_SELECTED_PROP + BACKGROUND_SFX, getBackground(DISPLAY_TREE_SELECTED).getRGB() + "");
		props.setProperty(DISPLAY_TREE_SELECTED_PROP + FOREGROUND_SFX, getForeground(DISPLAY_TREE_SELECTED).getRGB() + "");
		// Written as the current string, so a pattern changed through setCopySourcePattern becomes
		// the Level colors on the next load.
		props.setProperty(COPY_SOURCE_PATTERN_PROP, copySourcePattern);
		// Aliases and shortcuts are copied in last; their keys carry their own prefixes, so they
		// don't overwrite the values set above, and any extra keys added through the setters are
		// written too.
		props.putAll(commandAliasis);
		props.putAll(shortcuts);
        PrintStream out = null;
        try {
            // Writes to the same path the static initializer read, replacing its contents.
            out = new PrintStream(new FileOutputStream(IS_DEBUGGER_PROPERTIES));
            props.store(out, "Debugger settings");
        } catch (Exception e) {
        	// A failure while opening or writing ends the save without reporting it; the finally
        	// block still closes the stream if it was opened.
        	return;
		} finally {
            if (out != null) {
                out.close();
            }
        }
	}
	
	/**
	 * Splits a stored shortcut at its first space into {modifiers, keyCode}. With no space, or a
	 * space only as the last character, the whole string is parsed as the key code and modifiers
	 * stay 0. A part that fails to parse is left at 0 instead of throwing, and an empty string
	 * gives {0, 0}.
	 */
	public static int[] getShortcutParams(String shortcut) {
		int modifiers = 0;
		int keyCode = 0;
	    int idx = shortcut.indexOf(' ');
		// For "2 66", idx is 1 and the length is 4, so the split branch gives {2, 66}; for "114",
		// idx is -1 and the result is {0, 114}; for "5 ", idx equals length - 1, so "5 " is parsed
		// whole, fails, and the result is {0, 0}.
		if (idx < 0 || idx >= (shortcut.length() - 1)) {
			try {
				keyCode = Integer.parseInt(shortcut);
			} catch (NumberFormatException e) {
			}
		} else {
			try {
				modifiers = Integer.parseInt(shortcut.substring(0, idx));
			} catch (NumberFormatException e) {
			}
			try {
				// Everything after the first space is taken as the key code, so "2 3 4" tries to
				// parse "3 4", fails, and gives modifiers 2 with key code 0.
				keyCode = Integer.parseInt(shortcut.substring(idx + 1));
			} catch (NumberFormatException e) {
			}
		}
		// Index 0 always holds the modifiers and index 1 the key code.
		return new int[] {modifiers, keyCode};
	}

}
