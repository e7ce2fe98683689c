/*
 * Implements IDebuggerHelper by forwarding nearly every call to the static Factory and Functions
 * helpers of this runtime package. Its own logic builds blank variables and sorts a variable into
 * a storage category (binary, decimal, packed decimal, ASCII display, numeric edited or
 * alphanumeric) from its concrete Java class. Each category test uses instanceof, so subclasses of
 * the listed types match too. A variable of none of these classes gives false from every test.
 */
package com.veltera.rts_n;

import com.veltera.rts.CallLoader;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.MonitorNotifier;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.Pic9Comp_1;
import com.veltera.types_n.Pic9Comp_2;
import com.veltera.types_n.Pic9Comp_3;
import com.veltera.types_n.Pic9Comp_4;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.Pic9Comp_6;
import com.veltera.types_n.Pic9Comp_9;
import com.veltera.types_n.Pic9Comp_N;
import com.veltera.types_n.Pic9Comp_X;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicInt;
import com.veltera.types_n.PicLong;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicShort;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

public class DebuggerHelper implements IDebuggerHelper {

	/**
	 * Computed once per instance from a one-space literal built by Factory, and used to fill the
	 * storage of new object variables.
	 */
	private final byte SPACE = getStrLiteral (" ").tobyte();
	
	@Override
	public ICobolVar getStrLiteral(String lit) {
		return Factory.getStrLiteral(lit);
	}
	@Override
	public void activeCallsPush(Object c, Object[] argv) {
		// Throws ClassCastException unless c is an VelteraCall.
		Factory.activeCallsPush((VelteraCall) c, argv);
	}
	/**
	 * Unlike the Object overload, this one returns the VelteraCall that Factory.activeCallsPush
	 * gives back.
	 */
	@Override
	public VelteraCall activeCallsPush(VelteraCall c, Object[] argv) {
		return Factory.activeCallsPush(c, argv);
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
		// Fresh storage of len bytes is filled with spaces, so the returned variable starts as all
		// blanks instead of zero bytes.
		Memory mem = Memory.getNotOptmzdMemory(len);
		mem.fill (0, len, SPACE);
    	
		// The variable covers the whole buffer, from offset 0 for len bytes.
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
		return Functions.numVal(num, decPointComma);
	}
	@Override
	public INumericVar numValC(String num, boolean decPointComma, char currChar) {
		return Functions.numValC(num, decPointComma, currChar);
	}
	@Override
    public void displayUponSysOut(boolean flush, String text) {
        // No outdd, record length 0, outddFlag set.
        Factory.displayUponSysOut(null, 0, true, flush, text, true);        	
    }
    @Override
	public void displayUponSysOut(boolean flush, String text, String outdd, int recLen, boolean outddFlag) {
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
	@Override
	public Object callThread(INumericVar handle, String origName, VelteraCall prg,
			Object[] argv, MonitorNotifier notifier) {
		// The cast throws ClassCastException when handle is an INumericVar that is not a
		// NumericVar; clientCallThread makes the same cast.
		return Factory.callThread((NumericVar) handle, origName, prg, argv, notifier);
	}
	@Override
	public Object callRun(String origName, VelteraCall prg, Object[] argv,
			MonitorNotifier notifier) {
		return Factory.callRun(origName, prg, argv, notifier);
	}
	@Override
	public Object clientCallThread(INumericVar handle, String origName, Object[] argv,
			MonitorNotifier notifier) {
		return Factory.clientCallThread((NumericVar) handle, origName, argv, notifier);
	}
	@Override
	public Object clientCallRun(String origName, Object[] argv, MonitorNotifier notifier) {
		return Factory.clientCallRun(origName, argv, notifier);
	}
	@Override
	public String acceptFromEnv(String key) {
		return Factory.acceptFromEnv(key);
	}
	@Override
	public ICobolVar getPicXAnyLength(String name) {
		// Starts with zero-length storage, so the variable holds no data until something assigns
		// to it.
		return new PicXAnyLength (Memory.getNotOptmzdMemory (0), 0, 0, null, null, name, false, false);
	}
	@Override
	public boolean isBinary(ICobolVar var) {
		return var instanceof Pic9Comp_1 ||
				var instanceof Pic9Comp_X ||
				var instanceof Pic9Comp_N ||
				var instanceof ObjectVar ||
				var instanceof PicInt ||
				var instanceof PicLong ||
				var instanceof PicShort;
	}
	@Override
	public boolean isDecimalStorage(ICobolVar var) {
		return var instanceof Pic9Comp_2 ||
				var instanceof Pic9Comp_4 ||
				var instanceof Pic9Comp_5 ||
				var instanceof Pic9Comp_9;
	}
	@Override
	public boolean isAsciiStorage(ICobolVar var) {
		return var instanceof PicDisplay;
	}
	@Override
	public boolean isPackedDecimalStorage(ICobolVar var) {
		return var instanceof Pic9Comp_3 ||
				var instanceof Pic9Comp_6;
	}
	@Override
	public boolean isNumericEdited(ICobolVar var) {
		return var instanceof PicNumEdit;
	}
	@Override
	public boolean isAlphanumeric(ICobolVar var) {
		// PicNumEdit instances are excluded here even when they are PicX, and so is any variable
		// that has children. getChildren must therefore return an enumeration, never null.
		return var instanceof PicX  && !isNumericEdited (var) && !var.getChildren ().hasMoreElements ();
	}
	
	@Override
	public void setCommandLineArguments(String[] args) {
		// Stores the arguments in the Factory singleton, replacing any earlier array.
		Factory.get().gArgs = args;		
	}
	@Override
	public void stopRun(int exitCode) {
		Factory.stopRun (exitCode);
	}
	@Override
	public void callErrorProc(Throwable t) throws Exception {
		Factory.callErrorProc (t);
	}
}
