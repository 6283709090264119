/*
 * Declares how a module contributes menus, icon buttons for a container and size, and name-keyed
 * buttons to a shared table.
 */
package misc;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

public interface ApplicationManager {

	public void addMenuItem(JMenu... menu);

	public void addIconButtons(Container panel, Dimension dimension);

	public void addActiveButtons(Hashtable<String, AbstractButton> table);
}
