// Stand-in for outside code that is not served: resolving proxies through an editing domain.
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Proxy resolution.
 */
public class ProxyUtil {

	/**
	 * The object itself, or for a proxy the object it stands for, loaded in the domain's resource
	 * set (the proxy again when it cannot be resolved). Null stays null.
	 */
	public static EObject resolve(TransactionalEditingDomain domain, EObject eObject) {
		if (eObject == null || !eObject.eIsProxy()) {
			return eObject;
		}
		return EcoreUtil.resolve(eObject, domain.getResourceSet());
	}
}
