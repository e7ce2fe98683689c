/*
 * Read-only view of one SELECT: organization, access and lock settings, keys, the assigned name
 * and the FD it pairs with through getFD, whose getSelect points back. Several clauses come twice,
 * once as a token and once as a variable reference.
 */
package com.veltera.interfaces.compiler;

import java.util.Vector;

/**
 * A SELECT entry of FILE-CONTROL.
 */
public interface ISelectExtension {
	boolean isSort();
	boolean isLine();
	IVariableDeclaration[] getPrimaryKey();
	String getName();
	String getMemBufName();
	boolean hasLinage();
	IVariableDeclaration getFirstRecord();
	IFileDescriptorExtension getFD();
	int getLockMode();
	/**
	 * This overload adds an open type, so the lock mode can depend on how the file is opened.
	 */
	int getLockMode(int openType);
	boolean getMassUpdate();
	boolean getMultipleRecords();
	boolean isWithRollback();
	boolean isEncrypted();
	boolean isCompressed();
	IVariableName getFileStatus();
	boolean hasLockSupport();
	/**
	 * getSameRecordArea, getMasterRecordAreaFor and hasSameRecordArea link SELECTs that share a
	 * record area; the Vector is raw.
	 */
	ISelectExtension getSameRecordArea();
	Vector getMasterRecordAreaFor();
	boolean hasSameRecordArea();
	/**
	 * The assigned name comes as a variable reference or a token, so callers check both.
	 */
	IVariableName getOpSysNameVar();
	IToken getOpSysName();
	boolean isOptional();
	boolean isFlsu();
	boolean isMassUpdate();
	boolean isLockSet();
	boolean isRollback();
	boolean isMultipleRecords();
	com.veltera.compiler.Alphabet getAlphabet();
	IKeyExtension getRecordKey();
	IKeyList getAltKeys();
	boolean isExternal();
	IToken getClassToken();
	IVariableName getClassVar();
	IVariableName getAddressVar();
	IToken getFileName();
	IVariableName getRelativeKey();
	int getOrganization();
	int getAccessMode();
	boolean isPrinter();
	boolean isAssignExt();
	IVariableName getUseGiving();
	IToken getKeyWord();
	IToken getDevice();
	IToken getCollating();
	int getCompressionFactor();
	IToken getPaddingChar();
	IVariableName getPaddingCharVar();
	boolean isRecordDelimiterStd1();
	int getReserveArea();
}
