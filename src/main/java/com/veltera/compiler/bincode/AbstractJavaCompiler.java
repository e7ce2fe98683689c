/*
 * Shared base for Java compiler back ends. addCompilerOptions turns whitespace-separated options
 * from the .compiler.javac.options property and the -jo= option into an argument list, and
 * addSourcePathOption later adds a -sourcepath for each unit. addCompilerOptions must run first,
 * because it is what stores any -sourcepath value in the sourcePath field instead of passing it
 * through.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.rts.Config;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

public abstract class AbstractJavaCompiler implements BinaryCodeGenerator {
	private final OptionList optionList; 	
    private String sourcePath;

	public AbstractJavaCompiler(OptionList optionList) {
		this.optionList = optionList;
	}
	
    protected final void addCompilerOptions(List list) {
        String conf = Config.getProperty(".compiler.javac.options", null);
        if (conf != null) {
            StringTokenizer st = new StringTokenizer(conf);
            while (st.hasMoreTokens()) {
                String tk = st.nextToken();
                // The -sourcepath flag and its value are kept out of the list; a trailing flag
                // with no value is dropped.
                if ("-sourcepath".equals(tk)) {
                    if (st.hasMoreTokens()) {
                        sourcePath = st.nextToken();
                    }
                } else {
                    list.add(tk);
                }
            }
        }
        // Read after the property, so a -sourcepath given here replaces the one from the property.
        String jcOpt = optionList.getOption("-jo=");
        if (jcOpt != null) {
            StringTokenizer st = new StringTokenizer(jcOpt);
            while (st.hasMoreTokens()) {
                String tk = st.nextToken();
                if ("-sourcepath".equals(tk)) {
                    if (st.hasMoreTokens()) {
                        sourcePath = st.nextToken();
                    }
                } else {
                    list.add(tk);
                }
            }
        }
    }

    protected final void addSourcePathOption(List list, String sourceUnit) {
        String dir = new File(sourceUnit).getParent();
        String sp = sourcePath;
        // The unit's directory is appended to any configured path, so sourcePath lib with unit
        // out/Prog.java gives lib, the path separator, then out; with neither present, no option
        // is added.
        if (dir != null) {
            if (sp != null && sp.length() > 0) {
                sp = sp + File.pathSeparator + dir;
            } else {
                sp = dir;
            }
        }
        if (sp != null) {
            list.add("-sourcepath");
            list.add(sp);
        }
    }

    public final Callable getCompilationTask(String sourceUnit) {
        return getCompilationTaskImpl(sourceUnit);
    }

    protected abstract Callable getCompilationTaskImpl(String sourceUnit);

}
