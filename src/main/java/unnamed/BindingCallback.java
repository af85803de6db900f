package unnamed;

import androidx.databinding.ViewDataBinding;

/**
 * Callback to bind/unbind data binding
 *
 * @param <T> extends {@link ViewDataBinding} - uses as TargetBinding
 */
public abstract class BindingCallback<T extends ViewDataBinding> {

	/**
	 * Returns whether the given binding should be bound; true by default.
	 *
	 * @param targetBinding binding that will be applied for data binding
	 */
	public boolean shouldBind(T targetBinding){
		// Subclasses override this to skip particular bindings. The default accepts every binding.
		return true;
	}

	/**
	 * Hook for a bound binding; does nothing by default.
	 *
	 * @param targetBinding data binded binding
	 */
	public void onBind(T targetBinding){}

	/**
	 * Hook for a binding to unbind; does nothing by default.
	 *
	 * @param targetBinding binding to unbind
	 */
	public void onUnbind(T targetBinding){}

}
