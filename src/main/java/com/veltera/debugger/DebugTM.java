/*
 * Splits a command line into tokens and hands them out through a cursor that callers can move
 * forward, step back, or reset with markers. Delimiters are kept as tokens, but only spaces and
 * commas count as separators: getToken skips them, while getAllToken returns them. getCommand
 * matches a token against the command table, either as an exact whole word or as a unique prefix;
 * subclasses can replace each command's id string through getCommandAlias. toString rebuilds text
 * from the non-separator tokens.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.HelpCommand;
import com.veltera.interfaces.debugger.IDebugTM;
import com.veltera.interfaces.debugger.IDebugTMMarker;

import java.util.StringTokenizer;

public class DebugTM implements IDebugTM {

  /**
   * Every token, delimiters included; filled once in the constructor and read-only afterwards.
   */
  private String[] tokenBuffer;
  /**
   * Index of the next token to return, from 0 up to tokenBuffer.length, where the input is
   * exhausted.
   */
  private int tokenIdx;
  private DebugCommand[] commands;

  /**
   * Snapshot of the cursor; its private constructor means only setMarker creates one.
   */
  public class Marker implements IDebugTMMarker {
    private int idx;

    private Marker(int index) {
      idx = index;
    }
  }

  public DebugTM(String text) {
    // Of these delimiters only space and comma are separators, so getToken still returns tokens
    // such as "(" or "=".
    this(text, " ,;(:=)+*\"<>", DebuggerInvoker.standardCommands);
  }

  public DebugTM(String text, String delim, DebugCommand[] commands) {
    this.commands = commands;
    StringTokenizer stk = new StringTokenizer(text, delim, true);
    // The count is taken before reading so the array fits exactly; with delimiters returned, "a b"
    // gives three tokens: "a", " ", "b".
    int count = stk.countTokens();
    tokenBuffer = new String[count];
    for (int i = 0; stk.hasMoreTokens(); i++) {
      tokenBuffer[i] = stk.nextToken();
    }
  }

  /**
   * Returning null means no alias, so getCommand keeps the command's own id string.
   */
  protected String getCommandAlias(String commandStringId) {
    return null;
  }

  public int getCommand() throws DebuggerException {
    return getCommand(getToken());
  }

  public int getCommand(String token) throws DebuggerException {

    // Result -2 means no unique match so far. A null token (input exhausted) gives -1, and "?"
    // gives HelpCommand.ID without looking at the command table.
    int result = -2;
    String error = null;

    if (token == null)
      return -1;
    if (token.equals("?"))
      return HelpCommand.ID;

    for (int j = 0; j < commands.length; j++) {
      String cmdStringId = commands[j].getStringId();
      String cmdAlias = getCommandAlias(cmdStringId);
      if (cmdAlias != null) {
        cmdStringId = cmdAlias;
      }
      String cmd = cmdStringId;
      // An exact whole-word match ends the search and wins even over an earlier prefix match,
      // because result is no longer -2.
      if (commands[j].isWholeWord() && cmd.equalsIgnoreCase(token)) {
        result = commands[j].getId();
        break;
      }
      // With two prefix matches, the first sets result and starts the error text, and the second
      // appends its id and resets result to -2, so exception 34 lists both names.
      if (!commands[j].isWholeWord()
          && cmd.length() >= token.length()
          && cmd.substring(0, token.length()).equalsIgnoreCase(token)) {
        if (error == null) {
          error = token + ": " + cmdStringId;
          result = commands[j].getId();
        } else {
          error += ", " + cmdStringId;
          result = -2;
        }
      }
    }
    // No match at all leaves error null and raises 33 with the quoted token; several prefix
    // matches raise 34.
    if (result == -2) {
      if (error == null)
        throw new DebuggerException(33, "'" + token + "'");
      throw new DebuggerException(34, error);
    }
    return result;
  }

  public Marker setMarker() {
    // Records the cursor as is, so rewinding after all input was read leaves the input exhausted.
    return new Marker(tokenIdx);
  }

  /**
   * Only markers made by this class are accepted; any other IDebugTMMarker, or null, is rejected.
   */
  public void rewindToMarker(IDebugTMMarker mk) {
    if (mk instanceof Marker) {
      rewindToMarker((Marker) mk);
    } else {
      throw new IllegalArgumentException("" + mk);
    }
  }

  public void rewindToMarker(Marker marker) {
    tokenIdx = marker.idx;
  }

  /**
   * Returns the raw next token, which may be a separator; at the end it returns null and the
   * cursor stays put.
   */
  public String getAllToken() {
    if (tokenIdx < tokenBuffer.length)
      return tokenBuffer[tokenIdx++];
    return null;
  }

  public void ungetAllToken() {
    if (tokenIdx > 0)
      tokenIdx--;
  }

  /**
   * Steps back past separators until the cursor sits on a word, so the next getToken returns that
   * word again; with tokens "a", " ", "b" and the cursor at 3, it stops at 2.
   */
  public void ungetToken() {
    while (tokenIdx > 0) {
      ungetAllToken();
      if (!isSeparator(tokenBuffer[tokenIdx]))
        break;
    }
  }

  /**
   * Skips only spaces, so callers can detect commas in lists.
   */
  public String getTokenAndComma() {
    while (tokenIdx < tokenBuffer.length) {
      String token = getAllToken();
      if (token.equals(",") || !isSeparator(token))
        return token;
    }
    return null;
  }

  public String getToken() {
    while (tokenIdx < tokenBuffer.length) {
      String token;
      if (!isSeparator(token = getAllToken()))
        return token;
    }
    return null;
  }

  public int countAllTokens() {
    return (tokenBuffer.length - tokenIdx);
  }

  /**
   * Counts the remaining words without moving the cursor.
   */
  public int countTokens() {
    int result = 0;
    int n = countAllTokens();
    for (int i = 0; i < n; i++) {
      if (!isSeparator(tokenBuffer[tokenIdx + i]))
        result++;
    }
    return result;
  }

  /**
   * Only exact " " or "," count; other delimiters are ordinary tokens.
   */
  public static boolean isSeparator(String token) {
    return (token.equals(" ") ? true : token.equals(",") ? true : false);
  }

  public String toString(Marker beginMk, Marker endMk) {
    // Both ends are inclusive, and the end is clamped so a marker taken after all input does not
    // index past the buffer.
    return toString(beginMk.idx, Math.min(endMk.idx, tokenBuffer.length - 1));
  }

  public String toString() {
    return toString(0, tokenBuffer.length - 1);
  }

  /**
   * Joins the words with single spaces and drops the trailing one; "a", ",", " ", "b" gives "a b",
   * and a range with no words gives an empty string.
   */
  private String toString(int beginIdx, int endIdx) {
    StringBuffer result = new StringBuffer();
    for (int i = beginIdx; i <= endIdx; i++) {
      if (!isSeparator(tokenBuffer[i]))
        result.append(tokenBuffer[i] + " ");
    }
    if (result.length() > 0)
      result.deleteCharAt(result.length() - 1);
    return result.toString();
  }
}
