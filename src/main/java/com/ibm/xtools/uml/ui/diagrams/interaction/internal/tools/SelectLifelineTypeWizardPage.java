package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import com.ibm.xtools.rmp.ui.internal.dialogs.RMPElementSelectionComposite;
import com.ibm.xtools.uml.navigator.ILibraryFolderViewerElement;
import com.ibm.xtools.uml.navigator.internal.libraryelement.IClosedModelerLibraryViewerElement;
import com.ibm.xtools.uml.ui.internal.dialogs.selectelement.UMLSelectElementFilter;
import com.ibm.xtools.uml.ui.internal.l10n.UMLUIResourceManager;
import com.ibm.xtools.uml.ui.internal.wizards.AbstractSelectUMLElementWizardPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.AbstractElementSelectionInput;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionComposite;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionScope;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.core.util.EObjectContainmentUtil;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * A wizard page that prompts the user to select a <code>Classifier</code>
 * from a list.
 *
 *
 */
class SelectLifelineTypeWizardPage
		extends AbstractSelectUMLElementWizardPage {

	/** the "Search" tab item */
	private TabItem searchTab = null;

	/** the "Browse" tab item */
	private TabItem browseTab = null;

	/** a tab folder; it holds the search and browse tab items */
	private TabFolder tabFolder = null;

	/** the selected classifier */
	private Classifier type = null;

	/** the message for which this wizard is being created */
	private Message message = null;

	/** a composite to handle the UI for searching and selecting an element */
	private ElementSelectionComposite searchSelectElementComposite = null;

	/** the input object for the element selection */
	private AbstractElementSelectionInput input = null;

	/** indicate whether to search an element in the foreground model */
	private boolean searchInForeground = true;

	/**
	 * Constructor
	 *
	 * @param message
	 *            the message for which this wizard page is being displayed
	 * @param pageName
	 *            the page name (for help information)
	 * @param pageTitle
	 *            the wizard page title
	 * @param pageDescription
	 *            the wizard page description
	 * @param multiSelect
	 *            indicates if multiple element selection is allowed
	 */
	public SelectLifelineTypeWizardPage(Message message, String pageName,
			String pageTitle, String pageDescription, boolean multiSelect) {
		// The message becomes the page's initial selection.
		super(pageName, pageTitle, pageDescription, new StructuredSelection(
			message), multiSelect);

		// message must be assigned before createInput runs, because createInput reads it.
		this.message = message;
		input = createInput();
	}

	/**
	 * Create an <code>ElementSelectionInput</code>. The input contains the
	 * information (scope, filter) about where and what to select from.
	 *
	 * @return the AbstractElementSelectionInput object.
	 */
	private AbstractElementSelectionInput createInput() {

		// get the element selection scope
		ElementSelectionScope scope = new ElementSelectionScope();
		// The search covers visible elements and sources.
		scope.set(ElementSelectionScope.VISIBLE);
		scope.set(ElementSelectionScope.SOURCES);

		// filter; allow selection of only valid (classifier) elements
		UMLSelectElementFilter filter = new UMLSelectElementFilter(
			new ArrayList()) {

			// The search results are filtered with the same rule as the browse tab.
			public boolean select(Object object) {
				return SelectLifelineTypeWizardPage.this.isValidSelection(object);
			}
		};

		// The search is rooted at the top container of the message's model, with an empty initial
		// filter text.
		return new AbstractElementSelectionInput(filter, new EObjectAdapter(
			EcoreUtil.getRootContainer(message)), scope, ""); //$NON-NLS-1$
	}

	/**
	 * always return null
	 */
	protected List getInitialSelectedElement() {
		// The page opens with nothing preselected.
		return null;
	}

	/**
	 * Creates a tab folder and puts a search & select TabItem and a browse
	 * TabItem in the tab folder.
	 */
	public void createControl(Composite parent) {

		// Create a Composite for the tab folder
		tabFolder = new TabFolder(parent, SWT.TOP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// The size hints are 450 wide by 350 high.
		gridData.widthHint = 450;
		gridData.heightHint = 350;
		tabFolder.setLayoutData(gridData);

		tabFolder.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// Only the first selected tab is read.
				TabItem tab = tabFolder.getSelection()[0];

				if (tab.equals(searchTab))
					searchInForeground = true;

				if (tab.equals(browseTab))
					searchInForeground = false;

				// Switching tabs clears the chosen classifier, so a choice made on the other tab
				// is not kept.
				type = null;
				setPageComplete(false);
			}
		});

		// The search tab is created first, so it is the first tab. Its listener is registered
		// before the browse tab's one-shot listener.
		initSearchComposite(tabFolder);

		initBrowseComposite(tabFolder);

		setControl(tabFolder);
	}

	/**
	 * Shows or hides the tab folder.
	 */
	public void setVisible(boolean visible) {
		tabFolder.setVisible(visible);
	}

	/**
	 * Create and initialize the "Search" pane
	 *
	 * @param parent
	 *            the TabFolder parent
	 */
	private void initSearchComposite(Composite parent) {
		searchTab = new TabItem(tabFolder, SWT.NONE);
		searchTab.setText(UMLUIResourceManager.SelectElementDialog_search);
		searchSelectElementComposite = new RMPElementSelectionComposite(
			UMLUIResourceManager.UMLSelectExistingElementDialog_compositetitle,
			input, getSelectionService()) {

			/** displays the path name of the selected element */
			Text selectedElementText;

			// A search selection is accepted only if every element passes isValidSelection.
			protected boolean isValidSelection(
					List currentSelectedElements) {
				// selection validation is as for the browsing composite
				return SelectLifelineTypeWizardPage.this
					.isValidSelection(currentSelectedElements);
			}

			public void handleSelection(boolean validSelection) {
				// The validSelection argument is ignored; page completion is recomputed from
				// validatePage.
				setPageComplete(validatePage());
			}

			protected void createCompositeAdditions(
					Composite searchCompParent) {

				selectedElementText = new Text(searchCompParent, SWT.BORDER
						| SWT.FILL);

				selectedElementText.setEditable(false);
				selectedElementText.setText(""); //$NON-NLS-1$
				selectedElementText.setLayoutData(new GridData(
					GridData.FILL_HORIZONTAL));
			}

			protected void handleWidgetDefaultSelected() {
				setPageComplete(validatePage());

			}

		};

		// create composite and set tab group
		Composite searchComp = searchSelectElementComposite
			.createComposite(parent);
		searchTab.setControl(searchComp);
	}

	/**
	 * Create the browse composite
	 *
	 * @param parent
	 *            the tab folder parent
	 */
	protected void initBrowseComposite(Composite parent) {
		// Create the tab
		browseTab = new TabItem(tabFolder, SWT.NONE);
		browseTab.setText(UMLUIResourceManager.SelectElementDialog_browse);

		// Initialize the composite only on the first selection of the tab
		tabFolder.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// The browse composite is built only when its tab is first chosen. The listener
				// removes itself, so the composite is built only once.
				if (e.item == browseTab) {
					tabFolder.removeSelectionListener(this);
					doInitBrowseComposite(tabFolder);
				}
			}
		});

	}

	/**
	 * Initialize the navigator composite
	 *
	 * @param parent
	 *            the tab folder parent
	 */
	protected void doInitBrowseComposite(Composite parent) {
		createNavigatorComposite(parent);

		// composite is the inherited field that createNavigatorComposite fills.
		if (browseTab != null)
			browseTab.setControl(composite);
	}

	/**
	 * Get the selected elements from the correct tab
	 */
	public List getSelectedUMLElements() {
		// The selection is read from whichever tab was last chosen.
		if (!searchInForeground)
			return super.getSelectedUMLElements();

		return searchSelectElementComposite.getSelectedElements();
	}

	/*
	 * Library folders are always displayed; other elements only if they are
	 * a valid selection.
	 */
	protected boolean isDisplayable(Object element) {
		// Library folders are always shown so the user can open them and reach the classifiers
		// inside.
		if (element instanceof ILibraryFolderViewerElement
				|| element instanceof IClosedModelerLibraryViewerElement)
			return true;

		List tmpList = new ArrayList();
		tmpList.add(element);
		return isValidSelection(tmpList);
	}

	/**
	 * Check if the passed element is valid
	 *
	 * @param the
	 *            passed element
	 * @return true, if the element is valid; false otherwise.
	 */
	protected boolean isValidSelection(Object obj) {
		// An adaptable object that does not adapt to an EObject is rejected.
		if (obj instanceof IAdaptable) {
			IAdaptable adapter = (IAdaptable) obj;
			EObject targetElement = (EObject) adapter.getAdapter(EObject.class);

			if (targetElement == null)
				return false;

			if (!(targetElement instanceof EObject)
					|| !isValidEObject(targetElement))
				return false;

		} else if (obj instanceof EObject) {
			if (!(obj instanceof EObject)
					|| !isValidEObject((EObject) obj))
				return false;
		}

		return true;
	}

	/**
	 * Check if the passed elements are valid
	 *
	 * @param the
	 *            passed elements list.
	 * @return true, if all the elements are valid; false otherwise.
	 */
	protected boolean isValidSelection(List currentSelectedElements) {
		int len = currentSelectedElements.size();

		// An empty selection is never valid.
		if (len == 0)
			return false;

		for (int i = 0; i < len; i++) {
			if (!isValidSelection(currentSelectedElements.get(i)))
				return false;
		}

		return true;
	}

	/**
	 * Override the <code>setPageComplete</code> method to enable the
	 * <em>Ok</em> button. <em>Ok</em> button is enabled only if a valid UML element
	 * has been selected.
	 */
	public void setPageComplete(boolean complete) {
		// A false value is always passed on. A true value is applied only when exactly one element
		// is selected; otherwise the page state is left as it was.
		if (complete == false) {
			super.setPageComplete(false);
			return;
		}

		List elements = getSelectedUMLElements();
		if (elements == null || elements.size() != 1)
			return;

		// The chosen element is kept as the lifeline type that getLifelineType returns.
		type = (Classifier) elements.get(0);
		super.setPageComplete(true);
	}

	/**
	 * Get the selected classifier
	 *
	 * @return Classifier
	 */
	public Classifier getLifelineType() {
		return type;
	}

	/**
	 * Determine if the passed EObject is valid
	 *
	 * @param eObj
	 *            the passed EObject
	 * @return true if the passed EObject is valid
	 */
	protected boolean isValidEObject(EObject eObj) {
		// Any Classifier subtype is accepted.
		EClass[] eclassTypes = { UMLPackage.eINSTANCE.getClassifier() };
		if (EObjectContainmentUtil.isAnySubtypeOfKinds(eObj, eclassTypes))
			return true;
		return false;
	}

}
