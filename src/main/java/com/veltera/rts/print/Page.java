package com.veltera.rts.print;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.Serializable;

/**
 * The Page object contains all the PrintElements for that page.
 * 
 */

public class Page implements Serializable
{
	/**
	 * Copy of the print context when the page has been created.
	 */
	private PrintContext pc;

	/**
	 * The list of all the PrintElement.
	 */
	private PrintCommandList cmdList;


    /**
     * index of first executable action
     */
    long firstElement; 
    long lastElement;

    /** 
     * Number of printable elements inside this page
     */
    int numElem;

    /**
     * Constructs an empty page with all the needed information.
     *
     * @param ctx The print context, copied into the page.
     * @param cl The list of print commands.
     */
    Page(PrintContext ctx, PrintCommandList cl)
	{
      // -1 marks a page with no commands, and print returns early for it.
      firstElement = lastElement = -1;
      
      numElem = 0;
      pc = new PrintContext(ctx);
      cmdList = cl;
	}

    /**
     * Indices are expected to arrive in ascending order. The first one added becomes firstElement
     * and the latest becomes lastElement.
     */
    void addItem(long idx)
    {
      lastElement = idx;
      if(firstElement<0) { 
        firstElement = idx;
      }
      numElem++; 
    }

    int getItemNum()
    {
      return numElem; 
    }

    PrintCommand getFirstItem()
    { 
      return cmdList!=null ? cmdList.getAt(firstElement) : null;
    }

    /**
     * Prints the page on the printer, based on the PrintElements stored into
     * it.
     *
     * @param g2d The Graphics context, where the actions will be executed.
     * @param pageFormat The printer PageFormat.
     * @param aHF The automatic header and footer, or null.
     * @param page The page number.
     */
    void print(Graphics2D g2d, PageFormat pageFormat, 
               AutoHeaderFooter aHF, int page)
	{
      // Works on a copy so that commands changing the context leave the stored one intact, and the
      // page can be printed again.
      PrintContext ctx = new PrintContext(pc);
      PrintCommand cmd;
      g2d.setFont(ctx.font);
      g2d.setColor(ctx.color);
      ctx.frc = g2d.getFontRenderContext();

      if(firstElement<0) {
        return; 
      }

      long cur=firstElement;
      cmd = cmdList.getAt(cur);
      // Every command from firstElement up to lastElement is printed, so a page's commands must be
      // contiguous in the list. The loop also stops if the list runs out.
      while(cur<=lastElement && cmd!=null) { 
        cmd.print(ctx, g2d, pageFormat);
        cur = cmdList.getNextIdx();
        cmd = cmdList.getNext();
      }
      
      // The header and footer are drawn after the commands, so they end up on top.
      if (aHF != null)
      {
        aHF.print(g2d, pageFormat, page);
      }
	}

    public void finalize() 
    { 
    }
}
