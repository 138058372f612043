package fp.tmdb.pojo;

import java.util.List;

/**
 * A season of a TV series.
 */
public interface TMDBTVSeason {

	Integer getId();

	String getAirDate();

	Integer getSeasonNumber();

	/**
	 * A full season counts its listed episodes; a short entry gives the count from the JSON.
	 */
	Integer getEpisodeCount();

	List<TMDBTVEpisode> getEpisodes();

	String getPosterPath();
}
