package casa.fiji.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Miscellaneous static helper methods.
 * 
 *  Includes helpers for dealing with URLs as pathnames.
 */
public final class Misc {

	public static void add(Container c, Component o, int x, int y, int w, int h, double wx, double wy, int anchor, int fill, Insets insets) {
		// The container must already use a GridBagLayout, or this cast throws ClassCastException.
		GridBagLayout pl = (GridBagLayout) c.getLayout();	
		// A fresh constraints object per call keeps one component's settings from carrying into
		// the next.
		GridBagConstraints pc = new GridBagConstraints();
		pc.gridx = x;
		pc.gridy = y;
		pc.gridwidth = w;
		pc.gridheight = h;	
		pc.weightx = wx;
		pc.weighty = wy;
		pc.fill = fill;
		pc.anchor = anchor;
		pc.insets = insets;	
		pl.setConstraints(o,pc);
		c.add(o);
	}
	
	/** Execute external command, return null or an error message.
	 *  A single string is split at whitespace; several are the command and its arguments as they are.
	 */
	public static String execute(String... cmd) {
		String error = null;
		try {
			Process p = cmd.length == 1 ? Runtime.getRuntime().exec(cmd[0]) : Runtime.getRuntime().exec(cmd);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getErrorStream( )));
	
			String line;
			while ((line = br.readLine()) != null) {
				if (error==null)
					error = line;
				else
					error += '\n'+line;
			}
			br.close();
			
			// The error stream is read to its end before waiting, so the child does not stall on a
			// full pipe. With no error output and no exception, null is returned.
			p.waitFor();
		} catch (Exception e) {
			if (error==null)
				error = e.toString();
			else
				error += '\n' + e.toString();
		}
		return error;
	}

	/** Expand ${name} references to system properties; unknown ones are left as they are.
	 */
	public static String expand(String url) {
		int p1 = 0;
		for (int p; (p=url.indexOf("${",p1))>=0;) {
			int p2 = url.indexOf("}",p);
			String prop = url.substring(p+2,p2);
			String value = System.getProperty(prop);
			if (value==null)
				value = "${"+prop+"}";
			url = url.substring(0,p) + value + url.substring(p2+1);
			// Scanning resumes after the inserted value, so a value or a kept unknown reference
			// holding "${" is never expanded again. E.g. "${a}/x" with a="/h" gives "/h/x" and
			// p1=2.
			p1 = p+value.length();
		}
		return url;
	}
	
	/** Convert URL to absolute pathname.
	    All '/' are replaced by File.separatorChar: e.g. '/'->':' on Mac, '/'->'\\' on Windows, same on Unix.
	    Relative URLs are resolved against the "user.dir" directory.
	    @param url
	    @return pathname
	*/
	public static String url2AbsoluteFile(String url) {
		// A leading '/' marks an absolute URL. Otherwise "a/b" with user.dir "/home" becomes
		// "/home/a/b" on Unix.
		if (url.startsWith("/"))
			return url.replace('/', File.separatorChar);
		return System.getProperty("user.dir")+File.separatorChar+
			url.replace('/', File.separatorChar);
	}
	
	/** Convert URL to relative pathname.
	    All '/' are replaced by File.separatorChar: e.g. '/'->':' on Mac, '/'->'\\' on Windows, same on Unix.
	    @param url
	    @return pathname
	*/
	public static String url2File(String url) {
		return url.replace('/', File.separatorChar);
	}

	/** Convert system File to URL.
	    All File.separatorChar are replaced by '/': e.g. ':'->'/' on Mac, '\\'->'/' on Windows, same on Unix.
	    @param file
	    @return URL
	*/
	public static String file2Url(String file) {
		return file.replace(File.separatorChar, '/');
	}
}
