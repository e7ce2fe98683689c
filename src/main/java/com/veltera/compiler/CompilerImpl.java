/*
 * Exposes the compiler through one interface: factory methods build the package's preprocessor,
 * token manager, program-compiler, token and variable-declaration objects, and compile, analyze
 * and notifier calls pass on to static members of Pcc. Each factory first checks that
 * interface-typed arguments are this package's concrete classes, then casts and constructs;
 * anything else raises IllegalArgumentException. Nested classes supply a preprocessor that reads
 * sources through a caller's reader provider, an error collector that applies configured message
 * levels and can hide message 108, and an option list that strips -c= and -conly= and reports
 * property settings to a listener. Static tables and a switch on control-type numbers answer
 * queries about style, property, event and control words, including those listed as unsupported
 * under WD2.
 */
package com.veltera.compiler;

import com.veltera.compiler.remote.XmlParseException;
import com.veltera.compiler.remote.client.Client;
import com.veltera.compiler.remote.server.RemoteCompiler;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.ICompilerExtension3;
import com.veltera.interfaces.compiler.IError;
import com.veltera.interfaces.compiler.IErrors;
import com.veltera.interfaces.compiler.IOptionList;
import com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer;
import com.veltera.interfaces.compiler.IPcc;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.interfaces.compiler.IPreProcessorReaderProvider;
import com.veltera.interfaces.compiler.IRealTimePreProcessor;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.ITokenList;
import com.veltera.interfaces.compiler.ITokenManager;
import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.interfaces.compiler.InvokeNotifier;
import com.veltera.interfaces.compiler.ReferencedPccNotifier;
import com.veltera.interfaces.compiler.VerbNotifier;
import com.veltera.interfaces.compiler.remote.IRemoteCompiler;
import com.veltera.interfaces.compiler.remote.IRemoteCompilerClient;
import com.veltera.rts.Config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Element;

public class CompilerImpl implements ICompilerExtension3 {
	
	/**
	 * Control-type number to event-name set, filled by the static block below and read only by
	 * getWd2UnsupportedEvents, which hands out the stored sets themselves.
	 */
	private static Map<Integer,Set<String>> wd2UnsupportedEvents;
	/**
	 * Returned by getAttributesWords only for control type 100 with both the style and WD2 flags
	 * set; callers get a HashSet copy, so this list is not changed through that path.
	 */
	private static Collection<String> windowWd2UnsupportedStyles = new ArrayList<>();
	static {
		windowWd2UnsupportedStyles.add("CONTROLS-UNCROPPED");
		windowWd2UnsupportedStyles.add("SCROLL");
		windowWd2UnsupportedStyles.add("SHADOW");
	}
	/**
	 * Returned by getAttributesWords only for control type 100 when properties (not styles) and
	 * the WD2 flag are requested.
	 */
	private static Collection<String> windowWd2UnsupportedProperties;
	static {
		windowWd2UnsupportedProperties = new ArrayList<>();
		windowWd2UnsupportedProperties.add("AUTO-RESIZE");
		windowWd2UnsupportedProperties.add("MIN-SIZE");
		windowWd2UnsupportedProperties.add("MIN-LINES");
		windowWd2UnsupportedProperties.add("MAX-SIZE");
		windowWd2UnsupportedProperties.add("MAX-LINES");
		windowWd2UnsupportedProperties.add("LAYOUT-MANAGER");
	}

	/**
	 * Handed out as-is by getWd2UnsupportedControls, so a caller that modifies the returned set
	 * changes it for every later caller in the JVM.
	 */
	private static Set<String> wd2UnsupportedControls;
	static {
		wd2UnsupportedControls = new HashSet<>();
		wd2UnsupportedControls.add("RIBBON");
		wd2UnsupportedControls.add("SCROLL-BAR");
		wd2UnsupportedControls.add("SLIDER");
		wd2UnsupportedControls.add("STATUS-BAR");
		wd2UnsupportedControls.add("WEB-BROWSER");
	}

	/**
	 * These five numbers are the control types whose getters below are the ribbon, scroll bar,
	 * slider, status bar and web browser, the same five named in wd2UnsupportedControls;
	 * getAttributesWords returns empty WD2 lists for each of them.
	 */
	private static Set<Integer> wd2UnsupportedControlsTypes;
	static {
		wd2UnsupportedControlsTypes = new HashSet<>();
		wd2UnsupportedControlsTypes.add(21);
		wd2UnsupportedControlsTypes.add(6);
		wd2UnsupportedControlsTypes.add(18);
		wd2UnsupportedControlsTypes.add(17);
		wd2UnsupportedControlsTypes.add(15);
	}
	
	// events not supported by WD2, keyed by control type (100 = window)
	static {
		// Type 11 (the bar, per getBarStyleWords) is given an empty set, so its lookup yields an
		// empty result just as an absent key would.
		wd2UnsupportedEvents = new HashMap<>();
		// One fresh set per control type; reusing a set would make two types share and mutate the
		// same entries.
		Set<String> set = new HashSet<>();
		wd2UnsupportedEvents.put(11, set);
		set = new HashSet<>();
		set.add("MSG-MOUSE-ENTERED");
		set.add("MSG-MOUSE-EXITED");
		set.add("MSG-MOUSE-CLICKED");
		set.add("MSG-MOUSE-DBLCLICK");
		set.add("EVENT PROCEDURE");
		wd2UnsupportedEvents.put(13, set);
		set = new HashSet<>();
		set.add("CMD-DBLCLICK");
		wd2UnsupportedEvents.put(8, set);
		set = new HashSet<>();
		set.add("MSG-SPIN-DOWN");
		set.add("MSG-SPIN-UP");
		wd2UnsupportedEvents.put(2, set);
		set = new HashSet<>();
		set.add("MSG-BEGIN-ENTRY");
		set.add("MSG-BEGIN-DRAG");
		set.add("MSG-BEGIN-HEADING-DRAG");
		set.add("MSG-COL-WIDTH-CHANGED");
		set.add("MSG-END-DRAG");
		set.add("MSG-END-HEADING-DRAG");
		set.add("MSG-GOTO-CELL");
		set.add("MSG-GOTO-CELL-DRAG");
		set.add("MSG-HEADING-DRAGGED");
		wd2UnsupportedEvents.put(12, set);
		set = new HashSet<>();
		set.add("MSG-TV-EXPANDING");
		set.add("MSG-TV-SELCHANGING");
		set.add("MSG-BEGIN-ENTRY");
		set.add("MSG-CANCEL-ENTRY");
		set.add("MSG-FINISH-ENTRY");
		wd2UnsupportedEvents.put(14, set);
		set = new HashSet<>();
		set.add("AFTER PROCEDURE");
		set.add("BEFORE PROCEDURE");
		wd2UnsupportedEvents.put(10, set);
		set = new HashSet<>();
		set.add("CMD-ACTIVATE");
		set.add("NTF-RESIZED");
		wd2UnsupportedEvents.put(100, set);
	}
	
	/**
	 * Preprocessor whose files come from the root's reader provider when it has one; COPY files
	 * are handled by child instances chained through parent links, and both open and the
	 * copy-token list always go through getRoot.
	 */
	private static class RealTimePreProcessor extends PreProcessor implements IRealTimePreProcessor  {
		
		/**
		 * Only the root's list is used; the child instances built for COPY files leave theirs
		 * empty because readCopy and getCopyStatementTokens both go to the root.
		 */
		private List<Token> copyStatementTokens = new ArrayList<Token>();
		private IPreProcessorReaderProvider readerProvider;

		public RealTimePreProcessor(String fileName, FileFinder fileFinder, IPreProcessorReaderProvider readerProvider) {
			// No directory, an empty option list and a fresh Errors instance, so messages raised
			// here are kept in this preprocessor's own collection.
			super(fileName, null, new OptionList(new String[]{}), new Errors(), fileFinder);
			// A null provider is rejected here because open looks it up on the root and would
			// otherwise fail later, on the first file read.
			if (readerProvider == null) {
				throw new IllegalArgumentException("readerProvider = null");
			}
			this.readerProvider = readerProvider;
		}
		
		/**
		 * Used only for COPY children; readerProvider stays null in these, so they must reach it
		 * through getRoot.
		 */
		private RealTimePreProcessor(PreProcessor parent, File file, Writer writer,
				int format, ReplaceList repList, Errors errors, OptionList options, char decPoint) {
			super(parent, file, writer, format, repList, errors, options, decPoint);
		}

		/**
		 * Makes every nested COPY preprocessor a RealTimePreProcessor too, so copybooks are also
		 * read through the provider and their readCopy calls also record tokens at the root.
		 */
		@Override
		protected PreProcessor createCopyPreProcessor(PreProcessor parent,
				File file, Writer writer, int format, ReplaceList repList,
				Errors errors, OptionList options, char decPoint) {
			return new RealTimePreProcessor(
					parent, file, writer, format, repList, 
					errors, options, decPoint);
		}
		
		/**
		 * Asks the root's provider for a reader first; only when it returns null does the
		 * inherited open handle the name.
		 */
		protected boolean open(String fileName) {
			LineNumberReader lnr = getRoot().readerProvider.getReader(fileName);
			if (lnr != null) {
				src = lnr;
				return true;
			} else {
				return super.open(fileName);
			}
		}

		public RealTimePreProcessor getRoot() {
			PreProcessor pp;
			// Empty-body loop that climbs parent links until it reaches the instance with no
			// parent.
			for (pp = this; pp.getParent() != null; pp = pp.getParent());
			return (RealTimePreProcessor) pp;
		}
		
		public List getCopyStatementTokens() {
			return getRoot().copyStatementTokens;
		}
		
		/**
		 * The COPY statement's token is recorded at the root only when the inherited readCopy
		 * returns 0; tokens build up in the order the statements are processed.
		 */
		protected int readCopy(Token token, String copyName, boolean suppress, ReplaceList repList) {
			int ret = super.readCopy(token, copyName, suppress, repList);
			if (ret == 0) {
				getRoot().copyStatementTokens.add(token);
			}
			return ret;
		}
	}
	
	/**
	 * Value holder for one reported message; filename and pathFilename are both derived from the
	 * single file argument.
	 */
	private static class ErrorObj implements IError {
		private int errorNumber;
		private int errorType;
		private int lineNumber;
		private int offset;
		private String message;
		private String filename;
		private String pathFilename;
		private String other;

		public ErrorObj(int errorNumber, int severity, int lineNumber, int offset, String file, String message, String other) {
			this.errorNumber = errorNumber;
			this.errorType = severity;
			this.lineNumber = lineNumber;
			this.offset = offset;
			this.message = message;
			// With a null file both names stay null and toString prints "file = null". For
			// "C:\src\prog.cbl" pathFilename becomes "C:/src/prog.cbl" and filename "prog.cbl",
			// since '/' separates names on every platform that java.io.File runs on.
			if (file != null) {
				file = file.replace('\\', '/');
				this.pathFilename = file;
				this.filename = new File(file).getName();
			}
			this.other = other;
		}
		@Override
		public int getErrorNumber() {
			return errorNumber;
		}
		@Override
		public int getErrorType() {
			return errorType;
		}
		@Override
		public int getLineNumber() {
			return lineNumber;
		}
		@Override
		public int getOffset() {
			return offset;
		}
		@Override
		public String getMessage() {
			return message;
		}
		@Override
		public String getPathFilename() {
			return pathFilename;
		}
		@Override
		public String getOther() {
			return other;
		}
		@Override
		public String getFilename() {
			return filename;
		}
		
		public String toString() {
			String mess;
			if (errorNumber != ErrorsExt.TASK_TYPE) {
				switch(errorType) {
				case 4  : mess = "--S: "; break;
				case 3  : mess = "--E: "; break;
				case 2  : mess = "--W: "; break;
				case 1  : mess = "--I: "; break;
				default : mess = "--?: ";
				}   
				mess += "#"+errorNumber+" ";
				mess += Errors.getErrorDescription(errorNumber);
				if (other != null) {
					mess += " " + other;
				}
			} else {
				mess = "--Task: " + message;
			}
			mess += "; file = " + filename;
			if (lineNumber > 0) {
				mess += ", line = " + lineNumber;
			}
			if (offset > 0) {
				mess += ", col " + offset;
			}
			return mess;
		}
	}

	private static class ErrorsExt extends Errors {
		
		private static final long serialVersionUID = 1L;
		/**
		 * Error number given to task entries; printTask stores them without touching any counter,
		 * so tasks appear in getAllMessages but not in the counts.
		 */
		public static final int TASK_TYPE = 1001;
		
		// when false, messages with error number 108 are left out of counts and lists
		private boolean wuOption;
		
		public ErrorsExt(boolean wuOption) {
			this.wuOption = wuOption;
		}
		
		/**
		 * Unlike print, this ignores ignoreErrors and message levels, and stores the raw message
		 * text.
		 */
		public void printTask(int severity, int lineNum, int offset, String message, String file) {
			allMessages.addElement(new ErrorObj(TASK_TYPE, severity, lineNum, offset, file, message, null));
		}

		/**
		 * The severity passed in can be replaced by a configuration value whose key is
		 * ".compiler.messagelevel." plus the number (e.g. ".compiler.messagelevel.108"), with the
		 * caller's severity passed as the second argument; the resulting level picks the prefix,
		 * the counter and whether the message is kept at all.
		 */
		public void print(int errorNumber, int severity, int lineNum, int offset, String other, Exception syserr, String file) {
			if (ignoreErrors) return;
	        severity = Config.getProperty("." + "compiler.messagelevel." + errorNumber, severity);
			String mess;
			switch(severity) {
			case 4 : mess = "--S: "; break;
			case 3 : mess = "--E: "; break;
			case 2 : mess = "--W: "; break;
			case 1 : mess = "--I: "; break;
			// Level 0 drops the message entirely: it is neither stored nor counted and cannot
			// trigger the error limit.
			case 0 : return;
			default: mess = "--?: ";
			}   
			mess += "#"+errorNumber+" ";
			// A number missing from errorDesc appends the text "null" to the message.
			String desc = (String)errorDesc.get(new Integer(errorNumber));
            mess += desc;
            if(other != null) {
            	mess += " " + other;
            }
            // The stored message already carries the prefix and number, while other holds only the
            // caller's extra text.
            allMessages.addElement(new ErrorObj(errorNumber, severity, lineNum, offset, file, mess, other));
            // Severities outside 1 to 4 are stored with a "--?: " prefix but added to no counter.
            switch(severity) {
            case 1 : info++; break;
            case 2 : warning++; break;
            case 3 : rErrors++; break;
            case 4 : sErrors++; break;
            }
            // Only severe (level 4) messages count toward the limit, and the message is stored
            // before the exception is thrown; a limit of 0 or less turns the check off.
            if (getMaxErrors() > 0 && sErrors >= getMaxErrors()) {
    			throw new ErrorLimitReachedException();
			}
		}
		
		/**
		 * Returns whether any severe message was recorded; nothing is written here.
		 */
		public boolean printEndMessage() {
            return sErrors > 0;
        }
		
        /**
         * Sums the four counters, then, when wuOption is false, subtracts one per stored message
         * numbered 108, stopping at zero. Example: 2 warnings, 1 error and two stored 108 messages
         * give 3 - 2 = 1.
         */
        public int getTotalErrorCount() {
			int Return = info + warning + rErrors + sErrors;
			if (!wuOption) {
				for (int i = 0; i < allMessages.size() && Return > 0; i++) {
					ErrorObj err = (ErrorObj)allMessages.elementAt(i);
					if (err.getErrorNumber() == 108) {
						Return--;
					}
				}
			}
			return Return;
		}
		
        /**
         * Only the warning count gets the 108 adjustment, one per stored 108 message and never
         * below zero; severities other than 1 to 4 return 0.
         */
        public int getErrorCount(int severity) { 
        	switch(severity) {
        	case 4 : return sErrors; 
        	case 3 : return rErrors; 
        	case 2 : 
        		int Return = warning;
        		if (!wuOption) {
    				for (int i = 0; i < allMessages.size() && Return > 0; i++) {
    					ErrorObj err = (ErrorObj)allMessages.elementAt(i);
    					if (err.getErrorNumber() == 108) {
    						Return--;
    					}
    				}
    			}
        		return Return;
        	case 1 : return info; 
        	default: return 0; 
        	}   
        }
        
        /**
         * Builds a new Vector on every call, so callers may change it without touching
         * allMessages; the ErrorObj elements themselves are shared.
         */
        public Vector getAllMessages() { 
        	Vector Return = new Vector();
        	if (wuOption) {
        		Return.addAll(allMessages);
        	} else {
            	for (int i = 0; i < allMessages.size(); i++) {
            		ErrorObj err = (ErrorObj)allMessages.elementAt(i);
            		if (err.getErrorNumber() != 108) {
            			Return.addElement(err);
            		}
            	}
        	}
        	return Return; 
        }
	}

	/**
	 * Option list for code analysis: keeps -c= and -conly= values apart from the normal options,
	 * remembers the last property setting and forwards each setting to one optional listener.
	 */
	private static class OptionListExt extends OptionList implements IOptionListForCodeAnalyzer {

		private String cOpt;
		private String conlyOpt;
		private Token lastPropName;
		private Token lastPropValue;
		private int lastSourceFormat;
		private PropertyChangeListener listener;
		/**
		 * Set on the first restoreProperties call and never cleared afterwards.
		 */
		private boolean propertiesRestored;
		
		private OptionListExt(String[] argv, String cOpt, String conlyOpt) {
			super(argv);
			this.cOpt = cOpt;
			this.conlyOpt = conlyOpt;
		}

		/**
		 * Prefixes are matched case-insensitively, but the value keeps its original case, and
		 * matched entries are removed from the arguments the superclass sees. Example: {"-C=foo",
		 * "-x"} gives cOpt "foo" and superclass arguments {"-x"}. "-conly=" cannot match "-c="
		 * because its third character is 'o', so the check order does not matter; if a prefix is
		 * repeated, the last value wins.
		 */
		private static OptionListExt newInstance(String[] argv) {
			String cOpt = null;
			String conlyOpt = null;
			List<String> newArgv = new ArrayList<String>();
			for (String opt : argv) {
				String lowerOpt = opt.toLowerCase();
				if (lowerOpt.startsWith("-c=")) {
					cOpt = opt.substring("-c=".length());
				} else if (lowerOpt.startsWith("-conly=")) {
					conlyOpt = opt.substring("-conly=".length());
				} else {
					newArgv.add(opt);
				}
			}
			return new OptionListExt(newArgv.toArray(new String[newArgv.size()]), cOpt, conlyOpt);
		}
		
		@Override
		public String getOptionC() {
			return cOpt;
		}

		@Override
		public String getOptionCONLY() {
			return conlyOpt;
		}

		protected void restoreProperties() {
			propertiesRestored = true;
			super.restoreProperties();
		}

		@Override
		public boolean isPropertiesRestored() {
			return propertiesRestored;
		}

		@Override
		public Token getLastPropertyName() {
			return lastPropName;
		}

		@Override
		public Token getLastPropertyValue() {
			return lastPropValue;
		}
		
		@Override
		public int getLastSourceFormat() {
			return lastSourceFormat;
		}
		
		/**
		 * Quote characters around an alphanumeric literal name are stripped and the name is
		 * lowercased with Locale.US, so the result does not depend on the default locale. Example:
		 * the literal "Foo.Bar" becomes foo.bar.
		 */
		protected void setProperty(Token prop, Token value, int sourceFormat) {
			String propName = prop.getOriginalWord();
			if (prop.getToknum() == CobolToken.TK_ALPHALITERAL) {
				propName = propName.substring(1, propName.length() - 1);
			}
			propName = propName.toLowerCase(Locale.US);
	        // This property is ignored completely: it is not recorded as the last property, not
	        // passed to the superclass and not reported to the listener.
	        if ("easydb.output".equals(propName)) {
	        	return;
	        }
			this.lastPropName = prop;
			this.lastPropValue = value;
			this.lastSourceFormat = sourceFormat;
			// The superclass applies the setting before the listener is told, so a listener sees
			// the option list already updated.
			super.setProperty(prop, value, sourceFormat);
			if (listener != null) {
				String propValue = null;
				if (value != null) {
					propValue = value.getOriginalWord();
					if (value.getToknum() == CobolToken.TK_ALPHALITERAL) {
						propValue = propValue.substring(1, propValue.length() - 1);
					}
				}
				// The event name is the lowercased name with the "veltera.compiler." prefix, e.g.
				// "veltera.compiler.foo". The old value is always null, and the new one is null
				// when no value token was given.
				propName = "veltera.compiler." + propName;
				listener.propertyChange(new PropertyChangeEvent(this, propName, null, propValue));
			}
		}
		
		/**
		 * Only one listener is held; a new call replaces it and null stops notifications.
		 */
		public void setListener(PropertyChangeListener listener) {
			this.listener = listener;
		}

	}

	@Override
	public IOptionList newOptionList(String[] compOpts) {
		return new OptionList(compOpts);
	}

	@Override
	public IErrors newErrors() {
		return new Errors();
	}

	/**
	 * Null option list and errors are passed through; any other implementation is rejected with
	 * its string form as the exception message.
	 */
	@Override
	public IPreProcessor newPreProcessor(String filename, String dir,
			IOptionList optionList, IErrors errors) {
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(""+optionList);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		// Both casts hold because the checks above let through only null or the package's own
		// classes.
		return new PreProcessor(filename, dir, (OptionList)optionList, (Errors)errors);
	}

	@Override
	public IPreProcessor newPreProcessor(String filename, String dir,
			IOptionList optionList, IErrors errors, FileFinder fileFinder) {
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(""+optionList);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		return new PreProcessor(filename, dir, (OptionList)optionList, (Errors)errors, fileFinder);
	}
	
	@Override
	public ITokenManager newTokenManager(IPreProcessor preProcessor,
			IOptionList optionList, IErrors errors) {
		if (preProcessor != null && !(preProcessor instanceof PreProcessor)) {
			throw new IllegalArgumentException(""+preProcessor);
		}
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(""+optionList);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		return new TokenManager((PreProcessor)preProcessor, (OptionList)optionList, (Errors)errors);
	}

	/**
	 * The last constructor argument is always null here.
	 */
	@Override
	public IPcc newPcc(String name, String srcDir, String dir, ITokenManager tokenManager,
			IOptionList optionList, IErrors errors) {
		if (tokenManager != null && !(tokenManager instanceof TokenManager)) {
			throw new IllegalArgumentException(""+tokenManager);
		}
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(""+optionList);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		
		return new Pcc(name, srcDir, dir, (TokenManager)tokenManager, 
				(OptionList)optionList, (Errors)errors, null);
	}

	/**
	 * There is no null guard here, so a null token fails the instanceof check and is rejected like
	 * a foreign implementation.
	 */
	@Override
	public IToken newToken(IToken token) {
		if (!(token instanceof Token)) {
			throw new IllegalArgumentException(""+token);
		}
		return new Token((Token)token);
	}
	
	@Override
	public IToken newToken(char ch, int line, int offset, String fileName) {
		return new Token(ch, line, offset, fileName);
	}
	
	@Override
	public IToken newToken(int tokenNumber, String text, int line, int offset, String fileName) {
		return new Token(tokenNumber, text, line, offset, fileName);
	}
	
	/**
	 * pcc and fileName may be null, but tokenManager may not, since its check has no null guard.
	 */
	@Override
	public IVariableDeclaration newVariableDeclaration(IPcc pcc, IToken fileName,
			ITokenManager tokenManager) {
		if (pcc != null && !(pcc instanceof Pcc)) {
			throw new IllegalArgumentException(""+pcc);
		}
		if (fileName != null && !(fileName instanceof Token)) {
			throw new IllegalArgumentException(""+fileName);
		}
		if (!(tokenManager instanceof TokenManager)) {
			throw new IllegalArgumentException(""+tokenManager);
		}
		return new VariableDeclaration((Pcc)pcc, (Token)fileName, (TokenManager)tokenManager);
	}
	
	/**
	 * Same checks as the other overload; errors and virtualParent may be null and only
	 * tokenManager is required.
	 */
	@Override
	public IVariableDeclaration newVariableDeclaration(IPcc pcc,
			ITokenManager tokenManager, IErrors errors,
			IVariableDeclaration virtualParent) throws Exception {
		if (pcc != null && !(pcc instanceof Pcc)) {
			throw new IllegalArgumentException(""+pcc);
		}
		if (!(tokenManager instanceof TokenManager)) {
			throw new IllegalArgumentException(""+tokenManager);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		if (virtualParent != null && !(virtualParent instanceof VariableDeclaration)) {
			throw new IllegalArgumentException(""+virtualParent);
		}
		return new VariableDeclaration((Pcc)pcc, (TokenManager)tokenManager, (Errors)errors, (VariableDeclaration)virtualParent);
	}
	
	/**
	 * Both StringBuffer overloads pass the class-wide nonReservedWords table, which starts empty
	 * and is shared by reference with PreProcessor.tokenizer.
	 */
	@Override
	public ITokenList tokenizer(StringBuffer cLine, char decimalPoint,
			boolean putKeywords) {
		return PreProcessor.tokenizer(cLine, decimalPoint, putKeywords, nonReservedWords);
	}
	
	@Override
	public ITokenList tokenizer(StringBuffer cLine, char decimalPoint,
			boolean debugListing, boolean putKeywords) {
		return PreProcessor.tokenizer(cLine, decimalPoint, debugListing, putKeywords, nonReservedWords);
	}
	
	/**
	 * The token list must be this package's TokenList (null rejected); the error collector may be
	 * null.
	 */
	@Override
	public boolean tokenizer(ITokenList tokenList, StringBuffer cLine,
			int lineNumber, String fileName, boolean nextStrHex,
			char decimalPoint, IErrors error, boolean inExecSql,
			boolean debugListing, int format, boolean printTasks) {
		if (!(tokenList instanceof TokenList)) {
			throw new IllegalArgumentException(""+tokenList);
		}
		if (error != null && !(error instanceof Errors)) {
			throw new IllegalArgumentException(""+error);
		}
		return PreProcessor.tokenizer((TokenList)tokenList, cLine, lineNumber, 
				fileName, nextStrHex, decimalPoint, (Errors)error, 
				inExecSql, debugListing, format, printTasks);
	}
	
	@Override
	public Enumeration<String> getCompilerOptionsStringTokenizer(String str) {
		return new MyStringTokenizer(str);
	}
	
	/**
	 * Resets static state in Pcc and Token, so it affects every compiler object in the JVM, not
	 * just this one.
	 */
	@Override
	public void resetAllCounters() {
		Pcc.resetAllCounters();
		Token.restoreKeywords();
	}
	
	/**
	 * Stored statically in Pcc, so the notifier set through any CompilerImpl applies to all of
	 * them.
	 */
	@Override
	public void setInvokeNotifier(InvokeNotifier notifier) {
		Pcc.setInvokeNotifier(notifier);
	}

	@Override
	public InvokeNotifier getInvokeNotifier() {
		return Pcc.getInvokeNotifier();
	}
	
	@Override
	public void setVerbNotifier(VerbNotifier notifier) {
		Pcc.setVerbNotifier(notifier);
	}

	@Override
	public VerbNotifier getVerbNotifier() {
		return Pcc.getVerbNotifier();
	}
	
	/**
	 * Delegates to the static Pcc.analyze after the same type checks as the factories.
	 */
	@Override
	public IPcc analyze(String filename, IOptionList optionList,
			IErrors errors, Reader reader, FileFinder fileFinder) {
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(""+optionList);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		return Pcc.analyze(filename, (OptionList)optionList, (Errors)errors, reader, fileFinder);
	}
	
	/**
	 * On failure the thrown ErrorInCompilationException carries the Pcc, which getPcc extracts.
	 */
	@Override
	public IPcc run(String filename, String outDir, IOptionList optionList,
			String javac, IErrors errors, Reader reader, boolean generateCode,
			FileFinder fileFinder) throws ErrorInCompilationException {
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(""+optionList);
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(""+errors);
		}
		return Pcc.run(filename, outDir, (OptionList)optionList, javac,
				(Errors)errors, reader, generateCode, fileFinder);
	}
	
	/**
	 * Any other exception type, including null, raises IllegalArgumentException.
	 */
	@Override
	public IPcc getPcc(Exception ex) {
		if (ex instanceof ErrorInCompilationException) {
			return ((ErrorInCompilationException)ex).pcc;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	@Override
	public boolean optionValueIsDirectory(String opt) {
		return OptionList.valueIsDirectory(opt);
	}

	@Override
	public boolean optionValueIsPath(String opt) {
		return OptionList.valueIsPath(opt);
	}

	@Override
	public boolean optionValueIsFile(String opt) {
		return OptionList.valueIsFile(opt);
	}

	@Override
	public boolean optionHasValue(String opt) {
		return OptionList.hasValue(opt);
	}

	@Override
	public Enumeration<String> getAllOptionKeys(boolean sort) {
		return OptionList.getAllOptionKeys(sort);
	}

	@Override
	public int getAllOptionCount() {
		return OptionList.getAllOptionCount();
	}

	/**
	 * Unlike newOptionList, this returns the extended list with -c=/-conly= handling and property
	 * tracking.
	 */
	@Override
	public IOptionListForCodeAnalyzer newOptionListForCodeAnalyzer(String[] compOpts) {
		return OptionListExt.newInstance(compOpts);
	}

	@Override
	public IErrors newErrorsForCodeAnalyzer() {
		// Defaults wuOption to false, so messages numbered 108 are hidden from counts and lists.
		return new ErrorsExt(false);
	}
	
	@Override
	public IErrors newErrorsForCodeAnalyzer(boolean wuOption) {
		return new ErrorsExt(wuOption);
	}
	
	@Override
	public ITokenList newTokenList() {
		return new TokenList();
	}
	
	/**
	 * Every numeric field is 0 and the file is null, so toString prints "--?: #0 " plus the
	 * description for number 0, then "; file = null", with no line or column.
	 */
	@Override
	public IError newError(String msg) {
		return new ErrorObj(0, 0, 0, 0, null, msg, null);
	}
	
	@Override
	public IRemoteCompilerClient newRemoteCompilerClient() {
		return new Client();
	}
	
	/**
	 * All the work happens in the constructor; the object itself is not kept.
	 */
	@Override
	public void generateSMAPInfos(String classFilename) throws IOException {
		new SMAPGenerator(classFilename);
	}
	
	/**
	 * Throws IllegalArgumentException when readerProvider is null.
	 */
	@Override
	public IRealTimePreProcessor newRealTimePreProcessor(String fileName, FileFinder fileFinder,	IPreProcessorReaderProvider readerProvider) {
		return new RealTimePreProcessor(fileName, fileFinder, readerProvider);
	}
	
	@Override
	public IRemoteCompiler newRemoteCompiler(Element remoteCompilerElem) throws XmlParseException {
		return new RemoteCompiler(remoteCompilerElem);
	}
	
	@Override
	public String getOptionDesc(String opt) {
		return OptionList.getOptionDesc(opt);
	}
	
	@Override
	public Vector getGlobalStyleWords() {
		// Each style/property getter below wraps getAttributesWords(type, isStyle, false) in a new
		// Vector; the number passed is the case label that selects that control's lists.
		return new Vector(getAttributesWords(0, true, false));
	}
	
	@Override
	public Vector getGlobalPropertyWords() {
		return new Vector(getAttributesWords(0, false, false));
	}
	
	@Override
	public Vector getBarStyleWords() {
		return new Vector(getAttributesWords(11, true, false));
	}
	
	@Override
	public Vector getBarPropertyWords() {
		return new Vector(getAttributesWords(11, false, false));
	}
	
	@Override
	public Vector getBitmapStyleWords() {
		return new Vector(getAttributesWords(13, true, false));
	}
	
	@Override
	public Vector getBitmapPropertyWords() {
		return new Vector(getAttributesWords(13, false, false));
	}
	
	@Override
	public Vector getCheckBoxStyleWords() {
		return new Vector(getAttributesWords(4, true, false));
	}
	
	@Override
	public Vector getCheckBoxPropertyWords() {
		return new Vector(getAttributesWords(4, false, false));
	}
	
	@Override
	public Vector getComboBoxStyleWords() {
		return new Vector(getAttributesWords(8, true, false));
	}
	
	@Override
	public Vector getComboBoxPropertyWords() {
		return new Vector(getAttributesWords(8, false, false));
	}
	
	@Override
	public Vector getDateEntryStyleWords() {
		return new Vector(getAttributesWords(20, true, false));
	}
	
	@Override
	public Vector getDateEntryPropertyWords() {
		return new Vector(getAttributesWords(20, false, false));
	}
	
	@Override
	public Vector getEntryFieldStyleWords() {
		return new Vector(getAttributesWords(2, true, false));
	}
	
	@Override
	public Vector getEntryFieldPropertyWords() {
		return new Vector(getAttributesWords(2, false, false));
	}
	
	@Override
	public Vector getFrameStyleWords() {
		return new Vector(getAttributesWords(9, true, false));
	}
	
	@Override
	public Vector getFramePropertyWords() {
		return new Vector(getAttributesWords(9, false, false));
	}
	
	@Override
	public Vector getGridStyleWords() {
		return new Vector(getAttributesWords(12, true, false));
	}
	
	@Override
	public Vector getGridPropertyWords() {
		return new Vector(getAttributesWords(12, false, false));
	}
	
	@Override
	public Vector getJavaBeanStyleWords() {
		return new Vector(getAttributesWords(19, true, false));
	}
	
	@Override
	public Vector getJavaBeanPropertyWords() {
		return new Vector(getAttributesWords(19, false, false));
	}
	
	@Override
	public Vector getLabelStyleWords() {
		return new Vector(getAttributesWords(1, true, false));
	}
	
	@Override
	public Vector getLabelPropertyWords() {
		return new Vector(getAttributesWords(1, false, false));
	}
	
	@Override
	public Vector getListBoxStyleWords() {
		return new Vector(getAttributesWords(7, true, false));
	}
	
	@Override
	public Vector getListBoxPropertyWords() {
		return new Vector(getAttributesWords(7, false, false));
	}
	
	@Override
	public Vector getPushButtonStyleWords() {
		return new Vector(getAttributesWords(3, true, false));
	}
	
	@Override
	public Vector getPushButtonPropertyWords() {
		return new Vector(getAttributesWords(3, false, false));
	}
	
	@Override
	public Vector getRadioButtonStyleWords() {
		return new Vector(getAttributesWords(5, true, false));
	}
	
	@Override
	public Vector getRadioButtonPropertyWords() {
		return new Vector(getAttributesWords(5, false, false));
	}
	
	@Override
	public Vector getScrollBarStyleWords() {
		return new Vector(getAttributesWords(6, true, false));
	}
	
	@Override
	public Vector getScrollBarPropertyWords() {
		return new Vector(getAttributesWords(6, false, false));
	}

	@Override
	public Vector getSliderStyleWords() {
		return new Vector(getAttributesWords(18, true, false));
	}
	
	@Override
	public Vector getSliderPropertyWords() {
		return new Vector(getAttributesWords(18, false, false));
	}
	
	@Override
	public Vector getStatusBarStyleWords() {
		return new Vector(getAttributesWords(17, true, false));
	}
	
	@Override
	public Vector getStatusBarPropertyWords() {
		return new Vector(getAttributesWords(17, false, false));
	}
	
	@Override
	public Vector getTabControlStyleWords() {
		return new Vector(getAttributesWords(10, true, false));
	}
	
	@Override
	public Vector getTabControlPropertyWords() {
		return new Vector(getAttributesWords(10, false, false));
	}

	@Override
	public Vector getTreeViewStyleWords() {
		return new Vector(getAttributesWords(14, true, false));
	}
	
	@Override
	public Vector getTreeViewPropertyWords() {
		return new Vector(getAttributesWords(14, false, false));
	}
	
	@Override
	public Vector getWebBrowserStyleWords() {
		return new Vector(getAttributesWords(15, true, false));
	}
	
	@Override
	public Vector getWebBrowserPropertyWords() {
		return new Vector(getAttributesWords(15, false, false));
	}
	
	/**
	 * Returns GUIControl's own vector, not a copy.
	 */
	@Override
	public Vector getControlTypeNames() {
		return GUIControl.nameControlWords;
	}
	
	@Override
	public Set<String> getElkTypeNames() {
		return ElkParser.getAllTypes();
	}
	
	/**
	 * Picks one of GUIControl's static collections (or a local one) by control type and two flags
	 * and returns it as a new HashSet, so duplicates collapse, order is lost and callers may
	 * change the result freely. Types 16 and any unknown number give an empty set. Example: (100,
	 * true, true) returns the three window styles, while (100, true, false) returns an empty set.
	 */
	@Override
	public Set<String> getAttributesWords(int controlType, boolean getStylesWords, boolean getWd2Unsupported) {
		Collection<String> words;
		switch(controlType) {
		case 2: 
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.entryFieldUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.entryFieldStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.entryFieldUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.entryFieldPropertiesWords;
				}
			}
			break;
		case 12: 
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.gridUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.gridStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.gridUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.gridPropertiesWords;
				}
			}
			break;
		case 9:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.frameUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.frameStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.frameUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.framePropertiesWords;
				}
			}
			break;
		case 7:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.listBoxUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.listBoxStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.listBoxUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.listBoxPropertiesWords;
				}
			}
			break;
		case 3: 
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.pushButtonUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.pushButtonStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.pushButtonUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.pushButtonPropertiesWords;
				}
			}
			break;
		case 4:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.checkBoxUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.checkBoxStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.checkBoxUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.checkBoxPropertiesWords;
				}
			}
			break;
		case 5:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.radioButtonUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.radioButtonStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.radioButtonUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.radioButtonPropertiesWords;
				}
			}
			break;
		case 8:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.comboBoxUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.comboBoxStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.comboBoxUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.comboBoxPropertiesWords;
				}
			}
			break;
		case 10:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.tabUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.tabStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.tabUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.tabPropertiesWords;
				}
			}
			break;
		case 14:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.treeUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.treeStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.treeUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.treePropertiesWords;
				}
			}
			break;
		// The bar has WD2-unsupported style words but no WD2-unsupported property list, so that
		// combination is empty.
		case 11: 
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.barUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.barStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.barPropertiesWords;
				}
			}
			break;
		case 1:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.labelUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.labelStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.labelUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.labelPropertiesWords;
				}
			}
			break;
		// The bitmap has no style list at all, so both style requests return empty whatever the
		// WD2 flag.
		case 13:
			if (getStylesWords) {
				words = Collections.emptyList();
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.bitmapUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.bitmapPropertiesWords;
				}
			}
			break;
		case 19:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.javaBeanUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.javaBeanStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.javaBeanUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.javaBeanPropertiesWords;
				}
			}		
			break;
		// For this type and the next four, the WD2 lists are empty because the whole control is
		// listed in wd2UnsupportedControlsTypes.
		case 21:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.ribbonStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.ribbonPropertiesWords;
				}
			}		
			break;
		case 6:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.scrollBarStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.scrollBarPropertiesWords;
				}
			}		
			break;
		case 18:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.sliderStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.sliderPropertiesWords;
				}
			}		
			break;
		case 17:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.statusBarStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.statusBarPropertiesWords;
				}
			}		
			break;
		case 15:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.webBrowserStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = Collections.emptyList();
				} else {
					words = GUIControl.webBrowserPropertiesWords;
				}
			}		
			break;
		case 20:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.dateEntryUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.dateEntryStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.dateEntryUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.dateEntryPropertiesWords;
				}
			}		
			break;
			
		// Only the window's WD2-unsupported lists are known here; its regular style and property
		// requests return empty sets.
		case 100:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = windowWd2UnsupportedStyles;
				} else {
					words = Collections.emptyList();
				}
			} else {
				if (getWd2Unsupported) {
					words = windowWd2UnsupportedProperties;
				} else {
					words = Collections.emptyList();
				}
			}		
			break;
		case 0:
			if (getStylesWords) {
				if (getWd2Unsupported) {
					words = GUIControl.globalUnsupportedWD2StyleWords;
				} else {
					words = GUIControl.globalStyleWords;
				}
			} else {
				if (getWd2Unsupported) {
					words = GUIControl.globalUnsupportedWD2PropertiesWords;
				} else {
					words = GUIControl.globalPropertyWords;
				}
			}		
			break;
		// Handled the same as the default case.
		case 16:
			words = Collections.emptyList();
			break;
		default:
			words = Collections.emptyList();
			break;			
		}
		return new HashSet<String>(words);
	}
	
	/**
	 * Returns the stored mutable set itself, or an immutable empty set for types missing from the
	 * map. Example: 8 gives {"CMD-DBLCLICK"}, and 3 gives an empty set.
	 */
	@Override
	public Set<String> getWd2UnsupportedEvents(int controlType) {
		Set<String> Return = wd2UnsupportedEvents.get(controlType);
		if (Return == null) {
			Return = Collections.emptySet();
		}
		return Return;
	}
	
	@Override
	public Set<String> getWd2UnsupportedControls() {
		// Hands out the static set itself, so any change a caller makes is shared by all.
		return wd2UnsupportedControls;
	}

	@Override
	public Set<Integer> getWd2UnsupportedControlsTypes() {
		// Also the static set itself, not a copy.
		return wd2UnsupportedControlsTypes;
	}

	@Override
	public void removeClasses(String dir, String name, boolean verboseOutput) {
		Pcc.removeClasses(dir, name, verboseOutput);
	}
	
	/**
	 * Raw table shared by both StringBuffer tokenizer overloads; nothing in this class adds to it.
	 */
	private static final Hashtable nonReservedWords = new Hashtable () ;
	/**
	 * Like the other notifiers, this is held statically in Pcc.
	 */
	@Override
	public ReferencedPccNotifier getReferencedPccNotifier() {
		return Pcc.getReferencedPccNotifier();
	}

	@Override
	public void setReferencedPccNotifier(ReferencedPccNotifier referencedPccNotifier) {
		Pcc.setReferencedPccNotifier(referencedPccNotifier);
	}

}
