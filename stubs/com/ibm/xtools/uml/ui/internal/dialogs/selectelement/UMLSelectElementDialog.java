// Stand-in for outside code that is not served: the dialog that picks an existing UML element.
package com.ibm.xtools.uml.ui.internal.dialogs.selectelement;

import com.ibm.xtools.rmp.ui.internal.dialogs.RMPElementSelectionComposite;
import com.ibm.xtools.uml.ui.internal.l10n.UMLUIResourceManager;
import com.ibm.xtools.uml.ui.internal.wizards.AbstractSelectUMLElementWizardPage;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.AbstractElementSelectionInput;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionComposite;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionScope;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionService;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Picks one element of the given element types from the model of a context element, by a name
 * search, by browsing the model's tree, or both (one tab each). OK is enabled while the shown tab
 * has a valid choice.
 */
public class UMLSelectElementDialog
		extends Dialog {

	private final EObject root;

	private final UMLSelectElementFilter filter;

	private boolean search;

	private boolean browse;

	private String title;

	private TabFolder tabFolder;

	private ElementSelectionComposite searchComposite;

	private TreeViewer browseViewer;

	private List selectedElements = Collections.EMPTY_LIST;

	public UMLSelectElementDialog(Shell shell, EObject context, List elementTypes) {
		super(shell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		root = EcoreUtil.getRootContainer(context);
		filter = new UMLSelectElementFilter(elementTypes);
	}

	public void showSearch(boolean show) {
		search = show;
	}

	public void showBrowse(boolean show) {
		browse = show;
	}

	public void setDialogTitle(String dialogTitle) {
		title = dialogTitle;
	}

	/**
	 * @return the elements chosen when OK was pressed
	 */
	public List getSelectedElements() {
		return selectedElements;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null)
			shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		tabFolder = new TabFolder(area, SWT.TOP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 450;
		gridData.heightHint = 350;
		tabFolder.setLayoutData(gridData);
		if (search) {
			ElementSelectionScope scope = new ElementSelectionScope();
			scope.set(ElementSelectionScope.VISIBLE);
			scope.set(ElementSelectionScope.SOURCES);
			searchComposite = new RMPElementSelectionComposite(
				UMLUIResourceManager.UMLSelectExistingElementDialog_compositetitle,
				new AbstractElementSelectionInput(filter, new EObjectAdapter(root), scope, ""), //$NON-NLS-1$
				ElementSelectionService.getInstance()) {

				protected boolean isValidSelection(List elements) {
					return isValid(elements);
				}

				public void handleSelection(boolean validSelection) {
					updateOkButton();
				}

				protected void createCompositeAdditions(Composite searchParent) {
					// nothing below the results
				}

				protected void handleWidgetDefaultSelected() {
					if (isValid(getChosenElements()))
						okPressed();
				}
			};
			TabItem searchTab = new TabItem(tabFolder, SWT.NONE);
			searchTab.setText(UMLUIResourceManager.SelectElementDialog_search);
			searchTab.setControl(searchComposite.createComposite(tabFolder));
		}
		if (browse) {
			browseViewer = AbstractSelectUMLElementWizardPage.createModelTree(tabFolder, root, filter::select, false);
			browseViewer.addSelectionChangedListener(event -> updateOkButton());
			browseViewer.addDoubleClickListener(event -> {
				if (isValid(getChosenElements()))
					okPressed();
			});
			TabItem browseTab = new TabItem(tabFolder, SWT.NONE);
			browseTab.setText(UMLUIResourceManager.SelectElementDialog_browse);
			browseTab.setControl(browseViewer.getControl());
		}
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateOkButton();
			}
		});
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		updateOkButton();
	}

	protected void okPressed() {
		selectedElements = getChosenElements();
		super.okPressed();
	}

	/** the choice on the shown tab */
	private List getChosenElements() {
		if (tabFolder.getSelectionIndex() < 0)
			return Collections.EMPTY_LIST;
		Control shown = tabFolder.getItem(tabFolder.getSelectionIndex()).getControl();
		if (browseViewer != null && shown == browseViewer.getControl())
			return ((IStructuredSelection) browseViewer.getSelection()).toList();
		return searchComposite != null ? searchComposite.getSelectedElements() : Collections.EMPTY_LIST;
	}

	private boolean isValid(List elements) {
		if (elements.isEmpty())
			return false;
		for (Iterator i = elements.iterator(); i.hasNext();) {
			if (!filter.select(i.next()))
				return false;
		}
		return true;
	}

	private void updateOkButton() {
		if (getButton(IDialogConstants.OK_ID) != null)
			getButton(IDialogConstants.OK_ID).setEnabled(isValid(getChosenElements()));
	}
}
