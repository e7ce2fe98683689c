/*
 * Parses the PROCEDURE DIVISION of a COBOL program from a token stream and later writes Java
 * source for it. The constructor reads the optional ELK extra-info entry, the USING or CHAINING
 * parameter list, the RETURNING and RAISING clauses, and then loops over declaratives, paragraphs
 * and nested programs, filling the paragraph lists. Once the loop ends, the paragraphs are
 * numbered and grouped into sections. check() validates the parsed paragraphs, and getCode()
 * appends the call entry, the entry-point dispatcher, the chunked perform switch methods,
 * declaratives, exit-point support and the paragraph bodies to one shared StringBuffer. The lookup
 * methods answer paragraph and section queries from the lists built during construction, so they
 * are only meaningful after the constructor has finished.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IProcedureDivision;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class ProcedureDivision implements CobolToken, ErrorsNumbers, IProcedureDivision {

    TokenManager tm;
    Errors error;
    Pcc parent;

    /**
     * USING items marked BY VALUE. callCode hands this set to usingCode, and getByValueParameters
     * returns this same set object.
     */
    private HashSet	byValueVars = new HashSet();
    
    /**
     * At most one of using and chaining is filled, because the constructor takes either the USING
     * branch or the CHAINING branch, never both.
     */
    VariableNameList using = new VariableNameList();
    VariableNameList chaining = new VariableNameList();
    
    /**
     * pList holds main paragraphs in source order and dList holds declarative ones. A paragraph's
     * id is its 1-based position in its own list, and the generated switch cases and
     * getParagraphById depend on that.
     */
    ParagraphList	pList = new ParagraphList();
    ParagraphList	dList = new ParagraphList();
    /**
     * Sections are built from the paragraph lists after parsing: sList from pList and dsList from
     * dList.
     */
    SectionList		sList = new SectionList();
    SectionList		dsList = new SectionList();
    /**
     * Stays null unless the returning clause appears. raising stays null unless this is a
     * MethodProcedure whose header has a raising list.
     */
    VariableName	returning;
    VariableNameList	raising;

    private Token firstToken;
    /**
     * Names of the generated array and exception fields that the -pt0/-pt2 exit-point support in
     * getCode declares and uses.
     */
    public final static String EXT_PNT_AR="$exitPoint$";
    public final static String EXT_PNT_EX="$epe$";

    /**
     * File index of the DIVISION token that follows the constructor's first token.
     */
    private int fileNumber;
	private Token	startDeclaratives;
	private Token	endDeclaratives;

	private Token elkToken;
    private String serviceBridgeOperation = null;
	
    /**
     * Passes a null first token, so firstToken stays null and later USING/linkage warnings are
     * reported against no token.
     */
    public ProcedureDivision(Pcc pc, TokenManager t,Errors err)
    	throws GeneralErrorException, EndOfProgramException 
    {
    	this(pc, t, err, null);
    }
    
    /**
     * Expects the token manager to be positioned just after the PROCEDURE keyword, because
     * DIVISION is read first. tk is kept as firstToken for later warnings. Syntax errors are
     * thrown as GeneralErrorException subclasses, and the end of input surfaces as
     * EndOfProgramException.
     */
    public ProcedureDivision(Pcc pc, TokenManager t,Errors err, Token tk)
		throws GeneralErrorException, EndOfProgramException 
	{
    	error=err;
    	
		TokenList elkList;
		// Removes the "ELK" extra info, if present, so it is read only once. The accepted shape is
		// the ELK token, then the word OPERATION, then a token numbered 61 whose word becomes
		// serviceBridgeOperation. Any other shape is reported at severity 4 and leaves the
		// operation null.
		if((elkList=t.delExtraInfo("ELK"))!=null) {
		     elkToken = elkList.getFirst();
		     if ("OPERATION".equalsIgnoreCase(elkList.getNext().getWord())) {
		         if (elkList.getNext().getToknum()==61) {
		             serviceBridgeOperation = elkList.getNext().getWord();
		         } else {
		             error.print(E_X_LINK_WRONG_FORMAT, 4, elkToken, elkToken.getWord());    
		         }
		     } else {
		         error.print(E_X_LINK_WRONG_FORMAT, 4, elkToken, elkToken.getWord());
		     }
		}

    /*********************************************
    *   USING PHASE                              *
    *********************************************/
		firstToken = tk;
    	
    	parent=pc;
		tm=t;
		VariableName	vn;
		
		// Both the DIVISION check and the file index come from this first token.
		tk=tm.getToken();
		fileNumber = tk.getFileIndex();
		if(tk.getToknum()!=409)		// DIVISION
		   throw new ExpectedFoundException(tk,error,"DIVISION");
		
		tk=tm.getToken();
		// A user word where the list opener is expected is reported at severity 2 and pushed back,
		// so parsing continues as though the opener had been present.
		if(tk.getToknum()==820 || tk.getToknum()==USER_DEFINED_WORD) {
			if(tk.getToknum()==USER_DEFINED_WORD )	// e' un errore di battitura
			{
		error.print(E_EXPECTED_FOUND_MISMATCH,2,tk,("expected . found "+tk.getWord()));
				tm.ungetToken();
			}

			// The passing mode carries over between names until the next marker. For USING BY
			// VALUE A B BY REFERENCE C, A and B land in byValueVars and C does not.
			boolean byValue = false;
			// Sono predisposto per accettare sequenze di
			// USING BY REFERENCE var1 var2 BY VALUE var3 var4
			// A livello semantico si puo' stabilire se ha senso
			while((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD || tk.getToknum()==BY
			      || tk.getToknum()==821 || tk.getToknum()==669)
			{
				// Each loop turn takes an optional mode marker (BY followed by VALUE or REFERENCE,
				// or a bare VALUE/REFERENCE) and then exactly one name. When there is no marker,
				// the name token is pushed back.
				if(tk.getToknum()==BY) {
					// isByValueAllowed runs for every marker form, so a subclass that overrides it
					// sees each BY, VALUE or REFERENCE token.
					isByValueAllowed(tk);
					tk=tm.getToken();
					if(tk.getToknum()==821)
					{	// By Value
						byValue = true;
					}
					else if(tk.getToknum()!=669)
					{
						throw new ExpectedFoundException(tk,error,"VALUE|REFERENCE");
					}
					else
						byValue=false;			// By Ref
				} else if(tk.getToknum()==821) {
					isByValueAllowed(tk);
					byValue = true;
				} else if(tk.getToknum()==669) {
					isByValueAllowed(tk);
					byValue = false;
				} else {
					tm.ungetToken();
				}
	
				// Peeks at the name to give a clear error, then pushes it back so
				// VariableName.getAny can parse the full, possibly qualified, reference.
				tk=tm.getToken();
				if(tk.getToknum()!=USER_DEFINED_WORD) {
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
				}
	
				tm.ungetToken();
	
				vn=VariableName.getAny(tm,err,pc);
				// The item must be declared in the linkage section. isInLinkage returns false when
				// data, the linkage section or its variable list is missing, so a program without
				// linkage rejects every USING item.
				if(!isInLinkage(vn.getVarDecl())) {
					throw new GeneralErrorException(E_SYMBOL_NOT_IN_LINKAGE,4,
						vn.getNameToken(),vn.getName(),error);
				}
				
				if(vn.getDimension() > 0) {
					throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED,4,
						vn.getNameToken(),vn.getName(),error);
				}
				
				if(this instanceof MethodProcedure
				   && vn.getVarDecl().getRedefines()!=null)
				{
					throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,4,
						vn.getNameToken(),"REDEFINES "+vn.getName(),error);
				}
				using.addItem(vn);
				if(byValue) {
					// When isVCobol() is set, by-value items longer than 8 bytes are rejected. A
					// physical length of 8 passes and 9 throws.
					if(pc.getOptions().isVCobol() && vn.getVarDecl().getPhisicLen() > 8)
							throw new GeneralErrorException(E_DATA_ITEM_TOO_LONG, 4,
								vn.getNameToken(), vn.getName(), error);
						byValueVars.add(vn);
				}
				
				// Only top-level items, those whose declaration has no parent, may be parameters.
				if(vn.getVarDecl().parent!=null) {
					throw new GeneralErrorException(E_INVALID_LEVEL,4,tk,tk.getWord(),error);
				}
			}
		}
		else
		{ // CHAINING
			// The CHAINING loop stops at the first token that is not a user word. That token stays
			// in tk and is tested below for RETURNING and the closing period.
			if(tk.getToknum()==321) {
				while((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD)
				{
					tm.ungetToken();
					chaining.addItem(
		  			vn=VariableName.getAny(tm,err,pc));
					if(vn.getVarDecl().parent!=null) {
		throw new GeneralErrorException(E_INVALID_LEVEL,4,tk,tk.getWord(),error);
					}
				}
			}
		}

		// The -wlu option asks for a warning listing linkage items that USING does not mention.
		if (tm.getOptionList().getOption("-wlu")!=null) {
			checkUsingWithLinkage();
		}

        // procedure-division-returning 
		if(tk.getToknum()==687) {
		    notAllowedInNestedProgram(pc, tk);
			tk=tm.getToken();
			if(tk.getToknum()!=USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
			}
			tm.ungetToken();
			returning=VariableName.getAny(tm,err,pc);
			tk=tm.getToken();
		}

		// Each raised item must be an object whose type is assignable to Throwable and whose
		// declaration is a factory item. A raising keyword followed by no names is an error.
		if(this instanceof MethodProcedure
		   && tk.getToknum()==657) 
		{
			raising=new VariableNameList();
			while((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD)
			{
				tm.ungetToken();
				vn=VariableName.getObject(tm,err,null,pc);
				if(vn==null)
		throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
				if(!vn.getType().isAssignableTo(Throwable.class)
				   || ! vn.getVarDecl().isFactory)
		throw new GeneralErrorException(E_TYPE_CLASH,4,tk,vn.getType().getName(),error);
				raising.addItem(vn);
			}
			if(raising.getItemNum() == 0)
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
		}

		// The header must end with a period. The token after it is read ahead so it can be tested
		// for DECLARATIVES.
		if(tk.getToknum()==10006)	// '.'
		{
			tk=tm.getToken();
		}
		else {
			throw new ExpectedFoundException(tk,error,"'.'");
		}
		
    /*********************************************
    *   PARAGRAPHS + DECLARATIVES                *
    *********************************************/
		if (tk.getToknum()==394) {		// DECLARATIVES.
			// pc.inDeclaratives stays true until the declaratives close. The loop below uses it to
			// route paragraphs into dList, and the final check after numbering tests it to detect
			// unterminated declaratives.
			pc.inDeclaratives=true;
			startDeclaratives = tk;
			tk=tm.getToken();
			if(tk.getToknum()!=10006) {
				throw new ExpectedFoundException(tk, error, ".");
			}
		} else {
			// No declaratives: the look-ahead token is pushed back so the main loop reads it
			// first.
			tm.ungetToken();
		}

		// The loop ends when the token stream runs out (EndOfProgramException) or when an
		// end-of-program marker clears goOn.
		boolean goOn = true;
		while (goOn) {
			try {
				tk=tm.getToken();
			} catch (EndOfProgramException e) {
				break;
			}
		
			switch (tk.getToknum()) {
				case 394:		// declaratives end
					pc.inDeclaratives=false;
					endDeclaratives = tk;
					tk=tm.getToken();
					if(tk.getToknum()!=10006)
						throw new ExpectedFoundException(tk, error, ".");
					continue;
	
				// These tokens start a nested program. The parent's unsupported-feature hook is
				// called first, then dealWithNestedProgram parses the whole nested program before
				// the loop resumes.
				case 517:
				case 518:
					pc.notSupportedInVelteRa();
					dealWithNestedProgram(pc, tm);
					continue;
	
				// If the next token is 394, this closes declaratives and is an error outside them.
				// If it is 647 and isVCobol() is set, the following word must match the program id
				// with underscores turned into dashes, ignoring case: id MY_PROG matches MY-PROG.
				// Otherwise both tokens are pushed back for the caller and the loop stops.
				case 421:
					Token tk2=tm.getToken();
					if(tk2.getToknum()==394) {
						if(pc.inDeclaratives) {
							pc.inDeclaratives=false;
							endDeclaratives = tk;
							tk=tm.getToken();
							if(tk.getToknum()!=10006)
								throw new ExpectedFoundException(tk, error, ".");
							
							continue;
						} else
							throw new UnexpectedTokenException(tk, error);	// end program unexpected here
					} else {
						if (tk2.getToknum()==647 && pc.getOptions().isVCobol()) {
							tk=tm.getToken();
							if(tk.getToknum()!=USER_DEFINED_WORD)
								throw new ExpectedFoundException(tk, error, ".");
							
							String programToEnd = tk.getWord();
							CobolProgram cp = (CobolProgram)pc;
							if (!programToEnd.equalsIgnoreCase(cp.getProgramIdentificationDivision().getProgramId().getWord().replace('_', '-'))) {
								error.print(E_INVALID_PROGRAM_ID, 4, tk, tk.getWord());
							}

							tk=tm.getToken();
							if (tk.getToknum()!=10006) {
								throw new ExpectedFoundException(tk, error, ".");
							}

							goOn = false;
							
						} else {
							tm.ungetToken();
							tm.ungetToken();
							goOn = false;
							continue;
						}
					}
					break;
				
				// Paragraph or section header. In declaratives, a name already in dList marks the
				// earlier entry as duplicate and adds the new one flagged duplicate. If either of
				// the two is a section, a duplicate-procedure error is printed as well. Main
				// paragraphs get the same duplicate flagging without the section error.
				case TK_INTEGER:
				case USER_DEFINED_WORD:
					if(pc.inDeclaratives) {
						Paragraph p;
						if((p=getParagraph(tk.getWord(),true))!=null) {
							p.setIsDup();
							dList.addItem(new Paragraph(pc,tk,tm,error,true,this));
							if(!(p.isSection || dList.getLast().isSection)) {
								continue;
							} else {
								error.print(E_DUPLICATE_PROCEDURE,4,tk,tk.getWord());
								continue;
							}
						}
						dList.addItem(new Paragraph(pc,tk,tm,error,false,this));
					} else {
						Paragraph p;
						if((p=getParagraph(tk.getWord(),false))!=null) {
							p.setIsDup();
							pList.addItem(new Paragraph(pc,tk,tm,error,true,this));
						} else {
							pList.addItem(new Paragraph(pc,tk,tm,error,false,this));
						}
					}
					break;
				// Statements that appear before any paragraph name are wrapped in a synthetic
				// paragraph named PROCEDURE at the statement's line. The statement token is pushed
				// back so the Paragraph constructor reads it.
				default:
					// statements without an explicit paragraph name
					tm.ungetToken();
					Token parTk = new Token(USER_DEFINED_WORD,"PROCEDURE",tk.getFLN(),0,tk.getFileName());
					parTk.setFileIndex(tk.getFileIndex());
					Paragraph par = new Paragraph(pc,parTk,tm,error, this);
					par.setParagraphCodeLimit();
					pList.addItem(par);
			}
		}
		
		// setting paragraph Ids
		Section	sect=null;
		// Ids start at 1 in list order. A section paragraph opens a new Section, and every
		// following paragraph joins it until the next section; paragraphs before the first section
		// belong to none. For P1, S1, P2, S2 the ids are 1 to 4, S1 holds S1 and P2, and P1 has no
		// section. Each section is checked once it is closed.
		int i=1;
		for(Paragraph p=pList.getFirst();p!=null;p=pList.getNext()) {
			p.setIdNumber(i);
			if(p.isSection) {
				if(sect!=null)
					sect.check();
				sList.addItem(sect=new Section(p.getName()));
			}
			if(sect!=null) {
				sect.addParagraph(p);
				p.setSection(sect);
			}
			i++;
		}
		if(sect!=null) {
			sect.check();
			sect=null;
		}
	
		// Declarative ids restart at 1, so ids overlap with main ones and callers tell them apart
		// by the declaratives flag.
		i=1;
		for(Paragraph p=dList.getFirst();p!=null;p=dList.getNext()) {
			p.setIdNumber(i);
			if(p.isSection) {
				if(sect!=null) sect.check();
				dsList.addItem(sect=new Section(p.getName()));
			}
			if(sect!=null) {
				sect.addParagraph(p);
				p.setSection(sect);
			}
			i++;
		}
		if(sect!=null)
			sect.check();


		// The input ended while still inside declaratives.
		if (pc.inDeclaratives) {
			throw new GeneralErrorException(E_UNEXPECTED_END, 4, tk, "in DECLARATIVE", err);
		}
    }

    private void notAllowedInNestedProgram(Pcc p, Token tk) {
        // Only warns, at severity 3, and only when isVCobol() is set and the parent is a nested
        // CobolProgram.
        if (p.options.isVCobol() && p instanceof CobolProgram) {
            if (((CobolProgram)p).isNestedProgram()) {
                error.print(E_NOT_ALLOWED_IN_NESTED_PROGRAM, 3, tk, tk.getWord());
            }
        }
        
    }

    /**
     * Reads DIVISION and an optional period (a missing period is warned and the token pushed
     * back), then the identification division, then an optional environment division that opens
     * with token 455 and DIVISION. The result is registered with the containing program and parsed
     * by start(false). pc must be a CobolProgram, or the cast fails.
     */
    private void dealWithNestedProgram(Pcc pc, TokenManager tm) throws EndOfProgramException, GeneralErrorException {
		Token tk;
		if((tk=tm.getToken()).getToknum()!=409) {
			throw new UnexpectedTokenException(tk, error);
		}
		Token tmp = tm.getToken();
		if(tmp.getToknum()!=10006) { 
			error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
			tm.ungetToken();
		}
		CobolProgram containingProgram = (CobolProgram)pc;
		IdentificationDivision identificationDivision = new IdentificationDivision(pc, tm, error);
		identificationDivision.doCheck();
		EnvironmentDivision	environmentDivision;
		if((tk=tm.getToken()).getToknum()==455) {
			if((tk=tm.getToken()).getToknum()!=409) {
				throw new UnexpectedTokenException(tk, error);
			}
			tmp = tm.getToken();
			if(tmp.getToknum()!=10006) { 
				error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
				tm.ungetToken();
			}
			environmentDivision = new EnvironmentDivision(pc, tm, error,tk);
		} else {
			environmentDivision = null;
			tm.ungetToken();
		}
		CobolNestedProgram theProgram = new CobolNestedProgram(pc, identificationDivision,
				environmentDivision);
		 containingProgram.addNestedProgram(theProgram);
		 theProgram.start(false);
	}

	/**
	 * Does nothing here, so every BY VALUE/REFERENCE marker is accepted. Subclasses can override
	 * it to throw.
	 */
	protected void isByValueAllowed(Token tk) throws GeneralErrorException {
	}

	private boolean isInLinkage(VariableDeclaration vd) 
	{
		return parent.data!=null 
		   && parent.data.linkSec!=null 
		   && parent.data.linkSec.vars!=null
		   && parent.data.linkSec.vars.exists(vd);
	}
	
	/**
	 * Starts with a copy of all linkage items and removes each one named in USING; for a USING
	 * item that redefines another, the items along its redefines chain are removed instead. The
	 * remaining items that redefine nothing are joined with commas and reported at severity 2.
	 * Example: linkage A, B, C with USING A gives the warning text "B,C".
	 */
	private void checkUsingWithLinkage() 
	{
		if(parent.data!=null 
		   && parent.data.linkSec!=null
		   && parent.data.linkSec.vars!=null) 
		{
			VariableName vnu = null;
			String mess = null;
			VariableDeclarationList undList = new VariableDeclarationList();
			undList.addListObject(parent.data.linkSec.vars);
			for(VariableDeclaration vdl=parent.data.linkSec.vars.getFirst();
				vdl!=null;vdl=parent.data.linkSec.vars.getNext())
			{
				if(using!=null) {
					for(vnu=using.getFirst();vnu!=null;vnu=using.getNext()) {
						if(vnu.getVarDecl()==vdl) {
							if(vdl.getRedefinesVar()!=null) {
								while((vdl=vdl.getRedefinesVar())!=null) {
									undList.deleteObject(vdl);
								}
							} else {
								undList.deleteObject(vdl);
							}
						}
					}
				}
			}
			for(VariableDeclaration vdl=undList.getFirst();vdl!=null;vdl=undList.getNext()) {
				if(vdl.getRedefinesVar()==null) {
					if(mess==null)
						mess=vdl.getName();
					else
						mess+=","+vdl.getName();
				}
			}
			if(mess!=null) {
				error.print(W_USING_LINKAGE_MISMATCH,2,firstToken,mess);
			}
		}
	}
	

	/**
	 * Main-paragraph count, used as the upper bound of generated perform ranges.
	 */
	public int getParCount() {
		return pList.getItemNum();
	}
	
	/**
	 * Only main paragraphs are checked here. Declarative paragraphs are not visited.
	 */
	public void check() throws GeneralErrorException {
		for(Paragraph p=pList.getFirst();p!=null;p=pList.getNext())
			p.check();
	}

	/**
	 * Emits nothing when there are no entry points. Otherwise it writes the $entryPoints name
	 * array, its getter and call(int ep, Object[] argv), whose switch case i serves the i-th
	 * entry. Entry arguments go through usingCode with no by-value set, so none of them is treated
	 * as by value.
	 */
	private void entryPointCode(StringBuffer Return) {
		if(parent.entryPoints.size()==0)
		    return;
		Return.append("   ");
		if(!parent.getSplitFlag())
			Return.append("private ");
		Return.append("String $entryPoints[] = {");
		String nm;
		for(Iterator el=parent.entryPoints.iterator();el.hasNext();)
		{
			nm=((Entry)el.next()).getName();
			Return.append(nm);
			if(el.hasNext()) 
				Return.append(","+eol);
		}
		Return.append(eol);
		Return.append("   };"+eol);
		Return.append("   public String[] getEntryPoints () {"+eol);
		Return.append("      return $entryPoints;"+eol);
		Return.append("   }"+eol);

		Return.append("   public Object call (int ep, Object[] argv){"+eol);
		Return.append("      "+getSwitchesCode());
		Return.append(eol);
		Return.append("      int go;"+eol);
		Return.append("      com.veltera.rts.Version.checkVersion (");
		if(parent.getSplitFlag())
			Return.append(parent.getClassName()+".");
		Return.append("this);"+eol);
		// argl is declared here because usingCode emits a switch on it.
		Return.append("      final int argl=(argv==null)?0:argv.length;");
		Return.append(eol);
		Return.append("      switch(ep) {"+eol);
		int parCount = getParCount();
		Object[] epa = parent.entryPoints.toArray();
		int i;
		for(i=0; i < parent.entryPoints.size(); i++)
		{
		Entry en = (Entry)epa[i];
		Return.append("      case "+i+":"+eol);
			if(en.using.getItemNum()>0) {
				usingCode(en.using,null,Return);
			}
		prePutPerform(Return);
		// The paragraph that contains the entry decides where execution continues after the entry
		// method returns.
		Paragraph par = en.getParent().parent;

		if(tm.getOptionList().getOption("-d")!=null) {
			par.getDebugEnterCode(Return,true);
			Return.append(eol);
		}

		// A positive result from the entry method is a jump target, and execution performs from
		// there to the last paragraph. Otherwise it continues at the paragraph after the
		// containing one. With the entry in paragraph 3 of 5, the else branch is perform(4,5);
		// with the entry in paragraph 5, parNum is 6, which exceeds the count, so no else branch
		// is emitted.
		Return.append("      if ((go=");
		Return.append(en.getMethodName());
		Return.append(") > 0) perform (go,");
		Return.append(parCount);
		Return.append(");");

			int parNum=par.getIdNumber()+1;
			if(parNum<=parCount)
			{
				Return.append(eol);
				Return.append("      else perform (");
				Return.append(parNum);Return.append(",");Return.append(parCount);
				Return.append(");");
			}
		Return.append(eol);
		// A GotoException re-enters the paragraph loop at the paragraph number it carries.
		Return.append("      } catch (GotoException ex$) { ");
		Return.append(eol);
		Return.append("        perform (ex$.parNum,");
		Return.append(parCount);
		Return.append(");");

		Return.append(eol);
		postPutPerform(Return);
		Return.append("         break;"+eol);
		}
		Return.append("      }"+eol);
		Return.append("      return ");
		// Returns the RETURNING item's code when present, otherwise the generic return code from
		// Verb.
		if(returning!=null) {
			Return.append(returning.getCode());
		} else {
			Return.append(Verb.getReturnCode());
		}
		Return.append(";"+eol);
		Return.append("   }"+eol);
	}

	/**
	 * Cases run from the parameter count down to 1 with no breaks, so they fall through. With 3
	 * parameters and argl 2, case 2 binds argv[1], falls to case 1, which binds argv[0], and case
	 * 0 ends the switch. An argl above the count hits default and binds all three. Each binding
	 * targets the base of the item's redefines chain.
	 */
	private void usingCode(VariableNameList usng, HashSet bValVar, StringBuffer Return) {
		boolean dashCP=tm.getOptionList().getOption("-xms")!=null;
		Return.append(eol);
		Return.append("      switch (argl) {");
		Return.append(eol);
		Return.append("      default:"+eol);
		VariableDeclaration vd,vdr;
		VariableName vn;
		for(int i=usng.getItemNum();i>0;i--)
		{
			Return.append("      case ");
			Return.append(i);
			Return.append(": ");
			vn = usng.getAt(i-1);
			boolean isByValue = bValVar!=null && bValVar.contains(vn);
			// walk to the base of the redefines chain
			for(vd=vn.getVarDecl();
			    (vdr=vd.getRedefinesVar())!=null;
			    vd=vdr) {
			}
			Return.append(vd.getUnivoqueName());
			// Object references are assigned by cast, while data items are linked to the caller's
			// CobolVar.
			if(vd.isObjectReference()) {
				Return.append("=(");
				Return.append(vd.getTypeName());
				Return.append(")argv[");Return.append(i-1);
				Return.append("];");
			} else {
				Return.append(".link((CobolVar)argv[");Return.append(i-1);
				Return.append("]);");
			}
			Return.append(eol);
		}
		Return.append("      case 0: break;");
		Return.append(eol);
		Return.append("      }"+eol);
		// With -xms, a second switch resets the parameters the caller did not pass. Its cases go
		// from 0 upward and fall through: with 3 parameters and argl 1, the second and third items
		// are linked to lnkNull or set to null. When argl is at least the count, no case matches
		// and nothing is reset.
		if(dashCP) {
			Return.append("      switch (argl) {");
			Return.append(eol);
			for(int i=0;i<usng.getItemNum();i++)
			{
				Return.append("      case ");
				Return.append(i);
				Return.append(": ");
				for(vd=usng.getAt(i).getVarDecl();
				    (vdr=vd.getRedefinesVar())!=null;
				    vd=vdr) {
				}
				Return.append(vd.getUnivoqueName());
				if(vd.isObjectReference()) {
					Return.append("=null;");
				} else {
					Return.append(".link(");
					Return.append(LinkageSection.
					    lnkNull.getCode());
					Return.append(");");
				}
				Return.append(eol);
			}
			Return.append("      }"+eol);
		}
	}

	/**
	 * Opens a try block that postPutPerform closes. The two must be emitted as a pair with the
	 * perform code between them.
	 */
	private void prePutPerform(StringBuffer Return) 
	{
		Return.append("      try {"+eol);
		
		boolean debug = tm.getOptionList().getOption("-d")!=null;
		if(debug) {
			getDebugEnterCode(Return);
			Return.append(eol);
		}
	}
	private void putPerform(StringBuffer Return,int start, int end) 
	{
		prePutPerform(Return);
		Return.append("         perform ("+start+","+end+");"+eol);
		postPutPerform(Return);
	}
	
	private void postPutPerform(StringBuffer Return) 
	{
		boolean debug = tm.getOptionList().getOption("-d")!=null;
		
		// A GobackException with a non-null value returns that value from the generated method; a
		// null value falls through to the method's normal return.
		Return.append("      } catch (GobackException ex$) { "+eol);
	    Return.append("         if(ex$.getReturnValue()!=null) "+eol);
		Return.append("            return ex$.getReturnValue();"+eol);
		Return.append("      } finally { "+eol);
		if(debug) {
			Return.append("      ");
			getDebugExitCode(Return);
			Return.append(eol);
		}
		CobolProgram cp = (CobolProgram)parent;
		// finalize() runs in the finally block when the -coe or -zi option is set or the program
		// type is 527. parent must be a CobolProgram for the cast.
		if (tm.getOptionList().getOption("-coe") != null || tm.getOptionList().getOption("-zi") != null
		    || cp.getProgramIdentificationDivision().getProgramType() == 527) {
			Return.append("         finalize();"+eol);
		}
		Return.append("      }"+eol);
		if(parent.data!=null && parent.data.screenSec!=null || parent.useScreen)
			Return.append(eol);
	}

	
	/**
	 * Returns an empty string when the environment division, configuration section or special
	 * names is absent.
	 */
	private String getSwitchesCode() {
		EnvironmentDivision e = parent.getEnvironmentDivision();
		if(e!=null) {
			ConfigurationSection c = e.getConfigurationSection();
			if(c!= null) {
				SpecialNames sn = c.getSpecialNames();
				if(sn!= null) {
					return sn.getSwitchesCode(new StringBuffer());
				} else {
					return "";
				}
			} else {
				return "";
			}
		} else {
			return "";
		}
	}
	
	private void callCode(StringBuffer Return)
	{
		Return.append("   public Object call(Object argv[]) {"+eol);
		Return.append("      com.veltera.rts.Version.checkVersion (");
		if(parent.getSplitFlag())
			Return.append(parent.getClassName()+".");
		Return.append("this);"+eol);
		Return.append ("      " + getSwitchesCode());


		// Three argument paths: USING binds through usingCode with the by-value set; CHAINING
		// copies values; with neither, the argument strings are saved once into gArgs.
		if(using.getItemNum()>0) 
		{
			Return.append("final int argl=(argv==null)?0:argv.length;");
			Return.append(eol);
			usingCode(using,byValueVars,Return);
		}
		else if(chaining.getItemNum()>0)
		{
			Return.append("      if (argv != null) {"+eol);
			// Cases count down from the last chaining item and fall through. With 2 items and
			// argv.length 1, case 0 sets only the first item; with length 5, default sets both.
			// case -1 matches an empty array. Each value goes through set(CobolVar) when it is a
			// CobolVar and through the generic set otherwise.
			Return.append("         switch (argv.length - 1) {"+eol);
			Return.append("         default:"+eol);
			VariableName vn=chaining.getLast();
			for(int i=chaining.getItemNum()-1;vn!=null;i--)
			{
				Return.append("         case ");Return.append(i);
				Return.append(": if (argv[");
				Return.append(i);Return.append("] instanceof CobolVar)");
				Return.append(eol);
				Return.append("               ");
				Return.append(vn.getCode());
				Return.append(".set((CobolVar)argv[");Return.append(i);
				Return.append("]);");
				Return.append(eol);
				Return.append("            else");
				Return.append(eol);
				Return.append("               ");
				Return.append(vn.getCode());
				Return.append(".set(argv[");Return.append(i);
				Return.append("]);"+eol);
				vn=chaining.getPrevious();
			}
			Return.append("         case -1:"+eol);
			Return.append("         }"+eol);
			Return.append("      }"+eol);
		} else {
			// Saves the arguments only while gArgs is still null, skipping null entries, and
			// publishes them through Factory.
			Return.append ("if (gArgs == null && argv != null) {" + eol);
			Return.append ("         gArgs = new String[argv.length];"+eol);
			Return.append ("         for (int i = 0; i < argv.length; i++)"+eol);
			Return.append ("            if (argv[i] != null)" + eol);
			Return.append ("               gArgs[i] = argv[i].toString();" + eol);
			Return.append ("         Factory.get().gArgs = gArgs;" + eol);
			Return.append ("      }" + eol);
		}
		putPerform(Return,1,getParCount());
		Return.append("      return ");		
		if(returning!=null) {
			Return.append(returning.getCode());
		} else {
			Return.append(Verb.getReturnCode());
		}
		Return.append(";"+eol);
		Return.append("   }"+eol);
	}

	/**
	 * Writes one chunk of the paragraph dispatcher; getCode calls it for 1500 paragraphs at a
	 * time. The chunk starting at 1 becomes the public perform(begin,end) loop. Later chunks
	 * become private perform$N with N = begin/1500+1: begin 1501 gives perform$2 and begin 3001
	 * gives perform$3. A later chunk returns a nonzero paragraph number to jump to, or 0.
	 */
	private void performCode(StringBuffer Return,int begin,int end) 
	{
		boolean isFirst = begin == 1;
		boolean isLast = end == pList.getItemNum();
		int index = begin/1500 + 1;
		Paragraph p;
		if (isFirst) {
			Return.append("   public void perform (int begin, int end) {" + eol);
		} else {
			Return.append("   private int perform$"+index+" (int begin, int end) throws GotoException, ExitSectionException {" + eol);
		}
		int i;
		// With end 0 (no paragraphs) only the method header and closing brace are written, so
		// perform does nothing.
		if(end>0) {
			if (isFirst) {
				Return.append("      boolean goOn = true;" + eol);
				Return.append("      while (goOn) {" + eol);
				Return.append("         try {" + eol);
			}
			Return.append("            switch (begin) {" + eol);
			for (i = begin; i <= end; i++)
			{
				p = pList.getAt(i - 1);
				Return.append("            case " + i + ":" + eol);
				// A paragraph that contains a GO TO returns its target number. A positive target
				// leaves the switch so the loop restarts there, or, in a later chunk, returns it
				// to the caller.
				if(p.hasGoto()) {
					Return.append("               if ((begin = ");
					Return.append(p.getJavaName());
					if (isFirst) {
						Return.append("()) > 0) break;");
					} else {
						Return.append("()) > 0) return begin;");
					}
				} else {
				  Return.append("               begin = ");
				  Return.append(p.getJavaName());
				  Return.append("();");
				}
				Return.append(eol);
				// Each case stops when it is the requested end. Otherwise it falls through into
				// the next paragraph's case, which is how a range of paragraphs executes in order.
				Return.append("               if (end == " + i + ") {" + eol);
				if (isFirst) {
					Return.append("                  goOn = false;" + eol);
				}
				Return.append("                  break;" + eol);
				Return.append("               }" + eol);
				// On the chunk's last case, begin is moved past the chunk so default hands off to
				// the next perform$ method.
				if (!isLast && i == end) {
					Return.append("               begin = " + (end + 1) + ";"  + eol);
				}
			}
			Return.append("            default:"  + eol);
			if(!isLast) {
				Return.append("               if ((begin = perform$");
				Return.append(index+1);
				if (isFirst) {
					Return.append("(begin, end)) > 0) break;");
				} else {
					Return.append("(begin, end)) > 0) return begin;");
				}
				Return.append(eol);
			}
			if (isFirst) {
				Return.append("               goOn = false;" + eol);
			}
			Return.append("               break;" + eol);
			Return.append("            }" + eol);
			// Only the first chunk catches: GotoException restarts the loop at its paragraph
			// number, and ExitSectionException ends the perform.
			if (isFirst) {
				Return.append("         } catch (GotoException e) {" + eol);
				Return.append("            begin = e.parNum;" + eol);
				Return.append("         } catch (ExitSectionException e) {" + eol);
				Return.append("            goOn = false;" + eol);
				Return.append("         }" + eol);
				Return.append("      }" + eol);
			} else {
				Return.append("         return 0;"  + eol);
			}
		} // if(end>0)
		Return.append("   }" + eol);
	}

	/**
	 * When innerClassCount is positive, paragraph bodies go into a chain of inner_N classes, each
	 * extending inner_(N-1). A new class opens whenever the running method count across
	 * declaratives, main paragraphs and SQL cursor methods reaches a positive multiple of
	 * Pcc.MAX_PARAGRAPHS. A last class holds finalize(), and the dispatch code below is appended
	 * inside it. The updated count is returned so the caller can continue the numbering.
	 */
	public int getCode(StringBuffer Return, int innerClassCount) {
		int i = 0;
        boolean dx = parent.getOption("-dx") != null;
		Return.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		if (innerClassCount > 0) {
			Return.append(eol + "      public class " + "inner_" + innerClassCount + " extends " + "inner_" + (innerClassCount-1));
			Return.append(" {" + eol);
			Return.append("   public " + "inner_" + innerClassCount + "() {}" + eol);
			innerClassCount++;
			Paragraph p;
			for (p = dList.getFirst(); p != null; i++, p = dList.getNext()) {
				if (i > 0 && i % Pcc.MAX_PARAGRAPHS == 0) {
					Return.append("      }");
					Return.append(eol + "      public class " + "inner_" + innerClassCount + " extends " + "inner_" + (innerClassCount-1));
					Return.append(" {" + eol);
					Return.append("   public " + "inner_" + innerClassCount + "() {}" + eol);
					innerClassCount++;
				}
				Return.append(p.getCode());
			}
			for (p = pList.getFirst(); p != null; i++, p = pList.getNext()) {
				if (i > 0 && i % Pcc.MAX_PARAGRAPHS == 0) {
					Return.append("      }");
					Return.append(eol + "      public class " + "inner_" + innerClassCount + " extends " + "inner_" + (innerClassCount-1));
					Return.append(" {" + eol);
					Return.append("   public " + "inner_" + innerClassCount + "() {}" + eol);
					innerClassCount++;
				}
				Return.append(p.getCode());
			}

			for (int idx = 0; idx < parent.sqlCursorMethodsCode.size(); i++, idx++) {
				if (i > 0 && i % Pcc.MAX_PARAGRAPHS == 0) {
					Return.append("      }");
					Return.append(eol + "      public class " + "inner_" + innerClassCount + " extends " + "inner_" + (innerClassCount-1));
					Return.append(" {" + eol);
					Return.append("   public " + "inner_" + innerClassCount + "() {}" + eol);
					innerClassCount++;
				}
				Return.append(parent.sqlCursorMethodsCode.get(idx));
			}
			// Clearing the parent's SQL cursor method list makes sure those methods are written
			// only once.
			parent.sqlCursorMethodsCode.clear();

			Return.append("      }");
			Return.append(eol + "      public class " + "inner_" + innerClassCount + " extends " + "inner_" + (innerClassCount-1));
			Return.append(" {" + eol);
			Return.append("   public " + "inner_" + innerClassCount + "() {}" + eol);
			innerClassCount++;
			Return.append("      public void finalize() {" + eol);
			Return.append(parent.getFinalizeCode() + eol);
			Return.append("      }");
		}
		// Order matters for the emitted class: call, entry points, perform chunks, declaratives,
		// exit-point support, and then the paragraph bodies when no inner classes are used.
		callCode(Return);
		entryPointCode(Return);
		Paragraph p;
		int n = pList.getItemNum();
		if (n > 0) {
			for (i = 1; i <= n; i += 1500) {
				performCode(Return, i, Math.min(n, i + 1500 - 1));
			}
		} else {
			// senza paragrafi
			performCode(Return, 1, 0);
		}
				
		// The declaratives dispatcher works like the first perform chunk but is never split. A
		// begin outside 1..n emits stop-run code, and a GotoException propagates to the caller.
		if (dList.getItemNum() > 0) {			// DECLARATIVES...
			Return.append("   public void declaratives (int begin, int end)");
			Return.append(" throws GotoException {" + eol);
			Return.append("      boolean goOn = true;" + eol);
			Return.append("      while (goOn) {" + eol);
			Return.append("         try {" + eol);
			Return.append("            switch (begin) {" + eol);
			i = 1;
			for (p = dList.getFirst(); p != null; i++, p = dList.getNext())
			{
				Return.append("            case " + i + ":"  + eol);
				if(p.hasGoto()) {
					Return.append("               if ((begin = ");
					Return.append(p.getJavaName());
					Return.append("()) > 0) break;");
				} else {
					Return.append("               begin = ");
					Return.append(p.getJavaName());
					Return.append("();");
				}
				Return.append(eol);
				Return.append("               if (end == " + i + ") {" + eol);
				Return.append("                  goOn = false;" + eol);
				Return.append("                  break;" + eol);
				Return.append("               }" + eol);
			}
			Return.append("            default:" + eol);
			Return.append("               ");
			Stop.getStopRunCode(Return,parent.options,null,null);
			Return.append("               break;" + eol);
			Return.append("            }" + eol);
			Return.append("         } catch (ExitSectionException e) {" + eol);
			Return.append("            goOn = false;" + eol);
			Return.append("         }" + eol);
			Return.append("      }" + eol);
			Return.append("   }" + eol);
		}

		boolean pt2 = parent.getOption("-pt2")!=null;
		// Exit-point support: $exitPoint$ has one slot per paragraph number, sized parCount+1.
		// perform(begin,end,id) records id in slot end (-pt0) or increments it (-pt2), and exit
		// throws the shared exception carrying a number. A catching perform rethrows unless the
		// number matches its own. Example under -pt0: perform(3,7,42) stores 42 in slot 7; exit(7)
		// reads 42, clears the slot and throws; only the perform with id 42 swallows it.
		if(parent.getOption("-pt0")!=null || pt2) 
		{
			Return.append("   ");
			 boolean split = parent.getSplitFlag();
			if(!split)
				Return.append("private ");
			Return.append("final ExitPointException ");
			Return.append(EXT_PNT_EX);
			Return.append(" = new ExitPointException();");
			Return.append(eol);
			
			Return.append("   ");
			if(!split)
				Return.append("private ");
			Return.append("final int ");
			Return.append(EXT_PNT_AR);
			Return.append("[] = new int[");
			Return.append(getParCount()+1);
			Return.append("];");
			
			Return.append(eol);
			Return.append("   private void perform (int begin,int end,int id) {");
			Return.append(eol);
			Return.append("      ");
			Return.append(EXT_PNT_AR);
			if(pt2)
				Return.append("[end]++;");
			else
				Return.append("[end] = id;");
			Return.append(eol);
			
			Return.append("      try {");
			Return.append(eol);
			Return.append("         perform (begin, 0);");
			
			Return.append(eol);
			Return.append("      } catch (ExitPointException _ex) {");
			Return.append(eol);
			Return.append("         ");
			Return.append(EXT_PNT_AR);
			if(pt2)
				Return.append("[end]--;");
			else
				Return.append("[end] = 0;");
			Return.append(eol);
			if(pt2)
				Return.append("         if (end != _ex.num) {");
			else
				Return.append("         if (id != _ex.num) {");
			Return.append(eol);
			Return.append("            throw _ex;");
			Return.append(eol);
			Return.append("         }");
			Return.append(eol);
			Return.append("      }");
			Return.append(eol);
			Return.append("   }");
			Return.append(eol);
			
			Return.append("   private void exit (int id) {");
			Return.append(eol);
			Return.append("      ");
			Return.append(EXT_PNT_EX);
			Return.append(".num = ");
			if(pt2)
				Return.append("id;");
			else {
				Return.append(EXT_PNT_AR);
				Return.append("[id];");
			}
			Return.append(eol);
			if(!pt2) {
				Return.append("      ");
				Return.append(EXT_PNT_AR);
				Return.append("[id] = 0;");
				Return.append(eol);
			}
			Return.append("      throw ");
			Return.append(EXT_PNT_EX);
			Return.append(";");
			Return.append(eol);
			Return.append("   }");
			Return.append(eol);
		}

		// With the -d option, the text written by printConstants is embedded as a string field
		// with a getter, and then the last inner class is closed.
		if (innerClassCount > 0) {
	        if(parent.getOption("-d") != null){
		        Return.append("   String get$ConstantsString = new StringBuffer().append(\"");
		        StringWriter sw = new StringWriter();
                parent.printConstants(new PrintWriter(sw), new int[1]);
		        Return.append(sw);
		        Return.append("\").toString();" + eol);
		        Return.append("   String get$Constants() { return get$ConstantsString; }" + eol);
	        }
			Return.append("      }");
		} else {
			// Without inner classes, declarative bodies are written first, then main paragraphs,
			// then SQL cursor methods, all in the outer class.
			Paragraph p1;
			for(p1 = dList.getFirst();p1!=null;p1=dList.getNext())
				Return.append(p1.getCode());
			for(p1 = pList.getFirst(); p1 != null; p1 = pList.getNext())
				Return.append(p1.getCode());
	
			for (int idx = 0; idx < parent.sqlCursorMethodsCode.size(); idx++) {
				Return.append(parent.sqlCursorMethodsCode.get(idx));
			}
			parent.sqlCursorMethodsCode.clear();
		}
		return innerClassCount;
	}

	/**
	 * Returns a new array copied from the chosen list: dList when declaratives is true, pList
	 * otherwise.
	 */
	public Paragraph[] getParagraphs(boolean declaratives) {
		PList list = declaratives ? dList : pList;
		Paragraph[] Return = new Paragraph[list.getItemNum()];
		list.toArray(Return);
		return Return;
	}

	/**
	 * Declarative paragraphs come first in the result, followed by the main ones.
	 */
	public Paragraph[] getParagraphs() {
		Paragraph[] dPars = getParagraphs(true);
		Paragraph[] pPars = getParagraphs(false);
		Paragraph[] Return = new Paragraph[dPars.length+pPars.length];
		System.arraycopy(dPars, 0, Return, 0, dPars.length);
		System.arraycopy(pPars, 0, Return, dPars.length, pPars.length);
		return Return;
	}
	
	public Section[] getSections(boolean declaratives) {
		PList list = declaratives ? dsList : sList;
		Section[] Return = new Section[list.getItemNum()];
		list.toArray(Return);
		return Return;
	}
	
	/**
	 * Declarative sections come first in the result, followed by the main ones.
	 */
	public Section[] getSections() {
		Section[] dSecs = getSections(true);
		Section[] pSecs = getSections(false);
		Section[] Return = new Section[dSecs.length + pSecs.length];
		System.arraycopy(dSecs, 0, Return, 0, dSecs.length);
		System.arraycopy(pSecs, 0, Return, dSecs.length, pSecs.length);
		return Return;
	}
	
	/**
	 * @see IProcedureDivision#getDeclarativesStart()
	 */
	public Token getDeclarativesStart() {
		return startDeclaratives;
	}

	/**
	 * @see IProcedureDivision#getDeclarativesEnd()
	 */
	public Token getDeclarativesEnd() {
		return endDeclaratives;
	}
	
	/**
	 * id is the 1-based number set during construction, so id 1 maps to element 0.
	 */
	public Paragraph getParagraphById(int id, boolean declarat) {
		if(declarat) {
			return dList.elementAt(id-1);
		} else {
			return pList.elementAt(id-1);
		}
	}
	
	/**
	 * Searches every section whose name equals section (case-sensitive). A paragraph found in two
	 * such sections yields a new DuplicateParagraph marker, and no match yields null.
	 */
	public Paragraph getParagraph(String name, String section, boolean declarat) {
		Paragraph Return = null;
		Enumeration e;
		if(declarat)
			e = dsList.elements();
		else
			e = sList.elements();
		while(e.hasMoreElements()){
			Section	sect = (Section)e.nextElement();
			if(sect.getName().equals(section)) {
				Paragraph p = sect.getParagraph(name);
				if(p!=null) {
					if(Return == null) {
						Return = p;
					} else {
						return new DuplicateParagraph();
					}
				}
			}
		}
		return Return;
	}

	public Paragraph getParagraph(String name, boolean declarat) {
		return getParagraph(name, (Paragraph)null, declarat);
	}

	/**
	 * A hit in p's own section is returned without a duplicate test. Otherwise the whole list is
	 * searched by name, and a paragraph flagged duplicate yields a DuplicateParagraph marker so
	 * callers can report the ambiguity.
	 */
	public Paragraph getParagraph(String name, Paragraph p, boolean declarat) {
		Paragraph Return;
		if(p!=null)
			Return = p.getParagraphInSameSection(name);
		else
			Return = null;
		if(Return==null) {
			if(declarat)
				Return = dList.getByName(name);
			else
				Return = pList.getByName(name);

			if(Return!=null && Return.isDuplicate())
				return new DuplicateParagraph();
		}
		return Return;
	}

	public void getDebugEnterCode(StringBuffer buff) {
		buff.append( getDebugEnterCode(parent,tm.getFileName()) );
	}

	/**
	 * Path separators are normalized to '/' and the path is escaped. Under the split flag, this is
	 * qualified with the class name so the code refers to the enclosing instance.
	 */
	public static String getDebugEnterCode(Pcc parent,String fileName) {
		StringBuffer buff = new StringBuffer();
		
		buff.append ("         Debugger.enterProgram (\"");
		String fn=fileName;
		if(File.separatorChar!='/')
			fn = fn.replace(File.separatorChar,'/');
		buff.append(Pcc.escapeString(fn));
		buff.append("\", ");
		if(parent.getSplitFlag())
			buff.append(parent.getClassName()+".");
		buff.append("this );");
		return buff.toString();
	}

	public static void getDebugExitCode(StringBuffer buff) {
		buff.append( getDebugExitCode() );
	}

	public static String getDebugExitCode() {
		return ("   Debugger.exitProgram ();");
	}

	void getThrows(StringBuffer s) {
	}
	
	public Token getFirstToken() {
		return firstToken;
	}
	
	public VariableName getReturning() {
		return returning;
	}

    public VariableNameList getUsing() {
        return using;
    }

	/**
	 * @see IProcedureDivision#getServiceBridgeOperation()
	 */
	public String getServiceBridgeOperation() {
		return serviceBridgeOperation;
	}

	public Token getElkToken() {
		return elkToken;
	}
	

	public int getFileNumber() {
		return fileNumber;
	}

	public Pcc getPcc() {
		return parent;
	}

	/**
	 * Returns the live byValueVars set, which holds VariableName objects.
	 */
	public java.util.Set 
	getByValueParameters() {
		return byValueVars;
	}

	public VariableNameList getChaining() {
		return chaining;
	}

}
