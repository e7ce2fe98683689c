/*
 * An event carrying an integer type and id from its source, with an optional originating event.
 * Only the five-argument constructor sets vetoable, which otherwise stays false.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.util.EventObject;

public class CobolEvent extends EventObject implements Constants {
	private int type;
	private int id;
	private EventObject cause;
	/**
	 * Transient, so it is not kept when the event is serialized.
	 */
	private transient boolean vetoable; 
	
	public CobolEvent(Object src, int evtType,int evtId){
		super(src);
		this.type=evtType;
		this.id=evtId;
	}
	
	public CobolEvent(Object src, int evtType,int evtId,EventObject cause){
		this(src,evtType,evtId);
		this.cause=cause;
	}

	public CobolEvent(Object src, int evtType,int evtId,EventObject cause,boolean vetoable){
		this(src,evtType,evtId);
		this.cause=cause;
		this.vetoable = vetoable;
	}

	public boolean isVetoable() {
			return vetoable;
	}
	
	public int getType(){
		return this.type;
	}
	
	public int getId(){
		return this.id;
	}
	
	public EventObject getCause(){
		return this.cause;
	}
}
