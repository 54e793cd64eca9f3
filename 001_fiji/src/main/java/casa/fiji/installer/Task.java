/*
 * Base for installer steps: each subclass records the class files and resources it needs as
 * JarData entries and supplies a UI panel, an init hook and a next hook that reports success.
 * Static helpers detect a Unix-like system and pick per-OS values from a key=value list.
 */
package casa.fiji.installer;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class Task implements Serializable {

	/**
	 * Not serialized: a deserialized Task has this null, because the field initializer does not
	 * run then.
	 */
	transient Vector data = new Vector();

	static final String separator = ",";
	static int instances = 0;
	int index;
	boolean mandatory = true;
	String title = "Title";
	String text = "Text";

	public Task() {
		// Registers the concrete subclass and its UI class, e.g. casa/fiji/installer/Link.class
		// and casa/fiji/installer/LinkUI.class for a Link.
		addClasses(new String[] { getClass().getName(), getClass().getName() + "UI" });
		// index is the creation order across all Task instances, counted by the static instances
		// field.
		index = instances;
		instances++;
	}

	public void setMandatory(String s) {
		// Only "yes" in any case gives true; any other value, such as "true", gives false.
		mandatory = s.equalsIgnoreCase("yes");
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	void addClasses(String[] classNames) {
		for (int i = 0; i < classNames.length; i++) {
			String name = classNames[i].replace('.', '/') + ".class";
			data.addElement(new JarData(name));
		}
	}

	void addResources(String[] resources) {
		for (int i = 0; i < resources.length; i++)
			data.addElement(new JarData(resources[i]));
	}

	public Vector getData() {
		return data;
	}

	public boolean isValid() {
		return true;
	}

	public Component getUI() {
		return null;
	}

	public void init() {
	}

	public boolean next() {
		return true;
	}

	public static String getOs() {
		return System.getProperty("os.name");
	}

	public static boolean isUnix() {
		return System.getProperty("file.separator").equals("/")
				&& System.getProperty("path.separator").equals(":")
					&& System.getProperty("line.separator").equals("\n");
	}

	// Picks the value for the current OS from a list like "key=value,key=value"
	public static String chooseByOs(String text) {
		if (text != null) {
			Hashtable table = new Hashtable();
			StringTokenizer st = new StringTokenizer(text, separator);
			while (st.hasMoreElements()) {
				String t = st.nextToken();
				// Each token must contain "="; without one, indexOf gives -1 and substring throws.
				// A repeated key keeps its last value.
				table.put(t.substring(0, t.indexOf("=")), t.substring(t.indexOf("=") + 1));
			}
			String os = getOs().toLowerCase();
			String s = null;
			for (Enumeration e = table.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				// Keys match as case-insensitive substrings of os.name, and Hashtable order is
				// unspecified, so if two keys match either may win; e.g. "Linux=a,Unix=b" on
				// "Linux" gives "a".
				if (os.indexOf(key.toLowerCase()) >= 0) {
					s = (String)table.get(key);
					break;
				}
			}
			if (s == null) {
				if (isUnix()) {
					// The fallback key is exactly "Unix", case-sensitive.
					s = (String)table.get("Unix");
				}
				if (s == null)
					s = "";
			}
			return s;
		}
		return "";
	}

	// Splits a backslash-separated text into message lines
	public String[] getMessage(String text) {
		// Empty pieces are skipped, so two adjacent backslashes give no empty line.
		StringTokenizer st = new StringTokenizer(text, "\\");
		int n = st.countTokens();
		String[] s = new String[n];
		for (int i = 0; i < n; i++)
			s[i] = st.nextToken();
		return s;
	}

}
