/*
 * Gives PList a Block-typed interface: each method forwards to the untyped PList call and casts
 * the result to Block.
 */
package com.veltera.compiler;

public class BlockList
	extends
		PList
	{

void	addItem			(Block t)		{addItemObject (t);}
Block	getFirst		()				{return (Block) getFirstObject();}
Block	getLast			()				{return (Block) getLastObject();}
Block	getNext			()				{return (Block) getNextObject();}
Block	getPrevious		()				{return (Block) getPreviousObject();}
Block	getCurrent		()				{return (Block) getCurrentObject();}
Block	getAt			(int at)		{return (Block) getAtObject (at);}
Block	deleteCurrent	()				{return (Block) deleteCurrentObject();}


}
