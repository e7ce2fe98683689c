/*
 * Converts an eight-character YYYYMMDD date into a six-character YYYYMMDD-less-century date
 * (YYMMDD). The minimum and invalid sentinel dates map to zeros, and the maximum sentinel goes
 * through Factory.hvs. The sentinels sit in a 34-byte shared area looked up by the name
 * "DATE_ENV", while the input and output fields have no storage until call binds them to the
 * caller's arguments. Control runs call → perform(1, 2) → START_SUBROUTINE then INIT_SUB, whose
 * GobackException ends the call so it returns RETURN_CODE. main wraps the same call in a run-unit
 * loop for standalone use.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT6YDBCB implements VelteraClass, VelteraCall {
    String[] gArgs;

    /**
     * Stores the arguments both on this instance and on the Factory, and always returns false.
     */
    public boolean _setCommandLineArgs(String[] p_gArgs) {
        Factory factory = Factory.get();
        this.gArgs =  p_gArgs;
        factory.gArgs = p_gArgs; return false;
    }
        
    /**
     * The first call gets null arguments, so call links nothing. A NewRunUnitException pops the
     * active call, switches to the program and argv it carries, and loops. Any other outcome ends
     * the JVM with the program's return code, the StopRunException exit code, or 255 after
     * ErrorBox shows the error.
     */
    public static void main(String[] p_args) {		
	    Object[] args = p_args; 
		Object[] callArgs = null;
        ScreenUtility.setGuiFactory();
		VelteraCall _p = new EDBI_DT6YDBCB();
		((EDBI_DT6YDBCB)_p)._setCommandLineArgs(p_args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
		    int ret_code;
		    try {
		    	// Each pass registers the program on the active call stack before calling it, and
		    	// the NewRunUnitException branch pops that entry again.
		    	_p = Factory.activeCallsPush(_p, args);  
		        if (logger != null) {logger.info("ENTER PROGRAM 'EDBI_DT6YDBCB' {");}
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
		        	logger.info("EXIT PROGRAM 'EDBI_DT6YDBCB' }");
		    }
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


    public static final String[] $comp_flags$ = { "EDBI_DT6YDBCB", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
    
    private static byte[] $classUID$ = {
        118, 114, 118, 113, 115, 117, 115, 116, 115, 117, 118, 113, 115, 116, 115, 121, 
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
    private PicX EDBI_INV_DATE;
    public byte[] DATE_DB_YYYYMMDD$0 = null;
    public PicX DATE_DB_YYYYMMDD;
    public byte[] DATE_COBOL_6Y$0 = null;
    public PicX DATE_COBOL_6Y;
    public void finalize() {  }
    
    	public EDBI_DT6YDBCB() {
    	// DATE_ENV is fetched by name from shared memory, not allocated here. Its first 24 bytes
    	// are mapped below as three 8-byte sentinels: minimum at 0, maximum at 8, invalid at 16.
    	byte[] m = Factory.getSharedMem("DATE_ENV", 34);
		this.DATE_ENV_MEM = m;
		this.DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34,
			true, null, null, null, "DATE-ENV", false, false);
		this.EDBI_MIN_DATE = Factory.getVarAlphanum(this.DATE_ENV, 0, 8,
			false, null, null, null, "EDBI-MIN-DATE", false, false);
		this.EDBI_MAX_DATE = Factory.getVarAlphanum(this.DATE_ENV, 8, 8,
			false, null, null, null, "EDBI-MAX-DATE", false, false);
		this.EDBI_INV_DATE = Factory.getVarAlphanum(this.DATE_ENV, 16, 8,
			false, null, null, null, "EDBI-INV-DATE", false, false);
		// Built on null memory, so these two fields get storage only when call links them to
		// caller arguments; INIT_SUB needs both linked.
		this.DATE_DB_YYYYMMDD = Factory.getVarAlphanum(this.DATE_DB_YYYYMMDD$0, 0, 8,
			false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		this.DATE_COBOL_6Y = Factory.getVarAlphanum(this.DATE_COBOL_6Y$0, 0, 6,
			false, null, null, null, "DATE-COBOL-6Y", false, false);
	   this.RETURN_CODE_MEM = Factory.getMem(8);
	    this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	    this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
	    this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

		 public void syncMemory() {
	    this.DATE_ENV.getMemory();
	    this.DATE_DB_YYYYMMDD.getMemory();
	    this.DATE_COBOL_6Y.getMemory();
	}

	 public Object call(Object[] callArgs) {
	    Version.checkVersion(this);
	    // The switch falls through. Two or more arguments link argument 1 as the six-character
	    // output and then argument 0 as the eight-character input. One argument links only the
	    // input, none links nothing, and arguments past the second are ignored.
	    switch (callArgs == null ? 0 : callArgs.length) {
	        default:
	            this.DATE_COBOL_6Y.link((CobolVar)callArgs[1]);
	        case 1:
	            this.DATE_DB_YYYYMMDD.link((CobolVar)callArgs[0]);
	        case 0: {
	            try {
	                this.perform(1, 2);
	            }
	            catch (GobackException rt) {
	               // INIT_SUB always ends with a GobackException, and call returns its value only
	               // when one is set; otherwise RETURN_CODE comes back.
	               if (rt.getReturnValue() != null) {
	                    return rt.getReturnValue();
	                }
	            }
	        } 
	    }
	    return this.RETURN_CODE;
	}

	/**
	 * Runs sections from startSection to stopSection by falling through the cases. A section's
	 * return value matters only when a GotoException restarts the loop at its parNum. An unknown
	 * section number or an ExitSectionException stops the loop; perform(1, 2) runs
	 * START_SUBROUTINE and then INIT_SUB.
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
	 * Tests the input against the minimum, maximum and invalid sentinels in that order by
	 * compareTo. Minimum and invalid both zero the output, and maximum fills its six bytes through
	 * Factory.hvs. Any other value is copied by bytes: offset + 3 - 1 skips the first two
	 * characters, so input bytes 2 to 7 of YYYYMMDD land as YYMMDD, with no digit check.
	 */
	private  int INIT_SUB() throws GotoException {
		if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MIN_DATE) == 0) {
			this.DATE_COBOL_6Y.setAllZero();
		} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MAX_DATE) == 0) {
			Factory.hvs(this.DATE_COBOL_6Y.getMemory(), this.DATE_COBOL_6Y.getOffset(), 6);
		} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_INV_DATE) == 0) {
			this.DATE_COBOL_6Y.setAllZero();
		} else {
			//MOVE DATE-DB-YYYYMMDD(3:) TO DATE-COBOL-6Y
            
			System.arraycopy(this.DATE_DB_YYYYMMDD.getMemory(),
				this.DATE_DB_YYYYMMDD.getOffset()+3-1, 
				this.DATE_COBOL_6Y.getMemory(),
				this.DATE_COBOL_6Y.getOffset(),
				6);
		}
		// Every path ends here, so perform never reaches its stop check for section 2.
		throw GobackException.go;
	}
	/**
	 * Initial value for RETURN_CODE, which call returns when the Goback carries no value.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
    
}
