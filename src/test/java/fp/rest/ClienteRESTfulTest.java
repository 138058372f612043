/*
 * Tests ClienteRESTful alone against a ServidorTMDB started per test on a free port, with 20
 * results a page and, where a test asks, a limit of requests a second. Each client gets its own
 * cache file in a temporary folder, and the api key comes from config.properties.
 */
package fp.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fp.tmdb.pojo.Page;
import fp.tmdb.pojo.TMDBNetwork;
import fp.tmdb.stub.ServidorTMDB;
import fp.utiles.Propiedades;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cache, the retry on 429 and the errors of the REST client, against the TMDB stand-in on a
 * free port.
 */
class ClienteRESTfulTest {

	private static final String[] PARAMS = { "api_key", "page" };

	private static final String API_KEY = Propiedades.getProperty("config.properties", "apikey");

	@TempDir
	Path carpeta;

	private ServidorTMDB servidor;

	/**
	 * Starts the stand-in with that limit of requests a second (0: none) and returns its address.
	 */
	private String arranca(int peticionesPorSegundo) throws IOException {
		servidor = new ServidorTMDB("stubs/tmdb-datos.json", 20, peticionesPorSegundo);
		// Port 0 asks for any free port; arrancar returns the one taken, which forms the base URL.
		return "http://localhost:" + servidor.arrancar(0) + "/3/";
	}

	@AfterEach
	void para() {
		servidor.parar();
	}

	private static TMDBNetwork cadena(ClienteRESTful rest, String uri, String id) {
		return (TMDBNetwork) rest.get(uri + "network/" + id, PARAMS, new String[] { API_KEY, "1" }, TMDBNetwork.class);
	}

	@Test
	void laCacheGuardadaRespondeSinElServicio() throws IOException {
		String uri = arranca(0);
		String cache = carpeta.resolve("cache").toString();
		ClienteRESTful rest = new ClienteRESTful(true, 0L, cache);
		cadena(rest, uri, "49");
		// close writes the cache file; the server then stops, so the second client can answer only
		// from that file.
		rest.close();
		servidor.parar();

		ClienteRESTful otro = new ClienteRESTful(true, 0L, cache);
		assertEquals("Canal Uno", cadena(otro, uri, "49").getName());
		// Network 50 was never cached and the server is down, so the request fails as
		// UncheckedIOException.
		assertThrows(UncheckedIOException.class, () -> cadena(otro, uri, "50"));
	}

	@Test
	void reintentaTras429SoloConAutoRetry() throws IOException {
		String uri = arranca(1);
		// One request a second, retried every 100 ms: all three pages still arrive, each with its
		// own number.
		ClienteRESTful conReintento = new ClienteRESTful(true, 100L, carpeta.resolve("a").toString());
		for (int pagina = 1; pagina <= 3; pagina++) {
			Page<?> resultado = (Page<?>) conReintento.get(uri + "search/movie", PARAMS,
					new String[] { API_KEY, "" + pagina }, Page.class);
			assertEquals(pagina, resultado.getCurrentPage());
		}

		ClienteRESTful sinReintento = new ClienteRESTful(false, 0L, carpeta.resolve("b").toString());
		// Without retry, quick requests soon exceed the limit and the 429 comes out as
		// IllegalStateException.
		IllegalStateException error = assertThrows(IllegalStateException.class, () -> {
			for (int pagina = 1; pagina <= 5; pagina++) {
				sinReintento.get(uri + "search/tv", PARAMS, new String[] { API_KEY, "" + pagina }, Page.class);
			}
		});
		assertTrue(error.getMessage().contains("429"));
	}

	@Test
	void otroErrorNombraElEstado() throws IOException {
		String uri = arranca(0);
		ClienteRESTful rest = new ClienteRESTful(true, 0L, carpeta.resolve("cache").toString());
		// Network 7 is unknown, and the 404 appears in the message.
		assertTrue(assertThrows(IllegalStateException.class, () -> cadena(rest, uri, "7")).getMessage().contains("404"));
	}
}
