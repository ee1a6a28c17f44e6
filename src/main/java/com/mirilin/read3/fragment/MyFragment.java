/*
 * Builds the My tab: a user header with name, member status and avatar, and four rows that each
 * open another screen. onCreateView inflates the layout and wires the clicks. onResume paints the
 * header at once from the user data kept in ResponseUtils; when signed in, getUserInfo then asks
 * the server, writes the reply back into ResponseUtils and paints again through showUser. A tap on
 * the header while signed out starts login, and a completed login appears on the next onResume.
 * The header reads no state except ResponseUtils, which is shared with the screens this tab opens.
 */
package com.mirilin.read3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.AboutActivity;
import com.mirilin.read3.activity.FeedBackActivity;
import com.mirilin.read3.activity.RechargeActivity;
import com.mirilin.read3.activity.SetActivity;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.util.Config;
import com.mirilin.read3.util.LoginUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import okhttp3.Call;

/* 我的 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private String TAG = "MyFragment";
    private LinearLayout my_user_container;
    private ImageView my_user_head;
    private TextView my_user_name;
    private TextView my_vip_desc;
    /**
     * The %s is filled with ResponseUtils.getExpiresDateDays(); a value of 30 gives 会员到期时间还剩30天.
     */
    private String vipDaysString = "会员到期时间还剩%s天";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters set on the layout's root element are not
        // applied, and onCreateView's container goes unused.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        my_user_container = view.findViewById(R.id.my_user_container);
        // The header listens even when signed in, but onClick then does nothing for it.
        my_user_container.setOnClickListener(this);
        my_user_head = view.findViewById(R.id.my_user_head);
        my_user_name = view.findViewById(R.id.my_user_name);
        my_vip_desc = view.findViewById(R.id.my_vip_desc);
        view.findViewById(R.id.my_line_vip).setOnClickListener(this);
        view.findViewById(R.id.my_line_feedback).setOnClickListener(this);
        view.findViewById(R.id.my_line_set).setOnClickListener(this);
        view.findViewById(R.id.my_line_about).setOnClickListener(this);
    }

    // 界面上的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_user_container://未登录点击登录，结果由MainActivity.onActivityResult处理
                // When signed in, the tap starts no screen; AccountTest checks that no activity is
                // requested.
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(getActivity()).authLogin();
                }
                break;
            case R.id.my_line_vip://会员中心
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            case R.id.my_line_feedback://意见反馈
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.my_line_set://设置
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.my_line_about://关于我们
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the stored user: the name and, for a member, the days left; a sign-in prompt when
     * signed out.
     */
    private void showUser() {
        if (ResponseUtils.isLogin()) {//已登录
            my_user_name.setText(ResponseUtils.getUserName());
            if (ResponseUtils.isVipUser()) {
                // Only a member gets the day count; any other signed-in user sees 未开通会员.
                my_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));
            } else {
                my_vip_desc.setText("未开通会员");
            }
            // A null or empty avatar address falls back to the bundled default image.
            if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this).load(R.mipmap.defaults).fitCenter().into(my_user_head);
            } else {
                Glide.with(this).load(ResponseUtils.getUserAvatar()).fitCenter().into(my_user_head);
            }
        } else {// 点击的时候去登录
            my_user_name.setText("您还没有登录，快登录吧");
            my_vip_desc.setText("点击登录");
            Glide.with(this).load(R.mipmap.defaults).fitCenter().into(my_user_head);
        }
    }

    /**
     * Fetches the signed-in user, stores it and shows it. As in LoginUtils.getUserInfo, an error
     * logs the user out.
     */
    private void getUserInfo() {
        // The try covers only building and sending the request; failures of the request itself
        // arrive later in onError.
        try {
            ReqUser reqUser = new ReqUser();
            reqUser.setAppId(Config.MY_APP_ID);
            reqUser.setToken(ResponseUtils.getUserToken());
            RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Any request error clears the stored login, so the header then shows the
                    // sign-in prompt.
                    ResponseUtils.loginOut();
                    // The answer comes later; the view may be gone by then.
                    if (isAdded()) {
                        showUser();
                    }
                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    // A reply that is not a success changes neither the stored data nor the view.
                    if (ResponseUtils.isSuccess(response)) {
                        RespUserInfoBean user = new Gson().fromJson(response, RespUserInfoBean.class);
                        RespUserInfoBean.UserInfo userInfo = user.getData();
                        //存储用户信息
                        ResponseUtils.setUserName(userInfo.getUserName());
                        ResponseUtils.setUserAvatar(userInfo.getAvatar());
                        ResponseUtils.setUserType(userInfo.getUserType());
                        ResponseUtils.setExpiresDate(userInfo.getEndDate());
                        if (isAdded()) {
                            showUser();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored state at once, then refreshes it from the server when signed in.
        showUser();
        // When signed out, no request is made and the prompt painted above stays.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        }
    }
}
