/*
 * Implements Phases by having the program generate its own code through doCode; it holds no state.
 */
package com.veltera.compiler;

import com.veltera.compiler.phases.Phases;

/**
 * The standard back end: it writes the Java source of the program.
 */
public class StandardPhases implements Phases {
	public StandardPhases() {
	}

	public void generateSourceCode(CobolProgram program) throws GeneralErrorException {
		program.doCode();
	}
}
