package com.veltera.misc.javabeans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * Gutter beside a StyledTextPane that paints right-aligned line numbers, with a light grey line
 * along its right edge.
 */
public class LineNumberRuler extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private int length = 1;
	private int width = 10;

	private StyledTextPane textPane;
	
    public LineNumberRuler(StyledTextPane textPane) {
        
        this.textPane = textPane;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        FontMetrics fontMetrics = textPane.getFontMetrics( getFont() );
        Insets insets = getInsets();
        int availableWidth = getSize().width - insets.left - insets.right;
        
        Rectangle clip = g.getClipBounds();
        // Only rows inside the clip are painted: the clip's top and bottom edges are mapped back
        // to document offsets.
        int rowStartOffset = textPane.viewToModel( new Point(0, clip.y) );
        int endOffset = textPane.viewToModel( new Point(0, clip.y + clip.height) );
        
        // Each pass advances one visual row. A wrapped continuation row gets an empty label,
        // because getLineNumber returns 0 for it. Any exception, such as running past the document
        // end, ends the loop.
        while (rowStartOffset <= endOffset) {
            try {
                String lineNumber = getTextLineNumber(rowStartOffset);
                int stringWidth = fontMetrics.stringWidth( lineNumber );
                // Right-aligned, e.g. available width 40, left inset 0 and text width 14 give x =
                // 25.
                int x = getOffsetX(availableWidth, stringWidth) + insets.left -1;
                int y = getOffsetY(rowStartOffset, fontMetrics);
                g.setColor(getForeground());
                g.drawString(lineNumber, x, y);
                
                //  Move to the next row
                rowStartOffset = Utilities.getRowEnd(textPane, rowStartOffset) + 1;
                
            }
            catch(Exception e) { break; }
        }
        g.setColor(Color.lightGray);
        g.drawLine(getWidth() -1 , 0, getWidth() -1, getHeight() -1);
	}

    /*
     * We need to know the size of the font so we can offset the label
     *  vertically based on the size of the component that the label is
     *  being aligned with.
     */
    private int getOffsetY(int rowStartOffset, FontMetrics fontMetrics)
            throws BadLocationException {
        //  Get the bounding rectangle of the row
        
        Rectangle r = textPane.modelToView( rowStartOffset );
        // The baseline is the row bottom minus the descent, e.g. y 32, height 16, descent 4 give
        // 44.
        int y = r.y + r.height;
        int descent = 0;
        
        descent = fontMetrics.getDescent();
        return y - descent;
    }
    
    /*
     *  Returns the line number to be rendered. 
     */
    private String getTextLineNumber(int rowStartOffset) {
    	int lineNumber = textPane.getLineNumber(rowStartOffset);
    	return lineNumber > 0 ? Integer.toString(lineNumber) : "";
    }

    /*
     *	Determine the X offset to properly align the line number
     *   when painting.
     */
    private int getOffsetX(int availableWidth, int stringWidth) {
    	return availableWidth - stringWidth;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(width, textPane.getPreferredSize().height);
    }    
    
    /* (non-Javadoc)
     * @see java.awt.Component#setFont(java.awt.Font)
     */
    public void setFont(Font f) {
    	super.setFont(f);
    	updateWidth();
	}
    
    /**
     * @param len
     */
    public void setLength(int len) {
    	length = len;
    	updateWidth();
    }
    
    /**
	 * @return length
	 */
	public int getLength() {
		return length;
	}
	
	protected void updateWidth() {
		FontMetrics fm = getFontMetrics(getFont());
		// Width fits length 'X' characters plus 5 pixels, e.g. 7-pixel chars and length 4 give 33.
		width = fm.charWidth('X') * length + 5;
		// setFont can run from the JPanel constructor before textPane is assigned, and there is no
		// layout to redo before the ruler has a parent.
		if (textPane != null && getParent() != null) {
			setPreferredSize(getPreferredSize());
			getParent().doLayout();
		}
	}
}
