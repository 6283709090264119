package misc;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Help menu actions, as the language selection.
 * 
 */
public class HelpManager {

	/**
	 * Ask the user for the language of all applications, among the locales
	 * that all of them have. Action of the menu item whose action command is
	 * "Locale".
	 * 
	 * @param event
	 *            of the menu item, or null.
	 */
	public static void actionLocale(ActionEvent event) {
		Locale[] locales = Bundle.getApplicationsLocales();
		// The combo lists the locales in the same order, so its selected index indexes locales.
		JComboBox<String> flags = Bundle.getJComboFlags(locales);
		// selected only if the current locale is in the list
		flags.setSelectedItem(String.valueOf(Bundle.getLocale()));
		// The locale changes only on OK; cancel or close keeps it.
		if (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(null,
				flags, Bundle.getAction("Locale"), //$NON-NLS-1$
				JOptionPane.OK_CANCEL_OPTION))
			Bundle.setLocale(locales[flags.getSelectedIndex()]);
	}
}
