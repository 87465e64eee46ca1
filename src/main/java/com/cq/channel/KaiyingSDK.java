/*
 * Static bridge that forwards account, payment and role calls to the running activity, but only
 * when UnityPlayer.currentActivity is a GameMainActivity; otherwise each call does nothing. pay
 * and the role reports take a JSON string, read fixed keys from it and pass the values by position
 * to the activity's SDK methods. The uid for those calls comes from the activity's getUid(), so it
 * holds a value only after a login callback has set it. A parse failure is rethrown by pay but
 * only logged by the role reports.
 */
package com.cq.channel;

import android.util.Log;

import com.cq.activity.GameMainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开英SDK接口类
 */
public class KaiyingSDK {
	public static final String TAG = "yiweisdk";
	/**
	 * SDK初始化方法<br>
	 * 
	 * SDK初始化方法不需要传入任何参数<br>
	 * 
	 */
	public static void init() {
		
	}
	
	/**
	 * Reads currentActivity on every call; instanceof is false for null, so both a missing
	 * activity and a different activity type yield null.
	 */
	private static GameMainActivity getGameMainActivity(){
		if(UnityPlayer.currentActivity instanceof GameMainActivity){
			return (GameMainActivity) UnityPlayer.currentActivity;
		}
		return null;
	}
	
	/**
	 * SDK登录方法<br>
	 * 
	 * SDK登录方法不需要传入任何参数<br>
	 * 
	 */
	public static void login() {
		// The null check means login is ignored while any other activity is current; nothing
		// reports that back.
		if(getGameMainActivity()!=null){
			getGameMainActivity().SDKLogin();
		}
		
	}
	
	public static void logout() {
		if(getGameMainActivity()!=null){
			getGameMainActivity().SDKLogout();
		}
	}
	
	
	
	/**
	 * 支付接口<br>
	 * 
	 * 包含以下参数：<br>
	 *  paymoney：商品价格<br>
		roleId ：角色Id<br>
		roleName ：角色名<br>
		lv ：角色等级<br>
		serverId ：游戏区服Id<br>
		serverName ：游戏区服名<br>
		goodId ：商品编号<br>
		goodName ：商品名<br>
		orderId：游戏方的订单编号<br>
		userInfo：透传参数<br>
		
	 */
	 
	public static void pay(String payInfo) {
		// getString throws for any missing key. Here that becomes an unchecked RuntimeException,
		// so a payload without, for example, "userInfo" fails the caller instead of being skipped.
		try {
			JSONObject json = new JSONObject(payInfo);
			String paymoney=json.getString("paymoney");
			String roleId=json.getString("roleId");
			String roleName=json.getString("roleName");
			String lv=json.getString("lv");
			String serverId=json.getString("serverId");
			String serverName=json.getString("serverName");
			String goodId=json.getString("goodId");
			String goodName=json.getString("goodName");
			String orderId=json.getString("orderId");
			String userInfo=json.getString("userInfo");

			if(getGameMainActivity()!=null){
				// Mapping: paymoney goes to payCurrenty, goodId to productId, orderId to
				// callbackInfo and userInfo to exparams. sign and reserved are passed as "", and
				// extra1 is "1".
				getGameMainActivity().SDKPay(paymoney, getGameMainActivity().getUid(), roleName, goodId, goodName, roleId, serverId, orderId, "", userInfo, "", serverName, lv, "1");
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

		
	
	//角色创建
	private static final String TYPE_CREATE_ROLE="create_role";
//	角色进入服务器（登录）
	private static final String TYPE_ENTER_GAME="enter_game";
	private static final String TYPE_LEVEL_UP="level_up";
	

	/**
	 * Every report type needs the same nine keys; the type only picks which activity method
	 * receives them. Each call passes extra1 as "" and extra2 as "-1".
	 */
	private static void roleReport(String roleInfoStr,String type){
		Log.d("ywcq", "roleReport:"+type+" roleInfoStr:"+roleInfoStr);
		
		try {
			JSONObject json = new JSONObject(roleInfoStr);
			String serverId=json.getString("serverId");
			String serverName=json.getString("serverName");
			String roleId=json.getString("roleId");
			String roleName=json.getString("roleName");
			String lv = json.getString("lv");
			String rolerCreateTime = json.getString("roleCTime");
			String vip = json.getString("vip");
			String partyName = json.getString("partyName");
			String balance = json.getString("balance");
			
			// A type other than the three constants falls through to default, and nothing is sent.
			switch (type) {
			case KaiyingSDK.TYPE_CREATE_ROLE:
				if(getGameMainActivity()!=null){
					getGameMainActivity().SDKCreateRole(getGameMainActivity().getUid(),
							serverId, roleId, roleName, serverName, lv, balance, partyName, vip, "", rolerCreateTime, "-1");
				}
				
				break;
			case KaiyingSDK.TYPE_ENTER_GAME:
				if(getGameMainActivity()!=null){
					getGameMainActivity().SDKLoginGame(getGameMainActivity().getUid(),
							serverId, roleId, roleName, serverName, lv, balance, partyName, vip, "", rolerCreateTime, "-1");
				}
				
				break;
			case KaiyingSDK.TYPE_LEVEL_UP:
				if(getGameMainActivity()!=null){
					getGameMainActivity().SDKPlayerInfo(getGameMainActivity().getUid(),
							serverId, roleId, roleName, serverName, lv, balance, partyName, vip, "", rolerCreateTime, "-1");
				}
				break;
			default:
				break;
			}
			
		} catch (JSONException e) {
			// Unlike pay, a bad or incomplete JSON string here is only printed, and the caller
			// carries on.
			e.printStackTrace();
		}
	} 
	
	/**
	 * 角色创建<br>
	 * 
	 * 包含以下参数：<br>
	 *  roleId：角色Id<br>
	 *  roleName：角色名<br>
	 *  lv：角色等级<br>
	 *  serverId：游戏区服Id<br>
	 *  serverName：游戏区服名<br>
	 *  roleCTime：角色创建时间<br>
	 *  balance：用户游戏币余额<br>
	 *  vip：vip等级<br>
	 *  partyName：帮派名<br>
	 *  
	 */
	public static void createRole(String roleInfoStr){
		// For example, {"serverId":"1",...,"roleCTime":"0"} ends up in SDKCreateRole, with the uid
		// stored from the last login callback.
		KaiyingSDK.roleReport(roleInfoStr, KaiyingSDK.TYPE_CREATE_ROLE);
	}
	
	/**
	 * 角色进入游戏<br>
	 * 
	 * 包含以下参数：<br>
	 *  roleId：角色Id<br>
	 *  roleName：角色名<br>
	 *  lv：角色等级<br>
	 *  serverId：游戏区服Id<br>
	 *  serverName：游戏区服名<br>
	 *  roleCTime：角色创建时间<br>
	 *  balance：用户游戏币余额<br>
	 *  vip：vip等级<br>
	 *  partyName：帮派名<br>
	 *  
	 */
	public static void enterGame(String roleInfoStr){
		KaiyingSDK.roleReport(roleInfoStr, KaiyingSDK.TYPE_ENTER_GAME);
	}
	
	/**
	 * 角色升级<br>
	 * 
	 * 包含以下参数：<br>
	 *  roleId：角色Id<br>
	 *  roleName：角色名<br>
	 *  lv：角色等级<br>
	 *  serverId：游戏区服Id<br>
	 *  serverName：游戏区服名<br>
	 *  roleCTime：角色创建时间<br>
	 *  balance：用户游戏币余额<br>
	 *  vip：vip等级<br>
	 *  partyName：帮派名<br>
	 *  
	 */
	public static void levelUp(String roleInfoStr){
		KaiyingSDK.roleReport(roleInfoStr,KaiyingSDK.TYPE_LEVEL_UP);
	}
	
	/**
	 * SDK退出
	 */
	public static void exit() {
		
	}

}
