package com.veltera.easydb;

/**
 * <h1>Macro</h1>
 * Generates COBOL source constructs.
 */

// ---------------------------------------------------------------------------------------------------
public class Macro implements EdbiIsCommon
{
	// --------------------------------------------------------------------------
	// Splits the value into chunks of 40 characters, each one preceded by its
	// length (a pair of quotes counts as one character).
	private String cobBuff(String str)
	{
		// -----------------------------------------------------------------------
		int i;
		int nqt = 0;

		String bufval = str; // internal buff
		String buffer = ""; // resulting output

		// Each full 40-char chunk gets a length of 40 minus half its quote count, so a chunk
		// holding 4 quotes is declared as 38.
		while (bufval.length() > 40)
		{
			String chunk = bufval.substring(0, 40);

			nqt = 0;

			for (i = 0; i < chunk.length(); i++)
			{
				if (chunk.charAt(i) == '"') nqt++;
			}

			// Integer halving, so an odd count such as 3 still subtracts only 1.
			if (nqt > 0) nqt = nqt / 2;

			buffer += fil1 + (40 - nqt) + fil2;
			buffer += val1 + chunk + val2;
			bufval = bufval.substring(40);
		}

		// The remainder always gets an entry, even when empty, in which case its declared length
		// is 0.
		nqt = 0;
		for (i = 0; i < bufval.length(); i++)
		{
			if (bufval.charAt(i) == '"') nqt++;
		}

		if (nqt > 0) nqt = nqt / 2;

		buffer += fil1 + (bufval.length() - nqt) + fil2;
		buffer += val1 + bufval + val2;

		return buffer; // output
	}
	
	/**
	 * Like {@link #cobBuff(String)}, but the length of the last chunk is
	 * computed from the given total length.
	 * 
	 * @param str
	 * @param leng
	 * @return
	 */
	private String cobBuff(String str, int leng)
	{

		int nqt = 0
				,i  = 0;

		String bufval = str; // internal buff
		String buffer = ""; // resulting output
		    
		while (bufval.length() > 40)
		{
			// Counts the full 40-char chunks, so the last length can be derived from the total.
			i++;
			String chunk = bufval.substring(0,40);
			
			nqt = 0;
	
			for (int x = 0; x < chunk.length(); x++)
			{
				if (chunk.charAt(x) == '"') nqt++;
			}
	
			if (nqt > 0) nqt = nqt / 2;
	
			buffer += fil1 + (40 - nqt) + fil2;
			buffer += val1 + chunk + val2;
		    bufval = bufval.substring(40,bufval.length());
		}

		nqt = 0;
		for (int x = 0; x < bufval.length(); x++)
		{
			if (bufval.charAt(x) == '"') nqt++;
		}

		if (nqt > 0) nqt = nqt / 2;

		// With leng 95 and two full chunks, the last entry is declared as 95 - 80 = 15, minus its
		// quote pairs.
		buffer += fil1 + (leng - i * 40 - nqt) + fil2;
		buffer += val1 + bufval + val2;

		return buffer; // output
	}
	
	public String cobWS(int liv, String name, String picture, boolean initVal)
	{
		return cobWS(liv, name, picture, initVal, "", 0);
	}

	public String cobWS(int liv, String name, String picture, boolean initVal, String rdef, int sigs)
	{
		return cobWSN(liv, name, picture, initVal, sigs, false, rdef);
	}

	public String cobWSN(int liv, String name, String picture, boolean initVal, int sigs, String rdef)
	{
		return cobWSN(liv, name, picture, initVal, sigs, false, "");
	}


	public String cobWSN(int liv, String name, String picture, boolean initVal, int sigs, boolean sep)
	{
		return cobWSN(liv, name, picture, initVal, sigs, sep, "");
	}

	public String cobWSN(int liv, String name, String picture, boolean initVal, boolean sep, boolean next)
	{
		return cobWSN(liv, name, picture, initVal, 0, false, "");
	}

	public String cobWSN(int liv, String name, String picture, boolean initVal, int typeSign, boolean isSuffix, String rdef)
	{

		String start = "";
		String pad = "";
		String ret = "";

		// Levels 5 and 10 are further indented, and any unlisted level gets only the 7-column
		// margin.
		switch (liv)
		{
		case 77:
			start = "       77 ";
			break;
		case 1:
			start = "       01 ";
			break;
		case 2:
			start = "       02 ";
			break;
		case 3:
			start = "       03 ";
			break;
		case 4:
			start = "       04 ";
			break;
		case 5:
			start = "         05 ";
			break;
		case 10:
			start = "           10 ";
			break;
		case 66:
			start = "       ";
			ret = start + name;
			// Level 66 returns the bare name, with no period or line end.
			return ret;
		default:
			start = "       ";
		}

		ret = start + name;

		if (picture.length() > 0)
		{

			if (name.length() < 33)
			{
				// Pads the name to 33 columns, so a 10-char name gets 23 spaces; names of 33 chars
				// or more get none.
				pad = "                                                  ".substring(name.length(), 33);
			}
			else
				pad = "";

			if (pad.length() > 0) ret += pad;

			// Moves the PIC clause to a new line when it would pass column 70.
			if (ret.length() + 4 + picture.length() > 70) ret += eol + "                                                  ".substring(0, start.length());

			if (rdef.length() > 0)
				ret += eol + "                                                  ".substring(0, start.length() + 3) + "REDEFINES " + rdef + eol + "                                                  ".substring(0, start.length() + 33);

			if (!isSuffix)
			{
				ret += " PIC " + picture;
			}
			else
			{
				ret += " " + picture;
			}

			// VALUE ZERO is added only for pictures starting with 9 or S.
			if (initVal && (picture.charAt(0) == '9' || picture.charAt(0) == 'S'))
			{
				ret += eol + "                                                  ".substring(0, start.length() + 33) + "VALUE ZERO";
			}
		}

		// Only codes 1 to 3 add a SIGN clause.
		switch (typeSign)
		{
		case 3:
			ret += eol + "                                                  ".substring(0, start.length() + 3) + "SIGN IS LEADING";
			break;
		case 2:
			ret += eol + "                                                  ".substring(0, start.length() + 3) + "SIGN IS LEADING SEPARATE";
			break;
		case 1:
			ret += eol + "                                                  ".substring(0, start.length() + 3) + "SIGN IS TRAILING SEPARATE";
			break;
		default:
			start = "       ";
		}

		ret += "." + eol;

		return ret; // output
	}

	// Lists the COBOL names of the table's SQL fields, with their indicators if the table has any
	public String cobFldList(String start, String sep, String end)
	{
		String ret
				,spad = eol + "                                    ";

		Field vfld;

		// The first field is written before the loop so that sep goes only between names.
		vfld = tab.getSqlField().getFirst();

		if (tab.haveIndicator) // indicator
		{

			if (sep.length() > 3)
			{
				// The indicator spacing is sep without its first char and last 4 chars.
				spad = sep.substring(1, sep.length() - 4);
			}

			ret = start + vfld.getCobName() + spad + ":IND-" + vfld.getCobName();
		}
		else
			ret = start + vfld.getCobName();

		while ((vfld = tab.getSqlField().getNext()) != null)
		{
			if (!tab.haveIndicator)
				ret += sep + vfld.getCobName();
			else
				ret += sep + vfld.getCobName() + spad + ":IND-" + vfld.getCobName();
		}

		ret += end; // output

		return ret;
	}

	public String cobMove(int indcol, String from, String to)
	{

		String init = "";
		init += startcmd;
		// Indent must not exceed 50, the length of the blank literal.
		init = "                                                  ".substring(0, indcol);

		String move = init + "MOVE " + from;

		if (move.length() + 4 + to.length() > 70) move += "\n" + init;

		move += " TO " + to + eol;

		return move;
	}

	// just like before
	public String cobMove(String start, String from, String to)
	{

		String strstart = start;

		// Starts shorter than 12 chars are replaced by the default command margin.
		if (strstart.length() < 0x0c) strstart = startcmd;

		String move = strstart + "MOVE " + from;

		if (move.length() + 4 + to.length() > 70) move += eol + startcmd;

		move += " TO " + to + eol;

		return move;
	}

    public String callDate(String prefix, String cfun, String param, String result)
    {
		StringBuffer sb = new StringBuffer();

		sb.append(prefix + "CALL '" + prdPfx + cfun + "' USING" + eol);
		
		// Parameters are indented 4 and 5 spaces past the prefix.
		sb.append(prefix + "    " + param + eol);

		sb.append(prefix + "     " + result + eol);

		return sb.toString();
	}
	
	// ----------------------------------------------------------------
	// --- variables
	// ----------------------------------------------------------------
	public Table tab; // internal
 	
	/**
	 * Uses the platform line separator, or "\n" when the property is unset.
	 */
	public static String eol = System.getProperty("line.separator", "\n");

	private String prdPfx = "EDBI-";

	// -----------------------------------------------------------------
	// --- utility
	// -----------------------------------------------------------------
	private static String fil
			,fil1
			,fil2
			,val1
			,val2;

	private static final String startcmd;

}
