/*
 * Checks Config on Example, reloaded before each test: loading from the class path, defaults
 * written back, the size cap on lists, and moving the chosen entry to the front of recent lists.
 */
package misc;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the settings with defaults, the lists and the recent entries, on
 * Example.xml, which is never saved here.
 */
public class SettingsTest extends Assert {

	@Before
	public void load() {
		Config.load("Example");
	}

	@Test
	public void loadFromClassPath() {
		// Other.xml is only in the test class path, not in the working directory.
		Config.load("Other");
		assertEquals("class path", Config.getString("Origin"));
	}

	@Test
	public void defaultsStoredBack() {
		// An absent key answers the default and stores it, so getString then reads "1.5".
		assertEquals(1.5f, Config.getFloat("Float", 1.5f), 0);
		assertEquals("1.5", Config.getString("Float"));
		Config.setString("Double", "x");
		// The stored "x" does not parse, so the default 2.0 is answered.
		assertEquals(2.0, Config.getDouble("Double", 2.0), 0);
		Config.setFile("File", new File("a/b"));
		assertEquals(new File("a/b"), Config.getFile("File"));
	}

	@Test
	public void setListMax() {
		Vector<String> values = new Vector<String>();
		for (int i = 0; i < 15; i++)
			values.add("v" + i);
		Config.setList("List", values);
		// Of 15 values, only the first 10 are kept, and List-max records 10.
		assertEquals("10", Config.getString("List-max"));
		assertEquals(values.subList(0, 10), Config.getList("List", null));
	}

	@Test
	public void recentEntryFirst() {
		JList<String> jList = new JList<String>(new String[] { "a", "b", "c" });
		jList.setSelectedIndex(2);
		Config.saveJList("List", jList);
		Config.loadJList("List", jList, null);
		// The selected "c" moves to the front, so a, b, c becomes c, a, b, and it stays selected
		// after reloading.
		assertEquals(Arrays.asList("c", "a", "b"), Config.getList("List", null));
		assertEquals("c", jList.getSelectedValue());

		JComboBox<String> strings = new JComboBox<String>(new String[] { "a", "b" });
		strings.setEditable(true);
		strings.setSelectedItem("typed");
		Config.saveJComboBox("Strings", strings);
		// Text typed into the editor but absent from the items becomes item 0 on save.
		assertEquals("typed", strings.getItemAt(0));
		Config.loadJComboBox("Strings", strings, null);
		assertEquals(Arrays.asList("typed", "a", "b"), Config.getList("Strings", null));

		JComboBox<Integer> integers = new JComboBox<Integer>(new Integer[] { 1, 2 });
		integers.setEditable(true);
		integers.setSelectedItem(3);
		Config.saveJComboBoxInteger("Integers", integers);
		Config.loadJComboBoxInteger("Integers", integers, null);
		assertEquals(Integer.valueOf(3), integers.getItemAt(0));
		// 3 goes in front of 1 and 2, giving three items.
		assertEquals(3, integers.getItemCount());
	}
}
