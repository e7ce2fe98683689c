/*
 * Serves file operations to a remote caller as a UnicastRemoteObject. Indexed files are opened,
 * described, read, written and closed through DynamicFile instances chosen from the IndexFile
 * configuration. Plain files are copied through byte streams, with optional conversion of line
 * endings. Each kind keeps one input and one output handle in fields, so an open call must come
 * before the matching info, read, write or attribute calls, and a new open replaces the previous
 * handle. Results are arrays whose first element is "1" on success; index failures carry "0", the
 * file's error number and its message, and stream failures carry the exception text.
 */
package com.veltera.gui.client.io;

import com.veltera.gui.RemoteIO;
import com.veltera.io.BaseFile;
import com.veltera.io.DynamicRemote;
import com.veltera.io.IndexFile;
import com.veltera.lib.I$IO;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.KeyDescription;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class RemoteIOImpl extends UnicastRemoteObject implements RemoteIO
{
  	public RemoteIOImpl() throws IOException
  	{
  	}

	public int getTheObjectId() throws IOException
	{
		return 0;
	}

	public final String getSystemProperty(String name) throws IOException
	{
		// Returns null when the property is not set on this side.
		return System.getProperty(name);
	}

	public final String getHostAddress() throws IOException
	{
		try
		{
			// Reports the address of the machine running this object; a local host that cannot be
			// resolved gives an empty string rather than an exception.
			return InetAddress.getLocalHost().getHostAddress();
		}
		catch(UnknownHostException uhe)
		{
			return "";
		}
	}

	/**
	 * Set by openInputIndexFile and used by the getInputFile* calls and readInputFileRecord; it
	 * stays null until that open, and closeIndexFiles leaves it in place.
	 */
	private DynamicFile inputIndexFile;
	/**
	 * Set by the indexed openOutputFile and used by writeOutputFileRecord and closeIndexFiles;
	 * null until that open.
	 */
	private DynamicFile outputIndexFile;

	public String[] openInputIndexFile(String name) throws IOException
	{
		// A file type configured for this name wins; otherwise the default dynamic file type for
		// the name is used.
		inputIndexFile = IndexFile.isIdxInConfig(name);
		if (inputIndexFile == null)
			inputIndexFile = 
				IndexFile.getDefaultDynamicFile(name);
		// URL vs filename
		if (inputIndexFile instanceof DynamicRemote)
		{
			// Remote files receive the file server URL found for the name, and the name passed to
			// open becomes the text after the URL's last colon; without a URL the name is used
			// unchanged.
			String url = BaseFile.getFileServerUrl(name);
			if (url != null)
			{
				name           = url;
				((DynamicRemote)inputIndexFile).setFSUrl(url);
				int idx        = name.lastIndexOf(':');
				if (idx >= 0)
					name       = name.substring(idx + 1);
			}
		}
		// A nonzero result from open means success and yields just "1"; zero yields "0", the error
		// number and the message.
		if (inputIndexFile.open(name, 
					1, 
					0, null, 0, 0, 0, 3, false, false) != 0)
			return new String[] { "1" };
		return new String[] 
		{ 
			Integer.toString(0),
			Integer.toString(I$IO.getFErrno(inputIndexFile)),
			inputIndexFile.getErrMsg()
		};
	}

	public int[] getInputFileInfo() throws IOException
	{
		// The order is fixed: maximum record size, minimum record size, number of keys.
		return new int[] {
			inputIndexFile.getMaxRecordSize(),
		        inputIndexFile.getMinRecordSize(),
                inputIndexFile.getNumKeys()
                };
	}

	public byte[] getInputFileCollatingSequence() throws IOException
	{
		return inputIndexFile.getSequence();
	}

	public Object[] getInputFileKeyInfo(int i) throws IOException
	{
		// A found key comes back serialized as one byte array; a missing key gives "0" and the
		// error number with no message, so callers can tell the two apart by array length.
		KeyDescription kd = inputIndexFile.getKey(i);
		if (kd != null)
			return new Object[] { kd.toByteArray() };
		return new Object[] 
		{ 
			Integer.toString(0),
			Integer.toString(I$IO.getFErrno(inputIndexFile))
                };
	}

	public String[] openOutputFile(String name, int maxRecordSize, int minRecordSize, 
		int numKeys, byte[] keysDescriptions, byte[] collatingSeq) throws IOException
	{
		int     i  = 0;
		KeyDescription[] keys = new KeyDescription[numKeys];
		// The ints hold, per key, the segment count, a duplicates flag (1 allows duplicates), then
		// a size and an offset for each segment, consumed in order by the running index i. For
		// example 1,0,10,0 gives one key without duplicates whose single segment is 10 bytes at
		// offset 0.
		int[]   k_params = IOUtil.csv2Int(keysDescriptions);
		for (int j = 0; j < numKeys; ++j)
		{
			int    segments  = k_params[i++];
			boolean dups      = k_params[i++] == 1;
			KeyDescription kd;
			keys[j]          = kd = new KeyDescription(segments, dups);
			for (int k = 0; k < segments; ++k)
			{
				int size       = k_params[i++];
				int offs       = k_params[i++];
				kd.setSegment(k, size, offs);
			}
		}
		outputIndexFile = IndexFile.isIdxInConfig(name);
		if (outputIndexFile == null)
			outputIndexFile = 
				IndexFile.getDefaultDynamicFile(name);
		// URL vs filename
		if (outputIndexFile instanceof DynamicRemote)
		{
			String url = BaseFile.getFileServerUrl(name);
			if (url != null)
			{
				name           = url;
				((DynamicRemote)outputIndexFile).setFSUrl(url);
				int idx        = name.lastIndexOf(':');
				if (idx >= 0)
					name       = name.substring(idx + 1);
			}
		}
		// The file is opened only if build returns nonzero; a zero from either call stops there
		// and reports "0", the error number and the message.
		if (outputIndexFile.build(name, "", 0, 0, 0, 0, 0, maxRecordSize, minRecordSize, 
			keys, collatingSeq, false) == 0 || 
			outputIndexFile.open(name, 2, 512, 
				null, maxRecordSize, minRecordSize, numKeys, 3, 
				false, false) == 0)
			return new String[] 
			{
				Integer.toString(0),
				Integer.toString(I$IO.getFErrno(outputIndexFile)),
				outputIndexFile.getErrMsg()
                        };
		return new String[] { "1" };
	}

	public Object[] readInputFileRecord() throws IOException
	{
		// The buffer is always the maximum record size, whatever next reads; next's result goes
		// back as text beside it.
		byte[] buffer = new byte[inputIndexFile.getMaxRecordSize()];
		long rc       = inputIndexFile.next(buffer, 0,
										  0);
		return        new Object[] { buffer, Integer.toString((int)rc) };
	}

	public String[] writeOutputFileRecord(byte[] buffer, int length) throws IOException
	{
		// Only the first length bytes of buffer are written; a nonzero result is success.
		if (outputIndexFile.write(buffer, 0, length, true) != 0L)
			return new String[] { "1" };
		return new String[] 
		{ 
			Integer.toString(0),
			Integer.toString(I$IO.getFErrno(outputIndexFile)),
			outputIndexFile.getErrMsg()
                };
	}

	public String[] closeIndexFiles() throws IOException
	{
		// I/O files
		int             rci  = 1;
		// Both codes start at 1, so a file that was never opened reports success with empty error
		// fields.
		int             rco  = 1;
		// Slots 0 to 2 describe the input file and 3 to 5 the output file, each as success flag,
		// error number and message.
		String[] Return = new String[6];
		if (inputIndexFile != null)
			rci             = inputIndexFile.close();
		if (outputIndexFile != null)
			rco             = outputIndexFile.close();
		if (rci == 1)
		{
			Return[0]   = "1";
			Return[1]   = "";
			Return[2]   = "";
		}
		else
		{
			Return[0]   = Integer.toString(0);
			Return[1]   = Integer.toString(I$IO.getFErrno(inputIndexFile));
			Return[2]   = inputIndexFile.getErrMsg();
		}
		if (rco == 1)
		{
			Return[3]   = "1";
			Return[4]   = "";
			Return[5]   = "";
		}
		else
		{
			Return[3]   = Integer.toString(0);
			Return[4]   = Integer.toString(I$IO.getFErrno(outputIndexFile));
			Return[5]   = outputIndexFile.getErrMsg();
		}
		return          Return;
	}

	/**
	 * Line separator bytes expected in data passed to writeToOutputFile; null turns conversion
	 * off.
	 */
	private byte[] inputEol;
	private File inputFile;
	private File outputFile;
	/**
	 * First byte of a two-byte separator seen as the last byte of a write buffer, held until the
	 * next write shows whether it ends a line; 0 means nothing is pending.
	 */
	private byte cr;
	private InputStream input;
	private OutputStream output;
	/**
	 * Written in place of each separator found: one or two bytes from the platform's
	 * line.separator.
	 */
	private static final byte[] outputEol =
		System.getProperty("line.separator", "\n").getBytes();

	public String openInputFile(String name) throws IOException
	{
		inputFile = new File(name);
		try
		{
			// A failure to open is reported as the exception text instead of "1".
			input = new FileInputStream(inputFile);
			return "1";
		}
		catch(FileNotFoundException ex)
		{
			return ex.toString();
		}
	}

	public String openOutputFile(String name, String eol) throws IOException
	{
		// eol describes the data the caller will write, not the separator written to the file.
		inputEol = eol != null ? eol.getBytes() : null;
		outputFile = new File(name);
		try
		{
			output = new FileOutputStream(outputFile);
			return "1";
		}
		catch(FileNotFoundException ex)
		{
			return ex.toString();
		}
	}

	public Object[] readFromInputFile(int maxLength) throws IOException
	{
		byte[] buffer = new byte[maxLength];
		try
		{
			// rc is the byte count from read, or -1 at end of stream; the buffer is always
			// maxLength long.
			int rc = input.read(buffer);
			return new Object[] { buffer, Integer.toString(rc) };
		}
		catch(IOException ex)
		{
			return new Object[] { ex.toString() };
		}
	}

	public String writeToOutputFile(byte[] buffer, int length) throws IOException
	{
		try
		{
			// Conversion of line endings
			if (inputEol != null)
			{
				// Each input byte becomes at most two output bytes, plus one for a byte held from
				// the previous call, so a length of 4 needs at most 9.
				byte[] tmp = new byte[length * 2 + 1];
				int tmplen = 0;
				int i = 0;
				// A byte held from the previous buffer completes a separator only if this buffer
				// starts with the separator's second byte.
				if (cr > 0)
				{
					if (length > 0 && buffer[i] == inputEol[1])
					{
						// End of line split across the previous and this buffer
						switch (outputEol.length)
						{
							// Case 2 falls through to case 1, so a two-byte separator stores both
							// bytes before tmplen advances by the separator length.
							case 2: tmp[tmplen + 1] = outputEol[1];
							case 1: tmp[tmplen]     = outputEol[0];
						}
						tmplen += outputEol.length;
						i++;
					}
					else
					{
						// Pending character was not part of an end of line
						tmp[tmplen++] = cr;
					}
					cr = 0;
				}
				// Example: with inputEol "\r\n", a one-byte output separator "\n" and the buffer
				// "ab\r\ncd", the loop copies a and b, replaces \r\n with \n and steps past the
				// \n, then copies c and d, five bytes in all.
				for(; i < length; i++)
				{
					if (buffer[i] == inputEol[0])
					{
						if (inputEol.length == 1)
						{
							// Case lineSep = \n or \r
							switch (outputEol.length)
							{
								case 2: tmp[tmplen + 1] = outputEol[1];
								case 1: tmp[tmplen]     = outputEol[0];
							}
							tmplen += outputEol.length;
						}
						else
						{
							// Case lineSep = \r\n
							if (i < length - 1)
							{
								if (buffer[i + 1] == inputEol[1])
								{
									// Case \r\n whole: replaced by the output line separator
									switch (outputEol.length)
									{
										case 2: tmp[tmplen + 1] = outputEol[1];
										case 1: tmp[tmplen]     = outputEol[0];
									}
									tmplen += outputEol.length;
								}
								else
								{
									// Case \r alone. written anyway
									tmp[tmplen++] = buffer[i];
									tmp[tmplen++] = buffer[i + 1];
								}
								// Steps past the byte after the separator's first byte, which has
								// just been written or replaced.
								i++;
							}
							else
							{
								// Last character : wait for next buffer
								cr = buffer[i];
							}
						}
					}
					else
					{
						// Normal character written anyway
						tmp[tmplen++] = buffer[i];
					}
				}
				// Only the converted bytes are written; a byte held in cr waits for the next call.
				output.write(tmp, 0, tmplen);
			}
			else
			{
				// No convertion of line endings
				output.write(buffer, 0, length);
			}
			// Returns "1" on success, or the exception text on a write error.
			return "1";
		}
		catch(IOException ex)
		{
			return ex.toString();
		}
	}

	public String[] getInputFileAttributes() throws IOException
	{
		String[] Return = new String[4];
		// Three flags, each "1" or "0", then the last modification time in milliseconds: the
		// layout setOutputFileAttributes reads.
		Return[0] = inputFile.canRead() ? "1" : "0";
		Return[1] = inputFile.canWrite() ? "1" : "0";
		Return[2] = inputFile.canExecute() ? "1" : "0";
		Return[3] = Long.toString(inputFile.lastModified());
		return Return;
	}

	public String setOutputFileAttributes(String[] attributes) throws IOException
	{
		try
		{
			// Any error, including a short array or a time that cannot be parsed, comes back as
			// text; settings applied before the error stay applied.
			outputFile.setReadable("1".equals(attributes[0]));
			outputFile.setWritable("1".equals(attributes[1]));
			outputFile.setExecutable("1".equals(attributes[2]));
			outputFile.setLastModified(Long.parseLong(attributes[3]));
			return "1";
		}
		catch(Exception ex)
		{
			return ex.toString();
		}
	}

	public String[] closeFiles() throws IOException
	{
		// Index 0 reports the input stream and 1 the output stream, each "1" or the close
		// exception text; a stream never opened counts as success.
		String[] Return = new String[2];
		Return[0] = "1";
		Return[1] = "1";
		if (input != null)
		{
			try
			{
				input.close();
			}
			catch(IOException ex)
			{
				Return[0] = ex.toString();
			}
		}
		if (output != null)
		{
			try
			{
				output.close();
			}
			catch(IOException ex)
			{
				Return[1] = ex.toString();
			}
		}
		return Return;
	}

	public String getAbsolutePath(String fname, boolean useTmpDir) throws IOException
	{
		File f = new File(fname);
		// A relative name gets the temporary or the current directory as prefix, so "a.txt" under
		// /work becomes /work, the separator and a.txt; a null directory leaves the name
		// unchanged.
		if (!com.veltera.rts.File.isAbsolute(fname, f))
		{
			String sdir = useTmpDir ? System.getProperty("java.io.tmpdir") : com.veltera.rts.File.getcwd();
			if (sdir != null)
				fname = sdir + File.separator + fname;
		}
		return fname;
	}

	public boolean deleteFile(String fname) throws IOException
	{
		return new File(fname).delete();
	}

	public boolean deleteIndexFile(String fname) throws IOException
	{
		// Picks the file type the same way as the open calls; a nonzero result from remove counts
		// as deleted.
		DynamicFile theFile = IndexFile.isIdxInConfig(fname);
		if (theFile == null)
			theFile = IndexFile.getDefaultDynamicFile(fname);
		int rc = theFile.remove(fname);
		return (rc == 0) ? false : true;
	}
}
