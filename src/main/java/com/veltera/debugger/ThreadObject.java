/*
 * Pairs a thread name with its paragraph stack. Equality, hashing and ordering use the name alone,
 * so two snapshots of the same thread are equal even when their stacks differ.
 */
package com.veltera.debugger;

/**
 * A thread of the debugged program with its paragraph stack.
 */
public class ThreadObject implements java.io.Serializable, Comparable<ThreadObject> {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final ParagraphObject[] parStack;

	public ThreadObject(String name, ParagraphObject[] parStack) {
		this.name = name;
		// The array is stored as passed, and getParStack returns that same array.
		this.parStack = parStack;
	}

	public String getName() {
		return name;
	}

	public ParagraphObject[] getParStack() {
		return parStack;
	}

	public boolean equals(Object o) {
		return o instanceof ThreadObject && name.equals(((ThreadObject) o).name);
	}

	/** The debugger lists the threads by name. */
	public int compareTo(ThreadObject o) {
		// Plain String ordering: case-sensitive, so "Z" sorts before "a".
		return name.compareTo(o.name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
