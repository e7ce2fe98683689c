/*
 * Changes the read, write and execute permissions and the last-modified time of a named file from
 * a 22-byte attribute record passed by the caller. call binds the file name to LK-FILE and links
 * FILE-ATTRS to the second parameter, so CAN-READ, CAN-WRITE, CAN-EXECUTE and LAST-MODIFICATION
 * read that record. perform then runs MAIN, which applies the values through java.io.File and
 * leaves through GobackException with RETURN-CODE set, and call returns it. main lets the class
 * run standalone under the runtime's active-call stack.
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

import java.io.File;

public class C$SET_FILE_ATTRS implements VelteraClass,VelteraCall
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
    * Standalone entry point: a push, call and exit loop in which callArgv is null on the first
    * pass, so call binds no parameters.
    */
   public static void main(String [] args) 
   {		
		int lnPara=0;
	
      VelteraCall lnProg =null;
      Object argv []=args;
      Object callArgv []=null;

      ScreenUtility.setGuiFactory();

	
      lnProg =new C$SET_FILE_ATTRS();
      ((C$SET_FILE_ATTRS)lnProg)._setCommandLineArgs(args);
      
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
            logger.info("ENTER PROGRAM 'C$SET_FILE_ATTRS' {");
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
          logger.info("EXIT PROGRAM 'C$SET_FILE_ATTRS' }");
         }

      }
      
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
	   "C$SET_FILE_ATTRS", "-sysc", "-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
   };
   
	private static byte[] $classUID$= {118,115,115,121,118,115,115,113,115,118,118,113,115,121,118,116,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
		115,115,115,113};

	
	private byte[] RETURN_CODE_mem;	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_mem;	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

private File OBJ_FILE;
public PicX LK_FILE;
public byte[] FILE_ATTRS$0 = null;
/**
 * The record is laid out as CAN-READ at offset 0, CAN-WRITE at 1 and CAN-EXECUTE at 2, each one
 * digit, with no field here covering offset 3, and an 18-digit LAST-MODIFICATION at offsets 4 to
 * 21. It is built over a null array, and call links it to the caller's parameter before MAIN reads
 * it.
 */
public PicX FILE_ATTRS = Factory.getVarAlphanum(FILE_ATTRS$0,0,22,false,null,null,null,"FILE-ATTRS",false,false);
public NumericVar CAN_READ = Factory.getVarDisplayAcu(FILE_ATTRS,0,1,false,null,null,null,"CAN-READ",false,1,0,false,false,false);
public NumericVar CAN_WRITE = Factory.getVarDisplayAcu(FILE_ATTRS,1,1,false,null,null,null,"CAN-WRITE",false,1,0,false,false,false);
public NumericVar CAN_EXECUTE = Factory.getVarDisplayAcu(FILE_ATTRS,2,1,false,null,null,null,"CAN-EXECUTE",false,1,0,false,false,false);
public NumericVar LAST_MODIFICATION = Factory.getVarDisplayAcu(FILE_ATTRS,4,18,false,null,null,null,"LAST-MODIFICATION",false,18,0,false,false,false);


public C$SET_FILE_ATTRS()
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
FILE_ATTRS.getMemory();
}

public Object call(Object[] param$)
{
Version.checkVersion(this);
// Two or more parameters link FILE-ATTRS to the second and fall through to bind LK-FILE from the
// first, which must be a PicX for the cast to succeed; one parameter binds only the name; none
// leaves both as they were.
switch (param$==null?0:param$.length)
{
case 0 :
break;
default:	{
FILE_ATTRS.link((CobolVar)param$[1]);
}
case 1 :
LK_FILE =(PicX)param$[0];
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
// Applies FILE-ATTRS to the file named by LK-FILE: each of CAN-READ, CAN-WRITE and
// CAN-EXECUTE grants the permission when it is 1 and revokes it otherwise, and
// LAST-MODIFICATION becomes the file's last-modified time.
// The return code is 0, or -1 if an exception occurs.
try
{
// Trailing spaces of the fixed-length name are cut before the File is built, so "data.txt   "
// becomes "data.txt"; leading spaces are kept.
OBJ_FILE=new File(LK_FILE.toString().replaceAll(" +$", ""));
// Each flag is tested for 1 and then for not 1, so exactly one of the two setters runs: 1 grants
// and any other digit, such as 0 or 9, revokes. The one-argument File setters act on the owner's
// permission.
if(( CAN_READ.tolong() == (long)ONE.toint() ) == false ) { }
else{
OBJ_FILE.setReadable(true);
}
if(( CAN_READ.tolong() != (long)ONE.toint() ) == false ) { }
else{
OBJ_FILE.setReadable(false);
}
if(( CAN_WRITE.tolong() == (long)ONE.toint() ) == false ) { }
else{
OBJ_FILE.setWritable(true);
}
if(( CAN_WRITE.tolong() != (long)ONE.toint() ) == false ) { }
else{
OBJ_FILE.setWritable(false);
}
if(( CAN_EXECUTE.tolong() == (long)ONE.toint() ) == false ) { }
else{
OBJ_FILE.setExecutable(true);
}
if(( CAN_EXECUTE.tolong() != (long)ONE.toint() ) == false ) { }
else{
OBJ_FILE.setExecutable(false);
}
// The 18-digit value is used as milliseconds since the epoch, the unit File.setLastModified takes.
OBJ_FILE.setLastModified(LAST_MODIFICATION.tolong());
}catch(Exception e){
// Any exception, such as the NullPointerException from a null LK-FILE when the name is converted
// to a string, is kept in EXCEPTION-OBJECT and ends MAIN with -1.
EXCEPTION_OBJECT = e;
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts.GobackException.go;
}
RETURN_CODE.set(ZERO);
throw com.veltera.rts.GobackException.go;
}
}

static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
}
