/*
 * Read-only view of a series that both the loaded form and the lazy proxy offer, so callers need
 * not know whether the full record has been fetched yet.
 */
package fp.tmdb.pojo;

import java.util.List;

/**
 * A TV series of TMDB; dates are given as yyyy-MM-dd.
 */
public interface TMDBTVSerie {

	Integer getId();

	String getName();

	String getOriginalName();

	String getOriginalLanguage();

	String getFirstAirDate();

	String getLastAirDate();

	List<TMDBNamedObject> getGenres();

	List<TMDBNetwork> getNetworks();

	Double getPopularity();

	String getStatus();

	List<TMDBTVSeasonShort> getSeasons();

	Integer getNumberOfSeasons();

	Integer getNumberOfEpisodes();

	String getPosterPath();

	List<TMDBNamedObject> getCreatedBy();

	List<Integer> getEpisodeRuntime();

	List<String> getOriginCountry();

	String getOverview();
}
