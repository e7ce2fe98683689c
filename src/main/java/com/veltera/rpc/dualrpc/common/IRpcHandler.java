package com.veltera.rpc.dualrpc.common;

/**
 * Marks an object whose public methods can be called by name from the peer.
 */
public interface IRpcHandler {
}
