/*
 * Parses one OPEN statement into per-file tables keyed by the file's Select, then checks lock
 * settings and emits Java calls that open each file. The constructor reads an optional leading
 * token 470 and then a group of file names for each open-mode token (530, 617, 514, 473). It hands
 * each group to parse, which resolves every name to a Select and records its mode, sharing,
 * mass-update, bulk-addition and no-rewind tokens. The field sharing carries the current lock
 * token between parse iterations and is reused as scratch by check and getCode. getCode walks the
 * same SelectList cursor that check uses, emitting one try block per file.
 */
package com.veltera.compiler;

import java.util.Hashtable;

public class Open extends Verb
  implements CobolToken, ErrorsNumbers
{
  /**
   * Negative so it cannot clash with a real token number; myGetToken assigns it to the word
   * BULK-ADDITION.
   */
  private static int BULK_ADDITION = -1;

  private Token sharing;
  private Token fileName;
  private SelectList sels;
  private Hashtable openModes;
  private Hashtable openLocks;
  private Hashtable openMass;
  private Hashtable openBulk;
  private Hashtable openRewi;
  private boolean acOpt;

  public Open(Token kw, Block par, Pcc p, TokenManager t, Errors err)
    throws GeneralErrorException, EndOfProgramException
  {
    super(kw, par, p, t, err);

    sels = new SelectList();
    openModes = new Hashtable();
    openLocks = new Hashtable();
    openMass = new Hashtable();
    openBulk = new Hashtable();
    openRewi = new Hashtable();
    // The -ca option enables an extra lock syntax that parse accepts after each file name.
    acOpt = t.getOptionList().getOption("-ca") != null;
    Token mode;
    if ((mode = tm.getToken()).getToknum() == 470)
    {
      sharing = mode;
      mode = tm.getToken();
    }
    // Mode groups may repeat, e.g. two groups of modes 530 and 617, each with its own file list;
    // the first non-mode token ends the statement and is pushed back.
    while ((mode.getToknum() == 530) || (mode.getToknum() == 617) || (mode.getToknum() == 514) || (mode.getToknum() == 473))
    {
      parse(mode);

      mode = tm.getToken();
    }
    tm.ungetToken();
    // sels is filled by parse, but openModes only gains an entry per file, so an empty table means
    // no file was named.
    if (openModes.size() == 0)
      throw new GeneralErrorException(E_INVALID_OPEN_MODE, 4, keyWord, mode.getWord(), error);
  }

  private void parse(Token oMode)
    throws GeneralErrorException, EndOfProgramException
  {
    // A synthetic token 262 serves as the default sharing for files without a lock clause.
    Token all = new Token(262, "ALL", 0, 0, "dummy");
    if (sharing == null)
      sharing = all;
    Token tk;
    // Token 715 begins a sharing clause: optional 831, then a sharing word; an ALL word is pushed
    // back and replaced by the dummy token.
    if ((tk = tm.getToken()).getToknum() == 715)
    {
      if ((tk = tm.getToken()).getToknum() == 831)
        tk = tm.getToken();
      if (tk.isAll())
      {
        sharing = all;
        tk = all;
        tm.ungetToken();
      } else {
        sharing = tk;
      }if ((sharing.getToknum() == 262) || (sharing.getToknum() == 590))
      {
        if ((tk = tm.getToken()).getToknum() == 614)
          tk = tm.getToken();
      } else if (sharing.getToknum() == 660) {
        if ((tk = tm.getToken()).getToknum() == 608)
          tk = tm.getToken();
        else
          error.print(E_EXPECTED_FOUND_MISMATCH, 3, tk, "ONLY/" + tk.getWord());
      }
      else {
        throw new GeneralErrorException(E_INVALID_CLAUSE, 4, keyWord, sharing.getWord(), error);
      }
    }while (true) {
      fileName = tk;
      if (tk.getToknum() != USER_DEFINED_WORD)
        break;
      Token massUpdate = null;
      Token bulkAddition = null;
      Token noRewind = null;
      Select sel;
      if ((sel = pc.getSelect(fileName.getWord())) == null)
        throw new GeneralErrorException(E_MISSING_SELECT, 4, fileName, fileName.getWord(), error);
      if (sel.isSort())
        throw new GeneralErrorException(E_INVALID_OP_SORT, 4, fileName, fileName.getWord(), error);
      // Mode 514 is refused for files whose Select disallows it.
      if ((!sel.allowsOpenIO()) && (oMode.getToknum() == 514))
        throw new GeneralErrorException(E_INVALID_OPEN_MODE, 4, fileName, fileName.getWord(), error);
      sels.addItem(sel);
      openModes.put(sel, oMode);
      tk = tm.getToken();
      if (acOpt)
      {
        // Under -ca, token 264 and a lock word set sharing; 662 becomes 660, while 835 and 812
        // become 262. The token object itself is renumbered, so check and getCode see only the
        // normalised numbers.
        if (tk.getToknum() == 264)
        {
          if ((sharing = tm.getToken()).getToknum() == 262) {
            if ((tk = tm.getToken()).getToknum() != 615)
            {
              tm.ungetToken();
            }
          }
          else if (sharing.getToknum() == 590) {
            if ((tk = tm.getToken()).getToknum() != 615)
            {
              tm.ungetToken();
            }
          }
          else if (sharing.getToknum() == 662) {
            sharing.setToknum(660);
          }
          else if (sharing.getToknum() == 835) {
            sharing.setToknum(262);
          }
          else if (sharing.getToknum() == 812) {
            sharing.setToknum(262);
          } else {
            throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, sharing, sharing.getWord(), error);
          }
          tk = tm.getToken();
        }
      }
      // The token read after the file name, or after the -ca clause, is pushed back so that
      // myGetToken can reread it and tag BULK-ADDITION.
      tm.ungetToken();
      // One optional clause per file is accepted: optional 831, then either 590 with 691 for no
      // rewind, or 564, 573 or BULK-ADDITION; a 590 without 691 prints an error and the token is
      // pushed back.
      if (((tk = myGetToken(tm)).getToknum() == 831) || (tk.getToknum() == 590) || (tk.getToknum() == 564) || (tk.getToknum() == 573) || (tk.getToknum() == BULK_ADDITION))
      {
        if (tk.getToknum() == 831)
          tk = myGetToken(tm);
        if (tk.getToknum() == 590)
        {
          if ((tk = myGetToken(tm)).getToknum() == 691)
          {
            noRewind = tk;
          }
          else {
            error.print(E_EXPECTED_FOUND_MISMATCH, 3, tk, "REWIND/" + tk.getWord());
            tm.ungetToken();
          }
        } else if (tk.getToknum() == 564)
        {
          sharing = tk;
        } else if (tk.getToknum() == 573)
        {
          massUpdate = tk;
        } else if (tk.getToknum() == BULK_ADDITION)
        {
          bulkAddition = tk;
        } else {
          throw new UnexpectedTokenException(tk, error);
        }

        tk = myGetToken(tm);
      }
      else if (tk.getToknum() == FOR)
      {
        tk = myGetToken(tm);
        if (tk.getToknum() == 564)
        {
          sharing = tk;
        } else if (tk.getToknum() == 573)
        {
          massUpdate = tk;
        } else if (tk.getToknum() == BULK_ADDITION)
        {
          bulkAddition = tk;
        } else {
          throw new UnexpectedTokenException(tk, error);
        }

        tk = myGetToken(tm);
      }
      // Every file gets a lock entry, while the other tables only get entries when the clause
      // appeared, so a null lookup later means "not requested".
      openLocks.put(sel, sharing);
      if (noRewind != null)
        openRewi.put(sel, noRewind);
      if (massUpdate != null)
        openMass.put(sel, massUpdate);
      if (bulkAddition != null)
        openBulk.put(sel, bulkAddition);
      // A 470 sharing carries over to the following files of the statement; any other sharing
      // resets to the default ALL token.
      if (sharing.getToknum() == 470)
        continue;
      sharing = all;
    }

    // The count covers every file parsed so far in this statement, so only a group with no file
    // before it reaches this error.
    if (sels.getItemNum() == 0)
      throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, keyWord, tk.getWord(), error);
    tm.ungetToken();
  }

  // Marks the word BULK-ADDITION with the BULK_ADDITION token number
  private static Token myGetToken(TokenManager t) throws EndOfProgramException, GeneralErrorException {
    Token Return = t.getToken();
    if (Return.getToknum() == USER_DEFINED_WORD)
    {
      String word = Return.getWord();
      if ("BULK-ADDITION".equals(word))
        Return.setToknum(BULK_ADDITION);
    }
    return Return;
  }

  /**
   * Warns per file opened with mode 530, or lacking lock support, when a 590, 564, 470 or 660 lock
   * was given or its Select's lock mode for that open mode is 470. The message depends on whether
   * the Select supports locking.
   */
  public void check()
    throws GeneralErrorException
  {
    Select sel = sels.getFirst();
    while (sel != null)
    {
      Token mode = (Token)openModes.get(sel);
      if ((mode.getToknum() == 530) || (!sel.hasLockSupport()))
      {
        if (((sharing = (Token)openLocks.get(sel)) != null) && ((sharing.getToknum() == 590) || (sharing.getToknum() == 564) || (sharing.getToknum() == 470) || (sharing.getToknum() == 660)))
        {
          if (sel.hasLockSupport())
            error.print(W_OPEN_INPUT_LOCK, 2, keyWord, "");
          else {
            error.print(W_LOCK_NOT_SUPPORTED, 2, keyWord, sel.fileName.getWord());
          }
        }
        if (sel.getLockMode(mode.getToknum()) == 470)
        {
          if (sel.hasLockSupport())
            error.print(W_OPEN_INPUT_LOCK, 2, keyWord, "");
          else
            error.print(W_LOCK_NOT_SUPPORTED, 2, keyWord, sel.fileName.getWord());
        }
      }
      sel = sels.getNext();
    }
  }

  public String getCode()
  {
    StringBuffer Return = new StringBuffer();
    boolean hasDeclaratives = false;
    // Any of the four program-wide declaratives counts for every file, so hasDeclaratives is true
    // even without a file-specific one.
    boolean hasGlobalDecl = (pc.declInput != null) || (pc.declOutput != null) || (pc.declIO != null) || (pc.declExtend != null);

    String openMode = null;
    getCodeDebug(Return);
    Select sel = sels.getFirst();
    while (sel != null)
    {
      Token mode = (Token)openModes.get(sel);
      sharing = (Token)openLocks.get(sel);
      Token massUpdate = (Token)openMass.get(sel);
      Token bulkAddition = (Token)openBulk.get(sel);
      Token noRewind = (Token)openRewi.get(sel);
      hasDeclaratives = (pc.getDeclarative(sel) != null) || (hasGlobalDecl);

      Return.append(parent.getIndent());
      Return.append("try {");
      Return.append(eol);
      Return.append(parent.getIndent());
      Return.append(sel.getName());
      Return.append(".open(");
      Return.append(sel.getPathCode());
      Return.append(",");
      if (mode.getToknum() == 530)
      {
        openMode = "CobolFile.OPEN_INPUT";
        Return.append("CobolFile.OPEN_INPUT");
      } else if (mode.getToknum() == 617)
      {
        openMode = "CobolFile.OPEN_OUTPUT";
        Return.append("CobolFile.OPEN_OUTPUT");
      } else if (mode.getToknum() == 514)
      {
        openMode = "CobolFile.OPEN_IO";
        Return.append("CobolFile.OPEN_IO");
      } else if (mode.getToknum() == 473)
      {
        openMode = "CobolFile.OPEN_EXTEND";
        Return.append("CobolFile.OPEN_EXTEND");
      }
      Return.append(",");
      // Lock flags are built as a sum, e.g. mode 514 with sharing 660 and token 573 gives
      // "CobolFile.OPEN_IO,CobolFile.LOCK_READERS + CobolFile.LOCK_MASS_UPDATE".
      if (sel.getLockMode(mode.getToknum()) == 470)
        Return.append("CobolFile.LOCK_EXCLUSIVE");
      else if (sharing != null)
        if ((sharing.getToknum() == 590) || (sharing.getToknum() == 564) || (sharing.getToknum() == 470))
          Return.append("CobolFile.LOCK_EXCLUSIVE");
        else if (sharing.getToknum() == 660)
          Return.append("CobolFile.LOCK_READERS");
        else
          Return.append("CobolFile.LOCK_NONE");
      else {
        Return.append("CobolFile.LOCK_NONE");
      }
      // A Select lock mode of 290 adds the automatic flag on top of the base lock chosen above.
      if (sel.getLockMode(mode.getToknum()) == 290)
        Return.append(" + CobolFile.LOCK_AUTOMATIC");
      if (sel.getMultipleRecords())
        Return.append(" + CobolFile.LOCK_MULTI");
      // Bulk addition always includes the mass-update flag, so the mass-update branch is skipped
      // to avoid adding it twice.
      if (bulkAddition != null)
        Return.append(" + CobolFile.LOCK_BULK+CobolFile.LOCK_MASS_UPDATE");
      else if ((sel.getMassUpdate()) || (massUpdate != null))
        Return.append(" + CobolFile.LOCK_MASS_UPDATE");
      if (sel.isWithRollback())
        Return.append(" + CobolFile.LOCK_TRANSACTION");
      if (sel.isEncrypted())
        Return.append(" + CobolFile.FILE_ENCRYPTED");
      Return.append(");");
      // putFileStatus and putDeclaratives append the rest of each file's code after the open call,
      // using the mode string chosen above.
      Use.putFileStatus(Return, sel, parent.getIndent());
      Use.putDeclaratives(Return, pc, sel, parent.getIndent(), openMode, hasDeclaratives);

      Return.append(eol);
      sel = sels.getNext();
    }

    getCodeDebugEnd(Return);
    return Return.toString();
  }

  public SelectList getSels() {
    return sels;
  }

  public boolean hasGlobalDecl()
  {
    return (pc.declInput != null) || (pc.declOutput != null) || (pc.declIO != null) || (pc.declExtend != null);
  }

  public Hashtable getOpenModes() {
    return openModes;
  }

  public Hashtable getOpenLocks() {
    return openLocks;
  }

  public Hashtable getOpenMass() {
    return openMass;
  }

  public Hashtable getOpenBulk() {
    return openBulk;
  }

  public Hashtable getOpenRewi() {
    return openRewi;
  }
}
