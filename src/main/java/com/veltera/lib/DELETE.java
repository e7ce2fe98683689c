/*
 * Deletes the file named by the first argument and returns a status: 0 deleted, 1 deletion failed,
 * 2 file missing or name blank; a second argument also receives that status.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.io.File;

public class DELETE implements VelteraCall {
	public Object call(Object[] argv)
	{
		int rc = doWork(argv[0].toString());
		if(argv.length>1)
		{
			((ICobolVar)argv[1]).set(rc);
		}
		return Factory.getNumLiteral( rc, 1, 0, false );
	}

	protected int doWork(String fName)
	{

		fName=fName.trim();
		if(fName.length()==0) return 2;
		int len_1 = fName.length()-1;
		char  ch0 = fName.charAt(0);
		char  chn = fName.charAt(len_1);

		// Matching outer quotes are stripped, so 'data.txt' or "data.txt" becomes data.txt.
		if( ch0 == '\'' && chn == '\'' || ch0 == '"' && chn == '"' ) {
			fName = fName.substring(1,len_1);
		}

		File theFile = new File(fName);
		if(theFile.exists())
		{
			if( theFile.delete() )
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}
		else
		{
			return 2;
		}
	}
	public void finalize(){}
	public void perform(int begin,int end){}
}
