package fp.tmdb.pojo;

/**
 * One crew entry of a film's credits: the person and the job.
 */
public class TMDBCrew extends TMDBNamedObject {

	/**
	 * Directors, writers and other crew share this one list; the job tells them apart.
	 */
	private String job;

	public String getJob() {
		return job;
	}
}
