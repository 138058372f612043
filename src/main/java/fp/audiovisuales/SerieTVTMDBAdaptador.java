/*
 * Presents a TMDB TV series record through the SerieTV interface by wrapping it in a
 * TMDBTVSerieProxy built in either constructor. Every getter reads from that proxy and converts as
 * it goes: date strings become LocalDate, status text becomes EstadoSerie, and genre and network
 * objects become their names. Seasons, creators and episodes are rebuilt as new adaptor objects on
 * each call, with the same api passed down. Every setter throws UnsupportedOperationException, so
 * series are read-only through this class.
 */
package fp.audiovisuales;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBNamedObject;
import fp.tmdb.pojo.TMDBNetwork;
import fp.tmdb.pojo.TMDBTVSerie;
import fp.tmdb.pojo.TMDBTVSerieShort;
import fp.tmdb.proxies.TMDBTVSerieProxy;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SerieTVTMDBAdaptador implements SerieTV {

	private TMDBTVSerie adapteeTVSerie;
	private List<Temporada> temporadas;
	/**
	 * Handed to every season and creator adaptor this class builds, so they all work against the
	 * same TMDBAPI.
	 */
	private TMDBAPI api;
	
	public SerieTVTMDBAdaptador(TMDBTVSerie serie, TMDBAPI api) {
		adapteeTVSerie = new TMDBTVSerieProxy( serie );
		this.api = api;
	}
	
	/**
	 * Takes the short form of a series; unlike the other constructor, it also hands the api to the
	 * proxy.
	 */
	public SerieTVTMDBAdaptador(TMDBTVSerieShort serieShort, TMDBAPI api) {
		adapteeTVSerie = new TMDBTVSerieProxy( serieShort, api );
		this.api = api;
	}
	
	@Override
	public Integer getId() {
		return adapteeTVSerie.getId();
	}

	@Override
	public LocalDate getFechaPrimeraEmision() {
		LocalDate res = null;
		// When TMDB gives no first air date the result stays null; otherwise obtenerFecha parses
		// the string.
		String fechaStr = adapteeTVSerie.getFirstAirDate();
		if( fechaStr != null ) {
			res = obtenerFecha( fechaStr );
		}
		return res;
	}

	@Override
	public LocalDate getFechaUltimaEmision() {
		LocalDate res = null;
		String fechaStr = adapteeTVSerie.getLastAirDate();
		if( fechaStr != null ) {
			res = obtenerFecha( fechaStr );
		}
		return res;
	}
	
	/**
	 * Parses dates such as "2011-04-17" into LocalDate 2011-04-17. An empty string yields null,
	 * and text not matching yyyy-MM-dd makes LocalDate.parse throw DateTimeParseException.
	 */
	private LocalDate obtenerFecha(String dateStr) {
		LocalDate res = null;
		if( dateStr != null && !dateStr.isEmpty() ) {
			res = LocalDate.parse(
					dateStr,
					DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		}
		return res;
	}

	@Override
	public List<Temporada> getTemporadas() {
		// Builds fresh TemporadaTMDBAdaptador objects on every call and passes this series' id, so
		// each season can build its episodes with it.
		return adapteeTVSerie.getSeasons().stream()
				.map(season -> new TemporadaTMDBAdaptador(getId(), season, api))
				.collect(Collectors.toList());
	}

	@Override
	public String getURLPoster() {
		return TMDBAPI.buildImageURL( adapteeTVSerie.getPosterPath() );
	}

	@Override
	public String getNombre() {
		return adapteeTVSerie.getName();
	}

	@Override
	public int hashCode() {
		// Hashes on the id only, which matches equals; a null id throws NullPointerException here.
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// Any SerieTV implementation with the same id counts as equal, not just this adaptor.
		if( obj instanceof SerieTV ) {
			SerieTV otra = (SerieTV) obj;
			result = getId().equals( otra.getId() );
		}
		return result;
	}

	@Override
	public int compareTo(SerieTV s) {
		// Orders series by ascending id, which is consistent with equals.
		return getId().compareTo( s.getId() );
	}
	
	@Override
	public String toString() {
		// Gives for example "42-Name (EN_CURSO)"; an unrecognised status prints as null.
		return getId() + "-" + getNombre() + " (" + getEstado() + ")";
	}

	@Override
	public List<String> getGeneros() {
		return adapteeTVSerie.getGenres().stream()
				.map(TMDBNamedObject::getName)
				.collect(Collectors.toList());
	}

	@Override
	public List<String> getCadenasTV() {
		return adapteeTVSerie.getNetworks().stream()
				.map(TMDBNetwork::getName)
				.collect(Collectors.toList());
	}

	@Override
	public String getNombreOriginal() {
		return adapteeTVSerie.getOriginalName();
	}

	@Override
	public String getIdiomaOriginal() {
		return adapteeTVSerie.getOriginalLanguage();
	}

	@Override
	public Double getPopularidad() {
		return adapteeTVSerie.getPopularity();
	}

	@Override
	public EstadoSerie getEstado() {
		String estado = adapteeTVSerie.getStatus();
		// Se traduce el texto del campo status de TMDB comprobando
		// el valor uno por uno
		EstadoSerie res = null;
		// A status outside the three cases leaves res null, and a null status makes the String
		// switch throw NullPointerException.
		switch( estado ) {
			case "Returning Series": res = EstadoSerie.EN_CURSO; break;
			case "Ended":  res = EstadoSerie.FINALIZADA; break;
			case "In Production": res = EstadoSerie.EN_PRODUCCION; break;
		}
		return res;
	}

	@Override
	public Integer getNumeroTemporadas() {
		return adapteeTVSerie.getNumberOfSeasons();
	}

	@Override
	public void setGeneros(List<String> generos) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setCadenasTV(List<String> cadenas) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setNombreOriginal(String nombre) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setIdiomaOriginal(String idioma) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setPopularidad(Double popularidad) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setEstado(EstadoSerie estado) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setTemporadas(List<Temporada> temporadas) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public void setURLPoster(String posterURL) {
		throw new UnsupportedOperationException("Operacion no soportada");		
	}

	@Override
	public List<MiembroStaff> getCreadores() {
		// Creators become new MiembroStaffTMDBAdaptador objects on each call, so esCreador can
		// only match them through their equals.
		return adapteeTVSerie.getCreatedBy().stream()
				.map(namedObject -> new MiembroStaffTMDBAdaptador(namedObject, api))
				.collect(Collectors.toList());
	}

	@Override
	public void setCreadores(List<MiembroStaff> creadores) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public Duration getDuracionEpisodio() {
		// Uses only the first runtime in the TMDB list, taken as minutes, so a list starting with
		// 45 gives PT45M. An empty list throws IndexOutOfBoundsException.
		return Duration.ofMinutes(
				adapteeTVSerie.getEpisodeRuntime().get( 0 ));
	}

	@Override
	public void setDuracionEpisodio(Duration duracion) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public Integer getNumeroEpisodios() {
		return adapteeTVSerie.getNumberOfEpisodes();
	}

	@Override
	public List<String> getPaisesOrigen() {
		return adapteeTVSerie.getOriginCountry();
	}

	@Override
	public void setPaisesOrigen(List<String> paisesOrigen) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public String getSinopsis() {
		return adapteeTVSerie.getOverview();
	}

	@Override
	public void setSinopsis(String resumen) {
		throw new UnsupportedOperationException("Operacion no soportada");
	}

	@Override
	public List<Episodio> getEpisodios() {
		// Concatenates the episodes of all seasons in season order; each call rebuilds every
		// season and episode adaptor.
		List<Episodio> result = new ArrayList<>();
		for( Temporada temp : getTemporadas() ) {
			result.addAll( temp.getEpisodios() );
		}
		return result;
	}

	@Override
	public Boolean esCreador(MiembroStaff persona) {
		// Matches the given person against freshly built creator adaptors using the equals of the
		// MiembroStaff objects.
		return getCreadores().contains( persona );
	}

	@Override
	public Boolean esActor(MiembroStaff persona) {
		boolean res = false;
		// Scans episodes and stops at the first one whose cast contains the person; with no
		// seasons or episodes the result is false.
		for( Episodio episodio : getEpisodios() ) {
			if( episodio.getActores().contains( persona ) ) {
				res = true;
				break;
			}
		}
		return res;
	}

	@Override
	public Boolean esArtistaInvitado(MiembroStaff persona) {
		boolean res = false;
		// Runs the same scan as esActor, but over each episode's guest artists.
		for( Episodio episodio : getEpisodios() ) {
			if( episodio.getArtistasInvitados().contains( persona ) ) {
				res = true;
				break;
			}
		}
		return res;
	}

}
