package com.veltera.compiler;

/** 
 * Block con eccezione
 */
class BlockException extends Block
	{
	/**
	 * Block that becomes the handler for exceptions of class excpt. isExceptionBlock lets callers
	 * tell it apart from a plain Block.
	 */
	MyClass excpt;
	boolean someoneRaises;		// true if someone raises an exception 
								// of this kind within the block


public BlockException (Block block, Paragraph par, Verb parentVerb, Pcc p,
					   TokenManager t, Errors err,
					   int nesting, MyClass exception)
	throws GeneralErrorException, EndOfProgramException

	{
	super (block, par, parentVerb, p, t, err, nesting);

	excpt = exception;
	}


public boolean isExceptionBlock ()
	{
	return true;
	}


}
