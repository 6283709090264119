package misc;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

/**
 * Loader for internationalized properties. If no language is configured, the
 * default locale of the JVM is used. Method addLocalizedActioner must be
 * called to set menu and button language on locale-change. Class HelpManager
 * provides menu current language selection.
 * 
 */
public class Bundle {

	/**
	 * Store system (class) config directory.
	 */
	public static final String bundleClassDir = "data.config/"; //$NON-NLS-1$
	/**
	 * Store system (system) config directory.
	 */
	public static final String bundleSystemDir = "data/config/"; //$NON-NLS-1$
	/**
	 * Set config file extension.
	 */
	public static final String bundleExt = ".properties"; //$NON-NLS-1$
	/**
	 * Set JFrame title key.
	 */
	public static final String titlePostfix = "Title"; //$NON-NLS-1$
	/**
	 * Set Action key.
	 */
	public static final String actionPrefix = "Action"; //$NON-NLS-1$
	/**
	 * Set Label key.
	 */
	public static final String labelPrefix = "Label"; //$NON-NLS-1$
	/**
	 * Set Message key.
	 */
	public static final String messagePrefix = "Message"; //$NON-NLS-1$
	/**
	 * Set Exception key.
	 */
	public static final String exceptionPrefix = "Exception"; //$NON-NLS-1$
	/**
	 * No access to getString().
	 */
	private static final String bundleUseException = "Can''t find token \"{0}\" in Bundle. Continue?";//$NON-NLS-1$

	/**
	 * List of token:application.
	 */
	private static Hashtable<String, String> labels = new Hashtable<String, String>();
	/**
	 * List of application:ResourceBundle.
	 */
	private static Hashtable<String, ResourceBundle> applications = new Hashtable<String, ResourceBundle>();
	/**
	 * Store current locale.
	 */
	private static Locale locale;

	/**
	 * Get current locale.
	 * 
	 * @return locale.
	 */
	public static Locale getLocale() {
		return locale;
	}

	/**
	 * Set locale as default and reload all application configurations files.
	 * 
	 * @param locale
	 *            of Application.
	 */
	public static void setLocale(Locale locale) {
		resetLocale(locale);
		broadcastBundleReloaded();
	}

	/**
	 * Set Application locale from config file or from jvm.
	 */
	private static final void initLocale() {
		// Runs once; later calls keep whatever locale is already set.
		if (Bundle.locale != null)
			return;
		Locale locale = Locale.getDefault();
		// A configured Language wins over the JVM default; Country and Variant may be null, and
		// the resulting exception is swallowed so the default locale stays.
		if (Config.getString("Language") != null) { //$NON-NLS-1$
			try {
				locale = new Locale(Config.getString("Language"), //$NON-NLS-1$
						Config.getString("Country"), //$NON-NLS-1$
						Config.getString("Variant")); //$NON-NLS-1$
			} catch (Exception e) {
			}
		}
		resetLocale(locale);
	}

	/**
	 * In-place changing locale and reloading config file.
	 * 
	 * @param locale
	 *            of Application.
	 */
	private static void resetLocale(Locale locale) {
		// Identity check covers two nulls; equals covers distinct but equal locales. Either way
		// nothing is reloaded and no broadcast follows from setLocale.
		if (Bundle.locale == locale
				|| (Bundle.locale != null && Bundle.locale.equals(locale)))
			return;
		// The JVM default is changed too, so formatting done elsewhere follows the application
		// language.
		Locale.setDefault(locale);
		Bundle.locale = locale;
		// Only bundles already loaded are reloaded; the labels token map is not rebuilt, so a key
		// present only in the new locale's file is not found by getString.
		for (String application : applications.keySet()) {
			ResourceBundle messages = ResourceBundle
					.getBundle(bundleClassDir + application, locale);
			// getBundle throws MissingResourceException instead of returning null, so this
			// fallback to the system directory only runs if a null is ever returned.
			if (messages == null)
				messages = ResourceBundle.getBundle(bundleSystemDir
						+ application, locale);
			applications.put(application, messages);
		}
	}

	/**
	 * Load config file. For efficient use, called at the beginning of main.
	 * 
	 * @param application
	 *            name. Must be Application.
	 */
	public static final void load(String application) {
		initLocale();
		load(application, locale);
	}

	/**
	 * Load config file.
	 * 
	 * @param application
	 *            name. Must be Application.
	 * @param locale
	 *            of Application.
	 */
	public static final void load(String application, Locale locale) {
		try {
			resetLocale(locale);
			// A second load of the same application only switches the locale; the bundle is not
			// fetched again.
			if (applications.keySet().contains(application))
				return;

			ResourceBundle messages = ResourceBundle.getBundle(bundleClassDir
					+ application, locale);
			if (messages == null)
				messages = ResourceBundle.getBundle(bundleSystemDir
						+ application, locale);
			applications.put(application, messages);
			// Store label:application
			for (String key : messages.keySet())
				labels.put(key, application);
			// First run, store config language (can be after Config is loaded).
			boolean needSetLanguage = Config.getString("Language") == null;
			broadcastBundleReloaded();
			if (needSetLanguage)
				HelpManager.actionLocale(null);
		} catch (RuntimeException e) {
			// Any answer but Yes rethrows; Yes leaves the application unregistered and continues.
			if (0 != JOptionPane.showConfirmDialog(null,
					"Would you like to continue?", //$NON-NLS-1$
					" Can't load Bundle " + application, //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION))
				throw e;
		}
	}

	/**
	 * Return available locales that can be build for all application.
	 * 
	 * @return array of available locales.
	 */
	public static final Locale[] getApplicationsLocales() {
		Vector<Locale> result = new Vector<Locale>();
		// find all locale that can be applying
		for (Locale locale : Locale.getAvailableLocales()) {
			boolean available = true;
			// applying one locale to all applications
			for (String application : applications.keySet())
				// locale must exist as config file for every application
				if (ClassLoader.getSystemResource(bundleClassDir + application
						+ '_' + locale.toString() + bundleExt) == null
						&& ClassLoader.getSystemResource(bundleSystemDir
								+ application + '_' + locale.toString()
								+ bundleExt) == null) {
					available = false;
					break;
				}
			if (available)
				result.add(locale);
		}
		Locale[] locales = result.toArray(new Locale[0]);
		// Sorted by toString so that fr sorts before fr_FR and the list order is stable.
		Comparator<Locale> comparator = new Comparator<Locale>() {
			@Override
			public int compare(Locale o1, Locale o2) {
				return o1.toString().compareTo(o2.toString());
			}
		};
		Arrays.sort(locales, comparator);
		return locales;
	}

	/**
	 * Return all availble locales on platform.
	 * 
	 * @return array of available locales.
	 */
	public static final Locale[] getAllLocales() {
		Locale[] locales = Locale.getAvailableLocales();
		Comparator<Locale> comparator = new Comparator<Locale>() {
			@Override
			public int compare(Locale o1, Locale o2) {
				return o1.toString().compareTo(o2.toString());
			}
		};
		Arrays.sort(locales, comparator);
		return locales;
	}

	/**
	 * Return all locales as flags panel. Each flag repsresents a locale.
	 * 
	 * @param locales
	 *            list of locale supported by application.
	 * @return all locales as flags.
	 */
	public static final JComboBox<String> getJComboFlags(final Locale[] locales) {
		// load all locales and find flag
		// image must be naming with country
		final ImageIcon[] flags = new ImageIcon[locales.length];
		final String[] labels = new String[locales.length];
		final Hashtable<String, Integer> labelIndex = new Hashtable<String, Integer>();
		for (int i = 0; i < locales.length; i++) {
			// labelIndex lets the renderer map a displayed string back to its position in the
			// locales array.
			labelIndex.put(labels[i] = locales[i].toString(), i);
			// Flag files are named after the lower-case country, e.g. fr_FR gives fr.png; a locale
			// without a country gives ".png".
			flags[i] = Util.loadImageIcon("data/images/flags/" //$NON-NLS-1$
					+ locales[i].getCountry().toLowerCase() + ".png"); //$NON-NLS-1$
			if (flags[i] != null)
				// display locale as icon description
				flags[i].setDescription(locales[i].toString());
		}
		// create scrolled icon list
		JComboBox<String> localesList = new JComboBox<String>(labels);
		localesList.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;
			{
				setOpaque(true);
				setVerticalAlignment(CENTER);
			}

			public Component getListCellRendererComponent(final JList list,
					Object value, final int index, final boolean isSelected,
					final boolean cellHasFocus) {

				// A null value, as for an empty selection, is drawn as a plain empty cell.
				if (value == null)
					return super.getListCellRendererComponent(list, value,
							index, isSelected, cellHasFocus);
				int selectedIndex = labelIndex.get(value);
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				setIcon(flags[selectedIndex]);
				setText(locales[selectedIndex].toString());
				return this;
			}
		});
		return localesList;
	}

	/**
	 * Ask help on missing getString() token.
	 */
	public static boolean askBundleUseException = true;

	/**
	 * Get a Bundle value.
	 * 
	 * @param messageId
	 *            of config.
	 * @return Bundle property.
	 * @throws RuntimeException
	 *             on asking.
	 */
	public static final String getString(String messageId) {
		try {
			// Search the label in the application key set.
			return applications.get(labels.get(messageId)).getString(messageId);
		} catch (Exception e) {
			// The dialog is shown at most once: after the first continue, later misses only print
			// the token to stderr and return the key itself.
			if (askBundleUseException
					&& 0 != JOptionPane.showConfirmDialog(null, MessageFormat
							.format(bundleUseException, messageId), //$NON-NLS-1$
							" Bundle corrupted ", JOptionPane.YES_NO_OPTION)) //$NON-NLS-1$
				throw new IllegalArgumentException(MessageFormat.format(
						bundleUseException, messageId)); //$NON-NLS-1$
			askBundleUseException = false;
			System.err.println(messageId + "= ### Bundle ###"); //$NON-NLS-1$
			return messageId;
		}
	}

	/**
	 * Get a label of Bundle.
	 * 
	 * @param messageId
	 *            key of message (prefix Label is added).
	 * @return label of bundle property.
	 */
	public static final String getLabel(String messageId) {
		return getString(labelPrefix + messageId);
	}

	/**
	 * Get a message of Bundle.
	 * 
	 * @param messageId
	 *            key of message (prefix Message is added).
	 * @return message of bundle property.
	 */
	public static final String getMessage(String messageId) {
		return getString(messagePrefix + messageId);
	}

	/**
	 * Get an exception of Bundle.
	 * 
	 * @param messageId
	 *            key of message (prefix Exception is added).
	 * @return exception of bundle property.
	 */
	public static final String getException(String messageId) {
		return getString(exceptionPrefix + messageId);
	}

	/**
	 * Get an action of Bundle.
	 * 
	 * @param messageId
	 *            key of message (prefix Action is added).
	 * @return action of bundle property.
	 */
	public static final String getAction(String messageId) {
		return getString(actionPrefix + messageId);
	}

	/**
	 * Get a title of Bundle.
	 * 
	 * @param messageId
	 *            key of message (suffix Title is added).
	 * @return title of bundle property.
	 */
	public static final String getTitle(String messageId) {
		return getString(messageId + titlePostfix);
	}

	/**
	 * Set JComponent internationalized border.
	 * 
	 * @param jComponent
	 */
	public static void setBorder(JComponent jComponent) {
		// The title key is the class name plus Title, e.g. a class named Viewer reads ViewerTitle.
		jComponent
				.setBorder(BorderFactory.createTitledBorder(getTitle(Util
						.getClassName(jComponent.getClass()))));
	}

	/**
	 * Notify component about border text change.
	 * 
	 * @param jComponent
	 */
	public static void updateBorder(JComponent jComponent) {
		((TitledBorder) jComponent.getBorder()).setTitle(getTitle(Util
				.getClassName(jComponent.getClass())));
		jComponent.repaint();
	}

	/**
	 * Vector of all active butons (menu oe buttons) with locales labels.
	 */
	private static Vector<AbstractButton> allActioners = new Vector<AbstractButton>();
	/**
	 * Map of all labels with keys.
	 */
	private static Hashtable<JLabel, String> allLabels = new Hashtable<JLabel, String>();

	/**
	 * Store all observers.
	 */
	private static UpdateSender bundleObservable = new UpdateSender();

	/**
	 * Set locale on observers buttons.
	 */
	private static void broadcastBundleReloaded() {
		// The locale is saved only when the configuration already exists, because Config.setString
		// would fail otherwise.
		if (Config.isLoaded()) {
			Config.setString("Country", locale.getCountry()); //$NON-NLS-1$
			Config.setString("Language", locale.getLanguage()); //$NON-NLS-1$
			Config.setString("Variant", locale.getVariant()); //$NON-NLS-1$
		}
		// Buttons are relabelled from Action plus their action command, so the command must equal
		// the key suffix.
		for (AbstractButton actioner : allActioners)
			actioner.setText(getString(actionPrefix
					+ actioner.getActionCommand()));
		// JLabels are relabelled from Label plus the id given to addLocalizedLabel.
		for (JLabel jLabel : allLabels.keySet())
			jLabel.setText(getString(labelPrefix + allLabels.get(jLabel)));
		bundleObservable.broadcastUpdate("Bundle"); //$NON-NLS-1$
	}

	/**
	 * Add an internationalized AbstractButton to menu handler.
	 * 
	 * @param actioner
	 *            to add.
	 */
	public static void addLocalizedActioner(AbstractButton actioner) {
		// Registered buttons are kept for the whole run and are never removed.
		allActioners.add(actioner);
	}

	/**
	 * Add an internationalized JLabel.
	 * 
	 * @param jLabel
	 *            to add.
	 * @param messageId
	 *            key of label (prefix Label is added).
	 */
	public static void addLocalizedLabel(JLabel jLabel, String messageId) {
		allLabels.put(jLabel, messageId);
	}

	/**
	 * Add new observer for reloaded configurations.
	 * 
	 * @param object
	 *            to notify about configuration reload.
	 */
	public static void addBundleObserver(Object object) {
		bundleObservable.addObserver(object, "Bundle"); //$NON-NLS-1$
	}
}
