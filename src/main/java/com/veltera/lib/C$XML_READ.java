/*
 * Fills the variable passed as the first argument with XML parsed by XMLStream. The XML comes from
 * the file named by the second argument, or from standard input when there is none.
 */
package com.veltera.lib;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolNum;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class C$XML_READ implements VelteraCall
{
	static final long XML_SUCCESS=1;
	static final long XML_BAD_ARGUMENT=-1;
	
	public C$XML_READ()
	{
		super();
	}

	/**
	 * A null array becomes an empty one, so the typed overload returns XML_BAD_ARGUMENT (-1). Any
	 * element that is not an ICobolVar throws ClassCastException here.
	 */
	public Object call(Object[] argv) {
		ICobolVar[] argv2;
		if(argv != null) {
			argv2 = new ICobolVar[argv.length];
			for(int i = 0; i < argv.length; i++) {
				argv2[i] = (ICobolVar)argv[i];
			}
		} else {
			argv2 = new ICobolVar[0];
		}
		return call(argv2);
	}

	public Object call(ICobolVar[] argv)
	{
		if(argv.length<1)
			return CobolNum.noo(XML_BAD_ARGUMENT,0);
		XMLStream xmlStream=new XMLStream(argv[0]);
		InputStream in;
		// The file name is trimmed of COBOL padding. An open failure is thrown as a
		// VelteraRuntimeException rather than returned as a code.
		if(argv.length>1)
		{
			try {
				in = new FileInputStream(argv[1].toString().trim());
			}
			catch (IOException ex) {
				throw new VelteraRuntimeException(ex);
			}
		}
		else
			in = System.in;
		xmlStream.readFromStream(in);
		// XML_SUCCESS (1) is returned once readFromStream returns.
		return CobolNum.noo(XML_SUCCESS,0);
	}

	public void finalize()
	{
	}

	public void perform(int begin, int end)
	{
	}
}
