/*
 * Adapts a TMDB episode to Episodio and fetches its credits from the API once, at construction.
 * Simple getters read the wrapped episode. The cast and guest lists are rebuilt from the stored
 * credits on each call and returned as fresh copies, so callers may change them. Equality and
 * hashing rest on the episode id alone.
 */
package fp.audiovisuales;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBTVEpisode;
import fp.tmdb.pojo.TMDBTVEpisodeCredits;
import fp.tmdb.proxies.TMDBPersonProxy;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class EpisodioTMDBAdaptador implements Episodio {

	private TMDBTVEpisode adapteeEpisode;

	private TMDBTVEpisodeCredits adapteeCredits;

	private List<MiembroStaff> actores;

	private List<MiembroStaff> artistasInvitados;

	private TMDBAPI api;

	/**
	 * The series id and season number serve only to request the credits; the episode must be
	 * non-null, since its number is read for that request.
	 */
	public EpisodioTMDBAdaptador(Integer idSerie, Integer seasonNumber, TMDBTVEpisode episodio, TMDBAPI api) {
		this.adapteeEpisode = episodio;
		this.adapteeCredits = api.getTVEpisodeCredits(idSerie, seasonNumber, episodio.getEpisodeNumber());
		this.api = api;
	}

	@Override
	public Integer getId() {
		return this.adapteeEpisode.getId();
	}

	@Override
	public String getTitulo() {
		return this.adapteeEpisode.getName();
	}

	@Override
	public Integer getNumeroEpisodio() {
		return this.adapteeEpisode.getEpisodeNumber();
	}

	/**
	 * Turns yyyy-MM-dd text into a LocalDate and gives null for an empty string; text in another
	 * form makes LocalDate.parse throw DateTimeParseException, and null must be filtered by the
	 * caller.
	 */
	private LocalDate obtenerFecha(String dateStr) {
		LocalDate res = null;
		if (!dateStr.isEmpty()) {
			res = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		}
		return res;
	}

	@Override
	public LocalDate getFechaEmision() {
		LocalDate res = null;
		String fecha = this.adapteeEpisode.getAirDate();
		if (fecha != null) {
			res = obtenerFecha(fecha);
		}
		return res;
	}
	
	@Override
	public String getSinopsis() {
		return this.adapteeEpisode.getOverview();
	}


	@Override
	public List<MiembroStaff> getActores() {
		adaptaActores();
		return new ArrayList<>(this.actores);
	}

	/**
	 * Each cast entry becomes a proxy built from its id, its name and the API, wrapped in a
	 * MiembroStaffTMDBAdaptador; the field is overwritten on every getActores call.
	 */
	private void adaptaActores() {
		this.actores = this.adapteeCredits.getCast().stream()
													.map(cast -> new TMDBPersonProxy(cast.getId(), cast.getName(), api))
													.map(tmdbPerson -> new MiembroStaffTMDBAdaptador(tmdbPerson))
													.collect(Collectors.toList());
	}

	@Override
	public List<MiembroStaff> getArtistasInvitados() {
		adaptaArtistasInvitados();
		return new ArrayList<>(this.artistasInvitados);
	}

	private void adaptaArtistasInvitados() {
		this.artistasInvitados = this.adapteeCredits.getGuestStars().stream()
															.map(cast -> new TMDBPersonProxy(cast.getId(), cast.getName(), api))
															.map(tmdbPerson -> new MiembroStaffTMDBAdaptador(tmdbPerson))
															.collect(Collectors.toList());
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof Episodio) {
			Episodio otro = (Episodio) o;
			result = this.getId().equals(otro.getId());
		}
		return result;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		// Gives "id-title", followed by the airing date as dd/MM/yyyy in parentheses only when one
		// is known.
		String res = this.getId() + "-" + this.getTitulo();
		if (this.getFechaEmision() != null) {
			res += "(" + this.getFechaEmision().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + ")";
		}
		return res;
	}
}
