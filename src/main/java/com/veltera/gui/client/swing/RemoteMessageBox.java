/*
 * Shows a modal message dialog for a remote program and sends back the user's answer. The
 * constructor builds the buttons from a type code and the icon and sound from an icon code,
 * applies any palette colours, and then blocks in setVisible until the dialog is hidden. A button,
 * a key, a close request or the timer hides it. Each answer goes through actionPerformed, which
 * stops the timer, maps the button's command string to a numeric code and sends it through the
 * Events object before hiding the dialog. Most of the window-interface methods at the end do
 * nothing.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class RemoteMessageBox extends RemoteBaseGUIWindow implements Constants,ActionListener, WindowListener,KeyListener,BaseRemoteObject {
	
	// Alert level costants
	public static final int ALERT_ASTERISK = 0;
	public static final int ALERT_EXCLAMATION = 1;
	public static final int ALERT_HAND = 2;
	public static final int ALERT_QUESTION = 3;
	public static final int ALERT_DEFAULT = 4;
	
    int CENTER = 1;

    LocalFontCmp font;
    /**
     * The modal dialog that holds the message; isInitialized reports whether it was created.
     */
    JDialog 		 	msgbox   	= null;
    /**
     * Receives every button made by addButton, in creation order; intactionPerformed searches its
     * children for the focused button.
     */
    JPanel				buttonPanel = new JPanel();
    int 			   	Return		= 0;

    Image				imageCanvas = null;

    private final int type;
    RemoteDisplayWindow parentWindow;
    
    /**
     * Shared owner for dialogs that have no parent window; setDefaultLocation returns early while
     * this owner is not visible, so such dialogs are not centred.
     */
    static JFrame defaultJFrame = new JFrame();
	private Color cBack;
	private Color cFore;
	
	/**
	 * Buttons in the order they were added; keyPressed matches a typed character against their
	 * text in this order, so the first match wins.
	 */
	private ArrayList buttonList = new ArrayList();

	/**
	 * Swing timer that presses the focused button when the timeout ends. The underlying timer
	 * repeats, but the restarted flag lets it act only once per start or restart; stop clears the
	 * flag.
	 */
	private class PicobolTimer implements ActionListener {
			private long delay;
			private boolean restarted;
			private javax.swing.Timer t;
			public PicobolTimer(long h_seconds) {
				// The timeout is in hundredths of a second, and multiplying by 10 gives
				// milliseconds, so 500 becomes 5000 ms.
				delay = h_seconds * 10;
				t = new javax.swing.Timer((int)delay,this);
				t.setInitialDelay((int)delay);
				t.setRepeats(true);
			}
			public void start() {
				restarted = true;
				t.start();
			}
			public void stop() {
				restarted = false;
				t.stop();
			}
			public void restart() {
				restarted = true;
				t.restart();
			}
			public void actionPerformed(ActionEvent ae) {
				if (restarted) {
					restarted = false;
					intactionPerformed();
				}
			}
		}
	
	private PicobolTimer pTimer;
	/**
	 * loadIconAndAlertLevel overwrites this in the constructor before alert plays it.
	 */
	private int alertlevel = RemoteMessageBox.ALERT_DEFAULT;
    /**
     * Costruttore
    */
    public RemoteMessageBox(GuiFactoryImpl gf,Events evt,
                            int wId,int fontId,
                            String text,String title,int type, int icon,int btnDefault,int backidx, int foreidx,
                            long timeout) {
        super(gf);
        if (title != null) {
        	title = ScreenUtility.rightTrim(title);
        }
        this.type = type;
        events = evt;
        // Both ids are looked up in the client's registry. A null window makes the dialog fall
        // back to defaultJFrame, and a null font leaves Swing's default fonts.
        parentWindow = (RemoteDisplayWindow)gf.getClient().getId(wId);
        font = (LocalFontCmp)gf.getClient().getId(fontId);
        BorderedFrame parWin = null;
        if (parentWindow != null) {
        	parWin = parentWindow.getMainWindow();
        	// A notification window is swapped for the window that owns it, so the dialog attaches
        	// to that owner.
        	if (parWin != null && parWin.isNotification()) {
        		parWin = parWin.getNotificationOwner();
        	}
        }
        if (parWin != null)
        {
        	parWin.setEnabled(true);
	    	// The modal dialog is owned by the Swing window behind the parent: its frame, its
	    	// dialog, or the root window of a dockable or MDI child.
	    	if (parWin.isJFrame()) {
	    		msgbox = new JDialog(parWin.getJFrame(),title,true);    		
	    	} else if (parWin.isJDialog()) {
	    		msgbox = new JDialog(parWin.getJDialog(),title,true);
	    	} else if (parWin.isDockable()) {
	    		msgbox = new JDialog(parWin.getDockable().getRootWindow(),title,true);
	    	} else if (parWin.isMDIChild()) {
	    		msgbox = new JDialog(parWin.getMyWindow().getRootWindow(),title,true);
	    	}
        }
        else
        {
        	msgbox = new JDialog(defaultJFrame,title,true);
        }
        ScreenUtility.disableFocusTraversalKeys( msgbox );
        // The title-bar close button does nothing on its own; windowClosing routes it through
        // fireCloseRequested, which either refuses it or reports cancel.
        msgbox.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        msgbox.addWindowListener(this);
        // Key handling is attached to the dialog and to every button, so keyPressed sees keys
        // wherever focus is.
        msgbox.addKeyListener(this);
        msgbox.getContentPane().setLayout(new BorderLayout(5,5));

        JButton button1=null, button2=null, button3=null, defButton;
        // Boxes that offer a choice of answers get the question icon, unless the icon code asks
        // for error or warning.
        boolean isQuestionBox = false;
        // The type code chooses the buttons. btnDefault uses the same codes that actionPerformed
        // sends (2 no, 3 cancel, 5 retry, 6 ignore, 7 continue), and any other value keeps the
        // first button as the default. For example, type 4 with btnDefault 3 gives cancel the
        // focus.
        switch (type)
        {
        case 3:
            buttonList.add(button1 = addButton( "ok" ));
            buttonList.add(button2 = addButton( "cancel" ));
            defButton = btnDefault == 3 ? button2 : button1;
            break;
        case 4:
            buttonList.add(button1 = addButton( "yes" ));
            buttonList.add(button2 = addButton( "no" ));
			buttonList.add(button3 = addButton( "cancel" ));
			defButton = ( btnDefault == 2 ?
					button2 : (  btnDefault == 3 ?
							button3 : button1));
            isQuestionBox = true;
            break;
        case 2:
            buttonList.add(button1 = addButton( "yes" ));
            buttonList.add(button2 = addButton( "no" ));
			defButton = ( btnDefault == 2 ?
					button2 : button1);
            isQuestionBox = true;
            break;
        case 5:
            buttonList.add(button1 = addButton( "retry" ));
            buttonList.add(button2 = addButton( "cancel" ));
			defButton = ( btnDefault == 3 ?
					button2 : button1);
            isQuestionBox = true;
            break;
        case 6:
        	    buttonList.add(button1 = addButton( "abort" ));
        	    buttonList.add(button2 = addButton( "retry" ));
			buttonList.add(button3 = addButton( "ignore" ));
			defButton = ( btnDefault == 5 ?
					button2 : (  btnDefault == 6 ?
							button3 : button1));
            isQuestionBox = true;
            break;
        case 7:
        		buttonList.add(button1 = addButton( "cancel" ));
        		buttonList.add(button2 = addButton( "retry" ));
			buttonList.add(button3 = addButton( "continue" ));
			defButton = ( btnDefault == 5 ?
					button2 : (  btnDefault == 7 ?
							button3 : button1));
            isQuestionBox = true;
            break;
        // Any unlisted type code shows a single ok button, which is also the default.
        default:
        	    buttonList.add(defButton = button1 = addButton( "ok" ));        	    
        }

        JLabel lbl = new JLabel();
        if (font != null) {
        	lbl.setFont(font.getFont());
        	if (button1 != null) {
        		button1.setFont(font.getFont());
        	}
        	if (button2 != null) {
        		button2.setFont(font.getFont());
        	}
        	if (button3 != null) {
        		button3.setFont(font.getFont());
        	}
        }
        // Must run before alert below, because it sets alertlevel as a side effect.
        imageCanvas = loadIconAndAlertLevel(icon,isQuestionBox);
      
        lbl.setHorizontalAlignment(JLabel.CENTER);

        if (imageCanvas != null) {
            lbl.setIcon(new ImageIcon(imageCanvas));
        }
        text = RemoteBaseGUIControl.buildTitle(text);
        lbl.setText(text);


        // One row with a free column count, so the single label fills the centre area.
        JPanel messagePanel = new JPanel(new GridLayout(1,0));
        messagePanel.add(lbl);
        msgbox.getContentPane().add("Center",messagePanel);
        msgbox.getContentPane().add("South",buttonPanel);

        // Spacer panels for the East and West slots. BorderLayout gives them their preferred
        // width, which makes 35-pixel side margins. When the dialog is packed, their 60-pixel
        // height sets a floor on the height of the middle row.
        class MyFill extends JPanel {
            private static final long serialVersionUID = 1L;

			public Dimension getPreferredSize() {
            	return new Dimension(35,60);
            }
        }
        MyFill rFill = new MyFill();
        MyFill lFill = new MyFill();
        // An index of -1 means no palette colour, and the Swing default is kept for that side.
        if ( backidx != -1 ) {
        	cBack = gf.getRemotePalette().getDefaultColor(backidx);
        }
        if ( foreidx != -1 ) {
        	cFore = gf.getRemotePalette().getDefaultColor(foreidx);
        }
        if ( cBack != null ) {
        	msgbox.getContentPane().setBackground(cBack);
        	messagePanel.setBackground(cBack);
        	buttonPanel.setBackground(cBack);
        	rFill.setBackground(cBack);
        	lFill.setBackground(cBack);
        	if (button1 != null) {
        		button1.setBackground(cBack);
        	}        	
        	if (button2 != null) {
        		button2.setBackground(cBack);
        	}        	
        	if (button3 != null) {
        		button3.setBackground(cBack);
        	}        	
        }
        if ( cFore != null ) {
        	msgbox.getContentPane().setForeground(cFore);
        	messagePanel.setForeground(cFore);
        	buttonPanel.setForeground(cFore);
        	rFill.setForeground(cFore);
        	lFill.setForeground(cFore);
        	lbl.setForeground(cFore);
        	if (button1 != null) {
        		button1.setForeground(cFore);
        	}        	
        	if (button2 != null) {
        		button2.setForeground(cFore);
        	}        	
        	if (button3 != null) {
        		button3.setForeground(cFore);
        	}        	
        }
        msgbox.getContentPane().add("East",rFill);
        msgbox.getContentPane().add("West",lFill);
        // The buffer is off only while the dialog is open. setVisible(true) below blocks on the
        // modal dialog, so the buffer is switched back on only after an answer hides it.
        KeyboardBuffer.setBufferOff();

      	// pack must come before centring, because setDefaultLocation uses the packed size.
      	msgbox.pack();
        setDefaultLocation();
      	defButton.requestFocusInWindow();
        msgbox.setResizable(false);

        // A negative timeout means no automatic answer; zero still starts a timer.
        if (timeout >= 0) {
    		startTimer(timeout);
    	}
        alert(alertlevel);
        msgbox.setVisible(true);
        
        KeyboardBuffer.setBufferOn();
    }
    /**
     * Maps the level to a Windows desktop sound property and plays the Runnable the toolkit
     * returns for it; if the toolkit has no Runnable for that name, a plain beep is used instead.
     */
    private void alert(int alertlevel) {
    	String alertSound = null;
		switch (alertlevel)
		{
			case RemoteMessageBox.ALERT_ASTERISK: 
				alertSound = "win.sound.asterisk";
				break;
			case RemoteMessageBox.ALERT_EXCLAMATION: 
				alertSound = "win.sound.exclamation";
				break;
			case RemoteMessageBox.ALERT_HAND: 
				alertSound = "win.sound.hand";
				break;
			case RemoteMessageBox.ALERT_QUESTION: 
				alertSound = "win.sound.question";
				break;
			case RemoteMessageBox.ALERT_DEFAULT: 
				alertSound = "win.sound.default";
				break;
		}
		if (alertSound != null) {
			Runnable runnable = (Runnable) Toolkit.getDefaultToolkit().getDesktopProperty(alertSound);
			if (runnable != null) {
				runnable.run();
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
	/**
     * Set iniziale della posizione centrata rispetto al parent
     */
    private void setDefaultLocation()
    {
        // Centring uses the dialog's owner. With no owner, or with an owner that is not visible,
        // the dialog keeps the position Swing gives it.
        Container rw = msgbox.getParent();
        if (rw == null || !rw.isVisible()){
            return;		// se il parent non esiste il centraggio non lo faccio.
        }
        Rectangle rwBounds = rw.getBounds(null);
		// An owner with zero width and height is replaced by the screen size for centring.
		if(rwBounds.height==0 && rwBounds.width==0) {
			Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
            rwBounds.x = rwBounds.y;
            rwBounds.height = sz.height;
            rwBounds.width = sz.width;
        }

        Dimension sz = msgbox.getSize();
        // For example, an owner at (100,50) sized 800x600 with a 300x150 dialog gives startX
        // 100+500/2=350 and startY 50+450/2=275.
        int startX = rwBounds.x + (rwBounds.width - sz.width) / 2;
        int startY = rwBounds.y + (rwBounds.height - sz.height) / 2;
        // When this property is true, gf.adjustLocation may move the centred point, taking the
        // dialog size into account.
        if (gf.getCsProperty().get("veltera.gui.windows_uncropped", false)) {
        	// Leggo la config per dire se il windows puo essere croppato
        	Point p = gf.adjustLocation(new Point(startX,startY), msgbox.getSize());
        	startX = p.x;
        	startY = p.y;
        }
        msgbox.setLocation(startX, startY);
    }
    public JButton addButton(String cmd)
    {
    	// The label comes from the message catalog under the command key. getMnemonicChar strips
    	// the mnemonic marker from the buffer and returns its character; a negative value means
    	// there is no mnemonic.
    	String text = gf.getMessages().getMessage(cmd);
        StringBuffer sb = new StringBuffer(text);
        int c = ScreenUtility.getMnemonicChar(sb);
        text = sb.toString();
        JButton button = new JButton(text);
        if (c >= 0) {
        	button.setMnemonic((char)c);
        }
        // The untranslated key stays as the action command, so actionPerformed can map it whatever
        // the display language.
        button.setActionCommand(cmd);
        button.addActionListener(this);
        button.addKeyListener(this);
        buttonPanel.add(button);
        return button;
    }
    /**
     * Called by the timer: it presses the focused button through the normal action path. If no
     * button has focus, nothing happens and the dialog stays open, and the timer stays idle until
     * it is restarted.
     */
    public void intactionPerformed(){
    	if ( buttonPanel != null ) {
			Component[] carray = buttonPanel.getComponents();
			JButton focused = null;
			if ( carray != null && carray.length > 0 )
			{
				for ( int i = 0; i < carray.length && focused == null; i++ ) {
					if ( carray[i] != null && carray[i].hasFocus() && carray[i] instanceof JButton ) {
						focused = (JButton)carray[i];
					}    					
				}
			}
			if( focused != null ) {
				ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, focused.getActionCommand() );
				actionPerformed(event);
			}
		}
    }
    /**
     * Permette di capire quale pulsante e' stato premuto
     * @param evt
    */
    public void actionPerformed(ActionEvent evt){
        // Mapping: ok and yes send 1, no 2, cancel 3, abort 4, retry 5, ignore 6, continue 7. An
        // unknown command sends nothing but still hides the dialog.
        int commandId = -1;
        String command = evt.getActionCommand();
        // The timer is stopped first, so a pending timeout cannot answer a second time.
        stopTimer();
        if (command.equals("ok"))
        {
            commandId = 1;
        }
        else if (command.equals("yes"))
        {
            commandId = 1;
        }
        else if (command.equals("no"))
        {
            commandId = 2;
        }
        else if (command.equals("cancel"))
        {
            commandId = 3;
        }
        else if (command.equals("abort"))
        {
            commandId = 4;
        }
        else if (command.equals("retry"))
        {
            commandId = 5;
        }
        else if (command.equals("ignore"))
        {
            commandId = 6;
        }
        else if (command.equals("continue"))
        {
            commandId = 7;
        }
        if (commandId != -1) {
	        try {
	            // Event 22 carries the answer code; a failure to send is ignored and the dialog is
	            // hidden anyway.
	            events.fireevent(new RemoteRecordAccept(22, commandId, 0));
	        } catch(IOException err) {
	        }
        }
        // Hiding the modal dialog lets the constructor return from setVisible(true).
        msgbox.setVisible(false);

    }
    /**
     * Disposes the dialog, then stops and drops the timer.
     */
    public void destroy()
    {
        msgbox.dispose();
        intstopTimer(true);
    }
    /**
     * The close button has the same effect as Escape.
     */
    public void windowClosing(WindowEvent evt)
    {
    	fireCloseRequested();
    }
    public void windowClosed(WindowEvent evt)
    {
    }
    public void windowDeiconified(WindowEvent evt)
    {
    }
    public void windowIconified(WindowEvent evt)
    {
    }
    public void windowOpened(WindowEvent evt)
    {
    }
    public void windowActivated(WindowEvent evt)
    {
    }
    public void windowDeactivated(WindowEvent evt)
    {
    }
    public void keyTyped(KeyEvent evt){
    }
    /**
     * Arrow keys and Tab move focus between the buttons, and Enter presses the button the key came
     * from.
     */
    public void keyPressed(KeyEvent evt) {
    	Component src = (Component)evt.getSource();
        switch (evt.getKeyCode()) {
        	case KeyEvent.VK_LEFT :
        		src.transferFocusBackward();
        		break;
        	case KeyEvent.VK_RIGHT :
        		src.transferFocus();
        		break;
        	case KeyEvent.VK_UP :
        		src.transferFocusBackward();
        		break;
        	case KeyEvent.VK_DOWN :
        		src.transferFocus();
        		break;
        	case KeyEvent.VK_TAB :
        		{
        			if (evt.isShiftDown()) {
        				src.transferFocusBackward();
        			} else {
        				src.transferFocus();
        			}
        			break;
        		}
        	case KeyEvent.VK_ENTER :
        		{
        			// Enter takes the event source to be a button.
        			ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, ((JButton)evt.getSource()).getActionCommand() );
    				actionPerformed(event);
        		}
        		break;
            case KeyEvent.VK_ESCAPE:
            	fireCloseRequested();
            	break;
            	// Se e' stato premuto il tasto corrispondente al testo si simula il click del bottone
            default: 
            	// A plain key triggers the first button whose displayed text starts with that
            	// character, ignoring case.
            	char c = Character.toLowerCase(evt.getKeyChar());
            	for (int i = 0; i < buttonList.size(); i++) {
					JButton button = (JButton) buttonList.get(i);
					String buttonText = button.getText().toLowerCase();
					if (buttonText.length() > 0 && c == buttonText.charAt(0)) {
						ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, button.getActionCommand() );
						actionPerformed(event);
						break;
					}
				}
        }

    }
    public void keyReleased(KeyEvent evt) {
    }
    
    /**
     * Types 2 (yes/no) and 6 (abort/retry/ignore) have no cancel button, so close and Escape are
     * ignored for them. Every other type reports cancel, code 3, including the single ok box.
     */
    private void fireCloseRequested() {
    	if ( type == 6 || type == 2 )
    	{
    		return;	// non faccio niente se non ci sono i bottoni di cancel
    	}
    	actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "cancel"));    	
    }

    /**
     * Unlike destroy, this leaves the timer running if one exists.
     */
    public void dispose() {
        msgbox.setVisible(false);
        msgbox.dispose();
    }
	public Events getEvents() {
		return events;
	}
	/**
	 * From here on the window-interface members do nothing for a message box, or return null,
	 * zero, false or -1.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {}
	public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean flush) {}
	public boolean isInitialized() {
		return msgbox != null;
	}
	public void add(int controlID, RemoteBaseGUIControl rbgc) {}
	public void add(int controlID, int groupId, RemoteBaseGUIControl rbgc) {}
	public Color getBackground() {return null;}
	public int getBackgroundIdx() {return -1;}
	public Rectangle getMainBounds() {return null;}
	public Rectangle getBounds() {return null;}
	public boolean getBoxed() {return false;}
	public int getCellHeight() {return 0;}
	public float getCellHeightF() {return 0;}
	public int getCellWidth() {return 0;}
	public float getCellWidthF() {return 0;}
	public int getFont() {return 0;}
	public Color getForeground() {return null;}
	public int getForegroundIdx() {return -1;}
	public Insets getInsets() {return null;}
	public int getMenu() {return 0;}
	public String getTitle() {return null;}
	public boolean getWrap() {return false;}
	public boolean isGraphical() {return false;}
	public boolean isMainApplicationWindow() {return false;}
	public void remove(int controlID) {}
	public void setActiveWindow(boolean activeWindow) {}
	public void setAutoResize(boolean f) {}
	public void setBackground(int r, int b, int g) {}
	public void setBackgroundIdx(int idx) {}
	public void setCellHeight(float ch) {}
	public void setCellHeight(String fontName, int fontStyle, int fontSize) {}
	public void setCellWidth(float cw) {}
	public void setCellWidth(String fontName, int fontStyle, int fontSize) {}
	public void setDefaultLocation(int ownerWindowID) {}
	public void setFont(int fontId) {}
	public int setFont(String name, int style, int size) {return 0;}
	public void setForeground(int r, int b, int g) {}
	public void setForegroundIdx(int idx) {}
	public void setLocation(int x, int y) {}
	public void setMaxHeight(int mh) {}
	public void setMaxLines(int maxLines) {}
	public void setMaxSize(int maxSize) {}
	public void setMaxWidth(int mw) {}
	public void setMenu(int menuID) {}
	public void setMinHeight(int mh) {}
	public void setMinLines(int minLines) {}
	public void setMinSize(int minSize) {}
	public void setMinWidth(int mw) {}
	public void setOffsetToolbar(int ot) {}
	public void setPopupArea() {}
	public void setResizable(boolean r) {}
	public void setScroll(boolean s) {}
	public void setSize(float cols, float lines) {}
	public void setTitle(String t) {}
	/**
	 * Does not touch msgbox; the dialog is shown and hidden only through msgbox itself.
	 */
	public void setVisible(boolean b) {}
	public void setEnabled(boolean b) {}
	public void setWithSystemMenu(boolean b) {}
	public void toFront() {}
    /**
     * Metodo che permette di allocare le-icona di errore/avviso
     * @param i	Codice dell'icona
    */
    private Image loadIconAndAlertLevel(int i, boolean ques)
    {
        String iconName;
        switch (i)
        {
        case 3:
            iconName = "Error.gif";
            alertlevel = ALERT_HAND;
            break;
        case 2:
            iconName = "Warn.gif";
            alertlevel = ALERT_EXCLAMATION;
            break;
        default:
        		if ( ques ) {
        			iconName = "Question.gif";
        			alertlevel = ALERT_QUESTION;
        		} else {
        			iconName = "Inform.gif";
        			alertlevel = ALERT_ASTERISK;
        		}
            break;
        }
        return Toolkit.getDefaultToolkit().createImage(getClass().getResource(iconName));
    }
	public void setTitlePosition(int t) {
	}
	public void setAction(float cv) {
		switch ((int)cv) {
		default:
			break;
		}
	}
	public void setTitleBar(boolean b) {
	}
	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}
	public void setStyle(int s) {
	}
	public void unsetStyle(int s) {
	}
	public void remove(int controlID, boolean b) {
	}
	public void addMnemonic(char shortKey, RemoteBaseGUIControl comp) {
	}
	public void removeMnemonic(RemoteBaseGUIControl comp) {
	}
	/**
	 * A second call restarts the existing timer with its original delay, ignoring the new
	 * h_seconds.
	 */
	public void startTimer(long h_seconds) {
		if (pTimer != null) {
			pTimer.restart();	
		} else {
			pTimer = new PicobolTimer(h_seconds);
			pTimer.start();
		}
	}
	/**
	 * With force true, stopTimer does nothing, so the timer is stopped and discarded here instead.
	 */
	public void intstopTimer(boolean force) {
		stopTimer(force);
		if (pTimer != null) {
			pTimer.stop();
			pTimer = null;
		}
	}
	public void stopTimer() {
		stopTimer(false);
	}
	/**
	 * With force true this does nothing. A plain stop keeps the timer object, so startTimer can
	 * restart it later.
	 */
	public void stopTimer(boolean force) {
		if (pTimer != null && !force) {
			pTimer.stop();
		}
	}
}
