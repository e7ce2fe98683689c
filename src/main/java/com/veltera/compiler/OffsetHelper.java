/*
 * Builds a Java expression, held as a list of Integer and String pieces, for a data item's offset
 * within its top-level record. The target is first resolved through getRename and the redefines
 * chain. findOffset0 then walks the record from the root and sums sizes once an item with a
 * variable offset appears. Each subscript adds (index-1) times its element size, add folds
 * adjacent constants into one number, and toString concatenates the pieces.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Create OffsetHelper objects that are able to generate code for
 * calculating correct offsets considering dimensions redefines and OCCURS DEPENDING.
 * It expects correct and already checked indexes.
 */
public class OffsetHelper {
	private final VariableDeclaration target;
	/**
	 * dimensions[0] belongs to the outermost OCCURS level and the last slot to the one nearest the
	 * target, matching the index order.
	 */
	private final Vector [] dimensions;
	private final Vector finalFormula = new Vector();

	/**
	 * Follows getRename once, then repeatedly takes the redefined item, or the parent when
	 * getRedefinesVar is null, until the item is not a redefinition.
	 */
	private static VariableDeclaration getRealTarget(VariableDeclaration tgt) {
		if (tgt.getRename() != null) {
			tgt = tgt.getRename();
		}
		while (tgt.isRedefines()) {
			if (tgt.getRedefinesVar() != null) {
				tgt = tgt.getRedefinesVar();
			} else {
				tgt = tgt.parent;
			}
		}
		return tgt;
	}
	public OffsetHelper(VariableDeclaration tgt, Object [] indexes) {
		this.target = getRealTarget(tgt);
		VariableDeclaration root = target.getGrandPa();
		
		int ndim;
		if (indexes != null && (ndim = indexes.length) > 0) {
			dimensions = new Vector[ndim];
			VariableDeclaration vd = target;
			for (int i = ndim - 1; i >= 0 && vd != null; vd = vd.parent) {
				if (vd.getOccurs() > 0) {
					dimensions[i] = new Vector();
					// This constructor uses the fixed physical length as the element size.
					dimensions[i].addElement(new Integer(vd.getPhisicLen()));
					--i;
				}
			}
		} else {
			dimensions = null;
		}
		findOffset0(root, finalFormula, new boolean [] { false });
		
		if (dimensions != null) {
			for (int i = 0; i < dimensions.length; i++) {
				Object oIndex = indexes[i];
				if (oIndex instanceof Subscript) {
					Subscript index = (Subscript) oIndex;
					Expression exp = index.getExpression();
					// A literal index 1 adds nothing; index 3 with element size 10 appends "+" and
					// "20".
					if (index.isLiteral()) {
						Token tk = exp.getAsToken();
						if (!tk.getWord().equals("1")) {
							multiply(dimensions[i], new Integer(tk.intValue()-1));
							finalFormula.addElement("+");
							finalFormula.addElement(toString(dimensions[i]));
						}
					} else {
						// A runtime index with size 10 and code X appends "10*(X.intValue()-1)".
						multiply(dimensions[i],
								"("+ exp.getCode() + ".intValue()-1)");
						finalFormula.addElement("+");
						finalFormula.addElement(toString(dimensions[i]));
					}
				} else {
					multiply(dimensions[i], oIndex);
					finalFormula.addElement("+");
					finalFormula.addElement(toString(dimensions[i]));
				}
			}
		}
	}
	public OffsetHelper(VariableDeclaration tgt, SubscriptList indexes) {
		this.target = getRealTarget(tgt);
		if (target != tgt) {
			// For example, an original at offset 12 resolved to one at offset 4 seeds the formula
			// with 8.
			int offsDispl = tgt.getOffset() - target.getOffset();
			if (offsDispl > 0) {
				add(finalFormula, new Integer(offsDispl));
			}
		}
		VariableDeclaration root = target.getGrandPa();
		
		int ndim;
		if (indexes != null && (ndim = indexes.getItemNum()) > 0) {
			dimensions = new Vector[ndim];
			// Walks from the original tgt and sizes each element with calcDimension, so DEPENDING
			// counts nested inside an element enter its size.
			VariableDeclaration vd = tgt;
			for (int i = ndim - 1; i >= 0 && vd != null; vd = vd.parent) {
				if (vd.getOccurs() > 0) {
					dimensions[i] = new Vector();
					calcDimension(vd, dimensions[i]);
					--i;
				}
			}
		} else {
			dimensions = null;
		}
		findOffset0(root, finalFormula, new boolean [] { false });
		
		if (dimensions != null) {
			Subscript index = indexes.getFirst();
			for (int i = 0; i < dimensions.length; i++) {
				Expression exp = index.getExpression();
				if (index.isLiteral()) {
					Token tk = exp.getAsToken();
					if (!tk.getWord().equals("1")) {
						multiply(dimensions[i], new Integer(tk.intValue()-1));
						finalFormula.addElement("+");
						finalFormula.addElement(toString(dimensions[i]));
					}
				} else {
					multiply(dimensions[i],
							"("+ exp.getCode() + ".intValue()-1)");
					finalFormula.addElement("+");
					finalFormula.addElement(toString(dimensions[i]));
				}
				index = indexes.getNext();
			}
		}
	}
	/**
	 * Folds two constants into their product, replaces a lone 1 with the multiplier, and otherwise
	 * appends "*multiplier", first wrapping a multi-piece formula in parentheses, e.g. [4,"+","x"]
	 * times 3 becomes (4+x)*3; formula must not be empty.
	 */
	private static void multiply(Vector formula, Object multiplier) {
		int fSize = formula.size();
		Object fItem = formula.elementAt(0);
		if (multiplier instanceof Integer &&
			fSize == 1 && fItem instanceof Integer) {
			int r = ((Integer)multiplier).intValue();
			r *= ((Integer)formula.elementAt(0)).intValue();
			formula.setElementAt(new Integer(r), 0);
		} else if (fSize == 1 && fItem instanceof Integer &&
			((Integer)fItem).intValue() == 1) {
			// Ok just set the multiplier without any multiplication
			formula.setElementAt(multiplier, 0);
		} else {
			if (formula.size() > 1) {
				// A multiplication has already been added,
				// so we have to add a parenthesis
				formula.insertElementAt("(", 0);
				formula.addElement(")");
			}
			formula.addElement("*");
			formula.addElement(multiplier.toString());
		}
	}
	/**
	 * Folds an Integer onto a trailing Integer, so [8] plus 4 gives [12]; otherwise appends "+"
	 * (omitted after "(") and the object.
	 */
	private static void add(Vector formula, Object obj) {
		int lastItemIdx = formula.size()-1;
		if (lastItemIdx >= 0) {
			Object lastItem = formula.elementAt(lastItemIdx);
			if (obj instanceof Integer &&
				lastItem instanceof Integer) {
				// Here we can directly add the offsets
				formula.setElementAt(new Integer(((Integer)obj).intValue() +
						((Integer)lastItem).intValue()), lastItemIdx);
			} else {
				if (!lastItem.equals("(")) {
					formula.addElement("+");
				}
				formula.addElement(obj);
			}
		} else {
			formula.addElement(obj);
		}
	}
    /**
     * Skips children with getRedefines set, since they share storage; an OCCURS child adds its
     * size times either the DEPENDING item's runtime toint() or the fixed count.
     */
    private void calcDimensionChildren(VariableDeclarationList children, Vector formula) {
        for (Enumeration echld = children.elements(); echld.hasMoreElements(); ) {
        	VariableDeclaration chld = (VariableDeclaration)echld.nextElement();
        	if (chld.getRedefines() != null) {
        		continue;
        	}
        	if (chld.getOccurs() > 0) {
        		Vector subFormula = new Vector();
        		calcDimension(chld, subFormula);
        		if (subFormula.size() > 1) {
					subFormula.insertElementAt("(", 0);
					subFormula.addElement(")");
        		}
				add(formula, toString(subFormula));
        		formula.addElement("*");
        		VariableName depending = chld.getDepending();
        		if (depending != null) {
        			formula.addElement(depending.getCode() + ".toint()");
        		} else {
        			formula.addElement("" + chld.getOccurs());
        		}
        	} else {
        		calcDimension(chld, formula);
        	}
        }
    }
       
	private void calcDimension(VariableDeclaration vd, Vector formula) {
		if (vd.children == null || vd.children.getItemNum() == 0) {
			add(formula, new Integer(vd.getPhisicLen()));
		} else {
			calcDimensionChildren(vd.children, formula);
		}
	}
	
	public String toString() {
		return toString(finalFormula);
	}

	private String toString(Vector formula) {
		StringBuffer Return = new StringBuffer();
		for (int i = 0; i < formula.size(); i++) {
			Return.append(formula.elementAt(i));
		}
		return Return.toString();
	}
	
	/**
	 * Walks depth-first in declaration order and returns false on reaching the target, which stops
	 * the enclosing loops so later siblings are not counted. firstDep is a one-element array so
	 * that a flag set deep in the recursion is seen by callers and later siblings. The first item
	 * reporting a variable offset puts its fixed offset into finalFormula, and only items after
	 * that point contribute sizes.
	 */
	private boolean findOffset0(VariableDeclaration vd, Vector formula, boolean [] firstDep) {
		if (!firstDep[0] && vd.hasVariableOffset()) {
			add(finalFormula, new Integer(vd.getOffset()));
			firstDep[0] = true;
		}
		boolean Return;
		if (vd == target) {
			if (!firstDep[0]) {
				add(finalFormula, new Integer(0));
			}
			Return = false;
		} else {
			Return = true;
			if (firstDep[0]) {
				VariableName depending = vd.getDepending();
				Object multiplier;
				if (vd.getOccurs() > 0) {
					if (depending != null) {
						multiplier = depending.getCode() + ".toint()";
					} else {
						multiplier = new Integer(vd.getOccurs());
					}
				} else {
					multiplier = null;
				}
				Vector subFormula = new Vector();
				if (vd.children == null || vd.children.getItemNum() == 0) {
					if (!vd.isRedefines()) {
						add(subFormula, new Integer(vd.getPhisicLen()));
					}
				} else {
					for (Enumeration echld = vd.children.elements(); echld.hasMoreElements() && Return; ) {
						VariableDeclaration chld = (VariableDeclaration)echld.nextElement();
						Return = findOffset0(chld, subFormula, firstDep);
					}
				}
				int subSize = subFormula.size();
				if (subSize > 0) {
					// The count multiplies only when the target lies outside this item; a table
					// that contains the target contributes its preceding children once, and the
					// subscripts account for repetition.
					if (Return && multiplier != null) {
						multiply(subFormula, multiplier);
					}
					// A lone constant is passed on as an Integer so that add can fold it with its
					// neighbours.
					if (subFormula.size() == 1 &&
						subFormula.elementAt(0) instanceof Integer) {
						add(formula, subFormula.elementAt(0));
					} else {
						add(formula, toString(subFormula));
					}
				}
			} else if (vd.children != null) {
				for (Enumeration echld = vd.children.elements(); echld.hasMoreElements() && Return; ) {
					VariableDeclaration chld = (VariableDeclaration)echld.nextElement();
					Return = findOffset0(chld, formula, firstDep);
				}
			}
		}
		return Return;
	}
}
