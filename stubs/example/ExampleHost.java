package example;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.preferences.PreferencesService;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.equinox.log.ExtendedLogReaderService;
import org.eclipse.equinox.log.ExtendedLogService;
import org.eclipse.equinox.log.Logger;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.osgi.service.environment.EnvironmentInfo;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ibm.xtools.uml.ui.diagram.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagram.internal.UMLDiagramPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

/**
 * Example host: a stand-in for the modeling tool that loads the plug-in (not served). It starts
 * the plug-ins as an OSGi framework would (its log writes to standard error), with the modeling
 * tool's UML diagram plug-in and the default of its delete prompt, runs the preference initializer
 * that plugin.xml names, and (main) opens the preference page that plugin.xml names in a JFace
 * PreferenceDialog.
 */
public class ExampleHost {

	private static boolean started;

	/** Starts the plug-ins once; later calls do nothing. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			File area = Files.createTempDirectory("interaction-host").toFile(); //$NON-NLS-1$
			List<Object[]> services = new ArrayList<Object[]>();
			services.add(new Object[] {IPreferencesService.class, null, PreferencesService.getDefault()});
			services.add(new Object[] {EnvironmentInfo.class, null, proxy(EnvironmentInfo.class, (p, m, a) ->
				m.getReturnType() == String[].class ? new String[0] : null)});
			services.add(new Object[] {Location.class, "osgi.instance.area", proxy(Location.class, (p, m, a) ->
				m.getName().equals("getURL") ? area.toURI().toURL() : m.getName().equals("isSet") ? Boolean.TRUE : null)}); //$NON-NLS-1$ //$NON-NLS-2$
			// the log service: entries go to standard error
			Logger logger = proxy(Logger.class, (p, m, a) -> {
				if (m.getName().equals("log") && a.length == 4) { //$NON-NLS-1$
					System.err.println("log: " + a[2] + (a[3] != null ? ": " + a[3] : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				return null;
			});
			services.add(new Object[] {ExtendedLogService.class, null, proxy(ExtendedLogService.class, (p, m, a) -> logger)});
			services.add(new Object[] {ExtendedLogReaderService.class, null, proxy(ExtendedLogReaderService.class, (p, m, a) -> null)});
			InternalPlatform.getDefault().start(context(InternalPlatform.class, null, services));
			Object token = new Object();
			RegistryFactory.setDefaultRegistryProvider(() -> RegistryFactory.createRegistry(null, token, null));
			activate(new org.eclipse.emf.transaction.internal.EMFTransactionPlugin.Implementation(), services);
			activate(new org.eclipse.emf.validation.internal.EMFModelValidationPlugin.Implementation(), services);
			activate(new org.eclipse.emf.workspace.internal.EMFWorkspacePlugin.Implementation(), services);
			activate(new InteractionPlugin(), services);
			// the modeling tool's UML diagram plug-in (no MANIFEST.MF here): named as its preferences
			String diagrams = IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getId();
			new UMLDiagramPlugin().start(context(UMLDiagramPlugin.class, diagrams, services));
			IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getPreferenceStore().setDefault("Global.promptOnDelFromModel", true); //$NON-NLS-1$
			String initializer = extension("org.eclipse.core.runtime.preferences", "initializer").getAttribute("class"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			((AbstractPreferenceInitializer) Class.forName(initializer).getDeclaredConstructor().newInstance())
				.initializeDefaultPreferences();
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the host, then opens the plug-in's preference page in a Preferences dialog. */
	public static void main(String[] args) throws Exception {
		start();
		Element page = extension("org.eclipse.ui.preferencePages", "page"); //$NON-NLS-1$ //$NON-NLS-2$
		PreferenceManager manager = new PreferenceManager();
		IPreferenceNode node = new PreferenceNode(page.getAttribute("id"), //$NON-NLS-1$
			(PreferencePage) Class.forName(page.getAttribute("class")).getDeclaredConstructor().newInstance()); //$NON-NLS-1$
		((PreferencePage) node.getPage()).setTitle(page.getAttribute("name")); //$NON-NLS-1$
		manager.addToRoot(node);
		Display display = Display.getDefault();
		PreferenceDialog dialog = new PreferenceDialog(null, manager);
		dialog.open();
		display.dispose();
	}

	private static void activate(BundleActivator activator, List<Object[]> services) throws Exception {
		activator.start(context(activator.getClass(), null, services));
	}

	/** The plugin.xml element of the given extension point and name, from the plug-in's root. */
	static Element extension(String point, String name) throws Exception {
		try (InputStream in = root(InteractionPlugin.class).getResourceAsStream("plugin.xml")) { //$NON-NLS-1$
			NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getElementsByTagName("extension"); //$NON-NLS-1$
			for (int i = 0; i < extensions.getLength(); i++) {
				Element extension = (Element) extensions.item(i);
				if (point.equals(extension.getAttribute("point"))) { //$NON-NLS-1$
					return (Element) extension.getElementsByTagName(name).item(0);
				}
			}
		}
		throw new IllegalStateException(point);
	}

	/** A loader of only the jar or folder that holds the given class. */
	private static ClassLoader root(Class<?> type) {
		URL location = type.getProtectionDomain().getCodeSource().getLocation();
		return new URLClassLoader(new URL[] {location}, null);
	}

	/**
	 * A bundle context whose bundle answers from the MANIFEST.MF beside the activator class, under
	 * the given symbolic name or else the manifest's.
	 */
	private static BundleContext context(Class<?> activator, String symbolicName, List<Object[]> services) throws Exception {
		ClassLoader root = root(activator);
		Attributes headers;
		try (InputStream in = root.getResourceAsStream("META-INF/MANIFEST.MF")) { //$NON-NLS-1$
			headers = new Manifest(in).getMainAttributes();
		}
		String name = symbolicName != null ? symbolicName : headers.getValue("Bundle-SymbolicName").split(";")[0].trim(); //$NON-NLS-1$ //$NON-NLS-2$
		BundleContext[] context = new BundleContext[1];
		Bundle bundle = proxy(Bundle.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getSymbolicName": return name; //$NON-NLS-1$
				case "getBundleContext": return context[0]; //$NON-NLS-1$
				case "getState": return Bundle.ACTIVE; //$NON-NLS-1$
				case "getEntry": case "getResource": return root.getResource((String) a[0]); //$NON-NLS-1$ //$NON-NLS-2$
				case "getHeaders": //$NON-NLS-1$
					Dictionary<String, String> d = new Hashtable<String, String>();
					for (Map.Entry<Object, Object> e : headers.entrySet()) {
						d.put(e.getKey().toString(), e.getValue().toString());
					}
					return d;
				default: return null;
			}
		});
		context[0] = proxy(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getBundle": return bundle; //$NON-NLS-1$
				case "createFilter": return FrameworkUtil.createFilter((String) a[0]); //$NON-NLS-1$
				case "getService": return services.get((Integer) ((ServiceReference<?>) a[0]).getProperty("index"))[2]; //$NON-NLS-1$ //$NON-NLS-2$
				case "getServiceReference": case "getServiceReferences": case "getAllServiceReferences": //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					List<ServiceReference<?>> refs = references(services, a[0] instanceof Class ? ((Class<?>) a[0]).getName() : (String) a[0],
						a.length > 1 ? (String) a[1] : null);
					if (m.getName().equals("getServiceReference")) { //$NON-NLS-1$
						return refs.isEmpty() ? null : refs.get(0);
					}
					return m.getReturnType().isArray() ? (refs.isEmpty() ? null : refs.toArray(new ServiceReference<?>[0])) : refs;
				default: return null;
			}
		});
		return context[0];
	}

	/** References to the services of the given class that match the filter. */
	private static List<ServiceReference<?>> references(List<Object[]> services, String type, String filter) throws Exception {
		List<ServiceReference<?>> refs = new ArrayList<ServiceReference<?>>();
		for (int i = 0; i < services.size(); i++) {
			Object[] service = services.get(i);
			Hashtable<String, Object> props = new Hashtable<String, Object>();
			props.put("objectClass", new String[] {((Class<?>) service[0]).getName()}); //$NON-NLS-1$
			props.put("service.id", Long.valueOf(i + 1)); //$NON-NLS-1$
			props.put("index", Integer.valueOf(i)); //$NON-NLS-1$
			if (service[1] != null) {
				props.put("type", service[1]); //$NON-NLS-1$
			}
			if ((type == null || type.equals(((Class<?>) service[0]).getName()))
				&& (filter == null || FrameworkUtil.createFilter(filter).matches(props))) {
				refs.add(proxy(ServiceReference.class, (p, m, a) -> {
					switch (m.getName()) {
						case "getProperty": return props.get(a[0]); //$NON-NLS-1$
						case "getPropertyKeys": return props.keySet().toArray(new String[0]); //$NON-NLS-1$
						case "compareTo": return Long.compare((Long) props.get("service.id"), //$NON-NLS-1$ //$NON-NLS-2$
							(Long) ((ServiceReference<?>) a[0]).getProperty("service.id")); //$NON-NLS-1$
						default: return null;
					}
				}));
			}
		}
		return refs;
	}

	/** A proxy that answers Object's methods by identity and primitives not answered with zero. */
	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(ExampleHost.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			switch (m.getName()) {
				case "hashCode": return System.identityHashCode(p); //$NON-NLS-1$
				case "equals": return p == a[0]; //$NON-NLS-1$
				case "toString": return type.getSimpleName(); //$NON-NLS-1$
				default:
			}
			Object result = handler.invoke(p, m, a);
			Class<?> r = m.getReturnType();
			return result != null || !r.isPrimitive() || r == void.class ? result
				: r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : Long.valueOf(0);
		});
	}
}
