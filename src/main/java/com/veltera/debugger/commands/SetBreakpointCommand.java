package com.veltera.debugger.commands;

import com.veltera.debugger.Expression;

/**
 * The command to set a breakpoint.
 */
public class SetBreakpointCommand extends BreakpointCommand {
	
	/**
	 * Changing this value makes previously serialized instances of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 13L;
	/**
	 * Set only by the no-argument constructor; a command built that way asks for the breakpoint
	 * list instead of setting a breakpoint.
	 */
	private boolean listing;
	private boolean enabled;
	/**
	 * Stays null when one of the constructors without a condition parameter is used.
	 */
	private Expression condition;

	/**
	 * The numeric identifier returned by getId; 0 for this command.
	 */
	public static final int ID = 0;
	/**
	 * The command word typed by the user, returned by getStringId.
	 */
	public static final String STRING_ID = "break";
	public static final String SHORT_DESCRIPTION = " : set a breakpoint at a line or in a method";
	public static final String USAGE =
		" usage:" + eol +
		"   break [-d] line-number|paragraph [cobolfile]" +
                " [when variable-name [=|!=|<|>|<=|>=] const]" +
                eol +
		"or break -l (to list breakpoints)" + eol;

	public static final String HELP_PAGE = "break.html";
	
	/**
	 * Constructs a SetBreakpointCommand
	 * 
	 * @param lineno the line of the break point
	 * @param fileName the file name of the break point
	 * @param sourceref the number of the source code referenced
	 * @param program the program name
	 * @param enabled whether to enable the break point
	 * @param wdir the working directory
	 */
	public SetBreakpointCommand(int lineno, String fileName, int sourceref, 
			String program, boolean enabled, String wdir) {
		super(lineno, fileName, sourceref, program, wdir);
		this.enabled = enabled;
	}

	/**
	 * Constructs a SetBreakpointCommand
	 * 
	 * @param lineno the line of the break point
	 * @param fileName the file name of the break point
	 * @param sourceref the number of the source code referenced
	 * @param program the program name
	 * @param enabled whether to enable the break point
	 * @param wdir the working directory
         * @param condition the expression condition
	 */
	public SetBreakpointCommand(int lineno, String fileName, int sourceref, 
			String program, boolean enabled, String wdir, Expression condition) {
		super(lineno, fileName, sourceref, program, wdir);
		this.enabled = enabled;
		this.condition = condition;
	}

	/**
	 * Constructs a SetBreakpointCommand
	 * 
	 * @param paragraph the paragraph of the break point
	 * @param fileName the file name of the break point
	 * @param sourceref the number of the source code referenced
	 * @param program the program name
	 * @param enabled whether to enable the break point
	 * @param wdir the working directory
         * @param condition the expression condition
	 */
	public SetBreakpointCommand(String paragraph, String fileName, int sourceref,
                String program, boolean enabled, String wdir, Expression condition) {
		super(paragraph, fileName, sourceref, program, wdir);
		this.enabled = enabled;
		this.condition = condition;
	}
	  
        /**
         * Constructs a SetBreakpointCommand
         * 
         * @param paragraph the paragraph of the break point
         * @param fileName the file name of the break point
         * @param sourceref the number of the source code referenced
         * @param program the program name
         * @param enabled whether to enable the break point
         * @param wdir the working directory
         */
        public SetBreakpointCommand(String paragraph, String fileName, int sourceref,
                String program, boolean enabled, String wdir) {
                super(paragraph, fileName, sourceref, program, wdir);
                this.enabled = enabled;
        }
        
	/**
	 * Constructs a SetBreakpointCommand
	 */
	public SetBreakpointCommand() {
		// A listing request names no location, so line 0, null file, program and working
		// directory, and source reference -1 are passed.
		super(0, null, -1, null, null);
		// The enabled flag stays false for a listing request.
		listing = true;
	}
	
	/**
	 * Returns whether the break points have to listed.
	 * 
	 * @return whether the break points have to listed
	 */
	public boolean isListing() {
		return listing;
	}
	
	/**
	 * Returns whether the break point must be enabled
	 * 
	 * @return whether the break point must be enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
        /**
         * Returns the expression condition.
         * 
         * @return the expression condition
         */
        public Expression getCondition() {
                return condition;
        }

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		return false;
	}

	public String getStringId() {
		return STRING_ID;
	}

	public String getShortDescription() {
		return SHORT_DESCRIPTION;
	}

	public String getUsage() {
		return USAGE;
	}
	
	public String getHelpPage() {
		return HELP_PAGE;
	}	
	
}
