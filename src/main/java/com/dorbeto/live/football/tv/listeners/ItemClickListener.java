/*
 * Callback that reports a clicked item's view and its list position.
 */
package com.dorbeto.live.football.tv.listeners;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
