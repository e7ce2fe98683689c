/*
 * Client side of a remote file chooser backed by the native AWT FileDialog. init must run first:
 * it turns the mode into load or save, builds the dialog and parses the filter list that accept
 * uses as the dialog's filename filter. The other methods set or read the file and directory, show
 * the dialog, and turn names into absolute paths.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.File;
import com.veltera.rts.FileFilter;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class RemoteFileDialogImpl
        extends UnicastRemoteObject
        implements RemoteFileDialog, FilenameFilter {

	private static final long serialVersionUID = 65476564767467L;
    private FileDialog theDialog;
	private Vector filters = new Vector();
	private GuiFactoryImpl gf;

	public RemoteFileDialogImpl() {
	}
	
	public RemoteFileDialogImpl (GuiFactoryImpl gf) throws IOException {
	    this.gf = gf;
	}

	public void init(String title, int mode, String filters, int defFltr, int flags) throws IOException {
		// Only the low four bits count; 1 or 3 opens a save dialog and anything else a load
		// dialog, so 0x13 gives save.
		mode &= 0xF;
		mode = ( mode == 1 || mode == 3 ) 
		     ? FileDialog.SAVE
		     : FileDialog.LOAD;
		     
		// Each call makes a new hidden Frame to own the dialog.
		theDialog = new FileDialog(new Frame(), title, mode);
		if(filters != null) {
			// Entries alternate description and pattern; "Text|*.txt|All" gives two filters, and a
			// trailing description with no pattern gets "*".
			StringTokenizer st = new StringTokenizer(filters, "|");
			while(st.hasMoreTokens()) {
				String d = st.nextToken();
				if (st.hasMoreTokens()) {
					this.filters.addElement(new FileFilter(d, st.nextToken()));
				} else {
					this.filters.addElement(new FileFilter(d, "*"));
				}
			}
		}
		theDialog.setFilenameFilter(this); 		
	}
	
    public int getTheObjectId() throws IOException {
        return 0;
    }

    public void setFile(String name) throws IOException {
        theDialog.setFile(name);
	}
	
	public String[] getFiles() throws IOException {
		return new String[] { theDialog.getFile() };
	}
	
	public void setDirectory(String dir) throws IOException {
        String curDir = (dir != null) ?
                File.get(dir).getAbsolutePath() :
                File.getcwd();		
        theDialog.setDirectory(curDir);
	}
	
	public String getDirectory() throws IOException {
		// A null file means no file was chosen, so the directory is reported as null too.
		if (theDialog.getFile()!=null) {
			return theDialog.getDirectory();
		} else {
			return null;
		}
    } 
	
	public void show() throws IOException {
	    KeyboardBuffer.enable(null);
		// For a modal FileDialog this call returns only after the user closes it.
		theDialog.setVisible(true);
	}
		
	/**
	 * A name is accepted if any filter accepts it; with no filters nothing matches.
	 */
	public boolean accept(java.io.File dir, String name) {
		for(int i=filters.size()-1; i>=0; i--) {
			if (((FileFilter)filters.elementAt(i)).accept(name)) return true;
		}
		return false;
	}
	
	public String[] createFile(String theDir, String theFile) throws IOException {
		java.io.File res;
		if(theDir == null) {
            // With no directory, the file is resolved against the working directory; the result is
            // its name and absolute path.
            res = new java.io.File(theFile);
		} else {
            res = new java.io.File(theDir, theFile);
		}
		return new String[] { res.getName(), res.getAbsolutePath() };
    }	
	
	public String createDir(String theDir) throws IOException {
		if(theDir != null) {
            return (new java.io.File(theDir)).getAbsolutePath();            
		} else {
			return null;
		}
    }

}
