/*
 * Parses one factory or object part of a COBOL class from the shared token manager, then checks it
 * and writes its Java code. start() must run first: it reads the identification, environment and
 * data divisions, an optional screen section, the methods and the END clause, and fills the fields
 * the later steps read. doCheck() validates the methods, and doCode() writes data declarations and
 * method code. For a factory the declarations are held back and written by writeLiterals(), and
 * unnamed methods are buffered until doCodeUnnamed(). Most lookups go to the parent program or to
 * the linked factory part.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICobolClass;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

/**
 * This object manages the COBOL class parsing.
 * It is a Cobol Program with object specificity. 
 */
public class CobolClass extends Pcc implements ICobolClass {
	private EnvironmentDivision	environment;
	private IdentificationDivision	identification;
	/**
	 * Linked factory part, used by getSelect() and getSelectList() to search its environment
	 * division before this one.
	 */
	private CobolClass factory;
	/**
	 * Set by idDivision() from the token after the identification header, so it is valid only once
	 * start() has run.
	 */
	private boolean isFactory;
	
	private CobolMethodList		allMethods			= new CobolMethodList();

	/**
	 * Filled by writeData() only for a factory part, and read back by writeLiterals().
	 */
	private StringBuffer declDynPart;
	private StringBuffer declFixedVarPart;
	private String declData;
	
	private Token firstToken;
	private Token lastToken;
	/**
	 * Collects the code of unnamed methods during doCode(); it stays null when there are none, and
	 * doCodeUnnamed() then writes nothing.
	 */
	private StringWriter unnamedMethods;
	
	/**
	 * Constructor.
	 */
	public CobolClass(Pcc p, IdentificationDivision id, CobolClass fact) {
		super(p);
		parent = p;
		identification = id;
		// The factory link is set only for a non-null argument, so an object part built without
		// one leaves getSelectList() returning null.
		if (fact != null){
			factory = fact;
		}
	}

	/**
	 * This is the entry for parsing. The structure of the program is from
	 * top-down, so that a required element will break the program and the 
	 * successive element will not be tested. The recovery is done before zone 
	 * (in the division) and after the zone (in the source).
	 */
	boolean start() {
		// Any failure clears result, but parsing goes on so later parts still get their errors
		// reported.
		boolean result = true;
		Token tk;

		try {

		/* Identification Division
		 * A cobol program always starts with this Division
		 */
		try {
			idDivision();
		} catch (GeneralErrorException e1) {
			/*
			 * General recovery, it has synchronized a division.
			 */
			result = false;
			// Skips to a token that can start a later division or section, so one broken division
			// does not stop the rest of the parse.
			tm.skipTill(new int[]{455, 387, 698, 645});
		}
	

		/* Environment Division
		 */
		try {
			if ((tk = tm.getToken()).getToknum() == 455) {
				if ((tk = tm.getToken()).getToknum() != 409) {
					throw new UnexpectedTokenException(tk, error);
				}

				// A missing period is only a warning; the token is pushed back so the division
				// parser sees it.
				if (tm.getToken().getToknum() != 10006) {
					error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
			// The division object is built even when its header is absent, with the unread token
			// pushed back.
			environment = new EnvironmentDivision(this, tm, error, tk);
		} catch (GeneralErrorException e) {
			/*
			 * General recovery.
			 */
			result = false;
			tm.skipTill(new int[]{387, 698, 645});
		}

		/* Data Division
		 */
		try {
			if ((tk = tm.getToken()).getToknum() == 387) {
				if ((tk = tm.getToken()).getToknum() != 409) {
					throw new UnexpectedTokenException(tk, error);
				}

				if (tm.getToken().getToknum() != 10006) {
					error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}

			data = new DataDivision(this, tm, error, tk);

		} catch (GeneralErrorException e) {
			/* Generalerror recovery
			 */
			result = false;
			tm.skipTill(new int[]{698, 645});
		}
		
		// Post-parse checks run after the data division and before the screen section, so screen
		// fields can refer to data items already checked.
		try{
			parent.checkPost();
			if(gEnvironment != null) {
				gEnvironment.check(this);
			}
			
			if(environment != null) {
				environment.check(this);
			}

			if(data != null) { 
				data.check();
			}
			
		} catch (GeneralErrorException e) {
			result = false;
		}

		/*
		 * Screen Section, this step has this position, because inside the Data
		 * Division it can be declared variables used for describe this
		 * section.
		 */
		if ((tk = tm.getToken()).getToknum() == 698) {
			try {
				if (data != null) {
					data.scanScreenSection(tk);
					// Registers the screen variables in the parent.
					loadVariablesScreenSec(); // Carica organicamente le variabili
					// memorizzate nello screen
				} else {
					result = false;
					tm.skipTill(new int[]{645});
				}
			} catch (GeneralErrorException e) {
				/* Generalerror recovery
				 */
				result = false;
				tm.skipTill(new int[]{645});
			}

		} else {
			tm.ungetToken();
		}
		
		
		if ((tk = tm.getToken()).getToknum() == 645) {
			if ((tk = tm.getToken()).getToknum() != 409) {
				error.print(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord());
			} else {
				if (tm.getToken().getToknum() != 10006) {
					error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
					tm.ungetToken();
				}

				while ((tk = tm.getToken()).getToknum() == 518
						|| tk.getToknum() == 517) {
					tm.ungetToken();
					CobolMethod cm = new CobolMethod(this);
					
					// After an earlier failure each method is still parsed, to keep the stream in
					// step, but its result no longer changes result.
					if(result) {
						result = cm.start();				
					} else {
						cm.start();
					}
	
					allMethods.addItem(cm);
				}

				// Pushes back the token that ended the loop, so the END check below reads it.
				tm.ungetToken();
			}
		} else {
			tm.ungetToken();
		}
		
		// The parent's usage check runs once every method has been parsed.
		parent.checkUsed();
		
		// End object
		if ((tk = tm.getToken()).getToknum() == 421) {
			tk = tm.getToken();
			// The keyword after END must match the kind of part read in idDivision(); a mismatch
			// is an error.
			if (isFactory && (tk.getToknum() != 475)){
				error.print(E_EXPECTED_FOUND_MISMATCH, 4, tk, "FACTORY/"+tk.getWord());
				result = false;
			} else if (!isFactory && (tk.getToknum() != 600)){
				error.print(E_EXPECTED_FOUND_MISMATCH, 4, tk, "OBJECT/"+tk.getWord());
				result = false;
			} else {
				Token tk1;
				if ((tk1 = tm.getToken()).getToknum() != 10006) {
					error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
					tm.ungetToken();
				} else {
					// lastToken becomes the closing period when one is present; otherwise it stays
					// the keyword.
					tk = tk1;
				}
			}
			lastToken = tk;
		} else {
			result = false;
			if (isFactory) {
				error.print(E_EXPECTED_FOUND_MISMATCH, 4, tk, "END FACTORY/"+tk.getWord());			
			} else {
				error.print(E_EXPECTED_FOUND_MISMATCH, 4, tk, "END OBJECT/"+tk.getWord());
			}
		}

		return result;
		
		} catch (EndOfProgramException e) {
			error.print(E_UNEXPECTED_END, 4, tm.getLineNumber(), 0, null,
			        null, tm.getFileName());
		    return false;
		} catch (GeneralErrorException e) {
			error.print(E_SYNTAX_ERROR, 4, tm.getLineNumber(), 0, e.toString(), null, tm.getFileName());
		    return false;
		}

	}

	/**
	 * Reads the header, a factory or object keyword, and a period. firstToken is set to the very
	 * first token even when the header is invalid. A missing period after the header is only
	 * assumed, but a missing period after the keyword throws.
	 */
	private void idDivision() throws GeneralErrorException,
			EndOfProgramException {

		Token tk = tm.getToken();
		firstToken = tk;
		/*
		 * 01) <Identification Div>: - <ID-word> DIVISION. FACTORY|OBJECT.
		 */
		if ((tk.getToknum() == 518
				|| tk.getToknum() == 517)
				&& (tk = tm.getToken()).getToknum() == 409) {
			if (tm.getToken().getToknum() != 10006) {
				error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
				tm.ungetToken();
			}
		} else {
			throw new UnexpectedTokenException(tk, error);
		}

		if ((tk = tm.getToken()).getToknum() == 475) {
			isFactory=true;
		} else if ((tk.getToknum() == 600)) {
			isFactory=false;
		} else {
			throw new UnexpectedTokenException(tk, error);
		}

		if ((tk = tm.getToken()).getToknum() != 10006) {
			throw new ExpectedFoundException(tk, error, ".");
		}	

	}

	/**
	 * Registers each screen section variable with the parent and computes its offset from zero; it
	 * does nothing when there is no data division or no screen section.
	 */
	protected void loadVariablesScreenSec() throws GeneralErrorException {

		if (data == null || data.screenSec == null)
			return;
		VariableDeclaration v = data.screenSec.vars.getFirst();
		while (v != null) {
			parent.loadVariable(v);
			v.calcOffset(this, 0);
			v = data.screenSec.vars.getNext();
		}
	}
	
	public void loadVariable(VariableDeclaration v) {
		parent.loadVariable(v);
	}
	
	/**
	 * A factory hands SQL cursors to the parent program, while an object part keeps them in its
	 * own list.
	 */
	public boolean addSqlCursor(SqlDeclareCursor scd) {
		if (isFactory()){
		return parent.addSqlCursor(scd);
	} else {
		return super.addSqlCursor(scd);
	}
	}

	/**
	 * Checks every method and reports methods declared with the same
	 * signature.
	 */
	protected void doCheck() throws GeneralErrorException {
		CobolMethod cm1, cm2;
		// Each method is checked, then compared only with the methods after it, so each pair is
		// compared once. For methods A, B and C the pairs are A-B, A-C and B-C, and the first
		// match throws.
		for (Enumeration e1 = allMethods.elements(); e1.hasMoreElements();) {
			cm1 = (CobolMethod) e1.nextElement();
			cm1.doCheck();
	
			// skip to the methods following cm1
			Enumeration e2;
			// Moves e2 past cm1 so the loop below starts at the next method.
			for (e2 = allMethods.elements(); e2
					.hasMoreElements();) {
				cm2 = (CobolMethod) e2.nextElement();
				if (cm1 == cm2)
					break;
			}
			while (e2.hasMoreElements()) {
				cm2 = (CobolMethod) e2.nextElement();
				if (cm1.hasSameSignature(cm2)) {
					throw new GeneralErrorException(E_DUPLICATE_METHOD, 4, 0, 0,
							cm1.getMethodName(), tm.getFileName(), null, error);
				}
			}
		}		
	}

	boolean getSplitFlag(){
		return parent.getSplitFlag();
	}
	
	/**
	 * Writes data declarations first, then each method in list order; unnamed methods go into a
	 * buffer instead of progFile.
	 */
	protected void doCode(PrintWriter progFile) throws GeneralErrorException {
		PrintWriter unpw = null;
		
		writeData(progFile);

		CobolMethod cm = allMethods.getFirst();
		while (cm != null) {
			if (cm.isUnnamed()) {
				if(unnamedMethods == null) {
					unpw = new PrintWriter(unnamedMethods = new StringWriter());
				}
				cm.doCode(unpw);
			} else {
				cm.doCode(progFile);
			}
			cm = allMethods.getNext();
		}
	}
	
	/**
	 * Call only after doCode(), which fills the buffer.
	 */
	protected void doCodeUnnamed(PrintWriter progFile) {
		if(unnamedMethods != null) {
			progFile.print(unnamedMethods);
		}
	}

	/**
	 * A factory keeps the data and environment code in declData and the dynamic and fixed parts in
	 * fields for writeLiterals(); an object part writes them at once. Fixed variables are always
	 * written here.
	 */
	private void writeData(PrintWriter progFile) throws GeneralErrorException {
		StringBuffer dynPart = new StringBuffer();
		if (data != null) {
			if (isFactory()) {
				declData = data.getCode(dynPart);					
			} else {
				progFile.println(data.getCode(dynPart));					
			}
		}
		if (environment != null) {
			if (isFactory()) {
				declData += environment.getCode(dynPart);
			} else {
				progFile.println(environment.getCode(dynPart));
			}
		}
		
		StringBuffer fixedVarPart = new StringBuffer();
		VariableDeclaration v = fixedVars.getFirst();
		while(v != null) {
			progFile.println(v.getCode(fixedVarPart));
			v = fixedVars.getNext();
		}
		
		if (isFactory()){
			declDynPart = dynPart;
			declFixedVarPart = fixedVarPart;
		} else {
			// With the split flag the count starts at 0 with prefix "oinner_"; writeDeclaration
			// returns the next count. If it returns 3, the initializer below is "{ new oinner_2();
			// }", creating the last inner class.
			int innerClassCount = -1;
			String innerPrefix = null;
			if (getSplitFlag()) {
				innerClassCount = 0;
				innerPrefix = "oinner_";
			}
			innerClassCount = writeDeclaration(progFile, dynPart, fixedVarPart, false,
					innerClassCount, innerPrefix, false, false);		
			if (getSplitFlag()) {
				progFile.println("   { new " + innerPrefix + (innerClassCount-1) + "(); }");
			}
		}
		
		// Each collected call token gets a public field holding a new instance of its class.
		if (calls.size() > 0) {
			for (Enumeration e = calls.elements(); e.hasMoreElements();) {
				Token tk = (Token) e.nextElement();
				progFile.println("public   " + Call.getClassName(tk) + " " + Call.getObjName(tk) 
						+ " = new " + Call.getClassName(tk) + "();");
			}
		}


	}

	/**
	 * Only a factory writes anything here: the held declarations, and with the split flag a static
	 * initializer for the last "finner_" class. It always returns 0.
	 */
	protected int writeLiterals(PrintWriter progFile) {
		if (isFactory()){
			progFile.println(declData);
			int innerClassCount = -1;
			String innerPrefix = null;
			if (getSplitFlag()) {
				innerClassCount = 0;
				innerPrefix = "finner_";
			}
			innerClassCount = writeDeclaration(progFile, declDynPart, declFixedVarPart, true,
					innerClassCount, innerPrefix, false, false);
			if (getSplitFlag()) {
				progFile.println("   static { new " + innerPrefix + (innerClassCount-1) + "(); }");
			}
		}
		return 0;
	}

	protected boolean isFactory() {
		return isFactory;
	}

	public String getClassName() {
		return parent.getClassName();
	}

	public String getFullClassName() {
		return parent.getFullClassName();
	}

	public String getInheritsClass(){
		return parent.getInheritsClass();
	}
	
	public String[] getImplementsClass(){
		return parent.getImplementsClass();
	}

	public boolean isThisClass(String s) {
		return parent.isThisClass(s);
	}
	
	public CobolMethod[] getAllMethods() {
		return allMethods.toArray();
	}

	/**
	 * Returns the first method whose name equals name exactly, or null when there is none.
	 */
	protected CobolMethod getMethod(String name) {
		CobolMethod[] all = getAllMethods(); 
		int i;
		CobolMethod method=null;
		
		for(i=0;i<all.length;i++) {
			if(all[i].getMethodName().equals(name)) {
				method = all[i];
				break;
			}
		}
		
		return method;
	}
	
	public MyClass existsClass(String className) throws ClassNotFoundException {
		return parent.existsClass(className);
	}

	/**
	 * Looks in this part first and falls back to the parent when nothing is found.
	 */
	public SpecialNamesClass getSpecialNamesClass(String name) {
		SpecialNamesClass specialNames = super.getSpecialNamesClass(name);
		if (specialNames == null) {
			specialNames = parent.getSpecialNamesClass(name);
		}
		return specialNames;
	}

	/**
	 * Returns only the factory's selects; with no factory or no factory environment it is null.
	 */
	public SelectList getSelectList() {
		SelectList selectList = null;
		if(factory != null && factory.environment != null) {
			selectList = factory.environment.getSelects();
		}
		return selectList;
	}

	/**
	 * Searches the factory first, then this part's selects by file name word, and returns null
	 * when neither has a match.
	 */
	public Select getSelect(String fileName) {
		SelectList sl;
		Select s;
		
		if(factory != null) {
			if((s = factory.getSelect(fileName)) != null) {
				return s;
			}
		}

		s = null;
		if(environment != null) {
			if((sl = environment.getSelects()) != null) {
				for(s = sl.getFirst();
					(s != null) && (!fileName.equals(s.fileName.getWord()));
						s = sl.getNext());
			}
		}
		
		return s;
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Token getLastToken() {
		return lastToken;
	}
}
