/*
 * Lists debugger threads as flat rows with a selection marker, the name, and the paragraph and
 * program taken from the last entry of each thread's paragraph stack. The marker follows
 * currThread, which callers set through setCurrThread; ticking another thread's marker only sends
 * a "thread <name>" command and leaves currThread unchanged.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.ParagraphObject;
import com.veltera.debugger.ThreadObject;

public class ThreadModel extends VectorModel {

    /**
     * Name of the current thread; column 0 is true only for the row whose name equals it, so while
     * it is empty no row is marked.
     */
    protected String currThread = "";

    public ThreadModel(GraphDebugger graphDebug) {
        super(
                new Class[] {
                        Boolean.class,
                        String.class,
                        String.class,
                        String.class
                },
                new String[] {
                        "",
                        "Name",
                        "Paragraph",
                        "Program"
                },
                0 /* Boolean is editable -> enable thread */, graphDebug);
    }

    public void setValueAt(Object value, Object node, int column) {
        if ((node == vector) || (column != 0) || !(value instanceof Boolean)) return;
        if (graphDebug.isProcessing()) return;

        ThreadObject to = (ThreadObject) node;
        // Selecting the thread that is already current sends nothing.
        if (!to.getName().equals(currThread)) {
            // enable thread
            graphDebug.setTextCommand("thread " + to.getName());
        }
    }

    public String getCurrThread() {
        return currThread;
    }

    public void setCurrThread(String currThread) {
        this.currThread = currThread;
    }

    public Object getValueAt(Object node, int column) {
        // The root vector shows no cells.
        if (node == vector) return null;

        ThreadObject to = (ThreadObject) node;
        switch (column) {
        // radio button
        case 0: return new Boolean(to.getName().equals(currThread));
        // thread properties
        case 1:
            return to.getName();
        case 2: {
            // A null or empty stack leaves the paragraph and program cells blank.
            ParagraphObject[] parStack = to.getParStack();    
            if (parStack != null && parStack.length > 0) 
                return parStack[parStack.length - 1].getName();
            else 
                return null;
        }
        case 3: {
            ParagraphObject[] parStack = to.getParStack();    
            if (parStack != null && parStack.length > 0) 
                return parStack[parStack.length - 1].getProgName();
            else 
                return null;
        } 
        default:
            return null;
        }
    }
}
