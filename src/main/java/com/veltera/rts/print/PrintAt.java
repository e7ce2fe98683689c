/*
 * PrintAt places one line of text at fixed coordinates, or at an offset from the current pen, and
 * can wrap it on word boundaries within a width and align each line left, centre or right. print
 * first measures the line height and refuses the command once the pen would pass the page's
 * imageable height. testPrint runs print with no Graphics2D, so no text is drawn and no wrapping
 * happens; only that height check and the pen's horizontal advance take effect. The stream
 * constructor and toFile use the same field order, so the two must change together.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class PrintAt extends PrintCommand
{
	private String text;
	private float left;
	private float top;
	private float width;
	private char  align;
	private boolean relativePos;
	private byte yStart;
	private boolean clipping;

	public PrintAt(GuiFactory gf, String text, float left, float top, float width, boolean relativePos,
		       char align, byte yStart, boolean clipping)
	{
		super(gf, CMD_PRINT_AT);
		// The text is trimmed once here, so the width measure and the drawing never see leading or
		// trailing blanks; a null text throws at this call.
		this.text = text.trim();
		this.left = left;
		this.top = top;
		this.width = width;
		this.relativePos = relativePos;
		this.align = align;
		this.yStart = yStart;
		this.clipping = clipping;
	}

	/**
	 * Fields are read in exactly the order toFile writes them.
	 */
	public PrintAt(GuiFactory gf, RandomAccessFile inOut) throws IOException
	{
		super(gf, CMD_PRINT_AT);
		this.text = inOut.readUTF();
		this.left = inOut.readFloat();
		this.top = inOut.readFloat();
		this.width = inOut.readFloat();
		this.relativePos = inOut.readBoolean();
		this.align = inOut.readChar();
		this.yStart = inOut.readByte();
		this.clipping = inOut.readBoolean();
	}

	void toFile(RandomAccessFile inOut) throws IOException
	{
		inOut.writeUTF(text);
		inOut.writeFloat(left);
		inOut.writeFloat(top);
		inOut.writeFloat(width);
		inOut.writeBoolean(relativePos);
		inOut.writeChar(align);
		inOut.writeByte(yStart);
		inOut.writeBoolean(clipping);
	}

	private final float getYOffs(TextLayout layout)
	{
		return getYOffs(yStart, layout);
	}

	public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf)
	{
		return print(pc, null, pf);
	}

	/**
	 * displ is the space left in the box (width minus advance): 'C' shifts x by half of it and 'R'
	 * by all of it, and any other code leaves the text left-aligned. Example: width 100, advance
	 * 60 gives displ 40, so 'C' moves x right by 20.
	 */
	private void myDraw(Graphics2D g2d, PrintContext pc, TextLayout layout,
			    String str, float x, float y, float displ)
	{
		switch(align)
		{
		case 'C':
			x += displ / 2;
			break;
		case 'R':
			x += displ;
			break;
		}
		drawString(g2d, pc, layout, str.trim(), x, y);
	}

	public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf)
	{
		float xcoord, ycoord, advance, lineHeight;
		TextLayout layout;
		float yoffs;

		layout = new TextLayout(text, pc.font, pc.frc);

		lineHeight = layout.getAscent() + layout.getDescent() + layout.getLeading();
		// If the line goes beyond end of paper, no change to current status and
		// signal no more data for page.
		if(gtAtTolerance(pc.pen.y + lineHeight, pf.getImageableHeight()))
					return false;

		// With no Graphics2D this block is skipped, so a test pass does not wrap text and does not
		// move the pen down for wrapped lines.
		if(g2d != null)
		{
			xcoord = relativePos ? pc.pen.x + left : left;
			ycoord = relativePos ? pc.pen.y + top : top;
			yoffs = getYOffs(layout);
			// A positive width turns on fitting and alignment; otherwise the text is drawn at its
			// natural width and displ is zero.
			if(width > 0)
			{
				advance = layout.getAdvance();
				if(advance > width)
				{
					// Wrap the text on word boundaries within the given width
					StringTokenizer st = new StringTokenizer(text, " \t\n\r", true);
					StringBuffer sb0 = new StringBuffer();
					StringBuffer sb = new StringBuffer();
					int i = 0;
					while(st.hasMoreTokens())
					{
						String s = st.nextToken();
						sb.append(s);
						layout = new TextLayout(sb.toString(), 
								     pc.font, pc.frc);
						advance = layout.getAdvance();
						if (advance > width)
						{
							// A single token wider than the box is drawn by itself and overflows
							// it; displ is then negative, so 'C' and 'R' shift the text to the
							// left.
							if (sb0.length() == 0)
							{
								myDraw(g2d, pc, layout, sb.toString(),
								       xcoord, ycoord + 
                                                                       yoffs, width - advance);
								sb.setLength(0);
							}
							else
							{
								// Otherwise the text that still fitted (sb0) is drawn, and the
								// token that overflowed starts the next line.
								layout = new TextLayout(sb0.toString(), 
									     pc.font, pc.frc);
								advance = layout.getAdvance();
								myDraw(g2d, pc, layout, sb0.toString(),
								       xcoord, ycoord + yoffs, width - advance);
								sb0.setLength(0);
								sb.setLength(0);
								sb0.append(s);
								sb.append(s);
							}
							ycoord += lineHeight;
							pc.pen.y += lineHeight;
							// With clipping on, only the first full line is drawn and the rest of
							// the text is dropped.
							if (clipping) break;
						}
						else
						{
							sb0.append(s);
						}
						i ++;
					}
					// Draws whatever is left after the last wrap, unless clipping already cut the
					// text short.
					if (sb0.length() > 0 && !clipping)
					{
						layout = new TextLayout(sb0.toString(), pc.font, pc.frc);
						advance = layout.getAdvance();
						myDraw(g2d, pc, layout, sb0.toString(), xcoord, ycoord + yoffs, width - advance);
					}
				}
				else
				{
					myDraw(g2d, pc, layout, text, xcoord, ycoord + yoffs, width - advance);
				}
			}
			else
			{
				myDraw(g2d, pc, layout, text, xcoord, ycoord + getYOffs(layout), 0.0F);
			}
		}
		// All done. Advance the print pen horizontally.
		if(width > 0)
			pc.pen.x += width;
		else
			pc.pen.x += layout.getAdvance();

		return true;
	}
	
}
