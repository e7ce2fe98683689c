/*
 * Moves the pen to the start of the next line, dropping it by the cell height of a "0". If the new
 * line would pass the page bottom, the command fails and marks itself as not to be added to the
 * page. Nothing is written to or read from the file.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintNewLine extends PrintCommand {
    private boolean dontAddMe;
    public PrintNewLine(GuiFactory _gf) {
        super(_gf, CMD_SET_NEW_LINE);
    }
    public PrintNewLine(GuiFactory _gf, RandomAccessFile inOut) throws IOException {
        super(_gf, CMD_SET_NEW_LINE);
    }
    void toFile(RandomAccessFile inOut) throws IOException {
    }
    public boolean testPrint(PrintContext pc,
                          Graphics2D g2d, PageFormat pf) { 
        return print(pc, null, pf);
    }
    public boolean addMeToPage() {
        return !dontAddMe;
    }
    public boolean print(PrintContext pc,
                         Graphics2D g2d, PageFormat pf) {
        TextLayout layout = new TextLayout ("0", pc.font, pc.frc);
        float advancing = getCellHeight(pc, layout);
        float height = getHeight(layout);
        //check that there is room for a new line
        pc.resetX();
        // The pen is moved before the check, so it stays moved when print returns false; once set,
        // dontAddMe is never cleared.
        pc.pen.y += advancing;
        if (gtAtTolerance(pc.pen.y + height, pf.getImageableHeight())) {
            dontAddMe = true;
            return false;
        }
        return true;
    }
}
