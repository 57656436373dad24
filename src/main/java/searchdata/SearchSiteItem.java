package searchdata;

/**
 * A website on the search screen; a tap opens url.
 */
public final class SearchSiteItem {
    public final String name;
    public final String url;

    /**
     * name is what the list shows; neither field changes after construction.
     */
    public SearchSiteItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
