package com.pb.spectrum.platform.server.common.deploy.car;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the custom classloader for cars. It shall return the same classes as the parent classloader for classes
 * which are loaded in the CarClassLoader and ParentClassLoader
 *
 */
public class CarClassLoader extends URLClassLoader {

	/**
	 * The packages provided by the platform. These shall always be loaded by the parent classloader.
	 */
	private static final List<String> providedClasses = new ArrayList<>();

	static {
		// Entries are plain prefixes. One without a trailing dot, like the DataMap entry, also
		// covers every class whose name starts with it, such as DataMapFactory.
		providedClasses.add("java.");
		providedClasses.add("com.pb.spectrum.api.");
		providedClasses.add("com.g1.dcg.stage.DataMap");
		providedClasses.add("com.pb.spectrum.platform.server.");
		providedClasses.add("com.g1.dcg.server.message.");
		providedClasses.add("com.g1.dcg.server.component.");
		providedClasses.add("com.g1.dcg.server.stage.");

		// jaxb
		providedClasses.add("org.glassfish.jaxb.");
		providedClasses.add("org.apache.commons.logging.");
		providedClasses.add("jakarta.xml.bind.");
		providedClasses.add("javax.xml.namespace.");
		providedClasses.add("javax.xml.XMLConstants");
		providedClasses.add("org.xml.");
		providedClasses.add("org.w3c.");
	}

	/**
	 * The names of classes that could not be resolved, so that repeated lookups fail fast.
	 */
	private Set<String> classMisses =  Collections.synchronizedSet(new HashSet<>());

	/**
	 * The list of classloaders to use when resolving classes from the defining classloader. This is used within
	 * {@link #loadClass(String, boolean)}
	 */
	private Map<String, ClassLoader> toSearch = Collections.synchronizedMap(new HashMap<>());

	/**
	 * The class currently being loaded. This is used within {@link #loadClass(String, boolean)} to avoid
	 * resolving in loops.
	 */
	private ThreadLocal<String> currentClass = new ThreadLocal<>();

	/**
	 * Constructs a new instance by calling the super <code>URLClassLoader</code> constructors.
	 *
	 * @param urls the URLs to use as part of the classpath
	 * @param parent the parent classloader
	 */
	public CarClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * Keyed by name. Adding the same name again replaces the earlier loader.
	 */
	public void addToSearch(String name, ClassLoader toSearch) {
		this.toSearch.put(name, toSearch);
	}

	public void removeFromSearch(String name) {
		this.toSearch.remove(name);
	}

	/**
	 * Returns the live map, not a copy. Changes made through it alter later lookups.
	 */
	public Map<String, ClassLoader> search() {
		return toSearch;
	}

	/**
	 * Overridden to make public so new JARs can be added dynamically.
	 */
	@Override
	public void addURL(URL url) {
		super.addURL(url);
		clearMisses();
	}

	/**
	 * Forgets the misses of this loader and of the car loaders in its search list: the added URL may
	 * now resolve them.
	 */
	private void clearMisses() {
		classMisses.clear();
		for (ClassLoader cl : toSearch.values()) {
			if (cl instanceof CarClassLoader) {
				((CarClassLoader) cl).clearMisses();
			}
		}
	}

	/**
	 * If the system classloader or parent classloader has classes defining the same packages, this leads
	 * to problems when these are separate.
	 * That's why we have to ensure, that the classes from the 'provided' packages are exclusively loaded by our parent.
	 *
	 * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
	 */
	@Override
	public Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
		// guard against resolving the same class recursively on this thread
		if (currentClass.get() != null && currentClass.get().equals(name)) {
			// A search loader that delegates back here for the same name gets a miss instead of
			// recursing without end.
			throw new ClassNotFoundException();
		}

		synchronized (getClassLoadingLock(name)) {
			currentClass.set(name);
			try {
				// Loaders from addToSearch are tried before this loader's own URLs and its parent,
				// in no fixed order, and the first hit wins.
				for (ClassLoader cl : toSearch.values()) {
					// I don't think cl can ever be null, but this is an easy
					// safety check
					if (cl == null) {
						continue;
					}

					try {
						return cl.loadClass(name);
					} catch (ClassNotFoundException e) {
						// no op
					}
				}

				return loadClassCarInternal(name, resolve);
			} finally {
				currentClass.remove();
			}
		}
	}

	private Class<?> loadClassCarInternal(final String name, final boolean resolve) throws ClassNotFoundException {
		// A recorded miss fails here until addURL clears the set.
		synchronized (classMisses) {
			if (classMisses.contains(name)) {
				throw new ClassNotFoundException(name);
			}
		}

		Class clazz = findLoadedClass(name);
		if (clazz != null) {
			return resolve(clazz, resolve);
		}

		// Names that are not provided go to the system loader first, then this loader's URLs.
		// Provided names go straight to the parent.
		if (!isProvidedClass(name)) {
			try {
				return resolve(findSystemClass(name), resolve);
			} catch (ClassNotFoundException e) {
				try {
					return resolve(findClass(name), resolve);
				} catch (ClassNotFoundException e2) {
					// no op
				}
			}
		}

		try {
			// A CarClassLoader parent is entered below its search list and recursion guard, so
			// cars registered on that parent are not consulted from here.
			if (getParent() instanceof CarClassLoader) {
				return resolve(((CarClassLoader) getParent()).loadClassCarInternal(name, resolve), resolve);
			} else {
				return resolve(getParent().loadClass(name), resolve);
			}
		} catch (ClassNotFoundException e1) {
			// A name is recorded as a miss only after the parent has failed too.
			synchronized (classMisses) {
				classMisses.add(name);
			}

			throw e1;
		}
	}

	/**
	 * Looks the resource up in the system classloader first, then in this classloader's URLs and finally
	 * in the parent classloader.
	 * <p>
	 * {@inheritDoc}
	 *
	 * @see java.lang.ClassLoader#getResource(java.lang.String)
	 */
	@Override
	public URL getResource(final String name) {
		// The system classpath comes first, so a same-named resource there shadows the one inside
		// the car.
		URL url = this.getSystemClassLoader().getResource(name);
		if (url != null) {
			return url;
		}

		url = this.findResource(name);
		if (url != null) {
			return url;
		}

		url = getParent().getResource(name);

		return url;
	}

	/**
	 * In contrast to <code>getResource</code> the resources are queried by this method by all classloaders.
	 *
	 * @see java.lang.ClassLoader#getResources(java.lang.String)
	 */
	@Override
	public Enumeration<URL> getResources(final String name) throws IOException {
		// use LinkedHashSet to preserve the order of the resources
		// added
		final Set<URL> resources = new LinkedHashSet<>();
		// Order is system, own URLs, then parent. The LinkedHashSet drops a URL seen again but
		// keeps its first position.
		Enumeration<URL> enumeration = this.getSystemClassLoader().getResources(name);
		while (enumeration.hasMoreElements()) {
			resources.add(enumeration.nextElement());
		}

		enumeration = this.findResources(name);

		while (enumeration.hasMoreElements()) {
			resources.add(enumeration.nextElement());
		}

		enumeration = getParent().getResources(name);
		while (enumeration.hasMoreElements()) {
			resources.add(enumeration.nextElement());
		}

		return Collections.enumeration(resources);
	}

	private Class resolve(Class clazz, boolean resolve) {
		if (resolve) {
			resolveClass(clazz);
		}

		return clazz;
	}

	private boolean isProvidedClass(final String name) {
		for (String s : providedClasses) {
			if (name.startsWith(s)) {
				return true;
			}
		}

		return false;
	}
}
