/*
 * Parses the words after a first token into a link description: a direction (INPUT, OUTPUT, both,
 * or HIDDEN), flags, a value, an operation, and names and types that apply either to both
 * directions or to one. Keywords are matched ignoring case. The current section, held in actMode,
 * decides whether a NAME or TYPE goes to the shared, input or output field. After the token loop,
 * the constructor resolves the final mode. The getters that take a boolean fall back from the
 * direction-specific value to the shared one. Format errors are reported against the first token
 * and end parsing.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IElkParser;

import java.util.Hashtable;
import java.util.TreeSet;

public class ElkParser
implements ErrorsNumbers,
IElkParser {


	/**
	 * HIDDEN and NOMODE are negative, which keeps them apart from the direction codes IO, INPUT
	 * and OUTPUT.
	 */
	public static final int HIDDEN = -2;
	public static final int NOMODE = -1;
	public static final int IO = 0;
	public static final int INPUT = (IO + 1);
	public static final int OUTPUT = (INPUT + 1);
	private Token first;
	private Errors error;
	private TokenList tl;
	private int mode = NOMODE;
	private boolean isInput;
	private boolean isOutput;
	private int actMode = NOMODE;
	private boolean group;
	private boolean hidden;
	private boolean mandatory;
	private String name;
	private String nameIn;
	private String nameOut;
	private String value;
	private String operation;
	private String type;
	private String typeIn;
	private String typeOut;
	/**
	 * Codes for the sixteen type names, numbered in the same order as the entries put into the
	 * types table.
	 */
	public static final int BYTE = 0;
	public static final int UNSIGNEDBYTE = 1;
	public static final int SHORT = 2;
	public static final int UNSIGNEDSHORT = 3;
	public static final int INT = 4;
	public static final int UNSIGNEDINT = 5;
	public static final int LONG = 6;
	public static final int UNSIGNEDLONG = 7;
	public static final int FLOAT = 8;
	public static final int DOUBLE = 9;
	public static final int DECIMAL = 10;
	public static final int INTEGER = 11;
	public static final int STRING = 12;
	public static final int BOOLEAN = 13;
	public static final int BASE64BINARY = 14;
	public static final int HEXBINARY = 15;
	/**
	 * Maps a lowercase type word to its mixed-case form, for example unsignedint to unsignedInt;
	 * one table is shared by all instances.
	 */
	private static Hashtable types = new Hashtable();
	static {
  	 types.put("byte","byte");
  	 types.put("unsignedbyte","unsignedByte");
  	 types.put("short","short");
  	 types.put("unsignedshort","unsignedShort");
  	 types.put("int","int");
  	 types.put("unsignedint","unsignedInt");
  	 types.put("long","long");
  	 types.put("unsignedlong","unsignedLong");
  	 types.put("float","float");
  	 types.put("double","double");
  	 types.put("decimal","decimal");
  	 types.put("integer","integer");
  	 types.put("string","string");
  	 types.put("boolean","boolean");
  	 types.put("base64binary","base64Binary");
  	 types.put("hexbinary","hexBinary");
  }
	
	/**
	 * Leaves every field at its default, so the mode is NOMODE and all names and types are null.
	 */
	public ElkParser() {
	}

	public ElkParser(TokenList t, Errors err) {
		
		error = err;
		tl = t;
		first = tl.getFirst();
		Token tk = tl.getNext();
		
		while(tk != null) {
			// Advances explicitly before continue because this while loop only calls getNext at
			// its bottom.
			if(tk.getToknum() == 44 || tk.getToknum() == 92 ) {tk = tl.getNext(); continue;}
			try {
				if("INPUT".equalsIgnoreCase(tk.getWord())) {
					actMode = INPUT;
					isInput = true;
				} else if("OUTPUT".equalsIgnoreCase(tk.getWord())) {
					actMode = OUTPUT;
					isOutput = true;
				} else if("MANDATORY".equalsIgnoreCase(tk.getWord())) {
					mandatory = true;
				} else if("USE".equalsIgnoreCase(tk.getWord())) {
					if("GROUP".equalsIgnoreCase(tl.getNext().getWord())) {
						group = true;
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, 4,first, first.getWord());
						return;
					}
				}  else if("HIDDEN".equalsIgnoreCase(tk.getWord())) {
					// HIDDEN sets both the flag and the section, so later TYPE words are dropped
					// and later NAME words go to the shared name.
					hidden = true;
					mode = HIDDEN;
					actMode = HIDDEN;
				} else if("VALUE".equalsIgnoreCase(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						if(value != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
						value = tl.getNext().getOriginalWord();
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, 4,first, first.getWord());
						return;
					}
				} else if("TYPE".equalsIgnoreCase(tk.getWord())) {
					String typeI = null;
					if(tl.getNext().getToknum() == 61) {
						// An unknown type is reported, but parsing continues and null is stored in
						// the target field.
						typeI = (String)types.get(tl.getNext().getWord().toLowerCase());
						if(typeI == null) {
							error.print(E_X_LINK_WRONG_FORMAT, 4,first, first.getWord() + " " + " invalid type"); 
						}
						// Before any INPUT, OUTPUT or HIDDEN word the type is shared; inside an
						// INPUT or OUTPUT section it applies to that direction only.
						if(actMode == NOMODE) type = typeI;
						else {
							if(actMode == INPUT) typeIn = typeI;
							else if(actMode == OUTPUT) typeOut = typeI;
						}
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, 4,first, first.getWord());
						return;
					}
				} else if("NAME".equalsIgnoreCase(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						// A NAME in an INPUT or OUTPUT section goes to that direction; with no
						// section or in a HIDDEN section it goes to the shared name.
						if(actMode == INPUT) {
							if(nameIn != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
							nameIn = tl.getNext().getCode();
						} else if(actMode == OUTPUT) {
							if(nameOut != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
							nameOut = tl.getNext().getCode();
						} else {
							if(name != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
							name = tl.getNext().getCode();
						}
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, 4,first, first.getWord());
						return;
					}
				} else if("OPERATION".equalsIgnoreCase(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						if(operation != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
						operation = tl.getNext().getOriginalWord();	
					} else {
						error.print(E_X_LINK_WRONG_FORMAT, 4,first, first.getWord());
						return;
					}
				} else {
					// Unknown words report E_X_INFO_WRONG_FORMAT rather than the link error used
					// by the directives above.
					error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
						return;
				}
			} catch(NullPointerException e) {
				error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());        
								return;
			}
			
			tk = tl.getNext();
		}//while
		// A final HIDDEN section wins; otherwise the seen flags decide. INPUT then OUTPUT gives
		// IO, while HIDDEN then INPUT gives INPUT with isHidden still true.
		if(actMode == HIDDEN || actMode == IO) mode = actMode;
		else {
			if(isInput && isOutput) mode = IO;
			else if(isInput) mode = INPUT;
			else if(isOutput) mode = OUTPUT;
			else mode = NOMODE;
		}
		
	}

	public boolean isIO() {
		return mode == IO;
	}

	public boolean isINPUT() {
		// IO counts as both input and output, here and in isOUTPUT.
		return mode == INPUT || mode == IO;
	}

	public boolean isOUTPUT() {
		return mode == OUTPUT || mode == IO;
	}
	
	public boolean isGroup() {
		return group;
	}
	
	public boolean isHidden() {
		return hidden;
	}
	
	

	public boolean isMandatory() {
		return mandatory;
	}

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}
	
	public String getNameIn() {
		return nameIn;
	}
	public String getNameOut() {
		return nameOut;
	}

	public String getType() {
		return type;
	}
	public String getTypeIn() {
		return typeIn;
	}
	
	public String getTypeOut() {
		return typeOut;
	}

	/**
	 * With nameIn A, name B and nameOut null, input returns A and output falls back to B.
	 */
	public String getName(boolean input) {
		if(input) {
			if(nameIn != null) return nameIn;
		} else if(nameOut != null) return nameOut;
		return name;
	}
	
	/**
	 * Same lookup as getName(boolean).
	 */
	public String getNameGetSet(boolean input) {
		if(input) {
			if(nameIn != null) return nameIn;
		} else if(nameOut != null) return nameOut;
		return name;
	}
	
	public String getValue() {
		return value;
	}

	public String getType(boolean input) {
		if(input) {
			if(typeIn != null) return typeIn;
		} else if(typeOut != null) return typeOut;
		return type;
	}
	
	public Token getFirstToken() {
		return first;
	}
	
	public static java.util.Set getAllTypes() {
		// Builds a new sorted set of the mixed-case type names on each call.
		return new TreeSet(types.values());
	}
}
