package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Mouse position in hundredths of a cell and in pixels, plus button states, sent across the
 * connection by explicit field writes.
 */
public class MouseInfo implements Externalizable {
	private int mouseRowHdths;

	private int mouseColHdths;

	private boolean leftDown;

	private boolean middleDown;

	private boolean rightDown;

	private int mouseColPx;

	private int mouseRowPx;

	private static final long serialVersionUID = 46376471L;

	/**
	 * Parameterless constructor, required by Externalizable
	 */

	public MouseInfo() {
	}

	/**
	 * Constructor used to create a MouseInfo initialized with the given values
	 */
	public MouseInfo(int rH, int cH, int rP, int cP, boolean lD, boolean mD, boolean rD) {
		mouseRowHdths = rH;
		mouseColHdths = cH;
		mouseColPx = cP;
		mouseRowPx = rP;
		leftDown = lD;
		middleDown = mD;
		rightDown = rD;
	}

	public int getRowHundredths() {
		return mouseRowHdths;
	}

	public int getColHundredths() {
		return mouseColHdths;
	}

	/**
	 * Integer division truncates. For example, 1250 hundredths gives row 12 and 1299 also gives
	 * 12.
	 */
	public int getRow() {
		return (mouseRowHdths / 100);
	}

	public int getCol() {
		return (mouseColHdths / 100);
	}

	public int getRowPx() {
		return mouseRowPx;
	}

	public int getColPx() {
		return mouseColPx;
	}

	public boolean isLeftDown() {
		return leftDown;
	}

	public boolean isMiddleDown() {
		return middleDown;
	}

	public boolean isRightDown() {
		return rightDown;
	}

	/**
	 * Sets the row in hundredths.
	 * @param rowHundredths The row to set
	 */
	public void setRowHundredths(int rowHundredths) {
		this.mouseRowHdths = rowHundredths;
	}

	/**
	 * Sets the col in hundredths.
	 * @param colHundredths The col to set
	 */
	public void setColHundredths(int colHundredths) {
		this.mouseColHdths = colHundredths;
	}

	/**
	 * Sets the isLeftDown.
	 * @param isLeftDown The isLeftDown to set
	 */
	public void setLeftDown(boolean isLeftDown) {
		this.leftDown = isLeftDown;
	}

	/**
	 * Sets the isMiddleDown.
	 * @param isMiddleDown The isMiddleDown to set
	 */
	public void setMiddleDown(boolean isMiddleDown) {
		this.middleDown = isMiddleDown;
	}

	/**
	 * Sets the isRightDown.
	 * @param isRightDown The isRightDown to set
	 */
	public void setRightDown(boolean isRightDown) {
		this.rightDown = isRightDown;
	}

	/**
	 * Sets the col in pixels.
	 * @param colPx The colPx to set
	 */
	public void setColPx(int colPx) {
		this.mouseColPx = colPx;
	}

	/**
	 * Sets the row in pixels.
	 * @param rowPx The rowPx to set
	 */
	public void setRowPx(int rowPx) {
		this.mouseRowPx = rowPx;
	}

	/**
	 * Fields must be read in exactly the order writeExternal writes them: row and column
	 * hundredths, then column and row pixels, then left, middle and right buttons.
	 */
	public void readExternal(ObjectInput ois) throws IOException, ClassNotFoundException {
		mouseRowHdths = ois.readInt();
		mouseColHdths = ois.readInt();
		mouseColPx    = ois.readInt();
		mouseRowPx    = ois.readInt();
		leftDown      = ois.readBoolean();
		middleDown    = ois.readBoolean();
		rightDown     = ois.readBoolean();
	}

	public void writeExternal(ObjectOutput oos) throws IOException {
		oos.writeInt(mouseRowHdths);
		oos.writeInt(mouseColHdths);
		oos.writeInt(mouseColPx);
		oos.writeInt(mouseRowPx);
		oos.writeBoolean(leftDown);
		oos.writeBoolean(middleDown);
		oos.writeBoolean(rightDown);
	}
}
