/*
 * Checks Task's static helpers and the Misc utilities: picking a value by operating system,
 * splitting messages, listing the resources a task needs, expanding ${...} properties, running
 * commands and converting between URL-style and file paths.
 */
package casa.fiji.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

import casa.fiji.util.Misc;

public class TaskTest {

	@Test
	public void choosesTheValueForThisOs() {
		String os = System.getProperty("os.name");
		try {
			// os.name is changed for the test and restored in finally; key matching ignores case,
			// as linux matches Linux.
			System.setProperty("os.name", "Linux");
			assertEquals("a.sh", Task.chooseByOs("Windows=a.bat,linux=a.sh"));
			System.setProperty("os.name", "Plan9");
			// With an unknown name, the Unix entry is the fallback only when Task.isUnix reports
			// true; otherwise nothing matches and the result is empty.
			assertEquals(Task.isUnix() ? "u.sh" : "", Task.chooseByOs("Windows=a.bat,Unix=u.sh"));
			assertEquals("", Task.chooseByOs("Windows=a.bat"));
			assertEquals("", Task.chooseByOs(null));
		} finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void splitsMessagesAndListsTheDataATaskNeeds() {
		// The literal reaches getMessage as a\\b\ and yields just a and b, with no empty trailing
		// entry.
		assertArrayEquals(new String[] { "a", "b" }, new Text().getMessage("a\\\\b\\"));
		Vector data = new Link().getData();
		String[] names = new String[data.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((JarData) data.elementAt(i)).name;
			assertNotNull(names[i], ClassLoader.getSystemResource(names[i]));
		}
		assertArrayEquals(new String[] { "casa/fiji/installer/Link.class", "casa/fiji/installer/LinkUI.class", "lib/home.gif" }, names);
	}

	@Test
	public void expandsPropertiesAndKeepsUnknownOnes() {
		// The substituted value is not expanded again, and an unknown name stays as written.
		System.setProperty("task.test.dir", "/h${x}");
		assertEquals("/h${x}/a/${no.such.property}", Misc.expand("${task.test.dir}/a/${no.such.property}"));
	}

	@Test
	public void executeGivesTheErrorTextOrNull() {
		// null means success; a failing command gives text that names its argument, and a command
		// that cannot start gives the IOException text.
		assertNull(Misc.execute("true"));
		assertTrue(Misc.execute("ls /no/such/dir").contains("/no/such/dir"));
		assertTrue(Misc.execute("no-such-command").contains("IOException"));
	}

	@Test
	public void convertsUrlsAndFiles() {
		String sep = File.separator;
		assertEquals(System.getProperty("user.dir") + sep + "a" + sep + "b", Misc.url2AbsoluteFile("a/b"));
		assertEquals(sep + "a", Misc.url2AbsoluteFile("/a"));
		assertEquals("a" + sep + "b", Misc.url2File("a/b"));
		assertEquals("a/b", Misc.file2Url("a" + sep + "b"));
	}
}
