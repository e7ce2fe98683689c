/*
 * A single method takes a parsed program and produces its source; each implementation decides how.
 */
package com.veltera.compiler.phases;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.GeneralErrorException;

/**
 * The back end of a compilation, created by PhasesFactory from the options.
 */
public interface Phases {
	void generateSourceCode(CobolProgram program) throws GeneralErrorException;
}
