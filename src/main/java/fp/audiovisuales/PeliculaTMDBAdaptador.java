/*
 * Adapts a TMDB film to Pelicula. Every constructor asks the API for the film's credits, and the
 * constructors taking a person's cast or crew entry also fetch the film by that entry's id, so
 * each adapter costs one or two service calls. Runtime, genres, companies and countries may be
 * missing from a partial film; their getters then replace the stored film with a full fetch. Staff
 * lists come from the stored credits, each person wrapped in a proxy. Setters throw, and identity,
 * hashing and ordering use the film id.
 */
package fp.audiovisuales;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBCrew;
import fp.tmdb.pojo.TMDBMovie;
import fp.tmdb.pojo.TMDBMovieCredits;
import fp.tmdb.pojo.TMDBNamedObject;
import fp.tmdb.pojo.TMDBPersonCast;
import fp.tmdb.pojo.TMDBPersonCrew;
import fp.tmdb.proxies.TMDBPersonProxy;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PeliculaTMDBAdaptador implements Pelicula {

	private TMDBMovie adapteeMovie;

	private TMDBMovieCredits adapteeCredits;

	private List<MiembroStaff> actores;

	private List<MiembroStaff> directores;

	private List<MiembroStaff> guionistas;

	private TMDBAPI api;

	/**
	 * Keeps the given film as it is, possibly partial as search and yearly-top results are, and
	 * fetches only the credits.
	 */
	public PeliculaTMDBAdaptador(TMDBMovie movie, TMDBAPI api) {
		this.adapteeMovie = movie;
		this.adapteeCredits = api.getMovieCredits(movie.getId());
		this.api = api;
	}

	/**
	 * The cast entry's id is used as the film id for both requests, so the stored film always
	 * comes from getMovie.
	 */
	public PeliculaTMDBAdaptador(TMDBPersonCast personCast, TMDBAPI api) {
		this.adapteeMovie = api.getMovie(personCast.getId());
		this.adapteeCredits = api.getMovieCredits(personCast.getId());
		this.api = api;
	}

	/**
	 * Same as the cast constructor, for crew entries such as those ClienteTMDB has filtered by
	 * job.
	 */
	public PeliculaTMDBAdaptador(TMDBPersonCrew personCrew, TMDBAPI api) {
		this.adapteeMovie = api.getMovie(personCrew.getId());
		this.adapteeCredits = api.getMovieCredits(personCrew.getId());
		this.api = api;
	}

	@Override
	public Integer getId() {
		return adapteeMovie.getId();
	}

	@Override
	public String getTitulo() {
		return adapteeMovie.getTitle();
	}

	@Override
	public String getTituloOriginal() {
		return adapteeMovie.getOriginalTitle();
	}

	@Override
	public String getIdiomaOriginal() {
		return adapteeMovie.getOriginalLanguage();
	}

	/**
	 * Turns yyyy-MM-dd text into a LocalDate and an empty string into null; the release-date text
	 * must be non-null, since isEmpty is called on it directly.
	 */
	private LocalDate obtenerFecha(String dateStr) {
		LocalDate res = null;
		if (!dateStr.isEmpty()) {
			res = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		}
		return res;
	}

	@Override
	public LocalDate getFechaEstreno() {
		return obtenerFecha(adapteeMovie.getReleaseDate());
	}

	@Override
	public Duration getDuracion() {
		// Search results lack the runtime, so the full movie is fetched, as for the genres; a
		// movie still without one gives null.
		if (adapteeMovie.getRuntime() == null) {
			adapteeMovie = api.getMovie(adapteeMovie.getId());
		}
		return adapteeMovie.getRuntime() == null ? null : Duration.ofMinutes(adapteeMovie.getRuntime().intValue());
	}

	@Override
	public List<String> getGeneros() {
		// Replacing the stored film is permanent, so after one refetch the other lazily filled
		// getters find their data and make no further call.
		if (adapteeMovie.getGenres() == null) {
			adapteeMovie = api.getMovie(adapteeMovie.getId());
		}
		return adapteeMovie.getGenres().stream().map(TMDBNamedObject::getName).collect(Collectors.toList());
	}

	@Override
	public List<String> getProductoras() {
		if (adapteeMovie.getProductionCompanies() == null) {
			adapteeMovie = api.getMovie(adapteeMovie.getId());
		}
		return adapteeMovie.getProductionCompanies().stream().map(TMDBNamedObject::getName)
				.collect(Collectors.toList());
	}

	@Override
	public List<String> getPaises() {
		if (adapteeMovie.getProductionCountries() == null) {
			adapteeMovie = api.getMovie(adapteeMovie.getId());
		}
		return adapteeMovie.getProductionCountries().stream().map(TMDBNamedObject::getName)
				.collect(Collectors.toList());
	}

	@Override
	public List<MiembroStaff> getActores() {
		adaptaActores();
		return new ArrayList<>(this.actores);
	}

	/**
	 * Rebuilt from the credits on every getActores call; the getter then hands out a copy, so the
	 * field is never exposed.
	 */
	private void adaptaActores() {
		this.actores = this.adapteeCredits.getCast().stream()
				.map(cast -> new TMDBPersonProxy(cast.getId(), cast.getName(), api))
				.map(tmdbPerson -> new MiembroStaffTMDBAdaptador(tmdbPerson)).collect(Collectors.toList());
	}

	@Override
	public List<MiembroStaff> getDirectores() {
		adaptaDirectores();
		return new ArrayList<>(this.directores);
	}

	private void adaptaDirectores() {
		// Starting from a new list on each call keeps repeated getDirectores calls from piling up
		// duplicates; only crew entries whose job is exactly "Director" are kept.
		this.directores = new ArrayList<>();
		for (TMDBCrew c : this.adapteeCredits.getCrew()) {
			if (c.getJob().equals("Director")) {
				this.directores.add(new MiembroStaffTMDBAdaptador(new TMDBPersonProxy(c.getId(), c.getName(), api)));
			}
		}
	}

	@Override
	public List<MiembroStaff> getGuionistas() {
		adaptaGuionistas();
		return new ArrayList<>(this.guionistas);
	}

	private void adaptaGuionistas() {
		// Unlike actors and directors, writers are built on the first call and reused after it; a
		// job of "Screenplay", "Author" or "Writer" qualifies, so a person credited for two of
		// these appears twice.
		if (this.guionistas == null) {
			this.guionistas = new ArrayList<>();
			for (TMDBCrew c : this.adapteeCredits.getCrew()) {
				if (c.getJob().equals("Screenplay") || c.getJob().equals("Author") || c.getJob().equals("Writer")) {
					this.guionistas.add(new MiembroStaffTMDBAdaptador(new TMDBPersonProxy(c.getId(), c.getName(), api)));
				}
			}
		}
	}

	@Override
	public int compareTo(Pelicula p) {
		return this.getId().compareTo(p.getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	/**
	 * Returns early on the same reference, then matches any Pelicula by id, in step with hashCode
	 * and compareTo.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean res = (obj == this);
		if (!res && obj instanceof Pelicula) {
			Pelicula p = (Pelicula) obj;
			res = this.getId().equals(p.getId());
		}
		return res;
	}

	@Override
	public String toString() {
		String res = this.getId() + " - " + this.getTitulo() + " ";
		if (this.getFechaEstreno() != null) {
			res += "(" + this.getFechaEstreno().getYear() + ") ";
		}
		return res;
	}

	/**
	 * Classifies by minutes: under 30 is CORTOMETRAJE, 30 to 60 inclusive MEDIOMETRAJE, above that
	 * LARGOMETRAJE; 45 gives MEDIOMETRAJE, 61 LARGOMETRAJE, and an unknown runtime null. Calling
	 * getDuracion here may trigger a film fetch.
	 */
	@Override
	public TipoMetraje getTipoMetraje() {
		TipoMetraje res = null;
		if (this.getDuracion() != null) {
			res = TipoMetraje.LARGOMETRAJE;
			Integer minutos = (int) this.getDuracion().toMinutes();
			if (minutos < 30) {
				res = TipoMetraje.CORTOMETRAJE;
			} else if (minutos <= 60) {
				res = TipoMetraje.MEDIOMETRAJE;
			}
		}
		return res;
	}

	/**
	 * Each setter throws, as the adapter is a read view of service data.
	 */
	@Override
	public void setTituloOriginal(String titulo) {
		throw new UnsupportedOperationException("No se puede cambiar el título de TMDB");
	}

	@Override
	public void setIdiomaOriginal(String idioma) {
		throw new UnsupportedOperationException("No se puede cambiar el idioma original de TMDB");
	}

	@Override
	public void setFechaEstreno(LocalDate fecha) {
		throw new UnsupportedOperationException("No se puede cambiar la fecha de estreno de TMDB");
	}

	@Override
	public void setDuracion(Duration duracion) {
		throw new UnsupportedOperationException("No se puede cambiar la duración de TMDB");

	}

	@Override
	public void setGeneros(List<String> generos) {
		throw new UnsupportedOperationException("No se puede cambiar los géneros de TMDB");

	}

	@Override
	public void setProductoras(List<String> productoras) {
		throw new UnsupportedOperationException("No se pueden cambiar las productoras de TMDB");

	}

	@Override
	public void setPaises(List<String> paises) {
		throw new UnsupportedOperationException("No se puede cambiar las productoras de TMDB");

	}

	@Override
	public void setDirectores(List<MiembroStaff> director) {
		throw new UnsupportedOperationException("No se puede cambiar los directores de TMDB");
	}

	@Override
	public void setActores(List<MiembroStaff> actores) {
		throw new UnsupportedOperationException("No se puede cambiar los actores de TMDB");

	}

	@Override
	public void setGuionistas(List<MiembroStaff> guionistas) {
		throw new UnsupportedOperationException("No se puede cambiar los guionistas de TMDB");
	}

	/**
	 * Compares names exactly and case-sensitively against each director and stops at the first
	 * match; a film without directors gives false.
	 */
	@Override
	public Boolean esDirector(String director) {
		Boolean res = false;
		for (MiembroStaff persona : getDirectores()) {
			res = persona.getNombre().equals(director);
			if (res) {
				break;
			}
		}
		return res;
	}

	/**
	 * The stored poster path becomes a full image address through TMDBAPI.buildImageURL.
	 */
	@Override
	public String getURLPoster() {
		return TMDBAPI.buildImageURL(adapteeMovie.getPosterPath());
	}

	@Override
	public void setURLPoster(String poster) {
		throw new UnsupportedOperationException("No se puede cambiar la url del poster de la peli");
	}

	@Override
	public Boolean esActor(String nombreActor) {
		// A null name is rejected up front so the comparison below never runs on it; matching then
		// works as in esDirector, exact and case-sensitive.
		if (nombreActor == null) {
			throw new IllegalArgumentException("nombre actor nulo");
		}
		Boolean res = false;
		for (MiembroStaff staff : getActores()) {
			res = nombreActor.equals(staff.getNombre());
			if (res) {
				break;
			}
		}
		return res;
	}


}
