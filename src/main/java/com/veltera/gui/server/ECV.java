/*
 * Wraps one ICobolVar as a CobValue, and every conversion forwards to the wrapped variable.
 */
package com.veltera.gui.server;

import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.types.CobolVar;

public class ECV implements CobValue {
    private ICobolVar value;
    public ECV () {
    }
    public ECV (ICobolVar cv) {
        value = cv;
    }
    /**
     * Casts the held variable to CobolVar; an instance built with no argument holds null.
     */
    public CobolVar eval () { return (CobolVar)value; }
    public ICobolVar ieval() { return eval(); }
    public  String toString()  { return ieval().toString(); }
    public  boolean toboolean() { return ieval().toboolean(); }
    public  short   toshort  () { return ieval().toshort(); }
    public  byte    tobyte   () { return ieval().tobyte(); }
    public  int     toint    () { return ieval().toint(); }
    public  char    tochar   () { return ieval().tochar(); }
    public  long    tolong   () { return ieval().tolong(); }
    public  float   tofloat  () { return ieval().tofloat(); }
    public  double  todouble () { return ieval().todouble(); }
	public boolean isFinal() { return ieval().isFinal(); }
	public boolean isDecimalPointComma() { return ieval().isDecimalPointComma(); }
   /**
    * Makes a new ECV around the variable's intICopy result and leaves this wrapper's value
    * unchanged.
    */
   public ECV intCopy() {
        ECV Return = new ECV();
        Return.value = ieval().intICopy();
        return Return;
    } // intCopy
    
}
