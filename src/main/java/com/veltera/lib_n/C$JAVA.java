/*
 * Bridges calls from the COBOL runtime to Java reflection. call(ICobolVar[]) reads an opcode from
 * argv[0] and, depending on it, creates objects, invokes static or instance methods, builds,
 * fills, clears and frees Java arrays, copies between Java arrays and COBOL tables, sets system
 * properties or runs a class's main. Java objects are registered with UserHandles, and COBOL code
 * refers to them by the int that UserHandles.ssetId returns; later opcodes pass that int back so
 * UserHandles.getId can find the object. Parameter classes and values come from a JNI-style
 * signature string parsed by ClassesAndObjects, which converts each following COBOL argument into
 * the Object[] that reflection needs. Results go back through getFromObject, and each case sets an
 * int that is either a CJAVA_* status or, for the create opcodes, a handle.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * The class has no fields besides constants, so all state that lasts between calls is reached
 * through UserHandles. The runtime enters through call(Object[]), which forwards to
 * call(ICobolVar[]).
 */
public class C$JAVA implements com.veltera.rts.VelteraCall {

    /**
     * Opcodes read from argv[0] by call(ICobolVar[]). Several share one case: NEW with CREATE,
     * DELETE with DESTROY and DESTROYARRAY, INVOKE with CALLSTATIC, CALL with CALLNONVIRTUAL, and
     * NEWARRAY with CREATEARRAY. Values that have no case in the switch, such as CJAVA_LOGMESSAGE
     * or CJAVA_DBQUERY, reach the default branch and return CJAVA_INVALIDARG.
     */
    private static final int CJAVA_NEW           = 1; 
    private static final int CJAVA_DELETE        = 2;
    private static final int CJAVA_CREATE        = 3;
    private static final int CJAVA_DESTROY       = 4;
    private static final int CJAVA_INVOKE        = 7;
    private static final int CJAVA_CALL          = 8;
    private static final int CJAVA_CALLNONVIRTUAL= 9;
    private static final int CJAVA_CALLSTATIC    = 10;
    private static final int CJAVA_NEWARRAY      = 11;
    private static final int CJAVA_DESTROYARRAY  = 12;
    private static final int CJAVA_SETARRAYELEMENT = 13;
    private static final int CJAVA_GETARRAYELEMENT = 14;
    private static final int CJAVA_CLEARARRAY    = 15;
    private static final int CJAVA_CONVERTARRAYTOTABLE = 16;
    private static final int CJAVA_LOGMESSAGE    = 17;
    private static final int CJAVA_CREATEARRAY   = 18;
    private static final int CJAVA_CONVERTTABLETOARRAY = 19;
    private static final int CJAVA_LOADCLASS     = 20;
    private static final int CJAVA_DBCONNECT     = 21;
    private static final int CJAVA_DBQUERY       = 22;
    private static final int CJAVA_NEWREMOTEOBJECT = 23;
    private static final int CJAVA_STARTREMOTESERVER = 24;
    private static final int CJAVA_SETARRAYREGION = 25;
    private static final int CJAVA_GETARRAYREGION = 26;
    private static final int CJAVA_GETEXCEPTIONOBJECT = 27;
    private static final int CJAVA_SETSYSTEMPROPERTY = 28;
    private static final int CJAVA_CALLJAVAMAIN  = 29;  
    
    // Array types accepted by CJAVA_NEWARRAY / CJAVA_CREATEARRAY.
    private static final int CJAVA_OBJECTARRAY   = 300;
    /**
     * Codes 300 to 309 map one to one onto the element types in the nested switch of the NEWARRAY
     * case; if argv[1] holds any other number, that case returns CJAVA_INVALIDARG and nothing is
     * registered.
     */
    private static final int CJAVA_BOOLEANARRAY  = 301;
    private static final int CJAVA_BYTEARRAY     = 302;
    private static final int CJAVA_CHARARRAY     = 303; 
    private static final int CJAVA_SHORTARRAY    = 304; 
    private static final int CJAVA_INTARRAY      = 305; 
    private static final int CJAVA_LONGARRAY     = 306; 
    private static final int CJAVA_FLOATARRAY    = 307;
    private static final int CJAVA_DOUBLEARRAY   = 308;
    private static final int CJAVA_STRINGARRAY   = 309;

    /**
     * Status codes returned by call(ICobolVar[]). Zero is success and every error code is
     * negative. The table-copy loops depend on this, because they continue only while the result
     * stays 0.
     */
    private static final int CJAVA_SUCCESS               = 0;
    private static final int CJAVA_INVALIDARG            = -1;
    private static final int CJAVA_INVALIDSIGNATURE      = -2;
    private static final int CJAVA_CLASSNOTFOUND         = -3;
    private static final int CJAVA_METHODNOTFOUND        = -4;
    private static final int CJAVA_INVALIDPARAMTYPE      = -5;
    private static final int CJAVA_JAVALIBNOTLOADED      = -6;
    private static final int CJAVA_MEMNOTALLOC           = -7;
    private static final int CJAVA_INVALIDOPCODE         = -8;
    private static final int CJAVA_NOMEMORY              = -9;
    private static final int CJAVA_METHODFAILED          = -10; // Method has failed
    private static final int CJAVA_MISSINGPARAM          = -11; 
    private static final int CJAVA_INVALIDINDEX          = -12;
    private static final int CJAVA_EXCEPTIONOCCURRED     = -13; // Throws exception

    /**
     * Internal element-type tags produced by getArrayType and consumed by getArrayElem,
     * setArrayElem and clearArray; unlike the 300-series codes they never come from argv.
     * T_ARRAY_NO marks a null or non-array object, and each consumer rejects it with
     * CJAVA_INVALIDARG.
     */
    private static final int T_ARRAY_NO         = 0;
    private static final int T_ARRAY_BOOLEAN    = 1;  
    private static final int T_ARRAY_BYTE       = 2;
    private static final int T_ARRAY_CHAR       = 3; 
    private static final int T_ARRAY_SHORT      = 4; 
    private static final int T_ARRAY_INT        = 5; 
    private static final int T_ARRAY_LONG       = 6; 
    private static final int T_ARRAY_FLOAT      = 7;
    private static final int T_ARRAY_DOUBLE     = 8;
    private static final int T_ARRAY_STRING     = 9;
    private static final int T_ARRAY_OBJECT     = 10;

    /**
     * Holds the reflection view of one call: the parameter classes, the argument values built from
     * the COBOL variables, and the declared return class. classes is null when the signature does
     * not start with '(' or when parsing runs off the end of the argument list. Every caller tests
     * for that and answers CJAVA_INVALIDARG.
     */
    private static class ClassesAndObjects {
        final Class[] classes;
        final Object[] objects;
        final Class returnClass;

        /**
         * Parses the signature from index 1, one parameter type per loop pass, and each pass
         * converts args[firstIndex] before firstIndex moves on. The loop ends when getJNIClass
         * meets ')' and returns null. Example: signature (ILjava/lang/String;)V with firstIndex 3
         * gives classes {int, String}, objects built from args[3].toint() and args[4].toString(),
         * and returnClass void.
         */
        ClassesAndObjects(String signature, ICobolVar[] args, int firstIndex)
                 throws ClassNotFoundException
        {
            if (signature.charAt(0)=='(') {
                int len=signature.length();
                int [] i={1};
                int count=0;
                // Each type code consumes at least one character of the signature, so a buffer of
                // len slots can never be outrun. The buffers are trimmed to count after the loop.
                Class[] tmpClasses=new Class[len]; 
                Object[] tmpArgs=new Object[len]; 
                // The catch turns an argument list shorter than the signature into null fields. In
                // that case args is indexed past its end. A '[' as the last character of the
                // signature is handled the same way.
                try {
                    // The index is an int[1] so that getJNIClass can advance the shared position.
                    // count indexes both temporary arrays in step, and firstIndex++ hands each
                    // pass the next COBOL argument.
                    while (i[0]<len && (tmpClasses[count]=getJNIClass(
                                                 signature,i,args,firstIndex++,
                                                 tmpArgs,count))!=null) {
                        ++count;
                    }
                } catch (IndexOutOfBoundsException e) {
                    classes=null;
                    objects=null;
                    returnClass = null;
                    return;
                }
                // After the loop, idx[0] sits just past ')', so this call reads the return type.
                // Passing null for the arguments makes getJNIClass resolve only the class, without
                // reading or writing any value.
                returnClass = getJNIClass(signature, i, null, 0, null, 0);
                classes=new Class[count];
                objects=new Object[count];
                // getConstructor and getMethod match on the exact parameter count. The oversized
                // buffers are therefore copied into arrays of exactly count entries.
                for (int j=0; j<count; j++) {
                    classes[j]=tmpClasses[j];
                    objects[j]=tmpArgs[j];
                }
            } else {            
                classes=null;
                objects=null;
                this.returnClass = null;
            } 
        }
        /**
         * Follows the first child at each level down to a variable that has no children and
         * returns it. It returns null only when cv itself has no children. getJNIClass uses the
         * result as the repeating item of a COBOL table: a group holding one OCCURS item yields
         * that item, and the item's last dimension gives the Java array length.
         */
        private final static com.veltera.rts.ICobolVar getChild(
                                                 com.veltera.rts.ICobolVar cv)
        {
            com.veltera.rts.ICobolVar result;
            Enumeration       children;

            children=cv.getChildren();      
            if (children.hasMoreElements()) {
                result=(com.veltera.rts.ICobolVar)children.nextElement();
                com.veltera.rts.ICobolVar child;
                if((child = getChild(result))!=null) {
                    result=child;
                }
            } else {
                result=null;
            }
            return result;
        }

        /**
         * Reads one type code at idx[0], advances idx[0] past it and returns its Class. When cv is
         * not null, it also converts cv[cidx] into objs[oidx]. The codes are the JNI primitive
         * letters plus X for String, one optional leading '[' for an array, L...; for a class
         * name, and ')', which returns null to end the parameter list. A second '[' or any unknown
         * letter throws ClassNotFoundException.
         */
        private static final Class getJNIClass(String signature, int [] idx,
                                               ICobolVar [] cv, int cidx,
                                               Object [] objs, int oidx)
                             throws ClassNotFoundException
        {
            Class result;
            boolean array;
            char c;
            com.veltera.rts.ICobolVar child;   
            int[] dim;

            c=signature.charAt(idx[0]);
            if (c=='[') {
                array=true;
                c=signature.charAt(++idx[0]);
            } else {
                array=false;
            }
            switch (c) {
                case 'V': 
                    result=Void.TYPE; 
                    ++idx[0];
                    break;
                case 'Z': 
                    if (array) {
                        result=boolean[].class;
                        if (cv!=null) {
                            // An INumericVar argument is taken as a reference: the object from its
                            // getId() is passed only if it is already a boolean[], otherwise the
                            // slot stays null and the null reaches the method. A group argument is
                            // copied instead, as in the branch below.
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof boolean[]) {
                                    objs[oidx] = (boolean[])o;
                                }
                            } else if((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                // The copy uses the innermost first child as the table item, takes
                                // the array length from its last dimension, and reads intIAt(i+1)
                                // because COBOL occurrences start at 1. Example: an item occurring
                                // 5 times gives a boolean[5] filled from occurrences 1 to 5. A
                                // group whose child has no dimensions leaves the slot null.
                                objs[oidx] = 
                                   (boolean[])(objs[oidx]=new boolean[dim[dim.length-1]]);
                                for (int i=0; i<((boolean[])objs[oidx]).length; i++) {
                                    ((boolean[])objs[oidx])[i]=
                                        child.intIAt(i+1).toboolean();
                                }                   
                            }
                        }
                    } else {
                        result=Boolean.TYPE;
                        if (cv!=null) {
                            // Scalar arguments are boxed, so that Constructor.newInstance and
                            // Method.invoke can unbox them to the primitive parameter type that
                            // Boolean.TYPE names.
                            objs[oidx]=new Boolean(cv[cidx].toboolean());
                        }
                    }
                    ++idx[0];
                    break;
                // The B, C, S, I, J, F and D cases repeat the Z pattern, each with its own
                // primitive array class, wrapper type and to* conversion on the COBOL variable.
                case 'B': 
                    if (array) {
                        result=byte[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof byte[]) {
                                    objs[oidx] = (byte[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                   (byte[])(objs[oidx]=new byte[dim[dim.length-1]]);
                                for (int i=0; i<((byte[])objs[oidx]).length; i++) {
                                    ((byte[])objs[oidx])[i]=
                                        child.intIAt(i+1).tobyte();
                                }                   
                            }
                        }
                    } else {
                        result=Byte.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Byte(cv[cidx].tobyte());
                        }
                    }
                    ++idx[0];
                    break;
                case 'C': 
                    if (array) {
                        result=char[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof char[]) {
                                    objs[oidx] = (char[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                   (char[])(objs[oidx]=new char[dim[dim.length-1]]);
                                for (int i=0; i<((char[])objs[oidx]).length; i++) {
                                    ((char[])objs[oidx])[i]=
                                        child.intIAt(i+1).tochar();
                                }                   
                            }                       
                        }
                    } else {
                        result=Character.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Character(cv[cidx].tochar());
                        }
                    }
                    ++idx[0];
                    break;
                case 'S': 
                    if (array) {
                        result=short[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof short[]) {
                                    objs[oidx] = (short[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                   (short[])(objs[oidx]=new short[dim[dim.length-1]]);
                                for (int i=0; i<((short[])objs[oidx]).length; i++) {
                                    ((short[])objs[oidx])[i]=
                                        child.intIAt(i+1).toshort();
                                }                   
                            }     
                        }
                    } else {
                        result=Short.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Short(cv[cidx].toshort());
                        }
                    }
                    ++idx[0];
                    break;
                case 'I': 
                    if (array) {
                        result=int[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof int[]) {
                                    objs[oidx] = (int[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                   (int[])(objs[oidx]=new int[dim[dim.length-1]]);
                                for (int i=0; i<((int[])objs[oidx]).length; i++) {
                                    ((int[])objs[oidx])[i]=
                                        child.intIAt(i+1).toint();
                                }                   
                            }
                        }
                    } else {
                        result=Integer.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Integer(cv[cidx].toint());
                        }
                    }
                    ++idx[0];
                    break;
                case 'J': 
                    if (array) {
                        result=long[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof long[]) {
                                    objs[oidx] = (long[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                   (long[])(objs[oidx]=new long[dim[dim.length-1]]);
                                for (int i=0; i<((long[])objs[oidx]).length; i++) {
                                    ((long[])objs[oidx])[i]=child.intIAt(i+1)
                                                              .tolong();
                                }                   
                            }
                        }
                    } else {
                        result=Long.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Long(cv[cidx].tolong());
                        }
                    }
                    ++idx[0];
                    break;
                case 'F': 
                    if (array) {
                        result=float[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof float[]) {
                                    objs[oidx] = (float[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                      (float[])(objs[oidx]=new float[dim[dim.length-1]]);
                                for (int i=0; i<((float[])objs[oidx]).length; i++) {
                                    ((float[])objs[oidx])[i]=child.intIAt(i+1)
                                                                  .tofloat();
                                }                   
                            }
                        }
                    } else {
                        result=Float.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Float(cv[cidx].tofloat());
                        }
                    }
                    ++idx[0];
                    break;
                case 'D': 
                    if (array) {
                        result=double[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof double[]) {
                                    objs[oidx] = (double[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                    (double[])(objs[oidx]=new double[dim[dim.length-1]]);
                                for (int i=0; i<((double[])objs[oidx]).length; i++) {
                                    ((double[])objs[oidx])[i]=
                                        child.intIAt(i+1).todouble();
                                }                   
                            }
                        }
                    } else {
                        result=Double.TYPE;
                        if (cv!=null) {
                            objs[oidx]=new Double(cv[cidx].todouble());
                        }
                    }
                    ++idx[0];
                    break;
                // X is not a JNI code; here it stands for String. A table argument is copied with
                // toString() of each occurrence, and a scalar is passed as the variable's text,
                // untrimmed.
                case 'X': 
                    if (array) {
                        result=String[].class;
                        if (cv!=null) {
                            if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                if (o instanceof String[]) {
                                    objs[oidx] = (String[])o;
                                }
                            } else if ((child=getChild(cv[cidx]))!=null &&
                               (dim=child.getDimensions())!=null) {  
                                objs[oidx] = 
                                    (String[])(objs[oidx]=new String[dim[dim.length-1]]);
                                for (int i=0; i<((String[])objs[oidx]).length; i++) {
                                    ((String[])objs[oidx])[i]=
                                        child.intIAt(i+1).toString();
                                }                   
                            }
                        }
                    } else {
                        result=String.class;
                        if (cv!=null) {
                            objs[oidx]=cv[cidx].toString();
                        }
                    }
                    ++idx[0];
                    break;
                // idx[0] points at 'L', so the substring up to ';' includes the 'L'. Only the
                // exact spelling LString; is handled in the first branch. Ljava/lang/String; goes
                // through Class.forName and is picked up later by the result==String.class test.
                case 'L': 
                    int semicolon;
                    String clazz;
                    // indexOf returns -1 when no ';' follows, which leads to the
                    // ClassNotFoundException branch. The signature starts with '(', so idx[0] is
                    // at least 1 here and any semicolon found is above 0.
                    if ((semicolon=signature.indexOf(';',idx[0]))>0) {
                        if ("LString".equals(clazz=signature.substring(idx[0],
                                                                    semicolon))) {
                            if (array) {
                                result=String[].class;
                                if (cv!=null) {
                                    if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                        Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                        if (o instanceof String[]) {
                                            objs[oidx]=(String[])o;
                                        }
                                    } else if ((child=getChild(cv[cidx]))!=null &&
                                        (dim=child.getDimensions())!=null) {  
                                        objs[oidx] =
                                           (String[])(objs[oidx]
                                            =new String[dim[dim.length-1]]);
                                        for (int i=0; i<((String[])objs[oidx]).length; i++) {
                                            ((String[])objs[oidx])[i]=
                                                child.intIAt(i+1).toString();
                                        }                   
                                    }
                                }
                            } else {
                                result=String.class;
                                if (cv!=null) {
                                    objs[oidx]=cv[cidx].toString();
                                }
                            }
                        } else {
                            // An array name must keep the JVM form. Stepping idx back to '[' and
                            // keeping the ';' turns [Ljava/util/Date; into [Ljava.util.Date;,
                            // which Class.forName resolves to Date[]. For a single object, the 'L'
                            // and ';' are dropped, giving java.util.Date.
                            if (array) {
                                clazz=signature.substring(--idx[0],
                                                          semicolon+1);
                            } else {
                                clazz=signature.substring(++idx[0],
                                                          semicolon);
                            }
                            clazz=clazz.replace('/','.');
                            result=Class.forName(clazz);
                            if (array) {
                                if (cv!=null) {
                                    // An INumericVar array argument is passed by reference, as in
                                    // the primitive cases. A group is copied only when its item is
                                    // an INumericVar, because each occurrence must hold a handle
                                    // that UserHandles.getId turns back into the element object.
                                    if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                        Object o=((com.veltera.rts.INumericVar)cv[cidx]).getId();
                                        if (o instanceof Object[]) {
                                            objs[oidx] = (Object[])o;
                                        }
                                    } else if((child=getChild(cv[cidx]))!=null 
                                               && child instanceof com.veltera.rts.INumericVar &&
                                               (dim=child.getDimensions())
                                               !=null) {  
                                        objs[oidx] =
                                          (Object[])(objs[oidx]=new Object[dim[dim.length-1]]);
                                        for (int i=0; i<((Object[])objs[oidx]).length; i++) {
                                            ((Object[])objs[oidx])[i]=
                                                UserHandles.getId(child.intIAt(i+1).toint());
                                        }                   
                                    }                       
                                }
                            } else {
                                // For a single reference parameter, a String parameter takes the
                                // text of the argument, and any other class takes the object whose
                                // handle the INumericVar holds. A variable of any other kind
                                // leaves the slot null.
                                if (cv!= null) {
                                    if(result==String.class) {
                                        objs[oidx]=cv[cidx].toString();
                                     } else   if (cv[cidx] instanceof com.veltera.rts.INumericVar) {
                                         objs[oidx]=UserHandles
                                             .getId(cv[cidx].toint());
                                     }
                                }
                            }
                        }
                        // Moves to just past the ';' in both branches. This replaces whatever ++
                        // or -- was applied to idx[0] above.
                        idx[0]=semicolon;
                        ++idx[0];
                    } else {
                        throw new ClassNotFoundException(
                            signature.substring(idx[0]));
                    }
                    break;
                // ')' ends the parameter list. It returns null and steps past itself, so the next
                // call reads the return type; the outer getJNIClass below does not step past it.
                case ')': 
                    result=null;
                    ++idx[0];
                    break;
                default:
                    throw new ClassNotFoundException(signature.substring(idx[0]));
            }
            return result;
        }
    }

    public C$JAVA() {
    }

    public void perform(int begin, int end) {
    }

    /**
     * Entry point used by the runtime. It casts each argument to ICobolVar, so an element of any
     * other type throws ClassCastException. It then wraps the int result in a numeric literal from
     * Factory.getNumLiteral, so the caller receives a runtime value.
     */
    public Object call(Object[] argv) { 
        com.veltera.rts.ICobolVar[] carg=
            new com.veltera.rts.ICobolVar[argv.length];
        for (int i=argv.length-1; i>=0; i--) {
            carg[i]=(com.veltera.rts.ICobolVar)argv[i];
        }
        return Factory.getNumLiteral(call(carg),
                                     18,0,false);
    }

    /**
     * Dispatches on the opcode in argv[0]; from argv[1] onward the layout depends on the opcode.
     * With fewer than two arguments it returns CJAVA_MISSINGPARAM without reading argv[0].
     * Exceptions that a case does not catch propagate to the caller unchanged.
     */
    public int call(com.veltera.rts.ICobolVar[] argv) {
        int result;

        if (argv.length>1) {
            final int opCode=argv[0].toint();
            switch (opCode) {
                // The layout is argv[1] for the class name, an optional argv[2] for the
                // constructor signature, and argv[3] onward for its arguments. The result is the
                // handle from UserHandles.ssetId, not a status, and the caller keeps it for later
                // CALL or DELETE opcodes. Example: {1, java.util.Date, (J)V, 0} builds new
                // Date(0L) from argv[3].tolong().
                case CJAVA_NEW:          // fall through!
                case CJAVA_CREATE:
                    try {
                        // The name must be fully qualified with dots, such as java.util.ArrayList;
                        // trim() drops the blank padding of the COBOL field. Class.forName
                        // resolves it with this class's loader.
                        Class clazz=Class.forName(argv[1].toString().trim());
                        if (argv.length>2) {
                            ClassesAndObjects co=new ClassesAndObjects(argv[2]
                                       .toString(),argv,3);
                            // A break inside the try still leaves the switch, so CJAVA_INVALIDARG
                            // is what gets returned.
                            if (co.classes==null) {
                                result=CJAVA_INVALIDARG;
                                break;
                            }
                            // getConstructor finds only public constructors whose parameter types
                            // match co.classes exactly. A mismatch throws NoSuchMethodException,
                            // which the general catch below reports as CJAVA_EXCEPTIONOCCURRED.
                            Constructor ct=clazz.getConstructor(co.classes);
                            Object obj=ct.newInstance(co.objects);
                            result=UserHandles.ssetId(obj);
                        } else {
                            // Without a signature, Class.newInstance calls the public no-argument
                            // constructor.
                            Object obj=clazz.newInstance();
                            result=UserHandles.ssetId(obj);
                        }
                    } catch(java.lang.InstantiationException ie) {
                        // All three catches give the same code. Exception also covers
                        // ClassNotFoundException from Class.forName, NoSuchMethodException and the
                        // InvocationTargetException that a throwing constructor produces, so the
                        // caller cannot tell these apart.
                        result = CJAVA_EXCEPTIONOCCURRED;
                    } catch(java.lang.IllegalAccessException iae){
                        result = CJAVA_EXCEPTIONOCCURRED;
                    } catch(Exception e) {
                        result = CJAVA_EXCEPTIONOCCURRED;
                    }
                    break;
                case CJAVA_DELETE:   // fall through!
                case CJAVA_DESTROY:  // fall through!
                // All three opcodes free the handle in argv[1]. If UserHandles.getId returns null
                // for it, free is not called and the result is CJAVA_INVALIDARG.
                case CJAVA_DESTROYARRAY: {
                    final int hndl=argv[1].toint();
                    if (UserHandles.getId(hndl)!=null) {
                        UserHandles.free(hndl);
                        result=CJAVA_SUCCESS;
                    } else {
                        result=CJAVA_INVALIDARG;
                    }    
                    break;
                }              
                case CJAVA_CALLSTATIC:   // fall through!
                case CJAVA_INVOKE:
                    if (argv.length>3) {
                        try {
                            Method method;
                            Object res;
                            Class clazz=Class.forName(argv[1].toString().trim());
                            ClassesAndObjects co=new ClassesAndObjects(
                                                    argv[3].toString(),argv,
                                                    4);
                            if (co.classes==null) {
                                result=CJAVA_INVALIDARG;
                                break;
                            }
                            method=clazz.getMethod(argv[2].toString().trim(),
                                                   co.classes);
                            // A null target works only for static methods. For an instance method,
                            // Method.invoke throws NullPointerException, which is reported below
                            // as CJAVA_INVALIDARG.
                            res = method.invoke(null,co.objects);
                            // The result variable is optional and sits right after the arguments,
                            // at 4 plus the parameter count. Without it, the return value is
                            // discarded and the result is CJAVA_SUCCESS.
                            final int retIdx = 4 + co.classes.length;

                            if(argv.length > retIdx) {
                                if(res != null) {
                                    result = getFromObject(argv[retIdx],res);
                                } else {
                                    // A null return, which includes every void method, clears the
                                    // receiving variable so that its previous contents do not look
                                    // like a result.
                                    argv[retIdx].initialize(null,null,true); //clear
                                    result = CJAVA_SUCCESS;
                                }
                            } else {
                                result = CJAVA_SUCCESS;
                            }
                        } catch (ClassNotFoundException e) {
                            result=CJAVA_CLASSNOTFOUND;
                        } catch (NoSuchMethodException e) {
                            result=CJAVA_METHODNOTFOUND;
                        } catch (IllegalAccessException e) {
                            result=CJAVA_METHODFAILED;
                        } catch (InvocationTargetException e) {
                            // InvocationTargetException means the Java method itself threw. It is
                            // reported as CJAVA_METHODFAILED, not as CJAVA_EXCEPTIONOCCURRED.
                            result=CJAVA_METHODFAILED;
                        } catch (IllegalArgumentException iae) {
                            result=CJAVA_INVALIDARG;
                        } catch (NullPointerException npe) {
                            result=CJAVA_INVALIDARG;
                        }
                    } else {
                        result=CJAVA_INVALIDARG;
                    }
                    break;
                case CJAVA_CALL:           // fall through!
                // argv[1] must be an INumericVar whose int is a handle to a live object. The
                // method name is in argv[3], the signature in argv[4], the arguments start at
                // argv[5], and the optional result variable follows them. Both opcodes take this
                // same path.
                case CJAVA_CALLNONVIRTUAL:
                    // obj is declared in the switch block, which all cases share, so the array
                    // cases below reuse it. Each case assigns it before reading it.
                    Object obj;
                    if (argv.length>4 && argv[1] instanceof com.veltera.rts.INumericVar
                       && (obj=UserHandles.getId(((com.veltera.rts.INumericVar)argv[1]).toint()))!=null) {
                        try {
                            // The lookup starts from the object's runtime class. getMethod then
                            // finds public methods declared there or inherited.
                            Class clazz=obj.getClass();
                            Method method;
                            ClassesAndObjects co=new ClassesAndObjects(
                                                    argv[4].toString(),argv,
                                                    5);
                            if (co.classes==null) {
                                result=CJAVA_INVALIDARG;
                                break;
                            }
                            method=clazz.getMethod(argv[3].toString().trim(),
                                                   co.classes);
                            final Object res = method.invoke(obj,co.objects);
                            // Example: signature (I)V has one parameter, so retIdx is 6, and
                            // argv[6], if present, is cleared because a void call returns null.
                            final int retIdx = 5 + co.classes.length;

                            if(argv.length > retIdx) {
                                if(res != null) {
                                    result = getFromObject(argv[retIdx],res);
                                } else {
                                    argv[retIdx].initialize(null,null,true); //clear
                                    result = CJAVA_SUCCESS;
                                }
                            }else {
                                result = CJAVA_SUCCESS;
                            }
                        } catch (ClassNotFoundException e) {
                            result=CJAVA_CLASSNOTFOUND;
                        } catch (NoSuchMethodException e) {
                            result=CJAVA_METHODNOTFOUND;
                        } catch (IllegalAccessException e) {
                            result=CJAVA_METHODFAILED;
                        } catch (InvocationTargetException e) {
                            result=CJAVA_METHODFAILED;
                        } catch (IllegalArgumentException ire) {
                            result=CJAVA_INVALIDARG;
                        }
                    } else {
                        result=CJAVA_INVALIDARG;
                    }
                    break;
              // argv[1] picks the element type from the 300-series codes and argv[2] gives the
              // length. The new array, with its elements at their Java defaults, is registered,
              // and its handle is the result.
              case CJAVA_CREATEARRAY:
              case CJAVA_NEWARRAY:
                  if (argv.length>2) {
                     // The size is taken unchanged from argv[2]; a negative value makes the
                     // allocation throw NegativeArraySizeException.
                     int size = argv[2].toint();
                     switch(argv[1].toint()) {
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
                     case CJAVA_OBJECTARRAY:
                         obj = new Object[size];
                         break;
                     default:
                         obj = null;
                         break;
                     }
                     if(obj == null) {
                         result = CJAVA_INVALIDARG;
                     } else {
                         result=UserHandles.ssetId(obj);
                     }
                  } else {
                      result = CJAVA_MISSINGPARAM;
                  }
                  break;
               case CJAVA_SETARRAYELEMENT:
                   if(argv.length > 3 && argv[1] instanceof com.veltera.rts.INumericVar) {
                       // Here the array is the object that getId() on the variable itself returns,
                       // whereas the convert opcodes look it up with UserHandles.getId on the
                       // variable's int value.
                       obj = ((com.veltera.rts.INumericVar)argv[1]).getId();
                       // COBOL subscripts start at 1, so argv[2] = 1 addresses Java index 0. A
                       // subscript of 0 or less gives a negative index, rejected as
                       // CJAVA_INVALIDARG. A subscript past the end raises
                       // ArrayIndexOutOfBoundsException, which becomes CJAVA_INVALIDINDEX.
                       int idx = argv[2].toint() - 1; // cobol -> java
                       if(obj == null  || idx < 0) {
                           result = CJAVA_INVALIDARG;
                       } else {
                           // A non-array object gets the tag T_ARRAY_NO, which setArrayElem
                           // answers with CJAVA_INVALIDARG.
                           int type = getArrayType(obj);
                           try {
                               result = setArrayElem(type,argv[3],obj,idx);
                           } catch (ArrayIndexOutOfBoundsException e) {
                               result = CJAVA_INVALIDINDEX;
                           }
                       }
                   } else {
                       result = CJAVA_MISSINGPARAM;
                   }
                   break;
               case CJAVA_GETARRAYELEMENT:
                   if(argv.length > 3 && argv[1] instanceof com.veltera.rts.INumericVar) {
                       // This mirrors SETARRAYELEMENT with the same 1-based subscript: element idx
                       // of the array is written into argv[3] by getArrayElem.
                       obj = ((com.veltera.rts.INumericVar)argv[1]).getId();
                       int idx = argv[2].toint() - 1; // cobol -> java
                       if(obj == null  || idx < 0) {
                           result = CJAVA_INVALIDARG;
                       } else {
                           int type = getArrayType(obj);
                           try {
                               result = getArrayElem(type,argv[3],obj,idx);
                           } catch (ArrayIndexOutOfBoundsException e) {
                               result = CJAVA_INVALIDINDEX;
                           }
                       }
                   } else {
                       result = CJAVA_MISSINGPARAM;
                   }
                   break;
               case CJAVA_CONVERTARRAYTOTABLE:
                   // Copies nElem (argv[2]) elements of the array whose handle is argv[1] into
                   // successive occurrences of the table argv[4]. The copy starts at Java index
                   // argv[3], which is used as given, with no 1-based adjustment.
                   if(argv.length > 4 && 
                      argv[1] instanceof com.veltera.rts.INumericVar) {
                       obj = UserHandles.getId(
                               ((com.veltera.rts.INumericVar)argv[1])
                               .toint());
                       final int nElem = argv[2].toint();
                       final int idx0 = argv[3].toint();
                       final int [] dim = argv[4].getDimensions();

                       final int offs = argv[4].getOffset(); // offset table

                       // Only one-dimensional tables are handled; a table with more dimensions
                       // returns CJAVA_INVALIDARG and copies nothing.
                       if (dim.length==1) {        
                           int size = dim[dim.length-1];
                           int cobIdx;
                           // Finds the occurrence that argv[4] itself starts at by matching
                           // offsets, so a subscripted table reference starts the copy there.
                           // Example: ITEM(3) of a 10-occurrence table matches at cobIdx 3; with
                           // idx0 0 and nElem 2, array[0] goes to occurrence 3 and array[1] to
                           // occurrence 4. If nothing matches, cobIdx ends at size + 1.
                           for (cobIdx=1; cobIdx<=size; cobIdx++) {
                              if(argv[4].intIAt(cobIdx).getOffset()
                                     == offs) {
                                  break;
                              }
                           }
                           final int type = getArrayType(obj);
                           result = 0;
                           // The loop stops at the first non-zero status, so a null or unsupported
                           // array ends the copy with CJAVA_INVALIDARG on its first element. An
                           // nElem of 0 or less copies nothing and returns CJAVA_SUCCESS.
                           for(int i = cobIdx, j = idx0, k = 0; 
                               k < nElem && result == 0; 
                               i++, j++,k++) {
                               result = getArrayElem(type,
                                                     argv[4].intIAt(i),
                                                     obj,j);                   
                           }
                       } else {
                           result = CJAVA_INVALIDARG;
                       }
                   } else {
                       result = CJAVA_MISSINGPARAM;
                   }
                   break;
               case CJAVA_CONVERTTABLETOARRAY:
                   // Works in the opposite direction to CONVERTARRAYTOTABLE. argv[1] is the table,
                   // argv[4] holds the array handle, and argv[2] and argv[3] keep their meanings.
                   // The same offset search picks the first occurrence read, and setArrayElem
                   // writes each occurrence into the array.
                   if(argv.length > 4 && 
                      argv[4] instanceof com.veltera.rts.INumericVar) {
                       obj = UserHandles.getId(
                               ((com.veltera.rts.INumericVar)argv[4])
                               .toint());
                       final int nElem = argv[2].toint();
                       final int idx0 = argv[3].toint();
                       final int [] dim = argv[1].getDimensions();

                       final int offs = argv[1].getOffset(); // offset table

                       if (dim.length==1) {        
                           int size = dim[dim.length-1];
                           int cobIdx;
                           for (cobIdx=1; cobIdx<=size; cobIdx++) {
                              if(argv[1].intIAt(cobIdx).getOffset()
                                     == offs) {
                                  break;
                              }
                           }
                           final int type = getArrayType(obj);
                           result = 0;
                           for(int i = cobIdx, j = idx0, k = 0; 
                               k < nElem && result == 0; 
                               i++, j++,k++) {
                               result = setArrayElem(type,
                                                     argv[1].intIAt(i),
                                                     obj,j);                   
                           }
                       } else {
                           result = CJAVA_INVALIDARG;
                       }
                   } else {
                       result = CJAVA_MISSINGPARAM;
                   }
                   break;
               case CJAVA_CLEARARRAY:
                   // Resets every element of the array returned by argv[1].getId() to false, zero
                   // or null. The outer length test already guarantees that argv[1] exists.
                   if(argv[1] instanceof com.veltera.rts.INumericVar) {
                       obj = ((com.veltera.rts.INumericVar)argv[1]).getId();
                       if(obj == null)  {
                           result = CJAVA_INVALIDARG;
                       } else {
                           int type = getArrayType(obj);
                           result = clearArray(type,obj);
                       }
                   } else {
                       result = CJAVA_INVALIDARG;
                   }
                   break;
               case CJAVA_SETSYSTEMPROPERTY:
                   if(argv.length > 2) {
                       // Both key and value are trimmed, so blank padding from fixed-length fields
                       // is dropped. System.setProperty changes the property for the whole JVM,
                       // not just for this caller.
                       final String key = argv[1].toString().trim();
                       final String value = argv[2].toString().trim();
                       System.setProperty(key,value);
                       result = CJAVA_SUCCESS;
                   } else {
                       result = CJAVA_INVALIDARG;
                   }
                   break;
               case CJAVA_CALLJAVAMAIN:
                   // argv[1] names the class, and every later argument becomes one untrimmed
                   // String in main's args. An argv of length 2 passes an empty array.
                   try {
                       final Class clazz=Class.forName(argv[1].toString().trim());
                       final String[] args = new String[argv.length - 2];
                       int i = 0;
                       for(int k = 2; k < argv.length; k++) {
                           args[i] = argv[k].toString();
                           i++;
                       }
                       final Method method = clazz.getMethod("main",
                                                             new Class[] {String[].class});
                       // The String[] is wrapped in an Object[] so that invoke passes it as main's
                       // single parameter instead of spreading it as the argument list.
                       method.invoke(null,new Object[] {args});
                       result = CJAVA_SUCCESS;
                   } catch (ClassNotFoundException e) {
                       result=CJAVA_CLASSNOTFOUND;
                   } catch (NoSuchMethodException e) {
                       result=CJAVA_METHODNOTFOUND;
                   } catch (IllegalAccessException e) {
                       result=CJAVA_METHODFAILED;
                   } catch (InvocationTargetException e) {
                       result=CJAVA_METHODFAILED;
                   } catch (IllegalArgumentException ire) {
                       result=CJAVA_INVALIDARG;
                   }
                   break;
                // Any other opcode ends here, including those that are declared above but have no
                // case.
                default:
                    result=CJAVA_INVALIDARG;
            }
        } else {
            result=CJAVA_MISSINGPARAM;
        }
        return result;
    }

    /**
     * Type-only version of the ClassesAndObjects parser, with the same codes and the same advance
     * of idx. One difference: ')' returns null without stepping past itself, so after a parameter
     * list idx[0] still points at ')'.
     */
    private static final Class getJNIClass(String signature, int [] idx)
                         throws ClassNotFoundException
    {
        Class result;
        boolean array;
        char c;

        c=signature.charAt(idx[0]);
        if (c=='[') {
            array=true;
            c=signature.charAt(++idx[0]);
        } else {
            array=false;
        }
        switch (c) {
            case 'V': 
                result=Void.TYPE; 
                ++idx[0];
                break;
            case 'Z': 
                if (array) {
                    result=boolean[].class;
                } else {
                    result=Boolean.TYPE;
                }
                ++idx[0];
                break;
            case 'B': 
                if (array) {
                    result=byte[].class;
                } else {
                    result=Byte.TYPE;
                }
                ++idx[0];
                break;
            case 'C': 
                if (array) {
                    result=char[].class; 
                } else {
                    result=Character.TYPE;
                }
                ++idx[0];
                break;
            case 'S': 
                if (array) {
                    result=short[].class;
                } else {
                    result=Short.TYPE;
                }
                ++idx[0];
                break;
            case 'I': 
                if (array) {
                    result=int[].class;
                } else {
                    result=Integer.TYPE;
                }
                ++idx[0];
                break;
            case 'J': 
                if (array) {
                    result=long[].class; 
                } else {
                    result=Long.TYPE;
                }
                ++idx[0];
                break;
            case 'F': 
                if (array) {
                    result=float[].class; 
                } else {
                    result=Float.TYPE;
                }
                ++idx[0];
                break;
            case 'D': 
                if (array) {
                    result=double[].class;
                } else {
                    result=Double.TYPE;
                }
                ++idx[0];
                break;
            case 'X': 
                if (array) {
                    result=String[].class;
                } else {
                    result=String.class;
                }
                ++idx[0];
                break;
            // L resolves class names the same way as in the nested class. LString; gives String,
            // an array keeps the [L...; form for Class.forName, and a missing ';' throws
            // ClassNotFoundException.
            case 'L': 
                int semicolon;
                String clazz;
                if ((semicolon=signature.indexOf(';',idx[0]))>0) {
                    if ("LString".equals(clazz=signature.substring(idx[0],
                                                                   semicolon))) {
                        if (array) {
                            result=String[].class;
                        } else {
                            result=String.class;
                        }
                    } else {
                        if (array) {
                            clazz=signature.substring(--idx[0],semicolon+1);
                        } else {
                            clazz=signature.substring(++idx[0],semicolon);
                        }
                        clazz=clazz.replace('/','.');
                        result=Class.forName(clazz);
                    } 
                    idx[0]=semicolon;
                    ++idx[0];
                } else {
                    throw new ClassNotFoundException(signature.substring(idx[0]));
                }
                break;
            case ')': 
                result=null;
                break;
            default:
                throw new ClassNotFoundException(signature.substring(idx[0]));
        }
        return result;
    }

    /**
     * Returns the parameter classes of a signature that starts with '(', or null otherwise.
     * Parsing stops at ')' or at the end of the string, so (IJ yields {int, long} and ()V yields
     * an empty array.
     */
    private static final Class[] getArgs(String signature)
                                 throws ClassNotFoundException
    {
        if (signature.charAt(0)=='(') {
            int len=signature.length();
            int [] i={1};
            int argCount=0;
            Class[] result;
            Class[] tmpArgs=new Class[len];

            while (i[0]<len && (tmpArgs[argCount]=getJNIClass(signature,i))
                                 !=null) {
                ++argCount;
            }
            result=new Class[argCount];
            for (int j=0; j<argCount; j++) {
                result[j]=tmpArgs[j];
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Writes a Java result into cv. Boxed primitives and String are set as values. Arrays and any
     * other object are registered with UserHandles.ssetId and the handle is stored, which requires
     * an INumericVar; otherwise the result is CJAVA_INVALIDARG. obj must not be null, and both
     * callers check this before calling.
     */
    private static int getFromObject(ICobolVar cv,Object obj) {
        int result = CJAVA_SUCCESS;
        // Arrays are tested first because an array has no value form; it can only go back to COBOL
        // as a handle.
        if(obj.getClass().isArray()) {
            if (cv instanceof com.veltera.rts.INumericVar) {
                cv.set(UserHandles.ssetId(obj));
            } else {
                result = CJAVA_INVALIDARG;
            }
        } else {
            if(obj instanceof Boolean) {
                cv.set(((Boolean)obj).booleanValue());
            } else if(obj instanceof Byte) {
                cv.set(((Byte)obj).byteValue());
            } else if(obj instanceof Character) {
                cv.set(((Character)obj).charValue());
            } else if(obj instanceof Short) {
                cv.set(((Short)obj).shortValue());
            } else if(obj instanceof Integer) {
                cv.set(((Integer)obj).intValue());
            } else if(obj instanceof Long) {
                cv.set(((Long)obj).longValue());
            } else if(obj instanceof Float) {
                cv.set(((Float)obj).floatValue());
            } else if(obj instanceof Double) {
                cv.set(((Double)obj).doubleValue());
            } else if(obj instanceof String) {
                cv.set((String)obj);
            } else if (cv instanceof com.veltera.rts.INumericVar) {
                cv.set(UserHandles.ssetId(obj));
            } else {
                result = CJAVA_INVALIDARG;
            }
        }
        return result;
    }

    /**
     * Reads element oi of the array into cv, using the tag from getArrayType to pick the cast. An
     * object element goes back as a new handle from UserHandles.ssetId and requires an IObjectVar.
     * An oi outside the array throws ArrayIndexOutOfBoundsException to the caller.
     */
    private static int getArrayElem(int type,com.veltera.rts.ICobolVar cv,Object obj,int oi){
        int result = CJAVA_SUCCESS;
        switch(type) {
        case T_ARRAY_BOOLEAN:
            cv.set(((boolean [])obj)[oi]);
            break;
        case T_ARRAY_BYTE:
            cv.set(((byte [])obj)[oi]);
            break;
        case T_ARRAY_CHAR:
            cv.set(((char [])obj)[oi]);
            break;
        case T_ARRAY_SHORT:
            cv.set(((short [])obj)[oi]);
            break;
        case T_ARRAY_INT:
            cv.set(((int [])obj)[oi]);
            break;
        case T_ARRAY_LONG:
            cv.set(((long [])obj)[oi]);
            break;
        case T_ARRAY_FLOAT:
            cv.set(((float [])obj)[oi]);
            break;
        case T_ARRAY_DOUBLE:
            cv.set(((double [])obj)[oi]);
            break;
        case T_ARRAY_STRING:
            cv.set(((String [])obj)[oi]);
            break;
        case T_ARRAY_OBJECT:
            if(cv instanceof com.veltera.rts.IObjectVar) {
                cv.set(UserHandles.ssetId(((Object [])obj)[oi]));
            } else {
                result = CJAVA_INVALIDARG;
            }
            break;
        default:
            result = CJAVA_INVALIDARG;
            break;
        }
        return result;
    }


    /**
     * Stores cv into element oi, using the conversion that matches the tag, such as toint for int
     * arrays and toString for String arrays. For object arrays, cv must be an IObjectVar; its int
     * is taken as a handle, and the object that UserHandles.getId returns is stored.
     */
    private static int setArrayElem(int type,com.veltera.rts.ICobolVar cv,Object obj,int oi){
        int result = CJAVA_SUCCESS;
        switch(type) {
        case T_ARRAY_BOOLEAN:
            ((boolean [])obj)[oi] = cv.toboolean();
            break;
        case T_ARRAY_BYTE:
            ((byte [])obj)[oi] = cv.tobyte();
            break;
        case T_ARRAY_CHAR:
            ((char [])obj)[oi] = cv.tochar();
            break;
        case T_ARRAY_SHORT:
            ((short [])obj)[oi] = cv.toshort();
            break;
        case T_ARRAY_INT:
            ((int [])obj)[oi] = cv.toint();
            break;
        case T_ARRAY_LONG:
            ((long [])obj)[oi] = cv.tolong();
            break;
        case T_ARRAY_FLOAT:
            ((float [])obj)[oi] = cv.tofloat();
            break;
        case T_ARRAY_DOUBLE:
            ((double [])obj)[oi] = cv.todouble();
            break;
        case T_ARRAY_STRING:
            ((String [])obj)[oi] = cv.toString();
            break;
        case T_ARRAY_OBJECT:
            if(cv instanceof com.veltera.rts.IObjectVar) {
                ((Object [])obj)[oi] = UserHandles.getId(cv.toint());
            } else {
                result = CJAVA_INVALIDARG;
            }
            break;
        default:
            result = CJAVA_INVALIDARG;
            break;
        }
        return result;
    }
    
    /**
     * String[] is tested before Object[] because a String[] is also an instance of Object[]. Any
     * other reference array, including multidimensional ones such as int[][], gets T_ARRAY_OBJECT.
     */
    private static int getArrayType(Object obj) {
        if(obj != null && obj.getClass().isArray()) {
            if(obj instanceof boolean []) {
                return T_ARRAY_BOOLEAN;
            } else if(obj instanceof byte []) {
                return T_ARRAY_BYTE;
            } else if(obj instanceof char []) {
                return T_ARRAY_CHAR;
            } else if(obj instanceof short []) {
                return T_ARRAY_SHORT;
            } else if(obj instanceof int []) {
                return T_ARRAY_INT;
            } else if(obj instanceof long []) {
                return T_ARRAY_LONG;
            } else if(obj instanceof float []) {
                return T_ARRAY_FLOAT;
            } else if(obj instanceof double []) {
                return T_ARRAY_DOUBLE;
            } else if(obj instanceof String []) {
                return T_ARRAY_STRING;
            } else if(obj instanceof Object []) {
                return T_ARRAY_OBJECT;
            } else {
                return T_ARRAY_NO;
            }
        } else {
            return T_ARRAY_NO;
        }
    }

    /**
     * Sets each element to its Java default, walking from the last index down to 0. An empty array
     * is left as it is with CJAVA_SUCCESS, and T_ARRAY_NO returns CJAVA_INVALIDARG without
     * touching the object.
     */
    private static int clearArray(int type,Object obj) {
        int result = CJAVA_SUCCESS;
        switch(type) {
        case T_ARRAY_BOOLEAN:
            for(int i = ((boolean [])obj).length - 1; i >= 0; i--) {
                ((boolean [])obj)[i] = false;
            }
            break;
        case T_ARRAY_BYTE:
            for(int i = ((byte [])obj).length - 1; i >= 0; i--) {
                ((byte [])obj)[i] = 0;
            }
            break;
        case T_ARRAY_CHAR:
            for(int i = ((char [])obj).length - 1; i >= 0; i--) {
                ((char [])obj)[i] = 0;
            }
            break;
        case T_ARRAY_SHORT:
            for(int i = ((short [])obj).length - 1; i >= 0; i--) {
                ((short [])obj)[i] = 0;
            }
            break;
        case T_ARRAY_INT:
            for(int i = ((int [])obj).length - 1; i >= 0; i--) {
                ((int [])obj)[i] = 0;
            }
            break;
        case T_ARRAY_LONG:
            for(int i = ((long [])obj).length - 1; i >= 0; i--) {
                ((long [])obj)[i] = 0L;
            }
            break;
        case T_ARRAY_FLOAT:
            for(int i = ((float [])obj).length - 1; i >= 0; i--) {
                ((float [])obj)[i] = 0.0f;
            }
            break;
        case T_ARRAY_DOUBLE:
            for(int i = ((double [])obj).length - 1; i >= 0; i--) {
                ((double [])obj)[i] = 0.0;
            }
            break;
        case T_ARRAY_STRING:
            for(int i = ((String [])obj).length - 1; i >= 0; i--) {
                ((String [])obj)[i] = null;
            }
            break;
        case T_ARRAY_OBJECT:
            for(int i = ((Object [])obj).length - 1; i >= 0; i--) {
                ((Object [])obj)[i] = null;
            }
            break;
        default:
            result = CJAVA_INVALIDARG;
            break;
        }
        return result;
    }

    /**
     * Has an empty body. Within this class, handles are released only through the DELETE, DESTROY
     * and DESTROYARRAY opcodes.
     */
    public void finalize() {
    }
}
