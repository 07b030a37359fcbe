/*
 * Callback that reports a long-pressed item's view and its list position.
 */
package com.dorbeto.live.football.tv.listeners;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
