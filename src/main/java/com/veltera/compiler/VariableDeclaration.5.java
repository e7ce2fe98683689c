package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

public class VariableDeclaration 
 implements CobolToken, ErrorsNumbers, IVariableDeclaration { 

 private int             compOption = 0;
 private boolean         nativeOrderings = false;
 private boolean         optionXMS = false;
 private boolean         optionD64 = false;
 private boolean         optionWH = false;
 private boolean         optionCV = false;
 private boolean         optionCMS=false;
 private boolean         optionDZ=false;
 private boolean         optionSDDP;
 private boolean         optionSDCS;
 
 TokenManager    tm;
 Errors          error;

 protected Pcc   pc;            // parent

 int             level;
 Token           name;
 char  []        picture;
 private int     logicLen;
 int             phisicLen;
 private int	 decimals;		// Number of decimal digits in PIC. Valid only if 'isNumeric'
 
 private int handleType =0;      // handle kind: 0 none ; 1 generic handle ; 2..7 window/printer/graphic kinds ;
                                 // 4 font ; 16 GUI control ; 17 default layout ; 18 named layout ; 19 SQL cursor
 private int handleTypeControl=0;// index in GUIControl.nameControlWords plus one
 private int handleTypeFont=0;   // 10=default ; 11 fixed ; 12 traditional ; 13 small ; 14 medium ; 15 large 
 private String nameTypeFont;
 private String nameTypeLayout;
 private Token layoutDefaults;
 boolean         isUsageNumeric;
 boolean         isUsagePointer;
 boolean         isUsageNational;
 boolean         isEdited;
 private boolean         isNumeric;
 private boolean         isSigned;
 private boolean         isSignSeparate;
 boolean         isNational;
 private char            currencyChar = '$';
 private boolean         isVirtualCommaFound = false;
 private boolean         isFloatingPoint = false;

 /** How many digits are allocated to the decimal portion of the value
  *  but not stored. */
 private int             pNumber;
 /** If true the decimal digits allocated but not stored are on the right
  *  of the variable. */
 private boolean         pOnRight;
 
 private Token           usage;
 private byte            usageCnt;
 private String          usageString;
 int             efdType=15;

 private boolean         isAlphabetic;
 private VariableDeclaration vdSameAs;
 
 private String          className;
 boolean         isFactory;
 private boolean         universal;
 private boolean         anyLength;
 private boolean         isCDATA;
 private boolean         isPicG;

 /**
  * Scans the PICTURE string once and sets the numeric, edited, national, sign, implied-point and
  * P-scaling flags. Type stays 0 until a symbol settles it; 1 is numeric and 2 is alphabetic.
  * Numeric-only symbols after an alphabetic one raise error 32, and so do unknown characters.
  */
 private void analyze() throws GeneralErrorException {
  if (picture == null) return;
  int type = 0;
  isNumeric = true;
  isSigned = false;
  EnvironmentDivision ed = pc.getEnvironmentDivision();
  if (ed != null) {
    ConfigurationSection cs = ed.getConfigurationSection();
    if (cs != null) {
      SpecialNames sn = cs.getSpecialNames();
      if (sn != null) {
        currencyChar = sn.currency;
      }
    }
  }
  isAlphabetic = true;
  for(int idx=0; idx<picture.length; idx++) {
    isAlphabetic &= picture[idx] == 'A';
    switch (picture[idx]) {
    case 'A':
      type = 2;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
    case 'X':
    case 'N':
      if( picture[idx] == 'N' ) {
    	if (optionWH)
    		pc.notSupportedInVCobol(name, name.getWord()+" PIC N");
    	isNational=true;
      }
      type = 2;   // (1=numeric ; 2=alphabetic)
      if (!anyLength) {
    	  idx = findParenthesis(idx);
      }
      break;
    case 'G':
      if (optionWH)
      		pc.notSupportedInVCobol(name, name.getWord()+" PIC G");
      type = 2;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      isPicG=true;
      break;
    case '/':
    case '0':
    case 'B':
      isEdited = true;
      idx = findParenthesis(idx);
      break;
    case '9':
      // A 9 seen before any P means the unstored scaling digits will fall on the right.
      if (pNumber == 0) pOnRight = true;
      if (type != 2) {
      	type = 1;  // (1=numeric ; 2=alphabetic)
      }
      idx = findParenthesis(idx);
      break;
    case 'S':
      if(type == 2) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      type = 1;  // (1=numeric ; 2=alphabetic)
      if (isSigned) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      isSigned = true;
      break;
    case 'V':
      if(type == 2) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      type = 1;  // (1=numeric ; 2=alphabetic)
      if (isVirtualCommaFound) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      isVirtualCommaFound = true;
      break;
    case 'P':
      // Only one group of P symbols is accepted per picture.
      if (pNumber != 0) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      if (isNumeric) {
        int oldIdx = idx;
        // findParenthesis with a counter is used here only to read the P repeat count, so logicLen
        // and decimals are saved and restored to keep the P positions out of the stored digit
        // count.
        int logicLenSave = logicLen, decimalsSave = decimals;
        // A P before any 9 means the implied decimal point sits left of the digits, so it is
        // marked as found; a later V then fails as a second point.
        if (! pOnRight) isVirtualCommaFound = true;
        int[] num = new int[]{0};
        // temporary 'findParenthesis' is used to check if parentesis follow
        idx = findParenthesis(idx, num);
        logicLen = logicLenSave;
        decimals = decimalsSave;
        // An unchanged index means no "(n)" follows, so the run of P characters is counted
        // instead. For PPP99, pNumber is 3.
        if( idx == oldIdx ) {
          // no parenthesis
          pNumber = 1;
          for (idx++ ; idx < picture.length && picture[idx] == 'P'; idx++) {
            pNumber++;
          }
          // Step back onto the last P, because the outer loop increments idx again.
          idx--;
        }
        else {
          pNumber = num[0];
        }
      }
      break;
    case '+':
    case '-':
      // A sign at position 0 leads the picture and does not move the scaling side; a later sign
      // does.
      if (idx > 0 && pNumber == 0) pOnRight = true;
      isEdited = true;
      if(type == 2) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
    case 'C':
      if(type == 2) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      isEdited=true;
      // CR is accepted only as the last two characters and adds 2 to the length; for example,
      // 9(5)CR gets 2 extra positions.
      if (idx + 2 == picture.length && picture[idx + 1] == 'R') {
        idx++;
        logicLen += 2;
      }
      else {
        throw new GeneralErrorException(
                  32, 4, name, "" + picture[idx], error);
      }
      break;
    case '*':
    case 'Z':
      if (pNumber == 0) pOnRight = true;
      isEdited = true;
      if(type == 2) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
    case 'D':
      if(type == 2) {
        throw new GeneralErrorException(
                    32, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      isEdited = true;
      // DB follows the same rule as CR: it must be the last two characters.
      if (idx + 2 == picture.length && picture[idx + 1] == 'B') {
        idx++;
        logicLen += 2;
      }
      else {
        throw new GeneralErrorException(
                  32, 4, name, "" + picture[idx], error);
      }
      break;
    case ',':
    case '.':
      if (optionSDDP) {
      	putIntlSeparator(idx);
      }
      isEdited = true;
      if(type == 2) {
        throw new GeneralErrorException(
            32, 4, name, "" + picture[idx], error);
      }
      type = 1;   // (1=numeric ; 2=alphabetic)
      idx = findParenthesis(idx);
      break;
      
    default:
      // The currency symbol comes from SPECIAL-NAMES when one is declared; otherwise it stays '$'.
      if (picture[idx] == currencyChar) {
        isEdited = true;
        if(type == 2) {
          throw new GeneralErrorException(
                      32, 4, name, "" + picture[idx], error);
        }
        type = 1;   // (1=numeric ; 2=alphabetic)
        if (optionSDCS) {
        	// With SDCS the currency position is rewritten in place as '#', so later readers of
        	// picture see '#'.
        	picture[idx] = '#';
        }
        idx = findParenthesis(idx);
      }
      else {
        throw new GeneralErrorException(
                  32, 4, name, "" + picture[idx], error);
      }
    }
  }
  // Only a picture starting with G is doubled, so G(5) yields a logical length of 10.
  if (picture != null && picture[0] == 'G') logicLen *= 2 ;
  if ((isNational || isPicG) 
		  && pc.getOption("-b") != null)
	  error.print(151, 2, name, name.getWord());
  if (type == 1) {
    isNumeric = true;
  }
  else {
    isNumeric = false;
  }
 }

 /**
  * A separate sign takes one extra byte only when the item is signed; for example, S9(5) gets 6
  * bytes. Without a logical length, phisicLen is left as it was.
  */
 private void signSeparate() {
	 this.isSignSeparate = true;
	 if( isSigned ){
		if( logicLen>0 ) phisicLen = logicLen+1;
		efdType=1;
	 } else {
		if( logicLen>0 ) phisicLen = logicLen;
		efdType=0;
	 }
	 usageString = "DisplayAcu";
 }
 
/**
 * Reads an optional parenthesized byte count after a binary usage. Only a single digit from 1 to 8
 * is accepted, and any other token is pushed back untouched.
 */
private void byteSpec() throws GeneralErrorException, EndOfProgramException {
	Token tk;
	if((tk=tm.getToken()).getToknum()==40)
	{
		String word;
		char digit;
		if((tk=tm.getToken()).getToknum()!=10002)
			throw new GeneralErrorException(22, 4, tk, tk.getWord(), error);
		if((word=tk.getWord()).length()!=1 
		  || (digit=word.charAt(0)) < '1'
		  || digit > '8')
			throw new GeneralErrorException(30, 4, tk, word, error);
		phisicLen = digit-'0';
		optionDZ = true;
	
		if((tk=tm.getToken()).getToknum()!=41)
			throw new ExpectedFoundException(tk, error, ")");
	} else {
		tm.ungetToken();
	}
}
 /**
  * Applies one USAGE token and returns false when the token is not a usage, so the caller can try
  * it as another clause. In that case the previous usage and count are restored.
  */
 public
 boolean usage(Token tk) throws GeneralErrorException, EndOfProgramException {
  boolean Return = true;
  Token currUsage = usage;

  usage = tk;
  // Each usage sets its own size; a case that never sets one leaves the length at 0.
  phisicLen = 0;
  usageCnt++;
  switch(tk.getToknum()) {
    case 301:
  	  // With native orderings, this falls into the native binary handling below.
  	  if (!nativeOrderings) {
  		usageBinary("Binary");
  		if (isSigned) efdType = 10;
  		else efdType = 11;
  		byteSpec();
  		break;
  	  } //else workthrough
  	case 348:
    case 360:
      if( !isNumeric ) {
        usageCompN();
      }
      else {
    	usageBinary("NativeBinary");
    	optionDZ|=(compOption==2 || compOption==4);
    	if (isSigned) efdType = 12;
    	else efdType = 13;
    	byteSpec();
      }
      break;
    case 342:
    case 354:
      // With CMS this usage sets nothing further, so no storage type or length is assigned here.
      if (optionCMS) {
        break;
      } //else workthrough
    case 347:
    case 359:
      usageBinary("Binary");
      if (isSigned) efdType = 10;
      else efdType = 11;
      byteSpec();
      break;
    case 343:
    case 355:
      usageString = "Short";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 10;
      break;
    case 351:
    case 363:
      usageCompX();
      break;
    case 352:
    case 364:
      usageCompN();
      break;
    case 344:
    case 356:
    	if (optionCV) {
    	      tk.setToknum(486);
    	      usageString = "Float";
    	      isUsageNumeric = true;
    	      isSigned = true;
    	      phisicLen = 4;
    	      efdType = 14; 
    	      isFloatingPoint = true;
    	      break;
    	} else {
    		usageString="ShortBinary";
    		efdType = 10;
  	      	isUsageNumeric = true;
  	      	if( logicLen>0 ) phisicLen = 2;
  	      	break;
    	}
    case 345:
    case 357:
    	if (optionCV) {
    	      tk.setToknum(410);
    	      usageString = "Double";
    	      isUsageNumeric = true;
    	      isSigned = true;
    	      phisicLen = 8;
    	      efdType = 14; 
    	      isFloatingPoint = true;
    	      break;
    	}
        switch(compOption) {
        case 0:
        case 3:
        case 6:
        	usageString = "DecimalStorageAcu";
        	break;
        case 1:
        case 2:
        case 9: //mf
        case 4:
        case 8: //v mf
        case 7:
        case 5:
        	usageString = "DecimalStorageNoAcu";
        	break;
        default:
        	break;
        }
    	isUsageNumeric = true;
    	// A signed item gets one extra byte for the sign; for example, 5 signed digits take 6
    	// bytes and 5 unsigned digits take 5.
    	if( logicLen>0 ) 
    		if( isSigned ) { 
    			phisicLen = logicLen+1;
    			efdType = 5;
    		} else {
    			phisicLen = logicLen;
    			efdType = 6;
    		}
    	break;
    case 346:
    case 358:
    case 621:
        switch(compOption) {
        case 7:
        	usageString = "PackedNCR";
        	break;
        case 2:
        case 8: //v mf
        case 4:
        case 5:
        case 9:
        	// These options clear DZ and then share the PackedNoAcu storage with option 1.
        	optionDZ = false;
        case 1:
        	usageString = "PackedNoAcu";
        	break;
        case 0:
        case 3:
        case 6:
        	usageString = "PackedAcu";
        	break;
        }
        isUsageNumeric = true;
        if( logicLen>0 ) {
			// With DZ an even digit count is raised to odd so that the digit and sign nibbles fill
			// whole bytes. For example, 4 digits become 5 and take 5/2+1 = 3 bytes, and 7 digits
			// take 4 bytes.
			if(optionDZ && (logicLen&1) == 0) logicLen++; //DZ
            phisicLen = logicLen/2+1;
        }
        if( isSigned ) efdType = 8;
        else efdType = 7;
        break;
    case 350:
    case 362:
        usageString = "OrderedPacked";
        isUsageNumeric = true;
        if( logicLen>0 ) {
			if(optionDZ && (logicLen&1) == 0) logicLen++; //DZ
            phisicLen = logicLen/2+1;
        }
        if( isSigned ) efdType = 8;
        else efdType = 7;
        break;
    case 349:
    case 361:
        switch(compOption) {
        case 0:
        case 3:
        case 6:
        	usageString = "PackedUnsignedAcu";
        	break;
        case 1:
        case 2:
        case 9: //mf
        case 4:
        case 8: //v mf
        case 7:
        case 5:
        	usageString = "PackedUnsignedNoAcu";
        	break;
        }
    	isUsageNumeric = true;
    	if( isSigned ) {
    	  // An unsigned packed item has no sign nibble, so a sign is dropped with warning 90.
    	  isSigned = false;
    	  error.print(90, 2, name, "");
    	}
    	efdType = 9;
		if( logicLen>0 ) {
			// Two digits go in each byte, plus one for an odd count; for example, 4 digits take 2
			// bytes and 5 take 3. With DZ an odd count is raised by one.
			phisicLen = logicLen/2; //high nibble
			if( (logicLen&1) == 1 ) { //odd number of digits
				if(optionDZ) logicLen++; //DZ
				phisicLen++;
			}
		}
    	break;
    case 407:
      break;
    case 632:
      if (optionWH) {
        if (optionD64) phisicLen = 8;
        else phisicLen = 4;
        isUsagePointer = true;
        usageString = "NativeBinary";
        isSigned = true;
        isUsageNumeric = true;
        efdType = 12;
        break;
      }
      if (optionXMS) {
        if (optionD64) {
          phisicLen = 8;
          isUsagePointer = true;
          usageString = "NativeBinary";
          isSigned = true;
          isUsageNumeric = true;
          efdType = 12;
          break;
        }
        phisicLen = 4;
        isUsagePointer = true;
        efdType = 13;
        usageCompN();
        break;
      }
      // Without -ca a POINTER is rejected; with -ca control falls into the handle case.
      if (pc.getOption("-ca") == null)
        throw new GeneralErrorException(19, 4, tk, "type POINTER", error);
      // with -ca a POINTER is handled like a HANDLE
    case 506:
    	pc.notSupportedInVCobol("type ");
      isUsageNumeric = true;
      usageString = "Object";
     
      phisicLen = 4;
      efdType=11;

      // generic handle, refined below by the handle kind that follows
      handleType = 1;

      // Anything other than token 46 may name a handle kind, and one optional token 603 before it
      // is skipped.
      if( (tk=tm.getToken()).getToknum()!= 46 ) { 
    	  if (tk.getToknum() == 603) {
    		  tk = tm.getToken();   	  
    	  }
    	  switch( tk.getToknum() ) {    		  
    		case 488:
    			handleType = 4;
    			if((tk=tm.getToken()).getToknum()==10009) {
    				nameTypeFont = tk.getWord();
    				// Only the six predefined font names are accepted, each mapped to a code from
    				// 10 to 15; any other name raises error 11.
    				if(tk.getWord().equalsIgnoreCase("DEFAULT-FONT")) handleTypeFont=10;
    				else if(tk.getWord().equalsIgnoreCase("FIXED-FONT")) handleTypeFont=11; 
    				else if(tk.getWord().equalsIgnoreCase("TRADITIONAL-FONT")) handleTypeFont=12;
    				else if(tk.getWord().equalsIgnoreCase("SMALL-FONT")) handleTypeFont=13;
    				else if(tk.getWord().equalsIgnoreCase("MEDIUM-FONT")) handleTypeFont=14; 
    				else if(tk.getWord().equalsIgnoreCase("LARGE-FONT")) handleTypeFont=15;
    				else throw new GeneralErrorException(11, 4, tk, tk.getWord(), error);
    			}
    			else tm.ungetToken();
    			break;
    		case 550:
    			if((tk=tm.getToken()).getToknum()==10009) {    		          		
    				// Only these three layout managers are named handles (18), and they take an
    				// optional literal of defaults. A handle with no name is the default layout
    				// (17).
    				if ("LM-RESIZE".equalsIgnoreCase(tk.getWord()) || "LM-SCALE".equalsIgnoreCase(tk.getWord()) || "LM-WRAP".equalsIgnoreCase(tk.getWord())) {    				    
    					handleType=18;
    					nameTypeLayout=tk.getWord();   
    					if ((tk=tm.getToken()).getToknum()==10001) {
    						layoutDefaults=tk;
    					}
    					else {
    						tm.ungetToken();
    					}
    				}
    				else {
    			        throw new GeneralErrorException(11, 4, tk, tk.getWord(), error);
    				}
    			}
    			else {
    				tm.ungetToken();
    				handleType=17;
    			}
    			break;
    		case 830:
    			handleType = 2;
    			break;
    		case 740:
    			handleType = 3;
    			break;
    		case 574:
    			handleType = 5;
    			break;
    		case 783:
    			handleType = 6;
    			break;
    		case 824:
    			handleType = 7;
    			break;        			
    		default:
    			// The index is stored plus one so that 0 keeps meaning "no control". A word that
    			// is not a control name is pushed back for the next clause.
    			handleTypeControl = GUIControl.nameControlWords.indexOf(tk.getWord().toUpperCase());
    			if (handleTypeControl!=-1) {
    				handleType = 16;
    				
    				handleTypeControl++;
    			}
    			else {
    				handleTypeControl=0;
    				tm.ungetToken();
    			}
    			break;
		  }
		  
	  }
      
      break;
    case 587:
      isUsageNational = true;
      break;
    case 600:
    	pc.notSupportedInVCobol("type ");
    	// A class already set elsewhere skips parsing of the reference clause.
    	if(className != null) break;
    	if((tk=tm.getToken()).getToknum() != 669 ) { 
    		throw new ExpectedFoundException(tk, error, "REFERENCE"); 
    	}
    	// Token 475 marks a factory reference; token 603 right after it is skipped.
    	if((tk=tm.getToken()).getToknum() == 475 ) { 
    		if((tk=tm.getToken()).getToknum() == 603 ) {
    			tk = tm.getToken();   	  
    		}
    		isFactory = true;
    	}
    	if(tk.getToknum() == 10009) {
    		if ("ACTIVE-CLASS".equals(tk.getWord())) {
    			setClassName("java.lang.Object"); 
    		} else {
	    		tm.ungetToken();
	    		VariableName vn = VariableName.getObject(tm, error, null, pc);
	    		// A class named by a data name must come from a factory reference, whose class
	    		// name is copied.
	    		if (vn == null || !vn.getVarDecl().isFactory) {
	    			throw new MissingClassException(tk.getWord(), tk, error);
	    		}
	    		setClassName(vn.getVarDecl().className);
	    	    if((tk=tm.getToken()).getToknum() != 608 ) {
	    	    	tm.ungetToken();
	    	    } 
    		}
    	} 
    	else if( tk.getToknum() == 10001) {
    		// The first and last characters of the literal are dropped; for example,
    		// "java.util.List" with its quotes gives java.util.List. The class must then be found.
    		setClassName(tk.getWord().substring(1,tk.getWord().length()-1));
    		try {
    			pc.existsClass(className);
    		} catch (ClassNotFoundException e) {
				throw new MissingClassException(tk.getWord(), tk, error);
    		}
    		if((tk=tm.getToken()).getToknum() != 608 ) {
    			tm.ungetToken();
    		} 
    	} else { // no class present
    		// A reference with no class accepts any object.
    		universal = true;
    		setClassName("java.lang.Object");
    		tm.ungetToken();
    	}
		// Object references are allowed only at levels 01 and 77.
		if (level != 1 && level != 77) throw new GeneralErrorException(27, 4, tk, level+"", error);
		phisicLen=1;    			
		efdType=16;
    	break;
    case 486:
      usageString = "Float";
      isUsageNumeric = true;
      isSigned = true;
      phisicLen = 4;
      efdType = 14; 
      isFloatingPoint = true;
      break;
    case 410:
      usageString = "Double";
      isUsageNumeric = true;
      isSigned = true;
      phisicLen = 8;
      efdType = 14; 
      isFloatingPoint = true;
      break;
    case 524:
      usageString = "Index";
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 11;
      break;
    case 716:
      usageString = "Short";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 10;
      break;
    case 535:
      usageString = "Int";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 10;
      break;
    case 566:
      usageString = "Long";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 8;
      efdType = 10;
      break;
    case 718:
      usageString = "CompN";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 12;
      break;
    case 719:
      usageString = "CompN";
      isSigned = true;
      isUsageNumeric = true;
      efdType = 10;
      phisicLen = 8;
      efdType = 12;
      break;
    case 720:
      usageString = "CompN";
      isSigned = true;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 12;
      break;
    case 805:
      usageString = "CompN";
      isSigned = false;
      isUsageNumeric = true;
      phisicLen = 4;
      efdType = 13;
      break;
    case 806:
      usageString = "CompN";
      isSigned = false;
      isUsageNumeric = true;
      phisicLen = 8;
      efdType = 13;
      break;
    case 807:
      usageString = "CompN";
      isSigned = false;
      isUsageNumeric = true;
      phisicLen = 2;
      efdType = 13;
      break;
    case 10009:
        // A user word may name a typedef; if it does not, only DISPLAY-1 on a G picture, CDATA, or
        // SQL-CURSOR inside EXEC SQL count as a usage.
        vdSameAs = (VariableDeclaration)pc.getTypedefVariables().get(tk.getWord());
        if (vdSameAs == null) {
        	if (picture != null && picture[0] == 'G' && tk.getWord().equals("DISPLAY-1")) {
        		Return = true;
        	} else if ("CDATA".equals(tk.getWord()) && hasIdentified()) { //XML
            	isCDATA = true;
            	Return = true;
        	} else if (tm.getExecSql() && "SQL-CURSOR".equals(tk.getWord())) {
                if (optionWH) {
                      usageString = "Binary";
                      isSigned = true;
                      isUsageNumeric = true;
                      phisicLen = 4;
                      efdType = 10;
                } else {
                      isUsageNumeric = true;
                      usageString = "Object";
                      phisicLen = 4;
                      efdType = 11;
                }
                handleType=19;      
			} else {
        		usage = currUsage;
        		Return = false;
        		usageCnt--;
			}
        }
        break;
     default:
      usage = currUsage;
      Return = false;
      usageCnt--;
      break;
  }
  // More than one usage on the same item raises error 128.
  if( usageCnt>1 )
    throw new GeneralErrorException(128, 4, name, name.getWord(), error);
  usageElk();
  return Return;
 }

}
