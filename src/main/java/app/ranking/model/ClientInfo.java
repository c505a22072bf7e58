package app.ranking.model;

/**
 * The client facts sent with a search-word request; none beyond the request itself so far.
 */
public class ClientInfo {
}
