/*
 * Holds the debug information for one program and, on demand, compiles its source with the
 * compiler's analyzer to index where each paragraph, file descriptor and data item is declared.
 * loadMetadata drives a small state machine, optionally on a background thread, and notifies
 * waiters when it finishes; callers use isReady or waitUntilIsReady before querying. analyzeSource
 * builds the compiler command line from a fixed subset of the recorded options and a finder that
 * searches the directories of the source and copy files, then the load methods walk the parsed
 * program, class or methods into the metadata map. getMemberLocation resolves a possibly qualified
 * or subscripted name against that map, picking among duplicates by enclosing class or method
 * range and by qualifying group names.
 */
package com.veltera.debugger;

import com.veltera.compiler.CobolClass;
import com.veltera.compiler.CobolMethod;
import com.veltera.compiler.DataDivision;
import com.veltera.compiler.Errors;
import com.veltera.compiler.FileDescriptor;
import com.veltera.compiler.FileDescriptorList;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Paragraph;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.ProcedureDivision;
import com.veltera.compiler.Token;
import com.veltera.compiler.VariableDeclaration;
import com.veltera.compiler.VariableDeclarationList;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.rts.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalDebugInfo extends DebugResponse.DebugInfo {
  private static final long serialVersionUID = 1L;
  /**
   * Load states: NOT_LOADED until loadMetadata runs, LOADING while analysing, then LOADED on
   * success or ERROR on failure.
   */
  private static final int NOT_LOADED = 0;
  private static final int LOADING = 1;
  private static final int LOADED = 2;
  private static final int ERROR = 3;
  
  /**
   * Declaration site of a member: source line, file and copybook index taken from its name token,
   * plus the compiler object (VariableDeclaration, FileDescriptor or Paragraph) it came from.
   */
  public static class Location {
    public int line;
    public Filename file;
    public int fileIndex;
    public Object element;
    public Location(int line, Filename file, int fileIndex, Object element) {
      this.line = line;
      this.file = file;
      this.fileIndex = fileIndex;
      this.element = element;
    }
  }
  private int metadataLoadState = NOT_LOADED;
  /**
   * Maps a member name to a single Location, or to a List of Locations once the same name is
   * declared more than once.
   */
  private Map metadata = new HashMap();
  /**
   * Source format reported by the first preprocessor after analysis; stays 0 if analysis did not
   * get that far.
   */
  private int format;
  
  /**
   * Options allowed through to the analyzer; each recorded option's text before any '=' is looked
   * up here, and only matches are passed, with their full text.
   */
  private static final Set COMPILER_OPTIONS;
  static {
    Set set = new HashSet();
    set = new HashSet();
    set.add("-ca");
    set.add("-cdlz");
    set.add("-ce=");
    set.add("-cghv");
    set.add("-cm");
    set.add("-cms");
    set.add("-cp");
    set.add("-csl");
    set.add("-cv");
    set.add("-ds");
    set.add("-exec=");
    set.add("-flsu");
    set.add("-noexec");
    set.add("-rc=");
    set.add("-rm=");
    set.add("-rw=");
    set.add("-s78c");
    set.add("-sa");
    set.add("-scnl");
    set.add("-scnu");
    set.add("-sf");
    set.add("-smat");
    set.add("-st");
    set.add("-sv");
    set.add("-xms");
    COMPILER_OPTIONS = Collections.unmodifiableSet(set);
  }
  private DebuggerInvoker invoker;
  
  public LocalDebugInfo(DebuggerInvoker invoker, DebugResponse.DebugInfo info) {
    super(info.getClassName(), info.getFilenames(), info.getLines(), 
          info.getParagraphs(), info.getCopyfiles(), info.getSourcefile(), 
          info.getCopyPath(), info.getTimestamp(), info.isJumpCommandSupported(),
          info.getCompilerOptions());
    this.invoker = invoker;
  }
  
  public LocalDebugInfo(String error) {
    super(error);
  }

  /**
   * With background set, analysis runs on a new thread marked through Config first, and the call
   * returns immediately.
   */
  public void loadMetadata(boolean background) {
    if (background) {
      new Thread() {
        @Override
        public void run() {
          Config.markNoVelteraRuntimeThread();
          loadMetadata();
        }
      }.start();
    } else {
      loadMetadata();
    }
  }

  /**
   * True in every state except LOADING, so it is also true before loading starts and after an
   * error.
   */
  public synchronized boolean isReady() {
    return metadataLoadState != LOADING;
  }
  
  /**
   * Waits only if loading is in progress; loadMetadata's notifyAll after the final state change
   * releases it.
   */
  public synchronized void waitUntilIsReady() {
    if (metadataLoadState == LOADING) {
      try {
        this.wait();
      } catch (InterruptedException ex) {}
    }
  }

  private synchronized void setMetadataLoadState(int state) {
    metadataLoadState = state;
  }

  /**
   * Resolves a member name for the given listing line; returns null when the name is unknown or no
   * duplicate fits, and returns a single declaration directly without any scope check.
   */
  public LocalDebugInfo.Location getMemberLocation(String fullName, int listingLine, TextFile tFile) {
    fullName = fullName.toUpperCase();
    // Subscripts are dropped, so "WS-A OF GRP(3)" becomes "WS-A OF GRP".
    int idx = fullName.indexOf('(');
    if (idx >= 0) {
      fullName = fullName.substring(0, idx).trim();
    }
    String name = fullName;
    // For the dotted form the last segment is the member ("GRP.WS-A" gives "WS-A"); otherwise the
    // first word is ("WS-A OF GRP" gives "WS-A"); a trailing dot falls back to the word rule.
    int dotIdx = name.lastIndexOf('.');
    if (dotIdx >= 0 && dotIdx<name.length()-1) {
      name = name.substring(dotIdx+1).trim();
    } else {
      idx = name.indexOf(' ');
      if (idx >= 0) {
        name = name.substring(0, idx).trim();
      }
    }
    Object obj = metadata.get(name);
    if (obj instanceof List) {
      // Splits on OF, IN or dots; dotted names list the outermost group first, so they are
      // reversed: "GRP.SUB.WS-A" becomes WS-A, SUB, GRP, matching the OF form.
      String[] groupNames = fullName.split("(\\s+(OF|IN)\\s+)|(\\.)");
      if (dotIdx >= 0) {
        for (int i = 0, j = groupNames.length-1; i < j; i++, j--) {
          String tmp = groupNames[i];
          groupNames[i] = groupNames[j];
          groupNames[j] = tmp;
        }
      }
      List list = (List)obj;
      Location result = null;
      for (int k = 0, n = list.size(); k < n; k++) {
        Location loc = (Location)list.get(k);
        Pcc pc = null;
        if (loc.element instanceof VariableDeclaration) {
          pc = ((VariableDeclaration)loc.element).getPcc();
        } else if (loc.element instanceof FileDescriptor) {
          pc = ((FileDescriptor)loc.element).getPcc();
        } else {
          pc = ((Paragraph)loc.element).getPcc();
        }
        Token firstToken = null;
        Token lastToken = null;
        if (pc instanceof CobolClass) {
          firstToken = ((CobolClass)pc).getFirstToken();
          lastToken = ((CobolClass)pc).getLastToken();
        } else if (pc instanceof CobolMethod) {
          firstToken = ((CobolMethod)pc).getFirstToken();
          lastToken = ((CobolMethod)pc).getLastToken();
        }
        // When the declaration belongs to a class or method, candidates whose token range,
        // converted to listing lines, does not contain listingLine are skipped.
        if (firstToken != null && lastToken != null) {
          int firstLine = tFile.toListingLine(firstToken.getFLN(), firstToken.getFileIndex());
          int lastLine = tFile.toListingLine(lastToken.getFLN(), lastToken.getFileIndex());
          if (listingLine < firstLine || listingLine > lastLine) {
            continue;
          }
        }
        if (loc.element instanceof VariableDeclaration) {
          VariableDeclaration vd = (VariableDeclaration)loc.element;
          int i = 1;
          // Each qualifier from groupNames[1] onward must be found among the ancestors, searching
          // upward from the last matched group; the candidate fits only when every qualifier was
          // found.
          for (VariableDeclaration vd0=vd; i < groupNames.length; i++) {
            boolean found = false;
            for (VariableDeclaration par = vd0.getParent(); par != null; par = par.getParent()) {
              if (par.getName().equals(groupNames[i])) {
                vd0 = par;
                found = true;
                break;
              }
            }
            if (!found) {
              break;
            }
          }
          if (i==groupNames.length) {
            result = loc;
            break;
          }
        } else {
          // Non-variable candidates do not stop the search, so the last one in range wins unless a
          // later variable fits first.
          result = loc;
        }
      }
      return result;
    } else {
      return (LocalDebugInfo.Location)obj;
    }
  }

  /**
   * An inherited error string skips analysis and goes straight to ERROR; waiters are notified in
   * every case.
   */
  private void loadMetadata() {
    if (getErrorString() != null) {
      setMetadataLoadState(ERROR);
    } else {
      setMetadataLoadState(LOADING);
      if (analyzeSource()) {
        setMetadataLoadState(LOADED);
      } else {
        setMetadataLoadState(ERROR);
      }
    }
    synchronized (this) {
      this.notifyAll();
    }
  }
  
  private boolean analyzeSource() {
    List compOptList = new ArrayList();
    String compilerOpts[] = getCompilerOptions();
    Set sourcePaths = new HashSet();
    
    // Without a resolvable source file nothing is analysed and loading ends in ERROR.
    String sourceFilePath = invoker.getFileLoader().getAbsolutePath(getSourcefile());
    if (sourceFilePath == null) {
      return false;
    }
    File sourceFile = new File(sourceFilePath);
    String path = sourceFile.getParent();
    if (path == null) {
      path = ".";
    }
    if (!sourcePaths.contains(path)) {
      sourcePaths.add(path);
    }
    // The analyzer receives the source's base name first, then the permitted options, then "-jj"
    // last.
    compOptList.add(sourceFile.getName());
    for (int i = 0; i < compilerOpts.length; i++) {
      String opt = compilerOpts[i];
      int idx = opt.indexOf('=');
      if (idx >= 0) {
        opt = opt.substring(0, idx);
      }
      if (COMPILER_OPTIONS.contains(opt)) {
        compOptList.add(compilerOpts[i]);
      }
    }
    // Directories of copy files the loader can resolve are added to the search set; unresolvable
    // ones are skipped.
    DebugCopyFile copyFiles[] = getCopyfiles();
    if (copyFiles != null) {
      for (int i = 0; i < copyFiles.length; i++) {
    	String absPath = invoker.getFileLoader().getAbsolutePath(copyFiles[i].getCopyFileName());
    	if (absPath != null) {
          File copyFile = new File(absPath);
          path = copyFile.getParent();
          if (path == null) {
            path = ".";
          }
          if (!sourcePaths.contains(path)) {
            sourcePaths.add(path);
          }
    	}
      }
    }
    final String sourcePathsStr[] = new String[sourcePaths.size()];
    sourcePaths.toArray(sourcePathsStr);
    // Tries the name as given, then its base name in each collected directory in the set's
    // iteration order, returning null if none exists.
    FileFinder fFinder = new FileFinder() {
      public File findFile(String name) {
        File f = new File(name);
        if (f.exists()) {
           return f;
        }
        name = new File(name).getName();
        for (int i = 0; i < sourcePathsStr.length; i++) {
           f = new File(sourcePathsStr[i] + File.separator + name);
           if (f.exists()) {
             return f;
           }
        }
        return null;
      }
    };
    compOptList.add("-jj");
    String argv[] = new String[compOptList.size()];
    compOptList.toArray(argv);
    OptionList ol = new OptionList(argv);
    // Compiler error and output streams are muted during analysis and restored in the finally
    // block even when analysis throws.
    GraphUtilities.disableErrorStream();
    GraphUtilities.disableOutputStream();
    Pcc pcc = null;
    try {
      // Any Throwable from analysis is swallowed; if it happens before pcc is assigned, pcc stays
      // null and analyzeSource returns false.
      pcc = Pcc.analyze(sourceFilePath, ol, new Errors(), null, fFinder);
      format = ((PreProcessor)pcc.getTokenManager().getAllPreProcessors().get(0)).getFormat();
    } catch (Throwable thr) {
    } finally {
      GraphUtilities.enableErrorStream();
      GraphUtilities.enableOutputStream();
    }
    // A plain program is indexed directly; otherwise the factory and object parts of a class are
    // indexed, each when present.
    if (pcc != null) {
      if (pcc.getCobolProgram() != null) {
        loadPccInfo(pcc.getCobolProgram());
      } else {
        if (pcc.getFactoryPart() != null) {
          loadCobolClassInfo(pcc.getFactoryPart());
        }
        if (pcc.getObjectPart() != null) {
          loadCobolClassInfo(pcc.getObjectPart());
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Indexes the class's own data division, then each method's data and procedure divisions.
   */
  private void loadCobolClassInfo(CobolClass cobolClass) {
    CobolMethod methods[] = cobolClass.getAllMethods();
    if (cobolClass.getDataDivision() != null) {
      loadDataDivisionInfo(cobolClass.getDataDivision());
    }
    for (int i = 0; i < methods.length; i++) {
      loadPccInfo(methods[i]);
    }
  }

  private void loadPccInfo(Pcc pcc) {
    if (pcc.getDataDivision() != null) {
      loadDataDivisionInfo(pcc.getDataDivision());
    }
    if (pcc.getProcedureDivision() != null) {
      loadProcedureDivisionInfo(pcc.getProcedureDivision());
    }
  }

  /**
   * Registers each paragraph under its name at the position of its name token.
   */
  private void loadProcedureDivisionInfo(ProcedureDivision procedureDivision) {
    Paragraph paragraphs[] = procedureDivision.getParagraphs();
    for (int i=0; i<paragraphs.length; i++) {
      Token startToken = paragraphs[i].getNameToken();
      putMemberLocation(paragraphs[i].getName(), 
                   new Location(startToken.getFLN(), 
                                new Filename(startToken.getFileName()),
                                startToken.getFileIndex(),
                                paragraphs[i]));
    }
  }

  /**
   * First occurrence is stored as a bare Location; the second turns the entry into a list of both,
   * and later ones are appended.
   */
  private void putMemberLocation(String name, Location loc) {
    Object obj = metadata.get(name);
    if (obj != null) {
      if (obj instanceof Location) {
        List list = new ArrayList();
        list.add(obj);
        list.add(loc);
        metadata.put(name, list);
      } else {
        List list = (List)obj;
        list.add(loc);
      }
    } else {
      metadata.put(name, loc);
    }
  }

  /**
   * File descriptors are registered by their name token's word before their record items, followed
   * by working-storage, linkage and screen items, each section only when present.
   */
  private void loadDataDivisionInfo(DataDivision dataDivision) {
    if (dataDivision.getFileSection() != null) {
      FileDescriptorList fdList = dataDivision.getFileSection().getFileDescriptorList();
      for (FileDescriptor fd = fdList.getFirst(); fd != null; fd = fdList.getNext()) {
        Token startToken = fd.getNameToken();
        putMemberLocation(startToken.getWord(), 
                          new Location(startToken.getFLN(), 
                                       new Filename(startToken.getFileName()),
                                       startToken.getFileIndex(),
                                       fd));
        loadVariablesInfo(fd.getRecordDescription());
      }
    }
    if (dataDivision.getWorkingStorageSection() != null) {
      loadVariablesInfo(dataDivision.getWorkingStorageSection()
                           .getVariableDeclarationList());
    }
    if (dataDivision.getLinkageSection() != null) {
      loadVariablesInfo(dataDivision.getLinkageSection()
                           .getVariableDeclarationList());
    }
    if (dataDivision.getScreenSection() != null) {
      loadVariablesInfo(dataDivision.getScreenSection()
          .getVariableDeclarationList());
    }
  }

  /**
   * Walks the declaration tree depth-first; FILLER items are not registered, but their children
   * still are.
   */
  private void loadVariablesInfo(VariableDeclarationList vdList) {
    for (VariableDeclaration vd = vdList.getFirst(); vd != null; vd = vdList.getNext())  {
      if (!vd.isFiller()) {
        Token startToken = vd.getNameToken();
        putMemberLocation(vd.getName(), 
                     new Location(startToken.getFLN(), 
                                  new Filename(startToken.getFileName()),
                                  startToken.getFileIndex(),
                                  vd));
      }
      loadVariablesInfo(vd.getChildren());
    }
  }
  
  public int getFormat() {
    return format;
  }

}
