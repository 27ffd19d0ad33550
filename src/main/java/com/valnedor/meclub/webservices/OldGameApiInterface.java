/*
 * Maps five of ApiInterface's game paths onto the older models in com.valnedor.meclub.modelGame.
 * RetrofitExecuter.getOldGameApiInterface builds it over the same base URL and accesstoken header,
 * so a path change on the server touches both interfaces.
 */
package com.valnedor.meclub.webservices;

import com.valnedor.meclub.modelGame.AngBaoPrizeModel;
import com.valnedor.meclub.modelGame.CoinHistoryResponse;
import com.valnedor.meclub.modelGame.GameLandingModel;
import com.valnedor.meclub.modelGame.ScanPromoteModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The same game calls as {@link ApiInterface}, parsed into the older game models (used by the
 * older game screens through GameRepositoty).
 */
public interface OldGameApiInterface {

    /**
     * Same path as ApiInterface.getGameHistory, under a different method name.
     */
    @POST("game/coin_history")
    Call<CoinHistoryResponse> getCoinHistory(@Body Map<String, String> params);

    @POST("game/angbao_prize")
    Call<AngBaoPrizeModel> getAngBaoPrize(@Body Map<String, String> params);

    @POST("game/landing_page")
    Call<GameLandingModel> getGameLandingData(@Body Map<String, Object> params);

    @POST("game/update_first_page")
    Call<HashMap<String, Object>> updateFirstPage(@Body Map<String, Object> params);

    @POST("game/scan_promote_code")
    Call<ScanPromoteModel> scanPromoteCode(@Body Map<String, Object> params);
}
