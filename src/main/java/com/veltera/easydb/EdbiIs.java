/*
 * Entry point that generates SQL mapping modules from an XML file description, either from the
 * command line or from an XML string. main parses the options and calls run once for each XML
 * argument, while runComp calls run with an XML string and returns the text built by addSubs. run
 * checks the license and loads XmlDocument and Table. It then picks ModSql, ModSqlRel or ModSqlSeq
 * by file organization, or, for a master table, MulSql plus one ModSql per sub-table. Most state
 * is static, so returnCode, subsC and suffix are shared by every instance and carry over between
 * runs.
 */
package com.veltera.easydb;

import com.veltera.rts.Config;

import java.io.File;

/**
 *<b>PURPOSE</b><br>
 * Reads an XML file description and generates the SQL mapping modules.
 */

public class EdbiIs implements EdbiIsCommon {

	protected boolean debug = false;
	protected static String xmlFile = "";
	protected OptionList options;
	protected int maxCharLen;
	protected static int returnCode = 0;
	protected static XmlDocument docXml;
	protected static int dbt = 1;
	protected static String suffix = ".gen";
	protected static String prefix = "";
	protected static String dbStrType = "GEN";
	protected static String oidName = "OID";
	protected static Table tab;
	protected static String subsC = "";

	public static void main(String[] argv) {
		System.err.println(EdbiIsProperties.getFullVersionNumber());
		// With no arguments at all, usage is printed and the process exits with -3 before any
		// option parsing.
		if (argv.length < 1) {
			System.err
					.println("usage: java EdbiIs -help|license|[options] xml_file");
			System.exit(-3);
		}
		OptionList ol = new OptionList(argv);

		// check options
		if (ol.getOption("-help") != null) {
			ol.help(false);
			System.exit(0);
		} else if (ol.getOption("-v") != null) {
			System.exit(0);
		} else if (ol.hasErrors()) {
			// The option error number indexes Errors.errors directly, so it must lie within that
			// array.
			System.err.println(""
					+ Errors.errors[(new Integer(ol.getErrorNum())).intValue()]
					+ " " + ol.getErrors());
			System.exit(-3);
		}
		String outDir = loadOutDir(ol);

		argv = ol.getArgs();
		if (returnCode == 0) {
			if (argv[0] == null) {
				System.err.println("Missing xml_file");
				System.err
						.println("usage: java EdbiIs -help|license|[options] xml_file");
				returnCode = -3;
			} else {
				int intReturnCode = 0;
				// Each file runs on its own clone of the option list. returnCode is cleared after
				// a failure so later files still run, and the code from the last failing file
				// becomes the exit code.
				for ( int i=0;i < argv.length; i++ ) {
					xmlFile = argv[i];
					run((OptionList)ol.clone(), outDir, null);
					if (returnCode != 0) {
						intReturnCode = returnCode;
						returnCode = 0;
					}
				}
				returnCode = intReturnCode;
			}
		}

		// Exits only on failure; a zero code lets main return normally.
		if (returnCode != 0) {
			System.exit(returnCode);
		}
	}

	/**
	 * Resets the static state shared by one generation run, including the subsC text built by
	 * addSubs.
	 */
	public EdbiIs() {
		dbt = 1;
		returnCode = 0;
		subsC = "";
	}

	/**
	 * Method for run this application
	 */
	
	public static String runComp(String xmlString, String[] sl) {
		OptionList ol = new OptionList(sl);
		if (ol.getOption("-prefix=") != null)
			prefix = ol.getOption("-prefix=");
		String outDir = loadOutDir(ol);
		// A null xmlFile with a non-null xmlString hands the string to XmlDocument, and run
		// switches suffix to .cbl for this path; suffix stays .cbl afterwards because it is
		// static.
		xmlFile = null;
		run(ol, outDir, xmlString);
		return subsC;
	}

	public static EdbiIs run(OptionList ol, String outDir, String xmlString) {
		// Returns null without generating anything when the license check fails.
		if (checkLicense() == false)
			return null;
		EdbiIs edbi = new EdbiIs();

		// check options
		returnCode = 0;
		edbi.debug = Config.getProperty(".jeasydb.debug", false);
		edbi.setOption(ol);
		ol.checkOptions(edbi); // Check if all
									// options are valid
		if (xmlString != null)
			suffix = ".cbl";
		docXml = new XmlDocument(edbi, xmlFile, xmlString);
		if (returnCode == 0) {
			tab = new Table(edbi, docXml);
			if (returnCode == 0) {
				if (tab.isMasterTable == false) {
					if (tab.isIndexed() == true) {
						new ModSql(edbi, tab, outDir);
					} else if (tab.isRelative() == true) {
						new ModSqlRel(edbi, tab, outDir);
					} else if (tab.isSequential() == true) {
						new ModSqlSeq(edbi, tab, outDir);
					}
				} else {
					new MulSql(edbi, tab, outDir);
					// Sub-table modules are generated only if MulSql reported no error.
					if (returnCode == 0) {
						Table mtab;
						for (mtab = tab.multiTables.getFirst(); mtab != null; mtab = tab.multiTables
								.getNext())
							new ModSql(edbi, mtab, outDir);
					}
				}
			}
		}
		return edbi;
	}

	/**
	 * Appends a trailing separator to the -od= value, so out becomes out/ on Unix. A missing or
	 * non-directory path is printed as an error, but the path is still returned. Without the
	 * option, the result is an empty string.
	 */
	public static String loadOutDir(OptionList ol) {
		String outDir = "";
		if ((outDir = ol.getOption("-od=")) != null) {
			if (outDir.endsWith(File.separator) == false)
				outDir += File.separator;
			File fil = new File(outDir);
			if (fil.exists() == false || fil.isDirectory() == false) {
				System.err.println("Missing out directory:" + outDir);
				System.err
						.println("usage: java EdbiIs -help|license|[options] xml_file");
			}
		} else
			outDir = "";
		return outDir;
	}

	public String getOption(String key) {
		return options.getOption(key);
	}

	public String getAllOptions() {
		return options.getAll();
	}

	public void setOption(OptionList op) {
		options = op;
	}

	public boolean hasDebug() {
		return debug;
	}

	public int getDbt() {
		return dbt;
	}

	public void setMaxCharLen(int i) {
		maxCharLen = i;
	}

	public int getMaxCharLen() {
		return maxCharLen;
	}

	public void setOidName(String o) {
		oidName = o;
	}

	/**
	 * Prepends each name followed by an exclamation mark: starting from an empty subsC,
	 * addSubs("A") then addSubs("B") gives B!A!.
	 */
	public void addSubs(String o) {
		subsC = o + "!" + subsC;
	}

	public String getOidName() {
		return oidName;
	}

	public void printErr(int num, String other, int lineNum) {
		String mess = xmlFile + ": #" + num + " ";
		returnCode = num;
		mess += Errors.errors[num];
		if (other != null)
			mess += ": " + other;
		if (lineNum > 0)
			mess += ", line = " + lineNum;
		System.err.println(mess);
		returnCode = num;
	}

	/**
	 * Returns false, after printing a message, if either Config call throws any Throwable;
	 * otherwise it returns true.
	 */
	static boolean checkLicense() {
		byte[] licenseKey = { 0x69, 0x73, 0x63, 0x6F, 0x62, 0x6F, 0x6C, 0x2E,
				0x65, 0x61, 0x73, 0x79, 0x64, 0x62, 0x2E, 0x6C, 0x69, 0x63,
				0x65, 0x6E, 0x73, 0x65, 0x2E, 0x32, 0x30, 0x31, 0x38 };
		byte[] licenseMask = { 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00 };
		byte[] infoKey = { 0x69, 0x73, 0x63, 0x6F, 0x62, 0x6F, 0x6C, 0x2E,
				0x6C, 0x69, 0x63, 0x69, 0x6E, 0x66, 0x6F };

		try {
			Config.putProperty(licenseKey, licenseMask);
			Config.getProperty(new String(infoKey), null);
		} catch (Throwable t) {
			System.err
					.println("DataBase Bridge: Missing License: The license key is missing, invalid or was expired!");
			return false;
		}
		return true;
	}

	// Set return code
	public void setReturnCode(int rc) {
		returnCode = rc;
	}

	public int getReturnCode() {
		return returnCode;
	}

}
