package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The dealer server's calls.
 */
public interface DealerApi
{
	@GET("/orders")
	ListResponse<Order> getUserOrders();

	@GET("/vehicles")
	ListResponse<UserVehicle> getUserVehicles();

	@GET("/user")
	User getUser();

	@POST("/user")
	User saveUser(@Body User user);

	/** Body {"email"}: the server mails a reset link carrying a code. */
	@POST("/password/reset")
	Response sendResetEmail(@Body Map<String, String> request);

	/** Body {"code", "password"}: sets the password of the account the code was issued for. */
	@POST("/password/change")
	Response changePassword(@Body Map<String, String> request);

	/** The user leaves the loyalty programme; answers the user. */
	@POST("/user/loyality/leave")
	User leaveLoyality();

	@GET("/cities")
	ListResponse<City> getCities();

	/** cityId null: the dealers of every city. */
	@GET("/dealers")
	ListResponse<Dealer> getDealers(@Query("city") Integer cityId);

	@GET("/departments")
	ListResponse<OrderedDepartment> getDepartments();

	/** Body {"departmentId", "dealerId", "name", "phone"}. */
	@POST("/callorders")
	Response sendCallOrder(@Body Map<String, Object> order);

	/** Body {"state", "appeal", "name", "phone"}. */
	@POST("/registrations")
	Response sendRegistration(@Body Map<String, Object> registration);

	/** Body {"orderId", "text"}: an appeal about one of the user's work orders. */
	@POST("/appeals")
	Response sendAppeal(@Body Map<String, Object> appeal);

	@GET("/news")
	ListResponse<NewsItem> getNews();
}
