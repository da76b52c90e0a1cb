/*
 * Builds one merged list from several sections, where each section's header row is shown only
 * while that section's adapter has items.
 */
package com.seltarex.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListAdapter;

import com.commonsware.cwac.merge.MergeAdapter;

public class SectionedMergeAdapter extends MergeAdapter {

    public void addSection(View header, final ListAdapter adapter) {
        final ToggleVisibilityViewAdapter toggleAdapter = new ToggleVisibilityViewAdapter(header);

        // Sets the header's starting visibility from whether the adapter already has rows when the
        // section is added.
        if (!adapter.isEmpty()) {
            toggleAdapter.setVisible(true);
        }

        addAdapter(toggleAdapter);

        // Toggles the header whenever the section turns empty or non-empty, and notifies the
        // merged adapter only on a real change, so refreshes that would show nothing new are
        // avoided.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (adapter.isEmpty() && toggleAdapter.isVisible()) {
                    toggleAdapter.setVisible(false);
                    notifyDataSetChanged();
                } else if (!adapter.isEmpty() && !toggleAdapter.isVisible()) {
                    toggleAdapter.setVisible(true);
                    notifyDataSetChanged();
                }
            }
        });

        addAdapter(adapter);
    }
}
