/*
 * Writes one text file of COBOL-style "*>" comment lines and level-78 constants for each class
 * named on the command line and for every superclass above it. Each file describes the JavaBeans
 * events, properties and methods that its class declares itself. main reads the optional -p prefix
 * and the trailing -d directory, walks each class hierarchy from the root down, and passes every
 * class not yet seen to printInfo. The overwrite flags are shared by all printInfo calls in a run,
 * so an All or None answer also settles every later existing file.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CopyGen {
    private static boolean overwriteAll = false;
    private static boolean overwriteNone = false;

    public static void main(String[] args) {
        // The flags are static, so they are reset here; otherwise answers from an earlier call of
        // main in the same JVM would carry over.
        overwriteAll = false;
        overwriteNone = false;
        String usage = "usage: java CopyGen [-p package] cls1 [ cls2 ... clsN] [-d outputDir]";

        Config.markNoVelteraRuntimeThread();
        if (args.length == 0) {
            System.err.println(usage);
            System.exit(-1);
        }

        // Check if last 2 arguments define the output directory
        String dirname = ".";
        boolean dirnameSet = false;
        // -d is recognised only as the last two arguments and only when another argument comes
        // before them: "Foo -d out" sets out, but "-d out" alone is read as two class names.
        if (args.length >= 3 && args[args.length - 2].equalsIgnoreCase("-d")) {
            dirname = args[args.length - 1];
            dirnameSet = true;
        }
        // The default "." is checked too, so a missing or non-directory path stops the run before
        // any class is loaded.
        File outdir = new File(dirname);
        if (!outdir.exists() || !outdir.isDirectory()) {
            System.err.println("ERROR: directory " + dirname
                    + " does not exist!");
            System.exit(-2);
        }

        String packagename = "";
        boolean packagenameSet = false;
        // -p must be the first two arguments; with -d as well, at least five arguments are needed
        // so that a class name sits between the pairs, e.g. "-p pkg Foo -d out".
        if (args.length >= 3 && args[0].equalsIgnoreCase("-p")) {
            if (dirnameSet && args.length < 5) {
                System.err.println(usage);
                System.exit(-1);
            }
            packagename = args[1];
            packagenameSet = true;
        }

        // Keyed by Class, so a shared ancestor such as java.lang.Object gets one file per run
        // however many named classes extend it.
        Hashtable foundClasses = new Hashtable();

        int i = 0;
        if (packagenameSet) {
            i = 2;
        }
        int end = args.length;
        if (dirnameSet) {
            end = args.length - 2;
        }

        for (; i < end; i++) {
            String className = "";
            if (packagenameSet) {
                className += packagename + ".";
            }
            className += args[i];
            try {
                Class cls = Class.forName(className);
                // Builds the chain root first: for C extends B extends Object the loop inserts C
                // and then B at the front, and the final add puts Object first, giving [Object, B,
                // C].
                Vector v = new Vector();
                Class superCls = cls.getSuperclass();
                for (; superCls != null; superCls = cls.getSuperclass()) {
                    v.add(0, cls);
                    cls = superCls;
                }
                v.add(0, cls);
                Enumeration e = v.elements();
                while (e.hasMoreElements()) {
                    Class cl = (Class) e.nextElement();
                    if (!foundClasses.containsKey(cl)) {
                        foundClasses.put(cl, cl);
                        printInfo(cl, dirname);
                    }
                }
            } catch (Exception e) {
                // A class that fails to load, introspect or write is reported and skipped, and the
                // remaining arguments still run.
                e.printStackTrace();
            }
        }
    }

    private static void printInfo(Class cls, String dirname) throws Exception {

        // Stopping introspection at the direct superclass leaves out inherited members, which go
        // into the ancestors' own files; only a class with no superclass is introspected in full.
        Class stopCls = cls.getSuperclass();
        BeanInfo bInfo;
        if (stopCls != null) {
            bInfo = Introspector.getBeanInfo(cls, stopCls);
        } else {
            bInfo = Introspector.getBeanInfo(cls);
        }
        String beanName = bInfo.getBeanDescriptor().getName();

        // e.g. a bean named Button with dirname "out" gives out/button.def on a Unix-like system.
        String filename = dirname + File.separator + beanName.toLowerCase()
                + ".def";

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        if (new File(filename).exists()) {

            if (overwriteNone) {
                return;
            }

            if (!overwriteAll) {

                while (true) {
                    System.out.print("File '" + filename
                            + "' already exists. Overwrite it? "
                            + "[y]es [n]o [A]ll [N]one ");
                    String line;
                    try {
                        line = in.readLine();
                    } catch (IOException e) {
                        continue;
                    }

                    // An answer counts when it is a case-sensitive prefix of a word: "y" is yes,
                    // "n" no, "N" None, "A" All. An empty line matches "no" first and skips the
                    // file, and anything else, such as "a", asks again.
                    if ("yes".startsWith(line) || "no".startsWith(line)
                            || "All".startsWith(line)
                            || "None".startsWith(line)) {
                        if ("no".startsWith(line)) {
                            return;
                        } else if ("None".startsWith(line)) {
                            overwriteNone = true;
                            return;
                        } else if ("All".startsWith(line)) {
                            overwriteAll = true;
                        }
                        break;
                    }

                }
            }

        }

        System.out.println("Generating file '" + filename + "' ...");

        PrintStream out = new PrintStream(new FileOutputStream(filename));
        out.println("       >>SOURCE FORMAT FREE");
        out.println();
        out.println("*>   Class " + beanName.toUpperCase());
        printSuperclassRef(cls, out);
        out.println();
        out.println();

        EventSetDescriptor[] events = bInfo.getEventSetDescriptors();
        for (int i = 0; i < events.length; i++) {
            printEventInfo(beanName, events[i], out);
        }

        PropertyDescriptor[] properties = bInfo.getPropertyDescriptors();
        // The property heading appears only when there is at least one property, while the method
        // heading below is always written.
        if (properties != null && properties.length > 0) {
            out.println();
            out.println("*>   Control Properties.");
            out.println();
            for (int i = 0; i < properties.length; i++) {
                printPropertyInfo(properties[i], out);
            }
        }

        MethodDescriptor[] methods = bInfo.getMethodDescriptors();
        // Sorting by name keeps overloads together, and because Arrays.sort on objects is stable
        // they stay in the introspector's order.
        Arrays.sort(methods, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((MethodDescriptor) o1).getMethod().getName().compareTo(
                        ((MethodDescriptor) o2).getMethod().getName());
            }

            public boolean equals(Object o) {
                return false;
            }
        });
        out.println();
        out.println();
        out.println("*>   Control Methods.");
        out.println();
        for (int i = 0; i < methods.length; i++) {
            printMethodInfo(methods[i].getMethod(), out);
        }

        out.println();
        out.println("       >>SOURCE FORMAT PREVIOUS");
        out.close();

        System.out.println("Done.");

    }

    /**
     * Takes the event class from the first parameter of the first listener method and then writes
     * one constant per listener method; an event set without listener methods writes nothing.
     */
    private static void printEventInfo(String beanName, EventSetDescriptor e,
            PrintStream out) throws Exception {

        String name = e.getName();
        MethodDescriptor[] methods = e.getListenerMethodDescriptors();
        if (methods == null || methods.length <= 0) {
            return;
        }
        Class[] parameterTypes = methods[0].getMethod().getParameterTypes();
        out.println("*>   " + name.toUpperCase() + " event definitions, "
                + "Class: " + parameterTypes[0].getName() + ".");
        out.println();

        for (int i = 0; i < methods.length; i++) {
            String methName = methods[i].getName();
            // The id is computed from the upper-cased name, so names that differ only in case get
            // the same value.
            int id = Factory.getHashcode(methName.toUpperCase());
            // e.g. bean Button with listener method actionPerformed writes "78
            // Button-actionPerformed value <id>.", followed by " | (d1,d2)" when there are
            // parameter descriptors.
            out.print("78 " + beanName + "-" + methName + " value " + id
                    + ".");
            ParameterDescriptor[] params = methods[i].getParameterDescriptors();
            if (params != null && params.length > 0) {
                out.print(" | (" + params[0].getShortDescription());
                for (int j = 1; j < params.length; j++) {
                    out.print("," + params[j].getShortDescription());
                }
                out.print(")");
            }

            out.println();
        }
        out.println();
        out.println();
    }

    /**
     * A property whose type is null, such as one that has only indexed accessors, is skipped.
     */
    private static void printPropertyInfo(PropertyDescriptor p, PrintStream out) {
        Class propertyType = p.getPropertyType();
        if (propertyType != null) {
            out.print("*> name: " + p.getName() + " , type: ");
            // isAssignableFrom on a primitive class is true only for that same primitive, so boxed
            // types such as java.lang.Integer fall through to object reference.
            if (propertyType.isAssignableFrom(Integer.TYPE)
                    || propertyType.isAssignableFrom(Byte.TYPE)
                    || propertyType.isAssignableFrom(Long.TYPE)
                    || propertyType.isAssignableFrom(Short.TYPE)) {
                out.print("numeric integer");
            } else if (propertyType.isAssignableFrom(Boolean.TYPE)) {
                out.print("numeric integer [values 0/1]");
            } else if (propertyType.isAssignableFrom(Double.TYPE)
                    || propertyType.isAssignableFrom(Float.TYPE)) {
                out.print("numeric not integer");
            } else if (propertyType.isAssignableFrom(Character.TYPE)
                    || propertyType.getName().equals("java.lang.String")) {
                out.print("alphanumeric");
            } else if (propertyType.getName().equals("java.awt.Image")
                    || propertyType.getName().equals("javax.swing.Icon")) {
                // Image and Icon are matched by exact class name only, so an implementation such
                // as javax.swing.ImageIcon is written as a plain object reference.
                out.print("numeric integer or object reference");
            } else {
                out.print("object reference");
            }

            // e.g. a String property with a getter and a setter gives "*> name: text , type:
            // alphanumeric (java.lang.String) r/w".
            out.print(" (" + propertyType.getName() + ")");

            if (p.getReadMethod() != null) {
                if (p.getWriteMethod() != null) {
                    out.println(" r/w");
                } else {
                    out.println(" r");
                }
            } else {
                out.println(" w");
            }

        }
    }

    /**
     * Lists the file name of every ancestor, nearest first, lowercased in the same way printInfo
     * names its files; e.g. java.awt.Button gives "see also component.def object.def".
     */
    private static void printSuperclassRef(Class cls, PrintStream out)
            throws Exception {
        if (cls.getSuperclass() == null) {
            return;
        }
        Class sc = cls.getSuperclass();
        out.print("*>   see also ");
        while (sc != null) {
            out.print(Introspector.getBeanInfo(sc).getBeanDescriptor()
                    .getName().toLowerCase()
                    + ".def ");
            sc = sc.getSuperclass();
        }
        out.println();
    }

    private static void printMethodInfo(Method m, PrintStream out)
            throws Exception {
        out.print("*> ");
        out.print(typeToString(m.getReturnType()) + " " + m.getName() + "(");
        Class[] pt = m.getParameterTypes();
        if (pt.length > 0) {
            out.print(typeToString(pt[0]));
        }
        for (int i = 1; i < pt.length; i++) {
            out.print("," + typeToString(pt[i]));
        }
        out.println(")");
    }

    /**
     * getName writes arrays in descriptor form such as "[[I", so the component types are peeled
     * off and one "[]" is added back per level, turning int[][] into "int[][]".
     */
    private static String typeToString(Class c) throws Exception {
        int dimensions = 0;
        while (c.isArray()) {
            c = c.getComponentType();
            dimensions++;
        }
        String result = c.getName();
        for (int i = 0; i < dimensions; i++) {
            result += "[]";
        }
        return result;
    }
}
