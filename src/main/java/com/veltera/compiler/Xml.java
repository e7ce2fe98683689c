/*
 * Parses the XML PARSE and XML GENERATE statements into an Xml verb, and later emits the Java that
 * calls the XMLParseGenerate runtime. The constructor first declares the XML special registers
 * whenever the current Pcc differs from the one seen last. It then reads the next token and hands
 * off to parse() or generate(); both end in onExcptn(), which collects the optional exception
 * blocks. In PARSE mode check() must run before getCode(), because it fills parNum and perfName,
 * which getCode passes to Perform. A non-null startLabel marks PARSE mode in both check() and
 * getCode().
 */
package com.veltera.compiler;

import com.veltera.rts.XMLException;

/**
 * Class that manages XML parse/generate verb
 */
public class Xml extends Verb  {
  /**
   * Last pcc where the XML special registers were defined
   */
  private static Pcc lastPcc;
  /*
   * document to parse or destination of generate
   */
  private VariableName destination;
  /*
   * if not null => generate
   */
  private VariableName from;
  /**
   * Optional GENERATE target read after token 381; when null, the generated call passes the
   * literal null.
   */
  private VariableName count;
  /**
   * Start of the processing procedure; only parse() sets it, so a non-null value means PARSE mode.
   */
  private LabelName startLabel;
  /**
   * End of the procedure range, or null when the statement names only one procedure.
   */
  private LabelName endLabel;
  /**
   * Two ints filled by Perform.check in check() and passed by getCode to Perform.getPerformCode;
   * still null until check() runs.
   */
  private int[] parNum;
  /**
   * Name returned by Perform.check, passed back to Perform.getPerformCode and exposed through
   * getPerformMethodName.
   */
  private String perfName;
  /**
   * Body emitted inside the catch for XMLException; when it is null, getCode writes an empty
   * catch.
   */
  private BlockException onException;
  /**
   * Body emitted inside the try right after the parse or generate call, so it runs only when that
   * call throws no XMLException.
   */
  private Block notOnException;

  /**
   * Constructor defines the PARSE/GENERATE verb for XML
   * @param kw                   keyword for this verb
   * @param blk                  caller
   * @param p                    pcc for this verb
   * @param t                    tkm for this program
   * @param err                  current error management
   */
  public Xml(Token kw, Block blk, Pcc p, TokenManager t, Errors err) 
  throws GeneralErrorException,EndOfProgramException
  {
    super(kw, blk, p, t, err);
    // lastPcc is static and shared by every Xml instance, so consecutive XML statements of one Pcc
    // declare the registers only once; with the VCobol option set, none are declared here.
    if ( (lastPcc != pc) && (!pc.getOptions().isVCobol()) )
    { // define the XML special registers once per program
      lastPcc = pc;
      Pcc par;
      // A CobolMethod owns its registers itself; otherwise the parent Pcc owns the declarations,
      // though each is still added to this Pcc's fixedVars and loaded here.
      if ( pc instanceof CobolMethod )
      {
        par = pc;
      }
      else
      {
        par = pc.parent;
      }
      // The register tokens carry position 0,0 and the current file name, since they come from no
      // source text.
      Token tk = new Token (USER_DEFINED_WORD,
                            "XML-TEXT", 0, 0,
                            tm.getFileName());
      VariableDeclaration vd = VariableDeclaration.
        getPicAnyLength(par,
                        tm,
                        tk,
                        null,
                        false);
      pc.fixedVars.addItem(vd);
      pc.loadVariable(vd);
      vd.setUsed();
      tk = new Token (USER_DEFINED_WORD,
                      "XML-CODE", 0, 0,
                      tm.getFileName());
      vd = VariableDeclaration.getPicDefaultNum(par,
                                                tm,
                                                tk,
                                                true);
      pc.fixedVars.addItem(vd);
      pc.loadVariable(vd);
      vd.setUsed();
      tk = new Token (USER_DEFINED_WORD,
                      "XML-EVENT", 0, 0,
                      tm.getFileName());
      // XML-EVENT is a 30-character alphanumeric field; XML-TEXT passes false as the last
      // any-length flag, while XML-NTEXT and XML-ERRMSG pass true.
      vd = VariableDeclaration.getPicX(par,
                                       tm,
                                       tk,
                                       30,
                                       null);
      pc.fixedVars.addItem(vd);
      pc.loadVariable(vd);
      vd.setUsed();
      tk = new Token (USER_DEFINED_WORD,
                      "XML-NTEXT", 0, 0,
                      tm.getFileName());
      vd = VariableDeclaration.
        getPicAnyLength(par,
                        tm,
                        tk,
                        null,
                        true);
      pc.fixedVars.addItem(vd);
      pc.loadVariable(vd);
      vd.setUsed();
      tk = new Token (USER_DEFINED_WORD,
                      "XML-ERRMSG", 0, 0,
                      tm.getFileName());
      vd = VariableDeclaration.
        getPicAnyLength(par,
                        tm,
                        tk,
                        null,
                        true);
      pc.fixedVars.addItem(vd);
      pc.loadVariable(vd);
      vd.setUsed();
      // These imports let the code from getCode name XMLParseGenerate and XMLException, and they
      // are added only together with the registers.
      pc.addImport("import com.veltera.rts.XMLParseGenerate;");
      pc.addImport("import com.veltera.rts.XMLException;");
    }
    Token tk = tm.getToken();
    // The token after the keyword selects the mode; any token other than the two accepted numbers
    // is reported as expecting PARSE|GENERATE.
    if (tk.getToknum() == 625)
  	{ // PARSE
  	  parse();
  	}
    else if (tk.getToknum() == 497)
    { // GENERATE
      generate();
    }
    else
    {
      throw new ExpectedFoundException(tk, error, "PARSE|GENERATE");
    }
  }

  /**
   * Parse verb
   */
  private void parse() 
  throws GeneralErrorException,EndOfProgramException
  {
  	// The identifier's first token is read and put back, so VariableName.get still sees it while
  	// tk keeps it for the error message.
  	Token tk = tm.getToken();
  	tm.ungetToken();
  	destination = VariableName.get(tm, error, pc);
  	if (destination == null )
  	{
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                                      4,
                                      tk, tk.getWord(), error);
  	}
  	tk = tm.getToken();
  	// PROCESSING is matched by its word text, while the keyword that follows is matched by token
  	// number.
  	if (!"PROCESSING".equals(tk.getWord() ) )
  	{
  	  throw new ExpectedFoundException(tk, error, "PROCESSING");
  	}
  	tk = tm.getToken();
  	if (tk.getToknum() != 645)
  	{
  	  throw new ExpectedFoundException(tk, error, "PROCEDURE");
  	}
  	// An optional token 541 may sit between PROCEDURE and the label; any other token is put back
  	// for LabelName.get.
  	tk = tm.getToken();
  	if (tk.getToknum() != 541)
  	{
  	  tm.ungetToken();
  	}
    startLabel = LabelName.get(parent, tm, error, pc);
    if ( startLabel == null )
    {
      // Label errors are reported at the statement keyword, because no offending token is held
      // here.
      throw new GeneralErrorException(E_PROCEDURE_REQUIRED,
                                      4,
                                      keyWord, null, error);
    }
    tk = tm.getToken();
    // Either of two token numbers introduces the end of the range; otherwise the token is returned
    // and endLabel stays null.
    if ((tk.getToknum() == 786) ||
        (tk.getToknum() == 785))
    {
    	endLabel = LabelName.get(parent, tm, error, pc);
      if ( endLabel == null )
      {
        throw new GeneralErrorException(E_PROCEDURE_REQUIRED,
                                        4,
                                        keyWord, null, error);
      }
    }
    else
    {
      tm.ungetToken();
    }
    onExcptn();
  }

  /**
   * Looks for ON EXCEPTION / NOT ON EXCEPTION phrases and the closing scope
   * terminator
   * @throws GeneralErrorException
   * @throws EndOfProgramException
   */
  private void onExcptn() throws GeneralErrorException,EndOfProgramException
  {
    Token tk;
    tk = tm.getToken();
    // If none of the three phrase tokens comes next, nothing is consumed here and only the
    // optional closing token below is checked.
    if  ((tk.getToknum() != 592) &&
         (tk.getToknum() != 607) &&
         (tk.getToknum() != 469))
    {
      tm.ungetToken();
    }
    else
    {
      boolean on = false;
      boolean not = false;
      // Token 592 sets not and token 607 sets on, each advancing to the next token, so at most one
      // of each prefix is taken, in that order.
      if (tk.getToknum() == 592)
      {
        not = true;
        tk = tm.getToken();
      }
      if (tk.getToknum() == 607)
      {
        on = true;
        tk = tm.getToken();
      }
      if ((tk.getToknum() == 469))
      {
        // A 592 before 469 builds the not-on-exception block; a 469 alone or after 607 builds the
        // on-exception block, typed to catch XMLException.
        if (not)
        {
          notOnException = new Block(parent, parent.parent, this, pc, tm, error,
                                     parent.nesting+1);
        }
        else
        {
          onException = new
          BlockException(parent, parent.parent, this, pc, tm, error,
                         parent.nesting+1,
                         new MyClass(XMLException.class));
        }
        // The marker records the position after the first block, so a later 592 that is not
        // followed by 469 can be undone in full by rewinding.
        TokenManager.Marker mk = tm.getMarker();
        tm.setMarker(mk);
        tk = tm.getToken();
        // A second phrase may follow only a first on-exception phrase: 592 607 469 builds
        // notOnException, while 592 followed by any token other than 469 rewinds to the marker.
        if ( (!not) && (tk.getToknum() == 592))
        {
          tk = tm.getToken();
          if (tk.getToknum() == 607)
          {
            tk = tm.getToken();
          }
          if ((tk.getToknum() != 469))
          {
            tm.rewindToMarker(mk);
          }
          else
          {
            notOnException = new Block(parent, parent.parent, this, pc, tm, error,
                                       parent.nesting+1);
          }
        }
        else
        {
          // A token after the block that does not start a second phrase is put back.
          tm.ungetToken();
        }
      }
      else
      {
        // Prefix tokens not followed by 469 are all returned, first the current token and then 592
        // and 607 if they were taken, so for 592 607 X three ungets restore the start.
        tm.ungetToken();
        if (not)
        {
          tm.ungetToken();
        }
        if (on)
        {
          tm.ungetToken();
        }
      }
    }
    // The optional closing token 452 is consumed whether or not any phrase was found.
    tk = tm.getToken();
    if (tk.getToknum() != 452)
    {
      tm.ungetToken();
    }
  }

  /**
   * Generate verb
   */
  private void generate() 
  throws GeneralErrorException,EndOfProgramException
  {
    Token tk = tm.getToken();
    tm.ungetToken();
    destination = VariableName.get(tm, error, pc);
    if (destination == null)
    {
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                                      4,
                                      tk, tk.getWord(), error);
    }
    tk = tm.getToken();
    if (tk.getToknum() != 494)
    {
      throw new ExpectedFoundException(tk, error, "FROM");
    }
    tk = tm.getToken();
    tm.ungetToken();
    from = VariableName.get(tm, error, pc);
    if (from == null)
    {
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                                      4,
                                      tk, tk.getWord(), error);
    }
    // The FROM item's declaration is flagged through setAutoIdentifiedBy and setUsedAll before any
    // count phrase is read.
    from.getVarDecl().setAutoIdentifiedBy();
    from.getVarDecl().setUsedAll();
    tk = tm.getToken();
    // Token 381 starts the count phrase; an optional 522 after it is skipped, and then an
    // identifier is required.
    if (tk.getToknum() == 381)
    {
      tk = tm.getToken();
      if (tk.getToknum() != 522)
      {
        tm.ungetToken();
      }
      tk = tm.getToken();
      tm.ungetToken();
      count = VariableName.get(tm, error, pc);
      if (count == null )
      {
        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                                        4,
                                        tk, tk.getWord(), error);
      }
    }
    else
    {
      tm.ungetToken();
    }
    onExcptn();
  }

  /**
   * Checks labels
   * @throws GeneralErrorException
   */
  @Override
  public void check () throws GeneralErrorException
  {
    // Only PARSE sets startLabel, so a GENERATE statement resolves no procedure and leaves parNum
    // null.
    if (startLabel != null)
    {
      parNum = new int[2];
      perfName = Perform.check(startLabel, endLabel, parNum,
                               pc.inDeclaratives, pc);
    }
    if (startLabel != null)
    {
      // avoid merging of paragraphs
      startLabel.getParagraph().setMergeableWithPreviousParagraph(false);
      // The range ends at endLabel when one is given, else at startLabel; a section that ends the
      // range blocks merging at its last paragraph, a plain paragraph at itself, so both ends of
      // the performed range stay separate.
      if (endLabel == null)
      {
        if (startLabel.getParagraph().isSection)
        {
          startLabel.getParagraph().
          getLastParagraphInSameSection().setMergeableWithNextParagraph(false);
          }
        else
        {
          startLabel.getParagraph().setMergeableWithNextParagraph(false);
        }
      }
      else
      {
        if (endLabel.getParagraph().isSection)
        {
          endLabel.getParagraph().
          getLastParagraphInSameSection().setMergeableWithNextParagraph(false);
          }
        else
        {
          endLabel.getParagraph().setMergeableWithNextParagraph(false);
        }
      }
    }
  }

  /**
   * Generates code for XML verb
   * @return      String containing code to be output
   */
  @Override
  public String getCode()
  {
    // The code sits at the parent's indent plus three spaces inside a try, whose catch names the
    // XMLException variable with parent.getExceptName().
    String myIndent = parent.getIndent();
    StringBuffer Return = new StringBuffer();
    getCodeDebug(Return);
    Return.append(myIndent).append("try {").append(eol);
    myIndent += "   ";
    if 
      (startLabel != null )
    { // parse
      Return.append(myIndent);
      Return.append("(new XMLParseGenerate (");
      Return.append(destination.getCode());
      // A national destination passes XML_NTEXT instead of XML_TEXT as the text argument of the
      // XMLParseGenerate constructor.
      if (destination.getVarDecl().isNational() )
      {
        Return.append(",XML_CODE,XML_EVENT,XML_NTEXT,XML_ERRMSG) {");
      }
      else
      {
        Return.append(",XML_CODE,XML_EVENT,XML_TEXT,XML_ERRMSG) {");
      }
      Return.append(eol);
      Return.append(myIndent).append("   ").
        append("public void processing() {").append(eol);
      // The processing() override holds the perform code for the range resolved in check(),
      // indented nine spaces past myIndent; getPerformCode also returns the flag stored in
      // optimized.
      StringBuffer performCode = new StringBuffer();
      boolean optimized =
        Perform.getPerformCode(pc, parNum[0], parNum[1], myIndent + "         ",
                            performCode, perfName, startLabel,
                            true);
      if (optimized)
      { // catch the goto exits of the performed code
        Return.append(myIndent).append("      ").
          append("try {").append(eol);
      }
      Return.append(performCode);
      Return.append(eol);
      if (optimized)
      {
        Return.append(myIndent).append("      ").
          append("} catch (GotoException $g) { }");
      }
      // The anonymous subclass is closed, and parse() is called on the new instance in the same
      // expression.
      Return.append(eol).append(myIndent).append("   ").append("}").
        append(eol).append(myIndent).
        append("}).parse();").append(eol)
        .append(myIndent);
    }
    else
    { // generate
      Return.append(myIndent).append("XMLParseGenerate.generate (");
      Return.append(destination.getCode());
      Return.append(",");
      Return.append(from.getCode());
      // Subscripts of the FROM item become an int array literal, so subscripts whose code is i and
      // j give ",new int[] {i,j}"; with no subscripts, null is passed.
      SubscriptList idxs = from.getIndexes();
      if (idxs != null)
      {
        Return.append(",new int[] {");
        Subscript s = idxs.getFirst();
        while (true)
        {
          Return.append(s.getCode());
          s = idxs.getNext();
          if (s == null)
          {
            break;
          }
          Return.append(",");
        }
        Return.append("}");
      }
      else
      {
        Return.append(",null");
      }
      Return.append(",");
      // The count, or null when absent, and then XML_CODE complete the argument list of the
      // generate call.
      if (count != null)
      {
        Return.append(count.getCode());
      }
      else
      {
        Return.append("null");
      }
      Return.append (",XML_CODE);").append(eol);
    }
    // Emitted after the call but still inside the try, so an XMLException skips it.
    if (notOnException != null)
    {
      Return.append(notOnException.getCode() );
    }
    Return.append(eol);
    Return.append(parent.getIndent());
    Return.append("} catch (XMLException ").append(parent.getExceptName()).
      append(")");
    // Without ON EXCEPTION the catch body is empty, so a thrown XMLException is swallowed and
    // control continues after the statement.
    if (onException != null)
    {
      Return.append(onException.getCode());
    }
    else
    {
      Return.append("{ }");
    }
    Return.append(eol);
    getCodeDebugEnd(Return);
    return Return.toString();
  }

  /**
   * Gets start label of the processing procedure
   * @return     LabelName
   */
  public LabelName getStartLabel()
  {
    return startLabel;
  }

  /**
   * Gets end label of the processing procedure
   * @return     LabelName
   */
  public LabelName getEndLabel()
  {
    return endLabel;
  }

  /**
   * Gets destination
   * @return   VariableName
   */
  public VariableName getDestination()
  {
    return destination;
  }

  /**
   * Gets from
   * @return   VariableName
   */
  public VariableName getFrom()
  {
    return from;
  }

  /**
   * Gets count
   * @return   VariableName
   */
  public VariableName getCount()
  {
    return count;
  }

  /**
   * Gets on exception Block
   * @return  BlockException
   */
  public BlockException getOnException()
  {
    return onException;
  }

  /**
   * Gets not on exception Block
   * @return  Block
   */
  public Block getNotOnException()
  {
    return notOnException;
  }

  /**
   * Gets perform method name
   * @return String
   */
  public String getPerformMethodName()
  {
    return perfName;
  }

  /**
   * Return label name for section/paragraph
   * @return    name to identify paragraph
   */
  public LabelName getStartName()
  {
    // Returns the same field as getStartLabel, as getEndName does for getEndLabel.
    return startLabel;
  }

  /**
   * Return label name for section/paragraph
   * @return    name to identify paragraph
   */
  public LabelName getEndName()
  {
    return endLabel;
  }

}
