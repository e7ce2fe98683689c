package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

import java.util.Enumeration;
import java.util.Vector;

public class VariableDeclaration
  implements CobolToken, ErrorsNumbers, IVariableDeclaration
{
  VariableDeclarationList children = new VariableDeclarationList();
  private int compOption;
  private boolean optionCP;
  private boolean optionDI;
  private boolean optionCV;
  TokenManager tm;
  Errors error;
  private static final Errors IGNORE_ERRORS = new Errors(true);
  protected Pcc pc;
  VariableDeclaration parent;
  int level;
  protected boolean isFiller;
  private static int fillerProg;
  Token name;
  VariableName redefines;
  private VariableDeclaration redefinesVar;
  boolean hasRedefines;
  private boolean external;
  char[] picture;
  private int allocLen;
  private int logicLen;
  int phisicLen;
  private int offset;
  private int decimals;
  private int handleType = 0;
  private int handleTypeFont = 0;
  private int handleTypeControl = 0;
  boolean isEdited;
  private boolean isNumeric;
  private boolean isSync;
  private boolean isJust;
  boolean isNational;
  private boolean isUsageBinary;
  private boolean isBlank;
  private boolean isFloatingPoint;
  private Token usage;
  private String usageString;
  private boolean isAlphabetic;
  Token value;
  int dimension;
  private int dyDimension;
  private int modifier = 2;
  private WorkingStorageSection workingStorage;
  private LinkageSection linkage;
  int occursMin;
  int occursMax;
  private VariableName occursDepending;
  private VariableDeclarationList dependingByMe;
  private Token low;
  private Token high;
  private Vector values = new Vector();
  VariableName rename1;
  private VariableName rename2;
  private VariableDeclaration rename;
  private String className;
  protected boolean usedInProgram;
  private boolean usedValueChecked;
  boolean constUsed;
  private boolean withAnyLength;
  private boolean dynamic;
  private VariableName capacity;
  private int syncAdjustOffset;
  private int syncAdjustSize;
  private VariableName identifiedVar;
  private VariableName namespaceVar;
  private VariableName countVar;
  
  private void addDependingByMe(final VariableDeclaration v) {
    if (this.dependingByMe == null) {
      this.dependingByMe = new VariableDeclarationList();
    }
    this.dependingByMe.addItem(v);
  }
  
  public void checkUsed() {
    // Only the topmost unused item warns: fillers and items whose parent is also unused are
    // skipped. A level 78 constant warns only if it was never used.
    if (!this.isUsed() && (this.modifier & 0x2) != 0x0 && this.error != null && (this.level != 78 || !this.constUsed) && !this.isFiller() && (this.parent == null || this.parent.isUsed())) {
      this.error.print(108, 2, this.name, this.name.getWord());
    }
  }
  
  public void checkPost(final Pcc pc) throws GeneralErrorException {
    // Levels 1 to 77 need a nonzero length unless ANY LENGTH applies. For level 88, a low or high
    // value token numbered 10001 that is longer than the parent is warned about.
    if (this.phisicLen == 0 && this.level < 78 && this.level > 0 && !this.withAnyLength) {
      this.error.print(152, 4, this.name, this.name.getWord());
    }
    else if (this.level == 88) {
      if (this.parent != null) {
        if (this.low != null && this.low.getToknum() == 10001 && this.parent.phisicLen > 0 && this.low.getRealLength() > this.parent.phisicLen) {
          this.error.print(170, 2, this.low, this.low.getWord());
        }
        if (this.high != null && this.high.getToknum() == 10001 && this.parent.phisicLen > 0 && this.high.getRealLength() > this.parent.phisicLen) {
          this.error.print(170, 2, this.high, this.high.getWord());
        }
      }
    }
    if (this.capacity != null) {
      this.capacity.check(pc);
    }
    if (this.occursDepending != null) {
      // The DEPENDING object must not be a direct child of the table it controls.
      for (VariableDeclaration vd = this.children.getFirst(); vd != null; vd = this.children.getNext()) {
        if (vd == this.occursDepending.getVarDecl()) {
          throw new GeneralErrorException(125, 4, this.name, this.name.getWord(), this.error);
        }
      }
      final Errors err = pc.error;
      try {
        // Lookup errors are muted for this first attempt so that an ambiguous DEPENDING name is
        // not reported before it can be resolved inside the record. Every path below restores
        // pc.error.
        pc.error = VariableDeclaration.IGNORE_ERRORS;
        this.occursDepending.check(pc);
        pc.error = err;
      }
      catch (final AmbiguousException ae) {
        // resolve the ambiguous DEPENDING name inside the enclosing record
        final VariableDeclaration sa = this.getSameAs();
        VariableDeclaration vd2;
        VariableName of;
        if (sa != null) {
          if ((vd2 = sa.findVar(this.occursDepending)) != null) {
            final VariableDeclaration saRoot = this.getSameAsRoot();
            this.adjustVariableNameOf(this.occursDepending, vd2, sa);
            of = this.occursDepending.getOf();
            if (of != null) {
              // This walks to the outermost OF qualifier and replaces it with the root name of the
              // same-as record, so the name resolves inside that copy.
              while (of.getOf() != null) {
                of = of.getOf();
              }
              of.setNameToken(saRoot.name);
            }
          }
        }
        else {
          final VariableDeclaration root = this.getParentRoot();
          if ((vd2 = root.findVar(this.occursDepending)) != null) {
            this.adjustVariableNameOf(this.occursDepending, vd2, root);
          }
        }
        pc.error = err;
        // The retry uses the real error reporter, so a name that still fails is reported once.
        this.occursDepending.check(pc);
      }
      catch (final GeneralErrorException gee) {
        pc.error = err;
        this.occursDepending.check(pc);
      }
      // The counter keeps a back link to each table whose size it controls.
      this.occursDepending.getVarDecl().addDependingByMe(this);
    }
    if (this.identifiedVar != null) {
      this.identifiedVar.check(pc);
    }
    if (this.namespaceVar != null) {
      this.namespaceVar.check(pc);
    }
    if (this.countVar != null) {
      this.countVar.check(pc);
    }
    if (this.redefines != null) {
      boolean ok = true;
      final Errors err = pc.error;
      try {
        pc.error = VariableDeclaration.IGNORE_ERRORS;
        this.redefines.check(pc, false, false, null, 0);
        // Level 77 is treated as 01, so a standalone item and a record can redefine each other. If
        // the target cannot be looked up, ok stays true and no level error is raised here.
        int redefLevel = this.redefines.getLevel();
        if (redefLevel == 77) {
          redefLevel = 1;
        }
        int ownLevel = this.getLevel();
        if (ownLevel == 77) {
          ownLevel = 1;
        }
        ok = (redefLevel == ownLevel);
      }
      catch (final GeneralErrorException gee2) {
        ok = true;
      }
      finally {
        pc.error = err;
      }
      if (!ok) {
        throw new GeneralErrorException(199, 4, this.redefines.getNameToken(), this.redefines.getName(), pc.error);
      }
    }
  }
  
  private int getSyncSize() {
    // Sync alignment applies only with optionCV, compOption 4 or the -ca option. Otherwise no
    // padding is ever added.
    if (!this.optionCV && this.compOption != 4 && pc.getOption("-ca") == null) {
      return 0;
    }
    // A synced binary or floating item aligns by size: 2 bytes to 2, 3 to 4 bytes to 4, larger to
    // 8 for floating or 4 for binary, and 0 to 1 bytes not at all. Other items return the largest
    // child sync size found by calcOffset.
    if ((this.isFloatingPoint || this.isUsageBinary) && this.isSync()) {
      switch (this.getPhisicLen()) {
        default: {
          return this.isFloatingPoint ? 8 : 4;
        }
        case 2: {
          return 2;
        }
        case 3:
        case 4: {
          return 4;
        }
        case 0:
        case 1: {
          return 0;
        }
      }
    }
    return this.syncAdjustSize;
  }
  
  /**
   * When this is its parent's first child, the parent starts at the same offset, so the shift
   * moves up to it. Otherwise the parent grows by adj.
   */
  private void shiftOffsetDown(final int offs, final int adj) {
    if (this.parent != null) {
      final VariableDeclaration[] chldrn = new VariableDeclaration[this.parent.children.getItemNum()];
      this.parent.children.toArray(chldrn);
      if (chldrn.length > 0 && chldrn[0] == this) {
        this.parent.shiftOffsetDown(offs, adj);
      }
      else {
        final VariableDeclaration parent = this.parent;
        parent.phisicLen += adj;
        this.parent.parAdd2PhiLen(adj);
      }
    }
    this.offset = offs;
  }
  
  /**
   * This sets the offset of this item and its subtree starting at offs and fills allocLen. It
   * returns the alignment padding added before this item, which the caller adds to its running
   * offset.
   */
  public int calcOffset(final Pcc pc, int offs) throws GeneralErrorException {
    int adjust = 0;
    int i = 0;
    if (this.level == 66 && this.rename1 != null) {
      VariableDeclaration v1 = null;
      VariableDeclaration v2 = null;
      checkRenames: {
        try {
          v1 = pc.getVar(this.rename1, false);
          this.rename1.setVarDecl(v1);
          // A level 66 item is moved under the parent of the first renamed item, and it takes that
          // item's offset and length.
          this.parent.children.deleteObject(this);
          this.parent = v1.parent;
          this.parent.children.addItem(this);
          this.offset = v1.offset;
          this.phisicLen = v1.phisicLen;
          if (this.rename2 == null) {
            this.rename = v1;
            this.isNumeric = v1.isNumeric;
            this.isEdited = v1.isEdited;
            this.isNational = v1.isNational;
          }
        }
        catch (final Exception e) {
          throw new UndefinedException(this.rename1.getNameToken(), this.error, this.rename1.getName());
        }
        if (this.rename2 != null) {
          try {
            v2 = pc.getVar(this.rename2, false);
            this.rename2.setVarDecl(v2);
            // A THRU range spans from the start of v1 to the end of v2. For example, v1 at 10 and
            // v2 at 20 with length 5 gives 20 - 10 + 5 = 15.
            this.phisicLen = v2.offset - this.offset + v2.phisicLen;
          }
          catch (final Exception e) {
            throw new UndefinedException(this.rename2.getNameToken(), this.error, this.rename2.getName());
          }
        }
        // Neither end may be level 01, 77, 88 or 66, and the THRU end must not start before the
        // first item. Any other case throws.
        if (v1.level != 1) {
          if (v1.level != 77) {
            if (v1.level != 88) {
              if (v1.level != 66) {
                if (v2 == null || (v2.level != 1 && v2.level != 77 && v2.level != 88 && v2.level != 66 && v2.offset >= v1.offset)) {
                  break checkRenames;
                }
              }
            }
          }
        }
        throw new GeneralErrorException(11, 4, this.rename1.getNameToken(), this.rename1.getName(), this.error);
      }
    }
    else {
      if (this.redefines != null) {
        // A redefining item shares the offset of its target, and the target is flagged as
        // redefined.
        this.offset = (this.redefinesVar = this.findRedefine()).offset;
        final VariableDeclaration redefinesVar = this.redefinesVar;
        redefinesVar.hasRedefines = true;
      }
      else {
        this.offset = offs;
        final int syncSz = this.getSyncSize();
        if (syncSz > 0 && (adjust = WorkingStorageSection.calcAlign(this.offset, syncSz)) != 0) {
          this.offset += adjust;
          this.parAdd2PhiLen(adjust);
        }
      }
      if (this.dynamic) {
        // Children of a dynamic item are laid out from 0, not from this item's offset.
        offs = ((this.picture == null) ? 0 : this.phisicLen);
      }
      else {
        // A group without a picture places its first child at its own offset. An item with a
        // picture places children after its own bytes.
        offs = ((this.picture == null) ? this.offset : (this.offset + this.phisicLen));
      }
      final VariableDeclaration[] chldrn = new VariableDeclaration[this.children.getItemNum()];
      this.children.toArray(chldrn);
      // The largest child sync size is recomputed from scratch on each call.
      this.syncAdjustSize = 0;
      int firstItem = 0;
      for (i = 0; i < chldrn.length; ++i) {
        final VariableDeclaration vd = chldrn[i];
        if (vd.parent != null) {
          int shiftOffs = 0;
          int syncAdj = 0;
          int globLen = 0;
          shiftOffs = vd.calcOffset(pc, offs);
          offs += shiftOffs;
          if (vd.level != 78) {
            // Level 66 and 88 entries and redefining children do not advance the offset.
            if (vd.level > 49 || vd.redefines != null) {
              continue;
            }
            syncAdj = vd.getSyncSize();
            if (syncAdj > this.syncAdjustSize) {
              this.syncAdjustSize = syncAdj;
            }
            if (i == firstItem && shiftOffs != 0) {
              // alignment of the first child moves the whole group down
              this.syncAdjustOffset = offs - this.offset;
              final int occ = vd.getOccurs();
              if (occ == 0) {
                final VariableDeclaration variableDeclaration = this;
                variableDeclaration.phisicLen -= this.syncAdjustOffset;
                this.parAdd2PhiLen(-this.syncAdjustOffset);
              }
              else {
                final int len = occ * this.syncAdjustOffset;
                final VariableDeclaration variableDeclaration2 = this;
                variableDeclaration2.phisicLen -= len;
                this.parAdd2PhiLen(-len);
              }
              this.shiftOffsetDown(offs, this.syncAdjustOffset);
            }
            // Each child advances the offset by its length times its maximum occurrences, plus its
            // own leading alignment. For example, 6 bytes OCCURS 1 TO 10 adds 60.
            globLen = (vd.dynamic ? 0 : vd.phisicLen);
            if (vd.occursMin > 0) {
              globLen *= ((vd.occursMax > 0) ? vd.occursMax : vd.occursMin);
            }
            globLen += vd.syncAdjustOffset;
            offs += globLen;
          }
          else {
            // Leading level 78 constants are skipped, so the first real child is the one checked
            // for a group shift.
            if (firstItem != i) {
              continue;
            }
            ++firstItem;
          }
        }
      }
      // A table entry is padded to a multiple of its largest sync size so every occurrence stays
      // aligned. For example, length 10 with size 4 adds 2 bytes, giving 12.
      if (this.syncAdjustSize > 0 && this.getOccurs() > 0) {
        int tailFiller = this.phisicLen % this.syncAdjustSize;
        if (tailFiller > 0) {
          tailFiller = this.syncAdjustSize - tailFiller;
          this.parAdd2PhiLen(tailFiller);
          final VariableDeclaration variableDeclaration3 = this;
          variableDeclaration3.phisicLen += tailFiller;
          offs += tailFiller;
        }
      }
      // When a redefinition is longer than its target, a warning is printed unless it is a
      // non-external level 01. The target's allocLen grows to cover the extra bytes.
      if (this.redefinesVar != null && this.redefinesVar.getEndOffset() < this.getEndOffset()) {
        if (this.level != 1 || this.external) {
          this.error.print(87, 2, this.name, this.name.getWord());
        }
        adjust = this.getEndOffset() - this.redefinesVar.getEndOffset();
        final VariableDeclaration redefinesVar2 = this.redefinesVar;
        redefinesVar2.allocLen += adjust;
      }
      // allocLen becomes the end offset reached after this item and all its children.
      this.allocLen = offs;
    }
    return adjust;
  }
  
  /**
   * The end is offset plus length times maximum occurrences, or allocLen if that is larger. For
   * example, offset 4 with 3 bytes OCCURS 5 ends at 19.
   */
  private int getEndOffset() {
    int result = this.phisicLen;
    if (this.occursMin > 0) {
      result *= ((this.occursMax > 0) ? this.occursMax : this.occursMin);
    }
    result += this.offset;
    return (result > this.allocLen) ? result : this.allocLen;
  }
  
  @Override
  public boolean isInteger() {
    return this.isNumeric && !this.isEdited && this.decimals == 0 && !this.isFloatingPoint;
  }
  
  @Override
  public boolean isNational() {
    return this.isNational;
  }
  
  @Override
  public boolean isNumeric() {
    if (this.isNumeric) {
      return true;
    }
    if (this.isPrimitive()) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isBlank() {
    return this.isBlank;
  }
  
  @Override
  public boolean isUsageDisplay() {
    if (this.usage == null) {
      return true;
    }
    return this.usage.getToknum() == 407;
  }
  
  @Override
  public boolean isHandle() {
    if (this.usageString == "Object") {
      return true;
    }
    return false;
    
  }
  
  public void setNumeric(final boolean n) {
    this.isNumeric = n;
  }
  
  public void setClassName(final String c) {
    this.className = c;
    // The numeric flag always follows the class name and overwrites any earlier setting.
    if (MyClass.isNumericVar(this.className)) {
      this.isNumeric = true;
    }
    else {
      this.isNumeric = false;
    }
  }
  
  public boolean isNumericEdited() {
    return this.isNumeric && this.isEdited;
  }
  
  @Override
  public boolean isEdited() {
    return this.isEdited;
  }
  
  @Override
  public boolean isAlphabetic() {
    return this.isAlphabetic;
  }
  
  public VariableName hasADepending() {
    VariableName result = null;
    if (this.occursDepending != null) {
      result = this.occursDepending;
    }
    else if (this.children != null) {
      final Enumeration en = this.children.elements();
      while (en.hasMoreElements()) {
        final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
        if ((result = vd.hasADepending()) != null) {
          break;
        }
      }
    }
    return result;
  }
  
  @Override
  public int getOccurs() {
    return (this.occursMax > 0) ? this.occursMax : this.occursMin;
  }
  
  @Override
  public boolean isDepending() {
    return this.occursDepending != null;
  }
  
  @Override
  public VariableName getDepending() {
    return this.occursDepending;
  }
  
  @Override
  public VariableName getCapacity() {
    return this.capacity;
  }
  
  @Override
  public VariableName getCountIn() {
    return this.countVar;
  }
  
  @Override
  public boolean containsRenames() {
    return this.rename1 != null;
  }
  
  @Override
  public boolean isJustified() {
    return this.isJust;
  }
  
  @Override
  public int getLogicLen() {
    return this.logicLen;
  }
  
  /**
   * One or two tokens are read to pick a special-names role. If none matches, an unexpected token
   * is thrown. On a match, the item is marked used.
   */
  public void markSpecialNames() throws GeneralErrorException, EndOfProgramException {
    boolean found = false;
    Token tk = this.tm.getToken();
    if (tk.getToknum() == 382) {
      tk = this.tm.getToken();
      if (tk.getToknum() == 735) {
        this.pc.setSNCrtStatus(this);
        found = true;
      }
    }
    if (tk.getToknum() == 465) {
      tk = this.tm.getToken();
      if (tk.getToknum() == 735) {
        this.pc.setSNEventStatus(this);
        found = true;
      }
      else if (tk.getToknum() == 600) {
        this.pc.setSNEventObject(this);
        found = true;
      }
      else if (tk.getToknum() == 10009 && tk.getWord().equalsIgnoreCase("SOURCE")) {
        this.pc.setSNEventSource(this);
        found = true;
      }
    }
    if (tk.getToknum() == 698) {
      tk = this.tm.getToken();
      if (tk.getToknum() == 372) {
        this.pc.setSNScreenControl(this);
        found = true;
      }
    }
    if (tk.getToknum() == 385) {
      this.pc.setSNCursor(this);
      found = true;
    }
    if (!found) {
      throw new UnexpectedTokenException(tk, this.error);
    }
    this.setUsed();
  }
  
  @Override
  public boolean isMenuHandle() {
    return this.handleType == 5;
  }
  
  @Override
  public boolean isFontHandle() {
    return this.handleType == 4;
  }
  
  @Override
  public boolean isSubWindowHandle() {
    return this.handleType == 3;
  }
  
  @Override
  public boolean isWindowHandle() {
    // Any non-numeric 10-byte item also counts as a window handle. Screen items never do.
    return (this.handleType == 2 || this.handleType == 1 || (!this.isNumeric && this.phisicLen == 10)) && !(this instanceof VariableDeclarationScreen);
  }
  
  @Override
  public boolean isGenericHandle() {
    return this.handleType == 1;
  }
  
  @Override
  public boolean isControlHandle() {
    return this.handleType == 16;
  }
  
  @Override
  public int getControlHandle() {
    return this.handleTypeControl;
  }
  
  @Override
  public int getHandleType() {
    return this.handleType;
  }
  
  @Override
  public int getHandleTypeFont() {
    return this.handleTypeFont;
  }
  
  public boolean isValidThreadHandle() {
    return this.handleType == 1 || this.handleType == 6;
  }
  
  private VariableDeclaration findPrevVarDecl(final VariableName vn) throws GeneralErrorException {
    VariableDeclarationList vars = null;
    if (this.linkage != null) {
      vars = this.linkage.vars;
    }
    else if (this.workingStorage != null) {
      vars = this.workingStorage.vars;
    }
    if (vars == null) {
      throw new GeneralErrorException(115, 4, vn.getNameToken(), vn.getNameToken().getWord() + " REDEFINES", this.error);
    }
    // The search runs backward from the last declared item, so the nearest earlier match wins. The
    // item never matches itself.
    for (VariableDeclaration result = vars.getLast(); result != null; result = vars.getPrevious()) {
      if (result != this) {
        if (result.isVar(vn)) {
          return result;
        }
      }
    }
    return null;
  }
  
  VariableDeclaration findRedefine() throws GeneralErrorException {
    VariableDeclaration result = null;
    // Inside a group, only siblings declared before this item can be its target.
    if (this.parent != null) {
      final Enumeration en = this.parent.children.elements();
      while (en.hasMoreElements()) {
        final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
        if (vd == this) {
          break;
        }
        if (vd.isVar(this.redefines)) {
          result = vd;
          break;
        }
      }
      if (result == null) {
        throw new UndefinedException(this.redefines.getNameToken(), this.error, this.redefines.getName());
      }
    }
    else {
      result = this.findPrevVarDecl(this.redefines);
      if (result == null) {
        throw new UndefinedException(this.redefines.getNameToken(), this.error, this.redefines.getName());
      }
    }
    return result;
  }
  
  @Override
  public void addChildVar(final IVariableDeclaration child) {
    if (child instanceof VariableDeclaration) {
      this.children.addItem((VariableDeclaration)child);
      return;
    }
    throw new IllegalArgumentException("" + child);
  }
  
  public void addChild(final VariableDeclaration child) {
    this.children.addItem(child);
  }
  
  public void setOffset(final int off) {
    this.offset = off;
  }
  
  @Override
  public int getOffset() {
    return this.offset;
  }
  
  public void setPhisicLen(final int l) {
    this.phisicLen = l;
  }
  
  @Override
  public int getPhisicLen() {
    return this.phisicLen;
  }
  
  @Override
  public int getValuesCount() {
    return this.values.size();
  }
  
  @Override
  public Token getLowValue(final int idx) {
    // Each values entry is a Token pair of low and high. An index out of range returns null.
    try {
      return ((Token[]) this.values.elementAt(idx))[0];
    }
    catch (final ArrayIndexOutOfBoundsException ex) {
      return null;
    }
  }
  
  @Override
  public Token getHighValue(final int idx) {
    try {
      return ((Token[]) this.values.elementAt(idx))[1];
    }
    catch (final ArrayIndexOutOfBoundsException ex) {
      return null;
    }
  }
  
  public boolean isField() {
    return true;
  }
  
  @Override
  public boolean isObjectReference() {
    return this.className != null && !this.isPrimitive();
  }
  
  public boolean velteRaVar() {
    return this.className == null || MyClass.velteRaVar(this.className);
  }
  
  public boolean isNumericVar() {
    return this.className == null || MyClass.isNumericVar(this.className);
  }
  
  @Override
  public boolean isPrimitive() {
    return this.className != null && (this.className.equals("byte") || this.className.equals("char") || this.className.equals("short") || this.className.equals("int") || this.className.equals("long") || this.className.equals("float") || this.className.equals("double") || this.className.equals("boolean"));
  }
  
  @Override
  public int getDimension() {
    if (this.isObjectReference()) {
      int mdim = 0;
      // This counts trailing "[]" pairs. For example, "String[][]" gives 2.
      for (int i = this.className.length() - 1; i > 0 && this.className.charAt(i) == ']'; i -= 2) {
        ++mdim;
      }
      return mdim;
    }
    if (this.level == 78) {
      this.dimension = 0;
    }
    return this.dimension;
  }
  
  public boolean checkDimension(final int dim) {
    if (this.isObjectReference()) {
      int mdim = 0;
      for (int i = this.className.length() - 1; i > 0 && this.className.charAt(i) == ']'; i -= 2) {
        ++mdim;
      }
      return dim <= mdim;
    }
    if (this.level == 78) {
      this.dimension = 0;
    }
    // Statically and dynamically declared dimensions both count toward the expected subscript
    // total.
    return dim == this.dimension + this.dyDimension;
  }
  
  @Override
  public String toString() {
    return this.getName();
  }
  
  public void setUsed() {
    if (this.rename != null) {
      this.rename.setUsed();
    }
    // With optionDI outside the linkage section, the whole subtree is marked used.
    if (this.optionDI && this.linkage == null) {
      this.setUsedAll(true);
    }
    else if (!this.isConstant()) {
      this.mySetUsed(true, true);
    }
  }
  
  public void setUsedAll() {
    this.setUsedAll(true);
  }
  
  public void setUsedAll(final boolean updateParent) {
    this.mySetUsed(updateParent, false);
    final Enumeration en = this.children.elements();
    while (en.hasMoreElements()) {
      ((VariableDeclaration) en.nextElement()).setUsedAll(false);
    }
  }
  
  public static void resetCounters() {
    // The filler counter is static, so it is shared by all declarations until reset.
    VariableDeclaration.fillerProg = 0;
  }
  
  private void mySetUsedParent() {
    // The climb passes through plain groups. It marks the first ancestor that is a table, dynamic,
    // a redefinition, has a VALUE, or is at the top.
    if (this.parent.parent != null && this.parent.occursMin <= 0 && !this.parent.dynamic && this.parent.redefines == null && this.parent.value == null) {
      this.parent.mySetUsedParent();
    }
    else {
      this.parent.mySetUsed(true, false);
    }
  }
  
  void mySetUsed(final boolean updateParent, final boolean checkValue) {
    // This guard stops repeated work and recursion between items that redefine each other.
    if (!this.usedInProgram) {
      this.usedInProgram = true;
      if (this.redefinesVar != null) {
        this.redefinesVar.mySetUsed(true, true);
      }
      if (updateParent && this.parent != null && !this.parent.isUsed()) {
        // A level 88 condition marks its parent directly.
        if (this.level == 88) {
          this.parent.mySetUsed(true, checkValue);
        }
        else {
          this.mySetUsedParent();
        }
      }
      this.mySetUsedCheck();
    }
    if (!this.optionCP && checkValue) {
      this.mySetUsedCheckValue();
    }
  }
  
  private void mySetUsed0() {
    if (!this.usedInProgram) {
      this.usedInProgram = true;
      if (this.redefinesVar != null) {
        this.redefinesVar.mySetUsed(true, true);
      }
    }
  }
  
  private boolean mySetUsedCheck() {
    boolean result = false;
    final Enumeration en = this.children.elements();
    while (en.hasMoreElements()) {
      final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
      // A child with DEPENDING is always marked used. Returning true makes ancestors on that path
      // marked used as well.
      if (vd.occursDepending != null) {
        vd.mySetUsed(false, false);
        result = true;
      }
      else if (this.optionCP && vd.level != 78 && vd.value != null && !vd.isInLinkage()) {
        vd.mySetUsed0();
      }
      else if (vd.mySetUsedCheck()) {
        vd.mySetUsed0();
        result = true;
      }
    }
    return result;
  }
  
  private void mySetUsedCheckValue() {
    // This flag makes the VALUE scan run at most once per item.
    if (!this.usedValueChecked) {
      this.usedValueChecked = true;
      final Enumeration en = this.children.elements();
      while (en.hasMoreElements()) {
        final VariableDeclaration vd = (VariableDeclaration) en.nextElement();
        if (vd.level != 78 && vd.value != null && !vd.isInLinkage()) {
          vd.mySetUsed(false, false);
        }
        else {
          vd.mySetUsedCheckValue();
        }
      }
    }
  }
  
  @Override
  public boolean isUsed() {
    return this.usedInProgram || this.hasIdentified();
  }
  
  public VariableDeclaration getGrandPa() {
    // The climb goes up while the level is 2 to 49, ending at the record root or at a 66, 77, 78
    // or 88 item.
    if (this.parent != null && this.level > 1 && this.level < 50) {
      return this.parent.getGrandPa();
    }
    return this;
  }
  
  public void putOffset(final StringBuffer buf) {
    buf.append("," + this.offset);
  }
  
  public void putType(final StringBuffer buf) {
    buf.append("   " + this.getTypeName() + " ");
  }
}
