/*
 * Parses the configuration section header and its paragraphs from the token stream. It keeps the
 * SpecialNames and Repository parsers and the program collating sequence name. The constructor
 * reads paragraphs until one of five ending tokens or an unrecognized token, then pushes that
 * token back for the caller. check(Pcc) later validates the collating sequence against the
 * SpecialNames alphabets, and getCode emits the SpecialNames code.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IConfigurationSection;

public class ConfigurationSection implements CobolToken, ErrorsNumbers,
                                             IConfigurationSection {
    TokenManager tm;
    Errors error;
    SpecialNames specNames;
    Repository repository;
    Pcc pc;
    private Token programCollatingSeq;
    private Token firstToken;
    
    public ConfigurationSection(Pcc pc, TokenManager t, Errors err, Token firstToken)
            throws GeneralErrorException, EndOfProgramException {
        this.firstToken = firstToken;
        boolean goOn = true;
        error = err;
        tm = t;
        Token tk;
        // Token 702 must open the section and a period must follow. A missing period is reported
        // at severity 3 and parsing goes on.
        if ((tk = tm.getToken()).getToknum() != 702)
            throw new UnexpectedTokenException(tk, err);
        
        if(tm.getToken().getToknum() != 10006)
            {
            error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
            tm.ungetToken();
            }
        
        while (goOn && (tk = tm.getToken()).getToknum() != 531
                && tk.getToknum() != 387 &&
                      tk.getToknum() != 645 && tk.getToknum()!=517 && tk.getToknum() != 518) {
            switch (tk.getToknum()) {
                case 731 : {          
                    // A second paragraph of this kind is a duplicate-definition error. If
                    // SpecialNames throws, the sentence is skipped and specNames stays null. The
                    // collating sequence passed in is non-null only when the case 601 paragraph
                    // came earlier.
                    if (specNames != null)
                        throw new GeneralErrorException(E_DUPLICATE_DEFINITION,
                                4, tk, tk.getWord(), error);
                    try {
                        specNames = new SpecialNames(pc, t, error, programCollatingSeq, tk);
                    } catch (GeneralErrorException e) {
                        tm.skipToDot();
                    }
                    break;
                }
                case 601: {
	          if(tm.getToken().getToknum() != 10006)
	              {
      	              error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
	              tm.ungetToken();
	              }
		    // Scans up to the period for a collating sequence given as 334 709, 709, or 647 with
		    // an optional 334 and then 709. Each form is followed by the name that collSequence
		    // reads. A second declaration is rejected, and other tokens are ignored.
		    for(tk=tm.getToken(); tk.getToknum()!=10006; tk=tm.getToken()) {
			switch( tk.getToknum() ) {
			case 334:
			    if( programCollatingSeq != null )
				throw new UnexpectedTokenException(tk,error);
			    tk = tm.getToken();
			    if( tk.getToknum() == 709 ) 
				collSequence();
			    else
				throw new UnexpectedTokenException(tk,error);
			    break;
			case 709:
			    if( programCollatingSeq != null )
				throw new UnexpectedTokenException(tk,error);
			    collSequence();
			    break;
			case 647:
			    if( programCollatingSeq != null )
				throw new UnexpectedTokenException(tk,error);
			    tk = tm.getToken();
			    if( tk.getToknum() == 334 ) {
				tk = tm.getToken();
				if( tk.getToknum() == 709 ) 
				    collSequence();
				else
				    throw new UnexpectedTokenException(tk,error);
			    }
			    else
				if( tk.getToknum() == 709 ) 
				    collSequence();
				else
				    throw new UnexpectedTokenException(tk,error);
			    break;
			default:
			    break;
			}
		    }
		    break;
		}
                case 325 :
                case 679 :
                    try {
                        repository = new Repository(pc, t, error, tk); 
                    } catch(GeneralErrorException e) {
                        pc.notSupportedInVCobol("CONFIGURATION ");
                        tm.skipToDot();
                    }
                    break;
                case 728:
                    if(tm.getToken().getToknum() != 10006)
                        {
                        error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
                        tm.ungetToken();
                        }
                    // The contents of this paragraph are skipped without parsing.
                    tm.skipToDot();
                    break;
                default:
                    goOn = false;
                    break;
            }
        }
        tm.ungetToken();
    }
    
    private void collSequence() 
	throws GeneralErrorException, EndOfProgramException {
	Token tk = tm.getToken();
	// An optional 541 token may come before the name, which must be a user-defined word.
	if( tk.getToknum() == 541 )
	    tk = tm.getToken();
	if(tk.getToknum() != USER_DEFINED_WORD) {
	    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
					    4,
					    tk,
					    tk.getWord(),
					    error);
	}
	programCollatingSeq = tk;
    }

    public SpecialNames getSpecialNames() {
        return specNames;
    }

    public Token getProgramCollatingSeq() {
        return programCollatingSeq;
    }
    public void check(Pcc pc)  {
        // A collating sequence name must match an alphabet in SpecialNames, otherwise
        // E_MISSING_CLAUSE names it. Errors thrown by specNames.check are swallowed.
        if(programCollatingSeq != null) {
            if(specNames == null ||
               specNames.getAlphabet(programCollatingSeq) == null) {
                error.print(E_MISSING_CLAUSE, 4,
                            programCollatingSeq,
                            "ALPHABET " + programCollatingSeq.getWord());
            }
        }
        try {
            if (specNames != null)
                specNames.check(pc);
        } catch (GeneralErrorException ge) {
        }
    }

    public String getCode(StringBuffer dynPart) {
        StringBuffer Return = new StringBuffer();

        // The output begins with a comment naming the class. dynPart is only passed through to
        // SpecialNames.
        Return.append("/* class = [" + getClass().getName() + "] */" + eol);
        if (specNames != null)
            Return.append(specNames.getCode(dynPart));
        return Return.toString();
    }

    public Token getFirstToken() {
        return firstToken;
    }

    public Repository getRepository() {
        return repository;
    }
}
