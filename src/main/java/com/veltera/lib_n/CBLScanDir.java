/*
 * Base for directory scans that keep an Entries listing behind an integer handle from UserHandles.
 * Entries lists a directory once, in its constructor, using itself as the filename filter. next()
 * then hands out the accepted entries one by one. getHandle, getObject and delObject register,
 * look up and release a listing, and getString cuts text at a NUL.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

public abstract class CBLScanDir implements VelteraCall {
	
    static class Entries implements java.io.FilenameFilter {
    	int index = 0;
    	private final java.io.File list[];
        private final int searchAttr;
        private final int flags;  
        private java.io.File directory;
        private final String match;

    	/**
    	 * If the canonical or absolute path is a directory, every entry is filtered by type only.
    	 * Otherwise the last name part becomes the pattern and the parent directory is listed, so
    	 * for a path ending in '*.txt' the pattern is '*.txt'.
    	 */
    	Entries(String dir, int attributes, int kind) {
            dir = dir.trim();
    		java.io.File tmp;
            java.io.File dirFile = com.veltera.rts.File.get(dir);
            // Only the low three bits are kept: 1 selects files, 2 directories and 4 any other
            // kind of entry.
            searchAttr = attributes & 7; //reset invalid bit
            flags = kind;
    		try {
    		    tmp = new java.io.File(dirFile.getCanonicalPath());
    		} catch(java.io.IOException e) {
    		    tmp = new java.io.File(dirFile.getAbsolutePath());
    		}
            directory = tmp;
    		if (directory.isDirectory()) {
    			match = null; // not use filter
                directory = dirFile;
            } else {
    			match = directory.getName(); // have filter
                directory = dirFile.getParentFile();
            }
    		// File.listFiles returns null when the path is not a readable directory, and next()
    		// then returns null at once.
    		list = directory.listFiles(this);
    	}
    	java.io.File next() {
    		if (list != null && index < list.length) {
    			return list[index++];
            }
    		return null;
    	}
        private boolean checkType(java.io.File dir, String name) {
            // A value of 3, for instance, accepts files and directories and rejects other entries.
            if(searchAttr == 7) return true; // look for all
            if(searchAttr == 0) return false;// look for nothing
            java.io.File child = new java.io.File(dir, name);
            int type = 4;
            if(child.isFile()){
                type = 1;
            } else if(child.isDirectory()) {
                type = 2;
            }
            return ((type & searchAttr) != 0);
        }
    	public boolean accept(java.io.File dir, String name){
            if(match == null) {
                return checkType(dir, name);
            } // no filter
            // Flag bit 2 turns on wildcard matching. Without it, the name must equal the pattern
            // exactly, case included.
            if((flags & 2) == 2) {
                if(match(name, match)) return checkType(dir, name);
                return false;
            } // use wildcards
    		if(name.equals(match)) return checkType(dir, name);
    		return false;
    	}
        private boolean recurMatch(char str[], int sIndex, char expr[], int eIndex) {
            while(eIndex < expr.length && sIndex < str.length) {
                switch(expr[eIndex]) {
                // A run of '*' counts as one '*'. A '*' at the end matches the rest of the name;
                // otherwise each later start position is tried recursively, so '*.txt' on 'a.txt'
                // fails at index 0 and succeeds from index 1.
                case '*':
                    eIndex++;
                    while(eIndex < expr.length && expr[eIndex] == expr[eIndex-1]) eIndex++;
                    
                    if(eIndex >= expr.length) return true;
                    
                    while(sIndex < str.length) {
                        if(recurMatch(str, sIndex, expr, eIndex)) return true;
                        sIndex++;
                    }
                    break;
                case '?':
                    eIndex++;
                    sIndex++;
                    break;
                // With flag bit 1, '!' escapes the next pattern character, which is then compared
                // literally, and a '!' at the end of the pattern consumes one name character.
                // Without the flag, '!' is an ordinary character.
                case '!':
                    if((flags & 1) == 1) {
                        eIndex++;
                        if(eIndex >= expr.length) {
                            sIndex++;
                            break;
                        }
                    }
                default:
                    if(expr[eIndex] != str[sIndex]) return false;
                    eIndex++;
                    sIndex++;
                }
            }
            // deal with consecutive '*' on the end
            while(eIndex < expr.length && expr[eIndex] == '*') eIndex++;
            // Both arrays must be used up, so 'a?' does not match 'a'.
            if(eIndex >= expr.length && sIndex >= str.length) return true;
            return false;
        } 
        boolean match(String str, String expression) {
            return recurMatch(str.toCharArray(), 0, expression.toCharArray(), 0);
        }
        String getName(java.io.File entry) {
            return entry.getName();
        }
    } // End class Entries

    // Return Codes
    static final long RET_SUCCESS = 0L;
    static final long RET_CANNOT_START = 1L;
    static final long RET_INVALID_HANDLE = 2L;
    static final long RET_SEARCH_FINISHED = 3L;
    static final long RET_OTHER_ERROR = 127L;
    final com.veltera.types_n.NumericVar RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(
            com.veltera.rts_n.Factory.getMem(8),0,8,false,null,null,null,
            "RETURN-CODE",false,18,0,true,false,false);
    
    public void perform(int begin, int end) {}
    public void finalize() {}
    public abstract String getName();

    // Utils methods
    static Entries getObject(int handle) { 
        return (Entries)com.veltera.rts.UserHandles.getId(handle);
    }
    static int getHandle(Entries obj) { 
        return com.veltera.rts.UserHandles.ssetId(obj);
    }
    static Entries delObject(int handle) { 
        Entries toRet= getObject(handle);
        if(toRet != null) com.veltera.rts.UserHandles.free(handle);
        return toRet;
    }
    final String getString(CobolVar cv) {
        String toRet = cv.toString();
        int zeroPos;
        if((zeroPos = toRet.indexOf(0)) >= 0 ) {
            if(zeroPos == 0) toRet = "";
            else toRet = toRet.substring(0, zeroPos);
        }
        return toRet;
    }
}
