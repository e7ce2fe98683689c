package com.veltera.interfaces.compiler;

/**
 * The ENVIRONMENT DIVISION.
 */
public interface IEnvironmentDivision {
}
