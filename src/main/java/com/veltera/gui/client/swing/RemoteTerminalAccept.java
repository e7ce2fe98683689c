/*
 * Turns a terminal display cell into an editable input field backed by a TerminalAccept widget
 * drawn on the parent RemoteDisplayWindow's character terminal. Style bits and setters record
 * options in fields, and they also push each option to the widget when one exists. initialize()
 * creates the widget and replays the recorded options onto it, so options set before
 * initialization still take effect. Text moves between the widget and the inherited value field
 * through setValue, refreshValue and getValue. When focus leaves, the widget's own check can
 * refuse the change, and the cursor position is stored in the window as a packed line and column
 * value.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.TerminalAccept;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class RemoteTerminalAccept extends RemoteTerminalDisplay {

	/**
	 * These flags are set by setStyle or the setters and copied to the widget in initialize(); a
	 * cursor of 0 means no start position is applied.
	 */
	protected boolean autoTermination = false;
	protected boolean update = false;
	protected boolean prompt = false;
	protected char promptChar = 0;
	protected boolean upper = false;
	protected boolean lower = false;
	protected boolean full = false;
	protected boolean required = false;
	protected boolean zeroFill = false;
	protected int cursor = 0;

	private String editPict = null;
	private boolean decPointComma = false;

	/**
	 * Read once from the client property in the constructor, with a default of false; when true,
	 * refreshValue leaves the widget text alone unless update is also set.
	 */
	private boolean noAutoClear = false;

	public RemoteTerminalAccept(GuiFactoryImpl gf) {
		super(gf);
		noAutoClear = gf.getCsProperty().get("veltera.terminal.no_autoclear",
				false);
	}

	/**
	 * Before initialize() the value goes to the inherited field; afterwards only the widget
	 * receives it, and getValue copies it back on demand.
	 */
	public String setValue(String v) {
		if (guiComponent == null) {
			super.setValue(v);
		} else {
			((TerminalAccept) guiComponent).setValue(v);
		}
		return null;
	}

	/**
	 * The widget's background and attributes are saved before the write and restored after it.
	 * With no_autoclear on and update off, the widget text is not changed at all.
	 */
	public String refreshValue(String v) {
		if (guiComponent == null) {
			super.setValue(v);
		} else {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			ta.saveBGandAttr();
			if (!noAutoClear || update) {
				ta.setValue(v);
			}
			ta.restoreBGandAttr();

		}
		return null;
	}

	/**
	 * Copies the widget text into the inherited field first, so the base getValue, including its
	 * one-time fill for the all style, works on the current input.
	 */
	public String getValue() {
		if (guiComponent == null) {
			return super.getValue();
		} else {
			super.setValue(((TerminalAccept) guiComponent).getValue());
			return super.getValue();
		}
	}

	public void keyPressed(KeyEvent e) {
		// Any key pressed without Alt or Control stops the parent window's timer.
		if (parentWindow != null && (!e.isAltDown() && !e.isControlDown())) {
			((RemoteDisplayWindow) parentWindow).stopTimer();
		}

		switch (e.getKeyCode()) {
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_DELETE:
			// For these cursor and edit keys the mapped function code decides what happens. If the
			// code is neither an exception code nor a termination code, the method returns and the
			// key never reaches the base handler; otherwise it falls through to super.keyPressed.
			int cobFun = gf.getRemoteVirtualKeyboard().mapKey(
					e, e.getKeyCode());
			int rv = VirtualKeyboard.exception(cobFun);
			if(rv>=0){
				;
			}else if(VirtualKeyboard.termination(cobFun)>=0){
				;
			}else{
				return;
			}
			break;
		}
		super.keyPressed(e);
	}

	@Override
	protected void setEditPict(String pic, boolean decPointComma) {
		// Kept in fields so initialize() can hand the picture to a widget created later; when the
		// widget already exists the picture is applied at once.
		this.editPict = pic;
		this.decPointComma = decPointComma;
		TerminalAccept ta = (TerminalAccept) guiComponent;
		if (ta != null)
			ta.setPicture(editPict, decPointComma);
	}

	@Override
	public void initialize() {
		// The widget must be set as the component before intInitialize runs. The parent must be a
		// RemoteDisplayWindow, whose main window supplies the character terminal passed to the
		// widget.
		TerminalAccept ta = new TerminalAccept(gf);
		setComponent(ta);
		intInitialize();
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (isNumeric)
			ta.setNumeric(true);
		ta.initialize(rdw.mainWindow.getCharTerminal(), getColumn(), getLine(),
				super.getValue(), getLength(), editPict, decPointComma);
		// Options recorded before the widget existed are replayed onto it here; only options that
		// are switched on are applied.
		guiComponent.addKeyListener(this);
		if (getNoecho()) {
			ta.setNoEcho(true);
		}
		if (isUnderline)
			ta.setUnderline(true);
		if (isBold)
			ta.setBold(true);
		if (isBlink)
			ta.setBlink(true);
		if (autoTermination) {
			ta.setAuto(true);
		}
		if (update) {
			ta.setUpdate(true);
		}
		if (promptChar != 0) {
			ta.setPromptChar(promptChar);
		}
		if (prompt) {
			ta.setPrompt(true);
		}
		if (upper) {
			ta.setUpper(true);
		}
		if (lower) {
			ta.setLower(true);
		}
		if (full) {
			ta.setFull(true);
		}
		if (required) {
			ta.setRequired(true);
		}
		if (zeroFill) {
			ta.setZeroFill(true);
		}
		if (cursor > 0) {
			ta.setCursorPos(cursor);
		}
		ta.setJustification(just);
		// Auto termination sends the virtual keyboard's auto-terminated code. A terminating key is
		// mapped to a code, and its editing code is compared against two fixed values to set the
		// last argument of intKeyPressed.
		ta.addTextListener(new PicobolTextListener() {

			public void inputTerminated(PicobolTextEvent e) {
				intKeyPressed(gf.getRemoteVirtualKeyboard()
						.getAutoTerminated(), true, null);
			}

			public void valueIncrementing(PicobolTextEvent e) {
			}

			public void valueDecrementing(PicobolTextEvent e) {
			}

			public void textChanged(PicobolTextEvent e) {
			}

			public void iconDoubleClicked(PicobolTextEvent e) {
			}

			public void iconClicked(PicobolTextEvent e) {
			}

			public void inputTerminated(KeyEvent e) {
				int cobFun = gf.getRemoteVirtualKeyboard().mapKey(
						e, e.getKeyCode());
				intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(e), false,
						null, (VirtualKeyboard.editing(cobFun) == 589824
								|| VirtualKeyboard.editing(cobFun) == 655360));
			}
		});
		guiComponent.setVisible(true);
		// The first paint runs with the widget's background and attributes saved before it and
		// restored after it.
		ta.saveBGandAttr();
		ta.display();
		ta.restoreBGandAttr();

	}

	public boolean isInputField() {
		return true;
	}

	public void focusGained(CobolFocusEvent cfe) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		if (ta != null) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			if (!update) // keep the value when update is set
				if (rdw.getPreviousFocusOwner() != this) {
					ta.clear();
				}
			ta.focusGained(cfe);
		}
		super.focusGained(cfe);

	}

	public void focusLost(CobolFocusEvent cfe) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		if (ta != null) {
			ta.focusLost(cfe);
		}
		super.focusLost(cfe);
	}

	/**
	 * The cursor is saved first, even when the change is then refused. A target control that is
	 * self-act skips validation. Otherwise a non-null message from ta.check() is shown in an error
	 * dialog, and returning false keeps focus here.
	 */
	protected boolean requestFocusLostComponent(
			RemoteBaseGUIControl opposite, MouseEvent me,
			RemoteRecordAccept rra) {
		saveCursorValue();
		TerminalAccept ta = (TerminalAccept) guiComponent;
		String errorMessage;
		if (opposite != null && opposite.isSelfAct())
			return true;
		if (ta != null && (errorMessage = ta.check()) != null) {
			JOptionPane
					.showMessageDialog(null, errorMessage, "!!!",
							JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			return true;
		}
	}

	public void setIsNumeric(boolean b) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		super.setIsNumeric(b);
		if (ta != null)
			ta.setNumeric(b);
	}

	public void setNoEcho(boolean b) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		super.setNoecho(b);
		if (ta != null)
			ta.setNoEcho(b);

	}

	public void setUnderline(boolean b) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		super.setUnderline(b);
		if (ta != null)
			ta.setUnderline(b);
	}

	public void setBlink(boolean b) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		super.setBlink(b);
		if (ta != null)
			ta.setBlink(b);
	}

	public void setVisible(boolean b) {
		guiComponent.setVisible(b);
		super.setVisible(b);
	}

	public void setLocation(int xx, int yy) {
		super.setLocation(xx, yy);
	}

	public void setCursor(int crs) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		// Stored so initialize() can apply it later; initialize() only applies values above zero.
		cursor = crs;
		if (ta != null)
			ta.setCursorPos(cursor);
	}

	public void setPromptChar(char c) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		promptChar = c;
		if (ta != null)
			ta.setPromptChar(promptChar);
	}

	/**
	 * Takes the width from the first source that is set: a positive sizes, then the PIC length,
	 * then ccOlen, then ccIlen, else the base rule. For example, sizes 0, ccPIClen -1 and ccOlen 8
	 * give a width of 8.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (ps.sizes > 0)
			return ps.sizes;
		if (ps.ccPIClen != -1)
			return ps.ccPIClen;
		if (ps.ccOlen != -1)
			return ps.ccOlen;
		if (ps.ccIlen != -1)
			return ps.ccIlen;
		return super.paramgetDefaultWidth(ps, origWidth);
	}

	/**
	 * A recognised bit only turns its flag on and pushes it to the widget; bits absent from s
	 * leave their flags unchanged. Both 0x20000 and 0x100000 mark the field required. The base
	 * setStyle then handles the shared bits such as numeric, underline and justification.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x1) == 0x1) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			autoTermination = true;
			if (ta != null) {
				ta.setAuto(autoTermination);
			}
		}
		if ((s & 0x2000) == 0x2000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			update = true;
			if (ta != null) {
				ta.setUpdate(update);
			}
		}
		if ((s & 0x200) == 0x200) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			prompt = true;
			if (ta != null) {
				ta.setPrompt(prompt);
			}
		}
		if ((s & 0x4000) == 0x4000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			upper = true;
			if (ta != null) {
				ta.setUpper(upper);
			}
		}
		if ((s & 0x40) == 0x40) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			lower = true;
			if (ta != null) {
				ta.setLower(lower);
			}
		}
		if ((s & 0x10000) == 0x10000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			full = true;
			if (ta != null) {
				ta.setFull(full);
			}
		}
		if ((s & 0x20000) == 0x20000
				|| (s & 0x100000) == 0x100000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			required = true;
			if (ta != null) {
				ta.setRequired(required);
			}
		}
		if ((s & 0x40000) == 0x40000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			zeroFill = true;
			if (ta != null) {
				ta.setZeroFill(zeroFill);
			}
		}
		super.setStyle(s, set);
	}

	/**
	 * Returns -1 before initialize(), while there is no widget.
	 */
	public int getCursor() {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		if (ta != null) {
			return ta.getCursorPos();
		}
		return -1;

	}

	public void setCursorValue(RemoteDisplayWindow dw) {
		dw.setCursorValue(getCursor());
	}

	private void saveCursorValue() {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (rdw != null) {
			RemoteBaseGUIControl fown = ((RemoteBaseGUIControl) rdw
					.getFocusOwner());
			if (fown == this) {
				// line in the high 16 bits, column just past the field in the low ones
				rdw.setCursorValue((getLine() + 1) << 16
						| (getColumn() + getLength()) + 1);
			}
		}
	}

	protected boolean requestFocusLostComponent(
			RemoteBaseGUIWindow opposite) {
		saveCursorValue();
		return true;
	}

	public void setActiveAccept(boolean al, ArrayList currChildsActiveAccept) {
		// On deactivation the cursor is saved before the base class updates the active accept
		// state.
		if (al == false) {
			saveCursorValue();
		}
		super.setActiveAccept(al, currChildsActiveAccept);
	}

	public void intFocusGained(boolean restore) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		if (ta != null) {
			// Saves the background and attributes, then redraws the widget through display(true).
			ta.saveBGandAttr();
			ta.display(true);
		}
	}
	
	public String getType() {
		return "terminalaccept";
	}
	
	public void setJust(int j) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		// The base class maps the code to a Justification, which is then forwarded to the widget.
		super.setJust(j);
		if (ta != null)
			ta.setJustification(just);
	}

}
