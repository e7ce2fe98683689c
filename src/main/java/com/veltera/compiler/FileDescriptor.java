/*
 * Parses one file or sort description entry from the compiler's token stream and records its
 * clauses: block and record sizes, code set, external and global flags, linage values and report
 * names. It then reads the level-numbered record declarations that follow as children of a
 * synthetic declaration named after the file. The constructor does all the parsing. check() runs
 * later to validate the variables the clauses name. getCode, getLinageCode, getEfdCode and
 * getEfcCode turn the gathered state into generated source text or XML-like descriptions. The
 * matching Select, found by file name, is shared state: its organization and key fields are read,
 * and its external, printer and operating-system-name settings are written.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IFileDescriptorExtension;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.IVariableName;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/*
 * File Descriptor.
 */
public class FileDescriptor implements CobolToken, 
									ErrorsNumbers,
									EfdWhenContainer,
									EfdHintContainer,
									IFileDescriptorExtension {
	/**
	 * Set only when the token that opened the entry has number 700; in that case pc.setHasSort()
	 * is also called and the select's organization must be 710.
	 */
	private boolean isSortDescriptor;
	
	private TokenManager tm;
	private Errors error;
	/**
	 * The user-defined word that follows the opening token; equals() and the generated buffer and
	 * shared-memory names depend on its text.
	 */
	Token fileName;
	private boolean isExternal;
	private Token external;    
	private boolean isGlobal;    
	/**
	 * Block and record sizes use zero to mean "not given": getCode prints only nonzero values, and
	 * the RECORD CONTAINS check and the key-length check run only when both recordMin and
	 * recordMax are nonzero.
	 */
	private int blockMin;
	private int blockMax;
	int recordMin;
	private int recordMax;
    /**
     * Filled either by the depending phrase of a varying record clause or, under -crv with
     * organization 710, from the record that has the smallest minimum length; dependingOffs is
     * only set in that second case.
     */
    private VariableName depending;
    private int dependingOffs;
	private boolean isBlockRecords;
	private boolean isVarying;			
	/**
	 * Synthetic declaration that owns every accepted record as a child; getCode gives it offset 0
	 * and the largest record length so all records overlay one buffer.
	 */
	private VariableDeclaration virtualParent;

	/**
	 * Records in declaration order; level 78 entries and typedefs are never added, and the list
	 * stays empty for report files unless defineReportVar fills it.
	 */
	VariableDeclarationList recordDesc = new VariableDeclarationList();
	public String byteDecl;
	Select sel;

	private Pcc pc;

	private Token tkLinage;
	private VariableName vnLinage;	
	private Token tkFooting;	
	private VariableName vnFooting;	
	private Token tkTop;		
	private VariableName vnTop;	
	private Token tkBottom;	
	private VariableName vnBottom;
	
	/**
	 * Counters start at zero and are pre-incremented, so the first number handed out is 1; the
	 * when and hint lists stay null until their first add.
	 */
	private int efdWhenCounter;
 	private Vector efdWhenList;
 	private String alwaysTab = null;
 	private int efdHintCounter;
 	private Vector efdHintList;
 	private EfdParser efdExtraInfo;
    
	/**
	 * Non-null only when a report clause was parsed; this chooses reportFile over genericFile at
	 * the end of the constructor.
	 */
	private TokenList reports; 
	private boolean optionXMS;
	private Alphabet codeSet;
	Token PAGE_COUNTER;
	Token LINE_COUNTER;
	Token PRINT_SWITCH;
	
	/**
	 * tk is the token that opened the entry. Malformed clauses throw GeneralErrorException or one
	 * of the ExpectedFound/UnexpectedToken exceptions. A missing SELECT is only reported, so
	 * parsing can go on.
	 */
	public FileDescriptor(Token tk, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		pc = p;
		error = err;
		tm = t;
		//Option XMS for byte[] replacement
		optionXMS = tm.getOptionList().getOption("-xms") != null;
		
		// Extra info is only looked for when -efd, -efc, -efo= or the easydb property is on. The
		// XFD tag is tried first, and the EFD tag only when XFD returns nothing; -efc is passed on
		// to the parser.
		if (tm.getOptionList().getOption("-efd") != null
			|| tm.getOptionList().getOption("-efc") != null
			|| tm.getOptionList().getOption("-efo=") != null
			|| Config.getProperty(".compiler.easydb",false)) {
			boolean efc = false;
			if (tm.getOptionList().getOption("-efc") != null) {
				efc = true;
			}
			TokenList xtl;
				if( (xtl = tm.delExtraInfo("XFD")) != null ||	//"xfd" tag
					(xtl = tm.delExtraInfo("EFD")) != null ) {	//"efd" tag
				efdExtraInfo = new EfdParser(xtl, efc, error);
			}
		}

		if (tk.getToknum() == 700) {
			isSortDescriptor = true;
            pc.setHasSort();
		}
		tk = tm.getToken();
		// The file name must be a user-defined word, otherwise parsing of the entry stops with
		// E_IDENTIFIER_EXPECTED.
		if (tk.getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
		}
		fileName = tk;

		// Created before the clause loop because token 498 marks this parent global while clauses
		// are read.
		virtualParent = new VariableDeclaration(pc, fileName, tm);
        virtualParent.setUsed();

		sel = pc.getSelect(fileName.getWord());
		// A blank Select stands in after the error so the later sel field accesses never see null.
		if (sel == null) {
			error.print(E_MISSING_SELECT, 4, fileName, fileName.getWord());
			sel = new Select();
		} else if (isSortDescriptor) {
			if (sel.organization != 710) {
				error.print(E_NOT_SORT_SELECT, 4, tk, tk.getWord());
			}
		}

		// Each iteration handles one clause until token 10006 ends the loop; any other token
		// throws. Several branches read one token too far and push it back with ungetToken so the
		// next iteration sees it.
		while ((tk = tm.getToken()).getToknum() != 10006) {
			switch (tk.getToknum()) {
			// An integer, optionally preceded by 369, and an optional second integer after 791
			// form a range; for example 10 791 5 gives blockMin 10, blockMax 5 and throws. Token
			// 666 sets isBlockRecords, 323 is consumed, and anything else is pushed back.
			case 306:
				if ((tk = tm.getToken()).getToknum() == 369) {
					tk = tm.getToken();
				}
				if (tk.getToknum() != TK_INTEGER) {
					throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, 
							tk.getWord(), error);
				}
				blockMin = Integer.parseInt(tk.getWord());
				if ((tk = tm.getToken()).getToknum() == 791) {
					if ((tk = tm.getToken()).getToknum() != TK_INTEGER) {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, 
								tk.getWord(), error);
					}
					blockMax = Integer.parseInt(tk.getWord());
					if (blockMax < blockMin) {
						throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, 
								"BLOCK", error);
					}
					tk = tm.getToken();
				}
				if (tk.getToknum() == 666) {
					isBlockRecords = true;
				} else if (tk.getToknum() != 323) {
					tm.ungetToken();
				}
				break;
			case 332:
				// Optional filler 541, then an alphabet name that pc must already know, or
				// E_MISSING_CLAUSE is thrown.
				if ((tk = tm.getToken()).getToknum() == 541) {
					tk = tm.getToken();
				}
				if (tk.getToknum() != USER_DEFINED_WORD) {
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, 
							tk.getWord(), error);
				}
				if ((codeSet = pc.getAlphabet(tk)) == null) {
					throw new GeneralErrorException(E_MISSING_CLAUSE, 4, tk,
							"ALPHABET " + tk.getWord(), error);
				}
				break;
			case 474:
				isExternal = true;
				// An optional user word after 280 is kept in external; it is only echoed as a
				// comment by getCode.
				if ((tk = tm.getToken()).getToknum() == 280) {
					if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, 
								tk.getWord(), error);
					}
					external = tk;
				} else {
					tm.ungetToken();
				}
				break;
			case 498:
				isGlobal = true;
				virtualParent.setGlobal();
				break;
			// A lone 541 is accepted as a filler word between clauses.
			case 541:
				break;
			case 548:
				// label records (omitted or standard)
				if ((tk = tm.getToken()).getToknum() != 664 &&
						tk.getToknum() != 666) {
					throw new ExpectedFoundException(tk, error, 
							"RECORD");
				}
				// Optional filler 541 or 277 before the required value token.
				tk = tm.getToken();
				if (tk.getToknum() == 541 || tk.getToknum() == 277) {
					tk = tm.getToken();
				}
				if (tk.getToknum() != 606 &&
						tk.getToknum() != 732) {
					throw new ExpectedFoundException(tk, error, 
							"OMITTED,STANDARD");
				}
				break;
			case 665:
				// Only the six listed words are accepted, with optional 581 and 541 before them.
				// Only V or VARIABLE under the VCobol option makes the file varying with a default
				// minimum of 1; the other values are accepted and change nothing. The break inside
				// the if leaves the switch, so the throw is reached only for other words.
				if ((tk = tm.getToken()).getToknum() == 581) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 541) {
					tk = tm.getToken();
				}
				if( tk.getToknum() == USER_DEFINED_WORD &&
					( 	"V".equals(tk.getWord()) ||
						"F".equals(tk.getWord()) ||	
						"U".equals(tk.getWord()) ||
						"S".equals(tk.getWord()) ||
						"FIXED".equals(tk.getWord()) ||
						"VARIABLE".equals(tk.getWord())	)
					) {
					boolean recordingModeIsV =  "V".equals(tk.getWord()) ||
												"VARIABLE".equals(tk.getWord());
					if (recordingModeIsV && pc.getOptions().isVCobol()) {
						isVarying = true;
						recordMin = 1;  //default min
					}
					break;
				}
				throw new UnexpectedTokenException(tk, err);
			case 559:
				// LINAGE clause
				if ((tk = tm.getToken()).getToknum() == 541) {
					tk = tm.getToken();
				}
				// Each of the four linage values may be a data name, resolved through
				// VariableName.get, or an integer literal, and only one of the token and name
				// fields is set for each; check() later verifies that the names are numeric.
				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					vnLinage = VariableName.get(tm, error);
					if (vnLinage == null) {
						throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk,
								tk.getWord(), error);
					}
				} else if (tk.getToknum() == TK_INTEGER) {
					tkLinage = tk;
				} else {
					throw new ExpectedFoundException(tk, error,
							"USERNAME, INT_LITERAL");
				}
				// Filler 561 is skipped; when it is absent, the token is pushed back so the
				// FOOTING test reads it again.
				if ((tk = tm.getToken()).getToknum() != 561) {
					tm.ungetToken();
				}
				// The FOOTING phrase is optional: it is entered on 831 or 489, and if 831 is seen
				// it must be followed by 489.
				if ((tk = tm.getToken()).getToknum() != 831 &&
					tk.getToknum() != 489) {
					tm.ungetToken();
				} else {
					if (tk.getToknum() == 831) {
						tk = tm.getToken();
					}
					if (tk.getToknum() != 489) {
						throw new ExpectedFoundException(tk, error,
								"FOOTING");
					}
					if ((tk = tm.getToken()).getToknum() == 284) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						vnFooting = VariableName.get(tm, error);
						if (vnFooting == null) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk,
									tk.getWord(), error);
						}
					} else if (tk.getToknum() == TK_INTEGER) {
						tkFooting = tk;
					} else {
						throw new ExpectedFoundException(tk, error,
								"USERNAME, INT_LITERAL");
					}
				}
				// Before TOP and BOTTOM, optional fillers 561 and 284 are skipped; when neither
				// 793 nor 308 follows, the token is pushed back for the clause loop.
				if ((tk = tm.getToken()).getToknum() == 561) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 284) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 793) {
					if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						vnTop = VariableName.get(tm, error);
						if (vnTop == null) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk,
									tk.getWord(), error);
						}
					} else if (tk.getToknum() == TK_INTEGER) {
						tkTop = tk;
					} else {
						throw new ExpectedFoundException(tk, error,
								"USERNAME, INT_LITERAL");
					}
				} else {
					tm.ungetToken();
				}
				if ((tk = tm.getToken()).getToknum() == 561) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 284) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 308) {
					if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						vnBottom = VariableName.get(tm, error);
						if (vnBottom == null) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk,
									tk.getWord(), error);
						}
					} else if (tk.getToknum() == TK_INTEGER) {
						tkBottom = tk;
					} else {
						throw new ExpectedFoundException(tk, error,
								"USERNAME, INT_LITERAL");
					}
				} else {
					tm.ungetToken();
				}
				break;
			case 664:
				// next items can be everything or nothing
				if (((tk = tm.getToken()).getToknum() == 369) ||
					tk.getToknum() == 541) {
					tk = tm.getToken();
				}
                if (tk.getToknum() == 825) {
                    isVarying = true;
					if ((tk = tm.getToken()).getToknum() == 522) {
						tk = tm.getToken();
					}
					if( tk.getToknum() == 721 ) 	{
						tk = tm.getToken();
					}
					// Any of 522, 721 and 494 may be skipped. A missing minimum defaults to 1, so
					// 825 791 200 gives min 1, max 200, while 825 494 100 791 200 gives 100..200.
					if (tk.getToknum() == 494) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == TK_INTEGER) {
						recordMin = Integer.parseInt(tk.getWord());
						tk = tm.getToken();
					} else {
						recordMin = 1;
					}
					if (tk.getToknum() == 791) {
						if ((tk = tm.getToken()).getToknum() != TK_INTEGER) {
							throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk,
									tk.getWord(), error);
						}
						recordMax = Integer.parseInt(tk.getWord());
						if (recordMax < recordMin) {
							throw new GeneralErrorException(E_INVALID_VALUE, 4, tk,
									"", error);
						}
					} else {
						tm.ungetToken();
					}
					if ((tk = tm.getToken()).getToknum() == 323) {
						tk = tm.getToken();
					}
					// After 399, an optional 607 is skipped and the following name becomes
					// depending; a name that cannot be parsed throws E_STR_VALUE_EXPECTED.
					if (tk.getToknum() == 399) {
						if ((tk = tm.getToken()).getToknum() != 607) {
							tm.ungetToken();
						}
						depending = VariableName.get(tm, error);
						if (depending == null) {
							throw new GeneralErrorException(E_STR_VALUE_EXPECTED, 4, tk,
									tk.getWord(), error);
						}
					} else {
						tm.ungetToken();
					}
				} else if (tk.getToknum() == TK_INTEGER) {
					// 664 80 gives min = max = 80; 664 80 791 120 gives 80..120; a maximum below
					// the minimum throws.
					recordMax = recordMin = Integer.parseInt(tk.getWord());
					if ((tk = tm.getToken()).getToknum() == 791) {
						if ((tk = tm.getToken()).getToknum() != TK_INTEGER) {
							throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk,
									tk.getWord(), error);
						}
						recordMax = Integer.parseInt(tk.getWord());
						if (recordMax < recordMin) {
							throw new GeneralErrorException(E_INVALID_VALUE, 4, tk,
									"", error);
						}
						tk = tm.getToken();
					}
					if (tk.getToknum() != 323) {
						tm.ungetToken();
					}
				} else {
					throw new UnexpectedTokenException(tk, err);
				}
				break;
			case 387:
				// record names are skipped
				if ((tk = tm.getToken()).getToknum() != 664 &&
						tk.getToknum() != 666) {
					throw new ExpectedFoundException(tk, error, 
							"RECORD");
				}
				tk = tm.getToken();
				if (tk.getToknum() == 541 || tk.getToknum() == 277) {
					tk = tm.getToken();
				}
				// At least one user word is required; all consecutive user words are consumed and
				// discarded, and the first other token is pushed back.
				if (tk.getToknum() != USER_DEFINED_WORD) {
					throw new ExpectedFoundException(tk, error, 
							"USERNAME");
				}
				for (; tk.getToknum() == USER_DEFINED_WORD;
					tk = tm.getToken()) {}
				tm.ungetToken();
				break;
			case 677:
			case 678:
				// just get report names
				if ((tk = tm.getToken()).getToknum() == 541 ||
						tk.getToknum() == 277) {
					tk = tm.getToken();
				}
				// A new list replaces any earlier one, so only the last report clause counts; even
				// an empty list makes the entry a report file.
				reports = new TokenList();
				while (tk.getToknum() == USER_DEFINED_WORD) {
					reports.addItem(tk);
					tk = tm.getToken();
				}	
				tm.ungetToken();
				break;
			case 821:
				if ((tk = tm.getToken()).getToknum() != 603) {
					throw new ExpectedFoundException(tk, error, 
							"OF");
				}
				if (((tk = tm.getToken()).getToknum() != 548) &&
					((tk.getToknum() != 517) &&
					(tk.getToknum() != TK_ALPHALITERAL) &&
					(tk.getToknum() != 480))){
					throw new ExpectedFoundException(tk, error, 
							"LABEL,FILE-ID,ID");
				}
				Token tkSave = tk;
				tk = tm.getToken();
				if (tk.getToknum() == 541 ||
						tk.getToknum() == 277) {
					tk = tm.getToken();
				}
				if (tk.getToknum() != USER_DEFINED_WORD
						&&
					tk.getToknum() != TK_ALPHALITERAL) {
					throw new ExpectedFoundException(tk, error, 
							"USERNAME, STR_LITERAL");
				}
				// Only values after 517 or 480 reach the select. A literal sets the
				// operating-system name; a user word sets it too and is also re-read as a
				// variable. After 548 or a literal the value is parsed and dropped.
				if ((tkSave.getToknum() == 517) ||
						(tkSave.getToknum() == 480)) {
					if (tk.getToknum() == TK_ALPHALITERAL) {
						sel.setOpSysName(tk);
					} else if (tk.getToknum() == USER_DEFINED_WORD) {
						sel.setOpSysName(tk);
						tm.ungetToken();
						sel.setOpSysNameVar(VariableName.get(tm, error));
					}
				}
				break;
			default:
                throw new UnexpectedTokenException(tk, err);
			}
		}
		// Applied after all clauses so EXTERNAL takes effect wherever it appeared in the entry.
		sel.setExternal(isExternal);
		virtualParent.setExternal(isExternal);
		
		if (reports == null) {
			genericFile();
		} else {
			reportFile();
		}
	}
	
	/*
	 * Mark the file as a report file
	 */
	private void reportFile()
	throws GeneralErrorException,
	EndOfProgramException {
		// Records are not read for report files; recordDesc stays empty unless defineReportVar
		// adds entries.
		sel.isPrinter = true;		
	}
	
	/*
	 * Manage generic file
	 */
	private void genericFile()
	throws GeneralErrorException,
	EndOfProgramException {
		Token tk;
		VariableDeclaration vd;
		// Same option test as the constructor: records are checked against EFD extra info only
		// when it could have been collected.
		boolean efd = (tm.getOptionList().getOption("-efd") != null)
						|| tm.getOptionList().getOption("-efc") != null
						|| tm.getOptionList().getOption("-efo=") != null
						|| Config.getProperty(".compiler.easydb",false);
		// Each integer token starts a declaration; it is pushed back so VariableDeclaration reads
		// the level number itself.
		while((tk = tm.getToken()).getToknum() == TK_INTEGER) {
			tm.ungetToken();
			vd = new VariableDeclaration(pc, tm, error, virtualParent, 0);
			if (vd.getLevel() != 78 && ! vd.isTypedef()) {
				if (efd) {
					vd.checkEfd(this, this, vd, null);
				}
				vd.setUsed();
				// do not add 01 level with 78 or anonymous typedef 
				recordDesc.addItem(vd);
				virtualParent.addChild(vd);
			}
		}
		tm.ungetToken(); // push back the token that ended the records
		// The parent is loaded into the program before offsets are computed; each record starts at
		// offset 0, so all records overlay the same area.
		pc.loadProgVariable(virtualParent);
		for (vd = recordDesc.getFirst(); vd != null; vd = recordDesc.getNext()) {
			vd.calcOffset(pc, 0);
		}
		// Thrown also when every declaration was level 78 or a typedef, since those are never
		// added.
		if (recordDesc.isEmpty()) {
			throw new GeneralErrorException(E_MISSING_RECORD, 4, 
				fileName, fileName.getWord(), error);
		}
		// RECORD CONTAINS clause
		if (recordMin != 0 && recordMax != 0) {
			for (vd = recordDesc.getFirst(); vd != null;
				vd = recordDesc.getNext()) {
				// The reported pair shows the violated bound and the actual length: with 80..120,
				// a 130-byte record gives "(120/130)" and a 50-byte record gives "(80/50)". The
				// problem is printed at severity 2, not thrown.
				if (vd.phisicLen < recordMin || vd.phisicLen > recordMax) {
					String msg = vd.name.getWord();
					if (recordMin != recordMax &&
						vd.phisicLen >= recordMin) {
						msg += " (" + recordMax + "/" + vd.phisicLen + ")";
					} else {
						msg += " (" + recordMin + "/" + vd.phisicLen + ")";
					}
					error.print(E_INVALID_RECORD_LEN, 2, vd.name, msg);
				}
			}
		}
		// check if a record is variable length or not
		if (! isVarying) {
			// Under -crv, differing record lengths make the file varying. Organization 710 uses
			// each record's minimum length and takes depending and its offset from the shortest
			// record. Records of 100 and 60 give isVarying, recordMin 60 unless a smaller value
			// was already set, and recordMax at least 100.
			if (tm.getOptionList().getOption("-crv") != null) {
				int lrMin = Integer.MAX_VALUE;
				int lrMax = 0;
				for (vd = recordDesc.getFirst(); vd != null;
					vd = recordDesc.getNext()) {
					if (sel.organization == 710) {
						if (vd.getMinLen(0) < lrMin) { 
							lrMin = vd.getMinLen(0); 
							depending = vd.getRecDepending();
							dependingOffs = vd.getOffsDepending();
						}
					} else {
						if (vd.phisicLen < lrMin) { 
							lrMin = vd.phisicLen; 
						}
					}
					if (vd.phisicLen > lrMax) {
						lrMax = vd.phisicLen; 
					}
				}
				if (isVarying = (lrMin != lrMax)) {
					if (recordMin == 0 || recordMin > lrMin) {
						recordMin = lrMin;
					}
					if (recordMax < lrMax) {
						recordMax = lrMax;
					}
				}
			}
		}
		// Organization 670 only gets a warning when a depending name exists or the bounds differ.
		if (sel.organization == 670 &&
			(depending != null || recordMax != recordMin)) {
			// varying length not allowed for this organization
			error.print(W_VARRECLEN_NOT_SUPPORTED, 2, fileName, fileName.getWord());
		}
		// -fsv turns every organization 710 file that is neither line nor sort into a varying file
		// with a minimum of 1.
		if (sel.organization == 710 &&
			tm.getOptionList().getOption("-fsv") != null &&
			! sel.isLine() && ! sel.isSort()) {
			isVarying = true; // every file is a varying length file
			recordMin = 1;  //default min
		}
	}
	
	/**
	 * Adds a record of the given size built by getPicX under the virtual parent, marked used, the
	 * same way genericFile adds parsed records.
	 */
	void defineReportVar(Token name, int size) {
		VariableDeclaration vd = VariableDeclaration.getPicX(pc, tm, name,
				size, virtualParent);
		vd.setUsed();
		recordDesc.addItem(vd);
		virtualParent.addChild(vd);
	}
    
    @Override
    public int getEfdCounter() {
		return ++efdWhenCounter;
	}
	
	@Override
	public void addWhen(EfdWhen w) {
	    // Each added when consumes one counter value, so its number reflects the order of all
	    // getEfdCounter calls.
	    w.setNumber(getEfdCounter());
	    if (efdWhenList == null) {
	        efdWhenList = new Vector();
	    }
	    efdWhenList.addElement(w);
	}

	@Override
	public void setAlways(String alw) {
		alwaysTab = alw;
	}
	
	@Override
	public int getHintCounter() {
		// Independent of the when counter; addHint does not number hints itself.
		return ++efdHintCounter;
	}
	
	@Override
	public void addHint(EfdHint h) {
		if (efdHintList == null) {
			efdHintList = new Vector();
		}
		efdHintList.addElement(h);
	}
    
    public Vector getHints() {
		return efdHintList;
	}

	/*
	 * Conditions check after file system
	 */
	public void check() throws GeneralErrorException {
		VariableDeclaration vd;
		
		if (depending != null) {
			depending.check(pc);
			vd = depending.getVarDecl();
			if (! vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4,
					depending.name, depending.name.getWord(), error);
			}
		}
		
		if (vnLinage != null) {
			vnLinage.check(pc);
			vd = vnLinage.getVarDecl();
			if (! vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4,
					vnLinage.name, vnLinage.name.getWord(), error);
			}
		}
		if (vnFooting != null) {
			vnFooting.check(pc);
			vd = vnFooting.getVarDecl();
			if (! vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4,
					vnFooting.name, vnFooting.name.getWord(), error);
			}
		}
		if (vnTop != null) {
			vnTop.check(pc);
			vd = vnTop.getVarDecl();
			if (! vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4,
					vnTop.name, vnTop.name.getWord(), error);
			}
		}
		if (vnBottom != null) {
			vnBottom.check(pc);
			vd = vnBottom.getVarDecl();
			if (! vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4,
					vnBottom.name, vnBottom.name.getWord(), error);
			}
		}
		// For organization 525, every key field must end within the minimum record: a key at
		// offset 10 with length 8 needs recordMin of at least 18.
		if (recordMin != 0 && recordMax != 0 &&
			sel.organization == 525) {
			VariableDeclaration[] vda = sel.getAllKeyFields();
			for (int i = 0; i < vda.length; i++) {
				if (recordMin < vda[i].getOffset() + vda[i].getPhisicLen()) {
					throw new GeneralErrorException(E_KEY_OUT_SMALL_REC, 4,
						vda[i].name, 
						vda[i].name.getWord(),
						error);
				}
			}
		}
		if (reports != null) {
			for (Token tk = reports.getFirst(); tk != null;
				tk = reports.getNext()) {
				for (vd = recordDesc.getFirst();
					vd != null;
					vd = recordDesc.getNext()) {
					if (vd.name.getWord().equals(tk.getWord())) {
						break;
					}
				}
				// vd is null only when the inner loop ran through all records without finding a
				// matching name.
				if (vd == null) {
					throw new GeneralErrorException(E_NOT_DECLARED, 4,
							tk, tk.getWord(), error);
				}
			}
		}
	}
	
	public boolean hasLinage()
	{
		return (vnLinage != null) || (tkLinage != null);
	}
	
	@Override
	public boolean isSort()
	{
		return isSortDescriptor;
	} 

	@Override
	public boolean equals(Object o) {
		if (o instanceof FileDescriptor &&
			((FileDescriptor) o).fileName.getWord().equals(fileName.getWord())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Compares object identity, not names.
	 */
	public boolean hasRecord(VariableDeclaration pvd) {
		for (VariableDeclaration vd = recordDesc.getFirst(); vd != null;
			vd = recordDesc.getNext()) {
			if (pvd == vd) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasReport(String repo) {
		if (reports != null) {
			for (Token tk = reports.getFirst(); tk != null;
				tk = reports.getNext()) {
				if (repo.equals(tk.getWord())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public VariableDeclaration getFirstRecord() {
		return recordDesc.getFirst();
	}

	/**
	 * Case-sensitive exact match on the record name; returns null when no record matches.
	 */
	public VariableDeclaration getRecord(String name) {
		VariableDeclaration Return = null;
		for (Return = recordDesc.getFirst(); Return != null;
			Return = recordDesc.getNext()) {
			if (name.equals(Return.name.getWord())) {
				break;
			}
		}
		return Return;
	}

	
	/**
	 * Returns null without linage. With only the linage value it returns one slot; otherwise it
	 * returns four slots (linage, footing, top, bottom) with null for missing phrases. A literal
	 * token is preferred over a variable in each slot.
	 */
	public Object[] getLinageVars() {
        Object[] Return;

        if (tkLinage != null || vnLinage != null) {
        	if (tkFooting == null && vnFooting == null && tkTop == null && vnTop == null
        			&& tkBottom == null && vnBottom == null) {
            	Return = new Object[1];
            } else {
            	Return = new Object[4];
            	if (tkFooting != null) {
            		Return[1] = tkFooting;
            	} else if (vnFooting != null) {
            		Return[1] = vnFooting;
            	}
            	if (tkTop != null) {
            		Return[2] = tkTop;
            	} else if (vnTop != null) {
            		Return[2] = vnTop;
            	}
            	if (tkBottom != null) {
            		Return[3] = tkBottom;
            	} else if (vnBottom != null) {
            		Return[3] = vnBottom;
            	}
            }
	        if (tkLinage != null) {
	            Return[0] = tkLinage;
	        } else {
	            Return[0] = vnLinage;
	        }
        } else {
        	Return = null;
        }
		return Return;
	}

	
	/**
	 * Appends nothing without linage. With linage 60 and only a footing of 55, the output has the
	 * shape setLinage (60,55,null,null), each value rendered by getCodeLiteral or getCode.
	 */
	public void getLinageCode(StringBuffer dynPart) {
		if (tkLinage != null || vnLinage != null) {
			dynPart.append("setLinage (");
			if (tkLinage != null) {
				dynPart.append(tm.getCodeLiteral(tkLinage));
			} else {
				dynPart.append(vnLinage.getCode());
			}
			if (tkFooting != null || vnFooting != null || tkTop != null || vnTop != null
					|| tkBottom != null || vnBottom != null) {
				dynPart.append(",");
				if (tkFooting != null) {
					dynPart.append(tm.getCodeLiteral(tkFooting));
				} else if (vnFooting != null) {
					dynPart.append(vnFooting.getCode());
				} else {
					dynPart.append("null");
				}
				dynPart.append(",");
				if (tkTop != null) {
					dynPart.append(tm.getCodeLiteral(tkTop));
				} else if (vnTop != null) {
					dynPart.append(vnTop.getCode());
				} else {
					dynPart.append("null");
				}
				dynPart.append(",");
				if (tkBottom != null) {
					dynPart.append(tm.getCodeLiteral(tkBottom));
				} else if (vnBottom != null) {
					dynPart.append(vnBottom.getCode());
				} else {
					dynPart.append("null");
				}
			}
			dynPart.append(")");
		}
	}

	/**
	 * Hyphens become underscores and the name is lower-cased, so CUST-FILE gives cust_file; null
	 * without extra info or a file name.
	 */
	public String getEfdName() {
		if (efdExtraInfo != null && efdExtraInfo.getFile() != null) {
			return efdExtraInfo.getFile().replace('-','_').toLowerCase(Locale.US);
		}
		return null;
	}
	
	//EXTERNAL CONDITIONS
	public void getEfdCode(StringBuffer buff, 
							String eol,
							String indent) {
		// Emits the conditions section only when whens exist, then the select's trigger and each
		// record's field code, stopping at the first null slot.
		StringList fields = null;
		Hashtable otherCond = new Hashtable();

		if (efdWhenList != null) {
			VariableDeclaration child=null;
			
			buff.append(indent); buff.append(" <conditions>"); buff.append(eol);
			
			// First pass: for every field named by an "other" when, builds the negated conditions
			// from all whens once and stores them under the field name.
			for(int i=0; i < efdWhenList.size(); i++) {
				if (((EfdWhen) efdWhenList.elementAt(i)).isOther()) {
					fields = ((EfdWhen) efdWhenList.elementAt(i)).getOthers();
					for (int j=0;j<fields.getItemNum();j++) {
						if (otherCond.get(fields.getAt(j).replace('-','_')) == null) {
							otherCond.put( fields.getAt(j), getEfdOtherCond(fields.getAt(j).replace('-','_'), indent, eol));
						}
					}
				}
			}
			// Second pass: warns about each when field found in no record by name or alias, then
			// lets each when write itself numbered from 1 with the stored negated conditions.
			for(int i=0; i < efdWhenList.size(); i++) {
				fields = ((EfdWhen) efdWhenList.elementAt(i)).getFields();
				for (int j=0;j<fields.getItemNum();j++) {
					child = null;
					for (VariableDeclaration vd = recordDesc.getFirst(); 
							vd != null && child == null; vd = recordDesc.getNext()) {
						child = getChildByNameOrAlias(fields.getAt(j), vd);
					}
					if (child == null) {
						error.print(W_WHEN_NAME_NOT_FOUND, 2, fileName, fields.getAt(j));
					} 
				}
				((EfdWhen) efdWhenList.elementAt(i)).getCode(buff,
													eol,
													indent+ " ",
													otherCond,
													i+1);
			} //for efdWhenList
			buff.append(indent); buff.append(" </conditions>"); buff.append(eol);
		} //if efdWhenList
	//TRIGGERS
		String trig = sel.getEfdCobTrigger();
		if ( trig != null ) {
			buff.append(indent); buff.append(" <trigger value='"); buff.append(trig);
			buff.append("'/>");buff.append(eol);
		}
	//RECORDS
		VariableDeclaration vda[] =  sel.getAllKeyFields();
		for( int j=0; j<recordDesc.getItemNum(); j++ ) {
			if( recordDesc.getAt(j) != null ) {
				recordDesc.getAt(j).getEfdFieldCode(vda, buff, eol, indent, recordDesc, sel);
			}else{
				break;
			}
		}
	}

	/**
	 * The filters section is written only when at least one when names a table. Field names of
	 * those whens are gathered without case duplicates, and the records are then emitted once per
	 * collected filter plus once under a NAME_ALL table.
	 */
	public void getEfcCode(StringBuffer buff, 
			String eol,
			String indent) {
		VariableDeclaration vdC = null;
		StringBuffer defCond = new StringBuffer();
		Vector filters = new Vector();
		VariableDeclaration child = null;
		Vector fieldsWhenList = new Vector();
		boolean noFilter = false;
		
		// Slot 0 is a placeholder: later loops over filters start at index 1 and pair slot i with
		// the when at i-1.
		filters.add(new Integer(0));
		if (efdWhenList != null) {
			boolean noName = true;
			int i = 0;
			VariableDeclaration vd = null;
			String field = null;
			boolean notFound = true;
			
			while (noName && i < efdWhenList.size()) {
				if (((EfdWhen) efdWhenList.elementAt(i)).getTableName() != null) {
					noName = false;
				}
				i++;
			}
			if (!noName) {
				buff.append(indent); buff.append(" <filters>"); buff.append(eol);
				for (i = 0; i < efdWhenList.size(); i++) {
					if (((EfdWhen) efdWhenList.elementAt(i)).getTableName() != null) {
						StringList fields = ((EfdWhen) efdWhenList.elementAt(i)).getFields();
						for (int j=0;j<fields.getItemNum();j++) {
							child = null;
							for (vd = recordDesc.getFirst(); 
									vd != null && child == null; vd = recordDesc.getNext()) {
								child = getChildByNameOrAlias(fields.getAt(j), vd);
							}
							if (child == null) {
								error.print(W_WHEN_NAME_NOT_FOUND, 2, fileName, fields.getAt(j));
							}
						}
						fields = ((EfdWhen) efdWhenList.elementAt(i)).getFields();
						field = fields.getFirst();
						while (field != null) {
							notFound = true;
							for (int j = 0; j < fieldsWhenList.size(); j++) {
								if (((String) fieldsWhenList.elementAt(j)).equalsIgnoreCase(field)) {
									notFound = false;
								}
							}
							if (notFound) {
								fieldsWhenList.addElement(field);
							}
							field = fields.getNext();
						}
					}
				}
				EfdWhen ew = (EfdWhen) efdWhenList.elementAt(0);
				vd = recordDesc.getFirst();
				while (vd != null) {
					if (alwaysTab != null
						&&
						vd.getEfdExtraInfo() != null
						&&
						vd.getEfdExtraInfo().getAlways() != null) {
						vd.getEfdExtraInfo().setAlwaysNumber(efdWhenList.size() + 1);
					}
					// The search stops at the first record where a when field resolves by name or
					// alias; that field's filter is written and passed to every table-named when's
					// getCodeCtree.
					if (vdC == null && fieldsWhenList != null) {
						for (i = 0; i < fieldsWhenList.size(); i++) {
							vdC = vd.searchChild((String) fieldsWhenList.elementAt(i), vd);
							if (vdC == null) {
								vdC = vd.searchEfdAlias((String) fieldsWhenList.elementAt(i), vd);
							}
							vd.fillVectorEfcFilters(filters);
							if (vdC != null) {
								vdC.getEfcFieldFilter(buff, eol, indent + "  ");
							}
						}
					}
					if (vd.getEfdWhen() == null) {
						noFilter = true;
					}
					vd = recordDesc.getNext();
				}
				
				for (i = 0; i < efdWhenList.size(); i++) {
					if (((EfdWhen) efdWhenList.elementAt(i)).getTableName() != null) {
						((EfdWhen) efdWhenList
								.elementAt(i))
								.getCodeCtree(buff, eol, indent + " ",
										defCond, vdC, false);
					}
				}
				// Default conditions gathered in defCond are written and closed only when they
				// begin a filter element.
				if (defCond.length() >= 6 && defCond.substring(0, 7).equals("<filter")) {
					buff.append(defCond);
					buff.append( "  </filter>" );
					buff.append(eol);
				}
				// An always table gets its own filter numbered one past the last when, matching
				// the number set on records with an always marker.
				if (alwaysTab != null) {
					buff
							.append(indent
									+ "  <filter number='" + (efdWhenList.size() + 1) + "' table='"
									+ alwaysTab + "'><always/></filter>" 
									+ eol);
				}
				
				buff.append(indent); buff.append("  </filters>"); buff.append(eol);
			}
		}//if efdWhenList
	//TRIGGERS
		String trig = sel.getEfdCobTrigger();
		if ( trig != null ) {
			buff.append(indent); buff.append(" <trigger value='"); buff.append(trig);
			buff.append("'/>");buff.append(eol);
		}
	//RECORDS
		VariableDeclaration vda[] =  sel.getAllKeyFields();
		if( efdWhenList == null ) {
			for( int j=0; j<recordDesc.getItemNum(); j++ ) {
				if( recordDesc.getAt(j) != null )  {
					recordDesc.getAt(j).getEfcFieldCode( sel.getEfdName(), vda, 
					   buff, eol, indent, "", new Integer(0), -1, recordDesc);
				}else{
					break;
				}
			}
		} else {
			for( int j=0; j<recordDesc.getItemNum(); j++ ) {
				if( recordDesc.getAt(j) != null )  {
					VariableDeclaration vd = recordDesc.getAt(j);
    				// A record without its own when is written once for each collected filter and
    				// then under the upper-cased EFD name plus _ALL, for example CUST_ALL; a
    				// record with a when uses that when's table and number.
    				if (vd.getEfdWhen() == null) {
					    for (int i = 1; i < filters.size(); i++) {
							vd.getEfcFieldCode(((EfdWhen) efdWhenList
								.elementAt((i- 1))).getTableName(), 
								vda, buff, eol, indent, 
								"", (Integer) filters.elementAt(i), -1, recordDesc);
					    }
						vd.getEfcFieldCode(sel.getEfdName().toUpperCase( Locale.US ) + "_ALL", 
											vda, buff, eol, indent, 
											"", new Integer(0), -1, recordDesc);
    				} else {
						vd.getEfcFieldCode(vd.getEfdWhen()
							.getTableName(), vda, buff, eol, 
							indent, "", new Integer(vd.getEfdWhen().getNumber()), -1, recordDesc);
					}
				}else{
					break;
				}
			}
		}
	}

	/**
	 * Largest record size including repetition: a 20-byte record with occursMin 2 and occursMax 5
	 * counts as 100; occursMin of 1 or less keeps the plain length.
	 */
	int memorySize() {
		int maxLen = 0;
		int globLen;
		for (VariableDeclaration vd = recordDesc.getFirst(); vd != null;
			vd = recordDesc.getNext()) {
			globLen = vd.phisicLen;
			if (vd.occursMin > 1) {
				globLen *= vd.occursMax > 0 ? vd.occursMax : vd.occursMin;
			}
			if (globLen > maxLen) {
				maxLen = globLen;
			}
		}
		return maxLen;
	}

	/**
	 * Starts from defLen and takes the largest memorySize among the selects in this select's
	 * master record area list, so a shared buffer fits every file that uses it.
	 */
	private int getSameRecordAreaSize(int defLen) {
		int Return = defLen;
		Vector mraf = sel.getMasterRecordAreaFor();
		if (mraf != null) {
			Select s;
			for (Enumeration e = mraf.elements(); e.hasMoreElements();) {
				s = (Select) e.nextElement();
				int len = s.getFD().memorySize();
				if (len > Return) {
					Return = len;
				}
			}
		}
		return Return;
	}
	
	public boolean hasEfdWhen() {
		if (efdWhenList != null) {
			return true;
		}	
		return false;
	}

	@Override
	public Token getNameToken()
	{
		return fileName;
	}

	@Override
	public VariableDeclarationList getRecordDescription()
	{
		return recordDesc;
	}

	/**
	 * Emits descriptive comment lines, then the record buffer declaration, then the virtual
	 * parent's code. Extra statements go to dynPart.
	 */
	public String getCode(StringBuffer dynPart) {
		byte defaultByte = VariableDeclaration.getDefaultByte(tm);
		StringBuffer Return = new StringBuffer();
		Return.append("/* class = [" + getClass().getName() + "] */" + eol);
		Return.append("/* fileName = "+fileName.getWord()+" */"+eol);
		Return.append("/* isExternal = "+isExternal+" */"+eol);
		if (external != null) {
			Return.append("/* external = "+external.getWord()+" */"+eol);
		}
		Return.append("/* isGlobal = "+isGlobal+" */"+eol);
		if (blockMin != 0) {
			Return.append("/* blockMin = "+blockMin+" */"+eol);
		}
		if (blockMax != 0) {
			Return.append("/* blockMax = "+blockMax+" */"+eol);
		}
		Return.append("/* isBlockRecords = "+isBlockRecords+" */"+eol);
		Return.append("/* isVarying = "+isVarying+" */"+eol);
		if (recordMin != 0) {
			Return.append("/* recordMin = "+recordMin+" */"+eol);
		}
		if (recordMax != 0) {
			Return.append("/* recordMax = "+recordMax+" */"+eol);
		}
		if (depending != null)
		{
            Return.append("/* depending = ");
            Return.append(depending.getName());
            Return.append(" */"+eol);
		}
		int maxLen = memorySize();
		int memLen = getSameRecordAreaSize(maxLen);
		Select sraSelect = sel.getSameRecordArea();
		String memBuf = sel.getMemBufName();
		if( pc.isFactory() ) {
			Return.append("   static ");
		} else {
			Return.append("   ");
		}
		if( optionXMS ) {
			Return.append("Memory ");
		} else {
			Return.append("byte[] ");
		}
		Return.append(memBuf);
		// A select with a same-record-area partner reuses that partner's buffer name instead of
		// allocating a new one.
		if (sraSelect != null) {
			Return.append("=");
			Return.append(sraSelect.getMemBufName());
			Return.append(";");
		} else {
			if (isExternal) {
				Return.append("=Factory.getSharedMem(\"");
				Return.append(fileName.getWord());
				Return.append("\",");
			} else {
				Return.append("=Factory.getMem(");
			}
			// The size is the larger of recordMax and the shared area size: recordMax 100 with
			// memLen 120 allocates 120. The default byte is passed only for non-external buffers
			// and only when it is not a space.
			Return.append(recordMax > memLen ? recordMax : memLen);
			if (!isExternal && defaultByte != ' ') {
				Return.append(", (byte)");
				Return.append(defaultByte);
			}	
			Return.append(");");
		}
		Return.append(eol);
		// Offset and length are set right before code generation so the records are laid out from
		// the start of a buffer sized to the longest record.
		virtualParent.setOffset(0);
		virtualParent.setPhisicLen(getMaxRecLen());

		Return.append(virtualParent.getCode(memBuf, dynPart));

		// Only byte[] buffers that share a record area get the setMemSync statement.
		if( !optionXMS && sel.hasSameRecordArea() ) {
			dynPart.append(virtualParent.getDeclUnivoqueName());
			dynPart.append(".setMemSync();");
			dynPart.append(eol);
		}
		return Return.toString();
	}

    public VariableName getDepending()
    {
        return depending;
    }
    
    public int getDependingOffs()
    {
        return dependingOffs;
    }
    
	/**
	 * With no parent length and no positive recordMax, the longest child decides; otherwise the
	 * larger of the parent length and recordMax.
	 */
	int getMaxRecLen() {
		int len = 0;
		if( virtualParent.phisicLen == 0 && recordMax <= 0 ) {
			for(VariableDeclaration vd = virtualParent.children.getFirst(); vd != null;
			vd = virtualParent.children.getNext()) {
				if( vd.phisicLen > len ) {
					len = vd.phisicLen;
				}
			}
			
		} else {
			len = virtualParent.phisicLen > recordMax ? virtualParent.phisicLen : recordMax;
		}
		return len;
	}
	
	/**
	 * Starts from the given maximum and lowers it to the smallest child minimum: with maximum 100
	 * and child minimums 40 and 70 it returns 40.
	 */
	int getMinRecLen(int maxRecLen) {
		int len = maxRecLen;
		for(VariableDeclaration vd = virtualParent.children.getFirst(); vd != null;
		vd = virtualParent.children.getNext()) {
			if( vd.getMinLen(0) < len ) {
				len = vd.getMinLen(0);
			}
		}
		return len;

	}

	@Override
	public VariableDeclaration getVirtualParent()
	{
		return virtualParent;
	}
	
	@Override
	public int getRecordMin()
	{
		return recordMin;
	}

	@Override
	public int getRecordMax()
	{
		return recordMax;
	}

	@Override
	public Select getSelect()
	{
		return sel;
	}
	
	public Alphabet getCodeSet() 
	{
		return codeSet;
	}
	
	/**
	 * Matches case-insensitively, with hyphens and underscores treated as equal, against the EFD
	 * alias when one is given or else the declared name. When efd_field_name_num is 1, a leading
	 * digit is dropped first, so 1ABC compares as ABC. Children are searched depth-first and the
	 * first match wins.
	 */
	private VariableDeclaration getChildByNameOrAlias(String field, VariableDeclaration vd) {
		VariableDeclaration retVar = null;
		VariableDeclarationList children = vd.getChildren();
		String efdName = vd.getName();
		
		if (vd.getEfdExtraInfo() != null 
			&& vd.getEfdExtraInfo().getName() != null) {
				efdName = vd.getEfdExtraInfo().getName();
		}
		
		if( efdName.length()>0 && Config.getProperty( ".compiler.efd_field_name_num", 0 ) == 1 &&
			Character.isDigit(efdName.charAt(0)) ) {
				efdName = efdName.substring(1);
		}
		
		if (field.replace('-','_').equalsIgnoreCase(efdName.replace('-','_')) ){
			return vd;
		} else {
			if (children != null) {
				for (vd = children.getFirst(); 
							vd != null && retVar == null; vd = children.getNext()) {
					retVar = getChildByNameOrAlias(field, vd);
				}
			}
		}
		return retVar;
	}

	/**
	 * Concatenates the negated condition text that every when produces for one field.
	 */
	private String getEfdOtherCond(String field, String indent, String eol) {
		StringBuffer otherCond = new StringBuffer();
		for (int i=0; i < efdWhenList.size(); i++) {
			((EfdWhen) efdWhenList.elementAt(i)).getNotCond(otherCond,
															field,
															indent,
															eol);
		}
		return otherCond.toString();
	}

    @Override
    public boolean isExternal() {
        return isExternal;
    }

	@Override
	public boolean isGlobal() {
		return isGlobal;
	}

	public Pcc getPcc() {
		return pc;
	}
	
	@Override
	public int getBlockMin() {
		return blockMin;
	}

	@Override
	public int getBlockMax() {
		return blockMax;
	}

	@Override
	public boolean isBlockRecords() {
		return isBlockRecords;
	}

	/**
	 * The linage getters return only the literal-token form; the matching Var getter returns the
	 * data-name form, and at most one of each pair is set.
	 */
	@Override
	public IToken getLinage() {
		return tkLinage;
	}
	
	@Override
	public IVariableName getLinageVar() {
		return vnLinage;
	}
	
	@Override
	public IToken getLinageFooting() {
		return tkFooting;
	}
	
	@Override
	public IVariableName getLinageFootingVar() {
		return vnFooting;
	}

	@Override
	public IToken getLinageTop() {
		return tkTop;
	}
	
	@Override
	public IVariableName getLinageTopVar() {
		return vnTop;
	}
	
	@Override
	public IToken getLinageBottom() {
		return tkBottom;
	}
	
	@Override
	public IVariableName getLinageBottomVar() {
		return vnBottom;
	}
}
