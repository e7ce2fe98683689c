/*
 * Reports the local host's name and textual IP address to a caller that passes exactly two items,
 * using java.net.InetAddress.getLocalHost. main runs it as a standalone program: call binds
 * LK_NAME and LK_ADR, runs MAIN through perform, and returns the Goback's value if it carries one,
 * else RETURN_CODE. RETURN_CODE is -1 when the argument count is wrong and 0 otherwise, even when
 * the lookup fails.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.net.InetAddress;

/**
 * Implements IsInitial; call also runs finalize in a finally block after each invocation.
 */
public class J$NETADDRESS implements VelteraClass, VelteraCall, IsInitial
{
	String[] gArgs;

	public boolean _setCommandLineArgs(String[] argArgs)
	{

		Factory localFactory = Factory.get();

		gArgs = argArgs;

		localFactory.gArgs = argArgs;

		return false;
	} 

	


  /**
   * Same driver loop as a standalone entry point: run-unit switches repeat the loop, a
   * StopRunException supplies the exit code, and any other exception gives 255.
   */
  public static void main(String[] ARGS)
  {
    int localExitCode;
    Object[] gargs = ARGS;
    Logger localLogger;
    Object[] localObject2;
    VelteraCall localIsCallable;
    localExitCode = 0;
    localIsCallable = null;
    localObject2 = null;

    ScreenUtility.setGuiFactory();

    localIsCallable = new J$NETADDRESS();

    ((J$NETADDRESS)localIsCallable)._setCommandLineArgs(ARGS);


    localLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    for (;;)
    {
      try
      {

        localIsCallable = Factory.activeCallsPush(localIsCallable, gargs);
        if (localLogger != null) {
          localLogger.info("ENTER PROGRAM 'J$NETADDRESS' {"); 
        }

        localExitCode = ((CobolVar)localIsCallable.call(localObject2)).toint(); 
        
      } 
      catch (NewRunUnitException localNewRunUnitException) {
        Factory.activeCallsPop(); 
        localIsCallable = localNewRunUnitException.call;gargs = (localObject2 = localNewRunUnitException.argv); 
        continue;
      }
      catch (StopRunException localStopRunException) {
        localExitCode = localStopRunException.getExitCode();
      } catch (Exception localException2) {
        ErrorBox.show(localException2);
        localExitCode = 255;
      } finally {
        if (localLogger != null) {
          localLogger.info("EXIT PROGRAM 'J$NETADDRESS' }");
        }
        
      }
      Factory.stopRun(localExitCode);
      System.exit(localExitCode);
    }
  }

  
  @Override
  public int velteraVersion()
  {
    return 950;
  }
  
  
  @Override
  public int velteraRequired()
  {
    return 941;
  }
  
  
  public static final String[] $comp_flags$ = 
  {
    "J$NETADDRESS",
    "-sysc",
    "-jj",
    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  
  private static byte[] $classUID$ = { 
    115, 
    120, 
    118, 
    113, 
    115, 
    121, 
    118, 
    114, 
    115, 
    115, 
    115, 
    116, 
    115, 
    117, 
    115, 
    113, 
    114, 
    124, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    113, 
    115, 
    114, 
    115, 
    115, 
    115, 
    113, 
    114, 
    124, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    113, 
    115, 
    114, 
    115, 
    115, 
    115, 
    113 };

	private byte[]                           RETURN_CODE_MEM;
    private NumericVar              		 RETURN_CODE;

	private byte[]                           TRANSACTION_STATUS_MEM;
	private PicX                             TRANSACTION_STATUS;
	private Throwable       				 EXCEPTION_OBJECT;

	/**
	 * Keeps the last looked-up address; it stays set between calls on the same instance.
	 */
	private InetAddress				WHOAMI ;
	/**
	 * 32-byte working copies of the host name and address.
	 */
	private byte[]                           NAME_MEM                      = Factory.getMem(32);
	private PicX             				 NAME                          = Factory.getVarAlphanum(NAME_MEM, 0, 32, false, null, null, null, "NAME", false, false);

	private byte[]                           ADR_MEM                       = Factory.getMem(32);
	private PicX             				 ADR                           = Factory.getVarAlphanum(ADR_MEM, 0, 32, false, null, null, null, "ADR", false, false);

	/**
	 * One-digit count from c$narg; it must equal 2.
	 */
	private byte[]                           NUM_PARA_MEM                  = Factory.getMem(1);
	private NumericVar              		 NUM_PARA                      = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 1, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	
	/**
	 * Bound by call from argv positions 0 and 1.
	 */
	public PicX LK_NAME;
	public PicX LK_ADR;
	
	public J$NETADDRESS()
	{
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	};

	
	@Override
	public void finalize(){};
	
	
	public void syncMemory()
	{
			NAME.getMemory();
			ADR.getMemory();

			NUM_PARA.getMemory();
	}


	@Override
	public Object call(Object[] argv)
	{

		// Check version
		Version.checkVersion(this);
		// With two or more arguments both are bound and extras are ignored; with one, only LK_NAME
		// is bound.
		switch (argv == null ? 0 : argv.length )
		{
		default: LK_ADR = (PicX)argv[1];
			
		case 1: LK_NAME = (PicX)argv[0];
			

		case 0: break;
		}

		try 
		{
			// Runs only MAIN, which always ends by throwing, either a Goback or a
			// WrapperException.
			perform(1, 1);

		}
		catch (GobackException ge) 
		{
			if (ge.getReturnValue()!=null)
			{
				return ge.getReturnValue();
			}

		}
		finally 
		{
			finalize();
		}

		// Reached when the Goback carries no value.
		return RETURN_CODE;
	}


	/**
	 * Section 1 is the only numbered section; any other par just ends the loop.
	 */
	@Override
	public void perform(int par, int parExit) 
	{
		boolean flExit = false;
		while (!flExit) 
		{
			try 
			{
				switch (par)
				{
					case 1:
						par=MAIN();
						if (parExit==1) break ;
					default:
						break ;
				}
				flExit = true;
			}
			catch (GotoException e) 
			{
				par = e.parNum;
			} 
			catch (ExitSectionException e) 
			{
				flExit = true;
			}
		}
	}


	private final int MAIN() throws GotoException
	{
		 try 
		 		{
		              		RETURN_CODE.set(Factory.call(PRG_c$narg, null, new CobolVar[]
                {
                        NUM_PARA.byRef() }
				                                        ));
				}
				 catch ( CallOverflowException e ) 
		{
					throw new WrapperException(e);
				}
		// Exactly two are needed: with one or three items, RETURN_CODE becomes -1 and the Goback
		// ends the call before any lookup.
		if (NUM_PARA.tolong() != NUM_2.theValue.lnUnscValue )
		{
			RETURN_CODE.set( NUM_MINUS_1 );
			throw GobackException.go;
		}

		 try 
		 {
				// getLocalHost can throw UnknownHostException, which the catch below handles.
				WHOAMI = InetAddress.getLocalHost ();
			
				NAME.set(WHOAMI.getHostName());
				// getHostAddress gives the textual form, for example 127.0.0.1.
				ADR.set(WHOAMI.getHostAddress());
			
				// The caller's items are written only here, after both lookups.
				LK_NAME.set(NAME);
				LK_ADR.set(ADR);
			 
		} 
		catch ( Exception ex) 
		{ 
			// Any failure is kept in EXIT_OBJECT's field EXCEPTION_OBJECT and blanks the local
			// copies; the catch does not write LK_NAME or LK_ADR.
			EXCEPTION_OBJECT = ex;
			NAME.setSpace();
			ADR.setSpace();
		}

		// Success and a caught failure both report 0.
		RETURN_CODE.set(NUM_0);
		throw GobackException.go;


	}


	static final NumericVar NUM_2 = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_MINUS_1 = Factory.getNumLiteral(-1L,1,0,false);

	/**
	 * Runtime routine that stores the argument count in NUM_PARA by reference.
	 */
	static final String PRG_c$narg = "c$narg";

}
