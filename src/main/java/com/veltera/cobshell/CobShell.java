/*
 * Interprets a line-based shell language against the COBOL runtime and its indexed files. main
 * stores the arguments as variables and picks script or interactive mode. A script is read whole
 * before it runs, so a label anywhere is known before the first statement. Each line goes through
 * exec, which splits it with words, replacing $ references through value and field, and then
 * either acts at once or returns a FlowControl that flow resolves against labels, pushing onto
 * returns for GOSUB. The state shared by all steps is vars (with ? as the last result), files,
 * labels, returns, resume and exitCode; the run loops stop once exitCode is 0 or more.
 */
package com.veltera.cobshell;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import com.veltera.java.EFDHelper;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;

/**
 * The COBOL shell (Isrun -joe [script [arg...]]): runs a script of one statement a line, or reads
 * the statements from standard input when no script is given.
 * <pre>
 * # a comment                      LABEL:                  a label
 * echo TEXT                        print TEXT
 * set NAME VALUE                   shell variable NAME
 * setenv NAME VALUE                runtime environment (SET ENVIRONMENT)
 * call PROG [ARG...]               CALL PROG USING the arguments; $? gets its RETURN-CODE
 * goto LABEL | gosub LABEL | return
 * exists LABEL                     $? is 0 when the script has LABEL, else 1
 * if A OP B STATEMENT              OP is == != &lt; &gt; &lt;= &gt;= (numbers when both are)
 * exit [CODE]
 * file F EFD                       indexed file F, record and keys from the EFD file
 * open F input|output|io PATH      close F
 * read F next|previous             readkey F FIELD...   start F eq|gt|ge|lt|le|first|last FIELD...
 * write F | rewrite F | delete F   ($? is 0, or 1 at end of file, invalid key or not found)
 * move VALUE F.FIELD               set a field of the record of F
 * </pre>
 * In a statement $NAME, $F.FIELD, $? (the last result) and $0..$9 (the script and its
 * arguments) are replaced by their values; "double quotes" keep spaces in one word.
 */
public class CobShell {

  /**
   * Shell variables: names from set, the arguments under "0", "1", ..., and "?" for the last
   * result; an unset name reads as empty.
   */
  private final HashMap<String, String> vars = new HashMap<String, String>();
  /**
   * Keyed by the upper-cased name, so F and f are one file.
   */
  private final HashMap<String, JFile> files = new HashMap<String, JFile>();
  /**
   * Upper-cased label name without its colon, mapped to the index in lines of the label line
   * itself; a repeated label keeps its last position.
   */
  private final HashMap<String, Integer> labels = new HashMap<String, Integer>();
  private final ArrayList<String> lines = new ArrayList<String>();
  /**
   * For each active gosub, the index of the line after it.
   */
  private final Stack<Integer> returns = new Stack<Integer>();
  /**
   * Below 0 while running; any value of 0 or more stops both run loops.
   */
  private int exitCode = -1;
  /** The line where a RETURN goes on, or -1. */
  private int resume = -1;

  public static void main(String[] args) {
    CobShell sh = new CobShell();
    int code;
    try {
      if (args.length > 0) {
        for (int i = 0; i < args.length; i++) {
          // Example: arguments script.cs a b give $0 = script.cs, $1 = a and $2 = b.
          sh.vars.put(Integer.toString(i), args[i]);
        }
        code = sh.runScript(new BufferedReader(new FileReader(args[0])));
      } else {
        code = sh.runInteractive(new BufferedReader(new InputStreamReader(System.in)));
      }
    } catch (StopRunException e) {
      // A StopRunException ends the shell with the code it carries; any other failure, including
      // an error in a script statement, shows ErrorBox and exits with 255.
      code = e.getExitCode();
    } catch (Exception e) {
      ErrorBox.show(e);
      code = 255;
    }
    Factory.stopRun(code);
    System.exit(code);
  }

  private int runScript(BufferedReader in) throws IOException {
    for (String l; (l = in.readLine()) != null;) {
      l = l.trim();
      // A trimmed line that ends in ':' and has no space is a label; exec(String) uses the same
      // test to skip it, so the two must stay in step.
      if (l.endsWith(":") && l.indexOf(' ') < 0) {
        labels.put(l.substring(0, l.length() - 1).toUpperCase(), lines.size());
      }
      // Label lines are kept as well, so a label's index is its line index.
      lines.add(l);
    }
    in.close();
    int pc = 0;
    while (pc < lines.size() && exitCode < 0) {
      // pc already points past the running line, which is where a plain statement continues and
      // what GOSUB saves.
      FlowControl fc = exec(lines.get(pc++));
      if (fc != null) {
        pc = flow(fc, pc);
      } else if (resume >= 0) {
        pc = resume;
        resume = -1;
      }
    }
    // Without exit the result is 0; exit with a negative code keeps exitCode below 0, so the run
    // goes on to the end and also returns 0.
    return Math.max(exitCode, 0);
  }

  /**
   * No lines are stored here, so no label exists: goto and gosub fail with label not found, and
   * exists sets $? to 1. A RuntimeException from one statement is printed, and the prompt goes on.
   */
  private int runInteractive(BufferedReader in) throws IOException {
    System.out.print("> ");
    for (String l; exitCode < 0 && (l = in.readLine()) != null;) {
      try {
        FlowControl fc = exec(l.trim());
        if (fc != null) {
          // The returned index is ignored, as there are no lines to jump to.
          flow(fc, 0);
        }
      } catch (RuntimeException e) {
        System.out.println(e.getMessage() != null ? e.getMessage() : e.toString());
      }
      if (exitCode < 0) {
        System.out.print("> ");
      }
    }
    return Math.max(exitCode, 0);
  }

  /** The next line to run after flow control fc, asked at line pc. */
  private int flow(FlowControl fc, int pc) {
    // Upper-cased to match how runScript stored the labels, so labels are case-insensitive.
    Integer target = labels.get(fc.label.toUpperCase());
    switch (fc.type) {
    case LABEL_EXISTS:
      // exists never jumps; the run continues at pc.
      vars.put("?", target != null ? "0" : "1");
      return pc;
    case GOSUB:
      // pc, the line after the gosub, is pushed before the label is checked.
      returns.push(pc);
      // fall through
    default:
      if (target == null) {
        throw new IllegalArgumentException("label " + fc.label + " not found");
      }
      // Skips the label's own line: with LOOP: at index 3, goto loop continues at 4.
      return target + 1;
    }
  }

  /** Words of a statement, with its $ references replaced. */
  private ArrayList<String> words(String line) {
    ArrayList<String> w = new ArrayList<String>();
    StringBuilder sb = null;
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++) {
      char c = line.charAt(i);
      // A quote toggles quoting and is dropped, but it opens a word, so "" yields an empty word
      // and "a b" a single word a b.
      if (c == '"') {
        quoted = !quoted;
        if (sb == null) {
          sb = new StringBuilder();
        }
      } else if (c == ' ' && !quoted) {
        if (sb != null) {
          w.add(sb.toString());
          sb = null;
        }
      } else if (c == '$' && i + 1 < line.length()) {
        // $? is a name on its own; any other name runs over letters, digits, '_', '-' and '.', so
        // $N. looks up "N.", not N followed by a period. A '$' at the very end of the line stays
        // literal.
        int j = i + 1;
        if (line.charAt(j) == '?') {
          j++;
        } else {
          while (j < line.length() && (Character.isLetterOrDigit(line.charAt(j))
              || "_-.".indexOf(line.charAt(j)) >= 0)) {
            j++;
          }
        }
        if (sb == null) {
          sb = new StringBuilder();
        }
        // The value goes in whole and is not scanned again, so with X = a b, call P $X passes the
        // single argument a b.
        sb.append(value(line.substring(i + 1, j)));
        i = j - 1;
      } else {
        if (sb == null) {
          sb = new StringBuilder();
        }
        sb.append(c);
      }
    }
    if (sb != null) {
      w.add(sb.toString());
    }
    return w;
  }

  /**
   * A dotted name whose part before the first dot is a declared file reads that field, with
   * leading and trailing blanks removed; any other name is a shell variable, and an unknown one
   * gives an empty string, not an error.
   */
  private String value(String name) {
    int dot = name.indexOf('.');
    if (dot > 0 && files.containsKey(name.substring(0, dot).toUpperCase())) {
      return field(name).toString().trim();
    }
    String v = vars.get(name);
    return v != null ? v : "";
  }

  private ICobolVar field(String ref) {
    // Only the first dot separates file from field; the rest, dots included, is the field name.
    int dot = ref.indexOf('.');
    JFile f = file(ref.substring(0, dot));
    ICobolVar v = f.fd.get(ref.substring(dot + 1));
    if (v == null) {
      throw new IllegalArgumentException("Field " + ref + " doesn't exist");
    }
    return v;
  }

  private JFile file(String name) {
    JFile f = files.get(name.toUpperCase());
    if (f == null) {
      throw new IllegalArgumentException("file " + name + " not declared");
    }
    return f;
  }

  /**
   * Words from index i to the end; i may equal the word count, giving an empty array, but must not
   * exceed it.
   */
  private String[] from(ArrayList<String> w, int i) {
    return w.subList(i, w.size()).toArray(new String[w.size() - i]);
  }

  private void result(boolean ok) {
    vars.put("?", ok ? "0" : "1");
  }

  /** Runs one statement; the flow control it asks for, or null. */
  private FlowControl exec(String line) throws IOException {
    // Blank lines, # comments and labels do nothing, so running into a label simply passes it.
    if (line.length() == 0 || line.startsWith("#") || (line.endsWith(":") && line.indexOf(' ') < 0)) {
      return null;
    }
    return exec(words(line));
  }

  private FlowControl exec(ArrayList<String> w) throws IOException {
    // The statement name is case-insensitive; arguments keep their case, except that file()
    // upper-cases file names.
    String cmd = w.get(0).toLowerCase();
    String a1 = w.size() > 1 ? w.get(1) : "";
    String a2 = w.size() > 2 ? w.get(2) : "";
    if (cmd.equals("echo")) {
      System.out.println(String.join(" ", from(w, 1)));
    } else if (cmd.equals("set")) {
      // The remaining words are joined by single spaces, so set X a   b stores "a b", and set X
      // alone stores an empty value.
      vars.put(a1, String.join(" ", from(w, 2)));
    } else if (cmd.equals("setenv")) {
      Factory.setEnv(a1, String.join(" ", from(w, 2)));
    } else if (cmd.equals("goto")) {
      return new GoTo(a1);
    } else if (cmd.equals("gosub")) {
      return new GoSub(a1);
    } else if (cmd.equals("exists")) {
      return new LabelExists(a1);
    } else if (cmd.equals("return")) {
      if (returns.isEmpty()) {
        throw new IllegalStateException("return without gosub");
      }
      // runScript applies the popped index after this statement returns null.
      resume = returns.pop();
    } else if (cmd.equals("exit")) {
      // A non-numeric code throws NumberFormatException: in a script it reaches main and exits
      // with 255; interactively it is printed.
      exitCode = w.size() > 1 ? Integer.parseInt(a1) : 0;
    } else if (cmd.equals("if")) {
      if (w.size() < 5) {
        throw new IllegalArgumentException("if A OP B STATEMENT");
      }
      // The words were already replaced, and the inner statement is the words from index 4; its
      // FlowControl is passed up, so if $? != 0 goto FAIL jumps.
      if (compare(a1, a2, w.get(3))) {
        return exec(new ArrayList<String>(w.subList(4, w.size())));
      }
    } else if (cmd.equals("call")) {
      String[] args = from(w, 2);
      CobolVar[] using = new CobolVar[args.length];
      for (int i = 0; i < args.length; i++) {
        // Each argument is an alphanumeric exactly as long as its text, at least 1 byte, so an
        // empty argument still gets one byte.
        int len = Math.max(args[i].length(), 1);
        using[i] = Factory.getVarAlphanum(new byte[len], 0, len, false, null, null, null, "ARG", false, false);
        using[i].set(args[i]);
      }
      Object r = Factory.call(a1, null, using);
      // $? takes the RETURN-CODE only when the call returns an ICobolVar; any other result gives
      // 0.
      vars.put("?", r instanceof ICobolVar ? Integer.toString(((ICobolVar) r).toint()) : "0");
    } else if (cmd.equals("file")) {
      EFDHelper efd = new EFDHelper(a2);
      // Declaring a name again replaces the earlier entry in files.
      JFile f = new JIndexedFile(efd.getVarHelper()).keys(efd.getKeys());
      files.put(a1.toUpperCase(), f);
    } else if (cmd.equals("open")) {
      JFile f = file(a1);
      // Without PATH the file's name itself is the path.
      String path = w.size() > 3 ? w.get(3) : a1;
      if (a2.equalsIgnoreCase("input")) {
        f.openInput(path);
      } else if (a2.equalsIgnoreCase("output")) {
        f.openOutput(path);
      } else {
        // Any mode other than input or output, ignoring case, opens I-O; this includes a missing
        // mode.
        f.openIO(path);
      }
    } else if (cmd.equals("close")) {
      file(a1).close();
    } else if (cmd.equals("read")) {
      // A mode starting with prev reads backward; any other mode, or none, reads next.
      result(a2.toLowerCase().startsWith("prev") ? file(a1).readPrevious() : file(a1).readNext());
    } else if (cmd.equals("readkey")) {
      result(file(a1).readKey(from(w, 2)));
    } else if (cmd.equals("start")) {
      String[] key = from(w, 3);
      // eq, any unrecognised mode and no mode all start with EQ.
      String how = a2.toLowerCase();
      JFile f = file(a1);
      result(how.equals("first") ? f.startFIRST(key) : how.equals("last") ? f.startLAST(key)
          : how.equals("gt") ? f.startGT(key) : how.equals("ge") ? f.startGE(key)
          : how.equals("lt") ? f.startLT(key) : how.equals("le") ? f.startLE(key) : f.startEQ(key));
    } else if (cmd.equals("write")) {
      result(file(a1).write());
    } else if (cmd.equals("rewrite")) {
      file(a1).rewrite();
      // rewrite gives no result here, so $? becomes 0 once it returns.
      result(true);
    } else if (cmd.equals("delete")) {
      result(file(a1).delete());
    } else if (cmd.equals("move")) {
      field(a2).set(a1);
    } else {
      throw new IllegalArgumentException("unknown statement " + cmd);
    }
    return null;
  }

  private static boolean compare(String a, String op, String b) {
    int c;
    try {
      // When both parse as numbers they compare by value: 1.0 == 1 holds, since compareTo ignores
      // scale, and 10 > 9.
      c = new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b));
    } catch (NumberFormatException e) {
      // Otherwise the strings compare by char codes: 10 < 9x, because '1' comes before '9'.
      c = a.compareTo(b);
    }
    if (op.equals("==")) {
      return c == 0;
    } else if (op.equals("!=")) {
      return c != 0;
    } else if (op.equals("<")) {
      return c < 0;
    } else if (op.equals(">")) {
      return c > 0;
    } else if (op.equals("<=")) {
      return c <= 0;
    } else if (op.equals(">=")) {
      return c >= 0;
    }
    throw new IllegalArgumentException("unknown operator " + op);
  }
}
