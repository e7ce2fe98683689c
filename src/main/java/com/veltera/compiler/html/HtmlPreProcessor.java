/*
 * Reads COBOL source line by line and hides the contents of EXEC HTML blocks from the parser.
 * Lines between EXEC HTML and END-EXEC are saved raw into a list pushed on the shared stack and
 * are emitted as *> comments. The opening line gets the block's stack index appended. read()
 * restores the line separator that readLine strips, and the bulk read methods are built on it.
 */
package com.veltera.compiler.html;

import com.veltera.compiler.OptionList;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;

public class HtmlPreProcessor extends Reader {
	protected static String eolSt=System.getProperty("line.separator","\n");
	protected static char[] eolCh=eolSt.toCharArray();
	private final LineNumberReader inpFile; // Main input file
	private LineNumberReader cpyFile; // Current copy input file
	private char[] currLine;
	private int currOffs;

	// Cobol Options
	private final OptionList opList;

	/**
	 * 7 under -sa, so the first seven columns stay outside the comment marker; otherwise 0.
	 */
	private final int col0;
	private final LinkedList linesStack;
	private ArrayList lines;

	/** Create a new buffered reader */
	public HtmlPreProcessor(Reader in,OptionList options,LinkedList stack) {
		inpFile=new LineNumberReader(in);
		// Starting at the end of the separator buffer makes the first read() load the first line.
		currLine=eolCh;
		currOffs=eolCh.length;
		opList = options;

		if(options.getOption("-sa")!=null) col0=7;
		else if(options.getOption("-st")!=null) col0=0;
		else col0=0;
		linesStack=stack;
	}

	/** Read next line from input file */
	protected boolean nextLine() throws IOException {
		String line=inpFile.readLine();
		if(line==null) {
			currLine=eolCh;
			currOffs=currLine.length;
			return false;
		}
		currLine=process(line);
		currOffs=0;
		return true;
	}

	/** Read a single char */
	@Override
	public int read() throws IOException {
		// When the current line is exhausted it is followed by the separator buffer; once that is
		// also exhausted, the next line is loaded, or -1 is returned at end of input.
		if(currOffs>=currLine.length) {
			currOffs=0;
			if(currLine==eolCh) {
				if(nextLine()) return read();
				else return -1;
			}
			currLine=eolCh;
			return currLine[currOffs++];
		}
		return currLine[currOffs++];
	}

	/** Read characters into an array */
	@Override
	public int read(char[] cbuf) throws IOException {
		return read(cbuf,0,cbuf.length);
	}

	/** Read characters into a portion of an array */
	@Override
	public int read(char[] cbuf,int off,int len) throws IOException {
		int i,j,c;
		for(i=0,j=off;i<len;i++) {
			if((c=read())<0) {
				// Returns -1 only when no character was read at all; otherwise it returns the
				// count of characters stored.
				if(i==0) return -1;
				else break;
			}
			cbuf[j++]=(char)c;
		}
		return i;
	}

	@Override
	public long skip(long n) throws IOException {
		throw new IOException("skip() not supported");
	}

	@Override
	public boolean ready() throws IOException {
		throw new IOException("ready() not supported");
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public void mark(int readAheadLimit) throws IOException {
		throw new IOException("mark() not supported");
	}

	@Override
	public void reset() throws IOException {
		throw new IOException("reset() not supported");
	}

	@Override
	public void close() throws IOException {
		inpFile.close();
		if(cpyFile!=null) cpyFile.close();
	}

	private char[] process(String line) {
		if(lines!=null) {
			// A line that is only END-EXEC, in any case, closes the block and is passed through
			// unchanged.
			if(line.matches("^[ \t]*(?i)end-exec[. \t]*$")) {
				lines=null;
				return line.toCharArray();
			}
			if(col0==0) {
				lines.add(line);
				return ("*>"+line).toCharArray();
			} else {
				// Lines shorter than col0 are stored as empty and emitted unchanged.
				String ll=line.length()>=col0?line.substring(col0):"";
				lines.add(ll);
				if(line.length()<col0) return line.toCharArray();
				return (line.substring(0,col0)+"*>"+ll).toCharArray();
			}
		} else {
			if(line.matches("^[ \t]*(?i)exec[ \t][ \t]*html[ \t]*$")) {
				// Exec html detected
				if(col0>0) {
					line=line.substring(0,col0)+line.substring(col0).trim();
				}
				line+=" ";
				// The number is the stack size before the push, so the third block in a file reads
				// EXEC HTML 2.
				line+=linesStack.size();
				linesStack.add(lines=new ArrayList());
			}
			return line.toCharArray();
		}
	}
}
