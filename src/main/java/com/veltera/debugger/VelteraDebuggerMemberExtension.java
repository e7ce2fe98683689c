package com.veltera.debugger;

/**
 * velteRa debugger member extension interface. Combines the
 * VelteraDebuggerMember and VelteraDebuggerExtension interfaces.
 */
public interface VelteraDebuggerMemberExtension 
	extends VelteraDebuggerMember, VelteraDebuggerExtension { 
}
