/*
 * Pairs a relative path with raw bytes for transfer; it is serializable and does nothing beyond
 * access.
 */
package com.veltera.compiler.remote;

import java.io.Serializable;

/**
 * A file sent between the remote compiler's client and server: its path relative to the
 * compilation folder and its bytes.
 */
public class RemoteFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path;
	private byte[] content;

	/**
	 * Leaves path and content null, to be filled by the setters.
	 */
	public RemoteFile() {
	}

	public RemoteFile(byte[] content, String path) {
		// The array is kept as given, so the caller and this object share it.
		this.content = content;
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
