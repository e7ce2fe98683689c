/*
 * Shows an error box from a task on the Swing event thread and checks that this task goes on past
 * the call. It then finds the showing box among all windows on the event thread and closes it by
 * clicking its default button.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.testsupport.TestConfig;

class SwingErrorBoxTest {

	@Test
	void aBoxShownFromTheEventThreadIsClosedByItsOkButton() throws Exception {
		TestConfig.install();
		KeyboardBuffer.isEnabled(); // installs its event queue, as the client's first window does
		CountDownLatch back = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> { // as an error raised in an event handler shows it
			SwingErrorBox.message("Failed", "trace", "Error", "Error.gif", 0);
			back.countDown();
		});
		// Were message to wait until the box closed, the latch would stay at one and this wait
		// would give false after ten seconds.
		assertTrue(back.await(10, TimeUnit.SECONDS), "the event thread went on");
		SwingUtilities.invokeAndWait(() -> {
			SwingErrorBox box = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof SwingErrorBox && w.isShowing()) {
					box = (SwingErrorBox) w;
				}
			}
			JButton ok = box.getRootPane().getDefaultButton();
			assertEquals("OK", ok.getText());
			ok.doClick();
			assertFalse(box.isDisplayable());
		});
	}
}
