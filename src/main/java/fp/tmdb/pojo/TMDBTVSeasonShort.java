package fp.tmdb.pojo;

/**
 * One entry of the seasons of a series, without its episodes. The JSON entry does not hold the
 * series' id; the series sets it, since loading the episodes needs it.
 */
public class TMDBTVSeasonShort {

	private Integer id;

	private String airDate;

	private Integer episodeCount;

	private String posterPath;

	private Integer seasonNumber;

	/**
	 * Not in the JSON. It stays null until TMDBTVSerieFull.getSeasons sets it, and
	 * TMDBTVSeasonProxy needs it to load the episodes.
	 */
	private Integer tvSerieId;

	public Integer getId() {
		return id;
	}

	public String getAirDate() {
		return airDate;
	}

	public Integer getEpisodeCount() {
		return episodeCount;
	}

	public String getPosterPath() {
		return posterPath;
	}

	public Integer getSeasonNumber() {
		return seasonNumber;
	}

	public Integer getTVSerieId() {
		return tvSerieId;
	}

	public void setTVSerieId(Integer tvSerieId) {
		this.tvSerieId = tvSerieId;
	}
}
