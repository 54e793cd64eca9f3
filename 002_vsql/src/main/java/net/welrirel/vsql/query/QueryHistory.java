package net.welrirel.vsql.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import net.welrirel.vsql.Model;

/**
 * Executed queries, oldest first, kept in a file in the user's home. The position starts past the
 * newest query, so the first getPrev gives the newest.
 */
class QueryHistory {

	Vector queries = new Vector();

	int position;

	String file;

	/**
	 * On UNIX the file name gets a leading dot, as Model names its properties file.
	 */
	QueryHistory(String name) {
		file = System.getProperty("user.home") + File.separator
				+ (Model.isUnix() ? "." : "") + name;
		// A missing or unreadable file gives an empty history.
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			queries = (Vector) in.readObject();
			in.close();
		} catch (Exception e) {
		}
		position = queries.size();
	}

	void add(String query) {
		queries.addElement(query);
		position = queries.size();
	}

	boolean isPrevAvailable() {
		return position > 0;
	}

	String getPrev() {
		return (String) queries.elementAt(--position);
	}

	boolean isNextAvailable() {
		return position < queries.size() - 1;
	}

	String getNext() {
		return (String) queries.elementAt(++position);
	}

	/**
	 * A failed write is ignored, as Model does with its properties.
	 */
	void save() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(queries);
			out.close();
		} catch (Exception e) {
		}
	}

}
