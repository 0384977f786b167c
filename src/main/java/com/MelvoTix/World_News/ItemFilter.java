/*
 * Yes-or-no test applied to one BindingViewHolder, where true means accept.
 */
package com.MelvoTix.World_News;

public interface ItemFilter {
	boolean accept(BindingViewHolder item);
}
