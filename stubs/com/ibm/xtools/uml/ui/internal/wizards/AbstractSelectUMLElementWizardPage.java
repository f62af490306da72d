// Stand-in for outside code that is not served: a wizard page that picks UML elements in a model tree.
package com.ibm.xtools.uml.ui.internal.wizards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionService;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Shows the model of the initial selection as a tree of the elements the subclass finds
 * displayable (the others are left out and their displayable contents shown in their place) and
 * completes the page, which starts incomplete, when the subclass finds the selection valid.
 */
public abstract class AbstractSelectUMLElementWizardPage
		extends WizardPage {

	/** the browse composite, made by {@link #createNavigatorComposite(Composite)} */
	protected Composite composite;

	private final IStructuredSelection selection;

	private final boolean multiSelect;

	private TreeViewer treeViewer;

	protected AbstractSelectUMLElementWizardPage(String pageName, String pageTitle,
			String pageDescription, IStructuredSelection selection, boolean multiSelect) {
		super(pageName, pageTitle, null);
		setDescription(pageDescription);
		this.selection = selection;
		this.multiSelect = multiSelect;
		setPageComplete(false);
	}

	protected abstract List getInitialSelectedElement();

	protected abstract boolean isDisplayable(Object element);

	protected abstract boolean isValidSelection(List elements);

	protected ElementSelectionService getSelectionService() {
		return ElementSelectionService.getInstance();
	}

	protected boolean validatePage() {
		return isValidSelection(getSelectedUMLElements());
	}

	public List getSelectedUMLElements() {
		if (treeViewer == null || treeViewer.getControl().isDisposed())
			return Collections.EMPTY_LIST;
		return ((IStructuredSelection) treeViewer.getSelection()).toList();
	}

	protected void createNavigatorComposite(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FillLayout());
		EObject root = EcoreUtil.getRootContainer((EObject) selection.getFirstElement());
		treeViewer = createModelTree(composite, root, this::isDisplayable, multiSelect);
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				setPageComplete(validatePage());
			}
		});
		if (getInitialSelectedElement() != null)
			treeViewer.setSelection(new StructuredSelection(getInitialSelectedElement()), true);
	}

	/**
	 * A tree of the model under root showing only the displayable elements.
	 */
	public static TreeViewer createModelTree(Composite parent, EObject root,
			final Predicate<Object> displayable, boolean multiSelect) {
		TreeViewer viewer = new TreeViewer(parent, (multiSelect ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER
			| SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return getChildren(input);
			}

			public Object[] getChildren(Object parentElement) {
				List children = new ArrayList();
				for (EObject child : ((EObject) parentElement).eContents()) {
					if (displayable.test(child))
						children.add(child);
					else
						children.addAll(List.of(getChildren(child)));
				}
				return children.toArray();
			}

			public Object getParent(Object element) {
				EObject container = ((EObject) element).eContainer();
				while (container != null && container.eContainer() != null && !displayable.test(container))
					container = container.eContainer();
				return container;
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}

			public void dispose() {
			}

			public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				String name = element instanceof NamedElement ? ((NamedElement) element).getName() : null;
				return name != null ? name : ((EObject) element).eClass().getName();
			}
		});
		viewer.setInput(root);
		return viewer;
	}
}
