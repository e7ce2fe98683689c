/*
 * Wraps one ICobolVar as a CobValue. eval casts the stored variable to CobolVar, and each
 * conversion method forwards through ieval to that variable. intCopy builds a new wrapper around
 * the variable's intICopy result.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

public class JITV implements CobValue
{
    private ICobolVar value;

    public JITV(){}

    public JITV(ICobolVar cobVar){
        this.value = cobVar;
    }


    /**
     * returns the value of the operand
     */
    public CobolVar eval() 
    {
        // The no-argument constructor leaves value null, so eval returns null and every conversion
        // below throws until a value is set. A stored variable that is not a CobolVar makes this
        // cast throw ClassCastException.
        return (CobolVar)value;
    }

    /**
     * returns the value of the operand 
     */
    public ICobolVar ieval() 
    {
        return this.eval();
    }

    public String toString(){
        return this.ieval().toString();
    }
    public boolean toboolean() {
        return this.ieval().toboolean();
    }
    public short toshort() {
        return this.ieval().toshort();
    }
    public byte tobyte() {
        return this.ieval().tobyte();
    }
    public int toint() {
        return this.ieval().toint();
    }
    public char tochar() {
        return this.ieval().tochar();
    }
    public long tolong() {
        return this.ieval().tolong();
    }
    public float tofloat() {
        return this.ieval().tofloat();
    }
    public double todouble() {
        return this.ieval().todouble();
    }
    public boolean isFinal() {
        return this.ieval().isFinal();
    }
    public boolean isDecimalPointComma() {
        return this.ieval().isDecimalPointComma();
    }

    public JITV  intCopy()
    {
        JITV copy = new JITV();
        // The private field is set directly on the fresh wrapper to hold the variable's int copy.
        copy.value = this.ieval().intICopy();
        return copy;
    }

}
