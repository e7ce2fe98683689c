/*
 * Shared support for directory-scan routines. Entries lists, once and at construction, the
 * directory entries that pass a type filter and an optional name pattern, then hands them out one
 * at a time. Scans are kept in UserHandles and reached by integer handle through getHandle,
 * getObject and delObject. getString cuts COBOL text at the first NUL.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public abstract class CBLScanDir implements VelteraCall
{
	static class Entries implements FilenameFilter
	{
		int index = 0;
		private final File[] list;
		private final int searchAttr;
		private final int flags;
		private File directory;
		private final String match;

		Entries(String pattern, int searchAttr, int flags)
		{
			pattern = pattern.trim();
			File patternFile = com.veltera.rts.File.get(pattern);
			// Only the low three bits are kept. As checkType shows, bit 1 selects regular files,
			// bit 2 directories and bit 4 anything else.
			this.searchAttr = searchAttr & 7;
			this.flags = flags;
			File tmp;
			try
			{
				// The canonical path decides whether the pattern names a directory and supplies
				// the final name component. The absolute path is used when canonicalisation fails.
				tmp = new File(patternFile.getCanonicalPath());
			} catch(IOException ex)
			{
				tmp = new File(patternFile.getAbsolutePath());
			}
			directory = tmp;
			// A directory pattern lists all its entries subject to type only. Otherwise the last
			// component becomes the match text and the parent directory is listed.
			if(directory.isDirectory())
			{
				match = null;
				directory = patternFile;
			} else
			{
				match = directory.getName();
				directory = patternFile.getParentFile();
			}
			// listFiles runs accept on each entry now, so the result is a snapshot. When listFiles
			// returns null, next yields null at once.
			list = directory.listFiles(this);
		}

		File next()
		{
			if(list != null && index < list.length)
				return list[index++];
			else
				return null;
		}

		private boolean checkType(File dir, String name)
		{
			// 7 accepts every type without touching the file system, and 0 rejects all of them.
			if(searchAttr == 7)
				return true;
			else if(searchAttr == 0)
				return false;
			final File f = new File(dir,name);
			int type;
			if(f.isFile())
				type = 1;
			else if(f.isDirectory())
				type = 2;
			else
				type = 4;
			// For example, a searchAttr of 3 accepts files (1&3) and directories (2&3) but not
			// other entries (4&3=0).
			return(type&searchAttr) != 0;
		}

		public boolean accept(File dir, String name)
		{
			if(match == null)
				return checkType(dir,name);
			// Flag bit 2 turns on wildcard matching. Without it the name must equal the match text
			// exactly, case included.
			if((flags & 2) == 2)
			{
				if(match(name,match))
					return checkType(dir,name);
				else
					return false;
			} else
			{
				if(name.equals(match))
					return checkType(dir,name);
				else
					return false;
			}
		}

		/**
		 * '?' matches any one character. '*' matches any run, including an empty one, by retrying
		 * the rest of the pattern at each later position. For example, "a*c" against "abbc" tries
		 * "c" at positions 1, 2 and 3 and succeeds at 3.
		 */
		private boolean recurMatch(char[] str, int strPos, char[] match, int matchPos)
		{
			while(matchPos < match.length && strPos < str.length)
			{
				switch(match[matchPos])
				{
					case '?' :
					matchPos++;
					break;
					case '*' :
					for(matchPos++; matchPos < match.length && match[matchPos] == '*'; matchPos++)
					{
					}
					if(matchPos >= match.length)
						return true;
					while(strPos < str.length)
					{
						if(recurMatch(str,strPos,match,matchPos))
							return true;
						strPos++;
					}
					return false;
					// With flag bit 1, '!' is skipped and control falls into default, so the
					// following character is compared literally. A trailing '!' consumes one
					// string character unchecked.
					case '!' :
					// '!' escapes the next pattern character when flag 1 is set
					if((flags & 1) == 1)
					{
						matchPos++;
						if(matchPos >= match.length)
							break;
					}
					default :
					if(match[matchPos] != str[strPos])
						return false;
					else
						matchPos++;
					break;
				}
				strPos++;
			}
			// Leftover stars match an empty tail, so "abc*" matches "abc". An empty string never
			// enters the loop, so "?" fails against it.
			for(; matchPos < match.length && match[matchPos] == '*'; matchPos++)
			{
			}
			if(matchPos >= match.length && strPos >= str.length)
				return true;
			else
				return false;
		}

		boolean match(String str, String match)
		{
			return recurMatch(str.toCharArray(),0,match.toCharArray(),0);
		}

		String getName(File f)
		{
			return f.getName();
		}
	}

	final NumericVar RETURN_CODE = Factory.getVarBinary(Factory.getMem(8), 0, 8, false, null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	/**
	 * A handle that holds some other object type throws ClassCastException here.
	 */
	static Entries getObject(int hndl)
	{
		Object obj = UserHandles.getId(hndl);
		return(Entries)obj;
	}

	static int getHandle(Entries obj)
	{
		return UserHandles.ssetId(obj);
	}

	static Entries delObject(int hndl)
	{
		Entries result = getObject(hndl);
		if(result != null)
			UserHandles.free(hndl);
		return result;
	}

	public abstract String getName();

	/**
	 * Text is cut at the first NUL. For example, "AB\0CD" gives "AB", and a leading NUL gives "".
	 */
	final String getString(CobolVar cv)
	{
		String result = cv.toString();
		int zeroPos;
		if((zeroPos = result.indexOf(0)) >= 0)
		{
			if(zeroPos == 0)
				result = "";
			else
				result = result.substring(0,zeroPos);
		}
		return result;
	}

	static final long RET_SUCCESS         =  0;
	static final long RET_CANNOT_START    =  1;
	static final long RET_INVALID_HANDLE  =  2;
	static final long RET_SEARCH_FINISHED =  3;
	static final long RET_OTHER_ERROR     =  127;

	public void finalize()
	{
	}

	public CBLScanDir()
	{
	}

	public void perform(int begin, int end)
	{
	}
}
