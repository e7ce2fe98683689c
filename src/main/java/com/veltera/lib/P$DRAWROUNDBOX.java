/*
 * Inherits the box argument parsing and unit conversion, passing shape code 2 instead of 1 to
 * drawGraph.
 */
package com.veltera.lib;

import com.veltera.rts.print.SpoolPrinterInterface;

import java.io.IOException;

public class P$DRAWROUNDBOX extends P$DRAWBOX {
	protected void drawBox(SpoolPrinterInterface thePrinter, double x,double y,double x1,double y1,int type) throws IOException {
		thePrinter.drawGraph(2,x,y,x1,y1,type);
	}
}
