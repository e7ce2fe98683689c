/*
 * Wraps a PicobolEntryField Swing component and drives it from numeric property keys and style bit
 * masks, keeping every setting in fields until initialize() builds the component and then pushing
 * later changes straight to it. Typed text flows through one text listener that may refresh a
 * filtered proposal popup, send a notify-change event (directly or through a one-shot debounce
 * timer) or auto-advance once the implied decimals are filled. Leaving the field is gated by
 * check(), which tests numeric range, required input or a regular expression and shows an error
 * dialog on failure. Cursor and selection positions are kept as 1-based offsets and row/column
 * pairs, recomputed from the caret by a listener that is muted through caretListenerEnabled
 * whenever the code moves the caret itself. Focus colors, read-only and disabled colors and the
 * placeholder color are read from client properties and follow their change events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.spellchecker.SpellChecker;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Remote-side entry field control; most public methods can run before or after initialize(), so
 * each one null-checks guiComponent and, when it is absent, only stores the value for initialize()
 * to apply later.
 */
public class RemoteEntryField extends RemoteBaseGUIControl {

	/**
	 * Pixels added around the text area: getGUIControlWidth records the width inset and
	 * getGUIControlHeight the height inset, and setSize subtracts them again when it derives
	 * maxText.
	 */
	private static final int DEFAULT_WIDTH_INSETS = 10;
	private static final int DEFAULT_HEIGHT_INSETS = 6;
	private static final int DEFAULT_SCROLLBAR_INSETS = 3;
	/**
	 * Passed to setHorizontalAlignment when no alignment style is active; setStyle uses 0 and 4
	 * for the other two alignment bits.
	 */
	private static final int DEFAULT_ALIGNMENT = 2;
	
	/**
	 * Values of textOrientation, mapped to ComponentOrientation in initialize() and in setProp key
	 * 304.
	 */
	public static final int ORIENTATION_NONE = 0;
    public static final int ORIENTATION_LEFT_TO_RIGHT = 1;
    public static final int ORIENTATION_RIGHT_TO_LEFT = 2;

	/**
	 * Orders proposals case-insensitively when addProposal inserts into the sorted list.
	 */
	private static Comparator<String> ignoreCaseComparator = new Comparator<String>() {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	};

	private boolean noWrap;
	/**
	 * Set by the 0x20 style bit and also by getGUIControlHeight for any height of 2 rows or more;
	 * selects the multi-row component in initialize().
	 */
	private boolean multiline;
	private boolean isNumeric;
	/**
	 * Number of implied decimal digits; when above 0, check() pads the text with zeros, the text
	 * listener auto-advances once that many decimals are typed, and proposals are disabled.
	 */
	private int autoDecimal;
	
	private boolean autoTermination;
	private boolean notifyChange;
	private boolean lower;
	private boolean upper;
	private boolean useReturn;
	private boolean useTab;
	private boolean readOnly;
	private boolean secure;
	private boolean noautosel;
	private boolean spinner;
	private boolean autoSpin;
	private boolean boxed;
	private boolean noBox;
	private boolean _3d;
	private boolean required;
	
	/**
	 * When true together with multiline, getValue rebuilds the text line by line and puts a '\n'
	 * at every wrapped line end.
	 */
	private boolean valueMultiple;
	private PicobolTextListener textListener;

	/**
	 * One-shot timer that debounces notify-change events: each text change stores its detail in
	 * ed1 and restarts the timer, so only the last detail is sent once typing pauses for the
	 * configured delay.
	 */
	private class NotifyChangeTimer extends Timer
	implements ActionListener {		
		short ed1;

		public NotifyChangeTimer(int delay) {			
			super(delay, null);
			
			setRepeats(false);
			addActionListener(this);
		}
		public void actionPerformed(ActionEvent e) {
			sendNtfChangeEvent(ed1);
		}

		/**
		 * Synchronized so the detail written from the text listener is the one the timer callback
		 * reads.
		 */
		synchronized void setEd1(short ed1) {
			this.ed1 = ed1;
		} 
	}

	/**
	 * -1 means no limit has been set; setRowsCols and setSize derive one only in that state,
	 * getProp reports it as 0 and initialize() passes 0 to the component.
	 */
	protected int maxText = -1;
	private int maxLines;
	
	/**
	 * 1-based caret offset; 0 is treated as 1 by setCursorPos and -1 means select all. Row and
	 * column are also 1-based, and a positive row or column makes loadcursor prefer them over the
	 * offset.
	 */
	private int cursorPos;
	private int cursorRowPos;
	private int cursorColPos;
	/**
	 * Selection-start offset, row and column, recomputed by updateSelectionStartProps only when
	 * one of those properties is queried.
	 */
	private int selStart;
	private int selStartRow;
	private int selStartCol;
	private int textOrientation = ORIENTATION_NONE;
	/**
	 * Last text written through setProp key 216; it replaces the current selection.
	 */
	private String selectionText = "";
	
	private float rows;
	private float cols;

	private boolean hasVScrollbar;
	
	private String textValue = "";
		
	private int action;
	private int alignment = DEFAULT_ALIGNMENT;
	
	private int maxValue;
	private int minValue;
	private String formatString;		
	private char fillChar = ' ';
	private int formatType;
	
	/**
	 * Insets recorded while computing the control size; setSize subtracts them to find how many
	 * characters fit.
	 */
	protected int widthInset; 
	protected int heightInset; 
	
	private String placeholder;
	private Color placeholderColor;

	private int bitmapNumber;
	private int bitmapRollover;
	private int bitmapTrailingRollover;
	private int bitmapTrailing;
	private int bitmapDisabled;
	private int bitmapTrailingDisabled;

	private int bitmapWidth;
	private int bitmapHeight;

	private String bitmapHint;
	private String bitmapTrailingHint;
	
	private Image image;

	/**
	 * Proposal strings in display order; kept sorted unless proposalsUnsorted is set or
	 * proposalIndex forces a position.
	 */
	private Vector proposals = new Vector();
	/**
	 * 1-based position used both to insert new proposals and to read one back through getProp key
	 * 266; 0 means no position.
	 */
	private int proposalIndex;
	private int visibleProposalCount = 5; // default
	private boolean proposalsUnsorted;
	private JPopupMenu proposalPopup;
	private JList proposalList;
	/**
	 * Minimum typed length before any proposal can match; only values above 1 take effect in
	 * showProposalPopup.
	 */
	private int proposalAfterDigits;
	/**
	 * Text the user typed before arrowing through proposals; restored when the selection moves
	 * past either end of the list.
	 */
	private String currText;
	private DefaultListModel matchingProposals;
	
	/**
	 * Shows the proposal popup 500 ms after the last edit by default; setProp key 272 changes the
	 * delay.
	 */
	private Timer proposalTimer;
	private NotifyChangeTimer notifyChangeTimer;
	private PropertyChangeListener pcListener;

	/**
	 * Palette indexes applied while the field has focus; -1 turns that channel off, and restoreBF
	 * only touches channels that are not -1.
	 */
	private int configBcolor = -1;
	private int configFcolor = -1;
	private String disabledFieldColor;
	private String readOnlyFieldColor;
	/**
	 * When true, boxed style uses the component's own default border instead of a dark gray line,
	 * unless a border color was set.
	 */
	private boolean useDefaultBorderWithBoxedStyle;
	
	/**
	 * Component colors captured in initialize() before any styling, used by restoreBF when no
	 * explicit color was set.
	 */
	private Color defaultBackground;
	private Color defaultForeground;

	private String validationRegexp;
	/**
	 * Bit flags for regular-expression validation: 1 makes the match case-insensitive, 2 trims
	 * leading and 4 trims trailing characters before matching.
	 */
	private int validationOpts;
	private String validationErrmsg;

	/**
	 * Whether an explicit background or foreground exists; when set, the read-only and disabled
	 * colors for that channel are passed as null unless the color setting asks to apply always.
	 */
	private boolean backgroundSet;
	private boolean foregroundSet;
	
	/**
	 * When non-empty, getValue replaces each '\n' or "\r\n" with this string.
	 */
	private String lineSeparator;

	private Color borderColor;
	private ColorCmp borderColorCmp;
	/**
	 * Palette index of the border color, or -1 when the color was given as RGB.
	 */
	private int borderColorIdx;
	private String spellChecking;

	private boolean readOnlyCursor;
	
	private ChangeListener caretListener;
	/**
	 * Cleared around every caret move the code makes itself so the caret listener does not
	 * overwrite the cursor properties being applied.
	 */
	private boolean caretListenerEnabled = true;
	
	public RemoteEntryField(GuiFactoryImpl gf) {
		super(gf);
        // One-shot timer: restart() in the text listener postpones the popup until typing pauses.
        proposalTimer = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showProposalPopup(((EntryField)guiComponent).getText());
            }
        });
        proposalTimer.setRepeats(false);
		// The general focus color key is read first and the entry-field key only when the first is
		// missing.
		configBcolor = gf.getCsProperty().get("veltera.gui.curr_bcolor", -1);
		if(configBcolor == -1){
			configBcolor = gf.getCsProperty().get("veltera.gui.curr_ef_bcolor", -1);
		}
		configFcolor = gf.getCsProperty().get("veltera.gui.curr_fcolor", -1);
		if(configFcolor == -1){
			configFcolor = gf.getCsProperty().get("veltera.gui.curr_ef_fcolor", -1);
		}
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
		disabledFieldColor = gf.getCsProperty().get("veltera.gui.disabled_field_color", null);
		readOnlyFieldColor = gf.getCsProperty().get("veltera.gui.entryfield.read_only_color", null);
		lineSeparator = gf.getCsProperty().get("veltera.gui.ef_lineseparator", null);
		readOnlyCursor = gf.getCsProperty().get("veltera.gui.entryfield.read_only_cursor_arrow", false);
		setPlaceholderColor();
		// Keeps the cached settings in step with client properties; the focus colors are only
		// stored here and take effect on the next setconfigBF, while the read-only, disabled,
		// placeholder and spell-checking settings are applied to the component at once when it
		// exists.
		gf.getCsProperty().addPropertyChangeListener(
			pcListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (gf != null) {
						String key = evt.getPropertyName();
						// Both focus color keys write the same field, so whichever of them changed
						// last wins.
						if (key.equals("veltera.gui.curr_ef_bcolor")) {
							configBcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.curr_ef_fcolor")) {
							configFcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.curr_bcolor")) {
							configBcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.curr_fcolor")) {
							configFcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.disabled_field_color")) {
							setDisabledFieldColor(gf.getCsProperty().get(key, null));
						} else if (key.equals("veltera.gui.entryfield.read_only_color")) {
							setReadOnlyFieldColor(gf.getCsProperty().get(key, null));
						} else if (key.equals("veltera.gui.placeholder_color")) {
							setPlaceholderColor();
						} else if (key.equals("veltera.gui.entryfield.spell_checking_delay")
								&& guiComponent != null) {
							((PicobolEntryField) guiComponent).setSpellCheckingDelay(gf
									.getCsProperty().get(
											"veltera.gui.entryfield.spell_checking_delay",
											500));
						}
					}
				}
			});
	}
	
	/**
	 * Parses the placeholder color property as a palette number; a missing or non-numeric property
	 * makes parseInt throw and leaves placeholderColor null, which is then passed on to the
	 * component as well.
	 */
	private void setPlaceholderColor() {
		try {
			int colorNum = Integer.parseInt(gf.getCsProperty().get(
					"veltera.gui.placeholder_color", (String)null));
			placeholderColor = getForegroundColor(colorNum, false);
		} catch (Exception e) {
			placeholderColor = null;
		} 
		if (guiComponent != null) {
			((PicobolEntryField) guiComponent)
					.setPlaceholderColor(placeholderColor);
		}
	}

	/**
	 * Stores the disabled-field color setting and, once a component exists, applies its background
	 * and foreground separately; for a channel with an explicit color, null is passed instead
	 * unless getFieldColors reports that the setting applies always.
	 */
	private void setDisabledFieldColor(String value) {
		disabledFieldColor = value;
		if (guiComponent != null) {
			boolean[] applyAlways = new boolean[1];
			Color[] fieldColors = getFieldColors(disabledFieldColor, applyAlways);
			
			EntryField ef = (EntryField) guiComponent;
			if (!applyAlways[0] && backgroundSet) {
				ef.setDisabledBackground(null);
			} else {
				ef.setDisabledBackground(fieldColors[0]);
			}
			if (!applyAlways[0] && foregroundSet) {
				ef.setDisabledForeground(null);
			} else {				
				ef.setDisabledForeground(fieldColors[1]);
			}
		}
	}
	
	/**
	 * Same rule as setDisabledFieldColor, applied to the read-only colors.
	 */
	private void setReadOnlyFieldColor(String value) {
		readOnlyFieldColor = value;
		if (guiComponent != null) {
			boolean[] applyAlways = new boolean[1];
			Color[] fieldColors = getFieldColors(readOnlyFieldColor, applyAlways);
			
			EntryField ef = (EntryField) guiComponent;
			if (!applyAlways[0] && backgroundSet) {
				ef.setReadOnlyBackground(null);
			} else {
				ef.setReadOnlyBackground(fieldColors[0]);
			}
			if (!applyAlways[0] && foregroundSet) {
				ef.setReadOnlyForeground(null);
			} else {
				ef.setReadOnlyForeground(fieldColors[1]);
			}
		}
	}
	
    /**
     * Returning early keeps a key away from the base class handling and leaves it to the text
     * component; a break passes it on to super.keyPressed.
     */
    public void keyPressed(KeyEvent e) {
    	
		// Any key stops the owning window's timer, even keys the field keeps for itself.
		if(parentWindow != null){
			((RemoteDisplayWindow)parentWindow).stopTimer();
		}
	
    	switch(e.getKeyCode()) {

		// Return through input field
    	case KeyEvent.VK_ENTER:
    		// With the popup open, Enter only closes it and then falls through into the Tab case
    		// on purpose: with useTab set it stops there, otherwise Enter goes on to the base
    		// class.
    		if (proposalPopup != null && proposalPopup.isVisible()) {
    			proposalPopup.setVisible(false);
    			// continues with the tab handling
    		} else if(multiline && useReturn) {
				return;
    		} else {
    			break;
    		}

    		// Tab through input field
    	case KeyEvent.VK_TAB:	
    		if (useTab) {
    			return;
    		}
    		break;
 
		// PgDown or PgUp through multi-line input field
		// (Always through single line input field)
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_PAGE_UP:
			if(multiline) return;
			break;

		case KeyEvent.VK_C:
		case KeyEvent.VK_V:
		case KeyEvent.VK_Y:
		case KeyEvent.VK_X:
		case KeyEvent.VK_Z:
			// Ctrl with C, V, Y, X or Z stays with the text component for clipboard and undo work.
			if (e.isControlDown()) {
				return;
			}
			break;

		case KeyEvent.VK_UP:
		    // With proposals available, Up and Down move through an open popup or open one for the
		    // current text, and are never passed on.
		    if (allowProposals()) {
			    if (proposalPopup != null && proposalPopup.isVisible()) {
					selectItemUp();
                } else {
                    showProposalPopup(((EntryField)guiComponent).getText());
                }
                return;
			}
			if(multiline) return;
			break;

		case KeyEvent.VK_DOWN:
		    if (allowProposals()) {
		        if (proposalPopup != null && proposalPopup.isVisible()) {
					selectItemDown();
                } else {
                    showProposalPopup(((EntryField)guiComponent).getText());
                }
                return;
			}
			if(multiline) return;
			break;

		// Editing and caret keys always stay with the text component.
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_DELETE:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END:
			return;
		}
		super.keyPressed(e);
	}
	
	/**
	 * Lets focus leave when the opposite control acts on its own or when check() passes; because
	 * of the short-circuit, check() is skipped entirely for such a control. The focus colors are
	 * reset unless focus stays on this field.
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite, MouseEvent me,
			RemoteRecordAccept rra) {
		// Hook to disallow focus lost on invalid input.
		if ( (opposite != null && opposite.isSelfAct()) || (check(opposite)) ) {
			if (opposite != this) {
				restoreBF();
			}
			return true;
		}
		return false;
	}

	/**
	 * Validates the text before focus may leave: numeric fields test the range and pad implied
	 * decimals, other fields test required input and the regular expression. Each failure tells
	 * the opposite control to skip its next event, shows a modal error dialog and returns false.
	 */
	private boolean check(RemoteBaseGUIControl opposite){
    PicobolEntryField tf =(PicobolEntryField) guiComponent;
    // Skip verification if there is no component
    if(tf == null){
    	return true;
    }
    String errorMessage = null;
    String text = tf.getText();
    if (isNumeric) { 
    	// Entry field is numeric
        if (minValue !=0 || maxValue != 0) {
        	double n=0;
        	try{ 
        		// A comma is read as the decimal mark, so "3,5" parses as 3.5; text that does not
        		// parse leaves n at 0, so with a range of 1 to 10 the text "abc" fails.
        		n = Double.parseDouble(text.replace(',', '.')); 
        	} 
        	catch (NumberFormatException e) { /* Text was not a number */ }
        	if(n < minValue || n > maxValue){
        		errorMessage = Factory.getSysMsg("ef_out_of_range_msg_part1") + " " + minValue;
        		errorMessage += " " + Factory.getSysMsg("ef_out_of_range_msg_part2") + " " + maxValue;
        		
        		if (opposite != null) {
        			opposite.skipNextEvent();
        		}                
        		JOptionPane.showMessageDialog(null, errorMessage, Factory.getSysMsg("ef_error_msg_title"), JOptionPane.ERROR_MESSAGE);
        		return false;
        	}
        }
        // Pads the text to autoDecimal digits: with autoDecimal 2, "12.5" has idx 2 and diff
        // 4-1-2-2 = -1 so one zero is added giving "12.50", and "12" with no mark becomes "12.00";
        // longer decimals are left as they are.
        if (autoDecimal > 0) {
			int idx = text.indexOf('.');
			if (idx == -1) {
				idx = text.indexOf(',');
			}
			if (idx > -1) {
				int diff = text.length() - 1 - idx - autoDecimal;
				if (diff < 0) {
					tf.setAllText(text + ScreenUtility.getAll('0', -diff));
				}
			} else {
				tf.setAllText(text + "." + ScreenUtility.getAll('0', autoDecimal));
			}
        }
    } else { 
    	// Entry field is alphanumeric
        if (required && tf.getText().length() == 0){
    		errorMessage = Factory.getSysMsg("ef_input_required_msg");
    		if (opposite != null) {
    			opposite.skipNextEvent();
    		}                
    		JOptionPane.showMessageDialog(null, errorMessage, Factory.getSysMsg("ef_error_msg_title"), JOptionPane.ERROR_MESSAGE);
    		return false;
    	}
    	if (validationRegexp != null) {
			String txt = tf.getText();	    		
			int flags = 0;
			if ((validationOpts & 1) == 1) {
				flags = Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE;
			}
			if ((validationOpts & 2) == 2) {
				txt = Factory.leftTrim(txt);
			}	    		
			if ((validationOpts & 4) == 4) {
				txt = Factory.rightTrim(txt);
			}	    		
			// matches() must cover the whole text, so a pattern without anchors still has to match
			// every character.
			if (!Pattern.compile(validationRegexp, flags).matcher(txt).matches()) {			
				if (validationErrmsg != null) {
					errorMessage = validationErrmsg;
				} else {
					errorMessage = Factory.getSysMsg("ef_invalid_input");
				}
				if (opposite != null) {
					opposite.skipNextEvent();
				}
				JOptionPane.showMessageDialog(null, errorMessage, Factory.getSysMsg("ef_error_msg_title"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
    }
    return true;
	}
	
	/**
	 * Default size in character cells: 8 columns by 1 row.
	 */
	public float getDefaultWidth(){
	    return 8;
	}
	
	public float getDefaultHeight(){
		return 1;
	}
    
	/**
	 * A goto focus applies the configured focus colors; otherwise the text is selected when
	 * auto-select is on (or the cursor property is -1) and focus does not come back to the same
	 * field.
	 */
	public void focusGained(CobolFocusEvent cfe) {
    	RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (cfe.isGoto()) {
			setconfigBF();
		}

        // set the selection on the text
		if(!cfe.isGoto() && rdw != null && guiComponent != null && (!noautosel || cursorPos == -1) && rdw.getPreviousFocusOwner() != this) {
	        new SwingWorker(false) {
	            public void launch() {
					// The caret listener is muted so selectAll does not overwrite the stored
					// cursor properties.
					boolean b = caretListenerEnabled;
					caretListenerEnabled = false;
	                ((PicobolEntryField)guiComponent).selectAll();
					caretListenerEnabled = b;
	            }
	        }.start();
		}

		super.focusGained(cfe);
    }
        
	/**
	 * Resets the focus colors, then clears any selection when focus has really moved to another
	 * control, muting the caret listener around select(0, 0).
	 */
	public void focusLost(CobolFocusEvent cfe) {
		restoreBF();
		
		if(!cfe.isGoto() && guiComponent != null && parentWindow != null && ((RemoteDisplayWindow) parentWindow).getFocusOwner() != this){
			final PicobolEntryField ef = (PicobolEntryField) guiComponent;
			new IsguiWorker(false) {
				public void launch() {
					if (ef.getSelectedText().length() > 0) {
						boolean b = caretListenerEnabled;
						caretListenerEnabled = false;
						ef.select(0, 0);
						caretListenerEnabled = b;
					}
				}
			}.start();
		}

		super.focusLost(cfe);
	}
	
	/**
	 * Reapplies the focus colors only for a fresh focus, not when focus is restored.
	 */
	protected void intFocusGained(boolean restore) {
		if (!restore) {
			setconfigBF();
		}
	}
	
	public void displayProp() {}
	
	/**
	 * Height in pixels for h text rows: for a font height of 16, h = 3, boxed with a scroll bar,
	 * 48 + 6 + 3 = 57 and heightInset ends at 9. Any h of 2 or more also switches the field to
	 * multi-line.
	 */
	public int getGUIControlHeight(float h){	
		int result = (int)(font.getHeight() * h);
		if (!noBox) {
			heightInset = DEFAULT_HEIGHT_INSETS;
			result += heightInset;
		}
		if (hasVScrollbar) {
			heightInset += DEFAULT_SCROLLBAR_INSETS;
			result += DEFAULT_SCROLLBAR_INSETS;	
		}
		if(h >= 2)multiline = true;
		return result;
	}
	
	/**
	 * Width in pixels for width characters plus insets: for a font width of 8 and width 10, 80 +
	 * 10 = 90, plus 15 each for a scroll bar or spinner.
	 */
	public int getGUIControlWidth(float width) { 
		int result = 0; 
		result = (int)(font.getWidth() * width); 
		widthInset = DEFAULT_WIDTH_INSETS;
		result += widthInset; 
		if (hasVScrollbar) {
			result += 15; 
		}
		if (spinner) {
			result += 15; 		
		}
		return result; 
	}

	/**
	 * Reports a property by numeric key as a string; keys not handled here go to the base class.
	 */
	public String getProp(int key)  
	{
		PicobolEntryField tc = (PicobolEntryField) guiComponent;
		switch(key) {
	    
		case 8:
			return ""+bitmapDisabled;
	    case 12:
			return ""+bitmapNumber;
		case 14:
			return ""+bitmapRollover;
		case 54:
			return ""+cursorColPos;
		case 59:
			return ""+cursorPos;
		case 60:
			return ""+cursorRowPos;
		case 96:
			return formatString;
		case 147:
		    // An unset limit of -1 is reported as 0.
		    return ""+(maxText == -1 ? 0 : maxText);
		case 213:
			// Selection start values are computed on demand because the caret listener only tracks
			// the caret.
			updateSelectionStartProps();
			return ""+selStartCol;
		case 214:
			updateSelectionStartProps();
			return ""+selStart;
		case 215:
			updateSelectionStartProps();
			return ""+selStartRow;
		case 216:
			return tc.getSelectedText();
		case 266:
			// proposalIndex is 1-based, so index 1 returns the first proposal; 0 or a value beyond
			// the list gives an empty string.
			if (proposalIndex > 0 && proposalIndex <= proposals.size()) {
                return proposals.elementAt(proposalIndex - 1).toString();
            } else {
	            return "";
            }
		case 269:
		    return ""+proposalIndex;
		case 271:
		    return ""+visibleProposalCount;
		case 272:
		    return ""+proposalTimer.getInitialDelay();
		case 299:
		    return validationErrmsg;
        case 300: 
            return validationRegexp;
        case 301: 
            return ""+validationOpts;
        case 304:
		    return ""+textOrientation;
		case 323:
		    return ""+proposalAfterDigits;
		case 324:
			return placeholder;
		case 325:
			// Returns the palette index when the border color was set by index, otherwise the
			// ColorCmp foreground value; null when no border color was set.
			if (borderColorCmp != null) {
			    return Integer.toString(borderColorIdx >= 0 ?
					borderColorIdx : borderColorCmp.getForeground());
			} else {
			    return null;
			}
		case 358:
			return ""+bitmapTrailing;
		case 359:
			return ""+bitmapTrailingDisabled;
		case 360:
			return spellChecking;
		case 362:
			return bitmapHint;
		case 363:
			return bitmapTrailingHint;
		case 364:
			return ""+bitmapTrailingRollover;
		case 366:
			// 0 means change events are not delayed.
			return notifyChangeTimer != null ? 
					Integer.toString(notifyChangeTimer.getInitialDelay()) :
					"0";
		default:
			return super.getProp(key);
		}
	}

	public String getTitle() {return null;}

	/**
	 * Returns the field text, rebuilt with a line break at every visual line end when
	 * valueMultiple is set; the result is read from txt[0] right after start(), so this path
	 * depends on launch() having already run by then.
	 */
	public String getValue() {
		if (guiComponent == null) {
			return "";
		}
		final PicobolEntryField ef = (PicobolEntryField) guiComponent;
		final String[] txt = new String[1];
		new SwingWorker(true) {
		    public void launch()  {
				String text = getText();
				if(multiline && valueMultiple && text.length() > 0){
					// Each offset pair is a start and an inclusive end, so text "abcdef" wrapped
					// as {0,2},{3,5} becomes "abc\ndef"; no '\n' is added after a line that
					// already ends in one or after the last line.
					int offs[][] = ef.getLineOffsets();
					StringBuffer buf = new StringBuffer();
					for(int i = 0; i < offs.length; i++){
						if(offs[i][0] < text.length()) {
							buf.append(text.substring(offs[i][0], Math.min(text.length(), offs[i][1] + 1)));
							if (buf.charAt(buf.length() - 1) != '\n' && i < offs.length - 1) {
								buf.append('\n');
							}
						}
					}
					text = buf.toString();
				}
				txt[0] = text;
			}
		}.start(); 
		if (lineSeparator != null && lineSeparator.length() > 0) {
			return txt[0].replaceAll("(\r)?\n", lineSeparator);
		}
		return txt[0];
	}

	private String getText(){
		if(guiComponent == null){
			return "";
		}
		return ((PicobolEntryField)guiComponent).getText();
	}
	
	/**
	 * Builds the component once; a second call returns at once. The variant is chosen in this
	 * order: multi-line, spinner, format mask, secure, plain.
	 */
	public void initialize() {
		if(guiComponent != null) return;
		// The stored value is right-trimmed here and applied through setValue only after
		// intInitialize has run.
		String v = ScreenUtility.rightTrim(textValue);		
				PicobolEntryField tf;
				if (multiline) { // If entryField has more than 1 row
                    guiComponent = new PicobolEntryField(gf, v, (int) rows, (int) cols);
					tf = (PicobolEntryField) guiComponent;
					if (hasVScrollbar) {
						tf.addVerticalScrollBar();
					}
				} else {
					if (spinner) {
						 guiComponent = new PicobolEntryField(gf, autoSpin);
					} else if (formatString != null) {
						 guiComponent = new PicobolEntryField(gf, formatType, formatString, fillChar);
					} else if (secure) {
						 guiComponent = new PicobolEntryField(gf, '*');
					} else {
						 guiComponent = new PicobolEntryField(gf);
					}
					tf = (PicobolEntryField) guiComponent;
					tf.setHorizontalAlignment(alignment);
				}
				
				// Captured before any styling so restoreBF can fall back to them when no explicit
				// color exists.
				defaultBackground = guiComponent.getBackground();
				defaultForeground = guiComponent.getForeground();
				
				switch (textOrientation) {
				case ORIENTATION_LEFT_TO_RIGHT:
					tf.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					break;
				case ORIENTATION_RIGHT_TO_LEFT:
					tf.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					break;
				case ORIENTATION_NONE:
				default:
					break;
				}
				if (popupListener == null) {
					popupListener = new PopupListener(tf);
				}
				guiComponent.addKeyListener(this);		
				tf.setNumeric(isNumeric);

				tf.setMaxText(maxText < 0 ? 0 : maxText);
				tf.setLower(lower || gf.getGuiKdbLower());
				tf.setUpper(upper || gf.getGuiKdbUpper());
				tf.setReadOnly(readOnly, readOnlyCursor);
				tf.setAuto(autoTermination);
				tf.setMaxLines(maxLines);
				tf.setUseTab(useTab);
				tf.setUseReturn(useReturn);
				tf.setPlaceholder(placeholder);
				tf.setPlaceholderColor(placeholderColor);
				tf.setSpellChecking(spellChecking);
				tf.setSpellCheckingDelay(gf.getCsProperty().get("veltera.gui.entryfield.spell_checking_delay", 500));				

				tf.setIconHint(bitmapHint);
				tf.setIconTrailingHint(bitmapTrailingHint);

				if (maxValue !=0 || minValue !=0) {
					tf.setMaxValue(maxValue);
					tf.setMinValue(minValue);
				}
				tf.setNoWrap(noWrap);
				// Border precedence: 3D first, then the global unboxed setting (where only the
				// boxed style draws a box), then noBox, otherwise boxed; isBoxed follows the same
				// order.
				if (_3d) {
					set3DStyle();
				} else if (gf.getFieldsUnboxed()) {
					if (boxed) {
						setBoxedStyle();
					} else {
						setNoboxStyle();
					}
				} else if(noBox) {
					setNoboxStyle();
				} else {
					setBoxedStyle();
				}

				tf.addTextListener(textListener = new PicobolTextListener() {
					public void textChanged(PicobolTextEvent e) {
						// While the popup is open it is rebuilt on every edit; otherwise the timer
						// is restarted so it opens after a pause.
						if (allowProposals()) {
							if (proposalPopup != null && proposalPopup.isVisible()) {
                                showProposalPopup(((EntryField)guiComponent).getText());
                            } else {
								proposalTimer.restart();
                            }
						}
						if (notifyChange) {
							// The event detail is 0-based and is sent 1-based; with a debounce
							// timer only the latest detail survives a burst of edits.
							short ed1 = (short) (e.getDetail() + 1);
							if (notifyChangeTimer != null) {
								notifyChangeTimer.setEd1(ed1);
								notifyChangeTimer.restart();
							} else {
								sendNtfChangeEvent(ed1);
							}
						}
						// Once the implied decimals are filled the field moves on by itself: with
						// autoDecimal 2, "12.34" gives diff 5-1-2-2 = 0 and the standard next key
						// is sent.
						if (autoDecimal > 0) {
							PicobolEntryField ef = (PicobolEntryField) guiComponent;
							String t = ef.getText();
							int idx = t.indexOf('.');
							if (idx == -1) {
								idx = t.indexOf(',');
							}
							if (idx > -1) {
								int diff = t.length() - 1 - idx - autoDecimal;
								if (diff >= 0) {
									intKeyPressed(VirtualKeyboard.getStandardNext(), true, null);
								}
							}
						}
					}
					// Spinner steps are reported as events so the runtime can answer;
					// handleResponse refreshes the displayed value for auto-spin fields.
					public void valueIncrementing(PicobolTextEvent e) {
						CobolEventCouple cc = new CobolEventCouple(RemoteEntryField.this,
								new RemoteRecordAccept(6, 96, 
										16416, false, false, true));
						pushEvent(cc);
						if (spinner) {
							handleMouseClicked();
						}
					}
					public void valueDecrementing(PicobolTextEvent e) {
						CobolEventCouple cc = new CobolEventCouple(RemoteEntryField.this,
								new RemoteRecordAccept(6, 96, 
										16417, false, false, true));
						pushEvent(cc);
						if (spinner) {
							handleMouseClicked();
						}
					}
					public void inputTerminated(PicobolTextEvent e) {						
						intKeyPressed(gf.getRemoteVirtualKeyboard().getAutoTerminated(), true, null);						
					}
					public void inputTerminated(KeyEvent e) {
						intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(e), false, null);
					}
					// The icon detail is sent 1-based, like the change detail.
					public void iconClicked(PicobolTextEvent evt) {
						CobolEventCouple cc = new CobolEventCouple(RemoteEntryField.this,
								new RemoteRecordAccept(7, 96, 
										16400, (short)(evt.getDetail() + 1), 0, 
										false, false, true));
						pushEvent(cc);
					}
					public void iconDoubleClicked(PicobolTextEvent evt) {
						CobolEventCouple cc = new CobolEventCouple(RemoteEntryField.this,
								new RemoteRecordAccept(7, 96, 
										16401, (short)(evt.getDetail() + 1), 0, 
										false, false, true));
						pushEvent(cc);
					}
				});
				// Tracks every caret move made by the user into the cursor properties; code that
				// moves the caret itself mutes this through caretListenerEnabled.
				tf.getTextComponent().getCaret().addChangeListener(caretListener = new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						if(caretListenerEnabled){
							updateCursorProps();
						}
					}
				});

				super.intInitialize();
				if (v.length() > 0) {
					 setValue(v);
				}
				// Colors are applied last, after intInitialize, so they see the final background
				// and foreground state.
				setDisabledFieldColor(disabledFieldColor);
                setReadOnlyFieldColor(readOnlyFieldColor);
	}

	/**
	 * Pushes a notify-change event with the given detail and records this field as the window's
	 * previous focus owner, which keeps focusGained from selecting all and loadcursor from
	 * resetting the caret.
	 */
	private void sendNtfChangeEvent(short ed1) {
		CobolEventCouple cc = new CobolEventCouple(RemoteEntryField.this,
			new RemoteRecordAccept(6, 96,
				4100, ed1, 0, true, true, true));
		if(parentWindow != null){
			((RemoteDisplayWindow)parentWindow).setPreviousFocusOwner(RemoteEntryField.this);
		}
		pushEvent(cc);
	}
	
	public boolean isSelfAct() {
		return false; // has no event notify
	}
	
	/**
	 * Proposals are offered only when at least one exists and the field is a plain, editable,
	 * single-line text entry with none of the listed styles.
	 */
	private boolean allowProposals() {
//	    There-are-proposals 
//		AND single line
//		AND no auto-decimal 
//		AND not-readonly 
//		AND not-password 
//		AND not-spinner 
//		AND not-autospin 
//		AND no-format mask
		return proposals.size() > 0 
		    && !multiline 
		    && autoDecimal == 0
		    && !readOnly  
		    && !secure  
		    && !spinner  
		    && !autoSpin  
		    && formatString == null;
	}
	
	/**
	 * Moves the selection down; the text listener is detached around it so setting the proposal
	 * text does not reopen the popup or send change events. Past the last item the typed text
	 * comes back.
	 */
	private void selectItemDown() {
	    final EntryField ef = (EntryField)guiComponent;
        ef.removeTextListener(textListener);
	    int selIdx = proposalList.getSelectedIndex();
	    if (selIdx < matchingProposals.getSize() - 1) {
			selectItemAt(selIdx + 1);
	    } else { // End of proposals: restore text
			selectItemAt(-1);
	    }
        ef.addTextListener(textListener);
	}	

	/**
	 * Moves the selection up; with nothing selected it jumps to the last item, and above the first
	 * item the typed text comes back.
	 */
	private void selectItemUp() {
	    final EntryField ef = (EntryField)guiComponent;
        ef.removeTextListener(textListener);
	    int selIdx = proposalList.getSelectedIndex();
		if (selIdx < 0) {
			selectItemAt(matchingProposals.getSize() - 1); // Retrieve last item
	    } else if (selIdx > 0) {
		    selectItemAt(selIdx - 1);
	    } else { // Start of proposals: restore text
			selectItemAt(-1);
	    }
        ef.addTextListener(textListener);
	}

	/**
	 * A negative index clears the list selection and restores currText; any other index selects
	 * the item, scrolls it into view and copies it into the field.
	 */
	private void selectItemAt(int selIdx) {
		final EntryField ef = (EntryField)guiComponent;
		if (selIdx >= 0) {
		    proposalList.setSelectedIndex(selIdx);
		    proposalList.ensureIndexIsVisible(selIdx);
		    ef.setText(matchingProposals.elementAt(selIdx).toString());
		} else {
		    proposalList.getSelectionModel().clearSelection();
		    ef.setText(currText);
		}
	}	
	
	/**
	 * Rebuilds the popup from scratch with every proposal whose lowercase form starts with the
	 * lowercase text; empty text or no match hides any open popup and returns.
	 */
	private void showProposalPopup(String text) {
		if(text.length() == 0){
        	if(proposalPopup != null && proposalPopup.isVisible()) {
        		proposalPopup.setVisible(false);
        	}
        	return;
        }

		final EntryField ef = (EntryField) guiComponent;
		
		currText = text;

		matchingProposals = new DefaultListModel();
		int s = proposals.size();
		text = text.toLowerCase();

		// With proposalAfterDigits 3, the text "ab" scans no proposals at all, so the popup
		// closes.
		if (proposalAfterDigits > 1) {
			if (text.length() < proposalAfterDigits) {
				s = 0;
			}
		}

		for (int i = 0; i < s; i++) {
			String p = proposals.elementAt(i).toString();
			if(p.toLowerCase().startsWith(text)) {
				matchingProposals.addElement(p);
			}
		}
		if (matchingProposals.size() == 0) {
		    if (proposalPopup != null && proposalPopup.isVisible()) {
				proposalPopup.setVisible(false);
			}
		    return;
		}

		// A new popup and list are built on each call, so proposalList and matchingProposals
		// always refer to the latest match set.
		proposalPopup = new JPopupMenu();
		proposalPopup.setLayout(new GridLayout(1,0));
		proposalList = new JList(matchingProposals);
		proposalList.setForeground(ef.getForeground());
		proposalList.setBackground(ef.getBackground());
		proposalList.setFont(font.getFont());
		proposalList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int idx = proposalList.locationToIndex(e.getPoint());
				if (idx >= 0) {
					ef.setText(matchingProposals.elementAt(idx).toString());
				}
				proposalPopup.setVisible(false);
			}
		});
		// The popup is as wide as the field and tall enough for at most visibleProposalCount rows:
		// 12 matches with a limit of 5 and a font height of 16 give 80 pixels plus the scroll pane
		// insets.
		int rowCount = Math.min(matchingProposals.size(), visibleProposalCount);
		proposalList.setVisibleRowCount(rowCount);
		proposalList.setFixedCellHeight(font.getHeight());
		JScrollPane sp = new JScrollPane(proposalList);
		Insets spIns = sp.getInsets();
		sp.setPreferredSize(new Dimension(ef.getWidth(), rowCount * font.getHeight() + spIns.top + spIns.bottom));
		proposalPopup.add(sp);
		
		// keep the focus on the field once the popup is shown
		proposalList.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED) {
					if (proposalList.isShowing()) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								ef.requestFocus();
							}
						});
					}
				}
			}
		});
		// Shown one pixel below the field's bottom edge.
		proposalPopup.show(ef, 0, ef.getHeight() + 1); 
	}

	private static void setBorder(PicobolEntryField ef, Border border) {
		ef.setBorder(border);
	}

	public void setBorder(boolean t){}
	
	public void setElementAt(int[] list) {}
	/**
	 * The width and height passed in are replaced by the control bounds; a zero width clears the
	 * image. Every icon, leading, trailing, disabled and rollover, is then rebuilt from the strip
	 * numbers.
	 */
	public void setImage(int viewWidth, 
			int viewHeight,
			int imageId,
			int strip) {
		
		Rectangle r = getBounds();
		viewWidth = r.width;
		viewHeight = r.height;
		
		PicobolEntryField ef = (PicobolEntryField) guiComponent;
		
		if(viewWidth != 0){
			image = getLocalImage(imageId);					
			bitmapHeight = viewHeight;
		}
		else image = null;
		
		//set icon
		if(ef != null){
			ef.setIcon(getIcon(bitmapNumber));
			ef.setIconDisabled(getIcon(bitmapDisabled));
			ef.setIconTrailing(getIcon(bitmapTrailing));
			ef.setIconTrailingDisabled(getIcon(bitmapTrailingDisabled));
			ef.setIconRollover(getIcon(bitmapRollover));
			ef.setIconTrailingRollover(getIcon(bitmapTrailingRollover));
		}
	}

	/**
	 * Only key 266 accepts a list: it replaces every proposal with the given values, each added
	 * through addProposal; any other key returns "0".
	 */
	public String setProp(Integer key, String[] values)
	{
		String result = "0";
		if(values == null) {
			return result;
		}
		if (key.intValue() == 266) {
			resetProposals();
			for (int i = 0; i < values.length; i++) {
				addProposal(values[i]);
			}
			result = "1";
		}
		return result;
	}
			
	/**
	 * Sets a property by numeric key and returns "1" when it was accepted. The value is parsed as
	 * a double and truncated, so "3.9" becomes 3; text that does not parse sets error and leaves
	 * intValue at -1.
	 */
	public String setProp(Integer key, String value, int length)  
	{
		String result = "0";
		int intValue = -1;
		boolean error = false; 
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		try {
			intValue = (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		boolean isrgb = false;
		switch(key.intValue()) {
		case 1:			
   			if(!error){
   				setAction(intValue);
				result = "1";
   			}
   			break;
		case 3:
			if(!error){
				// implied decimals also turn on the numeric and auto styles
				setStyle(0x24000, true);
				// Bits 0x20000 and 0x4000 of 0x24000 are the numeric and auto-termination styles,
				// so setting implied decimals turns both on.
				autoDecimal = intValue;
				result = "1";
			}
			break;
   		case 8:
   			if(!error){
   				 bitmapDisabled = intValue; 
   				 if(tf != null) {
   					 tf.setIconDisabled(getIcon(bitmapDisabled));
   				 }
				 result = "1";
   			}
   			break;
        case 12:
   			if(!error){
   				 bitmapNumber = intValue; 
   				 if(tf != null) {
   					 tf.setIcon(getIcon(bitmapNumber));
   				 }
   				 result = "1";
   			}
   			break;
		case 14:
   			if(!error){
				 bitmapRollover = intValue; 
				 if(tf != null) {
					 tf.setIconRollover(getIcon(bitmapRollover));
				 }
				 result = "1";
   			}
   			break;
		case 20: 
			if(!error) {
				bitmapWidth = intValue;
				result = "1";
			}
			break;
		case 54:
   			if(!error){
   				 cursorColPos = intValue; 
   				 setCursorRowColPos();
				 result = "1";
   			}
   			break;		
		case 59:
   			if(!error){			
   				 cursorPos = intValue;
  				 boolean b = caretListenerEnabled;
  				 caretListenerEnabled = false;
   				 // -1 selects the whole text instead of placing the caret.
   				 if (cursorPos == -1 && tf != null) {
   					 tf.selectAll();
   				 } else {
   					 setCursorPos();
   				 }
  		 		 caretListenerEnabled = b;
   				 result = "1";
   			}
   			break;		
		case 60:
   			if(!error){
   				 // Only stored; the row is applied when loadcursor runs or when the column is set
   				 // next.
   				 cursorRowPos = intValue; 
				 result = "1";
   			}
   			break;		
		case 89:
			if (value.length() > 0) {
				// Only the first character of the value is used.
				fillChar = value.charAt(0);
				if (tf != null) {
					tf.setFillChar(fillChar);
				}
				result = "1";
			}
			break;
		case 96:
			formatString = value;
			if (tf != null) {
				// The mask is right-trimmed for the component but stored untrimmed.
				tf.setFormatString(ScreenUtility.rightTrim(formatString));
			}
			result = "1";
			break;
		case 97:
			value = value.trim();		
			if (value.equals("NUMERIC")) {
				formatType = 1;
			} else if (value.equals("DATE")) {
				formatType = 2;
			} else {
				formatType = 0;
			}
			if (tf != null) {
				tf.setFormatType(formatType);
			}
			result = "1";
			break;
		case 145:
			maxLines = intValue;
			if (tf != null) {
				tf.setMaxLines(maxLines);
			}
			result = "1";
			break;
		case 147:
			if(!error){
				maxText = intValue;
				if (tf != null) {
					tf.setMaxText(maxText);
				}
				result = "1";
			}
		    break;
		case 148:
			if(!error){
				maxValue = intValue;
				if (tf != null) {
					tf.setMaxValue(maxValue);
				}
				result = "1";
			}
			break;
		case 152:
			if(!error){
				minValue = intValue;
				if (tf != null) {
					tf.setMinValue(minValue);
				}
				result = "1";
			}
			break;
		case 216:
			selectionText = value;
			if (tf != null) {
				boolean b = caretListenerEnabled;
				caretListenerEnabled = false;
				tf.replaceSelection(selectionText);
				caretListenerEnabled = b;
			}
			result = "1";
			break;
		case 257:
			// Any text other than "true" (ignoring case) clears the flag; the result stays "0"
			// here.
			valueMultiple = Boolean.valueOf(value).booleanValue();
			break;
		case 266:
		    addProposal(value);
		    result = "1";
			break;
		case 267: 
		    // Any non-zero number clears the list.
		    if (intValue != 0 && !error) {
				resetProposals();
				result = "1";
		    }
		    break;
		case 268: 
		    if (intValue > 0 && !error) {
		        // The value is 1-based; indexes outside the list return "0".
		        if (removeProposal(intValue - 1)) {
					result = "1";
		        }
		    }
		    break;
		case 269: 
		    if(intValue != 0 && !error) {
		        // A negative value resets the index to 0, while 0 itself is rejected.
		        this.proposalIndex = Math.max(0, intValue);
				result = "1";
		    }
		    break;
		case 271: 
		    if(intValue != 0 && !error) {
		        // At least one row is always shown.
		        this.visibleProposalCount = Math.max(1, intValue);
				result = "1";
		    }
		    break;
		case 272: 
		    if(intValue != 0 && !error) {
		        proposalTimer.setInitialDelay(Math.max(0, intValue));
				result = "1";
		    }
		    break;
		case 299: {
		    String trim;
            // A blank message or pattern is stored as null, which turns regular-expression
            // validation off or falls back to the system message.
            if (value!= null && (trim = value.trim()).length() > 0) {
                validationErrmsg= trim;
            } else {
                validationErrmsg= null;
            }
            result = "1";
            break;
            }
        case 300: {
            String trim;
            if (value != null && (trim = value.trim()).length() > 0) {
                validationRegexp= trim;
            } else {
                validationRegexp= null;
            }
            result = "1";
            break;
        }
        case 301: 
            // A non-numeric value leaves intValue at -1 and is rejected here.
            if (intValue >= 0){
                validationOpts= intValue;
                result = "1";
            }
            break;
		case 304:
		    if(intValue != 0 && !error) {
		        this.textOrientation = Math.max(0, intValue);
		        if (tf != null) {
		    		switch (textOrientation) {
		    		case ORIENTATION_LEFT_TO_RIGHT:
		    			tf.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		    			break;
		    		case ORIENTATION_RIGHT_TO_LEFT:
		    			tf.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		    			break;
		    		case ORIENTATION_NONE:
		    		default:
		    			// Unlike initialize(), an explicit none or unknown value resets the
		    			// orientation to UNKNOWN.
		    			tf.setComponentOrientation(ComponentOrientation.UNKNOWN);
		    			break;
		    		}
		        }
				result = "1";
		    }
		    break;
		case 323:
		    if(intValue != 0 && !error) {
		        this.proposalAfterDigits = intValue;
				result = "1";
		    }
		    break;
		case 324:
			placeholder = value.trim();
			if (tf != null) {
				tf.setPlaceholder(placeholder);
			}
			result = "1";
			break;
		case 325:
		case 326:
			// The key is compared with the RGB border parameter; on that path, or for a negative
			// value, intValue is read as an RGB value and borderColorIdx becomes -1.
			isrgb = key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			if (intValue >= 0 && !isrgb) {
				borderColorCmp = new ColorCmp(intValue);
				borderColorIdx = intValue;
				borderColor = gf.getRemotePalette().getDefaultColor(
						borderColorCmp.getForeground());
			} else {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(intValue);
				borderColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(
								borderColorCmp.getForeground(), false));
			}
			// The new color takes effect only when the field is currently boxed; the result stays
			// "0" for these keys.
			if (isBoxed()) {
				setBoxedStyle();
			}
			break;
		case 358:
   			if(!error){
   				 bitmapTrailing = intValue; 
   				 if(tf != null) {
   					 tf.setIconTrailing(getIcon(bitmapTrailing));
   				 }
   				 result = "1";
   			}
   			break;
		case 359:
   			if(!error){
				 bitmapTrailingDisabled = intValue; 
				 if(tf != null) {
					 tf.setIconTrailingDisabled(getIcon(bitmapTrailingDisabled));
				 }
   				 result = "1";
   			}
   			break;
		case 360:
			spellChecking= value;
			if (tf != null) {
				tf.setSpellChecking(spellChecking);
			}
			// The setting is stored even when spell checking is unsupported; only the result
			// reports support.
			result = SpellChecker.isSupported() ? "1" : "0";
			break;
		case 362:
			   bitmapHint = value; 
			   if(tf != null) {
					 tf.setIconHint(bitmapHint);
			   }
 			   result = "1";
			break;
		case 363:
			   bitmapTrailingHint = value; 
			   if(tf != null) {
				 tf.setIconTrailingHint(bitmapTrailingHint);
			   }
			   result = "1";
			break;
		case 364:
   			if(!error){
				 bitmapTrailingRollover = intValue; 
				 if(tf != null) {
					 tf.setIconTrailingRollover(getIcon(bitmapTrailingRollover));
				 }
				 result = "1";
   			}
   			break;
		case 366:
			if ( !error ) {
				// A new delay always replaces the old timer; 0 or less leaves none, so change
				// events are sent immediately.
				if ( notifyChangeTimer != null ) {
					notifyChangeTimer.stop();
					notifyChangeTimer = null;
				}
				if ( intValue > 0 ) {
					notifyChangeTimer = new NotifyChangeTimer(intValue);
				}
				result = "1";
			}
			break;
   		default:
   			result = super.setProp(key, value, length);		
   		}
   	    return result;
   	}
	
	/**
	 * Cuts strip number strip out of the loaded image using the bitmap width and height; 0 or a
	 * negative number means no icon.
	 */
	private ImageIcon getIcon(int strip){
		if(strip > 0){
			Image imageStrip = ScreenUtility.getImage(bitmapWidth, bitmapHeight, image, strip);
			if (imageStrip != null) {
				return new ImageIcon(imageStrip);
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Runs a numbered edit action on the component; cut, copy, undo and redo do nothing when there
	 * is no selection or history. Other numbers go to the base class, and nothing happens before
	 * initialize().
	 */
	protected void setAction(int actionValue) {
		this.action = actionValue;
		PicobolEntryField tf = (PicobolEntryField)guiComponent;
		if (tf != null) {			
			switch (action) {
			case 1: // cut
			    if (tf.hasSelection()) {
			        tf.cut();
			    }
			    break;
			case 2: // copy
			    if (tf.hasSelection()) {
			        tf.copy();
			    }
			    break;
			case 3: // paste
				if (ScreenUtility.canPaste(EntryField.class)) {
				    tf.paste();
				}
			    break;
			case 4: // delete
			    tf.replaceSelection("");
			    break;
			case 5: // undo
			    if (tf.canUndo()) {
			    	tf.undo();
				}
			    break;
			case 6: // redo
			    if (tf.canRedo()) {
			        tf.redo();
			    }
			    break;
			case 7: // select all
				boolean b = caretListenerEnabled;
				caretListenerEnabled = false;
			    tf.selectAll();
				caretListenerEnabled = b;
			    break;
			default:
			    super.setAction(actionValue);
			}
		}
	}

	/**
	 * Clamps rows and columns to at least 1 and, while no text limit is set, derives it from the
	 * arguments as given: r = 2.5 and c = 40 give 2 * 40 = 80, while r = 0 derives nothing.
	 */
	public void setRowsCols(float r, float c) {
		if(r < 1) {
			rows = 1;
		} else {
			rows = r;
		}
		
		if(c < 1) {
			cols = 1;
		} else {
			cols = c;
		}
		
		if (maxText == -1 && r > 0 && c > 0) {
			maxText = (int)r * (int)c;
		}
	}

	public void setCols(float c) {
		setRowsCols(rows, c);
	}

	public void setRows(float r) {
		setRowsCols(r, cols);
	}

	/**
	 * Applies or clears every style whose bits are all present in s; a single mask may carry
	 * several styles, and each one is pushed to the component when it already exists.
	 */
	public void setStyle(int s, boolean set) {
		PicobolEntryField tc = (PicobolEntryField) guiComponent;
		if((s & 0x200000) == 0x200000) {
			noWrap = set;
			if (tc != null) {
				tc.setNoWrap(noWrap);
			}
		}
		// All three bits 0x20, 0x40 and 0x80 are needed for the scroll bar, while 0x20 alone also
		// sets multi-line further down.
		if ((s & 0xe0) == 0xe0) {
			hasVScrollbar = set;
		}	    		
		if((s & 0x20000) == 0x20000) {
		    isNumeric = set;
		    if (tc != null) {
		    	tc.setNumeric(isNumeric);
		    }
		}
		if((s & 0x8000) == 0x8000) {
			notifyChange = set;
		}
		if((s & 0x800) == 0x800) {
			lower = set;
			if (tc != null) {
				tc.setLower(lower);
			}
		}
		if((s & 0x400) == 0x400) {
			upper = set;
			if (tc != null) {
				tc.setUpper(upper);
			}
		}
		if((s & 0x100) == 0x100) {
			useReturn = set;
			if (tc != null) {
				tc.setUseReturn(useReturn);
			}
		}
		if ((s & 0x200) == 0x200) {
			useTab = set;
			if (tc != null) {
				tc.setUseTab(useTab);
			}
		}	    		
		if ((s & 0x2000) == 0x2000) {
			readOnly = set;
			if (tc != null) {
				tc.setReadOnly(readOnly, readOnlyCursor);
			}
		}
		if ((s & 0x10000) == 0x10000) {
			secure = set;
			if (tc != null && !multiline) {
				tc.setSecure(secure, '*');
			}
		}
		if ((s & 0x100000) == 0x100000) {
			proposalsUnsorted = set;
		}	    		
		if ((s & 0x4000) == 0x4000) {
			autoTermination = set;
			if (tc != null && !multiline) {
			    tc.setAuto(autoTermination);
			}
		}	    		
		if ((s & 0x1000) == 0x1000) {
			noautosel = set;
		}
		// Alignment bits are tested against multiline before the 0x20 bit is handled below, so a
		// mask that sets multi-line together with an alignment bit still applies the alignment.
		if (((s & 4) == 4) && !multiline){
			if (set){
				alignment = 0;
			} else {
				alignment = DEFAULT_ALIGNMENT;
			}
			if (tc != null && !multiline) {
				tc.setHorizontalAlignment(alignment);
			}
		}
		if (((s & 2) == 2) && !multiline){
			if (set){
				alignment = 4;
			} else {
				alignment = DEFAULT_ALIGNMENT;
			}
			if (tc != null && !multiline) {
				tc.setHorizontalAlignment(alignment);
			}
		}
		// Bit 1 restores the default alignment whether it is set or cleared.
		if (((s & 1) == 1) && !multiline){
			if (set) {
				alignment = DEFAULT_ALIGNMENT;
			} else {
				alignment = DEFAULT_ALIGNMENT;
			}
			if (tc != null) {
				tc.setHorizontalAlignment(alignment);
			}
		}
		if(((s & 0x20) == 0x20)) {
			multiline = set;
		}
		if((s & 0x40000) == 0x40000) {
			spinner = set; 
		}
		// Both bits 0x40000 and 0x40 are needed, so a mask that turns auto-spin on also sets the
		// spinner bit above.
		if((s & 0x40040) == 0x40040) {
			autoSpin = set; 
			if (tc != null && !multiline) {
				tc.setAutoSpin(set);
			}
		}
		// Boxed flags
		if(((s & 8) == 8)) {
			boxed = set;
	    	if (set) {
	    		setBoxedStyle();
	    	}
		}
		if(((s & 0x10) == 0x10)) {
			noBox = set;
	    	if (set) {
	    		setNoboxStyle();
	    	}
		}
		if(((s & 0x2000000) == 0x2000000)) {
			_3d = set;
	    	if (set) {
	    		set3DStyle();
	    	}
		}
		if ((s & 0x80000) == 0x80000) {
			required = set;
		}
	}

	public void setTitle(String v) {}

	/**
	 * Border precedence: explicit border color, then the component's default border when native
	 * style is configured, otherwise a dark gray line.
	 */
	protected void setBoxedStyle() {
		final PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null) {
			Border border;
			if (borderColor != null) {
			    border = BorderFactory.createLineBorder(borderColor);
			} else if (useDefaultBorderWithBoxedStyle) {
			    border = tf.getDefaultBorder();
			} else {
			    border = BorderFactory.createLineBorder(Color.darkGray);
			}
			setBorder(tf, border);
		}
	}
	
	protected void setNoboxStyle() {
		final PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null) {
			setBorder(tf, null);
		}
	}
	
	private void set3DStyle() {
		final PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null) {
			setBorder(tf, BorderFactory.createLoweredBevelBorder());
		}
	}
	
	/**
	 * Writes the value without comparing it with the current text, so the cursor is always placed
	 * again from the cursor properties.
	 */
	public String refreshValue(String v) {
		return intsetValue(v, false);
	}

	public String setValue(String val) {
		return intsetValue(val, true);
	}

	/**
	 * Right-trims the value and cuts it at the first low value; with check on, a value equal to
	 * the trimmed current text keeps the current text, trailing spaces included, and its caret, so
	 * "ABC" over "ABC  " leaves the caret where it was.
	 */
	private String intsetValue(String val, boolean check) {
		textValue = val;
		val = ScreenUtility.truncAtFirstLowValue(ScreenUtility.rightTrim(val));
		final boolean same;
		if (check && guiComponent != null) {
			String oldVal = getValue();
			same = ScreenUtility.rightTrim(oldVal).equals(val);
			if (same) {
				val = oldVal;
			}
		} else {
			same = false;
		}
		final String fval = val;
		final PicobolEntryField tf = (PicobolEntryField) guiComponent;
		// The caret listener is muted while the text and caret are set so the stored cursor
		// properties are not overwritten.
		if (guiComponent != null) {
			final int savepos = tf.getCaretPosition();
			new SwingWorker(true) {
		        public void launch() {
					boolean b = caretListenerEnabled;
					caretListenerEnabled = false;
					tf.setAllText(fval);
					if (!same || savepos < 0) {
						loadcursor();
					} else {
						tf.setCaretPosition(savepos);
					}
			 		caretListenerEnabled = b;
		        }
		    }.start(); 
		}
		return fval;
	}

	/**
	 * Blank or null entries are ignored. With proposalIndex 2 and the list [a, c], "x" is inserted
	 * at 1 giving [a, x, c]; an index beyond the list appends, and with no index the entry is
	 * appended when unsorted or inserted at its case-insensitive sorted place.
	 */
	private void addProposal(String prop) {
		if (prop == null) {
			return;
		}
		prop = ScreenUtility.rightTrim(prop);
		if (prop.length() == 0) {
			return;
		}
	    if (proposalIndex > 0) {
	        if (proposalIndex <= proposals.size()) {
	            proposals.add(proposalIndex - 1, prop); // Insert
	        } else {
	            proposals.addElement(prop); // Default to append
	        }
	    } else if (proposalsUnsorted) {
			proposals.addElement(prop);
		} else {
			proposals.add(ScreenUtility.getInsertionIndex(proposals, prop, ignoreCaseComparator), prop);
		}		    
	}

    private boolean removeProposal(int idx) {
        if (idx >= 0 && idx < proposals.size()) {
            proposals.removeElementAt(idx);
            return true;
        } else {
            return false;
        }
    }

	private void resetProposals() {
		proposals.clear();
	}
	
	/**
	 * Unregisters the property, text and caret listeners before the base class cleanup.
	 */
	public void destroy() {
		if (gf != null && gf.getCsProperty() != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		pcListener = null;
	    PicobolEntryField tf = (PicobolEntryField) guiComponent;
	    if (tf != null) {
	        tf.removeTextListener(textListener);
	    }
	    if (tf != null && caretListener != null) {
			tf.getTextComponent().getCaret().removeChangeListener(caretListener);
	    }
		textListener = null;
		
		super.destroy();
	}		
			
	public void handleResponse(int eventAction, int eventId) {}

	/**
	 * For a spinner increment or decrement event on an auto-spin field, refreshes the displayed
	 * value unless the event action is 4.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		if ( ((rra.getEventType() == 16416) 
		  ||  (rra.getEventType() == 16417)) 
		  && (autoSpin) 
		  && (eventAction != 4) ) {
			final PicobolEntryField ef = (PicobolEntryField) guiComponent;
			new IsguiWorker(false) {
				public void launch() {
					ef.updateValue();
				}
			}.start();
		}
	}

	/**
	 * Turns the 1-based row and column into a caret offset. With lines {0,4},{5,9}, row 2 column 3
	 * gives 5 + 3 = 8, so the caret lands at index 7; column 9 exceeds the line length of 4,
	 * giving 5 + 5 = 10. Row 0 moves to the start, and a row past the last line moves to the end
	 * of the last line.
	 */
	private void setCursorRowColPos(){
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if(tf != null){
			if(cursorRowPos == 0){
				cursorPos = 0;
				setCursorPos();
				return;
			}
			int[][] rowIdxs = tf.getLineOffsets();
			if (rowIdxs.length == 0) {
				return;
			}
			int curLine = 0;				
			cursorPos = 1;				
			if (cursorRowPos > rowIdxs.length) {
				curLine = rowIdxs.length - 1;
				cursorPos = rowIdxs[curLine][1] + 1;
			} else {
				if (cursorRowPos > 0) {
					curLine = cursorRowPos - 1;
					cursorPos = rowIdxs[curLine][0];
				}
				int currLineLen = rowIdxs[curLine][1] - rowIdxs[curLine][0]; 
				if (cursorColPos > currLineLen) {
					cursorPos += currLineLen + 1;
				} else if (cursorColPos > 0) {
					cursorPos += cursorColPos;
				} else {
					cursorPos += 1; // By default, move to column 1
				}	
			}
			setCursorPos();
		}
	}
	
	/**
	 * Converts the 1-based offset to a caret index; an offset outside the text puts the caret at
	 * the end.
	 */
	private void setCursorPos(){
		if(cursorPos == 0){
			cursorPos = 1;
		}
		PicobolEntryField tf =(PicobolEntryField) guiComponent;
		if (tf != null) {
			boolean b = caretListenerEnabled;
			caretListenerEnabled = false;
			try {
				tf.setCaretPosition(cursorPos - 1);
			} catch (IllegalArgumentException e) {
				tf.setCaretPosition(tf.getText().length());
			}
			caretListenerEnabled = b;
		}
	}
	
	/**
	 * Recomputes the 1-based offset, row and column from the caret. The row is the first line
	 * whose end is at or after the caret, and the column counts from the previous line's end: with
	 * lines {0,4},{5,9}, caret 7 gives row 2, column 7 - 4 = 3 and offset 8, the inverse of
	 * setCursorRowColPos.
	 */
	private void updateCursorProps(){
		new SwingWorker(true) {
	        public void launch() {
				PicobolEntryField tf = (PicobolEntryField) guiComponent;
				if (tf != null) {
					int cp = tf.getCaretPosition();
					cursorPos = cp + 1;
					int[][] rowIdxs = tf.getLineOffsets();
					int i = 0, curLine = 0;
					while (i < rowIdxs.length && cp > rowIdxs[i][1]) {
						i++;
						curLine++;
					}
					cursorRowPos = curLine + 1;
					cursorColPos = cp;
					if (curLine > 0) {
						cursorColPos -= rowIdxs[curLine-1][1];
					} else {
						cursorColPos += 1; // By default, show column 1
					}
				}
	        }
	    }.start();
	}
	
	/**
	 * Reports the selection end opposite the caret: for a selection from 3 to 7 with the caret at
	 * 7, st is 3 and selStart 4; with the caret at 3, st becomes 6 and selStart 7. Row and column
	 * use the same formula as updateCursorProps, and with no selection all three are 0.
	 */
	private void updateSelectionStartProps(){
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if(tf != null){
			if(tf.hasSelection()){
				int st = tf.getSelectionStart();
				if (st == tf.getCaretPosition()) {
					st = tf.getSelectionEnd() - 1;
				}
				selStart = st + 1;
				
				int[][] rowIdxs = tf.getLineOffsets();		
				int i = 0, curLine = 0;				
				while(i < rowIdxs.length && st > rowIdxs[i][1]){
					i++;
					curLine++;
				}
				
				selStartRow = curLine + 1;
				selStartCol = st;
				if(curLine > 0){
					selStartCol -= rowIdxs[curLine-1][1]; 
				}
				else {
					selStartCol += 1; // By default, show column 1
				}
			}
			else {
				selStartRow = 0; 
				selStartCol = 0;
				selStart = 0;	
			}
		}
	}

	/**
	 * When the field is shown, the stored cursor properties are applied with the caret listener
	 * muted.
	 */
	public void setVisible(boolean v){
		super.setVisible(v);			
		//set cursor position
 		if (v) {
   			boolean b = caretListenerEnabled;
   			caretListenerEnabled = false;
   			loadcursor();
          	caretListenerEnabled = b;
		}
	}

	/**
	 * While no text limit is set, derives one from the pixel size: w = 210, h = 22 with insets 10
	 * and 6 and a font of 8 by 16 give 25 columns by 1 line, so 25; a height that fits no line
	 * still counts as 1.
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		super.setSize(w, h, setOnComp);
		if (maxText == -1) {
			int lines = (h - heightInset) / font.getHeight();
			if (lines == 0) {
				lines = 1;
			}
			maxText = ((w - widthInset) / font.getWidth()) * lines;
		}
	}

	public boolean isInputField() {
		return true;
	}
	
	/**
	 * Same precedence as the border choice in initialize(): explicit boxed, otherwise not 3D, not
	 * noBox and not globally unboxed.
	 */
	protected boolean isBoxed() {
		return boxed || (!_3d && !noBox && !gf.getFieldsUnboxed());
	}
	
	/**
	 * The first size information available wins: explicit size, then the three length fields in
	 * order, then the base class.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		if (ps.ccPIClen != -1) {
			return ps.ccPIClen;
		}
		if (ps.ccOlen != -1) {
			return ps.ccOlen;
		}
		if (ps.ccIlen != -1) {
			return ps.ccIlen;
		}
		return super.paramgetDefaultWidth(ps, origWidth);
	}
	
	/**
	 * A positive row or column wins over the plain offset; the component is validated first so the
	 * layout is current before line offsets are read. With neither set, the caret goes to 0 unless
	 * this field was the previous focus owner.
	 */
	private void loadcursor() {
		if(guiComponent != null){
			if( (cursorRowPos > 0) || (cursorColPos > 0)){
				guiComponent.validate();
				setCursorRowColPos();
			} else if (cursorPos > 0) {
				guiComponent.validate();
				setCursorPos();
			} else {
				if(parentWindow != null && ((RemoteDisplayWindow) parentWindow).getPreviousFocusOwner() != this) {
					new SwingWorker(true) {
				        public void launch() {
				        	((PicobolEntryField)guiComponent).setCaretPosition(0);
				        }
				    }.start();
				}
			}
		}
   	}
	
	public String getType() {
		if(multiline)
			return "textarea";
		if(spinner)
			return "spinner";
		return "entryfield";
	}

	/**
	 * Applies the configured focus colors; read-only fields keep their colors.
	 */
	private void setconfigBF(){
		if(guiComponent != null){
			if(!readOnly){
				if(configBcolor != -1){
					guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(configBcolor));
				}
				if(configFcolor != -1){
					guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(configFcolor));
				}
			}
		}
	}
	
	/**
	 * Resets only the channels that setconfigBF could have changed, to the explicit color or the
	 * captured component default.
	 */
	private void restoreBF(){
		if(guiComponent != null){
			if(!readOnly){
				if(configBcolor != -1){
					Color c = getOriginalBackground();
					if (c != null) {
						guiComponent.setBackground(c);
					}
				}
				if(configFcolor != -1){
					Color c = getOriginalForeground();
					if (c != null) {
						guiComponent.setForeground(c);
					}
				}
			}
		}
	}

	private Color getOriginalBackground() {
		// The explicitly set background, or the component's initial
		// background when none was set.
		Color result = getBackground();
		if (result == null) {
			result = defaultBackground;
		}
		return result;
	}
	
	private Color getOriginalForeground() {
		// The explicitly set foreground, or the component's initial
		// foreground when none was set.
		Color result = getForeground();
		if (result == null) {
			result = defaultForeground;
		}
		return result;
	}

	public boolean bufferedOutAcceptEvent(OutAcceptEvent e) {
		return bufferedOutAcceptEvent(e, false);
	}
	
	/**
	 * The read-only and disabled colors are recomputed only when the presence of an explicit color
	 * changes, since that is what decides whether they are passed as null.
	 */
	public void setColorBackgroundIdx(int idx) {
		boolean oldVal = backgroundSet;
		super.setColorBackgroundIdx(idx);
		backgroundSet = getBackground() != null;
		if (oldVal != backgroundSet) {
			setReadOnlyFieldColor(readOnlyFieldColor);
			setDisabledFieldColor(disabledFieldColor);
		}
	}

	public void setColorBackground(int r, int g, int b) {
		boolean oldVal = backgroundSet;
		super.setColorBackground(r, g, b);
		backgroundSet = getBackground() != null;
		if (oldVal != backgroundSet) {
			setReadOnlyFieldColor(readOnlyFieldColor);
			setDisabledFieldColor(disabledFieldColor);
		}
	}

	public void setColorForegroundIdx(int idx) {
		boolean oldVal = foregroundSet;
		super.setColorForegroundIdx(idx);
		foregroundSet = getForeground() != null;
		if (oldVal != foregroundSet) {
			setReadOnlyFieldColor(readOnlyFieldColor);
			setDisabledFieldColor(disabledFieldColor);
		}
	}

	public void setColorForeground(int r, int g, int b) {
		boolean oldVal = foregroundSet;
		super.setColorForeground(r, g, b);
		foregroundSet = getForeground() != null;
		if (oldVal != foregroundSet) {
			setReadOnlyFieldColor(readOnlyFieldColor);
			setDisabledFieldColor(disabledFieldColor);
		}
	}
	
	/**
	 * Re-posts the mouse event converted into the text component's coordinates so the click that
	 * started cell editing lands inside the field.
	 */
	public void startCellEditing(boolean columnisalwaysshow, MouseEvent me){
		PicobolEntryField ef = (PicobolEntryField) guiComponent;
		if(ef != null && ef.getTextComponent() != null){
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
		    		 SwingUtilities.convertMouseEvent((Component) me.getSource(),
		    				 me, 
		    				 ef.getTextComponent()));
		}
	}
	
	public RemoteBaseGUIControl renderClone() {
		return renderClone(false, null);
	}

	/**
	 * The copy's component reference is cleared so initialize(), which returns early when a
	 * component exists, builds a new one for it.
	 */
	public RemoteBaseGUIControl renderClone(boolean removelistener, Dimension scalebitmaptosize) {
		RemoteEntryField clone = null;
		try {
			clone = (RemoteEntryField)this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		clone.setComponent(null);
		clone.initialize();
		return clone;
	}		
	
	public void intKeyPressed(int cobFun, boolean auto, String hotKeyStr) {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		// Function codes carrying both 0x300000 bits are ignored, and nothing happens without an
		// owning window.
		if(rdw == null || (cobFun & 0x300000) == 0x300000 ) 
			return;
			if(VirtualKeyboard.isScreenEditing(cobFun) && isControlEditor() 
					&& auto && guiComponent != null) {
				// Pressing an edition key inside an editor is equivalent to execute an action, 
				// so it has to behave as a VK_TAB, so the text argument is written in the same field 
				// were edition keys were pressed. If edition control is not focused in 
				// the above situation, the text is written in the editor but into some other field.  
				if (( (PicobolEntryField)guiComponent).getTextComponent() == null ||
						(( (PicobolEntryField)guiComponent).getTextComponent().getListeners(KeyListener.class) == null ||
						(( (PicobolEntryField)guiComponent).getTextComponent().getListeners(KeyListener.class).length ==0))) return;
				KeyListener[] earray = 
					( (PicobolEntryField)guiComponent).getTextComponent().getListeners(KeyListener.class);
				if(earray != null){
					for(int i=0; i<earray.length; i++) {
						earray[i].keyPressed(new KeyEvent((Component)guiComponent,
							KeyEvent.KEY_PRESSED, 0,
							0, KeyEvent.VK_TAB, '\t'));
					}
			   		// If a grid owns focus, its cell editing is ended after the synthetic Tab.
			   		Object grd = rdw.getFocusOwner();
		    		if(grd != null && grd instanceof RemoteGrid){
		    			((RemoteGrid)grd).stopCellEditing();
		    		}
			   	}
		   		return;
			} else {			
				super.intKeyPressed(cobFun, auto, hotKeyStr);
			}
	}		
}
