/*
 * Remote entry point that runs static Java method calls, program CALLs and CANCELs on the
 * session's message loop thread. Each public call wraps its work in a MyRunnable, queues it with
 * putMessage and blocks in waitFor until the loop has run it. It then packs the result and any
 * error into the returned array instead of throwing. Names are mapped through configured aliases
 * before lookup. The constructor stores the object in the session's registry, serialization
 * carries the client session id, and readResolve uses that id to swap in a stub when a caller is
 * found.
 */
package com.veltera.gui.server;

import com.veltera.as.ServerCallMessageLoop;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.ServerCall;
import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types.CobolVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;
import java.lang.reflect.InvocationTargetException;

public class ServerCallImpl extends ServerRemoteObject implements ServerCall {
    
	private static final long serialVersionUID = 222L;

	/**
	 * This field is not written out with the object, so a deserialized copy has no loop of its
	 * own.
	 */
	private transient ServerCallMessageLoop scMsgLoop;
    /**
     * The client side's session id is saved by writeExternal, restored by readExternal, and used
     * by readResolve to look up a caller.
     */
    private int clientSessionId;
    
	/**
	 * Carries one queued call from the requesting thread to the loop thread. run stores either the
	 * return value or any throwable, then done sets the flag and wakes the waiter. The name is
	 * what toString shows.
	 */
	private abstract static class MyRunnable implements Runnable {
    	boolean done = false;
    	Object result;
    	Throwable exception;
    	String name;
    	MyRunnable(String name) {
    		this.name = name;
    	}
    	public void run() {
    		try {
    			result = callMethod();
    		} catch(Throwable e) {
    			exception = e;
    		}
    		done();
    	}
    	synchronized void done() {
    		done = true;
    		notify();
    	}
    	synchronized void waitFor() {
    		// done is checked under the same lock that done() takes. A run that already finished
    		// is therefore not waited on, and a notify cannot arrive between the check and the
    		// wait.
    		if(!done) {
    			try {
					wait();
				} catch (InterruptedException e) { }
    		}
    	}
    	abstract Object callMethod() throws Exception;           
    	public String toString() {
    		return name;
    	}
    };

    public ServerCallImpl() {
        setCallTimeout(0);
    }
    
    public ServerCallImpl(ServerCallMessageLoop loop) {
    	this();
    	scMsgLoop=loop;
    	clientSessionId=loop.getClientSessionId();
        // The session's caller supplies the registry, and the key this object gets when stored
        // there becomes ref.
        ServerCaller caller = (ServerCaller)RemoteRegistry.getCaller(loop.getSessionId()); 
        registry = caller.getRegistry();
        ref = new Integer(registry.put(this)); 
    }

    /**
     * @see com.veltera.gui.ServerCall#callStaticMethod(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
     */
    public Object[] callStaticMethod(
    		final String className,
    		final String methodName,
    		final String signature,
    		final Object[] arg) throws IOException {
    	// The text built here becomes the runnable's name. For example, class Util, method add and
    	// arguments 1 and 2 give "Util.add (1 2)".
    	StringBuffer sb = new StringBuffer(className);
    	sb.append(".");
    	sb.append(methodName);
    	sb.append(" (");
    	if(arg != null && arg.length > 0) {
    		sb.append(arg[0]);
    		for(int i=1; i < arg.length; i++) {
    			sb.append(" ").append(arg[i]);
    		}
    	}
    	sb.append(")");
    	MyRunnable run = new MyRunnable(
    			sb.toString()) {
    		public Object callMethod() throws Exception {
				return myCallStaticMethod(className, methodName,
						signature, arg);
			} 
    	};
    	// The call itself runs on the loop thread, and this thread blocks until it has completed.
    	scMsgLoop.putMessage(run);
    	run.waitFor();
    	// Slot 0 holds the return value. Slot 1 is null on success, otherwise the failure as an
    	// VelteraRuntimeException.
    	Object ret[] = new Object[2];
    	ret[0] = run.result;
    	if(run.exception != null) {
    		// Any other throwable is wrapped, so slot 1 always holds a VelteraRuntimeException
    		// when something failed.
    		if(run.exception instanceof VelteraRuntimeException) {
    			ret[1] = run.exception;
    		} else {
    			ret[1] = new VelteraRuntimeException(run.exception);
    		}
    	}
    	return ret;
    }
    
    /**
     * @see com.veltera.gui.ServerCall#call(java.lang.String, java.lang.Object[], boolean, boolean)
     */
    public Object[] call(
    		final String progName,
    		final Object[] arg, final boolean isNew, final boolean isCp) throws IOException {
    	StringBuffer sb = new StringBuffer("CALL ");
    	sb.append(progName);
    	sb.append(" (");
    	if(arg != null && arg.length > 0) {
    		sb.append(arg[0]);
    		for(int i=1; i < arg.length; i++) {
    			sb.append(" ").append(arg[i]);
    		}
    	}
    	sb.append(")");
    	MyRunnable run;
    	// isCp chooses myCallCp, which runs the program through the rts_n runtime on copied
    	// arguments; otherwise myCall uses the main runtime.
    	if(isCp) {
    		run = new MyRunnable(
    				sb.toString()) {
    			public Object callMethod() throws Exception {
    				return myCallCp(progName, arg, isNew);
    			}
    		};
    	} else {
	    	run = new MyRunnable(
	    			sb.toString()) {
				public Object callMethod() throws Exception {
					return myCall(progName, arg, isNew);
				} 
	    	};
    	}
    	scMsgLoop.putMessage(run);
    	run.waitFor();
    	// Unlike callStaticMethod, a failure here replaces the whole result with a one-element
    	// array holding the exception. On success the array built by myCall or myCallCp is
    	// returned, and that array may itself carry an error in its last slot.
    	if(run.exception != null) {
    		if(run.exception instanceof VelteraRuntimeException) {
    			return new Object[] { run.exception };
    		} else {
    			return new Object[] { new VelteraRuntimeException(run.exception) };
    		}
    	}
    	return (Object[])run.result;
    }
    
    /**
     * With aliasing off, the name is returned unchanged. With it on, the property
     * veltera.as.call.alias.<name> is read and null means no alias. A value like
     * "PAY,pay.properties" gives "PAY", and when loadProp is set it also loads pay.properties.
     */
    private String getAlias(String name, boolean loadProp, boolean useAliases) {
    	String ret;
    	// Aliasing is on when the caller forces it or the veltera.as.call.use_aliases property is
    	// true. Static method calls force it, while program calls and cancels leave it to the
    	// property.
    	if(useAliases || Config.getProperty("veltera.as.call.use_aliases",false)) {
        	String alias = Config.getProperty("veltera.as.call.alias."+name,null);
        	if(alias != null) {
        		int comma = alias.indexOf(',');
        		if(comma >= 0) {
        			ret = alias.substring(0,comma);
        			if(loadProp) {
						try {
							// The text after the first comma is used as the property file name,
							// and a failed load is rethrown unchecked.
							Config.loadProperties(alias.substring(comma+1),true);
						} catch (IOException e) {
							throw new VelteraRuntimeException(e);
						}
	        		}
        		} else {
        			ret = alias;
        		}	 
        	} else {
        		ret = null;
        	}
    	} else {
    		ret = name;
    	}
    	return ret;
    }

	/**
	 * Chiamata in multithread
	 */
    
    private Object myCallStaticMethod (
    		String className,
    		String methodName,
    		String signature,
    		Object[] parameters)
    throws Exception {
    	// Alias lookup is forced here, so every static call needs a
    	// veltera.as.call.alias.Class.method property; without one the call fails with code 5.
    	String name = getAlias(className+"."+methodName, false, true);
    	if(name == null) {
    		throw new VelteraRuntimeException(5,"Alias name not found:'"
    				+ className + "'");
    	} 
    	
    	// Split the resolved name into class and method
    	int idx=name.lastIndexOf('.');
    	// The resolved name must contain a dot that is not its last character. For example,
    	// "com.x.Util.add" splits into class com.x.Util and method add, while "Util." fails with
    	// code 6.
    	if (idx >= 0 && idx != name.length() - 1) {
    		methodName = name.substring(idx+1);
    		className = name.substring(0,idx);
    	} else {
    		throw new VelteraRuntimeException(6,"''");
    	}
    			
    	try {
    		Class<?> clazz = Class.forName(className);
    		// No target object is passed, and the candidate methods come from clazz.getMethods(),
    		// which lists the class's public methods.
    		return JavaBeanUtilities.callMethod(clazz,null,clazz.getMethods(),
    				methodName,signature,parameters,null);
    	} catch (ClassNotFoundException e) {
           	throw new VelteraRuntimeException(5,"'"+className+"'");
        } catch (NoSuchMethodException ex) {
        	throw new VelteraRuntimeException(6,"'"+methodName+"'");
    	} catch (InvocationTargetException ex) {
    		// The reflective wrapper is removed so the callee's own exception reaches the caller;
    		// the wrapper itself is used only when it has no cause.
    		Throwable cause = ex.getCause();
    		if(cause instanceof VelteraRuntimeException) {
    			throw (VelteraRuntimeException)cause;
    		} else {
    			if(cause != null) {
    				throw new VelteraRuntimeException(cause);
    			} else {
        			throw new VelteraRuntimeException(ex);
    			}
    		}
    	} catch (Throwable ex) {
    		throw new VelteraRuntimeException(ex);
    	} 
    }

	/**
	 * Chiamata in multithread
	 */
    private Object[] myCall(String name, Object[] arg, boolean isNew) {
        int argLen = arg==null?0:arg.length;
        // The array has one slot per argument plus a final slot. Arguments are echoed as they were
        // passed, and the final slot holds the program's return value or the error. For example,
        // two arguments give a length-3 array with the result at index 2.
        Object[] ret = new Object[argLen+1];
        int i=0;
        for(i=0; i<argLen; i++) {
            ret[i] = arg[i];
        }
    	// Program names are lower-cased before the alias lookup, and an alias's property file, if
    	// one is named, is loaded at this point.
    	String progName = getAlias(name.toLowerCase(), true, false);
		if(progName == null) {
			ret[argLen] = new VelteraRuntimeException(2,"Alias name not found:'"
						+ name.toLowerCase() + "'");
			return ret;
        }
        try {
            ret[i] = Factory.call(progName,null,arg,isNew);
        } catch (Error e) {
        	ret[argLen] = e;
        } catch (VelteraRuntimeException e) {
            ret[argLen] = e;
        } catch (Exception e) {
            ret[argLen] = new VelteraRuntimeException(e);
        }
        return ret;
    }
    
    /**
	 * Chiamata in multithread
     * Chiama il programma COBOL utilizzando la versione cp del master runtime.
     */
    private Object[] myCallCp(String name, Object[] arg, boolean isNew) {
        int argLen = arg==null?0:arg.length;
        // rArgs holds the arguments as handed to the rts_n runtime. Each CobolVar is copied byte
        // for byte into a new PicX of the same length, and other arguments pass through unchanged.
        Object[] rArgs = new Object[argLen+1];
        Object[] ret = new Object[argLen+1];
        int i=0;
        for(i=0; i<argLen; i++) {
        	if(arg[i] instanceof CobolVar) {
        		byte[] bval = ((CobolVar)arg[i]).getBytes();
        		int blen = bval.length;
        		Memory mem = com.veltera.rts_n.Factory.getNotOptmzdMem(blen);
        		rArgs[i] = new PicX(mem, 0, blen, null, null, null, false, false);
        		((PicX)rArgs[i]).set(bval, 0, blen, false);
        	} else {
        		rArgs[i] = arg[i];
        	}
        }
    	String progName = getAlias(name.toLowerCase(), true, false);
		if(progName == null) {
			ret[argLen] = new VelteraRuntimeException(2,"Alias name not found:'"
						+ name.toLowerCase() + "'");
			return ret;
        }
        try {
            ret[i] = com.veltera.rts_n.Factory.call(progName,null,rArgs,isNew);
            // A CobolVar returned by the rts_n runtime is turned into a main-runtime literal
            // through its int value.
            if( ret[i] instanceof com.veltera.types_n.CobolVar ) {
            	ret[i]= Factory.getNumLiteral(
					((com.veltera.types_n.CobolVar)ret[i] ).toint(),
					18, 0, false);
    	    }         
            // Each copied argument's bytes are written back into the caller's CobolVar, truncated
            // to the shorter length; for example, a 10-byte copy written into an 8-byte original
            // gives 8 bytes. Slots for arguments that were not copied stay null, unlike in myCall.
            for(i=0; i<argLen; i++) {
            	if(rArgs[i] instanceof com.veltera.types_n.CobolVar) {
            		com.veltera.types_n.CobolVar cv = (com.veltera.types_n.CobolVar)rArgs[i];
            		CobolVar cn = (CobolVar)arg[i];
            		int len = Math.min(cv.length(), cn.length());
            		cn.set(cv.getBytes(),0,len,true);
            		ret[i] = cn;
            	}
            }
        } catch (Error e) {
        	ret[argLen] = e;
        } catch (VelteraRuntimeException e) {
            ret[argLen] = e;
        } catch (Exception e) {
            ret[argLen] = new VelteraRuntimeException(e);
        }
        return ret;
    }

	/**
	 * Chiamata in multithread
	 */
    private void myCancel(String name) {
    	// When aliasing is on and the name has no alias, the cancel is skipped without any report.
    	String progName = getAlias(name.toLowerCase(), false, false);
    	if(progName != null) {
    		Factory.cancel(progName);
    	}
    }

    /**
     * @see com.veltera.gui.ServerCall#cancel(java.lang.String)
     */
    public void cancel(final String progName) throws IOException { 
    	MyRunnable run = new MyRunnable("CANCEL "+progName) {
    		public Object callMethod() throws Exception {
				myCancel(progName); 
				return null;
			} 
    	};
    	// Cancelling runs on the loop thread like the calls do, but any exception it raises stays
    	// in the runnable and is not passed back to the caller.
    	scMsgLoop.putMessage(run);
    	run.waitFor();
    }

    /**
     * @see com.veltera.gui.ServerCall#cancelAll()
     */
    public void cancelAll() throws IOException {
    	MyRunnable run = new MyRunnable("CANCEL ALL") {
    		public Object callMethod() throws Exception {
    			Factory.cancelAll(); 
    			return null;
			} 
    	};
    	scMsgLoop.putMessage(run);
    	run.waitFor();
    }

    /**
     * @see com.veltera.gui.ServerCall#shutdown()
     */
    public void shutdown() throws IOException {
    	// Shutdown goes straight to the loop instead of being queued as a message.
    	scMsgLoop.shutdown();
    }
    
    public Object readResolve() throws ObjectStreamException { 
        RemoteCaller c;
        // After deserialization, if this process has a caller for the client session, a stub bound
        // to that caller replaces the copy; otherwise the copy itself is used.
        if((c = RemoteRegistry.getCaller(clientSessionId)) != null) {
            return toStub(c);
        } else {
            return this;
        }
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	super.readExternal(in);
    	// Fields are read in the same order writeExternal writes them: base state first, then the
    	// session id.
    	clientSessionId = in.readInt();
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
    	out.writeInt(clientSessionId);
    }
}
