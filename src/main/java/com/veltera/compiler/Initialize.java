/*
 * Parses a statement that takes one or more destination data items and optional FILLER,
 * category-VALUE, REPLACING and DEFAULT phrases, then generates Java source that resets those
 * items. The constructor consumes the tokens and records the phrases in the fields destList,
 * withFiller, valueCat, allToValue, repCats and toDefault. getCode reads those fields after
 * parsing. It walks each destination's child declarations recursively through
 * getCode(vd,deep,idxs), emitting for loops for OCCURS items. For each elementary item it calls
 * getInitCode, which picks a VALUE move, a replacement move or a default-initialize call. A
 * subtree that produces no statement yields an empty string and is dropped.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Initialize extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Category keys used in repCats and valueCat. getInitCode compares valueCat with ==, which
	 * works only because varDeclToCategory returns these same instances rather than new Integers.
	 */
	public static final Integer T_ALPHABETIC = new Integer(1);
	public static final Integer T_ALPHANUMERIC = new Integer(2);
	public static final Integer T_ALPHANUMERIC_EDITED = new Integer(3);
	public static final Integer T_NUMERIC = new Integer(4);
	public static final Integer T_NUMERIC_EDITED = new Integer(5);
	
	private VariableNameList destList = new VariableNameList();
	private boolean withFiller;
	private boolean toDefault;
	/**
	 * Null when no category-restricted VALUE phrase was parsed; allToValue covers the unrestricted
	 * form.
	 */
	private Integer valueCat;
	private boolean allToValue;
	/**
	 * Maps a category constant to its replacement source: a Token for a literal or a VariableName
	 * for an identifier. initializeRepr rejects a second entry for the same category.
	 */
	private Hashtable repCats = new Hashtable();
	
	public Initialize(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException,EndOfProgramException {
		super(kw,par,p,t,err);
		Token tk = tm.getToken();
		int i;
		// collect the destination identifiers
		for(i=0;tk.getToknum()==USER_DEFINED_WORD;i++){
			tm.ungetToken();
			VariableName vn = VariableName.get(tm,error,pc,this,1);
			vn.getVarDecl().setUsedAll();
			//check renames
			if(vn.getVarDecl().containsRenames())
				throw new GeneralErrorException(E_ILLEGAL_RECEIVER,4,tk,tk.getWord(), error);
			destList.addItem(vn);
			tk = tm.getToken();
		}
		// With no destination, the error is reported at the first token that was not an
		// identifier.
		if(i==0)
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(), error);
		// FILLER (482) is accepted either alone or after token 831; any other token after 831 is
		// an error.
		if(tk.getToknum()==831){
			tk = tm.getToken();
			if(tk.getToknum()!=482)
				throw new ExpectedFoundException(tk,error,"'FILLER'");
			withFiller = true;
			tk = tm.getToken();
		}else if(tk.getToknum()==482) {
			withFiller = true;
			tk = tm.getToken();
		}
		if(withFiller){
		    //You can use the INITIALIZE statement to initialize the FILLER items associated with record descriptions.
			for(VariableName vn=destList.getFirst();vn!=null;vn=destList.getNext())
				vn.getVarDecl().setInitializedWithFiller();
		}
		// This only records the phrase kind and does not advance tk, so an unmatched token falls
		// through to the VALUE and DEFAULT checks below.
		switch(tk.getToknum()) {
		case 262 :
			allToValue = true;
			break;
		case 266 :
			valueCat = T_ALPHABETIC;
			break;
		case 269 :
			valueCat = T_ALPHANUMERIC;
			break;
		case 270 :
			valueCat = T_ALPHANUMERIC_EDITED;
			break;
		case 597 :
			valueCat = T_NUMERIC;
			break;
		case 598 :
			valueCat = T_NUMERIC_EDITED;
			break;
		}
		// A category or token 262 must be followed by VALUE, optionally preceded by token 791.
		// Afterwards tk holds the token that follows VALUE.
		if(valueCat!=null || allToValue){
			tk = tm.getToken();
			if(tk.getToknum()==791){
				tk = tm.getToken();
				if(tk.getToknum()!=821)
					throw new ExpectedFoundException(tk,error,"'VALUE'");
			}else if(tk.getToknum()!=821)
				throw new ExpectedFoundException(tk,error,"'VALUE'");
			tk = tm.getToken();
		}
		// Each branch leaves tk on the token after the phrase it consumed. REPLACING can appear
		// alone or after token 782, and DEFAULT can be preceded by 782, 791 or both.
		switch(tk.getToknum()){
		case 395 :
				toDefault = true;
				tk = tm.getToken();
			break;
		case REPLACING :
					tk = initializeRepr(tm.getToken());
			break;
		case 782 :
				tk = tm.getToken();
				if(tk.getToknum()==REPLACING){
						tk = initializeRepr(tm.getToken());
						break;
				}else if(tk.getToknum()==791){
					tk = tm.getToken();
					if(tk.getToknum()!=395)
						throw new ExpectedFoundException(tk,error,"'DEFAULT'");
					toDefault = true;
				}else if(tk.getToknum()==395){
					toDefault = true;
				}else throw new UnexpectedTokenException(tk,error);
				tk = tm.getToken();
			break;
		case 791 :
				tk = tm.getToken();
				if(tk.getToknum()!=395)
					throw new ExpectedFoundException(tk,error,"'DEFAULT'");
				toDefault = true;
				tk = tm.getToken();
			break;
		}
		// A second chance for DEFAULT, because initializeRepr returns the first token after its
		// pairs. A matched DEFAULT stays consumed, while any other token is pushed back for the
		// next statement.
		if(!toDefault){
			switch(tk.getToknum()){
				case 395 :
					toDefault = true;
					break;
				case 782 :
					tk = tm.getToken();
					if(tk.getToknum()==791){
						tk = tm.getToken();
						if(tk.getToknum()!=395)
							throw new ExpectedFoundException(tk,error,"'DEFAULT'");
						toDefault = true;
					}else if(tk.getToknum()==395){
						toDefault = true;
					}else throw new UnexpectedTokenException(tk,error);
					break;
				case 791 :
					tk = tm.getToken();
					if(tk.getToknum()!=395)
						throw new ExpectedFoundException(tk,error,"'DEFAULT'");
					toDefault = true;
					break;
				default : tm.ungetToken(); break;
			}
		}else tm.ungetToken();
	}
	
	/**
	 * Parses one or more category BY source pairs, starting at catTk, and returns the first token
	 * that is not a category. If that token is the very first one, the phrase is empty and is
	 * rejected.
	 */
	private Token initializeRepr(Token catTk) throws GeneralErrorException,EndOfProgramException {
		Integer category;
		for(int i=0;;i++,catTk = tm.getToken()){
			switch(catTk.getToknum()){
			case 266 : if(repCats.containsKey(category = T_ALPHABETIC)) throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,4,catTk,catTk.getWord(),error); break;
			case 269 : if(repCats.containsKey(category = T_ALPHANUMERIC)) throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,4,catTk,catTk.getWord(),error); break;
			case 270 : if(repCats.containsKey(category = T_ALPHANUMERIC_EDITED)) throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,4,catTk,catTk.getWord(),error); break;
			case 597 : if(repCats.containsKey(category = T_NUMERIC)) throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,4,catTk,catTk.getWord(),error); break;
			case 598 : if(repCats.containsKey(category = T_NUMERIC_EDITED)) throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,4,catTk,catTk.getWord(),error); break;
			default : if(i==0) throw new UnexpectedTokenException(catTk,error); return catTk;
			}
			Token tk = tm.getToken();
			// Token 387 is optional filler before BY.
			if(tk.getToknum()==387) tk = tm.getToken();
			if(tk.getToknum()!=BY) throw new ExpectedFoundException(tk,error,"'BY'");
			tk = tm.getToken();
			// Example: for the alphanumeric category (269), a TK_NUMLITERAL source fails
			// illegalInitialize, but a TK_INTEGER or TK_ALPHALITERAL source is stored without any
			// check.
			switch(tk.getToknum()){
				case TK_ALPHALITERAL :
				case TK_INTEGER : repCats.put(category,tk); break;
				case USER_DEFINED_WORD : tm.ungetToken();VariableName vn = VariableName.get(tm,error,pc);
											  if(illegalInitialize(catTk.getToknum(),vn.getVarDecl())) throw new GeneralErrorException(E_ILLEGAL_RECEIVER,4,catTk,catTk.getWord(),error);
											  repCats.put(category,vn);
											  break;
				case TK_NUMLITERAL : if(illegalInitialize(catTk.getToknum(),tk.getToknum())) throw new GeneralErrorException(E_ILLEGAL_RECEIVER,4,catTk,catTk.getWord(),error);
					repCats.put(category,tk); break;
				default : throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(), error); 
			}
		}
	}

	/**
	 * All validation happens while parsing in the constructor.
	 */
	public void check() throws GeneralErrorException {
	}
	
	/**
	 * True for a non-integer, unedited numeric source into a non-numeric category, or for an
	 * edited non-numeric source into a numeric category.
	 */
	private boolean illegalInitialize(int dest,VariableDeclaration src){
		return (src.isNumeric() && !src.isInteger() && !src.isEdited() && !isNumeric(dest)) ||
				  (!src.isNumeric() && src.isEdited() && isNumeric(dest));
	}
	
	private boolean illegalInitialize(int dest,int src){
		return !isNumeric(dest) && src == TK_NUMLITERAL;
	}
	
	/**
	 * 597 and 598 are the two tokens that the parser maps to T_NUMERIC and T_NUMERIC_EDITED.
	 */
	private boolean isNumeric(int toknum){
		return toknum == 597 || toknum == 598;
	}

	/**
	 * Emits one block per destination. A dynamic item gets a single initialize call. An item with
	 * hasSubValue is handled whole. Any other item is expanded through its valid children, or is
	 * initialized directly when it has none.
	 */
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Object v;int i;
		for(Enumeration e = destList.elements();e.hasMoreElements();){
			VariableName vn = (VariableName) e.nextElement();
			VariableDeclaration vd = vn.getVarDecl();
			if(vd.isDynamic()){
				Return.append(vn.getCode());
				Return.append(".initialize(null,null,false);");Return.append(eol);
				continue;
			}
			// Only an alphanumeric replacement applies here. Any other VALUE or REPLACING phrase
			// without DEFAULT leaves the item untouched; with no phrase at all, or with DEFAULT,
			// the item is set to spaces.
			if(vn.hasSubValue()){
				 if((v=repCats.get(T_ALPHANUMERIC))!=null){
					 if(v instanceof Token) Return.append(getCodeLiteral((Token)v));
					 else Return.append(((VariableName)v).getCode());
					 Return.append(".moveTo(");
					 Return.append(vn.getCode());
					 Return.append(");");Return.append(eol);
					 continue;
				 }else if(!toDefault && (allToValue || valueCat != null || repCats.size()!=0))
					 continue;
				Return.append(vn.getCode());
				 Return.append(".setSpace();");Return.append(eol);
				 continue;
			}
			VariableDeclaration[] children = getValidChildren(vd);
			ArrayList idxs = new ArrayList();
			// A subscripted destination gets an int[] of its subscripts, reduced by one for
			// variable-offset items. Its elements are recorded in idxs, for example initIdx$7[0]
			// and initIdx$7[1], so that nested accessors address the chosen occurrence.
			if(vn.hasIndexes()){
				String initIdx = "initIdx$"+getUniqueId();
				Return.append("int[] ");Return.append(initIdx);Return.append(" = new int[] { ");
				i = 0;
				for(Enumeration e1=vn.getIndexes().elements();e1.hasMoreElements();i++){
					if(vd.hasVariableOffset())
						Return.append("(");
					Return.append(((Subscript)e1.nextElement()).getCode());
					if(vd.hasVariableOffset())
						Return.append("-1)");
					idxs.add(initIdx + "[" + i + "]");
					if(e1.hasMoreElements())Return.append(", ");
				}
				Return.append("};");Return.append(eol);
				Return.append(parent.getIndent());
				if(!vd.hasVariableOffset()){
					Return.append(vd.getUnivoqueName());Return.append(".atNC(");Return.append(initIdx);
					Return.append(");");Return.append(eol);Return.append(parent.getIndent());
				}
			}
			// Empty child code is skipped so no stray indentation is written.
			if(children.length!=0)
				for(i=0;i<children.length;i++){
					String code = getCode(children[i],0,idxs);
					if(code.length()>0){
						Return.append(parent.getIndent());
						Return.append(code);
					}
				}
			else getInitCode(vd,Return,idxs);
		}
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
	
	/**
	 * Returns "" unless some statement was generated, so callers can drop whole subtrees, loop
	 * shells included. Redefining items and levels above 49 are skipped, and so are childless
	 * FILLER items unless withFiller is set.
	 */
	private String getCode(VariableDeclaration vd,int deep,ArrayList idxs){
		StringBuffer Return = new StringBuffer();
		String spaces = "";
		boolean initialized = false;
		for(int i=0;i<=deep;i++) spaces+="   ";
		Return.append(spaces);
		if(vd.isDynamic()){
			initialized = true;
			getDynVarCode(vd, Return, idxs);
		} else {
			VariableDeclaration[] children = getValidChildren(vd);
			if((vd.redefines==null) && (vd.getLevel()<=49 && (children.length>0 || withFiller || !vd.isFiller()))){
				// The loop variable i<deep> runs from 0 to occurs-1 for variable-offset items and
				// from 1 to occurs otherwise. For example, deep 1 with occurs 5 gives i1 from 1 to
				// 5. It is appended to a copy of idxs so that siblings keep the outer indexes.
				if(vd.getOccurs()>0){
					String idxName = "i"+deep;
					Return.append(spaces);
					Return.append("for(int ");Return.append(idxName);
					if(vd.hasVariableOffset()){
						Return.append("=0;");Return.append(idxName);
						Return.append("<");
					} else {
						Return.append("=1;");Return.append(idxName);
						Return.append("<=");
					}
					Return.append(vd.getOccurs());
					Return.append(";");Return.append(idxName);
					Return.append("++) {");Return.append(eol);
					ArrayList newIdxs = new ArrayList();
					newIdxs.addAll(idxs);
					newIdxs.add(idxName);
					if(children.length==0){
						Return.append(parent.getIndent());
						for(int i=0;i<=deep+1;i++) Return.append("   ");
						initialized |= getInitCode(vd,Return,newIdxs);
					}else for(int c=0;c<children.length;c++){
						String code = getCode(children[c],deep+1,newIdxs);
						initialized |= (code.length()>0);
						Return.append(code);
					}
					Return.append(parent.getIndent());
					for(int i=0;i<deep-1;i++) Return.append("   ");
					Return.append("}");Return.append(eol);
				}else if(children.length==0){
						initialized |= getInitCode(vd,Return,idxs);
				}else{
					for(int i=0;i<children.length;i++){
						String code = getCode(children[i],deep+1,idxs);
						initialized |= (code.length()>0);
						Return.append(code);
					}
				}
			} 
		}
		return initialized ? Return.toString() : "";
	}
	
	/**
	 * Keeps the children whose level is 49 or below, in declaration order.
	 */
	private VariableDeclaration[] getValidChildren(VariableDeclaration vd){
		Vector Return = new Vector();VariableDeclaration v;
		for(Enumeration e=vd.getChildren().elements();e.hasMoreElements();){
			if((v=(VariableDeclaration)e.nextElement()).level<=49){
				Return.addElement(v);
			}
		}
		VariableDeclaration[] validChildren = new VariableDeclaration[Return.size()];
		Return.toArray(validChildren);
		return validChildren;
	}
	
	/**
	 * Tries, in order: the item's own VALUE when the VALUE phrase covers its category; then a
	 * replacement for its category; then default initialization, either when DEFAULT was given or
	 * when no phrase was given at all. Example: with only a numeric replacement, an alphanumeric
	 * item matches none of these and returns false.
	 */
	private boolean getInitCode(VariableDeclaration vd,StringBuffer Return,ArrayList idxs){
		Object v;
		boolean initialized = true;
		Integer category = varDeclToCategory(vd);
		if((allToValue || category==valueCat) && vd.value!=null){
			Return.append(getCodeLiteral(vd.value));
			Return.append(".moveTo(");
			getVarCode(vd, Return,true,idxs);
			Return.append(");");Return.append(eol);
		}else if((v=repCats.get(category))!=null){
			if(v instanceof Token) Return.append(getCodeLiteral((Token)v));
			else Return.append(((VariableName)v).getCode());
			Return.append(".moveTo(");
			getVarCode(vd,Return,true, idxs);
			Return.append(");");Return.append(eol);
		}else if(toDefault || !(allToValue || valueCat!=null || !repCats.isEmpty())){
			getDefaultInitializeCode(vd, Return ,idxs );
		} else initialized = false;
		return initialized;
	}
	
	/**
	 * Variable-offset items are addressed through OffsetHelper. One index is passed bare, several
	 * are passed as an int array, and none gives a plain defaultInitialize call.
	 */
	private void getDefaultInitializeCode(VariableDeclaration vd,StringBuffer Return,ArrayList idxs){
		Return.append(vd.getUnivoqueName());
		if(vd.hasVariableOffset()){
			String[] ss = new String[idxs.size()];
			idxs.toArray(ss);
			Return.append(".offsNC("+(new OffsetHelper(vd,ss))+")");
			Return.append(".defaultInitialize();");
		}else if(idxs.size()>0){
			if(idxs.size()>1){
				Return.append(".atDefaultInitialize(new int[] {");
				Return.append(idxs.get(0));
				for(int i=1;i<idxs.size();i++)
					Return.append("," + idxs.get(i));
				Return.append("});");
			} else {
				Return.append(".atDefaultInitialize(");
				Return.append(idxs.get(0));Return.append(");");
			}
		}else Return.append(".defaultInitialize();");
		Return.append(eol);
	}
	
	private void getVarCode(VariableDeclaration vd,StringBuffer Return,boolean printCast, ArrayList idxs){
		// The cast type follows the declaration: PicNumEdit for edited numeric, NumericVar for
		// other numeric, PicN for national and PicX otherwise.
		if((idxs.size()>0 || vd.hasVariableOffset()) && printCast){
			Return.append("(");
			if(vd.isNumeric()){
				if(vd.isEdited()) Return.append("PicNumEdit");
				else Return.append("NumericVar");
			} else if(vd.isNational()){
				Return.append("PicN");
			} else Return.append("PicX");
			Return.append(")");
		}
		// Declarations owned by a method are qualified with this. Declarations owned by a class
		// are qualified with the root class name, plus this. unless the current program is a
		// factory.
		if(vd.pc instanceof CobolMethod){
			Return.append("this.");
		} else if(vd.pc instanceof CobolClass) {
			Pcc rootPcc = pc.getRoot();
			Return.append(rootPcc.getFullClassName()+".");
			if(!pc.isFactory()){
				Return.append("this.");
			}			
		}
		Return.append(vd.getUnivoqueName());
		if(vd.hasVariableOffset()){
			String[] ss = new String[idxs.size()];
			idxs.toArray(ss);
			Return.append(".offsNC("+(new OffsetHelper(vd,ss))+")");
		}else if(idxs.size()>0){
			Return.append(".atNoClone(new int[] {");
			Return.append(idxs.get(0));
			for(int i=1;i<idxs.size();i++)
				Return.append("," + idxs.get(i));
			Return.append("})");
		}
	}

	/**
	 * Qualifies the item like getVarCode, then passes the loop indexes as an int array, or null
	 * when there are none.
	 */
	private void getDynVarCode(VariableDeclaration vd, StringBuffer Return, ArrayList idxs) {
		if(vd.pc instanceof CobolMethod){
			Return.append("this.");
		} else if(vd.pc instanceof CobolClass) {
			Pcc rootPcc = pc.getRoot();
			Return.append(rootPcc.getFullClassName()+".");
			if(!pc.isFactory()){
				Return.append("this.");
			}			
		}
		Return.append(vd.getUnivoqueName());
		Return.append(".dynInitialize(");
		if(idxs.size()>0){
			Return.append("new int[] {");
			Return.append(idxs.get(0));
			for(int i=1;i<idxs.size();i++)
				Return.append("," + idxs.get(i));
			Return.append("}");
		} else Return.append("null");
		Return.append(");");Return.append(eol);
	}

	/**
	 * Numeric is tested first. An edited non-numeric item maps to alphanumeric edited even when it
	 * is alphabetic.
	 */
	private Integer varDeclToCategory(VariableDeclaration vd){
		if(vd.isNumeric()){
			if(vd.isEdited) return T_NUMERIC_EDITED;
			else return T_NUMERIC;
		} else if(vd.isEdited) return T_ALPHANUMERIC_EDITED;
		else if(vd.isAlphabetic()) return T_ALPHABETIC;
		else return T_ALPHANUMERIC;
	}
	
	/**
	 * @return Returns the destList.
	 */
	public VariableNameList getDestList() {
		return destList;
	}
	/**
	 * @return Returns the withFiller.
	 */
	public boolean isWithFiller() {
		return withFiller;
	}
	/**
	 * @return Returns the toDefault.
	 */
	public boolean isToDefault() {
		return toDefault;
	}
	/**
	 * @return Returns the valueCat.
	 */
	public Integer getValueCat() {
		return valueCat;
	}
	/**
	 * @return Returns the allToValue.
	 */
	public boolean isAllToValue() {
		return allToValue;
	}
	/**
	 * @return Returns the repCats.
	 */
	public Hashtable getRepCats() {
		// Returns the table itself, so changes made by a caller affect later getCode output.
		return repCats;
	}
}
