package fp.tmdb.pojo;

/**
 * A TMDB object known by its id and name: a genre, a company, a country, a cast entry.
 */
public class TMDBNamedObject {

	/**
	 * Protected, so TMDBNetwork's setter can write name.
	 */
	protected Integer id;

	protected String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
