/*
 * Decodes the sound bytes with Java Sound into a Clip and plays it, keeping at most one clip alive
 * across all instances. The static swap method hands over to the new clip under a class-wide lock,
 * stopping and closing the previous clip unless NOSTOP forbids interrupting it. start then loops
 * the clip, plays it in the background, or waits for its end, depending on the flags.
 */
package com.veltera.gui.client.swing;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a sound (the bytes of a sound file, WAV for instance) for WIN$PLAYSOUND. Flags: 1 plays
 * it to the end before returning, 2 repeats it until another sound is played, 4 does not stop a
 * sound that is still playing (start then fails). An empty sound stops the one playing.
 */
public class RemotePlaySound {

	public static final int SYNC = 1;
	public static final int LOOP = 2;
	public static final int NOSTOP = 4;

	/**
	 * The one clip currently owned, shared by all instances; only swap reads or replaces it.
	 */
	private static Clip current;

	private final byte[] sound;
	private final int flags;

	public RemotePlaySound(byte[] sound, int flags) {
		this.sound = sound;
		this.flags = flags;
	}

	private static synchronized Clip swap(Clip clip, boolean nostop) {
		if (current != null && current.isRunning()) {
			// Returning null tells start that the new clip was refused; current stays as it was.
			if (nostop)
				return null;
			current.stop();
		}
		// A clip that has already finished is closed too, which releases its line.
		if (current != null)
			current.close();
		current = clip;
		return clip;
	}

	/**
	 * Returns false when the sound cannot be played.
	 */
	public boolean start() {
		if (sound == null || sound.length == 0) {
			// Swapping in null stops and closes the current clip and leaves none in its place.
			swap(null, false);
			return true;
		}
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(sound));
			final Clip clip = AudioSystem.getClip();
			clip.open(in);
			// The clip is opened before the swap, so a sound that fails to decode leaves the one
			// playing untouched. A refused clip is closed here because nothing else owns it.
			if (swap(clip, (flags & NOSTOP) != 0) == null) {
				clip.close();
				return false;
			}
			if ((flags & LOOP) != 0) {
				clip.loop(Clip.LOOP_CONTINUOUSLY);
				return true;
			}
			// A lock private to this call; the listener notifies it when the clip stops.
			final Object done = new Object();
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP) {
						synchronized (done) {
							done.notifyAll();
						}
					}
				}
			});
			clip.start();
			if ((flags & SYNC) != 0) {
				synchronized (done) {
					// The loop ends when the clip has been closed by a later swap, has stopped
					// after starting, or has reached its last frame. A position of 0 counts as not
					// yet started. The 200 ms timeout rechecks these conditions in case STOP
					// arrived before the wait began.
					while (clip.isOpen() && (clip.isRunning() || clip.getFramePosition() == 0)
							&& clip.getFramePosition() < clip.getFrameLength())
						done.wait(200);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
