/*
 * Adapts a TMDB person to MiembroStaff through a TMDBPersonProxy, which each constructor builds
 * either around a full TMDBPerson or from an id, a name and the API. Getters read the proxy and
 * turn birth and death text into LocalDate. Every setter throws UnsupportedOperationException, so
 * the data stays as the service gave it. Identity, hashing and ordering all use the id.
 */
package fp.audiovisuales;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBNamedObject;
import fp.tmdb.pojo.TMDBPerson;
import fp.tmdb.proxies.TMDBPersonProxy;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

public class MiembroStaffTMDBAdaptador implements MiembroStaff {
	
	private TMDBPersonProxy adaptee;
	
	public MiembroStaffTMDBAdaptador(TMDBPerson adaptee) {
		this.adaptee = new TMDBPersonProxy(adaptee);
	}
	/**
	 * Used for named results that carry only an id and a name; the API goes into the proxy along
	 * with them.
	 */
	public MiembroStaffTMDBAdaptador(TMDBNamedObject adaptee, TMDBAPI api) {
		this.adaptee = new TMDBPersonProxy(adaptee.getId(), adaptee.getName(), api);
	}

	@Override
	public Integer getId() {
		return adaptee.getId();
	}

	@Override
	public String getNombre() {
		return adaptee.getName();
	}

	@Override
	public LocalDate getFechaNacimiento() {
		return obtenerFecha(adaptee.getBirthday());
	}

	/**
	 * Null and empty text both give null, so a person with no recorded birth or death date yields
	 * null instead of an exception; other text must be in yyyy-MM-dd form.
	 */
	private LocalDate obtenerFecha(String dateStr) {
		LocalDate res = null;
		if (dateStr != null && !dateStr.isEmpty()) {
			res = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		}
		return res;
	}

	@Override
	public LocalDate getFechaDefuncion() {
		return obtenerFecha(adaptee.getDeathday());
	}

	@Override
	public String getLugarNacimiento() {
		return adaptee.getPlaceOfBirth();
	}

	@Override
	public List<String> getAlias() {
		return adaptee.getAlsoKnownAs();
	}

	@Override
	public void setNombre(String nombre) {
		throw new UnsupportedOperationException(
				"Este tipo es una copia de los datos del servicio y no se puede modificar");
	}

	@Override
	public void setLugarNacimiento(String lugarNacimiento) {
		throw new UnsupportedOperationException(
				"Este tipo es una copia de los datos del servicio y no se puede modificar");
	}

	@Override
	public boolean equals(Object obj) {
		boolean res = false;
		if (obj instanceof MiembroStaff) {
			MiembroStaff ms = (MiembroStaff) obj;
			res = this.getId().equals(ms.getId());
		}
		return res;
	}
	
	@Override
	public int hashCode() {
		return this.getId().hashCode();
	}
	
	@Override
	public int compareTo(MiembroStaff m) {
		return this.getId().compareTo(m.getId());
	}
	
	@Override
	public String toString() {
		// Builds "name (first alias) - id", e.g. "Nombre (Alias) - 42", or "Nombre- 42" when the
		// alias list is null or empty.
		String res = this.getNombre();
		if (this.getAlias() != null && !this.getAlias().isEmpty()) {
			res += " (" + this.getAlias().get(0) + ") ";
		}
		res += "- " + this.getId();
		return res;
	}
	
	/**
	 * Counts whole years from birth to death, or to today if there is no death date, so one day
	 * short of a 30th birthday gives 29; without a birth date the age is null.
	 */
	@Override
	public Integer getEdad() {
		Integer res = null;
		if (this.getFechaNacimiento() != null) {
			//si no tiene fecha de defunción
			//usamos la actual
			LocalDate hasta = this.getFechaDefuncion();
			if (hasta == null) {
				hasta = LocalDate.now();
			}
			res = (int) this.getFechaNacimiento().until(hasta, ChronoUnit.YEARS);
		}
		return res;
	}
	@Override
	public void setFechaNacimiento(LocalDate fechaNacimiento) {
		throw new UnsupportedOperationException("No se puede cambiar la fecha de nacimiento de de TMDB");
	}
	@Override
	public void setFechaDefuncion(LocalDate fechaDefuncion) {
		throw new UnsupportedOperationException("No se puede cambiar la fecha de defunción de TMDB");
	}
	@Override
	public void setAlias(List<String> alias) {
		throw new UnsupportedOperationException("No se puede cambiar los alias de TMDB");	
	}

}
