/*
 * Maps the eight standard button names to localized text fetched from the Factory system messages
 * when the class loads, and lets callers read or replace that text by name.
 */
package com.veltera.gui.client;

import com.veltera.gui.MessagesNames;
import com.veltera.rts.Factory;

import java.util.Hashtable;

public class Messages implements MessagesNames {
	private static class Message {
		private String name;
		private String description;
		Message(String name,String description) {
			this.name=name;
			this.description=description;
		}
	}

	/**
	 * The Message objects are static and shared. Each instance builds its own table, but
	 * modifyMessage changes the object itself, so new text is seen by every Messages instance.
	 */
	private static final Message[] msgArray = {
		new Message("yes",Factory.getSysMsg("msg_yes")),
		new Message("no",Factory.getSysMsg("msg_no")),
		new Message("ok",Factory.getSysMsg("msg_ok")),
		new Message("cancel",Factory.getSysMsg("msg_cancel")),
		new Message("retry",Factory.getSysMsg("msg_retry")),
		new Message("abort",Factory.getSysMsg("msg_abort")),
		new Message("ignore",Factory.getSysMsg("msg_ignore")),
		new Message("continue",Factory.getSysMsg("msg_continue")),
	};

	private Hashtable msgTable;

	public Messages() {
		msgTable=new Hashtable(msgArray.length);
		for (int i=0;i<msgArray.length; i++) {
			msgTable.put(msgArray[i].name,msgArray[i]);
		}
	}

	public void modifyMessage(String name, String newDescription) {
		Message m = (Message)msgTable.get(name);
		if (m != null) {
			m.description = newDescription;
		}
	}

	/**
	 * Unknown names give an empty string, and modifyMessage silently ignores them.
	 */
	public String getMessage(String name) {
		Message m = (Message)msgTable.get(name);
		if (m != null) {
			return m.description;
		}
		return "";
	}
}
