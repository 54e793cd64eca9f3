/*
 * Builds a step-by-step install window from install.properties. The constructor applies theme.*
 * settings to a Metal theme, creates task.1, task.2 and so on in order, and configures each one
 * through its String setters via set. showNext walks the task list by index, shows the first task
 * whose isValid holds, and disposes the window once none remain. Each Next click asks the shown
 * task's next(); if it refuses, a mandatory task stays on screen, while an optional one is passed
 * over anyway.
 */
package casa.fiji.installer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Runs the tasks that install.properties lists, one after the other in one window.
 */
public class Installer extends JFrame implements ActionListener {

	Vector tasks = new Vector();
	/**
	 * Index into tasks of the shown task. It starts at -1 so that the first showNext lands on 0,
	 * and it equals tasks.size() once every task is done.
	 */
	int current = -1;
	JPanel panel = new JPanel(new BorderLayout());
	JButton nextButton = new JButton("Next");

	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		InputStream in = ClassLoader.getSystemResource("install.properties").openStream();
		properties.load(in);
		in.close();
		new Installer(properties).showNext();
	}

	/**
	 * task.N gives the class of each task from 1 on, task.N.name=value and theme.name=value call
	 * setName(value) on that task and on the theme.
	 */
	public Installer(Properties properties) throws Exception {
		Theme theme = new Theme();
		set(theme, "theme.", properties);
		MetalLookAndFeel.setCurrentTheme(theme);
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		// Loading stops at the first missing number, so task.1, task.2 and task.4 load only two
		// tasks.
		for (int i = 1; properties.getProperty("task." + i) != null; i++) {
			Task task = (Task) Class.forName(properties.getProperty("task." + i)).newInstance();
			set(task, "task." + i + ".", properties);
			tasks.addElement(task);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(nextButton);
		nextButton.addActionListener(this);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(500, 400);
		setLocationRelativeTo(null);
	}

	/**
	 * Each key under the prefix must leave a non-empty rest that matches a public setter taking
	 * one String; for example, task.1.license calls setLicense. Otherwise the reflection exception
	 * propagates to the caller.
	 */
	static void set(Object o, String prefix, Properties properties) throws Exception {
		for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix)) {
				String name = key.substring(prefix.length());
				Method m = o.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
						new Class[] { String.class });
				m.invoke(o, new Object[] { properties.getProperty(key) });
			}
		}
	}

	/**
	 * Shows the next valid task, or closes the window after the last one.
	 */
	void showNext() {
		panel.removeAll();
		// Tasks whose isValid is false are stepped over without being shown, and current moves
		// past them, so the next click resumes after them.
		for (current++; current < tasks.size(); current++) {
			Task task = (Task) tasks.elementAt(current);
			if (task.isValid()) {
				// Link.init needs the panel that getUI builds.
				panel.add(task.getUI(), BorderLayout.CENTER);
				task.init();
				panel.revalidate();
				panel.repaint();
				setVisible(true);
				return;
			}
		}
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		Task task = (Task) tasks.elementAt(current);
		if (task.next() || !task.isMandatory())
			showNext();
	}
}
