/*
 * Sets one environment variable for the runtime from a name and a value passed by the caller, and
 * reports the outcome in RETURN-CODE. call binds the parameters to LK-ENV-NAME and LK-ENV-VALUE,
 * then perform runs the single paragraph MAIN. MAIN counts the parameters through C$NARG, copies
 * both values into working fields and hands them to Factory.setEnv. When nothing fails, MAIN
 * leaves by throwing GobackException, which call catches to return RETURN-CODE. main lets the
 * class run standalone under the runtime's active-call stack.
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

/* 
    C$SETENV - sets an environment variable.
    First parameter: the variable name, second parameter: the value.
*/

public class C$SETENV implements VelteraClass,VelteraCall
{
	String[] gArgs;
	/**
	 * Keeps the arguments on this instance and in the shared Factory, where other code can read
	 * them; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] argv) {
		Factory factory = Factory.get();	
		gArgs = argv; 
		factory.gArgs = argv;
		return false;
	}

   /**
    * Standalone entry point: each pass pushes lnProg on the active-call stack and calls it with
    * callArgv, which is null on the first pass, so call binds no parameters.
    */
   public static void main(String [] args) 
   {		
		int lnPara=0;
	
      VelteraCall lnProg =null;
      Object argv []=args;
      Object callArgv []=null;

      ScreenUtility.setGuiFactory();

	
      lnProg =new C$SETENV();
      ((C$SETENV)lnProg)._setCommandLineArgs(args);
      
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
            logger.info("ENTER PROGRAM 'C$SETENV' {");
         }
         
         returnValue =((CobolVar) lnProg.call(callArgv)).toint();
         
      }
      catch (NewRunUnitException newrun)
      {
         // A new run unit pops the current program and reruns the loop with the program and
         // arguments carried by the exception; the finally block still logs the exit first.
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
         // Any other failure is shown in an error box and ends the run with exit code 255.
         returnValue =255;
      }
      finally
      {
         if (logger!=null)
         {
          logger.info("EXIT PROGRAM 'C$SETENV' }");
         }

      }
      
      // Every path except a new run unit reaches here, so the runtime is stopped and the JVM exits
      // with the same code.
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
	   "C$SETENV", "-sysc", "-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
   };
   
	private static byte[] $classUID$= {115,115,115,113,118,117,115,116,118,117,115,112,118,115,118,115,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
		115,115,115,113};

	
	private byte[] RETURN_CODE_mem;	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_mem;	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

private byte[] NUM_PARA_mem = Factory.getMem(2);
private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_mem,0,2,false,null,null,null,"NUM-PARA",false,2,0,false,false,false);
private byte[] ENV_NAME_mem = Factory.getMem(0);
private PicX ENV_NAME = Factory.getVarXAnyLength(ENV_NAME_mem,0,0,false,null,null,null,"ENV-NAME",false,false);
private byte[] ENV_VALUE_mem = Factory.getMem(0);
private PicX ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_mem,0,0,false,null,null,null,"ENV-VALUE",false,false);
public CobolVar LK_ENV_NAME;
public CobolVar LK_ENV_VALUE;


public C$SETENV()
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
ENV_NAME.getMemory();
ENV_VALUE.getMemory();
}

/**
 * Binds parameters by count through fall-through: two or more set LK-ENV-VALUE from the second and
 * then LK-ENV-NAME from the first, one sets only the name, and none or null binds nothing, leaving
 * both fields as they were.
 */
public Object call(Object[] param$)
{
Version.checkVersion(this);
switch (param$==null?0:param$.length)
{
case 0 :
break;
default:
LK_ENV_VALUE =(CobolVar)param$[1];
case 1 :
LK_ENV_NAME =(CobolVar)param$[0];
break;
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
 * Runs paragraphs from startAtPara, and a GotoException restarts the switch at the paragraph it
 * names. Paragraph 1 is the only one, so any other number returns at once, and endAtSentence 1
 * returns right after MAIN.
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
try {
// A call overflow from C$NARG is rethrown wrapped; C$NARG's own result left in RETURN-CODE is
// overwritten on every later path.
RETURN_CODE.set(Factory.call("C$NARG",null,new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
} catch (com.veltera.rts.CallOverflowException ove) {
throw new com.veltera.rts.WrapperException(ove);
}
// With fewer than two parameters nothing is set: one parameter gives NUM-PARA 1, and since 1 < 2,
// RETURN-CODE becomes -1.
if ( ( NUM_PARA.tolong() < TWO.theValue.lnUnscValue ) == false ) { }
else{
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts.GobackException.go;
}
ENV_NAME.set(LK_ENV_NAME);
ENV_VALUE.set(LK_ENV_VALUE);
// Both values reach setEnv as strings; once it returns, RETURN-CODE is 0.
Factory.setEnv(ENV_NAME.toString(),ENV_VALUE.toString());
RETURN_CODE.set(ZERO);
throw com.veltera.rts.GobackException.go;
}
}

static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
}
