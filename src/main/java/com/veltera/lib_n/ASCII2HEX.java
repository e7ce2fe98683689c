/*
 * Converts the storage bytes of the first argument into an uppercase hexadecimal string and stores
 * it in the second argument.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class ASCII2HEX implements VelteraCall
{
    /**
     * Casts each argument to CobolVar, which throws if one is not, and then delegates.
     */
    public Object call(Object[] args)
    {
        CobolVar[] vars = new CobolVar[args.length];
        for (int i = 0; i < args.length; i++)
            vars[i] = (CobolVar) args[i];
        return call(vars);
    }
    
    public void finalize()
    {
    }
    
    public void perform(int begin, int end)
    {
    }
    
    /**
     * Does nothing unless there are at least two arguments, but returns a literal 0 either way.
     */
    public CobolVar call(CobolVar[] args)
    {
        if (args.length >= 2)
        {
            CobolVar setter = args[1];
            
            StringBuffer buff = new StringBuffer();
            int start = args[0].getOffset();
            int end = start + args[0].getLength();
            Memory mem = args[0].getMemory();
            int b;
            // Each byte gives two digits, padded with a leading zero below 16. For example, the
            // bytes 0x0A and 0x41 give "0A41".
            for (int i = start; i < end; i++)
                if((b = mem.get(i) & 0xff) < 16)
                    buff.append('0').append(Integer.toHexString(b));
                else
                    buff.append(Integer.toHexString(b));
            setter.set(buff.toString().toUpperCase());
            
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }
}
