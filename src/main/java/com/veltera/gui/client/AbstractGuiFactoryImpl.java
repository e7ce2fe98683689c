/*
 * Supplies the client-side GUI factory state shared by concrete GUI implementations: lazily
 * created singletons (client, palette, messages, virtual keyboard, message loop), font and icon
 * caches, screen geometry, and settings pushed from the server through setProperties. Screen
 * helpers pick the monitor a window mostly overlaps and pull a window's location back inside that
 * monitor's usable area. Commands can be run over ssh streams given to the second constructor. The
 * caller either blocks while reading a reply code from the input stream, or blocks on this
 * object's monitor until setReturnExecCMD records the code and notifies.
 */
package com.veltera.gui.client;

import com.veltera.gui.ClientCall;
import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFile;
import com.veltera.gui.RemoteIO;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.client.io.ClientCallRemoteIO;
import com.veltera.gui.client.io.RemoteFileImpl;
import com.veltera.rmi.Remote;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Config;
import com.veltera.rts.File;
import com.veltera.rts.print.RemoteSpoolPrinter;
import com.veltera.rts.print.RemoteSpoolPrinterImpl;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is an abstract implementation of the connection between Server and Client sides.
 *  
 * Contains most common methods of any GUI Implementation.
 */
public abstract class AbstractGuiFactoryImpl extends UnicastRemoteObject 
    			 					         implements Remote, GuiFactory {
    
    public static final int AA_DEFAULT = 0;
    public static final int AA_ON = 1;
    public static final int AA_OFF = 2;
    public static final int AA_MIXED = 3;    

    /**
     * Process-wide font handling mode shared by every instance. It stays null until
     * setFontHandlingProp parses its first numeric value.
     */
    private static Integer fontHandlingProp;
    
    private Client _client = null;
    private int _menuManagerId = 0;
    private RemoteVirtualKeyboard _rvk = null;
    protected RemotePalette rp = null;
    protected Messages messages = null;
    private CsProperty csProperty = null; 
    private int screenResolution = 0;
    private Hashtable allFonts = null;
    private Hashtable createdFonts = null;
    private boolean kdbupper = false;
    private boolean kdblower = false;
    private boolean deficon = true;
    private Image icon = null;
    private Image brokenImage = null;
    private int printPreviewIconImageId = -1;    
    private boolean fieldsUnboxed;
    private int columnSeparation = 5;
    private boolean defKeyboardActionsEnabled = true;
    private Vector enabledwindows = null;
    private InputStream sshin = null;
    private OutputStream sshout = null;
    /**
     * Bytes written after every line sent over sshout. Its first byte also ends the reply code
     * read back from sshin.
     */
    private byte[] sshentercode = null;
    /**
     * Handle written right after the command-runner path on every command line built by the
     * five-argument execCmdFromServer.
     */
    private int sshhandlecl = 0;
    /**
     * Return code of the last command. setReturnExecCMD writes it from another thread, and the
     * waiting execCmdFromServer reads it.
     */
    private int sshreturncmd = -1;
    /**
     * Volatile because one thread sets it in setReturnExecCMD while a waiting thread in
     * execCmdFromServer tests it.
     */
    private volatile boolean execDone = false;
    private boolean colzerorm = false;
    private ClientCallImpl.MessageLoop ccMsgLoop;
    
    public AbstractGuiFactoryImpl() {
    }
    
	public AbstractGuiFactoryImpl(InputStream sshin, OutputStream sshout,
			int sshhandlecl, byte[] sshentercode) {
		this.sshin = sshin;
		this.sshout = sshout;
		this.sshhandlecl = sshhandlecl;
		this.sshentercode = sshentercode;
	}
    
    /**
     * Creates and starts the message loop once, on first use. Every later call returns that same
     * running loop, including the one passed to getRemoteIO.
     */
    public ClientCallImpl.MessageLoop getCCMessageLoop() {
    	if (ccMsgLoop == null) {
    		ccMsgLoop = new ClientCallImpl.MessageLoop();
    		ccMsgLoop.start();
    	}
    	return ccMsgLoop;
    }
    
    /**
     * Return a reference to the <code>Client</code> object.
     * @return a reference to the <code>Client</code> object. 
     */
    public Client getClient() {
        if(_client == null) {
            _client = new Client();
        }
        return _client;
    }
    public int getMenuManagerId() {
        return _menuManagerId;
    }
    
    public void setMenuManagerId(int m) {
        _menuManagerId = m;
    }
    
    public RemoteVirtualKeyboard getRemoteVirtualKeyboard() {
        if (_rvk == null) {
            _rvk = new RemoteVirtualKeyboard(this);
        }
        return _rvk;
    }
    
    public RemotePalette getRemotePalette() {
    	if (rp == null) {
    		rp = new RemotePalette();
    	}
    	return rp;
    }
    
    public Messages getMessages() {
        if(messages == null) {
            messages = new Messages();
        }
        return messages;
    }
    
    public CsProperty getCsProperty() {
        if(csProperty == null) {
            csProperty = new CsProperty();
        }
        return csProperty;
    }
    
    public ClientCall getClientCall() throws IOException {
    	return new ClientCallImpl(this);
    }
    
    public int getScreenRes() {
        if (screenResolution == 0) {
            // Zero means not yet computed. Web clients always get 96, and other clients ask the
            // AWT toolkit. If the toolkit itself reports 0, the query is simply repeated on the
            // next call.
            screenResolution = Client.isWebClient() ? 96 :	
            	Toolkit.getDefaultToolkit().getScreenResolution();
        }
        return screenResolution;
    }
        
    public Hashtable getAllFonts() {
        if (allFonts == null) {
            allFonts = new Hashtable();
        }
        return allFonts;
    }
    
    public Hashtable getCreatedFonts() {
        if (createdFonts == null) {
            createdFonts = new Hashtable();
        }
        return createdFonts;
    }
    
    public void addCreatedFont(Font f) {
        // Keyed by family name, so a later font with the same family replaces the earlier entry.
        getCreatedFonts().put(f.getFamily(), f);
    }
    
    public Font getCreatedFont(String family) {
        return (Font) getCreatedFonts().get(family);
    }
        
    public void setKdbUpper(boolean b) {
        kdbupper = b;
    }
    
    public void setKdbLower(boolean b) {
        kdblower = b;
    }
    
    public boolean getKdbUpper() {
        return kdbupper;
    }
    
    public boolean getKdbLower() {
        return kdblower;
    }
    
    /**
     * The "kbd_case" key is handled here. "upper" and "lower" each set only their own flag, and
     * "both" clears both flags. Any other value returns false. All other keys go to the virtual
     * keyboard.
     */
    public boolean modifyKey(String name, String values) throws IOException {
        if (name.equals("kbd_case")) {
            boolean Return = true;
            if (values.equalsIgnoreCase("upper")) {
                setKdbUpper(true);
            } else if (values.equalsIgnoreCase("lower")) {
                setKdbLower(true);
            } else if (values.equalsIgnoreCase("both")) {
                setKdbUpper(false);
                setKdbLower(false);
            } else {
                Return = false;
            }
            return Return;
        }
        return getRemoteVirtualKeyboard().modifyKey(name, values);
    }
    
    public void setDefaultIcon(boolean deficon) throws IOException {
        this.deficon = deficon;
    }
    
    public boolean haveDefaultIcon() {
        return deficon;
    }
    
    public Dimension _getScreenSize() {
        try {
            // Returns null instead of throwing when no display is available, so callers must check
            // for null.
            return Toolkit.getDefaultToolkit().getScreenSize();
        } catch (HeadlessException he) {
            return null;
        }
    }
    
    private GraphicsConfiguration _getTargetConfiguration(Rectangle windowBounds) {
        GraphicsDevice[] gds = 
            GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        // Starts from the first device's configuration, so a window that touches no raster screen
        // still gets a result. A screen that fully contains the window wins at once. Otherwise the
        // screen with the largest overlap wins. For example, an 800x600 window at x=1800, with
        // screens at 0–1920 and 1920–3840, overlaps the first by 120x600=72000 and the second by
        // 680x600=408000, so the second screen is chosen.
        GraphicsConfiguration Return = gds[0].getDefaultConfiguration();
        int maxIntersetctArea = 0;
        for (int i = 0; i < gds.length; i++) {
            if(gds[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                GraphicsConfiguration tmp = gds[i].getDefaultConfiguration();
                Rectangle r = tmp.getBounds();
                if(r.contains(windowBounds)) {
                    Return = tmp;
                    return Return;
                }
                Rectangle ints = r.intersection(windowBounds);
                if (ints.width > 0 || ints.height > 0) {
                    // Zero-width or zero-height edge contacts count as an area of at least 1. A
                    // screen the window merely touches can therefore still be picked over none.
                    int area = Math.max(1, ints.width) * Math.max(1, ints.height);
                    if (area > maxIntersetctArea) {
                        maxIntersetctArea = area;
                        Return = tmp;
                    }
                }
            }
        }
        return Return;
    }
    
    public Dimension getScreenSize() throws IOException {
        return _getScreenSize();
    }
    
    public Insets _getScreenInsets() {
        try {
            return Toolkit.getDefaultToolkit().getScreenInsets(
                    GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                    .getDefaultConfiguration());
        } catch (HeadlessException ex) {
            return null;
        }
    }
    
    public Insets getScreenInsets() throws IOException {
        return _getScreenInsets();
    }
    
    public Rectangle getScreenArea() throws IOException {
        return _getScreenArea();
    }
    
    public Rectangle _getScreenArea() {
        // Stays all zero when there is no screen size. Width and height are filled only when
        // insets are also known.
        Rectangle Return = new Rectangle();
        Dimension screenSize = _getScreenSize();
        Insets screenInsets = _getScreenInsets();
        if (screenSize != null) {
            Return.y = screenSize.height;
            Return.x = screenSize.width;
            if (screenInsets != null) {
                Return.height = Return.y - screenInsets.top - screenInsets.bottom;
                Return.width = Return.x - screenInsets.left - screenInsets.right;
            }
        }
        return Return;
    }
    
    
    /**
     * Adjust the initial location of a window in order to always have it inside the screen.
     */
    public Point adjustLocation(Point p, Dimension componentSize) {
        // The point p is changed in place and also returned. The usable area is the chosen
        // screen's bounds shrunk by its insets (taskbars and similar).
        GraphicsConfiguration conf = _getTargetConfiguration(new Rectangle(p, componentSize));
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(conf);
        Rectangle screenArea = conf.getBounds();
        screenArea.x += screenInsets.left;
        screenArea.y += screenInsets.top;
        screenArea.width -= screenInsets.left + screenInsets.right;
        screenArea.height -= screenInsets.top + screenInsets.bottom;
        
        Rectangle newComponentBounds = new Rectangle(p, componentSize);
        
        if(!screenArea.contains(newComponentBounds)) {
            // Each axis is handled on its own. Overflow past the left or top edge snaps to that
            // edge. Otherwise the point is shifted back by the overrun. For example, with a 0–1920
            // usable width, x=1500 and width 600 give d=180, so x becomes 1320. A component larger
            // than the area ends up aligned to the far edge and can still spill past the near one.
            if(p.x < screenArea.x) {
                p.x = screenArea.x;
            } else {
                int d;
                if((d = p.x + newComponentBounds.width - screenArea.x - screenArea.width) > 0) {
                    p.x -= d;
                }
            }
            if(p.y < screenArea.y) {
                p.y = screenArea.y;
            } else {
                int d;
                if((d = p.y + newComponentBounds.height - screenArea.y - screenArea.height) > 0) {
                    p.y -= d;
                }
            }
        }
        return p;
    }
    
    public void setIcon(Image icon) {
	this.icon = icon;
    }
    
    public Image getIcon() {
        return icon;
    }

    public void setBrokenImage(Image bi) {
	this.brokenImage = bi;
    }
    
    public Image getBrokenImage() {
        return brokenImage;
    }
    
    public void setFieldsUnboxed(boolean b) throws IOException {
        _setFieldsUnboxed(b);        
    }
    
    public void _setFieldsUnboxed(boolean b) {
        fieldsUnboxed = b;        
    }
    
    public boolean getFieldsUnboxed() {
        return fieldsUnboxed;        
    }
    
    public void setColumnSeparation(int val) throws IOException {
        _setColumnSeparation(val);        
    }
    
    public void _setColumnSeparation(int val) {
        columnSeparation = val;        
    }
    
    public int getColumnSeparation() {
        return columnSeparation;
    }   
    
    public void setDefaultKeyboardActionsEnabled(boolean b) {
        defKeyboardActionsEnabled = b;
    }
    
    public boolean getDefaultKeyboardActionsEnabled() {
        return defKeyboardActionsEnabled;
    }
    
    /**
     * env is a list of name/value pairs, read up to the first pair whose name is null. When a
     * VELTERA_DISPLAY entry is present, the export lines and the command are written straight to
     * the ssh stream. Otherwise quoted export lines are built and passed to the five-argument
     * overload.
     */
    public int execCmdFromServer(String cmd, String[] argv, String[][] env,
            boolean wait) throws IOException {
        boolean cmdPort = false;
        String[] env1 = null;
        if (env != null) {
            env1 = new String[env.length];
            for (int i = 0; i < env.length; i++) {
                if (env[i][0] == null) {
                    break;
                }
                if("VELTERA_DISPLAY".equals(env[i][0])) {
                    cmdPort = true;
                }
            }
        }
        if (cmdPort) {
            try {
                for (int i = 0; i < env.length; i++) {
                    if (env[i][0] == null) {
                        break;
                    }
                    // A null value produces an empty assignment such as "export NAME=".
                    env1[i] = "export " + env[i][0] + "=";
                    if (env[i][1] != null) {
                        env1[i] += env[i][1];
                    }
                }
                for (int i = 0; i < env1.length; i++) {                    
                    if (env1[i] == null) {
                        break;
                    }
                    sshout.write(env1[i].getBytes(), 0, env1[i].getBytes().length);
                    sshout.write(sshentercode, 0, sshentercode.length);

                    sshout.flush();
                }
                String cmdExec = cmd;
                if (argv != null) {
                    // Starts at index 1, so argv[0] is not written in this branch. The
                    // five-argument overload writes every element.
                    for (int i = 1; i < argv.length; i++) {
                        cmdExec += " " + quoteArg(argv[i]);
                    }
                }
                sshout.write(cmdExec.getBytes(), 0, cmdExec.getBytes().length);
                sshout.flush();
                sshout.write(sshentercode, 0, sshentercode.length);
                sshout.flush();
                if (wait) {                    
                    enabledwindows = disableAllGUI();
                    int c;
                    String rc = "";
                    // Collects reply characters until the first byte of the enter code, end of
                    // stream (-1) or a zero byte. Integer.parseInt then reads them as the code.
                    // Only IOException is caught, so a reply that is not a number throws
                    // NumberFormatException to the caller.
                    while (!((c = sshin.read()) == sshentercode[0]) && c > 0) {
                        rc += ((char) c);
                    }
                    sshreturncmd = Integer.parseInt(rc);
                    KeyboardBuffer.disable((Window) null, -1);
                    enableAllGUI(enabledwindows);
                } else {
                    sshreturncmd = 0;
                }
                return sshreturncmd;
            } catch (IOException ee) {
                ee.printStackTrace();
                // Any stream failure is reported as return code 255 and is also stored as the last
                // return code.
                sshreturncmd = 0xFF;
                return 0xFF;
            }
        } else {            
            for (int i = 0; env != null && i < env.length; i++) {                
                if (env[i][0] == null) {
                    break;
                }
                if (env[i][1] != null) {
                    // Values are wrapped in backslash-escaped quotes, producing export
                    // NAME=\"value\" in the text sent.
                    env1[i] = "export "+env[i][0]+"=\\\"" + env[i][1]+"\\\"";
                } else {
                    env1[i] = "export "+env[i][0]+"=";
                }
            }                        
            return execCmdFromServer(cmd, argv, env1, null, wait);
        }
    }
    
    
    /**
     * Execute a command on the server through the ssh streams.
     * @return the command return code, or -1 when no ssh stream is available
     * @throws IOException
     */
    public  int execCmdFromServer(String cmd, String[] argv, String[] environ, String[] props, boolean wait) throws IOException {
        if(sshout == null) {
            return -1;
        }
        int Return = 0;
        String cmdexec = "$VELTERA/native/shell/isexeccmd "+sshhandlecl;
        if(environ != null) {
            for (int i = 0; i < environ.length; i++) {
                if(environ[i]!=null && environ[i].length()>0) {
                    try {
                        sshout.write(environ[i].getBytes(), 0, environ[i].getBytes().length);  
                        sshout.flush();
                        sshout.write(sshentercode, 0, sshentercode.length);
                        sshout.flush();

                    } catch (Exception ee) {ee.printStackTrace(); }
                }
            }
        }
        cmdexec+=" "+cmd;
        if(argv != null && argv.length>0) {
            for (int i = 0; i < argv.length; i++) {
                cmdexec+=" "+quoteArg(argv[i]);
            }
        }
        // Cleared before the command is sent, so only a setReturnExecCMD call made after this
        // point can release the wait below.
        execDone = false;
        try {
            sshout.write(cmdexec.getBytes(), 0, cmdexec.getBytes().length);
            sshout.flush();
            sshout.write(sshentercode, 0, sshentercode.length);                    
            sshout.flush();
        } catch (Exception ee) {ee.printStackTrace(); }
        if(wait) {
            enabledwindows = disableAllGUI();
            // Wait until the cmd is terminated
            synchronized(this) {
                try {
                    KeyboardBuffer.enable(null);                                        
                    while (!execDone) {
                        this.wait();
                    }
                } catch (InterruptedException e) {}
            }
            KeyboardBuffer.disable((Window)null, -1);
            enableAllGUI(enabledwindows);
        } else {
            sshreturncmd = 0;
        }             
        Return = sshreturncmd;
        return Return;
    }
    
    /**
     * Wraps the argument in double quotes and backslash-escapes the characters a shell still
     * treats specially inside them: ", \, $ and `. For example, a$b becomes "a\$b". A null
     * argument becomes the quoted text null.
     */
    private static String quoteArg(String arg) {
        String s = String.valueOf(arg);
        StringBuffer sb = new StringBuffer(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\' || c == '$' || c == '`') {
                sb.append('\\');
            }
            sb.append(c);
        }
        sb.append('"');
        return sb.toString();
    }
    
    /**
     * The list returned here is handed back unchanged to enableAllGUI once a waited command
     * finishes. In this class it is null, and enableAllGUI does nothing.
     */
    public Vector disableAllGUI() {
        return (Vector) null;        
    }
    
    public void enableAllGUI(Vector wlist) {
    }
   
    public void exitGUI() {
    }
    
    public void setReturnExecCMD(int ret) {
        // The code is stored before the flag is set under the monitor, so the woken waiter reads
        // the new value. notify wakes only one waiting thread.
        sshreturncmd = ret;
        synchronized(this) {
            execDone = true;
            this.notify();
        }
    }
   
    /**
     * The input is a NUL-separated sequence of type, key, value triples. A trailing triple with
     * fewer than three tokens is ignored. K goes to keyboard settings, M to messages, P to
     * properties (two keys handled here) and O to fixed option keys. A number that fails to parse
     * throws NumberFormatException out of this method.
     */
    public void setProperties(String cache) throws IOException {
    	StringTokenizer st = new StringTokenizer(cache.toString(), "\0");
    	String type, key, value;
    	while (st.hasMoreTokens()) {
    		type = st.nextToken();
    		if (st.hasMoreTokens()) {
    			key = st.nextToken();
    			if (st.hasMoreTokens()) {
    				value = st.nextToken();
    				if ("K".equals(type)) {
	    				modifyKey(key, value);
	    			} else if ("M".equals(type)) {
	    				modifyMessage(key, value);
	    			} else if ("P".equals(type)) {
	    				if ("veltera.font.handling".equals(key)) {
	    					setFontHandlingProp(value);
	    				} else if ("veltera.gui.screen_col_zero".equals(key)) {
	    					if (Config.isTrue(value)) {
	    						// Only ever turns the flag on. A false value leaves an earlier
	    						// true in place.
	    						colzerorm = true;
	    					}
	    				} else {
	    					setProperty(key, value);
	    				}
	    			} else if ("O".equals(type)) {
	    				if (key.equals("P_P_I")) {
	    					setPrintPreviewIconImageId(
	    							Integer.parseInt(value));
	    				} else if (key.equals("D_I")) {
	    					setDefaultIcon(Config.isTrue(value));
	    				} else if (key.equals("D_L_W_P")) {
	    					setDefaultLightWeightPopupEnabled(Config.isTrue(value));
	    				} else if (key.equals("C_S")) {
	    					setColumnSeparation(Integer.parseInt(value));
	    				} else if (key.equals("H_ON")) {
	    					// The value is scaled by ten before use, so "5" becomes 50.
	    					setHintsOn(Integer.parseInt(value) * 10);
	    				} else if (key.equals("H_OFF")) {
	    					setHintsOff(Integer.parseInt(value) * 10);
	    				} else if (key.equals("F_U")) {
	    					setFieldsUnboxed(Config.isTrue(value));
	    				}
	    			} else {
	    				System.err.println("Unknown type " + type);
	    			}    			
    			}
    		} 
    	}
    }

    /**
     * Returns the image id of the print preview icon.
     */
    public int getPrintPreviewIconImageId() {
    	return printPreviewIconImageId;
    }
    
    /**
     * Sets the image id of the print preview icon.
     */
    public void setPrintPreviewIconImageId(int printPreviewIconImageId) {
    	this.printPreviewIconImageId = printPreviewIconImageId;
    }
    
    /**
     * Returns the LocalImage to be used as icon in the window that displays the preview. 
     */
    public LocalImage getPrintPreviewIconImage() {
    	return (LocalImage) getClient().getId(printPreviewIconImageId);
    }

    public Object callStaticMethod(String className,String methodName,
			String signature,Object[] parameters) {
    	throw new UnsupportedOperationException();
    }

    public static int getFontHandlingProp() {
    	return fontHandlingProp != null ? fontHandlingProp.intValue() : AA_DEFAULT;
    }

    /**
     * Convert the fontHandling value to the correspondent System property.
     */
    private static void setFontHandlingProp(String value) {
    	// Only the first value set is applied
    	if (fontHandlingProp != null) {
    		return;
    	}
 		try {
    		// A non-numeric value throws before the field is assigned. The field then stays null,
    		// and a later call can still set it. AA_DEFAULT, AA_MIXED and other numbers are stored
    		// but set no AWT property.
    		fontHandlingProp = new Integer(value);
			switch (fontHandlingProp.intValue()) {
    		case AA_ON:
        		System.setProperty("awt.useSystemAAFontSettings", "on");
    			break;
    		case AA_OFF:
        		System.setProperty("awt.useSystemAAFontSettings", "off");
    			break;
    		}    			
    	} catch (Exception e) {}
    }

	public boolean getColZeroRm() {
		return colzerorm;
	}
	
    public RemoteImage loadClientImage(String path) throws IOException {
		// The classpath is tried first, then a file path resolved through File.get. Null is
		// returned when neither source opens or reading fails. Otherwise the bytes are read in 4
		// KB chunks and passed to loadImage, and the stream is closed in every case.
		InputStream in = getClass().getClassLoader().getResourceAsStream(path);
		if (in == null) {			
			path = File.get(path).getAbsolutePath();
			try {
				in = new FileInputStream(path);
			} catch (IOException ex) {
				return null;
			}
		} 
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			return loadImage(bos.toByteArray());
		} catch (IOException ex) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {}
			}
		}
	}
    
	public RemoteProgressDialog getRemoteProgressDialog(String title,
			String cancelMessage, int flags, int imageId,
			int activeWindowId) throws IOException {
		throw new UnsupportedOperationException();

	}
    
	public void showHint(String text, float x, float y, int timeout, int activeWindowId) throws IOException {
	}

	public int desktop(String operation, String uri) throws IOException {
		return -1;
	}
	
	public int desktop(String operation, String fileName, byte[] contents)
			throws IOException {
		return -1;
	}

	public final RemoteFile getRemoteFile(String clazz) throws IOException {
		return new RemoteFileImpl(clazz);
	}

	public final RemoteIO getRemoteIO() throws IOException {
		return new ClientCallRemoteIO(getCCMessageLoop());
	}

	public RemoteSpoolPrinter getSpoolPrinter(int current) throws IOException {
		// Registers the new printer in the client's id table and copies attributes from the
		// printer registered under current, if any. The returned remote object refers to the
		// printer only by its new id.
		SpoolPrinter sp = SpoolPrinter.get(this);
		int theObject = getClient().setId(sp);
		SpoolPrinter curr = (SpoolPrinter)getClient().getId(current);
		if (curr != null) {
			sp.setAttrs(curr);
		}
		return new RemoteSpoolPrinterImpl(this, theObject);
	}
    
	public RemoteSpoolPrinter getSpoolPrinter(boolean preview, boolean direct,
			boolean pdf, String fileName, boolean binary, Events events,
			int current) throws IOException {
		SpoolPrinter sp = SpoolPrinter.get(this, preview, direct, pdf, fileName, binary, events);
		int theObject = getClient().setId(sp);
		SpoolPrinter curr = (SpoolPrinter)getClient().getId(current);
		if (curr != null) {
			sp.setAttrs(curr);
		}
		return new RemoteSpoolPrinterImpl(this, theObject);		
	}

	public String keybuf(int opCode, String[] args) throws IOException {
		return String.valueOf(1);
	}

	public Remote getFactoryExtension(String className) throws IOException {
		throw new UnsupportedOperationException();
	}

	public void displayUponSysOut(boolean flush, String str, String filename,
			int recLen, boolean lineSeq, boolean eol) throws IOException {
		// The file name, record length and line-sequential arguments are dropped. Only the flush,
		// text and end-of-line flags are passed on.
		displayUponSysOut(flush, str, eol);
	}

	public String acceptFromSysIn(String filename) throws IOException {
		return acceptFromSysIn();
	}

	public void acceptOmitted(String filename) throws IOException {
		acceptOmitted();		
	}
    
}
