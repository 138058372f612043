package fp.audiovisuales;

import java.time.LocalDate;
import java.util.List;

/**
 * A person who works in films or series: an actor, a director, a writer, a creator.
 */
public interface MiembroStaff extends Comparable<MiembroStaff> {
	Integer getId();

	String getNombre();

	LocalDate getFechaNacimiento();

	/**
	 * When set, getEdad counts up to this date instead of today, so the age stays fixed.
	 */
	LocalDate getFechaDefuncion();

	String getLugarNacimiento();

	List<String> getAlias();

	/**
	 * Age in whole years, at the date of death or, while alive, today; null without a birth date.
	 */
	Integer getEdad();

	void setNombre(String nombre);

	void setFechaNacimiento(LocalDate fechaNacimiento);

	void setFechaDefuncion(LocalDate fechaDefuncion);

	void setLugarNacimiento(String lugarNacimiento);

	void setAlias(List<String> alias);

}
