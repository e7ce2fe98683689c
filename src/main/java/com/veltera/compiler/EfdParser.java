/*
 * Parses the directive words that follow a first token into per-field settings: a storage type, a
 * default value, a date or serial format, file and name overrides, flags, WHEN conditions and
 * hints. The constructor does all the parsing in one pass over the TokenList. During that pass it
 * tracks a dbType state that later type words may refine; for example, ALPHA then VAR-LENGTH gives
 * LONGCHAR. Callers then read the results through the getters. Format errors are reported through
 * Errors against the first token and stop parsing at once, while repeated directives only warn.
 * DATE and SERIAL share one format field, which getDate and getSerial read back.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEfdParser;

import java.util.Enumeration;
import java.util.Vector;

public class EfdParser
    implements ErrorsNumbers,
               IEfdParser {

	/**
	 * Storage type codes held in dbType; ASIS is 0, the int default, so it means no type word has
	 * been seen yet.
	 */
	private static final int ASIS = 0;
	private static final int ALPHA = (ASIS + 1);
	private static final int BINARY = (ALPHA + 1);
	private static final int DATE = (BINARY + 1);
	private static final int NUMERIC = (DATE + 1);
	private static final int SERIAL = (NUMERIC + 1);
	private static final int LONGCHAR = (SERIAL + 1);
	private static final int LONGBINARY = (LONGCHAR + 1);
	private static final int CHAR = (LONGBINARY + 1);
	private Token first;
	private Errors error;
	private TokenList tl;
	private String cobTrigger;
	private boolean foundHint;
	
	private String comment;
	private String file;
	private String name;
	private boolean split;
	private boolean hidden;
	private boolean readOnly;
	private boolean useGroup;
	private boolean convertError;
	private EfdWhen when;
	private EfdHint hint;
	private String always = null;
	private int alwaysNum = 0;
	
	private Vector hintList = new Vector();
	
	private int dbType;
	private String format;
	/*
	Customizable default value: 
	BINDefault="default_value" to define hexadecimal value (e.g. BINDefault="\x3f\xd9\x6a\xb8")
	CBDefault="default_value" to define decimal value (e.g. CBDefault="222")
	 */
	private String defValue;
	private boolean foundBindefault;
	private boolean foundCbdefault;
    
  /**
   * efc enables the ALWAYS TABLENAME directive; without it, ALWAYS falls through to the
   * unknown-word error at the end of the chain.
   */
  public EfdParser(TokenList t, boolean efc, Errors err) {
  	
		error = err;
		tl = t;
		defValue="";
		foundBindefault = false;
		foundCbdefault = false;
		foundHint = false;
		convertError = true;
		// The first token is the position for every error report; directives start at the token
		// after it.
		first = tl.getFirst();
		Token tk = tl.getNext();
		for(; tk != null; tk = tl.getNext()) {
			// Tokens numbered 44 or 92 are skipped between directives.
			if(tk.getToknum() == 44 || tk.getToknum() == 92 ) continue;
			try {
				if("ALPHA".equals(tk.getWord())) {
					
					// VAR-LENGTH before ALPHA has already chosen LONGCHAR, so a later ALPHA keeps
					// it; any other earlier type is reported and the ALPHA word is ignored.
					if(dbType == LONGCHAR) continue;
					if(dbType != ASIS){
						error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
														continue;
					}
					dbType = ALPHA;
					
				} else if("BINDEFAULT".equals(tk.getWord())) {
					// A directive's word must be followed by token 61 and then its value; if
					// getNext runs out and returns null, the resulting NullPointerException
					// reaches the catch below.
					if(tl.getNext().getToknum() == 61) {
						// Only one default value is accepted: once defValue is set, a second
						// BINDEFAULT or CBDEFAULT is a format error that ends parsing.
						if(defValue.equals("")) {
							if(foundBindefault) {
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
								}
							// Collapses a doubled backslash before x into a single one, so \\x3f
							// is stored as \x3f.
							defValue = tl.getNext().getCode().replace("\\\\x","\\x");
							foundBindefault = true;
							continue;  
						} else {
							error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
								return;
						}
					} else {
						error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
							return;
					}
				} else if("CBDEFAULT".equals(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						if(defValue.equals("")) {
							defValue = tl.getNext().getCode();
							if(foundCbdefault) {
								error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
								}
							foundCbdefault = true;
							// Clearing the binary flag lets hasBindefault tell which of the two
							// directives supplied defValue.
							foundBindefault = false;
							continue;  
						} else {
							error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
								return;
						}
					} else {
						error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
							return;
					}
				} else if("BINARY".equals(tk.getWord())) {
					// BINARY after VAR-LENGTH and VAR-LENGTH after BINARY both end as LONGBINARY.
					if(dbType == LONGCHAR) {
						dbType = LONGBINARY;
						continue;
					}
					if(dbType != ASIS){
						error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
														continue;
					}
					dbType = BINARY;
				} else if("COBTRIGGER".equals(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						if(cobTrigger != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
						cobTrigger = tl.getNext().getCode();	
					} else {
						error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
							return;
					}
				} else if("COMMENT".equals(tk.getWord())) {
					// Collects each following word with the same getFLN value as COMMENT, each
					// followed by a space, so COMMENT a b stores "a b ".
					comment = "";
					int lineC = tk.getFLN();
					while((tk = tl.getNext()) != null && tk.getFLN() == lineC) {
						comment += tk.getWord() + " ";
					}
						// Steps back so that the for loop's getNext returns the first token past
						// the comment rather than skipping it.
						if(tk != null) tk = tl.getPrevious();
				} else if("DATE".equals(tk.getWord())) {
					// Unlike ALPHA and BINARY, a conflicting earlier type is reported here, but
					// DATE still replaces it.
					if(dbType != ASIS) 	error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
					dbType = DATE;
					// The format part is optional: if the next token is not number 61, the cursor
					// steps back so the loop sees that token as a directive.
					if((tk = tl.getNext()) != null) {
						if(tk.getToknum() == 61) {
							format = tl.getNext().getCode();
							// checkDateFormat also rewrites format in uppercase when it succeeds.
							if(!checkDateFormat()) {
								error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
								return;
							}
						} else {
							tl.getPrevious();
						}
					} 
				} else if("SERIAL".equals(tk.getWord())) {
					if(dbType != ASIS) 	error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
					dbType = SERIAL;
					if((tk = tl.getNext()) != null) {
						if(tk.getToknum() == 61) {
							try {
								// The value goes through int parsing, so 007 is stored as 7; a
								// value that is not an integer is a format error that ends
								// parsing.
								int i = Integer.parseInt(tl.getNext().getCode());
								format = ""+i;
							} catch (NumberFormatException e) {
								error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
								return;
							}
						} else {
							tl.getPrevious();
						}
					}
				} else if("VAR-LENGTH".equals(tk.getWord())) {
					if(dbType == BINARY) {
						dbType = LONGBINARY;
						continue;
					}
					// VAR-LENGTH and FIX-LENGTH may follow only ALPHA or no type: ALPHA VAR-LENGTH
					// gives LONGCHAR, and ALPHA FIX-LENGTH gives CHAR.
					if(dbType != ASIS && dbType != ALPHA){
						error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
														continue;
					}
					dbType = LONGCHAR;
				} else if("FIX-LENGTH".equals(tk.getWord())) {
					if(dbType != ASIS && dbType != ALPHA){
						error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
														continue;
					}
					dbType = CHAR;
				} else if("FILE".equals(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						if(file != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
						file = tl.getNext().getCode();	
					} else {
						error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
							return;
					}
				} else if("NAME".equals(tk.getWord())) {
					if(tl.getNext().getToknum() == 61) {
						if(name != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
						name = tl.getNext().getCode();	
					} else {
						error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
							return;
					}
				} else if("NUMERIC".equals(tk.getWord())) {
					if(dbType != ASIS) 
						error.print(E_X_INFO_WRONG_FORMAT, 2,first, first.getWord());        
					dbType = NUMERIC;
				} else if("SPLIT".equals(tk.getWord())) {
					split = true;
				} else if("HIDDEN".equals(tk.getWord())) {
					hidden = true;
				} else if("READ-ONLY".equals(tk.getWord())) {
					readOnly = true;
				} else if("USE".equals(tk.getWord())) {
					// USE must be followed by GROUP; any other word ends parsing with an error.
					if("GROUP".equals(tl.getNext().getWord())) {
						useGroup = true;
					} else {
						error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
							return;
					}
				} else if("WHEN".equals(tk.getWord())) {
					// Consecutive WHEN clauses are each parsed by a new EfdWhen reading from the
					// same TokenList; each one replaces when, so only the last is kept.
					while((tk!=null) && "WHEN".equals(tk.getWord())){
						when = new EfdWhen(tl, err, first);
						tk = tl.getNext();
					}
					
					// Steps back so the loop revisits the first token after the WHEN clauses.
					if(tk != null) tk = tl.getPrevious();
				} else if(efc && "ALWAYS".equals(tk.getWord())) {
					if((tk = tl.getNext()) != null) {
						if("TABLENAME".equals(tk.getWord())) {
							if(tl.getNext().getToknum() == 61) {
								if(always != null) error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
								always = tl.getNext().getCode();
							} else {
								// Thrown on purpose so that a TABLENAME without token 61 reaches
								// the shared format-error handler in the catch below.
								throw new NullPointerException();
							}
						} else {
							// ALWAYS without TABLENAME is accepted with no value, and the word
							// after it is handed back to the loop.
							tl.getPrevious();
						}
					} 
				
				}
				else if("HINT".equals(tk.getWord())) {
	
					// Each HINT is parsed by EfdHint from the shared TokenList and appended to
					// hintList; the hint field keeps only the latest one.
					hint = new EfdHint(tl);
					this.hintList.addElement(hint);
					foundHint = true;
				} else if ("NOCONVERTERROR".equals(tk.getWord())) {
					convertError = false;
				} else {
					error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());
						return;
				}
			} catch(NullPointerException e) {
				// Any NullPointerException, including one from running out of tokens partway
				// through a directive, becomes a format error and stops parsing.
				error.print(E_X_INFO_WRONG_FORMAT, 4,first, first.getWord());        
								return;
			}
		}
	}
	
	public boolean isAlpha() {
		return dbType == ALPHA;
	}
	
	public boolean isBinary() {
		return dbType == BINARY;
	}
	
	public boolean isLongChar() {
		return dbType == LONGCHAR;
	}
	
	public boolean isChar() {
		return dbType == CHAR;
	}
	
	public boolean isLongBinary() {
		return dbType == LONGBINARY;
	}
	
	public String getCobtrigger() {
		return cobTrigger;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getXmlComment() {
		return "<!--"+comment+"-->";
	}
	
	public String getDate() {
		// Returns null unless the type is DATE, an empty string for DATE with no format, and
		// otherwise the uppercased format.
		if(dbType == DATE) {
			if(format != null) return format;
			else return "";
		} else return null;
	}
	
	public String getFile() {
		return file;
	}
	
	public String getName() {
		return name;
	}

	public boolean isNumeric() {
		// DATE also counts as numeric here.
		return dbType == NUMERIC || dbType == DATE;
	}
	
	public boolean isSplit() {
		return split;
	}
	
	public boolean isHidden() {
		return hidden;
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}
	
	public boolean isUseGroup() {
		return useGroup;
	}
	
	public boolean isConvertError() {
		return convertError;
	}
	
	public boolean hasWhen() {
		return when != null;
	}
  
	public EfdWhen getWhen(){
		return when;
  };
	
  /**
   * Rebuilds the WHEN condition text from the stored EfdWhen's token list. It turns eq, ne, le,
   * lt, gt and ge into =, NOT =, <=, <, > and >=, each followed by a space, and puts a space
   * before every other token. For example, the tokens A, eq, 1 give " A=  1". It returns an empty
   * string when there is no WHEN.
   */
  public String getWhenCondValue(){
  	String Return = "";
  	String actTok = null;
  	
  	Vector allTokenXml = when != null ? when.getAllTokenXml() : null; 
  	if(when != null){
  		Enumeration en = allTokenXml.elements();
  		
  		while(en.hasMoreElements()){
  			actTok = (String)en.nextElement();
  			if(actTok.equals("eq")){
  				Return= Return + "= ";
  			}else if(actTok.equals("ne")){
  				Return= Return + "NOT = ";
  			}else if(actTok.equals("le")){
  				Return= Return + "<= ";
  			}else if(actTok.equals("lt")){
  				Return= Return + "< ";
  			}else if(actTok.equals("gt")){
  				Return = Return + "> ";
  			}else if(actTok.equals("ge")){
  				Return = Return + ">= ";
  			}else{
  				Return = Return + " " + actTok;
  				
  			}
  		}
  	}
  	
  	return Return;
  	
  	
  }
  
  public String getWhenTableName(){
  	if(when != null)
  		return when.getTableName();
    return null;
  }
  
  public void setWhen(EfdWhen w){
  	when = w;
  }
  
public String getAlways() {
	return always;
}

/**
 * Set only by callers; the constructor leaves it at 0.
 */
public void setAlwaysNumber(int num){
	alwaysNum = num;
}

public int getAlwaysNumber(){
	return alwaysNum;
}

  public String getSerial() {
		// Same contract as getDate: null unless the type is SERIAL, empty without a number, and
		// otherwise the parsed number.
		if(dbType == SERIAL) {
			if(format != null) return format;
			else return "";
		} else return null;
	}
  
	/**
	 * Accepts a format made only of the listed letters. Lowercase letters are uppercased and then
	 * fall through to the break, so yyyyMMdd becomes YYYYMMDD, while dd/MM fails at the slash.
	 * format is rewritten only when every character passes.
	 */
	private boolean checkDateFormat() {
		char [] f = format.toCharArray();
		for(int i=0; i<f.length; i++) {
			switch(f[i]) {
			case 'y' :
			case 'd':
			case 'M':
			case 's':
			case 'm':
			case 'h':
			case 'H':
			case 'j':
			case 'e':
			case 't':
			case 'S':
			case 'n':
			case 'N':
				f[i] = Character.toUpperCase(f[i]);
			case 'D':
			case 'Y':
			case 'T':
			case 'E':
			case 'J':
				break;
			default:
				return false;
			}
		}
		format = new String(f);
		return true;
	}
	
	public static String getDefaultDateFormat(int length) {
		String dateFormat = "YYYYMMDD";         
		// Keeps the rightmost length characters of YYYYMMDD: 6 gives YYMMDD, 4 gives MMDD, and 8
		// or more gives the whole pattern.
		return (length < 8) ? dateFormat.substring(8-length,8):dateFormat;
	}

	public String getDefValue(){
			return defValue;
	}
	
	public boolean hasBindefault(){
		return foundBindefault;
	}
	
	public EfdHint getHint(){
		return hint;
	}
	
	public Vector getHints(){
		return hintList;
	}
	
	public boolean hasHint(){
		return foundHint;
	}
	
}
