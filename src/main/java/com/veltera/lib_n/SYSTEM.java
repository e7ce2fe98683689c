package com.veltera.lib_n;

import com.veltera.lib.SystemFromClient;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.son.DynamicCall;
import com.veltera.son.StaticCall;

import java.util.StringTokenizer;

public class SYSTEM implements VelteraCall,RuntimeErrorsNumbers
{
    private VelteraCall nCall;

     /**
 * Method Invoke
 * Can be called passing only the command to be executed.
 * If the .system.exec property is "c", the native C function system() is called.
 * If it is set to anything else, its tokens are prepended to argv[0].
 * @param argv is a String[] with the command to be executed in first element.
 * @return an Object containing the execution result.
 * It is the exit value of the command, -1 if it could not be started,
 * 130 if waiting for it failed.
 */
    public Object call(Object[] argv)
    {
    	int Return = -1;
    	if (argv!=null && argv.length>=1){
    		String cnf = Config.getProperty(".system.exec", null);
	        // In thin-client terminal mode the command runs on the client, and .system.exec is
	        // ignored.
	        if ( com.veltera.lib.SystemFromClient.isASTerminalMode() ) {
	        	Return = com.veltera.lib.SystemFromClient.system(argv[0].toString(), true);
	        }else{
	    		if ("c".equals(cnf)){
	    			ICobolVar rc;
					// The call that first resolved system() is cached, so the static and dynamic
					// lookups run only until one succeeds.
					if (nCall!=null){
	    				rc = (ICobolVar)nCall.call(argv);
					}else{
						// Try the static call first, then the dynamic one
						try{
							VelteraCall call = new StaticCall("system");
							rc = (ICobolVar)call.call(argv);
							nCall = call;
						}catch (VelteraRuntimeException ex1){
							try{
								int conv = 0;
								VelteraCall call = new DynamicCall("system", conv);
								rc = (ICobolVar)call.call(argv);
								nCall = call;
							}catch (VelteraRuntimeException ex2){
			        			throw new VelteraRuntimeException(2, "C function system() ");
							}
						}
					}
					if (rc!=null)
						Return = rc.toint();
	    		}else{
    	    	    try{
	    	    	    Process p;
	    	    	    // Without the property, exec splits the command string on whitespace
	    	    	    // itself.
	    	    	    if (cnf==null)
	    	    	    	p = Runtime.getRuntime().exec(argv[0].toString());
	    	    	    else{
	    	    	    	StringTokenizer st = new StringTokenizer(cnf);
	    	    	    	int nt = st.countTokens();
	    	    	    	// The property's tokens go first and the whole command becomes one
	    	    	    	// last argument; "sh -c" gives {"sh","-c",command}.
	    	    	    	String[] nArgv = new String[nt+1];
	    	    	    	for (int i=0; i<nt; i++)
	    	    	    		nArgv[i] = st.nextToken();
	    	    	    	nArgv[nt] = argv[0].toString();
	    	    	    	p = Runtime.getRuntime().exec(nArgv);
	    	    	    }
	    	    	    // 130 is set before waiting, so a failed wait returns 130, while a failed
	    	    	    // start leaves -1.
	    	    	    Return = 130;
	    	    	    p.getOutputStream().close();
	    	    	    com.veltera.lib.StreamDreaner.discard(p.getInputStream());
	    	    	    com.veltera.lib.StreamDreaner.discard(p.getErrorStream());
	    	    	    p.waitFor();
	    	            Return = p.exitValue();
	    	        }catch(Exception e){
			        }
	    		}
        	}
        }
        return Factory.getNumLiteral(Return, 5, 0, false);
    }

    public void perform(int begin, int end) {}

    public void finalize()
    {
    }
}
