/*
 * Tracks every spool printer the runtime creates and which one is current, with separate histories
 * for server-side and local printers. Printers are stored by id in a map, and each side keeps a
 * stack whose top is its current printer. The serverSide flag picks the stack that
 * getCurrentSpoolPrinter and the newSpoolPrinter methods use. setCurrentSpoolPrinter and
 * removeSpoolPrinter instead follow each printer's own isServerSide. A new printer receives the
 * previous current printer of its side as a constructor argument, then becomes current itself.
 */
package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SpoolPrinterList 
{
	/**
	 * Incremented before use, so the first explicitly created printer gets id 1. Id 0 is left for
	 * the default printer that getCurrentSpoolPrinter creates when a stack is empty.
	 */
	private int prog = 0;
	/**
	 * Holds printers by id until removeSpoolPrinter drops them. A second default printer with id 0
	 * replaces the earlier map entry.
	 */
	private Map<Integer,LocalSpoolPrinter> spoolPrinters;
	private Stack<LocalSpoolPrinter> spoolPrinterStack;
	private Stack<LocalSpoolPrinter> ssSpoolPrinterStack;
	private boolean		 serverSide;
	
	/**
	 * Created on first request and stored in VelteraSystem, so later calls return the same list.
	 */
	public static SpoolPrinterList get() {
		SpoolPrinterList Return = (SpoolPrinterList)VelteraSystem.get (SpoolPrinterList.class);
		if (Return == null) {
			VelteraSystem.set (SpoolPrinterList.class, Return = new SpoolPrinterList());
		}
		return Return;
	}
	public SpoolPrinterList() {
		spoolPrinters = new HashMap<Integer,LocalSpoolPrinter>();
		spoolPrinterStack = new Stack<LocalSpoolPrinter>();
		ssSpoolPrinterStack = new Stack<LocalSpoolPrinter>();
	}
	
	public boolean isServerSide() {
		return serverSide;
	}


	public void setServerSide(boolean serverSide) {
		this.serverSide = serverSide;
	}


	public void setCurrentSpoolPrinter (LocalSpoolPrinter sp) throws IOException
	{
		// Moves sp to the top of its stack, removing any earlier occurrence first so a printer
		// appears at most once. A null argument clears both stacks but leaves the id map
		// untouched.
		if (sp != null)
		{
			// Uses the printer's own side, so a printer can be pushed onto the stack the list is
			// not currently using.
			if (sp.isServerSide ())
			{
				if (ssSpoolPrinterStack.contains (sp)) {
					ssSpoolPrinterStack.remove (sp);
				}
				ssSpoolPrinterStack.push (sp);
			}
			else
			{
				if (spoolPrinterStack.contains (sp)) {
					spoolPrinterStack.remove (sp);
				}
				spoolPrinterStack.push (sp);
			}
		}
		else
		{
			spoolPrinterStack.clear ();
			ssSpoolPrinterStack.clear ();
		}
	}

	public LocalSpoolPrinter getCurrentSpoolPrinter () throws IOException
	{
		if (serverSide)
		{
			// Never returns null: an empty stack gets a default printer with id 0, which the next
			// line returns.
			if (ssSpoolPrinterStack.isEmpty ()) {
				newSpoolPrinter(0);
			}
			return ssSpoolPrinterStack.peek ();
		}
		if (spoolPrinterStack.isEmpty ()) {
			newSpoolPrinter(0);
		}
		return spoolPrinterStack.peek ();
	}

	/** True when the active side has a current printer; getCurrentSpoolPrinter creates one when it has none. */
	public boolean hasCurrentSpoolPrinter ()
	{
		return !(serverSide ? ssSpoolPrinterStack : spoolPrinterStack).isEmpty ();
	}

	public LocalSpoolPrinter newSpoolPrinter () throws IOException
	{
		return newSpoolPrinter (++prog);
	}

	private LocalSpoolPrinter newSpoolPrinter (int id) throws IOException
	{
		LocalSpoolPrinter csp = null;

		if (serverSide)
		{
			if (!ssSpoolPrinterStack.isEmpty ()) {
				csp = ssSpoolPrinterStack.peek ();
			}
		}
		else 
		{
			if (!spoolPrinterStack.isEmpty ()) {
				csp = spoolPrinterStack.peek ();
			}
		}
		
		// csp is the side's current printer, or null when that side has none yet.
		LocalSpoolPrinter Return = new LocalSpoolPrinter (id, serverSide, csp);
		spoolPrinters.put (id, Return);

		if (serverSide) {
			ssSpoolPrinterStack.push (Return);
		}
		else {
			spoolPrinterStack.push (Return);
		}
		
		return Return;
	}

	/**
	 * Same as the full overload with no Events.
	 */
	public LocalSpoolPrinter newSpoolPrinter (boolean preview, boolean fullscreen, boolean fileOnDisk, String reportName, boolean ssprn) throws IOException
	{
		return newSpoolPrinter (preview, fullscreen, fileOnDisk, reportName, ssprn, null);
	}
	
	public LocalSpoolPrinter newSpoolPrinter (boolean preview, boolean fullscreen, boolean fileOnDisk, String reportName, boolean ssprn, Events events) throws IOException
	{
		LocalSpoolPrinter csp = null;

		if (serverSide)
		{
			if (!ssSpoolPrinterStack.isEmpty ()) {
				csp = ssSpoolPrinterStack.peek ();
			}
		}
		else 
		{
			if (!spoolPrinterStack.isEmpty ()) {
				csp = spoolPrinterStack.peek ();
			}
		}
		
		// prog is incremented here, so the map key below equals the new printer's id.
		LocalSpoolPrinter Return = new LocalSpoolPrinter (++prog, preview, fullscreen, fileOnDisk, reportName, ssprn, events, serverSide, csp);
		spoolPrinters.put (prog, Return);
		
		if (serverSide) {
			ssSpoolPrinterStack.push (Return);
		}
		else {
			spoolPrinterStack.push (Return);
		}
		
		return Return;
	}

	public LocalSpoolPrinter getSpoolPrinter (int spoolPrinterNumber)
	{
		return spoolPrinters.get (spoolPrinterNumber);
	}
	
	public LocalSpoolPrinter removeSpoolPrinter (int spoolPrinterNumber) throws IOException
	{
		// Returns null for an unknown id, and then no stack changes. Stack.remove takes out the
		// first matching entry; if that was the top, the printer below becomes current.
		LocalSpoolPrinter Return = spoolPrinters.remove (spoolPrinterNumber);
		if (Return != null)
		{
			if (Return.isServerSide ())
			{
				ssSpoolPrinterStack.remove (Return);
			}
			else
			{
				spoolPrinterStack.remove (Return);
			}
		}
		return Return;
	}
}
