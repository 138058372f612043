/*
 * Declares the read view of a TV season, with its episodes, poster URL and air date.
 */
package fp.audiovisuales;

import java.time.LocalDate;
import java.util.List;

public interface Temporada {

	public Integer getId();
	public LocalDate getFechaEmision();
	public Integer getNumeroTemporada();
	public Integer getNumeroEpisodios();
	public List<Episodio> getEpisodios();
	public String getURLPoster();
	public void setURLPoster(String urlPoster);	
}
