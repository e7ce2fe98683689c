/*
 * Returns the process id of the running JVM. call records the caller's arguments for the runtime
 * if none were set, then perform runs MAIN. MAIN takes the runtime MXBean name and splits off the
 * text before "@" into the numeric item RC. It ends by throwing GobackException carrying RC, so
 * that value is what call returns, and RC is zero if reading or splitting fails. main runs the
 * class as a standalone program.
 */
package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.lang.management.ManagementFactory;

public class C$GETPID implements VelteraClass, VelteraCall {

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
	   
		public C$GETPID()
		{
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
		
		public static void main(java.lang.String[] argv)
		{
			int exitCode = 0;
			VelteraCall program = new C$GETPID ();
			((C$GETPID) program)._setCommandLineArgs(argv);
			
			Object[] callArgs = argv;
			Object[] args = null;
			
			com.veltera.gui.ScreenUtility.setGuiFactory();
			com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
			// The loop repeats only when a NewRunUnitException names another program, which then
			// runs with the exception's arguments. STOP RUN supplies the exit code, and any other
			// exception shows an error box and exits with 255.
			while( true )
			{
			    try
			    {
			    	program = Factory.activeCallsPush(program, callArgs);
			    	if( logger != null )
			    		logger.info("ENTER PROGRAM 'C$GETPID' {");
			    	// The first call passes null arguments, so gArgs comes only from
			    	// _setCommandLineArgs here.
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
			    		logger.info("EXIT PROGRAM 'C$GETPID' }");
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

		public final static String []$comp_flags$ = { 	"C$GETPID",
			"-sysc",
			"-jj",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"	};

		private static byte[] $classUID$ = { 115, 113, 118, 116, 115, 118, 118, 113, 118, 117, 115, 113, 118, 118, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;	
		private Throwable EXCEPTION_OBJECT;
		private byte[] W_NAME_MEM= Factory.getMem(0);
		private PicX W_NAME= Factory.getVarXAnyLength(W_NAME_MEM, 0, 0, false, null, null, null, "W-NAME", false, false);
		/**
		 * RC holds nine signed display digits and is both the UNSTRING target and the returned
		 * value.
		 */
		private byte[] RC_MEM= Factory.getMem(9);
		private NumericVar RC= Factory.getVarDisplayAcu(RC_MEM, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);




		public void finalize() {
		}
		
		public void syncMemory() {
			W_NAME.getMemory();
			RC.getMemory();
		}
		
		public Object call(Object[] argv) {
			Version.checkVersion(this);
			 
			
			// Arguments are recorded only when no command line was set, as when another program
			// calls this one. Each is turned into a string, and null entries stay null.
			if (gArgs == null && argv != null) {
				gArgs = new String[argv.length];
				for (int i = 0; i < argv.length; i++) {
					if (argv[i] != null) {
						gArgs[i] = argv[i].toString();
					}
				}
				Factory.get().gArgs = gArgs;
			}
			
		
			try {
				perform(1, 1);
			} catch( GobackException exc ) {
				// MAIN's GobackException carries RC, so RC is returned here, and RETURN_CODE is
				// reached only if a goback carries no value.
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
						case 1:
							i = MAIN();
							// Falling into default stops the loop after MAIN whatever endPar is.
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
				// the runtime name has the form "pid@host"
				W_NAME.set(ManagementFactory.getRuntimeMXBean().getName());
				// UNSTRING delimited by "@" moves the first piece into RC, so "4321@host" gives
				// 4321.
				W_NAME.unstring(new CobolVar[]{AT_SIGN},new boolean[]{false},new CobolVar[]{RC},new CobolVar[]{null},new NumericVar[]{null},null,null,false);
			} catch (Exception ex) {
				EXCEPTION_OBJECT= ex;
				// On any failure the caller gets 0 instead of an error.
				RC.setZero();
			}
			throw new GobackException( RC );
			
			
		}

		static final PicX AT_SIGN= Factory.getStrLiteral("@");
		static final NumericVar ZERO= Factory.getNumLiteral(0L,1,0,false);

	}
