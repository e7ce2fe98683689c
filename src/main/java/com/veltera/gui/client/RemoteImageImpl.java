/*
 * Remote handle for a LocalImage kept in the client's object table under the id theObject. Every
 * call looks the image up again and delegates to it.
 */
package com.veltera.gui.client;

import com.veltera.gui.RemoteImage;

import java.io.IOException;

public class RemoteImageImpl extends ClientRemoteObject implements RemoteImage {
	private static final long serialVersionUID = 546354635672L;
	protected AbstractGuiFactoryImpl gf;

	public RemoteImageImpl() throws IOException {
	}

	public RemoteImageImpl(AbstractGuiFactoryImpl gf, int theObject) throws IOException{
	    this.theObject=theObject;
		this.gf = gf;
	}

	private LocalImage get() {
		return (LocalImage)gf.getClient().getId(theObject);
	}

	public void destroy() throws IOException{
		gf.getClient().delId(theObject);
	}

	public int getType() throws IOException{
		LocalImage lim = get();
		// When the lookup gives null, for example after destroy, the getters answer -1 and save
		// returns an empty array.
		if (lim != null) return lim.getType();
		return -1;
	}

	public int getWidth() throws IOException{
		LocalImage lim = get();
		if (lim != null) return lim.getWidth();
		return -1;
	}

	public int getHeight() throws IOException{
		LocalImage lim = get();
		if (lim != null) return lim.getHeight();
		return -1;
	}

	public byte[] save(String fileName,char format,int jpegQuality,int transparentColor,boolean saveOnClient) throws IOException{
		LocalImage lim = get();
		if (lim != null) return lim.save(fileName,format,jpegQuality,transparentColor,saveOnClient);
		return new byte[0];
	}
}
