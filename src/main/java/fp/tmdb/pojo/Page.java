package fp.tmdb.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of the results of a TMDB search or discover request.
 */
public class Page<T> {

	/**
	 * Snake case alone would look for "current_page"; the JSON name is "page".
	 */
	@JsonProperty("page")
	private Integer currentPage;

	private Integer totalPages;

	private List<T> results;

	public Integer getCurrentPage() {
		return currentPage;
	}

	public Integer getTotalPages() {
		return totalPages;
	}

	public List<T> getResults() {
		return results;
	}
}
