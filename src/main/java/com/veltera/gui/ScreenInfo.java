/*
 * Records a monitor layout and transfers it over an object stream: the monitor count, the index of
 * the main monitor, and per-monitor bounds and insets. Single-monitor lookups take a 1-based index
 * and return null when it is out of range. The stream format writes the two ints, then all bounds,
 * then all insets, and readExternal must consume them in that same order.
 */
package com.veltera.gui;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ScreenInfo implements Externalizable {

	/**
	 * Bounds both the lookups and the number of entries streamed.
	 */
	private int numberofmonitors;
	private int indexofmainmonitor;
	private Rectangle[] physicalmonitorbounds;
	private Insets[] insetsmonitor;
	private static final long serialVersionUID=46376471;

	public ScreenInfo() {
	}

	public ScreenInfo(int nom, int iofm, Rectangle[] usb, Insets[] psd) {
		numberofmonitors = nom;
		indexofmainmonitor = iofm;
		physicalmonitorbounds = usb;
		insetsmonitor = psd;
	}

	public int getNumberOfMonitors() {
		return numberofmonitors;
	}

	public void setNumberOfMonitors(int n) {
		numberofmonitors = n;
	}

	public void setIndexOfMainMonitor(int idx) {
		indexofmainmonitor = idx;
	}

	public int getIndexOfMainMonitor() {
		return indexofmainmonitor;
	}

	public Rectangle getPhysicalMonitorBounds(int idx) {
		Rectangle Return=null;
		// The index is 1-based: --idx turns monitor 1 into array slot 0. An index of 0, a negative
		// index or one above numberofmonitors gives null, as do missing or shorter arrays.
		if (--idx>=0 && idx < numberofmonitors
				&& physicalmonitorbounds != null
				&& idx < physicalmonitorbounds.length) {
			Return = physicalmonitorbounds[idx];
		}
		return Return;
	}

	public Insets getInsetsMonitor(int idx) {
		Insets Return=null;
		if (--idx>=0 && idx < numberofmonitors
				&& insetsmonitor != null
				&& idx < insetsmonitor.length) {
			Return = insetsmonitor[idx];
		}
		return Return;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		numberofmonitors=in.readInt();
		indexofmainmonitor=in.readInt();
		// With zero or fewer monitors nothing more is read, and both arrays keep their prior
		// values (null on a new instance).
		if (numberofmonitors > 0) {
			physicalmonitorbounds = new Rectangle[numberofmonitors];
			insetsmonitor = new Insets[numberofmonitors];
			for (int i=0;i<numberofmonitors;i++) {
				// Each Rectangle takes x, y, width and height in the order writeExternal emits
				// them, and all bounds come before any insets.
				physicalmonitorbounds[i]=new Rectangle(in.readInt(),in.readInt(),in.readInt(),in.readInt());
			}
			for (int i=0;i<numberofmonitors;i++) {
				// The Insets constructor order is top, left, bottom, right, matching the write
				// loop.
				insetsmonitor[i]=new Insets(in.readInt(),in.readInt(),in.readInt(),in.readInt());
			}
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(numberofmonitors);
		out.writeInt(indexofmainmonitor);
		if (numberofmonitors > 0) {
			for (int i = 0; i < numberofmonitors; i++) {
				// Rectangle stores int coordinates, so casting the double results of getX, getY,
				// getWidth and getHeight back to int loses nothing.
				out.writeInt((int) physicalmonitorbounds[i].getX());
				out.writeInt((int) physicalmonitorbounds[i].getY());
				out.writeInt((int) physicalmonitorbounds[i].getWidth());
				out.writeInt((int) physicalmonitorbounds[i].getHeight());
			}
			for (int i = 0; i < numberofmonitors; i++) {
				out.writeInt(insetsmonitor[i].top);
				out.writeInt(insetsmonitor[i].left);
				out.writeInt(insetsmonitor[i].bottom);
				out.writeInt(insetsmonitor[i].right);
			}
		}
	}
}
