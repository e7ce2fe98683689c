/*
 * Parses one report group entry of a report description: an optional group name, then LINE, NEXT
 * GROUP and TYPE clauses up to the closing period, then the following entries whose level numbers
 * are above 1, each built as a ReportVariable child. The line and nextGroup values pack a line
 * count with the LINE_PLUS and LINE_PAGE flags. setLine reads the same encoding, and setColumn
 * works alongside it as children lay themselves out, tracking the current line and column. After
 * parsing, check validates the control variable and the children. getCode then writes a
 * declaration for named groups and appends to dynPart a registration call on the owning report,
 * followed by the children's code.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportGroup;

import java.util.List;
import java.util.Vector;

// line and nextGroup: the low 28 bits hold the line number,
// LINE_PLUS marks a relative line, LINE_PAGE a skip to the next page

public class ReportGroup implements CobolToken, ErrorsNumbers, IReportGroup {

  public static final int TYPE_REPORT_HEADING = 1;

  public static final int TYPE_PAGE_HEADING = 2;

  public static final int TYPE_CONTROL_HEADING = 3;

  public static final int TYPE_DETAIL = 4;

  public static final int TYPE_CONTROL_FOOTING = 5;

  public static final int TYPE_PAGE_FOOTING = 6;

  public static final int TYPE_REPORT_FOOTING = 7;

  public final static int LINE_MASK = 0x0FFFFFFF;

  public final static int LINE_PLUS = 0x10000000;

  public final static int LINE_PAGE = 0x20000000;

  public final ReportDescriptor rd;

  private Pcc pc;

  private TokenManager tm;

  private Errors error;

  /**
   * Next free column in the group; setColumn only raises it, and setLine restarts it at 1 whenever
   * layout moves to another line.
   */
  private int currColumn = 1;

  /**
   * Line the group's layout has reached; starts at 1 and is moved only by setLine.
   */
  private int currLine = 1;

  private Token name;

  /**
   * Occurrence index of this group's name across the report section, taken from checkGroupName: 0
   * for the first group with a given name, 1 for the second, and so on; also 0 for unnamed groups.
   * getUnivoqueName appends it so that repeated names give distinct identifiers.
   */
  final int prog;

  /**
   * One of the TYPE_ constants, or 0 when no TYPE clause appeared, which getCode rejects with an
   * InternalErrorException.
   */
  final int type;

  /**
   * Control variable named after a control heading or footing type; null for every other type.
   */
  private VariableName control;

  private int line;

  private int nextGroup;

  private Vector<ReportVariable> children = new Vector<ReportVariable>();

  /**
   * Set from outside this class; when present, the generated constructor receives this and the id
   * numbers of a paragraph range.
   */
  Use use;

  public ReportGroup(ReportDescriptor rd, Token localToken, Pcc pc,
      TokenManager tm, Errors error) throws GeneralErrorException,
      EndOfProgramException {
    Token tk;
    this.rd = rd;
    this.pc = pc;
    this.error = error;
    this.tm = tm;
    // A user-defined word right after the level number is the group name; any other token is
    // pushed back so the clause loop reads it.
    tk = tm.getToken();
    if (tk.getToknum() == USER_DEFINED_WORD) {
      name = tk;
      prog = this.rd.repoSec.checkGroupName(name.getWord());
    }
    else {
      name = null;
      prog = 0;
      tm.ungetToken();
    }

    int groupType = 0;

    // Clauses may come in any order until the period ends the entry; any token that starts no
    // known clause aborts with E_UNEXPECTED_TOKEN.
    while ((tk = tm.getToken()).getToknum() != 10006) {
      switch (tk.getToknum()) {
      case 560:
        // LINE [NUMBER] [IS] NEXT PAGE
        // LINE [NUMBER] [IS] [PLUS] line [[ON] NEXT PAGE]
        if ((tk = tm.getToken()).getToknum() == 596) // NUMBER
          tk = tm.getToken();
        if (tk.getToknum() == 541) // IS
          tk = tm.getToken();
        if (tk.getToknum() == 589) { // NEXT
          if ((tk = tm.getToken()).getToknum() == 623) //PAGE
            line = LINE_MASK & 0x01 | LINE_PAGE;
          else
            throw new ExpectedFoundException(tk, error, "PAGE");
        }
        else { // line
          boolean plus = false;
          if (tk.getToknum() == 631) { // PLUS
            plus = true;
            tk = tm.getToken();
          }
          if (tk.getToknum() != TK_INTEGER)
            throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
          line = tk.intValue();
          if (plus)
            line |= LINE_PLUS;
          else {
            tk = tm.getToken();
            if (tk.getToknum() == 607 || tk.getToknum() == 589) { // [ON] NEXT PAGE
              boolean on = tk.getToknum() == 607;
              if (on) {
                tk = tm.getToken();
                if (tk.getToknum() != 589)
                  throw new ExpectedFoundException(tk, error, "NEXT");
              }
              if ((tk = tm.getToken()).getToknum() == 623) // PAGE
                line |= LINE_PAGE;
              else if (!on && tk.getWord().equals("GROUP")) {
                // NEXT GROUP starts the next clause, so both tokens are pushed back.
                tm.ungetToken();
                tm.ungetToken();
              }
              else
                throw new ExpectedFoundException(tk, error, "PAGE");
            }
            else {
              // Whatever followed the line number belongs to the next clause.
              tm.ungetToken();
            }
          }
        }
        break;
      case 589:
        // NEXT GROUP [IS] NEXT PAGE
        // NEXT GROUP [IS] [PLUS] line [[ON] NEXT PAGE]
        if (!(tk = tm.getToken()).getWord().equals("GROUP"))
          throw new ExpectedFoundException(tk, error, "GROUP");
        if ((tk = tm.getToken()).getToknum() == 541)
          tk = tm.getToken();
        if (tk.getToknum() == 589) { // NEXT
          if ((tk = tm.getToken()).getToknum() == 623) //PAGE
            if ((line & ReportGroup.LINE_PLUS) != 0)
              nextGroup = line | ReportGroup.LINE_PAGE;
            else
              nextGroup = LINE_MASK & 0x01 | LINE_PAGE;
          else
            throw new ExpectedFoundException(tk, error, "PAGE");
        }
        else { // line
          boolean plus = false;
          if (tk.getToknum() == 631) { // PLUS
            plus = true;
            tk = tm.getToken();
          }
          if (tk.getToknum() != TK_INTEGER)
            throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
          nextGroup = tk.intValue();
          if (plus)
            nextGroup |= LINE_PLUS;
          else {
            tk = tm.getToken();
            // Unlike the LINE clause, NEXT here must be followed by PAGE; a following GROUP is an
            // error rather than a pushed-back clause.
            if (tk.getToknum() == 607 || tk.getToknum() == 589) { // [ON] NEXT PAGE
              if (tk.getToknum() == 607) {
                tk = tm.getToken();
                if (tk.getToknum() != 589)
                  throw new ExpectedFoundException(tk, error, "NEXT");
              }
              if ((tk = tm.getToken()).getToknum() != 623) // PAGE
                throw new ExpectedFoundException(tk, error, "PAGE");
              nextGroup |= LINE_PAGE;  
            }
            else {
              tm.ungetToken();
            }
          }
        }
        break;
      case 799: // TYPE
        if ((tk = tm.getToken()).getToknum() == 541) // IS
          tk = tm.getToken();
        String w = tk.getWord();
        // Two-letter abbreviations are matched by spelling; longer forms are matched by token
        // number, and the two-word forms then read HEADING or FOOTING. A later TYPE clause
        // overrides an earlier one.
        if (w.length() == 2) {
          if (w.equals("RH"))
            groupType = TYPE_REPORT_HEADING;
          else if (w.equals("RF"))
            groupType = TYPE_REPORT_FOOTING;
          else if (w.equals("PH"))
            groupType = TYPE_PAGE_HEADING;
          else if (w.equals("PF"))
            groupType = TYPE_PAGE_FOOTING;
          else if (w.equals("CH"))
            groupType = TYPE_CONTROL_HEADING;
          else if (w.equals("CF"))
            groupType = TYPE_CONTROL_FOOTING;
          else if (w.equals("DE"))
            groupType = TYPE_DETAIL;
          else
            throw new UnexpectedTokenException(tk, error);
        }
        else {
          switch (tk.getToknum()) {
          case 677: // REPORT
            if ((tk = tm.getToken()).getToknum() == 507) // HEADING
              groupType = TYPE_REPORT_HEADING;
            else if (tk.getToknum() == 489) // FOOTING
              groupType = TYPE_REPORT_FOOTING;
            else
              throw new UnexpectedTokenException(tk, error);
            break;
          case 623: // PAGE
            if ((tk = tm.getToken()).getToknum() == 507) // HEADING
              groupType = TYPE_PAGE_HEADING;
            else if (tk.getToknum() == 489) // FOOTING
              groupType = TYPE_PAGE_FOOTING;
            else
              throw new UnexpectedTokenException(tk, error);
            break;
          case 372: //CONTROL
            if ((tk = tm.getToken()).getToknum() == 507) // HEADING
              groupType = TYPE_CONTROL_HEADING;
            else if (tk.getToknum() == 489) // FOOTING
              groupType = TYPE_CONTROL_FOOTING;
            else
              throw new UnexpectedTokenException(tk, error);
            break;
          case 403:
            groupType = TYPE_DETAIL;
            break;
          default:
            throw new UnexpectedTokenException(tk, error);
          }
        }
        // Page heading and footing groups need a nonzero pageLimit in the report description, and
        // a page footing also needs a nonzero footing; otherwise E_MISSING_RD_CLAUSE is raised at
        // the type word.
        if (this.rd.pageLimit == 0
            && (groupType == TYPE_PAGE_HEADING || groupType == TYPE_PAGE_FOOTING))
          throw new GeneralErrorException(E_MISSING_RD_CLAUSE, 4, tk, tk.getWord(), error);
        if (this.rd.footing == 0 && groupType == TYPE_PAGE_FOOTING)
          throw new GeneralErrorException(E_MISSING_RD_CLAUSE, 4, tk, tk.getWord(), error);
        if (groupType == TYPE_CONTROL_HEADING
            || groupType == TYPE_CONTROL_FOOTING) {
          // A control group may name its control variable next. Token 483 is consumed instead and
          // leaves control null, and any other token that is not a user-defined word is an error.
          if ((tk = tm.getToken()).getToknum() != 483) {
            if (tk.getToknum() == USER_DEFINED_WORD) { // control variable name
              tm.ungetToken();
              if ((control = VariableName.get(tm, error)) == null)
                throw new SyntaxErrorException(tk, tk.getWord(), error);
            }
            else
              throw new UnexpectedTokenException(tk, error);
          }
        }
        break;
      default:
        throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
      }
    }
    this.type = groupType;

    // Following entries with an integer level above 1 are this group's children; each
    // ReportVariable reads its own level number, hence the push back. The token that stops the
    // loop, such as a level 1 entry, is pushed back for the caller.
    while ((tk = tm.getToken()).getToknum() == TK_INTEGER && tk.intValue() > 1) {
      tm.ungetToken(); // push level number
      children.add(new ReportVariable(this.rd, this, pc, tm, error));
    }
    tm.ungetToken();
  }

  /**
   * Resolves the control variable through pc and requires the report description to accept it as a
   * control, else E_NOT_CONTROL; then checks each child, last to first.
   */
  public void check() throws GeneralErrorException {
    if (control != null) {
      control.check(pc);
      if (!this.rd.isControl(control))
        throw new GeneralErrorException(E_NOT_CONTROL, 4, control.name, control.name
            .getWord(), error);
    }

    for (int i = children.size() - 1; i >= 0; i--)
      children.elementAt(i).check();
  }

  /**
   * Writes the ReportGroup constructor expression. With a use attached it passes this and the id
   * numbers of the use paragraph and of the last paragraph in its section; otherwise it passes no
   * arguments.
   */
  private void newCode(StringBuffer dynPart) {
    dynPart.append("new ReportGroup (");
    if (use != null) {
      dynPart.append("this,");
      dynPart.append(use.parag.getIdNumber());
      dynPart.append(",");
      dynPart.append(use.parag.getLastParagraphInSameSection().getIdNumber());
    }
    dynPart.append(")");
  }

  private void stdargs(StringBuffer dynPart) {
    if (name != null)
      dynPart.append(this.getUnivoqueName());
    else
      newCode(dynPart);
    dynPart.append(",");
    dynPart.append(line);
    dynPart.append(",0x");
    dynPart.append(Integer.toHexString(nextGroup));
  }

  public Token getName() {
    return name;
  }

  /**
   * Code form of the name, with '$' and the occurrence index appended for repeated names, so the
   * second group named T yields T's code plus $1; null for unnamed groups.
   */
  public String getUnivoqueName() {
    String result;
    if (name == null)
      result = null;
    else {
      result = name.getCode();
      if (prog != 0)
        result = result + '$' + prog;
    }
    return result;
  }

  /**
   * Returns the declarations of this group, for named groups only, and of its children. It also
   * appends to dynPart the call that registers the group on its report, such as a setDetail call.
   * Control groups add the control variable's code, or null, as a last argument. The group's call
   * goes into dynPart before any child's code does.
   */
  public String getCode(StringBuffer dynPart) {
    StringBuffer result = new StringBuffer();

    if (name != null) {
      result.append("   ReportGroup ");
      result.append(this.getUnivoqueName());
      result.append(" = ");
      newCode(result);
      result.append(";");
      result.append(eol);
    }
    dynPart.append(this.rd.getName());
    switch (type) {
    case TYPE_REPORT_HEADING:
      dynPart.append(".setReportHeading(");
      stdargs(dynPart);
      break;
    case TYPE_PAGE_HEADING:
      dynPart.append(".setPageHeading(");
      stdargs(dynPart);
      break;
    case TYPE_CONTROL_HEADING:
      dynPart.append(".setControlHeading(");
      stdargs(dynPart);
      dynPart.append(",");
      if (control != null)
        dynPart.append(control.getCode());
      else
        dynPart.append("null");
      break;
    case TYPE_DETAIL:
      dynPart.append(".setDetail(");
      stdargs(dynPart);
      break;
    case TYPE_CONTROL_FOOTING:
      dynPart.append(".setControlFooting(");
      stdargs(dynPart);
      dynPart.append(",");
      if (control != null)
        dynPart.append(control.getCode());
      else
        dynPart.append("null");
      break;
    case TYPE_PAGE_FOOTING:
      dynPart.append(".setPageFooting(");
      stdargs(dynPart);
      break;
    case TYPE_REPORT_FOOTING:
      dynPart.append(".setReportFooting(");
      stdargs(dynPart);
      break;
    default:
      throw new InternalErrorException("REPORT VAR TYPE UNKNOWN " + type);
    }
    dynPart.append(");");
    dynPart.append(eol);

    for (int i = 0; i < children.size(); i++)
      result.append(children.elementAt(i).getCode(dynPart));

    return result.toString();
  }

  /**
   * Records that a child reaches the given column. currColumn only grows, so setColumn(10) then
   * setColumn(5) keeps 10, and the report length is set to currColumn - 1. A column of zero or
   * less returns true and changes nothing; any other column returns false.
   */
  boolean setColumn(int column) {
    if (column > 0) {
      if (column > currColumn)
        currColumn = column;
      this.rd.setLen(currColumn - 1);
    }
    else
      return true;
    return false;
  }

  public int getColumn() {
    return currColumn;
  }

  boolean setLine(int lineNo) {
    if (lineNo < 0)
      return true;
  
    if ((lineNo & LINE_PLUS) > 0) {
      if ((lineNo & 0x0FFFFFFF) > 0) {
        currLine += (lineNo & 0x0FFFFFFF);
        currColumn = 1;
      }
    }
    else if ((lineNo & LINE_PAGE) > 0) {
      // A page skip restarts the column and sets the line absolutely from the low 28 bits.
      currColumn = 1;
      if ((lineNo & 0x0FFFFFFF) > 0) {
        currLine = (lineNo & 0x0FFFFFFF);
      } else 
        return true;
    }
    else if (lineNo > 0) {
      // An absolute line only moves forward; a line not greater than currLine is accepted without
      // effect.
      if (lineNo > currLine) {
        currLine = lineNo;
        currColumn = 1;
      }
    }
    else {
      return true;
    }
    
    return false;
  }

  /**
   * Returns the live vector, so a caller's changes reach check and getCode.
   */
  public List<ReportVariable> getChildren() {
    return children;
  }

  public ReportDescriptor getReportDescriptor() {
    return rd;
  }

  public int getType() {
    return type;
  }

  public int getLine() {
    return line;
  }

  public int getNextGroup() {
    return nextGroup;
  }

  public Use getUse() {
    return use;
  }

  public VariableName getControl() {
    return control;
  }
}
