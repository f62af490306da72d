// Stand-in for the host program's workbench page (no workbench runs here): its selection is a
// list of edit parts and its active part is a diagram part that shows one notation diagram.
package example;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPage;

/**
 * The active page of the example host. Diagram actions are built with it; opening a diagram
 * makes it the diagram of the page's active part.
 */
public final class WorkbenchPageStandIn implements InvocationHandler {
	private static WorkbenchPageStandIn active;

	private final IWorkbenchPage page = (IWorkbenchPage) proxy(IWorkbenchPage.class);
	private final IDiagramWorkbenchPart part = (IDiagramWorkbenchPart) proxy(IDiagramWorkbenchPart.class);
	private final List<ISelectionListener> listeners = new ArrayList<>();
	private StructuredSelection selection = StructuredSelection.EMPTY;
	private DiagramEditPart diagramEditPart;

	/** A new active page whose diagram part shows the diagram; nothing is selected. */
	public static IWorkbenchPage open(Diagram diagram) {
		active = new WorkbenchPageStandIn();
		openDiagram(diagram);
		return active.page;
	}

	/** Shows the diagram in the active page's diagram part (what opening a diagram does). */
	public static void openDiagram(Diagram diagram) {
		active.diagramEditPart = new DiagramEditPart(diagram);
	}

	/** Selects the edit parts in the active page and tells its selection listeners. */
	public static void select(Object... editParts) {
		active.selection = new StructuredSelection(Arrays.asList(editParts));
		for (ISelectionListener listener : new ArrayList<>(active.listeners)) {
			listener.selectionChanged(active.part, active.selection);
		}
	}

	private Object proxy(Class<?> type) {
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, this);
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getSelection": //$NON-NLS-1$
			return selection;
		case "getActivePart": //$NON-NLS-1$
			return part;
		case "getDiagram": //$NON-NLS-1$
			return diagramEditPart.getModel();
		case "getDiagramEditPart": //$NON-NLS-1$
			return diagramEditPart;
		case "addSelectionListener": //$NON-NLS-1$
			listeners.add((ISelectionListener) args[0]);
			return null;
		case "removeSelectionListener": //$NON-NLS-1$
			listeners.remove(args[0]);
			return null;
		case "equals": //$NON-NLS-1$
			return proxy == args[0];
		case "hashCode": //$NON-NLS-1$
			return System.identityHashCode(proxy);
		case "toString": //$NON-NLS-1$
			return method.getDeclaringClass().getSimpleName() + " stand-in"; //$NON-NLS-1$
		default:
			throw new UnsupportedOperationException(method.getName());
		}
	}
}
