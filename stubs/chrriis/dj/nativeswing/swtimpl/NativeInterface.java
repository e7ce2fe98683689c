/*
 * Plain stand-in for DJ Native Swing (no registry serves it), written from the project's
 * only caller, dj/DJWebBrowser: called members only. There is no native browser; JWebBrowser
 * shows pages in a Swing JEditorPane.
 */
package chrriis.dj.nativeswing.swtimpl;

public class NativeInterface {

	private static boolean open;

	private static volatile boolean pumpRunning;

	public static synchronized boolean isOpen() {
		return open;
	}

	public static synchronized void open() {
		// Only sets a flag here, whereas DJ Native Swing's open() starts the native (SWT) side
		// that its native components need.
		open = true;
	}

	public static synchronized void close() {
		open = false;
	}

	public static boolean isEventPumpRunning() {
		return pumpRunning;
	}

	/** Swing has its own event thread: this only marks the pump as running until close(). */
	public static void runEventPump() {
		pumpRunning = true;
		try {
			while (isOpen()) {
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
		} finally {
			pumpRunning = false;
		}
	}
}
