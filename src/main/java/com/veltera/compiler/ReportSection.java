/*
 * Parses the report section. After the section header and its period, it builds one
 * ReportDescriptor per RD entry, and the groups those descriptors create call back into
 * checkGroupName to number repeated group names across the whole section. Lookups by report, group
 * or detail name search every descriptor and raise E_AMBIGUOUS when more than one matches. check
 * and getCode visit the descriptors from last to first. Constructing the section registers the
 * report runtime import with pc.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportSection;
import com.veltera.interfaces.compiler.IToken;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class ReportSection implements CobolToken, ErrorsNumbers, IReportSection {

  private Pcc pc;

  private TokenManager tm;

  private Errors error;

  /**
   * Descriptors in source order.
   */
  private Vector<ReportDescriptor> rdList = new Vector<ReportDescriptor>();

  // group name -> [ occurrence count ]
  private Hashtable<String, int[]> allGroups = new Hashtable<String, int[]>();

  private Token firstToken;

  /**
   * Token after the last RD entry; it is pushed back, not consumed.
   */
  private Token lastToken;
  
  public ReportSection(Pcc pc, TokenManager tm, Errors error)
      throws GeneralErrorException, EndOfProgramException {
    Token tk = null;
    this.pc = pc;
    this.error = error;
    this.tm = tm;

    firstToken = tk = tm.getToken();
    // A missing period after the header is reported as E_PERIOD_ASSUMED, and the token read is
    // pushed back so RD parsing sees it.
    if (tk.getToknum() == 702) { // REPORT
      if (tm.getToken().getToknum() != 10006) { //.
        this.error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
        tm.ungetToken();
      }
      while ((tk = tm.getToken()).getToknum() == 659) // RD
        rdList.add(new ReportDescriptor(this, tk, pc, tm, error));
      tm.ungetToken();
      lastToken = tk;
    }
    else
      throw new UnexpectedTokenException(tk, this.error);

    pc.addImport("import com.veltera.report.*;");
  }

  /**
   * Checks each descriptor and rejects a repeated RD name. Going last to first, the error falls on
   * the earlier of two entries with the same name. Each exception is caught, so the remaining
   * descriptors are still checked.
   */
  void check() {
    ReportDescriptor rd;
    HashSet<String> names = new HashSet<String>();
    for (int i = rdList.size() - 1; i >= 0; i--) {
      rd = rdList.elementAt(i);
      try {
        rd.check();
        if (!names.add(rd.getName()))
          throw new GeneralErrorException(E_DUPLICATE_STATEMENT, 4, rd.getTokenName(), "RD", error);
      }
      catch (GeneralErrorException e) {}
    }
  }

  /**
   * The IToken overloads accept only this package's Token and throw IllegalArgumentException for
   * anything else.
   */
  public ReportDescriptor getReport(IToken name) throws GeneralErrorException {
    if (!(name instanceof Token))
      throw new IllegalArgumentException("" + name);
    return getReport((Token) name);
  }

  /**
   * Matches on reportName's word and returns null when nothing matches; a second match throws
   * E_AMBIGUOUS at once.
   */
  public ReportDescriptor getReport(Token name) throws GeneralErrorException {
    ReportDescriptor result = null;
    ReportDescriptor rd;
    String n;

    n = name.getWord();
    for (int i = rdList.size() - 1; i >= 0; i--) {
      rd = rdList.elementAt(i);
      if (n.equals(rd.reportName.getWord())) {
        if (result != null)
          throw new GeneralErrorException(E_AMBIGUOUS, 4, name, name.getWord(), error);
        result = rd;
      }
    }

    return result;
  }

  public ReportGroup getReportGroup(IToken name)
      throws GeneralErrorException {
    if (!(name instanceof Token))
      throw new IllegalArgumentException("" + name);
    return getReportGroup((Token) name);
  }
  
  /**
   * Asks each descriptor for the group. A name found in two descriptors is E_AMBIGUOUS, and a name
   * found in none gives null.
   */
  public ReportGroup getReportGroup(Token name) throws GeneralErrorException {
    ReportGroup result = null;

    ReportDescriptor rd;
    ReportGroup rg;
    for (int i = rdList.size() - 1; i >= 0; i--) {
      rd = rdList.elementAt(i);
      if ((rg = rd.getReportGroup(name)) != null) {
        if (result != null)
          throw new GeneralErrorException(E_AMBIGUOUS, 4, name, name.getWord(), error);
        result = rg;
      }
    }
    return result;
  }

  public ReportGroup getDetail(IToken name) throws GeneralErrorException {
    if (!(name instanceof Token))
      throw new IllegalArgumentException("" + name);
    return getDetail((Token) name);
  }
  
  /**
   * Same search as getReportGroup, limited to what each descriptor's getDetail returns.
   */
  public ReportGroup getDetail(Token name) throws GeneralErrorException {
    ReportGroup result = null;

    ReportDescriptor rd;
    ReportGroup rg;
    for (int i = rdList.size() - 1; i >= 0; i--) {
      rd = rdList.elementAt(i);
      if ((rg = rd.getDetail(name)) != null) {
        if (result != null)
          throw new GeneralErrorException(E_AMBIGUOUS, 4, name, name.getWord(), error);
        result = rg;
      }
    }
    return result;
  }

  /**
   * Emits a marker comment naming this class, then each descriptor's code in reverse declaration
   * order, passing dynPart through so the descriptors append their runtime calls to it.
   */
  public String getCode(StringBuffer dynPart) {
    StringBuffer result = new StringBuffer();

    result.append("/* class = [" + this.getClass().getName() + "] */" + eol);

    for (int i = rdList.size() - 1; i >= 0; i--)
      result
          .append(rdList.elementAt(i).getCode(dynPart));

    return result.toString();
  }

  /**
   * Counts uses of a group name across all reports of the section: the first call for a name
   * returns 0 and later calls return 1, 2 and so on, which ReportGroup turns into a $n suffix.
   */
  int checkGroupName(String groupName) {
    int[] counter;
    int result;

    if ((counter = allGroups.get(groupName)) == null) {
      result = 0;
      allGroups.put(groupName, counter = new int[] { result });
    }
    else
      result = ++counter[0];

    return result;
  }

  public Vector<ReportDescriptor> getRdList() {
    return rdList;
  }
  
  public Token getFirstToken() {
    return firstToken;
  }
  
  public Token getLastToken() {
    return lastToken;
  }
}
