/*
 * Parses a COBOL ENTRY statement and turns it into the Java code for an alternate entry point. The
 * constructor reads optional ELK extra info with an OPERATION value, a required literal name and
 * an optional list of linkage parameters, each marked by value or by reference. It then registers
 * the entry with the program through setEntryPoint. Later, getCode ends the current generated
 * method with a return that calls the entry's own method, and opens that method. Equality and
 * hashing use only the normalized entryName.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEntry;
import com.veltera.rts.Config;

import java.util.HashSet;
import java.util.Locale;

public class Entry extends Verb implements CobolToken,ErrorsNumbers, IEntry {
	private final Token name;
	private final String methodName;
	private final String entryName;
	private static final String entryPoint="_entry_Point$";
	private Token elkToken;
	private String serviceBridgeOperation = null;
	/**
	 * Starts true and changes only through setCallRequired.
	 */
	private boolean callRequired = true;

	VariableNameList using=new VariableNameList();
	/**
	 * Holds the VariableName items passed by value; getByValueParameters returns this same set,
	 * not a copy.
	 */
	private HashSet byValueVars = new HashSet();

	public Entry(final Token keyToken,
			final Block parent,
			final Pcc pcc,
			final TokenManager tokenManager,
			final Errors errors) throws GeneralErrorException, EndOfProgramException {
		super(keyToken, parent, pcc, tokenManager, errors);
		Token tk;
		TokenList elkList;
		// ELK info is optional, and a bad format is only reported, so parsing goes on. The format
		// is OPERATION followed by a token numbered 61, whose word becomes the OPERATION value.
		if ((elkList = tokenManager.delExtraInfo("ELK")) != null) {
			elkToken = elkList.getFirst();
			if ("OPERATION".equalsIgnoreCase(elkList.getNext().getWord())) {
				if (elkList.getNext().getToknum() == 61) {
					serviceBridgeOperation = elkList.getNext().getWord();
				}
				else {
					error.print(E_X_LINK_WRONG_FORMAT,4, elkToken, elkToken.getWord());
				}
			}
			else {
				error.print(E_X_LINK_WRONG_FORMAT,4, elkToken, elkToken.getWord());
			}
		}
		tk=tm.getToken();
		if (tk.getToknum()!=TK_ALPHALITERAL)
			throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED,4,keyWord,tk.getWord(),error);
		name=tk;
		tk=tm.getToken();
		// Token 820 opens the parameter list; the loop keeps going while it sees user words, BY,
		// 821 or 669.
		if (tk.getToknum()==820) {
			boolean byValue = false;
			// byValue is declared outside the loop, so a mode carries over to the names that
			// follow it. For example, "BY 821 A B" marks both A and B by value until 669 is seen.
			while ((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD || tk.getToknum()==BY ||
					tk.getToknum() == 821 || tk.getToknum() == 669) {
				if (tk.getToknum() == BY) {
					if ((tk = tm.getToken()).getToknum() == 821) {
						byValue = true;
					}
					else if (tk.getToknum() == 669) {
						byValue = false;
					}
					else {
						throw new ExpectedFoundException(tk, error, "VALUE|REFERENCE");
					}
				} else if (tk.getToknum() == 821) {
					byValue = true;
				} else if (tk.getToknum() == 669) {
					byValue = false;
				} else {
					// A bare name has no mode token, so it is pushed back and the name check below
					// reads it again.
					tm.ungetToken();
				}
				tk = tm.getToken();
				if (tk.getToknum()!=USER_DEFINED_WORD) {
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
				} else {
					tm.ungetToken();
					VariableName vn = VariableName.getAny(tm, error, pc);
					// Each parameter must be in linkage, unsubscripted and top-level. Under VCobol
					// a by-value item can be at most 8 bytes long.
					if (vn.getVarDecl().isInLinkage()== false)
						throw new GeneralErrorException(E_SYMBOL_NOT_IN_LINKAGE,4,
								vn.getNameToken(),
								vn.getName(),
								error);
					if (vn.getDimension() > 0) {
						throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED,4,
								vn.getNameToken(),
								vn.getName(),
								error);
					}
					
					using.addItem(vn);
					if (byValue) {
						if (pc.getOptions().isVCobol()
								&& vn.getVarDecl().getPhisicLen() > 8) {
							throw new GeneralErrorException(E_DATA_ITEM_TOO_LONG,4,
									vn.getNameToken(),
									vn.getName(),
									error);
						}
						byValueVars.add(vn);
					}
					if(vn.getVarDecl().parent != null)
						throw new GeneralErrorException(E_INVALID_LEVEL,4,tk,tk.getWord(),error);
				}
			}
		}
		// The token that stopped the loop is pushed back for the next statement to read.
		tm.ungetToken();
		if (parent.nesting > 0) {
			throw new GeneralErrorException(E_STATEMENT_NOT_ALLOWED_HERE,4,
					keyWord, keyWord.getWord(), error);
		}
		// Hyphens become underscores so the name is a valid Java identifier. For example, a plain
		// name my-ent gives _entry_Point$my_ent().
		methodName=entryPoint+name.getPlain().replace('-','_')+"()";
		// Upper-cased with Locale.US so the result does not depend on the default locale. For
		// example, my-ent gives MY_ENT.
		entryName=name.getLitArg().toUpperCase(Locale.US).replace('-','_');
		// A false return from setEntryPoint means the program already holds an equal entry, which
		// is reported as a duplicate.
		if (pc.setEntryPoint(this) == false) {
			throw new GeneralErrorException(E_DUPLICATE_PROCEDURE,4,
					keyWord, keyWord.getWord(), error);
		}
	}

	/**
	 * Permette di ottenere il nome dell'entry point.
	 * @return nome dell'entry point.
	 */
	public String getNameTokenValue() {
		// Drops the first and last characters of the literal, which are its delimiters.
		if (name.getToknum() == TK_ALPHALITERAL)
			return name.getOriginalWord().substring(1,
					name.getOriginalWord().length() - 1);
		else
			return name.getOriginalWord();
	}

	/**
	 * Restituisce il valore del parametro OPERATION della parola chiave
	 * ENTRY-ELK, oppure il nome dell'entry point se non specificato.
	 * 
	 * @return valore del parametro OPERATION o nome dell'entry point.
	 */
	public String getServiceBridgeValueName() {
		if (serviceBridgeOperation != null) {
			return serviceBridgeOperation;
		} else {
			return getNameTokenValue();
		}
	}

	public Token getElkToken() {
		return elkToken;
	}

	public String getName() {
		return entryName;
	}

	public Token getNameToken() {
		return name;
	}

	/**
	 * Because entryName is upper-cased and hyphens are mapped, entries "a-b" and "A_B" compare
	 * equal; this matches hashCode.
	 */
	public boolean equals(Object o) {
		return o instanceof Entry && ((Entry)o).entryName.equals(entryName);
	}

	public int hashCode() {
		return entryName.hashCode();
	}

	public void check() throws GeneralErrorException {
		// The grandparent paragraph must not be merged with the previous one, because the
		// generated code closes one method and opens another at this entry.
		getParent().getParent().setMergeableWithPreviousParagraph(false);
	}
	public String getMethodName() {
		return methodName;
	}

	public VariableNameList getUsing() {
		return using;
	}

	/**
	 * Restituisce il valore del parametro OPERATION della parola chiave
	 * ENTRY-ELK.
	 * 
	 * @return valore del parametro OPERATION.
	 */
	public String getServiceBridgeOperation() {
		return serviceBridgeOperation;
	}

	/**
	 * Restituisce il nome dell'entry nel punto di chiamata.
	 * Se e` presente un operazione al posto del nome si deve 
	 * usare quest'ultimo.
	 * 
	 * @return nome da usare nel punto di chiamata.
	 */
	public String getServiceBridgeName() {
		if (serviceBridgeOperation != null) {
			return serviceBridgeOperation;
		} else {
			return entryName;
		}
	}

	public String getCode() {
		StringBuffer b=new StringBuffer();

		// The easylinkage output path is outDir plus entryName, with any double quotes removed.
		if (Config.getProperty(".compiler.easylinkage", false)
				&& pc.getDataDivision() != null) {
			pc.getDataDivision().getEasyLinkCode(pc,
					pc.outDir + entryName.replace("\"",""), using, byValueVars, true);
		}
		boolean serviceBridge = Config.getProperty(
				".compiler.servicebridge", false);
		// The service bridge label is the original name word, or the OPERATION value when one is
		// set. The call name is always entryName.
		if (serviceBridge && pc.getDataDivision() != null) {
			String name = getNameToken().getOriginalWord();
			String callName = entryName;
			if (serviceBridgeOperation != null) {
				name = serviceBridgeOperation;
			}
			pc.getDataDivision().getServiceBridgeCobCode(pc,
					name.replace("\"", ""),
					callName.replace("\"", ""),
					using,
					pc.getNumEntry(entryName),
					true);
		}

		//aggiungo debug
		boolean debug = pc.getOption("-d") != null;
		// With -d and a deferred id of 0, a brace is closed before the return and reopened after
		// the new method header, so the debug block stays balanced.
		if(debug && getDeferredMethodId()==0)
			b.append(" } ");
		
		// The emitted text looks like "return _entry_Point$X(); } final private int
		// _entry_Point$X() throws GotoException {". The word private is left out when the split
		// flag is set.
		b.append("      return ");
		b.append(methodName);
		b.append(";");
		b.append(eol);
		b.append("   }");
		b.append(eol);
		b.append("   final ");
		if(!pc.getSplitFlag())
			b.append("private ");
		b.append("int ");
		b.append(methodName);
		b.append(" throws GotoException {");
		if(debug && getDeferredMethodId()==0)
			b.append(" { ");
		b.append(eol);
		
		return b.toString();
	}

	public boolean isCallRequired() {
		return callRequired;
	}

	public void setCallRequired(boolean callRequired) {
		this.callRequired = callRequired;
	}

	public java.util.Set getByValueParameters() {
		return byValueVars;
	}
}
