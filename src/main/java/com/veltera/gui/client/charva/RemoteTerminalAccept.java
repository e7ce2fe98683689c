/*
 * Binds a terminal input field to a TerminalAccept widget, building on the display-only field it
 * extends. Style bits, cursor position, prompt character and edit picture may arrive before
 * initialize() creates the widget, so each setter stores its value in a field and forwards it only
 * when the widget exists; initialize() then replays every stored setting onto the new widget. Keys
 * go through the remote virtual keyboard to become COBOL function codes, which decide whether a
 * key ends the accept. On focus loss the field validates its content and records a packed cursor
 * position in the parent window.
 */
package com.veltera.gui.client.charva;

import charva.awt.event.KeyEvent;

import charvax.swing.JOptionPane;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.VirtualKeyboard;

import java.util.ArrayList;

public class RemoteTerminalAccept extends RemoteTerminalDisplay {
	// Terminal Accept specific attributes
	protected boolean autoTermination;
	protected boolean update;
	protected boolean prompt;
	protected char promptChar;
	protected boolean upper;
	protected boolean lower;
	protected boolean full;
	protected boolean required;
	protected boolean zeroFill;
	protected int cursor;

	// PICTURE edition ...
	private String editPict;
	private boolean noAutoClear,decPointComma;

	public RemoteTerminalAccept(GuiFactoryImpl gf) {
		super(gf);
		// Read once at construction; when true, refreshValue() leaves the typed text in place
		// unless the field has the update style.
		noAutoClear = gf.getCsProperty().get("veltera.terminal.no_autoclear", false);
	}

	@Override
	public String setValue(String v) {
		// Before initialize() there is no widget, so the value is kept by the display superclass.
		if (guiComponent == null)
			super.setValue(v);
		else {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			ta.setValue(v);
		}
		return null;
	}

	@Override
	public String refreshValue(String v) {
		if (guiComponent == null)
			super.setValue(v);
		else {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			// The saved background and attributes are restored afterwards, so refreshing the text
			// does not leave the widget's colours changed.
			ta.saveBGandAttr();			
			if (!noAutoClear || update) {
			    ta.setValue(v);
			}
			ta.restoreBGandAttr();
		}
		return null;
	}

	@Override
	public String getValue() {
		if (guiComponent == null)
			return super.getValue();
		else {
			// Copies the widget's current text into the stored value, so later reads through the
			// superclass (for example getTitle) see what was typed.
			super.setValue(((TerminalAccept)guiComponent).getValue());
			return super.getValue();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {

		if (destroyed)
			return;
		
		// A zero-length field cannot hold input, so the key is handled entirely by the parent
		// window.
		if (getLength() == 0) {
			// If no length delegate to Window ...
			((RemoteDisplayWindow)parentWindow).keyPressed(e);
			return;
		}
		
		// The window timer is stopped on any key reaching an input field of non-zero length.
		if (parentWindow != null)
			((RemoteDisplayWindow)parentWindow).stopTimer();
		switch (e.getKeyCode()) {

		// cursor movement and editing keys: pass on only if mapped to an exception or termination
		case 260:
		case 261:
		case 262:
		case 263:
		case 330:
		case 360:
			// The key is wrapped so the virtual keyboard can map it to a COBOL function code; the
			// key is passed to the superclass only when that code is an exception or a
			// termination, and is dropped here otherwise.
			MyKeyEvent eawt = new MyKeyEvent();
			eawt.setKeyChar(e.getKeyChar());
			eawt.setKeyCode(e.getKeyCode());
			int cobFun = gf.getMyRemoteVirtualKeyboard().mapKey(eawt);
			if (VirtualKeyboard.exception(cobFun) >= 0 ||
				VirtualKeyboard.termination(cobFun) >= 0) {
				break;
			} else {
				return;
			}
		}
		super.keyPressed(e);

	}

	@Override
	protected void setEditPict(String pic,boolean decPointComma) {
		// Kept in fields so initialize() can hand the picture to a widget created later.
		editPict = pic;
		this.decPointComma = decPointComma;
		TerminalAccept ta =(TerminalAccept)guiComponent;
		if (ta != null)
			ta.setPicture(editPict,decPointComma);
	} 

	@Override
	public void initialize() {
		TerminalAccept ta = new TerminalAccept(gf);
		// The component must be set and intInitialize() run before the widget is initialized,
		// because that call reads column, line and length.
		setComponent(ta);
		intInitialize();

		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		
		if (isNumeric)
			ta.setNumeric(true);

		// The widget starts from the value stored so far, the field length and any edit picture
		// given earlier.
		ta.initialize(rdw.mainWindow.getCharTerminal(),
			      getColumn(),
			      getLine(),
			      super.getValue(),
			      getLength(),
			      editPict,decPointComma);
		guiComponent.addKeyListener(this);
		if (getNoecho())
			ta.setNoEcho(true);
		if (isUnderline)
			ta.setUnderline(true);
		if (isBold)
			ta.setBold(true);
		if (isBlink)
			ta.setBlink(true);
		if (isReverse)
			ta.setReverse(true);
		if (autoTermination)
			ta.setAuto(true);
		if (update)
			ta.setUpdate(true);
		// A char of zero means no prompt character was set, so the widget's own prompt character
		// is kept.
		if (promptChar != 0)
			ta.setPromptChar(promptChar);
		if (prompt)
			ta.setPrompt(true);
		if (upper)
			ta.setUpper(true);
		if (lower)
			ta.setLower(true);
		if (full)
			ta.setFull(true);
		if (required)
			ta.setRequired(true);
		if (zeroFill)
			ta.setZeroFill(true);
		if (cursor > 0)
			ta.setCursorPos(cursor);
		ta.setJustification(just);

		ta.addTextListener(new PicobolTextListener() {
			public void textChanged(PicobolTextEvent e) {
			}

			public void valueIncrementing(PicobolTextEvent e) {
			}

			public void valueDecrementing(PicobolTextEvent e) {
			}

			// Auto-termination (the field filled up) is reported with the keyboard's
			// auto-terminated code, and true is passed as the second argument.
			public void inputTerminated(PicobolTextEvent e) {
				intKeyPressed(gf.getMyRemoteVirtualKeyboard().getAutoTerminated(),
					   true,
					   null);
			}

			// The last argument is true only when the key's editing code equals one of two
			// specific values.
			public void inputTerminated(KeyEvent KE) {
				MyKeyEvent eawt = new MyKeyEvent();
				eawt.setKeyChar(KE.getKeyChar());
				eawt.setKeyCode(KE.getKeyCode());
				int cobFun = gf.getMyRemoteVirtualKeyboard().mapKey(eawt);
				intKeyPressed(gf.getMyRemoteVirtualKeyboard().
					   mapKey(eawt),
					   false,null,
					   VirtualKeyboard.editing(cobFun) == 589824 ||
					   VirtualKeyboard.editing(cobFun) == 655360);
			}
			
			// The raw key event and its mapped code are passed, and the result of intKeyPressed is
			// returned to the widget.
			public boolean getFirstLast(KeyEvent KE) {
				MyKeyEvent eawt = new MyKeyEvent();
				eawt.setKeyChar(KE.getKeyChar());
				eawt.setKeyCode(KE.getKeyCode());
				return intKeyPressed(KE,gf.getMyRemoteVirtualKeyboard().
					   mapKey(eawt),
					   false,null,
					   false);
			}
			
		});

		((TerminalAccept)guiComponent).dorepaint=false;
		guiComponent.setVisible(true);
		// Attributes are saved before the first draw and restored after it, as in refreshValue().
		ta.saveBGandAttr();
		ta.display();
		ta.restoreBGandAttr();
	
	}

	@Override
	public boolean isInputField() {
		return true;
	}

	@Override
	public void focusGained(CobolFocusEvent cfe) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		if (ta != null)
			ta.focusGained(cfe);
		super.focusGained(cfe);
	}

	@Override
	public void focusLost(CobolFocusEvent cfe) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		if (ta != null)
			ta.focusLost(cfe);
		super.focusLost(cfe);
	}

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
		// The cursor position is recorded before validation, so it is stored even when focus is
		// refused.
		saveCursorValue();
		TerminalAccept ta =(TerminalAccept)guiComponent;
		String errorMessage;
		// Do never check when we give the focus to self-activating controls
		if ((opposite != null && opposite.isSelfAct()) || ta == null || (errorMessage = ta.check()) == null)
			return true;
		// A failed check shows its message and keeps focus on this field.
		JOptionPane.showMessageDialog(null, errorMessage, "!!!", 100);
		return false;
	}

	@Override
	public void setIsNumeric(boolean b) {
		// The superclass flag is updated too, so initialize() can reapply it if the widget is
		// rebuilt.
		TerminalAccept ta =(TerminalAccept)guiComponent;
		super.setIsNumeric(b);
		if (ta != null) 
			ta.setNumeric(b);
	}

	@Override
	public void setNoecho(boolean b) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		super.setNoecho(b);
		if (ta != null)
			ta.setNoEcho(b);
	}

	@Override
	public void setUnderline(boolean b) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		super.setUnderline(b);
		if (ta != null)
			ta.setUnderline(b);
	}

	@Override
	public void setBlink(boolean b) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		super.setBlink(b);
		if (ta != null)
			ta.setBlink(b);
	}

	@Override
	public void setReverse(boolean b) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		super.setReverse(b);
		if (ta != null)
			ta.setReverse(b);
	}

	@Override
	public void setVisible(boolean b) {
		guiComponent.setVisible(b);
		super.setVisible(b);
	}

	@Override
	public void setLocation(int xx, int yy) {
		super.setLocation(xx, yy);
	}

	public void setCursor(int crs) {
		setCursor(crs,false);
	}

	/**
	 * The position is stored even without a widget, so initialize() can apply it when cursor is
	 * positive.
	 */
	public void setCursor(int crs,boolean saveselectedall) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		cursor = crs;
		if (ta != null)
			ta.setCursorPos(cursor,saveselectedall);
	}

	@Override
	public void setPromptChar(char c) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		promptChar = c;
		if (ta != null)
			ta.setPromptChar(promptChar);
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth) {
		if (ps.sizes>0)
	    	return ps.sizes;
	    else if (ps.ccPIClen != -1)
		return ps.ccPIClen;
	    else if (ps.ccOlen != -1)
		return ps.ccOlen;
	    else if (ps.ccIlen != -1)
		return ps.ccIlen;
	    else
	    	return super.paramgetDefaultWidth(ps,origWidth);

	}	

	@Override
	public void setStyle(int s,boolean set) {
		// Each bit tested here only ever turns its flag on; the set argument is not consulted, and
		// shared bits such as numeric or underline are handled by the superclass call at the end.
		if ((s & 1) == 1) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			autoTermination = true;
			if (ta != null)
				ta.setAuto(autoTermination);
		}
		if ((s & 8192) == 8192) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			update = true;
			if (ta != null)
				ta.setUpdate(update);
		}
		if ((s & 512) == 512) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			prompt = true;
			if (ta != null)
				ta.setPrompt(prompt);
		}
		if ((s & 16384) == 16384) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			upper = true;
			if (ta != null)
				ta.setUpper(upper);
		}
		if ((s & 64) == 64) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			lower = true;
			if (ta != null)
				ta.setLower(lower);
		}
		if ((s & 65536) == 65536) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			full = true;
			if (ta != null)
				ta.setFull(full);
		}
		// Either of two bits marks the field required.
		if ((s & 131072) == 131072 || 
			(s & 1048576) == 1048576) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			required = true;
			if (ta != null)
				ta.setRequired(required);
		}
		if ((s & 262144) == 262144) {
			TerminalAccept ta =(TerminalAccept)guiComponent;
			zeroFill = true;
			if (ta != null)
				ta.setZeroFill(zeroFill);
		}
		super.setStyle(s,set);
	}
		
	@Override
	public int getCursor() {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		if (ta != null)
			return ta.getCursorPos();
		// Without a widget there is no cursor, so -1 is returned.
		return -1;
	}
	
	@Override
	public void setCursorValue(RemoteDisplayWindow dw) {
		dw.setCursorValue(getCursor());
	}
	
	private void saveCursorValue() {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		if (rdw == null)
			return;
		RemoteBaseGUIControl fown = (RemoteBaseGUIControl)rdw.getFocusOwner();
		if (fown == this) {
			rdw.setCursorValue( (getLine() + 1) << 16 | (getColumn() + getLength() + 1));
		}
	}
	
	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite) {
		saveCursorValue();
		return true;
	}

	@Override
	public void setActiveAccept(boolean al,ArrayList currChildsActiveAccept) {
		// Leaving the active accept records the cursor position in the same way as losing focus.
		if (!al)
			saveCursorValue();
		super.setActiveAccept(al,currChildsActiveAccept);
	}

	@Override
	public void intFocusGained(boolean restore) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		if (ta != null){
			ta.saveBGandAttr();
			// Redraws the widget on focus gain after saving its attributes; this class never
			// restores them.
			ta.display(true);
		}
	}

	@Override
	public String getType() {
		return "terminalaccept";
	}

	@Override
	public void setJust(int j) {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		super.setJust(j);
		if (ta != null)
			ta.setJustification(just);	
	}

	@Override
	public void destroy() {
		TerminalAccept ta =(TerminalAccept)guiComponent;
		// The text listener is removed first, so the widget stops calling back into a control
		// being destroyed.
		if (ta != null)
			ta.removeTextListener();	
		super.destroy();
	}

}
