package page

import com.sollenor.juchang.m_entity.CommodityInfo

/**
 * What the VIP screen has chosen: the checked pay option (Google Play, PayPal or SVIP) and the
 * item selected for each option.
 */
class PageState {
    var googlePayChecked = true
    var paypalChecked = false
    var svipChecked = false
    var googleCommodity: CommodityInfo? = null
    var paypalCommodity: CommodityInfo? = null
    var svipCommodity: CommodityInfo? = null
}
