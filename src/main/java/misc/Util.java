package misc;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Helpers shared by the library.
 * 
 */
public class Util {

	/**
	 * Load an image from the class path, else from the working directory.
	 * 
	 * @param fileName
	 *            path of the image, as data/images/flags/fr.png.
	 * @return image, or null if not found.
	 */
	public static ImageIcon loadImageIcon(String fileName) {
		// The class path comes first, so an image packaged in a jar wins over a file.
		URL url = ClassLoader.getSystemResource(fileName);
		if (url != null)
			return new ImageIcon(url);
		// isFile rejects directories.
		if (new File(fileName).isFile())
			return new ImageIcon(fileName);
		return null;
	}

	/**
	 * Get the name of a class without its package.
	 * 
	 * @param c
	 *            class, as misc.Viewer.
	 * @return class name, as Viewer.
	 */
	public static String getClassName(Class<?> c) {
		String name = c.getName();
		// With no package, lastIndexOf gives -1 and the whole name is kept; nested classes keep
		// their "$", as Outer$Inner.
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
