package com.veltera.rmi;

/**
 * Marks an interface whose objects are passed by reference between the runtime and the client.
 * The rmi layer names a remote object by the interfaces it implements that extend this one
 * (RemoteInvocationHandler.getRemoteInterfaceName, ServerRemoteObject.findRemoteInterfaces) and
 * numbers their methods through MethodTable, so both ends must hold the same interfaces.
 */
public interface Remote {
}
