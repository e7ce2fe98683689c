/*
 * Generates and compiles Java glue code for one ActiveX control, working from three classes loaded
 * by name: the control's CoClass subclass, its event interface and its COM interface. main writes
 * three sources side by side: a listener interface, an OleContainer subclass with a nested
 * event-server class, and a BeanInfo. The event-descriptor half of the BeanInfo is held in a
 * StringBuffer, because the property descriptors come first in that file and propTable is only
 * complete after the COM interface has been scanned. The sources are closed and compiled by
 * doCompile. On success, unless -jj was given, the listener and container sources are deleted, and
 * CopyGen.main then runs with the container name.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;
import com.sun.tools.javac.Main;

import java.beans.Introspector;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;

public class AXCompiler {
	/**
	 * Line separator for the BeanInfo event-descriptor text built in beanInfoEvtDesc; it falls
	 * back to "\n" when the property is unset.
	 */
	public final static String eol = System.getProperty("line.separator", "\n");
    /**
     * Resolved during class initialization through getClass, which throws when the class is not on
     * the classpath, so main never runs in that case.
     */
    private static final Class JCOM_ACTIVEX_OBJECT = getClass("com.jniwrapper.win32.com.types.CoClass");

    /**
     * Collects the bean accessors of one property found while scanning the COM interface.
     * readMethod and writeMethod hold the capitalized wrapper names generated on the container, or
     * null when absent, and type is the property type used to match a getter with its setter.
     */
    private static class Property {
        String readMethod;
        String writeMethod;
        Class type;
        Property (String readMethod, String writeMethod, Class type) {
            this.readMethod = readMethod;
            this.writeMethod = writeMethod;
            this.type = type;
        }
    }

    /**
     * Expects an optional -jj followed by three fully qualified class names. It exits with -1 when
     * too few arguments are given and with -2 when the first class is not a CoClass subclass.
     */
    public static void main(String args[]) throws Exception {
    	String usage = "usage: AXCompiler [-jj] activexclass axlistenerclass cominterfaceclass";
    	Config.markNoVelteraRuntimeThread();
        // parse arguments
        if(args.length < 3) {
            System.err.println(usage);
            System.exit(-1);
        }
        boolean jjOpt = false;
        int argOffset = 0;
        // The flag is matched case-insensitively and shifts the class names one place, so four
        // arguments are then required.
        if (args[0].equalsIgnoreCase("-jj")) {
            if(args.length < 4) {
                System.err.println(usage);
                System.exit(-1);
            }
            jjOpt = true;
            argOffset = 1;
        } 
        // Keyed by the accessor name with its get, set or is prefix removed, for example "Caption"
        // for getCaption. It is filled during the COM interface scan and read when the property
        // descriptors are written.
        Hashtable propTable = new Hashtable();
        Class activex = getClass(args[argOffset]);
        if (!JCOM_ACTIVEX_OBJECT.isAssignableFrom(activex)) {
            System.err.println("class '" + activex.getName() + "' doesn't extend " + JCOM_ACTIVEX_OBJECT.getName());
            System.exit(-2);
        }
        Class eventlistener = getClass(args[argOffset+1]);
        Class cominterface = null;
        
        cominterface = getClass(args[argOffset+2]);
        
        String name;
        int idx;
        // Uses the simple name as the base for every generated name. For example, a.b.Grid gives
        // GridEvent, GridListener, GridContainer and GridContainerBeanInfo, written without a
        // package declaration into the working directory.
        if((idx = (name = activex.getName()).lastIndexOf('.')) >= 0)
            name = name.substring(idx + 1);
        String evtname = name + "Event";
        String listname = name + "Listener";
        String contname = name + "Container";
        String binfoname = contname + "BeanInfo";
        
        String eventlistenerServerName;
        // Derives the superclass of the generated event class from the event interface by
        // inserting a "server" package and appending "Server". For example, p.q.Events becomes
        // p.q.server.EventsServer, and Events in the default package becomes server.EventsServer.
        if((idx = (eventlistenerServerName = eventlistener.getName()).lastIndexOf('.')) >= 0) {
            String pkg = eventlistenerServerName.substring(0, idx + 1) + "server";
            eventlistenerServerName = pkg + eventlistenerServerName.substring(idx) + "Server";
        } else {
            eventlistenerServerName = "server." + eventlistenerServerName + "Server";
        }

        PrintStream beanInfoOut = new PrintStream(new FileOutputStream(binfoname + ".java"));
        // Buffered rather than printed, because getEventSetDescriptors must be written after
        // getPropertyDescriptors, whose entries are known only at the end.
        StringBuffer beanInfoEvtDesc = new StringBuffer();
        
        beanInfoEvtDesc.append("   public EventSetDescriptor[] getEventSetDescriptors() {" + eol);
        beanInfoEvtDesc.append("   try {" + eol);
        beanInfoEvtDesc.append("      return new EventSetDescriptor[] { " + " new EventSetDescriptor(\"" + name + "\"," + eol);
        beanInfoEvtDesc.append("              " + listname + ".class," + eol);
        beanInfoEvtDesc.append("              new MethodDescriptor[] {" + eol);
        
        beanInfoOut.println("import java.beans.*;");
        beanInfoOut.println("import com.veltera.gui.ActiveXEvent;");
        beanInfoOut.println("public class " + binfoname + " extends SimpleBeanInfo implements BeanInfo {");
        // Every generated listener method takes a single ActiveXEvent, so the lookup always uses
        // that signature. paramDesc carries the short type names of the original COM event
        // parameters as descriptions.
        beanInfoOut.println("   private static MethodDescriptor getMethodDesc(String methName, String[] paramDesc) throws Exception {");
        beanInfoOut.println("      ParameterDescriptor[] params = new ParameterDescriptor[paramDesc.length];");
        beanInfoOut.println("      for(int i = 0; i < paramDesc.length; i++) {");
        beanInfoOut.println("         params[i] = new ParameterDescriptor();");
        beanInfoOut.println("         params[i].setShortDescription(paramDesc[i]);");
        beanInfoOut.println("      }");
        beanInfoOut.println("      return new MethodDescriptor(");
        beanInfoOut.println("         " + listname + ".class.getMethod(methName, new Class[] { ActiveXEvent.class } ), params);");
        beanInfoOut.println("   }");
        beanInfoOut.println();
        // The descriptor array opened here stays open until propTable has been written out near
        // the end of main.
        beanInfoOut.println("public PropertyDescriptor[] getPropertyDescriptors() {");
        beanInfoOut.println("   try {");
        beanInfoOut.println("      PropertyDescriptor[] Return = new PropertyDescriptor[] {");
        
        // Gets one void method per public event method, each taking only an ActiveXEvent.
        PrintStream axListenerOut = new PrintStream(new FileOutputStream(listname + ".java"));
        axListenerOut.println("import java.util.EventListener;");
        axListenerOut.println("import com.veltera.gui.ActiveXEvent;");
        axListenerOut.println("public interface " + listname + " extends EventListener {");
        
        PrintStream oleContainerOut = new PrintStream(new FileOutputStream(contname + ".java"));
        oleContainerOut.println("import com.jniwrapper.win32.com.IClassFactory;");
        oleContainerOut.println("import com.jniwrapper.win32.com.ComFunctions;");
        oleContainerOut.println("import com.jniwrapper.win32.com.CoInit;");
        oleContainerOut.println("import com.jniwrapper.win32.com.server.IClassFactoryServer;");
        oleContainerOut.println("import com.jniwrapper.win32.com.server.CoClassMetaInfo;");
        oleContainerOut.println("import com.jniwrapper.win32.com.types.IID;");
        oleContainerOut.println("import com.jniwrapper.win32.com.types.ClsCtx;");
        oleContainerOut.println("import com.jniwrapper.win32.com.impl.IClassFactory2Impl;");
        oleContainerOut.println("import com.jniwrapper.win32.automation.IDispatch;");
        oleContainerOut.println("import com.jniwrapper.win32.automation.OleMessageLoop;");
        oleContainerOut.println("import com.jniwrapper.win32.automation.OleContainer;");
        oleContainerOut.println("import com.jniwrapper.win32.automation.server.IDispatchVTBL;");
        oleContainerOut.println("import com.jniwrapper.win32.automation.impl.IDispatchImpl;");
        oleContainerOut.println("import com.jniwrapper.win32.automation.types.BStr;");
        oleContainerOut.println("import com.jniwrapper.win32.ole.IConnectionPoint;");
        oleContainerOut.println("import com.jniwrapper.win32.ole.impl.IConnectionPointContainerImpl;");
        oleContainerOut.println("import com.jniwrapper.win32.ole.impl.IOleObjectImpl;");
        oleContainerOut.println("import com.jniwrapper.win32.ole.types.OleVerbs;");
        oleContainerOut.println("import com.jniwrapper.Pointer;");
        oleContainerOut.println("import com.veltera.gui.ActiveXEvent;");
        oleContainerOut.println("import com.veltera.gui.ActiveXContainer;");
        oleContainerOut.println("import java.util.Enumeration;");
        oleContainerOut.println("import java.util.Vector;");
        oleContainerOut.println("import java.lang.reflect.Proxy;");
        oleContainerOut.println("import java.lang.reflect.Method;");
        oleContainerOut.println("import java.lang.reflect.InvocationHandler;");
        
        oleContainerOut.println("public class " + contname + " extends OleContainer implements ActiveXContainer {");
        // Makes Swing popup menus heavyweight windows in generated code, so that they can appear
        // over the native ActiveX window.
        oleContainerOut.println("   static { javax.swing.JPopupMenu.setDefaultLightWeightPopupEnabled(false); }");
        oleContainerOut.println();
        // The generated event class receives COM events through the server superclass, wraps their
        // arguments in an ActiveXEvent with the container as source, and passes the event to each
        // registered listener. The isWaiting and ct fields record whether a delivery is in
        // progress and on which thread.
        oleContainerOut.println("   public static class " + evtname + " extends " + eventlistenerServerName + " {");
        oleContainerOut.println("      private Vector axListeners = new Vector();");
        oleContainerOut.println("      private Object source;");
        oleContainerOut.println("      private boolean isWaiting;");
        oleContainerOut.println("      private Thread ct;");
        oleContainerOut.println("      public " + evtname + "(CoClassMetaInfo info) {");
        oleContainerOut.println("         super(info);");
        oleContainerOut.println("      }");
        // Records the calling thread as the delivering thread while w is true, and clears it
        // otherwise.
        oleContainerOut.println("      synchronized void setWaiting(boolean w) {");
        oleContainerOut.println("         isWaiting = w;");
        oleContainerOut.println("         ct = w ? Thread.currentThread() : null;");
        oleContainerOut.println("      }");
        // True only while a delivery is running on a thread other than t. With t null this is true
        // for any running delivery, because ct then holds a live thread.
        oleContainerOut.println("      synchronized boolean isWaiting(Thread t) {");
        oleContainerOut.println("         return isWaiting && ct != t;");
        oleContainerOut.println("      }");
        oleContainerOut.println("      public void addActiveXListener(" + listname + " l) {");
        oleContainerOut.println("         axListeners.addElement(l);");
        oleContainerOut.println("      }");
        oleContainerOut.println("      public void removeActiveXListener(" + listname + " l) {");
        oleContainerOut.println("         axListeners.removeElement(l);");
        oleContainerOut.println("      }");
        
        // Scans the public methods of the event interface. The listener receives one method per
        // event, and overloaded names are made unique through the counts in ht.
        Method[] ms = eventlistener.getDeclaredMethods();
        Hashtable ht = new Hashtable();
        for(int i = 0; i < ms.length; i++) {
            int mod = ms[i].getModifiers();
            if(Modifier.isPublic(mod)) {
                String parname, shortparname;
                oleContainerOut.print("      ");
                oleContainerOut.print("public ");
                Integer prog;
                String methName;
                // The first occurrence of a name keeps it and stores 2. Later ones take the stored
                // number as a suffix and increment it, so three events named click become click,
                // click2 and click3.
                if((prog = (Integer)ht.get(ms[i].getName())) != null) {
                    methName = ms[i].getName() + prog;
                    ht.put(ms[i].getName(), new Integer(prog.intValue() + 1));
                } else {
                    methName = ms[i].getName();
                    ht.put(ms[i].getName(), new Integer(2));
                }
                // Opens one getMethodDesc entry for this event; the parameter descriptions are
                // appended in the loop below.
                beanInfoEvtDesc.append("                 getMethodDesc(\"" + methName + "\",new String[] {");
                axListenerOut.println("   public void " + methName + "(ActiveXEvent evt);");
                Class returnType = ms[i].getReturnType();
                if(returnType.isArray()) {
                    oleContainerOut.print(getArrayName(returnType));
                } else {
                    oleContainerOut.print(getClassName(returnType));
                }
                
                // The generated method keeps the original name and signature so that it implements
                // the server's method, while the listener is called through the possibly suffixed
                // methName.
                oleContainerOut.print(" " + ms[i].getName() + "(");
                Class[] parameterTypes = ms[i].getParameterTypes();
                for(int j = 0; j < parameterTypes.length; j++) {
                    if(parameterTypes[j].isArray()) {
                        parname = getArrayName(parameterTypes[j]);
                    } else {
                        parname = getClassName(parameterTypes[j]);
                    }
                    // Keeps only the text after the last dot, so java.lang.String becomes String
                    // and java.lang.String[] becomes String[].
                    shortparname = ((idx = parname.lastIndexOf('.')) >= 0) ? parname.substring(idx + 1) : parname;
                    beanInfoEvtDesc.append("\"" + shortparname + "\"");
                    // Parameters are named arg1, arg2 and so on, the same numbering that
                    // getParametersCode uses when boxing them.
                    oleContainerOut.print(parname + " arg" + (j + 1));
                    if(j < parameterTypes.length - 1) {
                        oleContainerOut.print(", "); beanInfoEvtDesc.append(",");
                    }
                }
                oleContainerOut.print(")");
                // Each entry ends with a comma and a line separator, so the last entry leaves a
                // trailing comma in the array initializer.
                beanInfoEvtDesc.append("} )," + eol);
                
                Class[] exceptionTypes = ms[i].getExceptionTypes();
                if(exceptionTypes.length > 0) {	
                    oleContainerOut.print(" throws ");
                    for(int ii = 0; ii < exceptionTypes.length; ii++) {
                        oleContainerOut.print(exceptionTypes[ii].getName());
                        if(ii < exceptionTypes.length - 1)
                            oleContainerOut.print(", ");
                    }
                }
                oleContainerOut.println(" {");
                // The generated guard passes null, so an event that arrives while any delivery is
                // in progress is not delivered at all.
                oleContainerOut.println("         if(!isWaiting(null)) {");
                oleContainerOut.print("            ActiveXEvent evt = new ActiveXEvent(source,");
                oleContainerOut.print(getParametersCode(parameterTypes));
                oleContainerOut.println(");");
                // The flag is set before listeners run and cleared in finally, so an exception
                // thrown by a listener does not leave the event object marked as busy.
                oleContainerOut.println("            setWaiting(true);");
                oleContainerOut.println("            try {");
                oleContainerOut.println("            for(Enumeration e = axListeners.elements();e.hasMoreElements();)");
                oleContainerOut.println("               ((" + listname + ")e.nextElement())." + methName + "(evt);");
                oleContainerOut.println("            } finally {");
                oleContainerOut.println("            setWaiting(false);");
                oleContainerOut.println("            }");
                oleContainerOut.println("         }");
                oleContainerOut.println("      }");
            }
        }
        // Drops the last character of the trailing separator before closing the MethodDescriptor
        // array. The remaining trailing comma is legal in a Java array initializer, and with no
        // public events the array is empty.
        beanInfoEvtDesc.deleteCharAt(beanInfoEvtDesc.length() - 1);
        beanInfoEvtDesc.append("}," + eol);
        // These lookups must match the addXxxListener and removeXxxListener methods generated on
        // the container further down.
        beanInfoEvtDesc.append("                 " + contname + ".class.getMethod(\"add" + listname + "\", new Class[] { " + listname + ".class })," + eol);
        beanInfoEvtDesc.append("                 " + contname + ".class.getMethod(\"remove" + listname + "\", new Class[] { " + listname + ".class })) };" + eol);
        // In generated code, a failed lookup prints the trace and reports no event sets instead of
        // throwing.
        beanInfoEvtDesc.append("         } catch(Exception ex) {" + eol);
        beanInfoEvtDesc.append("            ex.printStackTrace(); return new EventSetDescriptor[0];" + eol);
        beanInfoEvtDesc.append("         }" + eol);
        beanInfoEvtDesc.append("   }");
        oleContainerOut.println("   }");
        oleContainerOut.println();
        oleContainerOut.println("   private " + evtname + " axEventListener;");
        oleContainerOut.println("   private " + cominterface.getName() + " activex;");
        oleContainerOut.println("   private boolean isDisplayable;");
        // Creates the control without a license key.
        oleContainerOut.println("   public " + contname + "() {");
        oleContainerOut.println("      this(null);");
        oleContainerOut.println("   }");
        oleContainerOut.println("   public " + contname + "(String license) {");
        oleContainerOut.println("      try {");
        // Runs _init on the OLE message-loop thread and blocks until it finishes. _init is public
        // so that getMethod can find it. If it fails, the trace is printed and the container is
        // left without its interface proxy.
        oleContainerOut.println("         invokeAndWait(this, getClass().getMethod(\"_init\", new Class[] { String.class }), new Object[] { license });");
        oleContainerOut.println("      } catch(Exception ex) {");
        oleContainerOut.println("         ex.printStackTrace();");
        oleContainerOut.println("      }");
        oleContainerOut.println("   }");
        oleContainerOut.println("   public void _init(String license) {");
        oleContainerOut.println("      try {");
        // A null license creates the object directly from the control's CLASS_ID. Otherwise the
        // class factory is fetched as IClassFactory2, the instance is created with the license
        // string, and the result is inserted into the container.
        oleContainerOut.println("         if(license == null) {");
        oleContainerOut.println("            createObject(" + activex.getName() + ".CLASS_ID);");
        oleContainerOut.println("         } else {");
        oleContainerOut.println("            ComFunctions.coInitializeEx(CoInit.APARTMENTTHREADED);");
        oleContainerOut.println("            IClassFactory2Impl cf2i = new IClassFactory2Impl();");
        oleContainerOut.println("            ComFunctions.coGetClassObject(" + activex.getName() + ".CLASS_ID, ");
        oleContainerOut.println("                       ClsCtx.INPROC_SERVER, new Pointer.Void(), cf2i);");
        oleContainerOut.println("            IOleObjectImpl oleObj = new IOleObjectImpl();");
        oleContainerOut.println("            cf2i.createInstanceLic(null, null, oleObj.getIID(),");
        oleContainerOut.println("                       new BStr(license), oleObj);");
        oleContainerOut.println("            insertObject(oleObj);");
        oleContainerOut.println("         }");
        // orig is the raw COM interface of the embedded object. The proxy built next routes every
        // call to it through the OLE message loop rather than calling it from the caller's thread.
        oleContainerOut.println("         final " + cominterface.getName() + " orig = (" + cominterface.getName() + ") " + activex.getName() + ".queryInterface(getOleObject());");
        oleContainerOut.println("         activex = (" + cominterface.getName() + ") Proxy.newProxyInstance(" + contname + ".class.getClassLoader(),new Class[] { " + cominterface.getName() + ".class }, new InvocationHandler() {");
        oleContainerOut.println("            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {");
        // Object methods are answered locally with identity semantics and never reach the COM
        // object.
        oleContainerOut.println("               if (method.getDeclaringClass() == Object.class)  {");

        oleContainerOut.println("                  String methodName = method.getName();");
        oleContainerOut.println("                  if (methodName.equals(\"hashCode\"))  { return proxyHashCode(proxy); }");
        oleContainerOut.println("                  else if (methodName.equals(\"equals\")) { return proxyEquals(proxy, args[0]); }");
        oleContainerOut.println("                  else if (methodName.equals(\"toString\")) { return proxyToString(proxy); }");
        oleContainerOut.println("                  return nullValueOf(method.getReturnType());");
        oleContainerOut.println("                } else {");
        // Void calls, and calls made from another thread while an event is being delivered, are
        // queued without waiting and return null, or zero for a primitive; any result is lost.
        oleContainerOut.println("                  if(method.getReturnType() == void.class || axEventListener.isWaiting(Thread.currentThread())) {");
        oleContainerOut.println("                     invokeLater(orig, method, args);");
        oleContainerOut.println("                     return nullValueOf(method.getReturnType());");
        oleContainerOut.println("                  } else {");
        // Other calls block until the message loop has run them. If the call throws, the trace is
        // printed and the result is null.
        oleContainerOut.println("                    return invokeAndWait(orig, method, args);");
        oleContainerOut.println("                  }");
        oleContainerOut.println("                }");
        oleContainerOut.println("             }");
        oleContainerOut.println("          } );");
        // Builds the event sink: a class-factory server for the generated event class exposing
        // IDispatch and the event interface. An instance is created and advised on the control's
        // connection point for the event interface's identifier.
        oleContainerOut.println("         IClassFactoryServer server = new IClassFactoryServer(" + evtname + ".class);");
        oleContainerOut.println("         server.registerInterface(IDispatch.class, new IDispatchVTBL(server));");
        oleContainerOut.println("         server.registerInterface(" + eventlistener.getName() + ".class, new IDispatchVTBL(server));");
        oleContainerOut.println("         server.setDefaultInterface(IDispatch.class);");
        oleContainerOut.println("         IClassFactory classFactory = server.createIClassFactory();");
        oleContainerOut.println("         IDispatchImpl _handler = new IDispatchImpl();");
        oleContainerOut.println("         classFactory.createInstance(null, _handler.getIID(), _handler);");
        oleContainerOut.println("         IConnectionPointContainerImpl connectionPointContainer = new IConnectionPointContainerImpl(getOleObject());");
        oleContainerOut.println("         IConnectionPoint connectionPoint = connectionPointContainer.findConnectionPoint(new IID(" + eventlistener.getName() + ".INTERFACE_IDENTIFIER));");
        oleContainerOut.println("         connectionPoint.advise(_handler);");
        // Takes the instance most recently created by the server, which is the sink advised above,
        // so that listeners can be added to it. Setting source makes the container the source of
        // every ActiveXEvent.
        oleContainerOut.println("         axEventListener = (" + evtname + ") " + "server.getInstances().pop();");
        oleContainerOut.println("         axEventListener.source = this;");
        oleContainerOut.println("      } catch(Exception ex) { ex.printStackTrace(); }");
        oleContainerOut.println("   }");
        // Relies on _init having set axEventListener. The names match the getMethod lookups
        // written into the BeanInfo.
        oleContainerOut.println("   public void add" + listname + "(" + listname + " l) {");
        oleContainerOut.println("      axEventListener.addActiveXListener(l);");
        oleContainerOut.println("   }");
        oleContainerOut.println("   public void remove" + listname + "(" + listname + " l) {");
        oleContainerOut.println("      axEventListener.removeActiveXListener(l);");
        oleContainerOut.println("   }");
        
        // Identity-based hashCode, equals and toString for the proxy, so it behaves like a plain
        // object without calling into COM.
        oleContainerOut.println("   private Integer proxyHashCode(Object proxy)  {");
        oleContainerOut.println("      return new Integer(System.identityHashCode(proxy));");
        oleContainerOut.println("   }");
        oleContainerOut.println("   private Boolean proxyEquals(Object proxy, Object other)  {");
        oleContainerOut.println("      return (proxy == other ? Boolean.TRUE : Boolean.FALSE);");
        oleContainerOut.println("   }");
        oleContainerOut.println("   private String proxyToString(Object proxy)  {");
        oleContainerOut.println("      return proxy.getClass().getName() + '@' + Integer.toHexString(proxy.hashCode());");
        oleContainerOut.println("   }");
        // Fallback results for Object methods the proxy does not handle itself and for queued
        // calls: null, or the zero of a primitive type in its own wrapper.
        oleContainerOut.println("   private final static Character char_0 = new Character((char)0);");
        oleContainerOut.println("   private final static Byte byte_0 = new Byte((byte)0);");
        // For short, int, long, float and double, the default element of a new one-element
        // primitive array gives the boxed zero, for example Integer 0 for int.
        oleContainerOut.println("   private final static Object nullValueOf(Class rt) {");
        oleContainerOut.println("      if (!rt.isPrimitive()) { return null; }");
        oleContainerOut.println("      else if (rt == void.class) { return null; }");
        oleContainerOut.println("      else if (rt == boolean.class) { return Boolean.FALSE; }");
        oleContainerOut.println("      else if (rt == char.class) { return char_0; }");
        oleContainerOut.println("      else if (rt == byte.class) { return byte_0; }");
        oleContainerOut.println("      else { return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(rt, 1), 0); }");
        oleContainerOut.println("   }");
        // Queues the call on the OLE message loop and returns immediately. Exceptions thrown by
        // the call are printed on that thread.
        oleContainerOut.println("   private static void invokeLater(final Object o, final Method m, final Object[] args) {");
        oleContainerOut.println("      OleMessageLoop.invokeLater(new Runnable() {");
        oleContainerOut.println("         public void run() {");
        oleContainerOut.println("            try {");
        oleContainerOut.println("               m.invoke(o, args);");
        oleContainerOut.println("            } catch(Exception ex) {");
        oleContainerOut.println("               ex.printStackTrace();");
        oleContainerOut.println("            }");
        oleContainerOut.println("         }");
        oleContainerOut.println("      });");
        oleContainerOut.println("   }");
        // The result comes back through a one-element array, because the anonymous Runnable can
        // capture only final locals. Any exception from the call or from the wait is printed, and
        // the result then stays null.
        oleContainerOut.println("   private static Object invokeAndWait(final Object o, final Method m, final Object[] args) {");
        oleContainerOut.println("      final Object[] Return = new Object[1];");
        oleContainerOut.println("      try {");
        oleContainerOut.println("         OleMessageLoop.invokeAndWait(new Runnable() {");
        oleContainerOut.println("            public void run() {");
        oleContainerOut.println("               try {");
        oleContainerOut.println("                  Return[0] = m.invoke(o, args);");
        oleContainerOut.println("               } catch(Exception ex2) {");
        oleContainerOut.println("                  ex2.printStackTrace();");
        oleContainerOut.println("               }");
        oleContainerOut.println("            }");
        oleContainerOut.println("         });");
        oleContainerOut.println("      } catch(Exception ex1) {");
        oleContainerOut.println("         ex1.printStackTrace();");
        oleContainerOut.println("      }");
        oleContainerOut.println("      return Return[0];");
        oleContainerOut.println("   }");
        oleContainerOut.println("   public " + cominterface.getName() + " getActiveX() {");
        oleContainerOut.println("      return activex;");
        oleContainerOut.println("   }");
        // Sends the SHOW verb only once. destroyActiveX clears the flag, so the control can be
        // shown again after being destroyed.
        oleContainerOut.println("   public void initActiveX() {");
        oleContainerOut.println("      if(!isDisplayable) {");
        oleContainerOut.println("         doVerb(OleVerbs.SHOW);");
        oleContainerOut.println("         isDisplayable = true;");
        oleContainerOut.println("      }");
        oleContainerOut.println("   }");
        oleContainerOut.println("   public void destroyActiveX() {");
        oleContainerOut.println("      destroyObject();");
        oleContainerOut.println("      isDisplayable = false;");
        oleContainerOut.println("   }");
        // True when the current thread has an OLE message loop registered.
        oleContainerOut.println("   public boolean isEventDispatchThread() {");
        oleContainerOut.println("      return OleMessageLoop.get(Thread.currentThread()) != null;");
        oleContainerOut.println("   }");
        
        // For each public non-static COM interface method, writes a container method that
        // delegates to the proxy. The same scan records get, is and set accessors in propTable for
        // the BeanInfo.
        ms = cominterface.getDeclaredMethods();
        for(int i = 0; i < ms.length; i++) {
            int mod = ms[i].getModifiers();
            if(Modifier.isPublic(mod) && !Modifier.isStatic(mod)) {
                oleContainerOut.print("   ");
                oleContainerOut.print("public ");
                Class returnType = ms[i].getReturnType();
                if(returnType.isArray()) {
                    oleContainerOut.print(getArrayName(returnType));
                } else {
                    oleContainerOut.print(getClassName(returnType));
                }
                
                String mName = ms[i].getName();
                // Wrapper methods are named with the first character upper-cased, so getCaption
                // becomes GetCaption. An empty name would throw here.
                String upperName = firstCharUpper(mName);
                oleContainerOut.print(" " + upperName + "(");
                Class[] pt = ms[i].getParameterTypes();
                Class rt = ms[i].getReturnType();
                // A setter is set plus exactly one parameter. A getter is get or is with no
                // parameters and a non-void result. Anything else adds no property.
                if(!mName.startsWith("set") || pt.length != 1) {
                    if(!mName.startsWith("get") || pt.length != 0 || rt == void.class) {
                        if(!mName.startsWith("is") || pt.length != 0 || rt == void.class) {

                        } else {
                            // isVisible gives the key "Visible". An existing entry gains this
                            // reader only if its type equals the return type; otherwise a new
                            // read-only entry is created.
                            String propName = mName.substring(2);
                            Property prop = (Property) propTable.get(propName);
                            if(prop != null) {
                                if(rt == prop.type)
                                    prop.readMethod = upperName;
                            } else
                                propTable.put(propName, new Property(upperName, null, rt));
                        }
                    } else {
                        // getCaption gives the key "Caption", with the same type check as for the
                        // is prefix.
                        String propName = mName.substring(3);
                        Property prop = (Property) propTable.get(propName);
                        if(prop != null) {
                            if(rt == prop.type)
                                prop.readMethod = upperName;
                        } else
                            propTable.put(propName, new Property(upperName, null, rt));
                    }
                } else {
                    // Records the setter as writer. If its parameter type differs from a reader
                    // already recorded, the reader is dropped so the descriptor never pairs
                    // mismatched types. A getter seen later must also match this type to be
                    // recorded.
                    String propName = mName.substring(3);
                    Property prop = (Property) propTable.get(propName);
                    if(prop != null) {
                        prop.writeMethod = upperName;
                        if(pt[0] != prop.type)
                            prop.readMethod = null;
                    } else
                        propTable.put(propName, new Property(null, upperName, pt[0]));
                }
                
                // Copies the parameter list unchanged as arg1, arg2 and so on, so the delegating
                // call below can pass them through in order.
                Class[] parameterTypes = ms[i].getParameterTypes();
                for(int j = 0; j < parameterTypes.length; j++) {
                    if(parameterTypes[j].isArray()) {
                        oleContainerOut.print(getArrayName(parameterTypes[j]));
                    } else {
                        oleContainerOut.print(getClassName(parameterTypes[j]));
                    }
                    oleContainerOut.print(" arg" + (j + 1));
                    if(j < parameterTypes.length - 1)
                        oleContainerOut.print(", ");
                }
                oleContainerOut.print(")");
                
                Class[] exceptionTypes = ms[i].getExceptionTypes();
                if(exceptionTypes.length > 0) {	
                    oleContainerOut.print(" throws ");
                    for(int ii = 0; ii < exceptionTypes.length; ii++) {
                        oleContainerOut.print(exceptionTypes[ii].getName());
                        if(ii < exceptionTypes.length - 1)
                            oleContainerOut.print(", ");
                    }
                }
                oleContainerOut.println(" {");
                oleContainerOut.print("      ");
                
                // Only non-void methods return the proxy's result.
                if(!returnType.getName().equals("void"))
                    oleContainerOut.print("return ");
                // Delegates under the original interface method name, so every wrapper call goes
                // through the proxy's threading rules.
                oleContainerOut.print("activex." + ms[i].getName() + "(");
                for(int j = 0; j < parameterTypes.length; j++) {
                    oleContainerOut.print("arg" + (j + 1));
                    if(j < parameterTypes.length - 1)
                        oleContainerOut.print(",");
                }
                oleContainerOut.println(");");
                oleContainerOut.println("   }");				
            }
        }
        
        axListenerOut.println("}");
        oleContainerOut.println("}");
        
        // Entries appear in Hashtable order, not in source order. decapitalize turns "Caption"
        // into "caption" but keeps "URL" as is, and each descriptor names the capitalized wrapper
        // methods on the container.
        for(Enumeration keys = propTable.keys(); keys.hasMoreElements();) {
            String k = (String) keys.nextElement();
            Property p = (Property) propTable.get(k);
            beanInfoOut.println("         new PropertyDescriptor(\"" + Introspector.decapitalize(k) + "\", " + 
                                contname + ".class, " + (p.readMethod != null ? "\"" + p.readMethod + "\"" : "null") + ", " + 
                                (p.writeMethod != null ? "\"" + p.writeMethod + "\"" : "null") + "),");
        }
        
        // Always adds a read-only activex property backed by getActiveX; this entry has no comma
        // because it closes the array.
        beanInfoOut.println("         new PropertyDescriptor(\"activex\"," + contname + ".class,\"getActiveX\",null)");
        beanInfoOut.println("         };");
        beanInfoOut.println("         return Return;");
        // In generated code, a wrapper method that cannot be found raises IntrospectionException,
        // and getPropertyDescriptors then returns null.
        beanInfoOut.println("      } catch(IntrospectionException ie) {");
        beanInfoOut.println("         ie.printStackTrace();");
        beanInfoOut.println("         return null;");
        beanInfoOut.println("      }");
        beanInfoOut.println("   }");
        beanInfoOut.println();
        // Appends the buffered getEventSetDescriptors method after the property method.
        beanInfoOut.println(beanInfoEvtDesc);
        beanInfoOut.println("}");
        
        // The streams must be closed so that every file is flushed before the compiler reads them.
        beanInfoOut.close();
        axListenerOut.close();
        if(jjOpt)
            System.out.println("Generated " + listname + ".java");
        oleContainerOut.close();
        if(jjOpt)
            System.out.println("Generated " + contname + ".java");
        if(jjOpt)
            System.out.println("Generated " + binfoname + ".java");

        // A return code of 0 means compilation succeeded. Any other value skips deleting the
        // sources and running CopyGen.
        int returnCode = doCompile(listname + ".java", contname + ".java", binfoname + ".java");

        if(returnCode == 0) {
            System.out.println("Generated " + listname + ".class");
            System.out.println("Generated " + contname + ".class");
            System.out.println("Generated " + binfoname + ".class");
            
            // Without -jj the sources are removed once compiled, leaving only the class files.
            if(!jjOpt)
                new File(evtname + ".java").delete();
            if(!jjOpt)
                new File(listname + ".java").delete();
            if(!jjOpt)
                new File(contname + ".java").delete();
            
            // Hands the container's simple name to CopyGen as its only argument.
            CopyGen.main(new String[] { contname });
        }
    }

    /**
     * Upper-cases only the first character; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private static String firstCharUpper(String s) {
        StringBuffer result = new StringBuffer(s);
        result.setCharAt(0, Character.toUpperCase(s.charAt(0)));
        return result.toString();
    }

    /**
     * Uses the in-process javac when the ".compiler.javac" property is unset, and otherwise runs
     * that executable with the current classpath. Returns the compiler's exit code, or -1 when
     * starting or waiting for it throws.
     */
    private static int doCompile(String listname, String contname, String binfoname) {
        int result;
        
        String javac = Config.getProperty(".compiler.javac", null);
        
        if(javac == null) {
            String[] cmdLine = new String[] {listname, contname, binfoname};
            try {
                result = Main.compile(cmdLine);
            } catch(Exception e) {
                System.err.println(e);
                result = -1;
            }
        } else {
            String[] cmdLine = new String[] {javac, "-classpath", System.getProperty("java.class.path", "."), listname, contname, binfoname};
            try {
                final Process p = Runtime.getRuntime().exec(cmdLine);
                // Copies the child's error stream to System.err while it runs, so compiler
                // messages are shown.
                Thread t = new Thread() {
                    public void run() {
                        BufferedReader in = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                        try {
                            String s;
                            while((s = in.readLine()) != null) {
                                System.err.println(s);
                            }
                        } catch(IOException ioe) { }
                    }
                };
                t.start();
                // Blocks until the external compiler exits and returns its exit code.
                result = p.waitFor();
            } catch(Exception ex) {
                System.err.println(ex);
                result = -1;
            }
        }
        return result;
    }

    /**
     * Each primitive helper appends a boxing expression for argument idx when c is its type and
     * returns true. This lets getParametersCode try them in turn and fall back to passing the
     * argument unboxed.
     */
    private static boolean getBooleanCode(Class c, StringBuffer result, int idx) {
        if(c==boolean.class) { 
            result.append("new Boolean(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getByteCode(Class c, StringBuffer result, int idx) {
        if(c==byte.class) {
            result.append("new Byte(arg" + idx + ")");
            return true;		
        }
        return false;
    }

    private static boolean getShortCode(Class c, StringBuffer result, int idx) {
        if(c==short.class) {
            result.append("new Short(arg" + idx + ")");
            return true;		
        }
        return false;
    }

    private static boolean getIntCode(Class c, StringBuffer result, int idx) {
        if(c==int.class) {
            result.append("new Integer(arg" + idx + ")");
            return true;		
        }
        return false;
    }

    private static boolean getLongCode(Class c, StringBuffer result, int idx) {
        if(c==long.class) {
            result.append("new Long(arg" + idx + ")");
            return true;		
        }
        return false;
    }

    private static boolean getFloatCode(Class c, StringBuffer result, int idx) {
        if(c==float.class) {
            result.append("new Float(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getDoubleCode(Class c, StringBuffer result, int idx) {
        if(c==double.class) {
            result.append("new Double(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getCharCode(Class c, StringBuffer result, int idx) {
        if(c==char.class) {
            result.append("new Character(arg" + idx + ")");
            return true;
        }
        return false;
    }

    /**
     * Builds the argument array for a generated ActiveXEvent. null or no parameters give "null",
     * and (int, String) gives "new Object[] { new Integer(arg1),arg2}".
     */
    private static String getParametersCode(Class[] ps) {
        if(ps==null || ps.length==0) {
            return "null";
        } else {
            StringBuffer result = new StringBuffer("new Object[] { ");

            for(int i=0;i<ps.length;i++) {
                if(getBooleanCode(ps[i], result, i+1)) { }
                else if(getByteCode(ps[i], result, i+1)) { }
                else if(getShortCode(ps[i], result, i+1)) { }    
                else if(getIntCode(ps[i], result, i+1)) { }
                else if(getLongCode(ps[i], result, i+1)) { }
                else if(getFloatCode(ps[i], result, i+1)) { }
                else if(getDoubleCode(ps[i], result, i+1)) { }
                else if(getCharCode(ps[i], result, i+1)) { }
                else result.append("arg" + (i+1));

                if(i<ps.length-1) result.append(",");
            }
            result.append("}");
            return result.toString();
        }
    }

    /**
     * Turns a nested class's binary name such as a.B$C into the source form a.B.C.
     */
    private static String getClassName(Class cls) {
        return cls.getName().replace('$', '.');
    }

    /**
     * Any failure, including linkage errors, is printed and rethrown as a RuntimeException
     * carrying only the message.
     */
    private static Class getClass(String name) {
        try {
            return Class.forName(name);
        } catch(Throwable ex) { ex.printStackTrace(); throw new RuntimeException(ex.getMessage()); }
    }

    private static String getArrayName(Class array) {
        String arrayName = "";
        int dimensions = 0;
        Class cls = array;
        while(cls.isArray()) { 
            cls = cls.getComponentType();
            dimensions++;
        }
        arrayName = getClassName(cls);
        for(int jj = 0; jj < dimensions; jj++) {
            arrayName += "[]";
        }
        return arrayName;
    }
}
