/*
 * Reads or writes one attribute of the session held by the WD2Session service in VelteraSystem,
 * with the operation chosen by a numeric selector in the first argument. Selector 1 copies the
 * value stored under the key in the second argument into the third. Selector 2 stores the third
 * argument under that key and returns whatever setAttribute gives. Results are -1 for no service,
 * -2 for bad or wrongly counted arguments, -3 for an unknown selector, -6 for a key with no value,
 * and otherwise 0.
 */
package com.veltera.lib_n;

import com.veltera.gui.client.WD2Session;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class WD2$SESSION implements VelteraCall, RuntimeErrorsNumbers {
	private static final int	WD2_GET_SESSION_VALUE	= 1;
	private static final int	WD2_PUT_SESSION_VALUE	= 2;

	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; ++i) {
			argv2[i] = (CobolVar) argv[i];
		}
		return call(argv2);
	}

	public Object call(CobolVar[] argv) {
		int Return, i = 0;

		// Tracing goes to standard output only when veltera.tracelevel is above 10. The default of
		// -1 keeps it off.
		int debugfld = Config.getProperty("veltera.tracelevel", -1);
		WD2Session ci = (WD2Session) VelteraSystem.get(WD2Session.class);

		if (debugfld > 10)
			System.out.println("WD2$SESSION: WD2Session in VelteraSystem [" + ci + "]");
		if (ci == null) {
			Return = -1;
		} else {
			if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
				Return = -2;
			} else {
				Return = 0;
				// The selector is read as an integer. Both operations need exactly three
				// arguments, and the key and value are then taken from the fixed positions 1 and
				// 2.
				switch (((NumericVar) argv[i++]).integer()) {
				case WD2_GET_SESSION_VALUE:
					if (debugfld > 10)						
						System.out.println("WD2$SESSION: GET argv length ["+argv.length+"]");
					if (argv.length == 3) {
						// Trimming lets a key padded to a PIC X field's width, such as "USER    ",
						// match the stored "USER".
						String Returnstr = ci.getAttribute(argv[1].toString().trim());
						if (debugfld > 10)
							System.out.println("WD2$SESSION: GET key ["
												+argv[1].toString().trim()+"] value ["+Returnstr+"]");
						if (Returnstr != null) {
							argv[2].set(Returnstr);
						} else {
							Return = -6;
						}
					} else {
						Return = -2;
					}
					break;
				case WD2_PUT_SESSION_VALUE:
					if (debugfld > 10)						
						System.out.println("WD2$SESSION: PUT argv length ["+argv.length+"]");
					if (argv.length == 3) {
						if (debugfld > 10)
							System.out.println("WD2$SESSION: PUT key ["
								+argv[1].toString().trim()+"] value ["+argv[2].toString().trim()+"]");
						// Both key and value are trimmed before storing, so spaces at either end
						// of the value are lost.
						Return = ci.setAttribute(argv[1].toString().trim(), argv[2].toString().trim());
					} else {
						Return = -2;
					}
					break;
				default:
					Return = -3;
					break;
				}
			}
		}
		if (debugfld > 10)
			System.out.println("WD2$SESSION: Return ["+Return+"]");

		return NumericVar.literal(Return, false);
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
