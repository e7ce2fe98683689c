package com.veltera.interfaces.compiler;

/**
 * A report description (RD).
 */
public interface IReportDescriptor {
}
