/*
 * Receives the result set of each query that produced one.
 */
package net.welrirel.vsql.query;

public interface QueryListener {
	
	public void resultSet(QueryEvent e);

}
