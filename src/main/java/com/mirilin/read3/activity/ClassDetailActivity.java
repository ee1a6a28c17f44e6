/*
 * Shows one video passed in through Intent extras (cover, title and view count) with a player set
 * to its URL and a controller titled with it. initParams must run before initView, because
 * initView reads every value it displays from paramsBean. Tapping the cover or the play button
 * either opens RechargeActivity or hides the cover views and starts the player. Tapping a list
 * item goes through the same pay rule and then swaps the player to another entry through
 * updateAdVideoInfo. The player is paused in onPause and onResume, released in onDestroy, and
 * taken out of full screen before back leaves the page.
 */
package com.mirilin.read3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.IndexClassListAdapter;
import com.mirilin.read3.adapter.VideoDetailListAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitAdConfig;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = ClassDetailActivity.class.getSimpleName();
    private Context context;
    private Activity activity;

    /**
     * currVideoImg and icPlayBtn show the cover and play button until playback starts, and are
     * then set to GONE.
     */
    private ImageView ivBack, currVideoImg, icPlayBtn;

    private TextView txt_show_set_back;

    private TextView currVideoTitle, currVideoViews;
    private RecyclerView videoRecView, detailRecView;


    private VideoDetailListAdapter videoAdapter;
    private IndexClassListAdapter detailAdapter;

    /**
     * detailInfoList holds the entries updateAdVideoInfo switches to, and videoInfoList backs the
     * horizontal episode list; both start empty and nothing in this class adds to them.
     */
    private List<AdMaterialBean> detailInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * Filled from the Intent extras in initParams; initView takes the first video's cover, title,
     * views and URL only from here.
     */
    private IntentParamsBean paramsBean = new IntentParamsBean();

    // 播放器
    private VideoView dkPlayer;
    private RelativeLayout videoContainer;

    /**
     * Stays -1 until updateAdVideoInfo switches to an entry, then holds that entry's index in
     * detailInfoList.
     */
    private int currentPosition = -1;

    private boolean isDialog = false;


    private Map<String, String> playFlagMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF); // 设置状态栏颜色
        context = this;
        activity = this;

        // The order matters: initView reads paramsBean, so it would show nulls if initParams had
        // not run first.
        initParams();
        initView();

        playFlagMap.put("video_0", "1");
    }

    private void initParams() {
        // getStringExtra gives null for any extra the caller did not put, and that null is stored
        // as is.
        String fromType = getIntent().getStringExtra("fromType");

        String oldUrl = getIntent().getStringExtra("sourceUrl");
        String oldCoverImage = getIntent().getStringExtra("coverImage");
        String oldTitle = getIntent().getStringExtra("sourceTitle");
        String oldViews = getIntent().getStringExtra("sourceViews");
        String oldDuration = getIntent().getStringExtra("sourceDuration");
        String currItemId = getIntent().getStringExtra("sourceItemId");

        // 装入参数
        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(oldUrl);
        paramsBean.setCoverImage(oldCoverImage);
        paramsBean.setSourceTitle(oldTitle);
        paramsBean.setSourceViews(oldViews);
        paramsBean.setSourceDuration(oldDuration);
        paramsBean.setSourceItemId(currItemId);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this); // 设置状态栏高度
        txt_show_set_back = findViewById(R.id.txt_show_set_back);


        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);
        videoContainer = findViewById(R.id.video_detail_container);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);

        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
        detailRecView = findViewById(R.id.detail_rec_view);
        videoRecView = findViewById(R.id.video_rec_view);

        // The cover is loaded asynchronously by Glide; the title and view count are set at once.
        Glide.with(this) // 正在播放的视频
                .load(paramsBean.getCoverImage())
                .into(currVideoImg);
        currVideoTitle.setText(paramsBean.getSourceTitle());
        currVideoViews.setText(paramsBean.getSourceViews() + "次观看");

        // Only the URL is set here; nothing plays until the user taps the cover or the play button
        // and onClick calls start.
        dkPlayer.setUrl(paramsBean.getSourceUrl()); // 设置视频地址
        dkPlayer.setEnableAudioFocus(false); // 不请求音频焦点

        StandardVideoController controller = new StandardVideoController(this);
        // The controller shows the current title; updateAdVideoInfo builds a new controller
        // whenever the title changes.
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller); // 设置控制器

        // 设置视频列表的集数
        StaggeredGridLayoutManager videoManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        videoAdapter = new VideoDetailListAdapter(this, videoInfoList);
        videoRecView.setLayoutManager(videoManager);
        videoRecView.setAdapter(videoAdapter);
        videoRecView.setFocusable(false);
        videoRecView.setNestedScrollingEnabled(false);

        videoAdapter.setOnItemClickListener((position) -> {
            try {
                // Positions outside videoInfoList are ignored, for example a click that arrives
                // after the list has shrunk.
                if (position < 0 || position >= videoInfoList.size()) {
                    return;
                }
                // Position 0 is always free. Another position opens the recharge page only when
                // the user is not VIP and the pay flag is on: position 2 for a non-VIP user with
                // the flag on opens RechargeActivity, while the same tap by a VIP user calls
                // updateAdVideoInfo(2).
                if (position != 0 && !ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) { // 充值
                    Intent intent = new Intent(ClassDetailActivity.this, RechargeActivity.class);
                    startActivity(intent);
                    return;
                } else { // 切换当前播放的视频
                    // The index is passed on as an index into detailInfoList; updateAdVideoInfo
                    // checks it again against that list and returns if it is out of range there.
                    updateAdVideoInfo(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 详情数据
        GridLayoutManager detailManager = new GridLayoutManager(this, 2);
        detailAdapter = new IndexClassListAdapter(ClassDetailActivity.this, detailInfoList);
        detailRecView.setLayoutManager(detailManager);
        detailRecView.setAdapter(detailAdapter);
        detailRecView.setFocusable(false);
        detailRecView.setNestedScrollingEnabled(false);

        detailAdapter.setOnItemClickListener((position) -> {
            try {
                if (position < 0 || position >= detailInfoList.size()) {
                    return;
                }
                // Same rule as the episode list: the first entry is free and any other entry needs
                // VIP while the pay flag is on.
                if (position != 0 && !ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) { // 充值
                    Intent intent = new Intent(ClassDetailActivity.this, RechargeActivity.class);
                    startActivity(intent);
                    return;
                } else { // 切换当前播放的视频
                    updateAdVideoInfo(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.ic_play_btn:
            case R.id.video_detail_container:
                // Unlike item taps there is no free first entry: whenever the pay flag is on and
                // the user is not VIP, the tap opens recharge and the player stays idle.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) { // 充值
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    startActivity(intent);
                    return;
                } else { // 开始播放
                    // The cover image, its container and the play button are all hidden so that
                    // only the player stays visible once it starts.
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);

                    dkPlayer.start();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back first forces portrait and leaves full screen while staying on this
        // page; only a later back finishes the activity.
        if (dkPlayer.isFullScreen()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dkPlayer.stopFullScreen();
            return;
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the page loses the foreground.
        dkPlayer.pause(); // 暂停播放
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pausing here as well means a returning user finds the video paused until it is resumed
        // from the controller.
        dkPlayer.pause(); // 暂停播放
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here and is not used again by this activity.
        dkPlayer.release(); // 释放播放器
    }

    /**
     * Switches the player to detailInfoList[position]: it updates the cover, title and views,
     * reloads the URL and starts playback right away, with no pay check of its own.
     */
    public void updateAdVideoInfo(int position) {
        try {
            // Example: with 3 entries, position 3 gives 3 - 1 < 3 and the call returns with
            // nothing changed.
            if (position < 0 || null == detailInfoList || detailInfoList.size() - 1 < position) {
                return; // 无效位置
            }

            AdMaterialBean item = detailInfoList.get(position);
            Glide.with(this).load(item.getCoverImage()).into(currVideoImg);
            currVideoTitle.setText(item.getTitle());
            currVideoViews.setText(item.getViews() + "次观看");

            // The old stream is released before the new link is set, so the next start loads the
            // new URL instead of continuing the old one.
            dkPlayer.release(); // 释放播放器
            dkPlayer.setUrl(item.getLink()); // 设置视频地址

            // Playback starts at once here, so the cover views are hidden just as onClick hides
            // them.
            currVideoImg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            icPlayBtn.setVisibility(View.GONE);

            currentPosition = position;

            // A fresh controller is built so that its title matches the newly selected item.
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(item.getTitle(), false);
            dkPlayer.setVideoController(controller); // 设置控制器
            dkPlayer.start();
        } catch (Exception e) {

        }
    }

}
