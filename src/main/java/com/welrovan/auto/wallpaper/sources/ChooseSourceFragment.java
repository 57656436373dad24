/*
 * Shows the sources as a list that rebuilds from a LiveData query on every table change and
 * highlights the selected one. A tap on a title selects that source on Room's executor, asks for
 * the next artwork and tells the parent fragment, which must implement Callbacks.
 */
package com.welrovan.auto.wallpaper.sources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.plauncher.R;

import java.util.List;

/**
 * Lists the sources; a tap makes one the current source and asks it for an artwork.
 */
public class ChooseSourceFragment extends Fragment {

    /**
     * The parent fragment must implement this, or chooseSource fails on the cast.
     */
    public interface Callbacks {
        void onSourceChosen();
    }

    /**
     * Set in onViewCreated, so showSources must not run before it.
     */
    public ViewGroup sourceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_source_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        sourceList = view.findViewById(R.id.source_list);
        // Tied to the view's lifecycle, so updates stop when the view is destroyed and start again
        // with a new view.
        MuzeiDatabase.getInstance(getContext()).sourceDao().getSources()
                .observe(getViewLifecycleOwner(), this::showSources);
    }

    public void showSources(List<Source> sources) {
        // Cleared first, so each emission replaces the rows instead of adding to them.
        sourceList.removeAllViews();
        for (Source source : sources) {
            View item = getLayoutInflater().inflate(R.layout.choose_source_item, sourceList, false);
            TextView title = item.findViewById(R.id.source_title);
            title.setText(source.label);
            // The selected source gets a translucent blue. Others get 0, fully transparent.
            item.setBackgroundColor(source.selected ? 0x5533B5E5 : 0);
            // Only the title takes the tap, not the whole row.
            title.setOnClickListener(v -> chooseSource(source));
            sourceList.addView(item);
        }
    }

    /**
     * Room refuses queries on the main thread, so the update runs on its executor, and the
     * getSources observer then moves the highlight.
     */
    public void chooseSource(Source source) {
        MuzeiDatabase database = MuzeiDatabase.getInstance(getContext());
        database.getQueryExecutor().execute(() -> database.sourceDao().selectSource(source.component));
        // Sent right away, without waiting for the selection update to finish.
        FeaturedArtSource.sendAction(getContext(), FeaturedArtSource.COMMAND_ID_NEXT_ARTWORK);
        ((Callbacks) getParentFragment()).onSourceChosen();
    }
}
