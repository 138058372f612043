/*
 * Contract for a TV network: numeric id and an editable name.
 */
package fp.audiovisuales;

public interface CadenaTV {
	Integer getId();
	
	String getNombre();
	
	void setNombre(String nombre);
	
}
