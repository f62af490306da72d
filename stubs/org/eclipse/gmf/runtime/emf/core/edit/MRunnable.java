// Stand-in for outside code that is not served: a unit of work run by the shared editing domain.
package org.eclipse.gmf.runtime.emf.core.edit;

/**
 * Work that gives a result, run by {@link MEditingDomain#runAsRead(MRunnable)}.
 */
public interface MRunnable {

	Object run();
}
