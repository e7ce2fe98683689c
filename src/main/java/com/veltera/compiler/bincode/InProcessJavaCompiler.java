/*
 * Compiles a Java unit inside this JVM through the javac Main entry point and returns its result
 * code as an Integer.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.sun.tools.javac.Main;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InProcessJavaCompiler extends AbstractJavaCompiler {
	private final List options;

    public InProcessJavaCompiler(OptionList ol) {
    	super(ol);
        List cmdLine = new ArrayList();
        addCompilerOptions(cmdLine);
        options = Collections.unmodifiableList(cmdLine);
    }
    
    protected Callable getCompilationTaskImpl(final String sourceUnit) {
        // Unlike the external compiler, the argument array is built when the task is requested,
        // not when it is called.
        List cmdLineList = new ArrayList();
        cmdLineList.addAll(options);
        addSourcePathOption(cmdLineList, sourceUnit);
        cmdLineList.add(sourceUnit);
        String[] cmdLine = (String[]) cmdLineList.toArray(new String[0]);
        return new Callable() {
        	public Object call() throws Exception {
        		StringWriter errMsgs = new StringWriter();
        		// Messages go to a buffer and are printed to stderr only for a nonzero code, so
        		// any output from a successful compile is discarded.
        		int compileReturnCode = Main.compile(cmdLine, new PrintWriter(errMsgs));
        		if (compileReturnCode != 0) {
        			System.err.print(errMsgs);
        		}
        		return new Integer(compileReturnCode);
        	}
        };
    }
}
