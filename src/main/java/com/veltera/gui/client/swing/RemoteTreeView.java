/*
 * A Swing tree-view control that a remote program drives through numeric property keys and that
 * reports user actions back as RemoteRecordAccept events. setProp builds and edits a tree of
 * TreeViewNode objects, indexes them by server-supplied id in treeViewNodes, and moves two
 * cursors: item, the node most keys act on, and parent, the node new items go under. User
 * expansion, collapse, selection and editing are turned into pushed events, and expansion is
 * vetoed until the program's reply comes back through handleResponse. The pushEventEnabled gate
 * holds back further user events until that reply arrives. Settings made before initialize, such
 * as styles, name and value, are stored and applied when the component is built.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Registers itself as TreeWillExpandListener and TreeViewListener, so every expansion, selection
 * and edit coming from the Swing tree passes through this object before the tree changes.
 */
public class RemoteTreeView extends RemoteBaseGUIControl implements TreeWillExpandListener, TreeViewListener {
	/**
	 * Hidden root, made invisible in initialize. Id 0 in keys 127, 172 and setElementAt refers to
	 * it. Its image width is the default that getProp key 20 reports when no item is current.
	 */
	private TreeViewNode root = new TreeViewNode(0, "");
	private TreeView.MassUpdateTreeModel treeModel = new TreeView.MassUpdateTreeModel(root);
	/**
	 * Current-item cursor, set by key 127, by setElementAt or by creating a node with key 129. The
	 * item-level keys do nothing, or return "", while it is null.
	 */
	private TreeViewNode item;
	/**
	 * Node that key 129 inserts under. An id that is not in treeViewNodes leaves it null, and
	 * creation then uses root, so key 172 with 0 ends up targeting the top level.
	 */
	private TreeViewNode parent;
	private PicobolTreeView treeView;
	/**
	 * 0 appends. 0xFFFF0001L inserts first and 0xFFFF0003L inserts in text order. Any other value
	 * is the id of a sibling to insert after. The value stays in force for later creations until
	 * key 173 or 190 changes it.
	 */
	private long placement = 0;
	/**
	 * Maps Integer id to node for every created item. Deletes must also remove descendant ids
	 * here, so that a lookup never finds a node that is no longer in the tree.
	 */
	private Hashtable treeViewNodes = new Hashtable();
	/**
	 * Id that key 129 gives to the node it creates. The String[] form of setProp sets it from the
	 * server's id, and key 190 resets it to 1.
	 */
	private int srvcounter = 1;
	private Image image;
	/**
	 * Last value given to setValue. initialize replays it, so a value set before the component
	 * exists still selects its node.
	 */
	private String valueStr = "";
	private Border defaultBorder;
	private boolean style3D;
	private boolean styleBoxed = true;
	private boolean styleNoBox;
	private boolean styleLines;
	private boolean styleButtons;
	private boolean styleShowSelAlways;
	private boolean styleLinesAtRoot;

	/**
	 * Remembered selection, kept apart from the tree's own selection because focus loss clears
	 * that. It is used for focus restore, getValue and the node id in edit and out-of-tree events,
	 * and it is dropped when its node is deleted.
	 */
	private TreePath lastSelectedPath;

	/**
	 * Event from the latest startEditing or stopEditing. handleResponse reads its edit text when
	 * the edit reply arrives.
	 */
	private TreeViewEvent lastEditEvent;
	/**
	 * Set just before a programmatic setSelectionPath, so valueWillChange reports cause 0 and
	 * pushes the event without going through the gate.
	 */
	private boolean isProgramEvt;
    /**
     * Set while a program reply performs an expand or collapse, so the will-expand listener lets
     * that one change through instead of vetoing it and reporting it again. The listener clears
     * it.
     */
    private boolean notifyExpDisabled;
    /**
     * Gate for user selection and expansion events. intPushEvent closes it after a push, and
     * handleResponse reopens it when the matching reply arrives.
     */
    private boolean pushEventEnabled = true;
    /**
     * Current horizontal and vertical scroll offsets, kept up to date by adjustment listeners and
     * subtracted in getReferencedPopupLocation.
     */
    private int XPos, YPos;  
    /**
     * Paths that key 80 could not make visible. After each expansion reply, handleResponse takes
     * one of them off the front, and any reply with a nonzero action empties the queue.
     */
    private java.util.Vector doexpand = null;
    private Color borderColor;    
    private ColorCmp borderColorCmp;
    /**
     * Palette index from keys 325 and 326, or -1 when the colour was given as RGB, in which case
     * getProp 325 reports the colour's foreground value instead.
     */
    private int borderColorIdx;
    /**
     * When true, the boxed style keeps the scroll pane's own border and ignores any border colour.
     */
    private boolean useDefaultBorderWithBoxedStyle;

	public RemoteTreeView(GuiFactoryImpl gf) {
		super(gf);
        root.setImgWidth(16);
        doexpand = new java.util.Vector();
		
	    // Read once at construction and false when the property is absent.
	    useDefaultBorderWithBoxedStyle = gf.getCsProperty().get(
                "veltera.gui.native_style", false);		
	}

	public void displayProp() {
	}

	public float getDefaultWidth() {
		return 12;
	}

	public float getDefaultHeight() {
		return 5;
	}

	/**
	 * Pixel size is the character size times the row or column count. For example, a font height
	 * of 15 and the default 5 rows give 75, truncated toward zero.
	 */
	public int getGUIControlHeight(float height) {
		return (int)(font.getHeight() * height);
	}

	public int getGUIControlWidth(float width) {
		return (int)(font.getWidth() * width);
	}

	/**
	 * Returns "" for every key until the component exists. Item keys return "" when no item is
	 * current, and unlisted keys are handled by the superclass.
	 */
	public String getProp(int key) {
		String result = "";
		if (guiComponent != null) {
			switch (key) {
			case 127:
				if (item != null)
					result = String.valueOf(item.getId());
				break;
			case 128:
				if (item != null)
					result = item.getText();
				break;
			case 12:
				if (item != null)
					result = String.valueOf(item.getImgNumber());
				break;
			case 106:
				if (item != null)
					result = String.valueOf(item.getHasChildren());
				break;
			case 172:
				// Reports "0" both for a top-level item and when there is no current item, because
				// the hidden root has no id of its own here.
				if (item != null) {
					TreeViewNode par = (TreeViewNode)item.getParent();
					if (par == root) {
						result = "0";
					} else {
						result = String.valueOf(par.getId());
					}
				} else {
					result = "0";
				}
				break;
			case 298:
				if (item != null)
					result = item.getHint();
				break;
			case 20:
				// Falls back to the root's width when no item is current, so the default set in
				// the constructor (16) or by key 20 is reported.
				result = String.valueOf(item != null ? item.getImgWidth()
						: root.getImgWidth());
				break;
            case 325:
                // Returns null when no border colour has been set, and otherwise the palette index
                // or, for an RGB colour (index -1), the colour's foreground value.
                if (borderColorCmp != null)
                    return Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground());
                else
                    return null;
			default:
				return super.getProp(key);
			}
		}
		return result;
	}

	/**
	 * Only key 115 is answered, with the current item's hidden data. Everything else, including
	 * key 115 with no item, gives null.
	 */
	public Object getPropObject(int key) {
		Object result = null;
		switch (key) {
		case 115:
			if (item != null)
				result = item.getHiddenData();
			break;
		default:
			break;
		}
		return result;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Reads the remembered path rather than the live selection, so the value survives the clearing
	 * of the selection on focus loss. It returns "" when nothing has been selected.
	 */
	public String getValue() {
		TreeViewNode tvn = lastSelectedPath != null ? (TreeViewNode) lastSelectedPath
				.getLastPathComponent()
				: null;
		if (tvn != null) {
			return "" + tvn.getId();
		}
		return "";
	}

	/**
	 * While editing, Enter and Escape return before reaching the superclass so the cell editor
	 * keeps them. Page keys are always swallowed. The arrow keys leave the tree, through outNext
	 * or outPrevious, only at its edges.
	 */
	public void keyPressed(KeyEvent evt) {
		int key = evt.getKeyCode();
		boolean isEditing = treeView.isEditing();
		switch (key) {
		case java.awt.event.KeyEvent.VK_ENTER:
			if (isEditing) {
				return;
			}
			break;

		case java.awt.event.KeyEvent.VK_ESCAPE:
			if (isEditing) {
				return;
			}
			break;

		case java.awt.event.KeyEvent.VK_PAGE_DOWN:
		case java.awt.event.KeyEvent.VK_PAGE_UP:
			return;
		case java.awt.event.KeyEvent.VK_RIGHT: {
			TreePath selPath = treeView.getSelectionPath();
			if (!isEditing && selPath != null
					&& ((TreeViewNode) selPath.getLastPathComponent()).isLeaf()) {
				outNext();
			}
			return;
		}
		case java.awt.event.KeyEvent.VK_LEFT: {
			TreePath selPath = treeView.getSelectionPath();
			// A path count of 2 means hidden root plus a top-level node, so Left leaves the tree
			// only from a collapsed top-level node.
			if (!isEditing && selPath != null
					&& selPath.getPathCount() == 2
					&& !((TreeViewNode) selPath.getLastPathComponent())
							.isExpanded()) {
				outPrevious();
			}
			return;
		}
		case java.awt.event.KeyEvent.VK_DOWN:
			// Down leaves the tree only from the last visible row, and Up only from row 0.
			// Otherwise both return without reaching the superclass.
			if (!isEditing
					&& treeView.getLeadSelectionRow() == treeView
							.getRowCount() - 1) {
				outNext();
			}
			return;
		case java.awt.event.KeyEvent.VK_UP:
			if (!isEditing && treeView.getLeadSelectionRow() == 0) {
				outPrevious();
			}
			return;
		}
		super.keyPressed(evt);
	}

	/**
	 * Returns at once when already built, so a second call changes nothing. The scroll pane's
	 * border is captured before intSetBorder may replace it, and the style setters replay flags
	 * stored before the component existed.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		treeView = new PicobolTreeView(treeModel);
		if (name != null)
			treeView.setName(name);				
		treeView.setRootVisible(false);
		PicobolScrollPane sp = new PicobolScrollPane(treeView);
		defaultBorder = sp.getBorder();
		setComponent(sp);
		sp.getHorizontalScrollBar().addAdjustmentListener(
                new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
                        XPos = adjustmentEvent.getValue();
                    }
		});
        sp.getVerticalScrollBar().addAdjustmentListener(
                new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
                        YPos = adjustmentEvent.getValue();
                    }
        });        
		super.intInitialize();
		int rowHeight = font.getHeight();
		// Rows are two pixels taller than the font. setImage may raise this later to fit a taller
		// image.
		treeView.setRowHeight(rowHeight + 2);
		treeView.addMouseListener(new MouseAdapter() {
			// A right press selects the row under the pointer first, so a popup acts on that node.
			// The selection change goes through valueWillChange like any other.
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3 && treeView.isEnabled()) {
					TreePath clickedPath = treeView.getPathForLocation(e.getX(), e.getY());
					if (clickedPath != null) {
						treeView.setSelectionPath(clickedPath);
				    }
			    }
			}

		   public void mouseClicked(MouseEvent e) {
			   if (treeView.isEnabled() && e.getClickCount() == 2) {
				   TreePath path = treeView.getPathForLocation(e.getX(), e.getY());
				   if (path != null) {
					   TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
					   // Only a node with no loaded children and a hasChildren value of 0 reports
					   // the double click. Nodes that have or may have children are not reported
					   // here.
					   if (node.getChildCount() == 0 && node.getHasChildren() == 0) 
						   {
						   CobolEventCouple cc = new CobolEventCouple(RemoteTreeView.this, new RemoteRecordAccept(7, 0, 16428, (short) 0, node.getId(),false,false, true));
						   pushEvent(cc);
					   } 
				   }
			   }
		   }
	   });
	   treeView.addFocusListener(new FocusListener() {
		   public void focusGained(FocusEvent e) {
			   // Unless show-selection-always is set, the visible selection is cleared on focus
			   // loss and rebuilt from lastSelectedPath on focus gain. Both steps are skipped
			   // while a cell is being edited.
			   if (!styleShowSelAlways && !treeView.isEditing()) {
				   if (lastSelectedPath != null) {
					   treeView.selectPath(lastSelectedPath);
				   }
			   }
		   }

		   public void focusLost(FocusEvent e) {
			   if (!styleShowSelAlways && !treeView.isEditing()) {
				   treeView.clearSelection();
			   }
		   }
	   });
		// Edits are not applied directly. startEditing and stopEditing report them to the program,
		// and the replies handled in handleResponse open the editor or copy the text.
		treeView.setEditable(true);
		treeView.addKeyListener(this);
		treeView.addTreeWillExpandListener(this);
		treeView.addTreeViewListener(this);
		setStyleButtons(styleButtons);
        intSetBorder();
		setStyleLines(styleLines);
		setStyleLinesAtRoot(styleLinesAtRoot);
		setStyleShowSelAlways(styleShowSelAlways);
		// Adds a two-pixel inset on the left inside whatever border the tree already has.
		treeView.setBorder(BorderFactory.createCompoundBorder(treeView
				.getBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 0)));
		// reset previously set value
		if (valueStr != null) {
			setValue(valueStr);
		}
	}

	public void focusGained(CobolFocusEvent e) {
		super.focusGained(e);
		// When nothing is remembered or being selected, the first top-level node is selected.
		// isProgramEvt makes the resulting selection event go out with cause 0 and bypass the
		// gate.
		if (lastSelectedPath == null
				&& treeView.getSelectingPath() == null
				&& root.getChildCount() > 0) {
			TreeViewNode firstNode = (TreeViewNode) root.getChildAt(0);
			lastSelectedPath = new TreePath(firstNode.getPath());
			isProgramEvt = true;
			treeView.setSelectionPath(lastSelectedPath);
		}
	}

	protected void intFocusGained(boolean restore) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean v) {
	}

	/**
	 * An id of 0 picks the root, and an unknown id makes item null, so later item-level keys do
	 * nothing.
	 */
	public void setElementAt(int idx) {
		if (idx == 0) {
			item = root;
		} else {
			item = (TreeViewNode) treeViewNodes.get(new Integer(idx));
		}
	}

	public void setElementAt(int[] idxs) {
		if (idxs != null && idxs.length > 0) {
			setElementAt(idxs[0]);
		}
	}

	/**
	 * The view size arguments are replaced by the control's bounds. The image is applied to the
	 * root, and a taller image raises the row height so it is not clipped.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		Rectangle r = getBounds();
		viewWidth = r.width;
		viewHeight = r.height;
		Image oldImage = image;
		image = getLocalImage(imageId);
		root.setImage(image);
		if (image != null) {
			int imgHeight = image.getHeight(null);
			if (imgHeight > treeView.getRowHeight()) {
				treeView.setRowHeight(imgHeight);
			}
		}
		// Every indexed node is repainted through nodeChanged, but only when the image object
		// actually changed.
		if (oldImage != image) {
			new IsguiWorker(false) {
				public void launch() {
					Enumeration e = treeViewNodes.elements();
					while (e.hasMoreElements()) {
						treeModel.nodeChanged((TreeNode)e.nextElement());
					}
				}
			}.start();
		}
	}

	/**
	 * Order of precedence: 3D, then no box, then boxed. When none of these flags is set, the
	 * border is left as it is. Nothing happens before initialize, which calls this again.
	 */
	private void intSetBorder() {
		if (guiComponent == null) {
			return;
		}
		ScrollPane sp = (ScrollPane) guiComponent;
        if (style3D) {
            sp.setBorder(BorderFactory.createLoweredBevelBorder());
        } else if (styleNoBox) {
            sp.setBorder(null);
        } else if (styleBoxed) {
            if (useDefaultBorderWithBoxedStyle) 
                sp.setBorder(defaultBorder);
            else 
                sp.setBorder(borderColor != null ? BorderFactory.createLineBorder(borderColor) : defaultBorder);
        }
	}

	/**
	 * Byte form only for key 115, the current item's hidden data. It returns "1" when stored and
	 * "0" with no item or any other key.
	 */
	public String setProp(Integer key, byte[] value, int length) {
		String result = "0";
		switch (key.intValue()) {
		case 115:
			if (item != null) {
				item.setHiddenData(value);
				result = "1";
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Only key 129 is handled. value[0] is the server id for the new node and value[1] its text. A
	 * non-numeric value[0] throws NumberFormatException out of this method.
	 */
	public String setProp(Integer key, String[] value) {
		String result = "0";
		if (key.intValue() == 129) {
			// Value array contains: server id and title
			srvcounter = new Integer(value[0]).intValue();
			result = setProp(key, value[1], 0);
		}
		return result;
	}

	/**
	 * The value is parsed once as an int, with intValue left at -1 and error set when it is not
	 * numeric. Results are "0" on failure and "1" or an item id on success, and unlisted keys go
	 * to the superclass.
	 */
	public String setProp(Integer key, String value, int length) {
		String result = "0";
		int intValue = -1;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		// Truncation comes after the int parse. For example, "Hello   " with length 5 becomes
		// "Hello", while a length of 0 or one longer than the value keeps it whole.
		if (length > 0 && length < value.length()) {
			value = value.substring(0, length);
		}

	      boolean isrgb = false;		
		switch (key.intValue()) {
		case 1:
			if (!error) {
				setAction(intValue);
				result = "1";
			}
			break;
		case 127:
			// Supported values: 0 (root) and any item id
              if (!error) {
                if (intValue == 0) {
                    item = root;
                } else {
                    item = (TreeViewNode) treeViewNodes.get(new Integer(intValue));                               
                }
			}
			break;
		case 128:
			// Supported value: any String
			// returns (as String): id of the item modified
			if (item != null && value != null) {
				// Trailing blanks are dropped before the text is shown. The returned id is taken
				// at once, not after the worker runs.
				final String fValue = ScreenUtility.rightTrim(value);
				new IsguiWorker(true) {
					public void launch() {
						item.setText(fValue);
						treeModel.nodeChanged(item);
					}
				}.start();
				result = String.valueOf(item.getId());
			}
			break;
		case 12:
			// Supported values: any integer value
			if (!error) {
                if (item != null) {
                    final int bn = intValue;
                    new IsguiWorker(true) {
                        public void launch() {
                            item.setImgNumber(bn);
                            treeModel.nodeChanged(item);
                        }
                    }.start();
                }
				result = "1";
			}
			break;
		case 106:
			// Supported values: any integer value
			if (item != null && !error) {
                final int fIntValue = intValue;
                new IsguiWorker(true) {
                    public void launch() {
                        item.setHasChildren(fIntValue);
                        treeModel.nodeChanged(item);
                    }
                }.start();
				result = "1";
			}
			break;
		case 172:
			// Supported values: 0 (root) and any item id
			if (!error) {
				parent = (TreeViewNode) treeViewNodes.get(new Integer(
						intValue));
				result = "1";
			}
			break;
		case 115:
			if (item != null) {
				item.setHiddenData(value);
				result = "1";
			}
			break;
		case 298:
			// Supported values: any value String
			if (item != null) {
				item.setHint(value.trim());
				result = String.valueOf(item.getId());
			}
			break;
		case 129:
            // Expanded paths are collected before inserting because reloading the model under the
            // root collapses open branches in a JTree. They are re-expanded, and the selection
            // reselected, once the node is placed.
            Vector ve = null;			
			// Supported values: any String
			// returns (as String): id of the item created
			if (value != null && value.trim().length() != 0) {
				value = ScreenUtility.rightTrim(value);
				item = new TreeViewNode(srvcounter, value);
				// New nodes start with image number 1. Blank or null text creates nothing and
				// returns "0".
				item.setImgNumber(1);
				treeViewNodes.put(new Integer(srvcounter), item); 
				if (parent == null) {
					parent = root;
				}
              if (treeView != null) {
                DefaultTreeModel model = (DefaultTreeModel)treeView.getModel();
                if (model != null) {
                  TreePath rootp = new TreePath(model.getRoot());
                  ve = new Vector();
                  getAllExpandedPaths(treeView, rootp, rootp, ve);	      
                }
              }			 	 
			 
              // With sorted placement and children "Apple" and "Cherry", "Banana" gets index 1 and
              // lands between them. A placement id whose node has a different parent, or any
              // failure in that lookup, falls back to appending.
              if (placement == 0xFFFF0001L) {
					insert(parent, item, 0);
				} else if (placement == 0xFFFF0003L) {
					insert(parent, item, getIdx(value));
				} else {
					try {
						TreeViewNode befItem = (TreeViewNode) treeViewNodes.get(new Integer((int)placement));
						if (befItem != null && befItem.getParent() == parent) {
							int idx = getIdx(befItem);
							insert(parent, item, idx + 1);
						} else {
							add(parent, item);
						}
					} catch (Exception e) {
						add(parent, item);
					}
				}
              
              // Only a top-level insert reloads the whole model. Nested inserts rely on
              // nodesWereInserted in insert.
              if (parent == root) {
                new IsguiWorker(true) {
                  public void launch() {
                    treeModel.reload();
                  }
                }.start();
              }

				result = String.valueOf(item.getId());
              
              if (treeView != null && ve != null && ve.size() > 0) {
                Enumeration eve = ve.elements(); 
                TreePath tmppth = null;
                while (eve.hasMoreElements()) {
                  tmppth = (TreePath)eve.nextElement();
                  if (!treeView.isExpanded(tmppth))
                    treeView.expandPath(tmppth);
                }
              }              
              if (lastSelectedPath != null)
                treeView.selectPath(lastSelectedPath, false);              
			}
			break;
		case 130:
			// Supported values: any item id
			// Returns: "1" on success, "0"on error
			if (!error) {
				Integer nodeKey = new Integer(intValue);
				TreeViewNode itemToDelete = (TreeViewNode) treeViewNodes.get(nodeKey);
				if (itemToDelete != null) {
					// The remembered selection is dropped first if it points at the deleted node or
					// below it, so later code never restores a path to a node that is no longer in the tree.
					if (lastSelectedPath != null && new TreePath(itemToDelete.getPath()).isDescendant(lastSelectedPath)) {
						lastSelectedPath = null;
                    }
                  // The node and all its descendants leave the id map before the node is detached,
                  // so ids of removed nodes no longer resolve.
                  treeViewNodes.remove(nodeKey);
                  removeDescendantIds(itemToDelete);
					TreeViewNode par = (TreeViewNode) itemToDelete.getParent();
					remove(par, itemToDelete);
					if (par == root) {
						treeModel.nodeChanged(par);
					}
					result = "1";
				}
			}
			break;
		case 131:
			// Supported values: any item id
			if (!error) {
				// Only the children are removed. The node stays, and each child's subtree leaves
				// the map and the remembered selection before reload refreshes that branch.
				TreeViewNode itemToEmpty = (TreeViewNode) treeViewNodes.get(new Integer(intValue));
				if (itemToEmpty != null) {
					Enumeration en = itemToEmpty.children();
					while (en.hasMoreElements()) {
						TreeViewNode tvn = (TreeViewNode) en.nextElement();
						if (lastSelectedPath != null && new TreePath(tvn.getPath()).isDescendant(lastSelectedPath)) {
							lastSelectedPath = null;
                        }
                      treeViewNodes.remove(new Integer(tvn.getId()));
                      removeDescendantIds(tvn);
					}
					itemToEmpty.removeAllChildren();
					treeModel.reload(itemToEmpty);
					result = "1";
				}
			}
			break;
		case 156:
			// Navigation relative to the current item
			if (item != null) {
				TreeViewNode tvn = null;
				switch (intValue) {
				// First child
				case 1:
					try {
						// getFirstChild throws NoSuchElementException on a childless node, which
						// is turned into "no node".
						tvn = (TreeViewNode) item.getFirstChild();
					} catch (NoSuchElementException e) {
						tvn = null;
					}
					break;
					// First visible
				case 2:
					tvn = getFirstVisible();
					break;
					// Next item
				case 3:
					tvn = (TreeViewNode) item.getNextSibling();
					break;
					// Next visible
				case 4:
					tvn = getNextVisible();
					break;
					// Parent
				case 5:
					tvn = (TreeViewNode) item.getParent();
					if (tvn == root) {
						tvn = null;
					}
					break;
					// Previous item
				case 6:
					tvn = (TreeViewNode) item.getPreviousSibling();
					break;
					// Previous visible
				case 7:
					tvn = getPreviousVisible();
					break;
					// Root
				case 8:
					try {
						tvn = (TreeViewNode) root.getFirstChild();
					} catch (NoSuchElementException e) {
						tvn = null;
					}
					break;
				default:
					break;
				}
				result = String.valueOf(tvn != null ? tvn.getId() : 0);
			}
			break;
		case 173:
			// Supported values: 0xFFFF0001 (first), 0xFFFF0003 (sorted)
			// and any item id (insert after it)
			// returns: "1" on success, "0" on error
			try {
				// A long is needed because 0xFFFF0001 is 4294901761, which is beyond int range. A
				// non-numeric value leaves placement unchanged and returns "0".
				placement = Long.parseLong(value);
				result = "1";
			} catch (NumberFormatException e) {
			}
			break;
		case 190:
			// Supported values: 0 (false) nd non 0 (true)
			// returns: "1" on success, "0" on error
			if (!error) {
				// A nonzero value clears cursors, remembered selection, placement, id map, counter
				// and all top-level nodes. Zero changes nothing but still returns "1".
				if (intValue != 0) {
					item = null;
					parent = null;
					lastSelectedPath = null;
					placement = 0;
					treeViewNodes.clear();
					srvcounter = 1;
					root.removeAllChildren();
					treeModel.reload();
				}
				result = "1";
			}
			break;
		case 20:
			// Supported values: positive integer value
			if (!error) {
				// Zero or negative widths are ignored but still answered with "1".
				if (intValue > 0) {
					if (item != null) {
						item.setImgWidth(intValue);
					} else {
						root.setImgWidth(intValue);
					}
				}
				result = "1";
			}
			break;
		case 80:
                // Supported values: any item id
                if (!error && treeView != null) {
				TreeViewNode node = (TreeViewNode) treeViewNodes.get(new Integer(intValue));
				if (node != null) {
					TreePath path = new TreePath(node.getPath());
					// If the node is still not visible after scrolling because an ancestor is
					// collapsed, its path is queued so the next expansion reply can scroll to it.
					treeView.scrollPathToVisible(path);
                        if (!treeView.isVisible(path))
                        {
                            doexpand.add(path);
                        }
                        
                        result = "1";
                    }
                }
			break;
		case 86:
			// Supported values: 1 (collapse), 2 (expand)
			if (!error && item != null && (intValue == 2 || intValue == 1)) {
				CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 0, 16413, (short) intValue, item.getId(), false, false, true));
				pushEvent(cc);
				result = "1";
			}
			break;
        case 142:
            // Supported values: any integer value (0 or 1)
            if (!error) {
                final int massUpdate = intValue;
                new IsguiWorker(false) {
                    @SuppressWarnings("unchecked")
                    public void launch()
                    {
                        List expandedPaths = null;
                        // Work happens only when switching mass update off from another value. The
                        // expanded descendants of each expanded top-level node are saved before
                        // the switch.
                        if (massUpdate != treeModel.getMassUpdate() && massUpdate == 0)
                        {
                            expandedPaths = new ArrayList();
                            for (int i = 0; i < root.getChildCount(); i++)
                            {
                                TreeViewNode tvn = (TreeViewNode)root.getChildAt(i);
                                TreePath tp = new TreePath(tvn.getPath());
                                if (treeView.isExpanded(tp))
                                {
                                    expandedPaths.add(treeView.getExpandedDescendants(tp));
                                }
                            }
                        }
                        treeModel.setMassUpdate(massUpdate);
                        if (expandedPaths != null)
                        {
                            // Listeners are detached while re-expanding so treeWillExpand neither
                            // vetoes these expansions nor reports them to the program. They are
                            // added again afterwards.
                            treeView.removeTreeViewListener(RemoteTreeView.this);
                            treeView.removeTreeWillExpandListener(RemoteTreeView.this);
                            for (ListIterator lit = expandedPaths.listIterator(); lit.hasNext();)
                            {
                                for (Enumeration en = (Enumeration) lit.next(); en.hasMoreElements();)
                                {
                                    TreePath tp = (TreePath)en.nextElement();
                                    treeView.expandPath(tp);
                                }
                            }
                            if (lastSelectedPath != null)
                            {
                                treeView.selectPath(lastSelectedPath);
                            }
                            treeView.addTreeViewListener(RemoteTreeView.this);
                            treeView.addTreeWillExpandListener(RemoteTreeView.this);
                        }
                    }
                }.start();
                result = "1";
            }
            break;
          
		case 325:
		case 326:
            // Uses the RGB path when the key matches the BORDER-COLOR-RGB parameter or the value
            // is negative. Otherwise the value is a palette index. The border is redrawn only in
            // boxed style.
            isrgb = (key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB")));      
			if (intValue >= 0 && !isrgb) {
              borderColorCmp = new ColorCmp(intValue);              
              borderColorIdx = intValue;         
              borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
			} else {
              borderColorCmp = new ColorCmp(true);              
              borderColorIdx = -1;
              borderColorCmp.setForeRGB(intValue);                
              borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));              
			}
			if (styleBoxed) {
				intSetBorder();
			}
            break;
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	/**
	 * Without a built tree every action is ignored, including those meant for the superclass. 30
	 * opens the editor on the remembered path, and 31 stops editing.
	 */
	protected void setAction(int actionValue) {
		if (treeView != null) {
			switch (actionValue) {
			case 30:
				treeView.actionEntry(lastSelectedPath);
				break;
			case 31:
				treeView.stopEditing();
				break;
			default:
				super.setAction(actionValue);
				break;
			}
		}
	}

	public void setCols(float c) {
	}

	public void setRows(float r) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	private void setStyleButtons(boolean b) {
		styleButtons = b;
	}

	private void setStyleLines(boolean b) {
		styleLines = b;
		if (treeView != null) {
			if (b) {
				// "JTree.lineStyle" is the Swing client property for connecting lines, and it is
				// only honoured by look-and-feels that read it.
				treeView.putClientProperty("JTree.lineStyle", "Angled");
			} else {
				treeView.putClientProperty("JTree.lineStyle", "None");
			}
		}
	}

	private void setStyleLinesAtRoot(boolean b) {
		styleLinesAtRoot = b;
		if (treeView != null) {
			treeView.setShowsRootHandles(b);
		}
	}

	private void setStyleShowSelAlways(boolean b) {
		styleShowSelAlways = b;
	}

	/**
	 * The border bits are exclusive within one call. For example, s = 0x3 sets only styleBoxed and
	 * ignores bit 2. The other bits are independent, so 0x0C sets both buttons and lines.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x2000000) == 0x2000000) {
			style3D = set;
            intSetBorder();
		} else if ((s & 1) == 1) {
			styleBoxed = set;
            intSetBorder();
		} else if ((s & 2) == 2) {
			styleNoBox = set;
            intSetBorder();
		}
		if ((s & 4) == 4) {
			setStyleButtons(set);
		}
		if ((s & 0x10) == 0x10) {
			setStyleLinesAtRoot(set);
		}
		if ((s & 8) == 8) {
			setStyleLines(set);
		}
		if ((s & 0x20) == 0x20) {
			setStyleShowSelAlways(set);
		}
	}

	public void setTitle(String v) {
	}

	/**
	 * Before initialize the value is only stored and null is returned. A non-numeric value returns
	 * null. An unknown id clears the selection and returns null, and re-selecting the same node
	 * sends no event.
	 */
	public String setValue(String v) {
		TreeViewNode tvn = null;
		valueStr = v;
		if (treeView != null) {
			try {
				Integer nodeId = new Integer(v);
				tvn = (TreeViewNode) treeViewNodes.get(nodeId);
			} catch (NumberFormatException e) {
				return null;
			}
			if (tvn != null) {
				if (lastSelectedPath == null
						|| tvn != lastSelectedPath.getLastPathComponent()) {
					lastSelectedPath = new TreePath(tvn.getPath());
					isProgramEvt = true;
					treeView.setSelectionPath(lastSelectedPath);
				}
				return v;
			} else {
				treeView.clearSelection();
			}
		}
		return null;
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(final int eventAction, final RemoteRecordAccept rra) {
        // Any reply with a nonzero action discards the paths queued by key 80.
        if (eventAction != 0)
        {
            doexpand.removeAllElements();
        }
        
		switch (rra.getEventType()) {
		case 16392:
			// Reply to startEditing. Unless the action is 4, the editor opens on the reported
			// node, so editing starts only after the program answers.
			if (eventAction != 4) {
				final TreeViewNode tvn3 = (TreeViewNode) treeViewNodes.get(new Integer(rra.getEventData2()));
				if (tvn3 != null) {
					new IsguiWorker(false) {
						public void launch() {
							treeView.editPath(new TreePath(tvn3.getPath()));
						}
					}.start();
				}
			}
			break;
		case 16393:
			// Reply to stopEditing. With action 4 the node takes the text from lastEditEvent;
			// otherwise the editor is closed without copying it.
			if (eventAction == 4) {
				final TreeViewNode tvn4 = (TreeViewNode) treeViewNodes.get(new Integer(rra.getEventData2()));
				if (tvn4 != null) {
					new IsguiWorker(false) {
						public void launch() {
							tvn4.setText(lastEditEvent.getEditText());
							treeModel.nodeChanged(tvn4);
						}
					}.start();
				}
				if (treeView.isEditing()) {
					treeView.requestFocusInWindow();
				}
			} else {
				new IsguiWorker(false) {
					public void launch() {
						treeView.exitEditor();
					}
				}.start();
			}
			break;
		case 16411:
			// Select item with id rra.getEventData2()
			if (eventAction != 4) {
				final TreeViewNode tvn2 = (TreeViewNode) treeViewNodes.get(new Integer(rra.getEventData2()));
				if (tvn2 != null) {
					new IsguiWorker(false) {
						public void launch() {
							lastSelectedPath = new TreePath(tvn2.getPath());
							treeView.selectPath(lastSelectedPath);
							CobolEventCouple cc = new CobolEventCouple(RemoteTreeView.this, 
									new RemoteRecordAccept(7, 
											0, 
											16412, 
											rra.getEventData1(), 
											rra.getEventData2(),false, false, true));
							pushEvent(cc);
						}
					}.start();
				}
			} else {
				setPushEventEnabled(true);
			}
			break;
		case 16412:
			setPushEventEnabled(true);
			break;
        case 16413: {
                final TreeViewNode tvn1 = (TreeViewNode)treeViewNodes.get(new Integer(rra.getEventData2()));
                // With children present and an action other than 4, the expand or collapse is
                // carried out with notifyExpDisabled set and the node's own flag updated, then
                // echoed back. Otherwise the gate simply reopens.
                if (eventAction != 4 && tvn1 != null && tvn1.getChildCount() > 0) {
                  new IsguiWorker(false) {
                    public void launch() {
                      notifyExpDisabled = true;
                      if (rra.getEventData1() == 2) {
                        treeView.expandPath(new TreePath(tvn1.getPath()));
                        tvn1.setExpanded(true);
                      } else if (rra.getEventData1() == 1) {
                        treeView.collapsePath(new TreePath(tvn1.getPath()));
                        tvn1.setExpanded(false);
                      }
                      CobolEventCouple cc = new CobolEventCouple(RemoteTreeView.this, 
                          new RemoteRecordAccept(7, 0, 
                              16414, 
                              rra.getEventData1(), 
                              rra.getEventData2(),false, false, true));
                      pushEvent(cc);
                    }
                  }.start();
                } else {
                  setPushEventEnabled(true);
                }
        }
        break;
        case 16414: {
           // The gate reopens, and at most one queued path from key 80 is scrolled to. A visible
           // path is scrolled by its row bounds.
           notifyExpDisabled = false;
           setPushEventEnabled(true);
           if (doexpand.size() > 0) {
             TreePath doexpandelem = (TreePath)doexpand.firstElement();
             doexpand.remove(0);
             if (doexpandelem != null){	
               if (treeView.isVisible(doexpandelem)) {
                 final TreePath tp = doexpandelem; 
                 new IsguiWorker(false) {
                   public void launch() {
                     Rectangle bds = treeView.getPathBounds(tp);
                     if (bds != null)
                       treeView.superScrollRectToVisible(bds);
                   }
                 }.start();		
               } else {
                 treeView.scrollPathToVisible(doexpandelem);
               }
             }
           }
        }	   
        }
	}

	/**
	 * Position of tvn among the children of the parent field, not of tvn's own parent, so callers
	 * must check that the two match. It returns the child count when tvn is not found.
	 */
	private int getIdx(TreeViewNode tvn) {
		Enumeration children = parent.children();
		int result = 0;
		while (children.hasMoreElements()) {
			TreeViewNode child = (TreeViewNode) children.nextElement();
			if (child == tvn) {
				return result;
			} else {
				result++;
			}
		}
		return result;
	}

	/**
	 * First child whose text is not less than value by String.compareTo, which is case-sensitive.
	 * For example, with "Apple" and "Cherry" the value "Banana" gives 1, and "apple" sorts after
	 * both.
	 */
	private int getIdx(String value) {
		Enumeration children = parent.children();
		int result = 0;
		while (children.hasMoreElements()) {
			TreeViewNode child = (TreeViewNode) children.nextElement();
			if (child.getText().compareTo(value) >= 0) {
				return result;
			} else {
				result++;
			}
		}
		return result;
	}

	/**
	 * First row whose top is at or below the vertical scroll value, so a partly hidden row is
	 * skipped. With 17-pixel rows starting at 0 and a scroll of 20, rows 0 and 1 are passed and
	 * row 2 is returned.
	 */
	private TreeViewNode getFirstVisible() {
		PicobolScrollPane sp = (PicobolScrollPane) guiComponent;
		int rowCount = treeView.getRowCount();
		int vScroll = sp.getVerticalScrollBar().getValue();
		for (int i = 0; i < rowCount; i++) {
			java.awt.Rectangle r = treeView.getRowBounds(i);
			if (r.y >= vScroll) {
				return (TreeViewNode) treeView.getPathForRow(i)
						.getLastPathComponent();
			}
		}
		return null;
	}

	/**
	 * Walks the model rather than the rows. It takes the previous sibling and descends to the last
	 * child while the node's own expanded flag is set. With no previous sibling it returns the
	 * parent, or null at the top level.
	 */
	private TreeViewNode getPreviousVisible() {
		TreeViewNode result = (TreeViewNode) item.getPreviousSibling();
		if (result == null) {
			result = (TreeViewNode) item.getParent();
			return result != root ? result : null;
		}
		while (result.isExpanded()) {
			result = (TreeViewNode) result.getLastChild();
		}
		return result;
	}

	/**
	 * Uses the row after the current item's row. When the item is not visible, getRowForPath gives
	 * -1, so row 0's node is returned, and past the last row the result is null.
	 */
	private TreeViewNode getNextVisible() {
		int row = treeView.getRowForPath(new TreePath(this.item.getPath()));
		TreePath nextPath = treeView.getPathForRow(row + 1);
		if (nextPath == null) {
			return null;
		} else {
			return (TreeViewNode) nextPath.getLastPathComponent();
		}
	}

	private void add(final TreeViewNode par, final TreeViewNode node) {
		int idx = par.getChildCount();
		insert(par, node, idx);
	}

	/**
	 * An index outside 0 to child count is ignored silently. nChilds is captured before the worker
	 * so the choice between add and insert matches the range check, and the model is told about
	 * that single index.
	 */
	private void insert(final TreeViewNode par, final TreeViewNode node,
			final int idx) {
		final int nChilds = par.getChildCount();
		if (idx < 0 || idx > nChilds) {
			return;
		}
		new IsguiWorker(true) {
			public void launch() {
				if (idx == nChilds) {
					par.add(node);
				} else {
					par.insert(node, idx);
				}
				treeModel.nodesWereInserted(par, new int[] { idx });
			}
		}.start();
	}

	/**
	 * Unlike insert, this detaches the node at once on the calling thread. It reports the old
	 * index to the model, and does nothing when the node is not a child of par.
	 */
	private void remove(final TreeViewNode par, final TreeViewNode node) {
		int idx = par.getIndex(node);
		if (idx == -1) {
			return;
		}
		try {
            par.remove(node);
        } catch(IllegalArgumentException e) {
        }
		treeModel.nodesWereRemoved(par, new int[] { idx },
				new TreeNode[] { node });
	}

	/**
	 * Excluded events are always pushed. Others go out when the gate is open or no accept is
	 * active, and each such push closes the gate until a reply reopens it.
	 */
	private synchronized void intPushEvent(CobolEventCouple cc, int evtid) {
		if (isExcludedEvent(evtid))
	        pushEvent(cc);
        else if (pushEventEnabled || !getActiveAccept()) {
            pushEvent(cc);
            pushEventEnabled = false;
        }
    }

    private synchronized void setPushEventEnabled(boolean b) {
        pushEventEnabled = b;
    }
    
    /**
     * Assumes a remembered selection exists, since the reported node is taken from
     * lastSelectedPath rather than from the event.
     */
    public void cancelEditing(TreeViewEvent e) {
		TreePath path = lastSelectedPath;
		TreeViewNode node = (TreeViewNode)path.getLastPathComponent();
		CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 
															0, 
															16394,
															(short)0, 
															node.getId(),false,false, true));
		pushEvent(cc);
	}

	/**
	 * Removes only the descendants' ids, recursively. The caller removes the node's own id.
	 */
	private void removeDescendantIds(TreeViewNode node) {
		Enumeration en = node.children();
		while (en.hasMoreElements()) {
			TreeViewNode child = (TreeViewNode) en.nextElement();
			treeViewNodes.remove(new Integer(child.getId()));
			removeDescendantIds(child);
		}
	}

	/**
	 * Does nothing when no selection is remembered. It reports the selected node's id so the
	 * program can move focus past the tree.
	 */
	private void outNext() {
        TreePath path = lastSelectedPath;
        if (path == null) {
            return;
        }
        TreeViewNode node = (TreeViewNode)path.getLastPathComponent();
        CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 
															0, 
															16442,
															(short)0, 
															node.getId(),false,false, false));
		pushEvent(cc);
	}

	private void outPrevious() {
        TreePath path = lastSelectedPath;
        if (path == null) {
            return;
        }
        TreeViewNode node = (TreeViewNode)path.getLastPathComponent();
        CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 
															0, 
															16441, 
															(short)0, 
															node.getId(),false,false, false));
		pushEvent(cc);
	}

	/**
	 * Only stores the event and asks the program. The editor itself is opened by the reply handled
	 * in handleResponse.
	 */
	public void startEditing(TreeViewEvent e) {
        if (lastSelectedPath != null) {
		lastEditEvent = e;
        TreePath path = lastSelectedPath;
		TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
		CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 
																		0, 
																		16392, 
																		(short)0, 
																		node.getId(),false,false, true));
		pushEvent(cc);
		}
	}

	public void stopEditing(TreeViewEvent e) {
		lastEditEvent = e;
        TreePath path = lastSelectedPath;
		TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(7, 
                                                                         0, 
                                                                         16393,
                                                                         (short)0, 
                                                                         node.getId(),false,false, true));
        pushEvent(cc);

	}

	/**
	 * Every user collapse is vetoed and reported. When the selection lies inside the collapsing
	 * branch, it moves to the collapsing node with the gate briefly opened so that selection event
	 * also goes out, then the saved gate state is restored.
	 */
	public void treeWillCollapse(TreeExpansionEvent event)
			throws ExpandVetoException {
		if (notifyExpDisabled) {
			notifyExpDisabled = false;
			return;
		}
		TreePath pathToCollapse = event.getPath();
		TreeViewNode node = (TreeViewNode) pathToCollapse
				.getLastPathComponent();
		CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 
															0, 
															16413, 
															(short)1, 
															node.getId(),false,false,  true));
		intPushEvent(cc, 16413);
		TreePath tp = treeView.getSelectionPath();
		if (tp != null && pathToCollapse.isDescendant(tp)) {
			boolean saveactive = pushEventEnabled;
			setPushEventEnabled(true);
			treeView.setSelectionPath(pathToCollapse);
			setPushEventEnabled(saveactive);
		}
		throw new ExpandVetoException(event);
	}

	/**
	 * Every user expansion is vetoed and reported through the gate. The tree expands only when the
	 * program's reply arrives, with notifyExpDisabled letting that one call through.
	 */
	public void treeWillExpand(TreeExpansionEvent event)
			throws ExpandVetoException {
		if (notifyExpDisabled) {
			notifyExpDisabled = false;
			return;
		}
		TreePath pathToExpand = event.getPath();
		TreeViewNode node = (TreeViewNode) pathToExpand.getLastPathComponent();
		CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(7, 
															0, 
															16413, 
															(short)2, 
															node.getId(),false,false, true));
		intPushEvent(cc, 16413);
		throw new ExpandVetoException(event);
	}

	/**
	 * Reuses keyPressed so the leaf check and outNext handling stay in one place.
	 */
	public void rightArrowPressedOnLeaf(TreeViewEvent e) {
        keyPressed(e.getKeyEvent());
    }

	/**
	 * Programmatic changes carry cause 0 and are always pushed. User changes carry the tree's
	 * recorded cause and go through the gate. isProgramEvt is reset here so it covers exactly one
	 * change.
	 */
	public void valueWillChange(TreeViewEvent event) {		
        short ed1 = 0;
		if (isProgramEvt) {
			ed1 = 0;
		} else {
			ed1 = treeView.getChangeSelectionCause();
		}
		isProgramEvt = false;
		TreePath pathToSelect = event.getPath();
		TreeViewNode node = (TreeViewNode) pathToSelect.getLastPathComponent();
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(7, 
																	0, 
																	16411, 
																	ed1, 
																	node.getId(),false,false, true));
		if (ed1 == 0) {
			pushEvent(cc);
		} else {
			intPushEvent(cc, 16411);
		}
	}

	public boolean isInputField() {
		return true;
	}

	public String getType() {
		return "treeview";
	}

	/**
	 * Converts to coordinates relative to the visible area. For example, a click at (120, 300)
	 * with a vertical scroll of 200 maps to (120, 100).
	 */
	public Point getReferencedPopupLocation(MouseEvent event) {
		return new Point(event.getX() - XPos, event.getY() - YPos);
	}

    /**
     * Depth-first and stopping at collapsed nodes, so it lists expanded paths in pre-order, with
     * parents before their children, and leaves out the root path. Re-expanding in that order
     * opens each parent first.
     */
    private void getAllExpandedPaths(PicobolTreeView tree, TreePath parent, TreePath rootp, Vector list) {
        if (!tree.isExpanded(parent))
            return;
        if (parent != rootp)
            list.add(parent);        
        TreeNode node = (TreeNode)parent.getLastPathComponent();
        if (node == null || node.getChildCount() < 0)
            return;
        Enumeration e = node.children();
        while (e.hasMoreElements()) {
            TreeNode n = (TreeNode) e.nextElement();
            TreePath path = parent.pathByAddingChild(n);
            getAllExpandedPaths(tree, path, rootp, list);
        }
    }       
	
	/**
	 * Before initialize the name is only stored, and initialize then applies it to the tree.
	 */
	public void setName(String s){ 
		if (treeView != null)
			treeView.setName(s);
		else
			name = s;
	}		

}
