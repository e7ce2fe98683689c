/*
 * Parses up to two optional phrases after a parent verb, each made of an optional token 607, token
 * 721 and 'ERROR', with a leading token 592 marking the negated one. Each phrase becomes a nested
 * Block. When no phrase is present, the constructor leaves the token stream where it found it.
 * getCodeBefore and getCode then wrap whatever text is emitted between them into an if statement
 * that runs those blocks.
 */
package com.veltera.compiler;

public class OnSizeError extends Verb
  implements CobolToken, ErrorsNumbers
{
  Block sizeErrorBlock;
  Block notSizeErrorBlock;

  public OnSizeError(Token kw, Block par, Verb parentVerb, Pcc p, TokenManager t, Errors err)
    throws GeneralErrorException, EndOfProgramException
  {
    super(kw, par, p, t, err);

    boolean not = false;
    Token tk;
    // The marker is set before any read so that rewindToMarker(mk) can return every token taken
    // here if the phrase turns out to be absent.
    TokenManager.Marker mk = tm.getMarker();
    tm.setMarker(mk);
    // If token 592 is not followed by 607 or 721, rewinding leaves 592 for the caller.
    if ((tk = tm.getToken()).getToknum() == 592)
    {
      not = true;
      tk = tm.getToken();
      if ((tk.getToknum() != 607) && (tk.getToknum() != 721))
      {
        tm.rewindToMarker(mk);
        return;
      }
    }
    // Token 607 is optional, but seen without a following 721 it also means no phrase, so the
    // reader rewinds.
    if (tk.getToknum() == 607)
    {
      tk = tm.getToken();
      if (tk.getToknum() != 721)
      {
        tm.rewindToMarker(mk);
        return;
      }
    }
    if (tk.getToknum() == 721)
    {
      tk = tm.getToken();
      if (tk.getToknum() != 462)
        throw new ExpectedFoundException(tk, error, "'ERROR'");
      // The phrase body becomes a Block one nesting level deeper than the enclosing block.
      if (not)
        notSizeErrorBlock = new Block(parent, parent.parent, parentVerb, pc, tm, error, parent.nesting + 1);
      else
        sizeErrorBlock = new Block(parent, parent.parent, parentVerb, pc, tm, error, parent.nesting + 1);
      TokenManager.Marker mk2 = tm.getMarker();
      tm.setMarker(mk2);
      tk = tm.getToken();
      // Only after a positive phrase may a negated one follow, with 607 optional again; if 721 is
      // missing, everything since mk2 is returned.
      if ((!not) && (tk.getToknum() == 592))
      {
        tk = tm.getToken();
        if (tk.getToknum() == 607)
          tk = tm.getToken();
        if (tk.getToknum() == 721)
        {
          tk = tm.getToken();
          if (tk.getToknum() != 462)
            throw new ExpectedFoundException(tk, error, "'ERROR'");
          notSizeErrorBlock = new Block(parent, parent.parent, parentVerb, pc, tm, error, parent.nesting + 1);
        }
        else {
          tm.rewindToMarker(mk2);
        }
      } else {
        // Here the one token read after the block is pushed back.
        tm.ungetToken();
      }
    } else {
      tm.ungetToken();
    }
  }

  public void check()
    throws GeneralErrorException
  {
  }

  public boolean hasBlocks() {
    return (sizeErrorBlock != null) || (notSizeErrorBlock != null);
  }

  /**
   * The array keeps a fixed order, size-error block first, and either slot may be null; with no
   * blocks the result is null rather than an empty array.
   */
  public Block[] getBlocks() {
    Block[] ret;
    if (hasBlocks())
    {
      ret = new Block[2];
      ret[0] = sizeErrorBlock;
      ret[1] = notSizeErrorBlock;
    } else {
      ret = null;
    }
    return ret;
  }

  /**
   * With a positive block this opens "if ("; with only a negated block it opens "if (!(" so the
   * condition between is inverted.
   */
  public String getCodeBefore()
  {
    StringBuffer Return = new StringBuffer();
    if (sizeErrorBlock != null)
      Return.append("if (");
    else if (notSizeErrorBlock != null) {
      Return.append("if (!(");
    }
    return Return.toString();
  }

  public String getCode()
  {
    StringBuffer Return = new StringBuffer();
    // With no blocks the whole construct emits only ";".
    if ((sizeErrorBlock == null) && (notSizeErrorBlock == null)) {
      Return.append(";");
    } else {
      Return.append(")");
      if (sizeErrorBlock != null)
      {
        Return.append(sizeErrorBlock.getCode());
        if (notSizeErrorBlock != null)
        {
          Return.append(" else ");
          Return.append(notSizeErrorBlock.getCode());
        }
      } else if (notSizeErrorBlock != null) {
        // The second ")" closes the extra "(" opened by "if (!(", giving e.g. "if (!(" cond "))"
        // block.
        Return.append(")");
        Return.append(notSizeErrorBlock.getCode());
      }
    }
    return Return.toString();
  }
}
