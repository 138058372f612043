/*
 * Holds a person's fields as Jackson fills them from JSON; birthday and deathday stay as text, and
 * place_of_birth and also_known_as map onto the camelCase fields.
 */
package fp.tmdb.pojo;

import java.util.List;

/**
 * A person, as person/{id} returns it.
 */
public class TMDBPersonPOJO implements TMDBPerson {

	private Integer id;

	private String name;

	private String birthday;

	private String deathday;

	private String placeOfBirth;

	private List<String> alsoKnownAs;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getBirthday() {
		return birthday;
	}

	@Override
	public String getDeathday() {
		return deathday;
	}

	@Override
	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	@Override
	public List<String> getAlsoKnownAs() {
		return alsoKnownAs;
	}
}
