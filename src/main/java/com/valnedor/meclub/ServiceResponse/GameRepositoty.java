/*
 * Wraps five game web-service requests behind ApiCallBack, turning each asynchronous Retrofit
 * result into exactly one onSucceed or onFailure call. Every method follows the same path: it
 * checks connectivity and fails at once with a localized message if offline, otherwise it builds a
 * parameter map that always carries the encrypted SSO id, enqueues the call, and maps the outcome.
 * A 2xx reply with a body succeeds. A 2xx reply with no body, or a non-2xx reply, fails with a
 * per-method resource string, and a transport failure passes on the throwable's message. The prize
 * exchange and promo scan also try to report the server's "message" field from an error body.
 */
package com.valnedor.meclub.ServiceResponse;

import android.content.Context;

import app.util.CryptoUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.modelGame.AngBaoPrizeModel;
import com.valnedor.meclub.modelGame.CoinHistoryResponse;
import com.valnedor.meclub.modelGame.GameLandingModel;
import com.valnedor.meclub.modelGame.ScanPromoteModel;
import com.valnedor.meclub.utils.ApiCallBack;
import com.valnedor.meclub.webservices.RetrofitExecuter;
import com.melvadex.oneflexi.android.member.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRepositoty {

    /**
     * Shared by every method for the connectivity check, string lookup, SSO encryption and
     * obtaining the API interface, and kept for the repository's lifetime.
     */
    private Context context;

    public GameRepositoty(Context context) {

        this.context = context;
    }

    /**
     * Reports the coin history. Both a non-2xx status and an empty 2xx body report the same
     * game_history_failed text, so callers cannot tell the two apart.
     */
    public void getGameHistory(ApiCallBack<CoinHistoryResponse> callBack) {
        // When offline, the failure is reported synchronously on the caller's thread and no
        // request is built or sent.
        if (!AppUtils.isNetworkAvailable(context)) {
            callBack.onFailure(context.getString(R.string.game_network_connection_failed));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The SSO id is encrypted with the context before it is sent; the server receives only the
        // encrypted form.
        params.put("sso_id", CryptoUtils.encrypt(context, AppUtils.getSsoId()));

        Call<CoinHistoryResponse> resultCall = RetrofitExecuter.getOldGameApiInterface(context).getCoinHistory(params);

        resultCall.enqueue(new Callback<CoinHistoryResponse>() {
            @Override
            public void onResponse(@NotNull Call<CoinHistoryResponse> call, @NotNull Response<CoinHistoryResponse> response) {
                if (response.isSuccessful()) {
                    CoinHistoryResponse history = response.body();
                    if (history != null) {
                        callBack.onSucceed(history);

                    } else {
                        callBack.onFailure(context.getString(R.string.game_history_failed));
                    }
                } else {
                    callBack.onFailure(context.getString(R.string.game_history_failed));
                }
            }

            @Override
            public void onFailure(Call<CoinHistoryResponse> call, Throwable t) {
                // Throwable.getMessage() may return null, so the callback can receive a null
                // failure message here.
                callBack.onFailure(t.getMessage());
            }
        });

    }

    /**
     * Requests an angbao prize exchange. Unlike the history call, a non-2xx reply tries the
     * server's own error text before falling back to game_exchange_angbao_failed.
     */
    public void exchangeAngbaoPrize(ApiCallBack<AngBaoPrizeModel> callBack) {
        if (!AppUtils.isNetworkAvailable(context)) {
            callBack.onFailure(context.getString(R.string.game_network_connection_failed));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sso_id", CryptoUtils.encrypt(context, AppUtils.getSsoId()));

        Call<AngBaoPrizeModel> resultCall = RetrofitExecuter.getOldGameApiInterface(context).getAngBaoPrize(params);

        resultCall.enqueue(new Callback<AngBaoPrizeModel>() {
            @Override
            public void onResponse(@NotNull Call<AngBaoPrizeModel> call, @NotNull Response<AngBaoPrizeModel> response) {
                if (response.isSuccessful()) {
                    AngBaoPrizeModel prize = response.body();
                    if (prize != null) {
                        callBack.onSucceed(prize);

                    } else {
                        callBack.onFailure(context.getString(R.string.game_exchange_angbao_failed));
                    }
                } else {
                    try {
                        // getString throws JSONException when "message" is absent, so the null
                        // fallback below only covers a JSON null. If the body is not JSON or
                        // cannot be read, the exception is caught and the generic failure
                        // message is reported.
                        String errorMsg = new JSONObject(response.errorBody().string()).getString("message");
                        if (errorMsg == null)
                            errorMsg = context.getString(R.string.game_exchange_angbao_failed);
                        callBack.onFailure(errorMsg);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        callBack.onFailure(context.getString(R.string.game_exchange_angbao_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<AngBaoPrizeModel> call, Throwable t) {
                // A network or conversion failure skips the error-body parsing and forwards the
                // raw throwable message.
                callBack.onFailure(t.getMessage());
            }
        });

    }

    /**
     * Fetches landing data for a single game. The map is typed String to Object so the game id
     * travels as a number rather than a string.
     */
    public void getGameLandingData(ApiCallBack<GameLandingModel> callBack) {

        if (!AppUtils.isNetworkAvailable(context)) {
            callBack.onFailure(context.getString(R.string.game_network_connection_failed));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sso_id", CryptoUtils.encrypt(context, AppUtils.getSsoId()));
        // The game id is fixed at 1 for every call; callers cannot choose another game.
        params.put("game_id", 1);

        Call<GameLandingModel> resultCall = RetrofitExecuter.getOldGameApiInterface(context).getGameLandingData(params);

        resultCall.enqueue(new Callback<GameLandingModel>() {
            @Override
            public void onResponse(@NotNull Call<GameLandingModel> call, @NotNull Response<GameLandingModel> response) {
                if (response.isSuccessful()) {
                    GameLandingModel gameLandingModel = response.body();
                    if (gameLandingModel != null) {

                        callBack.onSucceed(gameLandingModel);

                    } else {
                        callBack.onFailure(context.getString(R.string.game_landing_page_failed));
                    }
                } else {
                    callBack.onFailure(context.getString(R.string.game_landing_page_failed));
                }
            }

            @Override
            public void onFailure(Call<GameLandingModel> call, Throwable t) {
                callBack.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Reads whether the welcome page has been visited and hands back that flag as a Boolean.
     */
    public void updateFirstPage(ApiCallBack<Boolean> callBack) {
        if (!AppUtils.isNetworkAvailable(context)) {
            callBack.onFailure(context.getString(R.string.game_network_connection_failed));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sso_id", CryptoUtils.encrypt(context, AppUtils.getSsoId()));

        Call<HashMap<String, Object>> resultCall = RetrofitExecuter.getOldGameApiInterface(context).updateFirstPage(params);

        resultCall.enqueue(new Callback<HashMap<String, Object>>() {
            @Override
            public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                // Only a successful response with a body reaches onSucceed. Other statuses and
                // a null body report onFailure.
                if (response.isSuccessful()) {
                    HashMap<String, Object> map = response.body();
                    if (map != null) {
                        // The value under "is_visit_welcome" is cast to Boolean and auto-unboxed,
                        // so the reply is expected to carry it as a boolean.
                        boolean isPage = (Boolean) map.get("is_visit_welcome");
                        callBack.onSucceed(isPage);
                    } else {
                        callBack.onFailure(context.getString(R.string.game_occur_failed));
                    }
                } else {
                    callBack.onFailure(context.getString(R.string.game_occur_failed));
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                callBack.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Submits a scanned promo code. The qrCode is sent unchanged as "qr_code" next to the
     * encrypted SSO id, and any failure falls back to game_occur_failed.
     */
    public void scanPromoteCode(final String qrCode, final ApiCallBack<ScanPromoteModel> callBack) {

        if (!AppUtils.isNetworkAvailable(context)) {
            callBack.onFailure(context.getString(R.string.game_network_connection_failed));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sso_id", CryptoUtils.encrypt(context, AppUtils.getSsoId()));
        params.put("qr_code", qrCode);

        Call<ScanPromoteModel> resultCall = RetrofitExecuter.getOldGameApiInterface(context).scanPromoteCode(params);
        resultCall.enqueue(new Callback<ScanPromoteModel>() {
            @Override
            public void onResponse(Call<ScanPromoteModel> call, Response<ScanPromoteModel> response) {
                if (response.isSuccessful()) {
                    ScanPromoteModel scanPromoteModel = response.body();
                    if (scanPromoteModel != null) {
                        callBack.onSucceed(scanPromoteModel);
                    } else {
                        callBack.onFailure(context.getString(R.string.game_occur_failed));
                    }
                } else {
                    try {
                        // Same error-body handling as the angbao exchange: a missing "message" or
                        // an unreadable body reports the generic failure message.
                        String errorMsg = new JSONObject(response.errorBody().string()).getString("message");
                        if (errorMsg == null)
                            errorMsg = context.getString(R.string.game_occur_failed);
                        callBack.onFailure(errorMsg);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        callBack.onFailure(context.getString(R.string.game_occur_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ScanPromoteModel> call, Throwable t) {
                callBack.onFailure(t.getMessage());
            }
        });
    }
}
