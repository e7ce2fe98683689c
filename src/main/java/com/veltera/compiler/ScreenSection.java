/*
 * Parses the screen items of the data division into a list of VariableDeclarationScreen items and
 * generates their Java code. loadSS must be called after construction to read the tokens; it fills
 * vars, sets pc.useScreen and builds the name table used by getAny. getCode, check and
 * getCodeListener then walk the same list in order. After generating, getCode resets the
 * progScreenI/J counters and each item's prog-screen state.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

import java.util.Hashtable;

/**
 * ScreenSection.java
 * Handles section SCREEN SECTION.
 */
public class ScreenSection
    implements CobolToken, ErrorsNumbers, IDataSection {
  public static final String screenManagerVarName = "ScrFactory.getGUIEnviroment()";
  Pcc pc;
  TokenManager tm;
  Errors error;
  VariableDeclarationList vars = new VariableDeclarationList();
 
  /**
   * Counters that other code can read and set during generation; getCode puts both back to zero
   * afterwards.
   */
  private int progScreenI = 0;
  private int progScreenJ = 0;

  private Token firstToken;
  private Token lastToken;

  /**
   * All variables of this Section.
   * key= Variable Name
   */
  private Hashtable allVariables = new Hashtable();

  public ScreenSection(Pcc pc, TokenManager tm, Errors error) throws
      GeneralErrorException, EndOfProgramException {
	  // Leaves firstToken null; neither constructor reads any token.
	  this(pc, tm, error, null);
  }

  public ScreenSection(Pcc pc, TokenManager tm, Errors error, Token keyWord) {
	  this.firstToken = keyWord;
	  this.pc = pc;
	  this.error = error;
	  this.tm = tm;
  }
  
  public void loadSS() throws
  GeneralErrorException, EndOfProgramException {
	Token tk = null;
	//SCREEN word already parsed in DataDivision.
	if ( (tk = tm.getToken()).getToknum() == 702) {
	  //eat period after SCREEN SECTION
	  if (tm.getToken().getToknum() != 10006) {
		// A missing period is only a warning, and the token read in its place is put back.
		error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
		tm.ungetToken();
	  }

		// Each item starts with an integer token, which is pushed back so
		// VariableDeclarationScreen reads it itself.
		while ( (tk = tm.getToken()).getToknum() == TK_INTEGER) {
		  tm.ungetToken();
		  try {
			VariableDeclarationScreen vds = new VariableDeclarationScreen(pc,  tm,
				error, (VariableDeclarationScreen)null);

			// Items that report a character attribute are parsed but not kept in vars.
			if (false == vds.getHasCharacterAttribute())
			{
			  vars.addItem(vds);
			}
		  }
		  catch (GeneralErrorException err) {
			// After a failed item, tokens are skipped up to a period token or a one-character
			// word, and parsing resumes at the next integer.
			while ( (tk = tm.getToken()).getToknum() != 10006 && tk.getWord().length() > 1) {
			  ; //wait to the end
			}
		  }
		}
	// This is the token that ended the loop, the first one that does not start an item.
	lastToken = tk;
    // Screen support is enabled only when at least one item was kept.
    pc.useScreen = vars.getItemNum() > 0;
    loadVars(allVariables);
    return;
    }
    // Reached when the first token is not 702.
    throw new UnexpectedTokenException(tk, error);
  }

  /**
   * Get Java code
   * Generates the code of every screen item of this Section.
   */
  public String getCode(Pcc pc, StringBuffer dynPart) {
	  StringBuffer Return = new StringBuffer();
	  
	  Return.append("/* class = [" + this.getClass().getName() + "] */" + eol);

	  for (VariableDeclarationScreen v = (VariableDeclarationScreen) vars.getFirst();
		   v != null;
		   v = (VariableDeclarationScreen) vars.getNext()) {
		  Return.append(v.getCode(dynPart));
	  }
	  // Resetting after output means another getCode call starts with the counters at zero.
	  progScreenI = 0;
	  progScreenJ = 0;
	  for (VariableDeclarationScreen v = (VariableDeclarationScreen) vars.getFirst();
		   v != null;
		   v = (VariableDeclarationScreen) vars.getNext()) {
		  v.resetProgScreen();
	  }
	  return Return.toString();
  }

  public void check() throws GeneralErrorException {
    VariableDeclarationScreen vds = null;
    for (vds = (VariableDeclarationScreen) vars.getFirst();
         vds != null;
         vds = (VariableDeclarationScreen) vars.getNext()) {
      vds.check(null);
    }
  }

  /**
   * Get code for all listeners.
   * Stops at the first item whose procedure check succeeds.
   */
  public void getCodeListener() {
    VariableDeclarationScreen vds = null;
    boolean found = false;
    vds = (VariableDeclarationScreen) vars.getFirst();
    // checkProcedure runs in the update step, so each item up to and including the first that
    // returns true is checked; the body does nothing and the result is not returned.
    for (; vds != null && !found;
         found = vds.checkProcedure(),
         vds = (VariableDeclarationScreen) vars.getNext()) {
      ;
    }
  }

  private void loadVars(Hashtable ht) {
    VariableDeclarationScreen vds = null;
    for (vds = (VariableDeclarationScreen) vars.getFirst();
         vds != null;
         vds = (VariableDeclarationScreen) vars.getNext()) {
      vds.loadVars(ht);
    }
  }

  public VariableDeclaration getAny(VariableName vn) {
    // Looks up the plain name in the table filled by loadSS; returns null before loadSS or for an
    // unknown name.
    return (VariableDeclaration) allVariables.get(vn.getName());
  }

  public void addvar(VariableDeclarationScreen vds) {
    // Items added here do not enter allVariables, which only loadSS fills.
    vars.addItem(vds);
  }

  public int getProgScreenI() {
      return progScreenI;
  }

  public int getProgScreenJ() {
      return progScreenJ;
  }
  
  public void setProgScreenI(int i) {
	  progScreenI = i;
  }
  
  public void setProgScreenJ(int j) {
	  progScreenJ = j;
  }

	@Override
	public VariableDeclarationList getVariableDeclarationList() {
		return vars;
	}

	@Override
	public Token getFirstToken() {
		return firstToken;
	}

	@Override
	public Token getLastToken() {
		return lastToken;
	}
}
