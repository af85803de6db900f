/*
 * Handles each accessibility event with a Boolean result and separately exposes a typed value.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityEventHandler<R> extends BaseHandler<AccessibilityEvent, Boolean> {

	@Override
	abstract Boolean handleEvent(AccessibilityEvent event);

	abstract R getValue();
}
