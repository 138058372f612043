package fp.tmdb.pojo;

import java.util.List;

/**
 * The films a person plays in (cast) or works on (crew), as person/{id}/credits returns them.
 */
public class TMDBPersonCredits {

	private List<TMDBPersonCast> cast;

	/**
	 * Crew entries also carry a job, so films can be picked by role.
	 */
	private List<TMDBPersonCrew> crew;

	public List<TMDBPersonCast> getCast() {
		return cast;
	}

	public List<TMDBPersonCrew> getCrew() {
		return crew;
	}
}
