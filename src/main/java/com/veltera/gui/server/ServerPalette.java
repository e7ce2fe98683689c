/*
 * Static wrappers that forward palette operations to the current GUI factory. An IOException goes
 * to ScreenUtility.handleIOException, and a fallback of false, null or 0 is returned, depending on
 * the result type.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.io.IOException;

/**
 * The Veltera Palette
 */
public class ServerPalette {
	/**
	 * false can mean either that the factory refused the color or that the request failed.
	 */
	public static boolean setColor(int colorIndex, int red, int green, int blue) {
		try {
			return ScreenUtility.getGuiFactory().setColor(colorIndex,red,green,blue);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
			return false;
		}
	}
	public static boolean setUserColor(int colorIndex, int userColorId) {
		try {
			return ScreenUtility.getGuiFactory().setUserColor(colorIndex,userColorId);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
			return false;
		}
	}
	/**
	 * A null result can come from the factory itself or from a failed request, and the two cannot
	 * be told apart here.
	 */
	public static Color chooseColor(int flags, int red,
			int green, int blue) {
		try {
			return ScreenUtility.getGuiFactory().chooseColor(flags,red,green,blue);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
			return null;
		}
	}
	
	public static Color getColor(int index) {
		try {
			return ScreenUtility.getGuiFactory().getColor(index);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
			return null;
		}
	}
	
	public static void setUserGray(boolean on) {
		try {
			ScreenUtility.getGuiFactory().setUserGray(on);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	public static void setUserWhite(boolean on) {
		try {
			ScreenUtility.getGuiFactory().setUserWhite(on);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
 
	/**
	 * Zero doubles as the failure value, so a failed request looks the same as a palette with no
	 * colors.
	 */
	public static int getNumColors() {
		try {
			return ScreenUtility.getGuiFactory().getNumColors();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
			return 0;
		}
	}
}
