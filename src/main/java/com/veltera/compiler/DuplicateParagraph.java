/*
 * Marker subclass with no state; callers tell it apart by type, not by content.
 */
package com.veltera.compiler;

/**
 * Returned by the paragraph lookups when a name is defined more than once, so the caller can
 * report the ambiguity (error 67).
 */
public class DuplicateParagraph extends Paragraph {
	public DuplicateParagraph() {
	}
}
