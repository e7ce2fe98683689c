/*
 * Writes a caller's buffer into a byte-stream file: the numeric handle is looked up in
 * UserHandles, then a count of zero sets the file's length to the offset, while any other count
 * seeks there and writes that many bytes. Failures come back in returnCode, with file errors
 * mapped by getFS.
 */
package com.veltera.lib;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_WRITE_FILE extends CBLByteStream
{
	public CBL_WRITE_FILE()
	{
		super(0);
	}

	protected CBL_WRITE_FILE(int compopt)
	{
		super(compopt);
	}


	public Object call(Object argv[])
	{
		// Exactly five arguments are required; any other count gets the same error code as an
		// unknown handle.
		if(argv.length!=5)
		{
			returnCode.set(14592);
			return returnCode;
		}
		
		int fd      = ((INumericVar)argv[0]).toint();
		long offset = ((INumericVar)argv[1]).tolong();
		int count   = ((INumericVar)argv[2]).toint();
		int flags   = ((INumericVar)argv[3]).toint(); // unused
		
		ICobolVar buf = (ICobolVar)argv[4];
		
		Object obj = UserHandles.getId(fd);
		if(!(obj instanceof CBLByteStream.MyFile))
		{
			returnCode.set(14592);
			return returnCode;
		}
		
		OSFile file = ((CBLByteStream.MyFile)obj).file;
		try
		{
			if(count==0)
			{
				file.setLength(offset);
			}
			else
			{
				file.seek(offset);
				file.write(buf.getBytes(), 0, count);
			}
		}
		catch(IsamException e)
		{
			returnCode.set(getFS(e, false));
			return returnCode;
		}
		returnCode.set(0);
		return returnCode;
	}

}
