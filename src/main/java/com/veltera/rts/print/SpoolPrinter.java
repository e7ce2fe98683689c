package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.preview.Preview;
import com.veltera.preview.PreviewDialog;
import com.veltera.preview.PreviewDialogSettings;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.PrinterURI;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;
import javax.swing.ImageIcon;

/**
 * This class provide support to the printing functions.
 */
public class SpoolPrinter extends OutputStream implements Printable, RuntimeErrorsNumbers {
	
	/**
	* The default height of the font
	*/
	public static final float FONT_DEFAULT_HEIGHT = (float)12.0;

	/**
	* The default width of the font
	*/
	public static final float FONT_DEFAULT_ADVANCE = (float)7.0;

	/**
	* Type of measurement units: default
	*/
	public static final int MU_DEFAULT = 0;
	
	/**
	* Type of measurement units: cells (for positioning)
	*/
	public static final int MU_CELLS = 1;
	
	/**
	*	Type of measurement units: inches
	*/
	public static final int MU_INCHES = 2;

	/**
	*	Type of measurement units: centimeter
	*/
	public static final int MU_CENTIMETERS = 3;
	
	/**
	*	Type of measurement units: pixels
	*/
	public static final int MU_PIXELS = 4;
	
	/**
	* Type of measurement units: cells absolute setting (for positioning)
	*/
	public static final int MU_CELLS_ABS = 5;
	
	/**
	* Type of measurement units: inches absolute setting
	*/
	public static final int MU_INCHES_ABS = 6;

	/**
	* Type of measurement units: centimeter absolute setting
	*/
	public static final int MU_CENTIMETERS_ABS = 7;

	/**
	* The default margin for top
	*/
	public static final float MARGIN_TOP_DEF_CM = (float)0.0;

	/**
	* The default margin for bottom
	*/
	public static final float MARGIN_BOTTOM_DEF_CM = (float)0.0;

	/**
	* The default margin for left
	*/
	public static final float MARGIN_LEFT_DEF_CM = (float)0.0;

	/**
	* The default margin for right
	*/
	public static final float MARGIN_RIGHT_DEF_CM = (float)0.0;

	/**
	* The number of centimeters on a inch.
	*/
	public static final float MARGIN_CMxINCH = (float)2.54;

	/**
	* The number of PostScript point on inch.
	*/
	public static final float DOTxINCH = (float)72.0;

	/**
	* The number of PostScript point on centimeter.
	*/
	public static final float DOTxCM = (float)28.346456557;

	/**
	* The default orientation.
	*/
	public static final int OR_DEFAULT = 0;

	/**
	* The portrait orientation.
	*/
	public static final int OR_PORTRAIT = 1;

	/**
	* The landscape orientation.
	*/
	public static final int OR_LANDSCAPE = 2;

	/**
	* The reverse portrait orientation.
	*/
	public static final int OR_REVERSE_PORTRAIT = 3;

	/**
	* The reverse landscape orientation.
	*/
	public static final int OR_REVERSE_LANDSCAPE = 4;

	/**
	* The unknown quality.
	*/
	public static final int QU_UNKNOWN = 0;

	/**
	* The high quality.
	*/
	public static final int QU_HIGH = -1;

	/**
	* The medium quality.
	*/
	public static final int QU_MEDIUM = -2;

	/**
	* The low quality.
	*/
	public static final int QU_LOW = -3;
	
	/**
	* The low and medium quality.
	*/
	public static final int QU_DRAFT = -4;
	
	/**
	* The unknown color mode
	*/
	public static final int CO_UNKNOWN = -1;

	/**
	* The Monochrome color mode
	*/
	public static final int CO_MONOCHROME = 0;
	
	/**
	* The color color mode
	*/
	public static final int CO_COLOR = 1;
	
	/**
	* The collate mode (0 = printing all copies before starting another set of copies)
	*/
	public static final int CL_UNCOLLATED = 0;
	
	/**
	* The collate mode (1 = printing one complete set of copies before printing the next one)
	*/
	public static final int CL_COLLATED = 1;
	
	/**
	* The printer capabilities index (horizontal size of printable area)
	*/
	public static final int CAPSIDX_HOR_SIZE = 0;

	/**
	* The printer capabilities index (vertical size of printable area)
	*/
	public static final int CAPSIDX_VER_SIZE = 1;

	/**
	* The printer capabilities index (horizontal offset of printable area)
	*/
	public static final int CAPSIDX_HOR_OFFS = 2;

	/**
	* The printer capabilities index (vertical offset of printable area)
	*/
	public static final int CAPSIDX_VER_OFFS = 3;

	/**
	* The printer capabilities index (horizontal dpi of printable area)
	*/
	public static final int CAPSIDX_HOR_RES_DPI = 4;

	/**
	* The printer capabilities index (vertical dpi of printable area)
	*/
	public static final int CAPSIDX_VER_RES_DPI = 5;

	/**
	* The printer capabilities index (current default measurement units)
	*/
	public static final int CAPSIDX_CURR_UNITS = 6;

	/**
	* The printer capabilities index (size of returned vector)
	*/
	public static final int CAPSIDX_MY_SIZE = 7;

	/**
	* The unsetted duplex printing capability
	*/
	public static final int DUPLEX_UNSET = 0;

	/**
	* The no duplex printing capability
	*/
	public static final int DUPLEX_SIMPLEX = 1;

	/**
	* The vertical rotation duplex printing capability
	*/
	public static final int DUPLEX_VERTICAL = 2;

	/**
	* The horizontal rotation duplex printing capability
	*/
	public static final int DUPLEX_HORIZONTAL = 3;

	/**
	* The end of line character
	*/
	static final char eolCh = '\n';
	
	/**
	* The end of page character
	*/
	static final char eopCh = '\f';
	
	/**
	 * Size2DSyntax has only protected constructors, so this subclass is what lets a custom sheet
	 * size be held without a MediaSizeName.
	 */
	private static final class MyMediaSize extends Size2DSyntax {
		MyMediaSize(float x, float y, int units) {
			super(x, y, units);
		}
		MyMediaSize(int x, int y, int units) {
			super(x, y, units);
		}
	}

	public static void main(String argv[]) {
		System.out.println(mediaSizes[70]);
		System.out.println(mediaTrays[13]);
	}

	/**
	 * Positions are the tray ordinals used by setMediaTray, getMediaTray and getMedia4Printer.
	 * Null entries are trays with no Java Print Service counterpart; selecting one fails.
	 */
	private static final MediaTray mediaTrays[] = {
		null,
		MediaTray.TOP/*1*/,
		MediaTray.BOTTOM,
		MediaTray.MIDDLE,
		MediaTray.MANUAL,
		MediaTray.ENVELOPE/*5*/,
		null/*XHOPPER*/,
		null/*OLCC*/,
		null/*AUTO*/,
		null/*TRACTOR*/,
		null/*SMALL_FORMAT*/,
		MediaTray.LARGE_CAPACITY/*11*/,
		MediaTray.SIDE,
		MediaTray.MAIN,
		null/*ANY*/,
		null/*UNKNOWN*/,
	};
	/**
	 * Positions are the paper ordinals used by setMediaSize(int), getCurrMediaSize and
	 * getMedia4Printer, so entries cannot be moved or removed without changing those numbers.
	 * Index 0 is the custom slot and null entries cannot be selected.
	 */
	private static final MediaSizeName mediaSizes[] = {
		null/*CUSTOM*/,
		MediaSizeName.NA_LETTER/*LETTER*/,
		new CustomMediaSizeName("Letter Small",8.5f,11.0f,MediaSize.INCH)/*LETTER_SMALL*/,
		MediaSizeName.TABLOID,
		MediaSizeName.LEDGER/*LEDGER*/,
		MediaSizeName.NA_LEGAL/*LEGAL*/,
		new CustomMediaSizeName("Statement 5 1/2 x 8 1/2 in",5.5f,8.5f,MediaSize.INCH)/*STATEMENT*/,
		MediaSizeName.EXECUTIVE/*EXECUTIVE*/,
		MediaSizeName.ISO_A3,
		MediaSizeName.ISO_A4/*A4*/,
		new CustomMediaSizeName("A4 Small",210,297,MediaSize.MM)/*A4_SMALL*/,
		MediaSizeName.ISO_A5,
		MediaSizeName.JIS_B4/*B4*/,
		MediaSizeName.JIS_B5/*B5*/,
		MediaSizeName.FOLIO,
		MediaSizeName.QUARTO,
		MediaSizeName.NA_10X14_ENVELOPE,
		new CustomMediaSizeName("11x17 in",11,17,MediaSize.INCH),
		new CustomMediaSizeName("Note 8 1/2 x 11 in",8.5f,11.0f,MediaSize.INCH),
		MediaSizeName.NA_NUMBER_9_ENVELOPE,
		MediaSizeName.NA_NUMBER_10_ENVELOPE/*COMMERCIAL10*/,
		MediaSizeName.NA_NUMBER_11_ENVELOPE,
		MediaSizeName.NA_NUMBER_12_ENVELOPE,
		MediaSizeName.NA_NUMBER_14_ENVELOPE,
		MediaSizeName.C,
		MediaSizeName.D,
		MediaSizeName.E,
		new CustomMediaSizeName("Envelope DL 110 x 220mm",110,220,MediaSize.MM)/*DL*/,
		MediaSizeName.ISO_C5,
		MediaSizeName.ISO_C3,
		MediaSizeName.ISO_C4,
		MediaSizeName.ISO_C6,
		new CustomMediaSizeName("Envelope C65 114 x 229 mm",114,229,MediaSize.MM)/*C65*/,
		MediaSizeName.ISO_B4,
		MediaSizeName.ISO_B5,
		MediaSizeName.ISO_B6,
		MediaSizeName.ITALY_ENVELOPE/*ENV_ITALY*/,
		MediaSizeName.MONARCH_ENVELOPE,
		MediaSizeName.PERSONAL_ENVELOPE/*ENV_PERSONAL*/,
		new CustomMediaSizeName("US Std Fanfold 14 7/8 x 11 in",7.8f,11.0f,MediaSize.INCH)/*ENV_STD_FANFOLD_US*/,
		new CustomMediaSizeName("German Std Fanfold 8 1/2 x 12 in",8.5f,12.0f,MediaSize.INCH)/*ENV_STD_FANFOLD_GER*/,
		new CustomMediaSizeName("German Legal Fanfold 8 1/2 x 13 in",8.5f,13.0f,MediaSize.INCH)/*ENV_LGL_FANFOLD_GER*/,
		new CustomMediaSizeName("B4 (ISO)",250,353,MediaSize.MM),
		MediaSizeName.JAPANESE_POSTCARD/*ISO_POSTCARD*/,
		MediaSizeName.NA_9X11_ENVELOPE,
		new CustomMediaSizeName("10 x 11 in",10.0f,11.0f,MediaSize.INCH),
		new CustomMediaSizeName("15 x 11 in",11,15,MediaSize.INCH),
		new CustomMediaSizeName("Envelope Invite 220 x 220 mm",220,220,MediaSize.MM)/*INVITE_ENV*/,
		null/*dottedA4*/,
		null/*LETTER_EXTRA*/,
		new CustomMediaSizeName("US Letter Extra 9 1/2 x 12 in",9.5f,12.0f,MediaSize.INCH)/*LETTER_EXTRA*/,
		new CustomMediaSizeName("US Legal Extra 9 1/2 x 15 in",9.5f,15.0f,MediaSize.INCH)/*LEGAL_EXTRA*/,
		new CustomMediaSizeName("US Tabloid Extra 11.69 x 18 in",11.69f,18.0f,MediaSize.INCH)/*TABLOID_EXTRA*/,
		new CustomMediaSizeName("A4 Extra 9.27 x 12.69 in ",9.27f,12.69f,MediaSize.INCH)/*A4_EXTRA*/,
		new CustomMediaSizeName("Letter Transverse 8 1/2 x 11 in",8.5f,11.0f,MediaSize.INCH),
		new CustomMediaSizeName("A4 Transverse 210 x 297 mm",210,297,MediaSize.MM)/*A4_TRANSVERSE*/,
		new CustomMediaSizeName("Letter Extra Transverse 9 1/2 x 12 in",9.5f,12.0f,MediaSize.INCH)/*LETTER_EXTRA_TRANS*/,
		new CustomMediaSizeName("SuperA/SuperA/A4 227 x 356 mm",227,356,MediaSize.MM)/*SUPER_A_A4*/,
		new CustomMediaSizeName("SuperB/SuperB/A3 305 x 487 mm",305,487,MediaSize.MM)/*SUPER_B_A3*/,
		new CustomMediaSizeName("US Letter Plus 8.5 x 12.69 in",8.5f,12.69f,MediaSize.INCH)/*LETTER_PLUS*/,
		new CustomMediaSizeName("A4 Plus 210 x 330 mm",210,330,MediaSize.MM)/*A4_PLUS*/,
		new CustomMediaSizeName("A5 Transverse 148 x 210 mm",148,210,MediaSize.MM)/*A5_TRANSVERSE*/,
		new CustomMediaSizeName("B5 (JIS) Transverse 182 x 257 mm",182,257,MediaSize.MM)/*B5_JIS_TRANSVERSE*/,
		new CustomMediaSizeName("A3 Extra 322 x 445 mm",322,445,MediaSize.MM)/*A3_EXTRA*/,
		new CustomMediaSizeName("A5 Extra 174 x 235 mm",174,235,MediaSize.MM)/*A5_EXTRA*/,
		new CustomMediaSizeName("B5 (ISO) Extra 201 x 276 mm",201,276,MediaSize.MM)/*B5_EXTRA*/,
		MediaSizeName.ISO_A2/*A2*/,
		new CustomMediaSizeName("A3 Transverse 297 x 420 mm",297,420,MediaSize.MM)/*A3_TRANSVERSE*/,
		new CustomMediaSizeName("A3 Extra Transverse 322 x 445 mm",322,445,MediaSize.MM)/*A3_EXTRA_TRANSVERSE*/,
		MediaSizeName.JAPANESE_DOUBLE_POSTCARD/*A6_ROTATED*/,
		MediaSizeName.ISO_A6/*A6*/,
		null/*UNKNOWN*/,
	};
	private static Setting staticSetting;

/**
* The setting class contains thing that must be static, i.e. must remember the
* value of the print setting, so the user must not specify it every time.
*/
	protected static class Setting {
		protected PrintService currentPrinter;
		private OrientationRequested currOrientation	= OrientationRequested.PORTRAIT;
		private PrintQuality currQuality	= null;
		private MediaSizeName currMediaSizeName	= MediaSizeName.ISO_A4;
		private MediaTray currMediaTray;
		private int currUnits			= MU_INCHES;
		private Size2DSyntax customMediaSize;

		/**
		 * Field-by-field copy. The attribute values are shared immutable objects, so changes made
		 * through one printer's copy do not reach the setting it was copied from.
		 */
		Setting copy() {
			Setting s = new Setting();
			s.currentPrinter = this.currentPrinter;
			s.currOrientation = this.currOrientation;
			s.currQuality = this.currQuality;
			s.currMediaSizeName = this.currMediaSizeName;
			s.currMediaTray = this.currMediaTray;
			s.currUnits = this.currUnits;
			s.customMediaSize = this.customMediaSize;
			return s;

		}
	}
	
	/**
	 * Shared by all printers, so preview options and window bounds carry over from one preview to
	 * the next.
	 */
	private static PreviewDialogSettings prDialogSettings = new PreviewDialogSettings();
	private static int activePreviewCount = 0;
	
	private static final String jobName = "Veltera job";

	private static StreamPrintServiceFactory sps;

/**
* The default text alignment.
*/
	private final byte defaultTxtAlign = 2;
	private Events events;
/**
* The setting for this instance of the spoolPrinter
*/
	protected Setting setting;
/**
* Compatibility mode, set when the file name is PRINTER?.
*/
	private boolean rmCompat;
/**
* The alignment of the next string.
*/
	private byte nextTxtAlign = defaultTxtAlign;
/**
* The left margin.
*/
	private double leftMargin	= MARGIN_LEFT_DEF_CM * DOTxCM;
	
/**
* The top margin.
*/
	private double topMargin		= MARGIN_TOP_DEF_CM * DOTxCM;
	
/**
* The right margin.
*/
	private double rightMargin	= MARGIN_RIGHT_DEF_CM * DOTxCM;
	
/**
* The bottom margin.
*/
	private double bottomMargin	= MARGIN_BOTTOM_DEF_CM * DOTxCM;

/**
* Use the preview dialog.
*/
	private boolean preview;
/**
* Direct write on a temporary file that is then sent to the current printer.
*/
	private boolean direct;
/**
* Print on a pdf file.
*/
	private boolean pdf;
	/**
	 * Direct write through the binary stream
	 */
	private boolean binary;
/**
* The name of the pdf file or of the preview.
*/
	private String fileName;

	/**
	 * The output file to save direct write.
	 */
	private File tmpFile;
	/**
	 * The output writer to save direct write.
	 */
	private Writer out;
	/**
	 * The output binary writer to save direct write.
	 */
	private OutputStream binOut;
/**
* The list that contain all print commands.
*/
	private PrintCommandList allCommands;
/**
* The pages array used to incorporate all print commands scattered in the various pages.
*/
	private Vector pages;
	
/**
* The header of the page
*/
	private String header[];
	
/**
* The footer of the page
*/
	private String footer[];

/**
* The font used by header and footer
*/

	private Font headerFooterFont;

/**
* The object to manage the information on the automatic header and footer.
*/

	private AutoHeaderFooter aHeadFoot;

/**
* The name to show on the automatic header and footer.
*/
	private String reportName;
	
	PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
	PrintService[] services;
/**
* Printer that was selected.
*/
	protected PrintService defaultPrinter;
	
	private Font currFont = Font.decode((String)null);
	
/**
* Generic attributes table.
*/
	AttrTable genericAttrs = new AttrTable();
	
	/**
	 * -1 means no fixed line count; it is then measured from the page layout.
	 */
	private int numLines	= -1;
	
	private boolean printed;
	private boolean jobCancelled;
	
	protected AbstractGuiFactoryImpl gf;

	public static SpoolPrinter get(GuiFactory gf) {
		SpoolPrinter result;
		if (staticSetting == null)
			staticSetting = new Setting();
		// Every printer starts from a copy of the static setting, so changes made through it stay
		// with that instance.
		result = new SpoolPrinter(gf, staticSetting.copy());
		result.init();
		// The preview title and icon are shared by all printers and set only once, on first use.
		if (prDialogSettings.getTitle() == null) {
			setDialogTitle(((AbstractGuiFactoryImpl)gf).
					getCsProperty().get("veltera.print.preview.title", null));
		}
		if (prDialogSettings.getIconImage() == null) {
			LocalImage im = ((AbstractGuiFactoryImpl)gf).getPrintPreviewIconImage();
			if (im != null && im.getImage() != null) {
				prDialogSettings.setIconImage(im.getImage());
			} else {
				prDialogSettings.setIconImage(PreviewDialog.DEFAULT_ICON_IMAGE);
			}
		}
		return result;
	}
	public static SpoolPrinter get(GuiFactory gf, boolean preview, boolean direct, boolean pdf, String fileName, boolean binary) {
		return get(gf, preview, direct, pdf, fileName, binary, null);
	}
	public static SpoolPrinter get(GuiFactory gf, boolean preview, boolean direct, boolean pdf, String fileName, boolean binary, Events events) {
		SpoolPrinter result = get(gf);
		// The name PRINTER? switches on compatibility mode, which changes text alignment and
		// vertical offset.
		if ("PRINTER?".equalsIgnoreCase(fileName)) {
			result.rmCompat = true;
		}
		result.events = events;
		result.setAttrs(preview, direct, pdf, fileName, binary);
		return result;
	}
/**
* Class Constructor. Uses the setting shared by the runtime.
*/
	protected SpoolPrinter(GuiFactory gf) {
		this(gf, null);
	}
		
/**
* Class Constructor. Uses the setting specified or, if null, the one shared by the runtime.
*/
	private SpoolPrinter(GuiFactory gf, Setting s) {
		super();
		this.gf = (AbstractGuiFactoryImpl)gf;
		allCommands	= new PrintCommandList(gf);
		if (s != null) 
			setting = s;
		else {
			// Without an explicit setting the runtime-wide one is used, created and registered on
			// first use.
			s = (Setting)VelteraSystem.get(Setting.class);
			if (s == null) {
				VelteraSystem.set(Setting.class, setting = new Setting());
			} else {
				setting = s;
			}
		}
	}
	
	public void setAttrs(SpoolPrinter sp) {
		setting = sp.setting.copy();
		nextTxtAlign = sp.nextTxtAlign;
		leftMargin = sp.leftMargin;
		rightMargin = sp.rightMargin;
		topMargin = sp.topMargin;
		bottomMargin = sp.bottomMargin;
		defaultPrinter = sp.defaultPrinter;
		currFont = sp.currFont;
		// The copied font and line count are also queued as commands, so this list replays the
		// same state as the source printer.
		this.addCommand(new SetFont(gf, currFont));
		this.aset = new HashPrintRequestAttributeSet(sp.aset);
		this.genericAttrs = new AttrTable(sp.genericAttrs);
		this.numLines = sp.numLines;
		if (numLines >= 0)
			this.addCommand(new SetLinesPerPage(gf, numLines));
		
	}

	protected void setAttrs(boolean preview, boolean direct, boolean pdf, String fileName, boolean binary) {
		
		this.preview = preview;
		this.direct = direct;
		this.pdf = pdf;
		this.binary = binary;

		// A missing or empty file name falls back to velteraPrint.pdf.
		if (fileName == null || fileName.length() == 0) {
			this.fileName = "velteraPrint.pdf";
		} else {
			this.fileName = fileName;
		}
	}
	
	public void reset() {
		// Media tray and default units are kept. init puts the defaults back into the new set and,
		// since the printer was cleared, looks up the default printer again.
		aset = new HashPrintRequestAttributeSet();
		setting.currOrientation	= OrientationRequested.PORTRAIT;
		setting.currMediaSizeName	= MediaSizeName.ISO_A4;
		setting.customMediaSize = null;
		setting.currQuality		= null;

		setting.currentPrinter	= null;
		init();
	}

	protected void init() {
		aset.add(setting.currOrientation);
		aset.add(new Copies(1));
		aset.add(new JobName(jobName, null));
		if (setting.currMediaSizeName != null)
			aset.add(setting.currMediaSizeName);
		// The margins are set after the sheet size is added and before the printer lookup. The pen
		// is set last because its width depends on the chosen printer's resolution.
		setMargins(0,0,0,0,MU_CENTIMETERS);

		if (setting.currQuality != null)
			aset.add(setting.currQuality);

		services = PrintServiceLookup.lookupPrintServices(null, null);
		// The system default printer is preferred, then the first installed one; with no printers
		// it stays null.
		if (setting.currentPrinter == null) {
			setting.currentPrinter = PrintServiceLookup.lookupDefaultPrintService();
			if (setting.currentPrinter == null && services != null && services.length > 0) {
				setting.currentPrinter = services[0];
			}
		}
		defaultPrinter = setting.currentPrinter;
		setGraphPen(0, 1.0, null);
	}
	
	public void updatePrinters() {
		int		i;
		
		services = PrintServiceLookup.lookupPrintServices(null, null);
		defaultPrinter = PrintServiceLookup.lookupDefaultPrintService();
		if (defaultPrinter == null && services != null && services.length > 0) {
			defaultPrinter = services[0];
		}
		if (setting.currentPrinter != null) {
			// check current printer is still available
			for (i = 0; i < services.length; i++)
			{
				// Printers are compared by identity. If the current one is gone from the new list,
				// the default takes its place.
				if (setting.currentPrinter == services[i]) break;
			}
			if (i == services.length) {
				setting.currentPrinter = defaultPrinter;
			}
		} else {
			setting.currentPrinter = defaultPrinter;
		}
	}
	/**
	 * Returns a PostScript stream service that writes into a throwaway buffer. It lets jobs run
	 * only for measuring without reaching a real printer. The factory is looked up once and
	 * cached; null is returned when none is installed.
	 */
	private PrintService getDummyPrinter() {
		if (sps == null) {
			StreamPrintServiceFactory[] factories = 
				StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
						DocFlavor.SERVICE_FORMATTED.PAGEABLE, 
						"application/postscript");
			if (factories != null && factories.length > 0) {
				sps = factories[0];
				return sps.getPrintService(new ByteArrayOutputStream());
			} else {
				return null;
			}
		} else {
			return sps.getPrintService(new ByteArrayOutputStream());
		}

	}

	public void flush()	{
	}
	
	public void close()	{
		printAndClose();
	}
	
	/**
	 * Errors are returned, not thrown. numLines is reset so the next report measures again. A
	 * cancelled job, or a preview closed without printing, returns early, but the finally block
	 * still runs.
	 */
	public IOException printAndClose() {
		IOException result = null;
		numLines = -1;
		if (direct) {
			result = closeDirect();
		} else {
			try {
				PrinterJob pj = PrinterJob.getPrinterJob();
				pj.setPrintable(this);
				Preview p = null;				
				// jobCancelled is tested first, so a cancelled job never opens the preview.
				if (jobCancelled || preview && !(p = printPreview()).isDoPrint()) {
					return result;
				}
				if (pdf)
					printPDF();
				else if (p != null && p.isDoPdf()) {
					printPDF(p.getFilename());
				}
				else if (setting.currentPrinter != null) {
					try {
						pj.setPrintService(setting.currentPrinter);
					} catch (PrinterException e) {
						/* cannot set the print service (it probably has been removed) */
					}
					pj.print(aset);
				}
			} catch (PrinterException pe) {
				result = new IOException(""+pe);
			} catch (IOException e) {
				result = e;
			} finally {
				printed	= true;
				pages = null;
				allCommands.finalize();
				allCommands	= new PrintCommandList(gf);
			}
		}
		return result;
	}

	private static void setPrintService(PrinterJob pj, PrintService ps) {
		try {
			pj.setPrintService(ps);
		} catch (PrinterException e) {
			/* cannot set the print service: the job keeps its current one */
		}
	}
	
/**
* Add a command to the list
*/
	protected void addCommand(PrintCommand cmd) {
		allCommands.addItem(cmd);
	}
		
/**
* Print a new line and a carriage return
*/
	private void newLine() {
		addCommand(new PrintNewLine(gf));
	}
	
/**
* Print a new page
*/
	public void newPage() {
		addCommand(new SetNewPage(gf));
	}

	public void textOut(byte[] b, int offs, int len)	{
		if (direct)
			writeDirect(b);
		else {
			// In compatibility mode the alignment set by setCursor applies to this one string and
			// is then reset to the default.
			addCommand(new PrintBytes(gf, b, offs, len, rmCompat ? nextTxtAlign : defaultTxtAlign));
			nextTxtAlign = defaultTxtAlign;
		}
			
	}
/**
* Print a string with the various features specified.
*
* @param s			The string to print.
* @param x			The x position if !rpos or the current x position if rpos.
* @param y			The y position if !rpos or the current y position if rpos.
* @param w			The maximum width of the string.		
* @param rpos		True: specify relative position.		
* @param algn		The alignment of the string.
* @param ys			The vertical alignment of the string.
* @param clp		The clipping flag.
*/
	public void printAt(String s, float x, float y, float w, boolean rpos, char algn, byte ys, boolean clp) {
		if (direct)
			writeDirect(s.toCharArray());
		else {
			addCommand(new PrintAt(gf, s, x, y, w, rpos, algn, ys, clp));
		}
	}

	public void write(byte[] b, int off, int len) {
		if (direct) {
			writeDirect(b, off, len);
		} else {
			// Each byte is cast straight to a char with no charset decoding; writeBytes keeps the
			// raw bytes instead.
			char[] c = new char[len];
			for (int i = 0; i < len; i++)
				c[i] = (char)b[off + i];
			write(c, 0, len);
		}
	}
	
	public void write(byte b) {
		if (direct) 
			writeDirect(b);
		else
			write(new byte[] { b }, 0, 1);
	}
	
	public void write(int ch) {
		if (direct) 
			writeDirect(ch);
		else
			write(new char[] { (char)ch }, 0, 1);
	}
	
	public void write(byte[] b) {
		if (direct) 
			writeDirect(b);
		else
			write(b, 0, b.length);
	}

	public void write(char[] b) {
		if (direct) 
			writeDirect(b);
		else
			write(b, 0, b.length);
	}
	/**
	 * Splits text on '\n' and '\f'. Pending text is flushed as one string before the line or page
	 * command so the order is kept. For example, "AB\nC\f" gives PrintString("AB"), PrintNewLine,
	 * PrintString("C"), SetNewPage. Repeated newlines give only line commands, never empty
	 * strings.
	 */
	public void write(char[] b, int off, int len)	{

		if (direct)
			writeDirect(b, off, len);
		else {	
			// In PRINTER? compatibility mode the vertical offset is 3 instead of the default 2.
			byte yoffs = rmCompat ? (byte) 3 : defaultTxtAlign;
			StringBuffer buf = new StringBuffer();
			int   end;
			
			end = off + len;
			for (; off < end; off++) {
				switch (b[off]) {
				case eolCh:
					if (buf.length() > 0) {
						addCommand(new PrintString(gf, buf.toString(),yoffs));
						buf = new StringBuffer();
					}
					newLine();
					break;
				case eopCh:
					if (buf.length() > 0) {
						addCommand(new PrintString(gf, buf.toString(),yoffs));
						buf = new StringBuffer();
					}
					newPage();
					break;
				default:
					buf.append(b[off]);
					break;
				}
			}
			
			if (buf.length() > 0)
				addCommand(new PrintString(gf, buf.toString(),yoffs));
		}
	}

	public void writeBytes(byte[] b) throws IOException {
		writeBytes(b, 0, b.length);
	}
	/**
	 * Same line and page splitting as write(char[]), on raw bytes. '\n' and '\f' are single ASCII
	 * bytes, so comparing the bytes directly works.
	 */
	public void writeBytes(byte[] b, int off, int len) throws IOException {
		if (direct) {
			// In direct mode the bytes are decoded with the COBOL runtime encoding before they go
			// to the text writer.
			char[] chars = new String(b, off, len, CobolVar.encoding).toCharArray();
			writeDirect(chars, 0, chars.length);
		} else {	
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte yoffs = rmCompat ? (byte) 3 : defaultTxtAlign;
			int   end;
			
			end = off + len;
			for (; off < end; off++) {
				switch (b[off]) {
				case eolCh:
					if (baos.size() > 0)	{
						byte[] l = baos.toByteArray();
						addCommand(new PrintBytes(gf, l, 0, l.length, yoffs));
						baos.close();
						baos = new ByteArrayOutputStream();
					}
					newLine();
					break;
				case eopCh:
					if (baos.size() > 0)	{
						byte[] l = baos.toByteArray();
						addCommand(new PrintBytes(gf, l, 0, l.length, yoffs));
						baos.close();
						baos = new ByteArrayOutputStream();
					}
					newPage();
					break;

				default:
					baos.write(b[off]);
					break;
				}
			}
		
			if (baos.size() > 0)	{
				byte[] l = baos.toByteArray();
				addCommand(new PrintBytes(gf, l, 0, l.length, yoffs));
			}
			baos.close();
		}
	}
	
/**
* Show the print dialog and return the resulting page setup information, in inches.
*
* @return The page setup information, or an empty array if the dialog is cancelled <br>
* orientation (0 = landscape, 1 = portrait)	= 0 <br>
* page width									= 1 <br>
* page height									= 2 <br>
* top margin									= 3 <br>
* bottom margin								= 4 <br>
* left margin									= 5 <br>
* right margin									= 6
*/
	public double[] setup(double top, double bottom, double left, double right) throws IOException {
		double[] result = new double[0];
		MediaPrintableArea mpa, mpa2;
		Size2DSyntax ms;
		Object attr;
		int orientation;
		float width, height, imageableX, imageableY, 
			imageableWidth, imageableHeight;

		// The area in force before the dialog is kept so it can be put back when the dialog is
		// cancelled. The dialog is opened with an area built from the current margins.
		mpa = (MediaPrintableArea)aset.get(MediaPrintableArea.class);
		aset.add(getMediaPrintableArea(
				aset.get(OrientationRequested.class)==OrientationRequested.LANDSCAPE));
		boolean ok = setup();
		if (ok) {
			attr = aset.get(MediaPrintableArea.class);
			if (!(attr instanceof MediaPrintableArea)) return result;
			mpa2 = (MediaPrintableArea)attr;
			ms = getMediaSize();

			attr = aset.get(OrientationRequested.class);
			if (!(attr instanceof OrientationRequested)) return result;
			orientation = (attr==OrientationRequested.LANDSCAPE || 
				attr ==	OrientationRequested.REVERSE_LANDSCAPE)?0:1;
			// all data in inches!
			width		= ms.getX(MediaSize.INCH);
			height		= ms.getY(MediaSize.INCH);
			imageableX		= mpa2.getX(MediaSize.INCH);
			imageableY		= mpa2.getY(MediaSize.INCH);
			imageableWidth	= mpa2.getWidth(MediaSize.INCH);
			imageableHeight	= mpa2.getHeight(MediaSize.INCH);

			// All values are in inches. For Letter in portrait with an imageable area of 0.5, 0.5,
			// 7.5 x 10 this gives {1, 8.5, 11, 0.5, 0.5, 0.5, 0.5}. In landscape the orientation
			// is 0 and the page width and height are swapped, but the margins are still measured
			// on the unrotated sheet.
			result = new double[] {
				orientation, 
				(orientation==1)?width:height,	
				(orientation==1)?height:width,
				imageableY,
				height - imageableY - imageableHeight,
				imageableX,
				width - imageableWidth - imageableX };

			setMargins(aset);
		} else if (mpa != null)
			aset.add(mpa);
		return result;
	}

	/**
	 * Shows the printer setup dialog and update the page setup information
	 * @return true - user pushed Print; false - user pushed Cancel
	 */
	public boolean setup() {
		// The runtime keyboard buffer is switched off while the modal dialog has the keyboard and
		// switched back on right after it.
		KeyboardBuffer.setBufferOff();
		boolean result = false;
		boolean ok;
		
		PrinterJob pj = PrinterJob.getPrinterJob();
		try {
			pj.setPrintService(setting.currentPrinter);
		} catch (PrinterException e) {
			/* cannot set the print service (it probably has been removed) */
		}
		ok = pj.printDialog(aset);
		KeyboardBuffer.setBufferOn();
		// The media size chosen in the dialog is read back whether or not the dialog was
		// confirmed. The printer is taken over only on OK.
		Media msn = (Media)aset.get(Media.class);
		if (msn != null && msn instanceof MediaSizeName) {
			setting.currMediaSizeName = (MediaSizeName)msn;
			setting.customMediaSize = null;
		}
		if (ok) {
			setting.currentPrinter = pj.getPrintService();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public void setMargins(PrintRequestAttributeSet aset) {

		MediaPrintableArea mpa;
		Size2DSyntax ms;
		float width, height, left, top, 
			imageableWidth, imageableHeight, right, bottom;

		// aset must already hold a MediaPrintableArea.
		mpa = (MediaPrintableArea)aset.get(MediaPrintableArea.class);
		
		ms = getMediaSize();
			
		// all data in inches!
		width		= ms.getX(MediaSize.INCH);
		height		= ms.getY(MediaSize.INCH);
		left		= mpa.getX(MediaSize.INCH);
		top			= mpa.getY(MediaSize.INCH);
		imageableWidth	= mpa.getWidth(MediaSize.INCH);
		imageableHeight	= mpa.getHeight(MediaSize.INCH);
		right = width - imageableWidth - left;
		bottom = height - imageableHeight - top;
			
		// In landscape the sheet's left and right margins become the page's top and bottom, and
		// its bottom and top become the page's left and right.
		if (aset.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE) {
			setMargins(left, right, bottom, top, MU_INCHES);
		} else {
			setMargins(top, bottom, left, right, MU_INCHES);
		}			
	}	
	
	/**
	 * Picks the resolution with the largest dpi product. Without a printer, or when it reports
	 * none, 600 x 600 is assumed, so pen widths and pixel margins always have a divisor.
	 */
	private int[] getMaxResolution() {
		PrinterResolution[] sr = null;
		int[] resolution;
		if (setting.currentPrinter != null) {
			sr = (PrinterResolution[])setting.currentPrinter.
				getSupportedAttributeValues(PrinterResolution.class,null,null);
		}
		if (sr != null && sr.length > 0) {
			resolution = sr[0].getResolution(PrinterResolution.DPI);
			int max = resolution[0] * resolution[1];
			for (int i = 1; i < sr.length; i++) {
				int[] res = sr[i].getResolution(PrinterResolution.DPI);
				if (res[0] * res[1] > max) {
					resolution = res;
					max = res[0] * res[1];
				}
			}
		} else {
			resolution = new int[] { 600, 600 };
		}
		return resolution;
	}
	
/**
* Return the vector with information on the current printer capabilities<br>
* (0, 1) the horizontal and vertical size of the largest printable area in millimeters <br>
* (2, 3) the horizontal and vertical offset of that area in millimeters <br>
* (4, 5) the horizontal and vertical print resolution in DPI <br>
* (6) the current default unit of measure
*
* @return the vector with the information on the current printer capabilities
*/

	public int[] getCurrPrinterCapabilities() {
		// Sizes and offsets are truncated to whole millimetres, and the printer's largest
		// printable area wins. Without a printer only the units slot is filled and the rest stay
		// 0.
		int[] mediaPrintableArea;
		MediaPrintableArea[] mpas;

		mediaPrintableArea = new int[CAPSIDX_MY_SIZE];

		mediaPrintableArea[CAPSIDX_CURR_UNITS] = setting.currUnits;

		if (setting.currentPrinter != null) {
			mpas = (MediaPrintableArea[])setting.currentPrinter.
				getSupportedAttributeValues(MediaPrintableArea.class, null, null);
			if (mpas != null) {
				double max = 0;
				for (int i = 0; i < mpas.length; i++) {
					if (mpas[i] != null) {
						float x = mpas[i].getWidth(MediaPrintableArea.MM);
						float y = mpas[i].getHeight(MediaPrintableArea.MM);
						// find the biggest printable area if there are more than one
						if(x * y > max) {
							mediaPrintableArea[CAPSIDX_HOR_SIZE] = (int)x;
							mediaPrintableArea[CAPSIDX_VER_SIZE] = (int)y;
							mediaPrintableArea[CAPSIDX_HOR_OFFS] = (int)mpas[i].getX(MediaPrintableArea.MM);
							mediaPrintableArea[CAPSIDX_VER_OFFS] = (int)mpas[i].getY(MediaPrintableArea.MM);
							max = x * y;
						}
					}
				}
			}
			int[] res = getMaxResolution();
			mediaPrintableArea[CAPSIDX_HOR_RES_DPI] = res[0];
			mediaPrintableArea[CAPSIDX_VER_RES_DPI] = res[1];
		}

		return mediaPrintableArea;
	}

/**
* Return the number of printer services installed
*
* @return the number of printer services installed
*/
	public int getNoPrinters() {
		return ((services != null) ? services.length : 0);
	}
/**
* Return the number of the current selected printer.
*
* @return the number of the current selected printer
*/
	public int getCurrPrinter() {
		PrintService s = setting.currentPrinter;
		// services must have been looked up, as init does. -1 is returned when the current printer
		// is not in the list.
		for (int i = 0; i < services.length; i++)
			if (services[i].equals(s)) return i;
		return -1;
	}
	
/**
* Return the current selected printer service.
*
* @return the current selected printer service
*/
	public PrintService getCurrPrintService() {
		return setting.currentPrinter;
	}

/**
* Return the number of the printer having the name name specified.
*
* @return the printer number or -1
*/
	public int getPrinterNumber(String s) {
		for (int i = 0; i < services.length; i++) 
			if (services[i].getName().equals(s)) return i;
		return -1;
	}

/**
* Set the printer that has the number nr.
*
* @return true if the operation is successful, false otherwise.
*/
	public boolean setPrinter(int nr) {
		if (nr>=0 && nr < services.length) {
			setting.currentPrinter = services[nr];
			// A new printer can fit a different number of lines, so the line count is cleared.
			numLines = -1;
			return true;
		}
		return false;
	}

/**
* Set the printer that has the name s
*
* @return true if the operation is successful, false otherwise.
*/
	public boolean setPrinter(String s) {
		return setPrinter(getPrinterNumber(s));
	}
	
/**
* Set the orientation of the output.
*
* @param or The orientation, can be one of OR_PORTRAIT, OR_LANDSCAPE, OR_REVERSE_PORTRAIT, OR_REVERSE_LANDSCAPE
*/
	public void setOrientation(int or) {
		switch (or) {
		case OR_DEFAULT:
			break;
		case OR_PORTRAIT:
			aset.add(setting.currOrientation = OrientationRequested.PORTRAIT);
			break;
		case OR_LANDSCAPE:
			aset.add(setting.currOrientation = OrientationRequested.LANDSCAPE);
			break;
		case OR_REVERSE_PORTRAIT:
			aset.add(setting.currOrientation = OrientationRequested.REVERSE_PORTRAIT);
			break;
		case OR_REVERSE_LANDSCAPE:
			aset.add(setting.currOrientation = OrientationRequested.REVERSE_LANDSCAPE);
			break;
		}
	}

/**
 * Get output orientation.
 *  
 * @return OR_PORTRAIT, OR_LANDSCAPE,
 * 		OR_REVERSE_PORTRAIT, OR_REVERSE_LANDSCAPE
 */
	public int getOrientation()	{
		if (setting.currOrientation == OrientationRequested.LANDSCAPE)
			return OR_LANDSCAPE;
		if (setting.currOrientation == OrientationRequested.REVERSE_LANDSCAPE)
			return OR_REVERSE_LANDSCAPE;
		if (setting.currOrientation == OrientationRequested.REVERSE_PORTRAIT)
			return OR_REVERSE_PORTRAIT;
		return OR_PORTRAIT;
	}

/**
* Set the quality of the output.
*
* @param qu The quality.
*/
	public void setQuality(int qu) {
		switch (qu) {
		case QU_UNKNOWN:
			break;
		case QU_HIGH:
			aset.add(setting.currQuality = PrintQuality.HIGH);
			break;
		case QU_MEDIUM:
			aset.add(setting.currQuality = PrintQuality.NORMAL);
			break;
		case QU_LOW:
		// Low and draft both map to DRAFT, so getQuality reports QU_DRAFT for either.
		case QU_DRAFT:
			aset.add(setting.currQuality = PrintQuality.DRAFT);
			break;
		}
	}

/**
 * Get output quality.
 *  
 * @return QU_HIGH, QU_MEDIUM, QU_DRAFT, QU_UNKNOWN
 */
	public int getQuality()	{
		// Read from aset, so a value chosen in the print dialog is included.
		PrintQuality pq = (PrintQuality)aset.get(PrintQuality.class);
		if (pq == PrintQuality.HIGH)
			return QU_HIGH;
		if (pq == PrintQuality.NORMAL)
			return QU_MEDIUM;
		if (pq == PrintQuality.DRAFT)
			return QU_DRAFT;
		return QU_UNKNOWN;
	}
	
/**
* Get the name of a printer the idx specified.
*
* @param idx The index of the printer.
*/

	public String getPrinterName(int idx) {
		if (idx >= 0 && services != null && idx < services.length) 
			return services[idx].getName();
		return "";
	}

/**
* Get the URI of a printer the idx specified.
*
* @param idx The index of the printer.
*/

	public String getPrinterURI(int idx) {
		if (idx >= 0 && services != null && idx < services.length) {
			PrintServiceAttribute psa = 
				services[idx].getAttribute(PrinterURI.class);
			if (psa != null)
				return psa.toString();
			else
				return "";
		}
		return "";
	}

/**
 * Return the color support of the printer specified
 * @param idx The number of the printer
 * @return CO_MONOCHROME, CO_COLOR, CO_UNKNOWN
 */
	public int getColorSupport(int idx)	{
		if (idx >= 0 && services != null && idx < services.length) {
			PrintServiceAttribute psa = 
							services[idx].getAttribute(ColorSupported.class);
			if(psa != null) {
				if(psa == ColorSupported.SUPPORTED)
					return CO_COLOR;
				else
					return CO_MONOCHROME;
			} else
				return CO_UNKNOWN;
		}
		return CO_UNKNOWN;
	}

/**
* Set the chromaticity of the output.
*
* @param co The chromaticity, can be CO_COLOR or CO_MONOCHROME
*/
	public void setChromaticity(int co) {
		switch (co) {
		case CO_UNKNOWN:
			break;
		case CO_MONOCHROME:
			aset.add(Chromaticity.MONOCHROME);
			break;
		case CO_COLOR:
			aset.add(Chromaticity.COLOR);
			break;
		}
	}

/**
* Return the current chromaticity of the output
*
* @return The chromaticity of the output, can be one of CO_MONOCHROME, CO_COLOR, CO_UNKNOWN
*/
	public int getChromaticity() {
		Chromaticity chro = (Chromaticity)aset.get(Chromaticity.class);
		if(chro == Chromaticity.COLOR) return CO_COLOR;
		else if(chro == Chromaticity.MONOCHROME) return CO_MONOCHROME;
		else return CO_UNKNOWN;
	}


/**
 * Return the current orientation of the output
 *
 * @return The current orientation of the output, 
 * 	can be one of OR_PORTRAIT, OR_REVERSE_PORTRAIT,
 *  OR_LANDSCAPE, OR_REVERSE_LANDSCAPE, OR_DEFAULT
 */
 	public int getCurrOrientation() {
 		// aset is the source here, since the dialog may have changed the orientation. The setting
 		// is overwritten with whatever aset holds, including null when none is set.
 		setting.currOrientation = (OrientationRequested) aset.get(OrientationRequested.class);
		if (setting.currOrientation != null) {
			if(setting.currOrientation == OrientationRequested.PORTRAIT)
				return OR_PORTRAIT;
			else if (setting.currOrientation == OrientationRequested.LANDSCAPE)
				return OR_LANDSCAPE;
			else if (setting.currOrientation == OrientationRequested.REVERSE_PORTRAIT)
				return OR_REVERSE_PORTRAIT;
			else if (setting.currOrientation == OrientationRequested.REVERSE_LANDSCAPE)
				return OR_REVERSE_LANDSCAPE;
		}
		return OR_DEFAULT;
	}


/**
* Set the collation of the output job. If collation is set, when printing more
* than 1 copy of the output all the pages are printed sequentially (i.e. page 1,2,3 :
* 1,2,3,1,2,3,...1,2,3). If the collation is cleared all the number of a particular
* page are printed together (i.e. page 1,2,3 :
* 1,1,1,...,2,2,2,...,3,3,3). 
*
* @param cl The collation.
*/
	public void setCollate(int cl) {
		switch (cl) {
		case CL_UNCOLLATED:
			aset.add(SheetCollate.UNCOLLATED);
			break;
		case CL_COLLATED:
			aset.add(SheetCollate.COLLATED);
			break;
		}
	}

/**
 * Get the current collation.
 *
 * @return CL_UNCOLLATED, CL_COLLATED
 */
	public int getCollate() {
		SheetCollate sc = (SheetCollate)aset.get(SheetCollate.class);
		if (sc != null && 
			( SheetCollate.COLLATED.equals(sc)) )
			return CL_COLLATED;
		// With no collation set, uncollated is reported.
		return CL_UNCOLLATED;
	}

/**
* Get the number of copies of the output.
*
* @return The number of copies of the job.
*/

	public int getCurrCopies()	{
		Copies c = (Copies)aset.get(Copies.class);
		if (c != null) {
			return c.getValue();
		}
		// 0 means no Copies attribute; init always adds Copies(1).
		return 0;
	}

/**
* Set the number of copies of the output.
*
* @param n The number of copies.
*/

	public void setCurrCopies(int n) {
		aset.add(new Copies(n));
	}

/**
* Return if the current printer can support duplex printing
*
* @return true if the printer can support duplex printing, false otherwise
*/
	public boolean hasDuplexPrinting() {
		if (setting.currentPrinter != null &&
				(setting.currentPrinter.isAttributeValueSupported(Sides.DUPLEX, null, null)||
				setting.currentPrinter.isAttributeValueSupported(Sides.TUMBLE, null, null)))
			return true;
		return false;
	}
/**
* Set the duplex printing method for the printer
*
* @param dp The duplex printing method, as DUPLEX_SIMPLEX, 
* DUPLEX_VERTICAL, DUPLEX_HORIZONTAL
*/

	public void setDuplexPrinting(int dp) {
		switch (dp) {
		case DUPLEX_UNSET:
			break;
		case DUPLEX_SIMPLEX:
			aset.add(Sides.ONE_SIDED);
			break;
		case DUPLEX_VERTICAL:
			// Sides.DUPLEX is two-sided on the long edge and Sides.TUMBLE two-sided on the short
			// edge.
			aset.add(Sides.DUPLEX);
			break;
		case DUPLEX_HORIZONTAL:
			aset.add(Sides.TUMBLE);
			break;
		}
	}

/**
* Get the duplex printing method of the printer
*
* @return as DUPLEX_SIMPLEX, 
* DUPLEX_VERTICAL, DUPLEX_HORIZONTAL, DUPLEX_UNSET
*/

	public int getDuplexPrinting() {
		Attribute sd = aset.get(Sides.class);
		if (sd == Sides.DUPLEX) {
			return DUPLEX_VERTICAL;
		} 
		if (sd == Sides.TUMBLE) {
			return DUPLEX_HORIZONTAL;
		}
		if (sd == Sides.ONE_SIDED) {
			return DUPLEX_SIMPLEX;
		}
		return DUPLEX_UNSET;
	}
/**
* Check if the printer specified is the default printer.
*
* @param idx The index of the printer.
* @return true if it is the default printer, false otherwise
*/

	public boolean isPrinterDefault(int idx) {
		boolean result;
		try {
			// A missing default printer or a bad index gives false.
			result = defaultPrinter.equals(services[idx]);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	protected Font getFont(Map attrs) {
		return new Font(attrs);
	}
	protected Font getFont(int fontId) {
		// The font id is looked up through the client; an unknown id gives null.
		LocalFontCmp lfcmp = (LocalFontCmp)gf.getClient().getId(fontId);
		if (lfcmp != null) {
			return lfcmp.getFont();
		}	
		return null;
	}
/**
* Setup the font attributes specified and get all the default font attributes,
* measured through a dummy print job.
*
* @param attrs The attribute list (key and value).
* @return A java Hashtable of the font attributes.
*/

	public Hashtable getFontMetrics(Hashtable attrs)	{
		final Hashtable result;
		final Font font;
		final PrinterJob pj = PrinterJob.getPrinterJob();
		
		if (attrs != null) {			
			font = getFont(FontAttribute.convertToTextAttributes(attrs));
		}
		else font = currFont;
		result = FontAttribute.convertFromTextAttributes(font.getAttributes()); 
		if (result.get(FontAttribute.FAMILY) == null) {
			result.put(FontAttribute.FAMILY, font.getFamily());		// The generic font family name if present
		}
		if (result.get(FontAttribute.SIZE) == null) {
			result.put(FontAttribute.SIZE, new Float(font.getSize()));					// Font size
		}
		// Font metrics are taken from the Graphics of a real print job, so they are on the
		// printer's scale rather than the screen's. The callback runs once, stores the values,
		// cancels the job and ends it.
		class Dummy implements Printable {
			@Override
			public int print(Graphics g, 
					PageFormat pf, int pageIndex) {
				
				Graphics2D g2d = (Graphics2D) g;

				g2d.setFont(font);
				FontMetrics fm = g2d.getFontMetrics();
				
				// A font is reported as fixed pitch when 'W' and 'i' have the same width.
				if(fm.charWidth('W') == fm.charWidth('i'))	{
					result.put(FontAttribute.PITCHFIXED,FontAttribute.PITCHFIXED_ON); // Pitch of the first font
				}
				
				FontRenderContext frc = g2d.getFontRenderContext();
				TextLayout lo = new TextLayout("xxxxxxxxxx", g2d.getFont(), frc);
				result.put(FontAttribute.ASCENT, new Float(lo.getAscent()));	// Ascent of the font
				result.put(FontAttribute.DESCENT, new Float(lo.getDescent()));	// Descent of the font
				result.put(FontAttribute.LEADING, new Float(lo.getLeading()));	// Leading of the font
				// The average width is the advance of ten 'x' characters divided by 10; an advance
				// of 60 pt gives 6.0.
				result.put(FontAttribute.AVEWIDTH, new Float((lo.getAdvance()/10.0f)));	// Average char width
											
				result.put(FontAttribute.MAXWIDTH, new Float(fm.getMaxAdvance()));			// Maximum char width
						
				pj.cancel();
				
				return Printable.NO_SUCH_PAGE;
			}

		}
		Dummy d = new Dummy();
		PrintService dummyPrinter = getDummyPrinter();
		pj.setPrintable(d);
		try {
			setPrintService(pj, dummyPrinter);
			// Cancelling from inside the callback ends the job with a PrinterException; that is
			// the expected way out. The metric entries are present only if the job reached the
			// callback.
			pj.print(aset);
		} catch (PrinterException e) {
			/* the job is cancelled once the values are collected */
		}

		return result;
	}
	
/**
* Set the font and the attributes with the values specified.
*
* @param attrs A java Map that specifies the attributes of the font. 
*/

	public void setFont(Map attrs) {
		if (attrs == null) {
			currFont = Font.decode((String)null);
		}
		addCommand(new SetFont(gf, currFont = getFont(attrs)));
	}
	public void setFont(int fontId) {
		if (fontId == 0) {
			currFont = Font.decode((String)null);
		} else {
			currFont = getFont(fontId);
		}
		addCommand(new SetFont(gf, currFont));
	}

/**
* Set the color of the font in the RGB format.
*    
* @param red	The level of red where the maximum value is 255 (0xff).
* @param green	The level of green where the maximum value is 255 (0xff).
* @param blue	The level of blue where the maximum value is 255 (0xff).
*/

	public void setColor(int red, int green, int blue, int alpha)
	{
		addCommand(new SetColor(gf, new Color(red, green, blue, alpha)));
	}
  
/**
* Set the background color in the RGB format.
*  
* @param red	The level of red where the maximum value is 255 (0xff).
* @param green	The level of green where the maximum value is 255 (0xff).
* @param blue	The level of blue where the maximum value is 255 (0xff).
*/

	public void setBackground(int red, int green, int blue, int alpha)
	{
		// White or a fully transparent colour is sent as a null background, which means no
		// background.
		if ((red == 255 && green == 255 && blue == 255) || alpha == 0)
			addCommand(new SetBackground(gf, (Color)null));
		else
			addCommand(new SetBackground(gf, new Color(red, green, blue, alpha)));
	}

/**
* Set the number of lines per page for printing.
*  
* @param lines Number of lines per page	
*/

	public void setLinesPerPage(int lines)	{
		if (lines == 0) {
			// numLines is cleared before measuring so getPageLayout does not return the old value.
			// Afterwards it stays -1: the measured count goes only into the command.
			numLines = -1;
			lines = getPageLayout(null).y;
		} else 
			numLines = lines;
		
		addCommand(new SetLinesPerPage(gf, lines));
	}
	
/**
* Draw a bitmap on the page.
*
* @param imageId The image handle.
* @param row The row when you want to place the bitmap.
* @param col The column when you want to place the bitmap.
* @param locType The unit of measure of the row and col parameters. It can be any of the MU_* types or 0 for the current default unit.
* @param height The height of the bitmap.
* @param width The width of the bitmap.
* @param sizeType The unit of measure of the height and width parameters. It can be any of the MU_* types or 0 for the current default unit.
*/

	public void printBitmap(int imageId, double row, double col, int locType, double height, double width, int sizeType) {
		// Image handle 0 means no image and is ignored.
		if (imageId == 0) return;
		boolean locCells = false, sizeCells = false;
		if (locType == MU_DEFAULT) {
			locType = setting.currUnits;
		}
		switch (locType) {
		case MU_CELLS:
			locCells = true;
			break;
		case MU_INCHES:
			// Inches and centimetres become points, at 72 per inch. Cell values stay as given and
			// are flagged, so the command converts them.
			col		*= DOTxINCH;
			row	*= DOTxINCH;
			break;
		case MU_CENTIMETERS:
			col		*= DOTxCM;
			row	*= DOTxCM;
			break;
		case MU_PIXELS:
			break;
		default:
			System.err.println("printBitmap:Type "+
					locType+" not supported!");
			break;
		}
		if (sizeType == MU_DEFAULT) {
			sizeType = setting.currUnits;
		}
		switch (sizeType) {
		case MU_CELLS:
			sizeCells = true;
			break;
		case MU_INCHES:
			width	*= DOTxINCH;
			height	*= DOTxINCH;
			break;
		case MU_CENTIMETERS:
			width	*= DOTxCM;
			height	*= DOTxCM;
			break;
		case MU_PIXELS:
			break;
		default:
			// A zero width or height skips the message.
			if (width != 0 && height != 0)
				System.err.println("printBitmap:Type "+
						sizeType+" not supported!");
			break;
		}
		addCommand(new PrintBitmap(gf, allCommands.locHandles, imageId,
				row, col, locCells, height, width, sizeCells));	
	}
	
/**
* Draw a graph on the page.
*
* @param shape The shape of the graph.
* @param startX The x position of the starting location of the graph.
* @param startY The y position of the starting location of the graph.
* @param stopX The x position of the ending location of the graph.
* @param stopY The y position of the ending location of the graph.
* @param type The unit of measure. It can be any of the MU_* types or 0 for the current default unit.
*/

	public void drawGraph(int shape, double startX, double startY, double stopX, double stopY, int type) {
		boolean cells = false;
		
		if (type == MU_DEFAULT) {
			type = setting.currUnits;
		}
		switch (type) {
		case MU_CELLS:
			cells = true;
			break;
		case MU_INCHES:
			startX		*= DOTxINCH;
			startY		*= DOTxINCH;
			stopX		*= DOTxINCH;
			stopY		*= DOTxINCH;
			break;
		case MU_CENTIMETERS:
			startX		*= DOTxCM;
			startY		*= DOTxCM;
			stopX		*= DOTxCM;
			stopY		*= DOTxCM;
			break;
		case MU_PIXELS:
			break;
		// Absolute units are measured from the sheet edge and are turned into positions relative
		// to the margins. For example, 1 in with a 0.5 in left margin gives 72 - 36 = 36 pt.
		case MU_INCHES_ABS:
			startX		= (startX * DOTxINCH) - leftMargin;
			startY		= (startY * DOTxINCH) - topMargin;
			stopX		= (stopX * DOTxINCH) - leftMargin;
			stopY		= (stopY * DOTxINCH) - topMargin;
			break;
		case MU_CENTIMETERS_ABS:
			startX		= (startX * DOTxCM) - leftMargin;
			startY		= (startY * DOTxCM) - topMargin;
			stopX		= (stopX * DOTxCM) - leftMargin;
			stopY		= (stopY * DOTxCM) - topMargin;
			break;
		default:
			System.err.println("drawGraph:Type "+
					type+" not supported!");
			break;
		}
		addCommand(new DrawGraph(gf, shape, startX, startY, stopX, stopY, cells));
	}
/**
* Set the cursor to be the current position and returns the old position for further operations.
*
* @param startX The x position of the new cursor location.
* @param startY The y position of the new cursor location.
* @param stopX Receives in [0] the x position of the previous cursor location.
* @param stopY Receives in [0] the y position of the previous cursor location.
* @param type The unit of measure. It can be any of the MU_* types or 0 for the current default unit.
* @param shape 0 to move the cursor, otherwise the last cursor position is only returned.
* @param txtAlign The alignment of the next string, 0 for the default.
*/
	public void setCursor(double startX, double startY, double[] stopX, double[] stopY, int type, int shape, byte txtAlign) {
		boolean cells = false;
		if (txtAlign == 0)
			nextTxtAlign = defaultTxtAlign;
		else
			nextTxtAlign = (txtAlign == 0) ?
				defaultTxtAlign : txtAlign;
		if (type == MU_DEFAULT) {
			type = setting.currUnits;
		}
		switch (type) {
		case MU_CELLS:
			cells = true;
			break;
		case MU_INCHES:
			startX		*= DOTxINCH;
			startY		*= DOTxINCH;
			break;
		case MU_CENTIMETERS:
			startX		*= DOTxCM;
			startY		*= DOTxCM;
			break;
		case MU_PIXELS:
			break;
		case MU_INCHES_ABS:
			startX		= (startX * DOTxINCH) - leftMargin;
			startY		= (startY * DOTxINCH) - topMargin;
			break;
		case MU_CENTIMETERS_ABS:
			startX		= (startX * DOTxCM) - leftMargin;
			startY		= (startY * DOTxCM) - topMargin;
			break;
		default:
			System.err.println("setCursor:Type "+
					type+" not supported!");
			break;
		}
		boolean prevCells;
		// A shape of 0 moves the cursor; any other value only reports the last position without
		// adding a command.
		if (shape == 0) {
			SetCursor cmd;
			addCommand(cmd = new SetCursor(gf, startX, startY, cells));
			stopX[0] = cmd.getPrevX();
			stopY[0] = cmd.getPrevY();
			prevCells = cmd.getPrevCells();
		} else {
			stopX[0] = SetCursor.getLastX();
			stopY[0] = SetCursor.getLastY();
			prevCells = SetCursor.getLastCells();
		}
		// The previous position is converted back only when neither the new nor the previous
		// position is in cells; cell positions are returned as stored.
		if (!(cells|prevCells))
		switch (type) {
		case MU_CELLS:
			cells = true;
			break;
		case MU_INCHES:
			stopX[0] /= DOTxINCH;
			stopY[0] /= DOTxINCH;
			break;
		case MU_CENTIMETERS:
			stopX[0] /= DOTxCM;
			stopY[0] /= DOTxCM;
			break;
		case MU_PIXELS:
			break;
		case MU_INCHES_ABS:
			stopX[0] /= DOTxINCH;
			stopY[0] /= DOTxINCH;
			stopX[0] += leftMargin;
			stopY[0] += topMargin;
			break;
		default:
			System.err.println("setCursor2:Type "+
					type+" not supported!");
			break;
		}
	}
	
	/**
	* Set the graph pen info to permit ruled lines and boxes using points.
	*
	* @param style The style of the graph.
	* @param width The width of the graph.
	* @param color Color
	*/
		
		public void setGraphPenPt(int style, double width, Color color) {
			addCommand(new SetGraphPen(gf, style, width, color));
		}
	/**
	* Set the graph pen info to permit ruled lines and boxes, with the width in printer dots.
	*
	* @param style The style of the graph.
	* @param width The width of the graph.
	* @param color Color
	*/
		
		public void setGraphPen(int style, double width, Color color) {
			int[] res = getMaxResolution();
			// Converts a pen width given in printer dots into points at the printer's highest
			// resolution. At 600 x 600 dpi a width of 1 becomes 72 / 600 = 0.12 pt, and a width of
			// 5 becomes 0.6 pt.
			width = width * DOTxINCH / Math.sqrt(res[0] * res[1]);
			setGraphPenPt(style, width, color);
		}
	/**
	* Set the graph brush info for filling the closed shapes.
	*
	* @param style The style of the graph.
	* @param color Color
	*/
		
		public void setGraphBrush(int style, Color color) {
			addCommand(new SetGraphBrush(gf, style, color));
		}
	
/**
* Set the data columns.
*
* @param cols The column positions.
*/
	public void setDataColumns(int[] cols) {
		addCommand(new SetDataColumns(gf, cols));
	}
/**
* Set the page columns.
*
* @param pComma The decimal point flag.
* @param start The initial length to start the column.
* @param indent The indent of the text inserted in the column.
* @param separation The separation between all the columns.
* @param fontId The font of the columns.
* @param unit The type of unit used to calculate the values.
* @param align The alignment.
* @param transparency The transparency of the area between the columns.
*/
	public void setPageColumn(boolean pComma, double start, double indent, double separation, 
								int fontId, int unit, char align, boolean transparency) {
		addCommand(new SetPageColumns(gf, pComma, start, indent, separation, getFont(fontId),
								unit, align, transparency));
	}
	
/**
* Free the page columns
*/
	public void clearPageColumn() {
		addCommand(new SetPageColumns(gf));
	}
	
/**
* Calculate the number of rows and columns of the page layout.
*
* @param attrs The attribute list (key and value).
*/
	public Point getPageLayout(Map attrs) {
		final Font font;
		final PrinterJob pj = PrinterJob.getPrinterJob();
		if (attrs != null) {
			font = getFont(attrs);
		}
		else font = currFont;
		// Rows are the imageable height divided by the line height of "0", and columns are the
		// imageable width divided by its advance, both truncated. For 540 x 720 pt with an advance
		// of 7.2 and a height of 14.4 this gives 75 columns and 50 rows.
		class Dummy implements Printable {
			Point result = new Point();

			public int print(Graphics g, 
					PageFormat pf, int pageIndex) {
				Graphics2D g2d = (Graphics2D) g;

				final String TEST_STRING	= "0";
				
				FontRenderContext frc = g2d.getFontRenderContext();	
				TextLayout layout = new TextLayout(TEST_STRING, 
						(font == null) ? g2d.getFont() : font, frc);
				float	height	= layout.getAscent() + layout.getDescent() + layout.getLeading();
				float	width	= layout.getAdvance();
													
				result.y	= (int) (pf.getImageableHeight()/height);
				result.x	= (int) (pf.getImageableWidth()/width);

				pj.cancel();

				return Printable.NO_SUCH_PAGE;
			}

		}
		Dummy d = new Dummy();
		pj.setPrintable(d);
		try {
			// The current printer is used here, not the stream service, so the count follows that
			// printer's page format.
			setPrintService(pj, setting.currentPrinter);
			pj.print(aset);
		} catch (PrinterException e) {
			/* the job is cancelled once the values are collected */
		}
		// An explicit lines-per-page value always wins over the measured row count.
		if (numLines >= 0)
			d.result.y = numLines;

		return d.result;
	}
	
/**
* Set the margins of the page.
*
* @param top The top margin.
* @param bottom The bottom margin.
* @param left The left margin.
* @param right The right margin.
* @param type It is the unit of measure to apply on the numbers. It can be any of the MU_* types or 0 for the current default unit.
*/

	public void setMargins(double top, double bottom, double left, double right, int type) {

		// The sheet size must be known before any area can be computed. Every caller that changes
		// the size has to update the setting first.
		Size2DSyntax size = getMediaSize();
		MediaPrintableArea mpa = null;
		if (size == null) {
			System.err.println("MediaSize missing!");
			return;
		}
		if (type == MU_DEFAULT) {
			type = setting.currUnits;
		}
		// Negative margins keep the current value and zero sets the margin to zero. The area is
		// stored in aset, and the same margins are kept in points for positioning.
		switch (type) {
		case MU_DEFAULT:
			setMargins(MARGIN_TOP_DEF_CM,MARGIN_BOTTOM_DEF_CM,MARGIN_LEFT_DEF_CM,MARGIN_RIGHT_DEF_CM,MU_CENTIMETERS);
			break;
		// Pixel margins are divided by the printer dpi to get inches and then fall through to the
		// inch case. For example, 300 px at 600 dpi gives 0.5 in, stored as 36 pt.
		case MU_PIXELS:
			int[] res = getMaxResolution();
			if (top > 0) top /= res[1];
			if (bottom > 0) bottom /= res[1];
			if (left > 0) left /= res[0];
			if (right > 0) right /= res[0];
			/* no break */
		case MU_INCHES:
			if (top == 0.0) top = 0;
			else if (top<0) top = topMargin / DOTxINCH;
			if (bottom == 0.0) bottom = 0;
			else if (bottom<0) bottom = bottomMargin / DOTxINCH;
			if (left == 0.0) left = 0;
			else if (left<0) left = leftMargin / DOTxINCH;
			if (right == 0.0) right = 0;
			else if (right<0) right = rightMargin / DOTxINCH;

			// A report preview always gets the whole sheet as printable area; its margins are
			// applied later by setReportMargins.
			if (isReportPreview()) {
				mpa	= new MediaPrintableArea(
						0,
						0,
						size.getX(MediaSize.INCH),
						size.getY(MediaSize.INCH),
						MediaSize.INCH);
			} else {
				mpa	= new MediaPrintableArea(
						(float)left,
						(float)top,
						(float)(size.getX(MediaSize.INCH) 
								- left - right),
						(float)(size.getY(MediaSize.INCH) 
								- top - bottom),
						MediaSize.INCH);
			}
			leftMargin = left * DOTxINCH;
			topMargin = top * DOTxINCH;
			rightMargin = right * DOTxINCH;
			bottomMargin = bottom * DOTxINCH;
			break;
		case MU_CENTIMETERS:
			if (top == 0.0) top = 0;
			else if (top<0) top = topMargin / DOTxCM;
			if (bottom == 0.0) bottom = 0;
			else if (bottom<0) bottom = bottomMargin / DOTxCM;
			if (left == 0.0) left = 0;
			else if (left<0) left = leftMargin / DOTxCM;
			if (right == 0.0) right = 0;
			else if (right<0) right = rightMargin / DOTxCM;
			if (isReportPreview()) {
				mpa	= new MediaPrintableArea(
						0,
						0,
						size.getX(MediaSize.MM),
						size.getY(MediaSize.MM),
						MediaSize.MM);
			} else {
				// MediaPrintableArea is built in millimetres, so centimetres are multiplied by 10.
				// On A4 with 1 cm left and right this gives x = 10 mm and width = 210 - 20 = 190
				// mm; the stored left margin becomes about 28.35 pt.
				mpa	= new MediaPrintableArea(
						(float)(left * 10.0),
						(float)(top * 10.0),
						(float)(size.getX(MediaSize.MM) 
								- (left + right) * 10.0),
						(float)(size.getY(MediaSize.MM) 
								- (top + bottom) * 10.0),
						MediaSize.MM);
			}
			leftMargin = left * DOTxCM;
			topMargin = top * DOTxCM;
			rightMargin = right * DOTxCM;
			bottomMargin = bottom * DOTxCM;
			break;
		default:
			System.err.println("setMargins:Type "+
					type+" not supported!");
			break;
		}		


		if (mpa != null) aset.add(mpa);
		
	}	
	
	public boolean isReportPreview() {
		return events != null;
	}
/**
* Get the margins already set.
*
* @param type It is the unit of measure to apply on the numbers. It can be any of the MU_* types.
* @return A vector containing the margins <br>
* top		= margin[0] <br>
* bottom	= margin[1] <br>
* left	    = margin[2] <br>
* right	    = margin[3]  
*/

	public double[] getMargins(int type) {
		double[] margins;
		margins = new double[4];
			
		switch (type) {
		case MU_INCHES:
			margins[0] = topMargin / DOTxINCH;
			margins[1] = bottomMargin / DOTxINCH;
			margins[2] = leftMargin / DOTxINCH;
			margins[3] = rightMargin / DOTxINCH;
			break;
		case MU_CENTIMETERS:
			margins[0] = topMargin / DOTxCM;
			margins[1] = bottomMargin / DOTxCM;
			margins[2] = leftMargin / DOTxCM;
			margins[3] = rightMargin / DOTxCM;
			break;
		case MU_PIXELS:
			margins[0] = topMargin;
			margins[1] = bottomMargin;
			margins[2] = leftMargin;
			margins[3] = rightMargin;
			break;
		default:
			System.err.println("getMargins:Type "+
					type+" not supported!");
			break;
		}
		
		return margins;
	}
/**
* Set the default measurement units for the current job
*
* @param units this is the type of the unit to apply. It can be MU_CELLS or MU_INCHES or MU_CENTIMETERS or MU_PIXELS
*/

	public void setDefaultUnits(int units) {
		switch (units) {
		case MU_CELLS:
		case MU_INCHES:
		case MU_CENTIMETERS:
		case MU_PIXELS:
			setting.currUnits = units;
			break;
		default:
			break;
		}
	}
	 
/**
 * Set Job Name. The first character of out selects the output:
 * P for a pdf file, V for the preview, S for the printer.
 * 
 * @param s Job Name
 * @param out The output type
 */
	public void setJobName(String s, String out) {
		String jn;
	// A blank name restores the default job name and ignores out. 'P' and 'V' also use the job
	// name as the file name, and 'S' selects the printer by setting the name to PRINTER?.
	if (s != null && (jn = s.trim()).length() > 0) {
		aset.add(new JobName(jn, null));
		if (out != null && out.length() > 0) {
			char c = Character.toUpperCase(out.charAt(0));
			if (c == 'P') {
				pdf = true;
				preview = false;
				fileName = jn;
			} else if (c == 'V') {
				preview = true;
				pdf = false;
				fileName = jn;
			} else if (c == 'S') {
				preview = false;
				pdf = false;
				fileName = "PRINTER?";
			}
		}
	} else
		aset.add(new JobName(jobName, null));
}
	
	public String getJobName() {
		JobName jn = (JobName) aset.get(JobName.class);
		if (jn != null)  return jn.getValue();
		return jobName;
	}

	 
	
/**
 * Set the print paper size for the next print job
 * 
 * @param n is the ordinal paper size
 */
         
	public boolean setMediaSize(int n)
	{
		if (n > 0 && n < mediaSizes.length && mediaSizes[n] != null) {
			setting.currMediaSizeName = mediaSizes[n];
			aset.add(setting.currMediaSizeName);
			// The new size must be stored before setMargins, which reads it, so the printable area
			// is recomputed for the new sheet with the same margins.
			setMargins(topMargin / DOTxINCH, bottomMargin / DOTxINCH, 
					leftMargin / DOTxINCH, rightMargin / DOTxINCH, MU_INCHES);
			setting.customMediaSize = null;
			return true;
		}
		return false;
	}
	public void setCustomMediaSize(float x, float y, int type) {
		int u;
		switch(type) {
		case MU_PIXELS:
			return;
		case MU_CELLS:
			return;
		case MU_INCHES: 
			u = MediaSize.INCH;
			break;
		case MU_CENTIMETERS: 
			// Centimetres are stored as millimetres; 21 x 29.7 cm becomes 210 x 297 mm. Pixels and
			// cells cannot describe a sheet and are ignored.
			x *= 10;
			y *= 10;
			u = MediaSize.MM;
			break;
		default:
			return;
		}
		setting.customMediaSize = new MyMediaSize(x, y, u); 
		// The named size is removed so getMediaSize falls back to the custom size.
		if (setting.currMediaSizeName != null) {
			aset.remove(setting.currMediaSizeName);
			setting.currMediaSizeName = null;
		}
		setMargins(topMargin / DOTxINCH, bottomMargin / DOTxINCH, 
				leftMargin / DOTxINCH, rightMargin / DOTxINCH, MU_INCHES);
	}

   public void setCurrPrinter(PrintService ps) {
	   setting.currentPrinter = ps;
   }

   /**
    * Unlike setMediaSize(int), the printable area is not recomputed here.
    */
   public void setMediaSize(MediaSizeName mediaSize) {
	   setting.currMediaSizeName = mediaSize;
	   aset.add(setting.currMediaSizeName);
	   setting.customMediaSize = null;
   }
   public int getCurrMediaSize() {
	   if (setting.currMediaSizeName != null) {
		   for (int i = 0; i < mediaSizes.length; i++) {
			   if (setting.currMediaSizeName == mediaSizes[i]) 
				   return i;
		   }
	   } else if (setting.customMediaSize != null) {
		   return 9999;
	   }
	   return -1;
   }
   public Size2DSyntax getCurrMediaSize2D() {
	   if (setting.currMediaSizeName != null) {
			return MediaSize.getMediaSizeForName(setting.currMediaSizeName);
	   } else {
		   return setting.customMediaSize;
	   }
   }
   
  private int getMediaSize(MediaSizeName s) {
	   int index;
	   
	   // Searches from the end and stops at index 0, so a size that is not in the table maps to 0,
	   // the custom slot.
	   for (index = mediaSizes.length - 1; index > 0 && s != mediaSizes[index]; index--);
	   return index;
  }    

  private int getMediaTray(MediaTray t) {
	  int index;
	   // A tray not in the table maps to 0.
	   for (index = mediaTrays.length - 1; index > 0 && t != mediaTrays[index]; index--);
	   return index;
  }    
  
  /**
   * Returns {size ordinals, tray ordinals} for the named printer, with entries not in the tables
   * mapped to 0. Null when the printer is unknown or reports no media.
   */
  @SuppressWarnings("unchecked")
public int[][] getMedia4Printer(String prnName) {
	  int prnNum = getPrinterNumber(prnName);
	  int[][] result = null;
	  if (prnNum >= 0) {
		  Object[] media = (Object[])services[prnNum].
		  getSupportedAttributeValues(Media.class, null, null);
		  if (media != null) {
			  Vector size = new Vector();
			  Vector tray = new Vector();
			  
			  for (int j = 0; j < media.length; j++) {
				  if (media[j] instanceof MediaSizeName) {
					  size.add(media[j]);
				  } else if (media[j] instanceof MediaTray) {
					  tray.add(media[j]);
				  }
			  }
			  result = new int[2][];
			  result[0] = new int[size.size()];
			  result[1] = new int[tray.size()];
			  for (int j = size.size()- 1; j >= 0; j--) {
				  result[0][j] = getMediaSize((MediaSizeName)size.elementAt(j));
			  }
			  for (int j = tray.size()- 1; j >= 0; j--) {
				  result[1][j] = getMediaTray((MediaTray)tray.elementAt(j));
			  }
		  }
	  }
	  return result;
  }
  public boolean setMediaTray(int n) {
	  if (n > 0 && n < mediaTrays.length) {
		  // Ordinal 1 with no tray remembered is accepted but adds nothing to aset, so the
		  // printer's own default tray stays in effect.
		  if (setting.currMediaTray != null || n > 1) {
			  setting.currMediaTray = mediaTrays[n];
			  if (setting.currMediaTray == null) return false;
			  aset.add(setting.currMediaTray);
		  }
		  return true;
	  }
	  // An out-of-range ordinal forgets the remembered tray and returns false; aset is not
	  // changed.
	  setting.currMediaTray = null;
	  return false;
  }	
  public int getMediaTray() {
	  MediaTray mt = (MediaTray) aset.get(MediaTray.class);
	  if (mt != null) {
		  for (int i = 0; i < mediaTrays.length; i++) {
			  if (mt == mediaTrays[i]) return i;
		  }
	  }
	  // When aset holds no tray, 1 is reported, the same ordinal setMediaTray treats as the
	  // default.
	  return 1;
  }
  /**
   * Set the generic attribute for a printer by name.
   * 
   * @param key
   *            The attribute name
   * @param value
   *            The attribute value
   */

  public void setAttribute(String key, String value)
  {
	  genericAttrs.put(key, value);
  }
  
  public boolean hasPrinted() { return printed; }
  
  public void cancelJob() { jobCancelled = true;}
  
  public void buildPages(Graphics2D g2d, PageFormat pf) {
	  buildPages(g2d, pf, false);
  }
 
  @SuppressWarnings("unchecked")
public void buildPages(Graphics2D g2d, PageFormat pf, boolean find) {
		PrintContext pc = new PrintContext(new Point2D.Float(0, 0), 
				                           g2d.getFont(), 
				                           g2d.getFontRenderContext(), 
				                           new Color(0,0,0));
		Page page = new Page(pc, allCommands);
		pages = new Vector();
		long cur = 0;
		// Walks the command list once to split it into pages. A command returns false when it does
		// not fit on the current page or forces a new one. The current page is then closed, the
		// pen goes back to the imageable origin, and the command is repeated on the new page only
		// if addMeToPage() says it belongs there. With find set the commands draw; otherwise they
		// only measure.
		for (PrintCommand cmd = allCommands.getFirst(); 
				cmd != null; cmd = allCommands.getNext()) {
			boolean b = find ? cmd.print(pc, g2d, pf)	: cmd.testPrint(pc, g2d, pf);
			if (b) {
				page.addItem(cur);
			} else {
				pages.addElement(page);
				pc.pen = new Point2D.Float(0,0);
				page = new Page(pc, allCommands);
				if (cmd.addMeToPage()) {
					if (find)
						cmd.print(pc, g2d, pf);
					else
						cmd.testPrint(pc, g2d, pf);
					page.addItem(cur);
				}
			}	
			// Page items are stored as list indexes, not command objects, so cur has to follow the
			// iterator. getNextIdx is read after the command was handled so that it names the next
			// command.
			cur = allCommands.getNextIdx();
		}		

		// A trailing page that is empty or holds only a SetNewPage is dropped. Without this, text
		// ending in a form feed would produce a blank last page.
		int nItems = page.getItemNum();
		if (nItems > 1 || 
			(nItems == 1 && 
			  !(page.getFirstItem() instanceof SetNewPage))) {
			pages.addElement(page);
		}
		
		// The header and footer object is built after the pages, because it needs the final page
		// count for the page-of-pages text.
		if (header != null || footer != null) {
			aHeadFoot = new AutoHeaderFooter(header, footer, getPageCount(), 
					                         reportName, 
					                         headerFooterFont);
		}
  }
  
  /**
   * In a report preview the paper is replaced by the whole sheet in points, with the margins as
   * imageable area; A4 is about 595 x 842 pt. The old Paper is returned so print can restore it,
   * and null is returned otherwise.
   */
  private Paper setReportMargins(PageFormat pf) {
	  if (isReportPreview()) {
		  Paper paperSave = pf.getPaper();
		  Size2DSyntax ms = getMediaSize();
		  float	width		= ms.getX(MediaSize.INCH) * 72.0f;
		  float	height		= ms.getY(MediaSize.INCH) * 72.0f;
		  Paper paper = new Paper();
		  Object attr = aset.get(OrientationRequested.class);
		  if (attr == OrientationRequested.LANDSCAPE) {
			  paper.setSize(width, height);
			  paper.setImageableArea(topMargin, rightMargin, width - topMargin - bottomMargin,
					  height - leftMargin - rightMargin);
		  } else {
			  paper.setSize(width, height);
			  paper.setImageableArea(leftMargin, topMargin, width - leftMargin - rightMargin,
					  height - topMargin - bottomMargin);
		  }
		  pf.setPaper(paper);
		  return paperSave;
	  } else {
		  return null;
	  }
  }
  
  private PageFormat getReportPreviewPageFormat(PageFormat pf) {
		  Size2DSyntax ms = getMediaSize();
		  float	width		= ms.getX(MediaSize.INCH) * 72.0f;
		  float	height		= ms.getY(MediaSize.INCH) * 72.0f;
		  Paper paper = new Paper();
		  paper.setSize(width, height);
		  paper.setImageableArea(0,0, width, height);
		  pf.setPaper(paper);
		  return pf;
  }
  private void adjustHFMargins() {
	  if (isReportPreview() && aHeadFoot != null) {
		  Size2DSyntax ms = getMediaSize();
		  float	width		= ms.getX(MediaSize.INCH) * 72.0f;
		  float	height		= ms.getY(MediaSize.INCH) * 72.0f;
		  Paper paper = new Paper();
		  paper.setSize(width, height);
		  paper.setImageableArea(0,0, width, height);
		  PageFormat pf2 = new PageFormat();
		  pf2.setPaper(paper);
		  PrinterJob pj = PrinterJob.getPrinterJob();
		  if (setting.currentPrinter != null) {
			  try {
				  pj.setPrintService(setting.currentPrinter);
			  } catch (PrinterException e) {
				  /* cannot set the print service (it probably has been removed) */
			  }
		  }
		  // validatePage gives the printer's hard imageable origin. The header and footer area is
		  // shifted by it so it lines up with the margins, and in landscape width and height are
		  // swapped.
		  pf2 = pj.validatePage(pf2);
		  if (aset.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE) {
			  aHeadFoot.imgArea = new Rectangle2D.Double(
					leftMargin - pf2.getImageableX(), 
					topMargin - pf2.getImageableY(), 
					pf2.getImageableHeight(), pf2.getImageableWidth());
		  } else {
			  aHeadFoot.imgArea = new Rectangle2D.Double(
					leftMargin - pf2.getImageableX(), 
					topMargin - pf2.getImageableY(), 
					pf2.getImageableWidth(), pf2.getImageableHeight());
		  }
	  }
  }
  public MediaPrintableArea getMediaPrintableArea(boolean lnd) {
	  Size2DSyntax size = getMediaSize();
	  float t, r, b, l;
	  
	  t = (float) (topMargin / DOTxINCH);
	  b = (float) (bottomMargin / DOTxINCH);
	  r = (float) (rightMargin / DOTxINCH);
	  l = (float) (leftMargin / DOTxINCH);
	  // In landscape the stored page margins are moved onto the sheet axes: the top and bottom
	  // pair trims the sheet width and the left and right pair trims its height.
	  if (lnd)
		  return new MediaPrintableArea(
			  t,
			  r,
			  size.getX(MediaSize.INCH) - t - b,
			  size.getY(MediaSize.INCH) - l - r,
			  MediaSize.INCH);
	  else
	  return new MediaPrintableArea(
			  l,
			  t,
			  size.getX(MediaSize.INCH) - l - r,
			  size.getY(MediaSize.INCH) - t - b,
			  MediaSize.INCH);
  }
  
  private Size2DSyntax getMediaSize() {
	  Size2DSyntax size;
	  // With neither a named nor a custom size, A4 (210 x 297 mm) is assumed.
	  if (setting.currMediaSizeName == null) {
		if (setting.customMediaSize == null)
			size = new MediaSize(210, 297, MediaSize.MM);
		else
			size = setting.customMediaSize;
	  } else {
		  size = MediaSize.getMediaSizeForName(setting.currMediaSizeName);
	  }
	  return size;
  }
  /**
   * Called by the print job for each page index. Pages are built lazily on the first call with the
   * job's own Graphics and PageFormat, so measurements match the device being printed on.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex)  {

	  try {
		Graphics2D g2d = (Graphics2D) g;
		
		Paper ppr = setReportMargins(pf);
		try {
			// The origin is moved to the imageable corner before pages are built or drawn, so
			// every command position is relative to the printable area.
			g2d.translate(pf.getImageableX(), pf.getImageableY());
			if (pages == null) {
				buildPages(g2d, pf);
			}
			Page	pg = null;
			// An index past the last built page throws out of elementAt; this is the normal end of
			// the job and is reported as NO_SUCH_PAGE.
			try {
				pg = (Page) pages.elementAt(pageIndex);
			} catch (ArrayIndexOutOfBoundsException e) {
				// past the last page
			}
			if (pg == null) {
				return NO_SUCH_PAGE;
			} else {
				adjustHFMargins();
				pg.print(g2d, pf, aHeadFoot, pageIndex + 1);
				return PAGE_EXISTS;
			}
		} finally {
			// The Paper swapped in by setReportMargins is put back even when drawing fails, so the
			// caller's PageFormat is left as it was.
			if (ppr != null)
				pf.setPaper(ppr);
		}
	  } catch (RuntimeException e) {
		  // Runtime errors are logged here and then rethrown to the print job unchanged.
		  e.printStackTrace();
		  throw e;
	  }
  }

  /**
   * Get the number of pages of the report
   */
  public int getPageCount() {
	  return pages != null ? pages.size() : 0;
  }
	
  /**
   * Clear pages of the report (force buildPages to refresh values)
   */
  public void clearPages()	{pages = null;}
  
  /**
   * Runs a cancelled job only to capture the PageFormat the real job would get from aset, building
   * the pages on the way. The stream service is preferred and the current printer is the fallback.
   */
  public PageFormat getPageFormat(final PrinterJob pj) {
	  class Dummy implements Printable {
			PageFormat pageFormat;
			
			public int print(Graphics g, 
					PageFormat pf, int pageIndex) {
				
				if (pages == null) {
					buildPages((Graphics2D) g, pf);
				} 
				pageFormat = (PageFormat) pf.clone();
				
				pj.cancel();
				return Printable.NO_SUCH_PAGE;
			}

		}
		Dummy d = new Dummy();
		PrintService dummyPrinter = getDummyPrinter();
		PrintService printer = dummyPrinter != null ? dummyPrinter : setting.currentPrinter;
		pj.setPrintable(d);
		try {
			setPrintService(pj, printer);
			pj.print(aset);
		} catch (PrinterException e) {
			/* the job is cancelled once the page format is collected */
		}
		if (isReportPreview()) {
			return getReportPreviewPageFormat(d.pageFormat);

		} else {
			return d.pageFormat;
		}
	}

	public void setPreview(boolean prvw) {
		preview = prvw;
	}
	public void setPDF(boolean p) {
		pdf = p;
	}
	
	private static String[] breakHeaderFooter(String line) {
		
		// Null or empty text gives null, which setHeaderFooter stores as no header or footer.
		if (line != null && line.length() > 0) {
			ArrayList retArray = new ArrayList();
			int idx;
			String []result;
			
			// Splits header and footer text into literal runs and two-character "&" codes. For
			// example, "Page &p of &P" gives {"Page ", "&p", " of ", "&P"}. A lone "&" at the end
			// is kept as its own token.
			while((idx = line.indexOf('&')) >= 0) {
				if(idx > 0)
					retArray.add(line.substring(0, idx));
				line = line.substring(idx);
				switch(line.length()) {
				case 1:
				case 2:
					retArray.add(line);
					line = "";
					break;
				default:
					retArray.add(line.substring(0, 2));
					line = line.substring(2);
					break;
				}
			}
			if(line.length() > 0) {
				retArray.add(line);
			}

			result =  new String[retArray.size()];
			for(idx = 0; idx < result.length; idx++) 
				result[idx] = retArray.get(idx).toString();
			return result;
		} else
			return null;
	}
	public void setHeaderFooter(String head, String foot, int fontId) {
		// A null argument keeps the previous header or footer, and font id 0 keeps the previous
		// font.
		if (head != null)
			header = breakHeaderFooter(head);
		if (foot != null)
			footer = breakHeaderFooter(foot);
		if (fontId != 0)
			headerFooterFont = getFont(fontId);
	}
	public void setReportName(String n) {
		reportName = n;
	}
	public String getReportName() {
		return reportName;
	}
	/**
	 * Previews can nest, so the keyboard buffer is switched back on only when the last open
	 * preview closes. Scale, antialiasing, size and maximized state are saved into the shared
	 * settings so the next preview opens the same way.
	 */
	private Preview printPreview()
	{
		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat pageFormat = getPageFormat(pj);
		pj.setPrintable(this);
		if (pages != null) {
			KeyboardBuffer.setBufferOff();
			activePreviewCount++;
			PreviewDialog pd = Preview.previewDialog(this, pageFormat, pages.size(), fileName, prDialogSettings, events);
			activePreviewCount--;

			prDialogSettings.setAntialiasing(pd.getAntialiasing());
			prDialogSettings.setScale(pd.getScale());
			prDialogSettings.setMaximized(pd.isMaximized());
			prDialogSettings.setBounds(pd.getRestoreBounds());
			if (activePreviewCount == 0) {
				KeyboardBuffer.setBufferOn();
			}
			return pd.getPreview();
		}
		return null;
	}
	private boolean printPDF() throws PrinterException, IOException {
		return printPDF(fileName);
	}
	
	/**
	 * The first cancelled job builds the pages and captures the page format; the PDF is then
	 * rendered through this object's print. With no pages nothing is written and false is
	 * returned.
	 */
	public boolean printPDF(String fn) throws PrinterException, IOException {

		final PrinterJob pj = PrinterJob.getPrinterJob();
		class Dummy implements Printable {
			PageFormat pageFormat;
			
			public int print(Graphics g, 
					PageFormat pf, int pageIndex) {

				if (pages == null) {
					buildPages((Graphics2D) g, pf);
				} 
				pageFormat = (PageFormat) pf.clone();
				
				pj.cancel();
				return Printable.NO_SUCH_PAGE;
			}
		}
		Dummy d = new Dummy();
		PrintService dummyPrinter = getDummyPrinter();
		PrintService printer = dummyPrinter != null ? dummyPrinter : setting.currentPrinter;
		pj.setPrintable(d);
		try {
			setPrintService(pj, printer);
			pj.print(aset);
		} catch (PrinterException e) {
			/* the job is cancelled once the page format is collected */
		}
		if (pages != null) {
			pj.setPrintable(this);
			PDF p = new PDF(this, d.pageFormat, pj, fn, pages.size());
			return p.doPrint(aset, genericAttrs);
		}
		return false;
	}
	/**
	 * The temporary file and its stream are created on the first direct write. Binary mode opens a
	 * byte stream and text mode a writer; any failure becomes runtime error 8.
	 */
	private void checkTmpFile() {
		if (binary) {
			if (binOut == null) {
				try {
					this.tmpFile = File.createTempFile("prt", ".prt");
					tmpFile.deleteOnExit();
					this.binOut = new FileOutputStream(tmpFile);
				} catch (FileNotFoundException e) {
					throw new VelteraRuntimeException(8, e.toString());
				} catch (IOException e) {
					throw new VelteraRuntimeException(8, e.toString());
				}
			}
		} else {
			if (out == null) {
				try {
					this.tmpFile = File.createTempFile("prt", ".prt");
					tmpFile.deleteOnExit();
					this.out = new FileWriter(tmpFile);
				} catch (FileNotFoundException e) {
					throw new VelteraRuntimeException(8, e.toString());
				} catch (IOException e) {
					throw new VelteraRuntimeException(8, e.toString());
				}
			}
		}
	}
	/**
	 * The temporary file is sent as raw data with an empty attribute set, so copies, orientation
	 * and other settings in aset do not apply to direct output. Without a current printer nothing
	 * is sent and the file is left for deleteOnExit.
	 */
	private IOException closeDirect() {
		if (out != null || binOut != null) {
			try	{
				if (out != null) {
					out.close();
				} else {
					binOut.close();
				}
				if (setting.currentPrinter != null) {
					DocPrintJob job = setting.currentPrinter.createPrintJob();
					InputStream inp = new FileInputStream(tmpFile);
			        DocFlavor format = DocFlavor.INPUT_STREAM.AUTOSENSE;
			        Doc doc = new SimpleDoc(inp, format, null);
			        try {
			        	job.print(doc, new HashPrintRequestAttributeSet());
			        } finally {
			        	inp.close();
			        }
			        if (tmpFile != null) {
			        	tmpFile.delete();
			        	tmpFile = null;
			        }
			        out = null;
			        binOut = null;
				}
			} catch (IOException e) {
				throw new VelteraRuntimeException(8, e.toString());
			} catch (PrintException e) {
				return new IOException(""+e);
			}
		}
		return null;
	}
	public void flushDirect() {
		checkTmpFile();
		try {
			if (binary) {
				binOut.flush();
			} else {
				out.flush();
			}
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	}
	public void writeDirect(char[] b) {
		checkTmpFile();
		try {
			out.write(b);
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	} 
	public void writeDirect(char[] b, int off, int len) {
		checkTmpFile();
		try {
			out.write(b, off, len);
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	}
	public void writeDirect(int c) {
		checkTmpFile();
		try {
			out.write(c);
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	}

	public void writeDirect(byte[] b) {
		checkTmpFile();
		try {
			binOut.write(b);
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	} 
	public void writeDirect(byte[] b, int off, int len) {
		checkTmpFile();
		try {
			binOut.write(b, off, len);
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	}
	public void writeDirect(byte c) {
		checkTmpFile();
		try {
			binOut.write(c);
		} catch (IOException e) {
			throw new VelteraRuntimeException(8, e.toString());
		}
	}
	public static String getDialogTitle() {
		return prDialogSettings.getTitle();
	}
	public static void setDialogTitle(String dialogTitle) {
		// A null title falls back to "Print Preview".
		if (dialogTitle == null)
			dialogTitle = "Print Preview";
		prDialogSettings.setTitle(dialogTitle);
	}
	public static boolean isPreviewAliasing() {
		return isPreviewAntialiasing();
	}
	public static void setPreviewAliasing(boolean pAliasing) {
		setPreviewAntialiasing(pAliasing);
	}
	public static boolean isPreviewAntialiasing() {
		return prDialogSettings.isAntialiasing();
	}
	public static void setPreviewAntialiasing(boolean pAntialiasing) {
		prDialogSettings.setAntialiasing(pAntialiasing);
	}
	public static boolean isPreviewMaximized() {
		return prDialogSettings.isMaximized();
	}
	public static void setPreviewMaximized(boolean pMaximized) {
		prDialogSettings.setMaximized(pMaximized);
	}
	public static double getPreviewScale() {
		return prDialogSettings.getScale();
	}
	public static void setPreviewScale(double pScale) {
		prDialogSettings.setScale(pScale);
	}
	public static void setPreviewSize(int width, int height) {
		Rectangle bounds = prDialogSettings.getBounds();
		if (bounds == null)
			bounds = new Rectangle();
		bounds.setSize(width, height);
		prDialogSettings.setBounds(bounds);
	}
	public static Dimension getPreviewSize() {
		Rectangle bounds = prDialogSettings.getBounds();
		if (bounds == null)
			bounds = new Rectangle();
		return bounds.getSize();
	}
	public static void setPreviewLocation(int x, int y) {
		Rectangle bounds = prDialogSettings.getBounds();
		if (bounds == null)
			bounds = new Rectangle();
		bounds.setLocation(x, y);
		prDialogSettings.setBounds(bounds);
	}
	public static Point getPreviewLocation() {
		Rectangle bounds = prDialogSettings.getBounds();
		if (bounds == null)
			bounds = new Rectangle();
		return bounds.getLocation();
	}
	public static boolean isShowPrintButton() {
		return prDialogSettings.getShowPrintButton();
	}
	public static void setShowPrintButton(boolean showPrintButton) {
		prDialogSettings.setShowPrintButton(showPrintButton);
	}
	public static boolean isShowPrintSetupButton() {
		return prDialogSettings.getShowPrintSetupButton();
	}
	public static void setShowPrintSetupButton(boolean showPrintSetupButton) {
		prDialogSettings.setShowPrintSetupButton(showPrintSetupButton);
	}
	public static boolean isShowSaveButton() {
		return prDialogSettings.getShowSaveButton();
	}
	public static void setShowSaveButton(boolean showSaveButton) {
		prDialogSettings.setShowSaveButton(showSaveButton);
	}
	/**
	 * @return PrintRequestAttributeSet
	 */
	public PrintRequestAttributeSet getPrintRequestAttributeSet() {
		return aset;
	}
	public static ImageIcon getImageIcon() {
		return prDialogSettings.getIconImage() != null ? new ImageIcon(prDialogSettings.getIconImage()) : null;
	}
	public static void setImageIcon(ImageIcon iconImage) {
		prDialogSettings.setIconImage(iconImage != null ? iconImage.getImage() : null);
	}
	public static boolean isShowPrintDialog() {
		return prDialogSettings.getShowPrintDialog();
	}
	public static boolean isCloseWindowAfterPrint() {
		return prDialogSettings.isCloseWindowAfterPrint();
	}
	public static void setCloseWindowAfterPrint(boolean b) {
		prDialogSettings.setCloseWindowAfterPrint(b);
	}
	public static boolean isCloseWindowAfterPrintPdf() {
		return prDialogSettings.isCloseWindowAfterPrintPdf();
	}
	public static void setCloseWindowAfterPrintPdf(boolean b) {
		prDialogSettings.setCloseWindowAfterPrintPdf(b);
	}
	public static String getSaveDefaultDirectory() {
		return prDialogSettings.getSaveDefaultDirectory();
	}
	public static void setSaveDefaultDirectory(String saveDefaultDirectory) {
		prDialogSettings.setSaveDefaultDirectory(saveDefaultDirectory);
	}
	public static String getSaveDefaultFilename() {
		return prDialogSettings.getSaveDefaultFilename();
	}
	public static void setSaveDefaultFilename(String saveDefaultFilename) {
		prDialogSettings.setSaveDefaultFilename(saveDefaultFilename);
	}
	public static void setShowPrintDialog(boolean showPrintDialog) {
		prDialogSettings.setShowPrintDialog(showPrintDialog);
	}
	public static void addMenu(String path, String title, ImageIcon icon, int code) {
		prDialogSettings.addMenu(path, title, icon, code);
	}
	public static void removeMenu(String path) {
		prDialogSettings.removeMenu(path);
	}
}
