/*
 * A Swing panel that lists one column's distinct values as checkboxes under an "All" entry and
 * applies the checked set as a filter through a FilterListener. The listener must be set before
 * init(), because init() calls loadlist(), which asks it for the values of column numcolmodel.
 * Clicks on rows toggle entries and keep "All" and the Ok button in step. Ok filters only when the
 * checks differ from the states last saved, while Cancel or Escape exits through exitFilterJPanel.
 * The Vector of hidden rows from the filter is kept and handed back when clearing.
 */
package com.veltera.gui.client.swing;

import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FilterJPanel extends JPanel {
	private static final long serialVersionUID = 124L;
	
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1); 
	private int numcolmodel;
	private JPanel panelbutton;
	private JList list;
	private JButton filterok;
	private JButton close;
	private FilterListener listener;
	private CheckBoxListEntry cbMenuItem=null;
    private CheckBoxListEntry filterall=null;
    /**
     * One entry per distinct value, without "All"; filtercbsaved holds each entry's state at load
     * or at the last applied filter, for changed() to compare against.
     */
    private CheckBoxListEntry[] filtercb=null;
    private boolean filtercbsaved[]=null;
    private boolean filterallset;
	private Object [] distinctValues = null;
	private GridCell agc = null;
	/**
	 * Filled from listener.filter or addObjectHidden; a non-empty Vector means the filter hid
	 * rows.
	 */
	private Vector objectshidden=null;
	/**
	 * True only while an Ok-triggered responseOnAction(false) runs; reset at its end.
	 */
	private boolean filterokpressed=false;
    
	public FilterJPanel(int numcolmodel,GridCell agc) {
		this.numcolmodel=numcolmodel;
		this.agc=agc;
	}

	public void init() {
		// Escape on either button behaves like Cancel.
		KeyListener kl = new KeyAdapter() {
			public void keyPressed(KeyEvent k) {
				if (k.getKeyCode() == KeyEvent.VK_ESCAPE) {
					responseOnAction(true);
				}
			}
		};
		
		setLayout(new BorderLayout());
		panelbutton=new JPanel();
		
		SpringLayout springLayout = new SpringLayout();
		panelbutton.setLayout(springLayout);
		panelbutton.setPreferredSize(new Dimension(200,50));
		list = new JList();
		list.setModel(new DefaultListModel());
		
		list.setCellRenderer(new CheckboxCellRenderer());  
		list.addMouseListener(new MouseAdapter(){  
	        public void mousePressed(MouseEvent e) {  
	          // Toggling happens on any press inside the row, because the renderer hands out the
	          // entry itself and that checkbox gets no mouse events; -1 means the point hit no
	          // row.
	          int index=list.locationToIndex(e.getPoint());  
	          if (index!=-1){  
	            Object obj=list.getModel().getElementAt(index);
	            if(obj instanceof JCheckBox){
	            	JCheckBox checkbox=(JCheckBox)obj;  
		            checkbox.setSelected(!checkbox.isSelected());
	            	if(checkbox==filterall){
	            		selectall(checkbox.isSelected());
	            	} else {
	            		// A newly checked value checks "All" only when every value is now checked,
	            		// e.g. with three values and two checked, checking the third sets it; any
	            		// uncheck clears "All".
	            		if(checkbox.isSelected() && isAllSelected()){
	            			filterall.setSelected(true);
	            		} else {
	            			filterall.setSelected(false);
	            		}
	            	}
	            	// Ok is disabled whenever nothing is left checked, including after unchecking
	            	// "All", so an empty selection cannot be applied.
	            	if(!checkbox.isSelected() && isAllDeselected()){
	            		filterok.setEnabled(false);
	            	} else {
	            		filterok.setEnabled(true);
	            	}
		            
		            // States change without a model event, so the list must be repainted to show
		            // them.
		            repaint();
	            }
	          }  
	        }  
	    }); 
		
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Needs list created above and the listener already set.
        loadlist();
        
        JScrollPane listScroller = new JScrollPane(list);
        listScroller.setPreferredSize(new Dimension(250, 110));
        listScroller.setAlignmentX(LEFT_ALIGNMENT);
        filterok=new JButton(Factory.getSysMsg("Ok"));
        filterok.addActionListener(new java.awt.event.ActionListener() {
        	 public void actionPerformed(java.awt.event.ActionEvent e) {
        		 responseOnAction();
             } 
        });

        close=new JButton(Factory.getSysMsg("Cancel"));
		close.addActionListener(new java.awt.event.ActionListener() {
       	 	public void actionPerformed(java.awt.event.ActionEvent e) {
       	 		responseOnAction(true);
            } 
       	 });
        
        filterok.setMnemonic('f');
        close.setMnemonic('c');
        
        panelbutton.add(filterok);
        panelbutton.add(close);
        
        add(listScroller,BorderLayout.CENTER);
        add(panelbutton,BorderLayout.SOUTH);
        
        filterok.addKeyListener(kl);
		close.addKeyListener(kl);
        
        springLayout.putConstraint(SpringLayout.EAST, close, -2, SpringLayout.EAST, panelbutton);
        springLayout.putConstraint(SpringLayout.SOUTH, close, -2, SpringLayout.SOUTH, panelbutton);
        springLayout.putConstraint(SpringLayout.NORTH, filterok, 0, SpringLayout.NORTH, close);
        springLayout.putConstraint(SpringLayout.EAST, filterok, -2, SpringLayout.WEST, close);
        
        setPreferredSize(new Dimension(260,245));
	}

	private void loadlist(){
		// Each element is cast to GridViewS.FilterElement below, whose text labels the entry and
		// whose state sets its check.
		distinctValues = listener.getDistinctValues(this.numcolmodel); 
		filtercb = new CheckBoxListEntry[distinctValues.length];
		filtercbsaved = new boolean[distinctValues.length];
		// With no values the list stays empty and filterall stays null, which responseOnAction
		// checks for.
		if(distinctValues.length>0){
			GridViewS.FilterElement fe=null;
			cbMenuItem =new CheckBoxListEntry("All");
            // "All" sits at model index 0, so model index i+1 holds filtercb[i].
            filterall=cbMenuItem;
            ((DefaultListModel)list.getModel()).addElement(cbMenuItem);
            filterall.setSelected(true);
            filterallset=true;
            String title="";
			
			for(int i=0;i<distinctValues.length;i++){
				fe=(GridViewS.FilterElement)distinctValues[i];
				title=fe.text;
				cbMenuItem =new CheckBoxListEntry(title); 
				((DefaultListModel)list.getModel()).addElement(cbMenuItem);
				filtercb[i] = cbMenuItem;
				filtercbsaved[i] = fe.state;
				cbMenuItem.setSelected(fe.state);
				if(!fe.state){
					filterallset=false;
				}
			}
			// "All" starts checked only if every state was true; states true,false leave it
			// unchecked.
			filterall.setSelected(filterallset);
		}
	}

	private void selectall(boolean b){
		CheckBoxListEntry cbtmp=null;
		for(int i=0;i<filtercb.length;i++){
			cbtmp=filtercb[i];
			if(cbtmp!=null){
				cbtmp.setSelected(b);
			}
		}
	}
	
	private boolean isAllSelected(){
		boolean Return=true;
		CheckBoxListEntry cbtmp=null;
		// Stops at the first unchecked entry.
		for(int i=0;Return && i<filtercb.length;i++){
			cbtmp=filtercb[i];
			if(cbtmp!=null && cbtmp!=filterall){
				Return=cbtmp.isSelected();
			}
		}
		return Return;
	}
	
	private boolean isAllDeselected(){
		boolean Return=false;
		CheckBoxListEntry cbtmp=null;
		// Stops at the first checked entry and returns true only if none is checked; an empty
		// array gives true.
		for(int i=0;!Return && i<filtercb.length;i++){
			cbtmp=filtercb[i];
			if(cbtmp!=null){
				Return=cbtmp.isSelected();
			}
		}
		return !Return;
	}
	
	/**
	 * Reports whether any entry's check differs from filtercbsaved, e.g. saved {true,false}
	 * against current {true,true} gives true.
	 */
	private boolean changed(){
		boolean Return=false;
		if(filtercb==null && filtercbsaved==null){
			return Return;
		}
		if(filtercb.length != filtercbsaved.length){
			Return=true;
		} else {
			CheckBoxListEntry cble=null;
			boolean cblesaved;
			for(int i=0;!Return && i<filtercb.length;i++){
				cble=filtercb[i];
				cblesaved=filtercbsaved[i];
				if(cble!=null && cble.isSelected() != cblesaved){
					Return=true;
				}
			}
		}
		return Return;
	}
	
	/**
	 * Makes the current checks the new baseline, so pressing Ok again without changes does not
	 * filter twice.
	 */
	private void reloadCbSaved(){
		CheckBoxListEntry cble=null;
		boolean cblesaved;
		for(int i=0;i<filtercb.length;i++){
			cble=filtercb[i];
			cblesaved=filtercbsaved[i];
			filtercbsaved[i] = cble.isSelected();
		}
	}
	
	private void responseOnAction()
	{
		filterokpressed=true;
		responseOnAction(false);
	}
	
    private boolean haveobjectshidden() {
		return (objectshidden!=null && objectshidden.size()>0);
	}
    
	/**
	 * With exit true the panel closes, telling the listener whether no rows are hidden; otherwise
	 * the checks are applied.
	 */
	public void responseOnAction(boolean exit) {
		boolean changed = changed();
		if(listener!=null){
			listener.repaintHeader();
			if(exit){
				listener.exitFilterJPanel(this.numcolmodel,!haveobjectshidden());
			} else {
				// With "All" checked only the find text is cleared; filter is not called, so saved
				// states and objectshidden stay as they were.
				if(filterall!=null && filterall.isSelected()){
					listener.findTextClear();
				} else if(changed){
					// An earlier filter result exists, so its find text is cleared before
					// filtering again.
					if(objectshidden!=null){
						listener.findTextClear();
					}
					reloadCbSaved();
					objectshidden = listener.filter(this.numcolmodel,filtercb);
					// Passes true when the new filter hid nothing.
					agc.setFilterableDialogOpen(!haveobjectshidden());
				}
			}
			
		}
		filterokpressed=false;
	}

	/**
	 * Supplies the values to list and performs filtering, clearing and header repaint for the grid
	 * owning the panel.
	 */
	public interface FilterListener {
		public Vector filter(int col, CheckBoxListEntry[] cb);
		public Object[] getDistinctValues(int col);
		public void findTextClear();
		public void exitFilterJPanel(int numcolmodel,boolean underFindText);
		public void clearFilterTextClear(int col, CheckBoxListEntry[] cb, Vector notViewRows);
		public void repaintHeader();
	}

	public void setFilterListener(FilterListener fl) {
		this.listener = fl;
	}
	
	public FilterListener getFilterListener() {
		return this.listener;
	}

	public void clearFilter(){
		if(listener!=null){
			listener.clearFilterTextClear(this.numcolmodel,filtercb,objectshidden);
		}
	}
	
	/**
	 * Returns the entry itself, tinted with the list's selection or normal background; other
	 * values render as their class name.
	 */
	class CheckboxCellRenderer extends DefaultListCellRenderer {  
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {  
			if(value instanceof CheckBoxListEntry) {  
				CheckBoxListEntry checkbox = (CheckBoxListEntry) value;  
				checkbox.setBackground(isSelected?list.getSelectionBackground():list.getBackground());
				return checkbox;  
	        }
			return super.getListCellRendererComponent(list,value.getClass().getName(), index, isSelected, cellHasFocus);  
		}  
	}  
	
	/**
	 * A checkbox that keeps the listed value beside its text label.
	 */
	public class CheckBoxListEntry extends JCheckBox{
		private Object value=null;
		
		public CheckBoxListEntry(Object itemValue) {
			// A null value gets an empty label; anything else is labelled by its string form.
			super(itemValue==null?"":"" + itemValue);
			setValue(itemValue);
		}

		public boolean isSelected(){
			return super.isSelected();
		}

		public void setSelected(boolean selected) {
			super.setSelected(selected);
		}

		public Object getValue() {
			return this.value;
		}

		public void setValue(Object value) {
			this.value = value;
		}
	}
	
	/**
	 * Drops every component and reference, so the panel cannot be used again after this.
	 */
	public void destroy(){
		this.removeAll();
		panelbutton.removeAll();
		panelbutton=null;
		list.removeAll();
		list=null;
		filterok=null;
		close=null;
		listener=null;
		cbMenuItem=null;
	    filterall=null;
	    filtercb=null;
	    filtercbsaved=null;
		distinctValues = null;
		if(objectshidden!=null && objectshidden.size()>0){
			objectshidden.removeAllElements();
		}
		objectshidden=null;
	}

	/**
	 * Returns the array itself, so callers see later check changes.
	 */
	public CheckBoxListEntry[] getFiltercb() {
		return filtercb;
	}

	/**
	 * Creates the Vector on first use; any added object makes haveobjectshidden() true.
	 */
	public void addObjectHidden(Object o) {
		if(objectshidden==null){
			objectshidden=new Vector();
		}
		objectshidden.add(o);
	}
}
