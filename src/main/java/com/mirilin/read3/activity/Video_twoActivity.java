/*
 * Plays a video whose URL, title, cover and view count come from the starting Intent, and shows
 * more videos in a two-column grid, from the category whose id also comes from the Intent. Nothing
 * plays until the user taps the cover, the start button or a grid item. Each of these first checks
 * a pay gate (pay flag on, user not VIP, screen not marked free) and opens RechargeActivity
 * instead when the gate applies. Grid taps go through setDataDetail with isOpen true, which swaps
 * the player's URL, directly or through an asynchronous BiliUtil lookup, and starts playback. The
 * activity stays registered on EventBus from onCreate to onDestroy so that a payment-success event
 * refreshes login state; login results that come back through onActivityResult do the same.
 */
package com.mirilin.read3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.VideoAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.MessageEvent;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitAdConfig;
import com.mirilin.read3.util.BiliUtil;
import com.mirilin.read3.view.BaseActivity1;
import com.mirilin.read3.view.PayDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.mirilin.read3.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Video_twoActivity extends BaseActivity1<VideoView> implements View.OnClickListener{
    private String TAG = "ClassListActivity";
    private ImageView ivBack,fm_image,start_image;
    private RecyclerView classRecView;
    private VideoAdapter classAdapter;
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private TextView title,upVote;//标题和热度
    private PromptDialog promptDialog;
    private String currentFromType = "index_class";
    private int pageIndex = 1;  // 页码
    /**
     * Large enough for a category of up to 100 videos to load in one request.
     */
    private int pageSize = 100;    // 每页大小
    private int total = 0;        // 总条数
    private int totalPage = 1;    // 总页数
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;
    /**
     * Maps videoId to sourceLink for every loaded row; BiliUtil.getLink consults it when resolving
     * a link.
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * Read once from the Intent; when true, the pay gate is skipped for this screen and for every
     * item in its grid.
     */
    private boolean isFree = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_two);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // Registered before initView so that a paySuccess event can reach onMessageEvent for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView(){
        promptDialog = new PromptDialog(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        classRecView = findViewById(R.id.class_rec_view);
        fm_image = findViewById(R.id.fm_image);
        fm_image.setOnClickListener(this);
        start_image = findViewById(R.id.start_image);
        start_image.setOnClickListener(this);
        title = findViewById(R.id.title);
        mVideoView = findViewById(R.id.video1);
        upVote = findViewById(R.id.upVote);
        // The first video is prepared from Intent extras without touching the list; playback waits
        // for a tap on the cover or the start button.
        mVideoView.setUrl(getIntent().getStringExtra("url"));
        title.setText(getIntent().getStringExtra("title"));
        String id = getIntent().getStringExtra("id");
        isFree = getIntent().getBooleanExtra("isFree", false);
        // fengmian holds a drawable resource id; if the extra is missing, the value loaded is 0.
        Glide.with(this).load(getIntent().getIntExtra("fengmian",0)).into(fm_image);
        mVideoView.setEnableAudioFocus(false);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(getIntent().getStringExtra("title"),false);
        mVideoView.setVideoController(controller); //设置控制器
        // The list request runs while the Intent's video is already shown; the grid appears only
        // when the request returns.
        upVote.setText("热度："+getIntent().getStringExtra("upvote"));
        setVideoList(id);
    }

    // 布局设置
    private void initData() {
        final GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        classAdapter = new VideoAdapter(Video_twoActivity.this,videoInfoList);
        classRecView.setLayoutManager(manager1);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter's content
        // changes.
        classRecView.setHasFixedSize(true);
        classRecView.setNestedScrollingEnabled(false);
        classAdapter.setOnItemClickListener((position) ->{
            try {
                if(position < 0 || position >= videoInfoList.size()) {
                    return;
                }
                // The user is sent to RechargeActivity only when paying is enabled, the user is
                // not VIP and the screen was not opened as free; the current video stays
                // unchanged.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && !isFree) {
                    startActivity(new Intent(Video_twoActivity.this, RechargeActivity.class));
                    return;
                }
                setDataDetail(position,true);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // A second click target on each item, handled exactly like the item click above: the same
        // bounds check, the same pay gate, then immediate playback.
        classAdapter.setOnItemClickListener_go((position) ->{
            try {
                if(position < 0 || position >= videoInfoList.size()) {
                    return;
                }
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && !isFree) {
                    startActivity(new Intent(Video_twoActivity.this, RechargeActivity.class));
                    return;
                }
                setDataDetail(position,true);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                setBack();
                break;
            case R.id.fm_image:
            case R.id.start_image:
                // The cover and the start button share this branch, and both pass through the pay
                // gate before playback.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && !isFree) {
                    startActivity(new Intent(Video_twoActivity.this, RechargeActivity.class));
                    return;
                }
                fm_image.setVisibility(View.GONE);
                start_image.setVisibility(View.GONE);
                // Releasing first makes start open the currently set URL from the beginning.
                mVideoView.release();
                mVideoView.start();
                break;
            default:
                break;
        }
    }

    public void setVideoList(String id){
        try{
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(id);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("read");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failure only dismisses the dialog; the grid stays empty and the Intent's
                    // video can still be played.
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String real = ResponseBaseUtils.getRealResponse(response);
                    RespVideoBean respVideoBean = new Gson().fromJson(real,RespVideoBean.class);
                    if(respVideoBean != null && "0".equals(respVideoBean.getCode())){
                        if(EmptyUtils.isNotEmpty(respVideoBean.getTotal())){
                            if(pageIndex == 1){
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: total 250 with pageSize 100 gives 2 + 1 = 3
                                // pages.
                                totalPage = total/pageSize + (total%pageSize > 0 ? 1 : 0);
                            }
                        }
                        loadFlag = true;
                        // No item is selected automatically here; the Intent's video stays loaded
                        // until a grid tap.
                        if(respVideoBean.getRows() != null && respVideoBean.getRows().size() > 0){
                            videoInfoList = respVideoBean.getRows();
                            initData();
                            for (VideoInfoBean videoInfoBean:respVideoBean.getRows()){
                                map.put(videoInfoBean.getVideoId(),videoInfoBean.getSourceLink());
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    /**
     * isOpen decides whether playback starts right away; every caller shown passes true.
     */
    public void setDataDetail(int position,boolean isOpen){
        try{
            VideoInfoBean  bean= videoInfoList.get(position);
            Log.e(">>>?","setDataDetail: "+bean.getSourceLink());
            // Drops the current playback before the new item's URL is set.
            mVideoView.release();//释放资源
            if ("bilibili".equals(bean.getAuthor())){
                // Asynchronous resolution: the code below this block runs first, so with isOpen
                // the start further down happens before this URL arrives, and success starts the
                // player again once it does.
                BiliUtil.getLink(bean.getVideoId(), map, new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        // Posted to the main thread because the player and views are updated
                        // there.
                        runOnUiThread(()->{
                            Log.e(">>>?","success: "+url);
                            mVideoView.setUrl(url);
                            if ( isOpen){
                                fm_image.setVisibility(View.GONE);
                                start_image.setVisibility(View.GONE);
                                mVideoView.release();
                                mVideoView.start();
                            }
                        });

                    }

                    @Override
                    public void error(String info) {
                        Toast.makeText(Video_twoActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                // Direct links are set synchronously, so the start below plays them.
                mVideoView.setUrl(bean.getLink());
            }
            StandardVideoController controller = new StandardVideoController(this);
            //根据是否为直播内容来决定是否需要进度条
            controller.addDefaultControlComponent(bean.getTitle(),false);
            mVideoView.setVideoController(controller); //设置控制器
            title.setText(bean.getTitle());
            upVote.setText("热度："+bean.getUpVote());
            // The cover comes from the Intent extra, so every item shows the first video's cover.
            Glide.with(this)
                    .load(getIntent().getIntExtra("fengmian",0))
                    .fitCenter()
                    .into(fm_image);
            if ( isOpen){
                fm_image.setVisibility(View.GONE);
                start_image.setVisibility(View.GONE);
                mVideoView.release();
                mVideoView.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        setBack();
    }

    /**
     * Set once the trial dialog has been shown, so that dialog appears at most once per instance
     * of this screen.
     */
    private boolean isDialog=false;
    /**
     * When paying is enabled and the user is not VIP, the first back press shows the trial
     * PayDialog and a second press leaves; the dialog's error callback also leaves. All other
     * users leave at once.
     */
    private void setBack() {
        if (InitAdConfig.isOpenPayFlag()&&!ResponseUtils.isVipUser()) {
            if(isDialog) {
                supportFinishAfterTransition();
            }else {
                new PayDialog(Video_twoActivity.this, this, "comment", new PayDialog.PayListener() {
                    @Override
                    public void error() {
                        supportFinishAfterTransition();
                    }
                }).setOnTrialDialog();
                isDialog=true;
            }
        } else {
            supportFinishAfterTransition();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded here before the request codes below are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);//授权时需要加上
        //本次授权的请求吗
        if (requestCode == 2457) {
            if(intent!=null) {
                try {
                    // A non-empty resultKey becomes the stored user token; login state is
                    // refreshed even when resultKey is empty.
                    String resultKey = intent.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(resultKey)) {
                        ResponseUtils.setUserToken(resultKey);
                    }
                    ResponseUtils.updateLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // For this request code, login state is only refreshed, and only when result data is
        // present.
        if (requestCode == 2184) {
            if(intent!=null) {
                try {
                    ResponseUtils.updateLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the main thread; only the paySuccess code triggers a login refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if("paySuccess".equals(event.getCode())){
            ResponseUtils.updateLogin();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and the EventBus registration made in onCreate is undone, so
        // neither outlives the screen.
        mVideoView.release();
        EventBus.getDefault().unregister(this);
    }
}
