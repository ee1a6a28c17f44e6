/*
 * Lets the user create or edit a note with a title, a body, one of eight weather icons, one of
 * seven text colours and a gallery picture, and stores it through the note DAO. initView finds the
 * views and hands over to initData. initData fills two one-row icon grids and, when a non-zero
 * "id" extra is present, pre-fills every field from the intent's extras. The grid click listeners
 * and onActivityResult update fields holding the weather value, colour string and picked image
 * Uri, and save() reads them. save() validates the input, updates the row with that id or inserts
 * a new one, then finishes the activity.
 */
package com.mirilin.read3.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.Note_ColorAdapter;
import com.mirilin.read3.adapter.Note_WeatherAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.entity.Note_add;
import com.mirilin.read3.entity.dao.Note_addDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

public class NoTeActivity extends AppCompatActivity implements View.OnClickListener{
    private Context context;
    private Activity activity;
    /**
     * Formats the save time as year-month, a space and the weekday name; save() splits on the
     * space to get the date and weekday fields.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM EEEE");	//日期格式
    private RecyclerView note_view;
    private Note_WeatherAdapter adapter;
    private List<Map<String, Object>> data_list = new ArrayList<>();
    private int[] weather_image = {R.mipmap.weather1, R.mipmap.weather2, R.mipmap.weather3, R.mipmap.weather4, R.mipmap.weather5,
            R.mipmap.weather6, R.mipmap.weather7,R.mipmap.weather8};
    /**
     * Stored weather value for each grid position. It equals the position itself, so position 3
     * saves 3, and an incoming weather of 3 selects position 3.
     */
    private int[] nums = { 0, 1, 2, 3, 4, 5, 6, 7 };
    private RecyclerView color_view;
    private Note_ColorAdapter ColorAdapter;
    private List<Map<String, Object>> data_list1 = new ArrayList<>();
    private int[] color_image = {R.mipmap.color1, R.mipmap.color2, R.mipmap.color3, R.mipmap.color4, R.mipmap.color5, R.mipmap.color6, R.mipmap.color7};
    private EditText content_edit,title_edit;
    private ImageView ivBack,ivOk;
    private ImageView picImg;
    private RelativeLayout relative;
    //图片地址
    private Uri uri;

    private int wearther_img=nums[0];
    /**
     * Seven colour strings, one for each entry of color_image, so a tap at position 1 stores
     * "#FF4747".
     */
    private String[] color_str= {"#000000", "#FF4747", "#47A3FF", "#BC47FF", "#4766FF", "#69AB12", "#BC880D"};
    //默认颜色
    private String color=color_str[0];
    private String title1, content1, color1;
    private String file_img;
    private int weather1;
    /**
     * Row key of the note being edited; 0 from the intent means a new note.
     */
    private Long id;

    private PromptDialog promptDialog;
    private Note_addDao note_addDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注解框架
        ButterKnife.bind(this);
        setContentView(R.layout.activity_note);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        //设置对话框动画时长
        promptDialog.setViewAnimDuration(1000);
        //获取数据库操作对象
        note_addDao = App.getDaoSession().getNote_addDao();
        //传参上下文
        context=this;
        activity=this;
        //加载操作
        initView();

    }
    private void initView() {
        ivBack=findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        ivOk=findViewById(R.id.iv_ok);
        ivOk.setOnClickListener(this);

        picImg = findViewById(R.id.pic_img);

        relative = findViewById(R.id.relative);
        relative.setOnClickListener(this);

        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        note_view = findViewById(R.id.note_view);
        color_view = findViewById(R.id.color_view);

        content_edit=findViewById(R.id.content_edit);
        title_edit=findViewById(R.id.title_edit);
        initData();
    }

    private void initData() {
        //网格布局
        getData();
        // Span 8 equals the eight weather icons, so they sit on one row; the colour grid below
        // uses 7 for the same reason.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8);
        note_view.setLayoutManager(layoutManager);
        adapter = new Note_WeatherAdapter(this, data_list);
        note_view.setAdapter(adapter);
        note_view.setFocusable(false);
        adapter.setOnItemClickListener(new Note_WeatherAdapter.OnItemClickListener()  {
            @Override
            public void onItemClick(int position) {
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                // save() reads the selection from wearther_img, not from the adapter.
                wearther_img=nums[position];
            }
        });

        getData1();
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 7);
        color_view.setLayoutManager(layoutManager1);
        ColorAdapter = new Note_ColorAdapter(this, data_list1);
        color_view.setAdapter(ColorAdapter);
        color_view.setFocusable(false);
        ColorAdapter.setOnItemClickListener(new Note_ColorAdapter.OnItemClickListener()  {
            @Override
            public void onItemClick(int position) {
                ColorAdapter.setSeclection(position);
                ColorAdapter.notifyDataSetChanged();
                color =color_str[position];
            }
        });
        // A missing "id" extra yields 0, so the block below runs only when an existing note is
        // being edited.
        id = getIntent().getLongExtra("id", 0);
        if (id != 0 && id != null) {
            title1 = getIntent().getStringExtra("title");
            // Missing extras leave nothing selected. Weather defaults to -1, which matches no
            // entry in nums, and a null colour equals no entry of color_str, so the defaults 0 and
            // "#000000" stay.
            weather1 = getIntent().getIntExtra("weather", -1);
            color1 = getIntent().getStringExtra("color");
            content1 = getIntent().getStringExtra("content");
            file_img=getIntent().getStringExtra("file_img");

            title_edit.setText(title1);
            for (int i = 0; i < weather_image.length; i++) {
                if (nums[i] == weather1) {
                    adapter.setSeclection(i);
                    adapter.notifyDataSetChanged();
                    wearther_img=nums[i];
                }
            }
            for (int i = 0; i < color_str.length; i++) {
                if (color_str[i].equals(color1)) {
                    ColorAdapter.setSeclection(i);
                    ColorAdapter.notifyDataSetChanged();
                    color =color_str[i];
                }
            }

            content_edit.setText(content1);
            picImg.setImageURI(Uri.parse(String.valueOf(file_img)));
            picImg.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Counts denied taps on the picture area so the reminder toast shows only on every second one:
     * the first tap sets 1 silently, the second shows the toast and resets to 0.
     */
    private int permissionTapCount = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.iv_ok:
                save();
                break;
            case R.id.relative:
                if (ContextCompat.checkSelfPermission(NoTeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (permissionTapCount != 0) {
                        Toast.makeText(this, "请打开存储权限！", Toast.LENGTH_SHORT).show();
                        permissionTapCount = 0;
                    } else {
                        permissionTapCount = 1;
                    }
                    // The permission request is repeated on every denied tap, with request code
                    // 101.
                    ActivityCompat.requestPermissions(NoTeActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 101);
                }else {
                    //打开相册选择图片
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 2 is the code onActivityResult checks before taking the picked
                    // image.
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }
    /**
     * Checks title, content and picture in that order and stops with a toast at the first one
     * missing.
     */
    private void save() {
        String title = title_edit.getText().toString();
        if("".equals(title)){
            Toast.makeText(this,"标题不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        String content = content_edit.getText().toString();
        if("".equals(content)){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        //未选择新图片且原图片路径为""时提示
        if(uri==null&&"".equals(getIntent().getStringExtra("file_img"))){
            // Reached only when no image was picked and the file_img extra is exactly the empty
            // string. When that extra is absent, getStringExtra returns null and this check
            // passes.
            Toast.makeText(this,"请选择图片！",Toast.LENGTH_SHORT).show();
            return;
        }
        String[] s = sdf.format(new Date(System.currentTimeMillis())).split(" ");//获取系统时间 并拆分

        // Edit mode builds a full Note_add carrying the same id, so update rewrites that row with
        // the new date and weekday instead of adding a row.
        if (id!=0&&id != null) {
            String f_img =null;
            //首先判断uri是否为空 即未改变图片 未从相册选择  不为空即修改图片(相册选择图片)
            if(uri==null){
                //直接从getIntent传参过来获取没有改变默认图片路径file_img
                f_img=getIntent().getStringExtra("file_img");
            }else {
                f_img=String.valueOf(uri);
            }
            Note_add note_add=new Note_add();
            note_add.setId(id);
            note_add.setTitle(title);
            note_add.setWearther_img(wearther_img);
            note_add.setColor(color);
            note_add.setContent(content);
            note_add.setDate(s[0]);
            note_add.setZhou(s[1]);
            note_add.setFile_img(f_img);
            note_addDao.update(note_add);
            Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            // Passes a null id, leaving the key to the DAO; the picture is stored as the string
            // form of uri.
            note_addDao.insert(new Note_add(null,title, wearther_img, color, content,s[0],s[1],String.valueOf(uri)));
            Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Appends one map per weather icon under the key "image" to the list the adapter is then built
     * on. A second call would add the eight entries again.
     */
    private List<Map<String, Object>> getData() {
        for (int i = 0; i < weather_image.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", weather_image[i]);
            data_list.add(map);
        }
        return data_list;
    }

    /**
     * Does the same for the seven colour icons, filling data_list1 for the colour grid.
     */
    private List<Map<String, Object>> getData1() {
        for (int i = 0; i < color_image.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", color_image[i]);
            data_list1.add(map);
        }
        return data_list1;
    }

    @Override
    public void onBackPressed() {
        // Leaves without saving, the same as the back icon.
        supportFinishAfterTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //这是选择本地图片
        if (requestCode == 2 && data != null) {
            // Any result with data for request 2 replaces uri, and save() then prefers it over the
            // file_img extra.
            Log.e(this.getClass().getName(), "Result:" + data.toString());

            uri = data.getData();
            picImg.setImageURI(uri);
            picImg.setVisibility(View.VISIBLE);
            Log.e(this.getClass().getName(), "Uri:" + uri);
        }
    }

}
