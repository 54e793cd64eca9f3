package casa.fiji.installer;

/**
 * A class file or resource that a task needs, by its entry name.
 */
public class JarData {

	String name;

	public JarData(String name) {
		this.name = name;
	}
}
