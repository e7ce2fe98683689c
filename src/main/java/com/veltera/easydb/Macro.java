package com.veltera.easydb;

import java.util.Hashtable;

public class Macro
implements EdbiIsCommon
{
	/** Table for which macro text is being generated. */
	public Table tab;
	/** Parent EdbiIs instance. */
	public EdbiIs edbi;
	/** End-of-line string used when building macros. */
	public static String eol = System.getProperty("line.separator", "\n");
	
	private String prdPfx = "EDBI-"; // Eg: "EDBI-"
	
	/** COBOL line for a FILLER field. */
	private static String fil;
	private static String fil1;
	private static String fil2;
	/** Value literal begin and end markers. */
	private static String val1;
	private static String val2;
	/** COBOL line for table-name structure field. */
	private static String tab0;
	private static String tab1;
	/** COBOL line for hint-index structure field. */
	private static String hint;
	
	/** COBOL line for the WHERE clause field. */
	private static String clw;

	private static String idxn;
	private static String spa;
	
	private static String filL;
	private static String filV;
	private static String filLS;
	private static String filVS;
	/** Length of the biggest SQL statement. */
	private int sqlStatLen = 0;
	private int ordLen = 0;
	/** Length of hint index. */
	private int lenHint = 0;

	/** Six spaces used in COBOL generation. */
	static String sp6 = "      ";
	
	private static Hashtable<String, String> dateSubStr = new Hashtable<>();
	static {
		
		dateSubStr.put("YY", "DT2Y");
		dateSubStr.put("YYY", "DT3Y");
		dateSubStr.put("YYMM", "DT4Y");
		dateSubStr.put("MMYY", "DT4M");
		dateSubStr.put("DDMMYY", "DT6D");
		dateSubStr.put("YYMMDD", "DT6Y");
		dateSubStr.put("MMDDYY", "DT6M");
		dateSubStr.put("MMDDYYYY", "DT8M");
		dateSubStr.put("DDMMYYYY", "DT8D");
		dateSubStr.put("YYYYMMDD", "DT8Y");
		dateSubStr.put("JULIAN", "DTJU");
		// Several Julian patterns share the DTJU code.
		dateSubStr.put("JJJ", "DTJU");
		dateSubStr.put("JJJJ", "DTJU");
		dateSubStr.put("JJJJJ", "DTJU");
		dateSubStr.put("JJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJJJ", "DTJU");
		dateSubStr.put("YYYYEEE", "DT7Y");
		dateSubStr.put("EEEYYYY", "DT7E");
		dateSubStr.put("YYEEE", "DT5Y");
		dateSubStr.put("EEEYY", "DT5E");
		
	}

	private static final String startvar = "       ";
	private static final String spaces =
		"                                                  ";
	//  Right margin, used to decide when to continue on next line.
	private static final int MAXLINE = 70;
	/** Column where commands start. */
	private static final int COMMAND = 12;

	
	private static final String sp = "  ";
	/** Prefix spaces on new lines for program code. */
	private static final String startcmd = spaces.substring(0, COMMAND - 1);
	
	/**
  	 * @param edbi	parent EdbiIs instance
  	 * @param tab Table for which the code must be generated.
  	 */
	public Macro(
		EdbiIs edbi,
		Table tab)
	{
		this.tab = tab;
		this.edbi = edbi;
		                                                  
		// These fields are static, so every new Macro rewrites the same values, shared by all
		// instances; they stay null until the first Macro is built.
		fil = "           05 FILLER              PIC X(40)   VALUE" + eol;
		fil1 = "           05 FILLER              PIC X(";
		fil2 = ")   VALUE" + eol;
		val1 = "              \"";
		val2 = "\"." + eol;
		tab0 = "           05 TAB-NAME            PIC X(30)." + eol;
		tab1 = "           05 TAB-NAME1           PIC X(30)." + eol;
		hint = "           05 HINT-IDX            PIC X(";
		clw = "           05 CL-WHERE            PIC X(1300)." + eol;
		idxn = "           05 IDX-NAME            PIC X(30)." + eol;
		spa = "           05 FILLER              PIC X VALUE SPACE." + eol;
		filL = "           05 FILLER              PIC X(35)   VALUE" + eol;
		filV =
			"              \" WITH ( ROWLOCK , XLOCK, NOWAIT) \"." + eol;
		filLS = "           05 FILLER              PIC X(12)   VALUE" + eol;
		filVS = "              \" ( NOLOCK ) \"." + eol;
		
	}

	/**
	 * @return	program name
	 */
	public String getProgName(){
		String prog = prdPfx + tab.getTabName();
		return prog;
	}

	/** @return	author */
	public String getAuthor(){
		String author = "veryant-easydb";
		return author;
	}
	
	/** @return	formatted date string */
	public String getDate(){
		// This uses the fixed Date.toString layout in the default time zone.
		String data = ""+ new java.util.Date();
		return data;
	}

	/** @return	COBOL code for select SQL instruction */	
	public String selStat()
	{
		String retBuf = "";
		// The OID column is selected first only when the table has duplicate keys and -dpld or
		// -dmld is given.
		if (tab.haveDups && (
			edbi.getOption("-dpld") != null
			|| edbi.getOption("-dmld") != null)){
			retBuf = retBuf + cobBuff("select " + EdbiIs.oidName + ", ");
		} else {
			retBuf = retBuf + cobBuff("select ");
		}
		if (tab.dbtype == 0){
			IndexList idxl = tab.getIndex();
			// With -oh or -oho the hint field is at least 88 characters.
			if (edbi.getOption("-oh") != null
				|| edbi.getOption("-oho") != null){
				lenHint = 88;
			}
			Index idx = idxl.getFirst();  
			// The hint field takes the longest index hint, and an index with a non-empty hintIdx
			// raises it to at least 88. lenHint is never reset, so a later call keeps the earlier
			// maximum.
			while (idx != null){
				if (idx.hint.length() > lenHint)
					lenHint = idx.hint.length();
				else if (idx.hintIdx.length() > 0
					&& lenHint < 88)
					lenHint = 88;
				idx = idxl.getNext();
			}
			if (lenHint > 0){
				retBuf = retBuf + hint;
				if (edbi.hasDebug())
					System.err.println("Hint size " + lenHint);
				// This closes the picture clause, so a lenHint of 88 gives "PIC X(88).".
				retBuf = retBuf + "" + (lenHint) + ")." + eol;
			}
		}
		String buffCom   = sqlFldList(", ", " from ");
		retBuf = retBuf + cobBuff(buffCom);
		retBuf = retBuf + tab0;
		// For dbtype 2 the table name is followed by the 12-character " ( NOLOCK ) " filler; other
		// types get a single space.
		if (tab.dbtype == 2){
			retBuf = retBuf + filLS;
			retBuf = retBuf + filVS;
		} else {
			retBuf = retBuf + spa;
		}
		retBuf = retBuf + clw;
		// This reserves room for the 1300-character CL-WHERE field; a 200-character field list
		// gives 1500. The value only ever grows.
		if (buffCom.length() + 1300 > sqlStatLen)
			sqlStatLen = buffCom.length() + 1300;
		return (retBuf);
	}
}
