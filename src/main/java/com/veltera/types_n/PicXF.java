/*
 * Defines a PicX subclass that adds no behavior of its own. Each constructor hands its arguments
 * unchanged to the matching PicX constructor, covering fields laid over memory or a parent
 * variable as well as literal strings, bytes and figurative characters.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public class PicXF extends PicX {

    private static final long serialVersionUID = 123L;

    public PicXF(Memory       memory,
                 int          offset,
                 int          l,
                 int[]        dimensionSize,
                 int[]        dimensions,
                 String       name,
                 boolean      isDecPointComma,
                 boolean      justifiedRight) {
        // The declared length l is passed on as given, unlike PicXAnyLength, which always passes
        // 0.
        super(memory, offset, l, dimensionSize, dimensions, name,
              isDecPointComma, justifiedRight);
    }

    public PicXF(CobolVar     memory,
                 int          offset,
                 int          l,
                 int[]        dimensionSize,
                 int[]        dimensions,
                 String       name,
                 boolean      isDecPointComma,
                 boolean      justifiedRight) {
        super(memory, offset, l, dimensionSize, dimensions, name,
              isDecPointComma, justifiedRight);
    }

    /**
     * For literal String
     */
    public PicXF(String value) {
        super(value);
    }

    /**
     * For literal byte[]
     */
    public PicXF(byte[] value) {
        super(value);
    }

    /**
     * For literal Spaces - Zeroes
     */
    public PicXF(int ch){
        super(ch);
    }

}
