/*
 * Collects the parameters of a named stored procedure through chained input, output and inout
 * calls. On end it sends them in order, with their direction codes, over the remote connection
 * registered in VelteraSystem.
 */
package com.veltera.lib;

import com.veltera.io.DynamicRemote;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;

public class StoreProcedure {
    private final String name;
    private int maxParams;
    private int nParams;
    private ICobolVar[] params;
    /**
     * Parallel to params: -1 for input, 0 for inout, and for output the variable's length.
     */
    private int[] paramsIO;
    
    public static StoreProcedure call(String name) {
        return new StoreProcedure(name.trim());
    }
    public static StoreProcedure call(ICobolVar name) {
        return new StoreProcedure(name.toString().trim());
    }
    private StoreProcedure(String n) {
        name = n;    
        maxParams = 2;
        nParams   = 0;
        params    = new ICobolVar[maxParams];
        paramsIO  = new int[maxParams];
    }
    /**
     * Doubles both arrays together, e.g. from 2 to 4 when the third parameter is added, so they
     * always stay the same length.
     */
    private void increaseParamsSize() {
        int newSize=maxParams*2;
        ICobolVar[] newParams = new ICobolVar[newSize];
        int[]       newParamsIO = new int[newSize];
        System.arraycopy(params,0,newParams,0,maxParams);
        System.arraycopy(paramsIO,0,newParamsIO,0,maxParams);
        params=newParams;
        paramsIO=newParamsIO;
        maxParams=newSize;
    }
    private final void addParam(ICobolVar v,int io) {
        if (nParams==maxParams) increaseParamsSize();
        params[nParams]=v;
        paramsIO[nParams++]= io;
    }
    public StoreProcedure input(ICobolVar v) {
        addParam(v,-1);
        return this;    
    }    
    public StoreProcedure output(ICobolVar v) {
        addParam(v,v.length());
        return this;    
    }
    public StoreProcedure inout(ICobolVar v) {
        addParam(v,0);
        return this;
    }
    public int end() {
        int Return;
        DynamicRemote.MyConn theConn = (DynamicRemote.MyConn)
                VelteraSystem.get(DynamicRemote.MyConn.class);
        if (theConn!=null) {
            Return = theConn.call(name, nParams, params, paramsIO);
        }
        else {
            // With no connection registered, no call is made and -1000 is returned.
            Return = -1000;
        }
        return Return;
    }
}
