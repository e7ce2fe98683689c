/*
 * Prints one text field, held either as a String or as an encoded byte buffer, at the pen of a
 * PrintContext. print picks plain flow when the context has no column arrays and column layout
 * otherwise. testPrint runs the same path with no Graphics2D, so bounds checks and pen moves
 * happen without drawing. Data writes a flag, then a length and raw bytes or a UTF string; the
 * file constructor reads Data and then yStart, the same order toFile writes them.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.types.CobolVar;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class PrintData extends PrintCommand {
    protected final Data data;
    protected final int len;
    protected final byte yStart;
    
    /**
     * When bytes is set, length counts bytes and text is decoded from them with CobolVar's
     * encoding; an unsupported encoding leaves text empty.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        static final String encoding = CobolVar.encoding;
        private String text;
        private byte[] bytes;
        private int bytes_length;
        public Data(String _text) {
            text = _text;
            bytes_length = 0;
        }
        public Data(byte[] buf, int offset, int _bytes_length) {
            // With offset 0 the caller's buffer is kept without copying and may be longer than
            // _bytes_length, which is why write and decoding bound themselves by bytes_length.
            if (offset == 0)
                bytes = buf;
            else {
                bytes = new byte[_bytes_length];
                System.arraycopy(buf,offset,bytes,0,_bytes_length);
            }
            bytes_length = _bytes_length;
            try {
                text = new String(bytes,0,bytes_length,encoding);
            } catch (UnsupportedEncodingException e) {
                text = "";
            }
        }
        public Data(RandomAccessFile inOut) throws IOException {
            read(inOut);
        }
        public String getText() { return text; }
        public byte[] getBytes() { return bytes; }
        public String toString() {
            return text;
        }
        public int length() {
            // Column positions in printColumn are counted in this unit: bytes when present,
            // otherwise characters.
            return bytes != null ? bytes_length : text.length();
        }
        private void writeObject(ObjectOutputStream out) throws IOException {
            write(out);
        }
        private void write(DataOutput out) throws IOException {
            out.writeBoolean(bytes != null);
            if (bytes != null) {
                out.writeInt(bytes_length);
                for(int i=0; i < bytes_length; i++)
                    out.writeByte(bytes[i]);
            } else
                out.writeUTF(text);
        }
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            read(in);
        }
        private void read(DataInput in) throws IOException, ClassNotFoundException {
            boolean isBytes = in.readBoolean();
            if (isBytes) {
                // The array is sized exactly to the stored length, so decoding the whole array
                // matches the stored bytes.
                bytes = new byte[(bytes_length = in.readInt())];
                for(int i=0; i < bytes_length; i++)
                    bytes[i] = in.readByte();
                try {
                    text = new String(bytes,encoding);
                } catch (UnsupportedEncodingException e) {
                    text = "";
                }
            } else
                text = in.readUTF();
        }
        public void write(RandomAccessFile inOut) throws IOException {
            write((DataOutput)inOut);
        }
        public void read(RandomAccessFile inOut) throws IOException {
            // The read body throws only IOException; the catch just satisfies the checked
            // exception that read declares.
            try {
                read((DataInput)inOut);
            } catch (ClassNotFoundException e) {
            }
        }
    }
    
    public PrintData(GuiFactory _gf,
                     Data _data,
                     byte _yStart, int pcType) {
        super(_gf, pcType);
        data = _data;
        len = data.length();
        yStart = _yStart;
    }
    public PrintData(GuiFactory _gf, RandomAccessFile inOut, int pcType) throws IOException {
        super(_gf, pcType);
        data = new Data(inOut);
        len = data.length();
        yStart = inOut.readByte();
    }
    void toFile(RandomAccessFile inOut) throws IOException {
        data.write(inOut);
        inOut.writeByte(yStart);
    }
    public boolean testPrint(PrintContext pc,
                             Graphics2D g2d, PageFormat pf) {
        // A null Graphics2D makes print measure and move the pen without drawing anything.
        return print(pc, null, pf);
    }
    public boolean print(PrintContext pc,
                         Graphics2D g2d, PageFormat pf) {
        // Plain flow only when both column arrays are null; either one alone selects column
        // layout.
        if (pc.pgCols == null && pc.dataCols == null) {
            return printPlain(pc, g2d, pf);
        }
        return printColumns(pc, g2d, pf);
    }

    private float getYOffs(TextLayout layout) {
        return getYOffs(yStart, layout);
    }

    public boolean printPlain(PrintContext pc, Graphics2D g2d, PageFormat pf) {
        // Empty or null text draws nothing, leaves the pen alone and still reports success.
        if (data.text != null && data.text.length() > 0) {
            TextLayout layout = new TextLayout(data.text, pc.font, pc.frc);

            // Fails when the bottom of the line would pass the imageable height, as judged by
            // gtAtTolerance; the pen is not moved in that case.
            if (gtAtTolerance(pc.pen.y +
                              layout.getAscent() +
                              layout.getDescent() +
                              layout.getLeading(),
                              pf.getImageableHeight())) {
                return false;
            }
          
            if (g2d != null) {
                drawString(g2d, pc, layout, data.text, pc.pen.x, pc.pen.y + getYOffs(layout));
            }
            // Advancing x lets the next data item continue on the same line right after this one.
            pc.pen.x += layout.getAdvance();
        }
        return true;
    }

    public boolean printColumns(PrintContext pc, Graphics2D g2d, PageFormat pf) {
        // The height check measures a "0" cell instead of the real text, so every column line is
        // judged by the same height.
        TextLayout layout = new TextLayout("0", pc.font, pc.frc);

        if (gtAtTolerance(pc.pen.y + layout.getAscent() +
                          layout.getDescent() + layout.getLeading(),
                          pf.getImageableHeight())) {
            return false;
        }

        // The vertical offset is applied for drawing and undone at the end, so column printing
        // never changes pen.y and never moves pen.x.
        pc.pen.y += getYOffs(layout);

        if (g2d != null) {
            // start and end are 1-based positions in the data; each column prints positions start
            // to end minus one, and 9999 stands for the rest of the data.
            int start = 1;
            int end = 9999;//se non ci sono colonne

            if (pc.pgCols == null) {
                // Without page columns only dataCols[0] is used, giving one slice from position 1.
                end = pc.dataCols[0];
                printColumn(pc, g2d, pf, start, end, null, null);
            } else {
                // Sorted in place by PageColumn's natural order so the i-th break pairs with the
                // i-th column and the following column supplies the right edge.
                Arrays.sort(pc.pgCols);

                for (int i = 0; i < pc.pgCols.length; i++) {
                    try {
                        // A missing dataCols array or fewer breaks than columns gives 9999, so
                        // that column takes the rest of the data.
                        end = pc.dataCols[i];
                    } catch (NullPointerException ex) {
                        end = 9999;//se non ci sono colonne
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        end = 9999;//se non ci sono colonne
                    }

                    PageColumn nxtCol;

                    try {
                        // The last column has no successor; endColumn then uses the page width.
                        nxtCol = pc.pgCols[i + 1];
                    } catch (NullPointerException ex) {
                        nxtCol = null;//se non ci sono colonne
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        nxtCol = null;//se non ci sono colonne
                    }

                    // A break not past start skips the column and keeps start. Example: dataCols
                    // {10, 25} with two columns prints positions 1–9 in the first and 10–24 in the
                    // second.
                    if (end > start) {
                        printColumn(pc, g2d, pf, start, end,
                                    pc.pgCols[i], nxtCol);
                        start = end;
                    }
                }
            }
        }

        pc.pen.y -= getYOffs(layout);

        return true;
    }

    public boolean printColumn(PrintContext pc, Graphics2D g2d,
                               PageFormat pf, int start, int end,
                               PageColumn clm, PageColumn nxtCol) {
        int textLen = data.length();

        // False for a slice beginning past the data or an empty one; printColumns ignores the
        // result.
        if (start > textLen || start >= end) {
            return false;
        }

        double x = pc.pen.x;
        double y = pc.pen.y;
        Font font = pc.font;
        float indent = 0, pSeparation = 0;
        char align = ' ';
        boolean tranparency = true;
        double factor = 1.0;

        if (clm != null) {
            if (clm.getFont() != null) {
                font = clm.getFont();
            }

            factor = getFactor(clm.getUnit(), font, pc.frc);
            // With a column, x is absolute: column start plus indent, both scaled to points, so
            // the pen's x is not used.
            x = clm.getStart() * factor + clm.getIndent() * factor;
        }
        
        String strToPrint;
        // Example: length 12, start 10, end 20 takes positions 10–12; otherwise it takes start to
        // end minus one.
        if (textLen < end) {
            //the data ends before the column end: take the rest of it
            if (data.bytes != null) {
                try {
                    strToPrint = new String(data.bytes, start-1, data.bytes_length - start + 1, Data.encoding);
                } catch (UnsupportedEncodingException e) {
                    strToPrint = "";
                }
            } else
                strToPrint = data.text.substring(start - 1);
        } else {
            if (data.bytes != null) {
                try {
                    strToPrint = new String(data.bytes, start-1, end - start, Data.encoding);
                } catch (UnsupportedEncodingException e) {
                    strToPrint = "";
                }
            } else
                strToPrint = data.text.substring(start - 1, end - 1);
        }
        TextLayout layout;
        double devEnd = 0;

        if (clm != null) {
            switch (clm.getAlign()) {
            case 'C':
            case 'D':
            case 'L':
            case 'R':
            case 'S':
                // These modes trim, and a blank result becomes one space because TextLayout
                // rejects an empty string.
                strToPrint = strToPrint.trim();

                if (strToPrint.length() == 0) {
                    strToPrint = " ";
                }
            }

            layout = new TextLayout(strToPrint, font, pc.frc);

            switch (clm.getAlign()) {
            case 'C':
                layout = new TextLayout(strToPrint, font, pc.frc);
                // Drops characters from the right until the text ends within 1 point of devEnd,
                // keeping at least one, then centers in the span from x to devEnd.
                devEnd = endColumn(pc, pf, clm, nxtCol, factor);

                while ((((x) + layout.getAdvance()) - devEnd) > 1) {
                    if (strToPrint.length() <= 1) {
                        break;
                    }

                    strToPrint = strToPrint.substring(0,
                                                      strToPrint.length() - 1);
                    layout = new TextLayout(strToPrint, font, pc.frc);
                }

                // Example: x 100, devEnd 200, advance 40 gives x 130.
                x += ((devEnd - x) - layout.getAdvance()) / 2.0;
                drawString(g2d, font, pc, layout, strToPrint, (float) x, (float) y);

                return true;

            case 'D':
            case 'S':
                // The separator is a comma when getPComma is set. Decimals go into the separation
                // gap after the column end, and the integer part falls through to right alignment.
                // Without a separator, or with one at the end, the whole string is right aligned.
                char dp = clm.getPComma() ? ',' : '.';
                int dpIdx = strToPrint.indexOf(dp); //decimal point index

                if (dpIdx >= 0 && (dpIdx + 1) < strToPrint.length()) {
                    String decPart = strToPrint.substring(dpIdx + 1);
                    double sepEdge = clm.getSeparation() * factor;
                    layout = new TextLayout(decPart, font, pc.frc);

                    // The decimal part is cut from the right until it fits the separation width,
                    // keeping at least one digit.
                    while ((layout.getAdvance() - (sepEdge)) > 1) {
                        if (decPart.length() <= 1) {
                            break;
                        }

                        decPart = decPart.substring(0, decPart.length() - 1);
                        layout = new TextLayout(decPart, font,
                                                pc.frc);
                    }

                    if (clm.getAlign() == 'S') {
                        // 'S' replaces the separator with a space; 'D' keeps it with the integer
                        // part.
                        strToPrint = strToPrint.substring(0, dpIdx) + " ";
                    } else {
                        strToPrint = strToPrint.substring(0, dpIdx + 1);
                    }

                    if ((layout.getAdvance() - sepEdge) > 1) {
                        // If even one decimal digit is too wide, the decimals are not drawn, but
                        // the integer part is still right aligned below.
                        break;
                    }

                    devEnd = endColumn(pc, pf, clm, nxtCol, factor);
                    drawString(g2d, font, pc, layout, decPart, (float) devEnd, (float) y);
                }
                break;

            case 'L':
                devEnd = endColumn(pc, pf, clm, nxtCol, factor);

                // Same right-side truncation as centering, but the text stays at x.
                while ((((x) + layout.getAdvance()) - devEnd) > 1) {
                    if (strToPrint.length() <= 1) {
                        break;
                    }

                    strToPrint = strToPrint.substring(0,
                                                      strToPrint.length() - 1);
                    layout = new TextLayout(strToPrint, font, pc.frc);
                }

                drawString(g2d, font, pc, layout, strToPrint, (float) x, (float) y);

                return true;

            case 'R':
                // 'R' uses the shared right alignment below.
                break;

            default:
                // Other align codes draw the text untrimmed and untruncated at x.
                drawString(g2d, font, pc, layout, strToPrint, (float) x, (float) y);

                return true;
            }

            //right alignment, also used for the integer part of decimal alignment
            layout = new TextLayout(strToPrint, font, pc.frc);
            devEnd = endColumn(pc, pf, clm, nxtCol, factor);

            while ((((x) + layout.getAdvance()) - devEnd) > 1) {
                if (strToPrint.length() <= 1) {
                    break;
                }

                // Right alignment drops leading characters, keeping the rightmost visible, then
                // sets x so the text ends at devEnd.
                strToPrint = strToPrint.substring(1, strToPrint.length());
                layout = new TextLayout(strToPrint, font, pc.frc);
            }

            x = devEnd - layout.getAdvance();
        } else { //no column: just print
            // Without a column the slice is drawn untrimmed at the pen's x.
            layout = new TextLayout(strToPrint, font, pc.frc);
        }

        drawString(g2d, font, pc, layout, strToPrint, (float) x, (float) y);

        return true;
    }

    /**
     * Right limit of a column in points: the next column's start, scaled by that column's own unit
     * and font, minus this column's separation; for the last column, the imageable width minus the
     * separation. Example: next start 40 in cell units with a 6-point "0" and separation 2 gives
     * 240 − 12 = 228.
     */
    private static double endColumn(PrintContext pc, PageFormat pf,
                             PageColumn clm, PageColumn nxtCol,
                             double factor) {
        double result;

        if (nxtCol != null) {
            double nxtStart =
                nxtCol.getStart() *
                getFactor(nxtCol.getUnit(),
                          nxtCol.getFont() == null  ? pc.font : nxtCol.getFont(),
                          pc.frc);

            //start of next column - separation
            result = nxtStart - (clm.getSeparation() * factor);
        } else {
            //end of print - separation
            result = pf.getImageableWidth() - (clm.getSeparation() * factor);
        }

        return result;
    }

    /**
     * Points per column unit: unit 1 is the width of "0" in the font, 2 is 72 per inch, 3 is
     * 72/2.54 per centimeter, and any other unit counts as plain points.
     */
    private static double getFactor(int unit, Font font,
                                    FontRenderContext frc) {
        double result = 1.0;

        switch (unit) {
        case 1: //character cell
            TextLayout cell = new TextLayout("0", font, frc);
            result = cell.getAdvance();

            break;

        case 3: //points per centimeter
            result = 28.34645652770996;

            break;

        case 2: //points per inch
            result = 72;

            break;
        }

        return result;
    }
}
