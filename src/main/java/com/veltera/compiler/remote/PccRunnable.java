/*
 * Declares a single operation that compiles one source from the given Reader and returns the
 * resulting Pcc, or throws ErrorInCompilationException.
 */
package com.veltera.compiler.remote;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.interfaces.compiler.FileFinder;

import java.io.Reader;

public interface PccRunnable {

	public abstract Pcc run(String sourcefile,
			String fullClassName, OptionList cob_opt, String sourcePath,
			Errors errors, Reader in, boolean converted, FileFinder fileFinder) 
			throws ErrorInCompilationException;

}
