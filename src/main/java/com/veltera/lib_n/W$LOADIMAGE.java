/*
 * Handles code 3 by looking up the given file name as a resource of the calling program's class,
 * loading it as an image and returning a handle to it in RESULT. Every other code is passed, with
 * the same arguments, to "w$bitmap". RESULT is 0 for bad arguments, -1 when a
 * BitmapNotFoundException is thrown and -3 when no image was loaded.
 */
package com.veltera.lib_n;

import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.net.URL;

/**
* purpose Loads an image resource relative to the calling program's class
*         and returns the resultant bitmap handle. Any other function
*         is passed on to w$bitmap.
*/
public class W$LOADIMAGE implements VelteraCall, GuiDef, RuntimeErrorsNumbers{
	
    /**
     * One 8-byte binary RESULT per instance is overwritten by each call and returned itself, so a
     * held reference changes on the next call.
     */
    Memory resultMem = Factory.getNotOptmzdMem(8);
    NumericVar RESULT = Factory.getVarBinary(resultMem, 0, 8, false,
									null, null, null, "RETURN-CODE",
									false, 18, 0, true, false, false);
    
    public Object call(Object[] argv) {
        // Any argument that is not a CobolVar fails this cast with a ClassCastException.
        CobolVar[] vars=new CobolVar[argv.length];
        for(int i=0;i<argv.length;i++){
            vars[i]=(CobolVar)argv[i];
        }
        return call(vars);
    }
    
    private CobolVar call(CobolVar[] argv) {
        if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
            RESULT.set(CobolNum.noo(0L, 0), false, false);
            return RESULT;
        }
        switch (((NumericVar) argv[0]).integer()) {
            case 3:
                if(argv.length != 3 && argv.length != 2)
                {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                    return RESULT;
                }
                String fileName = argv[1].toString().trim();
                // The caller two levels up the runtime call stack gives the class the resource is
                // looked up against. If there is none, runtime error 3 is thrown.
                Object caller = Factory.peekCall(2);
                if (caller == null) {
                	throw new VelteraRuntimeException(3, "Invalid call stack (build < 297?)");
                }
                // Class.getResource treats a name without a leading "/" as relative to that
                // class's package and returns null when nothing is found.
                URL url = caller.getClass().getResource(fileName);                
                ObjectVar BITMAP_HANDLE;
                // With a third argument the handle is written into that caller item. Otherwise a
                // temporary 4-byte area holds it, and only RESULT carries it back.
                if (argv.length == 3) {
                	BITMAP_HANDLE = Factory.getVarObject(argv[2], 0, 4, false,
                				null, null, null, "BITMAP_HANDLE", false, 0, 0, 
                				false, false, false);
                }
                else
                {
                	BITMAP_HANDLE = Factory.getVarObject(Factory.getNotOptmzdMem(4),
                    				0, 4, false,
                    			    null, null, null, "BITMAP_HANDLE",
                    			    false, 0, 0, false, false, false);
                }
                try
                {
                	FileImage img = new FileImage(url);
                    if (img.getImage() == null) {
                        RESULT.set(CobolNum.noo(-3L, 0), false, false);
                    } 
                    else 
                    {
                    	// The image is registered with VelteraSystem under FileImage before its
                    	// handle is stored and copied into RESULT.
                    	VelteraSystem.set(FileImage.class, img);
                    	BITMAP_HANDLE.setId(img);
                        BITMAP_HANDLE.moveTo(RESULT);
                    }
                }
                catch(BitmapNotFoundException e)
                {
                	RESULT.set(CobolNum.noo(-1L, 0), false, false);
                }
                break;
            default:
				// The result of "w$bitmap" is returned directly, and RESULT is left unchanged.
				return (CobolVar)Factory.call("w$bitmap", null, argv);
        }
        return RESULT;
    }

	public void perform(int begin, int end) {
		
	}

	public void finalize() {
		
	}
}
