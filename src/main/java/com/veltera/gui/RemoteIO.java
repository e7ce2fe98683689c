/*
 * Declares the file and host operations a remote object offers, each able to fail with
 * IOException. Several methods take no file name, such as readInputFileRecord, getInputFileInfo
 * and closeFiles, so an implementation has to keep the input and output files opened earlier, and
 * callers open a file before reading or writing it.
 */
package com.veltera.gui;

import java.io.IOException;

public interface RemoteIO extends PicobolRemoteObject 
 { 
    public String getAbsolutePath( String fileName, boolean allowDeviceDir )throws IOException;
    public String getSystemProperty( String propName )throws IOException;
    public String getHostAddress( )throws IOException;
    public String openInputFile( String fileName )throws IOException;
    public String[] openInputIndexFile( String fName )throws IOException;
    public int[] getInputFileInfo( )throws IOException;
    public byte[] getInputFileCollatingSequence( )throws IOException;
    public Object[] getInputFileKeyInfo( int i )throws IOException;
    /**
     * Two overloads open an output file: this one takes a name, three int settings and two byte
     * arrays, the other a name and one attribute string.
     */
    public String[] openOutputFile( String fName, int rt, int fs, int openm, 
                                    byte[] rf, byte[] cn )throws IOException;
    public String openOutputFile( String fName, String attr )throws IOException;
    public Object[] readInputFileRecord( )throws IOException;
    public Object[] readFromInputFile( int reclen )throws IOException;
    public String[] writeOutputFileRecord( byte[] rec, int reclen )throws IOException;
    public String writeToOutputFile( byte[] rec, int reclen )throws IOException;
    public String[] closeIndexFiles( )throws IOException;
    public String[] closeFiles( )throws IOException;
    public String[] getInputFileAttributes( )throws IOException;
    public String setOutputFileAttributes( String[] attr )throws IOException;
    public boolean deleteFile( String fileName )
        throws IOException;
    public boolean deleteIndexFile( String fileName )
        throws IOException;
}
