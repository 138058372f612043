/*
 * Wraps the TMDB web service as typed Java calls that build a resource path from a base URI, pair
 * parameter names with values, and hand both to a shared ClienteRESTful, which returns objects
 * parsed into the given POJO class or TypeReference. The base URI, API key and default language
 * are static and fixed when the class loads. Each instance holds only its REST client, created by
 * a constructor after the key from the properties file passes a format check. Single-page search
 * methods take a page number in 1..1000, and the getAll* methods keep calling them until the
 * reported last page. Call close when finished, which is passed on to the REST client.
 */
package fp.tmdb;

import com.fasterxml.jackson.core.type.TypeReference;

import fp.rest.ClienteRESTful;
import fp.tmdb.pojo.Page;
import fp.tmdb.pojo.TMDBMovie;
import fp.tmdb.pojo.TMDBMovieCredits;
import fp.tmdb.pojo.TMDBNamedObject;
import fp.tmdb.pojo.TMDBNetwork;
import fp.tmdb.pojo.TMDBPerson;
import fp.tmdb.pojo.TMDBPersonCredits;
import fp.tmdb.pojo.TMDBPersonPOJO;
import fp.tmdb.pojo.TMDBTVEpisode;
import fp.tmdb.pojo.TMDBTVEpisodeCredits;
import fp.tmdb.pojo.TMDBTVSeason;
import fp.tmdb.pojo.TMDBTVSeasonFull;
import fp.tmdb.pojo.TMDBTVSerie;
import fp.tmdb.pojo.TMDBTVSerieFull;
import fp.tmdb.pojo.TMDBTVSerieShort;
import fp.utiles.Propiedades;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class TMDBAPI {

	/**
	 * Cache file name used by the constructors that take no cachePath argument.
	 */
	private static final String CACHE_FILENAME = ".tmdb_rest_api.cache";
	
	private static final String FICHERO_PROPIEDADES = "config.properties";
	
	/**
	 * Key name looked up in the properties file by getAPIKey, both when API_KEY is initialised and
	 * again in every constructor.
	 */
	private static final String PROPIEDAD_APIKEY = "apikey";
	
	// Optional: the address of the service, when it is not TMDB's own
	private static final String PROPIEDAD_URI_BASE = "uri_base";
	
	/**
	 * Query parameter names sent to the service; each is paired by position with a value in the
	 * vals arrays built below.
	 */
	private static final String PARAM_CONSULTA = "query"; 
	
	private static final String PARAM_APIKEY = "api_key";
	
	private static final String PARAM_PAGINA = "page";
	
	private static final String PARAM_IDIOMA = "language";
	
	private static final String PARAM_YEAR = "primary_release_year";

	private static final String PARAM_VOTE_AVERAGE_GTE = "vote_average.gte"; 
	
	private static final String PARAM_VOTE_COUNT_GTE = "vote_count.gte"; 
	
	/**
	 * Language code sent with every request, through DEFAULT_VALS or the per-call vals arrays.
	 */
	private static final String DEFAULT_IDIOMA = "es"; 
	
	/**
	 * Falls back to the public TMDB address when the properties file has no uri_base entry,
	 * because requireNonNullElse returns its second argument only when the first is null.
	 */
	private static final String URI_BASE = Objects.requireNonNullElse(
			Propiedades.getProperty(FICHERO_PROPIEDADES, PROPIEDAD_URI_BASE), "https://api.themoviedb.org/3/");
	
	/**
	 * These prefixes end in a slash so an id can be appended directly; for example URI_MOVIE + 550
	 * gives the base followed by "movie/550".
	 */
	private static final String URI_PERSON        = URI_BASE + "person/";
	private static final String URI_NETWORK       = URI_BASE + "network/";
	private static final String URI_MOVIE	      = URI_BASE + "movie/";
	private static final String URI_TVSERIE       = URI_BASE + "tv/";
	/**
	 * Search and discover URIs take no id; the search text or the filters go in the query
	 * parameters instead.
	 */
	private static final String URI_PERSON_SEARCH = URI_BASE + "search/person"; 
	private static final String URI_MOVIE_SEARCH  = URI_BASE + "search/movie";
	private static final String URI_TVSERIE_SEARCH  = URI_BASE + "search/tv";
	private static final String URI_DISCOVER_MOVIE = URI_BASE + "discover/movie";
	
	
	/*
	 * Imágenes
	 */
	private static final String URI_BASE_IMAGENES = "https://image.tmdb.org/t/p/";
	/**
	 * buildImageURL reads index 3 of this array, "w342".
	 */
	private static final String[] POSTER_SIZES = {"w92", "w154", "w185", "w342", "w500", "w780", "original"};
	private static final String[] BACKDROP_SIZES = {"w300", "w780", "w1280", "original"};
	private static final String IMAGE_SIZE = "original";
	
	/**
	 * Read once at class load; the constructors read the key again on their own to validate it.
	 */
	static private final String API_KEY = getAPIKey();

	/**
	 * Upper bound enforced by checkPageNumber on every paged request, including those made inside
	 * the getAll* loops.
	 */
	private static final Integer MAX_NUMPAGINAS = 1000;
	
	// Parámetros comunes a todas las peticiones
	private static final String[] DEFAULT_PARAMS = {PARAM_APIKEY, PARAM_IDIOMA};
	/**
	 * Must stay declared after API_KEY, because static fields are initialised in textual order and
	 * an earlier position would store null here. Values line up pairwise with DEFAULT_PARAMS:
	 * api_key then language.
	 */
	private static final String[] DEFAULT_VALS = {API_KEY, DEFAULT_IDIOMA};
	
	private static String getAPIKey() 
	{
		return Propiedades.getProperty(FICHERO_PROPIEDADES, PROPIEDAD_APIKEY);
	}
	
	/**
	 * Accepts only keys of exactly 32 characters that are all ASCII letters or digits; for
	 * example, a 31-character key or one containing '-' yields false.
	 */
	private static Boolean esApiKeyOK(String apikey) 
	{
		Boolean res;
		
		if((apikey.length() == 32) && (estaEnBase62(apikey))) {
			res = true;
		} else {
			res = false;
		}
		
		return res;
	}

	private static Boolean estaEnBase62(String cadena) 
	{
		final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Boolean res = true;
		
		// Stops at the first character outside the alphabet; an empty string leaves res true.
		for(int i = 0; i < cadena.length(); i++) {
			if(!ALPHABET.contains(cadena.charAt(i) + "")) {
				res = false;
				break;
			}
		}
		
		return res;
	}

	/**
	 * Index 2 of the stack trace is normally the frame that called check, so the message is
	 * prefixed with that caller's class and method name (for a constructor the method name is
	 * "<init>").
	 */
	private static void check(String msg, Boolean property)
	{
		if(!property)
			throw new IllegalArgumentException(Thread.currentThread().getStackTrace()[2].getClassName() 
				+ "." + Thread.currentThread().getStackTrace()[2].getMethodName() + ": " + msg);
	}
	
	
	/**
	 * Returns null for a null path; otherwise concatenates the image base, "w342" and the path, so
	 * "/abc.jpg" becomes the image base + "w342/abc.jpg".
	 */
	public static String buildImageURL(String filePath) 
	{
		String res = null;
		
		if(filePath != null) {
			res = URI_BASE_IMAGENES + POSTER_SIZES[3] +filePath;
		}
		
		return res;
		
	}
	
	
	/**
	 * The only per-instance state; every query method depends on it being set by one of the
	 * constructors.
	 */
	private ClienteRESTful rest = null;
	
	// API key por defecto sin parar, autoretry, y por defecto en el fichero
	public TMDBAPI()
	{
		// Throws IllegalArgumentException before the client is created when the key fails
		// esApiKeyOK, so a bad key never leads to a network client being built.
		check("La api key no se ha proporcionado correctamente", esApiKeyOK(getAPIKey()));
		
		rest = new ClienteRESTful(true, 0L, CACHE_FILENAME);
	}
	
	public TMDBAPI(Boolean autoRetry, long msWait)
	{
		check("La api key no se ha proporcionado correctamente", esApiKeyOK(getAPIKey()));
		
		rest = new ClienteRESTful(autoRetry, msWait, CACHE_FILENAME);
	}

	public TMDBAPI(String cachePath) 
	{
		check("La api key no se ha proporcionado correctamente", esApiKeyOK(getAPIKey()));
		
		rest = new ClienteRESTful(true, 0L, cachePath);
	}

	public TMDBAPI(Boolean autoRetry, long msWait, String cachePath) 
	{
		check("La api key no se ha proporcionado correctamente", esApiKeyOK(getAPIKey()));
		
		rest = new ClienteRESTful(autoRetry, msWait, cachePath);
	}
	
	/*
	 * URIs sin parámetros de consulta
	 */

	/**
	 * Obtiene la información de una persona del sistema TMDB
	 * @param idPersona
	 * @return
	 */
	public TMDBPerson getPerson(Integer idPersona)
	{
		// The response is parsed as TMDBPersonPOJO and returned through the TMDBPerson type.
		return (TMDBPerson) rest.get(URI_PERSON + idPersona, DEFAULT_PARAMS, DEFAULT_VALS, TMDBPersonPOJO.class);
	}
	
	/**
	 * Obtiene la información de una cadena del sistema TMDB 
	 * @param idCadena
	 * @return
	 */
	public TMDBNetwork getNetwork(Integer idCadena)
	{
		return (TMDBNetwork) rest.get(URI_NETWORK + idCadena, DEFAULT_PARAMS, DEFAULT_VALS, TMDBNetwork.class);
	}
	
	/**
	 * Obtiene la información de una película del sistema TMDB
	 * @param idMovie
	 * @return
	 */
	public TMDBMovie getMovie(Integer idMovie)
	{
		return (TMDBMovie) rest.get(URI_MOVIE + idMovie, DEFAULT_PARAMS, DEFAULT_VALS, TMDBMovie.class);
	}
	
	/**
	 * Obtiene los créditos de una película (reparto y equipo)
	 * 
	 * @param idMovie
	 * @return
	 */
	public TMDBMovieCredits getMovieCredits(Integer idMovie) 
	{
		return (TMDBMovieCredits) rest.get(URI_MOVIE + idMovie + "/credits", DEFAULT_PARAMS, DEFAULT_VALS, TMDBMovieCredits.class);
	}

	/*
	 * Búsquedas con varios parámetros que devuelven Pages de objetos 
	 */

	public Page<TMDBNamedObject> getPersonsByName(String name)
	{
		// Starts at page 1; the service pages are 1-based.
		return getPersonsByName(name, 1);
	}
	
	public Page<TMDBNamedObject> getPersonsByName(String name, Integer pageNumber) 
	{
		String[] params = {PARAM_APIKEY, PARAM_IDIOMA, PARAM_CONSULTA, PARAM_PAGINA};
		// Values are positional: name goes to query and pageNumber to page, matching the params
		// array above.
		String[] vals   = {API_KEY,    DEFAULT_IDIOMA, name, pageNumber.toString()};
		
		// Runs after vals is built, so a null pageNumber fails in toString before this range check
		// is reached.
		checkPageNumber("ClienteTMDB.getPersonByName::", pageNumber);
		
		// An anonymous TypeReference subclass keeps the generic type Page<TMDBNamedObject>
		// available at runtime so the page's results can be parsed as TMDBNamedObject.
		return (Page<TMDBNamedObject>) rest.get(URI_PERSON_SEARCH, params, vals, 
				new TypeReference<Page<TMDBNamedObject>>() {});
	}

	public List<TMDBNamedObject> getAllPersonsByName(String name)
	{
		List<TMDBNamedObject> res = new LinkedList<TMDBNamedObject>();
		
		Page<TMDBNamedObject> pagina = getPersonsByName(name);
		
		res.addAll(pagina.getResults());
		
		// Loops on the page numbers the service reports; with totalPages 3 it fetches pages 2 and
		// 3 after the first. If totalPages is above 1000, the request for page 1001 is stopped by
		// checkPageNumber with IllegalArgumentException.
		while(pagina.getCurrentPage() < pagina.getTotalPages()) {
	
			Integer nextPageNumber = pagina.getCurrentPage() + 1;

			pagina = getPersonsByName(name, nextPageNumber);
			
			res.addAll(pagina.getResults());
		}
		 
		return res;
	}
	
	public TMDBPersonCredits getPersonCredits(Integer idPerson)
	{
		return (TMDBPersonCredits) rest.get(URI_PERSON + idPerson + "/credits", DEFAULT_PARAMS, DEFAULT_VALS, TMDBPersonCredits.class);
	}
	
	public Page<TMDBMovie> getMoviesByTitle(String title) 
	{
		return getMoviesByTitle(title, 1);
	}
	
	public Page<TMDBMovie> getMoviesByTitle(String title, Integer pageNumber)
	{
		checkPageNumber("TMDBAPI.getMovieByTitle::", pageNumber);
		
		String[] params = {PARAM_APIKEY, PARAM_IDIOMA, PARAM_CONSULTA, PARAM_PAGINA};
		String[] vals   = {API_KEY, DEFAULT_IDIOMA, title, pageNumber.toString()};
		
		return (Page<TMDBMovie>) rest.get(URI_MOVIE_SEARCH, params, vals, new TypeReference<Page<TMDBMovie>>() {}); 
	}

	private void checkPageNumber(String msgHeader, Integer pageNumber) 
	{
		// Valid range is 1..1000 inclusive; 0 or 1001 fall through to the exception.
		if(pageNumber >= 1 && pageNumber <= MAX_NUMPAGINAS) {
			return;
		}
		
		throw new IllegalArgumentException(msgHeader + "El número de página supera los límites del servicio (1," 
				+ MAX_NUMPAGINAS + ")");
	}
	
	public List<TMDBMovie> getAllMoviesByTitle(String title)
	{
		List<TMDBMovie> res = new LinkedList<TMDBMovie>();
		
		Page<TMDBMovie> pagina = getMoviesByTitle(title);
		
		res.addAll(pagina.getResults());
		
		while(pagina.getCurrentPage() < pagina.getTotalPages()) {
	
			Integer nextPageNumber = pagina.getCurrentPage() + 1;

			pagina = getMoviesByTitle(title, nextPageNumber);
			
			res.addAll(pagina.getResults());
		}
		 
		return res;
	}
	
	/**
	 * Descarga la primera página de películas del año con nota media de al menos 7.5
	 * y al menos 10 votos
	 * @param year
	 * @return
	 */
	public Page<TMDBMovie> getTopMoviesByYear(Integer year)
	{
		return getTopMoviesByYear(year, 1);
	}
	
	/**
	 * Descarga una página de películas del año con nota media de al menos 7.5
	 * y al menos 10 votos
	 * @param year
	 * @param pageNumber
	 * @return
	 */
	public Page<TMDBMovie> getTopMoviesByYear(Integer year, Integer pageNumber)
	{
		checkPageNumber("TMDBAPI.getTopMoviesByYear::", pageNumber);

		// Fixed discover filters: a vote average of at least 7.5 and at least 10 votes, both sent
		// as strings ("7.5", "10").
		Double topVote = 7.5;
		Integer voteNumber = 10; 
		
		// Six names paired by position with the six values on the next line; adding a filter means
		// adding to both arrays at the same index.
		String[] params = {PARAM_APIKEY, PARAM_IDIOMA, 		PARAM_YEAR,   PARAM_VOTE_AVERAGE_GTE, PARAM_VOTE_COUNT_GTE, PARAM_PAGINA};
		String[] vals   = {API_KEY,    DEFAULT_IDIOMA, year.toString(),  topVote.toString(),  voteNumber.toString(), pageNumber.toString()};
	
		return (Page<TMDBMovie>) rest.get(URI_DISCOVER_MOVIE, params, vals, 
				new TypeReference<Page<TMDBMovie>>() {}); 
	}
	
	/**
	 * Devuelve las películas de todas las páginas de getTopMoviesByYear
	 * 
	 * @param year
	 * @return
	 */
	public List<TMDBMovie> getAllTopMoviesByYear(Integer year) 
	{
	
		List<TMDBMovie> res = new LinkedList<TMDBMovie>();
		
		Page<TMDBMovie> pagina = getTopMoviesByYear(year);
		
		res.addAll(pagina.getResults());
		
		// Same paging loop as getAllPersonsByName, re-sending the same year and filters for each
		// following page.
		while(pagina.getCurrentPage() < pagina.getTotalPages()) {
	
			Integer nextPageNumber = pagina.getCurrentPage() + 1;

			pagina = getTopMoviesByYear(year, nextPageNumber);
			
			res.addAll(pagina.getResults());
		}
		 
		return res;
	}

	
	public TMDBTVSerie getTVSerie(Integer idTVSerie)
	{
		// Parsed as TMDBTVSerieFull and returned through the TMDBTVSerie type.
		return (TMDBTVSerie) rest.get(URI_TVSERIE + idTVSerie, DEFAULT_PARAMS, DEFAULT_VALS, TMDBTVSerieFull.class);
	}

	/**
	 * Permite descargar los datos de una temporada de una serie, un objeto TMDBTVSeasonFull
	 * 
	 * @param idTVSerie
	 * @param seasonNumber
	 * @return
	 */
	public TMDBTVSeason getTVSeason(Integer idTVSerie, Integer seasonNumber)
	{
		// Path is tv/{id}/season/{n}; for id 1399 and season 1 it becomes URI_TVSERIE +
		// "1399/season/1", parsed as TMDBTVSeasonFull.
		return (TMDBTVSeason) rest.get(URI_TVSERIE + idTVSerie + "/season/" + seasonNumber, DEFAULT_PARAMS, DEFAULT_VALS, 
				TMDBTVSeasonFull.class);
	}
	
	/**
	 * Permite descargar los datos de un capítulo
	 * 
	 * @param idTVSerie
	 * @param seasonNumber
	 * @param episodeNumber
	 * @return
	 */
	public TMDBTVEpisode getTVEpisode(Integer idTVSerie, Integer seasonNumber, Integer episodeNumber)
	{
		// Both season and episode numbers are appended as path segments, so a null argument would
		// appear as the text "null" in the URI.
		String uri = URI_TVSERIE + idTVSerie + "/season/" + seasonNumber + "/episode/" + episodeNumber;
		
		return (TMDBTVEpisode) rest.get(uri, DEFAULT_PARAMS, DEFAULT_VALS, TMDBTVEpisode.class);
	}
	

	/**
	 * Permite descargar los datos de los créditos de un capítulo
	 * 
	 * @param idTVSerie
	 * @param seasonNumber
	 * @param episodeNumber
	 * @return
	 */
	public TMDBTVEpisodeCredits getTVEpisodeCredits(Integer idTVSerie, Integer seasonNumber, Integer episodeNumber)
	{
		String uri = URI_TVSERIE + idTVSerie + "/season/" + seasonNumber + "/episode/" + episodeNumber + "/credits";

		return (TMDBTVEpisodeCredits) rest.get(uri, DEFAULT_PARAMS, DEFAULT_VALS, TMDBTVEpisodeCredits.class);
	}

	public Page<TMDBTVSerieShort> getTVSeriesByTitle(String title) 
	{
	 	return getTVSeriesByTitle(title, 1);
	}
	
	public Page<TMDBTVSerieShort> getTVSeriesByTitle(String title, Integer pageNumber) 
	{
		// Checked before the vals array is built, unlike getPersonsByName.
		checkPageNumber("TMDBAPI.getTVSerieByTitle::", pageNumber);

		String[] params = {PARAM_APIKEY, PARAM_IDIOMA, PARAM_CONSULTA, PARAM_PAGINA};
		String[] vals   = {API_KEY, DEFAULT_IDIOMA, title, pageNumber.toString()};
		
		return (Page<TMDBTVSerieShort>) rest.get(URI_TVSERIE_SEARCH, params, vals, new TypeReference<Page<TMDBTVSerieShort>>() {}); 
	}

	public List<TMDBTVSerieShort> getAllTVSeriesByTitle(String title) 
	{
		List<TMDBTVSerieShort> res = new LinkedList<TMDBTVSerieShort>();
		
		Page<TMDBTVSerieShort> pagina = getTVSeriesByTitle(title);
		
		res.addAll(pagina.getResults());
		
		// Accumulates the results of every page, in page order, into a single LinkedList.
		while(pagina.getCurrentPage() < pagina.getTotalPages()) {
	
			Integer nextPageNumber = pagina.getCurrentPage() + 1;

			pagina = getTVSeriesByTitle(title, nextPageNumber);
			
			res.addAll(pagina.getResults());
		}
		 
		return res;
	}

	public void close()
	{
		// The client is created in every constructor, so close can be called on any instance; it
		// is passed on to ClienteRESTful.
		rest.close();
	}

}
