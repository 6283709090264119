package example;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import misc.ApplicationManager;
import misc.Bundle;
import misc.Config;
import misc.HelpManager;
import misc.Util;

/**
 * Example of the misc library: a frame shared by one application, which adds
 * its language menu item and flag button, keeps its recent entries and its
 * location, and switches its texts to the chosen language.
 * 
 */
public class Example implements ApplicationManager {

	/**
	 * Name of the configuration and of the bundle.
	 */
	public static final String applicationName = "Example"; //$NON-NLS-1$
	/**
	 * Key of the recent entries.
	 */
	public static final String recentKey = "Recent"; //$NON-NLS-1$
	/**
	 * Key of the frame location.
	 */
	public static final String frameKey = "Frame"; //$NON-NLS-1$

	/**
	 * Shared frame.
	 */
	private JFrame frame;
	/**
	 * Panel with a titled border.
	 */
	private JPanel panel = new JPanel();
	/**
	 * Recent entries.
	 */
	private JComboBox<String> recent = new JComboBox<String>();
	/**
	 * Language menu item.
	 */
	private JMenuItem localeItem = new JMenuItem();
	/**
	 * Flag button of the current locale.
	 */
	private JButton flagButton = new JButton();

	/**
	 * Ask the language.
	 */
	private ActionListener localeAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent event) {
			HelpManager.actionLocale(event);
		}
	};

	/**
	 * Start the example from the project root.
	 * 
	 * @param args
	 *            not used.
	 */
	public static void main(String[] args) {
		// The configuration is loaded before the bundle, since the bundle reads the language from
		// it and asks the user only when none is stored.
		Config.load(applicationName);
		Bundle.load(applicationName);
		new Example().show();
	}

	/**
	 * Build the shared frame, as it does for each application, and show it.
	 */
	public void show() {
		frame = new JFrame(Bundle.getTitle(applicationName));
		JMenu menu = new JMenu(Bundle.getAction("Options")); //$NON-NLS-1$
		menu.setActionCommand("Options"); //$NON-NLS-1$
		// The action command doubles as the bundle key, so this menu is relabelled on each
		// language change.
		Bundle.addLocalizedActioner(menu);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		frame.setJMenuBar(menuBar);
		JToolBar toolBar = new JToolBar();
		frame.add(toolBar, BorderLayout.NORTH);
		// This must run before addActiveButtons, which keys the table by the item's action
		// command; a null key would make Hashtable.put throw.
		addMenuItem(menu);
		// 32x24 is the preferred size of the flag button.
		addIconButtons(toolBar, new Dimension(32, 24));
		addActiveButtons(new Hashtable<String, AbstractButton>());

		Bundle.setBorder(panel);
		JLabel label = new JLabel(Bundle.getLabel(recentKey));
		Bundle.addLocalizedLabel(label, recentKey);
		panel.add(label);
		recent.setEditable(true);
		Config.loadJComboBox(recentKey, recent, ""); //$NON-NLS-1$
		panel.add(recent);
		frame.add(panel, BorderLayout.CENTER);
		// This needs a public updateBundle() method on this class, else it throws
		// IllegalArgumentException.
		Bundle.addBundleObserver(this);

		// Closing is left to the listener, so the entries and the location are saved before the
		// exit.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Both values go into the configuration before Config.save writes it, else they
				// would be lost.
				Config.saveJComboBox(recentKey, recent);
				Config.saveLocation(frameKey, frame);
				Config.save(applicationName);
				System.exit(0);
			}
		});
		frame.pack();
		// Runs after pack, so a stored location is applied to the sized frame; (100, 100) is used
		// when none is stored.
		Config.loadLocation(frameKey, frame, new Point(100, 100));
		frame.setVisible(true);
	}

	/**
	 * Get the flag of the current locale.
	 * 
	 * @return flag, or null if none.
	 */
	private ImageIcon getFlag() {
		// For Locale.FRANCE the path is data/images/flags/fr.png; with no image, a null icon
		// leaves the button without a flag.
		return Util.loadImageIcon("data/images/flags/" //$NON-NLS-1$
				+ Bundle.getLocale().getCountry().toLowerCase() + ".png"); //$NON-NLS-1$
	}

	/**
	 * Relabel what the bundle does not, after a language change.
	 */
	public void updateBundle() {
		frame.setTitle(Bundle.getTitle(applicationName));
		Bundle.updateBorder(panel);
		flagButton.setIcon(getFlag());
		// the texts have new lengths
		frame.pack();
	}

	/**
	 * Add the language menu item to the first menu.
	 */
	@Override
	public void addMenuItem(JMenu... menu) {
		localeItem.setText(Bundle.getAction("Locale")); //$NON-NLS-1$
		localeItem.setActionCommand("Locale"); //$NON-NLS-1$
		localeItem.addActionListener(localeAction);
		Bundle.addLocalizedActioner(localeItem);
		// Only the first menu is used; an empty array throws ArrayIndexOutOfBoundsException.
		menu[0].add(localeItem);
	}

	/**
	 * Add the flag button, which asks the language.
	 */
	@Override
	public void addIconButtons(Container panel, Dimension dimension) {
		flagButton.setIcon(getFlag());
		flagButton.setPreferredSize(dimension);
		flagButton.addActionListener(localeAction);
		panel.add(flagButton);
	}

	/**
	 * Add the language menu item under its action command.
	 */
	@Override
	public void addActiveButtons(Hashtable<String, AbstractButton> table) {
		// The key is "Locale".
		table.put(localeItem.getActionCommand(), localeItem);
	}
}
