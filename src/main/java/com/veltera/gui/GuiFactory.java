package com.veltera.gui;

import com.veltera.rmi.Remote;
import com.veltera.rts.print.RemoteSpoolPrinter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Factory interface through which the runtime creates and drives GUI objects. Every method except
 * serverPrintDialog declares IOException, so callers must handle a failure on each call.
 */
public interface GuiFactory
	extends Remote {

	/**
	 * The four method codes are single characters and must stay distinct from one another so each
	 * kind of resource modification can be told apart.
	 */
	public static final String METH_MODIFY_KEY      = "K"; // Method code for KEY resource modification
	public static final String METH_MODIFY_MESSAGE  = "M"; // Method code for MESSAGE resource modification
	public static final String METH_SET_PROPERTY    = "P"; // Method code for PROPERTY resource modification
	public static final String METH_SET_OTHER       = "O"; // Method code for OTHER resources modification
	
	/**
	 * These keys share their names with the setters declared further down, for example
	 * setPrintPreviewIconImageId, setDefaultIcon and setHintsOn. Each value must stay unique among
	 * the OTHER_ keys.
	 */
	public static final String OTHER_PRINT_PREVIEW_ICON = "P_P_I";
	public static final String OTHER_DEFAULT_ICON = "D_I";
	public static final String OTHER_DEF_LIGHT_WEIGHT_POPUP = "D_L_W_P";
	public static final String OTHER_COLUMN_SEPARATION = "C_S";
	public static final String OTHER_HINTS_ON = "H_ON";
	public static final String OTHER_HINTS_OFF = "H_OFF";
	public static final String OTHER_FIELDS_UNBOXED = "F_U";

	/**
	 * Command codes run from 0x01 to 0x09 without gaps, so a new command should take the next free
	 * value.
	 */
	public static final int WKBUF_ADD_TO_END                   = 0x01;
	public static final int WKBUF_ADD_TO_BEGINNING             = 0x02;
	public static final int WKBUF_CLEAR_BUFFER                 = 0x03;
	public static final int WKBUF_START_RECORDING              = 0x04;
	public static final int WKBUF_STOP_RECORDING               = 0x05;
	public static final int WKBUF_IS_RECORDING_ACTIVE          = 0x06;
	public static final int WKBUF_START_RECORDING_FILE         = 0x07;
	public static final int WKBUF_START_RECORDING_FILE_APPEND  = 0x08;
	public static final int WKBUF_LOAD_FROM_FILE               = 0x09;
	/**
	 * Result codes reuse 0 and 1. WKBUF_FAILED has the same value as WKBUF_ADD_TO_END, so a result
	 * must never be read as a command.
	 */
	public static final int WKBUF_SUCCESSFUL = 0;
	public static final int WKBUF_FAILED     = 1;

	/**
	 * Returns a remote reference to the application menu manager.
	 * @return A remote reference to the menu manager container.
	 * @throws IOException
	 */
	public RemoteContainer getMenuManager()
		throws IOException;

	/**
	 * Returns a remote reference to the main display window.
	 * @return A remote reference to the display window container.
	 * @throws IOException
	 */
	public RemoteContainer getDisplayWindow(Events displayEvents, int type) throws IOException;
	
	/**
	 * Same as the two-argument form, with a parent window id added.
	 */
	public RemoteContainer getDisplayWindow(Events displayEvents, int type, int parentWindowId) throws IOException;
	
	/**
	 * Returns a remote reference to a slave display window.
	 * @return A remote reference to the sub window container.
	 * @throws IOException
	 */
	public RemoteContainer getSubWindow(int parentWindowId) throws IOException;

	/*
	 * ToolBar
	 */
	public RemoteContainer getDisplayToolbar(Events events, int parentWindowId) throws IOException ;

	/**
	 * Returns a remote reference to a message box.
	 * @param type The type of message box to return.
	 * @return A remote reference to the message box container.
	 * @throws IOException
	 */
	public RemoteContainer getMessageBox(Events msgBoxEvents, int wId, int fontId, String text, String title,
				int type, int icon, int defButton ) throws IOException;

	/**
	 * Variant that adds background and foreground colour indexes and a timeout to the overload
	 * above.
	 */
	public com.veltera.gui.RemoteContainer getMessageBox(Events msgBoxEvents, int wId, int fontId, String text, String title,
	    	       int type, int icon, int defButton, int backgroundIdx, int foregroundIdx, long timeout) throws IOException;

	/**
	 * This method is called when the client terminates.
	 * @throws IOException
	 */
	public void exit() throws IOException;

	/**
	 * Variant of exit that passes an exit code or a message to print.
	 */
	public void exit(String errStr) throws IOException;

	/**
	 * Separate from exit; only the GUI side is named here.
	 */
	public void exitGUI() throws IOException;

	/**
	 * Requests a <code>Font</code> object with the specified properties.
	 * @param properties The properties that the font must have.
	 * @return A remote reference to a font component.
	 * @throws IOException
	 */
	public RemoteFontComponent getFont(Hashtable properties, boolean keepRef)
		throws IOException;

	/**
	 * Requests a <code>Font</code> object with the specified properties.
	 * @param properties The properties that the font must have.
	 * @param pointSize The point size required.
	 * @param width The character width required.
	 * @return A remote reference to a font component.
	 * @throws IOException
	 */
	public RemoteFontComponent getFont(Hashtable properties, int pointSize, int width, boolean keepRef)
		throws IOException;

	/**
	 * Looks up a font by family, style and fractional point size rather than by a property table.
	 */
	public RemoteFontComponent getFont(String family, int style, float size, boolean keepRef)
		throws IOException;

	/**
	 * Same lookup, with a requested character width and height added.
	 */
	public RemoteFontComponent getFont(String family, int style, float size, int width, int height, boolean keepRef)
		throws IOException;
	
	/**
	 * Same arguments as the Hashtable getFont with a point size, but returns a ParamElementFont
	 * instead of a remote font component.
	 */
	public ParamElementFont getFontPE(Hashtable properties, int pointSize, int width, boolean keepRef)
		throws IOException;

	/**
	 * Requests the system common font dialog.
	 * @param options dialog options used to execute the dialog in the correct way.
	 * @param properties initial values identifying best the dialog behaviour.
	 * @return the new font selected, or null if the user canceld the operation.
	 * @throws IOException
	 */
	public RemoteFontComponent chooseFont(int options, Hashtable properties)
		throws IOException;

	/**
	 * Register a true type font.
	 * 
	 * @param fontType the font type, as Font.createFont takes it
	 * @param fontStream the data representing the true type font.
	 * @throws IOException
	 */
	public String createFont(int fontType, byte[] fontStream)
		throws IOException;
	
	/**
	 * Generate a spool printer.
	 * @param storage store output result.
	 * @return the SpoolPrinter generated.
	 * @throws IOException
	 */
	public RemoteSpoolPrinter getSpoolPrinter(int storage)
		throws IOException;

	/**
	 * Generate a spool printer opening the printer setup dialog or just creating a spool printer according
	 * to the printer configuration section.
	 * 
	 * @param exitOnClose if <code>true</code> exit the application when the printer set up dialog is closed.
	 * @param printerSetup TRUE if the printer setup dialog has to be open, FALSE if the default printer is used.
	 * @param printerToFileDirect Determine whether a printer uses printer-to-file direct
	 * @param printerFileName Name of the printer file (only used if printer-to-file is specified)
	 * @param printSetupDialog PrintSetup dialog should be opened
	 * @param wDefa PrintSetup dialog default values 
	 *
	 * @return RemoteSpoolPrinter generated
	 * @throws IOException
	 */
	public RemoteSpoolPrinter getSpoolPrinter(boolean exitOnClose, boolean printSetupDialog, boolean printerToFileDirect,
											  String printerFileName, boolean printerSetup, Events events, int wDefa)
		throws IOException;

	/**
	 * Open on the server an alternative Java print dialog
	 */
	public PrintService serverPrintDialog(GraphicsConfiguration gc, int modality, int whichDoc, PrintService[] services, 
			PrintService defaultService, DocFlavor flavor, PrintRequestAttributeSet attributes);
	
	/**
	 * Outputs a string using stdout.
	 * @param newLine If true, add a newline at the end of the string.
	 * @param text The string to print out.
	 * @throws IOException
	 */
	public void displayUponSysOut(boolean newLine, String text)
		throws IOException;
	
	/**
	 * Variant with a popup flag.
	 */
	public void displayUponSysOut(boolean newLine, String text, boolean popup)
		throws IOException;

	/**
	 * Variant that shows text with a title, a width and read-only and notSize flags.
	 */
	public void displayUponSysOut(boolean textBox, String title, String text, int width, boolean readOnly, boolean notSize)
		throws IOException;

	/**
	 * Accepts a string from stdin.
	 * If the input is omitted (end of file) a null value is returned.
	 * If the input is ignored (the user clicks the cancel button) an empty string is returned.
	 */
	public String acceptFromSysIn()
		throws IOException;

	// Void version of acceptFromSysIn
	public void acceptOmitted()
		throws IOException;

	/**
	 * Accepts a string from stdin, or from the file named by the "filename" parameter when it is not null.
	 * If the input is omitted (end of file) a null value is returned.
	 * If the input is ignored (the user clicks the cancel button) an empty string is returned.
	 */
	public String acceptFromSysIn(String filename)
		throws IOException;

	// Void version of acceptFromSysIn
	public void acceptOmitted(String filename)
		throws IOException;

	/**
	 * Shows a simple error dialog.
 	 */
	public void showError(String msg, String stackTrace, int currentWindowId)
		throws IOException;

	/**
	 * Returns a <code>Color</code> object for this palette entry.
	 * @param index The palette entry to return.
	 * @return The <code>Color</code> object for this palette entry.
	 * @throws IOException
	 */
	public Color getColor(int index)
		throws IOException;

	/**
	 * Modifies the palette entry specified by "index" with the new colors
	 * specified in the other parameters.
	 * @param index The palette entry that must be modified.
	 * @param red Red value of the required color.
	 * @param green Green value of the required color.
	 * @param blue Blue value of the required color.
	 * @return True if the modification was successful
	 * @throws IOException
	 */
	public boolean setColor(int index, int red, int green, int blue)
		throws IOException;

	/**
	 * Sets the palette entry to the user colour chosen by userColorId, instead of the three
	 * components that setColor uses.
	 */
	public boolean setUserColor(int index, int userColorId)
		throws IOException;
	
	/**
	 * Requests color dialog if it is available and returns a Serializable
	 * Color object.
	 * @param flags The 'special' flags used by the runtime for calling this function
	 * @param red Red value of the required color.
	 * @param green Green value of the required color.
	 * @param blue Blue value of the required color.
	 * @return The new <code>Color</code> object, or null if color dialog is not available
	 * or if the user cancelled the request.
	 * @throws IOException
	 */
	public Color chooseColor(int flags, int red, int green, int blue)
		throws IOException;

	/**
	 * Toggles a user gray setting through a boolean that is named flags.
	 */
	public void setUserGray(boolean flags)
		throws IOException;

	/**
	 * Toggles a user white setting through a boolean that is named flags.
	 */
	public void setUserWhite(boolean flags)
		throws IOException;

	/**
	 * Modfies a specific resource.
	 * @param property The name of the resource to be modified.
	 * @param value The new value for the property.
	 * @return True if the modification was successful
	 * @throws IOException
	 */
	public boolean modifyKey(String property, String value) throws IOException;

	/**
	 * Modifiess a message.
	 * @param message The message to be set.
	 * @param key The message key.
	 * @throws IOException
	 */
	public void modifyMessage(String message, String key) throws IOException ;

	/**
	 * Modifies a group of properties.
	 * @param properties The collection of properties to be set.
	 * @throws IOException
	 */
	public void setProperties(String properties) throws IOException ;
	
	/**
	 * Returns a Font object based on the given parameters.
	 * @param properties List of attributs describing the fonts to get
	 * @return a serializeable version of the font
	 * @throws IOException
	 */
	public Font getFont(Hashtable properties) throws IOException;
	
	/**
	 * Return the size of the virtual screen where IS is running.
	 */
	public Dimension getScreenSize() throws IOException;

	
	/**
	 * Insets of the screen, alongside getScreenSize and getScreenArea.
	 */
	public Insets getScreenInsets() throws IOException;
	
	/**
	 * Screen area as a rectangle, so it carries an origin as well as a size.
	 */
	public Rectangle getScreenArea() throws IOException;
	
	/**
	 * Builds an image from raw encoded bytes.
	 */
	public RemoteImage loadImage(byte [] imageData) throws IOException;
	
	/**
	 * Builds an image from a SerializableImage already received.
	 */
	public RemoteImage loadImage(SerializableImage image) throws IOException;

	/**
	 * Builds an image from an id that refers to an image on the client side.
	 */
	public RemoteImage loadClientImage(String imageId) throws IOException ;
	
	/**
	 * Returns captured data as bytes. The path and format are passed as strings.
	 */
	public byte [] videoCapture(int winId, String path, String fmt) throws IOException ;
	
	/**
	 * Returns a remote file dialog for the caller to drive.
	 */
	public com.veltera.gui.RemoteFileDialog getRemoteFileDialog() throws IOException ;
	
	/**
	 * Set cursor for the specified victim.
	 * @param victim cobol id of the victim
	 * @param cursor the cursor image
	 * @throws IOException
	 */

	public boolean setCursor(int type, int victim, com.veltera.gui.SerializableImage cursor, int hotX, int hotY) throws IOException;
	
	/**
	 * Plays the sound held in soundData, with behaviour chosen by options.
	 */
	public boolean playSound(byte[] soundData, int options) throws IOException ;
	
	/**
	 * Returns the ClientCall object.
	 */
	public ClientCall getClientCall() throws IOException ;
	
	/**
	 * Hints have separate on and off setters, each taking an int value, to match OTHER_HINTS_ON
	 * and OTHER_HINTS_OFF.
	 */
	public void setHintsOn(int value) throws IOException ;
	
	public void setHintsOff(int value) throws IOException ;
		
	/**
	 * Counterpart of OTHER_FIELDS_UNBOXED.
	 */
	public void setFieldsUnboxed(boolean value) throws IOException ;
	
	/**
	 * Counterpart of OTHER_COLUMN_SEPARATION.
	 */
	public void setColumnSeparation(int value)throws IOException ;
	
	public void setMenubarDefaultKeyboardActionsEnabled(boolean value)throws IOException;
	
	/**
	 * Counterpart of OTHER_DEF_LIGHT_WEIGHT_POPUP.
	 */
	public void setDefaultLightWeightPopupEnabled(boolean value)throws IOException;

	/**
	 * Enables or disables the keyboard.
	 * @throws IOException
	 */
	public void enableKeyboard (int winId) throws IOException;
   
    /**
     * Returns the numbers of colors
     */
    public int getNumColors()throws IOException;
    
    /**
     * Returns a boolean input status for the given active window.
     */
    public boolean getInputStatus(int activeWindowId)throws IOException;
    
    /**
     * Returns mouse position and state.
     * @return A <code>MouseInfo</code> with the mouse row and col in hundredths,
     * the mouse row and col in pixels and the state of the left, middle and right buttons.
     * @throws IOException
     */
    public MouseInfo getMouseStatus(int activeWindowId)throws IOException;
    
    /**
     * Counterpart of OTHER_DEFAULT_ICON.
     */
    public void setDefaultIcon(boolean value)throws IOException;
	public void setProperty(String name, String value)throws IOException;
    /**
     * Runs a command with its parameters and an environment given as a two-dimensional string
     * array. The wait flag selects whether the call waits for the command.
     */
    public int execCmdFromServer(String command, String[] param, String[][] env, boolean wait)throws IOException;
    /**
     * Counterpart of OTHER_PRINT_PREVIEW_ICON; the icon is identified by an image handle.
     */
    public void setPrintPreviewIconImageId(int handle)throws IOException;
    public int getPrintPreviewIconImageId()throws IOException;
    /**
     * Calls a static method by class name, method name and signature string, and returns its
     * result as an Object.
     */
    public Object callStaticMethod(String className, String methodName, String signature, Object[] parameters) throws IOException;
	/**
	 * Like getDisplayWindow with a parent window id, but also takes and returns ParamVector data.
	 */
	public ParamVector getDisplayWindowAll(Events displayEvents, int type, int parentWindowId, ParamVector paramVector) throws IOException;
	public RemoteProgressDialog getRemoteProgressDialog(String title, String cancelMessage, int flags, int imageId, int activeWindowId) throws IOException;
	public void showHint(String text, float x, float y, int timeout, int activeWindowId) throws IOException;
	/**
	 * Same as the overload below without a data payload.
	 */
	public int desktop(String command, String url) throws IOException;
	public int desktop(String command, String url, byte [] data) throws IOException;
	public com.veltera.gui.ScreenInfo getScreenInfo() throws IOException ;
	public String keybuf(int command, String[] parms) throws IOException ;
	/**
	 * Returns an extension object chosen by a type string.
	 */
	public Remote getFactoryExtension(String type) throws IOException ;
	public com.veltera.gui.RemoteFile getRemoteFile(String name) throws IOException ;
	/**
	 * Returns the RemoteIO object.
	 */
	public com.veltera.gui.RemoteIO getRemoteIO() throws IOException ;
}
