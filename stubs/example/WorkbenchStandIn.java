// Stand-in for the host program's workbench (no workbench runs here): PlatformUI.getWorkbench()
// answers a running workbench whose active window is the example diagram's shell, so the
// plug-in's dialogs open over it and the workbench jobs of those dialogs run on its display.
package example;

import java.lang.reflect.Field;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.IPresentationEngine;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Workbench;

/**
 * The workbench is final and made only by a full workbench start; the host makes one without
 * its constructor and sets the few fields that its active window, its display and its running
 * state are read from.
 */
final class WorkbenchStandIn {

	private WorkbenchStandIn() {
	}

	/** Makes the shell the active workbench window's shell, making the workbench on first use. */
	static void install(final Shell shell) {
		try {
			Workbench workbench = Workbench.getInstance();
			if (workbench == null) {
				Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe"); //$NON-NLS-1$ //$NON-NLS-2$
				unsafe.setAccessible(true);
				workbench = (Workbench) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Workbench.class);
				IEclipseContext context = EclipseContextFactory.create();
				context.set(IPresentationEngine.class, ExampleHost.proxy(IPresentationEngine.class, (p, m, a) -> null));
				set(workbench, "e4Context", context); //$NON-NLS-1$
				set(workbench, "initializationDone", Boolean.TRUE); //$NON-NLS-1$
				set(workbench, "runEventLoop", Boolean.TRUE); //$NON-NLS-1$
				set(null, "instance", workbench); //$NON-NLS-1$
			}
			set(workbench, "display", shell.getDisplay()); //$NON-NLS-1$
			set(workbench, "windowWhileInit", ExampleHost.proxy(IWorkbenchWindow.class, //$NON-NLS-1$
				(p, m, a) -> m.getName().equals("getShell") ? shell : null)); //$NON-NLS-1$
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Workbench workbench, String name, Object value) throws ReflectiveOperationException {
		Field field = Workbench.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(workbench, value);
	}
}
