/*
 * Holds one checker finding: the character range from start to end, a short message, a longer
 * description, suggested replacements and the issue type number. The constructor copies the
 * replacement list, so later changes to the caller's list do not reach the span.
 */
package com.veltera.gui.client.spellchecker;

import java.util.ArrayList;
import java.util.List;

public class Span 
{
	private int start;
	private int end;
	private final String msg;
	private final String desc;
	private final List replacement;
	private final int locQualityIssueType;
	
	public Span(int start, int end, String msg, String desc, List replacement, int locQualityIssueType)
	{
		this.start = start;
		this.end = end;
		this.msg = msg;
		this.desc = desc;
		this.replacement = new ArrayList();
		this.replacement.addAll(replacement);
		this.locQualityIssueType = locQualityIssueType;
	}
	
	public int getStart()
	{
		return start;
	}
	
	public int getEnd()
	{
		return end;
	}
	
	public String getMessage()
	{
		return msg;
	}
	
	public String getDescription()
	{
		return desc;
	}
	
	public List getReplacements()
	{
		return replacement;
	}
	
	public int getLocQualityIssueType()
	{
		return locQualityIssueType;
	}
}
