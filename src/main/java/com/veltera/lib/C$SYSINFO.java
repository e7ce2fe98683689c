/*
 * Copies the runtime's system information into a caller-supplied area and reports success in
 * RETURN-CODE. call links SYSTEM-INFORMATION, a 68-byte alphanumeric field, to the first
 * parameter, and perform runs the single paragraph MAIN. MAIN checks the parameter count with
 * C$NARG and asks C$PARAMSIZE for the size of that parameter. It then moves
 * Factory.acceptFromSystemInfo into the first PSIZE bytes and leaves through GobackException,
 * after which call returns RETURN-CODE. main lets the class run standalone under the runtime's
 * active-call stack.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$SYSINFO implements VelteraClass,VelteraCall
{
	String[] gArgs;
	/**
	 * Stores the arguments here and in the shared Factory; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] argv) {
		Factory factory = Factory.get();	
		gArgs = argv; 
		factory.gArgs = argv;
		return false;
	}

   /**
    * Standalone entry point: callArgv is null on the first pass, so nothing is linked and MAIN
    * sees no parameter.
    */
   public static void main(String [] args) 
   {		
		int lnPara=0;
	
      VelteraCall lnProg =null;
      Object argv []=args;
      Object callArgv []=null;

      ScreenUtility.setGuiFactory();

	
      lnProg =new C$SYSINFO();
      ((C$SYSINFO)lnProg)._setCommandLineArgs(args);
      
      Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      // A new run unit restarts the loop with the program it names
      while (true)
      {
      int returnValue;
      try
      {
         lnProg =Factory.activeCallsPush(lnProg,argv);
      
         if (logger!=null)
         {
            logger.info("ENTER PROGRAM 'C$SYSINFO' {");
         }
         
         returnValue =((CobolVar) lnProg.call(callArgv)).toint();
         
      }
      catch (NewRunUnitException newrun)
      {
         // A new run unit pops this program and restarts the loop with the program and arguments
         // the exception carries.
         Factory.activeCallsPop();
         
         argv =newrun.argv;
         callArgv =newrun.argv;
         lnProg =newrun.call;
         continue;
      }
      catch (StopRunException stop)
      {
         returnValue =stop.getExitCode();
      }
      catch (Exception e)
      {
         ErrorBox.show(e);
         // Other exceptions show an error box and give exit code 255.
         returnValue =255;
      }
      finally
      {
         if (logger!=null)
         {
          logger.info("EXIT PROGRAM 'C$SYSINFO' }");
         }

      }
      
      // Every path except a new run unit stops the runtime and exits the JVM with the same code.
      Factory.stopRun(returnValue);

      System.exit(returnValue);
      }
   }
   
   public int velteraVersion() {
	   return 950;
   }

   public int velteraRequired() {
	   return 941;
   }
   public static final String[] $comp_flags$={
	   "C$SYSINFO", "-sysc", "-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
   };
   
	private static byte[] $classUID$= {115,114,118,115,118,115,118,114,118,116,118,116,115,119,118,113,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
		115,115,115,113};

	
	private byte[] RETURN_CODE_mem;	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_mem;	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

/**
 * NUM-PARA receives the parameter count from C$NARG, and PSIZE, with five display digits, receives
 * the byte size from C$PARAMSIZE.
 */
private byte[] NUM_PARA_mem = Factory.getMem(3);
private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_mem,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
private byte[] PSIZE_mem = Factory.getMem(5);
private NumericVar PSIZE = Factory.getVarDisplayAcu(PSIZE_mem,0,5,false,null,null,null,"PSIZE",false,5,0,false,false,false);
public byte[] SYSTEM_INFORMATION$0 = null;
public PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);


public C$SYSINFO()
{
RETURN_CODE_mem = Factory.getMem(8);
RETURN_CODE = Factory.getVarBinary(RETURN_CODE_mem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
TRANSACTION_STATUS_mem = Factory.getMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_mem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}

public void finalize()
{
}

public void syncMemory()
{
NUM_PARA.getMemory();
PSIZE.getMemory();
SYSTEM_INFORMATION.getMemory();
}

public Object call(Object[] param$)
{
Version.checkVersion(this);
// Any count of one or more links SYSTEM-INFORMATION to the first parameter and ignores the rest;
// with none, nothing is linked and the count check in MAIN returns 1.
switch (param$==null?0:param$.length)
{
case 0 :
break;
default:	{
SYSTEM_INFORMATION.link((CobolVar)param$[0]);
break;
}
}

try {
perform(1,1);
} catch( com.veltera.rts.GobackException ge ) {
if( ge.getReturnValue() != null ) {
return ge.getReturnValue();
} else { return RETURN_CODE; }
}
return RETURN_CODE;
}

/**
 * Runs paragraphs from startAtPara, and a GotoException restarts at the named paragraph. Paragraph
 * 1 is the only one, so other numbers return at once, and endAtSentence 1 returns after MAIN.
 */
public void perform(int startAtPara,int endAtSentence)
{
boolean mainloop = true;
while( mainloop )
{
try 
{
switch( startAtPara )
{
case 1: startAtPara=MAIN();if(endAtSentence==1)return;else;default:return;
}
} 
catch( com.veltera.rts.GotoException g )
{
startAtPara = g.parNum;
}
catch( com.veltera.rts.ExitSectionException e )
{
return;
}
}
}

private final int MAIN()
throws com.veltera.rts.GotoException 
{
{
// Moves the runtime's system information into the parameter, limited to the
// parameter's size. The return code is 0 on success, or 1 when no parameter
// or an empty one was passed.
try {
// RETURN-CODE briefly holds C$NARG's own result, and every later path overwrites it; a call
// overflow is rethrown wrapped.
RETURN_CODE.set(Factory.call("C$NARG",null,new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
} catch (com.veltera.rts.CallOverflowException ove) {
throw new com.veltera.rts.WrapperException(ove);
}
if ( ( NUM_PARA.tolong() < ONE.theValue.lnUnscValue ) == false ) { }
else{
RETURN_CODE.set(ONE);
throw com.veltera.rts.GobackException.go;
}
// ONE is passed by value to ask about parameter number 1, and the result is moved into PSIZE.
try {
((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] {ONE.byVal( ) })).moveTo(PSIZE);
} catch (com.veltera.rts.CallOverflowException ove) {
throw new com.veltera.rts.WrapperException(ove);
}
if ( ( PSIZE.theValue.lnUnscValue > ZERO.theValue.lnUnscValue ) == false ) { }
else{
// The target starts at byte 1 and spans PSIZE bytes, so a 40-byte parameter receives only the
// first 40 bytes of the information, even though the field is declared with 68.
Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION.sub(1,PSIZE.theValue.intValue()));
RETURN_CODE.set(ZERO);
throw com.veltera.rts.GobackException.go;
}
// Reached only when PSIZE is 0, so an empty parameter receives nothing.
RETURN_CODE.set(ONE);
throw com.veltera.rts.GobackException.go;
}
}

static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
