/*
 * Stand-in for the TMDB web API (v3), which the tests and the example use in its place: an HTTP
 * server on localhost that answers the requests of fp.tmdb.TMDBAPI, computing each answer from a
 * JSON data file of networks, people, films and series.
 */
package fp.tmdb.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fp.utiles.Propiedades;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Started with the data file, and optionally the page size of the searches (TMDB's is 20) and a
 * limit of requests a second, past which it answers 429; it listens on the port of the address
 * that config.properties names.
 */
public class ServidorTMDB {

	private static final ObjectMapper JSON = new ObjectMapper();

	private static final Pattern API_KEY = Pattern.compile("[a-zA-Z0-9]{32}");

	private static final int TAM_PAGINA_TMDB = 20;

	// Search results carry only these fields, as TMDB's do
	private static final List<String> CORTA_PERSONA = List.of("id", "name", "popularity", "profile_path");

	private static final List<String> CORTA_PELICULA = List.of("id", "title", "original_title", "original_language",
			"release_date", "overview", "popularity", "poster_path", "vote_average", "vote_count");

	private static final List<String> CORTA_SERIE = List.of("id", "name", "original_name", "original_language",
			"first_air_date", "overview", "popularity", "poster_path", "origin_country");

	private final JsonNode datos;

	private final int tamPagina;

	private final int peticionesPorSegundo;

	private HttpServer servidor;

	private long segundo;

	private int peticionesEnSegundo;

	public ServidorTMDB(String ficheroDatos, int tamPagina, int peticionesPorSegundo) throws IOException {
		this.datos = JSON.readTree(new File(ficheroDatos));
		this.tamPagina = tamPagina;
		this.peticionesPorSegundo = peticionesPorSegundo;
	}

	public static void main(String[] args) throws IOException {
		ServidorTMDB servidor = new ServidorTMDB(args[0], args.length > 1 ? Integer.parseInt(args[1]) : TAM_PAGINA_TMDB,
				args.length > 2 ? Integer.parseInt(args[2]) : 0);
		System.out.println("TMDB stand-in listening on port " + servidor.arrancar(puertoConfigurado()));
	}

	/**
	 * The port of the address (uri_base) that config.properties names.
	 */
	public static int puertoConfigurado() {
		return URI.create(Propiedades.getProperty("config.properties", "uri_base")).getPort();
	}

	/**
	 * Listens on localhost at the port, or at a free one if it is 0, and returns the port.
	 */
	public int arrancar(int puerto) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/3/", this::atiende);
		servidor.start();
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	private void atiende(HttpExchange intercambio) throws IOException {
		Map<String, String> consulta = parametros(intercambio.getRequestURI().getRawQuery());
		int estado = 200;
		JsonNode respuesta;
		// Only the form of the key is checked, 32 letters or digits, so any such key passes here,
		// whereas TMDB accepts only keys issued to an account.
		if (!API_KEY.matcher(consulta.getOrDefault("api_key", "")).matches()) {
			estado = 401;
			respuesta = error(7, "Invalid API key: You must be granted a valid key.");
		} else if (superaLimite()) {
			estado = 429;
			respuesta = error(25, "Your request count is over the allowed limit of " + peticionesPorSegundo + ".");
		} else {
			respuesta = responde(intercambio.getRequestURI().getPath().substring("/3/".length()), consulta);
			if (respuesta == null) {
				estado = 404;
				respuesta = error(34, "The resource you requested could not be found.");
			}
		}
		byte[] cuerpo = JSON.writeValueAsBytes(respuesta);
		intercambio.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		intercambio.sendResponseHeaders(estado, cuerpo.length);
		intercambio.getResponseBody().write(cuerpo);
		intercambio.close();
	}

	private boolean superaLimite() {
		long ahora = System.currentTimeMillis() / 1000;
		if (ahora != segundo) {
			segundo = ahora;
			peticionesEnSegundo = 0;
		}
		return peticionesPorSegundo > 0 && ++peticionesEnSegundo > peticionesPorSegundo;
	}

	private JsonNode responde(String ruta, Map<String, String> consulta) {
		List<String> ids = Pattern.compile("\\d+").matcher(ruta).results().map(MatchResult::group).toList();
		switch (ruta.replaceAll("\\d+", "#")) {
		case "person/#":
			return buscar(datos, "people", "id", ids.get(0));
		case "person/#/credits":
			return creditosPersona(ids.get(0));
		case "network/#":
			return buscar(datos, "networks", "id", ids.get(0));
		case "movie/#":
			// Parameters such as append_to_response and language are ignored here, unlike TMDB,
			// which appends the requested sub-resources and returns localised text.
			return sin(buscar(datos, "movies", "id", ids.get(0)), "credits");
		case "movie/#/credits":
			return creditos(buscar(datos, "movies", "id", ids.get(0)));
		case "tv/#":
			return serie(buscar(datos, "tv", "id", ids.get(0)));
		case "tv/#/season/#":
			return temporada(ids);
		case "tv/#/season/#/episode/#":
			return sin(episodio(ids), "credits");
		case "tv/#/season/#/episode/#/credits":
			return creditos(episodio(ids));
		case "search/person":
			return pagina(coincidencias("people", "name", consulta), CORTA_PERSONA, consulta);
		case "search/movie":
			return pagina(coincidencias("movies", "title", consulta), CORTA_PELICULA, consulta);
		case "search/tv":
			return pagina(coincidencias("tv", "name", consulta), CORTA_SERIE, consulta);
		case "discover/movie":
			return pagina(descubre(consulta), CORTA_PELICULA, consulta);
		default:
			return null;
		}
	}

	/**
	 * The element of the list of padre whose field has the value; null when there is none, or no
	 * padre.
	 */
	private static JsonNode buscar(JsonNode padre, String lista, String campo, String valor) {
		if (padre != null) {
			for (JsonNode nodo : padre.get(lista)) {
				if (nodo.get(campo).asText().equals(valor)) {
					return nodo;
				}
			}
		}
		return null;
	}

	private static ObjectNode sin(JsonNode nodo, String... campos) {
		return nodo == null ? null : ((ObjectNode) nodo.deepCopy()).remove(List.of(campos));
	}

	private static JsonNode creditos(JsonNode nodo) {
		return nodo == null ? null : sin(nodo.get("credits")).set("id", nodo.get("id"));
	}

	private JsonNode creditosPersona(String id) {
		if (buscar(datos, "people", "id", id) == null) {
			return null;
		}
		ObjectNode res = JSON.createObjectNode();
		for (String tipo : List.of("cast", "crew")) {
			ArrayNode entradas = res.putArray(tipo);
			for (JsonNode pelicula : datos.get("movies")) {
				for (JsonNode credito : pelicula.get("credits").get(tipo)) {
					if (credito.get("id").asText().equals(id)) {
						entradas.add(sin(credito, "id", "name").setAll(sin(pelicula).retain(CORTA_PELICULA)));
					}
				}
			}
		}
		return res.put("id", Integer.parseInt(id));
	}

	private static JsonNode serie(JsonNode serie) {
		if (serie == null) {
			return null;
		}
		ObjectNode res = sin(serie, "seasons");
		ArrayNode temporadas = res.putArray("seasons");
		int episodios = 0;
		for (JsonNode temporada : serie.get("seasons")) {
			temporadas.add(sin(temporada, "episodes").put("episode_count", temporada.get("episodes").size()));
			episodios += temporada.get("episodes").size();
		}
		return res.put("number_of_seasons", temporadas.size()).put("number_of_episodes", episodios);
	}

	private JsonNode temporada(List<String> ids) {
		ObjectNode res = sin(temporadaEnDatos(ids));
		if (res != null) {
			res.get("episodes").forEach(episodio -> ((ObjectNode) episodio).remove("credits"));
		}
		return res;
	}

	private JsonNode episodio(List<String> ids) {
		return buscar(temporadaEnDatos(ids), "episodes", "episode_number", ids.get(2));
	}

	/**
	 * The season of the data file with the series id and season number that ids starts with.
	 */
	private JsonNode temporadaEnDatos(List<String> ids) {
		return buscar(buscar(datos, "tv", "id", ids.get(0)), "seasons", "season_number", ids.get(1));
	}

	private Stream<JsonNode> todos(String lista) {
		return StreamSupport.stream(datos.get(lista).spliterator(), false);
	}

	private List<JsonNode> coincidencias(String lista, String campo, Map<String, String> consulta) {
		String texto = consulta.getOrDefault("query", "").toLowerCase();
		// Matching is a plain case-insensitive substring test that keeps the data file's order,
		// not TMDB's ranked search; a missing query matches every entry here.
		return todos(lista).filter(nodo -> nodo.get(campo).asText().toLowerCase().contains(texto)).toList();
	}

	private List<JsonNode> descubre(Map<String, String> consulta) {
		String anyo = consulta.getOrDefault("primary_release_year", "");
		double notaMinima = Double.parseDouble(consulta.getOrDefault("vote_average.gte", "0"));
		double votosMinimos = Double.parseDouble(consulta.getOrDefault("vote_count.gte", "0"));
		// Only the release year, minimum vote average and minimum vote count are honoured, and
		// matches keep the data file's order, whereas TMDB's discover takes many more filters and
		// sorts by popularity descending unless sort_by says otherwise.
		return todos("movies").filter(pelicula -> pelicula.get("release_date").asText().startsWith(anyo)
				&& pelicula.get("vote_average").asDouble() >= notaMinima
				&& pelicula.get("vote_count").asDouble() >= votosMinimos).toList();
	}

	private JsonNode pagina(List<JsonNode> resultados, List<String> campos, Map<String, String> consulta) {
		int numero = Integer.parseInt(consulta.getOrDefault("page", "1"));
		ObjectNode res = JSON.createObjectNode().put("page", numero);
		ArrayNode lista = res.putArray("results");
		resultados.stream().skip((long) (numero - 1) * tamPagina).limit(tamPagina)
				.forEach(nodo -> lista.add(sin(nodo).retain(campos)));
		return res.put("total_pages", Math.max(1, (resultados.size() + tamPagina - 1) / tamPagina))
				.put("total_results", resultados.size());
	}

	private static Map<String, String> parametros(String consulta) {
		Map<String, String> res = new HashMap<>();
		if (consulta != null) {
			for (String par : consulta.split("&")) {
				String[] nombreValor = par.split("=", 2);
				res.put(URLDecoder.decode(nombreValor[0], StandardCharsets.UTF_8),
						nombreValor.length > 1 ? URLDecoder.decode(nombreValor[1], StandardCharsets.UTF_8) : "");
			}
		}
		return res;
	}

	private static JsonNode error(int codigo, String mensaje) {
		return JSON.createObjectNode().put("success", false).put("status_code", codigo).put("status_message", mensaje);
	}
}
