package com.veltera.compiler.remote;

import com.veltera.compiler.Errors;
import com.veltera.interfaces.compiler.remote.IRemotePreProcessorFileOutput;

import java.util.Vector;

/**
 * Class which stores the result of the first compilation phase.
 */
public class PPFileOutput implements IRemotePreProcessorFileOutput {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field except sourceFileName stays null until its setter runs, so readers must expect
	 * null for any output that was not produced.
	 */
	private RemoteFile translatedFile;
	private RemoteFile errorFile;
	private RemoteFile listingFile;
	private RemoteFile[] classFiles;
	private RemoteFile javaFile;
	private RemoteFile velteraListingFile;
	private RemoteFile velteraErrorFile;
	/**
	 * This is a raw Vector, so element types are not enforced. It is stored and returned by
	 * reference, so changes made by the caller are visible here.
	 */
	private Vector copyFileNames;
	private Errors errors;
	private String fullClassName;
	private String sourceFileName;
	
	public PPFileOutput(String sourceFileName){
		this.sourceFileName = sourceFileName;
	}

	/**
	 * @return the sourceFileName
	 */
	public String getSourceFileName() {
		return sourceFileName;
	}

	/**
	 * @param sourceFileName the sourceFileName to set
	 */
	public void setSourceFileName(String sourceFileName) {
		// This replaces the name given at construction, and null is accepted.
		this.sourceFileName = sourceFileName;
	}

	/**
	 * @return the translatedFile
	 */
	public RemoteFile getTranslatedFile() {
		return translatedFile;
	}

	/**
	 * @param translatedFile the translatedFile to set
	 */
	public void setTranslatedFile(RemoteFile translatedFile) {
		this.translatedFile = translatedFile;
	}

	/**
	 * @return the errorFile
	 */
	public RemoteFile getErrorFile() {
		return errorFile;
	}

	/**
	 * @param errorFile the errorFile to set
	 */
	public void setErrorFile(RemoteFile errorFile) {
		this.errorFile = errorFile;
	}

	/**
	 * @return the listingFile
	 */
	public RemoteFile getListingFile() {
		return listingFile;
	}

	/**
	 * @param listingFile the listingFile to set
	 */
	public void setListingFile(RemoteFile listingFile) {
		this.listingFile = listingFile;
	}

	/**
	 * @return the classFiles
	 */
	public RemoteFile[] getClassFiles() {
		// The stored array itself is returned, not a copy, so writes into it change this object's
		// contents.
		return classFiles;
	}

	/**
	 * @param classFiles the classFiles to set
	 */
	public void setClassFiles(RemoteFile[] classFiles) {
		// The caller's array is kept by reference with no length or null-element check.
		this.classFiles = classFiles;
	}

	/**
	 * @return the javaFile
	 */
	public RemoteFile getJavaFile() {
		return javaFile;
	}

	/**
	 * @param javaFile the javaFile to set
	 */
	public void setJavaFile(RemoteFile javaFile) {
		this.javaFile = javaFile;
	}

	/**
	 * @return the velteraListingFile
	 */
	public RemoteFile getVelteraListingFile() {
		return velteraListingFile;
	}

	/**
	 * @param velteraListingFile the velteraListingFile to set
	 */
	public void setVelteraListingFile(RemoteFile velteraListingFile) {
		this.velteraListingFile = velteraListingFile;
	}

	/**
	 * @return the velteraErrorFile
	 */
	public RemoteFile getVelteraErrorFile() {
		return velteraErrorFile;
	}

	/**
	 * @param velteraErrorFile the velteraErrorFile to set
	 */
	public void setVelteraErrorFile(RemoteFile velteraErrorFile) {
		this.velteraErrorFile = velteraErrorFile;
	}

	/**
	 * @return the copyFileNames
	 */
	public Vector getCopyFileNames() {
		return copyFileNames;
	}

	/**
	 * @param copyFileNames the copyFileNames to set
	 */
	public void setCopyFileNames(Vector copyFileNames) {
		this.copyFileNames = copyFileNames;
	}

	/**
	 * @return the errors
	 */
	public Errors getErrors() {
		return errors;
	}

	/**
	 * @param errors the errors to set
	 */
	public void setErrors(Errors errors) {
		// The Errors object is kept by reference, so messages added to it later are also seen
		// through this object.
		this.errors = errors;
	}

	/**
	 * @return the fullClassName
	 */
	public String getFullClassName() {
		return fullClassName;
	}

	/**
	 * @param fullClassName the fullClassName to set
	 */
	public void setFullClassName(String fullClassName) {
		this.fullClassName = fullClassName;
	}
}
