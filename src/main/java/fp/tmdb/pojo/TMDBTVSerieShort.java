package fp.tmdb.pojo;

/**
 * One result of a search of TV series (search/tv).
 */
public class TMDBTVSerieShort {

	/**
	 * Only id and name. TMDBTVSerieProxy loads the rest through the api.
	 */
	private Integer id;

	private String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
