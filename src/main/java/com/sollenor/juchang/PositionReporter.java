package com.sollenor.juchang;

import com.sollenor.juchang.m_entity.StatusInfo;

import api.RequestBuilder;
import base.BaseNetModel;
import callback.ResultCallback2;
import io.reactivex.Observable;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Reports a tap on a positioned entry (a list row, a hot-search word, a banner) by its position
 * id: App.Shop.Click with position_id, as AddressShopApi.reportShopClick sends it. The screens
 * reach it through MyApplication under several names (getRepository, hotSearchRequest,
 * getCommonPresenter, statusApi), and call it under several names too.
 */
public class PositionReporter {

    /** The service, as declared in AppApi. */
    interface ClickService {
        @POST("App.Shop.Click")
        Observable<StatusInfo> recordShopClick(@Header("data") String data);
    }

    private final BaseNetModel<PositionReporter> server = new BaseNetModel<>();

    public PositionReporter() {
        server.attachView(this);
    }

    public void reportPosition(int positionId, ResultCallback2<StatusInfo> callback) {
        String data = RequestBuilder.create("App.Shop.Click")
                .add("position_id", String.valueOf(positionId))
                .build();
        server.subscribeResult(server.createApi(ClickService.class).recordShopClick(data), callback);
    }

    public void clickHotSearch(int positionId, ResultCallback2<StatusInfo> callback) {
        reportPosition(positionId, callback);
    }

    public void reportHotSearchClick(int positionId, ResultCallback2<StatusInfo> callback) {
        reportPosition(positionId, callback);
    }

    public void loadStatus(int positionId, ResultCallback2<StatusInfo> callback) {
        reportPosition(positionId, callback);
    }
}
