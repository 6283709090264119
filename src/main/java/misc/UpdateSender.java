package misc;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sender of named updates. An observer of the update "Name" is notified by a
 * call to its public no-argument method updateName(), in the order the
 * observers were added.
 * 
 */
public class UpdateSender {

	/**
	 * Prefix of the method called on update.
	 */
	public static final String updatePrefix = "update"; //$NON-NLS-1$
	/**
	 * Observer without the update method.
	 */
	private static final String updateMethodException = "{0} has no public method {1}()."; //$NON-NLS-1$

	/**
	 * List of update:observers.
	 */
	private Hashtable<String, Vector<Object>> observers = new Hashtable<String, Vector<Object>>();
	/**
	 * List of update:methods, in the order of the observers.
	 */
	private Hashtable<String, Vector<Method>> methods = new Hashtable<String, Vector<Method>>();

	/**
	 * Add an observer of an update.
	 * 
	 * @param observer
	 *            to notify, with a public method named update + update.
	 * @param update
	 *            name of the update.
	 * @throws IllegalArgumentException
	 *             if the observer has no such method.
	 */
	public void addObserver(Object observer, String update) {
		Method method;
		try {
			// getMethod finds only public no-argument methods, inherited ones included.
			method = observer.getClass().getMethod(updatePrefix + update);
			// a public method of a class that is not public is called too
			method.setAccessible(true);
		} catch (NoSuchMethodException e) {
			// For example, "java.lang.Object has no public method updateBundle()."
			throw new IllegalArgumentException(MessageFormat.format(
					updateMethodException, observer.getClass().getName(),
					updatePrefix + update));
		}
		// Both tables get a vector together and grow together, so index i of one matches index i
		// of the other.
		if (!observers.containsKey(update)) {
			observers.put(update, new Vector<Object>());
			methods.put(update, new Vector<Method>());
		}
		// Duplicates are kept, so an observer added twice is notified twice.
		observers.get(update).add(observer);
		methods.get(update).add(method);
	}

	/**
	 * Notify all observers of an update.
	 * 
	 * @param update
	 *            name of the update.
	 */
	public void broadcastUpdate(String update) {
		// An update nobody observes is ignored.
		if (!observers.containsKey(update))
			return;
		Vector<Object> updateObservers = observers.get(update);
		Vector<Method> updateMethods = methods.get(update);
		for (int i = 0; i < updateObservers.size(); i++)
			try {
				updateMethods.elementAt(i).invoke(updateObservers.elementAt(i));
			} catch (Exception e) {
				// The first failing observer stops the notification; later observers are not
				// called.
				throw new RuntimeException(e);
			}
	}
}
