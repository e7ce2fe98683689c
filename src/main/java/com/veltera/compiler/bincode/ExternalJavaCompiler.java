/*
 * Compiles a Java unit by running an external compiler process. The constructor fixes the
 * executable and the configured options once. Each task copies them, appends the source path
 * option and the unit, runs the process and returns its exit code as an Integer, which the
 * wrappers compare with zero.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExternalJavaCompiler extends AbstractJavaCompiler {
    private final List options;

    public ExternalJavaCompiler(OptionList ol, String javac) {
        super(ol);
        List cmdLine = new ArrayList();
        cmdLine.add(javac);
        addCompilerOptions(cmdLine);
        options = Collections.unmodifiableList(cmdLine);
    }

    protected Callable getCompilationTaskImpl(final String sourceUnit) {
        return new Callable() {
            public Object call() throws IOException, InterruptedException {
                List cmdLineList = new ArrayList();
                cmdLineList.addAll(options);
                addSourcePathOption(cmdLineList, sourceUnit);
                cmdLineList.add(sourceUnit);
                String[] cmdLine =
                    (String[]) cmdLineList.toArray(new String[0]);
                Process p = Runtime.getRuntime().exec(cmdLine);
                // Both output streams are drained on their own threads while waitFor blocks, so
                // the child cannot stall on a full pipe; their lines are echoed to this process's
                // stdout and stderr.
                new StreamDrainer(p.getInputStream(), System.out).start();
                new StreamDrainer(p.getErrorStream(), System.err).start();
                int ret = p.waitFor();
                return new Integer(ret);
            }
        };
    }

    /**
     * Copies an input stream line by line to a PrintStream until end of stream; an IOException
     * ends the copy silently.
     */
    private static class StreamDrainer extends Thread {
        private final InputStream input;

        private final PrintStream output;

        public StreamDrainer(InputStream input, PrintStream output) {
            this.input = input;
            this.output = output;
        }

        public void run() {
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            String s;
            try {
                while ((s = in.readLine()) != null) {
                    output.println(s);
                }
            } catch (IOException ex) {
                //Ignore.
            }
        }
    }

}
