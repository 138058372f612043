/*
 * Adapts a TMDBNetwork to CadenaTV by passing id and name, writes included, to the wrapped object,
 * so setNombre changes that object itself.
 */
package fp.audiovisuales;

import fp.tmdb.pojo.TMDBNetwork;

public class CadenaTVTMDBAdaptador implements CadenaTV {

	private TMDBNetwork adaptee;
	
	public CadenaTVTMDBAdaptador(TMDBNetwork adaptee) {
		super();
		this.adaptee = adaptee;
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
	public void setNombre(String nombre) {
		adaptee.setName(nombre);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((adaptee == null) ? 0 : adaptee.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Checking against the interface lets an adapter equal any other CadenaTV with the same
		// id; a null adaptee matches only a CadenaTV whose id is null.
		if (!(obj instanceof CadenaTV))
			return false;
		CadenaTV other = (CadenaTV) obj;
		if (adaptee == null) {
			if (other.getId() != null)
				return false;
		} else if (!adaptee.getId().equals(other.getId()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CadenaTVTMDBAdaptador [getId()=" + getId() + ", getNombre()=" + getNombre() + "]";
	}


	
	
}
