/*
 * Keeps a copy of a JDBC result set so that a JTable can read it. Update reads the column labels
 * and every row into memory, then tells the table to rebuild. A null set clears the model. The
 * cursor is read up to its end but not closed.
 */
package net.welrirel.vsql.resultset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class ResultSetModel extends AbstractTableModel {

    String[] columnNames = new String[0];
    Vector rows = new Vector();

    public void update(ResultSet set) throws SQLException {
        try {
            if (set != null) {
                ResultSetMetaData metaData = set.getMetaData();
                int colCount = metaData.getColumnCount();
                // The new column names are assigned first, so getColumnCount in the row loop below
                // already returns the new count.
                columnNames = new String[colCount];
                for (int i = 0; i < colCount; ++i)
                    columnNames[i] = metaData.getColumnLabel(i + 1);
                rows = new Vector();
                while (set.next()) {
                    Vector row = new Vector();
                    // JDBC columns start at 1, so with three columns getObject reads 1 to 3 and
                    // fills row positions 0 to 2.
                    for (int i = 1; i <= getColumnCount(); i++)
                        row.addElement(set.getObject(i));
                    // A row is added only after all its values have been read, so a read that
                    // fails partway keeps whole rows only.
                    rows.addElement(row);
                }
            } else {
                columnNames = new String[0];
                rows = new Vector();
            }
        } finally {
            // JTable treats a null event as a structure change too, so it rebuilds the columns,
            // also after a read that failed partway.
            fireTableChanged(null);
        }
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        // Rows are stored row-major, and column here is the 0-based position inside the row
        // vector.
        return ((Vector) rows.elementAt(row)).elementAt(column);
    }

    public String getColumnName(int column) {
        // A null label is shown as a blank header.
        if (columnNames[column] != null) {
            return columnNames[column];
        } else {
            return "";
        }
    }

}
