/*
 * Adapts the runtime's com.veltera.rts.FileFilter to a Swing file chooser filter. A file is
 * accepted only if RemoteFileDialogImpl.intAccept passes it for the given FileSystemView and the
 * pattern filter then accepts it; the description comes from the pattern filter.
 */
package com.veltera.gui.client.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

class MyFilter extends FileFilter {
    private final com.veltera.rts.FileFilter filter;
    private final FileSystemView view;
    
    MyFilter(String dir, String patterns, FileSystemView fsv) {
        filter = new com.veltera.rts.FileFilter(dir, patterns);
        view = fsv;
    }

    public boolean accept(File name) {
        if (RemoteFileDialogImpl.intAccept(name, view)) {
        	return filter.accept(name);
        }
        return false;    	
    }

    public String getDescription() {
    	return filter.getDescription();
    }
}
