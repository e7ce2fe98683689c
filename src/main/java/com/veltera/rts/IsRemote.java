package com.veltera.rts;

/**
 * A program reached on a remote server through one of the ".remote.code_prefix" connections
 * (RemoteConnections.getIsRemote): a CALL runs it there, and a CANCEL cancels it there.
 */
public interface IsRemote extends VelteraCall {
}
