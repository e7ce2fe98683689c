/*
 * Wraps each remote program or static method in an anonymous object whose calls go through the
 * given ServerCall. A program's call sends the arguments, turns a failure in the reply into an
 * exception, and writes the returned argument values back into the caller's items.
 */
package com.veltera.rts;

import java.io.IOException;

import com.veltera.gui.ServerCall;

/**
 * Makes the remote programs and methods of RemoteConnections, which run through the server's
 * remote CALL session (ServerCall).
 */
public class IsRemoteFactoryImpl implements IsRemoteFactory {

	public IsRemote getIsRemote(final ServerCall serverCall, final String callName, final boolean isCp) {
		return new IsRemote() {
			/**
			 * The server gives back the arguments in the first slots and the program's result, or
			 * its failure, in the last one: the arguments' new values are copied into the caller's
			 * items. A program that the server does not have gives CallOverflowException.
			 */
			public Object call(Object[] argv) {
				Object[] ret;
				try {
					ret = serverCall.call(callName, argv, false, isCp);
				} catch (IOException e) {
					// This call() declares no checked exception, so a transport failure is wrapped
					// as a VelteraRuntimeException.
					throw new VelteraRuntimeException(e);
				}
				Object r = ret[ret.length - 1];
				// This test comes before the general cases, so error number 2 or an overflow cause
				// becomes a CallOverflowException instead of being rethrown as it is.
				if (r instanceof VelteraRuntimeException && (((VelteraRuntimeException) r).getErrNum() == 2
						|| ((Throwable) r).getCause() instanceof CallOverflowException))
					throw new CallOverflowException(callName, (Throwable) r);
				if (r instanceof RuntimeException)
					throw (RuntimeException) r;
				if (r instanceof Error)
					throw (Error) r;
				for (int i = 0; i < ret.length - 1; i++) {
					if (argv[i] instanceof ICobolVar && ret[i] instanceof ICobolVar) {
						ICobolVar to = (ICobolVar) argv[i];
						byte[] b = ((ICobolVar) ret[i]).getBytes();
						// The copy never exceeds the caller's length: 10 returned bytes moved into
						// a 6-byte item copy 6.
						to.set(b, 0, Math.min(b.length, to.length()), true);
					}
				}
				return r;
			}

			public void perform(int begin, int end) {
			}

			/** CANCEL: the server cancels the program; a session that is gone has nothing to cancel. */
			public void finalize() {
				try {
					serverCall.cancel(callName);
				} catch (IOException e) {
				}
			}
		};
	}

	public IsRemoteMethod getIsRemoteMethod(final ServerCall serverCall, final String className,
			final String methodName, final String signature, final Object[] parameters) {
		return new IsRemoteMethod() {
			/** The result comes in slot 0, the failure (a VelteraRuntimeException) in slot 1. */
			public Object invoke() throws IOException {
				// Unlike call(), an IOException here reaches the caller unchanged.
				Object[] ret = serverCall.callStaticMethod(className, methodName, signature, parameters);
				if (ret[1] instanceof RuntimeException)
					throw (RuntimeException) ret[1];
				return ret[0];
			}
		};
	}
}
