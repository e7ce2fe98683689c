/*
 * Supplies the conversion step for C$ConvertBase by storing the converted value's text in the
 * target; pComma is not used.
 */
package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

public class C$LCONVERT extends C$ConvertBase 
{
    @Override
    protected void doJob(CobolVar target, CobolVar newVar, boolean pComma) {
         target.set(newVar.toString());
    }
}
