/*
 * Base for file routines that choose a doWork overload by argument count and return the code in
 * RETURN_CODE. Null or empty arguments give RET_NOTFOUND, and one to three arguments go to the
 * matching overload. With more than three arguments only the first three are passed. Each argument
 * is cast to CobolVar, so an argument of another type throws ClassCastException.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

public abstract class CBLFileBase implements VelteraCall {
    static final long OPT_KEEP_MOD_TIME = 1L;
    static final long RET_NOTFOUND = 14605L;
    static final long RET_SUCCESS = 0L;
    static final long RET_DIR = 14613L;
    static final long RET_EXISTS = 14628L;
    static final long RET_NOPERM = 14629L;
    /**
     * There is one item per instance, and every call sets and returns this same object.
     */
    final com.veltera.types_n.NumericVar RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(
            com.veltera.rts_n.Factory.getMem(8),0,8,false,null,null,null,
            "RETURN-CODE",false,18,0,true,false,false);

    @Override
    public void perform(int begin, int end) {
    }
    @Override
    public void finalize() {
    }

    public Object call(Object args[]){
        if(args!=null) {
            switch(args.length) {
            case 0:
                RETURN_CODE.set(RET_NOTFOUND);
                break;
            case 1:
                RETURN_CODE.set(doWork((CobolVar) args[0]));
                break;
            case 2:
                RETURN_CODE.set(doWork((CobolVar) args[0], (CobolVar) args[1]));
                break;
            default:
                RETURN_CODE.set(doWork((CobolVar) args[0], (CobolVar) args[1], (CobolVar) args[2]));
            }
        } else {
            RETURN_CODE.set(RET_NOTFOUND);
        }
        return RETURN_CODE;
    }

    abstract long doWork(CobolVar fileName);
    abstract long doWork(CobolVar fileName, CobolVar second);
    abstract long doWork(CobolVar fileName, CobolVar second, CobolVar third);
}
