package com.veltera.interfaces.compiler;

/**
 * A report group.
 */
public interface IReportGroup {
}
