// Stand-in for outside code that is not served (the diagram runtime): a wildcard matcher
// ('*' and '?'); the core runtime's StringMatcher does the work.
package org.eclipse.gmf.runtime.common.core.util;

public class StringMatcher {

	private final org.eclipse.core.text.StringMatcher matcher;

	public StringMatcher(String pattern, boolean ignoreCase, boolean ignoreWildCards) {
		matcher = new org.eclipse.core.text.StringMatcher(pattern, ignoreCase, ignoreWildCards);
	}

	public boolean match(String text) {
		return matcher.match(text);
	}
}
