package com.veltera.lib;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Writes a table of database settings out as an INI-style file, one bracketed section per named
 * entry.
 */
public class COBVUDBCCFG implements VelteraClass,VelteraCall,IsInitial {
 
  private PicX INI_LINE =
    Factory.getVarAlphanum(INI, 0, 1024, false, null, null, null, "INI-LINE", false, false);
  private PicX INI_FILE =
    Factory.getVarAlphanum(INI_FILE$0, 0, 256, false, null, null, null, "INI-FILE", false, false);
  private NumericVar DB_IDX =
    Factory.getVarDisplayAcu(DB_IDX$0, 0, 3, false, null, null, null, "DB-IDX", false, 3, 0, 
        false, false, false);
  private NumericVar DB_COUNT =
    Factory.getVarInt(DB_COUNT$0, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0, false, 
        false, false);
  private PicX DB_NAME =
    Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[] {0}, new int[] {0}, "DB-NAME",
        false, false);
  private PicX DB_HOST;
  private PicX DB_PORT;
  private PicX DB_XFDDIR;
  private PicX DB_FPREF;
  private PicX DB_FSUF;
  private PicX DB_FCASE;
  private PicX DB_FLAGS;
  private PicX DB_CHRSET;
  private PicX DB_JBDATE;
  private PicX DB_SIGN;
  private PicX DB_STRNUL;
  private PicX DB_MOC;
  private PicX DB_READO;
  private PicX DB_TRACE;
  private PicX FILE_STATUS;
  CobolFile file$INI;

  static final PicX $379$ = Factory.getStrLiteral("Hostname=");//X(009).
  static final PicX $370$ = Factory.getStrLiteral("]");//X(001).
  static final PicX $386$ = Factory.getStrLiteral("CharSet=");//X(008).
  static final PicX $328$ = Factory.getStrLiteral("ANSI");//X(004).
  static final PicX $389$ = Factory.getStrLiteral("StringsNotNull=");//X(015).
  static final PicX $380$ = Factory.getStrLiteral("Port=");//X(005).
  static final LiteralAll $334$ = Factory.getAllLiteral(new byte[] {0});
  static final PicX $341$ = Factory.getStrLiteral("1900/01/01");//X(010).
  static final PicX $369$ = Factory.getStrLiteral("[");//X(001).
  static final PicX $382$ = Factory.getStrLiteral("FilePrefix=");//X(011).
  static final PicX $392$ = Factory.getStrLiteral("SqlTrace=");//X(009).
  static final PicX $384$ = Factory.getStrLiteral("FileCase=");//X(009).
  static final PicX $385$ = Factory.getStrLiteral("CblFlags=");//X(009).
  static final PicX $383$ = Factory.getStrLiteral("FileSuffix=");//X(011).
  static final PicX $235$ = Factory.getFigurativeSpace();//X(001).
  static final PicX $330$ = Factory.getStrLiteral("-Dca");//X(004).
  static final PicX $381$ = Factory.getStrLiteral("EfdDirectory=");//X(013).
  static final PicX $339$ = Factory.getStrLiteral("No");//X(002).
  static final PicX $390$ = Factory.getStrLiteral("MaxOpenCache=");//X(013).
  static final PicX $387$ = Factory.getStrLiteral("JulianBaseDate=");//X(015).
  static final PicX $388$ = Factory.getStrLiteral("SignedIndex=");//X(012).
  static final PicX $391$ = Factory.getStrLiteral("ReadOnly=");//X(009).
  static final PicX $340$ = Factory.getStrLiteral("0");//X(001).
  static final NumericVar $3$ = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX $338$ = Factory.getStrLiteral("Yes");//X(003).
  /**
   * Opens INI_FILE and writes a section for each entry from 1 through DB_COUNT, then closes the
   * file. Any I/O failure stores the status in FILE_STATUS and runs declaratives(1,2); unless that
   * throws, the next step still runs. Always returns 0.
   */
  private final int SAVE_FILE() throws GotoException {
      try {
      file$INI.open(INI_FILE,2,128);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
      // The table is 1-based and DB_COUNT is inclusive. With DB_COUNT of zero or less no section
      // is written, but the file is still opened and closed.
      $3$.moveTo(DB_IDX);
                while(!(DB_IDX.tolong()>DB_COUNT.tolong())) {
                // Entries whose name is all spaces are skipped entirely, including their trailing
                // blank line.
                if(!(DB_NAME.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  // STRING only overwrites the characters it transfers, so the line is cleared first. Otherwise
  // the tail of a longer earlier line would be written again.
  INI_LINE.defaultInitialize();
      // spaces become low-values so the STRING below stops at the end of the name
      DB_NAME.at(DB_IDX.num().intValue()).inspect($235$,$334$);
      // The header therefore holds only the name up to its first space: "SALES DB" gives
      // "[SALES]". The INSPECT above changes the table entry itself, so it keeps the low-values
      // after this call.
      INI_LINE.string(new CobolVar[] {$369$,DB_NAME.at(DB_IDX.num().intValue()),$370$},new CobolVar[] {null,$334$,null},new boolean[] {false,false,false},null,false);
                        try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                // Keys whose value is blank are left out. Each value is cut at its first space, so
                // "db01" padded to its width becomes "Hostname=db01".
                if(!(DB_HOST.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$379$,DB_HOST.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_PORT.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$380$,DB_PORT.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_XFDDIR.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$381$,DB_XFDDIR.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_FPREF.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$382$,DB_FPREF.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_FSUF.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$383$,DB_FSUF.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // Written only when FileCase differs from "0".
                if(!(DB_FCASE.at(DB_IDX.num().intValue()).compareTo($340$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$384$,DB_FCASE.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // Written only when CblFlags differs from "-Dca".
                if(!(DB_FLAGS.at(DB_IDX.num().intValue()).compareTo($330$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$385$,DB_FLAGS.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // Written only when CharSet differs from "ANSI".
                if(!(DB_CHRSET.at(DB_IDX.num().intValue()).compareTo($328$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$386$,DB_CHRSET.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // Written only when JulianBaseDate differs from "1900/01/01".
                if(!(DB_JBDATE.at(DB_IDX.num().intValue()).compareTo($341$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$387$,DB_JBDATE.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // SignedIndex, StringsNotNull and SqlTrace are written only when they hold exactly
                // "Yes". Any other value, including "yes", leaves the key out.
                if((DB_SIGN.at(DB_IDX.num().intValue()).compareTo($338$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$388$,DB_SIGN.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if((DB_STRNUL.at(DB_IDX.num().intValue()).compareTo($338$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$389$,DB_STRNUL.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_MOC.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$390$,DB_MOC.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // ReadOnly is the reverse case: it is written only when it holds exactly "No".
                if((DB_READO.at(DB_IDX.num().intValue()).compareTo($339$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$391$,DB_READO.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if((DB_TRACE.at(DB_IDX.num().intValue()).compareTo($338$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$392$,DB_TRACE.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
  // Writes a blank line after each section so the next "[" header starts on its own line.
  $235$.moveTo(INI_LINE);
      try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
  // Steps outside the name test so blank entries still advance the loop.
  DB_IDX.addToMe(1L);
                }
      try {
      file$INI.close();FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                return 0;
  }
  }
