/*
 * Keeps a sixteen-entry color table for each instance and lets single entries be swapped for the
 * platform's control or window colors. Static flags change only the static default lookup, so that
 * the gray and white slots come back as system colors. Index 16 means the window color in both
 * lookups.
 */
package com.veltera.gui;

import java.awt.Color;
import java.awt.SystemColor;

public class Palette implements Constants {
  /**
   * The fixed defaults, indexed 0 to 15. Slots 7 and 15 are the ones the gray and white flags can
   * override in getDefaultColor.
   */
  static final Color defaultColors[] = {
    new Color(0,0,0),
    new Color(0,0,128),
    new Color(0,128,0),
    new Color(0,128,128),
    new Color(128,0,0),
    new Color(128,0,128),
    new Color(128,128,0),
    new Color(192,192,192),
    new Color(128,128,128),
    new Color(0,0,255),
    new Color(0,255,0),
    new Color(0,255,255),
    new Color(255,0,0),
    new Color(255,0,255),
    new Color(255,255,0),
    new Color(255,255,255)
  };

  public final static int USER_GRAY_NUM = 7;
  public final static int USER_WHITE_NUM = 15;
  
  /**
   * Shared by every caller of getDefaultColor. These flags are never consulted when an instance's
   * own table is built.
   */
  private static boolean userGray;
  private static boolean userWhite;

  public final static Color windowColor = SystemColor.window;
  public final static Color controlColor = SystemColor.control;
  public final static Color controlHighlightColor = SystemColor.controlHighlight;

  private Color colors[] = new Color[16];

  /**
   * A null argument copies the fixed table as it is, ignoring the gray and white flags. Otherwise
   * the entries are copied one by one, so both palettes share the Color objects but each has its
   * own array.
   */
  public Palette(Palette current) {
    if (current == null) { //creo palette di default
      for (int n = 0; n < 16; n++) {
        colors[n] = defaultColors[n];
      }
    } else { //creo palette da un'altra palette
      for (int n=0;n < 16;n++) {
        colors[n] = current.colors[n];
      }
    }
  }

  /**
   * Returns false and changes nothing when the index is outside 0 to 15 or the code is not 1
   * (control color) or 2 (window color).
   */
  public boolean setUserColor(int userColor, int colorNum) {
    if ((colorNum < 0) || (colorNum >= 16)) {
      return false;
    }

    switch (userColor) {
      case 1:
        colors[colorNum] = controlColor;
        break;
      case 2:
        colors[colorNum] = windowColor;
        break;
      default:
        return false;
    }

    return true;
  }

  public static void setUserGray(boolean b) {
    userGray = b;
  }

  public static void setUserWhite(boolean b)
  {
    userWhite = b;
  }

  /**
   * For example, 7 gives the control color while userGray is set and the default gray otherwise.
   * An index outside 0 to 16 returns null.
   */
  public static Color getDefaultColor(int colorNum) {
    switch (colorNum)
    {
      case USER_GRAY_NUM:
        return userGray ? controlColor : defaultColors[colorNum];
      case USER_WHITE_NUM:
        return userWhite ? windowColor : defaultColors[colorNum];
      case 16 :
        return windowColor;
    }
    if ((colorNum >= 0) && (colorNum < defaultColors.length)) {
      return defaultColors[colorNum];
    }

    return null;
  }

  /**
   * Index 16 returns the window color without reading the array, and a negative index returns
   * null.
   */
  public Color getColor(int colorNum) {
    if (colorNum < 0) {
      return null;
    } else if (colorNum == 16) {
      return Palette.windowColor;
    } else {
      return colors[colorNum];
    }
  }
}
