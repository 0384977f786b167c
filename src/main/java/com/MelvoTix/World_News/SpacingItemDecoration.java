/*
 * Gives every item half the configured spacing on all four sides and pads the RecyclerView by the
 * same half. Neighbouring items and the list edges therefore both end up a full spacing apart; for
 * 8dp, each side gets 4dp.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;

  public SpacingItemDecoration(Context context, float spacingDp) {
    spacing = DisplayUtils.dpToPx(context, spacingDp / 2);
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Only do this if not already applied
    if (parent.getPaddingLeft() != spacing) {
      parent.setPadding(spacing, spacing, spacing, spacing);
      parent.setClipToPadding(false);
    }

    outRect.top = spacing;
    outRect.bottom = spacing;
    outRect.left = spacing;
    outRect.right = spacing;
  }
}
