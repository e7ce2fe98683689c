/*
 * Serves a COBOL-callable progress-dialog routine. Op 1 creates a remote dialog through the GUI
 * factory and stores it as the id of an object handle. Ops 2 to 6 take such a handle back to
 * destroy the dialog, set its progress, query cancellation, set a message line or reset its timer.
 * Handles may arrive as object variables or as numbers resolved through UserHandles. The 4-byte
 * RESULT handle is the single return value, set to 0 for bad arguments, unknown ops and
 * IOExceptions; IOExceptions are also reported through ScreenUtility.
 */
package com.veltera.lib_n;

import com.veltera.gui.Constants;
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.io.IOException;

public class W$PROGRESSDIALOG implements VelteraCall, Constants {
	private Memory resultMem = Factory.getNotOptmzdMem(4);
	/**
	 * Reused across calls; branches that succeed without producing a value (destroy, progress,
	 * message line, timer reset) do not set it, so it still holds whatever the previous call left
	 * there.
	 */
	private ObjectVar RESULT = Factory.getVarObject(resultMem, 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);

	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}
	
	private CobolVar call(CobolVar[] argv) {
		if (argv == null || argv.length == 0 || !(argv[0] instanceof NumericVar)) {
			RESULT.set(0);
		} else {
			// Title, cancel message, flags and image are optional positional arguments; absent
			// ones become null, null, 0 and -1.
			int op_code = argv[0].toint();
			switch (op_code) {
			case 1 : // create
				{
					String title = null;
					if (argv.length > 1) {
						title = argv[1].toString();
					}
					String cancelMessage = null;
					if (argv.length > 2) {
						cancelMessage = argv[2].toString();
					}
					int flags = 0;
					if (argv.length > 3 && argv[3] instanceof NumericVar) {
						flags = argv[3].toint();
					}
					int imageId = -1;
					Object id;
					// Only a handle whose id is a FileImage supplies an image id; anything else
					// leaves -1.
					if (argv.length > 4 
						&& isHandle(argv[4])
						&& (id = getId(argv[4])) instanceof FileImage) {
						imageId = ((FileImage)id).getImageId();
					}
					int activeWindowId = -1;
					// The dialog is tied to the thread's active window when one exists; otherwise
					// the window id passed on is -1.
					BaseGUIWindow activeWindow = ScrFactory.getGUIEnviroment().getThreadActiveWindow();
					if (activeWindow != null) {
						activeWindowId = activeWindow.getTheObjectId();
					}
					try {
						RemoteProgressDialog progressDialog = ScreenUtility.getGuiFactory().getRemoteProgressDialog(title,
								cancelMessage, flags, imageId, activeWindowId);
						if (progressDialog != null) {
							// On success RESULT holds the dialog object itself, which later calls
							// get back through getId.
							RESULT.setId(progressDialog);
						} else {
							RESULT.set(0);
						}
					} catch (IOException e) {
						error(e);
					}						
				}
				break;
			case 2 : // destroy
				{
					Object id;
					if (argv.length > 1 
							&& isHandle(argv[1])
							&& (id = getId(argv[1])) instanceof RemoteProgressDialog) {
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try {
							progressDialog.destroy();
						} catch (IOException e) {
							error(e);
						}
					} else {
						RESULT.set(0);
					}
				}
				break;
			case 3 : // set total and progress
				{
					Object id;
					// Requires the handle plus two numeric values passed to setProgress in that
					// order; getId is evaluated last, only after the type checks pass.
					if (argv.length > 3 
							&& isHandle(argv[1])
							&& argv[2] instanceof NumericVar
							&& argv[3] instanceof NumericVar
							&& (id = getId(argv[1])) instanceof RemoteProgressDialog) {
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try {
							progressDialog.setProgress(argv[2].toint(), argv[3].toint());								
						} catch (IOException e) {
							error(e);
						}
					} else {
						RESULT.set(0);
					}
				}
				break;
			case 4 : // query cancel
				{
					Object id;
					if (argv.length > 1 
							&& isHandle(argv[1])
							&& (id = getId(argv[1])) instanceof RemoteProgressDialog) {
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try {
							boolean b = progressDialog.queryCancel();
							// Maps the cancel query to 1 or 0.
							RESULT.set(b ? 1 : 0);
						} catch (IOException e) {
							error(e);
						}
					} else {
						RESULT.set(0);
					}
				}
				break;
			case 5 : // set message line
				{
					Object id;
					// argv[2] supplies the text as a string and argv[3] must be numeric; an
					// optional numeric fifth argument sets compactPath, which otherwise stays
					// false.
					if (argv.length > 3 
							&& isHandle(argv[1])
							&& argv[3] instanceof NumericVar
							&& (id = getId(argv[1])) instanceof RemoteProgressDialog) {
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						boolean compactPath = false;
						if (argv.length > 4 && argv[4] instanceof NumericVar) { 
							compactPath = argv[4].toboolean();
						}
						try {
							progressDialog.setLine(argv[2].toString(), argv[3].toint(), compactPath);								
						} catch (IOException e) {
							error(e);
						}
					} else {
						RESULT.set(0);
					}
				}
				break;
			case 6 : // reset timer
				{
					Object id;
					if (argv.length > 1 
							&& isHandle(argv[1])
							&& (id = getId(argv[1])) instanceof RemoteProgressDialog) {
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try {
							progressDialog.resetTimer();
						} catch (IOException e) {
							error(e);
						}
					} else {
						RESULT.set(0);
					}
				}
				break;
			default:
				RESULT.set(0);
			}
		}
		return RESULT;	
	}	
	
	/**
	 * Shared IOException path: reports the exception and marks the result as failed with 0.
	 */
	private void error(IOException ex) {
		ScreenUtility.handleIOException(ex);
		RESULT.set(0); //ERROR
	}

	public void finalize() {}

	public void perform(int begin, int end) {}
	
	/**
	 * Numbers count as handles because getId can resolve them through the UserHandles table.
	 */
	private boolean isHandle(CobolVar cv) {
		return cv instanceof ObjectVar || cv instanceof NumericVar;
	}

	private Object getId(CobolVar handle) {
		// Returns the object behind either handle form, or null for any other variable, which then
		// fails the instanceof tests in the callers.
		if (handle instanceof ObjectVar) {
			return (((ObjectVar)handle).getId());
		} else if (handle instanceof NumericVar) {
			return (UserHandles.getId(handle.toint()));
		}
		return null;
	}
}
