package net.welrirel.vsql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Holds the current connection; null means disconnected.
 */
class QueryModel {

	QueryController controller;

	Connection connection;

	QueryModel(QueryController controller) {
		this.controller = controller;
	}

	void setConnection(Connection connection) {
		this.connection = connection;
	}

	boolean isConnected() {
		return connection != null;
	}

	/**
	 * Needs a connection to be set. The statement is closed once the listeners, which copy the
	 * result set, have been told.
	 */
	void executeQuery(String sql) throws Exception {
		Statement statement = connection.createStatement();

		try {
			// only statements producing a result set are passed on to the listeners
			if (statement.execute(sql)) {
				ResultSet resultSet = statement.getResultSet();
				controller.sendResultSet(resultSet);
			}
		} finally {
			statement.close();
		}

	}

}
