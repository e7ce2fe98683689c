/*
 * A mutable holder filled in two stages: the request fields first, then the results after the
 * pre-processor runs. Nothing here validates or links the fields.
 */
package com.veltera.compiler.remote;

/**
 * One run of a pre-processor on the server: the input file and the outputs asked for, then its
 * captured output, exit code and the files it wrote (set only when it ended with 0).
 */
public class FileData {

	private String inputFile;
	private boolean listing;
	private boolean error;
	/**
	 * These start as empty strings, so an unset capture reads as no output rather than null.
	 */
	private String stdOut = "";
	private String stdErr = "";
	/**
	 * It is 0 until setExitCode is called.
	 */
	private int exitCode;
	/**
	 * The output, listing and error file names stay null until set; the listing and error flags
	 * above tell whether the last two were asked for.
	 */
	private String outputFile;
	private String listingFile;
	private String errorFile;

	public String getInputFile() {
		return inputFile;
	}

	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}

	public boolean getListing() {
		return listing;
	}

	public void setListing(boolean listing) {
		this.listing = listing;
	}

	public boolean getError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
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

	public String getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	public String getListingFile() {
		return listingFile;
	}

	public void setListingFile(String listingFile) {
		this.listingFile = listingFile;
	}

	public String getErrorFile() {
		return errorFile;
	}

	public void setErrorFile(String errorFile) {
		this.errorFile = errorFile;
	}
}
