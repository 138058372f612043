/*
 * Describes a film with its titles, language, release date, length, kind, genres, companies,
 * countries, credits and poster, and checks by name whether someone acted in or directed it.
 * Setters cover every field except the id, the title and the kind of length; films built by
 * ClienteTMDB throw UnsupportedOperationException from them, as its test shows.
 */
package fp.audiovisuales;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/**
 * A film, with its cast, directors and writers.
 */
public interface Pelicula extends Comparable<Pelicula> {
	Integer getId();

	String getTitulo();

	String getTituloOriginal();

	String getIdiomaOriginal();

	LocalDate getFechaEstreno();

	Duration getDuracion();

	TipoMetraje getTipoMetraje();

	List<String> getGeneros();

	List<String> getProductoras();

	List<String> getPaises();

	List<MiembroStaff> getActores();

	List<MiembroStaff> getDirectores();

	List<MiembroStaff> getGuionistas();

	String getURLPoster();

	void setTituloOriginal(String titulo);

	void setIdiomaOriginal(String idioma);

	void setFechaEstreno(LocalDate fecha);

	void setDuracion(Duration duracion);

	void setGeneros(List<String> generos);

	void setProductoras(List<String> productoras);

	void setPaises(List<String> paises);

	void setActores(List<MiembroStaff> actores);

	void setDirectores(List<MiembroStaff> directores);

	void setGuionistas(List<MiembroStaff> guionistas);

	void setURLPoster(String poster);

	/**
	 * Checks names, not MiembroStaff objects, unlike the membership tests in SerieTV.
	 */
	Boolean esActor(String nombreActor);

	/**
	 * Matches by name, as esActor does; a film's test finds "Andrés Molina" as director and not
	 * "Marta Molina".
	 */
	Boolean esDirector(String director);

}
