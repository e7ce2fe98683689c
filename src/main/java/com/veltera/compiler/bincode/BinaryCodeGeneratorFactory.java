/*
 * Chooses and assembles the BinaryCodeGenerator that compiles the generated Java, based on
 * compiler options and configuration. create(ol) returns a reflectively loaded native back end for
 * -xwhc, or otherwise picks a javac command and delegates to create(ol, javac). That method builds
 * an in-process or external compiler and then wraps it. Wrappers nest from the inside out, so the
 * outer source-deleting wrapper runs the inner SMAP step before it deletes the file.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.rts.Config;

import java.lang.reflect.Constructor;

public final class BinaryCodeGeneratorFactory {

    private BinaryCodeGeneratorFactory() {}

    public static BinaryCodeGenerator create(OptionList ol) {
        // The native back end is returned unwrapped, and any failure to load or construct it
        // becomes an Error.
        if (ol.getOption("-xwhc") != null) {
            try {
                Class clazz = BinaryCodeGeneratorFactory.class.getClassLoader()
                        .loadClass("com.veryant.vcobol.compiler.c.NativeCompiler");
                Class[] argTypes = { OptionList.class };
                Constructor cons = clazz.getConstructor(argTypes);
                Object[] args = { ol };
                BinaryCodeGenerator ret =
                    (BinaryCodeGenerator) cons.newInstance(args);
                return ret;
            } catch (Exception ex) {
                throw new Error(ex);
            }
        }
        String javac;
        // javac stays null when -sqlj is absent and the property is unset, which selects an
        // in-process compiler below.
        if (ol.getOption("-sqlj") != null) {
            javac = Config.getProperty(".compiler.sqlj", "sqlj");
        } else {
            javac = Config.getProperty(".compiler.javac", null);
        }
        return create(ol, javac);
    }

    public static BinaryCodeGenerator create(OptionList ol, String javac) {
        BinaryCodeGenerator ret;
        if (javac == null) {
            // With -xwhj a built-in compiler class is tried first; any exception while loading or
            // constructing it falls back to InProcessJavaCompiler.
            if (ol.getOption("-xwhj") != null) {
                //Try compiler JVM builtin.
                try {
                    Class clazz = BinaryCodeGeneratorFactory.class
                    .getClassLoader()
                    .loadClass(
                    "com.veryant.vcobol.compiler.java.Java6JavaCompiler");
                    Class[] argTypes = { OptionList.class };
                    Constructor cons = clazz.getConstructor(argTypes);
                    Object[] args = { ol };
                    ret = (BinaryCodeGenerator) cons.newInstance(args);

                } catch (Exception ex) {
                    //Failed load the java6 compiler..
                    ret = new InProcessJavaCompiler(ol);
                }
            } else {
                ret = new InProcessJavaCompiler(ol);
            }
        } else {
            ret = new ExternalJavaCompiler(ol, javac);
        }
        if (ol.getOption("-g") != null) {
            ret = new SMAPBinaryCodeWrapper(ret);
        }
        // Without -jj, the Java source is deleted after a compile that returns 0.
        if (ol.getOption("-jj") == null) {
            ret = new DeleteJavaSourceWrapper(ret);
        }
        return ret;
    }

    
}
