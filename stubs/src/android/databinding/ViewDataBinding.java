/*
 * Stand-in for the data binding library's ViewDataBinding (android.databinding): b_3 is the bound
 * layout's root view, a(variableId, value) sets a layout variable.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
	public final View b_3;

	protected ViewDataBinding(View root) {
		b_3 = root;
	}

	/** Sets the variable variableId; returns whether the layout has that variable. */
	public abstract boolean a(int variableId, Object value);
}
