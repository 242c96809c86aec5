/*
 * Retrofit endpoints; both fetch "feed" relative to the base URL of the client using them.
 */
package com.melrarix.video.player.hdprovideoplayer.retrofit;

import app.network.VideoResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetDataService {
    @GET("feed")
    Call<VideoResponse> getfunny();

    @GET("feed")
    Call<VideoResponse> getGirl();
}
