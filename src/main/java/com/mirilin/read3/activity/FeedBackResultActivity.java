/*
 * Lists the user's feedback entries from a paged server request, growing the list as the user
 * scrolls to the bottom. getFeedBackListData sends pageIndex and pageSize. Its callback computes
 * totalPage from the first page's total, then either replaces the list (page 1) or appends to it.
 * The scroll listener and the callback share pageIndex, totalPage, loadFlag and showMore: the
 * listener advances the page and blocks further requests, and the callback re-enables them or
 * rolls the page back on a network error.
 */
package com.mirilin.read3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.FeedBackListAdapter;
import com.mirilin.read3.base.DeviceUuidFactory;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zsxf.framework.bean.resp.RespFeedBackListBean;
import com.zsxf.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FeedBackResultActivity";
    private ImageView ivBack;
    private RecyclerView feedback_list_rec_view;
    private LinearLayout data_message;
    private LinearLayout no_message;
    private FeedBackListAdapter fbAdapter;
    /**
     * Backing list the scroll listener compares against. It is replaced by the first page's rows
     * and extended by later pages.
     */
    private List<FeedBackBean> dataList = new ArrayList<>();
    private int pageIndex = 1;//当前页码
    private int pageSize = 10;//每页条数
    private int total = 0;//总条数
    /**
     * Starts at 1 so that, before the first response arrives, the scroll listener sees no further
     * page to request.
     */
    private int totalPage = 1;//总页数
    /**
     * loadFlag is false while a page request is pending and blocks further requests until a
     * successful response or a network error sets it back. showMore lets the "no more data"
     * notice appear only once.
     */
    private boolean loadFlag = true;
    private boolean showMore = true;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView(){
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);
        // A span count of 1 makes the grid a single-column list.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(layoutManager);
        fbAdapter = new FeedBackListAdapter(this,dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);
        // 列表滚动监听事件，滑到底部时加载下一页
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个可见view的位置
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Position 0 is excluded, so a list with one visible row never triggers paging.
                if (lastVisibleItemPosition > 0) {
                    // Incrementing turns the last visible index into a count: with 10 rows and the
                    // last visible position 9, the check 10 == 10 means the bottom is reached.
                    if (++lastVisibleItemPosition == dataList.size()) {//已滑到列表底部
                        // Advances the page before requesting it, because getFeedBackListData
                        // reads pageIndex when it builds the request.
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex += 1;
                            getFeedBackListData();
                            // Cleared after the call returns; the asynchronous callback sets it
                            // back to true, so scrolling again meanwhile sends no duplicate
                            // request.
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage && showMore) {
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        };
        feedback_list_rec_view.addOnScrollListener(onScrollListener);
        //首次加载反馈列表
        getFeedBackListData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    public void getFeedBackListData() {
        try {
            ReqFeedBackList reqFeedBackList = new ReqFeedBackList();
            String imei1 = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String cachAoid = SPUtils.getInstance().getString("app_aoid", "");
            // The device is identified by the stored "app_aoid" when one is saved, otherwise by
            // the device UUID.
            String imei = StringUtils.isEmpty(cachAoid) ? imei1 : cachAoid;
            reqFeedBackList.setImei(imei);
            reqFeedBackList.setPageSize(String.valueOf(pageSize));
            reqFeedBackList.setPageIndex(String.valueOf(pageIndex));
            reqFeedBackList.setAppId("read_dsj");
            reqFeedBackList.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.getData(reqFeedBackList, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed next page is asked for again on the next scroll to the bottom.
                    if (!loadFlag) {
                        // Undoes the increment made in the scroll listener, so the same page is
                        // requested again next time.
                        pageIndex -= 1;
                        loadFlag = true;
                    }
                    promptDialog.showError("网络错误,请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResp  = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResp)) {
                        Gson gson = new Gson();
                        RespFeedBackListBean temp = gson.fromJson(realResp, RespFeedBackListBean.class);
                        if (temp != null && "0".equals(temp.getCode())) {
                            // The total is read only from the first page, so totalPage stays fixed
                            // while later pages load.
                            if (EmptyUtils.isNotEmpty(temp.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(temp.getTotal());
                                // Rounds up: a total of 23 with pageSize 10 gives 2 + 1 = 3 pages,
                                // and a total of 20 gives exactly 2.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                            }
                            // Re-enables paging for any parsed response with code "0", even one
                            // with no rows.
                            loadFlag = true;
                            if (temp.getRows() != null && temp.getRows().size() > 0) {
                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);
                                if (pageIndex == 1) {
                                    // Page 1 replaces both the field and the adapter contents, so
                                    // the listener's size check counts only the fresh rows.
                                    dataList = temp.getRows();
                                    fbAdapter.updateData(temp.getRows());
                                } else {
                                    dataList.addAll(temp.getRows());
                                    fbAdapter.addData(temp.getRows());
                                }
                            }
                        } else {
                            // Shown when the parsed body is null or its code is not "0"; loadFlag
                            // is not reset on this path.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }
}
