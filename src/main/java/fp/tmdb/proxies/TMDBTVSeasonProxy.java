package fp.tmdb.proxies;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBTVEpisode;
import fp.tmdb.pojo.TMDBTVSeason;
import fp.tmdb.pojo.TMDBTVSeasonShort;

import java.util.List;

/**
 * A season made from the short entry of its series, or from a loaded season; the episodes of the
 * short entry are loaded through the api once, on the first call that needs them.
 */
public class TMDBTVSeasonProxy implements TMDBTVSeason {

	private TMDBTVSeasonShort corta;

	private TMDBTVSeason temporada;

	private TMDBAPI api;

	/**
	 * Here corta is null, so every getter reads temporada and no api is needed.
	 */
	public TMDBTVSeasonProxy(TMDBTVSeason temporada) {
		this.temporada = temporada;
	}

	public TMDBTVSeasonProxy(TMDBTVSeasonShort corta, TMDBAPI api) {
		this.corta = corta;
		this.api = api;
	}

	@Override
	public Integer getId() {
		// A short entry answers this itself, so only getEpisodes costs a request.
		return corta != null ? corta.getId() : temporada.getId();
	}

	@Override
	public String getAirDate() {
		return corta != null ? corta.getAirDate() : temporada.getAirDate();
	}

	@Override
	public Integer getSeasonNumber() {
		return corta != null ? corta.getSeasonNumber() : temporada.getSeasonNumber();
	}

	@Override
	public Integer getEpisodeCount() {
		return corta != null ? corta.getEpisodeCount() : temporada.getEpisodeCount();
	}

	@Override
	public String getPosterPath() {
		return corta != null ? corta.getPosterPath() : temporada.getPosterPath();
	}

	@Override
	public List<TMDBTVEpisode> getEpisodes() {
		// Loading sets temporada but keeps corta, so the other getters still answer from the short
		// entry. The series id must already be stamped on corta by TMDBTVSerieFull.getSeasons.
		if (temporada == null) {
			temporada = api.getTVSeason(corta.getTVSerieId(), corta.getSeasonNumber());
		}
		return temporada.getEpisodes();
	}
}
