/*
 * Pcc loads a fresh instance by name and calls getReader on it before preprocessing. For macros
 * and parsing it loads another instance, which it keeps only when init returns true.
 */
package com.veltera.compiler;

import java.io.Reader;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * A handler for one kind of EXEC ... END-EXEC block, selected with -exec=.
 */
public interface ExecHandlerIntf {
	boolean init(Pcc p, TokenManager t, boolean generatedCode);

	HashSet getAllMacros();

	String getMacro(Token kw, TokenManager tm, Errors err)
			throws EndOfProgramException, MalformedDataNameException, GeneralErrorException;

	Verb parse(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException;

	Reader getReader(Reader stream, OptionList ol, LinkedList stk);
}
