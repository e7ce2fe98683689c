/*
 * Parses one report item and any nested items from the token stream, then emits the Java that
 * builds that item at run time. The constructor reads a level, an optional name and the item's
 * clauses. Report-only settings such as line, column, source, sum and reset are kept in fields.
 * When a storage-related clause appears, the constructor rewinds and re-parses the entry as a
 * VariableDeclaration placed at the group's current column. Each following entry with a higher
 * level becomes a child built by recursion. check must run before getCode, because check resolves
 * names, creates the line memory buffer and links the declared variable under it.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportVariable;

import java.util.List;
import java.util.Vector;

public class ReportVariable
implements CobolToken, ErrorsNumbers, IReportVariable {
	
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
	private final ReportDescriptor rd;
	private final ReportGroup group;
	/**
	 * Set once by the constructor; parent is null for a top-level item, and getMemoryVar walks up
	 * through it.
	 */
	private final ReportVariable parent;
	
	private Token name;
	
	private int level;
	/**
	 * Holds the line number plus the flag bits described at the clause parser; 0 means no line was
	 * given.
	 */
	private int line;
	/**
	 * Column as written, 1-based; 0 means no column was given.
	 */
	private int column;
	/**
	 * Zero-based start of the declared variable within its memory buffer, taken from the column.
	 */
	private int offset;
	private boolean groupIndicate;
	private VariableName source;
	private boolean sumReset;
	private VariableName reset;
	
	/**
	 * Set only when a storage-related clause was seen (hasCobVar), so many items have none.
	 */
	private VariableDeclaration cobvar;
	
	/**
	 * Raw Vectors: sum holds VariableName, upon holds ReportGroup and children holds
	 * ReportVariable, and each is cast on read.
	 */
	private Vector sum = new Vector ();
	private Vector upon = new Vector ();
	private Vector children = new Vector ();
	
	/**
	 * Created in check only when line is nonzero.
	 */
	private VariableDeclaration memory;
	
	/**
	 * Shared by all instances to number the mem$line$ buffer names; resetCounters sets it back to
	 * 0.
	 */
	private static int cnt = 0;

	public ReportVariable(ReportDescriptor rd, ReportGroup group, Pcc pc, TokenManager tm, Errors error)
	throws GeneralErrorException, EndOfProgramException {
		this (rd, group, pc, tm, error, null);
	}
	
	public ReportVariable(ReportDescriptor rd, ReportGroup group, Pcc pc, TokenManager tm, Errors error, ReportVariable parent)
	throws GeneralErrorException, EndOfProgramException {
		
		// mk marks the start of the whole entry for a later rewind, and mkt is re-set before each
		// report-only clause.
		TokenManager.Marker mk = tm.getMarker ();
		TokenManager.Marker mkt = tm.getMarker ();
		
		Token tk;
		
		boolean hasCobVar = false;
		
		this.rd = rd;
		this.group = group;
		this.pc = pc;
		this.error = error;
		this.tm = tm;
		this.parent = parent;
		
		tm.setMarker (mk);
		
		if ((tk = tm.getToken ()).getToknum () != TK_INTEGER)
			throw new GeneralErrorException (E_INVALID_LEVEL, 4,
					tk, tk.getWord (), error);
		
		level = tk.intValue ();
		// The level token's word is overwritten with 77, so a rewind and re-parse at the
		// VariableDeclaration sees 77 rather than the report level; the field level keeps the
		// original number.
		tk.setWord ("77");
		
		// The name is optional; if the next token is not a word it is pushed back for the clause
		// loop.
		if ((tk = tm.getToken ()).getToknum () == USER_DEFINED_WORD)
			name = tk;
		else
			tm.ungetToken ();
		
		// Clauses are read until token 10006, and every handled case ends with continue.
		while ((tk = tm.getToken ()).getToknum () != 10006)
			switch (tk.getToknum ()) {
			case 560:
				// setMarker(mkt) before the clause and mkt.removeUntilHere after it bracket the
				// clause tokens, leaving only the others for the rewind to mk.
				tm.setMarker (mkt);
				if ((tk = tm.getToken ()).getToknum () == 596)
					tk = tm.getToken ();
				if (tk.getToknum () == 541)
					tk = tm.getToken ();
				if (tk.getToknum () == 589) {
					if ((tk = tm.getToken ()).getToknum () != 623)
						throw new ExpectedFoundException (tk, error, "PAGE");
					line = 0x20000001;
				} else {
					boolean plus = false;
					if (tk.getToknum () == 631) {
						plus = true;
						tk = tm.getToken ();
					}
					if (tk.getToknum () != TK_INTEGER)
						throw new GeneralErrorException (E_INT_VALUE_EXPECTED, 4,
								tk, tk.getWord (), error);
					line = tk.intValue ();
					// Zero is accepted only after token 631. For example, 2 gives 2; 631 2 gives
					// 0x10000002; 5 followed by 589 623 gives 0x20000005.
					if (line < 0 || line == 0 && !plus)
						throw new GeneralErrorException (E_INVALID_LINE, 4,
								tk, tk.getWord (), error);
					// flag bits: 0x10000000 relative line, 0x20000000 next page
					if (plus)
						line += 0x10000000;
					else if ((tk = tm.getToken ()).getToknum () != 607 && tk.getToknum () != 589)
						tm.ungetToken ();
					else {
						// A 607 must be followed by 589, and either form must end with 623.
						if (tk.getToknum () == 607 && (tk = tm.getToken ()).getToknum () != 589)
							throw new ExpectedFoundException (tk, error, "NEXT");
						if ((tk = tm.getToken ()).getToknum () != 623)
							throw new ExpectedFoundException (tk, error, "PAGE");
						line += 0x20000000;
					}
				}
				mkt.removeUntilHere ();
				continue;
			case 337:
				tm.setMarker (mkt);
				if ((tk = tm.getToken ()).getToknum () == 596)
					tk = tm.getToken ();
				if (tk.getToknum () == 541)
					tk = tm.getToken ();
				if (tk.getToknum () != TK_INTEGER)
					throw new GeneralErrorException (E_INT_VALUE_EXPECTED, 4,
							tk, tk.getWord (), error);
				// Stored as written, so a later group.setColumn check sees the user's value.
				column = tk.intValue ();
				mkt.removeUntilHere ();
				continue;
			case 303:
			case 322:
			case 541:
			case 542:
			case 543:
			case LEADING:
			case 627:
			case 628:
			case 693:
			case 708:
			case 717:
			case 794:
			case 821:
			case 828:
			case TK_ALPHALITERAL:
			case TK_INTEGER:
			case TK_NUMLITERAL:
			case 10023:
				// These tokens are not parsed here: they set hasCobVar and fall through to the
				// continue shared with 407, 505 and 815, which are skipped without setting it.
				// Their tokens remain for the VariableDeclaration re-parse.
				hasCobVar = true;
			case 407:
			case 505:
			case 815:
				continue;
				
			default:
				if ("SOURCE".equals (tk.getWord ())) {
					tm.setMarker (mkt);
					if ((tk = tm.getToken ()).getToknum () == 541)
						tk = tm.getToken ();
					// LINE-COUNTER and PAGE-COUNTER are parsed as names qualified by rd.reportVar
					// and checked at once. Any other source must be an expression that is a single
					// variable, with balanced parentheses and no operator; its first variable is
					// kept.
					if ("LINE-COUNTER".equals (tk.getWord ()) ||
							"PAGE-COUNTER".equals (tk.getWord ())) {
						tm.ungetToken ();
						source = VariableName.get (tm, error);
						source.setOf (rd.reportVar);
						source.check (pc);
					} else {
						tm.ungetToken ();
						// openParl is a one-element array so that Expression can report back the
						// parenthesis depth; a nonzero value means the parentheses are unbalanced.
						int [] openParl = {0};
						Expression expr = new Expression (openParl, tk, null, pc, tm, error, false);
						Token et = expr.keyWord;
						if (expr.isVoid ())
							throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, 4,
									et, et.getWord (), error);
						if (openParl [0] != 0)
							throw new GeneralErrorException (E_UNBALANCED_PARENTHESIS, 4,
									et, et.getWord (), error);
						if (expr.hasOperator || expr.firstVar == null)
							throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, 4,
									et, et.getWord (), error);
						source = expr.firstVar;
					}
					mkt.removeUntilHere ();
					continue;
				} else if ("GROUP".equals (tk.getWord ())) {
					tm.setMarker (mkt);
					// The word INDICATE after GROUP is optional; if it is absent, the read token
					// is pushed back.
					if (!"INDICATE".equals ((tk = tm.getToken ()).getWord ()))
						tm.ungetToken ();
					groupIndicate = true;
					mkt.removeUntilHere ();
					continue;
				} else if ("SUM".equals (tk.getWord ())) {
					// SUM is accepted only in a group whose type is 5.
					if (group.type != 5)
						throw new GeneralErrorException (E_NOT_WITH_CFOOTING, 4,
								tk, tk.getWord (), error);
					tm.setMarker (mkt);
					// Reads variable names while the next token is a word, and rejects an empty
					// list. The token that ends the list is then tested for 813 and 682.
					while ((tk = tm.getToken ()).getToknum () == USER_DEFINED_WORD) {
						tm.ungetToken ();
						VariableName vn = VariableName.get (tm, error, pc);
						if (vn == null)
							throw new SyntaxErrorException (tk, tk.getWord(), error);
						sum.add (vn);
					}
					if (sum.size () == 0)
						throw new SyntaxErrorException (tk, tk.getWord(), error);
					if (tk.getToknum () == 813) {
						// Each name after 813 must be a declared group of type 4; the first
						// non-word token ends the list and falls to the 682 test.
						while ((tk = tm.getToken ()).getToknum () == USER_DEFINED_WORD) {
							ReportGroup uponGroup = rd.getReportGroup(tk);
							if (uponGroup == null)
								throw new GeneralErrorException (E_NOT_DECLARED, 4,
										tk, tk.getWord (), error);
							if (uponGroup.type != 4)
								throw new GeneralErrorException (E_NOT_DETAIL_GROUP, 4,
										tk, tk.getWord (), error);
							upon.add (uponGroup);
						}
					}
					// Token 682 sets sumReset, then an optional 607 is skipped. A variable name
					// becomes reset, while token 483 leaves reset null; anything else is an error.
					if (tk.getToknum () == 682) {
						sumReset = true;
						if ((tk = tm.getToken ()).getToknum () == 607)
							tk = tm.getToken ();
						if (tk.getToknum () == USER_DEFINED_WORD) {
							tm.ungetToken ();
							reset = VariableName.get (tm, error, pc);
							if (reset == null)
								throw new SyntaxErrorException (tk, tk.getWord(), error);
						} else if (tk.getToknum () != 483)
							throw new SyntaxErrorException (tk, tk.getWord(), error);
					} else
						tm.ungetToken ();
					mkt.removeUntilHere ();
					continue;
				}
				// Any other word is rejected, which ends the construction.
				throw new UnexpectedTokenException (tk, error);
			}
		
		// group.setLine and group.setColumn return true on rejection; the error points at the
		// item's name or, for an unnamed item, the report name.
		if (line != 0 && group.setLine (line))
			throw new GeneralErrorException (E_INVALID_LINE, 4,
					name != null ? name : rd.reportName, ""+line, error);
		if (column != 0 && group.setColumn (column))
			throw new GeneralErrorException (E_INVALID_COLUMN, 4,
					name != null ? name : rd.reportName, ""+column, error);
		if (hasCobVar) {
			// Re-reads from the level token (now 77) so that VariableDeclaration parses only the
			// clauses the loop left in place.
			tm.rewindToMarker (mk);
			cobvar = new VariableDeclaration (pc, tm, error, null);
			cobvar.setUsed ();
			pc.loadVariable (cobvar);
			// Example: a column of 10 and globalLen 5 give offset 9 and move the group column to
			// 15; without a column, a group column of 15 gives offset 14 and moves it to 20.
			if (column != 0)
				offset = column - 1;
			else
				offset = group.getColumn () - 1;
			group.setColumn (offset + 1 + cobvar.globalLen ());
		} else {
			mk.removeUntilHere ();
			// With no storage the marked tokens are dropped, and the group column changes only if
			// a column was given.
			if (column > 0)
				group.setColumn (column);
		}
		tm.removeMarker (mk);
		
		// Every following integer greater than this level starts a child parsed with this item as
		// parent, so 05 followed by two 10 entries yields two children. The first token that fails
		// the test is pushed back.
		while ((tk = tm.getToken ()).getToknum () == TK_INTEGER &&
				tk.intValue () > level) {
			tm.ungetToken ();
			children.add (new ReportVariable (rd, group, pc, tm, error, this));
		}
		tm.ungetToken ();
	}
	
	/**
	 * Call between compilations so that memory buffer names restart at mem$line$0.
	 */
	public static void resetCounters () {
		cnt = 0;
	}

	public void check ()
	throws GeneralErrorException {
		int i;
		if (source != null)
			source.check (pc);
		for (i = sum.size () - 1; i >= 0; i--)
			((VariableName) sum.elementAt (i)).check (pc);
		for (i = upon.size () - 1; i >= 0; i--)
			((ReportGroup) upon.elementAt (i)).check ();
		if (reset != null) {
			reset.check (pc);
			// The reset name must also be a control of the report, or check fails.
			if (!rd.isControl (reset))
				throw new GeneralErrorException (E_NOT_CONTROL, 4,
						reset.name, reset.name.getWord (), error);
		}
		if (line != 0) {
			// Copies the name token to keep its position and renames the copy. The buffer is PIC X
			// of the report length, numbered by cnt in check order; children are checked last to
			// first, so the last child gets the lowest number.
			Token mNm = new Token (name != null ? name : rd.reportName);
			mNm.setWord ("mem$line$"+(cnt++));
			memory = VariableDeclaration.getPicX (pc, tm, mNm, rd.getLen (), null);
			memory.setUsed ();
		}
		if (cobvar != null) {
			// Links the declared variable under the nearest buffer (its own, an ancestor's or
			// rd.vParent) at one level deeper.
			cobvar.parent = getMemoryVar ();
			cobvar.level = cobvar.parent.level + 1;
		}
		for (i = children.size () - 1; i >= 0; i--)
			((ReportVariable) children.elementAt (i)).check ();
	}



	/**
	 * Returns static declarations (the buffer, a named variable and the children's) and appends to
	 * dynPart one statement per item: an addVar on the report with a new ReportVariable and
	 * chained setters. Each child's statement follows its parent's.
	 */
	public String getCode (StringBuffer dynPart) {
		StringBuffer result = new StringBuffer ();
		
		if (memory != null)
			result.append (memory.getCode (dynPart));
		// A named item declares its variable at offset and passes its unique name. An unnamed item
		// with storage instead passes the buffer name, offset, length and factory arguments.
		if (name != null && cobvar != null) {
			cobvar.setOffset (offset);
			result.append (cobvar.getCode (dynPart));
			dynPart.append (rd.getName ());
			dynPart.append (".addVar ((new ReportVariable (");
			dynPart.append (level);
			dynPart.append (",");
			dynPart.append (cobvar.getUnivoqueName ());
		} else {
			dynPart.append (rd.getName ());
			dynPart.append (".addVar ((new ReportVariable (");
			dynPart.append (level);
			if (cobvar != null) {
				StringBuffer arguments = new StringBuffer ();
				dynPart.append (",");
				arguments.append (getMemoryVar().getUnivoqueName ());
				arguments.append (",");
				arguments.append (offset);
				arguments.append (",");
				arguments.append (cobvar.globalLen ());
				cobvar.fillArguments (arguments, false);
				cobvar.getFactoryInvoke (arguments, dynPart);
			}
		}
		dynPart.append ("))");
		if (source != null) {
			dynPart.append (".setSource (");
			printVariableName (dynPart, source);
			dynPart.append (")");
		}
		if (line != 0) {
			// Written in hex with its flags, so 0x10000002 becomes .setLine (0x10000002 followed
			// by the buffer name when one exists.
			dynPart.append (".setLine (0x");
			dynPart.append (Integer.toHexString (line));
			if (memory != null) {
				dynPart.append (",");
				dynPart.append (memory.getUnivoqueName ());
			}
			dynPart.append (")");
		}
		if (column != 0) {
			dynPart.append (".setColumn (0x");
			dynPart.append (Integer.toHexString (column));
			dynPart.append (")");
		}
		if (groupIndicate)
			dynPart.append (".setGroupIndicate ()");
		if (sum.size () > 0) {
			dynPart.append (".setSum(new CobValue[] {");
			// The loop is entered only when sum is nonempty. It joins the sums with commas and,
			// after the last one, adds the upon groups or null, so two sums and no upon give
			// {a,b}, null).
			for (int i = 0;;) {
				dynPart.append (((VariableName) sum.elementAt (i)).getCode ());
				if (++i == sum.size ()) {
					if (upon.size () > 0) {
						dynPart.append ("}, new ReportGroup[] {");
						for (i = 0;;) {
							dynPart.append (((ReportGroup) upon.elementAt (i)).getUnivoqueName ());
							if (++i == upon.size ())
								break;
							dynPart.append (",");
						}
						dynPart.append ("})");
					} else {
						dynPart.append ("}, null)");
					}
					break;
				} else
					dynPart.append (",");
			}
		}
		if (sumReset) {
			dynPart.append (".setReset (");
			// A null reset comes from the 483 form of the reset clause and is emitted as the
			// literal null.
			if (reset == null)
				dynPart.append ("null");
			else
				dynPart.append (reset.getCode ());
			dynPart.append (")");
		}
		dynPart.append (");");
		dynPart.append (eol);
		
		for (int i = 0; i < children.size (); i++)
			result.append (((ReportVariable) children.elementAt (i)).getCode (dynPart));
		
		return result.toString ();
		
	}
	
	/**
	 * Returns the item's own buffer, else the nearest ancestor's, else the report's vParent.
	 */
	public VariableDeclaration getMemoryVar () {
		if (memory != null)
			return memory;
		if (parent != null)
			return parent.getMemoryVar ();
		return rd.vParent;
	}
	
	/**
	 * Names with sub-values, variable indexes, functions or methods are wrapped in an anonymous
	 * ECV whose ieval re-evaluates them on each call; plain names are emitted directly.
	 */
	private void printVariableName (StringBuffer result, VariableName variableName) {
		if (variableName.hasSubValue () ||
			variableName.hasVariableIndex () ||
			variableName.isFunction() ||
			variableName.isMethod()) {
			result.append ("new ECV() { public ICobolVar ieval() { return ");
			result.append (variableName.getCode());
			result.append ("; } }");
		} else {
			result.append (variableName.getCode());
		}
	}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getCobVar()
 */
public VariableDeclaration getCobVar() {
	return cobvar;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getChildren()
 */
public List getChildren() {
	// Returns the live Vector rather than a copy; the same holds for getUpon and getSum.
	return children;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getUpon()
 */
public List getUpon() {
	return upon;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getName()
 */
public Token getName() {
	return name;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getSource()
 */
public VariableName getSource() {
	return source;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getLine()
 */
public int getLine() {
	return line;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getColumn()
 */
public int getColumn() {
	return column;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getMemory()
 */
public VariableDeclaration getMemory() {
	return memory;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getGroupIndicate()
 */
public boolean getGroupIndicate() {
	return groupIndicate;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getSumReset()
 */
public boolean getSumReset() {
	return sumReset;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getReset()
 */
public VariableName getReset() {
	return reset;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getLevel()
 */
public int getLevel() {
	return level;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getOffset()
 */
public int getOffset() {
	return offset;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IReportVariable#getSum()
 */
public List getSum() {
	return sum;
}

}
