/*
 * Parses the ENVIRONMENT DIVISION body into at most one CONFIGURATION SECTION (token 366) and at
 * most one INPUT-OUTPUT SECTION (token 531). The constructor stops at tokens 387, 645, 517, 518 or
 * at any other token, and pushes that token back. An error while parsing a section skips to the
 * next dot, and parsing goes on. check and getCode pass their work on to whichever sections exist.
 * getCode and makeEFDFile also start EFD output when any of the -efd, -efa, -efc or -efo= options
 * is set.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEnvironmentDivision;

public class EnvironmentDivision implements CobolToken, ErrorsNumbers, IEnvironmentDivision {
	TokenManager tm;
	Errors error;
	ConfigurationSection confSec;
	private InputOutputSection IOsec;
	Pcc pc;
	private Token firstToken;
	
	public EnvironmentDivision(Pcc pcc, TokenManager tokenManager, Errors errors, Token firstToken) throws GeneralErrorException, EndOfProgramException {
		this.firstToken = firstToken;
		pc						= pcc;
		boolean goOn			= true;
		Token tk=null;
		error= errors;
		tm=tokenManager;
		// goOn is tested first, so after the default case no extra token is read. The token that
		// stopped the loop is the one pushed back at the end.
		while (goOn && (tk = tm.getToken()).getToknum()!=387 && 
				tk.getToknum()!=645 && 
				tk.getToknum()!=517 &&
				tk.getToknum()!=518){
			switch(tk.getToknum()) {
			case 366 : {
				// A repeated section is thrown out of the constructor, because this throw happens
				// before the try block.
				if (confSec != null) {
					throw new GeneralErrorException(E_DUPLICATE_DEFINITION,4, tk,tk.getWord(),error);
				}
				// Under VCobol a CobolProgram gets a severity-3 error here, but parsing of the
				// section still continues.
				notAllowedInNestedProgram(pcc, tk);
				try {
					// Inside a CobolMethod the configuration section is rejected with a syntax
					// error, and no section object is created.
					if (pcc instanceof CobolMethod) {
						throw new SyntaxErrorException(tk, tk.getWord(), error);
					} else {
						confSec = new ConfigurationSection(pc, tm, error, tk);
					}
				} catch (GeneralErrorException ge) {
					// For recovery, the field stays null and the rest of the clause, up to the
					// dot, is skipped.
					tm.skipToDot();
				}
				break;
			}
			case 531 : {
				if (IOsec != null) {
					throw new GeneralErrorException(E_DUPLICATE_DEFINITION,4,tk, tk.getWord(),error);
				}
				try {
					IOsec = new InputOutputSection(pc,tm,error, tk);
				} catch (GeneralErrorException ge) {
					tm.skipToDot();
				}
				break;
			}
			default						: goOn = false;
			} // switch(tk.getToknum())
		}  // while
		tm.ungetToken();
	}

	private void notAllowedInNestedProgram(Pcc pcc, Token tk) {
		if (pcc.options.isVCobol() && pcc instanceof CobolProgram) {
			error.print(E_NOT_ALLOWED_IN_NESTED_PROGRAM,
					3, 
					tk,
					tk.getWord());
		}
	}

	public void check(Pcc pc) {
		if (confSec != null) {
			confSec.check(pc);
		}
		if (IOsec != null) {
			IOsec.check(pc);
		}
	}
	/**
	 * Returns null when the program has no INPUT-OUTPUT SECTION.
	 */
	public SelectList getSelects() {
		if (IOsec != null) {
			return IOsec.selects;
		} else {
			return null;
		}
	}
	/**
	 * Permette di accedere alla lista delle clausole della 
	 * CONFIGURATION SECTION.
	 * 
	 * @return lista delle clausole della 
	 * CONFIGURATION SECTION oppure null se la sezione non
	 * e' definita nel programma.
	 */
	public ConfigurationSection getConfigurationSection() {
		return confSec;
	}

	public InputOutputSection getInputOutputSection() {
		return IOsec;
	}
	/**
	 * dynPart is passed to both sections so they can add to it while their code is built.
	 */
	public String getCode(StringBuffer dynPart) throws GeneralErrorException {
		StringBuffer b=new StringBuffer();
		
		b.append("/* class = ["+getClass().getName()+"] */"+eol);
		
		if(confSec!=null)
			b.append(confSec.getCode(dynPart));
		if(IOsec!=null) {
		    b.append(IOsec.getCode(dynPart));
		    if (pc.options.getOption("-efd") != null ||
		    		pc.options.getOption("-efa") != null ||
		    		pc.options.getOption("-efc") != null ||
		    		pc.options.getOption("-efo=") != null) {
		    	IOsec.makeEFD();
		    }
		}
		
		return b.toString();
	}
	/**
	 * Runs EFD generation on its own, using the same option test as getCode.
	 */
	public void makeEFDFile() throws GeneralErrorException {
		if(IOsec != null &&
				(pc.options.getOption("-efd") != null ||
		    		pc.options.getOption("-efc") != null ||
		    		pc.options.getOption("-efa") != null ||
		    		pc.options.getOption("-efo=") != null)) {
			IOsec.makeEFD();
		}
		
	}
	public Token getFirstToken() {
		return firstToken;
	}
}
