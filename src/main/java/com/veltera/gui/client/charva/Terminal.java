/*
 * A charva Component that forwards text output, colour changes and screen-buffer reads and writes
 * to a TerminalModel created from the factory given to the constructor. init(float,float,int,int)
 * must run first: it fixes the grid size, creates the Graphics target and gives the model its cell
 * size. Once display or getTerminalModel has set notEmpty, repaints paint the model into that
 * Graphics instead of the component. end drops the model and factory, so no forwarding call may
 * follow it.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Rectangle;

import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.Justification;

import java.awt.Font;
import java.awt.Point;

public class Terminal extends Component
{
	private TerminalModel tm;
	private boolean notEmpty;
	private Graphics g;
	private int cols;
	private int lines;
	private Dimension charDim;
	AbstractGuiFactoryImpl gf;
	public Terminal(AbstractGuiFactoryImpl gf)
	{
		this.gf = gf;
		tm = new TerminalModel(gf);
	}
	private void init()
	{
		// Looked up reflectively since these methods may be missing at runtime
		try {
			Class[] params = {Boolean.TYPE};
			Terminal.class.getMethod("setFocusable",params).invoke(this,new Boolean(true));
			Terminal.class.getMethod("setFocusTraversalKeysEnabled",params).invoke(this,new Boolean(false));
		}
		catch(Exception e) {}
		// Runs even when the reflective calls above fail, since their exceptions are ignored.
		g = new Graphics();
	}
	/**
	 * Fractional counts round up and each cell size is the pixel extent divided by the count,
	 * truncated: colf 79.5 and w 800 give 80 columns of width 10. A count of zero makes the
	 * division throw ArithmeticException.
	 */
	public void init(float colf, float linef, int w, int h)
	{
		cols = (int)Math.ceil(colf);
		lines = (int)Math.ceil(linef);
		init();
		charDim = new Dimension();
		charDim.width =  w/cols;
		charDim.height = h/lines;
		tm.init(cols,lines,charDim);
	}

	public boolean moveAt(int col, int line)
	{
		return tm.move(col,line);
	}
	public Rectangle display(int col,int line,String data, int size, Color fore, int attrs, Color back, Justification j)
	{
		notEmpty = true;
		// The repaint happens only when the model reports that the move succeeded; the text is
		// written either way, justified to size first.
		if(moveAt(col,line)) {
			repaint();
		}
		return tm.addstr(j.get(data,size),size,fore,attrs,back);
	}

	public TerminalModel getTerminalModel()
	{
		// Handing out the model counts as content, so later repaints paint through it.
		notEmpty = true;
		return tm;
	}
	public Dimension getPreferredSize()
	{
		return tm.getPreferredSize();
	}
	@Override
	public void repaint()
	{
		if(notEmpty)
			tm.paint(g);
		else
			super.repaint();
	}
	public void repaint(int sx,int ex,int y)
	{
		if(notEmpty)
			tm.paint(g,sx,ex,y);
		else
			super.repaint();
	}
	public void setBackground(int x,int y, int w, int h, Color c)
	{
		tm.setBackground(x,y,w,h,c);
	}
	public void setForeground(int x,int y, int w, int h, Color c,int attr)
	{
		tm.setForeground(x,y,w,h,c,attr);
	}
	@Override
	public void setBackground(Color c)
	{
		tm.setBackground(c);
		super.setBackground(c);
	}
	public void setBackColor(Color c)
	{
		tm.setBackColor(c);
	}
	public void setForeColor(Color c)
	{
		tm.setForeColor(c);
	}
	public String acceptFromScreen(int line,int col,int size)
	{
		return tm.acceptFromScreen(line,col,size);
	}
	public String attrFromScreen(int line,int col,int size)
	{
		return tm.attrFromScreen(line,col,size);
	}
	public void writeToScreen(int line,int col,int size,String chr,String atr)
	{
		tm.writeToScreen(line,col,size,chr,atr);
	}
	public int[][] colorsFromScreen(int line,int col,int size)
	{
		return tm.colorsFromScreen(line,col,size);
	}
	public void colorsToScreen(int line,int col,int[][] colors)
	{
		tm.colorsToScreen(line,col,colors);
	}
	public void changeWidth(int nw)
	{
		tm.changeWidth(nw);
	}
	public Graphics getGraphics()
	{
		return g;
	}
	public void debug(int i){}
	public Dimension minimumSize(){return getSize();}
	public int getHeight(){return lines;}
	public int getWidth(){return cols; }
	public Dimension getSize(){return new Dimension(cols,lines);}
	public void draw(){}
	public void setFont(Font d){}
	public void setLocation(Point d){}
	public void end()
	{
		tm.end();
		tm = null;
		gf = null;
	}

	public Dimension getCharDim()
	{
		return charDim;
	}

	public void chrepaint()
	{
		if(g!=null)
			g.repaint();
	}
}
