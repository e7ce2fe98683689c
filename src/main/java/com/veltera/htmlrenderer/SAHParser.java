/*
 * Reads characters from a Source with one-character pushback and turns tagged markup into SAX
 * events on a DefaultHandler. Text goes into a 1024-char buffer, where runs of whitespace collapse
 * to one space and &name; sequences decode through the escape table. Each '<' builds a Tag, an
 * inner class whose constructor reads the name and attributes straight from the same input and
 * uses the parser's skipSpaces. Constructs starting with '!' are consumed but produce no event.
 * Pending text is flushed before each element event and at end of input.
 */
package com.veltera.htmlrenderer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Very simple (probably non standard) SAH parser.
 * It only handles tags, not binary data.
 *
 */
public class SAHParser {
  /**
   * Attribute records are kept in insertion order, and lookups by name scan linearly and return
   * the first match; getURI returns "" for every index.
   */
  private static class AttributesImpl implements Attributes {
    private static class Attrs {
      final String uri;
      final String localName;
      final String qName;
      final String type;
      final String value;
      Attrs(String uri, String localName, String qName, String type, String value) {
        this.uri = uri;
        this.localName = localName;
        this.qName = qName;
        this.type = type;
        this.value = value;
      }
    }
    ArrayList content = new ArrayList();
    /**
     * A bare attribute gets its own name as its value, so a bare key "checked" reports value
     * "checked"; fillTag passes null both for bare keys and for "key=" with nothing after it.
     */
    void add(String uri, String localName, String qName, String type, String value) {
      if (qName == null)
        qName = localName;
      if (value == null)
        value = localName;
      content.add(new Attrs(uri, localName, qName, type, value));
    }

    public int getLength() {
      return content.size();
    }

    public String getURI(int index) {
      return "";
    }

    public String getLocalName(int index) {
      return ((Attrs)content.get(index)).localName;
    }

    public String getQName(int index) {
      return ((Attrs)content.get(index)).qName;
    }

    public String getType(int index) {
      return ((Attrs)content.get(index)).type;
    }

    public String getValue(int index) {
      return ((Attrs)content.get(index)).value;
    }

    /**
     * uri must be non-null because equals is called on it; fillTag stores every attribute with uri
     * "", so only "" can match.
     */
    public int getIndex(String uri, String localName) {
      int len = getLength();
      Attrs a;
      for (int i = 0; i < len; i++)
        if (uri.equals((a = (Attrs)content.get(i)).uri) && localName.equals(a.localName))
          return i;
      return -1;
    }

    public int getIndex(String qName) {
      int len = getLength();
      Attrs a;
      for (int i = 0; i < len; i++)
        if (qName.equals((a = (Attrs)content.get(i)).qName))
          return i;
      return -1;
    }

    /**
     * Name lookups return null when absent; attributes added by fillTag always have type "CDATA".
     */
    public String getType(String uri, String localName) {
      int idx = getIndex(uri, localName);
      if (idx >= 0)
        return getType(idx);
      return null;
    }

    public String getType(String qName) {
      int idx = getIndex(qName);
      if (idx >= 0)
        return getType(idx);
      return null;
    }

    public String getValue(String uri, String localName) {
      int idx = getIndex(uri, localName);
      if (idx >= 0)
        return getValue(idx);
      return null;
    }

    public String getValue(String qName) {
      int idx = getIndex(qName);
      if (idx >= 0)
        return getValue(idx);
      return null;
    }
  }

  /**
   * Created right after '<' is consumed, and its constructor consumes input through the closing
   * '>'. "<a>" is open only, "</a>" is closed only, and open plus closed means self-closing; valid
   * stays false for '!' constructs.
   */
  class Tag {
    private StringBuffer name = new StringBuffer();
    AttributesImpl attrs = new AttributesImpl();
    private boolean valid;
    private boolean open;
    private boolean closed;

    Tag() throws IOException {
      int c = input.getChar();
      int tmp;
      // "<!--" is read until a run of two or more '-' is followed by '>'; any other "<!" is
      // skipped to '>'. In both cases name collects the text but no event is produced.
      if (c == '!') {
        name.append((char)c);
        
        if ((c = input.getChar()) == '-') {
          name.append((char)c);

          if ((c = input.getChar()) == '-') {
            name.append((char)c);
            while ((c = input.getChar()) >= 0) {
              if (c == '-') {
                name.append((char)c);
                // tmp counts the dash run including the one already appended. In "x-->" the run is
                // 2 and ends the comment; in "x->" it is 1, so the '>' is pushed back and later
                // stored as ordinary text.
                for (tmp = 1; (c = input.getChar()) == '-'; tmp++)
                  name.append((char)c);
                if (tmp > 1 && c == '>') {
                  name.append((char)c);
                  break;
                }
                // The character that broke the dash run is pushed back so the outer loop still
                // stores it.
                input.ungetChar(c);
              } else {
                name.append((char)c);
              }
            }
          } else {
            input.ungetChar(c);
            skipToAngular(name);
          }
        } else {
          input.ungetChar(c);
          skipToAngular(name);
        }
      } else {
        // A leading '/' marks an end tag; otherwise the character is pushed back so getKey reads
        // it as the first letter of the name.
        valid = true;
        if (c == '/') {
          open = false;
          closed = true;
        } else {
          open = true;
          closed = false;
          input.ungetChar(c);
        }
        fillTag();
      }
    }

    private void skipToAngular(StringBuffer name) throws IOException {
      for (int c; (c = input.getChar()) >= 0 && c != '>';)
        name.append((char)c);
    }

    /**
     * Reads a lowercased token ending at whitespace (any char <= ' '), '=' or '>', and pushes back
     * the terminator. If the very first character is already a terminator, it is consumed and the
     * key stays empty.
     */
    private void getKey(StringBuffer key) throws IOException {
      int c;
      
      if ((c = input.getChar()) <= ' ' || c == '=' || c == '>')
        return;
      key.append(Character.toLowerCase((char)c));
      while ((c = input.getChar()) > ' ' && c != '=' && c != '>')
        key.append(Character.toLowerCase((char)c));
      input.ungetChar(c);
    }

    /**
     * A quoted value keeps its case and everything up to the matching quote, which is consumed; an
     * unquoted value is lowercased and stops at whitespace or '>', which is pushed back. Href="A
     * B" gives "A B", and x=Ab gives "ab".
     */
    private void getValue(StringBuffer value) throws IOException {
      int c;
      
      if ((c = input.getChar()) <= ' ' || c == '>')
        return;
      if (c == '\'' || c == '"') {
        int quote = c;
        while ((c = input.getChar()) >= 0 && c != quote)
          value.append((char)c);
      } else {
        value.append(Character.toLowerCase((char)c));
        while ((c = input.getChar()) > ' ' && c != '>')
          value.append(Character.toLowerCase((char)c));
        input.ungetChar(c);
      }
    }

    /**
     * End tags skip everything after the name up to '>'. For start tags, each pass resets closed,
     * so only a "/" key standing directly before '>' marks the tag self-closing. For "<br />", the
     * name is "br", the key "/" ends at '>' and sets closed.
     */
    private void fillTag() throws IOException {
      int c;
      StringBuffer key;
      StringBuffer value;
      
      getKey(name);
      if (closed) {
        while ((c = input.getChar()) >= 0 && c != '>');
        return;
      }

      skipSpaces();
      while ((c = input.getChar()) >= 0 && c != '>') {
        closed = false;
        input.ungetChar(c);
        key = new StringBuffer();
        getKey(key);
        // The character after the key decides the case: '=' reads a value, '>' is pushed back so
        // the loop condition ends the tag, and whitespace is pushed back for skipSpaces.
        if ((c = input.getChar()) == '=') {
          value = new StringBuffer();
          getValue(value);
          if (value.length() > 0)
            attrs.add("", key.toString(), null, "CDATA", value.toString());
          else
            attrs.add("", key.toString(), null, "CDATA", null);
        } else if (c == '>') {
          if ("/".equals(key.toString()))
            closed = true;
          else
            attrs.add("", key.toString(), null, "CDATA", null);
          input.ungetChar(c);
        } else {
          attrs.add("", key.toString(), null, "CDATA", null);
          input.ungetChar(c);
        }
        skipSpaces();
      }
    }

    boolean isValid() {
      return valid;
    }

    boolean isOpen() {
      return open;
    }

    boolean isClosed() {
      return closed;
    }

    /**
     * Rebuilds only the name in brackets for display; attributes are not included.
     */
    public String toString() {
      if (closed) {
        if (open)
          return "<" + name + "/>";
        else
          return "</" + name + ">";
      }
      return "<" + name + ">";
    }
  }
  
  // contains the escaped chars. 
  // The last one MUST always be a question mark: it will match any
  // string not found in the other arrays. 
  private static final char escapeAmpSequences[][] = {
    {'e', 'u', 'r', 'o', '\u20ac'},
    {'g', 't', '>'},
    {'l', 't', '<'},
    {'a', 'm', 'p', '&'},
    {'q', 'u', 'o', 't', '\"'},
    {'n', 'b', 's', 'p', '\u00a0'},
    {'?'}
  };

  /**
   * Returns the corresponding char of the escape character code
   * @param c string containing the escape char code
   * @param len length of the string
   * @return the decoded char, or '?' if the code is unknown
   */
  private static char getEscapedChar(char c[], int len) {
    // A row matches when its length minus the trailing decoded char equals len and every char is
    // equal, case-sensitively. For "amp" with len 3 the row {'a','m','p','&'} matches and returns
    // '&'.
    int i, j;
    
    for (i = 0; i < escapeAmpSequences.length; i++) {
      if (len == escapeAmpSequences[i].length - 1) {
        for (j = 0; j < len && escapeAmpSequences[i][j] == c[j]; j++);
        if (j == len)
          return escapeAmpSequences[i][j];
      }
    }

    // The '?' row only matches len 0, which parse never passes, so unknown names such as "AMP"
    // reach this line and decode to '?'.
    return escapeAmpSequences[escapeAmpSequences.length - 1][0];
  }
  
  /**
   * Shared by parse, skipSpaces and every Tag; a second ungetChar before a getChar throws.
   */
  private final Source input;

  /**
   * Construct a new SAHParser
   * @param is the InputStream to read from
   */
  public SAHParser(InputStream is, String encoding) {
    input = new Source(is);
  }

  /**
   * Consumes every char <= ' ', control characters included. At end of input, ungetChar(-1) leaves
   * nothing pushed back, so the next getChar reads the stream again.
   */
  void skipSpaces() throws IOException {
    int c;

    while ((c = input.getChar()) <= ' ' && c >= 0);
    input.ungetChar(c); // take back the first non-space character
  }
  
  /**
   * Sends buffered text to characters and returns the new fill index. A trailing whitespace char
   * is held back: "ab " emits "ab" and returns 1 with buffer[0] set to ' ', so the space is
   * emitted only if more text follows. A buffer holding a single space emits nothing.
   */
  private int flushBuffer(DefaultHandler dh, char[] buffer, int idx) throws SAXException {
    int result;
    if (idx > 0) {
      result = 0;
      if (buffer[idx - 1] <= ' ') {
        if (idx > 1)
          dh.characters(buffer, 0, idx - 1);
        buffer[0] = ' ';
        result = 1;
      } else if (idx > 1 || (idx == 1 && buffer[0] > ' ')){
        dh.characters(buffer, 0, idx);
      }
    } else {
      result = 0;
    }
    
    return result;
  }

  /**
   * Parses the contents of the InputStream.
   * @param dh the DefaultHandler receiving the parse events. Can be null.
   * @throws SAXException
   * @throws IOException if I/O error occurs
   * @see DefaultHandler
   */
  public void parse(DefaultHandler dh) throws SAXException, IOException {
    // Holds at most 10 chars of an entity name.
    char amp[] = new char[10];
    char[] buffer = new char[1024];
    int i, bufidx = 0;
    Tag tag;

    skipSpaces(); // skip leading whitespace
    for (int c; (c = input.getChar()) >= 0;) {
      // A full buffer is flushed before the next char is stored; without a handler the text is
      // discarded.
      if (bufidx == buffer.length)
        bufidx = dh != null ? flushBuffer(dh, buffer, bufidx) : 0;
      switch (c) {
      case '&':
        // The name runs until ';', whitespace or 10 chars, and the terminator is consumed. "&lt;"
        // fills amp with "lt", i=2, and stores '<'. A '&' followed by whitespace stays a literal.
        if ((c = input.getChar()) > ' ') {
          // Look which escaped sequence it is
          for (i = 0, amp[i++] = (char)c; (c = input.getChar()) != ';' && c > ' ' && i < amp.length; i++) 
            amp[i] = (char)c;
          buffer[bufidx++] = getEscapedChar(amp, i);
          continue;
        }
        input.ungetChar(c);
        c = '&';
        break;  // a lone ampersand is kept as a plain character
        
      case '<':
        // Invalid tags such as comments leave the buffer untouched and fire nothing.
        tag = new Tag();
        if (tag.isValid() && dh != null) {
          // Pending text is flushed before startElement and endElement, so it reports as content of
          // the enclosing element or of the element being closed.
          if (bufidx > 0) {
            bufidx = flushBuffer(dh, buffer, bufidx);
          }
          if (tag.isOpen())
            dh.startElement("", tag.name.toString(), tag.name.toString(), tag.attrs);
          if (tag.isClosed())
            dh.endElement("", tag.name.toString(), tag.name.toString());
          // After a start tag, the space carried over by flushBuffer is dropped, so "a <b>"
          // reports "a" and no leading space inside b; after an end tag the carried space is kept.
          if (tag.isOpen())
            bufidx = 0;
        }
        continue;
      }
      
      // Each whitespace run becomes one space, and skipSpaces eats the rest of the run.
      if (c <= ' ') {
        if (bufidx == 0 || buffer[bufidx - 1] > ' ')
          buffer[bufidx++] = ' ';
        skipSpaces();
        continue;
      }

      buffer[bufidx++] = (char)c;
    }
    // A trailing space is held back by flushBuffer, so it is never reported.
    if (dh != null && bufidx > 0)
      flushBuffer(dh, buffer, bufidx);
  }
  
  /**
   * Test - should print the tags and contents on the console.
   * @param args
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    InputStream in;

    if (args.length > 0)
      in = new FileInputStream(args[0]);
    else
      in = System.in;
    // Reads the file named in args[0], or standard input, and prints each tag with its attributes,
    // each text run in brackets, and each end tag as "/name".
    new SAHParser(in, null).parse(new DefaultHandler(){
      public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        System.out.println("Tag=" + localName);
        int i, 
            len = attributes.getLength();
        
        for (i = 0; i < len; i++)
          System.out.println("localName=" + attributes.getLocalName(i) + ", value=\"" + attributes.getValue(i) + '"');
      }

      public void characters(char[] ch, int start, int length) throws SAXException {
        System.out.println("[" + new String(ch, start, length) + "]");
      }

      public void endElement(String uri, String localName, String qName) {
        System.out.println("/" + localName);
      }
    });
  }
}
