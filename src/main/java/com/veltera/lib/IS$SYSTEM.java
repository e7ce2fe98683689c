package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * Execute a shell command.
 * This call executes a command on the underlying operating
 * system.
 * @code
 *   01  CMDLINE        PIC X(256.)
 *   01  WAIT           PIC 9.
 *   01  ERRORCODE      PIC 9 COMP-5.
 *   
 *   MOVE 0 TO WAIT     * WAIT FINISHING PROCESS
 *   CALL "IS$SYSTEM" USING CMDLINE, WAIT RETURNING ERRORCODE
 * @endcode
 */
public class IS$SYSTEM implements VelteraCall {

	public IS$SYSTEM() {
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}

	public Object call(Object[] argv) {
		// -1 is returned when there is no argument or when exec throws.
		int Return = -1;

		if (argv == null || argv.length < 1) {
			return Factory.getNumLiteral(Return, 5, 0, false);
		}

		// Bit 0 of the second argument chooses the mode: 0 waits for the exit code, 1 returns 0 at
		// once.
		int flag = 0;
		if (argv.length >= 2 && argv[1] instanceof CobolVar) {
			flag = ((CobolVar) argv[1]).toint();
		}

		// The command goes through SystemFromClient untrimmed.
		if (SystemFromClient.isASTerminalMode()) {
			Return = SystemFromClient.system(argv[0].toString(), (flag & 1) == 0);
		} else {
			try {
				Process p = Runtime.getRuntime().exec(argv[0].toString().trim());
				p.getOutputStream().close(); // a command that reads its input gets its end
				StreamDreaner.discard(p.getInputStream());
				StreamDreaner.discard(p.getErrorStream());
				if ((flag & 1) == 0) {
					Return = 0x82; // kept if the wait is interrupted
					p.waitFor();
					Return = p.exitValue();
				} else {
					Return = 0;
				}
			} catch (Exception ex) {

			}
		}
		// The result is returned as a 5-digit number.
		return Factory.getNumLiteral(Return, 5, 0, false);
	}
}
