/*
 * Holds the settings for the report preview dialog. The static methods pass straight through to
 * SpoolPrinter, so their values are shared by every caller and are not stored in any instance.
 * Each instance keeps its own window, print and save options, plus a tree of Menu nodes rooted at
 * menubar. addMenu and removeMenu locate nodes in that tree with slash-separated id paths, using
 * findMenu one level at a time. Parent menus must be added before their children, because a path
 * whose parent is missing is silently ignored.
 */
package com.veltera.preview;

import com.veltera.rts.print.SpoolPrinter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class is used to configure the report preview dialog
 *
 */
public class PreviewDialogSettings {

	/**
	 * The value lives in SpoolPrinter, so this reads and writes the same antialiasing flag that
	 * the instance field antialiasing does not touch.
	 */
	public static boolean isPreviewAliasing() {
	    return SpoolPrinter.isPreviewAntialiasing();
	}

	public static void setPreviewAliasing(boolean pAliasing) {
	    SpoolPrinter.setPreviewAntialiasing(pAliasing);
	}

	public static double getPreviewScale() {
	    return SpoolPrinter.getPreviewScale();
	}

	public static void setPreviewScale(double pScale) {
	    SpoolPrinter.setPreviewScale(pScale);
	}

	/**
	 * Like the other static setters, this changes SpoolPrinter's global state, which affects every
	 * preview rather than one PreviewDialogSettings object.
	 */
	public static void setPreviewSize(int width, int height) {
	    SpoolPrinter.setPreviewSize(width, height);
	}

	public static Dimension getPreviewSize() {
	    return SpoolPrinter.getPreviewSize();
	}

    public static void setPreviewLocation(int x, int y) {
        SpoolPrinter.setPreviewLocation(x, y);
    }

    public static Point getPreviewLocation() {
        return SpoolPrinter.getPreviewLocation();
    }

    public static String getDialogTitle() {
        return SpoolPrinter.getDialogTitle();
    }
	
    public static void setDialogTitle(String dialogTitle) {
        SpoolPrinter.setDialogTitle(dialogTitle);
    }

	public static boolean isPreviewMaximized() {
		return SpoolPrinter.isPreviewMaximized();
	}

	public static void setPreviewMaximized(boolean pMaximized) {
		SpoolPrinter.setPreviewMaximized(pMaximized);
	}

	/**
	 * A node of the preview menu tree: the root has a null id, and children holds Menu objects in
	 * insertion order, so a node with children acts as a submenu.
	 */
	public static class Menu {
		private String id;
		private String title;
		private ImageIcon icon;
		private int actionCode;
		/**
		 * Raw Vector of Menu elements, filled only through addMenu and emptied through removeMenu;
		 * the getter returns the live Vector, not a copy.
		 */
		private Vector children = new Vector();

		// getter
	    public String getId() { return id; }
	    
	    public String getTitle() { return title; }
	    
	    public ImageIcon getIcon() { return icon; }
	    
	    public int getActionCode() { return actionCode; }
	    
	    public Vector getChildren() { return children; }
	}

	private Rectangle bounds = new Rectangle();
	private boolean antialiasing;
	private boolean maximized;
	/**
	 * Instance default is 100, kept apart from the static SpoolPrinter scale.
	 */
	private double scale = 100;
	private String title;
	private Image iconImage;
	private boolean showPrintButton = true;
	private boolean showPrintSetupButton = true;
	private boolean showSaveButton = true;
	private boolean showPrintDialog = true;
	private boolean closeWindowAfterPrint = true;
	private boolean closeWindowAfterPrintPdf = true;
	private String saveDefaultDirectory;
	private String saveDefaultFilename;
	private Menu menubar = new Menu();

	/**
	 * Returns the stored Rectangle itself, so changing it changes these settings.
	 */
	public Rectangle getBounds() { return bounds; }
    
    public void setBounds(Rectangle bounds) { this.bounds = bounds; }
    
	public boolean isAntialiasing() { return antialiasing; }
	
	public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
    
	public boolean isMaximized() { return maximized; }
	
	public void setMaximized(boolean maximized) { this.maximized = maximized; }
	
	public double getScale() { return scale; }
	
	public void setScale(double scale) { this.scale = scale; }
	
	public String getTitle() { return title; }
	
	public void setTitle(String title) { this.title = title; }
	
	public Image getIconImage() { return iconImage; }
	
	public void setIconImage(Image iconImage) { this.iconImage = iconImage; }
	
	public boolean getShowPrintButton() { return showPrintButton; }
	
	public void setShowPrintButton(boolean showPrintButton) { this.showPrintButton = showPrintButton; }
    
	public boolean getShowPrintSetupButton() { return showPrintSetupButton; }
	
	public void setShowPrintSetupButton(boolean showPrintSetupButton) { this.showPrintSetupButton = showPrintSetupButton; }
    
	public boolean getShowSaveButton() { return showSaveButton; }
	
	public void setShowSaveButton(boolean showSaveButton) { this.showSaveButton = showSaveButton; }
    
	public boolean getShowPrintDialog() { return showPrintDialog; }
	
	public void setShowPrintDialog(boolean showPrintDialog) { this.showPrintDialog = showPrintDialog; }
    
	public boolean isCloseWindowAfterPrint() { return closeWindowAfterPrint; }
	
	public void setCloseWindowAfterPrint(boolean closeWindowAfterPrint) { this.closeWindowAfterPrint = closeWindowAfterPrint; }
    
	public boolean isCloseWindowAfterPrintPdf() { return closeWindowAfterPrintPdf; }
	
	public void setCloseWindowAfterPrintPdf(boolean closeWindowAfterPrintPdf) { this.closeWindowAfterPrintPdf = closeWindowAfterPrintPdf; }
    
	public String getSaveDefaultDirectory() { return saveDefaultDirectory; }
	
	public void setSaveDefaultDirectory(String saveDefaultDirectory) { this.saveDefaultDirectory = saveDefaultDirectory; }
    
	public String getSaveDefaultFilename() { return saveDefaultFilename; }
	
	public void setSaveDefaultFilename(String saveDefaultFilename) { this.saveDefaultFilename = saveDefaultFilename; }

	
	/**
	 * Add menu/menuitem in the specified position of the preview menu.
	 * The parent menu have to exists. 
	 * @param path path of the menu/menuitem, the last element being its id.
	 * @param title title of menu/menuitem
	 * @param icon icon of menu/menuitem
	 * @param code actionCode of menuitem
	 */
	public void addMenu(String path, String title, ImageIcon icon, int code) {
		// String.split drops trailing empty strings, so a path of only slashes such as "/" yields
		// zero segments, while "" yields one empty id and "/a" yields an empty first segment that
		// must match a menu whose id is empty.
		String s[] = path.split("\\/");
		
		if (s.length == 0) {
			return;
		}
		
		Menu target = menubar;
		Menu m;
		// Walks every segment except the last, descending one level per segment; for "file/export"
		// it must find "file" directly under menubar before going on.
		for(int i=0; i<s.length-1; i++) {
			if ((m = findMenu(s[i], target)) == null) {
				// il menu di riferimento non esiste
				return;
			}
			target = m;
		}
		// An existing node with the same id is updated in place, keeping its position and its
		// children; only a missing id appends a new node at the end of the parent.
		if ((m = findMenu(s[s.length-1], target)) == null) {
			// aggiungiamo il nuovo menu
			m = new Menu();
			target.children.addElement(m);
		}
		// riscrivi valori
		m.id = s[s.length-1];
		m.title = title;
		m.icon = icon;
		m.actionCode = code;

	}
	
	/**
	 * Linear search over direct children only, returning the first whose id equals the given id,
	 * or null when none matches.
	 */
	private Menu findMenu(String id, Menu parent) {
		Menu m = null;
		for(int j=0; j<parent.children.size(); j++) {
			m = (Menu)parent.children.elementAt(j);
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}
	
    /**
     * Removes the node named by the last path segment from its parent, together with its whole
     * subtree; a missing segment anywhere leaves the tree unchanged.
     */
    public void removeMenu(String path) {
		String s[] = path.split("\\/");
		
		if (s.length == 0) {
			return;
		}
		
		Menu target = menubar;
		Menu m;
		for(int i=0; i<s.length; i++) {
			if ((m = findMenu(s[i], target)) == null) {
				// il menu da rimuovere non esiste
				return;
			}
			// Intermediate segments descend; at the last segment removeElement removes by equals,
			// which Menu does not override, so the exact node found is removed.
			if (i < s.length-1) {
				target = m;
			} else {
				// removing
				target.children.removeElement(m);
			}
		}
    }
    
    /**
     * Returns the live root, so callers see and can change the tree that addMenu built.
     */
    public Menu getMenuBar() {
    	return menubar;
    }
}
