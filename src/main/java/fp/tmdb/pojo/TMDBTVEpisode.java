package fp.tmdb.pojo;

/**
 * An episode, as tv/{id}/season/{n}/episode/{m} returns it and as a season lists it.
 */
public class TMDBTVEpisode {

	private Integer id;

	private String name;

	private Integer episodeNumber;

	/**
	 * Text as in the JSON. ClienteTMDBTest expects episode 1 of season 1 of series 3001 to give
	 * LocalDate 2018-01-10.
	 */
	private String airDate;

	private String overview;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getEpisodeNumber() {
		return episodeNumber;
	}

	public String getAirDate() {
		return airDate;
	}

	public String getOverview() {
		return overview;
	}
}
