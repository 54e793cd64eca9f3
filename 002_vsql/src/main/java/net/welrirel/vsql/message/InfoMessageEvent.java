/*
 * Carries one information text from its source to MessageListener.infoMessage, which Controller
 * relays to its listeners.
 */
package net.welrirel.vsql.message;

import java.util.EventObject;

/**
 * An information message.
 */
public class InfoMessageEvent extends EventObject {

	String message;

	public InfoMessageEvent(Object source, String message) {
		super(source);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
