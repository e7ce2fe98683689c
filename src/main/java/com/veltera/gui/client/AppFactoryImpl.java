/*
 * Remote-exported factory that supplies the client's GUI factory and controls how the client ends.
 * The no-argument constructor loads configuration and sets the remote call timeout, while the
 * other constructor injects a lock object, the noexit flag, a configuration table and an optional
 * prebuilt GuiFactory. exit either stops the JVM with a status code or, when noexit is set, flags
 * exited and notifies the lock so a waiting thread can continue.
 */
package com.veltera.gui.client;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.rmi.Remote;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Config;

import java.io.IOException;
import java.util.StringTokenizer;

public class AppFactoryImpl extends UnicastRemoteObject 
							implements Remote, AppFactory {

    /* indicates (when true) that the runtime must NOT exit */
    boolean noexit = false;
    /* Synchronization object to sync threads when noexit is true */
    transient Object synch = null;
    /* Set with synch held when exit notifies on synch, so a waiter misses no notify */
    transient boolean exited = false;
    String[][] isconfig = null;
    private GuiFactory gfssh = null;
    
    
    public AppFactoryImpl() {
        // creare l'istanza di config in modo da caricare le eventuali
        // proprieta'.
        String threadName = Thread.currentThread().getName();
        // The thread name is saved before and restored after creating Config, so the current
        // thread keeps its name whatever Config does to it.
        Config.markNoVelteraRuntimeThread();
        Config cfg = new Config();
        Thread.currentThread().setName(threadName);
		// The value is read as whitespace-separated tokens: the first is skipped and the second is
		// the timeout, so "10 45" gives 45, while "10", "10 x" or an empty value give 60.
		String tmOut = Config.getProperty(cfg, "veltera.as.check_alive_interval", "", null);
		if (tmOut != null) {
            StringTokenizer st = new StringTokenizer(tmOut);
            int timeout;
            if(st.hasMoreTokens()) {
                st.nextToken(); // nn secs -> skip it
                if(st.hasMoreTokens()) {
                    try {
                        timeout = Integer.parseInt(st.nextToken());
                    } catch(NumberFormatException nfe) {
                        timeout = 60;
                    }
                } else {
                    timeout = 60;
                }
            } else {
                timeout = 60;
            }
            UnicastRemoteObject.setCallTimeout(timeout);
        } else {
            UnicastRemoteObject.setCallTimeout(60);
        }
    } 

    /**
     * Unlike the no-argument constructor, this one neither loads Config nor sets the call timeout.
     */
    public AppFactoryImpl(Object synch, boolean noexit, String[][] isconfig, GuiFactory gfssh) {
        this.synch = synch;   
        this.noexit = noexit;
        this.isconfig = isconfig;
        this.gfssh = gfssh;
    }
    
   /**
    * A numeric errStr is used as the exit status; any other non-null text is shown in an error box
    * and the status stays 0. A null errStr fails parsing, shows nothing and also gives 0.
    */
   public void exit(final String errStr) throws IOException {
	     // Is errStr an ErrorCode
	   	int errorCode = 0;
	   	boolean isErrorCode = false;
	        try {
			errorCode = Integer.parseInt(errStr);
			isErrorCode = true;
		} catch(Exception e1) {}   	          	        
	   	
   	 	if(!isErrorCode && errStr!=null) {     	 	   		
   	 		SwingErrorBox.message(errStr, errStr, false);
   	 	}
        // Fields are copied to finals when exit is called, so a later setObjSynch does not affect
        // an exit already started.
        final int c = errorCode;
        final boolean fnoexit = noexit;
        final Object fsynch = synch;
        // mark the client as exiting
        if (!noexit) {
	        Client.setExiting(true);
        }
        // The exit or notify runs on a new thread after a 100 ms pause, so exit returns to its
        // caller before the JVM stops.
        new Thread() {
            public void run() {
            	try {
            		// Short pause before exiting or notifying
            		sleep(100);
            	} catch (InterruptedException ex) {
            		Thread.currentThread().interrupt();
            	}
                if(!fnoexit) {
                    System.exit(c);
                } else {
                    // With noexit true, synch must be non-null here; exited is set under the lock
                    // so a waiter that checks it misses no notify.
                    synchronized(fsynch) {
                        exited = true;
                        fsynch.notify();
                    }
                }
            }
        }.start();
    }

    /**
     * An injected gfssh is returned as is; otherwise the class named by the property is created
     * reflectively, and any caught reflection failure prints a trace and returns null.
     */
    public GuiFactory newGuiFactory() throws IOException {            
                                                                       
            GuiFactory gf = null;
            String className = Config.getProperty("veltera.guifactory.class",
            "com.veltera.gui.client.swing.GuiFactoryImpl");            
                    
    		try {
                if(gfssh == null) {
                    Class c = Class.forName(className);
                    gf = (GuiFactory) c.newInstance();                    
                } else {
                    gf = gfssh;
                    return gf;
                }                                                
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            } catch (InstantiationException ie) {
                ie.printStackTrace();            
            }
            return gf;
    }

    public boolean getNoexit() throws IOException {
        return noexit;
    }

    public String[][] getIsconfig() throws IOException {
        return isconfig;
    }
    
    /**
     * Replaces the lock that later exit calls notify when noexit is true.
     */
    public void setObjSynch(Object synch) throws IOException {
        this.synch = synch;
    }

}
