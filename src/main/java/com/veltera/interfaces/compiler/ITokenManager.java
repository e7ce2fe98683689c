package com.veltera.interfaces.compiler;

/**
 * The token stream of a compilation.
 */
public interface ITokenManager {
}
