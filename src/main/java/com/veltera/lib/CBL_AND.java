/*
 * ANDs the bytes of the first argument into the second, in place, over the shorter of the two
 * lengths. It returns 1 with fewer than two arguments and 0 otherwise.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_AND implements VelteraCall
{
	public CBL_AND()
	{
	}

	public Object call(Object[] argv) {
		if(argv==null || argv.length<=1)
			return Factory.getNumLiteral(1L,1,0,false);
		CobolVar SRC_BYTES=(CobolVar)argv[0];
		CobolVar DES_BYTES=(CobolVar)argv[1];
		int	minLen=SRC_BYTES.length();
		minLen=minLen<DES_BYTES.length()?minLen:DES_BYTES.length();
		if(argv.length>2)
		{
			int	argLen=((CobolVar)argv[2]).toint();
			// A third argument lowers the count only when it is positive and smaller. For example,
			// lengths 4 and 6 with a third argument of 2 process 2 bytes, while 0 or 9 leave 4.
			minLen=argLen>0 && argLen<minLen?argLen:minLen;
		}
		byte[]	srcBytes=SRC_BYTES.getMemory();	
		int	srcOffset=SRC_BYTES.getOffset();
		byte[]	desBytes=DES_BYTES.getMemory();
		int	desOffset=DES_BYTES.getOffset();
		// The loop works from the last byte down to the first and writes straight into the second
		// argument's backing memory.
		for(minLen--;minLen>=0;minLen--)
			desBytes[desOffset+minLen]&=srcBytes[srcOffset+minLen];
		return Factory.getNumLiteral(0L,1,0,false);
    }
	
	public void finalize()
	{
	}
	public void perform(int begin, int end)
	{
	}
}
