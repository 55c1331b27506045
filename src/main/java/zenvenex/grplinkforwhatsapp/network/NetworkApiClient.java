/*
 * Builds a Retrofit client that sends form-encoded POST requests to the group server, and exposes
 * one static method per endpoint. Each static method makes a fresh Retrofit and OkHttp client
 * through getRestAdapter, creates the GetApi proxy and returns a Call that has not run yet. The
 * caller must then run it with execute or enqueue to get the reply. Gson turns the JSON body into
 * a GroupDataResponse, GroupInfoResponse or BaseResponse.
 */
package zenvenex.grplinkforwhatsapp.network;

import zenvenex.grplinkforwhatsapp.responsies.BaseResponse;
import zenvenex.grplinkforwhatsapp.responsies.GroupDataResponse;
import zenvenex.grplinkforwhatsapp.responsies.GroupInfoResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class NetworkApiClient {

    /**
     * Reads the base URL on every call, so a changed property takes effect from the next request
     * on; the builder throws IllegalArgumentException if the value is not a valid URL or lacks a
     * trailing slash.
     */
    public static Retrofit getRestAdapter() {
        // A run on another host (e.g. the server's stand-in) sets it with the property api.base.url.
        String baseUrl = System.getProperty("api.base.url", HttpContants.BASE_URL_PRODUCTION);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response, so submitted
        // form fields such as group URLs appear in the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * All five wrappers work the same way: nothing is sent until the returned Call runs, and one
     * Call can run only once, so a retry needs clone or a new call.
     */
    public static Call<GroupDataResponse> getWhatsAppGroupType(String id) {
        return getRestAdapter().create(GetApi.class).getWhatsAppGroupType(id);
    }

    public static Call<GroupDataResponse> getLatestWhatsAppGroup(String id, String offset) {
        return getRestAdapter().create(GetApi.class).getLatestWhatsAppGroup(id, offset);
    }

    public static Call<GroupDataResponse> getGroupData(String group_type_id, String offset) {
        return getRestAdapter().create(GetApi.class).getGroupData(group_type_id, offset);
    }

    public static Call<BaseResponse> addWhatsAppGroup(String group_type, String group_url) {
        return getRestAdapter().create(GetApi.class).addWhatsAppGroup(group_type, group_url);
    }

    public static Call<GroupInfoResponse> getGroupLinkData(String group_type, String link) {
        return getRestAdapter().create(GetApi.class).getGroupLinkData(group_type, link);
    }

    public interface GetApi {

        @FormUrlEncoded
        @POST(HttpContants.GET_WHATSAPP_GROUP_TYPE)
        Call<GroupDataResponse> getWhatsAppGroupType(@Field(HttpContants.ID) String id);

        @FormUrlEncoded
        @POST(HttpContants.GET_LATEST_WHATSAPP_GROUP)
        Call<GroupDataResponse> getLatestWhatsAppGroup(@Field(HttpContants.ID) String id, @Field(HttpContants.OFFSET) String offset);

        @FormUrlEncoded
        @POST(HttpContants.GET_GROUP_DATA)
        Call<GroupDataResponse> getGroupData(@Field(HttpContants.GROUP_TYPE_ID) String group_type_id, @Field(HttpContants.OFFSET) String offset);

        @FormUrlEncoded
        @POST(HttpContants.ADD_WHATSAPP_GROUP)
        Call<BaseResponse> addWhatsAppGroup(@Field(HttpContants.GROUP_TYPE) String group_type, @Field(HttpContants.GROUP_URL) String group_url);

        @FormUrlEncoded
        @POST(HttpContants.GET_LINK_DATA)
        Call<GroupInfoResponse> getGroupLinkData(@Field(HttpContants.GROUP_TYPE) String group_type, @Field(HttpContants.LINK) String link);
    }
}
