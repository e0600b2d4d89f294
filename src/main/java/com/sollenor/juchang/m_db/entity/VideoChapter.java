package com.sollenor.juchang.m_db.entity;

import session.UserInfoManager;

/**
 * One episode of a video as the server sends it (App.StreamEpisode.Info / Adventures).
 * coins is its price; _is_vip is 0 for none, 1 for VIP and 2 for super VIP episodes; _is_buy is 1
 * once bought.
 */
public class VideoChapter {
    private int id = 0;
    private int video_id = 0;
    private String title = "";
    private String source_path = "";
    private int coins = 0;
    private int _is_vip = 0;
    private int _is_buy = 0;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getVideo_id() { return video_id; }
    public void setVideo_id(int video_id) { this.video_id = video_id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSource_path() { return source_path; }
    public void setSource_path(String source_path) { this.source_path = source_path; }

    public int getCoins() { return coins; }
    public void setCoins(int coins) { this.coins = coins; }

    public int get_is_vip() { return _is_vip; }
    public void set_is_vip(int _is_vip) { this._is_vip = _is_vip; }

    public int get_is_buy() { return _is_buy; }
    public void set_is_buy(int _is_buy) { this._is_buy = _is_buy; }

    /**
     * The same rule as BookChapter.isCanRead: free or bought episodes play; a VIP episode plays
     * for a VIP or super VIP user, a super VIP episode only for a super VIP user.
     */
    public boolean isCanWatch() {
        if (coins == 0 || _is_buy == 1) {
            return true;
        }
        if (_is_vip == 1 && UserInfoManager.INSTANCE.getUserInfo().isVip()) {
            return true;
        }
        return (_is_vip == 1 || _is_vip == 2) && UserInfoManager.INSTANCE.getUserInfo().isSVip();
    }
}
