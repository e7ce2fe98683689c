package com.veltera.interfaces.compiler;

/**
 * The REPORT SECTION.
 */
public interface IReportSection {
}
