package app.ranking.model;

/**
 * The user's standing after a ladder score report: best score, rank, places gained, the share of
 * players beaten and the number of players.
 */
public class UserRankStats {
    private int max_score;
    private int rank;
    private int up;
    private float rate;
    private int count;

    public int getMax_score() {
        return max_score;
    }

    public int getRank() {
        return rank;
    }

    public int getUp() {
        return up;
    }

    public float getRate() {
        return rate;
    }

    public int getCount() {
        return count;
    }
}
