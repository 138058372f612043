/*
 * Turns a base URL plus parallel arrays of parameter names and values into a GET URL, fetches the
 * body of each new URL once, and reads the JSON body into the requested Java type. Bodies are kept
 * in a map keyed by full URL, loaded from cachePath when the file exists and written back by
 * close, so a URL seen before, even in an earlier run, sends no request. A 429 answer is sent
 * again after msWait ms for as long as autoRetry holds, with no cap on tries; any other status but
 * 200 ends in IllegalStateException.
 */
package fp.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Client for a JSON web API that answers GET requests: it keeps every answer in a cache, saved to a
 * file on close, and with autoRetry sends a request again when the service answers 429 (too many
 * requests).
 */
public class ClienteRESTful {

	private static final int HTTP_OK = 200;

	private static final int HTTP_TOO_MANY_REQUESTS = 429;

	/**
	 * Snake-case naming maps keys such as release_date onto releaseDate, and unknown keys are
	 * skipped, so each POJO declares only the fields it reads.
	 */
	private static final ObjectMapper JSON = new ObjectMapper()
			.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private final HttpClient http = HttpClient.newHttpClient();

	private Boolean autoRetry;

	private long msWait;

	private String cachePath;

	// Body of each answer, by the URL that was requested
	private Map<String, String> cache = new HashMap<>();

	public ClienteRESTful(Boolean autoRetry, long msWait, String cachePath)
	{
		this.autoRetry = autoRetry;
		this.msWait = msWait;
		this.cachePath = cachePath;
		
		try {
			if(new File(cachePath).exists()) {
				cache = JSON.readValue(new File(cachePath), new TypeReference<Map<String, String>>() {});
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Object get(String uri, String[] params, String[] vals, Class<?> tipo)
	{
		return get(uri, params, vals, JSON.getTypeFactory().constructType(tipo));
	}

	public Object get(String uri, String[] params, String[] vals, TypeReference<?> tipo)
	{
		return get(uri, params, vals, JSON.getTypeFactory().constructType(tipo));
	}

	private Object get(String uri, String[] params, String[] vals, JavaType tipo)
	{
		StringBuilder url = new StringBuilder(uri);
		
		// Names and values are paired by index, so vals needs at least params.length entries; only
		// values are encoded, 'el viaje' becoming 'el+viaje'.
		for(int i = 0; i < params.length; i++) {
			url.append(i == 0 ? "?" : "&").append(params[i]).append("=")
				.append(URLEncoder.encode(vals[i], StandardCharsets.UTF_8));
		}
		
		try {
			// pide runs only for a URL not yet cached; if it throws, nothing is stored, so the
			// next call for that URL asks again.
			return JSON.readValue(cache.computeIfAbsent(url.toString(), this::pide), tipo);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String pide(String url)
	{
		HttpRequest peticion = HttpRequest.newBuilder(URI.create(url)).GET().build();
		
		try {
			HttpResponse<String> respuesta = http.send(peticion, HttpResponse.BodyHandlers.ofString());
			
			while(respuesta.statusCode() == HTTP_TOO_MANY_REQUESTS && autoRetry) {
				Thread.sleep(msWait);
				respuesta = http.send(peticion, HttpResponse.BodyHandlers.ofString());
			}
			
			if(respuesta.statusCode() != HTTP_OK) {
				throw new IllegalStateException("GET " + url + ": HTTP " + respuesta.statusCode() + " " + respuesta.body());
			}
			
			return respuesta.body();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again before turning the interruption into an unchecked
			// error, so callers can still see it.
			Thread.currentThread().interrupt();
			throw new IllegalStateException("GET " + url + ": interrumpida", e);
		}
	}

	/**
	 * Saves the cache to its file, where a later client on the same file finds it.
	 */
	public void close()
	{
		try {
			JSON.writeValue(new File(cachePath), cache);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
