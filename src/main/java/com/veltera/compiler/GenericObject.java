/*
 * One contract for both kinds of reference, so callers can check, type and generate code for
 * either without knowing which it is.
 */
package com.veltera.compiler;

/**
 * An object reference that INVOKE, USING and AS work on: a data name (VariableName) or an inline
 * invocation (Invoke).
 */
public interface GenericObject {
	void check() throws GeneralErrorException;
	MyClass getType() throws GeneralErrorException;
	String getCode();
	boolean isPrimitive();
	boolean isObjectReference();
	boolean isUniversal();
	boolean velteRaVar();
	boolean isNumericVar();
	boolean isFactory();
	boolean isSelf();
	boolean isSuper();
	VariableName getVariableName();
}
