package fp.tmdb.pojo;

/**
 * One job of a person's crew credits; the id is the film's.
 */
public class TMDBPersonCrew extends TMDBPersonCast {

	/**
	 * ClienteTMDBTest picks films by this: one job for directors, script and authorship jobs for
	 * writers.
	 */
	private String job;

	public String getJob() {
		return job;
	}
}
