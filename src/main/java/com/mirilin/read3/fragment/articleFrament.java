/*
 * Shows two grids of videos fetched from a remote service: three shuffled items of category 2203
 * in three columns, and four shuffled items of category 2204 in two columns. onCreateView binds
 * the views and calls initView, which sends one list request per category. Each response handler
 * in getVideoList replaces the matching list, rebuilds its grid through sort or book, and records
 * each video id with its source link in map or map1. Tapping a grid item opens Video_twoActivity;
 * when the item's author is "bilibili", the playback link is resolved through BiliUtil first. The
 * header views reload one grid or open VideoActivity through onClick.
 */
package com.mirilin.read3.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.VideoActivity;
import com.mirilin.read3.activity.Video_twoActivity;
import com.mirilin.read3.adapter.VideoAdapter;
import com.mirilin.read3.adapter.IndexClassDataAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.util.BiliUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class articleFrament extends Fragment implements View.OnClickListener {
    private String TAG = "TemplateFrament";
    @BindView(R.id.ract)
    LinearLayout ract;
    @BindView(R.id.ract1)
    LinearLayout ract1;
    @BindView(R.id.stort_view)
    RecyclerView StortView;
    @BindView(R.id.book_view)
    RecyclerView BookView;
    @BindView(R.id.jingdian)
    RelativeLayout jingdian;
    /**
     * Rows of category 2203 shown in the three-column grid. Each successful load assigns a new
     * list of at most three items rather than changing this one, so sort must build a fresh
     * adapter over it.
     */
    private List<VideoInfoBean> stortList = new ArrayList<>();
    /**
     * Rows of category 2204 shown in the two-column grid by book, at most four items, replaced the
     * same way on each load.
     */
    private List<VideoInfoBean> bookList = new ArrayList<>();
    /**
     * Holds every row of a response whose category is neither 2203 nor 2204, which initView
     * requests as 2202.
     */
    private List<VideoInfoBean> bannerList = new ArrayList<>();
    /**
     * Dismissed at the end of every request in getVideoList, whether it succeeds, fails or throws.
     */
    private PromptDialog promptDialog;
    private int pageIndex = 1;
    private int pageIndex1 = 1;
    private int pageSize = 3;
    private int pageSize1 = 6;
    private int total = 0;
    private int total1 = 0;
    private int totalPage = 1;
    private int totalPage1 = 1;
    private boolean loadFlag = true;
    private String categoryId = "565";
    private boolean showMore = true;
    private ObjectAnimator objectAnimator;
    private ObjectAnimator objectAnimator1;
    /**
     * Maps video id to source link for every row of each 2203 response, not just the three shown.
     * Entries are added and never removed, so ids from earlier reloads stay resolvable. A
     * duplicate id keeps the last link seen.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Same mapping for category 2204, read by the click handler set up in book.
     */
    private Map<String, String> map1 = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_article, null);
        // Binding must come before initView, since the grids and buttons used later are fields
        // filled here.
        ButterKnife.bind(this, view);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }


    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        // The three requests complete asynchronously, so the grids may fill in any order; each
        // response only touches its own category's list and map.
        getVideoList("2203");
        getVideoList("2204");
        getVideoList("2202");
    }

    private IndexClassDataAdapter adapter;

    private void sort() {
        // With three columns and at most three items, this grid shows a single row.
        GridLayoutManager manager =
                new GridLayoutManager(getContext(), 3);
        // A new adapter is built on each call because getVideoList assigns stortList a different
        // list object on every load.
        adapter = new IndexClassDataAdapter(getActivity(), stortList);
        StortView.setLayoutManager(manager);
        StortView.setAdapter(adapter);
        StortView.setFocusable(false);
        StortView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new IndexClassDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the current list, so a stale index after a reload
                // cannot throw.
                if (position >= 0 && position < stortList.size()) {
                    VideoInfoBean videoInfoBean = stortList.get(position);
                    Log.e(">>>?", "setDataDetail: " + videoInfoBean.getSourceLink());
                    // For "bilibili" items, BiliUtil.getLink receives the video id and map, the
                    // id-to-source-link table filled in getVideoList. It calls back with a
                    // playable url, or with an error message that is shown as a toast.
                    if ("bilibili".equals(videoInfoBean.getAuthor())) {
                        BiliUtil.getLink(videoInfoBean.getVideoId(), map, new BiliUtil.BiliListener() {
                            @Override
                            public void success(String url) {
                                Intent intent = new Intent(getContext(), Video_twoActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", videoInfoBean.getTitle());
                                intent.putExtra("image", videoInfoBean.getCoverImage());
                                intent.putExtra("upvote", videoInfoBean.getUpVote());
                                intent.putExtra("isFree", false);
                                // The extras give the player the category id, mark items from this
                                // grid as not free, and name the cover drawable; book's handler
                                // sends the same keys with 2204, true and R.mipmap.book.
                                intent.putExtra("id", "2203");
                                intent.putExtra("fengmian", R.mipmap.sort);
                                startActivity(intent);
                            }

                            @Override
                            public void error(String error) {
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Items from any other author play their own link with the same extras.
                        Intent intent = new Intent(getContext(), Video_twoActivity.class);
                        intent.putExtra("url", videoInfoBean.getLink());
                        intent.putExtra("title", videoInfoBean.getTitle());
                        intent.putExtra("image", videoInfoBean.getCoverImage());
                        intent.putExtra("upvote", videoInfoBean.getUpVote());
                        intent.putExtra("isFree", false);
                        intent.putExtra("id", "2203");
                        intent.putExtra("fengmian", R.mipmap.sort);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private VideoAdapter adapter1;

    private void book() {
        GridLayoutManager manager =
                new GridLayoutManager(getContext(), 2);
        adapter1 = new VideoAdapter(getActivity(), bookList);
        BookView.setLayoutManager(manager);
        BookView.setAdapter(adapter1);
        BookView.setFocusable(false);
        BookView.setNestedScrollingEnabled(false);
        adapter1.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < bookList.size()) {
                    VideoInfoBean videoInfoBean = bookList.get(position);
                    Log.e(">>>?", "setDataDetail: " + videoInfoBean.getSourceLink());
                    if ("bilibili".equals(videoInfoBean.getAuthor())) {
                        // Uses map1, filled from 2204 responses, instead of map.
                        BiliUtil.getLink(videoInfoBean.getVideoId(), map1, new BiliUtil.BiliListener() {
                            @Override
                            public void success(String url) {
                                Intent intent = new Intent(getContext(), Video_twoActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", videoInfoBean.getTitle());
                                intent.putExtra("image", videoInfoBean.getCoverImage());
                                intent.putExtra("upvote", videoInfoBean.getUpVote());
                                intent.putExtra("id", "2204");
                                intent.putExtra("fengmian", R.mipmap.book);
                                intent.putExtra("isFree", true);
                                startActivity(intent);
                            }

                            @Override
                            public void error(String error) {
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Intent intent = new Intent(getContext(), Video_twoActivity.class);
                        intent.putExtra("url", videoInfoBean.getLink());
                        intent.putExtra("title", videoInfoBean.getTitle());
                        intent.putExtra("image", videoInfoBean.getCoverImage());
                        intent.putExtra("upvote", videoInfoBean.getUpVote());
                        intent.putExtra("id", "2204");
                        intent.putExtra("isFree", true);
                        intent.putExtra("fengmian", R.mipmap.book);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 查询视频列表
     *
     * @param categoryId
     */
    public void getVideoList(final String categoryId) {
        // Any exception thrown while building or sending the request is caught below, where the
        // dialog is also dismissed.
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setVideoType("0");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("read");
            // One of onError or onResponse handles the outcome, and both dismiss the dialog first.
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw reply is unwrapped and checked before Gson parses it. A failed
                    // check, a null result, a code other than "0" or null rows leaves every list
                    // and grid unchanged.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean baseResp = new Gson().fromJson(response, RespVideoBean.class);
                        if (baseResp != null) {
                            if ("0".equals(baseResp.getCode())) {
                                if (baseResp.getRows() != null) {
                                    // Switches on the parameter, not the categoryId field, so each
                                    // reply lands in the list of the category that was requested.
                                    switch (categoryId) {
                                        case "2203":
                                            // Example: 10 rows arrive and are shuffled in place.
                                            // The first three become stortList through subList, a
                                            // view over the shuffled rows, and all ten ids go into
                                            // map. A reply of two rows shows both.
                                            Collections.shuffle(baseResp.getRows());
                                            if (baseResp.getRows().size() > 3) {
                                                stortList = baseResp.getRows().subList(0, 3);
                                            } else {
                                                stortList = baseResp.getRows();
                                            }
                                            // The grid is rebuilt before map is filled, both
                                            // within this same callback.
                                            sort();
                                            for (VideoInfoBean bean :
                                                    baseResp.getRows()) {
                                                map.put(bean.getVideoId(), bean.getSourceLink());
                                            }
                                            break;
                                        case "2204":
                                            Collections.shuffle(baseResp.getRows());
                                            // Example: 7 rows give 4 shown items and 7 entries in
                                            // map1.
                                            if (baseResp.getRows().size() > 4) {
                                                bookList = baseResp.getRows().subList(0, 4);
                                            } else {
                                                bookList = baseResp.getRows();
                                            }
                                            book();
                                            for (VideoInfoBean bean :
                                                    baseResp.getRows()) {
                                                map1.put(bean.getVideoId(), bean.getSourceLink());
                                            }
                                            break;
                                        default:
                                            // Category 2202, and any id other than 2203 and 2204,
                                            // keeps all rows in their received order.
                                            bannerList = baseResp.getRows();
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    /**
     * Clicks arrive here through the listeners attached in articleFrament_ViewBinding.
     */
    @OnClick({R.id.jingdian, R.id.ract, R.id.ract1})
    @Override
    public void onClick(View view) {
        // jingdian opens VideoActivity (category 2202). ract reloads category 2203 and ract1
        // reloads 2204, reshuffling that grid.
        switch (view.getId()) {
            case R.id.jingdian:
                startActivity(new Intent(getContext(), VideoActivity.class));
                break;
            case R.id.ract:
                getVideoList("2203");
                break;
            case R.id.ract1:
                getVideoList("2204");
                break;
        }
    }

    /**
     * 分类动画
     */
    private void Ract_zhuang() {
        //设置动画
        objectAnimator = ObjectAnimator.ofFloat(ract,
                "rotation",
                0f, 360f);
        //旋转时间
        objectAnimator.setDuration(10000);
        //匀速
        objectAnimator.setInterpolator(new LinearInterpolator());
        //无限旋转
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //从头开始
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Turns ract once every 10 seconds at a steady rate and restarts without end, so it keeps
        // running until objectAnimator is cancelled.
        objectAnimator.start();
    }

    /**
     * 分类动画1
     */
    private void Ract_zhuang1() {
        //设置动画
        objectAnimator1 = ObjectAnimator.ofFloat(ract1,
                "rotation",
                0f, 360f);
        //旋转时间
        objectAnimator1.setDuration(10000);
        //匀速
        objectAnimator1.setInterpolator(new LinearInterpolator());
        //无限旋转
        objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        //从头开始
        objectAnimator1.setRepeatMode(ValueAnimator.RESTART);
        // Same endless rotation for ract1, held in objectAnimator1.
        objectAnimator1.start();
    }
}
