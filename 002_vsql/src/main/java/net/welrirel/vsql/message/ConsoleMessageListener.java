/*
 * Prints each message to standard output; errors print the message, a trailing colon, then the
 * throwable's stack trace.
 */
package net.welrirel.vsql.message;

public class ConsoleMessageListener implements MessageListener {

	public void errorMessage(ErrorMessageEvent event) {
		System.out.println(event.getMessage() + ":");
		event.getThrowable().printStackTrace();
	}

	public void infoMessage(InfoMessageEvent event) {
		System.out.println(event.getMessage());
	}

}
