/*
 * Token manager whose command lookup first checks Settings for an alias stored under
 * "debugger.commands.alias." plus the command id.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;

public class DebugTMWithAliases extends DebugTM {
  public DebugTMWithAliases(String text) {
    super(text);
  }

  public DebugTMWithAliases(String text, String delim, DebugCommand[] commands) {
    super(text, delim, commands);
  }

  protected String getCommandAlias(String commandStringId) {
    return Settings.getCommandAlias("debugger.commands.alias." + commandStringId);
  }
}
