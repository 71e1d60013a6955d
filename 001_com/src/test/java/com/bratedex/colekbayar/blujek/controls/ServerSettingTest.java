package com.bratedex.colekbayar.blujek.controls;

import static org.junit.Assert.assertEquals;

import com.bratedex.colekbayar.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * With "blujek.server" set, a REST call made the app's way reaches that server, path and body
 * kept, whatever host the caller names.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

	interface Home {
		@FormUrlEncoded
		@POST("/api/v2/bluRider/getHome")
		String getHome(@Field("tokenId") String tokenId);
	}

	@Test
	public void restCallGoesToTheConfiguredServer() throws Exception {
		try (TestServer server = new TestServer().reply("getHome", "{\"result\":\"Y\"}")) {
			BlujekApplication app = (BlujekApplication) RuntimeEnvironment.getApplication();
			Home home = app.createRestAdapter(app, "https://secure.rideapp.example").create(Home.class);

			assertEquals("{\"result\":\"Y\"}", home.getHome("abc"));
			assertEquals("tokenId=abc", server.last("getHome"));
		}
	}
}
