/*
 * Holds the state of one grid cell: its text and a separate display text, hidden data, colour and
 * font codes, a bitmap turned into an icon, image rectangles, span flags, search-match indices and
 * the editor and renderer controls it gets from its parent GridViewS. Bitmap setters rebuild the
 * icon at once, so the icon always follows the latest image, width and number. Editor and renderer
 * controls are fetched lazily from the parent column and may end up as one shared control. Sorting
 * goes through compare, which asks the parent for the column's type and picks a date, float, long
 * or string ordering.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Image;
import java.awt.Rectangle;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GridCell implements GridConstant {

	/**
	 * Model coordinates fixed by the constructor; init does not reset them.
	 */
	private int rowmodel=0;
	private int colmodel=0;
	
	LocalFontCmp font;	
	Icon icon=null;
	Image prop_BITMAP=null;	
	Image image=null;
	String text;	
	int bitmaptrailing;	
	Object hiddendata;
	String dataafterlastcol=null;
	ColorCmp colorCELL;	
	
	private int imageWidth=0;
	private int imageHeight=0;
	private int imageY=0;
	private int imageX=0;
	private int filterImageWidth=0;
	private int filterImageHeight=0;
	private int filterImageY=0;
	private int filterImageX=0;
	
    GridViewS parent;
	/**
	 * Starts true through init, so a new cell reports itself as changed until setIsChanged(false).
	 */
	private boolean ischanged;
	private String textBeginEntry;

	
	/**
	 * -1 means no colour or font code is set.
	 */
	private int prop_CELL_COLOR = -1;
	private int prop_CELL_FONT = -1;
	private int prop_CELL_FONT_SERVER = -1;
	private int prop_CELL_BITMAP = 0;
	private int prop_BITMAP_WIDTH = 0;
	/**
	 * Passed with the width to ScreenUtility.getImage; defaults to 1.
	 */
	private int prop_BITMAP_NUMBER = 1;	
	
	private RemoteBaseGUIControl controlEditor;
	private RemoteBaseGUIControl controlRenderer;
	/**
	 * Stays -1 until setProtection is called.
	 */
	private int protection=-1;
	private boolean isforeorback;
	private String hint;
	private boolean loadedinbytes;
	private JPanel contjp;
	private JPanel jp;
	private GUIGridCell outjl;
	private int rowsspan;
	private int columnsspan;
	private boolean isinrowsspan;
	/**
	 * Zero means outside a column span; any positive value means inside one, with 2 marking the
	 * last cell and 3 the first.
	 */
	private int isincolumnsspan;
	private String textgui;
	
	
	


	public GridCell(GridViewS p,int r, int c){			
		this.parent=p;		
		init();
		this.rowmodel=r;
		this.colmodel=c;
	}
	


	
	/**
	 * Clears colour and hidden data and marks the cell changed; text, font and controls keep their
	 * values.
	 */
	public void init(){		
		colorCELL=null;
		hiddendata = null;
		ischanged =true;
	}	

	
	
	public void setCellHidden(Object hstr){
		hiddendata=hstr;		
	}	

	public Object getCellHidden(){
		return hiddendata;
	}

	
	
	public void setBitmapTrailing( int t){
		 bitmaptrailing= t;
	}
	
	public int getBitmapTrailing(){
		if (bitmaptrailing ==1){
			 return  bitmaptrailing;
		}
		return  bitmaptrailing;
	}

	

	/**
	 * A null colour forces the code to -1 and ignores value; isfb is kept so getPropCellColor can
	 * hide the code.
	 */
	public void setCellColor(ColorCmp c,int value,boolean isfb) {
		

		if (c==null){
			prop_CELL_COLOR=-1;
		}else{
			prop_CELL_COLOR = value;
		}		
		
		colorCELL=c;
		isforeorback=isfb;	     
      
	}

	public int getPropCellColor() {
		// Reports -1 whenever the colour was set with isfb true, so callers then read the
		// background or foreground through the ColorCmp.
		if(!isforeorback)
			return prop_CELL_COLOR;
		else
			return -1;

	}

	public int getPropColorBackground() {
		            
		if (colorCELL != null && colorCELL.isBackgroundSet()) {
            return colorCELL.getBackground();
        }
        return -1;
      
	}
	
	public int getPropColorForeground() {
		            
		if (colorCELL != null && colorCELL.isForegroundSet()) {
            return  colorCELL.getForeground();
        }
        return -1;
      
	}
	
	public ColorCmp getCellColor() {		            
        return  colorCELL;
	 }

	
	

	public void setCellBitmap(int b) {		
		prop_CELL_BITMAP = b;
	      
	}

	public int getCellBitmap() {		
		return prop_CELL_BITMAP;     
	}
	
       
	

	

	/**
	 * Both codes are stored before any early return; f of 0 clears the font whatever tmpfont is,
	 * and an equal existing font instance is kept.
	 */
	public void setCellFont(LocalFontCmp tmpfont,int f,int fs){
				

		prop_CELL_FONT=f;
		prop_CELL_FONT_SERVER=fs;

		if (f==0){			
			font=null;
		}else{
			if (font!=null){
				if (font.equals(tmpfont))
					return;

			}

			font=tmpfont;
		}

	}

	public int getPropCellFont() {
		// Returns the server font code, not prop_CELL_FONT.
		return prop_CELL_FONT_SERVER;
	}

	
	public void setImageCoord( int x, int y, int w,int h){
		imageWidth= w;
		imageHeight=h;
		imageY=y;
		imageX=x;
	}

	public Rectangle getImageCoord(){
		return new Rectangle(imageX,imageY,imageWidth,imageHeight);
	}
	
	public void setFilterableImageCoord( int x, int y, int w,int h){
		filterImageWidth= w;
		filterImageHeight=h;
		filterImageY=y;
		filterImageX=x;
	}

	public Rectangle getFilterableImageCoord(){
		return new Rectangle(filterImageX,filterImageY,filterImageWidth,filterImageHeight);
	}

	
	public void setText(String t){
		// Trailing blanks are cut here; setTextNoTrim keeps them.
		text=ScreenUtility.rightTrim(t);
	}
	
	public void setTextNoTrim(String t){
		text=t;
		// Pushes the new text to an existing renderer, handing it the current editor.
		if (controlRenderer != null)
			controlRenderer.stopCellEditing(t,this.controlEditor);
	}
	
	public void setTextGUI(String t){
		textgui=t;
	}
	public String getText(){
	  	return text;
	}
	
	public String getTextGUI(){
	  	return textgui;
	}
	

	public void setIcon(Icon i){
		this.icon = i ;
	}

	public Icon getIcon(){
		return icon = getBitmap();			
	}

	public void setFont(LocalFontCmp f){		
	}

	public LocalFontCmp getFont(){
		return font;
	}


	public boolean getIsChanged(){
		return this.ischanged	;
	}

	public void setIsChanged(boolean b){
		this.ischanged =b;
	}



	public void setTextBeginEntry(String s){
		this.textBeginEntry =s;		
	}	
	public String getTextBeginEntry(){
		return this.textBeginEntry ;
	}


		
	public void setBitmapWidth(int w) {
       // Each bitmap setter calls loadIcon, so an icon set through setIcon is replaced on the next
       // bitmap change.
       this.prop_BITMAP_WIDTH = w;   
       loadIcon();
   }
	
   public int getBitmapWidth() {
       return prop_BITMAP_WIDTH;	       
   }
   
   public void setBitmapNumber(int w) {
       this.prop_BITMAP_NUMBER = w;   
       loadIcon();
   }
	
   public int getBitmapNumber() {
       return prop_BITMAP_NUMBER;
   }	
   


	public void setBitmap(Image img){
		this.prop_BITMAP = img;
		loadIcon();
	}

	public Icon getBitmap(){
		return icon;
	}   
   
   
   /**
    * Scales prop_BITMAP with the stored width and number; no source image, or a null result from
    * getImage, leaves the icon null.
    */
   private void loadIcon() {
	   

       if (prop_BITMAP != null) {
    	  
           image = ScreenUtility.getImage(prop_BITMAP_WIDTH, -1, prop_BITMAP,
                                          prop_BITMAP_NUMBER);
         
           if (image != null)
               this.icon = new ImageIcon(image);
           else
               icon = null;

       }else if (prop_BITMAP==null){
    	   icon = null;    	   
       }
   }
   
   
   
	
	
   public int getColumnModel() {
	   return colmodel;
   }
   
   public int getRowModel() {
	   return rowmodel;
   }
   
   public RemoteBaseGUIControl getCellEditor() {
	   return controlEditor;
   }
   
   public RemoteBaseGUIControl getCellRenderer() {
	   return controlRenderer;
   }
 
     /**
      * An existing renderer becomes the editor and is made visible; otherwise the editor is
      * fetched once from the parent for edCol and cached, and it may be null.
      */
     public RemoteBaseGUIControl getCellEditor(int edCol) {
	   if (controlRenderer!=null){
		   controlEditor=controlRenderer;
		   if (!controlEditor.isVisible())
			   controlEditor.setVisible(true);
		   return controlRenderer;
	   }
	   
	   if (this.controlEditor==null){
		   controlEditor=this.parent.getRBGCCellRenderer(edCol);	
		   if (controlEditor!=null)
			   if (!controlEditor.isVisible())
				   controlEditor.setVisible(true);
	   }
	   return controlEditor;
   }
   

   /**
    * Created only once; a new renderer is seeded with the cell text, or with an empty value when
    * the text is null.
    */
   public RemoteBaseGUIControl getCellRenderer(int edCol) {
	   if (this.controlRenderer==null){
	       controlRenderer=this.parent.getRBGCCellRenderer(edCol);
		   if (controlRenderer!=null){
			   if (getText()!=null)
				   controlRenderer.putEditorValue(getText());	
			   else
				   controlRenderer.setValue("");

		   }

	   }
	   return controlRenderer;
   }
   
   
   /**
    * Sets one control as both editor and renderer.
    */
   public void setCellEditor(RemoteBaseGUIControl ed) {
	   this.controlEditor = ed;
	   this.controlRenderer=ed;
   }
   
  public void setProtection(int b) {
	   this.protection=b;
  }

  public int getProtection() {
      return protection;
  }

  
  
	/**
	 * Orders this cell's text against gc's, with the sort type taking precedence over the data
	 * type. Both texts null gives 0; this text set and the other missing gives 1; this text null
	 * and the other set gives the initial -1.
	 */
	public int compare(GridCell gc, int indcol) {
	        
		int Return = -1;
		SimpleDateFormat sdf1=null;
		Date d1 = null;
		Date d2 = null;
		boolean error=false;
				
		GridViewS.DataType dt = parent.getSortType(indcol);				
		if (dt == null){
			dt = parent.getDataType(indcol);			
		}
		if ( text != null && gc!=null && gc.getText() != null) {
		
			if (dt != null) {
				// Codes 10 and 11 compare as dates parsed from position 0 with the column's
				// format.
				if (dt.getTypeEditFieldValue() == 10
					|| dt.getTypeEditFieldValue() == 11) {
					// --- DATA ---
			        try {
			            sdf1=dt.getSDF();
			            if (sdf1!=null){                        
			            	d1 =sdf1.parse(text,new ParsePosition(0));			           
			            	d2 =sdf1.parse(gc.getText(),new ParsePosition(0));
			            }
			            // A date that fails to parse sorts after a valid one; if both fail the
			            // texts are compared as strings.
			            if (d1!=null && d2!=null)
			            	Return =d1.compareTo(d2);
			            else if (d1==null && d2!=null)
			            	Return =1;
			            else if (d1!=null && d2==null)
			            	Return =-1;			            
			            else 
			            	error=true;
					}catch (NullPointerException npe) {					   
						error=true;						
					}
				} else if (dt.isNumeric9()) {
					float f1 = -1;
					float f2 = -1;
					try {
						
						// Commas and dots are normalised first, so with getDPC false "1,234.5"
						// parses as 1234.5.
						f1 = Float.parseFloat(checkDecimalPoint());
						f2 = Float.parseFloat(gc.checkDecimalPoint());
						
					} catch (NumberFormatException e) {
						error=true;
					}
					
					// Return keeps its initial -1 when the first value is smaller.
					if (!error) {
						if (f1 == f2)
							Return = 0;
						else if (f1 > f2)
							Return = 1;
					}
					
				} else if (dt.isNumeric()) {
					long l1 = -1;
					long l2 = -1;
					try {
						// Only trailing blanks are cut, so leading blanks or signs Long rejects
						// fall back to string comparison.
						l1 = Long.parseLong(ScreenUtility.rightTrim(text));
						l2 = Long.parseLong(ScreenUtility.rightTrim(gc.getText()));
					} catch (NumberFormatException e) {
						error=true;
					}	
					
					if (!error) {
						if (l1 == l2)
							Return = 0;
						else if (l1 > l2)
							Return = 1;						
					}
					
			    } else if (dt.isSortType() && dt.getTypeEditFieldValue() == 1) {
					Return = text.toLowerCase().compareTo(gc.getText().toLowerCase());
				} else {
					
					Return = text.compareTo(gc.getText());
				}
			}else{			
				// Without any column type the plain string order is used.
				error=true;
			}
			
			if (error)
				Return = text.compareTo(gc.getText());

			return Return;
		
		} else if (gc==null || gc.getText()==null)			
			return text==null ? 0 : 1;

		return Return;
	}

	public void setCellDataAfterLC(String hstr){
		dataafterlastcol=hstr;		
	}
	public String getCellDataAfterLC(){
		return dataafterlastcol;		
	}
	

	public void setCellHint(String s){		
		hint=s;		
	}	
	public String getCellHint(){
		return hint;
	}

	public void setLoadedInBytes(boolean b){
		 this.loadedinbytes =b;
	}
	
	public boolean isLoadedInBytes(){
		return loadedinbytes;
	}
	

	/**
	 * Builds a string Float.parseFloat can read. When getDPC is true the comma is the decimal mark
	 * and dots are dropped, so "1.234,5" becomes "1234.5"; otherwise commas are dropped. Null text
	 * gives an empty string.
	 */
	public String checkDecimalPoint() {
	
		StringBuilder Return =new StringBuilder( "");
		if (this.text != null) {
			
			char[] chars = this.text.toCharArray();			
			
			if (parent.getDPC()) {
				for (int idx = 0; idx < chars.length; idx++) {
					if (chars[idx] == ',')
						Return.append('.');
					else if (chars[idx] != '.')
						Return.append(chars[idx]);
				}
			} else {
				for (int idx = 0; idx < chars.length; idx++) {
					if (chars[idx] != ',')
						Return.append(chars[idx]);
				}
			}
		}
		return Return.toString();
	}


	public JPanel getContjp() {
		return contjp;
	}




	public void setContjp(JPanel contjp) {
		this.contjp = contjp;
	}




	public JPanel getJp() {
		return jp;
	}




	public void setJp(JPanel jp) {
		this.jp = jp;
	}




	public GUIGridCell getOutjl() {
		return outjl;
	}




	public void setOutjl(GUIGridCell outjl) {
		this.outjl = outjl;
	}




	public void setCellRowsSpan(int s) {
		rowsspan=s;		
	}
	
	public int getCellRowsSpan() {
		return rowsspan;		
	}
	

	public void setCellColumnsSpan(int s) {
		columnsspan=s;		
	}
	
	public int getCellColumnsSpan() {
		return columnsspan;		
	}	
	

	public void inRowsSpan(boolean b) {
		isinrowsspan=b;
	}	
	
	public boolean isInRowsSpan() {
		// A positive rowsspan marks the cell that starts the span; the flag marks cells covered by
		// it.
		return (rowsspan > 0|| isinrowsspan);
	}
	
	public void inColumnsSpan(int b) {
		isincolumnsspan=b;
	}	

	public boolean isInColumnsSpan() {
		return (columnsspan > 0 || isincolumnsspan>0);
	}
	
	public boolean isLastInColumnsSpan() {
		return isincolumnsspan==2;
	}	
	public boolean isFirstInColumnsSpan() {		
		return isincolumnsspan==3;
	}
	
	
	/**
	 * True for a span start or any covered cell in either direction.
	 */
	public boolean getRowsColumnsSpan() {
		return (rowsspan > 0 || columnsspan > 0|| isincolumnsspan>0 || isinrowsspan);
		
	}



	private int matcherstart=-1;
	private int matcherend=-1;
	String tmatcher;
	Matcher matcher;


	
	public void setmatcheridx(int matcherstart,int matcherend,String tmatcher){
		// Passing a null matcher makes the overload store the indices and text.
		setmatcheridx((Matcher)null,matcherstart,matcherend,tmatcher);
	}
	
	public void setmatcheridx(Matcher matcher,int matcherstart,int matcherend,String tmatcher){
		this.matcher=matcher;
		// With a non-null matcher only the matcher is replaced; the earlier indices and text stay.
		if (matcher==null){
			this.matcherstart=matcherstart;
			this.matcherend=matcherend;			
			this.tmatcher=tmatcher;			
		}

		
	}
	
	public int getmatcherstart(){
		return matcherstart;		
	}
	
	public int getmatcherend(){
		return matcherend;		
	}
	public String getmatchert(){
		return tmatcher;		
	}
	
	public Matcher getmatcher(){
		return matcher;		
	}



	/**
	 * Starts true until setFilterableDialogOpen changes it.
	 */
	private boolean filterabledialogopen =true;
	
	public void setFilterableDialogOpen(boolean b){
		filterabledialogopen=b;
	}
	public boolean isFilterableDialogOpen(){
		return filterabledialogopen;
	}
	


	public void destroyControlEditor() {
		// The renderer is dropped only when there is no editor or it is the same control; a
		// separate renderer stays, while the editor is always cleared.
		if ((controlEditor== null) || (controlEditor == controlRenderer))
			this.controlRenderer=null;
		this.controlEditor=null;
	}
			

}
