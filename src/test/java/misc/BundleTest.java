/*
 * Checks Bundle against the Example resources: lookups by kind, relabeling of registered
 * components and observers when the locale changes, titled borders, the locales shared by all
 * loaded applications, and the flag renderer. Setup presets fr_FR in Config before Bundle.load, so
 * the loaded locale is France. Bundle state is static and shared across tests, so each test that
 * needs a language sets it first instead of relying on test order.
 */
package misc;

import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests of the Example bundles. The configuration has a Language, so that no
 * dialog opens, and it is never saved here.
 */
public class BundleTest extends Assert {

	/**
	 * Captured right after loading, because later tests change the current locale.
	 */
	private static Locale loadedLocale;

	/**
	 * JUnit creates a new instance for each test method, so this count starts at zero in every
	 * test.
	 */
	private int updates = 0;

	@BeforeClass
	public static void load() {
		Config.load("Example");
		Config.setString("Language", "fr");
		Config.setString("Country", "FR");
		Config.setString("Variant", "");
		Bundle.askBundleUseException = false;
		Bundle.load("Example");
		loadedLocale = Bundle.getLocale();
	}

	/**
	 * Called on a language change, once registered.
	 */
	public void updateBundle() {
		updates++;
	}

	@Test
	public void getByKind() {
		assertEquals(Locale.FRANCE, loadedLocale);
		// The expected texts below are the English ones, so the locale is switched only after the
		// loaded locale has been checked.
		Bundle.setLocale(Locale.US);
		assertEquals("Example", Bundle.getTitle("Example"));
		assertEquals("Options", Bundle.getAction("Options"));
		assertEquals("Recent entry:", Bundle.getLabel("Recent"));
		// missing tokens answer their key
		assertEquals("MessageNone", Bundle.getMessage("None"));
		assertEquals("ExceptionNone", Bundle.getException("None"));
	}

	@Test
	public void setLocale() {
		Bundle.setLocale(Locale.US);
		JButton button = new JButton();
		button.setActionCommand("Locale");
		Bundle.addLocalizedActioner(button);
		JLabel label = new JLabel();
		Bundle.addLocalizedLabel(label, "Recent");
		// Everything is registered while in US, so the single switch to FRANCE below relabels both
		// components, calls updateBundle exactly once and writes the language and country back to
		// Config.
		Bundle.addBundleObserver(this);
		Bundle.setLocale(Locale.FRANCE);
		assertEquals("Langue...", button.getText());
		assertEquals("Entr\u00e9e r\u00e9cente :", label.getText());
		assertEquals("fr", Config.getString("Language"));
		assertEquals("FR", Config.getString("Country"));
		assertEquals(1, updates);
	}

	@Test
	public void observerWithoutUpdate() {
		try {
			// Object has no updateBundle method, so registration must fail with a message naming
			// that method.
			Bundle.addBundleObserver(new Object());
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("updateBundle"));
		}
	}

	@Test
	public void border() {
		Bundle.setLocale(Locale.US);
		JPanel panel = new JPanel();
		// key JPanelTitle
		Bundle.setBorder(panel);
		assertEquals("Recent entries", ((TitledBorder) panel.getBorder()).getTitle());
		Bundle.setLocale(Locale.FRANCE);
		// setLocale alone does not retitle the panel; updateBorder is called explicitly, as
		// Example.updateBundle does.
		Bundle.updateBorder(panel);
		assertEquals("Entr\u00e9es r\u00e9centes", ((TitledBorder) panel.getBorder()).getTitle());
	}

	@Test
	public void getApplicationsLocales() {
		assertArrayEquals(new Locale[] { Locale.US, Locale.FRANCE }, Bundle.getApplicationsLocales());
		// Other has no French file
		Bundle.load("Other");
		// After Other is loaded, only the locales that both applications have remain: US, FRANCE
		// becomes US alone.
		assertArrayEquals(new Locale[] { Locale.US }, Bundle.getApplicationsLocales());
	}

	@Test
	public void getJComboFlags() {
		JComboBox<String> flags = Bundle.getJComboFlags(new Locale[] { Locale.FRANCE, Locale.GERMANY });
		ListCellRenderer<? super String> renderer = flags.getRenderer();
		JList<String> list = new JList<String>();
		// The renderer gives fr_FR a flag icon and de_DE none; the list index does not matter.
		assertNotNull(((JLabel) renderer.getListCellRendererComponent(list, "fr_FR", 0, false, false)).getIcon());
		assertNull(((JLabel) renderer.getListCellRendererComponent(list, "de_DE", 1, false, false)).getIcon());
	}
}
