/*
 * Connects the game's SDK interface to QuickSDK. initSDK switches the Cocos2d-x activity to its
 * update view, registers the init, login and pay notifiers, and then initializes the SDK. login
 * and pay only start SDK flows; their results arrive later through those notifiers, which forward
 * them to SdkJniInterface's static callbacks. enterGame fills the shared roleInfo that pay later
 * sends with each order, so pay uses whatever role was last reported, or an empty GameRoleInfo if
 * enterGame never ran.
 */
package com.ralratia.FireJudge;

import android.util.Log;

import com.ralratia.util.SdkJniInterface;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NoSdkJniHelper extends SdkJniInterface {

    private final static String TAG = "NoSdkJniHelper";
    /**
     * Created once and changed in place by enterGame; pay passes this same object, so the two
     * calls share role state.
     */
    private GameRoleInfo roleInfo = new GameRoleInfo();

    @Override
    public void initSDK(String data, boolean isOritention) {
        Log.d(TAG, "initSDK");
        Cocos2dxActivity.getContext().switchToUpdateView();

        // Notifiers are registered before init so that any result reported during or right after
        // init already has a receiver.
        initQkNotifiers();
        Sdk.getInstance().init(FireJudge.getContext(), "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        Sdk.getInstance().onCreate(FireJudge.getContext());
    }

    @Override
    public void exitSDK(boolean isOritention) {
        // Exit does not call the SDK; it always reports code "0" with "success" to the game,
        // posted on the UI thread.
        SdkJniInterface.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkJniInterface._exitCallBack("0", "success");
            }
        });
    }

    @Override
    public void login(String data) {
        // Nothing is returned here; the outcome arrives through the LoginNotifier set in
        // initQkNotifiers.
        User.getInstance().login(FireJudge.getContext());
    }

    @Override
    public void logout() {
    }

    @Override
    public void enterGame(String server_id, String server_name, String role_id, String role_name, String role_level, String cp_logtype) {
        //游戏内玩家角色数据接口
        roleInfo.setServerID(server_id);      //服务器ID
        roleInfo.setServerName(server_name);  //服务器名称
        roleInfo.setGameRoleName(role_name);  //角色名
        roleInfo.setGameRoleID(role_id);      //角色ID
        roleInfo.setGameUserLevel(role_level);    //角色等级
        // Apart from server and role identity and level, every field below is a fixed literal, so
        // the SDK receives the same VIP, party, gender, power, profession and friend values for
        // every role.
        roleInfo.setVipLevel("");
        roleInfo.setGameBalance("");          //角色剩余元宝数
        roleInfo.setGameUserLevel(role_level);    //玩家角色级别
        roleInfo.setPartyName("");
        roleInfo.setRoleCreateTime("1473141432");  //用户创建角色时间（秒）
        roleInfo.setPartyId("1100"); //公会id
        roleInfo.setGameRoleGender("男");         //角色性别
        roleInfo.setGameRolePower("38");        //角色战力
        roleInfo.setPartyRoleId("11");        //公会角色ID
        roleInfo.setPartyRoleName("帮主");      //公会角色名
        roleInfo.setProfessionId("38");    //角色职业ID
        roleInfo.setProfession("法师");        //角色职业名称
        roleInfo.setFriendlist("无");        //好友关系列表

        User.getInstance().setGameRoleInfo(FireJudge.getContext(), roleInfo, true);
    }

    @Override
    public void pay(int iPrice, String server_id, String server_name, String role_id, String role_name, String role_level, String item_name, String item_id, String item_sign, int count) {
        // Only iPrice and item_sign feed the order; goods name and ID are fixed. For example,
        // iPrice 6 gives count 6 and amount 6.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(item_sign);
        orderInfo.setGoodsName("元宝");
        orderInfo.setCount(iPrice);
        orderInfo.setAmount(iPrice);
        orderInfo.setGoodsID("101");
        orderInfo.setExtrasParams("");

        // The result comes back through PayNotifier, carrying roleInfo as last filled by
        // enterGame.
        Payment.getInstance().pay(FireJudge.getContext(), orderInfo, roleInfo);
    }

    @Override
    public void upgrade(String server_id, String role_name, String role_Level) {
    }

    @Override
    public void Updating(String verLocal) {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("updateDataId", verLocal);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void Updated(String verLocal, String state, boolean isSuccess) {
    }

    private void initQkNotifiers() {
        // The three notifiers are registered in one chain on the QuickSDK singleton.
        QuickSDK.getInstance()

                .setInitNotifier(new InitNotifier() {
                    //SDK初始化结果回调
                    public void onSuccess() {
                        //初始化成功回调
                    }

                    public void onFailed(String errorMsg, String moreInfo) {
                        //初始化失败回调
                    }
                })

                .setLoginNotifier(new LoginNotifier() {
                    //登陆结果回调
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //登录成功回调，具体用户信息参照UserInfo类
                        SdkJniInterface._loginCallBack(userInfo.getUID(), "", userInfo.getUserName());
                    }

                    // Login failure and cancel report nothing to the game side.
                    @Override
                    public void onFailed(String errorMsg, String moreInfo) {
                        //登录失败回调
                    }

                    @Override
                    public void onCancel() {
                        //login loginCancel
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    //充值结果回调
                    @Override
                    public void onSuccess(String productCode, String orderID, String extrasParams) {
                        //充值成功回调,productCode为商品ID,orderId为订单号,extrasParams为客户端额外点数透传信息
                        SdkJniInterface._payCallBack("0", "2");
                    }

                    @Override
                    public void onFailed(String productCode, String errorMsg, String moreInfo) {
                        //充值失败回调,当productCode为空时表示支付信息校验错误
                        SdkJniInterface._payCallBack("0", "1");
                    }

                    @Override
                    public void onCancel(String productCode) {
                        //充值取消回调,productCode为商品ID(如果没有请忽略)
                        SdkJniInterface._payCallBack("0", "1");
                    }
                });
    }

}
