/*
 * Lets the user edit the fonts and colours of the debugger's display elements on a working copy of
 * the settings, then pushes them back on apply. createContents copies each entry through
 * cloneFontAndColors and builds a tree with one node per entry. It also builds lists for font
 * name, style and size, two colour buttons and a preview label. Selecting a tree node loads that
 * entry into the controls through updateFont, updateBackground and updateForeground, and list or
 * colour changes write back into the selected node's entry and mark it modified and the dialog
 * dirty. The "Copy source" entry owns "Level N" children that form a background colour pattern,
 * edited through popup menus. performApply hands the copy to Settings and calls DebugPanel setters
 * for the modified entries.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SettingsDialog extends AbstractSettingsDialog {
    private final static long serialVersionUID=1L;
    /**
     * Filled from Settings.getFonts(); selectFontName searches it case-insensitively to select a
     * font by name.
     */
    private DefaultListModel namesModel;
    private JList namesList, stylesList, sizesList;
    private JTextField nameField, styleField, sizeField;
    private JLabel previewLabel;
    private JButton backBtn, foreBtn;
    private JTree settingsTree;
    private DebugPanel debugPanel;
    /**
     * The working-copy entry named "Copy source", found while the tree is built; its children are
     * the Level entries used by the duplicate checks, the Add and Remove actions and the tree
     * listener.
     */
    private Settings.FontAndColors copySource;
    /**
     * Working copies edited by every listener; performApply passes this array to
     * Settings.setSettings.
     */
    private Settings.FontAndColors[] settings;
    /**
     * Maps each source entry to its clone, so an entry reached more than once (as a top-level
     * entry, a child or a super) gets one clone and shared links stay shared in the copy.
     */
    private Hashtable cloneTable;
    
    /**
     * dbgpanel may be null; performApply then only stores the settings and skips every DebugPanel
     * setter.
     */
    public SettingsDialog(JFrame parent, String title, boolean modal, DebugPanel dbgpanel) {
    	super(parent, title, modal, null, false);
    	this.debugPanel=dbgpanel;
    }
    
    protected void createContents(JPanel mainPanel) {
        // Reset before cloning so a second call builds fresh clones instead of reusing those from
        // an earlier call.
        cloneTable=new Hashtable();
        Settings.FontAndColors[] s=Settings.getSettings();
        this.settings=new Settings.FontAndColors[s.length];
        // Every edit below goes to these clones, not to the array returned by
        // Settings.getSettings, until performApply hands them over.
        for (int i=0; i<s.length; i++)
            this.settings[i]=cloneFontAndColors(s[i]);
        
        SpringLayout springLayout=new SpringLayout();
        mainPanel.setLayout(springLayout);
        
        JLabel nameLabel=new JLabel("Name");
        mainPanel.add(nameLabel);
        nameField=new JTextField(19);
        nameField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(nameField));
        // The three text fields are read-only; only the list listeners set their text, and
        // getSelectedFont rebuilds the font from that text.
        nameField.setEditable(false);
        nameField.setBackground(Color.white);
        mainPanel.add(nameField);
        
        namesModel=new DefaultListModel();
        for (int i=0; i<Settings.getFonts().length; i++)
            namesModel.addElement(Settings.getFonts()[i]);
        namesList=new JList(namesModel);
        namesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            	// The field is updated before getSelectedFont runs, because that method reads the
            	// new name from the field. These listeners also fire when updateFont selects rows
            	// while a tree node is being loaded, which is why the tree listener saves and
            	// restores the dirty flag.
            	nameField.setText(namesList.getSelectedValue().toString());
            	DefaultMutableTreeNode selNode=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
            	if (selNode!=null) {
	            	Font selFont=getSelectedFont();
	            	Settings.FontAndColors fc=(Settings.FontAndColors)selNode.getUserObject();
	            	fc.setFont(selFont);
	            	fc.setModified(true);
	                updatePreview(selFont);
                    setDirty(true);
            	}
            }
        });
        namesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane namesSp=new JScrollPane(namesList);
        mainPanel.add(namesSp);
        
        JLabel styleLabel=new JLabel("Style");
        mainPanel.add(styleLabel);
        styleField=new JTextField(8);
        styleField.setEditable(false);
        styleField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(styleField));
        styleField.setBackground(Color.white);
        mainPanel.add(styleField);
        
        // updateFont selects rows 0 to 3 for plain, italic, bold and bold italic, and
        // getSelectedFont matches the texts "Italic", "Bold" and "Bold Italic", so the style names
        // must follow that order and wording; any other text gives a plain font.
        stylesList=new JList(Settings.getStylesNames());
        stylesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            	styleField.setText(stylesList.getSelectedValue().toString());
            	DefaultMutableTreeNode selNode=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
            	if (selNode!=null) {
	                Font selFont=getSelectedFont();
	            	Settings.FontAndColors fc=(Settings.FontAndColors)selNode.getUserObject();
	            	fc.setFont(selFont);
	            	fc.setModified(true);
	                updatePreview(selFont);
                    setDirty(true);
            	}
            }
        });
        stylesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane stylesSp=new JScrollPane(stylesList);
        mainPanel.add(stylesSp);
        
        JLabel sizeLabel=new JLabel("Size");
        mainPanel.add(sizeLabel);
        sizeField=new JTextField(6);
        sizeField.setEditable(false);
        sizeField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(sizeField));
        sizeField.setBackground(Color.white);
        mainPanel.add(sizeField);
        
        // Sizes 9 to 20 give twelve entries, so a size's row index is size minus 9; updateFont
        // relies on this mapping, for example size 14 is row 5.
        Object []sizesValues=new Object[12];
        for (int i=9,j=0; i<=20; i++,j++)
            sizesValues[j]=new Integer(i);
        sizesList=new JList(sizesValues);
        sizesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            	sizeField.setText(sizesList.getSelectedValue().toString());
            	DefaultMutableTreeNode selNode=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
            	if (selNode!=null) {
	                Font selFont=getSelectedFont();
	            	Settings.FontAndColors fc=(Settings.FontAndColors)selNode.getUserObject();
	            	fc.setFont(selFont);
	            	fc.setModified(true);
	                updatePreview(selFont);
                    setDirty(true);
            	}
            }
        });
        sizesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane sizesSp=new JScrollPane(sizesList);
        mainPanel.add(sizesSp);
        
        JLabel backLbl=new JLabel("Background");
        mainPanel.add(backLbl);
        backBtn=new JButton("...");
        // The button keeps its default height but is narrowed to 30 pixels; its background colour
        // serves as the colour swatch.
        backBtn.setPreferredSize(new Dimension(30, backBtn.getPreferredSize().height));
        mainPanel.add(backBtn);
        backBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// The chooser opens on the button's background, which updateBackground keeps equal
            	// to the selected entry's background; a null result means the chooser was
            	// cancelled and nothing changes.
            	Color c=JColorChooser.showDialog(SettingsDialog.this, "Choose background", backBtn.getBackground());
                if (c!=null) {
	            	DefaultMutableTreeNode selNode=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
	            	if (selNode!=null) {
	            	    boolean ok=true;
		            	Settings.FontAndColors fc=(Settings.FontAndColors)selNode.getUserObject();
		                // Level backgrounds must be distinct within the pattern. The node's index
		                // in its parent matches the copySource children array, because the tree is
		                // built from that array and Add and Remove change both together. The
		                // entry's own slot is skipped so re-picking its colour is accepted.
		                // Example: pattern red, green, blue; setting Level 2 (index 1) to red
		                // fails at i=0.
		                if (fc.getName().startsWith("Level ")) { // Verifico che il colore non sia duplicato
		                    int i, index=selNode.getParent().getIndex(selNode);
		                    Settings.FontAndColors[] copySourceColors=copySource.getChildren();
		                    for (i=0; i<copySourceColors.length && ok; i++)
		                        ok=(i==index) || !c.equals(copySourceColors[i].getBackground());
		                }
		                if (ok) {
			            	fc.setBackground(c);
			            	fc.setModified(true);
			                updateBackground(c);
                            setDirty(true);
		                }
		                else
		                    JOptionPane.showMessageDialog(SettingsDialog.this, "Duplicate Color!", "ERROR", JOptionPane.ERROR_MESSAGE);
	            	}
                }
            }
        });
        
        JLabel foreLbl=new JLabel("Foreground");
        mainPanel.add(foreLbl);
        foreBtn=new JButton("...");
        foreBtn.setPreferredSize(new Dimension(30, foreBtn.getPreferredSize().height));
        mainPanel.add(foreBtn);
        foreBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Unlike the background, a foreground colour has no uniqueness rule and is
            	// accepted for any entry.
            	Color c=JColorChooser.showDialog(SettingsDialog.this, "Choose foreground", foreBtn.getBackground());
                if (c!=null) {
	            	DefaultMutableTreeNode selNode=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
	            	if (selNode!=null) {
	            	    Settings.FontAndColors fc=(Settings.FontAndColors)selNode.getUserObject();
	            	    fc.setForeground(c);
		            	fc.setModified(true);
		                updateForeground(c);
                        setDirty(true);
	            	}
                }
            }
        });
        
        JPanel previewPanel=new JPanel(new GridLayout(1,0));
        previewLabel=new JLabel("velteRa Debugger");
        // Opaque so the label paints its background and the preview shows the chosen background
        // colour.
        previewLabel.setOpaque(true);
        previewLabel.setHorizontalAlignment(JLabel.CENTER);
        previewPanel.add(previewLabel);
        previewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray), "Preview", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, foreBtn.getFont()));
        mainPanel.add(previewPanel);
        
        DefaultMutableTreeNode root=new DefaultMutableTreeNode("root");
        final DefaultTreeModel tModel=new DefaultTreeModel(root);
        settingsTree=new JTree(tModel);
        // The root is hidden, so the top-level entries show as separate roots with expand handles.
        settingsTree.setRootVisible(false);
        settingsTree.setShowsRootHandles(true);
        settingsTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
            	// For the Copy source node itself, the controls show its first Level child.
            	// Controls are disabled for inherited values. The dirty flag is saved and restored
            	// because updateFont's row selections fire the list listeners, which call
            	// setDirty(true).
            	DefaultMutableTreeNode selNode=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
            	if (selNode!=null) {
            	    Settings.FontAndColors fc=(Settings.FontAndColors)selNode.getUserObject();
            	    if (fc.getName().equals("Copy source")) // Per ora, visualizzo solo il primo
    	                    fc=copySource.getChildren()[0];
            	    boolean dirty = isDirty();
                    updateFont(fc.getFont(), !fc.isFontInherited());
                    updateBackground(fc.getBackground(), !fc.isBackgroundInherited());
                    updateForeground(fc.getForeground(), !fc.isForegroundInherited());
                    setDirty(dirty);
            	}
            }
        });
        // One node per top-level entry; only the Copy source node gets child nodes, one per Level
        // entry in array order.
        for (int i=0; i<settings.length; i++) {
            Settings.FontAndColors fc=this.settings[i];
            DefaultMutableTreeNode node=new DefaultMutableTreeNode(fc);
            root.add(node);
            if (fc.getName().equals("Copy source")) {
                this.copySource=fc;
                Settings.FontAndColors[] copySourceColors=fc.getChildren();
	            for (int j=0; j<copySourceColors.length; j++)
                    node.add(new DefaultMutableTreeNode(copySourceColors[j]));
            }
        }
        final JPopupMenu copySourcePopup=new JPopupMenu();
        JMenuItem copySourceAddItem=new JMenuItem("Add");
        // Shared by both popups. When it runs on a Level node, n moves up to the Copy source node
        // so the new level is added there. The colour must differ from every existing level
        // background. The new entry is named from the new array length, so with three levels it
        // becomes "Level 4".
        ActionListener addListener=new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Color c=JColorChooser.showDialog(SettingsDialog.this, "Choose background", backBtn.getBackground());
                if (c!=null) {
                    DefaultMutableTreeNode n=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
                	Settings.FontAndColors fc=(Settings.FontAndColors)n.getUserObject();
                    if (!fc.getName().equals("Copy source"))
                        n=(DefaultMutableTreeNode)n.getParent();
                    
	            	boolean ok=true;
	            	Settings.FontAndColors[] copySourceColors=copySource.getChildren();
	                for (int i=0; i<copySourceColors.length && ok; i++)
	                    ok=!c.equals(copySourceColors[i].getBackground());
	                if (ok) {
                        // Children are held as an array, so adding builds a one-longer copy and
                        // replaces it through setChildren.
                        Settings.FontAndColors[] newChildren=new Settings.FontAndColors[copySourceColors.length+1]; 
                        System.arraycopy(copySourceColors, 0, newChildren, 0, copySourceColors.length);
                        newChildren[copySourceColors.length]=new Settings.FontAndColors(fc, "Level "+newChildren.length, null, c, null);
                        
                        copySource.setChildren(newChildren);
                        copySource.setModified(true);
                        
                        // The tree node is added in the same position as the array entry, keeping
                        // node indexes aligned with the children array for the duplicate check and
                        // Remove.
                        n.add(new DefaultMutableTreeNode(newChildren[newChildren.length-1]));
                        // reload rebuilds the tree view, so the Copy source path is expanded again
                        // to keep the levels visible.
                        tModel.reload();
                        settingsTree.expandPath(new TreePath(n.getPath()));
                        setDirty(true);
	                }
                    else
                        JOptionPane.showMessageDialog(SettingsDialog.this, "Duplicate Color!", "ERROR", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        copySourceAddItem.addActionListener(addListener);
        copySourcePopup.add(copySourceAddItem);
        final JPopupMenu levelPopup=new JPopupMenu();
        JMenuItem levelAddItem=new JMenuItem("Add");
        levelAddItem.addActionListener(addListener);
        levelPopup.add(levelAddItem);
        JMenuItem remItem=new JMenuItem("Remove");
        // Removes the selected Level from both the tree and the array, keeping at least one level.
        remItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DefaultMutableTreeNode n=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
                DefaultMutableTreeNode par=(DefaultMutableTreeNode)n.getParent();
                if (par.getChildCount()>1) {
                    int i;
                    Settings.FontAndColors[] copySourceColors=copySource.getChildren();
                    Settings.FontAndColors[] newChildren=new Settings.FontAndColors[copySourceColors.length-1];
                    int index=par.getIndex(n);
                    // Survivors are renamed to keep names "Level 1" to "Level n" contiguous.
                    // Example: removing Level 2 of three renames the old Level 3 to "Level 2".
                    int j=0;
                    for (i=0; i<copySourceColors.length; i++)
                        if (i!=index) {
                            newChildren[j]=copySourceColors[i];
                            newChildren[j].setName("Level "+(j+1));
                            j++;
                        }
                    // The tree node at the same index is removed so tree and array stay aligned;
                    // the renamed entries are the same objects the remaining nodes hold.
                    par.remove(index);
    
                    copySource.setChildren(newChildren);
                    copySource.setModified(true);
    
                    tModel.reload();
                    settingsTree.expandPath(new TreePath(par.getPath()));
                    setDirty(true);
                }
                else
                    JOptionPane.showMessageDialog(SettingsDialog.this, "There must be at least one color pattern", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        });
        levelPopup.add(remItem);
        // Both press and release are checked because platforms differ on which one is the popup
        // trigger. The popup depends on the last selected node, not the node under the pointer,
        // and entries that are neither Copy source nor Level get no popup.
        settingsTree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { maybeShowPopup(e); }
            public void mouseReleased(MouseEvent e) { maybeShowPopup(e); }
            private void maybeShowPopup(MouseEvent e) {
                if (e.isPopupTrigger()) {
	                DefaultMutableTreeNode n=(DefaultMutableTreeNode)settingsTree.getLastSelectedPathComponent();
	                if (n!=null) {
	                	Settings.FontAndColors fc=(Settings.FontAndColors)n.getUserObject();
	                    if (fc.getName().equals("Copy source"))
	                        copySourcePopup.show(e.getComponent(), e.getX(), e.getY());
	                    else if (fc.getName().startsWith("Level "))
	                            levelPopup.show(e.getComponent(), e.getX(), e.getY());
	                }
                }
            }
        });
        JScrollPane settingsTreeSp=new JScrollPane(settingsTree);
        settingsTreeSp.setPreferredSize(new Dimension(270, 540));
        // Row height follows the tree font's line height plus 2 pixels.
        settingsTree.setRowHeight(settingsTree.getFontMetrics(settingsTree.getFont()).getHeight()+2);
        mainPanel.add(settingsTreeSp);
        
        // The tree sits 10 pixels from the top and left, and the panel's bottom is placed 5 pixels
        // below the tree, so the tree's preferred height sets the dialog's height.
        springLayout.putConstraint(SpringLayout.NORTH, settingsTreeSp, 10, SpringLayout.NORTH, mainPanel);
        springLayout.putConstraint(SpringLayout.WEST, settingsTreeSp, 10, SpringLayout.WEST, mainPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 5, SpringLayout.SOUTH, settingsTreeSp);
        
        // The name, style and size columns each start 30 pixels right of the previous one, their
        // lists match their field widths, and the names list is 310 pixels tall.
        springLayout.putConstraint(SpringLayout.WEST, nameLabel, 30, SpringLayout.EAST, settingsTreeSp);
        springLayout.putConstraint(SpringLayout.NORTH, nameLabel, 5, SpringLayout.NORTH, mainPanel);
        springLayout.putConstraint(SpringLayout.WEST, nameField, 0, SpringLayout.WEST, nameLabel);
        springLayout.putConstraint(SpringLayout.NORTH, nameField, 3, SpringLayout.SOUTH, nameLabel);
        springLayout.putConstraint(SpringLayout.WEST, namesSp, 0, SpringLayout.WEST, nameField);
        springLayout.putConstraint(SpringLayout.EAST, namesSp, 0, SpringLayout.EAST, nameField);
        springLayout.putConstraint(SpringLayout.NORTH, namesSp, 1, SpringLayout.SOUTH, nameField);
        springLayout.putConstraint(SpringLayout.SOUTH, namesSp, 310, SpringLayout.NORTH, namesSp);
        
        springLayout.putConstraint(SpringLayout.WEST, styleLabel, 30, SpringLayout.EAST, nameField);
        springLayout.putConstraint(SpringLayout.NORTH, styleLabel, 0, SpringLayout.NORTH, nameLabel);
        springLayout.putConstraint(SpringLayout.WEST, styleField, 0, SpringLayout.WEST, styleLabel);
        springLayout.putConstraint(SpringLayout.NORTH, styleField, 3, SpringLayout.SOUTH, styleLabel);
        springLayout.putConstraint(SpringLayout.WEST, stylesSp, 0, SpringLayout.WEST, styleField);
        springLayout.putConstraint(SpringLayout.EAST, stylesSp, 0, SpringLayout.EAST, styleField);
        springLayout.putConstraint(SpringLayout.NORTH, stylesSp, 1, SpringLayout.SOUTH, styleField);
        // The styles and sizes lists end level with the names list.
        springLayout.putConstraint(SpringLayout.SOUTH, stylesSp, 0, SpringLayout.SOUTH, namesSp);
        
        springLayout.putConstraint(SpringLayout.WEST, sizeLabel, 30, SpringLayout.EAST, styleField);
        springLayout.putConstraint(SpringLayout.NORTH, sizeLabel, 0, SpringLayout.NORTH, styleLabel);
        springLayout.putConstraint(SpringLayout.WEST, sizeField, 0, SpringLayout.WEST, sizeLabel);
        springLayout.putConstraint(SpringLayout.NORTH, sizeField, 3, SpringLayout.SOUTH, sizeLabel);
        // The panel's right edge sits 10 pixels past the size field, so the three columns set the
        // dialog's width.
        springLayout.putConstraint(SpringLayout.EAST, mainPanel, 10, SpringLayout.EAST, sizeField);
        springLayout.putConstraint(SpringLayout.WEST, sizesSp, 0, SpringLayout.WEST, sizeField);
        springLayout.putConstraint(SpringLayout.EAST, sizesSp, 0, SpringLayout.EAST, sizeField);
        springLayout.putConstraint(SpringLayout.NORTH, sizesSp, 1, SpringLayout.SOUTH, sizeField);
        springLayout.putConstraint(SpringLayout.SOUTH, sizesSp, 0, SpringLayout.SOUTH, namesSp);

        // The colour buttons sit 30 pixels below the lists, raised 3 pixels to line up with their
        // labels.
        springLayout.putConstraint(SpringLayout.NORTH, backLbl, 30, SpringLayout.SOUTH, namesSp);
        springLayout.putConstraint(SpringLayout.WEST, backLbl, 5, SpringLayout.WEST, namesSp);
        springLayout.putConstraint(SpringLayout.NORTH, backBtn, -3, SpringLayout.NORTH, backLbl);
        springLayout.putConstraint(SpringLayout.WEST, backBtn, 10, SpringLayout.EAST, backLbl);

        springLayout.putConstraint(SpringLayout.NORTH, foreLbl, 0, SpringLayout.NORTH, backLbl);
        springLayout.putConstraint(SpringLayout.WEST, foreLbl, 10, SpringLayout.EAST, backBtn);
        springLayout.putConstraint(SpringLayout.NORTH, foreBtn, -3, SpringLayout.NORTH, backLbl);
        springLayout.putConstraint(SpringLayout.WEST, foreBtn, 10, SpringLayout.EAST, foreLbl);
        // The preview fills the space from below the colour row down to the tree's bottom, across
        // the three columns.
        springLayout.putConstraint(SpringLayout.NORTH, previewPanel, 30, SpringLayout.SOUTH, backLbl);
        springLayout.putConstraint(SpringLayout.WEST, previewPanel, 0, SpringLayout.WEST, namesSp);
        springLayout.putConstraint(SpringLayout.SOUTH, previewPanel, 0, SpringLayout.SOUTH, settingsTreeSp);
        springLayout.putConstraint(SpringLayout.EAST, previewPanel, 0, SpringLayout.EAST, sizeField);
        
        // Refreshes the view after all nodes were added to the root.
        tModel.reload();
    }

    /**
     * Selecting row 0 fires the tree listener, so the controls hold the first entry's values
     * before the dialog is shown.
     */
    public void open() {
        settingsTree.setSelectionRow(0);
        super.open();
    }
    /**
     * Matches ignoring case; if no font matches, the selection and nameField keep their previous
     * values.
     */
    private void selectFontName(String value) {
        int n=namesModel.size();
        for (int i=0; i<n; i++)
            if (value.equalsIgnoreCase(namesModel.elementAt(i).toString())) {
                namesList.setSelectedIndex(i);
                namesList.ensureIndexIsVisible(i);
                break;
            }
    }
    /**
     * Rebuilds a Font from the three field texts. Unknown style text gives PLAIN and a size that
     * fails to parse, such as an empty field, gives 12. Example: "Bold Italic" and "14" give
     * BOLD|ITALIC at size 14.
     */
    private Font getSelectedFont() {
        String fontName=nameField.getText();
        String fontStyle=styleField.getText();
        String fontSize=sizeField.getText();
        int style=Font.PLAIN;
        if (fontStyle.equalsIgnoreCase("Italic"))
            style=Font.ITALIC;
        else if (fontStyle.equalsIgnoreCase("Bold"))
            style=Font.BOLD;
        else if (fontStyle.equalsIgnoreCase("Bold Italic"))
            style=Font.BOLD|Font.ITALIC;
        int size=12;
        try {
            size=Integer.parseInt(fontSize);
        }
        catch (Exception e) {
        }
        return new Font(fontName, style, size);
    }
    private void updatePreview(Font selectedFont) {
        previewLabel.setFont(selectedFont);
    }
    /**
     * Used after the user picks a colour, so the button is always enabled on this path.
     */
    private void updateBackground(Color c) {
        updateBackground(c, true);
    }
    /**
     * The button background doubles as the swatch; enabled is false when the entry inherits its
     * background.
     */
    private void updateBackground(Color c, boolean enabled) {
        backBtn.setBackground(c);
        previewLabel.setBackground(c);
        backBtn.setEnabled(enabled);
    }
    private void updateForeground(Color c) {
        updateForeground(c, true);
    }
    private void updateForeground(Color c, boolean enabled) {
        foreBtn.setBackground(c);
        previewLabel.setForeground(c);
        foreBtn.setEnabled(enabled);
    }
    /**
     * Each setSelectedIndex call fires the matching list listener, which rewrites the selected
     * entry's font from the fields as they stand.
     */
    private void updateFont(Font f, boolean enabled) {
        selectFontName(f.getName());
        if (f.isPlain())
            stylesList.setSelectedIndex(0);
        else if (f.isBold() && f.isItalic())
            stylesList.setSelectedIndex(3);
        else if (f.isBold())
            stylesList.setSelectedIndex(2);
        else
            stylesList.setSelectedIndex(1);
        // Inverts the size list's layout: size 9 is row 0, so size 12 selects row 3.
        int szIdx=f.getSize()-9;
        sizesList.setSelectedIndex(szIdx);
        sizesList.ensureIndexIsVisible(szIdx);
        // The six font controls are enabled or disabled together, according to whether the font is
        // inherited.
        nameField.setEnabled(enabled);
        namesList.setEnabled(enabled);
        styleField.setEnabled(enabled);
        stylesList.setEnabled(enabled);
        sizeField.setEnabled(enabled);
        sizesList.setEnabled(enabled);
    }
    /**
     * Looks up or makes the clone, points its super at the clone of the source's super, then
     * clones children recursively. Example: two entries sharing super P end with supers pointing
     * to one clone of P. An entry first cloned as someone's super gets its own super and children
     * set when reached later.
     */
    private Settings.FontAndColors cloneFontAndColors(Settings.FontAndColors src) {
        Settings.FontAndColors Return=(Settings.FontAndColors)this.cloneTable.get(src);
        if (Return==null) {
            Return=src.Clone();
            this.cloneTable.put(src, Return);
        }
        if (src.getSuper()!=null) {
            Settings.FontAndColors superClone=(Settings.FontAndColors)this.cloneTable.get(src.getSuper());
            if (superClone==null) {
                superClone=src.getSuper().Clone();
                this.cloneTable.put(src.getSuper(), superClone);
            }
            Return.setSuper(superClone);
        }
        if (src.getChildren()!=null) {
            Settings.FontAndColors[] children=new Settings.FontAndColors[src.getChildren().length];
            for (int i=0; i<src.getChildren().length; i++)
                children[i]=cloneFontAndColors(src.getChildren()[i]);
            Return.setChildren(children);
        }
        return Return;
    }
    /**
     * Stores the working copy in Settings, then walks each entry; only modified entries reach
     * DebugPanel, and only when a panel was given.
     */
    protected void performApply() {
        int i;
        Settings.setSettings(this.settings);
        for (int j=0; j<this.settings.length; j++) {
            Settings.FontAndColors fc=this.settings[j];
            String name=fc.getName();
            if (name.equals("Copy source")) {
                Settings.FontAndColors[] colorPattern=fc.getChildren();
                StringBuffer buf=new StringBuffer();
                boolean modified=fc.isModified();
                // The pattern is the Level backgrounds as getRGB integers joined by ";"; red then
                // green gives "-65536;-16711936". It is modified if the Copy source entry or any
                // level is, and each level's flag is cleared here.
                for (i=0; i<colorPattern.length; i++) {
                    buf.append(colorPattern[i].getBackground().getRGB());
                    if (i<colorPattern.length-1)
                        buf.append(";");
                    modified|=colorPattern[i].isModified();
                    colorPattern[i].setModified(false);
                }
                // The pattern is stored in Settings on every apply; DebugPanel receives it only
                // when something in it changed.
                Settings.setCopySourcePattern(buf.toString());
                if (modified && this.debugPanel!=null)
                    this.debugPanel.setCopySourcePattern(buf.toString());
            }
            else if (fc.isModified() && this.debugPanel!=null) {
                // Each known entry name maps to the DebugPanel setters for the parts it styles;
                // modified entries with other names are only stored through Settings.setSettings.
                if (name.equals("Source code")) {
                    this.debugPanel.setSourceFont(fc.getFont());
                    this.debugPanel.setSourceBackground(fc.getBackground());
                    this.debugPanel.setSourceForeground(fc.getForeground());
                }
                else if (name.equals("Highlighted by search")) {
                    this.debugPanel.setHighBackground(fc.getBackground());
                    this.debugPanel.setHighForeground(fc.getForeground());
                }
                else if (name.equals("Source code (selected)")) {
                    this.debugPanel.setSelectedBackground(fc.getBackground());
                }
                else if (name.equals("Comments")) {
                    this.debugPanel.setCommentForeground(fc.getForeground());
                }
                else if (name.equals("Keywords")) {
                    this.debugPanel.setKeywordForeground(fc.getForeground());
                }
                else if (name.equals("String literals")) {
                    this.debugPanel.setStringForeground(fc.getForeground());
                }
                else if (name.equals("Numeric literals")) {
                    this.debugPanel.setNumberForeground(fc.getForeground());
                }
                else if (name.equals("Statements")) {
                    this.debugPanel.setStatementForeground(fc.getForeground());
                }
                else if (name.equals("Level numbers")) {
                    this.debugPanel.setLevelNumberForeground(fc.getForeground());
                }
                else if (name.equals("Figurative constants")) {
                    this.debugPanel.setFigurativeConstantForeground(fc.getForeground());
                }
                else if (name.equals("Line number column")) {
                    this.debugPanel.setLNBackground(fc.getBackground());
                    this.debugPanel.setLNForeground(fc.getForeground());
                }
                else if (name.equals("Current line")) {
                    this.debugPanel.setCurrLineBackground(fc.getBackground());
                }
                else if (name.equals("Breakpoint column")) {
                    this.debugPanel.setBPColBackground(fc.getBackground());
                }
                else if (name.equals("Variable hint")) {
                    this.debugPanel.setTipFont(fc.getFont());
                    this.debugPanel.setTipBackground(fc.getBackground());
                    this.debugPanel.setTipForeground(fc.getForeground());
                }
                else if (name.equals("Perform stack")) {
                    this.debugPanel.setPSFont(fc.getFont());
                    this.debugPanel.setPSBackground(fc.getBackground());
                    this.debugPanel.setPSForeground(fc.getForeground());
                }
                else if (name.equals("Perform stack (selected)")) {
                    this.debugPanel.setPSSelBackground(fc.getBackground());
                    this.debugPanel.setPSSelForeground(fc.getForeground());
                }
                else if (name.equals("Breakpoint list")) {
                    this.debugPanel.setBPLFont(fc.getFont());
                    this.debugPanel.setBPLBackground(fc.getBackground());
                    this.debugPanel.setBPLForeground(fc.getForeground());
                }
                else if (name.equals("Breakpoint list (selected)")) {
                    this.debugPanel.setBPLSelBackground(fc.getBackground());
                    this.debugPanel.setBPLSelForeground(fc.getForeground());
                }
                else if (name.equals("Monitor list")) {
                    this.debugPanel.setMLFont(fc.getFont());
                    this.debugPanel.setMLBackground(fc.getBackground());
                    this.debugPanel.setMLForeground(fc.getForeground());
                }
                else if (name.equals("Monitor list (selected)")) {
                    this.debugPanel.setMLSelBackground(fc.getBackground());
                    this.debugPanel.setMLSelForeground(fc.getForeground());
                }
                else if (name.equals("Command history")) {
                    this.debugPanel.setCHFont(fc.getFont());
                    this.debugPanel.setCHBackground(fc.getBackground());
                    this.debugPanel.setCHForeground(fc.getForeground());
                }
                else if (name.equals("Command history (selected)")) {
                    this.debugPanel.setCHSelBackground(fc.getBackground());
                    this.debugPanel.setCHSelForeground(fc.getForeground());
                }
                else if (name.equals("Thread list")) {
                    this.debugPanel.setTLFont(fc.getFont());
                    this.debugPanel.setTLBackground(fc.getBackground());
                    this.debugPanel.setTLForeground(fc.getForeground());
                }
                else if (name.equals("Display tree area")) {
                    this.debugPanel.setDTFont(fc.getFont());
                    this.debugPanel.setDTBackground(fc.getBackground());
                    this.debugPanel.setDTForeground(fc.getForeground());
                }
                else if (name.equals("Display tree area (selected)")) {
                    this.debugPanel.setDTSelBackground(fc.getBackground());
                    this.debugPanel.setDTSelForeground(fc.getForeground());
                }
                else if (name.equals("Output area")) {
                    this.debugPanel.setOutputFont(fc.getFont());
                    this.debugPanel.setOutputBackground(fc.getBackground());
                    this.debugPanel.setOutputForeground(fc.getForeground());
                }
                else if (name.equals("Output area (selected)")) {
                    this.debugPanel.setOutputSelBackground(fc.getBackground());
                    this.debugPanel.setOutputSelForeground(fc.getForeground());
                }
                else if (name.equals("Line command")) {
                    this.debugPanel.setInputFont(fc.getFont());
                    this.debugPanel.setInputBackground(fc.getBackground());
                    this.debugPanel.setInputForeground(fc.getForeground());
                }
                else if (name.equals("Line command (selected)")) {
                    this.debugPanel.setInputSelBackground(fc.getBackground());
                    this.debugPanel.setInputSelForeground(fc.getForeground());
                } else if (name.equals("Breakpoint line")) {
                    this.debugPanel.setBreakpointBackground(fc.getBackground());
                }
            }
            // Cleared even without a DebugPanel, so the next apply only sends changes made after
            // this one.
            fc.setModified(false); // Ho applicato!
        }
        // Runs after the settings and DebugPanel have been updated.
        super.performApply();
    }
}
