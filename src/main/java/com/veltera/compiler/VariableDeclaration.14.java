package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, 
IVariableDeclaration {
  VariableDeclarationList children = new VariableDeclarationList();
  protected Pcc pc;
  VariableDeclaration parent;
  int level;
  Token name;
  char[] picture;
  boolean isEdited;
  private boolean isNumeric;
  boolean isNational;
  boolean occursClause = false;
  private ElkParser elkExtraInfo;
  int occursMin;
  int occursMax;
  private boolean dynamic;
  private VariableName capacity;
  private boolean hasVariableOffset;
  private boolean property;
  private int counter = 0;
  private boolean isPicG;
  
  /**
   * Emits into cobBuff the COBOL statements that move this item between the service fields
   * (prefIn) and the program fields (prefOut), recursing into group children. Nothing is emitted
   * for FILLER or REDEFINES items. input selects the FROM soap direction and rest selects REST
   * naming instead of SOAP decoration.
   */
  protected void getServiceBridgeCobMove(String ind, String prefIn, String prefOut, StringBuffer cobBuff, boolean input, String suff, boolean rest, String nameF, boolean rpc) {
    // The mode is inherited from the nearest ancestor when this item has none. -2 skips elementary
    // items in both directions, 1 skips them on output and 2 skips them on input.
    int mode = getWsdlMode();
    String of = "";
    if (!name.getWord().equalsIgnoreCase("FILLER") && !isRedefines()) {
      // Skip elementary items whose mode excludes this direction
      if (picture != null && 
          (mode == -2 || 
          (!input && mode == 1) || 
          (input && mode == 2))) {
        return; // Only when the child is an elementary item
      }
      String inOut;
      int iOccursMax = occursMax;
      int iOccursMin = occursMin;
      // REST names use the item's number plus "-in" or "-out". SOAP names use the ELK decoration
      // for the direction.
      if (rest) {
        if (input) {
          inOut = pc.getNumName(name) + "-in";
        } else {
          inOut = pc.getNumName(name) + "-out";
        }
      } else {
        inOut = getWsdlDecoration(input);
      }
      
      // A dynamic table always loops from 1. The upper bound is the largest value its capacity
      // item can hold. For example, a capacity of physical length 3 gives 10^3 - 1 = 999. A length
      // of 10 or more saturates the int cast, giving Integer.MAX_VALUE - 1.
      if (occursClause && dynamic) {
        iOccursMin = 1;
        if (capacity != null) {
          iOccursMax = ((int) 
              Math.pow(10, capacity.getVarDecl().getPhisicLen()))-1;
        } else {
          iOccursMax = 9999999;
        }
      }

      // Qualify the SOAP field with its enclosing record
      if ( !rest && 
           (
           (((pc.getDataDivision() != null) &&
               (pc.getDataDivision().getLinkageSection() != null) && 
               pc.getDataDivision().getLinkageSection().
                   getServiceBridgeDecoration()
                   .equalsIgnoreCase("NONE"))) || 
                   
                   (elkExtraInfo != null &&
                    elkExtraInfo.getNameIn() != null &&
                    elkExtraInfo.getNameOut() != null &&
                    elkExtraInfo.getNameIn().equalsIgnoreCase(elkExtraInfo.getNameOut()))
                    ||
                    
                    (elkExtraInfo != null &&
                     elkExtraInfo.getName(input) != null &&
                     !pc.isUniqueElkName(elkExtraInfo.getName(input)))
           )
           ) {
        // The record qualifier is only added for the "a-" prefix, where the same field name can
        // appear in several SOAP records.
        if (input && prefIn.equalsIgnoreCase("a-")) {
          of = " of soap-in-" + nameF;
        } else if (!input && prefIn.equalsIgnoreCase("a-")) {
          of = " of soap-out-" + nameF;
        }
      }
      
      // This must run after the qualifier above because it prepends to it. When the ELK name is
      // not unique, its number goes before " of ...".
      if (!rest && (pc.getDataDivision() != null) && 
          (pc.getDataDivision().getLinkageSection() != null) &&
          prefIn.equalsIgnoreCase("a-") && 
          elkExtraInfo != null && 
          elkExtraInfo.getName(input) != null &&
          !pc.isUniqueElkName(elkExtraInfo.getName(input))) {
        of = pc.getNumElkName(elkExtraInfo.getName(input), name) + of;
      }

      int occInt = 0;
      int numIndexes = 0;
      String intInd = ind;
      // The maximum wins over the minimum. With a minimum of 0, occInt stays 0 and no loop is
      // opened, unless the table is dynamic.
      if (iOccursMin != 0) {
        occInt = iOccursMax > 0 ? iOccursMax : iOccursMin;
      }
      if (occInt > 0  || (occursClause && dynamic)) {
        // Counting indexes
        if (suff.indexOf("(ind") > -1) {
          String tmpStr = 
            suff.substring(suff.indexOf("(ind")+4);        
          numIndexes++;
          while (tmpStr.indexOf("ind") > -1) {
            tmpStr = 
              tmpStr.substring(tmpStr.indexOf("ind")+4);        
            numIndexes++;
          }
        }
        
        // The loop is only opened for an elementary item or when a child's mode differs. The
        // indent and suffix below still grow either way, so the closing test must stay identical
        // to this one.
        if ((picture != null) || hasChildDifferentMode(!input)) { 
          // A dynamic table is bounded at run time by its count field: a-c-<name> on SOAP input,
          // otherwise the capacity item or cap-<name>. A static table is bounded by the literal
          // occInt.
          if (!rpc && occursClause && dynamic) {
            if (!rest && input && 
                prefIn.equals("a-")) {
              if (elkExtraInfo != null && 
                  elkExtraInfo.getName(input) != null) {
                cobBuff.append
                (intInd + 
                    "perform varying ind" + numIndexes + 
                    " from 1 by 1 until ind" + numIndexes + " > " +
                "a-c-" + elkExtraInfo.getName(input) + inOut +
                eol);
              } else {
                cobBuff.append
                (intInd + 
                    "perform varying ind" + numIndexes + 
                    " from 1 by 1 until ind" + numIndexes + " > " +
                    "a-c-" + name.getWord() + inOut + 
                    eol);
              }
            } else if (rest && 
                      input) { 
                cobBuff.append
               (intInd + 
                   "perform varying ind" + numIndexes + 
                   " from 1 by 1 until ind" + numIndexes + " > ");
                if (capacity != null) {
                  cobBuff.append
                  (capacity.getVarDecl().name.getWord() + inOut + eol);
                } else {
                  cobBuff.append("cap-" + name.getWord() + inOut + eol);
                }
           } else {
                cobBuff.append
                (intInd + 
                    "perform varying ind" + numIndexes + 
                    " from 1 by 1 until ind" + numIndexes + " > ");
                if (capacity != null) {
                  cobBuff.append
                  (capacity.getVarDecl().name.getWord() + eol);
                } else {
                  cobBuff.append("cap-" + name.getWord() + eol);
                }
            }
          } else {
            cobBuff.append
            (intInd + 
                "perform varying ind" + numIndexes + 
                " from 1 by 1 until ind" + numIndexes + " > " +
                occInt + ";;" + 
                eol);
          }
        }
        // The three-space indent added here is removed before end-perform. Both must change
        // together.
        intInd += "   ";
        // The first loop level creates the subscript list. Deeper levels replace the closing
        // parenthesis, so "(ind0)" becomes "(ind0, ind1)".
        if (numIndexes == 0) {
          suff += "(ind0)";
        } else {
          suff = suff.substring(0, suff.length() - 1) + ", ind" + numIndexes + ")";  
        }
      }
      // Moved as a single field when it has no children, when its first child is a level 88, 78 or
      // 66 entry, or when the ELK marks it as a group. Only the first child is examined.
      if (children.getItemNum() == 0 || 
          ((children.getItemNum() > 0) && (children.getFirst().level == 88 ||
              children.getFirst().level == 78 || children.getFirst().level == 66 ||
              (elkExtraInfo != null && elkExtraInfo.isGroup())))) {
        if (input) {
          // FROM soap
          if (prefOut.equals("bean-")) {
            // An ELK value moves a constant in place of the field.
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              cobBuff.append(intInd + "move " +  
                  " " + elkExtraInfo.getValue() + 
                  " to " +
                  prefOut + 
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              cobBuff.append(intInd + "move " +  
                  " " + prefOut + 
                  name.getWord() + pc.getNumName(name) +
                  suff + " to " +
                  prefIn + 
                  elkExtraInfo.getName(input) +
                  inOut +
                  of + 
                  suff + ";;" + 
                  eol);
            } else {            
              cobBuff.append(intInd + "move " + 
                  " " + prefOut + 
                  name.getWord() + pc.getNumName(name) + 
                  suff + " to " +
                  prefIn + 
                  name.getWord() + 
                  inOut +
                  of +
                  suff + ";;" + 
                  eol);
            }
          } else {
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " + 
                    " " + elkExtraInfo.getValue() +
                    " to " +
                    name.getWord() + pc.getNumName(name) + 
                    suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " + 
                    " " + elkExtraInfo.getValue() +
                    " to " +
                    prefOut + 
                    name.getWord() +
                    suff + ";;" + 
                    eol);
              }
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn +
                    elkExtraInfo.getName(input) + 
                    inOut +
                    of +
                    suff + " to " + 
                    name.getWord() + pc.getNumName(name) +
                    suff + ";;" + 
                    eol);
              } else if (rest &&
                          prefIn.equals("") && 
                          prefOut.equals("int") && pc.getNumName(name).length() == 0) {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn +
                    elkExtraInfo.getName(input) +
                    pc.getNumElkName(elkExtraInfo.getName(input), name) +
                    inOut +
                    of + 
                    suff + " to " + 
                    prefOut + 
                    name.getWord()
                    + suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn +
                    elkExtraInfo.getName(input) + 
                    inOut +
                    of + 
                    suff + " to " + 
                    prefOut + 
                    name.getWord() + suff + ";;" + 
                    eol);
              }
            } else {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn + 
                    name.getWord() + 
                    inOut +
                    of +
                    suff + 
                    " to " + 
                    name.getWord() + pc.getNumName(name) + 
                    suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " + 
                    " " + prefIn + 
                    name.getWord() + 
                    inOut +
                    of + 
                    suff + 
                    " to " + 
                    prefOut + 
                    name.getWord() +
                    suff + ";;" + 
                    eol);
              }
            }
          }
        } else {
          // TO soap
          if (prefOut.equals("bean-")) {
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              if (elkExtraInfo.getName(input) != null) {
              cobBuff.append(intInd + "move " +  
                  " " + elkExtraInfo.getValue() + 
                  " to " +
                  prefOut +
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + elkExtraInfo.getValue() + 
                    " to " +
                    prefIn + 
                    name.getWord() +
                    inOut +
                    of +
                    suff + ";;" + 
                    eol);
              }
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              cobBuff.append(intInd + "move " +  
                  " " + prefIn + 
                  elkExtraInfo.getName(input) +
                  inOut +
                  of +
                  suff + " to " +
                  prefOut +
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
            } else {
              cobBuff.append(intInd + "move " +  
                  " " + prefIn + 
                  name.getWord() +
                  inOut +
                  of +
                  suff + " to " +
                  prefOut +
                  name.getWord() + pc.getNumName(name) +
                  suff + ";;" + 
                  eol);
            }
          } else {                
            if (elkExtraInfo != null && elkExtraInfo.getValue() != null) { // Value
              if (elkExtraInfo.getName(input) != null) {
                if (rest &&
                    prefIn.equals("") && 
                    prefOut.equals("int") && pc.getNumName(name).length() == 0) {
                  cobBuff.append(intInd + "move " +  
                      " " + elkExtraInfo.getValue() + 
                      " to " + prefIn + 
                      elkExtraInfo.getName(input) +
                      pc.getNumElkName(elkExtraInfo.getName(input), name) +
                      inOut + 
                      of + 
                      suff + ";;" + 
                      eol);
                } else {
                  cobBuff.append(intInd + "move " +  
                      " " + elkExtraInfo.getValue() + 
                      " to " + prefIn + 
                      elkExtraInfo.getName(input) + 
                      inOut + 
                      of + 
                      suff + ";;" + 
                      eol);
                }
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + elkExtraInfo.getValue() + 
                    " to " + prefIn + 
                    name.getWord() + pc.getNumName(name) + 
                    inOut + 
                    of + 
                    suff + ";;" + 
                    eol);
              }
            } else if (elkExtraInfo != null && elkExtraInfo.getName(input) != null) {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " +  
                    " " + name.getWord() + pc.getNumName(name) + 
                    suff + 
                    " to " + 
                    prefIn + 
                    elkExtraInfo.getName(input) + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol); 
              } else if (rest &&
                          prefIn.equals("") && 
                          prefOut.equals("int") && pc.getNumName(name).length() == 0) {
                cobBuff.append(intInd + "move " +  
                    " " + prefOut + 
                    name.getWord() + 
                    suff + 
                    " to " + 
                    prefIn + 
                    elkExtraInfo.getName(input) +
                    pc.getNumElkName(elkExtraInfo.getName(input), name) +
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol); 
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + prefOut + 
                    name.getWord() + 
                    suff + 
                    " to " + 
                    prefIn + 
                    elkExtraInfo.getName(input) + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol); 
              }
            } else {
              if (prefIn.equals("a-") && prefOut.equals("")) {
                cobBuff.append(intInd + "move " +  
                    " " + name.getWord() + pc.getNumName(name) + 
                    suff + 
                    " to " + 
                    prefIn + 
                    name.getWord() + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol);
              } else {
                cobBuff.append(intInd + "move " +  
                    " " + prefOut + 
                    name.getWord() + 
                    suff + 
                    " to " + 
                    prefIn + 
                    name.getWord() + 
                    inOut + 
                    of +
                    suff + ";;" + 
                    eol);
              }
            }
          }
        }
      } else {
        // Children share the current indent and subscript suffix, so tables nested inside this one
        // get the next index. Level 88, 78 and 66 entries produce no moves.
        for (VariableDeclaration v = children.getFirst(); v != null; v = children.getNext()){
          if (v.level != 88 &&
              v.level != 78 && 
              v.level != 66) {
            v.getServiceBridgeCobMove(intInd, prefIn, prefOut, cobBuff, input, suff, rest, nameF);
          }
        }
      }
      // A dynamic table always has occInt > 0 here, because its minimum was forced to 1.
      if (occInt > 0) {
        intInd = intInd.substring(0, intInd.length() - 3);
        // Check mode in children
        if ((picture != null) ||hasChildDifferentMode(!input)) { 
          cobBuff.append(intInd + "end-perform" + eol);
        }
      }
    }
  }
  
  /**
   * Returns this item's ELK mode when it is set (not -1), else the mode of the nearest ancestor
   * that has one, else 0.
   */
  protected int getWsdlMode() {
    int result = 0;
    VariableDeclaration v;
    
    if (elkExtraInfo != null &&
        (elkExtraInfo == null ||
        elkExtraInfo.getMode() != -1)) {
      result = elkExtraInfo.getMode();
    } else {
      v = parent;
      while (v != null) {
        if (v.elkExtraInfo != null &&
            v.elkExtraInfo.getMode() != -1) {
          result = v.elkExtraInfo.getMode();
          v = null;
        } else {
          v = v.parent;
        }
      }
    }
    return result;
  }
  
  /**
   * The name is lowercased and numbered, unless the ELK supplies a getter/setter name, which keeps
   * its own case and gets the ELK numbering. Hyphens become underscores, so "cust-name" gives
   * "cust_name".
   */
  protected String getWsdlNameGetSet(boolean input) {
    String result;
    String n;
    result = name.getWord().toLowerCase() + pc.getNumName(name);
    if (elkExtraInfo != null) {
      if ((n = elkExtraInfo.getNameGetSet(input)) != null) {
        result = n + pc.getNumElkName(n, name);
      }
    }
    return result.replace('-', '_');
  }

  
  /**
   * Unlike getWsdlNameSuff, no number is appended.
   */
  protected String getWsdlName(boolean input) {
    String result;
    String n;
    result = name.getWord().toLowerCase(); // All lower case
    if (elkExtraInfo != null && (n = elkExtraInfo.getName(input)) != null) {
      result = n;
    }
    return result.replace('-', '_');
  }

  /**
   * Calculate the name including the decoration from the ELK for the WSDL
   * Accounting for numbered variables
   * @param input (input or output)
   * @return the WSDL name to be used
   */
  protected String getWsdlNameSuff(boolean input) {
    String result;
    String n;
    result = name.getWord().toLowerCase() + pc.getNumName(name); // All lower case
    if (elkExtraInfo != null) {
      if ((n = elkExtraInfo.getName(input)) != null) {
        result = n + pc.getNumElkName(n, name);
      }
    }
    return result.replace('-', '_');
    
  }
  
  /**
   * Returns the occurs of this item or of its nearest parent that has one.
   */
  protected int getOccursAll() {
    // Yields 0 when neither this item nor any ancestor has an occurs.
    VariableDeclaration par;
    int indx;
    indx = getOccurs();
    par = parent;
    while (indx == 0 && par != null) {
      indx = par.getOccurs();
      par = par.parent;
    }
    return indx;
  }

  /**
   * Return 'true' if not eligible for optimizing, either optimizing to
   * just to XFD, and/or to primitive SSVM types.
   */
  boolean isNotXOptimizable(boolean onlyX) {
    // Numeric items are excluded unless accessed by address, and always when onlyX is set.
    // Zero-length items are excluded as well.
    return 
      isObjectReference() 
      || (!isAccessedByAddress() && isNumeric())
      || getPhisicLen() == 0 
      || (onlyX && isNumeric())                         
      || isEdited()
      || isPicG
      || isNational
      || isAnyLength()
      || isConstant()
      || isInDynamic()
      || hasVariableOffset()
      || hasADepending() != null;
  }
  
  /**
   * True only for items declared in a method.
   */
  boolean isAutomatic() {
    return this.pc instanceof CobolMethod;
  }
  
  void incrCounter() {
    counter++;
  }
  
  /**
   * true if in this item is present a subItem with the counter != 0.
   */
  public boolean hasChildCounter() {
    // Depth-first search that stops at the first descendant with a non-zero counter. It walks each
    // child list with getFirst/getNext, so nothing inside the loop may iterate the same list.
    VariableDeclaration v;
    boolean result = false;
    v = children.getFirst();
    while (v != null && !result) {
      if (v.counter == 0) {
        result = v.hasChildCounter();
      } else {
        result = true;
      }
      v = children.getNext();
    }
    return result;
  }

  /**
   * true if in this item is present a parent item with the counter > 0.
   * 
   */
  public boolean hasParentCounter() {
    // Walks up to the root and stops at the first ancestor whose counter is positive.
    VariableDeclaration v;
    boolean result = false;
    v = parent;
    while (v != null && !result) {
      if (v.counter > 0) {
        result = true;
      } else {
        v = v.parent;
      }
    }
    return result;
  }

  public Pcc getPcc() {
    return pc;
  }
  
  public boolean isProperty() {
    return this.property;
  }
}
