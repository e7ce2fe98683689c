package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers,IVariableDeclaration {
	VariableDeclarationList children = new VariableDeclarationList();

	protected Pcc pc;
	int level;// level of variable
	Token name;
	/**
	 * A null picture marks a group item. Its children are walked instead of writing a picture.
	 */
	char[] picture;// picture for base variable
	private boolean isNumeric;
	boolean occursClause = false;
	private Token usage;
	private String elkType="string";
	private ElkParser elkExtraInfo;
	int occursMin;
	int occursMax;
	private boolean anyLength;
	private boolean dynamic;
	private VariableName capacity;
	

	protected void getServiceBridgeCobCode(String ind, String prefix,
			StringBuffer cobBuff, int addLevel, boolean rest) {
		String usageStr = "";
		String levelStr =""+(level+addLevel);
		String occursStr = "";
		String anyLenStr = "";
		if (anyLength) {
			anyLenStr = " ANY LENGTH";
		}
		if (usage != null) {
			usageStr = " " + usage.getWord();
		}
		// Zero padding is decided on the item's own level, not the shifted one. For example, level
		// 5 with addLevel 2 gives "07".
		if (level == 1) {
			levelStr = "01";
		} else if (level < 8) {
			levelStr = "0" + levelStr;
		}
		// Outside REST mode a "dynamic-" group is written at the item's own level and the item
		// goes one level below it. Children are shifted two more levels through addLevel.
		if (occursClause && dynamic) {
			int levelI = level + addLevel;
			if (!rest) {
				levelI = level + 1 + addLevel;
				cobBuff.append(ind + levelStr + "  " + "dynamic-" + prefix
						+ name.getWord() + "." + eol);
			}
			if (levelI < 10) {
				levelStr = "  0" + levelI;
			} else {
				levelStr = "  " + levelI;
			}
			occursStr = " OCCURS DYNAMIC CAPACITY ";
			// Without an explicit capacity variable, the capacity name is derived as CAP-<name>.
			if (capacity != null) {
				occursStr += capacity.getVarDecl().name.getWord();
			} else {
				occursStr += "CAP-" + name.getWord();
			}
			if (levelI < 10) {
				levelStr = "  0" + levelI;
			} else {
				levelStr = "  " + levelI;
			}
			if (!rest) {
				addLevel += 2;
			}
		} else if (occursClause) {
			occursStr = " OCCURS " + getOccurs();
		}
		// Level 88 entries and FILLER items produce no output. Their children are not visited
		// either.
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				cobBuff.append(ind + levelStr + "  " + prefix + name.getWord()
						+ pc.getNumName(name) + occursStr + "    pic "
						+ new String(picture) + usageStr + anyLenStr + "."
						+ eol);
			} else {
				cobBuff.append(ind + levelStr + "  " + prefix + name.getWord()
						+ pc.getNumName(name) + occursStr + "." + eol);
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					// Condition names, constants and renames never become fields of the generated
					// record.
					if (v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeCobCode(ind + "  ", prefix,
								cobBuff, addLevel, rest);
				}
			}
		}
	}
	
	protected void getServiceBridgeBeanCobMove(String ind, String prefIn, String prefOut,
			boolean input, StringBuffer cobBuff,int indx) {
		String intName = name.getWord();
		String intInd = ind;
		int intIndx = indx;
		String suff = "";
		// A zero index means no count came from the parent group, so this item's own occurs count
		// applies. The count is passed on to the children, so leaves inside an occurring group
		// loop too.
		if (intIndx == 0) {
			intIndx = getOccursAll();
		}
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				if (!input) {
					int mode = getWsdlMode();
					// Moves are written only for output, and only when the mode is 2, -1 or 0.
					if (mode == 2 || mode == -1 || mode == 0) {
						if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
							intName = elkExtraInfo.getName(input);
						}
						if (occursClause && dynamic) {
							if (prefIn.equals("a-")) {
								cobBuff.append(intInd + "perform varying indx from 1 by 1 until indx > a-c-"
										+ intName + eol);
							} else {
								cobBuff.append(intInd + "perform varying indx from 1 by 1 until indx > ");
							}
							if (capacity == null) {
								cobBuff.append("cap-" + name.getWord() + eol);
							} else {
								cobBuff.append(capacity.getVarDecl().name.getWord() + eol);
							}
							intInd += "   ";
							suff = "(indx)";
						} else if (intIndx > 0) {
							cobBuff.append(intInd + "perform varying indx from 1 by 1 until indx > "
									+ intIndx + eol);
							intInd += "   ";
							suff = "(indx)";
						}
						if (prefOut.equals("bean-")) {
							cobBuff.append(intInd + "move " + intName + prefIn + "-out"
									+ suff + " to " + prefOut
									+ name.getWord() + suff + eol);
						} else {
							cobBuff.append(intInd + "move " + intName + prefIn + suff
									+ "  to " + prefOut + name.getWord()
									+ suff + eol);
						}
						if (intIndx>0 || (occursClause && dynamic)) {
							// Drops the three spaces added when the loop was opened, so
							// end-perform lines up with its perform.
							cobBuff.append(intInd.substring(3) + "end-perform" + eol);
						}
					}
				}
			} else {
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeBeanCobMove(ind, prefIn, prefOut, input, cobBuff,intIndx);
				}
			}
		}
	}

	protected void getServiceBridgeBeanCobCode(String ind, String pref,
			StringBuffer cobBuff,Vector usings,boolean isObject) {
		int indx = getOccursAll();
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				if(elkExtraInfo==null || elkExtraInfo.getMode() == -1 || elkExtraInfo.isINPUT()) {
					// A plain 77 item is written only when there is no fixed occurs count and no
					// dynamic occurs with an explicit capacity.
					if(indx == 0 && (!occursClause || !dynamic || capacity==null)) {
						if(!isObject) {
							if (elkType.equalsIgnoreCase("string")) {
								cobBuff.append(ind + "77 " + pref + name.getWord()
										+ pc.getNumName(name)+"    pic x any length."+eol);
							} else {
								cobBuff.append(ind + "77 " + pref + name.getWord()
										+"    pic "+ new String(picture)+"."+pc.getNumName(name)+eol);
							}
						} else {
							cobBuff.append(ind + "77 " + pref + name.getWord()
									+pc.getNumName(name)+ "    object reference \""+usageElk2Java()+"\"." + eol);
						}
					} else {
						if(occursClause && dynamic && capacity!=null) {
							cobBuff.append(ind + "01 dyn-" + pref + name.getWord() + "." + eol);
							if(elkType.equalsIgnoreCase("string")) {
								cobBuff.append(ind + "  03 " + pref + name.getWord() 
										+ " occurs dynamic capacity "+pref+capacity.getVarDecl().name.getWord()
										+"    pic x any length." + eol);
							} else {
								cobBuff.append(ind + "  03 " + pref + name.getWord() 
										+ " occurs dynamic capacity "+pref+capacity.getVarDecl().name.getWord()
										+"    pic "+new String(picture)+"." + eol);
							}
						} else {
							if(!isObject) {
								if(elkType.equalsIgnoreCase("string")) {
									cobBuff.append(ind + "77 " + pref + name.getWord() + pc.getNumName(name) 
											+ " occurs " + indx +"    pic x any length." + eol);
								} else {
									cobBuff.append(ind + "77 " + pref + name.getWord() + pc.getNumName(name) 
											+ " occurs " + indx +"    pic "+new String(picture)+"." + eol);
								}
							} else {
								// Object references get one separate item per element. For
								// example, a count of 3 gives the suffixes _0, _1 and _2.
								for(int i=0;i<indx;i++) {
									cobBuff.append(ind + "77 " + pref + name.getWord() +pc.getNumName(name)+"_"+i
										+"    object reference \""+usageElk2Java()+"\"." + eol);
								}
							}
						}
					}
					// Only top-level items (empty prefix) are collected into usings.
					if (pref.equals("")) {
						usings.addElement(this);
					}
				}
			} else {
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeBeanCobCode(ind+"  ",pref,cobBuff,usings,isObject);
				}
			}
		}
	}
	
	protected void getServiceBridgeBeanSetGetCobCode(StringBuffer cblBuffer) {
		if(level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			if (picture != null) {
				beanSetMethod(cblBuffer,getWsdlNameGetSet(true));
				// With equal names this emits one set and one get. With different names it emits
				// set and get under both names.
				if(!getWsdlNameGetSet(true).equals(getWsdlNameGetSet(false))) {
					beanGetMethod(cblBuffer,getWsdlNameGetSet(true));
				}
				if(!getWsdlNameGetSet(true).equals(getWsdlNameGetSet(false))) {
					beanSetMethod(cblBuffer,getWsdlNameGetSet(false));
				}
				beanGetMethod(cblBuffer,getWsdlNameGetSet(false));
			} else {
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if(v.level != 88 && v.level != 78 && v.level != 66)
						v.getServiceBridgeBeanSetGetCobCode(cblBuffer);
				}
			}
		}
	}
	
	protected void beanSetMethod(StringBuffer cblBuffer,String method) {
		int indx = getOccursAll();
		// A dynamic table has no fixed count. It is still given the indexed "At" form with a
		// leading value-indx parameter.
		if(indx==0 && haveOccursClause()) {
			indx=1;
		}
		cblBuffer.append(eol);
		cblBuffer.append("identification division." + eol);
		if(indx==0) {
			cblBuffer.append("method-id. \"set" + method
					+ "\"." + eol);
		} else {
			cblBuffer.append("method-id. \"set" + method
					+ "At\"." + eol);
		}
		cblBuffer.append("linkage section." + eol);
		if(elkType.equalsIgnoreCase("string")) {
			cblBuffer.append("77 value-in object reference \"java.lang.String\"." + eol);
		} else {
			cblBuffer.append("77 value-in object reference \""+usageElk2Java()+"\"." + eol);
		}
		if(indx==0) {
			cblBuffer.append("procedure division using value-in." + eol);
		} else {
			cblBuffer.append("77 value-indx object reference \"int\"." + eol);
			cblBuffer.append("procedure division using value-indx value-in." + eol);
		}
		cblBuffer.append("main." + eol);
		if(indx==0) {
			cblBuffer.append("   set bean-" + name.getWord() + pc.getNumName(name) 
					+ " to value-in." + eol);
			cblBuffer.append(" end method \"set" + method + "\"." + eol);
		} else {
			cblBuffer.append("   set indx to value-indx." + eol);
			cblBuffer.append("   set bean-" + name.getWord() + pc.getNumName(name) 
					+ "(indx) to value-in." + eol);
			cblBuffer.append(" end method \"set" + method + "At\"." + eol);
		}
		cblBuffer.append(eol);
	}

	protected void beanGetMethod(StringBuffer cblBuffer,String method) {
		int indx = getOccursAll();
		if(indx==0 && haveOccursClause()) {
			indx=1;
		}
		cblBuffer.append("identification division." + eol);
		if(indx==0) {
			cblBuffer.append("method-id. \"get" + method + "\"." + eol);
		} else {
			cblBuffer.append("method-id. \"get" + method + "At\"." + eol);
		}
		cblBuffer.append("linkage section." + eol);
		if(elkType.equalsIgnoreCase("string")) {
			cblBuffer.append("77 value-out object reference \"java.lang.String\"." + eol);
		} else {
			cblBuffer.append("77 value-out object reference \""+usageElk2Java()+"\"." + eol);
		}
		if(indx==0) {
			cblBuffer.append("procedure division returning value-out." + eol);
		} else {
			cblBuffer.append("77 value-indx object reference \"int\"." + eol);
			cblBuffer.append("procedure division using     value-indx" + eol
					+ "                   returning value-out." + eol);
		}
		cblBuffer.append("main." + eol);
		if(indx==0) {
			cblBuffer.append("   set value-out to bean-" + name.getWord() + pc.getNumName(name) 
					+ "." + eol);
			cblBuffer.append(" end method \"get" + method + "\"." + eol);
		} else {
			cblBuffer.append("   set indx      to value-indx." + eol);
			cblBuffer.append("   set value-out to bean-" + name.getWord() + pc.getNumName(name) 
					+ "(indx)." + eol);
			cblBuffer.append(" end method \"get" + method + "At\"." + eol);
		}
	}
	
	protected void getServiceBridgeRestCobCode(String ind, StringBuffer cobBuff, boolean input) {
		if (isRedefines()) {
			return;
		}
		// Level 77 maps to 02. Any other level moves one deeper, e.g. level 5 gives "06", and its
		// value child gets "07".
		int levelI = (level == 77 ? 2 : level + 1);
		int levelP = levelI + 1;
		String levelStr = "" + levelI;
		String levelStrPlus = "" + levelP;
		String occursStr = "";
		String invar = "-invar";
		String deco = getWsdlDecoration(input);
		if (level < 9) {
			levelStr = "0" + levelStr;
		}
		if (level < 10) {
			levelStrPlus = "0" + levelStrPlus;
		}
		String inOut;
		if (input) {
			inOut = "-in";
		} else {
			inOut = "-out";
		}
		if (!input) {
			invar = "-outvar";
		}
		int mode = getWsdlMode();

		// hasChildOnly is true when there are no children, so an elementary item is dropped when
		// its mode is -2, when it is mode 1 on input, or when it is mode 2 on output.
		if ((mode == -2 && hasChildOnly(-2)) || (!input && mode == 1 && hasChildOnly(1)) || (input && mode == 2 && hasChildOnly(2))) {
			return;
		}
		if (occursClause && dynamic) {
			if (input) {
				occursStr = " OCCURS DYNAMIC CAPACITY ";
				if (capacity != null) {
					occursStr += capacity.getVarDecl().name.getWord() + "-in";
				} else {
					occursStr += "cap-" + name.getWord() + "-in";
				}
			} else {
				occursStr = " OCCURS DYNAMIC CAPACITY ";
				if (capacity != null) {
					occursStr += capacity.getVarDecl().name.getWord() + "-out";
				} else {
					occursStr += "cap-" + name.getWord() + "-out";
				}
			}
		} else if (occursMin != 0) {
			// A fixed table uses occursMax when it is positive, otherwise occursMin.
			occursStr = (occursMax > 0 ? " OCCURS " + occursMax : " OCCURS " + occursMin);
		}
		if (level != 88 && !name.getWord().equalsIgnoreCase("FILLER")) {
			// Elementary items and elk groups become a "-invar" or "-outvar" wrapper plus one
			// value child. Only numeric items keep their picture.
			if (picture != null || (elkExtraInfo != null && elkExtraInfo.isGroup())) {
				cobBuff.append(ind + levelStr + "   " + name.getWord() + pc.getNumName(name) + invar + " identified by \""
						+ getWsdlName(input) + deco + "\"" + occursStr + "." + eol);
				if (isNumeric) {
					cobBuff.append(ind + "   " + levelStrPlus + "  " + getWsdlNameSuff(input) + inOut + "   pic " + new String(picture) + "."
							+ eol);
				} else {
					cobBuff.append(ind + "   " + levelStrPlus + "  " + getWsdlNameSuff(input) + inOut + "   pic x any length." + eol);
				}
			} else {
				// A plain group is written under its WSDL name, and its children are emitted
				// recursively.
				cobBuff.append(ind + levelStr + "  " + getWsdlName(input) + inOut + " identified by \""
						+ getWsdlName(input) + deco + "\"" + occursStr + "." + eol);
				for (VariableDeclaration v = children.getFirst(); v != null; v = children
						.getNext()) {
					if (v.level != 88 && v.level != 78 && v.level != 66) {
						v.getServiceBridgeRestCobCode(ind + "  ", cobBuff, input);
					}
				}
			}
		}
	}
	public boolean hasChildDifferentMode(boolean input) {
		boolean Return=false;
		// Recursion goes only into groups (children present, no picture), and the scan stops at
		// the first match.
		for (VariableDeclaration v = children.getFirst(); v != null && !Return; v = children
				.getNext()) {
			if ((v.level != 88 && v.level != 78 && v.level != 66) && v.children.getFirst() != null && v.picture == null) {
				Return=v.hasChildDifferentMode(input);
			} else {
				// On input, children with mode 2 or 0 count as different. On output, modes 1 and 0
				// count.
				if(v.level != 88 && v.level != 78 && v.level != 66 && input && (v.getWsdlMode()==2 || v.getWsdlMode()==0)) {
					Return=true;
				} else if(!input && v.level != 88 && v.level != 78 && v.level != 66 && (v.getWsdlMode()==1 || v.getWsdlMode()==0)) {
					Return=true;
				}
			}
		}
		return Return;
	}
	
	/**
	 * True when every child has this mode or -2. An empty child list gives true.
	 */
	public boolean hasChildOnly(int mode) {
		boolean Return=true;
		for (VariableDeclaration v = children.getFirst(); v != null && Return; v = children.getNext()) {
			if ((v.level != 88 && v.level != 78 && v.level != 66) && v.children.getFirst() != null && v.picture != null) {
				Return=v.hasChildOnly(mode);
			} else {
				// Children at levels 88, 78 and 66 are not excluded here, so their mode is checked
				// too.
				if(v.getWsdlMode()!=-2 && v.getWsdlMode()!=mode) {
					Return=false;
				}
			}
		}
		return Return;
	}

	protected void getServiceBridgeCobRestAccept(String ind, StringBuffer cobBuff, String suff) {
		int numIndexes = 0;
		if (isRedefines()) {
			return;
		}
		int mode = getWsdlMode();
		// Elementary items with mode -2 or 2 are not accepted.
		if (picture != null && (mode == -2 || mode == 2)) {
			return;
		}
		if ((picture == null && hasChildOnly(2))) {
			return;
		}
		int occInt = 0;
		String intInd = ind;
		if (occursMin != 0) {
			occInt = (occursMax > 0 ? occursMax : occursMin);
		}
		if (occInt > 0 || (occursClause && dynamic)) {
			// count the indexes already used by the enclosing levels
			if(suff.indexOf("(ind")>-1) {
				String tmpStr=suff.substring(suff.indexOf("(ind")+4);
				numIndexes++;
				while(tmpStr.indexOf("ind")>-1) {
					tmpStr=tmpStr.substring(tmpStr.indexOf("ind")+4);
					numIndexes++;
				}
			}
			if (occursClause && dynamic) {
				cobBuff.append(intInd + "perform varying ind" + numIndexes
						+ " from 1 by 1 until ind" + numIndexes + " > ");
				if (capacity != null) {
					cobBuff.append(capacity.getVarDecl().name.getWord() + "-in" + eol);
				} else {
					cobBuff.append("cap-" + name.getWord() + "-in" + eol);
				}
			} else {
				cobBuff.append(intInd + "perform varying ind" + numIndexes + " from 1 by 1 until ind" + numIndexes + " > " + occInt + eol);
			}
			intInd += "   ";
			// The first level opens the subscript list, e.g. "" becomes "(ind0)". Deeper levels
			// replace the closing parenthesis, e.g. "(ind0)" becomes "(ind0, ind1)".
			if(numIndexes==0) {
				suff+="(ind0)";
			} else {
				suff = suff.substring(0, suff.length() - 1) + ", ind" + numIndexes + ")";
			}
		}
		// Accepted as a single leaf when there are no children, when the first child is an 88, 66
		// or 78 entry, or when elk marks the item as a group.
		if (children.getItemNum() == 0 || (children.getItemNum()>0 && (children.getFirst().level == 88 || children.getFirst().level == 66 || children.getFirst().level == 78 || (elkExtraInfo != null && elkExtraInfo.isGroup())))) {
			cobBuff.append(intInd + "comm-area:>accept("+ name.getWord() + pc.getNumName(name) +"-invar"+suff+")" + eol);
		} else {
			for (VariableDeclaration v = children.getFirst(); v != null; v = children.getNext()) {
				if(v.level != 88 && v.level != 78 && v.level != 66)
					v.getServiceBridgeCobRestAccept(intInd, cobBuff,suff);
			}
		}
		if (occInt > 0 || (occursClause && dynamic)) {
			intInd = intInd.substring(0, intInd.length() - 3);
			cobBuff.append(intInd + "end-perform" + eol);
		}
	}

	protected void getServiceBridgeCobMove(String ind, String prefIn,
			String prefOut, StringBuffer cobBuff, boolean input, String suff,String nameF) {
		// The overloads forward with rest and rpc defaulting to false.
		getServiceBridgeCobMove(ind, prefIn, prefOut, cobBuff, input, suff, false,nameF,false);
	}
	
	protected void getServiceBridgeCobMove(String ind, String prefIn,
			String prefOut, StringBuffer cobBuff, boolean input, String suff,String nameF,boolean rpc) {
		getServiceBridgeCobMove(ind, prefIn, prefOut, cobBuff, input, suff, false,nameF,rpc);
	}
	
	protected void getServiceBridgeCobMove(String ind, String prefIn,
			String prefOut, StringBuffer cobBuff, boolean input, String suff,
			boolean rest,String nameF) {
		getServiceBridgeCobMove(ind, prefIn, prefOut, cobBuff, input, suff, rest,nameF,false);
	}
	
}
