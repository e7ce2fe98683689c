/*
 * Callbacks TreeView sends: editing start, commit and cancel, a requested selection change that a
 * listener may apply, and a right-arrow press on a leaf.
 */
package com.veltera.gui.client.swing;

import java.util.EventListener;

public interface TreeViewListener extends EventListener {
    public void startEditing(TreeViewEvent event);
    public void stopEditing(TreeViewEvent event);
    public void cancelEditing(TreeViewEvent event);
    public void valueWillChange(TreeViewEvent event);
    public void rightArrowPressedOnLeaf(TreeViewEvent tve);
}
