package com.cq.activity;

import android.util.Log;
import android.view.KeyEvent;

import com.cq.game.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity activity that carries the channel SDK entry points called through KaiyingSDK, and turns
 * SDK login and logout results into UnitySendMessage calls to the SdkPluginLayer object.
 */
public class GameMainActivity extends UnityPlayerActivity {
	
	/**
	 * 登录回调
	 */
	public final static String CALLBACK_LOGIN = "90001";
	/**
	 * Type code compared in sendCallback; a logout is passed to Unity with an empty payload.
	 */
	public final static String CALLBACK_LOGOUT = "90002";
	/**
	 * Set only by a login callback in sendCallback, so it stays null until the first login; getUid
	 * hands it to pay and role reports.
	 */
	public String uid;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The parent's onKeyDown is not called, so its key handling is bypassed; returning false
		// leaves every key unconsumed.
		return false;
	}
	/**
	 * 渠道登录
	 */
	public void SDKLogin(){
	}
	
	/**
	 * 切换账号
	 */
	public void SDKLogout() {
	
	}

	/**
	 * 默认传值顺序
	 * 得到uid、serverId、roleId、roleName、serverName、level、balance、partyName、vip、extra1、createTime、extra2
	 * @param uid 
	 * @param serverId 区id
	 * @param roleId 角色id
	 * @param roleName 角色名
	 * @param serverName 区名
	 * @param level 等级
	 * @param balance 余额
	 * @param partyName 帮派名
	 * @param vip vip
	 * @param extra1 额外参数 
	 * @param extra2 额外参数
	 * 角色登录游戏
	 */
	public void SDKLoginGame(String uid, String serverId, String roleId, String roleName, String serverName, String level, String balance, String partyName, String vip,  String extra1, String createTime,String extra2){
	}
	
	/**
	 * @param uid 
	 * @param serverId 区id
	 * @param roleId 角色id
	 * @param roleName 角色名
	 * @param serverName 区名
	 * @param level  等级
	 * @param balance 余额
	 * @param partyName 帮派名
	 * @param vip vip
	 * @param extra1 额外参数
	 * @param extra2 额外参数
	 * 创建角色
	 */
	public void SDKCreateRole(String uid, String serverId, String roleId, String roleName, String serverName, String level, String balance, String partyName, String vip,   String extra1, String createTime,String extra2){
	}
	
	/**
	 * 提供给游戏进行选取角色,提交角色信息
	 * @param uid 
	 * @param serverId 区id
	 * @param roleId 角色id
	 * @param roleName 角色名
	 * @param serverName 区名
	 * @param level 等级
	 * @param balance 余额
	 * @param partyName 帮派名
	 * @param vip vip
	 * @param extra1 额外参数
	 * @param extra2 额外参数
	 */
	public void SDKPlayerInfo(String uid, String serverId, String roleId, String roleName, String serverName, String level, String balance, String partyName, String vip,   String extra1, String createTime,String extra2){
	}
	
	
	/**
	 * 要求参数:
	 * @param payCurrenty 充值货币
	 * @param uid 用户id
	 * @param roleName 角色名
	 * @param productId 商品id
	 * @param productName 商品名
	 * @param roleId 角色id
	 * @param serverId 区id
	 * @param callbackInfo 额外参数
	 * @param sign 签名
	 * @param exparams 备用参数
	 * @param reserved 备用参数
	 * @param serverName 区名
	 * @param level level
	 * @param extra1 额外参数
	 */
	public void SDKPay(String payCurrenty,String uid,String roleName,String productId,String productName,String roleId,String serverId,String callbackInfo,String sign,String exparams,String reserved,String serverName,String level,
			String extra1){
	}
	
	/**
	 * 展示客户用户协议
	 */
	public void showUserAgrement(){
	}
	
	/**
	 * 显示注销用户
	 */
	public void SDKShowCancelAccount(){
		
	}
	
	
	/**
	 * 
	 * @param key
	 * @param value
	 * @param extra1 额外参数
	 * @param extra2 额外参数
	 */
	public void helpService(String key,String value,String extra1,String extra2){
		
	}
	
	/**
	 * 渠道登录、切换账号回调
	 * @param type
	 * @param data
	 */
	public void sendCallback(String type, String data){
		Log.e("game xysdk", "sendCallback:" + data);
		// type must not be null, since equals is called on it.
		if (type.equals(CALLBACK_LOGIN)){
			try {
				// Malformed data throws here and the outer catch skips the Unity message entirely.
				JSONObject loginInfo = new JSONObject(data);
				JSONObject reJson = new JSONObject();
				try {
					// uid is stored before the token is read, so a payload without "token" still
					// updates uid but sends "{}" to Unity.
					uid = loginInfo.getString("userid");
					String token = loginInfo.getString("token");
					reJson.put("uid", uid);
					reJson.put("token", token);
					// userName reuses the channel uid.
					reJson.put("userName", uid);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				//登录信息返给unity，unity再返给游戏
				UnityPlayer.UnitySendMessage(
	    				"SdkPluginLayer", 
	    				"LoginCallback",
	    				reJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type.equals(CALLBACK_LOGOUT)){
			// 登出
			UnityPlayer.UnitySendMessage(
    				"SdkPluginLayer", 
    				"LoginOutCallback",
    				"");
		}
	}

	
	public String getUid() {
		return uid;
	}
}
