package fp.tmdb.pojo;

import java.util.List;

/**
 * A person of TMDB; dates are given as yyyy-MM-dd.
 */
public interface TMDBPerson {

	Integer getId();

	String getName();

	/**
	 * Kept as text; turning it into a date is left to callers.
	 */
	String getBirthday();

	String getDeathday();

	String getPlaceOfBirth();

	List<String> getAlsoKnownAs();
}
