package fp.tmdb.proxies;

import fp.tmdb.TMDBAPI;
import fp.tmdb.pojo.TMDBPerson;

import java.util.List;

/**
 * A person whose id and name are known at once; the rest is loaded through the api once, on the
 * first call that needs it.
 */
public class TMDBPersonProxy implements TMDBPerson {

	private Integer id;

	private String name;

	private TMDBPerson persona;

	private TMDBAPI api;

	/**
	 * Wraps a person already loaded. api stays null, and persona() never uses it because persona
	 * is already set.
	 */
	public TMDBPersonProxy(TMDBPerson persona) {
		this(persona.getId(), persona.getName(), null);
		this.persona = persona;
	}

	/**
	 * With a null api, every getter except getId and getName throws NullPointerException on first
	 * use.
	 */
	public TMDBPersonProxy(Integer id, String name, TMDBAPI api) {
		this.id = id;
		this.name = name;
		this.api = api;
	}

	/**
	 * Loads once and keeps the result. If getPerson answers null, each later call loads again.
	 */
	private TMDBPerson persona() {
		if (persona == null) {
			persona = api.getPerson(id);
		}
		return persona;
	}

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
		return persona().getBirthday();
	}

	@Override
	public String getDeathday() {
		return persona().getDeathday();
	}

	@Override
	public String getPlaceOfBirth() {
		return persona().getPlaceOfBirth();
	}

	@Override
	public List<String> getAlsoKnownAs() {
		return persona().getAlsoKnownAs();
	}
}
