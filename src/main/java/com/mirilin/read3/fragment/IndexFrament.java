/*
 * Home screen with a carousel of three bundled banner images and a three-column shelf of books
 * stored in IndexBookDao, followed by a fixed "import from phone" entry. Each onResume calls
 * initData, which reloads the rows through search(), appends the import entry and builds a new
 * adapter. The edit icon toggles state between 0 and 1. The item click handler reads state to
 * choose between opening ArticleDetailActivity with the book's fields and loading the book's text
 * file through HwTxtPlayActivity after a read-storage permission check.
 */
package com.mirilin.read3.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.ArticleDetailActivity;
import com.mirilin.read3.adapter.IndexAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.entity.IndexAdd;
import com.mirilin.read3.entity.IndexBook;
import com.mirilin.read3.entity.dao.IndexBookDao;
import com.mirilin.read3.util.GlideImageLoader;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/*app首页*/
public class IndexFrament extends Fragment implements View.OnClickListener {
    private String TAG = "IndexFrament";
    private ImageView edit;
    private ImageView search;
    private LinearLayout index_banner;
    private IndexAdapter adapter;
    private RecyclerView article_rec_view;
    private PromptDialog promptDialog;
    /**
     * Taken from the shared DaoSession in onCreateView; search() reads all its rows on each
     * resume.
     */
    private IndexBookDao indexBookDao;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index, null);
        // Changes the navigation bar and status bar of the whole host activity each time this view
        // is created.
        StatusBarUtil.setNavbarColor(getActivity());
        // 把当前布局直接侵入状态栏
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);

        // 初始化 数据库
        indexBookDao = App.getDaoSession().getIndexBookDao();

        this.initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        promptDialog = new PromptDialog(getActivity());
        article_rec_view = view.findViewById(R.id.article_rec_view);
        edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);
        initBanner(view);
    }

    private List<AdMaterialBean> bannerList = new ArrayList<>();
    /**
     * Holds drawable resource ids as Objects for the banner. The field lives as long as the
     * fragment instance, so it can outlast the view.
     */
    private List<Object> imageUrlData = new ArrayList<>();
    /**
     * The books on the shelf plus the import entry at the end; after initData the last index is
     * that entry.
     */
    private List<IndexAdd> bookjialist = new ArrayList<>();
    private void initData() {
        // Resets the list before loading. If search() finds no rows, it leaves this list alone, so
        // the shelf shows only the import entry. With 2 stored books, search() sets 2 items and
        // the import entry becomes index 2.
        bookjialist = new ArrayList<>();
        // 获取UI内容
        search();
        IndexAdd add = new IndexAdd();
        add.setTitle("手机本地导入");
        add.setImage("");
        bookjialist.add(add);

        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        //创建并设置Adapter
        adapter = new IndexAdapter(getActivity(), bookjialist);
        article_rec_view.setLayoutManager(layoutManager);
        article_rec_view.setAdapter(adapter);
        article_rec_view.setFocusable(false);
        article_rec_view.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new IndexAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last position is the appended import entry; it opens ArticleDetailActivity
                // with no extras, whatever state is.
                if(position==bookjialist.size()-1)
                {
                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                    startActivity(intent);
                }else
                {
                    // In edit mode (state 1), the book's id, image, title and file are sent to
                    // ArticleDetailActivity.
                    if(state==1)
                    {
                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        intent.putExtra("id",bookjialist.get(position).getId());
                        intent.putExtra("image",bookjialist.get(position).getImage());
                        intent.putExtra("title",bookjialist.get(position).getTitle());
                        intent.putExtra("file",bookjialist.get(position).getFile());
                        startActivity(intent);
                    }else
                    {
                        // Outside edit mode, the file is opened only if read permission is already
                        // granted. Otherwise request code 100 is sent, and the tap must be
                        // repeated after granting.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //第二个参数是需要申请的权限  当需要请求多个权限的时候使用字符串数组
                            //第三个参数是请求码   唯一值
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        } else {
                            //有权限   操作内容
                            HwTxtPlayActivity.loadTxtFile(getContext(), bookjialist.get(position).getFile());
                            Log.d(TAG, "requestMyPermissions: 有读SD权限");
                        }
                    }
                }
            }
        });
    }

    private Banner myBanner;
    private void initBanner(View view) {
        // Filled only while empty, so recreating the view does not add the three images again.
        if (imageUrlData == null || imageUrlData.size() == 0) {
            imageUrlData.add(R.mipmap.banner1);
            imageUrlData.add(R.mipmap.banner2);
            imageUrlData.add(R.mipmap.banner3);
        }
        myBanner = view.findViewById(R.id.banner);
        //设置banner样式
        myBanner.setBannerStyle(1);
        //设置图片加载器
        myBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        myBanner.setImages(imageUrlData);
        //设置banner动画效果
        myBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        myBanner.setDelayTime(2000);
        //设置是否自动轮播（不设置则默认自动）
        myBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        myBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        myBanner.start();
    }

    // 界面上的点击事件
    @Override
    public void onClick(View v) {
        // Only the edit icon is handled here; other ids fall to default.
        switch (v.getId()) {
            case R.id.edit: {
                if(state==0)
                {
                    edit.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.cancel));
                    // Once state is 1, book taps open the detail screen instead of the text
                    // reader.
                    state = 1;

                    Toast.makeText(getContext(),"编辑开始！",Toast.LENGTH_SHORT).show();
                }else
                {
                    edit.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.edit));
                    state = 0;
                    Toast.makeText(getContext(),"编辑结束！",Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    public void search()
    {
        List<IndexAdd> list = new ArrayList<>();
        // Loads every stored book on each call; each row is copied into an IndexAdd below.
        List<IndexBook> list1 = indexBookDao.loadAll();
        // A null or empty result leaves bookjialist as initData reset it.
        if(list1!=null&&list1.size()>0)
        {
            try {
                for(int i=0;i<list1.size();i++)
                {
                    IndexAdd index_add = new IndexAdd();
                    index_add.setId(list1.get(i).getId());
                    index_add.setTitle(list1.get(i).getTitle());
                    index_add.setImage(list1.get(i).getImage());
                    index_add.setFile(list1.get(i).getFile());
                    index_add.setFile_name(list1.get(i).getFile_name());
                    list.add(index_add);
                }

                if(list.size()>0)
                {
                    // 渲染
                    bookjialist = list;
                    if (adapter != null) {
                        // Updates the adapter from the previous resume; initData then adds the
                        // import entry and replaces this adapter.
                        adapter.updateData(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 0 opens tapped books in the text reader, 1 opens them in ArticleDetailActivity; it is
     * toggled by the edit icon in onClick.
     */
    private int state=0; // 默认状态0
    private int state1=0;
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so books added on other screens show up on
        // return.
        initData();
    }
}
