// Stand-in for outside code that is not served: the search behind the element selection composites.
package org.eclipse.gmf.runtime.common.ui.services.elementselection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.dialogs.SearchPattern;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PackageImport;

/**
 * Walks the model reachable from an input's context and answers the named elements whose names
 * match the typed text (a prefix, with * and ? wildcards, or camel case; JFace's SearchPattern)
 * and that pass the input's filter, sorted by name.
 */
public class ElementSelectionService {

	private static final ElementSelectionService INSTANCE = new ElementSelectionService();

	public static ElementSelectionService getInstance() {
		return INSTANCE;
	}

	public List<EObject> getMatchingObjects(AbstractElementSelectionInput input) {
		List<EObject> result = new ArrayList<EObject>();
		String text = input.getInput() == null ? "" : input.getInput().trim(); //$NON-NLS-1$
		EObject context = input.getContext().getAdapter(EObject.class);
		if (text.length() == 0 || context == null)
			return result;
		SearchPattern pattern = new SearchPattern();
		pattern.setPattern(text);
		for (EObject element : reachableFrom(context, input.getScope().isSet(ElementSelectionScope.VISIBLE))) {
			String name = element instanceof NamedElement ? ((NamedElement) element).getName() : null;
			if (name != null && pattern.matches(name) && input.getFilter().select(element))
				result.add(element);
		}
		Collections.sort(result, new Comparator<EObject>() {
			public int compare(EObject o1, EObject o2) {
				return ((NamedElement) o1).getName().compareToIgnoreCase(((NamedElement) o2).getName());
			}
		});
		return result;
	}

	/** the context and its contents, and with imports the packages and elements it imports */
	private Set<EObject> reachableFrom(EObject context, boolean imports) {
		Set<EObject> found = new LinkedHashSet<EObject>();
		List<EObject> roots = new ArrayList<EObject>(Collections.singleton(context));
		for (int i = 0; i < roots.size(); i++) {
			if (!found.add(roots.get(i)))
				continue;
			for (TreeIterator<EObject> it = roots.get(i).eAllContents(); it.hasNext();) {
				EObject element = it.next();
				found.add(element);
				if (imports && element instanceof PackageImport && ((PackageImport) element).getImportedPackage() != null)
					roots.add(((PackageImport) element).getImportedPackage());
				if (imports && element instanceof ElementImport && ((ElementImport) element).getImportedElement() != null)
					roots.add(((ElementImport) element).getImportedElement());
			}
		}
		return found;
	}
}
