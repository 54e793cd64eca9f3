/*
 * Shows each message as a modal JOptionPane dialog placed over the parent component given to the
 * constructor.
 */
package net.welrirel.vsql.message;

import java.awt.Component;

import javax.swing.JOptionPane;

public class SwingMessageListener implements MessageListener {
	
	Component parent;
	
	public SwingMessageListener(Component parent) {
		this.parent = parent;
	}

	/**
	 * For a non-null event, the dialog title is the event's message and the body shows the event's
	 * throwable.
	 */
	public void errorMessage(ErrorMessageEvent event) {
		String title = event == null ? "Error" : event.getMessage();
		Object[] message = {
			event == null ? event.getMessage() : event.getThrowable()
		};
		JOptionPane.showMessageDialog(
				parent,
				message,
				title,
				JOptionPane.ERROR_MESSAGE);
	}

	public void infoMessage(InfoMessageEvent event) {
		Object[] message = {
			event.getMessage()
		};
		JOptionPane.showMessageDialog(
				parent,
				message,
				"Information",
				JOptionPane.INFORMATION_MESSAGE);
	}

}
