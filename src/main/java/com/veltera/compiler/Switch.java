/*
 * Describes a numbered switch with an optional mnemonic, condition names and a variable
 * declaration. The constructor sets only the number, and getCode emits nothing but comment lines
 * naming the class, number and mnemonic.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISwitch;

public class Switch implements ISwitch {
	int num;
	String mnemonic;
	String condNameOn;
	String condNameOff;
	VariableDeclaration var;


	public Switch(int n) {
		num = n;
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();
		String eol = System.getProperty("line.separator", "\n");
		Return.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		Return.append("/* num = [" + num + "] */" + eol);
		Return.append("/* mnemonic = [" + mnemonic + "] */" + eol);
		return Return.toString();
	}
	
	public String getName() {
		// Returns an empty string instead of null when no mnemonic is set.
		return mnemonic == null ? "" : mnemonic;
	}
	
	public VariableDeclaration getVariableDeclaration() {
		return var;
	}
	
	public int getNum() {
		return num;
	}
}
