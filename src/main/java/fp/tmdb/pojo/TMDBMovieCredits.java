package fp.tmdb.pojo;

import java.util.List;

/**
 * Cast and crew of a film, as movie/{id}/credits returns them.
 */
public class TMDBMovieCredits {

	private List<TMDBNamedObject> cast;

	/**
	 * Both directors and writers come from here, picked by each entry's job.
	 */
	private List<TMDBCrew> crew;

	public List<TMDBNamedObject> getCast() {
		return cast;
	}

	public List<TMDBCrew> getCrew() {
		return crew;
	}
}
