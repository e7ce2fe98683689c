/*
 * Drives a progress dialog on the GUI side for COBOL programs, with the operation chosen by the
 * numeric first argument. The start operation creates the dialog through the GUI factory and
 * returns it as the object behind the RESULT handle. Every later operation takes that handle,
 * either as an object variable or as a numeric user handle, and resolves it back to the dialog
 * before calling it. RESULT is a single field per instance: failures and bad arguments set it to
 * 0, and cancel queries set 1 or 0. Other successful operations return it unchanged.
 */
package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.io.IOException;

/**
 * This class implements the W$PROGRESSDIALOG call-it. It starts and stops a remote progress dialog,
 * sets its progress and its text lines, queries whether the user asked to cancel and resets its timer.<br>
 * Operation codes: 1 start, 2 stop, 3 set progress, 4 cancel request, 5 set line, 6 reset timer.
 */
public class W$PROGRESSDIALOG implements VelteraCall, Constants
{

	private byte[] resultBytes = Factory.getMem(4);
	// handle of the created dialog, or 0 on failure
	private ObjectVar RESULT = Factory.getVarObject(resultBytes,0, 4, false,null,null,null,"RESULT",false,0, 0,false,false,false);
	
	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call( Object[] args )
	{
		// Each argument must be a CobolVar or the cast throws ClassCastException.
		CobolVar[] cobolArgs; 
		cobolArgs = new CobolVar[args.length];
		for(int i=0;i < args.length; i++)
		{
			cobolArgs[i] = (CobolVar) args[i];
		}
		return call(cobolArgs);
	}
	
	/**
	 * Implementation of the call-it
	 */
	private CobolVar call( CobolVar[] argv)
	{

		// A missing or non-numeric operation code returns 0 without touching the GUI.
		if ( argv == null  || argv.length == 0 || !(argv[0] instanceof NumericVar))
		{
			RESULT.set(0);
			return RESULT;
		}

		int op_code = argv[0].toint();
		switch (op_code) 
		{
			case 1: // start
				{
					// The title and cancel message are optional and stay null when not passed;
					// flags default to 0.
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
					// An image is used only when the fifth argument is a handle whose object is a
					// FileImage; otherwise -1 is sent.
					int imageId = -1;
					if (argv.length > 4 && isHandle(argv[4])) {
						Object id = getId(argv[4]);
						if (id instanceof FileImage) {
							imageId = ((FileImage)id).getImageId();
						}
					}
					// The dialog is tied to this thread's active window, or gets -1 when there is
					// none.
					int activeWindowId = -1;
					BaseGUIWindow activeWindow = ScrFactory.getGUIEnviroment().getThreadActiveWindow();
					if (activeWindow != null) {
						activeWindowId = activeWindow.getTheObjectId();
					}
					try
					{
						// On success RESULT carries the dialog object, and the caller passes that
						// handle back in later operations; a null dialog gives 0.
						RemoteProgressDialog progressDialog = ScreenUtility.getGuiFactory().getRemoteProgressDialog(title, cancelMessage, flags, imageId, activeWindowId);
						if (progressDialog != null)
						{
							RESULT.setId(progressDialog);
						}
						else
						{
							RESULT.set(0);
						}
					}
					catch(IOException ex)
					{
						error(ex);
					}
				}
				break;
			case 2: // stop
				{
					Object id;
					// The assignment inside the condition runs only after the length and handle
					// checks pass, so getId is never called on a missing argument.
					if (argv.length > 1 && isHandle(argv[1]) && (id = getId(argv[1])) instanceof RemoteProgressDialog)
					{
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try
						{
							// On success RESULT is not reset, so it still holds the value from the
							// previous call on this instance.
							progressDialog.destroy();
						}
						catch(IOException ex)
						{
							error(ex);
						}
					}
					else
					{
						RESULT.set(0);
					}
				}
				break;
			case 3: // set progress
				{
					Object id;
					// Setting progress needs the handle plus two numeric values, and both are
					// passed to setProgress as ints.
					if (argv.length > 3 && isHandle(argv[1]) && argv[2] instanceof NumericVar && argv[3] instanceof NumericVar && (id = getId(argv[1])) instanceof RemoteProgressDialog)
					{
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try
						{
							progressDialog.setProgress(argv[2].toint(), argv[3].toint()); 
						}
						catch(IOException ex)
						{
							error(ex);
						}
					}
					else
					{
						RESULT.set(0);
					}
				}
				break;
			case 4: // cancel request
				{
					Object id;
					if (argv.length > 1 && isHandle(argv[1]) && (id = getId(argv[1])) instanceof RemoteProgressDialog)
					{
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try
						{
							// Returns 1 when the dialog reports a cancel request, 0 otherwise.
							boolean b = progressDialog.queryCancel(); 
							RESULT.set(b ? 1 : 0);
						}
						catch(IOException ex)
						{
							error(ex);
						}
					}
					else
					{
						RESULT.set(0);
					}
				}
				break;
			case 5: // set line
				{
					Object id;
					// The third argument is passed as a string along with the numeric fourth
					// argument; an optional numeric fifth argument sets compactPath, which is
					// false by default.
					if (argv.length > 3 && isHandle(argv[1]) && argv[3] instanceof NumericVar && (id = getId(argv[1])) instanceof RemoteProgressDialog)
					{
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						boolean compactPath = false;
						if (argv.length > 4 && argv[4] instanceof NumericVar) {
							compactPath = argv[4].toboolean();
						}
						try
						{
							progressDialog.setLine(argv[2].toString(), argv[3].toint(), compactPath); 
						}
						catch(IOException ex)
						{
							error(ex);
						}
					}
					else
					{
						RESULT.set(0);
					}
				}
				break;
			case 6: // reset timer
				{
					Object id;
					if (argv.length > 1 && isHandle(argv[1]) && (id = getId(argv[1])) instanceof RemoteProgressDialog)
					{
						RemoteProgressDialog progressDialog = (RemoteProgressDialog)id;
						try
						{
							progressDialog.resetTimer();
						}
						catch(IOException ex)
						{
							error(ex);
						}
					}
					else
					{
						RESULT.set(0);
					}
				}
				break;
			default:
				RESULT.set(0);
				break;
		}
		return RESULT;
	}
	
	/**
	 * Every IOException goes to the shared handler and makes the call return 0.
	 */
	private void error(IOException ex)
	{
		ScreenUtility.handleIOException(ex);
		RESULT.set(0);
	}
	
	public void finalize() 
	{
	}

	public void perform(int begin, int end) 
	{
	}
	
	/**
	 * Numeric variables count as handles because getId resolves them through UserHandles.
	 */
	private boolean isHandle(CobolVar cv)
	{
		return (cv instanceof ObjectVar) || (cv instanceof NumericVar);
	}
	
	/**
	 * Returns the object behind a handle, or null for any other variable type.
	 */
	private Object getId(CobolVar handle)
	{
		if (handle instanceof ObjectVar) {
			return ((ObjectVar)handle).getId();
		}
		if (handle instanceof NumericVar) {
			return UserHandles.getId(handle.toint());
		}
		return null;
	}
	
}
