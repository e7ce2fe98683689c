/*
 * A single getter, apart from VelteraCall, so any class may implement it.
 */
package com.veltera.rts;

/**
 * A called program that reports its own program name.
 */
public interface WithName {
	String getName();
}
