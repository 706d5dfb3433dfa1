package com.ralvadex.dm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the dealer server's work orders, vehicles, appeals and news. GET /orders and
 * GET /vehicles list the store's items whose "owner" is the stored user's e-mail; POST /appeals
 * {"orderId", "text"} saves an appeal about one of that user's orders in "appeals" (an unknown
 * order or a blank text gets 400); GET /news lists "news".
 */
class OrderRoutes
{
	static void register()
	{
		StubServer.route("GET", "/orders", req -> list(owned("orders")));
		StubServer.route("GET", "/vehicles", req -> list(owned("vehicles")));
		StubServer.route("POST", "/appeals", req ->
		{
			if (req.body == null || !req.body.isJsonObject())
				throw new StubServer.Status(400, "no body");
			JsonObject appeal = req.body.getAsJsonObject();
			JsonElement orderId = appeal.get("orderId");
			JsonElement text = appeal.get("text");
			if (text == null || text.isJsonNull() || text.getAsString().trim().isEmpty())
				throw new StubServer.Status(400, "text is required");
			boolean known = false;
			for (JsonElement order : owned("orders"))
				known |= orderId != null && !orderId.isJsonNull()
						&& order.getAsJsonObject().get("id").getAsDouble() == orderId.getAsDouble();
			if (!known)
				throw new StubServer.Status(400, "unknown order");
			JsonArray appeals = StubServer.store().getAsJsonArray("appeals");
			appeal.addProperty("id", appeals.size() + 1);
			appeals.add(appeal);
			return appeal;
		});
		StubServer.route("GET", "/news", req -> list(StubServer.store().getAsJsonArray("news")));
	}

	/** The items under key that belong to the stored user. */
	private static JsonArray owned(String key)
	{
		JsonObject user = StubServer.store().getAsJsonObject("user");
		JsonElement email = user == null ? null : user.get("email");
		JsonArray items = new JsonArray();
		for (JsonElement item : StubServer.store().getAsJsonArray(key))
			if (email != null && email.equals(item.getAsJsonObject().get("owner")))
				items.add(item);
		return items;
	}

	private static JsonObject list(JsonArray items)
	{
		JsonObject answer = new JsonObject();
		answer.add("list", items);
		return answer;
	}
}
