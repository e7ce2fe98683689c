/*
 * Offers a desktop operation on a URI or file for a runtime caller: the first argument chooses
 * browse, edit, mail, open or print, and the second is the target. When the runtime reports isAS
 * and a non-zero third argument asks for it, the request goes to the client through the
 * GuiFactory, with file-based operations sending the file's bytes. Otherwise ScreenUtility.desktop
 * handles the string as given.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class C$DESKTOP implements VelteraCall {

	/**
	 * Casts every argument to CobolVar before dispatching to the private overload.
	 */
	public Object call(Object[] args) {
		CobolVar[] argsx = new CobolVar[args.length];
		for (int i=0; i<args.length; i++) {
			argsx[i] = (CobolVar)args[i];
		}
		return call(argsx);
	}
	
	/**
	 * Status codes: -1 under isWD2, -2 for missing or non-numeric arguments, -3 for an I/O failure
	 * on the client path, and 0 for an unknown operation code.
	 */
	private CobolVar call(CobolVar[] args) {
		
		int Return = 0;
		
	    if (ScreenUtility.isWD2()) {
	      Return = -1;
	    } else {
	    	if (args == null || args.length < 2 || !(args[0] instanceof NumericVar)) { 
	    		Return = -2;
	      
	    	} else {
	    		int op_code     = args[0].toint();  
	    		String	uri = args[1].toString();
	    		// All four conditions must hold; for example, a third argument of 0 keeps the
	    		// request on this side even under isAS.
	    		boolean executeOnClient = (VelteraSystem.isAS() && args.length > 2 && args[2] instanceof NumericVar && args[2].toint() != 0);
	    		GuiFactory gf = ScreenUtility.getGuiFactory();
	    		switch (op_code) {
	    		case CDESKTOP_BROWSE:
	    			Return = desktop1(gf, "BROWSE", uri, executeOnClient); 
	    			break;
	    		case CDESKTOP_EDIT:
	    			Return = desktop2(gf, "EDIT", uri, executeOnClient); 
	    			break;
	    		case CDESKTOP_MAIL:
	    			Return = desktop1(gf, "MAIL", uri, executeOnClient); 
	    			break;
	    		case CDESKTOP_OPEN:
	    			Return = desktop2(gf, "OPEN", uri, executeOnClient); 
	    			break;
	    		case CDESKTOP_PRINT:
	    			Return = desktop2(gf, "PRINT", uri, executeOnClient);
	    			break;
	    		}
	    	}
	    }
	    return NumericVar.literal(Return, false); 
	}	

	public static final int CDESKTOP_BROWSE = 1;
	public static final int CDESKTOP_EDIT = 2;
	public static final int CDESKTOP_MAIL = 3;
	public static final int CDESKTOP_OPEN = 4;
	public static final int CDESKTOP_PRINT = 5;

	public void finalize()
	{
	}

	public void perform(int begin, int end)
	{
	} 

	/**
	 * BROWSE and MAIL send only the URI string, so nothing is read locally.
	 */
	private int desktop1(GuiFactory gf, String operation, String uri, boolean executeOnClient) {
		if (executeOnClient) {
			try {
				return gf.desktop(operation, uri);
			}
			catch (IOException e) {
				return -3;
			}
		}
		return ScreenUtility.desktop(operation, uri);
	}
	
	/**
	 * Reads the whole file locally and sends its name and bytes, so the client can act on the file
	 * without access to this side's path.
	 */
	private int desktop2(GuiFactory gf, String operation, String fileName, boolean executeOnClient) {
		if (executeOnClient) {
			try {
				File f = new File(fileName);
				FileInputStream in = new FileInputStream(f);
				byte[] contents = new byte[in.available()];		
				in.read(contents);
				in.close();
				return gf.desktop(operation, f.getName(), contents);
			}
			catch (IOException e) {
				return -3;
			}
		}
		return ScreenUtility.desktop(operation, fileName);
	}
}
