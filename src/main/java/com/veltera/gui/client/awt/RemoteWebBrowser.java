/*
 * Wraps a PicobolWebBrowser component driven by server properties. setValue and getValue carry the
 * page address, which getUrl turns into a URL, and an address given before initialize is loaded
 * when the component is built. Navigation commands arrive through setProp with the value 1, while
 * getProp reads state such as busy, status text and progress, and the component's own events are
 * forwarded to the parent window. Style bits decide whether Tab, Enter and Alt combinations skip
 * the superclass key handling.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Remote web browser control.
 */
public class RemoteWebBrowser extends RemoteBaseGUIControl implements Constants {
	/**
	 * Set only through setRowsCols; nothing in this class reads rows and cols back.
	 */
	private float rows;
	private float cols;
	private String value = null;
	private boolean useReturn;
	private boolean useTab;
	private boolean useAlt;

	/**
	 * Web browser constructor.
	 *
	 * @param gf the GUI factory
	 */
	public RemoteWebBrowser(GuiFactoryImpl gf) {
		super(gf);
	}

	public float getDefaultWidth() {
		return 1;
	}

	public float getDefaultHeight() {
		return 1;
	}

	public void setCols(float c) {
		setRowsCols(rows, c);
	}

	public void setRows(float r) {
		setRowsCols(r, cols);
	}

	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()) {
		case KeyEvent.VK_TAB:
			// When the matching style flag is set, the key is not handed to the superclass
			// handler.
			if(useTab) {
				return;
			}
			break;
		case KeyEvent.VK_ENTER:
			if(useReturn) {
				return;
			}
			break;
		default:
			if(e.isAltDown() && useAlt)
			{
				return;
			}	       	
		}
		super.keyPressed(e);
	}


	/**
	 * Sets the number of rows and cols.
	 *
	 * @param r the rows number
	 * @param c the cols number
	 */
	public void setRowsCols(float r,float c) {
		rows = r;
		cols = c;
	}

	public void initialize() {
		if(guiComponent!=null) return;
		init();
	}

	/**
	 * Sets the style.
	 *
	 * @param style the style to be added or set
	 * @param set true if the style has to be added, false if has to be removed
	 */
	public void setStyle(int style,boolean set) {
		// Each bit changes only its own flag, so one call can change several of them.
		if((style & 0x200) == 0x200)  useTab = set;
		if((style & 0x100) == 0x100)  useReturn = set;
		if((style & 0x400) == 0x400)  useAlt = set;
	}

	// builds a URL from a URL string, an existing file path or a bare host name
	private static URL getUrl(String val) {
		URL Return = null;
		if(val!=null) try {
			// Tries the string as a URL first; a string with no scheme, such as a bare host name,
			// fails here.
			Return = new URL(val);
		}catch(MalformedURLException ex) {
			// A string that contains a scheme separator but still fails yields null.
			if(val.indexOf("://")==-1) {
				File furl = new File(val);
				if(furl!=null && furl.exists()) {
					String nValue = "file://"+val.replace('\\', '/');
					try {
						Return = new URL(nValue);
					} catch(MalformedURLException ex1) {int i = 1;}
				}
			    else try {
			    	Return = new URL("http://" + val);
			    }catch(MalformedURLException ex1) {int i = 1;}
			}
		}
		return Return;
	}

	void init()
	{
		URL url = getUrl(value);
		PicobolWebBrowser pwb = null;
		// A null or unresolvable value starts the browser with no page.
		if(url==null)setComponent(	pwb = new PicobolWebBrowser());
		else setComponent(pwb = new PicobolWebBrowser(url));
		pwb.addCobolEventListener(new CobolEventListener(){
			public void cobolEvent(CobolEvent evt) {
				try{
					// Each component event is forwarded with its own type and id.
					getParentBGW().controlfireevent(RemoteWebBrowser.this, new RemoteRecordAccept(evt.getType(),0,evt.getId(),(short)0,0,false,false,true));
				}catch(IOException re){
					re.printStackTrace();
				}
			}
		});
		super.intInitialize();
	}

	public int getGUIControlHeight(float height)
	{
		int Return = 0;

		// Without a font the size is 0.
		if(font!=null) Return = (int)(font.getHeight() * height);

		return Return;
	}

	public int getGUIControlWidth(float width)
	{
		int Return = 0;

		if(font!=null) Return = (int)(font.getWidth() * width);

		return Return;
	}

	public String getValue() {
		PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
		// Before initialize this returns the last stored value; afterwards it returns the
		// component's current URL.
		return pwb==null? value:pwb.getURL().toString();
	}
	public String setValue(String v) {
		value = v;
		PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
		if(pwb!=null) {
			URL url = getUrl(value);
			// An unresolvable value is stored but not loaded, and null is returned.
			if(url!=null) {
				pwb.setURL(url);
				return v;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	public void setTitle(String v) {
	}
	public String getTitle() {
		return "";
	}

	protected void intFocusGained(boolean restore) {
	}

	public void setElementAt(int[] b) {
	}
	public void setImage(int x1,int x2,int x3,int x4) {
	}
	public void setBorder(boolean t) {
	}
	public boolean isSelfAct() {
		return false;
	}
	public boolean isInputField() {
		return false;
	}
	public void displayProp() {
	}

	public String getProp(int key)
	{
		PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
		if(pwb!=null) {
			// Key 146 always reports 100 while a component exists; without one, every key goes to
			// the superclass.
			if(key==24) return pwb.isBusy()? "1":"0";
			else if(key==155) return pwb.getURL().toString();
			else if(key==228) return pwb.getStatusText();
			else if(key==175) return pwb.getProgress();
			else if(key==146) return "100";
		}
		return super.getProp(key);
	}
	public String setProp(Integer key, String value, int length) {
		// Only the value 1 triggers a command; any other value goes to the superclass.
		if("1".equals(value.trim())) {
			PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
			if(pwb!=null) {
				if(key.intValue()==99) pwb.back();
				else if(key.intValue()==100) pwb.forward();
				else if(key.intValue()==181) pwb.refresh();
				else if(key.intValue()==229) pwb.stop();
				else return super.setProp(key, value, length);
			}
			else if(key.intValue()!=99 && key.intValue()!=100 && key.intValue()!=181 && key.intValue()!=229) return super.setProp(key, value, length);
		}else return super.setProp(key, value, length);
		// Reached after a command ran, or when a command key arrived before the component existed
		// and was dropped.
		return "";
	}
	public String getType() { return "webbrowser";}
}
