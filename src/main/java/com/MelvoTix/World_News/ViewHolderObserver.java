package com.MelvoTix.World_News;

/**
 * Type of the observers a {@link BindingViewHolder} keeps.
 */
public interface ViewHolderObserver {
}
