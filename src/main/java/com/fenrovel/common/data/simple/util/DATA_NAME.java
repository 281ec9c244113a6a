/*
 * Maps each named kind of data object or protocol message to the fully qualified name of the class
 * that holds it. Each constant passes a class literal to the constructor, which keeps only
 * getName(), so getClassName() gives a String such as
 * "com.fenrovel.common.data.simple.protocol.LoginProtocol". Protocol classes point back here
 * through getDataName(): LoginProtocol, LogoutProtocol, NotificationListProtocol and
 * PanelListProtocol return simple_login_protocol, simple_logout_protocol, simple_notification_list
 * and simple_panel_protocol, and each maps to that same class. Constants before the protocol
 * comment name data payloads, such as user_account_data for LoginProtocol's UserAccountData and
 * tips_data for PanelListProtocol's TipsData.
 */
package com.fenrovel.common.data.simple.util;

import app.wallpaper.LocationProtocol;
import app.wallpaper.PathsConfig;
import app.wallpaper.ResourceLocation;
import app.wallpaper.SimpleBuyGoodsProtocol;
import app.wallpaper.UserConfigProtocol;
import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.local.CashSlideCommitData;
import com.fenrovel.common.data.simple.local.CashSlideData;
import com.fenrovel.common.data.simple.local.CellInfoData;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.local.CommentInfoData;
import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.common.data.simple.local.FlashContent;
import com.fenrovel.common.data.simple.local.GoodsUserData;
import com.fenrovel.common.data.simple.local.LetterConversation;
import com.fenrovel.common.data.simple.local.LetterData;
import com.fenrovel.common.data.simple.local.LetterLinkman;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.NotificationImage;
import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.data.simple.local.PaymentData;
import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.common.data.simple.local.SprintSongInfo;
import com.fenrovel.common.data.simple.local.SwitchData;
import com.fenrovel.common.data.simple.local.TaskCommitData;
import com.fenrovel.common.data.simple.local.ThirdBindData;
import com.fenrovel.common.data.simple.local.TipsData;
import com.fenrovel.common.data.simple.local.TradeData;
import com.fenrovel.common.data.simple.local.UpdateContentData;
import com.fenrovel.common.data.simple.local.UpdateItemData;
import com.fenrovel.common.data.simple.local.UpdateSoftData;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.local.UserConfigData;
import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.local.WallpaperData;
import com.fenrovel.common.data.simple.local.WallpaperItemData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperRecommendedContentData;
import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.local.WallpaperSimpleData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.common.data.simple.local.WallpaperUpdate;
import com.fenrovel.common.data.simple.local.WallpaperUpdateContent;
import com.fenrovel.common.data.simple.local.WifiInfoData;
import com.fenrovel.common.data.simple.parent.MapDataObject;
import com.fenrovel.common.data.simple.protocol.AdvertiseContentProtocol;
import com.fenrovel.common.data.simple.protocol.CashSlideCommitProtocol;
import com.fenrovel.common.data.simple.protocol.ChangePasswordProtocol;
import com.fenrovel.common.data.simple.protocol.CommentCommitProtocol;
import com.fenrovel.common.data.simple.protocol.CommentHistoryProtocol;
import com.fenrovel.common.data.simple.protocol.CommentInfoProtocol;
import com.fenrovel.common.data.simple.protocol.CommentListProtocol;
import com.fenrovel.common.data.simple.protocol.CommentPraiseProtocol;
import com.fenrovel.common.data.simple.protocol.ConversationListProtocol;
import com.fenrovel.common.data.simple.protocol.CreateTradeProtocol;
import com.fenrovel.common.data.simple.protocol.CurlPageProtocol;
import com.fenrovel.common.data.simple.protocol.DdActionProtocol;
import com.fenrovel.common.data.simple.protocol.FindDesignerProtocol;
import com.fenrovel.common.data.simple.protocol.FindPasswordProtocol;
import com.fenrovel.common.data.simple.protocol.FinishTradeProtocol;
import com.fenrovel.common.data.simple.protocol.FlashContentListProtocol;
import com.fenrovel.common.data.simple.protocol.FollowProtocol;
import com.fenrovel.common.data.simple.protocol.LetterListProtocol;
import com.fenrovel.common.data.simple.protocol.LiveWallpaperListProtocol;
import com.fenrovel.common.data.simple.protocol.LoadingProtocol;
import com.fenrovel.common.data.simple.protocol.LogoutProtocol;
import com.fenrovel.common.data.simple.protocol.LoginProtocol;
import com.fenrovel.common.data.simple.protocol.NotificationListProtocol;
import com.fenrovel.common.data.simple.protocol.PanelListProtocol;
import com.fenrovel.common.data.simple.protocol.PanelOperateProtocol;
import com.fenrovel.common.data.simple.protocol.PaymentListProtocol;
import com.fenrovel.common.data.simple.protocol.PluginQueryProtocol;
import com.fenrovel.common.data.simple.protocol.PluginUpdateProtocol;
import com.fenrovel.common.data.simple.protocol.PreviewProtocol;
import com.fenrovel.common.data.simple.protocol.PublicPageProtocol;
import com.fenrovel.common.data.simple.protocol.PushMessageProtocol;
import com.fenrovel.common.data.simple.protocol.QueryGoodsUserProtocol;
import com.fenrovel.common.data.simple.protocol.QueryTradeProtocol;
import com.fenrovel.common.data.simple.protocol.QueryWallpaperProtocol;
import com.fenrovel.common.data.simple.protocol.RechargeProtocol;
import com.fenrovel.common.data.simple.protocol.RegistProtocol;
import com.fenrovel.common.data.simple.protocol.ResourceUpdateProtocol;
import com.fenrovel.common.data.simple.protocol.SendLetterProtocol;
import com.fenrovel.common.data.simple.protocol.SendSmsProtocol;
import com.fenrovel.common.data.simple.protocol.SimpleUserBindProtocol;
import com.fenrovel.common.data.simple.protocol.SpeechTipsProtocol;
import com.fenrovel.common.data.simple.protocol.SuspensionViewProtocol;
import com.fenrovel.common.data.simple.protocol.SwitchPushProtocol;
import com.fenrovel.common.data.simple.protocol.TaskCommitProtocol;
import com.fenrovel.common.data.simple.protocol.TaskListProtocol;
import com.fenrovel.common.data.simple.protocol.UpdateSoftDataProtocol;
import com.fenrovel.common.data.simple.protocol.UploadWallpaperProtocol;
import com.fenrovel.common.data.simple.protocol.UserAccountProtocol;
import com.fenrovel.common.data.simple.protocol.UserFansProtocol;
import com.fenrovel.common.data.simple.protocol.UserFollowProtocol;
import com.fenrovel.common.data.simple.protocol.UserPointProtocol;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.data.simple.protocol.UserWallpaperProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperCheckUpdateProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperDownloadProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeCommitProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperListProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperRecommendedProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperShareProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperSimpleListProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperSourceProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperTagsProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperUpdateProtocol;

/**
 * When a field holds one of these constants, FieldAccessor writes it as name() and reads it with
 * Enum.valueOf, so renaming a constant changes that text and makes old text fail to convert.
 * Declaration order fixes ordinal(): unknown is 0, and a constant inserted in the middle shifts
 * every later ordinal.
 */
public enum DATA_NAME {
	/**
	 * unknown maps to the generic MapDataObject. file, paths and path_file, and the last three
	 * protocol entries, use classes from the app.wallpaper package, so their class names start
	 * with "app.wallpaper." instead of this package's prefix. Names follow no single scheme:
	 * get_update and dd_action_protocol lack the simple_ prefix, only some protocol names end in
	 * _protocol, and update_soft holds UpdateSoftData while get_update holds
	 * UpdateSoftDataProtocol. The constant name alone therefore does not give the class;
	 * getClassName does.
	 */
	unknown(MapDataObject.class), file(WallpaperResource.class), paths(
			PathsConfig.class), path_file(ResourceLocation.class), wallpaper_resource(
			WallpaperResourceData.class), wallpaper_item(WallpaperItemData.class), wallpaper(
			WallpaperData.class), wallpaper_source(WallpaperSource.class), update_soft(
			UpdateSoftData.class), update_item(UpdateItemData.class), update_content(
			UpdateContentData.class), wallpaper_local(WallpaperLocalData.class), wallpaper_tag(
			WallpaperTag.class), notification(NotificationData.class), wallpaper_simple(
			WallpaperSimpleData.class), notification_image(
			NotificationImage.class), flash_content(FlashContent.class), push_message_data(
			PushMessageData.class), third_bind_data(ThirdBindData.class), wallpaper_update_content(
			WallpaperUpdateContent.class), wallpaper_update(
			WallpaperUpdate.class), sprint_song_info(SprintSongInfo.class), wallpaper_recommended_content(
			WallpaperRecommendedContentData.class), task_commit_data(
			TaskCommitData.class), switch_data(SwitchData.class), plugin(
			PluginData.class), wallpaper_daily_data(WallpaperDailyData.class), cash_slide_data(
			CashSlideData.class), cash_slide_commit_data(
			CashSlideCommitData.class), panel(PanelData.class), comment_topic(
			CommentTopic.class), comment_data(CommentData.class), comment_info_data(
			CommentInfoData.class), user_account_data(UserAccountData.class), letter_data(
			LetterData.class), letter_conversation(LetterConversation.class), letter_linkman(
			LetterLinkman.class), payment_data(PaymentData.class), tips_data(
			TipsData.class), trade_data(TradeData.class), goods_user_data(
			GoodsUserData.class), cell_info_data(CellInfoData.class), wifi_info_data(
			WifiInfoData.class), user_config_data(UserConfigData.class),

	/**
	 * Protocol entries; two names differ from their class, simple_cashslide_list uses
	 * TaskListProtocol and simple_wallpaper_like uses WallpaperLikeCommitProtocol, while
	 * simple_query_wallpaper_like_protocol maps to WallpaperLikeProtocol.
	 */
	simple_notification_list(NotificationListProtocol.class), simple_wallpaper_simple_list(
			WallpaperSimpleListProtocol.class), simple_query_wallpaper(
			QueryWallpaperProtocol.class), simple_wallpaper_share(
			WallpaperShareProtocol.class), simple_flash_content_list(
			FlashContentListProtocol.class), simple_push_message(
			PushMessageProtocol.class), dd_action_protocol(
			DdActionProtocol.class), simple_recharge(RechargeProtocol.class), simple_public_page_protocol(
			PublicPageProtocol.class), simple_suspension_view_protocol(
			SuspensionViewProtocol.class), simple_wallpaper_update(
			WallpaperUpdateProtocol.class), simple_wallpaper_recommended_protocol(
			WallpaperRecommendedProtocol.class), simple_curl_page_protocol(
			CurlPageProtocol.class), simple_task_commit_protocol(
			TaskCommitProtocol.class), simple_user_point_protocol(
			UserPointProtocol.class), simple_switch_protocol(
			SwitchPushProtocol.class), simple_loading_protocol(
			LoadingProtocol.class), simple_plugin_query_protocol(
			PluginQueryProtocol.class), simple_plugin_update_protocol(
			PluginUpdateProtocol.class), simple_wallpaper_daily_protocol(
			WallpaperDailyProtocol.class), simple_wallpaper_check_update_protocol(
			WallpaperCheckUpdateProtocol.class), simple_cashslide_list(
			TaskListProtocol.class), simple_cashslide_commit(
			CashSlideCommitProtocol.class), simple_panel_protocol(
			PanelListProtocol.class), simple_panel_operate_protocol(
			PanelOperateProtocol.class), simple_comment_commit_protocol(
			CommentCommitProtocol.class), simple_comment_praise_protocol(
			CommentPraiseProtocol.class), simple_comment_list_protocol(
			CommentListProtocol.class), simple_wallpaper_tags(
			WallpaperTagsProtocol.class), simple_wallpaper_upload(
			UploadWallpaperProtocol.class), simple_resource_update(
			ResourceUpdateProtocol.class), simple_wallpaper_list(
			WallpaperListProtocol.class), get_update(
			UpdateSoftDataProtocol.class), simple_wallpaper_source(
			WallpaperSourceProtocol.class), simple_wallpaper(
			WallpaperProtocol.class), simple_wallpaper_download(
			WallpaperDownloadProtocol.class), simple_wallpaper_like(
			WallpaperLikeCommitProtocol.class), simple_comment_info_protocol(
			CommentInfoProtocol.class), simple_preview_protocol(
			PreviewProtocol.class), simple_login_protocol(LoginProtocol.class), simple_regist_protocol(
			RegistProtocol.class), simple_find_designer_protocol(
			FindDesignerProtocol.class), simple_user_wallpaper_protocol(
			UserWallpaperProtocol.class), simple_user_bind_protocol(
			SimpleUserBindProtocol.class), simple_follow_protocol(
			FollowProtocol.class), simple_comment_history_protocol(
			CommentHistoryProtocol.class), simple_query_wallpaper_like_protocol(
			WallpaperLikeProtocol.class), simple_letter_send_protocol(
			SendLetterProtocol.class), simple_letter_conversations_protocol(
			ConversationListProtocol.class), simple_letter_list_protocol(
			LetterListProtocol.class), simple_user_update_protocol(
			UserUpdateProtocol.class), simple_user_fans_protocol(
			UserFansProtocol.class), simple_user_follow_protocol(
			UserFollowProtocol.class), simple_user_account_protocol(
			UserAccountProtocol.class), simple_send_sms_protocol(
			SendSmsProtocol.class), simple_find_password_protocol(
			FindPasswordProtocol.class), simple_change_password_protocol(
			ChangePasswordProtocol.class), simple_logout_protocol(
			LogoutProtocol.class), simple_advertise_content(
			AdvertiseContentProtocol.class), simple_payment_list_protocol(
			PaymentListProtocol.class), simple_create_trade_protocol(
			CreateTradeProtocol.class), simple_query_trade_protocol(
			QueryTradeProtocol.class), simple_finish_trade_protocol(
			FinishTradeProtocol.class), simple_live_wallpaper_protocol(
			LiveWallpaperListProtocol.class), simple_query_goods_user_protocol(
			QueryGoodsUserProtocol.class), simple_speech_tips_protocol(
			SpeechTipsProtocol.class), simple_location_protocol(
			LocationProtocol.class), simple_buy_goods_protocol(
			SimpleBuyGoodsProtocol.class), simple_upload_user_config_protocol(UserConfigProtocol.class);

	/**
	 * Keeps only the name, not the Class object. As listed, no class backs two constants, so every
	 * className is distinct; an entry reusing a class would break that.
	 */
	private final String className;

	/**
	 * Runs once per constant when DATA_NAME is first initialised, so every referenced class must
	 * be loadable then; a missing one fails the whole enum with NoClassDefFoundError. A class
	 * literal does not initialise its class, so no static code in the referenced classes runs
	 * here.
	 */
	private DATA_NAME(Class dataClass) {
		this.className = dataClass.getName();
	}

	/**
	 * Returns the binary name from Class.getName(), for example
	 * "com.fenrovel.common.data.simple.local.TipsData" for tips_data; that form is accepted by
	 * Class.forName.
	 */
	public final String getClassName() {
		return this.className;
	}
}
