/*
 * Carries an image reference, an image id plus a strip value, through externalization as two ints
 * after the superclass data.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementImage extends ParamVElement implements Externalizable 
{

	private static final long serialVersionUID = 787857865785758L;

	/**
	 * Public and written in declaration order: imageId first, then strip.
	 */
	public int imageId;
	public int strip;

	public ParamElementImage() {
		
	}
	
	public ParamElementImage(short t, int img, int s) {
		super(t);
		imageId = img;
		strip = s;
	}

	/**
	 * Reads the two ints in the same order writeExternal writes them.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 	{
		super.readExternal(in);
		imageId = in.readInt();
		strip = in.readInt();				
	}
	
	public void writeExternal(ObjectOutput out) throws IOException 	{
		super.writeExternal(out);
		out.writeInt(imageId);
		out.writeInt(strip);
	}
	
}
