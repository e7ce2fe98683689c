/*
 * PrintCommand is the base for spooled print operations. Each one carries a command code and
 * replays itself against a PrintContext through print, or through testPrint for measuring. read
 * and write choose a record layout from the code. The listed codes use a compact binary toFile
 * record. Any other code falls back to Java serialization prefixed with its byte length. Static
 * helpers provide the vertical text offset, cell height, a tolerant size comparison and text
 * drawing with an optional background fill.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;

public abstract class PrintCommand implements Serializable, RuntimeErrorsNumbers
{
	private static final long serialVersionUID = 1L;

	/**
	 * Chooses the record layout in read and write; the one-argument constructor leaves it 0
	 * (CMD_NOOP).
	 */
	private int cmd;
	protected static final int CMD_NOOP = 0x00;
	protected static final int CMD_PRINT_STRING = 0x01;
	protected static final int CMD_SET_FONT = 0x02;
	protected static final int CMD_SET_COLOR = 0x03;
	protected static final int CMD_PRINT_BITMAP = 0x04;
	protected static final int CMD_DRAW_GRAPH = 0x05;
	protected static final int CMD_SET_GRAPH_PEN = 0x06;
	protected static final int CMD_SET_GRAPH_BRUSH = 0x07;
	protected static final int CMD_SET_DATA_COLUMNS = 0x08;
	protected static final int CMD_SET_PAGE_COLUMNS = 0x09;
	protected static final int CMD_SET_NEW_PAGE = 0x0a;
	protected static final int CMD_SET_CURSOR = 0x0b;
	protected static final int CMD_SET_NEW_LINE = 0x0c;
	protected static final int CMD_SET_LINES_PER_PAGE = 0x0d;
	protected static final int CMD_PRINT_BITMAP_SRV = 0x0e;
	protected static final int CMD_PRINT_BYTES = 0x0f;
	protected static final int CMD_PRINT_AT = 0x10;
	protected static final int CMD_SET_BACKGROUND = 0x11;

	/**
	 * Transient, so commands restored through Java serialization come back without a factory.
	 */
	protected transient AbstractGuiFactoryImpl gf;

	protected PrintCommand(GuiFactory gf)
	{
		this.gf = (AbstractGuiFactoryImpl)gf;
	}

	protected PrintCommand(GuiFactory gf, int cmd)
	{
		this.gf = (AbstractGuiFactoryImpl)gf;
		this.cmd = cmd;
	}

	public abstract boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf);

	public abstract boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf);

	public boolean addMeToPage()
	{ return true; }

	/**
	 * Each record starts with an int code. Known codes build their subclass straight from the
	 * stream. Any other code is followed by an int byte length and a serialized object. CMD_NOOP
	 * yields null.
	 */
	static PrintCommand read(GuiFactory gf, HandlesManager locHandles, RandomAccessFile inOut) throws IOException
	{
		PrintCommand result;
		int command = inOut.readInt();
		switch(command)
		{
		default:
			{
				byte[] data = new byte[inOut.readInt()];
				inOut.read(data);
				ObjectInputStream inp = new ObjectInputStream(new ByteArrayInputStream(data));
				try
				{
					result = (PrintCommand)inp.readObject();
				}
				catch (ClassNotFoundException e)
				{
					// A serialized class that cannot be found is reported as runtime error 3.
					throw new VelteraRuntimeException(3, " [" + e + "]");
				}
			}
			break;
		case CMD_NOOP:
			result = null;
			break;
		case CMD_PRINT_STRING:
			result = new PrintString(gf, inOut);
			break;
		case CMD_SET_FONT:
			result = new SetFont(gf, inOut);
			break;
		case CMD_SET_COLOR:
			result = new SetColor(gf, inOut);
			break;
		case CMD_PRINT_BITMAP:
			result = new PrintBitmap(gf, locHandles, inOut);
			break;
		case CMD_DRAW_GRAPH:
			result = new DrawGraph(gf, inOut);
			break;
		case CMD_SET_GRAPH_PEN:
			result = new SetGraphPen(gf, inOut);
			break;
		case CMD_SET_GRAPH_BRUSH:
			result = new SetGraphBrush(gf, inOut);
			break;
		case CMD_SET_DATA_COLUMNS:
			result = new SetDataColumns(gf, inOut);
			break;
		case CMD_SET_PAGE_COLUMNS:
			result = new SetPageColumns(gf, inOut);
			break;
		case CMD_SET_NEW_PAGE:
			result = new SetNewPage(gf, inOut);
			break;
		case CMD_SET_CURSOR:
			result = new SetCursor(gf, inOut);
			break;
		case CMD_SET_NEW_LINE:
			result = new PrintNewLine(gf, inOut);
			break;
		case CMD_PRINT_BITMAP_SRV:
			result = new PrintBitmapSrv(gf, inOut);
			break;
		case CMD_PRINT_BYTES:
			result = new PrintBytes(gf, inOut);
			break;
		case CMD_PRINT_AT:
			result = new PrintAt(gf, inOut);
			break;
		case CMD_SET_BACKGROUND:
			result = new SetBackground(gf, inOut);
			break;
		}
		return result;
	}

	/**
	 * Mirrors read: the code is written first, then either the subclass's own record or a
	 * length-prefixed serialized copy.
	 */
	static void write(PrintCommand pc, RandomAccessFile inOut) throws IOException
	{
		inOut.writeInt(pc.cmd);
		switch(pc.cmd)
		{
		default:
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(pc);
			byte[] data = bos.toByteArray();
			inOut.writeInt(data.length);
			inOut.write(data);
			break;

		case CMD_NOOP:
		case CMD_PRINT_STRING:
		case CMD_SET_FONT:
		case CMD_SET_COLOR:
		case CMD_PRINT_BITMAP:
		case CMD_DRAW_GRAPH:
		case CMD_SET_GRAPH_PEN:
		case CMD_SET_GRAPH_BRUSH:
		case CMD_SET_DATA_COLUMNS:
		case CMD_SET_PAGE_COLUMNS:
		case CMD_SET_NEW_PAGE:
		case CMD_SET_CURSOR:
		case CMD_SET_NEW_LINE:
		case CMD_PRINT_BITMAP_SRV:
		case CMD_PRINT_BYTES:
		case CMD_PRINT_AT:
		case CMD_SET_BACKGROUND:
			pc.toFile(inOut);
			break;
		}
	}

	public static final byte YO_DEFAULT = 0x00;
	public static final byte YO_BASELINE = 0x01;
	public static final byte YO_TOP = 0x02;
	public static final byte YO_DESCENT = 0x03;
	public static final byte YO_BOTTOM = 0x04;

	/**
	 * Returns the amount added to the given y to get the baseline. YO_DEFAULT and YO_TOP fall to
	 * the ascent, so y names the top of the text; baseline adds nothing. Example: with ascent 10
	 * and y 50, the baseline is 60.
	 */
	protected static float getYOffs(byte YOffs, TextLayout layout)
	{
		switch (YOffs)
		{
		case YO_BASELINE: return 0.0F;
		case YO_DESCENT: return layout.getDescent();
		case YO_BOTTOM: return -layout.getDescent();
		default: return layout.getAscent();
		}
	}

	/**
	 * Called only for codes that write their own record; a subclass using one of those codes must
	 * override it.
	 */
	void toFile(RandomAccessFile inOut) throws IOException
	{
		throw new VelteraRuntimeException(3, " [" + this.getClass() + "]");
	}

	/**
	 * A positive line advance set in the context overrides the font's own line height.
	 */
	protected static float getCellHeight(PrintContext pc, TextLayout layout)
	{
		if (pc.advancing > 0.0F) return pc.advancing;
		else return getHeight(layout);
	}

	/**
	 * A relative margin absorbs float rounding: with b = 700, a must exceed 700.0007 to count as
	 * greater.
	 */
	static boolean gtAtTolerance(float a, double b)
	{
		return a > b * 1.000001;
	}

	static float getHeight(TextLayout layout)
	{
		return layout.getAscent() + layout.getDescent() + layout.getLeading();
	}

	static void drawString(Graphics2D g2d, PrintContext pc, TextLayout layout,
					String text, float x, float y)
	{
		drawString(g2d, null, pc, layout, text, x, y);
	}

	/**
	 * A null Graphics2D makes this a no-op. The background box spans the line height plus 1 above
	 * the descent line and the advance plus 1, after which the colour is reset to pc.color for the
	 * text.
	 */
	static void drawString(Graphics2D g2d, Font fnt, PrintContext pc, TextLayout layout,
					String text, float x, float y)
	{
		if(g2d != null)
		{
			g2d.setFont(fnt != null ? fnt : pc.font);
			// If background set, fill a rectangle of background color
			if (pc.isBackgroundSet())
			{
				float height = getHeight(layout) + 1.0F;
				Rectangle2D.Float rect = new Rectangle2D.Float(x, y - height + layout.getDescent(),
											layout.getAdvance() + 1.0F, height);
				g2d.setColor(pc.background);
				g2d.fill(rect);
				g2d.setColor(pc.color);
			}
			g2d.drawString(text, x, y);
		}
	}
}
