/*
 * Runs an interactive or client-supplied login and turns the password into digests the caller can
 * verify. call(Object[]) first takes the hash algorithm from the preLoginKey challenge. When the
 * client holds no full credentials and an A$CUSTOM-LOGIN program can be called, it hands off to
 * that program; otherwise it casts the arguments and continues in call(CobolVar[]). That method
 * gets the credentials from the client, the console or a dialog. It writes the user name, a digest
 * of preLoginKey plus the hashed password into postLoginKey, and an encrypted new-password hash
 * when one was entered, then zeroes the clear and hashed buffers.
 */
package com.veltera.lib;

import com.veltera.gui.client.Client;
import com.veltera.rts.Auth;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.LoginUI;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.awt.GraphicsEnvironment;

public class A$LOGIN implements VelteraCall, RuntimeErrorsNumbers {

    //
    // A$LOGIN(user preLoginKey postLoginKey [ newPwd ] [ flags ] [ minPassLen ] )
    //
    private int minPassLen = 1;
    /**
     * Options passed to the graphical dialog; set only when five or more arguments are given.
     */
    private int flags;
    private String  algorithm;
    /**
     * Counts uses of the client-held credentials; once it is above zero, later calls on this
     * instance no longer reuse them and return -1.
     */
    private int count;
    /**
     * Result handed back to the caller: 0 by default, -1 when client credentials were already
     * used, or whatever the graphical dialog writes back.
     */
    private int callReturn;

    public Object call(Object[] argv) {
    	// The algorithm must be set before any digest below, since every Auth.getDigest call
    	// passes it.
    	this.algorithm = Auth.getAlgorithmFromChallenge((CobolVar)argv[1]);
    	Auth.setHashAlgorithm(algorithm);
    	
        // Check if a login through the client was previously performed
		String[] login = Client.login();
        if (login == null || login[0]==null || login[1]==null) {
            try {
            	// Whatever the custom program returns becomes this call's result, so none of the
            	// hashing below runs on that path.
            	return Factory.call("A$CUSTOM-LOGIN", null, argv, false);
            } catch (VelteraRuntimeException | CallOverflowException e) {
            	// no custom login
            }
        }

        // Convert argv to CobolVars
        CobolVar[] cobolArgs = new CobolVar[argv.length];
        for (int i = 0; i < argv.length; i++) {
            cobolArgs[i] = (CobolVar)argv[i];
        }
        return call(cobolArgs);
    }
    
    public Object call(CobolVar[] argv) {
        // defaults
        this.callReturn = 0;

        // Parse parameters
        switch (argv.length) {
        case 0:
        case 1:            
        case 2:
            throw new IllegalArgumentException(" [" + argv.length + "]");
        // Cases fall through: six or more arguments set minPassLen and then flags, five set only
        // flags, and three or four keep the current values.
        default:
            this.minPassLen = argv[5].toint();
        case 5:
        	this.flags = argv[4].toint();
        case 3:
        case 4:
        }
        
        // Check if a login through the client was previously performed
		LoginUI.LoginResult result;
		String[] clientLogin = Client.login();
		if( clientLogin == null || (clientLogin[0]==null && clientLogin[1]==null) ) {
			// no login data from the client
			if (GraphicsEnvironment.isHeadless()) {
				// headless, no GUI available
	    		result = LoginUI.consoleLogin();
	    	} else {
	            // A one-element array lets graphicalLogin hand back a new return code in place of
	            // the current one.
	            int[] callRet = new int[] { this.callReturn };
	    		result = LoginUI.graphicalLogin(this.flags, this.minPassLen, callRet);
	            this.callReturn = callRet[0];
	    	}
		} else if( clientLogin[0]!=null && clientLogin[1]!=null && count<=0 ) {
			// login already performed from client
			result = new LoginUI.LoginResult();
			result.user = clientLogin[0];
			result.pwd = clientLogin[1].toCharArray();
			result.newPwd = new char[0];
			this.count++;
		} else {
			// client login data incomplete or already used
			result = null;
			this.callReturn = -1;
		}
	
		if (result != null) {
            // pwd is the same array as result.pwd, so zeroing it at the end also clears the login
            // result's copy.
            char[] pwd = result.pwd;
            // user name
            argv[0].set(result.user);
            // hashed password
            int pwdSize = pwd.length << 1;
            // Two bytes per char, so a 5-char password gives a 10-byte buffer.
            PicN clearPwd = new PicN(new byte[pwdSize], 0, pwdSize, null, null, "", false, false);
            clearPwd.set(pwd, false);
            PicX hashedPwd = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
            // hashedPwd starts empty; the first element of the array receives the digest of the
            // elements after it.
            Auth.getDigest(new CobolVar[] { hashedPwd, clearPwd }, this.algorithm);
            // combined preLoginKey+hashed password into postLoginKey
            Auth.getDigest(new CobolVar[] { argv[2], argv[1], hashedPwd }, this.algorithm);
    
            // encrypted new password
            if (argv.length >= 4) {
                char[] newPwd = result.newPwd;
                if (newPwd.length > 0) {
                    int newPwdSize = newPwd.length << 1;
                    PicN clearNewPwd = new PicN(new byte[newPwdSize], 0, newPwdSize, null, null, "", false, false);
                    clearNewPwd.set(newPwd, false);
                    PicXAnyLength hashedNewPwd = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
                    Auth.getDigest(new CobolVar[] { hashedNewPwd, clearNewPwd }, this.algorithm);
                    // encrypt hashedNewPwd with hashedPwd
                    Auth.encrypt(hashedNewPwd, hashedPwd, argv[3]);
                    // clear data
                    byte[] mem = hashedPwd.getMemory();
                    // hashedPwd is zeroed only after Auth.encrypt has used it as the key, and it
                    // is zeroed again at the end.
                    for (int i = 0; i < mem.length; i++) mem[i] = 0;
                    for (int i = 0; i < newPwd.length; i++) newPwd[i] = 0;
                    clearNewPwd.setSpace();            
                    mem = hashedNewPwd.getMemory();
                    for (int i = 0; i < mem.length; i++) mem[i] = 0;    
                } else {
                    // An empty new password leaves newPwd as spaces, so the caller can tell that
                    // none was entered.
                    argv[3].setSpace();
                }
            }
            
            // clear data
            for (int i = 0; i < pwd.length; i++) pwd[i] = 0;
            clearPwd.setSpace();
            byte[] mem = hashedPwd.getMemory();
            for (int i = 0; i < mem.length; i++) mem[i] = 0;    
		}

        // Returned even when no credentials were obtained, so a caller must check for -1.
        return NumericVar.literal(this.callReturn, false);
    }

    public void finalize() {
    }

    public void perform(int entry, int exit) {
    }
}
