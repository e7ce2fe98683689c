/*
 * Wraps a fixed GIF byte array as a FileImage; the array is static and shared by every instance.
 */
package com.veltera.htmlrenderer;

import com.veltera.rts.FileImage;

/**
 * Blank placeholder image (a plain white 17x17 GIF): the artwork of the unselected control is
 * missing from the program.
 */
public class UnradioButtonImage extends FileImage {
    /**
     * Arrays stay mutable even in a final field, so the array itself must never be handed out.
     */
    private static final byte[] B_STREAM = {
        71, 73, 70, 56, 57, 97, 17, 0, 17, 0, -16, 0, 0, 0, 0, 0, -1, -1,
        -1, 44, 0, 0, 0, 0, 17, 0, 17, 0, 64, 2, 15, -116, -113, -87, -53, -19,
        15, -93, -100, -76, -38, -117, -77, -34, -79, 0, 0, 59
    };

    public UnradioButtonImage() {
        // Passes the shared array itself to FileImage.
        super(B_STREAM);
    }

    /**
     * Returns a new copy on each call.
     */
    public static byte[] getByteStream() {
        // Copying the full length into a fresh array keeps B_STREAM out of callers' reach, so a
        // caller may change the result freely.
        byte[] b = new byte[B_STREAM.length];
        System.arraycopy(B_STREAM, 0, b, 0, B_STREAM.length);
        return b;
    }
}
