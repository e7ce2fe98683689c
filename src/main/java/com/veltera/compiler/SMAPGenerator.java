/*
 * Scans name.java for comment markers carrying a COBOL line number and a quoted file name, and
 * pairs each with the Java line of the statement that follows it. Consecutive pairs are merged
 * into ranges and written as SMAP text. The text is spliced into name.class by streaming its bytes
 * from origClass to newClass: a SourceDebugExtension name entry is found or appended in the
 * constant pool, any old attribute with that name is dropped, and a new class attribute holding
 * the SMAP is appended. The result replaces the class file through a temporary file.
 */
package com.veltera.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

// Builds an SMAP that maps the lines of a generated Java source back to the
// COBOL source lines marked inside it, and stores it as the
// "SourceDebugExtension" attribute of the compiled class file.
public class SMAPGenerator
{
  static final String nameSDE = "SourceDebugExtension";
  /**
   * One marker: javaLine is 1-based because LineNumberReader counts from 0, and cobolLine is 0
   * when the digits are missing or unparsable, which makes isOk reject it.
   */
  static class SmapLine
  {
    final int javaLine;
    final int cobolLine;
    final String file;
    SmapLine(int javaLineIndex, String cobolLineText, String fileName)
    {
      file = fileName;
      javaLine = javaLineIndex + 1;
      int line;
      try {
        line = Integer.parseInt(cobolLineText);
      } catch (NumberFormatException nfe) {
        line = 0;
      }
      cobolLine = line;
    }
    boolean isOk()
    {
      return cobolLine > 0;
    }
    @Override
    public String toString()
    {
      return "java=" + javaLine + ",cobol=" + cobolLine + ",file=\"" + file + "\"";
    }
  }
  private String name;
  private Vector lines;
  private HashSet files;          // Set of String
  private byte[] origClass;
  /**
   * Read cursor into origClass; every read and copy helper advances it.
   */
  private int origPos;
  private byte[] newClass;
  /**
   * Write cursor into newClass; write, copy and randomAccessWrite2 rely on it, the last one
   * restoring it afterwards.
   */
  private int newPos;
  private int sdeIndex;           // Constant pool index of the SourceDebugExtension name

  /**
   * Each argument is a path without extension; name.java is scanned and, if it has valid markers,
   * name.class must exist.
   */
  public static void main(String[] args) throws IOException
  {
    if (args.length >= 1)
    {
      for (int i = 0; i < args.length; i++)
      {
        new SMAPGenerator(args[i]);
      }
    }
    else
    {
      System.err.println("Usage: <command> <input java file> ");
      return;
    }
  }

  /**
   * Creates SMAP and adds it to the class file
   */
  public SMAPGenerator(String fileBase) throws IOException
  {
    name = fileBase;
    lines = new Vector();
    files = new HashSet();
    LineNumberReader in = new LineNumberReader(new FileReader(name + ".java"));
    // Look for markers like /*!#10,"file"
    int c;
    // Each character that does not match the marker prefix restarts the search at the next '/'.
    while ((c = in.read()) > 0)
    {
      if (c != '/') continue;
      if ((c = in.read()) != '*') continue;
      if ((c = in.read()) != '!') continue;
      if ((c = in.read()) != '#') continue;

      // Next are numbers
      StringBuffer num = new StringBuffer();
      StringBuffer file = new StringBuffer();
      for (;(c = in.read()) >= '0' && c <= '9';)
      {
        num.append((char)c);
      }
      // Expect "," before file name in quotes
      if (c == ',' && (c = in.read()) == '"')
      {
        while ((c = in.read()) != '"')
        {
          // A backslash makes the next character literal, so a quote can appear inside the name.
          if (c == '\\') c = in.read();
          file.append((char)c);
        }
      }
      // Markers without a closed, quoted file name are ignored.
      if (c != '"') continue;

      // Skip to the start of the next statement
      findCommand(in);

      // Set marker line
      SmapLine sl = new SmapLine(in.getLineNumber(), num.toString(), file.toString());
      // The Java line was read after findCommand, so it points at the statement after the marker,
      // not the marker itself.
      if (sl.isOk())
      {
        lines.addElement(sl);
        files.add(sl.file);
      }
    }
    if (lines.size() > 0)
    {
      install(makeSmap());
    }
    in.close();
  }

  private void findCommand(LineNumberReader in) throws IOException
  {
    int c;
    // Keeps reading over non-identifier characters and over a standalone try keyword, stopping
    // early on ';', '=' or end of stream; the reader's line count then reflects where the
    // statement begins.
    while (!Character.isJavaIdentifierStart((char)(c = in.read())) || (c == 't' && (c = in.read()) == 'r' && (c = in.read()) == 'y' && !Character.isJavaIdentifierPart((char)(c = in.read()))))
    {
      if (c == ';' || c == '=' || c < 0) break;
    }
  }

  String makeSmap()
  {
    int lsize = lines.size() - 1;
    if (lsize < 0) return null;
    StringBuffer Return = new StringBuffer();
    // Prepare output
    Return.append("SMAP\n");
    Return.append(name);
    Return.append(".java\nvelteRa\n*S velteRa\n*F\n");
    // Files are numbered from 1 in the set's iteration order; fileIds maps each name to that
    // number as a string for the *L section.
    Hashtable fileIds = new Hashtable();
    Iterator it = files.iterator();
    Object s; // String
    int i = 1;
    for (; it.hasNext(); i++)
    {
      s = it.next();
      Return.append(i);
      Return.append(" ");
      Return.append(s);
      Return.append("\n");
      fileIds.put(s, i + "");
    }
    Return.append("*L\n");
    int inputStartLine = -1;
    int outputStartLine = -1;
    int repeatCount = 1;
    s = null;
    for (i = 0; i <= lsize; i++)
    {
      SmapLine sl = (SmapLine) lines.elementAt(i);
      // A run grows only while both line numbers advance by one within the same file. Example:
      // (cobol 5, java 10), (6, 11), (7, 15) in file 1 give "5#1,2:10" then "7:15".
      if (sl.cobolLine != inputStartLine + repeatCount || sl.javaLine != outputStartLine + repeatCount || !sl.file.equals(s))
      {
        // Flush
        if (inputStartLine > 0)
        {
          makeLine(Return, inputStartLine, fileIds.get(s), repeatCount, outputStartLine);
        }
        s = sl.file;
        inputStartLine = sl.cobolLine;
        outputStartLine = sl.javaLine;
        repeatCount = 1;
      }
      else
      {
        repeatCount++;
      }
      if (i == lsize)
      {
        // Last round. Flush.
        makeLine(Return, inputStartLine, fileIds.get(sl.file), repeatCount, outputStartLine);
      }
    }
    Return.append("*E\n");
    return Return.toString();
  }

  /**
   * Last file id written; makeLine adds "#id" only when it changes, so later lines from the same
   * file omit it.
   */
  private Object makeLine_LastFn = "";

  private void makeLine(StringBuffer buf, int isl, Object fn, int rpt, int jlin)
  {
    buf.append(isl);
    if (!fn.equals(makeLine_LastFn))
    {
      buf.append("#").append(fn);
      makeLine_LastFn = fn;
    }
    if (rpt != 1)
      buf.append(",").append(rpt);
    buf.append(":").append(jlin).append("\n");
  }

  private void install(String ssmap) throws IOException
  {
    File clazz = new File(name + ".class");
    if (!clazz.exists())
    {
      throw new FileNotFoundException("File not found: " + clazz);
    }
    byte[] smap = ssmap.getBytes("UTF-8");

    // Read incoming class file
    FileInputStream fis = new FileInputStream(clazz);
    origClass = new byte[(int) clazz.length()];
    // The whole class must arrive in one read; a short read is treated as an error.
    if (fis.read(origClass, 0, origClass.length) != origClass.length)
    {
      throw new IOException("Wrong length: " + origClass.length);
    }
    fis.close();
    // Sized for the original class plus the SMAP bytes, with headroom for the added constant and
    // attribute header.
    newClass = new byte[origClass.length + smap.length + 100];
    newPos = 0;
    origPos = 0;
    // Magic number and minor and major version are copied unchanged.
    copy(8);
    int constantPoolCountPos = newPos;
    int constantPoolCount = read2();
    write2(constantPoolCount);
    // Returns the index of an existing SourceDebugExtension name entry, or -1.
    sdeIndex = copyConstantPool(constantPoolCount);
    if (sdeIndex < 0)
    {
      // The new Utf8 entry goes at the end of the pool, so its index is the old count, since
      // indices run from 1 to count-1; the count written earlier is then patched to one more.
      writeSDE();
      sdeIndex = constantPoolCount++;
      randomAccessWrite2(constantPoolCountPos, constantPoolCount);
    }
    // Access flags, this class and super class, two bytes each.
    copy(6);
    int interfaceCount = read2();
    write2(interfaceCount);
    copy(interfaceCount * 2);
    // Fields first, then methods; both share the same layout.
    copyMembers();
    copyMembers();
    int attrCountPos = newPos;
    int attrCount = read2();
    write2(attrCount);
    // If an old attribute was dropped, the new one replaces it and the count stays right;
    // otherwise the count is raised by one.
    if (!copyAttrs(attrCount))
    {
      randomAccessWrite2(attrCountPos, ++attrCount);
    }
    writeAttrForSDE(sdeIndex, smap);

    // Now write real output file
    File tmpFile = new File(name + ".class.tmp");
    FileOutputStream outClazz = new FileOutputStream(tmpFile);
    outClazz.write(newClass, 0, newPos);
    outClazz.close();
    // The output goes to a temporary file first, so the original remains until the new bytes are
    // fully written.
    if (!clazz.delete())
    {
      throw new IOException("Delete failed: " + clazz.getPath());
    }
    if (!tmpFile.renameTo(clazz))
    {
      throw new IOException("RenameTo failed: " + clazz.getPath());
    }
  }

  int copyConstantPool(int constantPoolCount) throws IOException
  {
    int Return = -1;
    for (int i = 1; i < constantPoolCount; i++)
    {
      int tag = read1();
      write1(tag);
      switch (tag)
      {
      case 7: // Class
      case 8: // String
      case 16: // MethodType
      case 19: // Module
      case 20: // Package
        copy(2);
        break;
      case 15: // MethodHandle
        copy(3);
        break;
      case 9: // Field
      case 10: // Method
      case 11: // InterfaceMethod
      case 3: // Integer
      case 4: // Float
      case 12: // NameAndType
      case 17: // Dynamic
      case 18: // InvokeDynamic
        copy(4);
        break;
      case 5: // Long
      case 6: // Double
        // Long and Double entries take two pool slots, so the index skips one.
        i++;
        copy(8);
        break;
      case 1: // Utf8
        {
          int len = read2();
          write2(len);
          // The name is compared before copy(len) because readUTF8String reads without moving
          // origPos.
          if (nameSDE.equals(readUTF8String(len)))
          {
            Return = i;
          }
          copy(len);
        }
        break;
      default:
        throw new IOException("Unexpected tag: " + tag);
      }
    }
    return Return;
  }

  private void copy(int count)
  {
    for (; count > 0; count--)
    {
      newClass[newPos++] = origClass[origPos++];
    }
  }

  private int read1()
  {
    return origClass[origPos++] & 0xff;
  }

  private int read2()
  {
    return (read1() << 8) + read1();
  }

  private int read4()
  {
    return (read2() << 16) + read2();
  }

  private void write1(int val)
  {
    newClass[newPos++] = (byte) val;
  }

  private void write2(int val)
  {
    write1(val >> 8);
    write1(val & 0xff);
  }

  private void write4(int val)
  {
    write2(val >> 16);
    write2(val & 0xffff);
  }

  private String readUTF8String(int count) throws UnsupportedEncodingException
  {
    return new String(origClass, origPos, count, "UTF-8");
  }

  private void writeSDE()
  {
    write1(1); // Utf8
    write2(nameSDE.length());
    for (int i = 0; i < nameSDE.length(); i++)
    {
      write1(nameSDE.charAt(i));
    }
  }

  private void randomAccessWrite2(int pos, int val)
  {
    int savePos = newPos;
    newPos = pos;
    write2(val);
    newPos = savePos;
  }

  private void copyMembers()
  {
    int count = read2();
    write2(count);
    for (int i = 0; i < count; i++)
    {
      // Access flags, name index and descriptor index of the field or method.
      copy(6);
      int attrCount = read2();
      write2(attrCount);
      copyAttrs(attrCount);
    }
  }

  /**
   * Copies attributes, dropping an existing SourceDebugExtension attribute.
   *
   * @return true if tag SourceDebugExtension has been found
   */
  private boolean copyAttrs(int attrCount)
  {
    boolean Return = false;
    for (int i = 0; i < attrCount; i++)
    {
      int nameIndex = read2();
      // The matching attribute is skipped in origClass and nothing is written for it.
      if (nameIndex == sdeIndex)
      {
        Return = true;
        int len = read4();
        origPos += len;
      }
      else
      {
        write2(nameIndex);
        int len = read4();
        write4(len);
        copy(len);
      }
    }
    return Return ;
  }

  /**
   * Attribute layout: name index, four-byte length, then the SMAP bytes.
   */
  void writeAttrForSDE(int index, byte[] smap)
  {
    write2(index);
    write4(smap.length);
    for (int i = 0; i < smap.length; i++)
    {
      write1(smap[i]);
    }
  }
}
