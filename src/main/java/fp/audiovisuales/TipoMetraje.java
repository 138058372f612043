/*
 * Defines three fixed constants for a work's length type.
 */
package fp.audiovisuales;

public enum TipoMetraje {
	CORTOMETRAJE, MEDIOMETRAJE, LARGOMETRAJE
}
