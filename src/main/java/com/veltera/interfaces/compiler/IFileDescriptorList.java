package com.veltera.interfaces.compiler;

/**
 * The file descriptions of a FILE SECTION.
 */
public interface IFileDescriptorList {
}
