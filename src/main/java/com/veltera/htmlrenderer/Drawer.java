/*
 * Turns a stream of parsed HTML start tags, end tags and character data into drawing calls on a
 * local spool printer. A stack of Context objects holds each open tag's font, colors, position and
 * pending text. Each start tag first flushes the pending text of every open context, then pushes a
 * copy of the innermost one. End tags pop a context and print what it still holds. Only content
 * after a "body" tag is drawn, and div nesting decides page breaks. Pixel values are converted to
 * points with PIX2PT, and paper, orientation and margin settings are forwarded to the printer.
 */
package com.veltera.htmlrenderer;

import com.veltera.gui.Events;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.Config;
import com.veltera.rts.FileImage;
import com.veltera.rts.UserHandles;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinter;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import org.xml.sax.Attributes;

public class Drawer { //~ Static fields/initializers ///////////////////////////////////////////////////////////////////

	/**
	 * Pixel-to-point factor, 72 points per inch over 96 pixels per inch; for example, 100 px
	 * becomes 75 pt.
	 */
	public static final float PIX2PT = 0.75F;
	/**
	 * Value stored in currPaper when a custom size is active; it lies outside the media table, so
	 * getPaperName tests for it first.
	 */
	public static final int CUSTOM_PAPER = 9999;
	public static final String CUSTOM_PAPER_NAME = "custom";
	/**
	 * Index into media, where entry 9 is "a4".
	 */
	public static final int DEFAULT_PAPER = 9;

	/**
	 * Root contexts use this map directly, while deepClone gives each child context its own
	 * HashMap copy.
	 */
	public static final Map defaultFont = new Font("default",Font.PLAIN,12).getAttributes();
	public static final Color defaultColor = Color.black;
	/**
	 * White with alpha 0, so the default background is fully transparent.
	 */
	public static final Color defaultBrush = new Color(255,255,255,0);
	/**
	 * Shared by every Drawer instance, created on first use by an input tag in startTag, and
	 * released in close.
	 */
	public static FileImage checkBox;
	public static FileImage uncheckBox;
	public static FileImage radioButton;
	public static FileImage unradioButton;
	
	/**
	 * Filled once by the static initializer from configuration and used when setPaperSize is
	 * called with "custom".
	 */
	private static Size2DSyntax customPaperSize;

	/**
	 * Size2DSyntax is abstract and its constructors are protected, so this subclass is needed to
	 * build a size from the parsed configuration values.
	 */
	private static class MySize2DSyntax extends Size2DSyntax {
		private static final long serialVersionUID = 1L;
		protected MySize2DSyntax(int x, int y, int units){
			super(x,y,units);
		}
		protected MySize2DSyntax(float x, float y, int units){
			super(x,y,units);
		}
	}
	
	/**
	 * Null and null give true, and exactly one null gives false. Otherwise the sizes must match
	 * and every key of font1 must map to a non-null value equal to font2's value; a null value in
	 * font1 makes the result false. printText uses this to skip resending an unchanged font.
	 */
	public static boolean areEqual(Map font1, Map font2) {
		Object key;

		if (font1 != null) {
			if (font2 != null) {
				if (font1.size() == font2.size()) {

					for (Iterator i = font1.keySet().iterator(); i.hasNext();) {
						key = i.next();

						if (font1.get(key) == null || !font1.get(key).equals(font2.get(key))) {
							return false;
						}
					}

					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {

			if (font2 != null) {
				return false;
			} else {
				return true;
			}
		}
	}

	//~ Instance fields ///////////////////////////////////////////////////////////////////////////////////////////////

	final LocalSpoolPrinter thePrinter;

	/**
	 * Maps an image path to its loaded image. Failed loads are cached as the broken image, so each
	 * path is looked up only once.
	 */
	private final HashMap images = new HashMap();
	private final Stack contexts = new Stack();

	/**
	 * The last font, color and brush actually sent to the printer. They are shared by all contexts
	 * so that repeated identical settings are not sent again.
	 */
	private Map currFont;
	private Color currColor;
	private Color currBrush;
	/**
	 * Set by the "body" start tag and cleared by its end tag; outside body, text and drawing are
	 * ignored.
	 */
	private boolean inBody;
	private boolean landscape;
	private int currPaper;
	/**
	 * Starts at -1. The first top-level div raises it to 0, which is then forced to 1 without a
	 * page break. Closing that div brings it back to 0 and prints the footer. The next top-level
	 * div goes from 0 to 1 and starts a new page, while nested divs only count upward.
	 */
	private int divDepth=-1;
	
	/**
	 * Margins in points; 54 pt is 0.75 inch. setMargins stores inches times 72, and setupPrint
	 * divides by 72 again.
	 */
	private float _topMargin = 54.0F;
	private float _leftMargin = 54.0F;
	private float _bottomMargin = 54.0F;
	private float _rightMargin = 54.0F;

	//~ Constructors ///////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new Drawer printing to a preview spool printer.
	 */
	public Drawer(Events events) throws IOException {
		boolean preview = false;
		boolean pdf = false;
		boolean direct = false;
		String fileName = "-p preview";
		boolean bin = false;
		// The printer comes from the shared spool printer list under the preview name, with all
		// boolean flags false.
		thePrinter = SpoolPrinterList.get().newSpoolPrinter(false, false, false, fileName, false,events);

		// Pushes the default paper to the printer so that currPaper and the printer agree from the
		// start.
		currPaper = DEFAULT_PAPER;
		thePrinter.setMediaSize(currPaper);
	}

	//~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

	private FileImage getImage(String path) {
		// Tries the path first as a URL, then as a file path, and finally falls back to the
		// broken-image placeholder. Whatever results is cached, even the placeholder.
		FileImage result = (FileImage) images.get(path);
		if (result == null) {
			try {
				URL u = new URL(path);
				result = new FileImage(u.openStream(),path);
			} catch (UnknownHostException uhe) {
			} catch (MalformedURLException e) {
			} catch (FileNotFoundException e) {
			} catch (IOException ioe) {} // silent if fails, the next code section
									 // will take care of the possible image not found
			if (result == null) {
				// Reached when the path is not a usable URL or its stream could not be opened.
				try {
					result = new FileImage(path);
				} catch (BitmapNotFoundException e1) {
					result = FileImage.getBroken();
				}
			}
			images.put(path, result);
		}

		return result;
	}

	public void setLandscape(boolean lndscp) {
		// The flag is stored before the printer call, so if the printer throws, isLandscape
		// reports the requested value rather than the printer's state.
		landscape = lndscp;
		try {
			if (landscape) {
				thePrinter.setOrientation(SpoolPrinter.OR_LANDSCAPE);
			} else {
				thePrinter.setOrientation(SpoolPrinter.OR_PORTRAIT);
			}
		} catch (IOException e) {
		}
	}

	public boolean isLandscape() {
		return landscape;
	}

	public String getPaperName() {
		if (currPaper == CUSTOM_PAPER) {
			return CUSTOM_PAPER_NAME;
		}
		// Index 0 is the null entry and is excluded; any other out-of-range code yields "unset".
		if ( 0 < currPaper && currPaper < media.length) {
			return media[currPaper];
		}
		return "unset";
	}

	public float[] getPaperSize(int unit) {
		try {
			// Returns width and height of the printer's current media in inches, or {0,0} when the
			// printer has none or fails.
			Size2DSyntax s2d = thePrinter.getCurrMediaSize2D();
			if (s2d != null) {
				return s2d.getSize(Size2DSyntax.INCH);
			}
		} catch (IOException e) {
		}
		return new float[] {0,0};
	}

	public int[] getMargins() {
		int[] result = new int[4];
		try {
			// Printer indexes 2, 3, 0 and 1 fill result slots 0 to 3, each scaled by 100 and
			// rounded; for example, 0.75 becomes 75. On IOException all four slots stay 0.
			double mrgns[] = thePrinter.getMargins(2);
			result[0] = (int)Math.round(mrgns[2] * 100);
			result[1] = (int)Math.round(mrgns[3] * 100);
			result[2] = (int)Math.round(mrgns[0] * 100);
			result[3] = (int)Math.round(mrgns[1] * 100);
		} catch (IOException e) {
		}
		return result;
	}

	public void setMargins(double left, double right, double top, double bottom) {
		// Arguments in inches are kept as points, so 0.5 becomes 36. The printer receives the
		// original values with unit code 2, in the order top, bottom, left, right.
		_topMargin = (float)top * 72;
		_leftMargin = (float)left * 72;
		_rightMargin = (float)right * 72;
		_bottomMargin = (float)bottom * 72;
		
		try {
			thePrinter.setMargins(top, bottom, left, right, 2);
		} catch (IOException e) {
		}
	}

	public boolean setCustomPaperSize(float width, float height) {
		try {
			thePrinter.setCustomMediaSize(width,height,2);
			// currPaper changes only after the printer accepts the size, so a failure leaves the
			// previous paper in place.
			currPaper = CUSTOM_PAPER;
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public boolean setPaperSize(String psName) {
		
		// psName must not be null. Matching ignores case and surrounding blanks.
		psName = psName.trim().toLowerCase();
		
		if (CUSTOM_PAPER_NAME.equals(psName)) {
			try {
				// Uses the size parsed from configuration, read in inches.
				thePrinter.setCustomMediaSize(customPaperSize.getX(Size2DSyntax.INCH),customPaperSize.getY(Size2DSyntax.INCH),2);
				currPaper = CUSTOM_PAPER;
			} catch (IOException e) {
				return false;
			}
			return true;
		}
		
		// Starts at 1 to skip the null entry, and the first match wins. "b4" appears at 12 and 42,
		// so it always selects 12.
		for (int i = 1; i < media.length; i++) {
			if (media[i].equalsIgnoreCase(psName)) {
				try {
					thePrinter.setMediaSize(i);
					currPaper = i;
				} catch (IOException e) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	public void setup() {
		try {
			// Paper and orientation are read back only when the printer's setup returns true.
			// Orientation codes 1 and 3 count as portrait and anything else as landscape.
			if (thePrinter.setup()) {
				currPaper = thePrinter.getCurrMediaSize();
				int orientation = thePrinter.getOrientation();
				if (orientation != 1 && orientation != 3) {
					landscape = true;
				} else {
					landscape = false;
				}
			}
		} catch (IOException e) {}
	}

	public double[] setupPrint() {
		double result[] = new double[0];
		try {
			// Converts the stored point margins back to inches. If the printer fails, an empty
			// array is returned.
			result = thePrinter.setup(_topMargin / 72,_bottomMargin / 72,_leftMargin / 72,_rightMargin / 72);
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * Flushes the pending text of all open contexts and pushes a new context
	 * that inherits the state of the innermost one.
	 */
	private Context startTag(String tagName) throws IOException {
		// Flushes from the outermost context to the innermost, so text written before a nested tag
		// is printed at its parent's position before the child can move it. After the loop, ctx is
		// the innermost context.
		int size = contexts.size();
		Context result, ctx = null;
		for (int i = 0; i < size; i++) {
			ctx = (Context) contexts.get(i);
			ctx.printText();
		}
		
		// With an empty stack, the new context starts from the default font, color and brush.
		if (ctx == null) {
			contexts.push(result = new Context(tagName));
		}
		else {
			contexts.push(result = ctx.deepClone(tagName));
		}

		return result;
	}

	private void printPageHeader(int w) throws IOException {
	}

	private void printPageFooter(float w,float h) throws IOException {
	}

	public void startTag(String tagName, Attributes attrs, CSSStyle css) throws IOException {
		int top,left,depth;
		int width=0,height=0;
		
		Context ctx = startTag(tagName);
		boolean newPage = false;
		// Once set, inBody stays true until endTag pops the body context.
		if (!inBody) {
			inBody |= "body".equals(tagName);
		}
		
		if (inBody) {
			// Width and height are read here for the page header; the css block below reads them
			// again.
			if ("div".equals(tagName)) {
				divDepth++;
				Object obj;
				if (css != null) {
					if ((obj = css.get("width")) != null) { // WIDTH
						width = ((Integer)obj).intValue();
					}
					else {
						// -1 means unset. setPrintArea then keeps the inherited size, and no
						// border is drawn.
						width = -1;
					}
					if ((obj = css.get("height")) != null) {// HEIGHT
						height = ((Integer)obj).intValue();
					}
					else {
						height = -1;
					}
				}
				if (divDepth == 1) {
					thePrinter.newPage();
					ctx.newPage();
					newPage = true;
					printPageHeader(width);
				}
				else if (divDepth == 0) {
					divDepth = 1;
					printPageHeader(width);
				}
			}
			
			if (css != null) {
				Object obj;
				Color col;
				if ((obj = css.get("top")) != null) { // TOP
					top = ((Integer)obj).intValue();
					// A div on a new page starts at the page top whatever its css top says;
					// ctx.newPage has already reset the position to 0.
					if (newPage) {
						top = 0;
					}
				}
				else {
					top = -1;
				}
				if ((obj = css.get("left")) != null) { // LEFT
					left = ((Integer)obj).intValue();
				}
				else {
					left = -1;
				}
				if ((obj = css.get("width")) != null) { // WIDTH
					width = ((Integer)obj).intValue();
				}
				else {
					width = -1;
				}
				if ((obj = css.get("height")) != null) {// HEIGHT
					height = ((Integer)obj).intValue();
				}
				else {
					height = -1;
				}
				if ((obj = css.get("color")) != null) { // COLOR
					ctx.color = (Color)obj;
				}
				if ((obj = css.get("background-color")) != null) { // COLORBG
					ctx.setBrush((Color)obj);
				}
				// Sends the brush only when the effective brush differs from the last one sent. A
				// null context brush restores the transparent default.
				if (currBrush != null) {
					if (ctx.brush == null) {
						currBrush = defaultBrush;
						thePrinter.setGraphBrush(0,currBrush.getRed(),currBrush.getGreen(),currBrush.getBlue(),currBrush.getAlpha());
					}
					else if (!currBrush.equals(ctx.brush)) {
						currBrush = ctx.brush;
						thePrinter.setGraphBrush(0,currBrush.getRed(),currBrush.getGreen(),currBrush.getBlue(),currBrush.getAlpha());
					}
				}
				else if (ctx.brush != null) {
					currBrush = ctx.brush;
					thePrinter.setGraphBrush(0,currBrush.getRed(),currBrush.getGreen(),currBrush.getBlue(),currBrush.getAlpha());
				}
				
				if ((obj = css.get("text-align")) != null) { // TEXT-ALIGN
					ctx.textAlign = obj.toString();
				}
				if ((obj = css.get("overflow")) != null) { // OVERFLOW
					ctx.overflow = obj.toString();
				}
				// Only the first of border, border-style, border-top and border-left that is
				// present is used, and each draws a full box. A box is drawn only when top and
				// left are known and width and height are positive.
				if ((obj = css.get("border")) != null) { // BORDER
					CSSStyle.Border brd = (CSSStyle.Border)obj;
					depth = brd.getDepth();
					col = brd.getColor();
					if (col == null) {
						col = ctx.color;
					}
					if (top >= 0 && left >= 0 && width > 0 && height > 0) {
						drawBox(left,top,width,height,col,depth);
					}
				}
				else if ((obj = css.get("border-style")) != null) { // BORDER-STYLE
					col = (Color)css.get("border-color"); // check for specific border color
					if (col == null) {
						col = ctx.color;
					}
					Integer num = (Integer)css.get("border-width"); // check for specific border width
					if (num == null) {
						// border-style without border-width draws a 3 px border.
						num = new Integer(3); // default border width
					}
					depth = num.intValue();
					
					if (top >= 0 && left >= 0 && width > 0 && height > 0) {
						drawBox(left,top,width,height,col,depth);
					}
				}
				else if ((obj = css.get("border-top")) != null) { // TOP BORDER-STYLE
					CSSStyle.Border brd = (CSSStyle.Border)obj;
					depth = brd.getDepth();
					col = brd.getColor();
					if (col == null) {
						col = ctx.color;
					}
					if (top >= 0 && left >= 0 && width > 0 && height > 0) {
						drawBox(left,top,width,height,col,depth);
					}
				}
				else if ((obj = css.get("border-left")) != null) { // LEFT BORDER-STYLE
					CSSStyle.Border brd = (CSSStyle.Border)obj;
					depth = brd.getDepth();
					col = brd.getColor();
					if (col == null) {
						col = ctx.color;
					}
					if (top >= 0 && left >= 0 && width > 0 && height > 0) {
						drawBox(left,top,width,height,col,depth);
					}
				}
				else if (ctx.brush != null) { // NO BORDER but BACKGROUND-COLOR
					// A background with no border is filled; fillBox itself ignores unset
					// positions or sizes.
					fillBox(left,top,width,height);
				}
					
				// Boxes are drawn from the inherited origin before the context moves into its own
				// area, so box and content share the same offset.
				ctx.setPrintArea(left,top,width,height);
					
				if ((obj = css.get("font-size")) != null) { // FONT SIZE
					ctx.font.put(TextAttribute.SIZE,((CSSStyle.FontSizePt)obj).getValue());
				}
				if ((obj = css.get("font-family")) != null) { // FONT_FAMILY
					ctx.font.put(TextAttribute.FAMILY,obj);
				}
			}
			
			// Tag-specific styling applies whether or not css is given, and it alters only this
			// context's font copy.
			if ("strong".equals(tagName)) {
				ctx.font.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
			} else if ("em".equals(tagName)) {
				ctx.font.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
			} else if ("u".equals(tagName)) {
				ctx.font.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
			} else if ("p".equals(tagName) || "table".equals(tagName)) {
				// paragraphs and tables need no extra drawing
			} else if ("input".equals(tagName)) {
				FileImage img;
				boolean checkbox;
				// checkbox records the type test; any other match is a radio button. Each of the
				// four images is created once and then reused.
				if ((checkbox = "checkbox".equalsIgnoreCase(attrs.getValue("type"))) || "radio".equalsIgnoreCase(attrs.getValue("type"))) {
					if (attrs.getValue("checked") != null) {
						if (checkbox) {
							if (checkBox == null) {
								img = checkBox = new CheckBoxImage();
							}
							else {
								img = checkBox;
							}
						}
						else {
							if (radioButton == null) {
								img = radioButton = new RadioButtonImage();
							}
							else {
								img = radioButton;
							}
						}
					} else { // no checked
						if (checkbox) {
							if (uncheckBox == null) {
								img = uncheckBox = new UncheckBoxImage();
							}
							else {
								img = uncheckBox;
							}
						}
						else {
							if (unradioButton == null) {
								img = unradioButton = new UnradioButtonImage();
							}
							else {
								img = unradioButton;
							}
						}
					}

					// After the image is drawn, the position moves right by its width and down by
					// (height - 5) px minus the font size. For a 13 px image with a 12 pt font,
					// that is 6 - 12 = -6 pt.
					drawBitmap(img,img.getWidth(),img.getHeight());
					ctx.moveRight(img.getWidth());
					ctx.setBaselineDown(img.getHeight() - 5);
				}
			} else if ("img".equals(tagName)) {
				// Unparsable width or height attributes become 0. Missing attributes keep the
				// value from css, which may be -1, or 0 when there is no css.
				String fileName = attrs.getValue("src");
				String value;
				if ((value = attrs.getValue("width")) != null) {
					try {
						width = Integer.parseInt(value);
					}
					catch (NumberFormatException nfe) {
						width = 0;
					}
				}
				if ((value = attrs.getValue("height")) != null) {
					try {
						height = Integer.parseInt(value);
					}
					catch (NumberFormatException nfe) {
						height = 0;
					}
				}

				if (fileName != null) {
					drawBitmap(getImage(fileName),width,height);
				}
			}
		}
	}

	public void characters(char[] t, int offs, int len) {
		// Text is only buffered in the innermost context. It is printed at the next start tag or
		// when that context ends.
		if (inBody && contexts.size() > 0) {
			((Context)contexts.peek()).appendText(t,offs,len);
		}
	}

	public void characters(char[] t) {
		characters(t,0,t.length);
	}

	public void characters(String s) {
		characters(s.toCharArray());
	}

	public void endTag() throws IOException {
		Context ctx;

		// An end tag with an empty stack is ignored. Outside body, the context is popped without
		// printing its text.
		if (contexts.size() > 0) {
			ctx = (Context) contexts.pop();
			if (inBody) {
				ctx.printText();
				if ("div".equals(ctx.tagName)) {
					divDepth--;
					if (divDepth == 0) {
						printPageFooter(ctx.getPageWidth(),ctx.getPageHeight());
					}
				}
				else if ("body".equals(ctx.tagName)) {
					inBody = false;
				}
			}
		}
	}

	public void drawBitmap(FileImage img, int w, int h)
		throws IOException {
		
		// Images without a bitmap are skipped. The image is placed at the innermost context's
		// position, and its pixel size is converted to points.
		if (img.getImage() != null) {
			Context ctx = (Context)contexts.peek();

			double row = ctx.getPageTop();
			double col = ctx.getPageLeft();

			int bmapHndl;
			if (thePrinter.isServerSide()) {
				// Server-side printing needs a temporary handle, which is freed right after the
				// bitmap is printed; otherwise the image's own object id is used.
				bmapHndl = UserHandles.ssetId(img);
				thePrinter.printBitmap(bmapHndl,row,col,4,h * PIX2PT,w * PIX2PT,4);
				UserHandles.free(bmapHndl);
			}
			else {
				bmapHndl = img.getImage().getTheObjectId();
				thePrinter.printBitmap(bmapHndl,row,col,4,h * PIX2PT,w * PIX2PT,4);
			}
		}
	}

	/**
	 * Draws a rectangle relative to the current context position.
	 *
	 * @param x own left position
	 * @param y own top position
	 * @param w own width
	 * @param h own height
	 * @param c own color
	 * @param penW own pen width
	 */
	public void drawBox(int x, int y, int w, int h, Color c, double penW)
			throws IOException {
		double row, col, erow, ecol;

		Context ctx = (Context) contexts.peek();

		if (c == null) {
			c = ctx.color;
		}

		// Pen widths below 1 become 0 before conversion to points.
		penW = (penW >= 1.0) ? penW : 0;
		penW *= PIX2PT;
		thePrinter.setGraphPenPt(0,penW,c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());

		row = ctx.getPageTop();
		col = ctx.getPageLeft();

		// Coordinates are relative to the innermost context. The end point uses w-1 and h-1 so
		// that the last pixel is included. With the context at 0,0, a box at 10,20 of size 101 by
		// 51 spans 7.5,15 to 82.5,52.5.
		row += y * PIX2PT;
		col += x * PIX2PT;
		erow = row + (h - 1) * PIX2PT;
		ecol = col + (w - 1) * PIX2PT;

		thePrinter.drawGraph(1,col,row,ecol,erow,4);
	}

	public void fillBox(int x, int y, int w, int h) throws IOException {
		double row;
		double col;
		double erow;
		double ecol;

		// Negative positions or non-positive sizes mean unset, and nothing is filled.
		if (x < 0 || y < 0 || !(w > 0 & h > 0))
			return;
		Context ctx = (Context)contexts.peek();
		
		row = ctx.getPageTop();
		col = ctx.getPageLeft();

		row += y * PIX2PT;
		col += x * PIX2PT;
		erow = row + (h - 1) * PIX2PT;
		ecol = col + (w - 1) * PIX2PT;

		thePrinter.drawGraph(17,col,row,ecol,erow,4);
	}

	public void setFont(Map attrs)
				 throws Exception				 {
		// The innermost context takes the given map itself, not a copy. Like the other setters
		// here, this needs a non-empty stack.
		Context ctx = (Context)contexts.peek();
		
		ctx.setFont(attrs);
	}

	public void setColor(int red,int green,int blue)
		 throws Exception
	{
		Context ctx = (Context)contexts.peek();
		
		ctx.setColor(new Color(red, green, blue));
	}

	public void setPosition(float x, float y)
				 throws Exception
	{
		Context ctx = (Context)contexts.peek();
		
		// Moves the position relative to the current one rather than to the page; -1 for width and
		// height keeps the size.
		ctx.setPrintArea(x,y,-1,-1);
	}
	
	public void setHeaderFooter(String head, String foot) throws IOException
	{
		thePrinter.setHeaderFooter(head,foot,0);
	}
	
	public void setTitle(String w)
	{
	}

	public void setUrl(String u) throws IOException
	{
		thePrinter.setReportName(u);
	}

	public void write(char b[], int off, int len) throws Exception
	{
		// Characters go straight to the printer, bypassing the contexts and their pending text.
		thePrinter.write(b,off,len);
	}

	public void close() throws IOException {
		// Checkbox images are cleared after being destroyed, so the next Drawer creates them
		// again.
		thePrinter.close();
		Iterator it;
		if (checkBox != null) {
			checkBox.destroy();
			checkBox = null;
		}
		if (uncheckBox != null) {
			uncheckBox.destroy();
			uncheckBox = null;
		}
		for (it = images.values().iterator(); it.hasNext(); ) {
			FileImage img = (FileImage)it.next();
			img.destroy();
		}
	}

	/**
	 * Per-tag state: style plus a position and size in points relative to the page, and text
	 * waiting to be printed.
	 */
	private class Context implements Cloneable {
		
		private Map font = defaultFont;
		private Color color = defaultColor;
		private Color brush = defaultBrush;
		private float _pageTop;
		private float _pageLeft;
		private float _pageWidth;
		private float _pageHeight;
		private String textAlign;
		private String overflow;
		private StringBuffer text = new StringBuffer();
		private CSSStyle style;
		private final String tagName;

		public Context(String tagName) {
			this.tagName = tagName;
		}
		public final void setPageTop(float y) {
			_pageTop = y;
		}

		public final float getPageTop() {
			return _pageTop;
		}

		public final void addPageTop(float y) {
			_pageTop += y;
		}

		public final void setPageLeft(float x) {
			_pageLeft = x;
		}

		public final float getPageLeft() {
			return _pageLeft;
		}

		public final void addPageLeft(float x) {
			_pageLeft += x;
		}

		public final void setPageHeight(float y) {
			_pageHeight = y;
		}
		public final void setPageWidth(float x) {
			_pageWidth = x;
		}
		public final float getPageWidth() {
			return _pageWidth;
		}

		public final float getPageHeight() {
			// Adds the top margin in points to the stored height.
			return _topMargin + _pageHeight;
		}

		Context deepClone(String tagName) {
			// The font map is copied so that changes in the child do not reach the parent.
			// Position, size and alignment are inherited, while the text buffer starts empty.
			Context clone = new Context(tagName);
			clone.font = new HashMap(font);
			clone.color = color;
			clone.brush = brush;
			
			clone._pageTop = _pageTop;
			clone._pageLeft = _pageLeft;
			clone._pageWidth = _pageWidth;
			clone._pageHeight = _pageHeight;
			clone.textAlign = textAlign;
			clone.overflow = overflow;
			if (style != null) {
				clone.style = new CSSStyle(style);
			}
			return clone;
		}

		void setFont(Map attrs) {
			font = attrs;
		}
		
		void setColor(Color c) {
			color = c;
		}
		
		void setBrush(Color c) {
			brush = c;
		}
		
		void moveRight(float x) {
			addPageLeft(x * PIX2PT);
		}

		void setBaselineDown(float y) {
			// The font size counts as points when it is stored as a Float; otherwise 12 is
			// assumed.
			Object obj = font.get(TextAttribute.SIZE);
			float points;
			
			if (obj instanceof Float) {
				points = ((Float)obj).floatValue();
			}
			else {
				points = 12;
			}	
			addPageTop(y * PIX2PT - points);
		}

		/**
		 * Moves the position by x/y and sets width/height; pixel values are
		 * converted to points, negative or zero values are ignored.
		 */
		void setPrintArea(float x, float y, float w, float h) {
			if (x >= 0) {
				// Offsets add to the current position; for example, x = 40 px moves the left edge
				// by 30 pt.
				addPageLeft(x * PIX2PT);
			}
			if (y >= 0) {			
				addPageTop(y * PIX2PT);
			}
			if (w > 0) {
				setPageWidth(w * PIX2PT);
			}
			if (h > 0) {
				setPageHeight(h * PIX2PT);
			}
		}

		void newPage() {
			// Resets the position to the page origin; the size is kept.
			setPageTop(0);
			setPageLeft(0);
		}
		
		void appendText(char[] t, int offs, int len) {
			text.append(t,offs,len);
		}

		void printText() throws IOException {
			int len = text.length();

			if (len > 0) {
				// The font and color are sent only when they differ from the last values sent by
				// any context.
				if (font != null && !areEqual(currFont,font)) {
					thePrinter.setFont(font);
					currFont = font;
				}
				if (color != null && !color.equals(currColor)) {
					thePrinter.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
					currColor = color;
				}
				// Only "right" and "center" change the alignment; any other value, including null,
				// aligns left.
				char align = "right".equals(textAlign) ? 'R' : "center".equals(textAlign) ? 'C' : 'L';
				thePrinter.printAt(text.toString(),getPageLeft(),getPageTop(),getPageWidth(),false,align,(byte) 2,false);
				// The buffer is cleared so that a later flush by startTag does not print the same
				// text twice.
				text.delete(0,len);
			}
		}
	}
	
	/**
	 * Position in this table is the paper code passed to the printer's setMediaSize. Entry 0 is
	 * null, so valid codes start at 1.
	 */
	static final String[] media = {
			null,                  // 0
            "letter",              // 1
            "letter small",        // 2
            "tabloid",             // 3
            "ledger",              // 4
            "legal",               // 5
            "statement",           // 6
            "executive",           // 7
            "a3",                  // 8
            "a4",                  // 9
            "a4 small",            // 10
            "a5",                  // 11
            "b4",                  // 12
            "b5",                  // 13
            "folio",               // 14
            "quarto",              // 15
            "10x14",               // 16
            "11x17",               // 17
            "note",                // 18
            "envelope #9",         // 19
            "envelope #10",        // 20
            "envelope #11",        // 21
            "envelope #12",        // 22
            "envelope #14",        // 23
            "c",                   // 24
            "d",                   // 25
            "e",                   // 26
            "envelope dl",         // 27
            "envelope c5",         // 28
            "envelope c3",         // 29
            "envelope c4",         // 30
            "envelope c6",         // 31
            "envelope c65",        // 32
            "envelope b4",         // 33
            "envelope b5",         // 34
            "envelope b6",         // 35
            "envelope italy",      // 36
            "envelope monarch",    // 37
            "envelope personal",   // 38
            "us std fanfold",      // 39
            "german std fanfold",  // 40
            "german legal fanfold",// 41
            "b4",                  // 42
            "japanese postcard",   // 43
            "9x11",                // 44
            "10x11",               // 45
            "15x11",               // 46
            "envelope invite",     // 47
            
    };

	public static List getPaperSizeNames() {
		// A fixed-size list view backed by the array, including the null at index 0.
		return Arrays.asList(media);
	}
	
	static {
		// A missing property falls back to A4.
		String cusPaper = Config.getProperty(".printer.custompaper",null);
		if (cusPaper == null) {
			customPaperSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
		}
		else {
			// Format:
			//	<measure>x<measure> <unit>
			// Examples:
			//	8x12 in  -> INCH
			//	297x210 mm  -> MM
			cusPaper = cusPaper.trim().toLowerCase();
			// Millimetre sizes accept whole numbers only. "210.5x297 mm" fails to parse and falls
			// back to A4, while "297x210 mm" gives 297 by 210 mm.
			if (cusPaper.endsWith("mm")) {
				int width = -1;
				int height = -1;
				// strip the 2 chars unit suffix
				cusPaper = cusPaper.substring(0,cusPaper.length() - 2); 
				// Both "x" and space separate the two numbers, so "297 x 210" also works; extra
				// tokens are ignored.
				StringTokenizer st = new StringTokenizer(cusPaper,"x ");
				if (st.hasMoreTokens()) {
					try {
						width = Integer.parseInt(st.nextToken());
						if (st.hasMoreTokens()) {
							try {
								height = Integer.parseInt(st.nextToken());
							}
							catch (NumberFormatException nfe) {
							}
						}
					}
					catch (NumberFormatException nfe) {
					}
				}
				if (width > 0 && height > 0) {
					customPaperSize = new MySize2DSyntax(width,height,Size2DSyntax.MM);
				}
				else {
					customPaperSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
				}
			}
			else {
				float width = -1;
				float height = -1;
				// The "in" suffix is optional and decimals are allowed; "8.5x11 in" gives 8.5 by
				// 11 inches. Any other suffix leaves a token that fails to parse, and A4 is used.
				if (cusPaper.endsWith("in")) {
					cusPaper = cusPaper.substring(0,cusPaper.length() - 2); 
				}
				StringTokenizer st = new StringTokenizer(cusPaper,"x ");
				if (st.hasMoreTokens()) {
					try {
						width = Float.parseFloat(st.nextToken());
						if (st.hasMoreTokens()) {
							try {
								height = Float.parseFloat(st.nextToken());
							}
							catch (NumberFormatException nfe) {
							}
						}
					}
					catch (NumberFormatException nfe) {
					}
				}
				if (width > 0 && height > 0) {
					customPaperSize = new MySize2DSyntax(width,height,Size2DSyntax.INCH);
				}
				else {
					customPaperSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
				}
			}
		}
	}
}
