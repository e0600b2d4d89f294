/*
 * Maps layouts to data binding objects in two steps. INTERNAL_LAYOUT_ID_LOOKUP turns each R.layout
 * value into an internal number from 1 to 168, and getDataBinder divides that number into blocks
 * of 50 to pick one of four switch methods. Each switch case checks the root view's tag against
 * one fixed string before it constructs the matching binding class. getLayoutId goes the other
 * way, from a tag string back to an R.layout value, and convertBrIdToString turns small integer
 * ids into names. The numbering, the lookup table, the block each case sits in and the tag strings
 * in LayoutTagIds must all agree. All tables are filled once in static initializers, and the shown
 * methods only read them afterwards.
 */
package com.sollenor.juchang;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityAccountBinding;
import databinding.ActivityAuthorBinding;
import databinding.ActivityAuthorWebBinding;
import databinding.ActivityAutoPayManagerBinding;
import databinding.ActivityChooseAddressBinding;
import databinding.ActivityCommentBinding;
import databinding.ActivityCommentItemBinding;
import databinding.ActivityConfirmShangchengOrderBinding;
import databinding.ActivityDownloadBinding;
import databinding.ActivityEditAddressBinding2;
import databinding.ActivityFabPingLunBinding;
import databinding.ActivityFreeLimitBinding2;
import databinding.ActivityGoldOpenRecordBinding;
import databinding.ActivityHelpAndFeedbackBinding;
import databinding.ActivityJifenmingxiBinding;
import databinding.ActivityJifenshangpinDetailBinding;
import databinding.ActivityKeChengBinding;
import databinding.ActivityKechengBuyRecordBinding;
import databinding.ActivityLaunchBinding;
import databinding.ActivityLoginBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityManageAddressBinding;
import databinding.ActivityMyCommentBinding;
import databinding.ActivityMyOrderBinding;
import databinding.ActivityNewAddressBinding;
import databinding.ActivityNovelDetailBinding;
import databinding.ActivityPhoneBinding;
import databinding.ActivityRankBinding;
import databinding.ActivityReBoBinding;
import databinding.ActivityReadBinding;
import databinding.ActivityReadEndBinding;
import databinding.ActivityReadHistoryBinding;
import databinding.ActivityReadLikeBinding;
import databinding.ActivityRechargeBinding;
import databinding.ActivityRefundBinding2;
import databinding.ActivityRefundDetailBinding;
import databinding.ActivityRefundRecordBinding;
import databinding.ActivityRemenShangpinBinding;
import databinding.ActivityReportBinding;
import databinding.ActivityScoreBinding;
import databinding.ActivitySearchBinding;
import databinding.ActivitySettingBinding;
import databinding.ActivityShangChengBinding;
import databinding.ActivityUserInfoBinding;
import databinding.ActivityVideoPlayerBinding;
import databinding.ActivityVideoRankBinding;
import databinding.ActivityVideoSearchBinding;
import databinding.ActivityVipBinding;
import databinding.ActivityVipOpenRecordBinding;
import databinding.ActivityWatchHistoryBinding;
import databinding.ActivityWebBinding;
import databinding.ActivityWuliuDetailBinding2;
import databinding.ActivityZhuanzhangBinding;
import databinding.ActivityZhuanzhangDetailBinding;
import databinding.ActivityZhuanzhangRecordBinding;
import databinding.FragmentAutoPayManagerBinding;
import databinding.FragmentBookAutoPayBinding;
import databinding.FragmentBookCityBinding;
import databinding.FragmentBookshelfVideoBinding;
import databinding.FragmentCategoryBinding;
import databinding.FragmentChapterBinding;
import databinding.FragmentConsumeListBinding;
import databinding.FragmentDetailChapterBinding;
import databinding.FragmentDuanjuBinding;
import databinding.FragmentDuanjuRankListBinding;
import databinding.FragmentHomeRankListBinding;
import databinding.FragmentKechengConsumeBinding;
import databinding.FragmentMineBinding;
import databinding.FragmentPowerfulListBinding;
import databinding.FragmentPowerfulSeriesBinding;
import databinding.FragmentRankListBinding;
import databinding.FragmentReadChapterBinding;
import databinding.FragmentRechargeListBinding;
import databinding.FragmentRecommendBinding;
import databinding.FragmentRewardListBinding;
import databinding.FragmentSendCommentBinding;
import databinding.FragmentShelfBook2Binding;
import databinding.FragmentShelfVideoBinding;
import databinding.FragmentShouCangBinding;
import databinding.FragmentTuijianBinding;
import databinding.FragmentTuijianVideoBinding;
import databinding.FragmentVideoAutoPayBinding;
import databinding.FragmentVideoBookCityBinding;
import databinding.FragmentVideoCategoryBinding;
import databinding.FragmentVideoConsumeListBinding;
import databinding.FragmentVideoGuangChangBinding;
import databinding.FragmentVideoHomeRankListBinding;
import databinding.FragmentVideoRankListBinding;
import databinding.FragmentVideoRecommendBinding;
import databinding.FragmentWelfareBinding;
import databinding.IncludePowerBinding;
import databinding.ItemAuthorBookListBinding;
import databinding.ItemAutopayListBinding;
import databinding.ItemBatchDownloadBinding;
import databinding.ItemBatchPayBinding;
import databinding.ItemBookmarkBinding;
import databinding.ItemBookshelfBannerBinding;
import databinding.ItemBookshelfEditBinding;
import databinding.ItemBookshelfGridBinding;
import databinding.ItemBookshelfHistory2Binding;
import databinding.ItemBookshelfLinear2Binding;
import databinding.ItemBookshelfLinearBinding;
import databinding.ItemCategoryPageBinding;
import databinding.ItemCategoryTypeBinding;
import databinding.ItemChapterBinding;
import databinding.ItemCommentBinding;
import databinding.ItemCommentItemBinding;
import databinding.ItemCommentItemDetailBinding;
import databinding.ItemCommodityBinding;
import databinding.ItemConsumeRecordBinding;
import databinding.ItemDetailLikeBinding;
import databinding.ItemDownloadBookBinding;
import databinding.ItemDownloadChapterBinding;
import databinding.ItemDuanjuRankBinding;
import databinding.ItemFankuitypeBinding;
import databinding.ItemFirstMustReadBinding;
import databinding.ItemFreeLimitBinding;
import databinding.ItemFreeLimitHengBinding;
import databinding.ItemFreeLimitListBinding;
import databinding.ItemHomeBannerBinding;
import databinding.ItemHomeForYourBinding;
import databinding.ItemHomeForYourListBinding;
import databinding.ItemHomeMustReadBinding;
import databinding.ItemHomeMustReadOtherBinding;
import databinding.ItemHomeRankBinding;
import databinding.ItemHomeRankPageBinding;
import databinding.ItemHotSearchBinding;
import databinding.ItemKechengConsumeRecordBinding;
import databinding.ItemLayoutTabBinding;
import databinding.ItemLoadMoreBinding;
import databinding.ItemPowerfulListBinding;
import databinding.ItemRankBinding;
import databinding.ItemReadHistoryBinding;
import databinding.ItemReadMenuBinding;
import databinding.ItemReadSettingRbBinding;
import databinding.ItemRechargeBinding;
import databinding.ItemRechargeRecordBinding;
import databinding.ItemReportBinding;
import databinding.ItemShangpinConsumeRecordBinding;
import databinding.ItemShibaJinBinding;
import databinding.ItemTablayoutBinding;
import databinding.ItemTableBinding;
import databinding.ItemTagBinding;
import databinding.ItemTaskRecordBinding;
import databinding.ItemTextBinding;
import databinding.ItemVideoAutopayListBinding;
import databinding.ItemVideoConsumeRecordBinding;
import databinding.ItemVideoHomeMustReadBinding;
import databinding.ItemVideoHomeMustReadOtherBinding;
import databinding.ItemVideoshelfHistoryBinding;
import databinding.ItemVideoshelfLinearBinding;
import databinding.ItemVipDialogBinding;
import databinding.ItemVipOpenRecordBinding;
import databinding.ItemVipRightBinding;
import databinding.ItemWatchHistoryBinding;
import databinding.ItemWelfareBinding;
import databinding.ItemXihuangBinding;
import databinding.JifenConsumeItemBinding;
import databinding.VideoItemBookshelfGridBinding;
import databinding.VideoItemHomeForYourBinding;
import databinding.VideoItemHomeForYourListBinding;
import databinding.VideoItemHomeRankBinding;
import databinding.VideoItemHomeRankPageBinding;
import databinding.VideoItemHotSearchBinding;
import databinding.VideoItemPowerfulListBinding;
import databinding.VideoItemRankBinding;
import databinding.XihuangTitleBinding;
import databinding.YouXuanItemBinding;

/**
 * Extends DataBinderMapper and overrides five of its methods. In the shown code, the four public
 * final getDataBinderBlock methods are called only from the single-view getDataBinder, which has
 * already resolved the internal number and checked that the tag is not null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "no layout here". No real layout may map to 0. The numbers follow the
   * alphabetical order of the layout names.
   */
  public static final int LAYOUT_ACTIVITYACCOUNT = 1;

  public static final int LAYOUT_ACTIVITYAUTHOR = 2;

  public static final int LAYOUT_ACTIVITYAUTHORWEB = 3;

  public static final int LAYOUT_ACTIVITYAUTOPAYMANAGER = 4;

  public static final int LAYOUT_ACTIVITYCHOOSEADDRESS = 5;

  public static final int LAYOUT_ACTIVITYCOMMENT = 6;

  public static final int LAYOUT_ACTIVITYCOMMENTITEM = 7;

  public static final int LAYOUT_ACTIVITYCONFIRMSHANGCHENGORDER = 8;

  public static final int LAYOUT_ACTIVITYDOWNLOAD = 9;

  public static final int LAYOUT_ACTIVITYEDITADDRESS = 10;

  public static final int LAYOUT_ACTIVITYFABPINGLUN = 11;

  public static final int LAYOUT_ACTIVITYFREELIMIT = 12;

  public static final int LAYOUT_ACTIVITYGOLDOPENRECORD = 13;

  public static final int LAYOUT_ACTIVITYHELPANDFEEDBACK = 14;

  public static final int LAYOUT_ACTIVITYJIFENMINGXI = 15;

  public static final int LAYOUT_ACTIVITYJIFENSHANGPINDETAIL = 16;

  public static final int LAYOUT_ACTIVITYKECHENG = 17;

  public static final int LAYOUT_ACTIVITYKECHENGBUYRECORD = 18;

  public static final int LAYOUT_ACTIVITYLAUNCH = 19;

  public static final int LAYOUT_ACTIVITYLOGIN = 20;

  public static final int LAYOUT_ACTIVITYMAIN = 21;

  public static final int LAYOUT_ACTIVITYMANAGEADDRESS = 22;

  public static final int LAYOUT_ACTIVITYMYCOMMENT = 23;

  public static final int LAYOUT_ACTIVITYMYORDER = 24;

  public static final int LAYOUT_ACTIVITYNEWADDRESS = 25;

  /**
   * Number 26 lies in block 0, since (26 - 1) / 50 = 0. Each constant's value decides which
   * getDataBinderBlock method must hold its case.
   */
  public static final int LAYOUT_ACTIVITYNOVELDETAIL = 26;

  public static final int LAYOUT_ACTIVITYPHONE = 27;

  public static final int LAYOUT_ACTIVITYRANK = 28;

  public static final int LAYOUT_ACTIVITYREBO = 29;

  public static final int LAYOUT_ACTIVITYREAD = 30;

  public static final int LAYOUT_ACTIVITYREADEND = 31;

  public static final int LAYOUT_ACTIVITYREADHISTORY = 32;

  public static final int LAYOUT_ACTIVITYREADLIKE = 33;

  public static final int LAYOUT_ACTIVITYRECHARGE = 34;

  public static final int LAYOUT_ACTIVITYREFUND = 35;

  public static final int LAYOUT_ACTIVITYREFUNDDETAIL = 36;

  public static final int LAYOUT_ACTIVITYREFUNDRECORD = 37;

  public static final int LAYOUT_ACTIVITYREMENSHANGPIN = 38;

  public static final int LAYOUT_ACTIVITYREPORT = 39;

  public static final int LAYOUT_ACTIVITYSCORE = 40;

  public static final int LAYOUT_ACTIVITYSEARCH = 41;

  public static final int LAYOUT_ACTIVITYSETTING = 42;

  public static final int LAYOUT_ACTIVITYSHANGCHENG = 43;

  public static final int LAYOUT_ACTIVITYUSERINFO = 44;

  public static final int LAYOUT_ACTIVITYVIDEOPLAYER = 45;

  public static final int LAYOUT_ACTIVITYVIDEORANK = 46;

  public static final int LAYOUT_ACTIVITYVIDEOSEARCH = 47;

  public static final int LAYOUT_ACTIVITYVIP = 48;

  public static final int LAYOUT_ACTIVITYVIPOPENRECORD = 49;

  /**
   * Value 50 is the last number in block 0: (50 - 1) / 50 = 0. Adding a layout that sorts earlier
   * and renumbering would push this one into block 1, and its case would have to move with it.
   */
  public static final int LAYOUT_ACTIVITYWATCHHISTORY = 50;

  /**
   * Value 51 opens block 1, since (51 - 1) / 50 = 1. This is why activity_web's case is the first
   * one in getDataBinderBlock1 and not the last one in block 0.
   */
  public static final int LAYOUT_ACTIVITYWEB = 51;

  public static final int LAYOUT_ACTIVITYWULIUDETAIL = 52;

  public static final int LAYOUT_ACTIVITYZHUANZHANG = 53;

  public static final int LAYOUT_ACTIVITYZHUANZHANGDETAIL = 54;

  public static final int LAYOUT_ACTIVITYZHUANZHANGRECORD = 55;

  public static final int LAYOUT_FRAGMENTAUTOPAYMANAGER = 56;

  public static final int LAYOUT_FRAGMENTBOOKAUTOPAY = 57;

  public static final int LAYOUT_FRAGMENTBOOKCITY = 58;

  public static final int LAYOUT_FRAGMENTBOOKSHELFVIDEO = 59;

  public static final int LAYOUT_FRAGMENTCATEGORY = 60;

  public static final int LAYOUT_FRAGMENTCHAPTER = 61;

  public static final int LAYOUT_FRAGMENTCONSUMELIST = 62;

  public static final int LAYOUT_FRAGMENTDETAILCHAPTER = 63;

  public static final int LAYOUT_FRAGMENTDUANJU = 64;

  public static final int LAYOUT_FRAGMENTDUANJURANKLIST = 65;

  public static final int LAYOUT_FRAGMENTHOMERANKLIST = 66;

  public static final int LAYOUT_FRAGMENTKECHENGCONSUME = 67;

  public static final int LAYOUT_FRAGMENTMINE = 68;

  public static final int LAYOUT_FRAGMENTPOWERFULLIST = 69;

  public static final int LAYOUT_FRAGMENTPOWERFULSERIES = 70;

  public static final int LAYOUT_FRAGMENTRANKLIST = 71;

  public static final int LAYOUT_FRAGMENTREADCHAPTER = 72;

  public static final int LAYOUT_FRAGMENTRECHARGELIST = 73;

  public static final int LAYOUT_FRAGMENTRECOMMEND = 74;

  public static final int LAYOUT_FRAGMENTREWARDLIST = 75;

  public static final int LAYOUT_FRAGMENTSENDCOMMENT = 76;

  public static final int LAYOUT_FRAGMENTSHELFBOOK2 = 77;

  public static final int LAYOUT_FRAGMENTSHELFVIDEO = 78;

  public static final int LAYOUT_FRAGMENTSHOUCANG = 79;

  public static final int LAYOUT_FRAGMENTTUIJIAN = 80;

  public static final int LAYOUT_FRAGMENTTUIJIANVIDEO = 81;

  public static final int LAYOUT_FRAGMENTVIDEOAUTOPAY = 82;

  public static final int LAYOUT_FRAGMENTVIDEOBOOKCITY = 83;

  public static final int LAYOUT_FRAGMENTVIDEOCATEGORY = 84;

  public static final int LAYOUT_FRAGMENTVIDEOCONSUMELIST = 85;

  public static final int LAYOUT_FRAGMENTVIDEOGUANGCHANG = 86;

  public static final int LAYOUT_FRAGMENTVIDEOHOMERANKLIST = 87;

  public static final int LAYOUT_FRAGMENTVIDEORANKLIST = 88;

  public static final int LAYOUT_FRAGMENTVIDEORECOMMEND = 89;

  public static final int LAYOUT_FRAGMENTWELFARE = 90;

  public static final int LAYOUT_INCLUDEPOWER = 91;

  public static final int LAYOUT_ITEMAUTHORBOOKLIST = 92;

  public static final int LAYOUT_ITEMAUTOPAYLIST = 93;

  public static final int LAYOUT_ITEMBATCHDOWNLOAD = 94;

  public static final int LAYOUT_ITEMBATCHPAY = 95;

  public static final int LAYOUT_ITEMBOOKMARK = 96;

  public static final int LAYOUT_ITEMBOOKSHELFBANNER = 97;

  public static final int LAYOUT_ITEMBOOKSHELFEDIT = 98;

  public static final int LAYOUT_ITEMBOOKSHELFGRID = 99;

  /**
   * Value 100 is the last number in block 1: (100 - 1) / 50 = 1.
   */
  public static final int LAYOUT_ITEMBOOKSHELFHISTORY2 = 100;

  /**
   * Value 101 opens block 2: (101 - 1) / 50 = 2. LINEAR gets 101 and LINEAR2 gets 102 because
   * item_bookshelf_linear sorts before item_bookshelf_linear2.
   */
  public static final int LAYOUT_ITEMBOOKSHELFLINEAR = 101;

  public static final int LAYOUT_ITEMBOOKSHELFLINEAR2 = 102;

  public static final int LAYOUT_ITEMCATEGORYPAGE = 103;

  public static final int LAYOUT_ITEMCATEGORYTYPE = 104;

  public static final int LAYOUT_ITEMCHAPTER = 105;

  public static final int LAYOUT_ITEMCOMMENT = 106;

  public static final int LAYOUT_ITEMCOMMENTITEM = 107;

  public static final int LAYOUT_ITEMCOMMENTITEMDETAIL = 108;

  public static final int LAYOUT_ITEMCOMMODITY = 109;

  public static final int LAYOUT_ITEMCONSUMERECORD = 110;

  public static final int LAYOUT_ITEMDETAILLIKE = 111;

  public static final int LAYOUT_ITEMDOWNLOADBOOK = 112;

  public static final int LAYOUT_ITEMDOWNLOADCHAPTER = 113;

  public static final int LAYOUT_ITEMDUANJURANK = 114;

  public static final int LAYOUT_ITEMFANKUITYPE = 115;

  public static final int LAYOUT_ITEMFIRSTMUSTREAD = 116;

  public static final int LAYOUT_ITEMFREELIMIT = 117;

  public static final int LAYOUT_ITEMFREELIMITHENG = 118;

  public static final int LAYOUT_ITEMFREELIMITLIST = 119;

  public static final int LAYOUT_ITEMHOMEBANNER = 120;

  public static final int LAYOUT_ITEMHOMEFORYOUR = 121;

  public static final int LAYOUT_ITEMHOMEFORYOURLIST = 122;

  public static final int LAYOUT_ITEMHOMEMUSTREAD = 123;

  public static final int LAYOUT_ITEMHOMEMUSTREADOTHER = 124;

  public static final int LAYOUT_ITEMHOMERANK = 125;

  public static final int LAYOUT_ITEMHOMERANKPAGE = 126;

  public static final int LAYOUT_ITEMHOTSEARCH = 127;

  public static final int LAYOUT_ITEMKECHENGCONSUMERECORD = 128;

  public static final int LAYOUT_ITEMLAYOUTTAB = 129;

  public static final int LAYOUT_ITEMLOADMORE = 130;

  public static final int LAYOUT_ITEMPOWERFULLIST = 131;

  public static final int LAYOUT_ITEMRANK = 132;

  public static final int LAYOUT_ITEMREADHISTORY = 133;

  public static final int LAYOUT_ITEMREADMENU = 134;

  public static final int LAYOUT_ITEMREADSETTINGRB = 135;

  public static final int LAYOUT_ITEMRECHARGE = 136;

  public static final int LAYOUT_ITEMRECHARGERECORD = 137;

  public static final int LAYOUT_ITEMREPORT = 138;

  public static final int LAYOUT_ITEMSHANGPINCONSUMERECORD = 139;

  public static final int LAYOUT_ITEMSHIBAJIN = 140;

  public static final int LAYOUT_ITEMTABLAYOUT = 141;

  public static final int LAYOUT_ITEMTABLE = 142;

  public static final int LAYOUT_ITEMTAG = 143;

  public static final int LAYOUT_ITEMTASKRECORD = 144;

  public static final int LAYOUT_ITEMTEXT = 145;

  public static final int LAYOUT_ITEMVIDEOAUTOPAYLIST = 146;

  public static final int LAYOUT_ITEMVIDEOCONSUMERECORD = 147;

  public static final int LAYOUT_ITEMVIDEOHOMEMUSTREAD = 148;

  public static final int LAYOUT_ITEMVIDEOHOMEMUSTREADOTHER = 149;

  /**
   * Value 150 closes block 2: (150 - 1) / 50 = 2.
   */
  public static final int LAYOUT_ITEMVIDEOSHELFHISTORY = 150;

  /**
   * Value 151 opens block 3: (151 - 1) / 50 = 3.
   */
  public static final int LAYOUT_ITEMVIDEOSHELFLINEAR = 151;

  public static final int LAYOUT_ITEMVIPDIALOG = 152;

  public static final int LAYOUT_ITEMVIPOPENRECORD = 153;

  public static final int LAYOUT_ITEMVIPRIGHT = 154;

  public static final int LAYOUT_ITEMWATCHHISTORY = 155;

  public static final int LAYOUT_ITEMWELFARE = 156;

  public static final int LAYOUT_ITEMXIHUANG = 157;

  public static final int LAYOUT_JIFENCONSUMEITEM = 158;

  public static final int LAYOUT_VIDEOITEMBOOKSHELFGRID = 159;

  public static final int LAYOUT_VIDEOITEMHOMEFORYOUR = 160;

  public static final int LAYOUT_VIDEOITEMHOMEFORYOURLIST = 161;

  public static final int LAYOUT_VIDEOITEMHOMERANK = 162;

  public static final int LAYOUT_VIDEOITEMHOMERANKPAGE = 163;

  public static final int LAYOUT_VIDEOITEMHOTSEARCH = 164;

  public static final int LAYOUT_VIDEOITEMPOWERFULLIST = 165;

  public static final int LAYOUT_VIDEOITEMRANK = 166;

  public static final int LAYOUT_XIHUANGTITLE = 167;

  /**
   * Value 168 is the highest number, and (168 - 1) / 50 = 3. The four blocks therefore cover every
   * layout, and getDataBinder tests no block above 3.
   */
  public static final int LAYOUT_YOUXUANITEM = 168;

  /**
   * The keys are R.layout values and the values are the internal numbers above. The initial
   * capacity of 168 matches the 168 puts below, so the sparse arrays need not grow while the
   * static block runs.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(168);

  static {
    // SparseIntArray keeps its keys sorted and get uses a binary search. A lookup among 168
    // entries takes about eight comparisons. A second put with the same key would silently replace
    // the earlier number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_author, LAYOUT_ACTIVITYAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_author_web, LAYOUT_ACTIVITYAUTHORWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_pay_manager, LAYOUT_ACTIVITYAUTOPAYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_address, LAYOUT_ACTIVITYCHOOSEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment, LAYOUT_ACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_item, LAYOUT_ACTIVITYCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_shangcheng_order, LAYOUT_ACTIVITYCONFIRMSHANGCHENGORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_address, LAYOUT_ACTIVITYEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fab_ping_lun, LAYOUT_ACTIVITYFABPINGLUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_free_limit, LAYOUT_ACTIVITYFREELIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gold_open_record, LAYOUT_ACTIVITYGOLDOPENRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_and_feedback, LAYOUT_ACTIVITYHELPANDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jifenmingxi, LAYOUT_ACTIVITYJIFENMINGXI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jifenshangpin_detail, LAYOUT_ACTIVITYJIFENSHANGPINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ke_cheng, LAYOUT_ACTIVITYKECHENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kecheng_buy_record, LAYOUT_ACTIVITYKECHENGBUYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_address, LAYOUT_ACTIVITYMANAGEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_comment, LAYOUT_ACTIVITYMYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_order, LAYOUT_ACTIVITYMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_address, LAYOUT_ACTIVITYNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_novel_detail, LAYOUT_ACTIVITYNOVELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone, LAYOUT_ACTIVITYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank, LAYOUT_ACTIVITYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_re_bo, LAYOUT_ACTIVITYREBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read, LAYOUT_ACTIVITYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_end, LAYOUT_ACTIVITYREADEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_history, LAYOUT_ACTIVITYREADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_like, LAYOUT_ACTIVITYREADLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund, LAYOUT_ACTIVITYREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund_detail, LAYOUT_ACTIVITYREFUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund_record, LAYOUT_ACTIVITYREFUNDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remen_shangpin, LAYOUT_ACTIVITYREMENSHANGPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_score, LAYOUT_ACTIVITYSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shang_cheng, LAYOUT_ACTIVITYSHANGCHENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_rank, LAYOUT_ACTIVITYVIDEORANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_search, LAYOUT_ACTIVITYVIDEOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_open_record, LAYOUT_ACTIVITYVIPOPENRECORD);
    // activity_watch_history gets 50, the last slot in block 0. It pairs with the final case in
    // getDataBinderBlock0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_history, LAYOUT_ACTIVITYWATCHHISTORY);
    // activity_web gets 51. The block division sends it to getDataBinderBlock1, where its case
    // comes first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wuliu_detail, LAYOUT_ACTIVITYWULIUDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhuanzhang, LAYOUT_ACTIVITYZHUANZHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhuanzhang_detail, LAYOUT_ACTIVITYZHUANZHANGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhuanzhang_record, LAYOUT_ACTIVITYZHUANZHANGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_pay_manager, LAYOUT_FRAGMENTAUTOPAYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_auto_pay, LAYOUT_FRAGMENTBOOKAUTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_city, LAYOUT_FRAGMENTBOOKCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookshelf_video, LAYOUT_FRAGMENTBOOKSHELFVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chapter, LAYOUT_FRAGMENTCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_consume_list, LAYOUT_FRAGMENTCONSUMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_chapter, LAYOUT_FRAGMENTDETAILCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duanju, LAYOUT_FRAGMENTDUANJU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duanju_rank_list, LAYOUT_FRAGMENTDUANJURANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_rank_list, LAYOUT_FRAGMENTHOMERANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kecheng_consume, LAYOUT_FRAGMENTKECHENGCONSUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_powerful_list, LAYOUT_FRAGMENTPOWERFULLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_powerful_series, LAYOUT_FRAGMENTPOWERFULSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank_list, LAYOUT_FRAGMENTRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_read_chapter, LAYOUT_FRAGMENTREADCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_list, LAYOUT_FRAGMENTRECHARGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_list, LAYOUT_FRAGMENTREWARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_comment, LAYOUT_FRAGMENTSENDCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shelf_book2, LAYOUT_FRAGMENTSHELFBOOK2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shelf_video, LAYOUT_FRAGMENTSHELFVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shou_cang, LAYOUT_FRAGMENTSHOUCANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tuijian, LAYOUT_FRAGMENTTUIJIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tuijian_video, LAYOUT_FRAGMENTTUIJIANVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_auto_pay, LAYOUT_FRAGMENTVIDEOAUTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_book_city, LAYOUT_FRAGMENTVIDEOBOOKCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_category, LAYOUT_FRAGMENTVIDEOCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_consume_list, LAYOUT_FRAGMENTVIDEOCONSUMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_guang_chang, LAYOUT_FRAGMENTVIDEOGUANGCHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_home_rank_list, LAYOUT_FRAGMENTVIDEOHOMERANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_rank_list, LAYOUT_FRAGMENTVIDEORANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_recommend, LAYOUT_FRAGMENTVIDEORECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welfare, LAYOUT_FRAGMENTWELFARE);
    // include_power is placed between the fragment_ and item_ layouts by its name's sort order and
    // gets 91, which puts it in block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_power, LAYOUT_INCLUDEPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_author_book_list, LAYOUT_ITEMAUTHORBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_autopay_list, LAYOUT_ITEMAUTOPAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_batch_download, LAYOUT_ITEMBATCHDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_batch_pay, LAYOUT_ITEMBATCHPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark, LAYOUT_ITEMBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_banner, LAYOUT_ITEMBOOKSHELFBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_edit, LAYOUT_ITEMBOOKSHELFEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_grid, LAYOUT_ITEMBOOKSHELFGRID);
    // item_bookshelf_history2 gets 100, the final case of block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_history2, LAYOUT_ITEMBOOKSHELFHISTORY2);
    // item_bookshelf_linear gets 101, the first case of block 2, even though its name sits beside
    // history2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_linear, LAYOUT_ITEMBOOKSHELFLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_linear2, LAYOUT_ITEMBOOKSHELFLINEAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_page, LAYOUT_ITEMCATEGORYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_type, LAYOUT_ITEMCATEGORYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chapter, LAYOUT_ITEMCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_item, LAYOUT_ITEMCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_item_detail, LAYOUT_ITEMCOMMENTITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_commodity, LAYOUT_ITEMCOMMODITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consume_record, LAYOUT_ITEMCONSUMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_like, LAYOUT_ITEMDETAILLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_book, LAYOUT_ITEMDOWNLOADBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_chapter, LAYOUT_ITEMDOWNLOADCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_duanju_rank, LAYOUT_ITEMDUANJURANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fankuitype, LAYOUT_ITEMFANKUITYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_first_must_read, LAYOUT_ITEMFIRSTMUSTREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_free_limit, LAYOUT_ITEMFREELIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_free_limit_heng, LAYOUT_ITEMFREELIMITHENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_free_limit_list, LAYOUT_ITEMFREELIMITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_banner, LAYOUT_ITEMHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_for_your, LAYOUT_ITEMHOMEFORYOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_for_your_list, LAYOUT_ITEMHOMEFORYOURLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_must_read, LAYOUT_ITEMHOMEMUSTREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_must_read_other, LAYOUT_ITEMHOMEMUSTREADOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_rank, LAYOUT_ITEMHOMERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_rank_page, LAYOUT_ITEMHOMERANKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_search, LAYOUT_ITEMHOTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kecheng_consume_record, LAYOUT_ITEMKECHENGCONSUMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_tab, LAYOUT_ITEMLAYOUTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_load_more, LAYOUT_ITEMLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_powerful_list, LAYOUT_ITEMPOWERFULLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rank, LAYOUT_ITEMRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_history, LAYOUT_ITEMREADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_menu, LAYOUT_ITEMREADMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_setting_rb, LAYOUT_ITEMREADSETTINGRB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge, LAYOUT_ITEMRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge_record, LAYOUT_ITEMRECHARGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report, LAYOUT_ITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shangpin_consume_record, LAYOUT_ITEMSHANGPINCONSUMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shiba_jin, LAYOUT_ITEMSHIBAJIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tablayout, LAYOUT_ITEMTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_table, LAYOUT_ITEMTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag, LAYOUT_ITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_record, LAYOUT_ITEMTASKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text, LAYOUT_ITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_autopay_list, LAYOUT_ITEMVIDEOAUTOPAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_consume_record, LAYOUT_ITEMVIDEOCONSUMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_home_must_read, LAYOUT_ITEMVIDEOHOMEMUSTREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_home_must_read_other, LAYOUT_ITEMVIDEOHOMEMUSTREADOTHER);
    // item_videoshelf_history gets 150, the last entry of block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_videoshelf_history, LAYOUT_ITEMVIDEOSHELFHISTORY);
    // item_videoshelf_linear gets 151 and starts block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_videoshelf_linear, LAYOUT_ITEMVIDEOSHELFLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_dialog, LAYOUT_ITEMVIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_open_record, LAYOUT_ITEMVIPOPENRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_right, LAYOUT_ITEMVIPRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watch_history, LAYOUT_ITEMWATCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_welfare, LAYOUT_ITEMWELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xihuang, LAYOUT_ITEMXIHUANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jifen_consume_item, LAYOUT_JIFENCONSUMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_bookshelf_grid, LAYOUT_VIDEOITEMBOOKSHELFGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_home_for_your, LAYOUT_VIDEOITEMHOMEFORYOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_home_for_your_list, LAYOUT_VIDEOITEMHOMEFORYOURLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_home_rank, LAYOUT_VIDEOITEMHOMERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_home_rank_page, LAYOUT_VIDEOITEMHOMERANKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_hot_search, LAYOUT_VIDEOITEMHOTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_powerful_list, LAYOUT_VIDEOITEMPOWERFULLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_rank, LAYOUT_VIDEOITEMRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xihuang_title, LAYOUT_XIHUANGTITLE);
    // you_xuan_item takes the top number 168. A layout added after it would get 169, which still
    // divides into block 3 and needs a case there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.you_xuan_item, LAYOUT_YOUXUANITEM);
  }

  /**
   * Returns a new list on every call with fresh instances of two other mappers: androidx's
   * baseAdapters mapper and com.android.baselib's mapper. The capacity of 2 matches the two adds,
   * and a caller may change the returned ArrayList without affecting this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.baselib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works only from the layout number and the root view's tag. Example: activity_read has internal
   * number 30, and (30 - 1) / 50 = 0, so getDataBinderBlock0 runs and returns ActivityReadBinding
   * when the tag is layout/activity_read_0. It throws when the tag is another string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for any key not put above, so a layout that belongs to another
    // mapper gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout unknown to this table skips everything below, including the tag check, and goes
    // straight to the null at the end.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed on, so each block method compares against the same object
      // and never calls getTag again.
      final Object tag = view.getTag();
      // A tagless root view is rejected before any block is chosen, so the block methods can
      // assume a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in blocks of 50
      int block = (localizedLayoutId - 1) / 50;
      // Numbers 1 to 50 land here. Integer division truncates, so 50 gives 49 / 50 = 0 and 51
      // gives 50 / 50 = 1.
      if (block == 0) {
        return getDataBinderBlock0(bindingComponent, view, localizedLayoutId, tag);
      }
      // Numbers 51 to 100: activity_web, the rest of the activity layouts, all fragment layouts,
      // include_power and the first item layouts.
      if (block == 1) {
        return getDataBinderBlock1(bindingComponent, view, localizedLayoutId, tag);
      }
      // Numbers 101 to 150, which are item layouts only.
      if (block == 2) {
        return getDataBinderBlock2(bindingComponent, view, localizedLayoutId, tag);
      }
      // Numbers 151 to 168. Any number from 169 to 200 would also arrive here but would find no
      // case and get null from the default.
      if (block == 3) {
        return getDataBinderBlock3(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for a layout missing from the lookup table, or for a block above 3. Null tells the
    // caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * Handles numbers 1 to 50, the activity layouts from activity_account to activity_watch_history.
   * In each case an exact tag match builds the binding, and a mismatch throws
   * IllegalArgumentException naming the layout and the tag received. A wrongly tagged view
   * therefore fails loudly instead of getting null or a binding for another layout.
   */
  public final ViewDataBinding getDataBinderBlock0(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 1. The literal's equals is called, not tag.equals, so a tag that is not a String
      // just fails the test and reaches the throw. It does not raise a ClassCastException.
      case  LAYOUT_ACTIVITYACCOUNT: {
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      // Number 2: (2 - 1) / 50 = 0. If activity_author's R.layout value is passed with a view
      // tagged for another layout, the call throws here instead of binding the wrong view.
      case  LAYOUT_ACTIVITYAUTHOR: {
        if ("layout/activity_author_0".equals(tag)) {
          return new ActivityAuthorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_author is invalid. Received: " + tag);
      }
      // Number 3, activity_author_web. The tag must match the layout/ prefix, the name and the _0
      // ending character for character, including case.
      case  LAYOUT_ACTIVITYAUTHORWEB: {
        if ("layout/activity_author_web_0".equals(tag)) {
          return new ActivityAuthorWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_author_web is invalid. Received: " + tag);
      }
      // Number 4, activity_auto_pay_manager. The exception text includes the received tag, for
      // example Received: layout/activity_author_0 when the wrong view is passed in.
      case  LAYOUT_ACTIVITYAUTOPAYMANAGER: {
        if ("layout/activity_auto_pay_manager_0".equals(tag)) {
          return new ActivityAutoPayManagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_pay_manager is invalid. Received: " + tag);
      }
      // Number 5, activity_choose_address. The binding is built from only the given
      // bindingComponent and root view, and it reads no state from this mapper.
      case  LAYOUT_ACTIVITYCHOOSEADDRESS: {
        if ("layout/activity_choose_address_0".equals(tag)) {
          return new ActivityChooseAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_address is invalid. Received: " + tag);
      }
      // Number 6, activity_comment. Its tag differs from number 7's only by _item, and equals
      // needs the whole string to match, so neither case can take the other's view.
      case  LAYOUT_ACTIVITYCOMMENT: {
        if ("layout/activity_comment_0".equals(tag)) {
          return new ActivityCommentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment is invalid. Received: " + tag);
      }
      // Number 7, activity_comment_item. A view tagged layout/activity_comment_0 throws here,
      // because a shared prefix is not enough.
      case  LAYOUT_ACTIVITYCOMMENTITEM: {
        if ("layout/activity_comment_item_0".equals(tag)) {
          return new ActivityCommentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_item is invalid. Received: " + tag);
      }
      // Number 8. The case label is the constant, so renumbering
      // LAYOUT_ACTIVITYCONFIRMSHANGCHENGORDER carries this case along. The case must still sit in
      // the block that its new number divides into.
      case  LAYOUT_ACTIVITYCONFIRMSHANGCHENGORDER: {
        if ("layout/activity_confirm_shangcheng_order_0".equals(tag)) {
          return new ActivityConfirmShangchengOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_shangcheng_order is invalid. Received: " + tag);
      }
      // Number 9, activity_download: (9 - 1) / 50 = 0, so it belongs in this block.
      case  LAYOUT_ACTIVITYDOWNLOAD: {
        if ("layout/activity_download_0".equals(tag)) {
          return new ActivityDownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
      }
      // Number 10. The class built is ActivityEditAddressBinding2, while the tag and the message
      // use activity_edit_address, so a search for one name will not turn up the other.
      case  LAYOUT_ACTIVITYEDITADDRESS: {
        if ("layout/activity_edit_address_0".equals(tag)) {
          return new ActivityEditAddressBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
      }
      // Number 11, activity_fab_ping_lun. Every underscore in the layout name appears in the tag
      // string too, although the constant name drops them.
      case  LAYOUT_ACTIVITYFABPINGLUN: {
        if ("layout/activity_fab_ping_lun_0".equals(tag)) {
          return new ActivityFabPingLunBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_fab_ping_lun is invalid. Received: " + tag);
      }
      // Number 12 builds ActivityFreeLimitBinding2 for the activity_free_limit tag. The class name
      // and the layout name differ the same way as at number 10.
      case  LAYOUT_ACTIVITYFREELIMIT: {
        if ("layout/activity_free_limit_0".equals(tag)) {
          return new ActivityFreeLimitBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_free_limit is invalid. Received: " + tag);
      }
      // Number 13, activity_gold_open_record: 12 / 50 = 0, so it is in block 0.
      case  LAYOUT_ACTIVITYGOLDOPENRECORD: {
        if ("layout/activity_gold_open_record_0".equals(tag)) {
          return new ActivityGoldOpenRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gold_open_record is invalid. Received: " + tag);
      }
      // Number 14, activity_help_and_feedback. A null tag never reaches this case, because
      // getDataBinder throws its RuntimeException first.
      case  LAYOUT_ACTIVITYHELPANDFEEDBACK: {
        if ("layout/activity_help_and_feedback_0".equals(tag)) {
          return new ActivityHelpAndFeedbackBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_and_feedback is invalid. Received: " + tag);
      }
      // Number 15, activity_jifenmingxi. It shares a prefix with number 16, but each needs its own
      // complete tag string.
      case  LAYOUT_ACTIVITYJIFENMINGXI: {
        if ("layout/activity_jifenmingxi_0".equals(tag)) {
          return new ActivityJifenmingxiBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_jifenmingxi is invalid. Received: " + tag);
      }
      // Number 16, activity_jifenshangpin_detail: (16 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYJIFENSHANGPINDETAIL: {
        if ("layout/activity_jifenshangpin_detail_0".equals(tag)) {
          return new ActivityJifenshangpinDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_jifenshangpin_detail is invalid. Received: " + tag);
      }
      // Number 17, activity_ke_cheng. Number 18 is activity_kecheng_buy_record, so the two
      // spellings lead to different constants, tags and binding classes.
      case  LAYOUT_ACTIVITYKECHENG: {
        if ("layout/activity_ke_cheng_0".equals(tag)) {
          return new ActivityKeChengBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ke_cheng is invalid. Received: " + tag);
      }
      // Number 18, activity_kecheng_buy_record. It stays in block 0, since 17 / 50 = 0.
      case  LAYOUT_ACTIVITYKECHENGBUYRECORD: {
        if ("layout/activity_kecheng_buy_record_0".equals(tag)) {
          return new ActivityKechengBuyRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_kecheng_buy_record is invalid. Received: " + tag);
      }
      // Number 19, activity_launch. The binding is returned directly and nothing is cached, so
      // each call constructs a new ActivityLaunchBinding.
      case  LAYOUT_ACTIVITYLAUNCH: {
        if ("layout/activity_launch_0".equals(tag)) {
          return new ActivityLaunchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
      }
      // Number 20, activity_login: 19 / 50 = 0. A mismatched tag throws here, just as in every
      // other case.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Number 21, activity_main. An unmatched tag never falls through to the default, since the
      // throw comes first.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Number 22, activity_manage_address. Its own tag string separates it from number 10,
      // activity_edit_address, and number 25, activity_new_address.
      case  LAYOUT_ACTIVITYMANAGEADDRESS: {
        if ("layout/activity_manage_address_0".equals(tag)) {
          return new ActivityManageAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_address is invalid. Received: " + tag);
      }
      // Number 23, activity_my_comment. It differs from activity_comment at number 6, and the two
      // tags share no prefix after layout/.
      case  LAYOUT_ACTIVITYMYCOMMENT: {
        if ("layout/activity_my_comment_0".equals(tag)) {
          return new ActivityMyCommentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_comment is invalid. Received: " + tag);
      }
      // Number 24, activity_my_order: (24 - 1) / 50 = 0, so it is in block 0.
      case  LAYOUT_ACTIVITYMYORDER: {
        if ("layout/activity_my_order_0".equals(tag)) {
          return new ActivityMyOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + tag);
      }
      // Number 25, activity_new_address. It builds ActivityNewAddressBinding, and unlike number
      // 10, the class carries no trailing 2.
      case  LAYOUT_ACTIVITYNEWADDRESS: {
        if ("layout/activity_new_address_0".equals(tag)) {
          return new ActivityNewAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_address is invalid. Received: " + tag);
      }
      // Number 26, activity_novel_detail. The exception text names this layout, which shows which
      // R.layout value the caller passed.
      case  LAYOUT_ACTIVITYNOVELDETAIL: {
        if ("layout/activity_novel_detail_0".equals(tag)) {
          return new ActivityNovelDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_novel_detail is invalid. Received: " + tag);
      }
      // Number 27, activity_phone. It is reached only after the table lookup returned 27, which
      // means the caller passed R.layout.activity_phone.
      case  LAYOUT_ACTIVITYPHONE: {
        if ("layout/activity_phone_0".equals(tag)) {
          return new ActivityPhoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone is invalid. Received: " + tag);
      }
      // Number 28, activity_rank. It is kept apart from number 46, activity_video_rank, which sits
      // in the same block under its own tag.
      case  LAYOUT_ACTIVITYRANK: {
        if ("layout/activity_rank_0".equals(tag)) {
          return new ActivityRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
      }
      // Number 29, activity_re_bo. The constant drops the underscore but the tag keeps it, and the
      // tag string is what has to match.
      case  LAYOUT_ACTIVITYREBO: {
        if ("layout/activity_re_bo_0".equals(tag)) {
          return new ActivityReBoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_re_bo is invalid. Received: " + tag);
      }
      // Number 30, activity_read. Numbers 31 to 33 share the activity_read prefix, and only a
      // full-string match selects this case.
      case  LAYOUT_ACTIVITYREAD: {
        if ("layout/activity_read_0".equals(tag)) {
          return new ActivityReadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
      }
      // Number 31, activity_read_end. A view tagged layout/activity_read_0 passed with this
      // layout's value throws here.
      case  LAYOUT_ACTIVITYREADEND: {
        if ("layout/activity_read_end_0".equals(tag)) {
          return new ActivityReadEndBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_read_end is invalid. Received: " + tag);
      }
      // Number 32, activity_read_history: 31 / 50 = 0. Its item counterpart, item_read_history, is
      // number 133 in block 2.
      case  LAYOUT_ACTIVITYREADHISTORY: {
        if ("layout/activity_read_history_0".equals(tag)) {
          return new ActivityReadHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_read_history is invalid. Received: " + tag);
      }
      // Number 33, activity_read_like, the last of the four activity_read layouts.
      case  LAYOUT_ACTIVITYREADLIKE: {
        if ("layout/activity_read_like_0".equals(tag)) {
          return new ActivityReadLikeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_read_like is invalid. Received: " + tag);
      }
      // Number 34, activity_recharge. The item_recharge layout is a separate entry, number 136.
      case  LAYOUT_ACTIVITYRECHARGE: {
        if ("layout/activity_recharge_0".equals(tag)) {
          return new ActivityRechargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
      }
      // Number 35 builds ActivityRefundBinding2 for the activity_refund tag, the same split
      // between class and layout name as at numbers 10 and 12.
      case  LAYOUT_ACTIVITYREFUND: {
        if ("layout/activity_refund_0".equals(tag)) {
          return new ActivityRefundBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_refund is invalid. Received: " + tag);
      }
      // Number 36, activity_refund_detail. Its tag extends number 35's, and equals keeps the two
      // apart.
      case  LAYOUT_ACTIVITYREFUNDDETAIL: {
        if ("layout/activity_refund_detail_0".equals(tag)) {
          return new ActivityRefundDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_refund_detail is invalid. Received: " + tag);
      }
      // Number 37, activity_refund_record: (37 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYREFUNDRECORD: {
        if ("layout/activity_refund_record_0".equals(tag)) {
          return new ActivityRefundRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_refund_record is invalid. Received: " + tag);
      }
      // Number 38, activity_remen_shangpin. It builds ActivityRemenShangpinBinding only on an
      // exact match of the tag.
      case  LAYOUT_ACTIVITYREMENSHANGPIN: {
        if ("layout/activity_remen_shangpin_0".equals(tag)) {
          return new ActivityRemenShangpinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_remen_shangpin is invalid. Received: " + tag);
      }
      // Number 39, activity_report: 38 / 50 = 0. The item_report layout is number 138.
      case  LAYOUT_ACTIVITYREPORT: {
        if ("layout/activity_report_0".equals(tag)) {
          return new ActivityReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      }
      // Number 40, activity_score. A mismatched tag throws with the received value included.
      case  LAYOUT_ACTIVITYSCORE: {
        if ("layout/activity_score_0".equals(tag)) {
          return new ActivityScoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_score is invalid. Received: " + tag);
      }
      // Number 41, activity_search. Number 47, activity_video_search, is a different case with a
      // different tag.
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      // Number 42, activity_setting: (42 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      // Number 43, activity_shang_cheng. The tag keeps the underscore that the constant name
      // leaves out.
      case  LAYOUT_ACTIVITYSHANGCHENG: {
        if ("layout/activity_shang_cheng_0".equals(tag)) {
          return new ActivityShangChengBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_shang_cheng is invalid. Received: " + tag);
      }
      // Number 44, activity_user_info. The match is exact, so trailing spaces or a different case
      // in the tag cause the throw.
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_user_info_0".equals(tag)) {
          return new ActivityUserInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      // Number 45, activity_video_player, the first of the activity_video_ layouts, which run to
      // number 47.
      case  LAYOUT_ACTIVITYVIDEOPLAYER: {
        if ("layout/activity_video_player_0".equals(tag)) {
          return new ActivityVideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
      }
      // Number 46, activity_video_rank: 45 / 50 = 0.
      case  LAYOUT_ACTIVITYVIDEORANK: {
        if ("layout/activity_video_rank_0".equals(tag)) {
          return new ActivityVideoRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_rank is invalid. Received: " + tag);
      }
      // Number 47, activity_video_search. It is separate from number 41 even though both names end
      // in search.
      case  LAYOUT_ACTIVITYVIDEOSEARCH: {
        if ("layout/activity_video_search_0".equals(tag)) {
          return new ActivityVideoSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_search is invalid. Received: " + tag);
      }
      // Number 48, activity_vip. Its tag is a prefix of number 49's tag, and only equals on the
      // whole string keeps them apart.
      case  LAYOUT_ACTIVITYVIP: {
        if ("layout/activity_vip_0".equals(tag)) {
          return new ActivityVipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
      }
      // Number 49, activity_vip_open_record: 48 / 50 = 0.
      case  LAYOUT_ACTIVITYVIPOPENRECORD: {
        if ("layout/activity_vip_open_record_0".equals(tag)) {
          return new ActivityVipOpenRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_open_record is invalid. Received: " + tag);
      }
      // Number 50, the last case in this block: (50 - 1) / 50 = 0, while 51 would give 1.
      case  LAYOUT_ACTIVITYWATCHHISTORY: {
        if ("layout/activity_watch_history_0".equals(tag)) {
          return new ActivityWatchHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_history is invalid. Received: " + tag);
      }
      // Numbers not listed above get null here, including 51 to 168 if this public method is
      // called directly with them.
      default:
        return null;
    }
  }

  /**
   * Handles numbers 51 to 100: the activity layouts from activity_web on, every fragment layout,
   * include_power, and the item layouts up to item_bookshelf_history2. It follows the same rules
   * as block 0: an exact tag match builds the binding, a mismatch throws, and an unlisted number
   * returns null.
   */
  public final ViewDataBinding getDataBinderBlock1(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 51, activity_web: (51 - 1) / 50 = 1, the first case in this block.
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // Number 52 builds ActivityWuliuDetailBinding2 for the activity_wuliu_detail tag, another
      // case where the class name carries a 2 that the layout name lacks.
      case  LAYOUT_ACTIVITYWULIUDETAIL: {
        if ("layout/activity_wuliu_detail_0".equals(tag)) {
          return new ActivityWuliuDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_wuliu_detail is invalid. Received: " + tag);
      }
      // Number 53, activity_zhuanzhang. Numbers 54 and 55 extend the same name, and each needs its
      // complete tag.
      case  LAYOUT_ACTIVITYZHUANZHANG: {
        if ("layout/activity_zhuanzhang_0".equals(tag)) {
          return new ActivityZhuanzhangBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_zhuanzhang is invalid. Received: " + tag);
      }
      // Number 54, activity_zhuanzhang_detail: (54 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYZHUANZHANGDETAIL: {
        if ("layout/activity_zhuanzhang_detail_0".equals(tag)) {
          return new ActivityZhuanzhangDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_zhuanzhang_detail is invalid. Received: " + tag);
      }
      // Number 55, activity_zhuanzhang_record, the last activity layout in the table.
      case  LAYOUT_ACTIVITYZHUANZHANGRECORD: {
        if ("layout/activity_zhuanzhang_record_0".equals(tag)) {
          return new ActivityZhuanzhangRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_zhuanzhang_record is invalid. Received: " + tag);
      }
      // Number 56, fragment_auto_pay_manager. It differs from number 4, activity_auto_pay_manager,
      // only by prefix, and that one lives in block 0.
      case  LAYOUT_FRAGMENTAUTOPAYMANAGER: {
        if ("layout/fragment_auto_pay_manager_0".equals(tag)) {
          return new FragmentAutoPayManagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_pay_manager is invalid. Received: " + tag);
      }
      // Number 57, fragment_book_auto_pay: (57 - 1) / 50 = 1. Number 82, fragment_video_auto_pay,
      // is a separate case.
      case  LAYOUT_FRAGMENTBOOKAUTOPAY: {
        if ("layout/fragment_book_auto_pay_0".equals(tag)) {
          return new FragmentBookAutoPayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_auto_pay is invalid. Received: " + tag);
      }
      // Number 58, fragment_book_city. Number 83, fragment_video_book_city, has its own tag and
      // class.
      case  LAYOUT_FRAGMENTBOOKCITY: {
        if ("layout/fragment_book_city_0".equals(tag)) {
          return new FragmentBookCityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_city is invalid. Received: " + tag);
      }
      // Number 59, fragment_bookshelf_video. Number 78, fragment_shelf_video, is another layout
      // with another case.
      case  LAYOUT_FRAGMENTBOOKSHELFVIDEO: {
        if ("layout/fragment_bookshelf_video_0".equals(tag)) {
          return new FragmentBookshelfVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookshelf_video is invalid. Received: " + tag);
      }
      // Number 60, fragment_category. The video variant is number 84.
      case  LAYOUT_FRAGMENTCATEGORY: {
        if ("layout/fragment_category_0".equals(tag)) {
          return new FragmentCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
      }
      // Number 61, fragment_chapter. It is kept distinct from 63 and 72, which add detail_ and
      // read_ to the name.
      case  LAYOUT_FRAGMENTCHAPTER: {
        if ("layout/fragment_chapter_0".equals(tag)) {
          return new FragmentChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chapter is invalid. Received: " + tag);
      }
      // Number 62, fragment_consume_list: 61 / 50 = 1. Number 85 is the video variant.
      case  LAYOUT_FRAGMENTCONSUMELIST: {
        if ("layout/fragment_consume_list_0".equals(tag)) {
          return new FragmentConsumeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_consume_list is invalid. Received: " + tag);
      }
      // Number 63, fragment_detail_chapter. A tag of layout/fragment_chapter_0 here causes the
      // throw.
      case  LAYOUT_FRAGMENTDETAILCHAPTER: {
        if ("layout/fragment_detail_chapter_0".equals(tag)) {
          return new FragmentDetailChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_chapter is invalid. Received: " + tag);
      }
      // Number 64, fragment_duanju. Number 65 adds _rank_list and needs its own exact tag.
      case  LAYOUT_FRAGMENTDUANJU: {
        if ("layout/fragment_duanju_0".equals(tag)) {
          return new FragmentDuanjuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_duanju is invalid. Received: " + tag);
      }
      // Number 65, fragment_duanju_rank_list: 64 / 50 = 1.
      case  LAYOUT_FRAGMENTDUANJURANKLIST: {
        if ("layout/fragment_duanju_rank_list_0".equals(tag)) {
          return new FragmentDuanjuRankListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_duanju_rank_list is invalid. Received: " + tag);
      }
      // Number 66, fragment_home_rank_list. Number 87, fragment_video_home_rank_list, is its video
      // counterpart.
      case  LAYOUT_FRAGMENTHOMERANKLIST: {
        if ("layout/fragment_home_rank_list_0".equals(tag)) {
          return new FragmentHomeRankListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_rank_list is invalid. Received: " + tag);
      }
      // Number 67, fragment_kecheng_consume. It builds FragmentKechengConsumeBinding only on an
      // exact match.
      case  LAYOUT_FRAGMENTKECHENGCONSUME: {
        if ("layout/fragment_kecheng_consume_0".equals(tag)) {
          return new FragmentKechengConsumeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kecheng_consume is invalid. Received: " + tag);
      }
      // Number 68, fragment_mine: (68 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      // Number 69, fragment_powerful_list. Number 70, fragment_powerful_series, follows with its
      // own tag.
      case  LAYOUT_FRAGMENTPOWERFULLIST: {
        if ("layout/fragment_powerful_list_0".equals(tag)) {
          return new FragmentPowerfulListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_powerful_list is invalid. Received: " + tag);
      }
      // Number 70, fragment_powerful_series. A tag for number 69 throws here.
      case  LAYOUT_FRAGMENTPOWERFULSERIES: {
        if ("layout/fragment_powerful_series_0".equals(tag)) {
          return new FragmentPowerfulSeriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_powerful_series is invalid. Received: " + tag);
      }
      // Number 71, fragment_rank_list. The numbers 65, 66, 87 and 88 are other rank list
      // fragments, each matched separately.
      case  LAYOUT_FRAGMENTRANKLIST: {
        if ("layout/fragment_rank_list_0".equals(tag)) {
          return new FragmentRankListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rank_list is invalid. Received: " + tag);
      }
      // Number 72, fragment_read_chapter: 71 / 50 = 1.
      case  LAYOUT_FRAGMENTREADCHAPTER: {
        if ("layout/fragment_read_chapter_0".equals(tag)) {
          return new FragmentReadChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_read_chapter is invalid. Received: " + tag);
      }
      // Number 73, fragment_recharge_list. Like every case, it compares the tag before it
      // constructs anything.
      case  LAYOUT_FRAGMENTRECHARGELIST: {
        if ("layout/fragment_recharge_list_0".equals(tag)) {
          return new FragmentRechargeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recharge_list is invalid. Received: " + tag);
      }
      // Number 74, fragment_recommend. Number 89, fragment_video_recommend, is a separate case.
      case  LAYOUT_FRAGMENTRECOMMEND: {
        if ("layout/fragment_recommend_0".equals(tag)) {
          return new FragmentRecommendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
      }
      // Number 75, fragment_reward_list: (75 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTREWARDLIST: {
        if ("layout/fragment_reward_list_0".equals(tag)) {
          return new FragmentRewardListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_list is invalid. Received: " + tag);
      }
      // Number 76, fragment_send_comment. The exception message repeats the name so that a failing
      // caller can be traced.
      case  LAYOUT_FRAGMENTSENDCOMMENT: {
        if ("layout/fragment_send_comment_0".equals(tag)) {
          return new FragmentSendCommentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_comment is invalid. Received: " + tag);
      }
      // Number 77, fragment_shelf_book2. The trailing 2 is part of both the tag and the class name
      // FragmentShelfBook2Binding.
      case  LAYOUT_FRAGMENTSHELFBOOK2: {
        if ("layout/fragment_shelf_book2_0".equals(tag)) {
          return new FragmentShelfBook2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shelf_book2 is invalid. Received: " + tag);
      }
      // Number 78, fragment_shelf_video. It is distinct from number 59, fragment_bookshelf_video.
      case  LAYOUT_FRAGMENTSHELFVIDEO: {
        if ("layout/fragment_shelf_video_0".equals(tag)) {
          return new FragmentShelfVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shelf_video is invalid. Received: " + tag);
      }
      // Number 79, fragment_shou_cang: 78 / 50 = 1.
      case  LAYOUT_FRAGMENTSHOUCANG: {
        if ("layout/fragment_shou_cang_0".equals(tag)) {
          return new FragmentShouCangBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shou_cang is invalid. Received: " + tag);
      }
      // Number 80, fragment_tuijian. Number 81 adds _video and has its own case.
      case  LAYOUT_FRAGMENTTUIJIAN: {
        if ("layout/fragment_tuijian_0".equals(tag)) {
          return new FragmentTuijianBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tuijian is invalid. Received: " + tag);
      }
      // Number 81, fragment_tuijian_video. A tag of layout/fragment_tuijian_0 throws here.
      case  LAYOUT_FRAGMENTTUIJIANVIDEO: {
        if ("layout/fragment_tuijian_video_0".equals(tag)) {
          return new FragmentTuijianVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tuijian_video is invalid. Received: " + tag);
      }
      // Number 82, fragment_video_auto_pay, the first of the fragment_video_ layouts, which run to
      // 89.
      case  LAYOUT_FRAGMENTVIDEOAUTOPAY: {
        if ("layout/fragment_video_auto_pay_0".equals(tag)) {
          return new FragmentVideoAutoPayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_auto_pay is invalid. Received: " + tag);
      }
      // Number 83, fragment_video_book_city: (83 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTVIDEOBOOKCITY: {
        if ("layout/fragment_video_book_city_0".equals(tag)) {
          return new FragmentVideoBookCityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_book_city is invalid. Received: " + tag);
      }
      // Number 84, fragment_video_category. It builds FragmentVideoCategoryBinding only on an
      // exact tag match.
      case  LAYOUT_FRAGMENTVIDEOCATEGORY: {
        if ("layout/fragment_video_category_0".equals(tag)) {
          return new FragmentVideoCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_category is invalid. Received: " + tag);
      }
      // Number 85, fragment_video_consume_list. The non-video form is number 62.
      case  LAYOUT_FRAGMENTVIDEOCONSUMELIST: {
        if ("layout/fragment_video_consume_list_0".equals(tag)) {
          return new FragmentVideoConsumeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_consume_list is invalid. Received: " + tag);
      }
      // Number 86, fragment_video_guang_chang. The tag keeps the underscores that the constant
      // drops.
      case  LAYOUT_FRAGMENTVIDEOGUANGCHANG: {
        if ("layout/fragment_video_guang_chang_0".equals(tag)) {
          return new FragmentVideoGuangChangBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_guang_chang is invalid. Received: " + tag);
      }
      // Number 87, fragment_video_home_rank_list: 86 / 50 = 1.
      case  LAYOUT_FRAGMENTVIDEOHOMERANKLIST: {
        if ("layout/fragment_video_home_rank_list_0".equals(tag)) {
          return new FragmentVideoHomeRankListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_home_rank_list is invalid. Received: " + tag);
      }
      // Number 88, fragment_video_rank_list. Number 71 is the non-video form.
      case  LAYOUT_FRAGMENTVIDEORANKLIST: {
        if ("layout/fragment_video_rank_list_0".equals(tag)) {
          return new FragmentVideoRankListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_rank_list is invalid. Received: " + tag);
      }
      // Number 89, fragment_video_recommend, the last fragment_video_ layout.
      case  LAYOUT_FRAGMENTVIDEORECOMMEND: {
        if ("layout/fragment_video_recommend_0".equals(tag)) {
          return new FragmentVideoRecommendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_recommend is invalid. Received: " + tag);
      }
      // Number 90, fragment_welfare, the last fragment layout: (90 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTWELFARE: {
        if ("layout/fragment_welfare_0".equals(tag)) {
          return new FragmentWelfareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welfare is invalid. Received: " + tag);
      }
      // Number 91, include_power, the only include_ layout in the table. It needs a tag just like
      // the others, or getDataBinder throws before it gets here.
      case  LAYOUT_INCLUDEPOWER: {
        if ("layout/include_power_0".equals(tag)) {
          return new IncludePowerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_power is invalid. Received: " + tag);
      }
      // Number 92, item_author_book_list, the first item_ layout.
      case  LAYOUT_ITEMAUTHORBOOKLIST: {
        if ("layout/item_author_book_list_0".equals(tag)) {
          return new ItemAuthorBookListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_author_book_list is invalid. Received: " + tag);
      }
      // Number 93, item_autopay_list. Number 146, item_video_autopay_list, is in block 2.
      case  LAYOUT_ITEMAUTOPAYLIST: {
        if ("layout/item_autopay_list_0".equals(tag)) {
          return new ItemAutopayListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_autopay_list is invalid. Received: " + tag);
      }
      // Number 94, item_batch_download: 93 / 50 = 1.
      case  LAYOUT_ITEMBATCHDOWNLOAD: {
        if ("layout/item_batch_download_0".equals(tag)) {
          return new ItemBatchDownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_batch_download is invalid. Received: " + tag);
      }
      // Number 95, item_batch_pay. Its tag differs from number 94's after item_batch_.
      case  LAYOUT_ITEMBATCHPAY: {
        if ("layout/item_batch_pay_0".equals(tag)) {
          return new ItemBatchPayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_batch_pay is invalid. Received: " + tag);
      }
      // Number 96, item_bookmark. It is not one of the item_bookshelf_ layouts that follow, and
      // equals keeps them apart.
      case  LAYOUT_ITEMBOOKMARK: {
        if ("layout/item_bookmark_0".equals(tag)) {
          return new ItemBookmarkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
      }
      // Number 97, item_bookshelf_banner, the first of the item_bookshelf_ layouts, which run on
      // into block 2.
      case  LAYOUT_ITEMBOOKSHELFBANNER: {
        if ("layout/item_bookshelf_banner_0".equals(tag)) {
          return new ItemBookshelfBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookshelf_banner is invalid. Received: " + tag);
      }
      // Number 98, item_bookshelf_edit: (98 - 1) / 50 = 1.
      case  LAYOUT_ITEMBOOKSHELFEDIT: {
        if ("layout/item_bookshelf_edit_0".equals(tag)) {
          return new ItemBookshelfEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookshelf_edit is invalid. Received: " + tag);
      }
      // Number 99, item_bookshelf_grid. Number 159, video_item_bookshelf_grid, is in block 3.
      case  LAYOUT_ITEMBOOKSHELFGRID: {
        if ("layout/item_bookshelf_grid_0".equals(tag)) {
          return new ItemBookshelfGridBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookshelf_grid is invalid. Received: " + tag);
      }
      // Number 100, item_bookshelf_history2, the last case in this block: (100 - 1) / 50 = 1.
      case  LAYOUT_ITEMBOOKSHELFHISTORY2: {
        if ("layout/item_bookshelf_history2_0".equals(tag)) {
          return new ItemBookshelfHistory2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookshelf_history2 is invalid. Received: " + tag);
      }
      // Numbers outside 51 to 100 get null here.
      default:
        return null;
    }
  }

  /**
   * Handles numbers 101 to 150, all of them item layouts, from item_bookshelf_linear to
   * item_videoshelf_history, under the same tag rules as the other blocks.
   */
  public final ViewDataBinding getDataBinderBlock2(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 101, item_bookshelf_linear: (101 - 1) / 50 = 2, which puts it in this block and not
      // beside history2 in block 1.
      case  LAYOUT_ITEMBOOKSHELFLINEAR: {
        if ("layout/item_bookshelf_linear_0".equals(tag)) {
          return new ItemBookshelfLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookshelf_linear is invalid. Received: " + tag);
      }
      // Number 102, item_bookshelf_linear2. A tag for number 101 throws here, because the names
      // differ only by the 2.
      case  LAYOUT_ITEMBOOKSHELFLINEAR2: {
        if ("layout/item_bookshelf_linear2_0".equals(tag)) {
          return new ItemBookshelfLinear2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookshelf_linear2 is invalid. Received: " + tag);
      }
      // Number 103, item_category_page. Number 104, item_category_type, has a separate tag.
      case  LAYOUT_ITEMCATEGORYPAGE: {
        if ("layout/item_category_page_0".equals(tag)) {
          return new ItemCategoryPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_page is invalid. Received: " + tag);
      }
      // Number 104, item_category_type: 103 / 50 = 2.
      case  LAYOUT_ITEMCATEGORYTYPE: {
        if ("layout/item_category_type_0".equals(tag)) {
          return new ItemCategoryTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_type is invalid. Received: " + tag);
      }
      // Number 105, item_chapter. It differs from the fragment chapter layouts and from
      // item_download_chapter at 113.
      case  LAYOUT_ITEMCHAPTER: {
        if ("layout/item_chapter_0".equals(tag)) {
          return new ItemChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chapter is invalid. Received: " + tag);
      }
      // Number 106, item_comment. Numbers 107 and 108 extend this name, and only a full match
      // picks this case.
      case  LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new ItemCommentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      // Number 107, item_comment_item. It is distinct from number 7, activity_comment_item, in
      // block 0.
      case  LAYOUT_ITEMCOMMENTITEM: {
        if ("layout/item_comment_item_0".equals(tag)) {
          return new ItemCommentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_comment_item is invalid. Received: " + tag);
      }
      // Number 108, item_comment_item_detail: (108 - 1) / 50 = 2.
      case  LAYOUT_ITEMCOMMENTITEMDETAIL: {
        if ("layout/item_comment_item_detail_0".equals(tag)) {
          return new ItemCommentItemDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_comment_item_detail is invalid. Received: " + tag);
      }
      // Number 109, item_commodity. It builds ItemCommodityBinding on an exact match.
      case  LAYOUT_ITEMCOMMODITY: {
        if ("layout/item_commodity_0".equals(tag)) {
          return new ItemCommodityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_commodity is invalid. Received: " + tag);
      }
      // Number 110, item_consume_record. The kecheng, shangpin and video consume records are
      // numbers 128, 139 and 147.
      case  LAYOUT_ITEMCONSUMERECORD: {
        if ("layout/item_consume_record_0".equals(tag)) {
          return new ItemConsumeRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_consume_record is invalid. Received: " + tag);
      }
      // Number 111, item_detail_like: 110 / 50 = 2.
      case  LAYOUT_ITEMDETAILLIKE: {
        if ("layout/item_detail_like_0".equals(tag)) {
          return new ItemDetailLikeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_like is invalid. Received: " + tag);
      }
      // Number 112, item_download_book. Number 113 shares the item_download_ prefix.
      case  LAYOUT_ITEMDOWNLOADBOOK: {
        if ("layout/item_download_book_0".equals(tag)) {
          return new ItemDownloadBookBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_book is invalid. Received: " + tag);
      }
      // Number 113, item_download_chapter. A tag for 112 throws here.
      case  LAYOUT_ITEMDOWNLOADCHAPTER: {
        if ("layout/item_download_chapter_0".equals(tag)) {
          return new ItemDownloadChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_chapter is invalid. Received: " + tag);
      }
      // Number 114, item_duanju_rank: (114 - 1) / 50 = 2.
      case  LAYOUT_ITEMDUANJURANK: {
        if ("layout/item_duanju_rank_0".equals(tag)) {
          return new ItemDuanjuRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_duanju_rank is invalid. Received: " + tag);
      }
      // Number 115, item_fankuitype. This tag has no underscore inside fankuitype, and the string
      // must match as written.
      case  LAYOUT_ITEMFANKUITYPE: {
        if ("layout/item_fankuitype_0".equals(tag)) {
          return new ItemFankuitypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fankuitype is invalid. Received: " + tag);
      }
      // Number 116, item_first_must_read. It is distinct from numbers 123 and 124, the
      // item_home_must_read layouts.
      case  LAYOUT_ITEMFIRSTMUSTREAD: {
        if ("layout/item_first_must_read_0".equals(tag)) {
          return new ItemFirstMustReadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_first_must_read is invalid. Received: " + tag);
      }
      // Number 117, item_free_limit. Numbers 118 and 119 extend this name, and equals on the whole
      // string keeps the three apart.
      case  LAYOUT_ITEMFREELIMIT: {
        if ("layout/item_free_limit_0".equals(tag)) {
          return new ItemFreeLimitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_free_limit is invalid. Received: " + tag);
      }
      // Number 118, item_free_limit_heng: 117 / 50 = 2.
      case  LAYOUT_ITEMFREELIMITHENG: {
        if ("layout/item_free_limit_heng_0".equals(tag)) {
          return new ItemFreeLimitHengBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_free_limit_heng is invalid. Received: " + tag);
      }
      // Number 119, item_free_limit_list. It is unrelated in this table to activity_free_limit,
      // number 12.
      case  LAYOUT_ITEMFREELIMITLIST: {
        if ("layout/item_free_limit_list_0".equals(tag)) {
          return new ItemFreeLimitListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_free_limit_list is invalid. Received: " + tag);
      }
      // Number 120, item_home_banner. Number 97, item_bookshelf_banner, is a separate case in
      // block 1.
      case  LAYOUT_ITEMHOMEBANNER: {
        if ("layout/item_home_banner_0".equals(tag)) {
          return new ItemHomeBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_banner is invalid. Received: " + tag);
      }
      // Number 121, item_home_for_your. Number 122 appends _list, and number 160 is the
      // video_item_ form.
      case  LAYOUT_ITEMHOMEFORYOUR: {
        if ("layout/item_home_for_your_0".equals(tag)) {
          return new ItemHomeForYourBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_for_your is invalid. Received: " + tag);
      }
      // Number 122, item_home_for_your_list: (122 - 1) / 50 = 2.
      case  LAYOUT_ITEMHOMEFORYOURLIST: {
        if ("layout/item_home_for_your_list_0".equals(tag)) {
          return new ItemHomeForYourListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_for_your_list is invalid. Received: " + tag);
      }
      // Number 123, item_home_must_read. A tag for number 124 fails here, because equals checks
      // the full length.
      case  LAYOUT_ITEMHOMEMUSTREAD: {
        if ("layout/item_home_must_read_0".equals(tag)) {
          return new ItemHomeMustReadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_must_read is invalid. Received: " + tag);
      }
      // Number 124, item_home_must_read_other. The video counterpart is number 149.
      case  LAYOUT_ITEMHOMEMUSTREADOTHER: {
        if ("layout/item_home_must_read_other_0".equals(tag)) {
          return new ItemHomeMustReadOtherBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_must_read_other is invalid. Received: " + tag);
      }
      // Number 125, item_home_rank: 124 / 50 = 2. Number 162 is the video_item_ form.
      case  LAYOUT_ITEMHOMERANK: {
        if ("layout/item_home_rank_0".equals(tag)) {
          return new ItemHomeRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_rank is invalid. Received: " + tag);
      }
      // Number 126, item_home_rank_page. It is matched separately from number 125.
      case  LAYOUT_ITEMHOMERANKPAGE: {
        if ("layout/item_home_rank_page_0".equals(tag)) {
          return new ItemHomeRankPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_rank_page is invalid. Received: " + tag);
      }
      // Number 127, item_hot_search. Number 164, video_item_hot_search, is in block 3.
      case  LAYOUT_ITEMHOTSEARCH: {
        if ("layout/item_hot_search_0".equals(tag)) {
          return new ItemHotSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_search is invalid. Received: " + tag);
      }
      // Number 128, item_kecheng_consume_record: (128 - 1) / 50 = 2.
      case  LAYOUT_ITEMKECHENGCONSUMERECORD: {
        if ("layout/item_kecheng_consume_record_0".equals(tag)) {
          return new ItemKechengConsumeRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_kecheng_consume_record is invalid. Received: " + tag);
      }
      // Number 129, item_layout_tab. It is distinct from number 141, item_tablayout, despite the
      // similar words.
      case  LAYOUT_ITEMLAYOUTTAB: {
        if ("layout/item_layout_tab_0".equals(tag)) {
          return new ItemLayoutTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_tab is invalid. Received: " + tag);
      }
      // Number 130, item_load_more. Like all cases, it returns a new binding on every successful
      // call.
      case  LAYOUT_ITEMLOADMORE: {
        if ("layout/item_load_more_0".equals(tag)) {
          return new ItemLoadMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
      }
      // Number 131, item_powerful_list. Number 165, video_item_powerful_list, is its video form.
      case  LAYOUT_ITEMPOWERFULLIST: {
        if ("layout/item_powerful_list_0".equals(tag)) {
          return new ItemPowerfulListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_powerful_list is invalid. Received: " + tag);
      }
      // Number 132, item_rank: 131 / 50 = 2. Its tag is a prefix of none of the other rank tags,
      // because each has a different next character.
      case  LAYOUT_ITEMRANK: {
        if ("layout/item_rank_0".equals(tag)) {
          return new ItemRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rank is invalid. Received: " + tag);
      }
      // Number 133, item_read_history. It is separate from activity_read_history, number 32.
      case  LAYOUT_ITEMREADHISTORY: {
        if ("layout/item_read_history_0".equals(tag)) {
          return new ItemReadHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_read_history is invalid. Received: " + tag);
      }
      // Number 134, item_read_menu. It builds ItemReadMenuBinding only on an exact match.
      case  LAYOUT_ITEMREADMENU: {
        if ("layout/item_read_menu_0".equals(tag)) {
          return new ItemReadMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_read_menu is invalid. Received: " + tag);
      }
      // Number 135, item_read_setting_rb: (135 - 1) / 50 = 2.
      case  LAYOUT_ITEMREADSETTINGRB: {
        if ("layout/item_read_setting_rb_0".equals(tag)) {
          return new ItemReadSettingRbBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_read_setting_rb is invalid. Received: " + tag);
      }
      // Number 136, item_recharge. Number 137 adds _record and needs its own tag.
      case  LAYOUT_ITEMRECHARGE: {
        if ("layout/item_recharge_0".equals(tag)) {
          return new ItemRechargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge is invalid. Received: " + tag);
      }
      // Number 137, item_recharge_record. A tag for number 136 throws here.
      case  LAYOUT_ITEMRECHARGERECORD: {
        if ("layout/item_recharge_record_0".equals(tag)) {
          return new ItemRechargeRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge_record is invalid. Received: " + tag);
      }
      // Number 138, item_report: 137 / 50 = 2.
      case  LAYOUT_ITEMREPORT: {
        if ("layout/item_report_0".equals(tag)) {
          return new ItemReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
      }
      // Number 139, item_shangpin_consume_record. It is one of four consume record item layouts,
      // each with its own case.
      case  LAYOUT_ITEMSHANGPINCONSUMERECORD: {
        if ("layout/item_shangpin_consume_record_0".equals(tag)) {
          return new ItemShangpinConsumeRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_shangpin_consume_record is invalid. Received: " + tag);
      }
      // Number 140, item_shiba_jin. The tag keeps the underscore between the two words.
      case  LAYOUT_ITEMSHIBAJIN: {
        if ("layout/item_shiba_jin_0".equals(tag)) {
          return new ItemShibaJinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_shiba_jin is invalid. Received: " + tag);
      }
      // Number 141, item_tablayout: (141 - 1) / 50 = 2.
      case  LAYOUT_ITEMTABLAYOUT: {
        if ("layout/item_tablayout_0".equals(tag)) {
          return new ItemTablayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_tablayout is invalid. Received: " + tag);
      }
      // Number 142, item_table. It is distinct from item_tablayout and item_tag, and each tag
      // differs after item_ta.
      case  LAYOUT_ITEMTABLE: {
        if ("layout/item_table_0".equals(tag)) {
          return new ItemTableBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_table is invalid. Received: " + tag);
      }
      // Number 143, item_tag. A tag of layout/item_table_0 does not match, because equals compares
      // every character.
      case  LAYOUT_ITEMTAG: {
        if ("layout/item_tag_0".equals(tag)) {
          return new ItemTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
      }
      // Number 144, item_task_record: 143 / 50 = 2.
      case  LAYOUT_ITEMTASKRECORD: {
        if ("layout/item_task_record_0".equals(tag)) {
          return new ItemTaskRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_task_record is invalid. Received: " + tag);
      }
      // Number 145, item_text. It builds ItemTextBinding for exactly layout/item_text_0.
      case  LAYOUT_ITEMTEXT: {
        if ("layout/item_text_0".equals(tag)) {
          return new ItemTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
      }
      // Number 146, item_video_autopay_list. It is separate from item_autopay_list, number 93, in
      // block 1.
      case  LAYOUT_ITEMVIDEOAUTOPAYLIST: {
        if ("layout/item_video_autopay_list_0".equals(tag)) {
          return new ItemVideoAutopayListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_autopay_list is invalid. Received: " + tag);
      }
      // Number 147, item_video_consume_record: (147 - 1) / 50 = 2.
      case  LAYOUT_ITEMVIDEOCONSUMERECORD: {
        if ("layout/item_video_consume_record_0".equals(tag)) {
          return new ItemVideoConsumeRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_consume_record is invalid. Received: " + tag);
      }
      // Number 148, item_video_home_must_read. Number 149 appends _other.
      case  LAYOUT_ITEMVIDEOHOMEMUSTREAD: {
        if ("layout/item_video_home_must_read_0".equals(tag)) {
          return new ItemVideoHomeMustReadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_home_must_read is invalid. Received: " + tag);
      }
      // Number 149, item_video_home_must_read_other. A tag for 148 throws here.
      case  LAYOUT_ITEMVIDEOHOMEMUSTREADOTHER: {
        if ("layout/item_video_home_must_read_other_0".equals(tag)) {
          return new ItemVideoHomeMustReadOtherBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_home_must_read_other is invalid. Received: " + tag);
      }
      // Number 150, item_videoshelf_history, the last case in this block: (150 - 1) / 50 = 2.
      case  LAYOUT_ITEMVIDEOSHELFHISTORY: {
        if ("layout/item_videoshelf_history_0".equals(tag)) {
          return new ItemVideoshelfHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_videoshelf_history is invalid. Received: " + tag);
      }
      // Numbers outside 101 to 150 get null here.
      default:
        return null;
    }
  }

  /**
   * Handles numbers 151 to 168, the remaining item layouts, jifen_consume_item, the video_item_
   * layouts, xihuang_title and you_xuan_item. The tag rules are the same as in the earlier blocks.
   */
  public final ViewDataBinding getDataBinderBlock3(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 151, item_videoshelf_linear: (151 - 1) / 50 = 3, the first case in this block.
      case  LAYOUT_ITEMVIDEOSHELFLINEAR: {
        if ("layout/item_videoshelf_linear_0".equals(tag)) {
          return new ItemVideoshelfLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_videoshelf_linear is invalid. Received: " + tag);
      }
      // Number 152, item_vip_dialog. Numbers 153 and 154 share the item_vip_ prefix but need their
      // own tags.
      case  LAYOUT_ITEMVIPDIALOG: {
        if ("layout/item_vip_dialog_0".equals(tag)) {
          return new ItemVipDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_dialog is invalid. Received: " + tag);
      }
      // Number 153, item_vip_open_record. It is distinct from activity_vip_open_record, number 49.
      case  LAYOUT_ITEMVIPOPENRECORD: {
        if ("layout/item_vip_open_record_0".equals(tag)) {
          return new ItemVipOpenRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_open_record is invalid. Received: " + tag);
      }
      // Number 154, item_vip_right: 153 / 50 = 3.
      case  LAYOUT_ITEMVIPRIGHT: {
        if ("layout/item_vip_right_0".equals(tag)) {
          return new ItemVipRightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_right is invalid. Received: " + tag);
      }
      // Number 155, item_watch_history. Number 50, activity_watch_history, closes block 0.
      case  LAYOUT_ITEMWATCHHISTORY: {
        if ("layout/item_watch_history_0".equals(tag)) {
          return new ItemWatchHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_watch_history is invalid. Received: " + tag);
      }
      // Number 156, item_welfare. It is separate from fragment_welfare, number 90.
      case  LAYOUT_ITEMWELFARE: {
        if ("layout/item_welfare_0".equals(tag)) {
          return new ItemWelfareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_welfare is invalid. Received: " + tag);
      }
      // Number 157, item_xihuang. Number 167, xihuang_title, has no item_ prefix and a separate
      // case.
      case  LAYOUT_ITEMXIHUANG: {
        if ("layout/item_xihuang_0".equals(tag)) {
          return new ItemXihuangBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_xihuang is invalid. Received: " + tag);
      }
      // Number 158, jifen_consume_item: (158 - 1) / 50 = 3. Its name puts item at the end, and the
      // tag follows that order.
      case  LAYOUT_JIFENCONSUMEITEM: {
        if ("layout/jifen_consume_item_0".equals(tag)) {
          return new JifenConsumeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for jifen_consume_item is invalid. Received: " + tag);
      }
      // Number 159, video_item_bookshelf_grid, the first of the video_item_ layouts, which run to
      // 166.
      case  LAYOUT_VIDEOITEMBOOKSHELFGRID: {
        if ("layout/video_item_bookshelf_grid_0".equals(tag)) {
          return new VideoItemBookshelfGridBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_bookshelf_grid is invalid. Received: " + tag);
      }
      // Number 160, video_item_home_for_your. Number 161 appends _list.
      case  LAYOUT_VIDEOITEMHOMEFORYOUR: {
        if ("layout/video_item_home_for_your_0".equals(tag)) {
          return new VideoItemHomeForYourBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_home_for_your is invalid. Received: " + tag);
      }
      // Number 161, video_item_home_for_your_list: 160 / 50 = 3.
      case  LAYOUT_VIDEOITEMHOMEFORYOURLIST: {
        if ("layout/video_item_home_for_your_list_0".equals(tag)) {
          return new VideoItemHomeForYourListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_home_for_your_list is invalid. Received: " + tag);
      }
      // Number 162, video_item_home_rank. Number 163 appends _page and is matched separately.
      case  LAYOUT_VIDEOITEMHOMERANK: {
        if ("layout/video_item_home_rank_0".equals(tag)) {
          return new VideoItemHomeRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_home_rank is invalid. Received: " + tag);
      }
      // Number 163, video_item_home_rank_page. A tag for 162 throws here.
      case  LAYOUT_VIDEOITEMHOMERANKPAGE: {
        if ("layout/video_item_home_rank_page_0".equals(tag)) {
          return new VideoItemHomeRankPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_home_rank_page is invalid. Received: " + tag);
      }
      // Number 164, video_item_hot_search: (164 - 1) / 50 = 3.
      case  LAYOUT_VIDEOITEMHOTSEARCH: {
        if ("layout/video_item_hot_search_0".equals(tag)) {
          return new VideoItemHotSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_hot_search is invalid. Received: " + tag);
      }
      // Number 165, video_item_powerful_list. It builds VideoItemPowerfulListBinding only on an
      // exact tag match.
      case  LAYOUT_VIDEOITEMPOWERFULLIST: {
        if ("layout/video_item_powerful_list_0".equals(tag)) {
          return new VideoItemPowerfulListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_powerful_list is invalid. Received: " + tag);
      }
      // Number 166, video_item_rank, the last video_item_ layout.
      case  LAYOUT_VIDEOITEMRANK: {
        if ("layout/video_item_rank_0".equals(tag)) {
          return new VideoItemRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_item_rank is invalid. Received: " + tag);
      }
      // Number 167, xihuang_title: 166 / 50 = 3.
      case  LAYOUT_XIHUANGTITLE: {
        if ("layout/xihuang_title_0".equals(tag)) {
          return new XihuangTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for xihuang_title is invalid. Received: " + tag);
      }
      // Number 168, you_xuan_item, the highest number in the table: (168 - 1) / 50 = 3.
      case  LAYOUT_YOUXUANITEM: {
        if ("layout/you_xuan_item_0".equals(tag)) {
          return new YouXuanItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for you_xuan_item is invalid. Received: " + tag);
      }
      // Numbers outside 151 to 168 get null here, as do 169 to 200, which getDataBinder would also
      // route to this block.
      default:
        return null;
    }
  }

  /**
   * Returns null on every path. An absent or empty array returns null at once, and a layout
   * missing from the table returns null. For a known layout only the first view's tag is checked,
   * and the method throws if that tag is missing. For layouts in this table, bindings come only
   * from the single-view getDataBinder.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The length test comes before views[0] is read, so an empty array cannot cause an index error
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view form, 0 means the layout is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Runs the tag check in reverse. A null tag gives 0 before the map is touched, and an unknown
   * tag gives 0 because HashMap.get returns null. Only a non-null Integer is unboxed, so no
   * NullPointerException can come from the conditional. Example: layout/item_tag_0 returns
   * R.layout.item_tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value found is the R.layout value, not the internal number, so it can be passed straight
    // to getDataBinder as its layoutId.
    Integer tmpVal = LayoutTagIds.LAYOUT_IDS_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for a key that has no entry, so any localId outside 0 to 8 gives
   * null. Example: 6 gives item, and 9 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BindableNames.BINDABLE_NAMES.get(localId);
  }

  /**
   * Holds the map from tag string to R.layout value that getLayoutId reads. Its 168 keys are the
   * same strings the block switches compare, so renaming a tag means changing it both here and in
   * its case.
   */
  public static class LayoutTagIds {
    /**
     * HashMap(168) rounds its table up to 256 slots with a resize threshold of 192 at the default
     * 0.75 load factor, so the 168 puts below never cause a rehash.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(168);

    static {
      // Each key is layout/, then the layout name, then _0, identical to the literal in the
      // matching switch case. A put with a repeated key would overwrite the earlier value.
      LAYOUT_IDS_BY_TAG.put("layout/activity_account_0", R.layout.activity_account);
      LAYOUT_IDS_BY_TAG.put("layout/activity_author_0", R.layout.activity_author);
      LAYOUT_IDS_BY_TAG.put("layout/activity_author_web_0", R.layout.activity_author_web);
      LAYOUT_IDS_BY_TAG.put("layout/activity_auto_pay_manager_0", R.layout.activity_auto_pay_manager);
      LAYOUT_IDS_BY_TAG.put("layout/activity_choose_address_0", R.layout.activity_choose_address);
      LAYOUT_IDS_BY_TAG.put("layout/activity_comment_0", R.layout.activity_comment);
      LAYOUT_IDS_BY_TAG.put("layout/activity_comment_item_0", R.layout.activity_comment_item);
      LAYOUT_IDS_BY_TAG.put("layout/activity_confirm_shangcheng_order_0", R.layout.activity_confirm_shangcheng_order);
      LAYOUT_IDS_BY_TAG.put("layout/activity_download_0", R.layout.activity_download);
      LAYOUT_IDS_BY_TAG.put("layout/activity_edit_address_0", R.layout.activity_edit_address);
      LAYOUT_IDS_BY_TAG.put("layout/activity_fab_ping_lun_0", R.layout.activity_fab_ping_lun);
      LAYOUT_IDS_BY_TAG.put("layout/activity_free_limit_0", R.layout.activity_free_limit);
      LAYOUT_IDS_BY_TAG.put("layout/activity_gold_open_record_0", R.layout.activity_gold_open_record);
      LAYOUT_IDS_BY_TAG.put("layout/activity_help_and_feedback_0", R.layout.activity_help_and_feedback);
      LAYOUT_IDS_BY_TAG.put("layout/activity_jifenmingxi_0", R.layout.activity_jifenmingxi);
      LAYOUT_IDS_BY_TAG.put("layout/activity_jifenshangpin_detail_0", R.layout.activity_jifenshangpin_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_ke_cheng_0", R.layout.activity_ke_cheng);
      LAYOUT_IDS_BY_TAG.put("layout/activity_kecheng_buy_record_0", R.layout.activity_kecheng_buy_record);
      LAYOUT_IDS_BY_TAG.put("layout/activity_launch_0", R.layout.activity_launch);
      LAYOUT_IDS_BY_TAG.put("layout/activity_login_0", R.layout.activity_login);
      LAYOUT_IDS_BY_TAG.put("layout/activity_main_0", R.layout.activity_main);
      LAYOUT_IDS_BY_TAG.put("layout/activity_manage_address_0", R.layout.activity_manage_address);
      LAYOUT_IDS_BY_TAG.put("layout/activity_my_comment_0", R.layout.activity_my_comment);
      LAYOUT_IDS_BY_TAG.put("layout/activity_my_order_0", R.layout.activity_my_order);
      LAYOUT_IDS_BY_TAG.put("layout/activity_new_address_0", R.layout.activity_new_address);
      LAYOUT_IDS_BY_TAG.put("layout/activity_novel_detail_0", R.layout.activity_novel_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_phone_0", R.layout.activity_phone);
      LAYOUT_IDS_BY_TAG.put("layout/activity_rank_0", R.layout.activity_rank);
      LAYOUT_IDS_BY_TAG.put("layout/activity_re_bo_0", R.layout.activity_re_bo);
      LAYOUT_IDS_BY_TAG.put("layout/activity_read_0", R.layout.activity_read);
      LAYOUT_IDS_BY_TAG.put("layout/activity_read_end_0", R.layout.activity_read_end);
      LAYOUT_IDS_BY_TAG.put("layout/activity_read_history_0", R.layout.activity_read_history);
      LAYOUT_IDS_BY_TAG.put("layout/activity_read_like_0", R.layout.activity_read_like);
      LAYOUT_IDS_BY_TAG.put("layout/activity_recharge_0", R.layout.activity_recharge);
      LAYOUT_IDS_BY_TAG.put("layout/activity_refund_0", R.layout.activity_refund);
      LAYOUT_IDS_BY_TAG.put("layout/activity_refund_detail_0", R.layout.activity_refund_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_refund_record_0", R.layout.activity_refund_record);
      LAYOUT_IDS_BY_TAG.put("layout/activity_remen_shangpin_0", R.layout.activity_remen_shangpin);
      LAYOUT_IDS_BY_TAG.put("layout/activity_report_0", R.layout.activity_report);
      LAYOUT_IDS_BY_TAG.put("layout/activity_score_0", R.layout.activity_score);
      LAYOUT_IDS_BY_TAG.put("layout/activity_search_0", R.layout.activity_search);
      LAYOUT_IDS_BY_TAG.put("layout/activity_setting_0", R.layout.activity_setting);
      LAYOUT_IDS_BY_TAG.put("layout/activity_shang_cheng_0", R.layout.activity_shang_cheng);
      LAYOUT_IDS_BY_TAG.put("layout/activity_user_info_0", R.layout.activity_user_info);
      LAYOUT_IDS_BY_TAG.put("layout/activity_video_player_0", R.layout.activity_video_player);
      LAYOUT_IDS_BY_TAG.put("layout/activity_video_rank_0", R.layout.activity_video_rank);
      LAYOUT_IDS_BY_TAG.put("layout/activity_video_search_0", R.layout.activity_video_search);
      LAYOUT_IDS_BY_TAG.put("layout/activity_vip_0", R.layout.activity_vip);
      LAYOUT_IDS_BY_TAG.put("layout/activity_vip_open_record_0", R.layout.activity_vip_open_record);
      // activity_watch_history and activity_web sit next to each other here, even though their
      // cases are in different blocks. This map has no blocks and finds a tag in one hash lookup.
      LAYOUT_IDS_BY_TAG.put("layout/activity_watch_history_0", R.layout.activity_watch_history);
      LAYOUT_IDS_BY_TAG.put("layout/activity_web_0", R.layout.activity_web);
      LAYOUT_IDS_BY_TAG.put("layout/activity_wuliu_detail_0", R.layout.activity_wuliu_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_zhuanzhang_0", R.layout.activity_zhuanzhang);
      LAYOUT_IDS_BY_TAG.put("layout/activity_zhuanzhang_detail_0", R.layout.activity_zhuanzhang_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_zhuanzhang_record_0", R.layout.activity_zhuanzhang_record);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_auto_pay_manager_0", R.layout.fragment_auto_pay_manager);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_book_auto_pay_0", R.layout.fragment_book_auto_pay);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_book_city_0", R.layout.fragment_book_city);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_bookshelf_video_0", R.layout.fragment_bookshelf_video);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_category_0", R.layout.fragment_category);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_chapter_0", R.layout.fragment_chapter);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_consume_list_0", R.layout.fragment_consume_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_detail_chapter_0", R.layout.fragment_detail_chapter);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_duanju_0", R.layout.fragment_duanju);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_duanju_rank_list_0", R.layout.fragment_duanju_rank_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_home_rank_list_0", R.layout.fragment_home_rank_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_kecheng_consume_0", R.layout.fragment_kecheng_consume);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_mine_0", R.layout.fragment_mine);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_powerful_list_0", R.layout.fragment_powerful_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_powerful_series_0", R.layout.fragment_powerful_series);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_rank_list_0", R.layout.fragment_rank_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_read_chapter_0", R.layout.fragment_read_chapter);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_recharge_list_0", R.layout.fragment_recharge_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_reward_list_0", R.layout.fragment_reward_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_send_comment_0", R.layout.fragment_send_comment);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_shelf_book2_0", R.layout.fragment_shelf_book2);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_shelf_video_0", R.layout.fragment_shelf_video);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_shou_cang_0", R.layout.fragment_shou_cang);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_tuijian_0", R.layout.fragment_tuijian);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_tuijian_video_0", R.layout.fragment_tuijian_video);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_auto_pay_0", R.layout.fragment_video_auto_pay);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_book_city_0", R.layout.fragment_video_book_city);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_category_0", R.layout.fragment_video_category);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_consume_list_0", R.layout.fragment_video_consume_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_guang_chang_0", R.layout.fragment_video_guang_chang);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_home_rank_list_0", R.layout.fragment_video_home_rank_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_rank_list_0", R.layout.fragment_video_rank_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_video_recommend_0", R.layout.fragment_video_recommend);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_welfare_0", R.layout.fragment_welfare);
      // include_power's tag follows the same pattern, so getLayoutId handles it like any other
      // layout.
      LAYOUT_IDS_BY_TAG.put("layout/include_power_0", R.layout.include_power);
      LAYOUT_IDS_BY_TAG.put("layout/item_author_book_list_0", R.layout.item_author_book_list);
      LAYOUT_IDS_BY_TAG.put("layout/item_autopay_list_0", R.layout.item_autopay_list);
      LAYOUT_IDS_BY_TAG.put("layout/item_batch_download_0", R.layout.item_batch_download);
      LAYOUT_IDS_BY_TAG.put("layout/item_batch_pay_0", R.layout.item_batch_pay);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookmark_0", R.layout.item_bookmark);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookshelf_banner_0", R.layout.item_bookshelf_banner);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookshelf_edit_0", R.layout.item_bookshelf_edit);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookshelf_grid_0", R.layout.item_bookshelf_grid);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookshelf_history2_0", R.layout.item_bookshelf_history2);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookshelf_linear_0", R.layout.item_bookshelf_linear);
      LAYOUT_IDS_BY_TAG.put("layout/item_bookshelf_linear2_0", R.layout.item_bookshelf_linear2);
      LAYOUT_IDS_BY_TAG.put("layout/item_category_page_0", R.layout.item_category_page);
      LAYOUT_IDS_BY_TAG.put("layout/item_category_type_0", R.layout.item_category_type);
      LAYOUT_IDS_BY_TAG.put("layout/item_chapter_0", R.layout.item_chapter);
      LAYOUT_IDS_BY_TAG.put("layout/item_comment_0", R.layout.item_comment);
      LAYOUT_IDS_BY_TAG.put("layout/item_comment_item_0", R.layout.item_comment_item);
      LAYOUT_IDS_BY_TAG.put("layout/item_comment_item_detail_0", R.layout.item_comment_item_detail);
      LAYOUT_IDS_BY_TAG.put("layout/item_commodity_0", R.layout.item_commodity);
      LAYOUT_IDS_BY_TAG.put("layout/item_consume_record_0", R.layout.item_consume_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_detail_like_0", R.layout.item_detail_like);
      LAYOUT_IDS_BY_TAG.put("layout/item_download_book_0", R.layout.item_download_book);
      LAYOUT_IDS_BY_TAG.put("layout/item_download_chapter_0", R.layout.item_download_chapter);
      LAYOUT_IDS_BY_TAG.put("layout/item_duanju_rank_0", R.layout.item_duanju_rank);
      LAYOUT_IDS_BY_TAG.put("layout/item_fankuitype_0", R.layout.item_fankuitype);
      LAYOUT_IDS_BY_TAG.put("layout/item_first_must_read_0", R.layout.item_first_must_read);
      LAYOUT_IDS_BY_TAG.put("layout/item_free_limit_0", R.layout.item_free_limit);
      LAYOUT_IDS_BY_TAG.put("layout/item_free_limit_heng_0", R.layout.item_free_limit_heng);
      LAYOUT_IDS_BY_TAG.put("layout/item_free_limit_list_0", R.layout.item_free_limit_list);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_banner_0", R.layout.item_home_banner);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_for_your_0", R.layout.item_home_for_your);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_for_your_list_0", R.layout.item_home_for_your_list);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_must_read_0", R.layout.item_home_must_read);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_must_read_other_0", R.layout.item_home_must_read_other);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_rank_0", R.layout.item_home_rank);
      LAYOUT_IDS_BY_TAG.put("layout/item_home_rank_page_0", R.layout.item_home_rank_page);
      LAYOUT_IDS_BY_TAG.put("layout/item_hot_search_0", R.layout.item_hot_search);
      LAYOUT_IDS_BY_TAG.put("layout/item_kecheng_consume_record_0", R.layout.item_kecheng_consume_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_layout_tab_0", R.layout.item_layout_tab);
      LAYOUT_IDS_BY_TAG.put("layout/item_load_more_0", R.layout.item_load_more);
      LAYOUT_IDS_BY_TAG.put("layout/item_powerful_list_0", R.layout.item_powerful_list);
      LAYOUT_IDS_BY_TAG.put("layout/item_rank_0", R.layout.item_rank);
      LAYOUT_IDS_BY_TAG.put("layout/item_read_history_0", R.layout.item_read_history);
      LAYOUT_IDS_BY_TAG.put("layout/item_read_menu_0", R.layout.item_read_menu);
      LAYOUT_IDS_BY_TAG.put("layout/item_read_setting_rb_0", R.layout.item_read_setting_rb);
      LAYOUT_IDS_BY_TAG.put("layout/item_recharge_0", R.layout.item_recharge);
      LAYOUT_IDS_BY_TAG.put("layout/item_recharge_record_0", R.layout.item_recharge_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_report_0", R.layout.item_report);
      LAYOUT_IDS_BY_TAG.put("layout/item_shangpin_consume_record_0", R.layout.item_shangpin_consume_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_shiba_jin_0", R.layout.item_shiba_jin);
      LAYOUT_IDS_BY_TAG.put("layout/item_tablayout_0", R.layout.item_tablayout);
      LAYOUT_IDS_BY_TAG.put("layout/item_table_0", R.layout.item_table);
      LAYOUT_IDS_BY_TAG.put("layout/item_tag_0", R.layout.item_tag);
      LAYOUT_IDS_BY_TAG.put("layout/item_task_record_0", R.layout.item_task_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_text_0", R.layout.item_text);
      LAYOUT_IDS_BY_TAG.put("layout/item_video_autopay_list_0", R.layout.item_video_autopay_list);
      LAYOUT_IDS_BY_TAG.put("layout/item_video_consume_record_0", R.layout.item_video_consume_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_video_home_must_read_0", R.layout.item_video_home_must_read);
      LAYOUT_IDS_BY_TAG.put("layout/item_video_home_must_read_other_0", R.layout.item_video_home_must_read_other);
      LAYOUT_IDS_BY_TAG.put("layout/item_videoshelf_history_0", R.layout.item_videoshelf_history);
      LAYOUT_IDS_BY_TAG.put("layout/item_videoshelf_linear_0", R.layout.item_videoshelf_linear);
      LAYOUT_IDS_BY_TAG.put("layout/item_vip_dialog_0", R.layout.item_vip_dialog);
      LAYOUT_IDS_BY_TAG.put("layout/item_vip_open_record_0", R.layout.item_vip_open_record);
      LAYOUT_IDS_BY_TAG.put("layout/item_vip_right_0", R.layout.item_vip_right);
      LAYOUT_IDS_BY_TAG.put("layout/item_watch_history_0", R.layout.item_watch_history);
      LAYOUT_IDS_BY_TAG.put("layout/item_welfare_0", R.layout.item_welfare);
      LAYOUT_IDS_BY_TAG.put("layout/item_xihuang_0", R.layout.item_xihuang);
      LAYOUT_IDS_BY_TAG.put("layout/jifen_consume_item_0", R.layout.jifen_consume_item);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_bookshelf_grid_0", R.layout.video_item_bookshelf_grid);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_home_for_your_0", R.layout.video_item_home_for_your);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_home_for_your_list_0", R.layout.video_item_home_for_your_list);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_home_rank_0", R.layout.video_item_home_rank);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_home_rank_page_0", R.layout.video_item_home_rank_page);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_hot_search_0", R.layout.video_item_hot_search);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_powerful_list_0", R.layout.video_item_powerful_list);
      LAYOUT_IDS_BY_TAG.put("layout/video_item_rank_0", R.layout.video_item_rank);
      LAYOUT_IDS_BY_TAG.put("layout/xihuang_title_0", R.layout.xihuang_title);
      // The last of the 168 entries, matching internal number 168. The order here does not affect
      // lookups, but it mirrors the numbering.
      LAYOUT_IDS_BY_TAG.put("layout/you_xuan_item_0", R.layout.you_xuan_item);
    }
  }

  /**
   * Names for the nine integer ids 0 to 8, read by convertBrIdToString. The ids are keys, not
   * positions, so leaving out a number would make that id return null.
   */
  public static class BindableNames {
    /**
     * An initial capacity of 9 matches the nine puts that follow, and the keys are added in rising
     * order, so each put appends and does not shift existing entries.
     */
    public static final SparseArray<String> BINDABLE_NAMES = new SparseArray<String>(9);

    static {
      // Key 0 is _all, the one name with a leading underscore. Keys 1 to 8 follow in alphabetical
      // order of their names.
      BINDABLE_NAMES.put(0, "_all");
      BINDABLE_NAMES.put(1, "back");
      BINDABLE_NAMES.put(2, "data");
      BINDABLE_NAMES.put(3, "detali");
      BINDABLE_NAMES.put(4, "edit");
      BINDABLE_NAMES.put(5, "isDetail");
      BINDABLE_NAMES.put(6, "item");
      BINDABLE_NAMES.put(7, "more");
      // Key 8 is the highest, so convertBrIdToString(9) returns null.
      BINDABLE_NAMES.put(8, "thumb");
    }
  }
}
