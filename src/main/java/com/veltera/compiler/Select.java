/*
 * Turns one SELECT entry into a file description that the compiler can check and then emit as
 * code. The constructor reads the entry's clauses from the TokenManager, and `assign()` parses the
 * ASSIGN part of it. `checks()` then rejects clauses that clash with the chosen organization.
 * `check(Pcc)` runs later: it binds the entry to its FD, resolves the variables and the collating
 * alphabet, and sets `fd`. `getCode`, `getEfdName`, `getEfdCode`, `getEfcCode` and the record
 * accessors all dereference `fd`, so they need `check(Pcc)` to have run first. Generated Java
 * comes out in two parts: the field declaration is returned as a string, and the factory call that
 * builds the runtime file object is appended to a caller-supplied buffer.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISelectExtension;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.IVariableName;
import com.veltera.rts.Config;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Handle the SELECT clause (inside INPUT-OUTPUT SECTION) 
 * 
 */
public class Select 
	implements CobolToken,ErrorsNumbers, ISelectExtension
{

	/**
	 * Program being compiled. Only the public constructor sets it; the package constructor leaves
	 * it null, as it does `tm` and `error`.
	 */
	private Pcc pc;

	/**
	 * Token source and compiler option list. The parser reads clauses from it, and code generation
	 * uses it to render literals.
	 */
	private TokenManager tm;

	/**
	 * Device token from ASSIGN. It is only reported back through `getDevice` and `getCodeDebug`.
	 */
	private Token device;

	/**
	 * External name. It is a literal, a quoted literal built by `assign()`, or the name token of
	 * `opSysNameVar`.
	 */
	private Token opSysName;

	/**
	 * Set when the ASSIGN target is a data name; code generation then uses it in place of
	 * `opSysName`.
	 */
	private VariableName opSysNameVar;

	/**
	 * Extra table-description info parsed in `assign()`. It is only filled when one of the
	 * table-description options or the easydb property is set.
	 */
	private EfdParser efdExtraInfo;

	/**
	 * Cache for `getEfdName`, filled on its first call.
	 */
	private String efdName;

	/**
	 * PADDING value token. It is kept even when the value is a data name, in which case
	 * `paddingCharVar` is also set.
	 */
	private Token paddingChar;

	private VariableName paddingCharVar;

	private Errors error;

	/**
	 * Lock mode held as a token number. The constructor sets 0 under `-cm`, and `getLockMode(int)`
	 * resolves that 0 per open.
	 */
	private int lockMode = 290; // AUTOMATIC

	/**
	 * True once an explicit LOCK clause has been parsed.
	 */
	private boolean isLockSet;

	/**
	 * Set by RECORD DELIMITER followed by token 733.
	 */
	private boolean recordDelimiterStd1;

	/**
	 * Count from RESERVE; 0 when the clause is absent.
	 */
	private int reserveArea = 0;

	private boolean optional;

	private boolean line;

	/**
	 * Set in `checks()` from `-flsu`, and only for sequential organization. It chooses between the
	 * two line-sequential factories and affects `allowsOpenIO` and `hasLockSupport`.
	 */
	private boolean flsu;

	private boolean massUpdate;

	private boolean rollback;

	private boolean multipleRecords;

	/**
	 * Set by token 301. It stops `-cfl` from turning the file into line sequential.
	 */
	private boolean explicitBinary;

	/**
	 * Set by `check(Pcc)` and null before it; most code generators dereference it without testing.
	 */
	private FileDescriptor fd;

	private VariableName fileStatus;

	/**
	 * Second status variable, parsed only under `-cv`.
	 */
	private VariableName fileStatus2;

	private Token collating;

	/**
	 * Resolved from SPECIAL-NAMES in `check(Pcc)` when a COLLATING SEQUENCE was given.
	 */
	private Alphabet alphabet;

	private Key recordKey;

	/**
	 * Created on the first ALTERNATE clause; each later one adds a key to it.
	 */
	private KeyList altKeys;

	private boolean isExternal;

	private Token classToken;

	private VariableName classVar;

	private VariableName addressVar;

	/**
	 * The entry this one shares its record area with; `setSameRecordArea` sets both sides of the
	 * link.
	 */
	private Select sameRecordAreaOf;

	/**
	 * Entries that share this one's record area, created lazily by `setSameRecordArea`.
	 */
	private Vector masterRecordAreaFor;

	private final Token keyWord;

	private boolean compression; // manage compression

	private boolean encryption; // manage encryption

	/**
	 * Compression factor from the COMPRESSION clause, range 0 to 100. It stays -1 when no factor
	 * was given.
	 */
	private int comprCntrlValue = -1;

	final Token fileName;

	VariableName relativeKey;

	/**
	 * Organization held as the token number of its keyword, e.g. 525 for INDEXED or 670 for
	 * RELATIVE.
	 */
	int organization = 710; // SEQUENTIAL

	int accessMode = 710; // SEQUENTIAL

	VariableName useGiving;

	/**
	 * Set by the printer devices in ASSIGN, or later by `check(Pcc)` when the FD has LINAGE.
	 */
	boolean isPrinter;

	/**
	 * First set by a sort device in ASSIGN, then replaced in `check(Pcc)` by whether the FD is a
	 * sort description.
	 */
	private boolean sort;

	/**
	 * Set by token 474 in ASSIGN, or whenever an external name is taken from a word under `-cax`.
	 */
	private boolean assignExt;

	void setExternal(boolean x) {
		isExternal = x;
	}

	@Override
	public boolean isSort() {
		return sort;
	}

	@Override
	public boolean isLine() {
		return line;
	}

	/**
	 * OPEN I-O is refused for printer files, and for line-sequential files unless `flsu` is false.
	 * For example, `line=true, flsu=true` gives false.
	 */
	boolean allowsOpenIO() {
		return !isPrinter && (!line || !flsu);
	}

	boolean allowsDelete() {
		return !isPrinter && !line;
	}

	// ****************************************************************
	//Pre : variable are already been checked & their vd==null

	void check(Pcc pc)throws GeneralErrorException {
		//prima cerco se il fileName esiste tra i FD...
		if (pc.data != null && pc.data.fileSec != null
				&& (fd = pc.data.fileSec.getFD(fileName.getWord())) != null) {
			// Finalize code is added only for files that are not EXTERNAL and not declared inside
			// a CobolMethod.
			if (!isExternal && !(pc instanceof CobolMethod)) {
				pc.addFinalizeCode("   " + getName() + ".finalize();" + eol);
			}
		} else {
			throw new GeneralErrorException(E_MISSING_FD, 4, fileName, fileName
					.getWord(), error);
		}

		// check if Sort File(symbol)
		if (sort && !fd.isSort()) {
			throw new ClauseClashException(fileName, error, "SORT");
		}
		// From here on `sort` follows the FD, whatever ASSIGN said.
		sort = fd.isSort();
		//check ORGANIZATION
		if (sort && organization != 710) {
			throw new ClauseClashException(fileName, error, "SORT");
		}
		if (addressVar != null)
			addressVar.check(pc);
		if (classVar != null)
			classVar.check(pc);
		// When no variable with the ASSIGN name exists, a 256-byte PIC X variable is declared with
		// that name and marked used. This lets `opSysNameVar` resolve.
		if (opSysNameVar != null) {
			if (pc.getAny(opSysNameVar, true, true) == null) {
				VariableDeclaration vd = VariableDeclaration.getPicX(pc, tm,
						opSysName, 256, null);
				pc.fixedVars.addItem(vd);
				pc.loadVariable(vd);
				vd.setUsed();
			}
			opSysNameVar.check(pc);
		} //check ACCESS MODE
		// For RELATIVE files the relative key may be left out only with sequential access. When
		// present it must be an integer item.
		if (organization == 670) {
			if (relativeKey == null) {
				if (accessMode != 710) {
					throw new GeneralErrorException(E_MISSING_RELATIVE_KEY, 4, fileName, fileName
							.getWord(), error);
				}
			} else {
				relativeKey.check(pc);
				if (!relativeKey.getVarDecl().isInteger())
					throw new GeneralErrorException(E_INVALID_KEY, 4, fileName,
							relativeKey.getName(), error);
			}
		}
		if (paddingCharVar != null)
			paddingCharVar.check(pc);
		if (fileStatus != null) {
			fileStatus.check(pc);
			VariableDeclaration vd = fileStatus.getVarDecl();
			// The status item must be 2 physical bytes and not edited; a numeric item is accepted
			// only under `-cv`. For example, `PIC XX` passes, while `PIC 9(2)` needs `-cv`.
			if ((vd.isNumeric() && tm.getOptionList().getOption("-cv") == null)
					|| vd.isEdited || vd.phisicLen != 2)
				throw new GeneralErrorException(E_SHOULD_BE_XX, 4, fileStatus.name,
						fileStatus.name.getWord(), error);
		}
		if (fileStatus2 != null) {
			fileStatus2.check(pc);
		}
		// Alternate keys are checked only when a record key exists. Every key is checked against
		// the FD's virtual parent record.
		if (recordKey != null) {
			recordKey.check(pc, fd.getVirtualParent());
			if (altKeys != null) {
				for (Key k = altKeys.getFirst(); k != null; k = altKeys
						.getNext()) {
					k.check(pc, fd.getVirtualParent());
				}
			}
		}

		// LINAGE in the FD makes the file a printer file, whatever ASSIGN said.
		if (fd.hasLinage())
			isPrinter = true;

		// controllo il collating
		if (collating != null) {
			// Each link of the environment, configuration and special-names chain may be missing.
			// Any gap leaves `alphabet` null, and that reports the ALPHABET as missing.
			EnvironmentDivision e = pc.getEnvironmentDivision();
			if (e != null) {
				ConfigurationSection c = e.getConfigurationSection();
				if (c != null) {
					SpecialNames sn = c.getSpecialNames();
					if (sn != null) {
						alphabet = sn.getAlphabet(collating);
					}
				}
			}
			if (alphabet == null) {
				throw new GeneralErrorException(E_MISSING_CLAUSE, 4, fileName, "ALPHABET "
						+ collating.getWord(), error);
			}
		}

		// A key that duplicates another is raised at level 2, whereas the other errors here use 4.
		Key k = checkAltKeys();
		if (k != null) {
			throw new GeneralErrorException(W_DUPLICATE_KEY_DEFINITION, 2, fileName, k.keyName
					.getName(), error);
		}
	}

	// ****************************************************************
	@Override
	public VariableDeclaration[] getPrimaryKey() {
		if (recordKey != null) {
			return recordKey.getVars();
		} else {
			return null;
		}

	}

	/**
	 * @param offset
	 * @return
	 */
	VariableDeclaration[] getKeyByOffset(int offset) {
		VariableDeclaration[] keyVars;
		// Matching uses only the offset of a key's first segment. The record key is tried before
		// the alternates, so it wins when both start at the same offset.
		if (recordKey != null && (keyVars = recordKey.getVars()) != null
				&& keyVars[0] != null && keyVars[0].getOffset() == offset) {
			return keyVars;
		}
		/* Search by Alternate key */
		if (altKeys != null) {
			for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
				VariableDeclaration altVars[];
				if ((altVars = k.getVars()) != null && altVars[0] != null
						&& altVars[0].getOffset() == offset) {
					return altVars;
				}
			}
		}

		return null;

	}

	VariableDeclaration[] getKeyByName(String name) {
		// Names are compared by exact String equality with the key-name token's word, record key
		// first.
		if (recordKey != null && name.equals(recordKey.keyName.name.getWord())) {
			return recordKey.getVars();
		}

		/* Search by Alternate key */
		if (altKeys != null) {
			for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
				if (name.equals(k.keyName.name.getWord())) {
					return k.getVars();
				}
			}
		}

		return null;
	}

	/**
	 * Searches the segment names of the record key, then of each alternate key, and returns the
	 * first match's declaration.
	 */
	VariableDeclaration getKeySegmentByName(String name) {
		if (recordKey != null) {
			for (int i = 0; i < recordKey.segments.size(); i++) {
				VariableName vn = (VariableName) recordKey.segments
						.elementAt(i);
				if (name.equals(vn.getName()))
					return vn.getVarDecl();
			}
		}

		if (altKeys != null) {
			for (Key k = altKeys.getFirst(); k != null; k = altKeys.getNext()) {
				for (int i = 0; i < k.segments.size(); i++) {
					VariableName vn = (VariableName) k.segments.elementAt(i);
					if (name.equals(vn.getName()))
						return vn.getVarDecl();
				}
			}
		}
		return null;
	}

	public String getEfdCobTrigger() {
		String cobtrigger;
		// Returns null when no extra table info was parsed.
		if (efdExtraInfo != null) {
			cobtrigger = efdExtraInfo.getCobtrigger();
		} else {
			cobtrigger = null;
		}
		return cobtrigger;
	}
	public String getEfdName() {
		// The name is picked in priority order: the FD's own table name, then the code of the
		// ASSIGN variable, then the code of the literal name, then the file name. In the last
		// three cases '-' and '.' become '_' and the text is lowercased with `Locale.US`. For
		// example, "A-B.DAT" becomes "a_b_dat".
		if (efdName == null) {
			efdName = fd.getEfdName();
			// A data-name ASSIGN with no table name in the FD prints a level-2 message and falls
			// through to the derived name.
			if (opSysNameVar != null && efdName == null) {
				error.print(E_X_INFO_REQUIRED, 2, fd.fileName, "SELECT");
			}
			if (efdName == null) {
				if (opSysNameVar != null) {
					efdName = opSysNameVar.getCode().replace('-', '_').replace(
							'.', '_').toLowerCase(Locale.US);
				} else {
					if (opSysName != null) {
						efdName = opSysName.getCode().replace('-', '_')
								.replace('.', '_').toLowerCase(
										Locale.US);
					} else {
						efdName = fd.fileName.getCode().replace('-', '_')
								.replace('.', '_').toLowerCase(Locale.US);
					}
				}
			}
			// Keeps only the last path component, so "data/cust" becomes "cust".
			File f = new File(efdName);
			efdName = f.getName();
		}
		return efdName;
	}

	@Override
	public String getName() {
		// Dashes become underscores, so `CUST-FILE` gives `file$CUST_FILE`.
		return ("file$" + fileName.getWord().replace('-', '_'));
	}

	@Override
	public String getMemBufName() {
		// Same name as `getName` plus "$0", e.g. `file$CUST_FILE$0`.
		return ("file$" + fileName.getWord().replace('-', '_') + "$0");
	}

	private void addKey(StringBuffer buff, Key k) {
		// Writes the unique names of the key's variables separated by commas, with none after the
		// last. Two segments `a` and `b` give "a,b".
		VariableDeclaration vda[] = k.getVars();
		int i = 0;
		do {
			buff.append(vda[i].getUnivoqueName());
			i++;
			if (i < vda.length)
				buff.append(",");
			else
				break;
		} while (true);
	}

	/**
	 * Flattens a key field into elementary items. A group with real children is replaced by its
	 * descendants, found by recursion. A group whose children are all level 88 or 78 counts as
	 * elementary and is added itself.
	 */
	private static void addToVec(Vector vdv, VariableDeclaration vd) {
		boolean haveChild = false;
		if (vd != null && vd.children.getItemNum() > 0) {
			int specialChildCount = 0;
			haveChild = true;
			// level 88 and 78 children are not real fields
			for (VariableDeclaration vdn = vd.children.getFirst(); vdn != null; vdn = vd.children
					.getNext()) {
				if (vdn.level == 88
						|| vdn.level == 78)
					specialChildCount++;
			}
			if (vd.children.getItemNum() == specialChildCount)
				haveChild = false;
		}

		if (vd != null) {
			if (haveChild == false) {
				vdv.addElement(vd);
			} else {
				for (VariableDeclaration v = vd.children.getFirst(); v != null; v = vd.children
						.getNext()) {
					addToVec(vdv, v);
				}
			}
		}
	}

	VariableDeclaration[] getAllKeyFields() {
		// Non-indexed files give an empty array, never null. Indexed files list the record-key
		// fields first, then each alternate's in order, without removing duplicates.
		VariableDeclaration[] result = new VariableDeclaration[0];
		if (organization == 525) {
			Vector vdv = new Vector();
			VariableDeclaration vda[] = recordKey.getVars();
			int i;
			for (i = 0; i < vda.length; i++) {
				addToVec(vdv, vda[i]);
			}
			if (altKeys != null) {
				for (Key k = altKeys.getFirst(); k != null; k = altKeys
						.getNext()) {
					vda = k.getVars();
					for (i = 0; i < vda.length; i++) {
						addToVec(vdv, vda[i]);
					}
				}
			}
			result = new VariableDeclaration[vdv.size()];
			for (i = 0; i < result.length; i++) {
				result[i] = (VariableDeclaration) vdv.elementAt(i);
			}
		}
		return result;
	}

	private void addEfdKey(StringBuffer buff, Key k, int numIdx, String eol)
			throws GeneralErrorException {
		// Writes one key element. `numIdx` is the key's 1-based position, which selects the FD
		// hints that belong to this key.
		VariableDeclaration[] vda = k.getVars();
		boolean part = true;
		int i = 0;
		Vector hints = fd.getHints();

		buff.append(" <key segCount='");
		buff.append(vda.length);
		// The key name is written only when the options select VCobol mode.
		if (pc.getOptions().isVCobol()) {
			buff.append("' name='");
			buff.append(k.keyName);
		}
		buff.append("' duplicate='");
		buff.append(k.duplicates);
		buff.append("'>");
		buff.append(eol);
		if (hints != null) {
			Enumeration en = hints.elements();
			EfdHint eh;
			while (en.hasMoreElements()) {
				eh = (EfdHint) en.nextElement();
				if (numIdx == eh.getIdx()) {
					buff.append(" <hint ");
					// A hint carries its string when it has one, and otherwise its number as
					// `idx`.
					if (eh.getString() != null) {
						buff.append("string='");
						buff.append(eh.getString());
					} else {
						buff.append("idx='");
						buff.append(eh.getNumber());
					}
					buff.append("'/>");
					buff.append(eol);
				}
			}

		}

		// One segment element per key variable, giving offset and physical length.
		for (i = 0; i < vda.length; i++) {
			buff.append("  <segment offset='");
			buff.append(vda[i].getOffset());
			buff.append("' size='");
			buff.append(vda[i].getPhisicLen());
			buff.append("'/>");
			buff.append(eol);
		}

		// Every variable is asked for its part code even after one fails, and each receives the
		// whole segment array.
		for (i = 0; i < vda.length; i++) {
			if (vda[i].getEfdKeyCode(buff, eol, vda) == false) {
				part = false;
			}
		}

		// When any part failed, the EasyDB mode stops with an error; otherwise a placeholder part
		// is written into the output.
		if (part == false) {
           if(pc.isEasyDBActivated()){
               throw new GeneralErrorException(E_XML_INVALID_FORMAT, 4, fileName,
                       fileName.getWord(), error);
           }else{
			buff.append("<part name='!!!!Error in FD'/>" + eol);
           }
		}
		buff.append(" </key>");
		buff.append(eol);
	}

	private void addEfcKey(StringBuffer buff, Key k, String eol) {
		// Same layout as `addEfdKey`, but without the key name and hints, and with `getEfcKeyCode`
		// called with `true`.
		VariableDeclaration[] vda = k.getVars();
		boolean part = true;
		boolean contiguous = true;
		int i = 0;

		buff.append(" <key segCount='");
		buff.append(vda.length);
		buff.append("' duplicate='");
		buff.append(k.duplicates);
		buff.append("'>");
		buff.append(eol);

		for (i = 0; i < vda.length; i++) {
			buff.append("  <segment offset='");
			buff.append(vda[i].getOffset());
			buff.append("' size='");
			buff.append(vda[i].getPhisicLen());
			buff.append("'/>");
			buff.append(eol);
		}

		for (i = 0; i < vda.length; i++) {
			if (vda[i].getEfcKeyCode(buff, eol, true) == false) {
				part = false;
			}
		}

		if (part == false) {
			buff.append("<part name='!!!!Error in FD'/>" + eol);
		}
		buff.append(" </key>");
		buff.append(eol);
	}

	@Override
	public boolean hasLinage() {
		// Returns false while `fd` is still unset.
		return (fd != null && fd.hasLinage());
	}

	public String getCode(StringBuffer dynPart) {
		// Sort descriptions get a CobolSort; every other FD gets a CobolFile.
		if (fd.isSort())
			return getCodeSort(dynPart);
		else
			return getCodeFile(dynPart);
	}

	public String getCodeSort(StringBuffer dynPart) {
		// The returned text holds only the field declaration. The initialisation statement goes to
		// `dynPart`, e.g. `file$S=Factory.getSort ("S",path,record,min,status)`.
		StringBuffer result = new StringBuffer();
		result.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		result.append("   CobolSort ");
		result.append(getName());
		result.append(";");
		result.append(eol);
		dynPart.append(getName());
		dynPart.append("=Factory.getSort (");
		dynPart.append("\"");
		dynPart.append(fileName.getWord());
		dynPart.append("\",");
		// The path argument is the ASSIGN variable's code, or the literal name rendered by the
		// token manager.
		if (opSysNameVar != null)
			dynPart.append(opSysNameVar.getCode());
		else
			dynPart.append(tm.getCodeLiteral(opSysName));

		dynPart.append(",");
		dynPart.append(fd.getVirtualParent().getDeclUnivoqueName());
		dynPart.append(",");
		dynPart.append(fd.recordMin);

		// The status argument (or "null") is added only when `sort` is set.
		if (sort) {
			dynPart.append(",");
			if (fileStatus != null)
				dynPart.append(fileStatus.getCode());
			else
				dynPart.append("null");

		}
		dynPart.append(")");
		// A collating alphabet is attached as a chained call on the sort object.
		if (alphabet != null) {
			dynPart.append(".collatingSequence (");
			dynPart.append(alphabet.getDeclUnivoqueNameBytes());
			dynPart.append(")");
		}
		dynPart.append(";");

		dynPart.append(eol);

		return result.toString();
	}

	public String getEfdCode() throws GeneralErrorException {
		StringBuffer result = new StringBuffer();

		if (efdExtraInfo != null && efdExtraInfo.getComment() != null) {
			result.append(efdExtraInfo.getXmlComment() + eol);
		}

		result.append("<table name='");
		result.append(getEfdName());

		result.append("' type='");

		// INDEXED maps to "idx" and RELATIVE to "rel"; anything else is written as "seq".
		switch (organization) {
		case 525: // INDEXED
			result.append("idx");
			break;
		case 670: // RELATIVE
			result.append("rel");
			break;
		default:
			result.append("seq");
		}

		int maxRecLen = fd.getMaxRecLen();
		result.append("' maxRecLen='");
		result.append(maxRecLen);
		result.append("' minRecLen='");

		// Under `-crv` the FD computes the minimum from the maximum. Otherwise a `recordMin` of 0
		// means fixed length, so a 120-byte maximum gives `minRecLen='120'`.
		if (tm.getOptionList().getOption("-crv") != null) {
			result.append(fd.getMinRecLen(maxRecLen));
		} else if (fd.recordMin == 0) {
			result.append(maxRecLen);
		} else {
			result.append(fd.recordMin);
		}

		if (organization == 525) {
			result.append("' keyCount='");
			if (altKeys != null) {
				// The key count is the alternates plus one for the record key; three alternates
				// give 4.
				result.append("" + (altKeys.getItemNum() + 1));
			} else {
				result.append("" + 1);
			}
			result.append("'>");
			result.append(eol);

			// Keys are numbered from 1, so a hint with index 1 attaches to the record key and 2 to
			// the first alternate.
			int i = 1;
			addEfdKey(result, recordKey, i, eol);
			if (altKeys != null) {
				for (Key k = altKeys.getFirst(); k != null; k = altKeys
						.getNext()) {
					i++;
					addEfdKey(result, k, i, eol);
				}
			}
		} else {
			// Non-indexed tables close the opening tag with no key elements.
			result.append("'>");
		}
		fd.getEfdCode(result, eol, "");
		result.append("</table>");
		result.append(eol);
		return result.toString();
	}

	public String getEfcCode() {
		StringBuffer result = new StringBuffer();

		if (efdExtraInfo != null && efdExtraInfo.getComment() != null) {
			result.append(efdExtraInfo.getXmlComment() + eol);
		}

		result.append("<table name='");
		result.append(getEfdName());

		int maxRecLen = fd.getMaxRecLen();
		result.append("' maxRecLen='");
		result.append(maxRecLen);
		result.append("' minRecLen='");

		// Unlike `getEfdCode`, no option changes the minimum: 0 means the maximum is used.
		if (fd.recordMin == 0) {
			result.append(maxRecLen);
		} else {
			result.append(fd.recordMin);
		}
		result.append("'");

		// Only the first data-convention option found is written, tested in the order `-dca`,
		// `-dcd`, `-dcm`, `-dcmi`.
		if (pc.options.getOption("-dca") != null) {
			result.append(" dataConvention=\"-dca\"");
		} else if (pc.options.getOption("-dcd") != null) {
			result.append(" dataConvention=\"-dcd\"");
		} else if (pc.options.getOption("-dcm") != null) {
			result.append(" dataConvention=\"-dcm\"");
		} else if (pc.options.getOption("-dcmi") != null) {
			result.append(" dataConvention=\"-dcmi\"");
		}

		result.append(">");
		result.append(eol);

		if (organization == 525) {
			addEfcKey(result, recordKey, eol);
			if (altKeys != null) {
				for (Key k = altKeys.getFirst(); k != null; k = altKeys
						.getNext()) {
					addEfcKey(result, k, eol);
				}
			}
		}

		fd.getEfcCode(result, eol, "");
		result.append("</table>");
		result.append(eol);
		return result.toString();
	}

	public String getCodeFile(StringBuffer dynPart) {
		
		StringBuffer result = new StringBuffer();
		result.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		// Factory classes get a static field, so the file is shared by every instance.
		if (pc.isFactory())
			result.append("   static CobolFile ");
		else
			result.append("   CobolFile ");
		result.append(getName());
		result.append(";");
		result.append(eol);

		dynPart.append(getName());
		dynPart.append("=");

		// A CLASS clause always selects the generic factory. Otherwise the choice runs RELATIVE,
		// INDEXED, printer, address variable, line sequential (`flsu` picks LineSeq over
		// LineSeq8bit), then plain sequential.
		if (classToken != null || classVar != null) {
			dynPart.append("Factory.getFileGeneric");
		} else {
			if (organization == 670) {
				dynPart.append("Factory.getFileRelative");
			} else {
				if (organization == 525) {
					dynPart.append("Factory.getFileIndexed");
				} else {
					if (isPrinter) {
						dynPart.append("Factory.getFilePrinter");
					} else {
						if (addressVar != null) {
							dynPart.append("Factory.getFileString");
						} else {
							if (line) {
								if (flsu)
									dynPart.append("Factory.getFileLineSeq");
								else
									dynPart.append("Factory.getFileLineSeq8bit");
							} else {
								dynPart.append("Factory.getFileSequential");
							}
						}
					}
				}
			}
		}

		// EXTERNAL files use the same factory name with an "Ext" suffix.
		if (isExternal)
			dynPart.append("Ext");

		dynPart.append(" (");
		dynPart.append("\"");
		dynPart.append(fileName.getWord());
		dynPart.append("\",");
		// The fixed arguments are the file name, max record length, first record, `recordMin`, the
		// status only when `sort` is set, and the OPTIONAL flag.
		dynPart.append(fd.getMaxRecLen());
		dynPart.append(",");
		dynPart.append(fd.getFirstRecord().getDeclUnivoqueName());
		dynPart.append(",");
		dynPart.append(fd.recordMin);
		if (sort) {
			dynPart.append(",");
			if (fileStatus != null)
				dynPart.append(fileStatus.getCode());
			else
				dynPart.append("null");

		}
		dynPart.append(",");
		dynPart.append(optional);
		// Address-variable files also pass the variable and whether the file is line sequential.
		if (addressVar != null) {
			dynPart.append(",");
			dynPart.append(addressVar.getCode());
			dynPart.append(",");
			if (line)
				dynPart.append("true");
			else
				dynPart.append("false");
		}
		// Relative and indexed files pass an access constant; DYNAMIC gives `ACCESS_DYNAMIC` and
		// anything not DYNAMIC or RANDOM gives `ACCESS_SEQUENTIAL`.
		if (organization == 670 || organization == 525) {
			if (accessMode == 413) { // DYNAMIC
				dynPart.append(",CobolFile.ACCESS_DYNAMIC");
			} else if (accessMode == 658) { // RANDOM
				dynPart.append(",CobolFile.ACCESS_RANDOM");
			} else {
				dynPart.append(",CobolFile.ACCESS_SEQUENTIAL");
			}
		} else {
			// Generic sequential files still get an access constant, because the organization flag
			// below is OR-ed onto it.
			if (classToken != null || classVar != null) {
				dynPart.append(",CobolFile.ACCESS_SEQUENTIAL");
			}
		}
		// For generic files the organization flag is OR-ed onto the access constant and the class
		// follows. A relative file with dynamic access gives
		// `,CobolFile.ACCESS_DYNAMIC|CobolFile.ORG_RELATIVE,<class>`.
		if (classToken != null || classVar != null) {
			if (organization == 670) {
				dynPart.append("|CobolFile.ORG_RELATIVE");
			} else if (organization == 525) {
				dynPart.append("|CobolFile.ORG_INDEXED");
			} else if (line) {
				dynPart.append("|CobolFile.ORG_LINE_SEQUENTIAL");
			} else {
				dynPart.append("|CobolFile.ORG_SEQUENTIAL");
			}
			dynPart.append(",");
			if (classVar != null)
				dynPart.append(classVar.getCode());
			else
				dynPart.append(tm.getCodeLiteral(classToken));
		}
			
		dynPart.append(")");

		// Keys are chained in declaration order, record key first, each with its duplicates flag.
		// A collating alphabet is attached only to indexed files here.
		if (organization == 525) {
			dynPart.append(".key(new CobolVar[] {");
			addKey(dynPart, recordKey);
			dynPart.append("},");
			dynPart.append(recordKey.duplicates);
			dynPart.append(")");
			if (altKeys != null) {
				for (Key k = altKeys.getFirst(); k != null; k = altKeys
						.getNext()) {
					dynPart.append(".key(new CobolVar[] {");
					addKey(dynPart, k);
					dynPart.append("},");
					dynPart.append(k.duplicates);
					dynPart.append(")");
				}
			}
			if (alphabet != null) {
				dynPart.append(".collatingSequence (");
				dynPart.append(alphabet.getDeclUnivoqueNameBytes());
				dynPart.append(")");
			}
		} else if (organization == 670) {
			// The relative key is attached only when one was declared.
			if (relativeKey != null) {
				dynPart.append(".relativeKey (");
				dynPart.append(relativeKey.getCode());
				dynPart.append(")");
			}
		}

		// LINAGE settings are appended by the FD as another chained call.
		if (fd.hasLinage()) {
			dynPart.append(".");
			fd.getLinageCode(dynPart);
		}

		if (assignExt)
			dynPart.append(".setAssignExt(true)");

		//CODESET 
		Alphabet cs = fd.getCodeSet();

		// A CODE-SET named in the FD is passed as the alphabet's byte table.
		if (cs != null) {
			dynPart.append(".setCodeSet(");
			dynPart.append(cs.getDeclUnivoqueNameBytes());
			dynPart.append(")");
		}

		dynPart.append(";");
		dynPart.append(eol);
		return result.toString();
	}

	public String getCodeDebug() {
		// Writes each parsed clause as a Java comment line. Clauses that were not set are mostly
		// omitted.
		StringBuffer result = new StringBuffer();
		result.append("/* class = [" + this.getClass().getName() + "] */" + eol);

		result.append("/* fileName = [" + fileName.getWord() + "] */" + eol);
		result.append("/* optional = " + optional + " */" + eol);
		if (device != null)
			result
					.append("/* device = [" + device.getWord() + "] */" + eol);

		if (opSysName != null) {
			if (opSysNameVar == null)
				result.append("/* opSysNam = [" + opSysName.getWord() + "] */"
						+ eol);
			else
				result.append("/* opSysNam */" + eol + opSysNameVar.getCode());
		}

		result
				.append("/* organization = "
						+ (organization == 670 ? "RELATIVE */"
								: organization == 525 ? "INDEXED */"
										: "SEQUENTIAL */") + eol);

		result
				.append("/* access mode = "
						+ (accessMode == 658 ? "RANDOM */"
								: accessMode == 413 ? "DYNAMIC */"
										: "SEQUENTIAL */") + eol);

		if (relativeKey != null)
			result.append("/* relativeKey */" + eol + relativeKey.getCode());

		if (recordKey != null)
			result.append("/* recordKey */" + eol + recordKey.getCode());

		if (altKeys != null) {
			for (Key k = altKeys.getFirst(); k != null; k = altKeys
					.getNext())
				result.append("/* altKey */" + eol + k.getCode());
		}
		if (paddingChar != null) {
			if (paddingCharVar == null)
				result.append("/* paddingChar = [" + paddingChar.getWord()
						+ "] */" + eol);
			else
				result.append("/* paddingCharVar */" + eol
						+ paddingCharVar.getCode());
		}
		if (reserveArea > 0)
			result
					.append("/* reserveArea = " + reserveArea + " */"
							+ eol);
		if (fileStatus != null)
			result.append("/* fileStatus */" + eol + fileStatus.getCode());
		if (collating != null)
			result.append("/* collating = " + collating.getWord() + " */"
					+ eol);
		// A lock mode of 0, or any value other than the three listed, prints as NULL.
		result.append("/* lock mode = "
				+ (lockMode == 572 ? "MANUAL */"
						: lockMode == 470 ? "EXCLUSIVE */"
								: (lockMode == 290 ? "AUTOMATIC */"
										: "NULL */")) + eol);
		result.append("/* multipleRecords = " + multipleRecords + " */"
				+ eol);
		result.append("/* mass-update = " + massUpdate + " */" + eol);
		result.append("/* rollback = " + rollback + " */" + eol);
		return result.toString();
	}

	@Override
	public VariableDeclaration getFirstRecord()
	{
		// Needs `fd`, so it is only usable after `check(Pcc)`.
		return fd.getFirstRecord();
	}

	@Override
	public FileDescriptor getFD()
	{
		return fd;
	}

	// ****************************************************************
	Select() {
		// Builds an entry with placeholder SELECT and "dummy" tokens. Parser, program and error
		// manager all stay null.
		keyWord = new Token(705, "SELECT", 0, 0, "");

		fileName = new Token(USER_DEFINED_WORD, "dummy", 0, 0, "");
	}

	/**
	 * Analyze Select Clause
	 * @param p program being compiled
	 * @param t TokenManager
	 * @param err error manager
	 */
	public Select(Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		this.tm = t;
		this.error = err;
		this.pc = p;

		// `-fl` turns off the default that lets ROLLBACK, or `-ci`, enable multiple-record
		// locking.
		boolean defaultMR = tm.getOptionList().getOption("-fl") == null;
		// Only the first option that matches applies: `-fm` gives MANUAL, `-cm` gives 0 (resolved
		// at open time), and `-ci` gives MANUAL with the multiple-record default.
		if (tm.getOptionList().getOption("-fm") != null) {
			lockMode = 572; // MANUAL
		} else if (tm.getOptionList().getOption("-cm") != null) {
			lockMode = 0;
		} else if (tm.getOptionList().getOption("-ci") != null) {
			lockMode = 572; // MANUAL
			multipleRecords = defaultMR;
		}
		// Steps back so the SELECT token the caller already read is fetched again and kept in
		// `keyWord`.
		tm.ungetToken();

		// re-read the SELECT keyword
		Token tk = tm.getToken();
		keyWord = tk;
		tk = tm.getToken();

		// Token 592 must be followed by OPTIONAL, and both are consumed.
		if (tk.getToknum() == 592) {
			tk = tm.getToken();
			if (tk.getToknum() != 610)
				throw new ExpectedFoundException(tk, error, "OPTIONAL");
			tk = tm.getToken();
		} else if (tk.getToknum() == 610) { // OPTIONAL
			optional = true;
			tk = tm.getToken();
		}

		if (tk.getToknum() != USER_DEFINED_WORD)
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
		fileName = tk;

		boolean assignFound = false;
		tk = tm.getToken();
		// Reads clauses until token 10006. Each case leaves its last token consumed; any lookahead
		// it does not use is pushed back, so the read at the bottom fetches the next clause.
		while (tk.getToknum() != 10006) {
			switch (tk.getToknum()) {
			case 283: // ASSIGN
				assignFound = true;
				assign();
				break;
			case 664: // RECORD
			// RECORD DELIMITER must end in token 733. Otherwise optional KEY and IS are skipped,
			// and the key name is pushed back for Key to parse.
			case 666:
				tk = tm.getToken();
				if (tk.getToknum() == 398) { // DELIMITER
					tk = tm.getToken();
					if (tk.getToknum() == 541) // IS
						tk = tm.getToken();
					if (tk.getToknum() != 733)
						throw new UnexpectedTokenException(tk, err);
					recordDelimiterStd1 = true;
					break;
				}
				if (tk.getToknum() == 546) // KEY
					tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				tm.ungetToken();
				// A second RECORD KEY in the same entry is an error.
				if (recordKey != null)
					throw new GeneralErrorException(E_DUPLICATE_KEY, 4, tk, tk.getWord(),
							error);
				recordKey = new Key(tm, error, true);
				break;
			case 273: // ALTERNATE
				// Any number of ALTERNATE keys may follow, each with optional RECORD, KEY and IS.
				tk = tm.getToken();
				if (tk.getToknum() == 664) // RECORD
					tk = tm.getToken();
				if (tk.getToknum() == 546) // KEY
					tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				tm.ungetToken();
				if (altKeys == null) {
					altKeys = new KeyList();
				}
				altKeys.addItem(new Key(tm, error, false));
				break;

			case 525: // INDEXED
			case 710: // SEQUENTIAL
				organization = tk.getToknum();
				break;

			case 670: // RELATIVE [KEY]
				// RELATIVE followed by KEY, IS or a data name is the relative-key clause; anything
				// else means ORGANIZATION RELATIVE and is pushed back. So "RELATIVE KEY IS R-NUM"
				// sets `relativeKey`, and "RELATIVE ACCESS" sets organization 670.
				Token ltk = tm.getToken();
				if (ltk.getToknum() != 546 && ltk.getToknum() != 541
						&& ltk.getToknum() != USER_DEFINED_WORD) {
					// organization RELATIVE
					tm.ungetToken();
					organization = tk.getToknum();
					break;
				}
				tk = ltk;
				if (tk.getToknum() == 546) // KEY
					tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				tm.ungetToken();
				relativeKey = VariableName.get(tm, error);
				if (relativeKey == null)
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(),
							error);
				break;

			case 257: // ACCESS
				tk = tm.getToken();
				if (tk.getToknum() == 581) // MODE
					tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				// Only token 710, DYNAMIC (413) and RANDOM (658) are accepted as access modes.
				switch (tk.getToknum()) {
				case 710:
				case 413:
				case 658:
					accessMode = tk.getToknum();
					break;
				default:
					throw new SyntaxErrorException(tk, tk.getWord(), error);
				}
				break;

			case 301: // explicit binary
				// Token 301 also consumes the token that follows it.
				explicitBinary = true;
				tk = tm.getToken();
				break;

			case 324: // CLASS
				// CLASS may appear once. Its value is a literal or a data name.
				if (classToken != null || classVar != null)
					throw new GeneralErrorException(E_REPEATED_OPTION, 4, tk, tk.getWord(),
							error);
				tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				if (tk.getToknum() == TK_ALPHALITERAL) {
					classToken = tk;
				} else if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					classVar = VariableName.get(tm, error);
				} else {
					throw new GeneralErrorException(E_STR_VALUE_EXPECTED, 4, tk, tk.getWord(),
							error);
				}
				break;

			case 622: // PADDING
				tk = tm.getToken();
				// Token 322 and IS are optional noise before the value.
				if (tk.getToknum() == 322)
					tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				paddingChar = tk;
				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					paddingCharVar = VariableName.get(tm, error);
				} else if (tk.getToknum() != TK_ALPHALITERAL) {
					throw new GeneralErrorException(E_STR_VALUE_EXPECTED, 4, tk, tk.getWord(),
							error);
				}
				break;

			case 334: // COLLATING
				tk = tm.getToken();
				// COLLATING must be followed by SEQUENCE; both forms then share the code below.
				if (tk.getToknum() != 709)
					throw new SyntaxErrorException(tk, tk.getWord(), error);
				// fall through
			case 709: // SEQUENCE
				tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				collating = tk;
				if (tk.getToknum() != USER_DEFINED_WORD)
					throw new SyntaxErrorException(tk, tk.getWord(), error);
				break;

			case 681: // RESERVE
				tk = tm.getToken();
				// RESERVE takes an integer. A following token 278 or 279 is consumed, and anything
				// else is pushed back.
				if (tk.getToknum() == TK_INTEGER) {
					reserveArea = Integer.parseInt(tk.getWord());
					tk = tm.getToken();
					if (tk.getToknum() != 278 && tk.getToknum() != 279)
						tm.ungetToken();
				} else {
					throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(),
							error);
				}
				break;

			case 725:
				// Without a sort device from an earlier ASSIGN this prints a syntax error, but
				// parsing goes on through FILE STATUS.
				if (!sort)
					error.print(E_SYNTAX_ERROR, 4, tk, tk.getWord());
				// fall through
			case 478: // FILE
				tk = tm.getToken();
				if (tk.getToknum() != 735)
					throw new SyntaxErrorException(tk, tk.getWord(), error);
				// fall through
			case 735: // STATUS
				// IS is optional. The status must be a data name.
				tk = tm.getToken();
				if (tk.getToknum() != 541) // IS
					tm.ungetToken();
				fileStatus = VariableName.get(tm, error);
				if (fileStatus == null)
					throw new SyntaxErrorException(tk, tk.getWord(), error);

				// Under `-cv` a data name directly after the status becomes the second status
				// item.
				if (tm.getOptionList().getOption("-cv") != null) {
					tk = tm.getToken();
					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						fileStatus2 = VariableName.get(tm, error);
						if (fileStatus2 == null)
							throw new SyntaxErrorException(tk, tk.getWord(),
									error);
					} else {
						tm.ungetToken();
					}
				}
				break;
			case 831: // WITH
				// COMPRESSION and ENCRYPTION may follow WITH in either order, one or both.
				tk = tm.getToken();
				if (tk.getToknum() == 353) { // COMPRESSION
					compression = true;
					tk = tm.getToken();
					if (tk.getToknum() == 420) { // ENCRYPTION
						encryption = true;
					} else {
						tm.ungetToken();
					}
				} else if (tk.getToknum() == 420) { // ENCRYPTION
					encryption = true;
					tk = tm.getToken();
					if (tk.getToknum() == 353) {
						compression = true;
					} else {
						tm.ungetToken();
					}
				} else {
					throw new UnexpectedTokenException(tk, err);
				}
				break;
			case 353: //COMPRESSION factor 
				// Tokens 372, 821 and IS are optional before the factor.
				tk = tm.getToken();
				if (tk.getToknum() == 372)
					tk = tm.getToken();
				if (tk.getToknum() == 821) { //Factor
					tk = tm.getToken();
				}
				if (tk.getToknum() == 541) { //is
					tk = tm.getToken();
				}
				if (tk.getToknum() != TK_INTEGER) {
					throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(),
							error);
				}
				try {
					comprCntrlValue = Integer.parseInt(tk.getWord());
					// The factor must lie in 0..100. For example, 50 is stored, while 101 goes
					// through the NumberFormatException path and is reported as an invalid value.
					if (comprCntrlValue < 0 || comprCntrlValue > 100)
						throw new NumberFormatException();
				} catch (NumberFormatException e) {
					throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(),
							error);
				}
				break;

			case 560: // LINE
				line = true;
				break;
			case 613:
				// Token 613 clears the line flag and skips an optional IS and RECORD.
				line = false;
				tk = tm.getToken(); // [IS]
				if (tk.getToknum() != 541)
					tm.ungetToken();
				tk = tm.getToken(); // [RECORD]
				if (tk.getToknum() != 664)
					tm.ungetToken();
				break;
			case 564: // LOCK
				// Multiple-record locking is reset here and set again only by the sub-clauses
				// below.
				isLockSet = true;
				multipleRecords = false;
				tk = tm.getToken();
				if (tk.getToknum() == 581) // MODE
					tk = tm.getToken();
				if (tk.getToknum() == 541) // IS
					tk = tm.getToken();
				switch (tk.getToknum()) {
				case 572: // MANUAL
				case 290: // AUTOMATIC
					lockMode = tk.getToknum();
					tk = tm.getToken();
					if (tk.getToknum() == 831) // WITH
						tk = tm.getToken();

					// "MANUAL WITH ROLLBACK" sets rollback, with multiple records taken from the
					// `-fl` default.
					if (tk.getToknum() == 694) { // ROLLBACK
						rollback = true;
						multipleRecords = defaultMR;
						break;
					}
					if (tk.getToknum() == 564) // LOCK
						tk = tm.getToken();
					// Without token 607 the lock clause ends, and the token read is pushed back.
					if (tk.getToknum() != 607) {
						tm.ungetToken();
						break;
					}
					tk = tm.getToken();
					if (tk.getToknum() == 585) {
						multipleRecords = true;
						tk = tm.getToken();
					}
					// After token 607 a RECORD word is required, unless token 585 already set
					// multiple records.
					if (tk.getToknum() != 664 && tk.getToknum() != 666) {
						if (multipleRecords) {
							tm.ungetToken();
							break;
						}
						throw new UnexpectedTokenException(tk, error);
					}
					tk = tm.getToken();
					// ROLLBACK after the record clause, with or without WITH, turns on both
					// rollback and multiple records.
					if (tk.getToknum() == 831) { // WITH
						tk = tm.getToken();
						if (tk.getToknum() != 694)
							throw new UnexpectedTokenException(tk, error);
						rollback = true;
						multipleRecords = true;
					} else if (tk.getToknum() == 694) { // ROLLBACK
						rollback = true;
						multipleRecords = true;
					} else {
						tm.ungetToken();
					}
					break;
				case 470: // EXCLUSIVE
					lockMode = tk.getToknum();
					tk = tm.getToken();
					if (tk.getToknum() == 831) // WITH
						tk = tm.getToken();
					// EXCLUSIVE may be followed by token 573, which sets mass update.
					if (tk.getToknum() == 573) {
						massUpdate = true;
					} else {
						tm.ungetToken();
					}
					break;
				default:
					throw new SyntaxErrorException(tk, tk.getWord(), error);
				}
				break;
			default:
				throw new UnexpectedTokenException(tk, err);
			}
			// Fetches the first token of the next clause, or the terminating 10006.
			tk = tm.getToken();
		}

		// An entry without ASSIGN is rejected.
		if (assignFound == false)
			throw new GeneralErrorException(E_MISSING_KEYWORD, 4, keyWord, "ASSIGN", error);
		// Under `-cfl`, plain sequential files become line sequential unless ASSIGN named a sort
		// device or token 301 was given.
		if (organization == 710 && !sort && !explicitBinary) {
			if (tm.getOptionList().getOption("-cfl") != null)
				line = true;
		}
		checks();
	}

	private void assign() throws GeneralErrorException, EndOfProgramException {
		// Token 791 is optional noise.
		Token tk = tm.getToken();
		if (tk.getToknum() == 791)
			tk = tm.getToken();
		boolean optCAX = tm.getOptionList().getOption("-cax") != null;

		// Token 474 marks an external assignment, and token 413 disables `-cax` for this entry
		// only.
		if (tk.getToknum() == 474) {
			assignExt = true;
			tk = tm.getToken();
		} else if (tk.getToknum() == 413) {
			optCAX = false;
			tk = tm.getToken();
		}

		// optional device
		switch (tk.getToknum()) {
			// Token 259 needs a data name, optionally preceded by token 603. That name becomes the
			// address variable, which selects the string file factory.
			case 259 :
				device = tk;
				tk = tm.getToken();
				if (tk.getToknum() != 603)
					tm.ungetToken();
				addressVar = VariableName.get(tm, error);
				if (addressVar == null) {
					tk = tm.getToken();
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(),
							error);
				}
				tk = tm.getToken();
				break;
			case 367 :
				throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, tk, tk.getWord(), error);
			case 407 :
			case 547 :
				// These two devices force sequential line organization before being stored like
				// the devices below.
				organization = 710;
				line = true;
				// fall through
			case 405 :
			case 406 :
			case 530 :
			case 531 :
			case 617 :
			case 658 :
				device = tk;
				tk = tm.getToken();
				break;

			case 560 :
				// Token 560 must be followed by ADVANCING (260), which makes a printer file.
				tk = tm.getToken();
				if (tk.getToknum() == 260) {
					device = tk;
					tk = tm.getToken();
					isPrinter = true;
				} else {
					throw new ExpectedFoundException(tk, error, "ADVANCING");
				}
				break;
			case 638 :
			case 639 :
			case 640 :
				device = tk;
				tk = tm.getToken();
				isPrinter = true;
				break;

			case 575 :
			// Sort devices set `sort` without storing a device token.
			case 725 :
			case 726 :
			case 727 :
				tk = tm.getToken();
				sort = true;
				break;

			default :
				break;
		}

		if (tk.getToknum() == TK_ALPHALITERAL) {
			opSysName = tk;
			tk = tm.getToken();
		} else if (tk.getToknum() == USER_DEFINED_WORD) {
			if (assignExt || optCAX) {
				// the external name is the part after the last dash
				String name = tk.getWord().replace('_', '-');
				int lastDash = name.lastIndexOf('-');
				if (lastDash >= 0) {
					lastDash ++;
					if (lastDash >= name.length()) {
						throw new GeneralErrorException(E_INVALID_NAME, 4, tk, tk
								.getWord(), error);
					}
					name = name.substring(lastDash, name.length());
				}
				opSysName = new Token(tk);
				opSysName.setWord("'" + name + "'");
				opSysName.setToknum(TK_ALPHALITERAL);
				assignExt = true;
			} else if (tm.getOptionList().getOption("-csl") != null) {
				// Under `-csl` the word itself becomes a quoted literal with dashes turned into
				// underscores, e.g. CUST-FILE gives 'CUST_FILE'.
				opSysName = new Token(tk);
				opSysName.setWord("'"
						+ tk.getWord().replace('-', '_') + "'");
				opSysName.setToknum(TK_ALPHALITERAL);
			} else {
				// Otherwise the word is a data name, and `opSysName` keeps its token.
				opSysName = tk;
				tm.ungetToken();
				opSysNameVar = VariableName.get(tm, error);
			}
			tk = tm.getToken();
		} else {
			// With no name given, the file name is used as a quoted literal, so "SELECT CUST-FILE
			// ASSIGN TO DISK" gets 'CUST-FILE'. An external assignment requires an explicit name.
			if (assignExt) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk
						.getWord(), error);
			}
			opSysName = new Token(fileName);
			opSysName.setWord("'" + fileName.getWord() + "'");
			opSysName.setToknum(TK_ALPHALITERAL);
		}

		// Extra table info is looked for only when a table-description option or the easydb
		// property is on.
		if (tm.getOptionList().getOption("-efd") != null
				|| tm.getOptionList().getOption("-efc") != null
				|| tm.getOptionList().getOption("-efo=") != null
				||	Config.getProperty(".compiler.easydb", false)
				) {
			// pass XFD/EFC/EFD extra info to the EFD parser

			boolean efc = false;
			if (tm.getOptionList().getOption("-efc") != null) {
				efc = true;
			}
			TokenList xtl;
			// Only the first of XFD, EFC and EFD that is found is parsed, since the `||` stops at
			// the first non-null.
			if ((xtl = tm.delExtraInfo("XFD")) != null
					|| (xtl = tm.delExtraInfo("EFC")) != null
					|| (xtl = tm.delExtraInfo("EFD")) != null) {
				efdExtraInfo = new EfdParser(xtl, efc, error);
			}
		}

		// Pushes back the token after ASSIGN so the constructor's loop reads it as the next
		// clause.
		tm.ungetToken();
	}

	private void checks() throws GeneralErrorException {
		switch (organization) {

		case 710: // SEQUENTIAL
			// Sequential files accept no keys and no non-sequential access, no mass update or
			// rollback, and a collating sequence only on sort files.
			if (recordKey != null || relativeKey != null || altKeys != null
					|| accessMode != 710 || massUpdate
					|| rollback
					|| (this.collating != null && !this.isSort()))
				throw new ClauseClashException(fileName, error, "ORGANIZATION");
			flsu = (tm.getOptionList().getOption("-flsu") != null);
			break;
		case 525: // INDEXED
			// INDEXED needs a RECORD KEY and excludes a relative key, LINE, an address variable
			// and PADDING.
			if (recordKey == null)
				throw new GeneralErrorException(E_MISSING_CLAUSE, 4, fileName, "RECORD KEY",
						error);
			if (relativeKey != null || line || addressVar != null
					|| paddingChar != null)
				throw new ClauseClashException(fileName, error, "ORGANIZATION");
			break;

		case 670: // RELATIVE
			// RELATIVE needs a relative key unless access is sequential, and excludes record and
			// alternate keys, padding, address, mass update, rollback, LINE and collating.
			if (relativeKey == null && accessMode != 710)
				throw new GeneralErrorException(E_MISSING_CLAUSE, 4, fileName,
						"RELATIVE KEY", error);
			if (recordKey != null || altKeys != null
					|| paddingChar != null || addressVar != null || massUpdate
					|| rollback || line || this.collating != null) {
				throw new ClauseClashException(fileName, error, "ORGANIZATION");
			}
			break;
		}
	}

	/**
	 * Method checkAltKeys.
	 * @return the alternate key duplicating another key, or null
	 */
	private Key checkAltKeys() {

		if (altKeys != null) {
			//controllo se due keys sono uguali (composte uguali)
			int akCnt = altKeys.getItemNum();
			// Slots 0..akCnt-1 hold the alternate keys and slot akCnt holds the record key.
			VariableDeclaration vds[][] = new VariableDeclaration[akCnt + 1][];

			// Under `-cko` the alternates are reordered by the offset of their first segment, by
			// repeatedly moving the lowest one to a new list. Since the test is strict `<`, ties
			// keep their original order.
			if (tm.getOptionList().getOption("-cko") != null) {
				// reorder the alternate keys by offset
				KeyList myAltKeys = new KeyList();
				int j = 0;

				while (!altKeys.isEmpty()) {
					Key lowK = altKeys.getFirst();
					j = 0;
					for (Key k = altKeys.getFirst(); k != null; k = altKeys
							.getNext()) {
						if (k.getVars()[0].getOffset() < lowK.getVars()[0]
								.getOffset()) {
							lowK = k;
							j = altKeys.getCurrentIndex();
						}
					}

					myAltKeys.addItem(lowK);
					// position on the lowest key to delete it
					altKeys.getAt(j);
					altKeys.deleteCurrent();
				}

				altKeys = myAltKeys;
			}

			for (int i = 0; i < akCnt; i++) {
				vds[i] = altKeys.getAt(i).getVars();
			}

			vds[akCnt] = recordKey.getVars();

			// Each key is compared with every key before it, starting from the record key. Two
			// keys match when they have the same segment count and every segment has the same
			// offset and physical length. The earlier alternate of the pair is returned. For
			// example, a record key (0,10) and an alternate (0,10) return that alternate.
			for (int i = akCnt; i > 0; i--) {
				VariableDeclaration vd[] = vds[i];
				for (int j = 0; j < i; j++) {
					if (vd.length == vds[j].length) {
						int k = 0;
						for (; k < vd.length; k++) {
							if (vd[k].getOffset() != vds[j][k].getOffset()
									|| vd[k].getPhisicLen() != vds[j][k]
											.getPhisicLen()) {
								break;
							}
						}
						if (k == vd.length)
							return (altKeys.getAt(j));
					}
				}
			}
		}

		return null;

	}

	/**
	 * Method setOpSysName.
	 * @param tk
	 */
	public void setOpSysName(Token tk) {
		// Switches to a literal name and drops any variable name.
		opSysName = tk;
		opSysNameVar = null;
	}

	/**
	 * Method setOpSysNameVar.
	 * @param vn
	 */
	public void setOpSysNameVar(VariableName vn) {
		opSysNameVar = vn;
		// The literal-name field is set to the variable's name token, so both stay in step.
		opSysName = vn.name;
	}

	/**
	 * Method getPathCode.
	 * @return String
	 */
	public String getPathCode() {
		if (opSysNameVar != null) {
			return opSysNameVar.getCode();
		} else {
			return tm.getCodeLiteral(opSysName);
		}
	}

	@Override
	public int getLockMode() {
		return lockMode;
	}

	@Override
	public int getLockMode(int openType) {
		// Mode 0 is resolved per open: open type 530 gets MANUAL, and any other type gets
		// EXCLUSIVE.
		if(lockMode == 0) {
			if(openType == 530) {
				return 572; // MANUAL
			} else {
				return 470; // EXCLUSIVE
			}
		} else {
			return lockMode;
		}
	}

	@Override
	public boolean getMassUpdate() {
		return massUpdate;
	}

	@Override
	public boolean getMultipleRecords() {
		return multipleRecords;
	}

	public void setMultipleRecords(boolean x) {
		multipleRecords = x;
	}
	
	@Override
	public boolean isWithRollback() {
		return rollback;
	}

	@Override
	public boolean isEncrypted() {
		return encryption;
	}

	@Override
	public boolean isCompressed() {
		return compression;
	}

	@Override
	public VariableName getFileStatus() {
		return fileStatus;
	}

	@Override
	public boolean hasLockSupport() {
		// Generic, relative and indexed files support locking; printer and address-variable files
		// do not. Line-sequential files support it only when `flsu` is false, and plain sequential
		// files support it.
		if (classToken != null || classVar != null)
			return true;
		if (organization == 670)
			return true;
		if (organization == 525)
			return true;
		if (isPrinter)
			return false;
		if (addressVar != null)
			return false;
		if (line) {
			if (flsu)
				return false;
			return true;
		}
		return true;
	}

	void setSameRecordArea(Select s) {
		// Records the link on both entries, creating the other entry's list on first use, so
		// `hasSameRecordArea` is true on either side.
		sameRecordAreaOf = s;
		if (s.masterRecordAreaFor == null) {
			s.masterRecordAreaFor = new Vector();
		}
		s.masterRecordAreaFor.addElement(this);
	}

	@Override
	public Select getSameRecordArea() {
		return sameRecordAreaOf;
	}

	@Override
	public Vector getMasterRecordAreaFor() {
		return masterRecordAreaFor;
	}

	@Override
	public boolean hasSameRecordArea() {
		return masterRecordAreaFor != null || sameRecordAreaOf != null;
	}

	@Override
	public VariableName getOpSysNameVar() {
		return opSysNameVar;
	}

	@Override
	public Token getOpSysName() {
		return opSysName;
	}

	@Override
	public boolean isOptional() {
		return optional;
	}

	@Override
	public boolean isFlsu() {
		return flsu;
	}

	@Override
	public boolean isMassUpdate() {
		return massUpdate;
	}

	@Override
	public boolean isLockSet() {
		return isLockSet;
	}

	@Override
	public boolean isRollback() {
		return rollback;
	}

	@Override
	public boolean isMultipleRecords() {
		return multipleRecords;
	}

	@Override
	public Alphabet getAlphabet() {
		return alphabet;
	}

	/**
	 * Method getRecordKey.
	 * @return Key
	 */
	@Override
	public Key getRecordKey() {
		return recordKey;
	}

	/**
	 * Method getAltKeys.
	 * @return KeyList
	 */
	@Override
	public KeyList getAltKeys() {
		return altKeys;
	}

	@Override
	public boolean isExternal() {
		return isExternal;
	}

	/**
	 * Method getClassToken.
	 * @return Token
	 */
	@Override
	public Token getClassToken() {
		return classToken;
	}

	/**
	 * Method getClassVar.
	 * @return VariableName
	 */
	@Override
	public VariableName getClassVar() {
		return classVar;
	}

	/**
	 * Method getAddressVar.
	 * @return VariableName
	 */
	@Override
	public VariableName getAddressVar() {
		return addressVar;
	}

	/**
	 * Method getFileName.
	 * @return Token
	 */
	@Override
	public Token getFileName() {
		return fileName;
	}

	/**
	 * Method getRelativeKey.
	 * @return VariableName
	 */
	@Override
	public VariableName getRelativeKey() {
		return relativeKey;
	}

	/**
	 * Method getOrganization.
	 * @return int
	 */
	@Override
	public int getOrganization() {
		return organization;
	}

	/**
	 * Method getAccessMode.
	 * @return int
	 */
	@Override
	public int getAccessMode() {
		return accessMode;
	}

	/**
	 * Method isPrinter.
	 * @return boolean
	 */
	@Override
	public boolean isPrinter() {
		return isPrinter;
	}

	/**
	 * Method isAssignExt.
	 * @return boolean
	 */
	@Override
	public boolean isAssignExt() {
		return assignExt;
	}

	/**
	 * Method getUseGiving.
	 * @return VariableName
	 */
	@Override
	public VariableName getUseGiving() {
		return useGiving;
	}

	/**
	 * Method getKeyWord.
	 * @return Token
	 */
	@Override
	public Token getKeyWord() {
		return keyWord;
	}

	/**
	 * Method getDevice.
	 * @return Token
	 */
	@Override
	public Token getDevice() {
		return device;
	}

	/**
	 * Method getCollating.
	 * @return Token
	 */
	@Override
	public Token getCollating() {
		return collating;
	}

	/**
	 * Method getCompressionFactor.
	 * @return int
	 */
	@Override
	public int getCompressionFactor() {
		// Returns -1 when no COMPRESSION factor was given.
		return comprCntrlValue;
	}

	/**
	 * Method getPaddingChar.
	 * @return IToken
	 */
	@Override
	public IToken getPaddingChar() {
		return paddingChar;
	}

	/**
	 * Method getPaddingCharVar.
	 * @return IVariableName
	 */
	@Override
	public IVariableName getPaddingCharVar() {
		return paddingCharVar;
	}

	/**
	 * Method isRecordDelimiterStd1.
	 * @return boolean
	 */
	@Override
	public boolean isRecordDelimiterStd1() {
		return recordDelimiterStd1;
	}

	/**
	 * Method getReserveArea.
	 * @return int
	 */
	@Override
	public int getReserveArea() {
		// Returns 0 when RESERVE was not given.
		return reserveArea;
	}

}
