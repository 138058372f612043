/*
 * Presents a TMDB season through the Temporada interface by reading from a TMDBTVSeasonProxy built
 * in either constructor. The caller supplies the owning series' id, which is stored and passed,
 * with the season number and api, to each EpisodioTMDBAdaptador the season builds. Equality and
 * hashing use the season id alone.
 */
package fp.audiovisuales;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBTVSeason;
import fp.tmdb.pojo.TMDBTVSeasonShort;
import fp.tmdb.proxies.TMDBTVSeasonProxy;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

public class TemporadaTMDBAdaptador implements Temporada {

	/**
	 * Id of the owning series as given by the caller; it is never read from the season data, only
	 * passed on to episodes.
	 */
	private Integer idTVSerie;
	private TMDBTVSeason adapteeSeason;
	private List<Episodio> episodios;
	private TMDBAPI api;
	
	public TemporadaTMDBAdaptador(Integer idTVSerie,
			TMDBTVSeason temporada,
			TMDBAPI api) {
		adapteeSeason = new TMDBTVSeasonProxy( temporada );		
		this.idTVSerie = idTVSerie;
		this.api = api;
	}
	
	public TemporadaTMDBAdaptador(Integer idTVSerie,
								  TMDBTVSeasonShort temporada,
								  TMDBAPI api) {
		// For the short form of a season the api is handed to the proxy as well.
		adapteeSeason = new TMDBTVSeasonProxy( temporada, api );
		this.idTVSerie = idTVSerie;
		this.api = api;
	}

	@Override
	public Integer getId() {
		return adapteeSeason.getId();
	}

	@Override
	public LocalDate getFechaEmision() {
		LocalDate res = null;
		String fechaStr = adapteeSeason.getAirDate();
		if( fechaStr != null ) {
			res = obtenerFecha( fechaStr );
		}
		return res;		
	}
	
	/**
	 * Uses the same yyyy-MM-dd parsing as the series adaptor: an empty string gives null, and
	 * malformed text throws DateTimeParseException.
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
	public Integer getNumeroTemporada() {
		return adapteeSeason.getSeasonNumber();
	}

	@Override
	public Integer getNumeroEpisodios() {
		return adapteeSeason.getEpisodeCount();
	}

	@Override
	public List<Episodio> getEpisodios() {
		// Builds new episode adaptors on each call, each one carrying the series id and this
		// season's number.
		return adapteeSeason.getEpisodes().stream()
				.map(episode -> new EpisodioTMDBAdaptador(
						idTVSerie,
						getNumeroTemporada(),
						episode,
						api))
				.collect(Collectors.toList());		
	}

	@Override
	public String getURLPoster() {
		return TMDBAPI.buildImageURL( adapteeSeason.getPosterPath() );
	}

	@Override
	public void setURLPoster(String urlPoster) {
		throw new UnsupportedOperationException("No se puede cambiar el poster de TMDB");
	}
	
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		// Formats e.g. "5 - 1(10)(17/04/2011)"; a season without an air date leaves out the date.
		return new StringBuilder()
				.append( getId() )
				.append( " - " )
				.append( getNumeroTemporada() )
				.append( "(" )
				.append( getNumeroEpisodios() )
				.append( ")" )
				.append( getFechaEmision() == null ? "" : "(" + getFechaEmision().format(
								DateTimeFormatter.ofPattern("dd/MM/yyyy") ) + ")" )
				.toString();
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Any Temporada with an equal id counts as equal, which is consistent with hashCode.
		if( o instanceof Temporada ) {
			Temporada otra = (Temporada) o;
			result = getId().equals( otra.getId() );
		}		
		return result;
	}
}
