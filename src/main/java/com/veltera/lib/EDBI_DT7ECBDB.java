/*
 * Converts a seven-character date laid out as a three-digit day of year followed by a four-digit
 * year into an eight-character YYYYMMDD date. The result is clamped between the minimum and
 * maximum sentinels held in the shared "DATE_ENV" area. call binds argument 0 as that input and
 * argument 1 as the output, then runs perform(1, 3) through START_SUBROUTINE into INIT_SUB, whose
 * GobackException ends the call. CHECK_DATE is section 3 and runs only when a perform reaches it;
 * it round-trips DATE_CHECK through day numbers to set DATE_OK. main offers the same call as a
 * standalone run unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT7ECBDB implements VelteraClass, VelteraCall {
    String[] gArgs;

    /**
     * Keeps the arguments on this instance and on the Factory, and always returns false.
     */
    public boolean _setCommandLineArgs(String[] p_gArgs) {
        Factory factory = Factory.get();
        this.gArgs = p_gArgs;
      factory.gArgs = p_gArgs; return false;
  }

    /**
     * Loops only on NewRunUnitException, taking its program and argv as the next call. Otherwise
     * it exits with the returned code, the StopRunException code, or 255 once ErrorBox has shown
     * the error.
     */
    public static void main(String[] p_args) {
        Object[] args = p_args;
        Object[] callArgs = null;
        ScreenUtility.setGuiFactory();
        VelteraCall _p = new EDBI_DT7ECBDB();
        ((EDBI_DT7ECBDB)_p)._setCommandLineArgs(p_args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            int ret_code;
            try {
                _p = Factory.activeCallsPush(_p, args);
                if (logger != null) {logger.info("ENTER PROGRAM 'EDBI_DT7ECBDB' {");}
                ret_code = ((CobolVar)_p.call(callArgs)).toint();
            } catch (NewRunUnitException ru) {
                Factory.activeCallsPop();
                _p = ru.call;
                callArgs = args = ru.argv;
                continue;
            } catch (StopRunException rt) {
                ret_code = rt.getExitCode();
            } catch (Exception ex) {
                ErrorBox.show(ex);
                ret_code = 255;
            } finally {
                if (logger != null)
                    logger.info("EXIT PROGRAM 'EDBI_DT7ECBDB' }");
            }
            // The same code reaches Factory.stopRun and then System.exit, so nothing after this
            // line runs.
            Factory.stopRun(ret_code);
            System.exit(ret_code); 
        }
    }

	public int velteraVersion() {
		return 950;
	}

	  public int velteraRequired() {
	    return 941;
	  }


    public static final String[] $comp_flags$ = { "EDBI_DT7ECBDB", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
    
    private static byte[] $classUID$ = {
        118, 114, 118, 113, 118, 117, 118, 117, 118, 117, 115, 120, 115, 121, 115, 116, 
        114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 
        115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
        115, 115, 115, 113
    };
   
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private java.lang.Throwable EXCEPTION_OBJECT;
    private byte[] DATE_ENV_MEM;
    private PicX DATE_ENV;
    private PicX EDBI_MIN_DATE;
    private PicX EDBI_MAX_DATE;
    private byte[] DATE_CHECK_MEM;
    private NumericVar DATE_CHECK;
    private byte[] GREGORIAN_MEM;
    private NumericVar GREGORIAN;
    private byte[] DATE_OK_MEM;
    private NumericVar DATE_OK;
    private byte[] DATE_COBOL_7Y_MEM;
    private PicX DATE_COBOL_7Y;
    private PicX DATE_COBOL_7Y_YYYY;
    private NumericVar DATE_COBOL_7Y_EEE;
    private byte[] DATE_WORK_MEM;
    private PicX DATE_WORK;
    private PicX DATE_WORK_YYYY;
    private PicX MM;
    private PicX DD;
    private NumericVar DATE_NUM;
    private byte[] DATE_COBOL_JULIAN_MEM;
    private NumericVar DATE_COBOL_JULIAN;
    public byte[] DATE_COBOL_7E$0;
    public PicX DATE_COBOL_7E;
    public NumericVar EEE$1;
    public PicX YYYY$2;
    public byte[] DATE_DB_YYYYMMDD$0;
    public PicX DATE_DB_YYYYMMDD;
    public void finalize() {  }
    
    public  EDBI_DT7ECBDB() {
      
           
           // The shared 34-byte area is mapped here only for its minimum sentinel at offset 0 and
           // its maximum at offset 8, 8 bytes each.
           byte[] m = Factory.getSharedMem("DATE_ENV",34);
    this.DATE_ENV_MEM = m;
    this.DATE_ENV = Factory.getVarAlphanum(this.DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
    this.EDBI_MIN_DATE = Factory.getVarAlphanum(this.DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
    this.EDBI_MAX_DATE = Factory.getVarAlphanum(this.DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
    this.DATE_CHECK_MEM = Factory.getMem(8);
    this.DATE_CHECK = Factory.getVarDisplayAcu(this.DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
    this.GREGORIAN_MEM = Factory.getMem(9);
    this.GREGORIAN = Factory.getVarDisplayAcu(this.GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
    this.DATE_OK_MEM = Factory.getMem(1);
    this.DATE_OK = Factory.getVarDisplayAcu(this.DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
    // DATE-COBOL-7Y holds the input reordered as four year characters followed by a three-digit
    // day number at offset 4.
    this.DATE_COBOL_7Y_MEM = Factory.getMem(7);
    this.DATE_COBOL_7Y = Factory.getVarAlphanum(this.DATE_COBOL_7Y_MEM,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
    this.DATE_COBOL_7Y_YYYY = Factory.getVarAlphanum(this.DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
    this.DATE_COBOL_7Y_EEE = Factory.getVarDisplayAcu(this.DATE_COBOL_7Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
    // DATE-WORK splits 8 bytes into YYYY, MM and DD, with MM and DD declared with the literal
    // "01". DATE_NUM redefines the same bytes as an 8-digit number for integerOfDate.
    this.DATE_WORK_MEM = Factory.getMem(8);
    this.DATE_WORK = Factory.getVarAlphanum(this.DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
    this.DATE_WORK_YYYY = Factory.getVarAlphanum(this.DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
    this.MM = Factory.getVarAlphanum(this.DATE_WORK,4,2,false,LIT_01,null,null,"MM",false,false);
    this.DD = Factory.getVarAlphanum(this.DATE_WORK,6,2,false,LIT_01,null,null,"DD",false,false);
    this.DATE_NUM = Factory.getVarDisplayAcu(this.DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
    this.DATE_NUM.setAsRedefines();
    this.DATE_COBOL_JULIAN_MEM = Factory.getMem(8);
    this.DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(this.DATE_COBOL_JULIAN_MEM,0,8,false,null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false,false);
    // DATE-COBOL-7E and DATE-DB-YYYYMMDD start on null memory and get storage only from call.
    // Within the input, EEE sits at offset 0 and YYYY at offset 3.
    this.DATE_COBOL_7E$0 = null;
    this.DATE_COBOL_7E = Factory.getVarAlphanum(this.DATE_COBOL_7E$0,0,7,false,null,null,null,"DATE-COBOL-7E",false,false);
    this.EEE$1 = Factory.getVarDisplayAcu(this.DATE_COBOL_7E,0,3,false,null,null,null,"EEE",false,3,0,false,false,false);
    this.YYYY$2 = Factory.getVarAlphanum(this.DATE_COBOL_7E,3,4,false,null,null,null,"YYYY",false,false);
    this.DATE_DB_YYYYMMDD$0 = null;
    this.DATE_DB_YYYYMMDD = Factory.getVarAlphanum(this.DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
    this.RETURN_CODE_MEM = Factory.getMem(8);
    this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
           this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
           this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
       }

         public  void syncMemory() {
       this.DATE_ENV.getMemory();
       this.DATE_CHECK.getMemory();
       this.GREGORIAN.getMemory();
       this.DATE_OK.getMemory();
       this.DATE_COBOL_7Y.getMemory();
       this.DATE_WORK.getMemory();
       this.DATE_NUM.getMemory();
       this.DATE_COBOL_JULIAN.getMemory();
       this.DATE_COBOL_7E.getMemory();
       this.DATE_DB_YYYYMMDD.getMemory();
   }

    public  Object call(Object[] callArgs) {
       Version.checkVersion(this);
       // The cases fall through. Two or more arguments link argument 1 as the YYYYMMDD output and
       // then argument 0 as the input, and one argument links only the input. No arguments links
       // neither field.
       switch (callArgs == null ? 0 : callArgs.length) {
           default:
               this.DATE_DB_YYYYMMDD.link((CobolVar)callArgs[1]);
           case 1:
               this.DATE_COBOL_7E.link((CobolVar)callArgs[0]);
           case 0: {
               try {
                   this.perform(1, 3);
               }
               catch (GobackException rt) {
                  // A Goback value, when set, replaces RETURN_CODE as the result.
                  if (rt.getReturnValue() != null) {
                       return rt.getReturnValue();
                   }
               }
           } 
       }
       return this.RETURN_CODE;
   }

/**
 * Falls through sections 1 to 3 until stopSection is reached. A GotoException restarts the loop at
 * its parNum, while an ExitSectionException or an unknown number ends it.
 */
public  void perform(int startSection, int stopSection) {
       boolean exit = false;
       do {
          try {
               switch (startSection) {
               case 1: {
                   startSection = this.START_SUBROUTINE();
                   if (1 == stopSection) {
                       exit = true; break;
                   }
               }
               case 2: {
                   startSection = this.INIT_SUB();
                   if (2 == stopSection) {
                       exit = true; break;
                   }
               }
               case 3: {
                   startSection = this.CHECK_DATE();
                   if (3 == stopSection) {
                       exit = true; break;
                   }
               }
               default:
                   exit = true; break;
               } 
           }
           catch (GotoException g) {
             startSection = g.parNum;
           }
           catch (ExitSectionException exitSec) {
              exit = true;
           }
       } while (!exit);
   }


        
   
  private  int START_SUBROUTINE() throws GotoException {
  			return 0;
  }
        
  	/**
  	 * The day number is copied zero-filled and the year as characters, so DATE_COBOL_7Y reads
  	 * YYYYEEE before the sentinel tests.
  	 */
  	private  int INIT_SUB() throws GotoException {
		this.EEE$1.moveToZeroFill(this.DATE_COBOL_7Y_EEE);
		this.YYYY$2.moveTo(this.DATE_COBOL_7Y_YYYY);
		
		// A reordered input that is all low-values, all zeros or all spaces maps to the minimum
		// sentinel, and all high-values maps to the maximum.
		if (this.DATE_COBOL_7Y.compareTo(ALL_LOW) == 0
			|| this.DATE_COBOL_7Y.compareTo(ZERO_FIG) == 0
			|| this.DATE_COBOL_7Y.compareTo(SPACE_FIG) == 0) {
			// The minimum is read at offset 0 and the maximum at offset 8 of the memory behind
			// those fields, the offsets each has inside DATE_ENV.
			System.arraycopy(this.EDBI_MIN_DATE.getMemory(),
				0,
				this.DATE_DB_YYYYMMDD.getMemory(),
				this.DATE_DB_YYYYMMDD.getOffset(),
				8);
		} else if (this.DATE_COBOL_7Y.compareTo(ALL_HIGH) == 0) {
			System.arraycopy(this.EDBI_MAX_DATE.getMemory(),
				8,
				this.DATE_DB_YYYYMMDD.getMemory(),
				this.DATE_DB_YYYYMMDD.getOffset(),
				8);
		} else { 
			// Only the year is copied into DATE_WORK, so DATE_NUM reads the year followed by what
			// MM and DD hold; with their declared "01" that is January 1. integerOfDate turns it
			// into a day number, then EEE is added and 1 subtracted. For example, EEE 032 gives
			// January 1 plus 31 days, which is February 1, and dateOfInteger writes that back as
			// YYYYMMDD.
			this.DATE_COBOL_7Y_YYYY.moveTo(this.DATE_WORK_YYYY);
			Functions.integerOfDate(this.DATE_NUM.num(),false).moveTo(this.DATE_COBOL_JULIAN);
			this.DATE_COBOL_JULIAN.addToMe(this.EEE$1.tolong());
			this.DATE_COBOL_JULIAN.subFromMe(1L);
		
			Functions.dateOfInteger(this.DATE_COBOL_JULIAN.theValue,false).moveTo(this.DATE_DB_YYYYMMDD);
			// The converted date is clamped by a raw 8-byte comparison. Below the minimum sentinel
			// it becomes the minimum, and above the maximum it becomes the maximum.
			if (Factory.cmp(this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),
				this.EDBI_MIN_DATE.getMemory(),0,8) < 0) {
				System.arraycopy(this.EDBI_MIN_DATE.getMemory(),
					0,
					this.DATE_DB_YYYYMMDD.getMemory(),
					this.DATE_DB_YYYYMMDD.getOffset(),
					8);					
			} else if (Factory.cmp(this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),
				this.EDBI_MAX_DATE.getMemory(),8,8) > 0) {
				System.arraycopy(this.EDBI_MAX_DATE.getMemory(),
					8,
					this.DATE_DB_YYYYMMDD.getMemory(),
					this.DATE_DB_YYYYMMDD.getOffset(),
					8);					
			}
		}
		
		// Every path ends the call here, so perform(1, 3) does not go on to CHECK_DATE from this
		// section.
		throw GobackException.go;
	}
       	  			
 	/**
 	 * DATE_OK starts at 0 and becomes 1 only when DATE_CHECK, turned into a day number by
 	 * integerOfDate and back by dateOfInteger, compares equal to itself. Returning 0 lets perform
 	 * fall through to its stop check.
 	 */
 	private  int CHECK_DATE() throws GotoException {
 			this.DATE_OK.setZero();
 			Functions.integerOfDate(this.DATE_CHECK.theValue,false).moveTo(this.GREGORIAN);
 			if (Functions.dateOfInteger(this.GREGORIAN.theValue,false).num().compareTo(this.DATE_CHECK.theValue) == 0) {
 				this.DATE_OK.set(1L);		
 			}
 			return 0;
               
 	}


    
    /**
     * Figurative constants for the sentinel tests in INIT_SUB; ALL_HIGH and ALL_LOW repeat one
     * byte across the compared field. LIT_01 is the declared value of MM and DD, and ZERO_NUM is
     * the initial RETURN_CODE.
     */
    static final LiteralAll ALL_HIGH = Factory.getAllLiteral(new byte[] { (byte)'\377'});
    static final PicX SPACE_FIG = Factory.getFigurativeSpace();
    static final PicX LIT_01 = Factory.getStrLiteral("01");
    static final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
    static final LiteralAll ALL_LOW = Factory.getAllLiteral(new byte[] { (byte)'\000'});
}
