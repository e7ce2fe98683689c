package com.veltera.interfaces.compiler;

/**
 * Attributes shared by a group of screen items.
 */
public interface IGroupAttributes {
}
