/*
 * Lists videos of one category in a two-column grid and opens ClassDetailActivity for the tapped
 * one. Loading is a two-step chain: setDataList asks for the category's ad record and takes its
 * itemsId as categoryId, then setVideoList fetches pages of videos for that id. pageIndex,
 * totalPage and loadFlag are shared between the scroll listener and the request callbacks.
 * Scrolling to the last row asks for the next page only while no request is pending and pages
 * remain. Page 1 replaces the rows, and later pages are appended to both videoInfoList and the
 * adapter so that click positions stay aligned with what is shown.
 */
package com.mirilin.read3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.IndexClassDataAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitAdConfig;
import com.mirilin.read3.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetAdList;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ClassListActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = ClassListActivity.class.getSimpleName();

    private ImageView ivBack;


    private RecyclerView classRecView;

    private TextView txt_show_set_back; // 显示标题
    private IndexClassDataAdapter classAdapter;

    /**
     * Click handlers index into this list, so it must hold the same rows, in the same order, as
     * the adapter.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>(); // 视频数据列表

    // 查询参数
    private String currentFromType = "index_class";

    /**
     * pageIndex is the 1-based page last requested. totalPage is worked out from the first page's
     * total and starts at 1, so no next page is asked for before that first response arrives.
     */
    private int pageIndex = 1, pageSize = 10, total = 0, totalPage = 1;

    /**
     * True while no next-page request is outstanding; the scroll listener only requests when it is
     * true.
     */
    private boolean loadFlag = true;

    /**
     * Starts as the Intent's categoryId and is replaced by the itemsId that setDataList receives,
     * which all page requests then use.
     */
    private String categoryId = "";

    /**
     * Only ever switched from true to false, so the no-more-pages branch runs at most once.
     */
    private boolean showMore = true;

    // 等待取数进度框
    private PromptDialog promptDialog;

    private Map<String, String> playFlagMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF); // 设置状态栏颜色
        initView();
        playFlagMap.put("video_" + 0, "1");
        // The category's first page replaces the test rows.
        setDataList(categoryId);
    }

    private void initView() {
        promptDialog = new PromptDialog(this);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this); // 设置状态栏高度

        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        classRecView = findViewById(R.id.class_rec_view);

        String title = getIntent().getStringExtra("title"); // 设置标题
        if (!TextUtils.isEmpty(title)) {
            txt_show_set_back.setText(title);
        }

        // 分类ID
        String cId = getIntent().getStringExtra("categoryId");
        if (!TextUtils.isEmpty(cId)) {
            categoryId = cId;
        }

        if (!TextUtils.isEmpty(title)) {
            txt_show_set_back.setText(title);
        }

        // 测试数据
        VideoInfoBean infoBean = new VideoInfoBean();
        infoBean.setTitle("必胜篇：马高兵胜炮单象");
        infoBean.setCoverImage("https://tukuimg.bdstatic.com/processed/ad5aad223591a3765097ad22f8f89f96.jpeg@s_0,w_660,h_370,q_80");
        infoBean.setUpVote("23541");
        infoBean.setLink("https://vd4.bdstatic.com/mda-kjax8epuxwz1y1qp/mda-kjax8epuxwz1y1qp.mp4");

        // All four entries are the same object, so a change made to one of them shows in all four.
        videoInfoList.add(infoBean);
        videoInfoList.add(infoBean);
        videoInfoList.add(infoBean);
        videoInfoList.add(infoBean);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. The load-more gesture only ends its animation after 2000 ms
        // without fetching anything; paging is done by the scroll listener below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });

        // Declared final because the scroll listener captures it to find the last visible row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        classAdapter = new IndexClassDataAdapter(ClassListActivity.this, videoInfoList);
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        classRecView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findLastVisibleItemPosition returns -1 when nothing is visible, and the > 0 test
                // below also skips a list of one row.
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition(); // 最后一个显示数据的position
                // Example: with 10 rows the check passes only when position 9 is the last visible
                // one, since 9 + 1 == 10.
                if (lastVisibleItemPosition > 0 && (lastVisibleItemPosition + 1) == videoInfoList.size()) { // lastVisibleItemPosition是偏移量
                    // Example: with totalPage 3 and pageIndex 1, pageIndex becomes 2 and page 2 is
                    // requested.
                    if (loadFlag && (totalPage > pageIndex)) {// 之前的查询已完成
                        // 加载数据
                        pageIndex += 1;
                        setVideoList(categoryId);
                        // Cleared right after the request is sent. The response sets it back to
                        // true; after onError or a failed response pageIndex steps back too, so
                        // the same page is asked for again.
                        loadFlag = false; // 标记为false
                    } else if (loadFlag && (pageIndex >= totalPage) && showMore) { // 已无更多页
                        showMore = false;
                    }
                }
            }
        });

        classAdapter.setOnItemClickListener((position) -> {
            try {
                if (position < 0 || position >= videoInfoList.size()) {
                    return;
                }
                startPlay(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Opens the detail page for videoInfoList[position], or the recharge page under the pay rule.
     */
    private void startPlay(int position) {
        try {
            if (position < 0 || position >= videoInfoList.size()) {
                return;
            }
            // Position 0 is free; any other row opens RechargeActivity when the user is not VIP
            // and the pay flag is on.
            if (position != 0 && !ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) { // 充值
                Intent intent = new Intent(ClassListActivity.this, RechargeActivity.class);
                startActivity(intent);
                return;
            }
            // 跳转到详情页面
            Intent intent = new Intent(ClassListActivity.this, ClassDetailActivity.class);
            VideoInfoBean item = videoInfoList.get(position);
            // These keys are the ones ClassDetailActivity.initParams reads. The up-vote count is
            // sent as the view count, and the category id is sent as the item id.
            intent.putExtra("sourceUrl", item.getLink());
            intent.putExtra("coverImage", item.getCoverImage());
            intent.putExtra("sourceTitle", item.getTitle());
            intent.putExtra("sourceViews", item.getUpVote());
            intent.putExtra("sourceDuration", item.getDuration());
            intent.putExtra("sourceItemId", item.getCategoryId());
            intent.putExtra("adFlag", "0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * 取数
     */
    public void setDataList(String categoryId) {
        try {
            // The categoryId is sent as the request code together with a fixed app id; the reply
            // decides which categoryId setVideoList uses.
            ReqGetAdListBean reqBean = new ReqGetAdListBean();
            reqBean.setCode(categoryId);
            reqBean.setAppId("read_dsj");

            RequestGetAdList.getData(reqBean, new StringCallback() {
                // On failure the chain stops here: no video list is requested and the grid keeps
                // its current rows.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is first decoded by getRealResponse; both isSuccess and a code
                    // of "0" must hold before any list is requested.
                    String decodeReq = ResponseBaseUtils.getRealResponse(response);
                    boolean success = ResponseUtils.isSuccess(decodeReq);
                    if (!success) {
                        return;
                    }
                    Gson gson = new Gson();
                    RespAdBean respBean = gson.fromJson(decodeReq, RespAdBean.class);
                    if (null != respBean && "0".equals(respBean.getCode())) { // 成功
                        if (null != respBean.getData()) {
                            AdBean adBean = (AdBean) respBean.getData();
                            // Only a non-empty itemsId continues the chain; it is stored so that
                            // later page requests from the scroll listener use it as well.
                            if (EmptyUtils.isNotEmpty(adBean.getItemsId())) {
                                ClassListActivity.this.categoryId = adBean.getItemsId(); // 记录查询条件
                                setVideoList(ClassListActivity.this.categoryId); // 取视频列表
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取视频列表
     *
     * @param categoryId
     */
    public void setVideoList(String categoryId) {
        try {
            // The page requested is whatever pageIndex holds now, so the scroll listener
            // increments it before calling.
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("read_dsj");

            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    // A failed next page is asked for again on the next scroll to the bottom.
                    if (!loadFlag) {
                        pageIndex -= 1;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // The dialog is dismissed on both response paths and in onError, whichever
                    // ends the request.
                    promptDialog.dismiss();

                    String decodeReq = ResponseBaseUtils.getRealResponse(response);
                    Gson gson = new Gson();
                    RespVideoBean respVideoBean = gson.fromJson(decodeReq, RespVideoBean.class);
                    if (null != respVideoBean && "0".equals(respVideoBean.getCode())) { // 成功
                        // Totals are taken from page 1 only. Example: total 23 with pageSize 10
                        // gives 2 + 1 = 3 pages, while total 20 gives exactly 2.
                        if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                            total = Integer.valueOf(respVideoBean.getTotal());
                            totalPage = (total / pageSize) + ((total % pageSize) > 0 ? 1 : 0);
                        }
                        // Any successful response ends the pending state, even one with no rows.
                        loadFlag = true;
                        // With null rows the list is left as it is and pageIndex stays on the page
                        // just requested.
                        if (null == respVideoBean.getRows()) { // 没有数据
                            return;
                        }
                        if (pageIndex == 1) { // 全新数据
                            // The field is pointed at the new rows so that the bounds checks and
                            // startPlay read the same rows the adapter was given.
                            videoInfoList = respVideoBean.getRows();
                            classAdapter.updateData(respVideoBean.getRows());
                        } else { // 追加数据
                            // Rows are appended to both the list and the adapter, so a position in
                            // the grid is the same index in videoInfoList.
                            videoInfoList.addAll(respVideoBean.getRows());
                            classAdapter.addData(respVideoBean.getRows());
                        }
                    } else if (!loadFlag) { // 失败的页下次再取
                        pageIndex -= 1;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is also dismissed if building or sending the request throws, since no
            // callback will dismiss it then.
            promptDialog.dismiss();
        }
    }
}
