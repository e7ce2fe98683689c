/*
 * Reports, through a caller-supplied status field, how a wait on a call handle turned out. call
 * binds up to two parameters, the handle and the status, links any missing one to a one-byte null
 * placeholder, and then runs MAIN through the perform dispatcher. MAIN counts the passed
 * parameters with C$NARG, checks the handle's type, waits on the handle and maps the wait result
 * to a status of 1 or 0, or to a RETURN-CODE of -1. main lets the program run on its own from the
 * command line.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.ThreadException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$ASYNCPOLL implements VelteraClass,VelteraCall,IsInitial{
    String[] gArgs;

    public boolean _setCommandLineArgs(String[] theArgs)  {
        FactoryData fd = Factory.get();
        gArgs=theArgs;fd.gArgs=theArgs;
        return false;
    }

	public static final String[] $comp_flags$= {"C$ASYNCPOLL", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};  
	/**
	 * The loop repeats only on NewRunUnitException, which pops the active program and replaces it
	 * with the program and arguments the exception carries. Every other outcome yields an exit
	 * status and ends the JVM through System.exit: a stop-run code, 255 after any other exception
	 * is shown in an error box, or the program's result. The first pass passes null arguments, so
	 * the program sees zero parameters.
	 */
	public static void main(String[] cmdArgs) {
		Object[] $$ARGS = cmdArgs;
		Object[] $CALL_ARGS = null;
		ScreenUtility.setGuiFactory();
		VelteraCall $PROG$ = new C$ASYNCPOLL();
		((C$ASYNCPOLL)$PROG$)._setCommandLineArgs(cmdArgs);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int status;
	    do {
	      try {
	    	  $PROG$ = Factory.activeCallsPush($PROG$,$$ARGS);
	          if (logger!=null){logger.info("ENTER PROGRAM 'C$ASYNCPOLL' {");}
	          status = ((CobolVar) $PROG$.call($CALL_ARGS)).toint();
	      } catch (NewRunUnitException ne) {
	    	  Factory.activeCallsPop();
	          $PROG$ = ne.call;
	          $CALL_ARGS = $$ARGS = ne.argv;            
	          continue;         
	      } catch (StopRunException sre) {
	    	 status = sre.getExitCode();
	      } catch (Exception ece) {
	          status = 255;
	          ErrorBox.show(ece);
	      } finally {
	    	  if (logger!=null){logger.info("EXIT PROGRAM 'C$ASYNCPOLL' }");}
	      } 
	      Factory.stopRun(status);
		  System.exit(status);return;
	    } while (true);           
}	  

	@Override
	public int velteraVersion() {
		return 950;
	}

    @Override
    public int velteraRequired() {
		return 941;
	}

	private static byte[] $classUID$ = {115, 121, 115, 114, 115, 120, 118, 113, 118, 114, 118, 115, 118, 118, 118, 113,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

	/**
	 * Holds C$NARG's result on the normal path and -1 on the failure paths. call returns it unless
	 * a goback carries its own value.
	 */
	private Memory RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
	private Memory WAIT_STATUS_MEM = Factory.getNotOptmzdMem(2);
	private PicX WAIT_STATUS = Factory.getVarAlphanumPrv(WAIT_STATUS_MEM,0,2,false,null,null,null,"WAIT-STATUS",false,false);
	/**
	 * The handle and the status have no storage of their own. call links them to the caller's
	 * variables or to NULL_LINK.
	 */
	public Memory CALL_HANDLE$0 = null;
	public NumericVar CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0,0,4,false,null,null,null,"CALL-HANDLE",false,0,0,false,false,false);
	public Memory CALL_STATUS$0 = null;
	public NumericVar CALL_STATUS = Factory.getVarDisplayAcu(CALL_STATUS$0,0,1,false,null,null,null,"CALL-STATUS",false,1,0,true,false,false);
	private Memory TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	private Throwable EXCEPTION_OBJECT;
	private Memory NULL_LINK_MEM = null;
	private PicX NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);

    @Override
    public void finalize() {
    }
    public void syncMemory() {
		NUM_PARA.getMemory();
		WAIT_STATUS.getMemory();
		CALL_HANDLE.getMemory();
		CALL_STATUS.getMemory();
    }

    @Override
    public Object call(Object[] arg$lst) {
      Version.checkVersion(this);
      // With two or more arguments the first switch falls through, linking the status to argument
      // 1 and the handle to argument 0, and ignores any extra arguments. The second switch then
      // links whatever was not supplied to NULL_LINK: zero arguments links both, and one argument
      // links only the status.
      int gLcpArgs = arg$lst == null ? 0 : arg$lst.length;
      switch (gLcpArgs) { case 0: break;
      default: CALL_STATUS.link((CobolVar)arg$lst[1]);
		case 1: CALL_HANDLE.link((CobolVar)arg$lst[0]);
	  break; }
      switch (gLcpArgs) {case 0: CALL_HANDLE.link(NULL_LINK);
      case 1: CALL_STATUS.link(NULL_LINK);
	  break; default: }
      try {
        perform(1,1);
      } catch(GobackException g) { if (g.getReturnValue() != null) return g.getReturnValue(); } finally { finalize(); }
      return RETURN_CODE;
    }

    @Override
    public void perform(int begin, int end) {
	   int goToPfi = begin;
	   boolean go = true;
	   while (go) 
	   try {
		  // Paragraph 1 is the only entry point. After MAIN returns, the fall-through into default
		  // stops the loop, and a GotoException only redirects the next pass.
		  switch(goToPfi) {
			// after MAIN the perform always ends
			case 1: goToPfi = MAIN();
		    default: go=false;
		  }
	   } catch (GotoException g) {
		  goToPfi = g.parNum;
	   } catch (ExitSectionException g) {
		  go = false;
	   }
    }

    private final int MAIN() throws GotoException {
	  try {
      RETURN_CODE.set(Factory.call("C$NARG",
                                   null,
                                   new CobolVar [] {NUM_PARA.byRef()}));
	  } catch (CallOverflowException callo) {
		throw new WrapperException(callo);
      }
      // Fewer than two parameters sets RETURN-CODE to -1 and leaves the status untouched, because
      // a missing parameter is only the NULL_LINK placeholder.
      if (NUM_PARA.tolong() < MIN_ARGS.theValue.lnUnscValue)
      {
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
      }
      // A handle whose type number is not 4 gets status 1 without any wait, the same value that a
      // "10" wait result gives.
      if ((Functions.handleType(CALL_HANDLE)).num().compareTo(EXPECTED_HANDLE_TYPE.theValue) != 0)
      {
        CALL_STATUS.set(1L);
        throw GobackException.go;
      }
      try {
      // Any ThreadException from the wait is swallowed, and WAIT-STATUS is compared as it stands
      // afterwards.
      Factory.waitEnd(CALL_HANDLE,false,ZERO,null,null,WAIT_STATUS);
      } catch (ThreadException irrilevante) {}
      // "10" maps to status 1 and "99" maps to 0. Any other wait result leaves the status
      // unchanged and sets RETURN-CODE to -1.
      if (WAIT_STATUS.compareTo(WAIT_STATUS_DONE) == 0)
      {
        CALL_STATUS.set(1L);
      } else if (WAIT_STATUS.compareTo(WAIT_STATUS_NOT_DONE) == 0)
      {
        CALL_STATUS.setZero();
      }
      else
      {
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
      }
      throw GobackException.go;
  }

    /**
     * ZERO is also passed to waitEnd. MIN_ARGS is the minimum parameter count and
     * EXPECTED_HANDLE_TYPE is the required handle type.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
    static final PicX WAIT_STATUS_DONE = Factory.getStrLiteral("10");
    static final PicX WAIT_STATUS_NOT_DONE = Factory.getStrLiteral("99");
    static final NumericVar EXPECTED_HANDLE_TYPE = Factory.getNumLiteral(4L,1,0,false);
    static final NumericVar MIN_ARGS = Factory.getNumLiteral(2L,1,0,false);
}
