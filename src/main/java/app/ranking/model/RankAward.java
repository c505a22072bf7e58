package app.ranking.model;

/**
 * The award of a range of ladder ranks, e.g. ranks "1-3" win "100金币".
 */
public class RankAward {
    private String rank;
    private String award;

    public String getRank() {
        return rank;
    }

    public String getAward() {
        return award;
    }
}
