package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RemoteIOProvider;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.io.IOException;

/**
 * CALL "C$DELETE" USING filename, filetype
 * 
 * RETURNING code, 
 *  code:
 *  	0 - success
 *  	1 - failure
 *  filetype is a single char, case-insensitive: 
 *  	I (INDEXED) - delete an indexed file
 *  	S (SEQUENTIAL) - delete a sequential file.
 */
public class C$DELETE implements VelteraCall
{
	public void perform(int begin, int end) {};
	public void finalize(){}

	public Object call(Object[] argv)
	{
		if(argv==null||argv.length==0)
			return NumericVar.literal(1.0,false);
		String sourceFile=argv[0].toString().trim();
		String fileType = argv.length > 1 ? argv[ 1 ].toString().trim().toUpperCase() :
			"S";
		if( fileType.length() == 0 )
			fileType = "S";
		
		String fileName=sourceFile;
		boolean client=false;
		boolean fs = false;
		String fsUrl = null;
		if(sourceFile.toUpperCase().startsWith("@[DISPLAY]:"))
		{
			client=true;
			fileName=sourceFile.substring(11);
		}
		else
		{
			fsUrl = BaseFile.getFileServerUrl( sourceFile );
			if( fsUrl != null )
			{
				fs = true;
				fsUrl = fsUrl.substring( fsUrl.indexOf( ':' ) + 1 );
			}
		}
		
		RemoteIOProvider io=null;
		CobolFile cobolFile = null;
		PicX FILE_BUF=null;
		try {
			io = new RemoteIOProvider();
			if( !fs )
				fileName = io.get(client).getAbsolutePath( fileName, false );
			if( fileType.charAt( 0 ) == 'I' )
			{
				boolean isfSet = false;
				// On a file server, checkISF runs with false on the full name before the delete
				// and, only if that call returned true, again with true on the bare file name
				// afterwards.
				if( fs )
					isfSet = BaseFile.checkISF( new String[]{ fileName }, false, "index." );
				boolean ret = io.get(client).deleteIndexFile( fs ? fsUrl : fileName );
				if( isfSet )
					BaseFile.checkISF( new String[]{ new File( fileName ).getName() }, true
							, "index." );
				return Factory.getNumLiteral( ret ? 0L : 1L, 1, 0, false );
			}
			else 
			{
				if( !fs )
				{
					boolean ret = io.get( client ).deleteFile( fileName );
					return Factory.getNumLiteral( ret ? 0L : 1L, 1, 0, false );
				}
				// A file-server sequential file is removed through a one-byte sequential file
				// definition built only to call deleteFile, which reports failure by
				// CobolIOException.
				PicX INFILE=Factory.getVarAlphanum(Factory.getMem(1),0,1,false,null,null,null,"MYFILE",false,false);
				FILE_BUF=Factory.getVarAlphanum(INFILE,0,1,false,null,null,null,"MYFILE-BUF",false,false);
				cobolFile=Factory.getFileSequential("MYFILE",1,FILE_BUF,0,false);
				try
				{
					cobolFile.deleteFile(PicX.literal(fileName));
				}
				catch(CobolIOException e)
				{
					return Factory.getNumLiteral(1L,1,0,false);
				}				
				return Factory.getNumLiteral(0L,1,0,false);
			}
		} catch (IOException e) {
			return Factory.getNumLiteral(1L,1,0,false);
		}
	}
}
