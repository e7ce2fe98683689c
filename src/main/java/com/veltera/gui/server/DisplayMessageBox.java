package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

import java.io.IOException;
import java.util.Vector;

/**
 * This class corresponds to a displayed message box.
 * 
 */
public class DisplayMessageBox implements Constants{

	CobolGUIEnvironment env;
	String text;
	String title;
	int type;
	int btnDefault;
	int icon;
	boolean end;
	/**
	 * These are the 4 bytes that back RESULT.
	 */
	byte[] resultBytes = Factory.getMem(4);
	/** Result from message box */
	ObjectVar RESULT 
	= Factory.getVarObject(	resultBytes, 0, 4, false,
			null , null, null, "RESULT",
			false,0,0, false, false, false);


	Events events;		
	RemoteContainer rmb;
	int rmbId = -1;
	private Vector eventStack = new Vector();
	private FontCmp font;
	private ColorCmp color;

	long acceptTimeout = -1;

	/**
	 * Default constructor
	 * 
	 * @param envCbl
	 *            the GUI environment
	 */
	public DisplayMessageBox(CobolGUIEnvironment envCbl) {
		text = "";
		type = 1;
		icon = 1;
		btnDefault = 1;
		env = envCbl;
		try {
			// If this fails, the error is handled and events stays null.
			events = new EventsImpl(this);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Sets text to be writen in the message box
	 * 
	 * @param t cobol string to be displayed inside the message box
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setText(String t) {
		text = t;
		return this;
	}

	/**
	 * Sets the title for the message box.
	 * 
	 * @param t the new title
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setTitle(String t) {
		String tmp = t;		
		title = t;		
		// A null or blank title falls back to the title of the nearest visible output window. The
		// walk goes up through parents and stops at the top window even if that one is hidden.
		if (t == null || (tmp != null && tmp.trim().length() == 0)){
			DisplayWindow wnd = env.searchOutputWindow();
			while (wnd != null && (!wnd.isVisible())
					&& wnd.getParentWnd()!=null){
				wnd = wnd.getParentWnd();
			}
			if (wnd != null) {
				title = wnd.getTitle();
			}
		}

		return this;
	}

	/**
	 * Sets the title for the message box
	 * 
	 * @param tCV the new title
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setTitle(CobolVar tCV) {
		return setTitle((ICobolVar) tCV);
	}      

	/**
	 * Sets the title for the message box
	 * 
	 * @param tCV the new title
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setTitle(ICobolVar tCV) {
		// Unlike the String overload, this one takes the value as is, with no fallback for a blank
		// title.
		title = tCV.toString();
		return this;
	}   

	/**
	 * Sets type (buttons) for the message box
	 * 
	 * @param t the new type
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setType(float t) {
		// The cast truncates toward zero, so 2.9 becomes 2. The same holds for the other float
		// setters.
		type = (int) t;
		return this;
	}  

	/**
	 * Sets type (buttons) for the message box.
	 * 
	 * @param tCV the new type
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setType(CobolVar tCV) {
		return setType((ICobolVar) tCV);
	}         

	/**
	 * Sets type (buttons) for the message box
	 * 
	 * @param tCV the new type
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setType(ICobolVar tCV) {
		// Non-numeric variables are ignored and the previous type is kept.
		if (tCV instanceof INumericVar) {
			type = ((INumericVar) tCV).integer();
		}
		return this;
	}      
	/**
	 * Sets icon for the message box
	 * 
	 * @param t the new icon
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setIcon(float t) {
		icon = (int) t;
		return this;
	}

	/**
	 * Sets icon for the message box
	 * 
	 * @param tCV the new icon
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setIcon(CobolVar tCV) {
		return setIcon((ICobolVar) tCV);
	}      

	/**
	 * Sets icon for the message box
	 * 
	 * @param tCV the new icon
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setIcon(ICobolVar tCV) {
		if (tCV instanceof INumericVar) {
			icon = ((INumericVar) tCV).integer();
		}
		return this;
	} 
	/**
	 * Sets default button for the message box
	 * 
	 * @param t the new default button
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setDefault(float t) {
		btnDefault = (int) t;
		return this;
	}     

	/**
	 * Sets default button for the message box
	 *         
	 * @param tCV the new default button
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setDefault(CobolVar tCV) {
		return setDefault((ICobolVar) tCV);
	}   

	/**
	 * Sets default button for the message box
	 *         
	 * @param tCV the new default button
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setDefault(ICobolVar tCV) {
		if (tCV instanceof INumericVar) {
			btnDefault = ((INumericVar) tCV).integer();
		}
		return this;
	}   

	/**
	 * Sets font
	 *         
	 * @param f to be set
	 * @return self, for method concatenation
	 */
	protected DisplayMessageBox setFont(FontCmp f) {
		font = f;
		return this;
	}

	/**
	 * Sets font
	 *         
	 * @param cv contains the font
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setFont(CobolVar cv) {
		return setFont((ICobolVar) cv);
	}

	/**
	 * Sets font
	 *         
	 * @param cv contains the font
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setFont(ICobolVar cv) {
		// Anything that does not hold a FontCmp is ignored and the current font is kept.
		if (cv != null && cv instanceof IObjectVar && 
				((IObjectVar) cv).getOId()!= null &&
				((IObjectVar) cv).getOId() instanceof FontCmp) {
			FontCmp fc = (FontCmp) ((IObjectVar) cv).getOId();
			if (fc != null) {
				setFont(fc);
			}
		}
		return this;
	}

	public DisplayMessageBox setColor(float c) {
		if (color == null)
			color = new ColorCmp(false);
		color.setColor((int)c);
		return this;
	}
	/**
	 * Sets background color.
	 *         
	 * @param bg color index value
	 */
	void setBackground(int bg) {
		if (color == null)
			color = new ColorCmp(false);
		color.setBackground(bg);
	}
	/**
	 * Sets background color.
	 *         
	 * @param bg color index value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorBackground(int bg) {
		setBackground(bg);
		return this;
	}
	/**
	 * Sets RGB background color
	 *         
	 * @param bg RGB 24-bit value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorBackRGB(int bg) {
		if (color == null)
			color = new ColorCmp(false);
		if (ColorCmp.isRGB(bg)) {
			/* if the color is specified using the 24bit long convention */
			color.setBackRGB(bg);
		} else {
			color.setBackRGB(bg);
		}
		return this;
	}
	/**
	 * Sets RGB background color
	 *         
	 * @param cv RGB 24-bit value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorBackRGB(CobolVar cv) {

		return setColorBackRGB((ICobolVar) cv);
	}
	/**
	 * Sets RGB background color
	 *         
	 * @param cv RGB 24-bit value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorBackRGB(ICobolVar cv) {
		/* if the color is specified using the 24bit long convention */
		setColorBackRGB(cv.toint());
		return this;
	}
	/**
	 * Sets foreground color.
	 *         
	 * @param fg color index value
	 */
	void setForeground(int fg) {
		if (color == null)
			color = new ColorCmp(false);
		color.setForeground(fg);
	}

	/**
	 * Sets foreground color.
	 *         
	 * @param fg color index value or RGB 24-bit value
     * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorForeground(int fg) {
		// ColorCmp.isRGB decides whether the value is a 24-bit RGB colour or a colour index.
		if (ColorCmp.isRGB(fg)) {
			/* if the color is specified using the 24bit long convention */
			DisplayMessageBox.this.setColorForeRGB(fg);
		} else {
			DisplayMessageBox.this.setForeground(fg);
		}
		return this;
	}

	/**
	 * 
	 * Sets RGB foreground color
	 *         
	 * @param bg RGB 24-bit value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorForeRGB(int bg) {
		if (color == null)
			color = new ColorCmp(false);
		color.setForeRGB(bg);
		return this;
	}
	/**
	 * Sets RGB foreground color
	 *         
	 * @param cv RGB 24-bit value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorForeRGB(CobolVar cv) {
		return setColorForeRGB((ICobolVar) cv);
	}
	/**
	 * Sets RGB Foreground color
	 *         
	 *  @param cv RGB 24-bit value
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox setColorForeRGB(ICobolVar cv) {
		/* if the color is specified using the 24bit long convention */
		setColorForeRGB(cv.toint());
		return this;
	}
	/**
	 * Displays the message box.
	 * <p>
	 * The method returns when an event occurred or the accept timeout has expired.
	 *
	 * @param dest where to write the message box result
	 * @return self, for method concatenation
	 */
	public DisplayMessageBox show(ICobolVar dest) {
		if (dest != null) {
			// dest receives the integer value of RESULT.
			dest.set(show().toint());
		} else {
			show();
		}
		return this;
	}  


	private long getstartTimer() {

		// -1 means no timeout was set.
		long Return = -1;
		if (acceptTimeout >= 0) {
			Return = acceptTimeout;
		}
		return Return;

	}

	public DisplayMessageBox setAcceptTimeout(ICobolVar h_seconds) {
		
		long val = -1;
		if (h_seconds != null) {
			val = h_seconds.tolong();
		} else {												       						
			// The property is read as seconds and scaled to hundredths, for example 5 becomes 500.
			// A value passed in directly is used as is.
			val = Config.getProperty("veltera.accept_timeout", -1);
			if (val >= 0)
				val *= 100;
		}												       						
		// A negative value leaves any earlier timeout in place.
		if (val >= 0)
			acceptTimeout = val;

		return this;
	}

	/**
	 * Displays the message box.
	 * <p>
	 * The method returns when an event occurred or the accept timeout has expired.
	 * @return the message box result
	 */
	public ObjectVar show() {
		// Accept mode is turned on before the branch. Only the message-box branch turns it off
		// again before returning.
		CobolGUIEnvironment.setAcceptActive(true);
		int backgroundidx = -1, foregroundidx = -1;
		// 0 shows a GUI message box. 1 writes "[title] text" to standard output. Any other value
		// writes it to standard error.
		int whichMessage = Config.getProperty("veltera.exception_message",
				"veltera.display_message", 0);

		switch (whichMessage) {
		case 0:
			int Return = 0;

			int wId = -1;
			if (env == null)
				env = ScrFactory.getGUIEnviroment();
			DisplayWindow wnd = env.searchOutputWindow();
			ScrFactory.flushProperties();
			if (wnd != null) {
				if (font == null)
					font = wnd.getControlFont();
				wId = wnd.getTheObjectId();
				// Running the title through setTitle again resolves a blank title against the
				// output window current at display time, not at build time.
				setTitle(title);       
				// This happens only when an output window exists. The font and owner id are taken
				// from that window first.
				env.dequeueWindow(wnd);
			}
			// An explicit font wins. Otherwise the output window's control font is used, and
			// failing that the default font, so font is never null below.
			if (font == null) {
				font = FontCmp.getDefaultFont();
			}
			// Parts of the colour that were never set are passed as -1 and false. Both indexes
			// stay -1 when no colour was given at all.
			if (color != null) {
				int cback =-1, cfore =-1;
				boolean cbackH = false, cforeH= false;
				if (color.isBackgroundSet()){
					cback = color.getBackground();
				}
				if (color.isBackIntensitySet()) {
					cbackH = color.getBackHighIntensity();
				}
				if (color.isForegroundSet()){
					cfore = color.getForeground();
				}

				if (color.isForeIntensitySet()){							
					cforeH = color.getForeHighIntensity();
				}
				backgroundidx  = ColorCmp.getRealColorBack(cback, cbackH);
				foregroundidx  = ColorCmp.getRealColor(cfore, cforeH);
			}

			GuiFactory gf = ScreenUtility.getGuiFactory();
			try {

				rmb = gf.getMessageBox(events,
						wId,
						font.getFontId(false),
						ScreenUtility.removeLowValues(text.trim()),
						title,
						type,icon,
						btnDefault,
						backgroundidx, foregroundidx
						, getstartTimer());								
				// This step is skipped when getMessageBox throws. In that case rmb keeps its
				// earlier value and rmbId stays -1.
				rmbId = rmb.getTheObjectId();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}

			// This call handles the box while it is open. The remote box is destroyed only after
			// it returns.
			env.manageMsgBox(this);

			if (rmb != null)
				try {
					rmb.destroy();
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
				CobolGUIEnvironment.setAcceptActive(false);
				return RESULT;
		case 1:
			Factory.displayUponSysOut(true, "[" + title
					+ "] " + text);
			// The console paths never write RESULT. They return whatever value it already holds.
			return RESULT;
		default:
			Factory.displayUponSysErr(true, "[" + title
					 + "] " + text);
			return RESULT;
		}
	}

	/**
	 * The remote record is wrapped with this box as its source, and the environment's return value
	 * is passed back.
	 */
	public int fireevent(RemoteRecordAccept rra) {
		return env.fireCobolRecordAccept(new CobolRecordAccept(this, rra
				.getRecordType(), rra.getEventType(), false));
	}

	public void msgboxEvent(CobolRecordAccept rra) {
		// RESULT takes the number of the event type that closed the box.
		RESULT.set(CobolNum.noo(rra.getEventType(), 0), false, false);
	}

	void setEvent(CobolRecordAccept cra) {
		eventStack.addElement(cra);
	}

	CobolRecordAccept getEvent() {
		// Events are handled first in, first out. Null is returned when none is pending.
		if (eventStack.size() > 0) {
			return (CobolRecordAccept) eventStack.remove(0);
		}
		return null;
	}
	
}
