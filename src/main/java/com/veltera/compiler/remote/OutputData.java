/*
 * A serializable reply with plain getters and setters, filled by the server and read by the
 * client.
 */
package com.veltera.compiler.remote;

import java.io.Serializable;

/**
 * What the remote compiler returns: for each source the files it produced, the text written on
 * standard output and error, and the exit code (not 0 when a pre-processor failed).
 */
public class OutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The array defaults to empty and the texts to empty strings, so an untouched reply holds no
	 * outputs and no null fields.
	 */
	private PPFileOutput[] preProcessorFilesOutput = new PPFileOutput[0];
	private String stdOut = "";
	private String stdErr = "";
	/**
	 * Starts at 0 unless the setter changes it.
	 */
	private int exitCode;

	public PPFileOutput[] getPreProcessorFilesOutput() {
		return preProcessorFilesOutput;
	}

	public void setPreProcessorFilesOutput(PPFileOutput[] preProcessorFilesOutput) {
		this.preProcessorFilesOutput = preProcessorFilesOutput;
	}

	public String getStdOut() {
		return stdOut;
	}

	public void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}

	public String getStdErr() {
		return stdErr;
	}

	public void setStdErr(String stdErr) {
		this.stdErr = stdErr;
	}

	public int getExitCode() {
		return exitCode;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}
}
