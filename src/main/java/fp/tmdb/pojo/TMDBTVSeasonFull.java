package fp.tmdb.pojo;

import java.util.List;

/**
 * A season, as tv/{id}/season/{n} returns it: its episodes are listed, and their number is not
 * given apart.
 */
public class TMDBTVSeasonFull implements TMDBTVSeason {

	private Integer id;

	private String airDate;

	private Integer seasonNumber;

	private List<TMDBTVEpisode> episodes;

	private String posterPath;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getAirDate() {
		return airDate;
	}

	@Override
	public Integer getSeasonNumber() {
		return seasonNumber;
	}

	@Override
	public Integer getEpisodeCount() {
		// Counted from the list, for example 2 for season 2 of series 3001. A JSON with no
		// episodes leaves the list null, and this throws NullPointerException.
		return episodes.size();
	}

	@Override
	public List<TMDBTVEpisode> getEpisodes() {
		return episodes;
	}

	@Override
	public String getPosterPath() {
		return posterPath;
	}
}
