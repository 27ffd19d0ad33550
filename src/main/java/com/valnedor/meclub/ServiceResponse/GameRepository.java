/*
 * Wraps the game, reward and receipt web calls. Each public method checks connectivity with
 * AppUtils.isNetworkAvailable and builds a parameter map. Its "sso_id" entry is the value of
 * AppUtils.getSsoId() passed through CryptoUtils.decrypt, and method-specific fields are added
 * beside it. The method then enqueues the matching call from RetrofitExecuter.getApiInterface and
 * reports the outcome through the given ResultCallback. The only shared state is the Context,
 * which is used for the connectivity check, the decryption, the API interface and the localized
 * error strings. The methods need no call order, and each request is independent of the others.
 */
package com.valnedor.meclub.ServiceResponse;

import com.melvadex.oneflexi.android.member.R;

import app.util.CryptoUtils;
import app.util.StringUtils;
import app.ui2.AppUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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

import app.ui2.ResultCallback;

import com.valnedor.meclub.webservices.RetrofitExecuter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRepository {

    /**
     * Kept for the object's lifetime; every request, and every error string taken from resources,
     * depends on it.
     */
    private Context context;

    public GameRepository(Context context) {
        this.context = context;
    }

    /**
     * Fetches the landing page data. Success needs a 2xx status and a non-null body. A 2xx reply
     * with an empty body and any other status both report error_game_landing. Offline, the method
     * reports no_internet_connection without sending a request.
     */
    public void getGameLandingData(ResultCallback<GameCnyLandingPageResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            // The call is only enqueued, so this method returns before onResponse or onFailure
            // runs.
            Call<GameCnyLandingPageResponse> responseCall = RetrofitExecuter.getApiInterface(context).getGameLandingData(params);

            responseCall.enqueue(new Callback<GameCnyLandingPageResponse>() {
                @Override
                public void onResponse(Call<GameCnyLandingPageResponse> call, Response<GameCnyLandingPageResponse> response) {
                    // Non-2xx statuses arrive here, not in onFailure, so both the status and the
                    // body are checked.
                    if (response.isSuccessful()) {
                        GameCnyLandingPageResponse gameLandingResponse = response.body();
                        if (gameLandingResponse != null) {
                            callBack.onSuccess(gameLandingResponse);
                        } else {
                            callBack.onError(context.getString(R.string.error_game_landing));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_game_landing));
                    }
                }

                @Override
                public void onFailure(Call<GameCnyLandingPageResponse> call, Throwable t) {
                    // Connection failures, and exceptions while building the request or handling
                    // the reply, end here; Throwable.getMessage() can be null.
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Same flow as getGameLandingData for CelebChallengeDetailsResponse; an empty 2xx body and a
     * non-2xx status both report error_celeb_challenge.
     */
    public void getCelebChallengeDetails(ResultCallback<CelebChallengeDetailsResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            Call<CelebChallengeDetailsResponse> responseCall = RetrofitExecuter.getApiInterface(context).getCelebChallengeDetails(params);

            responseCall.enqueue(new Callback<CelebChallengeDetailsResponse>() {
                @Override
                public void onResponse(Call<CelebChallengeDetailsResponse> call, Response<CelebChallengeDetailsResponse> response) {
                    if (response.isSuccessful()) {
                        CelebChallengeDetailsResponse celebChallengeDetailsResponse = response.body();
                        if (celebChallengeDetailsResponse != null) {
                            callBack.onSuccess(celebChallengeDetailsResponse);
                        } else {
                            callBack.onError(context.getString(R.string.error_celeb_challenge));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_celeb_challenge));
                    }
                }

                @Override
                public void onFailure(Call<CelebChallengeDetailsResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Only a successful reply with a body reaches onSuccess; an HTTP error or null body reports an
     * error.
     */
    public void updateFirstPage(ResultCallback<Boolean> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            // The reply is read as an untyped map, not as a model class.
            Call<HashMap<String, Object>> responseCall = RetrofitExecuter.getApiInterface(context).updateFirstPage(params);

            responseCall.enqueue(new Callback<HashMap<String, Object>>() {
                @Override
                public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                    if (response.isSuccessful()) {
                        HashMap<String, Object> model = response.body();
                        if (model != null) {
                            // The "is_signed_up" entry is cast and unboxed to a primitive boolean,
                            // and only that flag reaches the caller, not the rest of the map.
                            boolean isSignedUp = (boolean) model.get("is_signed_up");
                            callBack.onSuccess(isSignedUp);
                        } else {
                            callBack.onError("An error occurs. Please try again.");
                        }
                    } else {
                        callBack.onError("An error occurs. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Joins the team named by teamCd, which is sent as "celeb_team". A reply counts as success
     * only when it is 2xx, has a body, and that body's isJoined() is true. A body whose isJoined()
     * is false reports error_join_celeb_team, the same as a non-2xx status.
     */
    public void joinCelebTeam(String teamCd, ResultCallback<JoinTeamCelebResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("celeb_team", teamCd);
            Call<JoinTeamCelebResponse> responseCall = RetrofitExecuter.getApiInterface(context).joinCelebTeam(params);

            responseCall.enqueue(new Callback<JoinTeamCelebResponse>() {
                @Override
                public void onResponse(Call<JoinTeamCelebResponse> call, Response<JoinTeamCelebResponse> response) {
                    if (response.isSuccessful()) {
                        JoinTeamCelebResponse joinTeamCelebResponse = response.body();
                        if (joinTeamCelebResponse != null && joinTeamCelebResponse.isJoined()) {
                            callBack.onSuccess(joinTeamCelebResponse);
                        } else {
                            callBack.onError(context.getString(R.string.error_join_celeb_team));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_join_celeb_team));
                    }
                }

                @Override
                public void onFailure(Call<JoinTeamCelebResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Redeems a passcode. On a 2xx reply with a body, a non-zero getRewardValue() is success. A
     * reward value of 0 sends the body's own getError() text to onError, so a reply with value 0
     * and error text e reports e. A 2xx reply with no body reports error_redeem_passcode.
     */
    public void redeemPasscode(String passcode, ResultCallback<RedeemPasscodeResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("passcode", passcode);
            Call<RedeemPasscodeResponse> responseCall = RetrofitExecuter.getApiInterface(context).redeemPasscode(params);

            responseCall.enqueue(new Callback<RedeemPasscodeResponse>() {
                @Override
                public void onResponse(Call<RedeemPasscodeResponse> call, Response<RedeemPasscodeResponse> response) {
                    if (response.isSuccessful()) {
                        RedeemPasscodeResponse redeemPasscodeResponse = response.body();
                        if (redeemPasscodeResponse != null) {
                            if (redeemPasscodeResponse.getRewardValue() != 0) {
                                callBack.onSuccess(redeemPasscodeResponse);
                            } else {
                                callBack.onError(redeemPasscodeResponse.getError());
                            }
                        } else {
                            callBack.onError(context.getString(R.string.error_redeem_passcode));
                        }
                    } else {
                        // A read error, or a body that is not a JSON object or lacks "error",
                        // falls back to the local message; a null error body reports nothing.
                        try {
                            if (response.errorBody() != null) {
                                String body = response.errorBody().string();
                                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                                callBack.onError(jsonObject.get("error").getAsString());
                            }
                        } catch (Exception e) {
                            callBack.onError(context.getString(R.string.error_redeem_passcode));
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RedeemPasscodeResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            // Offline, this reports error_redeem_passcode rather than no_internet_connection, so
            // the caller sees the same text as for an empty reply.
            callBack.onError(context.getString(R.string.error_redeem_passcode));
        }
    }

    /**
     * Same as redeemPasscode, but against the redeemPasscodeCeleb endpoint, keeping the
     * zero-reward rule and the redeem error string when offline.
     */
    public void redeemPasscodeCeleb(String passcode, ResultCallback<RedeemPasscodeResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("passcode", passcode);
            Call<RedeemPasscodeResponse> responseCall = RetrofitExecuter.getApiInterface(context).redeemPasscodeCeleb(params);

            responseCall.enqueue(new Callback<RedeemPasscodeResponse>() {
                @Override
                public void onResponse(Call<RedeemPasscodeResponse> call, Response<RedeemPasscodeResponse> response) {
                    if (response.isSuccessful()) {
                        RedeemPasscodeResponse redeemPasscodeResponse = response.body();
                        if (redeemPasscodeResponse != null) {
                            if (redeemPasscodeResponse.getRewardValue() != 0) {
                                callBack.onSuccess(redeemPasscodeResponse);
                            } else {
                                callBack.onError(redeemPasscodeResponse.getError());
                            }
                        } else {
                            callBack.onError(context.getString(R.string.error_redeem_passcode));
                        }
                    } else {
                        // As in redeemPasscode, a null error body fires no callback. A parse
                        // failure, or a body without an "error" field, reports
                        // error_redeem_passcode.
                        try {
                            if (response.errorBody() != null) {
                                String body = response.errorBody().string();
                                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                                callBack.onError(jsonObject.get("error").getAsString());
                            }
                        } catch (Exception e) {
                            callBack.onError(context.getString(R.string.error_redeem_passcode));
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RedeemPasscodeResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.error_redeem_passcode));
        }
    }

    /**
     * Lists reward categories. Any 2xx reply is passed on without a null check, so onSuccess can
     * receive null when the body is empty, and callers must allow for that. Non-2xx replies report
     * error_reward.
     */
    public void getRewardList(ResultCallback<CnyRewardCategoryResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            Call<CnyRewardCategoryResponse> responseCall = RetrofitExecuter.getApiInterface(context).getRewardList(params);

            responseCall.enqueue(new Callback<CnyRewardCategoryResponse>() {
                @Override
                public void onResponse(Call<CnyRewardCategoryResponse> call, Response<CnyRewardCategoryResponse> response) {
                    if (response.isSuccessful()) {
                        CnyRewardCategoryResponse categoryResponse = response.body();
                        callBack.onSuccess(categoryResponse);
                    } else {
                        callBack.onError(context.getString(R.string.error_reward));
                    }
                }

                @Override
                public void onFailure(Call<CnyRewardCategoryResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches one reward by id. As in getRewardList, any 2xx body goes to onSuccess, null
     * included, and other statuses report error_reward.
     */
    public void getRewardDetail(int id, ResultCallback<CnyRewardDetailResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            // id is autoboxed to Integer in the Object-valued map.
            params.put("id", id);
            Call<CnyRewardDetailResponse> responseCall = RetrofitExecuter.getApiInterface(context).getRewardDetail(params);

            responseCall.enqueue(new Callback<CnyRewardDetailResponse>() {
                @Override
                public void onResponse(Call<CnyRewardDetailResponse> call, Response<CnyRewardDetailResponse> response) {
                    if (response.isSuccessful()) {
                        CnyRewardDetailResponse detailResponse = response.body();
                        callBack.onSuccess(detailResponse);
                    } else {
                        callBack.onError(context.getString(R.string.error_reward));
                    }
                }

                @Override
                public void onFailure(Call<CnyRewardDetailResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Returns the highest score as an untyped JsonObject, so the caller reads the field names
     * itself. game_id is always sent as 1. An empty body or a non-2xx status reports
     * error_game_history.
     */
    public void getHighestScore(ResultCallback<JsonObject> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("game_id", 1);
            Call<JsonObject> responseCall = RetrofitExecuter.getApiInterface(context).getHighestScore(params);

            responseCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        JsonObject scoreObj = response.body();
                        if (scoreObj != null) {
                            callBack.onSuccess(scoreObj);
                        } else {
                            callBack.onError(context.getString(R.string.error_game_history));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_game_history));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches the coin history with a String-valued map that carries only sso_id; an empty or
     * non-2xx reply reports error_game_history.
     */
    public void getGameHistory(ResultCallback<CoinHistoryResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            Call<CoinHistoryResponse> responseCall = RetrofitExecuter.getApiInterface(context).getGameHistory(params);

            responseCall.enqueue(new Callback<CoinHistoryResponse>() {
                @Override
                public void onResponse(Call<CoinHistoryResponse> call, Response<CoinHistoryResponse> response) {
                    if (response.isSuccessful()) {
                        CoinHistoryResponse coinHistoryResponse = response.body();
                        if (coinHistoryResponse != null) {
                            callBack.onSuccess(coinHistoryResponse);
                        } else {
                            callBack.onError(context.getString(R.string.error_game_history));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_game_history));
                    }
                }

                @Override
                public void onFailure(Call<CoinHistoryResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    // Activity history list
    public void getGameHistory2(ResultCallback<ActivityHistoryListResponse> callBack) {
        // Fetches the activity list through the getGameHistory2 endpoint, mapping empty and
        // non-2xx replies to error_game_history just as getGameHistory does.
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            Call<ActivityHistoryListResponse> responseCall = RetrofitExecuter.getApiInterface(context).getGameHistory2(params);

            responseCall.enqueue(new Callback<ActivityHistoryListResponse>() {
                @Override
                public void onResponse(Call<ActivityHistoryListResponse> call, Response<ActivityHistoryListResponse> response) {
                    if (response.isSuccessful()) {
                        ActivityHistoryListResponse activityHistoryListResponse = response.body();
                        if (activityHistoryListResponse != null) {
                            callBack.onSuccess(activityHistoryListResponse);
                        } else {
                            callBack.onError(context.getString(R.string.error_game_history));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_game_history));
                    }
                }

                @Override
                public void onFailure(Call<ActivityHistoryListResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Uploads a receipt with its merchant id, transaction id, date, amount and image under the
     * keys below. On success the reply body is never read, and the caller receives Boolean true as
     * the Object result.
     */
    public void uploadReceipt(int merchantId, String transactionId, String receiptDate, float amount, String receiptImage, ResultCallback<Object> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("merchant_id", merchantId);
            params.put("transaction_id", transactionId);
            // receiptDate and receiptImage are sent exactly as passed; this method neither formats
            // the date nor encodes the image.
            params.put("receipt_date", receiptDate);
            params.put("amount", amount);
            params.put("receipt_image", receiptImage);
            Call<Object> responseCall = RetrofitExecuter.getApiInterface(context).uploadReceipt(params);

            responseCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(true);
                    } else {
                        try {
                            // Any exception here lands in the catch and reports the generic
                            // message, including a null error body, unreadable text or non-JSON
                            // text. For example, {"error":"Receipt used"} reports "Receipt used",
                            // while {"error":""} or {} reports the generic text.
                            JSONObject object = new JSONObject(response.errorBody().string());
                            String error = "";
                            if(object.has("error")) {
                                error = object.getString("error");
                            }

                            // The fallback is an English literal, not a string resource, so it is
                            // not localized like the other messages.
                            callBack.onError(TextUtils.isEmpty(error) ? "An error occurs. Please try again." : error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError("An error occurs. Please try again.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches the merchant list with a String-valued map; an empty or non-2xx reply reports
     * error_merchants.
     */
    public void getMerchants(ResultCallback<MerchantsResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            Call<MerchantsResponse> responseCall = RetrofitExecuter.getApiInterface(context).getMerchants(params);

            responseCall.enqueue(new Callback<MerchantsResponse>() {
                @Override
                public void onResponse(Call<MerchantsResponse> call, Response<MerchantsResponse> response) {
                    if (response.isSuccessful()) {
                        MerchantsResponse merchantsResponse = response.body();
                        if (merchantsResponse != null) {
                            callBack.onSuccess(merchantsResponse);
                        } else {
                            callBack.onError(context.getString(R.string.error_merchants));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_merchants));
                    }
                }

                @Override
                public void onFailure(Call<MerchantsResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends a scanned code under "qr_code". A 2xx body goes to onSuccess, and an empty one reports
     * error_scan_promote_code. A non-2xx reply reports the error body's "message" text, or
     * error_scan_promote_code when reading or parsing that body throws.
     */
    public void scanPromoteCode(String qrCode, ResultCallback<ScanPromoteModel> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("qr_code", qrCode);
            Call<ScanPromoteModel> responseCall = RetrofitExecuter.getApiInterface(context).scanPromoteCode(params);

            responseCall.enqueue(new Callback<ScanPromoteModel>() {
                @Override
                public void onResponse(Call<ScanPromoteModel> call, Response<ScanPromoteModel> response) {
                    if (response.isSuccessful()) {
                        ScanPromoteModel model = response.body();
                        if (model != null) {
                            callBack.onSuccess(model);
                        } else {
                            callBack.onError(context.getString(R.string.error_scan_promote_code));
                        }
                    } else {
                        try {
                            // getString throws when "message" is missing, so the null fallback on
                            // the next line is never used; in that case, or on a read error, the
                            // local message is reported instead.
                            String message = new JSONObject(response.errorBody().string()).getString("message");
                            message = (message != null ? message : context.getString(R.string.error_scan_promote_code));
                            callBack.onError(message);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            callBack.onError(context.getString(R.string.error_scan_promote_code));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ScanPromoteModel> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Exchanges the reward identified by rewardId. A 2xx body counts as success only when its
     * getError() is blank by StringUtils.isBlank; otherwise that text goes to onError. For
     * example, an error of null or "  " gives onSuccess, while "Not enough coins" gives onError
     * with that text.
     */
    public void exchangeReward(int rewardId, ResultCallback<ExchangeRewardResponse> callBack) {
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));
            params.put("reward_id", rewardId);

            Call<ExchangeRewardResponse> responseCall = RetrofitExecuter.getApiInterface(context).exchangeReward(params);

            responseCall.enqueue(new Callback<ExchangeRewardResponse>() {
                @Override
                public void onResponse(Call<ExchangeRewardResponse> call, Response<ExchangeRewardResponse> response) {
                    if (response.isSuccessful()) {
                        ExchangeRewardResponse responseData = response.body();
                        if (responseData != null) {
                            // Logs the body's toString at info level on every 2xx reply with a
                            // body, before the error check.
                            Log.i("exchange reward", responseData.toString());
                            if(StringUtils.isBlank(responseData.getError())) {
                                callBack.onSuccess(responseData);
                            } else {
                                callBack.onError(responseData.getError());
                            }
                        } else {
                            callBack.onError(context.getString(R.string.error_exchange_reward));
                        }
                    } else {
                        callBack.onError(context.getString(R.string.error_exchange_reward));
                    }
                }

                @Override
                public void onFailure(Call<ExchangeRewardResponse> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Claims the prize with only sso_id as a parameter. A 2xx body goes to onSuccess, and an empty
     * one reports error_angbao_prize.
     */
    public void exchangeAngbaoPrize(ResultCallback<AngBaoPrizeModel> callBack) {

        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("sso_id", CryptoUtils.decrypt(context, AppUtils.getSsoId()));

            // Like the other calls, this one is only enqueued; the result arrives later on the
            // callback.
            Call<AngBaoPrizeModel> responseCall = RetrofitExecuter.getApiInterface(context).exchangeAngbaoPrize(params);
            responseCall.enqueue(new Callback<AngBaoPrizeModel>() {
                @Override
                public void onResponse(Call<AngBaoPrizeModel> call, Response<AngBaoPrizeModel> response) {
                    if (response.isSuccessful()) {
                        AngBaoPrizeModel model = response.body();
                        if (model != null) {
                            callBack.onSuccess(model);
                        } else {
                            callBack.onError(context.getString(R.string.error_angbao_prize));
                        }
                    } else {
                        try {
                            // Same error body handling as scanPromoteCode: a missing "message" key
                            // or unreadable body reports the local message.
                            String message = new JSONObject(response.errorBody().string()).getString("message");
                            message = (message != null ? message : context.getString(R.string.error_angbao_prize));
                            callBack.onError(message);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            callBack.onError(context.getString(R.string.error_angbao_prize));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AngBaoPrizeModel> call, Throwable t) {
                    callBack.onError(t.getMessage());
                }
            });
        } else {
            callBack.onError(context.getString(R.string.no_internet_connection));
        }
    }
}
