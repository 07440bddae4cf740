/*
 * Wraps the rent-place API. One GET lists places for a level-2 and level-3 id pair in a given year
 * and month. One POST books a place with the customer's details, and only the POST carries a
 * token.
 */
package com.lanmero.vnhome.network.controller;

import android.app.Activity;

import com.lanmero.vnhome.network.NetworkListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkControllerRentPlace {

	public static void getListPlace(Activity activity, String id_level2, String id_level3, String year, String currentMonth, NetworkListener networkListener){
		List<String> _params = new ArrayList<>();
		_params.add(id_level2);
		_params.add(id_level3);
		_params.add(year);
		_params.add(currentMonth);
		// Sent without a token. The four strings go out unconverted in add order: id_level2,
		// id_level3, year, currentMonth.
		BaseNetworkControllerRequest.getApi(activity, null
				, "https://api.home-service.example/v1/api/rentBase/getListBase"
				, _params, "queue_rentBase/getListBase", networkListener);
	}

	public static void postOrder(Activity activity, String api_token, String customer_name, String phone_number, String id_arena, String name_arena, String type_arena, String email, String date, String hour_select, String detail, NetworkListener networkListener){
		JSONObject params = new JSONObject();
		try {
			params.put("customer_name", customer_name);
			params.put("phone_number", phone_number);
			// The parameter names differ from the body keys: id_arena is sent as id_level3,
			// name_arena as base_name, type_arena as base_type, date as order_date and hour_select
			// as order_hour.
			params.put("id_level3", id_arena);
			params.put("base_name", name_arena);
			params.put("base_type", type_arena);
			params.put("email", email);
			params.put("order_date", date);
			params.put("order_hour", hour_select);
			params.put("detail", detail);
		} catch (Exception e) {}
		BaseNetworkControllerRequest.postApi(activity, api_token, "https://api.home-service.example/v1/api/rentBase/postOrderBase"
				, params, "queue_rentBase/postOrderBase", networkListener);
	}

}
