/*
 * A RecyclerView holder that keeps one row's data binding, a set of observers and one stored
 * request object. The constructor hands the binding's b_3 view to the superclass, then stores this
 * holder in the binding so code holding only the binding can reach it.
 */
package com.MelvoTix.World_News;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.MelvoTix.World_News.databinding.ListItemBinding;
import com.bumptech.glide.f.b_2;

import java.util.Set;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {
	/**
	 * Null until setRequest is first called; the getter returns whatever was last stored.
	 */
	private b_2 request;
	public Set<ViewHolderObserver> observers = new android.support.v4.f.b<>();
	public final ViewDataBinding binding;

	public BindingViewHolder(ViewDataBinding binding) {
		super(binding.b_3);
		this.binding = binding;
		// Register this holder with the binding
		binding.a(ListItemBinding.HOLDER, this);
	}

	@Override
	public b_2 getRequest() {
	    return request;
	}

	@Override
	public void setRequest(b_2 request) {
	    this.request = request;
	}
}
