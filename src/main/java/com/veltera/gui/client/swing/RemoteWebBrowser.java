/*
 * Hosts an embedded web browser as a GUI control, with the browser implementation class named by a
 * client property and created by reflection when the control is initialized. The constructor reads
 * the browser settings and keeps three of them current through a property change listener. init()
 * builds the browser, hands it the file name, the navigation-message flag and the starting value,
 * wraps it in a panel, and forwards each browser event to the runtime as an accept record. getProp
 * and setProp map numeric property ids to browser queries and commands. handleResponse completes
 * or cancels a pending navigation, and destroy unregisters the listeners and destroys the browser
 * on the Swing event thread.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.OSValidator;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

public class RemoteWebBrowser extends RemoteBaseGUIControl 
							  implements Constants {
  	
	public static final String JDIC_WEBBROWSER_CLASSNAME = "com.veltera.gui.client.swing.JDICWebBrowser";
	public static final String DJ_WEBBROWSER_CLASSNAME = "com.veltera.dj.DJWebBrowser";
	public static final String JAVAFX_WEBBROWSER_CLASSNAME = "com.veltera.fx.JFXWebBrowser";
	public static final String DEFAULT_SEARCH_URL  = "www.google.com";
	public static final String DEFAULT_HOME_URL  = "www.homepage.example";

   	/**
   	 * Stored only by setRowsCols; each single-axis setter passes the other axis's current value so
   	 * it is kept.
   	 */
   	private float rows,cols;
   	/**
   	 * Raw value as last given to setValue, kept even before the browser exists so init() can apply
   	 * it; getValue falls back to it while the browser has no URL.
   	 */
   	private String value;
   	private String fileName;
	private PicobolWebBrowser webBrowser;

	/**
	 * These three flags are set by setStyle and read in keyPressed, where a set flag keeps the
	 * matching key from reaching the base handler.
	 */
	private boolean useReturn;
	private boolean useTab;
	private boolean useAlt;
	private boolean noMsgBeforeNavigate;
	private String searchUrl;
	private String homeUrl;

	private String webBrowserClassName;
	private PropertyChangeListener pcListener;
	private CobolEventListener ceListener;

	public RemoteWebBrowser( GuiFactoryImpl gf )
	{
		super( gf );

		noMsgBeforeNavigate = gf.getCsProperty().get("veltera.gui.webbrowser.no_msg_before_navigate",false);
		searchUrl = gf.getCsProperty().get("veltera.gui.web_browser.search",DEFAULT_SEARCH_URL);
		homeUrl = gf.getCsProperty().get("veltera.gui.web_browser.home",DEFAULT_HOME_URL);
		// Read only here, because the listener below refreshes just the other three settings; a
		// later change of the class property does not affect this control.
		webBrowserClassName = gf.getCsProperty().get("veltera.gui.webbrowser.class",DJ_WEBBROWSER_CLASSNAME);
		// The listener is kept in pcListener so that destroy() can remove it from the shared
		// property store.
		gf.getCsProperty().addPropertyChangeListener(
			pcListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent  evt) {
			    	String key = evt.getPropertyName();
					if (key.equals("veltera.gui.webbrowser.no_msg_before_navigate"))
						noMsgBeforeNavigate = gf.getCsProperty().get("veltera.gui.webbrowser.no_msg_before_navigate",false);
					else if (key.equals("veltera.gui.web_browser.search"))
						searchUrl = gf.getCsProperty().get("veltera.gui.web_browser.search",DEFAULT_SEARCH_URL);
					else if (key.equals("veltera.gui.web_browser.home"))
						homeUrl = gf.getCsProperty().get("veltera.gui.web_browser.home",DEFAULT_HOME_URL);
				}
			}
		);
	}
	//Picobol interface part	
	public float getDefaultWidth()
	{
		return 1;
	}

	public float getDefaultHeight()
	{
		return 1;
	}
	
	public void setCols(float cols)
	{
		this.setRowsCols( this.rows,cols);
	}
	public void setRows(float rows)
	{
		this.setRowsCols( rows,this.cols);		
	}
	
	public void setRowsCols(float rows, float cols) 
	{
		this.rows = rows;
		this.cols = cols;
	}
	
	/**
	 * Widget initialization method (post constructor).
	 */
	public void initialize() 
	{
		// A control that already has its component is left as is, so calling initialize() twice
		// does not build a second browser.
		if( guiComponent != null )
			return;
		
		init();
	}

	private static URL getUrl( String val ) 
    {
		URL Return = null;
		if( val != null ) { 
			boolean isWin = OSValidator.isWindows();
			String lcVal = val.toLowerCase();
			if( isWin &&
				lcVal.startsWith( "file:" ) ) {
				// On Windows a value starting with "file:" in any case is lowercased as a whole
				// before parsing.
				val = lcVal;
			}
			try {
				Return = new URL( val );
			} catch (MalformedURLException ex ) {
				// if val is a file form file protocol
				if( val.indexOf( "://" ) == -1 ) {
					File furl = new File(val);
					if (furl!=null && furl.exists()) 
					{
						String nValue;
						if( OSValidator.isWindows() ) {
							nValue = "file:///"+lcVal;
						} else {
							nValue = "file://"+val;
						}
						try {
							Return = new URL( nValue );
						} catch(MalformedURLException e1) { }
					} else {
						// prepend http:// to val and check if url is valid
						try {
							Return = new URL( "http://"+val ); 
						} catch(MalformedURLException e2) { }
					}
				}
			}
		}
		return Return;
    }

  	void init() 
  	{
		// The URL is worked out before the browser exists; if it is null, the raw value is tried
		// instead below.
		URL url = getUrl(value);
		Class<?> c = null;
		try {
			// Any failure to load or instantiate the configured class is raised as
			// VelteraRuntimeException. This includes a class that does not implement
			// PicobolWebBrowser.
			c = Class.forName(webBrowserClassName);
			if (c!=null) 
			{
				webBrowser = (PicobolWebBrowser)c.newInstance();
			}
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
		webBrowser.setFileName(fileName);
		webBrowser.setNoMsgBeforeNavigate(noMsgBeforeNavigate);
		// A parsable URL wins; otherwise a non-empty raw value goes to the browser as is, and a
		// null or empty value leaves the browser with nothing loaded.
		if (url!=null) 
		{
			webBrowser.setURL(url);
		} else 
		{
			if (value!=null && value.length()>0) 
			{
				webBrowser.setValue(value);
			}
		}
		// The configured class must also implement PicobolWidget; this cast is outside the try, so
		// a failure here is not wrapped in VelteraRuntimeException.
		setComponent( new PicobolPanel((PicobolWidget)webBrowser) );
		webBrowser.addCobolEventListener(ceListener=new CobolEventListener() {
			public void cobolEvent(CobolEvent evt) 
			{
				// Only the event type and id come from the browser event; the remaining record
				// fields are fixed for every browser event.
				CobolEventCouple cc = new CobolEventCouple( RemoteWebBrowser.this,
							  new RemoteRecordAccept(
													evt.getType(), 0,
													evt.getId(),
													(short)0,0,false,false,true));
				pushEvent(cc);
			}
		});
		// Registering this control as key listener lets keyPressed filter Tab, Enter and Alt keys
		// according to the style flags.
		guiComponent.addKeyListener(this);
		super.intInitialize();
   	}
	
	/**
	 * Converts a size in character rows to pixels; with font height 16 and height 2.5 the result
	 * is 40. Without a font the result is 0.
	 */
	public int getGUIControlHeight(float height)
	{
		int Return = 0;
		if(font != null) 	 	 
	 		Return = (int)(font.getHeight() * height );
	
		return Return;
	}
	
	public int getGUIControlWidth(float width)
	{
		int Return = 0;
  		if( font != null )
			Return = (int)(font.getWidth() * width ); 
	  
		return Return;
	}

	public String getValue()
	{
		// Prefers the URL the browser currently shows, so after navigation this can differ from
		// the value last set.
		return webBrowser != null && webBrowser.getURL() != null ? 
			   webBrowser.getURL().toString() :	value;
	}

	/**
	 * Before init() the value is only stored and null is returned. After init() the value is
	 * returned if it was applied as a URL or as a non-empty raw value; a null or empty value
	 * returns null.
	 */
	public String setValue(String v)
	{
		this.value = v;

		if (webBrowser!=null) 
		{
			//allows values like www.adress.com to be loaded
			URL url = getUrl(value); 
			if (url!=null) 
			{
				webBrowser.setURL(url);
				return v;
			}
			if (v!=null && v.length()>0) 
			{
				webBrowser.setValue(v);
				return v;
			}
		}
		return null;
	}

	public void setTitle(String v)
	{
	}
	
	/**
	 * Flags can be combined in one call; for example, s = 0x300 with set = true turns on both
	 * useReturn and useTab and leaves the others unchanged.
	 */
	public void setStyle(int s,boolean set)
	{		
		// notify on return
		if( (s & 0x100) == 0x100)
			useReturn=set;
		// notify on tab
		if( (s & 0x200) == 0x200)
			useTab=set;
		// notify on alt
		if( (s & 0x400) == 0x400)
			useAlt =set;
		// no message before navigate
		if( (s & 0x800) == 0x800) 
		{
			// Stored as well as forwarded, so a browser created later by init() still receives the
			// setting.
			noMsgBeforeNavigate = set;
			if (webBrowser!=null) 
				webBrowser.setNoMsgBeforeNavigate(set);
		}
	}
	
	public String getTitle()
	{
		if (webBrowser!=null && webBrowser.getTitle()!=null)
			return webBrowser.getTitle();
		return "";
	}
	
	protected void intFocusGained(boolean restore)
	{
	}
	
	public void setElementAt(int[] idxs) 
	{
	}
	
	public void setImage( int viewWidth, int viewHeight, int imageId, int strip)
	{
	}

	public void setSize(int w, int h,boolean setOnComp) 
	{
		super.setSize(w,h,setOnComp);
		if (guiComponent!=null && setOnComp) {
			((PicobolPanel)guiComponent).doLayout();
		}
	}
	public void setBorder(boolean t) 
	{
	}
	public boolean isSelfAct() 
	{
		return false;
	}
	/**
	 * True for any configured class except the JavaFX one, which is matched ignoring case; a null
	 * class name gives false.
	 */
	public boolean isInputField()
	{
		boolean Return = false;
		
		if(webBrowserClassName != null &&
                   ! webBrowserClassName.equalsIgnoreCase(JAVAFX_WEBBROWSER_CLASSNAME))

			Return = true;
		
		return Return;	    
	}

	public void displayProp()
	{
	}
	/**
	 * Every result is a string; busy is "1" or "0", and each browser-backed id returns a neutral
	 * default ("0" or "") before the browser exists.
	 */
	public String getProp(int number)
	{
		//passed from scobol to control
		switch (number) 
		{
		
		case 24 : // busy
			return webBrowser!=null?
					(webBrowser.isBusy()?"1":"0"):
					"0";
		case 146 :
			return "100";
		case 175: // progress
			return webBrowser!=null?webBrowser.getProgress():"0";
		case 228: // status text
			return webBrowser!=null?webBrowser.getStatusText():"";
		case 155: // current url
			{
				// The browser's own URL string is preferred; the URL object is used only when that
				// string is null.
				if (webBrowser!=null) 
				{
					String urlStr = webBrowser.getURLString();
					if (urlStr!=null)
						return urlStr;
					URL url = webBrowser.getURL();
					return url != null? url.toString(): "";
				}
				return "";
			}
		case 282: // file name
			return fileName!=null?fileName:"";
		default : return super.getProp(number);
		}
	}

	/**
	 * Command ids act only when the trimmed value parses to exactly 1. Null or non-numeric text
	 * becomes -1, so " 1 " triggers a command and "yes" does not. Each command returns "1" when it
	 * ran and "0" otherwise.
	 */
	public String setProp(Integer key, String value, int base)
	{
		int intValue;
		try {
			intValue = Integer.parseInt(value.trim());
		} catch(Exception ex) {
			intValue = -1;
		}
		switch(key.intValue()) 
		{
		case 101 : // go home
			if (webBrowser!=null && intValue==1 && homeUrl!=null) 
			{
				// The home URL goes to the browser's own setValue, not through getUrl, so the
				// browser resolves the configured text itself.
				webBrowser.setValue(homeUrl);
				return "1";
			}
			return "0";
		case 99 : // go back
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.back();
				return "1";
			}
			return "0";
		case 100: // go forward
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.forward();
				return "1";
			}
			return "0";
	    case 312: // copy selection
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.copySelection();
				return "1";
			}
			return "0";
	    case 229: // stop
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.stop();
				return "1";
			}
			return "0";
	    case 181: // reload
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.refresh();
				return "1";
			}
			return "0";
	    case 278: // print
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.printContent(true);
				return "1";
			}
			return "0";
	    case 102: // search
			if (webBrowser!=null && intValue==1 && searchUrl!=null) 
			{
				webBrowser.setValue(searchUrl);
				return "1";
			}
			return "0";
		case 279: // print without prompt
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.printNoPrompt(true);
				return "1";
			}
			return "0";
		case 280: // save as
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.saveAs(true);
				return "1";
			}
			return "0";
		case 281: // save as without prompt
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.saveAsNoPrompt(true);
				return "1";
			}
			return "0";
		case 311: // select all
			if (webBrowser!=null && intValue==1) 
			{
				webBrowser.selectAll();
				return "1";
			}
			return "0";
		case 282: // file name
			// The file name ignores the parsed number, always reports "1", and is kept so that
			// init() can pass it to a browser created later.
			this.fileName = value!=null?value.trim():null;
			if (webBrowser!=null) 
			{
				webBrowser.setFileName(fileName);
			}
			return "1";
		default : return super.setProp(key, value, base);
		}
	}
	
	/**
	 * Returning early skips super.keyPressed, so a Tab, Enter or Alt key whose notify flag is set
	 * never reaches the base control.
	 */
	public void keyPressed( KeyEvent e ) {
        switch( e.getKeyCode()) 
		{
          case KeyEvent.VK_TAB: {
              if (useTab)     
				  return;
		  }break;
          case KeyEvent.VK_ENTER: {
              if (useReturn)  
            	  return;
          }break;
          default: {
            if (e.isAltDown() && useAlt) 
            	return;
          }break;
        }
		super.keyPressed(e);
	}
	
	public void handleResponse( int eventAction, int eventId )
	{
	}
  	
	/**
	 * Answers a pending before-navigate event: response actions 4 and 7 cancel the navigation, and
	 * any other action lets it proceed.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra)
	{
		// before-navigate event: open the url unless the response aborts it
		if (webBrowser!=null &&  rra.getEventType()==16429) 
		{
			if (eventAction!=4 && eventAction!=7) 
			{
				webBrowser.doOpenURL();
			} else {
				webBrowser.abortOpenURL();
			}
		}
	}
	
	public String getType()
	{
		return "webbrowser";
	}
	
	/**
	 * Listeners are removed before the browser is destroyed so that no property or browser event
	 * reaches a half-destroyed control. The browser is destroyed on the event thread with
	 * invokeAndWait, which blocks until that finishes. A caught exception is only printed, so
	 * super.destroy() still runs.
	 */
	public void destroy() 
	{
		if (gf!=null && gf.getCsProperty() != null) 
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		pcListener = null;
		if( guiComponent != null )
  	    	guiComponent.removeKeyListener( this );
		if (webBrowser!=null) 
		{
			if (ceListener != null)
				webBrowser.removeCobolEventListener(ceListener);
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run() 
					{
						webBrowser.destroy();
					}
				});
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		super.destroy();
	}
}
