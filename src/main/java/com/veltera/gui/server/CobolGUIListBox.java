/*
 * Server-side model of a COBOL list-box control. It forwards property and style settings to a
 * client peer and turns its click events into accept records. Values for the five column-layout
 * properties arrive one at a time through componentsetProp and pile up in pending vectors. They
 * are flushed as one list when a different property is set or when the control is displayed, and
 * sendVectorValues picks the single-value or array form of controlPeersetProp. Both
 * controlPeersetProp forms keep what was last sent in the clsent fields to skip or merge repeated
 * values, and destroy clears that cache. Sends from the single-value form, and numeric array
 * sends, set propsent, which controlPeerdisplayProp later consumes.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIListBox extends PlainTextControl {
    
    /**
     * Within this class these identifiers only serve as keys of propIdxs for getPropName; the
     * switch statements below test other numeric keys.
     */
    public static final int LBP_MASS_UPDATE        = 3; 
    public static final int LBP_INSERTION_INDEX    = 4; 
    public static final int LBP_DATA_COLUMNS       = 5;
    public static final int LBP_DISPLAY_COLUMNS    = 6;
    public static final int LBP_QUERY_INDEX        = 7;
    public static final int LBP_ALIGNMENT          = 8;
    public static final int LBP_SEPARATION         = 9;
    public static final int LBP_DIVIDERS           = 10;
    public static final int LBP_SORT_ORDER         = 11;
    public static final int LBP_ITEM_TO_ADD        = 0x1001;
    public static final int LBP_RESET_LIST         = 0x1002;
    public static final int LBP_ITEM_TO_DELETE     = 0x1003;
    public static final int LBP_SEARCH_TEXT        = 0x1004;
    public static final int LBP_SELECTION_INDEX    = 0x1007;
    public static final int LBP_ITEM_VALUE         = 0x1008;
    public static final int LBP_THUMB_POSITION     = 0x1009;
    public static final int LBP_SELECTION_BACKGROUND_COLOR = 0x100a;
    public static final int LBP_SELECTION_FOREGROUND_COLOR = 0x100b;
    public static final int LBP_MOUSE_WHEEL_SCROLL = 0x100F;
    public static final int LBP_LM_ON_COLUMNS      = 0x1010;
    public static final int LBP_SELECTION_MODE     = 0x1011; 
    public static final int LBP_ROWS_SELECTED      = 0x1012;
    public static final int LBP_ACTION             = 0x1013; 
    public static final int LBP_EXPORT_FILE_NAME   = 0x1014;
    public static final int LBP_EXPORT_FILE_FORMAT = 0x1015;
    
    /**
     * Name table for the identifiers above, filled once in the static block and only read
     * afterwards.
     */
    private static final Hashtable propIdxs  = new Hashtable();
    static {
        propIdxs.put(new Integer(LBP_MASS_UPDATE),     "MASS-UPDATE");
        propIdxs.put(new Integer(LBP_INSERTION_INDEX),  "INSERTION-INDEX");
        propIdxs.put(new Integer(LBP_DATA_COLUMNS),    "DATA-COLUMNS");
        propIdxs.put(new Integer(LBP_DISPLAY_COLUMNS), "DISPLAY-COLUMNS");
        propIdxs.put(new Integer(LBP_QUERY_INDEX),     "QUERY-INDEX");
        propIdxs.put(new Integer(LBP_ALIGNMENT),       "ALIGNMENT");
        propIdxs.put(new Integer(LBP_SEPARATION),      "SEPARATION");
        propIdxs.put(new Integer(LBP_DIVIDERS),        "DIVIDERS");
        propIdxs.put(new Integer(LBP_SORT_ORDER),      "SORT-ORDER");
        propIdxs.put(new Integer(LBP_ITEM_TO_ADD),     "ITEM-TO-ADD");
        propIdxs.put(new Integer(LBP_RESET_LIST),      "RESET-LIST");
        propIdxs.put(new Integer(LBP_ITEM_TO_DELETE),  "ITEM-TO-DELETE");
        propIdxs.put(new Integer(LBP_SEARCH_TEXT),     "SEARCH-TEXT");
        propIdxs.put(new Integer(LBP_SELECTION_INDEX), "SELECTION-INDEX");
        propIdxs.put(new Integer(LBP_ITEM_VALUE),      "ITEM-VALUE");
        propIdxs.put(new Integer(LBP_THUMB_POSITION),  "THUMB-POSITION");
        propIdxs.put(new Integer(LBP_SELECTION_BACKGROUND_COLOR),   "SELECTION-BACKGROUND-COLOR");
        propIdxs.put(new Integer(LBP_SELECTION_FOREGROUND_COLOR),   "SELECTION-FOREGROUND-COLOR");
        propIdxs.put(new Integer(LBP_MOUSE_WHEEL_SCROLL),  "MOUSE-WHEEL-SCROLL");
        propIdxs.put(new Integer(LBP_LM_ON_COLUMNS),  		 "LM-ON-COLUMNS");
        propIdxs.put(new Integer(LBP_SELECTION_MODE),  		 "SELECTION-MODE");
        propIdxs.put(new Integer(LBP_ROWS_SELECTED),   "ROWS-SELECTED");
        propIdxs.put(new Integer(LBP_ACTION),          "ACTION");
        propIdxs.put(new Integer(LBP_EXPORT_FILE_NAME),   "EXPORT-FILE-NAME");
        propIdxs.put(new Integer(LBP_EXPORT_FILE_FORMAT),   "EXPORT-FILE-FORMAT");
    }
    
    /**
     * Set from key 237 and kept locally instead of being sent to the peer; when positive and no
     * exception value is set, a click becomes a focus-change event.
     */
    int terminationValue;
    /**
     * Set from key 84 and kept locally; when positive it takes precedence over the termination
     * value in controlClicked.
     */
    int exceptionValue;
    /**
     * Pending values for the five column-layout properties, one element per set call;
     * controlPeersetProp empties each vector once it has been handled.
     */
    private Vector displayColumns;
    private Vector dataColumns;
    private Vector alignment;
    private Vector separation;
    private Vector dividers;
    /**
     * Flags marking which pending vector has unflushed values; sendData reads and clears them.
     */
    private boolean isdisplaycolumns;
    private boolean isdatacolumns;
    private boolean isalignment;
    private boolean isseparation;
    private boolean isdividers;
    /**
     * Copies of the values last sent to the peer, used to suppress or merge repeated values; null
     * means nothing is on record.
     */
    private Vector clsentDISPLAY_COLUMNS;      
    private Vector clsentDATA_COLUMNS;         
    private Vector clsentALIGNMENT;            
    private Vector clsentSEPARATION;           
    private Vector clsentDIVIDERS;             
    /**
     * Last integer sent for key 142, or -1 when none, which controlPeergetProp reports as 0; the
     * key 224 and key 329 fields below work the same way.
     */
    private int clsentMASS_UPDATE = -1;        
    private int clsentSORT_ORDER = -1;
    private int clsentSELECTION_MODE = -1;
    /**
     * Set whenever a property goes to the peer and cleared by controlPeerdisplayProp, so one
     * display step follows each batch of sends.
     */
    private boolean propsent;

    /**
     * Marks the peer as a list box that takes input and generates events.
     */
    public CobolGUIListBox(String n, ICobolVar parent, CobolGUIEnvironment env) {
        super(n, parent, env);
        controlPeerType = LIST_BOX;
        isInputField = true;
        isEventGenerator = true;
    }

    /**
     * Flushes every pending column vector in the order DATA-COLUMNS, DISPLAY-COLUMNS, ALIGNMENT,
     * SEPARATION, DIVIDERS without checking the pending flags; vectors already emptied by an
     * earlier send are skipped because their size is zero.
     */
    @Override
    protected void componentDisplayProp() throws IOException {
        sendVectorValues(dataColumns, 63); 	// DATA-COLUMNS
        sendVectorValues(displayColumns, 67); 	// DISPLAY-COLUMNS
        sendVectorValues(alignment, 2);		// ALIGNMENT
        sendVectorValues(separation, 217); 	// SEPARATION
        sendVectorValues(dividers, 71); 		// DIVIDERS
        controlPeerdisplayProp();
    }
    
    // flushes the column vectors still pending, except the one being set now
    private String sendData(int key, boolean sendhide) {
    	// Holds the result of the last flush performed; stays "0" when nothing was pending or only
    	// the key's own vector was.
    	String Return = "0";
    	
        // Skipping the key being set lets consecutive calls for one property keep appending to a
        // single vector; e.g. three DATA-COLUMNS sets in a row build a three-element list that
        // goes out only when another key, or display, arrives.
        if (isdisplaycolumns && key != 67) {	// DISPLAY-COLUMNS
            Return = sendVectorValues(displayColumns, 67);
            isdisplaycolumns = false;
        }	
        if (isdatacolumns && key != 63) {		// DATA-COLUMNS
			Return = sendVectorValues(dataColumns, 63);
			isdatacolumns = false;
        }	
        if (isdividers && key != 71) {		// DIVIDERS
            Return = sendVectorValues(dividers, 71);
            isdividers = false;
        }	
        if (isalignment && key != 2) {		// ALIGNMENT
            Return = sendVectorValues(alignment, 2);
            isalignment = false;
        }
        if (isseparation && key != 217) {		// SEPARATION
            Return = sendVectorValues(separation, 217);
            isseparation = false;
        }
        return Return;
    }
    
    /**
     * Null or empty vectors send nothing and return "0"; only the single-element path yields a
     * peer result, because the array path always returns "0".
     */
    private String sendVectorValues(Vector vect, int propname) {
        String Return = "0";
        String[] dc;
        
        if (vect != null && vect.size() > 0) {
            // A single element goes through the single-value rules, such as sorted insertion of
            // column positions, instead of replacing the whole list at once.
            if (vect.size() == 1) {
                try {
                    Return = this.controlPeersetProp(propname,(String)vect.elementAt(0),0,false);
                } catch (IOException ioe) {
                    ScreenUtility.handleIOException(ioe);
                }
            } else {                
                dc = new String[vect.size()];
                vect.toArray(dc);
                this.componentsetProp(propname,dc,false);
            }
        } 
        return Return;
    }
    
    @Override
    protected String componentsetProp(int key,String[] values,boolean haveGiving) {
        String Return = "0";
        
        try {
            Return = this.controlPeersetProp(key,values,haveGiving);
        } catch (IOException ioe ) {
            ScreenUtility.handleIOException(ioe);
        }
        return Return;
    }
    
    @Override
    protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
        String Return = "0";
        int len;
        byte[] buf;
        
        try {
            // Pending vectors for other keys are flushed first so column lists reach the peer
            // before the next property; for the five column keys the returned value comes only
            // from this flush.
            Return = sendData(key,false);
            switch (key) {
                case 237:	// termination value
                    terminationValue = valCV.toint();
                    // Both local values set bit 0x100 in styleoneset and return "1" without
                    // contacting the peer.
                    styleoneset |= 0x100;
                    Return = "1";
                    break;
                case 84:	// exception value
                    exceptionValue = valCV.toint();
                    styleoneset |= 0x100;
                    Return = "1";
                    break;
                case 67:	// DISPLAY-COLUMNS
                    // Each call appends one value; the list is sent later by sendData or
                    // componentDisplayProp.
                    isdisplaycolumns = true;
                    if (displayColumns == null) {
                        displayColumns = new Vector();
                    }
                    displayColumns.add(valCV.toString());
                    break;
                case 63:	// DATA-COLUMNS
                    isdatacolumns = true;
					if (dataColumns == null) {
                        dataColumns = new Vector();
                    }
                    dataColumns.add(valCV.toString());
                    break;
                case 2:		// ALIGNMENT
                    isalignment = true;
                    if (alignment == null) {
                        alignment = new Vector();
                    }
                    alignment.add(valCV.toString());
                    break;
                case 217:	// SEPARATION
                    isseparation = true;
                    if (separation == null) {
                        separation = new Vector();
                    }
                    separation.add(valCV.toString());
                    break;
                case 71:	// DIVIDERS
                    isdividers = true;
                    if (dividers == null) {
                        dividers = new Vector();
                    }
                    dividers.add(valCV.toString());
                    break;
                
                default:
                    // Key 115 with a non-IPicN variable sends raw bytes, clipped to the requested
                    // length when that is positive and shorter; e.g. a 20-byte variable with
                    // length 8 sends its first 8 bytes, while length 0 or 30 sends all 20.
                    if (key == 115 && !(valCV instanceof IPicN)) {
                        len = valCV.getLength();
                        if (length > 0 && length < len) {
                            len = length;
                        }
                        buf = new byte[len];
                        System.arraycopy(valCV.getBytes(), 0, buf, 0, buf.length);
                        Return = controlPeersetProp(key,buf,len);
                    } else {
						// Reached for keys 129 and 132, and for 115 only with an IPicN variable:
						// numeric-edited values go as trimmed text, IPicN values as the variable
						// itself, and other types as a copy of their full bytes with the caller's
						// length.
						if (key == 129 || key == 115 || key == 132) {
							if (valCV instanceof IPicNumEdit) {
								Return = controlPeersetProp(key,valCV.toString().trim(),length,haveGiving);
							} else if (valCV instanceof IPicN) {
								Return = controlPeersetProp(key,valCV,length,haveGiving);
							} else {
								byte buff[] = new byte[valCV.getLength() ];
								System.arraycopy(valCV.getBytes(), 0, buff, 0, buff.length);
								Return = controlPeersetProp(key,buff,length);
							}
						} else {
							// Any other key passes the variable unchanged to the peer.
							Return = controlPeersetProp(key,valCV,length,haveGiving);
						}
					}
                    break;
            }
        } catch (IOException ioe) {
            ScreenUtility.handleIOException(ioe);
        }
        return Return;
    }
    
    @Override
    protected void componentsetStyle(String style) throws IOException {	
        controlPeersetStyle(style);
    }
    
    @Override
    protected String getPropName(int propId) {
        String Return = (String)propIdxs.get(new Integer(propId));
        if (Return == null) {
            Return = "";
        }
        return Return;
    }
    
    @Override
    protected String[] getStyleName(int style) {
        return super.getStyleName(style);
    }
    
    @Override
    protected int getStyleNumber(String s) {
        int Return;
        if (s.equalsIgnoreCase("UNSORTED")) {
            Return = 1;
        } else if (s.equalsIgnoreCase("NO-BOX")) {
            Return = 2;
        } else if (s.equalsIgnoreCase("BOX")) {
            Return = 4;
        } else if (s.equalsIgnoreCase("NOTIFY-DBLCLICK")) {
            Return = 256;
        } else if (s.equalsIgnoreCase("NOTIFY-SELCHANGE")) {
            Return = 512;
        } else if (s.equalsIgnoreCase("PAGED")) {
            Return = 1024;
        } else if (s.equalsIgnoreCase("UPPER")) {
            Return = 2048;
        } else if (s.equalsIgnoreCase("LOWER")) {
            Return = 4096;
        } else if (s.equalsIgnoreCase("NO-SEARCH")) {
            Return = 8192;
        } else if (s.equalsIgnoreCase("PAGED-BTN-1")) {
            Return = 16384;
        } else if (s.equalsIgnoreCase("CHECK-LIST")) {
            Return = 32768;
        } else {
            Return = super.getStyleNumber(s);
        }
        return Return;
    }
    
    @Override
    protected int getTerminationValue() {
        return terminationValue;
    }
    
    @Override
    protected int getExceptionValue() {
        return exceptionValue;
    }
    
    @Override
    protected void initialize() {
        super.initialize();
    }
    
    @Override
    public CobolRecordAccept controlClicked(CobolRecordAccept cra) {
        CobolRecordAccept Return = null;
        
        if (cra.getEventType() == 18) {
            short eventdata1 = (short)cra.getEventData2();
            // A positive exception value and the no-value case build the same record with both
            // flags true, while a positive termination value alone wraps a record with both flags
            // false in a focus-change event carrying that value.
            if (exceptionValue > 0) {
                Return = new CobolRecordAccept(5,96,
                5,this,eventdata1,0,true,true);
            } else if (terminationValue > 0) {
                Return = parentWindow.buildChangeFocusEvent(9,this,true,new CobolRecordAccept(5,
                96, 5, this, eventdata1, 0,false, false),
                terminationValue, true,false);
            } else {
                Return = new CobolRecordAccept(5,96,5,this,
                eventdata1,0,true,true);
            }
        } 
        return Return;
    }
    
    @Override
    void controlPeerdisplayProp() throws IOException {
        if (propsent) {
            propsent= false;
			if (loadparams) {
				paramCS.addElement(new ParamVElement((short) 1017));
			} else {
	            System.out.println("ATTENZIONE controlPeer.displayProp();");
			}
        }
    }
    
    @Override
    String controlPeersetProp(int key, String[] values, boolean haveGiving) throws IOException {
        String Return = "0";
        boolean send = false;
        boolean sendint = false;
        
        switch (key) {
            case 63:	// DATA-COLUMNS
                // Vector.equals compares elements in order, so the same values in another order
                // count as a change.
                if (clsentDATA_COLUMNS == null || !clsentDATA_COLUMNS.equals(dataColumns)) {
                   clsentDATA_COLUMNS = (Vector)dataColumns.clone();
                   sendint = true;
                }
				// The pending vector is emptied even when nothing is sent, so a later
				// componentDisplayProp does not resend it.
				dataColumns.removeAllElements();                
                break;
            case 67:	// DISPLAY-COLUMNS
                if (clsentDISPLAY_COLUMNS == null || !clsentDISPLAY_COLUMNS.equals(displayColumns)) {
                   clsentDISPLAY_COLUMNS = (Vector)displayColumns.clone();
                   sendint = true;
                }
				displayColumns.removeAllElements();
                break;
            case 2:		// ALIGNMENT
                if (clsentALIGNMENT == null || !clsentALIGNMENT.equals(alignment)) {
                   clsentALIGNMENT = (Vector)alignment.clone();
                   send = true;
                }
                alignment.removeAllElements();
                break;
            case 217:	// SEPARATION
                if (clsentSEPARATION == null || !clsentSEPARATION.equals(separation)) {
                   clsentSEPARATION = (Vector)separation.clone();
                   sendint = true;
                }
                separation.removeAllElements();
                break;
            case 71:	// DIVIDERS
                if (clsentDIVIDERS == null || !clsentDIVIDERS.equals(dividers)) {
                   clsentDIVIDERS = (Vector)dividers.clone();
                   sendint = true;
                }
                dividers.removeAllElements();
                break;
            default:
                send = true;
        }
        if (sendint) {
            // Only this numeric branch sets propsent; text sends from this method leave it
            // unchanged.
            propsent = true;
            int n = values.length;
            int[] nc = new int[n];
            boolean error = false;
            int intValue = -1;
            // numeric lists go out as ints; fall back to strings if any value is not a number
            for (int i = 0; !error && i < values.length; i++) {
                try {
                    // A comma is read as the decimal point and the fraction is dropped, so "12,7"
                    // becomes 12; the loop stops at the first value that does not parse.
                    intValue = (int)Float.parseFloat(values[i].replace(',','.'));
                } catch (NumberFormatException ne) {
                    error = true;
                }
                if (!error) {
                    nc[i] = intValue;
                }
            }
            if (!error) {
                super.controlPeersetProp(key,nc);
            } else {
                super.controlPeersetProp(key,values,haveGiving);
            }
        } else if (send) {
            super.controlPeersetProp(key,values,haveGiving);
        }
        
        return Return;
    }

    @Override
    public String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws IOException {
        int intValue = -1;
        boolean error = false;
        boolean send = false;
        boolean sendint = false;
        String Return = "0";
        Integer I;
        Enumeration e;
        String dss;
        Integer ds;
		int i;
        
        try {
            // A value that does not parse leaves intValue at -1 and sets error, which blocks every
            // numeric branch below; e.g. "abc" for key 142 sends nothing.
            intValue = (int)Float.parseFloat(value.replace(',','.'));
        } catch (NumberFormatException ne) {
            error = true;
        }
        switch (key) {
			// These keys are sent as integers only when the value is numeric; a non-numeric value
			// is not sent at all.
			case 1:
			case 124:
			case 130:
			case 177:
			case 190:
			case 212:
			case 238:
				if (!error)  {
					sendint = true;
				}
				break;
            case 63:	// DATA-COLUMNS
                // Column positions are kept in ascending order in the cache, and only the first
                // value or one beyond the last cached value is sent; e.g. with "5","10" cached, 7
                // is inserted between them without sending, 10 is ignored, and 12 is appended and
                // sent.
                if (!error) {
					// Zero resets the cache and is sent only if a cache existed, so repeated zeros
					// send once.
					if(intValue == 0) {
						if (clsentDATA_COLUMNS != null) {
							clsentDATA_COLUMNS = null; 
							sendint = true;
						}
					} else {
						I = new Integer(intValue);
						if (clsentDATA_COLUMNS != null) {
                    		e = clsentDATA_COLUMNS.elements();
		                    i = 0;
        		            while (e.hasMoreElements()) {
                        		dss = (String)e.nextElement();
                        		ds = new Integer(dss);
		                        // The comparison is numeric, so "10" sorts after "9"; every early
		                        // return also empties the pending vector.
		                        if (I.compareTo(ds) == 0)  {
									if (dataColumns != null) {
									dataColumns.removeAllElements();
									}
        		                    return Return;
                		        }
                        		if (I.compareTo(ds) < 0) {
									if (dataColumns != null) {
										dataColumns.removeAllElements();
									}
									clsentDATA_COLUMNS.add(i,I.toString());
                        		    return Return;
		                        }
        		            i++;
		                    }
						} else {
							clsentDATA_COLUMNS = new Vector();
						}
	                    clsentDATA_COLUMNS.addElement(I.toString());
		                sendint = true;
					}
                } 
				if (dataColumns != null) {
					dataColumns.removeAllElements();
				}
				break;
            case 67:	// DISPLAY-COLUMNS
                // Follows the same sorted-cache rules as DATA-COLUMNS.
                if (!error) {
                	if(intValue == 0) {
						if (clsentDISPLAY_COLUMNS != null) {
							clsentDISPLAY_COLUMNS = null;
                        	sendint = true;
						}
					} else {
						I = new Integer(intValue);
						if (clsentDISPLAY_COLUMNS != null) {
		                    e = clsentDISPLAY_COLUMNS.elements();
        		            i = 0;
                		    while (e.hasMoreElements()) {
		                        dss = (String)e.nextElement();
        		                ds = new Integer(dss);
                		        if (I.compareTo(ds) == 0) {
									if (displayColumns != null) {
										displayColumns.removeAllElements();
									}
		                            return Return;
        		                }
                		        if (I.compareTo(ds) < 0) {
									clsentDISPLAY_COLUMNS.add(i,I.toString());
									if (displayColumns != null) {
										displayColumns.removeAllElements();
									}
		                            return Return;
        		                }
                		        i++;
                    		}
						} else {
							clsentDISPLAY_COLUMNS = new Vector();
						}
	                    clsentDISPLAY_COLUMNS.addElement(I.toString());
                    	sendint = true;
					}
                }
				if (displayColumns != null) {
					displayColumns.removeAllElements();
				}
				break;
            case 142:	// MASS-UPDATE
                // Sent only when numeric and different from the last value sent; since the cache
                // starts at -1, any first numeric value other than -1 is sent.
                if (!error && clsentMASS_UPDATE != intValue) {
                   clsentMASS_UPDATE = intValue; 
                   sendint = true;
                }
                break;
            case 224:	// SORT-ORDER
                if (!error && clsentSORT_ORDER != intValue) {
                   clsentSORT_ORDER = intValue;
                   sendint = true;
                }
                break;
		   	case 329:	// SELECTION-MODE
                if (!error && clsentSELECTION_MODE != intValue) {
                   clsentSELECTION_MODE = intValue;
                   sendint = true;
                }
				break;
            case 2:		// ALIGNMENT
                // ALIGNMENT is handled as text: a blank value clears the cache and is sent only if
                // a cache existed, while any other value is appended and always sent as text
                // because only send is set.
                if (value.equalsIgnoreCase(" ") || value.trim().length() == 0) { 
                    if (clsentALIGNMENT != null) {
                        clsentALIGNMENT = null;
                        send = true;
                    }      
                } else {
                    if (clsentALIGNMENT == null) {
                   		clsentALIGNMENT = new Vector();
                    } 
                    clsentALIGNMENT.addElement(value);
                    send = true;
                }
				if (alignment != null) {
					alignment.removeAllElements();
				}
                break;
            case 217:	// SEPARATION
                // Here -1 acts as the reset value instead of 0; other numbers are appended and
                // sent every time, with no duplicate check.
                if (!error) {
                	if (intValue == -1) {
						if (clsentSEPARATION != null) {
                    		clsentSEPARATION = null;
                    		sendint = true;
                		}
					} else {
                		if (clsentSEPARATION == null) {
                    		clsentSEPARATION = new Vector();
                		} 
		                clsentSEPARATION.addElement(value);
                		sendint = true;
					}
            	}
				if (separation != null) {
					separation.removeAllElements();
				}
				break;
            case 71:	// DIVIDERS
                if (!error) {
					if (intValue == -1) {
						 if (clsentDIVIDERS != null) {
							clsentDIVIDERS = null; 
                   	 		sendint = true;
						 }
					} else {
						if (clsentDIVIDERS == null) {
							clsentDIVIDERS = new Vector();
                		} else {
							// At display time only one divider is kept: a value equal to the
							// cached first one is dropped without sending, a different one
							// replaces the cache; at other times values accumulate.
							if (getOperationTime() == DISPLAY_TIME) {				
								I = new Integer(intValue);
								ds = new Integer((int)Float.parseFloat(((String)clsentDIVIDERS.elementAt(0)).replace(',','.')));
								if (I.compareTo(ds) == 0)  {	
									if (dividers != null) {
										dividers.removeAllElements();
									}
									return Return;
								}
								clsentDIVIDERS.removeAllElements();
							}
						}
						clsentDIVIDERS.addElement(value);
						sendint = true;
					}                   
                }
				if (dividers != null) {
					dividers.removeAllElements();
				}
				break;
            default:
                send = true;
        }
		// Integers are sent only without giving; with giving, or for text keys, the original
		// string and length go out, and Return takes the peer's result only inside this block.
		if (send || sendint) {
			propsent = true;
			if (sendint && !haveGiving) {
				Return = super.controlPeersetProp(key,intValue);	
			} else {
				Return = super.controlPeersetProp(key,value,length,haveGiving);	
			}
        }
        return Return;
    }
    
    @Override
    protected String componentsetProp(BaseGUIControl.PropElement pe, int key, ICobolVar valCV, int length, boolean haveGiving) {

	if ( key == 1
		&&
		 valCV.toint() == 33
		)
	{
		// set the property, then ask the client for a deferred event with the pending parameters
		String rt = componentsetProp(key,valCV,length,haveGiving);
		getParentBGW().getParamCSWindow().addElement( new ParamElementVector ((short)1026,controlPeerServerId,paramCS) );
		getParentBGW().sendParams(getParentBGW().getParamCSWindow());

		statusEnv.manageActiveProp(pe.getKS(), pe.getSC(), pe.getES(), this, false);
		return rt;
	}

	return super.componentsetProp(pe,key,valCV,length,haveGiving);
    }
    
    @Override
    public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
        String Return = "0";
        switch (key) {
            case 142:	// MASS-UPDATE
                if (clsentMASS_UPDATE == -1) {
                    Return = String.valueOf(0);
                } else {
                    Return = String.valueOf(clsentMASS_UPDATE);
                }
                break;
            case 224:	// SORT-ORDER
                if (clsentSORT_ORDER == -1) {
                    Return = String.valueOf(0);
                } else {
                    Return = String.valueOf(clsentSORT_ORDER);
                }
                break;
		   	case 329:	// SELECTION-MODE
                if (clsentSELECTION_MODE == -1) {
                    Return = String.valueOf(0);
                } else {
                    Return = String.valueOf(clsentSELECTION_MODE);
                }
				break;
            case 237:	// termination value
                Return = String.valueOf(terminationValue);
                break;
            case 84:	// exception value
                Return = String.valueOf(exceptionValue);
                break;
            default:
                Return = super.controlPeergetProp(key,value,length);
                break;
        }
        return Return;
    }		
    
    @Override
    public void destroy() {
        super.destroy();
        clsentSORT_ORDER = -1;
        clsentSELECTION_MODE = -1;
        clsentDISPLAY_COLUMNS = null;
        clsentDATA_COLUMNS = null;
        clsentALIGNMENT = null;
        clsentSEPARATION = null;  
        clsentDIVIDERS = null;
        clsentMASS_UPDATE = -1;  		
    }
	
	@Override
	protected boolean checkIfPropMustBeLoad(Object p) {
        boolean Return = false;
        Integer iparam = loadPropKeyName(p);
        if (iparam == null) {
			return Return;
        }
	    switch (iparam.intValue()) {
            case 63:
			case 67:
			case 129:
			case 130:
			case 142:
			case 177:
			case 190:
			case 212:
				Return=true;
				break;
			default:
				Return=false;
	    } 
	    return Return;
    } // checkIfPropMustBeLoad 
}
