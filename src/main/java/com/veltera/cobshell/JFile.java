/*
 * Wraps a CobolFile around the record fields of a CobolVarHelper so that files can be opened,
 * keyed, read and written by field name. A subclass constructor must set theFile, because every
 * other method uses it. Setup methods return this for chaining. Reads, writes and starts turn
 * AtEndException or InvalidKeyException into false, so callers test a boolean instead of catching.
 * Record data moves through the buffer returned by fd.get().
 */
package com.veltera.cobshell;

import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.InvalidKeyException;
import com.veltera.java.CobolVarHelper;
import com.veltera.java.EFDHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;

abstract class JFile {
  protected final CobolVarHelper fd;
  protected CobolFile theFile;

  JFile(CobolVarHelper fd) {
    this.fd = fd;
  }

  /**
   * Resolves field names to variables of fd; an unknown name throws RuntimeException, and no names
   * at all yields null rather than an empty array.
   */
  private ICobolVar[] getKey(String...keyPart) {
    ICobolVar[] result;

    if (keyPart.length > 0) {
      result = new ICobolVar[keyPart.length];
      for (int i = 0; i < keyPart.length; i++) {
        if ((result[i] = fd.get(keyPart[i])) == null) {
          throw new RuntimeException("Field " + keyPart[i] + " doesn't exist");
        }
      }
    } else {
      result = null;
    }
    return result;
  }

  public JFile openIO(String name) {
    // The three open methods differ only in the mode number passed, and each returns this, so a
    // chain such as key("id").openInput("data") works.
    theFile.open(Factory.getStrLiteral(name), 3, 0);
    return this;
  }

  public JFile openOutput(String name) {
    theFile.open(Factory.getStrLiteral(name), 2, 0);
    return this;
  }

  public JFile openInput(String name) {
    theFile.open(Factory.getStrLiteral(name), 1, 0);
    return this;
  }

  public JFile close() {
    theFile.close();
    return this;
  }

  public JFile keyDuplicates(String...keyPart) {
    return key(true, keyPart);
  }

  public JFile key(String...keyPart) {
    return key(false, keyPart);
  }

  /**
   * Each call passes one key, built from the named fields, to theFile with the duplicates flag;
   * keyDuplicates passes true and key without a flag passes false.
   */
  public JFile key(boolean duplicates, String...keyPart) {
    theFile.key(getKey(keyPart), duplicates);
    return this;
  }

  public JFile keys(EFDHelper.Key[] k) {
    for (int i = 0; i < k.length; i++) {
      key(k[i].duplicates(), k[i].getFields());
    }
    return this;
  }

  public boolean write() {
    try {
      theFile.write(false, 0);
      return true;
    } catch (InvalidKeyException e) {
      return false;
    }
  }

  /**
   * Unlike write and delete, rewrite lets every exception from the file reach the caller.
   */
  public void rewrite() {
    theFile.rewrite(false, 0);
  }

  public boolean delete() {
    try {
      theFile.delete();
      return true;
    } catch (InvalidKeyException e) {
      return false;
    }
  }

  public boolean readNext() {
    try {
      // The record is read into fd's buffer; false means AtEndException was raised.
      theFile.readNext(false, fd.get());
      return true;
    } catch (AtEndException e) {
      return false;
    }
  }

  public boolean readPrevious() {
    try {
      theFile.readPrev(false, fd.get());
      return true;
    } catch (AtEndException e) {
      return false;
    }
  }

  public boolean readKey(String...keyPart) {
    try {
      // false covers both AtEndException and InvalidKeyException, so callers cannot tell them
      // apart.
      theFile.readKey(getKey(keyPart), false, fd.get());
      return true;
    } catch (AtEndException e) {
      return false;
    } catch (InvalidKeyException e) {
      return false;
    }
  }

  /**
   * The start variants differ only in the type number passed to start, always with keyLen 0.
   */
  public boolean startFIRST(String...keyPart) {
    return start(0, 0, keyPart);
  }

  public boolean startLAST(String...keyPart) {
    return start(1, 0, keyPart);
  }

  public boolean startEQ(String...keyPart) {
    return start(5, 0, keyPart);
  }

  public boolean startGT(String...keyPart) {
    return start(6, 0, keyPart);
  }

  public boolean startGE(String...keyPart) {
    return start(7, 0, keyPart);
  }

  public boolean startLT(String...keyPart) {
    return start(8, 0, keyPart);
  }

  public boolean startLE(String...keyPart) {
    return start(9, 0, keyPart);
  }

  public boolean start(int type, int keyLen, String...keyPart) {
    try {
      theFile.start(getKey(keyPart), type, keyLen);
      return true;
    } catch (AtEndException e) {
      return false;
    } catch (InvalidKeyException e) {
      return false;
    }
  }

  @Override
  public String toString() {
    return this.theFile.toString();
  }
}
