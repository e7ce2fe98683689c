package com.veltera.gui.server;

import com.veltera.gui.ParamVector;

/**
 * 
 * TerminalEmulation is the interface for the object that will be managed by
 * the escapeSequenceInterpreter.
 * 
 */
public interface TerminalEmulation 
{

	/**
	 *  Return the number of visualized characters 
	 *  
     * @return number of visualized characters
     */
    public int getLenInChar();
    
    /**
	 * Set the backup reference for TerminalEmulation object
	 * 
	 * @param bgcOrig
	 */
	public void setBgcOrig(TerminalEmulation bgcOrig);
	
	/**
	 * Return the backup reference for the TerminalEmulation object
	 * 
	 * @return
	 */
	public TerminalEmulation getBgcOrig();
	
	/**
	 * Create the clone of the TerminalEmulation object with
	 * all displayed data lost
	 * 
	 * @return
	 */
	public Object clone(DisplayWindow dW);
	
	/**
	 * Update the clone with the last set of data 
	 * 
	 * @param pV
	 */
	public void reclone(DisplayWindow dW, ParamVector pV);
	
}
