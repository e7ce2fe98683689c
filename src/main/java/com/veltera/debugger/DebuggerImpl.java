/*
 * Factory behind IDebugger that builds invokers, token managers, listings, file names, variable
 * names and debug commands from this package's concrete classes. Arguments typed as interfaces
 * must be this package's own implementations; they are cast, and anything else causes an
 * IllegalArgumentException carrying the argument's string form. Null arrays become empty arrays.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.GetVariablesCommand;
import com.veltera.debugger.commands.TraceOffCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.interfaces.debugger.IDebugCommand;
import com.veltera.interfaces.debugger.IDebugCopyFile;
import com.veltera.interfaces.debugger.IDebugTM;
import com.veltera.interfaces.debugger.IDebugger;
import com.veltera.interfaces.debugger.IDebuggerInvoker;
import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.interfaces.debugger.IFilename;
import com.veltera.interfaces.debugger.IListing;
import com.veltera.interfaces.debugger.IVarName;
import com.veltera.interfaces.debugger.IVarValue;

public class DebuggerImpl implements IDebugger {

	public DebuggerImpl() {
		super();
	}

	public IDebuggerInvoker newDebuggerInvoker() {
		return new DebuggerInvoker();
	}

	/**
	 * Type 1 gets the standard command table. Any other type gets an empty table, so getCommand on
	 * the result resolves only "?" and exhausted input and throws for every other word; the plain
	 * DebugTM does no alias lookup.
	 */
	public IDebugTM newDebugTM(String cmd, int type) {
		DebugCommand[] dcmd;
		switch(type){
		case 1:
			dcmd = DebuggerInvoker.standardCommands;
			break;
		default:
			dcmd = new DebugCommand[0];
		}
		// Same delimiter set as the one-argument DebugTM constructor.
		return new DebugTM(cmd, " ,;(:=)+*\"<>", dcmd);
	}

	public IDebugCommand newGetInfoCommand(int c, String clazz) {
		return new GetInfoCommand(c, clazz);
	}

	public IListing newListing(IFileLoader fileLoader, IDebugCopyFile[] copyFiles,
			IFilename file, int format, String formatOpt, boolean reload) throws ListingException {
		// A null file passes this check and reaches Listing as null.
		if(file != null && !(file instanceof Filename)){
			throw new IllegalArgumentException(""+file);
		}
		DebugCopyFile[] dcf;
		if(copyFiles != null){
			dcf = new DebugCopyFile[copyFiles.length];
			// Each element is checked and copied into a new array; the first foreign element
			// aborts with an exception.
			for(int i = 0; i < copyFiles.length; i++){
				if(!(copyFiles[i] instanceof DebugCopyFile)){
					throw new IllegalArgumentException(""+copyFiles[i]);
				}
				dcf[i] = (DebugCopyFile)copyFiles[i];
			}
		} else {
			dcf = new DebugCopyFile[0];
		}
		return new Listing(fileLoader, dcf, (Filename)file, format, formatOpt, reload);
	}

	public IFilename newFilename(String file) {
		return new Filename(file);
	}

	public IDebugCommand newGetVariablesCommand(IVarName[] variablesNames,
			int maxHexDumpLength, int startHexDumpOffset, int maxArrayLength,
			int startArrayOffset, int maxTextLength) {
		VarName[] vn;
		if(variablesNames != null){
			vn = new VarName[variablesNames.length];
			for(int i = 0; i < variablesNames.length; i++){
				if(!(variablesNames[i] instanceof VarName)){
					throw new IllegalArgumentException(""+variablesNames[i]);
				} 
				vn[i] = (VarName)variablesNames[i];
			}
		} else {
			vn = new VarName[0];
		}
		return new GetVariablesCommand(vn, maxHexDumpLength, startHexDumpOffset, 
				maxArrayLength, startArrayOffset, maxTextLength);
	}

	public IDebugCommand newGetVariablesCommand(IVarName varName, int maxHexDumpLength,
			int startHexDumpOffset, int maxArrayLength, int startArrayOffset,
			int maxTextLength) {
		// Unlike the file check in newListing, this rejects a null varName, because null fails
		// instanceof.
		if(!(varName instanceof VarName)){
			throw new IllegalArgumentException(""+varName);
		}
		return new GetVariablesCommand((VarName)varName, maxHexDumpLength, startHexDumpOffset, 
				maxArrayLength, startArrayOffset, maxTextLength);
	}

	public IVarName newVarName(IDebugTM tm)	throws Exception {
	    // VarName builds its result from a DebugTM, so other token managers are refused here.
	    if(!(tm instanceof DebugTM)){
	    	throw new IllegalArgumentException(""+tm);
	    }
	    return new VarName((DebugTM)tm);
	}

	public IVarValue parseVarValue(String value) {
		return DebugUtilities.parseVarValue(value);
	}

	public IDebugCommand newTraceOnCommand(int level, String file) {
		return new TraceOnCommand(level, file);
	}

	public IDebugCommand newTraceOffCommand() {
		return new TraceOffCommand();
	}

}
