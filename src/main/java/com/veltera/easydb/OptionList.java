/*
 * Collects the options that pick a target database and tune what is produced, checks that they fit
 * together, and prints their help text. Five static tables register every accepted option name
 * with its description, and addOption accepts a name found in any of them. The constructor parses
 * the arguments into optArgs, lets -conly= and -c= redirect the configuration, and then merges
 * extra options read from that configuration. checkOptions must run after construction, since it
 * reads optArgs and writes the chosen database into static fields of EdbiIs. setProperty and
 * restoreProperties override Config properties for a while and then put back the earlier values.
 */
package com.veltera.easydb;

import com.veltera.compiler.MyStringTokenizer;
import com.veltera.compiler.Token;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class OptionList implements Cloneable, EdbiIsCommon {

	public static String eol = System.getProperty("line.separator", "\n");
	/**
	 * Continuation text for multi-line descriptions: a line break and then spaces, so that wrapped
	 * text sits under the description column that help prints after the key, which is padded to 13
	 * characters.
	 */
	public static String newLineFill = eol + "             ";

	/**
	 * Names ending in '=' take a value written straight after the sign, such as "-od=out"; the
	 * other names are plain flags.
	 */
	public final static String CONLY		= "-conly=";
	public final static String C			= "-c=";
	public final static String CSQQ			= "-csqq";
	public final static String D2			= "-d2";
	public final static String D4			= "-d4";
	public final static String DI			= "-di";
	public final static String DM			= "-dm";
	public final static String DMLD			= "-dmld";
	public final static String DMLU			= "-dmlu";
	public final static String DMOID		= "-dmoid=";
	public final static String DO			= "-do";
	public final static String DP			= "-dp";
	public final static String DPLD			= "-dpld";
	public final static String DPLU			= "-dplu";
	public final static String DS			= "-ds";
	public final static String DCD			= "-dcd";
	public final static String DZ			= "-dz";
	public final static String CA			= "-ca";
	public final static String CC			= "-cc";	
	public final static String CE			= "-ce";

	
	public final static String CP			= "-cp";
	public final static String DEFCHAR		= "-defchar";
	public final static String ESST			= "-esst";
	public final static String H			= "-h";
	public final static String I			= "-i";
	public final static String JCD			= "-jcd=";
	public final static String JDC			= "-jdc=";
	public final static String LD			= "-ld=";
	public final static String MAXCHARLEN	= "-maxcharlen=";
	public final static String MO			= "-mo";
	public final static String N			= "-n";	
	public final static String NO			= "-no";
	public final static String PDO			= "-pdo";
	public final static String OC			= "-oc=";
	public final static String OD			= "-od=";
	public final static String OS			= "-os=";
	public final static String SL			= "-sl";
	public final static String T			= "-t";
	public final static String UA			= "-ua";
	public final static String V			= "-v";
	public final static String ID			= "-id";
	
	public final static String OH			= "-oh";
	public final static String OHO			= "-oho";
	public final static String OII			= "-oii=";
	public final static String OIT			= "-oit=";
	public final static String ONI			= "-oni=";
	public final static String ONT			= "-ont=";
	public final static String OPI			= "-opi=";
	public final static String OPT			= "-opt=";
	public final static String OTI			= "-oti=";
	public final static String OTT			= "-ott=";
	public final static String OW 			= "-ow";
	public final static String OWFL	        = "-owfl";
	
	public final static String PI			= "-pi";
	public final static String SC			= "-sc";
	public final static String SCO			= "-sco";
	public final static String SDT			= "-sdt";
		
	public final static String HELP	= "-help";
	public final static String ENTRYPOINTS	= "-entrypoints";
	public final static String NOCHECK		= "-nocheck";
	public final static String PREFIX		= "-prefix=";
	
	
	/**
	 * allOpts holds the options for any database; allOra, allInf, allPos and allSer hold options
	 * for a single database and are printed under their own headings by help(boolean).
	 */
	private static Hashtable<String, String> allOpts = new Hashtable<String, String>();
	private static Hashtable<String, String> allOra = new Hashtable<String, String>();	
	private static Hashtable<String, String> allInf = new Hashtable<String, String>();
	private static Hashtable<String, String> allPos = new Hashtable<String, String>();
	private static Hashtable<String, String> allSer = new Hashtable<String, String>();

	/**
	 * Maps each option name, lowercased and keeping any trailing '=', to its value, or to "" for a
	 * flag. For example, "-OD=out" is stored as "-od=" -> "out".
	 */
	private Hashtable<String, String> optArgs = new Hashtable<String, String>();
	/**
	 * The arguments that are not options, replaced by each non-fixed call to addOptions.
	 */
	private String[] notOptArgs = {""};
	/**
	 * errorNum and error record only the last unknown argument that starts with '-'; error stays
	 * null while every option is known, which is what hasErrors tests.
	 */
	private int errorNum = 0;
	private String error;
	/**
	 * Holds the Config value each property had before setProperty first changed it, with null
	 * meaning it was unset.
	 */
	private HashMap<String, String> savedProps = new HashMap<String, String>();
	
	static
	{
		allOpts.put(HELP, 				"Display help");	
		allOpts.put(CONLY, 				"Specifies the only veltera.properties to be used");
		allOpts.put(C, 					"Specifies the veltera.properties to be used");
		allOpts.put(CSQQ, 				"Add quotes at every sql name and add the -csqq compiler option");
		allOpts.put(D2, 				"DB2 version");
		allOpts.put(D4, 				"DB2/AS400 version");
		allOpts.put(DI, 				"Informix version");
		allOpts.put(DM, 				"MySQL DB (InnoDB Engine)");
		allOpts.put(DMLD, 				"MySQL DB (InnoDB Engine) version with LIMIT ");
		allOpts.put(DMLU, 				"MySQL DB(InnoDB Engine) version with LIMIT used only on UNIQUE"+ newLineFill +"index");
		allOpts.put(DMOID, 				"name of the column used for LIMIT (OID default)");
		allOpts.put(DO, 				"ORACLE DB (generic DB default) ");
		allOpts.put(DP, 				"PostgreSql version ");
		allOpts.put(DPLD, 				"PostgreSql version with LIMIT ");
		allOpts.put(DPLU, 				"PostgreSql version with LIMIT used only on UNIQUE index");
		allOpts.put(DS, 				"SQLServer version ");
		allOpts.put(DCD, 				"Use Data General binary numeric format");
		allOpts.put(DZ, 				"Relax size-checking rules");
		allOpts.put(CA, 				"Acu4GL Compatibility (supports A4GL-WHERE-CONSTRAINT and implies" + newLineFill + "-defCHAR)");
		
		allOpts.put(CC, 				"support for COMMIT_COUNT setting. ");
		allOpts.put(CE, 				"EXECUTE instead CURSOR EQUAL (only Oracle)");

		allOpts.put(CP, 				"allows to use the -cp compiler option ");
		allOpts.put(DEFCHAR, 			"default for PIC X(n) is CHAR (use $EFD VAR-LENGTH for VARCHAR) ");
		allOpts.put(ENTRYPOINTS, 		"generate the code for BEFORE-<op> AFTER-op paragraphs");
		allOpts.put(ESST, 				"enable start on specific table");		
		allOpts.put(H, 					"use HIGH-VALUE as max numeric value in numeric key fields ");
		allOpts.put(I, 					"isam positioning on at end ");
		allOpts.put(JCD, 				"routine Julian date COBOL DB ");
		allOpts.put(JDC, 				"routine Julian date DB COBOL ");
		allOpts.put(LD, 				"Licence file and templates directory (NO MORE SUPPORTED)");
		allOpts.put(MAXCHARLEN, 		"uses CHAR database type for PIC X(n) where n <= len");
		allOpts.put(MO, 				"old Multirecord call managment");
		allOpts.put(N, 					"test not numeric ");
		allOpts.put(NO, 				"name filled with zeroes on index part (OCCURS fields) ");
		allOpts.put(NOCHECK, 			"disable the check of the table existence on the OPEN ");
		allOpts.put(PREFIX, 			"routine name prefix (used only if invoked by compiler) ");
		allOpts.put(PDO, 				"use on duplicate keys the primary key's order (PREVIOUS)");
		allOpts.put(OC, 				"Output directory for copyfile (NO MORE SUPPORTED)");
		allOpts.put(OD, 				"Output directory for subroutines ");
		allOpts.put(OS, 				"Output directory for copyfile (NO MORE SUPPORTED)");
		allOpts.put(SL, 				"feature for START WITH LENGTH");
		allOpts.put(T, 					"allow trace for not numeric ");
		allOpts.put(UA, 				"UNLOCK ALL statements");
		allOpts.put(V, 					"version");
		
		allInf.put(ID, 					"use string format for the DATE conversions ");
		
		allOra.put(OH, 					"Generate hints that force the query optimizer to use the" + newLineFill +	
										"proper index unless the HINT Directive has been used to specify" + newLineFill +
										"custom hints. This option is incompatible with Oho." );
		allOra.put(OHO, 				"Generate hints that force the query optimizer to use the proper" + newLineFill +
										"index. Hints are also used to specify the data ordering, avoiding" + newLineFill +
										"the Order By clause and providing better performance. " + newLineFill +
										"The HINT Directive shouldn't be used along with this option" + newLineFill +
										"since it might cause wrong data ordering.  This option is " + newLineFill +
										"incompatible with the Oh option and with the configuration setting"+ newLineFill +
										"veltera.jdbc.cursor.type=3.");
		allOra.put(OII, 				"storage initial value for index ");
		allOra.put(OIT, 				"storage initial value for table");
		allOra.put(ONI, 				"storage next value for index ");
		allOra.put(ONT, 				"storage next value for table");
		allOra.put(OPI, 				"storage pctincrease value for index ");
		allOra.put(OPT, 				"storage pctincrease value for table ");
		allOra.put(OTI, 				"tablespace index name ");
		allOra.put(OTT, 				"tablespace name ");
		allOra.put(OW, 					"NOWAIT for update. This option allows the EDBI user's routine" + newLineFill + "to return record lock condition");
		allOra.put(OWFL,					"support for WAIT_FOR_LOCKS setting. This option allows the"+ newLineFill + "EDBI user's routine to return record lock condition depending on"+ newLineFill + "veltera.easydb.oracle.wait_for_locks setting ");
		
		allPos.put(PI, 					"allow to use indicators to manage LOW-VALUE values");
		
		allSer.put(SC, 					"collating latin1_general_bin");
		allSer.put(SCO, 				"collating latin1_general_bin only on ORDER BY");
		allSer.put(SDT, 				"use always DATETIME for EFD DATE");
	}
	
	@Override
	public Object clone() {
		OptionList result;
		try {
			// super.clone copies fields by reference, so the option map and argument array are
			// copied by hand. savedProps is not copied, and the clone shares it with this list.
			result = (OptionList)super.clone();
			result.optArgs = (Hashtable)optArgs.clone();
			result.notOptArgs = notOptArgs.clone();
		} catch (CloneNotSupportedException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Command-line options are parsed first, so that -conly= and -c= pick the configuration before
	 * the fixed options are read from it. -c= is applied after -conly=, so Config's veltera.conf
	 * ends up as the -c= value when both are given.
	 */
	public OptionList(String argv[]) {
		addOptions(argv);
		String propName = null;
		if ((propName = getOption(CONLY)) != null && propName.length() != 0) {
			System.setProperty("veltera.conf.only", propName);
			Config.setProperty("veltera.conf", propName);
		}
		if ((propName = getOption(C)) != null && propName.length() != 0) {
			System.setProperty("veltera.conf", propName);
			Config.setProperty("veltera.conf", propName);
		}
		// Options from the configuration are added as fixed: unknown ones are ignored and the
		// plain arguments stay as parsed. Because put replaces a value, a fixed "-od=b" overrides
		// a command-line "-od=a", and a fixed "#od=" removes it.
		String fixedOpt = Config.getProperty(".jeasydb.options", null);
		if (fixedOpt != null) {
			MyStringTokenizer tokenizer = new MyStringTokenizer(fixedOpt);
			// countTokens sizes the array up front, so the loop fills every slot.
			String[] fixopt = new String[tokenizer.countTokens()];
			for (int i = 0; tokenizer.hasMoreTokens(); i++) {
				fixopt[i] = tokenizer.nextToken();
			}
			addOptions(fixopt, true);
		}
	}
	

	/**
	 * Applies the single database option to the static EdbiIs fields (dbt, suffix, dbStrType) and
	 * then reports conflicting or misplaced options through printErr. Every problem is reported,
	 * and except for the duplicate-database error, processing continues. The checks treat a dbt of
	 * 1 as "no database chosen yet".
	 */
	void checkOptions(EdbiIs edbi)	{
		for (Enumeration<String> en = optArgs.keys(); en.hasMoreElements(); ) {
			String key = en.nextElement();
			if (key.equalsIgnoreCase(DO) ||
				key.equalsIgnoreCase(D2) ||
				key.equalsIgnoreCase(D4) ||
				key.equalsIgnoreCase(DI) ||
				key.equalsIgnoreCase(DM) ||
				key.equalsIgnoreCase(DMLD) ||
				key.equalsIgnoreCase(DMLU) ||
				key.equalsIgnoreCase(DP) ||
				key.equalsIgnoreCase(DPLD) ||
				key.equalsIgnoreCase(DPLU) ||
				key.equalsIgnoreCase(DS)) {
				// A second database option sees dbt already changed and reports error 25. It then
				// returns, so later checks and -maxcharlen= are skipped. Hashtable order is not
				// defined, so the code does not fix which of two database options gets applied.
				// The same error appears if dbt was already set before this call.
				if (EdbiIs.dbt != 1) {
					edbi.printErr(25, key + " it is no possible to use more than one DB type", 0);
					return;
				} else if (key.equalsIgnoreCase(DO)) {
					EdbiIs.dbt = 0;
					EdbiIs.suffix = ".pco";
					EdbiIs.dbStrType = "ORA";
				} else if (key.equalsIgnoreCase(D2)) {
					EdbiIs.dbt = 4;
					EdbiIs.suffix = ".db2";
					EdbiIs.dbStrType = "DB2";
				} else if (key.equalsIgnoreCase(D4)) {
					EdbiIs.dbt = 5;
					EdbiIs.suffix = ".d24";
					EdbiIs.dbStrType = "DB4";
					
				} else if (key.equalsIgnoreCase(DI)) {
					EdbiIs.dbt = 7;
					EdbiIs.suffix = ".ifx";
					EdbiIs.dbStrType = "IFX";
				} else if (key.equalsIgnoreCase(DM)) {
					EdbiIs.dbt = 3;
					EdbiIs.suffix = ".mys";
					EdbiIs.dbStrType = "MYS";
				} else if (key.equalsIgnoreCase(DMLD)) {
					EdbiIs.dbt = 3;
					EdbiIs.suffix = ".myl";
					EdbiIs.dbStrType = "MYS";
				} else if (key.equalsIgnoreCase(DMLU)) {
					EdbiIs.dbt = 3;
					EdbiIs.suffix = ".myl";
					EdbiIs.dbStrType = "MYS";
				} else if (key.equalsIgnoreCase(DP)) {
					EdbiIs.dbt = 6;
					EdbiIs.suffix = ".pgs";
					EdbiIs.dbStrType = "PGS";
				} else if (key.equalsIgnoreCase(DPLD)) {
					EdbiIs.dbt = 6;
					EdbiIs.suffix = ".pgl";
					EdbiIs.dbStrType = "PGS";
				} else if (key.equalsIgnoreCase(DPLU)) {
					EdbiIs.dbt = 6;
					EdbiIs.suffix = ".pgl";
					EdbiIs.dbStrType = "PGS";
				} else if (key.equalsIgnoreCase(DS)) {
					EdbiIs.dbt = 2;
					EdbiIs.suffix = ".srv";
					EdbiIs.dbStrType = "SRV";
				}
			}
		}
		// The checks below compare dbt against the codes set above: 6 for PostgreSQL, 2 for SQL
		// Server, 7 for Informix and 0 for Oracle.
		if (EdbiIs.dbt != 6 && optArgs.containsKey(PI)) {
			edbi.printErr(0, " -Pi used -dpi or -dpld or -dpld required!!", 0);
		}
		if (EdbiIs.dbt != 2 && (optArgs.containsKey(SC) || optArgs.containsKey(SCO) ||optArgs.containsKey(SDT))) {
			edbi.printErr(0, "with -Sc or -Sco or -Sdt -ds required!!", 0);
		}
		if (optArgs.containsKey(SCO) && optArgs.containsKey(SC)) {
			edbi.printErr(0, "-Sc and -Sco can not be used togheter!!", 0);
		}
		if (EdbiIs.dbt != 7 && optArgs.containsKey(ID)) {
			edbi.printErr(0, "-Id used -di required!!", 0);
		}
		if (EdbiIs.dbt != 0 && (optArgs.containsKey(CE) ||	
				               optArgs.containsKey(OH) || 
				               optArgs.containsKey(OHO) || 
				               optArgs.containsKey(OW) || 
				               optArgs.containsKey(OII) || 
				               optArgs.containsKey(OIT) || 
				               optArgs.containsKey(ONI) || 
				               optArgs.containsKey(ONT) ||
				               optArgs.containsKey(OPI) ||
				               optArgs.containsKey(OPT) ||
				               optArgs.containsKey(OTI) ||
				               optArgs.containsKey(OTT) ||
				               optArgs.containsKey(OWFL)
		)) {
			edbi.printErr(0, "used an option that requires -do!!", 0);
		}
		if (optArgs.containsKey(OH) && optArgs.containsKey(OHO)) {
			edbi.printErr(0, "-Oh and -Oho can not be used togheter!!", 0);
		}
		if (optArgs.containsKey(OHO) && optArgs.containsKey(PDO)) {
			edbi.printErr(0, "-Oho can not be used with -pdo option!!", 0);
		}
		if (optArgs.containsKey(OW) && optArgs.containsKey(OWFL)) {
			edbi.printErr(0, "-Ow and -Owfl can not be used togheter!!", 0);
		}
		// -ca implies -defchar, so "-ca -maxcharlen=10" fails the next check just as "-defchar
		// -maxcharlen=10" does.
		if (optArgs.containsKey(CA)) {
			optArgs.put(DEFCHAR, "");
		}
		if (optArgs.containsKey(DEFCHAR) && optArgs.containsKey(MAXCHARLEN)) {
			edbi.printErr(0, "-defCHAR and -macCHARlen can not be used togheter!!", 0);
		}
		if (optArgs.containsKey(DMOID) && !optArgs.containsKey(DMLD)) {
			edbi.printErr(0, "-dmoid=<name>  must be used with -dmld option!!", 0);
		} else if (optArgs.containsKey(DMOID)){
			// Stores the value given after "-dmoid=" as the column name.
			EdbiIs.oidName = getOption(DMOID);
		}
		if (optArgs.containsKey(JCD) && !optArgs.containsKey(JDC)) {
			edbi.printErr(0, " -jcd  and -jdc must be used together!!", 0);
		}
		
		if (optArgs.containsKey(CP)) {
			edbi.printErr(0, "WARNING -cp option no more supported!!", 0);
		}
		if (optArgs.containsKey(LD)) {
			edbi.printErr(0, "WARNING -ld= option no more supported!!", 0);
		}
		if (optArgs.containsKey(OS)) {
			edbi.printErr(0, "WARNING -os= option no more supported!!", 0);
		}
		if (optArgs.containsKey(OC)) {
			edbi.printErr(0, "WARNING -oc= option no more supported!!", 0);
		}
		
		// An empty or non-numeric value makes Integer.parseInt throw NumberFormatException out of
		// this method.
		if (optArgs.containsKey(MAXCHARLEN))
			edbi.setMaxCharLen(Integer.parseInt(optArgs.get(MAXCHARLEN)));
	}


	public boolean hasErrors() {
		return (error != null);
	}

	public String getErrors() {
		return error;
	}

	public int getErrorNum() {
		return errorNum;
	}


	/**
	 * Parses one argument into optArgs and returns the stored or removed key, or null if no table
	 * knows the name. arg must not be empty, because charAt(0) would throw. Names are matched
	 * without regard to case.
	 */
	public String addOption(String arg) {
		String result;
		// eq is one past the '=' sign, so arg.substring(0, eq) keeps the '=' and eq > 1 means a
		// name comes before it. When there is no '=', eq is 0.
		int eq = arg.indexOf('=') + 1;
		// a leading '#' removes an option that was set before
		if (arg.charAt(0) == '#') {
		    // "#od=x" becomes "-od=x" and removes the key "-od="; "#dz" becomes "-dz" and removes
		    // that flag. The result is returned even if the key was never set.
		    arg = '-' + arg.substring(1,arg.length());
			if ( eq > 1) {
				result = arg.substring(0, eq).toLowerCase(Locale.US);
				optArgs.remove(result);
			} else {
				result = arg.toLowerCase(Locale.US);
				optArgs.remove(result);
			}
		} else if (eq > 1 && 
		          (allOpts.containsKey(arg.substring(0, eq).toLowerCase(Locale.US)) || 
				   allOra.containsKey(arg.substring(0, eq).toLowerCase(Locale.US)) || 
				   allInf.containsKey(arg.substring(0, eq).toLowerCase(Locale.US)) ||
				   allPos.containsKey(arg.substring(0, eq).toLowerCase(Locale.US)) ||
				   allSer.containsKey(arg.substring(0, eq).toLowerCase(Locale.US)))) {
			// Example: "-Maxcharlen=20" stores "-maxcharlen=" -> "20". If the name before '=' is
			// not registered, the whole argument is tried as a flag below.
			result = arg.substring(0, eq).toLowerCase(Locale.US);

			optArgs.put(result, arg.substring(eq));
		} else if (allOpts.containsKey(arg.toLowerCase(Locale.US)) || 
				   allOra.containsKey(arg.toLowerCase(Locale.US)) || 
				   allInf.containsKey(arg.toLowerCase(Locale.US)) ||
				   allPos.containsKey(arg.toLowerCase(Locale.US)) ||
				   allSer.containsKey(arg.toLowerCase(Locale.US))) {
			result = arg.toLowerCase(Locale.US);

			// Flags store "", so getOption returns "" for a flag that is present and null for one
			// that is absent.
			optArgs.put(result, "");
		} else {
			// A null result makes addOptions treat the argument as unknown or as a plain argument.
			result = null;
		}
		return result;
	}

	public void addOptions(String[] argv) {
		addOptions(argv, false);
	}

	/**
	 * With fixed true, unknown arguments are dropped silently, and errorNum, error and notOptArgs
	 * stay as they were.
	 */
	public void addOptions(String[] argv, boolean fixed) {

		Vector<String> notOptArgsList = new Vector<String>();
		int eq = 0;
		// An argument "-D<prefix>jeasydb.name=value" sets the Config property
		// "<prefix>jeasydb.name" to "value". substring(2, eq) strips the "-D". Such an argument
		// without '=' is ignored.
		String start = "-D" + Config.getPrefix() + "jeasydb.";
		for(int i = 0; i < argv.length; i++) {
			if (argv[i].startsWith(start)) {
				if ( (eq = argv[i].indexOf('=')) > 0) {
					Config.setProperty(argv[i].substring(2, eq), 
							argv[i].substring(eq + 1));
				}
			} else if (addOption(argv[i]) == null && !fixed) {
				// Only arguments that start with '-' count as errors. Others, such as file names,
				// are kept in order as plain arguments.
				if (argv[i].startsWith("-")) {
					errorNum = 24;
					error = argv[i];
				} else {
					notOptArgsList.addElement(argv[i]);
				}
			}
		}
		if (!fixed) {
			// Vector.toArray(T[]) reuses the current array when it is large enough. With no plain
			// arguments, the initial one-element array comes back with its entry set to null.
			notOptArgs = notOptArgsList.toArray(notOptArgs);
		}
	}

	public String getOption(String key) {
		return optArgs.get(key.toLowerCase(Locale.US));
	}

	/**
	 * A missing option makes parseInt(null) throw, so the default is returned. For example, a
	 * flag's value "" also yields deflt, and "-oii=abc" with default 5 returns 5.
	 */
	public int getOption(String key, int deflt) {
		String res = optArgs.get(key.toLowerCase(Locale.US));
		int result;
		try {
			result = Integer.parseInt(res);
		} catch (Exception e) {
			result = deflt; // default value
		}
		return result;
	}

	public String[] getArgs() {
		return notOptArgs;
	}

	/**
	 * Rebuilds the options as one space-separated string in Hashtable order. Because keys keep
	 * their '=', "-od=" with "out" is written as "-od=out", and "-dz" with "" as "-dz".
	 */
	public String getAll() {
		StringBuffer result = new StringBuffer();
		boolean first = true;
		String opt = "";
		for (Enumeration<String> en = optArgs.keys(); en.hasMoreElements(); ) {
			opt = en.nextElement();
			if (first) {
				first = false;
			} else {
				result.append(" ");
			}
			result.append(opt + getOption(opt));
		}
		return result.toString();
	}

	public Enumeration<String> getAllKeys() {
		return optArgs.keys();
	}


	/**
	 * Sets a configuration property named by a token to the value of another token, under the
	 * "veltera.jeasydb." prefix, so it can later be undone by restoreProperties.
	 */
	protected void setProperty(Token prop, Token value, int sourceFormat) {
		String propName = prop.getOriginalWord();
		// quoted literal: strip the surrounding quotes
		if (prop.getToknum() == 10001) {
			propName = propName.substring(1, propName.length() - 1);
		}
		String propValue = null;
		if (value != null) {
			propValue = value.getOriginalWord();
			if (value.getToknum() == 10001) {
				propValue = propValue.substring(1, propValue.length() - 1);
			}
		}
		// Example: a name of "MaxLen" becomes "veltera.jeasydb.maxlen". A null value token unsets
		// the property instead of setting it.
		propName = "veltera.jeasydb." + propName.toLowerCase(Locale.US);
		// Only the value before the first change is saved, so after several calls for one name,
		// restoreProperties still returns to the state before all of them.
		if (!savedProps.containsKey(propName)) {
			savedProps.put(propName, Config.getProperty(propName, null));
		}
		if (propValue != null) {
			Config.setProperty(propName, propValue);
		} else {
			Config.unsetProperty(propName);
		}
	}
	
	/**
	 * Puts every saved property back, unsetting those that had no value before, and then empties
	 * the record so the next setProperty saves afresh.
	 */
	protected void restoreProperties() {
		for (Iterator<String> it = savedProps.keySet().iterator(); it.hasNext();) {
			String propName = it.next();
			String propValue = savedProps.get(propName);
			if (propValue != null) {
				Config.setProperty(propName, propValue);
			} else {
				Config.unsetProperty(propName);
			}
		}
		savedProps.clear();
	}

	/**
	 * Prints the general options and then each database's section. x also lists keys starting with
	 * "-x".
	 */
	public void help(boolean x) {
		
		help(x, allOpts);
		System.out.println();
		System.out.println("Only for Informix");	
		System.out.println();
		help(x, allInf);
		System.out.println();
		System.out.println("Only for Oracle");
		System.out.println();		
		help(x, allOra);
		System.out.println();
		System.out.println("Only for Posgresql");
		System.out.println();	
		help(x, allPos);
		System.out.println();
		System.out.println("Only for SQL Server");
		System.out.println();	
		help(x, allSer);
	}
	


	/**
	 * Keys are padded with spaces and cut to 13 characters before the description. The TreeSet
	 * then sorts the lines as strings, which in effect sorts them by key. For example, "-od=" is
	 * printed as "-od=" plus 9 spaces and then its text.
	 */
	public void help(boolean x, Hashtable<String, String> allOptsN) {
		Set<Object> ordered = new TreeSet<Object>();
		for (Enumeration<String> en = allOptsN.keys(); en.hasMoreElements(); ) {
			String key = en.nextElement();
			if (!x && key.startsWith("-x")) {
				continue;
			}
			Object value = allOptsN.get(key);
			ordered.add((key + "            ").substring(0, 13) + value);
		}
		for (Iterator<Object> it = ordered.iterator(); it.hasNext();) {
			System.out.println(it.next());	
		}
		
	}
	
	/**
	 * Counts only allOpts, not the four database-specific tables.
	 */
	public static int getAllOptionCount() {
		return allOpts.size();
	}

	
	/**
	 * Returns the allOpts keys in Hashtable order, whatever sort is.
	 */
	public static Enumeration<String> getAllOptionKeys(boolean sort) {
		return allOpts.keys();
	}

	/**
	 * Looks up only allOpts, so a key missing from it, including one from the database tables,
	 * makes toString throw NullPointerException.
	 */
	public static String getOptionDesc(String key) {
		return allOpts.get(key).toString();
	}

	/**
	 * True only for a name ending in '=' that is registered in allOpts. For example, "-od=" gives
	 * true, but "-oii=" gives false because it is in allOra.
	 */
	public static boolean hasValue(String key) {
		return (key.endsWith("=") && allOpts.get(key) != null);
	}

}
