/*
 * Shows a fixed-font, cell-positioned text area that acts as the window's terminal-style display.
 * Only one remote peer is shared per window: the first instance to initialize records its peer id
 * as the window's gate, and later instances adopt that id. Style flags such as underline, blink
 * and reverse are turned into bits in styleoneset, and displaysetStyle rebuilds the colour-driven
 * bits before the parent class sends the style. Cloning reuses this same object rather than making
 * a copy, and isclone tracks whether getClone has been called since the last clear.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

import java.io.IOException;

/**
 * Classe de gestion de display
 */

public class CobolGUITerminalDisplay extends CobolGUILabel implements TerminalEmulation {

  /**
   * Column shift added by getAtColumn; clear moves it back into the size and resets it to zero.
   */
  int    colAdjust;
  private boolean isclone;
  private String alignmentStyle;

  /**
   * Resets the control for reuse: the clone flag is dropped and any column shift is added to the
   * size, so afterwards getAtColumn returns the unshifted column.
   */
  protected void clear() {
    baseclear();
    isclone=false;
    setSizes(getSizes()+colAdjust);
    colAdjust = 0;
  }
  /**
   * Position, line count and size are all measured in character cells, and the font is
   * fixed-width, so one cell holds one character.
   */
  public CobolGUITerminalDisplay(String n, ICobolVar parent, CobolGUIEnvironment env) {
    super(n, parent, env);
    this.color = new ColorCmp(false);
    this.controlPeerType  = TERMINAL_DISPLAY;
    this.setAtLineInCell(true);
    this.setAtColumnInCell(true);
    this.setLinesInCell(true);
    this.setSizesInCell(true);
    setFont("FIXED-FONT");
  }

  /**
   * Returns true only for the first terminal display created in the window. A later one takes the
   * existing gate id as its own peer id and returns false, so all of them share a single remote
   * peer.
   */
  protected boolean initialize(DisplayWindow dw) {
    boolean result = true;
    super.initialize(dw);
    
    controlPeerServerIdTerminalDisplay = this.controlPeerServerId;
    
    /* if TERMINAL-DISPLAY-FREEFORM never create, create it */
    if (dw.getTerminalDisplayGateId() == 0) {
      dw.setTerminalDisplayGateId(this.controlPeerServerId);
    } else {
      /* if TERMINAL-DISPLAY-FREEFORM already create, return false */
      /* and set controlPeerServerId */
      result = false;
      this.controlPeerServerId = dw.getTerminalDisplayGateId();
    }
    this.controlPeerType = TERMINAL_DISPLAY;
    return result;
  }

  protected void initialize() {
    super.initialize();
  }

  public int getLenInChar() { return (int) getSizes(); }
  /**
   * Adds colAdjust, so the reported column stays in step with the size change that clear later
   * undoes.
   */
  public float getAtColumn() { return super.getAtColumn() + colAdjust; }

  /**
   * Builds the remote peer for the copy and then initializes it. If super.clone raises an
   * IOException before the cast, null is returned.
   */
  public Object clone(DisplayWindow dw) {
    CobolGUITerminalDisplay result = null;

    try {
      result = (CobolGUITerminalDisplay) super.clone(dw);
      result.remoteClone(dw);
      result.controlPeerinitialize();
    } catch (IOException ex) {
      ScreenUtility.handleIOException(ex);
    }
    
    return result;
  }

  /**
   * Rebuilds the remote object for this instance, attaches it to the window's parameter set with
   * parent -1, and clears pending changes so they are not sent again.
   */
  public void reclone(DisplayWindow dw, ParamVector param) {
    super.reclone();
    getClone(dw);
    this.controlpeersetParentControl(-1, dw.getParamCSWindow());
    this.clearChange();
  }

  /**
   * Hands back this instance, not a copy, after creating its remote object, making it visible,
   * marking it as a clone and clearing destroyed. paramCS is created first because
   * buildRemoteObject adds to it.
   */
  public BaseGUIControl getClone(DisplayWindow dw) {
    if (paramCS == null) {
      paramCS = new ParamVector();
    }
    try {
      buildRemoteObject(this, dw);
    } catch (IOException ex) {
      ScreenUtility.handleIOException(ex);
    }
    setVisible(true);
    isclone=true;
    destroyed=false;
    return this;
  }

  public boolean isClone() {
    return isclone;
  }

  /**
   * Returns null until getClone has run, or again after clear.
   */
  public BaseGUIControl getLastClone() {
    return isclone?this:null;
  }

  public void setBgcOrig(TerminalEmulation bgcFatherIsCreated) {}
  public TerminalEmulation getBgcOrig() { return null; }

  /**
   * Each setter below sets a style bit only when enabled and never clears one. The bits 0x80,
   * 0x1000 and 8 equal the NO-ECHO, UNDERLINE and BLINK values in getStyleNumber; clearing is done
   * in displaysetStyle.
   */
  public BaseGUIControl setNoecho(boolean b) {
    super.setNoecho(b);
    if (b) {
      styleoneset |= 0x80;
    }
    return this;
  }
  public BaseGUIControl setUnderline(boolean b) {
    super.setUnderline(b);
    if (b) {
      styleoneset |= 0x1000;
    }
    return this;
  }
  public void setUnderlineColor(boolean b) { 
    super.setUnderlineColor(b);
    if (b) {
      styleoneset |= 0x1000;
    }
  }
  public BaseGUIControl setBlink(boolean b) {
    super.setBlink(b);
    if (b) {
      styleoneset |= 8;
    }
    return this;
  }
  public void setBlinkColor(boolean b) {
    super.setBlinkColor(b);
    if (b) {
      styleoneset |= 8;
    }
  }
  public BaseGUIControl setReverse(boolean b) {
    super.setReverse(b);
    if (b) {
      styleoneset |=0x400000;
    }
    return this;
  }
  public BaseGUIControl setAll(boolean b) {
    super.setAll(b);
    if (b) {
      styleoneset |= 0x80000;
    }
    return this;
  }
  public BaseGUIControl setBeep(boolean b) {
    super.setBeep(b);
    if (b) {
      styleoneset |= 2;
    }
    return this;
  }

  public BaseGUIControl setHighlight(boolean b) {
    super.setHighlight(b);
    if (b) {
      styleoneset |=0x8000;
    }
    return this;
  }
  /**
   * Maps a style keyword, ignoring case, to its bit value. Some keywords share a value (AUTO,
   * AUTO-SKIP and AUTO-TERMINATION all give 1), and an unknown keyword is passed to the parent
   * class.
   */
  protected int getStyleNumber(String s) {
    if (s.equalsIgnoreCase("RIGHT")) {
      return 1024;
    } else
    if (s.equalsIgnoreCase("LEFT")) {
      return 32;
    } else
    if (s.equalsIgnoreCase("CENTER") || s.equalsIgnoreCase("CENTERED")) {
      return 16;
    } else
    if (s.equalsIgnoreCase("NUMERIC")) {
      return 256;
    } else
    if (s.equalsIgnoreCase("NO-ECHO")) {
      return 128;
    } else
    if (s.equalsIgnoreCase("UNDERLINE")) {
          return 4096;
    } else
    if (s.equalsIgnoreCase("BLINK")) {
      return 8;
    } else
    if (s.equalsIgnoreCase("UPDATE")) {
      return 8192;
    } else
    if (s.equalsIgnoreCase("PROMPT")) {
      return 512;
    } else
    if (s.equalsIgnoreCase("UPPER")) {
      return 16384;
    } else
    if (s.equalsIgnoreCase("LOWER")) {
      return 64;
    } else
    if (s.equalsIgnoreCase("AUTO") || s.equalsIgnoreCase("AUTO-SKIP") || s.equalsIgnoreCase("AUTO-TERMINATION")) {
      return 1;
    } else
    if (s.equalsIgnoreCase("GRAPHICS")) {
      return 2048;
    }
    return super.getStyleNumber(s);
  }

  /**
   * Picks the width in cells by priority: an explicit size, then the updated title length, then
   * the length of the title taken from the picture variable, then the larger of the value and
   * picture lengths. For example, size 0, no titles, a value of length 10 and a picture of length
   * 12 give 12.
   */
  public float getWidthDimensionInCell() {
    ICobolVar cObject = getCobolComponentPicture();
    ICobolVar cTitle = getCobolComponentO();
    if (getSizes() > 0) {
      return sizes;
    } else 
    if (titleupdated!=null) {
      return titleupdated.length();
    } else
    {
      String t = displaysetTitle(cObject);
      if(t != null) {
        return t.length();
      } else
      if (cTitle!=null) {
        return Math.max(
                cTitle.ieval().getLength(),
                cObject!=null?cObject.getLength():0);
      }
    }
    return 0;
  }
  public BaseGUIControl setTitle(String t) { title = t; return this; }

  /**
   * While a title is set, the value is not sent, so the title text stays on screen.
   */
  public void displaysetValue(ICobolVar p) throws IOException {
      if (title != null)
      {
        return;
      }
      super.displaysetValue(p);
  }
  void controlPeersetValue(String v) throws IOException {
      super.controlPeersetValue(v);
      // Stores the text only after the send succeeds; if the send throws, the old cached value is
      // kept.
      strValue = v;
  }
  /**
   * Setta gli stili dell'oggetto.
   */
  public void displaysetStyle() {
    try {
      // For a numeric colour variable, first removes the underline and blink bits that came only
      // from the colour (not from an explicit setting), removes the highlight bit and resets
      // color, so the colour is re-read from scratch rather than adding to old bits.
      if(color!=null && colorCV!=null && colorCV.ieval() instanceof INumericVar) {
        if(this.underlinecolor && !this.underline) {
          styleoneset &= ~0x1000;
        }
        if(this.blinkcolor && !this.blink) {
          styleoneset &= ~8;
        }
        styleoneset &= ~0x8000;
        color = new ColorCmp(false);
      }
      checkColorVars();
      // Applies the reverse, highlight and intensity settings to the newly read colour. backlow is
      // applied after backhigh, so when both are set the background ends up not high-intensity.
      if(color!=null && colorCV!=null && colorCV.ieval() instanceof INumericVar) {
        if(getReverseValue()) {
          color.setReverse(getReverseValue());
        }
        if(highlight) {
          setHighlight(highlight);
        }
        if(lowlight) {
          color.setForeHighIntensity(!lowlight);
        }
        if(backhigh) {
          color.setBackHighIntensity(backhigh);
        }
        if(backlow) {
          color.setBackHighIntensity(!backlow);
        }    
      }
      // Sets the underline and blink bits again from the final colour before the parent class
      // sends the style.
      setUnderlineColor(color.getUnderline());
      setBlinkColor(color.getBlink());

      super.displaysetStyle();
    } catch (IOException ex) {
      ScreenUtility.handleIOException(ex);
    }
  }
}
