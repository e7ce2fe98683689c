/*
 * Read-only view of one FD or SD entry: record and block size limits, the record description, the
 * LINAGE clause and the SELECT it belongs to.
 */
package com.veltera.interfaces.compiler;

/**
 * A file description (FD or SD) of the FILE SECTION.
 */
public interface IFileDescriptorExtension {
	boolean isSort();
	IToken getNameToken();
	IVariableDeclarationList getRecordDescription();
	IVariableDeclaration getVirtualParent();
	int getRecordMin();
	int getRecordMax();
	/**
	 * getSelect links back to the ISelectExtension, whose getFD returns this entry.
	 */
	ISelectExtension getSelect();
	boolean isExternal();
	boolean isGlobal();
	int getBlockMin();
	int getBlockMax();
	boolean isBlockRecords();
	/**
	 * Each LINAGE part has both a token getter and an IVariableName getter, so callers check both.
	 */
	IToken getLinage();
	IVariableName getLinageVar();
	IToken getLinageFooting();
	IVariableName getLinageFootingVar();
	IToken getLinageTop();
	IVariableName getLinageTopVar();
	IToken getLinageBottom();
	IVariableName getLinageBottomVar();
}
