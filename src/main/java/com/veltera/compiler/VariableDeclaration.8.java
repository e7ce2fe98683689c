package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.rts.Config;
import java.util.Hashtable;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, IVariableDeclaration {
  VariableDeclarationList children = new VariableDeclarationList();
  private boolean optionDZ;
  TokenManager tm;
  Errors error;
  protected Pcc pc;

  VariableDeclaration parent;
  int level;
  protected boolean isFiller;

  Token name;
  private VariableDeclaration redefinesVar;
  private boolean external;
  char[] picture;
  private int logicLen;
  int phisicLen;
  private int offset;
  private int decimals;
  boolean isEdited;
  private boolean isNumeric;
  private boolean isSigned;
  private boolean isSignLeading;
  private boolean isUsageBinary;

  private Token usage;
  int efdType = 15;

  private EfdParser efdExtraInfo;
  Token value;
  int dimension;
  private int dyDimension;

  int occursMin;
  int occursMax;

  boolean isFactory;

  private boolean initializedWithFiller;

  public void fillArguments(StringBuffer arguments, boolean linkage) {

    // Every piece of the fragment ends with a comma, and it begins with one as well.
    arguments.append("," + external + ",");
    // linkage items get no initial value
    if (!linkage && value != null) {
      arguments.append(tm.getCodeLiteral(value));
    } else {
      arguments.append("null");
    }
    arguments.append(", ");
    // A dynamic item gets two all-zero arrays with dyDimension entries each. With dyDimension 2,
    // each one reads "new int[] { 0 , 0 },".
    if (dyDimension != 0) {
      for (int j = 0; j < 2; j++) {
        arguments.append("new int[] {");
        for (int i = dyDimension - 1; i > 0; i--) {
          arguments.append(" 0 ,");
        }
        arguments.append(" 0 },");
      }
    } else if (dimension == 0) {
      arguments.append("null,null,");
    } else {
      boolean _1st = true;
      arguments.append("new int[] { ");
      // This local offset is a position in the buffer, not the field offset. Each OCCURS level is
      // inserted at that fixed point, so the outermost level ends up first. For example, a 2-byte
      // item occurring 3 times inside a 10-byte group occurring 5 times gives "10,2". The loop
      // ends once the parent chain runs out.
      for (int offset = arguments.length(), i = 0;; i++) {

        VariableDeclaration v = this;
        for (int j = i; j != 0; j--) {
          v = v.parent;
          if (v == null) {
            break;
          }
        }
        if (v == null) {
          break;
        }
        if (v.occursMin > 0) {
          if (_1st) {
            _1st = false;
          } else {
            arguments.insert(offset, ",");
          }
          arguments.insert(offset, v.phisicLen);
        }
      }
      arguments.append(" },");

      _1st = true;
      arguments.append("new int[] { ");
      // This is the same walk as above, but it emits counts instead of sizes. occursMax is used
      // when set, so the example above gives "5,3".
      for (int offset = arguments.length(), i = 0;; i++) {

        VariableDeclaration v = this;
        for (int j = i; j != 0; j--) {
          v = v.parent;
          if (v == null) {
            break;
          }
        }
        if (v == null) {
          break;
        }
        if (v.occursMin > 0) {
          if (_1st) {
            _1st = false;
          } else {
            arguments.insert(offset, ",");
          }
          arguments.insert(offset, v.occursMax > 0 ? v.occursMax : v.occursMin);
        }
      }
      arguments.append(" },");
    }
    if (name.getToknum() == 482) {
      arguments.append("null,");
    } else {
      arguments.append("\"");
      // Unless the item is external, setting -ostrip leaves the quotes with nothing between them.
      if (external || pc.getOption("-ostrip") == null)
        arguments.append(name.getWord());
      arguments.append("\",");
    }
    arguments.append(tm.getDecimalPointIsComma());
    arguments.append(",");

  }

  @Override
  public boolean isFactory() {
    return isFactory;
  }

  public boolean getEfdKeyCode(StringBuffer buff, String eol,
      VariableDeclaration[] vda) {
    boolean haveChild = false;
    // A redefinition is skipped when the redefined item is one of the keys or lies inside one.
    // Otherwise, if the redefined item is a group, its parts are emitted in place of this item's.
    if (redefinesVar != null) {
      boolean inKey = false;
      for (int i = 0; i < vda.length; i++) {
        if (vda[i].getName().equals(redefinesVar.getName())
            || vda[i].isChild(redefinesVar.getName()))
          inKey = true;
      }
      if (inKey)
        return false;
      if (redefinesVar.children.getItemNum() > 0)
        return redefinesVar.getEfdKeyCode(buff, eol, vda);
    }
    if (children.getItemNum() > 0) {
      haveChild = true;
      // An item whose children are all level 88 or 78 is treated as elementary.
      int child7888 = 0;
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          child7888++;
      }
      if (children.getItemNum() == child7888)
        haveChild = false;
    }
    // An item under a use-group ancestor cannot be a key part. It raises error 229 and returns
    // false.
    if (haveChild
        && (efdExtraInfo == null || !efdExtraInfo.isUseGroup())) {
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          continue;
        vd.getEfdKeyCode(buff, eol, vda);
      }
    } else {
      VariableDeclaration par = parent;
      boolean isInUseGroup = false;
      while (par != null && !isInUseGroup) {
        if (par.efdExtraInfo != null
            && par.efdExtraInfo.isUseGroup())
          isInUseGroup = true;
        par = par.parent;
      }
      if (isInUseGroup) {
        error.print(229, 2, name, name.getWord());
        return false;
      }
      buff.append("  <part name='");
      String efdName = null;
      if (efdExtraInfo != null)
        efdName = efdExtraInfo.getName();
      // When this property is 1, a name that starts with a digit uses its code minus the first
      // character. This overrides any EFD name.
      if (Config.getProperty(".compiler.efd_field_name_num",
          0) == 1)
        if (Character.isDigit(name.getWord().charAt(0)))
          efdName = name.getCode().substring(1);
      buff.append(efdName != null ? efdName.replace('-', '_') : name
          .getCode());
      buff.append("'/>");
      buff.append(eol);
    }
    return true;
  }

  public boolean getEfcKeyCode(StringBuffer buff, String eol,
      boolean first) {
    boolean haveChild = false;
    // Redefining items are skipped unless they are the starting item, because only the outer call
    // passes true.
    if (redefinesVar != null && !first)
      return false;
    if (children.getItemNum() > 0) {
      haveChild = true;
      int child7888 = 0;
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          child7888++;
      }
      if (children.getItemNum() == child7888)
        haveChild = false;
    }
    if (haveChild
        && (efdExtraInfo == null || !efdExtraInfo.isUseGroup())) {
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.level == 88 || vd.level == 78)
          continue;
        vd.getEfcKeyCode(buff, eol, false);
      }
    } else {
      VariableDeclaration par = parent;
      boolean isInUseGroup = false;
      while (par != null && !isInUseGroup) {
        if (par.efdExtraInfo != null
            && par.efdExtraInfo.isUseGroup())
          isInUseGroup = true;
        par = par.parent;
      }
      if (isInUseGroup) {
        error.print(229, 2, name, name.getWord());
        return false;
      }
      buff.append("  <part name='");
      String efdName = null;
      if (efdExtraInfo != null)
        efdName = efdExtraInfo.getName();
      if (Config.getProperty(".compiler.efd_field_name_num",
          0) == 1)
        if (Character.isDigit(name.getWord().charAt(0)))
          efdName = name.getCode().substring(1);
      buff.append(efdName != null ? efdName.replace('-', '_')
          : name.getCode().replace('-', '_'));
      buff.append("'  offset='");
      buff.append(offset);
      buff.append("' size='");
      buff.append(phisicLen);
      buff.append("'/>");
      buff.append(eol);
    }
    return true;
  }

  private String getEfdTypeString() {
    String Return;
    switch (efdType) {
    case 0:
      Return = "NumUnsigned";
      break;
    case 1:
      Return = "NumSignSep";
      break;
    case 2:
      Return = "NumSigned";
      break;
    case 3:
      Return = "NumSepLead";
      break;
    case 4:
      Return = "NumLeading";
      break;
    case 5:
      Return = "CompSigned";
      break;
    case 6:
      Return = "CompUnsigned";
      break;
    case 7:
      Return = "PackedPositive";
      break;
    case 8:
      Return = "PackedSigned";
      break;
    case 9:
      Return = "PackedUnsigned";
      break;
    case 10:
      Return = "BinarySigned";
      break;
    case 11:
      Return = "BinaryUnsigned";
      break;
    case 12:
      Return = "NativeSigned";
      break;
    case 13:
      Return = "NativeUnsigned";
      break;
    case 14:
      Return = "Float";
      break;
    case 15:
      Return = "Alphanum";
      break;
    case 16:
      Return = "JavaObject";
      break;
    case 17:
      Return = "National";
      break;
    default:
      Return = "???";
    }
    return Return;
  }

  EfdWhen getEfdWhen() {
    EfdWhen Return;
    // The condition is inherited from the nearest ancestor that has one. The result is null when
    // no ancestor does.
    if (efdExtraInfo == null || (Return = efdExtraInfo.getWhen()) == null) {
      if (parent == null)
        Return = null;
      else
        Return = parent.getEfdWhen();
    }
    return Return;
  }

  private boolean overrideEfdKey(Select sel) {
    if (sel.organization != 525)
      return false;
    Key k = sel.getRecordKey();
    Vector segments = k.segments;
    KeyList altKeys = sel.getAltKeys();
    // occursMax is preferred when set; otherwise occursMin is used.
    int occurs = occursMax > 0 ? occursMax : occursMin;
    int intPhisicLen = phisicLen;
    if (occurs > 0)
      intPhisicLen = phisicLen * occurs;
    if (segments.size() != 0) {
      for (int i = 0; i < segments.size(); i++) {
        VariableDeclaration vd = ((VariableName) segments
            .elementAt(i)).getVarDecl();
        // This is true when the item's whole span, occurrences included, fits inside the segment.
        // For example, offset 4, size 2 and occurs 3 span bytes 4 to 10, which fits a key at
        // offset 0 of size 10. The key's own length is taken without its occurs.
        if (offset >= vd.offset
            && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
          return true;
        }
      }
    } else {
      VariableDeclaration vd = k.keyName.getVarDecl();
      if (offset >= vd.offset
          && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
        return true;
      }
    }
    if (altKeys != null) {
      for (k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
        segments = k.segments;
        if (segments.size() != 0) {
          for (int i = 0; i < segments.size(); i++) {
            VariableDeclaration vd = ((VariableName) segments
                .elementAt(i)).getVarDecl();
            if (offset >= vd.offset
                && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
              return true;
            }
          }
        } else {
          VariableDeclaration vd = k.keyName.getVarDecl();
          if (offset >= vd.offset
              && offset + intPhisicLen <= vd.offset + vd.phisicLen) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private boolean isEfdKey(VariableDeclaration[] keys) {
    for (int i = 0; i < keys.length; i++) {
      // Keys are matched by identity, not by name.
      if (keys[i] == this) {
        return true;
      }
    }
    return false;
  }

  private boolean containsEfdKey(VariableDeclaration[] keys) {
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == this) {
        return true;
      }
    }
    if (children != null) {
      for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children
          .getNext()) {
        if (vd.containsEfdKey(keys)) {
          return true;
        }
      }
    }
    return false;
  }

  private int getEfdLogicLen() {
    int Return;
    // An item with no logical length reports its physical length as its digit count.
    if (logicLen == 0)
      Return = phisicLen;
    else {
      if (usage == null)
        Return = logicLen;
      else {
        switch (usage.getToknum()) {
        case 344:
          // This row is fixed at length 2, signed, which gives 5 digits whatever the physical
          // length.
          Return = maxDigits[2][0];
          break;
        case 350:
        case 351:
        case 352:
          // phisicLen must be between 0 and 13 on these paths, or the lookup throws. For example,
          // a 3-byte unsigned item gives 8 digits.
          Return = maxDigits[phisicLen][1];
          break;
        default:
          if (isUsageBinary && optionDZ)
            Return = maxDigits[phisicLen][isSigned
                ? 0
                : 1];
          else
            Return = logicLen;
        }
      }
    }
    return Return;
  }

  public void setInitializedWithFiller() {
    this.initializedWithFiller = true;
  }

  public boolean isInitializedWithFiller() {
    // The flag is inherited: once set on any ancestor, it holds for the whole subtree.
    return initializedWithFiller
        || (parent != null && parent.isInitializedWithFiller());
  }

  public void getEfdFieldCode(VariableDeclaration[] keys,
      StringBuffer buff, String eol, String indent,
      VariableDeclarationList recordDesc, Select sel) {
    Hashtable names = new Hashtable();
    getEfdFieldCode(keys, buff, eol, indent, names, recordDesc, sel);
  }

  public void getEfdFieldCode(VariableDeclaration[] keys,
      StringBuffer buff, String eol, String indent, Hashtable names,
      VariableDeclarationList recordDesc, Select sel) {
    getEfdFieldCode(keys, buff, eol, indent, names, recordDesc, sel,
        false);
  }

  public void getEfdFieldCode(VariableDeclaration[] keys,
      StringBuffer buff, String eol, String indent, Hashtable names,
      VariableDeclarationList recordDesc, Select sel, boolean isHidden) {
    boolean efdNumeric = isNumeric;
    boolean efdBinary = false;
    boolean efdLongChar = false;
    boolean efdChar = false;
    boolean efdLongBinary = false;
    boolean efdUseGroup = false;
    boolean efdSplit = false;
    boolean efdHidden = false;
    boolean efdReadOnly = false;
    String efdSerial = null;
    String efdDate = null;
    int efdLogicLen = getEfdLogicLen();

    // Checks if this variable is a key
    boolean efdKey = isEfdKey(keys);

    boolean hidden = false;
    if (efdExtraInfo != null) {
      if (efdExtraInfo.getComment() != null)
        buff.append(efdExtraInfo.getXmlComment() + eol);
      efdUseGroup = efdExtraInfo.isUseGroup();
      efdDate = efdExtraInfo.getDate();
      efdSerial = efdExtraInfo.getSerial();
      efdBinary = efdExtraInfo.isBinary();
      efdLongChar = efdExtraInfo.isLongChar();
      efdChar = efdExtraInfo.isChar();
      efdLongBinary = efdExtraInfo.isLongBinary();
      efdSplit = efdExtraInfo.isSplit();
      efdHidden = efdExtraInfo.isHidden();
      efdReadOnly = efdExtraInfo.isReadOnly();
      if (efdNumeric) {
        // An edited numeric item, or one marked alpha, is written as Alphanum. A nonnumeric item
        // marked numeric becomes NumUnsigned.
        if (efdExtraInfo.isAlpha() || isEdited) {
          efdNumeric = false;
          efdType = 15;
        } else {
          // efdType is a field, so this remap persists across calls. Repeating it changes nothing,
          // because the targets 4 and 3 are not remapped again.
          if (isSignLeading) {
            if (efdType == 2)
              efdType = 4;
            else if (efdType == 1)
              efdType = 3;
          }
        }
      } else if (efdExtraInfo.isNumeric()) {
        efdNumeric = true;
        efdType = 0;
      }
    } else if (efdNumeric) {
      if (isEdited) {
        efdNumeric = false;
        efdType = 15;
      } else {
        if (isSignLeading) {
          if (efdType == 2)
            efdType = 4;
          else if (efdType == 1)
            efdType = 3;
        }
      }
    }
    String efdName = null;
    if (efdExtraInfo != null)
      efdName = efdExtraInfo.getName();
    if (Config.getProperty(".compiler.efd_field_name_num", 0) == 1)
      if (Character.isDigit(name.getWord().charAt(0)))
        efdName = name.getCode().substring(1);
    String outName = efdName != null ? efdName.replace('-', '_') : name
        .getCode();
    EfdWhen efdWhen = getEfdWhen();
    // && binds tighter than ||. A redefining item is skipped when it has no condition or shares
    // the redefined item's condition, and an unnamed filler leaf is skipped too. Either kind is
    // still written, forced hidden, if a key lies inside it.
    if (redefinesVar != null
        && ((efdWhen == null || efdWhen == redefinesVar.getEfdWhen()))
        || (isFiller && efdName == null && children.getItemNum() == 0)) {
      if (!containsEfdKey(keys))
        return;
      isHidden = true;
    }

    int occurs = occursMax > 0 ? occursMax : occursMin;
    String myIndent = indent + " ";
    if (occurs > 0) {
      buff.append(myIndent);
      buff.append("<occurs number='");
      buff.append(occurs);
      buff.append("' size='");
      buff.append(phisicLen);
      buff.append("'>");
      buff.append(eol);
      myIndent = myIndent + " ";
    }
    // No field is written for a leaf of zero length, but the occurs wrapper above still is.
    if (children.getItemNum() > 0 || phisicLen > 0) {
      buff.append(myIndent);
      buff.append("<field name='");
      buff.append(outName);
      buff.append("' offset='");
      buff.append(offset);
      buff.append("' size='");
      buff.append(phisicLen);
      buff.append("' type='");
      buff.append(getEfdTypeString());
      if (efdNumeric) {
        buff.append("' digits='");
        buff.append(efdLogicLen);
        buff.append("' scale='");
        if (usage != null && usage.getToknum() == 344)
          buff.append("0");
        else
          buff.append(decimals);
      }
      // Keys never get a condition attribute.
      if (efdWhen != null && !efdKey) {
        buff.append("' condition='");
        buff.append(efdWhen.getNumber());
      }
      // Only one dbtype is written. Date wins, then serial, binary, longbinary and longchar in
      // that order. char applies only to Alphanum.
      if (efdDate != null) {
        buff.append("' dbtype='date' format='");
        if (efdDate.length() > 0)
          buff.append(efdDate);
        else
          buff.append(EfdParser.getDefaultDateFormat(efdLogicLen));
      } else if (efdSerial != null) {
        buff.append("' dbtype='serial");
        if (efdSerial.length() > 0) {
          buff.append("' format='");
          buff.append(efdSerial);
        }
      } else if (efdBinary) {
        buff.append("' dbtype='binary");
      } else if (efdLongBinary) {
        buff.append("' dbtype='longbinary");
      } else if (efdLongChar) {
        buff.append("' dbtype='longchar");
      } else if (efdChar && efdType == 15) {
        buff.append("' dbtype='char");
      }
      if (efdSplit) {
        buff.append("' split='true");
      }
      if (efdReadOnly) {
        buff.append("' readonly='true");
      }
      boolean noWhenParent = true;
      boolean inMaxRec = false;
      VariableDeclaration pVd = parent;
      // With more than one record description, an item outside any condition stays visible only in
      // that max-length record. The third hiding branch below hides it everywhere else.
      if (recordDesc.getItemNum() > 1) {
        while (pVd != null && noWhenParent) {
          if (pVd.getEfdWhen() != null)
            noWhenParent = false;
          pVd = pVd.getParent();
        }
        if (!sel.getFD().hasEfdWhen()) {
          VariableDeclaration parent01 = this;
          // This climbs to the level 01 ancestor. If there is none, the topmost item is used and
          // the level test below fails.
          while (parent01.parent != null && parent01.getLevel() != 1) {
            parent01 = parent01.parent;
          }
          if (parent01 != null && parent01.getLevel() == 1) {
            // Only the first record whose length equals the FD maximum decides the result.
            // inMaxRec is set only when that record is this item's level 01 record. A later
            // max-length record under another name ends the scan.
            for (VariableDeclaration ivd = recordDesc.getFirst(); ivd != null; ivd = recordDesc
                .getNext()) {
              if (ivd.phisicLen == sel.getFD().getMaxRecLen()) {
                if (ivd.getName().equals(parent01.getName())) {
                  inMaxRec = true;
                  continue;
                }
                break;
              }
            }
          }
          for (VariableDeclaration ivd = recordDesc.getFirst(); ivd != null; ivd = recordDesc
              .getNext()) {
            if (ivd.getName().equals(parent01.getName())) {
              break;
            }
          }
        }
      }

      // The item is hidden when the EFD directive asks for it, when a forced-hidden item is
      // neither a key nor a key segment by name, or when a group without a picture is not a
      // use-group.
      if (efdHidden
          || (isHidden && sel.getKeyByName(name.getWord()) == null && sel
              .getKeySegmentByName(name.getWord()) == null)
          || ((children.getItemNum() > 0 && picture == null) && !efdUseGroup)) {
        buff.append("' hidden='true");
        hidden = true;
      } else if ((children.getItemNum() > 0 && picture == null)
          && overrideEfdKey(sel) && efdUseGroup) {
        // a use-group covered by a key stays visible
      } else if (!efdKey && efdWhen == null && noWhenParent && !inMaxRec
          && recordDesc.getItemNum() > 1) {
        buff.append("' hidden='true");
        hidden = true;
      } else if (!efdKey && overrideEfdKey(sel)) {
        buff.append("' hidden='true");
        hidden = true;
      }
      // The condition number is appended to the name, so AMOUNT under condition 2 becomes AMOUNT2.
      // The name table is keyed on this suffixed form.
      if (efdWhen != null) {
        outName += efdWhen.getNumber();
      }
      if (children.getItemNum() > 0) {
        // A use-group is written as one self-closing field, and its children are not expanded.
        if (efdUseGroup) {
          buff.append("'/>");
          if (!hidden) {
            // Only visible names are registered. A second visible field with the same output name
            // reports error 207, and the first entry is kept.
            if (names.get(outName) != null) {
              error.print(207, 2, name,
                  efdName != null ? efdName : name.getWord());
            } else
              names.put(outName, name.getCode());
          }
        } else {
          buff.append("'>");
          buff.append(eol);
          for (VariableDeclaration vd = children
              .getFirst(); vd != null; vd = children
                  .getNext()) {
            // The shared name table and isHidden are passed down, so duplicates are caught across
            // the whole record and the hidden state covers the subtree.
            vd.getEfdFieldCode(keys, buff, eol, myIndent, names,
                recordDesc, sel, isHidden);
          }
          buff.append(myIndent);
          buff.append("</field>");
        }
      } else {
        buff.append("'/>");
        if (!hidden) {
          if (names.get(outName) != null) {
            error.print(207, 2, name,
                efdName != null ? efdName : name.getWord());
          } else
            names.put(outName, name.getCode());
        }
      }
      buff.append(eol);
    }
    if (occurs > 0) {
      buff.append(indent + " ");
      buff.append("</occurs>");
      buff.append(eol);
    }
  }

  public int getEfcFieldCode(String schemaName,
      VariableDeclaration[] keys, StringBuffer buff, String eol,
      String indent, String extOcc, Integer filter, int currOffs,
      VariableDeclarationList recordDesc) {
    return getEfcFieldCode(schemaName, keys, buff, eol, indent, extOcc,
        filter, currOffs, 0, recordDesc);
  }

  public int getEfcFieldCode(String schemaName,
      VariableDeclaration[] keys, StringBuffer buff, String eol,
      String indent, String extOcc, Integer filter, int currOffs,
      int extDelay, VariableDeclarationList recordDesc) {
    // A new name table is made for each call, so duplicate names are only detected within one
    // call.
    Hashtable names = new Hashtable();
    return getEfcFieldCode(schemaName, keys, buff, eol, indent, extOcc,
        filter, currOffs, extDelay, names, recordDesc, 0);
  }

  public int getEfcFieldCodeNoCond(String schemaName,
      VariableDeclaration[] keys, StringBuffer buff, String eol,
      String indent, String extOcc, Integer filter, int currOffs,
      VariableDeclarationList recordDesc, int noCond) {
    Hashtable names = new Hashtable();
    return getEfcFieldCode(schemaName, keys, buff, eol, indent, extOcc,
        filter, currOffs, 0, names, recordDesc, noCond);
  }

  /**
   * The table is indexed by physical length and then by sign: column 0 is signed, column 1
   * unsigned. Rows exist only for lengths 0 to 13.
   */
  private static final int[][] maxDigits = new int[][] { { 0, 0 },
      { 3, 3 }, { 5, 5 }, { 7, 8 }, { 10, 10 }, { 12, 13 },
      { 15, 15 }, { 17, 17 }, { 18, 18 }, { 22, 22 }, { 24, 25 },
      { 27, 27 }, { 29, 29 }, { 31, 31 } };
}
