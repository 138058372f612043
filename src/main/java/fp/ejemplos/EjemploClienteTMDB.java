/*
 * Prints a film with its kind, genres, cast and directors, then the films a title search for
 * 'viaje' finds, then a series with its networks and the episodes of each season, all fetched
 * through one ClienteTMDB.
 */
package fp.ejemplos;

import fp.audiovisuales.ClienteTMDB;
import fp.audiovisuales.Pelicula;
import fp.audiovisuales.SerieTV;
import fp.audiovisuales.Temporada;

/**
 * Uses ClienteTMDB as a caller would, against the service that config.properties names.
 */
public class EjemploClienteTMDB {

	public static void main(String[] args) {
		ClienteTMDB cliente = new ClienteTMDB();

		Pelicula pelicula = cliente.getPelicula(2001);
		System.out.println(pelicula + "- " + pelicula.getTipoMetraje() + " " + pelicula.getGeneros());
		System.out.println("  Reparto: " + pelicula.getActores());
		System.out.println("  Dirección: " + pelicula.getDirectores());

		System.out.println("Películas con 'viaje': " + cliente.getPeliculas("viaje"));

		SerieTV serie = cliente.getSerieTV(3001);
		System.out.println(serie + " en " + serie.getCadenasTV());
		for (Temporada temporada : serie.getTemporadas()) {
			System.out.println("  " + temporada + ": " + temporada.getEpisodios());
		}

		// Comes last, once every request through cliente has been made.
		cliente.close();
	}
}
