package net.welrirel.vsql.message;

import java.util.EventObject;

/**
 * An error message with the throwable that caused it.
 */
public class ErrorMessageEvent extends EventObject {

	String message;

	Throwable throwable;

	public ErrorMessageEvent(Object source, String message, Throwable throwable) {
		super(source);
		this.message = message;
		this.throwable = throwable;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getThrowable() {
		return throwable;
	}

}
