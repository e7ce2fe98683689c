/*
 * Renders the pages of a java.awt.print Printable into a PDF file through iText instead of sending
 * them to a printer. doPrint reads page size, printable area, orientation and page ranges from the
 * print request attributes, and reads fonts, metadata, JPEG quality, encryption and PDF/A settings
 * from the generic attribute table, then asks the Printable to draw each selected page onto a
 * fresh MyPdfPrinterGraphics2D. Every page's graphics shares one image map, so an image drawn on
 * several pages is converted and embedded only once. Strings that need bidirectional handling are
 * shaped, reordered and mirrored through shapeRTLString before iText draws them.
 */
package com.veltera.rts.print;

import com.veltera.rts.File;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ArabicLigaturizer;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPrinterGraphics2D;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.Bidi;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

/**
 * Holds the print job to export; doPrint may be called after construction and writes the whole
 * file in one call.
 */
public class PDF {
	
	/**
	 * Encryption setting word read from the ENCRYPTION attribute: the low three bits pick the
	 * cipher, bits 3 and 4 are mode flags, and bits 8 to 15 grant permissions, so 2 | 0x100 |
	 * 0x400 = 0x502 asks for 128-bit standard encryption with printing and copying allowed.
	 */
	public final static int PDFCRYPT_NO                  = 0;
	public final static int PDFCRYPT_STD_40              = 1;
	public final static int PDFCRYPT_STD_128             = 2;
	public final static int PDFCRYPT_AES_128             = 3;
	public final static int PDFCRYPT_TYPE_MASK           = 7;
	public final static int PDFCRYPT_NO_METADATA         = 8;
	public final static int PDFCRYPT_EMBEDDED_FILES_ONLY = 0x10;
	public final static int PDFCRYPT_MODE_MASK           = 0xff;
	/**
	 * Permission flags sit above PDFCRYPT_MODE_MASK so they never overlap the cipher or mode bits.
	 */
	public final static int PDFCRYPT_ALLOW_PRINTING         = 1 << 8;
	public final static int PDFCRYPT_ALLOW_MODIFY_CONTENT   = 1 << 9;
	public final static int PDFCRYPT_ALLOW_COPY             = 1 << 10;
	public final static int PDFCRYPT_ALLOW_MODIFY_ANNOT     = 1 << 11;
	public final static int PDFCRYPT_ALLOW_FILL_IN          = 1 << 12;
	public final static int PDFCRYPT_ALLOW_SCREENREADERS    = 1 << 13;
	public final static int PDFCRYPT_ALLOW_ASSEMBLY         = 1 << 14;
	public final static int PDFCRYPT_DEGRADED_PRINTING      = 1 << 15;

	/**
	 * Pairs of characters swapped by mirroredChar when a right-to-left run is written in reverse,
	 * so that an opening bracket in such a run still faces the right way after reversal; a
	 * character with no entry is left as it is.
	 */
	private final static Map MIRRORED_CHARS;
	static {
		MIRRORED_CHARS = new HashMap();
		// Bidi mirroring pairs: character => mirrored character
		MIRRORED_CHARS.put('(', ')');
		MIRRORED_CHARS.put(')', '(');
		MIRRORED_CHARS.put('<', '>');
		MIRRORED_CHARS.put('>', '<');
		MIRRORED_CHARS.put('[', ']');
		MIRRORED_CHARS.put(']', '[');
		MIRRORED_CHARS.put('{', '}');
		MIRRORED_CHARS.put('}', '{');
		MIRRORED_CHARS.put('\u00AB', '\u00BB');
		MIRRORED_CHARS.put('\u00BB', '\u00AB');
		MIRRORED_CHARS.put('\u0F3A', '\u0F3B');
		MIRRORED_CHARS.put('\u0F3B', '\u0F3A');
		MIRRORED_CHARS.put('\u0F3C', '\u0F3D');
		MIRRORED_CHARS.put('\u0F3D', '\u0F3C');
		MIRRORED_CHARS.put('\u169B', '\u169C');
		MIRRORED_CHARS.put('\u169C', '\u169B');
		MIRRORED_CHARS.put('\u2039', '\u203A');
		MIRRORED_CHARS.put('\u203A', '\u2039');
		MIRRORED_CHARS.put('\u2045', '\u2046');
		MIRRORED_CHARS.put('\u2046', '\u2045');
		MIRRORED_CHARS.put('\u207D', '\u207E');
		MIRRORED_CHARS.put('\u207E', '\u207D');
		MIRRORED_CHARS.put('\u208D', '\u208E');
		MIRRORED_CHARS.put('\u208E', '\u208D');		
		MIRRORED_CHARS.put('\u2208', '\u220B');
		MIRRORED_CHARS.put('\u2209', '\u220C');
		MIRRORED_CHARS.put('\u220A', '\u220D');		
		MIRRORED_CHARS.put('\u220B', '\u2208');
		MIRRORED_CHARS.put('\u220C', '\u2209');
		MIRRORED_CHARS.put('\u220D', '\u220A');
		MIRRORED_CHARS.put('\u2215', '\u29F5');
		MIRRORED_CHARS.put('\u223C', '\u223D');
		MIRRORED_CHARS.put('\u223D', '\u223C');
		MIRRORED_CHARS.put('\u2243', '\u22CD');
		MIRRORED_CHARS.put('\u2252', '\u2253');
		MIRRORED_CHARS.put('\u2253', '\u2252');
		MIRRORED_CHARS.put('\u2254', '\u2255');
		MIRRORED_CHARS.put('\u2255', '\u2254');
		MIRRORED_CHARS.put('\u2264', '\u2265');
		MIRRORED_CHARS.put('\u2265', '\u2264');
		MIRRORED_CHARS.put('\u2266', '\u2267');
		MIRRORED_CHARS.put('\u2267', '\u2266');
		MIRRORED_CHARS.put('\u2268', '\u2269');
		MIRRORED_CHARS.put('\u2269', '\u2268');
		MIRRORED_CHARS.put('\u226A', '\u226B');
		MIRRORED_CHARS.put('\u226B', '\u226A');
		MIRRORED_CHARS.put('\u226E', '\u226F');
		MIRRORED_CHARS.put('\u226F', '\u226E');
		MIRRORED_CHARS.put('\u2270', '\u2271');
		MIRRORED_CHARS.put('\u2271', '\u2270');
		MIRRORED_CHARS.put('\u2272', '\u2273');
		MIRRORED_CHARS.put('\u2273', '\u2272');
		MIRRORED_CHARS.put('\u2274', '\u2275');
		MIRRORED_CHARS.put('\u2275', '\u2274');
		MIRRORED_CHARS.put('\u2276', '\u2277');
		MIRRORED_CHARS.put('\u2277', '\u2276');
		MIRRORED_CHARS.put('\u2278', '\u2279');
		MIRRORED_CHARS.put('\u2279', '\u2278');
		MIRRORED_CHARS.put('\u227A', '\u227B');
		MIRRORED_CHARS.put('\u227B', '\u227A');
		MIRRORED_CHARS.put('\u227C', '\u227D');
		MIRRORED_CHARS.put('\u227D', '\u227C');
		MIRRORED_CHARS.put('\u227E', '\u227F');
		MIRRORED_CHARS.put('\u227F', '\u227E');
		MIRRORED_CHARS.put('\u2280', '\u2281');
		MIRRORED_CHARS.put('\u2281', '\u2280');
		MIRRORED_CHARS.put('\u2282', '\u2283');
		MIRRORED_CHARS.put('\u2283', '\u2282');
		MIRRORED_CHARS.put('\u2284', '\u2285');
		MIRRORED_CHARS.put('\u2285', '\u2284');
		MIRRORED_CHARS.put('\u2286', '\u2287');
		MIRRORED_CHARS.put('\u2287', '\u2286');
		MIRRORED_CHARS.put('\u2288', '\u2289');
		MIRRORED_CHARS.put('\u2289', '\u2288');
		MIRRORED_CHARS.put('\u228A', '\u228B');
		MIRRORED_CHARS.put('\u228B', '\u228A');
		MIRRORED_CHARS.put('\u228F', '\u2290');
		MIRRORED_CHARS.put('\u2290', '\u228F');
		MIRRORED_CHARS.put('\u2291', '\u2292');
		MIRRORED_CHARS.put('\u2292', '\u2291');
		MIRRORED_CHARS.put('\u2298', '\u29B8');
		MIRRORED_CHARS.put('\u22A2', '\u22A3');
		MIRRORED_CHARS.put('\u22A3', '\u22A2');
		MIRRORED_CHARS.put('\u22A6', '\u2ADE');
		MIRRORED_CHARS.put('\u22A8', '\u2AE4');
		MIRRORED_CHARS.put('\u22A9', '\u2AE3');
		MIRRORED_CHARS.put('\u22AB', '\u2AE5');
		MIRRORED_CHARS.put('\u22B0', '\u22B1');
		MIRRORED_CHARS.put('\u22B1', '\u22B0');
		MIRRORED_CHARS.put('\u22B2', '\u22B3');
		MIRRORED_CHARS.put('\u22B3', '\u22B2');
		MIRRORED_CHARS.put('\u22B4', '\u22B5');
		MIRRORED_CHARS.put('\u22B5', '\u22B4');		
		MIRRORED_CHARS.put('\u22B6', '\u22B7');
		MIRRORED_CHARS.put('\u22B7', '\u22B6');
		MIRRORED_CHARS.put('\u22C9', '\u22CA');
		MIRRORED_CHARS.put('\u22CA', '\u22C9');
		MIRRORED_CHARS.put('\u22CB', '\u22CC');
		MIRRORED_CHARS.put('\u22CC', '\u22CB');
		MIRRORED_CHARS.put('\u22CD', '\u2243');
		MIRRORED_CHARS.put('\u22D0', '\u22D1');
		MIRRORED_CHARS.put('\u22D1', '\u22D0');
		MIRRORED_CHARS.put('\u22D6', '\u22D7');
		MIRRORED_CHARS.put('\u22D7', '\u22D6');
		MIRRORED_CHARS.put('\u22D8', '\u22D9');
		MIRRORED_CHARS.put('\u22D9', '\u22D8');
		MIRRORED_CHARS.put('\u22DA', '\u22DB');
		MIRRORED_CHARS.put('\u22DB', '\u22DA');
		MIRRORED_CHARS.put('\u22DC', '\u22DD');
		MIRRORED_CHARS.put('\u22DD', '\u22DC');
		MIRRORED_CHARS.put('\u22DE', '\u22DF');
		MIRRORED_CHARS.put('\u22DF', '\u22DE');
		MIRRORED_CHARS.put('\u22E0', '\u22E1');
		MIRRORED_CHARS.put('\u22E1', '\u22E0');
		MIRRORED_CHARS.put('\u22E2', '\u22E3');
		MIRRORED_CHARS.put('\u22E3', '\u22E2');
		MIRRORED_CHARS.put('\u22E4', '\u22E5');
		MIRRORED_CHARS.put('\u22E5', '\u22E4');
		MIRRORED_CHARS.put('\u22E6', '\u22E7');
		MIRRORED_CHARS.put('\u22E7', '\u22E6');
		MIRRORED_CHARS.put('\u22E8', '\u22E9');
		MIRRORED_CHARS.put('\u22E9', '\u22E8');
		MIRRORED_CHARS.put('\u22EA', '\u22EB');
		MIRRORED_CHARS.put('\u22EB', '\u22EA');
		MIRRORED_CHARS.put('\u22EC', '\u22ED');
		MIRRORED_CHARS.put('\u22ED', '\u22EC');
		MIRRORED_CHARS.put('\u22F0', '\u22F1');
		MIRRORED_CHARS.put('\u22F1', '\u22F0');
		MIRRORED_CHARS.put('\u22F2', '\u22FA');
		MIRRORED_CHARS.put('\u22F3', '\u22FB');
		MIRRORED_CHARS.put('\u22F4', '\u22FC');
		MIRRORED_CHARS.put('\u22F6', '\u22FD');
		MIRRORED_CHARS.put('\u22F7', '\u22FE');
		MIRRORED_CHARS.put('\u22FA', '\u22F2');
		MIRRORED_CHARS.put('\u22FB', '\u22F3');
		MIRRORED_CHARS.put('\u22FC', '\u22F4');
		MIRRORED_CHARS.put('\u22FD', '\u22F6');
		MIRRORED_CHARS.put('\u22FE', '\u22F7');
		MIRRORED_CHARS.put('\u2308', '\u2309');
		MIRRORED_CHARS.put('\u2309', '\u2308');
		MIRRORED_CHARS.put('\u230A', '\u230B');
		MIRRORED_CHARS.put('\u230B', '\u230A');
		MIRRORED_CHARS.put('\u2329', '\u232A');
		MIRRORED_CHARS.put('\u232A', '\u2329');
		MIRRORED_CHARS.put('\u2768', '\u2769');
		MIRRORED_CHARS.put('\u2769', '\u2768');
		MIRRORED_CHARS.put('\u276A', '\u276B');
		MIRRORED_CHARS.put('\u276B', '\u276A');
		MIRRORED_CHARS.put('\u276C', '\u276D');
		MIRRORED_CHARS.put('\u276D', '\u276C');
		MIRRORED_CHARS.put('\u276E', '\u276F');
		MIRRORED_CHARS.put('\u276F', '\u276E');
		MIRRORED_CHARS.put('\u2770', '\u2771');
		MIRRORED_CHARS.put('\u2771', '\u2770');
		MIRRORED_CHARS.put('\u2772', '\u2773');
		MIRRORED_CHARS.put('\u2773', '\u2772');
		MIRRORED_CHARS.put('\u2774', '\u2775');
		MIRRORED_CHARS.put('\u2775', '\u2774');
		MIRRORED_CHARS.put('\u27C3', '\u27C4');
		MIRRORED_CHARS.put('\u27C4', '\u27C3');
		MIRRORED_CHARS.put('\u27C5', '\u27C6');
		MIRRORED_CHARS.put('\u27C6', '\u27C5');
		MIRRORED_CHARS.put('\u27C8', '\u27C9');
		MIRRORED_CHARS.put('\u27C9', '\u27C8');
		MIRRORED_CHARS.put('\u27CB', '\u27CD');
		MIRRORED_CHARS.put('\u27CD', '\u27CB');
		MIRRORED_CHARS.put('\u27D5', '\u27D6');
		MIRRORED_CHARS.put('\u27D6', '\u27D5');
		MIRRORED_CHARS.put('\u27DD', '\u27DE');
		MIRRORED_CHARS.put('\u27DE', '\u27DD');
		MIRRORED_CHARS.put('\u27E2', '\u27E3');
		MIRRORED_CHARS.put('\u27E3', '\u27E2');
		MIRRORED_CHARS.put('\u27E4', '\u27E5');
		MIRRORED_CHARS.put('\u27E5', '\u27E4');
		MIRRORED_CHARS.put('\u27E6', '\u27E7');
		MIRRORED_CHARS.put('\u27E7', '\u27E6');
		MIRRORED_CHARS.put('\u27E8', '\u27E9');
		MIRRORED_CHARS.put('\u27E9', '\u27E8');
		MIRRORED_CHARS.put('\u27EA', '\u27EB');
		MIRRORED_CHARS.put('\u27EB', '\u27EA');
		MIRRORED_CHARS.put('\u27EC', '\u27ED');
		MIRRORED_CHARS.put('\u27ED', '\u27EC');
		MIRRORED_CHARS.put('\u27EE', '\u27EF');
		MIRRORED_CHARS.put('\u27EF', '\u27EE');
		MIRRORED_CHARS.put('\u2983', '\u2984');
		MIRRORED_CHARS.put('\u2984', '\u2983');
		MIRRORED_CHARS.put('\u2985', '\u2986');
		MIRRORED_CHARS.put('\u2986', '\u2985');
		MIRRORED_CHARS.put('\u2987', '\u2988');
		MIRRORED_CHARS.put('\u2988', '\u2987');
		MIRRORED_CHARS.put('\u2989', '\u298A');
		MIRRORED_CHARS.put('\u298A', '\u2989');
		MIRRORED_CHARS.put('\u298B', '\u298C');
		MIRRORED_CHARS.put('\u298C', '\u298B');
		MIRRORED_CHARS.put('\u298D', '\u2990');
		MIRRORED_CHARS.put('\u298E', '\u298F');
		MIRRORED_CHARS.put('\u298F', '\u298E');
		MIRRORED_CHARS.put('\u2990', '\u298D');
		MIRRORED_CHARS.put('\u2991', '\u2992');
		MIRRORED_CHARS.put('\u2992', '\u2991');
		MIRRORED_CHARS.put('\u2993', '\u2994');
		MIRRORED_CHARS.put('\u2994', '\u2993');
		MIRRORED_CHARS.put('\u2995', '\u2996');
		MIRRORED_CHARS.put('\u2996', '\u2995');
		MIRRORED_CHARS.put('\u2997', '\u2998');
		MIRRORED_CHARS.put('\u2998', '\u2997');
		MIRRORED_CHARS.put('\u29B8', '\u2298');
		MIRRORED_CHARS.put('\u29C0', '\u29C1');
		MIRRORED_CHARS.put('\u29C1', '\u29C0');
		MIRRORED_CHARS.put('\u29C4', '\u29C5');
		MIRRORED_CHARS.put('\u29C5', '\u29C4');
		MIRRORED_CHARS.put('\u29CF', '\u29D0');
		MIRRORED_CHARS.put('\u29D0', '\u29CF');
		MIRRORED_CHARS.put('\u29D1', '\u29D2');
		MIRRORED_CHARS.put('\u29D2', '\u29D1');
		MIRRORED_CHARS.put('\u29D4', '\u29D5');
		MIRRORED_CHARS.put('\u29D5', '\u29D4');
		MIRRORED_CHARS.put('\u29D8', '\u29D9');
		MIRRORED_CHARS.put('\u29D9', '\u29D8');
		MIRRORED_CHARS.put('\u29DA', '\u29DB');
		MIRRORED_CHARS.put('\u29DB', '\u29DA');
		MIRRORED_CHARS.put('\u29F5', '\u2215');
		MIRRORED_CHARS.put('\u29F8', '\u29F9');
		MIRRORED_CHARS.put('\u29F9', '\u29F8');
		MIRRORED_CHARS.put('\u29FC', '\u29FD');
		MIRRORED_CHARS.put('\u29FD', '\u29FC');
		MIRRORED_CHARS.put('\u2A2B', '\u2A2C');
		MIRRORED_CHARS.put('\u2A2C', '\u2A2B');
		MIRRORED_CHARS.put('\u2A2D', '\u2A2E');
		MIRRORED_CHARS.put('\u2A2E', '\u2A2D');
		MIRRORED_CHARS.put('\u2A34', '\u2A35');
		MIRRORED_CHARS.put('\u2A35', '\u2A34');
		MIRRORED_CHARS.put('\u2A3C', '\u2A3D');
		MIRRORED_CHARS.put('\u2A3D', '\u2A3C');
		MIRRORED_CHARS.put('\u2A64', '\u2A65');
		MIRRORED_CHARS.put('\u2A65', '\u2A64');
		
		MIRRORED_CHARS.put('\u2A79', '\u2A7A');
		MIRRORED_CHARS.put('\u2A7A', '\u2A79');
		MIRRORED_CHARS.put('\u2A7D', '\u2A7E');
		MIRRORED_CHARS.put('\u2A7E', '\u2A7D');
		MIRRORED_CHARS.put('\u2A7F', '\u2A80');
		MIRRORED_CHARS.put('\u2A80', '\u2A7F');
		MIRRORED_CHARS.put('\u2A81', '\u2A82');
		MIRRORED_CHARS.put('\u2A82', '\u2A81');
		MIRRORED_CHARS.put('\u2A83', '\u2A84');
		MIRRORED_CHARS.put('\u2A84', '\u2A83');
		MIRRORED_CHARS.put('\u2A8B', '\u2A8C');
		MIRRORED_CHARS.put('\u2A8C', '\u2A8B');
		MIRRORED_CHARS.put('\u2A91', '\u2A92');
		MIRRORED_CHARS.put('\u2A92', '\u2A91');
		MIRRORED_CHARS.put('\u2A93', '\u2A94');
		MIRRORED_CHARS.put('\u2A94', '\u2A93');
		MIRRORED_CHARS.put('\u2A95', '\u2A96');
		MIRRORED_CHARS.put('\u2A96', '\u2A95');
		MIRRORED_CHARS.put('\u2A97', '\u2A98');
		MIRRORED_CHARS.put('\u2A98', '\u2A97');
		MIRRORED_CHARS.put('\u2A99', '\u2A9A');
		MIRRORED_CHARS.put('\u2A9A', '\u2A99');
		MIRRORED_CHARS.put('\u2A9B', '\u2A9C');
		MIRRORED_CHARS.put('\u2A9C', '\u2A9B');
		MIRRORED_CHARS.put('\u2AA1', '\u2AA2');
		MIRRORED_CHARS.put('\u2AA2', '\u2AA1');
		MIRRORED_CHARS.put('\u2AA6', '\u2AA7');
		MIRRORED_CHARS.put('\u2AA7', '\u2AA6');
		MIRRORED_CHARS.put('\u2AA8', '\u2AA9');
		MIRRORED_CHARS.put('\u2AA9', '\u2AA8');
		MIRRORED_CHARS.put('\u2AAA', '\u2AAB');
		MIRRORED_CHARS.put('\u2AAB', '\u2AAA');
		MIRRORED_CHARS.put('\u2AAC', '\u2AAD');
		MIRRORED_CHARS.put('\u2AAD', '\u2AAC');
		MIRRORED_CHARS.put('\u2AAF', '\u2AB0');
		MIRRORED_CHARS.put('\u2AB0', '\u2AAF');
		MIRRORED_CHARS.put('\u2AB3', '\u2AB4');
		MIRRORED_CHARS.put('\u2AB4', '\u2AB3');
		MIRRORED_CHARS.put('\u2ABB', '\u2ABC');
		MIRRORED_CHARS.put('\u2ABC', '\u2ABB');
		MIRRORED_CHARS.put('\u2ABD', '\u2ABE');
		MIRRORED_CHARS.put('\u2ABE', '\u2ABD');
		MIRRORED_CHARS.put('\u2ABF', '\u2AC0');
		MIRRORED_CHARS.put('\u2AC0', '\u2ABF');
		MIRRORED_CHARS.put('\u2AC1', '\u2AC2');
		MIRRORED_CHARS.put('\u2AC2', '\u2AC1');
		MIRRORED_CHARS.put('\u2AC3', '\u2AC4');
		MIRRORED_CHARS.put('\u2AC4', '\u2AC3');
		MIRRORED_CHARS.put('\u2AC5', '\u2AC6');
		MIRRORED_CHARS.put('\u2AC6', '\u2AC5');
		MIRRORED_CHARS.put('\u2ACD', '\u2ACE');
		MIRRORED_CHARS.put('\u2ACE', '\u2ACD');
		MIRRORED_CHARS.put('\u2ACF', '\u2AD0');
		MIRRORED_CHARS.put('\u2AD0', '\u2ACF');
		MIRRORED_CHARS.put('\u2AD1', '\u2AD2');
		MIRRORED_CHARS.put('\u2AD2', '\u2AD1');
		MIRRORED_CHARS.put('\u2AD3', '\u2AD4');
		MIRRORED_CHARS.put('\u2AD4', '\u2AD3');
		MIRRORED_CHARS.put('\u2AD5', '\u2AD6');
		MIRRORED_CHARS.put('\u2AD6', '\u2AD5');
		MIRRORED_CHARS.put('\u2ADE', '\u22A6');
		MIRRORED_CHARS.put('\u2AE3', '\u22A9');
		MIRRORED_CHARS.put('\u2AE4', '\u22A8');
		MIRRORED_CHARS.put('\u2AE5', '\u22AB');
		MIRRORED_CHARS.put('\u2AEC', '\u2AED');
		MIRRORED_CHARS.put('\u2AED', '\u2AEC');
		MIRRORED_CHARS.put('\u2AF7', '\u2AF8');
		MIRRORED_CHARS.put('\u2AF8', '\u2AF7');
		MIRRORED_CHARS.put('\u2AF9', '\u2AFA');
		MIRRORED_CHARS.put('\u2AFA', '\u2AF9');	
		MIRRORED_CHARS.put('\u2E02', '\u2E03');
		MIRRORED_CHARS.put('\u2E03', '\u2E02');
		MIRRORED_CHARS.put('\u2E04', '\u2E05');
		MIRRORED_CHARS.put('\u2E05', '\u2E04');
		MIRRORED_CHARS.put('\u2E09', '\u2E0A');
		MIRRORED_CHARS.put('\u2E0A', '\u2E09');
		MIRRORED_CHARS.put('\u2E0C', '\u2E0D');
		MIRRORED_CHARS.put('\u2E0D', '\u2E0C');
		MIRRORED_CHARS.put('\u2E1C', '\u2E1D');
		MIRRORED_CHARS.put('\u2E1D', '\u2E1C');
		MIRRORED_CHARS.put('\u2E20', '\u2E21');
		MIRRORED_CHARS.put('\u2E21', '\u2E20');
		MIRRORED_CHARS.put('\u2E22', '\u2E23');
		MIRRORED_CHARS.put('\u2E23', '\u2E22');
		MIRRORED_CHARS.put('\u2E24', '\u2E25');
		MIRRORED_CHARS.put('\u2E25', '\u2E24');
		MIRRORED_CHARS.put('\u2E26', '\u2E27');
		MIRRORED_CHARS.put('\u2E27', '\u2E26');
		MIRRORED_CHARS.put('\u2E28', '\u2E29');
		MIRRORED_CHARS.put('\u2E29', '\u2E28');
		
		MIRRORED_CHARS.put('\u3008', '\u3009');
		MIRRORED_CHARS.put('\u3009', '\u3008');
		MIRRORED_CHARS.put('\u300A', '\u300B');
		MIRRORED_CHARS.put('\u300B', '\u300A');
		MIRRORED_CHARS.put('\u300C', '\u300D');
		MIRRORED_CHARS.put('\u300D', '\u300C');
		MIRRORED_CHARS.put('\u300E', '\u300F');
		MIRRORED_CHARS.put('\u300F', '\u300E');
		MIRRORED_CHARS.put('\u3010', '\u3011');
		MIRRORED_CHARS.put('\u3011', '\u3010');
		MIRRORED_CHARS.put('\u3014', '\u3015');
		MIRRORED_CHARS.put('\u3015', '\u3014');
		MIRRORED_CHARS.put('\u3016', '\u3017');
		MIRRORED_CHARS.put('\u3017', '\u3016');
		MIRRORED_CHARS.put('\u3018', '\u3019');
		MIRRORED_CHARS.put('\u3019', '\u3018');
		MIRRORED_CHARS.put('\u301A', '\u301B');
		MIRRORED_CHARS.put('\u301B', '\u301A');		
		MIRRORED_CHARS.put('\uFE59', '\uFE5A');
		MIRRORED_CHARS.put('\uFE5A', '\uFE59');
		MIRRORED_CHARS.put('\uFE5B', '\uFE5C');
		MIRRORED_CHARS.put('\uFE5C', '\uFE5B');
		MIRRORED_CHARS.put('\uFE5D', '\uFE5E');
		MIRRORED_CHARS.put('\uFE5E', '\uFE5D');
		MIRRORED_CHARS.put('\uFE64', '\uFE65');
		MIRRORED_CHARS.put('\uFE65', '\uFE64');
		MIRRORED_CHARS.put('\uFF08', '\uFF09');
		MIRRORED_CHARS.put('\uFF09', '\uFF08');
		MIRRORED_CHARS.put('\uFF1C', '\uFF1E');
		MIRRORED_CHARS.put('\uFF1E', '\uFF1C');
		MIRRORED_CHARS.put('\uFF3B', '\uFF3D');
		MIRRORED_CHARS.put('\uFF3D', '\uFF3B');
		MIRRORED_CHARS.put('\uFF5B', '\uFF5D');
		MIRRORED_CHARS.put('\uFF5D', '\uFF5B');
		MIRRORED_CHARS.put('\uFF5F', '\uFF60');
		MIRRORED_CHARS.put('\uFF60', '\uFF5F');
		MIRRORED_CHARS.put('\uFF62', '\uFF63');
		MIRRORED_CHARS.put('\uFF63', '\uFF62');
	}

	/**
	 * iText printer graphics that caches embedded images in a shared map, can re-encode them as
	 * JPEG at a chosen quality, and passes bidirectional strings through shaping before drawing.
	 */
	static class MyPdfPrinterGraphics2D extends PdfPrinterGraphics2D {
		/**
		 * Page height in points, needed to flip the Java y-down coordinates into PDF y-up
		 * coordinates when placing images.
		 */
		private final float pageHeight;
		private final boolean toJPEG;
		private final float jpegQuality;
		/**
		 * Shared cache from {image, mask} keys to iText images; while it is null every image is
		 * drawn by the superclass without caching.
		 */
		private Map imageMap;

		MyPdfPrinterGraphics2D(PdfContentByte cb, float width, float height, FontMapper fontMapper, boolean convertImagesToJPEG, float quality, PrinterJob printerJob) {
			// The fifth argument is passed as false; JPEG conversion and quality are also kept
			// locally because toPdfImage does its own encoding.
			super(cb, width, height, fontMapper, false, convertImagesToJPEG, quality, printerJob);
			pageHeight = height;
			toJPEG = convertImagesToJPEG;
			jpegQuality = quality;
		}

		/**
		 * Shares the PDF images converted so far, keyed by {image, mask}, so an image drawn on
		 * several pages is converted and embedded once.
		 */
		void setImageMap(Map imageMap) {
			this.imageMap = imageMap;
		}

		/**
		 * Looks the image up in the shared map, converts it only on a miss, and adds it straight
		 * to the content stream with a matrix built from the Java transforms; any failure is
		 * rethrown as IllegalArgumentException carrying the cause's text.
		 */
		public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
			if (imageMap == null || img == null) {
				return super.drawImage(img, xform, obs);
			}
			// The mask slot is always null here, so the key differs between images only by the
			// first element's hash code under PDF.compare.
			Image[] key = new Image[] { img, null };
			try {
				com.lowagie.text.Image image = (com.lowagie.text.Image) imageMap.get(key);
				if (image == null) {
					image = toPdfImage(img);
					imageMap.put(key, image);
				}
				// image space (unit square, y up) to user space, then to PDF page space
				AffineTransform tx = xform == null ? new AffineTransform() : new AffineTransform(xform);
				// Together with the final scale(1,-1), this maps the unit square iText uses for an
				// image onto the image's pixel box; for a 100x50 image with identity transforms
				// and page height 842, unit corner (0,0) ends at (0,792) and (1,1) at (100,842),
				// so the image sits at the top-left as in Java.
				tx.translate(0, img.getHeight(obs));
				tx.scale(img.getWidth(obs), img.getHeight(obs));
				// Flips y about the page height to go from Java's y-down device space to PDF's
				// y-up space; the current graphics transform is applied before this flip.
				AffineTransform page = new AffineTransform(1, 0, 0, -1, 0, pageHeight);
				page.concatenate(getTransform());
				page.concatenate(tx);
				page.concatenate(AffineTransform.getScaleInstance(1, -1));
				double[] mx = new double[6];
				page.getMatrix(mx);
				PdfContentByte cb = getContent();
				// Images are placed with the fully opaque fill state at index 255 (fill opacity 1)
				// so a translucent fill colour in force does not fade the image; the previous
				// state is restored right after.
				if (currentFillGState != 255) {
					if (fillGState[255] == null) {
						fillGState[255] = new PdfGState();
						fillGState[255].setFillOpacity(1);
					}
					cb.setGState(fillGState[255]);
				}
				cb.addImage(image, (float) mx[0], (float) mx[1], (float) mx[2], (float) mx[3], (float) mx[4], (float) mx[5]);
				if (currentFillGState != 255) {
					cb.setGState(fillGState[currentFillGState]);
				}
				return true;
			} catch (Exception e) {
				throw new IllegalArgumentException(e.toString());
			}
		}

		/**
		 * Without JPEG conversion the AWT image is handed to iText as is; with it the image is
		 * first painted into an RGB buffer, which drops any alpha channel, then encoded with the
		 * first available JPEG writer at jpegQuality (0 to 1).
		 */
		private com.lowagie.text.Image toPdfImage(Image img) throws Exception {
			if (!toJPEG) {
				return com.lowagie.text.Image.getInstance(img, null);
			}
			BufferedImage rgb = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(img, 0, 0, img.getWidth(null), img.getHeight(null), null);
			g.dispose();
			// The JPEG bytes stay in memory and are wrapped as an iText image, so nothing is
			// written to disk.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageWriteParam param = new JPEGImageWriteParam(Locale.getDefault());
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(jpegQuality);
			ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
			ImageOutputStream ios = ImageIO.createImageOutputStream(out);
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb, null, null), param);
			writer.dispose();
			ios.close();
			return com.lowagie.text.Image.getInstance(out.toByteArray());
		}
	
		/**
		 * Only strings that Bidi reports as needing bidirectional handling are rewritten; if
		 * shaping throws, the original string is drawn unchanged.
		 */
		public void drawString(String s, float x, float y) {
			// shape and reorder bidirectional text before drawing
			char[] c = s.toCharArray();
			if (Bidi.requiresBidi(c, 0, c.length)) {
				try {
					s = shapeRTLString(c);
				} catch (Exception e) {}
			}
			super.drawString(s, x, y);
		}

    }
	
	/**
	 * Page painter, page format and printer job passed through to the graphics and to
	 * Printable.print for every page.
	 */
	private Printable prn;
	private PageFormat pf;
	private PrinterJob pj;
	private String fileName;
	/**
	 * Page count used for the default range 1..nPages when no PageRanges attribute is given; zero
	 * or less yields just page 1.
	 */
	private int nPages;
	
	public PDF(Printable prn, PageFormat pf, PrinterJob pj, String fileName, int nPages) {
		this.prn = prn;
		this.pf = pf;
		this.pj = pj;
		this.fileName = fileName;
		this.nPages = nPages;
	}
	
	/**
	 * Builds the document geometry, configures fonts, metadata, image quality, encryption and
	 * PDF/A on the writer before document.open, then renders each page in the requested range;
	 * DocumentException becomes IOException, and the document is closed in every case, including
	 * on failure.
	 */
	public boolean doPrint(PrintRequestAttributeSet aset, AttrTable genericAttrs) throws IOException {
		MediaPrintableArea mpa = (MediaPrintableArea)aset.get(MediaPrintableArea.class);
		Media         media    = (Media)aset.get(Media.class);
		MediaSize     ms       = null;		
		// Only a named media size can be resolved; media given any other way, or no media at all,
		// falls back to A4.
		if ( media != null && media instanceof MediaSizeName ) {
			MediaSizeName msn = (MediaSizeName) media;
			ms = MediaSize.getMediaSizeForName(msn);
		} else {
			// In case of media set as an integer id get the A4 size
			ms = new MediaSize(PageSize.A4.width() / 72.0f, PageSize.A4.height() / 72.0f, MediaSize.INCH);
		}
		// Evaluate the layout in points
		float width  = ms.getX(MediaSize.INCH) * 72.0f;
		// Sizes are turned from inches to points at 72 per inch; with Letter (8.5 x 11 in) the
		// page is 612 x 792 points.
		float height = ms.getY(MediaSize.INCH) * 72.0f;
		float ml     = mpa != null ? mpa.getX(MediaSize.INCH) * 72.0f : 0.0f;
		float mt     = mpa != null ? mpa.getY(MediaSize.INCH) * 72.0f : 0.0f;
		// Right and bottom margins are what remains after the left/top offset and the printable
		// width/height; a Letter page with a 0.5 in offset and a 7.5 x 10 in area gives 36 points
		// on every side.
		float mr     = mpa != null ? width  - mpa.getWidth(MediaSize.INCH) * 72.0f - ml : 0.0f;
		float mb     = mpa != null ? height - mpa.getHeight(MediaSize.INCH) * 72.0f - mt : 0.0f;
		float swap;
		// Swap width and height for landscape orientation
		OrientationRequested orientation = (OrientationRequested)aset.get(OrientationRequested.class);
		// Only width and height are swapped for landscape; the margins keep the values computed
		// for portrait.
		if (orientation != null && orientation.equals(OrientationRequested.LANDSCAPE)) {
			swap   = width;
			width  = height;
			height = swap;
		}
		// Add a font mapper to the FontFactory
		DefaultFontMapper mapper = new PDFFontMapper(genericAttrs.get("FONT_DEFAULT"));
		FontFactory.registerDirectories();
		// Add all the folders (separated by |) for inserting fonts not embedded
		String value;
		// Folders listed in FONT_FOLDER are separated by '|'; after they are scanned, every font
		// known to the mapper at that point is marked as not embedded.
		if ((value = genericAttrs.get("FONT_FOLDER")) != null) {
			StringTokenizer st = new StringTokenizer(value, "|");
			while( st.hasMoreTokens() ) {
				mapper.insertDirectory(st.nextToken());
			}
			// don't embed the fonts mapped so far
			for (Iterator i = mapper.getMapper().keySet().iterator(); i.hasNext(); ) {
				DefaultFontMapper.BaseFontParameters fontIn;
				if ((fontIn = mapper.getBaseFontParameters((String)i.next())) != null ) {
					fontIn.embedded = false;
				}
			}
		}
		// Add all the folders (separated by |) for inserting fonts embedded	
		if ((value = genericAttrs.get("FONT_FOLDER_EMBED")) != null) {
			StringTokenizer st = new StringTokenizer(value, "|");
			while( st.hasMoreTokens() ) {
				mapper.insertDirectory(st.nextToken());
			}
		}
		// Create the document
		Document        document        = new Document(new Rectangle(width, height), ml, mr, mt, mb); 	
		PageRanges      pages           = null;
		Map             imageMap        = null;
		MyPdfPrinterGraphics2D g2d      = null;
		PdfContentByte  cb              = null;
		PdfWriter       writer          = null;
		try {
			if ((pages = (PageRanges)aset.get(PageRanges.class)) == null ) {
				// PageRanges counts pages from 1 while Printable counts from 0, which is why the
				// render loop passes page - 1.
				pages = new PageRanges(1, nPages > 0 ? nPages : 1);
			}
			// The writer must be created before the metadata and encryption calls below, all of
			// which have to happen before document.open.
			writer = PdfWriter.getInstance(document, new FileOutputStream(File.get(fileName)));
			if ((value = genericAttrs.get("TITLE")) != null ) {
				document.addTitle(value);
			}
			if ((value = genericAttrs.get("SUBJECT")) != null ) {
				document.addSubject(value);
			}
			if ((value = genericAttrs.get("KEYWORDS")) != null ) {
				document.addKeywords(value);
			}
			if ((value = genericAttrs.get("AUTHOR")) != null ) {
				document.addAuthor(value);
			}
			if ((value = genericAttrs.get("EXPIRES")) != null ) {
				document.addHeader("Expires", value);
			}
			// Conversion quality
			float quality = 0.0f;
			if ((value = genericAttrs.get("JPEG")) != null ) {
				try {
					// Quality is a percentage clamped to 0..100; a non-numeric value or 0 leaves
					// JPEG conversion off, and 75 becomes a JPEG quality of 0.75 later.
					quality = Integer.parseInt(value);
					if (quality < 0) {
						quality = 0;
					} else if (quality > 100) {
						quality = 100;
					}
				} catch (NumberFormatException nfe) {}
			}
			// Encryption parameters
			if ((value = genericAttrs.get("ENCRYPTION")) != null ) {
				int encrypt;
				try {
					// A value that is not an integer disables encryption rather than failing the
					// export.
					encrypt = Integer.parseInt(value);
				} catch (NumberFormatException nfe) {
					encrypt = PDFCRYPT_NO;
				}
				if (encrypt != PDFCRYPT_NO) {	
					// Decode encryption type parameter
					int encryptType;
					// Cipher codes 4 to 7 are not defined constants and fall back to 40-bit
					// standard encryption.
					switch (encrypt & PDFCRYPT_TYPE_MASK) {
					case PDFCRYPT_STD_40:
						encryptType = PdfWriter.STANDARD_ENCRYPTION_40;
						break;
					case PDFCRYPT_STD_128:
						encryptType = PdfWriter.STANDARD_ENCRYPTION_128;
						break;
					case PDFCRYPT_AES_128:
						encryptType = PdfWriter.ENCRYPTION_AES_128;
						break;
					default:
						encryptType = PdfWriter.STANDARD_ENCRYPTION_40;
					}
			        // A word with only mode or permission bits and a zero cipher field, such as
			        // 0x100, applies no encryption at all.
			        if ((encrypt & PDFCRYPT_TYPE_MASK) != PDFCRYPT_NO) {
			        	Object uObj = genericAttrs.get("USER_PASSWORD");
			        	Object oObj = genericAttrs.get("OWNER_PASSWORD");	        	
			        	// Passwords are converted with the platform default charset; a missing
			        	// password is passed as null.
			        	byte[] userPass  = uObj != null ? uObj.toString().getBytes() : null;
			        	byte[] ownerPass = oObj != null ? oObj.toString().getBytes() : null;
		        		// Decode encryption mode parameters
			        	if ((encrypt & PDFCRYPT_NO_METADATA) != 0 ) {
			        		encryptType |=  PdfWriter.DO_NOT_ENCRYPT_METADATA;
			        	}
			        	if ((encrypt & PDFCRYPT_EMBEDDED_FILES_ONLY) != 0 ) {
			        		encryptType |=  0x18;
			        	}
			        	int perms = 0;
			        	if ((encrypt & PDFCRYPT_ALLOW_PRINTING) != 0 ) {
			        		// Granting full printing also grants degraded printing.
			        		perms |= PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_DEGRADED_PRINTING;
		        		}
			        	if ((encrypt & PDFCRYPT_ALLOW_MODIFY_CONTENT) != 0 ) {
			        		perms |= PdfWriter.ALLOW_MODIFY_CONTENTS;
			        	}
			        	if ((encrypt & PDFCRYPT_ALLOW_COPY) != 0 ) {
			        		perms |= PdfWriter.ALLOW_COPY;
			        	}
			        	if ((encrypt & PDFCRYPT_ALLOW_MODIFY_ANNOT) != 0 ) {
			        		perms |= PdfWriter.ALLOW_MODIFY_ANNOTATIONS;
			        	}
			        	if ((encrypt & PDFCRYPT_ALLOW_FILL_IN) != 0 ) {
			        		perms |= PdfWriter.ALLOW_FILL_IN;
			        	}
			        	if ((encrypt & PDFCRYPT_ALLOW_SCREENREADERS) != 0 ) {
		        			perms |= PdfWriter.ALLOW_SCREENREADERS;
			        	}
			        	if ((encrypt & PDFCRYPT_ALLOW_ASSEMBLY) != 0 ) {
			        		perms |= PdfWriter.ALLOW_ASSEMBLY;
			        	}
			        	if ((encrypt & PDFCRYPT_DEGRADED_PRINTING) != 0 ) {
			        		perms |= PdfWriter.ALLOW_DEGRADED_PRINTING;
			        	}		        	
			        	writer.setEncryption(userPass, ownerPass, perms, encryptType);
			        }
		        }
			}
			// Archive 1 compliance
			if ((value = genericAttrs.get("PDFA")) != null ) {
				// The conformance name is matched case-insensitively; XMP metadata is created for
				// any PDFA value, even one that matches neither level.
				if ("PDF/A-1A".equals(value.toUpperCase())) {
					writer.setPDFXConformance(PdfWriter.PDFA1A);
				} else if ("PDF/A-1B".equals(value.toUpperCase())) {
					writer.setPDFXConformance(PdfWriter.PDFA1B);
				}
				writer.createXmpMetadata();
			}
			document.open();
			// A TreeMap with PDF.compare is used instead of a HashMap because the keys are arrays,
			// whose own equals is identity and would never find a fresh key.
			imageMap = new TreeMap( new Comparator() {
				public int compare(Object o1, Object o2) {
					return PDF.compare((Image[])o1, (Image[])o2);
				}
			});
			// PageRanges.next(-1) yields the first selected page and next returns -1 after the
			// last, ending the loop.
			for (int page = pages.next(-1); page >= 0; page = pages.next(page)) {
				cb = writer.getDirectContent();
				if (quality > 0) {
					// A new graphics object is made per page over the writer's direct content,
					// while the image map created once above is shared across all pages.
					g2d = new MyPdfPrinterGraphics2D(cb, width, height, mapper, true, quality / 100.0f, pj);
				} else {
					g2d = new MyPdfPrinterGraphics2D(cb, width, height, mapper, false, 0.0f, pj);
				}
				g2d.setImageMap(imageMap);
				try {
					// A PrinterException does not stop the export: its text is drawn at the page
					// origin and the loop carries on with the next page.
					prn.print(g2d, pf, page - 1);
		        } catch (PrinterException pe) {
		        	g2d.drawString(""+pe, 0, 0);
		        }
		        g2d.dispose();
		        // Starts a new PDF page after each rendered page, so every selected page gets its
		        // own sheet.
		        document.newPage();
			}
		} catch (DocumentException e) {
			throw new IOException(""+e);
		} finally {
			document.close();
		}
		return true;
	}
	
	/**
	 * Orders {image, mask} keys by the first element's hash code, then the second's, with null
	 * sorting before non-null; two keys compare equal when both hash codes match.
	 */
	private static int compare(Image[] img1, Image[] img2) {
    	if (img1[0] != null) {
    		if (img2[0] != null) {
    			int delta = img1[0].hashCode() - img2[0].hashCode();
        		if (delta != 0) {
        			return delta;
        		}
        		if (img1[1] != null) {
         			if (img2[1] != null) {
         				return img1[1].hashCode() - img2[1].hashCode();
         			}
         			return 1;
         		} 
         		if (img2[1] != null) {
        			return -1;
         		}
        		return 0;
    		}
    		return 1;
    	}
		if (img2[0] != null) {
			return -1;
     	}
		return 0;
	}
	
	/**
	 * Splits the text into bidi runs, puts the runs in visual order, shapes each run, and writes
	 * right-to-left runs reversed with mirrored characters, left-to-right runs as they are.
	 */
	private static String shapeRTLString(char[] c) throws Exception {
		// Text whose first strong character gives no direction is treated as left to right.
		Bidi bidi = new Bidi(c, 0, null, 0, c.length, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
		
		int runCount = bidi.getRunCount();
		byte[] bidiLevel = new byte[runCount];
		Integer[] runs = new Integer[runCount];
		for (int i = 0; i < runCount; i++) {
			bidiLevel[i] = (byte)bidi.getRunLevel(i);
			runs[i] = Integer.valueOf(i);
		}
		// Reorders the run indices, not the characters, into display order using their embedding
		// levels; the characters of each run are then emitted from the original array.
		Bidi.reorderVisually(bidiLevel, 0, runs, 0, runCount);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < runCount; ++i) {
			int runIdx = runs[i].intValue();
			int start = bidi.getRunStart(runIdx);
			int end = bidi.getRunLimit(runIdx); 
			char shaped[] = new char[end - start];
			// Shaping can produce fewer characters than the run held, so only the returned count
			// of shaped characters is copied.
			int linebreakOffset = arabicShape(c, start, shaped.length, shaped, 0, shaped.length, 0);
			// An odd embedding level marks a right-to-left run; its shaped characters are appended
			// last to first and each is mirrored, so an opening bracket inside it ends up facing
			// the other way.
			if ((bidiLevel[runIdx] & 1) == 1) {        // right to left run
				for (int j = linebreakOffset - 1; j >= 0; --j) {
					sb.append(PDF.mirroredChar(shaped[j]));
				}
			} else {             // left to right run
				for (int j = 0; j < linebreakOffset; ++j) {
					sb.append(shaped[j]);
				}
			}
		}
		// Leading whitespace is stripped; if the result has no characters at all, charAt throws
		// and drawString falls back to the unshaped string.
		while (Character.isWhitespace(sb.charAt(0))) {
			// delete any leading whitespace
			sb.deleteCharAt(0);
		}		
		return sb.toString();
	}

	/**
	 * Reflective handle to the ligaturizer's shaping routine, looked up on first use and reused
	 * afterwards.
	 */
	private static Method arabicShape;

	/**
	 * Arabic shaping of iText's ligaturizer, whose entry point is not public: it writes the
	 * presentation forms of src[start..start+len) to dest[destStart..) and returns how many
	 * characters it wrote.
	 */
	private static int arabicShape(char[] src, int start, int len, char[] dest, int destStart, int destLen, int options) throws Exception {
		if (arabicShape == null) {
			// The routine is found by its exact name and parameter list and made accessible; if
			// the library does not have that method, getDeclaredMethod throws and the caller draws
			// the unshaped text.
			Method m = ArabicLigaturizer.class.getDeclaredMethod("arabic_shape", char[].class, int.class, int.class, char[].class, int.class, int.class, int.class);
			m.setAccessible(true);
			arabicShape = m;
		}
		return ((Integer) arabicShape.invoke(null, src, start, len, dest, destStart, destLen, options)).intValue();
	}

	private static char mirroredChar(char c) {
		// The char is boxed to a Character so it matches the boxed keys stored in MIRRORED_CHARS.
		Character mirrored = (Character)MIRRORED_CHARS.get((Character)c);
		if (mirrored != null) {
			return mirrored.charValue();			
		}
		return c;
	}
}
