/*
 * Keeps all of PicDisplay's storage and sign handling and changes only the text form of the field.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public final
class PicDisplayLZ
  extends PicDisplay
{
  private static final long serialVersionUID = 123L;

  public PicDisplayLZ(Memory m, int i, int il, int dl, boolean signed,
                      int[] dimSize, int[] dim, String name,
                      int opt, boolean sSeparated, boolean sLeading,
                      boolean pComma) {
    super(m, i, il, dl, signed, dimSize, dim, name, opt, sSeparated, sLeading, pComma);
  }

  public PicDisplayLZ(CobolVar p, int i, int il, int dl, boolean signed,
                      int[] dimSize, int[] dim, String name,
                      int opt, boolean sSeparated, boolean sLeading,
                      boolean pComma) {
    super(p, i, il, dl, signed, dimSize, dim, name, opt, sSeparated, sLeading, pComma);
  }

  /**
   * Returns the raw field bytes, sign byte included, decoded with the platform default charset
   * rather than formatted as a number.
   */
  public String toString() {
    return new String(getMemory().toByteArray(getOffset(), getLen()));
  }
}
