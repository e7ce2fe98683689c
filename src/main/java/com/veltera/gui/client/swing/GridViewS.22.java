package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rts.Factory;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class GridViewS extends JPanel
implements GridConstant,Constants,FocusListener, KeyListener,    // Selection support
		   MouseListener,MouseWheelListener ,FilterJPanel.FilterListener
{
		private static String LINE_BREAK = System.getProperty("line.separator", "\n");
		//
		GridModelSorter sorter = null;       // perform sort
		//
		GridModelHideRowsCols hiderowscols = null;       // hide rows or columns
		//
		private boolean enableSendRet=true;
		//
		private boolean waitAnswer;
	
	
		public class FilterElement implements Comparable
		{
			public String text;
			public boolean state;
			
			public FilterElement(String text,boolean state)
			{
				this.text=text;
				this.state=state;
			}
			
			@Override
			public int compareTo(Object o) 
			{
				// A null argument throws, as the Comparable contract requires.
				if (o == null) 
				{
					throw new NullPointerException();
				}

				FilterElement rv = (FilterElement) o;

				return this.text.compareTo(rv.text);
			}
		}
		//
		private ImageIcon closeIcon;
		//
		private GridItem textfoo = new GridItem(" ");
		public int prop_SELECTION_MODE = 0; // Grid property
	    //
		private String name;
		private String lastmsgactivate;
		private String lastmsgdeactivate;
	    //
	    private boolean nosearch; //  disable search
	    
	    RemoteGrid parent;
	    JPanel panelfind=null;
	    JButton findbtn,closebtn,clearbtn;
	    JTextComponent findfield;
	    ComboBox findcombo;
	    Border syntaxborderok,syntaxbordererr;
	    float lines;
	    Vector scrAttrCOLUMN = null;  
	    
	    
	    Vector gridarray=new Vector();             // dati tabella per cercare
	    
	    
	    public class ColumnAttribute
	    {
	    	public int colnumber;
	    	public String colname;
	    	
	    	public String toString()
	    	{
	    		return this.colname;
	    	}
	    }

	    private JCheckBoxMenuItem[] filtercbmitmp=null;
	    boolean toggleatfalse;
	    
	    public static String getStackTrace() 
		{
			// Builds the current call stack as text without throwing anything.
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			(new Exception()).printStackTrace(printWriter);
			return result.toString();
		}
	    
	    public GridModelSorter getSortModel() 
		{
			return sorter;
		}
	    
		public String toMyString()
		{
			// Detail is produced only while GUI tracing is on; otherwise the plain JPanel string
			// is returned.
			if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())
			{
				String Return = "GridViewS.name ["+((this.name != null) ? this.name : getJTable().getName())+"]"+
				         " enablesendret ["+enableSendRet+
				         "] wait answer ["+waitAnswer+"]";
				
				// The last activate and deactivate messages are printed once and then cleared, so
				// the next trace shows only newer ones.
				if (KeyboardBuffer.isDebugEnabled() && (this.lastmsgactivate != null || this.lastmsgdeactivate != null))
				{
					Return += "]"+LINE_BREAK+LINE_BREAK+
					   " >>>>>>GridViewS lastmsgDEACTIVATE ["+lastmsgdeactivate+"]"+
					   " GridViewS lastmsgACTIVATE ["+lastmsgactivate+"]<<<<<<"+
					    LINE_BREAK+LINE_BREAK;
					this.lastmsgactivate = null;
					this.lastmsgdeactivate = null;
				}                                                
				
				Return+="] GridViewS.super ==> ["+super.toString()+"]";
				return Return;
		    } else
			{
				return super.toString();
			}  
		}
		
		public boolean isTogglePermitted()
		{
			// Bit 4 of the selection mode allows toggling. For example, mode 6 allows both toggle
			// and extend.
			return (this.prop_SELECTION_MODE & 4) == 4;
		}
		
		public boolean isExtendPermitted()
		{
			// Extend is allowed by bit 2 or whenever toggling is allowed; mode 2 gives extend
			// only.
			return (isTogglePermitted() || 
					(this.prop_SELECTION_MODE & 2) == 2);
		}
		
		public boolean setToggleAtFalse()
		{
			return this.toggleatfalse;
		}
		
		public int getRowcapacity()
		{
			// The fractional line count is truncated, so 12.7 gives 12.
			return (int)lines;
		}
		
		/**
		 * disable search
		 * @param disable disable or enable
		 */
		public void setNoSearch(boolean disable)
		{
			this.nosearch = disable;
		}
		
		@Override
		public synchronized void findTextClear()
		{
			GridCell gc=null;

			// Each recorded cell is reset to "no match" (-1, -1, empty group) before the list is
			// emptied.
			for (int i = 0; i < gcmatcher.size(); i++) 
			{
				gc=(GridCell)gcmatcher.elementAt(i);
				gc.setmatcheridx((Matcher)null,-1,-1,"");
			}

			hiderowscols.resetHideRowsFindTime();
			gcmatcher.removeAllElements();
		}
		
		private Vector gcmatcher=new Vector();
		private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
		private Cursor lastCursor;
		private int delay = 2000 ; 
		private Window parentwindow;
		private String lastregexptxt;
		private ColumnAttribute lastcolumn;
		private boolean findinterrupt;
		
		public void findText(String regexptxt)
		{
			ColumnAttribute column = new ColumnAttribute(); 
			column.colname=" ";
			// -99 selects a search across all columns.
			column.colnumber=new Integer(-99);
			
			this.lastregexptxt=null;
			this.lastcolumn=null;
			
			// The search is queued on the event thread, so typing in the find field returns at
			// once and each edit runs its own search.
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					intfindText(regexptxt,column);
				}
			});
		}
		
		public void intfindText(String regexptxt,ColumnAttribute column)
		{
			int numrow;
			
			if (gridarray != null)
			{
				if (this.syntaxbordererr==null) 
				{
					this.syntaxbordererr = BorderFactory.createLineBorder(Color.red);
				}
				
				// The normal border is restored first, so an earlier error border also goes away
				// when the text is emptied.
				this.findfield.setBorder(this.syntaxborderok);
				
				if (regexptxt != null &&
				    regexptxt.length() > 0)
				{
					synchronized (gridarray)
					{
					 // Earlier highlights and search-hidden rows are cleared before compiling, so
					 // an invalid pattern also leaves nothing highlighted.
					 this.findTextClear();
					 
					 int flags = 0;
					 
					 numrow=gridarray.size();
					 
					 Vector tmprow=null;
					 boolean notfound=true;
					 boolean txtnull;
					 String matchertxt="";
					 Pattern regex = null;
					 
					 try 
					 {
					  regex = Pattern.compile(regexptxt, flags);
					 }catch (PatternSyntaxException pse)
					 {
					  // The red border marks a bad pattern; returning here, before the busy cursor
					  // is set, leaves the cursor unchanged.
					  this.findfield.setBorder(this.syntaxbordererr);
					  
					  return;
					 }
					 
					 this.parentwindow.setCursor(this.BUSY_CURSOR);
					 
					 this.findfield.setBorder(this.syntaxborderok);
					 
					 // One Matcher is built once and reset for each cell, rather than creating one
					 // per cell.
					 Matcher matcher = regex.matcher("");
					 
					 int colnumber=-99;
					 
					 // Column numbers above zero are 1-based and become indexes here (3 searches
					 // index 2); -99 means search every column.
					 if (column != null &&
						 (colnumber=(Integer.valueOf(column.colnumber)))> 0)
					 {
						colnumber--;
					 }
					
	                 GridCell gc=null;
	                 
	                 // The column count is taken from the first row, so the grid must hold at
	                 // least one row and every row is assumed to be as wide as the first.
	                 tmprow=(Vector)gridarray.elementAt(0);  // prendo prima riga per poter ottenere quante colonne ci sono in una singola riga
	                 int tmprowsize=tmprow.size();
	                 // One-element array so that isRowHide can hand back a value which setHideRows
	                 // then receives for the same row.
	                 int[] idxprev=new int[1];
	                 idxprev[0]=0;
					 
					 for (int i=0;i<numrow;i++)
					 {
						if (hiderowscols.isRowHide(i,idxprev)) 
					    {
					    	continue;
					    }
						 
						tmprow=(Vector)gridarray.elementAt(i);
						
						if (tmprow != null)
						{
							gc=null;
							notfound=true;
							
							if (colnumber == -99)
							{
							 for (int j = 0; j < tmprowsize; j++) // ciclo su cella per cercare 
							 {
								txtnull=true;
								// The &= keeps notfound true only if no cell in the row matched; a
								// hidden column counts as no match.
								notfound&=gomatcher(matcher,i,j,tmprow,gcmatcher,regexptxt);
							 }
							}else
							{
								if (colnumber >= 0 && colnumber < tmprowsize)
								{
									notfound&=gomatcher(matcher,i,colnumber,tmprow,gcmatcher,regexptxt);
								}
							}
							
							if (notfound)
							{
								// A row with no matching cell is hidden for the duration of the
								// search; findTextClear undoes this through resetHideRowsFindTime.
								hiderowscols.setHideRows(i,1,idxprev[0]);
							}
						}
					 }
					
					 resizeandrepaintHeader();
					
					 getModel().fireTableDataChanged();
					
					 this.parentwindow.setCursor(this.lastCursor);
	                }
			
				}else
				{
					this.findTextClear();
					
					resizeandrepaintHeader();
					
					getModel().fireTableDataChanged();
				}
			}
		}

		private boolean gomatcher(Matcher matcher,int i,int j,Vector tmprow,Vector gcmatcher,String regexptxt)
		{
		    GridCell gc=null;
		    boolean txtnull=false;
		    String matchertxt="";
			boolean notfound=true;
			
			if (!this.hiderowscols.isColumnHide(j)) 
			{	
		    	txtnull=false;
		    	
		    	gc=(GridCell)tmprow.elementAt(j);
		    	
		    	// The displayed text is preferred; the raw text is used only when there is none.
		    	matchertxt=gc.getTextGUI();
		    	
				if (matchertxt == null)
				{
					txtnull=true;
					matchertxt=gc.getText();
				}else
				{
					matchertxt=gc.getTextGUI();
				}
				
				if (matchertxt==null)
				{
					txtnull=true;
					gc.setmatcheridx((Matcher)null,-1,-1,"");
				}else
				{
					matcher.reset(matchertxt);
					
					if (matcher.find()) 
					{
						notfound=false;
					
						// Only the first match in a cell is recorded. The Matcher itself is passed
						// on only when the text came from getText rather than getTextGUI.
						gc.setmatcheridx(txtnull ? matcher: (Matcher)null,matcher.start(),matcher.end(),matcher.group());
					
						// Every matched cell is recorded so findTextClear can reset exactly these
						// cells later.
						gcmatcher.add(gc);
					} else
					{
						gc.setmatcheridx((Matcher)null,-1,-1,"");
					}
				}
			}
			
			return notfound;
		}
		

		
		/**
		 * ottiene tutti i diversi valori non identici per mostrarli nel filtro per colonna
		 * @param numcolmodel
		 * @return
		 */
		@Override
		public Object[] getDistinctValues(int numcolmodel)
		{
		 Vector tmprow=null;
		
		 GridCell gc=null;
		 
		 int numrow=gridarray.size();
		
		 tmprow=(Vector)gridarray.elementAt(0);  // prendo prima riga per poter ottenere quante colonne ci sono in una singola riga
         int tmprowsize=tmprow.size();
         
         Vector Returnv=new Vector();
         Vector Returnvname=new Vector();
         
         int numrowmodel=this.getModel().getRowCount();
         
		 // A column beyond the width of the first row yields an empty array.
		 if (numcolmodel < tmprowsize)
		 {   
			 int hidestate=0;
			 String tmp = textfoo.toString();

			 for (int i=0;i<numrow;i++)
			 {
				// Rows in hide state 1 or 2 are skipped, so their values are not offered in the
				// filter list.
				if ((hidestate=hiderowscols.isRowHideState(i)) == 1 ||
				     hidestate == 2) 
				{
					continue;
				}
				
				tmprow=(Vector)gridarray.elementAt(i);
			
				if (tmprow != null)
				{
					gc=(GridCell)tmprow.elementAt(numcolmodel);
				
					if (gc!=null)
					{
						// Null or empty text is listed as a single blank, the same key that
						// filterTextElement uses when testing.
						tmp = textfoo.toString();
				
						if (gc.getText()!=null &&
							gc.getText().length() > 0)
						{
					      tmp=gc.getText();
						}
					
						// Duplicates are dropped; the first row with a value decides whether its
						// box starts checked (only hide state 0).
						if(!Returnvname.contains(tmp))
						{
							Returnvname.add(tmp);
							Returnv.add(new FilterElement(tmp,(hidestate == 0) ? true : false));
						}
					}
				}
			} 
			
			 // Sorted by text through FilterElement.compareTo.
			 Collections.sort(Returnv);  // ordina insieme di nomi diversi
		}
		
		return Returnv.toArray();
		}
		/**
		 * AZIONE SUL FILTRO PER COLONNA
		 * @param colnumber
		 * @param filtercb
		 * @return
		 */
		@Override
		public Vector filter(int colnumber,FilterJPanel.CheckBoxListEntry[] filtercb)
		{
			Set<String> regexptxt = this.getDistinctValuesChecked(filtercb);
			
			Object objret=null;
			
			Vector Return=null;
			
			if (this.gridarray != null)
			{
				synchronized(this.gridarray)
				{
				 Return=new Vector();
				  
				 int numrow=gridarray.size();
				 int[] idxprev=new int[1];
				 idxprev[0]=0;
				 
				 // Nothing checked means nothing may show: every visible row is hidden, and the
				 // returned Vector stays empty.
				 if (regexptxt != null && regexptxt.size() > 0)
				 {
					 for (int i=0;i<numrow;i++)
					 {
					  // Only rows newly hidden by this call are collected, so the caller can
					  // restore exactly those later.
					  if ((objret=filterTextElement(i,regexptxt,colnumber,idxprev))!= null) 
					  {
						  Return.add(objret);
					  }
					 }
					
					 resizeandrepaintHeader();
					
					 getModel().fireTableDataChanged();
	                }else
	                {
				       for (int i=0;i<numrow;i++)
				       {
				    	 if (!hiderowscols.isRowHide(i,idxprev))    // toglie solo quelle che attualmente sono senza hide codificato
				    	 {
				    	  hiderowscols.setHideRows(i,1,idxprev[0]);
				    	 }
				       }
				       
				       resizeandrepaintHeader();
				     
				       getModel().fireTableDataChanged();
	                }
				}
			}
			return Return;
		}

		
		private Object filterTextElement(int i,Set<String> regexptxt,int colnumber,int[] idxprev)
		{
			Object Return=null;
			
			Vector tmprow=null;
			boolean notfound=true;
			String tmp;
			GridCell gc=null;
			int tmprowsize=-1;

			// A row that is already hidden returns null and is not hidden a second time.
			if (!hiderowscols.isRowHide(i,idxprev)) 
			{			 
				tmprow=(Vector)gridarray.elementAt(i);
				
				if (tmprow != null)
				{
					tmprowsize=tmprow.size();
					
				    // An out-of-range or hidden column leaves notfound true, so the row gets
				    // hidden.
				    if (colnumber >= 0 && 
				    	colnumber < tmprowsize)
				    {
				     if (!hiderowscols.isColumnHide(colnumber))
				     {
					  gc=(GridCell)tmprow.elementAt(colnumber);
					
					  tmp = textfoo.toString();
					
					  if (gc.getText()!=null &&
						  gc.getText().length() > 0) 
					  {
						tmp=gc.getText();
					  }
					
					  if (regexptxt.contains(tmp))
					  {
						notfound=false;
						
						gcmatcher.add(gc);
					  }
				     }
				    }
				    
					if (notfound)
					{
					 // The result of setHideRows is non-null only here, when this call hid the
					 // row.
					 Return=hiderowscols.setHideRows(i,1,idxprev[0]);
					}
				}
			}
			
			return Return;
		}

		private Set<String> getDistinctValuesChecked()
		{
			Set<String> Return=new HashSet<String>();
			
			JCheckBoxMenuItem cbtmp=null;
			
			for (int i = 0; i < this.filtercbmitmp.length; i++) 
			{
				cbtmp=this.filtercbmitmp[i];
				
				if (cbtmp != null &&
				    cbtmp.isSelected())
				{
					Return.add(cbtmp.getText());
				}
			}
			
			return Return;
		}

		private void FilterClearMatcher(String txt)
        {
			GridCell gc=null;
			
			boolean founded=false;
			
		    for (int i = 0; !founded && i < gcmatcher.size(); i++) 
			{
				gc=(GridCell)gcmatcher.elementAt(i);
				
				if (txt==null ||
					(gc != null && gc.getText() != null && gc.getText().equals(txt)))
				{
				 gc.setmatcheridx((Matcher)null,-1,-1,"");
				}
			}
			
			if (gc != null) 
			{
				this.gcmatcher.remove(gc);
			}
         }

		/**
		 * RESET DI TUTTI I FILTRI SULLA COLONNA selezionata 
		 * ripristina le righe nascoste dal filtro
		 */
		@Override
		public void clearFilterTextClear(int numcolmodel,FilterJPanel.CheckBoxListEntry[] filtercb,Vector objectshidden)
		{
			if (filtercb != null)
			{
				FilterJPanel.CheckBoxListEntry cbtmp=null;
				
				for (int i = 0; i < filtercb.length; i++) 
				{
					cbtmp=filtercb[i];
					
					if (cbtmp != null)
					{
						// Every box is checked again and its highlight cleared before the rows
						// hidden by this column's filter are restored.
						cbtmp.setSelected(true);
				        FilterClearMatcher(cbtmp.getText());
					}
				}
			}
			
			hiderowscols.resetHideRowsFilterTime(numcolmodel,objectshidden);  // dalle righe azzerare il flag di hide nascosta dal filtro
		}

		
		private Set<String> getDistinctValuesChecked(FilterJPanel.CheckBoxListEntry[] filtercb)
		{
			Set<String> Return=new HashSet<String>();
			
			if (filtercb != null) 
			{

			 FilterJPanel.CheckBoxListEntry cbtmp=null;

			 for (int i=0 ;i < filtercb.length;i++)
			 {
				cbtmp=filtercb[i];
				
				if (cbtmp != null &&
					cbtmp.isSelected())
				{
				 Return.add(cbtmp.getText());
				}
			 }
			}
			
			return Return;
		}

		@Override
		public void exitFilterJPanel(int numcolmodel,boolean destroymenu)
		{
		 JPopupMenu jpm=null;
		 
		 ElemAttributes ea=null;
		 
	     if ((ea=getBuildEA(numcolmodel,this.scrAttrCOLUMN))!= null)
	     {
		  jpm=ea.getFilterPopup();
	     }
			
		 if (jpm != null)
		 {
		  // The popup's first component is expected to be its FilterJPanel.
		  FilterJPanel comp=(FilterJPanel)jpm.getComponent(0);
		 
		  if (comp != null)
		  {
			if (destroymenu) 
			{
			 comp.destroy();	
			}
		    
			comp.setVisible(false);
		  }
		  
		  jpm.setVisible(false);
		  
		  // When destroyed, the popup is detached from the column attributes so that the next
		  // opening builds a new one.
		  if (destroymenu)
		  {
			jpm=null;
			
			ea.setFilterPopup(null);
		  }
		 }
		}
		
		private void Find()
		{
			ColumnAttribute ca=null;
			
			// The panel is built once; later calls only show it again.
			if (this.panelfind == null)
			{
				panelfind=new JPanel()
					{
							public Dimension getPreferredSize() 
							{
								// The height is fixed at 32 pixels and the width follows the
								// panel's current width.
								return new Dimension(getSize().width,32);
							}
							
							public Insets getInsets() 
							{
								 return new Insets(5,5,5,5);
							}
					};
				
				panelfind.setLayout(new BoxLayout(panelfind,BoxLayout.X_AXIS));

				panelfind.setFont(getJTable().getFont());
				
				
				findcombo=new ComboBox(false,false);

				findcombo.setEditable(true);
				
				findcombo.setPlaceholder("Enter text to search...");
				
				findfield=(JTextComponent)findcombo.getEditor().getEditorComponent();

				
				this.syntaxborderok=findfield.getBorder();
				
				findfield.addKeyListener(new KeyAdapter() 
				{
					   public void keyReleased(KeyEvent e) 
					   {
						super.keyReleased(e);
						
						// Enter adds the typed text to the history only if it is not already
						// there.
						if (e.getKeyCode() == KeyEvent.VK_ENTER) 
						{
							DefaultComboBoxModel model = (DefaultComboBoxModel) findcombo.getModel();
							if (model != null &&
								model.getIndexOf(findfield.getText()) == -1) 
							{
								findcombo.addItem(findfield.getText());
								findcombo.setSelectedItem(findfield.getText());
							}
						} 
					   
					   }
				});
				
			    // Every edit of the field starts a new search.
			    findfield.getDocument().addDocumentListener(new DocumentListener()
				{
					public void changedUpdate(DocumentEvent e)
					{
						findText(findfield.getText());
					}
					
					public void insertUpdate(DocumentEvent e)
					{
						findText(findfield.getText());
					}
					
					public void removeUpdate(DocumentEvent arg0)
					{
						findText(findfield.getText());
					}
				});
			    
			    findbtn=new JButton(Factory.getSysMsg("find"));
			    
			    findbtn.addActionListener(new ActionListener() 
				{
					
					public void actionPerformed(ActionEvent e) 
					{
						DefaultComboBoxModel model = (DefaultComboBoxModel) findcombo.getModel();
						if (model != null &&
							model.getIndexOf(findfield.getText()) == -1) 
						{
							findcombo.addItem(findfield.getText());
						} 
						
						findText(findfield.getText());
					}
				});
			    
			    
			    clearbtn=new JButton("Clear");
			    
			    clearbtn.addActionListener(new ActionListener() 
				{
					
					public void actionPerformed(ActionEvent e) 
					{
						findfield.setText("");
						findfield.requestFocus();
					}
				});
			    
			    closebtn=new JButton(this.closeIcon);
			    
			    closebtn.addActionListener(new ActionListener() 
				{
					
					public void actionPerformed(ActionEvent e) 
					{
						// Closing hides the panel, gives focus back to the grid and removes all
						// search highlights.
						panelfind.setVisible(false);
						
						refreshSelection();
						
						requestFocus();
						
						findTextClear();
					}
				});
			    
			    closebtn.setMargin(new Insets(0,0,0,0));
			 
			    findcombo.setFont(getJTable().getFont());
             
			    findbtn.setFont(getJTable().getFont());
			    clearbtn.setFont(getJTable().getFont());
			    
			    panelfind.add(closebtn);
				panelfind.add(Box.createRigidArea(new Dimension(2, 0)));
				panelfind.add(findcombo);
				panelfind.add(Box.createRigidArea(new Dimension(2, 0)));
				panelfind.add(findbtn);
				panelfind.add(Box.createRigidArea(new Dimension(2, 0)));
				panelfind.add(clearbtn);
				
				
				panelfind.setVisible(true);
				this.add(panelfind,"North");
				
				revalidate();
				doLayout();
				
				findfield.requestFocus();
			}else
			{
				panelfind.setVisible(true);
			}
			
			// Clearing the field fires the document listener whenever it held text, which also
			// removes the previous search results.
			findfield.setText("");
			
			findfield.requestFocus();
		}

		public void hideForOtherFilter(int numcolmodel,int numrowmodel)
		{
			   JPopupMenu jpm=null;
			   ElemAttributes ea=null;
			   TableColumnModel tcm=getJTable().getColumnModel();
			   int numcol=tcm.getColumnCount();
			   Object objret=null;
			   FilterJPanel comp=null;
			   
			   //filter colonna
			   for (int i = 0 ; objret==null && i < numcol; i++) 
			   {
				  if (i==numcolmodel)
				  {
					  continue;
				  }
				  
				  if ((ea=getBuildEA(i,this.scrAttrCOLUMN)) != null)
			      {
				   jpm=ea.getFilterPopup();
			      }
				  
				  if (jpm != null) 
				  {
					int[] idxprev=new int[1];
					
				    comp = (FilterJPanel)jpm.getComponent(0);
				    
				    if (comp != null)
					{
						Set<String> regexptxt=getDistinctValuesChecked(comp.getFiltercb());
						
						idxprev[0]=0;
						
						if ((objret=filterTextElement(numrowmodel,regexptxt, i, idxprev)) != null)
						{
    						if (comp != null)
    						{
    							// The hidden object is recorded in that column's panel so clearing
    							// that filter shows the row again.
    							comp.addObjectHidden(objret);
    						}
						}
					}
				  }
			   }
		}
		
	    private static class CopyAction extends AbstractAction
	    {
	        public void actionPerformed(ActionEvent e)
	        {	
	            GridJTable tbl = (GridJTable)e.getSource();
	            int row = tbl.getSelectedRow();
	            int col = tbl.getSelectedColumn();
	            int rowview = tbl.convertRowIndexToView(row);
	            int colview = tbl.convertColumnIndexToView(col);
	            
	            // Without a valid view position nothing is copied.
	            if (rowview >= 0 &&
	        	    colview >= 0) 
		        {
	               TableCellRenderer renderer = tbl.getCellRenderer(rowview,colview);
		           Component comp = tbl.prepareRenderer(renderer, rowview, colview);
		          
		           if (comp != null &&
		        	   comp instanceof Container)
		           {
		        	   // The copied text is the GUIGridCell two container levels inside the
		        	   // rendered component, that is the text as displayed.
		        	   Component[] cs=((Container)comp).getComponents();
		        	   
		        	   if (cs != null && cs.length > 0)
		        	   {
		        	       if (cs[0] != null && cs[0] instanceof Container)
		        	       {
		        	    	cs=((Container)cs[0]).getComponents();
		        	    	
		        	    	if (cs != null && cs.length > 0)
		        	    	{
		        	    		if (cs[0] != null && cs[0] instanceof GUIGridCell)
		        	    		{
		        	    		 String toCopy = ((GUIGridCell)cs[0]).getText();
			                	 StringSelection selection = new StringSelection(toCopy);
			                     Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			                     clipboard.setContents(selection, selection);
		        	    		}
		        	    	}
		        	       }
		        	   }
		           }
	            }
	        }
	    }

	    
}
