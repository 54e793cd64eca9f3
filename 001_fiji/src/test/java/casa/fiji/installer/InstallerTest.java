/*
 * Drives the installer window through its tasks and checks what each step shows and does. Every
 * test points user.home at a temporary folder and restores it afterwards, so links land there.
 * start loads properties from the given lines and shows the first task, and step reads the UI of
 * the shown task.
 */
package casa.fiji.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import casa.fiji.util.MultiLineLabel;

public class InstallerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	String userHome;
	Installer installer;

	@Before
	public void setUp() {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("user.home", userHome);
		if (installer != null)
			installer.dispose();
	}

	Installer start(String... lines) throws Exception {
		Properties properties = new Properties();
		properties.load(new StringReader(String.join("\n", lines)));
		installer = new Installer(properties);
		installer.showNext();
		return installer;
	}

	/**
	 * showNext empties the panel before adding a single UI, so index 0 is the current task's UI.
	 */
	Component step() {
		return installer.panel.getComponent(0);
	}

	/** Runs the action, which opens a modal dialog, closes that dialog and returns its content. */
	static Component closeDialog(Runnable action) throws Exception {
		final JDialog[] dialog = new JDialog[1];
		final Component[] content = new Component[1];
		// A modal dialog blocks action.run on this thread. This second thread polls every 20 ms
		// for about ten seconds, waits 300 ms more once it finds a dialog, then takes the dialog's
		// first content component and disposes it, which unblocks the action.
		Thread closer = new Thread() {
			public void run() {
				for (int i = 0; i < 500 && dialog[0] == null; i++) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing())
							dialog[0] = (JDialog) w;
					try {
						Thread.sleep(dialog[0] == null ? 20 : 300);
					} catch (InterruptedException e) {
					}
				}
				if (dialog[0] != null) {
					content[0] = dialog[0].getContentPane().getComponent(0);
					dialog[0].dispose();
				}
			}
		};
		closer.start();
		action.run();
		closer.join();
		return content[0];
	}

	@Test
	public void runsTheExampleStepByStep() throws Exception {
		// Reads the bundled install.properties from the class path, which must list three tasks,
		// and creates a real symlink, so the test runs only on Unix.
		assumeTrue(Task.isUnix());
		Installer.main(new String[0]);
		// main keeps no reference to the window, so the test looks it up among the open frames.
		for (Frame f : Frame.getFrames())
			if (f instanceof Installer && f.isDisplayable())
				installer = (Installer) f;
		assertEquals(3, installer.tasks.size());
		assertTrue(step() instanceof TextUI);
		installer.nextButton.doClick();
		LicenseUI license = (LicenseUI) step();
		license.box.doClick();
		installer.nextButton.doClick();
		LinkUI link = (LinkUI) step();
		assertEquals(System.getProperty("user.dir") + "/example/hello.sh", link.label.getText());
		installer.nextButton.doClick();
		assertTrue(Files.isSymbolicLink(new File(home.getRoot(), "hello.sh").toPath()));
		assertFalse(installer.isDisplayable());
	}

	@Test
	public void showsATitleAndTheLinesOfTheText() throws Exception {
		// After Java and Properties unescaping the value is one\ two\\three, which Text shows as
		// three lines.
		start("task.1=casa.fiji.installer.Text", "task.1.title=Hello", "task.1.text=one\\\\ two\\\\\\\\three");
		TextUI ui = (TextUI) step();
		assertEquals("Hello", ((JLabel) ui.getComponent(0)).getText());
		MultiLineLabel lines = (MultiLineLabel) ui.getComponent(1);
		assertEquals(3, lines.getComponentCount());
		assertEquals("two", ((JLabel) lines.getComponent(1)).getText());
	}

	@Test
	public void mandatoryLicenseStaysUntilTicked() throws Exception {
		start("task.1=casa.fiji.installer.License", "task.1.license=license.txt", "task.2=casa.fiji.installer.Text");
		LicenseUI ui = (LicenseUI) step();
		assertTrue(ui.text.getText().startsWith("Example license"));
		installer.nextButton.doClick();
		// The license is not yet accepted and the task is mandatory without a mandatory key, so
		// the click changes nothing.
		assertEquals(0, installer.current);
		ui.box.doClick();
		// A second click undoes the first, so the next click must still be refused.
		ui.box.doClick();
		installer.nextButton.doClick();
		assertEquals(0, installer.current);
		ui.box.doClick();
		installer.nextButton.doClick();
		assertEquals(1, installer.current);
	}

	@Test
	public void linksTheSourceIntoTheChosenDirectory() throws Exception {
		assumeTrue(Task.isUnix());
		File script = home.newFile("run me.sh");
		File bin = home.newFolder("my bin");
		// Names with spaces check that the paths survive the commands Link runs; ${user.home}
		// expands to the temporary folder.
		start("task.1=casa.fiji.installer.Link", "task.1.from=${user.home}/run me.sh", "task.1.to=${user.home}/my bin");
		final LinkUI ui = (LinkUI) step();
		assertEquals(script.getPath(), ui.label.getText());
		assertEquals(bin.getPath(), ui.getTo());
		// Closing the dialog that buttonHome opens, without making a choice, leaves the target
		// unchanged.
		closeDialog(() -> ui.buttonHome.doClick());
		assertEquals(bin.getPath(), ui.getTo());
		installer.nextButton.doClick();
		assertTrue(script.canExecute());
		assertEquals(script.toPath(), Files.readSymbolicLink(new File(bin, "run me.sh").toPath()));
		assertFalse(installer.isDisplayable());
	}

	@Test
	public void showsTheCommandsErrorAndStays() throws Exception {
		assumeTrue(Task.isUnix());
		start("task.1=casa.fiji.installer.Link", "task.1.from=${user.home}/missing.sh", "task.1.to=${user.home}");
		// chmod on a missing file fails, so Link shows the command and its error in a JOptionPane
		// whose message is an array, and the step does not move on.
		JOptionPane pane = (JOptionPane) closeDialog(() -> installer.nextButton.doClick());
		String text = Arrays.asList((Object[]) pane.getMessage()).toString();
		assertTrue(text, text.contains("chmod a+x " + home.getRoot() + "/missing.sh"));
		assertTrue(text, text.contains("No such file"));
		assertEquals(0, installer.current);
		assertTrue(installer.isDisplayable());
	}

	@Test
	public void optionalStepMovesOnAndTheLastEnds() throws Exception {
		// An optional license moves on even when it is not accepted, and since it is the only task
		// the window is disposed.
		start("task.1=casa.fiji.installer.License", "task.1.license=license.txt", "task.1.mandatory=no");
		installer.nextButton.doClick();
		assertFalse(installer.isDisplayable());
	}

	@Test
	public void themeColoursOverrideMetalsDefaults() throws Exception {
		// primary1 is given as bare hex digits; primary2 is left unset, so Metal's default stays.
		start("theme.primary1=336699", "task.1=casa.fiji.installer.Text");
		Theme theme = (Theme) MetalLookAndFeel.getCurrentTheme();
		assertEquals(0x336699, theme.getPrimary1().getRGB() & 0xffffff);
		assertEquals(new DefaultMetalTheme().getPrimaryControlShadow(), theme.getPrimary2());
	}
}
