package com.veltera.lib;

import com.veltera.types.CobolVar;

public class C$LCONVERT extends C$ConvertBase {
    /**
     * Stores the text of mod into whatToAccept whatever toKeep is.
     */
    protected void doJob(CobolVar whatToAccept, CobolVar mod, boolean toKeep) {
       whatToAccept.set(mod.toString());
    }    
}
