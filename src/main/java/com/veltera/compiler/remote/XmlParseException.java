/*
 * Carries only a message that describes the bad or missing configuration value.
 */
package com.veltera.compiler.remote;

/**
 * A remote compiler configuration element that is missing a value or holds a wrong one.
 */
public class XmlParseException extends Exception {
	public XmlParseException(String msg) {
		super(msg);
	}
}
