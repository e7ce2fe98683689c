package com.veltera.lib_n;

import com.veltera.lib.SystemFromClient;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * Returns the command's exit code. It returns -1 when the command cannot be started and 0 when not
 * waiting.
 */
public class IS$SYSTEM implements VelteraCall {

    /* Name:           IS$SYSTEM
	Purpose:        Perform a system call and optionally wait
	Parameters:     (1) Command
	                (2) 0=wait, else no wait
     */

    @Override
    public Object call(Object[] argv) {

        int Return = -1;

        if (argv == null || argv.length < 1) {
            return Factory.getNumLiteral(-1L, 5, 0, false);
        }

        // flag di attesa (bit 0)
        int flag = 0;
        if(argv.length >= 2 && argv[1] instanceof CobolVar)
        	flag = ((CobolVar)argv[1]).toint();

        // In terminal mode the command runs on the client. As below, a clear bit 0 in the flag
        // means wait.
        if(SystemFromClient.isASTerminalMode())
        {
	        // Fa l'esecuzione di una system
	        Return = SystemFromClient.system(argv[0].toString(), (flag&1)==0);
        }
        else
        {
	        try {
	            Process p = Runtime.getRuntime().exec(argv[0].toString().trim());
	            p.getOutputStream().close(); // a command that reads its input gets its end
	            com.veltera.lib.StreamDreaner.discard(p.getInputStream());
	            com.veltera.lib.StreamDreaner.discard(p.getErrorStream());

	            /* se non non devo mettere il wait a vuoto (0) */
	            if (((flag) & 1) == 0) {
	                // Kept if waitFor is interrupted, so an interrupted wait returns 130 instead
	                // of an exit code.
	                Return = 130; // retcode settato a cntrol-c
	                p.waitFor();  // faccio la wait
	                Return = p.exitValue(); // imposto il valore di ritorno
	            } else {
	                Return = 0;
	            }
	        } catch (Exception e) {
	        }
        }
        
        return Factory.getNumLiteral(Return, 5, 0, false);

    }

    @Override
    public void finalize() {
    }

    @Override
    public void perform(int begin, int end) {
    }
}
