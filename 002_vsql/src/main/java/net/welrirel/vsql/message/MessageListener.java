/*
 * Receives error and information messages so the same events can be shown on different outputs.
 */
package net.welrirel.vsql.message;

public interface MessageListener {
	
	public void errorMessage(ErrorMessageEvent event);
	
	public void infoMessage(InfoMessageEvent event);

}
