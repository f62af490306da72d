// Stand-in for outside code that is not served: the one transactional editing domain shared by
// the modeling tool's editors (EMF Transaction does the work).
package org.eclipse.gmf.runtime.emf.core.edit;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl.FactoryImpl;

/**
 * The shared editing domain. Models it edits live in resources of its resource set.
 */
public class MEditingDomain extends TransactionalEditingDomainImpl {
	private static MEditingDomain instance;

	private MEditingDomain() {
		super(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE));
		// lets TransactionUtil find this domain from the elements of its resource set
		((FactoryImpl) TransactionalEditingDomain.Factory.INSTANCE).mapResourceSet(this);
	}

	public static synchronized MEditingDomain getInstance() {
		if (instance == null) {
			instance = new MEditingDomain();
		}
		return instance;
	}

	/**
	 * A new element of the class, made by its package's factory; it belongs to no container yet.
	 */
	public EObject create(EClass eClass) {
		return eClass.getEPackage().getEFactoryInstance().create(eClass);
	}

	/**
	 * Runs the work in a read-only exclusive section of this domain and returns its result. The
	 * work may not write, nor execute a command that writes.
	 */
	public Object runAsRead(final MRunnable runnable) {
		Transaction section;
		try {
			section = startTransaction(true, null);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		try {
			return runnable.run();
		} finally {
			try {
				section.commit();
			} catch (RollbackException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
