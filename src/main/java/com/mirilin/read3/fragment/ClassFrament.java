/*
 * Shows the user's notes from the local Note_addDao table in a one-column list, filters them live
 * from the search box, and opens NoTeActivity either for a tapped note or, from the add button,
 * with no note. onCreateView binds the views and gets the DAO, and initView attaches the search
 * watcher. Each onResume calls initData, which reloads rows through search() into Note_List and
 * then binds the adapter, after asking for write-storage permission once. The watcher filters
 * Note_List, so search results come only from what the last reload stored.
 */
package com.mirilin.read3.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.NoTeActivity;
import com.mirilin.read3.adapter.ManualDataAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.entity.NoteItem;
import com.mirilin.read3.entity.Note_add;
import com.mirilin.read3.entity.dao.Note_addDao;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/* 手动笔记 */
public class ClassFrament extends Fragment implements View.OnClickListener {
    private String TAG = "ClassFrament";
    private RecyclerView classRecView;
    private ManualDataAdapter classAdapter;
    private PromptDialog promptDialog;
    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call; it must not be
     * private because the binding class assigns it directly.
     */
    @BindView(R.id.add_biji)
    LinearLayout add_biji;

    @BindView(R.id.search_edit)
    EditText search_edit;
    /**
     * Taken from the app's shared DaoSession; search() reads every row through it on each resume.
     */
    private Note_addDao note_addDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from container are not applied to the
        // root.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_class, null);
        // Must run before initView, which adds a listener to search_edit; that field stays null
        // until it is bound here.
        ButterKnife.bind(this, contentView);
        // 初始化 数据库
        note_addDao = App.getDaoSession().getNote_addDao();

        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        classRecView = view.findViewById(R.id.class_rec_view);
        RefreshLayout mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off because every note comes from a single loadAll in search().
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the load-more footer after 2000 ms without adding any rows.
                refreshLayout.finishLoadMore(2000);
            }
        });


        // 搜索框的监听事件
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh list on every edit, so results from earlier keystrokes never pile up.
                List<NoteItem> list = new ArrayList<>();
                String sousuo_str = search_edit.getText().toString();
                if (Note_List.size() > 0) {
                    if (Note_List != null) {
                        for (int i = 0; i < Note_List.size(); i++) {
                            // Since && binds tighter than ||, a note is kept when its title
                            // contains the query, or when the query is non-empty and contains the
                            // title. An empty query matches every title, because any string
                            // contains "", so clearing the box lists all notes. The query "shop"
                            // keeps "shopping list", and the query "shopping list today" keeps the
                            // title "shopping".
                            if (Note_List.get(i).getTitle().contains(sousuo_str) || !StringUtils.isEmpty(sousuo_str) && sousuo_str.contains(Note_List.get(i).getTitle())) {
                                // Copies each matching note into a new NoteItem, so the filtered
                                // list holds separate objects from Note_List.
                                NoteItem item = new NoteItem();
                                item.setId(Note_List.get(i).getId());
                                item.setTitle(Note_List.get(i).getTitle());
                                item.setWearther_img(Note_List.get(i).getWearther_img());
                                item.setColor(Note_List.get(i).getColor());
                                item.setContent(Note_List.get(i).getContent());
                                item.setDate(Note_List.get(i).getDate());
                                item.setZhou(Note_List.get(i).getZhou());
                                item.setFile_img(Note_List.get(i).getFile_img());
                                list.add(item);
                            }
                        }
                        // A new adapter is made per edit instead of calling updateData; the layout
                        // manager set in initData stays on the RecyclerView.
                        classAdapter = new ManualDataAdapter(getActivity(), list);
                        classRecView.setAdapter(classAdapter);
                        // Positions index the filtered list shown on screen, not Note_List; the
                        // bounds check ignores a click on a stale position.
                        classAdapter.setOnItemClickListener((position) -> {
                            if (position >= 0 && position < list.size()) {
                                // Passes the same extra keys as the unfiltered list in initData;
                                // date and zhou are not sent.
                                Intent intent = new Intent(getContext(), NoTeActivity.class);
                                intent.putExtra("id", list.get(position).getId());
                                intent.putExtra("title", list.get(position).getTitle());
                                intent.putExtra("weather", list.get(position).getWearther_img());
                                intent.putExtra("color", list.get(position).getColor());
                                intent.putExtra("content", list.get(position).getContent());
                                intent.putExtra("file_img", list.get(position).getFile_img());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The last non-empty set of notes loaded by search(). The adapter binding, its click handler
     * and the search watcher all read it.
     */
    private List<NoteItem> Note_List = new ArrayList<>();
    /**
     * Limits the permission request to once per fragment instance, so later resumes go straight to
     * binding.
     */
    private boolean storageAsked;

    /**
     * Called from each onResume. If no notes have ever loaded, Note_List stays empty, nothing is
     * bound, and the RecyclerView keeps whatever adapter it had.
     */
    private void initData() {

        //设置UI数据
        search();
        // 下面开始获取UI数据
        if (Note_List.size() > 0) {
            if (Note_List != null) {

                // Without WRITE_EXTERNAL_STORAGE, request code 101 is sent once and the list is
                // bound on the next onResume, whatever the answer.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !storageAsked) {
                    storageAsked = true;
                    //第二个参数是需要申请的权限  当需要请求多个权限的时候使用字符串数组
                    //第三个参数是请求码   唯一值
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // 设置布局管理器
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
                    // 设置Adapter
                    classAdapter = new ManualDataAdapter(getActivity(), Note_List);
                    // A GridLayoutManager with span 1 lays the notes out as a single vertical
                    // column.
                    classRecView.setLayoutManager(layoutManager);
                    // The adapter is rebuilt on every resume from the Note_List reference,
                    // replacing any filtered adapter set by the search watcher.
                    classRecView.setAdapter(classAdapter);
                    classRecView.setFocusable(false);
                    // Tells RecyclerView that changes to its items do not change its own size.
                    classRecView.setHasFixedSize(true);
                    classRecView.setNestedScrollingEnabled(false);
                    classAdapter.setOnItemClickListener((position) -> {
                        // Checks bounds against Note_List because this adapter shows the
                        // unfiltered notes.
                        if (position >= 0 && position < Note_List.size()) {
                            Intent intent = new Intent(getContext(), NoTeActivity.class);
                            intent.putExtra("id", Note_List.get(position).getId());
                            intent.putExtra("title", Note_List.get(position).getTitle());
                            intent.putExtra("weather", Note_List.get(position).getWearther_img());
                            intent.putExtra("color", Note_List.get(position).getColor());
                            intent.putExtra("content", Note_List.get(position).getContent());
                            intent.putExtra("file_img", Note_List.get(position).getFile_img());
                            startActivity(intent);
                        }
                    });
                    // A filter still in the search box is applied again to the reloaded notes.
                    if (search_edit.length() > 0) {
                        // Setting the same text fires afterTextChanged, which swaps the adapter
                        // just set above for a filtered one. setSelection moves the cursor back to
                        // the end, because setText resets it.
                        search_edit.setText(search_edit.getText().toString());
                        search_edit.setSelection(search_edit.length());
                    }
                }
            }
        }
    }

    // 界面上的点击事件
    @OnClick({R.id.add_biji})
    @Override
    public void onClick(View v) {
        // Only add_biji is routed here through @OnClick; any other id does nothing.
        switch (v.getId()) {
            case R.id.add_biji: {
                // No extras are sent, so NoTeActivity starts without an id, unlike the list
                // clicks.
                startActivity(new Intent(getContext(), NoTeActivity.class));
                break;
            }
            default:
                break;
        }
    }

    // 搜索数据
    public void search()
    {
        List<NoteItem> list = new ArrayList<>();
        // Reads the whole table on every call; the results are copied into NoteItem objects below.
        List<Note_add> list1 = note_addDao.loadAll();
        // A null or empty result skips the whole block, so Note_List and the adapter keep their
        // previous contents.
        if(list1!=null&&list1.size()>0)
        {
            // If any copy step throws, the exception is printed and the partly built list is
            // dropped, so Note_List is left unchanged.
            try {
                for(int i=0;i<list1.size();i++)
                {
                    NoteItem item = new NoteItem();
                    item.setId(list1.get(i).getId());
                    item.setTitle(list1.get(i).getTitle());
                    item.setWearther_img(list1.get(i).getWearther_img());
                    item.setColor(list1.get(i).getColor());
                    item.setContent(list1.get(i).getContent());
                    item.setDate(list1.get(i).getDate());
                    item.setZhou(list1.get(i).getZhou());
                    item.setFile_img(list1.get(i).getFile_img());
                    list.add(item);
                }

                if(list.size()>0)
                {
                    // Note_List is replaced only when rows exist, so an empty table leaves the
                    // previous notes in place. Before the first bind there is no adapter yet.
                    Note_List = list;
                    if (classAdapter != null) {
                        // Pushes the new rows into the adapter already on screen; initData then
                        // builds a new adapter from Note_List anyway.
                        classAdapter.updateData(list);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from NoTeActivity reloads and rebinds the notes.
        initData();
    }
}
