/*
 * Carries the ResultSet of an executed query to query listeners; the source is the
 * QueryController.
 */
package net.welrirel.vsql.query;

import java.sql.ResultSet;
import java.util.EventObject;

public class QueryEvent extends EventObject {
	
	ResultSet resultSet;

	public QueryEvent(Object source, ResultSet resultSet) {
		super(source);
		this.resultSet = resultSet;
	}
	
	public ResultSet getResultSet() {
		return resultSet;
	}

}
