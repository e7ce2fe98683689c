/*
 * Parses an EVALUATE statement into a list of subjects and a flat list of WHEN objects, checks
 * that their types fit together, and generates Java source for it. The constructor reads the
 * subjects, then each WHEN clause's objects and its Block. check() pairs objects with subjects in
 * turn. getCode() emits either a Java switch over an int or String value, when
 * getOptimizableCode() accepts the shape, or a generic if/else-if chain. Both emitters walk
 * objectSet from an index and can hand the rest to a DeferredBlock, which resumes at that index.
 * The lists' getFirst/getNext cursors are state shared by all these walks.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class Evaluate
  extends Verb
  implements CobolToken, ErrorsNumbers
{
  /**
   * Type codes of an EvaluateSuObject. The switches below test the raw numbers, so, for example,
   * case 7 is EVAL_OTHER and case 4 is EVAL_EXPR.
   */
  public static final int EVAL_UNKNOWN = 0;
  public static final int EVAL_TRUE = 1;
  public static final int EVAL_FALSE = 2;
  public static final int EVAL_ANY = 3;
  public static final int EVAL_EXPR = 4;
  public static final int EVAL_COND = 5;
  public static final int EVAL_PARTCOND = 6;
  public static final int EVAL_OTHER = 7;
  
  /**
   * Subjects in source order. Walks that reach the end of this list mark the end of one WHEN
   * clause's objects.
   */
  private VerbList subjectSet = new VerbList();
  /**
   * All objects of all WHEN clauses, flattened. Each clause adds one object per subject, except a
   * type-7 clause, which adds exactly one.
   */
  private VerbList objectSet = new VerbList();
  /**
   * Set once a type-7 clause has been parsed, so that any later WHEN is rejected.
   */
  private boolean otherFound = false;
  /**
   * True when the -oe or -xoe option is given. Both String optimizations require it.
   */
  private final boolean oeOpt;
  /**
   * Return values of getOptimizableCode(); 0 means no optimization applies.
   */
  static final int OPTIMIZE_INTEGER = 1;
  static final int OPTIMIZE_LEVEL88_INTEGER = 2;
  static final int OPTIMIZE_STRING = 3;
  static final int OPTIMIZE_LEVEL88_STRING = 4;
  
  public Evaluate(Token kw, Block par, Pcc p, TokenManager t, Errors err)
    throws GeneralErrorException, EndOfProgramException
  {
    // The leading subject loop runs after super() and consumes tokens right after the keyword.
    super(kw, par, p, t, err);
    this.oeOpt = ((p.getOption("-oe") != null) || (p.getOption("-xoe") != null));
    // subjects are read until the first WHEN
    for (;;)
    {
      // The subject is parsed with the flag true and no reference expression. Objects later pass
      // false and the matching subject's expression.
      EvaluateSuObject so = new EvaluateSuObject(this.keyWord, this.parent, this.pc, this.tm, this.error, true, null);
      this.subjectSet.addItem(so);
      Expression suEx = so.expr;
      Token tk;
      // Reading any token other than 828 means another subject follows. Token 828 closes the
      // subject list and starts the clause loop below, which never comes back to subject parsing.
      if ((tk = this.tm.getToken()).getToknum() == 828)
      {
        // nSub is fixed here. Every non-type-7 clause must supply exactly this many objects, read
        // one per subject.
        int nSub = this.subjectSet.getItemNum();
        for (; tk.getToknum() == 828; tk = this.tm.getToken())
        {
          // The clause's token becomes the keyword of all its objects, so check() reports errors
          // at that token.
          kw = tk;
          if (this.otherFound) {
            throw new GeneralErrorException(E_WHENOTHER_NOT_LAST, 4, tk, tk.getWord(), this.error);
          }
          // The first object of the clause is parsed against subject 0's expression. The rest are
          // parsed against subject i's expression in the loop below.
          so = new EvaluateSuObject(kw, this.parent, this.pc, this.tm, this.error, false, ((EvaluateSuObject)this.subjectSet.getAt(0)).expr);
          this.objectSet.addItem(so);
          if (so.type != 7)
          {
            for (int i = 1; i < nSub; i++)
            {
              // An optional 271 token between objects is consumed. Any other token is pushed back
              // for the next object parse.
              if ((tk = this.tm.getToken()).getToknum() != 271) {
                this.tm.ungetToken();
              }
              so = new EvaluateSuObject(kw, this.parent, this.pc, this.tm, this.error, false, ((EvaluateSuObject)this.subjectSet.getAt(i)).expr);
              this.objectSet.addItem(so);
            }
          }
          else {
            this.otherFound = true;
          }
          // One Block per clause, nested one level deeper. It is attached only to the clause's
          // last object (so), which is why getCode() reads ob.block only once all subjects are
          // matched.
          Block b = new Block(this.parent, this.parent.parent, this, this.pc, this.tm, this.error, this.parent.nesting + 1);
          b.parentSuObj = so;
          so.setBlock(b);
        }
        // After the last clause, a token other than 430 is pushed back for the enclosing parse. A
        // missing-END-EVALUATE warning is printed unless that token is 10006.
        if (tk.getToknum() != 430)
        {
          if (tk.getToknum() != 10006) {
            this.error.print(W_MISSING_END, 3, tk, "END-EVALUATE");
          }
          this.tm.ungetToken();
        }
        return;
      }
      if (tk.getToknum() != 271) {
        this.tm.ungetToken();
      }
    }
  }
  
  /**
   * Tries the four shapes in a fixed order and the first match wins. Integer is tried before
   * level-88 integer, and both are tried before the String forms, which also need -oe/-xoe.
   */
  private int getOptimizableCode()
  {
    if (isOptimizableInt()) {
      return 1;
    }
    if (isOptimizableLev88Int()) {
      return 2;
    }
    if (isOptimizableString()) {
      return 3;
    }
    if (isOptimizableLev88String()) {
      return 4;
    }
    return 0;
  }
  
  /**
   * Accepts exactly one plain subject (no NOT, no THRU) that is a single numeric variable fitting
   * the int rules. Every object must be a lone integer literal without NOT or THRU, or a type-7
   * object that is not first. Any other type rejects, for example a second subject or a type-5
   * object.
   */
  private boolean isOptimizableInt()
  {
    if (this.subjectSet.getItemNum() != 1) {
      return false;
    }
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    if ((su.isNot()) || (su.getExprThru() != null) || (!isOptimizableInt(su.getExpr(), false))) {
      return false;
    }
    int i = 0;
    for (EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getFirst(); ob != null; ob = (EvaluateSuObject)this.objectSet.getNext())
    {
      switch (ob.getType())
      {
      case 4: 
        if ((ob.isNot()) || (ob.getExprThru() != null) || (!isOptimizableInt(ob.getExpr(), true))) {
          return false;
        }
        break;
      case 7: 
        // A type-7 object as the very first object would leave a switch with only a default, so it
        // rejects.
        if (i == 0) {
          return false;
        }
        break;
      default: 
        return false;
      }
      i++;
    }
    return true;
  }
  
  /**
   * The postfix stack holding one item means the expression is a single operand with no operator.
   * With checkLiteral that operand must be an integer literal token; otherwise it must be a
   * variable whose declaration passes the int test.
   */
  private boolean isOptimizableInt(Expression expr, boolean checkLiteral)
  {
    if ((expr == null) || (!expr.isNumeric())) {
      return false;
    }
    Stack pfx = expr.getPFX();
    if (pfx.size() != 1) {
      return false;
    }
    Expression.ExprItem ei = (Expression.ExprItem)pfx.get(0);
    if (checkLiteral)
    {
      if ((ei.tk == null) || (!isOptimizableInt(ei.tk))) {
        return false;
      }
    }
    else
    {
      VariableName vn = ei.value;
      if ((vn == null) || (!isOptimizableInt(vn.getVarDecl()))) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Same shape test as the int version: a single-operand string expression that is either an
   * alphanumeric literal (checkLiteral) or a variable passing the String declaration test.
   */
  private boolean isOptimizableString(Expression expr, boolean checkLiteral)
  {
    if ((expr == null) || (!expr.isString())) {
      return false;
    }
    Stack pfx = expr.getPFX();
    if (pfx.size() != 1) {
      return false;
    }
    Expression.ExprItem ei = (Expression.ExprItem)pfx.get(0);
    if (checkLiteral)
    {
      if ((ei.tk == null) || (!isOptimizableString(ei.tk))) {
        return false;
      }
    }
    else
    {
      VariableName vn = ei.value;
      if ((vn == null) || (!isOptimizableString(vn.getVarDecl()))) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * The literal must also parse as a Java int. For example, "12345678901" throws
   * NumberFormatException and is rejected, because the label is written verbatim as a case
   * constant.
   */
  private boolean isOptimizableInt(Token tk)
  {
    if (tk.getToknum() != TK_INTEGER) {
      return false;
    }
    try
    {
      Integer.parseInt(tk.getWord());
    }
    catch (NumberFormatException ex)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Resource and hexadecimal literals are excluded, so only plain alphanumeric literals become
   * string case labels.
   */
  private boolean isOptimizableString(Token tk)
  {
    if ((tk.getToknum() != TK_ALPHALITERAL) || (tk.isResource()) || (tk.isHexdecimal())) {
      return false;
    }
    return true;
  }
  
  /**
   * Integer declarations qualify if binary with a physical length of at most 3, or, otherwise,
   * with a logical length of at most 9. Anything larger falls back to the if chain.
   */
  private boolean isOptimizableInt(VariableDeclaration vd)
  {
    if (!vd.isInteger()) {
      return false;
    }
    if (vd.isBinary())
    {
      if (vd.getPhisicLen() > 3) {
        return false;
      }
    }
    else if (vd.getLogicLen() > 9) {
      return false;
    }
    return true;
  }
  
  /**
   * Everything except a numeric non-edited item qualifies, so alphanumeric and numeric-edited
   * items can be switched on as strings.
   */
  private boolean isOptimizableString(VariableDeclaration vd)
  {
    if ((vd.isNumeric()) && (!vd.isEdited())) {
      return false;
    }
    return true;
  }
  
  /**
   * Accepts a single subject of type 1 where every object is a type-5 condition naming one
   * unsubscripted level-88 item. All of those items must share one parent that passes the int
   * test. Each VALUE must be an int literal, and ranges may span at most 10. For example, 1 THRU
   * 12 gives 11 and rejects, while 3 THRU 1 gives 2 and passes.
   */
  private boolean isOptimizableLev88Int()
  {
    if (this.subjectSet.getItemNum() != 1) {
      return false;
    }
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    if (su.getType() != 1) {
      return false;
    }
    VariableDeclaration par = null;
    int j = 0;
    for (EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getFirst(); ob != null; ob = (EvaluateSuObject)this.objectSet.getNext())
    {
      switch (ob.getType())
      {
      case 5: 
        if (ob.isNot()) {
          return false;
        }
        if (ob.getCond() == null) {
          return false;
        }
        VerbList allItems = ob.getCond().getAllItems();
        if (allItems.getItemNum() != 1) {
          return false;
        }
        Verb v = allItems.getFirst();
        if (!(v instanceof SimpleCondition)) {
          return false;
        }
        SimpleCondition sc = (SimpleCondition)v;
        Expression expr = sc.getLeft();
        VariableNameList allVars = expr.getAllVars();
        if (allVars.getItemNum() != 1) {
          return false;
        }
        VariableName vn = allVars.getFirst();
        // Subscripted conditions are excluded because the switch reads the parent once, using the
        // first object's subscript code.
        if ((vn.getLevel() != 88) || (vn.getIndexes() != null)) {
          return false;
        }
        VariableDeclaration of = vn.getVarDecl().getParent();
        // The first condition fixes par. Later conditions must name 88-levels of that same parent,
        // since one switch variable serves all of them.
        if ((par != null) && (of != par)) {
          return false;
        }
        if (par == null)
        {
          par = of;
          if ((par == null) || (!isOptimizableInt(par))) {
            return false;
          }
        }
        VariableDeclaration vd = vn.getVarDecl();
        int valuesCount = vd.getValuesCount();
        for (int i = 0; i < valuesCount; i++) {
          if (!isOptimizableInt(vd.getLowValue(i))) {
            return false;
          }
          if (vd.getHighValue(i) != null)
          {
            if (!isOptimizableInt(vd.getHighValue(i))) {
              return false;
            }
            // Both bounds are already known to parse as int, so parseInt cannot fail here.
            int low = Integer.parseInt(vd.getLowValue(i).getWord());
            int high = Integer.parseInt(vd.getHighValue(i).getWord());
            if (Math.abs(high - low) > 10) {
              return false;
            }
          }
        }
        break;
      case 7: 
        if (j == 0) {
          return false;
        }
        break;
      default: 
        return false;
      }
      j++;
    }
    return true;
  }
  
  /**
   * The String switch compares by string equality, so it is skipped when a program collating
   * sequence is declared. It also needs -oe/-xoe and at least 10 objects. The remaining rules
   * match the int version, using string literals.
   */
  private boolean isOptimizableString()
  {
    if (!this.oeOpt) {
      return false;
    }
    if (this.pc.getProgramCollatingSeq() != null) {
      return false;
    }
    if (this.subjectSet.getItemNum() != 1) {
      return false;
    }
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    if ((su.isNot()) || (su.getExprThru() != null) || (!isOptimizableString(su.getExpr(), false))) {
      return false;
    }
    if (this.objectSet.getItemNum() < 10) {
      return false;
    }
    int i = 0;
    for (EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getFirst(); ob != null; ob = (EvaluateSuObject)this.objectSet.getNext())
    {
      switch (ob.getType())
      {
      case 4: 
        if ((ob.isNot()) || (ob.getExprThru() != null) || (!isOptimizableString(ob.getExpr(), true))) {
          return false;
        }
        break;
      case 7: 
        if (i == 0) {
          return false;
        }
        break;
      default: 
        return false;
      }
      i++;
    }
    return true;
  }
  
  /**
   * The String counterpart of the level-88 int test. It needs -oe/-xoe, no collating sequence and
   * at least 10 objects, and it accepts no THRU ranges because string values cannot be enumerated
   * into labels.
   */
  private boolean isOptimizableLev88String()
  {
    if (!this.oeOpt) {
      return false;
    }
    if (this.pc.getProgramCollatingSeq() != null) {
      return false;
    }
    if (this.subjectSet.getItemNum() != 1) {
      return false;
    }
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    if (su.getType() != 1) {
      return false;
    }
    if (this.objectSet.getItemNum() < 10) {
      return false;
    }
    VariableDeclaration par = null;
    int j = 0;
    for (EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getFirst(); ob != null; ob = (EvaluateSuObject)this.objectSet.getNext())
    {
      switch (ob.getType())
      {
      case 5: 
        if (ob.isNot()) {
          return false;
        }
        if (ob.getCond() == null) {
          return false;
        }
        VerbList allItems = ob.getCond().getAllItems();
        if (allItems.getItemNum() != 1) {
          return false;
        }
        Verb v = allItems.getFirst();
        if (!(v instanceof SimpleCondition)) {
          return false;
        }
        SimpleCondition sc = (SimpleCondition)v;
        Expression expr = sc.getLeft();
        VariableNameList allVars = expr.getAllVars();
        if (allVars.getItemNum() != 1) {
          return false;
        }
        VariableName vn = allVars.getFirst();
        if ((vn.getLevel() != 88) || (vn.getIndexes() != null)) {
          return false;
        }
        VariableDeclaration of = vn.getVarDecl().getParent();
        if ((par != null) && (of != par)) {
          return false;
        }
        if (par == null)
        {
          par = of;
          if ((par == null) || (!isOptimizableString(par))) {
            return false;
          }
        }
        VariableDeclaration vd = vn.getVarDecl();
        int valuesCount = vd.getValuesCount();
        for (int i = 0; i < valuesCount; i++) {
          if (!isOptimizableString(vd.getLowValue(i))) {
            return false;
          }
          if (vd.getHighValue(i) != null) {
            return false;
          }
        }
        break;
      case 7: 
        if (j == 0) {
          return false;
        }
        break;
      default: 
        return false;
      }
      j++;
    }
    return true;
  }
  
  @Override
  public void check()
    throws GeneralErrorException
  {
    // Objects are matched with subjects in rotation: the cursor moves with each object and wraps
    // to the first subject after the last, so each clause's objects line up with subjects 0..n-1.
    // Types 3 and 7 are not checked.
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    for (EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getFirst(); ob != null; ob = (EvaluateSuObject)this.objectSet.getNext())
    {
      switch (ob.type)
      {
      case 0: 
        // Type 0 means the object's type was never resolved during parsing, which is reported as
        // an internal error.
        throw new GeneralErrorException(E_INTERNAL_ERROR, 4, ob.keyWord, ob.keyWord.getWord(), this.error);
      case 1: 
      case 2: 
      case 5: 
        // Boolean-like objects (types 1, 2, 5) need a boolean-like subject. Each checks itself
        // afterwards.
        if ((su.type != 1) && (su.type != 2) && (su.type != 5)) {
          throw new GeneralErrorException(E_OBJECT_WRONG_TYPE, 4, ob.keyWord, ob.keyWord.getWord(), this.error);
        }
        ob.check();
        
        break;
      case 4: 
        if (su.type != 4) {
          throw new GeneralErrorException(E_OBJECT_WRONG_TYPE, 4, ob.keyWord, ob.keyWord.getWord(), this.error);
        }
        // Expression objects are checked as a comparison between the subject expression and the
        // object expression, passing operator code 1.
        SimpleCondition.check(ob, su.getExpr(), 1, ob.getExpr());
        break;
      case 6: 
        if (su.type != 4) {
          throw new GeneralErrorException(E_OBJECT_WRONG_TYPE, 4, ob.keyWord, ob.keyWord.getWord(), this.error);
        }
        break;
      }
      if ((su = (EvaluateSuObject)this.subjectSet.getNext()) == null) {
        su = (EvaluateSuObject)this.subjectSet.getFirst();
      }
    }
  }
  
  @Override
  public String getCode()
  {
    StringBuffer code = new StringBuffer();
    code.append(this.parent.getIndent());
    getCodeDebug(code);
    // Codes 1 and 3 share getCodeOptimized and codes 2 and 4 share getCodeOptimizedLevel88. The
    // boolean argument selects the String variant.
    int optimCode = getOptimizableCode();
    switch (optimCode)
    {
    case 1: 
      getCodeOptimized(code, false);
      break;
    case 2: 
      getCodeOptimizedLevel88(code, false);
      break;
    case 3: 
      getCodeOptimized(code, true);
      break;
    case 4: 
      getCodeOptimizedLevel88(code, true);
      break;
    default: 
      String evalId = "";
      EvaluateSuObject su;
      for (su = (EvaluateSuObject)this.subjectSet.getFirst(); su != null; su = (EvaluateSuObject)this.subjectSet.getNext()) {
        // Each condition subject (type 5) is evaluated once into a boolean local named eval$<id>.
        // setBoolVar makes later uses of that subject in the if chain refer to the local instead
        // of re-evaluating the condition.
        if (su.type == 5)
        {
          evalId = "eval$" + getUniqueId();
          code.append(this.parent.getIndent());
          code.append("boolean ");
          code.append(evalId);
          code.append("=");
          code.append(su.getCode());
          code.append(";");
          code.append(eol);
          su.setBoolVar(evalId);
        }
      }
      getCode(code, 0);
      code.append(eol);
    }
    getCodeDebugEnd(code);
    return code.toString();
  }
  
  /**
   * Declares eval$<id> from the subject's first variable, as toint() or as Factory.rtrim of
   * toString(). It then opens a switch on it and fills in the cases starting at object 0 with an
   * empty label set.
   */
  private void getCodeOptimized(StringBuffer code, boolean string)
  {
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    String evalVar = "eval$" + getUniqueId();
    code.append(string ? "String " : "int ");
    code.append(evalVar);
    code.append(" = ");
    if (string)
    {
      code.append("Factory.rtrim(");
      code.append(su.expr.firstVar.getCode());
      code.append(".toString());");
    }
    else
    {
      code.append(su.expr.firstVar.getCode());
      code.append(".toint();");
    }
    code.append(eol);
    code.append(this.parent.getIndent());
    code.append("switch(");
    code.append(evalVar);
    code.append(") {");
    code.append(eol);
    code.append(this.parent.getIndent());
    code.append(eol);
    code.append(this.parent.getIndent());
    
    writeCases(code, string, 0, evalVar, false, false, new HashSet());
    
    code.append("}");
    code.append(eol);
  }
  
  /**
   * Emits case groups from objectSet[index] onward. writeCase reports whether it left an open
   * fall-through (an empty block). The inner loop then keeps writing cases until one closes the
   * group, so consecutive WHENs with no statements share the next block. index mirrors the cursor
   * position so that a deferred continuation can resume there.
   */
  void writeCases(StringBuffer code, boolean string, int index, String evalVar, boolean emptyBlock, boolean firstSnsCase, Set labels)
  {
    EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getAt(index);
    while (ob != null)
    {
      // An object owned by another deferred method ends this method's output. The rest is emitted
      // as a default that calls that method, using 3 for strings and 1 otherwise.
      if ((ob.getDeferredMethodId() > 0) && (ob.getDeferredMethodId() != this.deferredMethodId))
      {
        writeDeferredMethodCode(code, index, string ? 3 : 1, evalVar, labels, ob.getDeferredMethodId());
        return;
      }
      emptyBlock = writeCase(code, ob, string, emptyBlock, firstSnsCase, labels);
      firstSnsCase = false;
      if (emptyBlock)
      {
        index++;
        for (ob = (EvaluateSuObject)this.objectSet.getNext(); ob != null; ob = (EvaluateSuObject)this.objectSet.getNext())
        {
          if ((ob.getDeferredMethodId() > 0) && (ob.getDeferredMethodId() != this.deferredMethodId))
          {
            writeDeferredMethodCode(code, index, string ? 3 : 1, evalVar, labels, ob.getDeferredMethodId());
            return;
          }
          emptyBlock = writeCase(code, ob, string, emptyBlock, firstSnsCase, labels);
          if (!emptyBlock) {
            break;
          }
          index++;
        }
      }
      ob = (EvaluateSuObject)this.objectSet.getNext();
      index++;
    }
  }
  
  /**
   * Registers the deferred block with this Evaluate, the resume index, the optimization code, the
   * switch variable and the labels already used, so the continuation can skip duplicate labels. It
   * then writes a default branch calling it and breaks.
   */
  private void writeDeferredMethodCode(StringBuffer code, int index, int optCode, String evalVar, Set labels, int defMetId)
  {
    boolean debug = this.pc.getOption("-d") != null;
    boolean pt0_2 = (this.pc.getOption("-pt0") != null) || (this.pc.getOption("-pt2") != null);
    DeferredBlock db = this.parent.parent.getDeferredBlock(defMetId);
    db.setEvaluate(this, index, optCode, evalVar, labels);
    this.parent.parent.deferredBlockList.add(db);
    code.append("default:" + this.eol + this.parent.getIndent());
    code.append(db.getCallCode(this.deferredMethodId, debug, pt0_2) + this.eol);
    code.append(this.parent.getIndent() + "   break;" + this.eol);
  }
  
  /**
   * Switches on the parent of the first object's 88-level item. isOptimizableLev88Int/String
   * already proved that all objects share this parent, so its name plus the first item's subscript
   * code is the switch operand.
   */
  private void getCodeOptimizedLevel88(StringBuffer code, boolean string)
  {
    EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getFirst();
    VariableName vn = ((SimpleCondition)ob.getCond().getAllItems().getFirst()).getLeft().firstVar;
    VariableDeclaration vd = vn.getVarDecl().getParent();
    String evalVar = "eval$" + getUniqueId();
    code.append(string ? "String " : "int ");
    code.append(evalVar);
    code.append(" = ");
    String varcode = vd.getDeclUnivoqueName() + vn.getSubscriptCode();
    if (string)
    {
      code.append("Factory.rtrim(");
      code.append(varcode);
      code.append(".toString());");
    }
    else
    {
      code.append(varcode);
      code.append(".toint();");
    }
    code.append(eol);
    code.append(this.parent.getIndent());
    code.append("switch(");
    code.append(evalVar);
    code.append(") {");
    code.append(eol);
    
    code.append(this.parent.getIndent());
    
    writeCases(code, string, 0, evalVar, false, false, new HashSet());
    
    code.append("}");
    code.append(eol);
  }
  
  /**
   * Returns the raw case constants for one object. Type 4 gives its literal, and type 5 gives
   * every VALUE of the 88-level item, with ranges expanded. For example, 3 THRU 1 is swapped and
   * gives "1","2","3". Type 7 gives none, and other types give null.
   */
  private String[] getTokens(EvaluateSuObject ob)
  {
    String[] result = null;
    switch (ob.getType())
    {
    case 4: 
      result = new String[] { ob.getExpr().firstToken.getWord() };
      break;
    case 5: 
      VariableDeclaration vd = ((SimpleCondition)ob.getCond().getAllItems().getFirst()).getLeft().firstVar.getVarDecl();
      List tokens = new ArrayList();
      int valuesCount = vd.getValuesCount();
      for (int i = 0; i < valuesCount; i++)
      {
        if (vd.getHighValue(i) != null)
        {
          int lv = Integer.parseInt(vd.getLowValue(i).getWord());
          int hv = Integer.parseInt(vd.getHighValue(i).getWord());
          if (lv > hv)
          {
            int tmp = lv;
            lv = hv;
            hv = tmp;
          }
          for (int v = lv; v <= hv; v++) {
            tokens.add(Integer.toString(v));
          }
        }
        else
        {
          tokens.add(vd.getLowValue(i).getWord());
        }
      }
      result = new String[tokens.size()];
      tokens.toArray(result);
      break;
    case 7: 
      result = new String[0];
      break;
    }
    return result;
  }
  
  /**
   * Emits one WHEN's labels and body and returns whether the following case should fall through
   * into the next body. Labels are normalized (string: quoted, trimmed, escaped; int: leading
   * zeros removed) before the duplicate check, so "007" and "7" collide.
   */
  private boolean writeCase(StringBuffer code, EvaluateSuObject ob, boolean string, boolean prevIsEmpty, boolean firstSnsCase, Set labels)
  {
    String[] tokens = getTokens(ob);
    boolean duplicate = false;
    if (ob.getType() == 7)
    {
      code.append("default:");
      code.append(eol);
      code.append(this.parent.getIndent());
    }
    else
    {
      duplicate = true;
      for (int i = 0; i < tokens.length; i++)
      {
        String lbl = tokens[i];
        if (string) {
          lbl = removeTrailingSpacesAndEscape(lbl);
        } else {
          lbl = removeLeadingZeros(lbl);
        }
        // A label already used is written commented out to keep the Java switch legal. The first
        // token may be reused only when firstSnsCase is true.
        if ((labels.contains(lbl)) && ((!firstSnsCase) || (i > 0)))
        {
          code.append("// ");
        }
        else
        {
          // duplicate stays true only if every label of this object was already used, meaning an
          // earlier case already catches all of its values.
          duplicate = false;
          labels.add(lbl);
        }
        code.append("case ");
        code.append(lbl);
        code.append(":");
        code.append(eol);
        code.append(this.parent.getIndent());
      }
    }
    Block blk = ob.getBlock();
    if (blk != null)
    {
      if (!blk.isEmpty())
      {
        // A fully duplicate object's body is unreachable and is omitted, unless an earlier empty
        // block is falling through into it and needs a body.
        if ((!duplicate) || (prevIsEmpty))
        {
          code.append(ob.getBlock().getCode());
          code.append(eol);
          code.append(this.parent.getIndent());
          code.append("   break;");
          code.append(eol);
          code.append(this.parent.getIndent());
        }
        prevIsEmpty = false;
      }
      else
      {
        // An empty block emits no break, so its labels fall through to the next written body, like
        // COBOL WHENs stacked without statements.
        if (!duplicate) {
          prevIsEmpty = true;
        }
      }
    }
    else {
      if ((!duplicate) || (prevIsEmpty))
      {
        code.append(eol);
        code.append(this.parent.getIndent());
        code.append("   break;");
        code.append(eol);
        code.append(this.parent.getIndent());
      }
      prevIsEmpty = false;
    }
    return prevIsEmpty;
  }
  
  /**
   * Expects a literal with its delimiter as the first and last character. It drops both, trims
   * trailing spaces and escapes Java specials. For example, the 6 characters 'AB  ' give "AB" with
   * double quotes.
   */
  private static String removeTrailingSpacesAndEscape(String word)
  {
    if (word == null) {
      return word;
    }
    char[] c = word.toCharArray();
    StringBuffer sb = new StringBuffer();
    sb.append('"');
    int end;
    for (end = c.length - 2; (end >= 1) && (c[end] == ' '); end--) {}
    for (int i = 1; i <= end; i++) {
      switch (c[i])
      {
      case '"': 
      case '\\': 
        sb.append('\\').append(c[i]);
        break;
      case '\b': 
        sb.append("\\b");
        break;
      case '\t': 
        sb.append("\\t");
        break;
      case '\n': 
        sb.append("\\n");
        break;
      case '\f': 
        sb.append("\\f");
        break;
      case '\r': 
        sb.append("\\r");
        break;
      default: 
        sb.append(c[i]);
      }
    }
    sb.append('"');
    return sb.toString();
  }
  
  /**
   * Strips leading zeros but keeps at least one digit and any sign. For example, "007" gives "7",
   * "000" gives "0", "-007" gives "-7", and "+0" stays "+0", because the scan stops before the
   * last character.
   */
  private static String removeLeadingZeros(String word)
  {
    if (word == null) {
      return word;
    }
    int first = 0;
    int len = word.length() - 1;
    char sign = word.charAt(0);
    if ((sign == '+') || (sign == '-')) {
      first = 1;
    } else {
      sign = '\000';
    }
    int start;
    for (start = first; (start < len) && (word.charAt(start) == '0'); start++) {}
    if (sign == 0)
    {
      if (start > 0) {
        return word.substring(start);
      }
      return word;
    }
    if (start > 1) {
      return "" + sign + word.substring(start);
    }
    return word;
  }
  
  /**
   * Emits an if/else-if chain from objectSet[index]. Objects are matched with subjects in rotation
   * and joined with &&. When the subject cursor runs out, the clause is complete and gets its
   * block. Empty-block clauses are joined to the next clause with || so they share its block.
   */
  void getCode(StringBuffer code, int index)
  {
    EvaluateSuObject su = (EvaluateSuObject)this.subjectSet.getFirst();
    code.append(this.parent.getIndent());
    code.append("if (");
    Alphabet cs = this.pc.getProgramCollatingSeq();
    EvaluateSuObject ob = (EvaluateSuObject)this.objectSet.getAt(index);
    while (ob != null)
    {
      if ((ob.getDeferredMethodId() <= 0) || (ob.getDeferredMethodId() == this.deferredMethodId))
      {
        boolean not;
        // The test is negated when exactly one of object and subject has NOT. For example, NOT on
        // both cancels out. Type 7 is never negated.
        if (not = ((ob.not ^ su.not) && (ob.type != 7))) {
          code.append("!(");
        }
        switch (ob.type)
        {
        case 1: 
          code.append(su.getCode());
          break;
        case 2: 
          code.append("!");
          code.append(su.getCode());
          break;
        case 3: 
          code.append("true");
          break;
        case 4: 
          // With the -cudc option, isUDisplayCond may write the comparison itself and return true.
          // The compareTo form is then skipped, as is its ==0 or >=0 suffix.
          int op1 = ob.thru ? 3 : 1;
          boolean cudc1 = false;
          if ((this.pc.getOption("-cudc") != null) && (SimpleCondition.isUDisplayCond(su.getExpr(), op1, ob.getExpr(), code, cs, this.tm)))
          {
            cudc1 = true;
          }
          else
          {
            code.append(su.getCode());
            code.append(".compareTo(");
            code.append(ob.getCode());
            // The collating sequence is passed only when both sides are non-numeric, since it only
            // applies to alphanumeric comparisons.
            if ((!su.expr.isNumeric()) && (!ob.expr.isNumeric()) && (cs != null)) {
              code.append(", " + cs.getDeclUnivoqueName());
            }
            code.append(")");
          }
          if (ob.thru)
          {
            if (!cudc1) {
              code.append(">=0");
            }
            code.append("&&");
            // The THRU upper bound is tested the same way with operator code 4, giving the low >=
            // 0 && high <= 0 pair.
            if ((this.pc.getOption("-cudc") == null) || (!SimpleCondition.isUDisplayCond(su.getExpr(), 4, ob.getExprThru(), code, cs, this.tm)))
            {
              code.append(su.getCode());
              code.append(".compareTo(");
              code.append(ob.getCodeThru());
              if ((!su.expr.isNumeric()) && (!ob.exprThru.isNumeric()) && (cs != null)) {
                code.append(", " + cs.getDeclUnivoqueName());
              }
              code.append(")<=0");
            }
          }
          else
          {
            if (!cudc1) {
              code.append("==0");
            }
          }
          break;
        case 5: 
          code.append("(");
          code.append(su.getCode());
          // Condition objects compare truth values with ==. A type-5 subject is already held in
          // the eval$ boolean local set up in getCode().
          code.append("==");
          code.append(ob.getCode());
          code.append(")");
          break;
        case 6: 
          code.append("(");
          code.append(ob.getCode());
          code.append(")");
          break;
        case 7: 
          code.append("true");
          // move to the last subject so that the condition ends here
          this.subjectSet.getLast();
          break;
        }
        if (not) {
          code.append(")");
        }
        if ((su = (EvaluateSuObject)this.subjectSet.getNext()) == null)
        {
          // An empty block falls into an OR with the next clause, restarting at the first subject.
          // If no clause follows, the condition is closed with an empty statement.
          if ((ob.block != null) && (ob.block.isEmpty()))
          {
            ob = (EvaluateSuObject)this.objectSet.getNext();
            index++;
            if (ob != null)
            {
              su = (EvaluateSuObject)this.subjectSet.getFirst();
              code.append(" ||");
              code.append(eol);
              code.append(this.parent.getIndent());
              code.append("          ");
              continue;
            }
            code.append(")");
            code.append("   ;");
            continue;
          }
          code.append(")");
          if (ob.block != null) {
            code.append(ob.block.getCode());
          } else {
            code.append("   ;");
          }
          ob = (EvaluateSuObject)this.objectSet.getNext();
          index++;
          if (ob != null)
          {
            su = (EvaluateSuObject)this.subjectSet.getFirst();
            // If the next clause belongs to another deferred method, " else if (" is not written.
            // The next pass takes the deferred branch below, which writes " else {".
            if ((ob.getDeferredMethodId() != 0) && (ob.getDeferredMethodId() != this.deferredMethodId)) {
              continue;
            }
            code.append(" else if (");
          }
          continue;
        }
        code.append("&&");
        ob = (EvaluateSuObject)this.objectSet.getNext();
        index++;
        continue;
      }
      // The remaining objects belong to another deferred method. That block is registered with the
      // resume index, and the chain ends with an else that calls it.
      boolean debug = this.pc.getOption("-d") != null;
      boolean pt0_2 = (this.pc.getOption("-pt0") != null) || (this.pc.getOption("-pt2") != null);
      DeferredBlock db = this.parent.parent.getDeferredBlock(ob.getDeferredMethodId());
      db.setEvaluate(this, index);
      this.parent.parent.deferredBlockList.add(db);
      code.append(" else {" + this.eol + this.parent.getIndent());
      code.append(db
        .getCallCode(this.deferredMethodId, debug, pt0_2) + this.eol);
      code.append(this.parent.getIndent() + " }" + this.eol);
      break;
    }
  }
  
  /**
   * Returns the live list. Its cursor is the one used by check() and the emitters above.
   */
  public VerbList getSubjectSet()
  {
    return this.subjectSet;
  }
  
  /**
   * Returns the live flat object list, including the cursor shared with writeCases and getCode.
   */
  public VerbList getObjectSet()
  {
    return this.objectSet;
  }
}
