/*
 * Provides a remote file chooser dialog built on JFileChooser, driven by integer mode and flag
 * words. init must run first because it creates the chooser and sets its selection mode, filters
 * and validation; setFile and setDirectory then preset it. show opens a save dialog for modes 1
 * and 3 and an open dialog otherwise, keeping the return code. getFiles and getDirectory report
 * results only after an approve. Approving goes through check, which can refuse the selection or
 * ask the user to confirm it before the chooser closes.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Factory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class RemoteFileDialogImpl extends UnicastRemoteObject
				implements RemoteFileDialog, HierarchyListener {

	private static final long	serialVersionUID	= 5653654635463L;
	private JFileChooser    theDialog;
	private int             mode;
	private int 			flags;
	private int             returnCode = JFileChooser.ERROR_OPTION;
	private boolean			acuCompatibility;
	private boolean			multiSelection; // controlla se la JFileChooser e' multi-selezione
	private boolean checkReplace;
	private FileSystemView view = FileSystemView.getFileSystemView();

	/**
	 * Acu-compatibility disabilitato.
	 */
	public RemoteFileDialogImpl() {
	}

	/**
	 * @param acuCompatibility Indica se attivare la compatibilita' con ACUCOBOL.
	 * <p> Acu-compatibility agisce sul metodo setDirectory se dir==null . 
	 * <ul><li>  Acu-compatibility disabilitata - 
     *       la dialog passa alla cartella 'user.dir'.</li>
     * <li> Acu-compatibility abilitata -
     *    la dialog passa alla cartella padre del disco che contiene 'user.dir'.</li>
     * </ul>
     */
	public RemoteFileDialogImpl(boolean acuCompatibility) {
		this.acuCompatibility = acuCompatibility;
	}

	/**
	 * Runs on approve; returning false keeps the chooser open. A null selection always passes, and
	 * YES from the confirm dialogs matches OK_OPTION because both are 0.
	 */
	private boolean check() {
		File selectedFile = theDialog.getSelectedFile();
		if (selectedFile == null) {
			return true;
		}
		// In the save modes 1 and 3, with the replace check on, picking an existing file needs a
		// YES to proceed.
		if (checkReplace && (mode==1 || mode==3)) {
				if (selectedFile.exists()){
				int rc = JOptionPane.showConfirmDialog(null, Factory.getSysMsg("replace_file"), null, JOptionPane.YES_NO_OPTION);
				if (rc != JOptionPane.OK_OPTION) {
					return false;
				}	
			}
		}
		switch (mode) {
		case 0:
		case 1:
			// When flag bit 0x800 is set, a missing parent folder is refused.
			if ((flags & 0x800) != 0 
					&& selectedFile.getParentFile() != null) {
				if (!selectedFile.getParentFile().exists() ) {
					JOptionPane.showMessageDialog(null, Factory.getSysMsg("path_dont_exist"), null, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			if (selectedFile.exists()) {
				// When flag bit 0x8000 is set, an existing file that cannot be written is refused.
				if ((flags & 0x8000) != 0 && !selectedFile.canWrite()) {
					JOptionPane.showMessageDialog(null, Factory.getSysMsg("file_read_only"), null, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			} else if (mode == 0) {
				// In mode 0, a file that does not exist is offered for creation when bit 0x2000 is
				// set, or else refused when bit 0x1000 is set; with neither bit set it is
				// accepted.
				if ((flags & 0x2000) != 0) {
					int rc = JOptionPane.showConfirmDialog(null, Factory.getSysMsg("create_file"), null, JOptionPane.YES_NO_OPTION);
					if (rc != JOptionPane.OK_OPTION) {
						return false;
					}
				} else if ((flags & 0x1000) != 0) {
					JOptionPane.showMessageDialog(null, Factory.getSysMsg("file_not_found"), null, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		File d;
		// In every mode, a selection whose parent exists in the path but is not a directory is
		// refused.
		if ((d=selectedFile.getParentFile()) != null && !d.isDirectory()) {
			JOptionPane.showMessageDialog(null, Factory.getSysMsg("invalid_selection"), null, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	public void init(String title, 
			int mod, String filter, int defFltr,
			int fl) throws IOException {
	    final FileSystemView fsw = FileSystemView.getFileSystemView();
		theDialog = new javax.swing.JFileChooser(com.veltera.rts.File.getcwd())
		{
			@Override
			public void approveSelection(){
				if (check()) {
					super.approveSelection();
				}
			}
		    @Override
		    public boolean accept(File f) {
		       // When flag bit 2 is set, computer nodes with UNC-style paths starting with two
		       // backslashes are hidden from the listing.
		       if ((flags & 2) != 0 && 
		            fsw.isComputerNode(f) && f.getPath().startsWith("\\\\")) return false;
		       return super.accept(f);
		    }			
		}; 		
		theDialog.setAcceptAllFileFilterUsed(false);
		flags = fl;
		if ((flags & 1) == 1 ) 
			theDialog.setAccessory(new ImagePreview(theDialog));

		theDialog.setDialogTitle(title);
		// The mod word holds the mode in its low 4 bits, multi-selection in bit 0x10 and the
		// replace check in bit 0x20; flag bit 2 also turns the replace check on.
		theDialog.setMultiSelectionEnabled(multiSelection = (mod & 0x10) != 0 );
		checkReplace = (mod & 0x20) != 0 
						|| (flags & 2) != 0; 
		mode = mod & 0xF;
		// Modes 2 and 3 select directories, and also files when flag bit 0x4000 is set; every
		// other mode selects files only.
		if(mode==3 || mode==2) {
			if ((flags & 0x4000)!=0){
				theDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);	
			}else{
				theDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			}		
		}else{
			theDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}

		if (filter != null) {
			MyFilter f;
			MyFilter first = null;
			// Tokens alternate description and pattern; "Text|*.txt|All" gives a Text filter and
			// an All filter with pattern "*". defFltr counts from 1, so 2 selects All, and an
			// index out of range leaves the first filter selected.
			StringTokenizer st = new StringTokenizer(filter, "|");
			int i = 1;
			while (st.hasMoreTokens()) {
				String d = st.nextToken();
				if (st.hasMoreTokens()) {
					f = new MyFilter(d, st.nextToken(), view);
				} 
				else {
					f = new MyFilter(d, "*", view);
				}
				theDialog.addChoosableFileFilter(f);
				if (first == null) {
					first = f;
				}
				if (i==defFltr) {
					first = f;
				}
				i++;
			}
			if (first!=null) {
				theDialog.setFileFilter(first);
			}
		} else {
			// With no filter string, a single filter with an empty description accepts what
			// intAccept allows.
			theDialog.addChoosableFileFilter(new FileFilter() {
				@Override
				public boolean accept(File name)  {
					return intAccept(name, view);
				}
				@Override
				public String getDescription() {
					return ""; // NOI18N 
				}
			});
		}
	}

	/**
	 * Accepts anything FileSystemView treats as a file-system item or a computer node, plus plain
	 * files.
	 */
	static boolean intAccept(File name, FileSystemView view) {
		//Se e' del file system o e' un nodo computer o e' un file
		return view.isFileSystem(name) || view.isComputerNode(name) || name.isFile();
	}

	public int getTheObjectId() throws IOException {
		return 0;
	}

	public void setFile(String name) throws IOException {
		theDialog.setSelectedFile(new File(name));
	}

	/**
	 * Returns bare file names without their folders, or null unless the dialog was approved.
	 */
	public String [] getFiles() throws IOException {
		if (returnCode == JFileChooser.APPROVE_OPTION) {
			if (multiSelection) {
				File [] f = theDialog.getSelectedFiles();
				String [] result = new String[f.length];
				for (int i=0;i<f.length;i++) {
					result[i] = f[i].getName();
				}
				return result;
			}
			else {
				return new String [] {theDialog.getSelectedFile().getName()};
			}
		}
		else return null;
	}

	public void setDirectory(String dir) throws IOException {
		// A null directory falls back to the default directory worked out from user.dir.
		File curDir = dir!= null ? com.veltera.rts.File.get(dir) : getDefaultDirectory() ;
		theDialog.setCurrentDirectory(curDir);
	}
	
	private File getDefaultDirectory(){
		File currDir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
		if (acuCompatibility) {
			File computer = findComputerDirectory(currDir);
			return computer != null ? computer : currDir;
		} else {
			return currDir;
		}
	}
	
	/** Cerca la cartella padre del disco che contiene currDir.
	 * @return File oggetto rappresentante la cartella trovata,
	 *  oppure null se non esiste.
	 */
	private File findComputerDirectory(File currDir) {
		// Walks up from currDir and returns the parent of the first ancestor that FileSystemView
		// reports as a drive; if no drive is found, the walk ends at null.
		File result = currDir;
		while (result != null) {
			if (view.isDrive(result)) {
				result = view.getParentDirectory(result);
				break;
			}
			result = view.getParentDirectory(result);
		}
		return result;
	}

	public String getDirectory() throws IOException {
		if (returnCode==JFileChooser.APPROVE_OPTION) {
			return theDialog.getCurrentDirectory().getAbsolutePath();
		}
		return null;
	}

	public void show() throws IOException {
		KeyboardBuffer.enable(null);			
		theDialog.addHierarchyListener(this);				
		// Save modes turn multi-selection off and open modes turn the replace check off, so
		// getFiles and check act on what the dialog really allowed.
		if (mode == 1  || mode==3 ) {
			//SaveChooser
			multiSelection = false;
			returnCode = theDialog.showSaveDialog(null);
		}
		else {
			//OpenChooser
			checkReplace = false;
			returnCode = theDialog.showOpenDialog(null);
		}
	}
	
	// Quando la finestra di dialog viene mostrata, impedisce
	// che sia ridimensionata sotto la dimensione iniziale
	public void hierarchyChanged(HierarchyEvent e) {

		// Once the chooser is showing, the dialog's first size becomes its minimum; for example,
		// 500x400 resized to 450x420 is set back to 500x420.
		if((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED 
				&& theDialog.isDisplayable()) {
			// risale i parent fino alla JDialog che contiene il chooser
			Component c;
			for (c=theDialog.getParent(); c!=null && !(c instanceof JDialog); c=c.getParent());	
			if (c!=null) {
				final JDialog dialog = (JDialog)c; 
			    final Dimension origSize = dialog.getSize();
			    dialog.addComponentListener(
			        new ComponentAdapter() {
			                @Override
			                public void componentResized(ComponentEvent e) {
			                    Dimension newSize = dialog.getSize();
			                    if(newSize.width < origSize.width || newSize.height < origSize.height) {
									newSize.width = Math.max(origSize.width, newSize.width);
									newSize.height = Math.max(origSize.height, newSize.height);
									dialog.setSize(newSize);
			                    }
			                }
			    });
			}
		}

	}

	public String[] createFile(String theDir, String theFile) throws IOException {
		File res;
		// A relative file name is resolved against theDir; "/data" with "a.txt" gives {"a.txt",
		// "/data/a.txt"}, while an absolute name ignores theDir.
		if (theDir != null && !(new File(theFile).isAbsolute())) {
			res = new File(theDir, theFile);
 		}
		else res = new File(theFile);

		return new String[] {res.getName(), res.getAbsolutePath()};
	}

	public String createDir(String theDir) throws IOException {
		// Returns the absolute form of the given directory, or null when none is given.
		if (theDir!=null) {
			return (new File(theDir)).getAbsolutePath();
		}
		return null;
	}
}
