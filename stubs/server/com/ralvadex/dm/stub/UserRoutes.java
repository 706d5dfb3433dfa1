package com.ralvadex.dm.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in for the dealer server's account calls. GET /user answers the store's "user"; POST /user
 * saves its names, sex and photoBase64 there. POST /password/reset {"email"} issues a code for an
 * e-mail known to "passwords" and keeps it in "resetCodes" (code → e-mail) instead of mailing the
 * link; POST /password/change {"code", "password"} sets that e-mail's password and spends the code
 * (an unknown code gets 400). GET /kmr/login stands in for the KMR login page: its form ends at
 * about:blank, and it is prefilled with the stored user's e-mail.
 */
class UserRoutes
{
	static void register()
	{
		StubServer.route("GET", "/user", req -> user());
		StubServer.route("POST", "/user", req ->
		{
			JsonObject sent = body(req);
			JsonObject user = user();
			for (String field : new String[] {"firstName", "lastName", "sex", "photoBase64"})
				if (sent.has(field))
					user.add(field, sent.get(field));
			return user;
		});
		StubServer.route("POST", "/password/reset", req ->
		{
			String email = string(body(req).get("email"));
			if (email == null || !StubServer.store().getAsJsonObject("passwords").has(email))
				throw new StubServer.Status(404, "unknown e-mail");
			String code = UUID.randomUUID().toString().substring(0, 8);
			StubServer.store().getAsJsonObject("resetCodes").addProperty(code, email);
			return new JsonObject();
		});
		StubServer.route("POST", "/password/change", req ->
		{
			JsonObject sent = body(req);
			String code = string(sent.get("code"));
			String password = string(sent.get("password"));
			JsonObject codes = StubServer.store().getAsJsonObject("resetCodes");
			if (code == null || !codes.has(code))
				throw new StubServer.Status(400, "unknown reset code");
			if (password == null || password.isEmpty())
				throw new StubServer.Status(400, "no password");
			String email = codes.remove(code).getAsString();
			StubServer.store().getAsJsonObject("passwords").addProperty(email, password);
			return new JsonObject();
		});
		StubServer.route("GET", "/kmr/login", req ->
		{
			String email = string(user().get("email"));
			return new StubServer.Text("text/html; charset=utf-8",
					"<html><body><h3>KMR</h3><form action=\"about:blank\" method=\"get\">"
					+ "<input name=\"login\" value=\"" + (email == null ? "" : email.replace("\"", "&quot;")) + "\">"
					+ "<input name=\"password\" type=\"password\"><button type=\"submit\">Log in</button>"
					+ "</form></body></html>");
		});
	}

	private static JsonObject user()
	{
		JsonObject user = StubServer.store().getAsJsonObject("user");
		if (user == null)
			throw new StubServer.Status(404, "no user");
		return user;
	}

	private static JsonObject body(StubServer.Request req)
	{
		if (req.body == null || !req.body.isJsonObject())
			throw new StubServer.Status(400, "no body");
		return req.body.getAsJsonObject();
	}

	private static String string(JsonElement e)
	{
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
