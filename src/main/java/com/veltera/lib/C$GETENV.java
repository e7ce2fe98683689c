/*
 * Copies an environment value into the caller's item. call binds the name and value arguments,
 * then perform runs the single paragraph MAIN. MAIN checks the argument count through C$NARG and
 * looks the trimmed name up with Factory.acceptFromEnv. If that throws, it falls back to a Java
 * system property. MAIN ends by throwing GobackException, so call returns RETURN_CODE, which is -1
 * when fewer than two arguments were passed or no value was found. main lets the class run as a
 * standalone program.
 */
package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$GETENV implements VelteraClass, VelteraCall {

	    String[] gArgs;

	    /**
	     * Stores the arguments on this instance and on the shared Factory, and always returns
	     * false.
	     */
	    public boolean _setCommandLineArgs(String gArgs[])
	    {
	        Factory f = Factory.get();
	        this.gArgs = gArgs;
	        f.gArgs = gArgs;
	        return false;
	    }
	   
		public C$GETENV()
		{
			// RETURN_CODE is an 8-byte signed binary item starting at zero, and TRANSACTION_STATUS
			// is a 2-byte alphanumeric item.
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
		
		public static void main(java.lang.String[] argv)
		{
			int exitCode = 0;
			VelteraCall program = new C$GETENV ();
			((C$GETENV) program)._setCommandLineArgs(argv);
			
			Object[] callArgs = argv;
			Object[] args = null;
			
			com.veltera.gui.ScreenUtility.setGuiFactory();
			com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
			// The loop repeats only when a NewRunUnitException names another program: the current
			// one is popped and the new one runs with the exception's arguments. STOP RUN supplies
			// the exit code, and any other exception shows an error box and exits with 255.
			while( true )
			{
			    try
			    {
			    	program = Factory.activeCallsPush(program, callArgs);
			    	if( logger != null )
			    		logger.info("ENTER PROGRAM 'C$GETENV' {");
			    	// The first call passes null arguments even though argv was pushed with the
			    	// program.
			    	exitCode = ((CobolVar)program.call(args)).toint();
			        break;
			    }
				catch( com.veltera.rts.NewRunUnitException europp )
				{
					Factory.activeCallsPop();
					program = europp.call;
					args = callArgs = europp.argv;
			    }
			    catch( com.veltera.rts.StopRunException esr )
			    {
			    	exitCode = esr.getExitCode();
			    	break;
			    }
			    catch( Exception e )
			    {
			    	com.veltera.rts.ErrorBox.show( e );
			    	exitCode = 255;
			    	break;
			    }
			    finally
			    {
			    	if( logger != null )
			    		logger.info("EXIT PROGRAM 'C$GETENV' }");
			    }
			}
			Factory.stopRun (exitCode);
			System.exit( exitCode );
		}
	   
		public int velteraVersion() {
			return 950;
		}
		
		public int velteraRequired() {
			return 941;
		}

		public final static String []$comp_flags$ = { 	"C$GETENV",
			"-sysc",
			"-jj",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"	};

		private static byte[] $classUID$ = { 115, 113, 118, 116, 115, 118, 118, 113, 118, 114, 115, 121, 115, 117, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;	
		private Throwable EXCEPTION_OBJECT;
		private byte[] NUM_PARA_MEM= Factory.getMem(2);
		private NumericVar NUM_PARA= Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 2, 0, false, false, false);
		private byte[] W_ENV_NAME_MEM= Factory.getMem(256);
		private PicX W_ENV_NAME= Factory.getVarAlphanum(W_ENV_NAME_MEM, 0, 256, false, null, null, null, "W-ENV-NAME", false, false);
		private String W_VALUE;
		public CobolVar ENV_NAME;
		public CobolVar ENV_VALUE;




		public void finalize() {
		}
		
		public void syncMemory() {
			NUM_PARA.getMemory();
			W_ENV_NAME.getMemory();
		}
		
		public Object call(Object[] argv) {
			Version.checkVersion(this);
			 
			
				// Cases fall through on purpose: two or more arguments bind both items, one binds
				// only the name, and none binds nothing.
				switch (argv == null ? 0 : argv.length) {
					default: ENV_VALUE= (CobolVar)argv[1];
					case 1: ENV_NAME= (CobolVar)argv[0];
					case 0:
				}
			
		
			try {
				perform(1, 1);
			} catch( GobackException exc ) {
				// Only a value carried by the exception replaces RETURN_CODE as the result.
				if (exc.getReturnValue()!=null) return exc.getReturnValue();
			}
			 
			 return RETURN_CODE;
		}
			
	
		
		
		public void perform(int startPar, int endPar) {
			int i = startPar;
			boolean toContinue = true;
			while (toContinue) {
				try {
					switch (i) {
						// Falling into default stops the loop after MAIN whatever endPar is, and a
						// GotoException to any paragraph other than 1 also ends it.
						case 1:
							i = MAIN();
							if (endPar == 1) toContinue= false;
						default:
							toContinue= false;
					}
				} catch (GotoException go) {
					i = go.parNum;
				} catch (ExitSectionException exSec) {
					toContinue= false;
				}
			}
			
			 
		}
	
		private final int MAIN () throws GotoException
		{
			
			try {
				RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// C$NARG reports how many arguments the caller passed, and with fewer than two there
			// is no item to receive the value.
			if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			W_ENV_NAME.set(ENV_NAME);
			// The value item is blanked first so a failed lookup leaves it empty instead of
			// holding earlier text.
			ENV_VALUE.set("");
			try {
				// Trimming drops the trailing spaces that pad the 256-byte name item.
				W_VALUE = Factory.acceptFromEnv(W_ENV_NAME.toString().trim(), true);
			} catch (Exception ex) {
				EXCEPTION_OBJECT= ex;
				// falls back to the Java system property of the same name
				try {
					W_VALUE = System.getProperty(W_ENV_NAME.toString().trim());
					if (W_VALUE == null) {
						RETURN_CODE.set(MINUS_ONE);
						throw GobackException.go;
					}
				} catch (Exception ex1) {
					EXCEPTION_OBJECT= ex1;
					RETURN_CODE.set(MINUS_ONE);
					throw GobackException.go;
				}
				ENV_VALUE.set(W_VALUE);
			}
			ENV_VALUE.set(W_VALUE);
			throw GobackException.go;
			
		}

		static final NumericVar TWO= Factory.getNumLiteral(2L,1,0,false);
		static final NumericVar ZERO= Factory.getNumLiteral(0L,1,0,false);
		static final NumericVar MINUS_ONE= Factory.getNumLiteral(-1L,1,0,false);

	}
