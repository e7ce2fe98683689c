/*
 * Gathers into one interface the runtime services the debugger calls: building literals and
 * variables, numeric conversion, the active call stack, console and environment I/O, local,
 * threaded and client calls, tests of storage kind, and stopping the run.
 */
package com.veltera.rts;

/**
 * What the debugger needs from the runtime a program was compiled for, so it can inspect and
 * drive programs of either runtime.
 */
public interface IDebuggerHelper {
	ICobolVar getStrLiteral(String lit);

	void activeCallsPush(Object c, Object[] argv);

	VelteraCall activeCallsPush(VelteraCall c, Object[] argv);

	void activeCallsPop();

	CallLoader getLoader();

	IObjectVar getVarObject(int len, String name, boolean pComma);

	boolean isExternal(String name);

	/**
	 * decPointComma selects the comma as the decimal separator when the text is read.
	 */
	INumericVar numVal(String num, boolean decPointComma);

	INumericVar numValC(String num, boolean decPointComma, char currChar);

	void displayUponSysOut(boolean flush, String text);

	void displayUponSysOut(boolean flush, String text, String outdd, int recLen, boolean outddFlag);

	void acceptFromConsole();

	void acceptFromConsole(String indd);

	Object callThread(INumericVar handle, String origName, VelteraCall prg, Object[] argv,
			MonitorNotifier notifier);

	Object callRun(String origName, VelteraCall prg, Object[] argv, MonitorNotifier notifier);

	Object clientCallThread(INumericVar handle, String origName, Object[] argv,
			MonitorNotifier notifier);

	Object clientCallRun(String origName, Object[] argv, MonitorNotifier notifier);

	String acceptFromEnv(String key);

	ICobolVar getPicXAnyLength(String name);

	boolean isBinary(ICobolVar var);

	boolean isDecimalStorage(ICobolVar var);

	boolean isAsciiStorage(ICobolVar var);

	boolean isPackedDecimalStorage(ICobolVar var);

	boolean isNumericEdited(ICobolVar var);

	boolean isAlphanumeric(ICobolVar var);

	void setCommandLineArguments(String[] args);

	void stopRun(int exitCode);

	/**
	 * Declared to throw Exception, so the caller must handle whatever the error procedure itself
	 * raises.
	 */
	void callErrorProc(Throwable t) throws Exception;
}
