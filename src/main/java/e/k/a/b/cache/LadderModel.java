package e.k.a.b.cache;

/**
 * What the ladder result panel and toast show for the running game: the score just reported and
 * the user's standing the server answered.
 */
public class LadderModel {
    public String gameId;
    public int ticket;
    public int score;
    public int maxScore;
    public int rank;
    public int up;
    public float rate;
    public int count;
}
