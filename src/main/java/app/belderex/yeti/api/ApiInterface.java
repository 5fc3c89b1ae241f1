/*
 * Declares Retrofit GET endpoints for destinations and notices, plus one call whose address is
 * passed in as an argument.
 */
package app.belderex.yeti.api;

import app.belderex.yeti.model.DestinationHelper;
import app.belderex.yeti.model.Noticehelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET("destinations")
    Call<List<DestinationHelper>> getDestination();

    @GET
    Call<String> getHtmlFromUrl(@Url String url);

    @GET("mobile-notice")
    Call<List<Noticehelper>> loadNotice();

}
