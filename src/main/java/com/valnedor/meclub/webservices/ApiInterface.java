/*
 * Declares the backend's POST calls for Retrofit, which appends each relative path to the base
 * URL. Gson writes the map argument as the JSON body and parses the reply into the declared type.
 * Instances come from RetrofitExecuter.getApiInterface, which adds the accesstoken header, and
 * each Call runs once. editUser instead sends a multipart form, and Retrofit omits the picture
 * part when it is null.
 */
package com.valnedor.meclub.webservices;

import com.google.gson.JsonObject;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.model.CheckAppVersionResponse;
import com.valnedor.meclub.model.CnyRewardCategoryResponse;
import com.valnedor.meclub.model.CnyRewardDetailResponse;
import com.valnedor.meclub.model.ExchangeRewardResponse;
import com.valnedor.meclub.model.RedeemPasscodeResponse;
import com.valnedor.meclub.model.modelCny.ActivityHistoryListResponse;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.model.modelCny.MerchantsResponse;
import com.valnedor.meclub.model.modelGame.AngBaoPrizeModel;
import com.valnedor.meclub.model.modelGame.CoinHistoryResponse;
import com.valnedor.meclub.model.modelGame.ScanPromoteModel;
import com.valnedor.meclub.modelGame.CelebChallengeDetailsResponse;
import com.valnedor.meclub.modelGame.JoinTeamCelebResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's JSON calls made through Retrofit (paths relative to AppGlobalUrl.BASE_URL): the
 * game, rewards and app-version calls, and the profile update with its picture. Each takes the
 * request fields as a JSON body.
 */
public interface ApiInterface {

    /**
     * This reply parses into GameCnyLandingPageResponse; OldGameApiInterface maps the same path to
     * GameLandingModel.
     */
    @POST("game/landing_page")
    Call<GameCnyLandingPageResponse> getGameLandingData(@Body Map<String, Object> params);

    @POST("game/celeb_challenge_details")
    Call<CelebChallengeDetailsResponse> getCelebChallengeDetails(@Body Map<String, Object> params);

    /**
     * The reply stays a plain map, so its keys are read by name, and Gson turns the map's JSON
     * numbers into Double.
     */
    @POST("game/update_first_page")
    Call<HashMap<String, Object>> updateFirstPage(@Body Map<String, Object> params);

    @POST("game/join_celeb_team")
    Call<JoinTeamCelebResponse> joinCelebTeam(@Body Map<String, Object> params);

    @POST("game/redeem_passcode")
    Call<RedeemPasscodeResponse> redeemPasscode(@Body Map<String, Object> params);

    @POST("game/redeem_passcode_celeb")
    Call<RedeemPasscodeResponse> redeemPasscodeCeleb(@Body Map<String, Object> params);

    @POST("game/reward_list")
    Call<CnyRewardCategoryResponse> getRewardList(@Body Map<String, Object> params);

    @POST("game/reward_detail")
    Call<CnyRewardDetailResponse> getRewardDetail(@Body Map<String, Object> params);

    /**
     * The reply stays a raw JsonObject, with no model of its own.
     */
    @POST("game/highest_score")
    Call<JsonObject> getHighestScore(@Body Map<String, Object> params);

    /**
     * Coin and activity histories use separate paths and separate models, and the coin call takes
     * only string values in its body.
     */
    @POST("game/coin_history")
    Call<CoinHistoryResponse> getGameHistory(@Body Map<String, String> params);

    @POST("game/activity_history")
    Call<ActivityHistoryListResponse> getGameHistory2(@Body Map<String, Object> params);

    /**
     * Typed as Object, the reply is whatever Gson makes of the JSON, such as a map or a list.
     */
    @POST("game/upload_receipt")
    Call<Object> uploadReceipt(@Body Map<String, Object> params);

    @POST("game/merchants")
    Call<MerchantsResponse> getMerchants(@Body Map<String, String> params);

    @POST("game/scan_promote_code")
    Call<ScanPromoteModel> scanPromoteCode(@Body Map<String, Object> params);

    @POST("game/exchange_reward")
    Call<ExchangeRewardResponse> exchangeReward(@Body Map<String, Object> params);

    @POST("game/angbao_prize")
    Call<AngBaoPrizeModel> exchangeAngbaoPrize(@Body Map<String, String> params);

    /**
     * Unlike the other calls, this path is not under game/.
     */
    @POST("check_app_version")
    Call<CheckAppVersionResponse> checkAppVersion(@Body Map<String, String> params);

    /** Saves the profile fields and, when given, the new profile picture (part image_path). */
    @Multipart
    @POST("edit_user")
    Call<ApiResponse> editUser(@Part MultipartBody.Part image,
                               @Part("first_name") RequestBody firstName,
                               @Part("last_name") RequestBody lastName,
                               @Part("dob") RequestBody dob,
                               @Part("mobile") RequestBody mobile,
                               @Part("gender") RequestBody gender);
}
