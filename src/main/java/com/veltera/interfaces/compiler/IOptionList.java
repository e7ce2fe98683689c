/*
 * Options are string key-value pairs; getAllKeys gives a raw Enumeration of keys for getOption.
 */
package com.veltera.interfaces.compiler;

import java.util.Enumeration;

/**
 * The options of a compilation.
 */
public interface IOptionList {
	String getOption(String key);
	Enumeration getAllKeys();
}
