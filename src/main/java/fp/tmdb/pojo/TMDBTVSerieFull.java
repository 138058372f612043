/*
 * Holds a series' fields as Jackson fills them from JSON with snake_case keys. Before handing out
 * its seasons it stamps each entry with the series id, which the entries lack and which loading a
 * season's episodes needs, so any path to the seasons goes through getSeasons.
 */
package fp.tmdb.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A TV series, as tv/{id} returns it.
 */
public class TMDBTVSerieFull implements TMDBTVSerie {

	private Integer id;

	private String name;

	private String originalName;

	private String originalLanguage;

	private String firstAirDate;

	private String lastAirDate;

	private List<TMDBNamedObject> genres;

	private List<TMDBNetwork> networks;

	private Double popularity;

	private String status;

	private List<TMDBTVSeasonShort> seasons;

	private Integer numberOfSeasons;

	private Integer numberOfEpisodes;

	private String posterPath;

	private List<TMDBNamedObject> createdBy;

	/**
	 * The explicit key is needed because snake_case naming of episodeRuntime would look for
	 * episode_runtime, not episode_run_time.
	 */
	@JsonProperty("episode_run_time")
	private List<Integer> episodeRuntime;

	private List<String> originCountry;

	private String overview;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getOriginalName() {
		return originalName;
	}

	@Override
	public String getOriginalLanguage() {
		return originalLanguage;
	}

	@Override
	public String getFirstAirDate() {
		return firstAirDate;
	}

	@Override
	public String getLastAirDate() {
		return lastAirDate;
	}

	@Override
	public List<TMDBNamedObject> getGenres() {
		return genres;
	}

	@Override
	public List<TMDBNetwork> getNetworks() {
		return networks;
	}

	@Override
	public Double getPopularity() {
		return popularity;
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public List<TMDBTVSeasonShort> getSeasons() {
		// Stamps the id on every call, so the entries carry it whichever caller asks first;
		// seasons must be non-null here, or this throws NullPointerException.
		seasons.forEach(season -> season.setTVSerieId(id));
		return seasons;
	}

	@Override
	public Integer getNumberOfSeasons() {
		return numberOfSeasons;
	}

	@Override
	public Integer getNumberOfEpisodes() {
		return numberOfEpisodes;
	}

	@Override
	public String getPosterPath() {
		return posterPath;
	}

	@Override
	public List<TMDBNamedObject> getCreatedBy() {
		return createdBy;
	}

	@Override
	public List<Integer> getEpisodeRuntime() {
		return episodeRuntime;
	}

	@Override
	public List<String> getOriginCountry() {
		return originCountry;
	}

	@Override
	public String getOverview() {
		return overview;
	}
}
