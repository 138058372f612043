package fp.audiovisuales;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBMovie;
import fp.tmdb.pojo.TMDBNamedObject;
import fp.tmdb.pojo.TMDBPerson;
import fp.tmdb.pojo.TMDBPersonCast;
import fp.tmdb.pojo.TMDBPersonCredits;
import fp.tmdb.pojo.TMDBPersonCrew;
import fp.tmdb.pojo.TMDBTVSerieShort;
import fp.tmdb.proxies.TMDBPersonProxy;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Entry point that turns TMDB API results into the domain types of this package.
 */
public class ClienteTMDB {

	private TMDBAPI api;

	/**
	 * Opens its own API client; call close when finished with it.
	 */
	public ClienteTMDB() {
		api = new TMDBAPI();
	}

	public ClienteTMDB(TMDBAPI api) {
		this.api = api;
	}

	public CadenaTV getCadenaTV(Integer idCadena) {
		return new CadenaTVTMDBAdaptador(api.getNetwork(idCadena));
	}

	// método para obtener los datos de una persona a partir de su id

	public MiembroStaff getPersona(Integer idPersona) {
		// The person is fetched once here, and the proxy wraps that result.
		TMDBPerson personaOriginal = api.getPerson(idPersona);
		return new MiembroStaffTMDBAdaptador(new TMDBPersonProxy(personaOriginal));
	}

	// método para obtener las personas que tienen el nombre indicado
	// el nombre es la clave de búsqueda

	public List<MiembroStaff> getPersonas(String nombre) {
		List<TMDBNamedObject> personas = api.getAllPersonsByName(nombre);
		// Search results only carry an id and a name; the proxy gets the remaining data through
		// api when it is first needed.
		return personas.stream().map(namedObject -> new MiembroStaffTMDBAdaptador(namedObject, api))
				.collect(Collectors.toList());
	}

	// método para obtener las películas en las que ha actuado la persona indicada

	public List<Pelicula> getPeliculasComoActor(Integer idPersona) {
		TMDBPersonCredits creditos = api.getPersonCredits(idPersona);
		// Each adaptor fetches the movie and its credits again, so one actor's list costs two API
		// calls per film.
		return creditos.getCast().stream().map(personCast -> new PeliculaTMDBAdaptador(personCast, api))
				.collect(Collectors.toList());
	}

	// método para obtener las películas en las que ha dirigido la persona indicada

	public List<Pelicula> getPeliculasComoDirector(int idPersona) {
		TMDBPersonCredits creditos = api.getPersonCredits(idPersona);
		// Only an exact, case-sensitive "Director" job counts; a null job is skipped.
		Predicate<TMDBPersonCrew> esDirectorPred = crew -> crew.getJob() != null && crew.getJob().equals("Director");
		return creditos.getCrew().stream().filter(esDirectorPred)
				.map(personCrew -> new PeliculaTMDBAdaptador(personCrew, api)).collect(Collectors.toList());
	}

	// método para obtener las películas en las que ha escrito el guión la persona
	// indicada

	public List<Pelicula> getPeliculasComoGuionista(int idPersona) {
		TMDBPersonCredits creditos = api.getPersonCredits(idPersona);
		// The constant comes first, so crew entries with a null job are rejected without throwing.
		Predicate<TMDBPersonCrew> esGuionistaPred = crew -> "Screenplay".equals(crew.getJob())
				|| "Writer".equals(crew.getJob()) || "Author".equals(crew.getJob());
		return creditos.getCrew().stream().filter(esGuionistaPred)
				.map(personCrew -> new PeliculaTMDBAdaptador(personCrew, api)).collect(Collectors.toList());
	}

	// método para obtener los datos de una película a partir de su id

	public Pelicula getPelicula(Integer idPelicula) {
		return new PeliculaTMDBAdaptador(api.getMovie(idPelicula), api);
	}

	// método para obtener las películas que tienen el nombre indicado
	// el titulo es la clave de búsqueda

	public List<Pelicula> getPeliculas(String titulo) {
		List<TMDBMovie> movies = api.getAllMoviesByTitle(titulo);
		return movies.stream().map(movie -> new PeliculaTMDBAdaptador(movie, api)).collect(Collectors.toList());
	}

	// método para obtener las películas con mejor valoración media de un año dado

	public List<Pelicula> getPeliculasTopDeAnyo(Integer anyo) {
		List<TMDBMovie> movies = api.getAllTopMoviesByYear(anyo);
		return movies.stream().map(movie -> new PeliculaTMDBAdaptador(movie, api)).collect(Collectors.toList());
	}

	// método para obtener el episodio indicado

	public Episodio getEpisodio(Integer idSerie, Integer numTemporada, Integer numEpisodio) {
		// The constructor takes the series and season numbers because it needs them to fetch the
		// episode credits.
		return new EpisodioTMDBAdaptador(idSerie, numTemporada, api.getTVEpisode(idSerie, numTemporada, numEpisodio),
				api);
	}

	// método para obtener la temporada indicada

	public Temporada getTemporada(Integer idSerie, Integer numTemporada) {
		return new TemporadaTMDBAdaptador(idSerie, api.getTVSeason(idSerie, numTemporada), api);
	}

	// método para obtener los datos de una serie a partir de su id

	public SerieTV getSerieTV(Integer idSerie) {
		return new SerieTVTMDBAdaptador(api.getTVSerie(idSerie), api);
	}

	// método para obtener las series cuyo título contiene el nombre indicado
	// el título es la clave de búsqueda

	public List<SerieTV> getSeriesTV(String titulo) {
		List<TMDBTVSerieShort> series = api.getAllTVSeriesByTitle(titulo);
		return series.stream().map(serie -> new SerieTVTMDBAdaptador(serie, api)).collect(Collectors.toList());
	}

	/**
	 * After this call the api is no longer usable by the adaptors built from it.
	 */
	public void close() {
		// cierra la conexión con el servicio TMDB
		api.close();
	}

}
