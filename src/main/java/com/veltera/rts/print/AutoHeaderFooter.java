package com.veltera.rts.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.util.Date;

/**
 * The <b>AutoHeaderFooter</b> class is designed for printing simple headers and
 * footers in your printed pages.
 * 
 * <p>Header and footer are arrays of strings. Items made of two characters
 * starting with an ampersand are special sequences, translated as follows:
 * <br>&amp;b - Right alignment. All the following text is right aligned. 
 * <br>&amp;d - Replaced by the printing date, in short form
 * <br>&amp;D - Replaced by the printing date, in long form
 * <br>&amp;p - Replaced by the current page number
 * <br>&amp;P - Replaced by the total page number
 * <br>&amp;u - Replaced by the report name
 * <br>&amp;w - Ignored
 * <br>&amp;&amp;  - Prints an ampersand
 * <br>Any other sequence is printed as a question mark.
 *
 * <p>Other items are printed as they are.
 */
	
public class AutoHeaderFooter 
{
	private Font font = new Font("default", Font.PLAIN, 12);

	private Color color = Color.black;

	private final String[] header;

	private final String[] footer;

	private final int totPages;

	private final String reportName;

	Rectangle2D imgArea;

	/**
	 * Constructs an <CODE>AutoHeaderFooter</CODE> instance without specifying an
	 * image area.
	 *
	 * @param head the header,
	 * @param foot the footer,
	 * @param tot the number of printed pages,
	 * @param rName the report name,
	 * @param fnt the font to use to print the header and footer.
	 */
	public AutoHeaderFooter(String[] head, String[] foot, int tot, 
		String rName, Font fnt)
	{
		header = head;
		footer = foot;
		totPages = tot;
		reportName = rName;
		font = fnt != null ? fnt : new Font("default", Font.PLAIN, 12);
	}

	/**
	 * Prints the <CODE>AutoHeaderFooter</CODE> on the specified graphic context.
	 */
	public void print(Graphics2D g2d, PageFormat pageFormat, int page)
	{
		g2d.setFont(font);
		g2d.setColor(color);
		FontMetrics fm = g2d.getFontMetrics(); 

		// The area is taken from the first page format printed and then kept for every later page.
		if (imgArea == null)
			imgArea = new Rectangle2D.Double (
				0.0, 0.0, pageFormat.getImageableWidth(), 
				pageFormat.getImageableHeight());

		// Print the header.
		double x = 1.0, y = fm.getAscent();
		// The header baseline is one ascent below the top and the footer baseline one descent
		// above the bottom, so both lines stay inside the area.
		double h = imgArea.getHeight();

		if (header != null)
			print(g2d, header, x, y, page);

		// Print the footer.
		y = h - fm.getDescent();
		if (footer != null)
			print(g2d, footer, x, y, page);

	}

    /**
     * Builds one text run per line. Everything before the first &b is drawn at x, and everything
     * after it is right-aligned.
     */
    private void print(Graphics2D g2d, String[] line,
		double x, double y, int page)
	{
		FontMetrics fm;
		StringBuffer text = new StringBuffer(); 
		boolean alignRight = false;
		// Coordinates are drawn relative to the area origin, so x and y are shifted by minus imgX
		// and imgY.
		float imgX = (float)imgArea.getX();
		float imgY = (float)imgArea.getY();
        float w = (float)imgArea.getWidth();
		
		for (int i = 0; i < line.length; i++) {
			
			// Only two-character items starting with '&' are special. A lone "&" or a longer item
			// is printed as it is.
			if (line[i].length() == 2) { 
				if (line[i].charAt(0) == '&') { 
					switch (line[i].charAt(1)) {
						case 'p' : 
							text.append(page);
						break;
                        case 'w':
                            break;
						case 'P' : 
							text.append(totPages);
						break;
						case 'd' : 
							// The date uses the default locale and the time of each print call.
							DateFormat df = DateFormat.getDateInstance(
								DateFormat.SHORT);
							text.append(df.format(new Date()));
						break;
						case 'D' : 
							df = DateFormat.getDateInstance(
								DateFormat.LONG);
							text.append(df.format(new Date()));
						break;
						case 'u' :
							if (reportName != null)
								text.append(reportName);
						break;
						// Repeated &b items are ignored once right alignment is on. The left part
						// is drawn only if it is not empty.
						case 'b' : 
							// Before printing the next chars, flush text
							if (!alignRight) {
								if (text.length() > 0) {
									g2d.drawString(text.toString(), 
										(int)(x-imgX), (int)(y-imgY));
								}
								alignRight = true;
								text.delete(0, text.length());
							}
						break;
						case '&' :
							text.append('&');
						break;
						default : 
							text.append('?');
					}
				} else 
					text.append(line[i]);
			} else 
				text.append(line[i]);
		} 

		// Check if an align change is requested.
		//
		if (text.length() > 0 && alignRight) {
			// The right-aligned text ends one unit before the area width. For example, w=500 and a
			// text width of 80 give x=419.
			fm = g2d.getFontMetrics(); 
			x = w - fm.stringWidth(text.toString()) - 1.0F;
		}

		// Prints the text; right alignment has already updated the x coordinate.
		g2d.drawString(text.toString(), (int)(x-imgX), (int)(y-imgY));
	}
}
