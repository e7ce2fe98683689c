package com.veltera.rts;

/**
 * A program reached on a remote server through one of the ".remote.code_prefix" connections
 * (RemoteConnections.getIsRemote).
 */
public interface IsRemote {
}
