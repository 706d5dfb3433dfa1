package com.ralvadex.dm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the dealer server's dealer network and requests: cities, dealers by city,
 * departments, call orders and service registrations. Answers come from the store; saved call
 * orders and registrations go to its "callOrders" and "registrations" arrays.
 */
class DealerRoutes
{
	static void register()
	{
		StubServer.route("GET", "/cities", req -> list(StubServer.store().getAsJsonArray("cities")));
		StubServer.route("GET", "/departments", req -> list(StubServer.store().getAsJsonArray("departments")));
		StubServer.route("GET", "/dealers", req ->
		{
			String city = req.query.get("city");
			JsonArray dealers = new JsonArray();
			for (JsonElement dealer : StubServer.store().getAsJsonArray("dealers"))
				if (city == null || dealer.getAsJsonObject().get("cityId").getAsString().equals(city))
					dealers.add(dealer);
			return list(dealers);
		});
		StubServer.route("POST", "/callorders", req ->
		{
			JsonObject order = body(req.body, "name", "phone");
			if (find("dealers", "dealerId", order.get("dealerId")) == null
					|| find("departments", "id", order.get("departmentId")) == null)
				throw new StubServer.Status(400, "unknown dealer or department");
			return save("callOrders", order);
		});
		StubServer.route("POST", "/registrations", req -> save("registrations", body(req.body, "appeal", "state")));
	}

	private static JsonObject list(JsonArray items)
	{
		JsonObject answer = new JsonObject();
		answer.add("list", items);
		return answer;
	}

	/** The body as an object, refused with 400 when one of the fields is missing or blank. */
	private static JsonObject body(JsonElement body, String... required)
	{
		if (body == null || !body.isJsonObject())
			throw new StubServer.Status(400, "no body");
		for (String field : required)
		{
			JsonElement value = body.getAsJsonObject().get(field);
			if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty())
				throw new StubServer.Status(400, field + " is required");
		}
		return body.getAsJsonObject();
	}

	private static JsonObject find(String key, String idField, JsonElement id)
	{
		if (id == null || id.isJsonNull())
			return null;
		for (JsonElement item : StubServer.store().getAsJsonArray(key))
			if (item.getAsJsonObject().get(idField).getAsDouble() == id.getAsDouble())
				return item.getAsJsonObject();
		return null;
	}

	private static JsonObject save(String key, JsonObject item)
	{
		JsonArray saved = StubServer.store().getAsJsonArray(key);
		item.addProperty("id", saved.size() + 1);
		saved.add(item);
		return item;
	}
}
