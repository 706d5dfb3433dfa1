package com.ralvadex.dm.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the two loyalty services and the dealer server's "leave the programme" call.
 * Molotok (GET /molotok/cards/{card}?pin=&increaseViews=) and Unit (POST /unit/balance with
 * {"card", "pin", "increaseViews"}) look the card up in the store's "loyalityCards" (one list per
 * service) and answer its Balance, QR and History; a wrong PIN gets 403, an unknown card 404.
 * increaseViews counts the card's "views". POST /user/loyality/leave sets the stored user's
 * "loyality" to false and answers the user.
 */
class LoyalityRoutes
{
	static void register()
	{
		StubServer.route("GET", "/molotok/cards", req ->
		{
			if (req.parts.length != 1)
				throw new StubServer.Status(404, "no card given");
			return lookup("molotok", req.parts[0], req.query.get("pin"), Boolean.parseBoolean(req.query.get("increaseViews")));
		});
		StubServer.route("POST", "/unit/balance", req ->
		{
			if (req.body == null || !req.body.isJsonObject())
				throw new StubServer.Status(400, "no body");
			JsonObject body = req.body.getAsJsonObject();
			return lookup("unit", string(body.get("card")), string(body.get("pin")),
					body.has("increaseViews") && body.get("increaseViews").getAsBoolean());
		});
		StubServer.route("POST", "/user/loyality/leave", req ->
		{
			JsonObject user = StubServer.store().getAsJsonObject("user");
			if (user == null)
				throw new StubServer.Status(404, "no user");
			user.addProperty("loyality", false);
			return user;
		});
	}

	private static JsonObject lookup(String service, String card, String pin, boolean increaseViews)
	{
		for (JsonElement element : StubServer.store().getAsJsonObject("loyalityCards").getAsJsonArray(service))
		{
			JsonObject stored = element.getAsJsonObject();
			if (!stored.get("card").getAsString().equals(card))
				continue;
			if (!stored.get("pin").getAsString().equals(pin))
				throw new StubServer.Status(403, "wrong PIN");
			if (increaseViews)
				stored.addProperty("views", stored.get("views").getAsInt() + 1);
			JsonObject answer = new JsonObject();
			answer.add("Balance", stored.get("Balance"));
			answer.add("QR", stored.get("QR"));
			answer.add("History", stored.get("History"));
			return answer;
		}
		throw new StubServer.Status(404, "unknown card");
	}

	private static String string(JsonElement value)
	{
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
