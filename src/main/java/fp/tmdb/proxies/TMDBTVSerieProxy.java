/*
 * Answers id and name from what it was built with and forwards every other getter to a full
 * series, fetched through api.getTVSerie on the first such call and kept after that. Built from a
 * loaded series, it never uses the api, whose field then stays null. A list of search results can
 * therefore be read for ids and names without one request per series.
 */
package fp.tmdb.proxies;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBNamedObject;
import fp.tmdb.pojo.TMDBNetwork;
import fp.tmdb.pojo.TMDBTVSeasonShort;
import fp.tmdb.pojo.TMDBTVSerie;
import fp.tmdb.pojo.TMDBTVSerieShort;

import java.util.List;

/**
 * A series made from a search result, or from a loaded series; what the search result lacks is
 * loaded through the api once, on the first call that needs it.
 */
public class TMDBTVSerieProxy implements TMDBTVSerie {

	private Integer id;

	private String name;

	private TMDBTVSerie serie;

	private TMDBAPI api;

	public TMDBTVSerieProxy(TMDBTVSerie serie) {
		this.id = serie.getId();
		this.name = serie.getName();
		this.serie = serie;
	}

	public TMDBTVSerieProxy(TMDBTVSerieShort corta, TMDBAPI api) {
		this.id = corta.getId();
		this.name = corta.getName();
		this.api = api;
	}

	/**
	 * Loads only while serie is null; if getTVSerie returned null, the next getter would ask
	 * again.
	 */
	private TMDBTVSerie serie() {
		if (serie == null) {
			serie = api.getTVSerie(id);
		}
		return serie;
	}

	@Override
	public Integer getId() {
		// Id and name need no request, since the search result already holds both.
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getOriginalName() {
		return serie().getOriginalName();
	}

	@Override
	public String getOriginalLanguage() {
		return serie().getOriginalLanguage();
	}

	@Override
	public String getFirstAirDate() {
		return serie().getFirstAirDate();
	}

	@Override
	public String getLastAirDate() {
		return serie().getLastAirDate();
	}

	@Override
	public List<TMDBNamedObject> getGenres() {
		return serie().getGenres();
	}

	@Override
	public List<TMDBNetwork> getNetworks() {
		return serie().getNetworks();
	}

	@Override
	public Double getPopularity() {
		return serie().getPopularity();
	}

	@Override
	public String getStatus() {
		return serie().getStatus();
	}

	@Override
	public List<TMDBTVSeasonShort> getSeasons() {
		// The loaded series stamps its id on each entry, so a season proxy built from one can load
		// its episodes.
		return serie().getSeasons();
	}

	@Override
	public Integer getNumberOfSeasons() {
		return serie().getNumberOfSeasons();
	}

	@Override
	public Integer getNumberOfEpisodes() {
		return serie().getNumberOfEpisodes();
	}

	@Override
	public String getPosterPath() {
		return serie().getPosterPath();
	}

	@Override
	public List<TMDBNamedObject> getCreatedBy() {
		return serie().getCreatedBy();
	}

	@Override
	public List<Integer> getEpisodeRuntime() {
		return serie().getEpisodeRuntime();
	}

	@Override
	public List<String> getOriginCountry() {
		return serie().getOriginCountry();
	}

	@Override
	public String getOverview() {
		return serie().getOverview();
	}
}
