/*
 * Implements IDebuggerHelper by forwarding each call to the static methods of Factory and
 * Functions, or by building runtime types directly, so a debugger can drive this runtime through
 * one interface without touching its classes. Besides forwarding, it creates blank variables
 * (getVarObject, getPicXAnyLength) and classifies variables by their concrete Pic type. An
 * instance reads the runtime's space byte once, when it is created, and uses it for every
 * getVarObject. Calls that take a MonitorNotifier accept it for the interface but do not pass it
 * on.
 */
package com.veltera.rts;

import com.veltera.types.ObjectVar;
import com.veltera.types.PicBinary;
import com.veltera.types.PicDecimal;
import com.veltera.types.PicDisplay;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicPacked;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

public class DebuggerHelper implements IDebuggerHelper {

	/**
	 * Taken from a runtime string literal instead of written as a constant, so it is the byte the
	 * runtime itself stores for a space.
	 */
	private final byte SPACE = getStrLiteral (" ").tobyte();
	
	@Override
	public ICobolVar getStrLiteral(String lit) {
		// Each call goes to Factory.getStrLiteral; nothing is cached here.
		return Factory.getStrLiteral(lit);
	}
	@Override
	public void activeCallsPush(Object c, Object[] argv) {
		// Throws ClassCastException unless c is an VelteraCall.
		Factory.activeCallsPush((VelteraCall) c, argv);
	}
	@Override
	public VelteraCall activeCallsPush(VelteraCall c, Object[] argv) {
		return Factory.activeCallsPush((Object) c, argv);
	}
	@Override
	public void activeCallsPop() {
		Factory.activeCallsPop();		
	}
	@Override
	public CallLoader getLoader() {
		return Factory.getLoader();
	}
	@Override
	public IObjectVar getVarObject(int len, String name, boolean pComma) {
		// The new memory is filled with spaces before it is wrapped, so the object variable starts
		// blank rather than zeroed.
		byte[] mem = new byte[len];
		java.util.Arrays.fill(mem, SPACE);

		return Factory.getVarObject (mem, 0, len, false, null, null, null, 
				name, pComma, 
				0, 0, false, false, false);
	}
	@Override
	public boolean isExternal(String name) {
		return Factory.isExternal(name);
	}
	@Override
	public INumericVar numVal(String num, boolean decPointComma) {
		// Parses num as the NUMVAL function does; decPointComma makes the comma the decimal point.
		return Functions.numVal(num, decPointComma);
	}
	@Override
	public INumericVar numValC(String num, boolean decPointComma, char currChar) {
		// As numVal, but also accepts the currency character currChar, as NUMVAL-C does.
		return Functions.numValC(num, decPointComma, currChar);
	}
	@Override
    public void displayUponSysOut(boolean flush, String text) {
        // No outdd, record length 0, outddFlag set.
        Factory.displayUponSysOut(null, 0, true, flush, text, true);        	
    }
    @Override
	public void displayUponSysOut(boolean flush, String text, String outdd, int recLen, boolean outddFlag) {
        // Unlike the short overload, the output name, record length and flag come from the caller.
        Factory.displayUponSysOut(outdd, recLen, outddFlag, flush, text, true);        	
	}
	@Override
	public void acceptFromConsole() {
		Factory.acceptFromConsole();
	}
	@Override
	public void acceptFromConsole(String indd) {
		Factory.acceptFromConsole(indd);
	}
	// The runtime hands the notifier nothing, as the rts_n runtime does.
	@Override
	public Object callThread(INumericVar handle, String origName, VelteraCall prg,
			Object[] argv, MonitorNotifier notifier) {
		return Factory.callThread(handle, origName, prg, argv);
	}
	@Override
	public Object callRun(String origName, VelteraCall prg, Object[] argv,
			MonitorNotifier notifier) {
		return Factory.callRun(origName, prg, argv);
	}
	@Override
	public Object clientCallThread(INumericVar handle, String origName, Object[] argv,
			MonitorNotifier notifier) {
		// As with callThread, the notifier is not passed to Factory.
		return Factory.clientCallThread(handle, origName, argv);
	}
	@Override
	public Object clientCallRun(String origName, Object[] argv, MonitorNotifier notifier) {
		// The notifier is dropped here as well.
		return Factory.clientCallRun(origName, argv);
	}
	@Override
	public String acceptFromEnv(String key) {
		// The lookup of key is done entirely by Factory.acceptFromEnv.
		return Factory.acceptFromEnv(key);
	}
	@Override
	public ICobolVar getPicXAnyLength(String name) {
		// Backed by zero-length memory at offset 0 with size 0, so the variable starts empty.
		return new PicXAnyLength (new byte[0], 0, 0, null, null, name, false, false);
	}
	@Override
	public boolean isBinary(ICobolVar var) {
		// Classification is by concrete runtime type. A variable of any other type makes this and
		// the other storage checks return false.
		return var instanceof PicBinary ||
				var instanceof ObjectVar;
	}
	@Override
	public boolean isDecimalStorage(ICobolVar var) {
		return var instanceof PicDecimal;
	}
	@Override
	public boolean isAsciiStorage(ICobolVar var) {
		return var instanceof PicDisplay;
	}
	@Override
	public boolean isPackedDecimalStorage(ICobolVar var) {
		return var instanceof PicPacked;
	}
	@Override
	public boolean isNumericEdited(ICobolVar var) {
		return var instanceof PicNumEdit;
	}
	@Override
	public boolean isAlphanumeric(ICobolVar var) {
		// A PicX counts only if it is not numeric edited and has no children, so group items with
		// subordinate fields are not reported as alphanumeric.
		return var instanceof PicX  && !isNumericEdited (var) && !var.getChildren ().hasMoreElements ();
	}
	
	@Override
	public void setCommandLineArguments(String[] args) {
		// Replaces the argument array held by the shared Factory instance.
		Factory.get().gArgs = args;		
	}
	@Override
	public void stopRun(int exitCode) {
		// Ends the run through Factory with the given exit code.
		Factory.stopRun (exitCode);
	}
	@Override
	public void callErrorProc(Throwable t) throws Exception {
		// Any exception from the runtime's error procedure reaches the caller unchanged.
		Factory.callErrorProc (t);
	}
}
