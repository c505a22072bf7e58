package app.ranking.model;

/**
 * A ladder season of a game: its entry ticket and what its ladder ranks by (0/1 grade, 2 score,
 * 3 level).
 */
public class LadderSeason {
    private int ticket;
    private int ladder_type;

    public int getTicket() {
        return ticket;
    }

    public int getLadder_type() {
        return ladder_type;
    }
}
