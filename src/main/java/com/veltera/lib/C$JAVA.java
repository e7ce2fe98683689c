/*
 * Lets COBOL programs work with Java: call reads an opcode from its first argument and dispatches
 * to object creation, method invocation, array handling or system-property setting, then returns a
 * status code or a handle. Java objects never reach COBOL directly. They are registered in
 * UserHandles, COBOL keeps the integer handle, and later calls turn that number back into the
 * object. Constructor and method arguments are described by a JNI-style signature.
 * ClassesAndObjects parses it into parameter classes and argument values converted from the COBOL
 * variables that follow it. Values flow back through getFromObject, getArrayElem and setArrayElem,
 * which choose a conversion from the runtime type of the Java value or array.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * C$JAVA library routine: creates Java objects and arrays, invokes methods
 * through JNI-like signatures and moves values between COBOL variables and Java.
 */
public class C$JAVA implements VelteraCall {

    /**
     * Operation codes, read from the first COBOL argument of call. Several codes share one case in
     * the switch below. Codes with no case of their own reach the default branch and yield
     * CJAVA_INVALIDARG.
     */
    private static final int CJAVA_NEW          = 0x01;
    private static final int CJAVA_DELETE       = 0x02;
    private static final int CJAVA_CREATE       = 0x03;
    private static final int CJAVA_DESTROY      = 0x04;
    private static final int CJAVA_INVOKE       = 0x07;
    private static final int CJAVA_CALL         = 0x08;
    private static final int CJAVA_CALLNONVIRTUAL = 0x09;
    private static final int CJAVA_CALLSTATIC   = 0x0A;
    private static final int CJAVA_NEWARRAY     = 0x0B;
    private static final int CJAVA_DESTROYARRAY = 0x0C;
    private static final int CJAVA_SETARRAYELEMENT = 0x0D;
    private static final int CJAVA_GETARRAYELEMENT = 0x0E;
    private static final int CJAVA_CLEARARRAY   = 0x0F;
    private static final int CJAVA_CONVERTARRAYTOTABLE  = 0x10;
    private static final int CJAVA_LOGMESSAGE   = 0x11;
    private static final int CJAVA_CREATEARRAY  = 0x12;
    private static final int CJAVA_CONVERTTABLETOARRAY = 0x13;
    private static final int CJAVA_LOADCLASS    = 0x14;
    private static final int CJAVA_DBCONNECT    = 0x15;
    private static final int CJAVA_DBQUERY      = 0x16;
    private static final int CJAVA_NEWREMOTEOBJECT = 0x17;
    private static final int CJAVA_STARTREMOTESERVER = 0x18;
    private static final int CJAVA_SETARRAYREGION = 0x19;
    private static final int CJAVA_GETARRAYREGION = 0x1a;
    private static final int CJAVA_GETEXCEPTIONOBJECT = 0x1b;
    private static final int CJAVA_SETSYSTEMPROPERTY = 0x1c;
    private static final int CJAVA_CALLJAVAMAIN = 0x1d;

    /**
     * Element-type codes passed as the second argument of CJAVA_NEWARRAY and CJAVA_CREATEARRAY.
     * They select which kind of Java array is allocated; the trailing comments give their decimal
     * values.
     */
    private static final int CJAVA_OBJECTARRAY  = 0x12c;    // 300
    private static final int CJAVA_BOOLEANARRAY = 0x12d;    // 301
    private static final int CJAVA_BYTEARRAY    = 0x12e;    // 302
    private static final int CJAVA_CHARARRAY    = 0x12f;    // 303
    private static final int CJAVA_SHORTARRAY   = 0x130;    // 304
    private static final int CJAVA_INTARRAY     = 0x131;    // 305
    private static final int CJAVA_LONGARRAY    = 0x132;    // 306
    private static final int CJAVA_FLOATARRAY   = 0x133;    // 307
    private static final int CJAVA_DOUBLEARRAY  = 0x134;    // 308
    private static final int CJAVA_STRINGARRAY  = 0x135;    // 309

    //value return by C$JAVA function
    private static final int CJAVA_SUCCESS      = 0;
    /**
     * Negative status codes returned by call. Zero means success, except that the creation opcodes
     * return the new object's handle instead of CJAVA_SUCCESS.
     */
    private static final int CJAVA_INVALIDARG   = -1;       // id is not defined or wrong parms
    private static final int CJAVA_INVALIDSIGNATURE = -2;   // wrong JNI signature information
    private static final int CJAVA_CLASSNOTFOUND= -3;       // couldn't find class
    private static final int CJAVA_METHODNOTFOUND=-4;       // couldn't find method
    private static final int CJAVA_INVALIDPARAMTYPE = -5;   // the paramn type is not supported
    private static final int CJAVA_JAVALIBNOTLOADED= -6;    // the java library was not loaded
    private static final int CJAVA_MEMNOTALLOC  = -7;       // memory allocation
    private static final int CJAVA_INVALIDOPCODE= -8;       // cjava operation invalid
    private static final int CJAVA_NOMEMORY     = -9;       // out of memory
    private static final int CJAVA_METHODFAILED = -10;      // new, invoke or other problems
    private static final int CJAVA_MISSINGPARAM = -11;      // invalid argument number
    private static final int CJAVA_INVALIDINDEX = -12;      // invalid index function
    private static final int CJAVA_EXCEPTIONOCCURRED = -13; // exception while creating the object

    //element types of Java arrays
    private static final int T_ARRAY_NO                 = 0;
    /**
     * Internal array kinds produced by getArrayType and consumed by getArrayElem, setArrayElem and
     * clearArray. The zero value T_ARRAY_NO marks a value that is not an array, and those helpers
     * answer it with CJAVA_INVALIDARG.
     */
    private static final int T_ARRAY_BOOLEAN            = 1;
    private static final int T_ARRAY_BYTE               = 2;
    private static final int T_ARRAY_CHAR               = 3;
    private static final int T_ARRAY_SHORT              = 4;
    private static final int T_ARRAY_INT                = 5;
    private static final int T_ARRAY_LONG               = 6;
    private static final int T_ARRAY_FLOAT              = 7;
    private static final int T_ARRAY_DOUBLE             = 8;
    private static final int T_ARRAY_STRING             = 9;
    private static final int T_ARRAY_OBJECT             = 0xa;

    /**
     * Parses a JNI-style signature such as "(ILjava/lang/String;)V" into the parameter classes
     * needed for reflective lookup, plus matching argument values converted from COBOL variables.
     * All three fields are null when the signature does not start with '(' or when the arguments
     * run out, and every caller tests classes for null before using the result.
     */
    private static class ClassesAndObjects {
        /**
         * Parameter types in signature order, passed to getConstructor or getMethod, so they must
         * match the Java declaration exactly.
         */
        final Class[] classes;
        /**
         * Argument values parallel to classes, passed to newInstance or invoke. An entry stays
         * null when the COBOL variable cannot be converted to its declared type.
         */
        final Object[] objects;
        /**
         * Type parsed after the closing parenthesis, for example void.class for a trailing 'V'.
         */
        final Class returnClass;
        
        /**
         * args[firstIndex] supplies the first parameter's value, args[firstIndex+1] the second,
         * and so on. For example, with firstIndex 3 and the signature "(IZ)V", argv[3] becomes an
         * Integer and argv[4] a Boolean.
         */
        ClassesAndObjects(String signature, ICobolVar[] args, int firstIndex) throws ClassNotFoundException {
            if (signature.charAt(0) == '(') {
                int len = signature.length();
                // A one-element array, so that getJNIClass can advance this shared parse position
                // through its parameter.
                int[] i = {1};
                int count = 0;
                // Each parameter takes at least one signature character, so the signature length
                // is an upper bound on the parameter count.
                Class[] tmpClasses = new Class[len];
                Object[] tmpArgs = new Object[len];
                while (i[0] < len) {
                    try {
                        tmpClasses[count] = getJNIClass(signature, i, args, firstIndex + count, tmpArgs, count);
                        // getJNIClass returns null at ')' and steps past it, which ends the
                        // parameter list with i[0] on the return type.
                        if (tmpClasses[count]==null) break;
                    } catch (IndexOutOfBoundsException ex) {
                        // Reached when the signature lists more parameters than there are COBOL
                        // arguments (cv[cidx] runs past the array end) or when parsing runs off
                        // the end of the string. The null fields make the caller report
                        // CJAVA_INVALIDARG.
                        classes=null;
                        objects=null;
                        returnClass=null;
                        return;
                    }
                    count++;
                }
                // Passing a null cv makes getJNIClass parse only the return type, without reading
                // or converting any argument.
                returnClass = getJNIClass(signature, i, null, 0, null, 0);
                // Copies the oversized temporaries into arrays of exactly count entries, so their
                // length matches the reflected parameter list.
                classes = new Class[count];
                objects = new Object[count];
                for (int j=0; j<count; j++) {
                    classes[j] = tmpClasses[j];
                    objects[j] = tmpArgs[j];
                }
            } else {
                // A signature that does not begin with '(' is not parsed at all; the callers then
                // return CJAVA_INVALIDARG.
                classes = null;
                objects = null;
                returnClass = null;
            }
        }
        
        /**
         * Get recursively the first subvariable of cv.
         */
        private static final ICobolVar getChild(ICobolVar cv) {
            // Descends along first children only. For a group whose first item is an OCCURS table
            // of numbers, it returns that elementary item, which getJNIClass then reads occurrence
            // by occurrence. It returns null for a variable without children.
            Enumeration children = cv.getChildren();
            ICobolVar result;
            if (children.hasMoreElements()) {
                result = (ICobolVar)children.nextElement();
                ICobolVar child;
                if ((child=getChild(result))!=null)
                    result = child;
            } else
                result = null;
            return result;
        }
        
        /**
         * Get the Class from the JNI signature and fill the objs array.
         * It returns:
         * <ul>
         * <li>null if signature[idx[0]]==')'
         * <li>the specified class if parsing went right
         * </ul>
         * In idx[0] is returned the index at which the parsing went last.
         */
        private static final Class getJNIClass(String signature, int[] idx, ICobolVar[] cv, int cidx, Object[] objs, int oidx) throws ClassNotFoundException {
            // Follows the same grammar as the outer getJNIClass, and also converts cv[cidx] into
            // objs[oidx] when cv is not null. On return, idx[0] points just past the parsed type.
            char c = signature.charAt(idx[0]);
            boolean array;
            // A leading '[' marks a one-dimensional array of the following type. Only one '[' is
            // consumed, so a second '[' reaches the default case and throws
            // ClassNotFoundException.
            if (c == '[') {
                array = true;
                c = signature.charAt(++idx[0]);
            } else
                array = false;
            Class result;
            switch (c) {
            case ')':
                result = null;
                // Unlike the outer getJNIClass, this version steps past ')' so that the
                // constructor can go straight on to parse the return type.
                idx[0] += 1;
                break;
            case 'Z':
                if (array) {
                    result = boolean[].class;
                    if (cv != null) {
                        // A numeric argument is treated as a handle. getId yields the registered
                        // object, which is used only if it is already a boolean[]; otherwise the
                        // slot stays null.
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof boolean[])
                                objs[oidx] = (boolean[])o;
                        } else {
                            // A non-numeric argument is treated as a COBOL table. Its first
                            // elementary descendant is read by 1-based occurrence into a new Java
                            // array sized by the innermost dimension, so OCCURS 5 yields
                            // boolean[5] filled from occurrences 1 to 5.
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                boolean[] arr;
                                objs[oidx] = arr = new boolean[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).toboolean();
                                }
                            }
                        }
                    }
                } else {
                    // A scalar value is boxed so it fits in the Object[] given to reflection,
                    // which unboxes it again to match boolean.class.
                    result = boolean.class;
                    if (cv != null)
                        objs[oidx] = new Boolean(cv[cidx].toboolean());
                }
                idx[0] += 1;
                break;
            // The letters B, C, S, I, J, F and D follow the same three paths as Z (handle, table
            // or scalar), each with its own to-conversion on the COBOL variable.
            case 'B':
                if (array) {
                    result = byte[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof byte[])
                                objs[oidx] = (byte[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                byte[] arr;
                                objs[oidx] = arr = new byte[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).tobyte();
                                }
                            }
                        }
                    }
                } else {
                    result = byte.class;
                    if (cv != null)
                        objs[oidx] = new Byte(cv[cidx].tobyte());
                }
                idx[0] += 1;
                break;
            case 'C':
                if (array) {
                    result = char[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof char[])
                                objs[oidx] = (char[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                char[] arr;
                                objs[oidx] = arr = new char[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).tochar();
                                }
                            }
                        }
                    }
                } else {
                    result = char.class;
                    if (cv != null)
                        objs[oidx] = new Character(cv[cidx].tochar());
                }
                idx[0] += 1;
                break;
            case 'S':
                if (array) {
                    result = short[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof short[])
                                objs[oidx] = (short[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                short[] arr;
                                objs[oidx] = arr = new short[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).toshort();
                                }
                            }
                        }
                    }
                } else {
                    result = short.class;
                    if (cv != null)
                        objs[oidx] = new Short(cv[cidx].toshort());
                }
                idx[0] += 1;
                break;
            case 'I':
                if (array) {
                    result = int[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof int[])
                                objs[oidx] = (int[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                int[] arr;
                                objs[oidx] = arr = new int[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).toint();
                                }
                            }
                        }
                    }
                } else {
                    result = int.class;
                    if (cv != null)
                        objs[oidx] = new Integer(cv[cidx].toint());
                }
                idx[0] += 1;
                break;
            case 'J':
                if (array) {
                    result = long[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof long[])
                                objs[oidx] = (long[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                long[] arr;
                                objs[oidx] = arr = new long[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).tolong();
                                }
                            }
                        }
                    }
                } else {
                    result = long.class;
                    if (cv != null)
                        objs[oidx] = new Long(cv[cidx].tolong());
                }
                idx[0] += 1;
                break;
            case 'F':
                if (array) {
                    result = float[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof float[])
                                objs[oidx] = (float[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                float[] arr;
                                objs[oidx] = arr = new float[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).tofloat();
                                }
                            }
                        }
                    }
                } else {
                    result = float.class;
                    if (cv != null)
                        objs[oidx] = new Float(cv[cidx].tofloat());
                }
                idx[0] += 1;
                break;
            case 'D':
                if (array) {
                    result = double[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof double[])
                                objs[oidx] = (double[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                double[] arr;
                                objs[oidx] = arr = new double[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).todouble();
                                }
                            }
                        }
                    }
                } else {
                    result = double.class;
                    if (cv != null)
                        objs[oidx] = new Double(cv[cidx].todouble());
                }
                idx[0] += 1;
                break;
            // 'V' is meaningful only as a return type. No argument is consumed and objs is not
            // touched.
            case 'V':
                result = void.class;
                idx[0] += 1;
                break;
            // 'X' is this grammar's shorthand for String. It converts like the "LString;" form
            // below: the variable's text for a scalar, and occurrence texts for a table.
            case 'X':
                if (array) {
                    result = String[].class;
                    if (cv != null) {
                        if (cv[cidx] instanceof INumericVar) {
                            Object o = ((INumericVar)cv[cidx]).getId();
                            if (o instanceof String[])
                                objs[oidx] = (String[])o;
                        } else {
                            ICobolVar child = getChild(cv[cidx]);
                            int[]dim;
                            if (child!=null && (dim=child.getDimensions())!=null) {
                                int size = dim[dim.length - 1];
                                String[] arr;
                                objs[oidx] = arr = new String[size];
                                for (int i=0; i < size; i++) {
                                    arr[i] = child.intIAt(i+1).toString();
                                }
                            }
                        }
                    }
                } else {
                    result = String.class;
                    if (cv != null)
                        objs[oidx] = cv[cidx].toString();
                }
                idx[0] += 1;
                break;
            case 'L':
                // Searches for the ';' that ends a class name. idx[0] still points at the 'L' at
                // this point.
                int semicolon = signature.indexOf(';', idx[0]);
                // If no ';' follows, the case falls through to default and throws
                // ClassNotFoundException.
                if (semicolon>0) {
                    // clazz keeps the leading 'L', so only the exact spelling "LString;" takes
                    // this shortcut. "Ljava/lang/String;" instead goes through Class.forName
                    // below.
                    String clazz = signature.substring(idx[0], semicolon);
                    if ("LString".equals(clazz)) {
                        if (array) {
                            result = String[].class;
                            if (cv != null) {
                                if (cv[cidx] instanceof INumericVar) {
                                    Object o = ((INumericVar)cv[cidx]).getId();
                                    if (o instanceof String[])
                                        objs[oidx] = (String[])o;
                                } else {
                                    ICobolVar child = getChild(cv[cidx]);
                                    int[]dim;
                                    if (child!=null && (dim=child.getDimensions())!=null) {
                                        int size = dim[dim.length - 1];
                                        String[] arr;
                                        objs[oidx] = arr = new String[size];
                                        for (int i=0; i < size; i++) {
                                            arr[i] = child.intIAt(i+1).toString();
                                        }
                                    }
                                }
                            }
                        } else {
                            result = String.class;
                            if (cv != null)
                                objs[oidx] = cv[cidx].toString();
                        }
                    } else {
                        // For arrays, idx[0] steps back onto '[' and the ';' is kept, giving
                        // "[Ljava/lang/Object;", which Class.forName accepts once slashes become
                        // dots. For scalars the 'L' is skipped, giving "java/lang/Object".
                        if (array)
                            clazz = signature.substring(--idx[0], semicolon + 1);
                        else
                            clazz = signature.substring(++idx[0], semicolon);
                        clazz = clazz.replace('/', '.');
                        result = Class.forName(clazz);
                        if (array) {
                            if (cv != null) {
                                if (cv[cidx] instanceof INumericVar) {
                                    Object o = ((INumericVar)cv[cidx]).getId();
                                    if (o instanceof Object[])
                                        objs[oidx] = (Object[])o;
                                } else {
                                    ICobolVar child = getChild(cv[cidx]);
                                    int[]dim;
                                    // Object arrays can only be built from a table whose
                                    // elementary item is numeric. Each occurrence is read as a
                                    // handle, and the object registered under it is stored.
                                    if (child!=null && child instanceof INumericVar && (dim=child.getDimensions())!=null) {
                                        int size = dim[dim.length - 1];
                                        Object[] arr;
                                        objs[oidx] = arr = new Object[size];
                                        for (int i=0; i < size; i++) {
                                            arr[i] = UserHandles.getId(child.intIAt(i+1).toint());
                                        }
                                    }
                                }
                            }
                        } else if (cv != null)  {
                            // A scalar String parameter takes the variable's text. Any other class
                            // needs a numeric variable holding a handle; otherwise the slot stays
                            // null.
                            if (result==String.class)
                                objs[oidx] = cv[cidx].toString();
                            else if (cv[cidx] instanceof INumericVar)
                                objs[oidx] = UserHandles.getId(cv[cidx].toint());
                        }
                    }
                    // Both branches leave idx[0] somewhere inside the name, so parsing always
                    // resumes right after the ';'.
                    idx[0] = semicolon;
                    idx[0] += 1;
                    break;
                }
            // Reached for unknown letters, and by fall-through for an 'L' with no ';'. The
            // unparsed rest of the signature becomes the exception message.
            default:
                throw new ClassNotFoundException(signature.substring(idx[0]));
            }
            return result;
        }
    }

    /* (non-Javadoc)
     * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
     */
    @Override
    public Object call(Object[] argv) {
        // Each argument must be an ICobolVar; any other type fails this cast with
        // ClassCastException.
        ICobolVar[] carg = new ICobolVar[argv.length];
        for (int i = argv.length - 1; i >= 0; i--)
            carg[i] = (ICobolVar)argv[i];
        // The int status or handle from the typed call is handed back to the runtime as a numeric
        // literal built by Factory.
        return Factory.getNumLiteral(call(carg), 18, 0, false);
    }

    /**
     * Dispatches on argv[0]. The meaning of argv[1] onward depends on the opcode. Returns a CJAVA_
     * status, or a handle from UserHandles for the creation opcodes.
     */
    public int call(ICobolVar[] argv) {
        int result;
        // At least an opcode and one operand are required; a call with fewer gets
        // CJAVA_MISSINGPARAM before any dispatch.
        if (argv.length > 1) {
            int opCode = argv[0].toint();
            
            switch (opCode) {
                case CJAVA_NEW:
                case CJAVA_CREATE:
                    try {
                        // Class names come from COBOL fields, so trailing padding is trimmed
                        // before the lookup.
                        Class clazz = Class.forName(argv[1].toString().trim());
                        // argv[2], when present, is a constructor signature whose arguments start
                        // at argv[3]. For example, "(I)V" with argv[3] holding 7 calls the public
                        // int constructor with 7.
                        if (argv.length > 2) {
                            ClassesAndObjects co = new ClassesAndObjects(argv[2].toString(), argv, 3);
                            if (co.classes==null) {
                                result = CJAVA_INVALIDARG;
                                break;
                            }
                            Constructor ct = clazz.getConstructor(co.classes);
                            Object obj = ct.newInstance(co.objects);
                            // On success the result is the handle of the new object, not
                            // CJAVA_SUCCESS. COBOL stores it for later CALL, array or DELETE
                            // opcodes.
                            result = UserHandles.ssetId(obj);
                        } else {
                            // Without a signature, the public no-argument constructor is used.
                            Object obj = clazz.newInstance();
                            result = UserHandles.ssetId(obj);
                        }
                    } catch (InstantiationException ex) {
                        result  = CJAVA_EXCEPTIONOCCURRED;
                    } catch (IllegalAccessException ex) {
                        result  = CJAVA_EXCEPTIONOCCURRED;
                    } catch (Exception ex) {
                        result  = CJAVA_EXCEPTIONOCCURRED;
                    }
                    break;
                case CJAVA_DELETE:
                case CJAVA_DESTROY:
                case CJAVA_DESTROYARRAY:
                    // Frees the handle only if it currently maps to an object. An unknown or
                    // already freed handle gives CJAVA_INVALIDARG, so a repeated delete is
                    // reported rather than ignored.
                    int hndl = argv[1].toint();
                    if (UserHandles.getId(hndl)!=null) {
                        UserHandles.free(hndl);
                        result = CJAVA_SUCCESS;
                    } else {
                        result = CJAVA_INVALIDARG;
                    }
                    break;
                case CJAVA_INVOKE:
                case CJAVA_CALLSTATIC:
                    // Needs the class name, method name and signature in argv[1] to argv[3];
                    // method parameters start at argv[4].
                    if (argv.length > 3) {
                        try {
                            Class clazz = Class.forName(argv[1].toString().trim());
                            ClassesAndObjects co = new ClassesAndObjects(argv[3].toString(), argv, 4);
                            if (co.classes==null) {
                                result = CJAVA_INVALIDARG;
                                break;
                            }
                            // getMethod finds public methods only, including inherited ones, and
                            // needs an exact match of the parsed parameter classes.
                            Method method = clazz.getMethod(argv[2].toString().trim(),
                                    co.classes);
                            // The null receiver works only for static methods. For an instance
                            // method, invoke throws NullPointerException, which is mapped to
                            // CJAVA_INVALIDARG below.
                            Object res = method.invoke(null, co.objects);
                            // The optional return variable sits right after the last argument. For
                            // "(II)I" the arguments are argv[4] and argv[5], and the result goes
                            // to argv[6] when argv has at least seven entries.
                            int retIdx = 4 + co.classes.length;
                            if (argv.length > retIdx) {
                                if (res != null)
                                    result = getFromObject(argv[retIdx], res);
                                else {
                                    // invoke yields null both for void methods and for null
                                    // results. Either way the return variable is reinitialised
                                    // instead of converted.
                                    argv[retIdx].initialize(null, null, true);
                                    result = CJAVA_SUCCESS;
                                }
                            } else
                                result = CJAVA_SUCCESS;
                        } catch (ClassNotFoundException ex) {
                            result = CJAVA_CLASSNOTFOUND;
                        } catch (NoSuchMethodException ex) {
                            result = CJAVA_METHODNOTFOUND;
                        } catch (IllegalAccessException ex) {
                            result = CJAVA_METHODFAILED;
                        } catch (InvocationTargetException ex) {
                            // An exception thrown by the called Java method itself arrives wrapped
                            // in InvocationTargetException.
                            result = CJAVA_METHODFAILED;
                        } catch (IllegalArgumentException ex) {
                            result = CJAVA_INVALIDARG;
                        } catch (NullPointerException ex) {
                            result = CJAVA_INVALIDARG;
                        }
                    } else
                        result = CJAVA_INVALIDARG;
                    break;
                case CJAVA_CALL:
                case CJAVA_CALLNONVIRTUAL:
                    // argv[1] must be a numeric variable holding the receiver's handle. The method
                    // name is argv[3], the signature argv[4], and parameters start at argv[5].
                    if (argv.length > 4 && argv[1] instanceof INumericVar) {
                        Object obj = UserHandles.getId(((INumericVar)argv[1]).toint());
                        if (obj!=null)
                            try {
                                // The method is looked up on the object's runtime class and
                                // dispatched through invoke, so CJAVA_CALLNONVIRTUAL behaves
                                // exactly like CJAVA_CALL.
                                Class clazz = obj.getClass();
                                ClassesAndObjects co = new ClassesAndObjects(argv[4].toString(), argv, 5);
                                if (co.classes==null) {
                                    result = CJAVA_INVALIDARG;
                                    break;
                                }
                                Method method = clazz.getMethod(argv[3].toString().trim(),
                                        co.classes);
                                Object res = method.invoke(obj, co.objects);
                                // The return slot follows the same rule as in the static case,
                                // shifted by one. For "(I)V", one argument sits in argv[5] and the
                                // return variable, if given, in argv[6].
                                int retIdx = 5 + co.classes.length;
                                if (argv.length > retIdx) {
                                    if (res != null)
                                        result = getFromObject(argv[retIdx], res);
                                    else {
                                        result = CJAVA_SUCCESS;
                                        argv[retIdx].initialize(null, null, true);
                                    }
                                } else
                                    result = CJAVA_SUCCESS;
                            } catch (ClassNotFoundException ex) {
                                result = CJAVA_CLASSNOTFOUND;
                            } catch (NoSuchMethodException ex) {
                                result = CJAVA_METHODNOTFOUND;
                            } catch (IllegalAccessException ex) {
                                result = CJAVA_METHODFAILED;
                            } catch (InvocationTargetException ex) {
                                result = CJAVA_METHODFAILED;
                            } catch (IllegalArgumentException ex) {
                                result = CJAVA_INVALIDARG;
                            }
                        else
                            result = CJAVA_INVALIDARG;
                    } else
                        result = CJAVA_INVALIDARG;
                    break;
                case CJAVA_NEWARRAY:
                case CJAVA_CREATEARRAY:
                    if (argv.length > 2) {
                        // argv[2] is the element count and argv[1] a code from CJAVA_OBJECTARRAY
                        // to CJAVA_STRINGARRAY. For example, 305 with a count of 10 creates
                        // int[10].
                        int size = argv[2].toint();
                        Object obj;
                        switch(argv[1].toint()) {
                        case CJAVA_OBJECTARRAY:
                            obj = new Object[size];
                            break;
                        case CJAVA_BOOLEANARRAY:
                            obj = new boolean[size];
                            break;
                        case CJAVA_BYTEARRAY:
                            obj = new byte[size];
                            break;
                        case CJAVA_CHARARRAY:
                            obj = new char[size];
                            break;
                        case CJAVA_SHORTARRAY:
                            obj = new short[size];
                            break;
                        case CJAVA_INTARRAY:
                            obj = new int[size];
                            break;
                        case CJAVA_LONGARRAY:
                            obj = new long[size];
                            break;
                        case CJAVA_FLOATARRAY:
                            obj = new float[size];
                            break;
                        case CJAVA_DOUBLEARRAY:
                            obj = new double[size];
                            break;
                        case CJAVA_STRINGARRAY:
                            obj = new String[size];
                            break;
                        default:
                            obj = null;
                            break;
                        }
                        // An unknown type code leaves obj null and yields CJAVA_INVALIDARG. On
                        // success the new array's handle is returned.
                        if (obj==null)
                            result = CJAVA_INVALIDARG;
                        else
                            result = UserHandles.ssetId(obj);
                    } else
                        result = CJAVA_MISSINGPARAM;
                    break;
                case CJAVA_SETARRAYELEMENT:
                    if (argv.length > 3 && argv[1] instanceof INumericVar) {
                        // argv[1] holds the array's handle; getId returns the registered array
                        // directly.
                        Object obj = ((INumericVar)argv[1]).getId();
                        // COBOL indexes are 1-based, so index 1 addresses element 0, and an index
                        // of 0 or below is rejected as CJAVA_INVALIDARG.
                        int idx = argv[2].toint() - 1;
                        if (obj!=null && idx>=0) {
                            int type = getArrayType(obj);
                            try {
                                result = setArrayElem(type, argv[3], obj, idx);
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                // An index past the array length surfaces here and is reported as
                                // CJAVA_INVALIDINDEX.
                                result = CJAVA_INVALIDINDEX;
                            }
                        } else
                            result = CJAVA_INVALIDARG;
                    } else
                        result = CJAVA_MISSINGPARAM;
                    break;
                case CJAVA_GETARRAYELEMENT:
                    if (argv.length > 3 && argv[1] instanceof INumericVar) {
                        // Mirror of CJAVA_SETARRAYELEMENT: the same argument positions, but the
                        // element is copied out into argv[3].
                        Object obj = ((INumericVar)argv[1]).getId();
                        int idx = argv[2].toint() - 1;
                        if (obj!=null && idx>=0) {
                            int type = getArrayType(obj);
                            try {
                                result = getArrayElem(type, argv[3], obj, idx);
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                result = CJAVA_INVALIDINDEX;
                            }
                        } else
                            result = CJAVA_INVALIDARG;
                    } else
                        result = CJAVA_MISSINGPARAM;
                    break;
                case CJAVA_CLEARARRAY:
                    // Resets every element in place to false, zero or null according to the array
                    // kind. A handle that does not map to an object gives CJAVA_INVALIDARG.
                    if (argv[1] instanceof INumericVar) {
                        Object obj = ((INumericVar)argv[1]).getId();
                        if (obj!=null) {
                            int type = getArrayType(obj);
                            result = clearArray(type, obj);
                        } else
                            result = CJAVA_INVALIDARG;
                    } else
                        result = CJAVA_INVALIDARG;
                    break;
                case CJAVA_CONVERTARRAYTOTABLE:
                    // argv[1] is the Java array's handle, argv[2] the element count, argv[3] the
                    // first Java index (0-based, used as given), and argv[4] an element of a
                    // one-dimensional COBOL table.
                    if(argv.length>4 && argv[1] instanceof INumericVar ){
                        Object obj = UserHandles.getId(((INumericVar)argv[1]).toint());
                        int nElem = argv[2].toint();
                        int idx0 = argv[3].toint();
                        int []dim = argv[4].getDimensions();
                        int offs = argv[4].getOffset();
                        if(obj!=null && dim.length==1){
                            int size = dim[dim.length - 1];
                            int cobIdx=1;
                            // Finds which occurrence argv[4] denotes by comparing storage offsets.
                            // If the caller passed TABLE(3), occurrence 3 shares its offset and
                            // copying starts there; if nothing matches, cobIdx ends at size+1.
                            while(cobIdx<=size &&
                                  argv[4].intIAt(cobIdx).getOffset()!=offs)
                                cobIdx++;
                            int type = getArrayType(obj);
                            result=CJAVA_SUCCESS;
                            // i walks COBOL occurrences and j walks Java indexes. The loop stops
                            // after nElem copies or at the first failed copy; for example, nElem
                            // 2, idx0 4 and cobIdx 3 copy Java [4] and [5] into occurrences 3 and
                            // 4.
                            for(int i=cobIdx,j=idx0,k=0;
                                k<nElem && result==CJAVA_SUCCESS;k++,i++,j++)
                                result = getArrayElem(type, argv[4].intIAt(i),obj,j);
                        } else
                            result = CJAVA_INVALIDARG;
                    } else 
                        result = CJAVA_MISSINGPARAM;
                    break;
                case CJAVA_CONVERTTABLETOARRAY:
                    // The reverse of CJAVA_CONVERTARRAYTOTABLE: the COBOL table is in argv[1] and
                    // the array handle in argv[4], while argv[2] and argv[3] keep the same
                    // meaning.
                    if(argv.length>4 && argv[4] instanceof INumericVar){
                        Object obj = UserHandles.getId(((INumericVar)argv[4]).toint());
                        int nElem = argv[2].toint();
                        int idx0  = argv[3].toint();
                        int []dim = argv[1].getDimensions();
                        int offs  = argv[1].getOffset();
                        if(obj!=null && dim.length==1){
                            int size = dim[dim.length - 1];
                            int cobIdx=1;
                            while(cobIdx<=size&&
                                  argv[1].intIAt(cobIdx).getOffset()!=offs)
                                cobIdx++;
                            int type = getArrayType(obj);
                            result=CJAVA_SUCCESS;
                            for(int i=cobIdx,j=idx0,k=0;
                                k<nElem && result==CJAVA_SUCCESS;k++,i++,j++)
                                result = setArrayElem(type,argv[1].intIAt(i),obj,j);
                        } else 
                            result = CJAVA_INVALIDARG;
                    } else 
                        result = CJAVA_MISSINGPARAM;
                    break;
                case CJAVA_SETSYSTEMPROPERTY:
                    if (argv.length > 2) {
                        // The key and value are trimmed of field padding and set as JVM system
                        // properties, which are visible to all code in the process.
                        String key = argv[1].toString().trim();
                        String value = argv[2].toString().trim();
                        System.setProperty(key, value);
                        result = CJAVA_SUCCESS;
                    } else
                        result = CJAVA_INVALIDARG;
                    break;
                case CJAVA_LOGMESSAGE:
                case CJAVA_DBCONNECT:
                case CJAVA_DBQUERY:
                case CJAVA_NEWREMOTEOBJECT:
                case CJAVA_STARTREMOTESERVER:
                case CJAVA_GETEXCEPTIONOBJECT:
                // The listed opcodes, and any code without its own case such as CJAVA_LOADCLASS or
                // the region copies, return CJAVA_INVALIDARG.
                default:
                    result = CJAVA_INVALIDARG;
                    break;
                // This case follows default in the source, but Java still matches it by value.
                case CJAVA_CALLJAVAMAIN:
                    try {
                        Class clazz = Class.forName(argv[1].toString().trim());
                        // Every argument after the class name becomes one main argument,
                        // untrimmed. An argv of length 4, for example, gives a two-element
                        // String[].
                        String[] args = new String[argv.length-2];
                        for (int i=0,k=2; k<argv.length; k++,i++)
                            args[i] = argv[k].toString();
                        // Looks up the public method main taking a single String[] parameter.
                        Method method = clazz.getMethod("main", new Class[] {args.getClass()});
                        // The String[] is wrapped in an Object[] so that invoke passes it as the
                        // single parameter instead of spreading its elements.
                        method.invoke(null, new Object[] {args});
                        result = CJAVA_SUCCESS;
                    } catch (ClassNotFoundException ex) {
                        result = CJAVA_CLASSNOTFOUND;
                    } catch (NoSuchMethodException ex) {
                        result = CJAVA_METHODNOTFOUND;
                    } catch (IllegalAccessException ex) {
                        result = CJAVA_METHODFAILED;
                    } catch (InvocationTargetException ex) {
                        result = CJAVA_METHODFAILED;
                    } catch (IllegalArgumentException ex) {
                        result = CJAVA_INVALIDARG;
                    }
                    break;
            }
        } else
            result = CJAVA_MISSINGPARAM;
        return result;
    }

    /**
     * Get one single JNI signature.
     * It returns:
     * <ul>
     * <li>null if signature[idx[0]]==')'
     * <li>the specified class if parsing went right
     * </ul>
     * In idx[0] is returned the index at which the parsing went last.
     */
    private static final Class getJNIClass(String signature, int[] idx) throws ClassNotFoundException {
        // Parses one type at idx[0] without reading or converting any COBOL argument, following
        // the same letter grammar as the nested version in ClassesAndObjects.
        char c = signature.charAt(idx[0]);
        boolean array;
        if (c == '[') {
            array = true;
            c = signature.charAt(++idx[0]);
        } else
            array = false;
        Class result;
        switch (c) {
        case ')':
            // Unlike the nested version, idx[0] stays on ')', so a caller that continues parsing
            // must step past it itself.
            result = null;
            break;
        case 'Z':
            if (array)
                result = boolean[].class;
            else
                result = boolean.class;
            idx[0] += 1;
            break;
        case 'B':
            if (array)
                result = byte[].class;
            else
                result = byte.class;
            idx[0] += 1;
            break;
        case 'S':
            if (array)
                result = short[].class;
            else
                result = short.class;
            idx[0] += 1;
            break;
        case 'C':
            if (array)
                result = char[].class;
            else
                result = char.class;
            idx[0] += 1;
            break;
        case 'I':
            if (array)
                result = int[].class;
            else
                result = int.class;
            idx[0] += 1;
            break;
        case 'J':
            if (array)
                result = long[].class;
            else
                result = long.class;
            idx[0] += 1;
            break;
        case 'F':
            if (array)
                result = float[].class;
            else
                result = float.class;
            idx[0] += 1;
            break;
        case 'D':
            if (array)
                result = double[].class;
            else
                result = double.class;
            idx[0] += 1;
            break;
        case 'L':
            int semicolon = signature.indexOf(';', idx[0]);
            if (semicolon>0) {
                String clazz = signature.substring(idx[0], semicolon);
                // clazz includes the leading 'L', so only "LString;" maps to String here. Other
                // names, including "Ljava/lang/String;", are loaded by name.
                if ("LString".equals(clazz)) {
                    if (array)
                        result = String[].class;
                    else
                        result = String.class;
                } else {
                    // For arrays the '[' and the ';' are kept for Class.forName's array-name form;
                    // for scalars only the name between 'L' and ';' is used.
                    if (array)
                        clazz = signature.substring(--idx[0], semicolon + 1);
                    else
                        clazz = signature.substring(++idx[0], semicolon);
                    clazz = clazz.replace('/', '.');
                    result = Class.forName(clazz);
                }
                idx[0] = semicolon;
                idx[0] += 1;
                break;
            }
            // Reached when an 'L' has no following ';'.
            throw new ClassNotFoundException(signature.substring(idx[0]));
        case 'X':
            if (array)
                result = String[].class;
            else
                result = String.class;
            idx[0] += 1;
            break;
        case 'V':
            result = void.class;
            idx[0] += 1;
            break;
        default:
            throw new ClassNotFoundException(signature.substring(idx[0]));
        }
        return result;
    }

    /**
     * Create the Class array from signature argument.
     * Note the special case when return null:
     * <ul>
     * <li>if signature[0]<>'('
     * </ul>
     */
    private static final Class[] getArgs(String signature)
            throws ClassNotFoundException {
        // Builds only the parameter classes. It stops at ')' without reading the return type, and
        // returns null when the signature does not begin with '('.
        if (signature.charAt(0) == '(') {
            int len = signature.length();
            int[] i = {1};
            int argCount = 0;
            Class[] tmpArgs = new Class[len];
            while (i[0] < len) {
                tmpArgs[argCount] = getJNIClass(signature, i);
                if (tmpArgs[argCount]==null) break;
                argCount++;
            }
            Class[] result = new Class[argCount];
            for (int j=0; j<argCount; j++) result[j] = tmpArgs[j];
            return result;
        }
        return null;
    }
    
    /**
     * Stores a Java result in cv. Arrays and unrecognised objects are registered as handles and
     * need a numeric variable; boxed primitives and String go through the matching set overload.
     */
    private static int getFromObject(ICobolVar cv, Object obj) {
        int result = CJAVA_SUCCESS;
        // Tested first, so an array is always handed back as a handle rather than converted
        // element by element.
        if (obj.getClass().isArray()) {
            if (cv instanceof INumericVar)
                cv.set(UserHandles.ssetId(obj));
            else
                result = CJAVA_INVALIDARG;
        } else if (obj instanceof Boolean)
            cv.set(((Boolean)obj).booleanValue());
        else if (obj instanceof Byte)
            cv.set(((Byte)obj).byteValue());
        else if (obj instanceof Character)
            cv.set(((Character)obj).charValue());
        else if (obj instanceof Short)
            cv.set(((Short)obj).shortValue());
        else if (obj instanceof Integer)
            cv.set(((Integer)obj).intValue());
        else if (obj instanceof Long)
            cv.set(((Long)obj).longValue());
        else if (obj instanceof Float)
            cv.set(((Float)obj).floatValue());
        else if (obj instanceof Double)
            cv.set(((Double)obj).doubleValue());
        else if (obj instanceof String)
            cv.set((String)obj);
        else
            if (cv instanceof INumericVar)
                cv.set(UserHandles.ssetId(obj));
            else
                result = CJAVA_INVALIDARG;
        return result;
    }
    
    /**
     * Copies element oi of a Java array of the given kind into cv. An oi out of range throws
     * ArrayIndexOutOfBoundsException, which the single-element opcodes in call map to
     * CJAVA_INVALIDINDEX.
     */
    private static int getArrayElem(int type, ICobolVar cv, Object obj, int oi) {
        int result = CJAVA_SUCCESS;
        switch (type) {
        case T_ARRAY_BOOLEAN:
            cv.set(((boolean[])obj)[oi]);
            break;
        case T_ARRAY_BYTE:
            cv.set(((byte[])obj)[oi]);
            break;
        case T_ARRAY_CHAR:
            cv.set(((char[])obj)[oi]);
            break;
        case T_ARRAY_SHORT:
            cv.set(((short[])obj)[oi]);
            break;
        case T_ARRAY_INT:
            cv.set(((int[])obj)[oi]);
            break;
        case T_ARRAY_LONG:
            cv.set(((long[])obj)[oi]);
            break;
        case T_ARRAY_FLOAT:
            cv.set(((float[])obj)[oi]);
            break;
        case T_ARRAY_DOUBLE:
            cv.set(((double[])obj)[oi]);
            break;
        case T_ARRAY_STRING:
            cv.set(((String[])obj)[oi]);
            break;
        case T_ARRAY_OBJECT:
            // An object element goes out as a handle from UserHandles.ssetId and needs an object
            // variable; any other variable gives CJAVA_INVALIDARG.
            if (cv instanceof IObjectVar)
                cv.set(UserHandles.ssetId(((Object[])obj)[oi]));
            else
                result = CJAVA_INVALIDARG;
            break;
        default:
            result = CJAVA_INVALIDARG;
            break;
        }
        return result;
    }
    
    /**
     * The inverse of getArrayElem: converts cv with the to-method that matches the array kind and
     * stores the result at oi.
     */
    private static int setArrayElem(int type, ICobolVar cv, Object obj, int oi) {
        int result = CJAVA_SUCCESS;
        switch (type) {
        case T_ARRAY_BOOLEAN:
            ((boolean[])obj)[oi] = cv.toboolean();
            break;
        case T_ARRAY_BYTE:
            ((byte[])obj)[oi] = cv.tobyte();
            break;
        case T_ARRAY_CHAR:
            ((char[])obj)[oi] = cv.tochar();
            break;
        case T_ARRAY_SHORT:
            ((short[])obj)[oi] = cv.toshort();
            break;
        case T_ARRAY_INT:
            ((int[])obj)[oi] = cv.toint();
            break;
        case T_ARRAY_LONG:
            ((long[])obj)[oi] = cv.tolong();
            break;
        case T_ARRAY_FLOAT:
            ((float[])obj)[oi] = cv.tofloat();
            break;
        case T_ARRAY_DOUBLE:
            ((double[])obj)[oi] = cv.todouble();
            break;
        case T_ARRAY_STRING:
            ((String[])obj)[oi] = cv.toString();
            break;
        case T_ARRAY_OBJECT:
            // The variable's integer value is looked up as a handle, and the object registered
            // under it is stored in the array.
            if (cv instanceof IObjectVar)
                ((Object[])obj)[oi] = UserHandles.getId(cv.toint());
            else
                result = CJAVA_INVALIDARG;
            break;
        default:
            result = CJAVA_INVALIDARG;
            break;
        }
        return result;
    }
    
    /**
     * Maps the runtime type of obj to a T_ARRAY code, so callers need not know which kind of array
     * a handle refers to.
     */
    private static int getArrayType(Object obj) {
        if (obj.getClass().isArray()) {
            if (obj instanceof boolean[])
                return T_ARRAY_BOOLEAN;
            if (obj instanceof byte[])
                return T_ARRAY_BYTE;
            if (obj instanceof char[])
                return T_ARRAY_CHAR;
            if (obj instanceof short[])
                return T_ARRAY_SHORT;
            if (obj instanceof int[])
                return T_ARRAY_INT;
            if (obj instanceof long[])
                return T_ARRAY_LONG;
            if (obj instanceof float[])
                return T_ARRAY_FLOAT;
            if (obj instanceof double[])
                return T_ARRAY_DOUBLE;
            // String[] must be tested before Object[], because a String[] is also an instance of
            // Object[]. Any other reference array, including multi-dimensional ones such as
            // int[][], becomes T_ARRAY_OBJECT.
            if (obj instanceof String[])
                return T_ARRAY_STRING;
            if (obj instanceof Object[])
                return T_ARRAY_OBJECT;
        }
        return T_ARRAY_NO;
    }
    
    /**
     * Clears the array in place from the last element down to the first, using each kind's default
     * value. T_ARRAY_NO gives CJAVA_INVALIDARG.
     */
    private static int clearArray(int type, Object obj) {
        int result = CJAVA_SUCCESS;
        int i;
        switch (type) {
        case T_ARRAY_BOOLEAN:
            for (i=((boolean[])obj).length -1; i>=0; i--)
                ((boolean[])obj)[i] = false;
            break;
        case T_ARRAY_BYTE:
            for (i=((byte[])obj).length -1; i>=0; i--)
                ((byte[])obj)[i] = 0;
            break;
        case T_ARRAY_CHAR:
            for (i=((char[])obj).length -1; i>=0; i--)
                ((char[])obj)[i] = 0;
            break;
        case T_ARRAY_SHORT:
            for (i=((short[])obj).length -1; i>=0; i--)
                ((short[])obj)[i] = 0;
            break;
        case T_ARRAY_INT:
            for (i=((int[])obj).length -1; i>=0; i--)
                ((int[])obj)[i] = 0;
            break;
        case T_ARRAY_LONG:
            for (i=((long[])obj).length -1; i>=0; i--)
                ((long[])obj)[i] = 0;
            break;
        case T_ARRAY_FLOAT:
            for (i=((float[])obj).length -1; i>=0; i--)
                ((float[])obj)[i] = 0;
            break;
        case T_ARRAY_DOUBLE:
            for (i=((double[])obj).length -1; i>=0; i--)
                ((double[])obj)[i] = 0;
            break;
        case T_ARRAY_STRING:
            for (i=((String[])obj).length -1; i>=0; i--)
                ((String[])obj)[i] = null;
            break;
        case T_ARRAY_OBJECT:
            for (i=((Object[])obj).length -1; i>=0; i--)
                ((Object[])obj)[i] = null;
            break;
        default:
            result = CJAVA_INVALIDARG;
            break;
        }
        return result;
    }

    /**
     * Overrides Object.finalize with an empty body, so nothing is released when this object is
     * collected.
     */
    @Override
    public void finalize() {
    }
    /**
     * Has an empty body; all of this routine's work happens in call.
     */
    @Override
    public void perform(int begin, int end) {}
}
