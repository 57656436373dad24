/*
 * Lists host.activity.sites by name. The count and each name are read from the activity through
 * the binding on every call, so nothing is cached here; a change to that list shows once the
 * adapter is notified.
 */
package searchview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.welrovan.plauncher.R;

import app.sidebar.click.ConfigClickListener;
import searchdata.SearchSiteItem;

/**
 * The websites of host.activity.sites; a tap opens the site.
 */
public final class SearchHolder extends RecyclerView.Adapter<SearchResultItemView> {
    public final SearchActivity.Binding host;

    public SearchHolder(SearchActivity.Binding host) {
        this.host = host;
    }

    @Override
    public SearchResultItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchResultItemView holder = new SearchResultItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_site_item, parent, false));
        // One ConfigClickListener of kind 2 per holder, made at creation and kept across rebinds.
        // It holds this adapter and the holder.
        holder.itemView.setOnClickListener(new ConfigClickListener(2, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchResultItemView holder, int position) {
        // Each element is cast to SearchSiteItem, so any other type in sites throws
        // ClassCastException here.
        holder.name.setText(((SearchSiteItem) host.activity.sites.get(position)).name);
    }

    @Override
    public int getItemCount() {
        return host.activity.sites.size();
    }
}
