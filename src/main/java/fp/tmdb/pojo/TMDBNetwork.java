package fp.tmdb.pojo;

/**
 * A TV network, as TMDB's network/{id} returns it.
 */
public class TMDBNetwork extends TMDBNamedObject {

	/**
	 * Lets a caller replace the name. TMDBNamedObject itself has no setter.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
