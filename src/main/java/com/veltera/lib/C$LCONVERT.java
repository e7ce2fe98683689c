package com.veltera.lib;

import com.veltera.types.CobolVar;

public class C$LCONVERT extends C$ConvertBase {
    /**
     * Stores the text of newVar into target whatever pComma is.
     */
    protected void doJob(CobolVar target, CobolVar newVar, boolean pComma) {
       target.set(newVar.toString());
    }    
}
