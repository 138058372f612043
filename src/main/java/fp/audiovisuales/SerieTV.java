/*
 * Contract for a TV series: descriptive data, status, seasons and episodes, creators, and checks
 * of a person's role, with setters for most fields.
 */
package fp.audiovisuales;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/**
 * Extending Comparable makes each implementation define a natural order among series, so lists of
 * them can be sorted without a comparator.
 */
public interface SerieTV extends Comparable<SerieTV> {
	Integer getId();

	String getNombre();

	LocalDate getFechaPrimeraEmision();

	LocalDate getFechaUltimaEmision();

	List<String> getGeneros();

	List<String> getCadenasTV();

	String getNombreOriginal();

	String getIdiomaOriginal();

	Double getPopularidad();

	EstadoSerie getEstado();

	List<Temporada> getTemporadas();

	Integer getNumeroTemporadas();

	void setGeneros(List<String> generos);

	void setCadenasTV(List<String> cadenasTV);

	void setNombreOriginal(String nombreOriginal);

	void setIdiomaOriginal(String idiomaOriginal);

	void setPopularidad(Double popularidad);

	void setEstado(EstadoSerie estado);

	void setTemporadas(List<Temporada> temporadas);

	String getURLPoster();

	void setURLPoster(String poster);

	List<MiembroStaff> getCreadores();

	void setCreadores(List<MiembroStaff> creadores);

	Duration getDuracionEpisodio();

	void setDuracionEpisodio(Duration duracion);

	List<String> getPaisesOrigen();

	void setPaisesOrigen(List<String> paises);

	String getSinopsis();

	void setSinopsis(String sinopsis);

	Integer getNumeroEpisodios();

	List<Episodio> getEpisodios();

	/**
	 * These checks take a MiembroStaff, where Pelicula's esDirector and esActor take a name
	 * String.
	 */
	Boolean esCreador(MiembroStaff persona);

	Boolean esActor(MiembroStaff persona);

	Boolean esArtistaInvitado(MiembroStaff persona);

}
