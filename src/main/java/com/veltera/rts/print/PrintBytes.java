/*
 * PrintBytes prints a slice of a byte array, given by start offset and length, as a PrintData
 * command tagged CMD_PRINT_BYTES; the constructors only pass through to PrintData.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintBytes extends PrintData
{
	private static final long serialVersionUID = 1L;

	public PrintBytes(GuiFactory gf, byte[] byt, int off, int rrn, byte yo)
	{
		super(gf, new Data(byt, off, rrn), yo, CMD_PRINT_BYTES);
	}

	public PrintBytes(GuiFactory gf, RandomAccessFile inOut) throws IOException
	{
		super(gf, inOut, CMD_PRINT_BYTES);
	}
}
