/*
 * Carries everything a debugger needs back from one command: a return code and a message.
 * Depending on the command it also holds the stop position, the position left by a jump, the
 * threads with their paragraph stacks, breakpoints, monitors, value trees, one variable's value,
 * type, length or offset, memory figures, and a program's debug information. Fields keep their
 * defaults unless the answering code sets them, so a reader checks the return code first and reads
 * only what that answer fills in. The whole object is serialized, so every field type it holds
 * must be serializable too.
 */
package com.veltera.debugger;

import com.veltera.debugger.tree.Tree;

/**
 * The answer of the debugged program to a DebugCommand. Return codes: 0 ok, 1 error,
 * 101/102 stopped at a position (102 after a jump, with the old position), 103 finished or
 * disconnected, 104 finished by an exception, 106 connection refused, 203 started; other values
 * are the ids of DebuggerException.
 */
public class DebugResponse implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The debug information of a program class.
	 */
	public static class DebugInfo implements java.io.Serializable {
		private static final long serialVersionUID = 1L;

		private String className;
		private String[] filenames;
		private DebugLine[] lines;
		private DebugParagraph[] paragraphs;
		private DebugCopyFile[] copyfiles;
		private String sourcefile;
		private String copyPath;
		private long timestamp;
		/**
		 * True when the class implements VelteraDebuggerExtension, which Debugger.resume requires
		 * before a jump.
		 */
		private boolean jumpCommandSupported;
		private String[] compilerOptions;
		private String errorString;

		public DebugInfo(String className, String[] filenames, DebugLine[] lines,
				DebugParagraph[] paragraphs, DebugCopyFile[] copyfiles, String sourcefile,
				String copyPath, long timestamp, boolean jumpCommandSupported, String[] compilerOptions) {
			this.className = className;
			this.filenames = filenames;
			this.lines = lines;
			this.paragraphs = paragraphs;
			this.copyfiles = copyfiles;
			this.sourcefile = sourcefile;
			this.copyPath = copyPath;
			this.timestamp = timestamp;
			this.jumpCommandSupported = jumpCommandSupported;
			this.compilerOptions = compilerOptions;
		}

		/**
		 * Error-only form: every other field stays null, 0 or false.
		 */
		public DebugInfo(String errorString) {
			this.errorString = errorString;
		}

		public String getClassName() {
			return className;
		}

		public String[] getFilenames() {
			return filenames;
		}

		public DebugLine[] getLines() {
			return lines;
		}

		public DebugParagraph[] getParagraphs() {
			return paragraphs;
		}

		public DebugCopyFile[] getCopyfiles() {
			return copyfiles;
		}

		public String getSourcefile() {
			return sourcefile;
		}

		public String getCopyPath() {
			return copyPath;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public boolean isJumpCommandSupported() {
			return jumpCommandSupported;
		}

		public String[] getCompilerOptions() {
			return compilerOptions;
		}

		public String getErrorString() {
			return errorString;
		}
	}

	private int returnCode;
	private String message;
	/**
	 * Stays -1 unless the three-argument constructor names the command this answers.
	 */
	private int lastCmd = -1;
	private int line;
	private String lastFile;
	private int lastFileIndex;
	private String lastProgram;
	private long lastProgramTimestamp;
	private int oldLine;
	private String oldFile;
	private int oldFileIndex;
	private String oldProgram;
	private ParagraphObject[] parStack;
	private ThreadObject[] threads;
	/**
	 * -1 means no current thread until setThreads gives one.
	 */
	private int curThreadIdx = -1;
	private Breakpoint[] breakpoints;
	private Watch[] monitors;
	private Tree[] trees;
	private String varName;
	private String varValue;
	private int varType;
	private int varLength;
	private int varOffset;
	private long totalMemory;
	private long freeMemory;
	private DebugInfo info;

	public DebugResponse(int returnCode, String message) {
		this.returnCode = returnCode;
		this.message = message;
	}

	public DebugResponse(int returnCode, String message, int lastCmd) {
		this(returnCode, message);
		this.lastCmd = lastCmd;
	}

	public static boolean isErrorCode(int rc) {
		// Example: 0, 101 to 104 and 203 are not errors; 1, 105, 106 and any other value are.
		return rc != 0 && (rc < 101 || rc > 104) && rc != 203;
	}

	public boolean isErrorCode() {
		return isErrorCode(returnCode);
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getLastCmd() {
		return lastCmd;
	}

	/** Sets the position where the program stopped. */
	public void setPosition(int line, String file, int fileIndex, String program, long timestamp) {
		this.line = line;
		this.lastFile = file;
		this.lastFileIndex = fileIndex;
		this.lastProgram = program;
		this.lastProgramTimestamp = timestamp;
	}

	/** Sets the position the program left by a jump. */
	public void setOldPosition(int line, String file, int fileIndex, String program) {
		// Debugger fills this only for return code 102, so the debugger can show where the jump
		// started.
		this.oldLine = line;
		this.oldFile = file;
		this.oldFileIndex = fileIndex;
		this.oldProgram = program;
	}

	public int getLine() {
		return line;
	}

	public String getLastFile() {
		return lastFile;
	}

	public int getLastFileIndex() {
		return lastFileIndex;
	}

	public String getLastProgram() {
		return lastProgram;
	}

	public long getLastProgramTimestamp() {
		return lastProgramTimestamp;
	}

	public int getOldLine() {
		return oldLine;
	}

	public String getOldFile() {
		return oldFile;
	}

	public int getOldFileIndex() {
		return oldFileIndex;
	}

	public String getOldProgram() {
		return oldProgram;
	}

	public void setThreads(ThreadObject[] threads, int curThreadIdx) {
		this.threads = threads;
		this.curThreadIdx = curThreadIdx;
		// parStack is taken from the current thread only when the index is in range; otherwise it
		// keeps its earlier value, which is null on a new response.
		if (threads != null && curThreadIdx >= 0 && curThreadIdx < threads.length)
			this.parStack = threads[curThreadIdx].getParStack();
	}

	public ParagraphObject[] getParStack() {
		return parStack;
	}

	public ThreadObject[] getThreads() {
		return threads;
	}

	public int getCurThreadIdx() {
		return curThreadIdx;
	}

	public ThreadObject getCurrentThread() {
		// Null when there are no threads, or when the index is -1 or out of range.
		if (threads == null || curThreadIdx < 0 || curThreadIdx >= threads.length)
			return null;
		return threads[curThreadIdx];
	}

	public Breakpoint[] getBreakpoints() {
		return breakpoints;
	}

	public void setBreakpoints(Breakpoint[] breakpoints) {
		this.breakpoints = breakpoints;
	}

	public Watch[] getMonitors() {
		return monitors;
	}

	public void setMonitors(Watch[] monitors) {
		this.monitors = monitors;
	}

	public Tree getTree() {
		// The first tree, for answers that carry a single one.
		return trees != null && trees.length > 0 ? trees[0] : null;
	}

	public Tree[] getTrees() {
		return trees;
	}

	public void setTrees(Tree[] trees) {
		this.trees = trees;
	}

	public void setVar(String varName, String varValue, int varType) {
		this.varName = varName;
		this.varValue = varValue;
		this.varType = varType;
	}

	public String getVarName() {
		return varName;
	}

	public String getVarValue() {
		return varValue;
	}

	public int getVarType() {
		return varType;
	}

	public void setVarLength(int varLength) {
		this.varLength = varLength;
	}

	public int getVarLength() {
		return varLength;
	}

	public void setVarOffset(int varOffset) {
		this.varOffset = varOffset;
	}

	public int getVarOffset() {
		return varOffset;
	}

	/**
	 * Both figures are in bytes, as Runtime reports them; the gc command fills them after a
	 * collection.
	 */
	public void setMemory(long totalMemory, long freeMemory) {
		this.totalMemory = totalMemory;
		this.freeMemory = freeMemory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public DebugInfo getInfo() {
		return info;
	}

	public void setInfo(DebugInfo info) {
		this.info = info;
	}
}
