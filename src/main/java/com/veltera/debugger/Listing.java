/*
 * Builds a debugger listing of a COBOL program by running the compiler's preprocessor over the
 * main source and its copybooks, then splits the expanded text into lines and tags each one with
 * the source file, line number and copybook it came from. The constructor does all the work:
 * listingCopyReplacing sets up the preprocessor and drains its output into a string, and loadLines
 * walks the preprocessor's child tree while reading that string, so both advance in step.
 * Afterwards the object is read-only, and the toListingLine, toCobolLine and isCopyStatement
 * methods translate between listing positions and source positions by scanning allLines.
 */
package com.veltera.debugger;

import com.veltera.compiler.CopyBookDesc;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.PreProcessor;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.interfaces.debugger.IFilename;
import com.veltera.interfaces.debugger.IListing;
import com.veltera.types.CobolVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class Listing 
implements IListing 
{
  /**
   * Files met while building the listing: the main file first when it was found, then each
   * distinct file reached by loadLines, deduplicated with equals.
   */
  Vector fileList = new Vector();
  private String longestLine = "";
  /**
   * One listing line: lineNumber is 1-based within its own file, fileIndex is 0 for the main file,
   * the copybook's 1-based index when matched, or -1 when not, copyDeep is the COPY nesting level,
   * and copyFileIndex is set on the line just before a copybook's first line.
   */
  private static class LineObj {
    String text;
    int lineNumber;
    Filename filename;
    short fileIndex;
    byte copyDeep;
    short copyFileIndex;
    
    LineObj(String t) {
      text = t;
    }
    
    public String toString() {
      return "line="+lineNumber + ", file="+filename+", index="+fileIndex;
    }
  }
  /**
   * One entry per listing line, in listing order; the array index is the listing line number
   * returned by toListingLine.
   */
  private LineObj allLines[];
  /**
   * Base names of the main source or copy files that the file loader could not resolve.
   */
  Vector fileNotFoundList = new Vector();

  /**
   * Each CopyBookDesc is stored as both key and value, so a lookup with an equal descriptor built
   * in loadLines returns the stored entry and its index.
   */
  private Hashtable includeCopyBooks = new Hashtable();
  private IFileLoader fileLoader;
  
  public Listing(IFileLoader fileLoader, DebugCopyFile copyFiles[], Filename file, int format, boolean reload) 
  throws ListingException 
  {
    this(fileLoader, copyFiles, file, format, null, reload);
  }
  
  public Listing(IFileLoader fileLoader, DebugCopyFile copyFiles[], Filename file, int format, String formatOpt, boolean reload) 
  throws ListingException 
  {
    this.fileLoader = fileLoader;
    listingCopyReplacing(copyFiles, file, format, formatOpt);
  }
  
  private void checkFilesNotFound(DebugCopyFile copyFiles[]) {
    for (int i = 0; i < copyFiles.length; i++){
      Filename filename = new Filename(copyFiles[i].getCopyFileName());
      String path = fileLoader.getAbsolutePath(filename.getOrigName());
      if (path == null) {
        fileNotFoundList.addElement(filename.getBaseName());        
      }
    }
  }
  
  /**
   * When the main source cannot be resolved, the listing stays empty and only the missing file
   * names are recorded; otherwise the preprocessor expands the source into a string that loadLines
   * splits into tagged lines.
   */
  void listingCopyReplacing(DebugCopyFile copyFiles[], Filename file, int format, String formatOpt) {
    if (copyFiles == null) {
      copyFiles = new DebugCopyFile[0];
    }
    String path = fileLoader.getAbsolutePath(file.getOrigName());
    final Hashtable copyFilesTable = new Hashtable();
    for (int i = 0; i < copyFiles.length; i++) {
      String copyfile = copyFiles[i].getCopyFileName();
      File f = new File(copyfile);
      // Indexes start at i+1 so that 0 stays free for the main file; the second copy file, for
      // example, gets index 2.
      CopyBookDesc ref = new CopyBookDesc(
                            f.getName(), 
                            new File(copyFiles[i].getParentFileName()).getName(), 
                            copyFiles[i].getCopyStatementLineNumber(), i+1); 
      includeCopyBooks.put(ref, ref);
      // Keyed by lowercase base name so the finder below matches COPY names regardless of case or
      // directory.
      copyFilesTable.put(f.getName().toLowerCase(), f); 
    }
    if (path == null) {
      allLines = new LineObj[0];
      String basename = file.getBaseName();
      fileNotFoundList.addElement(basename);
      checkFilesNotFound(copyFiles);
      return;
    }
    checkFilesNotFound(copyFiles);
    fileList.addElement(file);
    // "-lf" is always passed, and the format option, when given, goes before the file name.
    String opts[] = formatOpt != null 
                    ? new String[] {"-lf", formatOpt, file.getOrigName()}
                    : new String[] {"-lf", file.getOrigName()};
    OptionList ol = new OptionList(opts);
    // A known copy file is returned directly when it exists on disk; otherwise its recorded path,
    // or the requested name when the base name is unknown, is resolved through the file loader,
    // and null means not found.
    FileFinder finder = new FileFinder() {
      @Override
      public File findFile(String filename) {
        String basename = new File(filename).getName();
        File f = (File) copyFilesTable.get(basename.toLowerCase());
        if (f != null) {
      	  if (f.exists()) {
      		return f;
      	  }
      	  filename = f.getPath();
        }
        String path = fileLoader.getAbsolutePath(filename);
        if (path == null)
      	  return null;
        return new File(path);
      }
    };
    PreProcessor pp = new PreProcessor(file.getOrigName(), null, ol,
                                       new Errors(), finder) {
      // Redefine open to read the source with the runtime encoding
      @Override
      protected boolean open(String fileName) {
        boolean result = false;
        Reader rd;
        try {
          try {
            // Reads with the runtime encoding and falls back to the platform default reader when
            // that encoding is unsupported; a missing file makes open return false.
            rd = new InputStreamReader(new FileInputStream(fileName),
                                       CobolVar.encoding);
          } catch (UnsupportedEncodingException e) {
            rd = new FileReader(fileName);
          }
          src = new LineNumberReader(rd);
          result = true;
        } catch (FileNotFoundException ex) {
        }
        return result;
      }
    };
    pp.setFormat(format);
    StringWriter listing = new StringWriter();
    // Preprocessor diagnostics are muted only while the listing is produced and re-enabled right
    // after draining.
    GraphUtilities.disableErrorStream();
    pp.start(null, listing, true, includeCopyBooks);
    // Pulls every line through the preprocessor until getLine returns a negative value, so the
    // writer holds the complete expanded text.
    while (pp.getLine(null) >= 0)
      ;
    GraphUtilities.enableErrorStream();
    ArrayList lines = new ArrayList();
    LineNumberReader reader = new LineNumberReader(
                                 new StringReader(listing.toString()));
    try {
      // Starts at depth 0 with an empty list, so the main file gets fileIndex 0 and no earlier
      // line is tagged.
      loadLines(pp, reader, lines, (byte) 0);
      reader.close();
    } catch (IOException ex) {
    }
    allLines = new LineObj[lines.size()];
    if (allLines.length > 0) {
      allLines[0] = (LineObj) lines.get(0);
      // Keeps the first line of greatest length: with lengths 5, 8, 8 the second line wins because
      // the comparison is strict.
      int maxLen = allLines[0].text.length();
      int maxIdx = 0;
      for (int i = 1; i < allLines.length; i++) {
      	allLines[i] = (LineObj) lines.get(i);
      	if (allLines[i].text.length() > maxLen) {
      	  maxLen = allLines[i].text.length();
      	  maxIdx = i;
      	}
      }
      longestLine = allLines[maxIdx].text;
    }
    pp.closeSource();
    try { listing.close(); } catch (IOException ex) {}
  }

  private void loadLines(PreProcessor pp, 
		                 LineNumberReader reader, ArrayList lines,
		                 byte deep)
   throws IOException 
  {
    short fileIndex = 0;
    
    // A copybook's index comes from the matching descriptor built in listingCopyReplacing from
    // copy file name, parent file name and COPY line number; -1 means no descriptor matched.
    if (deep > 0) {
      CopyBookDesc ref = new CopyBookDesc(
    		             new File(pp.getOrigFilename()).getName(),
                         new File(pp.getParent().getOrigFilename()).getName(), 
                         pp.getCopyLineNumber()); 
      CopyBookDesc ref1 = (CopyBookDesc) includeCopyBooks.get(ref);
      if (ref1 != null) {
    	fileIndex = (short) ref1.getIndex();
      } else {
    	fileIndex = -1;
      }
    }

    // The last line added so far is the parent's COPY line, which gets this copybook's index so
    // isCopyStatement can recognise it.
    if (!lines.isEmpty()) {
      ((LineObj) lines.get(lines.size()-1)).copyFileIndex = fileIndex;
    }
    Filename fn = new Filename(pp.getOrigFilename());  
    Vector children = pp.getChildren();
    int copyIndex = 0, lineCount = pp.getLineCount();
    PreProcessor child;
    int startCopyLineNumber;
    // Without children the limit is the file's line count, so the loop reads the whole file and
    // then returns.
    if (copyIndex < children.size()) {
      child = (PreProcessor) children.elementAt(copyIndex++);
      startCopyLineNumber = child.getCopyLineNumber();
    } else {
      child = null;
      startCopyLineNumber = lineCount;
    }
    if (!fileList.contains(fn)) {
      fileList.addElement(fn);
    }
    // read this file's lines up to each COPY statement, then descend into the copybook
    int li = 1;
    while (true) {
      if (li <= startCopyLineNumber) {
        String line = reader.readLine();
        if (line == null) {
          // The shared reader is exhausted, which ends this level and every caller above it.
          return;
        }
        LineObj lo = new LineObj(line);
        lo.lineNumber = li;
        // Backslashes become slashes so Filename comparisons in toListingLine do not depend on the
        // path separator.
        lo.filename = new Filename(pp.getFileName().replace('\\', '/'));
        lo.fileIndex = fileIndex;
        lo.copyDeep = deep;
        lines.add(lo);
        li++;
      } else if (child != null) {
        loadLines(child, reader, lines, (byte)(deep + 1));
        if (copyIndex < children.size()) {
          child = (PreProcessor) children.elementAt(copyIndex++);
          startCopyLineNumber = child.getCopyLineNumber();
        } else {
          child = null;
          startCopyLineNumber = lineCount;
        }
      } else {
        // All children handled and all lines up to lineCount read.
        return;
      }
    }
  } 
  public String[] getLines() {
    // Returns an empty array rather than null before any lines exist.
    if (allLines == null) return new String[0];
    String result[] = new String[allLines.length];
    for (int i=0; i<allLines.length; i++) {
      result[i] = allLines[i].text;
    }
    return result;
  }
  
  /**
   * Only Filename implementations are accepted; any other IFilename is rejected with
   * IllegalArgumentException.
   */
  public int toListingLine(int cblLine, IFilename file, int fileIndex) {
    if (file != null && ! (file instanceof Filename)) {
      throw new IllegalArgumentException(file.toString());
    }
    return toListingLine(cblLine, (Filename) file, fileIndex);
  }
  
  /**
   * Returns the first listing line whose file and line number match, or -1; a negative fileIndex
   * on either the request or the line acts as a wildcard.
   */
  public int toListingLine(int cblLine, Filename file, int fileIndex) {
    if (allLines != null) {
      for (int i=0; i<allLines.length; i++) {
        if (allLines[i].filename.equals(file) && 
            allLines[i].lineNumber == cblLine &&
            (fileIndex < 0 || allLines[i].fileIndex < 0 || fileIndex == allLines[i].fileIndex)) {
          return i;
        }
      }
    }
    return -1;
  }
  
  /**
   * Matches on line number and exact fileIndex only, ignoring the file name; -1 when nothing
   * matches.
   */
  public int toListingLine(int cblLine, int fileIndex) {
    if (allLines != null) {
      for (int i=0; i<allLines.length; i++) {
        if (allLines[i].lineNumber == cblLine &&
            fileIndex == allLines[i].fileIndex) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Returns null for out-of-range listing lines or lines without a file.
   */
  public CobolRef toCobolLine(int lstLine) {
    if (lstLine < 0 || lstLine >= allLines.length || 
    	allLines[lstLine] == null || allLines[lstLine].filename == null) {
      return null;
    }
    CobolRef result =
      new CobolRef(allLines[lstLine].lineNumber, 
                   allLines[lstLine].filename.getOrigName(),
                   allLines[lstLine].fileIndex,
                   allLines[lstLine].copyFileIndex,
                   null
                   );
    result.setCopyDeep(allLines[lstLine].copyDeep);
    return result;
  }

  public boolean isCopyStatement(int lstLine) {
    if (lstLine < 0 || lstLine >= allLines.length || 
    	allLines[lstLine] == null || allLines[lstLine].filename == null) {
      return false;
    }
    // True only when a matched copybook was expanded right after this line, since unmatched
    // copybooks store -1 and other lines keep 0.
    return allLines[lstLine].copyFileIndex > 0;
  }

  public int getLength() {
    if (allLines == null) return 0;
    return allLines.length;
  }

  public String getLongestLine() {
    return longestLine;
  }

  public Vector getFiles() {
    return fileList;
  }
}
