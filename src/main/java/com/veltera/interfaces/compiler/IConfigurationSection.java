package com.veltera.interfaces.compiler;

/**
 * The CONFIGURATION SECTION.
 */
public interface IConfigurationSection {
}
