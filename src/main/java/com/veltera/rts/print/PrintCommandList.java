/*
 * PrintCommandList keeps print commands in order, either as records in a temporary file or as
 * objects in a Vector. addItem returns a position that getAt later accepts: a byte offset in file
 * mode, or a zero-based index in memory mode. getNext reads from the shared cursor and returns
 * null at the end. getAt moves the cursor and reads one command. locHandles outlives the records,
 * so bitmap handles written by addItem can be resolved on reading.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.rts.Config;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Ordered store of print commands, either in memory or in a temporary spool file. File mode is the
 * default unless veltera.print.memory is true.
 */
public class PrintCommandList implements RuntimeErrorsNumbers
{
	/**
	 * Cursor: a file offset after the last read or write in file mode, or the next element index
	 * in memory mode.
	 */
	private long		nextIdx = 0;
	private Vector		vec;
	private int		numElem = 0;
	private File		file;
	private RandomAccessFile	inOut;
	private boolean onFile;
	private AbstractGuiFactoryImpl gf;

	final HandlesManager locHandles = new HandlesManager();

	public PrintCommandList(GuiFactory gf, boolean onFile)
	{

		this.gf = (AbstractGuiFactoryImpl)gf;
		this.onFile = onFile;
		if(onFile)
		{
			try
			{
				// The temporary file is removed on JVM exit, or earlier by finalize.
				file = File.createTempFile("picobol_prn",null);
				file.deleteOnExit();
				inOut = new RandomAccessFile(file, "rw");
			}
			catch (IOException e)
			{
				throw new VelteraRuntimeException(8, e.toString());
			}
		}
		else
			vec = new Vector();
	}

	public PrintCommandList(GuiFactory gf)
	{
		this(gf, !Config.getProperty("veltera.print.memory", false));
	}

	long addItem(PrintCommand t)
	{
		long result = 0;

		if(onFile)
		{
			try
			{
				// Records are always appended at the end, and the offset where a record starts is
				// what callers later pass to getAt.
				result = inOut.length();
				inOut.seek(result);
				PrintCommand.write(t, inOut);
				nextIdx = inOut.getFilePointer();
			}
			catch (IOException e)
			{
				throw new VelteraRuntimeException(8, file.getPath() + ": " + e.toString());
			}
		}
		else
		{
			vec.addElement(t);
			result = ++nextIdx;
			// The index returned is the element's zero-based position, taken before numElem is
			// incremented.
			result = numElem;
		}
		numElem++;
		return result;
	}

	PrintCommand getNext()
	{
		PrintCommand result = null;

		if(onFile)
		{
			try
			{
				result = PrintCommand.read(gf, locHandles, inOut);
				nextIdx = inOut.getFilePointer();
			}
			catch(EOFException e) {}
			catch(IOException e)
			{
				throw new VelteraRuntimeException(8, file.getPath() + ": " + e.toString());
			}
		}
		else
		{
			try
			{
				result = (PrintCommand)vec.elementAt((int)nextIdx++);
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				// Reading past the end restores the index, so repeated calls keep returning null
				// instead of drifting further.
				nextIdx--;
			}
		}
		return result;
	}

	int getItemNum()
	{
		return numElem;
	}

	public void finalize()
	{
		if(onFile)
		{
			try
			{
				inOut.close();
			}
			catch (IOException e) {}

			file.delete();
		}
	}

	PrintCommand getFirst()
	{
		return getAt(0);
	}

	/**
	 * at must be a value returned by addItem for the current mode; in file mode any other offset
	 * would start reading mid-record.
	 */
	PrintCommand getAt(long at)
	{
		PrintCommand result = null;

		if(onFile)
		{
			try
			{
				inOut.seek(at); 
			}
			catch (IOException e)
			{
				throw new VelteraRuntimeException(8, file.getPath() + ": " + e.toString());
			}
		}
		else
		{
			try
			{
				nextIdx = at;
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
			}
		}

		result = getNext();
		return result;
	}

	long getNextIdx()
	{
		return nextIdx;
	}

}
