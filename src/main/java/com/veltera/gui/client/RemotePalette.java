package com.veltera.gui.client;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.SystemColor;

import javax.swing.JColorChooser;

/** Color palette used by the client
*/
public class RemotePalette implements Constants {

  /**
   * Per-instance palette of 16 entries. Index 7 is user-gray and index 15 is user-white.
   */
  Color defaultColors[] = {
	/* 0,0,0*/new Color(0, 0, 0),
	/*0,0,128*/new Color(0, 0, 128),
	/*0,128,0*/new Color(0, 128, 0),
	/*0,128,128*/new Color(0, 128, 128),
	/*128,0,0*/new Color(128, 0, 0),
	/*128,0,128*/new Color(128, 0, 128),
	/*128,128,0*/new Color(128, 128, 0),
	/*192,192,192*/new Color(192, 192, 192),
	/*128,128,128*/new Color(128, 128, 128),
	/*0,0,255*/new Color(0, 0, 255),
	/*0,255,0*/new Color(0, 255, 0),
	/*0,255,255*/new Color(0, 255, 255),
	/*255,0,0*/new Color(255, 0, 0),
	/*255,0,255*/new Color(255, 0, 255),
	/*255,255,0*/new Color(255, 255, 0),
	/*255,255,255*/new Color(255, 255, 255)
  };

  /**
   * Static, so each new palette overwrites these defaults with its own entries 7 and 15 at
   * construction time.
   */
  private static Color defaultUserGray,defaultUserWhite;
  //indici della palette per user-gray e user-white
  private static final int USER_GRAY_NUM = 7;
  private static final int USER_WHITE_NUM = 15;


  public static final Color windowColor = SystemColor.window;
  public static final Color controlColor = SystemColor.control;
  public static final Color controlHighlightColor = SystemColor.controlHighlight;


  public RemotePalette() {
  	defaultUserGray = defaultColors[USER_GRAY_NUM];
  	defaultUserWhite = defaultColors[USER_WHITE_NUM];
  }



  /*
    Imposta una
    colore della palette definito mediante i suoi valori RGB

    @param idx l'indice della palette
    @param r valore del colore rosso (da 0 a 255)
    @param g valore del colore verde (da 0 a 255)
    @param b valore del colore blu   (da 0 a 255)

    @return l'esito dell'operazione
  */
  public boolean setColor(int idx,int r,int g,int b){
     if ((idx >= 0) && (idx < defaultColors.length))
     {
             // new Color throws IllegalArgumentException for a component outside 0 to 255.
             defaultColors [idx] = new java.awt.Color (r, g, b);
             return true;
     }
     return false;
  }


  /*
    Restituisce il colore item della palette

    @param idx indice del colore richiesto
  */
  public Color getColor(int idx) {
     // Indexes outside 0 to 15 are tried as encoded RGB values. Anything else gives null.
     if ((idx >= 0) && (idx < defaultColors.length))
        return defaultColors[idx];
     else if (ColorCmp.isRGB(idx))
        return ColorCmp.getRGBColor(idx);
     else
        return null;
  }

  /***
   * Configure user-gray; use the system control color if setting, otherwise the original palette color
   */
  public void setUserGray(boolean setting) {
    // Restores the value captured by the most recently constructed palette, not necessarily this
    // one's.
    if (setting) defaultColors[USER_GRAY_NUM]=controlColor;
    else defaultColors[USER_GRAY_NUM]=defaultUserGray;
  }

  /***
   * Configure user-white; use the system window color if setting, otherwise the original palette color
   */
  public void setUserWhite(boolean setting) {
    if (setting) defaultColors[USER_WHITE_NUM]=windowColor;
    else defaultColors[USER_WHITE_NUM]=defaultUserWhite;
  }


  /** method name: chooseColor
     <b>Description</b>:<br>
       Shows a color chooser starting from the given color
       @param flags: unused
       @param r: default red
       @param g: default green
       @param b: default blue
  **/
  public Color chooseColor(int flags,int r,int g,int b) {
	// Returns null when the dialog is cancelled.
	return JColorChooser.showDialog(null,null,new Color(r,g,b));
  }


  /*****
  Assigns a system color (1 = control, 2 = window) to a palette entry
  */
  public boolean setUserColor(int colorUserIndex, int colorToUserIndex)
  {
     if ((colorUserIndex >= 0) && (colorUserIndex < defaultColors.length))
     {
         switch (colorToUserIndex)
         {
         case 1:
            defaultColors[colorUserIndex] = controlColor;
            return true;

      	 case 2:
            defaultColors[colorUserIndex] = windowColor;
         	return true;

      	 default :
         	return false;
         }
     }
     else
        return false;
  }

  /**
   * Ritorna il colore di default in base al valore
   * inserito come parametro
   *
   * @param i l'indice del colore
   */
  public Color getDefaultColor(int i) {

     // Unlike getColor, RGB encoding is checked first. Index 16 maps to the system window color.
     if (ColorCmp.isRGB(i))
        //Colore proveniente dal RGB
        return ColorCmp.getRGBColor(i);
     else {
        switch(i) {
           case 16:
        	  return windowColor;
           default:
        	  if ((i >= 0) && (i < defaultColors.length))
        		  return defaultColors[i];
        	  else
        		  return null;
        }
     }
  }

  /***
    * Returns the number of colours simultaneously usable on the "desktop"
    ***/
   public int getNumColors() {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = ge.getScreenDevices();
      if (gs.length > 0) {
         DisplayMode dm = gs[0].getDisplayMode();
         int bitDepth = dm.getBitDepth();
         if (bitDepth == DisplayMode.BIT_DEPTH_MULTI)
            bitDepth = 24;
         // The double-to-int cast clamps: 32 bits gives Integer.MAX_VALUE instead of 4294967296.
         return (int)Math.pow(2,bitDepth);
      } else return 0;
   }

}
