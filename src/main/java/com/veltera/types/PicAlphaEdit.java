/*
 * Moves a value into the item position by position, driven by the insertion bytes that
 * PictureAnalyzer derives from the picture. ALL literals, and moves made while
 * storeValueWithoutEdit is set, skip the editing and use the plain alphanumeric move.
 */
package com.veltera.types;

import com.veltera.rts.IPicAlphaEdit;

/**
 * Alphanumeric edited item: the characters of a value moved in fill the A, X and 9 positions of
 * the picture in turn, and the B, 0 and / positions show a space, a zero or a slash.
 */
public class PicAlphaEdit extends PicX implements IPicAlphaEdit {
	private static final long serialVersionUID = 123L;

	private final String picture;
	/**
	 * Built lazily on the first edit; being transient, it is null after deserialization and is
	 * then rebuilt.
	 */
	private transient PictureAnalyzer pa;

	public PicAlphaEdit(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, String picture) {
		super(mem, offset, len, dimSize, dims, name, pComma, false);
		this.picture = picture;
	}

	public PicAlphaEdit(CobolVar parent, int offset, int len, int[] dimSize, int[] dims,
			String name, boolean pComma, String picture) {
		super(parent, offset, len, dimSize, dims, name, pComma, false);
		this.picture = picture;
	}

	public int getType() {
		return 20;
	}

	public String getPicture() {
		return picture;
	}

	void moveFrom(CobolVar src) {
		if (src instanceof LiteralAll || src instanceof NumericLiteralAll
				|| PictureAnalyzer.storeValueWithoutEdit) {
			super.moveFrom(src);
			return;
		}
		edit(src.alphaBytes());
	}

	public void setLowValues() {
		// Low and high values go through the editing too, so B, 0 and / positions still show their
		// characters.
		edit(new byte[len]);
	}

	public void setHighValues() {
		byte[] b = new byte[len];
		java.util.Arrays.fill(b, (byte) -1);
		edit(b);
	}

	/** Stores the characters of b in the A, X and 9 positions in turn. */
	private void edit(byte[] b) {
		if (pa == null)
			pa = new PictureAnalyzer(picture, false, ' ');
		byte[] out = new byte[len];
		// A non-zero insertion byte is kept; otherwise the next source byte is taken, or a space
		// once the source runs out. With XXBXX, "ABCD" becomes "AB CD". Positions past the
		// analyzed picture take source bytes, and source bytes left over are dropped.
		for (int i = 0, j = 0; i < len; i++) {
			byte ins = i < pa.length() ? pa.getByte(i) : 0;
			out[i] = ins != 0 ? ins : j < b.length ? b[j++] : (byte) ' ';
		}
		super.set(out, 0, len, true);
	}
}
