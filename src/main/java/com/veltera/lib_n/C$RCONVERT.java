/*
 * Passes the trimmed source text and the comma flag to CobolNum.get and stores the number in
 * newVar; the error flag it fills is never checked.
 */
package com.veltera.lib_n;

import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;

/**
 * Converts the alphanumeric string into a numeric value.
 */
@SuppressWarnings("all")
public class C$RCONVERT extends C$ConvertBase
{
   @Override
   protected void doJob (CobolVar source,CobolVar newVar,boolean comma)
   {
      boolean err[] = { false};
      newVar.set(CobolNum.get(
            source.toString().trim(),
            comma,
            err));
      newVar.getMemory();
   }
}
