/*
 * Holds a film's fields as Jackson fills them from JSON, with snake_case keys such as release_date
 * and production_companies mapped onto the camelCase fields; it has getters only, so its values
 * come from the JSON alone.
 */
package fp.tmdb.pojo;

import java.util.List;

/**
 * A film, as movie/{id} returns it; a search result lacks the runtime, the genres, the companies
 * and the countries.
 */
public class TMDBMovie {

	private Integer id;

	private String title;

	private String originalTitle;

	private String originalLanguage;

	private String releaseDate;

	private Integer runtime;

	/**
	 * Genres, companies and countries each arrive as an id and a name; callers read the name for
	 * the text.
	 */
	private List<TMDBNamedObject> genres;

	private List<TMDBNamedObject> productionCompanies;

	private List<TMDBNamedObject> productionCountries;

	private String posterPath;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getOriginalTitle() {
		return originalTitle;
	}

	public String getOriginalLanguage() {
		return originalLanguage;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public Integer getRuntime() {
		return runtime;
	}

	public List<TMDBNamedObject> getGenres() {
		return genres;
	}

	public List<TMDBNamedObject> getProductionCompanies() {
		return productionCompanies;
	}

	public List<TMDBNamedObject> getProductionCountries() {
		return productionCountries;
	}

	public String getPosterPath() {
		return posterPath;
	}
}
