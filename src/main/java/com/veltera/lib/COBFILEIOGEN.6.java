package com.veltera.lib;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * This program generates a set of classes starting from an EFD XML file
 * supporting the file I/O needed for the defined file.
 */
public class COBFILEIOGEN
implements VelteraClass, VelteraCall
{
	private PicX OUTPUT_LINE_FC;
	private PicX OUTPUT_LINE_EXCEPTION;
	private PicX ITEM_NAME;
	private PicX ITEM_JNAME;
	private PicX PACKAGE_NAME;
	private PicX PACKAGE_NAME_DOT;
	private NumericVar USE_RESOURCE_FILE;
	private PicX FILEID;
	private PicX FILEID_UPCASE;
	private PicX CONFIG_VALUE;
	private PicX EFD_PATH;
	private PicX OUTPUT_PATH;
	private PicX EFD_FILE;
	private PicX SL_COPYFILE;
	private PicX FD_COPYFILE;
	private PicX RD_COPYFILE;
	private PicX OUTPUT_EXCEPTION_FILE_NAME;
	private PicX FD_COPYBOOK_FILE_NAME;
	private PicX FILE_CLASS_ID;
	private PicX REC_CLASS_ID;
	private PicX FILE_NAME;
	private PicX FILE_PHYSICAL_NAME;
	private PicX OUTPUT_FC_FILE_NAME;
	private PicX OUTPUT_RC_FILE_NAME;
	private PicX RECORD_NAME;
	private PicX GET_METHOD_REC_CLASS;
	private PicX SET_METHOD_REC_CLASS;
	private PicX FS_OUTPUT_FILECLASS;
	private PicX FS_OUTPUT_EXCEPTIONCLASS;
	/**
	 * Nonzero until the first exception file has been opened.
	 */
	private NumericVar FIRST_EXCEPTION_FILE;
	private PicX EX_TAG;
	private PicX EX_FILENAME;
	private NumericVar LINE_LEN;
	private NumericVar FILE_TEMPLATE_IDX;
	private PicX FILE_TEMPLATE_LINE;
	private PicX FILETEMPLATE_LINE;
	private NumericVar EXCEPTIONS_TEMPLATE_IDX;
	private PicX EXCEPTIONS_TEMPLATE_LINE;
	private PicX EXCEPTIONTEMPLATE_LINE;
	CobolFile file$OUTPUT_FILECLASS;
	CobolFile file$OUTPUT_EXCEPTION;
    
    // LITERAL
	static final PicX $583$ = 
		Factory.getStrLiteral(".xml");
	static final PicX $577$ = 
		Factory.getStrLiteral("cobfileio.output_path");
    static final NumericVar $134$ = 
    	Factory.getNumLiteral(622L, 3, 0, false);
	static final PicX $595$ = Factory.getStrLiteral("* ");
	static final PicX $585$ = 
		Factory.getStrLiteral(".sl");
	static final PicX $582$ = Factory.getStrLiteral("t");
	static final NumericVar $481$ = 
		Factory.getNumLiteral(150L, 3, 0, false);
	static final NumericVar $55$ = 
		Factory.getNumLiteral(128L, 3, 0, false);
	static final PicX $589$ = 
		Factory.getStrLiteral("-FILE");
	static final PicX $574$ = 
		Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX $575$ = 
		Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $592$ = 
		Factory.getStrLiteral("Rec");
	static final PicX $588$ = 
		Factory.getStrLiteral(".cbl");
	static final PicX $579$ = 
		Factory.getStrLiteral("cobfileio.use_resource_file");
	static final PicX $598$ = Factory.getStrLiteral(";");
	static final PicX $584$ = 
		Factory.getStrLiteral(".fd");
	static final PicX $587$ = Factory.getStrLiteral("File");
	static final PicX $590$ = Factory.getStrLiteral("get");
	static final PicX $580$ = Factory.getStrLiteral("1");
	static final PicX $597$ = Factory.getStrLiteral("package ");
	static final PicX $593$ = Factory.getStrLiteral("!fn");
	static final PicX $578$ = 
		Factory.getStrLiteral("cobfileio.package");
	static final PicX $591$ = Factory.getStrLiteral("set");
	static final PicX $586$ = Factory.getStrLiteral(".rec");
	static final PicX $570$ = Factory.getStrLiteral("/");
	static final PicX $127$ = Factory.getStrLiteral(".");
	static final PicX $594$ = 
		Factory.getStrLiteral("!!");
	static final PicX $484$ = 
		Factory.getStrLiteral("/**");
	static final PicX $581$ = Factory.getStrLiteral("T");
	static final PicX $576$ = 
		Factory.getStrLiteral("cobfileio.efd_path");
	static final PicX $596$ = 
		Factory.getStrLiteral("*/");
	static final PicX $126$ = Factory.getFigurativeSpace();
    static final NumericVar $36$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);


    // PARAGRAPH
	private final int SET_VARS()
	throws GotoException
	{
	      // Each setting replaces its default only when the configured value is non-blank, and
	      // only its first 128 bytes are taken.
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $576$.toString(), false ) ) );
	      if ( 0 != Factory.cmp ( CONFIG_VALUE.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( CONFIG_VALUE.getMemory(),  0, EFD_PATH.getMemory(),  0, 128 );
	      }
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $577$.toString(), false ) ) );
	      if ( 0 != Factory.cmp ( CONFIG_VALUE.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( CONFIG_VALUE.getMemory(),  0, OUTPUT_PATH.getMemory(),  0, 128 );
	      }
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $578$.toString(), false ) ) );
	      if ( 0 != Factory.cmp ( CONFIG_VALUE.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( CONFIG_VALUE.getMemory(),  0, PACKAGE_NAME.getMemory(),  0, 128 );
	          // Takes the package name up to its first space and adds ".", so "app.data" gives
	          // "app.data.". It stays blank when no package is configured.
	          PACKAGE_NAME_DOT.string ( new CobolVar[] {PACKAGE_NAME, $127$}, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      }
	      else
	      {
	          PACKAGE_NAME_DOT.setSpace();
	      }
	      CONFIG_VALUE.set ( ( Factory.acceptFromEnv( $579$.toString(), false ) ) );
	      // Only the first character decides: "1", "T" or "t" turn resource files on. Anything
	      // else, blank included, turns them off.
	      if ( CONFIG_VALUE.sub( 1, 1).compareTo( ( $580$ ) ) == 0
	         || CONFIG_VALUE.sub( 1, 1).compareTo( ( $581$ ) ) == 0
	         || CONFIG_VALUE.sub( 1, 1).compareTo( ( $582$ ) ) == 0 )
	      {
	          USE_RESOURCE_FILE.set ( ( 1L ) );
	      }
	      else
	      {
	          USE_RESOURCE_FILE.setZero();
	      }
	      // STRING delimited by space stops at the first space, so a path or file id containing a
	      // space is cut off there.
	      EFD_FILE.string ( new CobolVar[] {EFD_PATH, $570$, FILEID, $583$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	      
	      FD_COPYBOOK_FILE_NAME.string ( new CobolVar[] {EFD_PATH, $570$, FILEID, $584$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	      
          // The names built below read FILEID_UPCASE, FILE_PHYSICAL_NAME and the first ITEM_NAME
          // and ITEM_JNAME entries, so they are built only after PARSE_EFD.
          PARSE_EFD();
	      FD_COPYFILE.string ( new CobolVar[] {FILEID, $584$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      SL_COPYFILE.string ( new CobolVar[] {FILEID, $585$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      RD_COPYFILE.string ( new CobolVar[] {FILEID, $586$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      
	      // Only the first 32 bytes of FILEID are used. The first character is upper-cased and the
	      // rest lower-cased, then "File" is appended: "CUSTOMER" gives "CustomerFile" and the
	      // output OUTPUT_PATH/CustomerFile.cbl.
	      System.arraycopy(FILEID.getMemory(), 0, FILE_CLASS_ID.getMemory(),  0, 32 );
	      FILE_CLASS_ID.sub( 1, 1).inspect( $574$, $575$, null, null, false);
	      FILE_CLASS_ID.sub( 2).inspect( $575$, $574$, null, null, false);
	      FILE_CLASS_ID.string ( new CobolVar[] {FILE_CLASS_ID, $587$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      OUTPUT_FC_FILE_NAME.string ( new CobolVar[] {OUTPUT_PATH, $570$, FILE_CLASS_ID, $588$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	      FILE_NAME.string ( new CobolVar[] {FILEID_UPCASE, $589$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      // A blank physical name falls back to the upper-case file id.
	      if ( 0 == Factory.cmp ( FILE_PHYSICAL_NAME.getMemory(),  0, 32, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( FILEID_UPCASE.getMemory(),  0, FILE_PHYSICAL_NAME.getMemory(),  0, 32 );
	      }
	      ITEM_NAME.at( 1).moveTo(RECORD_NAME);
	      GET_METHOD_REC_CLASS.string ( new CobolVar[] {$590$, ITEM_JNAME.at( 1) }, new CobolVar[] {null, $126$}, new boolean[] {false, false}, null, false);
	      SET_METHOD_REC_CLASS.string ( new CobolVar[] {$591$, ITEM_JNAME.at( 1) }, new CobolVar[] {null, $126$}, new boolean[] {false, false}, null, false);
	      // Same casing rule with "Rec" appended, so "customer" gives "CustomerRec".
	      System.arraycopy(FILEID.getMemory(), 0, REC_CLASS_ID.getMemory(),  0, 32 );
	      REC_CLASS_ID.sub( 1, 1).inspect( $574$, $575$, null, null, false);
	      REC_CLASS_ID.sub( 2).inspect( $575$, $574$, null, null, false);
	      REC_CLASS_ID.string ( new CobolVar[] {REC_CLASS_ID, $592$ }, new CobolVar[] {$126$, null}, new boolean[] {false, false}, null, false);
	      OUTPUT_RC_FILE_NAME.string ( new CobolVar[] {OUTPUT_PATH, $570$, REC_CLASS_ID, $588$ }, new CobolVar[] {$126$, null, $126$, null}, new boolean[] {false, false, false, false}, null, false);
	return 0;
	}

	private final int GENERATE_EXCEPTIONS()
	throws GotoException
	{
	      $36$.moveTo(EXCEPTIONS_TEMPLATE_IDX);
	      // Walks template lines 1 through 150 inclusive; the index is 1-based.
	      while ( EXCEPTIONS_TEMPLATE_IDX.theValue.lnUnscValue <= $481$.theValue.lnUnscValue )
	      {
	          System.arraycopy ( EXCEPTIONS_TEMPLATE_LINE.getMemory(), EXCEPTIONS_TEMPLATE_LINE.getOffset(EXCEPTIONS_TEMPLATE_IDX.theValue.intValue()), EXCEPTIONTEMPLATE_LINE.getMemory(),  0, 128 );
	          PROCESS_EXCEPTIONTEMPLATE_LINE();
	          EXCEPTIONS_TEMPLATE_IDX.addToMe( (long)(1));
	      }
	      return 0;
	}

	private final int PROCESS_EXCEPTIONTEMPLATE_LINE()
	throws GotoException
	{
	      // A line beginning "!fn" starts a new output file and a line beginning "!!" is dropped.
	      // Every other line is copied unchanged into the current file.
	      if ( 1 == ( Factory.cmp ( EXCEPTIONTEMPLATE_LINE.getMemory(),  0, 3, $593$.getMemory(),  0, $593$.length() ) == 0 ? 1 : 0 ) )
	      {
	          CLOSE_OPEN_OUTPUT_FILE();
	      }
	      else if ( 1 != ( Factory.cmp ( EXCEPTIONTEMPLATE_LINE.getMemory(),  0, 2, $594$.getMemory(),  0, $594$.length() ) == 0 ? 1 : 0 ) )
	      {
	          System.arraycopy ( EXCEPTIONTEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_EXCEPTION.getMemory(),  0, 128 );
	          WRITE_LINE_EX();
	      }
	      return 0;
	}

	private final int CLOSE_OPEN_OUTPUT_FILE()
	throws GotoException
	{
	      // FIRST_EXCEPTION_FILE stays nonzero until the first "!fn" line. The first call
	      // therefore has no file to close and only clears the flag. Every later call closes the
	      // current file before opening the next one.
	      if ( FIRST_EXCEPTION_FILE.compareTo( ( $2$ ) ) == 0  )
	      {
	          try {
					file$OUTPUT_EXCEPTION.close();
					FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
				} catch (CobolIOException ex1) {
					FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
					if (!CobolIOException.isErrorsOk(true)) {
						throw new CobolIOException(ex1);
					}
				}
	      }
	      else
	      {
	          FIRST_EXCEPTION_FILE.set ( ( 0L ) );
	      }
	      // Splits the "!fn" line at spaces. The tag goes to EX_TAG and the next word becomes the
	      // file name, so "!fn Foo.java" opens OUTPUT_PATH/Foo.java with no extension added.
	      EXCEPTIONTEMPLATE_LINE.unstring ( new CobolVar[] {$126$}, new boolean[] {false}, new CobolVar[] {EX_TAG, EX_FILENAME}, new CobolVar[] {null, null}, new NumericVar[] {null, null}, null, null, false);
	      // STRING leaves the bytes past its new text untouched, so the name is cleared first;
	      // otherwise a shorter file name would keep the tail of the previous one.
	      OUTPUT_EXCEPTION_FILE_NAME.defaultInitialize();
	      OUTPUT_EXCEPTION_FILE_NAME.string ( new CobolVar[] {OUTPUT_PATH, $570$, EX_FILENAME }, new CobolVar[] {$126$, null, $126$}, new boolean[] {false, false, false}, null, false);
	      // The file status is recorded whether or not the call throws. The exception propagates
	      // only when isErrorsOk(true) returns false.
	      try {
				file$OUTPUT_EXCEPTION.open(OUTPUT_EXCEPTION_FILE_NAME, 2, 
						128);
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
			} catch (CobolIOException ex2) {
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex2);
				}
			}
	      // Each exception file opens with a comment block naming it. A package statement follows
	      // only when a package is configured.
	      Factory.cp ( $484$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(),  0, 128 );
	      WRITE_LINE_EX();
	      OUTPUT_LINE_EXCEPTION.string ( new CobolVar[] {$595$, EX_FILENAME }, new CobolVar[] {null, $126$}, new boolean[] {false, false}, null, false);
	      WRITE_LINE_EX();
	      Factory.cp ( $596$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(),  0, 128 );
	      WRITE_LINE_EX();
	      if ( 0 != Factory.cmp ( PACKAGE_NAME.getMemory(),  0, 128, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          OUTPUT_LINE_EXCEPTION.string ( new CobolVar[] {$597$, PACKAGE_NAME, $598$ }, new CobolVar[] {null, $126$, null}, new boolean[] {false, false, false}, null, false);
	          WRITE_LINE_EX();
	      }
	      return 0;
	}

	private final int WRITE_LINE_EX()
	throws GotoException
	{
	      // The length starts at the full 128 bytes. For example, "int x;" followed by spaces is
	      // written as 6 bytes, and an all-blank line is written as a single space.
	      $55$.moveTo(LINE_LEN);
	      // drop trailing spaces, keeping at least one character
	      while ( 0 == Factory.cmp ( OUTPUT_LINE_EXCEPTION.getMemory(),  0 + LINE_LEN.theValue.intValue() - 1, 1, $126$.getMemory(),  0, $126$.length() ) && LINE_LEN.theValue.lnUnscValue != $36$.theValue.lnUnscValue )
	      {
	          LINE_LEN.addToMe( (long)(-1));
	      }
	      try {
				file$OUTPUT_EXCEPTION.write(false, LINE_LEN.toint());
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
			} catch (CobolIOException ex3) {
				FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex3);
				}
			}
	      // Cleared after every write for the same reason: the next STRING into this line only
	      // overwrites as many bytes as it produces.
	      OUTPUT_LINE_EXCEPTION.defaultInitialize();
	return 0;
	}

	private final int GENERATE_FILECLASS()
	throws GotoException
	{
	      // Same status handling as for the exception file. Open, all 622 lines and close happen
	      // in this one call.
	      try {
				file$OUTPUT_FILECLASS.open(OUTPUT_FC_FILE_NAME, 2, 
						128);
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
			} catch (CobolIOException ex4) {
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex4);
				}
			}
	      $36$.moveTo(FILE_TEMPLATE_IDX);
	      // Walks template lines 1 through 622 inclusive.
	      while ( FILE_TEMPLATE_IDX.theValue.lnUnscValue <= $134$.theValue.lnUnscValue )
	      {
	          System.arraycopy ( FILE_TEMPLATE_LINE.getMemory(), FILE_TEMPLATE_LINE.getOffset(FILE_TEMPLATE_IDX.theValue.intValue()), FILETEMPLATE_LINE.getMemory(),  0, 128 );
	          PROCESS_FILETEMPLATE_LINE();
	          FILE_TEMPLATE_IDX.addToMe( (long)(1));
	      }
	      try {
				file$OUTPUT_FILECLASS.close();
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
			} catch (CobolIOException ex5) {
				FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
				if (!CobolIOException.isErrorsOk(true)) {
					throw new CobolIOException(ex5);
				}
			}
	return 0;
	}

	private final int PROCESS_FILETEMPLATE_LINE()
	throws GotoException
	{
	      // A line beginning with a space is written verbatim and a line beginning "!!" is
	      // dropped. Anything else goes through REPLACE_LINE.
	      if ( 0 == Factory.cmp ( FILETEMPLATE_LINE.getMemory(),  0, 1, $126$.getMemory(),  0, $126$.length() ) )
	      {
	          System.arraycopy ( FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(),  0, 128 );
	          WRITE_LINE_FC();
	      }
	      else if ( Factory.cmp ( FILETEMPLATE_LINE.getMemory(),  0, 2, $594$.getMemory(),  0, $594$.length() ) != 0  )
	      {
	          REPLACE_LINE();
	      }
	      return 0;
	}
}
