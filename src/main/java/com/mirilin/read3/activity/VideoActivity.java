/*
 * Shows a two-column grid of videos fetched from the server for one fixed category, with a player
 * above it that plays the selected entry. setVideoList sends the request. On success it replaces
 * videoInfoList, rebuilds the grid through initData, records each video's source link in map and
 * loads the first entry through setDataDetail. Tapping a grid item marks it selected and calls
 * setDataDetail again, which resets the player, takes the URL from the item directly or through an
 * asynchronous BiliUtil lookup, and refreshes the title, view count and cover. The start button
 * switches the shared mVideoView between pause and play.
 */
package com.mirilin.read3.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.Video_sortAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.util.BiliUtil;
import com.mirilin.read3.view.BaseActivity1;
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

public class VideoActivity extends BaseActivity1<VideoView> implements View.OnClickListener{
    private String TAG = "ClassListActivity";
    private ImageView ivBack,fm_image,start_image;
    private RecyclerView classRecView;
    /**
     * Rebuilt by initData each time a new list arrives, because it is constructed over whatever
     * list reference videoInfoList holds at that moment.
     */
    private Video_sortAdapter classAdapter;
    /**
     * Replaced as a whole, never appended to, on each successful response; every position passed
     * to setDataDetail indexes into it.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private TextView title,num,upVote;//标题和集数
    private PromptDialog promptDialog;
    private String currentFromType = "index_class";
    /**
     * Sent as the request's page index; totals are recorded only while it equals 1.
     */
    private int pageIndex = 1;  // 页码
    private int pageSize = 10;    // 每页大小
    private int total = 0;        // 总条数
    private int totalPage = 1;    // 总页数
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;
    /**
     * Maps videoId to sourceLink for the loaded rows and is passed to BiliUtil.getLink; if two
     * rows share an id, the later row's link wins.
     */
    private Map<String,String> map = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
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
        num = findViewById(R.id.num);
        upVote = findViewById(R.id.upVote);
        mVideoView = findViewById(R.id.video1);
        // Starts the initial load with a fixed category id; the grid stays empty until the
        // response arrives.
        setVideoList("2202");
    }

    // 布局设置
    private void initData() {
        final GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        classAdapter = new Video_sortAdapter(VideoActivity.this,videoInfoList);
        classRecView.setLayoutManager(manager1);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        // Positions outside the current list are ignored, so they never reach setDataDetail.
        classAdapter.setOnItemClickListener((position) ->{
            try {
                if(position < 0 || position >= videoInfoList.size()) {
                    return;
                }
                // The selection is set before the full refresh so the adapter can redraw the
                // highlighted item; the player then switches to that video.
                classAdapter.setSeclection(position);
                classAdapter.notifyDataSetChanged();
                setDataDetail(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // Shows how many items are loaded, e.g. 10 rows give 共10课.
        num.setText("共"+videoInfoList.size()+"课");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                supportFinishAfterTransition();
                break;
            case R.id.start_image:
                // Works as a toggle: while playing it pauses and brings back the start button;
                // otherwise it hides the cover and start button and plays whatever URL was set
                // last.
                if (mVideoView.isPlaying()){
                    start_image.setVisibility(View.VISIBLE);
                    //暂停
                    mVideoView.pause();
                }else {
                    //开始
                    fm_image.setVisibility(View.GONE);
                    start_image.setVisibility(View.GONE);
                    mVideoView.start();
                }
                break;
            default:
                break;
        }
    }

    public void setDataDetail(int position){
        try{
            // An out-of-range position throws here, and the catch below swallows it, leaving the
            // player untouched.
            VideoInfoBean  bean= videoInfoList.get(position);
            Log.e(">>>?","setDataDetail: "+bean.getSourceLink());
            // Drops the previous playback before a new URL is set.
            mVideoView.release();//释放资源
            if ("bilibili".equals(bean.getAuthor())){
                // The URL is resolved asynchronously from the video id and map; the steps after
                // this block run at once, before success fires.
                BiliUtil.getLink(bean.getVideoId(), map, new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        // The player and views are updated on the main thread. The cover and start
                        // button reappear, so the user starts the resolved video by tapping start.
                        runOnUiThread(()->{
                            Log.e(">>>?","success: "+url);
                            mVideoView.setUrl(url);
                            fm_image.setVisibility(View.VISIBLE);
                            start_image.setVisibility(View.VISIBLE);
                        });

                    }

                    @Override
                    public void error(String info) {
                        Toast.makeText(VideoActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                // Other items carry a link that is set on the player right away.
                mVideoView.setUrl(bean.getLink());
            }
            // A new controller is built for each item so that its title matches the selected
            // video.
            StandardVideoController controller = new StandardVideoController(this);
            //根据是否为直播内容来决定是否需要进度条
            controller.addDefaultControlComponent(bean.getTitle(),false);
            mVideoView.setVideoController(controller); //设置控制器
            title.setText(bean.getTitle());
            //热度
            upVote.setText(bean.getUpVote() + "次已观看");
            // The cover is the same bundled drawable for every item, not artwork from the item.
            Glide.with(this)
                    .load(R.mipmap.jingdian)
                    .fitCenter()
                    .into(fm_image);
            // For direct links this branch starts the URL set above right away; on the
            // asynchronous path, the URL is only set later in success.
            if (mVideoView.isPlaying()){
                start_image.setVisibility(View.VISIBLE);
                //暂停
                mVideoView.pause();
            }else {
                fm_image.setVisibility(View.GONE);
                start_image.setVisibility(View.GONE);
                mVideoView.release();
                //开始
                mVideoView.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setVideoList(String id){
        try{
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(id);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("read_dsj");
            // Both callbacks run after the request completes. The surrounding try covers only
            // building and sending the request, not exceptions thrown inside these callbacks.
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    promptDialog.showError("网络错误,请退出重进");
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw body is unwrapped before Gson parses it; a code of "0" marks
                    // success.
                    String real = ResponseBaseUtils.getRealResponse(response);
                    RespVideoBean respVideoBean = new Gson().fromJson(real,RespVideoBean.class);
                    if(respVideoBean != null && "0".equals(respVideoBean.getCode())){
                        if(EmptyUtils.isNotEmpty(respVideoBean.getTotal())){
                            if(pageIndex == 1){
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: total 23 with pageSize 10 gives 2 + 1 = 3
                                // pages, while total 20 gives exactly 2.
                                totalPage = total/pageSize + (total%pageSize > 0 ? 1 : 0);
                            }
                        }
                        loadFlag = true;
                        // A missing or empty rows list leaves the previous list, grid and player
                        // as they were.
                        if(respVideoBean.getRows() != null && respVideoBean.getRows().size() > 0){
                            // initData has to follow this assignment so that the new adapter wraps
                            // the new list.
                            videoInfoList = respVideoBean.getRows();
                            initData();

                            for (VideoInfoBean videoInfoBean:respVideoBean.getRows()){
                                map.put(videoInfoBean.getVideoId(),videoInfoBean.getSourceLink());
                            }
                            // Selects the first video automatically so the player is loaded
                            // without a tap.
                            setDataDetail(0);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }
}
