package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.net.URL;

/**
 * This class implements the <kbd>W$RESOURCE</kbd> call-it, which returns the absolute URL of a resource relative to the calling path.
 */

public class W$RESOURCE implements VelteraCall, RuntimeErrorsNumbers
{

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call( Object[] args )
	{
		CobolVar[] cobolArgs;
		cobolArgs = new CobolVar[args.length];
		for(int i=0;i < args.length; i++)
		{
			cobolArgs[i] = (CobolVar) args[i];
		}
		return call(cobolArgs);
	}

	/**
	 * Implementation of the call-it
	 */
	private CobolVar call( CobolVar[] argv )
	{
		CobolVar Return;
		// Both the resource name and the output argument are required. With fewer, the call
		// returns 0 and writes nothing.
		if ( argv == null || argv.length <= 1) {
			Return = NumericVar.literal(0.0,false);
		} else {
			
			// calling program, two entries up the call stack
			Object call = Factory.peekCall(2);
			// A null caller raises runtime error 3 instead of returning 0.
			if (call == null) {
				throw new VelteraRuntimeException(3, "Invalid call stack (build < 297?)");
			}
			// Class.getResource resolves a name without a leading slash against the caller class's
			// package, and a name with one from the classpath root.
			URL url = call.getClass().getResource(argv[0].toString().replaceAll(" +$", ""));
			// When the resource is not found, the call returns 0 and argv[1] is left untouched.
			if (url == null) {
				Return = NumericVar.literal(0.0,false);
			} else {
				argv[1].set(url.toString());
				Return = NumericVar.literal(1.0,false);
			}
		}
		return Return;
	}

	public void finalize()
	{
	}

	public void perform(int begin, int end) 
	{
	}
	
}
