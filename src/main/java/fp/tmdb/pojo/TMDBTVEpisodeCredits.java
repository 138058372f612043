package fp.tmdb.pojo;

import java.util.List;

/**
 * Regular cast and guest stars of an episode, as its credits request returns them.
 */
public class TMDBTVEpisodeCredits {

	private List<TMDBNamedObject> cast;

	/**
	 * Filled from "guest_stars" by snake case, and kept apart from the regular cast.
	 */
	private List<TMDBNamedObject> guestStars;

	public List<TMDBNamedObject> getCast() {
		return cast;
	}

	public List<TMDBNamedObject> getGuestStars() {
		return guestStars;
	}
}
