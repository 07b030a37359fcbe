/*
 * Callback for a checked item, giving its view and position and a map of checked states.
 */
package com.dorbeto.live.football.tv.listeners;

import android.util.SparseBooleanArray;
import android.view.View;

public interface ItemCheckedListener {
    void onItemChecked(View view, int position, SparseBooleanArray checkedItems);
}
