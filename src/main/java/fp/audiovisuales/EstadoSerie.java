package fp.audiovisuales;

/**
 * Broadcast state of a series.
 */
public enum EstadoSerie {
	// la serie ya ha finalizado
	FINALIZADA, 
	// la serie está actualmente en emisión
	EN_CURSO, 
	// se está rodando la serie o está en post producción
	EN_PRODUCCION
}
