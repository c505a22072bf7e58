package app.ranking.model;

/**
 * A game search: the key words and the page of results wanted.
 */
public class SearchRequest {
    private String key;
    private int page;
    private int limit;

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
