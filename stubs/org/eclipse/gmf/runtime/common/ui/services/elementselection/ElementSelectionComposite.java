// Stand-in for outside code that is not served: the "search and select an element" pane.
package org.eclipse.gmf.runtime.common.ui.services.elementselection;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.NamedElement;

/**
 * A title, a text to type a name pattern into and the list of the matching elements. Every change
 * of the text runs the search; the subclass judges and handles the selection.
 */
public abstract class ElementSelectionComposite {

	private final String title;

	private final AbstractElementSelectionInput input;

	private final ElementSelectionService service;

	private TableViewer resultViewer;

	protected ElementSelectionComposite(String title, AbstractElementSelectionInput input,
			ElementSelectionService service) {
		this.title = title;
		this.input = input;
		this.service = service;
	}

	protected abstract boolean isValidSelection(List currentSelectedElements);

	public abstract void handleSelection(boolean validSelection);

	protected abstract void createCompositeAdditions(Composite parent);

	protected abstract void handleWidgetDefaultSelected();

	public Composite createComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		new Label(composite, SWT.WRAP).setText(title);
		final Text filterText = new Text(composite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		resultViewer = new TableViewer(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		resultViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		resultViewer.setContentProvider(ArrayContentProvider.getInstance());
		resultViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				EObject owner = ((EObject) element).eContainer();
				return ((NamedElement) element).getName() + (owner instanceof NamedElement
					? " - " + ((NamedElement) owner).getQualifiedName() : ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
		filterText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				input.setInput(filterText.getText());
				resultViewer.setInput(service.getMatchingObjects(input));
				handleSelection(isValidSelection(getSelectedElements()));
			}
		});
		resultViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				handleSelection(isValidSelection(getSelectedElements()));
			}
		});
		resultViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				handleWidgetDefaultSelected();
			}
		});
		createCompositeAdditions(composite);
		return composite;
	}

	public List getSelectedElements() {
		if (resultViewer == null || resultViewer.getControl().isDisposed())
			return Collections.EMPTY_LIST;
		return ((IStructuredSelection) resultViewer.getSelection()).toList();
	}
}
