/*
 * Keeps per-thread runtime state. The map threads sends each Thread to its own ConcurrentHashMap
 * keyed by Class, created lazily on the first get, set or remove. Threads can share one map
 * through duplicateEnv, and getThreadFamily finds them by map identity. setContext and
 * unsetContext push and pop a Context for the current thread, saving the map it replaced so that
 * it can be restored. destroyAndFinalizeEnv unregisters a thread's map and calls myFinalize on its
 * Finalizable values.
 */
package com.veltera.rts;

/*  rts.VelteraSystem
 */

public class VelteraSystem implements RuntimeErrorsNumbers {

    static private boolean isAS=false;

    /**
     * Names of classes passed to setLoaded. Both accessors lock the set itself, because HashSet
     * has no synchronization of its own.
     */
    static private java.util.HashSet loadedClasses = new java.util.HashSet();

    public static void setLoaded(Class cls) {
	synchronized (loadedClasses) {
	    loadedClasses.add(cls.getName());
	}
    }

    public static boolean isLoadedClass(String className) {
	synchronized (loadedClasses) {
	    return loadedClasses.contains(className);
	}
    }

    /**
     * All class variables, like CobolConsole, CobolFile, BaseSubroutine, etc
     * are now chained into threads hastable so that they have a separate copy 
     * for each thread and run concurrent between them.
     */

    static public class Context extends java.util.concurrent.ConcurrentHashMap {

	/**
	 * thd is the thread that installed this Context, and ctx is the map it replaced there, which
	 * unsetContext puts back.
	 */
	Thread 	thd;
	Object	ctx; 
	public final Object extraInfo;

	Context (Object extra) {
	    super();
	    extraInfo=extra;
	}

	public void finalize() { 
	    // A non-empty Context being collected is pushed and popped on the finalizer thread with
	    // ctx cleared. As a result, the finalizer thread's entry ends up removed rather than
	    // restored.
	    if(size()>0) {
		VelteraSystem.setContext(this);
		ctx=null;
		VelteraSystem.unsetContext();
	    }
    	}

    }

    /**
     * The registry is itself a Context, with Threads as keys and per-thread maps as values.
     */
    static private java.util.concurrent.ConcurrentHashMap threads = 
	new Context(null);

    static private synchronized java.util.concurrent.ConcurrentHashMap getConcurrentHashMap(Thread thr) {
	return (java.util.concurrent.ConcurrentHashMap)threads.get(thr);
    }

    static private synchronized java.util.concurrent.ConcurrentHashMap getConcurrentHashMap() {
	Thread ct = Thread.currentThread();
	java.util.concurrent.ConcurrentHashMap table 
	    = (java.util.concurrent.ConcurrentHashMap)threads.get(ct);
	// Lazy creation means that even a plain get on a fresh thread allocates and registers an empty
	// map.
	if (table==null)
	   threads.put(ct,table=new Context(null));
	return table;
    }

    static public synchronized void duplicateEnv(Thread src, Thread dst) {
	java.util.concurrent.ConcurrentHashMap env;
	// dst is filled only when it has no map. It then shares src's map object, so later set calls
	// from either thread are visible to both.
	if(threads.get(dst)==null) {
	    if ((env=(java.util.concurrent.ConcurrentHashMap)threads.get(src))!=null) {
		threads.put(dst,env);
	    }
	}
    }

    static public synchronized void duplicateEnv(Thread t) {
	duplicateEnv(Thread.currentThread(), t);
    }

    /**
     * Copies a single entry from the current thread, creating t's map if needed. A null value
     * copies nothing.
     */
    static public synchronized void duplicateVar(Class key, Thread t) {
	Object value = get(key);
	if (value!=null) {
	    java.util.concurrent.ConcurrentHashMap table;
	    if ( (table=(java.util.concurrent.ConcurrentHashMap)threads.get(t))==null )
		threads.put(t,table=new Context(null));
	    table.put(key,value);
	}
    }

    static synchronized public java.util.concurrent.ConcurrentHashMap destroyEnv(Thread t) {
	java.util.concurrent.ConcurrentHashMap result = null;
	try {
	    result = (java.util.concurrent.ConcurrentHashMap)threads.remove(t);
	} catch (ThreadDeath ex) {
	    // Repeats the removal if ThreadDeath interrupted the first one, so the entry does not stay
	    // registered.
	    if (result == null)
		// make sure the hashtable is removed
		result = (java.util.concurrent.ConcurrentHashMap)threads.remove(t);
	}
	return result;
    }

    /**
     * Unregisters the map first, then calls myFinalize on every Finalizable value. Afterwards the
     * current thread gets back the name returned by markNoVelteraRuntimeThread.
     */
    static public void destroyAndFinalizeEnv(Thread t) {
	java.util.concurrent.ConcurrentHashMap env=destroyEnv(t);
	if (env!=null) {
	    String threadName = Config.markNoVelteraRuntimeThread();
	    java.util.Enumeration elements=env.elements();
	    while(elements.hasMoreElements()) {
		Object value=elements.nextElement();
		if(value instanceof Finalizable) {
		    ((Finalizable)value).myFinalize();
		}
	    }
	    // The current thread gets back the name markNoVelteraRuntimeThread returned once every
	    // finalizer has run.
	    Thread.currentThread().setName(threadName);
	}
    }

    static public void set(Class key, Object value) {
	getConcurrentHashMap().put(key,value);
    }
   
    static public Object get(Class key) {
	return getConcurrentHashMap().get(key);
    }
   
    /**
     * Unlike get(Class), this never creates a map for thr.
     */
    static public Object get(Thread thr, Class key) {
	java.util.concurrent.ConcurrentHashMap table;
	if ((table=getConcurrentHashMap(thr))!=null)
	    return table.get(key);
	else
	    return null;
    }
   
    static public Object getIfExists(Class key, Thread ct) {
	java.util.concurrent.ConcurrentHashMap table 
	    = (java.util.concurrent.ConcurrentHashMap)threads.get(ct);
	if (table!=null) return table.get(key);
	else return null;
    }

    static public Object remove(Class key) {
	return getConcurrentHashMap().remove(key);
    }

    static synchronized public boolean removeThread(Thread tt) {
	return (threads.remove(tt)!=null);
    }

    static synchronized public void removeThreadFamily(java.util.Vector thv) {
	for (int i=thv.size()-1; i>=0; i--)
	    threads.remove(thv.elementAt(i));
    }

    /* collect all threads sharing the environment of the given thread */
    static synchronized public java.util.Vector getThreadFamily(Thread tt) {
	java.util.Vector family=new java.util.Vector();
	java.util.concurrent.ConcurrentHashMap table;
	Object thr;
	if ((table=(java.util.concurrent.ConcurrentHashMap)threads.get(tt))!=null) {
	    family.addElement(tt);
	    // Maps are compared by identity, so only threads sharing tt's map object match. tt itself
	    // appears twice: once added first and once found by the scan.
	    for (java.util.Enumeration keys=threads.keys(); keys.hasMoreElements();) {
		if ((table==threads.get(thr=keys.nextElement())))
		    family.addElement((Thread)thr);
	    }
	}
	return family;
    }

    public static String info(String eol) {
	java.util.concurrent.ConcurrentHashMap table = threads;
	java.io.ByteArrayOutputStream out=
	    new java.io.ByteArrayOutputStream();
	java.io.PrintStream ps=new java.io.PrintStream(out);
	ps.print(eol);
	ps.print("==>>VelteraSystem ThreadFamilies List");
	for (java.util.Enumeration keys=table.keys(); keys.hasMoreElements();) {
	    Object key;
	    ps.print(eol);
	    ps.print(" =>>key ["+(key=keys.nextElement())+"]"+key.getClass());
	    // Prints each map's Exception entry with its stack trace, if one is present. The cast
	    // expects every value in threads to be a ConcurrentHashMap.
	    Exception e=(Exception)((java.util.concurrent.ConcurrentHashMap)table.get(key)).get(Exception.class);
	    if (e!=null) {ps.print(eol);e.printStackTrace(ps);}
	}
	return out.toString();
    }

    public static void setContext(Context ctx, Object extra) {
	// A null ctx gets a fresh Context carrying extra. A Context passed in keeps its own extraInfo,
	// and extra is ignored.
	if (ctx==null) ctx=new Context(extra);
	ctx.thd = Thread.currentThread();
	ctx.ctx = threads.get(ctx.thd);
	threads.put(ctx.thd, ctx);
    }

    public static void setContext(Context ctx) {
	setContext(ctx,null);
    }

    public static Context unsetContext() {
	// If the popped Context saved a previous map, that map is put back for the same thread. With
	// no Context present, null is returned.
	Context ctx = (Context)threads.remove(Thread.currentThread());
	if (ctx!=null) {
	    if (ctx.ctx!=null) {
		threads.put(ctx.thd, ctx.ctx);
	    }
	} 
	return ctx;
    }

    public static Context getContext() {
	// Every map this class stores in threads is a Context, so this cast holds.
	return (Context)getConcurrentHashMap();
    }

    public static Object getContextExtraInfo() {
	Object ctx = threads.get(Thread.currentThread());
	if (ctx instanceof Context)
	    return ((Context)ctx).extraInfo;
	else
	    return null;
    }

    public static void setAS(boolean bb) {
	isAS=bb;
    }

    public static boolean isAS() {
	return isAS;
    }

    public static void debug() {
	java.util.Enumeration keys = threads.keys();
	System.out.println("-->Threads<--");
	for(;keys.hasMoreElements();) {
	    System.out.println(keys.nextElement());
	}
	System.out.println("-->End Thr<--");
    }

}
