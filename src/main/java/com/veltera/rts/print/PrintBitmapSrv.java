/*
 * PrintBitmapSrv draws an image held in UserHandles as a FileImage, with the same cell and
 * raw-unit placement rules that PrintBitmap uses. Unlike PrintBitmap, it stores the caller's image
 * id itself. Both constructors look that id up again in UserHandles, so the image must still be
 * registered there when the spool file is read back. print converts cell units, and draw performs
 * the scaling.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.UserHandles;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintBitmapSrv extends PrintCommand
{
	private Image bitmap;
	private int imageId;
	private double row;
	private double col;
	private double height;
	private double width;
	private boolean locCells;
	private boolean sizeCells;

	/**
	 * If the id does not resolve to a FileImage, bitmap is null and print draws nothing, although
	 * it still returns true.
	 */
	public PrintBitmapSrv(GuiFactory gf, int imageId, double row, double col, boolean locCells, double height, double width, boolean sizeCells)
	{
		super(gf, CMD_PRINT_BITMAP_SRV);
		this.imageId = imageId;
		Object lim = UserHandles.getId(imageId);
		if(lim != null && lim instanceof FileImage)
		{
			this.bitmap = ((FileImage)lim).getNativeImage();
		}
		else
			this.bitmap = null;

		this.row = row;
		this.col = col;
		this.locCells = locCells;
		this.height = height;
		this.width = width;
		this.sizeCells = sizeCells;
	}

	PrintBitmapSrv(GuiFactory gf, RandomAccessFile inOut) throws IOException
	{
		super(gf, CMD_PRINT_BITMAP_SRV);
		this.imageId = inOut.readInt();

		// The image is looked up again from the id rather than restored from the file, since only
		// the id is written.
		Object lim = UserHandles.getId(imageId);
		if(lim != null && lim instanceof FileImage)
		{
			this.bitmap = ((FileImage)lim).getNativeImage();
		}
		else
			this.bitmap = null;
		this.row = inOut.readDouble();
		this.col = inOut.readDouble();
		this.locCells = inOut.readBoolean();
		this.height = inOut.readDouble();
		this.width = inOut.readDouble();
		this.sizeCells = inOut.readBoolean();
	}

	void toFile(RandomAccessFile inOut) throws IOException
	{
		inOut.writeInt(imageId);
		inOut.writeDouble(row);
		inOut.writeDouble(col);
		inOut.writeBoolean(locCells);
		inOut.writeDouble(height);
		inOut.writeDouble(width);
		inOut.writeBoolean(sizeCells);
	}

	public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf)
	{
		return print(pc, null, pf);
	}

	public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf)
	{
		FontRenderContext frc;
		TextLayout layout;
		float fh, fw;

		if(g2d != null)
		{
			// Cell width is the advance of "0", and cell height comes from getCellHeight
			// (pc.advancing when positive, else the font line height).
			if (locCells || sizeCells)
			{
				frc = g2d.getFontRenderContext();
				layout = new TextLayout("0", g2d.getFont(), frc);
				fh = getCellHeight(pc, layout);
				fw = layout.getAdvance();
				if (locCells)
				{
					if (sizeCells) draw(g2d, bitmap, this.col * fw,
								this.row * fh, this.width * fw, 
								this.height * fh);
					else draw(g2d, bitmap, this.col * fw, this.row * fh, 
							  this.width, this.height);
				}
				else
				{
					// With only sizeCells set, col and row are used as raw coordinates.
					if (sizeCells) draw(g2d, bitmap, this.col, this.row, 
							  this.width * fw, this.height * fh);
				}
			}
			else draw(g2d, this.bitmap, this.col, this.row, this.width, this.height);
		}
		return(true);
	}

	/**
	 * A zero width and height draws the image at its natural size, and a single zero dimension
	 * keeps the aspect ratio. Example: a 100x40 image with w 0 and h 20 gives w 50, a scale of
	 * 0.5.
	 */
	private static void draw(Graphics2D g2d, Image bitmap, double x, double y, double w, double h)
	{
		double imgWidth, imgHeight;

		if(bitmap == null)
			return;

		AffineTransform scale = new AffineTransform();
		scale.translate(x, y);

		if(h == 0 && w == 0)
		{
			g2d.drawImage(bitmap, scale, null);
			return;
		}

		imgWidth = bitmap.getWidth(null);
		imgHeight = bitmap.getHeight(null);

		if(imgWidth == w && imgHeight == h)
		{
			g2d.drawImage(bitmap, scale, null);
			return;
		}

		// Only one dimension given: keep the aspect ratio
		if(h == 0 ^ w == 0)
		{
			if(h == 0)
			{
				h = w * (imgHeight / imgWidth);
			}
			else if(w == 0)
			{
				w = h * (imgWidth / imgHeight);
			}
		}

		// Translation is applied before scaling, so x and y stay in page units while the image
		// pixels are scaled.
		scale.scale(w / imgWidth, h / imgHeight);
		g2d.drawImage(bitmap, scale, null);
	}
}
