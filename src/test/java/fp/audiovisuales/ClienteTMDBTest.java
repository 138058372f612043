/*
 * Tests ClienteTMDB end to end: one ServidorTMDB serves stubs/tmdb-datos.json to the whole class,
 * two results a page and no rate limit, and each test gets a fresh TMDBAPI whose cache lives in
 * its own temporary folder, so no test reads answers another one stored. Cases cover searches
 * gathered over pages, fields loaded on demand, credit roles, season and series structure, page
 * number bounds, status and length mapping, age, name checks and read-only results.
 */
package fp.audiovisuales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fp.tmdb.TMDBAPI;
import fp.tmdb.stub.ServidorTMDB;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of ClienteTMDB, and the rules they rest on, against the TMDB stand-in with 2 results a
 * page, so that every search spans several pages.
 */
class ClienteTMDBTest {

	private static ServidorTMDB servidor;

	private TMDBAPI api;

	private ClienteTMDB cliente;

	@BeforeAll
	static void arrancaServidor() throws IOException {
		// Arguments are the data file, 2 results a page, and 0 for no limit on requests a second.
		servidor = new ServidorTMDB("stubs/tmdb-datos.json", 2, 0);
		// TMDBAPI is given only a cache path, so the server listens on the configured port rather
		// than a free one.
		servidor.arrancar(ServidorTMDB.puertoConfigurado());
	}

	@AfterAll
	static void paraServidor() {
		servidor.parar();
	}

	@BeforeEach
	void creaCliente(@TempDir Path carpeta) {
		api = new TMDBAPI(carpeta.resolve("cache").toString());
		cliente = new ClienteTMDB(api);
	}

	private static List<String> nombres(List<MiembroStaff> personas) {
		return personas.stream().map(MiembroStaff::getNombre).toList();
	}

	private static List<Integer> idsPeliculas(List<Pelicula> peliculas) {
		return peliculas.stream().map(Pelicula::getId).toList();
	}

	@Test
	void getCadenaTV() {
		assertEquals("Canal Uno", cliente.getCadenaTV(49).getNombre());
	}

	@Test
	void getPersona() {
		MiembroStaff persona = cliente.getPersona(1003);
		assertEquals("Marta Molina", persona.getNombre());
		assertEquals(LocalDate.of(1985, 11, 2), persona.getFechaNacimiento());
		assertEquals("Valencia, España", persona.getLugarNacimiento());
		assertEquals(List.of("Martita"), persona.getAlias());
	}

	@Test
	void getPersonasReunePaginasYCargaLoQueFalta() {
		List<MiembroStaff> personas = cliente.getPersonas("molina");
		// Three matches at two a page span two pages; all three come back, in this order.
		assertEquals(List.of("Andrés Molina", "Marta Molina", "Pablo Molina"), nombres(personas));
		// Reading the birth date makes the search result fetch the rest of the person.
		assertEquals(LocalDate.of(1970, 3, 15), personas.get(0).getFechaNacimiento());
	}

	@Test
	void getPeliculasComoActor() {
		assertEquals(List.of(2001, 2003), idsPeliculas(cliente.getPeliculasComoActor(1001)));
	}

	@Test
	void getPeliculasComoDirectorSoloCuentaDirector() {
		// 2004, where 1002 holds a writing credit but does not direct, is left out.
		assertEquals(List.of(2001, 2002), idsPeliculas(cliente.getPeliculasComoDirector(1002)));
	}

	@Test
	void getPeliculasComoGuionistaCuentaGuionYAutoria() {
		// Writing credits count here: 2001 and 2004, but not 2002, where 1002 only directs.
		assertEquals(List.of(2001, 2004), idsPeliculas(cliente.getPeliculasComoGuionista(1002)));
	}

	@Test
	void getPelicula() {
		Pelicula pelicula = cliente.getPelicula(2001);
		assertEquals("El viaje", pelicula.getTitulo());
		assertEquals(LocalDate.of(2015, 5, 20), pelicula.getFechaEstreno());
		assertEquals(Duration.ofMinutes(118), pelicula.getDuracion());
		assertEquals(List.of("Sur Films"), pelicula.getProductoras());
		assertEquals(List.of("Lucía Ferrer", "Pablo Molina"), nombres(pelicula.getActores()));
		assertEquals(List.of("Andrés Molina"), nombres(pelicula.getDirectores()));
		assertEquals(List.of("Andrés Molina", "Marta Molina"), nombres(pelicula.getGuionistas()));
		// A fixed 49, not a count to today, so this actor's age ends at a death date.
		assertEquals(49, pelicula.getActores().get(0).getEdad());
	}

	@Test
	void getPeliculasCargaLoQueFaltaALosResultados() {
		// The query in capitals still yields five films, gathered from three pages of two.
		List<Pelicula> peliculas = cliente.getPeliculas("VIAJE");
		assertEquals(List.of(2001, 2002, 2003, 2004, 2005), idsPeliculas(peliculas));
		// Genres, countries and runtime are missing from search results, so these come from each
		// film's own request.
		assertEquals(List.of("Drama", "Familia"), peliculas.get(1).getGeneros());
		assertEquals(List.of("Reino Unido"), peliculas.get(1).getPaises());
		assertEquals(Duration.ofMinutes(61), peliculas.get(1).getDuracion());
	}

	@Test
	void getPeliculasTopDeAnyo() {
		assertEquals(List.of(2001, 2002, 2005), idsPeliculas(cliente.getPeliculasTopDeAnyo(2015)));
	}

	@Test
	void getEpisodio() {
		Episodio episodio = cliente.getEpisodio(3001, 1, 1);
		assertEquals("Llegada", episodio.getTitulo());
		assertEquals(LocalDate.of(2018, 1, 10), episodio.getFechaEmision());
		assertEquals(List.of("Marta Molina", "Pablo Molina"), nombres(episodio.getActores()));
		assertEquals(List.of("Jorge Salas"), nombres(episodio.getArtistasInvitados()));
	}

	@Test
	void getTemporada() {
		Temporada temporada = cliente.getTemporada(3001, 2);
		assertEquals(2, temporada.getNumeroTemporada());
		assertEquals(2, temporada.getNumeroEpisodios());
		assertEquals(List.of(5003, 5004), temporada.getEpisodios().stream().map(Episodio::getId).toList());
		// toString gives id - number(episode count) and then the air date as dd/MM/yyyy; season
		// 4003 has no date part.
		assertEquals("4002 - 2(2)(13/03/2019)", temporada.toString());
		assertEquals("4003 - 1(1)", cliente.getTemporada(3002, 1).toString());
	}

	@Test
	void getSerieTV() {
		SerieTV serie = cliente.getSerieTV(3001);
		assertEquals("La costa", serie.getNombre());
		assertEquals(List.of("Canal Uno"), serie.getCadenasTV());
		assertEquals(List.of("Elena Ruiz"), nombres(serie.getCreadores()));
		assertEquals(Duration.ofMinutes(50), serie.getDuracionEpisodio());
		assertEquals(2, serie.getNumeroTemporadas());
		assertEquals(List.of(5001, 5002, 5003, 5004), serie.getEpisodios().stream().map(Episodio::getId).toList());
		assertTrue(serie.esArtistaInvitado(cliente.getPersona(1006)));
	}

	@Test
	void getSeriesTVCargaLasTemporadasDeCadaResultado() {
		List<SerieTV> series = cliente.getSeriesTV("costa");
		assertEquals(List.of(3001, 3002, 3003, 3004), series.stream().map(SerieTV::getId).toList());
		// Each series' seasons come from its full record: 2, 1, 0 and 0, and series 3002's only
		// season holds episode 5005.
		assertEquals(List.of(2, 1, 0, 0), series.stream().map(serie -> serie.getTemporadas().size()).toList());
		assertEquals(List.of(5005), series.get(1).getEpisodios().stream().map(Episodio::getId).toList());
	}

	@Test
	void numerosDePaginaFueraDe1A1000() {
		// Page numbers must lie in 1 to 1000: 0 and 1001 throw, while 1000 is allowed and returns
		// no results.
		assertThrows(IllegalArgumentException.class, () -> api.getMoviesByTitle("viaje", 0));
		assertThrows(IllegalArgumentException.class, () -> api.getTVSeriesByTitle("costa", 1001));
		assertTrue(api.getTopMoviesByYear(2015, 1000).getResults().isEmpty());
	}

	@Test
	void estadoSegunElDeTMDB() {
		assertEquals(EstadoSerie.FINALIZADA, cliente.getSerieTV(3001).getEstado());
		assertEquals(EstadoSerie.EN_CURSO, cliente.getSerieTV(3002).getEstado());
		assertEquals(EstadoSerie.EN_PRODUCCION, cliente.getSerieTV(3003).getEstado());
		// 3004's status maps to no EstadoSerie, and getEstado returns null rather than throwing.
		assertNull(cliente.getSerieTV(3004).getEstado());
	}

	@Test
	void edadHastaLaDefuncionOHastaHoy() {
		assertEquals(49, cliente.getPersona(1001).getEdad());
		// Still alive, so the age runs to today and the expected value is computed the same way.
		assertEquals(Period.between(LocalDate.of(1970, 3, 15), LocalDate.now()).getYears(),
				cliente.getPersona(1002).getEdad());
		// 1006 has no birth date, hence null.
		assertNull(cliente.getPersona(1006).getEdad());
	}

	@Test
	void tipoMetrajeAAmbosLadosDeCadaLimite() {
		// Films lie just on either side of each length limit; 2006 gets null.
		assertEquals(TipoMetraje.CORTOMETRAJE, cliente.getPelicula(2003).getTipoMetraje());
		assertEquals(TipoMetraje.MEDIOMETRAJE, cliente.getPelicula(2004).getTipoMetraje());
		assertEquals(TipoMetraje.MEDIOMETRAJE, cliente.getPelicula(2005).getTipoMetraje());
		assertEquals(TipoMetraje.LARGOMETRAJE, cliente.getPelicula(2002).getTipoMetraje());
		assertNull(cliente.getPelicula(2006).getTipoMetraje());
	}

	@Test
	void esActorYEsDirector() {
		Pelicula pelicula = cliente.getPelicula(2001);
		assertTrue(pelicula.esActor("Pablo Molina"));
		assertFalse(pelicula.esActor("Marta Molina"));
		assertTrue(pelicula.esDirector("Andrés Molina"));
		assertFalse(pelicula.esDirector("Marta Molina"));
		// A null name throws IllegalArgumentException rather than answering false.
		assertThrows(IllegalArgumentException.class, () -> pelicula.esActor(null));
	}

	@Test
	void losAdaptadoresNoSeModifican() {
		// Each setter tried on what ClienteTMDB returns throws UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> cliente.getPelicula(2001).setTituloOriginal("x"));
		assertThrows(UnsupportedOperationException.class, () -> cliente.getPersona(1001).setNombre("x"));
		assertThrows(UnsupportedOperationException.class, () -> cliente.getSerieTV(3001).setEstado(null));
		assertThrows(UnsupportedOperationException.class, () -> cliente.getTemporada(3001, 1).setURLPoster("x"));
	}
}
