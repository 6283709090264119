/*
 * Tests Config against a throwaway XML properties file named "Test". The file is written into
 * Config.configSystemDir before any test runs and deleted after all of them. Config is static and
 * shared, so most tests call Config.load("Test") first and then check reads, writes, saving and
 * window-location storage against the three entries in configContent.
 */
package misc;

import java.awt.Container;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.runner.JUnitCore;

public class ConfigTest extends Assert {

	public static final String testApplicationName = "Test";

	public static Test suite() {
		return new JUnit4TestAdapter(ConfigTest.class);
	}

	public static void main(String[] args) {
		JUnitCore
				.main(new String[] { "misc.ConfigTest" });
	}

	/**
	 * The path is Config.configSystemDir, the platform file separator, "Test" and then
	 * Config.configExt; createTestConfig and removeTestConfig both use it.
	 */
	public static final String testConfigFileName = Config.configSystemDir
			+ System.getProperty("file.separator") + testApplicationName
			+ Config.configExt;
	public static final String result = "result";
	public static final String booleanTrue = "booleanTrue";
	public static final String example = "example";
	public static final String value = "value";
	/**
	 * FrameLocation uses the "[x=..,y=..]" form that loadLocation reads back. The example entry
	 * holds a non-boolean text value, which getBoolean is expected to report as false.
	 */
	public static final String configContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"//
			+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"//
			+ "<properties>\n"//
			+ "  <entry key=\"FrameLocation\">[x=100,y=200]</entry>\n"//
			+ "  <entry key=\""
			+ example
			+ "\">"
			+ value
			+ "</entry>\n"//
			+ "  <entry key=\""
			+ booleanTrue
			+ "\">true</entry>\n"//
			+ "</properties>\n";

	/**
	 * Return number of lines of a file.
	 */
	public int getLines(String fileName) throws FileNotFoundException,
			IOException {
		// Skipping the file's full length makes the reader consume every character, and
		// getLineNumber counts the line terminators it passed; for configContent that is 7.
		long fileSize = (new File(fileName)).length();
		LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(
				fileName));
		lineNumberReader.skip(fileSize);
		int lines = lineNumberReader.getLineNumber();
		lineNumberReader.close();
		return lines;
	}

	@BeforeClass
	public static void createTestConfig() throws FileNotFoundException {
		PrintWriter configFile = new PrintWriter(testConfigFileName);
		configFile.write(configContent);
		configFile.close();
	}

	@AfterClass
	public static void removeTestConfig() {
		new File(testConfigFileName).delete();
	}

	@org.junit.Test
	public void load() {
		boolean findFile = false;
		// Every file ending in Config.configExt is loaded, so the test also exercises any real
		// configs present; the file written by createTestConfig ensures at least one match.
		for (String fileName : (new File(Config.configSystemDir))
				.list(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.endsWith(Config.configExt);
					}
				})) {
			findFile = true;
			// Strips the extension, so "Test" plus configExt is loaded as "Test".
			Config.load(fileName.substring(0, fileName.length()
					- Config.configExt.length()));
			assertTrue(Config.isLoaded());
		}
		assertTrue(findFile);
	}

	@org.junit.Test
	public void getString() {
		Config.load("Test");
		// With a null key, the two-argument form is expected to return its default rather than
		// throw.
		assertEquals(result, Config.getString(null, result));
		assertEquals(value, Config.getString(example));
	}

	@org.junit.Test(expected = IllegalArgumentException.class)
	public void getStringNullKey() {
		// No load is needed here; a null key must raise IllegalArgumentException on its own.
		Config.getString(null);
	}

	@org.junit.Test
	public void getBoolean() {
		Config.load("Test");
		assertTrue(Config.getBoolean(booleanTrue, false));
		assertFalse(Config.getBoolean(example, false));
	}

	@org.junit.Test(expected = IllegalArgumentException.class)
	public void getBooleanNullKey() {
		Config.getBoolean(null);
	}

	@org.junit.Test
	public void save() throws FileNotFoundException, IOException {
		// The line count is taken before the new key is saved, so the count after saving must
		// grow; reloading then proves the value was persisted to disk.
		int lines = getLines(testConfigFileName);
		Config.load("Test");
		Config.setString("a", "b");
		Config.save("Test");
		assertTrue(lines < getLines(testConfigFileName));
		Config.load("Test");
		assertEquals("b", Config.getString("a"));
	}

	@org.junit.Test
	public void setString() {
		Config.load("Test");
		Config.setString("a", "b");
		assertEquals("b", Config.getString("a"));
	}

	@org.junit.Test
	public void setBoolean() {
		Config.load("Test");
		Config.setBoolean("bool", true);
		assertTrue(Config.getBoolean("bool"));
		Config.setBoolean("bool", false);
		assertFalse(Config.getBoolean("bool"));
	}

	@org.junit.Test
	public void saveLocation() {
		Config.load("Test");
		// saveLocation stores under the prefix plus "Location", and this assertion first confirms
		// that key is absent.
		assertNull(Config.getString("testLocation", null));
		Container container = new Container();
		container.setLocation(10, 20);
		Config.saveLocation("test", container);
		assertEquals("[x=10,y=20]", Config.getString("testLocation"));
	}

	@org.junit.Test
	public void loadLocation() {
		Config.load("Test");
		Container container = new Container();
		// The "Frame" prefix reads the FrameLocation entry, so the container ends up at (100,200)
		// rather than the supplied Point.
		Config.loadLocation("Frame", container, new Point(0, 0));
		assertEquals(new Point(100, 200), container.getLocation());
	}
}
