/*
 * Connects a web-browser control to its remote peer. Two property keys make the browser go to
 * configured pages by setting the control's value, and all other keys are passed to the peer.
 * Style names and style numbers are converted both ways, with the browser's own bits handled
 * before the parent class's; property names are not given.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Vector;

public class CobolGUIWebBrowser extends BaseGUIControl {

  CobolGUIWebBrowser(String n, ICobolVar parent, CobolGUIEnvironment env) {
    super(n, parent, env);
    controlPeerType  = WEB_BROWSER;
    isInputField = true;
    isEventGenerator = true;
  }

  protected void componentDisplayProp() {
    
  }

  protected String componentsetProp(int key, String[] values, boolean haveGiving) {
    String result = "0";
    try {
      result =  controlPeersetProp(key, values, haveGiving);
    } catch (IOException ex) {
      ScreenUtility.handleIOException(ex);
    }
    return result;
  }

  protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
    String result = "0";
    // Keys 101 and 102 load the configured home or search page, with defaults when no property is
    // set. The result stays "0" even if the send fails.
    if (key == 101) {
      String home = Config.getProperty("veltera.gui.web_browser.home", "veltera.web_browser.home", "http://www.browser-home.example");
      try {
        getParentBGW().controlsetValue(controlPeerServerId, home);
      } catch (IOException ex) {
        ScreenUtility.handleIOException(ex);
      }
    } else
    if (key == 102) {
      String search = Config.getProperty("veltera.gui.web_browser.search", "veltera.web_browser.search", "http://www.google.com");
      try {
        getParentBGW().controlsetValue(controlPeerServerId, search);
      } catch (IOException ex) {
        ScreenUtility.handleIOException(ex);
      }
    } else {
      try {
        result = controlPeersetProp(key, valCV, length, haveGiving);
      } catch (IOException ex) {
        ScreenUtility.handleIOException(ex);
      }
    }
    return result;
  }

  protected void componentsetStyle(String style) throws IOException {
    
  }

  protected void initialize() {
    super.initialize();
  }

  protected String getPropName(int propId) {
    return "";
  }

  /**
   * Puts the browser's own style names first, followed by the parent's names. For example, style
   * 0x301 gives USE-RETURN, USE-TAB and NOTIFY-CHANGE, then any names the parent class returns for
   * that style.
   */
  protected String[] getStyleName(int style) {
    String[] sResult = super.getStyleName(style);
    Vector v = new Vector();
    if ((style&0x100)==0x100) {
      v.add("USE-RETURN");
    }
    if ((style&0x200)==0x200) {
      v.add("USE-TAB");
    }
    if ((style&0x400)==0x400) {
      v.add("USE-ALT");
    }
    if ((style&1)==1) {
      v.add("NOTIFY-CHANGE");
    }
    if ((style&0x800)==0x800) {
      v.add("NO-MSG-BEFORE-NAVIGATE");
    }
    String[] result = new String[v.size()+sResult.length];
    v.toArray(result);
    System.arraycopy(sResult,0,result,v.size(), sResult.length);
    return result;

  }
  /**
   * The reverse of getStyleName for the same five bits; any other keyword is passed to the parent
   * class.
   */
  protected int getStyleNumber(String s) {
    if (s.equalsIgnoreCase("NOTIFY-CHANGE")) {
      return 1;
    }
    if (s.equalsIgnoreCase("USE-RETURN")) {
      return 256;
    }
    if (s.equalsIgnoreCase("USE-TAB")) {
      return 512;
    }
    if (s.equalsIgnoreCase("USE-ALT")) {
      return 1024;
    }
    if (s.equalsIgnoreCase("NO-MSG-BEFORE-NAVIGATE")) {
      return 2048;
    }
    return super.getStyleNumber(s);
  }

  protected int getTerminationValue() {
    return 0;
  }

  protected int getExceptionValue() {
    return 0;
  }

}
