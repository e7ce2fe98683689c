/*
 * Terminal-side factory for a GUI front end. Each window, subwindow or printer font it creates is
 * a local object registered with the client under an id, and the id is copied into the returned
 * remote wrapper. Later calls (enableKeyboard, getInputStatus, getMouseStatus) pass that id back
 * and look the object up again. Keyboard gating goes through the shared KeyboardBufferQueue
 * singleton, colours go to the remote palette, and console text uses System.in and System.err.
 * Many graphical operations here return a fixed null, false or empty value, or do nothing.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.SerializableImage;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rmi.Remote;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.attribute.PrintRequestAttributeSet;

public class GuiFactoryImpl extends			AbstractGuiFactoryImpl
		implements	GuiFactory,					Remote	{

	private static final long serialVersionUID = 14241254325L;

	public GuiFactoryImpl() throws IOException	{
		super();
	}

	/*
	 * KEYBOARD MANAGEMENT
	 */
	RemoteVirtualKeyboard myrvk = new RemoteVirtualKeyboard();

	/**
	 * Returns the same keyboard instance that modifyKey forwards every name other than kbd_case
	 * to.
	 */
	public RemoteVirtualKeyboard getMyRemoteVirtualKeyboard() {
		return myrvk;
	}

	@Override
	public boolean modifyKey(String name, String values) throws IOException
	{
		// kbd_case is handled entirely here and never reaches the virtual keyboard; name must be
		// non-null or this call throws.
		if (name.equals("kbd_case"))
		{
			// The value is matched without regard to case. "upper" and "lower" each set only their
			// own flag and leave the other as it was, while "both" clears the two flags. Any other
			// value, for example "mixed", changes nothing and returns false.
			boolean		result = true;
			if (values.equalsIgnoreCase("upper"))
			{
				setKdbUpper(true);
			}
			else if (values.equalsIgnoreCase("lower"))
			{
				setKdbLower(true);
			}
			else if (values.equalsIgnoreCase("both"))
			{
				setKdbUpper(false);
				setKdbLower(false);
			}
			else
			{
				result = false;
			}
			return result;
		}
		// Any other key name is resolved by the virtual keyboard, which supplies the return value.
		return myrvk.modifyKey(name, values);
	}
	@Override
	public RemoteContainer getDisplayToolbar (Events evs,
												int parentWindowId
											)	throws IOException
	{
		// Returns a new wrapper; no local object is registered and no object id is set on it here.
		return new RemoteContainerImpl(this);
	}

	@Override
	public RemoteContainer getMenuManager	()
											throws IOException	{

		return new RemoteContainerImpl(this);
	}

	@Override
	public RemoteContainer getDisplayWindow(final Events evs, int type)
			throws IOException {
		// Delegates with a parent window id of -1.
		return getDisplayWindow(evs, type, -1);
	}

	@Override
	public RemoteContainer getDisplayWindow (Events evs,
											int type, 
											int parentWindowId
										)	throws IOException	{

		RemoteContainerImpl			result	= new RemoteContainerImpl(this);

        // The window is registered with the client, and the returned id is stored on both the
        // wrapper and the window. Later lookups through getClient().getId cast the found object to
        // RemoteDisplayWindow.
        RemoteDisplayWindow rdw = new RemoteDisplayWindow(evs, this, type, parentWindowId);
        result.setTheObjectId(getClient().setId(rdw));
        rdw.setId(result.getTheObjectId());
		return result;
	}

    @Override
    public RemoteContainer getSubWindow(int parentWindowId) throws IOException
    {
        RemoteContainerImpl            result    = new RemoteContainerImpl(this);

        RemoteSubWindow rdw = new RemoteSubWindow(this, parentWindowId);
        result.setTheObjectId(getClient().setId(rdw));
        rdw.setId(result.getTheObjectId());
        return result;
    }

	@Override
	public RemoteContainer getMessageBox (Events evs,
											int wId,
											int fontId,
											String text,
											String title,
											int type,
											int icon,
											int defButton
										)	throws IOException	{

		// Supplies -1 for the background and foreground indexes and -1L for the timeout.
		return getMessageBox (	evs, wId, fontId, text, title, type,
								icon, defButton, -1, -1, -1L							
							);
	}

	@Override
	public RemoteContainer getMessageBox (Events evs,
											int wId,
											int fontId,
											String text,
											String title,
											int type,
											int icon,
											int defButton,
											int backgroundIdx,
											int foregroundIdx,
											long timeout
										)	throws IOException	{

		return new RemoteContainerImpl(this);
	}

	public RemoteContainer getSubwindow(final Events evs)
			throws IOException {
		return null;
	}

	@Override
	public void exit ()		throws IOException	{
		exit(null);
	}

	@Override
	public void exit(final String errStr) throws IOException {
		// Parsing a null or non-numeric errStr throws and is ignored, leaving exit code 0. For
		// example, "3" exits with status 3 silently, while "disk full" is printed and exits with
		// 0.
		boolean isErrorCode = false;
		int errorCode = 0;
		try {
			errorCode = Integer.parseInt(errStr);
			isErrorCode = true;
		} catch (Exception ex) {
		}
		if (!isErrorCode && errStr != null) {
			System.err.println(errStr);
		}
		final int exitCode = errorCode;
		// System.exit runs on a separate thread about 100 ms later, so this method returns to its
		// caller before the JVM stops.
		Thread exit = new Thread() {
			@Override
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					// The interrupt flag is restored and the exit still happens.
					Thread.currentThread().interrupt();
				}
				System.exit(exitCode);
			}
		};
		exit.start();

	}

	@Override
	public RemoteFontComponent		getFont (Hashtable attrs, boolean printer)
												throws IOException
	{
		// Unlike the other overloads, this one registers a font component whether printer is true
		// or false.
		RemoteFontComponentImpl	result = new RemoteFontComponentImpl(this);
		result.setTheObjectId(getClient().setId(
		    new CharvaFontCmp(this, attrs, printer)));

		return result;
	}

	@Override
	public RemoteFontComponent		getFont (	Hashtable attrs, 
													int cellWidth,
													int cellHeight,
													boolean printer
												)throws IOException
	{
		RemoteFontComponentImpl	result	=	new RemoteFontComponentImpl(this);
		// Only for printer fonts are the given attributes and cell sizes applied. Otherwise a
		// component is built from an empty attribute table with its printer flag forced to true,
		// and cellWidth and cellHeight are ignored.
		if (printer)
		{
			LocalFontCmp lfcmp = new CharvaFontCmp(this, attrs, printer);
			lfcmp.setCellWidth(cellWidth);
			lfcmp.setCellHeight(cellHeight);
			result.setTheObjectId(getClient().setId(lfcmp));
		}
		else
		{
			LocalFontCmp lfcmp = new CharvaFontCmp(this, new Hashtable(), true);
			result.setTheObjectId(getClient().setId(lfcmp));
		}

		return result;
	}

	@Override
	public RemoteFontComponent		getFont (	String name,
													int style,
													float size,
													boolean printer
												)throws IOException
	{
		RemoteFontComponentImpl	result	=	new RemoteFontComponentImpl(this);
		// When printer is false, nothing is registered and the wrapper is returned without an
		// object id being set here; the same holds in the next overload.
		if (printer)
			result.setTheObjectId(getClient().setId(
							new CharvaFontCmp(this, name, style, size, printer)));
		return result;
	}

	@Override
	public RemoteFontComponent		getFont (	String name,
													int style,
													float size,
													int cellWidth,
													int cellHeight,
													boolean printer
												)throws IOException	{

		RemoteFontComponentImpl	result	=	new RemoteFontComponentImpl(this);
		if (printer)
		{
			LocalFontCmp lfcmp = new CharvaFontCmp(this, name, style, size, printer);
			lfcmp.setCellHeight(cellHeight);
			lfcmp.setCellWidth(cellWidth);
			result.setTheObjectId(getClient().setId(lfcmp));
		}

		return result;
	}

	@Override
 	public ParamElementFont	getFontPE(Hashtable attrs, int cellWidth,
									  int cellHeight, boolean printer)
	throws IOException {

		RemoteFontComponent	rfci	=	getFont	(attrs, cellWidth, cellHeight, printer);
		// Wraps the component as a parameter element of type 2071, carrying the component, its
		// object id and its font family.
		return new ParamElementFont
                                    ((short) 2071,
										rfci,	rfci.getTheObjectId(),														rfci.getFamily()
										);
	}

	@Override
	public RemoteFontComponent		chooseFont (int nFontType, Hashtable previousFont)
															throws IOException
	{
		return new RemoteFontComponentImpl(this);
	}

    @Override
    public String	createFont (int fontType, byte[] fontStream)
									throws IOException {
		try {
			// fontType is passed straight to Font.createFont. The font is recorded with
			// addCreatedFont so that getFont(Hashtable) can fall back on it by family name.
			ByteArrayInputStream bais = new ByteArrayInputStream(fontStream);
			Font f = Font.createFont(fontType, bais);
			bais.close();
			addCreatedFont(f);
			return f.getName();
		}		
		catch (IOException ioe) {
			return null;
		} 
        catch (IllegalArgumentException iae) {
			return null;
		} 
        catch (Exception fontFormatException) {
            return null;
        }
	}


	@Override
	public Font getFont(Hashtable attrs) throws IOException {
		Map textAttributes = FontAttribute.convertToTextAttributes(attrs);
		Font result = null;
		String family = (String) attrs.get(FontAttribute.FAMILY);
		// A missing family becomes the empty string, so the case-insensitive comparison below
		// cannot hit a null.
		if (family == null) {
			family = "";
		}
        result = Font.getFont(textAttributes);
        Font createdFont;
        // When the font built from the attributes comes back with a different family than
        // requested, a font registered through createFont under the requested family is used
        // instead. The family attribute is removed first so that deriveFont keeps the created
        // font's family and applies only the remaining attributes, such as size and weight.
        if (!result.getFamily().equalsIgnoreCase(family) 
                && (createdFont = getCreatedFont(family)) != null)
		{		    
			textAttributes.remove(TextAttribute.FAMILY);			
			result = createdFont.deriveFont(textAttributes);
		}
		return result;
	}  
    
    @Override
    public void displayUponSysOut (	boolean rewind,	String toCommer)
												    	throws IOException{
		displayUponSysOut(rewind, toCommer, true);
    }

	@Override
	public void displayUponSysOut (	boolean rewind,	String toCommer, boolean eol)
												    	throws IOException	{

		// Despite the method name, output goes to System.err.
		System.err.print(toCommer);
	  	if (eol) {
	  	    System.err.println();
	  	}
		// The rewind flag only causes a flush; the stream is not repositioned.
		if (rewind)
			System.err.flush();

	}

	@Override
	public String acceptFromSysIn ()			throws IOException	{

		StringBuffer	result	=	new StringBuffer();
		int				c		=	0;

		// Reads one byte at a time until a newline or end of stream, and drops carriage returns,
		// so "ab\r\n" yields "ab". Each byte becomes one char with no charset decoding. End of
		// stream with no data yields "".
		while ((c = System.in.read()) >= 0)	{
			if (c == '\n')
				break;
			if (c == '\r')
				continue;
			result.append ((char) c);
		}

		return result.toString();
	}

	@Override
	public void acceptOmitted ()			throws IOException	{

		try	{
			// Consumes a single byte of input; read errors are swallowed.
			System.in.read();
		}
		catch (Exception e)	{			}
	}


	@Override
	public	void showError (String msg, String stackTrace, int currentWindowId)
											throws IOException
	{
		System.err.println("VELTERA showError:" + msg + " stackTrace:" + stackTrace);
	}

	@Override
	public Color getColor(int iColor) throws IOException {
		return getRemotePalette().getColor(iColor);
	}

	@Override
	public boolean setColor(int idx, int r, int g, int b) throws IOException {
		return getRemotePalette().setColor(idx, r, g, b);
	}

	@Override
	public Color chooseColor(int flags, int r, int g, int b) throws IOException
	{		
		// Re-activates the shared keyboard queue before the palette's colour chooser runs.
		KeyboardBufferQueue.getInstance().enable(null);
		return getRemotePalette().chooseColor(flags, r, g, b);
	}

	@Override
	public boolean setUserColor(int cri, int userColorId) throws IOException {
		return getRemotePalette().setUserColor(cri, userColorId);
	}

	@Override
	public void setUserGray(boolean b) throws IOException {
		getRemotePalette().setUserGray(b);
	}

	@Override
	public void setUserWhite(boolean b) throws IOException {
		getRemotePalette().setUserWhite(b);
	}

	@Override
	public void modifyMessage(String symbolicName, String description)
			throws IOException {		
		getMessages().modifyMessage(symbolicName, description);
	}
	
	@Override
	public Dimension getScreenSize() throws IOException {
		try {
			// The AWT toolkit throws when no display is available, and any such exception becomes
			// a null result.
			return Toolkit.getDefaultToolkit().getScreenSize();
		} catch (Exception ex) {			
		}
		return null;
	}

	@Override
	public Insets getScreenInsets() throws IOException {
		return new Insets(0, 0, 0, 0);
	}

	@Override
	public RemoteImage loadImage(byte[] imgStream) throws IOException {
		return null;
	}

	@Override
	public RemoteImage loadImage(SerializableImage simg) throws IOException {
		return null;
	}

	@Override
	public byte[] videoCapture(int winId, String path, String fmt)
			throws IOException {
		return null;
	}

	@Override
    public RemoteFileDialog getRemoteFileDialog() throws IOException {
        return new RemoteFileDialogImpl(this);
    }
	
	@Override
	public boolean setCursor(int cursorType, int winId, SerializableImage simg, int hotX, 
					int hotY) throws IOException {
		return false;
	}

    @Override
    public boolean playSound(byte[] sound, int soundType) throws IOException {
        return true;
    }

    @Override
    public void setHintsOn(int mode) throws IOException {
    }
    
    @Override
    public void setHintsOff(int mode) throws IOException {
    }
    
	@Override
	public	void setFieldsUnboxed(boolean unboxed)
										throws IOException
	{
	}

	@Override
	public	void setMenubarDefaultKeyboardActionsEnabled(boolean menubarDefaultKeyboardActions)
										throws IOException
	{
	}

	@Override
	public void enableKeyboard(int activeWindowId)	throws IOException
	{
		// Ids of zero or below are ignored. An unknown id finds no window and nothing changes.
		if (activeWindowId > 0) {
			RemoteDisplayWindow dw = (RemoteDisplayWindow) getClient()
										.getId(activeWindowId);
			if (dw != null ) {
				// Key events stop being buffered, and the window's main body resumes running.
				KeyboardBufferQueue.getInstance().enable(dw.mainWindow.getMFWindow());
				dw.mainWindow.resumeRunBody();
			}
		}
	}

	@Override
	public int getNumColors () throws IOException {
		return getRemotePalette().getNumColors();
	}

	@Override
	public boolean getInputStatus(int activeWindowId) throws IOException {
		RemoteDisplayWindow dw = (RemoteDisplayWindow) getClient().getId(activeWindowId);
		// If the id is unknown or the window is not actively accepting input, the shared keyboard
		// buffer's input status is enabled first.
		if (dw == null || !dw.getMainWindow().isActiveAccept()) {
			KeyboardBuffer.enableInputStatus();
		}
		// This flag is set when a key event with id 1 is buffered while the queue is inactive, and
		// cleared by the next repostBufEvents call.
		return KeyboardBufferQueue.getInstance().getInputStatus();
	}

	@Override
	public PrintService serverPrintDialog(GraphicsConfiguration gc, int x, int y, PrintService[] services,
			PrintService defaultService, DocFlavor flavor, PrintRequestAttributeSet attributes) {
		// Shows the standard javax.print selection dialog; it returns the chosen service, or null
		// if the user cancels.
		return ServiceUI.printDialog(gc, x, y, services, defaultService, flavor, attributes);

	}
	
	@Override
	public void setDefaultLightWeightPopupEnabled(boolean b) throws IOException {
	}
	
	@Override
	public MouseInfo getMouseStatus(int activeWindowId) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)getClient().getId(activeWindowId);
		// An unknown window id yields null rather than an exception.
		if (rdw == null)
			return null;
		return rdw.getMouseStatus();
	}

	@Override
	public	void setProperty(String key, String value) throws IOException
	{
		getCsProperty().set(key, value);
	}
	
	@Override
	public	ParamVector	getDisplayWindowAll (Events evs,
												int type,
                                                int parentWindowId,
												final ParamVector paramVector
											)	throws IOException	{
		/*
		 * the first element may carry properties to apply: they are set
		 * and the ParamElementString containing them is removed from the vector
		 */
		ParamVector						ret         = null;
		ParamVElement                   pe          = null;
		Enumeration						params      = paramVector.elements();
		// The vector must hold at least one element, since nextElement throws on an empty
		// enumeration. Only an element of type 2074 is consumed as a property string; any other
		// first element stays and is sent with the rest.
		if ((pe = (ParamVElement) params.nextElement()) != null && 
				pe.getType() == 2074) {
			setProperties(((ParamElementString) pe)
								.getValueString());
			// The property element is removed so that sendParams never sees it.
			paramVector.remove(pe);
		}
		RemoteContainer result = getDisplayWindow(evs,type,parentWindowId);
		if (result != null) {						
			// A null reply from sendParams is replaced with an empty vector. After the two
			// addFirst calls, element 0 is the container and element 1 is its id as type 2073,
			// followed by the original reply.
			ret = result.sendParams(paramVector);
			if (ret == null) {
				ret = new ParamVector();			
			}
			// add frame identification to the beginning of the vector
			ret.addFirst(new ParamElementInt    ((short) 2073,result.getTheObjectId()));
			ret.addFirst(new ParamElementGeneric(result));
		}
		return ret;		
	}
	
	@Override
	public ScreenInfo getScreenInfo () {
		return null;
	}
	
}
