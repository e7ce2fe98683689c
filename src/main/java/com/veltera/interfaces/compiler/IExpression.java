package com.veltera.interfaces.compiler;

/**
 * An arithmetic expression.
 */
public interface IExpression {
}
