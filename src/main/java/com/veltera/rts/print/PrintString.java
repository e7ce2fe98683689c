/*
 * A print command for a plain String; layout, drawing and file storage all come from PrintData
 * under CMD_PRINT_STRING.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintString extends PrintData {
    private static final long serialVersionUID = 1L;

    public PrintString(GuiFactory _gf,
                     String _data,
                     byte _yStart) {
        super(_gf,
              new PrintData.Data(_data),
              _yStart, CMD_PRINT_STRING);
    }
    public PrintString(GuiFactory _gf, RandomAccessFile inOut) throws IOException {
        super(_gf, inOut, CMD_PRINT_STRING);
    }
}
