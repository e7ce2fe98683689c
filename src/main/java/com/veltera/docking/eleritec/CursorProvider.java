package com.veltera.docking.eleritec;

/**
 * Supplies the cursors shown while a dockable is dragged; a dockable without one (null) gets the
 * default cursors.
 */
public interface CursorProvider {
}
