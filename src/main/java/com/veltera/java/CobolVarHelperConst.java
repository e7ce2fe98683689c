package com.veltera.java;

/**
 * Marks the Java routines that lay out COBOL data items from an options word as CobolVarHelper
 * does: its low four bits choose the data compatibility mode of the -dc compiler options, bit
 * 0x10 the Memory runtime (-cp), bit 0x40 (-dz) takes binary sizes in bytes.
 */
public interface CobolVarHelperConst {
}
