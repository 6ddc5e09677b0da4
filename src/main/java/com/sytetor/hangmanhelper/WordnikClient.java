package com.sytetor.hangmanhelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A small client of Wordnik's REST API (v4). Every failure reads as an invalid key or as no
 * definitions, so callers never see an exception.
 */
public final class WordnikClient
{
	// Api key at Wordnik
	private static final String API_KEY = "YOUR_WORDNIK_API_KEY";
	// Timeout for connecting and for reading, in milliseconds
	private static final int TIMEOUT = 5000;

	private final String baseUrl;

	/**
	 * The system property wordnik.base.url can point the client at another server.
	 */
	public WordnikClient()
	{
		baseUrl = System.getProperty("wordnik.base.url", "https://api.wordnik.com/v4");
	}

	/**
	 * True only when Wordnik answers that the api key is valid.
	 */
	public boolean isApiKeyValid()
	{
		try
		{
			String body = get("/account.json/apiTokenStatus?api_key=" + encode(API_KEY));

			return body != null && new JSONObject(body).getBoolean("valid");
		}
		catch (JSONException e)
		{
			return false;
		}
	}

	/**
	 * The definitions of a word; empty when there are none or the lookup fails.
	 */
	public ArrayList<DictionaryEntry> getDefinitions(String word)
	{
		ArrayList<DictionaryEntry> entries = new ArrayList<DictionaryEntry>();

		try
		{
			String body = get("/word.json/" + encode(word) + "/definitions?api_key=" + encode(API_KEY));

			if (body == null)
				return entries;

			JSONArray array = new JSONArray(body);

			for (int i = 0; i < array.length(); i++)
			{
				JSONObject def = array.getJSONObject(i);

				entries.add(new DictionaryEntry(def.optString("word", word), def.optString("partOfSpeech", ""), def.optString("text", "")));
			}
		}
		catch (JSONException e)
		{
			entries.clear();
		}

		return entries;
	}

	// Encodes a value for a URL; a space becomes %20 so it also fits in a path
	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		}
		catch (IOException e)
		{
			return value;
		}
	}

	// The body of a GET as UTF-8 text, or null for any failure or a status other than 200
	private String get(String path)
	{
		HttpURLConnection conn = null;

		try
		{
			conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			try
			{
				byte[] buffer = new byte[4096];
				int n;

				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			}
			finally
			{
				in.close();
			}

			return new String(out.toByteArray(), "UTF-8");
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
