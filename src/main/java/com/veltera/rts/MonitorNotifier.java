package com.veltera.rts;

/**
 * Told by the debugger's forms of CALL THREAD and CALL RUN about the thread it starts; the
 * runtime hands it over and tells it nothing of its own.
 */
public interface MonitorNotifier {
}
