package com.veltera.interfaces.compiler;

/**
 * A list of tokens.
 */
public interface ITokenList {
}
