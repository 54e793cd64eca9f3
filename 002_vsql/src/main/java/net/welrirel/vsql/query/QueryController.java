/*
 * Handles the query panel's events and links the view, the query model and a persisted query
 * history. Buttons and Ctrl key shortcuts run a query or move through the history. Executing a
 * query hands the text to QueryModel, which calls back into sendResultSet with any result set.
 * Errors and results are sent to listener lists that are locked while they are changed or walked.
 */
package net.welrirel.vsql.query;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.util.Vector;

import net.welrirel.vsql.connection.ConnectionClosedEvent;
import net.welrirel.vsql.connection.ConnectionListener;
import net.welrirel.vsql.connection.ConnectionOpenEvent;
import net.welrirel.vsql.message.ErrorMessageEvent;
import net.welrirel.vsql.message.MessageListener;

class QueryController implements ConnectionListener, ActionListener,
		KeyListener {

	JQuery view;

	QueryModel model;

	QueryHistory history;

	/**
	 * Each listener Vector is locked while adding and while firing, so a listener added during a
	 * fire waits until that fire ends.
	 */
	Vector messageListeners = new Vector();

	Vector queryListeners = new Vector();

	static final String historyFile = "vsql.history";

	QueryController(JQuery view) {

		this.view = view;
		model = new QueryModel(this);

		history = new QueryHistory(historyFile);

	}

	void addMessageListener(MessageListener l) {
		synchronized (messageListeners) {
			messageListeners.addElement(l);
		}

	}

	void addQueryListener(QueryListener l) {
		synchronized (queryListeners) {
			queryListeners.addElement(l);
		}
	}

	/**
	 * The view must be enabled first, because setEnabled(true) turns on both history buttons, and
	 * updateHistoryButtons then disables whichever one the history cannot serve.
	 */
	public void connectionOpen(ConnectionOpenEvent e) {
		model.setConnection(e.getConnection());
		view.setEnabled(true);
		updateHistoryButtons();
	}

	public void connectionClosed(ConnectionClosedEvent e) {
		model.setConnection(null);
		view.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(JQuery.EXEC_QUERY)) {
			executeQuery();
		} else if (e.getActionCommand().equals(JQuery.PREV_QUERY)) {
			previousQuery();
		} else if (e.getActionCommand().equals(JQuery.NEXT_QUERY)) {
			nextQuery();
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	// Ctrl+Enter executes the query, Ctrl+Up/Down browse the history
	public void keyReleased(KeyEvent e) {
		// Modifiers must equal CTRL_MASK exactly, so for example Ctrl+Shift+Enter does nothing,
		// and no shortcut works while disconnected.
		if (model.isConnected()) {
			if (e.getModifiers() == Event.CTRL_MASK
					&& e.getKeyCode() == KeyEvent.VK_ENTER) {
				executeQuery();
			} else if (e.getModifiers() == Event.CTRL_MASK
					&& e.getKeyCode() == KeyEvent.VK_UP) {
				previousQuery();
			} else if (e.getModifiers() == Event.CTRL_MASK
					&& e.getKeyCode() == KeyEvent.VK_DOWN) {
				nextQuery();
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Blank input does nothing; otherwise the query is added to the history and the text area is
	 * cleared even when execution threw and an error was reported.
	 */
	void executeQuery() {
		String query = view.getQuery();
		if (query != null) {
			try {
				model.executeQuery(query);
			} catch (Exception ex) {
				errorMessage("Error Executing Query", ex);
			}

			history.add(query);
			view.setQuery("");
			updateHistoryButtons();
		}
	}

	/**
	 * The history buttons are refreshed even when there was no previous entry, which keeps their
	 * state in step with the history.
	 */
	void previousQuery() {
		if (history.isPrevAvailable()) {
			view.setQuery(history.getPrev());
		}
		updateHistoryButtons();
	}

	void nextQuery() {
		if (history.isNextAvailable()) {
			view.setQuery(history.getNext());
		}
		updateHistoryButtons();
	}

	/**
	 * A single ErrorMessageEvent is built and passed to every listener in the order they were
	 * added.
	 */
	void errorMessage(String msg, Throwable t) {
		ErrorMessageEvent e = new ErrorMessageEvent(this, msg, t);
		synchronized (messageListeners) {
			for (int i = 0; i < messageListeners.size(); i++) {
				MessageListener l = (MessageListener) messageListeners
						.elementAt(i);
				l.errorMessage(e);
			}
		}

	}

	void updateHistoryButtons() {
		view.setEnabled(history.isPrevAvailable(), history.isNextAvailable());
	}

	/**
	 * Runs synchronously inside QueryModel.executeQuery, before the statement is closed, so
	 * listeners must read the result set during this call.
	 */
	void sendResultSet(ResultSet resultSet) {
		QueryEvent e = new QueryEvent(this, resultSet);
		synchronized (queryListeners) {
			for (int i = 0; i < queryListeners.size(); i++) {
				QueryListener l = (QueryListener) queryListeners.elementAt(i);
				l.resultSet(e);
			}
		}
	}

	void saveHistory() {
		history.save();
	}

	void loadHistory() {

	}

}
