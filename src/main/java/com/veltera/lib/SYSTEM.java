/*
 * Runs the command text in the first argument and returns its exit status as a five-digit numeric
 * value. The config property .system.exec picks the route: terminal mode sends the command to the
 * client, the value "c" calls the native C system() function, and any other setting starts a
 * process with Runtime.exec, putting the property's tokens in front of the command when it is set.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.so.DynamicCall;
import com.veltera.so.StaticCall;

import java.util.StringTokenizer;

public class SYSTEM 
     implements VelteraCall,RuntimeErrorsNumbers   
{
    /**
     * Caches whichever native call bound, so the static-then-dynamic lookup happens only on the
     * first call.
     */
    private VelteraCall nCall;
    public SYSTEM() {
    }
    public Object call(Object[] argv) { 
        // -1 is returned when no argument is given, when the native call yields null, or when the
        // process cannot be started.
        int Return = -1;
        if (argv != null && argv.length >=1) { 
            String cnf = Config.getProperty(".system.exec",null);
            if (SystemFromClient.isASTerminalMode()) {
                Return = SystemFromClient.system( argv[0].toString(), true );    
            } else if ("c".equals(cnf)) {
                ICobolVar rc = null;
                if (nCall!=null) {
                    rc = (ICobolVar)nCall.call(argv);
                }
                else {
                    try {
                        // A statically bound system() is tried first, then a dynamic binding with
                        // convention 0, and error 2 is raised only when both fail.
                        VelteraCall call = new StaticCall("system");
                        rc = (ICobolVar)call.call(argv);
                        nCall = call;
                    }
                    catch(VelteraRuntimeException e1) {
                        try {
                            int conv = 0;
                            VelteraCall call = new DynamicCall("system",conv);
                            rc = (ICobolVar)call.call(argv);
                            nCall = call;
                        }
                        catch(VelteraRuntimeException e2) {
                            throw new VelteraRuntimeException(2,
                                                               "C function system() ");
                        }
                    }
                }
                if (rc!=null) {
                    Return = rc.toint();
                }
            }
            else {
                try {
                	Process p;
                	if ( cnf == null )
                	    p = Runtime.getRuntime().exec(argv[0].toString());
                	else {
                	    // Each whitespace-separated token of the property becomes a leading
                	    // argument, e.g. "sh -c" with the command ls gives sh, -c, ls.
                	    StringTokenizer st = new StringTokenizer(cnf);
                	    int nt = st.countTokens();
            	    	String[] nArgv = new String[nt+1];
                		for (int i=0; i<nt; i++) {
                	    	nArgv[i] = st.nextToken();
                	    }
                	    nArgv[nt] = argv[0].toString();
            	   		p = Runtime.getRuntime().exec(nArgv);
                    }
            		// Stdin is closed and stdout and stderr are drained so the child neither waits
            		// for input nor blocks on a full pipe.
            		p.getOutputStream().close();
            		StreamDreaner.discard(p.getInputStream());
            		StreamDreaner.discard(p.getErrorStream());
            		// 130 stays the result if waitFor is interrupted, because the exception is
            		// swallowed before exitValue is read.
            		Return = 130;
     				p.waitFor();
    				Return = p.exitValue();
                }
                catch(Exception e) { };
            }
        }
        return Factory.getNumLiteral(Return,5,0,false);
    }
    public void perform(int begin, int end) { 
    }
    public void finalize() { 
    }
}
