/*
 * Serialises the variable passed as the first argument through XMLStream. The output goes to the
 * file named by the second argument, or to standard output when there is none.
 */
package com.veltera.lib;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolNum;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class C$XML_WRITE implements VelteraCall
{
	static final long XML_SUCCESS = 1;
	static final long XML_BAD_ARGUMENT = -1;

	public C$XML_WRITE()
	{
		super();
	}

	/**
	 * A null array becomes an empty one, which yields XML_BAD_ARGUMENT (-1). Elements must be
	 * ICobolVar, or a ClassCastException is thrown.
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
		PrintWriter out;
		// The file is opened before the XMLStream is built. FileWriter therefore has already
		// created or truncated it even when the constructor below rejects the argument.
		if(argv.length>1)
		{
			try {
				out = new PrintWriter(new FileWriter(argv[1].toString().trim()));
			}
			catch (IOException ex) {
				throw new VelteraRuntimeException(ex);
			}
		}
		else
			out = new PrintWriter(System.out);
		XMLStream xStream;
		try {
			xStream = new XMLStream(argv[0]);
		} catch (IllegalArgumentException ex) {
			return CobolNum.noo(XML_BAD_ARGUMENT,0);
		}
		xStream.writeToPrintWriter(out);
		return CobolNum.noo(XML_SUCCESS,0);
	}

	public void finalize()
	{
	}

	public void perform(int begin, int end)
	{
	}
}
