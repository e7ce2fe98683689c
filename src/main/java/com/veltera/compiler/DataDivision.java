/*
 * Parses the data sections that follow a DATA DIVISION header into one field per section, then
 * serves them to the later compiler phases. The constructor reads tokens in a loop and builds each
 * section object when its keyword appears; scanScreenSection is called separately for the SCREEN
 * SECTION. After parsing, check has to run before getCode so that report records exist in their
 * FD. getCode, getDataMap and getDataSize only read the section fields, and a field stays null
 * when its section was absent.
 */
package com.veltera.compiler;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * The DATA DIVISION of a program, class or method, read after its header: FILE,
 * WORKING-STORAGE, LINKAGE and REPORT SECTION, in any order. The first other token ends the
 * division and is left for the caller; the SCREEN SECTION is read later with scanScreenSection,
 * once the environment has been checked.
 */
public class DataDivision implements CobolToken, ErrorsNumbers {

	public FileSection fileSec;
	public WorkingStorageSection wsSec;
	public LinkageSection linkSec;
	public ReportSection reportSec;
	public ScreenSection screenSec;

	/** The fixed array sizes of the service bridge types, by type name. */
	public Hashtable wdslArraySizes = new Hashtable();

	private final Pcc pc;
	private final TokenManager tm;
	private final Errors error;

	public DataDivision(Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		this(pc, tm, error, null);
	}

	public DataDivision(Pcc pc, TokenManager tm, Errors error, Token tk)
			throws GeneralErrorException, EndOfProgramException {
		this.pc = pc;
		this.tm = tm;
		this.error = error;
		// Each pass reads one keyword and lets that section's constructor consume its body, so the
		// next token read is the next section keyword or whatever ends the division.
		while (true) {
			tk = tm.getToken();
			switch (tk.getToknum()) {
			case 478: // FILE
				// A section may appear only once; a second FILE SECTION stops the parse with a
				// severity-4 E_DUPLICATE_DEFINITION that names the keyword.
				if (fileSec != null) {
					throw new GeneralErrorException(E_DUPLICATE_DEFINITION, 4, tk, tk.getWord(), error);
				}
				fileSec = new FileSection(pc, tm, error, tk);
				break;
			case 832: // WORKING-STORAGE
				if (wsSec != null) {
					throw new GeneralErrorException(E_DUPLICATE_DEFINITION, 4, tk, tk.getWord(), error);
				}
				wsSec = new WorkingStorageSection(pc, tm, error, tk);
				break;
			case 563: // LINKAGE
				if (linkSec != null) {
					throw new GeneralErrorException(E_DUPLICATE_DEFINITION, 4, tk, tk.getWord(), error);
				}
				linkSec = new LinkageSection(pc, tm, error, tk);
				break;
			case 677: // REPORT
				if (reportSec != null) {
					throw new GeneralErrorException(E_DUPLICATE_DEFINITION, 4, tk, tk.getWord(), error);
				}
				// Unlike the other sections, the report section is built without the keyword
				// token.
				reportSec = new ReportSection(pc, tm, error);
				break;
			default:
				// The ending token is put back, so the caller reads it as its own next token.
				tm.ungetToken();
				return;
			}
		}
	}

	/** SCREEN SECTION; its keyword has been read by the caller. */
	public void scanScreenSection(Token tk) throws GeneralErrorException, EndOfProgramException {
		screenSec = new ScreenSection(pc, tm, error, tk);
		screenSec.loadSS();
		// loadSS ends on the first token after the items (PROCEDURE); it is left for the caller
		tm.ungetToken();
	}

	public void check() throws GeneralErrorException {
		// an RD's check defines its report record in the FD, which FileDescriptor.check looks for
		if (reportSec != null) {
			reportSec.check();
		}
		if (fileSec != null) {
			fileSec.check();
		}
	}

	public String getCode(StringBuffer dynPart) {
		// Section code comes first and screen code last, after the data items it refers to.
		StringBuffer sb = new StringBuffer(getSectionsCode(dynPart));
		if (screenSec != null) {
			sb.append(screenSec.getCode(pc, dynPart));
		}
		return sb.toString();
	}

	/**
	 * The code of a program whose data is split into inner classes. The screen items refer to the
	 * data items, so their code goes into syncMem, which the caller writes into the last inner
	 * class after all the data.
	 */
	public String getCode(StringBuffer dynPart, StringBuffer syncMem) {
		// The screen code goes into the caller's syncMem before the sections' code is built; both
		// calls may append to the same dynPart.
		if (screenSec != null) {
			syncMem.append(screenSec.getCode(pc, dynPart));
		}
		return getSectionsCode(dynPart);
	}

	/**
	 * The order is always FILE, WORKING-STORAGE, LINKAGE, REPORT, whatever order the source used;
	 * dynPart collects what each section adds to it.
	 */
	private String getSectionsCode(StringBuffer dynPart) {
		StringBuffer sb = new StringBuffer();
		if (fileSec != null) {
			sb.append(fileSec.getCode(dynPart));
		}
		if (wsSec != null) {
			sb.append(wsSec.getCode(dynPart));
		}
		if (linkSec != null) {
			sb.append(linkSec.getCode(dynPart));
		}
		if (reportSec != null) {
			sb.append(reportSec.getCode(dynPart));
		}
		return sb.toString();
	}

	/** One listing line per data item (see PreProcessor.writeDataMap for the columns). */
	public StringBuffer getDataMap(String eol) {
		StringBuffer sb = new StringBuffer();
		// Each FD adds its own record description, tagged FD; the REPORT SECTION adds no lines to
		// the map.
		if (fileSec != null) {
			FileDescriptorList fds = fileSec.getFileDescriptorList();
			for (FileDescriptor fd = fds.getFirst(); fd != null; fd = fds.getNext()) {
				map(sb, fd.getRecordDescription(), "FD", eol);
			}
		}
		if (wsSec != null) {
			map(sb, wsSec.getVariableDeclarationList(), "WS", eol);
		}
		if (linkSec != null) {
			map(sb, linkSec.getVariableDeclarationList(), "LS", eol);
		}
		if (screenSec != null) {
			map(sb, screenSec.getVariableDeclarationList(), "SS", eol);
		}
		return sb;
	}

	private static void map(StringBuffer sb, VariableDeclarationList vars, String loc, String eol) {
		// A section without a declaration list adds nothing.
		if (vars == null) {
			return;
		}
		for (VariableDeclaration v = vars.getFirst(); v != null; v = vars.getNext()) {
			sb.append(v.getLineDatamap(loc, " ", eol));
		}
	}

	/** The storage that each section takes, in bytes. */
	public StringBuffer getDataSize(String eol) {
		StringBuffer sb = new StringBuffer();
		// The File Section total sums the record sizes of every FD; the SCREEN and REPORT sections
		// get no line.
		if (fileSec != null) {
			int size = 0;
			FileDescriptorList fds = fileSec.getFileDescriptorList();
			for (FileDescriptor fd = fds.getFirst(); fd != null; fd = fds.getNext()) {
				size += size(fd.getRecordDescription());
			}
			size(sb, "File Section", size, eol);
		}
		if (wsSec != null) {
			size(sb, "Working-Storage Section", size(wsSec.getVariableDeclarationList()), eol);
		}
		if (linkSec != null) {
			size(sb, "Linkage Section", size(linkSec.getVariableDeclarationList()), eol);
		}
		return sb;
	}

	/** The items of a section that take storage of their own: not REDEFINES, not EXTERNAL. */
	private static int size(VariableDeclarationList vars) {
		int size = 0;
		if (vars != null) {
			for (VariableDeclaration v = vars.getFirst(); v != null; v = vars.getNext()) {
				// Example: items of 10 bytes, of 10 bytes with REDEFINES and of 5 bytes EXTERNAL
				// add up to 10.
				if (v.getRedefinesVar() == null && !v.isExternal()) {
					size += v.getPhisicLen();
				}
			}
		}
		return size;
	}

	private static void size(StringBuffer sb, String section, int size, String eol) {
		// Example output: "*> Linkage Section size: 10 bytes" followed by eol.
		sb.append("*> ").append(section).append(" size: ").append(size).append(" bytes").append(eol);
	}

	/** EASYLINKAGE interface generation (veltera.compiler.easylinkage). */
	public void getEasyLinkCode(Pcc pcc, String name, VariableNameList using, HashSet byValueVars,
			boolean entry) {
		// Generates nothing. The call only reports an unsupported-feature warning, and only when
		// VCobol mode is off.
		pcc.notSupportedInVelteRa("EASYLINKAGE");
	}

	/** ServiceBridge generation (veltera.compiler.servicebridge). */
	public void getServiceBridgeCobCode(Pcc pcc, String name, String callName,
			VariableNameList using, int entryNum, boolean entry) {
		// Same as getEasyLinkCode: a warning and no code.
		pcc.notSupportedInVelteRa("SERVICEBRIDGE");
	}

	public FileSection getFileSection() {
		return fileSec;
	}

	public WorkingStorageSection getWorkingStorageSection() {
		return wsSec;
	}

	public LinkageSection getLinkageSection() {
		return linkSec;
	}

	public ScreenSection getScreenSection() {
		return screenSec;
	}
}
