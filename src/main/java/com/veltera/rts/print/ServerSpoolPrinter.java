/*
 * Adapts the generic SpoolPrinter to server resources. It builds Color objects from int
 * components, resolves fonts through the server font utilities and handle table, scales bitmap
 * positions and sizes before queueing them as PrintBitmapSrv commands, and runs the print dialog
 * through the GUI factory to choose the current printer.
 */
package com.veltera.rts.print;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class ServerSpoolPrinter extends com.veltera.rts.print.SpoolPrinter
		implements com.veltera.rts.print.SpoolPrinterInterface,
		RuntimeErrorsNumbers {

	public ServerSpoolPrinter(GuiFactory gf) {
		super(gf);
		// init() runs only after super(gf) has completed.
		init();
	}

	public void setGraphPen(int style, double width, int red, int green,
			int blue, int alpha) {
		super.setGraphPen(style, width, new Color(red, green, blue, alpha));
	}

	public void setGraphPenPt(int style, double width, int red, int green,
			int blue, int alpha) {
		super.setGraphPenPt(style, width, new Color(red, green, blue, alpha));
	}

	public void setGraphBrush(int style, int red, int green, int blue, int alpha) {
		super.setGraphBrush(style, new Color(red, green, blue, alpha));
	}

	public Point getPageLayout(Hashtable attrs) {
		return super.getPageLayout(attrs);
	}

	public void setFont(Hashtable attrs) {
		super.setFont(attrs);
	}

	protected Font getFont(Map tattrs) {
		return ScreenUtility.getServerFont(tattrs);
	}

	protected Font getFont(int fontId) {
		// A missing handle or one that is not a FontCmp yields null; a FontCmp's attributes are
		// converted to text attributes and resolved through getFont(Map).
		Object fcmp = UserHandles.getId(fontId);
		if (fcmp instanceof FontCmp) {
			return getFont(FontAttribute
					.convertToTextAttributes(((FontCmp) fcmp).getAttrs()));
		}
		return null;
	}

	public void printBitmap(int imageId, double row, double col, int locType,
			double height, double width, int sizeType) {
		// An image id of 0 is ignored and no command is queued.
		if (imageId != 0) {
			boolean locCells = false;
			boolean sizeCells = false;
			// locType 1 marks cell coordinates, 2 multiplies by 72 (row 1.5 becomes 108), 3
			// multiplies by about 28.35 and 4 keeps the values. Any other type logs a message and
			// the unscaled values are still queued.
			switch (locType) {
			case 1:
				locCells = true;
				break;
			case 2:
				row *= 72;
				col *= 72;
				break;
			case 3:
				row *= 28.34645652770996;
				col *= 28.34645652770996;
				break;
			case 4:
				break;
			default:
				System.err.println("printBitmap:Type " + locType
						+ " not supported!");
			}
			switch (sizeType) {
			case 1:
				sizeCells = true;
				break;
			case 2:
				width *= 72;
				height *= 72;
				break;
			case 3:
				width *= 28.34645652770996;
				height *= 28.34645652770996;
				break;
			case 4:
				break;
			default:
				// An unknown size type is reported only when both width and height are non-zero;
				// either way the command is queued with the unscaled size.
				if (width != 0 && height != 0) {
					System.err.println("printBitmap:Type " + sizeType
							+ " not supported!");
				}
			}
			addCommand(new PrintBitmapSrv(gf, imageId, row, col, locCells,
					height, width, sizeCells));
		}
	}

	public boolean isServerSide() throws IOException {
		return true;
	}

	public boolean setup() {
		boolean Return = false;

		// Without a service list no dialog is shown and false is returned.
		if (services != null) {
			MyPrintService mcp = null;
			MyPrintService mps[] = new MyPrintService[services.length];

			if (services.length > 0) {
				// The loop runs downward, so if several services equal the current printer, the
				// wrapper with the lowest index becomes the dialog's preselection.
				for (int i = services.length - 1; i >= 0; i--) {
					mps[i] = new MyPrintService(services[i]);

					if (services[i].equals(setting.currentPrinter)) {
						mcp = mps[i];
					}
				}

			}

			mcp = (MyPrintService) ScreenUtility.getGuiFactory()
					.serverPrintDialog(null, 0, 0, mps, mcp, null, aset);
			if (mcp != null) {
				int cpIdx = -1;
				// Maps the chosen wrapper back to its service by position. If none matches, cpIdx
				// stays -1, the current printer is left unchanged, and true is still returned.
				for (int i = mps.length - 1; i >= 0; i--) {
					if (mps[i].equals(mcp))
						cpIdx = i;
				}
				if (cpIdx >= 0)
					setting.currentPrinter = services[cpIdx];
				Return = true;
			} else {
				Return = false;
			}

		} else {
			Return = false;
		}

		return Return;
	}

	public double[] setup(double top, double bottom, double left, double right)
			throws IOException {
		// Margin setup is not performed on this side: the arguments are ignored and an empty array
		// is returned.
		return new double[0];
	}

}
