/*
 * Keeps the server-side state of a bar control and decides which property changes reach the client
 * peer. WIDTH and POSITION-SHIFT are forwarded only when they differ from the last value sent. The
 * list properties (colors, RGB colors, shading, leading and trailing shift) are appended one value
 * per controlPeersetProp call and sent as whole arrays by controlPeerdisplayProp, again only when
 * changed. COLORS and COLORS-RGB property elements are held in a local vector and replayed through
 * the base class on each display, which then flushes the accumulated arrays. Any send sets
 * propsent, so the display step queues one extra parameter element, and destroy clears the caches
 * so everything is resent.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

public class CobolGUIBar extends BaseGUIControl {

 public static final String
     WIDTH = "WIDTH",
     COLORS = "COLORS",
     SHADING = "SHADING",
     POSITION_SHIFT = "POSITION-SHIFT",
     LEADING_SHIFT = "LEADING-SHIFT",
     TRAILING_SHIFT = "TRAILING-SHIFT";

 /**
  * Property elements whose name resolves to COLORS or COLORS-RGB. They bypass the base property
  * list and are replayed on every display until deleteProperties removes them by operation time.
  */
 Vector vectorControlProperties = new Vector();

 /**
  * Position i holds the name for property id i + 1, so id 1 is WIDTH and id 6 is TRAILING-SHIFT;
  * getPropName relies on this order.
  */
 static final Vector barPropertiesWords = new Vector();

 static {
  barPropertiesWords.addElement(WIDTH);

  barPropertiesWords.addElement(COLORS);
  barPropertiesWords.addElement(SHADING);
  barPropertiesWords.addElement(POSITION_SHIFT);

  barPropertiesWords.addElement(LEADING_SHIFT);
  barPropertiesWords.addElement(TRAILING_SHIFT);
 }

 /**
  * Last WIDTH and POSITION-SHIFT values sent to the peer. -1 means nothing has been sent yet,
  * which controlPeergetProp reports as 1 and 0.
  */
 private int clsentWIDTH = -1;
 private int clsentPOSITION_SHIFT = -1;
 /**
  * Copies of the arrays last sent by controlPeerdisplayProp. They are compared with Arrays.equals
  * so an unchanged list is not resent, and they stay null until the first send.
  */
 private int clsentCOLORS[];
 private int clsentCOLORS_RGB[];
 private byte clsentSHADING[];
 private byte clsentLEADING_SHIFT[];
 private byte clsentTRAILING_SHIFT[];

 /**
  * Set by any send to the peer and cleared once the display step queues its closing parameter
  * element.
  */
 private boolean propsent;
 /**
  * Lists built one value per controlPeersetProp call and set back to null after each display, so
  * every display starts a new list.
  */
 private int colors[];
 private int colorsRgb[];
 private byte shading[];
 private byte leadingShift[];
 private byte trailingShift[];

 public CobolGUIBar(String name, ICobolVar parent, CobolGUIEnvironment env) {
  super(name, parent, env);
  controlPeerType = BAR;
 }

 protected void displaysetProp() throws IOException {
  if (controlProperties == null) {
   return;
  }
  // Only the newest WIDTH entry is replayed here, because getLast picks the most recent value
  // stored under that name.
  int idx = controlProperties.getPropListNames().indexOf(WIDTH);
  if (idx != -1) {
   Object obj =
    controlProperties.getPropListNames().get(idx);
   if (obj != null) {
    LinkedList llv = controlProperties.getPropListValues(obj);
    BaseGUIControl.PropElement pe = (BaseGUIControl.PropElement) llv.getLast();
    if (pe != null) {
     displaysetProp(pe);
    }
   }

  }
 }

 protected void componentDisplayProp() {
  try {
   // Base properties are shown first, then the deferred color elements, and finally the
   // accumulated arrays are flushed. An IOException in the first two steps is printed and the
   // flush still runs.
   super.displaysetProp();
   for (Enumeration e = vectorControlProperties.elements();
    e.hasMoreElements();) {
    BaseGUIControl.PropElement p =
     (BaseGUIControl.PropElement) e.nextElement();
    super.displaysetProp(p);
   }

  } catch (IOException ex) {
   ex.printStackTrace();
  }
  try {
   controlPeerdisplayProp();
  } catch (IOException ex) {
   ex.printStackTrace();
  }
 }

 protected String componentsetProp(int prop, String[] valString,
  boolean b) {
  try {
   return controlPeersetProp(prop, valString, b);
  } catch (IOException ex) {
   ScreenUtility.handleIOException(ex);
   return "0";
  }
 }

 protected String componentsetProp(int prop, ICobolVar valB,
  int len, boolean b) {
  try {
   return controlPeersetProp(prop, valB, len, b);
  } catch (IOException ex) {
   ScreenUtility.handleIOException(ex);
   return "0";
  }
 }

 protected void componentsetStyle(String styleString) throws IOException {
  controlPeersetStyle(styleString);
 }

 protected void componentsetStyle() {
 };

 protected void initialize() {
  super.initialize();
 }

 /**
  * Ids are 1-based: propId 3 becomes index 2, giving SHADING. Zero, negative ids and ids above 6
  * give an empty string.
  */
 protected String getPropName(int propId) {
  String propname = "";
  propId--;
  if (propId >= 0 && propId < barPropertiesWords.size()) {
   propname = (String) barPropertiesWords.elementAt(propId);
  }
  return propname;
 }

 protected int getTerminationValue() {
  return 0;
 }

 protected int getExceptionValue() {
  return 0;
 }

 /*
  * Return the style name associated with Style Value
  */
 protected String[] getStyleName(int custStyleValue) {
  return super.getStyleName(custStyleValue) ;
 }

 protected int getStyleNumber(String styleName) {
  // Line styles match case-insensitively: DOTTED is 1, DASHED is 2 and DOT-DASH is 3. Any other
  // name goes to the base class.
  if (styleName.equalsIgnoreCase("DOTTED")) {
   return 1;
  }
  if (styleName.equalsIgnoreCase("DASHED")) {
   return 2;
  }
  if (styleName.equalsIgnoreCase("DOT-DASH")) {
   return 3;
  }
  return super.getStyleNumber(styleName);
 }

 protected void setPropLocalBody(BaseGUIControl.PropElement pe, Object key, Object prop, boolean notifyPeer, Object value, Object style) {
  // The key may be a name, a Float id, or a COBOL variable whose text is parsed as a number. Text
  // that is not numeric is used as the name itself, so a variable holding "2" resolves to COLORS.
  String name = null;
  if (pe.getKey() instanceof String) name = (String) pe.getKey();
  else if (pe.getKey() instanceof java.lang.Float)
   name = getPropName(((Float) pe.getKey()).intValue());
  else if (pe.getKey() instanceof ICobolVar) {
   Float F = null;
   boolean error = false;
   try {
    F =
     new Float(((ICobolVar) pe.getKey()).toString());
   }
   catch (NumberFormatException ne) {
    error = true;
   }
   if (error) name = ((ICobolVar) pe.getKey()).toString();
   else
    name = getPropName(F.intValue());
  }
  // color lists are kept aside and replayed at display time
  if (name.equalsIgnoreCase(COLORS) || name.equalsIgnoreCase("COLORS-RGB")) vectorControlProperties.add(pe);
  else
   super.setPropLocal(key, prop, notifyPeer, value, style);
 }

 protected void setPropLocal(ICobolVar keyVar, ICobolVar startVar,
  ICobolVar endVar, Object prop, Object value, boolean valString,
  Object valueLen, Object style) {
  // Tags the element with the current operation time so deleteProperties can later drop it, then
  // routes it by name through setPropLocalBody.
  BaseGUIControl.PropElement pe = new BaseGUIControl.PropElement(keyVar, startVar, endVar, getOperationTime(), prop,
   value, valString, valueLen, style);
  setPropLocalBody(pe, prop, value, valString, valueLen, style);
 }

 protected void setPropLocal(Object prop, Object value,
  boolean valString, Object valueLen,
  Object style) {

  BaseGUIControl.PropElement pe = new BaseGUIControl.PropElement(getOperationTime(), prop, value, valString, valueLen,
   style);
  setPropLocalBody(pe, prop, value, valString, valueLen, style);
 }

 /**
  * Removes the stored color elements recorded at operation time opt, then passes the same time to
  * the base class. The index advances only when nothing was removed, because each removal shifts
  * the later elements left.
  */
 void deleteProperties(int opt) {
  int i = 0;
  while (i < vectorControlProperties.size()) {
   BaseGUIControl.PropElement p =
    (BaseGUIControl.PropElement) vectorControlProperties.elementAt(i);
   if (p.getOpTim() == opt) {
    vectorControlProperties.remove(i);
    continue;
   }
   i++;
  }
  super.deleteProperties(opt);
 }

 String controlPeersetProp(int prop, String valString, int valueLen,
  boolean valueS) throws IOException {
  boolean flagWriteProperty = false;
  boolean same = false;
  int tempval = 0;
  boolean error = false;
  // Values are parsed as float and truncated, so "3.7" gives 3. On a parse error tempval stays 0
  // and error is set.
  try {
   tempval = (int) Float.parseFloat(valString);
  }
  catch (NumberFormatException ne) {
   error = true;
  }
  switch (prop) {
  // List properties grow by one element per call and are not sent here. The method returns "0",
  // and the array goes out at display time.
  case 40: {
   if (colors == null || colors.length == 0) {
    colors = new int[1];
    colors[0] = tempval;
   }
   else {
    int[] temp;
    temp = new int[colors.length + 1];
    System.arraycopy(colors, 0, temp, 0, colors.length);
    colors = temp;
    colors[colors.length - 1] = tempval;
   }
   break;
  }
  case 41: {
   if (colorsRgb == null || colorsRgb.length == 0) {
    colorsRgb = new int[1];
    colorsRgb[0] = tempval;
   }
   else {
    int[] temp;
    temp = new int[colorsRgb.length + 1];
    System.arraycopy(colorsRgb, 0, temp, 0, colorsRgb.length);
    colorsRgb = temp;
    colorsRgb[colorsRgb.length - 1] = tempval;
   }
   break;
  }
  // Byte lists keep only the low 8 bits, so a value of 300 is stored as 44.
  case 218: {
   if (shading == null || shading.length == 0) {
    shading = new byte[1];
    shading[0] = (byte) tempval;
   }
   else {
    byte[] temp;
    temp = new byte[shading.length + 1];
    System.arraycopy(shading, 0, temp, 0, shading.length);
    shading = temp;
    shading[shading.length - 1] = (byte) tempval;
   }
   break;
  }
  case 137: {
   if (leadingShift == null || leadingShift.length == 0) {
    leadingShift = new byte[1];
    leadingShift[0] = (byte) tempval;
   }
   else {
    byte[] temp;
    temp = new byte[leadingShift.length + 1];
    System.arraycopy(leadingShift, 0, temp, 0, leadingShift.length);
    leadingShift = temp;
    leadingShift[leadingShift.length - 1] = (byte) tempval;
   }
   break;
  }
  case 241: {
   if (trailingShift == null || trailingShift.length == 0) {
    trailingShift = new byte[1];
    trailingShift[0] = (byte) tempval;
   }
   else {
    byte[] temp;
    temp = new byte[trailingShift.length + 1];
    System.arraycopy(trailingShift, 0, temp, 0, trailingShift.length);
    trailingShift = temp;
    trailingShift[trailingShift.length - 1] = (byte) tempval;
   }
   break;
  }
  // POSITION-SHIFT and WIDTH are cached and forwarded only when the parsed value differs; same is
  // set on a change, and an unparsable value is ignored.
  case 174:
   if (!error) {
    if (clsentPOSITION_SHIFT != tempval) {
     clsentPOSITION_SHIFT = tempval;
     same = true;
    }
   }
   break;
  case 250:
   if (!error) {
    if (clsentWIDTH != tempval) {
     clsentWIDTH = tempval;
     same = true;
    }
   }
   break;
  default:
   flagWriteProperty = true;
  }

  // Unlisted properties always go through, while cached ones go through only on change. A changed
  // value is sent as the truncated int unless it is string-typed, in which case the original text
  // is kept.
  if (flagWriteProperty || same) {
   propsent = true;
   if (same && !valueS) return (super.controlPeersetProp(prop, tempval));
   return super.controlPeersetProp(prop, valString, valueLen, valueS);
  }
  return "0";
 }

 void controlPeerdisplayProp() throws IOException {

  // Each list is sent only if it differs from the last copy sent, and the property id is looked up
  // by name in ParamsValues. The list is cleared whether or not it was sent.
  if (colors != null && !(Arrays.equals(colors, clsentCOLORS))) {
   int[] tempp = new int[colors.length];
   System.arraycopy(colors, 0, tempp, 0, colors.length);
   clsentCOLORS = tempp;
   propsent = true;
   super.controlPeersetProp(ParamsValues.getParamValue(COLORS).intValue(),
    colors);
  }
  colors = null;

  if (colorsRgb != null && !(Arrays.equals(colorsRgb, clsentCOLORS_RGB))) {
   int[] tempp = new int[colorsRgb.length];
   System.arraycopy(colorsRgb, 0, tempp, 0, colorsRgb.length);
   clsentCOLORS_RGB = tempp;
   propsent = true;
   super.controlPeersetProp(ParamsValues.getParamValue("COLORS-RGB").intValue(),
    colorsRgb);
  }
  colorsRgb = null;

  if (shading != null && !(Arrays.equals(shading, clsentSHADING))) {
   byte[] tempp = new byte[shading.length];
   System.arraycopy(shading, 0, tempp, 0, shading.length);
   clsentSHADING = tempp;
   propsent = true;
   super.controlPeersetProp(ParamsValues.getParamValue(SHADING).intValue(),
    shading, 0);
  }
  shading = null;

  if (leadingShift != null && !(Arrays.equals(leadingShift, clsentLEADING_SHIFT))) {
   byte[] tempp = new byte[leadingShift.length];
   System.arraycopy(leadingShift, 0, tempp, 0, leadingShift.length);
   clsentLEADING_SHIFT = tempp;
   propsent = true;
   super.controlPeersetProp(ParamsValues.getParamValue(LEADING_SHIFT).intValue(),
    leadingShift, 0);
  }
  leadingShift = null;

  if (trailingShift != null && !(Arrays.equals(trailingShift, clsentTRAILING_SHIFT))) {
   byte[] tempp = new byte[trailingShift.length];
   System.arraycopy(trailingShift, 0, tempp, 0, trailingShift.length);
   clsentTRAILING_SHIFT = tempp;
   propsent = true;
   super.controlPeersetProp(ParamsValues.getParamValue(TRAILING_SHIFT).intValue(),
    trailingShift, 0);
  }
  trailingShift = null;
  // Without loadparams a warning is printed and propsent stays set, so the closing element can be
  // queued by a later display.
  if (!loadparams) {
   System.out.println("ATTENZIONE controlPeer.displayProp();");
   return;
  }
  // One element 1017 is queued per display that sent anything, however many properties changed.
  if (propsent) {
   propsent = false;
   paramCS.addElement(new ParamVElement(
    (short) 1017));
  }
 }

 public String controlPeergetProp(int prop, ICobolVar str, boolean valString)
  throws IOException {
  String tempValue = "0";
  switch (prop) {
  case 250:

   // Values never sent report defaults: WIDTH 1 and POSITION-SHIFT 0. Every other property is
   // answered by the base class.
   if (clsentWIDTH == -1) {
    tempValue = String.valueOf(1);
   }
   else tempValue = String.valueOf(clsentWIDTH);
   break;
  case 174:
   if (clsentPOSITION_SHIFT == -1) {
    tempValue = String.valueOf(0);
   }
   else tempValue = String.valueOf(clsentPOSITION_SHIFT);
   break;
  default:
   tempValue = super.controlPeergetProp(prop, str, valString);

  }
  return tempValue;

 }

 /**
  * Clearing the last-sent caches after the base cleanup makes the next display resend every value.
  */
 public void destroy() {
  super.destroy();
  clsentWIDTH = -1;
  clsentPOSITION_SHIFT = -1;
  clsentCOLORS = null;
  clsentCOLORS_RGB = null;
  clsentSHADING = null;
  clsentLEADING_SHIFT = null;
  clsentTRAILING_SHIFT = null;
  propsent = false;
 }
}
