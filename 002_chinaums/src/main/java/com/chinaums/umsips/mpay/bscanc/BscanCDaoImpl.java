/*
 * Builds one flat JSON object from the bean's fields plus the request's fields and POSTs it as
 * UTF-8 to the URL the bean carries. The JSON reply body is then parsed into a ResponsePojoInter.
 * One shared instance holds a single Gson, and any network, parse or JSON-shape error is logged
 * and turns into null.
 */
package com.chinaums.umsips.mpay.bscanc;

import android.util.Log;

import com.chinaums.umsips.mpay.entity.MPayBean;
import com.chinaums.umsips.mpay.entity.RequestPojoInter;
import com.chinaums.umsips.mpay.entity.ResponsePojoInter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the request as JSON to the wallet server and reads its JSON reply.
 */
public class BscanCDaoImpl implements BscanCDao {

	private static final String TAG = "BscanCDaoImpl";
	/**
	 * The value is in milliseconds and is used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 60000;
	private static final BscanCDaoImpl INSTANCE = new BscanCDaoImpl();

	private final Gson gson = new Gson();

	public static BscanCDao getInstance() {
		return INSTANCE;
	}

	/**
	 * The body holds the merchant, terminal and app ids and every field of the request; the url
	 * only says where it goes.
	 */
	@Override
	public ResponsePojoInter bankallInter(MPayBean mpayBean, RequestPojoInter request) {
		JsonObject body = gson.toJsonTree(mpayBean).getAsJsonObject();
		// url is taken out of the body, so the server sees only the ids and the request fields.
		String url = body.remove("url").getAsString();
		// Request fields are added after the bean's fields, so a request field with the same name
		// replaces the bean's value. Gson leaves null fields out of both trees by default.
		for (Map.Entry<String, JsonElement> field : gson.toJsonTree(request).getAsJsonObject().entrySet()) {
			body.add(field.getKey(), field.getValue());
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// HttpURLConnection throws IOException here on an error status, so any reply that is
			// not a success ends in the null return.
			try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
				return gson.fromJson(in, ResponsePojoInter.class);
			}
		} catch (IOException | JsonParseException | IllegalStateException e) {
			Log.e(TAG, "bankallInter failed: " + e);
			return null;
		} finally {
			// Runs on success and on every caught failure, so each call releases its connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
