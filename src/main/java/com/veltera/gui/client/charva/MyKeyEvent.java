/*
 * Holds a mapped key as a plain mutable value: setters fill the character, code and modifier
 * states, and the getters read them back.
 */
package com.veltera.gui.client.charva;

/**
 * A key as the virtual keyboard maps it: the character and code of a charva key, with the
 * Control and Shift states the keyboard table sets. Charva key codes carry no Alt state.
 */
public class MyKeyEvent {

	/**
	 * keyChar starts as '\0' and keyCode as 0 until they are set.
	 */
	private char keyChar;
	private int keyCode;
	private boolean controlDown;
	private boolean shiftDown;

	public char getKeyChar() {
		return keyChar;
	}

	public void setKeyChar(char keyChar) {
		this.keyChar = keyChar;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public boolean isControlDown() {
		return controlDown;
	}

	public void setControlDown(boolean b) {
		controlDown = b;
	}

	public boolean isShiftDown() {
		return shiftDown;
	}

	public void setShiftDown(boolean b) {
		shiftDown = b;
	}

	public boolean isAltDown() {
		return false;
	}
}
