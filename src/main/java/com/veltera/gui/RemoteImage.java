/*
 * Declares the remote calls on a client-side image: its type and size, destroy, and save, which
 * takes a file name, format, JPEG quality, transparent color and a client flag, and returns bytes.
 */
package com.veltera.gui;

import java.io.IOException;

/**
 * An image loaded on the client.
 */
public interface RemoteImage extends PicobolRemoteObject {
	public void destroy() throws IOException;
	public int getType() throws IOException;
	public int getWidth() throws IOException;
	public int getHeight() throws IOException;
	public byte[] save(String fileName, char format, int jpegQuality, int transparentColor,
			boolean saveOnClient) throws IOException;
}
