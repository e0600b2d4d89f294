package com.sollenor.juchang;

import com.sollenor.juchang.m_entity.StatusInfo;

import app.api.request.AddressShopApi;
import callback.ResultCallback2;

/**
 * Reports a tap on a positioned entry (a list row, a hot-search word, a banner) by its position
 * id: App.Shop.Click with position_id, sent through AddressShopApi.reportShopClick. The screens
 * reach it through MyApplication under several names (getRepository, hotSearchRequest,
 * getCommonPresenter, statusApi), and call it under several names too.
 */
public class PositionReporter {

    private final AddressShopApi<PositionReporter> server = new AddressShopApi<>();

    public void reportPosition(int positionId, ResultCallback2<StatusInfo> callback) {
        server.reportShopClick(positionId, callback);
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
