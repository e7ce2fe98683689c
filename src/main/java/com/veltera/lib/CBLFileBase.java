/*
 * Base for file-system routines. call dispatches on the argument count to one of three doWork
 * overloads, stores the long status they return in RETURN_CODE, and returns that variable.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public abstract class CBLFileBase implements VelteraCall
{
	static final long OPT_KEEP_MOD_TIME   =  1;
	static final long RET_NOTFOUND         =  14605;
	static final long RET_SUCCESS          =      0;
	static final long RET_DIR              =  14613;
	static final long RET_EXISTS           =  14628;
	static final long RET_NOPERM           =  14629;

	/**
	 * There is one 8-byte binary variable of 18 digits per instance. It is overwritten on every
	 * call, so a returned reference always shows the latest status.
	 */
	final NumericVar RETURN_CODE = Factory.getVarBinary(Factory.getMem(8), 0, 8, false, null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	public void finalize()
	{
	}

	public CBLFileBase()
	{
	}

	public void perform(int begin, int end)
	{
	}

	abstract long doWork(CobolVar fileName);
	abstract long doWork(CobolVar fileName, CobolVar second);
	abstract long doWork(CobolVar fileName, CobolVar second, CobolVar third);

	/**
	 * Null or empty arguments give RET_NOTFOUND without calling doWork. More than three arguments
	 * pass only the first three. Each argument passed on must be a CobolVar, or a
	 * ClassCastException is thrown.
	 */
	public Object call(Object[] argv) {
		if(argv != null)
		{
			switch(argv.length)
			{
				case 0:
					RETURN_CODE.set(RET_NOTFOUND);
					break;
				case 1:
					RETURN_CODE.set(doWork((CobolVar)argv[0]));
					break;
				case 2:
					RETURN_CODE.set(doWork((CobolVar)argv[0],(CobolVar)argv[1]));
					break;
				default:
					RETURN_CODE.set(doWork((CobolVar)argv[0],(CobolVar)argv[1],(CobolVar)argv[2]));
					break;
			}
		}
		else
			RETURN_CODE.set(RET_NOTFOUND);
		return RETURN_CODE;
	}
}
