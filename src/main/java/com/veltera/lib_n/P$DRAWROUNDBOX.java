/*
 * Reuses the argument checks and unit conversion of P$DRAWBOX, but passes shape code 2 to
 * drawGraph to draw a rounded box.
 */
package com.veltera.lib_n;

import com.veltera.rts.print.SpoolPrinterInterface;

import java.io.IOException;

public class P$DRAWROUNDBOX extends P$DRAWBOX {

	protected void drawBox(SpoolPrinterInterface thePrinter,double x,double y, double w, double h, int type)
		throws IOException {
       	thePrinter.drawGraph(2,x,y,w,h,type);
	}

}
