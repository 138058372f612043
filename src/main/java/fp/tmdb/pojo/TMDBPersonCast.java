package fp.tmdb.pojo;

/**
 * One film of a person's cast credits; the id is the film's.
 */
public class TMDBPersonCast {

	/**
	 * This is the film's id, not the person's; TMDBPersonCrew inherits it.
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}
}
