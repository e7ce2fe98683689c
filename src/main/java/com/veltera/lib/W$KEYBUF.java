/*
 * Implements a runtime-callable keyboard-buffer routine that picks its action from a numeric op
 * code in the first argument, sending most of the work to the GUI factory's keybuf call and
 * parsing its reply as the integer result. Op codes 4, 7 and 8 start capture and record in fields
 * where the captured text should go: a COBOL variable, optionally bounded, or a file name with an
 * append flag. Op code 5 fetches the captured text, delivers it to that place and clears the
 * fields, so a start must come before a stop. Op codes 1, 2 and 9 send key text to the current
 * window through sendKeys, and 9 reads that text from a file first.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class W$KEYBUF implements VelteraCall
{

    /**
     * Target variable set by op code 4; null while capturing to a file or when no capture is
     * active.
     */
    private CobolVar buffer;
    private String fileName;
    private boolean append;
    /**
     * When positive, limits how much of buffer the stop step fills and becomes its return value;
     * zero means the whole variable is set.
     */
    private int maxBufferSize;

    public void perform(int startSection, int endSection) {
    }

    public Object call(Object[] args) {
        // Stays 1 when there are no arguments, the op code is not handled, a required argument is
        // missing or the GUI call throws.
        int returnValue = 1;
        if (args.length > 0) {
            int opCode = ((CobolVar)args[0]).toint();
            switch(opCode) {
            case 1:
            case 2:
                if (args.length > 1) {
                    String str = args[1].toString();
                    returnValue = sendKeys(str);
                }
                break;
            case 3:
            case 6:
                try {
					// The reply string is parsed as the return code, so a non-numeric reply raises
					// NumberFormatException out of call.
					String ret = ScreenUtility.getGuiFactory().keybuf(opCode,new String[]{});
					returnValue = Integer.parseInt(ret);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
                break;
            case 4:
                // START BUFFERED
                if (args.length > 1) {
                    buffer = (CobolVar)args[1];
                    fileName = null;
                    append = false;

                    String[] argv = null;
                    // The optional size is remembered for the stop step and also passed to the GUI
                    // side.
                    if (args.length > 2) {
                        maxBufferSize = ((CobolVar)args[2]).toint();
                        argv = new String[]{String.valueOf(maxBufferSize)};
                    } else {
                        argv = new String[]{};
                    }
                    try {
                        String ret = ScreenUtility.getGuiFactory().keybuf(opCode,argv);
                        returnValue = Integer.parseInt(ret);
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                }
                break;
            case 5:
                // STOP BUFFERED
                String ret = null;
                // Stop does nothing unless a start recorded a destination, so a second stop in a
                // row returns 1.
                if (buffer != null || fileName != null){
                    try {
                        ret = ScreenUtility.getGuiFactory().keybuf(opCode,new String[]{});
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                    if (ret != null){
                        if (buffer != null) {
                            if (maxBufferSize > 0) {
                                // Fills positions 1 to maxBufferSize; with a size of 10 the result
                                // is 10, whatever the captured length.
                                buffer.sub(1,maxBufferSize).set(ret);
                                returnValue = maxBufferSize;
                            } else {
                                buffer.set(ret);
                                returnValue = ret.length();
                            }
                        } else {
                            PrintWriter out = null;
                            try {
                                // Op code 8 opens with append true and adds to an existing file,
                                // while op code 7 overwrites it.
                                out = new PrintWriter(new FileOutputStream(fileName, append));
                                out.write(ret);
                                returnValue = ret.length();
                            } catch (IOException ioe) {
                            } finally {
                                if (out != null) {
                                    out.close();
                                }
                            }
                        }
                    }
                    // The state is cleared even when ret is null, which ends the capture either
                    // way.
                    buffer = null;
                    fileName = null;
                    maxBufferSize = 0;
                    append = false;
                }
                break;
            case 7:
            case 8:
                // START BUFFERED TO FILE
                if (args.length > 1) {
                    fileName = args[1].toString();
                    append = opCode == 8;
                    buffer = null;
                    maxBufferSize = 0;
                    try {
                        // Starts capture with op code 4 and no size, because the destination is a
                        // file and not a bounded variable.
                        ret = ScreenUtility.getGuiFactory().keybuf(4,new String[]{});
						returnValue = Integer.parseInt(ret);
                    } catch (IOException e) {
                        ScreenUtility.handleIOException(e);
                    }
                }
                break;
            case 9:
                // SEND KEY-BUFFER FILENAME
                if (args.length > 1) {
                    String fn = args[1].toString();
                    FileReader in = null;
                    try {
                        in = new FileReader(fn);
                        char[] chars = new char[1024];
                        StringBuilder sb = new StringBuilder();
                        // Loops until read returns -1 and appends only the chars actually read on
                        // each pass.
                        for (int len = in.read(chars);len >= 0;len = in.read(chars)) {
                            sb.append(chars,0,len);
                        }
                        // If opening or reading the file fails, the result stays 1.
                        returnValue = sendKeys(sb.toString());
                    } catch (IOException ioe) {
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {}
                        }
                    }
                }
                break;
            }
        }
        return NumericVar.literal(returnValue, false);
    }

    private int sendKeys(String str)
    {
        int returnValue = 1;
        // With no current window nothing is sent and 1 is returned.
        DisplayWindow currWindow = ScrFactory.getGUIEnviroment().getCurrentWindow();
        if (currWindow != null) {
            try {
                // send keys to window
                String ret = ScreenUtility.getGuiFactory().keybuf(1,new String[] {String.valueOf(currWindow.getTheObjectId()),str});
                returnValue = Integer.parseInt(ret);
            } catch (IOException e) {
                ScreenUtility.handleIOException(e);
            } 
        }
        return returnValue;
    }
    public void finalize()
    {
    }
}
