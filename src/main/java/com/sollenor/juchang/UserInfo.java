package com.sollenor.juchang;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import session.AppConstants;

/**
 * The signed-in account as the server sends it (parsed by Gson) and as UserInfoManager keeps it.
 * Times are in seconds; coins and points arrive as text.
 */
public class UserInfo {
    private String id = "";
    private int sys_id = 0;
    private String user_name = "";
    private String avatar = "";
    private String sign = "";
    private String email = "";
    private String token = "";
    private String coins = "0";
    private String points = "0";
    private long vip_expires_time = 0L;
    private long svip_expires_time = 0L;
    private int is_first_recharge = 0;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public int getSys_id() { return sys_id; }
    public void setSys_id(int sys_id) { this.sys_id = sys_id; }

    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    public String getCoins() { return coins; }
    public void setCoins(String coins) { this.coins = coins; }

    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }

    public long getVip_expires_time() { return vip_expires_time; }
    public void setVip_expires_time(long vip_expires_time) { this.vip_expires_time = vip_expires_time; }

    public long getSvip_expires_time() { return svip_expires_time; }
    public void setSvip_expires_time(long svip_expires_time) { this.svip_expires_time = svip_expires_time; }

    /** A session exists once the server has issued a token. */
    public boolean isLogin() {
        return token != null && !token.isEmpty();
    }

    /** VIP while its expiry lies in the future. */
    public boolean isVip() {
        return vip_expires_time * 1000 > System.currentTimeMillis();
    }

    /** Super VIP while its expiry lies in the future. */
    public boolean isSVip() {
        return svip_expires_time * 1000 > System.currentTimeMillis();
    }

    public boolean isFirstRecharge() {
        return is_first_recharge == 1;
    }

    /** The VIP expiry as a date. */
    public String getVipTime() {
        return formatDate(vip_expires_time);
    }

    /** The super VIP expiry as a date. */
    public String getSVipTime() {
        return formatDate(svip_expires_time);
    }

    private static String formatDate(long seconds) {
        return new SimpleDateFormat(AppConstants.DATE_PATTERN, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
