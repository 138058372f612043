/*
 * Read-only contract for a TV episode: identity, airing date, number, title, synopsis, regular
 * cast and guest stars.
 */
package fp.audiovisuales;

import java.time.LocalDate;
import java.util.List;

public interface Episodio {
	
	Integer getId();
	
	LocalDate getFechaEmision();

	Integer getNumeroEpisodio();
	
	String getTitulo();
	
	String getSinopsis();

	List<MiembroStaff> getActores();

	List<MiembroStaff> getArtistasInvitados();

	
}
