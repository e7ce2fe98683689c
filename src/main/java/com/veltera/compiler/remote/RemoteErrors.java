/*
 * Stores each compiler message as a RemoteError in the inherited allMessages list, and can also
 * echo it to stderr. addMessage makes the file path relative to outDir and removes the "; file = "
 * suffix from the text. printEndMessage prints a summary and reports whether severe errors
 * occurred. outDir is transient, so after deserialization it is null and paths stay as given.
 */
package com.veltera.compiler.remote;

import com.veltera.compiler.Errors;

import java.io.File;
import java.io.Serializable;

/**
 * Error handler for remote compilation server. <br>
 * 
 * Adds all the compilation error messages to the allMessages vector, then the
 * messages can be extracted from compilation output and handled.
 */
public class RemoteErrors extends Errors implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean printErrorMessage;
	private transient File outDir;

	public RemoteErrors(File outDir, boolean printErrorMessage) {
		this.printErrorMessage = printErrorMessage;
		this.outDir = outDir;
	}

	@Override
	protected void addMessage(int num, int type, int lineNum, int offset,
			String msg, String other, String file) {
		if (printErrorMessage) {
			System.err.println(msg);
		}

		// With outDir /out and file /out/sub/a.cbl, the loop builds "sub/a.cbl"; if outDir is not
		// an ancestor, parent ends null and file is unchanged.
		if (outDir != null) {
			File sourcePath = new File(file);
			StringBuffer buffer = new StringBuffer(sourcePath.getName());
			File parent = sourcePath.getParentFile();
			while (parent != null && !parent.equals(outDir)) {
				buffer.insert(0, parent.getName()+"/");
				parent = parent.getParentFile();
			}
			if (parent != null)
				file = buffer.toString();
		}

		int idx=msg.indexOf("; file = ");
		if (idx>=0)
		  msg=msg.substring(0,idx);
	
		allMessages.addElement(new RemoteError(num, type, lineNum, offset,
				file, msg, other));
	}

	/**
	 * The summary is printed only when printErrorMessage is set; the result is true when sErrors
	 * is greater than zero.
	 */
	public boolean printEndMessage() {
		if (printErrorMessage) {
			System.err.println(
					errorDesc.get(new Integer(100000)));
			System.err.println(
					errorDesc.get(new Integer(100001))
						+ " - " + info);
			System.err.println(
					errorDesc.get(new Integer(100002))
							+ " - " + warning);
			System.err.println(
					errorDesc.get(new Integer(100003))
							+ " - " + rErrors);

			System.err.println(
					errorDesc.get(new Integer(100004))
							+ " - " + sErrors);
		}

		return sErrors > 0;
	}

}
