/*
 * A serializable request with plain getters and setters; the client fills it and the server reads
 * it, and nothing checks the fields against each other.
 */
package com.veltera.compiler.remote;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What the remote compiler's client sends: the sources, their copybooks, the compiler options,
 * the pre-processors to run and which outputs to return.
 */
public class InputData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private boolean compile;
	private boolean listing;
	private boolean error;
	private boolean showMessagesOnSysErr;
	/**
	 * Defaults to an empty array, so an unset list iterates as no names.
	 */
	private String[] preProcessorsNames = new String[0];
	/**
	 * Unlike the arrays, this is null until setCompileOptions is called.
	 */
	private Hashtable compileOptions;
	/**
	 * Sources and copybooks default to empty arrays. The setters store the given array itself and
	 * the getters return that same array, so later changes to it show through.
	 */
	private RemoteFile[] inputFiles = new RemoteFile[0];
	private RemoteFile[] copyBooks = new RemoteFile[0];

	/** true: the server also compiles the (pre-processed) sources */
	public boolean getCompile() {
		return compile;
	}

	public void setCompile(boolean compile) {
		this.compile = compile;
	}

	/** true: the listing files are returned */
	public boolean getListing() {
		return listing;
	}

	public void setListing(boolean listing) {
		this.listing = listing;
	}

	/** true: the error files are returned */
	public boolean getError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean getShowMessagesOnSysErr() {
		return showMessagesOnSysErr;
	}

	public void setShowMessagesOnSysErr(boolean showMessagesOnSysErr) {
		this.showMessagesOnSysErr = showMessagesOnSysErr;
	}

	/** the names of the server's pre-processors to run, or ALL / NONE */
	public String[] getPreProcessorsNames() {
		return preProcessorsNames;
	}

	public void setPreProcessorsNames(String[] preProcessorsNames) {
		this.preProcessorsNames = preProcessorsNames;
	}

	/** option (such as "-sp=") to value */
	public Hashtable getCompileOptions() {
		return compileOptions;
	}

	public void setCompileOptions(Hashtable compileOptions) {
		this.compileOptions = compileOptions;
	}

	public RemoteFile[] getInputFiles() {
		return inputFiles;
	}

	public void setInputFiles(RemoteFile[] inputFiles) {
		this.inputFiles = inputFiles;
	}

	public RemoteFile[] getCopyBooks() {
		return copyBooks;
	}

	public void setCopyBooks(RemoteFile[] copyBooks) {
		this.copyBooks = copyBooks;
	}
}
