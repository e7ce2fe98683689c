/*
 * Compiles one COBOL program unit into a Java source file. The constructor creates the built-in
 * registers and loads them into the parent's variable table. start() parses the data division, the
 * optional screen section and the procedure division, runs the checks, fixes the class name and
 * then calls getPhases() to generate source. doCode() writes the file: header and main, data
 * (split across chained inner classes when the split flag is on), environment, declarations,
 * procedure and constant classes. Class name, program name, variable loading, post checks and used
 * checks are forwarded to parent, so that state lives in the parent Pcc, not here.
 */
package com.veltera.compiler;

import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Overrides such as checkPost, checkUsed and loadVariable send the call to parent, while the
 * matching *Impl methods call the Pcc version directly, so the parent can still reach the base
 * behaviour for this program.
 */
public class CobolProgram extends Pcc
{
	IdentificationDivision identification;
	EnvironmentDivision environment;
	/**
	 * Opened in doCode and closed at its end; writeHeader, writeData, writeEnvironment and
	 * writeProcedure write to it and expect it to be open already.
	 */
	PrintWriter progFile;
    private Object metaData;

    /**
     * Raw list filled only through addNestedProgram; this class still reports isNestedProgram() as
     * false.
     */
    private final List nestedPrograms = new ArrayList();
    /**
     * Each of the two Use hooks is set at most once through setAtProgramStart/setAtProgramEnd.
     * When set, writeHeader emits a constructor (start) or a guarded finalize (end) that runs that
     * Use's declaratives paragraph range.
     */
    private Use atProgramStart;
    private Use atProgramEnd;
    /**
     * Field name of the last inner_N instance in split mode; the forwarding methods written by
     * doCode call through it, and writeHeader's split finalize prints the same literal.
     */
    public static final String PROGRAM_FIELD_NAME = "$$theProgram$$";

	public CobolProgram(Pcc p, IdentificationDivision id,
		EnvironmentDivision env)
	{
		super(p);
		// parent must be set before createFixedVars, because that method reads parent's options
		// and loads every register into parent.
		parent = p;
		identification = id;
		environment = env;
		createFixedVars();
	}

	/**
	 * Collects the registers in fixedVars according to the options, then loads them all at the
	 * end. For example, with -cv and -cms set on a non-vCobol run, the list holds RETURN-CODE,
	 * RETURN-UNSIGNED, TRANSACTION-STATUS, EXCEPTION-OBJECT, the tally registry, SORT-RETURN,
	 * SORT-MESSAGE, LIN and COL.
	 */
	protected void createFixedVars() {
		createReturnCodeAndReturnUnsigned();
		Token tk = new Token(USER_DEFINED_WORD, "TRANSACTION-STATUS", 0, 0, tm.getFileName());

		VariableDeclaration vd;
		fixedVars.addItem(vd = VariableDeclaration.getPicX(parent, tm, tk, 2, null));
		vd.setUsed();
		
		tk = new Token(USER_DEFINED_WORD, "EXCEPTION-OBJECT", 0, 0, tm.getFileName());
		fixedVars.addItem(vd = VariableDeclaration.getObject(parent, tk, tm, "java.lang.Throwable", false));
		vd.setUsed();
		
		// Unlike the first entries, the -xms, -cv, -cms and XML registers are built with this
		// program as owner rather than parent.
		if (parent.getOption("-xms") != null) {
			tk = LinkageSection.lnkNull;
			fixedVars.addItem(vd = VariableDeclaration.getPicX(this, tm, tk, 1, null));
			vd.setUsed();
		}
		if (parent.getOption("-cv") != null) {
			fixedVars.addItem(vd = VariableDeclaration.getTallyRegistryDecl(parent, tm));
			vd.setUsed();
			tk = new Token(USER_DEFINED_WORD, "SORT-RETURN", 0, 0, tm.getFileName());
			fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(this, tm, tk, true));
			vd.setGlobal();
			vd.setUsed();
			tk = new Token(USER_DEFINED_WORD, "SORT-MESSAGE", 0, 0, tm.getFileName());
			fixedVars.addItem(vd = VariableDeclaration.getPicX(this, tm, tk, 8, null));
			vd.setGlobal();
			vd.setUsed();
		}
		if (parent.getOption("-cms") != null) {
			tk = new Token(USER_DEFINED_WORD, "LIN", 0, 0, tm.getFileName());
			fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(this, tm, tk, true));
			vd.setGlobal();
			vd.setUsed();
			tk = new Token(USER_DEFINED_WORD, "COL", 0, 0, tm.getFileName());
			fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(this, tm, tk, true));
			vd.setGlobal();
			vd.setUsed();
		}
		
	    // The XML registers are made global but, unlike the ones above, are not marked used. TEXT
	    // passes false as the last any-length flag, while NTEXT and ERRMSG pass true.
	    if(parent.getOptions().isVCobol()) {
	        tk = new Token(USER_DEFINED_WORD, "XML-TEXT", 0, 0, tm.getFileName());
	        vd = VariableDeclaration.getPicAnyLength(this, tm, tk, null, false);
	        vd.setGlobal();
	        fixedVars.addItem(vd);
	        tk = new Token(USER_DEFINED_WORD, "XML-CODE", 0, 0, tm.getFileName());
	        vd = VariableDeclaration.getPicDefaultNum(this, tm, tk, true);
	        vd.setGlobal();
	        fixedVars.addItem(vd);
	        tk = new Token(USER_DEFINED_WORD, "XML-EVENT", 0, 0, tm.getFileName());
	        vd = VariableDeclaration.getPicX(this, tm, tk, 30, null);
	        vd.setGlobal();
	        fixedVars.addItem(vd);
	        tk = new Token(USER_DEFINED_WORD, "XML-NTEXT", 0, 0, tm.getFileName());
	        vd = VariableDeclaration.getPicAnyLength(this, tm, tk, null, true);
	        vd.setGlobal();
	        fixedVars.addItem(vd);
	        tk = new Token(USER_DEFINED_WORD, "XML-ERRMSG", 0, 0, tm.getFileName());
	        vd = VariableDeclaration.getPicAnyLength(this, tm, tk, null, true);
	        vd.setGlobal();
	        fixedVars.addItem(vd);
	    }
	    
		// Loading runs only after every option branch, so each register built above reaches
		// parent's table; loadVariable here would forward to parent as well.
		for(vd = fixedVars.getFirst(); vd != null; vd = fixedVars.getNext()) {
			parent.loadVariable(vd);
		}
	}
	
	/**
	 * Default flavour: RETURN-CODE is a signed default numeric and RETURN-UNSIGNED an unsigned one
	 * that redefines it. Neither is made global, and only RETURN-CODE is marked used.
	 */
	private void createReturnCodeAndReturnUnsignedVelteRa() {

		//crea return-code, e return-unsigned che ne e' il redefines
		Token tk = new Token(USER_DEFINED_WORD, "RETURN-CODE", 0, 0, tm.getFileName());
		VariableDeclaration vd;
		fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(parent, tm, tk, true));
		vd.setUsed();
		tk = new Token(USER_DEFINED_WORD, "RETURN-UNSIGNED", 0, 0, tm.getFileName());
		VariableDeclaration vu;
		fixedVars.addItem(vu = VariableDeclaration.getPicDefaultNum(parent, tm, tk, false));
		vu.setRedefines(vd);
	}
	
	/**
	 * Register size starts at 8 and -cv lowers it to 2. -crcs= then overrides it only with exactly
	 * "2", "4" or "8"; for example, -cv with -crcs=16 stays at 2, and -cv with -crcs=4 gives 4.
	 * isNative is true only when -crco= equals "native", ignoring case.
	 */
	private void createReturnCodeAndReturnUnsignedVCobol() {
		int size = 8;
		boolean isNative = false;
		if (parent.getOptions().getOption("-cv") != null) {
			size = 2;
		}
		if (parent.getOptions().getOption("-crco=") != null) {
			isNative = parent.getOptions().getOption("-crco=").equalsIgnoreCase("native");
		}
		if (parent.getOptions().getOption("-crcs=") != null) {
			String sizeStr = parent.getOptions().getOption("-crcs=");
			if (sizeStr.equals("2")) {
				size = 2;
			} else if (sizeStr.equals("4")) {
				size = 4;
			} else if (sizeStr.equals("8")) {
				size = 8;
			}
		}
		Token tk = new Token(USER_DEFINED_WORD, "RETURN-CODE", 0, 0, tm.getFileName());
		VariableDeclaration returnCodeVariable = VariableDeclaration
				.getSpecialRegisterVar(parent, tm, tk, true, size, isNative);
		// Both registers are global here, and RETURN-UNSIGNED redefines RETURN-CODE with the same
		// size and native setting.
		returnCodeVariable.setGlobal();
		fixedVars.addItem(returnCodeVariable);
		tk = new Token(USER_DEFINED_WORD, "RETURN-UNSIGNED", 0, 0, tm.getFileName());
		VariableDeclaration returnUnsignedVariable = VariableDeclaration
				.getSpecialRegisterVar(parent, tm, tk, false, size, isNative);
		returnUnsignedVariable.setGlobal();
		fixedVars.addItem(returnUnsignedVariable);
		//crea return-code, e return-unsigned che ne e' il redefines
		returnUnsignedVariable.setRedefines(returnCodeVariable);
	}
	
	private void createReturnCodeAndReturnUnsigned() {
		if(parent.getOptions().isVCobol()) {
			createReturnCodeAndReturnUnsignedVCobol();
		} else {
			createReturnCodeAndReturnUnsignedVelteRa();
		}
	}

	@Override
	boolean getSplitFlag() {
		return parent.getSplitFlag();
	}

	@Override
	boolean start()
	{
		// The no-argument form always parses and also generates code.
		return start(true);
	}

	/**
	 * Gives the parent a way to reach the Pcc post check, since checkPost on this class is
	 * redirected to parent.
	 */
	protected void checkPostImpl() throws GeneralErrorException
	{
		super.checkPost();
	}
	
	@Override
	protected void checkPost() throws GeneralErrorException
	{
		parent.checkPost();
	}
	
	
	/**
	 * For vCobol the lookup is resolved through parent; otherwise Pcc's lookup runs against this
	 * program. Both pass null and 0 for the two extra arguments.
	 */
	VariableDeclaration getAny(VariableName vn, boolean checkDimensions, boolean checkUndefined, VariableDeclaration excGrp, boolean onlyGlobal)
			throws GeneralErrorException {
		if(options.isVCobol()) {
			return parent.getAny(vn, checkDimensions, checkUndefined, excGrp, onlyGlobal, null, 0);
		}
		return super.getAny(vn, checkDimensions, checkUndefined, excGrp, onlyGlobal, null, 0);
	}
	
	/**
	 * Always the Pcc lookup, whatever the dialect.
	 */
	VariableDeclaration getAnyImpl(VariableName vn, boolean checkDimensions, boolean checkUndefined, VariableDeclaration excGrp, boolean onlyGlobal)
			throws GeneralErrorException {
		return super.getAny(vn, checkDimensions, checkUndefined, excGrp, onlyGlobal, null, 0);
	}
	
	protected void checkUsedImpl() {
		super.checkUsed();
	}
	
	@Override
	protected void checkUsed() {
		parent.checkUsed();
	}
	
	/**
	 * result turns false on each recoverable error, but parsing goes on so later sections are
	 * still checked. Reaching end of input, or an error not caught by an inner handler, returns
	 * false at once, before doCheck and code generation.
	 */
	@Override
	boolean start(boolean generateCode)
	{
		Token tk;
		boolean result = true;

		try
		{
			// accept the optional division header
			try
			{
				// The header is optional: if the first token is not the header keyword it is
				// pushed back, and tk still refers to it for DataDivision.
				if ((tk = tm.getToken()).getToknum() == 387)
				{
					if ((tk = tm.getToken()).getToknum() !=
						409)
					{
						throw new UnexpectedTokenException(tk,error);
					}
					// accept optional '.'
					if (tm.getToken().getToknum() != 10006)
					{
						error.print(E_PERIOD_ASSUMED, 3, tk,"'.'");
						tm.ungetToken();
					}
				}
				else
				// if the header is missing we assume that
				// it was omitted and give the word back
				{
					tm.ungetToken();
				}
				// do the data division
				data = new DataDivision(this,tm,error,tk);
				
			}
			catch (GeneralErrorException gee)
			{
				result = false;
				// After a data division error, input is skipped to the token that starts the
				// screen section or the procedure division, so the steps below can pick up again.
				tm.skipTill(new int[] {645,698});
			}
			 
			// this must be done even if a previous error occurred
			checkPost();

			if(environment != null)
				environment.check(this);

		// data can be null here if DataDivision failed, so its check and the screen section scan
		// are skipped.
		if(data != null)
			data.check();

			// scan screen section
			if ((tk = tm.getToken()).getToknum() == 698)
			{
				// When data is null the screen section token has already been consumed and nothing
				// is scanned.
				if (data != null)
				try
				{
					data.scanScreenSection(tk);
					// Screen items are loaded only after scanScreenSection has filled
					// data.screenSec.
					loadVariablesScreenSec();
				}
				catch (GeneralErrorException gee)
				{
					result = false;
					tm.skipTill(new int[] {645});
				}
			}
			else
			{
				tm.ungetToken();
			}

			// grab the 'PROCEDURE' token
			try
			{
				if ((tk = tm.getToken()).getToknum() !=
					645)
				{
					throw new ExpectedFoundException(tk,error,"PROCEDURE");
				}
			}
			catch (GeneralErrorException gee)
			{
				result = false;
				// Recovery skips to the PROCEDURE token and then reads it, so tk holds it when
				// ProcedureDivision is built.
				tm.skipTill(new int[] {645});
				tk = tm.getToken();  // we should find a token now
			}

			try
 			{
				// Once any severity 4 error has been counted, the procedure division is parsed
				// with further error reporting switched off.
				if(error.getErrorCount( 4 ) > 0)
					error.ignoreFurtherErrors();
				// do the procedure division
				procedure = new ProcedureDivision(this,tm,error,tk);
				// With -svr, line numbers are normalised right after the procedure tree is built,
				// before checkUsed and doCheck.
				if(getOption("-svr") != null){
				    adjustLineNumbers();
				}
			}
			catch (GeneralErrorException gee)
			{
				result = false;
			}

			checkUsed();
		}
		catch (EndOfProgramException eop)
		{
		    // Unexpected end is reported at the current line of the token manager, and no checks
		    // or code follow.
		    error.print(E_UNEXPECTED_END,4,tm.getLineNumber(),0,null,null,tm.getFileName());
			error.printEndMessage();
			return false;
		}
		catch (GeneralErrorException gee)
		{
			return false;
		}

		try
		{
		if(procedure != null)
			doCheck();
		}
		catch (GeneralErrorException gee)
		{
			result = false;
		}

		if(generateCode)
		{
			try
			{
				// outName is stored first so getClassName (kept in parent) returns it; hyphens
				// become underscores and case follows -jlc. Example: "pay-roll" gives "PAY_ROLL",
				// or "pay_roll" with -jlc.
				setClassName(outName);
				String fileName;
				if(getOption("-jlc") != null)
				{
					fileName = getClassName().replace('-','_')
						.toLowerCase(Locale.US);
				}
				else
				{
					fileName = getClassName().replace('-','_').
						toUpperCase(Locale.US);
				}

				// A severity 2 warning is printed only when a PROGRAM-ID exists and its name
				// differs from the file name, ignoring case.
				if(identification!=null && identification.getProgramId()!=null &&
					!fileName.equalsIgnoreCase(identification.getProgramName()))
					error.print(E_PROGID_MISMATCH,2,
						identification.getProgramId(),
						identification.getProgramName());

				// A name whose first character cannot start a Java identifier gets a '$' prefix,
				// for example "1ABC" becomes "$1ABC".
				if(!Character.isJavaIdentifierStart(fileName.charAt(0)))
					fileName='$'+fileName; // force it to be a valid name
				setClassName(fileName); 
				checkClassName(fileName);
				setClassName( fileName );
			}
			catch (GeneralErrorException gee)
			{
				result = false;
			}

			// Source is generated only when printEndMessage returns false; otherwise the run is
			// marked failed and nothing is written.
			if(!error.printEndMessage())
			try
			{
				getPhases().generateSourceCode(this);
			}
			catch (GeneralErrorException gee)
			{
				return false;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	// Sistema i numeri di riga per avere un numero esatto anche se
	// quest'ultimo si ripete 2 o piu' volte: ad esempio nei
	// perform in linea.
	// In questo caso viene "flaggato" il del FLN.
	private void adjustLineNumbers()
	{
	    Paragraph pars[]=procedure.getParagraphs();
	    int lastLineNumber=procedure.getFirstToken().getFLN();
	    Block b;
	    for(int i=0;i<pars.length;i++){
	        int fln = pars[i].getNameToken().getFLN();
	        if(fln<0){
	            pars[i].getNameToken().setFLN(-fln);
	        }
	        lastLineNumber=fln;
	        b=pars[i].getBlock();
	        lastLineNumber=adjustLineNumbers(b, lastLineNumber);
	      }
	}
	
	
	/**
	 * Depth first over verbs and nested blocks. A negative FLN is made positive only when it
	 * differs from the previous raw value, so in a run of verbs at -12, -12 the first becomes 12
	 * and the second stays -12. The returned value lets the next sibling compare against the end
	 * of a nested block.
	 */
	private int adjustLineNumbers(Block b, int lastLineNumber)
	{
	    VerbList vl = b.getVerbs();
	    Verb v;
	    Block []nested;
	    
	    for (v = vl.getFirst(); v != null; v = vl.getNext())
	    {
	        int fln = v.getKeyWord().getFLN();
	        if(fln<0 && fln != lastLineNumber){
	            v.getKeyWord().setFLN(-fln);
	        }
	        lastLineNumber=fln;
	        nested = v.getNestedBlocks();
	        for (int i = 0; i < nested.length; i++){
	            lastLineNumber=adjustLineNumbers(nested[i],lastLineNumber);
	        }
	    }
	    return lastLineNumber;
	}
	
	/**
	 * final Pcc load, for callers that must bypass the forwarding in loadVariable.
	 */
	protected final void loadVariableImpl(VariableDeclaration vd) {
		super.loadVariable(vd);
	}

	@Override
	public void loadVariable(VariableDeclaration vd) {
		parent.loadVariable(vd);
	}

	/**
	 * Each screen item is loaded into parent and then given its offset from 0 against this
	 * program; nothing happens without a data division or screen section.
	 */
	protected void loadVariablesScreenSec() throws GeneralErrorException {
		if((data != null) && (data.screenSec != null)) {
			for(VariableDeclaration v = data.screenSec.vars.getFirst(); v != null;
				v = data.screenSec.vars.getNext()) {
				parent.loadVariable(v);
				v.calcOffset(this,0);
			}
		}
	}

	@Override
	public SelectList getSelectList()
	{
		SelectList result;

		// null when there is no environment division.
		if (environment != null) result = environment.getSelects();
		else result = null;

		return result;

	}

	//
	// get Select with name fileName or null
	//

	@Override
	public Select getSelect(String fileName)
	{
		Select result = null;
		SelectList sl;

		if (environment != null)
		{
			sl = environment.getSelects();

			if (sl != null)
				for (result = sl.getFirst();
					result != null && !fileName.equals(
					result.fileName.getWord());
					result = sl.getNext()) ;
		}
		return result;
	}

	//
	// get the unique Select with a linage node
	//

	@Override
	public Select getLinageSelect(Token tk, Errors err)
		throws GeneralErrorException
	{
		Select s = null, result = null;
		SelectList sl;

		if (environment != null)
		{
			sl = environment.getSelects();

			if (sl != null)
				for (s = sl.getFirst();
					s != null; s = sl.getNext()
					)
				{
					if (s.hasLinage())
					{
						if (result != null)
							throw new GeneralErrorException(E_AMBIGUOUS, 4,
								tk, tk.getWord(),
								err);
						else
							result = s;
					}
				}

		}
		return result;
	}


        @Override
        public Alphabet []getAlphabets() {
            EnvironmentDivision ed;
            ConfigurationSection cs;
            SpecialNames sn;

            if((ed = getEnvironmentDivision()) != null &&
               (cs = ed.getConfigurationSection()) != null &&
               (sn = cs.getSpecialNames()) != null) {
                return sn.getAlphabets();
            }

            return null;
        }

        @Override
        public Alphabet getAlphabet(Token name) {
            EnvironmentDivision ed;
            ConfigurationSection cs;
            SpecialNames sn;

            if((ed = getEnvironmentDivision()) != null &&
               (cs = ed.getConfigurationSection()) != null &&
               (sn = cs.getSpecialNames()) != null) {

                return sn.getAlphabet(name);
            }

            return null;
        }

	@Override
	public Alphabet getProgramCollatingSeq()
	{
		EnvironmentDivision ed;
		ConfigurationSection cs;
		Token tk;
		SpecialNames sn;

		if((ed = getEnvironmentDivision()) != null &&
		   (cs = ed.getConfigurationSection()) != null)
		{
			if((tk = cs.getProgramCollatingSeq()) != null)
			{
				if ((sn = cs.getSpecialNames()) != null)
					return sn.getAlphabet(tk);
			}
		}
		return null;
	}

	/**
	 * A null lookup result is passed through. A found item that is not an object reference throws
	 * E_TYPE_CLASH at severity 4 on the name token.
	 */
	public VariableDeclaration getObjectReference(VariableName vn)
		throws GeneralErrorException
	{
		VariableDeclaration result = getAny(vn,true);

		if(result!=null && !result.isObjectReference())
			throw new GeneralErrorException(E_TYPE_CLASH, 4,
				vn.getNameToken(),vn.getNameToken().getWord(), error);
		return result;
	}

	/**
	 * getOutddProperty(true) runs before any block check. Every block in allBlocks is then
	 * checked, followed by the screen section.
	 */
	protected void doCheck() throws GeneralErrorException
	{
		getOutddProperty(true); 
		for(Block b = allBlocks.getFirst();b!= null;b = allBlocks.getNext())
			b.check();

		if(data != null && data.screenSec != null)
			data.screenSec.check();

		if (procedure == null)
			throw new GeneralErrorException(E_MISSING_PROCEDURE_DIVISION,4,0,0,getClassName(),tm.getFileName(),null, error);
	}

	/**
	 * Only a comment line naming the runtime class, ended with eol.
	 */
	public String getCode()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("/* class = [" + getClass().getName() + "] */" + eol);
		return buffer.toString();
	}


	/**
	 * Writes in a fixed order: header, data, environment, screen listener, resources, alter
	 * targets, declarations, procedure, then the forwarders, trailer and literals. The inner class
	 * counter is threaded through the steps that make classes.
	 */
	public final void doCode() throws GeneralErrorException
	{
		String path = outDir;

		try
		{

			// outDir is concatenated with no separator added, so it has to end with one. An open
			// failure is wrapped as E_CANNOT_OPEN at severity 4.
			setProgName(path + getClassName() + ".java");

			progFile = new PrintWriter(new FileWriter(getProgName()));
		}
		catch (IOException ex)
		{
			throw new GeneralErrorException(E_CANNOT_OPEN,4,0,0,getClassName(),tm.getFileName(),ex, error);

		}

		writeHeader();

		// Both buffers are filled while data and environment code is written, and are handed on to
		// writeDeclaration.
		StringBuffer dynPart = new StringBuffer(); // quella che genera codice di dynamic
		StringBuffer fixedVarPart = new StringBuffer(); // quella che genera codice di fixed var
		int innerClassCount = 0;
		boolean debug = getOption("-d") != null;
		boolean debugExt = getOption("-dx") != null;
		
		// Split mode opens inner_0 and sets the counter to 1, so the first data class that
		// writeData opens extends inner_0.
		if (getSplitFlag()) {
	        progFile.print("   public class inner_"+innerClassCount);
	        if (debug) {
	        	progFile.print(" implements VelteraDebugger");
	        }
	        if (debugExt) {
	        	progFile.print(", VelteraDebuggerExtension");
	        }
	        progFile.println(" {");
			progFile.println("   public inner_"+innerClassCount+"() {}");
            innerClassCount++;
		}
		
		// genera data division
		innerClassCount = writeData(dynPart, fixedVarPart, innerClassCount, debug, debugExt);

		// genera environment division
		writeEnvironment(dynPart, null);

		if(data != null && (data.screenSec != null || useScreen))
		{
			writeScreenListener();
		}

		writeResources(progFile,false);

		// Closes the last inner class that writeData left open, after adding bean code when an
		// event object or source is configured.
		if (getSplitFlag()) {
			if (getSNEventObject() != null || getSNEventSource() != null)
				writeBeanCode(progFile);
	        progFile.println("   }");
		}
		
		writeAlterTargets(progFile);
		
		// Outside split mode -1 and a null prefix are passed, so no inner classes are numbered.
		innerClassCount = writeDeclaration(progFile, dynPart, fixedVarPart, isFactory(), getSplitFlag() ? innerClassCount : -1, 
			getSplitFlag() ? "inner_" : null, debug, debugExt);
		
		innerClassCount = writeProcedure(getSplitFlag() ? innerClassCount : -1);
		
		// For example, with a final count of 3 the outer class gets a field of type inner_2. That
		// class extends every earlier inner class, and each forwarding method below calls into it.
		if (innerClassCount > 0) {
			progFile.println(("   private inner_"+(innerClassCount-1)+" "+PROGRAM_FIELD_NAME+" = new inner_"+(innerClassCount-1)+"();"));
			if (debugExt && tm.hasResources()) {
				progFile.println("   private final PicN getResource(String name) {");
				progFile.println("      return (PicN) "+PROGRAM_FIELD_NAME+".resourceMap.get(name);");
				progFile.println("   }");
				progFile.println("   private final PicX getResourceX(String name) {");
				progFile.println("      return (PicX) "+PROGRAM_FIELD_NAME+".resourceMap.get(name);");
				progFile.println("   }");
			}
			progFile.println("   public Object call (Object[] arg) {");
			progFile.println("      return "+PROGRAM_FIELD_NAME+".call(arg);");
			progFile.println("   }");
			progFile.println("   public void perform (int begin, int end) {");
			progFile.println("      "+PROGRAM_FIELD_NAME+".perform(begin, end);");
			progFile.println("   }");
	        // The declaratives forwarder is written only when the procedure has declaratives, and
	        // the entry point forwarders only when entry points exist.
	        if (procedure.dList.getItemNum() > 0) {
				progFile.println("   public void declaratives (int begin, int end) throws GotoException {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".declaratives(begin, end);");
				progFile.println("   }");
			}
			if (entryPoints.size() > 0) {
				progFile.println("   public Object call (int entrypoint, Object[] arg) {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".call(entrypoint, arg);");
				progFile.println("   }");
				progFile.println("   public String[] getEntryPoints() {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".getEntryPoints();");
				progFile.println("   }");
			}
			
			if (getSNEventObject() != null || getSNEventSource() != null) {
				progFile.println("   public void setEventObject(EventObject eo) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".setEventObject(eo);");
				progFile.println("   }");
				progFile.println("   public EventObject getEventObject() {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".getEventObject();");
				progFile.println("   }");
				progFile.println("   public void setEventSource(CobolGUIJavaBean jb) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".setEventSource(jb);");
				progFile.println("   }");
				progFile.println("   public CobolGUIJavaBean getEventSource() {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".getEventSource();");
				progFile.println("   }");
			}
			
			boolean pt2 = getOption("-pt2") != null;
			// -pt0 or -pt2 adds package-private perform and exit forwarders that take an id.
			if(getOption("-pt0") != null || pt2) {
				progFile.println("   void perform (int begin,int end,int id) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".perform(begin,end,id);");
				progFile.println("   }");
				progFile.println("   void exit (int id) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".exit(id);");
				progFile.println("   }");
			}
			
			writeTrailer(progFile);
			
	        // In split mode the main class extends NAME_CONST, which extends NAME_CONST_0.
	        // writeLiterals returns the index of the last class in that chain, and that class
	        // holds the optional -sddp and -sdcs statics.
	        progFile.print("class "+getClassName()+"_CONST"+" extends "+getClassName()+"_CONST"+"_0");
			if (debug) {
				progFile.print(" implements VelteraDebugger");
			}
			if (debugExt) {
				progFile.print(", VelteraDebuggerExtension");
			}
			progFile.println(" {");
			int prog = writeLiterals(progFile);
			progFile.println("}");
	        progFile.println("class "+getClassName()+"_CONST"+"_"+prog+"{");
	        if(options.getOption("-sddp") != null) {
                progFile.println("   public static final boolean $isDPC$ = Factory.isDPC();");
            }
            if(options.getOption("-sdcs") != null) {
                progFile.println("   public static final char $CurrencySign$ = Factory.getCS();");
            }
	        progFile.println("}");
		} else {
			// Without inner classes, literals go inside the main class before the trailer.
			writeLiterals(progFile);
			writeTrailer(progFile);
		}
		
		progFile.close();
	}

    @Override
    protected int writeLiterals(PrintWriter progFile) {
        final Alphabet[] afs = getAlphabets();
        if(afs != null) {
            for (int i = 0; i < afs.length; i++) {
                progFile.print("   static int[] ");
                progFile.print(afs[i].getDeclUnivoqueName());
                progFile.print(" = ");
                progFile.print(afs[i].getCode());
                progFile.print(";" + eol);

                progFile.print("   static byte[] ");
                progFile.print(afs[i].getDeclUnivoqueNameBytes());
                progFile.print(" = ");
                progFile.print(afs[i].getCodeBytes());
                progFile.println(";");
            }
        }
        return super.writeLiterals(progFile);
    }


	public IdentificationDivision getProgramIdentificationDivision()
	{
		return identification;
	}

	/**
	 * Starts the generated class. VelteraCall is implemented when there are no entry points and
	 * WithEntryPoints when there are. In split mode the class extends the _CONST chain.
	 */
	private void writeHeader()
	{
		String v[];

		boolean debug = getOption("-d") != null;
		commonHeader(progFile);

		// identification is dereferenced with no null check here, so it must be set before doCode
		// runs.
		progFile.println(identification.getDoc());
		progFile.println("public class " + getClassName());

		if (getSplitFlag()) 
			progFile.print(" extends "+getClassName()+"_CONST");

		progFile.println();
		progFile.println(" implements com.veltera.rts.VelteraClass");

		if(entryPoints.size()==0)
			progFile.println("           ,com.veltera.rts.VelteraCall");
		else
			progFile.println("           ,com.veltera.rts.WithEntryPoints");

		// A resident program type gives IsResident; otherwise the initial type or -zi gives
		// IsInitial. These two are never both emitted.
		if(identification.getProgramType() == 683)
			progFile.println("           ,com.veltera.rts.IsResident");
		else if(identification.getProgramType() == 527 ||
			getOption("-zi") != null)
			progFile.println("           ,com.veltera.rts.IsInitial");

		if (getSNEventObject() != null || getSNEventSource() != null)
			progFile.println("            ,BeanContainer");

		if (debug) {
			progFile.println("           , VelteraDebugger");
		}
		if (parent.getOption("-dx") != null) {
			progFile.println("           , VelteraDebuggerExtension");
		}

		progFile.println("{");
		progFile.println("   String gArgs[];");
		// main, the version code, the constructor and finalize are emitted only when a procedure
		// division exists.
		if (procedure != null)
		{
			progFile.println("   public boolean _setCommandLineArgs (String args[]) {");
			progFile.println("      Factory.get().gArgs = this.gArgs = args;");
			// _setCommandLineArgs returns true exactly when the procedure has chaining items,
			// which also decides whether main passes args as linkage.
			progFile.println("      return "+(getProcedureDivision().getChaining().getItemNum() > 0)+";");
			progFile.println("   }");
			progFile.println("   public static void main (String args[]) {");
			progFile.println("      Object argv[] = args;");
			progFile.println("      int exitCode = 0;");
			if (procedure.chaining.getItemNum() > 0 ) // programs receiving chaining values
				progFile.println("      Object linkage[] = args;");
			else
				progFile.println("      Object linkage[] = null;");

			progFile.println("      com.veltera.gui.ScreenUtility.setGuiFactory();");
			progFile.println("      com.veltera.rts.VelteraCall theProgram = new "+getClassName()+"();");
			progFile.println("      (("+getClassName()+") theProgram)._setCommandLineArgs (args);");
			
			progFile.println("   com.veltera.logger.Logger traceLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);");
			// The generated loop repeats only on NewRunUnitException, which pops the call stack
			// and starts the new program with its argv. Otherwise a stop-run exit code, 255 for
			// any other exception, or the call result goes to Factory.stopRun and then exit.
			progFile.println("   for ( ; ; ) {");
			progFile.println("      try {");
			progFile.println("         theProgram=Factory.activeCallsPush(theProgram, argv);");
			progFile.println("         if(traceLog != null) traceLog.info(\"ENTER PROGRAM '"+getClassName()+"' {\");");
			progFile.println("         exitCode = ((CobolVar) theProgram.call(linkage)).toint();");
			progFile.println("      } catch(NewRunUnitException sre) { ");
			progFile.println("         Factory.activeCallsPop();");
			progFile.println("         theProgram = sre.call;");
			progFile.println("         linkage = argv = sre.argv;");
			progFile.println("         continue;");
			progFile.println("      } catch(StopRunException sre) { ");
			progFile.println("         exitCode = sre.getExitCode();");
			progFile.println("      } catch(Exception ex) { ");
			if (debug) {
				progFile.println("         Debugger.unexpectedException(ex);");
			}
			progFile.println("         ErrorBox.show(ex);");
			progFile.println("         exitCode = 255;");
			progFile.println("      } finally {");
			progFile.println("         if(traceLog != null) traceLog.info(\"EXIT PROGRAM '"+getClassName()+"' }\");");
			progFile.println("      }");
			progFile.println("      Factory.stopRun(exitCode);");
			if (debug) {
				progFile.println("      Debugger.exit(exitCode);");
			} else {
				progFile.println("      System.exit(exitCode);");
			}
			progFile.println("      }");
			progFile.println("   }");

			v = getVersionCode(debug);
			for(int ii=0;ii<v.length;ii++)
			{
				progFile.println(v[ii]);
			}
			compFlagsCheck(progFile);	
			writeClassUID(progFile);
			// SortAbort is declared only when the program sorts and -cv is set.
			if (getHasSort() && getOption("-cv") != null) {
				progFile.println("/** Added by velteRa compiler. */");
				progFile.println("   private static class SortAbort extends RuntimeException {}");
			}
			
			// The generated constructor runs the start declaratives from the Use paragraph through
			// the last paragraph of its section. A GotoException resumes perform from its target
			// up to the paragraph count.
			if (atProgramStart != null) {
				progFile.println("/** Added by velteRa compiler. */");
				progFile.println("   public "+getClassName()+"() {");
				progFile.println("      try {");
                if (debug) {
                    progFile.println(ProcedureDivision.getDebugEnterCode(this, tm.getFileName()));
                }
				progFile.println("         declaratives("+atProgramStart.parag.getIdNumber()+","+atProgramStart.parag.getLastParagraphInSameSection().getIdNumber()+");");
				progFile.println("      } catch (GotoException e) {");
				progFile.println("         perform (e.parNum, "+procedure.getParCount()+");");
				progFile.print("      }");
                if (debug) {
                    progFile.println(" finally {");
                    progFile.println("      "+ProcedureDivision.getDebugExitCode());
                    progFile.println("      }");
                } else {
                    progFile.println();
                }
				progFile.println("   }");
			}
			progFile.println("/** Added by velteRa compiler. */");
			// The finalize flag makes the end declaratives run at most once per instance, even if
			// finalize is called again.
			if (atProgramEnd != null) {
				progFile.println("   private boolean finalize;");
			}
			progFile.println("   public void finalize() {");
			if (atProgramEnd != null) {
				progFile.println("      if (!finalize) try {");
				progFile.println("         finalize = true;");
		        if (debug) {
		            progFile.println(ProcedureDivision.getDebugEnterCode(this, tm.getFileName()));
		        }
		        progFile.println("         declaratives("+atProgramEnd.parag.getIdNumber()+","+atProgramEnd.parag.getLastParagraphInSameSection().getIdNumber()+");");
				progFile.println("      } catch (GotoException e) {");
				progFile.println("         perform (e.parNum, "+procedure.getParCount()+");");
				progFile.println("      } finally {");
			}
			// In split mode finalize is delegated to the inner instance by the same name as
			// PROGRAM_FIELD_NAME.
			if (getSplitFlag()) {
				progFile.println("$$theProgram$$.finalize();");
			} else {
				progFile.println(getFinalizeCode());
			}
			if (atProgramEnd != null) {
		        if (debug) {
		            progFile.println("      "+ProcedureDivision.getDebugExitCode());
		        }
				progFile.println("      }");
			}
			progFile.println("   }");
		}
	}

	/**
	 * With a null target the environment code is printed straight to progFile; doCode always
	 * passes null.
	 */
	private void writeEnvironment(StringBuffer dynPart, StringBuffer target) throws GeneralErrorException {
		if (environment != null) {
			if (target != null)	
				target.append(environment.getCode(dynPart)+eol);
			else 
				progFile.println(environment.getCode(dynPart));
		}
	}

	/**
	 * Fixed registers always come first, each adding to fixedVarPart. Returns the updated inner
	 * class count, unchanged outside split mode.
	 */
	private int writeData(StringBuffer dynPart, StringBuffer fixedVarPart, int innerClassCount, boolean debug, boolean debugExt) {
		VariableDeclaration v;
		for(v = fixedVars.getFirst();v!=null;v= fixedVars.getNext())
				progFile.println(v.getCode(fixedVarPart));
		
		if(data != null) {
			if (getSplitFlag()) {
				// the data code is split into inner classes of 30000 lines each
				StringBuffer ddCode = new StringBuffer();
				StringBuffer syncMem = new StringBuffer();

				ddCode.append(data.getCode(dynPart, syncMem));
				LineNumberReader lnr = new LineNumberReader(new StringReader(ddCode.toString()));

				String line = null;
				try {
					line = lnr.readLine();
				} catch (IOException e) {
				}
				int i = 0;
				while(line != null) {
					if ((i > 0) && (i % 30000 == 0)) {
						progFile.println("   }");
				        progFile.print("   public class inner_"+innerClassCount);
				     	progFile.print(" extends inner_"+(innerClassCount-1));
				        if (debug) {
				            progFile.print(" implements VelteraDebugger");
				        }
				        if (debugExt) {
				        	progFile.print(", VelteraDebuggerExtension");
				        }
				        progFile.println(" {");
						progFile.println("   public inner_"+innerClassCount+"() {}");
			            innerClassCount++;
			            
					}
					progFile.println(line);
					try {
						line = lnr.readLine();
					} catch (IOException e) {
					}
					i++;
				}
				progFile.println("   }");

		        progFile.print("   public class inner_"+innerClassCount);
		     	progFile.print(" extends inner_"+(innerClassCount-1));
		        if (debug) {
		            progFile.print(" implements VelteraDebugger");
		        }
		        if (debugExt) {
		        	progFile.print(", VelteraDebuggerExtension");
		        }
		        progFile.println(" {");
				progFile.println("   public inner_"+innerClassCount+"() {}");
	            innerClassCount++;

				// The synchronisation code goes into the last inner class, which stays open until
				// doCode closes it.
				progFile.print(syncMem.toString());
			} else {
				// Outside split mode the one-argument getCode is used and no sync buffer is
				// produced.
				progFile.println(data.getCode(dynPart));
			}
		}
		
		// Each called-program token in calls yields a public field holding a new instance of its
		// class, created when the program object is built.
		if (calls.size()>0)
		{
			Enumeration e = calls.elements();
			while (e.hasMoreElements())
			{
				Token tk = (Token) e.nextElement();

				progFile.println(
					"public   "+ Call.getClassName(tk)+ " "+Call.getObjName(tk)+
					" = new " +
					Call.getClassName(tk)+"();");
			}
		}
		
        return innerClassCount;
	}

	private void writeScreenListener() {
		if (data.screenSec != null) {
			data.screenSec.getCodeListener();
		}
		
	}

	/**
	 * The counter is passed through procedure.getCode, which may add inner classes; -1 means no
	 * split.
	 */
	private int writeProcedure(int innerClassCount) {
		if (procedure != null)
		{
			// procedure division
			StringBuffer procedureCode = new StringBuffer();
			innerClassCount = procedure.getCode(procedureCode, innerClassCount);
			progFile.println(procedureCode);
		}
		return innerClassCount;
	}

	/**
	 * Program name and class name live in parent, so the values set in start and doCode are what
	 * parent sees as well.
	 */
	@Override
	public void setProgName(String s)
	{
		parent.setProgName(s);
	}

	@Override
	public String getProgName()
	{
		return parent.getProgName();
	}

	@Override
	protected void setClassName(String s)
	{
		parent.setClassName(s);
	}

	@Override
	public String getClassName()
	{
		return parent.getClassName();
	}

	@Override
	public String getInheritsClass()
	{
		// A COBOL program class declares no superclass of its own here.
		return null;
	}

	@Override
	public String[] getImplementsClass()
	{
		return parent.getImplementsClass();
	}

	@Override
	public boolean isThisClass(String s)
	{
		return parent.isThisClass(s);
	}

	@Override
	public EnvironmentDivision getEnvironmentDivision()
	{
		return environment;
	}

	@Override
	public SpecialNamesClass getSpecialNamesClass(String name)
	{
		return parent.getSpecialNamesClass(name);
	}

    public Object getMetaData() {
        return metaData;
    }

    public void setMetaData(Object o) {
        metaData = o;
    }

	/**
	 * The first Use registered wins; a later call returns false and leaves the stored hook
	 * unchanged.
	 */
	boolean setAtProgramStart(Use ps) {
		if (atProgramStart != null) return false;
		atProgramStart = ps;
		return true;
	}

	/**
	 * Same first-one-wins rule as setAtProgramStart.
	 */
	boolean setAtProgramEnd(Use pe) {
		if (atProgramEnd != null) return false;
		atProgramEnd = pe;
		return true;
	}

	public boolean isNestedProgram() {
        return false;
    }

    public List getNestedPrograms() {
        return nestedPrograms;
    }

    public void addNestedProgram(CobolNestedProgram child) {
        nestedPrograms.add(child);
    }

}
